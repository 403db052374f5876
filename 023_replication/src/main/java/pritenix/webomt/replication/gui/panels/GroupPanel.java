/*
 * Builds a panel with a scrollable group table above Add and Remove buttons, and translates the
 * button captions. The constructor configures the table's first two columns, adds the scroll pane
 * and buttons to a GridBagLayout, registers the panel as a LocaleControl listener and finally
 * applies the default locale's captions. On later locale changes ReplicationPanel.LocaleHasChanged
 * forwards any non-null locale to initLanguage. setActionsListener hands both buttons to one
 * external listener, which distinguishes them by the ADD_GROUP and RM_GROUP action commands.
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
 * This panel displays the group list.
 */
public class GroupPanel extends ReplicationPanel {
	/**
	 * @param _tableGroups {@link TableView} for group list
	 */
	public GroupPanel(final TableView _tableGroups) {
		LocaleControl.AddLocaleListener(this);
        setLayout(new GridBagLayout());
        // Column 0 gets a fixed 20-pixel width, with minimum, maximum and preferred all equal.
        // Column 1 has a minimum and preferred width of 100 and no maximum, so it stretches. The
        // model needs at least two columns.
        _tableGroups.getColumnModel().setColumnMargin(0);
        _tableGroups.getColumnModel().getColumn(0).setMinWidth(20);
        _tableGroups.getColumnModel().getColumn(0).setMaxWidth(20);
        _tableGroups.getColumnModel().getColumn(0).setPreferredWidth(20);
        _tableGroups.getColumnModel().getColumn(1).setMinWidth(100);
        _tableGroups.getColumnModel().getColumn(1).setPreferredWidth(100);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(_tableGroups);
        scrollPane.getViewport().setBackground(Color.WHITE);
        // Spanning both columns of row 0 with weights 1 and fill BOTH, the table grows with the
        // panel, and the buttons stay at their natural size below it.
        add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        		ReplicationConstants.insetsNone, 1, 1));

        buttonAddGroup = new JButton();
        buttonAddGroup.setActionCommand("ADD_GROUP");
        buttonAddGroup.setText("Add");
        add(buttonAddGroup, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));

        buttonRemoveGroup = new JButton();
        buttonRemoveGroup.setText("Remove");
        buttonRemoveGroup.setActionCommand("RM_GROUP");
        add(buttonRemoveGroup, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));
        
        // This must follow the button creation above, because initLanguage writes to
        // buttonRemoveGroup.
        initLanguage(Locale.getDefault());
	}
	
	/**
	 * Both buttons get the same listener, and a second call registers it again, doubling the
	 * events per click.
	 */
	@Override
	public void setActionsListener(final ActionListener _actionListener) {
        buttonAddGroup.addActionListener(_actionListener);
        buttonRemoveGroup.addActionListener(_actionListener);
	}

	@Override
	protected void initLanguage(final Locale _locale) {
		// When the bundle lookup fails, the exception is logged and printed, and GetText is then
		// given a null bundle and the default caption.
		ResourceBundle textBundle = null;
		try {
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, _locale);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}

        buttonAddGroup.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.addgroup",
			"Add"));

        buttonRemoveGroup.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.rmgroup",
			"Remove"));
	}

	private JButton buttonAddGroup = new JButton();
	private JButton buttonRemoveGroup;
	
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
}
