/*
 * Lets the user pick one or more user-defined measurement setups of the replication master
 * database from a multi-selection table. The constructor relies on the table having been created
 * by AddComponentsToMainPanel during the superclass construction. It then fills the table in
 * initSetupTable, which reads the setups from the master's MeasSetupDao and keeps only those
 * numbered 1000 and up. Callers read the picks with GetSelectedElements, and LocaleHasChanged
 * re-applies the title for a new locale.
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
import pritenix.webomt.client.gui.dialogs.view.MeasSetupsWithIconsCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.replication.gui.ReplicationGUI;

public class SetupChooserDialog extends BasicDialog implements ActionListener, LocaleListener {

    /**
     * Order matters here: setupsTable must already exist when initSetupTable adds rows. The help
     * button is disabled first and hidden at the end, so it neither shows nor reacts.
     */
    public SetupChooserDialog(JFrame parent) {
        super(parent);
        setSize(dialogSize);
        setLocationRelativeTo(parent);
        SetHelpButtonEnabled(false);

        initLanguage(Locale.getDefault());
        initSetupTable();
        GetHelpButtonInstance().setVisible(false);
    }

    public void LocaleHasChanged(Locale newLocale) {
        initLanguage(newLocale);
    }

    /**
     * Returns the rows selected in the table; with multiple-interval selection this can be any
     * subset of the listed setups.
     */
    public Object[] GetSelectedElements() {
        return setupsTable.GetSelectedElements();
    }

    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        MainPanel.setLayout(new GridBagLayout());

        // Table listing the user-defined setups of the master database
        setupsTable = new TableView(3, MeasSetupsWithIconsCellRenderer.GetInstance(),
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setupsTable.getColumnModel().setColumnMargin(0);
        // Columns 0 and 1 get equal minimum, maximum and preferred widths (25 and 40 px), so they
        // stay fixed. Only column 2, at least 100 px, widens when the dialog grows.
        setupsTable.getColumnModel().getColumn(0).setMinWidth(25);
        setupsTable.getColumnModel().getColumn(0).setMaxWidth(25);
        setupsTable.getColumnModel().getColumn(0).setPreferredWidth(25);
        setupsTable.getColumnModel().getColumn(1).setMinWidth(40);
        setupsTable.getColumnModel().getColumn(1).setMaxWidth(40);
        setupsTable.getColumnModel().getColumn(1).setPreferredWidth(40);
        setupsTable.getColumnModel().getColumn(2).setMinWidth(100);
        setupsTable.getColumnModel().getColumn(2).setPreferredWidth(100);

        JScrollPane selectedScroll = new JScrollPane(setupsTable);
        selectedScroll.setMinimumSize(new Dimension(150, 120));
        selectedScroll.getViewport().setBackground(Color.white);
        // Weights of 1.0 and BOTH fill let the scroll pane take all spare space in the panel, with
        // a 5 px gap on the left and right.
        MainPanel.add(selectedScroll, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 1, 1));
    }

    private void initSetupTable() {
        ReplicationInfo repInfo = ReplicationInfo.getInstance();
        // The DAO is bound to the master alias from the shared ReplicationInfo singleton, so the
        // list reflects whichever database is master when the dialog is built.
        MeasSetupDao daoSetup = (MeasSetupDao) DaoConfig.GetDao(repInfo.getMaster(), MeasSetupDao.class);
        MeasSetup[] setupsInMaster = daoSetup.GetMeasSetups(false, true);
        for (MeasSetup setup : setupsInMaster) {
            // Setups numbered below USERDEFINED_SETUPS are skipped: a setup numbered 999 is left
            // out, while 1000 and above are listed.
            if (setup.getSetupNumber() >= USERDEFINED_SETUPS) {
                setupsTable.AddElement(setup);
            }
        }
    }

    private void initLanguage(Locale locale) {
        setLocale(locale);
        String szResource = LANG_RESOURCE;
        ResourceBundle textBundle = null;
        try {
            // If no bundle exists for the locale, the warning is logged and textBundle stays null.
            // The title is then taken from LanguageLoader.GetText with null and the literal
            // default text.
            textBundle = ResourceBundle.getBundle(szResource, locale);
        } catch (MissingResourceException exc) {
            if (SetupChooserDialog.logger != null) {
                SetupChooserDialog.logger.warn("Missing language file: ", exc);
            }
        }
        setTitle(LanguageLoader.GetText(textBundle, "dialog.setups.title", "Select setups"));
    }

    private static Logger logger = Logger.getLogger(ReplicationGUI.class);
    private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
    /**
     * Lowest setup number treated as user-defined; initSetupTable compares against it with >=.
     */
    private static final int USERDEFINED_SETUPS = 1000;

    private TableView setupsTable;
    private Dimension dialogSize = new Dimension(450, 350);
}
