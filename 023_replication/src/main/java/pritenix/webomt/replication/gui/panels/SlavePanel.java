/*
 * Builds the slave-database panel: the slaves table in a scroll pane under a titled etched border,
 * with Add and Remove buttons below it. The constructor sizes the columns, lays out a
 * GridBagLayout and ends with initLanguage, which sets the button texts and the border title from
 * the replication resource bundle. One ActionListener passed to setActionsListener serves both
 * buttons, which it distinguishes by their ADD_SLAVE and RM_SLAVE commands.
 */
package pritenix.webomt.replication.gui.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.replication.gui.ReplicationConstants;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * 
 * Panel holding the slave databases.
 */
public class SlavePanel extends ReplicationPanel {

	// language resource
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	/**
	 * Constructor takes the view of the slaves as input parameter.
	 * 
	 * @param tableSlaves
	 *            view of the slaves
	 */
	public SlavePanel(TableView tableSlaves) {
		LocaleControl.AddLocaleListener(this);
		setLayout(new GridBagLayout());
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
				"Slave databases"));

		// Column 0 is fixed at 20 pixels and column 1 prefers 100; column 2 gets a maximum and
		// preferred width of 1, so it is kept as narrow as the column model allows.
		tableSlaves.getColumnModel().setColumnMargin(0);
		tableSlaves.getColumnModel().getColumn(0).setMinWidth(20);
		tableSlaves.getColumnModel().getColumn(0).setMaxWidth(20);
		tableSlaves.getColumnModel().getColumn(0).setPreferredWidth(20);

		tableSlaves.getColumnModel().getColumn(1).setPreferredWidth(100);

		tableSlaves.getColumnModel().getColumn(2).setMaxWidth(1);
		tableSlaves.getColumnModel().getColumn(2).setPreferredWidth(1);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(tableSlaves);
		scrollPane.getViewport().setBackground(Color.WHITE);
		// Spans all three grid columns with full weight, so the table fills the panel above the
		// button row.
		add(scrollPane, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				ReplicationConstants.insetsNone, 1, 1));

		buttonAddSlave = new JButton();
		buttonAddSlave.setActionCommand("ADD_SLAVE");
		buttonAddSlave.setText("Add");
		add(buttonAddSlave, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		buttonRemoveSlave = new JButton();
		buttonRemoveSlave.setText("Remove");
		buttonRemoveSlave.setActionCommand("RM_SLAVE");
		add(buttonRemoveSlave, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		// Empty filler in column 2: its horizontal weight takes the spare width of the button row,
		// so the two buttons keep their natural size at the left.
		JLabel dummyLabel = new JLabel();
		dummyLabel.setMinimumSize(new Dimension(100, 10));
		add(dummyLabel, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				ReplicationConstants.insetsSmall, 0, 0));
		// Has to stay last: it uses both buttons and the border set above.
		initLanguage(Locale.getDefault());
	}

	@Override
	public void setActionsListener(ActionListener actionListener) {
		buttonAddSlave.addActionListener(actionListener);
		buttonRemoveSlave.addActionListener(actionListener);
	}

	@Override
	protected void initLanguage(Locale local) {
		ResourceBundle textBundle = null;
		try {
			// A missing bundle is only logged; textBundle then stays null and is still handed to
			// LanguageLoader.GetText for every label.
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, local);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}
		buttonAddSlave.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.addslave", "Add"));
		// The border must still be the TitledBorder set in the constructor, or the cast after this
		// line throws a ClassCastException.
		buttonRemoveSlave.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.rmslave", "Remove"));
		((TitledBorder) getBorder()).setTitle(LanguageLoader.GetText(textBundle,
				"program.label.panel.slave", "Slave databases"));
		// The title is changed on the existing border object, which does not itself relayout the
		// panel; revalidate and repaint make the new title and sizes show.
		revalidate();
		repaint();
	}

	// Group of control buttons and labels.
	private JButton buttonAddSlave = new JButton();
	private JButton buttonRemoveSlave;

	// Logger
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
}
