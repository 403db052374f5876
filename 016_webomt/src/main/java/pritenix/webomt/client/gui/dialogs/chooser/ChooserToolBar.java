package pritenix.webomt.client.gui.dialogs.chooser;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.MatrixIcon;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.AbstractToolBar;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * This class implements a tool bar with all possible buttons to be used in the
 * choose folder dialog.
 */
public class ChooserToolBar extends AbstractToolBar
                            implements LocaleListener {

   /**
    * Creates an instance of this tool bar.
    */
   public ChooserToolBar () {
      // Defaults to no recursion button and no edit tools. A category type of -1 adds no show
      // buttons, because the category switch has no case for it.
      this (false, false, -1);
   } // ChooserToolBar

   /**
    * Creates an instance of this tool bar.
    *
    * @param bRecursion _True_, if creates the recursion button.
    * @param bEdit _True_, if creates the manager tools.
    * @param nCatType The category type to be explicitly shown.
    */
   public ChooserToolBar ( boolean bRecursion, boolean bEdit, int nCatType ) {
      // These flags must be set before Init runs, because Init reads them to decide which buttons
      // go onto the bar.
      bUseRecursion = bRecursion;
      bUseEditTools = bEdit;
      nShownCategoryType = nCatType;
      // Init basic tool bar and make initial language settings
      Init();
      // This must follow Init. It sets tooltips on the buttons that Init creates, and those fields
      // are still null before then.
      InitLanguage( Locale.getDefault() );
   } //ChooserToolBar

   /**
    * This method is called if the locale has changed.
    * This tool bar belongs to the locale listener.
    *
    * @param NewLocale The new locale that has to be used to change the language.
    */
   public void LocaleHasChanged ( Locale NewLocale ) {
      if ( NewLocale != null )
         InitLanguage( NewLocale );
   } // LocaleHasChanged

   /**
    * Adds the given action listener to all toolbar elements.
    *
    * @param ActList The parent action listener.
    */
   public void AddActionListener ( ActionListener ActList ) {
      // The listener goes to every button, including buttons not currently on the bar, so one that
      // is added later already reports its action. A null listener is ignored. Calling this twice
      // with the same listener registers it twice, and each action is then delivered twice.
      if ( ActList != null ) {
         ButtonExpandTree.addActionListener( ActList );
         ButtonCollapseTree.addActionListener( ActList );
         ButtonRecursion.addActionListener( ActList );
         ButtonNewFolder.addActionListener( ActList );
         ButtonCut.addActionListener( ActList );
         ButtonCopy.addActionListener( ActList );
         ButtonPaste.addActionListener( ActList );
         ButtonDelete.addActionListener( ActList );
         ButtonRename.addActionListener( ActList );
         ButtonTemplate.addActionListener( ActList );
         ButtonStdTemplate.addActionListener( ActList );
         ButtonSeqeunce.addActionListener( ActList );
         ButtonLiveReport.addActionListener( ActList );
         ButtonLiveDocument.addActionListener( ActList );
         ButtonFixedReport.addActionListener( ActList );
      }
   } // AddActionListener

   /**
    * Adds the recursion button after construction.
    */
   public void AddRecursionButton () {
      // The flag keeps the button from being added twice. The button is appended after whatever is
      // already on the bar, including the category buttons and the final separator, so its
      // position depends on when this is called.
      if ( bUseRecursion == false ) {
         bUseRecursion = true;
         addSeparator();
         add( ButtonRecursion );
      }
   } //AddRecursionButton

   /**
    * Adds the group manager buttons to this tool bar.
    */
   public void AddEditorButtons () {
      // The flag keeps the edit group from being added twice. It stays set after removeEditTools,
      // so calling this again will not bring the removed buttons back.
      if ( bUseEditTools == false ) {
         bUseEditTools = true;
         addSeparator();
         add( ButtonNewFolder );
         add( ButtonCut );
         add( ButtonCopy );
         add( ButtonPaste );
         add( ButtonDelete );
         add( ButtonRename );
      }
   } //AddEditorButtons

   /**
    * AddCategoryTypeButtons
    *
    * Adds more buttons for different category types.
    *
    * @param nCategoryType The category type to be explicitly shown.
    */
   public void AddCategoryTypeButtons ( int nCategoryType ) {
      // Category buttons are added only while no type is shown yet (negative) or type 5 is shown;
      // type 5 adds no buttons in the switch. Any other earlier type makes this call do nothing.
      // Passing -1 or 5 leaves the bar open for a later call.
      if ( nShownCategoryType < 0 || nShownCategoryType == CategoryTypes.CATEGORY ) {
         nShownCategoryType = nCategoryType;
         // Show corresponding template buttons
         AddCategoryTypeButtons();
      }
   }

   /**
    * Enables or disables the recursion button.
    *
    * @param bEnable _True_, if the recursion button should be enabled.
    */
   public void EnableRecursionButton ( boolean bEnable ) {
      // All buttons exist from construction on, so these enable and state accessors work whether
      // or not the button is on the bar.
      ButtonRecursion.setEnabled( bEnable );
   } // EnableRecursionButton

   /**
    * Enables or disables the button to create new folders.
    *
    * @param bEnable _True_, if the button should be enabled.
    */
   public void EnableNewFolderButton ( boolean bEnable ) {
      ButtonNewFolder.setEnabled( bEnable );
   } // EnableNewFolderButton

   /**
    * Gives the current state of the button to create new folders.
    *
    * @return _True_, if the button is currently enabled.
    */
   public boolean IsNewFolderButtonEnabled () {
      return (ButtonNewFolder.isEnabled());
   } // IsNewFolderButtonEnabled

   /**
    * Enables or disables the button to cut folders and nodes.
    *
    * @param bEnable _True_, if the button should be enabled.
    */
   public void EnableCutButton ( boolean bEnable ) {
      ButtonCut.setEnabled( bEnable );
   } // EnableCutButton

   /**
    * Gives the current state of the button to cut folders and nodes.
    *
    * @return _True_, if the button is currently enabled.
    */
   public boolean IsCutButtonEnabled () {
      return (ButtonCut.isEnabled());
   } //IsCutButtonEnabled

   /**
    * Enables or disables the button to copy folders and nodes.
    *
    * @param bEnable _True_, if the button should be enabled.
    */
   public void EnableCopyButton ( boolean bEnable ) {
      ButtonCopy.setEnabled( bEnable );
   } // EnableCopyButton

   /**
    * IsCopyButtonEnabled
    *
    * Gives the current state of the button to copy folders and nodes.
    *
    * @return _True_, if the button is currently enabled.
    */
   public boolean IsCopyButtonEnabled () {
      return (ButtonCopy.isEnabled());
   } //IsCopyButtonEnabled

   /**
    * EnablePasteButton
    *
    * Enables or disables the button to paste copied nodes.
    *
    * @param bEnable _True_, if the button should be enabled.
    */
   public void EnablePasteButton ( boolean bEnable ) {
      ButtonPaste.setEnabled( bEnable );
   } // EnablePasteButton

   /**
    * IsPasteButtonEnabled
    *
    * Gives the current state of the button to paste copied nodes.
    *
    * @return _True_, if the button is currently enabled.
    */
   public boolean IsPasteButtonEnabled () {
      return (ButtonPaste.isEnabled());
   } //IsPasteButtonEnabled

   /**
    * EnableDeleteButton
    *
    * Enables or disables the button to delete folders and nodes.
    *
    * @param bEnable _True_, if the button should be enabled.
    */
   public void EnableDeleteButton ( boolean bEnable ) {
      ButtonDelete.setEnabled( bEnable );
   } // EnableDeleteButton

   /**
    * IsDeleteButtonEnabled
    *
    * Gives the current state of the button to delete folders and nodes.
    *
    * @return _True_, if the button is currently enabled.
    */
   public boolean IsDeleteButtonEnabled () {
      return (ButtonDelete.isEnabled());
   } //IsDeleteButtonEnabled

   /**
    * EnableRenameButton
    *
    * Enables or disables the button to rename folders and nodes.
    *
    * @param bEnable _True_, if the button should be enabled.
    */
   public void EnableRenameButton ( boolean bEnable ) {
      ButtonRename.setEnabled( bEnable );
   } //EnableRenameButton

   /**
    * IsRenameButtonEnabled
    *
    * Gives the current state of the button to rename folders and nodes.
    *
    * @return _True_, if the button is currently enabled.
    */
   public boolean IsRenameButtonEnabled () {
      return (ButtonRename.isEnabled());
   } //IsRenameButtonEnabled

   /**
    * Gives the current state of the recursion button.
    *
    * @return _True_, if recursion mode is activated.
    */
   public boolean IsRecursionButtonSelected () {
      return (ButtonRecursion.isSelected());
   } // IsRecursionButtonSelected

   /**
    * IsTemplateButtonSelected
    *
    * Gives the current state of the button to show measurement programs.
    *
    * @return _True_, if measurement programs should be shown.
    */
   public boolean IsTemplateButtonSelected () {
      return (ButtonTemplate.isSelected());
   } //IsTemplateButtonSelected

   /**
    * IsStdTemplateButtonSelected
    *
    * Gives the current state of the button to show standard templates.
    *
    * @return _True_, if standard templates should be shown.
    */
   public boolean IsStdTemplateButtonSelected () {
      return (ButtonStdTemplate.isSelected());
   }

   /**
    * IsSequenceButtonSelected
    *
    * Gives the current state of the button to show sequence programs.
    *
    * @return _True_, if sequence programs should be shown.
    */
   public boolean IsSequenceButtonSelected () {
      return (ButtonSeqeunce.isSelected());
   } //IsSequenceButtonSelected

   /**
    * IsLiveReportButtonSelected
    *
    * Gives the current state of the button to show live reports.
    *
    * @return _True_, if live reports should be shown.
    */
   public boolean IsLiveReportButtonSelected () {
      return (ButtonLiveReport.isSelected());
   } //IsLiveReportButtonSelected

   /**
    * IsLiveDocButtonSelected
    *
    * Gives the current state of the button to show live documents.
    *
    * @return _True_, if live documents should be shown.
    */
   public boolean IsLiveDocButtonSelected () {
      return (ButtonLiveDocument.isSelected());
   } //IsLiveDocButtonSelected

   /**
    * IsFixedReportButtonSelected
    *
    * Gives the current state of the button to show fixed reports.
    *
    * @return _True_, if fixed reports should be shown.
    */
   public boolean IsFixedReportButtonSelected () {
      return (ButtonFixedReport.isSelected());
   } //IsFixedReportButtonSelected

   /**
    * SetTemplateButtonSelected
    *
    * Sets the state of the button to show measurement programs.
    */
   public void SetTemplateButtonSelected () {
      // Selecting a toggle button from code fires item and change events but no ActionEvent.
      // Listeners added through AddActionListener are therefore not told. No method here deselects
      // these buttons.
      ButtonTemplate.setSelected( true );
   } //SetTemplateButtonSelected

   /**
    * SetStdTemplateButtonSelected
    *
    * Sets the state of the button to show standard templates.
    */
   public void SetStdTemplateButtonSelected () {
      ButtonStdTemplate.setSelected( true );
   } //SetStdTemplateButtonSelected

   /**
    * SetSequenceButtonSelected
    *
    * Sets the state of the button to show sequence programs.
    */
   public void SetSequenceButtonSelected () {
      ButtonSeqeunce.setSelected( true );
   } //SetSequenceButtonSelected

   /**
    * SetLiveReportButtonSelected
    *
    * Sets the state of the button to show live reports.
    */
   public void SetLiveReportButtonSelected () {
      ButtonLiveReport.setSelected( true );
   } //SetLiveReportButtonSelected

   /**
    * SetLiveDocButtonSelected
    *
    * Sets the state of the button to show live documents.
    */
   public void SetLiveDocButtonSelected () {
      ButtonLiveDocument.setSelected( true );
   } //SetLiveDocButtonSelected

   /**
    * SetFixedReportButtonSelected
    *
    * Sets the state of the button to show fixed reports.
    */
   public void SetFixedReportButtonSelected () {
      ButtonFixedReport.setSelected( true );
   }

   /**
    * SetCopyButtonVisible
    *
    * Makes the copy button visible or invisible.
    *
    * @param bVisible _True_, if the button should be visible.
    */
   public void SetCopyButtonVisible ( boolean bVisible ) {
      // This only hides the button. It stays a child of the bar, and the separator before the edit
      // group remains.
      ButtonCopy.setVisible( bVisible );
   } //SetCopyButtonVisible

   /**
    * Init
    *
    * Creates the basic tool bar.
    */
   private void Init () {
      // Load and split the images for tree expanding and collapsing
      ClassLoader CLoader = getClass().getClassLoader();
      // The expand and collapse icons are both cut from this one image, at offsets 0 and 20 with
      // 20 by 20 cells.
      Image AdditionalToolImages = Toolkit.getDefaultToolkit().
                                           getImage( CLoader.getResource( "images/webomt/more_tool_icons.gif" ) );
      // Create button to expand the tree completely
      MatrixIcon IconExpand = new MatrixIcon( AdditionalToolImages, 0, 0, 20, 20 );
      // Every button is created whether or not it is added now. The later Add methods,
      // AddActionListener and the accessors rely on that and never meet null fields.
      ButtonExpandTree = CreateIconButton( IconExpand, ChooserCommand.AC_EXPAND );
      // Create button to collapse the tree
      MatrixIcon IconCollapse = new MatrixIcon( AdditionalToolImages, 20, 0, 20, 20 );
      ButtonCollapseTree = CreateIconButton( IconCollapse, ChooserCommand.AC_COLLAPSE );
      // Add the expand / collapse buttons
      add( ButtonExpandTree );
      add( ButtonCollapseTree );
      // Create button to allow recursive actions
      ButtonRecursion = CreateIconToggleButton( "images/webomt/dialogs/chooser/recursion.gif",
                                                ChooserCommand.AC_RECURSIVE );
      // Add further tools only if they are needed
      if ( bUseRecursion == true ) {
         addSeparator();
         add( ButtonRecursion );
      }
      // Create action button that depends on the current use of the dialog
      ButtonNewFolder = CreateIconButton( "images/webomt/dialogs/chooser/new_folder.gif",
                                          ChooserCommand.AC_NEW_FOLDER );
      ButtonCut = CreateIconButton( "images/webomt/dialogs/chooser/cut.gif",
                                    ChooserCommand.AC_CUT );

      ButtonCopy = CreateIconButton( "images/webomt/copy.gif",
                                     ChooserCommand.AC_COPY );

      ButtonPaste = CreateIconButton( "images/webomt/paste.gif",
                                      ChooserCommand.AC_PASTE );

      ButtonDelete = CreateIconButton( "images/webomt/delete.gif",
                                       ChooserCommand.AC_DELETE );
      ButtonRename = CreateIconButton( "images/webomt/dialogs/chooser/rename.gif",
                                       ChooserCommand.AC_RENAME );
      if ( bUseEditTools == true ) {
         addSeparator();
         add( ButtonNewFolder );
         add( ButtonCut );
         add( ButtonCopy );
         add( ButtonPaste );
         add( ButtonDelete );
         add( ButtonRename );
      }
      // Create buttons to show or hide different node types
      ButtonTemplate = CreateIconToggleButton( "images/webomt/template/template.gif",
                                               ChooserCommand.AC_SHOW_TEMPLATE );

      ButtonStdTemplate = CreateIconToggleButton( "images/webomt/template/standard_template.gif",
                                               ChooserCommand.AC_SHOW_STD_TEMPLATE );

      ButtonSeqeunce = CreateIconToggleButton( "images/webomt/template/seq.gif",
                                               ChooserCommand.AC_SHOW_SEQUENCE );
      ButtonLiveReport = CreateIconToggleButton( "images/webomt/report/node.gif",
                                                 ChooserCommand.AC_SHOW_LIVE_REPORT );
      ButtonLiveDocument = CreateIconToggleButton( "images/webomt/report/live_document.gif",
                                                  ChooserCommand.AC_SHOW_LIVE_DOCUMENT );
      ButtonFixedReport = CreateIconToggleButton( "images/webomt/report/pdfnode.gif",
                                                  ChooserCommand.AC_SHOW_PDF_REPORT );
      // Category buttons come after the recursion and edit groups. The closing separator is added
      // after them, so anything added later sits behind it.
      AddCategoryTypeButtons();
      // Add a final separator
      addSeparator( new Dimension( 0, 20 ) );
   } //Init

   /**
    * InitLanguage
    *
    * Fills all components with a language dependent text.
    *
    * @param LangLocale The locale definition.
    */
   private void InitLanguage ( Locale LangLocale ) {
      // The locale is stored on the bar itself before the texts are loaded.
      setLocale( LangLocale );
      ResourceBundle TextBundle = null;
      try {
         // A missing bundle is only logged. All tooltips below are still assigned, with a null
         // bundle.
         TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
      } catch ( MissingResourceException Exc ) {
         if ( Logger != null ) {
            if ( Logger.isWarnEnabled() )
               Logger.warn( "Missing language file: ", Exc );
         }
      }
      // Tooltips, which can be used independently
      ButtonExpandTree.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.expand", "Expand folders" ) );
      ButtonCollapseTree.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.collapse", "Collapse folders" ) );
      ButtonRecursion.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.recursion", "Recursion" ) );
      ButtonNewFolder.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.new_folder", "New folder" ) );
      ButtonCut.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.cut", "Cut" ) );
      ButtonCopy.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.copy", "Copy" ) );

      ButtonPaste.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.paste", "Paste" ) );

      ButtonDelete.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.delete", "Delete" ) );
      ButtonRename.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.rename", "Rename" ) );

      // Tooltips, which can be used independently
      ButtonTemplate.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.template", "Show templates" ) );
      ButtonStdTemplate.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.std_template", "Show standard templates" ) );
      ButtonSeqeunce.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.sequence", "Show sequences" ) );
      ButtonLiveReport.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.live_report", "Show live reports" ) );
      ButtonLiveDocument.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.live_doc", "Show live documents" ) );
      ButtonFixedReport.setToolTipText(
         LanguageLoader.GetText( TextBundle, "label.tooltip.fixed_report", "Show fixed reports" ) );
   }


   /**
    * AddCategoryTypeButtons
    *
    * Adds more buttons for different category types.
    */
   private void AddCategoryTypeButtons () {
      // Each case adds its own separator first, so types without a case (negative, 5 or above 9)
      // leave no empty separator. Type 6 shows all six buttons. Types 3 and 9 share the template,
      // standard template and sequence buttons.
      switch ( nShownCategoryType ) {
         case CategoryTypes.TEMPLATE:
            addSeparator();
            add( ButtonTemplate );
            add( ButtonStdTemplate );
            break;
         case CategoryTypes.SEQUENCE:
            addSeparator();
            add( ButtonSeqeunce );
            break;
         case CategoryTypes.REPORT:
            addSeparator();
            add( ButtonLiveReport );
            break;
         case CategoryTypes.SEQUENCE_AND_TEMPLATE:
            addSeparator();
            add( ButtonTemplate );
            add( ButtonStdTemplate );
            add( ButtonSeqeunce );
            break;
         case CategoryTypes.PDF_REPORT:
            addSeparator();
            add( ButtonFixedReport );
            break;
         case CategoryTypes.ALL_CATEGORIES:
            addSeparator();
            add( ButtonTemplate );
            add( ButtonStdTemplate );
            add( ButtonSeqeunce );
            add( ButtonLiveReport );
            add( ButtonLiveDocument );
            add( ButtonFixedReport );
            break;
         case CategoryTypes.LIVE_DOCUMENT:
            addSeparator();
            add( ButtonLiveDocument );
            break;
         case CategoryTypes.DOCUMENTS:
            addSeparator();
            add( ButtonLiveDocument );
            add( ButtonFixedReport );
            break;
         case CategoryTypes.SEQ_TEM_LIVEREP:
            addSeparator();
            add( ButtonTemplate );
            add( ButtonStdTemplate );
            add( ButtonSeqeunce );
            add( ButtonLiveReport );
            break;
         default:
      }
   } // AddCategoryTypeButton

  /**
   * To deactivate edit tools after the object has been created.
   *
   * @param bDisableEditTools If <code>true</code>, the editor buttons are removed from the
   *                          main window.
   */
  public void removeEditTools( boolean bDisableEditTools ) {
    // Passing false does nothing. Only the six edit buttons are removed; the separator added
    // before them stays on the bar.
    if ( bDisableEditTools ) {
      remove( ButtonNewFolder );
      remove( ButtonCut );
      remove( ButtonCopy );
      remove( ButtonPaste );
      remove( ButtonDelete );
      remove( ButtonRename );
    }
  }

   /** _True_, if creates the recursion button. */
   private boolean bUseRecursion = false;
   /** _True_, if creates the group manager tools. */
   private boolean bUseEditTools = false;
   /** The category type to be explicitly shown. */
   private int nShownCategoryType = -1;

   /**
    * Single toolbar buttons.
    */
   private JButton ButtonExpandTree;
   private JButton ButtonCollapseTree;
   private JToggleButton ButtonRecursion;
   private JButton ButtonNewFolder;
   private JButton ButtonCut;
   private JButton ButtonCopy;
   private JButton ButtonPaste;
   private JButton ButtonDelete;
   private JButton ButtonRename;
   private JToggleButton ButtonTemplate;
   private JToggleButton ButtonStdTemplate;
   private JToggleButton ButtonSeqeunce;
   private JToggleButton ButtonLiveReport;
   private JToggleButton ButtonLiveDocument;
   private JToggleButton ButtonFixedReport;

   /** Referenze to the log service. */
   private static Log Logger = LogFactory.getLog( "omt" );

   /** Language resource bundle definition */
   private static final String LANG_RESOURCE = "language/webomt/dialogs/chooser/FolderChooserBundle";

} //class ChooserToolBar
