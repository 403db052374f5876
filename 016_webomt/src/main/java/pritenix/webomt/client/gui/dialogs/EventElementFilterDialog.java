/*
 * Event-list variant of ReportElementFilterDialog that adds an event-selection tab after the
 * inherited time, data type, route and machine train tabs. GetFilterSettings copies each panel's
 * state into the inherited MasterFilter MFilter, creating one if absent, and SetFilter does the
 * reverse. SetTemplateFilter passes a template's data type, route and machine train restrictions
 * to the matching panels. EventPanel exists only once AddComponentsToMainPanel has run, so the
 * methods that use it depend on that.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.EventFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.MasterFilter;

public class EventElementFilterDialog extends ReportElementFilterDialog
{
	/**
	 * Created in CreateEventFilterPanel and null before that; read and written by the filter
	 * methods and relabelled on locale change.
	 */
	private EventFilterPanel				EventPanel;

	public EventElementFilterDialog(JDialog ParentDialog)
	{
		super(ParentDialog);

		// Context Bezogene Hilfe einbauen
		SetHelpButtonVisible(true);
		JButton HelpButton = GetHelpButtonInstance();
		// Binds the inherited help button to the "eventlist_filter" help topic.
		HelpSupport.AddHelp(this, HelpButton, "eventlist_filter");
	}

	@Override
	public MasterFilter GetFilterSettings()
	{
		// The dialog keeps and returns its own MFilter object, so a later call overwrites fields
		// of an object a caller already holds.
		if (MFilter == null)
		{
			MFilter = new MasterFilter();
		}

		MFilter.setTFilter(TimeFilterPanel.GetTimeFilter());
		MFilter.setDTFilter(TypeFilterPanel.GetFilterSettings());
		MFilter.setMTFilter(MTFilterPanel.GetFilterSettings());
		MFilter.setRouteIds(RoutePanel.GetSelectedRoutes());
		MFilter.setEventIds(EventPanel.GetSelectedEvents());
		return MFilter;
	}

	@Override
	public void SetFilter(MasterFilter Filter)
	{
		// The caller's object is stored directly, and null is replaced by a new MasterFilter so
		// the panels are reset from that.
		MFilter = Filter;
		if (MFilter == null)
		{
			MFilter = new MasterFilter();
		}

		TimeFilterPanel.SetTimeFilter(MFilter.getTFilter());
		TypeFilterPanel.SetFilter(MFilter.getDTFilter());
		MTFilterPanel.SetFilter(MFilter.getMTFilter());
		RoutePanel.SetRoutes(MFilter.getRouteIds());
		EventPanel.SetSelectedEvents(MFilter.getEventIds());
	}

	public void SetTemplateFilter(MasterFilter TemplateMFilter)
	{
		// Only data type, route and machine train take template limits; time and event selection
		// are not templated. Null acts as an empty template.
		if (TemplateMFilter == null)
		{
			TemplateMFilter = new MasterFilter();
		}

		TypeFilterPanel.SetTemplateFilter(TemplateMFilter.getDTFilter());
		RoutePanel.SetTemplateFilter(TemplateMFilter.getRouteIds());
		MTFilterPanel.SetTemplateFilter(TemplateMFilter.getMTFilter());
	}

	@Override
	public void LocaleHasChanged(Locale NewLocale)
	{
		// The base class updates its own parts first, then the event panel relabels itself.
		super.LocaleHasChanged(NewLocale);
		EventPanel.LocaleHasChanged(NewLocale);
	}

	@Override
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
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

		// Tabs start with empty titles; InitLanguage titles them by index 0 to 4, so reordering or
		// adding tabs means changing those indexes too.
		Pane = new JTabbedPane();
		Pane.addTab("", CreateTimeFilter());
		Pane.addTab("", CreateDataTypeFilter(this));
		Pane.addTab("", CreateRouteFilterPanel());
		Pane.addTab("", CreateMachineTrainFilter());
		Pane.addTab("", CreateEventFilterPanel());

		MainLayout.setConstraints(Pane, GbConstraints);
		MainPanel.add(Pane);
	}

	@Override
	protected void InitLanguage(Locale LangLocale)
	{
		// Values set below come after the superclass's, so the title, szError and
		// szErrorNoMeasTimesMessage end up from ReportElementPropDialogBundle.
		super.InitLanguage(LangLocale);
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		setTitle(LanguageLoader.GetText(TextBundle, "title.filter",
				"Filter properties"));

		Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle,
				"label.tab_timefilter", "Time filter"));

		Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle,
				"label.tab_datatypfilter", "Datatype filter"));

		Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle,
				"label.tab_routefilter", "Route filter"));

		Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle,
				"label.tab_machinetrainfilter", "Machine train filter"));

		Pane.setTitleAt(4, LanguageLoader.GetText(TextBundle,
				"label.tab_eventfilter", "Event filter"));

		// Both strings are inherited fields.
		szErrorNoMeasTimesMessage = LanguageLoader.GetText(TextBundle,
				"message.error.no_meas_times",
				"No meas times are available");
		szError = LanguageLoader.GetText(TextBundle, "title.error",
				"Error");
	}

	private JPanel CreateEventFilterPanel()
	{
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
		// Puts a 12 px margin around the event panel inside its tab.
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		EventPanel = new EventFilterPanel(this);
		MainLayout.setConstraints(EventPanel, GbConstraints);
		LayoutPanel.add(EventPanel);

		return LayoutPanel;
	}
}
