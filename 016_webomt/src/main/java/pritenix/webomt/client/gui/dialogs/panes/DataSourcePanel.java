package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.CustomTableModel;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.event.DataSourceWantedEvent;
import pritenix.webomt.client.gui.ActionCommands;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tree.OMTNode;

/** <em>DataSourcePanel</em> implements a scroll pane with a table to display
 * and manage data sources (omt nodes). The user can add a new data source or remove an existing
 * data source from the table.
 *
 */
public class DataSourcePanel extends JPanel implements DialogConstants, ActionCommands,
                                                       ActionListener, LocaleListener,
                                                       ListSelectionListener, MouseMotionListener,
                                                       TableModelListener
{
    /** Test method showing the panel in a frame. */
    public static void main(String aszArgs[])
    {
        DataSourcePanel Panel = new DataSourcePanel();
        JFrame TestFrame = new JFrame("Test");
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		TestFrame.setBounds(100, 100, 530, 450);
        TestFrame.getContentPane().add(new JScrollPane(Panel));
        TestFrame.setVisible(true);
    }
    
    /** Creates a new instance of DataSourcePanel */
    public DataSourcePanel()
    {
        this(300, 150, true);
    }
    
    /**
     * Creates a new instance of DataSourcePanel
     */
    public DataSourcePanel(boolean bShowUpAndDown)
    {
        this(300, 150, bShowUpAndDown);
    }
    
    /**
     * Creates a new instance of DataSourcePanel
     */
    public DataSourcePanel(int nWidth, int nHeight, boolean bShowUpAndDown) {
        // Table -------------------------------------------------------
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        setLayout(MainLayout);

        // create data source label
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        LabelDataSource = new JLabel();
        LabelDataSource.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.addLayoutComponent(LabelDataSource, GbConstraints);
        add(LabelDataSource);

        // create data source table
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 6;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        CreateSourceTable();
        JScrollPane TablePane = new JScrollPane(SourceTable);
        TablePane.setPreferredSize(new Dimension(nWidth, nHeight));
        TablePane.getViewport().setBackground(Color.white);
        MainLayout.addLayoutComponent(TablePane, GbConstraints);
        add(TablePane);
        // ---------------------------------------------------------------
        // Add button ----------------------------------------------------------------------
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        ButtonAddDataSource = new JButton();
        MainLayout.addLayoutComponent(ButtonAddDataSource, GbConstraints);
        add(ButtonAddDataSource);
        // ---------------------------------------------------------------------------------
        // unload button -------------------------------------------------------------------
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        ButtonUnloadDataSource = new JButton();
        ButtonUnloadDataSource.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonUnloadDataSource, GbConstraints);
        add(ButtonUnloadDataSource);
        // ---------------------------------------------------------------------------------
        // synchronize tree button ---------------------------------------------------------
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        ButtonSyncTrees = new JButton();
        ButtonSyncTrees.addActionListener(this);

        MainLayout.addLayoutComponent(ButtonSyncTrees, GbConstraints);
        add(ButtonSyncTrees);
        // up button -----------------------------------------------------------------------
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 18;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        ButtonUp = new JButton();
        ButtonUp.setActionCommand("UP_DATA_SOURCE_PREFIX");
        ButtonUp.addActionListener(this);

        MainLayout.addLayoutComponent(ButtonUp, GbConstraints);
        add(ButtonUp);

        // ---------------------------------------------------------------------------------
        // down button ---------------------------------------------------------------------
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        ButtonDown = new JButton();
        ButtonDown.setActionCommand("DOWN_DATA_SOURCE_PREFIX");
        ButtonDown.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonDown, GbConstraints);
        add(ButtonDown);
        // ---------------------------------------------------------------------------------
        // glue ---------------------------------------------------------------------
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        JPanel HelpPanel = new JPanel();
        MainLayout.addLayoutComponent(HelpPanel, GbConstraints);
        add(HelpPanel);
        // ---------------------------------------------------------------------------------
        if (!bShowUpAndDown) {
            ButtonUp.setVisible(false);
            ButtonDown.setVisible(false);
        }
        Init();

    }
    
    // ##################################################################################
    // interface methods
    
    /**
     * Handles all button actions.
     *
     * @param Evt is the action event from a button which should be handled by this panel.
     */
    public void actionPerformed(ActionEvent Evt) {
        String szCmd = Evt.getActionCommand();

        // Unload commands carry the row index after the prefix, e.g. "DELETE_DATA_SOURCE_3"
        // removes row 3. valueChanged rewrites the suffix on each selection change, so the suffix
        // must stay a plain decimal row index or Integer.valueOf throws.
        if (szCmd.startsWith("DELETE_DATA_SOURCE_")) {
            String szIndex = Evt.getActionCommand().substring("DELETE_DATA_SOURCE_".length());
            int nIndex = Integer.valueOf(szIndex).intValue();

            // SourceList entry i always backs table row i, so the same index is removed from both.
            SourceList.remove(nIndex);
            SourceTableModel.removeRow(nIndex);
            // After a removal the selection moves to the row that took the deleted slot, or to the
            // new last row if the last row was deleted. With 3 rows, deleting 2 selects 1 and
            // deleting 0 selects the old row 1, now at 0. Nothing is selected once the table is
            // empty.
            if (nIndex >= SourceTable.getRowCount()) {
                if (nIndex > 0) {
                    SourceTable.setRowSelectionInterval(nIndex - 1, nIndex - 1);
                }
            } else {
                SourceTable.setRowSelectionInterval(nIndex, nIndex);
            }
            if (SourceTable.getRowCount() < nMaxDataSources) {
                ButtonAddDataSource.setEnabled(true);
            } else {
                ButtonAddDataSource.setEnabled(false);
            }
            // The add command suffix is the row count, which is the next free index.
            ButtonAddDataSource.setActionCommand("CHOOSE_DATA_SOURCE_" + SourceTable.getRowCount());
            if (DSListener != null) {
                DSListener.DataSourceChanged();
            }
        } else if (szCmd.startsWith("CHOOSE_DATA_SOURCE_")) {
            if (DSListener != null) {
                DataSourceWantedEvent Src = new DataSourceWantedEvent(FilterSettings);
                OMTNode[] aDataSource = DSListener.GetDataSources(Src);

                // A null array changes nothing and sends no change notice. Null entries inside the
                // array are skipped.
                if (aDataSource != null) {
                    for (int nSourceIndex = 0; nSourceIndex < aDataSource.length; nSourceIndex++) {
                        if (aDataSource[nSourceIndex] != null) {
                            SourceList.add(aDataSource[nSourceIndex]);
                        }
                    }
                    // RefreshSourceTable rebuilds every row from SourceList, selects the last one
                    // and sets the add button against nMaxDataSources.
                    RefreshSourceTable();
                    DSListener.DataSourceChanged();
                }
            }
        } else if (szCmd.startsWith(AC_SYNC_TREES_PREFIX)) {
            int nSelectIndex = SourceTable.getSelectedRow();

            if (nSelectIndex >= 0) {
                Object SelectedObj = SourceList.get(nSelectIndex);
                if (SelectedObj instanceof OMTNode) {
                    OMTTreeProvider.SetSelectedTreeNode((OMTNode)SelectedObj);
                } else if (SelectedObj instanceof MeasPointInfo) {
                    // A MeasPointInfo has no tree node of its own, so the tree node is looked up
                    // by its node id.
                    int nNodeId = ((MeasPointInfo)SelectedObj).getNodeId();
                    OMTTreeProvider.SetSelectedTreeNode(OMTTreeProvider.GetOMTTree(), nNodeId);
                }
            }
        } else if (szCmd.startsWith("UP_DATA_SOURCE_PREFIX")) {
            int nSelectIndex = SourceTable.getSelectedRow();

            if (nSelectIndex >= 0) {
                // update intern list
                SourceTableModel.moveRow(nSelectIndex, nSelectIndex, nSelectIndex - 1);
                Object Obj = SourceList.get(nSelectIndex - 1);
                SourceList.remove(nSelectIndex - 1);
                SourceList.add(nSelectIndex, Obj);

                // Reselecting fires valueChanged, which updates the commands and the up and down
                // states for the new position.
                SourceTable.setRowSelectionInterval(nSelectIndex - 1, nSelectIndex - 1);
            }
        } else if (szCmd.startsWith("DOWN_DATA_SOURCE_PREFIX")) {
            int nSelectIndex = SourceTable.getSelectedRow();

            if (nSelectIndex >= 0) {
                // This mirrors the up case: the selected entry is taken out and reinserted one
                // place lower, so it swaps with its lower neighbour.
                SourceTableModel.moveRow(nSelectIndex, nSelectIndex, nSelectIndex + 1);
                Object Obj = SourceList.get(nSelectIndex);
                SourceList.remove(nSelectIndex);
                SourceList.add(nSelectIndex + 1, Obj);
                SourceTable.setRowSelectionInterval(nSelectIndex + 1, nSelectIndex + 1);
            }
        }
    }

    /**
     * @param Evt is the mouse event for display the tooltiptext
     */
    public void mouseMoved(MouseEvent Evt) {
        if (Evt.getComponent() instanceof JTable) {
            // rowAtPoint gives -1 below the last row. The tooltip is then set to null, which
            // clears it.
            int nIndex = SourceTable.rowAtPoint(Evt.getPoint());
            String szTooltip = null;
            if (nIndex >= 0) {
                // The view row is used directly as the list index, which relies on the table rows
                // matching SourceList order.
                szTooltip = TreeInfoProvider.CreateToolTipText(SourceList.get(nIndex), OMTTree);
            }
            SourceTable.setToolTipText(szTooltip);
        }
    }

    /**
     * Dragging the mouse is not handled.
     * @param Evt
     */
    public void mouseDragged(MouseEvent Evt) {
    }

    /**
     * Updates the button commands and states for the selected row.
     * @param Evt
     */
    public void valueChanged(ListSelectionEvent Evt) {
        // enable or disable buttons if a measpoint is wanted to display
        int nSelectIndex = SourceTable.getSelectedRow();

        // With a selection, every command gets the selected index as its suffix. Up is disabled on
        // the first row and Down on the last. With a single row, both are disabled.
        if (nSelectIndex >= 0) {
            ButtonUnloadDataSource.setActionCommand("DELETE_DATA_SOURCE_" + nSelectIndex);
            ButtonSyncTrees.setActionCommand(AC_SYNC_TREES_PREFIX + nSelectIndex);
            ButtonUp.setActionCommand("UP_DATA_SOURCE_PREFIX" + nSelectIndex);
            ButtonDown.setActionCommand("DOWN_DATA_SOURCE_PREFIX" + nSelectIndex);

            ButtonUnloadDataSource.setEnabled(true);
            ButtonSyncTrees.setEnabled(true);

            if (SourceTable.getRowCount() >= 2) {
                if (nSelectIndex != 0) {
                    ButtonUp.setEnabled(true);
                } else {
                    ButtonUp.setEnabled(false);
                }

                if (nSelectIndex != SourceTable.getRowCount() - 1) {
                    ButtonDown.setEnabled(true);
                } else {
                    ButtonDown.setEnabled(false);
                }
            } else {
                ButtonUp.setEnabled(false);
                ButtonDown.setEnabled(false);
            }
        } else {
            // Without a selection, only the add button keeps its state.
            ButtonUnloadDataSource.setEnabled(false);
            ButtonSyncTrees.setEnabled(false);
            ButtonUp.setEnabled(false);
            ButtonDown.setEnabled(false);
        }

    }

    public void tableChanged(TableModelEvent Evt) {
        // Only single-cell updates in the right y-axis column write back. Event columns are model
        // indices, so model column 0 is still addressed when the view hides it. Rows that hold an
        // OMTNode ignore the edit.
        if (Evt.getType() == TableModelEvent.UPDATE) {
            int nColumn = Evt.getColumn();
            // first column
            if (nColumn == EDIT_COLUMN) {
                int nEditedRow = Evt.getFirstRow();
                Object Source = SourceList.get(nEditedRow);
                if (Source instanceof MeasPointInfo) {
                    MeasPointInfo Node = (MeasPointInfo) Source;
                    Object ValueRightYAxis = SourceTableModel.getValueAt(nEditedRow, nColumn);
                    if (ValueRightYAxis instanceof Boolean) {
                        Boolean BoolRightYAxis = (Boolean)ValueRightYAxis;
                        Node.setRightYAxis(BoolRightYAxis.booleanValue());
                    }
                }
            }
        }
    }
    
    /**
     * Translation-language changed ....
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale is ignored and the current texts stay.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }
    
    // ##################################################################################
    // public methods 
    
    /**
     * adds the specified action listener to each button; enables actions on
     * the button to be processed.
     *
     * @param ActList is the action listener which will be added to the add, unload, up and down buttons.
     */
    public void AddActionListener(ActionListener ActList) {
        // The sync button is not included; only this panel handles it.
        if (ActList != null) {
            ButtonAddDataSource.addActionListener(ActList);
            ButtonUnloadDataSource.addActionListener(ActList);
            ButtonUp.addActionListener(ActList);
            ButtonDown.addActionListener(ActList);
        }
    }
    
    /**
     * Register the action listener with the add button.
     */
    public void SetAddButtonToActionlistener() {
        // The constructor does not register the panel on the add button, so CHOOSE commands are
        // handled here only after this call. Each call adds one more registration.
        ButtonAddDataSource.addActionListener(this);
    }
    
    /**
     * @param Listener to set
     */
    public void SetDataSourceListener(DataSourceListener Listener) {
        DSListener = Listener;
    }
    
    /**
     * Removes all data sources from table.
     */
    public void ClearDataSources() {
        // The list is emptied first. Then rows are removed one at a time from the front, so the
        // table ends up with no rows.
        SourceList.clear();
        while (SourceTableModel.getRowCount() > 0) {
            SourceTableModel.removeRow(0);
        }
    }
    
    /**
     * This method adds a new data source to the source list.
     *
     * @param nIndex arg has to be in the range from 0 to 19 and specifies
     * the insertion point in front of the item with the specified index.
     *
     * @param Info is the measpointinfo object which should be displayed.
     */
    public void AddDataSource(int nIndex, MeasPointInfo Info) {
        // parameters valid ?
        if (Info == null) {
            throw new NullPointerException("Invalid OMT node");
        }
        // The 0 to 19 range is fixed here and does not follow SetMaxDataSources.
        if ((nIndex < 0) || (nIndex >= 20)) {
            throw new java.lang.IllegalArgumentException("DataSourcePanel.AddDataSource(): invalid channel index");
        }
        // An index below the size replaces that entry, and an index equal to the size appends. A
        // larger index first fills the gap with placeholder OMTNodes named szEmptyDataSource. With
        // 1 entry and nIndex 3, placeholders go to 1 and 2, Info goes to 3, and the size becomes
        // 4.
        if (nIndex < SourceList.size()) {
            SourceList.set(nIndex, Info);
        } else if (nIndex == SourceList.size()) {
            SourceList.add(nIndex, Info);
        } else if (nIndex > SourceList.size()) {
            for (int nListIndex = SourceList.size(); nListIndex < nIndex; nListIndex++) {
                OMTNode Tmp = new OMTNode();
                Tmp.setNodeName(szEmptyDataSource);
                SourceList.add(nListIndex, Tmp);
            }
            SourceList.add(nIndex, Info);
        }
        RefreshSourceTable();
        ButtonAddDataSource.setActionCommand("CHOOSE_DATA_SOURCE_" + SourceList.size());
    }
    
    /**
     * Saves the changes of the filter.
     *
     * @param Filter is the filter which should be changed with the given changes
     * from the DataSourcePanel.
     */
    public void SaveChanges(MasterFilter Filter) {
        if (Filter != null) {
            // An empty list stores null ids rather than an empty array.
            if (SourceList.isEmpty()) {
                Filter.setTreeIds(null);
            } else {
                int[] anIDList = new int[SourceList.size()];
                for (int nIDIndex = 0; nIDIndex < anIDList.length; nIDIndex++) {
                    Object Tmp = SourceList.get(nIDIndex);
                    // Only OMTNode entries contribute ids. Any other entry leaves 0 at its slot,
                    // e.g. [node 7, MeasPointInfo] gives {7, 0}.
                    if (Tmp instanceof OMTNode) {
                        OMTNode Node = (OMTNode) Tmp;
                        anIDList[nIDIndex] = Node.getNodeId();
                    }
                }
                Filter.setTreeIds(anIDList);
            }
        }
    }
    
    /**
     * Sets the filter. The source list will be changed depends on the given filter.
     *
     * @param Filter is the filter to set.
     */
    public void SetFilter(MasterFilter Filter) {
        // The filter is stored even when null, because it is handed to every
        // DataSourceWantedEvent.
        FilterSettings = Filter;
        if ((Filter != null) && (Filter.getTreeIds() != null)) {
            int[] anTreeIds = Filter.getTreeIds();

            // Found nodes are appended to the existing entries; the list is not cleared first. Ids
            // of 0 or below are skipped, as are ids whose tree node is missing or holds no
            // OMTNode.
            for (int nIDIndex = 0; nIDIndex < anTreeIds.length; nIDIndex++) {
                if (anTreeIds[nIDIndex] > 0) {
                    DefaultMutableTreeNode Node = OMTTreeProvider.SearchTreeNode(anTreeIds[nIDIndex]);
                    if ((Node != null) && (Node.getUserObject() instanceof OMTNode)) {
                        SourceList.add(Node.getUserObject());
                    }
                } 
            }
            RefreshSourceTable();
        }
    }
    
    /**
     * Sets the maximum number of data source to display in the table.
     *
     * @param nNumber is the number of data sources to display.
     * The add button will be enabled or disable depends on the number
     * of data sources.
     */
    public void SetMaxDataSources(int nNumber) {
        nMaxDataSources = nNumber;
        // This compares the list size. Removals and refreshes compare the table row count against
        // the same limit.
        if (SourceList.size() < nMaxDataSources) {
            ButtonAddDataSource.setEnabled(true);
        } else {
            ButtonAddDataSource.setEnabled(false);
        }
    }
    
    /**
     * Is for validate a data sources selected.
     *
     * @return bEnable is true if this DataSourcePanel contains a datasource
     * (a selected omtnode).
     */
    public boolean IsDataSourceSelected() {
        boolean bEnable = false;
        // Placeholder entries count as data sources here.
        if (SourceList.size() > 0) {
            bEnable = true;
        }
        return bEnable;
    }
    
    /**
     * @param NewFont is the font of the label data source title.
     */
    public void SetDataSourceLabelFont(Font NewFont) {
        if (NewFont != null) {
            LabelDataSource.setFont(NewFont);
        }
    }
    
    /**
     * Enable or disables the add button and the table.
     *
     * @param bEnable is the boolean for enable (true) or disable (false)
     * the add button and the table in this DataSourcePanel.
     */
    public void EnableButtons(boolean bEnable) {
        // Clearing the selection fires valueChanged, which disables unload, sync, up and down.
        // Only the label, the table and the add button follow bEnable directly.
        if (!bEnable) {
            SourceTable.clearSelection();
        }
        
        LabelDataSource.setEnabled(bEnable);
        SourceTable.setEnabled(bEnable);
        SourceTable.setEnabled(bEnable);
        ButtonAddDataSource.setEnabled(bEnable);
    }
    
    
    
    /**
     * @param Tree is the treenode which contains the omt tree object.
     */
    public void SetOMTTree(DefaultMutableTreeNode Tree) {
        OMTTree = Tree;
    }
    
    /**
     * @param Node is the omt node which should be removed.
     */
    public void RemoveDataSource(OMTNode Node) {
        // indexOf finds the first entry equal to Node, and only that one is removed from the list
        // and the table.
        int nIndex = SourceList.indexOf(Node);
        if (nIndex >= 0) {
            SourceList.remove(nIndex);
            SourceTableModel.removeRow(nIndex);
        }
    }
    
    /**
     * @return Selected is an array of omt nodes which are selected
     * in this DataSourcePanel.
     */
    public OMTNode[] GetDataSources() {
        OMTNode[] Selected = null;

        // An empty list gives null, not an empty array.
        if (!SourceList.isEmpty()) {
            Selected = new OMTNode[SourceList.size()];
            for (int nCount = 0; nCount < Selected.length; nCount++) {
                // This cast requires every entry to be an OMTNode. A MeasPointInfo entry throws
                // ClassCastException.
                Selected[nCount] = (OMTNode)SourceList.get(nCount);
            }
        }
        return Selected;
    }

    /**
     * @param aInfosToSave MeasPointInfo that is appended to this panel.
     */
    public void SaveMeasPointInfos(MeasPointInfo[] aInfosToSave) {
        MeasPointInfo[] aInfos = new MeasPointInfo[SourceList.size()];
        // toArray into a MeasPointInfo array requires every entry to be a MeasPointInfo, otherwise
        // it throws ArrayStoreException.
        SourceList.toArray(aInfos);
        if (aInfosToSave != null) {
            for (int nInfoToSave = 0; nInfoToSave < aInfosToSave.length; nInfoToSave++) {
                for (int nInfo = 0; nInfo < aInfos.length; nInfo++) {
                    // Entries are matched by getColumn, and the right y-axis flag is copied from
                    // this panel onto the given infos. If several entries match, the last one
                    // wins. Unmatched infos keep their flag.
                    if ((aInfos[nInfo] != null) && (aInfosToSave[nInfoToSave] != null) &&
                        (aInfos[nInfo].getColumn() == aInfosToSave[nInfoToSave].getColumn())) {
                        boolean bRightAxis = aInfos[nInfo].isRightYAxis();
                        aInfosToSave[nInfoToSave].setRightYAxis(bRightAxis);
                    }
                }
            }
        }
    }

    /**
     * Is some data input and is there at least one data source which is checked
     * for the left y-axis ?
     */
    public void ValidateInput() throws InvalidInputException {
        Iterator SourceIt = SourceList.iterator();
        boolean bDataOK = false;
        // is at last one tree node row checked for the left yaxis?
        if (SourceList.size() > 0) {
            while (SourceIt.hasNext()) {
                Object Obj = SourceIt.next();
                if (Obj instanceof MeasPointInfo) {
                    MeasPointInfo Info = (MeasPointInfo)Obj;
                    if (!Info.isRightYAxis()) {
                        bDataOK = true;
                        break;
                    }
                }
            }
        } else {
            // no datasource means no validation
            bDataOK = true;
        }
        if (!bDataOK) {
            String szErr = StandardTexts.GetText(StandardTexts.ERROR);
            // The error dialog is shown before the exception is thrown, so callers need not report
            // it again.
            JOptionPane.showMessageDialog(this, szErrorMinOneLeftYAxis, szErr, JOptionPane.ERROR_MESSAGE);
            throw new InvalidInputException();
        }
    }

    /**
     * Shows or hides the sync trees button.
     * @param bVisible
     */
    public void SetSynchButtonVisible(boolean bVisible) {
        ButtonSyncTrees.setVisible(bVisible);
    }

    /**
     * Shows the right y-axis column or not.
     * @param bVisible
     */
    public void ShowRightYAxisColumn(boolean bVisible) {
        // InitSourceTable installs a new, empty model while SourceList keeps its entries. Rows
        // show again only after the next RefreshSourceTable, so this is meant to be called before
        // sources are added.
        bRightYAxisColumn = bVisible;
        InitSourceTable();
    }

    // ##################################################################################
    // private methods

    /**
     * initialize this DataSourcePanel.
     */
    private void Init() {
        // 20 matches the fixed index range accepted by AddDataSource.
        nMaxDataSources = 20;
        // InitLanguage must run before InitSourceTable so the first model gets its column names.
        InitLanguage(Locale.getDefault());
        ButtonAddDataSource.setActionCommand("CHOOSE_DATA_SOURCE_" + 0);
        ButtonUnloadDataSource.setActionCommand("DELETE_DATA_SOURCE_" + 0);
        ButtonSyncTrees.setActionCommand(AC_SYNC_TREES_PREFIX + 0);
        ButtonUp.setActionCommand("UP_DATA_SOURCE_PREFIX" + 0);
        ButtonDown.setActionCommand("DOWN_DATA_SOURCE_PREFIX" + 0);
        ButtonUnloadDataSource.setEnabled(false);
        ButtonSyncTrees.setEnabled(false);
        ButtonUp.setEnabled(false);
        ButtonDown.setEnabled(false);
        // The list is created last. It is first read after this point, when a table event or a
        // public call arrives.
        SourceList =  new Vector();
        InitSourceTable();
    }
    
    /**
     * initialize text for table header and data sources.
     *
     * @param LangLocale is the current locale for reading the language from the resource bundle.
     */
    private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        // language for all label settings
        try {
            // If the bundle is missing, TextBundle stays null and is passed on to every GetText
            // call below.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Logger != null) && (Logger.isWarnEnabled())) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        // The placeholder text applies only to placeholders created after this call.
        szEmptyDataSource = LanguageLoader.GetText(TextBundle, "label.empty_source", "not selected");
        ButtonUp.setText(LanguageLoader.GetText(TextBundle, "label.button.up", "Up"));
        ButtonDown.setText(LanguageLoader.GetText(TextBundle, "label.button.down", "Down"));
        LabelDataSource.setText(LanguageLoader.GetText(TextBundle, "label.datasources", "data sources:"));
        ButtonSyncTrees.setText(LanguageLoader.GetText(TextBundle, "label.button.sync", "Synchronize trees"));

        // The new column names reach the table only at the next setDataVector in
        // RefreshSourceTable, or in InitSourceTable.
        aszColumnNames[0] = LanguageLoader.GetText(TextBundle, "label.tableheader_rightYaxis", "Right y-axis");
        aszColumnNames[1] =  LanguageLoader.GetText(TextBundle, "label.tableheader_datasourcename", "Datasource");
        
        ButtonAddDataSource.setText(StandardTexts.GetText(StandardTexts.ADD));
        ButtonUnloadDataSource.setText(StandardTexts.GetText(StandardTexts.REMOVE));

        // error message
        szErrorMinOneLeftYAxis = LanguageLoader.GetText(TextBundle, "message.error.min_one_left_yaxis",
                                                        "Please append minimum one data source to the left y-axis.");
    }
    
    /**
     * create a default JTable for displaying data source(s) (omt nodes in a tree).
     */
    private void CreateSourceTable() {
        SourceTable = new JTable();
        SourceTable.setRowHeight(20);
        SourceTable.addMouseMotionListener(this);
        // Single selection makes getSelectedRow the one row that the buttons act on.
        SourceTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        SourceTable.getSelectionModel().addListSelectionListener(this);
    }
    
    /**
     * initialize the JTable with a new table model with two columns.
     */
    private void InitSourceTable() {
        // The editable column is model column 0, the right y-axis checkbox.
        SourceTableModel = new CustomTableModel(new Object[][]{}, aszColumnNames);
        SourceTableModel.addTableModelListener(this);
        SourceTableModel.SetEditableColumns(new int[]{EDIT_COLUMN});
        SourceTable.setModel(SourceTableModel);

        JTableHeader TempHeader = SourceTable.getTableHeader();
        // Once CreateColumnLayout has set the header to null, getTableHeader returns null. Keeping
        // only non-null values preserves the first header so it can be restored later.
        if (TempHeader != null) {
            THeader = TempHeader;
        }
        // The column layout has to be applied to every new model.
        CreateColumnLayout();
    }
    
    /**
     * create the column widths for the source table and shows or hides the
     * right y-axis column together with the table header.
     */
    private void CreateColumnLayout() {
        TableColumnModel ColModel = SourceTable.getColumnModel();
        // first column
        TableColumn ColumnFirst = ColModel.getColumn(0);
        // Model column 0 holds the right y-axis flag and model column 1 holds the name.
        ColumnFirst.setMinWidth(30);
        ColumnFirst.setPreferredWidth(40);
        // second column
        TableColumn ColumnSecond = ColModel.getColumn(1);
        ColumnSecond.setMinWidth(120);
        ColumnSecond.setPreferredWidth(150);
        if (!bRightYAxisColumn) {
            // removeColumn only hides the column in the view. The model keeps column 0, so
            // EDIT_COLUMN and tableChanged still refer to it.
            SourceTable.removeColumn(ColumnFirst);
            SourceTable.setTableHeader(null);
        } else {
            SourceTable.setTableHeader(THeader);
            // Reordering is locked so the view column order stays fixed.
            SourceTable.getTableHeader().setReorderingAllowed(false);
        }
    }
    
    /**
     * Refresh the table and selects the last row.
     */
    private void RefreshSourceTable() {
        // If a MeasPointInfo is displayed we have to create folder name and
        // the measjob name as the tablecell
        int nRows = SourceList.size();
        // Each row is a Boolean right y-axis flag in column 0 and a name in column 1. Entries of
        // any other type get an empty name and false.
        Object[][] aTableData = new Object[nRows][2];
        for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++) {
            Object Source = SourceList.get(nRowIndex);
            // column 1 is the name
            String szSourceName = "";
            // column 0 is the y-axis boolean value
            boolean bRightYAxis = false;
            // don't create for the OMTNode a new string
            if (Source instanceof OMTNode) {
                OMTNode Node = (OMTNode) Source;
                szSourceName = Node.getNodeName();
            } else if (Source instanceof MeasPointInfo) {
                MeasPointInfo Node = (MeasPointInfo) Source;
                szSourceName = TreeInfoProvider.DetermineMeasJobName(Node);
                bRightYAxis = Node.isRightYAxis();
             }
            aTableData[nRowIndex][0] = new Boolean(bRightYAxis);
            aTableData[nRowIndex][1] = szSourceName;
        }
        SourceTableModel.setDataVector(aTableData, aszColumnNames);

        // The widths and the hidden column are applied again after the data is replaced, because
        // setting new data rebuilds the column model.
        CreateColumnLayout();
        int nRowCount = SourceTable.getRowCount();
        if (nRowCount > 0) {
            // Selecting the last row fires valueChanged, which sets the commands and button states
            // for it.
            SourceTable.setRowSelectionInterval(nRowCount - 1, nRowCount - 1);
        }
        // The add button is disabled once the rows reach the limit, e.g. 20 rows with a limit of
        // 20.
        if (SourceTable.getRowCount() < nMaxDataSources) {
            ButtonAddDataSource.setEnabled(true);
        } else {
            ButtonAddDataSource.setEnabled(false);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //                                member variables
    ////////////////////////////////////////////////////////////////////////////////////
    /**
     * The columns name array containing the column name shown in this datasource table.
     */
    private String[] aszColumnNames = new String[2];

    /**
     * The omt tree (necessary for creating a tooltip text in the columns and rows of this table).
     */
    private DefaultMutableTreeNode OMTTree;
    /**
     * Show this label above the datasource panel.
     */
    private JLabel LabelDataSource;
    /**
     * Button for adding a new data source.
     */
    private JButton ButtonAddDataSource;
    /**
     * Button for unloading one of the present data sources.
     */
    private JButton ButtonUnloadDataSource;
    /**
     * Synchronize all trees with selecting the omt node(s).
     */
    private JButton ButtonSyncTrees;
    /**
     * Shift up button.
     */
    private JButton ButtonUp;
    /**
     * Shift down button.
     */
    private JButton ButtonDown;
    /**
     * Text for empty data source name.
     */
    private String szEmptyDataSource;
    /**
     * For calling some DataSourcePanel methods in the calling class.
     * This listener handles the event which will be fired if it's necessary
     * for an external class.
     */
    private DataSourceListener DSListener;
    /**
     * The maximum number of data source to display in the table.
     */
    private int nMaxDataSources;
    
    /**
     * The filter of data source(s), passed on when new data sources are requested.
     */
    private MasterFilter FilterSettings;
    
    /**
     * The internal used intern table model for display the data source(s).
     */
    private CustomTableModel SourceTableModel;
    /**
     * The tables header, kept to restore it when the right y-axis column is shown.
     */
    private JTableHeader THeader;
    /**
     * Indicates a right y axis column set in this table.
     */
    private boolean bRightYAxisColumn;
    
    /** The table for displaying the data source(s). */
    private JTable SourceTable;
    
    /** The vector for storing the data source(s). */
    private Vector SourceList;
    
    /**
     * The number of columns in source table view.
     */
    private static final int COLUMNS = 2;

    /**
     * the first column which is editable.
     */
    private static final int EDIT_COLUMN = 0;

    /**
     * message text for missing left y-axis.
     */
    private String szErrorMinOneLeftYAxis;

    /**
     * The logger for logging all unexpected errors.
     */
    private static Log Logger = LogFactory.getLog("omt");

    /**
     *  synchronize all trees with selecting those all containing nodes
     *  for the appended measpointinfo.
     */
    private static final String AC_SYNC_TREES_PREFIX = "SYNC_TREES_PREFIX";

    /**
     * This is the resource bundle base name read by InitLanguage for the current locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/DataSourcePanelBundle";
    
}
