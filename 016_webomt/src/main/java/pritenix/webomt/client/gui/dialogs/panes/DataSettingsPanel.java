package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.DialogConstants;

/**
 * This class represents a panel used to modify the memory settings.
 */
public class DataSettingsPanel extends JPanel implements DialogConstants, LocaleListener {

	// Text label left of the text field where the limit value can be edit
	private JLabel DataLimitLabel;

	// Text label next to the text field where is the unit of the limit value
	private JLabel DataSize;

	// Text field where the data limit can be specified
	private JTextField DataLimitField;

	/**
	 * Creates the memory settings panel and initializes its layout.
	 */
	public DataSettingsPanel () {
		// The components are created before InitLanguage runs at the end, because it sets their
		// texts.
		GridBagLayout MainLayout = new GridBagLayout();
		setLayout(MainLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();

		// Label left of the data limit
		GbConstraints.fill = GridBagConstraints.BOTH;
		// These insets and fill BOTH are shared by all three cells, since the same constraints
		// object is reused.
		GbConstraints.insets = new Insets(10, 10, 0, 10);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		DataLimitLabel = new JLabel();
		MainLayout.setConstraints(DataLimitLabel, GbConstraints);
		add(DataLimitLabel);

		// Text field to enter the data limit value
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		// The field and the unit label both have weight 1.0, so they share any extra width
		// equally. The label on the left keeps its preferred width.
		GbConstraints.weightx = 1.0f;
		DataLimitField = new JTextField();
		DataLimitField.setHorizontalAlignment(JTextField.RIGHT);
		MainLayout.setConstraints(DataLimitField, GbConstraints);
		add(DataLimitField);

		// Label right of the data limit text field which defines the limit unit
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.weightx = 1.0f;
		// This text is replaced by InitLanguage at the end of the constructor. It only matters
		// until then.
		DataSize = new JLabel("kbyte");
		MainLayout.setConstraints(DataSize, GbConstraints);
		add(DataSize);

		// Initialization of the language specific components of this panel
		InitLanguage(Locale.getDefault());
	}

	/**
	 * Is responsible to translate all locale specific strings inside this panel.
	 *
	 * @param		NewLocale			new application locale
	 */
	public void LocaleHasChanged (Locale NewLocale) {
		// Expand the content of the components with the new translated language
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * Simple helper to set a value into a text filed.
	 *
	 * @param		nField					unique field type which sould be set
	 * @param		nValue					new field text
	 */
	public void SetTextField (int nField, int nValue) {
		// Set the text value to the specified field
		switch (nField) {
			// Data limit field
			case FIELD_DATA_LIMIT:
				// Only field id 220 is handled here; it must match the id used by GetTextField and
				// SetCursorIntoField.
				DataLimitField.setText("" + nValue);
				break;

			// Unsupported field type
			default:
				// An unknown field id is rejected with an exception rather than ignored.
				throw new IllegalArgumentException(
						"DataSettingsPanel.SetTextField(): unsupported field type");
		}
	}

    /**
     * Simple helper to get the value of a text filed.
     * @param		nField					unique field type which value should be returned
     * @return		int						field text value, or -1 if it is not a number
     */
    public int GetTextField (int nField) {
        // Checking for correct number value
        int nValue = -1;

        // Get the text value of the specified field
        switch (nField) {
            // Data limit field
            case FIELD_DATA_LIMIT:
                String szValue = DataLimitField.getText();
                try {
                    // An empty string, surrounding spaces, non-digits or values outside the int
                    // range make valueOf throw. For example, " 12" or "3000000000" both give -1. A
                    // typed "-1" gives the same result.
                    nValue = Integer.valueOf(szValue).intValue();
                } catch (Exception Exc) {
                    nValue = -1;
                }
                break;

            // Unsupported field type
            default:
                throw new IllegalArgumentException(
                        "DataSettingsPanel.GetTextField(): unsupported field type");
        }

        // Callers must treat -1 as an invalid entry. This method does no range check, so other
        // negative values pass through.
        return nValue;
    }

    /**
     * Simple helper method sets the cursor focus into the specified field.
     *
     * @param		nField			unique field type
     */
    public void SetCursorIntoField (int nField) {
        switch (nField) {
            // Data limit field
            case FIELD_DATA_LIMIT:
                DataLimitField.requestFocus();
                break;

            // Unsupported field type
            default:
                throw new IllegalArgumentException(
                        "DataSettingsPanel.SetCursorIntoField(): unsupported field type");
        }
    }

    /**
     * Initialisation of the language specific components of this panel (depending on the active
     * default locale).  This method has to gain the resource strings and distribute them to their
     * receiving GUI components.
     *
     * @param	LangLocale			Current locale to be used for language resolution
     */
    private void InitLanguage (Locale LangLocale) {
        // Set the locale for all child components of this panel
        setLocale(LangLocale);

        // Read the text from the language bundle (use a default text in case of an error)
        ResourceBundle TextBundle = null;
        try {
            // A missing bundle is only logged, and the default texts are used instead.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Logger != null) && Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }

        DataLimitLabel.setText(LanguageLoader.GetText(TextBundle, "label.data_limit",
				"data limit"));
        DataSize.setText(LanguageLoader.GetText(TextBundle, "label.data_size", "kbyte"));
    }

    /** Logger for this class */
    private static Log Logger = LogFactory.getLog("omt");

    /** Resource language bundle for the language specific texts */
    private static final String LANG_RESOURCE = "language/webomt/DataSettingsPanelBundle";

}
