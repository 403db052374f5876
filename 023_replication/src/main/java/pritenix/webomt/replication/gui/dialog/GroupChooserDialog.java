/*
 * Shows a dialog listing the user groups read from the replication master, so the user can pick
 * several groups at once. The constructor sizes and centres the dialog and sets the title from the
 * replication bundle. It then fills groupsTable, which AddComponentsToMainPanel must already have
 * created, and GetSelectedElements hands the chosen rows back to the caller. The title follows
 * later locale changes through LocaleHasChanged, but the group list is loaded only once.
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
import pritenix.webomt.client.gui.dialogs.view.GroupTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * Knows how to show a dialog with a list of
 * userGroups
 */
public class GroupChooserDialog extends BasicDialog implements ActionListener, LocaleListener
{

	/**
	 * Logs under ReplicationGUI's category, so these messages appear with the main replication
	 * GUI's output.
	 */
	private static Logger logger = Logger.getLogger (ReplicationGUI.class);

	private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	private TableView groupsTable;

	private Dimension dialogSize = new Dimension (450, 350);

	public GroupChooserDialog ( JFrame frame )
	{
		super (frame);

		setSize ( dialogSize );
		setLocationRelativeTo ( frame );
		// The help button is disabled here and also hidden at the end of the constructor, leaving
		// this dialog with no help action.
		SetHelpButtonEnabled (false);

		initLanguage ( Locale.getDefault() );
		// Needs groupsTable to exist already; it is built in AddComponentsToMainPanel, not in this
		// constructor.
		initGroupsTable ();

		GetHelpButtonInstance().setVisible ( false );
	}

	public void LocaleHasChanged( Locale newLocale )
	{
		initLanguage ( newLocale );
	}

	/**
	 * Multiple-interval selection allows any number of rows, so the array may hold zero, one or
	 * many entries; the entries are the objects that initGroupsTable added.
	 */
	public Object[] GetSelectedElements ()
	{
		return groupsTable.GetSelectedElements ();
	}

	protected void AddComponentsToMainPanel ( JPanel MainPanel )
	{
		MainPanel.setLayout ( new GridBagLayout ());

		groupsTable = new TableView ( 2, GroupTableCellRenderer.GetInstance ( true ),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

		groupsTable.getColumnModel ().setColumnMargin ( 0 );

		// Column 0 is pinned to exactly 20 pixels by equal minimum, maximum and preferred widths,
		// while column 1 has no maximum and takes the rest of the width.
		groupsTable.getColumnModel ().getColumn ( 0 ).setMinWidth ( 20 );
		groupsTable.getColumnModel ().getColumn ( 0 ).setMaxWidth ( 20 );
		groupsTable.getColumnModel ().getColumn ( 0 ).setPreferredWidth ( 20 );

		groupsTable.getColumnModel ().getColumn ( 1 ).setMinWidth ( 100 );
		groupsTable.getColumnModel ().getColumn ( 1 ).setPreferredWidth ( 100 );

		JScrollPane selectedScroll = new JScrollPane( groupsTable );
		selectedScroll.setMinimumSize( new Dimension ( 150,120 ) );
		selectedScroll.getViewport().setBackground( Color.white );

		// Weights of 1 and fill BOTH let the scroll pane take all spare space in the panel, with
		// 5-pixel gaps on the left and right only.
		MainPanel.add ( selectedScroll,
				new GridBagConstraints(
						0, 0, 1, 1, 1, 1,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets ( 0, 5, 0, 5 ), 1, 1 ) );
	}

	private void  initGroupsTable ()
	{
		ReplicationInfo repInfo = ReplicationInfo.getInstance ();
		// The DAO is bound to the master from the shared ReplicationInfo instance, so the list
		// shows the master's groups, not a slave's.
		GroupDao daoGroup = (GroupDao)DaoConfig.GetDao ( repInfo.getMaster (), GroupDao.class );
		UserGroup[] groupsInMaster = daoGroup.GetUserGroups ( false );
		// Groups are added one by one in the order the DAO returns them; an empty array leaves the
		// table empty.
		for ( UserGroup group : groupsInMaster )
		{
			groupsTable.AddElement ( group );
		}

	}

	private void initLanguage ( Locale locale )
	{
		setLocale ( locale );

		String szResource = LANG_RESOURCE;
		// Stays null when the bundle can't be found; the title lookup below still runs and gets
		// the English text as its fallback.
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

		setTitle ( LanguageLoader.GetText ( textBundle, "dialog.groups.title", "Select groups" ));
	}

}
