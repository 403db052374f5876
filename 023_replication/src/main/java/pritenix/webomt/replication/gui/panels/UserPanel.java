/*
 * Builds the user-group panel: the GUI user groups table in a scroll pane with Add and Remove
 * buttons beneath it on a two-column GridBagLayout. The constructor sizes the table columns first,
 * then registers with LocaleControl, builds the layout and ends with initLanguage to replace the
 * default button texts with bundle entries. setActionsListener attaches one listener to both
 * buttons, which it tells apart by the ADD_USER and RM_USER commands.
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

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.replication.gui.ReplicationConstants;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * 
 * Panel for administration of user groups.
 */
public class UserPanel extends ReplicationPanel {

	// language resource
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	/**
	 * Constructor takes the view of the GUI user groups as input parameter.
	 * 
	 * @param tableUsers
	 *            view of the GUI user groups
	 */
	public UserPanel(TableView tableUsers) {
		// Column 0 is fixed at 20 pixels and column 1 has a 100-pixel minimum and preference; the
		// table needs at least two columns here.
		tableUsers.getColumnModel().setColumnMargin(0);
		tableUsers.getColumnModel().getColumn(0).setMinWidth(20);
		tableUsers.getColumnModel().getColumn(0).setMaxWidth(20);
		tableUsers.getColumnModel().getColumn(0).setPreferredWidth(20);

		tableUsers.getColumnModel().getColumn(1).setMinWidth(100);
		tableUsers.getColumnModel().getColumn(1).setPreferredWidth(100);

		LocaleControl.AddLocaleListener(this);
		setLayout(new GridBagLayout());

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(tableUsers);
		scrollPane.getViewport().setBackground(Color.WHITE);
		// Spans both button columns with full weight, so the table takes all spare space and the
		// buttons keep their natural height.
		add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				ReplicationConstants.insetsNone, 1, 1));

		buttonAddUser = new JButton();
		buttonAddUser.setActionCommand("ADD_USER");
		buttonAddUser.setText("Add");
		add(buttonAddUser, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		buttonRemoveUser = new JButton();
		buttonRemoveUser.setText("Remove");
		buttonRemoveUser.setActionCommand("RM_USER");
		add(buttonRemoveUser, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));
		// Has to come after both buttons are assigned, since it sets their texts.
		initLanguage(Locale.getDefault());
	}

	@Override
	public void setActionsListener(ActionListener actionListener) {
		// Each call adds another registration, so calling this twice doubles every event.
		buttonAddUser.addActionListener(actionListener);
		buttonRemoveUser.addActionListener(actionListener);
	}

	@Override
	protected void initLanguage(Locale local) {
		ResourceBundle textBundle = null;
		try {
			// On a missing bundle, textBundle stays null and is still passed to
			// LanguageLoader.GetText with each key and default text.
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, local);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}
		buttonAddUser.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.adduser", "Add"));
		buttonRemoveUser.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.rmuser", "Remove"));
	}

	private JButton buttonRemoveUser;

	// Logger
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);

	// Group of control buttons and labels.
	private JButton buttonAddUser = new JButton();
}
