/*
 * Edits a CMMS export scheduler task in a dialog with four tabs: general settings, schedule, units
 * and user-group rights. A single CMMSExportSchedulerTask object is the shared state. Init creates
 * a new one owned by the logged-in user. SetSchedulerTask replaces it and pushes its values into
 * the panels, and GetSchedulerTask copies the panel values back into that same object and returns
 * it. Edits in the general panel re-check whether the confirm button is enabled, and a confirm is
 * only passed on when the schedule validates. Server calls fetch the user's sensor units and the
 * template ids used by existing CMMS export tasks.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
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
import pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.scheduler.CMMSExportSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserUnitSettings;

/**
 * Listens to text and list changes in the general panel so that the confirm button follows the
 * validity of its settings.
 */
public class CMMSExportTaskDialog extends AbstractSchedulerTaskDialog implements DocumentListener,ListDataListener {
	
	// -- Members

	private CMMSExportSchedulerTask				TaskSettings;
	
	// -- Tab Panels
	
	private JTabbedPane 						Pane;
	
	/**
	 * Each panel is null until its Create method has run, and every copy into or out of the task
	 * checks for null first.
	 */
	private CMMSExportTaskSettings				GenericPanel;
	private ScheduleTaskSettingsPanel			TimePanel;
	private GlobalUnitsPanel					UnitsPanel;

	// Tabs Indices
	
    private static final int					TAB_INDEX_GENERIC    		= 0;
    /**
     * Tab positions 0 to 3 are used both to insert tabs and to set their titles, so they must
     * match the insertion order in InitializePanels.
     */
    private static final int					TAB_INDEX_SCHEDULE    		= 1;
    private static final int					TAB_INDEX_UNITS    			= 2;
    private static final int					TAB_INDEX_RIGHTS    		= 3;
	
	// -- Construction

	public CMMSExportTaskDialog(JDialog ParentDialog) {
		super(ParentDialog);
		// Init calls InitLanguage, which sets titles on Pane, so Pane and its four tabs must
		// already exist when the superclass constructor returns.
		Init();
	}
	
	public CMMSExportTaskDialog(JFrame ParentFrame) {
		super(ParentFrame);
		Init();
	}
	
	// -- Interface ActionListener

	@Override
	public void actionPerformed(ActionEvent Evt) {
		// Only the confirm button is gated, and any other source goes straight to the superclass.
		// If ValidateSchedule returns false, the event is dropped and super.actionPerformed is not
		// called.
		if(Evt.getSource().equals(GetConfirmButtonInstance())) {
			// confirm only with a valid schedule
			if(TimePanel.ValidateSchedule())
				super.actionPerformed(Evt);
		} else
			super.actionPerformed(Evt);
	}
	
	// -- Interface DocumentListener

	@Override
	public void insertUpdate(DocumentEvent DocEvt) {
		// Every document change in the general panel re-evaluates the confirm button, so typing a
		// name or path enables or disables it at once.
		CheckConfirmButton();
	}

	@Override
	public void removeUpdate(DocumentEvent DocEvt) {
		CheckConfirmButton();
	}

	@Override
	public void changedUpdate(DocumentEvent DocEvt) {
		CheckConfirmButton();
	}

	// -- Interface ListDataListener

	@Override
	public void contentsChanged(ListDataEvent ListEvt) {
		// List changes in the general panel, such as added or removed entries, trigger the same
		// check as text edits.
		CheckConfirmButton();
	}

	@Override
	public void intervalAdded(ListDataEvent ListEvt) {
		CheckConfirmButton();
	}

	@Override
	public void intervalRemoved(ListDataEvent ListEvt) {
		CheckConfirmButton();
	}
	
	// -- Locale change
	
	@Override
	public void LocaleHasChanged(Locale NewLocale) {
		super.LocaleHasChanged(NewLocale);
		// A null locale still reaches the superclass, but this dialog's title and tab names are
		// then left as they were.
		if(NewLocale != null) {
			InitLanguage(NewLocale);
		}
	}

	// -- Scheduler task

	@Override
	public void SetSchedulerTask(SchedulerTask Task) {
		// A task of any other type is ignored, so the task held before stays in place and the
		// panels are not touched.
		if(Task instanceof CMMSExportSchedulerTask) {
			TaskSettings = (CMMSExportSchedulerTask)Task;
			if(GenericPanel != null) {
				GenericPanel.SetTaskName(TaskSettings.getName());
				GenericPanel.SetTaskDescription(TaskSettings.getDescription());
				GenericPanel.SetApplications(TaskSettings.getCMMSExportTemplateIds());
				GenericPanel.SetExportLocation(TaskSettings.getExportDir());
				GenericPanel.SetTreeNodes(TaskSettings.getTreePos());
			}
			if(TimePanel != null) {
				TimePanel.SetTimePeriodType(TaskSettings.getScheduleType());
				TimePanel.SetSchedule(TaskSettings.getTimeTable());
				TimePanel.SetTimeFilter(TaskSettings.getTFilter());
			}
			if(UnitsPanel != null) {
				// Besides loading the task's unit settings, InitUnitsPanel queries the server
				// again for the user's sensor units.
				InitUnitsPanel(TaskSettings.getUnitSettings());
			}
			if(RightsPanel != null) {
				RightsPanel.SetUserGroups(TaskSettings.getGroups());
			}
		}
	}

	@Override
	public SchedulerTask GetSchedulerTask() {
		// Writes into the object held in TaskSettings and returns that same instance, not a copy.
		if(GenericPanel != null) {
			TaskSettings.setName(GenericPanel.GetTaskName());
			TaskSettings.setDescription(GenericPanel.GetTaskDescription());
			TaskSettings.setCMMSExportTemplateIds(GenericPanel.GetApplications());
			TaskSettings.setExportDir(GenericPanel.GetExportLocation());
			TaskSettings.setTreePos(GenericPanel.GetTreeNodes());
		}
		if(TimePanel != null) {
			TaskSettings.setScheduleType(TimePanel.GetTimePeriodType());
			TaskSettings.setTimeTable(TimePanel.GetSchedule());
			TaskSettings.setTFilter(TimePanel.GetTimeFilter());
		}
		if(UnitsPanel != null) {
			List UnitSetList = UnitsPanel.GetUserUnitSettings();
			// An empty or null list leaves the unit settings already on the task unchanged. A list
			// of 3 entries becomes a 3-element array that replaces them.
			if(UnitSetList != null && UnitSetList.size() > 0) {
				UserUnitSettings[] aSettings = new UserUnitSettings[UnitSetList.size()];
				UnitSetList.toArray(aSettings);
				TaskSettings.setUnitSettings(aSettings);
			}
		}
		if(RightsPanel != null) {
			TaskSettings.setGroups(this.RightsPanel.GetUserGroups());
		}
		
		return TaskSettings;
	}
	
	// -- protected

	@Override
	protected void InitializePanels(JTabbedPane Pane) {
		this.Pane = Pane;
		// Tabs are inserted at 0, 1, 2 and 3 in that order, so each index is valid when it is
		// used. Titles start empty and are filled by InitLanguage.
		this.Pane.insertTab("",null, CreateGeneralTaskPanel(),  null,TAB_INDEX_GENERIC);
		this.Pane.insertTab("",null, CreateScheduleTaskPanel(), null,TAB_INDEX_SCHEDULE);
		this.Pane.insertTab("",null, CreateSettingsPanel(), null,TAB_INDEX_UNITS);
		this.Pane.insertTab("",null, CreateRightsPanel(), null,TAB_INDEX_RIGHTS);
		
		// allow removing the default group
		RightsPanel.AllowRemovingDefaultGroup(true);
	}
	
	// -- private

	private void Init() {
		InitLanguage(Locale.getDefault());
		SetHelpButtonVisible(true);
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_export");
		// A fresh task gets id -1, the CMMS export type and the logged-in user as owner.
		// SetSchedulerTask replaces it when an existing task is loaded.
		TaskSettings = new CMMSExportSchedulerTask();
		// new task, CMMS export type
		TaskSettings.setId(-1);
		TaskSettings.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT);
		// register the current user as new owner
		UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
		// A logged-in user is required, because a null UserInfo would fail at this dereference.
		TaskSettings.setOwner(UserLoggedIn.getUserId());
		TaskSettings.setOwnerName(UserLoggedIn.getUserName());
	}

	private void InitLanguage(Locale LangLocale) {
		ResourceBundle TextBundle = null;
		
		// If no bundle exists for the locale, TextBundle stays null. It is still passed to
		// LanguageLoader.GetText together with each key and its English default text.
		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
		} catch(MissingResourceException Exc) {
			// Logger is set by a field initializer, which only runs after the superclass
			// constructor returns, so it can be null if this method runs before then.
			if(Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ",Exc);
		}
		
		// title
		this.setTitle(LanguageLoader.GetText(TextBundle,"title.task_properties",
										"CMMS Export Scheduler Task Properties"));
		
		// tab names
		Pane.setTitleAt(TAB_INDEX_GENERIC,LanguageLoader.GetText(TextBundle,
                "label.tab_general", "Task"));

		Pane.setTitleAt(TAB_INDEX_SCHEDULE,LanguageLoader.GetText(TextBundle,
                "label.tab_schedule", "Schedule"));

		Pane.setTitleAt(TAB_INDEX_UNITS,LanguageLoader.GetText(TextBundle,
                "label.tab_units", "Units"));

		Pane.setTitleAt(TAB_INDEX_RIGHTS,LanguageLoader.GetText(TextBundle,
                "label.tab_rights", "Rights"));
	}
	
	private JPanel CreateGeneralTaskPanel() {
		JPanel GeneralPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		GeneralPanel.setLayout(MainLayout);
		
		// A single cell with full weights and fill BOTH makes the one child panel take up the
		// whole tab. The schedule and units tabs use the same layout.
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
		
		// -- Generic Task Panel
		
		GenericPanel = new CMMSExportTaskSettings(this,GetUsedTempaltes());
		// GenericPanel receives the template ids already used by CMMS export tasks, which may be
		// null. Registering this dialog as a listener makes each edit call CheckConfirmButton.
		GenericPanel.AddDocumentListener(this);
		GenericPanel.AddListDataListener(this);
		
		MainLayout.setConstraints(GenericPanel, GbConstraints);
		GeneralPanel.add(GenericPanel);
		
		return GeneralPanel;
	}
	
	private JPanel CreateScheduleTaskPanel() {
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
		
		// -- Schedule panel
		
		int[] anPeriodTypes = {1, 2, 3, 4, 5, 6};
		
		// The period type codes are passed to the schedule panel as they are.
		TimePanel = new ScheduleTaskSettingsPanel(this,anPeriodTypes);
		MainLayout.setConstraints(TimePanel, GbConstraints);
		SchedulePanel.add(TimePanel);
		
		return SchedulePanel;
	}
	
	private JPanel CreateSettingsPanel() {
		JPanel SettingsPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		SettingsPanel.setLayout(MainLayout);
		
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
		
		// -- Settings Panel
		
		UnitsPanel = new GlobalUnitsPanel();
		
		MainLayout.setConstraints(UnitsPanel, GbConstraints);
		SettingsPanel.add(UnitsPanel);
		
		// The units tab starts with the logged-in user's own unit settings. SetSchedulerTask
		// replaces them with the task's settings when a task is loaded.
		UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
		
		InitUnitsPanel(UserLoggedIn.getUnitSettings());
		
		return SettingsPanel;
	}

	private void CheckConfirmButton() {
		// GenericPanel must exist here. This method is only reached through listeners that are
		// registered right after GenericPanel is created.
		SetConfirmButtonEnabled(GenericPanel.ValidateSettings());
	}
	
	/**
	 * Builds a map from unit to label out of the user's sensors. It then hands that map, the given
	 * unit settings and the user's default decimal places to the units panel.
	 */
	private void InitUnitsPanel(UserUnitSettings[] aUnitSettings) {
		SensorInfo[] aUserSensorInfo = null;
		
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			MainSrvCom Com = ComFactory.MakeMainSrvCom();
			
			aUserSensorInfo = Com.GetUserUnits();
		} catch(Exception Exc) {
			// On a server error the handler is called and aUserSensorInfo stays null. The map
			// below then stays empty, but the panel is still filled.
			SrvComExceptionHandler.handleSrvComException(this, Exc);
		}
		
		UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
		HashMap DefaultDecimalPlaces = UserLoggedIn.getDefaultDecimalPlaces();
		HashMap UserDefinedUnits = new HashMap();
		
		// Both the user-defined unit and the X unit of each sensor become keys, and a missing
		// label becomes an empty string. A later sensor with the same unit overwrites the earlier
		// label: "mm/s" labelled "Vel" followed by "mm/s" with no label leaves "mm/s" mapped to
		// "".
		if(aUserSensorInfo != null && aUserSensorInfo.length > 0) {
			for(int nInfo = 0;nInfo < aUserSensorInfo.length;nInfo++) {
				String szUserDefinedUnit = aUserSensorInfo[nInfo].getUserDefUnit();
				String szUserDefinedLabel = aUserSensorInfo[nInfo].getUserDefLabel();
				
				if(szUserDefinedUnit != null) {
					if(szUserDefinedLabel == null)
						szUserDefinedLabel = "";
					
					UserDefinedUnits.put(szUserDefinedUnit,szUserDefinedLabel);
				}
				
				// get the units set by the user
				
				String szUnitX = aUserSensorInfo[nInfo].getUnitX();
				String szLabelX = aUserSensorInfo[nInfo].getLabelX();
				
				if(szUnitX != null) {
					if(szLabelX == null)
						szLabelX = "";
					
					UserDefinedUnits.put(szUnitX,szLabelX);
				}
			}
		}
		
		List UnitList = new ArrayList();
		
		// A null array gives an empty list, and that empty list is what the panel receives.
		if(aUnitSettings != null) {
			// add all unit settings to the list of known unit settings
			for(int nCount = 0;nCount < aUnitSettings.length;nCount++) {
				UnitList.add(aUnitSettings[nCount]);
			}
		}
		UnitsPanel.SetUserUnitSettings(UnitList,UserDefinedUnits,DefaultDecimalPlaces);
	}
	
	/**
	 * Collects the template ids of the CMMS export tasks returned by the server. It returns null
	 * when the call fails or no tasks come back, and an empty list when tasks exist but none has
	 * ids. Duplicates are kept, so tasks with ids {4, 7} and {7} give [4, 7, 7].
	 */
	private List GetUsedTempaltes() {
		ArrayList Templates = null;
		SchedulerTask[] aTasks = null;
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
	    
		try {
	        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
	        aTasks = ReportCom.GetSchedulerTasks(SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT);
	    } catch(Exception Exc) {
	    	SrvComExceptionHandler.handleSrvComException(this, Exc);
	    }
	    
	    if(aTasks != null && aTasks.length > 0) {
	    	// create list of used templates
	    	Templates = new ArrayList();
	    	
	    	for(int nTask = 0;nTask < aTasks.length;nTask++) {
	    		// Tasks of another class are skipped, even though the server was asked for the
	    		// CMMS export type only.
	    		if(!(aTasks[nTask] instanceof CMMSExportSchedulerTask))
	    			continue;
	    		
	    		CMMSExportSchedulerTask Task = (CMMSExportSchedulerTask)aTasks[nTask];
	    		int[] anIds = Task.getCMMSExportTemplateIds();
	    		
	    		if(anIds == null || anIds.length < 1)
	    			continue;
	    		
	    		for(int nId = 0;nId < anIds.length;nId++) {
	    			Templates.add(new Integer(anIds[nId]));
	    		}
	    	}
	    }
	    
	    return Templates;
	}
	
	// logging support
	private Log Logger = LogFactory.getLog("omt");
	
	// language support
	private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/CMMSExportSchedulerBundle";
}
