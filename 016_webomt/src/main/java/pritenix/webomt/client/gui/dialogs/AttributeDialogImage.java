package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel;
import pritenix.webomt.client.gui.dialogs.panes.ImageSourcePane;
import pritenix.webomt.client.gui.dialogs.panes.ViewPanel;
import pritenix.webomt.client.help.HelpSupport;

/** Dialog for editing the image element properties. */
public class AttributeDialogImage extends BasicDialog {

    /** Pane with image source parameters */
    private ImageSourcePane ImgSource;

    /** Pane with image border properties */
    private BorderStylePanel BorStylePanel;

    /** Pane with image view properties */
    private ViewPanel ViewPanelObj;

    /** Separated border of the pane with image source properties */
    private TitledBorder SourcePanelBorder;

    /** Separated border of the pane with image border properties */
    private TitledBorder BorderPanelBorder;

    /** Separated border of the pane with image view properties */
    private TitledBorder ViewPanelBorder;

    /** Language resource string for this dialog */
    private static final String LANG_RESOURCE = "language/webomt/AttributeDialogImageBundle";

    /** Constructor, using a JFrame as parent window */
    public AttributeDialogImage(JFrame ParentFrame) {
        // Init reads SourcePanelBorder, BorderPanelBorder and ViewPanelBorder, which are only
        // assigned inside AddComponentsToMainPanel. It must therefore run after the panels are
        // built, or InitLanguage throws a NullPointerException.
        super(ParentFrame);
        Init();
    }

    /** Constructor, using a JDialog as parent window */
    public AttributeDialogImage(JDialog ParentDialog) {
        super(ParentDialog);
        Init();
    }

    /** Add an ActionListener to the components
     *  of the dialog.
     */
    @Override
	public void AddActionListener(
            ActionListener ActList) {
        // Only the image source pane gets the listener. The border and view panes are left to the
        // caller through their getters. A null listener is passed to super but skipped here.
        super.AddActionListener(ActList);
        if (ActList != null) {
            ImgSource.AddActionListener(ActList);
        }
    }

    /** Called to handle changes of the locale setting of
     * the dialog. Sets the new language resources, if
     * available.
     */
    @Override
	public void LocaleHasChanged(
            Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        // A null locale leaves the current texts in place. Otherwise every title is read again
        // from the bundle for the new locale.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /** Return the pane showing the image source */
    public ImageSourcePane GetImageSourcePane() {
        return ImgSource;
    }

    /** Return the pane showing the image border properties */
    public BorderStylePanel GetBorderPropsPane() {
        return BorStylePanel;
    }

    public ViewPanel GetViewPanel() {
        return ViewPanelObj;
    }

    public void SetViewPanelVisible(boolean bVisible) {
        // This hides the titled wrapper panel around the view pane, not just the pane, so the
        // "View" frame disappears with it. It must not be called before AddComponentsToMainPanel
        // has created ViewPanelObj.
        ViewPanelObj.getParent().setVisible(bVisible);
    }


    /** Initialize the main content panel holding
     * the controls defined by the concrete dialog class
     */
    @Override
	protected void AddComponentsToMainPanel(
            JPanel MainPanel) {
        JPanel SourcePanel, BorderPanel, GraphicPanel;
        // Two-column grid. The source panel fills row 0 across both columns. Border and view sit
        // side by side in row 1.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        // weighty 1 here and 0 in row 1 means all extra height goes to the source panel.
        GbConstraints.weighty = 1;
        // The same constraints object is reused for every cell. GridBagLayout.setConstraints
        // copies it, so later changes don't affect cells already set.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        // Bottom 6 here plus top 6 in row 1 gives the same 12-pixel gap used at the outer edges.
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        SourcePanel = CreateSourcePanel();
        MainLayout.setConstraints(SourcePanel, GbConstraints);
        MainPanel.add(SourcePanel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        BorderPanel = CreateBorderPanel();
        MainLayout.setConstraints(BorderPanel, GbConstraints);
        MainPanel.add(BorderPanel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        // Left inset is 0 because the border panel's right inset of 12 already separates the two
        // panes.
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GraphicPanel = CreateViewPanel();
        MainLayout.setConstraints(GraphicPanel, GbConstraints);
        MainPanel.add(GraphicPanel);
    }

    /** Internal method used by the constructors for initialization tasks */
    private void Init() {
        // Texts must be set before pack() so the packed size fits the translated labels and
        // titles.
        InitLanguage(Locale.getDefault());
        SetHeaderVisible(false);   // The header isn't used at the
                                   // moment.
        setResizable(false);
        pack();

        // Add context sensitive online help to the widgets
        JButton HelpButton = GetHelpButtonInstance();
        // "image_properties" is the help key; it must match an entry known to HelpSupport.
        HelpSupport.AddHelp(this, HelpButton, "image_properties");
    }

    /** Initialize all language dependently defined entries. */
    private void InitLanguage(
            Locale LangLocale) {

        // Adjust the swing stock components
        setLocale(LangLocale);

        // Select the corresponding resource bundle for that locale
        ResourceBundle TextBundle = null;
        // A missing bundle is only logged. TextBundle then stays null and is still passed to every
        // GetText call below.
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            // MainLogger may be null, so logging is skipped rather than failing.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // Set the text for the controls
        setTitle(LanguageLoader.GetText(TextBundle, "title.main", "Image properties"));
        SourcePanelBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.border.source",
                                           "Source"));
        BorderPanelBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.border.border",
                                           "Border"));
        ViewPanelBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.border.view",
                                         "View"));
    }

    /** Build the pane showing the source of the image. */
    private JPanel CreateSourcePanel() {
        JPanel SourcePanel;
        GridBagLayout MainLayout;
        GridBagConstraints GbConstraints;

        // Create the panel with it's header
        SourcePanel = new JPanel();
        // Created with an empty title and kept in a field so InitLanguage can retitle it on every
        // locale change without rebuilding the panel.
        SourcePanelBorder = new TitledBorder("");
        SourcePanel.setBorder(SourcePanelBorder);
        MainLayout = new GridBagLayout();
        GbConstraints = new GridBagConstraints();
        SourcePanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        // Add the pane to the content screen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        ImgSource = new ImageSourcePane();
        ImgSource.SetResizeParentWindow(true);
        MainLayout.setConstraints(ImgSource, GbConstraints);
        SourcePanel.add(ImgSource);

        return SourcePanel;
    }

    /** Build the pane containing all controls
     * for editing the image border.
     */
    private JPanel CreateBorderPanel() {
        JPanel BorderPanel;
        GridBagLayout MainLayout;
        GridBagConstraints GbConstraints;

        // Create the panel with it's header
        BorderPanel = new JPanel();
        BorderPanelBorder = new TitledBorder("");
        BorderPanel.setBorder(BorderPanelBorder);
        MainLayout = new GridBagLayout();
        GbConstraints = new GridBagConstraints();
        BorderPanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        // Add the pane to the content screen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        BorStylePanel = new BorderStylePanel();
        MainLayout.setConstraints(BorStylePanel,
                                  GbConstraints);
        BorderPanel.add(BorStylePanel);

        return BorderPanel;
    }

    /** Build the pane containing all controls
     * for the image view settings.
     */
    private JPanel CreateViewPanel() {
        JPanel ViewPanel;
        GridBagLayout MainLayout;
        GridBagConstraints GbConstraints;

        // Create the panel with it's header
        ViewPanel = new JPanel();
        // Kept in a field like the other two borders so InitLanguage can set the localized title.
        ViewPanelBorder = new TitledBorder("");
        ViewPanel.setBorder(ViewPanelBorder);
        MainLayout = new GridBagLayout();
        GbConstraints = new GridBagConstraints();
        ViewPanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        // Add the pane to the content screen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        ViewPanelObj = new ViewPanel();
        ViewPanelObj.SetLineBreakVisible(false);
        MainLayout.setConstraints(ViewPanelObj, GbConstraints);
        ViewPanel.add(ViewPanelObj);

        return ViewPanel;
    }
}
