/*
 * Builds and drives the main window of a replication tool: one tab per kind of element chosen from
 * a master database, a slave list, and Replicate and Close buttons. Every panel and button sends a
 * command string to actionPerformed, which opens a chooser dialog and passes the confirmed
 * selection to addMasterElements, or passes a table's selection to removeMasterElements. Both
 * methods keep each TableView and the shared ReplicationInfo in step. The constructor must build
 * the tab index, layout and texts before setMasterContext, which may reload a saved selection for
 * the master alias. Closing can save that selection before the process exits.
 */
package pritenix.webomt.replication.gui;

import extra.lic.LicenseConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.TemplateChooser;
import pritenix.webomt.client.gui.dialogs.admin.license.RegistrationTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.panes.EventFilterPanel;
import pritenix.webomt.client.gui.dialogs.view.BearInfoTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.ContextWithIconsTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.DeviceTypeTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.FrequencySetsTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.GroupTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.MeasSetupsWithIconsCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.SensorTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.SmallTemplateTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.UserTableCellRenderer;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.config.DbVersion;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.tools.replication.ElementResult;
import pritenix.webomt.dao.tools.replication.ReplicationException;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.dao.tools.replication.ReplicationManager;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.replication.gui.config.RepConfigManager;
import pritenix.webomt.replication.gui.dialog.BearInfoChooserDialog;
import pritenix.webomt.replication.gui.dialog.DevicesSetterDialog;
import pritenix.webomt.replication.gui.dialog.FreqSetsChooserDialog;
import pritenix.webomt.replication.gui.dialog.GroupChooserDialog;
import pritenix.webomt.replication.gui.dialog.LicensesChooserDialog;
import pritenix.webomt.replication.gui.dialog.ProgressDialog;
import pritenix.webomt.replication.gui.dialog.RightsSetterDialog;
import pritenix.webomt.replication.gui.dialog.SensorChooserDialog;
import pritenix.webomt.replication.gui.dialog.SetupChooserDialog;
import pritenix.webomt.replication.gui.dialog.SlaveChooserDialog;
import pritenix.webomt.replication.gui.dialog.UserChooserDialog;
import pritenix.webomt.replication.gui.panels.BearInfoPanel;
import pritenix.webomt.replication.gui.panels.FrequencySetsPanel;
import pritenix.webomt.replication.gui.panels.GroupPanel;
import pritenix.webomt.replication.gui.panels.LicensePanel;
import pritenix.webomt.replication.gui.panels.SensorPanel;
import pritenix.webomt.replication.gui.panels.SequencePanel;
import pritenix.webomt.replication.gui.panels.SetupPanel;
import pritenix.webomt.replication.gui.panels.SlavePanel;
import pritenix.webomt.replication.gui.panels.TemplatePanel;
import pritenix.webomt.replication.gui.panels.UserPanel;

/**
 * The class is itself a JFrame, but the window that is shown is the separate mainFrame. The outer
 * instance is the owner passed to every dialog and acts as the ActionListener for all panels and
 * buttons and as the LocaleListener.
 */
@SuppressWarnings("serial")
public class ReplicationGUI extends JFrame implements ActionListener,
		LocaleListener {

	private static Logger logger = Logger.getLogger(ReplicationGUI.class);

	/**
	 * Base name of the ResourceBundle that initLanguage loads for each locale. If it is missing,
	 * the bundle stays null and every LanguageLoader.GetText call gets that null along with its
	 * own default text.
	 */
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	/**
	 * Joins the first and second version numbers with a dot, so 3 and 2 give "3.2". initLanguage
	 * appends it to the supported-version text in the info field.
	 */
	private static final String REQ_DB_VERSION = String
			.valueOf(DbVersion.getFirstVersionNum())
			+ "."
			+ String.valueOf(DbVersion.getSecondVersionNum());

	/**
	 * The visible window. Its close operation is DO_NOTHING_ON_CLOSE, so only the window listener
	 * set in the constructor decides what closing does.
	 */
	private JFrame mainFrame;

	private JPanel panelMaster;
	private JTabbedPane tabbedPane;
	/**
	 * Maps each element kind to its tab index, so initLanguage can retitle tabs without hard-coded
	 * numbers. createNamedTabIndex fills it, and its numbers must follow the order of the addTab
	 * calls in initLayout.
	 */
	private Map<ElementType, Integer> namedTabs = new HashMap<ElementType, Integer>();
	/**
	 * These four panels are kept as fields because the constructor adjusts their dividers after
	 * showing the frame. START_REPLICATION and END_PROGRAM also read the verification box and the
	 * selected events from them.
	 */
	private TemplatePanel panelTemplates;
	private SetupPanel panelSetups;
	private SequencePanel panelSequences;
	private EventFilterPanel panelEvents;

	/**
	 * Kept as fields so that initLanguage can set their captions again after a locale change.
	 */
	private JButton buttonClose;
	private JButton buttonReplicate;

	// Dialogs
	private String szTitleCloseDialog = "";
	private String szMessageCloseDialog = "";
	private String szTitleRightsAdjustDialog = "";
	private String szMessageRightsAdjustDialog = "";
	private String szMessageReplicateMsg = "";
	private String szMessageReplicateTitle = "";
	private String szMessageConfigLoadMsg = "";
	private String szMessageConfigLoadTitle = "";
	private String szTitleUserMembershipDialog = "";
	private String szMessageUserMembershipDialog = "";
	private String szDialogErrorTitle = "";
	private String szDialogErrorSlave = "";
	private String szDialogErrorData = "";
	private String szDialogErrorDevice = "";
	private String szConfFoundMsg = "";
	private String szConfFoundTitle = "";

	/**
	 * Read-only field that shows the master alias. showMasterDatabaseAlias colours it to mark the
	 * data warehouse.
	 */
	private JTextField textFieldMasterDb;
	private JTextField textFieldInfo;

	/**
	 * Alias of the master database. It selects the DAOs, keys the saved configuration, seeds the
	 * event and slave dialogs, and excludes the master itself from the slave list.
	 */
	private String szMasterDatabase;
	/**
	 * Each table is created in initLayout and stays null until then, which is why clearTableData
	 * and setAllDeviceTypes check for null. Each table shows the same elements that
	 * addMasterElements stores in repData.
	 */
	private TableView tableGroups;
	private TableView tableUsers;
	private TableView tableTemplates;
	private TableView tableTemplateRights;
	private TableView tableSlaves;
	private TableView tableSetups;
	private TableView tableSequences;
	private TableView tableSensors;
	private TableView tableSequenceRights;
	private TableView tableDeviceTypes;
	private TableView tableFreqSets;
	private TableView tableBearInfos;
	private TableView tableLicenses;

	/**
	 * Holds the ReplicationInfo instance whose selection the tables mirror. ReplicationManager is
	 * built from it when replication starts.
	 */
	private ReplicationInfo repData;

	/**
	 * Takes the replication user and the master context and builds the whole window. Any exception
	 * during the build is only logged, so the frame may then be partly built or not shown.
	 */
	public ReplicationGUI(final UserInfo repUser, final DaoContext szMaster) {

		// The master alias and user go into repData before any dialog or DAO call, because later
		// steps read them from there.
		repData = ReplicationInfo.getInstance();
		repData.setMaster(szMaster.getAliasName());

		szMasterDatabase = szMaster.getAliasName();
		UserHandler.GetHandler().SetUserLoggedIn(repUser);
		repData.setReplicationUser(repUser);

		// Registers for locale changes, so LocaleHasChanged can apply the texts again while the
		// window is open.
		LocaleControl.AddLocaleListener(this);

		// Must run before initLanguage, which unboxes namedTabs values. A missing key would give
		// null and throw a NullPointerException there.
		createNamedTabIndex();
		try {
			this.mainFrame = new JFrame();
			this.mainFrame.setResizable(true);
			// Closing through the title bar is turned into the END_PROGRAM command, so it goes
			// through the same confirm, save and exit path as the Close button.
			this.mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			this.mainFrame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					ReplicationGUI.this.actionPerformed(new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED,
							"END_PROGRAM"));
				}
			});

			// The order matters: the layout creates the components that initLanguage retitles, and
			// setMasterContext fills tables that must already exist and shows dialogs that need
			// the loaded texts.
			initLayout();
			initLanguage(Locale.getDefault());
			setMasterContext(szMaster, repUser);

			// The initial size is 922 by 692 pixels. A null argument to setLocationRelativeTo
			// centres the frame on the screen.
			this.mainFrame.setSize(922, 692);
			this.mainFrame.setLocationRelativeTo(null);
			this.mainFrame.setVisible(true);
			// These calls run after setVisible, so the split panels already have their on-screen
			// size when their dividers are adjusted.
			this.panelSetups.correctDividerLocation();
			this.panelTemplates.correctDividerLocation();
			this.panelSequences.correctDividerLocation();

		} catch (Exception exc) {
			logger.error("init failure", exc);
		}

	}

	/**
	 * Handles every command coming from the panels, the buttons and the window listener. Add
	 * commands open a chooser and pass the confirmed elements to addMasterElements. Remove
	 * commands pass the relevant table's selection to removeMasterElements. SELECT_MASTER, and any
	 * command that matches no branch, does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		String szCommand = e.getActionCommand();

		if (szCommand.equals("SELECT_MASTER")) {
		} else if (szCommand.equals("ADD_USER")) {
			// The user chooser is modal in effect: ShowDialog returns which button was pressed,
			// and only the confirm button leads to any change.
			UserChooserDialog dialog = new UserChooserDialog(ReplicationGUI.this);
			int nButtonPressed = dialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				// Adjust Group-Rights for all users && groups
				Object[] selectedUsers = dialog.GetSelectedElements();
				// Collects the groups of the chosen users that are not yet selected. For example,
				// if user A is in G1 and G2 and G1 is already chosen, this gives {G2}. Answering
				// yes adds G2 before A.
				UserGroup[] unchoGroup = unchosenGroups(selectedUsers);

				if ((selectedUsers != null) && (unchoGroup.length > 0)) {
					int nGroupAdjustOption = JOptionPane.showConfirmDialog(
							ReplicationGUI.this, szMessageUserMembershipDialog,
							szTitleUserMembershipDialog,
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (nGroupAdjustOption == JOptionPane.YES_OPTION) {
						addMasterElements(unchoGroup, ElementType.GROUP);
					}
				}

				// Fetches the selection again. Users whose id is already in repData are skipped
				// inside addMasterElements.
				addMasterElements(dialog.GetSelectedElements(), ElementType.USER);
			}
		} else if (szCommand.equals("RM_USER")) {

			// Passes the table's current selection. removeMasterElements then drops those elements
			// from repData and from the table.
			removeMasterElements(tableUsers.GetSelectedElements(),ElementType.USER);

		} else if (szCommand.equals("ADD_GROUP")) {
			// Adds the confirmed groups. Groups whose id is already in repData are skipped.
			GroupChooserDialog groupDialog = new GroupChooserDialog(
					ReplicationGUI.this);
			int nButtonPressed = groupDialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				addMasterElements(groupDialog.GetSelectedElements(),
						ElementType.GROUP);
			}

		} else if (szCommand.equals("RM_GROUP")) {

			removeMasterElements(tableGroups.GetSelectedElements(),ElementType.GROUP);

		} else if (szCommand.equals("ADD_TEMPLATE")) {
			// Builds the template category tree of the master database and opens the chooser in
			// multi-select selection mode, with no help button and no edit toolbar. Any exception,
			// including a DAO failure, is only printed, and nothing is added.
			try {
				// build the template category tree
				CategoryDao daoCategory = (CategoryDao) DaoConfig.GetDao(
						szMasterDatabase, CategoryDao.class);
				Category cats = daoCategory
						.GetCategories(CategoryTypes.TEMPLATE);
				TreeBuilder treeMaker = new TreeBuilder();
				DefaultMutableTreeNode categoryTree = treeMaker.GetRootNode(cats);
				TemplateChooser templateDialog = new TemplateChooser(
						ReplicationGUI.this, TemplateChooser.nMODE_SELECTION, true);
				templateDialog.SetTree(categoryTree);
				templateDialog.SetTreeCellRenderer(CategoryTreeCellRenderer
						.GetInstance());
				templateDialog.SetMultipleSelection();
				templateDialog.SetCategory(null);
				templateDialog.SetHelpButtonEnabled(false);
				templateDialog.useEditToolsBar(false);
				templateDialog.GetHelpButtonInstance().setVisible(false);
				int nButtonPressed = templateDialog.ShowDialog();

				if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
					// Only the elements selected within a folder are taken and added as templates,
					// keyed by category id.
					addMasterElements(templateDialog
							.GetSelectedElementsWithinFolder(),
							ElementType.TEMPLATE);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}

		} else if (szCommand.equals("RM_REMPLATE")) {

			// Removes the selected templates from repData by id and from the table.
			removeMasterElements(tableTemplates.GetSelectedElements(),ElementType.TEMPLATE);

		} else if (szCommand.equals("SET_TEMPLATE_RIGHTS")) {
			// The rights dialog opens with the rights already set for templates. Confirming
			// replaces them completely, and cancelling leaves them as they were.
			RightsSetterDialog templateDialog = new RightsSetterDialog(
					ReplicationGUI.this, repData.getRightsForTemplates());
			templateDialog.setResizable(true);
			int nButtonPressed = templateDialog.ShowDialog();

			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				// Adjust Group-Rights for all users && groups
				Object[] selectedRights = templateDialog.GetSelectedElements();
				// A group that receives template rights but is not yet in the group tab is offered
				// for adding, so the rights do not refer to groups left out of the replication.
				UserGroup[] unchoGroups = unchosenGroups(selectedRights);
				if ((selectedRights != null) && (unchoGroups.length > 0)) {
					int nGroupAdjustOption = JOptionPane.showConfirmDialog(
							ReplicationGUI.this, szMessageRightsAdjustDialog,
							szTitleRightsAdjustDialog,
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (nGroupAdjustOption == JOptionPane.YES_OPTION) {
						addMasterElements(unchoGroups, ElementType.GROUP);
					}
				}
				// Clears the old rights first, because the TEMPLATERIGHTS branch has no duplicate
				// check. An empty confirmed selection therefore leaves no template rights at all.
				logger.trace("Clr rights.");
				repData.clearRightsForTemplates();
				tableTemplateRights.ClearTable();
				addMasterElements(selectedRights,ElementType.TEMPLATERIGHTS);
			}
		} else if (szCommand.equals("ADD_SETUP")) {
			// Adds the confirmed measurement setups, keyed by setup id. Exceptions are only
			// printed.
			try {
				SetupChooserDialog setupChooser = new SetupChooserDialog(
						ReplicationGUI.this);
				setupChooser.setResizable(true);
				int nButtonPressed = setupChooser.ShowDialog();
				if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
					addMasterElements(setupChooser.GetSelectedElements(),
							ElementType.SETUP);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}

		} else if (szCommand.equals("RM_SETUP")) {
			// Removes the selected setups from repData and from the table.
			removeMasterElements(tableSetups.GetSelectedElements(),ElementType.SETUP);

		} else if (szCommand.equals("SET_SETUP_DEVICE")) {
			// Same replace pattern as the rights: the dialog starts from the current device types.
			// On confirm, repData and the table are cleared and the new choice is added. The
			// SETUPDEVICE branch does no duplicate check of its own.
			DevicesSetterDialog deviceDialog = new DevicesSetterDialog(
					ReplicationGUI.this, repData.getDeviceTypes());
			deviceDialog.setResizable(true);
			int nButtonPressed = deviceDialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				repData.clearDeviceTypes();
				tableDeviceTypes.ClearTable();
				logger.trace("Clr devices.");
				addMasterElements(deviceDialog.GetSelectedElements(),ElementType.SETUPDEVICE);
			}
		} else if (szCommand.equals("ADD_SLAVE")) {
			// The slave chooser receives the master alias. addMasterElements also rejects the
			// master, "_DataWarehouse_" and aliases already listed.
			SlaveChooserDialog slaveDialog = new SlaveChooserDialog(
					ReplicationGUI.this, szMasterDatabase);
			slaveDialog.setResizable(true);
			int nButtonPressed = slaveDialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				addMasterElements(slaveDialog.GetSelectedElements(),ElementType.SLAVE);
			}
		} else if (szCommand.equals("RM_SLAVE")) {
			// Removes the selected slaves from repData by alias and from the table.
			removeMasterElements(tableSlaves.GetSelectedElements(),ElementType.SLAVE);

		} else if (szCommand.equals("ADD_SEQUENCE")) {
			// Same flow as ADD_TEMPLATE, but built on the sequence category tree, with results
			// stored as sequences keyed by category id.
			try {
				// build the sequence category tree
				CategoryDao daoCategory = (CategoryDao) DaoConfig.GetDao(
						szMasterDatabase, CategoryDao.class);
				Category cats = daoCategory.GetCategories(CategoryTypes.SEQUENCE);
				TreeBuilder treeMaker = new TreeBuilder();
				DefaultMutableTreeNode categoryTree = treeMaker
						.GetRootNode(cats);
				TemplateChooser sequenceDialog = new TemplateChooser(
						ReplicationGUI.this, TemplateChooser.nMODE_SELECTION, true);
				sequenceDialog.SetTree(categoryTree);
				sequenceDialog.SetTreeCellRenderer(CategoryTreeCellRenderer
						.GetInstance());
				sequenceDialog.SetMultipleSelection();
				sequenceDialog.SetCategory(null);
				sequenceDialog.SetHelpButtonEnabled(false);
				sequenceDialog.useEditToolsBar(false);
				sequenceDialog.GetHelpButtonInstance().setVisible(false);
				int nButtonPressed = sequenceDialog.ShowDialog();

				if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
					addMasterElements(
							sequenceDialog.GetSelectedElementsWithinFolder(),
							ElementType.SEQUENCE);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}

		} else if (szCommand.equals("RMV_SEQUENCE")) {

			// Removes the selected sequences from repData by id and from the table.
			removeMasterElements(tableSequences.GetSelectedElements(),ElementType.SEQUENCE);

		} else if (szCommand.equals("SET_SEQUENCE_RIGHTS")) {
			// Same pattern as SET_TEMPLATE_RIGHTS for sequences: offer groups that are not yet
			// chosen, clear the old rights, then add the confirmed ones.
			RightsSetterDialog sequenceDialog = new RightsSetterDialog(
					ReplicationGUI.this, repData.getRightsForSequences());
			sequenceDialog.setResizable(true);
			int nButtonPressed = sequenceDialog.ShowDialog();

			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				// Adjust Group-Rights for all users && groups
				Object[] selectedRights = sequenceDialog.GetSelectedElements();
				UserGroup[] unchoGroups = unchosenGroups(selectedRights);
				if ((selectedRights != null) && (unchoGroups.length > 0)) {
					int nGroupAdjustOption = JOptionPane.showConfirmDialog(
							ReplicationGUI.this, szMessageRightsAdjustDialog,
							szTitleRightsAdjustDialog,
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (nGroupAdjustOption == JOptionPane.YES_OPTION) {
						addMasterElements(unchoGroups, ElementType.GROUP);
					}
				}
				logger.trace("Clr rights.");
				repData.clearRightsForSequences();
				tableSequenceRights.ClearTable();
				addMasterElements(selectedRights,ElementType.SEQUENCERIGHTS);
			}
		} else if (szCommand.equals("ADD_SENSOR")) {
			// Adds the confirmed sensors, skipping sensor ids already in repData.
			SensorChooserDialog sensorDialog = new SensorChooserDialog(
					ReplicationGUI.this);
			int nButtonPressed = sensorDialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				addMasterElements(sensorDialog.GetSelectedElements(),
						ElementType.SENSOR);
			}
		} else if (szCommand.equals("RM_SENSOR")) {
			removeMasterElements(tableSensors.GetSelectedElements(),ElementType.SENSOR);
		} else if (szCommand.equals("ADD_FREQ_SETS")) {
			// Adds the confirmed frequency sets, skipping ids already in repData.
			FreqSetsChooserDialog freqSetsDialog = new FreqSetsChooserDialog(
					ReplicationGUI.this);
			int nButtonPressed = freqSetsDialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				addMasterElements(freqSetsDialog.GetSelectedElements(),
						ElementType.FREQUENCYSET);
			}
		} else if (szCommand.equals("RM_FREQ_SETS")) {
			removeMasterElements(tableFreqSets.GetSelectedElements(),ElementType.FREQUENCYSET);
		} else if (szCommand.equals("ADD_BEARINFO")) {
			// Adds the confirmed bear infos, skipping ids already in repData.
			BearInfoChooserDialog bearinfoDialog = new BearInfoChooserDialog(
					ReplicationGUI.this);
			int nButtonPressed = bearinfoDialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				addMasterElements(bearinfoDialog.GetSelectedElements(),
						ElementType.BEARINFO);
			}
		} else if (szCommand.equals("RM_BEARINFO")) {
			removeMasterElements(tableBearInfos.GetSelectedElements(),ElementType.BEARINFO);
		} else if (szCommand.equals("ADD_LICENSE")) {
			// Adds the confirmed licenses. addMasterElements keys them by license type name, so
			// only one license of each type is kept.
			LicensesChooserDialog licensesDialog = new LicensesChooserDialog(
					ReplicationGUI.this);
			int nButtonPressed = licensesDialog.ShowDialog();
			if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				addMasterElements(licensesDialog.GetSelectedElements(),
						ElementType.LICENSE);
			}
		} else if (szCommand.equals("RM_LICENSE")) {
			removeMasterElements(tableLicenses.GetSelectedElements(),ElementType.LICENSE);
		} else if (szCommand.equals("START_REPLICATION")) {
			// Replication runs only after a yes answer and only if isDataSelected accepts the
			// current selection. Otherwise isDataSelected has already shown an error.
			int nReplicationOption = JOptionPane.showConfirmDialog(
					ReplicationGUI.this, szMessageReplicateMsg,
					szMessageReplicateTitle, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (nReplicationOption == JOptionPane.YES_OPTION) {

				// The verification box state and the event selection are copied into repData
				// before the ReplicationManager is built from it, so the manager sees the current
				// values.
				repData.setTemplCodeVerification(panelTemplates
						.getVerificationBoxStatus());

				// Clearing first makes the panel's selection replace the stored event list instead
				// of adding to it.
				repData.clearEvents();
				int[] selectedEvents = panelEvents.GetSelectedEvents();
				repData.setEvents(selectedEvents);
				final ReplicationManager replicator = new ReplicationManager(repData);
				// Both values are final so that the anonymous classes can use them. repResult
				// receives whatever replicate returns and is shared with the ProgressDialog.
				final Map<String, List<ElementResult>> repResult = new HashMap<String, List<ElementResult>>();

				if (isDataSelected()) {
					// The new thread only hands replicate to SwingUtilities.invokeAndWait. So
					// replicate runs on the event dispatch thread once that thread processes it,
					// while the new thread blocks until it returns. A ReplicationException is
					// logged inside. Interruption or other exceptions from invokeAndWait are
					// logged by the outer catch.
					new Thread() {
						@Override
						public void run() {
							try {
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										try {
											repResult.putAll(replicator
													.replicate());
										} catch (ReplicationException e) {
											logger.error(e);
											e.printStackTrace();
										}
									}
								});
							} catch (Exception e) {
								logger.error(e);
								e.printStackTrace();
							}
						}
					}.start();

					// Created right after the thread starts. It receives the same replicator and
					// result map that the replication fills.
					new ProgressDialog(ReplicationGUI.this, replicator,
							repResult);

				}
			}

		} else if (szCommand.equals("END_PROGRAM")) {
			// Yes saves the configuration and then exits, and No exits without saving. Cancel, or
			// closing the question itself, leaves the window open, because neither result matches
			// the two accepted options.
			int nCloseOption = JOptionPane.showConfirmDialog(ReplicationGUI.this,
					szMessageCloseDialog, szTitleCloseDialog, JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if ((nCloseOption == JOptionPane.YES_OPTION)
					|| (nCloseOption == JOptionPane.NO_OPTION)) {

				if (nCloseOption == JOptionPane.YES_OPTION) {
					logger.info("Try to save configuration.");
					try {
						// Every part is saved under the master alias, which setMasterContext later
						// uses to find and reload it. Events come from the panel, not from
						// repData. A failing save is logged, and the program still exits.
						RepConfigManager saver = new RepConfigManager();
						String context = szMasterDatabase;
						saver.saveUsers(context, repData.getUsers());
						saver.saveGroups(context, repData.getGroups());
						saver.saveTemplates(context, repData.getTemplates());
						saver.saveTemplateRights(context, repData
								.getRightsForTemplates());
						saver.saveSetups(context, repData.getSetups());
						saver.saveSetupDevices(context, repData
								.getDeviceTypes());
						saver.saveSequences(context, repData.getSequences());
						saver.saveSequenceRights(context, repData
								.getRightsForSequences());
						saver.saveSensors(context, repData.getSensors());
						saver.saveFreqSets(context, repData.getFreqSets());
						saver.saveBearInfos(context, repData.getBearInfos());
						saver.saveEvents(context, panelEvents
								.GetSelectedEvents());
						saver.saveSlaves(context, repData.getSlaves());
						logger.info("Saved configuration successfully.");
					} catch (Exception exc) {
						logger.error("Could not save configuration!");
						exc.printStackTrace();
					}
				} else if (nCloseOption == JOptionPane.NO_OPTION) {
					logger.info("Exit without saving configuration.");
				}
				logger.info("Closed replication program.\n");
				// Ends the whole JVM, so anything still running, including a replication thread,
				// stops here.
				System.exit(0);
			}
		}

	}

	/**
	 * A null locale is ignored. Any other locale reloads every caption and dialog text through
	 * initLanguage.
	 */
	public void LocaleHasChanged(Locale NewLocale) {
		if (NewLocale != null) {
			initLanguage(NewLocale);
		}
	}

	/**
	 * Points the tool at a master database: stores the alias in the field and in repData, clears
	 * the tables, and then either reloads a saved selection or preselects all device types. The
	 * text field is updated at the end whichever branch runs.
	 */
	protected void setMasterContext(DaoContext master, UserInfo repUser) {

		String masterAlias = master.getAliasName();
		logger.info("Logged in with user " + repUser.getUserName()
				+ " in master database " + masterAlias);
		this.szMasterDatabase = masterAlias;
		repData.setMaster(masterAlias);
		repData.setReplicationUser(repUser);
		clearTableData();

		// loading Configuration
		RepConfigManager loader = new RepConfigManager();
		// The question is asked only if a saved configuration exists for this alias. Answering no,
		// or having none, starts with all of the master's device types and nothing else.
		if (loader.existsConfigForDatabase(masterAlias)) {
			logger.info("Found configuration for master database.");
			int nOption = JOptionPane.showConfirmDialog(ReplicationGUI.this,
					szConfFoundMsg, szConfFoundTitle, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if (nOption == JOptionPane.YES_OPTION) {
				logger.info("Try to load configuration ...");
				try {
					// Every load call finishes before any element is added. An exception while
					// loading therefore shows the warning with nothing added from the saved data,
					// and device types fall back to the full list.
					Set<UserInfo> users = loader.loadUsers(masterAlias);
					Set<UserGroup> groups = loader.loadGroups(masterAlias);
					Set<Category> templates = loader.loadTemplates(masterAlias);
					Set<MeasSetup> setups = loader.loadSetups(masterAlias);
					Set<UserGroup> templateRights = loader
							.loadTemplateRights(masterAlias);
					Set<DeviceType> deviceTypes = loader
							.loadSetupDevices(masterAlias);
					Set<Category> sequences = loader.loadSequences(masterAlias);
					Set<UserGroup> sequenceRights = loader
							.loadSequenceRights(masterAlias);
					Set<SensorInfo> sensors = loader.loadSensors(masterAlias);
					Set<FreqSet> freqsets = loader.loadFreqSets(masterAlias);
					Set<BearInfo> bearinfos = loader.loadBearInfos(masterAlias);
					int[] anEventIds = loader.loadEvents(masterAlias);
					Set<DaoContext> slaves = loader.loadSlaves(masterAlias);

					// add this data to view
					addMasterElements(users.toArray(new UserInfo[users.size()]), ElementType.USER);
					addMasterElements(groups.toArray(new UserGroup[groups.size()]),ElementType.GROUP);
					addMasterElements(templates.toArray(new Category[templates.size()]),ElementType.TEMPLATE);
					addMasterElements(setups.toArray(new MeasSetup[setups.size()]),ElementType.SETUP);
					addMasterElements(templateRights.toArray(new UserGroup[templateRights.size()]),ElementType.TEMPLATERIGHTS);
					// The saved device types take the place of the full list: setAllDeviceTypes
					// runs only on the paths where no configuration is used.
					addMasterElements(deviceTypes.toArray(new DeviceType[deviceTypes.size()]),ElementType.SETUPDEVICE);
					addMasterElements(slaves.toArray(new DaoContext[slaves.size()]),ElementType.SLAVE);
					addMasterElements(sequences.toArray(new Category[sequences.size()]),ElementType.SEQUENCE);
					addMasterElements(sequenceRights.toArray(new UserGroup[sequenceRights.size()]),ElementType.SEQUENCERIGHTS);
					addMasterElements(sensors.toArray(new SensorInfo[sensors.size()]),ElementType.SENSOR);
					addMasterElements(freqsets.toArray(new FreqSet[freqsets.size()]),ElementType.FREQUENCYSET);
					addMasterElements(bearinfos.toArray(new BearInfo[bearinfos.size()]),ElementType.BEARINFO);
					
					// An empty saved list keeps the default event selection {0} set in initLayout.
					if (anEventIds.length > 0) {
						panelEvents.SetSelectedEvents(anEventIds);
					}

					logger.info("Loaded data from previous session successfully.");
				} catch (Exception e) {
					JOptionPane.showMessageDialog(ReplicationGUI.this,
							szMessageConfigLoadMsg, szMessageConfigLoadTitle,
							JOptionPane.WARNING_MESSAGE);
					logger.warn("Mismatch between configuration data and master database. No configuration data loaded.",e);
					setAllDeviceTypes();
				}
			} else {
				logger.info("User decide to not load old configuration data.");
				setAllDeviceTypes();
			}
		} else {
			logger.info("Missing configuration for master.");
			setAllDeviceTypes();
		}
		showMasterDatabaseAlias(this.szMasterDatabase);
	}

	/**
	 * Returns the alias of the current master database, the same value the DAO lookups use.
	 */
	protected String getCurrentContext() {
		return szMasterDatabase;
	}

	/**
	 * Clears the user, device type, group, setup, slave, template and both rights tables. Each
	 * table is checked because the fields stay null until initLayout. Only the views are cleared
	 * here; repData is left unchanged.
	 */
	private void clearTableData() {
		if (tableUsers != null) {
			tableUsers.ClearTable();
		}
		if (tableDeviceTypes != null) {
			tableDeviceTypes.ClearTable();
		}
		if (tableGroups != null) {
			tableGroups.ClearTable();
		}
		if (tableSetups != null) {
			tableSetups.ClearTable();
		}
		if (tableSlaves != null) {
			tableSlaves.ClearTable();
		}
		if (tableTemplates != null) {
			tableTemplates.ClearTable();
		}
		if (tableTemplateRights != null) {
			tableTemplateRights.ClearTable();
		}
		if (tableSequenceRights != null) {
			tableSequenceRights.ClearTable();
		}

	}

	/**
	 * functionality to help distinguish between predefined data context
	 * 
	 * @param MasterAlias
	 */
	private void showMasterDatabaseAlias(String MasterAlias) {

		// Compares the master alias, ignoring case, with the warehouse name from RepConfigManager.
		// A match gets the warehouse colour and shows that configured name. Any other alias gets
		// the other colour and shows itself.
		final String szUsrWarehouse = new RepConfigManager().getDatawarehouse();
		if (this.szMasterDatabase.equalsIgnoreCase(szUsrWarehouse)) {
			this.textFieldMasterDb
					.setBackground(ReplicationConstants.DATAWAREHOUSE_COLOR);
			this.textFieldMasterDb.setText(szUsrWarehouse);
		} else {
			this.textFieldMasterDb
					.setBackground(ReplicationConstants.NONE_DATAWAREHOUSE_COLOR);
			this.textFieldMasterDb.setText(this.szMasterDatabase);
		}

		// Runs after the colour choice, so an alias of "_DataWarehouse_" in any case always shows
		// WAREHOUSE_ALIAS, whichever colour was chosen above.
		if (szMasterDatabase.equalsIgnoreCase("_DataWarehouse_")) {
			this.textFieldMasterDb.setText(ReplicationConstants.WAREHOUSE_ALIAS);
		}
	}

	/**
	 * Lays out the content pane as a grid: the master panel at column 0 and the slave panel at
	 * column 1 of row 0, the buttons in row 1, and the status bar in row 2, each later row
	 * spanning both columns. Tab titles given here are English placeholders that initLanguage
	 * replaces through namedTabs.
	 */
	private void initLayout() {
		this.mainFrame.getContentPane().setLayout(new GridBagLayout());
		// master panel
		this.panelMaster = new JPanel();
		this.panelMaster.setLayout(new GridBagLayout());
		// initLanguage casts this border to TitledBorder to retitle it, so it must stay a
		// TitledBorder.
		this.panelMaster.setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED), "Master database"));
		this.textFieldMasterDb = new JTextField();
		this.textFieldMasterDb.setEditable(false);

		this.panelMaster.add(this.textFieldMasterDb,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						ReplicationConstants.insetsLR, 1, 1));

		// tabs
		this.tabbedPane = new JTabbedPane();
		// The scroll layout keeps all ten tabs on one row instead of wrapping them.
		this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// group tab
		this.tableGroups = new TableView(2,
				GroupTableCellRenderer.GetInstance(true),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		GroupPanel panelGroups = new GroupPanel(tableGroups);
		// Each panel gets this frame as its listener, so the panel's buttons send their command
		// strings to actionPerformed.
		panelGroups.setActionsListener(this);
		this.tabbedPane.addTab("Groups", panelGroups);
		// user tab
		this.tableUsers = new TableView(2,
				UserTableCellRenderer.GetInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		UserPanel panelUsers = new UserPanel(tableUsers);
		panelUsers.setActionsListener(this);
		this.tabbedPane.addTab("Users", panelUsers);
		// template tab
		this.tableTemplates = new TableView(3,
				SmallTemplateTableCellRenderer.getInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableTemplateRights = new TableView(
				3, GroupTableCellRenderer
						.GetInstance(true),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		panelTemplates = new TemplatePanel(tableTemplates, tableTemplateRights);
		panelTemplates.setActionsListener(this);
		// The template and sequence tabs each hold two tables: the elements, and the groups that
		// receive rights on all of them.
		this.tabbedPane.addTab("Templates", panelTemplates);
		// setup tab
		this.tableSetups = new TableView(3,
				MeasSetupsWithIconsCellRenderer.GetInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableDeviceTypes = new TableView(
				2, DeviceTypeTableCellRenderer
						.GetInstance(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		panelSetups = new SetupPanel(tableSetups, tableDeviceTypes);
		panelSetups.setActionsListener(this);
		this.tabbedPane.addTab("Setups", panelSetups);
		// sequence tab
		this.tableSequences = new TableView(3,
				SmallTemplateTableCellRenderer.getInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableSequenceRights = new TableView(
				3, GroupTableCellRenderer
						.GetInstance(true),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		panelSequences = new SequencePanel(tableSequences, tableSequenceRights);
		panelSequences.setActionsListener(this);
		this.tabbedPane.addTab("Sequences", panelSequences);
		// sensor tab
		this.tableSensors = new TableView(2,
				SensorTableCellRenderer.GetInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		SensorPanel panelSensors = new SensorPanel(tableSensors);
		panelSensors.setActionsListener(this);
		this.tabbedPane.addTab("Sensors", panelSensors);
		// frequency set tab
		this.tableFreqSets = new TableView(2,
				FrequencySetsTableCellRenderer.GetInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		FrequencySetsPanel panelFrequSets = new FrequencySetsPanel(tableFreqSets);
		panelFrequSets.setActionsListener(this);
		this.tabbedPane.addTab("Frequence Sets", panelFrequSets);
		// BearInfo tab
		this.tableBearInfos = new TableView(3,
				BearInfoTableCellRenderer.GetInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		BearInfoPanel panelBearInfo = new BearInfoPanel(tableBearInfos);
		panelBearInfo.setActionsListener(this);
		this.tabbedPane.addTab("BearInfos", panelBearInfo);

		// Built with szMasterDatabase, which the constructor sets before it calls initLayout.
		// Starts with event 0 selected until a saved selection replaces it.
		this.panelEvents = new EventFilterPanel(szMasterDatabase);
		this.panelEvents.SetSelectedEvents(new int[] {
				0 });
		// The Events tab keeps this title, because initLanguage sets text for the other nine tabs
		// only.
		this.tabbedPane.addTab("Events", panelEvents);
		// license tab
		this.tableLicenses = new TableView(2,
				RegistrationTableCellRenderer.GetInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		LicensePanel panelLicense = new LicensePanel(tableLicenses);
		panelLicense.setActionsListener(this);
		this.tabbedPane.addTab("Licenses", panelLicense);

		// The tabs sit below the alias field and take all extra space in both directions, because
		// both weights are 1.0.
		this.panelMaster.add(this.tabbedPane, new GridBagConstraints(0, 2, 2, 4,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				ReplicationConstants.insetsSmall, 1, 1));
		this.mainFrame.getContentPane().add(
				this.panelMaster,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						ReplicationConstants.insetsSmall, 1, 1));
		// slave panel
		this.tableSlaves = new TableView(3,
				ContextWithIconsTableCellRenderer.GetInstance(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The slave panel is placed outside the tabs, to the right of the master panel, with equal
		// weights, so both share the width.
		SlavePanel panelSlave = new SlavePanel(tableSlaves);
		panelSlave.setActionsListener(this);

		this.mainFrame.getContentPane().add(
				panelSlave,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.EAST, GridBagConstraints.BOTH,
						ReplicationConstants.insetsSmall, 1, 1));
		// control panel
		JPanel panelControl = new JPanel();
		panelControl.setLayout(new GridBagLayout());
		// Replicate sends START_REPLICATION. Close shares END_PROGRAM with the window's close
		// button, so both go through the same save question.
		this.buttonReplicate = new JButton("Replicate");
		this.buttonReplicate.addActionListener(this);
		this.buttonReplicate
				.setActionCommand("START_REPLICATION");
		panelControl.add(this.buttonReplicate, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 30, 10, 30), 0, 0));
		this.buttonClose = new JButton("Close");
		this.buttonClose.addActionListener(this);
		this.buttonClose.setActionCommand("END_PROGRAM");
		panelControl.add(this.buttonClose, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 30, 10, 30), 0, 0));
		this.mainFrame.getContentPane().add(
				panelControl,
				new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						ReplicationConstants.insetsNone, 1, 1));
		// administration panel
		JPanel panelAdmin = new JPanel();
		panelAdmin.setLayout(new GridBagLayout());
		panelAdmin.setBorder(new javax.swing.border.EtchedBorder());

		// Disabled, transparent and without a border, so the version text reads as a plain label
		// in the status bar.
		this.textFieldInfo = new JTextField();
		this.textFieldInfo.setEditable(false);
		this.textFieldInfo.setEnabled(false);
		this.textFieldInfo.setOpaque(false);
		this.textFieldInfo.setBorder(null);
		panelAdmin.add(this.textFieldInfo, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				ReplicationConstants.insetsLR, 1, 1));
		// Vertical separators at grid columns 3 and 5 divide the info text, the language label and
		// the user name label.
		panelAdmin.add(new JSeparator(SwingConstants.VERTICAL),
				new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
						ReplicationConstants.insetsNone, 1, 1));
		JLabel language = new LanguageLabel();
		panelAdmin.add(language, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				ReplicationConstants.insetsLR, 1, 1));
		panelAdmin.add(new JSeparator(SwingConstants.VERTICAL),
				new GridBagConstraints(5, 0, 1, 1, 0.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
						ReplicationConstants.insetsNone, 1, 1));
		UserNameLabel userField = new UserNameLabel();
		panelAdmin.add(userField, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				ReplicationConstants.insetsLR, 1, 1));

		this.mainFrame.getContentPane().add(
				panelAdmin,
				new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.BOTH,
						ReplicationConstants.insetsNone, 1, 1));

	}

	/**
	 * Sets the frame locale and applies every caption and dialog text from the bundle for
	 * langLocale. Called by the constructor and by LocaleHasChanged.
	 */
	private void initLanguage(Locale langLocale) {
		setLocale(langLocale);
		ResourceBundle textBundle = null;
		try {
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
		} catch (java.util.MissingResourceException exc) {
			// A missing bundle is logged only at debug level. Every later GetText call then
			// receives null and its default text.
			logger.debug("Language file missing", exc);
		}

		// main frame
		this.mainFrame.setTitle(LanguageLoader.GetText(textBundle,
				"program.title",
				"Replication tool for OMNITREND databases"));
		// panelMaster
		javax.swing.border.TitledBorder bord = (javax.swing.border.TitledBorder) this.panelMaster
				.getBorder();
		bord.setTitle(LanguageLoader.GetText(textBundle,
				"program.label.panel.master", "Master database"));
		// Changing a border title does not relayout the panel, so revalidate and repaint make the
		// new title appear.
		this.panelMaster.revalidate();
		this.panelMaster.repaint();
		// tabs
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.GROUP).intValue(), LanguageLoader.GetText(
						textBundle, "program.label.tab.groups", "Groups"));
		this.tabbedPane.setTitleAt(this.namedTabs.get(ElementType.USER).intValue(),
				LanguageLoader.GetText(textBundle, "program.label.tab.users", "Users"));
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.TEMPLATE).intValue(), LanguageLoader
						.GetText(textBundle, "program.label.tab.templates", "Templates"));
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.SETUP).intValue(), LanguageLoader
						.GetText(textBundle, "program.label.tab.setups", "Setups"));
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.SEQUENCE).intValue(), LanguageLoader
						.GetText(textBundle, "program.label.tab.sequences", "Sequences"));
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.SENSOR).intValue(), LanguageLoader
						.GetText(textBundle, "program.label.tab.sensors", "Sensors"));
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.FREQUENCYSET).intValue(), LanguageLoader
						.GetText(textBundle, "program.label.tab.frequencesets",
								"Frequency Sets"));
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.BEARINFO).intValue(),
				LanguageLoader.GetText(textBundle, "program.label.tab.bearinfos",
						"BearInfos"));
		this.tabbedPane.setTitleAt(
				this.namedTabs.get(ElementType.LICENSE).intValue(), LanguageLoader
						.GetText(textBundle, "program.label.tab.licenses", "Licenses"));
		this.buttonClose.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.close", "Close"));
		this.buttonReplicate.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.replicate", "Replicate"));
		// The supported-version text is followed directly by REQ_DB_VERSION, so a translated text
		// should end with its own separator.
		this.textFieldInfo.setText(LanguageLoader.GetText(textBundle,
				"program.dbversion.supported", "Supported database version: ")
				+ REQ_DB_VERSION);

		// messages
		this.szTitleCloseDialog = LanguageLoader.GetText(textBundle,
				"dialog.close.title", "Confirm Exit");
		this.szMessageCloseDialog = LanguageLoader.GetText(textBundle,
				"dialog.close.message", "Save changes?");
		this.szTitleRightsAdjustDialog = LanguageLoader.GetText(textBundle,
				"dialog.rightsadjust.title", "Groups adjustment");
		this.szMessageRightsAdjustDialog = LanguageLoader.GetText(textBundle,
				"dialog.rightsadjust.message", "Automatic groups adjustment?");
		this.szMessageReplicateMsg = LanguageLoader.GetText(textBundle,
				"program.dialog.message",
				"Do you realy want start the replication process? It cannot undo.");
		this.szMessageReplicateTitle = LanguageLoader.GetText(textBundle,
				"program.dialog.title", "Replicate.");
		this.szMessageConfigLoadMsg = LanguageLoader
				.GetText(
						textBundle,
						"program.dialog.loadconfig.message",
						"Configuration data for master database is invalid. Program will start but no configuration is loaded.");
		this.szMessageConfigLoadTitle = LanguageLoader.GetText(textBundle,
				"program.dialog.loadconfig.title", "Startup warning.");
		this.szMessageUserMembershipDialog = LanguageLoader.GetText(textBundle,
				"dialog.usermemership.message", "Users membership");
		this.szTitleUserMembershipDialog = LanguageLoader.GetText(textBundle,
				"dialog.usermemership.title", "Automatic groups adjustment?");

		this.szDialogErrorTitle = LanguageLoader.GetText(textBundle,
				"dialog.error.title", "Data invalid");
		this.szDialogErrorSlave = LanguageLoader.GetText(textBundle,
				"dialog.error.msgslave", "No slave database chosen.");
		this.szDialogErrorData = LanguageLoader.GetText(textBundle,
				"dialog.error.msgdata", "No elements chosen.");
		this.szDialogErrorDevice = LanguageLoader.GetText(textBundle,
				"dialog.error.msgdevice", "No device chosen.");

		this.szConfFoundMsg = LanguageLoader.GetText(textBundle,
				"program.start.foundconf.message", "Code verification.");
		this.szConfFoundTitle = LanguageLoader.GetText(textBundle,
				"program.start.foundconf.title", "Code verification.");

	}

	/**
	 * Fetches the device types of the master through a DeviceDao for the current alias. Each one
	 * is added to repData and to the table, unless its name maps to VIBNODE_RFA. Nothing is
	 * cleared first, so it relies on starting from an empty device list.
	 */
	private void setAllDeviceTypes() {

		// adds the master's device types, except type 11, to the device table

		DeviceDao daoDevice = (DeviceDao) DaoConfig.GetDao(szMasterDatabase,
				DeviceDao.class);
		DeviceType[] devicesInMaster = daoDevice.GetDeviceTypes(false);

		// Adds nothing if repData has no device type collection yet or the table is not built.
		if (repData.getDeviceTypes() != null && tableDeviceTypes != null) {
			for (int i = 0; i < devicesInMaster.length; i++) {
				if (DeviceConstants.GetTypeForName(devicesInMaster[i].getName()) != DeviceConstants.VIBNODE_RFA) {
					repData.addDeviceType(devicesInMaster[i]);
					tableDeviceTypes.AddElement(devicesInMaster[i]);
				}
			}
		}

	}

	/**
	 * add elements to list, add to repdata and to the table within view.
	 * 
	 * @param list
	 * @param type
	 */
	private void addMasterElements(Object[] list, ElementType type) {

		// Does nothing for a null or empty list. Each element has its own try block, so an element
		// of the wrong class fails its cast and is skipped while the rest are still added.
		if (list != null && list.length > 0) {
			// Takes ReplicationInfo.getInstance() into a local that hides the field, and all
			// branches below work on this local.
			ReplicationInfo repData = ReplicationInfo.getInstance();
			
			for (int i = 0; i < list.length; i++) {
				try {
					// Only one branch can match, because type has a single value. The separate if
					// after the user branch therefore adds no second action.
					if (type == ElementType.USER) {
						UserInfo user = (UserInfo) list[i];
						
						// Users are keyed by user id. A repeat is skipped before it reaches the
						// table, so table and repData stay matched.
						if (repData.getUsers().containsKey(user.getUserId())) {
							continue;
						}

						tableUsers.AddElement(user);
						repData.addUser(user);
						logger.trace("Add user: " + user.getUserId() + " "
								+ user.getUserName());
					}
					if (type == ElementType.GROUP) {

						UserGroup group = (UserGroup) list[i];
						if (!repData.getGroups().containsKey(
								group.getUserGroupId())) {
							tableGroups.AddElement(group);
							repData.addGroup(group);
							logger.trace("Add group: "
									+ group.getUserGroupId() + " "
									+ group.getUserGroupName());
						}
					} else if (type == ElementType.TEMPLATE) {
						// repData stores only the template's id and name, while the table holds
						// the whole Category.
						Category template = (Category) list[i];
						if (!repData.getTemplates().containsKey(
								template.getIdNumber())) {
							tableTemplates.AddElement(template);
							repData.addTemplate(template.getIdNumber(),
									template.getName());
							logger.trace("Add template: "
									+ template.getIdNumber() + " "
									+ template.getName());
						}
					} else if (type == ElementType.SETUP) {
						MeasSetup setup = (MeasSetup) list[i];
						if (!repData.getSetups().containsKey(setup.getId())) {
							tableSetups.AddElement(setup);
							repData.addSetup(setup);
							logger.trace("Add setup: " + setup.getId() + " "
									+ setup.getSetupNumber() + " "
									+ setup.getName());
						}
					} else if (type == ElementType.SLAVE) {
						DaoContext context = (DaoContext) list[i];
						// A slave is added only if all three tests pass. For example, with master
						// "PLANT1", a chosen alias "plant1" is rejected by the case-insensitive
						// comparison. The first test uses an exact contains on the stored aliases.
						if (!repData.getSlaves().contains(context.getAliasName())
								&& !context.getAliasName().equalsIgnoreCase(
										this.szMasterDatabase)
								&& !context
										.getAliasName()
										.equalsIgnoreCase(
												"_DataWarehouse_")) {
							tableSlaves.AddElement(context);
							repData.addSlave(context.getAliasName());
							logger.trace("Add slave: " + context.getAliasName());
						}
					} else if (type == ElementType.TEMPLATERIGHTS) {
						// Builds a GroupRights from the group's rights and id and stores it under
						// the group name. There is no duplicate check, which is why the rights
						// dialogs clear first.
						UserGroup group = (UserGroup) list[i];
						GroupRights right = new GroupRights();
						right.setRights(group.getRights());
						right.setUserGroupId(group.getUserGroupId());
						tableTemplateRights.AddElement(group);
						repData.addRightForTempaltes(group.getUserGroupName(),
								right);
						logger.trace("Group " + group.getUserGroupName()
								+ " get right " + right.getRights()
								+ " for all templates");
					} else if (type == ElementType.SETUPDEVICE) {
						// No duplicate check. SET_SETUP_DEVICE clears before adding, and
						// setAllDeviceTypes runs only after a clear.
						DeviceType device = (DeviceType) list[i];
						repData.addDeviceType(device);
						tableDeviceTypes.AddElement(device);
						logger.trace("Set device: " + device.getName());
					} else if (type == ElementType.SEQUENCE) {

						Category sequence = (Category) list[i];
						if (!repData.getSequences().containsKey(
								sequence.getIdNumber())) {
							tableSequences.AddElement(sequence);
							// Like templates, repData keeps only the sequence id and name.
							repData.addSquence(sequence.getIdNumber(), sequence
									.getName());
							logger.trace("Add sequence: "
									+ sequence.getIdNumber() + " "
									+ sequence.getName());
						}
					} else if (type == ElementType.SEQUENCERIGHTS) {
						// Same as TEMPLATERIGHTS, stored under the group name for all sequences.
						UserGroup group = (UserGroup) list[i];
						GroupRights right = new GroupRights();
						right.setRights(group.getRights());
						right.setUserGroupId(group.getUserGroupId());
						tableSequenceRights.AddElement(group);
						repData.addRightForSequence(group.getUserGroupName(),
								right);
						logger.trace("Group " + group.getUserGroupName()
								+ " get right " + right.getRights()
								+ " for all sequences");
					} else if (type == ElementType.SENSOR) {
						SensorInfo sensor = (SensorInfo) list[i];
						// Sensors are keyed by sensor id. Repeats are skipped.
						if (!repData.getSensors().containsKey(
								sensor.getSensorId())) {
							tableSensors.AddElement(sensor);
							repData.addSensor(sensor);
							logger.trace("Add sensor: " + sensor.getSensorId()
									+ " " + sensor.getName());
						}
					} else if (type == ElementType.FREQUENCYSET) {
						FreqSet freqSet = (FreqSet) list[i];
						// Frequency sets are keyed by their id. Repeats are skipped.
						if (!repData.getFreqSets().containsKey(freqSet.getId())) {
							tableFreqSets.AddElement(freqSet);
							repData.addFreqSet(freqSet);

							logger.trace("Add frequency set: " + freqSet.getId()
									+ " " + freqSet.getName());
						}
					} else if (type == ElementType.BEARINFO) {
						BearInfo bearinfo = (BearInfo) list[i];
						// Bear infos are keyed by their id. Repeats are skipped.
						if (!repData.getBearInfos().containsKey(bearinfo.getId())) {
							tableBearInfos.AddElement(bearinfo);
							repData.addBearInfo(bearinfo);
							logger.trace("Add bear info: " + bearinfo.getId()
									+ " " + bearinfo.getName() + " "
									+ bearinfo.getManufacturer());
						}
					} else if (type == ElementType.LICENSE) {
						LicenseInfo license = (LicenseInfo) list[i];
						// The license is keyed by the name of its key type. Two licenses of the
						// same type keep only the first one, because the second finds that name
						// already present.
						LicenseConstants licenseType = LicenseConstants
								.get(license.getKeyType());
						String szLicenseName = licenseType.getName();
						if (!repData.getLicenses().containsKey(szLicenseName)) {
							tableLicenses.AddElement(license);
							repData.addLicense(license);
							logger.trace("Add license: " + szLicenseName);
						}
					}
				} catch (Exception exc) {
					exc.printStackTrace();
					logger.warn("Cannot remove an element from list. "
							+ exc.getStackTrace());
				}
			}
		}

	}

	/**
	 * remove elements from list, and repdata and table within view.
	 * 
	 * @param list
	 * @param type
	 */
	private void removeMasterElements(Object[] list,ElementType type) {

		
		// For each element, removes it from repData by the key used when it was added, then calls
		// the table's RemoveSelectedElements. That call takes no element, so it acts on the
		// table's current selection, which is what the callers pass in as list. Rights and device
		// types have no branch here; they change only through their setter dialogs.
		if (list != null && list.length > 0) {
			ReplicationInfo repData = ReplicationInfo.getInstance();
			
			for (int i = 0; i < list.length; i++) {
				try {
					if (type == ElementType.USER) {
						UserInfo user = (UserInfo) list[i];

						repData.rmvUser(user);
						tableUsers.RemoveSelectedElements();
						logger.trace("Rmv user: " + user.getUserId() + " "
								+ user.getUserName());
					}
					if (type == ElementType.GROUP) {

						UserGroup group = (UserGroup) list[i];
						repData.rmvGroup(group);
						tableGroups.RemoveSelectedElements();
						logger.trace("Rmv group: "
								+ group.getUserGroupId() + " "
								+ group.getUserGroupName());
					} else if (type == ElementType.TEMPLATE) {
						Category template = (Category) list[i];
						// Templates and sequences are removed by category id, matching how
						// addMasterElements stored them.
						repData.rmvTemplate(template.getIdNumber());
						tableTemplates.RemoveSelectedElements();
						logger.trace("Rmv template: "
								+ template.getIdNumber() + " "
								+ template.getName());
					} else if (type == ElementType.SETUP) {
						MeasSetup setup = (MeasSetup) list[i];
						repData.rmvSetup(setup);
						tableSetups.RemoveSelectedElements();
						logger.trace("Rmv setup: " + setup.getId() + " "
								+ setup.getName());
					} else if (type == ElementType.SLAVE) {
						DaoContext context = (DaoContext) list[i];
						// Slaves are stored by alias, so removal uses the alias too.
						repData.rmvSlave(context.getAliasName());
						tableSlaves.RemoveSelectedElements();
						logger.trace("Rmv slave: " + context.getAliasName());
					} else if (type == ElementType.SEQUENCE) {
						Category sequence = (Category) list[i];
						repData.rmvSequence(sequence.getIdNumber());
						tableSequences.RemoveSelectedElements();
						logger.trace("Rmv sequence: "
								+ sequence.getIdNumber() + " "
								+ sequence.getName());
					} else if (type == ElementType.SENSOR) {
						SensorInfo sensor = (SensorInfo) list[i];
						repData.rmvSensor(sensor);
						tableSensors.RemoveSelectedElements();
						logger.trace("Rmv sensor: " + sensor.getSensorId() + " "
								+ sensor.getName());
					} else if (type == ElementType.FREQUENCYSET) {
						FreqSet freqSet = (FreqSet) list[i];
						repData.rmvFreqSet(freqSet);
						tableFreqSets.RemoveSelectedElements();
						logger.trace("Rmv frequency set: " + freqSet.getId()
								+ " " + freqSet.getName());
					} else if (type == ElementType.BEARINFO) {
						BearInfo bearinfo = (BearInfo) list[i];
						repData.rmvBearInfo(bearinfo);
						tableBearInfos.RemoveSelectedElements();
						logger.trace("Rmv bearinfo: " + bearinfo.getId() + " "
								+ bearinfo.getName() + " "
								+ bearinfo.getManufacturer());
					} else if (type == ElementType.LICENSE) {
						LicenseInfo license = (LicenseInfo) list[i];
						LicenseConstants licenseType = LicenseConstants
								.get(license.getKeyType());
						// Uses the same type-name key as addMasterElements, so removing one
						// license drops the entry for its whole type.
						String szLicenseName = licenseType.getName();
						repData.rmvLicense(szLicenseName);
						tableLicenses.RemoveSelectedElements();
						logger.trace("Rmv license:" + szLicenseName);
					}
				} catch (Exception exc) {
					exc.printStackTrace();
					logger.warn("Cannot remove an element to list. "
							+ exc.getStackTrace());
				}
			}
		}

	}

	/**
	 * Returns the groups named by the selection that repData does not yet hold. UserGroup entries
	 * are checked directly. A UserInfo entry contributes its own groups through one recursive
	 * call. Any other object is ignored, and a null input gives an empty array.
	 */
	private UserGroup[] unchosenGroups(Object[] selectedObjects) {

		// A HashSet, so duplicates collapse according to UserGroup's equals and hashCode. For
		// example, two users who are both in an unchosen G3 yield G3 once if those instances are
		// equal.
		Set<UserGroup> unchosenGroups = new HashSet<UserGroup>();
		if (selectedObjects != null) {
			for (Object o : selectedObjects) {
				if (o instanceof UserGroup) {
					UserGroup rightsGroup = (UserGroup) o;
					if (!repData.getGroups().containsKey(
							rightsGroup.getUserGroupId())) {
						unchosenGroups.add(rightsGroup);
					}
				} else if (o instanceof UserInfo) {
					UserInfo user = (UserInfo) o;
					UserGroup[] groupsUser = user.getGroups();
					if (groupsUser != null) {
						UserGroup[] usersUnchosenGroups = unchosenGroups(groupsUser);
						unchosenGroups.addAll(Arrays.asList(usersUnchosenGroups));
					}
				}
			}
		}

		return unchosenGroups
				.toArray(new UserGroup[unchosenGroups.size()]);
	}

	/**
	 * Checks the selection before replication and shows the first failing message. Slaves are
	 * required. Then at least one of ten collections must be non-empty. Finally, setups need
	 * device types. Returns true only when all checks pass.
	 */
	private boolean isDataSelected() {

		boolean isDataSelected = false;

		if (repData.getSlaves() == null || repData.getSlaves().size() == 0) {
			JOptionPane.showMessageDialog(ReplicationGUI.this,
					szDialogErrorSlave, szDialogErrorTitle,
					JOptionPane.ERROR_MESSAGE);
		} else {
			// Events count as data. START_REPLICATION stores the panel's events just before this
			// check, so a non-empty event selection alone is enough. Rights and device types do
			// not count here.
			if (repData.getUsers().size() == 0
					&& repData.getGroups().size() == 0
					&& repData.getTemplates().size() == 0
					&& repData.getSetups().size() == 0
					&& repData.getSequences().size() == 0
					&& repData.getSensors().size() == 0
					&& repData.getFreqSets().size() == 0
					&& repData.getBearInfos().size() == 0
					&& repData.getEvents().size() == 0
					&& repData.getLicenses().size() == 0) {

				JOptionPane.showMessageDialog(ReplicationGUI.this,
						szDialogErrorData, szDialogErrorTitle,
						JOptionPane.ERROR_MESSAGE);

			} else if (repData.getSetups().size() != 0
					&& repData.getDeviceTypes().size() == 0) {
				JOptionPane.showMessageDialog(ReplicationGUI.this,
						szDialogErrorDevice, szDialogErrorTitle,
						JOptionPane.ERROR_MESSAGE);
			} else {
				isDataSelected = true;
			}
		}

		return isDataSelected;
	}

	// implementation of a indexing for all panels cooresponding to a named tab.
	private void createNamedTabIndex() {
		// Clearing first makes repeated calls rebuild the same map. The numbers 0 to 9 follow the
		// order in which initLayout adds its ten tabs, with Events at 8.
		this.namedTabs.clear();
		this.namedTabs.put(ElementType.GROUP, 0);
		this.namedTabs.put(ElementType.USER, 1);
		this.namedTabs.put(ElementType.TEMPLATE, 2);
		this.namedTabs.put(ElementType.SETUP, 3);
		this.namedTabs.put(ElementType.SEQUENCE, 4);
		this.namedTabs.put(ElementType.SENSOR, 5);
		this.namedTabs.put(ElementType.FREQUENCYSET, 6);
		this.namedTabs.put(ElementType.BEARINFO, 7);
		this.namedTabs.put(ElementType.EVENT, 8);
		this.namedTabs.put(ElementType.LICENSE, 9);

	}

}
