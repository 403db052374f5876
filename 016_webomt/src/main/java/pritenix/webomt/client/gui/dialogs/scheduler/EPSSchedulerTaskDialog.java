/*
 * Shows the properties dialog for an EPS scheduler task with a task settings tab, a schedule tab
 * and a rights tab, and copies values between those panels and one EPSSchedulerTask. The base
 * constructor runs InitializePanels to build the tabs, and the constructor then fills in the type,
 * id and owner of a fresh task and sets the tab titles. Edits in the settings panel's text fields
 * or table re-check whether confirm is enabled, and confirm also requires a valid schedule. A main
 * method builds a sample task with three machines, shows the dialog and prints the name on
 * confirm.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.user.UserInfo;

public class EPSSchedulerTaskDialog extends AbstractSchedulerTaskDialog implements LocaleListener,DocumentListener,TableModelListener 
{
    public EPSSchedulerTaskDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        // TaskSettings has a field initializer, which runs only after super returns, so the fresh
        // task is set up here rather than in InitializePanels.
        TaskSettings.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_EPS);
        TaskSettings.setId(-1);
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
        TaskSettings.setOwner(UserLoggedIn.getUserId());
        TaskSettings.setOwnerName(UserLoggedIn.getUserName());
        // Tab titles can be set here because InitializePanels has already assigned Pane and added
        // the three tabs.
        InitLanguage(Locale.getDefault());
    }
    public EPSSchedulerTaskDialog(JFrame ParentFrame)
    {
        super(ParentFrame);
        TaskSettings.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_EPS);
        TaskSettings.setId(-1);
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
        TaskSettings.setOwner(UserLoggedIn.getUserId());
        TaskSettings.setOwnerName(UserLoggedIn.getUserName());
        InitLanguage(Locale.getDefault());
    }
	public void actionPerformed(ActionEvent Evt)
	{
		if(Evt.getSource().equals(GetConfirmButtonInstance()))
		{
			// Confirm reaches the base handling only with a valid schedule, while other buttons
			// always pass through.
			if(SchedulerPanel.ValidateSchedule())
			{
			super.actionPerformed(Evt);
			}
		}
		else
		{
			super.actionPerformed(Evt);
		}
	}

    public void LocaleHasChanged(Locale NewLocale)
    {
        // No base class locale handling is called here, so only this dialog's own texts are
        // reloaded.
        if(NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }
	
	public void SetSchedulerTask(SchedulerTask Task)
	{
		// Other task types are ignored, and the current task stays.
		if(Task instanceof EPSSchedulerTask)
		{
			// The caller's object is kept, so GetSchedulerTask writes the edits back into it.
			TaskSettings = (EPSSchedulerTask)Task;
			// The settings and schedule panels are used without null checks, so InitializePanels
			// must have run.
			EPSSettingsPanel.SetEPSSchedulerTask(TaskSettings);
			SchedulerPanel.SetTimePeriodType(TaskSettings.getScheduleType());
			SchedulerPanel.SetSchedule(TaskSettings.getTimeTable());
			if(RightsPanel != null)
			{
				RightsPanel.SetUserGroups(TaskSettings.getGroups());
			}
		}
	}
	
	/**
	 * Machine table edits and text edits share one check for the confirm button.
	 */
	public void tableChanged(TableModelEvent Evt)
	{
		CheckConfirmButton();
	}
	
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
	
	public SchedulerTask GetSchedulerTask()
	{
		
		// The settings panel writes its fields into TaskSettings rather than returning a new task.
		EPSSettingsPanel.GetEPSSchedulerTask(TaskSettings);
		TaskSettings.setScheduleType(SchedulerPanel.GetTimePeriodType());
		TaskSettings.setTimeTable(SchedulerPanel.GetSchedule());
		if(RightsPanel != null)
		{
			TaskSettings.setGroups(RightsPanel.GetUserGroups());
		}
		return TaskSettings;
	}
	
	protected void InitializePanels(JTabbedPane Pane)
	{
		this.Pane = Pane;
		EPSSettingsPanel = new EPSTaskPanel();
		// Listeners are added before the first check, so later edits keep the confirm state
		// current.
		EPSSettingsPanel.AddDocumentListener(this);
		EPSSettingsPanel.AddTableModelListener(this);
		// This runs during base construction, before this class's field initializers, so it reads
		// only the panel built just above.
		CheckConfirmButton();
		// Period-type codes offered by the schedule panel. This list differs from the data import
		// dialog's codes 0 to 3.
		int [] anPeriodTypes = new int[]
		    {
				1,2,3,
				4,5,6
		    };
		SchedulerPanel = new ScheduleTaskSettingsPanel(this,anPeriodTypes);
		SchedulerPanel.SetLastRunTimeVisible(false);
		// addTab appends, giving indices 0 and 1, and the rights tab then goes to index 2, which
		// matches the fixed indices in InitLanguage.
		this.Pane.addTab("", EPSSettingsPanel);
		this.Pane.addTab("",SchedulerPanel);
		this.Pane.insertTab("", null, CreateRightsPanel(),null,2);
		RightsPanel.AllowRemovingDefaultGroup(true);
	}
	public static void main(String args[] )
	{	
		// A failure to set the system look and feel is ignored, and the default look and feel
		// stays.
		try
		{
			// set look and feel.
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		}
		catch ( Exception exception )
		{
		} 
		JFrame TestFrame = new JFrame("Test");
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		EPSSchedulerTaskDialog TestDialog = new EPSSchedulerTaskDialog(TestFrame);
		EPSSchedulerTask Context = new EPSSchedulerTask();
		Context.setId(-1);
		Context.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_EPS);
		Context.setName("Name");
        Context.setDescription("Description");
        Context.setWebserviceURL("Webservice URL");
        Context.setUsername("Usename");
        Context.setPwdString("Pwd String");
        Context.setOrganisation("Organisation");
        EPSMachineInfo [] aMInfo = new EPSMachineInfo[3];
        aMInfo[0] = new EPSMachineInfo();
        aMInfo[1] = new EPSMachineInfo();
        aMInfo[2] = new EPSMachineInfo();
        aMInfo[0].setName("Maschine2");
        aMInfo[1].setName("Maschine4");
        aMInfo[2].setName("Maschine5");
        aMInfo[0].setControlMonitor("Monitor2");
        aMInfo[1].setControlMonitor("Monitor4");
        aMInfo[2].setControlMonitor("Monitor5");
        Context.setMachines(aMInfo);
		TestDialog.SetSchedulerTask(Context);
		// ShowDialog returns the pressed button, and only confirm leads to reading the edited task
		// back.
		int nButtonPressed = TestDialog.ShowDialog();
		if(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
		{
			
			EPSSchedulerTask RetContext = (EPSSchedulerTask)TestDialog.GetSchedulerTask();
			System.out.println(RetContext.getName());
			System.out.println("Confirm");
		}
		TestFrame.dispose();
	}
    private void InitLanguage(Locale LangLocale)
    {
    	// The dialog's locale is set too, before the texts are loaded.
    	setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            // If the bundle is missing, a warning is logged and the null bundle is passed to
            // GetText with an English default for each key.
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
        setTitle(LanguageLoader.GetText(TextBundle, "title.eps", "XML import scheduler task properties"));
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.eps", "Task"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.Schedule", "Schedule"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_rights", "Rights"));
    }
    private void CheckConfirmButton()
	{
    	// Only the settings panel's text check decides here. The schedule is checked later, in
    	// actionPerformed.
    	if(EPSSettingsPanel.IsTextfieldOK())
        {
            GetConfirmButtonInstance().setEnabled(true);
        }
        else
        {
        	GetConfirmButtonInstance().setEnabled(false);
        }
    }
	private JTabbedPane Pane;
	private EPSTaskPanel EPSSettingsPanel;
	private ScheduleTaskSettingsPanel SchedulerPanel;
	/**
	 * Created by the initializer for new tasks; SetSchedulerTask swaps in a loaded task.
	 */
	private EPSSchedulerTask TaskSettings = new EPSSchedulerTask();
    
	private static Log Logger = LogFactory.getLog("omt");
    
    private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/ScheduleSettingsBundle";
}
