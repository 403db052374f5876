package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.GraphDisplaySettings;

/**
 * Panel to choose whether the default scaling is used.
 */
public class ScaleDefaultPanel extends JPanel
	implements LocaleListener {

	/** Displaysettings from the selected graphic.			*/
	private GraphDisplaySettings DisplaySettings;

    /** Checkbox for the omnitrend default option.			*/
    private JCheckBox            			CheckBoxOmnitrendDefault;

	/** use for logging warning messages.                		*/
	private static  Log                   	Logger = LogFactory.getLog( "omt" );

    /** Resourcefile for languagetexts.						*/
    private static final String				LANG_RESOURCE = "language/webomt/ScalePanelBundle";

    /**
     * Constructor. Creates the gui elements.
     */
    public ScaleDefaultPanel() {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        setLayout( MainLayout );

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0f;
        GbConstraints.weighty = 0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        CheckBoxOmnitrendDefault = new JCheckBox();
        MainLayout.setConstraints( CheckBoxOmnitrendDefault, GbConstraints );
        add( CheckBoxOmnitrendDefault );

        // Init checks the box before any settings arrive, so a panel without settings shows
        // default scaling as on. InitLanguage needs the checkbox created above.
        Init();
        InitLanguage( Locale.getDefault());
    }

    /**
     * Changes the language dynamically.
     * @param NewLocale New language.
     */
    public void LocaleHasChanged( Locale NewLocale ) {
        if( NewLocale != null ) {
            InitLanguage( NewLocale );
        }
    }

    /**
     * Adds an itemlistener to the GUI elements.
     * @param Lis New ItemListener.
     */
    public void AddItemListener( ItemListener Lis ) {
        // Listeners added here also fire when SetDisplaySettings changes the checked state.
        CheckBoxOmnitrendDefault.addItemListener( Lis );
    }

    /**
     * Sets the settings.
     * @param DisplaySettings Displaysettings.
     */
    public void SetDisplaySettings( GraphDisplaySettings DisplaySettings ) {
    	// With null settings the checkbox keeps its current state, and SaveChanges writes nothing.
    	this.DisplaySettings = DisplaySettings;
    	if( this.DisplaySettings != null)
	        CheckBoxOmnitrendDefault.setSelected(DisplaySettings.isUseDefaultScaling());
    }

    /**
     * Save the used settings.
     */
    public void SaveChanges() {
    	// The settings change only when this is called; toggling the checkbox alone does not touch
    	// them.
    	if( DisplaySettings != null )
	    	DisplaySettings.setUseDefaultScaling(CheckBoxOmnitrendDefault.isSelected());
    }

    /**
     * Initialize the checkbox.
     */
    private void Init() {
        CheckBoxOmnitrendDefault.setSelected( true );
    }

    /**
     * Loads the language resourcefile and sets the text for the
     * interface elements.
     * @param LangLocale New language.
     */
    private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            // When the bundle is missing, TextBundle stays null and the English text below is
            // passed as the default.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
        } catch(MissingResourceException Exc) {
            if((Logger != null) && (Logger.isWarnEnabled()))
                Logger.warn("Missing language file: ",Exc);
        }
        CheckBoxOmnitrendDefault.setText(LanguageLoader.GetText(TextBundle, "label.omnitrend_default", "Use Omnitrend default"));
    }



}
