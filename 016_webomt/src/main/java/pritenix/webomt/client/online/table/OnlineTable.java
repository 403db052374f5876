package pritenix.webomt.client.online.table;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pritenix.components.CustomTableModel;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslOMTNode;

/**
 * This class is an extension of a JTable and shows the children of an online
 * tree node as table rows: connection state, node name, alarm state and the
 * values of the child's jobs.
 */

public class OnlineTable extends JTable implements LocaleListener {

	/**
	 * These indices are fixed positions shared with OnlineTableCellRenderer, which switches on the
	 * view column index. Every column from index 3 on holds job values.
	 */
	public static final int COLUMN_CONNECTION_STATE = 0;
	public static final int COLUMN_NODE_NAME = 1;
	public static final int COLUMN_STATE = 2;

    /**
     * construct an empty table
     */
    public OnlineTable() {
        // Without a root no model is built. The table keeps its default empty model until
        // SetIslOMTNode is called.
        super();
        InitLanguage(Locale.getDefault());
    }

    /**
     * construct a table
     *
     * @param IslRoot		  The root node of the tree
     */
    public OnlineTable(IslOMTNode IslRoot) {
        super();

        //member init
        Root = IslRoot;
        // The texts must be loaded before InitTable, because InitTable uses them as column names.
        InitLanguage(Locale.getDefault());
        InitTable();
    }

    /**
     * sets a new root node and rebuilds the table
     */
    public void SetIslOMTNode(IslOMTNode IslRoot) {
        // A null root, or one without children, yields a table with no columns and no rows.
        Root = IslRoot;
        InitTable();
    }

	@Override
    public void LocaleHasChanged(Locale NewLocale) {
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

	/**
	 * This method loads the texts form the language file.
	 * @param LangLocale
	 */
    private void InitLanguage(Locale LangLocale) {

        //set new Locale
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;

        //try to load language file
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {

            // The warning is logged only when a logger exists. Loading goes on with a null bundle,
            // which is still passed to GetText along with the default text.
            if (Main.MainLogger != null) {
                if (Main.MainLogger.isWarnEnabled()) {
                    Main.MainLogger.warn("Missing language file: ", Exc);
                }
            }
        }

        //init text field
        szConnectionState = LanguageLoader.GetText(TextBundle, "label.connection_state", "Connection state");
        szState = LanguageLoader.GetText(TextBundle, "label.alarm_state", "State");
        szNodeName = LanguageLoader.GetText(TextBundle, "label.node_name", "Node name");
        szValue = LanguageLoader.GetText(TextBundle, "label.value", "Value");
        szLocations = LanguageLoader.GetText(TextBundle, "label.locations", "Locations");
        szTrains = LanguageLoader.GetText(TextBundle, "label.trains", "Trains");
        szMachines = LanguageLoader.GetText(TextBundle, "label.machines", "Machines");
        szMeasPoints = LanguageLoader.GetText(TextBundle, "label.measpoints", "Meas points");
        szMeasJobs = LanguageLoader.GetText(TextBundle, "label.measjobs", "Meas jobs");

        //change the texts of the table header
        TableColumnModel ColModel = getColumnModel();
        int nColumns = ColModel.getColumnCount();
        TableColumn Column = null;

        // This relabels the existing columns in place. The mapping must match the one in
        // InitTable, or a locale change would name columns differently. nTreeNodeType is the value
        // left by the last InitTable.
        for (int nColumn = 0; nColumn < nColumns; nColumn++) {
            Column = ColModel.getColumn(nColumn);
            
            switch (nColumn) {
	            case COLUMN_CONNECTION_STATE:
	                Column.setHeaderValue(szConnectionState);
	                break;
	            case COLUMN_NODE_NAME:
	                // header depends on the tree node type of the rows
	                switch(nTreeNodeType) {
	   			 		case 0: Column.setHeaderValue(szLocations); break;
	   			 		case 1: Column.setHeaderValue(szTrains); break;
	   			 		case 2: Column.setHeaderValue(szMachines); break;
	   			 		case 3: Column.setHeaderValue(szMeasPoints); break;
	   			 		case 5: Column.setHeaderValue(szMeasJobs); break;
	   			 		// This covers type 4, any unlisted type, and -1, which remains when no
	   			 		// child has a tree node.
	   			 		default: Column.setHeaderValue(szNodeName); break;
	                }
	                break;	
	            case COLUMN_STATE:
	                Column.setHeaderValue(szState);
	                break;
	            default:
	                Column.setHeaderValue(szValue);
	                break;
            }
        }
    }

	/**
	 * This method initiates the table.
	 */
    private void InitTable() {

        setShowVerticalLines(false);
        setShowHorizontalLines(false);
        SetHeaderVisible(true);
        setGridColor(Color.black);
        setRowHeight(20);

        //selection mode for the table
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Reset before InitCells so that a root whose children carry no tree node gets the generic
        // header, not the previous root's type.
        nTreeNodeType = -1;
        ClearTable();
        CustomTableModel Model = new CustomTableModel();
        setModel(Model);
        Renderer = OnlineTableCellRenderer.GetInstance();

        //init child and node values
        List TableRows = new ArrayList();
        int nColumns = InitCells(TableRows);

        //add table headers(columns)
        for (int nColumn = 0; nColumn < nColumns; nColumn++) {
            switch (nColumn) {
	            case COLUMN_CONNECTION_STATE:
	                Model.addColumn(szConnectionState);
	                break;
	            case COLUMN_NODE_NAME:
	                // header depends on the tree node type of the rows
	                switch(nTreeNodeType) {
	   			 		case 0: Model.addColumn(szLocations); break;
	   			 		case 1: Model.addColumn(szTrains); break;
	   			 		case 2: Model.addColumn(szMachines); break;
	   			 		case 3: Model.addColumn(szMeasPoints); break;
	   			 		case 5: Model.addColumn(szMeasJobs); break;
	   			 		default: Model.addColumn(szNodeName); break;
	                }
	                break;	
	            case COLUMN_STATE:
	                Model.addColumn(szState);
	                break;
	            default:
	                Model.addColumn(szValue);
	                break;
            }
        }

        //init the cell render
        for (int nCount = 0; nCount < getColumnCount(); nCount++) {
            getColumnModel().getColumn(nCount).setCellRenderer(Renderer);
        }

        //add all rows to table model
        for (int nRow = 0; nRow < TableRows.size(); nRow++) {
            // Rows may be shorter than the column count. A child with 2 jobs gives 5 cells, while
            // a sibling with 7 jobs makes 8 columns.
            Model.addRow((Object[]) TableRows.get(nRow));
        }

        //format the column's layout
        CreateColumnLayout();

        getTableHeader().setResizingAllowed(true);
        // Reordering stays off because the renderer and InitLanguage decide meaning by column
        // index. A moved column would get the wrong texts and rendering.
        getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Init the second table column's layout.
     */
    private void CreateColumnLayout() {
        TableColumn ColumnSecond;
        TableColumnModel ColModel = getColumnModel();
        // Skipped when the table has no columns (no root or no children). Only the node name
        // column gets a preferred width.
        if (ColModel.getColumnCount() >= (COLUMN_NODE_NAME+1)) {
            ColumnSecond = ColModel.getColumn(COLUMN_NODE_NAME);
            ColumnSecond.setPreferredWidth(160);
        }
    }

    /**
     * sets the visibility of the header
     *
     * @param bIsVisible true if the header should be visible
     *
     *
     */
    private void SetHeaderVisible(boolean bIsVisible) {
        if (bIsVisible) {
            // A new header is created on every call and replaces the one from a previous
            // InitTable.
            setTableHeader(createDefaultTableHeader());
        } else {
            setTableHeader(null);
        }
    }


    /**
     * This method initiates all cell values.
     * @param RowObjects list that receives the rows
     * @return number of columns
     */
    private int InitCells(List RowObjects) {
    	
        int nColumns = 0;
        // An empty root returns 0 columns and adds no rows.
        if (Root == null || Root.GetChildren() == null || Root.GetChildren().length <= 0) {
        	return nColumns;
        }
        
        IslOMTNode[] Children = Root.GetChildren();
        // 3 columns for connection state, name, state
        nColumns = 3;
        // nMaxJobs counts all children of a node, including non-job ones, capped at
        // MAX_VALUES_OF_CHILD. For example, child counts of 2, 7 and 4 give 3 + 5 = 8 columns.
        int nMaxJobs = 0;
        for (int nChild = 0; nChild < Children.length; nChild++) {
        	
            IslOMTNode Node = Children[nChild];
            if (Node.GetNode() != null) {
            	// The last child with a tree node wins. The header assumes that all children share
            	// one type.
            	nTreeNodeType = Node.GetNode().getTreeNodeType();
            }

            IslOMTNode[] IslJobNodes = Node.GetChildren();
            List RowList = new ArrayList();
            if (IslJobNodes != null && IslJobNodes.length > 0 ) {
	            if (IslJobNodes.length > nMaxJobs) {
	                nMaxJobs = IslJobNodes.length;
	            }
	            // maximum columns for measure values
	            if (nMaxJobs > MAX_VALUES_OF_CHILD) {
	                nMaxJobs = MAX_VALUES_OF_CHILD;
	            }
	
	            for ( int nIslJobChild = 0; nIslJobChild < IslJobNodes.length; nIslJobChild++ ) {
	                IslOMTNode JobChild = IslJobNodes[nIslJobChild];
	                if (JobChild instanceof IslJobNode) {
	                    RowList.add(JobChild);
	                }
	            }
            }

            // values beyond MAX_VALUES_OF_CHILD are continued in further rows
            int nValues = RowList.size();
            int nRowSize = nValues <= MAX_VALUES_OF_CHILD ? nValues : MAX_VALUES_OF_CHILD;
            Object[] Row = new Object[3 + nRowSize];
            Row[0] = Node;
            Row[1] = Node;
            Row[2] = Node;
            
            int nValueCount = 0;
            for (int nCount = 0; nCount < RowList.size(); nCount++) {
                // Values fill columns 3 to 7 in turn. For example, 12 jobs give rows of 8, 8 and 5
                // cells. Only the first row carries the node in cells 0 to 2; continuation rows
                // leave those cells null.
                Row[nCount % MAX_VALUES_OF_CHILD + 3 ] = RowList.get(nCount);
                nValues--;
                nValueCount++;

                if( nValueCount >= MAX_VALUES_OF_CHILD ) {
                    // A new row is opened only while values remain, so exactly 5 jobs give one row
                    // with no empty trailing row.
                    if ( nValues > 0 ) {
                         RowObjects.add(Row);
                         nRowSize = nValues <= MAX_VALUES_OF_CHILD ? nValues : MAX_VALUES_OF_CHILD;
                         Row = new Object[3 + nRowSize];
                         nValueCount = 0;
                    }
                }
            }
            // Every child yields at least one row. A child without jobs gets a row of just the
            // three node cells.
            RowObjects.add(Row);
        }

        // add the value columns
        nColumns += nMaxJobs;

        return nColumns;
    }


    /**
     * clear all rows in the table
     */
    private void ClearTable() {
        DefaultTableModel Model = (DefaultTableModel) getModel();
        int nListLengh = Model.getRowCount();
        // Removes rows from the last one backwards, so the remaining indices don't shift during
        // the loop.
        for (int nElemCounter = 0; nElemCounter < nListLengh; nElemCounter++) {
            Model.removeRow(nListLengh - 1 - nElemCounter);
        }
    }
    private DefaultTableCellRenderer Renderer;    //renderer for the table
    private IslOMTNode Root;     		//the root of the tree 
    private int nTreeNodeType; 		//current node type
    private String szConnectionState;
    private String szState;
    private String szNodeName;
    private String szValue;
    private String szLocations;
    private String szTrains;
    private String szMachines;
    private String szMeasPoints;
    private String szMeasJobs;

    /**
     * Limits both the number of value columns and the number of values per row.
     */
    private int MAX_VALUES_OF_CHILD = 5;
    
    private static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";

}
