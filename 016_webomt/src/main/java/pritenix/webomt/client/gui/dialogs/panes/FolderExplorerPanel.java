package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.MatrixIcon;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.dialogs.view.FolderTable;
import pritenix.webomt.client.gui.dialogs.view.FolderTree;
import pritenix.webomt.data.category.CategoryTypes;

/**
*
* This class is the main panel of the category and folder panel.
* It contains the tool bar and the table and tree component. It handles connection between
* table and tree, so that the right folder is selected in the tree if someone clicks on
* an element of the table and vice versa. <br>
* The tool bar contains the buttons to expand or collapse the tree structure and some buttons
* to filter display of an additional file types (templates, reports and sequences).
*/
public class FolderExplorerPanel
   extends JPanel
   implements LocaleListener, ActionListener, TreeSelectionListener, ListSelectionListener, ResourceLocations, MouseListener
{
  /**
  * Constructor of the panel. It has to be supplied with a tree and table. The tree and
  * table have to be initialized.
  * @param FolTree   Tree for display of categories
  * @param FolTable  Table for display of folder elements
  */
  public FolderExplorerPanel(FolderTree FolTree, FolderTable FolTable)
  {
    Init(FolTree, FolTable);
  }

 /**
  * Method of interface java.awt.event.ActionListener
  * to handle button press events.  It decides upon the source of the event and
  * executes the needed code for the executed action command.
  * @param Evt   Event to handle
  */
  public void actionPerformed(ActionEvent Evt)
  {
    TreePath SelectedPath;
    String szCommand = Evt.getActionCommand();
    if(szCommand.equals(AC_COLLAPSE))
    {
       // Collapsing a path that contains the selection can change the tree selection. The listener
       // is removed so that change does not rebuild the table, and it is added again afterwards.
       if(FolTree != null)
       {
         //Remove tree selection listener to avoid syncron events
         FolTree.removeTreeSelectionListener(this);
         SelectedPath = FolTree.getSelectionPath();
         // With no selection, the whole tree from the root is collapsed.
         if(SelectedPath == null)
         {
            TreeNode Root = (TreeNode)FolTree.getModel().getRoot();
            SelectedPath = new TreePath(Root);
         }
         CollapseSelectedPath(SelectedPath);
         //Set listener , enable correct syncron update between table and tree
         FolTree.addTreeSelectionListener(this);
       }
    }
    else if(szCommand.equals(AC_EXPAND))
    {
       if(FolTree != null)
       {
         //Remove tree selection listener to avoid syncron events
         FolTree.removeTreeSelectionListener(this);
         SelectedPath = FolTree.getSelectionPath();
         // With no selection, the whole tree from the root is expanded.
         if(SelectedPath == null)
         {
             TreeNode Root = (TreeNode)FolTree.getModel().getRoot();
             SelectedPath = new TreePath(Root);
         }
         ExpandSelectedPath(SelectedPath);
         //Set listener , enable correct syncron update between table and tree
         FolTree.addTreeSelectionListener(this);
       }
    }
    else if(szCommand.equals(AC_SHOW_TEMPLATE))
    {
      DefaultMutableTreeNode SelectedNode = null;
      if(FolTree != null)
      {
        SelectedNode = (DefaultMutableTreeNode)FolTree.getLastSelectedPathComponent();
        boolean bIsShown = ShowTemplateButton.isSelected();
        FolTree.UpdateFilter(CategoryTypes.TEMPLATE, bIsShown);
        // After the filter change the old selection is found again by its Category id rather than
        // by node. If the id is no longer in the tree, the root is selected.
        if(SelectedNode != null && SelectedNode.getUserObject() instanceof Category)
        {
          int nIdNumber = ((Category)SelectedNode.getUserObject()).getIdNumber();
          SetTreeNodeSelected(nIdNumber);
        }
      }
    }
    else if ( Evt.getActionCommand().equals(AC_SHOW_STD_TEMPLATE) )
    {
      DefaultMutableTreeNode SelNode = null;
      if ( FolTree != null )
      {
        SelNode = (DefaultMutableTreeNode) FolTree.getLastSelectedPathComponent();
        boolean bIsShown = ShowStdTemplateButton.isSelected();
        // Unlike the other filter buttons, this one calls the three-argument UpdateFilter.
        FolTree.UpdateFilter(CategoryTypes.TEMPLATE, 7, bIsShown);
        if ( SelNode != null && ( SelNode.getUserObject() instanceof Category ) )
        {
          int nIdNumber = ((Category)SelNode.getUserObject()).getIdNumber();
          SetTreeNodeSelected(nIdNumber);
        }
      }
    }
    else if(szCommand.equals(AC_SHOW_SEQUENCE))
    {
      DefaultMutableTreeNode SelectedNode = null;
      if(FolTree != null)
      {
        SelectedNode = (DefaultMutableTreeNode)FolTree.getLastSelectedPathComponent();
        boolean bIsShown = ShowSeqeunceButton.isSelected();
        FolTree.UpdateFilter(CategoryTypes.SEQUENCE, bIsShown);
        if(SelectedNode != null && SelectedNode.getUserObject() instanceof Category)
        {
          int nIdNumber = ((Category)SelectedNode.getUserObject()).getIdNumber();
          SetTreeNodeSelected(nIdNumber);
        }
      }
    }
    else if(szCommand.equals(AC_SHOW_REPORT))
    {
      DefaultMutableTreeNode SelectedNode = null;
      if(FolTree != null)
      {
        SelectedNode = (DefaultMutableTreeNode)FolTree.getLastSelectedPathComponent();
        boolean bIsShown = ShowReportButton.isSelected();
        FolTree.UpdateFilter(CategoryTypes.REPORT, bIsShown);
        if(SelectedNode != null && SelectedNode.getUserObject() instanceof Category)
        {
          int nIdNumber = ((Category)SelectedNode.getUserObject()).getIdNumber();
          SetTreeNodeSelected(nIdNumber);
        }
      }
    }
    else if(szCommand.equals(AC_SHOW_LIVE_DOCUMENT))
    {
      DefaultMutableTreeNode SelectedNode = null;
      if(FolTree != null)
      {
        SelectedNode = (DefaultMutableTreeNode)FolTree.getLastSelectedPathComponent();
        boolean bIsShown = ShowLiveDocumentButton.isSelected();
        FolTree.UpdateFilter(CategoryTypes.LIVE_DOCUMENT, bIsShown);
        if(SelectedNode != null && SelectedNode.getUserObject() instanceof Category)
        {
          int nIdNumber = ((Category)SelectedNode.getUserObject()).getIdNumber();
          SetTreeNodeSelected(nIdNumber);
        }
      }
    }
    else if(szCommand.equals(AC_SHOW_PDF_REP))
    {
      DefaultMutableTreeNode SelectedNode = null;
      if(FolTree != null)
      {
        SelectedNode = (DefaultMutableTreeNode)FolTree.getLastSelectedPathComponent();
        boolean bIsShown = ShowPDFReportButton.isSelected();
        FolTree.UpdateFilter(CategoryTypes.PDF_REPORT, bIsShown);
        if(SelectedNode != null && SelectedNode.getUserObject() instanceof Category)
        {
          int nIdNumber = ((Category)SelectedNode.getUserObject()).getIdNumber();
          SetTreeNodeSelected(nIdNumber);
        }
      }
    }
    // Reached after every command, including unknown ones, so keyboard focus always returns to the
    // table.
    FolTable.requestFocus();
  }

 /**
  * Method of interface javax.swing.event.TreeSelectionListener
  * to handle tree select events. It is needed to ensure a correct cooperation between
  * tree and table. A completly new selected path in the tree will cause an new insert
  * to the table. The child nodes of the selected node are connected to the table.
  * If only a leaf was selected, the table will show the children of its parent and
  * the leaf will be selected in the table.
  * @param TreeEvt   Event to handle
  */
  public void valueChanged(TreeSelectionEvent TreeEvt)
  {
    // Set while a tree selection is processed. Filling and selecting rows in the table fires the
    // table listener, which sees this flag and leaves the tree alone instead of echoing the
    // selection back.
    bTreeSelectionMode = true;
    TreePath Path = TreeEvt.getNewLeadSelectionPath();
    // Skips the work when the tree selection was set by the table listener itself. Otherwise the
    // table would be cleared and refilled while the user is selecting rows in it.
    if(!bTableSelectionMode)
    {
      //Return from multiple selection to single selection
      if(FolTree.getSelectionModel().getSelectionMode() == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION)
      {
        // A table selection of several rows switched the tree to discontiguous mode. The next
        // selection made in the tree switches it back and reselects only the new lead path.
        FolTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        FolTree.setSelectionPath(Path);
        FolTable.requestFocus();
      }
      ProcessTreeEvent(Path);
    }
    bTreeSelectionMode = false;
    FolTable.requestFocus();
  }

 /**
  * Method of interface javax.swing.event.ListSelectionListener
  * to handle table selection events in order to handle a correct cooperation between
  * tree and table. If someone selects elements in the list, the lowest node with
  * these elements as leafs will be fold open in the tree and the selected elements
  * are marked as selected nodes.
  * @param Evt   Event to handle
  */
  public void valueChanged(ListSelectionEvent Evt)
  {
    // Set while a table selection is mirrored into the tree. The tree listener ignores the
    // selection events fired by setSelectionPaths, so the table is not cleared under the user.
    bTableSelectionMode = true;
    DefaultTreeModel TempTreeModel;
    try
    {
      if(!bTreeSelectionMode)
      {
         // The table rows hold the tree nodes themselves, so each one can be turned into a tree
         // path directly.
         Object aSelectedNode[] = FolTable.GetSelectedElements();
         TempTreeModel = (DefaultTreeModel)FolTree.getModel();
         TreePath aPath[] = new TreePath[aSelectedNode.length];
         for(int nCount = 0; nCount < aSelectedNode.length; nCount++)
         {
            aPath[nCount] = new TreePath(TempTreeModel.getPathToRoot((DefaultMutableTreeNode)aSelectedNode[nCount]));
         }
         // In single selection mode setSelectionPaths would keep only one path. More than one
         // selected row needs discontiguous mode, which stays on until the next selection in the
         // tree.
         if(aPath.length > 1)
         {
            FolTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
         }
         FolTree.setSelectionPaths(aPath);
      }
    }catch(RuntimeException Exc){Logger.error(getClass().getName(),Exc);}
    // RuntimeExceptions are caught above, so the flag is reset even when building the paths fails.
    bTableSelectionMode = false;
  }

  public void mouseClicked(MouseEvent Evt)
  {
  }

  public void mouseEntered(MouseEvent Evt)
  {
  }

  public void mouseExited(MouseEvent Evt)
  {
  }

  public void mousePressed(MouseEvent Evt)
  {
  }

 /**
  * Method of interface java.awt.event.MouseListener which handles mouse clicks on the
  * several GUI components of the class. It handles the double click on an
  * element of the table. Double click on a folder node will cause the tree to
  * open (expand) the selected folder and the table to show the children of the folder.
  * A double click on a file only expands its path in the tree.
  * @param Evt   Event to handle
  */
  public void mouseReleased(MouseEvent Evt)
  {
    // Only an exact double click on the table counts; a single or triple click is ignored here.
    if(Evt.getClickCount() == 2 && Evt.getSource() == FolTable)
    {
      //Someone make a double click on the table: User wants to expand a folder
      DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode)FolTable.GetSelectedElement();
      if(SelectedNode != null)
      {
        //Expand the path of the selected node in the tree
        DefaultTreeModel TempTreeModel = (DefaultTreeModel)FolTree.getModel();
        TreeNode[] PathToRoot = TempTreeModel.getPathToRoot(SelectedNode);
        TreePath NewPath = new TreePath(PathToRoot);
        FolTree.expandPath(NewPath);
        // The user object is cast without a check and must be a Category.
        Category Selected = (Category)SelectedNode.getUserObject();
        // The same item types as in ProcessTreeEvent. An item only gets its path expanded, while a
        // folder also replaces the table contents with its children.
        boolean bReportItem = Selected.getType() == CategoryTypes.REPORT;
        bReportItem |= Selected.getType() == CategoryTypes.PDF_REPORT;
        bReportItem |= Selected.getType() == CategoryTypes.TEMPLATE;
        bReportItem |= Selected.getType() == CategoryTypes.SEQUENCE;
        bReportItem |= Selected.getType() == CategoryTypes.LIVE_DOCUMENT;
        if(!bReportItem)
        {
           //Clear table and write all folder children to the table
           FolTable.ClearTable();
           AddItemChildrenToTable(SelectedNode);
           //Set tree selection to the folder that is selected in the table
           FolTree.setSelectionPath(new TreePath(PathToRoot));
        }
      }
    }
  }

  /** Returns the reference of the folder table in the panel. */
  public FolderTable GetFolTable(){return FolTable;}

  /** Returns the reference of the folder tree in the panel. */
  public FolderTree GetFolTree(){return FolTree;}

  /** Returns the label component for the header of the tree area. */
  public JLabel GetTreeHeaderLabel(){return TreeHeader;}

  /** Returns the button component to expand the tree */
  public JButton GetExpandTreeButton(){return ExpandTreeButton;}

  /** Returns the button component to collapse the tree */
  public JButton GetCollapseTreeButton(){return CollapseTreeButton;}

  /**
  * Method of interface pritenix.tools.language2.LocaleListener
  * to handle changes in the locale.
  * Internal language has to be changed too.
  * @param NewLocale   New locale
  */
  public void LocaleHasChanged(Locale NewLocale)
  {
    // A null locale is ignored and the current texts stay.
    if(NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
  }

  /** Initialize the panel with table and tree
  * @param FolTree   Tree for display of categories
  * @param FolTable  Table for display of folder elements
  */
  private void Init(FolderTree FolTree, FolderTable FolTable)
  {
    // Checked before any listener is registered, so a failed construction leaves neither component
    // attached to this panel.
    if(FolTree == null)throw new NullPointerException("FolderExplorerPanel.Init(): Folder tree is null.");
    if(FolTable == null)throw new NullPointerException("FolderExplorerPanel.Init(): Folder table is null.");

    this.FolTable = FolTable;
    this.FolTable.addMouseListener(this);
    this.FolTable.getSelectionModel().addListSelectionListener(this);

    this.FolTree = FolTree;
    this.FolTree.addTreeSelectionListener(this);
    // Must run before InitLanguage. The header label and buttons it creates get their texts there,
    // and would still be null otherwise.
    CreateLayout();
    InitLanguage(Locale.getDefault());
  }

 /**
  * Initialize all text labels.
  */
  private void InitLanguage(Locale LangLocale)
  {
    // Stores the locale on the panel, so later calls to getLocale reflect the last change.
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;
    try
    {
      // If the bundle is missing, a warning is logged and TextBundle stays null when passed to
      // GetText.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }catch(MissingResourceException Exc)
     {
      if(Logger != null && Logger.isWarnEnabled())Logger.warn("Missing language file: ", Exc);
     }
    // The table must already have at least four columns.
    FolTable.getColumnModel().getColumn(0).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.tableheader_symbol"                            , ""));
    FolTable.getColumnModel().getColumn(1).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.tableheader_name"                              , "Name"));
    FolTable.getColumnModel().getColumn(2).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.tableheader_lastmodified"                      , "Last modified"));
    FolTable.getColumnModel().getColumn(3).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.tableheader_owner"                             , "Owner"));

    TreeHeader.setText(LanguageLoader.GetText(TextBundle, "label.treeheader"                        , "Folders"));
    ExpandTreeButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_expand"         , "Expand folders"));
    CollapseTreeButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_collapse"       , "Collapse folders"));
    ShowTemplateButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_template"       , "Display templates"));
    ShowSeqeunceButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_sequence"       , "Display sequences"));
    ShowReportButton.setToolTipText  (LanguageLoader.GetText(TextBundle, "label.tooltip_report"         , "Display reports"));
    ShowLiveDocumentButton.setToolTipText  (LanguageLoader.GetText(TextBundle, "label.tooltip_livedocument", "Display live documents"));
    ShowPDFReportButton.setToolTipText  (LanguageLoader.GetText(TextBundle, "label.tooltip_pdf_rep"         , "Display PDF reports"));
    ShowStdTemplateButton.setToolTipText (LanguageLoader.GetText(TextBundle, "label.tooltip_std_template"   , "Display standard templates"));
  }

 /**
  * Creates the layout of the panel.
  */
  private void CreateLayout()
  {
    // Must run first: the icon fields it fills are used for the buttons below.
    LoadImageResources();
    GridBagLayout MainLayout = new GridBagLayout();
    this.setLayout(MainLayout);

    // This one constraints object is reused for every cell. Each block resets all the fields it
    // relies on, because setConstraints stores a copy and any field left unchanged carries over.
    GridBagConstraints GbConstraints = new GridBagConstraints();
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    MatrixIcon IconExpand = new MatrixIcon(AdditionalToolImages, 0 , 0 , 20, 20);
    ExpandTreeButton = CreateIconButton(IconExpand, AC_EXPAND);
    ExpandTreeButton.addActionListener(this);
    // Toolkit.getImage returns before the image data are loaded. The button is registered as
    // observer of the icon.
    IconExpand.setImageObserver(ExpandTreeButton);
    MainLayout.setConstraints(ExpandTreeButton, GbConstraints);
    this.add(ExpandTreeButton);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    MatrixIcon IconCollapse = new MatrixIcon(AdditionalToolImages, 20, 0 , 20, 20);
    CollapseTreeButton = CreateIconButton(IconCollapse, AC_COLLAPSE);
    CollapseTreeButton.addActionListener(this);
    IconCollapse.setImageObserver(CollapseTreeButton);
    MainLayout.setConstraints(CollapseTreeButton, GbConstraints);
    this.add(CollapseTreeButton);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    // A left inset of 6 sets the filter toggles apart from the expand and collapse buttons.
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    ShowTemplateButton = new JToggleButton(TemplateIcon);
    ShowTemplateButton.addActionListener(this);
    ShowTemplateButton.setActionCommand(AC_SHOW_TEMPLATE);
    MainLayout.setConstraints(ShowTemplateButton, GbConstraints);
    this.add(ShowTemplateButton);

    GbConstraints.gridx = 3;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    ShowStdTemplateButton = new JToggleButton(StdTemplateIcon);
    ShowStdTemplateButton.addActionListener(this);
    ShowStdTemplateButton.setActionCommand(AC_SHOW_STD_TEMPLATE);
    MainLayout.setConstraints(ShowStdTemplateButton, GbConstraints);
    this.add(ShowStdTemplateButton);

    GbConstraints.gridx = 4;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    ShowSeqeunceButton = new JToggleButton(SequenceIcon);
    ShowSeqeunceButton.addActionListener(this);
    ShowSeqeunceButton.setActionCommand(AC_SHOW_SEQUENCE);
    MainLayout.setConstraints(ShowSeqeunceButton, GbConstraints);
    this.add(ShowSeqeunceButton);

    GbConstraints.gridx = 5;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    ShowReportButton = new JToggleButton(ReportIcon);
    ShowReportButton.addActionListener(this);
    ShowReportButton.setActionCommand(AC_SHOW_REPORT);
    MainLayout.setConstraints(ShowReportButton, GbConstraints);
    this.add(ShowReportButton);

    GbConstraints.gridx = 6;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    ShowLiveDocumentButton = new JToggleButton(LiveDocumentIcon);
    ShowLiveDocumentButton.addActionListener(this);
    ShowLiveDocumentButton.setActionCommand(AC_SHOW_LIVE_DOCUMENT);
    MainLayout.setConstraints(ShowLiveDocumentButton, GbConstraints);
    this.add(ShowLiveDocumentButton);

    GbConstraints.gridx = 7;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    // Only the last toggle is left unstretched and anchored west. The fill is set back to BOTH for
    // the cells that follow.
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;
    ShowPDFReportButton = new JToggleButton(PdfReportIcon);
    ShowPDFReportButton.addActionListener(this);
    ShowPDFReportButton.setActionCommand(AC_SHOW_PDF_REP);
    MainLayout.setConstraints(ShowPDFReportButton, GbConstraints);
    this.add(ShowPDFReportButton);


    GbConstraints.gridx = 8;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill = GridBagConstraints.BOTH;
    // Empty panel that occupies column 8 of the tool bar row.
    JPanel LayoutHelpPanel = new JPanel();
    MainLayout.setConstraints(LayoutHelpPanel, GbConstraints);
    this.add(LayoutHelpPanel);

    JScrollPane TreePane = new JScrollPane(FolTree);
    TreeHeader = new JLabel();

    TreeHeader.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    TreePane.setColumnHeaderView(TreeHeader);

    JScrollPane TablePane = new JScrollPane(FolTable);
    TablePane.getViewport().setBackground(Color.white);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    // The split pane spans columns 0 to 7 and is the only cell with non-zero weights, so it takes
    // all extra space.
    GbConstraints.gridwidth  = 8;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;

    JSplitPane SeparatorPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT , true, TreePane, TablePane);
    SeparatorPane.setDividerSize(3);
    // Gives the tree an initial width of 200 pixels in the split pane.
    SeparatorPane.setDividerLocation(200);
    SeparatorPane.setPreferredSize(new Dimension(500, 300));
    SeparatorPane.setMinimumSize(new Dimension(100, 100));
    MainLayout.setConstraints(SeparatorPane, GbConstraints);
    this.add(SeparatorPane);
  }

 /**
  * Method to create a button with an icon and with the given ActionCommand.
  * @param ButtonIcon  The icon for the button
  * @param szCommand   A string containing the ActionCommand
  * @return JButton containing given icon and ActionCommand
  */
  private JButton CreateIconButton(Icon ButtonIcon, String szCommand)
  {
    // Both arguments are required; a null throws at once instead of creating a button without icon
    // or command.
    if(ButtonIcon == null)
    {
        throw new NullPointerException("FolderExplorerPanel.CreateIconButton: ButtonIcon is null");
    }
    if(szCommand == null)
    {
        throw new NullPointerException("FolderExplorerPanel.CreateIconButton: szCommand is null");
    }
    JButton IconButton = new JButton(ButtonIcon);
    IconButton.setActionCommand(szCommand);
    return IconButton;
  }

 /** Invoked to load the image resources of the class */
  private void LoadImageResources()
  {
    ClassLoader CLoader = getClass().getClassLoader();
    // getResource returns null for a missing image. The ImageIcon constructors then throw, so a
    // missing icon aborts construction of the panel.
    AdditionalToolImages =
        Toolkit.getDefaultToolkit().getImage(CLoader.getResource("images/webomt/more_tool_icons.gif"));
    TemplateIcon = new ImageIcon(CLoader.getResource("images/webomt/template/template.gif"));
    SequenceIcon = new ImageIcon(CLoader.getResource("images/webomt/template/seq.gif"));
    ReportIcon   = new ImageIcon(CLoader.getResource("images/webomt/report/node.gif"));
    LiveDocumentIcon = new ImageIcon(CLoader.getResource("images/webomt/report/live_document.gif"));
    PdfReportIcon = new ImageIcon(CLoader.getResource("images/webomt/report/pdfnode.gif"));
    StdTemplateIcon = new ImageIcon(CLoader.getResource("images/webomt/template/standard_template.gif"));
  }

 /** Processes a selection in the connected tree, all needed updates of table
     and tree will be done. Runtime exceptions are caught and logged.
     @param Path   Selected tree path to process */
  private void ProcessTreeEvent(TreePath Path)
  {
    try
    {
      // A null lead path, as after clearing the selection, leaves the table unchanged.
      if(Path != null)
      {
        //tree selection leads to only selection of one tree path,
        //but the table will show all children of last path element
        //Clear table and write all folder children to the table
        FolTable.ClearTable();
        DefaultMutableTreeNode Selected = (DefaultMutableTreeNode)Path.getLastPathComponent();
        // Every node is expected to carry a Category. A ClassCastException is logged below and
        // leaves the table empty.
        Category FolderObj = (Category)Selected.getUserObject();
        // Types 0, 1, 2, 4 and 7 are the codes the filter buttons pass to UpdateFilter. Nodes of
        // these types are items: the table shows their parent folder's children with the item
        // selected. Any other type is treated as a folder, and its own children are shown.
        if(FolderObj.getType() == CategoryTypes.TEMPLATE
             || FolderObj.getType() == CategoryTypes.SEQUENCE
             || FolderObj.getType() == CategoryTypes.REPORT
             || FolderObj.getType() == CategoryTypes.LIVE_DOCUMENT
             || FolderObj.getType() == CategoryTypes.PDF_REPORT)
        {
           //Write the children of the parent to the table and select the element
           AddItemChildrenToTable((DefaultMutableTreeNode)Selected.getParent());
           // The row index equals the child index only because the table was just cleared and
           // filled with every child of the parent, in child order. The row selection fires the
           // table listener, which ignores it because bTreeSelectionMode is set.
           int nSelectedChild = Selected.getParent().getIndex(Selected);
           FolTable.setRowSelectionInterval(nSelectedChild, nSelectedChild);
        }
        else
        {
           //Clear table and write all folder children to the table
           AddItemChildrenToTable(Selected);
        }
      }
    }catch(RuntimeException Exc){Logger.error(getClass().getName(),Exc);}
  }

 /** Adds the children of the given TreeNode to the table
  * @param SelectedNode Node, its children are added to the table.
  */
  private void AddItemChildrenToTable(DefaultMutableTreeNode SelectedNode)
  {
    try
    {
      // A null node or a node without children adds nothing. The table is not cleared here;
      // callers do that first.
      if(SelectedNode != null && SelectedNode.getChildCount() > 0)
      {
        for(int nIndex = 0; nIndex < SelectedNode.getChildCount(); nIndex++)
         {
            DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)SelectedNode.getChildAt(nIndex);
            FolTable.AddElement(ChildNode);
         }
      }
    }catch(RuntimeException Exc){Logger.error(getClass().getName(),Exc);}
  }

 /** Expands the tree on the selected path and all sub nodes. All node
     elements below SelectedPath will be expanded
     @param SelectedPath expanded
     @exception NullPointerException, if the selected path is null. It should contain
     at least one tree node. */
  private void ExpandSelectedPath(TreePath SelectedPath)
  {
    TreeNode Node = (TreeNode)SelectedPath.getLastPathComponent();
    if(Node != null && Node.getChildCount() > 0)
    {
       for(int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++)
       {
          TreeNode ChildNode = Node.getChildAt(nNodeIdx);
          TreePath ChildPath = SelectedPath.pathByAddingChild(ChildNode);
          ExpandSelectedPath(ChildPath);
       }
    }
    // Post-order: all descendants are expanded before the path itself. The recursion depth equals
    // the depth of the subtree.
    FolTree.expandPath(SelectedPath);
  }

 /** Collapses the tree on the selected path and all sub nodes. All node
     elements below SelectedPath will be collapsed
     @param SelectedPath collapsed
     @exception NullPointerException, if the selected path is null. It should contain
     at least one tree node. */
  private void CollapseSelectedPath(TreePath SelectedPath)
  {
    TreeNode Node = (TreeNode)SelectedPath.getLastPathComponent();
    if(Node != null && Node.getChildCount() > 0)
    {
       for(int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++)
       {
          TreeNode ChildNode = Node.getChildAt(nNodeIdx);
          TreePath ChildPath = SelectedPath.pathByAddingChild(ChildNode);
          CollapseSelectedPath(ChildPath);
       }
    }
    // Post-order: descendants are collapsed before the path itself, so re-expanding a node later
    // shows its children collapsed as well.
    FolTree.collapsePath(SelectedPath);
  }

 /**
  * Method to find a TreeNode with the given Category Id in the sub tree below
  * ParentNode.
  * @param ParentNode The node to search in
  * @param nNodeId    The id of the node to search for
  */
  private DefaultMutableTreeNode SearchTreeNode(DefaultMutableTreeNode ParentNode, int nNodeId)
  {
    int nChildCount = ParentNode.getChildCount();
    DefaultMutableTreeNode ResultNode = null;
    DefaultMutableTreeNode ChildNode = null;
    // Depth first in child order. The first node with the id wins, and the loop stops as soon as
    // one is found.
    for(int nCount = 0; nCount < nChildCount && ResultNode == null; nCount++)
    {
      ChildNode = (DefaultMutableTreeNode)ParentNode.getChildAt(nCount);
      // Every node below ParentNode must carry a Category, or a ClassCastException is thrown.
      Category NodeObject = (Category)ChildNode.getUserObject();
      if(nNodeId == NodeObject.getIdNumber())
      {
        ResultNode = ChildNode;
      }
      else
      {
        if(ChildNode.getChildCount() > 0)ResultNode = SearchTreeNode(ChildNode, nNodeId);
      }
    }
    return ResultNode;
  }

 /**
  * Method to select the TreeNode with the given Category Id nNodeId, if existing.
  * Otherwise the root node is selected.
  * @param nNodeId    The id of the node to search for and set selected
  */
  private void SetTreeNodeSelected(int nNodeId)
  {
    TreeModel Model = FolTree.getModel();
    DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)Model.getRoot();
    // The temporary model over the same root is used only for getPathToRoot.
    DefaultTreeModel DefModel = new DefaultTreeModel(RootNode);
    if(RootNode != null && RootNode.getUserObject() instanceof Category)
    {
      Category RootItem = (Category)RootNode.getUserObject();
      DefaultMutableTreeNode FoundNode = null;
      // The search looks only below the root. It is skipped just when the root already has the id
      // and no children; the root is then selected by the fallback below.
      if(RootItem.getIdNumber()!=nNodeId || RootNode.getChildCount() > 0)
      {
        FoundNode = SearchTreeNode(RootNode, nNodeId);
      }
      if(FoundNode != null)
      {
        TreeNode[] Path = DefModel.getPathToRoot(FoundNode);
        FolTree.setSelectionPath(new TreePath(Path));
      }
      else
      {
        TreeNode[] Path = DefModel.getPathToRoot(RootNode);
        FolTree.setSelectionPath(new TreePath(Path));
      }
    }
  }

  /** Application specific log.
   */
  private Log Logger = LogFactory.getLog("omt");

  /** The tree connected to the table.
   */
  private FolderTree FolTree;

  /** The table connected to the tree.
   */
  private FolderTable FolTable;

  /** The header label for the tree area.
   */
  private JLabel TreeHeader;

  /** Button to expand the tree structure. */
  private JButton ExpandTreeButton;

  /** Button to collapse the tree structure. */
  private JButton CollapseTreeButton;

  /** Button to show or hide templates in the tree and table */
  private JToggleButton ShowTemplateButton;

  private JToggleButton ShowSeqeunceButton;

  private JToggleButton ShowReportButton;

  private JToggleButton ShowLiveDocumentButton;

  /** Button to show or hide PDF reports in the tree and table **/
  private JToggleButton ShowPDFReportButton;

  private JToggleButton ShowStdTemplateButton;

 /**
  * Flags needed to avoid multiple trigger of listener methods
  */
  private boolean bTreeSelectionMode  = false;
  /**
   * Each flag is true only while its own listener runs. The other listener reads it to suppress
   * the echo of the selection change.
   */
  private boolean bTableSelectionMode = false;

  private Icon TemplateIcon;

  private Icon SequenceIcon;

  private Icon ReportIcon;

  private Icon LiveDocumentIcon;

  private Icon PdfReportIcon;

  private Icon StdTemplateIcon;

  private Image AdditionalToolImages;

  /**
   * The action command strings only need to be distinct from each other. actionPerformed compares
   * them with equals.
   */
  private static final String AC_EXPAND       = "EXPAND_TREE";
  private static final String AC_COLLAPSE     = "COLLAPSE_TREE";
  private static final String AC_SHOW_TEMPLATE= "SHOW_TEMPLATE";
  private static final String AC_SHOW_SEQUENCE= "SHOW_SEQUENCE";
  private static final String AC_SHOW_REPORT  = "SHOW_REPORT";
  private static final String AC_SHOW_LIVE_DOCUMENT = "LIVE_DOCUMENT";
  private static final String AC_SHOW_PDF_REP = "SHOW_PDF_REPORT";
  private static final String AC_SHOW_STD_TEMPLATE = "SHOW_STD_TEMPLATE";

  /**
   * Base name for ResourceBundle.getBundle; the locale decides which variant is loaded.
   */
  private static final String LANG_RESOURCE   = "language/webomt/FolderExplorerPanelBundle";
}
