/*
 * Fetches reports from the server through ReportSrvCom and writes each report's bytes as a file
 * below a target directory. Files are laid out either by the client tree path of the node the
 * report hangs on, or by the server folder category hierarchy, or both. Export keeps its
 * parameters in fields and then runs the tree pass before the folder pass. Both passes share the
 * Loaded cache of report id to Report, so a report fetched once is reused, and both record
 * failures in szErrorMessage. Every call resets this state, so one instance runs one export at a
 * time.
 */
package pritenix.webomt.client.tools.report;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.Session;

/**
 * Class for exporting reports from the OMT server.
 *
 */
public class ReportExport {

	/**
	 * Stores a report export in the configured directory.
	 * @param TargetDir        The target directory of the report export.
	 * @param nCategoryType    The relevant category type for the report export.
	 * @param bExportTreeStructure    Should the report structure in the OMT tree be retained?
	 * @param bExportFolders   Should the OMT folder information of reports be respected?
	 * @param bOverwrite       Should existing reports be overwritten?
	 * @param nInformed        Specifies the informed state of the reports.
	 * @param anTreeFilter     The tree ID filter to use.
	 * @param TFilter          The time filter to use.
	 * @return  If everything went fine <b>null</b> will be returned, otherwise an error message.
	 */
	public String Export(File TargetDir, int nCategoryType, boolean bExportTreeStructure, boolean bExportFolders, boolean bOverwrite, 
				         int nInformed, int[] anTreeFilter, TimeFilter TFilter) {
		
		// The cache is rebuilt on each call, so it lives only for one export but spans both the
		// tree and the folder pass.
		Loaded = new HashMap<Integer, Report>();
		
		this.TargetDir = TargetDir;
		this.nCategoryType = nCategoryType;
		this.bOverwrite = bOverwrite;
		
		this.nInformed = nInformed;
		this.TreeFilter = new ArrayList<Integer>();
		this.TFilter = TFilter;
		this.bExportTreeStructure = bExportTreeStructure;
		
		szErrorMessage = null;
		
		// Only positive ids are kept, so {0, 12, -3} becomes [12]. A null array or one with no
		// positive ids leaves the filter empty, and an empty filter matches every node.
		if (anTreeFilter != null)
		{
			for (int nCount = 0; nCount < anTreeFilter.length; nCount++)
			{
				if (anTreeFilter[nCount] > 0)
					this.TreeFilter.add(anTreeFilter[nCount]);
			}
		}
		
		// The tree pass runs first, so the reports it loads into Loaded are written again from the
		// cache by the folder pass rather than requested a second time.
		if (this.bExportTreeStructure == true)
			ExportTree();
		if (bExportFolders == true)
			ExportFolders();
		
		// Null means no pass recorded an error. Otherwise this is the message left by SaveDocument
		// or by the catch block of a pass.
		return szErrorMessage;
	}
	
	/**
	 * Exports reports in the OMT tree structure.
	 */
	private void ExportTree()
	{
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();	
			// Maps a tree node id to an array of objects. Only the Category entries of that array
			// are read, as report ids.
			HashMap ReportItems = Com.GetCategoriesForTreeNodes(nCategoryType, TFilter);
			
			if ((ReportItems != null) && (ReportItems.isEmpty() == false))
			{
				DefaultMutableTreeNode SearchedNode;
				Iterator It = ReportItems.keySet().iterator();
				Integer NodeId;
				Object[] objects;
				while(It.hasNext())
				{
					NodeId = (Integer)It.next();
					objects = (Object[])ReportItems.get(NodeId);	
					if ((objects != null) && (objects.length > 0))
					{
						SearchedNode = OMTTreeProvider.SearchTreeNode(NodeId.intValue());
						if ((SearchedNode != null) && (MatchesTreeFilter(SearchedNode) == true))
						{
							// Slots for non-Category entries stay 0. Ids already in Loaded are
							// replaced by -1 and their cached Report is collected instead.
							int[] anReportIds = new int[objects.length];	
							List<Report> LoadedReports = new ArrayList<Report>();
							boolean bLoadReports = false;
							for (int nIx = 0; nIx < objects.length; nIx++)
							{	
								if (objects[nIx] instanceof Category)
								{
									anReportIds[nIx] = ((Category)objects[nIx]).getIdNumber();
									if (Loaded.containsKey(anReportIds[nIx]) == false)
										bLoadReports = true;
									else
									{
										// already loaded reports are not requested again
										LoadedReports.add(Loaded.get(anReportIds[nIx]));
										anReportIds[nIx] = -1;
									}
								}
							}
							Report[] Reports = null;
							// The server is asked only when at least one id is not cached.
							// Otherwise Reports stays null and only the cached reports are
							// written.
							if (bLoadReports == true)
								Reports = Com.GetReports(anReportIds, false);
							if (((Reports != null) && (Reports.length > 0)) || (LoadedReports.isEmpty() == false))
							{
								TreeNode[] Path = SearchedNode.getPath();
								if (Path != null)
								{
									// Builds the relative directory from the node's tree path.
									// Each OMTNode name is trimmed, with '<' turned into 'l' and
									// '>' into 'u', and a separator is appended; for example, Root
									// then "A<B" gives "Root/AlB/". Path entries without an
									// OMTNode are skipped.
									String szPath = "";
									OMTNode Node;
									for (int nPath = 0; nPath < Path.length; nPath++)
									{
										Object userObject = ((DefaultMutableTreeNode)Path[nPath]).getUserObject();
										if (userObject instanceof OMTNode)
										{
											Node = (OMTNode)userObject;
											String szTmp = Node.getNodeName().trim();
											szTmp = szTmp.replace("<", "l");
											szTmp = szTmp.replace(">", "u");
											szPath = szPath + szTmp + File.separator;
										}	
									}
									File NewDir = new File(TargetDir, szPath);
									
									File DocFile;									
									Iterator<Report> It2 = LoadedReports.iterator();
									Report Next;
									while(It2.hasNext())
									{
										Next = It2.next();
										if ((Next != null) && (Next.getReportData() != null) &&
										    (MatchesInformedFilter(Next) == true))
										{	
											DocFile = new File(NewDir, DetermineDocumentFile(Next.getName(), Next.getReportType()));
											SaveDocument(DocFile, Next.getReportData());
										}	
									}						
									if (Reports != null && Reports.length > 0)
									{
										for (int nReport = 0; nReport < Reports.length; nReport++)
										{
											if ((Reports[nReport] != null) && (Reports[nReport].getReportData() != null))
											{
												// Fresh reports go into the cache before the
												// informed check, so the folder pass also sees
												// reports this pass did not write. The folder pass
												// then applies the informed filter itself.
												Loaded.put(Reports[nReport].getId(), Reports[nReport]);
												if (MatchesInformedFilter(Reports[nReport]) == true)
												{	
													DocFile = new File(NewDir, DetermineDocumentFile(Reports[nReport].getName(), Reports[nReport].getReportType()));										
													SaveDocument(DocFile, Reports[nReport].getReportData());
												}	
											}	
										}	
									}
								}
							}
						}		
					}	
				}	
			}
		}
		catch (Exception Exc)
		{
			// Any exception ends the whole tree pass. The message is kept only if none was
			// recorded yet.
			if ((Logger != null) && (Logger.isErrorEnabled() == true))
				Logger.error(Exc);
			if (szErrorMessage == null)
				szErrorMessage = Exc.toString();
		}
		
	}
	
	/**
	 * Exports reports in the OMT folder structure.
	 */	
	private void ExportFolders()
	{
		
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();	
			
			// The returned root category is renamed to the session context alias, or to the
			// standard root text, so that this name becomes the top directory under TargetDir.
			Category ReportItems = Com.GetCategories(4, nCategoryType, TFilter);
			if (ReportItems != null)
			{
				String szFolderName = null;
				Session SessionInfo = UserHandler.GetHandler().GetSessionInfo();
				if ((SessionInfo != null) && (SessionInfo.getContext() != null))
					szFolderName = SessionInfo.getContext().getAliasName();
				if (szFolderName == null)
					szFolderName = StandardTexts.GetText(StandardTexts.FOLDER_ROOT);
				ReportItems.setName(szFolderName);	
				
				ExportFolders(Com, ReportItems, TargetDir);
				
			}		
		}
		catch (Exception Exc)
		{
			if ((Logger != null) && (Logger.isErrorEnabled() == true))
				Logger.error(Exc);
			if (szErrorMessage == null)
				szErrorMessage = Exc.toString();
		}
		
	}
	
	/**
	 * Recursively exports the reports of a folder category into a sub directory of the given directory.
	 * @param Com       The report server communication.
	 * @param Current   The current category.
	 * @param Dir       The parent directory.
	 * @throws Exception        Thrown if an error occured.
	 */
	private void ExportFolders(ReportSrvCom Com, Category Current, File Dir) throws Exception
	{
		
		// Only type 5 categories (folders) produce output, and any other type falls through
		// without effect. Among the children, types 4 and 7 are treated as report ids and type 5
		// as a subfolder. Subfolders are recursed into while the children are scanned, before this
		// folder's own reports are written.
		switch (Current.getType())
		{
			case 5:
				Category[] children = (Category[])Current.getChildren();
				if (children == null)
					break;
				
				// The directory takes the category name as it stands; unlike the tree pass, no
				// characters are replaced.
				File NewDir = new File(Dir, Current.getName());
				List<Integer> ReportIds = new ArrayList<Integer>();
				List<Report> LoadedReports = new ArrayList<Report>();
				for (int nChild = 0; nChild < children.length; nChild++)
				{
					if (children[nChild] != null)
					{
						switch (children[nChild].getType())
						{	
							case 4:
							case 7:
								if (Loaded.containsKey(children[nChild].getIdNumber()) == true)
									LoadedReports.add(Loaded.get(children[nChild].getIdNumber()));									
								else
									ReportIds.add(children[nChild].getIdNumber());
								break;
						
							case 5:
								ExportFolders(Com, children[nChild], NewDir);
								break;
						}	
					}	
				}	
				
				File DocFile;
				Iterator<Report> It2 = LoadedReports.iterator();
				Report Next;
				while(It2.hasNext())
				{
					Next = It2.next();
					if ((Next != null) && (Next.getReportData() != null) && 
					    (MatchesInformedFilter(Next) == true))
					{	
						DocFile = new File(NewDir, DetermineDocumentFile(Next.getName(), Next.getReportType()));						
						SaveDocument(DocFile, Next.getReportData());
					}	
				}	
				
				// When the tree pass ran with a non-empty tree filter, only reports it already
				// cached (and which therefore matched the filter) are written here; nothing new is
				// fetched. The step also ends when every report was already cached.
				if (((bExportTreeStructure == true) && (TreeFilter.isEmpty() == false)) || (ReportIds.isEmpty() == true))
					break;	
				int[] anReportIds = new int[ReportIds.size()];
				for (int nCount = 0; nCount < anReportIds.length; nCount++)
					anReportIds[nCount] = ReportIds.get(nCount);
				
				// The flag is true when a tree filter is set. The fetched reports are then kept
				// only if one of their node ids or an ancestor of it is in the filter.
				Report[] Reports = Com.GetReports(anReportIds, (TreeFilter.isEmpty() == false));
				if ((Reports != null) && (Reports.length > 0))
				{	
					for (int nReport = 0; nReport < Reports.length; nReport++)
					{
						if ((Reports[nReport] != null) && (Reports[nReport].getReportData() != null) && 
						    (MatchesInformedFilter(Reports[nReport]) == true) &&
						    (MatchesTreeFilter(Reports[nReport].getNodeIds()) == true))
						{	
							DocFile = new File(NewDir, DetermineDocumentFile(Reports[nReport].getName(), Reports[nReport].getReportType()));
							SaveDocument(DocFile, Reports[nReport].getReportData());
						}	
					}	
				}	
				break;

		}
		
	}
	
	/**
	 * Stores document data in a file.
	 * @param DocumentFile      The file to create.
	 * @param abyDocumentData   The content to store.
	 * @throws Exception        Thrown if an error occured.
	 */
	private void SaveDocument(File DocumentFile, byte[] abyDocumentData) throws Exception
	{		
		// Writes nothing when the file or the data is null. An existing file is left alone unless
		// bOverwrite is set.
		if ((DocumentFile != null) && (abyDocumentData != null))
		{
			RandomAccessFile DocFile = null;
			try
			{
				if ((DocumentFile.exists() == false) || (bOverwrite == true))
				{
					if (DocumentFile.getParentFile().exists() == false)
						DocumentFile.getParentFile().mkdirs();
										
					// Deleting first matters because a RandomAccessFile opened in "rw" mode does
					// not truncate. Without it, a shorter report would keep trailing bytes of the
					// old file.
					DocumentFile.delete();
					DocFile = new RandomAccessFile(DocumentFile, "rw");
					DocFile.write(abyDocumentData);				
				}	
			}
			catch (Exception Exc)
			{
				// The message is stored and the exception rethrown, so the calling pass stops at
				// the first failed write.
				Logger.error("error while writing document file", Exc);
				szErrorMessage = Exc.getMessage();
				throw Exc;
			}
			finally
			{
				// A failure while closing is only logged and does not change the result.
				try
				{
					if (DocFile != null)
						DocFile.close();
				}
				catch (Exception Exc)
				{
					Logger.error("error while closing document file", Exc);
				}
			}
		}	
		
	}
	
	/**
	 * Evaluates the file name for the given document.
	 * @param szFile        The original file name.
	 * @param nReportType   The type of the document.
	 * @return  The final document file name.
	 */
	private String DetermineDocumentFile(String szFile, int nReportType)
	{
		// Type 1 gets ".pdf" and type 2 gets ".ldr" unless the name already ends with it, compared
		// case-insensitively. So "Q3.PDF" stays as it is and "Q3" becomes "Q3.pdf". Other types
		// keep the name unchanged, and a null name gives null.
		String szDocumentFile = null;
		if (szFile != null)
		{	
			szDocumentFile = szFile;
			String szTemp = szFile.toLowerCase();
			switch (nReportType)
			{
			case 1:
				if (szTemp.endsWith(FILE_ENDING_PDF) == false)
					szDocumentFile = szDocumentFile + FILE_ENDING_PDF;
				break;
			case 2:
				if (szTemp.endsWith(FILE_ENDING_LDR) == false)
					szDocumentFile = szDocumentFile + FILE_ENDING_LDR;
				break;
			}
		}
		return szDocumentFile;
	}
	
	/**
	 * Checks whether the given node matches the current tree filter.
	 * @param node The node to check.
	 * @return  <b>True</b> if the given node matches the filter, otherwise not.
	 */
	private boolean MatchesTreeFilter(DefaultMutableTreeNode node)
	{
		// An empty filter matches anything, even null. Otherwise the method walks up the parents
		// until a node id is in the filter; for example, with filter [12], node 30 under node 12
		// matches. Reaching null or a user object that is not an OMTNode yields false.
		boolean bMatch = TreeFilter.isEmpty();
		
		if ((node != null) && (TreeFilter.isEmpty() == false))
		{
			if (node.getUserObject() instanceof OMTNode)
			{
				OMTNode Tmp = (OMTNode)node.getUserObject();
				if (TreeFilter.contains(Tmp.getNodeId()) == true)
					bMatch = true;
				else
					bMatch = MatchesTreeFilter((DefaultMutableTreeNode)node.getParent());
			}	
		}
	
		return bMatch;
	}
	
	/**
	 * Checks whether the given report is assinged to one of the relevant tree nodes.
	 * @param anTreePositions   The tree positions of an report.
	 * @return  <b>True</b> if the filter positions match at least one of the filter tree node ids, 
	 * 		    otherwise <b>false</b> 
	 */
	private boolean MatchesTreeFilter(int[] anTreePositions)
	{
		// An empty filter matches. With a filter set, a null or empty position array fails. Direct
		// id hits are checked first; only if none match is each position looked up in the client
		// tree and tested together with its ancestors.
		boolean bMatch = TreeFilter.isEmpty();
		
		if ((anTreePositions != null) && (anTreePositions.length > 0) && 
		    (TreeFilter.isEmpty() == false))
		{
			List<Integer> TreePos = new ArrayList<Integer>();
			for (int nTreePos = 0; nTreePos < anTreePositions.length; nTreePos++)
			{
				if (TreeFilter.contains(anTreePositions[nTreePos]) == true)
				{
					bMatch = true;
					break;
				}
				
				TreePos.add(anTreePositions[nTreePos]);
			}
			
			if (bMatch == false)
			{				
				Iterator<Integer> It = TreePos.iterator();
				while (It.hasNext())
				{
					bMatch = MatchesTreeFilter(OMTTreeProvider.SearchTreeNode(It.next()));
					if (bMatch == true)
						break;
				}	
			}
		}
		
		return bMatch;
	}

	/**
	 * Checks whether the given report agrees with the current informed state.
	 * @param Rep   The report to check.
	 * @return  <b>True</b> if the given report matches the current informed state, 
	 * 			otherwise <b>false</b>.
	 */
	private boolean MatchesInformedFilter(Report Rep)
	{
		// nInformed 0 keeps only informed reports and 1 keeps only uninformed ones. Any other
		// value keeps all reports.
		boolean bMatch = true;
		if ((nInformed == 0) && (Rep.isInformed() == false))
			bMatch = false;
		else if ((nInformed == 1) && (Rep.isInformed() == true))
			bMatch = false;
		
		return bMatch;
	}
	
	private File TargetDir;
	private int nCategoryType;
	private boolean bExportTreeStructure;
	private boolean bOverwrite;
	private int nInformed;
	/**
	 * Positive node ids from the caller; empty means no tree restriction.
	 */
	private List<Integer> TreeFilter;
	private TimeFilter TFilter;
	private String szErrorMessage;
	/**
	 * Reports fetched during the current export, keyed by report id and shared by both passes.
	 */
	private HashMap<Integer, Report> Loaded;
	
	private static String FILE_ENDING_PDF = ".pdf";
	private static String FILE_ENDING_LDR = ".ldr";
	private static Log Logger = LogFactory.getLog("omt");
}
