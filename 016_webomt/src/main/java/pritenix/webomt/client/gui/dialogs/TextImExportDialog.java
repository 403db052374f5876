package pritenix.webomt.client.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.view.TextAndImageTableCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;

/**
 * Dialog for import or export of texts. It is extended from class {@link ImExportDialog}.
 * Class {@link TextAndImageTableCellRenderer} is used as cell renderer to show the title and the
 * image of each text in the element table view of the import/export dialog.
 */
public class TextImExportDialog extends ImExportDialog
{
   /** Log for logging */
   private static Log Logger = LogFactory.getLog("omt");

   /** Resource bundle name of this dialog */
   private static final String LANG_RESOURCE = "language/webomt/ImExportDialogBundle";


   // ********************************************************** Public


   /**
    * Creates new object for given parent frame.
    * @param ParentFrame parent frame of this dialog
    * @param nDialogMode mode of dialog (import or export)
    *        Possible values:
    *        0: import<br>
    *        1: export
    */
   public TextImExportDialog (JFrame ParentFrame, int nDialogMode)
   {
      // The base class must be built first: this constructor then uses its inherited ElementView,
      // GroupPanel and dialog methods.
      super (ParentFrame, nDialogMode);

      // Initialize the language of this dialog
      InitLanguage (Locale.getDefault ());

      // Initialize the element table view of this dialog
      ElementView.Init (2, TextAndImageTableCellRenderer.GetInstance (), 2);
      // The dialog itself receives selection changes of the element view.
      ElementView.AddListSelectionListener (this);  // Listener for selection of texts
      ElementView.getColumnModel ().setColumnMargin (0);
      // Column 0 is held at exactly 25 pixels because min, max and preferred width are equal.
      // Column 1 has no max width, so it takes extra width when the dialog is resized.
      ElementView.getColumnModel ().getColumn (0).setMinWidth (25);
      ElementView.getColumnModel ().getColumn (0).setMaxWidth (25);
      ElementView.getColumnModel ().getColumn (0).setPreferredWidth (25);
      ElementView.getColumnModel ().getColumn (1).setMinWidth (30);
      ElementView.getColumnModel ().getColumn (1).setPreferredWidth (120);

      GroupPanel.SetShowExecuteFlag (false);    // Show no execute flag
      ShowFolderSelection (false);

      setResizable (true);
      // Being modal, the dialog blocks other windows of the application while it is shown.
      setModal (true);

      // Add the help button and help support
      AddHelpSupport (nDialogMode);

      // Pack runs last so the size includes the help button added just before.
      pack ();
   }  // TextImExportDialog


   /**
    * Is called when the locale has been changed. Sets the new language into this dialog.
    * @param NewLocale new locale
    */
   public void LocaleHasChanged (Locale NewLocale)
   {
      // The base class is told of every change, even a null locale. Only a non-null locale reaches
      // InitLanguage here.
      super.LocaleHasChanged (NewLocale);

      if (NewLocale != null)
         InitLanguage (NewLocale);
   }  // LocaleHasChanged


   // ********************************************************** Public from interface ActionListener


   /**
    * Is invoked when an action (e.g. a button has been pressed).
    * Does the action requested by the pressed button.
    * @param Evt event with information about action
    */
   public void actionPerformed (ActionEvent Evt)
   {
      // The base class sees every command first. Only ADD_ELEMENT is handled below.
      super.actionPerformed (Evt);  // Let handle the base class the action

      // Handle this class
      String szCommand = Evt.getActionCommand ();

      if (szCommand.equals ("ADD_ELEMENT"))    // Add elements to export
      {
         try
         {
            // Request texts to select
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory ();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom ();
            // In import mode (0) the texts come from the session selection context. In any other
            // mode they are read without it.
            DbText Texts[] = null;

            // Get texts from the training session selection context or get from database
            if (nDialogMode == 0)
               Texts = Com.GetDbTexts (SessionSelContext, 4);
            else
               Texts = Com.GetDbTexts (4);

            // Delete texts from list that are already in the element view to import/export
            int anSelected[] = GetSelectedElements (-1);

            // Texts already in the element view are left out of the chooser. For example, texts
            // with ids {3, 5, 8} and a view holding id 5 give the chooser {3, 8}. If either array
            // is null, the list is passed on unfiltered. That includes a null Texts.
            if (Texts != null && anSelected != null)
            {
               List TextList = new ArrayList ();

               for (int nCount = 0; nCount < Texts.length; nCount++)
               {
                  for (int nCount2 = 0; nCount2 < anSelected.length; nCount2++)
                  {
                     if (anSelected[nCount2] == Texts[nCount].getId ())
                     {
                        // Marking the entry null excludes it from TextList. One match is enough,
                        // so the inner loop stops.
                        Texts[nCount] = null;
                        break;
                     }
                  }  // for (nCount2)

                  if (Texts[nCount] != null)
                     TextList.add (Texts[nCount]);
               }  // for (nCount)

               // The array is sized exactly, so toArray fills it without leaving trailing nulls.
               Texts = new DbText [TextList.size ()];
               TextList.toArray (Texts);
            }  // if

            // Open dialog to select the texts.
            // Allow multiple selection of elements
            DbTextChooser Chooser =
               new DbTextChooser (this, Texts, AbstractDbElementChooser.nMODE_SELECT);
            Chooser.SetMultipleSelection ();
            int nReturn = Chooser.ShowDialog ();

            // Add selected elements to the element view
            if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
            {
               // Only a chooser result of 1 adds elements. Any other result leaves the view
               // unchanged.
               Object Selected[] = Chooser.GetSelectedElements ();

               if (Selected != null)
               {
                  for (int nCount = 0; nCount < Selected.length; nCount++)
                     ElementView.AddElement (Selected[nCount]);
               }
            }
         }
         catch (Exception Exc)
         {
            // Any exception goes to the handler, whether from the server call or the chooser.
            // Elements added before the failure stay in the view.
            SrvComExceptionHandler.HandleSrvComException (this, Exc);
         }
      }  // if (Add element)

      // This runs for every command, so the import/export button state follows any change made by
      // the base class too.
      ShouldEnableImExportButton ();
   }  // actionPerformed


   // ********************************************************** Protected


   /**
    * Returns the element ids of the selected elements to import/export.
    * @param nCatType type of categories (not used by this class)
    * @return ids of selected elements
    *         <B>null</B>: if the element view has no elements
    */
   protected int[] GetSelectedElements (int nCatType)
   {
      // nCatType is ignored. The result is null only when the view returns no element array.
      int anTextIds[] = null;  // Ids of the selected elements
      Object aElements[] = ElementView.GetElements ();  // Selected elements

      if (aElements != null)
      {
         anTextIds = new int [aElements.length];
         DbText Text = null;

         // Get ids of the selected elements
         for (int nElement = 0; nElement < aElements.length; nElement++)
         {
            // Every element in the view must be a DbText, or this cast throws ClassCastException.
            Text = (DbText) aElements[nElement];
            anTextIds[nElement] = Text.getId ();
         }
      }  // if

      return (anTextIds);
   }  // GetSelectedElements


   // ********************************************************** Private


   /**
    * Initializes the language of all components of this dialog depending on the given language
    * locale.
    * @param LangLocale locale of the language to initialize the components of this dialog with
    */
   private void InitLanguage (Locale LangLocale)
   {
      setLocale (LangLocale);

      ResourceBundle TextBundle = null;

      // If the bundle is missing, TextBundle stays null and each GetText call below gets its
      // default text.
      try
      {
         TextBundle = ResourceBundle.getBundle (LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled ())
            Main.MainLogger.warn ("Missing language file: ", Exc);
      };

      String szImport = LanguageLoader.GetText (TextBundle, "title.dialog.text_import",
                                                "Import templates");
      String szExport = LanguageLoader.GetText (TextBundle, "title.dialog.text_export",
                                                "Export templates");
      String szTrial = LanguageLoader.GetText (TextBundle, "title.trial", "Trial version");

      // Set the title
      if (nDialogMode == 0)
      {
         // In a trial version the title gets a suffix, e.g. "Import templates - Trial version".
         if (bTrialVersion)
            setTitle (szImport + " - " + szTrial);
         else
            setTitle (szImport);
      }
      else
      {
         if (bTrialVersion)
            setTitle (szExport + " - " + szTrial);
         else
            setTitle (szExport);
      }

      // The colon is appended after lookup, so bundle entries must not contain it.
      ElementLabel.setText (LanguageLoader.GetText (TextBundle, "label.element.texts", "Texts") + ":");

      OverwriteCheckBox.setText (LanguageLoader.GetText (TextBundle, "label.button.overwrite_texts",
                                                         "Overwrite existing texts"));
   }  // InitLanguage


   /**
    * Adds a help button to this dialog and also the help support for the help button of
    * this dialog.
    * @param nDlgMode mode of this dialog (import / export)
    *        possible values:
    *        0: import<br>
    *        1: export
   */
   private void AddHelpSupport (int nDlgMode)
   {
      // "intro" is kept only for modes other than 0 and 1.
      String szMapID = "intro";

      switch (nDlgMode)
      {
         case 0:
            szMapID = "import_data_sheet";
            break;

         case 1:
            szMapID = "export_data_sheet";
            break;

         default:
            break;
      }  // switch

      // Add a help button to the dialog
      JButton HelpButton =
         GetHelpButtonInstance ();

      // Add the help support to the help button of this dialog
      HelpSupport.AddHelp (this, HelpButton, szMapID);
   }  // AddHelpSupport


}  // class TextImExportDialog
