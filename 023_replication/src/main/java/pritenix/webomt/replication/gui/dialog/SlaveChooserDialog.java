/*
 * Lets the user pick one or more slave databases from the configured DAO contexts, leaving out the
 * one whose alias matches the master. AddComponentsToMainPanel builds a one-column sortable table
 * with Tab-only focus traversal and an Enter binding that confirms the choice. The constructor
 * then needs that table to exist, since initLanguage writes its column header and initContexts
 * fills its rows. GetSelectedElements hands back the chosen contexts, and LocaleHasChanged
 * refreshes both the title and the header.
 */
package pritenix.webomt.replication.gui.dialog;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultRowSorter;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.ContextTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.replication.gui.ReplicationGUI;

public class SlaveChooserDialog extends BasicDialog implements ActionListener, LocaleListener {
    public SlaveChooserDialog(JFrame parent, String masterAlias) {
        super(parent);
        setSize(dialogSize);
        setLocationRelativeTo( parent );
        SetHelpButtonEnabled( false );
        // initLanguage and initContexts both use contextTable, so the table must already have been
        // built during the superclass construction.
        initLanguage(Locale.getDefault());
        initContexts(masterAlias);
        GetHelpButtonInstance().setVisible( false );
    }

    public void LocaleHasChanged(Locale newLocale)
    {
        initLanguage( newLocale );
    }

    public Object[] GetSelectedElements()
    {
        return contextTable.GetSelectedElements();
    }


    protected void AddComponentsToMainPanel( JPanel MainPanel )
    {
        MainPanel.setLayout( new GridBagLayout() );

        // Table listing the available databases
        contextTable = new TableView( 1, ContextTableCellRenderer.GetInstance(),
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        contextTable.getColumnModel().setColumnMargin(0);
        contextTable.getColumnModel().getColumn(0).setMinWidth(200);
        contextTable.SetHeaderVisible(true);
        // TableView is registered for its own key, mouse, motion and focus events, and also for
        // the dialog's mouse events, so it sees pointer activity outside the table as well.
        contextTable.addKeyListener(contextTable);
        contextTable.addMouseMotionListener(contextTable);
        contextTable.addMouseListener(contextTable);
        contextTable.addFocusListener(contextTable);
        this.addMouseMotionListener(contextTable);
        this.addMouseListener(contextTable);

        // limit keyboard traversal
        Set<AWTKeyStroke> fwdKeys = new HashSet<AWTKeyStroke>();
        fwdKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0));
        // Ids 0 and 1 are the forward and backward focus traversal key sets. With only Tab and
        // Shift+Tab in them, those keys move focus out of the table rather than between cells.
        contextTable.setFocusTraversalKeys(0, fwdKeys);

        Set<AWTKeyStroke> backKeys = new HashSet<AWTKeyStroke>();
        // Both the extended and the older shift modifier bits are given; either way the stroke
        // stands for Shift+Tab.
        backKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK | InputEvent.SHIFT_MASK));
        contextTable.setFocusTraversalKeys(1, backKeys);

        DefaultRowSorter sorter =
                new TableRowSorter<>(contextTable.getModel());
        // Column 0 sorts by alias name ignoring case, so "beta" comes after "Alpha". The
        // comparator expects the column values to be DaoContext objects.
        sorter.setComparator(0, new Comparator<DaoContext>() {

            public int compare(DaoContext daoContextA, DaoContext daoContextB) {
                return daoContextA.getAliasName().compareToIgnoreCase(daoContextB.getAliasName());
            }
        });

        contextTable.setRowSorter(sorter);

        // false makes the stroke fire on key press, not on release.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER,
                0,
                false);
        contextTable.getInputMap().put(enterKeyStroke, "CONFIRM_SELECTION");
        // Captured because inside the anonymous action, this would refer to the action and not to
        // the dialog.
        final BasicDialog thisDialog = this;
        contextTable.getActionMap().put("CONFIRM_SELECTION", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Pressing Enter in the table sends a "CONFIRM" command into the dialog's own
                // actionPerformed, with the table as the event source.
                thisDialog.actionPerformed(new ActionEvent(contextTable,
                        0, "CONFIRM"));
            }
        });

        contextScrollPane = new JScrollPane( contextTable );
        contextScrollPane.setBackground( Color.WHITE );
        contextScrollPane.setMinimumSize( new Dimension( 200, 300 ) );
        contextScrollPane.getViewport().setBackground(Color.white);
        // The scroll pane sits in grid row 1 with full weight and BOTH fill. It keeps at least 200
        // by 300 px and fills the rest of the panel, with 5 px side margins.
        MainPanel.add( contextScrollPane, new GridBagConstraints( 0, 1, 1, 1, 1.0d, 1.0d,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,5,0,5), 1, 1 ) );
    }


    private void initContexts(String masterAlias)
    {
        int nCount;
        DaoContext[] contexts = DaoConfig.GetContextList();

        if ( contexts != null )
        {
            // The master database cannot be its own slave
            for (nCount = 0; nCount < contexts.length; nCount++)
            {
                if (contexts[nCount] != null)
                {
                    if ( contexts[nCount].getAliasName().equalsIgnoreCase( masterAlias ) )
                    {
                        contexts[nCount] = null;
                        break;
                    }
                }
            }

            // The master's slot is set to null in the same array handed to the table, rather than
            // the array being shortened.
            contextTable.SetElements( contexts );
        }
        else
        contextTable.ClearTable();

    }

    private void initLanguage(Locale locale)
    {
        setLocale(locale);
        ResourceBundle textBundle = null;
        try {
            textBundle = ResourceBundle.getBundle(LANG_RESOURCE, locale);
        }
        catch( MissingResourceException Exc )
        {
            if ( logger != null ) logger.warn( "Missing language file: ", Exc );
        }
        setTitle( LanguageLoader.GetText(textBundle, "dialog.slaveselection.title", "Select slave databases" ) );
        szDbTableHeader = LanguageLoader.GetText(textBundle, "dialog.slaveselection.header", "Databases" );
        // The header text is written straight into column 0, which is why this method needs
        // contextTable to exist.
        contextTable.getColumnModel().getColumn(0).setHeaderValue(szDbTableHeader);
    }

    private static Logger logger = Logger.getLogger(ReplicationGUI.class);
    private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

    private TableView contextTable;
    private JScrollPane contextScrollPane;
    private String szDbTableHeader;

    private Dimension dialogSize = new Dimension( 450, 350 );
}
