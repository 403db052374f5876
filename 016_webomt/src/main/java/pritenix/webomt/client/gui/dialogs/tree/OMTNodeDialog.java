/*
 * Lets the user edit a node's user-defined ID, next to a read-only field that shows the node's
 * name under the "Setup" label. The base class calls AddComponentsToMainPanel to build the two-row
 * grid, and the constructor's InitLanguage call relies on the labels it creates. Each edit of the
 * ID field reaches the DocumentListener methods, which enable the confirm button only while the
 * trimmed ID is non-blank. Callers fill the fields with SetOMTNode and read the trimmed result
 * with GetUserDefId. LocaleHasChanged relabels the dialog when the language switches.
 */
package pritenix.webomt.client.gui.dialogs.tree;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.tree.OMTNode;

/**
 * Dialog for editing the user defined id of an OMT node.
 */
public class OMTNodeDialog extends BasicDialog implements DocumentListener
{
// Members

    private JLabel UserDefIdLabel;
    private JLabel SetupLabel;
    /**
     * Editable ID field. Its document is replaced by a JTextFieldLimit(50), and this dialog
     * listens to that document to drive the confirm button.
     */
    private JTextField UserDefIdField;
    /**
     * Shows the node name passed to SetOMTNode. It is read-only and has no listener, so it never
     * affects the confirm button.
     */
    private JTextField SetupField;
    private static final String LANG_RESOURCE = "language/webomt/tree/OMTNodeDialogBundle";

// Methods

    /**
     * Constructor.
     */
    public OMTNodeDialog(JFrame ParentFrame)
    {
        // Call constructor of parent class
        super(ParentFrame);

        // Set defaults
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);

        // Build up user interface
        InitLanguage(Locale.getDefault());

        // pack all components
        pack();

        // HelpSupport attaches the given help topic to this dialog and to its help button, which
        // is made visible above.
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_export");
    }

    /**
     * Insertions, removals and attribute changes all re-run ShouldEnableConfirmButton, so the
     * button state follows every change to the ID text, including text set through SetOMTNode.
     */
    public void insertUpdate(DocumentEvent DocEvt)
    {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    public void removeUpdate(DocumentEvent DocEvt)
    {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    public void changedUpdate(DocumentEvent DocEvt)
    {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /**
     * Called from base class if the language has changed.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // The base class handles the change first. The title and labels are then reloaded for the
        // new locale, while a null locale only reaches the base class.
        super.LocaleHasChanged(NewLocale);

        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    /**
     * A null node leaves both fields untouched. A null ID or name keeps whatever text that field
     * held before, so a reused dialog can still show earlier values.
     */
    public void SetOMTNode(OMTNode Node)
    {
        if (Node != null)
        {
            if (Node.getUserDefId() != null)
                UserDefIdField.setText(Node.getUserDefId());
            
            if (Node.getNodeName() != null)
                SetupField.setText(Node.getNodeName());
        }
    }

    public String GetUserDefId()
    {
        // Returns the ID without surrounding whitespace; for example, "  A7 " yields "A7". The
        // value is read from the field, not from the node passed in.
        return UserDefIdField.getText().trim();
    }

// Methods from the base class (called by the base class)

    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // Create and set layout
        GridBagLayout MasterLayout = new GridBagLayout();
        // The grid has two rows and two columns, with right-aligned labels in column 0 and fields
        // in column 1. The shared GridBagConstraints object is adjusted before each component is
        // registered, because setConstraints stores a copy.
        MainPanel.setLayout(MasterLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Default GridBagConstraints values
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.right = 6;

        // Create user defined id label
        UserDefIdLabel = new JLabel("Name:");
        UserDefIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.setConstraints(UserDefIdLabel, GbConstraints);
        MainPanel.add(UserDefIdLabel);

        // Create user defined id field
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.right = 12;
        UserDefIdField = new JTextField(30);
        // The limited document is set before the listener is added, since a listener on the
        // field's previous document would never hear any edits.
        UserDefIdField.setDocument(new JTextFieldLimit(50));
        UserDefIdField.getDocument().addDocumentListener(this);
        MasterLayout.setConstraints(UserDefIdField, GbConstraints);
        MainPanel.add(UserDefIdField);

        // Create setup label
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.right = 6;
        SetupLabel = new JLabel("Setup:");
        SetupLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.setConstraints(SetupLabel, GbConstraints);
        MainPanel.add(SetupLabel);

        // Create setup field
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.right = 12;
        SetupField = new JTextField(30);
        SetupField.setDocument(new JTextFieldLimit(100));
        SetupField.setEditable(false);
        MasterLayout.setConstraints(SetupField, GbConstraints);
        MainPanel.add(SetupField);
    }

// Private Methods

    private void InitLanguage(Locale LangLocale)
    {
        // Set locale for base class dialog
        setLocale(LangLocale);

        // Load resource bundle
        ResourceBundle TextBundle = null;
        try
        {
            // If no bundle exists for the locale, TextBundle stays null and a warning is logged.
            // The GetText calls below then receive null along with their built-in English
            // defaults.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title", "Measurement Type"));
        UserDefIdLabel.setText(LanguageLoader.GetText(TextBundle, "label.id", "ID:"));
        SetupLabel.setText(LanguageLoader.GetText(TextBundle, "label.setup", "Setup:"));
    }

    /**
     * Returns true only for a trimmed ID of 1 to 255 characters. For example, "   " trims to ""
     * and disables the confirm button, while "N1" enables it.
     */
    private boolean ShouldEnableConfirmButton()
    {
        boolean bReturn = false;

        String szUserDefId = UserDefIdField.getText().trim();

        if (    szUserDefId != null
             && !szUserDefId.equals("")
             && szUserDefId.length() <= 255 )
        {
            bReturn = true;
        }

        return bReturn;
    }
}
