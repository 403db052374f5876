/*
 * Lets the user add, edit or convert a database connection description (DaoContext) in a modal
 * dialog, and hands the result back through ShowDialog and GetContext. The constructor first
 * builds the form and sets its texts. It then copies an existing context into the fields and into
 * per-type memory slots, and selects a database type; that selection runs the type-switch branch
 * of actionPerformed, which shows the controls for that type. While the dialog is open, document
 * listeners and the type switch keep the OK and test buttons enabled only when the required fields
 * are filled, and the test button opens a JDBC connection built from the current fields. After
 * ShowDialog returns CONFIRM_BUTTON_PRESSED, the caller reads a new DaoContext from GetContext and
 * the base directory, conversion flags and time range from the other getters.
 */
package pritenix.webomt.admin;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.webomt.dao.config.DaoConfigConstants;
import pritenix.webomt.dao.config.DaoContextBuilder;
import pritenix.webomt.data.user.DaoContext;

/**
 * The dialog is its own listener. As ActionListener it handles the buttons and the type combo,
 * told apart by their action command strings; as DocumentListener it watches the text fields that
 * decide whether OK is enabled; as ChangeListener it watches the measurement-data checkbox.
 */
public class ContextDialog extends JDialog implements DocumentListener, ActionListener, ChangeListener
{
    /**
     * Values returned by ShowDialog. CANCEL_BUTTON_PRESSED is also returned when the window is
     * closed without pressing a button, because ShowDialog presets it before showing the dialog.
     */
    public static final int CONFIRM_BUTTON_PRESSED = 1;
    public static final int CANCEL_BUTTON_PRESSED = 2;

    /**
     * Context passed to the constructor, where null means a new entry. It is read for pre-filling
     * the fields and, in convert mode, by Init; GetContext builds a new object and leaves this one
     * unchanged.
     */
    private DaoContext Context;
    /**
     * True whenever a context was passed in; it only selects the edit title in InitLanguage.
     */
    private boolean bEdit;
    /**
     * Convert mode, set only when a context was passed in as well. It limits the type choice,
     * shows the measurement-data controls, lets PerformDbSelection accept a file that does not
     * exist yet, and makes TestConnection ask about cleaning the target.
     */
    private boolean bConvert;
    /**
     * Set by ActivateMultiConvert. From then on GetContext takes the database name from the alias,
     * TestConnection skips the version query, and the FIREBIRD branch of the type switch keeps the
     * file button hidden.
     */
    private boolean bMultiConvert;
    /**
     * Start mode compared against OmtAdmin constants in the constructor to decide which optional
     * controls are hidden.
     */
    private int nStartType;

    /**
     * The order matters here. The fields must hold the context values, and nLastSelectedDbType
     * must name the context's type, before DbTypeBox.setSelectedItem runs. That call fires the
     * type-switch handler, which first saves the visible fields into the slot of
     * nLastSelectedDbType and then loads the slot of the newly selected type into the fields.
     */
    public ContextDialog(JFrame ParentFrame, DaoContext Context, boolean bConvert, int nStartType)
    {
        // Modal, so ShowDialog blocks inside setVisible(true) until a button or the window close
        // hides the dialog.
        super(ParentFrame, true);

        if (Context != null)
            bEdit = true;
        this.Context = Context;
        // Convert mode needs a source context; with a null Context the flag stays false even if
        // true is passed.
        this.bConvert = bConvert && this.Context != null;
        this.nStartType = nStartType;

        // Places the dialog 50 pixels right of and below the parent's top-left corner; ParentFrame
        // is dereferenced here, so it must not be null.
        setLocation(ParentFrame.getX() + 50, ParentFrame.getY() + 50);

        // Init creates every component and fills the type combo, so it must run before any field
        // is touched; InitLanguage then sets the texts.
        Init();
        InitLanguage(Locale.getDefault());
        if (this.Context != null)
        {
            SchedulersDisabledBox.setSelected(this.Context.isSchedulersDisabled());
            OPCDisabledBox.setSelected(this.Context.isOPCClientsDisabled());
            if (this.Context.getBaseDir() != null)
                BaseDirField.setText(this.Context.getBaseDir());
            AliasNameField.setText(this.Context.getAliasName());
            PasswordField.setText(this.Context.getPassword());
            UsernameField.setText(this.Context.getUsername());
            // Address and instance are joined into the single IP field as address\instance. For
            // example, address "srv" and instance " inst1 " give "srv\inst1"; GetContext splits
            // this back at the first backslash.
            String szServerName = this.Context.getServerAddress();
            if (this.Context.getServerInstance() != null && !this.Context.getServerInstance().trim().equals(""))
                szServerName += "\\" + this.Context.getServerInstance().trim();
            // Combo item used when the context type matches none of the cases below.
            String szSelItem = "MS Access";
            // Copies the context values into the memory slot of its type, so the type-switch
            // handler run by setSelectedItem below can load them into the fields. The port spinner
            // is enabled for MS_SQL and ORACLE and disabled for MS_ACCESS and FIREBIRD, as in the
            // handler.
            switch (this.Context.getContextType())
            {
                case DaoConfigConstants.MS_ACCESS:
                    szLastAccessDb = this.Context.getDatabaseName();
                    nLastSelectedDbType = DaoConfigConstants.MS_ACCESS;
                    szLastAccessPwd = this.Context.getPassword();
                    PortSpinner.setEnabled(false);
                    break;

                case DaoConfigConstants.MS_SQL:
                    szSelItem = "MS SQL Server";
                    nLastMSSQLPort = this.Context.getPort();
                    PortSpinner.setValue(new Integer(nLastMSSQLPort));
                    szLastMSSQLDb = this.Context.getDatabaseName();
                    nLastSelectedDbType = DaoConfigConstants.MS_SQL;
                    szLastMSSQLPwd = this.Context.getPassword();
                    szLastMSSQLIP = szServerName;
                    szLastMSSQLUser = this.Context.getUsername();
                    PortSpinner.setEnabled(true);
                    break;

                case DaoConfigConstants.FIREBIRD:
                    szSelItem = "Firebird";
                    nLastFirebirdPort = this.Context.getPort();
                    PortSpinner.setValue(new Integer(nLastFirebirdPort));
                    szLastFirebirdDb = this.Context.getDatabaseName();
                    szLastFirebirdPwd = this.Context.getPassword();
                    szLastFirebirdUser = this.Context.getUsername();
                    szLastFirebirdIP = szServerName;
                    nLastSelectedDbType = DaoConfigConstants.FIREBIRD;
                    PortSpinner.setEnabled(false);
                    break;

                case DaoConfigConstants.ORACLE:
                    szSelItem = "ORACLE";
                    nLastOraclePort = this.Context.getPort();
                    PortSpinner.setValue(new Integer(nLastOraclePort));
                    szLastOracleDb = this.Context.getDatabaseName();
                    nLastSelectedDbType = DaoConfigConstants.ORACLE;
                    szLastOraclePwd = this.Context.getPassword();
                    szLastOracleUser = this.Context.getUsername();
                    szLastOracleIP = szServerName;
                    PortSpinner.setEnabled(true);
                    break;
            }

            // In convert mode the target is the "MS SQL Server" item and the database field is
            // left empty. The handler then fills it from the MS_SQL slot, which Init preset to the
            // source alias name.
            if (bConvert)
                szSelItem = "MS SQL Server";
            else
            {
                DatabaseField.setText(this.Context.getDatabaseName());
            }
            // JComboBox.setSelectedItem notifies ActionListeners even if the item was already
            // selected. This call therefore runs actionPerformed with AC_SELECT_DB_TYPE, which
            // rebuilds the driver list and the field visibility before the next line picks the
            // driver.
            DbTypeBox.setSelectedItem(szSelItem);
            // Picks the stored driver from the list the handler just filled; for a non-editable
            // combo, a name that is not in the list leaves the selection unchanged.
            DriverBox.setSelectedItem(this.Context.getDriver());

            // Set after the type switch because the handler overwrites IPField from the slot; this
            // leaves the combined server name of the context in the field.
            if (szServerName != null)
                IPField.setText(szServerName);
        }
        else
        {
            // For a new entry, selecting index 0 also fires the type-switch handler, which loads
            // the slot of the first listed type.
            DbTypeBox.setSelectedIndex(0);
            nLastSelectedDbType = DaoConfigConstants.MS_ACCESS;
        }
        // Initial state of OK and the test button; both are recomputed on every edit and on every
        // type switch.
        ConfirmButton.setEnabled(ShouldEnableConfirmButton());

        // For these two start modes, the base directory row and the two disable checkboxes are
        // hidden. GetContext still reads the checkboxes, so values copied from an edited context
        // are kept.
        switch (nStartType)
        {
            case OmtAdmin.START_SINGLE_USER:
            case OmtAdmin.START_EMAIL_CENTER_STANDALONE:
                SchedulersDisabledBox.setVisible(false);
                OPCDisabledBox.setVisible(false);
                BaseDirLabel.setVisible(false);
                BaseDirField.setVisible(false);
                BaseDirButton.setVisible(false);
                break;

            default:
                break;
        }

        // Sizes the dialog once all visibility changes above are done.
        pack();
    }

    /**
     * Enables the time-range panel only while the measurement-data checkbox is ticked; the
     * checkbox starts ticked in CreateLayout.
     */
    public void stateChanged(ChangeEvent evt)
    {
        TimePanel.Enable(ConvertMeasDataBox.isSelected());
    }

    /**
     * Dispatches on the action command strings set in CreateLayout and CreateButtonPanel, so each
     * constant must be unique.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // OK and Cancel only record the choice and hide the dialog. Hiding ends the modal wait in
        // ShowDialog, and the caller reads the values afterwards.
        if (Evt.getActionCommand().equals(ConfirmButton.getActionCommand()))
        {
            nPressedButton = CONFIRM_BUTTON_PRESSED;
            setVisible(false);
        }
        else if (Evt.getActionCommand().equals(CancelButton.getActionCommand()))
        {
            nPressedButton = CANCEL_BUTTON_PRESSED;
            setVisible(false);
        }
        else if (Evt.getActionCommand().equals(AC_TEST_CON))
        {
            TestConnection();
        }
        else if (Evt.getActionCommand().equals(AC_SELECT_DB))
        {
            PerformDbSelection();
        }
        else if (Evt.getActionCommand().equals(AC_SELECT_DB_TYPE))
        {
            // Type switch. First, what the user typed is saved into the slot of the previous type,
            // nLastSelectedDbType, so switching back restores it. The cast relies on the
            // SpinnerNumberModel holding Integer values.
            int nLastPort = ((Integer)PortSpinner.getValue()).intValue();
            String szLastDb = DatabaseField.getText().trim();
            String szLastUser = UsernameField.getText().trim();
            String szLastPwd = new String(PasswordField.getPassword()).trim();
            String szLastIP = IPField.getText().trim();
            // Hidden on every switch; the FIREBIRD branch below shows it again only in single
            // convert mode.
            DatabaseWarningLabel.setVisible(false);

            switch (nLastSelectedDbType)
            {
                case DaoConfigConstants.MS_ACCESS:
                    szLastAccessDb = szLastDb;
                    szLastAccessPwd = szLastPwd;
                    break;

                case DaoConfigConstants.MS_SQL:
                    szLastMSSQLDb = szLastDb;
                    nLastMSSQLPort = nLastPort;
                    szLastMSSQLUser = szLastUser;
                    szLastMSSQLPwd = szLastPwd;
                    szLastMSSQLIP = szLastIP;
                    break;

                case DaoConfigConstants.FIREBIRD:
                    szLastFirebirdDb = szLastDb;
                    nLastFirebirdPort = nLastPort;
                    szLastFirebirdUser = szLastUser;
                    szLastFirebirdPwd = szLastPwd;
                    szLastFirebirdIP = szLastIP;
                    break;

                case DaoConfigConstants.ORACLE:
                    szLastOracleDb = szLastDb;
                    nLastOraclePort = nLastPort;
                    szLastOracleUser = szLastUser;
                    szLastOraclePwd = szLastPwd;
                    szLastOracleIP = szLastIP;
                    break;
            }

            // Next, the slot of the new type is loaded and only the controls it uses are shown.
            // MS_ACCESS takes a file chosen with the select button, so the server, port and
            // username rows are hidden and the driver list is replaced with MS_ACCESS_DRIVERS.
            switch (ItemToIndex())
            {
                case DaoConfigConstants.MS_ACCESS:
                    String[] aszDriver = DaoConfigConstants.MS_ACCESS_DRIVERS;
                    DriverBox.removeAllItems();
                    for (int nCount = 0; nCount < aszDriver.length; nCount++)
                    {
                        DriverBox.addItem(aszDriver[nCount]);
                    }

                    IPLabel.setVisible(false);
                    IPField.setVisible(false);
                    PortLabel.setVisible(false);
                    PortSpinner.setVisible(false);
                    SelectDbButton.setVisible(true);
                    // The path comes from PerformDbSelection, so the field is read-only for this
                    // type.
                    DatabaseField.setEditable(false);
                    PortSpinner.setEnabled(false);
                    UsernameField.setVisible(false);
                    UsernameLabel.setVisible(false);

                    // A slot can be null when it was copied from a context without that value;
                    // null clears the field instead of keeping text from the previous type.
                    if (szLastAccessDb != null)
                        DatabaseField.setText(szLastAccessDb);
                    else
                        DatabaseField.setText("");
                    if (szLastAccessPwd != null)
                        PasswordField.setText(szLastAccessPwd);
                    else
                        PasswordField.setText("");

                    // Re-packs so the dialog fits the changed set of visible rows.
                    pack();
                    break;

                // MS_SQL shows server, editable port and username; the database name is typed by
                // hand, so the file select button is hidden.
                case DaoConfigConstants.MS_SQL:
                    aszDriver = DaoConfigConstants.MS_SQL_DRIVERS;
                    DriverBox.removeAllItems();
                    for (int nCount = 0; nCount < aszDriver.length; nCount++)
                    {
                        DriverBox.addItem(aszDriver[nCount]);
                    }

                    IPLabel.setVisible(true);
                    IPField.setVisible(true);
                    PortLabel.setVisible(true);
                    PortSpinner.setVisible(true);
                    PortSpinner.setValue(new Integer(nLastMSSQLPort));
                    SelectDbButton.setVisible(false);
                    DatabaseField.setEditable(true);
                    PortSpinner.setEnabled(true);
                    UsernameField.setVisible(true);
                    UsernameLabel.setVisible(true);

                    if (szLastMSSQLDb != null)
                        DatabaseField.setText(szLastMSSQLDb);
                    else
                        DatabaseField.setText("");
                    if (szLastMSSQLUser != null)
                        UsernameField.setText(szLastMSSQLUser);
                    else
                        UsernameField.setText("");
                    if (szLastMSSQLPwd != null)
                        PasswordField.setText(szLastMSSQLPwd);
                    else
                        PasswordField.setText("");
                    if (szLastMSSQLIP != null)
                        IPField.setText(szLastMSSQLIP);
                    else
                        IPField.setText("");

                    pack();
                    break;

                case DaoConfigConstants.FIREBIRD:
                    // FIREBIRD shows the warning only in single convert mode and offers the file
                    // select button unless multi-convert is active. Server and username are
                    // editable, but the port is shown read-only.
                    DatabaseWarningLabel.setVisible(bConvert && !bMultiConvert);

                    aszDriver = DaoConfigConstants.FIREBIRD_DRIVERS;
                    DriverBox.removeAllItems();
                    for (int nCount = 0; nCount < aszDriver.length; nCount++)
                    {
                        DriverBox.addItem(aszDriver[nCount]);
                    }
                    IPLabel.setVisible(true);
                    IPField.setVisible(true);
                    PortLabel.setVisible(true);
                    PortSpinner.setVisible(true);

                    PortSpinner.setValue(new Integer(nLastFirebirdPort));
                    SelectDbButton.setVisible(!bMultiConvert);
                    DatabaseField.setEditable(true);
                    PortSpinner.setEnabled(false);
                    UsernameField.setVisible(true);
                    UsernameLabel.setVisible(true);

                    if (szLastFirebirdDb != null)
                        DatabaseField.setText(szLastFirebirdDb);
                    else
                        DatabaseField.setText("");
                    if (szLastFirebirdUser != null)
                        UsernameField.setText(szLastFirebirdUser);
                    else
                        UsernameField.setText("");
                    if (szLastFirebirdPwd != null)
                        PasswordField.setText(szLastFirebirdPwd);
                    else
                        PasswordField.setText("");
                    if (szLastFirebirdIP != null)
                        IPField.setText(szLastFirebirdIP);
                    else
                        IPField.setText("");

                    pack();
                    break;

                // ORACLE is handled like MS_SQL: typed database name, editable port, no file
                // button.
                case DaoConfigConstants.ORACLE:
                    aszDriver = DaoConfigConstants.ORACLE_DRIVERS;
                    DriverBox.removeAllItems();
                    for (int nCount = 0; nCount < aszDriver.length; nCount++)
                    {
                        DriverBox.addItem(aszDriver[nCount]);
                    }

                    IPLabel.setVisible(true);
                    IPField.setVisible(true);
                    PortLabel.setVisible(true);
                    PortSpinner.setVisible(true);
                    PortSpinner.setValue(new Integer(nLastOraclePort));
                    SelectDbButton.setVisible(false);
                    DatabaseField.setEditable(true);
                    PortSpinner.setEnabled(true);
                    UsernameField.setVisible(true);
                    UsernameLabel.setVisible(true);

                    if (szLastOracleDb != null)
                        DatabaseField.setText(szLastOracleDb);
                    else
                        DatabaseField.setText("");
                    if (szLastOracleUser != null)
                        UsernameField.setText(szLastOracleUser);
                    else
                        UsernameField.setText("");
                    if (szLastOraclePwd != null)
                        PasswordField.setText(szLastOraclePwd);
                    else
                        PasswordField.setText("");
                    if (szLastOracleIP != null)
                        IPField.setText(szLastOracleIP);
                    else
                        IPField.setText("");

                    pack();
                    break;
            }
            // Records the new type, so the next switch saves into its slot and PerformDbSelection
            // knows which filters to use.
            nLastSelectedDbType = ItemToIndex();
            ConfirmButton.setEnabled(ShouldEnableConfirmButton());
        }
        else if (Evt.getActionCommand().equals(AC_SELECT_BASE_DIR))
        {
            // ChooseDir returns null on cancel, which leaves the field unchanged.
            String szDir = ChooseDir(BaseDirField.getText());
            if (szDir != null)
                BaseDirField.setText(szDir);
        }
    }


    /**
     * Any insert, removal or attribute change in the alias, database, username, password or IP
     * field recomputes the button states.
     */
    public void insertUpdate(DocumentEvent DocEvt)
    {
        ConfirmButton.setEnabled(ShouldEnableConfirmButton());
    }

    public void removeUpdate(DocumentEvent DocEvt)
    {
        ConfirmButton.setEnabled(ShouldEnableConfirmButton());
    }

    public void changedUpdate(DocumentEvent DocEvt)
    {
        ConfirmButton.setEnabled(ShouldEnableConfirmButton());
    }

    /**
     * Presets CANCEL so that closing the window through HIDE_ON_CLOSE counts as cancel.
     * setVisible(true) blocks until actionPerformed or the close hides the dialog, and the button
     * recorded there is then returned. Calling this again repeats the preset.
     */
    public int ShowDialog()
    {
        nPressedButton = CANCEL_BUTTON_PRESSED;
        super.setVisible(true);
        return nPressedButton;
    }

    public void setVisible(boolean bVisible)
    {
        super.setVisible(bVisible);
    }

    /**
     * A null directory keeps the current text.
     */
    public void SetBaseDir(String szBaseDir)
    {
        if (szBaseDir != null)
            BaseDirField.setText(szBaseDir);
    }

    public String GetBaseDir()
    {
        return BaseDirField.getText();
    }

    /**
     * Builds a new DaoContext from the current field values on each call. TestConnection uses the
     * same object to connect, so a successful test uses the values that would be returned here.
     */
    public DaoContext GetContext()
    {
        DaoContext Context = new DaoContext();
        Context.setDefaultContext(false);
        Context.setDriver((String)DriverBox.getSelectedItem());
        Context.setAliasName(AliasNameField.getText().trim());
        Context.setPassword(new String(PasswordField.getPassword()).trim());
        Context.setUsername(UsernameField.getText().trim());
        Context.setURL(null);
        // In multi-convert mode the database field is hidden, so the alias also serves as the
        // database name.
        if (bMultiConvert)
            Context.setDatabaseName(Context.getAliasName());
        else
            Context.setDatabaseName(DatabaseField.getText().trim());
        Context.setBaseDir(BaseDirField.getText().trim());

        Context.setContextType(ItemToIndex());
        switch (Context.getContextType())
        {
            // MS_ACCESS has no username field. The username is empty when no password is given and
            // the fixed name "admin" otherwise; for example, password "x" gives username "admin".
            case DaoConfigConstants.MS_ACCESS:
                if (Context.getPassword().equals(""))
                    Context.setUsername("");
                else
                    Context.setUsername("admin");
                break;
        }

        // Any exception while reading the spinner is ignored, leaving whatever port the new
        // DaoContext holds.
        try
        {
            Context.setPort(((Integer)PortSpinner.getValue()).intValue());
        }
        catch (Exception Exc) {}

        // Splits "address\instance" at the first backslash: "srv\inst1" gives address "srv" and
        // instance "inst1". Without a backslash the whole text is the address and the instance is
        // null. This reverses the joining done in the constructor.
        String szServerName = IPField.getText().trim();
        String szServerInstance = null;
        int nIndexOfServerInstance = szServerName.indexOf("\\");
        if (nIndexOfServerInstance > -1)
        {
            szServerInstance = szServerName.substring(nIndexOfServerInstance + 1);
            szServerName = szServerName.substring(0, nIndexOfServerInstance);
        }
        Context.setServerAddress(szServerName);
        Context.setServerInstance(szServerInstance);

        Context.setSchedulersDisabled(SchedulersDisabledBox.isSelected());
        Context.setOPCClientsDisabled(OPCDisabledBox.isSelected());

        return Context;
    }

    /**
     * Whether the measurement-data checkbox is ticked. It starts ticked and is only visible in
     * convert mode.
     */
    public boolean IsConvertMeasData()
    {
        return ConvertMeasDataBox.isSelected();
    }

    /**
     * Switches the dialog to multi-convert: the alias, database, warning and file controls are
     * hidden, and bMultiConvert changes how GetContext, the type switch and TestConnection behave.
     */
    public void ActivateMultiConvert()
    {
        AliasNameField.setVisible(false);
        AliasNameLabel.setVisible(false);
        DatabaseField.setVisible(false);
        DatabaseLabel.setVisible(false);
        DatabaseWarningLabel.setVisible(false);
        SelectDbButton.setVisible(false);
        bMultiConvert = true;
        pack();
    }

    /**
     * Returns {start, end} as read from the time panel; in convert mode Init presets them to 0 and
     * the current time in whole seconds.
     */
    public int[] GetTimeInfo()
    {
        int[] anTimeInfo = new int[2];
        anTimeInfo[0] = TimePanel.GetStartTime();
        anTimeInfo[1] = TimePanel.GetEndTime();
        return anTimeInfo;
    }

    /**
     * True only after TestConnection in convert mode read an existing T_dbVersion table and the
     * user answered yes; false otherwise.
     */
    public boolean isCleanDatabase()
    {
        return cleanDatabase;
    }

    /**
     * Runs before InitLanguage and before the constructor copies any context values, so the slots
     * cleared here can still be overwritten there.
     */
    private void Init()
    {
        setBackground(new Color(204, 204, 204));
        setResizable(true);
        // Closing the window only hides it, which also ends the modal wait in ShowDialog.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        CreateLayout();

        // Empty database slots keep the trim() calls in PerformDbSelection from meeting null
        // before any value is stored.
        szLastAccessDb = "";
        szLastMSSQLDb = "";
        szLastFirebirdDb = "";
        szLastOracleDb = "";
        // For a type 0 source, convert mode offers only "MS SQL Server" as the target. Normal mode
        // offers all four types.
        if (bConvert)
        {
            switch (Context.getContextType())
            {
                case DaoConfigConstants.MS_ACCESS:
                    // The source alias becomes the default database name for MS_SQL and ORACLE
                    // targets, and the source type is recorded as the slot that the constructor's
                    // type switch saves into.
                    DbTypeBox.addItem("MS SQL Server");
                    nLastSelectedDbType = DaoConfigConstants.MS_ACCESS;
                    szLastMSSQLDb = Context.getAliasName();
                    szLastOracleDb = Context.getAliasName();
                    szLastFirebirdDb = "";
                    // A FIREBIRD target defaults to the source file path with its extension
                    // replaced by the first FIREBIRD_DBS entry. For example, "/data/plant.mdb"
                    // becomes "/data/plant" followed by that entry; a null name or a name without
                    // a dot leaves it empty.
                    String szDbName = Context.getDatabaseName();
                    if (szDbName == null)
                        break;
                    int nIndex = szDbName.lastIndexOf(".");
                    if (nIndex < 0)
                        break;
                    szLastFirebirdDb = szDbName.substring(0, nIndex) + DaoConfigConstants.FIREBIRD_DBS[0];
                    break;
            }
            // Conversion shows the measurement-data option and a time range from 0 to now, in
            // seconds (milliseconds divided by 1000 and cast to int).
            ConvertMeasDataBox.setVisible(true);
            TimePanel.setVisible(true);
            TimePanel.SetStartTime(0);
            TimePanel.SetEndTime((int)(System.currentTimeMillis() / 1000));
        }
        else
        {
            // These labels must match the strings that ItemToIndex compares and that the
            // constructor selects.
            DbTypeBox.addItem("MS Access");
            DbTypeBox.addItem("MS SQL Server");
            DbTypeBox.addItem("Firebird");
            DbTypeBox.addItem("ORACLE");
        }
    }

    /**
     * Lays out a grid in which column 0 holds right-aligned labels, column 1 the fields (weightx 1
     * so they take extra width), and column 2 the "..." buttons. Rows run from the type combo at 0
     * to the button panel at 17. One GridBagConstraints object is reused, so each block resets
     * every value it relies on; this works because GridBagLayout stores a copy whenever
     * constraints are registered.
     */
    private void CreateLayout()
    {
        GridBagLayout MasterLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        getContentPane().setLayout(MasterLayout);
        GbConstraints.anchor = GbConstraints.WEST;
        GbConstraints.fill = GbConstraints.BOTH;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        DbTypeLabel = new JLabel("Database type:");
        DbTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Constraints are registered first and the component is then added without constraints, so
        // the layout keeps the registered ones.
        MasterLayout.addLayoutComponent(DbTypeLabel, GbConstraints);
        getContentPane().add(DbTypeLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // The combo starts empty and Init fills it; every selection fires AC_SELECT_DB_TYPE into
        // actionPerformed.
        DbTypeBox = new JComboBox();
        DbTypeBox.setActionCommand(AC_SELECT_DB_TYPE);
        DbTypeBox.addActionListener(this);
        MasterLayout.addLayoutComponent(DbTypeBox, GbConstraints);
        getContentPane().add(DbTypeBox);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        AliasNameLabel = new JLabel("Alias name:");
        AliasNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(AliasNameLabel, GbConstraints);
        getContentPane().add(AliasNameLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        AliasNameField = new JTextField(30);
        // Alias edits are listened to because OK requires a non-empty alias.
        AliasNameField.getDocument().addDocumentListener(this);
        MasterLayout.addLayoutComponent(AliasNameField, GbConstraints);
        getContentPane().add(AliasNameField);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 10;
        GbConstraints.insets.left = 8;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        // Sits in the row above the database field in column 1; it stays hidden except for
        // FIREBIRD in single convert mode.
        DatabaseWarningLabel = new JLabel("Please do not use virtual devices:");
        DatabaseWarningLabel.setHorizontalAlignment(SwingConstants.LEFT);
        DatabaseWarningLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        MasterLayout.addLayoutComponent(DatabaseWarningLabel, GbConstraints);
        getContentPane().add(DatabaseWarningLabel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        DatabaseLabel = new JLabel("Database:");
        DatabaseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(DatabaseLabel, GbConstraints);
        getContentPane().add(DatabaseLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        DatabaseField = new JTextField(30);
        // Listened to because both OK and the test button need a non-empty database name.
        DatabaseField.getDocument().addDocumentListener(this);
        MasterLayout.addLayoutComponent(DatabaseField, GbConstraints);
        getContentPane().add(DatabaseField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Opens PerformDbSelection; the type switch shows it only for MS_ACCESS and, outside
        // multi-convert, FIREBIRD.
        SelectDbButton = new JButton("...");
        SelectDbButton.addActionListener(this);
        SelectDbButton.setActionCommand(AC_SELECT_DB);
        MasterLayout.addLayoutComponent(SelectDbButton, GbConstraints);
        getContentPane().add(SelectDbButton);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        UsernameLabel = new JLabel("Username:");
        UsernameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(UsernameLabel, GbConstraints);
        getContentPane().add(UsernameLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        UsernameField = new JTextField(30);
        UsernameField.getDocument().addDocumentListener(this);
        MasterLayout.addLayoutComponent(UsernameField, GbConstraints);
        getContentPane().add(UsernameField);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        PasswordLabel = new JLabel("Password:");
        PasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(PasswordLabel, GbConstraints);
        getContentPane().add(PasswordLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        PasswordField = new JPasswordField();
        PasswordField.getDocument().addDocumentListener(this);
        MasterLayout.addLayoutComponent(PasswordField, GbConstraints);
        getContentPane().add(PasswordField);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        DriverLabel = new JLabel("Driver:");
        DriverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(DriverLabel, GbConstraints);
        getContentPane().add(DriverLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Filled by the type switch with the driver names of the selected type; GetContext stores
        // the selected name, and TestConnection loads it as a class.
        DriverBox = new JComboBox();
        MasterLayout.addLayoutComponent(DriverBox, GbConstraints);
        getContentPane().add(DriverBox);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        IPLabel = new JLabel("IP/Server name:");
        IPLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(IPLabel, GbConstraints);
        getContentPane().add(IPLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        IPField = new JTextField(30);
        // Listened to because the server types need a non-empty server entry before testing or
        // confirming.
        IPField.getDocument().addDocumentListener(this);
        MasterLayout.addLayoutComponent(IPField, GbConstraints);
        getContentPane().add(IPField);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        PortLabel = new JLabel("Port:");
        PortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(PortLabel, GbConstraints);
        getContentPane().add(PortLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Ports range from 1024 to 49154 in steps of 1; the spinner starts at 1024 until the type
        // switch loads a stored port.
        SpinnerModel SpinModel = new SpinnerNumberModel(1024, 1024, 49154, 1);
        PortSpinner = new JSpinner(SpinModel);
        MasterLayout.addLayoutComponent(PortSpinner, GbConstraints);
        getContentPane().add(PortSpinner);

        // The test button is centred at its natural size; anchor and fill are set back to WEST and
        // BOTH after it. It starts disabled until ShouldEnableConfirmButton finds the required
        // fields filled.
        GbConstraints.anchor = GbConstraints.CENTER;
        GbConstraints.fill = GbConstraints.NONE;
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        TestConButton = new JButton("Test con.");
        TestConButton.addActionListener(this);
        TestConButton.setActionCommand(AC_TEST_CON);
        TestConButton.setEnabled(false);
        MasterLayout.addLayoutComponent(TestConButton, GbConstraints);
        getContentPane().add(TestConButton);

        GbConstraints.anchor = GbConstraints.WEST;
        GbConstraints.fill = GbConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        BaseDirLabel = new JLabel("Base directory:");
        BaseDirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.addLayoutComponent(BaseDirLabel, GbConstraints);
        // JDialog.add forwards to the content pane, so these rows land in the same GridBagLayout
        // as the rows above.
        add(BaseDirLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        // No document listener here, because the base directory does not affect the OK button.
        BaseDirField = new JTextField(30);
        MasterLayout.addLayoutComponent(BaseDirField, GbConstraints);
        add(BaseDirField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        BaseDirButton = new JButton("...");
        BaseDirButton.setActionCommand(AC_SELECT_BASE_DIR);
        BaseDirButton.addActionListener(this);
        MasterLayout.addLayoutComponent(BaseDirButton, GbConstraints);
        add(BaseDirButton);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 11;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        SchedulersDisabledBox = new JCheckBox("Disable schedulers");
        MasterLayout.addLayoutComponent(SchedulersDisabledBox, GbConstraints);
        add(SchedulersDisabledBox);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 12;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        OPCDisabledBox = new JCheckBox("Disable OPC clients");
        MasterLayout.addLayoutComponent(OPCDisabledBox, GbConstraints);
        add(OPCDisabledBox);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 13;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        // Ticked and hidden by default; Init shows it only in convert mode, and its change
        // listener enables or disables the time panel.
        ConvertMeasDataBox = new JCheckBox("Convert meas data");
        ConvertMeasDataBox.setSelected(true);
        ConvertMeasDataBox.setVisible(false);
        ConvertMeasDataBox.addChangeListener(this);
        MasterLayout.addLayoutComponent(ConvertMeasDataBox, GbConstraints);
        add(ConvertMeasDataBox);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 15;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        TimePanel = new TimeFilterPanel();
        TimePanel.setVisible(false);
        MasterLayout.addLayoutComponent(TimePanel, GbConstraints);
        add(TimePanel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 16;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        JSeparator ButtonSeparator = new JSeparator(SwingConstants.HORIZONTAL);
        // setConstraints has the same effect as the addLayoutComponent calls above.
        MasterLayout.setConstraints(ButtonSeparator, GbConstraints);
        getContentPane().add(ButtonSeparator);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 17;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        JPanel ButtonPanel = CreateButtonPanel();
        MasterLayout.setConstraints(ButtonPanel, GbConstraints);
        getContentPane().add(ButtonPanel);
    }

    /**
     * Builds the OK/Cancel row with its own GridBagLayout; InitLanguage sets the button texts
     * later.
     */
    private JPanel CreateButtonPanel()
    {
        GridBagLayout MasterLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ButtonPanel = new JPanel(MasterLayout);
        GbConstraints.fill = GbConstraints.BOTH;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 3;
        ConfirmButton = new JButton();
        ConfirmButton.setActionCommand(AC_CONFIRM);
        ConfirmButton.addActionListener(this);
        MasterLayout.setConstraints(ConfirmButton, GbConstraints);
        ButtonPanel.add(ConfirmButton);
        // OK becomes the root pane's default button, so Enter confirms, but only while
        // ShouldEnableConfirmButton keeps it enabled.
        getRootPane().setDefaultButton(ConfirmButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        CancelButton = new JButton();
        CancelButton.setActionCommand(AC_CANCEL);
        CancelButton.addActionListener(this);
        MasterLayout.setConstraints(CancelButton, GbConstraints);
        ButtonPanel.add(CancelButton);

        return ButtonPanel;
    }

    /**
     * Loads every visible text and message string from the LANG_RESOURCE bundle for the given
     * locale. If any key is missing, getString throws, and the catch branch logs it and sets every
     * text to the built-in English fallback, including texts already loaded.
     */
    private void InitLanguage(Locale LangLocale)
    {
        try
        {
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
            // The title is chosen in the order convert, edit, add; bConvert implies bEdit, since
            // both need a non-null context.
            if (bConvert)
                setTitle(TextBundle.getString("title.convert.context"));
            else if (bEdit)
                setTitle(TextBundle.getString("title.edit.context"));
            else
                setTitle(TextBundle.getString("title.add.context"));
            szErrorTitle = TextBundle.getString("title.error");
            ConfirmButton.setText(TextBundle.getString("label.button.ok"));
            CancelButton.setText(TextBundle.getString("label.button.cancel"));
            AliasNameLabel.setText(TextBundle.getString("label.name"));
            UsernameLabel.setText(TextBundle.getString("label.username"));
            PasswordLabel.setText(TextBundle.getString("label.pwd"));
            DriverLabel.setText(TextBundle.getString("label.driver"));
            SelectDbButton.setText(TextBundle.getString("label.select_db"));
            DatabaseLabel.setText(TextBundle.getString("label.database"));
            DatabaseWarningLabel.setText(TextBundle.getString("label.databaseWarning"));
            PortLabel.setText(TextBundle.getString("label.port"));
            IPLabel.setText(TextBundle.getString("label.ip"));
            DbTypeLabel.setText(TextBundle.getString("label.db_type"));

            // Kept in fields for the file chooser filters and the message boxes shown later.
            szAccessDatabases = TextBundle.getString("message.info.access_db");
            szFirebirdDatabases = TextBundle.getString("message.info.firebird_db");
            szAllFirebirdDatabases = TextBundle.getString("message.info.all_firebird_db");
            szInfoTitle = TextBundle.getString("title.info");
            szInvalidFile = TextBundle.getString("message.info.invalid_file");
            szFileNotExists = TextBundle.getString("message.info.file_not_exist");

            BaseDirButton.setText(TextBundle.getString("button.select"));
            BaseDirLabel.setText(TextBundle.getString("label.base_dir"));
            SchedulersDisabledBox.setText(TextBundle.getString("label.button.sched_disabled"));
            OPCDisabledBox.setText(TextBundle.getString("label.button.opc_disabled"));
            ConvertMeasDataBox.setText(TextBundle.getString("label.convert_meas_data"));

            TestConButton.setText(TextBundle.getString("label.button.test_con"));
            szConnected = TextBundle.getString("message.info.connected");
            szNotConnected = TextBundle.getString("message.info.not_connected");
            szDBVersion = TextBundle.getString("message.info.db_version");
            szDBInfos = TextBundle.getString("message.info.db_infos");
            szWrongDatabase = TextBundle.getString("message.database_info");
            szWrongUsername = TextBundle.getString("message.username_info");
            szServerTimeOut = TextBundle.getString("message.server_info");

            szDbNotEmpty = TextBundle.getString("message.dbcleaned");
        }
        catch (MissingResourceException Exc)
        {
            Log.error(getClass().getName(), Exc);
            if (bConvert)
                setTitle("Convert database");
            else if (bEdit)
                setTitle("Edit database");
            else
                setTitle("Add database");
            szErrorTitle = "Error";
            ConfirmButton.setText("OK");
            CancelButton.setText("Cancel");
            AliasNameLabel.setText("Alias name:");
            UsernameLabel.setText("Username:");
            PasswordLabel.setText("Password:");
            DriverLabel.setText("Driver:");
            SelectDbButton.setText("...");
            DatabaseLabel.setText("Database:");
            DatabaseWarningLabel.setText("Please do not use virtual devices!");
            PortLabel.setText("Port:");
            IPLabel.setText("IP/Server name:");
            DbTypeLabel.setText("Database type:");

            szAccessDatabases = "Access database";
            szFirebirdDatabases = "Firebird database";
            szAllFirebirdDatabases = "All Firebird files";
            szInfoTitle = "Information";
            szInvalidFile = "The selected file is invalid.";
            szFileNotExists = "The selected file doen't exist.";

            BaseDirButton.setText("...");
            BaseDirLabel.setText("Base directory:");
            SchedulersDisabledBox.setText("Disable schedulers");
            OPCDisabledBox.setText("Disable OPC clients");
            ConvertMeasDataBox.setText("Convert meas data");

            TestConButton.setText("Connection test");
            szConnected = "Connection test was successful.";
            szNotConnected = "Connection test failed! Please check your configuration settings.";
            szDBVersion = "Database version";
            szDBInfos = "Database infos";
            szWrongDatabase = "Can not find the database !!!";
            szWrongUsername = "Can not find the username !!!";
            szServerTimeOut = "No connection to the SQL Server !!!";

            szDbNotEmpty = "The database is not empty. Should the database cleaned?";
        }
    }

    /**
     * Lets the user pick a database file for MS_ACCESS or FIREBIRD, the types for which the select
     * button is shown. The chooser starts at the path in the type's slot or, if that is empty, at
     * the last path chosen in this JVM, which is kept in a system property.
     */
    private void PerformDbSelection()
    {
        JFileChooser.setDefaultLocale(Locale.getDefault());
        JFileChooser FileChooser = new JFileChooser();
        FileChooser.setAcceptAllFileFilterUsed(false);
        FileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        PritenixFileFilter FilterAll = null;
        switch (nLastSelectedDbType)
        {
            case DaoConfigConstants.MS_ACCESS:
                if (!szLastAccessDb.trim().equals(""))
                    FileChooser.setSelectedFile(new File(szLastAccessDb));
                else
                {
                    try
                    {
                        // With the property unset, getProperty returns null and new File(null)
                        // throws NullPointerException; the catch keeps the chooser's default start
                        // folder.
                        FileChooser.setSelectedFile(new File(System.getProperty("last_access")));
                    }
                    catch (Exception Exc) {}
                }
                FilterAll = new PritenixFileFilter("mdb", szAccessDatabases);
                FileChooser.addChoosableFileFilter(FilterAll);
                FileChooser.setFileFilter(FilterAll);
                break;

            case DaoConfigConstants.FIREBIRD:
                // A combined filter gathers every FIREBIRD extension, while the loop also adds a
                // single-extension filter for each FIREBIRD_DBS entry.
                FilterAll = new PritenixFileFilter()
                {
                    public String getDescription()
                    {
                        return szAllFirebirdDatabases;
                    }
                };
                for (int nCount = 0; nCount < DaoConfigConstants.FIREBIRD_DBS.length; nCount++)
                {
                    String szTemp = DaoConfigConstants.FIREBIRD_DBS[nCount];
                    // Drops the first character of the entry, so ".ext" would become the extension
                    // "ext".
                    szTemp = szTemp.substring(1);
                    PritenixFileFilter Filter = new PritenixFileFilter(szTemp, szFirebirdDatabases);
                    FileChooser.addChoosableFileFilter(Filter);
                    FileChooser.setFileFilter(Filter);
                    FilterAll.AddExtension(szTemp);
                }

                // Selecting the combined filter last overrides the per-extension filters selected
                // inside the loop.
                FileChooser.setFileFilter(FilterAll);

                if (!szLastFirebirdDb.trim().equals(""))
                    FileChooser.setSelectedFile(new File(szLastFirebirdDb));
                else
                {
                    try
                    {
                        FileChooser.setSelectedFile(new File(System.getProperty("last_firebird")));
                    }
                    catch (Exception Exc) {}
                }
                break;
        }

        // Reopens the chooser after each rejected file and ends on cancel or on the first accepted
        // file.
        do
        {
            File Selected = null;
            int nAction = FileChooser.showOpenDialog(this);
            if (nAction != JFileChooser.APPROVE_OPTION)
                return;

            Selected = FileChooser.getSelectedFile();
            // Rejects files the combined filter does not accept, for example a name typed with
            // another extension.
            if (!FilterAll.accept(Selected))
            {
                JOptionPane.showMessageDialog(this, szInvalidFile, szInfoTitle,  JOptionPane.INFORMATION_MESSAGE);
                continue;
            }
            // Outside convert mode the file must exist; in convert mode a new target file may be
            // named.
            if (!bConvert && !Selected.exists())
            {
                JOptionPane.showMessageDialog(this, szFileNotExists, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                continue;
            }

            DatabaseField.setText(Selected.getAbsolutePath());
            switch (nLastSelectedDbType)
            {
                case DaoConfigConstants.MS_ACCESS:
                    szLastAccessDb = Selected.getAbsolutePath();
                    // Stores the path for later dialogs in the same JVM.
                    System.setProperty("last_access", Selected.getAbsolutePath());
                    break;

                case DaoConfigConstants.FIREBIRD:
                    szLastFirebirdDb = Selected.getAbsolutePath();
                    System.setProperty("last_firebird", Selected.getAbsolutePath());
                    break;
            }

            // Fills the alias only if it is empty, using the file name without its last four
            // characters; for example, "plant.mdb" gives "plant".
            if (AliasNameField.getText().trim().equals(""))
            {
                String szFileName = Selected.getName();
                String szAliasName = szFileName.substring(0, szFileName.length() - 4);
                AliasNameField.setText(szAliasName);
            }

            break;
        } while (true);
    }

    /**
     * Returns whether OK may be enabled and, as a side effect, enables or disables the test
     * button. Testing needs a non-empty database and, for the three server types, a non-empty IP
     * field; OK also needs a non-empty alias. For example, type MS_ACCESS with database
     * "/data/plant.mdb" and an empty alias enables the test button but keeps OK disabled.
     */
    private boolean ShouldEnableConfirmButton()
    {
        boolean bEnable = false;
        String szName = AliasNameField.getText().trim();
        String szDb = DatabaseField.getText().trim();

        if (!szDb.equals(""))
        {
            switch (ItemToIndex())
            {
                case DaoConfigConstants.MS_ACCESS:
                    bEnable = true;
                    break;

                case DaoConfigConstants.MS_SQL:
                case DaoConfigConstants.FIREBIRD:
                case DaoConfigConstants.ORACLE:
                    String szIp = IPField.getText().trim();
                    if (!szIp.equals(""))
                        bEnable = true;
                    break;
            }
        }

        TestConButton.setEnabled(bEnable);

        bEnable &= !szName.equals("");

        return bEnable;
    }

    /**
     * Maps the selected combo label to its DaoConfigConstants type, ignoring case; no selection or
     * an unknown label yields MS_ACCESS.
     */
    private int ItemToIndex()
    {
        int nIndex = DaoConfigConstants.MS_ACCESS;

        String szItem = null;
        if (DbTypeBox.getSelectedItem() instanceof String)
            szItem = (String)DbTypeBox.getSelectedItem();

        if (szItem != null)
        {
            if (szItem.equalsIgnoreCase("MS Access"))
                nIndex = DaoConfigConstants.MS_ACCESS;
            else if (szItem.equalsIgnoreCase("MS SQL Server"))
                nIndex = DaoConfigConstants.MS_SQL;
            else if (szItem.equalsIgnoreCase("Firebird"))
                nIndex = DaoConfigConstants.FIREBIRD;
            else if (szItem.equalsIgnoreCase("ORACLE"))
                nIndex = DaoConfigConstants.ORACLE;
        }

        return nIndex;
    }

    /**
     * Opens a directory chooser at szOldDir and returns the absolute path of the chosen directory,
     * or null on cancel. mkdirs creates the directory when the user typed one that does not exist
     * yet; its result is not checked.
     */
    private String ChooseDir(String szOldDir)
    {
        String szChoosenDir = null;

        JFileChooser.setDefaultLocale(Locale.getDefault());
        JFileChooser FileChooserDlg = new JFileChooser(new File(szOldDir));
        FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int nAction = FileChooserDlg.showOpenDialog(this);
        if (nAction == JFileChooser.APPROVE_OPTION)
        {
            File SelectedPath = FileChooserDlg.getSelectedFile();
            if (SelectedPath != null)
            {
                SelectedPath.mkdirs();
                szChoosenDir = SelectedPath.getAbsolutePath();
            }
        }
        return szChoosenDir;
    }

    /**
     * Opens a JDBC connection from the values GetContext would return, to show whether they work.
     * Class.forName loads the driver class selected in DriverBox, and DaoContextBuilder builds the
     * URL from the context and the multi-convert flag.
     */
    private void TestConnection()
    {
        try
        {
            DaoContext TempContext = GetContext();
            Class.forName(TempContext.getDriver());
            Connection Con = DriverManager.getConnection(DaoContextBuilder.BuildContextURL(TempContext, false, bMultiConvert), TempContext.getUsername(), TempContext.getPassword());

            String szInfo = "";

            // In multi-convert mode only opening the connection is tested.
            if (!bMultiConvert)
            {
                try
                {
                    Statement stmt = Con.createStatement();
                    ResultSet tableData = stmt.executeQuery("select * from T_dbVersion");

                    // In convert mode, a successful read of T_dbVersion counts as a non-empty
                    // target. The user's answer is stored in cleanDatabase, and the method returns
                    // without the success message.
                    if (bConvert)
                    {
                        // Target database already holds data: ask whether it should be cleaned
                        int showConfirmDialog = JOptionPane.showConfirmDialog(this, szDbNotEmpty, szInfoTitle, JOptionPane.YES_NO_OPTION);
                        if (showConfirmDialog == JOptionPane.YES_OPTION)
                            cleanDatabase = true;
                        else
                            cleanDatabase = false;
                        return;
                    }
                    else
                    {

                        // Formats each row of T_dbVersion as one line: the first column, then ":
                        // ", then the other columns separated by spaces. A cell "db" is replaced
                        // by szDBVersion, and a DUMMY_WRITE cell ends that row's output. For
                        // example, the three-column row ("db", "5", "2") adds "\n" + szDBVersion +
                        // ": 5 2".
                        ResultSetMetaData meta = tableData.getMetaData();
                        int nColNumber = meta.getColumnCount();

                        while (tableData.next())
                        {
                            for (int nCol = 1; nCol <= nColNumber; nCol++)
                            {
                                String szCell = tableData.getString(nCol);
                                if ("DUMMY_WRITE".equalsIgnoreCase(szCell))
                                    break;
                                if ("db".equalsIgnoreCase(szCell))
                                    szCell = szDBVersion;
                                if (nCol == 1)
                                    szInfo += "\n";
                                szInfo += szCell;
                                if (nCol == 1)
                                    szInfo += ": ";
                                if (nCol > 1 && nCol != nColNumber)
                                    szInfo += " ";
                            }
                        }
                        // The header is added only when at least one row produced text.
                        if (!szInfo.trim().equalsIgnoreCase(""))
                            szInfo = "\n\n" + szDBInfos + szInfo;
                    }
                }
                catch (Exception Exc)
                {
                    // A failed query, such as a missing table, is only logged; the test still goes
                    // on to report success.
                    if (Log != null)
                        Log.error(Exc);
                }
            }
            Con.close();
            JOptionPane.showMessageDialog(this, szConnected + szInfo, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception Exc)
        {
            // Only an SQLException leads to an error box. Other failures, for example a driver
            // class that cannot be loaded, end the method without a message.
            int nErrorCode = 0;
            if (Exc instanceof SQLException)
            {
                // Vendor error codes mapped to more specific messages
                nErrorCode = ((SQLException)Exc).getErrorCode();
                // Codes -1811 and 4060 add the database message, 18456 the username message and 0
                // the server message. Any other code shows only the generic failure text.
                if (nErrorCode == -1811)
                    JOptionPane.showMessageDialog(this, szWrongDatabase, szErrorTitle, JOptionPane.ERROR_MESSAGE);
                else if (nErrorCode == 4060)
                    JOptionPane.showMessageDialog(this, szNotConnected + "\n" + szWrongDatabase, szErrorTitle, JOptionPane.ERROR_MESSAGE);
                else if (nErrorCode == 18456)
                    JOptionPane.showMessageDialog(this, szNotConnected + "\n" + szWrongUsername, szErrorTitle, JOptionPane.ERROR_MESSAGE);
                else if (nErrorCode == 0)
                    JOptionPane.showMessageDialog(this, szNotConnected + "\n" + szServerTimeOut, szErrorTitle, JOptionPane.ERROR_MESSAGE);
                else
                    JOptionPane.showMessageDialog(this, szNotConnected, szErrorTitle, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Type whose values the visible fields hold now; the type-switch handler saves into this
     * type's slot before loading another.
     */
    private int nLastSelectedDbType = DaoConfigConstants.MS_ACCESS;

    /**
     * Answer from the clean-database prompt in TestConnection, read through isCleanDatabase.
     */
    private boolean cleanDatabase;

    /**
     * Per-type memory slots hold the values last shown for each type, so switching types back and
     * forth keeps what was typed. Server slots start at "localhost", and ports start at the
     * defaults from DaoConfigConstants.
     */
    private String szLastAccessDb = "";
    private String szLastAccessPwd = "";

    private String szLastMSSQLDb = "";
    private String szLastMSSQLUser = "";
    private String szLastMSSQLPwd = "";
    private String szLastMSSQLIP = "localhost";
    private int nLastMSSQLPort = DaoConfigConstants.MS_SQL_DEFAULT_PORT;

    private String szLastFirebirdDb = "";
    /**
     * FIREBIRD starts with preset credentials, unlike the other types.
     */
    private String szLastFirebirdUser = "SYSDBA";
    private String szLastFirebirdPwd = "masterkey";
    private String szLastFirebirdIP = "localhost";
    private int nLastFirebirdPort = DaoConfigConstants.FIREBIRD_DEFAULT_PORT;

    private String szLastOracleDb = "";
    private String szLastOracleUser = "";
    private String szLastOraclePwd = "";
    private String szLastOracleIP = "localhost";
    private int nLastOraclePort = DaoConfigConstants.ORACLE_DEFAULT_PORT;

    /**
     * Button recorded by actionPerformed and returned by ShowDialog.
     */
    private int nPressedButton;

    /**
     * Action command strings compared in actionPerformed; each must differ from the others.
     */
    private static final String AC_CONFIRM = "AC CONFIRM";
    private static final String AC_CANCEL = "AC CANCEL";
    private static final String AC_SELECT_DB_TYPE = "AC SELECT DB TYPE";
    private static final String AC_SELECT_DB = "AC SELECT DB";
    private static final String AC_SELECT_BASE_DIR = "AC BASE DIR";
    private static final String AC_TEST_CON = "AC TEST CON";

    /**
     * Localised texts set by InitLanguage and used in file filters and message boxes.
     */
    private String szAccessDatabases;
    private String szFirebirdDatabases;
    private String szAllFirebirdDatabases;
    private String szInvalidFile;
    private String szFileNotExists;
    private String szInfoTitle;
    private String szErrorTitle;
    private String szConnected;
    private String szNotConnected;
    private String szDBVersion;
    private String szDBInfos;
    private String szWrongDatabase;
    private String szWrongUsername;
    private String szServerTimeOut;
    private String szDbNotEmpty;

    private JLabel DbTypeLabel;
    private JComboBox DbTypeBox;
    private JLabel AliasNameLabel;
    private JTextField AliasNameField;
    private JLabel IPLabel;
    private JTextField IPField;
    private JLabel PortLabel;
    private JSpinner PortSpinner;
    private JLabel DatabaseWarningLabel;
    private JLabel DatabaseLabel;
    private JTextField DatabaseField;
    private JLabel UsernameLabel;
    private JTextField UsernameField;
    private JLabel PasswordLabel;
    private JPasswordField PasswordField;
    private JLabel DriverLabel;
    private JComboBox DriverBox;
    private JButton SelectDbButton;
    private JButton ConfirmButton;
    private JButton CancelButton;
    private JLabel BaseDirLabel;
    private JTextField BaseDirField;
    private JButton BaseDirButton;
    private JCheckBox SchedulersDisabledBox;
    private JCheckBox OPCDisabledBox;
    private JCheckBox ConvertMeasDataBox;
    private TimeFilterPanel TimePanel;
    private JButton TestConButton;

    /**
     * Logger shared by all instances, used for missing bundle keys and failed version queries.
     */
    private static Logger Log = Logger.getLogger(ContextDialog.class);
    /**
     * Base name of the resource bundle loaded in InitLanguage.
     */
    private static final String LANG_RESOURCE = "language/webomt/admin/ContextPanelBundle";
}
