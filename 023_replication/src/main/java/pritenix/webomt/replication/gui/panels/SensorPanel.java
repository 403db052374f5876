/*
 * Builds a panel with a scrollable sensor table above Add and Remove buttons, and localises the
 * button captions. Construction sizes two table columns, places the scroll pane and buttons in a
 * GridBagLayout, registers with LocaleControl and sets the captions for the default locale.
 * ReplicationPanel.LocaleHasChanged passes later non-null locales to initLanguage. Button clicks
 * reach a single listener set through setActionsListener, which tells the buttons apart by the
 * ADD_SENSOR and RM_SENSOR action commands.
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
 * This panel displays the sensor list.
 */
public class SensorPanel extends ReplicationPanel {
	/**
	 * @param _table {@link TableView} for Sensor list
	 */
	public SensorPanel(final TableView _table) {
		LocaleControl.AddLocaleListener(this);
        setLayout(new GridBagLayout());
        // Column 0 stays exactly 20 pixels wide because its three widths are equal. Column 1
        // starts at 100 with no cap, so it widens. The model must already hold two or more
        // columns.
        _table.getColumnModel().setColumnMargin(0);
        _table.getColumnModel().getColumn(0).setMinWidth(20);
        _table.getColumnModel().getColumn(0).setMaxWidth(20);
        _table.getColumnModel().getColumn(0).setPreferredWidth(20);
        _table.getColumnModel().getColumn(1).setMinWidth(100);
        _table.getColumnModel().getColumn(1).setPreferredWidth(100);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(_table);
        scrollPane.getViewport().setBackground(Color.WHITE);
        // The table fills cell (0,0) across both columns with weights 1 and fill BOTH, so it
        // absorbs resizing, while the buttons below it keep their preferred size.
        add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        		ReplicationConstants.insetsNone, 1, 1));

        buttonAdd = new JButton();
        buttonAdd.setActionCommand("ADD_SENSOR");
        buttonAdd.setText("Add");
        add(buttonAdd, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));

        buttonRemove = new JButton();
        buttonRemove.setText("Remove");
        buttonRemove.setActionCommand("RM_SENSOR");
        add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));
        
        // This runs at the end, because initLanguage needs buttonRemove, which is assigned only
        // above.
        initLanguage(Locale.getDefault());
	}

	/**
	 * The listener is attached to both buttons, and calling this again adds a second copy.
	 */
	@Override
	public void setActionsListener(final ActionListener _actionListener) {
        buttonAdd.addActionListener(_actionListener);
        buttonRemove.addActionListener(_actionListener);
	}
	
	@Override
	protected void initLanguage(final Locale _locale) {
		// A missing bundle is logged at debug level and printed, and GetText then receives a null
		// bundle plus the default caption.
		ResourceBundle textBundle = null;
		try {
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, _locale);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}

        buttonAdd.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.addsensor",
			"Add"));

        buttonRemove.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.rmsensor",
			"Remove"));
	}

	private JButton buttonAdd = new JButton();
	private JButton buttonRemove;

	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
}
