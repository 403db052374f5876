/*
 * Reads a CMMS export sheet, either the first sheet of an Excel workbook or a semicolon-separated
 * text file, and turns its rows into a new OMT tree built from copies of the template's nodes. The
 * constructor checks the import template, opens the file, maps header names to column indices and
 * loads measurement setups from the server. Depending on the field types the links use, it also
 * loads template infos, frequency sets and bearing data. GetSAPOMTTreeInfo passes every data row
 * through the recursive ParseOMTTemplate, which copies a template node only when its linked cells
 * change, gathers the server objects the tree refers to, and caches the result.
 * GetTrendingSpecReferences and GetFreqMarkerReferences scan the same rows for distinct parameter
 * set pairs and frequency set ids, and for text files all these scans share one read position that
 * nothing here moves back.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTFieldFactory;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.sapimport.FreqMarkerRef;
import pritenix.webomt.sapimport.SAPImportTemplate;
import pritenix.webomt.sapimport.SAPOMTLink;
import pritenix.webomt.sapimport.TrendingSpecRef;

/**
 * Reads a CMMS spread sheet file (Excel or text) and builds an OMT tree for import.
 */
public class SAPFile implements LocaleListener
{
	/**
	 * File type codes returned by GetSpreadSheetFileType; any other extension yields -1, which the
	 * constructor rejects.
	 */
	public final static int SPREAD_SHEET_FILE_TYPE_EXCEL = 0;
	public final static int SPREAD_SHEET_FILE_TYPE_TEXT = 1;

	/**
	 * Extensions are checked as suffixes in this order: index 0 selects Excel, indices 1 and 2
	 * select text.
	 */
	public final static String[] SPREAD_SHEET_FILE_EXT = {"xls", "csv", "txt"};

	/**
	 * Cell text, compared ignoring case, that makes ParseOMTTemplate skip a node for this row and
	 * for following rows whose cell stays empty.
	 */
	private final static String NOT_AVAILABLE = "not available";

	/**
	 * Divisor applied to every parsed bearing factor in ProcessBearInfo, e.g. 50 becomes about
	 * 3.0.
	 */
	private final static float RACE_FACTOR = 16.666666F;

	/**
	 * Localized error texts, set by InitLanguage before any validation so the constructor's
	 * exceptions carry them.
	 */
	private String szInvalidLink;
	private String szNoLinks;
	private String szNoOMTFields;
	private String szNoSpreadSheet;
	private String szInvalidFile;
	private String szNoFile;

	/**
	 * Set only for text files; Init reads the header line from it and InitSpreadSheetLine reads
	 * one data line per call.
	 */
	private RandomAccessFile SpreadSheetFile;
	/**
	 * Cells of the current text row keyed by column index; refilled by InitSpreadSheetLine and
	 * read by GetTextFileValue.
	 */
	private HashMap RowTokens;

	/**
	 * Next temporary id for bearing data not found on the server; it counts down -1, -2, ... so
	 * these records stay apart from positive server ids.
	 */
	private int nBearInfoCounter;

	/**
	 * Cached result of GetSAPOMTTreeInfo; once set, later calls return it without parsing again.
	 */
	private OMTTreeInfo TreeInfo;
	private SAPImportTemplate Template;
	/**
	 * Set only for Excel files; its presence selects the Excel path in GetValue and in the row
	 * loops.
	 */
	private HSSFWorkbook ExportFileWorkbook;

	/**
	 * Template node id to the list of links that feed that node, filled in GetSAPOMTTreeInfo.
	 */
	private HashMap NodeLinkMap;
	/**
	 * Server measurement setups keyed by setup number, not by setup id.
	 */
	private HashMap MeasSetupMap;
	/**
	 * Server bearing data keyed by name; BearInfoMap2 holds the records that have a manufacturer,
	 * keyed by name, a space and the manufacturer.
	 */
	private HashMap BearInfoMap;
	private HashMap FreqSetMap;
	private HashMap BearInfoMap2;
	/**
	 * Header text to zero-based column index, built by Init from the first row.
	 */
	private HashMap CellNums;
	/**
	 * For each SAP field, the last non-empty cell value seen, used to detect changes between rows.
	 */
	private HashMap LastCellValue;
	/**
	 * MMM job templates from the server keyed by template id.
	 */
	private HashMap TemplateInfoMap;

	/**
	 * Server objects the built tree refers to, each added once, and copied into the OMTTreeInfo at
	 * the end.
	 */
	private List NeededBearInfos;
	private List NeededFreqSets;
	private List NeededTemplates;
	private List NeededMeasSetups;
	private List NeededMeasTypes;
	/**
	 * Cell values that could not be resolved, plus the user node ids seen (ValidNodeIds) and the
	 * repeated ones (InvalidNodeIds), exposed through the public getters.
	 */
	private List InvalidMeasSetups;
	private List InvalidBearInfos;
	private List InvalidNodeIds;
	private List ValidNodeIds;
	private List ParamSetsNotAssigned;
	private List FreqSetsNotAssigned;

	/**
	 * Frequency sets as delivered by the server for GetFreqSets; null when InitFreqSets did not
	 * run or failed before assigning them.
	 */
	private FreqSet[] FreqSets;


	public SAPFile(SAPImportTemplate Template) throws Exception
	{
		// Loaded before the checks below so their messages are localized.
		InitLanguage(Locale.getDefault());

		if(Template == null)
		{
			throw new IllegalArgumentException(szNoSpreadSheet);
		}

		if(Template.getExportFilePath() == null || Template.getExportFilePath().trim().equals(""))
		{
			throw new IllegalArgumentException(szNoFile);
		}

		if(Template.getOMTFields() == null)
		{
			throw new IllegalArgumentException(szNoOMTFields);
		}

		if(Template.getSAPOMTLinks() == null)
		{
			throw new IllegalArgumentException(szNoLinks);
		}

		this.Template = Template;

		// The extension alone picks the reader.
		switch(GetSpreadSheetFileType(this.Template.getExportFilePath()))
		{
			case SPREAD_SHEET_FILE_TYPE_EXCEL:
				try
				{
					// Any failure while opening the workbook is logged and reported as an invalid
					// file instead of the original exception.
					POIFSFileSystem POIExportFile = new POIFSFileSystem(new FileInputStream(this.Template.getExportFilePath()));
					this.ExportFileWorkbook = new HSSFWorkbook(POIExportFile);
				} catch(Exception Exc)
				{
					if(this.Logger != null && this.Logger.isErrorEnabled())
					{
						Logger.error(Exc);
					}

					throw new IllegalArgumentException(szInvalidFile);
				}

				break;
			case SPREAD_SHEET_FILE_TYPE_TEXT:
				// Header and data rows are read from it sequentially by Init and
				// InitSpreadSheetLine.
				SpreadSheetFile = new RandomAccessFile(this.Template.getExportFilePath(), "r");
				break;
			default:
				throw new IllegalArgumentException(szInvalidFile);
		}

		CellNums = new HashMap();
		NodeLinkMap = new HashMap();
		LastCellValue = new HashMap();
		MeasSetupMap = new HashMap();
		BearInfoMap = new HashMap();
		BearInfoMap2 = new HashMap();
		FreqSetMap = new HashMap();
		TemplateInfoMap = new HashMap();
		InvalidMeasSetups = new ArrayList();
		InvalidBearInfos = new ArrayList();
		InvalidNodeIds = new ArrayList();
		NeededBearInfos = new ArrayList();
		NeededFreqSets = new ArrayList();
		NeededTemplates = new ArrayList();
		NeededMeasSetups = new ArrayList();
		NeededMeasTypes = new ArrayList();
		ValidNodeIds = new ArrayList();
		ParamSetsNotAssigned = new ArrayList();
		FreqSetsNotAssigned = new ArrayList();
		nBearInfoCounter = -1;
		RowTokens = new HashMap();

		// Must follow the opening of the file: Init reads the header from whichever reader was set
		// above and, for text files, moves past the header line.
		Init();

		// Setups are always loaded, since a job node may resolve its setup from its sub type id
		// even without a setup field.
		InitMeasSetups();

		SAPOMTLink[] Links = this.Template.getSAPOMTLinks();

		boolean bInitTemplateInfos = false;
		boolean bInitFreqSets = false;
		boolean bInitBearInfo = false;

		// Scans the link field types so that only the server data the links need is loaded; null
		// links are ignored here.
		for(int nLink = 0; nLink < Links.length; nLink++)
		{
			SAPOMTLink Link = Links[nLink];

			if(Link != null)
			{
				switch(Link.getOMTFieldType())
				{
					// analyse / alarm parameter set
					case OMTFieldFactory.MMM_JOP_NODE_ANALYSE_PARAM:
					case OMTFieldFactory.MMM_JOP_NODE_ALARM_PARAM:
						bInitTemplateInfos = true;
						break;
					// frequency set
					case OMTFieldFactory.FREQ_SET:
						bInitFreqSets = true;
						break;
					// bearing data fields
					case OMTFieldFactory.MACHINE_NODE_BEARING_NAME:
					case OMTFieldFactory.MP_NODE_BEARING_NAME:
					case OMTFieldFactory.BEAR_INFO_MANUFACTURER:
					case OMTFieldFactory.BEAR_INFO_INNER_FF:
					case OMTFieldFactory.BEAR_INFO_OUTER_FF:
					case OMTFieldFactory.BEAR_INFO_SPIN_FF:
					case OMTFieldFactory.BEAR_INFO_CAGE_FF:
						bInitBearInfo = true;
						break;
					default:
						break;
				}
			}
		}

		if(bInitTemplateInfos)
		{
			InitTemplateInfos();
		}

		if(bInitFreqSets)
		{
			InitFreqSets();
		}

		if(bInitBearInfo)
		{
			InitBearInfos();
		}
	}
	
	/**
	 * Gets the sAPFields attribute of the SAPFile class. 
	 * Returns the SAP fields of the first row in the spread sheet file.
	 *
	 * @param szFileName			the spread sheet file name
	 * @return						the SAP fields of the first row in the spread sheet file
	 * @exception Exception			if an error occures
	 */
	public static String[] GetSAPFields(String szFileName) throws Exception
	{
		// Returns null, not an empty array, when the header has no usable names.
		String[] aszFields = null;
		List Fields = new ArrayList();

		switch(GetSpreadSheetFileType(szFileName))
		{
			case SPREAD_SHEET_FILE_TYPE_EXCEL:
				
				POIFSFileSystem POIExportFile = new POIFSFileSystem(new FileInputStream(szFileName));
				HSSFWorkbook ExportFileWb = new HSSFWorkbook(POIExportFile);
				// Only the first row of the first sheet is read, and only string cells count as
				// field names.
				HSSFSheet Sheet = ExportFileWb.getSheetAt(0);
				int nCell;

				if(Sheet != null)
				{
					HSSFRow Row = Sheet.getRow(0);

					if(Row != null)
					{
						int nLastCell = Row.getLastCellNum();

						// getLastCellNum is used as an inclusive bound; missing cells come back
						// null and are skipped.
						for(nCell = 0; nCell <= nLastCell; nCell++)
						{
							HSSFCell Cell = Row.getCell(nCell);
							if(Cell != null)
							{
								String szCellText = null;
								switch(Cell.getCellType())
								{
									case HSSFCell.CELL_TYPE_STRING:
										szCellText = Cell.getRichStringCellValue().getString();
										break;
									default:
										break;
								}

								if(szCellText != null && !szCellText.trim().equals(""))
								{
									Fields.add(szCellText.trim());
								}
							}
						}
					}
				}

				break;
			case SPREAD_SHEET_FILE_TYPE_TEXT:
				// Empty columns vanish here because delimiters are not returned; Init, which needs
				// positions, counts delimiters instead.
				RandomAccessFile SpreadSheetFile = new RandomAccessFile(szFileName, "r");
				String szLine = SpreadSheetFile.readLine();
				StringTokenizer Tokens = new StringTokenizer(szLine, ";");

				while(Tokens.hasMoreTokens())
				{
					String szTemp = Tokens.nextToken();

					if(szTemp != null && !szTemp.trim().equals(""))
					{
						Fields.add(szTemp.trim());
					}
				}

				SpreadSheetFile.close();
				break;
			default:
				break;
		}

		if(Fields.size() > 0)
		{
			aszFields = new String[Fields.size()];
			Fields.toArray(aszFields);
		}

		return aszFields;
	}
	
	/**
	 * Gets the sAPOMTTreeInfo attribute of the SAPFile object. 
	 * 
	 * @return						the tree information for import
	 * @exception Exception			if an error occures
	 */
	public OMTTreeInfo GetSAPOMTTreeInfo() throws Exception
	{
		// Parsing runs only once; the template tree is cloned so that detaching children in
		// InitNodeMap leaves the caller's template intact.
		if(TreeInfo == null)
		{
			SAPOMTLink[] Links = Template.getSAPOMTLinks();

			HashMap NodeMap = new HashMap();

			OMTNode RootNode = null;

			if(Template.getOMTFields() != null)
			{
				RootNode = (OMTNode) ToolClass.CloneBySerialization(Template.getOMTFields());
			}

			List TemplateNodeList = new ArrayList();
			// Flattens the cloned tree into a list with parents before children, which is the
			// order in which ParseOMTTemplate consumes the nodes.
			InitNodeMap(RootNode, NodeMap, TemplateNodeList);

			for(int nLink = 0; nLink < Links.length; nLink++)
			{
				SAPOMTLink Link = Links[nLink];

				// A link is rejected when its SAP field is not a header column, its field type is
				// invalid, or its node is missing from the template; one bad link aborts the whole
				// build.
				if(!CellNums.containsKey(Link.getSAPField()) || !OMTFieldFactory.IsValid(Link.getOMTFieldType())
						|| Link.getNode() == null || !NodeMap.containsKey(new Integer(Link.getNode().getNodeId())))
				{
					throw new IllegalArgumentException(szInvalidLink);
				}
				else
				{
					// Links are grouped per node id so that ParseOMTTemplate can handle all fields
					// of one node together.
					List LinkList = new ArrayList();
					Integer NodeId = new Integer(Link.getNode().getNodeId());

					if(NodeLinkMap.containsKey(NodeId))
					{
						LinkList = (List) NodeLinkMap.get(NodeId);
					}

					LinkList.add(Link);
					NodeLinkMap.put(NodeId, LinkList);
				}
			}

			// For Excel, rows 1 to getLastRowNum are data rows because row 0 is the header; for
			// text, the first data line is loaded into RowTokens here.
			int nLastRow = 0;

			if(ExportFileWorkbook != null)
			{
				HSSFSheet Sheet = ExportFileWorkbook.getSheetAt(0);

				if(Sheet != null)
				{
					nLastRow = Sheet.getLastRowNum();
				}
			}
			else
			{
				InitSpreadSheetLine();
			}

			// Synthetic root with node id -1 that collects the top-level copies.
			OMTNode NewTree = new OMTNode();
			NewTree.setUserDefId("RootNode for SAP Import");
			NewTree.setNodeId(-1);

			// Each row restarts the template list, and only row 1 passes bParentChanged true, so
			// every node is created for the first row. The do-while parses row 1 even when the
			// sheet has no data rows; for text the next line is read after each row and the loop
			// stops at end of file.
			int nRow = 1;

			do
			{
				ParseOMTTemplate(TemplateNodeList.iterator(), NewTree, nRow, (nRow == 1));
				nRow++;
			} while((ExportFileWorkbook == null || nRow <= nLastRow) && (SpreadSheetFile == null || !InitSpreadSheetLine()));

			if(NewTree != null)
			{
				TreeInfo = new OMTTreeInfo();
				TreeInfo.setOMTTreeInfoType(2);
				TreeInfo.setRoot(NewTree);

				// Each collected list is exported only when it is non-empty; otherwise its setter
				// is not called.
				if(NeededBearInfos.size() > 0)
				{
					BearInfo[] Infos = new BearInfo[NeededBearInfos.size()];
					NeededBearInfos.toArray(Infos);
					TreeInfo.setBearInfos(Infos);
				}

				if(NeededTemplates.size() > 0)
				{
					int[] anIds = new int[NeededTemplates.size()];

					for(int nCount = 0; nCount < anIds.length; nCount++)
					{
						anIds[nCount] = ((Integer) NeededTemplates.get(nCount)).intValue();
					}

					TreeInfo.setTemplateIds(anIds);
				}

				if(NeededFreqSets.size() > 0)
				{
					FreqSet[] FreqSets = new FreqSet[NeededFreqSets.size()];
					NeededFreqSets.toArray(FreqSets);
					TreeInfo.setFreqSets(FreqSets);
				}

				if(NeededMeasSetups.size() > 0)
				{
					MeasSetup[] NeededSetups = new MeasSetup[NeededMeasSetups.size()];
					NeededMeasSetups.toArray(NeededSetups);
					TreeInfo.setSetups(NeededSetups);
				}

				if(NeededMeasTypes.size() > 0)
				{
					MeasType[] MTypes = new MeasType[NeededMeasTypes.size()];
					NeededMeasTypes.toArray(MTypes);
					TreeInfo.setTypes(MTypes);
				}
			}
		}

		return TreeInfo;
	}
	
	/**
	 * Gets the trendingSpecReferences attribute of the SAPFile object. 
	 *
	 * @return						the trending specification parameter set references
	 * @exception Exception			if an error occurs
	 */
	public TrendingSpecRef[] GetTrendingSpecReferences() throws Exception
	{
		TrendingSpecRef[] References = null;
		int nAnalyseCell = -1;
		int nAlarmCell = -1;
		SAPOMTLink[] Links = Template.getSAPOMTLinks();

		// Checks every link as GetSAPOMTTreeInfo does, except for the node lookup, and remembers
		// the analyse and alarm columns; if a type is linked twice, the last link wins.
		for(int nLink = 0; nLink < Links.length; nLink++)
		{
			SAPOMTLink Link = Links[nLink];

			if(!CellNums.containsKey(Link.getSAPField()) || !OMTFieldFactory.IsValid(Link.getOMTFieldType())
					|| Link.getNode() == null)
			{
				throw new IllegalArgumentException(szInvalidLink);
			}
			else
			{
				switch(Link.getOMTFieldType())
				{
					// analyse parameter set
					case OMTFieldFactory.MMM_JOP_NODE_ANALYSE_PARAM:
						nAnalyseCell = ((Integer) CellNums.get(Link.getSAPField())).intValue();
						break;
					// alarm parameter set
					case OMTFieldFactory.MMM_JOP_NODE_ALARM_PARAM:
						nAlarmCell = ((Integer) CellNums.get(Link.getSAPField())).intValue();
						break;
					default:
						break;
				}
			}
		}

		int nLastRow = 0;

		if(ExportFileWorkbook != null)
		{
			HSSFSheet Sheet = ExportFileWorkbook.getSheetAt(0);

			if(Sheet != null)
			{
				nLastRow = Sheet.getLastRowNum();
			}
		}
		else
		{
			InitSpreadSheetLine();
		}

		int nRow = 1;
		List RefList = new ArrayList();
		// Rows are scanned only when both columns are linked; otherwise null is returned.
		boolean bOk = (nAnalyseCell != -1 && nAlarmCell != -1);
		HashMap Tmp = new HashMap();

		while(bOk)
		{
			String szAnalyse = GetValue(nRow, nAnalyseCell);
			String szAlarm = GetValue(nRow, nAlarmCell);

			// Empty or unparseable cells stay -1 and the row is skipped; e.g. rows (3,7), (3,7),
			// (4,7) give two references, with the key "3-7" removing the repeat.
			int nAnalyse = -1;
			int nAlarm = -1;

			try
			{
				nAnalyse = new Integer(szAnalyse).intValue();
			}
			catch(Exception Exc)
			{
				;
			}

			try
			{
				nAlarm = new Integer(szAlarm).intValue();
			}
			catch(Exception Exc)
			{
				;
			}

			if(nAlarm >= 0 && nAnalyse >= 0 && !Tmp.containsKey((nAnalyse + "-" + nAlarm)))
			{
				TrendingSpecRef Ref = new TrendingSpecRef();
				Ref.setAnalyseParameterSet(nAnalyse);
				Ref.setAlarmParameterSet(nAlarm);
				RefList.add(Ref);
				Tmp.put((nAnalyse + "-" + nAlarm), null);
			}

			nRow++;
			// Same continuation as the tree loop: the next Excel row up to the last one, or the
			// next text line until end of file.
			bOk = ((ExportFileWorkbook != null && nRow <= nLastRow) || (SpreadSheetFile != null && !InitSpreadSheetLine()));
		}

		if(!RefList.isEmpty())
		{
			References = new TrendingSpecRef[RefList.size()];
			RefList.toArray(References);
		}

		return References;
	}
	
	/**
	 * Gets the freqMarkerReferences attribute of the SAPFile object. 
	 *
	 * @return						the frequency marker reference datas
	 * @exception Exception			if an error occurs
	 */
	public FreqMarkerRef[] GetFreqMarkerReferences() throws Exception
	{
		FreqMarkerRef[] References = null;
		int nFreqSetCell = -1;
		SAPOMTLink[] Links = Template.getSAPOMTLinks();

		for(int nLink = 0; nLink < Links.length; nLink++)
		{
			SAPOMTLink Link = Links[nLink];

			if(!CellNums.containsKey(Link.getSAPField()) || !OMTFieldFactory.IsValid(Link.getOMTFieldType())
					|| Link.getNode() == null)
			{
				throw new IllegalArgumentException(szInvalidLink);
			}
			else
			{
				switch(Link.getOMTFieldType())
				{
					// frequency set
					case OMTFieldFactory.FREQ_SET:
						nFreqSetCell = ((Integer) CellNums.get(Link.getSAPField())).intValue();
						break;
					default:
						break;
				}
			}
		}

		int nLastRow = 0;

		if(ExportFileWorkbook != null)
		{
			HSSFSheet Sheet = ExportFileWorkbook.getSheetAt(0);

			if(Sheet != null)
			{
				nLastRow = Sheet.getLastRowNum();
			}
		}
		else
		{
			InitSpreadSheetLine();
		}

		int nRow = 1;
		List RefList = new ArrayList();
		boolean bOk = (nFreqSetCell != -1);
		HashMap Tmp = new HashMap();

		while(bOk)
		{
			String szFreqSet = GetValue(nRow, nFreqSetCell);

			int nFreqSet = -1;

			try
			{
				nFreqSet = new Integer(szFreqSet).intValue();
			}
			catch(Exception Exc)
			{
				;
			}

			// Only positive ids are kept, so 0 and unparseable cells are skipped; the string key
			// removes repeated ids.
			if(nFreqSet > 0 && !Tmp.containsKey(nFreqSet+""))
			{
				FreqMarkerRef Ref = new FreqMarkerRef();
				Ref.setFreqSetId(nFreqSet);
				RefList.add(Ref);
				Tmp.put(nFreqSet+"", null);
			}

			nRow++;
			bOk = ((ExportFileWorkbook != null && nRow <= nLastRow) || (SpreadSheetFile != null && !InitSpreadSheetLine()));
		}

		if(!RefList.isEmpty())
		{
			References = new FreqMarkerRef[RefList.size()];
			RefList.toArray(References);
		}

		return References;
	}
	
	/**
	 * Returns the freqsets not assigned.
	 * 
	 * @return	the freqsets not assigned
	 */
	public List GetFreqSetsNotAssigned()
	{
		// Raw spreadsheet frequency set ids with no usable reference, filled while parsing;
		// entries can repeat.
		return this.FreqSetsNotAssigned;
	}
	
	/**
	 * Returns the param sets not assigned.
	 * 
	 * @return	the param sets not assigned
	 */
	public List GetParamSetsNotAssigned()
	{
		// Keys of the form analyse-alarm, e.g. "3-7", for MMM job rows whose pair maps to no
		// loaded template.
		return this.ParamSetsNotAssigned;
	}
	
	/**
	 * Returns the invalid measurement setup numbers.
	 * 
	 * @return	the invalid measurement setup numbers
	 */
	public List GetInvalidMeasSetups()
	{
		// Raw setup cell texts whose leading number matched no server setup.
		return this.InvalidMeasSetups;
	}
	
	/**
	 * Returns the invalid bear data.
	 * 
	 * @return	the invalid bear data
	 */
	public List GetInvalidBearInfos()
	{
		// Bearing names found neither by name alone nor by name plus manufacturer.
		return this.InvalidBearInfos;
	}
	
	/**
	 * Returns the valid node ids.
	 * 
	 * @return	for import valid node ids.
	 */
	public List GetValidNodeIds()
	{
		// User node ids from NODE_ID cells, in the order they were first seen.
		return this.ValidNodeIds;
	}
	
	/**
	 * Returns the invalid node ids.
	 * 
	 * @param bImport			for import?
	 * @return					the invalid node ids
	 */
	public List GetInvalidNodeIds(boolean bImport)
	{
		// Only for an import, and only when parsing found no repeats, are both lists handed to
		// OMTTreeProvider.CheckUserId; the invalid list is returned in every case.
		if(bImport && this.InvalidNodeIds.size() == 0)
		{
			OMTTreeProvider.CheckUserId(this.ValidNodeIds, this.InvalidNodeIds);
		}
		return this.InvalidNodeIds;
	}
	
	/** 
	 * Locale has changed.
	 *
	 * @param NewLocale		the new locale
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale keeps the current texts.
		if(NewLocale != null)
		{
			this.InitLanguage(NewLocale);
		}
	}
	
	/**
	 * Gets the spreadSheetFileType attribute of the SAPFile class. 
	 *
	 * @param szFilename		the file which type should be determined
	 * @return the file type based on the file extension
	 */
	public static int GetSpreadSheetFileType(String szFilename)
	{
		int nFileType = -1;

		if(szFilename != null)
		{
			// Suffix test on the lower-cased name: "Export.XLS" gives Excel and "data.Csv" gives
			// text, while "book.xlsx" ends in neither and gives -1.
			szFilename = szFilename.toLowerCase();

			if(szFilename.endsWith(SPREAD_SHEET_FILE_EXT[0]))
			{
				nFileType = SPREAD_SHEET_FILE_TYPE_EXCEL;
			}
			else if(szFilename.endsWith(SPREAD_SHEET_FILE_EXT[1]))
			{
				nFileType = SPREAD_SHEET_FILE_TYPE_TEXT;
			}
			else if(szFilename.endsWith(SPREAD_SHEET_FILE_EXT[2]))
			{
				nFileType = SPREAD_SHEET_FILE_TYPE_TEXT;
			}
		}

		return nFileType;
	}
	
	/**
	 * Gets the templateInfos attribute of the SAPFile object
	 *
	 * @return    The templateInfos value
	 */
	public TemplateInfo[] GetTemplateInfos()
	{
		// Returns the loaded MMM job templates in map iteration order, or null when none were
		// loaded.
		TemplateInfo[] Infos = null;

		if(!TemplateInfoMap.isEmpty())
		{
			Infos = new TemplateInfo[TemplateInfoMap.size()];

			Iterator It = TemplateInfoMap.values().iterator();
			int nIndex = 0;

			while(It.hasNext())
			{
				Infos[nIndex] = (TemplateInfo) It.next();
				nIndex++;
			}
		}

		return Infos;
	}
	
	/**
	 * Gets the freqSets attribute of the SAPFile object
	 *
	 * @return    The freqSets value
	 */
	public FreqSet[] GetFreqSets()
	{
		return this.FreqSets;
	}
	
	/**
	 * Inits the language for this object
	 *
	 * @param      LangLocale   the Locale
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;

		try
		{
			// A missing bundle is only logged; TextBundle then stays null and is still passed to
			// LanguageLoader.GetText with each key and default text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Logger != null && Logger.isWarnEnabled())
			{
				Logger.warn("Missing language file: ", Exc);
			}
		}

		this.szInvalidLink = LanguageLoader.GetText(TextBundle, "message.info.invalid_link", "Invalid spread sheet - OMT link defined!");
		this.szNoLinks = LanguageLoader.GetText(TextBundle, "message.info.no_links", "No spread sheet - OMT links defined!");
		this.szNoOMTFields = LanguageLoader.GetText(TextBundle, "message.info.no_omt_fields", "No OMT fields defined!");
		this.szNoSpreadSheet = LanguageLoader.GetText(TextBundle, "message.info.no_spread_sheet", "No CMMS spread sheet import template available!");
		this.szInvalidFile = LanguageLoader.GetText(TextBundle, "message.info.invalid_excel_file", "The spread sheet file is invalid!");
		this.szNoFile = LanguageLoader.GetText(TextBundle, "message.info.no_file", "No spread sheet import file defined!");
	}
	
	/**
	 * Gets the iterator and parse the OMT template node. 
	 *
	 * @param It						the node iterator
	 * @param Parent					the parent node
	 * @param nRow						the actual spread sheet row
	 * @param bParentChanged			have the parent node changed ?
	 */
	private void ParseOMTTemplate(Iterator It, OMTNode Parent, int nRow, boolean bParentChanged)
	{
		// Handles one template node for one row, then recurses with the same iterator for the next
		// node in the list, so each row consumes the whole template. A node is copied only when
		// its linked cells change or its parent was created for this row; otherwise later nodes
		// attach to the copy from an earlier row. Parent is where new copies are appended, and
		// bParentChanged says whether that parent is new in this row.
		OMTNode CurrentNode = null;

		if(It.hasNext())
		{
			CurrentNode = (OMTNode) It.next();
		}

		OMTNode NewNode = null;

		if(CurrentNode != null)
		{
			List LinkList = (List) NodeLinkMap.get(new Integer(CurrentNode.getNodeId()));
			boolean bCurrentChanged = false;
			boolean bUserIdChecked = false;
			boolean bHasSetupField = false;
			boolean bHasNodeNameField = false;
			boolean bNotAvailable = false;
			BearInfo BearData = null;
			// Stays true while only bearing-related fields were processed; such rows add bearing
			// data to an existing node instead of creating a new one.
			boolean bAllEmptyExceptBearInfo = true;
			boolean bCreateBearInfo = false;
			int nAnalyseParamSet = -1;
			int nAlarmParamSet = -1;

			if(LinkList != null)
			{
				// The first pass only sets flags, so the second pass knows about sibling fields,
				// e.g. that a bearing name must start a new BearInfo when factor columns are
				// linked to the same node.
				for(int nLink = 0; nLink < LinkList.size(); nLink++)
				{
					SAPOMTLink Link = (SAPOMTLink) LinkList.get(nLink);

					switch(Link.getOMTFieldType())
					{
						// node name
						case OMTFieldFactory.NODE_NAME:
							bHasNodeNameField = true;
							break;
						// measurement setup number
						case OMTFieldFactory.JOP_NODE_SETUP_NUMBER:
							bHasSetupField = true;
							break;
						// bearing manufacturer and factors
						case OMTFieldFactory.BEAR_INFO_MANUFACTURER:
						case OMTFieldFactory.BEAR_INFO_INNER_FF:
						case OMTFieldFactory.BEAR_INFO_OUTER_FF:
						case OMTFieldFactory.BEAR_INFO_SPIN_FF:
						case OMTFieldFactory.BEAR_INFO_CAGE_FF:
							bCreateBearInfo = true;
							break;
						default:
							break;
					}
				}

				boolean bUpdateField = true;

				// The second pass reads each linked cell; a not-available marker stops the node's
				// remaining links.
				for(int nLink = 0; nLink < LinkList.size(); nLink++)
				{
					SAPOMTLink Link = (SAPOMTLink) LinkList.get(nLink);

					int nCellNum = ((Integer) CellNums.get(Link.getSAPField())).intValue();
					String szCellValue = GetValue(nRow, nCellNum);
					String szLastCellVal = ((String) LastCellValue.get(Link.getSAPField()));

					// The marker is remembered so that blank cells in the following rows keep the
					// node skipped until a real value appears.
					if(szCellValue.equalsIgnoreCase(NOT_AVAILABLE))
					{
						LastCellValue.put(Link.getSAPField(), szCellValue);
						bNotAvailable = true;
						break;
					}

					if(NOT_AVAILABLE.equals(szLastCellVal) && (szCellValue == null || szCellValue.equals("")))
					{
						bNotAvailable = true;
						break;
					}

					// these fields are evaluated in every row, even if the value did not change
					switch(Link.getOMTFieldType())
					{
						case OMTFieldFactory.MACHINE_NODE_BEARING_NAME:
						case OMTFieldFactory.MP_NODE_BEARING_NAME:
						case OMTFieldFactory.JOP_NODE_SETUP_NUMBER:
						case OMTFieldFactory.MMM_JOP_NODE_ANALYSE_PARAM:
						case OMTFieldFactory.MMM_JOP_NODE_ALARM_PARAM:
						case OMTFieldFactory.BEAR_INFO_MANUFACTURER:
						case OMTFieldFactory.BEAR_INFO_INNER_FF:
						case OMTFieldFactory.BEAR_INFO_OUTER_FF:
						case OMTFieldFactory.BEAR_INFO_SPIN_FF:
						case OMTFieldFactory.BEAR_INFO_CAGE_FF:
						case OMTFieldFactory.FREQ_SET:
							// An empty last value makes any non-empty cell count as changed, which
							// is how these fields are handled on every row in which they are
							// filled.
							szLastCellVal = "";
							break;
						default:
							break;
					}

					// Empty cells change nothing: the node keeps its earlier copy and the last
					// value is kept.
					if(szCellValue != null && !szCellValue.equals(""))
					{
						LastCellValue.put(Link.getSAPField(), szCellValue);

						// e.g. a location cell reading "Hall 1" on rows 1 to 3 creates one copy in
						// row 1; in rows 2 and 3 the value equals the last one, so nothing happens
						// unless the parent is new.
						if(bParentChanged || !szCellValue.equals(szLastCellVal))
						{
							bUpdateField = true;

							switch(Link.getOMTFieldType())
							{
								// measurement setup number
								case OMTFieldFactory.JOP_NODE_SETUP_NUMBER:
									// Only leading digits count, prefixed with "0" so that a cell
									// without digits yields 0: "12A" becomes "012", which is setup
									// 12.
									int nSetupNum = 0;

									try
									{
										String szTemp = "0";

										for(int nCount = 0; nCount < szCellValue.length(); nCount++)
										{
											if(Character.isDigit(szCellValue.charAt(nCount)))
											{
												szTemp += szCellValue.charAt(nCount);
											}
											else
											{
												break;
											}
										}

										nSetupNum = Integer.parseInt(szTemp);
									}
									catch(Exception Exc)
									{
										;
									}

									bAllEmptyExceptBearInfo = false;

									Integer Number = new Integer(nSetupNum);

									if(MeasSetupMap.containsKey(Number))
									{
										MeasSetup Setup = (MeasSetup) MeasSetupMap.get(Number);

										// The setup id replaces the cell text, so the field setter
										// stores the id rather than the setup number.
										szCellValue = Setup.getId()+"";

										if(!NeededMeasSetups.contains(Setup))
										{
											NeededMeasSetups.add(Setup);
										}

										MeasType Type = Setup.getType();

										if(!NeededMeasTypes.contains(Type))
										{
											NeededMeasTypes.add(Type);
										}

										// job node
										if(CurrentNode.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE)
										{
											// Job nodes also take their measurement type and
											// reference settings from the setup, and a generated
											// name when no name column is linked.
											NewNode = CheckNewNode(CurrentNode, NewNode);

											JobNode Job = (JobNode) NewNode;
											Job.setRefMeasId(Type.getMeasId());
											Job.setMeasType(Type);
											Job.setRefSettings(Setup.getId());

											Job.setSubTypeId(OmtTreeCellRenderer.GetInstance().GetIdByMeasType(Type));

											if(!bHasNodeNameField)
											{
												Job.setNodeName(Setup.getSetupNumber()+" "+Setup.getName());
											}
										}
									}
									else if(!InvalidMeasSetups.contains(szCellValue))
									{
										// Unknown setup: the raw text is listed once, and the
										// field is still written with it because bUpdateField
										// stays true.
										InvalidMeasSetups.add(szCellValue);
									}

									break;
								// bearing name / bearing reference
								case OMTFieldFactory.MACHINE_NODE_BEARING_NAME:
								case OMTFieldFactory.MP_NODE_BEARING_NAME:
									// With bearing factor columns on this node, the name starts a
									// new BearInfo instead of referencing an existing one, and it
									// is not written to the node.
									if(bCreateBearInfo)
									{
										if(BearData == null)
										{
											BearData = new BearInfo();
										}
										BearData.setName(szCellValue);
										bUpdateField = false;
									}
									else if(BearInfoMap.containsKey(szCellValue))
									{
										BearInfo Inf = (BearInfo) BearInfoMap.get(szCellValue);
										// Existing bearing: its id replaces the name, so the field
										// stores a reference.
										szCellValue = Inf.getId()+"";

										if(!this.NeededBearInfos.contains(Inf))
										{
											NeededBearInfos.add(Inf);
										}
									}
									else if(BearInfoMap2.containsKey(szCellValue))
									{
										// Second lookup for cells that hold the name and the
										// manufacturer joined by a space.
										BearInfo Inf = (BearInfo) BearInfoMap2.get(szCellValue);
										szCellValue = Inf.getId()+"";

										if(!this.NeededBearInfos.contains(Inf))
										{
											NeededBearInfos.add(Inf);
										}
									}
									else
									{
										// Unknown name: listed once and not written to the node.
										if(!InvalidBearInfos.contains(szCellValue))
										{
											InvalidBearInfos.add(szCellValue);
										}

										bUpdateField = false;
									}

									break;
								case OMTFieldFactory.TRAN_NODE_FOUNDATION:
									bAllEmptyExceptBearInfo = false;

									// Case-insensitive "hart" maps to "1"; every other non-empty
									// value maps to "0".
									if(szCellValue != null && szCellValue.equalsIgnoreCase("hart"))
									{
										szCellValue = "1";
									}
									else
									{
										szCellValue = "0";
									}

									break;
								// frequency set
								case OMTFieldFactory.FREQ_SET:
									int nFreqsetId = 0;
									int nSetId = 0;

									try
									{
										// Spreadsheet set ids are mapped through the template's
										// frequency set references; e.g. a reference from 5 to
										// marker set 12, which the server knows, turns "5" into
										// "12".
										nSetId = new Integer(szCellValue).intValue();
										nFreqsetId = DetermineFreqSetId(nSetId);
									}
									catch(Exception Exc)
									{
										;
									}

									if(nFreqsetId > 0)
									{
										szCellValue = nFreqsetId+"";
									}
									else
									{
										// Without a mapping nothing is written, and positive ids
										// are reported; non-numeric cells stay 0 and are not
										// reported.
										bUpdateField = false;

										if(nSetId > 0)
										{
											FreqSetsNotAssigned.add(nSetId+"");
										}
									}

									break;
								// analyse parameter set
								case OMTFieldFactory.MMM_JOP_NODE_ANALYSE_PARAM:
									try
									{
										// Kept only for the MMM job template lookup after this
										// loop; an unparseable value leaves -1, which prevents a
										// template match.
										nAnalyseParamSet = new Integer(szCellValue).intValue();
									}
									catch(Exception Exc)
									{
										;
									}

									bAllEmptyExceptBearInfo = false;
									bUpdateField = false;
									break;
								// alarm parameter set
								case OMTFieldFactory.MMM_JOP_NODE_ALARM_PARAM:
									try
									{
										nAlarmParamSet = new Integer(szCellValue).intValue();
									}
									catch(Exception Exc)
									{
										;
									}

									bAllEmptyExceptBearInfo = false;
									bUpdateField = false;
									break;
								// bearing manufacturer
								case OMTFieldFactory.BEAR_INFO_MANUFACTURER:
									if(BearData == null)
									{
										BearData = new BearInfo();
									}
									BearData.setManufacturer(szCellValue);
									break;
								// bearing factors
								case OMTFieldFactory.BEAR_INFO_INNER_FF:
								case OMTFieldFactory.BEAR_INFO_OUTER_FF:
								case OMTFieldFactory.BEAR_INFO_SPIN_FF:
								case OMTFieldFactory.BEAR_INFO_CAGE_FF:
									if(BearData == null)
									{
										BearData = new BearInfo();
									}

									// Factors are stored only on BearData, after parsing in
									// ProcessBearInfo.
									bUpdateField = false;

									ProcessBearInfo(BearData, Link, szCellValue);

									break;
								// user defined node id
								case OMTFieldFactory.NODE_ID:
									// Marks the id as checked, so the later duplicate test on the
									// copy's own user id is skipped; a repeated id is listed as
									// invalid.
									bUserIdChecked = true;
									bAllEmptyExceptBearInfo = false;

									if(ValidNodeIds.contains(szCellValue))
									{
										InvalidNodeIds.add(szCellValue);
									}
									else
									{
										ValidNodeIds.add(szCellValue);
									}

									break;
								// node name
								case OMTFieldFactory.NODE_NAME:
									bAllEmptyExceptBearInfo = false;
									break;
								default:
									bAllEmptyExceptBearInfo = false;
									break;
							}

							// Any change outside the bearing fields makes this node new and tells
							// every following node that its parent changed.
							bParentChanged |= (!bAllEmptyExceptBearInfo);
							bCurrentChanged = (!bAllEmptyExceptBearInfo);

							if(bUpdateField)
							{
								// The copy is created on the first written field; later fields
								// write to the same copy.
								NewNode = CheckNewNode(CurrentNode, NewNode);
								OMTFieldFactory.SetOMTNodeFieldValue(NewNode, Link.getOMTFieldType(), szCellValue, false, (NewNode.getTreeNodeType() == OMTNodeTypes.MACHINE_NODE));
							}
						}
					}
				}
			}

			// In a later row, a node whose parent is new but whose own cells show no change is not
			// copied; in row 1 nRow stops this test, so every node there is created unless marked
			// not available.
			bNotAvailable = (bNotAvailable || (bParentChanged && !bCurrentChanged && nRow > 1));
			bCurrentChanged |= bParentChanged;

			OMTNode NewParentNode = null;

			switch(CurrentNode.getTreeNodeType())
			{
				// MMM job node
				case OMTNodeTypes.MMM_JOB:
					// Both parameter sets must map to a loaded template through the template's
					// references; otherwise the MMM job is skipped.
					int nTemplateId = DetermineTemplateId(nAnalyseParamSet, nAlarmParamSet);

					if(nTemplateId > 0)
					{
						NewNode = CheckNewNode(CurrentNode, NewNode);
						((MMMJobNode) NewNode).setRefTemplateId(nTemplateId);
					}
					else
					{
						bNotAvailable = true;

						// e.g. analyse 3 and alarm 7 without a reference give the key "3-7"; pairs
						// with a missing value (-1) are not reported.
						String szKey = (nAnalyseParamSet+"-"+nAlarmParamSet);

						if(nAnalyseParamSet >= 0 && nAlarmParamSet >= 0 && !ParamSetsNotAssigned.contains(szKey))
						{
							ParamSetsNotAssigned.add(szKey);
						}
					}

					break;
				default:
					break;
			}

			if(bNotAvailable)
			{
				// For measuring points and MMM jobs the shared iterator is drained, which ends the
				// recursion for this row, so every template node after this one is skipped as
				// well.
				switch(CurrentNode.getTreeNodeType())
				{
					case OMTNodeTypes.MEASPOINT_NODE:
					case OMTNodeTypes.MMM_JOB:
						while(It.hasNext()) It.next();
						break;
					default:
						break;
				}

				// Skipped node: the following nodes keep the same parent.
				CurrentNode = null;
				bCurrentChanged = false;
				NewParentNode = Parent;
			}
			else
			{
				// Without a setup column, the job node's sub type id is used as the setup number
				// for the lookup.
				if(!bHasSetupField && CurrentNode.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE)
				{
					NewNode = CheckNewNode(CurrentNode, NewNode);
					JobNode Job = (JobNode) NewNode;

					Integer SubTypeId = new Integer(Job.getSubTypeId());

					if(MeasSetupMap.containsKey(SubTypeId))
					{
						MeasSetup Setup = (MeasSetup) MeasSetupMap.get(SubTypeId);

						if(!NeededMeasSetups.contains(Setup))
						{
							NeededMeasSetups.add(Setup);
						}

						MeasType Type = Setup.getType();

						if(!NeededMeasTypes.contains(Type))
						{
							NeededMeasTypes.add(Type);
						}

						Job.setRefMeasId(Type.getMeasId());
						Job.setMeasType(Type);
						Job.setRefSettings(Setup.getId());
						Job.setSubTypeId(OmtTreeCellRenderer.GetInstance().GetIdByMeasType(Type));

						if(!bHasNodeNameField)
						{
							Job.setNodeName(Setup.getSetupNumber()+" "+Setup.getName());
						}
					}
				}

				// A new copy without a NODE_ID field keeps the template's user id, which is listed
				// as invalid if NODE_ID cells already used it; this call also guarantees that
				// NewNode exists for attaching below.
				if(bCurrentChanged && !bUserIdChecked)
				{
					NewNode = CheckNewNode(CurrentNode, NewNode);
					String szUserDefId = NewNode.getUserDefId();

					if(szUserDefId != null && ValidNodeIds.contains(szUserDefId))
					{
						InvalidNodeIds.add(szUserDefId);
					}
				}
			}

			if(bCurrentChanged)
			{
				// Appends the copy to the parent's children by rebuilding the array, since
				// children are held as an array.
				OMTNode[] ParentChilds = Parent.getChildren();
				List NewChildList = new ArrayList();

				if(ParentChilds != null)
				{
					for(int nChild = 0; nChild < ParentChilds.length; nChild++)
					{
						NewChildList.add(ParentChilds[nChild]);
					}
				}

				NewChildList.add(NewNode);

				if(NewChildList.size() > 0)
				{
					ParentChilds = new OMTNode[NewChildList.size()];
					NewChildList.toArray(ParentChilds);
					Parent.setChildren(ParentChilds);
				}

				// Machines and measuring points receive the row's bearing data and then, like
				// locations and aggregates, become the parent for the following template nodes;
				// other types such as jobs leave the parent unchanged.
				switch(NewNode.getTreeNodeType())
				{
					case OMTNodeTypes.MACHINE_NODE:
					case OMTNodeTypes.MEASPOINT_NODE:
						CheckBearInfo(BearData, NewNode);
						// falls through
					case OMTNodeTypes.LOCATION_NODE:
					case OMTNodeTypes.AGGREGAT_NODE:
						NewParentNode = NewNode;
						break;
					default:
						NewParentNode = Parent;
						break;
				}
			}
			else if(!bNotAvailable)
			{
				// Unchanged node: location, aggregate and machine parents hand over their most
				// recently appended child, so the following nodes attach under the copy added
				// there in an earlier row.
				switch(Parent.getTreeNodeType())
				{
					case OMTNodeTypes.LOCATION_NODE:
					case OMTNodeTypes.AGGREGAT_NODE:
					case OMTNodeTypes.MACHINE_NODE:
						OMTNode[] Childs = Parent.getChildren();

						if(Childs != null)
						{
							NewParentNode = Childs[Childs.length - 1];
						}
						else
						{
							NewParentNode = Parent;
						}

						break;
					default:
						NewParentNode = Parent;
						break;
				}

				// Rows that carry only bearing values add their bearing data to that existing
				// node.
				if(bAllEmptyExceptBearInfo && BearData != null)
				{
					CheckBearInfo(BearData, NewParentNode);
				}
			}

			if(It.hasNext())
			{
				// Recursion depth grows by one level for each template node in the list.
				ParseOMTTemplate(It, NewParentNode, nRow, bParentChanged);
			}
		}
	}

	/**
	 * Checks the new OMT node, creates it from the current node if needed.
	 * 
	 * @param CurrentNode		the current OMT node
	 * @param NewNode			the new out node
	 * @return					the new or existing new node object
	 */
	private OMTNode CheckNewNode(OMTNode CurrentNode, OMTNode NewNode)
	{
		if(NewNode == null)
		{			
			// Serialization clone of the template node; its children were detached in InitNodeMap,
			// so the copy starts without children.
			NewNode = (OMTNode) ToolClass.CloneBySerialization(CurrentNode);
		}
			
		return NewNode;
	}

	/**
	 * Processes the bearing values.
	 * 
	 * @param BearData				the bear data
	 * @param Link					the OMT spread sheet link
	 * @param szCellValue			the actual cell value
	 */
	private void ProcessBearInfo(BearInfo BearData, SAPOMTLink Link, String szCellValue)
	{
		try
		{
			// Parses the leading number, taking the first ',' or '.' as the decimal point and
			// stopping at any other character: "12,5 Hz" gives "012.5", i.e. 12.5, stored as 12.5
			// / 16.666666, about 0.75. A cell without leading digits gives 0.
			String szTemp = "0";
			boolean bFound = false;

			for(int nCount = 0; nCount < szCellValue.length(); nCount++)
			{
				if(Character.isDigit(szCellValue.charAt(nCount)))
				{
					szTemp += szCellValue.charAt(nCount);
				}
				else if(!bFound && szCellValue.charAt(nCount) == ',')
				{
					bFound = true;
					szTemp += '.';
				}
				else if(!bFound && szCellValue.charAt(nCount) == '.')
				{
					szTemp += '.';
					bFound = true;
				}
				else
				{
					break;
				}
			}

			switch(Link.getOMTFieldType())
			{
				case OMTFieldFactory.BEAR_INFO_INNER_FF:
					BearData.setInnerFF(Float.parseFloat(szTemp) / RACE_FACTOR);
					break;
				case OMTFieldFactory.BEAR_INFO_OUTER_FF:
					BearData.setOuterFF(Float.parseFloat(szTemp) / RACE_FACTOR);
					break;
				case OMTFieldFactory.BEAR_INFO_SPIN_FF:
					BearData.setSpinFF(Float.parseFloat(szTemp) / RACE_FACTOR);
					break;
				case OMTFieldFactory.BEAR_INFO_CAGE_FF:
					BearData.setCageFF(Float.parseFloat(szTemp) / RACE_FACTOR);
					break;
				default:
					break;
			}
		}
		catch(Exception Exc)
		{
			// A parse or setter failure leaves the factor as it was.
			;
		}
	}
	
	/**
	 * Checks the new bearing data.
	 * 
	 * @param BearData		the new bear data
	 * @param NewNode		the new OMT node which probably needs the new bear data
	 */
	private void CheckBearInfo(BearInfo BearData, OMTNode NewNode)
	{
		if(BearData != null)
		{
			// The defaults make name and manufacturer non-null before GetBearDataId compares them.
			if(BearData.getName() == null || BearData.getName().trim().equals(""))
			{
				BearData.setName("New bear");
			}

			if(BearData.getManufacturer() == null || BearData.getManufacturer().trim().equals(""))
			{
				BearData.setManufacturer("");
			}

			BearData.setEditable(true);
			BearData.setUseFactors(true);

			// Identical bearing data already collected or on the server is reused by its id;
			// otherwise the record gets the next negative temporary id and is added for import.
			int nId = this.GetBearDataId(BearData);

			if(nId != 0)
			{
				BearData.setId(nId);
			}
			else
			{
				BearData.setId(nBearInfoCounter);
				nBearInfoCounter--;
				NeededBearInfos.add(BearData);
			}

			// Adds the id to the node's bearing list, without repeating it.
			SetMarkers(NewNode, BearData.getId());
		}
	}

	/**
	 * Gets the value of a spread sheet cell (in the actual row)
	 *
	 * @param nRow				the actual row
	 * @param nCell				the actual cell
	 * @return					the cell value
	 */
	private String GetValue(int nRow, int nCell)
	{
		// nRow matters only for Excel; the text path returns cells of the line last read by
		// InitSpreadSheetLine, and both paths return "" instead of null for missing cells.
		String szCellText = "";

		if(ExportFileWorkbook != null)
		{
			szCellText = GetExcelFileValue(nRow, nCell);
		}
		else if(SpreadSheetFile != null)
		{
			szCellText = GetTextFileValue(nRow, nCell);
		}

		return szCellText;
	}
	
	/**
	 * Gets a cell value from a text based spread sheet file.
	 * 
	 * @param nRow 
	 * @param nCell
	 * @return			the needed cell value
	 */
	private String GetTextFileValue(int nRow, int nCell)
	{		
		String szCellText = "";

		// nRow is not used; a column missing from the current line yields "".
		Object Tmp = RowTokens.get(new Integer(nCell));
		
		if(Tmp != null)
		{
			szCellText = (String) Tmp;
		}	
				
		return szCellText;
	}
	
	/**
	 * Gets a cell value from a Excel spread sheet file.
	 * 
	 * @param nRow 
	 * @param nCell
	 * @return			the needed cell value
	 */
	private String GetExcelFileValue(int nRow, int nCell)
	{
		String szCellText = "";
		// Always the first sheet; a missing row gives "", and a missing cell is handled like an
		// error cell, which also gives "".
		HSSFSheet Sheet = ExportFileWorkbook.getSheetAt(0);

		if(Sheet != null)
		{
			HSSFRow Row = Sheet.getRow(nRow);

			if(Row != null)
			{
				HSSFCell Cell = Row.getCell(nCell);

				int nCellType = HSSFCell.CELL_TYPE_ERROR;

				if(Cell != null)
				{
					nCellType = Cell.getCellType();
				}

				switch(nCellType)
				{
					case HSSFCell.CELL_TYPE_NUMERIC:
						szCellText = Double.toString(Cell.getNumericCellValue());

						if(szCellText != null)
						{
							// Formats the numeric text from Double.toString: all-zero decimals are
							// dropped and other decimals keep a comma, e.g. 42.0 gives "42" and
							// 2.5 gives "2,5", which ProcessBearInfo reads back.
							int nIndex = szCellText.indexOf(".");							
							String szDecimalPlaces = szCellText.substring(nIndex+1,szCellText.length());
							
							boolean bFound = false;
							
							for(int nCount = 0; nCount < szDecimalPlaces.length(); nCount++)
							{
								if(szDecimalPlaces.charAt(nCount) != '0')
								{
									bFound = true;
									break;
								}
							}
							
							// integral values without decimal places, otherwise with decimal comma
							if(!bFound)
							{
								szCellText = szCellText.substring(0, nIndex);
							}
							else
							{
								szCellText = szCellText.substring(0, nIndex)+","+szCellText.substring(nIndex+1,szCellText.length());
							}
						}
						
						break;
					case HSSFCell.CELL_TYPE_STRING:
						szCellText = Cell.getRichStringCellValue().getString();
						break;
					case HSSFCell.CELL_TYPE_BOOLEAN:
						szCellText = Boolean.toString(Cell.getBooleanCellValue());
						break;
					case HSSFCell.CELL_TYPE_BLANK:
						szCellText = "";
						break;
					case HSSFCell.CELL_TYPE_FORMULA:
					// Formula and error cells yield "".
					case HSSFCell.CELL_TYPE_ERROR:
					default:
						break;
				}
			}
		}
		
		if(szCellText != null)
		{
			szCellText = szCellText.trim();
		}
	
		return szCellText;
	}
	
	/**
	 * Inits the cell numbers of the spread sheet fields from the first row.
	 *
	 * @throws IOException				if the text file can not be read
	 */
	private void Init() throws IOException 
	{
		// Maps each header name to its zero-based column index; a name appearing twice keeps the
		// later column.
		CellNums = new HashMap();
		List Fields = new ArrayList();

		if(ExportFileWorkbook != null)
		{			
			int nCell;

			HSSFSheet Sheet = ExportFileWorkbook.getSheetAt(0);

			if(Sheet != null)
			{
				HSSFRow Row = Sheet.getRow(0);

				if(Row != null)
				{
					int nLastCell = Row.getLastCellNum();

					for(nCell = 0; nCell <= nLastCell; nCell++)
					{
						HSSFCell Cell = Row.getCell(nCell);
						if(Cell != null)
						{
							String szCellText = null;
							switch(Cell.getCellType())
							{
								case HSSFCell.CELL_TYPE_STRING:
									szCellText = Cell.getRichStringCellValue().getString();
									break;
								default:
									break;
							}

							if(szCellText != null && !szCellText.trim().equals(""))
							{
								CellNums.put(szCellText.trim(), new Integer(nCell));
								Fields.add(szCellText.trim());
							}
						}
					}
				}
			}			
		}
		else if(SpreadSheetFile != null)
		{			
			// Delimiters are returned, so each ';' advances the index and empty columns keep their
			// positions: "A;;B" maps A to 0 and B to 2. This consumes the header line, so data
			// reads start with the second line.
			String szLine = SpreadSheetFile.readLine();			
			StringTokenizer Tokens = new StringTokenizer(szLine, ";", true);
			int nCellIndex = 0;

			while(Tokens.hasMoreTokens())
			{
				String szCellText = Tokens.nextToken();

				if(szCellText != null && !szCellText.trim().equals(""))
				{
					if(szCellText.trim().equals(";"))
					{
						nCellIndex++;
					}
					else
					{
						CellNums.put(szCellText.trim(), new Integer(nCellIndex));
						Fields.add(szCellText.trim());
					}
				}
			}		
		}
	}

	/**
	 * Init the OMT node template map.
	 *
	 * @param Root                      the root node
	 * @param NodeMap                   the node map
	 * @param TemplateNodeList          the tree node list
	 */
	private void InitNodeMap(OMTNode Root, HashMap NodeMap, List TemplateNodeList)
	{
		if(Root != null)
		{
			// Children are detached so that later serialization clones copy a single node, and
			// nodes are listed parent before children.
			OMTNode[] Childs = Root.getChildren();
			Root.setChildren(null);
			NodeMap.put(new Integer(Root.getNodeId()), Root);
			TemplateNodeList.add(Root);

			if(Childs != null)
			{
				for(int nChild = 0; nChild < Childs.length; nChild++)
				{
					InitNodeMap(Childs[nChild], NodeMap, TemplateNodeList);
				}
			}
		}
	}

	/**
	 * Init the setups
	 */
	private void InitMeasSetups()
	{
		try
		{
			// Failures are only logged; the map then stays empty and every processed setup cell is
			// reported as invalid.
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			MeasSetup[] Setups = ReportCom.GetMeasSetups(false, true);

			if(Setups != null)
			{
				for(int nSetup = 0; nSetup < Setups.length; nSetup++)
				{
					MeasSetup Setup = Setups[nSetup];
					// Keyed by setup number, the value ParseOMTTemplate reads from the sheet or
					// from a job's sub type id.
					MeasSetupMap.put(new Integer(Setup.getSetupNumber()), Setup);
				}
			}
		}
		catch(Exception Exc)
		{
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(Exc);
			}
		}
	}

	/**
	 * Init the freqsets
	 */
	private void InitFreqSets()
	{
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			// Kept in the field for GetFreqSets; null entries are left out of the lookup map.
			FreqSets = ReportCom.GetFreqSets();

			if(FreqSets != null)
			{
				for(int nSet = 0; nSet < FreqSets.length; nSet++)
				{
					FreqSet Set = FreqSets[nSet];

					if(Set != null)
					{
						FreqSetMap.put(new Integer(Set.getId()), Set);
					}
				}
			}
		}
		catch(Exception Exc)
		{
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(Exc);
			}
		}
	}

	/**
	 * Init the bearing information
	 */
	private void InitBearInfos()
	{
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			BearInfo BearInfos[] = ReportCom.GetBearInfos();

			if(BearInfos != null)
			{
				for(int nInfo = 0; nInfo < BearInfos.length; nInfo++)
				{
					BearInfo Info = BearInfos[nInfo];
					// A later record with the same name replaces the earlier one under that key.
					BearInfoMap.put(Info.getName(), Info);

					if(Info.getManufacturer() != null && !Info.getManufacturer().trim().equals(""))
					{
						// Second key, e.g. name "B1" and manufacturer "M" give "B1 M".
						BearInfoMap2.put((Info.getName()+" "+Info.getManufacturer()), Info);
					}
				}
			}
		}
		catch(Exception Exc)
		{
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(Exc);
			}
		}
	}
	

	/**
	 * Init the template informations
	 */
	private void InitTemplateInfos()
	{
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			MainSrvCom Com = ComFactory.MakeMainSrvCom();
			TemplateInfo[] Infos = Com.GetTemplateInfoList();

			if(Infos != null)
			{
				for(int nInfo = 0; nInfo < Infos.length; nInfo++)
				{
					TemplateInfo Info = Infos[nInfo];

					if(Info != null)
					{
						// Only templates based on MMM job nodes are kept, since only MMM job nodes
						// look up templates here.
						switch(Info.getBaseTreeNodeType())
						{
							// MMM job templates only
							case OMTNodeTypes.MMM_JOB:
								TemplateInfoMap.put(new Integer(Info.getTemplateId()), Info);
								break;
							default:
								break;
						}
					}
				}
			}
		}
		catch(Exception Exc)
		{
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(Exc);
			}
		}
	}

	/**
	 * Sets the bear markers
	 *
	 * @param Node                      the node
	 * @param nId                       the bear id
	 */
	private void SetMarkers(OMTNode Node, int nId)
	{
		// Only aggregates, machines and measuring points hold bearing lists; other node types are
		// left unchanged.
		switch(Node.getTreeNodeType())
		{
			case OMTNodeTypes.AGGREGAT_NODE:
				AggregatNode Tmp = (AggregatNode) Node;
				Tmp.setBearInfos(UpdateFrequencyMarkers(nId, Tmp.getBearInfos()));
				break;
			case OMTNodeTypes.MACHINE_NODE:
				MachineNode Tmp2 = (MachineNode) Node;
				Tmp2.setBearInfos(UpdateFrequencyMarkers(nId, Tmp2.getBearInfos()));
				break;
			case OMTNodeTypes.MEASPOINT_NODE:
				MPNode Tmp3 = (MPNode) Node;
				Tmp3.setBearInfos(UpdateFrequencyMarkers(nId, Tmp3.getBearInfos()));
				break;
			default:
				break;
		}
	}

	/**
	 * Updates the frequency marker
	 *
	 * @param nNewId                    the new id
	 * @param anOldMarkers              the old id array
	 * @return                          the updated id array
	 */
	private int[] UpdateFrequencyMarkers(int nNewId, int[] anOldMarkers)
	{
		int[] anNewMarkers = null;
		boolean bMarkersSet = false;

		// Returns a copy with the id appended, or the same array when the id is already present:
		// [3,5] with 7 gives [3,5,7], with 5 gives [3,5]; null gives a one-element array.
		if(anOldMarkers == null)
		{
			anNewMarkers = new int[1];
			anNewMarkers[0] = nNewId;
			bMarkersSet = true;
		}

		if(!bMarkersSet)
		{
			boolean bIdExists = false;

			for(int nIdx = 0; nIdx < anOldMarkers.length; nIdx++)
			{
				if(anOldMarkers[nIdx] == nNewId)
				{
					bIdExists = true;
					break;
				}
			}

			if(!bIdExists)
			{
				anNewMarkers = new int[anOldMarkers.length + 1];

				for(int nIdx = 0; nIdx < anOldMarkers.length; nIdx++)
				{
					anNewMarkers[nIdx] = anOldMarkers[nIdx];
				}

				anNewMarkers[anOldMarkers.length] = nNewId;
			}
			else
			{
				anNewMarkers = anOldMarkers;
			}
		}

		return anNewMarkers;
	}

	/**
	 * Gets the bear data id.
	 * 
	 * @param BearBand
	 * @return  the bear data id for import (new or optional found)
	 */
	private int GetBearDataId(BearInfo BearBand)
	{
		// 0 means no match. Collected records are searched first, then server records, and a
		// server match is added to the needed list; factors are compared with ==.
		int nDataIdx = 0;

		for(int nBearIdx = 0; nBearIdx < NeededBearInfos.size(); nBearIdx++)
		{
			BearInfo BearData = (BearInfo) NeededBearInfos.get(nBearIdx);

			if(BearData.getName().equals(BearBand.getName())
					&& BearBand.getManufacturer().equals(BearData.getManufacturer())
					&& BearData.getInnerFF() == BearBand.getInnerFF()
					&& BearData.getOuterFF() == BearBand.getOuterFF()
					&& BearData.getCageFF() == BearBand.getCageFF()
					&& BearData.getSpinFF() == BearBand.getSpinFF())
			{
				nDataIdx = BearData.getId();
				break;
			}
		}

		if(nDataIdx == 0)
		{
			Iterator It = BearInfoMap.values().iterator();

			while(It.hasNext())
			{
				BearInfo BearData = (BearInfo) It.next();

				if(BearData.getName().equals(BearBand.getName())
						&& BearBand.getManufacturer().equals(BearData.getManufacturer())
						&& BearData.getInnerFF() == BearBand.getInnerFF()
						&& BearData.getOuterFF() == BearBand.getOuterFF()
						&& BearData.getCageFF() == BearBand.getCageFF()
						&& BearData.getSpinFF() == BearBand.getSpinFF())
				{
					nDataIdx = BearData.getId();

					if(!NeededBearInfos.contains(BearData))
					{
						NeededBearInfos.add(BearData);
					}

					break;
				}
			}
		}

		return nDataIdx;
	}

	/**
	 * Reads the next line of the text spread sheet file into the row tokens.
	 *
	 * @return		true if the end of the file is reached
	 */
	private boolean InitSpreadSheetLine()
	{
		// Clears the previous row first, so at end of file or after an error the current row reads
		// as all "".
		boolean bEnd = true;
		RowTokens.clear();

		try
		{
			String szNewLine = SpreadSheetFile.readLine();

			if(szNewLine != null)
			{
				bEnd = false;
				// Same delimiter counting as Init: "x; ;z" stores x at 0 and z at 2, and the blank
				// column 1 reads as "".
				StringTokenizer RowTokens = new StringTokenizer(szNewLine, ";", true);
				int nCellIndex = 0;
				while(RowTokens.hasMoreTokens())
				{
					String szTemp = RowTokens.nextToken();
					
					if(szTemp != null && !szTemp.trim().equals(""))
					{
						if(szTemp.trim().equals(";"))
						{
							nCellIndex++;
						}
						else
						{
							this.RowTokens.put(new Integer(nCellIndex), szTemp.trim());
						}
					}
				}
			}
		}
		catch(Exception Exc)
		{
			// An error from readLine leaves bEnd true, so callers stop as they would at end of
			// file.
			RowTokens = new HashMap();

			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(Exc);
			}
		}

		return bEnd;
	}

	/**
	 * Determines the corresponding trending template id based on the alarm and analyse parameter set id.
	 * 
	 * @param nAnalyseParamSet		the analyse template id
	 * @param nAlarmParamSet		the alarm template id
	 * @return						the needed template id
	 */
	private int DetermineTemplateId(int nAnalyseParamSet, int nAlarmParamSet)
	{
		int nTemplateId = -1;

		// Both ids must be non-negative. The first template reference that matches the pair and
		// whose template was loaded wins, and its id is recorded as needed; -1 means no match.
		if((nAnalyseParamSet >= 0) && (nAlarmParamSet >= 0) && Template.getReferences() != null)
		{
			TrendingSpecRef[] Refs = Template.getReferences();

			for(int nRef = 0; nRef < Refs.length; nRef++)
			{
				TrendingSpecRef Ref = Refs[nRef];

				if(Ref != null && Ref.getAlarmParameterSet() == nAlarmParamSet && Ref.getAnalyseParameterSet() == nAnalyseParamSet
						&& TemplateInfoMap.containsKey(new Integer(Ref.getTemplateId())))
				{
					nTemplateId = Ref.getTemplateId();

					Integer Id = new Integer(nTemplateId);

					if(!this.NeededTemplates.contains(Id))
					{
						this.NeededTemplates.add(Id);
					}

					break;
				}
			}
		}

		return nTemplateId;
	}

	/**
	 * Determine the correct frequency marker set.
	 * 
	 * @param nFreqSetId   the freqset reference
	 * @return             the correct freqset
	 */
	private int DetermineFreqSetId(int nFreqSetId)
	{
		int nId = -1;

		// Returns the marker set id of the first reference for this spreadsheet id whose set
		// exists on the server, recording that set as needed; otherwise -1.
		if((nFreqSetId > 0) && Template.getFreqSetReferences() != null)
		{
			FreqMarkerRef[] Refs = Template.getFreqSetReferences();

			for(int nRef = 0; nRef < Refs.length; nRef++)
			{
				FreqMarkerRef Ref = Refs[nRef];

				if(Ref != null && Ref.getFreqSetId() == nFreqSetId)
				{
					Integer Id = new Integer(Ref.getFreqMarkerId());

					if(FreqSetMap.containsKey(Id))
					{
						nId = Ref.getFreqMarkerId();

						Object Tmp = this.FreqSetMap.get(Id);

						if(!this.NeededFreqSets.contains(Tmp))
						{
							this.NeededFreqSets.add(Tmp);
						}

						break;
					}
				}
			}
		}

		return nId;
	}
	
	/** the current used logger object */
	private Log Logger = LogFactory.getLog("omt");
  
	/**
	 * Base name of the resource bundle that holds this class's messages.
	 */
	private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";
}
