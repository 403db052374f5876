package pritenix.webomt.client.gui.dialogs.chooser;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.event.InsertPublisher;
import pritenix.tools.tree.AbstractCategory;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.event.ReportObjectChangeEvent;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AbstractChooser;
import pritenix.webomt.client.gui.dialogs.view.CategoryTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.FolderTable;
import pritenix.webomt.client.gui.dialogs.view.FolderTableCellEditor;
import pritenix.webomt.client.gui.dialogs.view.FolderTree;
import pritenix.webomt.client.gui.dialogs.view.SortButtonHeaderRenderer;
import pritenix.webomt.client.gui.report.OpenReportManager;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.FolderFilter;
import pritenix.webomt.client.tools.tree.CategoryComparator;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.category.FolderWrapper;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;

/**
 * This class builds the basic structure of the folder chooser.
 */
public abstract class AbstractFolderChooser
    extends AbstractChooser implements CellEditorListener,
                                       TreeModelListener,
                                       WindowListener,
                                       InsertPublisher
{
  /**
   * This constructor initializes the <code>AbstractFolderChooser</code>
   * for a particular mode.
   *
   * @param ParentFrame          The parent frame for this dialog.
   * @param nDlgMode             The dialog mode, see <code>AbstractChooser</code>.
   */
  public AbstractFolderChooser (JFrame ParentFrame, int nDlgMode)
  {
    super (ParentFrame, nDlgMode);
    // Init must run before InitLanguage, which writes texts into TreeHeader and the context menu
    // items that Init creates.
    Init();
    InitLanguage (Locale.getDefault());
  }

  /**
   * This constructor initializes the <code>AbstractFolderChooser</code>
   * for a particular mode.
   *
   * @param ParentDlg            The parent dialog for this dialog.
   * @param nDlgMode             The dialog mode, see <code>AbstractChooser</code>.
   */
  public AbstractFolderChooser (JDialog ParentDlg, int nDlgMode)
  {
    super (ParentDlg, nDlgMode);
    // Same order as in the frame constructor, for the same reason.
    Init();
    InitLanguage (Locale.getDefault());
  }

  /**
   * This method is called if the user pushes a button. Depending on the
   * clicket button another method is called and processes the needed steps.
   *
   * @param Evt          An <code>ActionEvent</code>
   */
  public void actionPerformed (ActionEvent Evt)
  {
    super.actionPerformed (Evt);
    String szCommand = Evt.getActionCommand();
    if (szCommand.equals ("RECURSIVE") )
    {
      // The list is rebuilt for the recursive view first, and the rights are recomputed
      // afterwards, because renaming is disabled while recursion is selected.
      TreePath NewPath = ElementTree.getSelectionPath ();
      ProcessTreeEvent (NewPath);
      TreePath[] aNewPaths = new TreePath[1];
      aNewPaths[0] = NewPath;
      EditRights (aNewPaths);
    }
    else if (szCommand.equals ("SHOW_TEMPLATE") )
    {
      boolean bIsShown;

      bIsShown = Toolbar.IsTemplateButtonSelected ();
      UpdateFilter (CategoryTypes.TEMPLATE, bIsShown);
    }
    else if (szCommand.equals ("SHOW_STD_TEMPLATE") )
    {
      boolean bIsShown;

      bIsShown = Toolbar.IsStdTemplateButtonSelected ();
      UpdateFilter (CategoryTypes.TEMPLATE, 7, bIsShown);
    }
    else if (szCommand.equals ("SHOW_SEQUENCE") )
    {
      boolean bIsShown;

      bIsShown = Toolbar.IsSequenceButtonSelected ();
      UpdateFilter (CategoryTypes.SEQUENCE, bIsShown);
    }
    else if (szCommand.equals ("SHOW_LIVE_REPORT") )
    {
      boolean bIsShown;

      bIsShown = Toolbar.IsLiveReportButtonSelected ();
      UpdateFilter (CategoryTypes.REPORT, bIsShown);
    }
    else if (szCommand.equals ("SHOW_LIVE_DOCUMENT") )
    {
      boolean bIsShown;

      bIsShown = Toolbar.IsLiveDocButtonSelected ();
      UpdateFilter (CategoryTypes.LIVE_DOCUMENT, bIsShown);
    }
    else if (szCommand.equals ("SHOW_PDF_REPORT") )
    {
      boolean bIsShown;

      bIsShown = Toolbar.IsFixedReportButtonSelected ();
      UpdateFilter (CategoryTypes.PDF_REPORT, bIsShown);
    }
    else if (szCommand.equals ("RENAME") )
    {
      Rename();
    }
    else if (szCommand.equals ("CUT") )
    {
      Cut();
    }
    else if (szCommand.equals ("COPY") )
    {
      Copy();
    }
    else if (szCommand.equals ("PASTE") )
    {
      Paste();
    }
    else if (szCommand.equals ("DELETE") )
    {
      Delete();
    }
    else if (szCommand.equals ("NEW_FOLDER") )
    {
      NewFolder();
    }

    else if (szCommand.equals (GetConfirmButtonInstance().getActionCommand())    // confirm by pushing OK button or hitting Enter key
          || szCommand.equals (GetCancelButtonInstance().getActionCommand()))
    {
      // OK and Cancel both publish, because deletions and name edits have already taken effect by
      // the time either button is pressed.
      PublishReportItemChanged();
    }

  }

  /**
   * This method is called methode if the focus changes from one
   * node in the folder tree to another node.
   *
   * @param TreeEvt  A <code>TreeSelectionEvent</code> with information
   *                 about the new focus position.
   */
  public void valueChanged (TreeSelectionEvent TreeEvt)
  {
    // A null selection is handled by EditRights by leaving all edit tools disabled.
    super.valueChanged (TreeEvt);
    TreePath[] aPath = ElementTree.getSelectionPaths ();
    EditRights (aPath);
  }

  /**
   * There is no editing canceled service for editing name and so implementation
   * of <code>editingCanceled</code> method of the <code>CellEditorListener</code>
   * interface have no function.
   */
  public void editingCanceled (ChangeEvent Evt) { }

  /**
   * This method is called if an element in the table/tree is changed.
   * The changes are applied to and displayed in the tree model.
   *
   * @see javax.swing.event.CellEditorListener
   */
  public void editingStopped (ChangeEvent Evt)
  {
    try
    {
      TreePath Path = ElementTree.getSelectionPath ();
      if (Path != null)
      {
        TreeNode ChangedNode = (TreeNode) Path.getLastPathComponent ();
        // nodeChanged fires treeNodesChanged on this listener, so finishing a name edit also ends
        // any pending cut or copy.
        TreeModel.nodeChanged (ChangedNode);
        // Marks the dialog as modified so that PublishReportItemChanged sends its event on OK,
        // Cancel or close.
        bReportItemModified = true;
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error ( getClass().getName(), Exc);
    }
  }

  /**
   * If nodes are changed all moving actions will be aborted here.
   *
   * @see javax.swing.event.TreeModelListener
   */
  public void treeNodesChanged (TreeModelEvent Evt)
  {
    // Any model change ends cut and copy mode, because the marked nodes may no longer sit where
    // they were marked. treeStructureChanged is the one model event that leaves the mode intact.
    CutAndPasteMode (false);
    CopyAndPasteMode (false);
  }

  /**
   * If a node is inserted all moving actions will be aborted here.
   *
   * @see javax.swing.event.TreeModelListener
   */
  public void treeNodesInserted (TreeModelEvent Evt)
  {
    CutAndPasteMode (false);
    CopyAndPasteMode (false);
  }

  /**
   * If nodes removed all moving actions will be aborted here.
   *
   * @see javax.swing.event.TreeModelListener
   */
  public void treeNodesRemoved (TreeModelEvent Evt)
  {
    CutAndPasteMode (false);
    CopyAndPasteMode (false);
  }

  /**
   * Structure changes need no handling, so the implementation
   * of <code>treeStructureChanged</code> method of the
   * <code>TreeModelListener</code> interface have no function.
   */
  public void treeStructureChanged (TreeModelEvent Evt) { }

  /**
   * If the user pressed a mouse button this method is called.
   * The selected row or node of the tree is highlighted.
   *
   * @param MouseEvt  A <code>MouseEvent</code> with information
   *                  about the pressed mouse button and the selected object.
   */
  public void mousePressed (MouseEvent MouseEvt)
  {
    super.mousePressed (MouseEvt);

    if (MouseEvt.getSource() == Leafs.getTableHeader())
    {
      JTableHeader THeader = Leafs.getTableHeader();
      int nColumn = THeader.columnAtPoint (MouseEvt.getPoint());
      Rectangle HeaderRect = THeader.getHeaderRect (nColumn);
      int nClickX = MouseEvt.getX();
      int nLeft = HeaderRect.x;
      int nRight = nLeft + HeaderRect.width;
      // A 2 px margin on the left and 3 px on the right are excluded so that dragging a column
      // border to resize does not also sort. For a column at x=100 with width 80, only clicks with
      // 102 < x < 177 sort.
      if (nClickX > nLeft+2 && nClickX < nRight-3)   // ignore clicks between two columns
      {
        SetSortedColumn (nColumn);
        HeadRenderer.SetPressedColumn (nColumn);

      }
    }
    else if (MouseEvt.getModifiers() == MouseEvent.BUTTON3_MASK)
    {
      // The test is for the exact modifier value BUTTON3_MASK, so a right click made while Shift
      // or Ctrl is held does not match. A row is selected only if it is not selected yet, so an
      // existing multi-selection survives a right click on one of its rows.
      int nPosX = MouseEvt.getX();
      int nPosY = MouseEvt.getY();

      if (MouseEvt.getComponent() instanceof JTable)
      {
        int nRow = Leafs.rowAtPoint (new Point (nPosX, nPosY));
        if(!Leafs.isRowSelected (nRow))
        {
          Leafs.setRowSelectionInterval (nRow, nRow);
        }
      }
      else if (MouseEvt.getComponent() instanceof JTree)
      {
        TreePath SetectionPath = ElementTree.getPathForLocation (nPosX, nPosY);
        if (SetectionPath != null)
        {
          ElementTree.setSelectionPath (SetectionPath);
        }
      }
    }
  }

  /**
   * If the user released a mouse button this method is called. It draws the
   * context menu if the user pressed the right mouse button.
   *
   * @param MouseEvt  A <code>MouseEvent</code> with information
   *                  about the released mouse button and the actuall mouse
   *                  position.
   */
  public void mouseReleased (MouseEvent MouseEvt)
  {
    super.mouseReleased (MouseEvt);
    // The popup opens on release. Each item's enabled state is copied from the matching toolbar
    // button, which EditRights has already set, so menu and toolbar always offer the same actions.
    if (MouseEvt.getModifiers() == MouseEvent.BUTTON3_MASK)
    {
      int nPosX = MouseEvt.getX();
      int nPosY = MouseEvt.getY();

      boolean bShowContext = false;
      if (MouseEvt.getComponent() instanceof JTable)
      {
        int nSelectRow = Leafs.getSelectedRow();
        if (nSelectRow >= 0)
        {
          bShowContext = true;
        }
      }
      else if (MouseEvt.getComponent() instanceof JTree)
      {
        TreePath SetectionPath = ElementTree.getLeadSelectionPath ();
        if (SetectionPath != null)
        {
          bShowContext = true;
        }
      }
      if (bShowContext)
      {
        MI_Context_Rename.setEnabled (Toolbar.IsRenameButtonEnabled());
        MI_Context_Cut.setEnabled (Toolbar.IsCutButtonEnabled());
        MI_Context_Copy.setEnabled (Toolbar.IsCopyButtonEnabled());
        MI_Context_Paste.setEnabled (Toolbar.IsPasteButtonEnabled());
        MI_Context_Delete.setEnabled (Toolbar.IsDeleteButtonEnabled());
        MI_Context_NewFolder.setEnabled (Toolbar.IsNewFolderButtonEnabled());

        ContextMenu.show (MouseEvt.getComponent(), nPosX , nPosY);
      }
    }
  }

  /**
   * Sets the new GUI language for the view and the toolbar
   * components.
   */
  public void LocaleHasChanged (Locale NewLocale)
  {
    super.LocaleHasChanged (NewLocale);

    if(NewLocale != null)
    {
      InitLanguage (NewLocale);
    }
  }

  /**
   * This method sets the given tree node as the tree model's new root,
   * shows the folders and selects the root.
   *
   * @param RootNode The given tree node.
   */
  public void SetTree (DefaultMutableTreeNode RootNode)
  {
    // After the new root is set, folders are made visible, and selecting the root triggers
    // valueChanged and so the rights update.
    super.SetTree (RootNode);
    UpdateFilter (CategoryTypes.CATEGORY, true);

    // set the tree cursor to the root element
    ElementTree.setSelectionPath (new TreePath (RootNode));
  }

  /**
   * Publishes pending report item changes when the dialog is closed.
   */
  public void windowClosed (WindowEvent Evt)
  {
    // Closing the window also publishes pending changes, not only the buttons.
    PublishReportItemChanged();
  }

  public void windowActivated(WindowEvent e)
  {
  }

  public void windowClosing(WindowEvent e)
  {
  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  public void windowOpened(WindowEvent e)
  {
  }

  /**
   * Sets the container database for database access.
   * This can be used as an alternative to a session.
   *
   * @param DBContext  A container database.
   */
  public void SetContainerDatabase (DaoContext DBContext)
  {
    // bContainerUsed decides whether FolderServiceWrapper uses Container or SessionInfo. The
    // editor and the tree get the same source, and the later of the two setters wins.
    bContainerUsed = true;
    Container = DBContext;
    Editor.UseContainerDatabase (DBContext);
    (FolderTree.class.cast (ElementTree)).UseContainerDatabase (DBContext);
  }

  /**
   * Sets the session information for database access.
   * This can be used as an alternative to a container database.
   *
   * @param SessionInfo  The session information.
   */
  public void SetSessionInfo (Session SessionInfo)
  {
    // Switches all database access back to the session; Container keeps its old value but is no
    // longer used.
    bContainerUsed = false;
    this.SessionInfo = SessionInfo;
    Editor.SetSessionInfo (SessionInfo);
    (FolderTree.class.cast (ElementTree)).SetSessionInfo (SessionInfo);
  }

  /**
   * This method sets the sorting order by the category symbol,
   * name, last modification date, user or path.
   *
   * @param nColumn   The column order must be 0, 1, 2, 3 or 4.
   */
  public void SetSortedColumn (int nColumn)
  {
    // The selection is saved first because sorting replaces the table elements. It is restored
    // afterwards by matching id, level, type and name, not by the old row index.
    JTableHeader THeader = Leafs.getTableHeader();
    TreePath[] aSelected = null;
    if (ElementTree != null)
    {
      aSelected = ElementTree.getSelectionPaths();
    }

    // set the column number (colIndex) to be sorted
    int nSortCol = Leafs.convertColumnIndexToModel (nColumn);

    // set the index (colIndex) of the column
    // that should get a sort button look
    HeadRenderer.SetSelectedColumn (nColumn);

    // update table header (for select sort button)
    THeader.repaint();

    // sort the model
    SortByColumn (nSortCol);

    // update table model
    Leafs.updateUI();

    if (aSelected != null)
    {
      for (int nPath = 0; nPath < aSelected.length; nPath ++)
      {
        DefaultMutableTreeNode Selected = (DefaultMutableTreeNode) aSelected[nPath].getLastPathComponent ();
        int nSelectedElem = GetTableElementIndex (Selected);
        // Nodes not shown in the table keep their tree selection instead. Each row call replaces
        // the previous row selection, so only the last match stays selected.
        if (nSelectedElem >= 0 && nSelectedElem < Leafs.getRowCount())
        {
          Leafs.setRowSelectionInterval (nSelectedElem, nSelectedElem);
        }
        else
        {
          ElementTree.setSelectionPath (aSelected[nPath]);
        }
      }
    }
  }

  /**
   * This method enables/disables the edit buttons in the toolbar.
   *
   * @param bUseEditTools   If this flag is true then editing
   *                        is allowed
   */
  public void useEditToolsBar (boolean bUseEditTools)
  {
    Toolbar.removeEditTools (!bUseEditTools);
  }

  /**
   * This method initializes the event listener for the file table.
   */
  protected void InitializeTable()
  {
    // CreateSortableTable also creates Editor, so the editor listener can only be added after this
    // call.
    Leafs = CreateSortableTable();

    // listen to mouse events in the files JList control
    Leafs.AddListSelectionListener (this);
    Leafs.AddMouseListener (this);
    Editor.addCellEditorListener (this);
    LeafPane.getViewport().setView (Leafs);

    // Init has usually created the comparator already; a new one is made only if it is still
    // missing.
    if (MyComparator == null)
    {
      MyComparator = new CategoryComparator();
    }
  }

  /**
   * This method creates the folder tree for the given root node and
   * listens to changes of its model.
   */
  protected void InitializeTree (DefaultMutableTreeNode RootNode)
  {
    // Only a Category root is renamed, using the name set by the latest InitLanguage call.
    if (RootNode.getUserObject() instanceof Category)
    {
      Category Root = (Category) RootNode.getUserObject ();
      Root.setName (szDefaultCategoriesRootName);
    }

    ElementTree = new FolderTree();
    (FolderTree.class.cast (ElementTree)).SetRootNode (RootNode);

    // set the model of the view
    TreeModel = (FilteredTreeModel) ElementTree.getModel();
    // The cast requires FolderTree to provide a FilteredTreeModel. The listener lets model changes
    // end cut and copy mode.
    TreeModel.addTreeModelListener (this);
  }

  /**
   * This method fills in the file list with the children of the
   * selected node, or with all report items below it if the
   * recursive button is selected, and sorts the list.
   *
   * @param SelectedNode  The selected node in the <code>JTree</code>.
   */
  protected void AddItemChildrenToList (DefaultMutableTreeNode SelectedNode)
  {
    if (Toolbar.IsRecursionButtonSelected())
    {
      AddLeafsToList (SelectedNode);
    }
    else
    {
      super.AddItemChildrenToList (SelectedNode);
    }
    // sort the model
    SortByColumn (HeadRenderer.GetSelectedColumn());
  }

  /**
   * This method selects a given node in the local file list.
   *
   * @param SelectedNode  The selected node in the <code>JTree</code>.
   */
  protected void SelectNodeInList (DefaultMutableTreeNode SelectedNode)
  {
    int nSelectedElem = GetTableElementIndex (SelectedNode);
    Leafs.setRowSelectionInterval (nSelectedElem, nSelectedElem);
  }

  /**
   * This method to process a mouse click event on the
   * <code>JTree</code> or in the table.
   *
   * @param MouseEvt  The mouse click event.
   */
  protected void ProcessMouseEvent (MouseEvent MouseEvt)
  {
    JTableHeader THeader = Leafs.getTableHeader();
    if (MouseEvt.getSource() == THeader)
    {
      // Releasing the mouse over the header clears the pressed look, and -1 means no pressed
      // column.
      HeadRenderer.SetPressedColumn (-1);
      THeader.repaint();
    }
    else
    {
      super.ProcessMouseEvent (MouseEvt);
    }
  }

  /**
   * Change the filter setting and update model.
   *
   * @param nCategoryType  See category type definitions in the
   *                       <code>Category</code> class.
   * @param bIsShown       If this parameter is <code>true</code>, the appropriate node
   *                       is shown, else it is hidden.
   *
   * @see pritenix.tools.tree.Category
   */
  protected void UpdateFilter (int nCategoryType, boolean bIsShown)
  {
    // With subtype 0, type 0 toggles the regular templates.
    UpdateFilter (nCategoryType, 0, bIsShown);
  }

  /**
   * Change the filter setting and update model.
   *
   * @param nCategoryType  See category type definitions in the
   *                       <code>Category</code> class.
   * @param nSubType       If <code>nCategoryType</code> is the template type,
   *                       0 or 1 selects the templates, any other value
   *                       the standard templates.
   * @param bIsShown       If this parameter is <code>true</code>, the appropriate node
   *                       is shown, else it is hidden.
   *
   * @see pritenix.tools.tree.Category
   */
  protected void UpdateFilter (int nCategoryType, int nSubType, boolean bIsShown)
  {
    Object Obj = TreeModel.GetFilter ();
    // Only a FolderFilter is adjusted. Any other filter object leaves this method without any
    // change.
    if (Obj instanceof FolderFilter)
    {
      FolderFilter Filter = (FolderFilter) Obj;

      //Get Filter settings
      switch (nCategoryType)
      {
        case CategoryTypes.TEMPLATE :    // templates
          // Subtypes 0 and 1 switch the regular templates. Every other subtype, such as 7 from
          // SHOW_STD_TEMPLATE, switches the standard templates.
          switch (nSubType)
          {
            case 0 :
            case 1 :
              Filter.SetShowTemplates (bIsShown);
              break;

            default:
              Filter.SetShowStdTemplates (bIsShown);
              break;
          }
          break;
        case CategoryTypes.SEQUENCE :
          Filter.SetShowSequences (bIsShown);
          break;
        case CategoryTypes.REPORT :
          Filter.SetShowReports (bIsShown);
          break;
        case CategoryTypes.PDF_REPORT :
          Filter.SetShowPDFReports (bIsShown);
          break;
        case CategoryTypes.LIVE_DOCUMENT :
          Filter.SetShowLiveDocuments (bIsShown);
          break;
        case CategoryTypes.CATEGORY :
          Filter.SetShowCategories (bIsShown);
          break;
        // Types 3 and 6 and any other value are rejected with IllegalArgumentException.
        default :
          throw new IllegalArgumentException
                  ( "AbstractChooser.UpdateFilter(): invalid shown category type" );
      }

      // Selection and expanded paths are captured before SetFiltered and reapplied after it, so
      // the user's open folders and cursor are kept across the refilter.
      TreePath SelectedPath = ElementTree.getSelectionPath ();
      // Get all descendants
      Enumeration<TreePath> ExpandedPaths = ElementTree.getExpandedDescendants
        ( new TreePath( TreeModel.getRoot ()) );

      TreeModel.SetFiltered (true);

      // Reset descendants
      if (ExpandedPaths != null)
      {
        while (ExpandedPaths.hasMoreElements())
        {
          TreePath ExpPath = ExpandedPaths.nextElement ();
          ElementTree.expandPath (ExpPath);
        }
      }
      if (SelectedPath != null)
      {
        ElementTree.setSelectionPath (SelectedPath);
      }
    }
  }

  /***********************************************************************
   * Private area
   ***********************************************************************/

  // -- constants --

  private static final int FIRST_COLUMN = 0;
  private static final int SECOND_COLUMN = 1;
  private static final int THIRD_COLUMN = 2;
  private static final int FOURTH_COLUMN = 3;
  private static final int FIFTH_COLUMN = 4;

  /**
   * Resource bundle with the dialog texts
   */
  private static final String LANG_RESOURCE = "language/webomt/dialogs/chooser/FolderChooserBundle";

  // -- variables --

  // table component

  private SortButtonHeaderRenderer HeadRenderer;
  private FolderTableCellEditor Editor;
  private CategoryComparator MyComparator;

  /**
   * At most one of the two modes is true at a time. aCutAndPasteNode holds the marked nodes only
   * while one of them is on.
   */
  private boolean bCutAndPasteMode = false;
  private boolean bCopyAndPasteMode = false;
  private DefaultMutableTreeNode[] aCutAndPasteNode;

  // tree component

  private JLabel TreeHeader;

  // container database

  private boolean bContainerUsed = false;
  private DaoContext Container;

  // session information

  private Session SessionInfo;

  // Menu

  private JPopupMenu ContextMenu;

  private JMenuItem MI_Context_Rename;
  private JMenuItem MI_Context_Cut;
  private JMenuItem MI_Context_Copy;
  private JMenuItem MI_Context_Paste;
  private JMenuItem MI_Context_Delete;
  private JMenuItem MI_Context_NewFolder;

  // dialog fields

  private String szDefaultCategoriesRootName;
  private String szDeleteMsgTitle = "";
  private String szDeleteMsg = "";
  private String szDeleteMsgAfterName = "";
  private String szDeleteManyMsg = "";
  private String szDeleteManyMsgAfterName = "";
  private String szWhileDeletion = "";

  /**
   * Set by a finished name edit or a deleted report item. Once set, it stays set for the life of
   * the dialog.
   */
  private boolean bReportItemModified;

  // logger

  private Log Logger = LogFactory.getLog ("omt");

  /**
   * This method initializes the <code>AbstractFolderChooser</code>
   * with the tree header, the recursion and edit buttons and
   * the context menu.
   */
  private void Init()
  {
    setBounds (200, 200, 700, 400);
    // The location overrides the position from setBounds, so only the 700 x 400 size remains. A
    // parent at (100, 80) puts the dialog at (150, 130).
    setLocation (getParent().getX () + 50, getParent().getY() + 50);

    // treeheader is a <code>JLabel</code> object set it as the corner of the tree
    TreeHeader = new JLabel();
    // The tree header uses the table header border so both panes show matching headers.
    TreeHeader.setBorder (UIManager.getBorder ("TableHeader.cellBorder"));
    TreePane.setColumnHeaderView (TreeHeader);

    // get the sort comparator instance
    MyComparator = new CategoryComparator();

    // add edit button to the toolbar
    Toolbar.AddRecursionButton();
    // These buttons must exist before the context menu, whose items mirror their enabled state.
    Toolbar.AddEditorButtons();

    // add context menu
    CreateContextMenu();

    // listen for window events
    addWindowListener (this);
  }

  /**
   * This method loads a set of resource strings from the
   * <code>FolderChooserBundle</code> file. The texts of some
   * components will be changed.
   *
   * @param LangLocale  The new locale for loading resource texts.
   *
   * @see pritenix.webomt.client.LanguageLoader
   * @see java.util.ResourceBundle
   */
  private void InitLanguage (Locale LangLocale)
  {
    // Set the locale for dialog, components, and internationalized contents.
    setLocale (LangLocale);

    ResourceBundle TextBundle = null;
    try
    {
      // If the bundle is missing, TextBundle stays null and is passed as null to every GetText
      // call below, each of which supplies its own default text.
      TextBundle = ResourceBundle.getBundle (LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
        Main.MainLogger.warn ("Missing language file: ", Exc);
    }

    // safety: set labels for development environment
    TreeHeader.setText (LanguageLoader.GetText (TextBundle,
                                                "label.treeheader",
                                                "Folders"));
    // The root folder name comes from the standard texts, not from this bundle.
    szDefaultCategoriesRootName = StandardTexts.GetText (StandardTexts.FOLDER_ROOT);

    // The headers are set by index, which is valid because column reordering is disabled.
    Leafs.getColumnModel().getColumn (FIRST_COLUMN).setHeaderValue (LanguageLoader.GetText (TextBundle,
                                                                            "label.tableheader_symbol",
                                                                            ""));

    Leafs.getColumnModel().getColumn (SECOND_COLUMN).setHeaderValue (LanguageLoader.GetText (TextBundle,
                                                                             "label.tableheader_name",
                                                                             "Name"));

    Leafs.getColumnModel().getColumn (THIRD_COLUMN).setHeaderValue (LanguageLoader.GetText (TextBundle,
                                                                             "label.tableheader_date",
                                                                             "Last modified"));

    Leafs.getColumnModel().getColumn (FOURTH_COLUMN).setHeaderValue (LanguageLoader.GetText (TextBundle,
                                                                             "label.tableheader_user",
                                                                             "Delete"));

    Leafs.getColumnModel().getColumn (FIFTH_COLUMN).setHeaderValue (LanguageLoader.GetText (TextBundle,
                                                                             "label.tableheader_path",
                                                                             "Path"));

    MI_Context_Rename.setText (LanguageLoader.GetText (TextBundle, "label.item.rename", "Rename"));
    MI_Context_Copy.setText (LanguageLoader.GetText (TextBundle, "label.item.copy", "Copy"));
    MI_Context_Cut.setText (LanguageLoader.GetText (TextBundle, "label.item.cut", "Cut"));
    MI_Context_Paste.setText (LanguageLoader.GetText (TextBundle, "label.item.paste", "Paste"));
    MI_Context_Delete.setText (LanguageLoader.GetText (TextBundle, "label.item.delete", "Folders"));
    MI_Context_NewFolder.setText (LanguageLoader.GetText (TextBundle, "label.item.newfolder", "New folder"));


    szDeleteMsg = LanguageLoader.GetText (TextBundle,
                                             "message.info.confirmdelete_before_name",
                                             "Do you really want to delete");

    szDeleteMsgAfterName = LanguageLoader.GetText (TextBundle,
                                             "message.info.confirmdelete_after_name",
                                             "");

    szDeleteManyMsg = LanguageLoader.GetText (TextBundle,
                                             "message.info.confirmdelete_many_before_name",
                                             "Do you really want to delete this");

    szDeleteManyMsgAfterName = LanguageLoader.GetText (TextBundle,
                                             "message.info.confirmdelete_many_after_name",
                                             "elements?");

    szWhileDeletion = LanguageLoader.GetText (TextBundle,
                                              "title.add_err_delete_info",
                                              "while deletion of");

    szDeleteMsgTitle = LanguageLoader.GetText (TextBundle,
                                             "title.delete_info",
                                             "Confirm delete");
  }

  private void CreateContextMenu()
  {
    // The action commands must match the strings tested in actionPerformed, where this dialog
    // handles its own menu events.
    ContextMenu =  new JPopupMenu();

    MI_Context_Rename =  new JMenuItem();
    MI_Context_Rename.addActionListener (this);
    MI_Context_Rename.setActionCommand ("RENAME");

    MI_Context_Cut =  new JMenuItem();
    MI_Context_Cut.addActionListener(this);
    MI_Context_Cut.setActionCommand ("CUT");

    MI_Context_Copy =  new JMenuItem();
    MI_Context_Copy.addActionListener(this);
    MI_Context_Copy.setActionCommand ("COPY");

    MI_Context_Paste =  new JMenuItem();
    MI_Context_Paste.addActionListener(this);
    MI_Context_Paste.setActionCommand ("PASTE");

    MI_Context_Delete =  new JMenuItem();
    MI_Context_Delete.addActionListener (this);
    MI_Context_Delete.setActionCommand ("DELETE");

    MI_Context_NewFolder =  new JMenuItem();
    MI_Context_NewFolder.addActionListener(this);
    MI_Context_NewFolder.setActionCommand ("NEW_FOLDER");

    ContextMenu.add (MI_Context_Rename);
    ContextMenu.add (MI_Context_Cut);
    ContextMenu.add (MI_Context_Copy);
    ContextMenu.add (MI_Context_Paste);
    ContextMenu.add (MI_Context_Delete);
    ContextMenu.addSeparator();
    ContextMenu.add (MI_Context_NewFolder);
  }

  /**
   * This method fills recursively all report items below the
   * given node in the file list.
   *
   * @param SelectedNode  The selected node in the <code>JTree</code>.
   */
  private void AddLeafsToList (DefaultMutableTreeNode SelectedNode)
  {
    // Children are read directly from the nodes. Report item leaves of types 2, 7, 4, 0 and 1 are
    // listed, and every other node is searched further down.
    if (SelectedNode != null && SelectedNode.getChildCount () > 0)
    {
      for (int nIndex = 0; nIndex < SelectedNode. getChildCount (); nIndex ++)
      {
        DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) SelectedNode.getChildAt (nIndex);
        Category SelCat = (Category)ChildNode.getUserObject ();
        // report items: reports, live documents, PDF reports, templates and sequences
        boolean bReportItem = (SelCat.getType () == CategoryTypes.REPORT);
        bReportItem |= (SelCat.getType () == CategoryTypes.LIVE_DOCUMENT);
        bReportItem |= (SelCat.getType () == CategoryTypes.PDF_REPORT);
        bReportItem |= (SelCat.getType () == CategoryTypes.TEMPLATE);
        bReportItem |= (SelCat.getType () == CategoryTypes.SEQUENCE);

        if (ChildNode.isLeaf () && bReportItem)
        {
          Leafs.AddElement (ChildNode);
        }
        else
        {
          AddLeafsToList (ChildNode);
        }
      }
    }
  }

  /**
   * This method gets the index of a table element.
   *
   * @param SearchNode   The node that should found in the table.
   */
  private int GetTableElementIndex (DefaultMutableTreeNode SearchNode)
  {
    // A node is matched by id, level, type and a case-insensitive name rather than by identity, so
    // an equivalent node instance is also found. The first match wins; -1 means not found or an
    // empty table.
    int nIndex = -1;

    Object[] Elements = Leafs.GetElements();
    Category SearchCat = (Category)SearchNode.getUserObject ();
    if (Elements != null)
    {
      for (int nCounter = 0; nCounter < Elements.length && nIndex < 0; nCounter ++)
      {
        DefaultMutableTreeNode Node = (DefaultMutableTreeNode) Elements[nCounter];
        Category CurCat = (Category) Node.getUserObject ();
        if (SearchCat.getIdNumber () == CurCat.getIdNumber () &&
            SearchCat.getLevel () == CurCat.getLevel () &&
            SearchCat.getType () == CurCat.getType () &&
            SearchCat.getName ().equalsIgnoreCase (CurCat.getName()))
        {
          nIndex = nCounter;
        }
      }
    }

    return nIndex;
  }

  /**
   * This method creates a table with sort button functionality.
   *
   * @return              A table with sort button functionality.
   */
  private FolderTable CreateSortableTable()
  {
    Editor = new FolderTableCellEditor();
    // The shared Editor is created before the table that uses it. The table has five columns,
    // matching the five column constants.
    FolderTable SortTable = new FolderTable (Editor, 5, CategoryTableCellRenderer.GetInstance(), 0);

    // allow table header
    SortTable.SetHeaderVisible (true);

    // create sort button header renderer
    HeadRenderer = new SortButtonHeaderRenderer();

    // first column
    TableColumnModel ColModel = SortTable.getColumnModel();
    TableColumn FirstColumn = ColModel.getColumn (FIRST_COLUMN);
    FirstColumn.setHeaderRenderer (HeadRenderer);
    // Equal minimum and maximum widths fix the symbol column at 25 px.
    FirstColumn.setMinWidth (25);
    FirstColumn.setMaxWidth (25);
    // second column
    TableColumn SecondColumn = ColModel.getColumn (SECOND_COLUMN);
    SecondColumn.setHeaderRenderer (HeadRenderer);
    SecondColumn.setMinWidth (60);
    SecondColumn.setPreferredWidth (120);
    // third column
    TableColumn ThirdColumn = ColModel.getColumn (THIRD_COLUMN);
    ThirdColumn.setHeaderRenderer (HeadRenderer);
    ThirdColumn.setMinWidth (30);
    ThirdColumn.setPreferredWidth (50);
    // fourth column
    TableColumn FourthColumn = ColModel.getColumn (FOURTH_COLUMN);
    FourthColumn.setHeaderRenderer (HeadRenderer);
    FourthColumn.setMinWidth (20);
    FourthColumn.setPreferredWidth (25);
    // fifth column
    TableColumn FifthColumn = ColModel.getColumn (FIFTH_COLUMN);
    FifthColumn.setHeaderRenderer (HeadRenderer);
    FifthColumn.setMinWidth (30);
    FifthColumn.setPreferredWidth (50);

    // set spacing to zero
    SortTable.setIntercellSpacing (new Dimension (0, 0));
    // disable user column moving and allow resizing columns
    SortTable.getTableHeader().setReorderingAllowed (false);
    // Resizing stays allowed; the click margins in mousePressed keep border drags from sorting.
    SortTable.getTableHeader().setResizingAllowed (true);


    // listen for clicks on the sort buttons of the table header
    SortTable.getTableHeader().addMouseListener (this);

    // set column model, selected by default
    HeadRenderer.SetSelectedColumn (SECOND_COLUMN);

    return SortTable;
  }

  /**
   * This method creates a new folder.
   */
  private void NewFolder()
  {
    TreePath Path = ElementTree.getLeadSelectionPath();
    if (Path != null)
    {
      DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
      Category ParentFolder = (Category) ParentNode.getUserObject();
      try
      {
        // create a new category object and assign to the selected folder as its children.
        Category NewFolder = new Category();
        NewFolder.setParent (ParentFolder);

        // update database and check for valid response (ensure: no existing record overwriting!)
        FolderServiceWrapper SrvWrap = new FolderServiceWrapper( bContainerUsed, Container, SessionInfo);

        int nReturn = 0;

        // The numbered name is retried while the service answers -15003: "new folder 1", then "new
        // folder 2", and so on. The id is reset to -1 before each attempt. A positive result is
        // the new folder's id; zero or less ends in the error path.
        int nNewFolderTimer = 1;
        // try the next name while the folder name already exists
        do
        {
          NewFolder.setIdNumber (-1);
          NewFolder.setName ("new folder " + nNewFolderTimer++);
          nReturn = SrvWrap.NewFolder (NewFolder);
        }
        while (nReturn == ErrorCodes.SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST);

        if (nReturn <= 0)
        {
          // Failure codes travel as the exception message. The catch below parses them back with
          // Integer.valueOf, so the message must stay a plain integer string.
          throw new InterruptedException (String.valueOf (nReturn));
        }

        NewFolder.setIdNumber (nReturn);
        NewFolder.setType (CategoryTypes.CATEGORY);
        NewFolder.setIdParent (ParentFolder.getIdNumber());
        // The local copy is completed to match the server record: type 5, the parent's id, and one
        // level below the parent. A parent at level 2 gives level 3.
        NewFolder.setLevel (ParentFolder.getLevel() + 1);

        // add models
        FolderWrapper FolWrap = new FolderWrapper (ParentFolder);
        // FolderWrapper updates the category data and insertNodeInto updates the view model. The
        // insert fires treeNodesInserted, which ends any pending cut or copy.
        FolWrap.AddChild (ParentFolder.getIdNumber(), ParentFolder.getType(), NewFolder);
        DefaultMutableTreeNode NewNode = new DefaultMutableTreeNode (NewFolder);
        TreeModel.insertNodeInto (NewNode, ParentNode, ParentNode.getChildCount());

        // selection path
        TreePath NewPath = new TreePath (TreeModel.getPathToRoot (NewNode));

        // update tree model
        ElementTree.scrollPathToVisible (NewPath);
        // The new node is selected before Rename, because Rename edits whatever is currently
        // selected.
        ElementTree.setSelectionPath (NewPath);

        // edit name
        Rename();
      }
      catch (InterruptedException Exc)
      {
        SrvComExceptionHandler.CheckErrorCode (this, Integer.valueOf (Exc.getMessage()).intValue(), null);
      }
      catch (Exception Exc)
      {
        SrvComExceptionHandler.handleSrvComException (this, Exc);
      }
    }
  }

  /**
   * This method is called after the context menu "Rename" item was chosen. It
   * starts editing the name cell of the selected element.
   */
  private void Rename()
  {
    try
    {
      // Nothing happens while an edit is already running. A selected table row is edited directly
      // in the name column.
      int nSelectRow = Leafs.getSelectedRow();
      if (!Leafs.isEditing())
      {
        if (nSelectRow >= 0)
        {
          Leafs.editCellAt (nSelectRow, SECOND_COLUMN);
        }
        else
        {
          TreePath Path = ElementTree.getLeadSelectionPath();
          if (Path != null)
          {
            DefaultMutableTreeNode SelNodeObj = (DefaultMutableTreeNode) Path.getLastPathComponent();
            // A node selected in the tree is edited in the table: its parent is selected so the
            // table lists it with its siblings, and then its row is located.
            ElementTree.setSelectionPath (Path.getParentPath());

            int nSelectedChild = GetTableElementIndex (SelNodeObj);
            try
            {
              // If the node is not in the table, the index is -1 and this throws. The exception is
              // logged at debug level only, and editing is still attempted.
              Leafs.setRowSelectionInterval (nSelectedChild, nSelectedChild);
            }
            catch (RuntimeException Exc)
            {
              Logger.debug (Exc);
            }

            // The root node (level 0) never switches the editor on here.
            if (((FolderTable)Leafs).IsEditorEnabled() == false && SelNodeObj.getLevel() >= 1)
            {
              ((FolderTable)Leafs).SetEditorEnabled (true);
            }

            Rectangle cellRect = Leafs.getCellRect (nSelectedChild, SECOND_COLUMN, true);
            Leafs.scrollRectToVisible (cellRect);
            Leafs.editCellAt (nSelectedChild, SECOND_COLUMN);
          }
        }

        // The focus is requested after editCellAt so that typing goes straight into the name
        // editor.
        Editor.RequestFocus(); // Editor wants the focus
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
  }

  /**
   * If the delete button in the toolbar or the context menu is clicked
   * this method will deleted all selected elements in the file tree
   * and jump to the parent element.
   */
  private void Delete()
  {
    try
    {
      // The paths are captured before any deletion. Each DeleteElement moves the selection to its
      // parent and reports its own error, and the loop then continues with the next path.
      TreePath [] aPath = ElementTree.getSelectionPaths ();
      if (aPath != null && aPath.length > 0)
      {
        int nDeleteAnswer;
        if (aPath.length == 1)
        {
          DefaultMutableTreeNode FirstDeleteNode = (DefaultMutableTreeNode) aPath[0].getLastPathComponent ();
          Category DeleteFolder =(Category)FirstDeleteNode.getUserObject ();
          // Example: with szDeleteMsg "Do you really want to delete" and an item named Pump, the
          // text reads: Do you really want to delete "Pump" followed by szDeleteMsgAfterName.
          nDeleteAnswer = JOptionPane.showConfirmDialog (this, szDeleteMsg + " \"" + DeleteFolder.getName() + "\" " +  szDeleteMsgAfterName, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
        }
        else
        {
          // Example: three selected items give "Do you really want to delete this 3 elements?"
          // with the default texts.
          nDeleteAnswer = JOptionPane.showConfirmDialog (this, szDeleteManyMsg + " " + aPath.length + " " + szDeleteManyMsgAfterName , szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
        }

        if (nDeleteAnswer == JOptionPane.YES_OPTION)
        {
          for (int nPathIndex = 0; nPathIndex < aPath.length; nPathIndex ++)
          {
            DefaultMutableTreeNode DeleteNode = (DefaultMutableTreeNode) aPath[nPathIndex].getLastPathComponent ();
            DeleteElement (DeleteNode);
          }
        }
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
  }
  /**
   * This is a helper methode of <code>Delete()</code> method. It deletes
   * an element in the file tree component.
   *
   * @param  DeleteNode  The node that will be deleted.
   */
  private void DeleteElement (DefaultMutableTreeNode DeleteNode)
  {
    Category DeleteFolder = null;
    try
    {
      // remove selected element from the model & update database
      DeleteFolder = (Category) DeleteNode.getUserObject();

      boolean bReportItemDeleted = false;
      boolean bFolderItemDeleted = false;

      FolderServiceWrapper SrvWrap = new FolderServiceWrapper(bContainerUsed, Container, SessionInfo);

      // folder
      if (DeleteFolder.getType() == CategoryTypes.CATEGORY)
      {
        int nReturn = SrvWrap.DeleteFolder (DeleteFolder.getIdNumber());
        if (nReturn <= 0)
        {
          // Any result of zero or less is a failure. Its code becomes the exception message, and
          // the InterruptedException catch parses it back for CheckErrorCode.
          throw new InterruptedException (String.valueOf(nReturn));
        }
        bFolderItemDeleted = true;
      }
      // template
      else if (DeleteFolder.getType() == CategoryTypes.TEMPLATE)
      {
        // This preset code is what gets reported when the template is open in OpenReportManager,
        // because the server call is then skipped. Only the server's answer can replace it.
        int nReturn = ErrorCodes.DELETETEMPLATE_TEMPLATE_LOCKED;

        if (!OpenReportManager.GetInstance().IsTemplateOpen (new Integer (DeleteFolder.getIdNumber())))
        {
          nReturn = SrvWrap.DeleteTemplate (DeleteFolder.getIdNumber(), false);
          // template has dependencies, ask before deleting anyway
          if (nReturn == ErrorCodes.TEMPLATE_IN_USE ||
              nReturn == ErrorCodes.TEMPLATE_IN_USE2 ||
              nReturn == ErrorCodes.TEMPLATE_IN_USE3)
          {
            String szMessage = ErrorMessages.GetErrorMsg (nReturn, DeleteFolder.getName ());
            szMessage += "\n";
            szMessage += StandardTexts.GetText (StandardTexts.DELETE_MSG_BEFORENAME);
            szMessage += " ";
            szMessage += StandardTexts.GetText (StandardTexts.DELETE_MSG_AFTERNAME);

            int nDialogReturn = JOptionPane.showConfirmDialog (this, szMessage,
                                                               StandardTexts.GetText (StandardTexts.INFO),
                                                               JOptionPane.YES_NO_OPTION);
            // JOptionPane.OK_OPTION and YES_OPTION have the same value, so this test is true when
            // the user answers Yes. Only then is the delete repeated with the force flag set.
            if (nDialogReturn == JOptionPane.OK_OPTION)
            {
                nReturn = SrvWrap.DeleteTemplate (DeleteFolder.getIdNumber(), true);
            }
          }
        }

        // selected template have dependent reports and user
        // don't want to delete them
        if (nReturn <= 0)
        {
          // If the user declines, the code stays in the dependency set. The item is then kept
          // without an error message, and no deleted flag is set, so the node stays in the tree.
          if (nReturn != ErrorCodes.TEMPLATE_IN_USE &&
              nReturn != ErrorCodes.TEMPLATE_IN_USE2 &&
              nReturn != ErrorCodes.TEMPLATE_IN_USE3)
          {
            throw new InterruptedException (String.valueOf(nReturn));
          }
        }
        else
        {
          bReportItemDeleted = true;
        }
      }
      // sequence
      else if (DeleteFolder.getType() == CategoryTypes.SEQUENCE)
      {
        // Preset code reported when the sequence is open, because the server call is then skipped.
        int nReturn = ErrorCodes.DELETESEQUENCE_SEQUENCE_LOCKED;

        if (!OpenReportManager.GetInstance().IsSequenceOpen (new Integer (DeleteFolder.getIdNumber())))
        {
          nReturn = SrvWrap.DeleteSequence (DeleteFolder.getIdNumber(), false);
          // sequence has dependent reports, ask before deleting anyway
          if (nReturn == ErrorCodes.SEQUENCE_IN_USE)
          {
            String szMessage = ErrorMessages.GetErrorMsg (nReturn, DeleteFolder.getName ());
            szMessage += "\n";
            szMessage += StandardTexts.GetText (StandardTexts.DELETE_MSG_BEFORENAME);
            szMessage += " ";
            szMessage += StandardTexts.GetText (StandardTexts.DELETE_MSG_AFTERNAME);

            int nDialogReturn = JOptionPane.showConfirmDialog (this, szMessage,
                                                               StandardTexts.GetText (StandardTexts.INFO),
                                                               JOptionPane.YES_NO_OPTION);
            if (nDialogReturn == JOptionPane.OK_OPTION)
            {
              nReturn = SrvWrap.DeleteSequence (DeleteFolder.getIdNumber(), true);
            }
          }
        }

        // selected sequence have dependent reports and user
        // don't want to delete them
        if (nReturn <= 0)
        {
          // Only -14004 left in place after the user declines is silently accepted; other codes
          // are reported.
          if (nReturn != ErrorCodes.SEQUENCE_IN_USE)
          {
            throw new InterruptedException (String.valueOf(nReturn));
          }
        }
        else
        {
          bReportItemDeleted = true;
        }
      }
      // report, PDF report or live document
      else if (DeleteFolder.getType() == CategoryTypes.REPORT ||
               DeleteFolder.getType() == CategoryTypes.PDF_REPORT ||
               DeleteFolder.getType() == CategoryTypes.LIVE_DOCUMENT)
      {
        // Preset code reported when the report is open, because the server call is then skipped.
        int nReturn = ErrorCodes.DELETEREPORT_REPORT_LOCKED;

        // Open reports are looked up by their id as a String, while templates and sequences are
        // looked up by Integer.
        if (!OpenReportManager.GetInstance().OpenReportContainsKey ("" + DeleteFolder.getIdNumber()))
        {
          nReturn = SrvWrap.DeleteReport (DeleteFolder, false);
          // report has dependencies, ask before deleting anyway
          if (nReturn == ErrorCodes.REPORT_IN_USE)
          {
            String szMessage = ErrorMessages.GetErrorMsg (nReturn, DeleteFolder.getName ());
            szMessage += "\n";
            szMessage += StandardTexts.GetText (StandardTexts.DELETE_MSG_BEFORENAME);
            szMessage += " ";
            szMessage += StandardTexts.GetText (StandardTexts.DELETE_MSG_AFTERNAME);

            int nDialogReturn = JOptionPane.showConfirmDialog (this, szMessage,
                                                               StandardTexts.GetText (StandardTexts.INFO),
                                                               JOptionPane.YES_NO_OPTION);
            if (nDialogReturn == JOptionPane.OK_OPTION)
            {
              nReturn = SrvWrap.DeleteReport (DeleteFolder, true);
            }
          }
        }

        // selected report have dependencies and user
        // don't want to delete them
        if (nReturn <= 0)
        {
          // Only -18002 left in place after the user declines is silently accepted; other codes
          // are reported.
          if (nReturn != ErrorCodes.REPORT_IN_USE)
          {
            throw new InterruptedException (String.valueOf(nReturn));
          }
        }
        else
        {
          bReportItemDeleted = true;
        }
      }

      // report item delete operation was successful
      if (bReportItemDeleted)
      {
        // update saved model
        OMTTreeProvider.RemoveReportItem (OMTTreeProvider.GetRootNode(), DeleteFolder);
        // Only report item deletions set the modified flag and update the shared OMTTreeProvider
        // tree. Deleting a folder does neither.
        bReportItemModified = true;
      }

      // remove the node in the chooser tree if we deleted a report item or a folder
      if (bFolderItemDeleted || bReportItemDeleted)
      {
        // update data model
        DefaultTreeModel DefaultModelObj = (DefaultTreeModel) ElementTree.getModel();
        // The folder data is updated from the root category down, located by id and type.
        DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode) DefaultModelObj.getRoot();
        Category RootFolder = (Category) RootNode.getUserObject();
        FolderWrapper FolWrap = new FolderWrapper (RootFolder);
        FolWrap.RemoveFolder (DeleteFolder.getIdNumber(), DeleteFolder.getType());

        // remove node model
        TreeNode ParentNode = DeleteNode.getParent();
        // The parent is read before this call because removal detaches the node. The removal fires
        // treeNodesRemoved on this listener, which also ends any pending cut or copy.
        TreeModel.removeNodeFromParent (DeleteNode);

        // set selection to parent node
        TreeNode [] aParentPath = TreeModel.getPathToRoot (ParentNode);
        // The selection is cleared first so that the next call always fires a selection event,
        // even if the parent was already selected. That event runs valueChanged, which refills the
        // list and recomputes the toolbar rights.
        ElementTree.setSelectionPath (null);
        ElementTree.setSelectionPath (new TreePath (aParentPath));
      }
    }
    catch (InterruptedException Exc)
    {
      // Other category types match no branch above. They are neither sent to the service nor
      // removed from the tree.
      SrvComExceptionHandler.CheckErrorCode (this, Integer.valueOf (Exc.getMessage()).intValue(), szWhileDeletion + " \"" +  DeleteFolder.getName() + "\"");
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
    catch (Exception Exc)
    {
      SrvComExceptionHandler.handleSrvComException (this, Exc);
    }
  }

  /**
   * This method is called after the context menu "cut" item was
   * chosen. It prepares only the cut and paste action with
   * the selected nodes in the tree.
   */
  private void Cut()
  {
    try
    {
      // Cut only marks the nodes; nothing moves until Paste. Unlike Copy, the paste button is not
      // evaluated here but on the next selection change.
      TreePath [] aPath = ElementTree.getSelectionPaths();
      if (aPath != null && aPath.length > 0)
      {
        aCutAndPasteNode =  new DefaultMutableTreeNode [aPath.length];
        for (int nPathIndex = 0; nPathIndex < aPath.length; nPathIndex ++)
        {
          DefaultMutableTreeNode CutNodeObj = (DefaultMutableTreeNode) aPath[nPathIndex].getLastPathComponent();
          aCutAndPasteNode[nPathIndex] = CutNodeObj;
        }
        CutAndPasteMode (true);
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
  }

  /**
   * This method is called after the context menu "Copy" item was
   * chosen. It prepares only the copy and paste action with
   * the selected nodes in the category tree.
   */
  private void Copy()
  {
    try
    {
      TreePath [] aPath = ElementTree.getSelectionPaths();
      if (aPath != null && aPath.length > 0)
      {
        aCutAndPasteNode =  new DefaultMutableTreeNode [aPath.length];
        for (int nPathIndex = 0; nPathIndex < aPath.length; nPathIndex ++)
        {
          DefaultMutableTreeNode CutNodeObj = (DefaultMutableTreeNode) aPath[nPathIndex].getLastPathComponent();
          aCutAndPasteNode[nPathIndex] = CutNodeObj;
        }
        CopyAndPasteMode (true);
        // Copy checks right away whether the current selection can receive the marked nodes.
        EditPasteEnabled (ElementTree.getSelectionPath());
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
  }

  /**
   * This method is called after the context menu paste item is
   * chosen. It moves or copies the marked nodes into the selected
   * folder, or into the parent folder if a report item is selected.
   */
  private void Paste()
  {
    try
    {
      // The paste target is the lead selection. A report item leaf stands for its parent folder.
      TreePath Path = ElementTree.getLeadSelectionPath ();
      if (Path != null && aCutAndPasteNode != null && aCutAndPasteNode.length > 0)
      {
        DefaultMutableTreeNode NewLocNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
        Category SelectFolder = (Category) NewLocNode.getUserObject();

        // report items: reports, live documents, PDF reports, templates and sequences
        boolean bReportItem = (SelectFolder.getType () == CategoryTypes.REPORT);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.LIVE_DOCUMENT);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.PDF_REPORT);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.TEMPLATE);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.SEQUENCE);

        if (NewLocNode.isLeaf() && bReportItem)
        {
          NewLocNode = (DefaultMutableTreeNode)NewLocNode.getParent();
        }

        if (bCutAndPasteMode)
        {
          (FolderTree.class.cast (ElementTree)).CutAndPaste (aCutAndPasteNode, NewLocNode);
          CutAndPasteMode (false);
        }
        else if (bCopyAndPasteMode)
        {
          (FolderTree.class.cast (ElementTree)).CopyAndPaste (aCutAndPasteNode, NewLocNode);
          CopyAndPasteMode (false);
        }
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
  }

  /**
   * Turning a mode on keeps aCutAndPasteNode, which the caller filled just before. Turning either
   * mode off clears the marked nodes and the paste button, even if the other mode was the active
   * one.
   */
  private void CutAndPasteMode (boolean bMode)
  {
    if (bMode)
    {
      bCutAndPasteMode = true;
      bCopyAndPasteMode = false;
    }
    else
    {
      bCutAndPasteMode = false;
      Toolbar.EnablePasteButton (false);
      aCutAndPasteNode = null;
    }
  }

  private void CopyAndPasteMode (boolean bMode)
  {
    if (bMode)
    {
      bCopyAndPasteMode = true;
      bCutAndPasteMode = false;
    }
    else
    {
      bCopyAndPasteMode = false;
      Toolbar.EnablePasteButton (false);
      aCutAndPasteNode = null;
    }
  }

  /**
   * Change the edit buttons if another category was selected.
   *
   * @param aPath  The paths of selected record formular
   *               categories in the folder tree.
   */
  private void EditRights (TreePath [] aPath)
  {
    // Everything is disabled first. The type of the first selected path then decides what gets
    // enabled.
    try
    {
      // default: nothing is allowed
      Toolbar.EnableRenameButton (false);
      Toolbar.EnableCutButton (false);
      Toolbar.EnableCopyButton (false);
      Toolbar.EnablePasteButton (false);
      Toolbar.EnableDeleteButton (false);
      Toolbar.EnableNewFolderButton (false);

      (FolderTable.class.cast (Leafs)).SetEditorEnabled (false);
      (FolderTable.class.cast (Leafs)).SetDragEnabled (false);
      (FolderTree.class.cast (ElementTree)).SetDragEnabled (false);

      if (aPath != null && aPath.length > 0 && aPath[0] != null)
      {
        DefaultMutableTreeNode SelectNode = (DefaultMutableTreeNode) aPath[0].getLastPathComponent ();
        Category SelectFolder = (Category) SelectNode.getUserObject ();

        // get user information
        int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
        boolean bIsOwner = (nUserId == SelectFolder.getOwnerId ());

        // folder
        if (SelectFolder.getType() == CategoryTypes.CATEGORY)
        {
          // Boolean.getBoolean is true only if the named system property holds "true" (any case).
          // Level 0 is the root folder, which cannot be edited, deleted or copied, although a new
          // folder may still be created below it.
          if (Boolean.getBoolean ("omt.privilege.edit_category") && SelectFolder.getLevel() > 0)
          {
            // drag and drop is allowed
            (FolderTable.class.cast (Leafs)).SetDragEnabled (true);
            (FolderTree.class.cast (ElementTree)).SetDragEnabled (true);
            Toolbar.EnableCutButton (CheckRights (SelectFolder, true));

            // only enable renaming if instant recursion button is NOT pressed
            if(!Toolbar.IsRecursionButtonSelected())
            {
              Toolbar.EnableRenameButton (true);
            }

            (FolderTable.class.cast (Leafs)).SetEditorEnabled (true);
          }

          if (Boolean.getBoolean ("omt.privilege.delete_category") && SelectFolder.getLevel() > 0)
          {
            Toolbar.EnableDeleteButton (true);
          }

          if (Boolean.getBoolean ("omt.privilege.create_category") && SelectFolder.getLevel() > 0)
          {
            // allow copy only if the user is able to create all contained report items
            Toolbar.EnableCopyButton (CheckRights (SelectFolder, false));
          }

          if (Boolean.getBoolean ("omt.privilege.create_category"))
          {
            Toolbar.EnableNewFolderButton (true);
          }
        }
        // template
        else if (SelectFolder.getType() == CategoryTypes.TEMPLATE)
        {
          // owner or user privilege required
          if (bIsOwner || Boolean.getBoolean ("omt.privilege.tem_move"))
          {
            // drag and drop is allowed and templates can be moved in the tree
            (FolderTable.class.cast (Leafs)).SetDragEnabled (true);
            (FolderTree.class.cast (ElementTree)).SetDragEnabled (true);
            // Move, rename and delete require right bit 2; copy requires bit 4.
            Toolbar.EnableCutButton (CheckRights (SelectFolder, 2));

            Toolbar.EnableRenameButton (CheckRights (SelectFolder, 2));
            (FolderTable.class.cast (Leafs)).SetEditorEnabled (true);
          }
          if (bIsOwner || Boolean.getBoolean ("omt.privilege.delete_template"))
          {
            Toolbar.EnableDeleteButton (CheckRights (SelectFolder, 2));
          }

          if (Boolean.getBoolean ("omt.privilege.create_template"))
          {
            Toolbar.EnableCopyButton (CheckRights (SelectFolder, 4));
          }
        }
        // sequence
        else if (SelectFolder.getType() == CategoryTypes.SEQUENCE)
        {
          if (bIsOwner || Boolean.getBoolean ("omt.privilege.seq_move"))
          {
            // drag and drop is allowed and sequences can be moved in the tree
            (FolderTable.class.cast (Leafs)).SetDragEnabled (true);
            (FolderTree.class.cast (ElementTree)).SetDragEnabled (true);
            Toolbar.EnableCutButton (CheckRights (SelectFolder, 2));

            Toolbar.EnableRenameButton (CheckRights (SelectFolder, 2));
            (FolderTable.class.cast (Leafs)).SetEditorEnabled (true);
          }
          if (bIsOwner || Boolean.getBoolean ("omt.privilege.delete_sequence"))
          {
            Toolbar.EnableDeleteButton (CheckRights (SelectFolder, 2));
          }

          if (Boolean.getBoolean ("omt.privilege.create_sequence"))
          {
            Toolbar.EnableCopyButton (CheckRights (SelectFolder, 4));
          }
        }
        // report, PDF report or live document
        else if (SelectFolder.getType() == CategoryTypes.REPORT  ||
                 SelectFolder.getType() == CategoryTypes.PDF_REPORT   ||
                 SelectFolder.getType() == CategoryTypes.LIVE_DOCUMENT)
        {
          if (bIsOwner || Boolean.getBoolean ("omt.privilege.edit_report"))
          {
            // drag and drop is allowed and reports can be moved in the tree
            (FolderTable.class.cast (Leafs)).SetDragEnabled (true);
            (FolderTree.class.cast (ElementTree)).SetDragEnabled (true);
            Toolbar.EnableCutButton (CheckRights (SelectFolder, 2));

            Toolbar.EnableRenameButton (CheckRights (SelectFolder, 2));
            (FolderTable.class.cast (Leafs)).SetEditorEnabled (true);
          }
          if (bIsOwner || Boolean.getBoolean ("omt.privilege.delete_report"))
          {
            Toolbar.EnableDeleteButton (CheckRights (SelectFolder, 2));
          }

          if (Boolean.getBoolean ("omt.privilege.create_report"))
          {
            Toolbar.EnableCopyButton (CheckRights (SelectFolder, 4));
          }
        }

        // paste button if select path was changed
        EditPasteEnabled (aPath[0]);

        if (Leafs instanceof FolderTable)
        {
          FolderTable Tmp = (FolderTable) Leafs;
          // Whether the table cells can be edited follows the rename button, so in-place editing
          // is offered exactly when renaming is.
          if (Toolbar.IsRenameButtonEnabled ())
          {
            Tmp.setCellEditable (true);
          }
          else
          {
            Tmp.setCellEditable (false);
          }
        }

        // With several paths selected, rename and new folder are off. Delete and cut start as true
        // and are recomputed only for items the user does not own.
        if (aPath.length > 1)
        {
          Toolbar.EnableRenameButton (false);
          (FolderTable.class.cast (Leafs)).SetEditorEnabled (false);

          Toolbar.EnableNewFolderButton (false);

          boolean bDelete = true;
          boolean bCut = true;
          for(int nPath = 0; nPath < aPath.length; nPath ++)
          {
            DefaultMutableTreeNode MultiSelectNode = (DefaultMutableTreeNode) aPath[nPath].getLastPathComponent ();
            Category Selected = (Category) MultiSelectNode.getUserObject ();

            // For a non-owned report item, both flags are recomputed from that item alone. The
            // loop stops as soon as bDelete is false, so later items are not examined. A non-owned
            // root folder (type 5, level 0) always blocks delete.
            if (nUserId != Selected.getOwnerId())
            {
              if (Selected.getType() == CategoryTypes.CATEGORY && Selected.getLevel() == 0)
              {
                bDelete = false;
              }
              else if (Selected.getType() == CategoryTypes.CATEGORY)
              {
                 if (!Boolean.getBoolean ("omt.privilege.delete_category"))
                 {
                   bDelete = false;
                 }
              }
              else if (Selected.getType() == CategoryTypes.TEMPLATE)
              {
                bDelete = CheckRights (Selected, 2);
                bCut = bDelete;
                if (bDelete && !Boolean.getBoolean ("omt.privilege.delete_template"))
                {
                  bDelete = false;
                }
                if (bCut && !Boolean.getBoolean ("omt.privilege.tem_move"))
                {
                  bCut = false;
                }
              }
              else if (Selected.getType() == CategoryTypes.SEQUENCE)
              {
                bDelete = CheckRights (Selected, 2);
                bCut = bDelete;
                if (bDelete && !Boolean.getBoolean ("omt.privilege.delete_sequence"))
                {
                  bDelete = false;
                }
                if (bCut && !Boolean.getBoolean ("omt.privilege.seq_move"))
                {
                  bCut = false;
                }
              }
              else if (Selected.getType() == CategoryTypes.REPORT   ||
                       Selected.getType() == CategoryTypes.PDF_REPORT    ||
                       Selected.getType() == CategoryTypes.LIVE_DOCUMENT)
              {
                bDelete = CheckRights (Selected, 2);
                bCut = bDelete;
                if (bDelete && !Boolean.getBoolean ("omt.privilege.delete_report"))
                {
                  bDelete = false;
                }
                if (bCut && !Boolean.getBoolean ("omt.privilege.edit_report"))
                {
                  bCut = false;
                }
              }
              
              if (!bDelete)
              {
                break;
              }
            }
          }

          Toolbar.EnableDeleteButton (bDelete);
          Toolbar.EnableCutButton (bCut);
        }
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
  }

  /**
   * Every bit in nRequiredRights must be set. With rights 6, a request for 2 gives 6 & 2 = 2 and
   * passes; with rights 4 it gives 0 and fails. A request for 0 always passes.
   */
  private boolean CheckRights (Category Select, int nRequiredRights)
  {
    // right is a bitmask and we have a right for getting this
    // selected category if required right flags are set

    return (Select.getRights() & nRequiredRights) == nRequiredRights;
  }

  private void EditPasteEnabled (TreePath Path)
  {
    try
    {
      // The button is only updated while a cut or copy is pending. Otherwise it keeps the disabled
      // state that EditRights set.
      if (Path != null && (bCutAndPasteMode || bCopyAndPasteMode) && aCutAndPasteNode != null && aCutAndPasteNode.length > 0)
      {
        DefaultMutableTreeNode SelectNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
        Category SelectFolder = (Category) SelectNode.getUserObject();
        
        // report items: reports, live documents, PDF reports, templates and sequences
        boolean bReportItem = (SelectFolder.getType () == CategoryTypes.REPORT);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.LIVE_DOCUMENT);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.PDF_REPORT);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.TEMPLATE);
        bReportItem |= (SelectFolder.getType () == CategoryTypes.SEQUENCE);

        if (SelectNode.isLeaf() && bReportItem)
        {
          DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode)SelectNode.getParent();
          SelectFolder = (Category)ParentNode.getUserObject();
        }

        FolderWrapper FolWrap = new FolderWrapper(SelectFolder);
        boolean bPaste = true;
        // Paste is allowed only if every marked node passes TestChild for the target folder. The
        // copy flag is passed along so copy and move can be judged differently.
        for (int nNodes = 0; nNodes < aCutAndPasteNode.length; nNodes ++)
        {
          Category PasteFolder = (Category) aCutAndPasteNode[nNodes].getUserObject();
          if (!FolWrap.TestChild (PasteFolder, bCopyAndPasteMode))
          {
            bPaste = false;
          }
        }

        Toolbar.EnablePasteButton (bPaste);
      }
    }
    catch (RuntimeException Exc)
    {
      Logger.error (getClass().getName(), Exc);
    }
  }

  /**
   * This method sort the file table.
   *
   * @param nColumn  The column order must be 0, 1, 2, 3 or 4.
   */
  private void SortByColumn (int nColumn)
  {
    // set the status of flag ( 0 == descending; 1 == ascending), that
    // indicates get the sortorder status from the header renderer.
    boolean bIsAscent = (HeadRenderer.GetState (nColumn) == 1);

    // set the compare criterion to be sorted column
    MyComparator.SetCompareCriterion (nColumn);

    // set the compare algorithm (descending or ascending)
    MyComparator.SetCompareOrder (bIsAscent);

    // A null or empty list is left untouched. Arrays.sort on objects is stable, so rows that
    // compare equal keep their previous relative order.
    Object[] aElements = Leafs.GetElements();

    // sort the array model with selected comparator if array is not empty
    // set element to table model again after array was sorted
    if (aElements != null && aElements.length > 0)
    {
      Arrays.sort (aElements, MyComparator);
      Leafs.SetElements (aElements);
    }
  }

  /**
   * This method publishes a change notify if any report
   * item is renamed or deleted.
   */
  private void PublishReportItemChanged()
  {
    // Nothing is sent unless a name edit finished or a report item was deleted.
    if (bReportItemModified)
    {
      // notify the listeners that a report or folder was changed
      ReportObjectChangeEvent RCCEvt = new ReportObjectChangeEvent (this, 1, null);
      PublisherInstance.Publish (RCCEvt);
    }
  }

  /**
   * Checks the role and the item's own right bits for the move case (bMove) or the copy case, then
   * recurses into all children. Folders and types other than 0, 1 and 2 pass on their own, so only
   * their contents decide. Null or childless input yields true. Example: a folder holding one
   * template without right bit 2 cannot be cut, even with omt.privilege.tem_move set.
   */
  private boolean CheckRights (Category Root, boolean bMove)
  {
    boolean bOk = true;
    if (Root != null)
    {
      switch (Root.getType())
      {
        case CategoryTypes.TEMPLATE:    // template
          // check roles
          if (bMove)
          {
            bOk = Boolean.getBoolean ("omt.privilege.tem_move");
            if (bOk)
            {
              bOk = CheckRights (Root, 2);
            }
          }
          else
          {
            bOk = Boolean.getBoolean ("omt.privilege.create_template");
            if (bOk)
            {
              bOk = CheckRights (Root, 4);
            }
          }
          break;
        case CategoryTypes.SEQUENCE:    // sequence
          // check roles
          if (bMove)
          {
            bOk = Boolean.getBoolean ("omt.privilege.seq_move");
            if (bOk)
            {
              bOk = CheckRights (Root, 2);
            }
          }
          else
          {
            bOk = Boolean.getBoolean ("omt.privilege.create_sequence");
            if (bOk)
            {
              bOk = CheckRights (Root, 4);
            }
          }
          break;
        case CategoryTypes.REPORT:    // report
          // check roles
          if (bMove)
          {
            bOk = Boolean.getBoolean ("omt.privilege.edit_report");
            if (bOk)
            {
              bOk = CheckRights (Root, 2);
            }
          }
          else
          {
            bOk = Boolean.getBoolean ("omt.privilege.create_report");
            if (bOk)
            {
              bOk = CheckRights (Root, 4);
            }
          }
          break;
        default:
          break;
      }

      // now check rights of child elements
      AbstractCategory [] Childs = Root.getChildren();
      // The check stops at the first child that fails.
      if (bOk && Childs != null)
      {
        for (int nPath = 0; nPath < Childs.length; nPath++)
        {
          bOk = CheckRights ((Category) Childs[nPath], bMove);
          if (!bOk)
          {
            break;
          }
        }
      }
    }

    return bOk;
  }
}
