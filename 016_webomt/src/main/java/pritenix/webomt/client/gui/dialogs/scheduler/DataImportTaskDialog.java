/*
 * Builds the properties dialog for a data import scheduler task as three tabs (task settings,
 * schedule, rights) and moves values between those panels and one DataImportScheudulerTask. The
 * base dialog calls InitializePanels to create the tabs, and the constructor then runs Init. Init
 * sets the tab titles and help, builds a fresh task owned by the logged-in user, and sets the
 * confirm button state. SetSchedulerTask copies a loaded task into the panels, and
 * GetSchedulerTask writes the panel values back onto that same object. Text and checkbox events
 * re-validate the import info to enable confirm, and tab switches retarget the help button.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportScheudulerTask;

public class DataImportTaskDialog extends AbstractSchedulerTaskDialog implements DocumentListener,ChangeListener
{
	public DataImportTaskDialog(JDialog ParentDialog)
	{
		super(ParentDialog);
		// Init must follow super, because InitLanguage titles tabs that exist only once
		// InitializePanels has set Pane.
		Init();
	}
	public DataImportTaskDialog(JFrame ParentFrame)
	{
		super(ParentFrame);
		Init();
	}
	
	public void actionPerformed(ActionEvent Evt)
	{
		// Confirm reaches the base handling only when the schedule validates, while cancel and
		// other buttons always go straight through.
		if(Evt.getSource().equals(GetConfirmButtonInstance()))
		{
			if(TimePanel.ValidateSchedule())
			{
			super.actionPerformed(Evt);
			}
		}
		else
		{
			super.actionPerformed(Evt);
		}
	}
	public void stateChanged(ChangeEvent Evt)
	{
		// Checkbox changes come from the task settings panel, which registers this dialog as its
		// change listener in CreateGeneralTaskPanel.
		if(Evt.getSource() instanceof JCheckBox)
		{
			CheckConfirmButton();
		}
		else if(Evt.getSource() == Pane)
		{
			int nSelectedTab = Pane.getSelectedIndex();
			// The rights tab, and any other index, keeps the general properties help ID.
			String szHelpMapID = "ddisched_task_properties";
			if(nSelectedTab == TAB_INDEX_GENERIC)
			{
				szHelpMapID = "ddisched_task_generic";
			}
			else if(nSelectedTab == TAB_INDEX_SCHEDULE)
			{
				szHelpMapID = "ddisched_task_schedule";
			}
			JButton HelpButton = GetHelpButtonInstance();
			HelpSupport.AddHelp(this,HelpButton,szHelpMapID);
		}
	}
	
	/**
	 * All three document callbacks re-run the same check, so any text edit in the settings panel
	 * updates the confirm button at once.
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
	
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
        // A null locale still reaches the base class but leaves this dialog's titles unchanged.
        if(NewLocale != null)
        {
        	InitLanguage(NewLocale);
        }
	}
	
	public void SetSchedulerTask(SchedulerTask Task)
	{
		// Tasks of any other type are ignored, and the current TaskSettings stays in place.
		if(Task instanceof DataImportScheudulerTask)
		{
			// The passed object itself is kept, so GetSchedulerTask later writes the edits onto
			// the caller's task.
			TaskSettings = (DataImportScheudulerTask)Task;
			if(GenericPanel != null)
			{
				GenericPanel.SetTaskName(TaskSettings.getName());
				GenericPanel.SetTaskDescription(TaskSettings.getDescription());
				GenericPanel.SetDataImportInfo(TaskSettings.getImportInfo());
			}
			if(TimePanel != null)
			{
				TimePanel.SetTimePeriodType(TaskSettings.getScheduleType());
				TimePanel.SetSchedule(TaskSettings.getTimeTable());
                DataImportInfo Info = TaskSettings.getImportInfo();
                if(Info != null)
                {
                    // Mode 1 clears the since checkbox and every other mode sets it. Saving writes
                    // back 1 or 2, so a loaded mode 0 or 3 comes back as 2.
                    switch(Info.getFinstorRequestMode())
                    {
                        case 1:
                            TimePanel.SetSinceSelected(false);
                            break;
                        default:
                            TimePanel.SetSinceSelected(true);
                            break;
                    }
                }
			}
			if(RightsPanel != null)
			{
				RightsPanel.SetUserGroups(TaskSettings.getGroups());
			}
		}
	}
	public SchedulerTask GetSchedulerTask()
	{
		// Each panel is written back only if it was created, so values owned by an absent panel
		// stay as loaded.
		if(GenericPanel != null)
		{
			TaskSettings.setName(GenericPanel.GetTaskName());
			TaskSettings.setDescription(GenericPanel.GetTaskDescription());
			TaskSettings.setImportInfo(GenericPanel.GetDataImportInfo());
		}
		if(TimePanel != null)
		{
			TaskSettings.setScheduleType(TimePanel.GetTimePeriodType());
			TaskSettings.setTimeTable(TimePanel.GetSchedule());
            DataImportInfo Info = TaskSettings.getImportInfo();
            // The generic panel may return no import info, so a new one is attached to give the
            // request mode somewhere to be stored.
            if(Info == null)
            {
                Info = new DataImportInfo();
                TaskSettings.setImportInfo(Info);
            }
            if(TimePanel.IsSinceSelected())
            {
                Info.setFinstorRequestMode(2);
            }
            else
            {
                Info.setFinstorRequestMode(1);
            }
		}
		if(RightsPanel != null)
		{
			TaskSettings.setGroups(RightsPanel.GetUserGroups());
		}
		// Returns the same instance that SetSchedulerTask received, or the one built in Init.
		return TaskSettings;
	}
	protected void InitializePanels(JTabbedPane Pane)
	{
		// The stored pane lets InitLanguage and stateChanged address tabs by the fixed index
		// constants.
		this.Pane = Pane;
		this.Pane.addChangeListener(this);
		// Tabs are inserted in ascending index order, so each tab lands at the position its
		// constant names.
		this.Pane.insertTab("", null, CreateGeneralTaskPanel(), null, TAB_INDEX_GENERIC);
		this.Pane.insertTab("", null, CreateScheduleTaskPanel(), null, TAB_INDEX_SCHEDULE);
		this.Pane.insertTab("", null, CreateRightsPanel(),null,TAB_INDEX_RIGHTS);
		// RightsPanel is an inherited field, used here right after CreateRightsPanel.
		RightsPanel.AllowRemovingDefaultGroup(true);
	}
	
	private void Init()
	{
		InitLanguage(Locale.getDefault());
		SetHelpButtonVisible(true);
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this,HelpButton,"ddisched_task_properties");
		// A new task gets id -1, the data import type and the logged-in user as owner. UserHandler
		// must already have a logged-in user, because its fields are read without a null check.
		TaskSettings = new DataImportScheudulerTask();
		TaskSettings.setId(-1);
		TaskSettings.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT);
		UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
		TaskSettings.setOwner(UserLoggedIn.getUserId());
		TaskSettings.setOwnerName(UserLoggedIn.getUserName());
		// This runs last because it reads the settings panel, which InitializePanels has already
		// built.
		CheckConfirmButton();
	}
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		try
		{
	        // On a missing bundle a warning is logged and TextBundle stays null. The null bundle
	        // is then passed to GetText together with an English default for each key.
	        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Logger != null)
			{
				if(Logger.isWarnEnabled())
				{
					Logger.warn("Missing language file: ",Exc);
				}
			}
		}
		setTitle(LanguageLoader.GetText(TextBundle, "title.task_properties", "Data Import Scheduler Task Properties"));
		Pane.setTitleAt(TAB_INDEX_GENERIC, LanguageLoader.GetText(TextBundle, "label.tab_general", "Task"));
		Pane.setTitleAt(TAB_INDEX_SCHEDULE, LanguageLoader.GetText(TextBundle, "label.tab_schedule", "Schedule"));
		Pane.setTitleAt(TAB_INDEX_RIGHTS, LanguageLoader.GetText(TextBundle, "label.tab_rights", "Rights"));
	}
	
	private JPanel CreateGeneralTaskPanel()
	{
		JPanel GeneralPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GeneralPanel.setLayout(MainLayout);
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
		GenericPanel = new DataImportTaskSettings(this);
		GenericPanel.AddDocumentListener(this);
		GenericPanel.AddChangeListener(this);
		
		MainLayout.setConstraints(GenericPanel, GbConstraints);
		GeneralPanel.add(GenericPanel);
		return GeneralPanel;
	}
	
	private JPanel CreateScheduleTaskPanel()
	{
		JPanel SchedulePanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		SchedulePanel.setLayout(MainLayout);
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
		// These are the period-type codes the schedule panel offers, passed as its allowed
		// choices.
		int [] anPeriodTypes = new int[]
                                       {
                0,1,2,3
				};
		TimePanel = new ScheduleTaskSettingsPanel(this,anPeriodTypes);
		TimePanel.ShowFinstorPanel();
        TimePanel.SetLastRunTimeVisible(false);
		MainLayout.setConstraints(TimePanel, GbConstraints);
		SchedulePanel.add(TimePanel);
		return SchedulePanel;
	}
	
	private void CheckConfirmButton()
	{
		// Confirm here depends only on the import info check. Schedule validity is checked
		// separately, when confirm is pressed in actionPerformed.
		boolean bEnableConfirm = GenericPanel.ValidateImportInfo();
		SetConfirmButtonEnabled(bEnableConfirm);
	}
	
	/**
	 * Task being edited. It is built in Init or replaced by SetSchedulerTask, and it is returned
	 * by GetSchedulerTask.
	 */
	private DataImportScheudulerTask TaskSettings;
	private JTabbedPane Pane;
	private DataImportTaskSettings GenericPanel;
	private ScheduleTaskSettingsPanel TimePanel;
	private Log Logger = LogFactory.getLog("omt");
	
	private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/DataImportSchedulerBundle";
	
	/**
	 * Tab positions shared by InitializePanels, InitLanguage and stateChanged; they must stay in
	 * step with the insertion order.
	 */
	private static final int TAB_INDEX_GENERIC = 0;
	private static final int TAB_INDEX_SCHEDULE = 1;
	private static final int TAB_INDEX_RIGHTS = 2;
}
