/*
 * Builds a resizable dialog whose tabbed pane holds ten filter panels for the file export, and
 * moves values between those panels and two data objects. A MasterFilter carries the datatype,
 * data, route, machine train, operating state, event and alarm filters; a FindingSearch carries
 * the finding, action and report settings. The constructors hand over to the base dialog and then
 * run Init, which titles the tabs through InitLanguage, so the tabs and panel fields must exist by
 * then. SetFilter and SetSearchSettings load the panels, and GetFilterSettings and
 * GetSearchSettings read them back. LocaleHasChanged retitles the dialog and passes the new locale
 * on to each panel.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.finding.ActionSearchSettignsPanel;
import pritenix.webomt.client.gui.dialogs.finding.FindingSearchSettingsPanel;
import pritenix.webomt.client.gui.dialogs.finding.ReportSearchSettingsPanel;
import pritenix.webomt.client.gui.dialogs.panes.AlarmFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.DataFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.DatatypeFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.EventFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.MachineTrainFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.OperatingStateFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.RouteFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.template.MasterFilter;

/**
 * Dialog with filter settings for the FileExport function
 */
public class FileExportFilterDialog extends BasicDialog {

	/**
	 * Dialog with filter settings for the FileExport function
	 *
	 * @param ParentDialog parent dialog for position etc.
	 */
	public FileExportFilterDialog(JDialog ParentDialog) {
		// Init must run only after this super call returns: InitLanguage sets titles on Pane,
		// which is assigned only when AddComponentsToMainPanel has run.
		super(ParentDialog);

		Init();
	}

	/**
	 * Dialog with filter settings for the FileExport function
	 *
	 * @param ParentFrame parent frame for position etc.
	 */
	public FileExportFilterDialog(JFrame ParentFrame) {
		// Same sequence as the JDialog constructor, with a frame as owner instead of a dialog.
		super(ParentFrame);

		Init();
	}

	/**
	 * Application locale has changed
	 *
	 * @param NewLocale new locale
	 */
	public void LocaleHasChanged(Locale NewLocale) {
		// A null locale is ignored entirely, leaving the dialog title, the tab titles and every
		// panel in the previous language.
		if (NewLocale != null) {
			InitLanguage(NewLocale);

			// Each panel field is null-checked before the locale is forwarded, though InitLanguage
			// above already requires Pane to exist.
			if (MTFilterPanel != null) {
				MTFilterPanel.LocaleHasChanged(NewLocale);
			}

			if (TypeFilterPanel != null) {
				TypeFilterPanel.LocaleHasChanged(NewLocale);
			}

			if (OSPanel != null) {
				OSPanel.LocaleHasChanged(NewLocale);
			}

			if (RoutePanel != null) {
				RoutePanel.LocaleHasChanged(NewLocale);
			}

			if (EventPanel != null) {
				EventPanel.LocaleHasChanged(NewLocale);
			}

			if (DataFilterPanel != null) {
				DataFilterPanel.LocaleHasChanged(NewLocale);
			}

			if (reportPanel != null) {
				reportPanel.LocaleHasChanged(NewLocale);
			}

			if (actionPanel != null) {
				actionPanel.LocaleHasChanged(NewLocale);
			}

			if (findingPanel != null) {
				findingPanel.LocaleHasChanged(NewLocale);
			}

			if (AlarmPanel != null) {
				AlarmPanel.LocaleHasChanged(NewLocale);
			}
		}
	}

	/**
	 * Return filter settings
	 *
	 * @return filter settings
	 */
	public MasterFilter GetFilterSettings() {
		// MFilter is reused across calls, so the returned object is the same one stored by
		// SetFilter and is updated in place; a new MasterFilter is made only when none is held
		// yet.
		if (MFilter == null) {
			MFilter = new MasterFilter();
		}

		// All seven filter panels are read without null checks, so this must only be called once
		// the tabs have been built.
		MFilter.setDTFilter(TypeFilterPanel.GetFilterSettings());
		MFilter.setMTFilter(MTFilterPanel.GetFilterSettings());
		MFilter.setRouteIds(RoutePanel.GetSelectedRoutes());
		MFilter.setEventIds(EventPanel.GetSelectedEvents());
		MFilter.setDFilter(OSPanel.GetFilter());
		// The same false argument is used as in the SetAlarmFilter call in SetFilter, so loading
		// and reading the alarm panel use matching calls.
		MFilter.setAFilter(AlarmPanel.GetAlarmFilter(false));
		// Being set last, this DataFilter replaces the one just taken from OSPanel, so
		// getDFilter() below returns it and must not be null for the operating-state copy to
		// succeed.
		MFilter.setDFilter(DataFilterPanel.GetDataFilter());
		// Without a data filter from SetFilter the two panels hold separate DataFilters, so the
		// operating states are also written into the one kept.
		MFilter.getDFilter().setOSFilter(OSPanel.GetFilter().getOSFilter());

		return MFilter;
	}

	/**
	 * Set filter settings
	 *
	 * @param MFilter new filter settings
	 */
	public void SetFilter(MasterFilter MFilter) {
		// The caller's object is kept rather than copied, so later GetFilterSettings calls write
		// the panel values back into it; a null argument is replaced by a fresh MasterFilter.
		this.MFilter = MFilter;
		if (this.MFilter == null) {
			this.MFilter = new MasterFilter();
		}

		TypeFilterPanel.SetFilter(this.MFilter.getDTFilter());
		MTFilterPanel.SetFilter(this.MFilter.getMTFilter());
		RoutePanel.SetRoutes(this.MFilter.getRouteIds());
		EventPanel.SetSelectedEvents(this.MFilter.getEventIds());
		// OSPanel and DataFilterPanel receive the same DataFilter object, matching how
		// GetFilterSettings merges the operating states from OSPanel into the data panel's filter.
		OSPanel.SetFilter(this.MFilter.getDFilter());
		AlarmPanel.SetAlarmFilter(this.MFilter.getAFilter(), false);
		DataFilterPanel.SetDataFilter(this.MFilter.getDFilter());
	}

	/**
	 * Set search settings for findings
	 *
	 * @param Settings new search settings
	 */
	public void SetSearchSettings(FindingSearch Settings) {
		// A null FindingSearch leaves the finding, action and report panels unchanged rather than
		// clearing them.
		if (Settings != null) {
			findingPanel.setDefectCodes(Settings.getDefectCodes());
			findingPanel.setDiagnosticCodes(Settings.getDiagnosticCodes());
			findingPanel.setInspectors(Settings.getFindingInspectors(), false);
			actionPanel.setCorrectionCodes(Settings.getCorrectionCodes());
			actionPanel.setStatus(Settings.getActionState());
			actionPanel.setInspectors(Settings.getActionInspectors(), false);
			actionPanel.setUrgency(Settings.getUrgency());
			actionPanel.setOverdueTime(Settings.getOverdueTime());
			actionPanel.setDueTime(Settings.getDueTime());
			reportPanel.setReportType(Settings.getReportType());
			reportPanel.setTreeNodeIds(Settings.getTreeNodeIds());
			reportPanel.setInformed(Settings.getInformed());
		}
	}

	/**
	 * Return search settings for findings
	 *
	 * @return search settings
	 */
	public FindingSearch GetSearchSettings() {
		// Unlike GetFilterSettings, a new FindingSearch is built on every call, so editing a
		// returned object never reaches the panels or any later result.
		FindingSearch Settings = new FindingSearch();

		Settings.setDefectCodes(findingPanel.getDefectCodes());
		Settings.setDiagnosticCodes(findingPanel.getDiagnosticCodes());
		Settings.setFindingInspectors(findingPanel.getInspectors());
		Settings.setCorrectionCodes(actionPanel.getCorrectionCodes());
		Settings.setActionState(actionPanel.getStatus());
		Settings.setActionInspectors(actionPanel.getInspectors());
		Settings.setUrgency(actionPanel.getUrgency());
		Settings.setDueTime(actionPanel.getDueTime());
		Settings.setOverdueTime(actionPanel.getOverdueTime());
		Settings.setReportType(reportPanel.getReportType());
		Settings.setTreeNodeIds(reportPanel.getTreeNodeIds());
		Settings.setInformed(reportPanel.getInformed());

		return Settings;
	}

	/**
	 * Place components on the panel
	 *
	 * @param MainPanel panel to add the components to
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		// One grid cell with weight 1.0 and fill BOTH lets the tabbed pane take all the space when
		// the resizable dialog grows; the later weight assignments override the 0.0 values set
		// just before them.
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		MainPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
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
		// Tabs are added with empty titles and InitLanguage fills them by index, so the order here
		// must match indexes 0 to 9 there; for example the route filter is added third and is
		// titled at index 2.
		Pane = new JTabbedPane();
		// The dialog itself becomes the datatype panel's parent, while the finding, action and
		// report panels get an enclosing dialog from getParentDialog.
		Pane.addTab("", CreateDataTypeFilter(this));
		Pane.addTab("", CreateDataFilterPanel());
		Pane.addTab("", CreateRouteFilterPanel());
		Pane.addTab("", CreateMachineTrainFilter());
		Pane.addTab("", CreateOperatingStateFilter());
		Pane.addTab("", CreateEventFilterPanel());
		Pane.addTab("", CreateAlarmFilterPanel());
		Pane.addTab("", CreateFindingFilterPanel());
		Pane.addTab("", CreateActionFilterPanel());
		Pane.addTab("", CreateReportFilterPanel());
		MainLayout.setConstraints(Pane, GbConstraints);
		MainPanel.add(Pane);
	}

	/**
	 * Initialize the Dialog
	 */
	private void Init() {
		SetHeaderVisible(false);
		SetHelpButtonVisible(true);
		setResizable(true);
		// Texts are loaded here with the default locale; a later locale switch goes through
		// LocaleHasChanged, which calls InitLanguage again.
		InitLanguage(Locale.getDefault());

		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_export");

		// pack runs last so the window is sized to the panels with the localized title and tab
		// titles already in place.
		pack();
	}

	/**
	 * Load texts according to the application locale
	 *
	 * @param LangLocale language locale to use for the texts
	 */
	private void InitLanguage(Locale LangLocale) {
		// The dialog's locale is set even when no bundle can be found for it.
		setLocale(LangLocale);

		ResourceBundle TextBundle = null;

		// If no bundle exists for the locale or its fallbacks, TextBundle stays null and the
		// failure is only logged as a warning; each GetText call below still gets an English
		// default text as its third argument.
		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} catch (MissingResourceException Exc) {
			if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())) {
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		setTitle(LanguageLoader.GetText(TextBundle, "dialog.title.fea_filter_dialog", "Filter settings"));
		// Indexes follow the addTab order in AddComponentsToMainPanel; adding, removing or moving
		// a tab means updating these indexes too, or setTitleAt labels the wrong tab or throws
		// IndexOutOfBoundsException for an index of 10 or more.
		Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_datatypfilter", "Datatype filter"));
		Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_datafilter", "Data filter"));
		Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_routefilter", "Route filter"));
		Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_machinetrainfilter", "Machine train filter"));
		Pane.setTitleAt(4, LanguageLoader.GetText(TextBundle, "label.tab_osfilter", "Operating state filter"));
		Pane.setTitleAt(5, LanguageLoader.GetText(TextBundle, "label.tab_eventfilter", "Event filter"));
		Pane.setTitleAt(6, LanguageLoader.GetText(TextBundle, "label.tab_alarmfilter", "Alarm filter"));
		Pane.setTitleAt(7, LanguageLoader.GetText(TextBundle, "label.tab_finding", "Findings"));
		Pane.setTitleAt(8, LanguageLoader.GetText(TextBundle, "label.tab_action", "Actions"));
		Pane.setTitleAt(9, LanguageLoader.GetText(TextBundle, "label.tab_reports", "Report objects"));
	}

	/**
	 * Create the machine train filter panel
	 */
	private JPanel CreateMachineTrainFilter() {
		// Each Create method builds a wrapper panel whose single cell holds one filter panel with
		// a 12-pixel margin on every side, and assigns that panel to its field as a side effect
		// that the getters, setters and LocaleHasChanged rely on.
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		MTFilterPanel = new MachineTrainFilterPanel();
		MainLayout.setConstraints(MTFilterPanel, GbConstraints);
		LayoutPanel.add(MTFilterPanel);

		return LayoutPanel;
	}

	/**
	 * Create the datatype filter panel
	 */
	private JPanel CreateDataTypeFilter(JDialog Parent) {
		// Parent is the dialog itself, as passed in from AddComponentsToMainPanel.
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		TypeFilterPanel = new DatatypeFilterPanel(Parent);
		TypeFilterPanel.ShowTextFieldsInVibraDlg(false);
		MainLayout.setConstraints(TypeFilterPanel, GbConstraints);
		LayoutPanel.add(TypeFilterPanel);

		return LayoutPanel;
	}

	/**
	 * Create the route filter panel
	 */
	private JPanel CreateRouteFilterPanel() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		// The route and event panels get this dialog as parent, while the machine train, operating
		// state, alarm and data filter panels are built without one.
		RoutePanel = new RouteFilterPanel(this);
		MainLayout.setConstraints(RoutePanel, GbConstraints);
		LayoutPanel.add(RoutePanel);

		return LayoutPanel;
	}

	/**
	 * Create the event filter panel
	 */
	private JPanel CreateEventFilterPanel() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		EventPanel = new EventFilterPanel(this);
		MainLayout.setConstraints(EventPanel, GbConstraints);
		LayoutPanel.add(EventPanel);

		return LayoutPanel;
	}

	/**
	 * Create the operating state filter panel
	 */
	private JPanel CreateOperatingStateFilter() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		OSPanel = new OperatingStateFilterPanel();
		MainLayout.setConstraints(OSPanel, GbConstraints);
		LayoutPanel.add(OSPanel);

		return LayoutPanel;
	}

	/**
	 * Create the alarm filter panel
	 */
	private JPanel CreateAlarmFilterPanel() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		AlarmPanel = new AlarmFilterPanel();
		MainLayout.setConstraints(AlarmPanel, GbConstraints);
		LayoutPanel.add(AlarmPanel);

		return LayoutPanel;
	}

	/**
	 * Create the Action filter panel
	 */
	private JPanel CreateActionFilterPanel() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		// getParentDialog only ever returns a JDialog, either an ancestor or a newly made one, so
		// this cast cannot throw a ClassCastException.
		actionPanel = new ActionSearchSettignsPanel((JDialog) getParentDialog());
		MainLayout.setConstraints(actionPanel, GbConstraints);
		LayoutPanel.add(actionPanel);

		return LayoutPanel;
	}

	/**
	 * Create the finding filter panel
	 */
	private JPanel CreateFindingFilterPanel() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		// Each of the three search panels calls getParentDialog separately, so when no JDialog
		// ancestor exists each one receives a different new dialog.
		findingPanel = new FindingSearchSettingsPanel((JDialog) getParentDialog());
		MainLayout.setConstraints(findingPanel, GbConstraints);
		LayoutPanel.add(findingPanel);

		return LayoutPanel;
	}

	/**
	 * Create the report filter panel
	 */
	private JPanel CreateReportFilterPanel() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		reportPanel = new ReportSearchSettingsPanel((JDialog) getParentDialog());
		reportPanel.showLastModified(false);
		MainLayout.setConstraints(reportPanel, GbConstraints);
		LayoutPanel.add(reportPanel);

		return LayoutPanel;
	}

	/**
	 * Create the data filter panel
	 */
	private JPanel CreateDataFilterPanel() {
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		DataFilterPanel = new DataFilterPanel();
		MainLayout.setConstraints(DataFilterPanel, GbConstraints);
		LayoutPanel.add(DataFilterPanel);

		return LayoutPanel;
	}

	/**
	 * Return the nearest enclosing dialog, or a new empty dialog if there is none
	 */
	private Container getParentDialog() {
		// The search starts at this dialog's parent, not at the dialog itself, and climbs
		// getParent until it reaches a JDialog or runs out of parents.
		Container parent = this;
		while (parent != null) {
			parent = parent.getParent();
			if (parent instanceof JDialog) {
				break;
			}
		}
		// With no JDialog above, a fresh ownerless JDialog is created on every call rather than
		// returning null, so callers can cast and use the result directly.
		if (parent == null) {
			parent = new JDialog();
		}
		return parent;
	}


	/**
	 * Tabbed pane holding the ten filter tabs; InitLanguage addresses its tabs by index, so it
	 * must be built before any title is set.
	 */
	private JTabbedPane Pane;

	/**
	 * Filter settings
	 */
	private MasterFilter MFilter;

	private FindingSearch FFilter;

	/**
	 * Machine train filter panel
	 */
	private MachineTrainFilterPanel MTFilterPanel;

	/**
	 * Datatype filter panel
	 */
	private DatatypeFilterPanel TypeFilterPanel;

	/**
	 * Route filter panel
	 */
	private RouteFilterPanel RoutePanel;

	/**
	 * Event filter panel
	 */
	private EventFilterPanel EventPanel;

	/**
	 * Operating state panel
	 */
	private OperatingStateFilterPanel OSPanel;

	/**
	 * Alarm filter panel
	 *
	 */
	private AlarmFilterPanel AlarmPanel;

	/**
	 * The finding, action and report panels feed GetSearchSettings and SetSearchSettings and play
	 * no part in the MasterFilter.
	 */
	private FindingSearchSettingsPanel findingPanel;

	private ActionSearchSettignsPanel actionPanel;

	private ReportSearchSettingsPanel reportPanel;

	/**
	 * Data filter panel
	 */
	private DataFilterPanel DataFilterPanel;

	/**
	 * Resource file
	 */
	private static final String LANG_RESOURCE = "language/webomt/fileexport/FileExportApplicationBundle";
}
