/*
 * Shows every bearinfo read from the master database in one multi-select table so the user can
 * mark the ones to replicate. The table is built in AddComponentsToMainPanel, filled by initTable
 * through the master's BearInfoDao, and the caller reads the highlighted rows back with
 * GetSelectedElements. The title comes from the replication resource bundle and is set again
 * whenever LocaleHasChanged is called.
 */
package pritenix.webomt.replication.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.HashMap;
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
import pritenix.webomt.client.gui.dialogs.view.BearInfoTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * dialog to selected bearinfos which should be replicated
 */
@SuppressWarnings("serial")
public class BearInfoChooserDialog extends BasicDialog implements ActionListener, LocaleListener {
	/**
	 * initialise dialog
	 * 
	 * @param frame
	 *          parent frame
	 */
	public BearInfoChooserDialog(JFrame frame) {
		super(frame);
		// dialogSize is a field initialiser, which Java runs only after super(frame) returns, so
		// it already holds 450 x 350 here.
		this.setSize(dialogSize);
		this.setLocationRelativeTo(frame);
		this.SetHelpButtonEnabled(false);
		this.initLanguage(Locale.getDefault());
		// initTable adds rows to table, which is only assigned in AddComponentsToMainPanel, so
		// this call relies on that method having run within super(frame).
		this.initTable();
		this.GetHelpButtonInstance().setVisible(false);
	}

	/**
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	@Override
	public void LocaleHasChanged(Locale newLocale) {
		this.initLanguage(newLocale);
	}

	/**
	 * return all selected {@link BearInfo}
	 * 
	 * @return List of {@link BearInfo}
	 */
	public Object[] GetSelectedElements() {
		// Only the highlighted rows are returned, not the whole table, so the caller gets just the
		// bearinfos the user marked.
		return this.table.GetSelectedElements();
	}

	/**
	 * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
	 */
	@Override
	protected void AddComponentsToMainPanel(JPanel panel) {
		// create main panel
		panel.setLayout(new GridBagLayout());
		// create bearinfo table
		this.table = new TableView(3, BearInfoTableCellRenderer.GetInstance(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.table.getColumnModel().setColumnMargin(0);
		// Equal min, max and preferred widths of 20 pin the first column to 20 pixels; the second
		// column starts at 100 and may grow.
		this.table.getColumnModel().getColumn(0).setMinWidth(20);
		this.table.getColumnModel().getColumn(0).setMaxWidth(20);
		this.table.getColumnModel().getColumn(0).setPreferredWidth(20);
		this.table.getColumnModel().getColumn(1).setMinWidth(100);
		this.table.getColumnModel().getColumn(1).setPreferredWidth(100);
		// add table to main panel
		JScrollPane selectedScroll = new JScrollPane(this.table);
		selectedScroll.setMinimumSize(new Dimension(150, 120));
		selectedScroll.getViewport().setBackground(Color.white);
		// Weights of 1.0 with BOTH fill let the scroll pane take all free space in the panel,
		// keeping 5 pixels on the left and right.
		panel.add(selectedScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
		    GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 1, 1));
	}

	/**
	 * initilises table with all bearingfos from master
	 */
	@SuppressWarnings("boxing")
	private void initTable() {
		ReplicationInfo repInfo = ReplicationInfo.getInstance();
		BearInfoDao daoBearInfos = (BearInfoDao) DaoConfig.GetDao(repInfo.getMaster(), BearInfoDao.class);
		// get data from master
		HashMap<Integer, BearInfo> bearinfosInMaster = daoBearInfos.GetBearInfosAsMap();
		// Rows are added in HashMap iteration order, which Java does not define, so the table
		// order need not follow the integer keys.
		for (Integer bearinfo : bearinfosInMaster.keySet()) {
			this.table.AddElement(bearinfosInMaster.get(bearinfo));
		}
	}

	/**
	 * @param locale
	 */
	private void initLanguage(Locale locale) {
		this.setLocale(locale);
		String szResource = LANG_RESOURCE;
		ResourceBundle textBundle = null;
		try {
			// If the bundle is missing, the warning is logged and textBundle stays null; it is
			// still passed to GetText together with the English fallback title.
			textBundle = ResourceBundle.getBundle(szResource, locale);
		}
		catch (MissingResourceException exc) {
			if (logger != null)
				logger.warn("Missing language file: ", exc);
		}
		this.setTitle(LanguageLoader.GetText(textBundle, "dialog.bearinfos.title", "Select bearinfos"));
	}

	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	/**
	 * table view for bearinfos
	 */
	private TableView table;
	/**
	 * default dialog size
	 */
	private Dimension dialogSize = new Dimension(450, 350);

}
