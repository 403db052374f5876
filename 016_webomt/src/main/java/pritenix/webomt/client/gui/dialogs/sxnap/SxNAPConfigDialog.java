/*
 * Swing dialog that shows the SxNAP devices and import directory stored on the server, and lets
 * the user add, edit and delete devices and choose a new import directory. Init labels the
 * components and reads the current SnapConfig through a ReportSrvCom. It fills a list model with
 * device aliases and a Vector with the matching SnapDevice objects, so the two always share
 * indices. Button presses pass through actionPerformed to one handler per action command. Each
 * handler sends its change through a fresh ReportSrvCom, treats a result of zero or below as an
 * error code, and passes such codes and any other exception to SrvComExceptionHandler.
 */
package pritenix.webomt.client.gui.dialogs.sxnap;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapDevice;

/**
 * Configuration dialog for SxNAP devices; it reacts to its own buttons, to selection changes in
 * the device list and to locale changes.
 */
public class SxNAPConfigDialog extends BasicDialog implements ListSelectionListener, LocaleListener {
    
    /**
     * SnapDevice objects parallel to ListMSxNAPDevices: element i here is the device whose alias
     * is shown at row i. Edit and Delete look devices up by the selected row index, so every
     * insert or removal must be applied to both collections at the same position.
     */
    private Vector DeviceList;
    
    // Sub panel 1: ImportDirectory
    private JLabel LabelImportDirectory;
    private JTextField TextFieldImportDirectory;
    private JList ListSxNAPDevices;
    /**
     * Holds only the alias strings displayed in ListSxNAPDevices; the full device objects live in
     * DeviceList.
     */
    private DefaultListModel ListMSxNAPDevices;
    private JLabel LabelSxNAPlist;
    private JButton ButtonAdd;
    private JButton ButtonEdit;
    private JButton ButtonDelete;
    private JButton ButtonImportDirectory;

    /**
     * Action commands set on the buttons and compared in actionPerformed to decide which handler
     * runs.
     */
    private static final String AC_IMPORTDIRECTORY = "AC_IMPORTDIRECTORY";
    private static final String AC_ADD = "AC_ADD";
    private static final String AC_EDIT = "AC_EDIT";
    private static final String AC_DELETE = "AC_DELETE";

    /**
     * Stand-alone test entry point that opens the dialog over an otherwise empty frame. If the
     * system look and feel cannot be set, the default one is used.
     */
    public static void main(String[] aszArgs) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc) {
            // Not that important for testing, ignore the error.
        }
        
        final JFrame  TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        final SxNAPConfigDialog  TestDialog = new SxNAPConfigDialog(TestFrame);
        
        TestDialog.ShowDialog();
        
        // The frame is disposed once ShowDialog returns.
        TestFrame.dispose();
    }
    
    /** Creates a new instance of SxNAPConfigDialog */
    public SxNAPConfigDialog(final JFrame ParentFrame) {
        super(ParentFrame);
        Init();
    }
    
    // Overriden methods from BasicDialog
    public void actionPerformed(ActionEvent Evt) {       
        // The superclass handles its own commands first; commands not listed below fall through
        // without effect here.
        super.actionPerformed(Evt);        
        String  szCommand = Evt.getActionCommand();
        
        if (szCommand.equals(AC_ADD))
            Add();
        else if (szCommand.equals(AC_EDIT))
            Edit();
        else if (szCommand.equals(AC_DELETE))
            Delete();        
        else if (szCommand.equals(AC_IMPORTDIRECTORY))
            SelectImportDirectory();
    }

    // Overriden methods from ListSelectionListener
    public void  valueChanged(final ListSelectionEvent Evt) {
        // The selection model is SINGLE_SELECTION, so getSelectedIndex gives the one selected row,
        // or -1 when nothing is selected. Edit and Delete are enabled only while a row is
        // selected, because both handlers act on that row.
        int  nSelectedIndex = ListSxNAPDevices.getSelectedIndex();
        
        if (nSelectedIndex == -1) {
            ButtonDelete.setEnabled(false);
            ButtonEdit.setEnabled(false);
        }
        else {
            ButtonDelete.setEnabled(true);
            ButtonEdit.setEnabled(true);
        }
    }
    
    // Overriden methods from LocaleListener
    @Override
    public void  LocaleHasChanged(final Locale NewLocale) {
        // A null locale still reaches the superclass, but the texts are only reloaded for a real
        // locale.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }
    
    /**
     * Lays out two stacked sub panels in a single column. Row 0 (import directory) has weighty 0
     * and keeps its preferred height. Row 1 (device list) has weights 1.0 and takes any extra
     * space when the resizable dialog grows. Because a GridBagLayout column takes the largest
     * weightx of its cells, the column gets weight 1.0 from row 1, so the import panel also
     * stretches horizontally through its BOTH fill.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout       MainLayout = new GridBagLayout();
        GridBagConstraints  GbConstraints = new GridBagConstraints();
        JPanel              ImportDirectoryPanel;
        JPanel              DevicesPanel;
        
        MainPanel.setLayout(MainLayout);
        
        // First sub panel "Import directory"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        ImportDirectoryPanel = CreateImportDirectoryPanel();
        MainLayout.setConstraints(ImportDirectoryPanel, GbConstraints);
        MainPanel.add(ImportDirectoryPanel);
        
        // Second sub panel "SxNAP Device list"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        DevicesPanel = CreateDevicesListPanel();
        MainLayout.setConstraints(DevicesPanel, GbConstraints);
        MainPanel.add(DevicesPanel);
    }
    
    
    // Create sub panel 1
    private JPanel CreateImportDirectoryPanel() {
        GridBagLayout       MainLayout = new GridBagLayout();
        GridBagConstraints  GbConstraints = new GridBagConstraints();
        JPanel              RetPanel = new JPanel(MainLayout);
        
        // The label for the import directory
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        
        LabelImportDirectory = new JLabel();
        MainLayout.setConstraints(LabelImportDirectory, GbConstraints);
        RetPanel.add(LabelImportDirectory);
        
        // The text field, that contains the import directory
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        
        TextFieldImportDirectory = new JTextField(20);
        // The field is neither editable nor enabled, so the path can only change through the
        // chooser button and SelectImportDirectory, which updates it after a successful save.
        TextFieldImportDirectory.setEditable(false);
        TextFieldImportDirectory.setEnabled(false);
        MainLayout.setConstraints(TextFieldImportDirectory, GbConstraints);
        RetPanel.add(TextFieldImportDirectory);
        
        // The button for import directory selection
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        
        ButtonImportDirectory = new JButton("...");
        ButtonImportDirectory.setActionCommand(AC_IMPORTDIRECTORY);
        ButtonImportDirectory.addActionListener(this);
        MainLayout.setConstraints(ButtonImportDirectory, GbConstraints);
        RetPanel.add(ButtonImportDirectory);
        
        return RetPanel;
    }
    
    // Create sub panel 2
    private JPanel  CreateDevicesListPanel() {
        GridBagLayout       MainLayout = new GridBagLayout();
        GridBagConstraints  GbConstraints = new GridBagConstraints();
        JPanel              RetPanel = new JPanel(MainLayout);
        
        // The label for the list of SxNAP devices
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        
        LabelSxNAPlist = new JLabel();
        LabelSxNAPlist.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.setConstraints(LabelSxNAPlist, GbConstraints);
        RetPanel.add(LabelSxNAPlist);
        
        // The scrolling list of SxNAP devices
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        // A gridheight of 4 lets the list run alongside the three buttons and the filler panel
        // below them.
        GbConstraints.gridheight = 4;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        
        ListSxNAPDevices = new JList();
        ListMSxNAPDevices = new DefaultListModel();
        ListSxNAPDevices.setModel(ListMSxNAPDevices);
        // Registering this dialog as selection listener is what keeps the Edit and Delete buttons
        // in step with the selection through valueChanged.
        ListSxNAPDevices.getSelectionModel().addListSelectionListener(this);
        ListSxNAPDevices.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        JScrollPane  ListPane = new JScrollPane(ListSxNAPDevices);        
        // The preferred size of 300 by 200 sets the list's starting size when the dialog is
        // packed; the weights above let it grow from there.
        ListPane.setPreferredSize(new Dimension(300, 200));
        
        MainLayout.setConstraints(ListPane, GbConstraints);
        RetPanel.add(ListPane);
        
        // The Add-Button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        ButtonAdd = new JButton();
        ButtonAdd.setActionCommand(AC_ADD);
        ButtonAdd.addActionListener(this);
        MainLayout.setConstraints(ButtonAdd, GbConstraints);
        RetPanel.add(ButtonAdd);
        
        // The Edit-Button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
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

        // The Delete-Button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;

        ButtonDelete = new JButton();
        ButtonDelete.setActionCommand(AC_DELETE);
        ButtonDelete.addActionListener(this);
        MainLayout.setConstraints(ButtonDelete, GbConstraints);
        RetPanel.add(ButtonDelete);

        // Dummy panel for unused space
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        // weighty 1.0 here gives the filler, not the buttons, the extra vertical space of column
        // 1.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        JPanel  DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        RetPanel.add(DummyPanel);
        
        return RetPanel;
    }
    
    /**
     * Init reads ButtonEdit, ButtonDelete, ButtonImportDirectory and the labels, which only
     * AddComponentsToMainPanel assigns, so that method must have run before Init. The order inside
     * matters as well: texts are set first, Edit and Delete start disabled, and the data load
     * comes next. Its initial selection of row 0 then fires valueChanged and enables them when
     * devices exist. pack comes last so the size fits the loaded texts.
     */
    private void Init() {
        SetHeaderVisible(false);
        SetCancelButtonVisible(false);
        SetHelpButtonVisible(false);

        setResizable(true);
        
        SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
        
        // The dialog starts with the JVM default locale; later changes arrive through
        // LocaleHasChanged.
        InitLanguage(Locale.getDefault());
        
        ButtonEdit.setEnabled(false);
        ButtonDelete.setEnabled(false);
        ButtonImportDirectory.setEnabled(true);
        
        // Dynamic init of data
        DeviceList = new Vector();
        InitSxNAPListAndImpDirectory();
        
        pack();
    }
    
    /**
     * Reloads every locale-dependent text. When the bundle is missing, a warning is logged if the
     * main logger exists and has warnings enabled. TextBundle then stays null and is still passed
     * to LanguageLoader.GetText, together with the English text given as the third argument.
     */
    private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);
        
        ResourceBundle  TextBundle = null;
        
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc) {
            if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        // The title text is stored as the component name through setName.
        setName(LanguageLoader.GetText(TextBundle, "title.main", "SxNAP Configuration"));
        LabelImportDirectory.setText(LanguageLoader.GetText(TextBundle, "label.importdir", "Import directory:"));
        LabelSxNAPlist.setText(LanguageLoader.GetText(TextBundle, "label.sxnaplist", "SxNAP devices:"));

        // Button captions come from StandardTexts rather than from this dialog's bundle.
        ButtonAdd.setText(StandardTexts.GetText(StandardTexts.ADD));
        ButtonEdit.setText(StandardTexts.GetText(StandardTexts.EDIT));
        ButtonDelete.setText(StandardTexts.GetText(StandardTexts.DELETE));
    }
    
    /** Initialize the device list and the import directory from the server */
    private void  InitSxNAPListAndImpDirectory() {
        // Reads the current configuration from the server. A null SnapConfig leaves the list and
        // field as they are. Otherwise both collections are cleared and refilled in the same loop,
        // so the list model and DeviceList stay index-aligned. A null device array leaves them
        // empty, and a null import path leaves the text field unchanged.
        SrvComFactory      ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        
        try {
            ReportSrvCom  ReportCom = ComFactory.MakeReportSrvCom();
            SnapConfig    SxNAPCObj = ReportCom.GetSnapConfig();
            
            if (SxNAPCObj != null) {
                ListMSxNAPDevices.removeAllElements();
                DeviceList.removeAllElements();

                SnapDevice[] aDevices = SxNAPCObj.getDevices();

                if (aDevices != null) {
                    for(int nDevIndex = 0; nDevIndex < aDevices.length; nDevIndex++) {
                        ListMSxNAPDevices.addElement(aDevices[nDevIndex].getAliasName());
                        DeviceList.add(aDevices[nDevIndex]); 
                    }
                    
                }
                
                String szImportPath = SxNAPCObj.getImportPath();
                if (szImportPath != null) {
                    TextFieldImportDirectory.setText(szImportPath);
                }
                
                // Selecting row 0 fires valueChanged, which enables Edit and Delete; with an empty
                // list nothing is selected and they stay disabled.
                if (ListMSxNAPDevices.getSize() > 0)
                    ListSxNAPDevices.setSelectedIndex(0);             
            }
        }
        catch (Exception Exc) {
            // Any failure while creating the ReportSrvCom or reading the config is reported here,
            // and the dialog stays open with whatever the list held before.
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }
    
    // Button actions
    
    private void Add() {
        // Asks the user for serial number and alias; nothing happens unless the dialog ends with
        // the confirm button.
        NewSxNAPDeviceDialog  NewSxNAPDlg = new NewSxNAPDeviceDialog(this);
        int  nNewSxNAPDlgRes = NewSxNAPDlg.ShowDialog();
        
        if (nNewSxNAPDlgRes == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            String szSerialNO = NewSxNAPDlg.GetSerialNumber();
            String szAlias = NewSxNAPDlg.GetAliasName();
            
            SnapDevice NewDeviceObj = new SnapDevice();
            
            NewDeviceObj.setSerialNumber(szSerialNO);
            NewDeviceObj.setAliasName(szAlias);
            
            SrvComFactory      ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            
            try {
                ReportSrvCom  ReportCom = ComFactory.MakeReportSrvCom();                    
                // AddSnapDevice returns a positive value on success. A value of zero or below is
                // wrapped as the message of an InterruptedException, so one catch handles all
                // error codes: for example, -3 becomes the message "-3" and is parsed back to
                // CheckErrorCode(this, -3, null).
                int nErrorCode = ReportCom.AddSnapDevice(NewDeviceObj);
                
                if (nErrorCode <= 0)
                    throw new InterruptedException(String.valueOf(nErrorCode));
                
                // Only after a successful add is the device appended to both collections at the
                // same new last position. Selecting index size minus 1 (with 3 existing devices,
                // size 4 gives index 3) highlights the new entry and enables Edit and Delete.
                ListMSxNAPDevices.addElement(NewDeviceObj.getAliasName());
                DeviceList.add(NewDeviceObj);
                
                int nListSize = ListMSxNAPDevices.getSize();
                ListSxNAPDevices.setSelectedIndex(nListSize - 1);
            }
            catch (InterruptedException Exc) {                    
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
                                                      (String)null);
            }
            catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException(this, Exc);
            }           
        }
    }
    
    /**
     * Edits the channels of the selected device. The channel editor receives the channels of the
     * object returned by ToolClass.CloneBySerialization, not those of the stored device. A
     * cancelled dialog therefore leaves the stored SnapDevice alone.
     */
    private void Edit() {
        int nSelIndex = ListSxNAPDevices.getSelectedIndex();
        
        if (nSelIndex >= 0) {
            SnapDevice EditDevice = (SnapDevice)DeviceList.get(nSelIndex);
            SnapDevice EditDeviceClone = (SnapDevice) ToolClass.CloneBySerialization(EditDevice);
            
            EditSxNAPDeviceDialog  EditSxNAPDlg = new EditSxNAPDeviceDialog(this);
            
            EditSxNAPDlg.SetSnapChannels(EditDeviceClone.getChannels());            
            int  nEditSxNAPDlgRes = EditSxNAPDlg.ShowDialog();
            
            if (nEditSxNAPDlgRes == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                // On confirm, the edited channels are written into the stored device object from
                // DeviceList. That same object is then sent to the server with EditSnapDevice.
                EditDevice.setChannels(EditSxNAPDlg.GetSnapChannels());
                SrvComFactory      ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            
                try {
                    ReportSrvCom  ReportCom = ComFactory.MakeReportSrvCom();                    
                    int nErrorCode = ReportCom.EditSnapDevice(EditDevice);
                    
                    if (nErrorCode <= 0)
                        throw new InterruptedException(String.valueOf(nErrorCode));
                    
                    // Puts the edited device back at the selected position, so the Vector still
                    // matches the list row. The alias shown in the list is not changed by an edit.
                    DeviceList.setElementAt(EditDevice, nSelIndex);
                }
                catch (InterruptedException Exc) {                    
                    SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
                                                          (String)null);
                }
                catch (Exception Exc) {
                    SrvComExceptionHandler.HandleSrvComException(this, Exc);
                }                           
            }
        }
    }
    
    /**
     * Deletes the selected device after a yes/no confirmation. The question joins the localized
     * text before the name, the alias in quotes and the text after the name, e.g. before + "
     * \"Lab1\" " + after.
     */
    private void  Delete() {
        int nSelIndex = ListSxNAPDevices.getSelectedIndex();
        
        if (nSelIndex >= 0) {
            SnapDevice DeleteDevice = (SnapDevice)DeviceList.get(nSelIndex); 
            String     szAliasName = DeleteDevice.getAliasName();
            String     szDeleteMsg = StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
            String     szDeleteMsgAfterName = StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);
            String     szDeleteMsgTitle = StandardTexts.GetText(StandardTexts.DELETE_CONFIRM);
            
            int  nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg + " \"" + szAliasName + "\" " + szDeleteMsgAfterName,
                                                               szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
            
            if(nDeleteAnswer == JOptionPane.YES_OPTION) {
                SrvComFactory      ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            
                try {
                    ReportSrvCom  ReportCom = ComFactory.MakeReportSrvCom();                    
                    // Same convention as in Add: zero or below is an error code, carried through
                    // the InterruptedException message.
                    int nErrorCode = ReportCom.DeleteSnapDevice(DeleteDevice);
                    
                    if (nErrorCode <= 0)
                        throw new InterruptedException(String.valueOf(nErrorCode));
                    
                    // Removes the row from both collections at the same index to keep them
                    // aligned. If the list becomes empty, the selection is gone and valueChanged
                    // disables Edit and Delete.
                    ListMSxNAPDevices.remove(nSelIndex);    
                    DeviceList.remove(nSelIndex);
                }
                catch (InterruptedException Exc) {
                    // Error reports for a failed delete carry context text naming the device,
                    // which the other handlers leave as null.
                    String szWhileDeletion = StandardTexts.GetText(StandardTexts.WHILE_DELETION);
                    
                    SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
                                                          szWhileDeletion + " \"" + szAliasName + "\"");
                }
                catch (Exception Exc) {
                    SrvComExceptionHandler.HandleSrvComException(this, Exc);
                }           
            }
        }                 
    }
    
    /**
     * Lets the user pick a directory and stores it on the server as the new import path. The
     * chooser shows directories only, without the accept-all filter.
     */
    private void SelectImportDirectory() {
        // Sets the chooser's default locale before it is constructed, so the new chooser picks up
        // the current default locale.
        JFileChooser.setDefaultLocale(Locale.getDefault());
        JFileChooser  FileChooserDlg = new JFileChooser();
       
        FileChooserDlg.setAcceptAllFileFilterUsed(false);
        
        FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        
        int nAction = FileChooserDlg.showOpenDialog(this);
        
        if (nAction == JFileChooser.APPROVE_OPTION)
        {
            File  SelFile = FileChooserDlg.getSelectedFile();
            
            // mkdirs creates the chosen path and any missing parent directories on the local file
            // system if they do not exist yet.
            if (SelFile != null)
                SelFile.mkdirs();

            String szPath = SelFile.getPath();
            // The SnapConfig sent to the server is a new object with only the import path set; the
            // device list is not part of it.
            SnapConfig SnapConfigObj = new SnapConfig();
            
            SnapConfigObj.setImportPath(szPath);
           
            SrvComFactory      ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            
            try {
                ReportSrvCom  ReportCom = ComFactory.MakeReportSrvCom();                    
                int nErrorCode = ReportCom.SaveSnapConfig(SnapConfigObj);
                
                if (nErrorCode <= 0)
                    throw new InterruptedException(String.valueOf(nErrorCode));
                
                // The text field shows the new path only after the server has accepted it; on an
                // error code or exception the previous path stays visible.
                TextFieldImportDirectory.setText(szPath);
            }
            catch (InterruptedException Exc) {                    
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
                        (String)null);
            }
            catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException(this, Exc);
            }           
        }
    }
    
    /** The application logger. */
    private Log  Logger = LogFactory.getLog("omt");
    
    // Constants
    private static final String   LANG_RESOURCE = "language/webomt/dialogs/xmlimexport/SxNAPConfigurationBundle";
  
}
