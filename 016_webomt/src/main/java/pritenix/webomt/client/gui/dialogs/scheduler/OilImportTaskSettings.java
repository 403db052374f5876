/*
 * Provides a Swing panel for editing a scheduled oil-data import task: a name, a description, an
 * ordered list of oil import templates and a directory row that the constructor hides. Templates
 * come from the server through ReportSrvCom and are cached in aTemplates. The add dialog offers
 * only templates whose IDs are neither in the caller's TemplatesInUse list nor already listed
 * here. Removing a template also takes its ID out of that shared list. The owning dialog fills the
 * panel through the Set methods, listens for edits through the Add…Listener methods, and reads
 * results back after ValidateSettings passes.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.oil.OilTemplate;

public class OilImportTaskSettings extends JPanel implements LocaleListener, ActionListener, ListSelectionListener
{
   /** Creates a new instance of OilImportTaskSettings */
   public OilImportTaskSettings(JDialog Parent, List UsedTemplates)
   {
      this.Parent = Parent;
      TemplatesInUse = UsedTemplates;
      UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
      // A rights value of 3 marks the user as admin. For an admin the add button starts disabled
      // and valueChanged never enables the remove button.
      if (User.getRights() == 3)
         bAdminLoggedIn = true;
      CreateLayout();
      InitLanguage(Locale.getDefault());
      // Registering makes LocaleHasChanged relabel the panel whenever LocaleControl reports a new
      // locale.
      LocaleControl.AddLocaleListener(this);
      LabelImportDir.setVisible(false);
      FieldImportDir.setVisible(false);
      ButtonImportDir.setVisible(false);
   }
   
   /**
    * Dispatches on the action commands that CreateLayout assigns to the add, remove and
    * directory-select buttons.
    */
   public void actionPerformed(ActionEvent Evt)
   {
      String szCommand = Evt.getActionCommand();
      
      if (szCommand.equals(AC_ADD_ELEMENT)) {
         // Templates are fetched only the first time. After a failed fetch aTemplates stays null,
         // so the next click retries.
         if (aTemplates == null) {
            try {
               SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
               ReportSrvCom Com = ComFactory.MakeReportSrvCom();
               aTemplates = Com.GetOilTemplates();
            }
            catch (Exception Exc) {
               SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
         }
         // The same warning covers both a server that returned no templates and the case where
         // every template is used or already listed.
         if (aTemplates != null && aTemplates.length > 0) {
            Vector FreeTemps = FilterTemplates();
            if (FreeTemps.size() > 0) {
               // JList keeps its default selection mode here, so the user can pick several
               // templates in one go.
               JList tmpList = new JList(FreeTemps);
               tmpList.setCellRenderer(new OilListCellRenderer());
               Object msg = new JScrollPane(tmpList);
               JOptionPane op = new JOptionPane(msg, JOptionPane.PLAIN_MESSAGE, 
                                                JOptionPane.OK_CANCEL_OPTION, null);
               JDialog dialog = op.createDialog(this, szTmplChooserTitle);
               dialog.setLocationRelativeTo(ButtonAdd);
               dialog.setVisible(true);
               // value is null when the dialog was closed without a button
               if ( Integer.valueOf(0).equals(op.getValue()) ) {
                  Object[] aElements = tmpList.getSelectedValues();
                  if (aElements != null) {
                     for (int nCount = 0; nCount < aElements.length; nCount++)
                        if (aElements[nCount] instanceof OilTemplate)
                           TemplateListModel.addElement((OilTemplate)aElements[nCount]);
                  }
               }
            } 
            else {
               JOptionPane.showMessageDialog(Parent, szMessageInUse, 
                     StandardTexts.GetText(StandardTexts.WARNING), JOptionPane.WARNING_MESSAGE);
            }
         } 
         else {
            JOptionPane.showMessageDialog(Parent, szMessageInUse, 
                     StandardTexts.GetText(StandardTexts.WARNING), JOptionPane.WARNING_MESSAGE);
         }
      }
      else if (szCommand.equals(AC_REMOVE_ELEMENT)) {
         // With no selection the index is -1. Then get throws, the empty catch absorbs it, and
         // neither the model nor TemplatesInUse changes.
         int nSelIdx = ListOfTemplates.getSelectedIndex();
         try {
            OilTemplate selected = (OilTemplate)TemplateListModel.get(nSelIdx);
            TemplateListModel.remove(nSelIdx);
            if (TemplatesInUse != null)
               TemplatesInUse.remove(new Integer(selected.getID()));
         }
         catch (Exception Exc) {}
      }
      else if (szCommand.equals(AC_IMPORT_DIR)) {
         String szFolder = null;
         String szLocation = FieldImportDir.getText();
         
         // Directory selection works only in client-server mode. It browses the server's OIL
         // folder, and the field stays read-only, so this chooser is its only way to change.
         if (bClientServer) {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            FileObject[] DirObj = null;
            FolderProperties Props = new FolderProperties();
            Props.setFolderType(FolderTypes.OIL);
            try {
               ReportSrvCom Com = ComFactory.MakeReportSrvCom();
               DirObj = Com.GetFileObjects(Props, false);
            }
            catch (Exception Exc) {
               // Even after a failed fetch the chooser still opens, with DirObj left null.
               SrvComExceptionHandler.handleSrvComException(Parent, Exc);
            }
            ExternalFileChooser DirChooser = new ExternalFileChooser(Parent, DirObj, Props);
            DirChooser.SetFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            DirChooser.SetSelectedFile(szLocation);
            DirChooser.SetSaveMode(false);
            // The field is updated only when the user confirms. Cancelling leaves szFolder null,
            // so the text stays unchanged.
            if (DirChooser.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
               szFolder = DirChooser.GetSelectedFile();
         }
         
         if (szFolder != null)
            FieldImportDir.setText(szFolder);
      }
   }
   
   /**
    * Keeps the remove button in step with the list selection: disabled whenever nothing is
    * selected, and enabled on a selection only for non-admin users.
    */
   public void valueChanged(ListSelectionEvent Evt)
   {
      if (ListOfTemplates.getSelectionModel().isSelectionEmpty())
         ButtonRemove.setEnabled(false);
      else if (!bAdminLoggedIn)
         ButtonRemove.setEnabled(true);
   }
   
   public void LocaleHasChanged(Locale NewLocale)
   {
      if (NewLocale != null)
         InitLanguage(NewLocale);
   }
   
   /**
    * Only the name field is observed. Description edits fire no events through this hook.
    */
   public void AddDocumentListener(DocumentListener DocList)
   {
      if (DocList != null) {
         TextFieldName.getDocument().addDocumentListener(DocList);
      }
   }
   
   /**
    * The listener sees every add, remove and clear on the template list, including the clear done
    * by SetTemplates.
    */
   public void AddListDataListener(ListDataListener DataList)
   {
      if (DataList != null) {
         TemplateListModel.addListDataListener(DataList);
      }
   }
   
   public void SetTaskName(String szTaskName)
   {
      TextFieldName.setText(szTaskName);
   }
   
   public String GetTaskName()
   {
      return TextFieldName.getText();
   }
   
   public void SetTaskDescription(String szDescription)
   {
      AreaDescription.setText(szDescription);
   }
   
   public String GetTaskDescription()
   {
      return AreaDescription.getText();
   }
   
   /**
    * A null or empty array leaves the current list untouched instead of clearing it. Otherwise the
    * list is cleared and the templates are fetched again, replacing the cache.
    */
   public void SetTemplates(int[] anTemplateIds)
   {
      if (anTemplateIds != null && anTemplateIds.length > 0) {
         TemplateListModel.clear();
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         try {
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            aTemplates = ReportCom.GetOilTemplates();
         }
         catch (Exception Exc) {
            // If the fetch fails, aTemplates keeps any earlier cached array. The cleared list is
            // then refilled from that stale data, or stays empty if nothing was cached.
            SrvComExceptionHandler.handleSrvComException(this, Exc);
         }
         if (aTemplates != null) {
            // The list follows the server's order, not the order of anTemplateIds. For example,
            // server templates with IDs 1 and 2, and ids {2,1}, give the list 1,2. A duplicated ID
            // in the array adds that template twice.
            for (int nTemp = 0; nTemp < aTemplates.length; nTemp++) {
               for (int nId = 0; nId < anTemplateIds.length; nId++) {
                  if (aTemplates[nTemp].getID() == anTemplateIds[nId])
                     TemplateListModel.addElement(aTemplates[nTemp]);
               }
            }
         }
      }
   }
   
   /**
    * Returns the listed template IDs in display order, or an empty array when the list is empty.
    * Every element is cast to OilTemplate, which holds because the add and set paths only insert
    * OilTemplate objects.
    */
   public int[] GetTemplates()
   {
      int anIds[] = new int[TemplateListModel.size()];
      for (int nIdx = 0; nIdx < TemplateListModel.size(); nIdx++) {
         Object temp = TemplateListModel.get(nIdx);
         anIds[nIdx] = ((OilTemplate)temp).getID();
      }
      return anIds;
   }
   
   /**
    * In client-server mode, a relative location is prefixed with the base import folder. For
    * example, base "imp" and "a" give "imp" + separator + "a". A location that already contains
    * the base anywhere is kept as given.
    */
   public void SetImportPath(String szLocation)
   {
      if (bClientServer) {
         if (szLocation.indexOf(szBaseImportFolder) < 0)
            szLocation = szBaseImportFolder+File.separator+szLocation;
         FieldImportDir.setText(szLocation);
      }
   }
   
   /**
    * Reverses SetImportPath. Only a text that starts with the base folder is shortened: the prefix
    * and one leading separator are stripped, so "imp" + separator + "a" yields "a". Outside
    * client-server mode the raw field text is returned.
    */
   public String GetImportPath()
   {
      String szImportLoc = FieldImportDir.getText();
      if (bClientServer) {
         if (szImportLoc.indexOf(szBaseImportFolder) == 0) {
            szImportLoc = szImportLoc.substring(szBaseImportFolder.length());
            if (szImportLoc.length() > 0 && szImportLoc.charAt(0) == File.separatorChar)
               szImportLoc = szImportLoc.substring(1);
         }
      }
      return szImportLoc;
   }
   
   /**
    * The settings are valid only with a name that is not blank after trimming and at least one
    * template. With &= both checks are always evaluated.
    */
   public boolean ValidateSettings()
   {
      boolean bValid = true;
      bValid &= !(TextFieldName.getText().trim().equals(""));
      bValid &= (TemplateListModel.getSize() > 0);
      return bValid;
   }
   
   /**
    * Builds a five-column GridBagLayout. Row 0 holds the name, rows 1–2 the description, row 3 the
    * template label and the remove/add buttons, row 4 the template list, and row 5 the import
    * path. One GbConstraints object is reused: setConstraints stores a copy, so the later edits
    * don't affect components already placed.
    */
   private void CreateLayout()
   {
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      setLayout(MainLayout);
      
      // row 0 : task_name
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      // Labels are created without text. InitLanguage supplies their localized strings.
      LabelName = new JLabel();
      LabelName.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelName, GbConstraints);
      add(LabelName);
      
      // row 1 : description
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      LabelDescription = new JLabel();
      LabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelDescription, GbConstraints);
      add(LabelDescription);
            
      // row 0 : TextFieldName
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      TextFieldName = new JTextField(20);
      TextFieldName.setDocument(new JTextFieldLimit(255));
      MainLayout.setConstraints(TextFieldName, GbConstraints);
      add(TextFieldName);      
      
      // row 1 : AreaDescription
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 2;
      GbConstraints.weightx = 1.0;
      // The description takes weighty 1 and the template list takes weighty 2, so extra vertical
      // space is split one third and two thirds between them.
      GbConstraints.weighty = 1;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.WEST;
      AreaDescription = new JTextArea(3, 1);
      JScrollPane Pane = new JScrollPane(AreaDescription);
      Pane.setPreferredSize(new Dimension(250, 70));
      MainLayout.setConstraints(Pane, GbConstraints);
      add(Pane);
      
      // row 3 : LabelTemplates
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 3;
      GbConstraints.weighty = 0;
      GbConstraints.weightx = 0;
      GbConstraints.gridwidth = 2;
      GbConstraints.gridheight = 1;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelTemplates = new JLabel();
      MainLayout.setConstraints(LabelTemplates, GbConstraints);
      add(LabelTemplates);
      
      // Dummy panel
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 3;
      GbConstraints.weighty = 0;
      GbConstraints.weightx = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      JPanel DummyPanel = new JPanel();
      MainLayout.setConstraints(DummyPanel, GbConstraints);
      add(DummyPanel);
      
      // row 3 : ButtonRemove
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 3;
      GbConstraints.weightx = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.EAST;
      ButtonRemove = new JButton();
      ButtonRemove.addActionListener(this);
      ButtonRemove.setActionCommand(AC_REMOVE_ELEMENT);
      // The button starts disabled because the list starts with no selection. valueChanged enables
      // it later.
      ButtonRemove.setEnabled(false);
      MainLayout.setConstraints(ButtonRemove, GbConstraints);
      add(ButtonRemove);
      
      // row 3 : ButtonAdd
      GbConstraints.gridx = 4;
      GbConstraints.gridy = 3;
      GbConstraints.weightx = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.EAST;
      ButtonAdd = new JButton();
      ButtonAdd.addActionListener(this);
      ButtonAdd.setActionCommand(AC_ADD_ELEMENT);
      if (bAdminLoggedIn)
         ButtonAdd.setEnabled(false);
      MainLayout.setConstraints(ButtonAdd, GbConstraints);
      add(ButtonAdd);
      
      // row 4 : ListOfTemplates
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 4;
      GbConstraints.weighty = 2;
      GbConstraints.weightx = 2;
      GbConstraints.gridwidth = 5;
      GbConstraints.gridheight = 1;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ListOfTemplates = new JList();
      TemplateListModel = new DefaultListModel();
      ListOfTemplates.setModel(TemplateListModel);
      ListOfTemplates.setCellRenderer(new OilListCellRenderer());
      // The listener is attached to the selection model, and single selection keeps the remove
      // action's one-index logic consistent.
      ListOfTemplates.getSelectionModel().addListSelectionListener(this);
      ListOfTemplates.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      JScrollPane ListPane = new JScrollPane(ListOfTemplates);
      ListPane.setPreferredSize(new Dimension(300, 100));
      ListPane.getViewport().setBackground(Color.white);
      MainLayout.setConstraints(ListPane, GbConstraints);
      add(ListPane);
      
      // row 5
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 3;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelImportDir = new JLabel("Import path:");
      LabelImportDir.setHorizontalAlignment(SwingConstants.RIGHT);
      MainLayout.setConstraints(LabelImportDir, GbConstraints);
      add(LabelImportDir);
      
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 3;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 3;
      FieldImportDir = new JTextField(12);
      FieldImportDir.setDocument(new JTextFieldLimit(255));
      // Read-only: the text changes only through the directory chooser or SetImportPath.
      FieldImportDir.setEditable(false);
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      MainLayout.setConstraints(FieldImportDir, GbConstraints);
      add(FieldImportDir);
      
      GbConstraints.gridx = 4;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      ButtonImportDir = new JButton("Select");
      ButtonImportDir.addActionListener(this);
      ButtonImportDir.setActionCommand(AC_IMPORT_DIR);
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      MainLayout.setConstraints(ButtonImportDir, GbConstraints);
      add(ButtonImportDir);
   }
   
   /**
    * Loads the bundle for the given locale and relabels every text component. It also refreshes
    * the two strings used later by the add dialog. If the bundle is missing, TextBundle stays null
    * after a logged warning, and each GetText call carries an English default as its last
    * argument.
    */
   private void InitLanguage(Locale LangLocale)
   {
      ResourceBundle TextBundle = null;
      try {
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc) {
         if (Logger != null && Logger.isWarnEnabled()) {
            Logger.warn("Missing language file: ", Exc);
         }
      }
      LabelName.setText(LanguageLoader.GetText(TextBundle, "label.task_name", 
                                 "Name:"));
      LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.task_description", 
                                "Description:"));
      LabelTemplates.setText(LanguageLoader.GetText(TextBundle, "label.template_list",
                                 "Oil data import templates:"));
      LabelImportDir.setText(LanguageLoader.GetText(TextBundle, "label.path_dir",
                                 "Import path:"));
      szMessageInUse = LanguageLoader.GetText(TextBundle, "message.warning.use_config",
                                 "Templates are in use or not available.");
      szTmplChooserTitle = LanguageLoader.GetText(TextBundle, "title.select.templates",
                                 "Select template(s)");
      
      // The add and remove captions come from StandardTexts rather than this panel's bundle.
      ButtonAdd.setText(StandardTexts.GetText(StandardTexts.ADD));
      ButtonRemove.setText(StandardTexts.GetText(StandardTexts.REMOVE));
      ButtonImportDir.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
   }
   
   /**
    * Needs aTemplates to be non-null. The caller checks this first. It returns the templates whose
    * ID is neither in TemplatesInUse nor already listed. For example, fetched IDs 1,2,3, with
    * TemplatesInUse [2] and the list holding 3, give [1].
    */
   private Vector FilterTemplates()
   {
      Vector FreeTemps = new Vector();
      for (int nTemplate = 0 ; nTemplate < aTemplates.length; nTemplate++) {
         boolean bUsed = false;
         boolean bInList = false;
         Integer ID = new Integer(aTemplates[nTemplate].getID());
         // contains compares by equals, so the boxed ID matches Integer elements of the caller's
         // list by value.
         if (TemplatesInUse != null && TemplatesInUse.contains(ID)) {
            bUsed = true;
         }
         for (int nElem = 0; nElem < TemplateListModel.size(); nElem++) {
            Object Current = TemplateListModel.get(nElem);
            int nCurrentId = ((OilTemplate)Current).getID();
            if (aTemplates[nTemplate].getID() == nCurrentId) {
               bInList = true;
               break;
            }            
         }
         if (!bUsed && !bInList) {
            FreeTemps.add(aTemplates[nTemplate]);
         }
      }
      return FreeTemps;
   }
   
   /**
    * Shows each template by its name. Values that are not OilTemplate keep the text the default
    * renderer set, and the single renderer instance is returned for every cell.
    */
   private class OilListCellRenderer extends DefaultListCellRenderer
   {
      public Component getListCellRendererComponent(JList List, Object Value, int nIndex, 
                                                    boolean bIsSelected, boolean bCellHasFocus)
      {
         super.getListCellRendererComponent(List, Value, nIndex, bIsSelected, bCellHasFocus);
         if (Value instanceof OilTemplate)
            setText(((OilTemplate)Value).getName());
         return this;
      }
   }
   
   
   
   private JDialog Parent;
   /**
    * Shared with the caller and holds Integer template IDs. This panel only removes from it and
    * never adds.
    */
   private List TemplatesInUse;
   private String szMessageInUse;
   private boolean bClientServer;
   private String szBaseImportFolder;
   /**
    * Cached server templates. It is filled lazily by the add action and replaced by SetTemplates.
    */
   private OilTemplate[] aTemplates;
   
   private boolean bAdminLoggedIn = false;
   
   private JLabel LabelName;
   private JLabel LabelDescription;
   private JLabel LabelTemplates;
   private JLabel LabelImportDir;
   private JTextField TextFieldName;
   private JTextArea AreaDescription;
   private JList ListOfTemplates;
   private DefaultListModel TemplateListModel;
   private JTextField FieldImportDir;
   private JButton ButtonAdd;
   private JButton ButtonRemove;
   private JButton ButtonImportDir;
   
   private String szTmplChooserTitle;

   private Log Logger = LogFactory.getLog("omt");
   
   /**
    * These action-command strings link each button to its branch in actionPerformed, so a button
    * and its branch must use the same constant.
    */
   private static final String AC_ADD_ELEMENT = "ADD_ELEMENT";
   private static final String AC_REMOVE_ELEMENT = "REMOVE_ELEMENT";
   private static final String AC_IMPORT_DIR = "CHOOSE_IMPORT_DIR";
   /**
    * Base name passed to ResourceBundle.getBundle. Locale-specific variants are looked up from it.
    */
   private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/OilImportSchedulerBundle";
}
