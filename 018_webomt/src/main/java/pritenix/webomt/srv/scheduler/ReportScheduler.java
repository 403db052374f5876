/*
 * Runs one scheduled report job. InitScheduler first resolves the task's stored reports, sequences
 * and templates, builds a user context for the task owner, starts the server communication module
 * and the tree, and prepares a time filter. Each ProcessRun narrows that filter to the span since
 * the previous run. Depending on the task flags, it then saves reports to the database, renders
 * PDF or live doc data and stores it, writes documents into a local directory, and prints through
 * a named print service. Generators built during one run are kept in a map keyed by report, so the
 * later output steps reuse them.
 */
package pritenix.webomt.srv.scheduler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.JFrame;
import javax.swing.JTree;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.report.EmptyReportException;
import pritenix.webomt.client.gui.report.ReportFrame;
import pritenix.webomt.client.gui.report.ReportGenerator;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.ReportPanelBuilder;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.DisplaySettingsDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.report.DocumentManagement;
import pritenix.webomt.data.report.DocumentInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.report.ReportSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * Scheduler task class for handling the report tasks
 */
public class ReportScheduler extends Scheduler implements ErrorCodes
{
    /**
     * The report scheduler task
     */
    private ReportSchedulerTask ReportTask;
    
    /**
     * The time filter for the report
     */
    private TimeFilter   TFilter;

    /**
     * The UserInfo object for report generation
     */
    private UserInfo     UserSettings;
    
	/**
	 * The groups of the needed reports object
	 */
    private UserGroup[]  UserGroups;

    /**
     * The list of reports for the task
     */
	private List<Report> Reports;

	/**
	 * The list of sequences for the task
	 */
	private List<Sequence> Sequences;
	
	/**
	 * The list of templates for the task
	 */
	private List<Template> Templates;
	
	/**
	 * The document management class object for handling documents
	 */
	private DocumentManagement DocManagement;

	/**
	 * Class constructor
	 * @param Task		 The task object
	 * @param Context	 The dao context
	 * @exception SchedulerException  If something during the initialization
	 * 				goes wrong
	 */
	public ReportScheduler(SchedulerTask Task, DaoContext Context)
			throws SchedulerException
	{
		super(Task, Context);
	}

	/**
	 * The method overridden from {@link pritenix.webomt.srv.scheduler.Scheduler}
	 * to initialize the instance of the report scheduler
	 */
	@Override
	protected void InitScheduler() throws SchedulerException
	{
		// Any other task type fails with an unchecked IllegalArgumentException rather than a
		// SchedulerException.
		if(!(Task instanceof ReportSchedulerTask))
			throw new IllegalArgumentException("The scheduler task is nor report scheduler task!");

		ReportTask = (ReportSchedulerTask)Task;
		// Runs before the DAO lookups for the owner, so a task whose items all fail to load aborts
		// here with a SchedulerException.
		GetReports();
		
		UserGroups = ReportTask.getGroups();

		// With no configured groups, one fallback group with id 0 and rights 5 is used;
		// SaveReports assigns these groups to every report it stores.
		if(UserGroups == null || UserGroups.length <= 0)
		{
			UserGroups = new UserGroup[1];

			UserGroups[0] = new UserGroup();
			UserGroups[0].setRights(5);
			UserGroups[0].setUserGroupId(0);
		}

		// DocManagement is created only under these two flags; the local-directory block in
		// ProcessRun uses it only under the same flags.
		if (ReportTask.isSavePDFToLocalDir() || ReportTask.isSaveLiveDocToLocalDir())
		{
			DocManagement = new DocumentManagement(Context, SchedulerTaskHandler.GetInstance().IsClientServer());
		}

		Session 			SInfo;
		UserInfoDao  		UserDao;
		DisplaySettingsDao	DDao;

		SInfo = new Session();
		SInfo.setContext(Context);
		SInfo.setSessionType(0); 

		UserDao = (UserInfoDao)DaoConfig.GetDao(Context.getAliasName(), UserInfoDao.class);
		DDao    = (DisplaySettingsDao)DaoConfig.GetDao(Context.getAliasName(), DisplaySettingsDao.class);

		HashMap<Integer, String> UserInfos;

		// Maps user ids to names; the owner's name stays unset when the map is null or has no
		// entry for the owner.
		UserInfos = UserDao.GetUserInfos();

		UserSettings = new pritenix.webomt.data.user.UserInfo();
		UserSettings.setUserId(Task.getOwner());
		
		if (UserInfos != null)
		{ 
			UserSettings.setUserName(UserInfos.get(Task.getOwner()));
		}
		UserSettings.setSessionInfo(SInfo);
		UserSettings.setUnitSettings(ReportTask.getUnitSettings());
		// Page and display settings are loaded for the task owner with fixed selector arguments.
		UserSettings.setPageInfo(UserDao.GetPageSettings(Task.getOwner(), 1));
		UserSettings.setDispSettings(DDao.GetDisplaySettings(Task.getOwner(), 20));

		UserGeneralSettings Props;

		Props = UserDao.GetUserGeneralSettings(Task.getOwner());

		// Defaults are created when the owner has no stored general settings, so the task's list
		// break can still be applied.
		if (Props == null)
		{
			Props = new UserGeneralSettings();
		}
		Props.setStartTitleType(ReportTask.getListBreak());
		UserSettings.setSettings(Props);

		// If the server communication module does not start, initialization fails and the task
		// does not run.
		if (!InitSrvComModule())
		{
			throw new SchedulerException("srvcom not initialized");
		}
		
	    // The returned tree position replaces the configured one; ProcessRun passes it to every
	    // generator.
	    ReportTask.setTreePos(InitOMTTree(ReportTask.getTreePos(), UserGroups));

		TFilter    = ReportTask.getTFilter();
		// Without a configured filter, a new one gets period type 1, and a configured one gets
		// type 2. Both use a time period whose start and end ProcessRun overwrites on each run.
		if(TFilter == null)
		{
			TFilter = new TimeFilter();
			TFilter.setTimePeriodType(1);
		}
		else
		{
			TFilter.setTimePeriodType(2);
		}
		TFilter.setUseTimePeriod(true);

		// Falls back to category 0 when the configured category no longer exists.
		CheckCategory();
	}

	/**
	 * The method overridden from {@link pritenix.webomt.srv.scheduler.Scheduler}
	 * to process the report creation
	 */
	@Override
	protected void ProcessRun(int nSessionId)
	{
        // The map is local to one run. A null generator stored for a report is still found by
        // containsKey, so a failed creation is not retried later in the same run.
        HashMap		 			ReportGenerators;

		ReportGenerators = new HashMap();

		int[]                   anTreePos;

		anTreePos = ReportTask.getTreePos();

		nCurrentTime = (int)(System.currentTimeMillis() / 1000L); // SECONDS
		int nLastSchedule;

		// The last schedule is kept in milliseconds as a double. After conversion to seconds, one
		// is added so that intervals do not overlap. For example, a last schedule of 1,000,000 ms
		// and a current time of 1,060 s give a window from 1001 to 1060, and the value stored
		// becomes 1,060,000 ms.
		nLastSchedule = (int)((long)Task.getTimeTable().getLastSchedule() / 1000L);
		
		nLastSchedule++;

		TFilter.setStartTime(nLastSchedule);
		TFilter.setEndTime(nCurrentTime);

		// The new schedule time is stored before any output is produced, so the window advances
		// whatever the later steps do.
		Task.getTimeTable().setLastSchedule(nCurrentTime * 1000.0);
		
		List			ReportsForProcess = new ArrayList();
		
		// Get all reports that has to be processed
		if (ReportTask.isSavePDFToLocalDir() || ReportTask.isSaveLiveDocToLocalDir() 
				|| ReportTask.isSaveAsPDFReport() || ReportTask.isSaveAsLiveDoc() 
				|| ReportTask.isPrint() || ReportTask.isSaveAsReport())
		{			
			// Stored reports are used as they are. Sequences and templates are turned into
			// generated report contexts, which the later steps cast to Report.
			ReportsForProcess.addAll(Reports);

			for (Iterator SIt = Sequences.iterator(); SIt.hasNext();)
			{
				ReportGenerator Generator;

				// A null generator means the item produced an empty report, so it is left out of
				// the list.
				Generator = CreateReportGenerator(TFilter, (ReportItem)SIt.next(), anTreePos,
		                                		  UserSettings, OMTTree, ReportTask.getUsedLocale());
				if(Generator == null)
				{
					continue;
				}

				ReportsForProcess.add(Generator.GetReportContext());
				
				ReportGenerators.put(Generator.GetReportContext(), Generator);
			}
		
			for (Iterator TIt = Templates.iterator(); TIt.hasNext();)
			{
				ReportGenerator Generator;

				Generator = CreateReportGenerator(TFilter, (ReportItem)TIt.next(), anTreePos,
		                                		  UserSettings, OMTTree, ReportTask.getUsedLocale());
				if(Generator == null)
				{
					continue;
				}

				ReportsForProcess.add(Generator.GetReportContext());
				
				ReportGenerators.put(Generator.GetReportContext(), Generator);
			}
		}

		// Saving as a report takes precedence: when this flag is set, the PDF and live doc
		// database save below is skipped.
		if (ReportTask.isSaveAsReport())
		{
			Report      			Rep;
	        Template				Templ;
			Template[]   			Templates;
	        ReportPanelBuilder 		Builder;
	        Dimension 				Dummy;

	        // The dimension only satisfies the builder's constructor; no panel is laid out here.
	        Dummy = new Dimension();

			for(int nCount = 0; nCount < ReportsForProcess.size(); nCount++)
			{
				Rep = (Report)ReportsForProcess.get(nCount);

				Templates = Rep.getElements();
				if(Templates != null)
				{
					for(int nTemplate = 0; nTemplate < Templates.length; nTemplate++)
					{
						Templ = Templates[nTemplate];
						// Templates that are null or have no elements are skipped.
						if(Templ == null || Templ.getTemplateElements() == null)
						{
							continue;
						}

						// Set the time filter object that is needed for plotting data; it has to be set to the template filters
						Builder = new ReportPanelBuilder(Dummy, Templ, null, UserSettings);
						// Applies the run's time window to this template's filters before the
						// report is stored.
						Builder.ModifyTimeFilter(TFilter);
					}
				}
			}

			// Type 0 makes SaveReports clear the report data before storing it.
			SaveReports(ReportsForProcess, 0);

			// In standalone mode, the control frame reloads its report items; in client-server
			// mode, a change notification is sent for the session instead.
			if (!Configuration.GetInstance().isClientServerMode())
			{				
				if (OMTTreeProvider.IsShowReportItem(2))
				{
					ControlFrame.ProcessReportItems(true, 2, false);
				}				
			}
			else
			{
				ElemChanged(nSessionId, 14);
			}
		}
		else if(ReportTask.isSaveAsPDFReport() || ReportTask.isSaveAsLiveDoc())
		{
			List	ReportsForSave;

			ReportsForSave = new ArrayList();

			int		 nReportType;

			// Type 1 is PDF and type 2 is live doc; when both flags are set, live doc wins.
			nReportType = 1;
			// live doc
			if(ReportTask.isSaveAsLiveDoc())
			{
			   nReportType = 2;
		    }

			for(int nCount = 0; nCount < ReportsForProcess.size(); nCount++)
			{
				Report Rep;
		
				Rep = (Report)ReportsForProcess.get(nCount);

				try 
				{				
					ReportGenerator Generator;

					Generator = null;

					// Reuses the generator built for a sequence or template, or creates and caches
					// one for a stored report.
					if(ReportGenerators.containsKey(Rep))
					{
						Generator = (ReportGenerator)ReportGenerators.get(Rep);
					}
					else
					{
						Generator = CreateReportGenerator(TFilter, Rep, anTreePos, UserSettings, 
				   		                                  OMTTree, ReportTask.getUsedLocale());
						ReportGenerators.put(Rep, Generator);
					}

					if (Generator != null)
					{
						//Get pdf or liveDoc data from ReportGenerator
						Rep.setReportData(Generator.CreateReportData(nReportType));
						// Only reports with non-empty rendered data are saved. A failure for one
						// report is logged, and the loop goes on with the next.
						if(Rep.getReportData() != null && Rep.getReportData().length > 0)
						{
							ReportsForSave.add(Rep);
						}
						else if(Log != null && Log.isErrorEnabled())
						{
							Log.error("Saving report failed because report data is null!");
						}
					}
				}
				catch(Exception Exc)
				{
					if(Log != null && Log.isErrorEnabled())
					{
						Log.error("Saving report failed", Exc);
					}
				}
	        }

			// The change notification is sent only when at least one report was saved.
			if (!ReportsForSave.isEmpty())
			{
				SaveReports(ReportsForSave, nReportType);
				ElementChanged(nSessionId, nReportType);
			}		 
		}

		boolean bOk;

		// Local export needs at least one report and one of the two local-directory flags.
		bOk  = !ReportsForProcess.isEmpty();
		bOk &= (ReportTask.isSavePDFToLocalDir() || ReportTask.isSaveLiveDocToLocalDir());

		if (bOk)
		{
			DocumentInfo 			DocInf;
			ReportGenerator 		Generator;
			int 					nReportType;
			Report					CurrentRep;
			String				szDateTime;
					
			// One timestamp suffix is shared by every document written in this run.
			szDateTime = GetDateTimeStringOfLastSchedule();
			nReportType = 1;
			if(ReportTask.isSaveLiveDocToLocalDir())
			{
			   nReportType = 2;
			}
			for(int nCount = 0; nCount < ReportsForProcess.size(); nCount++)
			{
				CurrentRep = (Report)ReportsForProcess.get(nCount);

				Generator = null;

				if(ReportGenerators.containsKey(CurrentRep))
				{
					Generator = (ReportGenerator)ReportGenerators.get(CurrentRep);
				}
				else
				{
					Generator = CreateReportGenerator(TFilter, CurrentRep, anTreePos, UserSettings, 
				   		                              OMTTree, ReportTask.getUsedLocale());
					ReportGenerators.put(CurrentRep, Generator);
				}
	
				if (Generator != null)
				{
					CurrentRep.setReportData(Generator.CreateReportData(nReportType)); // either PDF or LiveDoc
					if (CurrentRep.getReportData() != null && CurrentRep.getReportData().length > 0)
					{
						String					szOriginName;
						String					szNewName;
						String					szDirectory;
 						int                     nIndex;											                     

						szOriginName = CurrentRep.getName();
						// The name is extended only for the file and restored afterwards, so later
						// steps such as printing see the original name.
						szNewName = CurrentRep.getName() + "_" + szDateTime;              // extend name
						CurrentRep.setName(szNewName);
						nIndex       = 1;

						szDirectory = ReportTask.getLocalDir() + File.separator; 
			    		
						// Retries while the save reports a name clash. Each retry appends to the
						// name built so far: "R_S" becomes "R_S_1", then "R_S_1_2", then
						// "R_S_1_2_3".
						while(true)
						{		
							// Save PDF or LiveDoc
							DocInf = DocManagement.SaveDocument(CurrentRep, szDirectory + CurrentRep.getName(), nReportType);

							// a document with this name already exists
							if(DocInf.getErrorCode() != SAVEREPORT_REPORT_NAME_ALREADY_EXISTS)
							{
								break;
							}

							CurrentRep.setName(szNewName = szNewName + "_" + nIndex);
							nIndex++;
						}

						// Error code 1 counts as success; any other code is logged under the name
						// last tried.
						if(DocInf.getErrorCode() != 1 && Log != null && Log.isErrorEnabled())
					    {
						   Log.error("Saving PDF report as " + CurrentRep.getName() + " failed");
					    }
						
						CurrentRep.setName(szOriginName);
					}
					else 
					{
						if(Log != null && Log.isErrorEnabled())
						{
							Log.error("Saving PDF report to local dir failed because report data are null!");
						}
					}	
				}
	        }
		}

		if (ReportTask.isPrint())
		{
			String			 	szPrinterName;
			PrintService[] 		Services;
			PrintService 	    Printer;
			int				 	nCopies;
			
			Printer        = null;
			
			szPrinterName = ReportTask.getPrinter();
			nCopies         = ReportTask.getCopies();			
			
			// Takes the first print service whose name matches the configured printer exactly;
			// with no match, nothing is printed and a warning is logged.
			Services = PrinterJob.lookupPrintServices();
			
            for(int nCount = 0; nCount < Services.length; nCount++)
		    {
			   if(Services[nCount].getName().equals(szPrinterName))
			   {
			   	   Printer = Services[nCount];
				   break;
		       }
       	    }
            
            if(Printer != null)
            {           			
				for(int nCount = 0; nCount < ReportsForProcess.size(); nCount++)
				{
					Report 		   			    Rep;
					ReportGenerator 		    Generator;
					
					Generator = null;
					
					Rep = (Report)ReportsForProcess.get(nCount);

					if(ReportGenerators.containsKey(Rep))
					{
						Generator = (ReportGenerator)ReportGenerators.get(Rep);
					}
					else
					{
						Generator = CreateReportGenerator(TFilter, Rep, anTreePos, UserSettings, 
				   		                                  OMTTree, ReportTask.getUsedLocale());
						ReportGenerators.put(Rep, Generator);
					}
					if (Generator != null)
					{
						JFrame Frame;

						// Only generators whose frame is a ReportFrame are printed. Printing is
						// triggered by sending the frame a synthetic "PRINT" action event with
						// this scheduler as source.
						Frame = Generator.GetReportFrame();
						
						if (Frame instanceof ReportFrame)
						{
					    	ReportFrame PrintFrame;
					    	ActionEvent Evt;
					    	
							PrintFrame = (ReportFrame)Frame;
							PrintFrame.SetPrintAttributes(Printer, nCopies);    
	
						    Evt = new ActionEvent(this, 0, "PRINT");
							PrintFrame.actionPerformed(Evt);		
						}
					}
				} 
            }
            else if (Log != null && Log.isWarnEnabled())
            {
            	Log.warn("printer '" + szPrinterName + "' not found");
            }
		}    

		// Resets the period type after every run; InitScheduler is the only place that sets type
		// 2.
		TFilter.setTimePeriodType(1);
	}

	/**
	 * Override this method to check the report scheduler endtime if it is reached.
	 * @return true if the endtime is reached, else false
	 */
	@Override
	protected boolean IsEndTimeReached()
	{
		boolean bEndTimeReached;
		int     nCurTime;
		int     nEndTime;
		
		bEndTimeReached = false;
		
		// The end time is in seconds, and zero or a negative value means the task never ends. For
		// example, with an end time of 1000, a current time of 1000 already counts as reached.
		nEndTime = Task.getTimeTable().getEndTime();
		
		if (nEndTime > 0)
		{
		   nCurTime = (int)(System.currentTimeMillis() / 1000L); 
		   bEndTimeReached = (nEndTime <= nCurTime);
		}
			
		return bEndTimeReached;
	}

	/**
	 * This method creates an instance of {@link pritenix.webomt.client.gui.report.ReportGenerator}
	 * to create the content of a report object.
	 * 
	 * It needs the following informations for generating a report
	 * @param TFilter      The time filter
	 * @param Item         The report object
	 * @param anTreePos    The device tree node id
	 * @param UserSettings The user settings object
	 * @param OMTTree      The whole OMT tree
	 * @param szUsedLocale The language setting of the reports
	 * @return The new report generator object
	 */

	private synchronized static ReportGenerator CreateReportGenerator(TimeFilter TFilter, ReportItem Item, int[] anTreePos, 
			                            UserInfo UserSettings, JTree OMTTree, String szUsedLocale)
	{
      	// The method is static synchronized, so it locks the class, and it also locks the handler
      	// instance. This serializes generator creation with any other code that locks that
      	// handler, which matters because the default locale and the tree provider are JVM-wide
      	// state.
      	synchronized(SchedulerTaskHandler.GetInstance())
      	{
   	      	ReportGenerator Generator;
	       	Locale			DefaultLocale;
	       	Locale 			UsedLocale;

	       	// some resources work with the default locale
	       	DefaultLocale = Locale.getDefault();
	       	// CheckLocale turns a null, blank or "en" value into "en" before the locale is built.
	       	UsedLocale = LocaleControl.createVariantSafeLocale(CheckLocale(szUsedLocale));
	      	// The default locale is switched for the setup calls below. It is restored after
	      	// the generator is built.
	      	Locale.setDefault(UsedLocale);
	      	// In client-server mode, the shared tree and the logged-in user are replaced with this
	      	// task's values before each generator is built.
	      	if(Configuration.GetInstance().isClientServerMode())
	      	{
		      	OMTTreeProvider.SetOMTTree(OMTTree);
		      	UserHandler.GetHandler().SetUserLoggedIn(UserSettings);
		      	InitSrvComModule();
	      	}
	      	// A tree position is attached to the item. Without one, in client-server mode or when
	      	// nothing is selected, the selection is set to node 1.
	      	if(anTreePos != null)
	      	{
	      		Item.setNodeIds(anTreePos);
	      	}
	      	else if (Configuration.GetInstance().isClientServerMode() || OMTTreeProvider.GetSelectedTreeNodeIds() == null)
	      	{
	      		int[] anTmp;
	             	
	      		anTmp = new int[1];
	      		anTmp[0] = 1;
	      		OMTTreeProvider.SetSelectedTreeNodes(anTmp);
	      	}
	       	try 
	       	{
 		      	// An empty report yields null. The finally block restores the default locale on
 		      	// that path and on any other exception too.
 		      	Generator = new ReportGenerator(Item, TFilter, UserSettings);
	       	}
	       	catch(EmptyReportException exc)
	       	{
	       		return null;
	       	}
	       	finally
	       	{
	       		Locale.setDefault(DefaultLocale);
	       	}
	       
	      	return Generator;
      	}
	}

	/**
	 * Method to check if the configured category is still available.
	 * If not, the default category 0 is used.
	 */
	private void CheckCategory()
	{
		CategoryDao CatDao;
		Category	 Id;

		CatDao = (CategoryDao)DaoConfig.GetDao(Context.getAliasName(), CategoryDao.class);
		// A null lookup moves the task to category 0. This changes the task object itself, which
		// SaveReports later reads.
		Id = CatDao.GetCategory(ReportTask.getCategoryId());
		if(Id == null)
		{
			ReportTask.setCategoryId(0);
		}
	}

	/**
	 * This method collects all configured report, template and sequence object for the task
	 * @exception SchedulerException   Is thrown when no wanted objects are found
	 */
	private void GetReports() throws SchedulerException
	{
		ReportDao	  		   RDao;
		ReportSequenceDao	   SDao;
		TemplateDao			   TDao;
		int[]				   anReportIds;
		int[]				   anTemplateIds;
		int[]				   anSequenceIds;
		
		RDao = (ReportDao)DaoConfig.GetDao(Context.getAliasName(), ReportDao.class);
		SDao = (ReportSequenceDao)DaoConfig.GetDao(Context.getAliasName(), ReportSequenceDao.class);
		TDao = (TemplateDao)DaoConfig.GetDao(Context.getAliasName(), TemplateDao.class);
		
		anReportIds   = ReportTask.getReports();
		anTemplateIds = ReportTask.getTemplates();
		anSequenceIds = ReportTask.getSequences();
		
		// The lists are rebuilt on each call. Ids are loaded for the task owner, and a repeated id
		// loads the same item twice.
		Reports   = new ArrayList<Report>();
		Sequences = new ArrayList<Sequence>();
		Templates = new ArrayList<Template>();
		
		if (anReportIds != null)
		{
		   Report Tmp;
		
		   for (int nCount = 0; nCount < anReportIds.length; nCount++)
		   {
			  Tmp = RDao.GetReport(ReportTask.getOwner(), anReportIds[nCount]);
			  // Items that are missing or have no elements are dropped without notice.
			  if(Tmp != null && Tmp.getElements() != null)
			  {
			     Reports.add(Tmp);
			  }
		   }
		}
	
		if (anSequenceIds != null)
		{
		   Sequence Tmp;
		
		   for (int nCount = 0; nCount < anSequenceIds.length; nCount++)
		   {
			  Tmp = SDao.GetSequence(ReportTask.getOwner(), anSequenceIds[nCount]);
			  if(Tmp != null  && Tmp.getSequenceElements() != null)
			  {
				 Sequences.add(Tmp);
			  }
		   }
		}	
	    
		if (anTemplateIds != null)
		{
		   Template Tmp;
		
		   for (int nCount = 0; nCount < anTemplateIds.length; nCount++)
		   {
			  Tmp = TDao.GetTemplate(ReportTask.getOwner(), anTemplateIds[nCount]);
			  if(Tmp != null  && Tmp.getTemplateElements() != null)
			  {
				 Templates.add(Tmp);
			  }
		   }
		}		
		// The task fails only when all three lists end up empty.
		if (Reports.isEmpty() && Sequences.isEmpty() && Templates.isEmpty())
		{
			throw new SchedulerException("No report objects for report scheduler");
		}
	}

	/**
	 * Store the created reports in the DB when configured
	 * @param ReportsForSave    The list of the report objects
	 * @param nReportType       The report type
	 */
	private void SaveReports(List ReportsForSave, int nReportType )
	{
		if(ReportsForSave != null && !ReportsForSave.isEmpty())
		{
			ReportDao RepDao;
			CategoryDao CatDao;
			int nReturn; 			
			
		    RepDao = (ReportDao)DaoConfig.GetDao(Context.getAliasName(), ReportDao.class);
		    CatDao = (CategoryDao)DaoConfig.GetDao(Context.getAliasName(), CategoryDao.class);
			String				szDateTime;
		    
		    // The timestamp suffix is computed once for all reports in this call.
		    szDateTime = GetDateTimeStringOfLastSchedule();
			for(int nCount = 0; nCount < ReportsForSave.size(); nCount++)
			{
				Report 		 CurrentReport;
				
				CurrentReport = (Report)ReportsForSave.get(nCount);

				if (CurrentReport != null)
				{
	                CurrentReport.setId(-1); // for action 'new', otherwise -> update
					CurrentReport.setGroups(UserGroups);

					// Report type 0 drops the rendered data, so only the report definition is
					// stored. PDF and live doc types keep their data.
					CurrentReport.setReportType(nReportType); 

					switch (nReportType) 
					{
						case 0: 
						{
							CurrentReport.setReportData(null);
							break;
						}
						default:
							break;
					}
					
				    // Reports are attached to the task's tree position only when configured;
				    // otherwise their node ids are cleared.
				    if (ReportTask.isSaveAtTreePos())
					{   
						CurrentReport.setNodeIds(ReportTask.getTreePos());
					}
					else
					{
						CurrentReport.setNodeIds(null);
					}
				    
					CurrentReport.setCategoryId(ReportTask.getCategoryId()); // the report is saved to this category
					CurrentReport.setOwner(ReportTask.getOwner());

					boolean bNameExists;
					String szOriginName;
					String szNewName;
 					int nIndex;
					
					bNameExists = true;
					szOriginName = CurrentReport.getName();
					szNewName = CurrentReport.getName() + "_" + szDateTime;
					CurrentReport.setName(szNewName);
					nIndex       = 1;

					// Looks for a free name in the target category. The suffix is always appended
					// to the timestamped base, not accumulated: "R_S", then "R_S_1", then "R_S_2".
					while(bNameExists)
					{
						bNameExists = CatDao.CheckName(CurrentReport.getCategoryId(), CurrentReport.getName(), 5);
						if(bNameExists)
						{
							CurrentReport.setName(szNewName + "_" + nIndex);
						}
						nIndex++;						
					}		
					
					try 
					{
						// Each report gets its own transaction. HandleTransaction receives the
						// save result, and a result of zero or less is logged as a failure.
						DaoConfig.StartTransaction(Context.getAliasName());							

						nReturn = RepDao.SaveReport(CurrentReport);
						
						DaoConfig.HandleTransaction(Context.getAliasName(), nReturn);
						if (nReturn <= 0 && Log != null && Log.isErrorEnabled())
						{
							Log.error("Saving report failed (error code: " + nReturn + ").");
						}	
					}
					catch (Exception Exc) 
					{
						if (Log != null && Log.isErrorEnabled())
						{
							Log.error("Saving report failed.", Exc); 
						}				            
					} 
		            finally 
		            {
		            	// Restores the original name, even after an exception, so the in-memory
		            	// report is unchanged for the steps that follow.
		            	CurrentReport.setName(szOriginName);
		                DaoConfig.EndTransaction(Context.getAliasName());							
					}
	       		}
	   	   }
		}   
	}	

	/**
	 * Method to send the update notification for the saved reports; in the
	 * client server mode it is sent to the web client.
	 * @param nSessionId  The session id
	 * @param nReportType The report type (pdf or live doc)
	 */
    private void ElementChanged(int nSessionId, int nReportType) 
    {
       // PDF (type 1) refreshes report item 4 in standalone mode or sends notification 15 in
       // client-server mode. Any other type uses item 7 or notification 13.
       switch (nReportType)
       {
           case 1: 
           {
        	   if (!Configuration.GetInstance().isClientServerMode())
               {                        	   
        		   if (OMTTreeProvider.IsShowReportItem(4))
                   {
                       ControlFrame.ProcessReportItems(true, 4, false);
                   }
               }
               else
               {
                   ElemChanged(nSessionId, 15);                                
               }
               break;
           } 
           default: 
           {
        	   if (!Configuration.GetInstance().isClientServerMode())
               {
        		   if (OMTTreeProvider.IsShowReportItem(7))
                   {
                       ControlFrame.ProcessReportItems(true, 7, false);            	
                   }
               }
               else
               {                            	
                   ElemChanged(nSessionId, 13);                             	
               }
           }
       }                   
    }
	
	/**
	 * Check if a locale can be build from the attribute
	 * @param szLocale The language of the report
	 * @return The string of the new locale
	 */
    private static String CheckLocale(String szLocale) 
    {
        // Trimming is used only for the comparison, so a non-blank value such as " de " is
        // returned untrimmed.
        if (szLocale == null || szLocale.trim().equals("en") || szLocale.trim().equals(""))
        { 
        	szLocale = "en";
        }
        return szLocale;
    }			
}
