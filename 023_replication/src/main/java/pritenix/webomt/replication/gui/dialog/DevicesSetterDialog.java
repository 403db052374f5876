/*
 * Lets the user move device types between two tables, the left one holding those chosen for
 * replication and the right one those still available, both filled from the master database.
 * initDevicesTable splits the master's device types by the names of the earlier choice,
 * valueChanged keeps only one table highlighted and switches the Add and Remove buttons to match,
 * and actionPerformed moves the highlighted rows across. The caller reads the final choice through
 * GetSelectedElements, which returns every row of the left table.
 */
package pritenix.webomt.replication.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.DeviceTypeTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * dialog for selecting devices which should be replicated
 */
@SuppressWarnings("serial")
public class DevicesSetterDialog extends BasicDialog implements ActionListener, ListSelectionListener, LocaleListener {
	/**
	 * initialize dialog
	 * 
	 * @param frame
	 *          parent frame
	 * @param selectedDevices
	 */
	public DevicesSetterDialog(ReplicationGUI frame, Set<DeviceType> selectedDevices) {
		super(frame);
		this.setSize(550, 450);
		this.setLocationRelativeTo(frame);
		this.SetHelpButtonEnabled(false);
		// initDevicesTable and initLanguage both use tables, labels and buttons that are only
		// created in AddComponentsToMainPanel, so they rely on that method having run within
		// super(frame).
		this.initDevicesTable(selectedDevices);
		this.initLanguage(Locale.getDefault());
		this.GetHelpButtonInstance().setVisible(false);
		// Both buttons start off because no row is highlighted yet; valueChanged turns one on once
		// the user selects rows.
		this.addButton.setEnabled(false);
		this.removeButton.setEnabled(false);
	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		Object eventSource = e.getSource();
		// Both buttons are switched off first, so an event from any other source, or one that
		// leaves its table with no selection, keeps them off.
		this.removeButton.setEnabled(false);
		this.addButton.setEnabled(false);
		if (eventSource.equals(this.availableDeviceTable.getSelectionModel())) {
			if (!(this.availableDeviceTable.getSelectionModel().isSelectionEmpty())) {
				this.removeButton.setEnabled(false);
				this.addButton.setEnabled(true);
				// Clearing the other table leaves highlighted rows in one table only, so Add never
				// acts while rows on the left are also marked.
				this.selectedDeviceTable.getSelectionModel().clearSelection();
			}
		}
		else if (eventSource.equals(this.selectedDeviceTable.getSelectionModel())) {
			if (!(this.selectedDeviceTable.getSelectionModel().isSelectionEmpty())) {
				this.addButton.setEnabled(false);
				this.removeButton.setEnabled(true);
				// Mirror of the branch above: a selection in the left table enables Remove and
				// clears the right table's selection.
				this.availableDeviceTable.getSelectionModel().clearSelection();
			}
		}
	}

	/**
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	@Override
	public void LocaleHasChanged(Locale newLocale) {
		this.initLanguage(newLocale);
	}

	/**
	 * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
	 */
	@Override
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		MainPanel.setLayout(new GridBagLayout());
		// These label and button texts are replaced by initLanguage, which the constructor calls
		// after this method has run.
		this.selectedLabel = new JLabel("Selected Groups");
		MainPanel.add(this.selectedLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
		    GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 1, 1));
		this.availableLabel = new JLabel("Available Groups");
		MainPanel.add(this.availableLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
		    GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 1, 1));
		// Create a list of selected devices.
		this.selectedDeviceTable = new TableView(2, DeviceTypeTableCellRenderer.GetInstance(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.selectedDeviceTable.AddListSelectionListener(this);
		this.selectedDeviceTable.getColumnModel().setColumnMargin(0);
		this.selectedDeviceTable.getColumnModel().getColumn(0).setMinWidth(25);
		this.selectedDeviceTable.getColumnModel().getColumn(0).setMaxWidth(25);
		this.selectedDeviceTable.getColumnModel().getColumn(0).setPreferredWidth(25);
		this.selectedDeviceTable.getColumnModel().getColumn(1).setMinWidth(100);
		this.selectedDeviceTable.getColumnModel().getColumn(1).setMaxWidth(1000);
		this.selectedDeviceTable.getColumnModel().getColumn(1).setPreferredWidth(500);
		JScrollPane selectedScroll = new JScrollPane(this.selectedDeviceTable);
		selectedScroll.setMinimumSize(new Dimension(150, 120));
		selectedScroll.getViewport().setBackground(Color.white);
		MainPanel.add(selectedScroll, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER,
		    GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 1, 1));

		// Create Buttons Panel.
		this.addButton = new JButton(" << Add << ");
		this.addButton.addActionListener(this);
		// actionPerformed tells the buttons apart by this command string rather than by the event
		// source.
		this.addButton.setActionCommand(AC_ADD_ELEMENT);
		MainPanel.add(this.addButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
		    GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 1));
		this.removeButton = new JButton(" >> Remove >> ");
		this.removeButton.setVerticalAlignment(SwingConstants.TOP);
		this.removeButton.addActionListener(this);
		this.removeButton.setActionCommand(AC_REMOVE_ELEMENT);
		MainPanel.add(this.removeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
		    GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 1, 1));

		// Create a list of available devices.
		this.availableDeviceTable = new TableView(2, DeviceTypeTableCellRenderer.GetInstance(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.availableDeviceTable.AddListSelectionListener(this);
		this.availableDeviceTable.getColumnModel().setColumnMargin(0);
		this.availableDeviceTable.getColumnModel().getColumn(0).setMinWidth(25);
		this.availableDeviceTable.getColumnModel().getColumn(0).setMaxWidth(25);
		this.availableDeviceTable.getColumnModel().getColumn(0).setPreferredWidth(25);
		this.availableDeviceTable.getColumnModel().getColumn(1).setMinWidth(100);
		this.availableDeviceTable.getColumnModel().getColumn(1).setMaxWidth(1000);
		this.availableDeviceTable.getColumnModel().getColumn(1).setPreferredWidth(500);
		JScrollPane availableScroll = new JScrollPane(this.availableDeviceTable);
		availableScroll.setMinimumSize(new Dimension(150, 120));
		availableScroll.getViewport().setBackground(Color.white);
		MainPanel.add(availableScroll, new GridBagConstraints(2, 1, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER,
		    GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 1, 1));
	}

	/**
	 * Handles the actionPerformed events. The events that it handles are
	 * AC_ADD_ELEMENT, AC_REMOVE_ELEMENT,
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The base dialog sees the event first so it can handle its own commands; only the two
		// commands below are handled here.
		super.actionPerformed(e);
		String szCommand = e.getActionCommand();
		// handle action "add element"
		if (szCommand.equals(AC_ADD_ELEMENT)) {
			// Rows move from right to left: each highlighted type is appended to the chosen table
			// and then the highlighted rows are removed from the available table. The cast holds
			// because initDevicesTable only puts DeviceType objects into either table.
			Object[] selected = this.availableDeviceTable.GetSelectedElements();
			if (selected != null) {
				for (Object o : selected) {
					DeviceType currentType = (DeviceType) o;
					this.selectedDeviceTable.AddElement(currentType);
				}
			}
			this.availableDeviceTable.RemoveSelectedElements();
			// The moved rows leave no selection behind, so both buttons go back off until the user
			// picks again.
			this.removeButton.setEnabled(false);
			this.addButton.setEnabled(false);
		}
		// handle action "remove element"
		else if (szCommand.equals(AC_REMOVE_ELEMENT)) {
			// Reverse move: highlighted rows in the left table go back to the available table and
			// are then removed from the chosen one.
			Object[] selected = this.selectedDeviceTable.GetSelectedElements();
			if (selected != null) {
				for (Object o : selected) {
					DeviceType currentType = (DeviceType) o;
					this.availableDeviceTable.AddElement(currentType);
				}
				this.selectedDeviceTable.RemoveSelectedElements();
			}
			this.removeButton.setEnabled(false);
			this.addButton.setEnabled(false);
		}
	}

	/**
	 * return all selected devices
	 * 
	 * @return List of DeviceTypes
	 */
	public Object[] GetSelectedElements() {
		// Unlike the chooser dialogs, this returns every row of the left table, highlighted or
		// not, since that table holds the whole choice.
		return this.selectedDeviceTable.GetElements();
	}

	/**
	 * init tables with data from master and with filtering of older selected values
	 * 
	 * @param oldDevices
	 *          Set of previously selected devices
	 */
	private void initDevicesTable(Set<DeviceType> oldDevices) {
		ReplicationInfo repInfo = ReplicationInfo.getInstance();
		DeviceDao daoDevice = (DeviceDao) DaoConfig.GetDao(repInfo.getMaster(), DeviceDao.class);
		// get data from master
		DeviceType[] devicesInMaster = daoDevice.GetDeviceTypes(false);
		// Earlier choices are matched by name, not by object, so DeviceType instances loaded
		// elsewhere still pick out the master's rows; names the master no longer has simply drop
		// out.
		Set<String> prevSelectDevices = new HashSet<String>();
		if (oldDevices != null) {
			for (DeviceType device : oldDevices) {
				prevSelectDevices.add(device.getName());
			}
		}
		// add devices to tables
		for (DeviceType device : devicesInMaster) {
			// The earlier choice is checked first, so a type mapped to VIBNODE_RFA still shows on
			// the left if it was chosen before, but is never offered on the right. With null
			// oldDevices the left table starts empty and every other master type goes to the
			// right.
			if (prevSelectDevices.contains(device.getName()))
				this.selectedDeviceTable.AddElement(device);
			else if (DeviceConstants.GetTypeForName(device.getName()) != DeviceConstants.VIBNODE_RFA)
				this.availableDeviceTable.AddElement(device);
		}
	}

	/**
	 * @param locale
	 */
	private void initLanguage(Locale locale) {
		ResourceBundle textBundle = null;
		try {
			// A missing bundle is logged and leaves textBundle null; GetText still receives the
			// English fallback for each text below.
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, locale);
		}
		catch (MissingResourceException exc) {
			if (logger != null)
				logger.warn("Missing language file: ", exc);
		}
		// Labels and button texts are set here as well as the title, so a locale change relabels
		// the whole dialog.
		this.setTitle(LanguageLoader.GetText(textBundle, "dialog.devicetypes.title", "Set devices"));
		this.selectedLabel.setText(LanguageLoader.GetText(textBundle, "dialog.devicetypes.selected", "Selected groups"));
		this.availableLabel.setText(LanguageLoader.GetText(textBundle, "dialog.devicetypes.available", "Available groups"));
		this.addButton.setText(LanguageLoader.GetText(textBundle, "dialog.devicetypes.add", "<< Add <<"));
		this.removeButton.setText(LanguageLoader.GetText(textBundle, "dialog.devicetypes.remove", ">> Remove >>"));
	}

	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	/**
	 * Label of Selected DeviceTypes.
	 */
	private JLabel selectedLabel;
	/**
	 * Label of available DeviceTypes.
	 */
	private JLabel availableLabel;
	/**
	 * Table View of available DeviceTypes.
	 */
	private TableView availableDeviceTable;
	/**
	 * Table View of DeviceTypes selected.
	 */
	private TableView selectedDeviceTable;
	/**
	 * Button to add a new DeviceType.
	 */
	private JButton addButton;
	/**
	 * Button to remove a DeviceType.
	 */
	private JButton removeButton;
	/**
	 * AC_ADD_ELEMENT
	 */
	private static final String AC_ADD_ELEMENT = "AC_ADD_ELEMENT";
	/**
	 * AC_REMOVE_ELEMENT
	 */
	private static final String AC_REMOVE_ELEMENT = "AC_REMOVE_ELEMENT";

}
