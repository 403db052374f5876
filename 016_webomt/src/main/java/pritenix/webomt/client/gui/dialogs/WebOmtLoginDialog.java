/*
 * Swing dialog that takes a user name and password and lets the user pick a database context from
 * a sortable one-column table, in login, switch-user or open-database mode. Construction runs
 * Init, which checks the mode, applies translated texts, prefills name and password from
 * StartPreferences, positions the dialog and attaches help; the components themselves come from
 * AddComponentsToMainPanel. The table is filled asynchronously: reloadContextList fetches the list
 * on a background thread and hands it to SetContexts on the event thread. Toggling the proxy
 * checkbox starts such a reload, but only once SetUseProxy has been called. Callers read the
 * entries back through the getter methods.
 */
package pritenix.webomt.client.gui.dialogs;

import extra.crypto.PwdTool;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultRowSorter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.view.ContextTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.releaseinfo.OMTVersionAccess;

/*
 * WebOmtLoginDialog:
 * username and password of the (GUI websites) OMT user
 */
public class WebOmtLoginDialog extends BasicDialog implements ItemListener
{
    /**
     * Dialog modes passed to the constructors; Init accepts only these three values, and they
     * choose the title, the help topic and whether the version label is shown and filled.
     */
    public static final int MODE_LOGIN = 1;
    public static final int MODE_SWITCH_USER = 2;
    public static final int MODE_OPEN_DB = 3;

    /**
     * constructor
     * @param ParentFrame
     */
    public WebOmtLoginDialog(JFrame ParentFrame, int nDlgMode)
    {
        // Init runs after the base constructor and reads the labels, fields, checkboxes and
        // ContextView, so AddComponentsToMainPanel must have built them by then.
        super(ParentFrame);
        Init(nDlgMode);
    }

    /**
     * constructor
     * @param ParentDialog
     */
    public WebOmtLoginDialog(JDialog ParentDialog, int nDlgMode)
    {
        // Same setup as the frame constructor, with a dialog as owner.
        super(ParentDialog);
        Init(nDlgMode);
    }



    /**
     * ItemListener interface
     * @param Evt
     */
    public void itemStateChanged(ItemEvent Evt)
    {
        // The flag stays false until SetUseProxy is first called, so selection changes made while
        // the dialog is built, including the one inside that first SetUseProxy call, neither
        // switch the proxy nor start a reload.
        if(bProxyInited)
        {
            if(Evt.getSource() == CB_UseProxy)
            {
                // Selecting and deselecting both reach this point: the new state goes to
                // UserHandler, and the list is reloaded with fresh preferences and no preselected
                // context, so the alias saved for the last user's session is selected again.
                UserHandler.UseProxy(Evt.getStateChange() == ItemEvent.SELECTED);

                StartPreferences startPrefs  =  new StartPreferences(Logger);
                reloadContextList(startPrefs, null);
            }
        }
    }

    /**
     * reload available DAO contexts from server
     */
    public void reloadContextList(StartPreferences startPrefs,
                                  DaoContext selectedCon)
    {
        // last used session for this user -> start DB
        String szLastTimeContext = null;
        String szLastUser = startPrefs.getLastUser();
        // The session ID stored for the last user is used to look up that session's database
        // alias.
        int nLastSession = startPrefs.getSessionID(szLastUser);

        // remember preselected context
        String szSelected = selectedCon == null ? null : selectedCon.getAliasName();
        // A non-blank alias of the passed context wins; a null context, or an alias that is null,
        // empty or only spaces, falls back to the saved alias. For example, a context with alias "
        // " is ignored.
        szLastTimeContext = szSelected != null && ! szSelected.trim().equals("")  ? szSelected
                                                                                  : startPrefs.getDbAlias(szLastUser, nLastSession);
        
        // Copied into a final local so the anonymous thread and its lambdas can capture it.
        final String szLastContext = szLastTimeContext;

        Thread contextLoaderThread = new Thread("dao-context-reloader") {
                
            public void run()
            {
                try
                {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    // Proxy settings are reset on the factory before each connection is made.
                    ComFactory.ResetProxySettings();
                    MainSrvCom Com = ComFactory.MakeMainSrvCom();
                
                    // With no connection, SetContexts is not called: the list keeps its old rows
                    // and the confirm button its old state. SetContexts runs on the event thread,
                    // and only for the latest reload, so a slower earlier one cannot replace its list.
                    if(Com != null)
                    {
                        DaoContext[] aDBCtxts = Com.GetContextList();
                        // Inside the lambda, this is the loader thread itself, compared with
                        // ContextLoader to tell whether a newer reload has started since.
                        SwingUtilities.invokeLater(() -> { if(ContextLoader == this) SetContexts(aDBCtxts, szLastContext); });
                    }

                }
                catch(Throwable thrown)
                {
                    String szErrText = "error reloading DB context list";
                    if(Logger != null)
                    {
                        Logger.error(szErrText, thrown);
                    }

                    // On any throwable, SetContexts gets null, which enables the confirm button
                    // and clears the table instead of keeping the old rows.
                    SwingUtilities.invokeLater(() -> { if(ContextLoader == this) SetContexts(null, null); });
                }
            }
        };
        // Assigned before start, so by the time this thread queues its result ContextLoader
        // already names it, unless a newer reload has replaced it.
        ContextLoader = contextLoaderThread;
        contextLoaderThread.start();
        
        if(Logger != null)
        {
            Logger.info("reloading database list");
        }
    }

    /**
     * LocaleChangeListener interface
     * @param NewLocale
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // The base class updates its own parts first; a null locale leaves this dialog's texts
        // unchanged.
        super.LocaleHasChanged(NewLocale);
        if(NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * entry start point: show this dialog
     */
    public int ShowDialog()
    {
        // The version label is shown only in login mode and hidden in the other two, matching Init
        // and SetContexts, which fill it only for MODE_LOGIN.
        if(nDlgMode == MODE_LOGIN)
        {
            versionLabel.setVisible(true);
        }
        if(nDlgMode != MODE_LOGIN)
        {
            versionLabel.setVisible(false);
        }
        
        // Focus starts in the name field with its text selected, so typing replaces a prefilled
        // last user name.
        NameTextField.grabFocus();
        NameTextField.selectAll();
        return super.ShowDialog();   
    }

    /**
     * set visibility of proxy button
     * @param bVisible
     */
    public void SetProxyCBVisible(boolean bVisible)
    {
        CB_UseProxy.setVisible(bVisible);
        // pack recomputes the dialog size because showing or hiding the checkbox changes the
        // height of its grid row.
        pack();
    }

    /**
     * set visibility of the "save password" button
     * @param bVisible
     */
    public void SetSavePwdCBVisible(boolean bVisible)
    {
        CB_SavePwd.setVisible(bVisible);
        pack();
    }

    /**
     * was the "save password" button pressed?
     * @return
     */
    public boolean isSavePassword()
    {
        // Reflects the checkbox as Init prefilled it (checked when a password was stored) unless
        // the user changed it.
        return CB_SavePwd.isSelected();
    }
    
    /**
     * get user name
     * @return
     */
    public String GetUserName()
    {
        return NameTextField.getText();
    }

    /**
     * get user password
     * @return
     */
    public String GetPwd()
    {
        // Builds a String from the password field's characters; an empty field gives an empty
        // string.
        return String.valueOf(PasswordTextField.getPassword());
    }

    /**
     * was Use-Proxy checkbox selected?
     * @return
     */
    public boolean IsUseProxy()
    {
        return CB_UseProxy.isSelected();
    }

    /**
     * set the UseProxy checkbox
     * @param bSelect
     */
    public void SetUseProxy(boolean bSelect)
    {
        CB_UseProxy.setSelected(bSelect);
        // The flag is set after setSelected, so the ItemEvent fired by this first call is ignored;
        // later calls and user clicks go through to itemStateChanged.
        if(!bProxyInited)
        {
            bProxyInited = true;
        }
    }

    /**
     * set list of contexts
     * @param Contexts
     */
    public void SetContexts(DaoContext[] Contexts, String szLastTimeContext)
    {
        // The confirm button is enabled on every call, also when Contexts is null after a failed
        // reload; Init keeps it disabled until this first runs.
        SetConfirmButtonEnabled(true);

        // Only login mode shows a version; here it comes from OMTVersionAccess.reloadVersion
        // rather than the getVersion used by Init, and the label text and color are set again from
        // the result.
        if(nDlgMode == MODE_LOGIN)
        {
            // get version number and build date
            String szVersion = OMTVersionAccess.reloadVersion();

            // Determine color for the version string
            Color versionColor = Color.GRAY;
            // The placeholder version text is replaced by a translated warning: gray "version
            // unknown" when the system property pritenix.webomt.client.mode is standalone
            // (ignoring case), red "server unreachable" for any other value, including an unset
            // property.
            if(szVersion.equalsIgnoreCase(" (build-000)"))
            {
                // in server mode no version number available from properties is a problem!

                String szAppMode = java.lang.System.getProperty("pritenix.webomt.client.mode", "");
                if(szAppMode.equalsIgnoreCase("standalone"))
                {
                    szVersion = szVersionUnavailable;
                }
                else
                {
                    // apparently the server is unreachable
                    szVersion = szServerUnreachable;
                    versionColor = Color.RED;
                }
            }
            else
            {
                Logger.info("Reloaded OMNITREND Web version number: " + szVersion);
            }
            versionLabel.setText(szVersion);
            versionLabel.setForeground(versionColor);
        }

        if(Contexts != null)
        {
            // SetElements replaces the table rows; the pass below then sizes each column from the
            // rendered cells.
            ContextView.SetElements(Contexts);

            // optimum column width layout
            TableModel ContextTable = ContextView.getModel();

            // Each column's preferred width is its widest renderer component plus 5 pixels: cells
            // 80, 120 and 95 wide give 125, and a table with no rows gives 5. AUTO_RESIZE_OFF, set
            // in createContextView, keeps these widths instead of stretching columns to the
            // viewport.
            for (int nColCount = 0; nColCount < ContextTable.getColumnCount(); nColCount++)
            {
                int nMaxWidth = 0;

                for (int nRowCount = 0; nRowCount < ContextTable.getRowCount(); nRowCount++)
                {
                    Object CellData = ContextTable.getValueAt(nRowCount, nColCount);
                    TableCellRenderer Renderer = ContextView.getCellRenderer(nRowCount, nColCount);
                    Component CellCompo = Renderer.getTableCellRendererComponent(
                                                                ContextView, CellData, false, false, nRowCount, nColCount);
                    int nWidth = CellCompo.getPreferredSize().width;

                    if (nWidth > nMaxWidth)
                    {
                        nMaxWidth = nWidth;
                    }
                }
                // extra padding
                int nExtraPadding = 5;
                nMaxWidth += nExtraPadding;
                ContextView.getColumnModel().getColumn(nColCount).setPreferredWidth(nMaxWidth);
            }

            // select "default" context
            ContextView.setElementSelected(szLastTimeContext, false, true);

            // select FIRST line as a fallback when nothing else is selected
            boolean bUseDefault = ContextView.getSelectedColumnCount() == 0 && ContextView.getSelectedRowCount() == 0;

            // When selecting the remembered alias left nothing selected, the first row is
            // selected, so a non-empty list ends up with a chosen context.
            if(bUseDefault)
            {
                ContextView.getSelectionModel().setSelectionInterval(0, 0);
            }

            // updateUI refreshes the scroll pane after the rows and column widths changed.
            ScrollView.updateUI();
        }
        else
        {
            // list was cleared -> clear, too
            ContextView.ClearTable();
        }
    }

    /**
     * get selected context
     * @return
     */
    public DaoContext GetSelectedContext()
    {
        // A null selection comes back as null; otherwise the element is cast to DaoContext,
        // matching the DaoContext array that SetContexts loads.
        Object SelectedValue = ContextView.GetSelectedElement();
        DaoContext SelectedContext = null;
        if(SelectedValue != null)
        {
            SelectedContext = (DaoContext)SelectedValue;
        }
        return SelectedContext;
    }

    /**
     * set visibility of the context chooser View
     * @param bVisible
     */
    public void SetContextViewVisible(boolean bVisible)
    {
        // Hiding the scroll pane hides the whole context list, header included; pack then resizes
        // the dialog to fit.
        ScrollView.setVisible(bVisible);
        pack();
    }
    
  
    
    //// PROTECTED
    
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // The class loader resolves the logo image as a classpath resource.
        ClassLoader Loader = this.getClass().getClassLoader();

        GridBagLayout MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);

        // One constraints object is reused for every component; each block sets the fields it
        // needs, and anything not reset, such as anchor or weighty, carries over from the block
        // before.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.insets.left = 0;

        try
        {
            ImageLabel = new JLabel();
            // If the image resource is missing, getResource returns null and the ImageIcon
            // constructor throws, so the catch leaves ImageLabel null and row 0 without a logo.
            ImageLabel.setIcon(new ImageIcon(Loader.getResource("images/webomt/imglogo.gif")));
            MasterLayout.setConstraints(ImageLabel, GbConstraints);
            MainPanel.add(ImageLabel);
        }
        catch(Exception Exc)
        {
            ImageLabel = null;
        }

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.insets.left = 12;
        // Row 1 holds the version label across all five columns; its text is filled later by Init
        // and SetContexts, in login mode only.
        versionLabel = new JLabel("");
        versionLabel.setHorizontalAlignment(JLabel.RIGHT);
        MasterLayout.setConstraints(versionLabel, GbConstraints);
        MainPanel.add(versionLabel);


        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.insets.bottom = 3;
        // Rows 2 and 3 pair a right-aligned label in column 0 with an input field in column 1.
        NameLabel = new JLabel("Name:");
        NameLabel.setHorizontalAlignment(JLabel.RIGHT);
        MasterLayout.setConstraints(NameLabel, GbConstraints);
        MainPanel.add(NameLabel);


        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.insets.bottom = 3;
        NameTextField = new JTextField(15);
        NameTextField.setDocument(new JTextFieldLimit(50));
        Dimension PreferredSize = NameTextField.getPreferredSize();
        // The minimum width is the preferred width of a 15-column field minus 50 pixels, so
        // GridBagLayout can squeeze the field below its preferred width when space runs short.
        PreferredSize.width -= 50;
        NameTextField.setMinimumSize(PreferredSize);
        MasterLayout.setConstraints(NameTextField, GbConstraints);
        MainPanel.add(NameTextField);



        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.insets.bottom = 3;
        PasswordLabel = new JLabel("Password:");
        MasterLayout.setConstraints(PasswordLabel, GbConstraints);
        MainPanel.add(PasswordLabel);


        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.insets.bottom = 3;
        PasswordTextField = new JPasswordField(15);
        PasswordTextField.setDocument(new JTextFieldLimit(50));
        PreferredSize = PasswordTextField.getPreferredSize();
        PreferredSize.width -= 50;
        PasswordTextField.setMinimumSize(PreferredSize);
        MasterLayout.setConstraints(PasswordTextField, GbConstraints);
        MainPanel.add(PasswordTextField);

        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.insets.bottom = 3;
        // Both checkboxes start hidden and appear only through SetSavePwdCBVisible and
        // SetProxyCBVisible; LEADING puts the text to the left of the box.
        CB_SavePwd = new JCheckBox();
        CB_SavePwd.setHorizontalTextPosition(JCheckBox.LEADING);
        CB_SavePwd.setVisible(false);
        MasterLayout.setConstraints(CB_SavePwd, GbConstraints);
        MainPanel.add(CB_SavePwd);


        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.insets.bottom = 3;
        CB_UseProxy = new JCheckBox();
        CB_UseProxy.setHorizontalTextPosition(JCheckBox.LEADING);
        // The dialog listens to this checkbox; the setSelected(false) on the still unselected box
        // changes nothing, and events before SetUseProxy are ignored through bProxyInited.
        CB_UseProxy.addItemListener(this);
        CB_UseProxy.setSelected(false);
        CB_UseProxy.setVisible(false);
        MasterLayout.setConstraints(CB_UseProxy, GbConstraints);
        MainPanel.add(CB_UseProxy);


        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        // The empty panel in row 6 takes weighty 1.0, so extra vertical space in the left columns
        // goes below the checkboxes instead of spreading the input rows apart.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.insets.bottom = 3;
        JPanel Dummy = new JPanel();
        MasterLayout.setConstraints(Dummy, GbConstraints);
        MainPanel.add(Dummy);



        // The context list spans columns 2-3 and rows 2-6 with both weights 1.0, so it takes the
        // extra width and height when the dialog is resized.
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 5;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.insets.bottom = 12;

        createContextView();
        ScrollView = new JScrollPane(ContextView);
        ScrollView.setBackground(Color.WHITE);
        ScrollView.setPreferredSize(new Dimension(200, 150));
        ScrollView.getViewport().setBackground(Color.white);
        MasterLayout.setConstraints(ScrollView, GbConstraints);
        MainPanel.add(ScrollView);
        JButton cornerDummy = new JButton();
        cornerDummy.setEnabled(false);
        // A disabled blank button fills the scroll pane's upper-right corner beside the table
        // header.
        ScrollView.setCorner("UPPER_RIGHT_CORNER", cornerDummy);
        
        // Focus order: name, password, save-password checkbox, context list, then the confirm
        // button; the proxy checkbox is not in this chain.
        NameTextField.setNextFocusableComponent(PasswordTextField);
        PasswordTextField.setNextFocusableComponent(CB_SavePwd);
        CB_SavePwd.setNextFocusableComponent(ContextView);
        ContextView.setNextFocusableComponent(GetConfirmButtonInstance());
    }



    //// PRIVATE
    
    private void Init(int nDlgMode)
    {
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        // Confirm stays disabled until SetContexts delivers a list or reports a failed reload.
        SetConfirmButtonEnabled(false);

        setResizable(true);

        // Any mode other than the three constants throws IllegalArgumentException, after the
        // header, help button and resize settings were already applied.
        switch(nDlgMode)
        {
            case MODE_LOGIN:
            case MODE_SWITCH_USER:
            case MODE_OPEN_DB:
                // nDlgMode is stored before InitLanguage, which picks the title from it.
                this.nDlgMode = nDlgMode;
                // InitLanguage must run before the version block because it sets
                // szVersionUnavailable and szServerUnreachable used there.
                InitLanguage(Locale.getDefault());
                
                if(nDlgMode == MODE_LOGIN)
                {
                    // get version number and build date
                    String szVersion = OMTVersionAccess.getVersion();

                    // Determine color for the version string
                    Color versionColor = Color.GRAY;
                    // Same choice of warning text and color as in SetContexts, here based on
                    // getVersion.
                    if(szVersion.equalsIgnoreCase(" (build-000)"))
                    {
                        // in server mode no version number available from properties is a problem!

                        String szAppMode = java.lang.System.getProperty("pritenix.webomt.client.mode", "");
                        if(szAppMode.equalsIgnoreCase("standalone"))
                        {
                            szVersion = szVersionUnavailable;
                        }
                        else
                        {
                            // apparently the server is unreachable
                            szVersion = szServerUnreachable;
                            versionColor = Color.RED;
                        }
                    }

                    versionLabel.setText(szVersion);
                    versionLabel.setHorizontalAlignment(JLabel.RIGHT);
                    versionLabel.setForeground(versionColor);
                }

                try
                {
                    //// read last saved user/password from properties, if available
                    StartPreferences startPrefs = new StartPreferences(Logger);
                    String szLastUser = startPrefs.getLastUser();
                    // A missing last user becomes an empty name, and a missing stored password an
                    // empty string before decryption.
                    if(szLastUser == null)
                    {
                        szLastUser = "";
                    }
                    String szLastPwd = startPrefs.getUserPwd(szLastUser);
                    if(szLastPwd == null)
                    {
                        szLastPwd = "";
                    }

                    NameTextField.setText(szLastUser);
                    PasswordTextField.setText(PwdTool.DecryptPassword(szLastPwd));
                    // The save-password box starts checked only when a non-empty password was
                    // stored for that user.
                    CB_SavePwd.setSelected(!szLastPwd.equalsIgnoreCase(""));
                }
                catch(Exception Exc)
                {
                    // If reading or decrypting the preferences throws, both fields are emptied,
                    // while the save-password box keeps its state.
                    NameTextField.setText("");
                    PasswordTextField.setText("");
                }

                // pack runs first so getSize returns the real dialog size for the position math.
                pack();
                // position: horizontally centered, in the upper quarter of the screen
                Dimension SceenDim = getToolkit().getScreenSize();
                Dimension DialogDim = this.getSize();
                
                // The top gap is a quarter of the free height and the left gap half the free
                // width: on a 1920x1080 screen a 500x400 dialog goes to x = (1920-500)/2 = 710, y
                // = (1080-400)/4 = 170; a dialog larger than the screen gets negative coordinates.
                int nLocationY = (int)(SceenDim.getHeight() - DialogDim.getHeight()) / 4;
                int nLocationX = (int)(SceenDim.getWidth() - DialogDim.getWidth()) / 2;
                
                this.setLocation(nLocationX, nLocationY);
                
                
                AddHelpSupport(nDlgMode);
                // Returning here keeps control from reaching the default branch.
                return;

            default:
                throw new IllegalArgumentException("WebOmtLoginDialog: invalid mode: " + nDlgMode);
        }
    }


    private void createContextView()
    {
        // One column, cells drawn by ContextTableCellRenderer, and AUTO_RESIZE_OFF so the widths
        // computed in SetContexts are kept.
        ContextView = new TableView(1, ContextTableCellRenderer.GetInstance(), JTable.AUTO_RESIZE_OFF);
        ContextView.setRowHeight(16);
        ContextView.SetHeaderVisible(true);
        // TableView is registered as its own key, mouse, motion and focus listener, and also
        // receives the dialog's mouse and motion events.
        ContextView.addKeyListener(ContextView);
        ContextView.addMouseMotionListener(ContextView);
        ContextView.addMouseListener(ContextView);
        ContextView.addFocusListener(ContextView);
        this.addMouseMotionListener(ContextView);
        this.addMouseListener(ContextView);

        // Set focus traversal keys for tab and shift+tab
        Set<AWTKeyStroke> fwdKeys = new HashSet<AWTKeyStroke>();
        // Plain Tab and Shift+Tab move focus out of the table instead of between cells, so the
        // focus chain set in AddComponentsToMainPanel continues past the list.
        fwdKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0));
        ContextView.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, fwdKeys);

        Set<AWTKeyStroke> backKeys = new HashSet<AWTKeyStroke>();
        backKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK | KeyEvent.SHIFT_MASK));
        ContextView.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backKeys);

        // Sort context list by alias name case-ignored
        DefaultRowSorter sorter = new TableRowSorter(ContextView.getModel());
        // Column 0 is sorted by alias name ignoring case, e.g. "beta" before "Gamma"; the
        // comparator expects DaoContext values in that column, as SetContexts loads them.
        sorter.setComparator(0, new Comparator<DaoContext>() {

            public int compare(DaoContext first, DaoContext second)
            {
                return first.getAliasName().compareToIgnoreCase(second.getAliasName());
            }

        });
        ContextView.setRowSorter(sorter);

        // add key binding to fire the confirm action when pressing enter
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        // The focused table's input map takes precedence over the table's other Enter bindings, so
        // Enter calls the dialog's actionPerformed with command CONFIRM and the table as source.
        ContextView.getInputMap().put(enterKeyStroke, "CONFIRM_SELECTION");
        ActionMap actionMap = ContextView.getActionMap();
        final BasicDialog thisDialog = this;
        actionMap.put("CONFIRM_SELECTION", new AbstractAction() {

            public void actionPerformed(ActionEvent e)
            {
                thisDialog.actionPerformed(new ActionEvent(ContextView, 0, "CONFIRM"));
            }

        });
    }

    private void InitLanguage(Locale LangLocale)
    {
        this.setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        // get text bundle
        try
        {
            // Without a bundle for the locale, TextBundle stays null and a warning is logged;
            // every GetText call below passes an English fallback text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // The title depends on nDlgMode, so the mode must be set before the first call, as Init
        // does.
        switch(nDlgMode)
        {
            case MODE_LOGIN:
                setTitle(LanguageLoader.GetText(TextBundle, "title.login", "OMNITREND Web Login"));
                break;

            case MODE_SWITCH_USER:
                setTitle(LanguageLoader.GetText(TextBundle, "title.switch", "Switch User"));
                break;

            case MODE_OPEN_DB:
                setTitle(LanguageLoader.GetText(TextBundle, "title.switch_db", "Open database"));
                break;
        }

        NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.name", "Name:"));
        PasswordLabel.setText(LanguageLoader.GetText(TextBundle, "label.password", "Password:"));
        CB_UseProxy.setText(LanguageLoader.GetText(TextBundle, "label.check.use_proxy", "Server is behind Proxy"));
        CB_SavePwd.setText(LanguageLoader.GetText(TextBundle, "label.check.save_pwd", "Save password"));

        // The two warnings are kept for later use by Init and SetContexts; the header text is
        // applied to column 0 right away, and again on every locale change.
        szVersionUnavailable = LanguageLoader.GetText(TextBundle, "label.warn.no_version_info", "version unknown");
        szServerUnreachable = LanguageLoader.GetText(TextBundle, "label.warn.server_unreachable", "server unreachable");
        szDbTableHeader = LanguageLoader.GetText(TextBundle, "table.header", "Database");
        
        ContextView.getColumnModel().getColumn(0).setHeaderValue(szDbTableHeader);
    }


    private void AddHelpSupport(int nDlgMode)
    {
        // MODE_OPEN_DB has no case and keeps the webomt_login topic from this initial value.
        String szMapID = "webomt_login";
        switch(nDlgMode)
        {
            case MODE_LOGIN:
                szMapID = "webomt_login";
                break;

            case MODE_SWITCH_USER:
                szMapID = "change_user";
                break;
        }

        JButton HelpButton = GetHelpButtonInstance();

        // Attaches the chosen help topic to this dialog and its help button.
        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }


    
    /**
     * One logger shared by all instances and by the loader threads.
     */
    private static Log Logger = LogFactory.getLog("omt");
    
    /* type of dialog */
    private int nDlgMode;
 
    /* has Use Proxy button been initialized?  */
    private boolean bProxyInited = false;

    /* latest context list reload, the only one whose list is shown (set and read on the event thread) */
    private Thread ContextLoader;
 
    // all dialogs
    private JLabel NameLabel;
    private JLabel PasswordLabel;
    /**
     * Null when the logo image could not be loaded.
     */
    private JLabel ImageLabel;
    /**
     * Created in AddComponentsToMainPanel and shown only in login mode.
     */
    private JLabel versionLabel;

    // translations
    private String szVersionUnavailable;
    private String szServerUnreachable;
    private String szDbTableHeader;
    
    // input fields
    private JTextField NameTextField;
    private JPasswordField PasswordTextField;
    // checkboxes
    private JCheckBox CB_SavePwd;
    private JCheckBox CB_UseProxy;
    // view for chosing a context
    private TableView ContextView;
    private JScrollPane ScrollView;
    
    /**
     * Base name passed to ResourceBundle.getBundle; InitLanguage looks it up for each locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/WebOmtLoginDialogBundle";
}
