/*
 * Lets the user rename, cut, copy, paste, delete and create report folders and items in a folder
 * tree and table, and saves each change through a ReportSrvCom server object. The tree selection
 * drives everything: each selection change goes through EditRights, which sets the buttons from
 * the item type, JVM system properties named omt.privilege.* and the item's rights bits, and the
 * right-click menu copies those button states. Cut and Copy store the selected nodes in
 * aCutAndPasteNode with one of two mode flags. Paste hands them to the tree, and any tree model
 * change clears them again. Delete and New Folder call the server first and change the local tree
 * only when the server reports success.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.AbstractCategory;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.FolderExplorerPanel;
import pritenix.webomt.client.gui.dialogs.view.FolderTable;
import pritenix.webomt.client.gui.dialogs.view.FolderTableCellEditor;
import pritenix.webomt.client.gui.dialogs.view.FolderTree;
import pritenix.webomt.client.gui.report.OpenReportManager;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.category.FolderWrapper;

/**
 * Dialog to manage report folders
 */
public class FolderManagementDialog extends BasicDialog implements LocaleListener,
                                                                  CellEditorListener,
                                                                  TreeSelectionListener,
                                                                  TreeModelListener,
                                                                  MouseListener
{
   /**
    * Base name of the resource bundle that InitLanguage loads for the given locale; missing
    * translations fall back to the English defaults written in InitLanguage.
    */
   private static final String LANG_RESOURCE = "language/webomt/FolderManagementDialogBundle";

   /**
    * Constructor, set parent frame and init the components
    * @param ParentFrame Parent frame
    * @param TreeNodeObj The TreeNode to set as root node.
    */
   public FolderManagementDialog( ControlFrame ParentFrame, DefaultMutableTreeNode TreeNodeObj )
   {
      super( ParentFrame );

      this.ParentFrame = ParentFrame;

      // Init reads FolTree, FolTable and the buttons, so AddComponentsToMainPanel must already
      // have created them by the time this runs.
      Init( TreeNodeObj );
   }

   /**
    * Handle action events
    * @param Evt
    */
   @Override
   public void actionPerformed( ActionEvent Evt )
   {
      // Buttons and context menu items share the AC_* action commands, so both routes end up here;
      // the base dialog sees the event first, and commands not listed below are ignored.
      super.actionPerformed( Evt );

      String szCommand = Evt.getActionCommand();

      if( szCommand.equals( AC_RENAME ) )
      {
         Rename();
      }
      else if( szCommand.equals( AC_CUT ) )
      {
         Cut();
      }
      else if( szCommand.equals( AC_COPY ) )
      {
         Copy();
      }
      else if( szCommand.equals( AC_PASTE ) )
      {
         Paste();
      }
      else if( szCommand.equals( AC_DELETE ) )
      {
         Delete();
      }
      else if( szCommand.equals( AC_NEWFOLDER ) )
      {
         NewFolder();
      }
   }

   /**
    * Change buttons status if value in tree changed
    *
    * @param TreeEvt TreeSelectionEvent with informations about changed value (selected Items)
    */
   @Override
   public void valueChanged( TreeSelectionEvent TreeEvt )
   {
      // Every selection change in the tree, including those made in code by Init, Rename and
      // DeleteElement, recomputes which actions are allowed.
      TreePath[] aPath = FolTree.getSelectionPaths();
      EditRights( aPath );
   }

   /**
    * Implements of CellEditorListener
    */
   @Override
   public void editingCanceled( ChangeEvent Evt )
   {

   }

   /**
    * Implements of CellEditorListener
    * @param Evt
    */
   @Override
   public void editingStopped( ChangeEvent Evt )
   {
      try
      {
         // After a table cell edit ends, the node selected in the tree is reported as changed so
         // the tree repaints its label; this fires treeNodesChanged, which also clears any pending
         // cut or copy.
         TreePath Path = FolTree.getSelectionPath();

         if( Path != null )
         {
            TreeNode ChangedNode = (TreeNode) Path.getLastPathComponent();
            TreeModelObj.nodeChanged( ChangedNode );
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Implements of TreeModelListener
    * @param Evt
    */
   @Override
   public void treeNodesChanged( TreeModelEvent Evt )
   {
      // Any node change clears the stored cut/copy nodes and disables Paste, so a paste never
      // works on a clipboard taken before the tree was edited.
      CutAndPasteMode( false );
      CopyAndPasteMode( false );
   }

   /**
    * Implements of TreeModelListener
    * @param Evt
    */
   @Override
   public void treeNodesInserted( TreeModelEvent Evt )
   {
      // Inserts come, for example, from NewFolder's insertNodeInto, so creating a folder also
      // clears a pending cut or copy.
      CutAndPasteMode( false );
      CopyAndPasteMode( false );
   }

   /**
    * Implements of TreeModelListener
    * @param Evt
    */
   @Override
   public void treeNodesRemoved( TreeModelEvent Evt )
   {
      CutAndPasteMode( false );
      CopyAndPasteMode( false );
   }

   /**
    * Implements of TreeModelListener
    * @param Evt
    */
   @Override
   public void treeStructureChanged( TreeModelEvent Evt )
   {

   }

   /**
    * Implements of MouseListener
    * @param Evt
    */
   @Override
   public void mouseClicked( MouseEvent Evt )
   {

   }

   /**
    * Implements of MouseListener
    * @param Evt
    */
   @Override
   public void mouseEntered( MouseEvent Evt )
   {

   }

   /**
    * Implements of MouseListener
    * @param Evt
    */
   @Override
   public void mouseExited( MouseEvent Evt )
   {
   }

   /**
    * Implements of MouseListener
    * @param Evt
    */
   @Override
   public void mousePressed( MouseEvent Evt )
   {
      // Uses exact equality with the mask, so only a right-button press with no other modifier
      // bits set is handled here.
      if( Evt.getModifiers() == MouseEvent.BUTTON3_MASK )
      {
         int nPosX = Evt.getX();
         int nPosY = Evt.getY();

         if( Evt.getComponent() instanceof JTable )
         {
            int nRow = FolTable.rowAtPoint( new Point( nPosX, nPosY ) );

            // A row that is already selected is left alone, so a right-click inside a multi-row
            // selection keeps the whole selection for the context menu.
            if( nRow >= 0 && FolTable.isRowSelected( nRow ) == false )
            {
               FolTable.setRowSelectionInterval( nRow, nRow );
            }
         }
         else if( Evt.getComponent() instanceof JTree )
         {
            TreePath SetectionPath = FolTree.getPathForLocation( nPosX, nPosY );

            if( SetectionPath != null )
            {
               FolTree.setSelectionPath( SetectionPath );
            }
         }
      }
   }

   /**
    * Implements of MouseListener
    * @param Evt
    */
   @Override
   public void mouseReleased( MouseEvent Evt )
   {
      // The menu opens only when there is something to act on: a selected table row, or a lead
      // selection path in the tree.
      if( Evt.getModifiers() == MouseEvent.BUTTON3_MASK )
      {
         int nPosX = Evt.getX();
         int nPosY = Evt.getY();
         TreePath SetectionPath;
         boolean bShowContext = false;

         if( Evt.getComponent() instanceof JTable )
         {
            int nSelectRow = FolTable.getSelectedRow();

            if( nSelectRow >= 0 )
            {
               bShowContext = true;
            }
         }
         else if( Evt.getComponent() instanceof JTree )
         {
            SetectionPath = FolTree.getLeadSelectionPath();

            if( SetectionPath != null )
            {
               bShowContext = true;
            }
         }

         if( bShowContext == true )
         {
            // The menu items copy the button states that EditRights set, so the menu and the
            // buttons always offer the same actions.
            MI_Context_Rename.setEnabled( RenameButton.isEnabled() );
            MI_Context_Cut.setEnabled( CutButton.isEnabled() );
            MI_Context_Copy.setEnabled( CopyButton.isEnabled() );
            MI_Context_Paste.setEnabled( PasteButton.isEnabled() );
            MI_Context_Delete.setEnabled( DeleteButton.isEnabled() );
            MI_Context_NewFolder.setEnabled( NewFolderButton.isEnabled() );

            ContextMenu.show( Evt.getComponent(), nPosX, nPosY );
         }
      }
   }

   /**
    * Informs the locale listener of a locale change.
    *
    * @param NewLocale
    *           the class implementing the locale listener shall react according
    *           to the new locale
    */
   @Override
   public void LocaleHasChanged( Locale NewLocale )
   {
      super.LocaleHasChanged( NewLocale );

      // A null locale is ignored after the base dialog has been told; texts change only for a real
      // locale.
      if( NewLocale != null )
      {
         // changes the locale and loads translations for labels and tooltips
         InitLanguage( NewLocale );
      } 
   }

   /**
    * Add components to Main panel
    *
    * @param MainPanel Main panel
    */
   @Override
   protected void AddComponentsToMainPanel( JPanel MainPanel )
   {
      //
      // set dialog layout
      //
      GridBagLayout MainLayout = new GridBagLayout();
      // One constraints object is reused for every component, so each block sets every field it
      // relies on again before adding its component.
      GridBagConstraints GbConstraints = new GridBagConstraints();

      MainPanel.setLayout( MainLayout );

      //
      // 1st column
      //

      //
      // 1st row
      //
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;

      // The explorer panel spans all eight rows of column 0 with weights 1.0, so it takes all
      // extra space when the dialog is resized, while the buttons in column 1 keep their size.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 8;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;

      FolTree = new FolderTree();
      Editor = new FolderTableCellEditor();
      FolTable = new FolderTable( Editor );
      ExplorerPanel = new FolderExplorerPanel( FolTree, FolTable );
      MainLayout.setConstraints( ExplorerPanel, GbConstraints );
      MainPanel.add( ExplorerPanel );

      //
      // 2nd column
      //

      //
      // 1st row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      // A fixed 30 by 30 empty panel in row 0 that pushes the first button down, level with the
      // table area of the explorer.
      JPanel LayoutPanel = new JPanel();
      LayoutPanel.setMinimumSize( new Dimension( 30, 30 ) );
      LayoutPanel.setPreferredSize( new Dimension( 30, 30 ) );
      MainLayout.setConstraints( LayoutPanel, GbConstraints );
      MainPanel.add( LayoutPanel );

      //
      // 2nd row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      RenameButton = new JButton();
      RenameButton.setActionCommand( AC_RENAME );
      RenameButton.addActionListener( this );
      MainLayout.setConstraints( RenameButton, GbConstraints );
      MainPanel.add( RenameButton );

      //
      // 3rd row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      CutButton = new JButton();
      CutButton.setActionCommand( AC_CUT );
      CutButton.addActionListener( this );
      MainLayout.setConstraints( CutButton, GbConstraints );
      MainPanel.add( CutButton );

      //
      // 4th row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      CopyButton = new JButton();
      CopyButton.setActionCommand( AC_COPY );
      CopyButton.addActionListener( this );
      MainLayout.setConstraints( CopyButton, GbConstraints );
      MainPanel.add( CopyButton );

      //
      // 5th row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 4;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      PasteButton = new JButton();
      // Paste starts disabled and is turned on only by EditPasteEnabled once a cut or copy is
      // pending.
      PasteButton.setEnabled( false );
      PasteButton.setActionCommand( AC_PASTE );
      PasteButton.addActionListener( this );
      MainLayout.setConstraints( PasteButton, GbConstraints );
      MainPanel.add( PasteButton );

      //
      // 6th row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      DeleteButton = new JButton();
      DeleteButton.setActionCommand( AC_DELETE );
      DeleteButton.addActionListener( this );
      MainLayout.setConstraints( DeleteButton, GbConstraints );
      MainPanel.add( DeleteButton );

      //
      // 7th row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 6;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      GbConstraints.weighty = 0.;
      // The larger top inset of 18 separates New Folder from the editing buttons above it.
      GbConstraints.insets.top = 18;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      NewFolderButton = new JButton();
      NewFolderButton.setActionCommand( AC_NEWFOLDER );
      NewFolderButton.addActionListener( this );
      MainLayout.setConstraints( NewFolderButton, GbConstraints );
      MainPanel.add( NewFolderButton );

      //
      // 8th row
      //
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 7;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.;
      // The empty panel in the last row has weighty 1, so it takes the leftover height and keeps
      // the buttons packed at the top.
      GbConstraints.weighty = 1.;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;

      JPanel LayoutHelpPanel = new JPanel();
      MainLayout.setConstraints( LayoutHelpPanel, GbConstraints );
      MainPanel.add( LayoutHelpPanel );
   }

   /**
    * Initialize dialog
    */
   private void Init( DefaultMutableTreeNode Root )
   {
      // A null root is rejected before anything is set up, because its user object is cast to
      // Category and renamed below.
      if( Root == null )
      {
         throw new NullPointerException( "FolderManagementDialog.Init(): TreeNodeObj is null." );
      }

      // The menu items must exist before InitLanguage, which sets their texts, and InitLanguage
      // must run before the root is renamed because it fills szFolderRootName.
      CreateContextMenu();

      InitLanguage( Locale.getDefault() );

      SetHeaderVisible( false );
      SetCancelButtonVisible( false );
      setResizable( true );

      // TreeModelObj is taken from the tree after the root is set; every later insert, remove and
      // nodeChanged goes through this same model.
      FolTree.SetRootNode( Root );
      TreeModelObj = FolTree.GetTreeModel();
      FolTree.setRootVisible( true );
      Category RootCategory = (Category) Root.getUserObject();
      RootCategory.setName( szFolderRootName );
      // This nodeChanged runs before this dialog registers as a model listener below, so renaming
      // the root does not trigger the clipboard clearing in treeNodesChanged.
      TreeModelObj.nodeChanged( Root );
      FolTree.addTreeSelectionListener( this );
      FolTree.getModel().addTreeModelListener( this );

      // Registering on the table editor lets editingStopped update the tree after each rename in
      // the table.
      FolTable.GetEditor().addCellEditorListener( this );

      FolTree.addMouseListener( this );
      FolTable.addMouseListener( this );

      // Selecting the root at start fires valueChanged, so the buttons get their first state from
      // EditRights.
      TreeNode[] aParentPath = TreeModelObj.getPathToRoot( Root );
      FolTree.setSelectionPath( new TreePath( aParentPath ) );

      //
      // add online help for this dialog box
      //
      JButton HelpButton = GetHelpButtonInstance();

      // NOTE: set the help file id for this dialog box
      HelpSupport.AddHelp( this, HelpButton, "folders" );

      pack();
   }

   /**
    * Create popup menu for context menu
    */
   private void CreateContextMenu()
   {
      // Each menu item uses the same action command as its button, so actionPerformed handles both
      // alike; the separator sets New Folder apart as in the button column.
      ContextMenu = new JPopupMenu();

      MI_Context_Rename = new JMenuItem();
      MI_Context_Rename.addActionListener( this );
      MI_Context_Rename.setActionCommand( AC_RENAME );

      MI_Context_Cut = new JMenuItem();
      MI_Context_Cut.addActionListener( this );
      MI_Context_Cut.setActionCommand( AC_CUT );

      MI_Context_Copy = new JMenuItem();
      MI_Context_Copy.addActionListener( this );
      MI_Context_Copy.setActionCommand( AC_COPY );

      MI_Context_Paste = new JMenuItem();
      MI_Context_Paste.addActionListener( this );
      MI_Context_Paste.setActionCommand( AC_PASTE );

      MI_Context_Delete = new JMenuItem();
      MI_Context_Delete.addActionListener( this );
      MI_Context_Delete.setActionCommand( AC_DELETE );

      MI_Context_NewFolder = new JMenuItem();
      MI_Context_NewFolder.addActionListener( this );
      MI_Context_NewFolder.setActionCommand( AC_NEWFOLDER );

      ContextMenu.add( MI_Context_Rename );
      ContextMenu.add( MI_Context_Cut );
      ContextMenu.add( MI_Context_Copy );
      ContextMenu.add( MI_Context_Paste );
      ContextMenu.add( MI_Context_Delete );
      ContextMenu.addSeparator();
      ContextMenu.add( MI_Context_NewFolder );
   }

   /**
    * Enable or disable buttons and context menu function depending of selected folder
    */
   private void EditRights( TreePath[] aPath )
   {
      try
      {
         // Everything is disabled first, so each action is enabled below only by an explicit
         // grant; with no selection the dialog stays in this disabled state.
         RenameButton.setEnabled( false );
         CutButton.setEnabled( false );
         CopyButton.setEnabled( false );
         DeleteButton.setEnabled( false );
         NewFolderButton.setEnabled( false );
         FolTable.SetEditorEnabled( false );

         FolTable.SetDragEnabled( false );
         FolTree.SetDragEnabled( false );

         if( aPath != null && aPath.length > 0 )
         {
            // Single-item rules are taken from the first selected path only; the multi-selection
            // block further down narrows Rename, New Folder, Delete and Cut afterwards.
            DefaultMutableTreeNode SelectNode = (DefaultMutableTreeNode) aPath[ 0 ].getLastPathComponent();
            Category SelectFolder = (Category) SelectNode.getUserObject();

            int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
            boolean bIsOwner = nUserId == SelectFolder.getOwnerId();

            // type 5: folder
            if( SelectFolder.getType() == CategoryTypes.CATEGORY )
            {
               // Boolean.getBoolean is true only when the named JVM system property exists and
               // equals "true" ignoring case, so a property that is not set denies the privilege.
               if( Boolean.getBoolean( "omt.privilege.edit_category" ) )
               {
                  // Level 0 is the root folder, so the root can never be cut, renamed, deleted or
                  // copied; New Folder below does not check the level, so folders can still be
                  // created under the root.
                  if( SelectFolder.getLevel() > 0 )
                  {
                     //
                     // enable Cut and Rename
                     //
                     FolTable.SetDragEnabled( true );
                     FolTree.SetDragEnabled( true );

                     // For a folder, Cut needs every template, sequence and report below it to
                     // pass the move checks of the recursive CheckRights(Category, boolean);
                     // Rename needs only the edit privilege.
                     CutButton.setEnabled( CheckRights( SelectFolder, true ) );

                     RenameButton.setEnabled( true );
                     FolTable.SetEditorEnabled( true );
                  }
               }

               if( Boolean.getBoolean( "omt.privilege.delete_category" ) )
               {
                  if( SelectFolder.getLevel() > 0 )
                  {
                     // enable delete button
                     DeleteButton.setEnabled( true );
                  }
               }

               if( Boolean.getBoolean( "omt.privilege.create_category" ) )
               {
                  if( SelectFolder.getLevel() > 0 )
                  {
                     CopyButton.setEnabled( CheckRights( SelectFolder, false ) );
                  }
               }


               if( Boolean.getBoolean( "omt.privilege.create_category" ) )
               {
                  // enable NewFolderButton
                  NewFolderButton.setEnabled( true );
               }
            }
            // type 0: template
            else if( SelectFolder.getType() == CategoryTypes.TEMPLATE )
            {
               // Ownership is an alternative to the move privilege, but Cut and Rename still need
               // rights bit 2 on the item itself, while drag and the table editor are enabled by
               // ownership or privilege alone.
               if( bIsOwner || Boolean.getBoolean( "omt.privilege.tem_move" ) )
               {
                  //
                  // enable Cut & Rename
                  //
                  FolTable.SetDragEnabled( true );
                  FolTree.SetDragEnabled( true );

                  // Example: rights 6 gives 6 & 2 = 2, so Cut is enabled; rights 4 gives 4 & 2 =
                  // 0, so Cut stays disabled.
                  CutButton.setEnabled( CheckRights( SelectFolder, 2 ) );

                  RenameButton.setEnabled( CheckRights( SelectFolder, 2 ) );

                  FolTable.SetEditorEnabled( true );
               }

               if( bIsOwner || Boolean.getBoolean( "omt.privilege.delete_template" ) )
               {
                  // enable delete button
                  DeleteButton.setEnabled( CheckRights( SelectFolder, 2 ) );
               }

               // Copy ignores ownership: it needs the create privilege and rights bit 4.
               if( Boolean.getBoolean( "omt.privilege.create_template" ) )
               {
                  CopyButton.setEnabled( CheckRights( SelectFolder, 4 ) );
               }
            }
            // type 1: sequence
            else if( SelectFolder.getType() == CategoryTypes.SEQUENCE )
            {
               if( bIsOwner || Boolean.getBoolean( "omt.privilege.seq_move" ) )
               {
                  //
                  // enable Cut & Rename
                  //
                  FolTable.SetDragEnabled( true );
                  FolTree.SetDragEnabled( true );

                  CutButton.setEnabled( CheckRights( SelectFolder, 2 ) );

                  RenameButton.setEnabled( CheckRights( SelectFolder, 2 ) );

                  FolTable.SetEditorEnabled( true );
               }

               if( bIsOwner || Boolean.getBoolean( "omt.privilege.delete_sequence" ) )
               {
                  // enable delete button
                  DeleteButton.setEnabled( CheckRights( SelectFolder, 2 ) );
               }

               if( Boolean.getBoolean( "omt.privilege.create_sequence" ) )
               {
                  CopyButton.setEnabled( CheckRights( SelectFolder, 4 ) );
               }
            }
            // types 2, 4, 7: reports
            else if( ( SelectFolder.getType() == CategoryTypes.REPORT
              || ( SelectFolder.getType() == CategoryTypes.PDF_REPORT )
              || ( SelectFolder.getType() == CategoryTypes.LIVE_DOCUMENT ) ) )
            {
               if( bIsOwner || Boolean.getBoolean( "omt.privilege.edit_report" ) )
               {
                  //
                  // enable Cut & Rename
                  //
                  FolTable.SetDragEnabled( true );
                  FolTree.SetDragEnabled( true );

                  CutButton.setEnabled( CheckRights( SelectFolder, 2 ) );

                  RenameButton.setEnabled( CheckRights( SelectFolder, 2 ) );

                  FolTable.SetEditorEnabled( true );
               }

               if( bIsOwner || Boolean.getBoolean( "omt.privilege.delete_report" ) )
               {
                  // enable delete button
                  DeleteButton.setEnabled( CheckRights( SelectFolder, 2 ) );
               }

               if( Boolean.getBoolean( "omt.privilege.create_report" ) )
               {
                  CopyButton.setEnabled( CheckRights( SelectFolder, 4 ) );
               }
            }

            // The table cell is editable exactly when Rename is enabled, so typing in the table
            // follows the same rules as the button.
            if( RenameButton.isEnabled() )
            {
               // make the editor visible
               FolTable.setCellEditable( true );
            }
            else
            {
               // make the editor invisible
               FolTable.setCellEditable( false );
            }

            //
            // set paste button status
            //
            EditPasteEnabled( aPath[ 0 ] );

            // With several items selected, Rename and New Folder always turn off, and Delete and
            // Cut are recomputed from all items; Copy keeps the state it got from the first item.
            if( aPath.length > 1 )
            {
               RenameButton.setEnabled( false );
               FolTable.SetEditorEnabled( false );
               NewFolderButton.setEnabled( false );

               boolean bDelete = true;
               boolean bCut = true;

               for( int nPath = 0; nPath < aPath.length; nPath++ )
               {
                  DefaultMutableTreeNode MultiSelectNode = (DefaultMutableTreeNode) aPath[ nPath ].getLastPathComponent();
                  Category Selected = (Category) MultiSelectNode.getUserObject();

                  // Items the user owns are skipped, so a selection made up only of owned items
                  // keeps both Delete and Cut enabled.
                  if( nUserId != Selected.getOwnerId() )
                  {
                     // The root folder (category at level 0) can never be deleted in a
                     // multi-selection unless the user owns it; folders that are not owned
                     // otherwise depend only on delete_category and never change bCut.
                     if( Selected.getType() == CategoryTypes.CATEGORY && Selected.getLevel() == 0 )
                     {
                        bDelete = false;
                     }
                     else if( Selected.getType() == CategoryTypes.CATEGORY )
                     {
                        if( !Boolean.getBoolean( "omt.privilege.delete_category" ) )
                        {
                           bDelete = false;
                        }
                     }
                     else if( Selected.getType() == CategoryTypes.TEMPLATE )
                     {
                        // Delete is reassigned from the rights bits and cut is narrowed by them,
                        // then both are cleared where the privilege is missing.
                        bDelete = CheckRights( Selected, 2 );
                        bCut &= bDelete;

                        if( bDelete && !Boolean.getBoolean( "omt.privilege.delete_template" ) )
                        {
                           bDelete = false;
                        }
                        if( bCut && !Boolean.getBoolean( "omt.privilege.tem_move" ) )
                        {
                           bCut = false;
                        }
                     }
                     else if( Selected.getType() == CategoryTypes.SEQUENCE )
                     {
                        bDelete = CheckRights( Selected, 2 );
                        bCut &= bDelete;

                        if( bDelete && !Boolean.getBoolean( "omt.privilege.delete_sequence" ) )
                        {
                           bDelete = false;
                        }
                        if( bCut && !Boolean.getBoolean( "omt.privilege.seq_move" ) )
                        {
                           bCut = false;
                        }
                     }
                     else if( ( Selected.getType() == CategoryTypes.REPORT
                       || ( Selected.getType() == CategoryTypes.PDF_REPORT )
                       || ( Selected.getType() == CategoryTypes.LIVE_DOCUMENT ) ) )
                     {
                        bDelete = CheckRights( Selected, 2 );
                        bCut &= bDelete;

                        if( bDelete && !Boolean.getBoolean( "omt.privilege.delete_report" ) )
                        {
                           bDelete = false;
                        }
                        if( bCut && !Boolean.getBoolean( "omt.privilege.edit_report" ) )
                        {
                           bCut = false;
                        }
                     }

                     // The loop stops at the first item that blocks Delete, so items after it no
                     // longer narrow bCut. Example: two templates not owned, the first with rights
                     // 6, delete_template set and tem_move not set, give Delete on and Cut off.
                     if( !bDelete )
                     {
                        break;
                     }
                  }
               }

               DeleteButton.setEnabled( bDelete );
               CutButton.setEnabled( bCut );
            }
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Check whether a category has all the required rights bits
    *
    * @param Select Category to check
    * @param nRequiredRights Rights bits that must be set
    * @return true if rights ok
    */
   private boolean CheckRights( Category Select, int nRequiredRights )
   {
      // Every requested bit must be set. Example: rights 6 with required 2 gives 6 & 2 = 2, which
      // is true; rights 4 with required 6 gives 4, not 6, which is false.
      return ( Select.getRights() & nRequiredRights ) == nRequiredRights;
   }

   /**
    * Enable or disable paste button
    *
    * @param Path Path of the currently selected paste target
    */
   private void EditPasteEnabled( TreePath Path )
   {
      try
      {
         if( Path != null )
         {
            // Without a pending cut or copy this method leaves Paste as it is;
            // CutAndPasteMode(false) and CopyAndPasteMode(false) are what disable it.
            if( ( bCutAndPasteMode || bCopyAndPasteMode )
              && aCutAndPasteNode != null
              && aCutAndPasteNode.length > 0 )
            {
               DefaultMutableTreeNode SelectNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
               Category SelectFolder = (Category) SelectNode.getUserObject();

               boolean bReportItem = SelectFolder.getType() == CategoryTypes.REPORT;
               bReportItem |= SelectFolder.getType() == CategoryTypes.LIVE_DOCUMENT;
               bReportItem |= SelectFolder.getType() == CategoryTypes.PDF_REPORT;
               bReportItem |= SelectFolder.getType() == CategoryTypes.TEMPLATE;
               bReportItem |= SelectFolder.getType() == CategoryTypes.SEQUENCE;

               // A leaf that is a report, live document, PDF report, template or sequence cannot
               // hold children, so its parent folder becomes the paste target; Paste applies the
               // same rule.
               if( SelectNode.isLeaf() && bReportItem )
               {
                  SelectNode = (DefaultMutableTreeNode) SelectNode.getParent();
                  SelectFolder = (Category) SelectNode.getUserObject();
               }

               FolderWrapper FolWrap = new FolderWrapper( SelectFolder );

               boolean bPaste = true;

               for( int nNodes = 0; nNodes < aCutAndPasteNode.length; nNodes++ )
               {
                  Category PasteFolder = (Category) aCutAndPasteNode[ nNodes ].getUserObject();

                  // The copy flag is passed through, so the check can treat copy and move
                  // differently; a single node that fails disables Paste for the whole clipboard.
                  if( !FolWrap.TestChild( PasteFolder, bCopyAndPasteMode ) )
                  {
                     bPaste = false;
                  }
               }

               // Paste is enabled only when every stored node is accepted by the target folder.
               PasteButton.setEnabled( bPaste );
            }
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Change labels in elements
    *
    * @param LangLocale The locale to use
    */
   private void InitLanguage( Locale LangLocale )
   {
      // The Copy texts come from the shared StandardTexts rather than this dialog's bundle.
      CopyButton.setText( StandardTexts.GetText( StandardTexts.COPY ) );
      MI_Context_Copy.setText( StandardTexts.GetText( StandardTexts.COPY ) );


      // changes the locale of this dialog to the given value
      // the label strings get translated via resource bundle
      setLocale( LangLocale );

      // When the bundle cannot be found, a warning is logged and TextBundle stays null; every
      // GetText call below then receives null together with its fallback text.
      ResourceBundle TextBundle = null;

      try
      {
         // read language file
         TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
      }
      catch( MissingResourceException Exc )
      {
         if( Main.MainLogger != null && Main.MainLogger.isWarnEnabled() )
         {
            Main.MainLogger.warn( "Missing language file: ", Exc );
         }
      }
      // Each key is paired with an English fallback, used for example when the bundle is missing
      // or lacks the key.
      setTitle( LanguageLoader.GetText( TextBundle, "title.main", "Manage folders" ) );

      RenameButton.setText( LanguageLoader.GetText( TextBundle, "label.button.rename", "Rename" ) );
      CutButton.setText( LanguageLoader.GetText( TextBundle, "label.button.cut", "Cut" ) );
      PasteButton.setText( LanguageLoader.GetText( TextBundle, "label.button.paste", "Paste" ) );
      DeleteButton.setText( LanguageLoader.GetText( TextBundle, "label.button.delete", "Delete" ) );
      NewFolderButton.setText( LanguageLoader.GetText( TextBundle, "label.button.newfolder", "New Folder" ) );

      MI_Context_Rename.setText( LanguageLoader.GetText( TextBundle, "label.button.rename", "Rename" ) );
      MI_Context_Cut.setText( LanguageLoader.GetText( TextBundle, "label.button.cut", "Cut" ) );
      MI_Context_Paste.setText( LanguageLoader.GetText( TextBundle, "label.button.paste", "Paste" ) );
      MI_Context_Delete.setText( LanguageLoader.GetText( TextBundle, "label.button.delete", "Delete" ) );
      MI_Context_NewFolder.setText( LanguageLoader.GetText( TextBundle, "label.button.newfolder", "New Folder" ) );

      // The delete confirmation is built as before-name, quoted item name, after-name for one
      // item, and as many-before, count, many-after for several; see Delete.
      szDeleteMsg = LanguageLoader.GetText( TextBundle, "message.info.confirmdelete_before_name", "Do you really want to delete" );
      szDeleteMsgAfterName = LanguageLoader.GetText( TextBundle, "message.info.confirmdelete_after_name", "" );
      szDeleteManyMsg = LanguageLoader.GetText( TextBundle, "message.info.confirmdelete_many_before_name", "Do you really want to delete this" );
      szDeleteManyMsgAfterName = LanguageLoader.GetText( TextBundle, "message.info.confirmdelete_many_after_name", "elements" );

      szWhileDeletion = LanguageLoader.GetText( TextBundle, "title.add_err_delete_info", "while deletion of" );
      szDeleteMsgTitle = LanguageLoader.GetText( TextBundle, "title.delete_info", "Confirm delete" );
      szErrMsgTitle = LanguageLoader.GetText( TextBundle, "title.error", "Error" );

      // Used as the root folder's display name in Init; a later locale change updates this field
      // but does not rename the root again.
      szFolderRootName = LanguageLoader.GetText( TextBundle, "label.item.root_folder", "Database" );

      SetConfirmButtonText( LanguageLoader.GetText( TextBundle, "label.button.close", "Close" ) );
   }

   /**
    * Start edit mode for selected rows
    */
   private void Rename()
   {
      try
      {
         // A selected table row takes priority; column 1 is the column that is edited.
         int nSelectRow = FolTable.getSelectedRow();

         if( !FolTable.isEditing() )
         {
            if( nSelectRow >= 0 )
            {
               // Nothing happens while a cell is already being edited, so a second Rename command
               // does not restart or interrupt the edit.
               FolTable.editCellAt( nSelectRow, 1 );
            }
            else
            {
               // With no table row selected, the node selected in the tree is renamed in the
               // table: its parent is selected in the tree and the node's child index is used as
               // the table row, which assumes the table lists the parent's children in tree order.
               TreePath Path = FolTree.getLeadSelectionPath();

               if( Path != null )
               {
                  DefaultMutableTreeNode SelNodeObj = (DefaultMutableTreeNode) Path.getLastPathComponent();
                  FolTree.setSelectionPath( Path.getParentPath() );

                  // For the root node getParent() is null, so this throws a NullPointerException,
                  // which the catch below logs.
                  int nSelectedChild = SelNodeObj.getParent().getIndex( SelNodeObj );
                  FolTable.setRowSelectionInterval( nSelectedChild, nSelectedChild );
                  FolTable.editCellAt( nSelectedChild, 1 );
               }
            }

            // Focus goes to the editor even if no edit was started.
            Editor.RequestFocus();
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Activate cut mode for selected rows
    */
   private void Cut()
   {
      try
      {
         // Only tree selections are stored, not table rows; the array is replaced, never merged
         // with an earlier clipboard.
         TreePath[] aPath = FolTree.getSelectionPaths();

         if( aPath != null && aPath.length > 0 )
         {
            // The node objects themselves are kept, so the clipboard stays valid only until the
            // model changes, and the model listeners then discard it.
            aCutAndPasteNode = new DefaultMutableTreeNode[ aPath.length ];

            for( int nPathIndex = 0; nPathIndex < aPath.length; nPathIndex++ )
            {
               DefaultMutableTreeNode CutNodeObj = (DefaultMutableTreeNode) aPath[ nPathIndex ].getLastPathComponent();

               aCutAndPasteNode[ nPathIndex ] = CutNodeObj;
            }

            // Unlike Copy, Paste is not re-evaluated here; it becomes available on the next tree
            // selection change, when EditRights calls EditPasteEnabled for the new target.
            CutAndPasteMode( true );
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Activate copy mode for selected rows
    */
   private void Copy()
   {
      try
      {
         TreePath[] aPath = FolTree.getSelectionPaths();

         if( aPath != null && aPath.length > 0 )
         {
            aCutAndPasteNode = new DefaultMutableTreeNode[ aPath.length ];

            for( int nPathIndex = 0; nPathIndex < aPath.length; nPathIndex++ )
            {
               DefaultMutableTreeNode CutNodeObj = (DefaultMutableTreeNode) aPath[ nPathIndex ].getLastPathComponent();

               aCutAndPasteNode[ nPathIndex ] = CutNodeObj;
            }

            // The mode is switched before the paste check, because EditPasteEnabled does nothing
            // unless a mode flag is set.
            CopyAndPasteMode( true );

            // The copied selection itself is checked as the paste target, so Paste may be enabled
            // straight away without changing the selection.
            EditPasteEnabled( FolTree.getSelectionPath() );
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Paste last element cut or copied
    */
   private void Paste()
   {
      try
      {
         // The lead selection is the target; Paste does nothing when there is no selection or no
         // stored nodes.
         TreePath Path = FolTree.getLeadSelectionPath();

         if( Path != null && aCutAndPasteNode != null && aCutAndPasteNode.length > 0 )
         {
            DefaultMutableTreeNode NewLocNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
            Category SelectFolder = (Category) NewLocNode.getUserObject();

            boolean bReportItem = SelectFolder.getType() == CategoryTypes.REPORT;
            bReportItem |= SelectFolder.getType() == CategoryTypes.LIVE_DOCUMENT;
            bReportItem |= SelectFolder.getType() == CategoryTypes.PDF_REPORT;
            bReportItem |= SelectFolder.getType() == CategoryTypes.TEMPLATE;
            bReportItem |= SelectFolder.getType() == CategoryTypes.SEQUENCE;

            // Same rule as EditPasteEnabled: pasting onto a report-type leaf pastes into its
            // parent folder.
            if( NewLocNode.isLeaf() && bReportItem )
            {
               NewLocNode = (DefaultMutableTreeNode) NewLocNode.getParent();
            }

            // The mode is cleared after the tree operation, which disables Paste and drops the
            // stored nodes, so each cut or copy can be pasted only once.
            if( bCutAndPasteMode )
            {
               FolTree.CutAndPaste( aCutAndPasteNode, NewLocNode );
               CutAndPasteMode( false );
            }
            else if( bCopyAndPasteMode )
            {
               FolTree.CopyAndPaste( aCutAndPasteNode, NewLocNode );
               CopyAndPasteMode( false );
            }
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Delete select rows from tree and database
    */
   private void Delete()
   {
      try
      {
         // Every selected tree node is deleted after one confirmation for the whole set.
         TreePath[] aPath = FolTree.getSelectionPaths();

         if( aPath != null && aPath.length > 0 )
         {
            int nDeleteAnswer;

            if( aPath.length == 1 )
            {
               DefaultMutableTreeNode FirstDeleteNode = (DefaultMutableTreeNode) aPath[ 0 ].getLastPathComponent();
               Category DeleteFolder = (Category) FirstDeleteNode.getUserObject();

               // Example: deleting "Sales" with the default texts shows Do you really want to
               // delete "Sales" followed by an empty after-name text.
               nDeleteAnswer = JOptionPane.showConfirmDialog( this,
                                                              szDeleteMsg + " \"" + DeleteFolder.getName() + "\" " + szDeleteMsgAfterName,
                                                              szDeleteMsgTitle,
                                                              JOptionPane.YES_NO_OPTION );
            }
            else
            {
               // Example: three selected items with the default texts give "Do you really want to
               // delete this 3 elements".
               nDeleteAnswer = JOptionPane.showConfirmDialog( this,
                                                              szDeleteManyMsg + " " + aPath.length + " " + szDeleteManyMsgAfterName,
                                                              szDeleteMsgTitle,
                                                              JOptionPane.YES_NO_OPTION );
            }

            // Closing the dialog or answering No deletes nothing; each node is then deleted on its
            // own, and a failure on one does not stop the rest.
            if( nDeleteAnswer == JOptionPane.YES_OPTION )
            {
               for( int nPathIndex = 0; nPathIndex < aPath.length; nPathIndex++ )
               {
                  DefaultMutableTreeNode DeleteNode = (DefaultMutableTreeNode) aPath[ nPathIndex ].getLastPathComponent();

                  DeleteElement( DeleteNode );
               }
            }
         }
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
   }

   /**
    * Add new folder to database and tree
    */
   private void NewFolder()
   {
      // The new folder is created as a child of the lead-selected node, whatever type that node
      // has; nothing happens without a selection.
      TreePath Path = FolTree.getLeadSelectionPath();

      if( Path != null )
      {
         DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
         Category ParentFolder = (Category) ParentNode.getUserObject();

         try
         {
            Category NewFolder = new Category();
            NewFolder.setParent( ParentFolder );

            // get communication object
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            // save new folder in db, retry with another name while the name already exists
            int nReturn = 0;

            // Each attempt resets the id to -1 and tries the next counter value, because a name
            // clash is reported as a return code rather than an exception. Example: if "new folder
            // 1" and "new folder 2" exist, the third save of "new folder 3" succeeds and the
            // counter goes back to 1.
            do
            {
               // set id number
               NewFolder.setIdNumber( -1 );
               // set folder name
               NewFolder.setName( "new folder " + nNewFolderTimer++ );

               // A positive return is the new folder's id number; zero or a negative value is an
               // error code.
               nReturn = Com.SaveCategory( NewFolder );
            } while( nReturn == ErrorCodes.SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST );

            // if an error occurred
            if( nReturn <= 0 )
            {
               // The error code is carried as the exception's message and read back with
               // Integer.valueOf in the catch below; on success the counter is reset, so the next
               // folder starts again from "new folder 1".
               throw new InterruptedException( String.valueOf( nReturn ) );
            }
            else
            {
               // if category was saved reset counter
               nNewFolderTimer = 1;
            }


            // set the id number returned by the save
            NewFolder.setIdNumber( nReturn );

            // mark as folder
            NewFolder.setType( CategoryTypes.CATEGORY );

            // Id, type, parent id and level are set locally to match what was saved, so EditRights
            // and later saves see the new folder as a normal folder one level below its parent.
            NewFolder.setIdParent( ParentFolder.getIdNumber() );
            NewFolder.setLevel( ParentFolder.getLevel() + 1 );

            // The parent category's own child data is updated too, so it stays in line with the
            // tree node inserted next.
            FolderWrapper FolWrap = new FolderWrapper( ParentFolder );
            FolWrap.AddChild( ParentFolder.getIdNumber(),
                              ParentFolder.getType(),
                              NewFolder );

            DefaultMutableTreeNode NewNode = new DefaultMutableTreeNode( NewFolder );
            // Appended as the last child; insertNodeInto fires treeNodesInserted, which clears any
            // pending cut or copy.
            TreeModelObj.insertNodeInto( NewNode, ParentNode, ParentNode.getChildCount() );

            // Get new child and start editing name
            FolTable.AddElement( NewNode );

            // The new node's child index is used as its table row, then Rename starts editing the
            // name there because a table row is now selected.
            int nChildIdx = ParentNode.getIndex( NewNode );
            FolTable.setRowSelectionInterval( nChildIdx, nChildIdx );

            Rename();
         }
         catch( InterruptedException Exc )
         {
            // No extra context text is passed, unlike DeleteElement, which adds the item name.
            SrvComExceptionHandler.CheckErrorCode( this,
                                                   (Integer.valueOf( Exc.getMessage() )).intValue(),
                                                   null );
         }
         catch( Exception Exc )
         {
            SrvComExceptionHandler.HandleSrvComException( this, Exc );
         }
      }
   }

   /**
    * Delete an element from the tree and database
    *
    * @param DeleteNode TreeNode to delete
    */
   private void DeleteElement( DefaultMutableTreeNode DeleteNode )
   {
      // Declared outside the try because the InterruptedException handler puts the item's name
      // into its message.
      Category DeleteFolder = null;

      try
      {
         // get element
         DeleteFolder = (Category) DeleteNode.getUserObject();

         boolean bReportItemDeleted = false;
         boolean bFolderItemDeleted = false;

         // get communication object
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         ReportSrvCom Com = ComFactory.MakeReportSrvCom();

         // Each branch calls the server delete for its type; a positive result marks success, and
         // only then is the local tree changed below.
         if( DeleteFolder.getType() == CategoryTypes.CATEGORY )
         {
            // delete category in db
            int nReturn = Com.DeleteCategory( DeleteFolder.getIdNumber() );

            // A folder has no forced-retry step: any result at or below zero goes straight to the
            // error handler.
            if( nReturn <= 0 )
            {
               throw new InterruptedException( String.valueOf( nReturn ) );
            }

            bFolderItemDeleted = true;
         }
         else if( DeleteFolder.getType() == CategoryTypes.TEMPLATE )
         {
            // A template open in the report manager is never sent to the server, and the preset
            // locked code then goes through the same result check as a server return.
            int nReturn = ErrorCodes.DELETETEMPLATE_TEMPLATE_LOCKED;

            // delete template if not already open in report manager
            if( !OpenReportManager.GetInstance().IsTemplateOpen( new Integer( DeleteFolder.getIdNumber() ) ) )
            {
               // delete template in db
               nReturn = Com.DeleteTemplate( DeleteFolder.getIdNumber(), false );

               // For the three in-use codes the user is asked whether to delete anyway; Yes
               // repeats the call with the flag set to true.
               if( ( nReturn == ErrorCodes.TEMPLATE_IN_USE )
                 || ( nReturn == ErrorCodes.TEMPLATE_IN_USE2 )
                 || ( nReturn == ErrorCodes.TEMPLATE_IN_USE3 ) )
               {
                  String szMessage = ErrorMessages.GetErrorMsg( nReturn, DeleteFolder.getName() );
                  szMessage = szMessage + "\n";
                  szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_BEFORENAME );
                  szMessage = szMessage + " ";
                  szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_AFTERNAME );

                  int nDialogReturn = JOptionPane.showConfirmDialog( this,
                                                                     szMessage,
                                                                     StandardTexts.GetText( StandardTexts.INFO ),
                                                                     JOptionPane.YES_NO_OPTION );

                  // Answering No leaves nReturn as the in-use code, which the check below accepts
                  // silently, so the template stays in place and no error is shown.
                  if( nDialogReturn == JOptionPane.YES_OPTION )
                  {
                     nReturn = Com.DeleteTemplate( DeleteFolder.getIdNumber(), true );
                  }
               }
            }

            // In-use codes do not raise an error because the user has already been told in the
            // confirmation; any other code at or below zero does.
            if( nReturn <= 0 )
            {
               if( ( nReturn != ErrorCodes.TEMPLATE_IN_USE )
                 && ( nReturn != ErrorCodes.TEMPLATE_IN_USE2 )
                 && ( nReturn != ErrorCodes.TEMPLATE_IN_USE3 ) )
               {
                  throw new InterruptedException( String.valueOf( nReturn ) );
               }
            }
            else
            {
               bReportItemDeleted = true;
            }
         }
         else if( DeleteFolder.getType() == CategoryTypes.SEQUENCE )
         {
            // Same flow as templates, with one in-use code; the sequence is skipped when the
            // report manager has it open.
            int nReturn = ErrorCodes.DELETESEQUENCE_SEQUENCE_LOCKED;

            // delete sequence if not already open in report manager
            if( !OpenReportManager.GetInstance().IsSequenceOpen( new Integer( DeleteFolder.getIdNumber() ) ) )
            {
               // delete sequence in db
               nReturn = Com.DeleteSequence( DeleteFolder.getIdNumber(), false );

               // Only SEQUENCE_IN_USE offers the forced retry; other codes go straight to the
               // check below.
               if( nReturn == ErrorCodes.SEQUENCE_IN_USE )
               {
                  String szMessage = ErrorMessages.GetErrorMsg( nReturn, DeleteFolder.getName() );
                  szMessage = szMessage + "\n";
                  szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_BEFORENAME );
                  szMessage = szMessage + " ";
                  szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_AFTERNAME );

                  int nDialogReturn = JOptionPane.showConfirmDialog( this,
                                                                     szMessage,
                                                                     StandardTexts.GetText( StandardTexts.INFO ),
                                                                     JOptionPane.YES_NO_OPTION );

                  if( nDialogReturn == JOptionPane.YES_OPTION )
                  {
                     nReturn = Com.DeleteSequence( DeleteFolder.getIdNumber(), true );
                  }
               }
            }

            // A declined forced delete ends here without an error message and without removing the
            // node.
            if( nReturn <= 0 )
            {
               if( nReturn != ErrorCodes.SEQUENCE_IN_USE )
               {
                  throw new InterruptedException( String.valueOf( nReturn ) );
               }
            }
            else
            {
               bReportItemDeleted = true;
            }
         }
         else if( ( DeleteFolder.getType() == CategoryTypes.REPORT)
                || (DeleteFolder.getType() == CategoryTypes.PDF_REPORT)
                || (DeleteFolder.getType() == CategoryTypes.LIVE_DOCUMENT) )
         {
            // Reports, PDF reports and live documents share this branch; the report manager looks
            // up open reports by the id converted to a string.
            int nReturn = ErrorCodes.DELETEREPORT_REPORT_LOCKED;

            // opened reports cannot be deleted from database!
            if (!OpenReportManager.GetInstance().OpenReportContainsKey(""+DeleteFolder.getIdNumber()))
            {
               // delete report in db
               nReturn = Com.DeleteReport(DeleteFolder.getIdNumber(), false);

               // Same flow as the other item types: the in-use code prompts, and Yes forces the
               // delete.
               if( nReturn == ErrorCodes.REPORT_IN_USE )
               {
                  String szMessage = ErrorMessages.GetErrorMsg( nReturn, DeleteFolder.getName() );
                  szMessage = szMessage + "\n";
                  szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_BEFORENAME );
                  szMessage = szMessage + " ";
                  szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_AFTERNAME );

                  int nDialogReturn = JOptionPane.showConfirmDialog( this,
                                                                     szMessage,
                                                                     StandardTexts.GetText( StandardTexts.INFO ),
                                                                     JOptionPane.YES_NO_OPTION );

                  if( nDialogReturn == JOptionPane.YES_OPTION )
                  {
                     nReturn = Com.DeleteReport( DeleteFolder.getIdNumber(), true );
                  }
               }
            }

            // REPORT_IN_USE at this point means the user declined the forced delete, so it is not
            // an error.
            if( nReturn <= 0 )
            {
               if( nReturn != ErrorCodes.REPORT_IN_USE )
               {
                  throw new InterruptedException( String.valueOf( nReturn ) );
               }
            }
            else
            {
               bReportItemDeleted = true;
            }
         }

         // remove report item from the main tree
         if( bReportItemDeleted )
         {
            // Only report-type items are removed from the main application tree; folders are
            // removed only from this dialog's tree and the root category data.
            OMTTreeProvider.RemoveReportItem( OMTTreeProvider.GetRootNode(), DeleteFolder );
         }

         // Local state changes only after a successful server delete, in three places: the root
         // category data, the tree model, and the selection.
         if( bFolderItemDeleted || bReportItemDeleted )
         {
            DefaultTreeModel DefaultModelObj = (DefaultTreeModel) FolTree.getModel();
            DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode) DefaultModelObj.getRoot();
            Category RootFolder = (Category) RootNode.getUserObject();

            FolderWrapper FolWrap = new FolderWrapper( RootFolder );
            FolWrap.RemoveFolder( DeleteFolder.getIdNumber(), DeleteFolder.getType() );

            // remove the node from the folder tree and select its parent
            TreeNode ParentNode = DeleteNode.getParent();
            // The parent is read before removal, because removeNodeFromParent detaches the node;
            // this fires treeNodesRemoved, which clears any pending cut or copy.
            TreeModelObj.removeNodeFromParent( DeleteNode );

            TreeNode[] aParentPath = TreeModelObj.getPathToRoot( ParentNode );
            // The selection is cleared before the parent is selected, so a selection event fires
            // even when the parent was already selected, and EditRights runs again.
            FolTree.setSelectionPath( null );
            FolTree.setSelectionPath( new TreePath( aParentPath ) );
         }
      }
      catch( InterruptedException Exc )
      {
         // The error code comes back from the exception message and the item's quoted name is
         // added, for example while deletion of "Sales" with the default text.
         SrvComExceptionHandler.CheckErrorCode( this,
                                                (Integer.valueOf( Exc.getMessage() )).intValue(),
                                                szWhileDeletion + " \"" + DeleteFolder.getName() + "\"" );
      }
      catch( RuntimeException Exc )
      {
         Logger.error( this.getClass().getName(), Exc );
      }
      catch( Exception Exc )
      {
         SrvComExceptionHandler.HandleSrvComException( this, Exc );
      }
   }

   /**
    * Prepare for cut and paste action
    *
    * @param bMode Activate mode
    */
   private void CutAndPasteMode( boolean bMode )
   {
      // The two modes exclude each other: turning cut on turns copy off. Turning it off clears the
      // clipboard and disables Paste even if copy mode was active.
      if( bMode )
      {
         bCutAndPasteMode = true;
         bCopyAndPasteMode = false;
      }
      else
      {
         bCutAndPasteMode = false;
         PasteButton.setEnabled( false );
         aCutAndPasteNode = null;
      }
   }

   /**
    * Prepare for copy and paste action
    *
    * @param bMode Activate mode
    */
   private void CopyAndPasteMode( boolean bMode )
   {
      // Mirror of CutAndPasteMode: turning copy on turns cut off, and turning it off disables
      // Paste and drops the stored nodes.
      if( bMode )
      {
         bCopyAndPasteMode = true;
         bCutAndPasteMode = false;
      }
      else
      {
         bCopyAndPasteMode = false;
         PasteButton.setEnabled( false );
         aCutAndPasteNode = null;
      }
   }

   /**
    * Check rights of special category
    *
    * @param Root Category to check
    * @param bMove Use rights for create or move
    * @return true if rights ok
    */
   private boolean CheckRights( Category Root, boolean bMove )
   {
      // A null category counts as allowed, and so does any type not listed in the switch, as long
      // as all its descendants pass.
      boolean bOk = true;

      if( Root != null )
      {
         // Cases 0, 1 and 2 are checked with the template, sequence and report privileges: bMove
         // asks for the move or edit privilege plus rights bit 2, otherwise the create privilege
         // plus rights bit 4.
         switch( Root.getType() )
         {
            case 0 :
               if( bMove )
               {
                  bOk = Boolean.getBoolean( "omt.privilege.tem_move" );

                  if( bOk )
                  {
                     bOk = CheckRights( Root, 2 );
                  }
               }
               else
               {
                  bOk = Boolean.getBoolean( "omt.privilege.create_template" );

                  if( bOk )
                  {
                     bOk = CheckRights( Root, 4 );
                  }
               }
               break;

            case 1 :
               if( bMove )
               {
                  bOk = Boolean.getBoolean( "omt.privilege.seq_move" );

                  if( bOk )
                  {
                     bOk = CheckRights( Root, 2 );
                  }
               }
               else
               {
                  bOk = Boolean.getBoolean( "omt.privilege.create_sequence" );

                  if( bOk )
                  {
                     bOk = CheckRights( Root, 4 );
                  }
               }
               break;

            case 2 :
               if( bMove )
               {
                  bOk = Boolean.getBoolean( "omt.privilege.edit_report" );

                  if( bOk )
                  {
                     bOk = CheckRights( Root, 2 );
                  }
               }
               else
               {
                  bOk = Boolean.getBoolean( "omt.privilege.create_report" );

                  if( bOk )
                  {
                     bOk = CheckRights( Root, 4 );
                  }
               }
               break;

            // Other type values, folders among them, do not check their own rights; only their
            // children are checked below.
            default: // Do nothing ( do not check folder rights).
               break;
         }

         // Check lower level categories if necessary.
         AbstractCategory[] Childs = Root.getChildren();

         // The check goes down the whole subtree and returns at the first failing child. Example:
         // a folder whose only child is a template with rights 4, checked with bMove true and
         // tem_move set, fails because 4 & 2 = 0.
         if( bOk && Childs != null )
         {
            for( int nPath = 0; nPath < Childs.length; nPath++ )
            {
               bOk = CheckRights( (Category) Childs[ nPath ], bMove );
               if( !bOk )
               {
                  return bOk;
               }
            }
         }
      }
      return bOk;
   }

   /**
    * Shared by the handlers that catch RuntimeException and log it instead of letting it escape
    * into Swing event dispatch.
    */
   private Log Logger = LogFactory.getLog( "omt" );

   private ControlFrame ParentFrame;

   private FolderTree FolTree;
   private DefaultTreeModel TreeModelObj;
   private FolderTable FolTable;
   private FolderExplorerPanel ExplorerPanel;
   private FolderTableCellEditor Editor;

   private JButton RenameButton;
   private JButton CutButton;
   private JButton CopyButton;
   private JButton PasteButton;
   private JButton DeleteButton;
   private JButton NewFolderButton;

   private JPopupMenu ContextMenu;
   private JMenuItem MI_Context_Rename;
   private JMenuItem MI_Context_Cut;
   private JMenuItem MI_Context_Copy;
   private JMenuItem MI_Context_Paste;
   private JMenuItem MI_Context_Delete;
   private JMenuItem MI_Context_NewFolder;

   private static final String AC_RENAME = "AC_RENAME";
   private static final String AC_CUT = "AC_CUT";
   private static final String AC_COPY = "AC_COPY";
   private static final String AC_PASTE = "AC_PASTE";
   private static final String AC_DELETE = "AC_DELETE";
   private static final String AC_NEWFOLDER = "AC_NEWFOLDER";


   /**
    * Next number to try for the "new folder N" name; NewFolder moves it past names that already
    * exist and sets it back to 1 after each successful save.
    */
   private int nNewFolderTimer = 1;

   /**
    * Nodes taken by the last Cut or Copy; null when no paste is pending, and set back to null by
    * either mode method when the mode is turned off.
    */
   private DefaultMutableTreeNode[] aCutAndPasteNode;

   /**
    * At most one of the two flags is true at a time; EditPasteEnabled and Paste check them before
    * using aCutAndPasteNode.
    */
   private boolean bCutAndPasteMode = false;
   private boolean bCopyAndPasteMode = false;

   /**
    * These texts stay empty until InitLanguage fills them, so the delete prompts rely on Init
    * having run first.
    */
   private String szErrMsgTitle = "";
   private String szDeleteMsgTitle = "";
   private String szDeleteMsg = "";
   private String szDeleteMsgAfterName = "";
   private String szDeleteManyMsg = "";
   private String szDeleteManyMsgAfterName = "";
   private String szWhileDeletion = "";

   /**
    * Filled by InitLanguage and given to the root category in Init.
    */
   private String szFolderRootName = "";
}
