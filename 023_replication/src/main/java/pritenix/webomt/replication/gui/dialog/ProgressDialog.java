/*
 * Displays a modal progress window while a ReplicationManager works through its slaves, and lets
 * the user close it or open the replication log once every slave is done. The dialog registers
 * itself as the manager's change listener. Each stateChanged call reads the current slave count
 * and alias from the manager, updates the bar and label, and repaints both at once. Close and Show
 * log stay disabled until the count reaches the slave total. The result map passed in is not read
 * here; it is handed on to ProtocolDialog when the log is requested.
 */
package pritenix.webomt.replication.gui.dialog;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.dao.tools.replication.ElementResult;
import pritenix.webomt.dao.tools.replication.ReplicationManager;
import pritenix.webomt.replication.gui.ReplicationGUI;

public class ProgressDialog extends JDialog implements ActionListener, ChangeListener
{
	private static Logger logger = Logger.getLogger(ReplicationGUI.class);

	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	private ReplicationManager replicator;

	private JProgressBar progressBar;

	private JLabel slaveLabel;

	private JButton buttonClose;

	private JButton buttonLog;

	/**
	 * Action command strings that actionPerformed compares against to tell the two buttons apart.
	 */
	private String AC_LOG = "AC_LOG";

	private String AC_CLOSE = "AC_CLOSE";

	/**
	 * Localized label prefix, set in initLanguage and put in front of the slave alias in
	 * stateChanged.
	 */
	private String repPrefix;

	/**
	 * Per-slave lists of element results keyed by slave alias, kept here only so they can be
	 * passed to ProtocolDialog.
	 */
	private Map <String, List < ElementResult >> repResult;

	/**
	 * Creates a <code>ProgressDialog</code> with the specified frame, replicator 
	 * and replication protocol data.
	 */
	public ProgressDialog(Frame parent, ReplicationManager replicator, Map <String, List< ElementResult >> repResult)
	{
		super(parent, "Replicating...", true);
		this.replicator = replicator;
		this.repResult = repResult;
		Insets insets = new Insets(5, 5, 5, 5);
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		slaveLabel = new JLabel();
		contentPane.add(slaveLabel, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		// The bar's range runs from 0 to the slave total, so each finished slave moves it one
		// step; with 4 slaves, a count of 2 shows it half full.
		progressBar = new JProgressBar(0, replicator.getSlaveLength());
		contentPane.add(progressBar, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0,
				0));
		// An empty label that stretches horizontally in column 0 pushes the two buttons to the
		// right edge.
		JLabel buttonDummy = new JLabel("");
		contentPane.add(buttonDummy, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		buttonClose = new JButton();
		// Placeholder text; initLanguage below replaces it with localized labels.
		buttonClose.setText("Close");
		buttonClose.addActionListener(this);
		buttonClose.setActionCommand(AC_CLOSE);
		contentPane.add(buttonClose, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		buttonLog = new JButton();
		buttonLog.setText("ShowLog");
		buttonLog.addActionListener(this);
		buttonLog.setActionCommand(AC_LOG);
		contentPane.add(buttonLog, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Registered before the dialog is shown, because setVisible(true) on a modal dialog blocks
		// until the dialog is disposed, and progress must reach it through stateChanged in the
		// meantime.
		replicator.addReplicationListener(this);
		// Both buttons start disabled and only stateChanged enables them; the window's own close
		// control still disposes the dialog because of DISPOSE_ON_CLOSE.
		buttonClose.setEnabled(false);
		buttonLog.setEnabled(false);
		// Must run after the buttons and label exist, since it sets their text, and before the
		// first update, since it sets repPrefix.
		initLanguage(Locale.getDefault());
		setResizable(false);
		setSize(350, 110);
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * Update label and bar functions
	 */
	public	void stateChanged(ChangeEvent ignored)
	{
		progressBar.setValue(replicator.getCurrentSlaveCount());
		// For example, with prefix "Replicated: ", alias "slaveA" and a count of 2 out of 5, the
		// label reads "Replicated: slaveA (2/5)".
		slaveLabel.setText(repPrefix + replicator.getCurrentSlaveAlias() + 
				" (" + replicator.getCurrentSlaveCount() + "/" + replicator.getSlaveLength() + ")");
		progressBar.repaint();
		// The dialog's bounds moved to the origin give a rectangle at least as large as either
		// component, so paintImmediately redraws each one fully and at once instead of waiting for
		// the queued repaint.
		Rectangle labelRect = getBounds();
		labelRect.x = 0;
		labelRect.y = 0;
		progressBar.paintImmediately(labelRect);
		slaveLabel.paintImmediately(labelRect);
		// Equality is the completion test: at 5 of 5 the buttons unlock, while at 4 of 5 they stay
		// disabled.
		if (replicator.getCurrentSlaveCount() == replicator.getSlaveLength())
		{
			buttonClose.setEnabled(true);
			buttonLog.setEnabled(true);
		}
	}

	public	 void	 actionPerformed (ActionEvent e)
	{
		String szCommand = e.getActionCommand ();

		if ( szCommand.equals ( AC_CLOSE ) )
		{
			dispose ();
		}
		else if ( szCommand.equals ( AC_LOG ) )
		{
			// ProtocolDialog makes itself modal, so this call blocks until the log window is
			// closed, and the progress dialog stays open behind it.
			ProtocolDialog log = new ProtocolDialog ( this, repResult);
			log.setResizable (true);
			log.setVisible (true);
		}
	}

	private void initLanguage ( Locale langLocale )
	{
		// Stays null when the bundle is missing; each lookup below still gets its English
		// fallback.
		ResourceBundle textBundle = null;

		try
		{
			textBundle = ResourceBundle.getBundle( LANG_RESOURCE, langLocale );
		}
		catch( MissingResourceException exc )
		{
			logger.debug( "Language file missing", exc );
		}

		buttonClose.setText ( LanguageLoader.GetText ( textBundle, "program.dialog.replication.button.close", "Close" ));
		buttonLog.setText ( LanguageLoader.GetText ( textBundle, "program.dialog.replication.button.log", "Show log" ));
		setTitle ( LanguageLoader.GetText (textBundle, "program.dialog.replication.title", "Replicating..."));
		repPrefix = LanguageLoader.GetText (textBundle, "program.dialog.replication.actual", "Replicated: ");
		slaveLabel.setText ( LanguageLoader.GetText (textBundle, "program.dialog.replication.label.perform", "Perform replication ... "));
	}

}
