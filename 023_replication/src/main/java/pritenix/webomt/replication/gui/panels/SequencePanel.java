/*
 * Builds a panel that stacks a sequence table over a rights table in a vertical split pane, with
 * Add, Remove and Set rights buttons below. The constructor sizes both tables' columns, makes the
 * rights table drop any row selection at once, assembles the split pane and buttons in a
 * GridBagLayout, registers with LocaleControl and applies the default locale's captions.
 * ReplicationPanel.LocaleHasChanged re-runs initLanguage on non-null locale changes. One external
 * listener from setActionsListener receives all three buttons' events, keyed by the ADD_SEQUENCE,
 * RMV_SEQUENCE and SET_SEQUENCE_RIGHTS commands. correctDividerLocation is a separate call that
 * resizes the split.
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
 * This panel displays the sequence list and the sequence rights list.
 */
public class SequencePanel extends ReplicationPanel {
	/**
	 * @param _tableSequences {@link TableView} for sequence list
	 * @param _tableRights {@link TableView} for sequence rights list
	 */
	public SequencePanel(final TableView _tableSequences, final TableView _tableRights) {
		LocaleControl.AddLocaleListener(this);
        setLayout(new GridBagLayout());
        // The sequence table needs at least three columns. Column 0 is fixed at 25 pixels, column
        // 1 may range from 70 to 800 (starting at 175), and column 2 may range from 100 to 1000
        // (starting at 500).
        _tableSequences.getColumnModel().setColumnMargin(0);
        _tableSequences.getColumnModel().getColumn(0).setMinWidth(25);
        _tableSequences.getColumnModel().getColumn(0).setMaxWidth(25);
        _tableSequences.getColumnModel().getColumn(0).setPreferredWidth(25);
        _tableSequences.getColumnModel().getColumn(1).setMinWidth(70);
        _tableSequences.getColumnModel().getColumn(1).setMaxWidth(800);
        _tableSequences.getColumnModel().getColumn(1).setPreferredWidth(175);
        _tableSequences.getColumnModel().getColumn(2).setMinWidth(100);
        _tableSequences.getColumnModel().getColumn(2).setMaxWidth(1000);
        _tableSequences.getColumnModel().getColumn(2).setPreferredWidth(500);

        // The rights table needs at least three columns. Column 0 is fixed at 20 pixels, and
        // columns 1 and 2 have minimums but no maximum.
        _tableRights.setColumnSelectionAllowed(false);

        _tableRights.getColumnModel().setColumnMargin(0);
        _tableRights.getColumnModel().getColumn(0).setMinWidth(20);
        _tableRights.getColumnModel().getColumn(0).setMaxWidth(20);
        _tableRights.getColumnModel().getColumn(0).setPreferredWidth(20);
        _tableRights.getColumnModel().getColumn(1).setMinWidth(60);
        _tableRights.getColumnModel().getColumn(1).setPreferredWidth(100);
        _tableRights.getColumnModel().getColumn(2).setMinWidth(20);

        // rows of the rights table are not kept selected
        _tableRights.AddListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				_tableRights.clearSelection();
			}
		});

        JScrollPane scrollPaneSequences = new JScrollPane();
        scrollPaneSequences.setViewportView(_tableSequences);
        scrollPaneSequences.getViewport().setBackground(Color.WHITE);
        JScrollPane scrollPaneRights = new JScrollPane();
        scrollPaneRights.setViewportView(_tableRights);
        scrollPaneRights.getViewport().setBackground(Color.WHITE);
        // The split is vertical, so the sequences sit on top and the rights below. Continuous
        // layout redraws both tables while the divider is dragged.
        splitPaneSequences = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPaneSequences, scrollPaneRights);
        splitPaneSequences.setContinuousLayout(true);
        // The split pane spans all three button columns in row 0 and, with weights 1 and fill
        // BOTH, takes all spare space.
        add(splitPaneSequences, new GridBagConstraints(0, 0, 3, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        		ReplicationConstants.insetsNone, 1, 1));

        buttonAddSequence = new JButton();
        buttonAddSequence.setActionCommand("ADD_SEQUENCE");
        buttonAddSequence.setText("Add");
        add(buttonAddSequence, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));

        buttonRemoveSequence = new JButton();
        buttonRemoveSequence.setText("Remove");
        buttonRemoveSequence.setActionCommand("RMV_SEQUENCE");
        add(buttonRemoveSequence, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));

        buttonSetRights = new JButton();
        buttonSetRights.setText("Set rights");
        buttonSetRights.setActionCommand("SET_SEQUENCE_RIGHTS");
        // Set rights is anchored NORTHEAST in column 2, while Add and Remove sit NORTHWEST in
        // columns 0 and 1.
        add(buttonSetRights, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
        		GridBagConstraints.NONE, ReplicationConstants.insetsSmall, 0, 0));

        // This comes last, because initLanguage sets the text of the Remove and Set rights
        // buttons, which are created only above.
        initLanguage(Locale.getDefault());
	}

	/**
	 * All three buttons share the one listener, and each call adds it again.
	 */
	@Override
	public void setActionsListener(final ActionListener _actionListener) {
        buttonAddSequence.addActionListener(_actionListener);
        buttonRemoveSequence.addActionListener(_actionListener);
        buttonSetRights.addActionListener(_actionListener);
	}
	
	/**
	 * Puts the divider at 85 % of the height that remains after subtracting the divider size. For
	 * example, a 600-pixel pane with a 10-pixel divider gives (600 - 10) * 0.85 = 501. Because
	 * this depends on the pane's current size, the call is useful only once the panel has been
	 * laid out.
	 */
	public void correctDividerLocation() {
        splitPaneSequences.setDividerLocation(0.85);
	}
	
	@Override
	protected void initLanguage(final Locale _locale) {
		// A missing bundle is logged at debug level and printed. The null bundle then goes to
		// GetText for each of the three captions, together with its default.
		ResourceBundle textBundle = null;
		try {
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, _locale);
		} catch (MissingResourceException exc) {
			logger.debug("Language file missing", exc);
			exc.printStackTrace();
		}

        buttonAddSequence.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.addsequence",
			"Add"));

        buttonRemoveSequence.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.rmsequence",
			"Remove"));

        buttonSetRights.setText(LanguageLoader.GetText(textBundle,
			"program.label.button.setsequencerights",
			"Set rights"));
	}

	private JButton buttonAddSequence = new JButton();
	private JButton buttonRemoveSequence;
	private JButton buttonSetRights;
	private JSplitPane splitPaneSequences;

	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);
}
