/*
 * Lets the user edit a diagram's GraphDisplaySettings across five tabs: line style, inscription,
 * colour, reference spectrum and general options. SetDisplaySettings keeps one settings object,
 * using a factory default in place of null, and hands it to all five tab panels.
 * GetDisplaySettings reads the panels' values back and copies selected fields into that same
 * object before returning it. Init sets a default object right after the tabs are built, so
 * GetDisplaySettings has a target even if SetDisplaySettings is never called from outside. The
 * indices used for tab titles and for enabling the reference and general tabs follow the order of
 * the addTab calls.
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
import pritenix.webomt.client.gui.dialogs.panes.DiagramColorPanel;
import pritenix.webomt.client.gui.dialogs.panes.DiagramGeneralPanel;
import pritenix.webomt.client.gui.dialogs.panes.DiagramInscriptionPanel;
import pritenix.webomt.client.gui.dialogs.panes.DiagramLineStylePanel;
import pritenix.webomt.client.gui.dialogs.panes.DiagramReferenceSpectrumPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;

public class ReportElementDiagramViewDialog extends BasicDialog{
    //
    // ------
    // Public:
    // ------
    //
    
    /** Default constructor, constructs the dialog.
     * 
     *  @param ParentDialog Parent JDialog.
     */
    public ReportElementDiagramViewDialog(JDialog ParentDialog){
        // Init needs Pane and all five panels to exist already, because InitLanguage titles the
        // tabs and SetDisplaySettings reaches every panel.
        super(ParentDialog);
    
        Init();
    }
    
    public void SetDisplaySettings(GraphDisplaySettings Settings){
        // A null argument is replaced by the factory default, so DSettings is not null after this
        // call. A non-null argument is kept by reference, not copied.
        if (Settings == null)
            DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
        else
            DSettings = Settings;
        
        // All five panels get the same object, so the values they first show come from one source.
        LineStylePanel.SetDisplaySettings(DSettings);
        ColorPanel.SetDisplaySettings(DSettings);
        InscriptionPanel.SetDisplaySettings(DSettings);
        GeneralPanel.SetDisplaySettings(DSettings);
        RefPanel.SetDisplaySettings(DSettings);
    }
    
    public GraphDisplaySettings GetDisplaySettings(){
        // Each panel returns its own settings, and only the fields listed below are copied into
        // DSettings. Any other field keeps the value it had when SetDisplaySettings ran.
        GraphDisplaySettings LineStyleSettings = LineStylePanel.GetDisplaySettings();
        GraphDisplaySettings ColorSettings = ColorPanel.GetDisplaySettings();
        GraphDisplaySettings InscriptionSettings = InscriptionPanel.GetDisplaySettings();
        GraphDisplaySettings GeneralSettings = GeneralPanel.GetDisplaySettings();
        RefPanel.GetDisplaySettings();
        
        // The line style panel supplies the time, spectrum and 3D styles; from the colour panel
        // only the left Y axis curve colours are taken.
        DSettings.setLinestyleTime(LineStyleSettings.getLinestyleTime());
        DSettings.setLinestyleSpectrum(LineStyleSettings.getLinestyleSpectrum());
        DSettings.setLinestyle3D(LineStyleSettings.getLinestyle3D());
        
        DSettings.setCurveColorsLeftYAxis(ColorSettings.getCurveColorsLeftYAxis());
        
        // The header, X axis, left Y axis and right Y axis each carry a text and a show flag,
        // copied in pairs.
        DSettings.setHeaderText(InscriptionSettings.getHeaderText());
        DSettings.setShowHeaderText(InscriptionSettings.isShowHeaderText());
        DSettings.setXAxisInscription(InscriptionSettings.getXAxisInscription());
        DSettings.setShowXAxisInscription(InscriptionSettings.isShowXAxisInscription());
        DSettings.setLeftYAxisInscription(InscriptionSettings.getLeftYAxisInscription());
        DSettings.setShowLeftYAxisInscription(InscriptionSettings.isShowLeftYAxisInscription());
        DSettings.setRightYAxisInscription(InscriptionSettings.getRightYAxisInscription());
        DSettings.setShowRightYAxisInscription(InscriptionSettings.isShowRightYAxisInscription());
        
        // From the general panel, the main cursor, the alarm info and the two reference-spectrum
        // display flags are copied.
        DSettings.setActivateMainCursor(GeneralSettings.isActivateMainCursor());
        DSettings.setShowAlarmInfo(GeneralSettings.isShowAlarmInfo());
        DSettings.setShowReferenceSpectrum(GeneralSettings.isShowReferenceSpectrum());
        DSettings.setShowOnlyReferenceSpectrum(GeneralSettings.isShowOnlyReferenceSpectrum());
        
        // The returned object is DSettings itself, so a caller that passed its own settings to
        // SetDisplaySettings sees them changed in place.
        return DSettings;
    }

	/**
     * Adds help support to the GUI.
     * 
     * @param szMapID   The ID of the map file to be used by the help system.
     */
    public void AddHelpSupport(String szMapID){
        JButton HelpButton = GetHelpButtonInstance();

        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }

    public void SetReferenceEnabled(boolean bEnable){
        // Index 3 is the Reference tab in the addTab order of AddComponentsToMainPanel.
        Pane.setEnabledAt(3, bEnable);
    }
    
    public void SetGeneralEnabled(boolean bEnable){
        // Index 4 is the General tab, the last one added.
        Pane.setEnabledAt(4, bEnable);
    }
    
    //
    // ------
    // Protected:
    // ------
    //
    /** Called when adding the dialog components.
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel){
        // The tabbed pane fills the whole main panel with no margin; the wrapper panel of each tab
        // supplies the 12-pixel spacing.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
    
        MainPanel.setLayout(MainLayout);
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        // Tabs start with empty titles, and InitLanguage sets them by index 0 to 4. Reordering
        // these calls also changes which tab SetReferenceEnabled and SetGeneralEnabled affect.
        Pane = new JTabbedPane();

        Pane.addTab("", CreateLineStylePanel());
        Pane.addTab("", CreateInscriptionPanel());
        Pane.addTab("", CreateColorPanel());
        Pane.addTab("", CreateReferencePanel());
        Pane.addTab("", CreateGeneralPanel());
        
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }
    //
    // ------
    // Private:
    // ------
    //
    private GraphDisplaySettings DSettings;
    /**
     * Pane holds the five tabs. The panel fields below are assigned by the Create methods while
     * the tabs are built, and are read by the settings methods.
     */
    private JTabbedPane Pane;
    
    private DiagramLineStylePanel LineStylePanel;
    private DiagramColorPanel ColorPanel;
    private DiagramInscriptionPanel InscriptionPanel;
    private DiagramGeneralPanel GeneralPanel;
    private DiagramReferenceSpectrumPanel RefPanel;
    /** Resource with texts for different languages.*/
    private final static String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
    
    /**
     * pack runs after the titles are set, so the computed size includes them; the default settings
     * are applied last, once every panel exists.
     */
    private void Init(){
        SetHeaderVisible(false);
        setResizable(true);
        InitLanguage(Locale.getDefault());
        pack();
        SetDisplaySettings(null);
    }

    private void InitLanguage(Locale LangLocale){
        setLocale(LangLocale);
        
        // If the bundle cannot be loaded, the warning is logged and TextBundle stays null. Every
        // GetText call still gets an English default text.
        ResourceBundle TextBundle = null;
        try{
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc){
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.diagramview", "Diagram View"));
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_display_style", "Display Style"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_inscription", "Inscription"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_color", "Color"));
        Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_ref", "Reference"));
        Pane.setTitleAt(4, LanguageLoader.GetText(TextBundle, "label.tab_general", "General"));
    }

    /**
     * Each Create method wraps one editor panel in its own GridBagLayout panel with 12-pixel
     * margins, filling the space and anchored to the top left. It stores the editor in a field for
     * later use.
     */
    private JPanel CreateLineStylePanel(){
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ReturnPanel = new JPanel(MainLayout);
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        
        LineStylePanel = new DiagramLineStylePanel();
        MainLayout.setConstraints(LineStylePanel, GbConstraints);
        
        ReturnPanel.add(LineStylePanel);
        
        return ReturnPanel;
    }
    
    /**
     * The colour editor is wrapped the same way as the line style editor, and it becomes tab index
     * 2.
     */
    private JPanel CreateColorPanel(){
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ReturnPanel = new JPanel(MainLayout);
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        
        ColorPanel = new DiagramColorPanel(true);
        MainLayout.setConstraints(ColorPanel, GbConstraints);
        
        ReturnPanel.add(ColorPanel);
        
        return ReturnPanel;
    }
    
    private JPanel CreateInscriptionPanel(){
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ReturnPanel = new JPanel(MainLayout);
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        
        InscriptionPanel = new DiagramInscriptionPanel();
        
        MainLayout.setConstraints(InscriptionPanel, GbConstraints);
        
        ReturnPanel.add(InscriptionPanel);
        
        return ReturnPanel;
    }
    
    /**
     * Built last in AddComponentsToMainPanel, so its wrapper is tab index 4, which
     * SetGeneralEnabled toggles.
     */
    private JPanel CreateGeneralPanel(){
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ReturnPanel = new JPanel(MainLayout);
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        
        GeneralPanel = new DiagramGeneralPanel();
        
        MainLayout.setConstraints(GeneralPanel, GbConstraints);
        
        ReturnPanel.add(GeneralPanel);
        
        return ReturnPanel;
    }
    
    /**
     * Added fourth, so its wrapper is tab index 3, which SetReferenceEnabled toggles.
     */
    private JPanel CreateReferencePanel(){
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ReturnPanel = new JPanel(MainLayout);
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        
        RefPanel = new DiagramReferenceSpectrumPanel();
        
        MainLayout.setConstraints(RefPanel, GbConstraints);
        
        ReturnPanel.add(RefPanel);
        
        return ReturnPanel;
    }
}
