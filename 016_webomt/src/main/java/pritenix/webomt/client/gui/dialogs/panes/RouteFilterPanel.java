/*
 * Provides a Swing panel for choosing routes with two tables: the right table holds every route
 * fetched from the report server, and the left table holds the routes picked for the filter.
 * SetRoutes fills both tables from the server list and a set of preselected IDs, and
 * SetTemplateFilter then drops rows whose IDs fall outside a given set. The Add and Remove buttons
 * move the selected rows between the tables and notify a registered Observer after each move.
 * Selection handling clears the other table's selection and enables only the matching button,
 * within an optional maximum count. GetSelectedRoutes and GetSelectedRouteInfos read the result
 * back from the left table.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.view.RouteTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.route.RouteInfo;

/**
 * Panel to set a filter for Routes.
 */
public class RouteFilterPanel extends JPanel
  implements ActionListener, ListSelectionListener, LocaleListener {

    /** Parent dialog.								*/
    private JDialog			    ParentDialog;

    /** Maximum selection count.					*/
    private int				    nMaxSelectionCount;

    /** Add button.									*/
    private JButton			    AddButton;
    /** Remove button.								*/
    private JButton			    RemoveButton;

    /** Added elements pane label.					*/
    private JLabel			    AddedPaneLabel;
    /** Added elements pane.						*/
    private TableView			AddedElementsPane;
    /** All elements pane label.					*/
    private JLabel			    AllPaneLabel;
    /** All elements pane.							*/
    private TableView			AllElementsPane;
    /** Pane containing elements that are assigned.	*/
    private JScrollPane			AddedPane;
    /** Pane containing elements that are not assigned. */
    private JScrollPane			AllPane;

    /** Observer for fast callback behaviour.		*/
    private Observer			Obs;

    /** Add element action command.					*/
    private static final String	AC_ADD_ELEMENT = "ADD_ELEMENT";
    /** Remove element action command.				*/
    private static final String	AC_REMOVE_ELEMENT = "REMOVE_ELEMENT";

    /** Resourcefile for languagetexts.				*/
    private static final String LANG_RESOURCE = "language/webomt/RouteFilterPanelBundle";

    /**
     * Consturctor. Sets the parent and creates the GUI elements
     * @param Parent Parent dialog.
     */
    public RouteFilterPanel( JDialog Parent ) {
        // The order matters: CreateGraphics builds the scroll panes, buttons and labels,
        // InitLanguage sets their texts, and InitializeTable needs the scroll panes to exist so it
        // can put the tables into their viewports.
        ParentDialog = Parent;
        CreateGraphics();
        InitLanguage( Locale.getDefault());
        InitializeTable();
        // Zero means no limit on how many routes may be added (see valueChanged and
        // SetMaxSelectionCount).
        nMaxSelectionCount = 0;
    }

    /**
     * Actionlister for the buttons.
     * @param Evt Reference to the action event.
     */
    public void actionPerformed( ActionEvent Evt ) {
        String szCommand = Evt.getActionCommand();

        // Adding copies the rows selected in the all-routes table into the added table, then
        // removes them from the source table, so each route sits in only one table at a time.
        if( szCommand.equals( AC_ADD_ELEMENT )) {
            Object[] Selected = AllElementsPane.GetSelectedElements();

            if( Selected != null ) {
                for( int nSelected = 0; nSelected < Selected.length; nSelected++ ) {
                    AddedElementsPane.AddElement( Selected[nSelected] );
                }
            }

            AllElementsPane.RemoveSelectedElements();
            // Both buttons are disabled because the moved rows are no longer selected; a new
            // selection re-enables one through valueChanged.
            RemoveButton.setEnabled( false );
            AddButton.setEnabled( false );
        }
        else if( szCommand.equals( AC_REMOVE_ELEMENT )) {
            Object[] aSelected = AddedElementsPane.GetSelectedElements();

            if( aSelected != null ) {
                for( int nSelected = 0; nSelected < aSelected.length; nSelected++ ) {
                    AllElementsPane.AddElement( aSelected[nSelected] );
                }

                // The source rows are removed only when something was copied; with no selection
                // the table is left untouched.
                AddedElementsPane.RemoveSelectedElements();
            }

            RemoveButton.setEnabled( false );
            AddButton.setEnabled( false );
        }

        // The observer is called with null for both arguments after either command, so it can only
        // learn that something changed and must query the panel itself.
        if( Obs != null ) {
            Obs.update( null, null );
        }
    }

    /**
     * If selection is changed manage button status and clear the other
     * list selection,
     * @param Event Listselection event.
     */
    public void valueChanged( ListSelectionEvent Event ) {
        Object SrcObj = Event.getSource();

        // Both buttons start disabled, so only the table that currently has a selection can enable
        // its own button.
        AddButton.setEnabled( false );
        RemoveButton.setEnabled( false );

        if( SrcObj.equals( AllElementsPane.getSelectionModel())) {
            if( !AllElementsPane.getSelectionModel().isSelectionEmpty()) {
                // Clearing the other table's selection may fire this method again for that model.
                // That nested call disables both buttons and stops at the empty-selection check,
                // so the button is enabled only after the clear.
                AddedElementsPane.getSelectionModel().clearSelection();

                boolean bEnableAdd = true;

                // With a limit, Add is allowed only while the added table has fewer rows than the
                // limit. For example, with a limit of 1 and one added route, 1 < 1 is false, so
                // Add stays disabled.
                if( nMaxSelectionCount > 0 ) {
                    bEnableAdd = AddedElementsPane.getRowCount() < nMaxSelectionCount;
                }

                AddButton.setEnabled( bEnableAdd );
            }
        }
        else if( SrcObj.equals( AddedElementsPane.getSelectionModel())) {
            if( !AddedElementsPane.getSelectionModel().isSelectionEmpty()) {
                AllElementsPane.getSelectionModel().clearSelection();
                RemoveButton.setEnabled( true );
            }
        }
    }

    /**
     * Register the observer.
     * @param Obs Observer for fast callback behaviour.
     */
    public void RegisterObserver( Observer Obs ) {
        this.Obs = Obs;
    }

    /**
     * Changes the language dynamically.
     * @param NewLocale New language.
     */
    public void LocaleHasChanged( Locale NewLocale ) {
        // A null locale is ignored and the current texts stay in place.
        if( NewLocale != null ) {
            InitLanguage( NewLocale );
        }
    }

    /**
     * Returns all selected routes.
     */
    public RouteInfo[] GetSelectedRouteInfos() {
        // Returns null rather than an empty array when the table reports no elements. The cast
        // assumes the rows are RouteInfo objects, as SetRoutes puts them there.
        Object[] aElements = AddedElementsPane.GetElements();

        RouteInfo[] SelectedRoute = null;

        if( aElements != null ) {
            SelectedRoute = new RouteInfo[aElements.length];

            for( int nElemCount = 0; nElemCount < aElements.length; nElemCount++ ) {
                SelectedRoute[nElemCount] = ( RouteInfo )aElements[nElemCount];
            }
        }

        return SelectedRoute;
    }

    /**
     * Same walk as GetSelectedRouteInfos, but it returns only the IDs in table order; the result
     * is null when there are no elements.
     */
    public int[] GetSelectedRoutes() {
        Object[] aElements = AddedElementsPane.GetElements();

        int[] anSelectedRouteIds = null;

        if( aElements != null ) {
            anSelectedRouteIds = new int[aElements.length];

            for( int nElemCount = 0; nElemCount < aElements.length; nElemCount++ ) {
                anSelectedRouteIds[nElemCount] = (( RouteInfo )aElements[nElemCount] ).getId();
            }
        }

        return anSelectedRouteIds;
    }

    /**
     * Sets all routes and sort them in added and all panes.
     * @param anSelectedRoutes List of selected routes.
     */
    public void SetRoutes( int[] anSelectedRoutes ) {
        RouteInfo[] AllRoutes = null;

        // If the server call fails, the error goes to the shared handler with the dialog as
        // parent, and AllRoutes stays null, so both tables end up cleared and empty.
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            RouteInfo[] Routes = Com.GetRouteInfos( false );
            AllRoutes = Routes;
        }
        catch( Exception Exc ) {
            SrvComExceptionHandler.HandleSrvComException( ParentDialog, Exc );
        }

        AddedElementsPane.ClearTable();
        AllElementsPane.ClearTable();

        // The HashMap is used as a set of preselected IDs; values are always null and duplicate
        // IDs collapse into one key.
        HashMap AssignedElements = new HashMap();

        if( anSelectedRoutes != null ) {
            for( int nRoute = 0; nRoute < anSelectedRoutes.length; nRoute++ ) {
                AssignedElements.put( new Integer( anSelectedRoutes[nRoute] ), null );
            }
        }

        if( AllRoutes != null ) {

            AllElementsPane.SetElements( AllRoutes );

            List RemoveRoutesFromAllPane = new ArrayList();

            // Matching routes are copied to the added table, and their indices into AllRoutes are
            // collected for removal from the all-routes table. For example, with IDs [3, 5, 7] and
            // selection {5}, index 1 is collected and route 5 moves left. Selected IDs not
            // returned by the server are dropped silently.
            for( int nRoute = 0; nRoute < AllRoutes.length; nRoute++ ) {
                if( AssignedElements.containsKey( new Integer( AllRoutes[nRoute].getId()) ) ) {
                    RemoveRoutesFromAllPane.add( new Integer( nRoute ) );
                    AddedElementsPane.AddElement( AllRoutes[nRoute] );
                }
            }

            if( RemoveRoutesFromAllPane.size() > 0 ) {
                AllElementsPane.RemoveElementFromList( RemoveRoutesFromAllPane );
            }
        }
    }

    /**
     * Sets a new template filter. i.e. deletes all filtered out values
     * from the panes.
     * @param anRouteIDs IDs to keep.
     */
    public void SetTemplateFilter( int[] anRouteIDs ) {
        // A null array leaves both tables unchanged, while an empty array removes every row from
        // both, because no ID is then kept.
        if( anRouteIDs != null ) {
            HashMap TemplateFilterElements = new HashMap();

            for( int nRoute = 0; nRoute < anRouteIDs.length; nRoute++ ) {
                TemplateFilterElements.put( new Integer( anRouteIDs[nRoute] ), null );
            }

            List RemoveList = new ArrayList();

            Object[] aAllRoutes = AllElementsPane.GetElements();

            if( aAllRoutes != null ) {
                // Rows whose ID is not in the template set are collected by their position in the
                // table, and all of them are removed in one call after the scan.
                for( int nRoute = 0; nRoute < aAllRoutes.length; nRoute++ ) {
                    RouteInfo info = ( RouteInfo )aAllRoutes[nRoute];

                    if( !TemplateFilterElements.containsKey( new Integer( info.getId())) ) {
                        RemoveList.add( new Integer( nRoute ));
                    }
                }

                if( RemoveList.size() > 0 )
                    AllElementsPane.RemoveElementFromList( RemoveList );
            }

            // The list is emptied and reused for the added table, so indices from the first table
            // do not leak into the second removal.
            RemoveList.clear();

            Object[] aAddedRoutes = AddedElementsPane.GetElements();

            if( aAddedRoutes != null ) {
                for( int nRoute = 0; nRoute < aAddedRoutes.length; nRoute++ ) {
                    RouteInfo info = ( RouteInfo )aAddedRoutes[nRoute];

                    if( !TemplateFilterElements.containsKey( new Integer( info.getId())) ) {
                        RemoveList.add( new Integer( nRoute ));
                    }
                }

                if( RemoveList.size() > 0 )
                    AddedElementsPane.RemoveElementFromList( RemoveList );
            }
        }
    }

    /**
     * Sets the maximum amount of selected items.
     * @param nMaxSelectionCount Maximum amount.
     */
    public void SetMaxSelectionCount( int nMaxSelectionCount ) {
        // A positive limit also restricts the all-routes table to single selection, so each Add
        // moves one row and the count check in valueChanged applies to each route. Zero or less
        // restores multiple selection and means no limit.
        this.nMaxSelectionCount = nMaxSelectionCount;

        if( this.nMaxSelectionCount > 0 ) {
            AllElementsPane.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        }
        else {
            AllElementsPane.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        }
    }

    /**
     * Creates the GUI elements and adds them to the panel. The button
     * action listeners are also added in this method.
     */
    private void CreateGraphics() {
        // One GridBagConstraints object is reused for every component; any field not reset carries
        // over from the previous component. For example, fill stays BOTH throughout, and
        // RemoveButton keeps the zero weights set for AddButton.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        setLayout( MainLayout );

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0f;
        GbConstraints.weighty = 0f;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0f;
        GbConstraints.weighty = 0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;

        // The English text is only an initial value; InitLanguage replaces it with the localized
        // text straight after construction.
        AddedPaneLabel = new JLabel( "Added routes:" );
        AddedPaneLabel.setHorizontalAlignment( SwingConstants.LEFT );
        MainLayout.setConstraints( AddedPaneLabel, GbConstraints );
        add( AddedPaneLabel );

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridheight = 4;
        // Column 0 holds the added table across rows 1 to 4 with weight 1, so it grows with the
        // panel, while the buttons in column 1 keep weight 0 and stay at their preferred size.
        GbConstraints.weightx = 1f;
        GbConstraints.weighty = 1f;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;

        // The tables do not exist yet at this point, so the scroll panes start empty;
        // InitializeTable later sets the real view.
        AddedPane = new JScrollPane( AddedElementsPane );
        AddedPane.getViewport().setBackground( Color.white );
        AddedPane.setPreferredSize( new Dimension( 200, 200 ));
        MainLayout.setConstraints( AddedPane, GbConstraints );
        add( AddedPane );

        // The buttons stack in column 1, rows 1 and 2, between the two tables; the table's
        // four-row span leaves rows 3 and 4 as extra height below them.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0f;
        GbConstraints.weighty = 0f;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;

        AddButton = new JButton( "<< Add <<" );
        AddButton.setEnabled( false );
        AddButton.addActionListener( this );
        AddButton.setActionCommand( AC_ADD_ELEMENT );
        MainLayout.setConstraints( AddButton, GbConstraints );
        add( AddButton );

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;

        RemoveButton = new JButton( ">> Remove >>" );
        RemoveButton.setEnabled( false );
        RemoveButton.addActionListener( this );
        RemoveButton.setActionCommand( AC_REMOVE_ELEMENT );
        MainLayout.setConstraints( RemoveButton, GbConstraints );
        add( RemoveButton );

        // Column 2 mirrors column 0 for the all-routes label and table, with the insets flipped so
        // the outer edge has no margin.
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;

        AllPaneLabel = new JLabel( "All routes:" );
        AllPaneLabel.setHorizontalAlignment( SwingConstants.LEFT );
        MainLayout.setConstraints( AllPaneLabel, GbConstraints );
        add( AllPaneLabel );

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridheight = 4;
        GbConstraints.weightx = 1f;
        GbConstraints.weighty = 1f;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;

        AllPane = new JScrollPane( AllElementsPane );
        AllPane.getViewport().setBackground( Color.white );
        AllPane.setPreferredSize( new Dimension( 200, 200 ));
        MainLayout.setConstraints( AllPane, GbConstraints );
        add( AllPane );
    }

    /**
     * Creates the tables and add them to the scrollpane.
     */
    private void InitializeTable() {
        // Both tables share the route renderer and start with multiple-interval selection;
        // SetMaxSelectionCount may later narrow only the all-routes table. The panel registers as
        // their selection listener, which is how valueChanged receives events.
        AddedElementsPane = new TableView( 1, RouteTableCellRenderer.GetInstance(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        AddedPane.getViewport().setView( AddedElementsPane );
        AddedElementsPane.AddListSelectionListener( this );
        AddedElementsPane.setRowHeight( 16 );

        AllElementsPane = new TableView( 1, RouteTableCellRenderer.GetInstance(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        AllPane.getViewport().setView( AllElementsPane );
        AllElementsPane.AddListSelectionListener( this );
        AllElementsPane.setRowHeight( 16 );
    }

    /**
     * Loads the language resourcefile and sets the text for the
     * interface elements.
     * @param LangLocale New language.
     */
    private void InitLanguage( Locale LangLocale ) {
        // Setting the component locale first keeps getLocale consistent with the texts loaded
        // below.
        setLocale( LangLocale );

        ResourceBundle TextBundle = null;

        try {
            TextBundle = ResourceBundle.getBundle( RouteFilterPanel.LANG_RESOURCE, LangLocale );
        }
        catch( MissingResourceException Exc ) {
            // A missing bundle is only logged, and only when the shared logger exists and warnings
            // are enabled; loading goes on with a null bundle.
            if(( Main.MainLogger != null ) && ( Main.MainLogger.isWarnEnabled())) {
                Main.MainLogger.warn( "Missing language file: ", Exc );
            }
        }

        // LanguageLoader.GetText receives the bundle, possibly null, together with the key and the
        // English text that CreateGraphics also used.
        AddButton.setText( LanguageLoader.GetText( TextBundle, "label.button.add", "<< Add <<" ));
        RemoveButton.setText( LanguageLoader.GetText( TextBundle, "label.button.remove", ">> Remove >>" ));

        AddedPaneLabel.setText( LanguageLoader.GetText( TextBundle, "label.added", "Added routes:" ));
        AllPaneLabel.setText( LanguageLoader.GetText( TextBundle, "label.all", "All routes:" ));
    }
}
