package pritenix.webomt.client.online.meter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.color.ColorChooserButton;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.BorderStyleDialog;
import pritenix.webomt.client.gui.dialogs.FontDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineNode;

/**
 * 
 * Dialog for the properties of a digital meter.
 * The properties are:
 * <ul>
 * <li> font
 * <li> border
 * <li> background color bg color
 * <li> bg color fix
 * <li> meter data
 * </ul>
 *
 */
public class MeterProperties extends BasicDialog implements LocaleListener {

    /** The selected online node */
    private OnlineNode SelectedNode;
	
	/** A deep copy of the context for border editing*/
    private DigitalMeter CurrentBorderContext;
	
	/** A deep copy of the context for font editing*/
    private DigitalMeter CurrentFontContext;

    /** A display for the datasource of the meter */
    private JLabel LabelDataSource;

    /** A diplay for the background color */
    private JLabel LabelBGColor;
	
	/** The button to invoke border settings */
    private JButton BorderButton;
	
	/** The button to invoke font settings */
    private JButton FontButton;
	
	/** The check box to switch background color fix */
    private JCheckBox CheckBgColorFix;
	
    /** The editor for the meter data source */
    private MeterEditor DMeterEditor;
	
	/** The button to invoke the color chooser */
    private ColorChooserButton ButtonBGColor;

    /** The editor dialog for border */
    private BorderStyleDialog BorderDlg;
	
	/** The editor dialog for font */
    private FontDialog FontDlg;
	
	/** The action command id for brinding up the border dialog*/
    private static final String AC_BORDER = "Border";
	
	/** The action command id for brinding up the font dialog*/
    private static final String AC_FONT = "Font";

    /**
     *
     * @param ParentFrame the frame to hold this dialog
     */
    public MeterProperties(JFrame ParentFrame)
    {
        super(ParentFrame);
        Init();
    }

    /**
     *
     * @param ParentDialog the dialog to hold this dialog
     */
    public MeterProperties(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }

    /**
     * Do the nitty gritty details of action processing.
     * <br>The commands are chained to the superclass
     * using super.actionPeformed().
     * @param Evt the action event occuring within this class
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // The base dialog handles every event first; only the Font and Border commands are acted
        // on here.
        super.actionPerformed(Evt);

        String szCommand = Evt.getActionCommand();

        if (szCommand.equals(AC_BORDER))
        {
			//save back the border settings
			BorderDlg.SetContext(CurrentBorderContext);
            // Only a result of 1 writes the dialog's values into the copy; otherwise SaveSettings
            // is skipped, and the next opening reloads the dialog from the copy, dropping the
            // unaccepted edits.
            if (BorderDlg.ShowDialog() == 1)
            {
                BorderDlg.SaveSettings(CurrentBorderContext);
            }
        }
        else if (szCommand.equals(AC_FONT))
        {
			//save back the font settings
			FontDlg.SetContext(CurrentFontContext);
            if (FontDlg.ShowDialog() == 1)
            {
                FontDlg.SaveSettings(CurrentFontContext);
            }
        }
    }

    /**
     * Change the language
     * @param newLocale the new locale
     */
    public void LocaleHasChanged(Locale newLocale)
    {
        super.LocaleHasChanged(newLocale);
        // A null locale still reaches the superclass but leaves the texts here unchanged.
        if (newLocale != null)
        {
            InitLanguage(newLocale);
        }
    }

    /**
     * Set the contents of the digital meter dialog
     * @param Context the digital meter
     */
    public void SetContext(DigitalMeter Context)
    {
        // A null meter is ignored and the dialog keeps whatever it showed before.
        if (Context != null)
        {
			// The int constructor ignores the top byte and always yields an opaque color, so a
			// stored 0x80336699 comes back as 0x336699 with alpha 255; translucency is not kept
			// through this dialog.
			Color BGColor = new Color (Context.getEditorMeter().getBGColor());
			
			ButtonBGColor.SetColor(BGColor);
            CheckBgColorFix.setSelected(Context.getEditorMeter().isBGColorFix());
            DMeterEditor.SetOnlineNode(Context.getNode());
			
			//store the new data to the dialogs
			BorderDlg.SetContext(Context);
			FontDlg.SetContext(Context);
			
			//keep deep copies of the context for the sub dialogs
            CurrentBorderContext = (DigitalMeter)ToolClass.CloneBySerialization(Context);
            CurrentFontContext = (DigitalMeter)ToolClass.CloneBySerialization(Context);
        }
    }

    /**
     * Store the settings from the digital meter dialog
     * @param Context the digital meter
     */
    public void GetContext(DigitalMeter Context)
    {
		Context.setNode(SelectedNode);
		
		//get the new background color
		Color BGColor = ButtonBGColor.GetColor();
		
        // getRGB packs alpha into the top byte, so an opaque color is stored as 0xFF336699, which
        // as an int is negative.
        Context.getEditorMeter().setBGColor(BGColor.getRGB());
        Context.getEditorMeter().setBGColorFix(CheckBgColorFix.isSelected());
		
		//get border and font settings
		BorderDlg.SetContext(CurrentBorderContext);
		BorderDlg.SaveSettings(Context);
		FontDlg.SetContext(CurrentFontContext);
		FontDlg.SaveSettings(Context);
		
        // Runs last, so the node chosen in the meter editor is the one the meter keeps.
        Context.setNode(DMeterEditor.GetOnlineNode());
    }

    /**
     * Create the main layout of the dialog.
     * @param MainPanel the inner main panel
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel MainPanelMeter = null;
        JScrollPane TreeNodeSelectionPane = null;
        JPanel PropButtonPanel = null;
        JSeparator SeparatorObj = null;

        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GbConstraints.WEST;
        GbConstraints.fill = GbConstraints.NONE;
        // Placeholder; InitLanguage replaces this text with the localized label.
        LabelDataSource = new JLabel("Datasource:");
        MainLayout.setConstraints(LabelDataSource, GbConstraints);
        MainPanel.add(LabelDataSource);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        // Only this row has a nonzero vertical weight, so the meter editor takes all extra height
        // when the resizable dialog grows.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GbConstraints.BOTH;
        GbConstraints.anchor = GbConstraints.WEST;

        DMeterEditor = new MeterEditor(this);
        MainPanelMeter = DMeterEditor.GetMainPanel();
        TreeNodeSelectionPane = new JScrollPane(MainPanelMeter);
        TreeNodeSelectionPane.setPreferredSize(new Dimension(600, 400));
        TreeNodeSelectionPane.getViewport().setBackground(Color.white);
        MainLayout.addLayoutComponent(MainPanelMeter, GbConstraints);
        MainPanel.add(MainPanelMeter);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        // Fill BOTH with zero weights makes the separator span the full column width without
        // taking extra height.
        GbConstraints.fill = GbConstraints.BOTH;
        GbConstraints.anchor = GbConstraints.WEST;

        SeparatorObj = new JSeparator(SwingConstants.HORIZONTAL);
        MainLayout.setConstraints(SeparatorObj, GbConstraints);
        MainPanel.add(SeparatorObj);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GbConstraints.BOTH;
        GbConstraints.anchor = GbConstraints.WEST;

        PropButtonPanel = CreatePropButtonsPanel();
        MainLayout.addLayoutComponent(PropButtonPanel, GbConstraints);
        MainPanel.add(PropButtonPanel);
        
    }

    /**
     * Initializes the dialog
     */
    private void Init()
    {
        JButton HelpButton = null;

        SetHeaderVisible(false);
        setResizable(true);

        // The texts are set before pack so the packed size fits the localized labels. This needs
        // the labels and buttons built by AddComponentsToMainPanel to exist already.
        InitLanguage(Locale.getDefault());
        pack();

        HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "online_auto_edit_digital");

      	// Place dialog in the center of the screen
    	Dimension SceenDim = getToolkit().getScreenSize();
    	// Read after pack, so this is the real dialog size. A 1280 x 1024 screen and a 700 x 560
    	// dialog give x = 290, y = 232; a dialog larger than the screen gets a negative position.
    	Dimension FrameDim = getSize();
		
        int nLocationY = (int)(SceenDim.getHeight()-FrameDim.getHeight())/2;
        int nLocationX = (int)(SceenDim.getWidth()-FrameDim.getWidth())/2;
        setLocation(nLocationX ,nLocationY);

        // init the sub dialog
        BorderDlg = new BorderStyleDialog(this);
        FontDlg = new FontDialog(this);

    }

    /**
     * Init the language
     * @param LangLocale current locale
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        // When the bundle is missing, TextBundle stays null and is passed on as null; each lookup
        // below carries an English fallback text beside its key.
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if (Logger != null)
            {
                if (Logger.isWarnEnabled())
                {
                    Logger.warn("Missing language file: ", Exc);
                }
            }
        }

        // Labels
        setTitle(LanguageLoader.GetText(TextBundle, "title.meter_props", "Digital meter properties"));
        LabelBGColor.setText(LanguageLoader.GetText(TextBundle, "label.bg_color", "Background color") + ":");
        ButtonBGColor.SetChooserTitle(LanguageLoader.GetText(TextBundle, "label.bg_color", "Background color"));
        LabelDataSource.setText(LanguageLoader.GetText(TextBundle, "label.datasource", "Datasource") + ":");

        // Buttons
        BorderButton.setText(LanguageLoader.GetText(TextBundle, "label.button.border", "Border"));
        FontButton.setText(LanguageLoader.GetText(TextBundle, "label.button.font", "Font"));
        CheckBgColorFix.setText(LanguageLoader.GetText(TextBundle, "check.bgcolorfix", "Fix"));
    }

    /**
     * Put together the panels for the buttons concerning the properties
     * @return the panel with buttons
     */
    private JPanel CreatePropButtonsPanel()
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        JPanel ReturnPanel = new JPanel(MainLayout);
        JPanel DummyPanel = null;

        // color settings
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GbConstraints.NONE;
        GbConstraints.anchor = GbConstraints.WEST;
        // Created without text; InitLanguage supplies it with a trailing colon.
        LabelBGColor = new JLabel();
        LabelBGColor.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelBGColor, GbConstraints);
        ReturnPanel.add(LabelBGColor);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GbConstraints.NONE;
        GbConstraints.anchor = GbConstraints.WEST;
        ButtonBGColor = new ColorChooserButton(this);
        MainLayout.addLayoutComponent(ButtonBGColor, GbConstraints);
        ReturnPanel.add(ButtonBGColor);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GbConstraints.NONE;
        GbConstraints.anchor = GbConstraints.WEST;
        CheckBgColorFix = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBgColorFix, GbConstraints);
        ReturnPanel.add(CheckBgColorFix);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // This empty panel is the only column with horizontal weight, so it absorbs extra width,
        // keeping the color controls on the left and pushing the Font and Border buttons to the
        // right edge.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GbConstraints.NONE;
        GbConstraints.anchor = GbConstraints.WEST;
        DummyPanel = new JPanel();
        MainLayout.addLayoutComponent(DummyPanel, GbConstraints);
        ReturnPanel.add(DummyPanel);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GbConstraints.NONE;
        GbConstraints.anchor = GbConstraints.WEST;
        FontButton = new JButton();
        // The action command ties this button to the AC_FONT branch in actionPerformed; the Border
        // button is tied the same way to AC_BORDER.
        FontButton.setActionCommand(AC_FONT);
        FontButton.addActionListener(this);
        MainLayout.addLayoutComponent(FontButton, GbConstraints);
        ReturnPanel.add(FontButton);

        GbConstraints.gridx = 5;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GbConstraints.NONE;
        GbConstraints.anchor = GbConstraints.WEST;
        BorderButton = new JButton();
        BorderButton.setActionCommand(AC_BORDER);
        BorderButton.addActionListener(this);
        MainLayout.addLayoutComponent(BorderButton, GbConstraints);
        ReturnPanel.add(BorderButton);

        return ReturnPanel;
    }

    /**
     * This initializer runs only after the superclass constructor has returned, so any code
     * reached from that constructor sees Logger as null; InitLanguage checks for null before
     * logging.
     */
    private Log Logger = LogFactory.getLog("omt");

    private static final String LANG_RESOURCE = "language/webomt/online/DigitalMeterBundle";
}
