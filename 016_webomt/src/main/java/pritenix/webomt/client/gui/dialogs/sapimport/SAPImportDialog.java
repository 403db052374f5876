/*
 * A dialog listing the CMMS spreadsheet import templates the server returns, with buttons to add,
 * edit, delete, import with or update from the selected one. Each button sends an action command
 * to actionPerformed, which dispatches to one private handler. Each handler that changes templates
 * asks the server through a ReportSrvCom made by the shared factory, and changes local data only
 * after the server returns a positive code. Two collections run in parallel: ListModelSAPConfig
 * holds the names shown in the JList, and ConfigList holds the SAPImportTemplate objects at the
 * same indices. valueChanged enables or disables the buttons from the current selection and the
 * user's rights.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.sapimport.SAPImportTemplate;

public class SAPImportDialog extends BasicDialog
    implements ListSelectionListener, LocaleListener {
    // for testing:
    public static void main(String[] aszArgs) {
        try {
            // A failure to set the system look and feel is ignored, and the default Swing look is
            // used instead.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception Exc) {
        }
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        SAPImportDialog TestDialog = new pritenix.webomt.client.gui.dialogs.
            sapimport.SAPImportDialog(TestFrame);
        TestDialog.ShowDialog();
        TestFrame.dispose();

    }

    /**
     * Init dereferences the list and button fields, so AddComponentsToMainPanel must already have
     * built them by the time super returns.
     */
    public SAPImportDialog(JFrame ParentFrame) {
        super(ParentFrame);
        Init();
    }

    public void actionPerformed(ActionEvent Evt) {
        // The superclass sees every event first; then the command is matched against the five AC_
        // constants below, and any other command does nothing here.
        super.actionPerformed(Evt);
        String szCommand = Evt.getActionCommand();

        if (szCommand.equals(AC_ADD)) {
            Add();
        } else if (szCommand.equals(AC_EDIT)) {
            Edit();
        } else if (szCommand.equals(AC_DELETE)) {
            Delete();
        } else if (szCommand.equals(AC_IMPORT)) {
            Import();
        } else if (szCommand.equals(AC_UPDATE)) {
            Update();
        }
    }

    /**
     * Keeps the button states in step with the list selection; it also runs when InitSAPList, Add
     * or Delete change the selection from code.
     */
    public void valueChanged(ListSelectionEvent Evt) {
        int nSelectedIndex = ListSAPConfig.getSelectedIndex();
        // An index of -1 means nothing is selected, for example after the only entry is deleted,
        // so every action that needs a template is disabled.
        if (nSelectedIndex == -1) {
            ButtonDelete.setEnabled(false);
            ButtonEdit.setEnabled(false);
            ButtonImport.setEnabled(false);
            ButtonUpdate.setEnabled(false);
        }
        else {
                // Delete is enabled for any selection, but Edit, Import and Update only when
                // bAdminLoggedIn is false; with the flag set they stay disabled from Init on.
                ButtonDelete.setEnabled(true);
            if (bAdminLoggedIn == false) {
                ButtonEdit.setEnabled(true);
                ButtonImport.setEnabled(true);
                ButtonUpdate.setEnabled(true);
            }
        }
    }

    public void LocaleHasChanged(Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        // A null locale still reaches the superclass but leaves the current texts on the labels
        // and buttons.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Puts the template list panel in a single cell with a 12-pixel margin on each side; weight 1
     * and fill BOTH let it take up all extra space when the dialog is resized.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        // SAP config list panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel SAPConfigPanel = CreateSAPConfigListPanel();
        MainLayout.setConstraints(SAPConfigPanel, GbConstraints);
        MainPanel.add(SAPConfigPanel);

    }

    /**
     * Builds a two-column grid: the label at row 0, the scrolled list in column 0 across rows 1 to
     * 6, and the five buttons in column 1 at rows 1 to 5, with a filler at row 6.
     */
    private JPanel CreateSAPConfigListPanel() {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel RetPanel = new JPanel(MainLayout);

            // SAP config list label
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 0;
            GbConstraints.insets.left = 0;
            GbConstraints.insets.bottom = 3;
            GbConstraints.insets.right = 6;
            GbConstraints.anchor = GridBagConstraints.WEST;
            GbConstraints.fill = GridBagConstraints.NONE;
            LabelSAPlist = new JLabel();
            LabelSAPlist.setHorizontalAlignment(JLabel.LEFT);
            MainLayout.setConstraints(LabelSAPlist, GbConstraints);
            RetPanel.add(LabelSAPlist);


            // SAP config list
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 1;
            GbConstraints.gridwidth = 1;
            // A height of 6 rows makes the list run alongside all five buttons and the filler, so
            // it fills the whole height of the button column.
            GbConstraints.gridheight = 6;
            GbConstraints.weightx = 1;
            GbConstraints.weighty = 1;
            GbConstraints.insets.top = 3;
            GbConstraints.insets.left = 0;
            GbConstraints.insets.bottom = 0;
            GbConstraints.insets.right = 6;
            GbConstraints.anchor = GridBagConstraints.CENTER;
            GbConstraints.fill = GridBagConstraints.BOTH;
            ListSAPConfig = new JList();
            ListModelSAPConfig = new DefaultListModel();
            ListSAPConfig.setModel(ListModelSAPConfig);
            // This dialog is the selection listener, so valueChanged runs on every selection
            // change; single selection makes getSelectedIndex the whole selection.
            ListSAPConfig.getSelectionModel().addListSelectionListener(this);
            ListSAPConfig.getSelectionModel().setSelectionMode(ListSelectionModel.
                SINGLE_SELECTION);

            JScrollPane ListPane = new JScrollPane(ListSAPConfig);
            // Sets the preferred size used by pack() as 300 by 200 pixels; the list itself can
            // grow beyond that when the window is resized.
            ListPane.setPreferredSize(new Dimension(300, 200));

            MainLayout.setConstraints(ListPane, GbConstraints);
            RetPanel.add(ListPane);

            // add button
            GbConstraints.gridx = 1;
            GbConstraints.gridy = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 0;
            GbConstraints.anchor = GridBagConstraints.WEST;
            // HORIZONTAL fill with weightx 0 stretches each button to the widest one in column 1,
            // so the buttons line up in one column of equal width.
            GbConstraints.fill = GridBagConstraints.HORIZONTAL;
            ButtonAdd = new JButton();
            ButtonAdd.setActionCommand(AC_ADD);
            ButtonAdd.addActionListener(this);
            MainLayout.setConstraints(ButtonAdd, GbConstraints);
            RetPanel.add(ButtonAdd);

            // edit button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonEdit = new JButton();
        ButtonEdit.setActionCommand(AC_EDIT);
        ButtonEdit.addActionListener(this);
        MainLayout.setConstraints(ButtonEdit, GbConstraints);
        RetPanel.add(ButtonEdit);

        // delete button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonDelete = new JButton();
        ButtonDelete.setActionCommand(AC_DELETE);
        ButtonDelete.addActionListener(this);
        MainLayout.setConstraints(ButtonDelete, GbConstraints);
        RetPanel.add(ButtonDelete);

        // import button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonImport = new JButton();
        ButtonImport.setActionCommand(AC_IMPORT);
        ButtonImport.addActionListener(this);
        MainLayout.setConstraints(ButtonImport, GbConstraints);
        RetPanel.add(ButtonImport);

        // update button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonUpdate = new JButton();
        ButtonUpdate.setActionCommand(AC_UPDATE);
        ButtonUpdate.addActionListener(this);
        MainLayout.setConstraints(ButtonUpdate, GbConstraints);
        RetPanel.add(ButtonUpdate);

        // empty panel
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        // Only this empty panel in column 1 has weighty 1, so it takes the extra vertical space
        // and keeps the buttons together at the top.
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        RetPanel.add(DummyPanel);

        return RetPanel;

    }

    /**
     * Order matters: the language texts go on before pack(), the rights flag is set before
     * InitSAPList selects a row, and ConfigList exists before InitSAPList fills it.
     */
    private void Init() {
        SetHeaderVisible(false);
        SetCancelButtonVisible(false);
        SetHelpButtonVisible(true);
        setResizable(true);

        SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));

        InitLanguage(Locale.getDefault());

        // check if admin is logged in
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        // Only a rights value of 3 sets bAdminLoggedIn; any other value leaves it false, its field
        // default.
        if(User.getRights() == 3) {
            bAdminLoggedIn = true;
        }

        // All selection actions start disabled; if InitSAPList selects row 0, valueChanged enables
        // them again under the rule of the rights flag.
        ButtonEdit.setEnabled(false);
        ButtonDelete.setEnabled(false);
        ButtonImport.setEnabled (false);
        ButtonUpdate.setEnabled (false);

        // With bAdminLoggedIn set, Add stays disabled for the whole life of the dialog, because no
        // other code enables it.
        if(bAdminLoggedIn) {
            ButtonAdd.setEnabled (false);
        }

        ConfigList = new Vector();

        InitSAPList();

        JButton HelpButton = GetHelpButtonInstance();
        // Connects the help button to the help topic given by this id string.
        HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_import");

        // Runs last, so the window is sized from the final label and button texts and the loaded
        // list.
        pack();
    }

    /**
     * Loads the bundle for the given locale and passes each key with an English default text to
     * LanguageLoader; the Add, Edit and Delete labels come from StandardTexts instead.
     */
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc) {
            // Logger is set by a field initializer, which runs only after the superclass
            // constructor returns, so any call made earlier would find it null; the check avoids
            // that.
            if (Logger != null) {
                if (Logger.isWarnEnabled()) {
                    Logger.warn("Missing language file: ", Exc);
                }
            }
        }

        // If the bundle is missing, TextBundle is still null here and is passed on as it is,
        // together with the default text.
        setTitle(LanguageLoader.GetText(TextBundle, "title.main", "CMMS Spread Sheet Import"));
        LabelSAPlist.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.saplist",
                                                       "CMMS Spread Sheet import templates:"));
        ButtonImport.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.button.import",
                                                       "Import"));
        ButtonUpdate.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.button.update",
                                                       "Update"));
        ButtonAdd.setText(StandardTexts.GetText(StandardTexts.ADD));
        ButtonEdit.setText(StandardTexts.GetText(StandardTexts.EDIT));
        ButtonDelete.setText(StandardTexts.GetText(StandardTexts.DELETE));

    }

    /**
     * Fills both parallel collections from the server and selects the first entry; any exception
     * from the request goes to SrvComExceptionHandler and leaves the list as it was.
     */
    private void InitSAPList() {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         try {
             ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
             SAPImportTemplate[] aSAPCObj = ReportCom.GetSAPImportTemplates();
             // A null array keeps the current contents; an empty array clears both collections and
             // leaves nothing selected.
             if(aSAPCObj != null) {
                 ListModelSAPConfig.removeAllElements();
                 ConfigList.removeAllElements();
                 for(int nDevIndex = 0; nDevIndex < aSAPCObj.length; nDevIndex ++) {
                     // The name goes to the list model and the object to ConfigList in the same
                     // iteration, so index i of one always matches index i of the other.
                     ListModelSAPConfig.addElement(aSAPCObj[nDevIndex].getName());
                     ConfigList.add(aSAPCObj[nDevIndex]);
                 }
             }

             if(ListModelSAPConfig.getSize() > 0) {
                 ListSAPConfig.setSelectedIndex(0);
             }
         }
         catch (Exception Exc) {
             SrvComExceptionHandler.HandleSrvComException (this, Exc);
         }

    }

    /**
     * Opens an empty template dialog; only if it is confirmed is the template sent to the server
     * and, once accepted, added to both collections at the end.
     */
    private void Add() {
        SAPImportTemplateDialog NewSAPDlg = new SAPImportTemplateDialog(this);
        if (NewSAPDlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            SAPImportTemplate SAPImpTemp = NewSAPDlg.GetSAPImportTemplate();

            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            try {
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                int nErrorCode = ReportCom.AddSAPImportTemplate(SAPImpTemp);
                // A code of zero or below counts as a failure: it is carried as the exception
                // message and parsed back to an int in the catch below, so -2 from the server
                // reaches CheckErrorCode as -2.
                if (nErrorCode <= 0) {
                    throw new InterruptedException(String.valueOf(nErrorCode));
                }

                // add to list data
                ListModelSAPConfig.addElement(SAPImpTemp.getName());
                ConfigList.add(SAPImpTemp);

                int nListSize = ListModelSAPConfig.getSize();
                // Selects the new last entry: with three entries before the add, size is 4 and
                // index 3 is selected, which also updates the buttons through valueChanged.
                ListSAPConfig.setSelectedIndex(nListSize-1);

            }
            catch (InterruptedException Exc) {
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            }
            catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException (this, Exc);
            }
        }
    }

    /**
     * Edits the selected template, writing it back to the server and then to the same index in
     * both collections.
     */
    private void Edit() {
        int nSelIndex = ListSAPConfig.getSelectedIndex();
        if (nSelIndex >= 0) {
            SAPImportTemplate EditSAPTemplate = (SAPImportTemplate)ConfigList.get(nSelIndex);
            // The dialog works on a copy made by serialization, so if it is cancelled or the
            // server rejects the change, the object in ConfigList is unchanged.
            SAPImportTemplate EditDeviceClone = (SAPImportTemplate)ToolClass.CloneBySerialization(EditSAPTemplate);
            SAPImportTemplateDialog EditSAPDlg = new SAPImportTemplateDialog(this);
            EditSAPDlg.SetSAPImportTemplate(EditDeviceClone);

            if (EditSAPDlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                // Takes whatever the dialog returns on confirm, which replaces the stored template
                // only after the server returns a positive code.
                EditSAPTemplate = EditSAPDlg.GetSAPImportTemplate();
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

            try {
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                int nErrorCode = ReportCom.EditSAPImportTemplate(EditSAPTemplate);
                if (nErrorCode <= 0) {
                   throw new InterruptedException(String.valueOf(nErrorCode));
               }

               // ConfigList and the name shown in ListModelSAPConfig are both updated at this
               // index.
               ConfigList.setElementAt(EditSAPTemplate, nSelIndex);
               ListModelSAPConfig.setElementAt(EditSAPTemplate.getName(), nSelIndex);
            }
            catch (InterruptedException Exc) {
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            }
            catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException (this, Exc);
            }
            }
        }
    }

    /**
     * Asks for confirmation, sends the delete request, and removes the entry from both collections
     * only when the server returns a positive code.
     */
    private void Delete() {
       int nSelIndex = ListSAPConfig.getSelectedIndex();
       if (nSelIndex >= 0) {
           SAPImportTemplate DeleteSAPConfig = (SAPImportTemplate)ConfigList.get(nSelIndex);
           // confirm delete
           String szSAPConfigName = DeleteSAPConfig.getName();
           String szDeleteMsg = StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
           String szDeleteMsgAfterName = StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);
           String szDeleteMsgTitle = StandardTexts.GetText(StandardTexts.DELETE_CONFIRM);

           // The message reads: before-name text, the template name in double quotes, then
           // after-name text; only YES goes on, while NO or closing the dialog does nothing.
           int nDeleteAnswer = JOptionPane.showConfirmDialog(this,
                                                             szDeleteMsg + " \"" + szSAPConfigName + "\" " + szDeleteMsgAfterName,
                                                             szDeleteMsgTitle,
                                                             JOptionPane.YES_NO_OPTION);
           if (nDeleteAnswer == JOptionPane.YES_OPTION) {
               // if yes send delete request
               SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
               try {
                   ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                   int nErrorCode = ReportCom.DeleteSAPImportTemplate(DeleteSAPConfig);
                   if (nErrorCode <= 0) {
                       throw new InterruptedException(String.valueOf(nErrorCode));
                   }

                   // remove from list data
                   ListModelSAPConfig.remove(nSelIndex);
                   ConfigList.remove(nSelIndex);

               }
               catch (InterruptedException Exc) {
                   // On a server failure code, the error report has the deletion context and the
                   // quoted template name added to it.
                   String szWhileDeletion = StandardTexts.GetText(StandardTexts.WHILE_DELETION);
                   SrvComExceptionHandler.CheckErrorCode(this,
                       Integer.valueOf(Exc.getMessage()).intValue(),
                       szWhileDeletion + " \"" +
                       szSAPConfigName + "\"");

               }
               catch (Exception Exc) {
                   SrvComExceptionHandler.HandleSrvComException (this, Exc);
               }
           }
       }
    }

    /**
     * Passes the selected template and this dialog to a new SAPImport and calls ProcessImport;
     * nothing happens when no row is selected.
     */
    private void Import(){
        int nSelIndex = ListSAPConfig.getSelectedIndex();

        if(nSelIndex >= 0) {
           SAPImportTemplate ImportSAPTemplate = (SAPImportTemplate)ConfigList.get(nSelIndex);
           SAPImport SAPImportObj = new SAPImport(this, ImportSAPTemplate);
           SAPImportObj.ProcessImport();

        }
    }

    /**
     * Same as Import, but calls ProcessUpdate on the new SAPImport.
     */
    private void Update(){
        int nSelIndex = ListSAPConfig.getSelectedIndex();

        if(nSelIndex >= 0) {
           SAPImportTemplate ImportSAPTemplate = (SAPImportTemplate)ConfigList.get(nSelIndex);
           SAPImport SAPImportObj = new SAPImport(this, ImportSAPTemplate);
           SAPImportObj.ProcessUpdate();

        }
     }

    /**
     * Set only in Init from the user's rights, and read by valueChanged and Init to decide which
     * buttons may be enabled.
     */
    private boolean bAdminLoggedIn = false;
    /**
     * Raw Vector of SAPImportTemplate objects, kept at the same indices as the names in
     * ListModelSAPConfig; Edit and Delete read it by the list's selected index.
     */
    private Vector ConfigList;

    private JList ListSAPConfig;
    private DefaultListModel ListModelSAPConfig;
    private JLabel LabelSAPlist;
    private JButton ButtonAdd;
    private JButton ButtonEdit;
    private JButton ButtonDelete;
    private JButton ButtonImport;
    private JButton ButtonUpdate;



    // Actions
    private static final String AC_ADD = "AC_ADD";
    private static final String AC_EDIT = "AC_EDIT";
    private static final String AC_DELETE = "AC_DELETE";
    private static final String AC_IMPORT = "AC_IMPORT";
    private static final String AC_UPDATE = "AC_UPDATE";

    // logger
    private Log Logger = LogFactory.getLog("omt");

    /**
     * Base name passed to ResourceBundle.getBundle in InitLanguage; the bundle for the locale is
     * looked up from it.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";

}
