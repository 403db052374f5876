package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.user.UserGroup;

/**
 * This class implements a Renderer for a JTable in case of Group Elements
 * 
 * 
 */
public class GroupTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations {
    /**
     * Return the only instance of GroupTableCellRenderer.
     * 
     * 
     * 
     * @return The instance of the MyTableRenderer.
     */
    public static GroupTableCellRenderer GetInstance() {
        // The instance is created once and shared. Every GetInstance call then reloads the texts
        // for the current default locale.
        if (MyTableRenderer == null) {
            MyTableRenderer = new GroupTableCellRenderer();
        }
        MyTableRenderer.InitLanguage(Locale.getDefault());
        // Resets only the execute flag. The read/write flag keeps whatever the last
        // GetInstance(boolean, boolean) call set. Because the instance is shared, the flags from
        // the latest call apply to every table that uses it.
        MyTableRenderer.ShowExecuteFlag(true);
        return MyTableRenderer;
    } // GetInstance

    /**
     * Return the only instance of GroupTableCellRenderer.
     * 
     * @param bShowExecuteFlag
     *            Specifies if the Executedfalg should be show by the Instance.
     * 
     * @return The instance of the MyTableRenderer.
     */
    public static GroupTableCellRenderer GetInstance(final boolean bShowExecuteFlag) {
        if (MyTableRenderer == null) {
            MyTableRenderer = new GroupTableCellRenderer();
        }
        MyTableRenderer.InitLanguage(Locale.getDefault());
        // As above, the read/write flag is left unchanged.
        MyTableRenderer.ShowExecuteFlag(bShowExecuteFlag);
        return MyTableRenderer;
    } // GetInstance

    /**
     * Return the only instance of GroupTableCellRenderer.
     * 
     * @param bShowExecute
     *            Specifies if the Executedfalg should be show by the Instance.
     * @param bShowReadWrite
     *            Specifies if the Read/Write flags should be show by the Instance.
     * 
     * @return The instance of the MyTableRenderer.
     */
    public static GroupTableCellRenderer GetInstance(final boolean bShowExecute, final boolean bShowReadWrite) {
        if (MyTableRenderer == null) {
            MyTableRenderer = new GroupTableCellRenderer();
        }
        MyTableRenderer.InitLanguage(Locale.getDefault());
        MyTableRenderer.ShowExecuteFlag(bShowExecute);
        MyTableRenderer.ShowReadWriteFlags(bShowReadWrite);
        return MyTableRenderer;
    } // GetInstance

    /**
     * This method specifies what icon or text is displayed for the array on the
     * current position.
     */
    @Override
    public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus,
        int nRow, int nColumn) {

        switch (nColumn) {

            // Columns 0 and 1 cast and dereference the value without a null check, so they need a
            // non-null UserGroup. Only column 2 handles null.
            case 0: // First column Groupicon
            {
                // If the Group is an Admin Group set the special icon
                int nUserlevel = ((UserGroup) ObjValue).getGroupType();
                // Group type 3 gets the admin icon and tooltip. Every other value gets the plain
                // group icon.
                if (nUserlevel == 3) {
                    setIcon(GroupAdminImgIcon);
                    setToolTipText(szAdminGroup);
                } else {
                    setIcon(GroupImgIcon);
                    setToolTipText(szGroup);
                }
                setHorizontalAlignment(SwingConstants.LEFT);
                setText("");
                break;
            }

            case 1: // Second column: Groupname
                setText(((UserGroup) ObjValue).getUserGroupName()); // Set the text
                setHorizontalAlignment(SwingConstants.LEFT); // Align it LEFT
                // Tooltips set in column 0 would otherwise stay on the shared component for the
                // other columns.
                setToolTipText(null);
                setIcon(null);
                break;

            case 2: // Third column: Rights
                if (ObjValue != null) { // If it is not an empty cell
                    // The text depends on both show flags; see GetRights.
                    setText(GetRights(((UserGroup) ObjValue).getRights()));
                    setHorizontalAlignment(SwingConstants.LEFT);
                    setIcon(null);
                } else { // Else ==> clear the cell
                    setText("");
                    setHorizontalAlignment(SwingConstants.LEFT);
                    setIcon(null);
                }
                setToolTipText(null);

                break;
        }

        // Set the table's body: The background and the Selection color!
        setOpaque(true); // MUST do this for background to show up.
        setFont(BoldFont); // Use the defined Font!
        if (bIsSelected) { // If the array is selected
            setBackground(SelectionCol); // Set it to the Table Selection Color
                                            // it!
        } else { // If the array is not selected
            setBackground(Color.WHITE); // Set the background to white
        }

        return this; // And return the current array to paint.
    } // getTableCellRendererComponent

    /**
     * Use the private constructor!
     * 
     * 
     * 
     */
    private GroupTableCellRenderer() {
        // Icon for non administrator group
        URL UserGroupImgURL = null;

        // Icon for administrator group
        URL UserGroupAdminImgURL = null;

        try {
            UserGroupImgURL = getClass().getClassLoader().getResource("images/webomt/usergroup.gif");
            UserGroupAdminImgURL = getClass().getClassLoader().getResource("images/webomt/usergroup_admin.gif");
            // getResource returns null for a missing image, and ImageIcon throws on a null URL, so
            // the catch below also covers missing files.
            GroupImgIcon = new ImageIcon(UserGroupImgURL);
            GroupAdminImgIcon = new ImageIcon(UserGroupAdminImgURL);
        } catch (Exception Exc) {
            // If either image fails, both icons are replaced, including one that had already
            // loaded.
            byte[] abyEmptyWhite = { 0 };
            GroupImgIcon = new ImageIcon(abyEmptyWhite);
            GroupAdminImgIcon = new ImageIcon(abyEmptyWhite);
        } // try - catch !
    }// GroupTableCellRenderer

    /**
     * Load all text for the table from the language resource bundle.
     * 
     * 
     * 
     * @param LangLocale
     *            The selected language.
     */
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;
        try {
            // The bundle name is resolved against the given locale, which GetInstance always takes
            // from Locale.getDefault().
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            // On a missing bundle only a warning is logged. TextBundle stays null and is passed on
            // together with the English defaults.
            if (Logger != null) {
                if (Logger.isWarnEnabled()) {
                    Logger.warn("Missing language file: ", Exc);
                }
            }
        }
        szGroup = LanguageLoader.GetText(TextBundle, "label.group", "Group");
        szAdminGroup = LanguageLoader.GetText(TextBundle, "label.admingroup", "Administrator Group");

    }

    /**
     * State if the Executed flag should be displayed.
     * 
     * @param bShowExecuteFlag
     *            Boolean to specify show or not.
     */
    private void ShowExecuteFlag(boolean bShowExecuteFlag) {
        this.bShowExecuteFlag = bShowExecuteFlag;
    }

    /**
     * State if the Read/Write flags should be displayed.
     * 
     * @param bShowReadWrite
     *            Boolean to specify show or not.
     */
    private void ShowReadWriteFlags(boolean bShowReadWrite) {
        bShowReadWriteFlags = bShowReadWrite;
    }

    /**
     * Builds the text shown for the rights of a group, depending on which
     * flags should be displayed.
     * 
     * @param nRigths
     *            The value of the Rights.
     * 
     * @return The rights as text, e.g. "[rwx]".
     */
    private String GetRights(final int nRigths) {
        // Bits of the rights value: 4 = r, 2 = w, 1 = x. Example: 5 gives "[r-x]" with both flags
        // on and "[r-]" with the execute flag off.
        String szRights = "";

        if (bShowExecuteFlag && bShowReadWriteFlags) {
            // Values outside 0 to 7 match no case and return "".
            switch (nRigths) {

                case 0:

                    szRights = "[---]";

                    break;
                case 1:

                    szRights = "[--x]";

                    break;
                case 2:

                    szRights = "[-w-]";

                    break;
                case 3:

                    szRights = "[-wx]";

                    break;
                case 4:

                    szRights = "[r--]";

                    break;
                case 5:

                    szRights = "[r-x]";

                    break;
                case 6:

                    szRights = "[rw-]";

                    break;
                case 7:

                    szRights = "[rwx]";

                    break;

            }
        } else if (!bShowExecuteFlag && bShowReadWriteFlags) {
            // The execute bit is dropped by pairing each even value with the next odd one, so 2
            // and 3 both give "[-w]".
            switch (nRigths) {

                case 0:

                case 1:

                    // break not needed here! Valuea shall be both --
                    szRights = "[--]";

                    break;
                case 2:

                case 3:

                    // break not needed here! Valuea shall be both -w
                    szRights = "[-w]";

                    break;
                case 4:

                case 5:

                    // break not needed here! Valuea shall be both r-
                    szRights = "[r-]";

                    break;
                case 6:

                case 7:

                    // break not needed here! Valuea shall be both rw
                    szRights = "[rw]";

                    break;

            }

        } else {

            // With the read/write flags hidden nothing is shown, whatever the execute flag says.
            szRights = "";
        }

        return szRights;
    } // GetRights

    /** Font used for the text of all cells. */
    private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

    /** Is used to show which line is selected in the table(color). */
    private final static Color SelectionCol = new Color(200, 220, 255);

    private static GroupTableCellRenderer MyTableRenderer = null;

    /** The image for a non administrator Group. */
    private static ImageIcon GroupImgIcon = null;

    /** The default image for a admin Group. */
    private static ImageIcon GroupAdminImgIcon = null;

    private String szGroup;

    private String szAdminGroup;

    /** Specify if the Executedflag should be shown. */
    private boolean bShowExecuteFlag = true;

    /** Specify if the ReadWrite flag should be shown. */
    private boolean bShowReadWriteFlags = true;

    /** Object for loging to logfile. */
    private static Log Logger = LogFactory.getLog("omt");

    /**
     * Base name of the bundle that supplies "label.group" and "label.admingroup".
     */
    private static final String LANG_RESOURCE = "language/webomt/UsersDialogBundle";

} // class GroupTableCellRenderer
