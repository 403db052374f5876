package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.dialogs.ListChoice;
import pritenix.tools.general.ToolClass;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AttributeDialogCompliant;
import pritenix.webomt.client.gui.dialogs.CompliantElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.MeasPointInfoChooser;
import pritenix.webomt.client.gui.dialogs.ReportElementCompliantListViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementLayoutDialog;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.ReportColumnTypes;

/**
 * Class to handle compliant route report table
 */
public class ReportCompliantElement extends ReportTableElement {
    /**
     * Test entry point showing the element in a frame
     *
     * @param aszArgs
     */
    public static void main(String[] aszArgs) {
        // Built with the one-argument constructor and a null context, so no upload histories are
        // loaded.
        ReportCompliantElement Test = new ReportCompliantElement(null);
        JFrame Hallo = new JFrame("Compliant table test");
        Hallo.setBounds(100, 100, 300, 200);
        Hallo.getContentPane().add(Test);
        Hallo.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Hallo.setVisible(true);
    }

    /**
     * @directed true
     */
    private CompliantElement ContextClone;
    private UploadReportHistory[] Histories;
    /**
     * @directed true
     */
    private CompliantListBuilder ListBuilder;
    private String szLastAC;
    private String szRouteSelectionTitle;
    private String szFirstSelectedRouteIsUsed;
    private String szNoRouteSelected;
    private String szOverdue;
    private String szLast;
    private String szMissed;
    private String szMeasured;
    private String szCombined;
    private String szAllMeasured;
    private String szNothinMeasured;
    private String szNothingOverdue;
    private String szNothingToReport;
    /**
     * @directed true
     */
    private AttributeDialogCompliant PropertiesDlg;
    /**
     * @directed true
     */
    private ReportElementLayoutDialog LayoutDlg;
    /**
     * @directed true
     */
    private CompliantElementFilterDialog FilterDlg;
    private static Log Logger = LogFactory.getLog("omt");
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    /**
     * Constructor with path
     *
     * @param Compliant
     * @param aszPath
     */
    public ReportCompliantElement(CompliantElement Compliant, String[][] aszPath) {
        super(Compliant, aszPath);

        if (Compliant != null) {
            // Upload histories are taken only here. The one-argument constructor leaves them null,
            // and the header for styles other than 3 reads their first entry.
            Histories = Compliant.getUploadHistories();
        }
    }

    /**
     * Constructor
     *
     * @param Compliant
     */
    public ReportCompliantElement(CompliantElement Compliant) {
        super(Compliant);
    }

    /**
     * Method IsEmpty
     *
     * @return returns if the list is empty, i.e. no lines found
     */
    public boolean IsEmpty() {
        // First check if builder exists and there are lines
        boolean bEmpty = true;

        // Before any builder has been created, the list counts as empty.
        if (ListBuilder != null) {
            bEmpty = ListBuilder.LinesCount() <= 0;
        }

        return bEmpty;
    }

    /**
     * Method GetEmptyListMessage
     *
     * @return returns the specific empty list message
     */
    public String GetEmptyListMessage() {
        String szMessage = null;
        CompliantElement Element = (CompliantElement) GetContext();

        // Result styles 0 to 4 are handled. Any other value returns null.
        switch (Element.getResultStyle()) {
            case 0:
                szMessage = szLast + ": " + szNothingToReport + ".";
                break;

            case 1:
                szMessage = szMissed + ": " + szAllMeasured + ".";
                break;

            case 2:
                szMessage = szOverdue + ": " + szNothingOverdue + ".";
                break;

            case 3:
                szMessage = szCombined + ": " + szNothingToReport + ".";
                break;

            case 4:
                szMessage = szMeasured + ": " + szNothinMeasured + ".";
                break;
        }

        return szMessage;
    }

    /**
     * Method actionPerformed
     *
     * @param Evt
     */
    @Override
    public void actionPerformed(ActionEvent Evt) {
        String szCommand = Evt.getActionCommand();

        if (szCommand.equals("MENU_PROPS")) {
            // Check for properties button press in dialog
            PropertiesDlg = new AttributeDialogCompliant(GetParentFrame());
            PropertiesDlg.AddActionListener(this);
            PropertiesDlg.SetOptions((CompliantElement) GetContext());

            // Show dialog and check how it's left
            int nButtonPressed = PropertiesDlg.ShowDialog();

            if (nButtonPressed == 1) {
                // Get updated context
                CompliantElement Context;

                // A clone exists only if a view, layout or filter sub-dialog was opened in this
                // session. In that case it replaces the context, so those sub-dialog edits take
                // effect only when the properties dialog is confirmed.
                if (ContextClone != null) {
                    Context = ContextClone;
                    SetContext(ContextClone);
                } else {
                    Context = (CompliantElement) GetContext();
                }

                // Save general properties
                PropertiesDlg.SaveChanges(Context);

                // Check selected routes
                RouteInfo[] Selected = null;

                // Routes picked in this session's filter dialog take priority over the stored
                // filter.
                if (FilterDlg != null) {
                    Selected = FilterDlg.GetSelectedRouteInfos();
                } else if (Context.getMFilter() != null) {
                    int[] anRoutes = Context.getMFilter().getRouteIds();

                    // Only the length is used below, to count how many routes the stored filter
                    // holds.
                    if (anRoutes != null) {
                        Selected = new RouteInfo[anRoutes.length];
                    }
                }

                // Check if we have a route
                if (Selected == null) {
                    // With no route, the user is only informed; the changed context is still
                    // applied below.
                    JOptionPane.showMessageDialog(PropertiesDlg,
                            szNoRouteSelected, StandardTexts.GetText(StandardTexts.INFO),
                            JOptionPane.INFORMATION_MESSAGE);
                } else {
                    // Single-route styles only warn when several routes are selected. The combined
                    // style 3 accepts any number, and ContextChanged runs in every case.
                    switch (Context.getResultStyle()) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:

                            if (Selected.length > 1) {
                                JOptionPane.showMessageDialog(PropertiesDlg,
                                        szFirstSelectedRouteIsUsed, StandardTexts.GetText(StandardTexts.INFO),
                                        JOptionPane.INFORMATION_MESSAGE);
                            }

                            break;
                    }
                }

                // Apply the changed context
                ContextChanged();
            }

            // Clean up
            ContextClone = null;
            // The clone is dropped on every exit from the properties dialog, so sub-dialog edits
            // made before a cancel are discarded.
            LayoutDlg = null;
        } else if (szCommand.equals("COMPLIANT_PROPERTIES_COMBINED_ROUTE_SURVEY_VIEW")) {
            // The clone is made once per properties session, so the view, layout and filter
            // sub-dialogs all edit the same copy.
            if (ContextClone == null) {
                ContextClone = (CompliantElement) ToolClass.CloneBySerialization(GetContext());
            }

            // Check for view button press in compliant properties

            // Create and show list view dialog
            ReportElementCompliantListViewDialog ViewDlg = new ReportElementCompliantListViewDialog(PropertiesDlg);
            ViewDlg.EnableFilterTab(false);
            // The view index passed here matches the result style numbering: 0 last monitored, 1
            // missed, 2 overdue, 3 combined, 4 measured.
            ViewDlg.SetView(ContextClone, 3);

            int nButtonPressed = ViewDlg.ShowDialog();

            if (nButtonPressed == 1) {
                // Save list customization
                ViewDlg.SaveView(ContextClone, 3);
            }
        } else if (szCommand.equals("COMPLIANT_PROPERTIES_LAST_MONITORED_LIST_VIEW")) {
            if (ContextClone == null) {
                ContextClone = (CompliantElement) ToolClass.CloneBySerialization(GetContext());
            }

            // Check for view button press in compliant properties

            // Create and show list view dialog
            ReportElementCompliantListViewDialog ViewDlg = new ReportElementCompliantListViewDialog(PropertiesDlg);
            ViewDlg.EnableFilterTab(false);
            ViewDlg.SetView(ContextClone, 0);

            int nButtonPressed = ViewDlg.ShowDialog();

            if (nButtonPressed == 1) {
                // Save list customization
                ViewDlg.SaveView(ContextClone, 0);
            }
        } else if (szCommand.equals("COMPLIANT_PROPERTIES_OVERDUE_VIEW")) {
            if (ContextClone == null) {
                ContextClone = (CompliantElement) ToolClass.CloneBySerialization(GetContext());
            }

            // Check for view button press in compliant properties

            // Create and show list view dialog
            ReportElementCompliantListViewDialog ViewDlg = new ReportElementCompliantListViewDialog(PropertiesDlg);
            ViewDlg.EnableFilterTab(false);
            ViewDlg.SetView(ContextClone, 2);

            int nButtonPressed = ViewDlg.ShowDialog();

            if (nButtonPressed == 1) {
                // Save list customization
                ViewDlg.SaveView(ContextClone, 2);
            }
        } else if (szCommand.equals("COMPLIANT_PROPERTIES_MISSED_LIST_VIEW")) {
            if (ContextClone == null) {
                ContextClone = (CompliantElement) ToolClass.CloneBySerialization(GetContext());
            }

            // Check for view button press in compliant properties

            // Create and show list view dialog
            ReportElementCompliantListViewDialog ViewDlg = new ReportElementCompliantListViewDialog(PropertiesDlg);
            // Unlike the other list views, the missed and measured views leave the filter tab
            // enabled.
            ViewDlg.SetView(ContextClone, 1);

            int nButtonPressed = ViewDlg.ShowDialog();

            if (nButtonPressed == 1) {
                // Save list customization
                ViewDlg.SaveView(ContextClone, 1);
            }
        } else if (szCommand.equals("COMPLIANT_PROPERTIES_MEASURED_LIST_VIEW")) {
            if (ContextClone == null) {
                ContextClone = (CompliantElement) ToolClass.CloneBySerialization(GetContext());
            }

            // Check for view button press in compliant properties

            // Create and show list view dialog
            ReportElementCompliantListViewDialog ViewDlg = new ReportElementCompliantListViewDialog(PropertiesDlg);
            ViewDlg.SetView(ContextClone, 4);

            int nButtonPressed = ViewDlg.ShowDialog();

            if (nButtonPressed == 1) {
                // Save list customization
                ViewDlg.SaveView(ContextClone, 4);
            }
        } else if (szCommand.equals("COMPLIANT_PROPERTIES_LAYOUT")) {
            // Check for layout button press in compliant properties
            if (ContextClone == null) {
                ContextClone = (CompliantElement) ToolClass.CloneBySerialization(GetContext());
            }

            // Create and show layout dialog
            if (LayoutDlg == null) {
                LayoutDlg = new ReportElementLayoutDialog(PropertiesDlg, ContextClone);
            }

            LayoutDlg.AddActionListener(this);
            LayoutDlg.AddHelpSupport("compliant_list_layout");

            int nButtonPressed = LayoutDlg.ShowDialog();

            if (nButtonPressed == 1) {
                // Save layout changes
                LayoutDlg.SaveLayout(ContextClone);
            } else {
                // Clean up
                LayoutDlg = null;
            }
        } else if (szCommand.equals("COMPLIANT_PROPERTIES_FILTER")) {
            // Check for filter button press in compliant properties
            if (ContextClone == null) {
                ContextClone = (CompliantElement) ToolClass.CloneBySerialization(GetContext());
            }

            // Create and show filter dialog
            FilterDlg = new CompliantElementFilterDialog(PropertiesDlg);
            FilterDlg.AddActionListener(this);
            FilterDlg.SetFilter(ContextClone.getMFilter());

            MasterFilter TemplateMFilter = GetParentEditor().GetTemplateMasterFilter();
            FilterDlg.SetTemplateFilter(TemplateMFilter);

            // We have to set the max allowed selected routes on the dialog
            switch (PropertiesDlg.GetResultStyle()) {
                case 1:
                case 2:
                case 4:
                    FilterDlg.SetMaxSelectionCount(1);
                    FilterDlg.EnableTab(0, false, 1);

                    break;

                case 3:
                    FilterDlg.SetMaxSelectionCount(-1);
                    FilterDlg.EnableTab(0, false, 1);

                    break;

                default:
                    FilterDlg.SetMaxSelectionCount(1);
                    FilterDlg.EnableTab(0, true, 0);

                    break;
            }

            int nButtonPressed = FilterDlg.ShowDialog();

            // Every OK press is validated. Invalid input reopens the dialog, and any non-OK exit
            // returns without touching the clone. Valid settings are written only to the clone,
            // never to the live context.
            while (nButtonPressed == 1) {
                try {
                    // Check filter settings
                    FilterDlg.ValidateInput();
                } catch (InvalidInputException IIExc) {
                    // Show dialog again
                    nButtonPressed = FilterDlg.ShowDialog();

                    if (nButtonPressed == 1) {
                        continue;
                    }

                    // Clean up
                    return;
                }

                // Save filter changes
                ContextClone.setMFilter(FilterDlg.GetFilterSettings());

                return;
            }

            // Clean up
            return;
        } else if (szCommand.equals("CHOOSE_START_TIME")) {
            // Check if button chose start time has been pressed
            szLastAC = "CHOOSE_START_TIME";
            // The command is recorded so RequestMeasTimes knows which filter time to fill in.
            RequestMeasTimes();
        } else if (szCommand.equals("CHOOSE_END_TIME")) {
            // Check if button chose end time has been pressed
            szLastAC = "CHOOSE_END_TIME";
            RequestMeasTimes();
        } else if (szCommand.equals("CHOOSE_TIME_STAMP")) {
            // Check if button chose time stamp has been pressed
            szLastAC = "CHOOSE_TIME_STAMP";
            RequestMeasTimes();
        } else if (szCommand.equals("HELP") &&
                (Logger != null)
        ) {
            // The logger is checked for null before use, as in InitLanguage.
            Logger.debug("ReportCompliantElement: help button not supported");
        }
    }

    /**
     * Method InitLanguage
     *
     * @param LangLocale
     */
    @Override
    protected void InitLanguage(Locale LangLocale) {
        // Set the locale for this dialog
        setLocale(LangLocale);

        // Load language file for this locale.
        ResourceBundle TextBundle = null;

        // Try to load the language resource bundle from file
        try {
            // If the bundle is missing, the error is logged and a null bundle is passed to every
            // GetText call below, each of which carries an English default.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Logger != null) && (Logger.isWarnEnabled())) {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        // Get the language specific strings and set
        szRouteSelectionTitle = LanguageLoader.GetText(TextBundle,
                "title.route_selection", "Choose route");
        szNoRouteSelected = LanguageLoader.GetText(TextBundle,
                "message.info.no_route_selected", "No route selected for compliant list.");
        szFirstSelectedRouteIsUsed = LanguageLoader.GetText(TextBundle,
                "message.info.first_selected_route_is_used", "Only the first selected route is used for the compliant list.");
        szLast = LanguageLoader.GetText(TextBundle,
                "label.compliant_last_monitored", "Last monitored equipment list");
        szMissed = LanguageLoader.GetText(TextBundle,
                "label.compliant_missed", "Missed meas points and tasks list");
        szMeasured = LanguageLoader.GetText(TextBundle,
                "label.compliant_measured", "Measured meas points and tasks list");
        szOverdue = LanguageLoader.GetText(TextBundle,
                "label.compliant_overdue", "Overdue for monitoring list");
        szCombined = LanguageLoader.GetText(TextBundle,
                "label.compliant_combined_route_survey", "Combined route survey list");
        szAllMeasured = LanguageLoader.GetText(TextBundle,
                "message.info.all_measured", "All measured");
        szNothinMeasured = LanguageLoader.GetText(TextBundle,
                "message.info.nothing_measured", "Nothing measured");
        szNothingOverdue = LanguageLoader.GetText(TextBundle,
                "message.info.nothing_overdue", "Nothing overdue");
        szNothingToReport = LanguageLoader.GetText(TextBundle,
                "message.info.nothing_to_report", "Nothing to report");
    }

    /**
     * Method CreateElementData
     *
     * @return create a new instance for an element data class
     */
    @Override
    protected TemplateElement CreateElementData() {
        CompliantElement TableData = new CompliantElement();

        // Set default configuration. The real values should be inserted first, from outside.
        TableData.setId(-1);
        TableData.setIdTemplate(-1);
        TableData.setPosX(0);
        TableData.setPosY(0);
        TableData.setSizeX(100);
        TableData.setSizeY(100);
        TableData.setBorderSize(0);
        TableData.setBorderType(BORDER_TYPE_LINE_BORDER);
        TableData.setBorderColor(Color.black.getRGB());
        TableData.setAlignment(0);
        TableData.setPageMakeup(true);
        TableData.setElementName("[Compliant list]");
        TableData.setElementType(ELEMENT_TYPE_COMPLIANT);

        // Font settings
        TableData.setFontType("SansSerif");
        TableData.setFontStyle(Font.PLAIN);
        TableData.setFontSize(12);
        TableData.setFontColor(Color.black.getRGB());

        // Table specific settings (default value for all should be here)
        TableData.setMajorHeaderColor(Color.black.getRGB());
        TableData.setGridwidth(1);
        TableData.setBorderwidth(2);
        TableData.setHeadingLineWidth(3);

        // Filter settings must be initialised
        TableData.setResultStyle(0);
        TableData.setSkippedToMeasured(true);

        // A filter is always present on new elements, so the later reads of its route ids and time
        // range have an object to work on.
        MasterFilter MFilter = new MasterFilter();
        TableData.setMFilter(MFilter);

        // Return constructed object
        return TableData;
    }

    /**
     * Method GetInstance
     *
     * @param Context
     * @return
     */
    @Override
    protected ReportTableElement GetInstance(TemplateElement Context) {
        // The two-argument constructor is used so the new instance takes its upload histories from
        // the context.
        return new ReportCompliantElement((CompliantElement) Context, (String[][]) null);
    }

    /**
     * Method GetMeasPointInfos
     *
     * @param Context returns the corresponding meas point infos for this element
     * @return
     */
    @Override
    protected MeasPointInfo[] GetMeasPointInfos(TemplateElement Context) {
        // Use a dummy result to allow the page handler to loop ones
        return new MeasPointInfo[1];
    }

    /**
     * Method GetMaxNumTables
     *
     * @param Context
     * @return Since we use a list builder to build all lines, we had to return 1 table
     *         instead of that we loop (in the result of the list builder)
     */
    @Override
    protected int GetMaxNumTables(TemplateElement Context) {
        return 1;
    }

    /**
     * Method createHeaderPanel
     *
     * @param nContainerWidth
     * @param MeasJob
     * @param nTable
     * @param nLastTable
     * @return
     */
    @Override
    protected PathPanel createHeaderPanel(int nContainerWidth, MeasPointInfo MeasJob,
                                          int nTable, int nLastTable) {
        // Figure out current style
        CompliantElement Element = (CompliantElement) GetContext();
        String szRouteInfo = ReportColumnTypes.GetNameForType(
                46, Locale.getDefault());
        JLabel[] InfoLabels = null;

        // We only have one panal for those reports
        switch (Element.getResultStyle()) {
            case 0:
                InfoLabels = new JLabel[2];
                InfoLabels[0] = new JLabel(szLast);
                // Styles 0, 1, 2 and 4 need at least one upload history and show the route of the
                // first one. Style 3 shows only its title line.
                InfoLabels[1] = new JLabel(szRouteInfo + ": " + Histories[0].getRouteName());

                break;

            case 1:
                InfoLabels = new JLabel[2];
                InfoLabels[0] = new JLabel(szMissed);
                InfoLabels[1] = new JLabel(szRouteInfo + ": " + Histories[0].getRouteName());

                break;

            case 2:
                InfoLabels = new JLabel[2];
                InfoLabels[0] = new JLabel(szOverdue);
                InfoLabels[1] = new JLabel(szRouteInfo + ": " + Histories[0].getRouteName());

                break;

            case 3:
                InfoLabels = new JLabel[1];
                InfoLabels[0] = new JLabel(szCombined);

                break;

            case 4:
                InfoLabels = new JLabel[2];
                InfoLabels[0] = new JLabel(szMeasured);
                InfoLabels[1] = new JLabel(szRouteInfo + ": " + Histories[0].getRouteName());

                break;
        }

        // Initialize helper variables
        PathPanel PathPanel1 = new PathPanel();
        PathPanel1.setBackground(Color.white);

        GridBagLayout MasterLayout = new GridBagLayout();
        PathPanel1.setLayout(MasterLayout);

        // Note: if you change this, you also have to change the algorithm below for height
        int nInsetHeight = 5;
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Anchor points, all of them start at zero
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        // Every label gets the same top inset, equal to the starting value of nInsetHeight.
        GbConstraints.insets.top = nInsetHeight;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;

        // Font for headline is a little larger and bold
        Font Font1 = new Font(Element.getFontType(), Font.BOLD, Element.getFontSize() + 4);
        Font Font2 = new Font(Element.getFontType(), Font.BOLD, Element.getFontSize());

        // Add a label per info line
        for (int nCount = 0; nCount < InfoLabels.length; nCount++) {
            JLabel Tmp = InfoLabels[nCount];

            GbConstraints.gridx = 0;
            GbConstraints.gridy = nCount;

            // The headline takes the spare width and is centred. The info lines are anchored left.
            if (nCount == 0) {
                // Headline has larger font
                Tmp.setFont(Font1);
                GbConstraints.weightx = 1.0;
                GbConstraints.anchor = GridBagConstraints.CENTER;
            } else {
                // Info lines use the normal font size
                Tmp.setFont(Font2);
                GbConstraints.weightx = 0;
                GbConstraints.anchor = GridBagConstraints.WEST;
            }

            MasterLayout.setConstraints(Tmp, GbConstraints);
            PathPanel1.add(Tmp);
            // This counter only feeds the height sum below; the layout constraints keep the top
            // inset of 5 set before the loop.
            nInsetHeight += 5;
        }

        // Now set height according to content
        double dFactor = 10000.0;
        // The element width is stored in ten-thousandths of the container width: with a container
        // width of 801 and a size of 5000, the rate is 800 / 10000 = 0.08 and the panel width is
        // 400.
        double dWidthRate = (nContainerWidth - 1.0) / dFactor;
        int nPanelWidth = (int) Math.round(GetContext().getSizeX() * dWidthRate);
        int nPanelHeight = 0;

        for (int nComp = 0; nComp < PathPanel1.getComponentCount(); nComp++) {
            Component TempComp = PathPanel1.getComponent(nComp);

            // Only labels are counted; any other child adds no height.
            if (TempComp instanceof JLabel) {
                // Only labels count for the height
                Dimension Size = ComponentSizer.GetPreferredSize(
                        TempComp, nPanelWidth);
                nPanelHeight += Size.height;
                // Each label adds its own height plus the final nInsetHeight, not the fixed top
                // inset of 5. With two labels nInsetHeight ends at 15, so labels of height 20 and
                // 16 give 20 + 15 + 16 + 15 = 66.
                nPanelHeight += nInsetHeight;
            }
        }

        // Some more initialization
        PathPanel1.setPreferredSize(new Dimension(nPanelWidth, nPanelHeight));

        return PathPanel1;
    }

    /**
     * Method GetReportJobs
     *
     * @param aMeasJobs
     * @param nList
     * @return the given meas jobs unchanged
     */
    @Override
    protected MeasPointInfo[] GetReportJobs(MeasPointInfo[] aMeasJobs, int nList) {
        return aMeasJobs;
    }

    /**
     * Method IsPakeBreakAllowed
     *
     * @return
     */
    @Override
    protected boolean IsPakeBreakAllowed() {
        // Page breaks follow the page makeup flag, which new elements set to true.
        return GetContext().isPageMakeup();
    }

    /**
     * Method CreateTableBuilder
     *
     * @param Context
     * @return creates the builder class for this compliant list
     */
    @Override
    protected ReportTableBuilder CreateTableBuilder(TemplateElement Context) {
        // The builder is kept so that IsEmpty and the statistics panel read the lines of the same
        // build.
        ListBuilder = new CompliantListBuilder(getLocale(),
                (CompliantElement) Context, Histories);

        return ListBuilder;
    }

    /**
     * Method GetDummyImageLocation
     *
     * @return the location of the image, referenced by this table
     */
    @Override
    protected String GetDummyImageLocation() {
        return "images/webomt/template/compliant_element.gif";
    }

    /**
     * Method CreateStatsPanel
     *
     * @param Stats
     * @return
     */
    @Override
    protected JPanel CreateStatsPanel(ElementStats Stats) {
        // This relies on CreateTableBuilder having run first, since ListBuilder is only set there.
        CompliantElement Element = (CompliantElement) GetContext();

        // Create the general panel
        return ListBuilder.GetSummaryPanel(GetTimeRange(Element.getMFilter()));
    }

    // The selection of routes have to be done in the filter dialog,
    // so also the selection of meas times. But this will not work
    // without an initial route selection. So we do the times selection
    // only after a route is selected.

    /**
     * Method RequestMeasTimes
     */
    private void RequestMeasTimes() {
        // Get route from filter, if one selected
        RouteInfo[] SelectedRoutes = FilterDlg.GetSelectedRouteInfos();
        // The index stays -1 when no route is selected, so no server request is made.
        int nSelectedIndex = -1;

        // Since we already selected one route
        if ((SelectedRoutes != null) &&
                (SelectedRoutes.length > 0)) {
            // The user picks one of the routes selected in the filter, and times are requested for
            // that route only.
            String[] aszRouteNames = new String[SelectedRoutes.length];

            for (int nRoute = 0; nRoute < SelectedRoutes.length; nRoute++) {
                aszRouteNames[nRoute] = SelectedRoutes[nRoute].getName();
            }

            // Show meas point information chooser
            MeasPointInfoChooser Chooser = new MeasPointInfoChooser(FilterDlg,
                    aszRouteNames, szRouteSelectionTitle);

            // Get final selection
            nSelectedIndex = Chooser.GetSelectedIndex();
        }

        if (nSelectedIndex > -1) {
            // Proceed if not cancelled
            try {
                // Get available measure times
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                int[] anMeasTimes =
                        ReportCom.GetUploadReportTimeInfo(SelectedRoutes[nSelectedIndex].getId());

                if ((anMeasTimes != null) &&
                        (anMeasTimes.length > 0)) {
                    // Transform to vector
                    Vector Times = new Vector();

                    // Add formated times
                    for (int nCount = 0; nCount < anMeasTimes.length; nCount++) {
                        // The server values are seconds and are scaled to milliseconds for
                        // formatting. The long literal keeps the product from overflowing int,
                        // which would already happen at 3,000,000 seconds.
                        Times.add(DateTimeFormator.GetDateAndTime(anMeasTimes[nCount] * 1000L));
                    }

                    // Let user select measuring time
                    ListChoice TimesList = new ListChoice(FilterDlg, Times,
                            szTitleMeasTime, StandardTexts.GetText(StandardTexts.CLOSE));
                    // The time list opens 50 pixels right of and below the filter dialog, at 300
                    // by 200.
                    TimesList.setBounds(FilterDlg.getLocation().x + 50,
                            FilterDlg.getLocation().y + 50, 300, 200);
                    TimesList.setVisible(true);

                    int nSelectedTime = TimesList.getSelectedIndex();

                    // Only an index within the times array is applied. Anything else leaves the
                    // filter times unchanged.
                    if ((nSelectedTime >= 0) &&
                            (nSelectedTime < anMeasTimes.length)) {
                        if (szLastAC.equals("CHOOSE_START_TIME")) {
                            FilterDlg.SetStartTime(anMeasTimes[nSelectedTime]);
                        } else if (szLastAC.equals("CHOOSE_END_TIME")) {
                            FilterDlg.SetEndTime(anMeasTimes[nSelectedTime]);
                        } else if (szLastAC.equals("CHOOSE_TIME_STAMP")) {
                            // A time stamp choice is stored as the start time.
                            FilterDlg.SetStartTime(anMeasTimes[nSelectedTime]);
                        }
                    }
                } else {
                    // No meas times found
                    FilterDlg.ShowErrorNoMeasTimesDialog();
                }
            } catch (NullPointerException Exc) {
                // Ignored
            } // End try/catch
            // Error while getting meas times
            catch (Exception Exc) {
                // Java requires the NullPointerException catch above this one. Every other
                // failure, including those from the server call, is reported over the filter
                // dialog.
                SrvComExceptionHandler.HandleSrvComException(FilterDlg, Exc);
            }
        } // End if
    }

}
