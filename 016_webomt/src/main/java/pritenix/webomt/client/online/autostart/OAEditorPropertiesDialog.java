/*
 * Lets the user edit the paper width and height in pixels, the background color and a fit-to-size
 * flag of an online autostart context. Either constructor rejects a null context or one without
 * page settings, stores it and calls Init. Init reads the controls that AddComponentsToMainPanel
 * creates, so that method must have run before Init. Init translates the texts, copies the
 * context's current values into the controls and packs the dialog. Nothing is written back while
 * the user edits; the context changes only when a caller invokes SaveSettings, so closing without
 * that call leaves it as it was.
 */
package pritenix.webomt.client.online.autostart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.color.ColorChooserButton;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.online.OnlineAutoStart;

/**
 * Contains the dialog to edit properties of the online autostart desktop.
 */
public class OAEditorPropertiesDialog extends BasicDialog
{
    /**
     * This class should't be instantiated incorrectly!
     * @param dtParentFrame The parent frame.
     * @param refContext The context of the online autostart.
     */
    public OAEditorPropertiesDialog(JFrame dtParentFrame, OnlineAutoStart refContext)
    {
        // The superclass constructor must run first; the checks below can only follow it.
        super(dtParentFrame);
        
        // Both checks run before the context is stored, so a rejected dialog never holds a
        // context.
        if (refContext == null)
        {
            throw new IllegalArgumentException(this.getClass().getName() + 
                    " Online auto start context is null!");
        }
        
        // Init and SaveSettings call getPSettings() without checking it, so a context without page
        // settings is refused here rather than failing later.
        if (refContext.getPSettings() == null)
        {
            throw new IllegalArgumentException(this.getClass().getName() + 
                    " Online auto start page settings is null!");
        }

        // Must be assigned before Init, which reads the page settings and colors through this
        // field.
        this.Context = refContext;
        
        Init();
    }
    
    /**
     * This class should't be instantiated incorrectly!
     * @param dtParentDialog The parent dialog.
     * @param refContext The context of the online autostart.
     */
    public OAEditorPropertiesDialog(JDialog dtParentDialog, OnlineAutoStart refContext)
    {
        // Same checks and order as the frame constructor, for a dialog parent.
        super(dtParentDialog);
        
        if (refContext == null)
        {
            throw new IllegalArgumentException(this.getClass().getName() + 
                    " Online auto start context is null!");
        }
        
        if (refContext.getPSettings() == null)
        {
            throw new IllegalArgumentException(this.getClass().getName() + 
                    " Online auto start page settings is null!");
        }

        this.Context = refContext;
        
        Init();
    }
    
    /**
     * Save the selected settings to the online autostart context.
     */
    public void SaveSettings()
    {
        // The cast holds because both spinner models are built from int arguments and so hold
        // Integer values.
        int nWidth = ((Integer) SpinnerWidth.getValue()).intValue();
        int nHeight = ((Integer) SpinnerHeight.getValue()).intValue();
        Context.getPSettings().setPaperWidth(nWidth);
        Context.getPSettings().setPaperHeight(nHeight);
        // getRGB packs the color as one int with alpha in the top byte; Init turns it back with
        // new Color(int), which treats the color as opaque.
        Context.setBGColor(BGColorButton.GetColor().getRGB());
        Context.setFitToSize(FitToSizeBox.isSelected());
    }
    
    /**
     * Add the user definable components to the creating dialog.
     * @param dtMainPanel The parent panel where should be added the components. 
     */
    protected void AddComponentsToMainPanel(JPanel dtMainPanel)
    {
        // Grid used: rows 0 and 1 hold label, spinner and unit label in columns 0 to 2; row 2
        // holds the checkbox, row 3 the separator and row 4 the color label and button. Outer
        // edges get insets of 12 and inner gaps 6. One constraints object is reused, so every
        // field is set again for each component.
        GridBagLayout dtMainLayout = new GridBagLayout();
        GridBagConstraints dtGbConstraints = new GridBagConstraints();
        dtMainPanel.setLayout(dtMainLayout);
        
        // Label for width spinner.
        dtGbConstraints.gridx = 0;
        dtGbConstraints.gridy = 0;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 12;
        dtGbConstraints.insets.left = 12;
        dtGbConstraints.insets.bottom = 6;
        dtGbConstraints.insets.right = 6;
        dtGbConstraints.fill = GridBagConstraints.NONE;
        dtGbConstraints.anchor = GridBagConstraints.EAST;
        LabelWidth = new JLabel();
        LabelWidth.setHorizontalAlignment(SwingConstants.RIGHT);
        // GridBagLayout copies the constraints when they are registered. The plain add that
        // follows passes no constraints, so the stored ones stay in place; registering first is
        // what positions each component.
        dtMainLayout.addLayoutComponent(LabelWidth, dtGbConstraints);
        dtMainPanel.add(LabelWidth);
        
        // Label for height spinner.
        dtGbConstraints.gridx = 0;
        dtGbConstraints.gridy = 1;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 6;
        dtGbConstraints.insets.left = 12;
        dtGbConstraints.insets.bottom = 12;
        dtGbConstraints.insets.right = 6;
        dtGbConstraints.fill = GridBagConstraints.NONE;
        dtGbConstraints.anchor = GridBagConstraints.EAST;
        LabelHeight = new JLabel();
        LabelHeight.setHorizontalAlignment(SwingConstants.RIGHT);
        dtMainLayout.addLayoutComponent(LabelHeight, dtGbConstraints);
        dtMainPanel.add(LabelHeight);
        
        // Get maximum bounds of editor.
        java.awt.Dimension dtSceenDim = this.getToolkit().getScreenSize();
        // The spinner maxima are the screen size in pixels at the time the dialog is built; on a
        // 1920x1080 screen the width ranges from 1 to 1920 and the height from 1 to 1080.
        int nMaxWidth = dtSceenDim.width;
        int nMaxHeight = dtSceenDim.height;
        
        // Spinner for width.
        dtGbConstraints.gridx = 1;
        dtGbConstraints.gridy = 0;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 12;
        dtGbConstraints.insets.left = 6;
        dtGbConstraints.insets.bottom = 6;
        dtGbConstraints.insets.right = 6;
        dtGbConstraints.fill = GridBagConstraints.BOTH;
        dtGbConstraints.anchor = GridBagConstraints.WEST;
        // The initial value 100 is only a placeholder; Init replaces it with the paper width. The
        // step of 10 is what each arrow click adds or removes.
        SpinnerNumberModel dtModelWidth = new SpinnerNumberModel(
            100, // Initial value
            1,   // Min
            nMaxWidth, // Max
            10); // Step
        SpinnerWidth = new JSpinner(dtModelWidth);
        dtMainLayout.addLayoutComponent(SpinnerWidth, dtGbConstraints);
        dtMainPanel.add(SpinnerWidth);
        
        // Spinner for height.
        dtGbConstraints.gridx = 1;
        dtGbConstraints.gridy = 1;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 6;
        dtGbConstraints.insets.left = 6;
        dtGbConstraints.insets.bottom = 6;
        dtGbConstraints.insets.right = 6;
        dtGbConstraints.fill = GridBagConstraints.BOTH;
        dtGbConstraints.anchor = GridBagConstraints.WEST;
        SpinnerNumberModel dtModelHeight = new SpinnerNumberModel(
            100, // Initial value
            1,   // Min
            nMaxHeight, // Max
            10); // Step
        SpinnerHeight = new JSpinner(dtModelHeight);
        dtMainLayout.addLayoutComponent(SpinnerHeight, dtGbConstraints);
        dtMainPanel.add(SpinnerHeight);
        
        // Label for width.
        dtGbConstraints.gridx = 2;
        dtGbConstraints.gridy = 0;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 12;
        dtGbConstraints.insets.left = 6;
        dtGbConstraints.insets.bottom = 6;
        dtGbConstraints.insets.right = 12;
        dtGbConstraints.fill = GridBagConstraints.NONE;
        dtGbConstraints.anchor = GridBagConstraints.WEST;
        LabelPixelWidth = new JLabel();
        LabelPixelWidth.setHorizontalAlignment(SwingConstants.LEFT);
        dtMainLayout.addLayoutComponent(LabelPixelWidth, dtGbConstraints);
        dtMainPanel.add(LabelPixelWidth);
        
        // Label for height.
        dtGbConstraints.gridx = 2;
        dtGbConstraints.gridy = 1;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 6;
        dtGbConstraints.insets.left = 6;
        dtGbConstraints.insets.bottom = 6;
        dtGbConstraints.insets.right = 12;
        dtGbConstraints.fill = GridBagConstraints.NONE;
        dtGbConstraints.anchor = GridBagConstraints.WEST;
        LabelPixelHeight = new JLabel();
        LabelPixelHeight.setHorizontalAlignment(SwingConstants.LEFT);
        dtMainLayout.addLayoutComponent(LabelPixelHeight, dtGbConstraints);
        dtMainPanel.add(LabelPixelHeight);
        
        // Checkbox for fit to size
        dtGbConstraints.gridx = 0;
        dtGbConstraints.gridy = 2;
        // Spans all three columns so the checkbox lines up under both rows of size controls.
        dtGbConstraints.gridwidth = 3;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 6;
        dtGbConstraints.insets.left = 12;
        dtGbConstraints.insets.bottom = 12;
        dtGbConstraints.insets.right = 12;
        dtGbConstraints.fill = GridBagConstraints.BOTH;
        dtGbConstraints.anchor = GridBagConstraints.WEST;
        // This fixed text is replaced by the translated one in InitLanguage.
        FitToSizeBox = new JCheckBox("Fit to size");
        FitToSizeBox.setHorizontalAlignment(SwingConstants.LEFT);
        dtMainLayout.addLayoutComponent(FitToSizeBox, dtGbConstraints);
        dtMainPanel.add(FitToSizeBox);
        
        // Separator line.
        dtGbConstraints.gridx = 0;
        dtGbConstraints.gridy = 3;
        dtGbConstraints.gridwidth = 3;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 6;
        dtGbConstraints.insets.left = 12;
        dtGbConstraints.insets.bottom = 6;
        dtGbConstraints.insets.right = 12;
        dtGbConstraints.fill = GridBagConstraints.BOTH;
        dtGbConstraints.anchor = GridBagConstraints.WEST;
        JSeparator dtSeparator = new JSeparator(SwingConstants.HORIZONTAL);
        dtMainLayout.addLayoutComponent(dtSeparator, dtGbConstraints);
        dtMainPanel.add(dtSeparator);

        // Label for color button.
        dtGbConstraints.gridx = 0;
        dtGbConstraints.gridy = 4;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 6;
        dtGbConstraints.insets.left = 12;
        dtGbConstraints.insets.bottom = 12;
        dtGbConstraints.insets.right = 6;
        dtGbConstraints.fill = GridBagConstraints.NONE;
        dtGbConstraints.anchor = GridBagConstraints.EAST;
        // This text is replaced in InitLanguage, which also appends a colon.
        BGColorLabel = new JLabel("Background color");      
        BGColorLabel.setHorizontalAlignment(SwingConstants.LEFT);
        dtMainLayout.addLayoutComponent(BGColorLabel, dtGbConstraints);
        dtMainPanel.add(BGColorLabel);

        // Button for color selecting.
        dtGbConstraints.gridx = 1;
        dtGbConstraints.gridy = 4;
        dtGbConstraints.gridwidth = 1;
        dtGbConstraints.gridheight = 1;
        dtGbConstraints.weightx = 0.0;
        dtGbConstraints.weighty = 0.0;
        dtGbConstraints.insets.top = 6;
        dtGbConstraints.insets.left = 6;
        dtGbConstraints.insets.bottom = 12;
        dtGbConstraints.insets.right = 6;
        dtGbConstraints.fill = GridBagConstraints.BOTH;
        dtGbConstraints.anchor = GridBagConstraints.WEST;
        BGColorButton = new ColorChooserButton(this);
        // White only until Init sets the context's stored background color.
        BGColorButton.SetColor(java.awt.Color.WHITE);
        dtMainLayout.addLayoutComponent(BGColorButton, dtGbConstraints);
        dtMainPanel.add(BGColorButton);
    }
    
    /**
     * Order matters: texts are translated before pack so the packed size fits the final label
     * lengths, and the context values are loaded before the dialog is shown.
     */
    private void Init()
    {
        SetHeaderVisible(false);
        this.setResizable(false);
        InitLanguage(Locale.getDefault());
        
        PageSettings dtPageInfo = Context.getPSettings();
        
        // The paper size is narrowed to int to match the Integer values the spinner models use.
        SpinnerWidth.setValue(new Integer((int)dtPageInfo.getPaperWidth()));
        SpinnerHeight.setValue(new Integer((int)dtPageInfo.getPaperHeight()));
        // Rebuilds a Color from the packed int that SaveSettings stores.
        BGColorButton.SetColor( new java.awt.Color(Context.getBGColor()) );
        FitToSizeBox.setSelected(Context.isFitToSize());

        this.pack();
        
        // Add the help support to the dialog. 
        JButton dtHelpButton = GetHelpButtonInstance();
        // Connects the help button to the help topic key for this dialog.
        HelpSupport.AddHelp(this, dtHelpButton, "online_auto_edit_properties");                
    }
    
    /**
     * Sets the dialog's locale and fills every translatable text from the autostart bundle for
     * that locale.
     */
    private void InitLanguage(Locale dtLangLocale)
    {
        this.setLocale(dtLangLocale);
        ResourceBundle dtTextBundle = null;
 
        try {
            // If no bundle is found, dtTextBundle stays null and is passed to
            // LanguageLoader.GetText as null for every text below.
            dtTextBundle = ResourceBundle.getBundle(LANG_RESOURCE, dtLangLocale);
        }
        catch (MissingResourceException Exc) {
            // Only a warning is logged; the dialog still opens.
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            } 
        }

        FitToSizeBox.setText(LanguageLoader.GetText(dtTextBundle, "label.fit_to_size", "Fit to size"));
        setTitle(LanguageLoader.GetText(dtTextBundle, "title.editorpropertiesdialog", "Editor properties"));
        LabelWidth.setText(LanguageLoader.GetText(dtTextBundle, "label.width", "Width:"));
        LabelHeight.setText(LanguageLoader.GetText(dtTextBundle, "label.height", "Height:"));
        // Both unit labels use the same key, so they always show the same text.
        LabelPixelWidth.setText(LanguageLoader.GetText(dtTextBundle, "label.pixel", "Pixel"));
        LabelPixelHeight.setText(LanguageLoader.GetText(dtTextBundle, "label.pixel", "Pixel"));
        // The label gets a trailing colon; the button below uses the same key without it.
        BGColorLabel.setText(LanguageLoader.GetText(dtTextBundle, "label.bg_color", "Background color") + ":");
        BGColorButton.setText(LanguageLoader.GetText(dtTextBundle, "label.bg_color", "Background color"));
    }
    
    /**
     * Set once by a constructor, read by Init and written through by SaveSettings.
     */
    private OnlineAutoStart Context;
    
    private JLabel LabelWidth;
    private JLabel LabelHeight;
    private JLabel LabelPixelWidth;
    private JLabel LabelPixelHeight; 
    private JSpinner SpinnerWidth;
    private JSpinner SpinnerHeight;
    private JLabel BGColorLabel;
    private ColorChooserButton BGColorButton;
    private JCheckBox FitToSizeBox;
    
    /**
     * Each dialog fetches a logger named "omt"; InitLanguage uses it only for the missing-bundle
     * warning.
     */
    private Log Logger = LogFactory.getLog("omt");
    /**
     * Base name of the resource bundle; ResourceBundle resolves it with the locale given to
     * InitLanguage.
     */
    private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
}
