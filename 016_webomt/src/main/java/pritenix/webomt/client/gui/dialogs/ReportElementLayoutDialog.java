package pritenix.webomt.client.gui.dialogs;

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
import pritenix.webomt.client.gui.dialogs.panes.BorderPropertiesPanel;
import pritenix.webomt.client.gui.dialogs.panes.FontPropertiesPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.report.template.element.TemplateElement;

/**
 * A dialog to set the layout for a template element.
 */
public class ReportElementLayoutDialog extends BasicDialog
{

    /** The main panel. */
    private JTabbedPane Pane;

    /** The font property panel. */
    private FontPropertiesPanel FontPropPanel;

    /** The border property panel. */
    private BorderPropertiesPanel   BorderPropPanel;

    /** The language resource string for this dialog. */
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    /**
     * Creates a new instance of ReportElementLayoutDialog.
     *
     * @param ParentDialog the parent dialog
     */
    public ReportElementLayoutDialog(JDialog ParentDialog)
    {
        // Init needs Pane, BorderPropPanel and FontPropPanel to exist already. They are only
        // assigned in AddComponentsToMainPanel and the two Create helpers.
        super(ParentDialog);

        Init();
    }

    /**
     * Creates a new instance of ReportElementLayoutDialog.
     *
     * @param ParentFrame the parent frame
     * @param Context the TemplateElement to edit
     */
    public ReportElementLayoutDialog(JFrame ParentFrame, TemplateElement Context)
    {
        super(ParentFrame);

        Init();
        // Loads the element's current settings into both tabs. The constructor without a context
        // skips this and leaves the panels as they were built.
        BorderPropPanel.Init(Context);
        FontPropPanel.Init(Context);
    }

    /**
     * Creates a new instance of ReportElementLayoutDialog.
     *
     * @param ParentDialog the parent dialog
     * @param Context the TemplateElement to edit
     */
    public ReportElementLayoutDialog(JDialog ParentDialog, TemplateElement Context)
    {
        super(ParentDialog);

        Init();
        BorderPropPanel.Init(Context);
        FontPropPanel.Init(Context);
    }

    /**
     * Save the layout.
     *
     * @param Context the TemplateElement to edit
     */
    public void SaveLayout(TemplateElement Context)
    {
        // Writes both tabs back into Context. The dialog keeps no reference to the element, so the
        // caller must pass the same one again.
        BorderPropPanel.SaveSettings(Context);
        FontPropPanel.SaveSettings(Context);
    }

    /**
     * Shows or hides the color chooser to choose the color for a minor header.
     *
     * @param bVisible <code>true</code> if the color chooser should be visible, otherwise <code>false</code>
     */
    public void SetMinorHeaderColorVisible(boolean bVisible)
    {
        FontPropPanel.SetMinorHeaderColorVisible(bVisible);
    }

    /**
     * Shows or hides the color chooser to choose the color for a major header.
     *
     * @param bVisible <code>true</code> if the color chooser should be visible, otherwise <code>false</code>
     */
    public void SetMajorHeaderColorVisible(boolean bVisible)
    {
        FontPropPanel.SetMajorHeaderColorVisible(bVisible);
    }

    /**
     * Shows or hides the head zone color chooser.
     *
     * @param bVisible <code>true</code> if the color chooser should be visible, otherwise <code>false</code>
     */
    public void SetHeadZoneVisible(boolean bVisible)
    {
        BorderPropPanel.SetHeadZoneVisible(bVisible);
    }

    /**
     * Sets the given integer value for the field.
     *
     * @param nField the type of field
     * @param nValue the value of the field to set
     */
    public void SetIntegerField(int nField, int nValue)
    {
        // Codes 120 to 122 go to the border tab and 201 to 203 to the font tab. The code is passed
        // on unchanged so the panel can tell its fields apart.
        switch(nField)
        {
            case DialogConstants.FIELD_TABLE_STYLE_HEADER_LINES:
                BorderPropPanel.SetIntegerField(nField, nValue);
                break;

            case DialogConstants.FIELD_TABLE_STYLE_GRID_LINES:
                BorderPropPanel.SetIntegerField(nField, nValue);
                break;

            case DialogConstants.FIELD_TABLE_STYLE_BORDER_LINES:
                BorderPropPanel.SetIntegerField(nField, nValue);
                break;

            case DialogConstants.FIELD_FONT_STYLE:
                FontPropPanel.SetIntegerFeld(nField, nValue);
                break;

            case DialogConstants.FIELD_FONT_SIZE:
                FontPropPanel.SetIntegerFeld(nField, nValue);
                break;

            case DialogConstants.FIELD_FONT_COLOR:
                FontPropPanel.SetIntegerFeld(nField, nValue);
                break;

            // An unknown code is only printed to standard output and nothing is thrown.
            // GetIntegerField throws for the same input.
            default:
                System.out.println("err SetIntegerFields(): " +nField);
        }
    }

    /**
     * Sets the given text for the field.
     *
     * @param nField the type of field
     * @param szText the text of the field to set
     */
    public void SetTextField(int nField, String szText)
    {
        // Null is rejected before the code is checked, so a null text throws even for an
        // unsupported code.
        if(szText == null)
            throw new NullPointerException("ReportElementLayoutDialog.SetTextField(): field text null");

        switch(nField)
        {
            // Code 200 is the only text field, and it lives on the font tab.
            case DialogConstants.FIELD_FONT_TYPE:
                FontPropPanel.SetTextField(nField, szText);
                break;

            default:
                System.out.println("err SetTextField(): " +nField);
        }
    }

    /**
     * Returns the value of the specified integer field.
     *
     * @param nField the type of field
     * @return the int value for this type of field
     * @throws IllegalArgumentException if the field type is not supported
     */
    public int GetIntegerField(int nField)
    {
        // Unsupported codes throw instead of returning this 0. A 0 result therefore always comes
        // from a panel.
        int nValue = 0;

        switch(nField)
        {
            case DialogConstants.FIELD_TABLE_STYLE_HEADER_LINES:
                nValue = BorderPropPanel.GetIntegerField(nField);
                break;

            case DialogConstants.FIELD_TABLE_STYLE_GRID_LINES:
                nValue = BorderPropPanel.GetIntegerField(nField);
                break;

            case DialogConstants.FIELD_TABLE_STYLE_BORDER_LINES:
                nValue = BorderPropPanel.GetIntegerField(nField);
                break;

            case DialogConstants.FIELD_FONT_STYLE:
                nValue = FontPropPanel.GetIntegerField(nField);
                break;

            case DialogConstants.FIELD_FONT_SIZE:
                nValue = FontPropPanel.GetIntegerField(nField);
                break;

            case DialogConstants.FIELD_FONT_COLOR:
                nValue = FontPropPanel.GetIntegerField(nField);
                break;

            default:
                throw new IllegalArgumentException("ReportElementLayoutDialog.GetIntegerFields(): unsupported field type");
        }

        return nValue;
    }

    /**
     * Returns the value of the specified string field.
     *
     * @param nField the type of field
     * @return the String for this type of field
     * @throws IllegalArgumentException if the field type is not supported
     */
    public String GetTextField(int nField)
    {
        // Unsupported codes throw, so a null result can only come from the font panel.
        String szText = null;

        switch(nField)
        {
            case DialogConstants.FIELD_FONT_TYPE:
                szText = FontPropPanel.GetTextField(nField);
                break;

            default:
                throw new IllegalArgumentException("ReportElementLayoutDialog.GetTextField(): unsupported field type");
        }

        return szText;
    }

    /**
     * Add help support
     *
     * @param szMapID name of helppage for this dialog
     */
    public void AddHelpSupport (String szMapID)
    {
        // The help page is attached to this dialog's own help button.
        JButton HelpButton = this.GetHelpButtonInstance ();
	HelpSupport.AddHelp(this, HelpButton, szMapID);
    }

    /**
     * Adds the components to the main panel.
     *
     * @param MainPanel the main panel
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // panel layout organizer
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        // fill the remaining space in both directions
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // These weights replace the zero weights set just above. A weight of 1.0 lets the tab pane
        // take all extra space when the dialog is resized.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;

        // The tabs start with empty titles and InitLanguage fills them by index. Font must stay at
        // index 0 and Border at index 1, or the titles must move with them.
        Pane = new JTabbedPane();
        Pane.addTab("", CreateFontPropPanel());
        Pane.addTab("", CreateBorderPanel());
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }

    /**
     * Does all kind of initialisation.
     */
    private void Init()
    {
        // Resizing is allowed because the tab pane and both panels are set to grow with the
        // dialog.
        SetHeaderVisible(false);
        setResizable(true);

        // Texts are set before pack(), so the localized title and tab labels count toward the
        // packed size.
        InitLanguage(Locale.getDefault());

        pack();
    }

    /**
     * Initialize language.
     *
     * @param LangLocale locale
     */
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);

        // TextBundle stays null when no bundle is found, and the lookups below still run with it.
        // Each lookup gives a key and the English text to use by default.
        ResourceBundle TextBundle = null;

        // add GUI labels
        try
        {
            // Get the text resources
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // If language is not available then log a warn and continue with
            // default strings
            if(Main.MainLogger != null)
                if(Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.layout", "Layout properties"));

        // Indexes 0 and 1 match the order of the addTab calls in AddComponentsToMainPanel.
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_font", "Font"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_border", "Border"));
    }

    /**
     * Creates the border panel.
     *
     * @return the border panel
     */
    private JPanel CreateBorderPanel()
    {
        JPanel LayoutPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        LayoutPanel.setLayout(MainLayout);

        // fill the remaining space in both directions
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        // Leaves a 12-pixel margin around the property panel inside its tab. The tab pane itself
        // has no margin.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;

        BorderPropPanel = new BorderPropertiesPanel();
        MainLayout.setConstraints(BorderPropPanel, GbConstraints);
        LayoutPanel.add(BorderPropPanel);

        return LayoutPanel;
    }

    /**
     * Creates the font property panel.
     * 
     * @return the font property panel
     */
    private JPanel CreateFontPropPanel()
    {
        JPanel LayoutPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        LayoutPanel.setLayout(MainLayout);

        // fill the remaining space in both directions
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

        FontPropPanel = new FontPropertiesPanel();
        MainLayout.setConstraints(FontPropPanel, GbConstraints);
        LayoutPanel.add(FontPropPanel);

        return LayoutPanel;
    }
}
