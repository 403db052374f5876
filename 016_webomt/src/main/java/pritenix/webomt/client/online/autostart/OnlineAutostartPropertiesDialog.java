/*
 * Edits an online autostart's name, description and set of users. SetContext copies a context into
 * the name field, the description area and the user panel. GetContext writes the edited values
 * back into an object the caller supplies. The users offered for selection are fetched from the
 * server once, during construction. The confirm button starts disabled, and the document listener
 * enables it only while the name contains non-whitespace text. Title and labels are refreshed on
 * locale changes.
 */
package pritenix.webomt.client.online.autostart;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.panes.UserPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineAutoStart;

public class OnlineAutostartPropertiesDialog extends BasicDialog implements LocaleListener, DocumentListener
{
    public OnlineAutostartPropertiesDialog(JFrame ParentFrame)
    {
        super(ParentFrame);
        Init();
    }

    public OnlineAutostartPropertiesDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }

    /**
     * The superclass is updated first, then this dialog's own title and labels. A null locale only
     * reaches the superclass.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) InitLanguage(NewLocale);
    }

    /**
     * Every kind of edit to the name document, whether insert, remove or attribute change,
     * re-evaluates the confirm button.
     */
    public void insertUpdate(DocumentEvent DocEvt)
    {
        CheckConfirmButton();
    }

    public void removeUpdate(DocumentEvent DocEvt)
    {
        CheckConfirmButton();
    }

    public void changedUpdate(DocumentEvent DocEvt)
    {
        CheckConfirmButton();
    }

    /**
     * A null context is ignored. A null name or description leaves that field as it was. Setting a
     * non-blank name fires insertUpdate, which enables the confirm button. The user panel receives
     * the context's user ids together with the pool loaded in InitUsers, and that pool is still
     * null if the server call failed.
     */
    public void SetContext(OnlineAutoStart ContextObj)
    {
        if (ContextObj != null)
        {
            String szName = ContextObj.getAutoStartName();
            String szDescription = ContextObj.getDescription();
            int[] aUsers = ContextObj.getAutoStart();

            if (szName != null) TextFieldName.setText(szName);
            if (szDescription != null) AreaDescription.setText(szDescription);

            PanelUserSelection.SetUsers(aUsers, aAvailableUsers);
        }
    }

    /**
     * All three values are written back unconditionally, so an empty description or an empty user
     * list replaces whatever the object held before.
     */
    public void GetContext(OnlineAutoStart OAutostartObj)
    {
        if (OAutostartObj != null)
        {
            String szName = TextFieldName.getText();
            String szDescription = AreaDescription.getText();
            int[] aUsers = PanelUserSelection.GetAddedUserIds();

            OAutostartObj.setAutoStartName(szName);
            OAutostartObj.setDescription(szDescription);
            OAutostartObj.setAutoStart(aUsers);
        }
    }

    /**
     * Builds a two-column grid: right-aligned labels in column 0 and inputs from column 1 on. The
     * user panel spans the full width in row 3. One constraints object is reused for every
     * component, and GridBagLayout.setConstraints stores a copy. That is why every block resets
     * each field instead of relying on the values left by the previous block. Outer edges get
     * 12-pixel insets and gaps between cells get 6.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        // Row 0
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;

        LabelName = new JLabel();
        LabelName.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(LabelName, GbConstraints);
        MainPanel.add(LabelName);

        // Row 1
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.NORTHEAST;
        GbConstraints.fill = GridBagConstraints.NONE;

        LabelDescription = new JLabel();
        LabelDescription.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(LabelDescription, GbConstraints);
        MainPanel.add(LabelDescription);

        // Row 2
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.NORTHEAST;
        GbConstraints.fill = GridBagConstraints.NONE;

        LabelAutostartUsers = new JLabel();
        LabelAutostartUsers.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(LabelAutostartUsers, GbConstraints);
        MainPanel.add(LabelAutostartUsers);

        // Row 0
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;

        TextFieldName = new JTextField(20);
        // The document is replaced before the listener is attached, so the listener goes on the
        // document the field actually uses.
        TextFieldName.setDocument(new JTextFieldLimit(255));
        TextFieldName.getDocument().addDocumentListener(this);
        MainLayout.setConstraints(TextFieldName, GbConstraints);
        MainPanel.add(TextFieldName);

        // Row 1
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        // This is the only component with non-zero weighty, so when the resizable dialog grows
        // taller, all extra height goes to the description area.
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 1.0d;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        AreaDescription = new JTextArea(6, 1);
        JScrollPane Pane = new JScrollPane(AreaDescription);
        // The preferred size fixes the description's initial width at 300 pixels; the one-column
        // area does not set it.
        Pane.setPreferredSize(new Dimension(300, 130));
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);

        // Row 3
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        PanelUserSelection = new UserPanel(6);
        MainLayout.setConstraints(PanelUserSelection, GbConstraints);
        MainPanel.add(PanelUserSelection);
    }

    /**
     * InitLanguage sets the label texts, so AddComponentsToMainPanel must already have created the
     * labels before this runs.
     */
    private void Init()
    {
        SetHeaderVisible(false);
        setResizable(true);
        InitLanguage(Locale.getDefault());

        // The name field is empty at this point, so confirming is blocked until CheckConfirmButton
        // sees text.
        GetConfirmButtonInstance().setEnabled(false); // Disable "OK" button

        InitUsers();
        // Packing happens after the labels have their texts and the users are loaded, so the
        // layout is sized to that content.
        pack();

        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "online_auto_properties");
    }

    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.main_properties", "Online autostart properties"));
        LabelName.setText(LanguageLoader.GetText(TextBundle, "label.oautostart_name", "Name:"));
        LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.oautostart_description", "Description:"));
        LabelAutostartUsers.setText(LanguageLoader.GetText(TextBundle, "label.oautostart_users", "Online autostart:"));
    }

    private void CheckConfirmButton()
    {
        // JTextField.getText returns the document content, so trimming it is never done on null.
        String szName = TextFieldName.getText();

        // Example: " " trims to "" and disables the button, while " a " trims to "a" and enables
        // it.
        if (szName.trim().equals("")) // Disable confirm button for empty name
        {
            GetConfirmButtonInstance().setEnabled(false);
        }
        else
        {
            GetConfirmButtonInstance().setEnabled(true);
        }
    }

    private void InitUsers()
    {
        // Any failure while creating the server connection or fetching users goes to the shared
        // handler with this dialog as parent. aAvailableUsers then stays null.
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            aAvailableUsers = MainCom.GetUsers(false);
        }
        catch(Exception Exc)
        {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

/**
 * These fields have no initializers, so values assigned to them while the superclass constructor
 * runs are kept.
 */
private UserInfo[] aAvailableUsers;
private JLabel LabelName;
private JLabel LabelDescription;
private JTextField TextFieldName;
private JTextArea AreaDescription;
private JLabel LabelAutostartUsers;
private UserPanel PanelUserSelection;

private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
}
