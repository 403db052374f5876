/*
 * Builds the setups view: a vertical split pane with the setups table above a device-types table
 * that keeps no selection, and a row of Add, Remove and Set device buttons underneath. The
 * constructor sizes the table columns, lays everything out on a GridBagLayout and finishes with
 * initLanguage, which sets the button texts from the replication resource bundle. One
 * ActionListener passed to setActionsListener serves all three buttons, which it tells apart by
 * their action commands.
 */
package pritenix.webomt.replication.gui.panels;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.replication.gui.ReplicationConstants;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * 
 * Panel which displays the setups, devices and devices to setup assignment
 */
public class SetupPanel extends ReplicationPanel {

	private JSplitPane splitPaneSetups;

	// language resource
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	/**
	 * Constructor takes as parameter the views for setups and devices.
	 * 
	 * @param tableSetups
	 *            view for setups
	 * @param tableDeviceTypes
	 *            view for devices
	 */
	public SetupPanel(TableView tableSetups, TableView tableDeviceTypes) {
		LocaleControl.AddLocaleListener(this);
		setLayout(new GridBagLayout());

		// Columns 0 and 1 get equal minimum, maximum and preferred widths (25 and 40 pixels), so
		// they never resize; column 2 only has a 100-pixel floor. The table must already have at
		// least three columns here.
		tableSetups.getColumnModel().setColumnMargin(0);
		tableSetups.getColumnModel().getColumn(0).setMinWidth(25);
		tableSetups.getColumnModel().getColumn(0).setMaxWidth(25);
		tableSetups.getColumnModel().getColumn(0).setPreferredWidth(25);

		tableSetups.getColumnModel().getColumn(1).setMinWidth(40);
		tableSetups.getColumnModel().getColumn(1).setMaxWidth(40);
		tableSetups.getColumnModel().getColumn(1).setPreferredWidth(40);

		tableSetups.getColumnModel().getColumn(2).setMinWidth(100);
		tableSetups.getColumnModel().getColumn(2).setPreferredWidth(100);

		// Column 0 is fixed at 25 pixels; column 1 may range from 100 to 1000 and prefers 500.
		tableDeviceTypes.getColumnModel().setColumnMargin(0);
		tableDeviceTypes.getColumnModel().getColumn(0).setMinWidth(25);
		tableDeviceTypes.getColumnModel().getColumn(0).setMaxWidth(25);
		tableDeviceTypes.getColumnModel().getColumn(0).setPreferredWidth(25);

		tableDeviceTypes.getColumnModel().getColumn(1).setMinWidth(100);
		tableDeviceTypes.getColumnModel().getColumn(1).setMaxWidth(1000);
		tableDeviceTypes.getColumnModel().getColumn(1).setPreferredWidth(500);

		// Listener doesn't allow selecting in table
		tableDeviceTypes.AddListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				tableDeviceTypes.clearSelection();
			}

		});

		JScrollPane scrollPaneSetups = new JScrollPane();
		scrollPaneSetups.setViewportView(tableSetups);
		scrollPaneSetups.getViewport().setBackground(Color.WHITE);

		JScrollPane scrollPaneDevices = new JScrollPane();
		scrollPaneDevices.setViewportView(tableDeviceTypes);
		scrollPaneDevices.getViewport().setBackground(Color.WHITE);

		// panel with splitter
		splitPaneSetups = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				scrollPaneSetups, scrollPaneDevices);
		splitPaneSetups.setContinuousLayout(true);
		// Row 0 spans the three button columns with weight 1.0 both ways, so the split pane takes
		// all spare space and the button row keeps its natural height.
		add(splitPaneSetups, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				ReplicationConstants.insetsNone, 1, 1));

		buttonAddSetup = new JButton();
		buttonAddSetup.setText("Add");
		// The listener given to setActionsListener receives this exact string from
		// getActionCommand.
		buttonAddSetup.setActionCommand("ADD_SETUP");
		add(buttonAddSetup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		buttonRemoveSetup = new JButton();
		buttonRemoveSetup.setText("Remove");
		buttonRemoveSetup.setActionCommand("RM_SETUP");
		add(buttonRemoveSetup, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		buttonSetSetupsDevice = new JButton();
		buttonSetSetupsDevice.setText("Set device");
		buttonSetSetupsDevice.setActionCommand("SET_SETUP_DEVICE");
		add(buttonSetSetupsDevice, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		// Must come last: it dereferences all three buttons, which are only assigned above.
		initLanguage(Locale.getDefault());
	}

	@Override
	public void setActionsListener(ActionListener actionListener) {
		// Each call adds another registration rather than replacing one, so calling this twice
		// delivers each click twice.
		buttonAddSetup.addActionListener(actionListener);
		buttonRemoveSetup.addActionListener(actionListener);
		buttonSetSetupsDevice.addActionListener(actionListener);
	}

	public void correctDividerLocation() {
		// The 0.85 is a proportion of the split pane's current height, so the divider only lands
		// correctly once the pane has been laid out; on a 400-pixel pane it goes to about 340,
		// leaving roughly 60 pixels for the device table.
		splitPaneSetups.setDividerLocation(0.85);
	}

	@Override
	protected void initLanguage(Locale local) {
		ResourceBundle textBundle = null;
		// A missing bundle is only logged; textBundle then stays null and is still passed to
		// LanguageLoader.GetText with each key and default text.
		try {
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, local);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}
		buttonAddSetup.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.addsetup", "Add"));
		buttonRemoveSetup.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.rmsetup", "Remove"));
		buttonSetSetupsDevice.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.setsetupsdevice", "Device Type"));
	}

	/**
	 * Field initializers run before the constructor body wherever they appear, and the constructor
	 * assigns every button again before using it.
	 */
	private JButton buttonRemoveSetup;

	// Logger
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);

	// Group of control buttons.
	private JButton buttonAddSetup = new JButton();
	private JButton buttonSetSetupsDevice;

}
