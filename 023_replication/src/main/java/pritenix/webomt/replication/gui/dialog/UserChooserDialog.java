/*
 * Lets the user pick one or more users of the replication master database from a two-column
 * multi-selection table. The table is created in AddComponentsToMainPanel and must exist before
 * the constructor calls initUsersTable. That method asks the master's UserInfoDao for its users
 * and adds every one of them unfiltered. GetSelectedElements returns the chosen rows, and
 * LocaleHasChanged resets the title for a new locale.
 */
package pritenix.webomt.replication.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.UserTableCellRenderer;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.replication.gui.ReplicationGUI;

public class UserChooserDialog extends BasicDialog implements ActionListener, LocaleListener {

    /**
     * initUsersTable relies on usersTable having been built during the superclass construction.
     * The help button is disabled and then hidden.
     */
    public UserChooserDialog(JFrame parent) {
        super(parent);
        setSize(dialogSize);
        setLocationRelativeTo(parent);
        SetHelpButtonEnabled(false);

        initLanguage(Locale.getDefault());
        initUsersTable();
        GetHelpButtonInstance().setVisible(false);
    }

    public void LocaleHasChanged(Locale newLocale) {
        initLanguage(newLocale);
    }

    public Object[] GetSelectedElements() {
        return usersTable.GetSelectedElements();
    }

    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        MainPanel.setLayout(new GridBagLayout());

        // Table listing the users of the master database
        usersTable = new TableView(2, UserTableCellRenderer.GetInstance(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        usersTable.getColumnModel().setColumnMargin(0);
        // Column 0 is pinned at 20 px by equal minimum, maximum and preferred widths. Column 1
        // starts at 100 px and takes any extra width.
        usersTable.getColumnModel().getColumn(0).setMinWidth(20);
        usersTable.getColumnModel().getColumn(0).setMaxWidth(20);
        usersTable.getColumnModel().getColumn(0).setPreferredWidth(20);
        usersTable.getColumnModel().getColumn(1).setMinWidth(100);
        usersTable.getColumnModel().getColumn(1).setPreferredWidth(100);

        JScrollPane selectedScroll = new JScrollPane(usersTable);
        selectedScroll.setMinimumSize(new Dimension(150, 120));
        selectedScroll.getViewport().setBackground(Color.white);
        // Full weights with BOTH fill let the scroll pane grow with the dialog, keeping 5 px free
        // on each side.
        MainPanel.add(selectedScroll, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 1, 1));
    }

    private void initUsersTable() {
        ReplicationInfo repInfo = ReplicationInfo.getInstance();
        // The master alias comes from the shared ReplicationInfo singleton, so the list shows
        // users of whichever database is master when the dialog is built.
        UserInfoDao daoUsers = (UserInfoDao) DaoConfig.GetDao(repInfo.getMaster(), UserInfoDao.class);
        UserInfo[] usersInMaster = daoUsers.GetUsers(true);
        // Each returned user becomes one row, in the order the DAO returns them.
        for (UserInfo group : usersInMaster) {
            usersTable.AddElement(group);
        }
    }

    private void initLanguage(Locale locale) {
        setLocale(locale);
        String szResource = LANG_RESOURCE;
        ResourceBundle textBundle = null;
        try {
            // On a missing bundle the warning is logged and textBundle stays null. The title is
            // then taken from GetText with null and the literal default text.
            textBundle = ResourceBundle.getBundle(szResource, locale);
        } catch (MissingResourceException Exc) {
            if (UserChooserDialog.logger != null) {
                UserChooserDialog.logger.warn("Missing language file: ", Exc);
            }
        }
        setTitle(LanguageLoader.GetText(textBundle, "dialog.users.title", "Select users"));
    }

    /**
     * Logs under the ReplicationGUI category, the same one the setup and slave chooser dialogs
     * use.
     */
    private static Logger logger = Logger.getLogger(ReplicationGUI.class);
    private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

    private TableView usersTable;

    private Dimension dialogSize = new Dimension(450, 350);
}
