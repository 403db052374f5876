package pritenix.webomt.client.gui.dialogs.chooser;

import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * This dialog class is used to manage existing folders.
 */
public class FolderManagerDialog extends AbstractFolderChooser {

   /**
    * This is the constructor for this dialog.
    *
    * @param TopFrame The parent frame that is needed to ensure modality.
    */
   public FolderManagerDialog ( JFrame TopFrame ) {
      // Mode 2 is the value AddHelpSupport checks to choose the help topic "folders" over "intro".
      super ( TopFrame, 2 );
      InitLanguage( Locale.getDefault() );
      AddHelpSupport();
      // The dialog is left with a single confirm button, labelled Close, which is enabled from the
      // start.
      SetCancelButtonVisible( false );
      SetConfirmButtonEnabled( true );
      // Type 6 adds every show button, covering templates, standard templates, sequences, live
      // reports, live documents and fixed reports.
      Toolbar.AddCategoryTypeButtons( CategoryTypes.ALL_CATEGORIES );
   } //FolderManagerDialog

   /**
    * Creates a new instance of a folder chooser dialog with a JDialog as parent.
    *
    * @param TopDialog The dialog that is parent of this dialog class.
    */
   public FolderManagerDialog ( JDialog TopDialog ) {
     // This does the same setup as the frame constructor, with the parent dialog owning modality.
     super ( TopDialog, 2 );
      InitLanguage( Locale.getDefault() );
      AddHelpSupport();
      SetCancelButtonVisible( false );
      SetConfirmButtonEnabled( true );
      Toolbar.AddCategoryTypeButtons( CategoryTypes.ALL_CATEGORIES );
   } //FolderManagerDialog

   /**
    * This method is called if the locale has changed.
    * This dialog belongs to the locale listener.
    *
    * @param NewLocale The new locale that has to be used to change the language.
    */
   public void LocaleHasChanged ( Locale NewLocale ) {
      // The superclass handles the change first, so the title and confirm text set here are
      // applied last. A null locale skips this class's texts only.
      super.LocaleHasChanged( NewLocale );
      if ( NewLocale != null )
         InitLanguage( NewLocale );
   }

   /**
    * Enables multiple selection.
    */
   public void SetMultipleSelection () {
      Leafs.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
   } //SetMultipleSelection

   /**
    * Changes the enabling for the confirm button.
    *
    * @param SelectedNode The actually selected node.
    * @return _True_, if the confirmation button can be enabled.
    */
   protected boolean CheckEnableConfirmButton ( DefaultMutableTreeNode SelectedNode ) {
      // Close stays allowed for any selection, including none.
      return (true);
   } //CheckEnableConfirmButton

   /**
    * Calls the necessary initial methods to create the table structure.
    */
   protected void InitializeTable () {
      super.InitializeTable();
      // Multiple rows can be selected from the start; SetMultipleSelection sets the same mode
      // again.
      Leafs.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
      SetSortedColumn( 0 );
   } //InitializeTable

   /**
    * This method processes mouse events.
    * A double click on a table row enters the corresponding folder.
    *
    * @param MouseEvt The original mouse event.
    */
   protected void ProcessMouseEvent ( MouseEvent MouseEvt ) {
      // First check the event source it it's not the header columns
      if ( MouseEvt.getSource() != Leafs.getTableHeader() &&
           MouseEvt.getClickCount() == 2 ) {
         // The row has been selected twice, so enter a folder
         if ( MouseEvt.getSource() == Leafs ) {
            // The selected table element is cast to DefaultMutableTreeNode. The tree is expanded
            // and selected to that node, and the path is then handled as a tree event so the tree
            // follows the folder entered from the table.
            DefaultMutableTreeNode SelectedNode =
                                      (DefaultMutableTreeNode) Leafs.GetSelectedElement();
            if ( SelectedNode == null ) {
               return;
            }
            TreeNode[] PathToRoot = TreeModel.getPathToRoot( SelectedNode );
            TreePath NewPath = new TreePath( PathToRoot );
            ElementTree.expandPath( NewPath );
            ElementTree.setSelectionPath( new TreePath( PathToRoot ) );
            ProcessTreeEvent( NewPath );
         }
      } else
         super.ProcessMouseEvent( MouseEvt );
   } //ProcessMouseEvent

   /**
    * InitLanguage
    *
    * Fills all components with a language dependent text.
    *
    * @param LangLocale The locale definition.
    */
   private void InitLanguage ( Locale LangLocale ) {
      setLocale( LangLocale );
      ResourceBundle TextBundle = null;
      try {
         TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
      } catch ( MissingResourceException Exc ) {
         // This dialog logs through Main.MainLogger, not its own logger. A missing bundle is
         // logged and loading continues with a null bundle.
         if ( Main.MainLogger != null ) {
            if ( Main.MainLogger.isWarnEnabled() )
               Main.MainLogger.warn( "Missing language file: ", Exc );
         }
      }
      // Dialog title
      setTitle( LanguageLoader.GetText( TextBundle, "title.main",
                                        "Manage folders" ) );
      // Confirmation button text
      SetConfirmButtonText(
         LanguageLoader.GetText( TextBundle, "label.button.close", "Close" ) );
   } //InitLanguage

  /**
   * AddHelpSupport
   *
   * Adds the online help to the dialog.
   */
  private void AddHelpSupport () {
    String szMapID = "intro";
    // The topic "intro" applies unless the dialog mode is 2. Both constructors pass 2 to the
    // superclass.
    if ( GetDialogMode() == 2 )
      szMapID = "folders";
    // Get help button for main tool bar
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp( this, HelpButton, szMapID );
  } //AddHelpSupport

  /** Language resource bundle definition */
  private static final String LANG_RESOURCE = "language/webomt/FolderManagementDialogBundle";

} //class FolderManagerDialog
