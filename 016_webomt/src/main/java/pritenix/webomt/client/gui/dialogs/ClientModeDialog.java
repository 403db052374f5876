package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.ClientModePanel;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Dialog for choosing the client mode.
 */
public class ClientModeDialog extends BasicDialog
{
    // Reference to the panel that provides the functionality
    private ClientModePanel CM_Panel;

    private static final String LANG_RESOURCE = "language/webomt/ClientModeDialogBundle";

/**
 * Creates the client mode dialog owned by the given frame.
 * 
 * @param ParentFrame javax.swing.JFrame - reference to the parent frame.
 */
public ClientModeDialog(JFrame ParentFrame)
{
    // CM_Panel is assigned during this call by AddComponentsToMainPanel. It has no initializer, so
    // the reference survives.
    super(ParentFrame);
    // No header
    SetHeaderVisible(false);
    // Setup text
    InitLanguage(Locale.getDefault());
    // Size the dialog to its content
    pack();
    // pack() has replaced the fixed 400x450 size by the time the help ID is attached.
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "start_mode");
}

/**
 * Implementation of the LocaleListener interface.
 * 
 * @param NewLocale java.util.Locale
 */
public void LocaleHasChanged(Locale NewLocale)
{
    // The superclass resets the button texts, and the call below then updates the title.
    super.LocaleHasChanged(NewLocale);

    if(NewLocale != null)
        InitLanguage(NewLocale);
}

/**
 * Returns a reference to the CM panel of the dialog.
 * 
 * @return pritenix.webomt.client.gui.dialogs.panes.ClientModePanel
 */
public ClientModePanel GetCMPanel()
{
    // This is never null once construction has finished.
    return CM_Panel;
}

/**
 * Callback for adding the components to the dialog.
 * 
 * @param MainPanel javax.swing.JPanel - reference to the main panel.
 */
protected void AddComponentsToMainPanel(JPanel MainPanel)
{
    GridBagLayout       MainLayout      = new GridBagLayout();
    GridBagConstraints  GbConstraints   = new GridBagConstraints();

    // Initialize layout
    MainPanel.setLayout(MainLayout);

    // Setup layout constraints
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 1.0;
    GbConstraints.weighty      = 1.0;

    // These insets put 12 pixels of space around the client mode panel.
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 12;
    GbConstraints.fill  = GridBagConstraints.BOTH;

    // The panel itself
    CM_Panel = new ClientModePanel();
    MainLayout.setConstraints(CM_Panel, GbConstraints);
    MainPanel.add(CM_Panel);
}

private void InitLanguage(Locale LangLocale)
{
    ResourceBundle TextBundle = null;

    // Load text bundle
    try
    {
        // A missing bundle leaves TextBundle null, and the English title is passed as the
        // fallback.
        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
        if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            Main.MainLogger.warn("Missing language file: ", Exc);
    }

    // Title of dialog
    setTitle(LanguageLoader.GetText(TextBundle, "title", "Start mode"));
}
}
