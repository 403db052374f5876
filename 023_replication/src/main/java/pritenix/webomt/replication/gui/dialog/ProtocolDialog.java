/*
 * Shows the replication log as a single table in which each slave alias gets a heading row,
 * followed by that slave's element results. The constructor reads the localized text first, then
 * builds the table and a close button, and finally fills the table from the map it was given. The
 * dialog is modal and owned by the calling dialog, so showing it blocks the caller until the
 * button disposes it.
 */
package pritenix.webomt.replication.gui.dialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.view.ReplicationResultTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.tools.replication.ElementResult;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * Protocol of the replication
 *
 */
public class ProtocolDialog extends JDialog implements ActionListener, LocaleListener
{

	private static Logger logger = Logger.getLogger (ReplicationGUI.class);

	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	/**
	 * Initial size of 600 by 550 pixels; the caller may make the dialog resizable.
	 */
	private Dimension dialogSize = new Dimension(600, 550);

	private TableView resultTable;

	/**
	 * Holds the localized close-button text, which is read once, when the button is built.
	 */
	private String szCloseButton = "";

	public ProtocolDialog (JDialog dialog, Map < String,	List< ElementResult >> repResult)
	{
		super (dialog);
		// JDialog forwards setLayout and add to its content pane, so the table and button are laid
		// out there.
		setLayout (new GridBagLayout ());
		// Runs before the close button is created because the button takes its text from
		// szCloseButton; otherwise it would show the field's initial value.
		initLanguage ( Locale.getDefault() );
		setSize (dialogSize);
		setModal (true);
		resultTable = new TableView ( 3, ReplicationResultTableCellRenderer.GetInstance (),
				ListSelectionModel.SINGLE_SELECTION);
		resultTable.getColumnModel ().setColumnMargin ( 0 );
		// Column 0 is fixed at 75 pixels; column 1 starts at 120 with a 100 minimum and no upper
		// limit; column 2 may range from 75 to 175 pixels.
		resultTable.getColumnModel ().getColumn ( 0 ).setMinWidth ( 75 );
		resultTable.getColumnModel ().getColumn ( 0 ).setMaxWidth ( 75 );
		resultTable.getColumnModel ().getColumn ( 0 ).setPreferredWidth ( 75 );
		resultTable.getColumnModel ().getColumn ( 1 ).setMinWidth ( 100 );
		resultTable.getColumnModel ().getColumn ( 1 ).setPreferredWidth ( 120 );
		resultTable.getColumnModel ().getColumn ( 2 ).setMinWidth ( 75 );
		resultTable.getColumnModel ().getColumn ( 2 ).setMaxWidth ( 175 );
		resultTable.getColumnModel ().getColumn ( 2 ).setPreferredWidth ( 75 );
		JScrollPane scrollPane = new JScrollPane ( resultTable);
		// The scroll pane takes all spare space, while the button row below has zero weights and
		// keeps its natural size.
		add (scrollPane, new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets (0, 5, 0, 5), 1, 1 ));
		JButton closeButton = new JButton ();
		closeButton.setText ( szCloseButton);
		closeButton.addActionListener (this);
		add (closeButton, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 1, 1 ) );
		setLocationRelativeTo (dialog);
		// Loaded last, once the table and its scroll pane are in place.
		initProtocolTable (repResult);
	}

	/**
	 * Only the title visibly follows a new locale, because the button already holds the text it
	 * was given when it was built.
	 */
	public void LocaleHasChanged ( Locale newLocale )
	{
		initLanguage ( newLocale );
	}

	/**
	 * The close button is the only component with this listener, so any action means close.
	 */
	public void actionPerformed (ActionEvent ignored)
	{
		dispose ();
	}

	private void initProtocolTable ( Map < String,	List< ElementResult >> repResult)
	{
		// Rows follow the map's key iteration order, and within a slave the results keep their
		// list order; for example, {"s1": [r1, r2], "s2": []} gives the rows s1, r1, r2, s2.
		for (String slaveAlias : repResult.keySet ())
		{
			// The table mixes String alias rows with ElementResult rows, so anything reading its
			// elements must handle both types.
			resultTable.AddElement (slaveAlias);
			List <ElementResult> elementResults = repResult.get (slaveAlias);
			for (ElementResult elementResult : elementResults )
			{
			  resultTable.AddElement (elementResult);
			}
		}
	}

	private void initLanguage( Locale locale )
	{
		setLocale( locale );

		String szResource = LANG_RESOURCE;
		// Null when the bundle is missing; the lookups below still get their English fallbacks.
		ResourceBundle textBundle = null;

		try
		{
			textBundle = ResourceBundle.getBundle( szResource, locale );
		}
		catch( MissingResourceException exc )
		{
			if( logger != null )
				logger.warn( "Missing language file: ", exc );
		}

		szCloseButton = LanguageLoader.GetText( textBundle, "dialog.log.close", "Close" );

		setTitle ( LanguageLoader.GetText( textBundle, "dialog.log.title", "Log" ) );
	}

}
