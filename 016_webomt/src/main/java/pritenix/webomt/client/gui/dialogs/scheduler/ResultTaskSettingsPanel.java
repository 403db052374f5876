package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.border.ComponentTitledBorder;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.Category;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AbstractChooser;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.CategoryChooser;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;

/**
 * Settings panel for the result of a scheduled task: printing, and saving either as an exported
 * file or as a database report. The getters and setters read and write the components directly, so
 * the widgets hold the whole state.
 */
public class ResultTaskSettingsPanel extends JPanel implements LocaleListener, ActionListener, ItemListener {

   /**
    * A reference to the parent dialog, helpful for displaying other dialogs.
    */
   private JDialog Parent;

   /**
    * The panel that contains all export settings.
    */
   private JPanel ExportPanel;

   /**
    * The panel that contains all report settings.
    */
   private JPanel ReportPanel;

   /**
    * Contains the text for the export location text field.
    */
   private JLabel LabelExportLocation;

   /**
    * Contains the text for the GUI component related to the report category.
    */
   private JLabel LabelCategory;

   /**
    * Check box controlling whether the result is appended to the tree node.
    */
   private JCheckBox ChoiceSaveAtTreePos;

   /**
    * Contains the text for the GUI component related to the report type.
    */
   private JLabel LabelReportType;

   /**
    * Contains the text for the printer selection combo box.
    */
   private JLabel LabelPrinterName;

   /**
    * Contains the text for the number of copies spinner.
    */
   private JLabel LabelCopies;

   /**
    * Contains the printers.
    */
   private JComboBox ComboBoxPrinters;

   /**
    * Contains the number of copies to print for the result of this action
    * task.
    */
   private JSpinner SpinnerCopies;

   /**
    * Contains the report category.
    */
   private JTextField TextFieldCategory;

   /**
    * Contains the location of the exported file.
    */
   private JTextField TextFieldExportLocation;

   /**
    * Is selected when results are stored as file.
    */
   private JRadioButton ChoiceExport;

   /**
    * Is selected when results are stored as database report.
    */
   private JRadioButton ChoiceDBStoring;

   /**
    * Contains the text for the export report type combo box.
    */
   private JLabel LabelExportReportTypes;

   /**
    * Contains the report type for export reports.
    */
   private JComboBox ComboExportReportTypes;

   /**
    * Contains the report types for database reports.
    */
   private JComboBox ComboSaveReportTypes;

   /**
    * Determine if results will be printed.
    */
   private JCheckBox CheckBoxPrint;

   /**
    * Determine if results will be stored or exported.
    */
   private JCheckBox CheckBoxSave;

   /**
    * Brings up a dialog which lets the user choose the export file.
    */
   private JButton ButtonFileChooser;

   /**
    * Brings up a dialog which lets the user select a category.
    */
   private JButton ButtonCategoryChooser;

   /**
    * Holds the category that has been selected for the report.
    */
   private Category SelectedCategory;

   /**
    * Is true if a client/server connection (AXIS or JIBX) is configured.
    */
   private boolean bClientServer;

   /**
    * In case of client/server task the location must be a relative path.
    * This string contains the path in front of the relative location.
    */
   private String szBaseExportFolder;

   /**
    * String containing the root id folder name.
    */
   private String szFolderRootName;

   public ResultTaskSettingsPanel(JDialog Parent) {
      this.Parent = Parent;
      CreateLayout();
      // InitLanguage needs the labels and combo boxes created by CreateLayout. InitPrinterList
      // below needs the printer combo box as well.
      InitLanguage(Locale.getDefault());
      // Registers this panel so that later language changes re-run InitLanguage through
      // LocaleHasChanged.
      LocaleControl.AddLocaleListener(this);
      InitPrinterList();

      // Toggle the selection so the item listener updates the enabled state of the settings.
      CheckBoxPrint.setSelected(true);
      CheckBoxPrint.setSelected(false);
      // Selecting the save box enables both radio buttons, but neither is selected yet, so both
      // settings groups are disabled. The next line then fires the ChoiceExport event that enables
      // the export settings and disables the database ones. Without these events every control
      // would keep its default enabled state.
      CheckBoxSave.setSelected(true);
      ChoiceExport.setSelected(true);

      // Set default save location depending on the kind of server connection.
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      // A client/server connection is assumed when either an AXIS or a JIBX configuration exists.
      // Only then is szBaseExportFolder set; otherwise it stays null.
      if (ComFactory.GetSrvComConfig(ComType.AXIS) != null || ComFactory.GetSrvComConfig(ComType.JIBX) != null) {
         bClientServer = true;
         // Default location is the documents folder of the database.
         String szDBAlias = UserHandler.GetHandler().GetDBName();
         // The default server location is the documents folder below the database alias. For
         // example, "mydb" gives "mydb" + separator + "documents".
         szBaseExportFolder = szDBAlias + File.separator + "documents";
         TextFieldExportLocation.setText(szBaseExportFolder);
      }
      else {
         // No client/server connection, use local system folder.
         TextFieldExportLocation.setText(Configuration.GetInstance().getCommonDocumentsOMTDirectory().getAbsolutePath());
      }
   }

   /**
    * Called when a button is pressed.
    *
    * @param Evt Event containing information about the button that has been
    *            pressed.
    */
   @Override
   public void actionPerformed(ActionEvent Evt) {
      // Each button is told apart by its action command; other commands are ignored.
      String szCommand = Evt.getActionCommand();
      if (szCommand.equals(AC_CHOOSE_EXPORT_FILE) == true) {
         String szLocation = TextFieldExportLocation.getText();

         // Without a client/server connection, the local file system is browsed with the standard
         // Swing chooser. Otherwise the folder tree is fetched from the server and shown in
         // ExternalFileChooser.
         if (bClientServer == false) {
            // Set before the chooser is constructed so its texts follow the current default
            // locale.
            JFileChooser.setDefaultLocale(Locale.getDefault());
            JFileChooser FileChooserDlg = new JFileChooser();

            // Configure dialog settings.
            FileChooserDlg.setAcceptAllFileFilterUsed(false);
            FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Browsing starts at the folder currently shown in the text field.
            FileChooserDlg.setCurrentDirectory(new File(szLocation));

            // Show the file selection dialog.
            int nAction = FileChooserDlg.showOpenDialog(this);
            // Only an approved selection replaces the location; cancelling keeps the old one.
            if (nAction == JFileChooser.APPROVE_OPTION) {
               // User has selected a file from his system.
               File SelFile = FileChooserDlg.getSelectedFile();

               // Store the path/file.
               TextFieldExportLocation.setText(SelFile.getPath());
            }
         }
         else {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            FolderProperties Props = new FolderProperties();
            Props.setFolderType(FolderTypes.DOCUMENTS);
            FileObject DirObj[] = null;
            // Retrieve report folder structure.
            try {
               ReportSrvCom Com = ComFactory.MakeReportSrvCom();
               DirObj = Com.GetFileObjects(Props, true);
            }
            catch (Exception Exc) {
               SrvComExceptionHandler.handleSrvComException(Parent, Exc);
            }

            ExternalFileChooser DirChooser = new ExternalFileChooser(Parent, DirObj, Props);
            DirChooser.SetFileSelectionMode(ExternalFileChooser.DIRECTORIES_ONLY);
            DirChooser.SetSelectedFile(szLocation);
            DirChooser.SetSaveMode(false);
            // A return value of 1 means a folder was accepted; any other result keeps the current
            // location.
            if (DirChooser.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
               TextFieldExportLocation.setText(DirChooser.GetSelectedFile());
            }
         }
      }
      else if (szCommand.equals(AC_GET_REPORT_CATEGORY) == true) {
         try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            // The category type requested from the server depends on the save report type. It is 2
            // for a live report, which is also used when nothing is selected, 7 for a live
            // document and 4 for a fixed document.
            int nCatType = CategoryTypes.REPORT;
            int nSelectedItem = ComboSaveReportTypes.getSelectedIndex();
            switch (nSelectedItem) {
               case ITEM_SAVE_LIVE_DOCUMENT: {
                  nCatType = CategoryTypes.LIVE_DOCUMENT;
                  break;
               }

               case ITEM_SAVE_FIXED_REPORT: {
                  nCatType = CategoryTypes.PDF_REPORT;
                  break;
               }
            }
            Category ReportCats = Com.GetCategories(0, nCatType);

            TreeBuilder TreeMaker = new TreeBuilder();
            DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(ReportCats);

            CategoryChooser CategoryDlg = new CategoryChooser(Parent, AbstractChooser.nMODE_SELECTION, nCatType);
            CategoryDlg.SetTree(CategoryTree);
            CategoryDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
            if (SelectedCategory == null) {
               // No category set yet, start with the last selected category.
               SelectedCategory = ControlFrame.GetLastSelectedCategory();
            }

            CategoryDlg.SetCategory(SelectedCategory);
            int nButtonPressed = CategoryDlg.ShowDialog();
            // Only an accepted dialog (return value 1) replaces the selected category and its
            // displayed name.
            if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
               SelectedCategory = (Category) CategoryDlg.GetSelectedElement();
               TextFieldCategory.setText(SelectedCategory.getName());
            }
         }
         catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(Parent, Exc);
         }
      }
   }

   /**
    * Method is called when the item selection changes.
    *
    * @param Evt Item event.
    */
   @Override
   public void itemStateChanged(ItemEvent Evt) {
      // Radio buttons in one ButtonGroup fire a DESELECTED event for one and a SELECTED event for
      // the other, so both branches for ChoiceExport and ChoiceDBStoring run on every switch. Each
      // branch sets both groups from its own button's state, and the two results agree, so the
      // order of the events does not matter.
      if (Evt.getItem().equals(CheckBoxPrint) == true) {
         boolean bEnable = CheckBoxPrint.isSelected();
         SetPrintSettingsEnabled(bEnable);
      }
      else if (Evt.getItem().equals(CheckBoxSave) == true) {
         boolean bEnable = CheckBoxSave.isSelected();

         // The radio buttons themself and the corresonding settings.
         ChoiceExport.setEnabled(bEnable);
         // Export and database settings are only enabled when saving is on and their radio button
         // is selected. Unchecking save disables both groups and both radio buttons.
         boolean bPdfExport = ChoiceExport.isSelected();
         SetExportSettingsEnabled(bEnable && bPdfExport);

         ChoiceDBStoring.setEnabled(bEnable);
         boolean bDBReport = ChoiceDBStoring.isSelected();
         SetReportSettingsEnabled(bEnable && bDBReport);
      }
      else if (Evt.getItem().equals(ChoiceExport) == true) {
         boolean bEnable = ChoiceExport.isSelected();
         // Refresh the other panel so its titled border is redrawn.
         ReportPanel.repaint();
         SetExportSettingsEnabled(bEnable);
         SetReportSettingsEnabled(!bEnable);
      }
      else if (Evt.getItem().equals(ChoiceDBStoring) == true) {
         boolean bEnable = ChoiceDBStoring.isSelected();
         // Refresh the other panel so its titled border is redrawn.
         ExportPanel.repaint();
         SetReportSettingsEnabled(bEnable);
         SetExportSettingsEnabled(!bEnable);
      }
   }

   /**
    * Is called when the application locale has changed due to language changes.
    *
    * @param NewLocale New locale.
    */
   public void LocaleHasChanged(Locale NewLocale) {
      // A null locale is ignored and the current texts are kept.
      if (NewLocale != null) {
         InitLanguage(NewLocale);
      }
   }

   /**
    * Adds a document listener.
    *
    * @param DocList Document listener.
    */
   public void AddDocumentListener(DocumentListener DocList) {
      // Only changes to the category field are reported; the export location field gets no
      // listener. Null is ignored.
      if (DocList != null) {
         TextFieldCategory.getDocument().addDocumentListener(DocList);
      }
   }

   /**
    * Method adds an item listener to the panel, which listens to the changes in the checkboxes.
    *
    * @param ItemList Item listener.
    */
   public void AddItemListener(ItemListener ItemList) {
      // Forwards changes of the print and save boxes and of both radio buttons. Null is ignored.
      if (ItemList != null) {
         CheckBoxPrint.addItemListener(ItemList);
         CheckBoxSave.addItemListener(ItemList);
         ChoiceDBStoring.addItemListener(ItemList);
         ChoiceExport.addItemListener(ItemList);
      }
   }

   /**
    * Sets the printing option.
    *
    * @param bPrint True if result should be printed.
    */
   public void SetPrint(boolean bPrint) {
      CheckBoxPrint.setSelected(bPrint);
   }

   /**
    * Is this result is printed?
    *
    * @return True if results will be printed, otherwise false.
    */
   public boolean IsPrint() {
      return CheckBoxPrint.isSelected();
   }

   /**
    * Sets the name of the printer.
    *
    * @param szPrinterName Name of the printer.
    */
   public void SetPrinter(String szPrinterName) {
      // An unknown or null name matches no entry and leaves the current selection unchanged.
      for (int nSrv = 0; nSrv < ComboBoxPrinters.getItemCount(); nSrv++) {
         Object Item = ComboBoxPrinters.getItemAt(nSrv);
         if (Item.toString().equals(szPrinterName) == true) {
            ComboBoxPrinters.setSelectedItem(Item);
            break;
         }
      }
   }

   /**
    * Returns the name of the selected printer.
    *
    * @return Printer name.
    */
   public String GetPrinter() {
      String szPrinter = null;
      // Null is returned when the printer list is empty or nothing is selected.
      if (ComboBoxPrinters.getSelectedIndex() >= 0) {
         szPrinter = ComboBoxPrinters.getSelectedItem().toString();
      }
      return szPrinter;
   }

   /**
    * Sets the number of printed copies.
    *
    * @param nCopies Number of copies.
    */
   public void SetPrintCopies(int nCopies) {
      // The spinner model allows 1 to Integer.MAX_VALUE. A value such as 0 or -3 makes setValue
      // throw and is ignored.
      try {
         SpinnerCopies.setValue(new Integer(nCopies));
      }
      catch (IllegalArgumentException Exc) {
         // The number of copies is out of range, keep the current value.
      }
   }

   /**
    * Returns the number of printed copies.
    *
    * @return Number of copies.
    */
   public int GetPrintCopies() {
      return ((Integer) SpinnerCopies.getValue()).intValue();
   }

   /**
    * Determines if the results are exported.
    *
    * @param bSave True if results should be exported.
    */
   public void SetSave(boolean bSave) {
      CheckBoxSave.setSelected(bSave);
   }

   /**
    * Is this result is exported?
    *
    * @return True if results will be saved, otherwise false.
    */
   public boolean IsSave() {
      return CheckBoxSave.isSelected();
   }

   /**
    * Determine if this result should be saved as database report or exported to a file.
    *
    * @param bExport True if result should be exported, false if it should be
    *                saved as database result.
    */
   public void SetExport(boolean bExport) {
      // Selecting one radio button deselects the other through their ButtonGroup. This fires the
      // item events that switch the settings groups.
      if (bExport == true) {
         ChoiceExport.setSelected(true);
      }
      else {
         ChoiceDBStoring.setSelected(true);
      }
   }

   /**
    * Is this result exported rather than saved to the database?
    *
    * @return True if result should be exported, false if it should be
    *         saved as database result.
    */
   public boolean IsExport() {
      boolean bReturn = false;
      if (ChoiceExport.isSelected() == true) {
         bReturn = true;
      }
      return bReturn;
   }

   /**
    * Sets the location for result export.
    *
    * @param szLocation Export folder location.
    */
   public void SetExportLocation(String szLocation) {
      // In case of client/server export make sure base folder string is contained. If not
      // adjust accordingly.
      if (szLocation != null) {
         if (szBaseExportFolder != null) {
            // In client/server mode, a location that does not contain the base folder anywhere is
            // treated as relative. With base "mydb/documents" and "/" as separator, "daily" is
            // shown as "mydb/documents/daily", which GetExportLocation turns back into "daily". In
            // local mode szBaseExportFolder is null and the location is shown as given.
            if (bClientServer == true && szLocation.indexOf(szBaseExportFolder) < 0) {
               // Location does not contain the base string. Prepend it to the specified path.
               szLocation = szBaseExportFolder + File.separator + szLocation;
            }
         }
      }

      // A null location leaves the current text unchanged.
      if (szLocation != null) {
         TextFieldExportLocation.setText(szLocation);
      }
   }

   /**
    * Returns the location for result export.
    *
    * @return Export folder.
    */
   public String GetExportLocation() {
      String szExportLoc = TextFieldExportLocation.getText();
      // bClientServer is only true together with a non-null szBaseExportFolder, so indexOf never
      // receives null here. The base is stripped only when the text starts with it. With base
      // "mydb/documents" and "/" as separator, "mydb/documents/daily" becomes "daily", text equal
      // to the base becomes an empty string, and "other/daily" is returned unchanged.
      if (bClientServer == true && szExportLoc.indexOf(szBaseExportFolder) == 0) {
         // In case of client/server executions take the subpart after the fixed path.
         szExportLoc = szExportLoc.substring(szBaseExportFolder.length());
         if (szExportLoc.length() > 0 && szExportLoc.charAt(0) == File.separatorChar) {
            // Remove leading separator.
            szExportLoc = szExportLoc.substring(1);
         }
      }
      return szExportLoc;
   }

   /**
    * Sets the unique category identifier.
    *
    * @param nCategoryId Unique category id.
    */
   public void SetCategoryId(int nCategoryId) {
      try {
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         ReportSrvCom Com = ComFactory.MakeReportSrvCom();

         // Get the folder type properties.
         int nCatType = CategoryTypes.REPORT;
         // The category tree is loaded for the report type currently chosen in
         // ComboSaveReportTypes. When restoring settings, SetSaveReportType must therefore be
         // called before this method, or the id is searched in the tree of another type. This
         // index-to-type mapping matches the one in actionPerformed, and the two must be kept in
         // step.
         int nSelectedItem = ComboSaveReportTypes.getSelectedIndex();
         switch (nSelectedItem) {
            case ITEM_SAVE_LIVE_DOCUMENT: {
               nCatType = CategoryTypes.LIVE_DOCUMENT;
               break;
            }

            case ITEM_SAVE_FIXED_REPORT: {
               nCatType = CategoryTypes.PDF_REPORT;
               break;
            }
         }

         Category Root = Com.GetCategories(0, nCatType);
         if (Root.getIdNumber() == 0) {
            // This is the root folder, change the name so it is clear that there is no
            // db representation for this folder.
            Root.setName(szFolderRootName);
         }
         // An id that is not found leaves both the text field and SelectedCategory unchanged.
         Category TreePos = GetCategoryObject(Root, nCategoryId);
         if (TreePos != null) {
            TextFieldCategory.setText(TreePos.getName());
            // Store selected category.
            SelectedCategory = TreePos;
         }
      }
      catch (Exception Exc) {
         SrvComExceptionHandler.handleSrvComException(Parent, Exc);
      }
   }

   /**
    * Returns the unique category identifier.
    *
    * @return Unique category id.
    */
   public int GetCategoryId() {
      // 0 is returned when no category has been chosen. The root folder also has id 0, so the two
      // cases give the same value.
      int nCategoryId = 0;
      if (SelectedCategory != null) {
         nCategoryId = SelectedCategory.getIdNumber();
      }
      return nCategoryId;
   }

   /**
    * Returns the name of the category.
    *
    * @return Category name.
    */
   public String GetCategoryName() {
      return TextFieldCategory.getText();
   }

   /**
    * Determines if the result is saved at the tree position.
    *
    * @return True if the result is saved at the tree position.
    */
   public boolean IsSaveAtTreePos() {
      return ChoiceSaveAtTreePos.isSelected();
   }

   /**
    * Sets if the result is saved at the tree position.
    *
    * @param bSaveAtTreePos True if the result is saved at the tree position.
    */
   public void SetSaveAtTreePos(boolean bSaveAtTreePos) {
      ChoiceSaveAtTreePos.setSelected(bSaveAtTreePos);
   }

   /**
    * Sets the database result report type.
    *
    * @param nReportType Report type.
    */
   public void SetSaveReportType(int nReportType) {
      // Maps the stored report type to the combo index: 0 to live report, 1 to fixed document, 2
      // to live document. Any other value leaves the selection unchanged.
      switch (nReportType) {
         case 0: {
            ComboSaveReportTypes.setSelectedIndex(ITEM_SAVE_LIVE_REPORT);
            break;
         }

         case 1: {
            ComboSaveReportTypes.setSelectedIndex(ITEM_SAVE_FIXED_REPORT);
            break;
         }

         case 2: {
            ComboSaveReportTypes.setSelectedIndex(ITEM_SAVE_LIVE_DOCUMENT);
            break;
         }
      }
   }

   /**
    * Returns the database result report type.
    *
    * @return Report type.
    */
   public int GetSaveReportType() {
      // 2 is returned when the combo box has no selection (index -1).
      int nReportType = 2;
      int nSelectedItem = ComboSaveReportTypes.getSelectedIndex();
      switch (nSelectedItem) {
         case ITEM_SAVE_LIVE_REPORT: {
            nReportType = 0;
            break;
         }

         case ITEM_SAVE_FIXED_REPORT: {
            nReportType = 1;
            break;
         }

         case ITEM_SAVE_LIVE_DOCUMENT: {
            nReportType = 2;
            break;
         }
      }
      return nReportType;
   }

   /**
    * Sets the database export report type.
    *
    * @param nReportType Report type.
    */
   public void SetExportReportType(int nReportType) {
      // Only 2 (live document) and 1 (fixed document) are accepted for exports. 0 and any other
      // value leave the selection unchanged.
      switch (nReportType) {
         case 2: {
            ComboExportReportTypes.setSelectedIndex(ITEM_EXPORT_LIVE_DOCUMENT);
            break;
         }

         case 1: {
            ComboExportReportTypes.setSelectedIndex(ITEM_EXPORT_FIXED_REPORT);
            break;
         }
      }
   }

   /**
    * Returns the exported file type.
    *
    * @return Report type.
    */
   public int GetExportReportType() {
      // Set default to live document.
      int nReportType = 2;
      // Index -1, meaning no selection, keeps the default 2.
      int nSelectedItem = ComboExportReportTypes.getSelectedIndex();
      switch (nSelectedItem) {
         case ITEM_EXPORT_LIVE_DOCUMENT: {
            nReportType = 2;
            break;
         }

         case ITEM_EXPORT_FIXED_REPORT: {
            nReportType = 1;
            break;
         }
      }
      return nReportType;
   }

   /**
    * Creates this panel by arranging sub panels and other GUI elements.
    */
   private void CreateLayout() {
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      setLayout(MainLayout);

      /*
      * Create print settings panel.
      */
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.NORTH;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      JPanel PrintPanel = CreatePrintSettingsPanel();
      MainLayout.setConstraints(PrintPanel, GbConstraints);
      add(PrintPanel);

      /*
      * Create save settings panel.
      */
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      // Extra vertical space is split 1:2 between the print and save panels. For example, 90 spare
      // pixels give 30 and 60.
      GbConstraints.weighty = 2.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.NORTH;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      JPanel SavePanel = CreateSaveSettingsPanel();
      MainLayout.setConstraints(SavePanel, GbConstraints);
      add(SavePanel);
   }

   /**
    * Retrieves the printer list for the client machine.
    */
   private void InitPrinterList() {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      String aszPrinters[] = null;

      try {
         MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
         aszPrinters = MainCom.GetPrinters();
      }
      catch (Exception Exc) {
         SrvComExceptionHandler.handleSrvComException(this, Exc);
      }

      // On failure the error is reported and the combo box keeps its previous content, which is
      // empty right after construction.
      if (aszPrinters != null) {
         ComboBoxPrinters.removeAllItems();
         for (int nPrint = 0; nPrint < aszPrinters.length; nPrint++) {
            ComboBoxPrinters.addItem(aszPrinters[nPrint]);
         }
      }
   }

   /**
    * Sets the texts of the GUI elements depending on the language.
    *
    * @param LangLocale Language.
    */
   private void InitLanguage(Locale LangLocale) {
      ResourceBundle TextBundle = null;
      // A missing bundle is only logged. TextBundle then stays null and is still passed to
      // LanguageLoader together with the English default texts.
      try {
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc) {
         if (Logger != null && Logger.isWarnEnabled() == true) {
            Logger.warn("Missing language file: ", Exc);
         }
      }

      // Set text values.
      CheckBoxPrint.setText(LanguageLoader.GetText(TextBundle, "label.check.print", "Print Report"));
      CheckBoxSave.setText(LanguageLoader.GetText(TextBundle, "label.check.save", "Save Report"));
      LabelPrinterName.setText(LanguageLoader.GetText(TextBundle, "label.printer", "Printer:"));
      LabelCopies.setText(LanguageLoader.GetText(TextBundle, "label.copies", "Number of copies:"));
      ChoiceExport.setText(LanguageLoader.GetText(TextBundle, "label.check.export", "Export"));
      ChoiceDBStoring.setText(LanguageLoader.GetText(TextBundle, "label.check.db_report", "Database"));
      LabelExportReportTypes.setText(LanguageLoader.GetText(TextBundle, "label.report_type", "Report Type:"));
      LabelExportLocation.setText(LanguageLoader.GetText(TextBundle, "label.export_loc", "Location:"));
      LabelCategory.setText(LanguageLoader.GetText(TextBundle, "label.category", "Folder:"));
      LabelReportType.setText(LanguageLoader.GetText(TextBundle, "label.report_type", "Report Type:"));
      ButtonCategoryChooser.setText(LanguageLoader.GetText(TextBundle, "label.button.category", "Select"));
      ChoiceSaveAtTreePos.setText(LanguageLoader.GetText(TextBundle, "label.check.tree_pos", "Append to tree node"));

      // Add export types from the language file.
      ComboExportReportTypes.removeAllItems();
      // Rebuilding the combo boxes on every locale change resets their selection to the first
      // entry. Any earlier choice has to be applied again afterwards.
      ComboExportReportTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.check.live_doc_type", "Live Document"), ITEM_EXPORT_LIVE_DOCUMENT);
      ComboExportReportTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.check.pdf_report_type", "Fixed Document"), ITEM_EXPORT_FIXED_REPORT);
      ComboExportReportTypes.setSelectedIndex(ITEM_EXPORT_LIVE_DOCUMENT);

      // Add report types from the language file.
      ComboSaveReportTypes.removeAllItems();
      // Items are inserted in ascending index order so each one lands at the position named by its
      // ITEM_ constant. Changing those constants requires changing the insertion order as well.
      ComboSaveReportTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.check.report_type", "Live Report"), ITEM_SAVE_LIVE_REPORT);
      ComboSaveReportTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.check.live_doc_type", "Live Document"), ITEM_SAVE_LIVE_DOCUMENT);
      ComboSaveReportTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.check.pdf_report_type", "Fixed Document"), ITEM_SAVE_FIXED_REPORT);
      ComboSaveReportTypes.setSelectedIndex(ITEM_SAVE_LIVE_REPORT);

      // Refreshed with every language change. A root folder name already shown in the category
      // field is not updated by this.
      szFolderRootName = StandardTexts.GetText(StandardTexts.FOLDER_ROOT);
   }

   /**
    * Creates the panel containing all GUI elements regarding the result
    * printing.
    *
    * @return Printing settings panel.
    */
   private JPanel CreatePrintSettingsPanel() {
      JPanel PrintPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();

      /*
      * Now arrange components on the print panel.
      */
      PrintPanel.setLayout(MainLayout);

      // Create printer label.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelPrinterName = new JLabel("Printer:");
      LabelPrinterName.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelPrinterName, GbConstraints);
      PrintPanel.add(LabelPrinterName);

      // Create printer combo box.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      ComboBoxPrinters = new JComboBox();
      MainLayout.setConstraints(ComboBoxPrinters, GbConstraints);
      PrintPanel.add(ComboBoxPrinters);

      // Create copies label.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelCopies = new JLabel("Number Of Copies:");
      LabelCopies.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelCopies, GbConstraints);
      PrintPanel.add(LabelCopies);

      // Create spinner text field.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      // Copies start at 1 and cannot go below 1, which is why SetPrintCopies rejects smaller
      // values.
      SpinnerCopies = new JSpinner(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));
      MainLayout.setConstraints(SpinnerCopies, GbConstraints);
      PrintPanel.add(SpinnerCopies);

      // Create checkbox for selection.
      CheckBoxPrint = new JCheckBox("Print Report");
      CheckBoxPrint.setFocusPainted(false);
      CheckBoxPrint.addItemListener(this);
      // The check box is not added to the panel. It is handed to the border, which shows it in the
      // panel title.
      ComponentTitledBorder CheckedBorder = new ComponentTitledBorder(CheckBoxPrint, PrintPanel, BorderFactory.createEtchedBorder());
      PrintPanel.setBorder(CheckedBorder);

      return PrintPanel;
   }

   /**
    * Creates the panel containing all GUI elements for the result settings.
    *
    * @return Saving settings panel.
    */
   private JPanel CreateSaveSettingsPanel() {
      JPanel SavePanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();

      /*
      * Now arrange panels on the save panel.
      */
      SavePanel.setLayout(MainLayout);

      // Create settings panel for exports.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.NORTH;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      // The local ExportPanel and ReportPanel hide the fields of the same name. The create methods
      // assign the fields themselves, and itemStateChanged repaints them.
      JPanel ExportPanel = CreateExportPanel();
      MainLayout.setConstraints(ExportPanel, GbConstraints);
      SavePanel.add(ExportPanel);

      // Create settings panel for storing reports in database.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 2.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.NORTH;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      JPanel ReportPanel = CreateDBReportPanel();
      MainLayout.setConstraints(ReportPanel, GbConstraints);
      SavePanel.add(ReportPanel);

      // Create checkbox for selection.
      CheckBoxSave = new JCheckBox("Save Report");
      CheckBoxSave.setFocusPainted(false);
      CheckBoxSave.addItemListener(this);
      ComponentTitledBorder CheckedBorder = new ComponentTitledBorder(CheckBoxSave, SavePanel, BorderFactory.createEtchedBorder());
      SavePanel.setBorder(CheckedBorder);

      // Group the radio buttons for export and database selection.
      ButtonGroup Group = new ButtonGroup();
      // Both radio buttons are created inside CreateExportPanel and CreateDBReportPanel, so
      // grouping must follow those calls. The group makes export and database storing mutually
      // exclusive.
      Group.add(ChoiceExport);
      Group.add(ChoiceDBStoring);
      return SavePanel;
   }

   /**
    * Creates the panel that contains all the settings required for exporting a
    * simple report.
    *
    * @return Export panel.
    */
   private JPanel CreateExportPanel() {
      ExportPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();

      /*
      * Now arrange components on the export panel.
      */
      ExportPanel.setLayout(MainLayout);

      // Create export folder description label.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelExportLocation = new JLabel("Location:");
      LabelExportLocation.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelExportLocation, GbConstraints);
      ExportPanel.add(LabelExportLocation);

      // Create export folder text field.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      TextFieldExportLocation = new JTextField(20);
      TextFieldExportLocation.setDocument(new JTextFieldLimit(255));
      // Not editable, so the location changes only through the chooser button or
      // SetExportLocation.
      TextFieldExportLocation.setEditable(false);
      MainLayout.setConstraints(TextFieldExportLocation, GbConstraints);
      ExportPanel.add(TextFieldExportLocation);

      // Create file chooser button for export location.
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      ClassLoader Loader = getClass().getClassLoader();
      Icon OpenIcon = new ImageIcon(Loader.getResource("images/webomt/Open.gif"));
      ButtonFileChooser = new JButton(OpenIcon);
      ButtonFileChooser.setActionCommand(AC_CHOOSE_EXPORT_FILE);
      ButtonFileChooser.addActionListener(this);
      MainLayout.setConstraints(ButtonFileChooser, GbConstraints);
      ExportPanel.add(ButtonFileChooser);

      // Create export report type label.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelExportReportTypes = new JLabel("Report type:");
      LabelExportReportTypes.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelExportReportTypes, GbConstraints);
      ExportPanel.add(LabelExportReportTypes);

      // Create export report type selection.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ComboExportReportTypes = new JComboBox();
      MainLayout.setConstraints(ComboExportReportTypes, GbConstraints);
      ExportPanel.add(ComboExportReportTypes);

      // Create radio button for selection.
      ChoiceExport = new JRadioButton("Export");
      ChoiceExport.setFocusPainted(false);
      ChoiceExport.addItemListener(this);
      ComponentTitledBorder CheckedBorder = new ComponentTitledBorder(ChoiceExport, ExportPanel, BorderFactory.createEtchedBorder());
      ExportPanel.setBorder(CheckedBorder);

      return ExportPanel;
   }

   /**
    * Creates the panel that contains all the settings for saving object as database report.
    *
    * @return Database report panel.
    */
   private JPanel CreateDBReportPanel() {
      ReportPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      ReportPanel.setLayout(MainLayout);

      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.NORTH;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;

      /*
      * Now add all GUI elements to the panel.
      */
      // Create label.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.weightx = 0.0;
      GbConstraints.gridwidth = 1;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      LabelCategory = new JLabel("Folder:");
      LabelCategory.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelCategory, GbConstraints);
      ReportPanel.add(LabelCategory);

      // Create field.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.weightx = 1.0;
      GbConstraints.gridwidth = 2;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      TextFieldCategory = new JTextField();
      TextFieldCategory.setDocument(new JTextFieldLimit(255));
      // Not editable, so the category changes only through the Select button or SetCategoryId.
      TextFieldCategory.setEditable(false);
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      MainLayout.setConstraints(TextFieldCategory, GbConstraints);
      ReportPanel.add(TextFieldCategory);

      // Create category selection buttons.
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 0;
      GbConstraints.weightx = 0.0;
      GbConstraints.gridwidth = 1;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      ButtonCategoryChooser = new JButton("Select");
      ButtonCategoryChooser.setActionCommand(AC_GET_REPORT_CATEGORY);
      ButtonCategoryChooser.addActionListener(this);
      MainLayout.setConstraints(ButtonCategoryChooser, GbConstraints);
      ReportPanel.add(ButtonCategoryChooser);

      // Create label.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      LabelReportType = new JLabel("Report type:");
      LabelReportType.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelReportType, GbConstraints);
      ReportPanel.add(LabelReportType);

      // Create combo box.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 2;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ComboSaveReportTypes = new JComboBox();
      MainLayout.setConstraints(ComboSaveReportTypes, GbConstraints);
      ReportPanel.add(ComboSaveReportTypes);

      // Create check box for tree position changes.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 2;
      GbConstraints.weightx = 1.0;
      GbConstraints.gridwidth = 4;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 9;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ChoiceSaveAtTreePos = new JCheckBox("Save at tree position");
      MainLayout.setConstraints(ChoiceSaveAtTreePos, GbConstraints);
      ReportPanel.add(ChoiceSaveAtTreePos);

      // Create radio button for selection.
      ChoiceDBStoring = new JRadioButton("Database");
      ChoiceDBStoring.setFocusPainted(false);
      ChoiceDBStoring.addItemListener(this);
      ComponentTitledBorder CheckedBorder = new ComponentTitledBorder(ChoiceDBStoring, ReportPanel, BorderFactory.createEtchedBorder());
      ReportPanel.setBorder(CheckedBorder);

      return ReportPanel;
   }

   /**
    * Iterates through the tree to find the category node with the given id.
    *
    * @param Root        Root node.
    * @param nCategoryID ID that is searched in the tree.
    *
    * @return Category if it exists.
    */
   private Category GetCategoryObject(Category Root, int nCategoryID) {
      Category Match = null;

      // Get all categories one level down the current category.
      if (Root != null) {
         // Check if current level node contains id.
         if (Root.getIdNumber() == nCategoryID) {
            Match = Root;
         }
         else if (Root.getChildren() != null) {
            // Iterate until a match is found.
            for (int nCat = 0; nCat < Root.getChildren().length && Match == null; nCat++) {
               Category Child = (Category) Root.getChildren()[nCat];
               // Only go down the tree if it is a folder.
               if (Child.getType() == CategoryTypes.CATEGORY) {
                  Match = GetCategoryObject(Child, nCategoryID);
               }
            }
         }
      }
      return Match;
   }

   /**
    * Enable/disable all GUI elements related to exported reports.
    *
    * @param bEnable Are the elements active or not?
    */
   private void SetExportSettingsEnabled(boolean bEnable) {
      // Only the enabled state changes. Disabled settings keep their values and are still returned
      // by the getters.
      LabelExportReportTypes.setEnabled(bEnable);
      ComboExportReportTypes.setEnabled(bEnable);
      LabelExportLocation.setEnabled(bEnable);
      TextFieldExportLocation.setEnabled(bEnable);
      ButtonFileChooser.setEnabled(bEnable);
   }

   /**
    * Enable/disable all GUI elements related to database reports.
    *
    * @param bEnable Are the elements active or not?
    */
   private void SetReportSettingsEnabled(boolean bEnable) {
      LabelCategory.setEnabled(bEnable);
      TextFieldCategory.setEnabled(bEnable);
      ButtonCategoryChooser.setEnabled(bEnable);
      ChoiceSaveAtTreePos.setEnabled(bEnable);
      LabelReportType.setEnabled(bEnable);
      ComboSaveReportTypes.setEnabled(bEnable);
   }

   /**
    * Enable/disable all GUI elements related to printing.
    *
    * @param bEnable Are the elements active or not?
    */
   private void SetPrintSettingsEnabled(boolean bEnable) {
      LabelPrinterName.setEnabled(bEnable);
      ComboBoxPrinters.setEnabled(bEnable);
      LabelCopies.setEnabled(bEnable);
      SpinnerCopies.setEnabled(bEnable);
   }

   /**
    * Reference to the logging class holding the active handlers.
    */
   private Log Logger = LogFactory.getLog("omt");
   /**
    * Define an action command to identify the button opening the folder chooser.
    */
   private static final String AC_CHOOSE_EXPORT_FILE = "CHOOSE_EXPORT_FILE";
   /**
    * Define an action command to identify the button opening the category chooser for report location.
    */
   private static final String AC_GET_REPORT_CATEGORY = "GET_REPORT_CATEGORY";
   /**
    * Defines the index of the live report type in the combo box.
    */
   private static final int ITEM_SAVE_LIVE_REPORT = 0;
   /**
    * Defines the index of the live document item in the combo box.
    */
   private static final int ITEM_SAVE_LIVE_DOCUMENT = 1;
   /**
    * Defines the index of the fixed document item in the database report combo box.
    */
   private static final int ITEM_SAVE_FIXED_REPORT = 2;
   /**
    * Defines the index of the live document item in the export combo box.
    */
   private static final int ITEM_EXPORT_LIVE_DOCUMENT = 0;
   /**
    * Defines the index of the fixed document item in the export combo box.
    */
   private static final int ITEM_EXPORT_FIXED_REPORT = 1;

   /**
    * Base name of the resource bundle that InitLanguage loads for the current locale.
    */
   private static final String LANG_RESOURCE = "language/webomt/report/ReportSchedulerBundle";
}
