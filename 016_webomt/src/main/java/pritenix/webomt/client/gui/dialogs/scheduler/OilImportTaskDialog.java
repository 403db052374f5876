/*
 * Swing dialog for creating or editing an oil data import scheduler task, spread over three tabs:
 * general settings, schedule and access rights. Each constructor calls Init, which sets the
 * localized labels, attaches help and starts a new task with id -1 owned by the logged-in user.
 * SetSchedulerTask can replace that task and push its values into the panels, and GetSchedulerTask
 * copies the panel values back into the same object. Edits in the general panel fire document or
 * list events that enable the confirm button only while those settings validate. Confirming also
 * requires a valid schedule.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.oil.OilSchedulerTask;

public class OilImportTaskDialog extends AbstractSchedulerTaskDialog implements DocumentListener, ListDataListener
{
	
	public OilImportTaskDialog(JDialog ParentDialog)
	{
		super(ParentDialog);
		
		Init();
    }
    
	public OilImportTaskDialog(JFrame ParentFrame)
	{
		super(ParentFrame);
		
		Init();
	}
	
	public void actionPerformed(ActionEvent Evt)
	{
		// Confirm is forwarded to the base class only when the schedule validates, so an invalid
		// timetable keeps the dialog open; every other source is forwarded unchanged.
		if (Evt.getSource().equals(GetConfirmButtonInstance()))
		{
			if (TimePanel.ValidateSchedule())
				super.actionPerformed(Evt);
		}
		else
			super.actionPerformed(Evt);
	}
	
	/**
	 * Any text edit in the general panel re-checks whether the confirm button may be enabled.
	 */
	public void insertUpdate(DocumentEvent DocEvt)
	{
		CheckConfirmButton();
	}
	
	public void removeUpdate(DocumentEvent DocEvt)
	{
		CheckConfirmButton();
	}
	
	public void changedUpdate(DocumentEvent DocEvt)
	{
		CheckConfirmButton();
	}
	
	/**
	 * Changes to the general panel's list model, such as template selection, re-check the confirm
	 * button the same way.
	 */
	public void contentsChanged(ListDataEvent ListEvt)
	{
		CheckConfirmButton();
	}
	
	public void intervalAdded(ListDataEvent ListEvt)
	{
		CheckConfirmButton();
	}
	
	public void intervalRemoved(ListDataEvent ListEvt)
	{
		CheckConfirmButton();
	}
	
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		
		// reset language resource
        if (NewLocale != null)
        	InitLanguage(NewLocale);
	}
	
	/**
	 * A task that is not an OilSchedulerTask is ignored and the current settings stay. Each panel
	 * is filled only if it already exists.
	 */
	public void SetSchedulerTask(SchedulerTask Task)
	{
		if (Task instanceof OilSchedulerTask)
		{
			TaskSettings = (OilSchedulerTask)Task;
			
			if (GenericPanel != null)
			{
				GenericPanel.SetTaskName(TaskSettings.getName());
				GenericPanel.SetTaskDescription(TaskSettings.getDescription());
				GenericPanel.SetTemplates(TaskSettings.getTemplateIDs());
				GenericPanel.SetImportPath(TaskSettings.getImportPath());
			}
			
			if (TimePanel != null)
			{
				TimePanel.SetTimePeriodType(TaskSettings.getScheduleType());
				TimePanel.SetSchedule(TaskSettings.getTimeTable());
			}
			
			if (RightsPanel != null)
				RightsPanel.SetUserGroups(TaskSettings.getGroups());
		}
	}
	
	/**
	 * Writes the panel values into the TaskSettings instance and returns that same instance, so
	 * repeated calls return one object that each call updates again. Its id stays -1 for a new
	 * task unless SetSchedulerTask supplied another task.
	 */
	public SchedulerTask GetSchedulerTask()
	{
		if (GenericPanel != null)
		{
			TaskSettings.setName(GenericPanel.GetTaskName());
			TaskSettings.setDescription(GenericPanel.GetTaskDescription());
			TaskSettings.setTemplateIDs(GenericPanel.GetTemplates());
			TaskSettings.setImportPath(GenericPanel.GetImportPath());
		}
		
		if (TimePanel != null)
		{
			TaskSettings.setScheduleType(TimePanel.GetTimePeriodType());
			TaskSettings.setTimeTable(TimePanel.GetSchedule());
		}
		
		if (RightsPanel != null)
			TaskSettings.setGroups(RightsPanel.GetUserGroups());
		
		return TaskSettings;
	}
	
	/**
	 * Tabs go in at fixed indices 0, 1 and 2, matching the TAB_INDEX constants that InitLanguage
	 * uses to set the titles, so the titles start empty here. RightsPanel is set by
	 * CreateRightsPanel, so it must be created before the call below.
	 */
	protected void InitializePanels(JTabbedPane Pane)
	{
		this.Pane = Pane;
		this.Pane.insertTab("",null,CreateGeneralTaskPanel(),null,TAB_INDEX_GENERIC);
        this.Pane.insertTab("",null,CreateScheduleTaskPanel(),null,TAB_INDEX_SCHEDULE);
        this.Pane.insertTab("",null,CreateRightsPanel(),null,TAB_INDEX_RIGHTS);
        
        RightsPanel.AllowRemovingDefaultGroup(true);
	}
	
	/**
	 * InitLanguage calls setTitleAt on Pane, so InitializePanels must already have stored the
	 * tabbed pane when Init runs.
	 */
	private void Init()
	{
		// initialize language resource
		InitLanguage(Locale.getDefault());
		
		SetHelpButtonVisible(true);
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this,HelpButton,"oil_data_import");
		
		TaskSettings = new OilSchedulerTask();
		TaskSettings.setId(-1); // no id -> create
		TaskSettings.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT);
		// The owner comes from the logged-in user, so a user must be logged in before the dialog
		// is built.
		UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
		TaskSettings.setOwner(UserLoggedIn.getUserId());
		TaskSettings.setOwnerName(UserLoggedIn.getUserName());
	}
	
	/**
	 * If the bundle is missing, the warning is logged and TextBundle stays null. It is still
	 * passed to GetText together with the English default for each key.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}
		
		// labels
		setTitle(LanguageLoader.GetText(TextBundle,"title.task_properties","Oil Data Import Scheduler Task Properties"));
		Pane.setTitleAt(TAB_INDEX_GENERIC,LanguageLoader.GetText(TextBundle,"label.tab_general","Task"));
		Pane.setTitleAt(TAB_INDEX_SCHEDULE,LanguageLoader.GetText(TextBundle,"label.tab_schedule","Schedule"));
		Pane.setTitleAt(TAB_INDEX_RIGHTS,LanguageLoader.GetText(TextBundle,"label.tab_rights","Rights"));
	}
	
	private JPanel CreateGeneralTaskPanel()
	{
        JPanel GeneralPanel = new JPanel();
        
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        GeneralPanel.setLayout(MainLayout);
        
        // general
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;

        // The settings panel receives the template IDs already used by oil import tasks on the
        // server. The dialog listens to both its documents and its list data to keep the confirm
        // button in step.
        GenericPanel = new OilImportTaskSettings(this,GetUsedTempaltes());
        GenericPanel.AddDocumentListener(this);
        GenericPanel.AddListDataListener(this);
        
        MainLayout.setConstraints(GenericPanel,GbConstraints);
        GeneralPanel.add(GenericPanel);
        
		return GeneralPanel;
	}
	
	private JPanel CreateScheduleTaskPanel()
	{
        JPanel SchedulePanel = new JPanel();
        
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        SchedulePanel.setLayout(MainLayout);
        
        // schedule
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        // period types offered for this task
        int[] anPeriodTypes = { 1, 2, 3 };
        // Only the three listed period type codes are offered to the schedule panel.
        TimePanel = new ScheduleTaskSettingsPanel(this,anPeriodTypes);
        // The last run time is hidden in this dialog.
        TimePanel.SetLastRunTimeVisible(false);
        MainLayout.setConstraints(TimePanel,GbConstraints);
        SchedulePanel.add(TimePanel);

        return SchedulePanel;
	}
	
	/**
	 * Depends on GenericPanel being set. The listeners that call this method are only added after
	 * that panel is created.
	 */
	private void CheckConfirmButton()
	{
		SetConfirmButtonEnabled(GenericPanel.ValidateSettings());
	}
	
	/**
	 * Returns null when the server call fails or returns no tasks. A failure is reported through
	 * the exception handler before the method carries on. If tasks exist but none has template
	 * IDs, an empty list is returned instead. Duplicates are kept; for example, tasks with IDs
	 * {3,5} and {5} give [3,5,5].
	 */
	private List GetUsedTempaltes()
	{
		ArrayList Templates = null;
		SchedulerTask[] aTasks = null;
		
		// get list of scheduler tasks from the server
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		try
		{
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			aTasks = ReportCom.GetSchedulerTasks(SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT);
		}
		catch (Exception Exc)
		{
			SrvComExceptionHandler.handleSrvComException(this,Exc);
		}
		
		if (aTasks != null && aTasks.length > 0)
		{
			Templates = new ArrayList();
			
			for (int nTask = 0 ; nTask < aTasks.length ; nTask++)
			{
				// take all templates for all import tasks
				if (aTasks[nTask] instanceof OilSchedulerTask)
				{
					OilSchedulerTask Task = (OilSchedulerTask)aTasks[nTask];
					
					int[] anIds = Task.getTemplateIDs();
					if (anIds != null && anIds.length >= 1)
					{
						for (int nId = 0 ; nId < anIds.length ; nId++)
							Templates.add(new Integer(anIds[nId])); 
					}
				}
			}
		}
		
		return Templates;
	}
	
	/**
	 * The task being edited; SetSchedulerTask replaces it and GetSchedulerTask fills it from the
	 * panels.
	 */
	private OilSchedulerTask TaskSettings;
	private JTabbedPane Pane;
    
    private OilImportTaskSettings GenericPanel;
    private ScheduleTaskSettingsPanel TimePanel;
    
    /**
     * Tab positions shared by InitializePanels, where the tabs are inserted, and InitLanguage,
     * where they are titled.
     */
    private static final int TAB_INDEX_GENERIC = 0;
    private static final int TAB_INDEX_SCHEDULE = 1;
    private static final int TAB_INDEX_RIGHTS = 2;
     
	private Log Logger = LogFactory.getLog("omt");
	
	/**
	 * Base name of the resource bundle for this dialog's texts, resolved per locale by
	 * InitLanguage.
	 */
	private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/OilImportSchedulerBundle";
}
