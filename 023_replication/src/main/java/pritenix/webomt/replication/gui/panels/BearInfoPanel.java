/*
 * Builds a panel with a scrollable table above Add and Remove buttons, and keeps the button
 * captions in the current language. The constructor sizes the table columns, lays everything out
 * in a GridBagLayout, registers with LocaleControl and sets the captions once for the default
 * locale. Later locale changes reach initLanguage through ReplicationPanel.LocaleHasChanged.
 * Clicks go to whatever listener setActionsListener receives, which tells the buttons apart by
 * their ADD_BEARINFO and RM_BEARINFO action commands.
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
 * This panel displays the bear info list.
 */
public class BearInfoPanel extends ReplicationPanel {
	/**
	 * @param _table {@link TableView} for BearInfoFields list
	 */
	public BearInfoPanel(final TableView _table) {
		LocaleControl.AddLocaleListener(this);
        setLayout(new GridBagLayout());
        // Column 0 is pinned at 20 pixels by equal minimum, maximum and preferred widths; column 1
        // has no maximum, so it takes any extra width. The column model must already hold at least
        // two columns.
        _table.getColumnModel().setColumnMargin(0);
        _table.getColumnModel().getColumn(0).setMinWidth(20);
        _table.getColumnModel().getColumn(0).setMaxWidth(20);
        _table.getColumnModel().getColumn(0).setPreferredWidth(20);
        _table.getColumnModel().getColumn(1).setMinWidth(100);
        _table.getColumnModel().getColumn(1).setPreferredWidth(100);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(_table);
        scrollPane.getViewport().setBackground(Color.WHITE);
        // The table sits in row 0, spans both button columns and has weights 1 and fill BOTH, so
        // it takes all spare space while the buttons keep their preferred size.
        add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        		ReplicationConstants.insetsNone, 1, 1));

        buttonAdd = new JButton();
        buttonAdd.setActionCommand("ADD_BEARINFO");
        buttonAdd.setText("Add");
        add(buttonAdd, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));

        buttonRemove = new JButton();
        buttonRemove.setText("Remove");
        buttonRemove.setActionCommand("RM_BEARINFO");
        add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));
        
        // This runs last because initLanguage dereferences buttonRemove, which is only assigned
        // above.
        initLanguage(Locale.getDefault());
	}
	
	/**
	 * The same listener is added to both buttons, and each call adds it again, so calling this
	 * twice delivers every click twice.
	 */
	@Override
	public void setActionsListener(final ActionListener _actionListener) {
        buttonAdd.addActionListener(_actionListener);
        buttonRemove.addActionListener(_actionListener);
	}
	
	@Override
	protected void initLanguage(final Locale _locale) {
		// If the bundle is not found, the failure is logged and printed, and the null bundle is
		// passed on to GetText together with the default caption.
		ResourceBundle textBundle = null;
		try {
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, _locale);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}

        buttonAdd.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.addbearinfo",
			"Add"));

        buttonRemove.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.rmbearinfo",
			"Remove"));
	}

	private JButton buttonAdd = new JButton();
	private JButton buttonRemove;

	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
}
