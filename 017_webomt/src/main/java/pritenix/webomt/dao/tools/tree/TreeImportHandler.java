/*
 * Copies an OMT tree, with its templates and dependent data, into a target context inside one
 * transaction. The tree comes either from a source context or from a tree supplied in memory.
 * DoImport picks the OMT, Prism, SAP or doc root path. Each path first writes shared reference
 * data such as meas types, setups, frequency markers, devices and sensors, filling old-to-new id
 * maps, and then walks the node tree with ImportOMTNodes, which saves every node and rewrites its
 * references through those maps. References to nodes or templates not yet saved are queued and
 * resolved afterwards, while the field nReturn carries the status that a failing step sets before
 * it throws.
 */
package pritenix.webomt.dao.tools.tree;

import com.ibatis.dao.client.DaoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.beans.RefId;
import pritenix.webomt.dao.beans.RefValue;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.GearInfoDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.MMMJobDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.dao.iface.OperatingStateDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TemplateInfoDao;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.dao.tools.sensor.SensorComparator;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmInfoBaseData;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.ostates.OperatingState;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.MultiView;
import pritenix.webomt.data.tree.NodeBitmap;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TemplateEntry;
import pritenix.webomt.data.tree.TemplateInDevice;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.job.DataHistory;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.tree.job.JobComments;
import pritenix.webomt.data.tree.job.JobDeviceInstructions;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;
import pritenix.webomt.data.tree.job.TrendingParameter;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineSignalRef;
import pritenix.webomt.prism.Prism4OmtConvertor;
import pritenix.webomt.srv.session.LoginException;

/** This class handles the import/export mechanism for OMT tree infos.
 */
public class TreeImportHandler extends DaoFactory implements ErrorCodes
	{
	//==============================================================
	//	CONSTRUCTORS
	//==============================================================
	
	/** Creates an instance for the tree import/export into the given target context. <br>
	 * Call {@link #DoImport(OMTTreeInfo, boolean)} afterwards to execute the import. 
	 * @param szContext the name of the target context
	 * @param nUserId the user id within the target context
	 * @throws DaoException if the target context name is invalid
	 * @see #TreeImportHandler(String, String, int, int)
	 */
	public TreeImportHandler(String szContext, int nUserId) throws DaoException
		{
		// The target name is checked against the configured DAO contexts before any field is set;
		// the null test comes first, so ExistsDaoContextName is never called with null.
		if ( szContext==null || !DaoConfig.ExistsDaoContextName(szContext) )
			throw new DaoException("Target context param is invalid!");
		
		szTargetContext = szContext;
		nUserIdTargetContext = nUserId;
		// Init creates every id map and source cache. Its own Init2 call loads nothing here,
		// because neither the source context nor the tree info is set yet.
		Init();
		}	

	/** Creates an instance for the tree import/export. This constructor can be used to request data from another
	 * source context. <br>
	 * Call {@link #DoImport(OMTTreeInfo, boolean)} afterwards to execute the import. 
	 * @param szTargetContext the name of the target context the data should be stored to
	 * @param szSourceContext the name of the source context the data should be requested
	 * @param nUserIdSourceContext the user id within the source context
	 * @param nUserIdTargetContext the user id within the target context
	 * @throws DaoException if the source or target context name is invalid
	 */
	public TreeImportHandler(String szTargetContext, String szSourceContext, int nUserIdSourceContext, int nUserIdTargetContext) throws DaoException
		{
		// Delegates to the target constructor first, so the target is validated and all id maps
		// exist before the source name is checked. With the two-argument constructor
		// szSourceContext stays null, and every source lookup guarded by a non-null context,
		// including the caches in Init2, is skipped.
		this(szTargetContext, nUserIdTargetContext);
		if ( szSourceContext==null || !DaoConfig.ExistsDaoContextName(szSourceContext) )
			throw new DaoException("Source context param is invalid!");
		
		// The explicit this is needed because the parameters shadow the fields of the same names.
		// Init2 ran in the delegated constructor while the source was still null, so the source
		// caches are only loaded by the Init2 call in DoImport.
		this.szSourceContext = szSourceContext; 
		this.nUserIdSourceContext = nUserIdSourceContext;
		}
	
	//==============================================================
	//	INTERFACE
	//==============================================================

	/** Calls {@link #DoImport(OMTTreeInfo, boolean, UserGroup[])}.
	 */
	public int DoImport(OMTTreeInfo RootNodeInfos, boolean bNewDb)
		{
		// A null group array makes UpdateGroupRights fall back to a single default group before it
		// adds the further groups of the target context.
		return DoImport(RootNodeInfos, bNewDb, null);
		}

	/** Start the tree import/export for the data infos given within the <code>RootNodeInfos</code> param. Binding user 
	 * infos can be given via the <code>SelectedUserGroups</code> param. <br>
	 * If <code>bNewDb</code> is set to true that means that the target db is initially blank.<br>
	 * For all written location, aggregat and machine nodes group rights will be set for the groups given within
	 * the <code>SelectedUserGroups</code> param and all further groups of the target context.<br>
	 * If target and source db versions aren't equal => error!
	 * @param RootNodeInfos tree infos for import
	 * @param bNewDb determines if target db is blank
	 * @param SelectedUserGroups optional user groups that should be given access for imported nodes
	 * @return 1 on success
	 */
	public int DoImport(OMTTreeInfo RootNodeInfos, boolean bNewDb, UserGroup[] SelectedUserGroups)
		{
		if ( Logger!=null && Logger.isErrorEnabled() )
			Logger.info("Tree im/export started");

		// The status is reset for each call. Every failing helper stores its own error code here
		// before throwing, and the catch below only replaces the value when it is still 1.
		nReturn = 1;
		this.bNewDb = bNewDb;
		TreeInfo = RootNodeInfos;
		// TreeInfo is replaced before Init2 runs, so the source caches are loaded for the flags of
		// this tree info; a cache already filled by an earlier call on this instance is kept as it
		// is.
		Init2();
		boolean bEndTransaction = false;
	
		try
			{
			if ( TreeInfo!=null )
				{
				// The transaction is started only when a tree info is given, and the flag is set
				// right after, so the finally block ends exactly the transactions that were
				// started. With a null tree info the method returns 1 without touching the
				// database.
				DaoConfig.StartTransaction(szTargetContext);
				// Every import type, the doc root import included, ends the transaction in the
				// finally block.
				bEndTransaction = true;
				// The target user is read once here; ImportTemplateInfos later writes its user
				// name as owner of each saved template.
				UserInfTargetContext = GetUserInfoDao(szTargetContext).GetUsersInfos(nUserIdTargetContext);
			
				// Only the types 0 to 3 are handled; any other type writes nothing but still
				// passes the status 1 to HandleTransaction.
				switch ( TreeInfo.getOMTTreeInfoType() )					
					{
					case 0 : // OMT
						OMTImport();
						// Group rights are updated only after the whole tree is saved, because
						// ImportOMTNodes collects the new ids of location, aggregat and machine
						// nodes in NodeIdsForGroupRights as it goes.
						UpdateGroupRights(SelectedUserGroups);
					break;					
					case 1 : // Prism
						PrismImport();
						UpdateGroupRights(SelectedUserGroups);
					break;	
					case 2 : // SAP
						SAPImport();
						UpdateGroupRights(SelectedUserGroups);
					break;
					case 3 : // doc root
						// ImportTemplate replaces TreeInfo with a fresh info of type 3 and catches
						// its own exceptions, so a failure there shows only in nReturn. With a
						// null info only the node tree is written, and no group rights are updated
						// for this type.
						ImportTemplate(null, TreeInfo.getRoot());
					break;
					}

				// Reached only when no exception escaped the import; the final status, 1 or the
				// code stored by a helper, is handed to DaoConfig with the context. After an
				// exception this call is skipped and only EndTransaction runs.
				DaoConfig.HandleTransaction(szTargetContext, nReturn);				
				}	
			}
		catch(Exception Exc)
			{
			if ( Logger!=null && Logger.isErrorEnabled() )
				Logger.error("Tree import failed! " + Exc.getMessage());
			// Helpers store their own code in nReturn before throwing. -101 is used only when the
			// status is still 1, for example when a runtime exception from a DAO or a null
			// reference stopped the import without a code.
			if( nReturn==1 )				
				nReturn = -101;
			}
		finally
			{
			if ( bEndTransaction )
				DaoConfig.EndTransaction(szTargetContext);
			}
		
		if ( Logger!=null && Logger.isErrorEnabled() )
			Logger.info("Tree im/export finished");
		return nReturn;
		}
 
	/** Imports new BASE template with the defined tree structure in the doc root node.
	 * @param Info the infos about the base template other than the tree structure
	 * @param Node the defined tree structure of the base template
	 * @return 1 on success
	 * @throws DaoException if there exists an access error to a mapped dao
	 */
	public int ImportTemplate(TemplateInfo Info, OMTNode Node) throws DaoException
		{
		// The status is reset because this method is also called from DoImport for doc root
		// imports, where it shares nReturn with the caller.
		nReturn = 1;
		
		try
			{
			// A fresh tree info of type 3 replaces any tree info set before, with only alarm
			// infos, devices and sensor infos enabled. Init2 then loads only the matching source
			// caches, and only when a source context was given at construction.
			TreeInfo = new OMTTreeInfo();
			TreeInfo.setOMTTreeInfoType(3);
			TreeInfo.setAlarmInfos(true);
			TreeInfo.setDevices(true);
			TreeInfo.setSensorInfos(true);					
			Init2();

			// Every node is written as new, since bNewParent is true, with its user defined id
			// cleared. The null context skips every lookup that goes through the context
			// parameter, so the data comes from the node objects.
			ImportOMTNodes(Node, true, true, null);
			if ( Info!=null )
				{
				TemplateInfo[] Infos = new TemplateInfo[1];
				Infos[0] = Info;
				// After ImportOMTNodes the root carries its new id, so the template info points at
				// the saved base node. For type 3, ImportTemplateInfos does not map this id
				// through NodeIds again.
				Infos[0].setBaseTreeNodeId(Node.getNodeId());
				ImportTemplateInfos(Infos);
				}
			}
		catch(Exception DExc)
			{
			if ( Logger!=null && Logger.isErrorEnabled() )
				Logger.error("Import base template failed! " + DExc.getMessage());
			// The exception is not rethrown, so a failure is reported only through the returned
			// status.
			if( nReturn==1 )				
				nReturn = -101;				
			}
		
		return nReturn;
		}
	
	//==============================================================
	//	PRIVATE
	//==============================================================
	
	// Prism
	
	private void PrismImport() throws DaoException
		{
		File ImportFile = null;
		
		try
			{
			// The two setups are looked up by fixed setup numbers in the target context itself.
			// Either entry may be null, and such entries are skipped below.
			MeasSetup[] NeededSetups = CreateNeededMeasSetups(szTargetContext);
			MeasType[] NeededTypes = null;
			// HNeededSetups maps setup number to setup and is handed to the converter; Temp
			// collects the setups' meas types once per meas id.
			HashMap HNeededSetups = new HashMap();
			if ( NeededSetups!=null )
				{
				HashMap Temp = new HashMap();
				for( int nSetup = 0; nSetup<NeededSetups.length; nSetup++ )
					{
					MeasSetup Setup = NeededSetups[nSetup];
					
					if ( Setup!=null )
						{
						HNeededSetups.put(Setup.getSetupNumber(), Setup);
						MeasType Type = Setup.getType();
						if ( Type!=null && !Temp.containsKey(Type.getMeasId()) )					
							Temp.put(Type.getMeasId(), Type);
						}					
					}
				
				// The distinct types are copied into an array in the map's iteration order.
				// NeededTypes stays null when no setup had a type, and ImportMeasTypes then writes
				// nothing.
				if ( Temp.size()>0 )
					{
					NeededTypes = new MeasType[Temp.size()];
					Iterator It = Temp.keySet().iterator();
					int nCount = 0;
					
					while( It.hasNext() )
						{					
						NeededTypes[nCount] = (MeasType)Temp.get(It.next());
						nCount++;
						}
					}
				}
			
			// The converter reads from a file, so the uploaded bytes of the tree info are written
			// to a temporary file first. The directory and file creation guards cover a temp
			// location that does not exist yet.
			ImportFile = File.createTempFile("prism", ".txt");
			File ParentFile = ImportFile.getParentFile();
			if ( !ParentFile.exists() )
				ParentFile.mkdirs();
			if ( !ImportFile.exists() )
				ImportFile.createNewFile();							
			FileOutputStream OutStream = new FileOutputStream(ImportFile);
			OutStream.write(TreeInfo.getImportFile());
			OutStream.close();

			Prism4OmtConvertor Converter = new Prism4OmtConvertor(ImportFile, HNeededSetups);
			OMTNode Root = Converter.GetOmtData();
			BearInfo[] infos = Converter.GetBearInfo();
			// The file is deleted as soon as the converter has parsed it. The second delete after
			// the try covers the cases where an IOException or an IllegalStateException ended the
			// block before this line.
			ImportFile.delete();
			Converter = null;
			// The converted root is placed under the chosen target node, after the previous node
			// given in the tree info.
			Root.setRefParent(TreeInfo.getTargetNode());
			Root.setRefPrevious(TreeInfo.getRefPreviousNode());
			
			// The target node is checked only after the conversion. When it is missing,
			// TREE_NODE_NOT_EXISTS is stored before throwing, so DoImport returns that code rather
			// than -101.
			OMTNode Parent = GetTreeInfoDao(szTargetContext).GetTreeNode(TreeInfo.getTargetNode());
			if ( Parent==null )
				{
				nReturn = TREE_NODE_NOT_EXISTS;
				throw new DaoException("Target tree node is not available!");			
				}
		
			// The order matters. Setups are mapped through MeasTypeMap, and nodes through
			// MeasTypeMap, MeasSetupMap and BearInfoMap, so types, setups and bear infos must be
			// written before the nodes. The nodes are saved with cleared user defined ids and no
			// source context.
			ImportMeasTypes(NeededTypes);
			ImportMeasSetups(NeededSetups, null);
			ImportFreqMarkers(infos, 1);
			ImportOMTNodes(Root, true, false, null);
			Root = null;
			}
		catch(IllegalStateException ISExc)
			{
			}
		catch(IOException Exc)
			{
			// The IOException is not rethrown: the status -101 is kept, and DoImport still runs
			// UpdateGroupRights and HandleTransaction with it.
			nReturn = -101;
			if ( Logger!=null && Logger.isErrorEnabled() )
				Logger.error("Tree import failed!", Exc);
			}
		
		if ( ImportFile!=null )
			ImportFile.delete();
		}
	
	// SAP
	
	private void SAPImport() throws DaoException
		{
		// Unlike the Prism path, the target node is checked before anything is written.
		OMTNode Root = TreeInfo.getRoot();
		OMTNode Parent = GetTreeInfoDao(szTargetContext).GetTreeNode(TreeInfo.getTargetNode());
		
		if ( Parent==null )
			{
			nReturn = TREE_NODE_NOT_EXISTS;
			throw new DaoException("Target tree node is not available!");			
			}

		// The bear infos come with the tree info. In SAP mode ImportFreqMarkers maps every bear
		// info with a positive id to itself instead of looking it up, so those ids are taken as
		// valid in the target.
		ImportFreqMarkers(TreeInfo.getBearInfos(), 1);
		// InitSAPImport caches the template trees, registers the frequency sets and turns on the
		// data flags before any node is written.
		InitSAPImport();
		// A root with a real id means its children already exist in the target and are updated in
		// place. ImportOMTNodes then keeps existing ids instead of inserting copies.
		bUpdateTree = Root.getNodeId()!=-1;		
		OMTNode[] Childs = Root.getChildren();

		if ( Childs!=null )
			{
			// For a new tree the children are appended after the current last child of the target
			// node. In update mode the start value from the tree info is only used for new
			// children.
			int nRefPrevious = TreeInfo.getRefPreviousNode();
			
			if ( !bUpdateTree )
				nRefPrevious = DetermineRefPreviousNode(TreeInfo.getTargetNode());
			
			for( int nChild = 0; nChild<Childs.length; nChild++ )
				{
				boolean bNewChild = false;
				OMTNode Child = Childs[nChild];			
			
				// In update mode an existing child keeps its stored predecessor, while a new child
				// follows the previous node of the tree info, which is moved on after each new
				// child. Example: the tree info holds 40; new child A is saved as 51 and the info
				// becomes 51; new child B then follows 51.
				if ( bUpdateTree && Child.getNodeId()!=-1 )				
					nRefPrevious = Child.getRefPrevious();
				else if ( bUpdateTree )
					{
					nRefPrevious = TreeInfo.getRefPreviousNode();
					bNewChild = true;
					}

				// Every top-level child is hung under the target node, whatever parent it carried
				// before.
				Child.setRefParent(TreeInfo.getTargetNode());
				Child.setRefPrevious(nRefPrevious);
				ImportOMTNodes(Child, false, false, null);
				// The next child links behind this one, using the id that ImportOMTNodes just
				// assigned or kept.
				nRefPrevious = Child.getNodeId();

				if ( bNewChild )
					TreeInfo.setRefPreviousNode(Child.getNodeId());
				}
			}
		
		// Queued influencing job references are resolved once every child is saved. The target
		// context is passed, so events for any markers collected on the way are read from the
		// target.
		ImportOMTNodePropsAfter(szTargetContext);
		Root = null;
		}
	
	private void InitSAPImport()
		{
		// The template trees are built from the target context's own jobs, trends, SPM infos,
		// types, setups and MMM jobs, not from a source context.
		int[] anTemplateIds = TreeInfo.getTemplateIds();
		
		if ( anTemplateIds!=null && anTemplateIds.length>0 )
			{
			// determine the template trees which have to be imported
			MMMJobNode[] MMMNodes = GetMMMJobDao(szTargetContext).GetMMMJobs(0, false);
			JobNode[] JobNodes = GetJobInfoDao(szTargetContext).GetJobInfos(0, false);
			TrendTaskNode[] TrendNodes = GetTrendDao(szTargetContext).GetTrendTaskInfos(0);
			DbaInfo[] SpmInfos = GetSPMInfoDao(szTargetContext).GetSPMInfos();
			MeasType[] Types = GetMeasTypeDao(szTargetContext).GetMeasTypes();
			MeasSetup[] Setups = GetSetupDao(szTargetContext).GetMeasSetups(false, false);	
			TreeBuilder Builder = new TreeBuilder(0, null, null, null, null, 
					JobNodes, TrendNodes, SpmInfos, Types, Setups, 
					null, null, MMMNodes, GetMMMJobDao(szTargetContext).GetAllTrendingParameters(),
					null, null, null);
			
			TemplateInfoDao TInfDao = GetTemplateInfoDao(szTargetContext);			
			TemplateInfo[] Infos = new TemplateInfo[anTemplateIds.length];
			
			// Template infos are fetched one by one in the order of the requested ids, and
			// GetOMTTrees builds one tree per info.
			for( int nCount = 0; nCount<anTemplateIds.length; nCount++ )
				Infos[nCount] = TInfDao.GetTemplateInfo(anTemplateIds[nCount]);										
			OMTNode[] Nodes = Builder.GetOMTTrees(Infos, true);
			
			if ( Nodes!=null )
				{
				for( int nRoot = 0; nRoot<Nodes.length; nRoot++ )
					{
					// Only MMM job roots are cached, keyed by their template reference, which is
					// the id that SAP MMM job nodes carry in getRefTemplateId. With null maps
					// DetermineNeededElements only clears the user defined ids of the whole
					// template tree, so clones made from it later start without them.
					if ( Nodes[nRoot]!=null && Nodes[nRoot] instanceof MMMJobNode )							
						{
						int nTemplateId = ((MMMJobNode)Nodes[nRoot]).getRefTemplateId();							
						TemplateInfoMap.put(nTemplateId, Nodes[nRoot]);
						DetermineNeededElements(Nodes[nRoot], null, null, true);	
						}
					}
				}
			}		
		
		// Frequency sets sent with the tree info are registered under their own ids, so
		// AddFreqMarker attaches them unchanged.
		FreqSet[] NeededFreqSets = TreeInfo.getFreqSets();
		
		if ( NeededFreqSets!=null )
			{
			for( int nCount = 0; nCount<NeededFreqSets.length; nCount++ )
				{
				FreqSet Set = NeededFreqSets[nCount];
				if ( Set!=null )
					FreqSetMap.put(Set.getId(), Set.getId());
				}
			}
		
		// These flags are forced on for every SAP import, and Init2 runs again to load the caches
		// the new flags need when a source context exists.
		TreeInfo.setSensorInfos(true);
		TreeInfo.setAlarmInfos(true);
		TreeInfo.setEvents(true);
		TreeInfo.setMultiViews(true);
		TreeInfo.setDevices(true);
		Init2();
		}

	// OMT
	
	private void OMTImport() throws DaoException
		{
		try
			{
			String szDbVersionSource = "";
			String szDbVersionTarget = "";
			
			// check db versions of source and target db => have to be equal
			try
				{
				// Both contexts must report the same db version. A LoginException means one of
				// them could not be opened, and its own error code becomes the status.
				szDbVersionSource = GetDbVersionDao(szSourceContext).GetDbVersion();
				szDbVersionTarget = GetDbVersionDao(szTargetContext).GetDbVersion();
				}
			catch(LoginException LExc)
				{
				nReturn = LExc.GetErrorCode();
				throw new DaoException("Db exclusive locked or not available!");
				}

			if ( !szDbVersionSource.equals(szDbVersionTarget) )
				{
				nReturn = -101;
				throw new DaoException("Db version of source and target context are not equal!");
				}

			// GROUP RIGHT restricted export (if base license module is used)
			HashMap<Integer, Integer> RestrictedIds = null;
			// Outside standalone mode, and only when the source has a basic license, the source
			// user's valid element ids are fetched and passed to the TreeBuilder; otherwise
			// RestrictedIds stays null.
			String szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
			boolean bSingleUserMode = szAppMode.equalsIgnoreCase("standalone");
			
			if ( !bSingleUserMode && GetLicenseDao(szSourceContext).ExistsBasicLicense()>0 )
				{
				GroupDao GroupDao = GetGroupDao(szSourceContext);
				RestrictedIds = GroupDao.GetValidElementIds(nUserIdSourceContext, 108, 4);
				}
			
			// All types and setups are kept separately because they are reused as they are when
			// all setups are requested.
			MeasType[] AllTypes = GetMeasTypeDao(szSourceContext).GetMeasTypes();
			MeasSetup[] AllSetups = GetSetupDao(szSourceContext).GetMeasSetups(false, false);	
			TreeBuilder Builder = new TreeBuilder(1, GetLInfoDao(szSourceContext).GetLocationInfos(0),
					GetADao(szSourceContext).GetAggregatInfos(0, false, true),
					GetMInfoDao(szSourceContext).GetMachineInfos(0, false, true),
					GetMPInfoDao(szSourceContext).GetMPInfos(0, false), 
					GetJobInfoDao(szSourceContext).GetJobInfos(0, false),
					GetTrendDao(szSourceContext).GetTrendTaskInfos(0),
					GetSPMInfoDao(szSourceContext).GetSPMInfos(), 
					AllTypes, AllSetups, null, null, 
					GetMMMJobDao(szSourceContext).GetMMMJobs(0, false), GetMMMJobDao(szSourceContext).GetAllTrendingParameters(),					
					null, RestrictedIds, null);
			
			// With neither nodes nor templates selected, the import covers everything: all
			// children of node 1 and all templates of the source, with every data flag enabled and
			// the source caches loaded for them.
			if ( TreeInfo.getTemplateIds()==null && TreeInfo.getTreeNodeIds()==null )
				{
				// init COMPLETE IMPORT
				OMTNode[] Children = GetTreeInfoDao(szSourceContext).GetChildNodes(1);					
			
				if ( Children!=null )
					{
					int[] anTemp = new int[Children.length];

					for( int nChild = 0; nChild<Children.length; nChild++ )
						anTemp[nChild] = Children[nChild].getNodeId();
					TreeInfo.setTreeNodeIds(anTemp);
					}
			
				TemplateInfo[] Temp = GetTemplateInfoDao(szSourceContext).GetTemplateInfoList();
				if ( Temp!=null )
					{
					int[] anTemp = new int[Temp.length];

					for( int nTemplate = 0; nTemplate<Temp.length; nTemplate++ )
						anTemp[nTemplate] = Temp[nTemplate].getTemplateId();
					TreeInfo.setTemplateIds(anTemp);										
					}
					
				TreeInfo.setAlarmInfos(true);
				TreeInfo.setFrequencyMarkers(true);
				TreeInfo.setSensorInfos(true);
				TreeInfo.setDevices(true);
				TreeInfo.setEvents(true);
				TreeInfo.setNodeBitmaps(true);
				TreeInfo.setNodeFiles(true);
				TreeInfo.setMeasValues(true);
				TreeInfo.setMultiViews(true);
				Init2();
				}
		
			// import selected nodes
			OMTNode[] TreeBaseData = Builder.GetOMTTrees(TreeInfo.getTreeNodeIds());
			List RequiredTSpecTempls = new ArrayList();
			List SelectedTSpecTempls = new ArrayList();
			if ( TreeBaseData!=null )
				{
				for( int nInd = 0; nInd<TreeBaseData.length; nInd++ )
					DetermineNeededTrendSpecTemplates(TreeBaseData[nInd], RequiredTSpecTempls);
				}
			
			// import selected templates			
			TemplateInfoDao TInfDao = GetTemplateInfoDao(szSourceContext);			
			int[] anTemplateIds = TreeInfo.getTemplateIds();
			TemplateInfo[] Templates = null;
			OMTNode[] TemplateNodes = null;
			HashMap ClonedTempaltes = new HashMap();

			if ( anTemplateIds!=null )
				{
				Templates = new TemplateInfo[anTemplateIds.length];				
				TemplateNodes = new OMTNode[anTemplateIds.length];		
			
				for( int nIx = 0; nIx<anTemplateIds.length; nIx++ )
					{
					Templates[nIx] = TInfDao.GetTemplateInfo(anTemplateIds[nIx]);
					TemplateNodes[nIx] = Builder.GetOMTTree(Templates[nIx]);					
				
					// An MMM job template copied into the tree becomes an ordinary node, so its
					// own template must also be written as a trend specific template. A serialized
					// copy is kept for that before the tree node's template reference is set,
					// which leaves the copy untouched. Without template-to-tree the template is
					// written as a template itself and is noted, so it is not written twice.
					switch ( Templates[nIx].getBaseTreeNodeType() )
						{
						case 7 : // MMM job node
							if ( TreeInfo.isTemplateToTree() )
								{
								if ( !RequiredTSpecTempls.contains(Templates[nIx].getTemplateId()) )
									RequiredTSpecTempls.add(Templates[nIx].getTemplateId());

								OMTNode Tmp = (OMTNode)ToolClass.CloneBySerialization(TemplateNodes[nIx]);
								ClonedTempaltes.put(Templates[nIx].getTemplateId(), Tmp);
								((MMMJobNode)TemplateNodes[nIx]).setRefTemplateId(Templates[nIx].getTemplateId());
								}	
							else
								{
								if ( !SelectedTSpecTempls.contains(Templates[nIx].getTemplateId()) )
									SelectedTSpecTempls.add(Templates[nIx].getTemplateId());
								}
						break;
						default :
							// Other templates may contain MMM jobs whose templates are needed as
							// well.
							DetermineNeededTrendSpecTemplates(TemplateNodes[nIx], RequiredTSpecTempls);
						break;
						}					
					}
				}
			
			// import needed trending specific templates for templates and/or nodes
			TemplateInfo[] TrendSpecTemplates = null;
			OMTNode[] TrendSpecTemplateNodes = null;

			// Example: the nodes reference templates 5 and 7, and template 7 was selected as an
			// MMM template; after the removal only template 5 is fetched and written here.
			RequiredTSpecTempls.removeAll(SelectedTSpecTempls);
			if ( !RequiredTSpecTempls.isEmpty() )
				{
				TrendSpecTemplates = new TemplateInfo[RequiredTSpecTempls.size()];
				TrendSpecTemplateNodes = new OMTNode[RequiredTSpecTempls.size()];

				for( int nCount = 0; nCount<TrendSpecTemplates.length; nCount++ )
					{
					Integer Id = (Integer)RequiredTSpecTempls.get(nCount);
					TrendSpecTemplates[nCount] = TInfDao.GetTemplateInfo(Id);
					
					// A template that was copied into the tree uses its clone, made before its
					// reference id was changed; all others get a fresh tree from the builder.
					if ( ClonedTempaltes.containsKey(Id) )
						TrendSpecTemplateNodes[nCount] = (OMTNode)ClonedTempaltes.get(Id);
					else
						TrendSpecTemplateNodes[nCount] = Builder.GetOMTTree(TrendSpecTemplates[nCount]);
					}
				}
			
			// init refprev node if needed
			int nRefPrev = -1;
			// The target node is needed only when something goes into the tree. The
			// IllegalStateException thrown when it is missing is caught at the end of this method,
			// so OMTImport returns normally and DoImport returns TREE_NODE_NOT_EXISTS.
			if ( TreeBaseData!=null || TreeInfo.isTemplateToTree() )
				{
				OMTNode Par = GetTreeInfoDao(szTargetContext).GetTreeNode(TreeInfo.getTargetNode());
				if ( Par==null )
					{
					nReturn = TREE_NODE_NOT_EXISTS;
					throw new IllegalStateException("Target tree node is not available!");
					}
				// determine the ref prev node
				nRefPrev = DetermineRefPreviousNode(Par.getNodeId());
				}
			
			// import all frequency markers if requested
			if ( TreeInfo.isAllFrequencyMarkers() )
				{
				// The type codes 1, 3 and 2 select bear infos, gear infos and frequency sets in
				// ImportFreqMarkers. Writing them all first lets AddFreqMarker resolve each node
				// reference.
				BearInfo[] Bears = GetBearInfoDao(szSourceContext).GetBearInfos();
				ImportFreqMarkers(Bears, 1);
				GearInfo[] Gears = GetGearInfoDao(szSourceContext).GetGearInfos();
				ImportFreqMarkers(Gears, 3);
				FreqSet[] Sets = GetFreqSetDao(szSourceContext).GetFreqSets();
				ImportFreqMarkers(Sets, 2);					
				}

			// import all devices if requested
			if ( TreeInfo.isAllDevices() )
				{
				// The device types are written together with their devices; ImportDeviceTypes does
				// nothing unless devices are enabled in the tree info.
				DeviceType[] Types = GetDeviceDao(szSourceContext).GetDeviceTypes(true);
				ImportDeviceTypes(Types);
				}

			// import all events if requested
			if ( TreeInfo.isAllEvents() )
				{
				// All source events are copied. The empty map passed to SaveEvents only receives
				// the id mapping and is not kept.
				Event RE = GetEventDao(szSourceContext).GetEvents(null);
				nReturn = GetEventDao(szTargetContext).SaveEvents(RE, new HashMap());
				if(nReturn!=1)
					throw new DaoException("Saving events failed!");
				}
			
			// adds the needed types and setups
			MeasSetup[] NeededSetups = null;
			MeasType[] NeededTypes = null;
						
			// When all setups are requested, the full source lists are reused; otherwise only the
			// types and setups used by the nodes to be written are collected.
			if ( TreeInfo.isAllSetups() )
				{
				NeededSetups = AllSetups;
				NeededTypes = AllTypes;
				}
			else
				{
				// build needed types and setups
				HashMap<Integer,MeasSetup> Setups = new HashMap();
				HashMap<Integer,MeasType> Types = new HashMap();
			
				if ( TreeBaseData!=null )
					{
					for( int nCount = 0; nCount<TreeBaseData.length; nCount++ )
						{
						OMTNode Root = TreeBaseData[nCount];
						if ( Root!=null )
							DetermineNeededElements(Root, Types, Setups, false);
						}
					}
			
				if ( TemplateNodes!=null )
					{
					for( int nCount = 0; nCount<TemplateNodes.length; nCount++ )
						{
						OMTNode Root = TemplateNodes[nCount];
						if ( Root!=null )
							DetermineNeededElements(Root, Types, Setups, false);
						}					
					}
			
				if ( TrendSpecTemplateNodes!=null )
					{
					for( int nCount = 0; nCount<TrendSpecTemplateNodes.length; nCount++ )
						{
						OMTNode Root = TrendSpecTemplateNodes[nCount];
						if ( Root!=null )
							DetermineNeededElements(Root, Types, Setups, false);
						}					
					}
			
				if ( !Types.isEmpty() )
					{
					NeededTypes = new MeasType[Types.size()];
					Iterator<MeasType> It = Types.values().iterator();
					int nCount = 0;
					while( It.hasNext() )
						{					
						NeededTypes[nCount] = It.next();
						nCount++;					
						}
					}
			
				if ( !Setups.isEmpty() )
					{
					NeededSetups = new MeasSetup[Setups.size()];
					Iterator<MeasSetup> It = Setups.values().iterator();
					int nCount = 0;
					while( It.hasNext() )
						{					
						NeededSetups[nCount] = It.next();
						nCount++;					
						}
					}
				}
						
			// Types go first because ImportMeasSetups maps each setup's meas id through
			// MeasTypeMap and throws for an unmapped one. The source context lets it copy the
			// device setup data.
			ImportMeasTypes(NeededTypes);		
			ImportMeasSetups(NeededSetups, szSourceContext);
			// necessary for sensor referencing
			if ( TreeInfo.isSensorInfos() || TreeInfo.isAllSensorInfos() || (TemplateNodes!=null&&!TreeInfo.isTemplateToTree()) || TrendSpecTemplateNodes!=null )
				{
				if ( !bNewDb )
					{
					SensorInfoDao TDao = GetSensorInfoDao(szTargetContext);
					AllSensors = TDao.GetSensors();
					}
			
				if ( TreeInfo.isAllSensorInfos() )
					{
					SensorInfoDao SDao = GetSensorInfoDao(szSourceContext);
					ImportSensors(SDao.GetSensors());
					}
				}

			// Each selected tree is placed under the target node: the first after the current last
			// child, and every further one after the root written before it.
			if ( TreeBaseData!=null )
				{			
				for( int nCount = 0; nCount<TreeBaseData.length; nCount++ )
					{
					OMTNode Root = TreeBaseData[nCount];

					if ( Root!=null )
						{
						Root.setRefParent(TreeInfo.getTargetNode());
						Root.setRefPrevious(nRefPrev);			
						// nodes just written
						ImportOMTNodes(Root, true, false, szSourceContext);
						// needed after import data of current nodes for referencing next node
						nRefPrev = Root.getNodeId();
						}
					}
				}
		
			// Templates not copied into the tree are stored outside it with parent -1, in their
			// own chain starting at -1, and every data flag is enabled for them. Copied templates
			// continue the chain under the target node.
			if ( TemplateNodes!=null )
				{		
				if ( !TreeInfo.isTemplateToTree() )
					{
					nRefPrev = -1;
					TreeInfo.setAlarmInfos(true);
					TreeInfo.setFrequencyMarkers(true);
					TreeInfo.setSensorInfos(true);
					TreeInfo.setDevices(true);
					TreeInfo.setEvents(true);
					TreeInfo.setNodeBitmaps(true);
					TreeInfo.setNodeFiles(true);
					TreeInfo.setMeasValues(true);
					TreeInfo.setMultiViews(true);
					Init2();
					}
				
				for( int nCount = 0; nCount<TemplateNodes.length; nCount++ )
					{
					OMTNode Root = TemplateNodes[nCount];

					if ( Root!=null )
						{
						if ( TreeInfo.isTemplateToTree() )
							Root.setRefParent(TreeInfo.getTargetNode());
						else
							Root.setRefParent(-1);
						Root.setRefPrevious(nRefPrev);			
						// nodes just written
						ImportOMTNodes(Root, true, false, szSourceContext);
						// needed after import data of current nodes for referencing next node
						nRefPrev = Root.getNodeId();
						}
					}
				}
			
			// Template infos are saved after their trees, so their base node ids can be mapped
			// through NodeIds. Copied templates become plain nodes and get no info.
			if ( !TreeInfo.isTemplateToTree() )
				ImportTemplateInfos(Templates);
			
			// Trend specific templates are always stored outside the tree with every data flag
			// enabled, and their infos are saved after the trees.
			if ( TrendSpecTemplateNodes!=null )
				{
				nRefPrev = -1;
				TreeInfo.setAlarmInfos(true);
				TreeInfo.setFrequencyMarkers(true);
				TreeInfo.setSensorInfos(true);
				TreeInfo.setDevices(true);
				TreeInfo.setEvents(true);
				TreeInfo.setNodeBitmaps(true);
				TreeInfo.setNodeFiles(true);
				TreeInfo.setMeasValues(true);
				TreeInfo.setMultiViews(true);
				Init2();
				
				for( int nCount = 0; nCount<TrendSpecTemplateNodes.length; nCount++ )
					{
					OMTNode Root = TrendSpecTemplateNodes[nCount];

					if ( Root!=null )
						{
						Root.setRefParent(-1);
						Root.setRefPrevious(nRefPrev);			
						// nodes just written
						ImportOMTNodes(Root, true, false, szSourceContext);
						// needed after import data of current nodes for referencing next node
						nRefPrev = Root.getNodeId();
						}
					}

				ImportTemplateInfos(TrendSpecTemplates);
				}
			
			// These run last because influencing jobs may point at any job written above, and the
			// events and online references need NodeIds and DeviceMap to be complete.
			ImportOMTNodePropsAfter(szSourceContext);
			ImportOnlineReferences();
			}
		catch(IllegalStateException ISExc)
			{
			}
		}
	
	//	other utility functions	

	private int DetermineRefPreviousNode(int nNodeId)
		{
		// Returns -1 when the node has no children, so a new child becomes the first one.
		int nRefPrev = -1;
		OMTNode[] Childs = GetTreeInfoDao(szTargetContext).GetChildNodes(nNodeId);

		if ( Childs!=null )
			{
			// The children form a chain through their previous reference, so removing every id
			// that some child names as its predecessor leaves the last child. Example: children 10
			// (prev -1), 11 (prev 10) and 12 (prev 11) give [10, 11, 12]; removing 10 and 11
			// leaves 12.
			if ( Childs.length==1 )
				nRefPrev = Childs[0].getNodeId();
			else if ( Childs.length>1 )
				{
				// get the last child of the existing childs
				List<Integer> Ids = new ArrayList();
				for( int nChild = 0; nChild<Childs.length; nChild++ )
					{			
					OMTNode Child = Childs[nChild];
					Ids.add(Child.getNodeId());
					}
				
				for( int nChild = 0; nChild<Childs.length; nChild++ )
					{				
					OMTNode Child = Childs[nChild];	
					// The Integer object makes List.remove remove by value; with an int it would
					// remove by index.
					Ids.remove(new Integer(Child.getRefPrevious()));
					}
				
				Integer Id = Ids.get(0);
				if ( Id!=null )
					nRefPrev = Id;
				}
			}
		return nRefPrev;
		}
	
	// import functionalities for different tree nodes

	private void ImportOMTNodes(OMTNode Node, boolean bResetUserDefId, boolean bNewParent, String szContext) throws DaoException
		{
		// Saves one node and then its subtree depth first, so children see the parent's new id and
		// later siblings see the ids of earlier ones. A null node raises an IllegalStateException
		// that is caught at the end, which skips the node without changing the status.
		try
			{
			if ( Node==null )
				throw new IllegalStateException("OMT node is null!");

			// References such as sensor, device, type, setup and display ids are rewritten before
			// the save, and the result tells whether the user defined id may be cleared.
			boolean bResetUserDefId2 = ImportOMTNodePropsBevor(Node, szContext);
			// The source id is kept as the key for the caches, for NodeIds and for every lookup in
			// the source context below.
			int nOldId = Node.getNodeId();

			// tree has to be updated and the nodes are child nodes of the target tree node
			if ( !bUpdateTree || bNewParent )
				Node.setNodeId(-1);
			// Once a node is new, all its descendants are treated as new as well.
			bNewParent |= Node.getNodeId()==-1;

			if ( bResetUserDefId && bResetUserDefId2 )
				Node.setUserDefId(null);

			// A result of zero or less is an error code from the DAO and becomes the status.
			int nNewId = GetTreeInfoDao(szTargetContext).SaveOMTNode(Node, false, false);
			if ( nNewId<=0 )
				{
				nReturn = nNewId;
				throw new DaoException("Saving OMT node failed!");
				}

			// NodeIds maps each written source node id to its target id. Multi views, MP servers,
			// operating states, task infos, template infos and online references are rewritten
			// through it, so they only resolve against nodes saved before them.
			NodeIds.put(nOldId, nNewId);

			// add group rights for location, aggregat and machine nodes
			switch ( Node.getTreeNodeType() )
				{
				case 0 :
				case 1 :
				case 2 :
					if ( NodeIdsForGroupRights.contains(nNewId) )
						break;

					NodeIdsForGroupRights.add(nNewId);
				}

			// The new id is set before ImportOMTNodePropsDuring, which saves the job's alarm infos
			// against it.
			Node.setNodeId(nNewId);
			ImportOMTNodePropsDuring(Node, nOldId, szContext);
			OMTNode[] Children = Node.getChildren();

			if ( Children!=null && Children.length>0 )
				{
				int nRefPrevious = -1;    // initial ref prev id => determines the first child
				int nParamIndex = 0; // just important for MMM parameter nodes

				for( int nChild = 0; nChild<Children.length; nChild++ )
					{
					OMTNode Child = Children[nChild];

					if ( Child!=null )
						{
						boolean bBreak = false;
						// These are per-child copies, so a template substitution changes the flag
						// and the context only for this child and its subtree.
						boolean bChildNewParent = bNewParent;
						String szChildContext = szContext;

						// process template jobs
						switch ( TreeInfo.getOMTTreeInfoType() )
							{
							case 2 : // SAP
								if ( Child instanceof MMMJobNode )
									{
									MMMJobNode TmpNode = (MMMJobNode)Child;

									// In an update, an MMM job that already exists under an
									// existing parent is not written again; it is only used to
									// continue the sibling chain.
									if ( !bNewParent && bUpdateTree && TmpNode.getNodeId()!=-1 )
										bBreak = true;

									else
										{
										int nTmpId = TmpNode.getRefTemplateId();

										// Otherwise the job is replaced by a copy of its cached
										// template tree, and the job's own user defined id is
										// carried over to the copy. A job whose template was not
										// cached is written as it is.
										if ( TemplateInfoMap.containsKey(nTmpId) )
											{
											OMTNode Template = TemplateInfoMap.get(nTmpId);
											// The cached template tree is cloned, so each job gets
											// its own copy and the cached tree stays unchanged for
											// later jobs. Setting the child's new parent flag forces
											// new ids. Setting the child's context to the target makes
											// the copy's data come from the target context.
											Child = (OMTNode)ToolClass.CloneBySerialization(Template);
											bChildNewParent = true;    // create new nodes in target tree
											szChildContext = szTargetContext;
											Child.setUserDefId(TmpNode.getUserDefId());
											}
										}
									}
							}

						// Parameter jobs under an MMM job whose meas data type is 0, 1 or 2 get a
						// generated user defined id from a counter starting at 0: the third such
						// child of the saved MMM job 812 gets 2-812. Since bResetUserDefId is the
						// method parameter, it stays false for the remaining siblings and their
						// subtrees.
						if ( Node instanceof MMMJobNode && Child instanceof JobNode )
							{
							JobNode Job = (JobNode)Child;

							switch ( MeasDataAscertainment.GetMeasDataType(Job.getMeasType()) )
								{
								case 0 :
								case 1 :
								case 2 :
									Job.setUserDefId((nParamIndex++) + "-" + Node.getNodeId());
									bResetUserDefId = false;    // default for user defined id not possible
								break;
								}
							}

						// In an update, the first existing child keeps its stored predecessor
						// instead of -1.
						if ( nChild==0 && bUpdateTree && Child.getNodeId()!=-1 )
							nRefPrevious = Child.getRefPrevious();

						Child.setRefParent(Node.getNodeId());
						Child.setRefPrevious(nRefPrevious);

						if ( !bBreak )
							ImportOMTNodes(Child, bResetUserDefId, bChildNewParent, szChildContext);

						// needed after import data of current child for referencing next child
						nRefPrevious = Child.getNodeId();
						}
					}
				}

			boolean bChanged = false;
			Marker[] Markers = null;

			// Events are only taken along when reading from a source context. The node's markers
			// are moved to the new node id and their events are collected as EventsMap keys with
			// null values; ImportOMTNodePropsAfter uses these keys to request the events and saves
			// the markers from MarkerMap.
			if ( TreeInfo.isEvents() && szContext!=null )
				{
				// node specific export of events => process marker
				Markers = AllMarkers.get(nOldId);
				if ( Markers!=null )
					{
					for( int nMarker = 0; nMarker<Markers.length; nMarker++ )
						{
						Marker Tmp = Markers[nMarker];
						// make it independent of the old database
						Tmp.setRefId(Node.getNodeId());
						// event can exists or not => that determines the reference to the event
						if ( !EventsMap.containsKey(Tmp.getRefEvent()) )
							EventsMap.put(Tmp.getRefEvent(), null);
						}
					
					MarkerMap.put(Node.getNodeId(), Markers);
					}
				}

			// Each node type now writes the data that refers to it. The children are already saved
			// at this point, which lets MP servers, operating states, multi views and task infos
			// map their job and node ids.
			switch ( Node.getTreeNodeType() )
				{
				case 0 : // location node
					{
					LocationNode LNode = (LocationNode)Node;

					NodeFile[] Files = null;

					if ( TreeInfo.isNodeFiles() )
						Files = AllNodeFiles.get(nOldId);
					if ( Files!=null )
						{
						nReturn = GetNodeFilesDao(szTargetContext).AddNodeFiles(LNode.getNodeId(), Files, false);
						if ( nReturn!=1 )
							throw new DaoException("Saving node files failed!");
						}
					}
				break;
				case 1 : // aggregat node
					{
					AggregatNode ANode = (AggregatNode)Node;

					// The rpm task reference points at another node. It is mapped through NodeIds
					// when that node was already saved, and otherwise cleared to -1; a mapped
					// value marks the node for a second save at the end.
					if ( ANode.getRpmTaskRefId()>0 )
						{
						Integer Id = NodeIds.get(ANode.getRpmTaskRefId());
						if ( Id!=null )
							{
							ANode.setRpmTaskRefId(Id);
							bChanged = true;
							}
						else
							ANode.setRpmTaskRefId(-1);
						}

					// Frequency markers given on the node win. Otherwise the source caches keyed
					// by the old node id supply them, and ProcessBearInfos, ProcessGearInfos and
					// ProcessFreqSets write any that are not written yet.
					int[] anBears = ANode.getBearInfos();
					if ( TreeInfo.isFrequencyMarkers() && anBears==null )
						anBears = ProcessBearInfos(nOldId);
					int[] anGears = ANode.getGearInfos();
					if ( TreeInfo.isFrequencyMarkers() && anGears==null )
						anGears = ProcessGearInfos(nOldId);
					int[] anSets = ANode.getFreqSets();
					if ( TreeInfo.isFrequencyMarkers() && anSets==null )
						anSets = ProcessFreqSets(nOldId);

					// add freq markers just if valid ones are imported
					AddFreqMarker(ANode, anBears, 1);
					AddFreqMarker(ANode, anGears, 3);
					AddFreqMarker(ANode, anSets, 2);

					// mp servers depend on jobs => init above
					MPServer[] MPServers = ANode.getMPServers();
					// MP servers come from the node or, with a source context, from the source by
					// the old node id.
					if ( MPServers==null && szContext!=null )
						MPServers = GetOperatingStateDao(szContext).GetMPServers(nOldId);
					ImportMPServers(ANode.getNodeId(), MPServers);

					// operating states - depend on jobs => init above
					OperatingState[] OPStates = ANode.getOStates();
					if ( OPStates==null && szContext!=null )
						{
						OperatingStateDao Dao = GetOperatingStateDao(szContext);
						OPStates = Dao.GetOperatingStates(nOldId);
						}
					ImportOperatingStates(ANode.getNodeId(), OPStates);

					// multiviews
					MultiView[] MViews = ANode.getMultiViews();
					if ( TreeInfo.isMultiViews() && MViews==null )
						MViews = AllMultiViews.get(nOldId);
					ImportMultiViews(ANode.getNodeId(), MViews);

					// bitmaps
					NodeBitmap[] BitMaps = ANode.getNodeBitmaps();
					if ( TreeInfo.isNodeBitmaps() && BitMaps==null )
						BitMaps = NodeBitmaps.get(nOldId);
					// Each DAO save here returns 1 on success; any other value is kept as the
					// status and ends the import.
					if ( BitMaps!=null )
						{
						nReturn = GetNodeBitmapsDao(szTargetContext).SaveNodeBitmaps(ANode.getNodeId(), BitMaps, false);
						if ( nReturn!=1 )
							throw new DaoException("Saving node bitmaps failed!");
						}

					// files
					NodeFile[] Files = ANode.getNodeFiles();
					if ( TreeInfo.isNodeFiles() && Files==null )
						Files = AllNodeFiles.get(nOldId);
					if ( Files!=null )
						{
						nReturn = GetNodeFilesDao(szTargetContext).AddNodeFiles(ANode.getNodeId(), Files, false);
						if ( nReturn!=1 )
							throw new DaoException("Saving node files failed!");
						}
					}
				break;
				case 2 : // machine node
					{
					MachineNode MNode = (MachineNode)Node;

					int[] anBears = MNode.getBearInfos();
					if ( TreeInfo.isFrequencyMarkers() && anBears==null )
						anBears = ProcessBearInfos(nOldId);
					int[] anGears = MNode.getGearInfos();
					if ( TreeInfo.isFrequencyMarkers() && anGears==null )
						anGears = ProcessGearInfos(nOldId);
					int[] anSets = MNode.getFreqSets();
					if ( TreeInfo.isFrequencyMarkers() && anSets==null )
						anSets = ProcessFreqSets(nOldId);

					// add freq markers just if valid ones are imported
					AddFreqMarker(MNode, anBears, 1);
					AddFreqMarker(MNode, anGears, 3);
					AddFreqMarker(MNode, anSets, 2);

					// multiviews
					MultiView[] MViews = MNode.getMultiViews();
					if ( TreeInfo.isMultiViews() && MViews==null )
						MViews = AllMultiViews.get(nOldId);
					ImportMultiViews(MNode.getNodeId(), MViews);

					// bitmaps
					NodeBitmap[] BitMaps = MNode.getNodeBitmaps();
					if ( TreeInfo.isNodeBitmaps() && BitMaps==null )
						BitMaps = NodeBitmaps.get(nOldId);
					if ( BitMaps!=null )
						{
						nReturn = GetNodeBitmapsDao(szTargetContext).SaveNodeBitmaps(MNode.getNodeId(), BitMaps, false);
						if ( nReturn!=1 )
							throw new DaoException("Saving node bitmaps failed!");
						}

					// files
					NodeFile[] Files = MNode.getNodeFiles();
					if ( TreeInfo.isNodeFiles() && Files==null )
						Files = AllNodeFiles.get(nOldId);
					if ( Files!=null )
						{
						nReturn = GetNodeFilesDao(szTargetContext).AddNodeFiles(MNode.getNodeId(), Files, false);
						if ( nReturn!=1 )
							throw new DaoException("Saving node files failed!");
						}
					}
				break;
				case 3 : // measurement point node
					{
					MPNode MP = (MPNode)Node;

					int[] anBears = MP.getBearInfos();
					if ( TreeInfo.isFrequencyMarkers() && anBears==null )
						anBears = ProcessBearInfos(nOldId);
					int[] anGears = MP.getGearInfos();
					if ( TreeInfo.isFrequencyMarkers() && anGears==null )
						anGears = ProcessGearInfos(nOldId);
					int[] anSets = MP.getFreqSets();
					if ( TreeInfo.isFrequencyMarkers() && anSets==null )
						anSets = ProcessFreqSets(nOldId);

					// add freq markers just if valid ones are imported
					AddFreqMarker(MP, anBears, 1);
					AddFreqMarker(MP, anGears, 3);
					AddFreqMarker(MP, anSets, 2);

					// mp servers depend on jobs => init above
					MPServer[] MPServers = MP.getMPServers();
					if ( MPServers==null && szContext!=null )
						MPServers = GetOperatingStateDao(szContext).GetMPServers(nOldId);
					ImportMPServers(MP.getNodeId(), MPServers);

					// bitmaps
					NodeBitmap[] BitMaps = null;
					// Unlike aggregat and machine nodes, measurement point bitmaps are only taken
					// from the source cache.
					if ( TreeInfo.isNodeBitmaps() )
						BitMaps = NodeBitmaps.get(nOldId);
					if ( BitMaps!=null )
						{
						nReturn = GetNodeBitmapsDao(szTargetContext).SaveNodeBitmaps(MP.getNodeId(), BitMaps, false);
						if ( nReturn!=1 )
							throw new DaoException("Saving node bitmaps failed!");
						}

					// multiviews
					MultiView[] MViews = MP.getMultiViews();
					if ( TreeInfo.isMultiViews() && MViews==null )
						MViews = AllMultiViews.get(nOldId);
					ImportMultiViews(MP.getNodeId(), MViews);

					// Task infos are read only when a source context exists. They refer to nodes
					// by id, and an info is dropped when any of its nodes was not written.
					if ( szContext!=null )
						{
						// tasks
						OnlineOrbitTaskInfo[] OrbitTaskInfos = GetTaskInfoDao(szContext).GetOnlineOrbitTaskInfos(nOldId, false);
						ImportOnlineOrbitTaskInfos(OrbitTaskInfos);
						// adaptive
						OfflineAdaptiveTaskInfo[] AdaptiveTaskInfos = GetTaskInfoDao(szContext).GetOfflineAdaptiveTaskInfos(nOldId, false);
						ImportOfflineAdaptiveTaskInfos(AdaptiveTaskInfos);
						}
					}
				break;
				case 5 : // job node
					{
					JobNode Job = (JobNode)Node;

					// multiviews
					MultiView[] MViews = Job.getMultiViews();
					if ( TreeInfo.isMultiViews() && MViews==null )
						MViews = AllMultiViews.get(nOldId);

					ImportMultiViews(Job.getNodeId(), MViews);
					// process default dba/spm infos for jobs
					if ( Job.getSPMInfo()!=null )
						{
						DbaInfo Inf = Job.getSPMInfo();
						Inf.setId(Job.getNodeId());
						nReturn = GetSPMInfoDao(szTargetContext).SaveDbaInfo(Inf);
						if ( nReturn!=1 )
							throw new DaoException("Saving dba infos failed!");
						}
					else if ( Job.getMeasType()!=null )
						{
						int nType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());
						if ( nType==2 )
							{
							DbaInfo DbaInfos = new DbaInfo();
							DbaInfos.setId(Job.getNodeId());
							DbaInfos.setDiameter(100.0);
							DbaInfos.setSpeed(100.0);
							DbaInfos.setVariable(3);
							DbaInfos.setDBsv(false);
							DbaInfos.setDBaValue(0.0);
							
							Job.setSPMInfo(DbaInfos);
							nReturn = GetSPMInfoDao(szTargetContext).SaveDbaInfo(DbaInfos);
							if ( nReturn!=1 )
								throw new DaoException("Saving dba infos failed!");
							}
						}

					// Device instructions are read from the source by the old job id and moved to
					// the new id. For OMT imports each device type is resolved, and an instruction
					// whose type can't be mapped is dropped by nulling its entry before the save.
					if ( TreeInfo.isDevices() && szContext!=null )
						{
						JobInfoDao JobDao = GetJobInfoDao(szContext);
						JobDeviceInstructions[] DeviceIns = JobDao.GetJobDeviceInstructions(nOldId);

						if ( DeviceIns!=null )
							{
							for( int nCount = 0; nCount<DeviceIns.length; nCount++ )
								{
								JobDeviceInstructions Temp = DeviceIns[nCount];
								Temp.setJobId(Job.getNodeId());

								if ( TreeInfo.getOMTTreeInfoType()==0 )
									{
									Temp.setDeviceTypeId(CheckDeviceType(Temp.getDeviceTypeId()));
									if ( Temp.getDeviceTypeId()<=0 )
										DeviceIns[nCount] = null;
									}
								}
							nReturn = GetJobInfoDao(szTargetContext).SaveJobDeviceInstructions(DeviceIns);
							if ( nReturn!=1 )
								throw new DaoException("Saving job device instructions failed!");
							}
						}

					// Sensors come from the node or from the source; with devices enabled all job
					// sensors are requested, otherwise the overload with -1. For OMT imports
					// ProcessJobSensors writes the referenced sensors first, so ImportJobSensors
					// can map them through SensorMap.
					if ( TreeInfo.isSensorInfos() )
						{
						JobSensor[] Sensors = Job.getJobSensors();
						if ( Sensors==null && szContext!=null )
							{
							JobInfoDao JobDao = GetJobInfoDao(szContext);

							if ( TreeInfo.isDevices() )
								Sensors = JobDao.GetJobSensors(nOldId);
							else
								Sensors = JobDao.GetJobSensors(nOldId, -1);
							}

						switch(TreeInfo.getOMTTreeInfoType())
							{
							case 0 :
								ProcessJobSensors(Sensors, szContext);
							break;
							default :
							break;
							}						
						
						ImportJobSensors(Job.getNodeId(), Sensors);
						}

					// measvalues initial depend on trend alarming infos => init above
					if ( TreeInfo.isMeasValues() )
						{
						MeasValue[] Val = null;
						DataHistory[] Hist = null;
						JobComments[] Cmts = null;
						AlarmInfoBaseData[] Base = null;
						
						if ( szContext!=null )
							{
							Val = GetMeasValueDao(szContext).GetMeasValues(nOldId, TreeInfo.getMeasValuesFrom(), TreeInfo.getMeasValuesTo());
							Hist = GetDataHistoryDao(szContext).GetDataHistory(nOldId);
							Cmts = GetJobInfoDao(szContext).GetJobComments(nOldId);
							
							if( TreeInfo.isAlarmInfos() )
								Base = AlarmBaseData.get(JobAlarmInfoMap.get(nOldId));
							}

						bChanged |= ImportMeasValues(Job, Val, Hist, Cmts, Base);
						}
					}
				break;
				case 6 : // trend node
					// Trend nodes carry values and comments, but no history and no alarm base
					// data.
					if ( TreeInfo.isMeasValues() )
						{
						MeasValue[] Val = null;
						JobComments[] Cmts = null;
						
						if ( szContext!=null )
							{
							Val = GetMeasValueDao(szContext).GetMeasValues(nOldId, TreeInfo.getMeasValuesFrom(), TreeInfo.getMeasValuesTo());
							Cmts = GetJobInfoDao(szContext).GetJobComments(nOldId);
							}
						bChanged |= ImportMeasValues(Node, Val, null, Cmts, null);
						}
				break;
				case 7 : // MMM job node
					{
					MMMJobNode Job = (MMMJobNode)Node;
					
					// multiviews
					MultiView[] MViews = null;
					if ( TreeInfo.isMultiViews() && MViews==null )
						MViews = AllMultiViews.get(nOldId);
					ImportMultiViews(Job.getNodeId(), MViews);

					if ( TreeInfo.isSensorInfos() )
						{
						JobSensor[] Sensors = Job.getJobSensors();
						if ( Sensors==null && szContext!=null )
							{
							JobInfoDao JobDao = GetJobInfoDao(szContext);

							if ( TreeInfo.isDevices() )
								Sensors = JobDao.GetJobSensors(nOldId);
							else
								Sensors = JobDao.GetJobSensors(nOldId, -1);
							}						

						switch(TreeInfo.getOMTTreeInfoType())
							{
							case 0 :
								ProcessJobSensors(Sensors, szContext);
							break;
							default :
							break;
							}						
						
						ImportJobSensors(Job.getNodeId(), Sensors);
						}

					// Trending parameters come from the node or from the source by the old id, and
					// are saved under the new node id.
					TrendingParameter[] Params = Job.getTrendParams();
					if ( Params==null && szContext!=null )
						{
						MMMJobDao Dao = GetMMMJobDao(szContext);
						Params = Dao.GetTrendingParameters(nOldId);
						}

					if ( Params!=null )
						{
						MMMJobDao TDao = GetMMMJobDao(szTargetContext);
						nReturn = TDao.SaveTrendingParameters(Node.getNodeId(), Params);
						if ( nReturn!=1 )
							throw new DaoException("Saving trending parameters failed!");
						}
					}
				break;
				}

			// A second save writes references that could only be mapped after the first save, such
			// as the rpm task reference and the os ref data.
			if ( bChanged )
				{
				nNewId = GetTreeInfoDao(szTargetContext).SaveOMTNode(Node, false, false);
				if ( nNewId<=0 )
					{
					nReturn = nNewId;
					throw new DaoException("Updating OMT node infos failed!");
					}
				}
			}
		catch(IllegalStateException ISExc)
			{
			}			
		}
	
	private void ImportOMTNodePropsDuring(OMTNode Node, int nOldId, String szContext) throws DaoException
		{
		// import functionalities requested after saving of current node
		switch ( Node.getTreeNodeType() )
			{
			// Alarm infos are written after the job is saved because they refer to the job's new
			// id.
			case 5 : // job node
				JobNode Job = (JobNode)Node;
		
				if ( TreeInfo.isAlarmInfos() )
					{
					AlarmInfo[] AInfos = Job.getAInfos();
					
					if ( AInfos==null && szContext!=null )
						{
						AInfos = AllAlarmInfos.get(nOldId);
				
						// determine old alarm info id
						if ( TreeInfo.isMeasValues() && AInfos!=null && AInfos[0]!=null )
							{
							int nOldAlarmId = AInfos[0].getAlarmId();
							JobAlarmInfoMap.put(nOldId, nOldAlarmId);
							}
						}
				
					// ImportAlarmInfos fills AlarmInfoMap. Trend nodes saved later map their alarm
					// id through it, and a trend node saved before its job's alarms gets alarm id
					// 0.
					ImportAlarmInfos(Job, AInfos);
					}
			break;
			}		
		}

	private boolean ImportOMTNodePropsBevor(OMTNode Node, String szContext) throws DaoException
		{
		// import functionalities requested before saving of current node
		// returns if the user defined id of the node may be reset
		boolean bResetUserDefId = true;
		
		switch ( Node.getTreeNodeType() )
			{
			case 3 : // measurement point node
				{
				MPNode MP = (MPNode)Node;

				// Without sensor infos the sensor reference is cleared to 0.
				if ( TreeInfo.isSensorInfos() )
					MP.setNetSensoriD(DetermineSensorId(MP.getNetSensoriD(), szContext));
				else
					MP.setNetSensoriD(0);
				
				switch(TreeInfo.getOMTTreeInfoType())
					{
					case 0 :
						// For OMT imports with devices, the device type is resolved and the device
						// id is mapped through DeviceMap; a device not written in this import
						// gives 0. A user defined id containing the device's alias name is kept:
						// alias P1 with user defined id P1-Motor keeps the id.
						if( TreeInfo.isDevices() )
							{
							MP.setRefDeviceTypeId(CheckDeviceType(MP.getRefDeviceTypeId()));
							
							int nNewId = 0;
							int nOldId = MP.getRefDeviceId();
							if(DeviceMap.containsKey(nOldId))
								{
								Device Dev = DeviceMap.get(nOldId);
								nNewId = Dev.getDeviceId();
								
								if( MP.getUserDefId()!=null && Dev.getAliasName()!=null )
									{
									String szTemp = MP.getUserDefId().trim();
									if( szTemp.indexOf(Dev.getAliasName())>=0 )
										bResetUserDefId = false;
									}	
								}

							MP.setRefDeviceId(nNewId);
							}
						else
							{
							MP.setRefDeviceTypeId(0);
							MP.setRefDeviceId(0);														
							}
					break;
					// Other import types never keep device references.
					default :
						MP.setRefDeviceTypeId(0);
						MP.setRefDeviceId(0);
					break;
					}						
				}
			break;
			case 5 : // job node
				{
				JobNode Job = (JobNode)Node;

				// The os ref data point at meas values written after the node, so the old ids are
				// held in the nOs*RefData fields and the node is saved with 0; ImportMeasValues
				// then sets the new ids.
				nOs1RefData = Job.getOs1RefData();
				nOs2RefData = Job.getOs2RefData();
				nOs3RefData = Job.getOs3RefData();
				Job.setOs1RefData(0); // imported in the manner after saving of the meas values
				Job.setOs2RefData(0); // imported in the manner after saving of the meas values
				Job.setOs3RefData(0); // imported in the manner after saving of the meas values
				
				// The influencing job may not be written yet, so the reference is cleared and the
				// job is queued in JobsMap under the old influencing id; ImportOMTNodePropsAfter
				// sets it once all nodes exist.
				int nInfluencingJobId = Job.getInfluencingJobId();
				Job.setInfluencingJobId(0);		// imported in the manner after saving of all job nodes
				
				if ( nInfluencingJobId>0 )
					{
					if ( JobsMap.containsKey(nInfluencingJobId) )
						{
						List Jobs = (List)JobsMap.get(nInfluencingJobId);
						Jobs.add(Job);
						}
					else
						{
						List Jobs = new ArrayList();
						Jobs.add(Job);
						JobsMap.put(nInfluencingJobId, Jobs);
						}
					}

				if ( !TreeInfo.isMeasValues() )
					Job.setWorstAlarmSeverity(0);					
				
				// For OMT and Prism imports the meas type and setup ids are mapped. GetNewTypeId
				// and GetNewSetupId throw for ids not written before, so types and setups must be
				// written before any node.
				switch(TreeInfo.getOMTTreeInfoType())
					{
					case 0 :
					case 1 :
						Job.setRefMeasId(GetNewTypeId(Job.getRefMeasId()));
					break;
					}
				switch(TreeInfo.getOMTTreeInfoType())
					{
					case 0 :
					case 1 :
						Job.setRefSettings(GetNewSetupId(Job.getRefSettings()));
					break;
					}
			
				DisplayInfo Disp = Job.getDispInfo();
			
				// A display info from the source is copied as a new row with id -1; with no info
				// on the node and no source, factory defaults are used. The saved id then replaces
				// the node's display reference.
				if ( Disp==null && szContext!=null )
					{
					Disp = GetDisplayInfoDao(szContext).GetDisplayInfo(Job.getRefPCDisplay());
					Disp.setDisplayId(-1);	// create a node specific display info
					}				
				if ( Disp==null )
					{
					Disp = OMTNodeFactory.CreateDisplaySettings();
					Disp.setDisplayId(-1);
					Job.setDispInfo(Disp);
					}

				int nDispId = GetDisplayInfoDao(szTargetContext).SaveDisplayInfo(Disp);
				if ( nDispId<0 )
					{
					nReturn = nDispId;
					throw new DaoException("Saving display infos falied!");
					}

				Job.setRefPCDisplay(nDispId);				
				}
			break;
			case 6 : // trend node
				{
				TrendTaskNode Job = (TrendTaskNode)Node;
				
				if ( !TreeInfo.isMeasValues() )
					Job.setWorstAlarmSeverity(0);
				
				// Alarm and band ids are mapped through the maps filled when the alarm infos of
				// jobs were written. An unknown id, or no alarm import, leaves 0.
				if ( TreeInfo.isAlarmInfos() )
					{
					if ( AlarmInfoMap.containsKey(Job.getAlarmId()) )
						Job.setAlarmId(AlarmInfoMap.get(Job.getAlarmId()).intValue());					
					else
						Job.setAlarmId(0);

					// determine the new band id
					if ( AlarmBandMap.containsKey(Job.getBandId()) )
						Job.setBandId(AlarmBandMap.get(Job.getBandId()).intValue());
					else
						Job.setBandId(0);
					}
				else
					{
					Job.setAlarmId(0);
					Job.setBandId(0);					
					}
				
				switch(TreeInfo.getOMTTreeInfoType())
					{
					case 0 :
					case 1 :
						Job.setMeasTypeId(GetNewTypeId(Job.getMeasTypeId()));
					break;
					}
			
				DisplayInfo Disp = Job.getDispInfo();
			
				if ( Disp==null && szContext!=null )
					{
					Disp = GetDisplayInfoDao(szContext).GetDisplayInfo(Job.getRefPCDisplay());
					Disp.setDisplayId(-1);	// create a node specific display info
					}				
				if ( Disp==null )
					{
					Disp = OMTNodeFactory.CreateDisplaySettings();
					Disp.setDisplayId(-1);
					Job.setDispInfo(Disp);
					}

				int nDispId = GetDisplayInfoDao(szTargetContext).SaveDisplayInfo(Disp);
				if ( nDispId<0 )
					{
					nReturn = nDispId;
					throw new DaoException("Saving display infos failed!");
					}

				Job.setRefPCDisplay(nDispId);
				}
			break;
			case 7 : // MMM job node
				{
				MMMJobNode Job2 = (MMMJobNode)Node;
				switch(TreeInfo.getOMTTreeInfoType())
					{					
					case 0 :
						// For OMT imports the template reference is cleared and the job is queued
						// in MMMJobsMap under the old template id; ImportTemplateInfos sets the
						// new id after saving that template.
						int nTemplateRef = Job2.getRefTemplateId();
						Job2.setRefTemplateId(-1); // imported in the manner after saving of all template trees
						
						if ( nTemplateRef>0 )
							{
							if ( MMMJobsMap.containsKey(nTemplateRef) )
								{
								List Jobs = (List)MMMJobsMap.get(nTemplateRef);
								Jobs.add(Job2);
								}
							else
								{
								List MMMJobs = new ArrayList();
								MMMJobs.add(Job2);
								MMMJobsMap.put(nTemplateRef, MMMJobs);
								}
							}
					break;					
					}

				switch(TreeInfo.getOMTTreeInfoType())
					{
					case 0 :
					case 1 :
						Job2.setRefMeasId(GetNewTypeId(Job2.getRefMeasId()));
					break;
					}
				switch(TreeInfo.getOMTTreeInfoType())
					{
					case 0 :
					case 1 :
						Job2.setRefSettings(GetNewSetupId(Job2.getRefSettings()));
					break;
					}
				}
			break;			
			}
		
		return bResetUserDefId;
		}
	
	private int GetNewTypeId(int nOldId)
		{
		// The method has no throws clause, so DaoException is unchecked. The status is set to -101
		// first, so DoImport reports that code.
		if ( !MeasTypeMap.containsKey(nOldId) )
			{
			nReturn = -101;
			throw new DaoException("There is no new meas type for id: " + nOldId);
			}
		else
			return (MeasTypeMap.get(nOldId)).intValue();
		}
	
	private int GetNewSetupId(int nOldId)
		{
		// Same rule as GetNewTypeId, for setups: an unmapped setup id sets -101 and stops the
		// import.
		if ( !MeasSetupMap.containsKey(nOldId) )
			{
			nReturn = -101;
			throw new DaoException("There is no new meas setup for id: " + nOldId);
			}
		else
			return (MeasSetupMap.get(nOldId)).intValue();
		}

	private void ImportOMTNodePropsAfter(String szContext) throws DaoException
		{
		// Influencing ids that were not written in this import are skipped, so their queued jobs
		// keep the reference 0 set before saving.
		if ( !JobsMap.isEmpty() )
			{
			Iterator It = JobsMap.keySet().iterator();
			JobInfoDao JobDao = GetJobInfoDao(szTargetContext);
			
			while( It.hasNext() )
				{
				Integer InfluencingJobId = (Integer)It.next();
				// the influencing param points to no concrete job => ignore
				if ( !NodeIds.containsKey(InfluencingJobId) )
					continue;

				List Jobs = (List)JobsMap.get(InfluencingJobId);
				
				if ( Jobs!=null && !Jobs.isEmpty() )
					{
					for( int nJob = 0; nJob<Jobs.size(); nJob++ )
						{
						JobNode Job = (JobNode)Jobs.get(nJob);
						Job.setInfluencingJobId(NodeIds.get(InfluencingJobId).intValue());
						// Each queued job is saved again with the target id of its influencing
						// job, and a status other than 1 stops the import.
						nReturn = JobDao.SaveJobInfo(Job, false);

						if ( nReturn!=1 )
							{
							throw new DaoException("Updating influencing job id failed!");														
							}
						}							
					}
				}
			}

		// The markers' event ids were collected while walking the tree, so only those events are
		// requested.
		if ( szContext!=null && TreeInfo.isEvents() && EventsMap.size()>0 )
			{
			// request the events referenced by the markers from the source context
			Event RootEvt = GetEventDao(szContext).GetEvents(EventsMap);
			// refilled with the old and new event ids while saving
			EventsMap.clear();				
			nReturn = GetEventDao(szTargetContext).SaveEvents(RootEvt, EventsMap);
			if ( nReturn!=1 )
				throw new DaoException("Saving events failed!");
			
			// event maps are init => save markers
			MarkerDao MDao = GetMarkerDao(szTargetContext);
			Iterator It = MarkerMap.keySet().iterator(); 
			
			while(It.hasNext())
				{
				Integer NodeId = (Integer)It.next();
				Marker[] Markers = MarkerMap.get(NodeId);
				
				for(int nMarker = 0; nMarker<Markers.length; nMarker++)
					{
					if ( Markers[nMarker]!=null )
						{
						if ( EventsMap.containsKey(Markers[nMarker].getRefEvent()) )
							Markers[nMarker].setRefEvent(EventsMap.get(Markers[nMarker].getRefEvent()).intValue());
						else
							{
							if ( Logger!=null && Logger.isErrorEnabled() )
								Logger.error("A event marker references a not existing event (event id: " + Markers[nMarker].getRefEvent() + ")!");
							Markers[nMarker] = null; // event not exists => ignore
							}
						}
					}
				
				nReturn = MDao.AddMarkers(NodeId, Markers, false, false);
				if ( nReturn!=1 )
					throw new DaoException("Saving event markers failed!");
				}
			}
		}

	private void ImportAlarmInfos(JobNode Job, AlarmInfo[] AInfos)
		{
		// Each alarm info is attached to the new job id and saved as a new row. SaveAlarmInfo
		// receives AlarmBandMap for the bands, and AlarmInfoMap records the source to target alarm
		// ids; a result of zero or less stops the import with that code.
		if ( AInfos!=null )
			{
			AlarmInfoDao ADao = GetAlarmInfoDao(szTargetContext);
			
			for( int nAInfo = 0; nAInfo<AInfos.length; nAInfo++ )
				{
				if ( AInfos[nAInfo]!=null )
					{
					int nOldId = AInfos[nAInfo].getAlarmId();
					AInfos[nAInfo].setRefJob(Job.getNodeId());
					AInfos[nAInfo].setAlarmId(-1); // determine ID self
					// update alarm band as well as alarm infos
					int nAlarmInfoId = ADao.SaveAlarmInfo(AInfos[nAInfo], AlarmBandMap);
					if ( nAlarmInfoId<=0 )
						{
						nReturn = nAlarmInfoId;
						throw new DaoException("Saving alarm infos failed!");
						}
					AlarmInfoMap.put(nOldId, nAlarmInfoId);
					}
				}
			}
		}

	private void ImportTemplateInfos(TemplateInfo[] Infos) throws DaoException
		{
		if ( Infos!=null )
			{
			TemplateInfoDao Dao = GetTemplateInfoDao(szTargetContext);
			
			for( int nCount = 0; nCount<Infos.length; nCount++ )
				{
				TemplateInfo Info = Infos[nCount];
				
				if ( Info!=null )
					{
					// For OMT imports the base node must have been written in this import, and a
					// template whose base node is unmapped stops the import with -101. Other types
					// keep the given base node id.
					int nOldTemplateId = Info.getTemplateId();
					Info.setTemplateId(-1); // determine ID self
			
					switch(TreeInfo.getOMTTreeInfoType())
						{					
						case 0 :
							if ( NodeIds.containsKey(Info.getBaseTreeNodeId()) )
								Info.setBaseTreeNodeId(NodeIds.get(Info.getBaseTreeNodeId()).intValue());
							else
								{
								nReturn = -101;
								throw new DaoException("Error import template infos because the base node reference doesn't exists!");							
								}
						break;
						}
					
					// entry infos update
					if ( Info.getEntries()!=null )
						{
						TemplateEntry[] Entries = Info.getEntries();
						
						for( int nEntry = 0; nEntry<Entries.length; nEntry++ )
							{
							if ( Entries[nEntry]!=null )
								{
								// Entries pointing at an unmapped meas point are dropped; the rest
								// are rewritten to target ids.
								if ( NodeIds.containsKey(Entries[nEntry].getMPId()) )
									Entries[nEntry].setMPId(NodeIds.get(Entries[nEntry].getMPId()).intValue());
								else
									{
									if ( Logger!=null && Logger.isErrorEnabled() )
										Logger.error("A template entry references a not existing meas point (MP id: " + Entries[nEntry].getMPId() + ")!");
									Entries[nEntry] = null; // meas point not exists => ignore
									}
								}
							}
						}
					// entry infos update - end
					
					if ( Info.getTemplateInDevices()!=null )
						{
						TemplateInDevice[] tmp = Info.getTemplateInDevices();
						
						for( int nEntry = 0; nEntry<tmp.length; nEntry++ )
							{
							if ( tmp[nEntry]!=null )
								{
								// Device instances written in this import are rewritten to their
								// new ids; others keep their old ids.
								if ( DeviceMap.containsKey(tmp[nEntry].getDeviceInstanceId()) )
									{
									Device Dev = DeviceMap.get(tmp[nEntry].getDeviceInstanceId());
									tmp[nEntry].setDeviceInstanceId(Dev.getDeviceId());
									}
								}
							}
						}
					
					if( UserInfTargetContext!=null )
						Info.setOwnerName(UserInfTargetContext.getUserName());
						
					// A positive result is the new template id, and every MMM job queued for the
					// old template id is then saved again with it.
					int nTemplateInfoId = Dao.SaveTemplateInfo(Info);
					
					if ( nTemplateInfoId>0 )
						{
						if ( MMMJobsMap.containsKey(nOldTemplateId) )
							{
							List MMMJobs = (List)MMMJobsMap.get(nOldTemplateId);
							MMMJobDao JobDao = GetMMMJobDao(szTargetContext);
		
							for( int nJob = 0; nJob<MMMJobs.size(); nJob++ )
								{
								MMMJobNode Tmp = (MMMJobNode)MMMJobs.get(nJob);
								Tmp.setRefTemplateId(nTemplateInfoId);
								nReturn = JobDao.SaveMMMJob(Tmp, false);
								
								if ( nReturn!=1 )
									throw new DaoException("Updating multi meas module job failed!");							
								}							
							}						
						}
					else
						{
						// A result of zero or less is stored as the status; the check against 1
						// then always throws here.
						nReturn = nTemplateInfoId;
						if ( nReturn!=1 )
							throw new DaoException("Saving template info failed!");					
						}
					}
				}
			}		
		}
	
	private void ImportOfflineAdaptiveTaskInfos(OfflineAdaptiveTaskInfo[] Infos) throws DaoException
		{
		if ( Infos!=null )
			{			
			for( int nCount = 0; nCount<Infos.length; nCount++ )
				{
				if ( Infos[nCount]!=null )
					{
					// The meas point, the adaptive task and the main task must all have been
					// written in this import; an info missing any of them is nulled and the array
					// is saved with the rest.
					if ( NodeIds.containsKey(Infos[nCount].getMeasPointId()) && NodeIds.containsKey(Infos[nCount].getAdaptiveTaskId()) && NodeIds.containsKey(Infos[nCount].getMainTaskId()) )
						{						
						Infos[nCount].setMeasPointId(NodeIds.get(Infos[nCount].getMeasPointId()).intValue());
						Infos[nCount].setAdaptiveTaskId(NodeIds.get(Infos[nCount].getAdaptiveTaskId()).intValue());
						Infos[nCount].setMainTaskId(NodeIds.get(Infos[nCount].getMainTaskId()).intValue());
						}
					else
						{
						if ( Logger!=null && Logger.isErrorEnabled() )
							Logger.error("A offline adaptive task info references a not existing node id!");
						Infos[nCount] = null;
						}
					}
				}
			nReturn = GetTaskInfoDao(szTargetContext).SaveOfflineAdaptiveTaskInfos(Infos);
			
			if ( nReturn!=1 )
				throw new DaoException("Saving template info failed!");
			}		
		}
	
	private void ImportJobSensors(int nJobId, JobSensor[] Sensors) throws DaoException
		{
		if ( Sensors!=null )
			{
			for( int nCount = 0; nCount<Sensors.length; nCount++ )
				{
				if ( Sensors[nCount]!=null )
					{
					Sensors[nCount].setJobId(nJobId);
					
					boolean bContinue = true;
					
					// device and sensor references are only remapped for OMT imports
					switch(TreeInfo.getOMTTreeInfoType())
						{
						case 0 :
							bContinue = false;
						break;
						}
					
					if ( bContinue )
						continue;
					
					// With devices, a sensor whose device type can't be mapped is dropped. Without
					// devices only sensors with device type -1 are kept.
					if ( TreeInfo.isDevices() )
						{
						if ( Sensors[nCount].getDeviceTypeId()>0 )
							{
							Sensors[nCount].setDeviceTypeId(CheckDeviceType(Sensors[nCount].getDeviceTypeId()));
							if ( Sensors[nCount].getDeviceTypeId()<=0 )
								{
								// device type not exists
								if ( Logger!=null && Logger.isErrorEnabled() )
									Logger.error("A job sensor references a not existing device type (type id: " + Sensors[nCount].getDeviceTypeId() + ")!");
								Sensors[nCount] = null; // device type not exists => ignore
								}
							}
						}
					else if ( Sensors[nCount].getDeviceTypeId()!=-1 )
						{
						Sensors[nCount] = null;
						continue;
						}
				
					if ( Sensors[nCount]!=null )
						{
						// The sensor id must be in SensorMap, which DetermineSensorId,
						// ImportSensors and ProcessJobSensors fill.
						if ( SensorMap.containsKey(Sensors[nCount].getSensorId()) )
							Sensors[nCount].setSensorId(SensorMap.get(Sensors[nCount].getSensorId()).intValue());
						else
							{
							if ( Logger!=null && Logger.isErrorEnabled() )
								Logger.error("A job sensor references a not existing sensor (sensor id: " + Sensors[nCount].getSensorId() + ")!");
							Sensors[nCount] = null; // sensor not exists => ignore
							}							
						}
					}
				}
			
			JobInfoDao JobDao = GetJobInfoDao(szTargetContext);
			nReturn = JobDao.SaveJobSensors(Sensors);
			
			if ( nReturn!=1 )
				throw new DaoException("Saving job sensors failed!");
			}		
		}
	
	private void ProcessJobSensors(JobSensor[] Sensors, String szContext)
		{
		if ( Sensors!=null && szContext!=null )
			{
			SensorInfoDao SensDao = GetSensorInfoDao(szContext);
		
			List<SensorInfo> NewNeeded = new ArrayList();
			List<Integer> Ids = new ArrayList();
		
			for( int nCount = 0; nCount<Sensors.length; nCount++ )
				{
				JobSensor Temp = Sensors[nCount];
		
				// Sensor ids not yet mapped are fetched from the source once each, with Ids
				// preventing a second fetch within the array; ImportSensors then matches or saves
				// them.
				if ( !SensorMap.containsKey(Temp.getSensorId()) &&
					 !Ids.contains(Temp.getSensorId()) )
					{
					Ids.add(Temp.getSensorId());
					NewNeeded.add(SensDao.GetSensorInfos(Temp.getSensorId()));
					}
				}
			
			if ( !NewNeeded.isEmpty() )
				{
				SensorInfo[] Infos = new SensorInfo[NewNeeded.size()];
				NewNeeded.toArray(Infos);
				ImportSensors(Infos);
				}
			}		
		}
	
	private void ImportOnlineOrbitTaskInfos(OnlineOrbitTaskInfo[] Infos) throws DaoException
		{
		if ( Infos!=null )
			{			
			for( int nCount = 0; nCount<Infos.length; nCount++ )
				{
				if ( Infos[nCount]!=null )
					{
					// All three node references must already be written; otherwise the info is
					// nulled and the rest are saved.
					if ( NodeIds.containsKey(Infos[nCount].getMeasPointId()) && NodeIds.containsKey(Infos[nCount].getCorrospondingTaskId()) && NodeIds.containsKey(Infos[nCount].getOrbitTaskId()) )
						{						
						Infos[nCount].setMeasPointId(NodeIds.get(Infos[nCount].getMeasPointId()).intValue());
						Infos[nCount].setCorrospondingTaskId(NodeIds.get(Infos[nCount].getCorrospondingTaskId()).intValue());
						Infos[nCount].setOrbitTaskId(NodeIds.get(Infos[nCount].getOrbitTaskId()).intValue());
						}
					else
						{
						if ( Logger!=null && Logger.isErrorEnabled() )
							Logger.error("A online orbit task info references a not existing node id!");
						Infos[nCount] = null;
						}
					}
				}
			
			nReturn = GetTaskInfoDao(szTargetContext).SaveOnlineOrbitTaskInfos(Infos);
			
			if ( nReturn!=1 )
				throw new DaoException("Saving template info failed!");
			}		
		}	

	private void ImportMPServers(int nNodeId, MPServer[] MPServers) throws DaoException
		{
		if ( MPServers!=null )
			{
			for( int nOState = 0; nOState<MPServers.length; nOState++ )
				{				
				if ( MPServers[nOState]!=null )
					{
					// Each server is attached to the new node and its job mapped through NodeIds;
					// a server with an unmapped job is dropped.
					MPServers[nOState].setMPId(nNodeId);					
					
					if ( NodeIds.containsKey(MPServers[nOState].getJobId()) )
						MPServers[nOState].setJobId(NodeIds.get(MPServers[nOState].getJobId()).intValue());
					else
						{
						if ( Logger!=null && Logger.isErrorEnabled() )
							Logger.error("A MP server references a not existing job node (job id: " + MPServers[nOState].getJobId() + ")!");
						MPServers[nOState] = null; // job node not exists => ignore
						}			
					}
				}

			OperatingStateDao Dao = GetOperatingStateDao(szTargetContext);			
			nReturn = Dao.SaveMPServers(MPServers);
			if ( nReturn!=1 )
				throw new DaoException("Saving MP servers failed!");										
			}		
		}
	
	private void ImportOperatingStates(int nNodeId, OperatingState[] OStates) throws DaoException
		{
		if ( OStates!=null )
			{			
			for( int nOState = 0; nOState<OStates.length; nOState++ )
				{				
				if ( OStates[nOState]!=null )
					{
					// The train id is the new aggregat node id, and states with unmapped jobs are
					// dropped before the save.
					OStates[nOState].setTrainId(nNodeId);
					
					if ( NodeIds.containsKey(OStates[nOState].getJobId()) )
						OStates[nOState].setJobId(NodeIds.get(OStates[nOState].getJobId()).intValue());
					else
						{
						if ( Logger!=null && Logger.isErrorEnabled() )
							Logger.error("A operating state references a not existing job node (job id: " + OStates[nOState].getJobId() + ")!");
						OStates[nOState] = null; // job node not exists => ignore
						}					
					}
				}
			
			OperatingStateDao Dao = GetOperatingStateDao(szTargetContext);
			nReturn = Dao.SaveOperatingStatess(OStates);
			
			if ( nReturn!=1 )
				throw new DaoException("Saving operating states failed!");						
			}		
		}	
	
	private boolean ImportMeasValues(OMTNode Job, MeasValue[] Values, DataHistory[] Hist, JobComments[] Cmts, AlarmInfoBaseData[] BaseData) throws DaoException
		{
		// Returns true when the os ref data of a job node were mapped, so the caller saves the
		// node again.
		boolean bChanged = false;
		
		if ( Values!=null )
			{
			MeasValueDao Dao = GetMeasValueDao(szTargetContext);			
			// The ref values and ref ids of the whole source are read once, on the first node with
			// values, and kept for all later nodes.
			if(AllRefValues==null && AllRefIds==null)
				{
				// request all ref values and ref ids of the source context once
				MeasValueDao SDao = GetMeasValueDao(szSourceContext);	
				List<RefValue> allRefValues = SDao.getAllRefValues();
				AllRefValues = new HashMap<Integer, RefValue>();
				if(allRefValues!=null && !allRefValues.isEmpty())
					{
					Iterator<RefValue> It = allRefValues.iterator();
					while(It.hasNext())
						{
						RefValue next = It.next();
						if(next==null)
							continue;
						AllRefValues.put(next.getMeasId(), next);
						}
					}
				List<RefId> allRefIds = SDao.getAllRefIds();
				AllRefIds = new HashMap<Integer, RefId>();
				if(allRefIds!=null && !allRefIds.isEmpty())
					{
					Iterator<RefId> It = allRefIds.iterator();
					while(It.hasNext())
						{
						RefId next = It.next();
						if(next==null)
							continue;
						AllRefIds.put(next.getId(), next);
						// marks the ref id as not yet saved in the target context
						next.setId(0);
						}
					}
				}
			
			// save ref id infos at first
			for(int nValue = 0; nValue<Values.length; nValue++)
				{
				// Each ref id is saved lazily: the first value that uses it saves it and stores
				// the target id in the RefId, and later values reuse it. Example: values A and B
				// both carry ref id 9; A saves RefId 9, gets 31 and stores it, and B reads 31. An
				// unknown ref id becomes 0.
				if( Values[nValue]!=null && Values[nValue].getRefId()>0 )
					{
					int nNewRefId = 0;
					if(AllRefIds.containsKey(Values[nValue].getRefId()))
						{
						RefId refId = AllRefIds.get(Values[nValue].getRefId());						
						if(refId.getId()<=0)
							refId.setId(Dao.SaveRefId(refId));
						nNewRefId = refId.getId();
						}					
					Values[nValue].setRefId(nNewRefId);					
					}
				}			
			// SaveMeasValues returns the source to target meas value ids, through which the ref
			// values, comments and os ref data below are mapped.
			HashMap<Integer, Integer> DataIdMap = Dao.SaveMeasValues(Job.getNodeId(), Values);

			// save ref values
			try
				{
				Thread.sleep(500);
				}
			catch(Exception Exc) {}
			
			// Ref values whose meas value belongs to this batch are saved with the new id and
			// removed, so the remaining ones wait for later batches.
			if(!AllRefValues.isEmpty())
				{
				Iterator<Integer> It = AllRefValues.keySet().iterator();
				List<Integer> forRemove = new ArrayList<Integer>();
				while(It.hasNext())
					{
					Integer OldMeasId = It.next();
					Integer NewId = DataIdMap.get(OldMeasId);
					if(NewId==null)
						continue;
					RefValue refValue = AllRefValues.get(OldMeasId);
					refValue.setMeasId(NewId);
					Dao.SaveRefValue(refValue);
					forRemove.add(OldMeasId);
					}
				
				// remove the saved ref values
				for(Integer OldMeasId : forRemove)
					{
					if(OldMeasId==null)
						continue;
					AllRefValues.remove(OldMeasId);
					}
				}

			if ( Hist!=null )
				{
				DataHistoryDao HistDao = GetDataHistoryDao(szTargetContext);
				
				for( int nCount = 0; nCount<Hist.length; nCount++ )
					{
					DataHistory History = Hist[nCount];
					// Only history entries of import type 2 are copied.
					if ( History.getImportType()==2 )
						{
						History.setJobId(Job.getNodeId());
						nReturn = HistDao.SaveDataHistory(History, false);
						if ( nReturn!=1 )
							throw new DaoException("Saving data history failed!");												
						}
					}
				}
			
			if ( Cmts!=null )
				{
				for( int nComment = 0; nComment<Cmts.length; nComment++ )
					{
					if ( Cmts[nComment]!=null )
						{
						Cmts[nComment].setJobId(Job.getNodeId());
						
						// Comments on a meas value that is not in this batch are dropped.
						if ( DataIdMap.containsKey(Cmts[nComment].getMeasValueId()) )
							Cmts[nComment].setMeasValueId(DataIdMap.get(Cmts[nComment].getMeasValueId()).intValue());
						else
							Cmts[nComment] = null; // meas value not exists => ignore
						}				
					}
				
				JobInfoDao JobDao = GetJobInfoDao(szTargetContext);
				nReturn = JobDao.SaveJobComments(Cmts);
					
				if ( nReturn!=1 )
					throw new DaoException("Saving job comments failed!");											
				}
			
			if ( BaseData!=null )
				{
				for( int nBaseData = 0; nBaseData<BaseData.length; nBaseData++ )
					{
					AlarmInfoBaseData Data = BaseData[nBaseData];
					
					// Alarm ids of the base data are mapped when their alarm info was written; the
					// others keep the source id.
					if( AlarmInfoMap.containsKey(Data.getAlarmId()) )
						Data.setAlarmId(AlarmInfoMap.get(Data.getAlarmId()).intValue());
					}
				
				AlarmInfoDao AlarmDao = GetAlarmInfoDao(szTargetContext);
				nReturn = AlarmDao.SaveAlarmInfoBaseData(BaseData);
				
				if ( nReturn!=1 )
					throw new DaoException("Saving alarm info base data failed!");
				}
			
			if ( Job instanceof JobNode )
				{
				JobNode Tmp = (JobNode)Job;
				// updates the measvalue ids for job nodes
				if ( nOs1RefData>0 && DataIdMap.containsKey(nOs1RefData) )
					{
					Tmp.setOs1RefData(DataIdMap.get(nOs1RefData).intValue());
					bChanged = true;
					nOs1RefData = 0;
					}
				if ( nOs2RefData>0 && DataIdMap.containsKey(nOs2RefData) )
					{
					Tmp.setOs2RefData(DataIdMap.get(nOs2RefData).intValue());
					bChanged = true;
					nOs2RefData = 0;
					}
				if ( nOs3RefData>0 && DataIdMap.containsKey(nOs3RefData) )
					{
					Tmp.setOs3RefData(DataIdMap.get(nOs3RefData).intValue());
					bChanged = true;
					nOs3RefData = 0;
					}						
				}	
			}			
		
		return bChanged;
		}
	
	private void ImportMultiViews(int nNodeId, MultiView[] MultiViews) throws DaoException
		{
		if ( MultiViews!=null )
			{
			for( int nView = 0; nView<MultiViews.length; nView++ )
				{
				MultiView View = MultiViews[nView];
				
				// A view is kept only when its job was written, and it is then attached to the new
				// node and job ids.
				if ( NodeIds.containsKey(View.getJobInfoId()) )
					{
					View.setTreeInfoId(nNodeId);
					View.setJobInfoId(NodeIds.get(View.getJobInfoId()).intValue());
					}
				else
					{
					if ( Logger!=null && Logger.isInfoEnabled() )
						Logger.error("The tree node with the id: " + View.getTreeInfoId() + " references a invalid job with the id: " + View.getJobInfoId() + " in the multi view with the name: " + View.getGroupName());
					MultiViews[nView] = null; // job not exists => ignore
					}
				}
			
			nReturn = GetMultiViewDao(szTargetContext).SaveMultiViews(MultiViews);
			
			if ( nReturn!=1 )
				throw new DaoException("Saving multi views failed!");					
			}		
		}
	
	// import functionalities for different entity types
	
	private int CheckDeviceType(int nOldId)
		{
		// Returns the target type id, or -1 when the type can't be resolved. An unmapped positive
		// id is written on demand with its devices, while ids of 0 or less are never written.
		// Example: old id 4 unmapped, written as 12, returns 12; old id 0 returns -1.
		int nNewId = -1;
		
		if ( !DeviceTypeMap.containsKey(nOldId) )
			{
			int[] anDeviceTypeIds = new int[1];
			anDeviceTypeIds[0] = nOldId;
			
			if ( nOldId>0 )
				ImportDeviceTypes(anDeviceTypeIds);
			}
		if ( DeviceTypeMap.containsKey(nOldId) )
			nNewId = DeviceTypeMap.get(nOldId).intValue();
		
		return nNewId;
		}
	
	private void ImportDeviceTypes(int[] anTypes) throws DaoException
		{
		try
			{
			// Does nothing unless devices are enabled, in which case CheckDeviceType returns -1
			// for every unmapped id.
			if ( anTypes!=null && TreeInfo.isDevices() )
				{
				DeviceDao TDao = GetDeviceDao(szTargetContext);
				DeviceDao SDao = GetDeviceDao(szSourceContext);			
			
				for( int nType = 0; nType<anTypes.length; nType++ )
					{
					DeviceType Source = SDao.GetDeviceType(anTypes[nType]);
				
					if ( Source==null )
						{
						if ( Logger!=null && Logger.isErrorEnabled() )
							Logger.error("Couldn't request device type from source context");						
						}
					else
						{
						// Outside a new db an existing type with the same name is reused;
						// otherwise the source type is saved without its password.
						DeviceType Target = null;
						if(!bNewDb)
							Target = TDao.GetDeviceTypeByName(Source.getName());
						int nNewTypId = 0;
						int nOldTypId = Source.getDeviceTypeId();
					
						if ( Target!=null )
							{
							nNewTypId = Target.getDeviceTypeId();
							DeviceTypeMap.put(nOldTypId, nNewTypId);
							}
						else
							{
							Source.setDeviceTypeId(-1);	// new id determined
							Source.setPassword(null);						// passwords aren't imported
							nNewTypId = TDao.SaveDeviceType(Source);
						
							if ( nNewTypId<=0 )
								{
								if ( Logger!=null && Logger.isErrorEnabled() )
									Logger.error("Couldn't save device type with id: " + nOldTypId + " to target context");
								}
							else
								DeviceTypeMap.put(nOldTypId, nNewTypId);
							}

						// The devices are written under the new type id. A failed save leaves 0,
						// and ImportDevices then writes none.
						Device[] Devices = SDao.GetDevices(nOldTypId, false);					
						ImportDevices(nNewTypId, Devices);					
						}
					}
				}
			}
		catch(IllegalStateException ISExc)
			{
			}			
		}
	
	private void ImportDeviceTypes(DeviceType[] Types) throws DaoException
		{
		try
			{
			// Same matching as the id based variant, but the types and their devices come from the
			// given objects.
			if ( Types!=null && TreeInfo.isDevices() )
				{
				DeviceDao TDao = GetDeviceDao(szTargetContext);

				for( int nType = 0; nType<Types.length; nType++ )
					{
					DeviceType Source = Types[nType];
				
					if ( Source!=null )
						{
						DeviceType Target = null;
						if(!bNewDb)
							Target = TDao.GetDeviceTypeByName(Source.getName());
						int nNewTypId = 0;
						int nOldTypeId = Source.getDeviceTypeId();
					
						if ( Target!=null )
							{
							nNewTypId = Target.getDeviceTypeId();
							DeviceTypeMap.put(nOldTypeId, nNewTypId);
							}
						else
							{
							Source.setDeviceTypeId(-1);	// new id determined
							Source.setPassword(null);					// passwords aren't imported
							nNewTypId = TDao.SaveDeviceType(Source);
						
							if ( nNewTypId<=0 )
								{
								if ( Logger!=null && Logger.isErrorEnabled() )
									Logger.error("Couldn't save device type with id: " + nOldTypeId + " to target context");
								}
							else
								DeviceTypeMap.put(nOldTypeId, nNewTypId);
							}
						
						ImportDevices(nNewTypId, Source.getDevices());
						}
					}
				}
			}
		catch(IllegalStateException ISExc)
			{
			}			
		}

	private void ImportDevices(int nDeviceTypeId, Device[] Devices) throws DaoException
		{
		try
			{
			if ( Devices!=null && nDeviceTypeId>0 )
				{
				DeviceDao Dao = GetDeviceDao(szTargetContext);
			
				for( int nDevice = 0; nDevice<Devices.length; nDevice++ )
					{
					Device Dev = Devices[nDevice];
				
					if ( Dev!=null )
						{
						Dev.setRefTypeId(nDeviceTypeId);
						// A device is written only on a new db or when no device with its serial
						// number exists in the target. Only written devices enter DeviceMap, so
						// references to an existing device map to 0.
						if(bNewDb || Dao.GetDeviceBySerNo(Dev)==null )
							{
							int nOldId = Dev.getDeviceId();
							Dev.setDeviceId(-1);	// determine new device id by exporting
							Dev.setPassword(null);					// passwords aren't imported
							int nNewDeviceId = Dao.SaveDevice(Dev);
							if ( nNewDeviceId<=0 )
								{
								nReturn = nNewDeviceId;
								throw new DaoException("Saving device infos failed!");
								}
							Dev.setDeviceId(nNewDeviceId);
							DeviceMap.put(nOldId, Dev);
							}
						}
					}
				}
			}
		catch(IllegalStateException ISExc)
			{
			}			
		}
	
	private void ImportOnlineReferences() throws DaoException
		{
		// Runs over every device written in this import. Signal references and online references
		// are read from the source by the old device id, moved to the new device id, and kept only
		// when their tree node was written.
		Iterator<Integer> It = DeviceMap.keySet().iterator();
		OnlineRefDao Dao = GetOnlineRefDao(szTargetContext);
		
		while (It.hasNext())
			{
			// key is the device id within the source context
			Integer OldDeviceId = It.next();
			Device Info = DeviceMap.get(OldDeviceId);
			
			if(Info==null)
				continue;
			
			// online signal references
			OnlineSignalRef[] SRefs = GetOnlineRefDao(szSourceContext).GetOnlineSignalReferences(OldDeviceId);
			
			if ( SRefs!=null )
				{
				for(int nRef = 0; nRef<SRefs.length; nRef++)
					{
					if(SRefs[nRef]!=null)
						{
						SRefs[nRef].setDeviceId(Info.getDeviceId());
						Integer NewId = NodeIds.get(SRefs[nRef].getOMTId());
						if(NewId==null)
							SRefs[nRef] = null;
						else
							SRefs[nRef].setOMTId(NewId);
						}
					}
				nReturn = Dao.SaveOnlineSignalReferences(Info.getDeviceId(), SRefs);
						
				if ( nReturn!=1 )
					throw new DaoException("Import online signal references failed!");
				}
			
			// online references
			OnlineRef[] Refs = GetOnlineRefDao(szSourceContext).GetOnlineRefs(OldDeviceId);
			
			if ( Refs!=null )
				{
				for(int nRef = 0; nRef<Refs.length; nRef++)
					{
					if(Refs[nRef]!=null)
						{
						Refs[nRef].setDeviceId(Info.getDeviceId());
						Integer NewId = NodeIds.get(Refs[nRef].getOMTId());
						if(NewId==null)
							Refs[nRef] = null;
						else
							Refs[nRef].setOMTId(NewId);
						}
					}
				nReturn = Dao.SaveOnlineReferences(Info.getDeviceId(), Refs);
						
				if ( nReturn!=1 )
					throw new DaoException("Import online references failed!");
				}
			}
		}

	private int DetermineSensorId(int nOldSensorId, String szContext) throws DaoException
		{
		int nNewSensorId = 0;
		
		// Returns the target sensor id, or 0 when the id is 0 or less, there is no context, or the
		// source has no such sensor.
		if ( SensorMap.containsKey(nOldSensorId) )		
			{
			nNewSensorId = SensorMap.get(nOldSensorId).intValue();
			nOldSensorId = -1;
			}
		else if ( nOldSensorId>0 && szContext!=null )
			{
			SensorInfoDao SDao = GetSensorInfoDao(szContext);
			SensorInfo SSensor = SDao.GetSensorInfos(nOldSensorId);
			
			if ( SSensor!=null )
				{
				// The device type is resolved to a target id, or -1 without devices, before the
				// comparison with the target sensors.
				if ( TreeInfo.isDevices() )
					SSensor.setUniqueDeviceTypeID(CheckDeviceType(SSensor.getUniqueDeviceTypeID()));
				else
					SSensor.setUniqueDeviceTypeID(-1);
				
				SensorInfo Temp = null;
				if( AllSensors!=null )
					{
					SensorComparator Comparator = new SensorComparator();
					
					for(int nCount = 0; nCount<AllSensors.length; nCount++)
						{
						SensorInfo Info = AllSensors[nCount];
						if(Comparator.compare(SSensor, Info)==0)
							{
							Temp = Info;
							break;
							}
						}
					}
				
				// A target sensor equal by SensorComparator is reused; otherwise the sensor is
				// saved as new, and either way SensorMap records the result.
				if ( Temp!=null )
					{
					SensorMap.put(SSensor.getSensorId(), Temp.getSensorId());
					nNewSensorId = Temp.getSensorId();
					}
				else
					{
					int nOldId = SSensor.getSensorId();
					SSensor.setSensorId(-1);

					SensorInfoDao TDao = GetSensorInfoDao(szTargetContext);
					int nSensorId = TDao.SaveSensorInfo(SSensor);
					if ( nSensorId<=0 )
						{
						nReturn = nSensorId;
						throw new DaoException("Saving sensor infos failed!");
						}
					SensorMap.put(nOldId, nSensorId);
					nNewSensorId = nSensorId;
					}
				}
			}
		
		return nNewSensorId;
		}
	
	private void ImportSensors(SensorInfo[] Sensors) throws DaoException
		{
		try
			{		
			// Sensors are matched or saved one by one, and matching uses AllSensors as loaded in
			// OMTImport.
			if ( Sensors!=null )
				{
				SensorInfoDao Dao = GetSensorInfoDao(szTargetContext);
				
				for( int nSensor = 0; nSensor<Sensors.length; nSensor++ )
					{
					SensorInfo Sensor = Sensors[nSensor];
				
					if ( Sensor!=null )
						{
						if ( TreeInfo.isDevices() )
							Sensor.setUniqueDeviceTypeID(CheckDeviceType(Sensor.getUniqueDeviceTypeID()));
						else
							Sensor.setUniqueDeviceTypeID(-1);					
					
						SensorInfo Temp = null;
						if( AllSensors!=null )
							{
							SensorComparator Comparator = new SensorComparator();
							
							for(int nCount = 0; nCount<AllSensors.length; nCount++)
								{
								SensorInfo Info = AllSensors[nCount];
								if(Comparator.compare(Sensor, Info)==0)
									{
									Temp = Info;
									break;
									}
								}
							}
				
						if ( Temp!=null )
							SensorMap.put(Sensor.getSensorId(), Temp.getSensorId());
						else
							{
							int nOldId = Sensor.getSensorId();
							Sensor.setSensorId(-1);
							int nSensorId = Dao.SaveSensorInfo(Sensor);
						
							if ( nSensorId<=0 )
								{
								nReturn = nSensorId;
								throw new DaoException("Saving sensor infos failed!");
								}
							SensorMap.put(nOldId, nSensorId);
							}
						}
					}
				}
			}
		catch(IllegalStateException ISExc)
			{
			}			
		}
	
	private void ImportMeasTypes(MeasType[] MeasTypeInfos) throws DaoException
		{
		try
			{
			if ( MeasTypeInfos!=null )
				{
				MeasTypeDao MDao = GetMeasTypeDao(szTargetContext);
				
				for(int nType = 0; nType<MeasTypeInfos.length; nType++)
					{
					MeasType Type = MeasTypeInfos[nType];
					if ( Type!=null )
						{
						MeasType Temp = null;
						// Outside a new db an equal target type is reused; otherwise the type is
						// saved, and MeasTypeMap records the id either way.
						if(!bNewDb)
							Temp = MDao.GetMeasType(Type);
						
						if(Temp!=null)
							MeasTypeMap.put(Type.getMeasId(), Temp.getMeasId());
						else
							{
							int nOldId = Type.getMeasId();
							int nMeasTypeId = MDao.SaveMeasType(Type);
							if ( nMeasTypeId<=0 )
								{
								nReturn = nMeasTypeId;
								throw new DaoException("Saving meas type failed");
								}
							MeasTypeMap.put(nOldId, nMeasTypeId);
							}
						}
					}
				}
			}
		catch(IllegalStateException ISExc)
			{
			}			
		}
	
	private void ImportMeasSetups(MeasSetup[] Setups, String szContext) throws DaoException
		{		
		// Devices are switched on for the setup import, so CheckDeviceType can write device types
		// for the setup data; the caller's setting is restored at the end.
		boolean importDevices = TreeInfo.isDevices();
		TreeInfo.setDevices(true);
		
		try
			{
			if ( Setups!=null )
				{
				MeasSetupDao TDao = GetSetupDao(szTargetContext);
				DeviceDao TDeviceDao = GetDeviceDao(szTargetContext);				
				
				for(int nSetup = 0; nSetup<Setups.length; nSetup++)
					{
					MeasSetup SSetup = Setups[nSetup];
					if ( SSetup!=null )
						{
						// A setup whose meas type was not written stops the import with -101, so
						// types must be written first.
						if ( !MeasTypeMap.containsKey(SSetup.getMeasId()) )
							{
							nReturn = -101;
							throw new DaoException("Error import meas setup because the meas type reference doesn't exists!");
							}
						else
							SSetup.setMeasId(MeasTypeMap.get(SSetup.getMeasId()).intValue());
						
						MeasSetup TSetup = null;
						if(!bNewDb)
							TSetup = TDao.GetMeasSetupBySetup(SSetup);
						
						if ( TSetup==null )
							{
							int nOldId = SSetup.getId();
							SSetup.setId(-1);
							boolean bTrue = true;
							int nMeasSetupId = 0;
							int nTmp = 1000;
							// setup numbers from 1000 on are incremented until the setup can be saved
							while(bTrue)
								{
								nMeasSetupId = TDao.SaveMeasSetup(SSetup);
								// The loop also stops at any other result, success or error, and
								// at Integer.MAX_VALUE, so the increment can't overflow. Example:
								// numbers 1005 and 1006 taken, the setup is saved as 1007; number
								// 500 taken ends the loop with the error code.
								if ( nMeasSetupId!=MEAS_SETUP_NUMBER_ALREADY_EXISTS || SSetup.getSetupNumber()<nTmp || SSetup.getSetupNumber()==Integer.MAX_VALUE )
									break;
								else
									SSetup.setSetupNumber(SSetup.getSetupNumber()+1);
								}
							
							if ( nMeasSetupId<=0 )
								{
								nReturn = nMeasSetupId;
								// prism import: prepared setup was already existing in target db with another type reference => error
								String szTemp = "Saving meas setup failed!";
								if(SSetup.getSetupNumber()<1000)
									szTemp += " The meas setup with the setup number: "+SSetup.getSetupNumber()+" already exists in the target db with a other meas type context!";
								nReturn = -101;
								throw new DaoException(szTemp);
								}
							MeasSetupMap.put(nOldId, nMeasSetupId);
							
							// For a new setup the source device setup data are copied and mapped
							// to the new setup id.
							if( TreeInfo.isDevices() && szContext!=null )
								{
								DeviceDao SDeviceDao = GetDeviceDao(szContext);
								DeviceSetupData[] SetupData = SDeviceDao.GetDeviceSetupDataForSetup(nOldId);
								if(SetupData!=null)
									ImportDeviceSetupData(SetupData);
								}
							}
						else
							{
							// For an existing setup only source entries whose device has no data
							// for this setup in the target are copied, and entries that can't be
							// resolved are dropped.
							MeasSetupMap.put(SSetup.getId(), TSetup.getId());
							if( TreeInfo.isDevices() && szContext!=null )
								{
								DeviceDao SDeviceDao = GetDeviceDao(szContext);
								DeviceSetupData[] SourceSetupData = SDeviceDao.GetDeviceSetupDataForSetup(SSetup.getId());
								if(SourceSetupData!=null)
									{
									DeviceSetupData[] TargetSetupData = null;
									if(!bNewDb)
										TargetSetupData = TDeviceDao.GetDeviceSetupDataForSetup(TSetup.getId());
									
									// compare exising setup data of target and source db
									if(TargetSetupData!=null)
										{										
										for(int nCount = 0; nCount<SourceSetupData.length; nCount++)
											{
											DeviceSetupData SData = SourceSetupData[nCount];											
											boolean bValid = false;

											if(SData!=null)
												{
												int nNewDeviceId = CheckDeviceType(SData.getDeviceId());
												if(nNewDeviceId>0)
													{
													bValid = true;
													// already existing in the target db => ignore
													for(int nCount2 = 0; nCount2<TargetSetupData.length; nCount2++)
														{
														DeviceSetupData TData = TargetSetupData[nCount2];
														if(TData.getDeviceId()==nNewDeviceId)
															{
															SourceSetupData[nCount] = null;
															break;
															}
														}
													}
												if(!bValid)
													{
													if( Logger!=null && Logger.isErrorEnabled() )
														Logger.error("A setup data references a not existing device type (type id: " + SData.getDeviceId() + ")!");
													SourceSetupData[nCount] = null; // device not exists => ignore
													}
												}
											}
										}
									ImportDeviceSetupData(SourceSetupData);
									}
								}
							}
						}
					}
				}
			}
		catch(IllegalStateException ISExc)
			{
			}
		
		TreeInfo.setDevices(importDevices);
		}

	private void ImportDeviceSetupData(DeviceSetupData[] SetupData) throws DaoException
		{
		if ( TreeInfo.isDevices() )
			{
			for(int nCount = 0; nCount<SetupData.length; nCount++)
				{
				if ( SetupData[nCount]!=null )
					{
					// Each entry needs a mapped setup and a resolvable device; the others are
					// nulled, and the rest are saved in one call.
					if ( MeasSetupMap.containsKey(SetupData[nCount].getSetupId()) )
						{
						SetupData[nCount].setSetupId(MeasSetupMap.get(SetupData[nCount].getSetupId()).intValue());
						if( SetupData[nCount]!=null )
							{
							int nNewId = CheckDeviceType(SetupData[nCount].getDeviceId());
							SetupData[nCount].setDeviceId(nNewId);

							if( nNewId<=0 )
								{
								if( Logger!=null && Logger.isErrorEnabled() )
									Logger.error("A device setup data references a not existing device (device id: " + SetupData[nCount].getDeviceId() + ")!");
								SetupData[nCount] = null; 								// device not exists => ignore
								}
							}
						}
					else
						{
						if( Logger!=null && Logger.isErrorEnabled() )
							Logger.error("A device setup data references a not existing setup (setup id: " + SetupData[nCount].getSetupId() + ")!");
						SetupData[nCount] = null; // setup not exists => ignore
						}
					}
				}

			nReturn = GetDeviceDao(szTargetContext).SaveDeviceSetupData(SetupData);
			if ( nReturn!=1 )
				throw new DaoException("Error saving device setup data!");											
			}		
		}

	private void ImportFreqMarkers(FreqMarker[] FreqMarkers, int nFreqMarkerType) throws DaoException
		{
		try
			{
			// A null array is not an error: the IllegalStateException is caught below and nothing
			// is written.
			if ( FreqMarkers==null )
				throw new IllegalStateException("No frequency markers defined!");

			switch(nFreqMarkerType)
				{
				case 1 : // bear infos
					BearInfoDao TDao = GetBearInfoDao(szTargetContext);

					for( int nFreqMarker = 0; nFreqMarker<FreqMarkers.length; nFreqMarker++ )
						{
						if ( FreqMarkers[nFreqMarker]!=null )
							{
							FreqMarker Marker = FreqMarkers[nFreqMarker];
							int nOldId = Marker.getId();
							BearInfo Temp = null;
							// For SAP imports a bear info with a positive id is its own match, so
							// BearInfoMap maps it to itself; an id of 0 or less falls through to
							// the default branch, where an equal bear info is reused or the marker
							// is saved. Example: id 17 maps 17 to 17, id 0 is looked up or saved.
							switch(TreeInfo.getOMTTreeInfoType())
								{
								case 2 :
									// import just all used frequency markers
									if(Marker.getId()>0)
										{
										Temp = (BearInfo)Marker;
										break;
										}
								default :
									// import just frequency markers that don't exists in target db
									if(!bNewDb)
										Temp = TDao.GetBearInfoByBearInfo((BearInfo)Marker);
								break;
								}							
							
							if(Temp!=null)
								BearInfoMap.put(nOldId, Temp.getId());
							else
								{
								Marker.setId(-1);
								int nId = TDao.SaveBearInfo((BearInfo)Marker);
								if ( nId<=0 )
									{
									nReturn = nId;
									throw new DaoException("Import bear info failed!");
									}
								BearInfoMap.put(nOldId, nId);								
								}
							}
						}
				break;
				case 2 : // freq sets
					FreqSetDao TDao2 = GetFreqSetDao(szTargetContext);
				
					for( int nFreqMarker = 0; nFreqMarker<FreqMarkers.length; nFreqMarker++ )
						{
						if ( FreqMarkers[nFreqMarker]!=null )
							{
							FreqMarker Marker = FreqMarkers[nFreqMarker];
							int nOldId = Marker.getId();
						
							FreqSet Temp = null;
							// Frequency sets and gear infos are always matched by content outside
							// a new db, whatever the import type.
							if(!bNewDb)
								Temp = TDao2.GetFreqSetByFreqSet((FreqSet)Marker);
							
							if(Temp!=null)
								FreqSetMap.put(nOldId, Temp.getId());
							else
								{
								Marker.setId(-1);
								int nId = TDao2.SaveFreqSet((FreqSet)Marker);
							
								if ( nId<=0 )
									{
									nReturn = nId;
									throw new DaoException("Import freq set failed!");
									}
								FreqSetMap.put(nOldId, nId);							
								}
							}
						}
				break;
				case 3 : // gear infos
					GearInfoDao TDao3 = GetGearInfoDao(szTargetContext);
				
					for( int nFreqMarker = 0; nFreqMarker<FreqMarkers.length; nFreqMarker++ )
						{
						if ( FreqMarkers[nFreqMarker]!=null )
							{
							FreqMarker Marker = FreqMarkers[nFreqMarker];
							int nOldId = Marker.getId();
													
							GearInfo Temp = null;
							if(!bNewDb)
								Temp = TDao3.GetGearInfoByGearInfo((GearInfo)Marker);
							
							if(Temp!=null)
								GearInfoMap.put(nOldId, Temp.getId());
							else
								{
								Marker.setId(-1);
								int nId = TDao3.SaveGearInfo((GearInfo)Marker);
							
								if ( nId<=0 )
									{
									nReturn = nId;
									throw new DaoException("Import gear info failed!");
									}							
								GearInfoMap.put(nOldId, nId);							
								}
							}
						}
				break;
				}
			}
		catch(IllegalStateException ISExc)
			{
			}					
		}

	private void AddFreqMarker(OMTNode Node, int[] anFreqMarkers, int nFreqMarkerType) throws DaoException
		{
		try
			{
			// Null or empty arrays are skipped through the caught IllegalStateException.
			if ( anFreqMarkers==null || anFreqMarkers.length<=0 )
				throw new IllegalStateException("No frequency markers for tree node!");
			
			boolean bShowLogInfo = false;
			
			switch(nFreqMarkerType)
				{
				case 1 : // bear infos
					BearInfoDao Dao = GetBearInfoDao(szTargetContext);

					// Only markers present in the map are attached; an unmapped one is logged once
					// per call at info level, after the loop.
					for( int nFreqMarker = 0; nFreqMarker<anFreqMarkers.length; nFreqMarker++ )				
						{
						if ( BearInfoMap.containsKey(anFreqMarkers[nFreqMarker]) )
							{
							Integer NewId = BearInfoMap.get(anFreqMarkers[nFreqMarker]);
							nReturn = Dao.AddBearInfo(Node.getNodeId(), NewId,false, false);
							if ( nReturn!=1 )
								throw new DaoException("Adding frequency markers failed!");
							}
						else
							bShowLogInfo = true;
						}
				break;
				case 2 : // freq sets
					FreqSetDao Dao2 = GetFreqSetDao(szTargetContext);

					for( int nFreqMarker = 0; nFreqMarker<anFreqMarkers.length; nFreqMarker++ )				
						{
						if ( FreqSetMap.containsKey(anFreqMarkers[nFreqMarker]) )
							{
							Integer NewId = FreqSetMap.get(anFreqMarkers[nFreqMarker]);
							nReturn = Dao2.AddFreqSet(Node.getNodeId(), NewId, false, false);
							if ( nReturn!=1 )
								throw new DaoException("Adding frequency markers failed!");
							}
						else
							bShowLogInfo = true;						
						}
				break;
				case 3 : // gear infos
					GearInfoDao Dao3 = GetGearInfoDao(szTargetContext);

					for( int nFreqMarker = 0; nFreqMarker<anFreqMarkers.length; nFreqMarker++ )				
						{
						if ( GearInfoMap.containsKey(anFreqMarkers[nFreqMarker]) )
							{
							Integer NewId = GearInfoMap.get(anFreqMarkers[nFreqMarker]);
							nReturn = Dao3.AddGearInfo(Node.getNodeId(), NewId, false, false);
							if ( nReturn!=1 )
								throw new DaoException("Adding frequency markers failed!");
							}
						else
							bShowLogInfo = true;						
						}				
				break;
				}
			
			if(bShowLogInfo)
				{
				if ( Logger!=null && Logger.isInfoEnabled() )
					Logger.info("Min. one frequency marker couldn't registered to the node with the name: " + Node.getNodeName() + "!");				
				}
			}
		catch(IllegalStateException ISExc)
			{
			}			
		}

	//	other utility functions

	private MeasSetup[] CreateNeededMeasSetups(String szContext)
		{
		// Returns a two-element array with whatever the DAO finds for the two fixed setup numbers;
		// PrismImport allows either entry to be null.
		MeasSetup[] NeededSetups = new MeasSetup[2];
		
		MeasSetupDao Dao = GetSetupDao(szContext);
		NeededSetups[0] = Dao.GetMeasSetupBySetupNumber(103);
		NeededSetups[1] = Dao.GetMeasSetupBySetupNumber(143);
	
		return NeededSetups;
		}

	private int[] ProcessBearInfos(int nNodeId)
		{
		// Returns the source ids of the node's bear infos, or null when the source has none for
		// it, and writes the ones not yet mapped using the full objects from AllBearInfosMap.
		// Init2 leaves that map empty when all frequency markers are requested, since OMTImport
		// then writes all bear infos before the nodes.
		int[] anBearInfoIds = null;
		BearInfo[] Bears = AllBearInfosForNodes.get(nNodeId);
			
		if ( Bears!=null )
			{
			List<BearInfo> Missing = new ArrayList();
	
			anBearInfoIds = new int[Bears.length];
			for( int nInfo = 0; nInfo<Bears.length; nInfo++ )
				{
				BearInfo Info = Bears[nInfo];
				anBearInfoIds[nInfo] = Info.getId();
				if ( !BearInfoMap.containsKey(Info.getId()) )
					Missing.add(AllBearInfosMap.get(Info.getId()));
				}
			if ( !Missing.isEmpty() )
				{
				Bears = new BearInfo[Missing.size()];
				Missing.toArray(Bears);
				ImportFreqMarkers(Bears, 1);
				}
			}
	
		return anBearInfoIds;
		}	

	private int[] ProcessGearInfos(int nNodeId)
		{
		// Same as ProcessBearInfos, for gear infos.
		int[] anGearInfoIds = null;
		GearInfo[] Gears = AllGearInfosForNodes.get(nNodeId);
		
		if ( Gears!=null )
			{
			anGearInfoIds = new int[Gears.length];
			List<GearInfo> Missing = new ArrayList();

			for( int nInfo = 0; nInfo<Gears.length; nInfo++ )
				{
				GearInfo Info = Gears[nInfo];
				anGearInfoIds[nInfo] = Info.getId();
				if ( !GearInfoMap.containsKey(Info.getId()) )
					Missing.add(AllGearInfosMap.get(Info.getId()));
				}
			if ( !Missing.isEmpty() )
				{
				Gears = new GearInfo[Missing.size()];
				Missing.toArray(Gears);
				ImportFreqMarkers(Gears, 3);
				}
			}
		
		return anGearInfoIds;
		}	

	private int[] ProcessFreqSets(int nNodeId)
		{
		// Same as ProcessBearInfos, for frequency sets.
		int[] anFreqSetIds = null;
		FreqSet[] FreqSets = AllFreqSetsForNodes.get(nNodeId);
			
		if ( FreqSets!=null )
			{
			anFreqSetIds = new int[FreqSets.length];
			List<FreqSet> Missing = new ArrayList();

			for( int nInfo = 0; nInfo<FreqSets.length; nInfo++ )
				{
				FreqSet Info = FreqSets[nInfo];
				anFreqSetIds[nInfo] = Info.getId();
				if ( !FreqSetMap.containsKey(Info.getId()) )
					Missing.add(AllFreqSetsMap.get(Info.getId()));
				}
			if ( !Missing.isEmpty() )
				{
				FreqSets = new FreqSet[Missing.size()];
				Missing.toArray(FreqSets);
				ImportFreqMarkers(FreqSets, 2);
				}
			}
	
		return anFreqSetIds;
		}	
	
	private void Init()
		{
		// Creates the id maps and the source caches once per instance; DoImport does not recreate
		// them.
		NodeIds = new HashMap();
		NodeIdsForGroupRights = new ArrayList();
		AlarmInfoMap = new HashMap();
		MeasSetupMap = new HashMap();
		JobAlarmInfoMap = new HashMap();
		AlarmBandMap = new HashMap();
		DeviceTypeMap = new HashMap();
		DeviceMap = new HashMap();
		BearInfoMap = new HashMap();
		MeasTypeMap = new HashMap();
		GearInfoMap = new HashMap();
		FreqSetMap = new HashMap();
		EventsMap = new HashMap();
		SensorMap = new HashMap();
		MarkerMap = new HashMap();		
		MMMJobsMap = new HashMap();
		JobsMap = new HashMap();
		TemplateInfoMap = new HashMap();
		AlarmBaseData = new HashMap();
		
		AllMarkers = new HashMap();
		AllAlarmInfos = new HashMap();		
		AllMultiViews = new HashMap();
		AllNodeFiles = new HashMap();
		NodeBitmaps = new HashMap();
		AllFreqSetsForNodes = new HashMap();				
		AllBearInfosForNodes = new HashMap();
		AllGearInfosForNodes = new HashMap();				
		AllFreqSetsMap = new HashMap();
		AllBearInfosMap = new HashMap();
		AllGearInfosMap = new HashMap();
		Init2();
		}
	
	private void Init2()
		{
		// Each cache is read from the source only when its flag is set and it is still empty, so
		// calling Init2 again after turning on more flags loads just the new ones. Nothing is
		// loaded without a source context.
		if( szSourceContext!=null && TreeInfo!=null )
			{
			String szTmp = szSourceContext;
			
			// caches of the source context, each requested once if needed
			if ( TreeInfo.isEvents() && AllMarkers.isEmpty() )
				AllMarkers = GetMarkerDao(szTmp).GetAllMarkers();
			if( TreeInfo.isAlarmInfos() && AlarmBaseData.isEmpty() )
				AlarmBaseData = GetAlarmInfoDao(szTmp).GetAlarmInfoBaseData();
			if( TreeInfo.isAlarmInfos() && AllAlarmInfos.isEmpty() )
				AllAlarmInfos = GetAlarmInfoDao(szTmp).GetAlarmInfos(false, false);
			if ( TreeInfo.isMultiViews() && AllMultiViews.isEmpty() )
				AllMultiViews = GetMultiViewDao(szTmp).GetMultiViews();
			if( TreeInfo.isFrequencyMarkers() && AllFreqSetsForNodes.isEmpty() )
				AllFreqSetsForNodes = GetFreqSetDao(szTmp).GetAllFreqSetsForNodes();				
			if( TreeInfo.isFrequencyMarkers() && AllBearInfosForNodes.isEmpty() )
				AllBearInfosForNodes = GetBearInfoDao(szTmp).GetAllBearInfosForNodes();
			if( TreeInfo.isFrequencyMarkers() && AllGearInfosForNodes.isEmpty() )
				AllGearInfosForNodes = GetGearInfoDao(szTmp).GetAllGearForNodes();				
			if( TreeInfo.isFrequencyMarkers() && AllFreqSetsMap.isEmpty() && !TreeInfo.isAllFrequencyMarkers() )
				AllFreqSetsMap = GetFreqSetDao(szTmp).GetFreqSetsAsMap();
			if( TreeInfo.isFrequencyMarkers() && AllBearInfosMap.isEmpty() && !TreeInfo.isAllFrequencyMarkers() )
				AllBearInfosMap = GetBearInfoDao(szTmp).GetBearInfosAsMap();
			if( TreeInfo.isFrequencyMarkers() && AllGearInfosMap.isEmpty() && !TreeInfo.isAllFrequencyMarkers() )
				AllGearInfosMap = GetGearInfoDao(szTmp).GetGearInfosAsMap();
			if( TreeInfo.isNodeBitmaps() && NodeBitmaps.isEmpty() )
				NodeBitmaps = GetNodeBitmapsDao(szTmp).GetAllNodeBitmaps();
			if( TreeInfo.isNodeFiles() && AllNodeFiles.isEmpty() )
				AllNodeFiles = GetNodeFilesDao(szTmp).GetAllNodeFiles();
			}	
		}
	
	private void UpdateGroupRights(UserGroup[] Groups)
		{
		// In standalone mode no group rights are written.
		String szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
		boolean bSingleUserMode = szAppMode.equalsIgnoreCase("standalone");
		
		if ( !bSingleUserMode )
			{
			GroupDao GroupDao = GetGroupDao(szTargetContext);
			UserGroup[] AllGroups = GroupDao.GetUserGroups(false);
			List<UserGroup> GroupRights = new ArrayList();
			List<Integer> GroupIds = new ArrayList();
			
			// Without selected groups, a single default group with id 0 and rights 4 is used.
			if ( Groups==null || Groups.length==0 )
				{
				UserGroup DefaultGroup = new UserGroup();
				DefaultGroup.setRights(4);
				DefaultGroup.setUserGroupId(0);

				Groups = new UserGroup[1];
				Groups[0] = DefaultGroup;
				}
			
			for( int nCount = 0; nCount<Groups.length; nCount++ )
				{
				GroupRights.add(Groups[nCount]);
				GroupIds.add(Groups[nCount].getUserGroupId());
				}

			// add all remaining groups except those of group type 3
			if ( AllGroups!=null )
				{
				// All other target groups except those of type 3 are added once, while the
				// selected groups keep their own rights. Example: selected [2] and target groups 1
				// (type 3), 2 and 5 give [2, 5].
				for( int nCount = 0; nCount<AllGroups.length; nCount++ )
					{
					if ( AllGroups[nCount].getGroupType()==3 || GroupIds.contains(AllGroups[nCount].getUserGroupId()) )
						continue;
					else
						{
						GroupRights.add(AllGroups[nCount]);
						GroupIds.add(AllGroups[nCount].getUserGroupId());
						}
					}
				}

			Groups = new UserGroup[GroupRights.size()];
			GroupRights.toArray(Groups);
			
			// update rights
			Iterator<Integer> NodeIdIt = NodeIdsForGroupRights.iterator();
			
			// Rights are created for each location, aggregat and machine node written in this
			// import, and any result other than 1 stops the import.
			while(NodeIdIt.hasNext())
				{
				nReturn = GroupDao.CreateGroupRights(Groups, NodeIdIt.next(), 108);
				if(nReturn!=1)
					throw new DaoException("Error saving group rights");				
				}
			}
		}
	
	private void DetermineNeededElements(OMTNode Parent, HashMap<Integer,MeasType> NeededTypes, HashMap<Integer,MeasSetup> NeededSetups, boolean bResetUserDefId)
		{
		// Walks the tree depth first, and with clearing enabled every node loses its user defined
		// id. Types and setups are collected only when both maps are given: jobs and MMM jobs add
		// their type, their setup and the setup's type, trend nodes only their type, each keyed by
		// id so duplicates are added once.
		if ( Parent!=null )
			{
			if( bResetUserDefId )
				Parent.setUserDefId(null);							
			
			if ( NeededTypes!=null && NeededSetups!=null )
				{
				switch(Parent.getTreeNodeType())
					{
					case 5 : // job node
						JobNode Job = (JobNode)Parent;
						MeasType Type = Job.getMeasType();

						if ( !NeededTypes.containsKey(Type.getMeasId()) )
							NeededTypes.put(Type.getMeasId(), Type);

						MeasSetup Setup = Job.getSetup();
						if ( !NeededSetups.containsKey(Setup.getId()) )		
							NeededSetups.put(Setup.getId(), Setup);

						// the meas type of the setup itself is needed as well
						Type = Setup.getType();
						if ( Type!=null && !NeededTypes.containsKey(Type.getMeasId()) )
							NeededTypes.put(Type.getMeasId(), Type);
					break;
					case 6 : // trend node
						TrendTaskNode Job2 = (TrendTaskNode)Parent;
						Type = Job2.getMeasType();

						if ( !NeededTypes.containsKey(Type.getMeasId()) )
							NeededTypes.put(Type.getMeasId(), Type);
					break;
					case 7 : // MMM job node
						MMMJobNode Job3 = (MMMJobNode)Parent;
						Type = Job3.getMeasType();

						if ( !NeededTypes.containsKey(Type.getMeasId()) )
							NeededTypes.put(Type.getMeasId(), Type);

						Setup = Job3.getSetup();
						if ( !NeededSetups.containsKey(Setup.getId()) )		
							NeededSetups.put(Setup.getId(), Setup);

						// the meas type of the setup itself is needed as well
						Type = Setup.getType();
						if ( Type!=null && !NeededTypes.containsKey(Type.getMeasId()) )
							NeededTypes.put(Type.getMeasId(), Type);
					break;
					}
				}				

			if ( Parent.getChildren()!=null )
				{
				OMTNode[] Childs = Parent.getChildren();
					
				for( int nChild = 0; nChild<Childs.length; nChild++ )
					DetermineNeededElements(Childs[nChild], NeededTypes, NeededSetups, bResetUserDefId);
				}					
			}			
		}

	private void DetermineNeededTrendSpecTemplates(OMTNode Parent, List TrendingSpecTemplates)
		{
		// Collects each positive template reference of MMM jobs in the tree once, depth first.
		if ( Parent!=null && TrendingSpecTemplates!=null )
			{
			switch(Parent.getTreeNodeType())
				{
				case 7 : // MMM job node
					MMMJobNode Job = (MMMJobNode)Parent;
					
					if ( Job.getRefTemplateId()>0 && !TrendingSpecTemplates.contains(Job.getRefTemplateId()) )
						TrendingSpecTemplates.add(Job.getRefTemplateId());
				break;
				}				

			if ( Parent.getChildren()!=null )
				{
				OMTNode[] Childs = Parent.getChildren();
					
				for( int nChild = 0; nChild<Childs.length; nChild++ )
					DetermineNeededTrendSpecTemplates(Childs[nChild], TrendingSpecTemplates);
				}					
			}			
		}
	
	//==============================================================
	// Fields
	//==============================================================
	
	private static Logger Logger =  DaoAccessComponent.ServerLogger;
	
	/**
	 * Status shared by all steps: 1 while no step has failed, otherwise the code stored by the
	 * failing step.
	 */
	private int nReturn = 1;
	private boolean bNewDb;

	/**
	 * Os ref data of the job being written, held from ImportOMTNodePropsBevor until
	 * ImportMeasValues maps them.
	 */
	private int nOs1RefData;
	private int nOs2RefData;
	private int nOs3RefData;
	
	/**
	 * Tree info of the running import; several steps turn its flags on while the import runs.
	 */
	private OMTTreeInfo TreeInfo;
	private boolean bUpdateTree; // true if the doc root node id isn't -1

	private String szTargetContext;
	
	private String szSourceContext;
	private int nUserIdSourceContext;
	private int nUserIdTargetContext;
	/**
	 * Target user read at the start of DoImport and used as owner of the saved templates.
	 */
	private UserInfo UserInfTargetContext;
	
	/**
	 * New ids of location, aggregat and machine nodes in write order, for UpdateGroupRights.
	 */
	private List<Integer> NodeIdsForGroupRights;

	/**
	 * Source node id to target node id for each written node.
	 */
	private HashMap<Integer,Integer> NodeIds;
	private HashMap<Integer,Integer> AlarmInfoMap; // <old,new ids>
	private HashMap<Integer,Integer> JobAlarmInfoMap; // <old node id, old alarm id>
	/**
	 * Source to target ids for meas types and frequency markers.
	 */
	private HashMap<Integer,Integer> MeasTypeMap;
	private HashMap<Integer,Integer> BearInfoMap;
	private HashMap<Integer,Integer> GearInfoMap;
	private HashMap<Integer,Integer> FreqSetMap;
	private HashMap<Integer,Integer> AlarmBandMap; // <old,new ids>
	private HashMap<Integer,Integer> DeviceTypeMap; // <old,new ids>
	/**
	 * Source device id to the device as saved in the target, which holds its new id.
	 */
	private HashMap<Integer,Device> DeviceMap;
	private HashMap<Integer,Integer> EventsMap; // <old,new ids>
	private HashMap<Integer,Integer> SensorMap; // <old,new ids>
	private HashMap<Integer,Integer> MeasSetupMap; // <old,new ids>	
	private HashMap<Integer,Marker[]> MarkerMap; // <node id, event markers of the node>

	// used for updating of template and influencing job references
	private HashMap<Integer,List<MMMJobNode>> MMMJobsMap;
	/**
	 * Jobs waiting for their influencing job, keyed by the source id of that job; MMMJobsMap holds
	 * MMM jobs keyed by their source template id.
	 */
	private HashMap<Integer,List<JobNode>> JobsMap;
	// <template id, template tree> used for SAP imports
	private HashMap<Integer, OMTNode> TemplateInfoMap;	
	
	/**
	 * Target sensors used for matching; null on a new db.
	 */
	private SensorInfo[] AllSensors;
	
	private HashMap<Integer,AlarmInfoBaseData[]> AlarmBaseData; // <alarm-id, base data entries>
	/**
	 * Source caches keyed by source node id, loaded by Init2.
	 */
	private HashMap<Integer, Marker[]> AllMarkers;
	private HashMap<Integer,AlarmInfo[]> AllAlarmInfos;
	private HashMap<Integer, MultiView[]> AllMultiViews;
	private HashMap<Integer, NodeFile[]> AllNodeFiles;
	private HashMap<Integer, NodeBitmap[]> NodeBitmaps;
	private HashMap<Integer, FreqSet[]> AllFreqSetsForNodes;
	private HashMap<Integer, BearInfo[]> AllBearInfosForNodes;
	private HashMap<Integer, GearInfo[]> AllGearInfosForNodes;
	/**
	 * Source frequency markers keyed by their own id, used to write markers that are still
	 * unmapped.
	 */
	private HashMap<Integer, FreqSet> AllFreqSetsMap;
	private HashMap<Integer, BearInfo> AllBearInfosMap;
	private HashMap<Integer, GearInfo> AllGearInfosMap;
	
	// REFVALUE
	private HashMap<Integer,RefId> AllRefIds;
	private HashMap<Integer,RefValue> AllRefValues; // <old-valueId, entry>
	}
