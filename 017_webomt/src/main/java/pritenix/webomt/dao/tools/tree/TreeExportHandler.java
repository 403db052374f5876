/*
 * Writes the plant tree of one context, and the configuration around it, into five pretty-printed
 * XML files: tree data, warehouse data (templates, users, groups and device types), bearing, gear
 * and frequency-set data, events, and transducers. exportOMTTree is the only public method. It
 * resets all per-run state, preloads lookup maps keyed by node, job or parent id, builds the JDOM
 * documents and writes them. It can then ask a local HTTP service to dump measurement data and
 * setups next to those files. Building depends on order: device types are mapped before
 * transducers read them, and the recursive node walk records band ids, trend parameters and
 * reserved node ids that later nodes use.
 */
package pritenix.webomt.dao.tools.tree;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.avalon.framework.logger.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Parent;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pritenix.numeric.NumberFormator;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.freqmarker.GearWheel;
import pritenix.webomt.data.freqmarker.WheelWheel;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.ostates.OperatingState;
import pritenix.webomt.data.route.RouteEntry;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.AggregatNodeTypes;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.JobNodeTypes;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.LocationNodeTypes;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MMMJobNodeTypes;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MPNodeTypes;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.MachineNodeTypes;
import pritenix.webomt.data.tree.MultiView;
import pritenix.webomt.data.tree.NodeBitmap;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.SensorTypes;
import pritenix.webomt.data.tree.TemplateEntry;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TreeExportInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.TrendTaskTypes;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;
import pritenix.webomt.data.tree.job.TrendingParameter;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.license.Registration;
import pritenix.webomt.srv.session.LicenseException;

/**
 * All export state lives in instance fields, so one instance serves one export at a time. Each
 * call to exportOMTTree creates every map and document anew before use.
 */
public class TreeExportHandler extends DaoFactory implements ErrorCodes
{
	// ------------------------------------------------------------------------------------
	public TreeExportHandler(String szContext)
	{
		// The context selects the data source for every DAO lookup. It is also the lowercase
		// prefix of each output file name.
		this.szContext = szContext;
		// A user id of 0 is passed to the permission lookup in createTreeDoc. It is also the
		// fallback owner written for routes that have none.
		nUserId = 0;
	}
	// ------------------------------------------------------------------------------------
	public TreeExportHandler(String szContext, int nUserId)
	{
		this.szContext = szContext;
		this.nUserId = nUserId;
	}
	// ------------------------------------------------------------------------------------
	public int exportOMTTree(TreeExportInfo Info) throws LicenseException
	{
		// The JVM default locale is saved here because building switches it to US, and the finally
		// block must restore it even when the export fails.
		Locale Default = Locale.getDefault();
		ExportInfo = Info;
		boolean bSuccess = true;

		TreeDoc = null;
		FFDoc = null;
		EventDoc = null;
		SensorDoc = null;
		WarehouseDoc = null;
		bWarehouse = false;
		// Every per-run collection is created anew here, so names, reserved ids, band ids and
		// trend parameters from an earlier export on the same instance cannot affect this one.
		Formator = new NumberFormator(NUMBER_OF_DIGITS);
		MeasFolderChildIndex = new HashMap<Integer, Integer>();
		ReservedNodeIds = new ArrayList<Integer>();
		MultiViews = new HashMap<Integer, MultiView[]>();
		EventMarker = new	HashMap<Integer, Marker[]>();
		MMMTemplateLinks = new HashMap<Integer, List<Integer>>();
		TrendParams = new HashMap<String, TrendingParameter>();
		DeviceTypeInfo = new HashMap<Integer, Integer>();
		DeviceInfo = new HashMap<Integer, Device>();
		// These calls load whole tables once, keyed by node, job or parent id. The recursive tree
		// walk can then attach bearings, gears, frequency sets, alarms, files and bitmaps with map
		// lookups instead of one query per node.
		BearInfosForNodes = GetBearInfoDao(szContext).GetAllBearInfosForNodes();
		GearInfosForNodes = GetGearInfoDao(szContext).GetAllGearForNodes();
		FreqSetsForNodes = GetFreqSetDao(szContext).GetAllFreqSetsForNodes();
		AlarmInfos = GetAlarmInfoDao(szContext).GetAlarmInfos(true, false);
		BandIds = new ArrayList<Integer>();
		AllNodeFiles = GetNodeFilesDao(szContext).GetAllNodeFiles();
		NodeBitmaps = GetNodeBitmapsDao(szContext).GetAllNodeBitmaps();
		TemplateInfos = GetTemplateInfoDao(szContext).GetTemplateInfos();
		TemplateNames = new HashMap<String, Integer>();
		EventNames = new HashMap<String, Integer>();
		BearFreqNames = new HashMap<String, Integer>();
		BearGeomNames = new HashMap<String, Integer>();
		FreqSetNames = new HashMap<String, Integer>();
		GearInfoNames = new HashMap<String, Integer>();
		RouteNames = new HashMap<String, Integer>();
		DeviceNames = new HashMap<String, Integer>();
		SensorNames = new HashMap<String, Integer>();

		// The file handles stay null until they are created. The failure cleanup below deletes
		// them and silently ignores the exception if they were never assigned.
		File TreeXMLFile = null;
		File FFXMLFile = null;
		File ParentFile = null;
		File EventFile = null;
		File SensorFile = null;
		File WarehouseFile = null;

		try
		{
			// Without export info nothing is built or written, and the method still returns 1.
			if (ExportInfo != null)
			{
				String szExportPath = ExportInfo.getTreeExportPath();
				// In client-server mode the configured path is resolved through the general files
				// directory. Otherwise a missing path falls back to the common documents
				// directory, and a given path is used as it is.
				if (Configuration.GetInstance().isClientServerMode())
					szExportPath = DaoConfig.GetGeneralFilesDirectory(szExportPath);
				else if (szExportPath == null)
				{
					File Tmp = Configuration.GetInstance().getCommonDocumentsOMTDirectory();
					szExportPath = Tmp.getAbsolutePath();
				}
				ExportDir = new File(szExportPath);
				// Standard entwurzeln:
				if (ExportInfo.getRootId() <= 0)
					ExportInfo.setRootId(1);

				// Multiviews and markers are loaded only once the path is known and replace the
				// empty maps created above. A failure here is caught below and marks the export as
				// failed.
				MultiViews = GetMultiViewDao(szContext).GetMultiViews();
				EventMarker = GetMarkerDao(szContext).GetAllMarkers();
				// The US default stays in effect for the whole building and writing phase and is
				// reset in the finally block.
				Locale.setDefault(Locale.US);
				// The order matters. createTreeDoc fills DeviceTypeInfo through createDevices, and
				// createSensorDoc reads that map to give each transducer its devicetype child, so
				// moving the sensor document first would drop those children. createTreeDoc also
				// builds WarehouseDoc.
				createTreeDoc();
				createFFDoc();
				createEventDoc();
				createSensorDoc();
				// ------------------------------------------------------------
				TreeXMLFile = new File(ExportDir, szContext.toLowerCase() + "_tree_data.xml");
				ParentFile = TreeXMLFile.getParentFile();
				ParentFile.mkdirs();
				TreeXMLFile.delete();
				TreeXMLFile.createNewFile();

				WarehouseFile = new File(ExportDir, szContext.toLowerCase() + "_warehouse_data.xml");
				WarehouseFile.delete();
				WarehouseFile.createNewFile();

				FFXMLFile = new File(ExportDir, szContext.toLowerCase() + "_ff_data.xml");
				FFXMLFile.delete();
				FFXMLFile.createNewFile();

				EventFile = new File(ExportDir, szContext.toLowerCase() + "_event_data.xml");
				EventFile.delete();
				EventFile.createNewFile();

				SensorFile = new File(ExportDir, szContext.toLowerCase() + "_sensor_data.xml");
				SensorFile.delete();	
				SensorFile.createNewFile();

				
				// Each document is written with its own pretty-printing outputter and stream. A
				// failure in any write jumps to the catch and leaves the files not yet written
				// empty.
				XMLOutputter OutPutter = new XMLOutputter();
				OutPutter.setFormat(Format.getPrettyFormat());
				FileOutputStream OutStream = new FileOutputStream(TreeXMLFile);
				OutPutter.output(TreeDoc, OutStream);
				OutStream.close();
				OutPutter = new XMLOutputter();
				OutPutter.setFormat(Format.getPrettyFormat());
				OutStream = new FileOutputStream(FFXMLFile);
				OutPutter.output(FFDoc, OutStream);
				OutStream.close();
				OutPutter = new XMLOutputter();
				OutPutter.setFormat(Format.getPrettyFormat());
				OutStream = new FileOutputStream(EventFile);
				OutPutter.output(EventDoc, OutStream);
				OutStream.close();
				OutPutter = new XMLOutputter();
				OutPutter.setFormat(Format.getPrettyFormat());
				OutStream = new FileOutputStream(SensorFile);
				OutPutter.output(SensorDoc, OutStream);
				OutStream.close();
				OutPutter = new XMLOutputter();
				OutPutter.setFormat(Format.getPrettyFormat());
				OutStream = new FileOutputStream(WarehouseFile);
				OutPutter.output(WarehouseDoc, OutStream);
				OutStream.close();
				
				// Measurement data is exported by a request to a local HTTP service, with the
				// URL-encoded target directory as the path parameter. exportCall reports success
				// only when the response text contains true.
				if (ExportInfo.isExportMeasData())
				{
					String szURL = "http://localhost:81/?method=measvalue&path=";
					bSuccess = exportCall(szURL + URLEncoder.encode(ParentFile.getAbsolutePath() + File.separator + "measdata", "UTF-8"));
				}
				// Setups are requested only when the measurement data step, if it ran, succeeded.
				if (bSuccess && ExportInfo.isExportSetups())
				{
					String szURL = "http://localhost:81/?method=setup&path=";
					bSuccess = exportCall(szURL + URLEncoder.encode(ParentFile.getAbsolutePath() + File.separator + "setups", "UTF-8"));
				}	
				// ------------------------------------------------------------
			}
		}
		catch(Exception Exc)
		{
			// Any exception from loading, building or writing is logged and turns the whole export
			// into a failure.
			bSuccess = false;
			if (Logger != null && Logger.isErrorEnabled())
				Logger.error(Exc.getMessage());
		}
		finally
		{
			Locale.setDefault(Default);
		}

		// Success returns 1, and failure returns TREE_EXPORT_FAILED.
		int nReturn = 1;
		if (!bSuccess)
		{
			nReturn = TREE_EXPORT_FAILED;
			// On failure the tree and FF files are removed, along with the measdata or setups
			// directories that were requested; the event, sensor and warehouse files are kept.
			// Exceptions here are swallowed, such as a null file handle when the failure came
			// before the files were created.
			try
			{
				TreeXMLFile.delete();
				FFXMLFile.delete();
				if (ExportInfo.isExportMeasData())
					deleteDir(new File(ParentFile, "measdata"));
				if (ExportInfo.isExportSetups())
					deleteDir(new File(ParentFile, "setups"));
			}
			catch(Exception Exc) {}
		}
		return nReturn;
	}
	// ------------------------------------------------------------------------------------
	private boolean deleteDir(File Dir)
	{
		// Deletes depth first: the children of a directory go before the directory itself, because
		// File.delete cannot remove a non-empty directory. The first child that fails stops the
		// walk and returns false, leaving the rest in place.
		if (Dir.isDirectory())
		{
	 		String[] Files = Dir.list();
	 		for (int nFile=0;nFile<Files.length;nFile++)
			{
	 			boolean bSuccess = deleteDir(new File(Dir, Files[nFile]));
	 			if (!bSuccess)
	 				return false;
	 		}
	 	}
	 	return Dir.delete();
	}
	// ------------------------------------------------------------------------------------
	private boolean exportCall(String szURL)
	{
		boolean bSuccess = false;
		BufferedReader In = null;
		try
		{
			// Reads the whole response into one string without line breaks, then looks for the
			// text true anywhere in it. A body of false has no match, while any body that contains
			// true counts as success. Connection and read errors are logged and give false.
			URL WebServiceURL = new URL(szURL);
			InputStreamReader Stream = new InputStreamReader(WebServiceURL.openStream());
			In = new BufferedReader(Stream);
			String szInputLine;
			String szAll = "";
			while ((szInputLine = In.readLine()) != null)
				szAll += szInputLine;
			bSuccess = (szAll.indexOf("true") >= 0);
		}
		catch(Exception Exc)
		{
			if (Logger != null && Logger.isErrorEnabled())
				Logger.error(Exc.getMessage());
		}
		finally
		{
			// The reader is closed after an error too; a failure to close it is ignored.
			try { if (In != null) In.close(); } catch(Exception Exc) {}
		}
		return bSuccess;
	}
	// ------------------------------------------------------------------------------------
	private void createTreeDoc() throws Exception
	{
		// Registration data goes onto the root element as attributes, each written only when it is
		// not blank.
		Registration RegInfos = GetRegistrationDao(szContext).GetRegistrationInfo();
		Element RootElement = new Element("rcm_systeminfo");
		RootElement.setAttribute("version", "1.0");
		if (RegInfos != null)
		{
			if ((RegInfos.getName() != null) && !RegInfos.getName().trim().equals(""))
				RootElement.setAttribute("name", RegInfos.getName());
			if ((RegInfos.getCompany() != null) && !RegInfos.getCompany().trim().equals(""))
			{
				// Line breaks in the company name are replaced with spaces so the attribute stays
				// on one line. The two-character pairs are replaced before the single newline, so
				// each pair becomes one space and not two.
				String szTmp = RegInfos.getCompany();
				szTmp = szTmp.replaceAll("\n\r", " ");
				szTmp = szTmp.replaceAll("\r\n", " ");
				szTmp = szTmp.replaceAll("\n", " ");
				RootElement.setAttribute("company", szTmp);
			}
			if ((RegInfos.getSerialNo() != null) && !RegInfos.getSerialNo().trim().equals(""))
				RootElement.setAttribute("serialno", RegInfos.getSerialNo());
			if ((RegInfos.getCalculatedId() != null) && !RegInfos.getCalculatedId().trim().equals(""))
				RootElement.setAttribute("calcid", RegInfos.getCalculatedId());
		}
		// Device types are built before the tree because createDevices fills DeviceTypeInfo and
		// DeviceInfo. The node walk uses them to resolve device instances and device type numbers.
		Element deviceTypes = new Element("devicetypes");
		createDevices(deviceTypes);
		HashMap<Integer, Integer> ValidIds = GetGroupDao(szContext).GetValidElementIds(nUserId, 108, 4);
		MeasType[] AllTypes = GetMeasTypeDao(szContext).GetMeasTypes();
		MeasSetup[] AllSetups = GetSetupDao(szContext).GetMeasSetups(false, false);
		// The builder receives every location, aggregat, machine, measuring point, job, trend task
		// and MMM job, plus the element ids valid for this user. The filter then selects the
		// subtree below the export root.
		TreeBuilder Builder = new TreeBuilder(1,
				GetLInfoDao(szContext).GetLocationInfos(0),
				GetADao(szContext).GetAggregatInfos(0, false, true),
				GetMInfoDao(szContext).GetMachineInfos(0, false, true),
				GetMPInfoDao(szContext).GetMPInfos(0, false),
				GetJobInfoDao(szContext).GetJobInfos(0, false),
				GetTrendDao(szContext).GetTrendTaskInfos(0),
				GetSPMInfoDao(szContext).GetSPMInfos(), AllTypes, AllSetups, null, null,
				GetMMMJobDao(szContext).GetMMMJobs(0, false), GetMMMJobDao(szContext).GetAllTrendingParameters(),
				null, ValidIds, null);
		TreeFilter FilterObj = new TreeFilter();
		FilterObj.setRootId(ExportInfo.getRootId());
		OMTNode RootNode = Builder.GetOMTTree(FilterObj);
		// TreeDoc is created only when the builder returns a root. The reserved ids are taken from
		// the builder first, so that getNewNodeId never hands out an id the tree already uses.
		if (RootNode != null)
		{
			ReservedNodeIds = Builder.GetReservedNodeIds();
			TreeDoc = new Document(RootElement);
			createTreeNodeRec(RootNode, RootElement);
		}
		// The warehouse document is built after the main tree walk, so the band ids, trend
		// parameters and reserved ids gathered there are still present. Its template walk switches
		// bWarehouse on for the rest of the run.
		createWarehouseDoc(Builder, deviceTypes);

		// Routes are appended to the same root element after the tree nodes. An empty route list
		// adds no routes element.
		RouteInfo[] RouteInfos = GetRouteInfoDao(szContext).GetRouteInfos(true, false);
		if ((RouteInfos != null) && (RouteInfos.length > 0))
		{
			Element RoutesElement = new Element("routes");
			RootElement.addContent(RoutesElement);
			for (int nCount=0;nCount<RouteInfos.length;nCount++)
			{
				if (RouteInfos[nCount] != null)
				{
					Element RouteElement = createRouteElement(RouteInfos[nCount]);
					RoutesElement.addContent(RouteElement);
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createWarehouseDoc(TreeBuilder Builder, Element deviceTypes)
	{
		// From here on createTreeNodeRec runs in warehouse mode, in which job nodes pick up the
		// trend parameters collected from MMM folder nodes.
		bWarehouse = true;
		Element RootElement = new Element("rcm_systeminfo");
		WarehouseDoc = new Document(RootElement);
		// Template trees are matched to template infos by array index, so the builder must return
		// them in the order of TemplateInfos. A null tree skips its template.
		OMTNode[] OMTTrees = Builder.GetOMTTrees(TemplateInfos, false);
		if ((TemplateInfos != null) && (TemplateInfos.length > 0) &&
				(OMTTrees != null) && (OMTTrees.length > 0))
		{
			Element TemplatesElement = new Element("templates");
			RootElement.addContent(TemplatesElement);
			for (int nCount=0;nCount<OMTTrees.length;nCount++)
			{
				if (OMTTrees[nCount] != null)
				{
					Element TemplateElement = createTemplateElement(TemplateInfos[nCount]);
					TemplatesElement.addContent(TemplateElement);
					createTreeNodeRec(OMTTrees[nCount], TemplateElement);
				}
			}
		}
		UserInfo[] users = GetUserInfoDao(szContext).GetUsers(false);
		if (users != null && users.length > 0)
		{
			Element usersElement = new Element("users");
			RootElement.addContent(usersElement);
			for (int nCount = 0; nCount < users.length; ++nCount)
			{
				// Users marked as deleted are left out.
				if (users[nCount] != null && !users[nCount].isUserDeleted())
					usersElement.addContent(createUserElement(users[nCount]));
			}
		}
		UserGroup[] groups = GetGroupDao(szContext).GetUserGroups(true);
		if (groups != null && groups.length > 0)
		{
			Element groupsElement = new Element("groups");
			RootElement.addContent(groupsElement);
			for (int nCount = 0; nCount < groups.length; ++nCount)
			{
				// Groups with id 0 are skipped. Each exported group lists its members as link
				// elements that hold only the user id.
				if (groups[nCount] != null && groups[nCount].getUserGroupId() != 0)
				{
					Element groupElem = createGroupElement(groups[nCount]);
					groupsElement.addContent(groupElem);
				
					UserInfo[] tmp = groups[nCount].getUsers();
					if (tmp != null)
					{
						for (int nIx = 0; nIx < tmp.length; ++nIx)
						{
							if (tmp[nIx] != null)
							{
								Element link = new Element("link");
								link.setAttribute("userid", "" + tmp[nIx].getUserId());
								groupElem.addContent(link);
							}
						}
					}
				}
			}
		}
		// The device types element built in createTreeDoc ends up in the warehouse document, not
		// in the tree document.
		if (deviceTypes != null)
			RootElement.addContent(deviceTypes);
	}
	// ------------------------------------------------------------------------------------
	private void createFFDoc() throws Exception
	{
		// Bearings, frequency sets and gears go under one ff element. Each kind gets its wrapper
		// element whenever its array is non-null, even when the array is empty.
		Element RootElement = new Element("rcm_systeminfo");
		Element FFElement = new Element("ff");
		RootElement.addContent(FFElement);
		FFDoc = new Document(RootElement);
		
		BearInfo[] BearInfos = GetBearInfoDao(szContext).GetBearInfos();
		if (BearInfos != null)
		{
			Element BearsElement = new Element("bears");
			FFElement.addContent(BearsElement);
			for (int nCount=0;nCount<BearInfos.length;nCount++)
			{
				if (BearInfos[nCount] != null)
				{
					// The returned flag, true for a factor-based bearing, is written back onto the
					// bearing object.
					boolean geometric = createBearElement(BearInfos[nCount], BearsElement);
					BearInfos[nCount].setUseFactors(geometric);

				}
			}
		}
		FreqSet[] FreqSetInfos = GetFreqSetDao(szContext).GetFreqSets();
		if (FreqSetInfos != null)
		{
			Element FreqSetsElement = new Element("freqsets");
			FFElement.addContent(FreqSetsElement);
			for (int nIx=0;nIx<FreqSetInfos.length;nIx++)
			{
				if (FreqSetInfos[nIx] != null)
					createFreqSetElement(FreqSetInfos[nIx], FreqSetsElement);
			}
		}
		GearInfo[] GearInfos = GetGearInfoDao(szContext).GetGearInfos();
		if (GearInfos != null)
		{
			Element GearsElement = new Element("gears");
			FFElement.addContent(GearsElement);
			for (int nCount=0;nCount<GearInfos.length;nCount++)
			{
				if (GearInfos[nCount] != null)
					createGearElement(GearInfos[nCount], GearsElement);
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createSensorDoc() throws Exception
	{
		Element RootElement = new Element("rcm_systeminfo");
		Element SensorsElement = new Element("transducers");
		RootElement.addContent(SensorsElement);
		SensorDoc = new Document(RootElement);
		// Each transducer becomes one element; createSensorElement skips null entries.
		SensorInfo[] Sensors = GetSensorInfoDao(szContext).GetSensors();
		if (Sensors != null)
		{
			for (int nCount=0;nCount<Sensors.length;nCount++)
				createSensorElement(Sensors[nCount], SensorsElement);
		}
	}
	// ------------------------------------------------------------------------------------
	private void createSensorElement(SensorInfo Info, Element ParentElement) throws Exception
	{
		if (Info != null)
		{
			Element SensorElem = new Element("transducer");
			SensorElem.setAttribute("dataformattype", "" + Info.getDataFormatType());
			if ((Info.getDispACUserUnit() != null) && !Info.getDispACUserUnit().trim().equals(""))
				SensorElem.setAttribute("dispacuserunit", Info.getDispACUserUnit());
			// The DC multiplicator is written only when it is neither 0 nor 1.
			if ((Info.getDispDCMultiplicator() != 0) && (Info.getDispDCMultiplicator() != 1))
				SensorElem.setAttribute("dcmultiplicator", "" + Info.getDispDCMultiplicator());
			// Extra unit types and the sens mode are written as the flag 1 whenever they are
			// non-zero, whatever their actual value.
			if (Info.getExtraACUnitType() != 0)
				SensorElem.setAttribute("extraacunittype", "1");
			if (Info.getExtraDCUnitType() != 0)
				SensorElem.setAttribute("extradcunittype", "1");
			// Floating point values are formatted by Formator, which is set up with
			// NUMBER_OF_DIGITS digits.
			SensorElem.setAttribute("freqfrom", "" + Formator.GetFormattedString(Info.getFreqFrom()));
			SensorElem.setAttribute("freqto", "" + Formator.GetFormattedString(Info.getFreqTo()));
			if ((Info.getLabelX() != null) && !Info.getLabelX().trim().equals(""))
				SensorElem.setAttribute("labelx", Info.getLabelX());
			// Names are made unique across all transducers, and a missing name becomes Sensor.
			SensorElem.setAttribute("name", checkName(Info.getName(), SensorNames, "Sensor"));
			SensorElem.setAttribute("offset", "" + Formator.GetFormattedString(Info.getOffset()));
			SensorElem.setAttribute("resonancefreq", "" + Formator.GetFormattedString(Info.getResonanceFreq()));
			SensorElem.setAttribute("sensitivity", "" + Formator.GetFormattedString(Info.getSensitivity()));
			SensorElem.setAttribute("quantity", "" + Info.getQuantity());
			if (Info.getSensMode() != 0)
				SensorElem.setAttribute("sensmode", "1");
			SensorElem.setAttribute("transducerid", "" + Info.getSensorId());
			SensorElem.setAttribute("transducertype", "" + SensorTypes.GetSensorType(Info));
			// The transducer's device type id is translated to the new type number recorded by
			// createDevices. Unknown or unmapped ids give no devicetype child.
			int nDeviceType = 0;
			if (DeviceTypeInfo.containsKey(Info.getUniqueDeviceTypeID()))
				nDeviceType = DeviceTypeInfo.get(Info.getUniqueDeviceTypeID());
			if (nDeviceType > 0)
			{
				Element deviceType = new Element("devicetype");
				deviceType.setAttribute("type", "" + nDeviceType);
				SensorElem.addContent(deviceType);
			}
			if ((Info.getUnitX() != null) && !Info.getUnitX().trim().equals(""))
				SensorElem.setAttribute("unitx", Info.getUnitX());
			if ((Info.getUserDefLabel() != null) && !Info.getUserDefLabel().trim().equals(""))
				SensorElem.setAttribute("userdeflabel", Info.getUserDefLabel());
			if ((Info.getUserDefUnit() != null) && !Info.getUserDefUnit().trim().equals(""))
				SensorElem.setAttribute("userdefunit", Info.getUserDefUnit());
			ParentElement.addContent(SensorElem);
		}
	}
	// ------------------------------------------------------------------------------------
	private void createEventDoc() throws Exception
	{
		Element RootElement = new Element("rcm_systeminfo");
		Element EventsElement = new Element("events");
		RootElement.addContent(EventsElement);
		EventDoc = new Document(RootElement);
		// GetEvents(null) returns one root event, and the whole hierarchy below it is written
		// recursively.
		Event Events = GetEventDao(szContext).GetEvents(null);
		if (Events != null)
			createEventElement(Events, EventsElement);
	}
	// ------------------------------------------------------------------------------------
	private void createEventElement(Event Parent, Element ParentElement) throws Exception
	{
		if (Parent != null)
		{
			// Each event element is attached before its children are walked, so the XML nesting
			// mirrors the child event arrays.
			Element EventElement = new Element("event");
			EventElement.setAttribute("id", "" + Parent.getId());
			EventElement.setAttribute("name", checkName(Parent.getName(), EventNames, "Event"));
			EventElement.setAttribute("code", "" + Parent.getCode());
			EventElement.setAttribute("color", "" + Parent.getColor());
			EventElement.setAttribute("mimosaid", "" + Parent.getMimosaId());
			ParentElement.addContent(EventElement);
			Event[] Children = Parent.getChildEvents();
			if (Children != null)
			{
				for (int nCount=0;nCount<Children.length;nCount++)
					createEventElement(Children[nCount], EventElement);
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createDevices(Element deviceTypes)
	{
		DeviceType[] DeviceTypes = GetDeviceDao(szContext).GetDeviceTypes(true);
		if (DeviceTypes != null)
		{
			for (int nCount=0;nCount<DeviceTypes.length;nCount++)
			{
				// Only device types whose name maps to a positive new type are exported and
				// remembered. For those types the DAO type id is mapped to the new type number,
				// which the rest of the export writes wherever a device type appears.
				int getNewTypeForName = DeviceConstants.GetNewTypeForName(DeviceTypes[nCount].getName());
				if (getNewTypeForName > 0)
				{
					DeviceTypeInfo.put(DeviceTypes[nCount].getDeviceTypeId(), getNewTypeForName);
					Element typeElement = new Element("devicetype");
					typeElement.setAttribute("devicetype", "" + getNewTypeForName);
					deviceTypes.addContent(typeElement);
					Device[] Devices = DeviceTypes[nCount].getDevices();
					
					if(Devices!=null){
						
						for (int nDevice=0;nDevice<Devices.length;nDevice++){
							// Every device of an exported type is recorded by its id, so measuring
							// points can later reference it through deviceinstanceid.
							DeviceInfo.put(Devices[nDevice].getDeviceId(), Devices[nDevice]);
							Element deviceElement = new Element("deviceinstance");
							deviceElement.setAttribute("id", "" + Devices[nDevice].getDeviceId());
							// Alias names are made unique across all devices, and a null alias
							// becomes Device.
							deviceElement.setAttribute("devicename", checkName(Devices[nDevice].getAliasName(), DeviceNames, "Device"));
							
							// Optional text values are written only when they are non-null, so an
							// empty string is still written.
							if (Devices[nDevice].getIPAddress() != null){
								deviceElement.setAttribute("ipaddress", Devices[nDevice].getIPAddress());
							}
							
							if (Devices[nDevice].getSerNo() != null){
								deviceElement.setAttribute("serialnumber", Devices[nDevice].getSerNo());
							}
							
							deviceElement.setAttribute("routechecksum", "" + Devices[nDevice].getRouteChecksum());
							
							if (Devices[nDevice].getAuthUserName() != null){
								deviceElement.setAttribute("username", Devices[nDevice].getAuthUserName());
							}
							
							if (Devices[nDevice].getAuthPassword() != null){
								deviceElement.setAttribute("password", Devices[nDevice].getAuthPassword());
							}
							
							if (Devices[nDevice].getDeviceFirmwareVersion() != null){
								deviceElement.setAttribute("firmwareversion", Devices[nDevice].getDeviceFirmwareVersion());
							}
							
							if (Devices[nDevice].getDisableImport() != 0){
								deviceElement.setAttribute("disableimport", "1");
							}
							typeElement.addContent(deviceElement);
						}
					}
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createTreeNodeRec(OMTNode CurrentNode, Element ParentElement)
	{
		// The element is attached to its parent before anything else. checkDualChannels relies on
		// this, because it walks up from this element to reach the measuring point and that
		// point's parent.
		Element CurrentElement = new Element("treenode");
		ParentElement.addContent(CurrentElement);
		CurrentElement.setAttribute("id", "" + CurrentNode.getNodeId());
		CurrentElement.setAttribute("name", CurrentNode.getNodeName());

		// The returned number becomes the type attribute. It is -1 for tree node types the switch
		// does not handle.
		int nNodeType = instanciateTreeNode(CurrentNode, CurrentElement);
		CurrentElement.setAttribute("type", "" + nNodeType);
		// userdefid is written only when it differs from the node id, compared as text and
		// ignoring case. For node 42 with user def id 42 nothing is added.
		if (!CurrentNode.getUserDefId().equalsIgnoreCase("" + CurrentNode.getNodeId()))
			CurrentElement.setAttribute("userdefid", CurrentNode.getUserDefId());
		createMultiViewElement(CurrentNode, CurrentElement);
		// Only node types 1, 2 and 3 carry bearing, gear and frequency set references.
		switch(CurrentNode.getTreeNodeType())
		{
			case 1:
			case 2:
			case 3:
				createFF(CurrentNode.getNodeId(), CurrentElement);
				break;
		}
		createEventElement(CurrentNode, CurrentElement);
		// Node files without data are skipped. The others get a nodefile element, and their bytes
		// are written to the nodefiles directory under the export directory.
		NodeFile[] Files = AllNodeFiles.get(CurrentNode.getNodeId());
		if (Files != null)
		{
			File Dir = new File(ExportDir, "nodefiles");
			if (!Dir.exists())
				Dir.mkdirs();
			for (NodeFile nodeFile : Files)
			{
				if (nodeFile != null)
				{
					if (nodeFile.getFileData() != null)
					{
						Element link = new Element("nodefile");
						link.setAttribute("filename", nodeFile.getFileName());
						link.setAttribute("fileattribute", "" + nodeFile.getFileAttribute());
						// Stored dates are in seconds and are multiplied by 1000 for formatting.
						link.setAttribute("filedate", getDateAndTime(nodeFile.getFileDate() * 1000L));
						if (nodeFile.getImageFile() != 0)
							link.setAttribute("treeimage", "1");
						CurrentElement.addContent(link);
						try
						{
							// Only the last path component of the stored file name is used
							StringTokenizer tokens = new StringTokenizer(nodeFile.getFileName(), File.separator); 
							// For node 42 and the stored name docs/plan.pdf, with a slash as
							// separator, the written file is 42_plan.pdf. The node id prefix keeps
							// files with equal names from different nodes apart.
							String szFileName = nodeFile.getFileName();
							while (tokens.hasMoreTokens())
								szFileName = tokens.nextToken();
							File NodeFile = new File(Dir, CurrentNode.getNodeId() + "_" + szFileName);
							FileOutputStream stream = new FileOutputStream(NodeFile);
							stream.write(nodeFile.getFileData());
							stream.close();
						}
						catch(Exception Exc) 
						{
							// A failed write is only logged, and the nodefile element added above
							// stays in the document.
							if (Logger != null && Logger.isErrorEnabled())
								Logger.error(Exc.getMessage());
						}
					}
				}
			}
		}
		// Bitmap placements are exported only as attributes that reference the bitmap id.
		NodeBitmap[] Bitmaps = NodeBitmaps.get(CurrentNode.getNodeId());
		if (Bitmaps != null)
		{
			for (NodeBitmap nodeBitmap : Bitmaps)
			{
				if (nodeBitmap != null)
				{
					Element link = new Element("nodebitmap");
					if (nodeBitmap.getAsParent() != 0)
						link.setAttribute("asparent", "1");
					link.setAttribute("bitmapid", "" + nodeBitmap.getBmpId());
					link.setAttribute("xpos", "" + nodeBitmap.getXPos());
					link.setAttribute("ypos", "" + nodeBitmap.getYPos());
					link.setAttribute("mode", "" + nodeBitmap.getNodeMode());
					CurrentElement.addContent(link);
				}
			}
		}

		// Children are walked after all of this node's own content, so a node's own elements come
		// before its child tree nodes in document order.
		OMTNode[] Children = CurrentNode.getChildren();
		if (Children != null)
		{
			for (int nCount=0;nCount<Children.length;nCount++)
				createTreeNodeRec(Children[nCount], CurrentElement);
		}
	}
	// ------------------------------------------------------------------------------------
	private int instanciateTreeNode(OMTNode CurrentNode, Element CurrentElement)
	{
		// Each case casts the node to the class that matches its tree node type, builds one
		// instance element and sets nIconId, which the caller writes as the type attribute.
		Element InstElem = null;
		int nIconId = -1;

		switch(CurrentNode.getTreeNodeType())
		{
			case 0:
				LocationNode LNode = (LocationNode)CurrentNode;
				nIconId = LocationNodeTypes.valueOf(LNode.getSubTypeId());
				InstElem = new Element("area");
				CurrentElement.addContent(InstElem);
				if (LNode.getProdLine() != 0)
					InstElem.setAttribute("areaspeedenabled", "1");
				break;
			case 1:
				AggregatNode ANode = (AggregatNode)CurrentNode;
				nIconId = AggregatNodeTypes.valueOf(ANode.getSubTypeId());
				InstElem = new Element("train");
				CurrentElement.addContent(InstElem);
				InstElem.setAttribute("continuosly", "1");
				if (ANode.getProdLine() != 0)
					InstElem.setAttribute("trainspeedenabled", "1");
				if (ANode.getFoundation() > 0)
					InstElem.setAttribute("foundation", "" + ANode.getFoundation());
				if ((ANode.getTrainCode() != null) && !ANode.getTrainCode().trim().equals(""))
					InstElem.setAttribute("traincode", ANode.getTrainCode());
				if (ANode.getUseOperatingState() != 0)
					InstElem.setAttribute("opstateenabled", "1");
				InstElem.setAttribute("opstate", "" + ANode.getOperatingState());
				if (ANode.getDisableForPermDevice() != 0)
					InstElem.setAttribute("disabledinmeascycle", "1");
				if (ANode.getContinuously() != 0)
					InstElem.setAttribute("continuosly", "1");
				// Values above 1000 carry an extra flag. 1030 gives monitorrefrpm 1 and
				// spectratimespan 30, while exactly 1000 is not above 1000 and is written as
				// spectratimespan 1000.
				int resetDevOpState = ANode.getResetDevOpState();
				if (resetDevOpState > 1000)
				{
					InstElem.setAttribute("monitorrefrpm", "1");
					resetDevOpState -= 1000;
				}
				if (resetDevOpState > 0)
					InstElem.setAttribute("spectratimespan", "" + resetDevOpState);
				// An rpm task reference becomes a link on the tree node element, not on the train
				// element.
				if (ANode.getRpmTaskRefId() > 0)
				{
					Element link = new Element("treenodelink");
					link.setAttribute("treenodeid", "" + ANode.getRpmTaskRefId());
					link.setAttribute("linktype", "2");
					CurrentElement.addContent(link);
				}
				if (ANode.getRollerDiameter() > 0)
					InstElem.setAttribute("rollerdiameter", "" + ANode.getRollerDiameter());
				if (ANode.getIntervalStartTime() > 0)
					InstElem.setAttribute("intervaltime", "" + ANode.getIntervalStartTime());
				if (ANode.getIntervalStartWeekDay() > 0)
					InstElem.setAttribute("intervalweekday", "" + ANode.getIntervalStartWeekDay());
				if (ANode.getIntervalNo() > 0)
					InstElem.setAttribute("intervalno", "" + ANode.getIntervalNo());
				if (ANode.getIntervalUnit() > 0)
					InstElem.setAttribute("intervalunit", "" + ANode.getIntervalUnit());
				if (ANode.getIOPortNo() > 0)
					InstElem.setAttribute("ioport", "" + ANode.getIOPortNo());
				if (ANode.getIOEventDelay() > 0)
					InstElem.setAttribute("ioeventdelay", "" + ANode.getIOEventDelay());
				if (ANode.getTriggerOnEvent() != 0)
					InstElem.setAttribute("triggeronevent", "1");
				if (ANode.getTriggerOnIntervall() != 0)
					InstElem.setAttribute("triggeroninterval", "1");
				if (ANode.getRpmMeasurePerTrain() != 0)
					InstElem.setAttribute("measurepertrain", "1");
				// Operating state servers are loaded per aggregat node and written by
				// createMPServerElement.
				MPServer[] MPServers = GetOperatingStateDao(szContext).GetMPServers(ANode.getNodeId());
				createMPServerElement(CurrentElement, MPServers, ANode);
				break;
			case 2:
				MachineNode MNode = (MachineNode)CurrentNode;
				nIconId = MachineNodeTypes.valueOf(MNode.getSubTypeId());
				InstElem = new Element("machine");
				CurrentElement.addContent(InstElem);
				InstElem.setAttribute("power", Formator.GetFormattedString(MNode.getPower()));
				InstElem.setAttribute("speed", Formator.GetFormattedString(MNode.getSpeed()));
				// A stored 12345 becomes 1.2345, and 25 is padded to .0025. Text that does not
				// parse, such as -5 which becomes .00-5, leaves the ratio at 0.0.
				double speedRatio = 0.0;
				try
				{
					// The ratio is stored with four implied decimal places
					String beltSpeedRatio = MNode.getBeltSpeedRatio()+"";
					if (beltSpeedRatio.length()>=4){
						beltSpeedRatio = beltSpeedRatio.substring(0,beltSpeedRatio.length()-4)+"."+beltSpeedRatio.substring(beltSpeedRatio.length()-4,beltSpeedRatio.length());
					}
					else{
						beltSpeedRatio = "."+"0000".substring(beltSpeedRatio.length())+beltSpeedRatio;
					}
					speedRatio = Double.parseDouble(beltSpeedRatio);
				}
				catch(Exception Exc) {}
				InstElem.setAttribute("speedfactor", Formator.GetFormattedString(speedRatio));
				if (MNode.getDisableForPermDevice() != 0)
					InstElem.setAttribute("disabledinmeascycle", "1");
				if ((MNode.getManufacturer() != null) && !MNode.getManufacturer().trim().equals(""))
					InstElem.setAttribute("manufacturer", MNode.getManufacturer());
				if ((MNode.getMachineType() != null) && !MNode.getMachineType().trim().equals(""))
					InstElem.setAttribute("machinetype", MNode.getMachineType());
				if ((MNode.getSerialNumber() != null) && !MNode.getSerialNumber().trim().equals(""))
					InstElem.setAttribute("serialnumber", MNode.getSerialNumber());
				if ((MNode.getMachineCode() != null) && !MNode.getMachineCode().trim().equals(""))
					InstElem.setAttribute("machinecode", MNode.getMachineCode());
				if ((MNode.getAdditionalInfo1() != null) && !MNode.getAdditionalInfo1().trim().equals(""))
					InstElem.setAttribute("additional1", MNode.getAdditionalInfo1());
				if ((MNode.getAdditionalInfo2() != null) && !MNode.getAdditionalInfo2().trim().equals(""))
					InstElem.setAttribute("additional2", MNode.getAdditionalInfo2());
				break;
			case 3:
				MPNode MP = (MPNode)CurrentNode;
				nIconId = MPNodeTypes.valueOf(MP);
				InstElem = new Element("measpoint");
				CurrentElement.addContent(InstElem);
				// Only directions 0 and 1 are kept; any other value is written as position 0.
				switch(MP.getDirection())
				{
					case 0:
					case 1:
						InstElem.setAttribute("position", "" + MP.getDirection());
						break;
					default:
						InstElem.setAttribute("position", "0");
						break;
				}
				InstElem.setAttribute("angle", "" + MP.getAngle());
				if (MP.getDisableForPermDevice() != 0)
					InstElem.setAttribute("disabledforroutes", "1");
				// The device instance is referenced only when createDevices exported that device.
				if (DeviceInfo.containsKey(MP.getRefDeviceId()))
					InstElem.setAttribute("deviceinstanceid", "" + MP.getRefDeviceId());

				// The icon id decides the element name. 3001 keeps its id, while 3003 and 3002 get
				// their own element names and are reported as 3001 in the type attribute.
				if (nIconId == 3001)
				{
					InstElem.setName("offlinemeaspoint");
					if (MP.getSchedTime() > 0)
						InstElem.setAttribute("schedtime", "" + MP.getSchedTime());
					if (MP.getSchedTimeUnit() > 0)
						InstElem.setAttribute("scheduleunit", "" + MP.getSchedTimeUnit());
				}
				else if (nIconId == 3003)
				{
					nIconId = 3001;
					InstElem.setName("vibcodemeaspoint");
					InstElem.setAttribute("vibcodeEnabled", "1");
					InstElem.setAttribute("vibcode", "" + MP.getVibcode());
				}
				else if (nIconId == 3002)
				{
					nIconId = 3001;
					// 3002 points read their bank, mux and channel numbers from the user def id
					// before the remaining attributes are set.
					createOnlineDeviceMP(MP, InstElem);
					double speedRatio2 = 0.0;
					try
					{
						// This is the same decoding as for machines: a stored 5000 becomes .5000,
						// which is 0.5.
						String beltSpeedRatio = MP.getBeltSpeedRatio()+"";
						if (beltSpeedRatio.length()>=4){
							beltSpeedRatio = beltSpeedRatio.substring(0,beltSpeedRatio.length()-4)+"."+beltSpeedRatio.substring(beltSpeedRatio.length()-4,beltSpeedRatio.length());
						}
						else{
							beltSpeedRatio = "."+"0000".substring(beltSpeedRatio.length())+beltSpeedRatio;
						}
						speedRatio2 = Double.parseDouble(beltSpeedRatio);
					}
					catch(Exception Exc) {}
					InstElem.setAttribute("speedfactor", Formator.GetFormattedString(speedRatio2));
					if (MP.getPulsRev() > 0)
						InstElem.setAttribute("pulsrev", "" + MP.getPulsRev());
					if (MP.getAcDc() != 0)
						InstElem.setAttribute("acdc", "1");
					if (MP.getAmplify() > 0)
						InstElem.setAttribute("amplify", "" + MP.getAmplify());
					if (MP.getNetSensoriD() > 0)
						InstElem.setAttribute("transducerid", "" + MP.getNetSensoriD());
					if (MP.getSensorCheck() != 0)
						InstElem.setAttribute("transducercheck", "1");
					
					// The point becomes a vibnodemeaspoint when its referenced device type maps to
					// new type 6 or 7, and a signalmastermeaspoint otherwise. The two read
					// different flags from the node.
					if(DeviceTypeInfo.containsKey(MP.getRefDeviceTypeId()) &&
							(DeviceTypeInfo.get(MP.getRefDeviceTypeId())==6 || DeviceTypeInfo.get(MP.getRefDeviceTypeId())==7)){
						
						InstElem.setName("vibnodemeaspoint");
						
						if(MP.isEnableSpeedInHz()){
							InstElem.setAttribute("speedashz", "1");
						}
						if (MP.getEnabAlarmMail() != 0)
							InstElem.setAttribute("enablealarmmail", "1");
						if (MP.getEnabWarnMail() != 0)
							InstElem.setAttribute("enablewarnmail", "1");
						if (MP.getAlarmDigOut() > 0)
							InstElem.setAttribute("alarmdigout", "" + MP.getAlarmDigOut());
						if (MP.getWarnDigOut() > 0)
							InstElem.setAttribute("warndigout", "" + MP.getWarnDigOut());
						if (MP.getEnabAlarmDigOut() != 0)
							InstElem.setAttribute("enablealarmdigout", "1");
						if (MP.getEnabWarnDigOut() != 0)
							InstElem.setAttribute("enablewarndigout", "1");
						// The top two bits of the schedule time are tested as flags, bit 31 for
						// the alarm signal and bit 30 for the warn signal. The lower bits do not
						// affect the test.
						if ((MP.getSchedTime() & 0x80000000) == 0x80000000)
							InstElem.setAttribute("enablealarmsignal", "1");
						if ((MP.getSchedTime() & 0x40000000) == 0x40000000)
							InstElem.setAttribute("enablewarnsignal", "1");
						if (MP.getSchedPrior() > 0)
							InstElem.setAttribute("schedprio", "" + MP.getSchedPrior());
					}
					else{
						InstElem.setName("signalmastermeaspoint");
						
						// Here the top four bits of the schedule time map to four trigger
						// attributes, one bit each from bit 31 down to bit 28.
						if ((MP.getSchedTime() & 0x80000000) == 0x80000000)
							InstElem.setAttribute("triggerOnAlarm", "1");
						if ((MP.getSchedTime() & 0x40000000) == 0x40000000)
							InstElem.setAttribute("triggerOnWarning", "1");
						if ((MP.getSchedTime() & 0x20000000) == 0x20000000)
							InstElem.setAttribute("triggeroninterval", "1");
						if ((MP.getSchedTime() & 0x10000000) == 0x10000000)
							InstElem.setAttribute("triggerContinuosly", "1");
						if (MP.getSchedPrior() > 0)
							InstElem.setAttribute("schedprio", "" + MP.getSchedPrior());
						if (MP.getEnabAlarmMail() != 0)
							InstElem.setAttribute("enablealarmmail", "1");
						if (MP.getEnabWarnMail() != 0)
							InstElem.setAttribute("enablewarnmail", "1");
						if (MP.getAutoFinstor() != 0)
							InstElem.setAttribute("autofinstor", "1");
						if (MP.getEnabSensorMail() != 0)
							InstElem.setAttribute("enabletransducermail", "1");
						if (MP.getStartTimeHour() > 0)
							InstElem.setAttribute("starttimehour", "" + MP.getStartTimeHour());
						if (MP.getStartTimeMinute() > 0)
							InstElem.setAttribute("starttimemin", "" + MP.getStartTimeMinute());
						if (MP.getStartTimeSecond() > 0)
							InstElem.setAttribute("starttimesecond", "" + MP.getStartTimeSecond());
						if (MP.getFinstorNo() > 0)
							InstElem.setAttribute("finstorno", "" + MP.getFinstorNo());
						if (MP.getFinstorId() > 0)
							InstElem.setAttribute("finstorid", "" + MP.getFinstorId());
					}
					// Each server becomes an operatingstate element on the tree node. Unlike
					// createMPServerElement, no state details are added.
					MPServer[] MPServers2 = GetOperatingStateDao(szContext).GetMPServers(MP.getNodeId());
					if (MPServers2 != null)
					{
						for(MPServer server : MPServers2)
						{
							if (server != null)
							{
								Element opsate = new Element("operatingstate");
								opsate.setAttribute("treenodeid", "" + server.getJobId());
								if (server.getMasterRmp() != 0)
									opsate.setAttribute("masterrpm", "1");
								if (server.getMainRef() != 0.0)
									opsate.setAttribute("mainref", "1");
								opsate.setAttribute("delay", "" + server.getDelay());
								opsate.setAttribute("limitvalue", Formator.GetFormattedString(server.getLimitRmpLoad()));
								// triggerrpm is written when the not-trigger value is 0.
								if (server.getNotTriggerRPM() == 0)
									opsate.setAttribute("triggerrpm", "1");
								CurrentElement.addContent(opsate);
							}
						}
					}
				}
				// This runs for every measuring point. For each template only the first entry that
				// references this point is written, so a point used by three templates gets up to
				// three templateentry elements.
				if (TemplateInfos != null)
				{
					for(TemplateInfo info : TemplateInfos)
					{
						if ((info != null) && (info.getEntries() != null))
						{
							TemplateEntry[] entries = info.getEntries();
							for(TemplateEntry templateEntry : entries)
							{
								if (templateEntry.getMPId() == CurrentNode.getNodeId())
								{
									createTemplateEntry(templateEntry, CurrentElement);
									break;
								}
							}
						}
					}
				}
				break;
			case 5:
				JobNode Job = (JobNode)CurrentNode;
				nIconId = JobNodeTypes.valueOf(Job);
				InstElem = new Element("datanode");
				CurrentElement.addContent(InstElem);
				// setupid is the job's referenced settings id, and kindofmeas comes from
				// valueOfXQuantity.
				InstElem.setAttribute("setupid", "" + Job.getRefSettings());
				InstElem.setAttribute("kindofmeas", "" + valueOfXQuantity(Job.getMeasType(), Job.getSetup()));
				InstElem.setAttribute("orderratio", Formator.GetFormattedString(Job.getOrderRatio()));
				if (Job.getIsSensorPermanent() != 0)
					InstElem.setAttribute("permanentlymounted", "1");
				if (Job.isValid())
					InstElem.setAttribute("validtransducer", "1");
				if (Job.getJobMode() > 0)
					InstElem.setAttribute("jobmode", "" + Job.getJobMode());
				if (Job.getDownloadable() == 0)
					InstElem.setAttribute("disabledforroutes", "1");
				// Dual channel jobs add a measurement folder to the measuring point's parent and a
				// second data node next to this job.
				checkDualChannels(Job, CurrentElement);
				int nQuant = Job.getMeasType().getQuantity();
				if (nIconId == 5016)
					nQuant = 7; // Peaks Daten
				else if (nIconId == 5017)
					nQuant = 14; // Hüllkurvendaten
				// In warehouse mode a trend parameter recorded under this job's user def id
				// replaces the quantity with its user quantity and adds a parameter element.
				if (bWarehouse)
				{
					TrendingParameter Parameter = TrendParams.get(Job.getUserDefId());
					if (Parameter != null)
						nQuant = createTemplateParameterElement(Parameter, CurrentElement);
				}
				InstElem.setAttribute("quantity", "" + nQuant);
				// Measurement data type 2 adds SPM info. Type 3 makes alarms come from alarm
				// groups and bands instead of limit values.
				boolean bSpec = false;
				switch(MeasDataAscertainment.GetMeasDataType(Job.getMeasType()))
				{
					case 2:
						createSPMInfo(Job.getSPMInfo(), CurrentElement);
						break;
					case 3:
						bSpec = true;
						break;
				}
				createAlarmInfos(Job.getNodeId(), bSpec, CurrentElement);

				// Only sensors with a positive id produce transducerinfo, and their device type is
				// written only when it is mapped.
				JobSensor[] jobSensors = GetJobInfoDao(szContext).GetJobSensors(Job.getNodeId());
				if (jobSensors != null)
				{
					for(JobSensor jobSensor : jobSensors)
					{
						if ((jobSensor != null) && (jobSensor.getSensorId() > 0))
						{
							int nDeviceType = 0;
							if (DeviceTypeInfo.containsKey(jobSensor.getDeviceTypeId()))
								nDeviceType = DeviceTypeInfo.get(jobSensor.getDeviceTypeId());
							Element link = new Element("transducerinfo");
							link.setAttribute("transducerid", "" + jobSensor.getSensorId());
							if (nDeviceType > 0)
								link.setAttribute("devicetype", "" + nDeviceType);
							CurrentElement.addContent(link);
						}
					}
				}
				OnlineOrbitTaskInfo[] OrbitTaskInfos = GetTaskInfoDao(szContext).GetOnlineOrbitTaskInfos(Job.getNodeId(), true);
				if (OrbitTaskInfos != null)
				{
					for (OnlineOrbitTaskInfo onlineOrbitTaskInfo : OrbitTaskInfos)
					{
						if (onlineOrbitTaskInfo != null)
						{
							Element link = new Element("treenodelink");
							link.setAttribute("treenodeid", "" + onlineOrbitTaskInfo.getCorrospondingTaskId());
							// Orbit task links use link type 4 when the used type is non-zero and
							// 2 otherwise.
							if (onlineOrbitTaskInfo.getUsedType() != 0)
								link.setAttribute("linktype", "4");
							else
								link.setAttribute("linktype", "2");
							CurrentElement.addContent(link);
						}
					}
				}
				OfflineAdaptiveTaskInfo[] AdaptiveTaskInfos = GetTaskInfoDao(szContext).GetOfflineAdaptiveTaskInfos(Job.getNodeId(), true);
				if (AdaptiveTaskInfos != null)
				{
					for (OfflineAdaptiveTaskInfo offlineAdaptiveTaskInfo : AdaptiveTaskInfos)
					{
						if (offlineAdaptiveTaskInfo != null)
						{
							Element link = new Element("treenoderef");
							link.setAttribute("treenodeid", "" + offlineAdaptiveTaskInfo.getAdaptiveTaskId());
							CurrentElement.addContent(link);
						}
					}
				}
				break;
			case 6:
				TrendTaskNode Job1 = (TrendTaskNode)CurrentNode;
				nIconId = TrendTaskTypes.valueOf();
				// A trend task yields a bandnode only when createAlarmBands registered its band
				// earlier in the run. Otherwise no instance element is added, so the node's
				// comment is not written either.
				if ((Job1.getBandId() > 0) && BandIds.contains(Job1.getBandId()))
				{
					InstElem = new Element("bandnode");
					CurrentElement.addContent(InstElem);
					InstElem.setAttribute("quantity", "" + valueOfYQuantity(Job1.getMeasType()));
					InstElem.setAttribute("kindofmeas", "" + valueOfXQuantity(Job1.getMeasType(), null));
					InstElem.setAttribute("bandid", "" + Job1.getBandId());
				}
				break;
			case 7:
				MMMJobNode Job2 = (MMMJobNode)CurrentNode;
				nIconId = MMMJobNodeTypes.valueOf();
				// MMM jobs without a template become folders and record their trend parameters by
				// user def id for later warehouse job nodes. With a template only the templateid
				// attribute is set, and the node id is added to the list kept for that template in
				// MMMTemplateLinks.
				if (Job2.getRefTemplateId() <= 0)
				{
					InstElem = new Element("folder");
					CurrentElement.addContent(InstElem);
					if (Job2.isMeasureSpectrum())
						InstElem.setAttribute("measurefft", "1");
					if (Job2.isMeasureTimeWaveForm())
						InstElem.setAttribute("measuretwf", "1");
					TrendingParameter[] Params = Job2.getTrendParams();
					if (Params != null)
					{
						for (int nCount=0;nCount<Params.length;nCount++)
							TrendParams.put(Params[nCount].getUserDefId(), Params[nCount]);
					}
				}
				else
				{
					List<Integer> Tmp = new ArrayList<Integer>();
					if (MMMTemplateLinks.containsKey(Job2.getRefTemplateId()))
						Tmp = MMMTemplateLinks.get(Job2.getRefTemplateId());
					CurrentElement.setAttribute("templateid", "" + Job2.getRefTemplateId());
					Tmp.add(Job2.getNodeId());
					MMMTemplateLinks.put(Job2.getRefTemplateId(), Tmp);
				}
				break;
		}
		// The tree comment goes on the instance element, so node types without one drop it.
		if ((InstElem != null) && (CurrentNode.getTreeComment() != null) && !CurrentNode.getTreeComment().trim().equals(""))
			InstElem.setAttribute("comment", "" + CurrentNode.getTreeComment());
		return nIconId;
	}
	// ------------------------------------------------------------------------------------
	private void createMPServerElement(Element CurrentElement, MPServer[] MPServers, AggregatNode ANode)
	{
		// Operating states are loaded once per aggregat and matched to each server by job id.
		if (MPServers != null)
		{
			OperatingState[] States = GetOperatingStateDao(szContext).GetOperatingStates(ANode.getNodeId());
			for(MPServer server : MPServers)
			{
				if (server != null)
				{
					Element opsate = new Element("signalmasteroperatingstate");
					opsate.setAttribute("treenodeid", "" + server.getJobId());
					if (server.getMasterRmp() != 0)
						opsate.setAttribute("masterrpm", "1");
					if (server.getMainRef() != 0.0)
						opsate.setAttribute("mainref", "1");
					opsate.setAttribute("delay", "" + server.getDelay());
					opsate.setAttribute("limitvalue", Formator.GetFormattedString(server.getLimitRmpLoad()));
					if (server.getNotTriggerRPM() == 0)
						opsate.setAttribute("triggerrpm", "1");
					CurrentElement.addContent(opsate);

					if (States != null)
					{
						for(OperatingState operatingState : States)
						{
							if ((operatingState != null) && (operatingState.getJobId() == server.getJobId()))
							{
								Element link = new Element("operatingstatedetail");
								if (operatingState.isStateEnabled())
									link.setAttribute("enabled", "1");
								link.setAttribute("fromvalue", Formator.GetFormattedString(operatingState.getMeasValueFrom()));
								link.setAttribute("tovalue", Formator.GetFormattedString(operatingState.getMeasValueTo()));
								link.setAttribute("opstate", "" + operatingState.getOperatingState());
								// States 1, 2 and 4 take their delay from the aggregat's delay 1,
								// 2 and 3. State 0 and any other state get no delay.
								switch(operatingState.getOperatingState())
								{
									case 0:
										break;
									case 1:
										link.setAttribute("delay", "" + ANode.getDelay1());
										break;
									case 2:
										link.setAttribute("delay", "" + ANode.getDelay2());
										break;
									case 4:
										link.setAttribute("delay", "" + ANode.getDelay3());
										break;
									default:
										break;
								}
								opsate.addContent(link);
							}
						}
					}
					else if(DeviceTypeInfo.containsValue(6))
					{
						// When no operating states exist and some exported device type maps to new
						// type 6, each server also gets a separate vibnodeoperatingstate element.
						// It holds three fixed details for states 1, 2 and 4 and sits next to the
						// signalmaster element already attached.
						opsate = new Element("vibnodeoperatingstate");
						for (int i=0;i<3;i++)
						{
							Element link = new Element("operatingstatedetail");
							switch (i)
							{
								case 0:
								{
									link.setAttribute("opstate", "1");
									link.setAttribute("delay", "" + ANode.getDelayOS1());
									if (ANode.getRefOS1() != 0)
										link.setAttribute("enabled", "1");
									link.setAttribute("toValue", Formator.GetFormattedString(ANode.getLimitRefOS1()));
									break;
								}
								case 1:
								{
									link.setAttribute("opstate", "2");
									link.setAttribute("delay", "" + ANode.getDelayOS2());
									if (ANode.getRefOS2() != 0)
										link.setAttribute("enabled", "1");
									link.setAttribute("toValue", Formator.GetFormattedString(ANode.getLimitRefOS2()));
									break;
								}
								case 2:
								{
									link.setAttribute("opstate", "4");
									link.setAttribute("delay", "" + ANode.getDelayOS3());
									if (ANode.getRefOS3() != 0)
										link.setAttribute("enabled", "1");
									link.setAttribute("toValue", Formator.GetFormattedString(ANode.getLimitRefOS3()));
									break;
								}
								default:
									break;
							}
							opsate.addContent(link);
						}
						CurrentElement.addContent(opsate);
					}
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createSPMInfo(DbaInfo Info, Element ParentElement)
	{
		// A null info adds nothing; the variable and dbsv flags are written only when set.
		if (Info != null)
		{
			Element SPMInfo = new Element("spm");
			ParentElement.addContent(SPMInfo);
			SPMInfo.setAttribute("diameter", Formator.GetFormattedString(Info.getDiameter()));
			SPMInfo.setAttribute("speed", Formator.GetFormattedString(Info.getSpeed()));
			SPMInfo.setAttribute("dbavalue", Formator.GetFormattedString(Info.getDBaValue()));
			if (Info.getVariable() != 0)
				SPMInfo.setAttribute("variable", "1");
			if (Info.isDBsv())
				SPMInfo.setAttribute("dbsv", "1");
		}
	}
	// ------------------------------------------------------------------------------------
	private void createMultiViewElement(OMTNode CurrentNode, Element CurrentElement)
	{
		MultiView[] Views = MultiViews.get(CurrentNode.getNodeId());
		if ((Views != null) && (Views.length > 0))
		{
			// The group name is taken from the first view only, and each view adds a link to its
			// job info id.
			Element MultiViewElement = new Element("multiview");
			MultiViewElement.setAttribute("name", "" + Views[0].getGroupName());
			CurrentElement.addContent(MultiViewElement);
			for (int nCount=0;nCount<Views.length;nCount++)
			{
				Element NodeRefElement = new Element("link");
				NodeRefElement.setAttribute("id", "" + Views[nCount].getJobInfoId());
				MultiViewElement.addContent(NodeRefElement);
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createEventElement(OMTNode CurrentNode, Element CurrentElement)
	{
		// Markers hold their x coordinate in seconds. Each one becomes an event with its comment,
		// its referenced event id and a formatted date.
		Marker[] Markers = EventMarker.get(CurrentNode.getNodeId());
		if ((Markers != null) && (Markers.length > 0))
		{
			for (int nCount=0;nCount<Markers.length;nCount++)
			{
				if (Markers[nCount] != null)
				{
					Element EventElement = new Element("event");
					EventElement.setAttribute("comment", "" + Markers[nCount].getMkrLongComment());
					EventElement.setAttribute("refid", "" + Markers[nCount].getRefEvent());
					EventElement.setAttribute("date", getDateAndTime(Markers[nCount].getXCoordinate() * 1000L));
					CurrentElement.addContent(EventElement);
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void checkDualChannels(JobNode Job, Element CurrentElement)
	{
		// Dual channel filter types get an additional measurement folder and a second data node
		int nType = -1;
		// Only filter types 7, 9, 12, 23 and 32 are dual channel, each mapped to the folder type
		// shown. For any other filter type the method returns without changes.
		switch(Job.getMeasType().getFilterType())
		{
			case 7:
				nType = 4007;
				break;
			case 9:
				nType = 4003;
				break;
			case 12:
				nType = 4005;
				break;
			case 23:
				nType = 4006;
				break;
			case 32:
				nType = 4004;
				break;
		}
		if (nType != -1)
		{
			Element MeasFolder = new Element("treenode");
			MeasFolder.setAttribute("name", Job.getNodeName());
			MeasFolder.setAttribute("type", "" + nType);

			// Referenz auf original Job:
			Element LinkElement1 = new Element("link");
			LinkElement1.setAttribute("refnodeid", "" + Job.getNodeId());
			MeasFolder.addContent(LinkElement1);

			// The second channel needs an id that is not in use, so getNewNodeId reserves a fresh
			// one.
			int nNewNodeId = getNewNodeId();
			Element LinkElement2 = new Element("link");
			LinkElement2.setAttribute("refnodeid", "" + nNewNodeId);
			LinkElement2.setAttribute("channel", "1");
			MeasFolder.addContent(LinkElement2);

			// Kopie vom angelegten Job:
			Element DataInfoElement = new Element("datainfo");
			DataInfoElement.setAttribute("setupid", "" + Job.getRefSettings());
			DataInfoElement.setAttribute("quantity", "" + valueOfYQuantity(Job.getMeasType()));
			DataInfoElement.setAttribute("kindofmeas", "" + valueOfXQuantity(Job.getMeasType(), Job.getSetup()));
			MeasFolder.addContent(DataInfoElement);

			Element NewTreeNode = new Element("treenode");
			NewTreeNode.setAttribute("id", "" + nNewNodeId);
			NewTreeNode.setAttribute("name", Job.getNodeName());
			NewTreeNode.setAttribute("type", "" + JobNodeTypes.valueOf(Job));
			
			Element InstElement = new Element("datanode");
			InstElement.setAttribute("setupid", "" + Job.getRefSettings());
			InstElement.setAttribute("quantity", "" + valueOfYQuantity(Job.getMeasType()));
			InstElement.setAttribute("kindofmeas", "" + valueOfXQuantity(Job.getMeasType(), Job.getSetup()));
			NewTreeNode.addContent(InstElement);
			
			// CurrentElement is the job's tree node, its parent is the measuring point's tree
			// node, and that element's parent receives the folder. That grandparent must carry a
			// numeric id attribute.
			Parent MP = CurrentElement.getParent();
			((Element)MP).addContent(NewTreeNode);

			Element MeasFolderParent = (Element)MP.getParent();
			Integer ID = new Integer(MeasFolderParent.getAttributeValue("id"));
			// Folders are inserted ahead of the existing children in creation order. The first
			// folder for parent 7 goes to index 0, the second to index 1, and so on.
			Integer Value = MeasFolderChildIndex.get(ID);
			if (Value == null)
				Value = 0;
			else
				Value++;
			MeasFolderChildIndex.put(ID, Value);
			MeasFolderParent.addContent(Value, MeasFolder);
		}
	}
	// ------------------------------------------------------------------------------------
	private Element createTemplateElement(TemplateInfo Info)
	{
		Element TemplateElement = new Element("template");
		TemplateElement.setAttribute("id", "" + Info.getTemplateId());
		// Template names are made unique across templates, and a missing name becomes Template.
		TemplateElement.setAttribute("name", checkName(Info.getTemplateName(), TemplateNames, "Template"));
		TemplateElement.setAttribute("vermajor", "" + Info.getVerMajor());
		TemplateElement.setAttribute("verminor", "" + Info.getVerMinor());
		if ((Info.getTemplateStrId() != null) && !Info.getTemplateStrId().trim().equals(""))
			TemplateElement.setAttribute("strid", Info.getTemplateStrId());
		if ((Info.getTemplateComment() != null) && !Info.getTemplateComment().trim().equals(""))
			TemplateElement.setAttribute("comment", Info.getTemplateComment());
		if (Info.getDoMultiTask() != 0)
			TemplateElement.setAttribute("multitask", "1");
		if (Info.getDoProductionTest() != 0)
			TemplateElement.setAttribute("productiontest", "1");
		return TemplateElement;
	}
	// ------------------------------------------------------------------------------------
	private int createTemplateParameterElement(TrendingParameter Param, Element ParentElement)
	{
		// Returns the parameter's user quantity, or -1 when nothing was written. tpType is offset
		// by 10, so parameter type 2 is written as 12.
		int nQuant = -1;
		if ((Param != null) && (ParentElement != null))
		{
			nQuant = Param.getUserQuantity();
			Element ParamElement = new Element("parameter");
			ParamElement.setAttribute("tpType", "" + (10 + Param.getParamType()));
			ParamElement.setAttribute("tpLevelType", "" + Param.getParamLevelType());
			ParamElement.setAttribute("minfreq", Formator.GetFormattedString(Param.getUserMinFreq()));
			ParamElement.setAttribute("maxfreq", Formator.GetFormattedString(Param.getUserMaxFreq()));
			if (Param.isUseOrders())
				ParamElement.setAttribute("tpLimitType", "1");
			else
				ParamElement.setAttribute("tpLimitType", "0");
			ParentElement.addContent(ParamElement);
		}
		return nQuant;
	}
	// ------------------------------------------------------------------------------------
	private void createTemplateEntry(TemplateEntry Entry, Element ParentElement)
	{
		if (Entry != null)
		{
			Element entry = new Element("templateentry");
			// Group numbers and the direction count as unset below 0. The position is written only
			// above 0 and the channel only above 1.
			if (Entry.getMPIndex() > 0)
				entry.setAttribute("position", "" + Entry.getMPIndex());
			if (Entry.getNlGroupNo() >= 0)
				entry.setAttribute("nlgroupno", "" + Entry.getNlGroupNo());
			if (Entry.getTriaxGroupNo() >= 0)
				entry.setAttribute("triaxgroupno", "" + Entry.getTriaxGroupNo());
			if (Entry.getTriaxDirection() >= 0)
				entry.setAttribute("triaxdirection", "" + Entry.getTriaxDirection());
			if (Entry.getMeasChannel() > 1)
				entry.setAttribute("measChannel", "" + Entry.getMeasChannel());
			ParentElement.addContent(entry);
		}
	}
	// ------------------------------------------------------------------------------------
	private Element createRouteElement(RouteInfo Info)
	{
		Element RouteElement = new Element("route");
		RouteElement.setAttribute("id", "" + Info.getId());
		RouteElement.setAttribute("name", checkName(Info.getName(), RouteNames, "Route"));
		// Route owners of 0 or less fall back to the handler's user id. An unmapped device type is
		// written as 0, and the creation time is stored in seconds.
		if (Info.getOwner() > 0)
			RouteElement.setAttribute("userid", "" + Info.getOwner());
		else
			RouteElement.setAttribute("userid", "" + nUserId);
		int nDeviceType = 0;
		if (DeviceTypeInfo.containsKey(Info.getRefDeviceTypeId()))
			nDeviceType = DeviceTypeInfo.get(Info.getRefDeviceTypeId());
		RouteElement.setAttribute("devicetype", "" + nDeviceType);
		RouteElement.setAttribute("creationtime", getDateAndTime(Info.getCreationTime() * 1000L));
		if ((Info.getComment() != null) && !Info.getComment().trim().equals(""))
			RouteElement.setAttribute("comment", Info.getComment());
		if (Info.isDownLast())
			RouteElement.setAttribute("downlast", "1");
		if (Info.isDownRef())
			RouteElement.setAttribute("downref", "1");
		if (Info.getMultitask() != 0)
			RouteElement.setAttribute("multitask", "1");
		if (Info.isLastMeasPerc())
			RouteElement.setAttribute("measpercent", "1");
			
		createRouteEntries(Info.getEntries(), RouteElement);
		return RouteElement;
	}
	// ------------------------------------------------------------------------------------
	private Element createUserElement(UserInfo Info)
	{
		Element userElem = new Element("user");
		userElem.setAttribute("id", "" + Info.getUserId());
		userElem.setAttribute("name", Info.getUserName());
		// The password attribute is written only when it is not blank, and suspended only when it
		// is non-zero.
		if ((Info.getPasswd() != null) && !Info.getPasswd().trim().equals(""))
			userElem.setAttribute("pwd", Info.getPasswd());
		if (Info.getSuspended() != 0)
			userElem.setAttribute("suspended", "1");
		return userElem;
	}
	// ------------------------------------------------------------------------------------
	private Element createGroupElement(UserGroup Info)
	{
		Element groupElem = new Element("group");
		groupElem.setAttribute("id", "" + Info.getUserGroupId());
		groupElem.setAttribute("name", Info.getUserGroupName());
		int groupType = Info.getGroupType();
		// Group types are remapped: -1 and 0 become 2, 3 becomes 0, and any other value, such as 1
		// or 5, becomes 1.
		switch (groupType)
		{
		case -1:
		case 0:
			groupType = 2;
			break;
		case 3:
			groupType = 0;
			break;
		default:
			groupType = 1;
			break;
		}
		groupElem.setAttribute("type", "" + groupType);
		if ((Info.getDescription() != null) && !Info.getDescription().trim().equals(""))
			groupElem.setAttribute("description", Info.getDescription());
		return groupElem;
	}
	// ------------------------------------------------------------------------------------
	private void createRouteEntries(RouteEntry[] Entries, Element ParentElement)
	{
		if ((Entries != null) && (Entries.length > 0))
		{
			for (int nCount=0;nCount<Entries.length;nCount++)
			{
				if (Entries[nCount] != null)
				{
					Element Entry = new Element("routeentry");
					Entry.setAttribute("treenodeid", "" + Entries[nCount].getMeasPointId());
					// The same rules as template entries apply: channel above 1, group numbers and
					// direction from 0, position above 0.
					if (Entries[nCount].getMeasChannel() > 1)
						Entry.setAttribute("measchannel", "" + Entries[nCount].getMeasChannel());
					if (Entries[nCount].getInPool() != 0)
						Entry.setAttribute("pool", "1");
					if (Entries[nCount].getNlGroupNo() >= 0)
						Entry.setAttribute("nlgroupno", "" + Entries[nCount].getNlGroupNo());
					if (Entries[nCount].getTriaxGroupNo() >= 0)
						Entry.setAttribute("triaxgroupno", "" + Entries[nCount].getTriaxGroupNo());
					if (Entries[nCount].getTriaxDirection() >= 0)
						Entry.setAttribute("triaxdirection", "" + Entries[nCount].getTriaxDirection());
					if (Entries[nCount].getMeasPointIndex() > 0)
						Entry.setAttribute("position", "" + Entries[nCount].getMeasPointIndex());
					ParentElement.addContent(Entry);
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createFF(int nNodeId, Element ParentElement)
	{
		// Only references by id are written here; the full definitions are in the FF document. The
		// bearing element name follows the use-factors flag of the bearings loaded per node.
		BearInfo[] Bear = BearInfosForNodes.get(nNodeId);
		GearInfo[] Gear = GearInfosForNodes.get(nNodeId);
		FreqSet[] Sets = FreqSetsForNodes.get(nNodeId);
		
		if ((Bear != null) && (Bear.length > 0))
		{
			for (int nCount=0;nCount<Bear.length;nCount++)
			{
				if (Bear[nCount] != null)
				{
					Element Entry = new Element("bear");
					if (Bear[nCount].isUseFactors())
						Entry.setName("beargeometric");
					else
						Entry.setName("bearfrequency");
					Entry.setAttribute("id", "" + Bear[nCount].getId());
					ParentElement.addContent(Entry);
				}
			}
		}
		if ((Gear != null) && (Gear.length > 0))
		{
			for (int nCount=0;nCount<Gear.length;nCount++)
			{
				if (Gear[nCount] != null)
				{
					Element Entry = new Element("gear");
					Entry.setAttribute("id", "" + Gear[nCount].getId());
					ParentElement.addContent(Entry);
				}
			}
		}
		if ((Sets != null) && (Sets.length > 0))
		{
			for (int nCount=0;nCount<Sets.length;nCount++)
			{
				if (Sets[nCount] != null)
				{
					Element Entry = new Element("freqset");
					Entry.setAttribute("id", "" + Sets[nCount].getId());
					ParentElement.addContent(Entry);
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private boolean createBearElement(BearInfo Info, Element ParentElement)
	{
		boolean geometric = false;
		if (Info != null)
		{
			// The element starts as beargeometric and is renamed by the branch below. Geometric
			// and frequency bearings keep their names unique in separate maps, so one of each kind
			// can share a name.
			Element BearElement = new Element("beargeometric");
			ParentElement.addContent(BearElement);
			BearElement.setAttribute("id", "" + Info.getId());
			if ((Info.getManufacturer() != null) && !Info.getManufacturer().trim().equals(""))
				BearElement.setAttribute("manufacturer", Info.getManufacturer());
			if (Info.isEditable())
				BearElement.setAttribute("editable", "1");
			if (Info.isUseFactors())
			{
				geometric = true;
				BearElement.setName("beargeometric");
				BearElement.setAttribute("name", checkName(Info.getName(), BearGeomNames, "Bear geometric"));
				BearElement.setAttribute("innerff", Formator.GetFormattedString(Info.getInnerFF()));
				BearElement.setAttribute("outerff", Formator.GetFormattedString(Info.getOuterFF()));
				BearElement.setAttribute("spinff", Formator.GetFormattedString(Info.getSpinFF()));
				BearElement.setAttribute("cageff", Formator.GetFormattedString(Info.getCageFF()));
			}
			else
			{
				BearElement.setName("bearfrequency");
				BearElement.setAttribute("name", checkName(Info.getName(), BearFreqNames, "Bear frequency"));
				BearElement.setAttribute("noofelements", "" + Info.getNoOfElements());
				BearElement.setAttribute("elementdiameter", Formator.GetFormattedString(Info.getElementDiameter()));
				BearElement.setAttribute("pitchdiameter", Formator.GetFormattedString(Info.getPitchDiameter()));
				BearElement.setAttribute("contactangle", Formator.GetFormattedString(Info.getContactAngle()));
			}
		}
		return geometric;
	}
	// ------------------------------------------------------------------------------------
	private void createGearElement(GearInfo Info, Element ParentElement)
	{
		if (Info != null)
		{
			 Element GearElement = new Element("gear");
			 ParentElement.addContent(GearElement);
			 GearElement.setAttribute("id", "" + Info.getId());
			 GearElement.setAttribute("name", checkName(Info.getName(), GearInfoNames, "Gear info"));
			 if ((Info.getManufacturer() != null) && !Info.getManufacturer().trim().equals(""))
				 GearElement.setAttribute("manufacturer", Info.getManufacturer());
			 GearElement.setAttribute("referencespeed", "" + Info.getReferenceSpeed());
			 GearElement.setAttribute("noofgearstages", "" + Info.getNoOfGearStages());
			 GearElement.setAttribute("noofshiftstages", "" + Info.getNoOfShiftStages());
			 GearElement.setAttribute("nooforbitalwheels", "" + Info.getNoOfOrbitalWheels());
			 GearElement.setAttribute("referenceshaft", "" + Info.getReferenceShaft());
			 GearElement.setAttribute("fixedtype", "" + Info.getFixedElement());
			 GearElement.setAttribute("inputtype", "" + Info.getInputElement());
			 GearElement.setAttribute("geartype", "" + Info.getGearType());
			 if (Info.isEditable())
				 GearElement.setAttribute("editable", "1");

			 // Gear wheels and the wheel-to-wheel stage connections become child elements of the
			 // gear; null entries are skipped.
			 GearWheel[] GearWheels = Info.getGearWheels();
			 if (GearWheels != null)
			 {
				 for (int nCount=0;nCount<GearWheels.length;nCount++)
				 {
					 if (GearWheels[nCount] != null)
					 {
						 Element GearWheelElement = new Element("gearwheel");
						 GearElement.addContent(GearWheelElement);
						 GearWheelElement.setAttribute("id", "" + GearWheels[nCount].getId());
						 GearWheelElement.setAttribute("noofteethordiameter", "" + GearWheels[nCount].getNoOfTeethOrDiameter());
						 GearWheelElement.setAttribute("rpmfactor", Formator.GetFormattedString(GearWheels[nCount].getRPMFactor()));
						 GearWheelElement.setAttribute("shaftindex", "" + GearWheels[nCount].getShaftIndex());
						 GearWheelElement.setAttribute("wheelindex", "" + GearWheels[nCount].getWheelIndex());
					 }
				 }
			 }
			 WheelWheel[] WheelWheels = Info.getWheelWheels();
			 if (WheelWheels != null)
			 {
				 for (int nCount=0;nCount<WheelWheels.length;nCount++)
				 {
					 if (WheelWheels[nCount] != null)
					 {
						 Element WheelWheelElement = new Element("wheelwheel");
						 GearElement.addContent(WheelWheelElement);
						 WheelWheelElement.setAttribute("gearwheelin", "" + WheelWheels[nCount].getGearWheelInID());
						 WheelWheelElement.setAttribute("gearwheelout", "" + WheelWheels[nCount].getGearWheelOutID());
						 WheelWheelElement.setAttribute("stagenumber", "" + WheelWheels[nCount].getStageNumber());
						 WheelWheelElement.setAttribute("noofbelts", "" + WheelWheels[nCount].getNoOfBelts());
						 WheelWheelElement.setAttribute("nooflinkagepieces", "" + WheelWheels[nCount].getNoOfLinkagePieces());
						 WheelWheelElement.setAttribute("nooflinkages", "" + WheelWheels[nCount].getNoOfLinkages());
						 WheelWheelElement.setAttribute("frictionslip", "" + WheelWheels[nCount].getFrictionSlip());
						 WheelWheelElement.setAttribute("beltlength", Formator.GetFormattedString(WheelWheels[nCount].getBeltLength()));
					 }
				 }
			 }
		}
	}
	// ------------------------------------------------------------------------------------
	private void createFreqSetElement(FreqSet Info, Element ParentElement)
	{
		if (Info != null)
		{
			Element FreqSetElement = new Element("freqset");
			ParentElement.addContent(FreqSetElement);
			FreqSetElement.setAttribute("id", "" + Info.getId());
			FreqSetElement.setAttribute("name", checkName(Info.getName(), FreqSetNames, "Freq set"));
			Frequency[] Frequencies = Info.getFrequencies();
			if ((Frequencies != null) && (Frequencies.length > 0))
			{
				for (int nCount=0;nCount<Frequencies.length;nCount++)
				{
					if (Frequencies[nCount] != null)
					{
						Element Frequency = new Element("frequency");
						FreqSetElement.addContent(Frequency);
						// Frequency names are written as they are, without making them unique.
						Frequency.setAttribute("name", Frequencies[nCount].getName());
						Frequency.setAttribute("value", Formator.GetFormattedString(Frequencies[nCount].getValue()));
						if (Frequencies[nCount].isFix())
							Frequency.setAttribute("fix", "1");
					}
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createAlarmInfos(int nJobId, boolean bSpectrum, Element ParentElement)
	{
		AlarmInfo[] AInfos = AlarmInfos.get(nJobId);
		if (AInfos != null)
		{
			// There is one alarminfo element per type and level pair, keyed by the two numbers
			// joined as text: type 2 level 3 gives 23. Both parts are single digits, so keys
			// cannot collide.
			HashMap<String, Element> alarmElemMap = new HashMap<String, Element>();
			for (int nIx=0;nIx<AInfos.length;nIx++)
			{
				if (AInfos[nIx] != null)
				{
					boolean bUpper = false;
					Element alarmElem = null;
					int nAlarmType = 0;
					int nAlarmLevel = 0;
					
					// Negative alarm types are lower limits, positive ones upper limits
					switch(AInfos[nIx].getAlarmType())
					{
						// A negative type and its positive counterpart map to the same exported
						// type: -4 and 4 both give 2, so a lower and an upper limit end up on one
						// element. Type 1 gives an upper limit of type 0, while -1 and any value
						// outside -9 to 9 fall to the default, a lower limit of type 0.
						case -9:
							nAlarmType = 8;
							break;
						case -8:
							nAlarmType = 7;
							break;
						case -7:
							nAlarmType = 6;
							break;
						case -6:
							nAlarmType = 3;
							break;
						case -5:
							nAlarmType = 1;
							break;
						case -4:
							nAlarmType = 2;
							break;
						case -3:
							nAlarmType = 4;
							break;
						case -2:
							nAlarmType = 5;
							break;
						case 1:
							nAlarmType = 0;
							bUpper = true;
							break;
						case 2:
							nAlarmType = 5;
							bUpper = true;
							break;
						case 3:
							nAlarmType = 4;
							bUpper = true;
							break;
						case 4:
							nAlarmType = 2;
							bUpper = true;
							break;
						case 5:
							nAlarmType = 1;
							bUpper = true;
							break;
						case 6:
							nAlarmType = 3;
							bUpper = true;
							break;
						case 7:
							nAlarmType = 6;
							bUpper = true;
							break;
						case 8:
							nAlarmType = 7;
							bUpper = true;
							break;
						case 9:
							nAlarmType = 8;
							bUpper = true;
							break;
						default:
							nAlarmType = 0;
							break;
					}
					if (!bSpectrum)
					{
						// Alarm, warning and, when enabled, pre-warning values map to levels 2, 3
						// and 4, and invalid values add nothing. The label and color come from
						// whichever info first creates the element for a key.
						for (int nCount=0;nCount<3;nCount++)
						{
							double alarmValue;
							int alarmColor;
							switch (nCount)
							{
								case 0:
									alarmValue = AInfos[nIx].getAlarmValue();
									alarmColor = AInfos[nIx].getAlarmColor();
									nAlarmLevel = 2;
									break;
								case 1:
									alarmValue = AInfos[nIx].getWarnValue();
									alarmColor = AInfos[nIx].getWarnColor();
									nAlarmLevel = 3;
									break;
								default:
									if (AInfos[nIx].getUsePreWarn() != 0)
									{
										alarmValue = AInfos[nIx].getPreWarnValue();
										alarmColor = AInfos[nIx].getPreWarnColor();
										nAlarmLevel = 4;
									}
									else
										continue;
							}
							if (AlarmConstants.IsValid(alarmValue))
							{
								alarmElem = alarmElemMap.get(nAlarmType + "" + nAlarmLevel);
								if (alarmElem == null)
								{
									alarmElem = new Element("alarminfo");
									alarmElem.setAttribute("alarmname", AInfos[nIx].getLabel());
									alarmElem.setAttribute("alarmtype", "" + nAlarmType);
									alarmElem.setAttribute("alarmlevel", "" + nAlarmLevel);
									alarmElem.setAttribute("alarmcolor", "" + alarmColor);
									alarmElemMap.put(nAlarmType + "" + nAlarmLevel, alarmElem);
									ParentElement.addContent(alarmElem);
								}
								// Writing into an existing element replaces any earlier bound on
								// the same side.
								if (bUpper)
									alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(alarmValue));
								else
									alarmElem.setAttribute("lowervalue", Formator.GetFormattedString(alarmValue));
							}
						}
					}
					else
					{
						// Spectrum jobs export their alarm groups, with the nested bands, instead
						// of limit values.
						AlarmGroup[] Groups = AInfos[nIx].getAlarmGroups();
						if ((Groups != null) && (Groups.length > 0))
						{
							for (int nGroup=0;nGroup<Groups.length;nGroup++)
							{
								if (Groups[nGroup] != null)
								{
									Element GroupElement = new Element("alarmgroup");
									ParentElement.addContent(GroupElement);
									GroupElement.setAttribute("groupname", Groups[nGroup].getName());
									createAlarmBands(Groups[nGroup].getBands(), GroupElement, AInfos[nIx]);
								}
							}
						}
					}
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createAlarmBands(AlarmBand[] Bands, Element ParentElement, AlarmInfo aInfo)
	{
		if ((Bands != null) && (Bands.length > 0))
		{
			for (int nIx=0;nIx<Bands.length;nIx++)
			{
				if (Bands[nIx] != null)
				{
					Element BandElement = new Element("alarmband");
					ParentElement.addContent(BandElement);
					// Each band id is recorded so that trend task nodes later in the run can
					// appear as bandnode elements.
					BandIds.add(Bands[nIx].getId());
					BandElement.setAttribute("bandid", "" + Bands[nIx].getId());
					BandElement.setAttribute("bandname", Bands[nIx].getName());
					BandElement.setAttribute("bandwidth", Formator.GetFormattedString(Bands[nIx].getBandWidth()));
					BandElement.setAttribute("centrex", Formator.GetFormattedString(Bands[nIx].getCentreX()));
					BandElement.setAttribute("calctype", "" + Bands[nIx].getYFlags());
					BandElement.setAttribute("deltax", Formator.GetFormattedString(Bands[nIx].getDeltaX()));

					if (Bands[nIx].getBandType() > 0)
						BandElement.setAttribute("bandtype", "" + Bands[nIx].getBandType());
					// Source type 2 is written as 0 and 1 as 1; other values write nothing.
					if (Bands[nIx].getBandSrcType() == 2)
						BandElement.setAttribute("bandsrctype", "0");
					if (Bands[nIx].getBandSrcType() == 1)
						BandElement.setAttribute("bandsrctype", "1");
					if (Bands[nIx].getIsXFixed() != 0)
						BandElement.setAttribute("absolute", "1");
					if (Bands[nIx].getMaskBand() != 0)
						BandElement.setAttribute("maskband", "1");
					if ((Bands[nIx].getBandCoeff() != null) && !Bands[nIx].getBandCoeff().trim().equals(""))
						BandElement.setAttribute("bandcoeff", Bands[nIx].getBandCoeff());
					if (Bands[nIx].getDownloadToDevice() != 0)
						BandElement.setAttribute("downloaded", "1");

					// The nine limit checks follow one pattern. Operating states 1, 2 and 3 give
					// alarm types 9, 10 and 11, and alarm, warning and pre-warning give levels 2,
					// 3 and 4. All of them use the parent info's alarm color and are written as
					// upper values.
					if (AlarmConstants.IsValid(Bands[nIx].getOs1AlarmYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "9");
						alarmElem.setAttribute("alarmlevel", "2");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs1AlarmYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs1WarnYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "9");
						alarmElem.setAttribute("alarmlevel", "3");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs1WarnYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs1PreWarnYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "9");
						alarmElem.setAttribute("alarmlevel", "4");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs1PreWarnYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs2AlarmYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "10");
						alarmElem.setAttribute("alarmlevel", "2");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs2AlarmYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs2WarnYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "10");
						alarmElem.setAttribute("alarmlevel", "3");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs2WarnYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs2PreWarnYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "10");
						alarmElem.setAttribute("alarmlevel", "4");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs2PreWarnYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs3AlarmYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "11");
						alarmElem.setAttribute("alarmlevel", "2");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs3AlarmYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs3WarnYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "11");
						alarmElem.setAttribute("alarmlevel", "3");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs3WarnYCalc()));
						BandElement.addContent(alarmElem);
					}
					if (AlarmConstants.IsValid(Bands[nIx].getOs3PreWarnYCalc()))
					{
						Element alarmElem = new Element("alarminfo");
						alarmElem.setAttribute("alarmname", Bands[nIx].getName());
						alarmElem.setAttribute("alarmtype", "11");
						alarmElem.setAttribute("alarmlevel", "4");
						alarmElem.setAttribute("alarmcolor", "" + aInfo.getAlarmColor());
						alarmElem.setAttribute("uppervalue", Formator.GetFormattedString(Bands[nIx].getOs3PreWarnYCalc()));
						BandElement.addContent(alarmElem);
					}
					// Child bands recurse with the same alarm info, so their ids are recorded too.
					if (Bands[nIx].getChildAlarmBands() != null)
						createAlarmBands(Bands[nIx].getChildAlarmBands(), BandElement, aInfo);
				}
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private void createOnlineDeviceMP(MPNode Node, Element MPElement)
	{
		// Points without a positive device type id and device id get no bank, mux or channel
		// attributes.
		if ((Node != null) && (Node.getRefDeviceTypeId() > 0) && (Node.getRefDeviceId() > 0))
		{
			try
			{
				int nMPChannel = -1, nMPMuxNo = -1, nBankNo = -1;

				// Channel, mux and bank numbers are encoded in the trailing digits of the user defined id
				String szUserId = Node.getUserDefId();

				// Device type 1 uses one digit for each value: for user def id A213 the channel is
				// 3, the mux 1 and the bank 2. Other mapped types use two digits for the channel:
				// 2112 gives channel 12, mux 1 and bank 2.
				Integer Type = DeviceTypeInfo.get(Node.getRefDeviceTypeId());
				if ((Type != null) && (Type.intValue() == 1))
				{
					String szTemp = szUserId.substring(szUserId.length() - 1, szUserId.length());
					nMPChannel = new Integer(szTemp).intValue();
					szTemp = szUserId.substring(szUserId.length() - 2, szUserId.length() - 1);
					nMPMuxNo = new Integer(szTemp).intValue();
					szTemp = szUserId.substring(szUserId.length() - 3, szUserId.length() - 2);
					nBankNo = new Integer(szTemp).intValue();
				}
				else if (Type != null)
				{
					String szTemp = szUserId.substring(szUserId.length() - 2, szUserId.length());
					nMPChannel = new Integer(szTemp).intValue();
					szTemp = szUserId.substring(szUserId.length() - 3, szUserId.length() - 2);
					nMPMuxNo = new Integer(szTemp).intValue();
					szTemp = szUserId.substring(szUserId.length() - 4, szUserId.length() - 3);
					nBankNo = new Integer(szTemp).intValue();
				}
				// Values of 1 or less are not written, so the mux 1 in the examples is left out.
				// An id that is too short or not numeric throws before any attribute is set, and
				// the error is only logged.
				if (nBankNo > 1)
					MPElement.setAttribute("bankno", "" + nBankNo);
				if (nMPMuxNo > 1)
					MPElement.setAttribute("muxno", "" + nMPMuxNo);
				if (nMPChannel > 1)
					MPElement.setAttribute("channelno", "" + nMPChannel);
			}
			catch(Exception Exc)
			{
				if (Logger != null && Logger.isErrorEnabled())
					Logger.error(Exc.getMessage());
			}
		}
	}
	// ------------------------------------------------------------------------------------
	private int getNewNodeId()
	{
		// Ids start at 1000 and skip reserved ones. With 1000 and 1001 reserved the result is
		// 1002, which is then reserved, so the next call returns 1003 or higher.
		int nNewNodeId = 999;
		do
		{
			nNewNodeId++;
		} while (ReservedNodeIds.contains(nNewNodeId));
		ReservedNodeIds.add(nNewNodeId);
		return nNewNodeId;
	}
	// ------------------------------------------------------------------------------------
	private String getDateAndTime(long lTime)
	{
		// Date and time are formatted separately in MEDIUM style with fixed locales, independent
		// of the default locale set during the export, then joined with T and given a trailing Z.
		Date NewDate = new Date(lTime);
		DateFormat DateInst = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("pl","pl"));
		String szDateString  = DateInst.format(NewDate);
		DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
		String szTimeString = TimeInst.format(NewDate);
		return szDateString + "T" + szTimeString + "Z";
	}
	// ------------------------------------------------------------------------------------
	private int valueOfYQuantity(MeasType Type)
	{
		// The checks run in order and the first match wins. -1 is returned only when Type is null
		// and none of the checks matches.
		int nType = -1;
		if (MeasDataAscertainment.IsCavitation(Type))
			nType = 0;
		else if (MeasDataAscertainment.IsBearing(Type))
			nType = 0;
		else if (MeasDataAscertainment.IsVisualInspection(Type))
			nType = 4;
		else if ((Type != null) && (Type.getFilterType() == 13))
			nType = 7;
		else if (Type != null)
		{
			switch(Type.getQuantity())
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
					nType = Type.getQuantity();
					break;
				case 4:
				{
					nType = Type.getQuantity();
					// Quantity 4 becomes 7 only for filter type 0 with filter object 5. Quantities
					// 0 to 3 and 5 pass through unchanged, and any other quantity becomes 4.
					if ((Type.getFilterType() == 0) && (Type.getFilterObject() == 5))
						nType = 7;
					break;
				}
				default:
					nType = 4;
					break;
			}
		}
		return nType;
	}
	// ------------------------------------------------------------------------------------
	private int valueOfXQuantity(MeasType Type, MeasSetup Setup)
	{
		// The checks run top down and the first match decides, so filter type 5 always gives 47. A
		// calculated type is reached only when none of the earlier kinds matches.
		int nType = -1;
		if ((Type != null) && (Type.getFilterType() == 5))
			nType = 47;
		else if (MeasDataAscertainment.IsCoastAVS(Type))
			nType = 46;
		else if (MeasDataAscertainment.IsCoastSpectrum(Type))
			nType = 7;
		else if (MeasDataAscertainment.IsCavitation(Type))
			nType = 51;
		else if (MeasDataAscertainment.IsVibration(Type))
			nType = 40;
		else if (MeasDataAscertainment.IsBearing(Type))
			nType = 41;
		else if (MeasDataAscertainment.IsBalance(Type))
			nType = 42;
		else if (MeasDataAscertainment.IsPhase(Type))
		{
			switch(Type.getFilterType())
			{
				case 32:
					nType = 44;
					break;
				default:
					nType = 43;
					break;
			}
		}
		else if (MeasDataAscertainment.IsVisualInspection(Type))
			nType = 45;
		else if (MeasDataAscertainment.IsTrack(Type))
			nType = 50;
		else if (MeasDataAscertainment.IsCavitation(Type))
			nType = 51;
		else if (MeasDataAscertainment.IsCalculated(Type))
			nType = 1;
		else if (MeasDataAscertainment.IsOrbit(Type))
			nType = 30;
		else if (MeasDataAscertainment.IsSpectrum(Type) && MeasDataAscertainment.IsEnvelope(Type, Setup))
			nType = 2;
		else if (MeasDataAscertainment.IsTimeSignal(Type))
			nType = 20;
		else if (Type != null)
		{
			// The remaining types map by filter type: 19 gives 3 and 28 gives 6, and unlisted
			// filter types give 0.
			switch(Type.getFilterType())
			{
				case 1:
				case 8:
				case 27:
				case 31:
					nType = 1;
					break;
				case 19:
					nType = 3;
					break;
				case 20:
				case 21:
					nType = 4;
					break;
				case 28:
					nType = 6;
					break;
				default:
					nType = 0;
					break;
			}
		}
		return nType;
	}
	// ------------------------------------------------------------------------------------
	private String checkName(String name, HashMap<String, Integer> nameMap, String defaultName)
	{
		// A null name becomes the default. Names are trimmed, then suffixed from _2 upward until
		// unused: Pump, Pump, Pump gives Pump, Pump_2, Pump_3. Each chosen name is recorded, so a
		// later literal Pump_2 becomes Pump_2_2.
		if (name == null)
			name = defaultName;
		name = name.trim();
		String tmp = name;
		int nCounter = 2;
		while (nameMap.containsKey(name))
		{
			name = tmp + "_" + nCounter;
			nCounter++;
		}
		nameMap.put(name, 0);
		return name;
	}
	// ------------------------------------------------------------------------------------
	private File ExportDir;
	/**
	 * The context is fixed per instance by the constructor and used in every DAO lookup and output
	 * file name.
	 */
	private String szContext;
	/**
	 * False during the main tree walk and true once createWarehouseDoc starts; each export resets
	 * it.
	 */
	private boolean bWarehouse;
	private int nUserId;
	private NumberFormator Formator;
	private TreeExportInfo ExportInfo;
	/**
	 * The number of digits passed to NumberFormator for every formatted number.
	 */
	private static final int NUMBER_OF_DIGITS = 3;
	private Document TreeDoc = null;
	private Document FFDoc = null;
	private Document EventDoc = null;
	private Document SensorDoc = null;
	private Document WarehouseDoc = null;
	/**
	 * Node ids that getNewNodeId must not hand out. The list is seeded from the tree builder and
	 * grows with each new id.
	 */
	private List<Integer> ReservedNodeIds;
	/**
	 * The stored value is the index of the last inserted folder, not a count: it is 0 after the
	 * first folder.
	 */
	private HashMap<Integer, Integer> MeasFolderChildIndex; // Parentnode-ID, ChildCount
	// ------------------------------------------------------------------------------------
	private HashMap<Integer, MultiView[]> MultiViews; // Key: Nodeid
	private HashMap<Integer, Marker[]> EventMarker;
	/**
	 * Maps a DAO device type id to its new type number, only for the types exported by
	 * createDevices.
	 */
	private HashMap<Integer, Integer> DeviceTypeInfo;
	/**
	 * Exported devices by device id, used to decide whether a measuring point may reference its
	 * device.
	 */
	private HashMap<Integer, Device> DeviceInfo;
	/**
	 * Node ids of the MMM jobs that reference each template id.
	 */
	private HashMap<Integer, List<Integer>> MMMTemplateLinks;
	/**
	 * Trend parameters by user def id, filled from MMM folder nodes and read by job nodes in
	 * warehouse mode.
	 */
	private HashMap<String, TrendingParameter> TrendParams;
	// ------------------------------------------------------------------------------------
	private HashMap<Integer, BearInfo[]> BearInfosForNodes;
	private HashMap<Integer, GearInfo[]> GearInfosForNodes;
	private HashMap<Integer, FreqSet[]> FreqSetsForNodes;
	private HashMap<Integer, AlarmInfo[]> AlarmInfos; // JobInfo-ID, AlarmInfo
	private HashMap<Integer, NodeFile[]> AllNodeFiles; // Parent-ID, NodeFiles
	private HashMap<Integer, NodeBitmap[]> NodeBitmaps; // Parent-ID, NodeBitmaps
	/**
	 * Ids of every alarm band written so far; trend task nodes check this list.
	 */
	private List<Integer> BandIds;
	/**
	 * Loaded once per export and used both for the warehouse template trees and for template
	 * entries on measuring points.
	 */
	private TemplateInfo[] TemplateInfos;
	// ------------------------------------------------------------------------------------
	private HashMap<String, Integer> TemplateNames;
	/**
	 * There is one name map per exported kind. Only the keys matter, and every value is 0.
	 */
	private HashMap<String, Integer> EventNames;
	private HashMap<String, Integer> BearFreqNames;
	private HashMap<String, Integer> BearGeomNames;
	private HashMap<String, Integer> FreqSetNames;
	private HashMap<String, Integer> GearInfoNames;
	private HashMap<String, Integer> RouteNames;
	private HashMap<String, Integer> DeviceNames;
	private HashMap<String, Integer> SensorNames;
	// ------------------------------------------------------------------------------------
	private static Logger Logger = DaoAccessComponent.ServerLogger;
}
