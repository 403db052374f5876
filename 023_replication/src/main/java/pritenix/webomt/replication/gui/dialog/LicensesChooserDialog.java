/*
 * Shows a dialog listing the licenses that the replication master reports as replicable, and lets
 * the user select several of them. Construction runs in the same order as in the group chooser:
 * size and centre, set the title from the replication bundle, then load the table built by
 * AddComponentsToMainPanel. The table is filled only when the master's license DAO returns a
 * non-negative id number; otherwise the dialog opens empty. GetSelectedElements returns the rows
 * the user has chosen.
 */
package pritenix.webomt.replication.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.admin.license.RegistrationTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * Knows how to show a dialog with a list of
 * replicable licenses
 */
public class LicensesChooserDialog extends BasicDialog implements ActionListener, LocaleListener
{

	/**
	 * Shares the ReplicationGUI logger category, so warnings show up with the main GUI's log
	 * output.
	 */
	private static Logger logger = Logger.getLogger (ReplicationGUI.class);

	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	private TableView table;

	private Dimension dialogSize = new Dimension (450, 350);

	public LicensesChooserDialog ( JFrame frame )
	{
		super (frame);

		setSize ( dialogSize );
		setLocationRelativeTo ( frame );
		// Help is disabled here and also hidden once the table has been loaded.
		SetHelpButtonEnabled (false);

		initLanguage ( Locale.getDefault() );
		// Relies on table having been created by AddComponentsToMainPanel; calling it earlier
		// would find the field unset.
		initTable ();

		GetHelpButtonInstance().setVisible ( false );
	}

	public void LocaleHasChanged( Locale newLocale )
	{
		// Only the title is re-read on a locale change; the loaded licenses stay as they are.
		initLanguage ( newLocale );
	}

	public Object[] GetSelectedElements ()
	{
		// With multiple-interval selection the result can hold any number of rows, including none.
		return table.GetSelectedElements ();
	}

	protected void AddComponentsToMainPanel ( JPanel panel )
	{
		panel.setLayout ( new GridBagLayout ());

		table = new TableView ( 2, RegistrationTableCellRenderer.GetInstance (),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

		table.getColumnModel ().setColumnMargin ( 0 );

		// Column 0 is fixed at 300 pixels; column 1 starts at 100 and takes whatever width
		// remains.
		table.getColumnModel ().getColumn ( 0 ).setMinWidth ( 300 );
		table.getColumnModel ().getColumn ( 0 ).setMaxWidth ( 300 );
		table.getColumnModel ().getColumn ( 0 ).setPreferredWidth ( 300 );

		table.getColumnModel ().getColumn ( 1 ).setMinWidth ( 100 );
		table.getColumnModel ().getColumn ( 1 ).setPreferredWidth ( 100 );

		JScrollPane selectedScroll = new JScrollPane( table );
		selectedScroll.setMinimumSize( new Dimension ( 150,120 ) );
		selectedScroll.getViewport().setBackground( Color.white );

		// The scroll pane fills the panel in both directions, with 5-pixel insets on the sides
		// only.
		panel.add ( selectedScroll,
				new GridBagConstraints(
						0, 0, 1, 1, 1, 1,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets ( 0, 5, 0, 5 ), 1, 1 ) );
	}

	private void initTable ()
	{
		ReplicationInfo repInfo = ReplicationInfo.getInstance ();
		LicenseDao daoLicenses = (LicenseDao)DaoConfig.GetDao ( repInfo.getMaster (), LicenseDao.class );
		// The id number acts as a gate: for example, 0 or 7 leads to loading the licenses, while
		// -1 skips loading and leaves the table empty.
		int nOmnitrendId = daoLicenses.GetIdNumber ();
		if ( nOmnitrendId >= 0 )
		{
			LicenseInfo[] licenses = daoLicenses.GetReplicationableLicenses ();
			// Passes the whole array at once, unlike the group chooser, which adds its rows one by
			// one.
			table.SetElements ( licenses );
		}
	}

	private void initLanguage ( Locale locale )
	{
		setLocale ( locale );

		String szResource = LANG_RESOURCE;
		// Null if the bundle is missing; the title call below still gets the English fallback
		// "Select licenses".
		ResourceBundle textBundle = null;

		try
		{
			textBundle = ResourceBundle.getBundle( szResource, locale );
		}
		catch( MissingResourceException exc )
		{
			if ( null != logger )
				logger.warn( "Missing language file: ", exc );
		}

		setTitle ( LanguageLoader.GetText ( textBundle, "dialog.license.title", "Select licenses" ));
	}

}
