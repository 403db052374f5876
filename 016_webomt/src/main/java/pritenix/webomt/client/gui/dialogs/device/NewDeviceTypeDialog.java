/*
 * Lets the user pick one external device type that is not yet registered and hands that choice
 * back to the caller. The constructor turns the given DeviceType objects into a list of names in
 * AllTypes. Init then fills the combo box from DeviceConstants.DEVICE_TYPES, keeping only external
 * types missing from that list, and enables the confirm button only if an entry is selected. After
 * the dialog closes, the caller reads the pick with GetNewType. Label and title texts come from a
 * resource bundle and are reloaded when the locale changes.
 */
package pritenix.webomt.client.gui.dialogs.device;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;

public class NewDeviceTypeDialog extends BasicDialog implements LocaleListener {

    /**
     * Each element of ExistingTypes is cast to DeviceType, so any other element type throws
     * ClassCastException. A null list excludes nothing, and every external type is offered.
     */
    public NewDeviceTypeDialog(JDialog ParentDialog, List ExistingTypes) {
        super(ParentDialog);
        AllTypes = new ArrayList();
        if (ExistingTypes != null) {
            for (int nCount = 0; nCount < ExistingTypes.size(); nCount++)
                AllTypes.add(((DeviceType)ExistingTypes.get(nCount)).getName());
        }
        Init();
    }

    /**
     * A null locale keeps the current texts; any other locale reloads the title and label.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
 	    super.LocaleHasChanged(NewLocale);
       if (NewLocale != null) InitLanguage(NewLocale);
    }

    /**
     * Returns null when the combo box is empty, which happens when every external type is already
     * registered.
     */
    public String GetNewType() {
        return (String)ComboDeviceTypes.getSelectedItem();
    }


    /**
     * Builds one row with the right-aligned label in column 0 and the combo box in column 1. Outer
     * insets are 12 and the gap between the two cells is 6 plus 6.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx             = 0;
        GbConstraints.gridy             = 0;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        GbConstraints.weighty           = 0.0;
        GbConstraints.insets.top        = 12;
        GbConstraints.insets.left       = 12;
        GbConstraints.insets.bottom     = 12;
        GbConstraints.insets.right      = 6;
        GbConstraints.anchor            = GridBagConstraints.EAST;
        GbConstraints.fill              = GridBagConstraints.NONE;

        LabelDeviceType = new JLabel();
		  LabelDeviceType.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LabelDeviceType, GbConstraints);
        MainPanel.add(LabelDeviceType);

        GbConstraints.gridx             = 1;
        GbConstraints.gridy             = 0;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        GbConstraints.weighty           = 0.0;
        GbConstraints.insets.top        = 12;
        GbConstraints.insets.left       = 6;
        GbConstraints.insets.bottom     = 12;
        GbConstraints.insets.right      = 12;
        GbConstraints.anchor            = GridBagConstraints.EAST;
        GbConstraints.fill              = GridBagConstraints.NONE;

        ComboDeviceTypes = new JComboBox();
        MainLayout.setConstraints(ComboDeviceTypes, GbConstraints);
        MainPanel.add(ComboDeviceTypes);
    }


    /**
     * Uses LabelDeviceType and ComboDeviceTypes, so AddComponentsToMainPanel must already have
     * created them when this runs.
     */
    private void Init()
    {
        SetHeaderVisible(false);
        SetHelpButtonVisible( false );
        setResizable(true);
        SetHelpButtonVisible(true);
        JButton HelpButton = GetHelpButtonInstance();
        // Links the help button to the "register_new_device" help topic.
        HelpSupport.AddHelp(this, HelpButton, "register_new_device");
        InitLanguage(Locale.getDefault());
        String[] aszAllTypes = DeviceConstants.DEVICE_TYPES;
        for (int nCount = 0; nCount < aszAllTypes.length; nCount++) {
            // A type is listed only if it is external and its name is not in AllTypes. For
            // example, an external type already in the existing list is skipped.
            if ( DeviceConstants.IsExternalDeviceType(aszAllTypes[nCount]) &&
                !AllTypes.contains(aszAllTypes[nCount]) )
            { ComboDeviceTypes.addItem(aszAllTypes[nCount]); }
        }
        // Checked once, after filling. With an empty combo box the selection is null and the
        // confirm button stays disabled.
        CheckConfirmButton();
        pack();
    }

    /**
     * If the bundle is missing, TextBundle stays null and is still passed to
     * LanguageLoader.GetText along with the English text.
     */
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch( MissingResourceException Exc ) {
            if (Logger != null && Logger.isWarnEnabled())
             Logger.warn("Missing language file: ", Exc);
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.new_device_type", "Register new device type"));
        LabelDeviceType.setText(LanguageLoader.GetText(TextBundle, "label.device_type", "Device type") + ":");
    }

    private void CheckConfirmButton() {
        Object selected = ComboDeviceTypes.getSelectedItem();
        GetConfirmButtonInstance().setEnabled(selected != null);
    }

    /**
     * This initializer runs only after the superclass constructor returns, so code reached earlier
     * sees null here, which InitLanguage checks for.
     */
    private Log Logger = LogFactory.getLog("omt");

    private JLabel LabelDeviceType;
    private JComboBox ComboDeviceTypes;

    private List AllTypes;

    /**
     * Resource bundle base name, resolved per locale by ResourceBundle.getBundle.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/DeviceBundle";
}
