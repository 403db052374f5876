/*
 * Lets the user pick templates and sequences, shown in a three-column table, and a target category
 * folder for import (mode 0) or export (mode 1). The base ImExportDialog supplies the shared
 * widgets and state: ElementView, FolderField, TargetFolder, SessionSelContext and nDialogMode.
 * actionPerformed first lets the base class handle an event, then handles "ADD_ELEMENT" and
 * "SELECT FOLDER". Both load a category tree from the server, show a chooser, and store what was
 * chosen in ElementView or TargetFolder and FolderField. LastCat carries the last used category
 * across chooser calls. GetSelectedElements turns the listed elements into id arrays, one category
 * type at a time.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.view.TemplateAndSequenceTableCellRenderer;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.user.Session;

/**
 * Dialog fuer den Im/Export von Templates und Sequenzen
 */

public class TemplateImExportDialog extends ImExportDialog
{   
   /**
    * Konstruktor
    * 
    * @param ParentFrame "Elternframe" für Dialog
    * @param nDialogMode Dialogmodus (0 = Import, 1 = Export)
    */
   public TemplateImExportDialog(JFrame ParentFrame, int nDialogMode) 
   {
      // The base class sets nDialogMode and creates the widgets. InitLanguage relies on both for
      // the title and labels.
      super(ParentFrame, nDialogMode);

      InitLanguage(Locale.getDefault());

      // The element table gets the template/sequence renderer, and this dialog is registered for
      // its selection changes.
      ElementView.Init(3, TemplateAndSequenceTableCellRenderer.GetInstance(), 2);
      ElementView.AddListSelectionListener(this);
      
      // Margin am Anfang unterdrücken
      ElementView.getColumnModel().setColumnMargin(0);
      // Setting min, max and preferred width to the same value fixes column 0 at 25 and column 1
      // at 30 pixels, so resizing only affects the remaining column.
      ElementView.getColumnModel().getColumn(0).setMinWidth(25);
      ElementView.getColumnModel().getColumn(0).setMaxWidth(25);
      ElementView.getColumnModel().getColumn(0).setPreferredWidth(25);
      ElementView.getColumnModel().getColumn(1).setMinWidth(30);
      ElementView.getColumnModel().getColumn(1).setMaxWidth(30);
      ElementView.getColumnModel().getColumn(1).setPreferredWidth(30);
      TakeDataSourcesCheckBox.setVisible(true);
      setResizable(true);
      setModal(true);

      // This chooses the help entry that matches the mode passed to the constructor.
      AddHelpSupport(nDialogMode);
      
      // pack runs last, after the titles, widths and visibility are final.
      pack();
   }
   
   /**
    * Sprachänderung bekanntmachen
    * 
    * @param NewLocale Neue Sprache
    */
   @Override
   public void LocaleHasChanged(Locale NewLocale)
   {
       // A null locale is ignored, so the current titles and labels stay as they are.
       super.LocaleHasChanged(NewLocale);
       
       if (NewLocale != null)
       {
           InitLanguage(NewLocale);
       }
   }
   
   /**
    * Wird von Swing bei einem Ereignis aufgerufen
    * 
    * @param Evt Ereignis
    */
   @Override
   public void actionPerformed(ActionEvent Evt)
   {
      // The base class handles the event first. Either branch below may then run, and
      // ShouldEnableImExportButton runs after every command.
      super.actionPerformed(Evt);

      String szCommand = Evt.getActionCommand();
      
      if (szCommand.equals("ADD_ELEMENT") == true)
      {
         try
         {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            Category Templates = null;
            
            // In import mode the tree is requested with the session selection context, in export
            // mode without it. Both calls pass 4 and the combined template-and-sequence type.
            if (nDialogMode == 0)
            {
               Templates = Com.GetCategories(SessionSelContext, 4, CategoryTypes.SEQUENCE_AND_TEMPLATE);
            }
            else
            {
               Templates = Com.GetCategories(4, CategoryTypes.SEQUENCE_AND_TEMPLATE);
            }
            
            TreeBuilder TreeMaker = new TreeBuilder();
            DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(Templates);
            
            
            TemplateAndSequenceChooser TChooser = new TemplateAndSequenceChooser(this, AbstractChooser.nMODE_SELECTION);
            TChooser.SetTree(CategoryTree);
            TChooser.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
            TChooser.SetMultipleSelection();

            // The chooser opens at the category remembered from the previous selection. That is
            // null on first use.
            TChooser.SetCategory(LastCat);

            // Elements are added only when the confirm button closed the chooser. Any other result
            // leaves the table unchanged.
            int nButtonPressed = TChooser.ShowDialog();
            
            if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
            {
               Object[] ChoosenTemplates = TChooser.GetSelectedElements();
               
               if (ChoosenTemplates != null)
               {
                  for (int nCount = 0; nCount < ChoosenTemplates.length; nCount++)
                  {
                     // Every chosen element is added, but only the first one's parent becomes
                     // LastCat. For example, picking three templates from folder X sets LastCat to
                     // X. Each element is cast to Category, so the chooser must return Category
                     // objects.
                     ElementView.AddElement(ChoosenTemplates[nCount]);
                     
                     if (nCount == 0)
                     {
                        LastCat = (Category) ((Category)ChoosenTemplates[nCount]).getParent();
                     }
                  }
               }
            } // if
         }
         catch (Exception Exc)
         {
            // Any failure in this branch, including a failed cast, is passed to the shared
            // server-communication handler instead of being thrown further.
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
         }
      } // if ADD_ELEMENT      
      else if (szCommand.equals("SELECT FOLDER") == true)
      {
         try
         {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            Category Templates = null;
            Session session = null;
            
            // The mode check here is the reverse of "ADD_ELEMENT": import mode loads without a
            // session and leaves session null, while export mode uses SessionSelContext and hands
            // it to the chooser.
            if (nDialogMode == 0)
            {
               Templates = Com.GetCategories(0, CategoryTypes.SEQUENCE_AND_TEMPLATE);
            }
            else
            { // Content For CategoryChooser in SessionMode
               session = SessionSelContext;
               Templates = Com.GetCategories(SessionSelContext, 0, CategoryTypes.SEQUENCE_AND_TEMPLATE);
            }

            TreeBuilder TreeMaker = new TreeBuilder();
            DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(Templates);
            
            CategoryChooser CategoryDlg = new
                  CategoryChooser(this, AbstractChooser.nMODE_SELECTION, CategoryTypes.SEQUENCE_AND_TEMPLATE);
            CategoryDlg.SetTree(CategoryTree);
            CategoryDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());

            CategoryDlg.SetCategory(LastCat);
            CategoryDlg.SetSessionInfo(session);
            
            int nButtonPressed = CategoryDlg.ShowDialog();
            
            if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
            { 
               // This sets the base class field that the import or export later targets.
               TargetFolder = (Category)CategoryDlg.GetSelectedElement();
             
               // Den Kategorienpfad erzeugen
               String szCatPath = TargetFolder.getName();
                             
               // The loop walks up the parents to the root and puts each name in front. For a root
               // "A" containing "B" with "C" selected, the path grows from "C" to "B/C" to
               // "A/B/C".
               for (Category Cat = (Category)TargetFolder.getParent();
                    Cat != null; Cat = (Category)Cat.getParent())
               {
                  szCatPath = Cat.getName() + "/" + szCatPath; 
               }
                  
               // Den generierten Pfad ins Ordnerfeld schreiben
               FolderField.setText(szCatPath);
            }
         }
         catch (Exception Exc)
         {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
         }
         
      } // else if SELECT FOLDER
      
      // This runs after every action event, so the import/export button state always follows the
      // current table and folder.
      ShouldEnableImExportButton();
   }

   /**
    * Liefert die ID der gewählten Elemente zurück
    * 
    * @param nCatType Typ der zu prüfenden Kategorie
    * 
    * @return IDs
    */
   @Override
   protected int[] GetSelectedElements(int nCatType)
   {
      // Null is returned, not an empty array, when the table has no elements or none of them has
      // the requested type.
      int[] anTemplateIds = null;
      Object[] aElements = ElementView.GetElements();
      
      if (aElements != null)
      {
         Category TempCat = null;
         List<Integer> Ids = new ArrayList<Integer>();
         
         for (int nElement = 0; nElement < aElements.length; nElement++)
         {
            TempCat = (Category)aElements[nElement];
            
            // Only elements whose type equals nCatType count, in table order. For example, three
            // listed elements of which two match give a two-element id array.
            if (TempCat.getType() == nCatType)
            {
               Ids.add(Integer.valueOf(TempCat.getIdNumber()));
            }
         } // for
         
         if (Ids.size() > 0)
         {
            anTemplateIds = new int[Ids.size()];
            
            // Konvertieren 
            for (int nCount = 0; nCount < Ids.size(); nCount++)
            {
               anTemplateIds[nCount] = Ids.get(nCount).intValue();
            }
         }
      }
      
      return anTemplateIds;
   }
   
  /**
    * Lädt die Texte in der jeweiligen Landessprache
    * 
     * @param LangLocale Landessprache Locale
    */
  private void InitLanguage(Locale LangLocale)
  {
      setLocale(LangLocale);

      // Übersetzungen laden
      ResourceBundle TextBundle = null;
      
      
      // A missing bundle is only logged, and TextBundle stays null for the GetText calls below.
      try
      {
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         // Warnung loggen
         if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled()==true)
         {
            Main.MainLogger.warn("Missing language file: ", Exc);
         }
      }

      // Titel abhängig von Dialogmodus und Trial-Version
      String szImport = LanguageLoader.GetText(TextBundle,"title.dialog.template_import", "Import templates and sequences");
      String szExport = LanguageLoader.GetText(TextBundle,"title.dialog.template_export", "Export templates and sequences");
      String szTrial = LanguageLoader.GetText(TextBundle,"title.trial", "Trial version");

      // The title combines the mode and the trial flag. Export in a trial version, for example,
      // gives "Export templates and sequences - Trial version" with the default texts.
      if (nDialogMode == 0)
      {
          if (bTrialVersion)
          {
            setTitle(szImport + " - " + szTrial);
          }
          else
          {
              setTitle(szImport);
          }
      }
      else
      {
          if (bTrialVersion)
          {
              setTitle(szExport + " - " + szTrial);
          }
          else
          {
              setTitle(szExport);
          }
      }
     
      // A colon is appended after the translated text, so the bundle entries do not contain it.
      ElementLabel.setText(LanguageLoader.GetText(TextBundle,"label.element.templates", "Templates and sequences") + ":");
      OverwriteCheckBox.setText(LanguageLoader.GetText(TextBundle,"label.button.overwrite_templates", "Overwrite existing texts, images and filter profiles"));
  }  
   
  /**
    * Bindet den Hilfedialog an
    * 
    * @param nDlgMode ImportDialog oder ExportDialog
    */
  private void AddHelpSupport(int nDlgMode)
  {
      // "intro" remains the help entry for any mode other than 0 and 1.
      String szMapID = "intro";
      
      switch(nDlgMode)
      {
          case 0:
              szMapID = "import_data_sheet";
              break;
              
          case 1:
              szMapID = "export_data_sheet";
              break;
              
          default:
              break;
      }
      
      JButton HelpButton = GetHelpButtonInstance();
      HelpSupport.AddHelp(this, HelpButton, szMapID);
  }

  /**
   * Zuletzt benutzte Kategorie
   */
  private Category LastCat;
  /**
   * Logger für Meldungen
   */
  private static Log Logger = LogFactory.getLog("omt");      
  /**
   * Sprach-Bundle für Texte und Übersetzungen
   */
  static private final String LANG_RESOURCE = "language/webomt/ImExportDialogBundle";
}
