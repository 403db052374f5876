/*
 * Builds a panel with a scrollable frequency sets table above Add and Remove buttons, with
 * captions that follow the current language. The constructor fixes the column widths, places the
 * scroll pane and buttons in a GridBagLayout, registers with LocaleControl and then sets the
 * captions for the default locale. After that, ReplicationPanel.LocaleHasChanged calls
 * initLanguage on each non-null locale change. One external listener, attached through
 * setActionsListener, handles both buttons and separates them by the ADD_FREQ_SETS and
 * RM_FREQ_SETS commands.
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
 * This panel displays the frequency sets list.
 */
public class FrequencySetsPanel extends ReplicationPanel {
	/**
	 * @param _table {@link TableView} for frequency sets list
	 */
	public FrequencySetsPanel(final TableView _table) {
		LocaleControl.AddLocaleListener(this);
        setLayout(new GridBagLayout());
        // Equal minimum, maximum and preferred widths keep column 0 at exactly 20 pixels. Column 1
        // starts at 100 with no upper limit, so it grows with the panel. At least two columns must
        // exist in the model.
        _table.getColumnModel().setColumnMargin(0);
        _table.getColumnModel().getColumn(0).setMinWidth(20);
        _table.getColumnModel().getColumn(0).setMaxWidth(20);
        _table.getColumnModel().getColumn(0).setPreferredWidth(20);
        _table.getColumnModel().getColumn(1).setMinWidth(100);
        _table.getColumnModel().getColumn(1).setPreferredWidth(100);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(_table);
        scrollPane.getViewport().setBackground(Color.WHITE);
        // Grid cell (0,0) spanning two columns with weights 1 and fill BOTH lets the table absorb
        // all resizing, while row 1 holds the buttons.
        add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        		ReplicationConstants.insetsNone, 1, 1));

        buttonAdd = new JButton();
        buttonAdd.setActionCommand("ADD_FREQ_SETS");
        buttonAdd.setText("Add");
        add(buttonAdd, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));

        buttonRemove = new JButton();
        buttonRemove.setText("Remove");
        buttonRemove.setActionCommand("RM_FREQ_SETS");
        add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));
        
        // This comes after both buttons exist, since initLanguage sets their text.
        initLanguage(Locale.getDefault());
	}
	
	/**
	 * Each call adds the listener to both buttons once more, so repeated calls cause duplicate
	 * events.
	 */
	@Override
	public void setActionsListener(final ActionListener _actionListener) {
        buttonAdd.addActionListener(_actionListener);
        buttonRemove.addActionListener(_actionListener);
	}

	@Override
	protected void initLanguage(final Locale _locale) {
		// A missing bundle is logged at debug level and printed. Execution continues with a null
		// bundle, which GetText receives along with the default text.
		ResourceBundle textBundle = null;
		try {
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, _locale);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}

        buttonAdd.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.addfreqsets",
			"Add"));

        buttonRemove.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.rmfreqets",
			"Remove"));
	}

	private JButton buttonAdd = new JButton();
	private JButton buttonRemove;
	
	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
}
