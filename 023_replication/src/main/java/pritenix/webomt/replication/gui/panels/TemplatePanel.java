/*
 * Builds the template panel: a vertical split pane with the templates table above a rights table
 * that keeps no selection, and below it Add and Remove buttons, a code-verification checkbox and a
 * Set rights button. The constructor sizes the columns of both tables, lays everything out on a
 * four-column GridBagLayout and ends with initLanguage, which sets the button and checkbox labels
 * from the replication resource bundle. Callers attach one ActionListener to the three buttons
 * through setActionsListener and read the checkbox through getVerificationBoxStatus.
 */
package pritenix.webomt.replication.gui.panels;

import java.awt.Checkbox;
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
 * Panel to manage the templates and their rights assigned to the users (groups
 * of users, GUI user groups).
 */
public class TemplatePanel extends ReplicationPanel {
	private JSplitPane splitPaneTemplates;

	// language resource
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	/**
	 * Constructor takes views for templates and rights as input parameter.
	 * 
	 * @param tableTemplates
	 *            view for templates
	 * @param tableRights
	 *            view for rights
	 */
	public TemplatePanel(TableView tableTemplates, TableView tableRights) {
		LocaleControl.AddLocaleListener(this);
		setLayout(new GridBagLayout());

		// Column 0 is fixed at 25 pixels, column 1 ranges from 70 to 800 preferring 175, and
		// column 2 ranges from 100 to 1000 preferring 500; at least three columns must exist.
		tableTemplates.getColumnModel().setColumnMargin(0);
		tableTemplates.getColumnModel().getColumn(0).setMinWidth(25);
		tableTemplates.getColumnModel().getColumn(0).setMaxWidth(25);
		tableTemplates.getColumnModel().getColumn(0).setPreferredWidth(25);

		tableTemplates.getColumnModel().getColumn(1).setMinWidth(70);
		tableTemplates.getColumnModel().getColumn(1).setMaxWidth(800);
		tableTemplates.getColumnModel().getColumn(1).setPreferredWidth(175);

		tableTemplates.getColumnModel().getColumn(2).setMinWidth(100);
		tableTemplates.getColumnModel().getColumn(2).setMaxWidth(1000);
		tableTemplates.getColumnModel().getColumn(2).setPreferredWidth(500);

		// Rights table: no column selection, column 0 fixed at 20 pixels, and columns 1 and 2 only
		// given lower bounds of 60 and 20.
		tableRights.setColumnSelectionAllowed(false);
		tableRights.getColumnModel().setColumnMargin(0);
		tableRights.getColumnModel().getColumn(0).setMinWidth(20);
		tableRights.getColumnModel().getColumn(0).setMaxWidth(20);
		tableRights.getColumnModel().getColumn(0).setPreferredWidth(20);

		tableRights.getColumnModel().getColumn(1).setMinWidth(60);
		tableRights.getColumnModel().getColumn(1).setPreferredWidth(100);

		tableRights.getColumnModel().getColumn(2).setMinWidth(20);

		// Listener to stop table selecting
		tableRights.AddListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Every selection is cleared as soon as it is made, so no row of the rights table
				// stays selected.
				tableRights.clearSelection();
			}
		});

		JScrollPane scrollPaneTemplates = new JScrollPane();
		scrollPaneTemplates.setViewportView(tableTemplates);
		scrollPaneTemplates.getViewport().setBackground(Color.WHITE);

		JScrollPane scrollPaneRights = new JScrollPane();
		scrollPaneRights.setViewportView(tableRights);
		scrollPaneRights.getViewport().setBackground(Color.WHITE);

		splitPaneTemplates = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				scrollPaneTemplates, scrollPaneRights);
		splitPaneTemplates.setContinuousLayout(true);
		// Spans four grid columns, one per control in the row below, and takes all spare space.
		add(splitPaneTemplates, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				ReplicationConstants.insetsNone, 1, 1));

		buttonAddTemplate = new JButton();
		buttonAddTemplate.setActionCommand("ADD_TEMPLATE");
		buttonAddTemplate.setText("Add");
		add(buttonAddTemplate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		buttonRemoveTemplate = new JButton();
		buttonRemoveTemplate.setText("Remove");
		// The listener receives exactly this string from getActionCommand, so any comparison there
		// must use the same spelling.
		buttonRemoveTemplate.setActionCommand("RM_REMPLATE");
		add(buttonRemoveTemplate, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		// An AWT Checkbox, starting checked; no listener is attached to it, and its state is only
		// read on demand through getVerificationBoxStatus.
		codeBox = new Checkbox("Code verification", true);
		add(codeBox, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));

		buttonSetTemplateRights = new JButton();
		buttonSetTemplateRights.setText("Set rights");
		buttonSetTemplateRights.setActionCommand("SET_TEMPLATE_RIGHTS");
		add(buttonSetTemplateRights, new GridBagConstraints(3, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				ReplicationConstants.insetsSmall, 0, 0));
		// Must stay last: it dereferences the three buttons and the checkbox assigned above.
		initLanguage(Locale.getDefault());
	}

	@Override
	public void setActionsListener(ActionListener actionListener) {
		buttonAddTemplate.addActionListener(actionListener);
		buttonRemoveTemplate.addActionListener(actionListener);
		// Adds rather than replaces, so a second call makes each click reach the listener twice.
		buttonSetTemplateRights.addActionListener(actionListener);
	}

	public void correctDividerLocation() {
		// A proportion of the current height, so it needs the pane already laid out: at 500 pixels
		// the divider goes to about 425.
		splitPaneTemplates.setDividerLocation(0.85);
	}

	public boolean getVerificationBoxStatus() {
		// True while code verification is checked, which is the initial state.
		return codeBox.getState();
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
		buttonAddTemplate.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.addtemplate", "Add"));
		buttonRemoveTemplate.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.rmtemplate", "Remove"));
		buttonSetTemplateRights.setText(LanguageLoader.GetText(textBundle,
				"program.label.button.settemplaterights", "Template rights"));
		codeBox.setLabel(LanguageLoader.GetText(textBundle,
				"program.checkbox.codeverification", "Code verification."));
	}

	private JButton buttonRemoveTemplate;

	// Logger
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
	private JButton buttonSetTemplateRights;

	// Group of control buttons and labels.
	private JButton buttonAddTemplate = new JButton();
	private Checkbox codeBox;
}
