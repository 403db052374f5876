/*
 * Shows a dialog where the user picks a message type (info or logout), a logout delay in minutes
 * and a comment text. AddComponentsToMainPanel builds the controls, and InitLanguage fills their
 * texts and combo-box entries from a resource bundle, both at construction and on a locale change.
 * Item events from the combo box and document events from the comment area all lead to
 * CheckConfirmButtonState, which decides whether the confirm button is enabled. Callers read the
 * result through GetMsgType, GetTimeRange and GetComment.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;

/**
 * This dialog provides controls to send an message to a specific user.
 * a) Information
 * b) User logout in X minutes
 *
 */
public class SendMessageDialog extends BasicDialog implements ItemListener, DocumentListener
{
    private JLabel LabelMsgType;
    private JLabel LabelComment;
    private JLabel LabelLogoutIn;
    private JLabel LabelMinutes;
    private JTextArea TextAreaComment;
    /**
     * Holds exactly two entries, at the positions ITEM_MSG_TYPE_INFO and ITEM_MSG_TYPE_LOGOUT,
     * because InitLanguage inserts them at those indices.
     */
    private JComboBox ComboBoxMsgType;
    private JSpinner SpinnerMinutes;

    /**
     * Combo-box indices, not message codes; GetMsgType maps index 1 to code 6 and everything else
     * to code 7.
     */
    private static final int ITEM_MSG_TYPE_INFO = 0;
    private static final int ITEM_MSG_TYPE_LOGOUT = 1;

    /**
     * Base name for ResourceBundle.getBundle, which resolves the locale-specific variant from it.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/admin/SendMessageDialogBundle";


    // === Constructors =========================================================================

    /**
     * Default constructor.
     *
     * @param ParentDialog Reference to the parent dialog.
     */
    public SendMessageDialog(JDialog ParentDialog)
    {
        super(ParentDialog);

        SetHeaderVisible(false);
        setResizable(true);
        // InitLanguage sets texts on the labels, the combo box and the confirm button, so these
        // controls must already exist when this line runs.
        InitLanguage(Locale.getDefault());

        setSize(320, 300);

        // We don't support Online-Help at this time
        SetHelpButtonVisible(false);

    } // SendMessageDialog()


    // === ItemListener methods =======================================================================

    public void itemStateChanged(ItemEvent Evt)
    {
        // Swing fires a deselect and a select event for one change; both pass this check and give
        // the same result, so the double call does no harm.
        if( Evt.getSource().equals(ComboBoxMsgType) )
        {
            // enable or disable the controls there are shown if msg type is
            // "User logout in X minutes"
            boolean bEnableTime = (ComboBoxMsgType.getSelectedIndex() == ITEM_MSG_TYPE_LOGOUT);
            // The logout row is enabled only for index 1; for an info message it is greyed out,
            // and GetTimeRange then returns -1.
            LabelLogoutIn.setEnabled(bEnableTime);
            SpinnerMinutes.setEnabled(bEnableTime);
            LabelMinutes.setEnabled(bEnableTime);

            // A type change can change the button rule, because only an info message requires a
            // comment.
            CheckConfirmButtonState();
        }

    } // itemStateChanged()


    // === DocumentListener methods ===================================================================

    public void insertUpdate(DocumentEvent DocEvt)
    {
        // Re-checked on every inserted character, so the button state follows the comment text as
        // it is typed.
        CheckConfirmButtonState();

    } // insertUpdate()


    public void removeUpdate(DocumentEvent DocEvt)
    {
        CheckConfirmButtonState();

    } // removeUpdate()


    public void changedUpdate(DocumentEvent DocEvt)
    {
        CheckConfirmButtonState();

    } // changedUpdate()


    // === public methods =============================================================================

    /**
     * Informs this LocalizedDialog that the Locale has changed.
     *
     * @param NewLocale The new Locale
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // The base class handles the change first; a null locale leaves this dialog's texts as
        // they are.
        super.LocaleHasChanged(NewLocale);
        if( NewLocale != null )
        {
            // InitLanguage rebuilds the combo box and selects the info entry again, so a chosen
            // logout type is reset by a locale change.
            InitLanguage(NewLocale);
        }

    } // LocaleHasChanged()


    /**
     * Returns the message type code: 7 for an info message, 6 for a logout message.
     */
    public int GetMsgType()
    {
        // Starts as the info code, so any index other than 1, including -1 when nothing is
        // selected, yields 7.
        int nSelectedType = 7;
        switch(ComboBoxMsgType.getSelectedIndex())
        {
        case ITEM_MSG_TYPE_LOGOUT:
            nSelectedType = 6;
            break;

        case ITEM_MSG_TYPE_INFO: // => info message
        default:
            break;
        }
        return nSelectedType;

    } // GetMsgType()


    public int GetTimeRange()
    {
        // Stays -1 unless the logout type is selected and the spinner value parses, so -1 also
        // means "no time range".
        int nMinutes = -1;
        try
        {
            if( ComboBoxMsgType.getSelectedIndex() == ITEM_MSG_TYPE_LOGOUT )
            {
                // The spinner's number model holds an Integer between 0 and 1440; for example the
                // default 5 becomes "5" and is parsed back to 5.
                nMinutes = Integer.parseInt(SpinnerMinutes.getValue().toString());
            }
        }
        catch(Exception Exc)
        {
            // our spinbox control delivers a valid number
        }

        return nMinutes;

    } // GetTimeRange()


    public String GetComment()
    {
        String szComment = "";
        // The empty string is returned only when there is no document; otherwise the raw text
        // comes back, which may be blank or only spaces.
        if( TextAreaComment.getDocument() != null )
        {
            szComment = TextAreaComment.getText();
        }

        return szComment;

    } // GetComment()


    // === protected methods ==========================================================================

    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // Grid: row 0 holds the type label and the combo box spanning columns 1 and 2. Row 1 holds
        // the logout label, the spinner and the "minutes" label. Row 2 holds the comment label,
        // and row 3 holds the comment area spanning all three columns.
        GridBagLayout MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);
        // One constraints object is reused for every component; setConstraints stores a copy,
        // which is why each block must reset every field, insets included.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Label "Msg Type:"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Placeholder text; InitLanguage overwrites it right after construction.
        LabelMsgType = new JLabel("Message Type:");
        MasterLayout.setConstraints(LabelMsgType, GbConstraints);
        MainPanel.add(LabelMsgType);

        // Combo box to select the message type
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.EAST;
        ComboBoxMsgType = new JComboBox();
        // The listener is attached before any entries exist, so the setSelectedIndex call in
        // InitLanguage already triggers itemStateChanged and the first button check.
        ComboBoxMsgType.addItemListener(this);
        MasterLayout.setConstraints(ComboBoxMsgType, GbConstraints);
        MainPanel.add(ComboBoxMsgType);

        // Label "Logout in X minutes" ---------------------------
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        LabelLogoutIn = new JLabel("Logout in:");
        // Starts disabled to match the info entry that InitLanguage selects by default.
        LabelLogoutIn.setEnabled(false); // disable until the logout message type is selected
        MasterLayout.setConstraints(LabelLogoutIn, GbConstraints);
        MainPanel.add(LabelLogoutIn);

        // spinner box to select the minutes for logout time
        int nCurrent = 5;
        int nMin = 0;
        // 24 * 60 = 1440 minutes, so the logout delay can be at most one day.
        int nMax = 24 * 60; // 24 H
        int nStep = 1;
        // The spinner starts at 5 minutes and moves in steps of 1 between 0 and 1440.
        SpinnerNumberModel DayMinutes = new SpinnerNumberModel(nCurrent, nMin, nMax, nStep);
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SpinnerMinutes = new JSpinner(DayMinutes);
        // Disabled for the same reason as the logout label; itemStateChanged enables all three
        // logout controls together.
        SpinnerMinutes.setEnabled(false); // disable until a item is selected
        MasterLayout.setConstraints(SpinnerMinutes, GbConstraints);
        MainPanel.add(SpinnerMinutes);

        // Label minutes ---------------------------
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        LabelMinutes = new JLabel("minutes");
        LabelMinutes.setEnabled(false);
        MasterLayout.setConstraints(LabelMinutes, GbConstraints);
        MainPanel.add(LabelMinutes);

        // Label for the text
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        LabelComment = new JLabel("Comment:");
        MasterLayout.setConstraints(LabelComment, GbConstraints);
        MainPanel.add(LabelComment);

        // Text area to comment the message
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // Spans all three columns; with weighty 1.0 it is the only component that takes extra
        // vertical space when the dialog is resized.
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 2;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        TextAreaComment = new JTextArea(3, 1);
        // The listener sits on the area's document, so typing, deleting and setText all reach
        // CheckConfirmButtonState.
        TextAreaComment.getDocument().addDocumentListener(this);
        JScrollPane CommentPane = new JScrollPane(TextAreaComment);
        CommentPane.setPreferredSize(new Dimension(350,30));
        MasterLayout.setConstraints(CommentPane, GbConstraints);
        MainPanel.add(CommentPane);

    } // AddComponentsToMainPanel()


    // === private methods ============================================================================

    /**
     * Initializes the controls with the appropriate language.
     *
     * @param LangLocale The new Locale.
     */
    private void InitLanguage(Locale LangLocale)
    {
        // The locale is set before the texts load, so the dialog's own locale matches the bundle
        // being requested.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            // When the bundle is missing, TextBundle stays null and is passed to every
            // LanguageLoader.GetText call below as it is.
            if( (Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()) )
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

         // Init title
        setTitle(LanguageLoader.GetText(TextBundle, "title.main", "Send Message"));

        LabelMsgType.setText(LanguageLoader.GetText(TextBundle, "label.msg_type", "Message Type:"));
        LabelComment.setText(LanguageLoader.GetText(TextBundle, "label.comment", "Comment:"));
        LabelLogoutIn.setText(LanguageLoader.GetText(TextBundle, "label.logout_in", "Logout in:"));
        LabelMinutes.setText(LanguageLoader.GetText(TextBundle, "label.minutes", "minutes"));

        // The confirm button inherited from BasicDialog is relabelled as the send button.
        GetConfirmButtonInstance().setText(LanguageLoader.GetText(TextBundle, "label.button.send", "Send"));

        // init combobox entries
        ComboBoxMsgType.removeAllItems();
        // The info entry must be inserted first, because inserting at index 1 needs index 0 to be
        // filled already.
        ComboBoxMsgType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.msg_type_info", "Info message"),
                ITEM_MSG_TYPE_INFO);
        ComboBoxMsgType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.msg_type_logout", "User logout in X minutes"),
                ITEM_MSG_TYPE_LOGOUT);
        // This selection fires itemStateChanged, which disables the logout row and re-runs the
        // button check.
        ComboBoxMsgType.setSelectedIndex(ITEM_MSG_TYPE_INFO);

    } // InitLanguage()


    private void CheckConfirmButtonState()
    {
        // The button stays enabled for a logout message even with an empty comment; only an info
        // message whose trimmed comment is empty disables it. For example, a comment of three
        // spaces disables Send for info but not for logout.
        boolean bEnable = true;

        // if the user didn't enter a comment message => don't enable send button
        if( (GetMsgType() == 7) && GetComment().trim().equals("") )
        {
            bEnable = false;
        }

        SetConfirmButtonEnabled(bEnable);

    } // CheckConfirmButtonState()

} // class SendMessageDialog
