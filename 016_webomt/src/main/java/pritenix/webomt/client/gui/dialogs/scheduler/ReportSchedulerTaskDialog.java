/*
 * Shows a tabbed dialog for editing a report scheduler task, copying values between one
 * ReportSchedulerTask and five tab pages. Init builds a default task owned by the logged-in user.
 * SetSchedulerTask pushes a task's fields into the panels, and GetSchedulerTask writes the panel
 * values back into that same object and returns it. Every document, item and table edit goes
 * through CheckConfirmButton, which enables confirmation only when the general settings validate
 * and a save or print result is chosen. Tab switches rebind the help button to a page-specific
 * help ID, and locale changes relabel the title and tabs.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.LanguageLabel;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.ElementTitleTypePanel;
import pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.report.ReportSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserUnitSettings;

public class ReportSchedulerTaskDialog extends AbstractSchedulerTaskDialog implements DocumentListener, ItemListener, TableModelListener, ChangeListener {

    /**
     * Init runs after the superclass constructor and uses Pane and LangChooser without null
     * checks, so InitializePanels must already have run by then.
     */
    public ReportSchedulerTaskDialog(JDialog ParentDialog) {
	super(ParentDialog);
	Init();
    }

    public ReportSchedulerTaskDialog(JFrame ParentFrame) {
	super(ParentFrame);
	Init();
    }

    /**
     * Blocks the confirm button until the schedule validates, and keeps the dialog open when it
     * does not. Every other source, such as cancel or help, always goes straight to the superclass
     * handler.
     */
    public void actionPerformed(ActionEvent Evt) {
	if (Evt.getSource().equals(GetConfirmButtonInstance())) {
	    if (TimePanel.ValidateSchedule())
		super.actionPerformed(Evt);
	} else
	    super.actionPerformed(Evt);
    }

    /**
     * Each of the listener callbacks below only re-evaluates the confirm button. The dialog
     * registers itself on the general and result panels, so any text, check box or table edit
     * there is checked at once.
     */
    public void insertUpdate(DocumentEvent DocEvt) {
	CheckConfirmButton();
    }

    public void removeUpdate(DocumentEvent DocEvt) {
	CheckConfirmButton();
    }

    public void changedUpdate(DocumentEvent DocEvt) {
	CheckConfirmButton();
    }

    public void itemStateChanged(ItemEvent Evt) {
	CheckConfirmButton();
    }

    public void tableChanged(TableModelEvent Evt) {
	CheckConfirmButton();
    }

    /**
     * Reacts only to tab changes on Pane. An index that matches no tab, such as -1 when nothing is
     * selected, keeps the generic task-properties help ID.
     */
    public void stateChanged(ChangeEvent Evt) {
	if (Evt.getSource() == Pane) {

	    // Get selected tab
	    int nSelectedTab = Pane.getSelectedIndex();
	    String szHelpMapID = "repsched_task_properties";
	    if (nSelectedTab == TAB_INDEX_GENERIC)
		szHelpMapID = "repsched_task_generic";
	    else if (nSelectedTab == TAB_INDEX_SCHEDULE)
		szHelpMapID = "repsched_task_schedule";
	    else if (nSelectedTab == TAB_INDEX_UNITS)
		szHelpMapID = "repsched_task_settings";
	    else if (nSelectedTab == TAB_INDEX_RIGHTS)
		szHelpMapID = "repsched_rights";
 	    else if (nSelectedTab == TAB_INDEX_RESULT)
	      	szHelpMapID = "repsched_task_result";

	    // Refresh help support with value
	    JButton HelpButton = GetHelpButtonInstance();
	    // Rebinding on every switch makes the help button open the page for the tab now in front
	    // instead of the one set in Init.
	    HelpSupport.AddHelp(this, HelpButton, szHelpMapID);
	}
    }

    /**
     * A null locale still reaches the superclass but skips relabeling, because InitLanguage would
     * pass it to ResourceBundle.getBundle.
     */
    public void LocaleHasChanged(Locale NewLocale) {
	super.LocaleHasChanged(NewLocale);
	if (NewLocale != null)
	    InitLanguage(NewLocale);
    }

    /**
     * Ignores any task that is not a ReportSchedulerTask and leaves the current one in place. An
     * accepted task replaces TaskSettings, so GetSchedulerTask later writes into and returns this
     * same object.
     */
    public void SetSchedulerTask(SchedulerTask Task) {
	if (Task instanceof ReportSchedulerTask) {
	    TaskSettings = (ReportSchedulerTask) Task;

	    // Init user interface fields
	    // -> General
	    if (LangChooser != null)
		LangChooser.setSelectedLocale(TaskSettings.getUsedLocale());
	    if (GenericPanel != null) {
		GenericPanel.SetTaskName(TaskSettings.getName());
		GenericPanel.SetTaskDescription(TaskSettings.getDescription());
		GenericPanel.SetReports(TaskSettings.getReports(), TaskSettings.getSequences(), TaskSettings.getTemplates());
		GenericPanel.SetTreeNodes(TaskSettings.getTreePos());
	    }
	    // -> Task Period
	    if (TimePanel != null) {
		TimePanel.SetTimePeriodType(TaskSettings.getScheduleType());
		TimePanel.SetSchedule(TaskSettings.getTimeTable());
		TimePanel.SetTimeFilter(TaskSettings.getTFilter()); 
	    }
	    // -> Save/Print
	  	if (ResultPanel != null) {
	    	ResultPanel.SetPrint(TaskSettings.isPrint());
	    	ResultPanel.SetPrinter(TaskSettings.getPrinter());
	    	ResultPanel.SetPrintCopies(TaskSettings.getCopies());

	    	// The task holds five independent save flags, but the result panel has one save
	    	// switch. The switch shows as on if any flag is set.
	    	boolean bSave = TaskSettings.isSavePDFToLocalDir() || TaskSettings.isSaveLiveDocToLocalDir() ||
	    			TaskSettings.isSaveAsReport() || TaskSettings.isSaveAsLiveDoc() || TaskSettings.isSaveAsPDFReport();
	    	ResultPanel.SetSave(bSave);
	    	if (bSave) {
				// Local-directory export wins over saving on the server. Between the two export
				// flags, PDF wins: if both are set, the export type shown is 1 (PDF), not 2
				// (LiveDoc).
				if (TaskSettings.isSavePDFToLocalDir() || TaskSettings.isSaveLiveDocToLocalDir()) {
					ResultPanel.SetExport(true);
					ResultPanel.SetExportLocation(TaskSettings.getLocalDir());

					int nReportType = (TaskSettings.isSavePDFToLocalDir()) ? 1 : 2;
					ResultPanel.SetExportReportType(nReportType);
				} 
				else {
					ResultPanel.SetExport(false);

					// Server-save types: 0 is a plain report, 1 is PDF and 2 is LiveDoc. LiveDoc
					// is checked first, so a task with both LiveDoc and PDF flags shows type 2.
					int nReportType = 0;
					if (TaskSettings.isSaveAsLiveDoc())
						nReportType = 2;
					else if (TaskSettings.isSaveAsPDFReport()) 
						nReportType = 1;

					ResultPanel.SetSaveReportType(nReportType);
					ResultPanel.SetCategoryId(TaskSettings.getCategoryId());
					ResultPanel.SetSaveAtTreePos(TaskSettings.isSaveAtTreePos());
				}
	    	}
	    }

	    // -> Settings
	    if (BreakPanel != null)
		BreakPanel.SetElementTitleType(TaskSettings.getListBreak());
	    if (UnitsPanel != null)
		InitUnitsPanel(TaskSettings.getUnitSettings());

	    // -> Rights
	    if (RightsPanel != null) {
		RightsPanel.SetUserGroups(TaskSettings.getGroups());
	    }
	}
    }

    /**
     * Writes the panel values into TaskSettings in place and returns that object, not a copy.
     * Panels that are null leave the matching task fields unchanged.
     */
    public SchedulerTask GetSchedulerTask() {

	// Get data from user interface
	// -> General
	if (GenericPanel != null) {
	    TaskSettings.setName(GenericPanel.GetTaskName());
	    TaskSettings.setDescription(GenericPanel.GetTaskDescription());
	    // The argument picks the list kind: 2 gives reports, 1 sequences and 0 templates, the
	    // reverse of the argument order in SetReports.
	    TaskSettings.setReports(GenericPanel.GetReports(2));
	    TaskSettings.setSequences(GenericPanel.GetReports(1));
	    TaskSettings.setTemplates(GenericPanel.GetReports(0));
	    TaskSettings.setTreePos(GenericPanel.GetTreeNodes());
	}
	// -> Task Period
	if (TimePanel != null) {
	    TaskSettings.setScheduleType(TimePanel.GetTimePeriodType());
	    TaskSettings.setTimeTable(TimePanel.GetSchedule());
	    TaskSettings.setTFilter(TimePanel.GetTimeFilter()); 
	}
	// -> Settings
	if (LangChooser != null)
	    TaskSettings.setUsedLocale(LangChooser.getSelectedLocale());	
	// -> Save/Print
	TaskSettings.setSaveAsReport(false);
	// All five save flags are cleared first, so at most one ends up set below, and none stays set
	// when saving is turned off.
	TaskSettings.setSaveAsLiveDoc(false);
	TaskSettings.setSaveAsPDFReport(false);
	TaskSettings.setSaveLiveDocToLocalDir(false);
	TaskSettings.setSavePDFToLocalDir(false);
	
	if (ResultPanel != null) {
	    TaskSettings.setPrint(ResultPanel.IsPrint());
	    TaskSettings.setPrinter(ResultPanel.GetPrinter());
	    TaskSettings.setCopies(ResultPanel.GetPrintCopies());
	    
	    // Export types mirror SetSchedulerTask: 1 sets PDF-to-local-dir and 2 sets
	    // LiveDoc-to-local-dir. Any other value sets no flag but still stores the export location.
	    if (ResultPanel.IsSave() && ResultPanel.IsExport()) {
		switch (ResultPanel.GetExportReportType()) {
		    case 1 :
			TaskSettings.setSavePDFToLocalDir(true);
			break;
		    case 2 : 
			TaskSettings.setSaveLiveDocToLocalDir(true);
			break;
		    default :
			break;
		}
		TaskSettings.setLocalDir(ResultPanel.GetExportLocation());
		
	    }
	    else if (ResultPanel.IsSave() && !ResultPanel.IsExport()) {
		// Server-save types: 0 sets plain report, 1 sets PDF report and 2 sets LiveDoc. Category
		// and tree-position settings are stored only on this branch.
		switch (ResultPanel.GetSaveReportType()) {
		    case 0 :
			TaskSettings.setSaveAsReport(true);
			break;
		    case 1 : 
			TaskSettings.setSaveAsPDFReport(true);
			break;
		    case 2 :
			TaskSettings.setSaveAsLiveDoc(true);
			break;
		    default : 
			break;
		}
		
		TaskSettings.setCategoryId(ResultPanel.GetCategoryId());
		TaskSettings.setSaveAtTreePos(ResultPanel.IsSaveAtTreePos());
	    }	    
	}

	if (BreakPanel != null)
	    TaskSettings.setListBreak(BreakPanel.GetElementTitleType());
	
	// An empty or null list from the units panel leaves the task's previous unit settings
	// unchanged instead of clearing them.
	if (UnitsPanel != null) {
	    List UnitSetList = UnitsPanel.GetUserUnitSettings();
	    if (UnitSetList != null && UnitSetList.size() > 0) {
		UserUnitSettings aSettings[] = new UserUnitSettings[UnitSetList.size()];
		UnitSetList.toArray(aSettings);
		TaskSettings.setUnitSettings(aSettings);
	    }
	}
	
	// -> Rights
	if (RightsPanel != null)
	    TaskSettings.setGroups(RightsPanel.GetUserGroups());

	return TaskSettings;
    }

    /**
     * Tabs are inserted with empty titles at indices 0 to 4, in ascending order, so each lands at
     * its TAB_INDEX constant. InitLanguage fills in the titles later. Reordering these calls
     * without changing the constants would put titles and help IDs on the wrong pages.
     */
    protected void InitializePanels(JTabbedPane Pane) {

	this.Pane = Pane;
	this.Pane.addChangeListener(this);

	// Initialize dialog pages
	// -> General
	this.Pane.insertTab("", null, CreateGeneralTaskPanel(), null, TAB_INDEX_GENERIC);
	// -> Time
	this.Pane.insertTab("", null, CreateScheduleTaskPanel(), null, TAB_INDEX_SCHEDULE);
	// -> Settings
	this.Pane.insertTab("", null, CreateSettingsPanel(), null, TAB_INDEX_UNITS);
	// -> Rights
	this.Pane.insertTab("", null, CreateRightsPanel(), null, TAB_INDEX_RIGHTS);
	// -> Save/Print
	this.Pane.insertTab("", null, CreateResultTaskPanel(), null, TAB_INDEX_RESULT);
	
	// Adjust right panel
	RightsPanel.AllowRemovingDefaultGroup(true);
    }

    /**
     * Builds the default task for a new entry: id -1, the report-generator task type, and the
     * logged-in user as owner. It also assigns the general help ID before any tab change.
     */
    private void Init() {
	// Prepare language support
	InitLanguage(Locale.getDefault());
	// Prepare help support
	SetHelpButtonVisible(true);
	JButton HelpButton = GetHelpButtonInstance();
	HelpSupport.AddHelp(this, HelpButton, "repsched_task_properties");

	// Initialize task settings
	TaskSettings = new ReportSchedulerTask();
	// Only English keeps the country. A default locale of en_US stores "en_US", while de_DE stores
	// just "de".
	String szLanguage = Locale.getDefault().getLanguage();
	if (szLanguage.equalsIgnoreCase("en"))
	    szLanguage = szLanguage + "_" + Locale.getDefault().getCountry();
	TaskSettings.setUsedLocale(szLanguage);
	TaskSettings.setId(-1);
	TaskSettings.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR);

	// Set task owner
	UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
	TaskSettings.setOwner(UserLoggedIn.getUserId());
	TaskSettings.setOwnerName(UserLoggedIn.getUserName());
    }

    /**
     * A missing bundle is only logged. TextBundle stays null, and LanguageLoader.GetText is then
     * given the English default strings written here.
     */
    private void InitLanguage(Locale LangLocale) {
	// Load language resources
	ResourceBundle TextBundle = null;
	try {
	    TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
	} catch (MissingResourceException Exc) {
	    if (Logger != null && Logger.isWarnEnabled())
		Logger.warn("Missing language file: ",Exc);
	}
	
	// -> Dialog title
	setTitle(LanguageLoader.GetText(TextBundle, "title.task_properties", "Report Scheduler Task Properties"));
	
	// -> Tabs
	Pane.setTitleAt(TAB_INDEX_GENERIC, LanguageLoader.GetText(TextBundle, "label.tab_general", "Task"));
	Pane.setTitleAt(TAB_INDEX_SCHEDULE, LanguageLoader.GetText(TextBundle, "label.tab_schedule", "Schedule"));
	Pane.setTitleAt(TAB_INDEX_UNITS, LanguageLoader.GetText(TextBundle, "label.tab_units", "Settings"));
	Pane.setTitleAt(TAB_INDEX_RIGHTS, LanguageLoader.GetText(TextBundle, "label.tab_rights", "Rights"));
	Pane.setTitleAt(TAB_INDEX_RESULT, LanguageLoader.GetText(TextBundle, "label.tab_result", "Result"));
	
	// -> Lang
	LangChooser.setText(StandardTexts.GetText(StandardTexts.LANGUAGE) + ":");
    }

    private JPanel CreateGeneralTaskPanel() {
	JPanel GeneralPanel = new JPanel();
	// Create layout
	GridBagLayout MainLayout = new GridBagLayout();
	GridBagConstraints GbConstraints = new GridBagConstraints();
	// Adjust settings
	GeneralPanel.setLayout(MainLayout);
	// A single cell with BOTH fill and weight 1.0 lets the general panel take the whole tab. The
	// schedule and result tabs use the same setup.
	GbConstraints.fill=GridBagConstraints.BOTH;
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
	// Create panel
	GenericPanel = new GeneralTaskSettingsPanel(this);
	// Registering the dialog as listener is what keeps the confirm button in step with name,
	// description and report-table edits.
	GenericPanel.AddDocumentListener(this);
	GenericPanel.AddTableModelListener(this);
	MainLayout.setConstraints(GenericPanel, GbConstraints);
	GeneralPanel.add(GenericPanel);
	return GeneralPanel; 
    }

    private JPanel CreateScheduleTaskPanel() {
	JPanel SchedulePanel = new JPanel();
	// Create layout
	GridBagLayout MainLayout = new GridBagLayout();
	GridBagConstraints GbConstraints = new GridBagConstraints();
	// Adjust settings
	SchedulePanel.setLayout(MainLayout);
	GbConstraints.fill=GridBagConstraints.BOTH;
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
	// Create panel
	int anPeriodTypes[] = {2, 3, 4, 5, 6};
	// Add hourly schedule if enabled
	StartPreferences startPrefs = new StartPreferences(Logger);
	if(startPrefs.isScheduleTaskHourlyEnabled()) {
		anPeriodTypes = new int[] { 1, 2, 3, 4, 5, 6 };	
	}
	TimePanel = new ScheduleTaskSettingsPanel(this,anPeriodTypes);
	MainLayout.setConstraints(TimePanel, GbConstraints);
	SchedulePanel.add(TimePanel);
	return SchedulePanel; 
    }

    private JPanel CreateResultTaskPanel() {
		JPanel SavePrintPanel = new JPanel();
		// Create layout
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		// Adjust settings
		SavePrintPanel.setLayout(MainLayout);
		GbConstraints.fill=GridBagConstraints.BOTH;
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
		// Create panel
		ResultPanel = new ResultTaskSettingsPanel(this);
		// Result-panel text and check box changes trigger CheckConfirmButton, because save, print
		// and category state decide whether confirm is allowed.
		ResultPanel.AddDocumentListener(this);
		ResultPanel.AddItemListener(this);
		MainLayout.setConstraints(ResultPanel, GbConstraints);
		SavePrintPanel.add(ResultPanel);
		return SavePrintPanel; 
    }

    
    /**
     * Stacks five rows in one column: language label, separator, list-break panel, separator,
     * units panel. Only the units row has weight 1.0, so it alone grows when the dialog is
     * resized.
     */
    private JPanel CreateSettingsPanel() {
	JPanel SettingsPanel = new JPanel();
	// Create layout
	GridBagLayout MainLayout = new GridBagLayout();
	GridBagConstraints GbConstraints = new GridBagConstraints();
	// Adjust settings
	SettingsPanel.setLayout(MainLayout);
	// -> Label for language chooser
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 0;
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0.0;
	GbConstraints.weighty = 0.0;
	GbConstraints.insets.top = 12;
	GbConstraints.insets.left = 12;
	GbConstraints.insets.bottom = 6;
	GbConstraints.insets.right = 12;
	GbConstraints.fill=GridBagConstraints.NONE;
	GbConstraints.anchor=GridBagConstraints.WEST;
	// Add selection
	LangChooser = new LanguageLabel(1);
	LangChooser.setHorizontalTextPosition(SwingConstants.LEFT);
	MainLayout.setConstraints(LangChooser, GbConstraints);
	SettingsPanel.add(LangChooser);
	// -> Separator
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 1;
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0.0;
	GbConstraints.weighty = 0.0;
	GbConstraints.insets.top = 6;
	GbConstraints.insets.left = 12;
	GbConstraints.insets.bottom = 6;
	GbConstraints.insets.right = 12;
	GbConstraints.fill=GridBagConstraints.HORIZONTAL;
	GbConstraints.anchor=GridBagConstraints.CENTER;
	JSeparator Seppi = new JSeparator(SwingConstants.HORIZONTAL);
	MainLayout.setConstraints(Seppi, GbConstraints);
	SettingsPanel.add(Seppi);
	// -> Break Settings
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 2;
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0.0;
	GbConstraints.weighty = 0.0;
	GbConstraints.insets.top = 0;
	GbConstraints.insets.left = 0;
	GbConstraints.insets.bottom = 6;
	GbConstraints.insets.right = 0;
	GbConstraints.fill=GridBagConstraints.NONE;
	GbConstraints.anchor=GridBagConstraints.WEST;
	BreakPanel = new ElementTitleTypePanel();
	// List-break and unit values start from the logged-in user's own settings. SetSchedulerTask
	// overwrites them when an existing task is loaded.
	BreakPanel.SetUseDefaultVisible(false);
     
	MainLayout.setConstraints(BreakPanel, GbConstraints);
	SettingsPanel.add(BreakPanel);
	
	// Init settings for list break
	UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
	UserGeneralSettings UserSettings = UserLoggedIn.getSettings();
	if(UserSettings != null) {
		BreakPanel.SetElementTitleType(UserSettings.getStartTitleType());
	}
	
	// -> Separator
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 3;
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0.0;
	GbConstraints.weighty = 0.0;
	GbConstraints.insets.top = 6;
	GbConstraints.insets.left = 12;
	GbConstraints.insets.bottom = 6;
	GbConstraints.insets.right = 12;
	GbConstraints.fill=GridBagConstraints.HORIZONTAL;
	GbConstraints.anchor=GridBagConstraints.CENTER;
	JSeparator Seppi2 = new JSeparator(SwingConstants.HORIZONTAL);
	MainLayout.setConstraints(Seppi2, GbConstraints);
	SettingsPanel.add(Seppi2);
	// -> Units
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 4;
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 1.0;
	GbConstraints.weighty = 1.0;
	GbConstraints.insets.top = 0;
	GbConstraints.insets.left = 0;
	GbConstraints.insets.bottom = 0;
	GbConstraints.insets.right = 0;
	GbConstraints.fill = GridBagConstraints.BOTH;
	GbConstraints.anchor=GridBagConstraints.CENTER;
	UnitsPanel = new GlobalUnitsPanel();
	MainLayout.setConstraints(UnitsPanel, GbConstraints);
	SettingsPanel.add(UnitsPanel);
	InitUnitsPanel(UserLoggedIn.getUnitSettings());
	return SettingsPanel;
    }

    /**
     * Worked case: a report is selected, save is on without export, and the category name is blank
     * or only spaces, so the button stays disabled. Printing alone, with no save, passes as long
     * as the general settings validate.
     */
    private void CheckConfirmButton() {
	// Is report selected
	boolean bEnableConfirm = GenericPanel.ValigateSettings();
	// Is save/print selected
	bEnableConfirm &= (ResultPanel.IsSave() || ResultPanel.IsPrint());
	// Check category name if saving is selected
	if(ResultPanel.IsSave() && !ResultPanel.IsExport()) {
		String szCategory = ResultPanel.GetCategoryName();
		bEnableConfirm &= !szCategory.trim().equals("");
	}
	// Adjust button
	SetConfirmButtonEnabled(bEnableConfirm);
    }

    /**
     * Merges user-defined units from the server with the user's default decimal places. It fills
     * the units panel with the given settings, and a null array gives an empty list.
     */
    private void InitUnitsPanel(UserUnitSettings[] aUnitSettings) {
	// Get user-defined units from server
	SensorInfo aUserSensorInfo[] = null;
	try {
	    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
	    MainSrvCom Com = ComFactory.MakeMainSrvCom();
	    aUserSensorInfo = Com.GetUserUnits();
	} catch (Exception Exc) {
	    // A server failure is handed to the exception handler and the panel is still filled, just
	    // with no user-defined units.
	    SrvComExceptionHandler.handleSrvComException(this, Exc);
	}
	// Get default decimal places from current user
	UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
	HashMap DefaultDecimalPlaces = UserLoggedIn.getDefaultDecimalPlaces();
	// Get user-defined units and their labels from SensorInfo object
	HashMap UserDefinedUnits = new HashMap();
	// Both unit columns of each sensor go into one map keyed by unit name. A unit that appears
	// again keeps the label seen last, and a null label is stored as an empty string.
	if (aUserSensorInfo != null && aUserSensorInfo.length > 0) {
	    for (int nInfo=0; nInfo<aUserSensorInfo.length; nInfo++) {
		// Get user-defined unit and label of pos1
		String szUserDefinedUnit = aUserSensorInfo[nInfo].getUserDefUnit();
		String szUserDefinedLabel = aUserSensorInfo[nInfo].getUserDefLabel();
		if (szUserDefinedUnit != null) {
		    if (szUserDefinedLabel == null)
			szUserDefinedLabel = "";
		    UserDefinedUnits.put(szUserDefinedUnit, szUserDefinedLabel);
		}
		
		// Get user-defined unit and label of posX
		String szUnitX = aUserSensorInfo[nInfo].getUnitX();
		String szLabelX = aUserSensorInfo[nInfo].getLabelX();
		if (szUnitX != null) {
		    if (szLabelX == null)
			szLabelX = "";
		    UserDefinedUnits.put(szUnitX, szLabelX);
		}
	    }
	}
	// Convert to list and set object
	List UnitList = new ArrayList();
	if (aUnitSettings != null) {
	    for (int nCount=0; nCount<aUnitSettings.length; nCount++)
		UnitList.add(aUnitSettings[nCount]);
	}
	// Set settings to panel
	UnitsPanel.SetUserUnitSettings(UnitList, UserDefinedUnits, DefaultDecimalPlaces);
    }

    /**
     * The single task object shared by SetSchedulerTask and GetSchedulerTask. Init creates it and
     * SetSchedulerTask may replace it.
     */
    private ReportSchedulerTask TaskSettings;
    private JTabbedPane Pane;
    private GeneralTaskSettingsPanel GenericPanel;
    private ScheduleTaskSettingsPanel TimePanel;
    private ResultTaskSettingsPanel ResultPanel;
    private GlobalUnitsPanel UnitsPanel;
    private ElementTitleTypePanel BreakPanel;
    private LanguageLabel LangChooser;
    
    /**
     * Tab positions used for insertion, titles and help lookup. They must stay 0 to 4 in the
     * insertion order of InitializePanels.
     */
    private static final int TAB_INDEX_GENERIC = 0;
    private static final int TAB_INDEX_SCHEDULE = 1;
    private static final int TAB_INDEX_UNITS = 2;
    private static final int TAB_INDEX_RIGHTS = 3;
    private static final int TAB_INDEX_RESULT = 4;

    private Log Logger = LogFactory.getLog("omt");
    /**
     * Base name passed to ResourceBundle.getBundle for the dialog title and tab labels.
     */
    private static final String LANG_RESOURCE = "language/webomt/report/ReportSchedulerBundle";
}
