/*
 * Runs a modal import of a text file into the main OMT tree: the user picks the file, can preview
 * it, picks a target location node and sends the file to the server. The open button leads to
 * UpdateSource, which accepts a file only when a Prism4OmtConvertor built from it, with
 * measurement setups fetched from the server, has a root. Accepting a file writes its path into
 * the read-only path field, whose document listener enables the location button through
 * CheckButtonState. Choosing a location node enables Import once a file is accepted, and the order
 * in which file and location are chosen does not matter. PrismData and PrismTree cache the
 * converted data and the built tree for the current file; UpdateSource resets them, and Preview or
 * Import fills them when needed.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.prism.Prism4OmtConvertor;

/**
 * Acts as its own action listener for all four buttons and as the document listener of the path
 * field.
 */
public class Prism4ImportDialog extends BasicDialog implements DocumentListener
{
    /**
     * File last accepted by UpdateSource; null until then, used for the preview title and read in
     * full on import.
     */
    private File                SourceFile;
    /**
     * Swing tree built from PrismData by the first Preview after a file is accepted, then reused
     * by later previews of the same file.
     */
    private JTree               PrismTree;
    /**
     * Replaced only by UpdateSource, and only with a convertor whose root is not null.
     */
    private Prism4OmtConvertor  Convertor;
    /**
     * Converted data of the current file; null means not yet converted since the last accepted
     * file.
     */
    private OMTNode             PrismData;
    /**
     * Last LocationNode picked; kept when a new file is accepted, so Import can be enabled again
     * at once.
     */
    private OMTNode             SelectedNode;

    private JButton             ButtonPreview;
    private JButton             ButtonSelectLoc;
    private JButton             ButtonFileChooser;
    private JButton             ButtonImport;

    private JTextField          TextFieldExportFile;
    private JTextField          TextFieldLocation;

    private JLabel              LabelExportFile;
    private JLabel              LabelLocation;

    private JFileChooser        SourceChooser;

    private String              szErrorDialogMessage;
    private String              szErrorDialogTitle;
    private String              szSuccessDialogMessage;
    private String              szSuccessDialogTitle;
    private String              szTreeNodesLockedMsg;
    private String              szFailedMsg;

    /**
     * Set in Init when an AXIS or JIBX server configuration exists; adds a rights requirement to
     * the location chooser.
     */
    private boolean             bClientServer;

    private static final String LANG_RESOURCE = "language/webomt/Prism4ImportDialogBundle";

    public Prism4ImportDialog(JFrame ParentFrame)
    {
        super(ParentFrame);
        // InitLanguage, called from Init, sets texts on labels and buttons, so those components
        // must already exist when Init runs.
        Init();
    }

    public Prism4ImportDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //ACTIONLISTENER/////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent Evt)
    {
        // The base class sees every event first; the branches below react only to this dialog's
        // own four buttons.
        super.actionPerformed(Evt);

        if (Evt.getSource().equals(ButtonFileChooser) == true)
        {
            // Modal; cancelling the chooser leaves file, convertor and caches unchanged.
            int nOption = SourceChooser.showOpenDialog(this);

            if (nOption == JFileChooser.APPROVE_OPTION)
            {
                UpdateSource();
            }
        }
        else if (Evt.getSource().equals(ButtonPreview) == true)
        {

            // A null tree means no preview yet for the current file, since UpdateSource clears it
            // for each accepted file.
            if (PrismTree == null)
            {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                // An earlier Import may already have converted the file, in which case that result
                // is reused.
                if (PrismData == null)
                {
                    PrismData = Convertor.GetOmtData();
                }

                TreeBuilder Builder = new TreeBuilder();

                PrismTree = Builder.GetTree(PrismData);
                PrismTree.setCellRenderer(OmtTreeCellRenderer.GetInstance());
                PrismTree.setRootVisible(true);
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            // Preview is enabled only after a file is accepted, so SourceFile is set when its path
            // goes into the title.
            OmtTreePreviewDialog PreviewDialog = new OmtTreePreviewDialog(this, PrismTree);
            String szTitle = PreviewDialog.getTitle() +  " " + SourceFile.getAbsolutePath();
            PreviewDialog.setTitle(szTitle);

            PreviewDialog.ShowDialog();
        }
        else if (Evt.getSource().equals(ButtonSelectLoc) == true)
        {
            // The chooser works on the main OMT tree, wrapped in a filtered model instead of being
            // copied.
            DefaultMutableTreeNode SiteTreeRootNode = (DefaultMutableTreeNode) OMTTreeProvider.GetOMTTree().getModel().getRoot();

            // only location nodes may be chosen
            int[] anValidNodeTypes = new int[1];
            anValidNodeTypes[0] = OMTNodeTypes.LOCATION_NODE;

            // The filter and the chooser get the same one-element type array, so only
            // LOCATION_NODE entries can be chosen.
            MachineTreeFilter  Filter = new MachineTreeFilter();
            Filter.SetAllowNodeTypes(anValidNodeTypes);

            FilteredTreeModel FilteredModel = new FilteredTreeModel(SiteTreeRootNode, Filter);
            SiteNodeChooser SrcChooser = new SiteNodeChooser(this);
            SrcChooser.SetTree(SiteTreeRootNode, FilteredModel);
            SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
            SrcChooser.SetAllowNodeTypes(anValidNodeTypes);
            SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());

            // Only in client-server mode does the chooser demand a rights level; a standalone
            // client skips that check.
            if (bClientServer == true)
            {
                SrcChooser.SetRequiredRights(2);
            }

            int nButtonPressed = SrcChooser.ShowDialog();

            // Stays null when the chooser is cancelled, so cancelling changes neither the field
            // nor the Import button.
            OMTNode Selected = null;

            if(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
            {
                Selected = (OMTNode) SrcChooser.GetSelectedElement();
            }

            if (Selected != null)
            {
                // A selection that is not a LocationNode disables Import but keeps the earlier
                // SelectedNode and field text.
                if (Selected instanceof LocationNode)
                {
                    TextFieldLocation.setText(Selected.getNodeName());
                    SelectedNode = Selected;

                    // Select is enabled only once the path field holds text, which UpdateSource
                    // writes only after assigning Convertor, so Convertor is set here.
                    if (Convertor.GetRoot() != null)
                    {
                        ButtonImport.setEnabled(true);
                    }
                }
                else
                {
                    ButtonImport.setEnabled(false);
                }
            }
        }
        else if (Evt.getSource().equals(ButtonImport) == true)
        {
            // Converts the file here if no Preview did so before.
            if (PrismData == null)
            {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                PrismData = Convertor.GetOmtData();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            if (SelectedNode != null)
            {
                // Target is the chosen location; a previous-node reference of -1 stays in place
                // when the target has no children.
                OMTTreeInfo PrismInfo = new OMTTreeInfo();
                PrismInfo.setTargetNode(SelectedNode.getNodeId());
                PrismInfo.setRefPreviousNode(-1);
                PrismInfo.setOMTTreeInfoType(1);

                // For example, a target with three children gives nLastChild 2, and the reference
                // becomes the id of children[2], its last child.
                if ((SelectedNode.getChildren() != null) && (SelectedNode.getChildren().length > 0))
                {
                    int nLastChild = SelectedNode.getChildren().length - 1;
                    OMTNode LastChild = SelectedNode.getChildren()[nLastChild];

                    if (LastChild != null)
                    {
                        PrismInfo.setRefPreviousNode(LastChild.getNodeId());
                    }
                }

                try
                {
                    // The buffer is sized from available() and filled by one read call; the raw
                    // bytes, not PrismData, go to the server as the import file.
                    InputStream Stream = new FileInputStream(SourceFile);
                    byte[] abyData = new byte[Stream.available()];
                    Stream.read(abyData);
                    Stream.close();
                    PrismInfo.setImportFile(abyData);

                }
                catch(Exception Exc)
                {
                }

                try
                {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    MainSrvCom Com = ComFactory.MakeMainSrvCom();
                    // A positive return means success; -52 and other non-positive codes are
                    // handled below.
                    int nReturn = Com.ImportOMTTree(PrismInfo);

                    // -52: tree nodes are locked by another user
                    if (nReturn == -52)
                    {
                        JOptionPane.showMessageDialog(null, (szFailedMsg + "\n" + szTreeNodesLockedMsg), StandardTexts.GetText(StandardTexts.INFO) , JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    else if (nReturn <= 0)
                    {
                        // The code travels as the exception message and is parsed back to an int
                        // below; for example, a return of -3 becomes "-3" and then CheckErrorCode
                        // with -3.
                        throw new InterruptedException(String.valueOf(nReturn));
                    }

                    OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();

                    // OPC markers are refreshed only when the renderer already has its OPC check
                    // switched on.
                    if (Renderer.IsOPCInfoCheck() == true)
                    {
                        ShowOPCInfos();
                    }

                    JOptionPane.showMessageDialog(this, szSuccessDialogMessage, szSuccessDialogTitle, JOptionPane.INFORMATION_MESSAGE);
                }
                catch(InterruptedException Exc)
                {
                    SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), "");
                }
                catch (Exception Exc)
                {
                    // Any other failure of the server call or the OPC refresh goes to the general
                    // server error handler.
                    SrvComExceptionHandler.HandleSrvComException(this, Exc);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //DOCLISTENER//////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    public void insertUpdate(DocumentEvent DocEvt)
    {
        // All three document events re-check the Select button, so any change to the path field is
        // caught.
        CheckButtonState();
    }

    public void removeUpdate(DocumentEvent DocEvt)
    {
        CheckButtonState();
    }

    public void changedUpdate(DocumentEvent DocEvt)
    {
        CheckButtonState();
    }

    /**
     * Initialises the language elements for the dialog with the locale language.
     *
     * @param NewLocale the new used locale or <code>null</code> if the locale was
     *                  not changed.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);

        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //INTERN///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // Lays out a grid of four rows: path label, field and open button; the preview button;
        // location label, field and select button; and the import button.
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused for every component, so each block resets the
        // properties it needs before calling setConstraints.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout( MainLayout );
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top  = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;

        //Label Export File
        {
            LabelExportFile = new JLabel();
            MainLayout.setConstraints(LabelExportFile, GbConstraints);
            MainPanel.add(LabelExportFile);

            GbConstraints.gridx = 1;
            GbConstraints.gridy = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 1.0;
            GbConstraints.weighty = 0.0;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 0;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 6;

            TextFieldExportFile = new JTextField(20);
            // The listener makes each setText from UpdateSource run CheckButtonState.
            TextFieldExportFile.getDocument().addDocumentListener(this);
            // Read-only, so the path changes only through the file chooser and UpdateSource.
            TextFieldExportFile.setEditable(false);
            TextFieldExportFile.setBackground(Color.white);
            MainLayout.setConstraints(TextFieldExportFile, GbConstraints);
            MainPanel.add(TextFieldExportFile);

            // Button File Chooser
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
            // fill NONE and anchor WEST hold only for the icon button; the next block sets fill
            // back to BOTH and anchor back to CENTER.
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;

            ClassLoader Loader = this.getClass().getClassLoader();
            Icon OpenIcon = new ImageIcon(Loader.getResource("images/webomt/Open.gif") );
            ButtonFileChooser = new JButton(OpenIcon);
            ButtonFileChooser.addActionListener(this);
            MainLayout.setConstraints(ButtonFileChooser, GbConstraints);
            MainPanel.add(ButtonFileChooser);
        }

        // Preview button
        {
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
            GbConstraints.fill = GridBagConstraints.BOTH;
            GbConstraints.anchor = GridBagConstraints.CENTER;

            ButtonPreview = new JButton();
            ButtonPreview.addActionListener(this);
            // Starts disabled; UpdateSource enables it once a file is accepted.
            ButtonPreview.setEnabled(false);
            MainLayout.setConstraints(ButtonPreview, GbConstraints);
            MainPanel.add(ButtonPreview);
        }

        // Label Location
        {
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 2;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0.0;
            GbConstraints.weighty = 0.0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 6;

            LabelLocation = new JLabel();
            MainLayout.setConstraints(LabelLocation, GbConstraints);
            MainPanel.add(LabelLocation);

            GbConstraints.gridx = 1;
            GbConstraints.gridy = 2;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 1.0;
            GbConstraints.weighty = 0.0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 0;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 6;

            TextFieldLocation = new JTextField(20);
            // Read-only; its text is set only after a LocationNode is chosen.
            TextFieldLocation.setEditable(false);
            TextFieldLocation.setBackground(Color.white);
            MainLayout.setConstraints(TextFieldLocation, GbConstraints);
            MainPanel.add(TextFieldLocation);

            // Button Select Location
            GbConstraints.gridx = 2;
            GbConstraints.gridy = 2;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0.0;
            GbConstraints.weighty = 0.0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 12;

            ButtonSelectLoc = new JButton();
            ButtonSelectLoc.addActionListener(this);
            // Starts disabled; CheckButtonState enables it once the path field holds non-blank
            // text.
            ButtonSelectLoc.setEnabled(false);
            MainLayout.setConstraints(ButtonSelectLoc, GbConstraints);
            MainPanel.add(ButtonSelectLoc);
        }

        //Button Import
        {
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 3;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0.0;
            GbConstraints.weighty = 0.0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 6;

            ButtonImport = new JButton();
            ButtonImport.addActionListener(this);
            // Starts disabled; it is enabled once both an accepted file and a location node exist.
            ButtonImport.setEnabled(false);
            MainLayout.setConstraints(ButtonImport, GbConstraints);
            MainPanel.add(ButtonImport);
        }
    }

    /**
     * Order matters: the client-server flag is set, then texts are loaded, then pack sizes the
     * dialog to the localized texts.
     */
    private void Init()
    {
        setResizable(false);
        SetHeaderVisible(false);
        SetConfirmButtonVisible(false);

        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

        if ((ComFactory.GetSrvComConfig(ComType.AXIS) != null) || (ComFactory.GetSrvComConfig(ComType.JIBX) != null))
        {
            bClientServer = true;
        }

        InitLanguage(Locale.getDefault());
        pack();

        // The chooser opens in the working directory with a file filter built with "txt".
        SourceChooser = new JFileChooser(new File("."));

        PritenixFileFilter PtFileFilter = new PritenixFileFilter("txt", "");
        SourceChooser.setFileFilter(PtFileFilter);

        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "intro");
    }

    /**
     * Initializes the language elements in the dialog.
     */
    private void InitLanguage(Locale LangLocale)
    {
        // TextBundle stays null when the bundle is missing, and it is still passed to each GetText
        // call along with a key and a default text.
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
            {
            Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.prism_import", "PRISM4 Import"));
        LabelExportFile.setText(LanguageLoader.GetText(TextBundle, "label.export", "Export File:"));
        LabelLocation.setText(LanguageLoader.GetText(TextBundle, "label.location", "Import Location:"));
        ButtonPreview.setText(LanguageLoader.GetText(TextBundle, "label.button.preview", "Preview"));
        ButtonSelectLoc.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
        ButtonFileChooser.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.open", "Open"));
        ButtonImport.setText(LanguageLoader.GetText(TextBundle, "label.button.import", "Import"));
        SetCancelButtonText(LanguageLoader.GetText(TextBundle, "label.button.close", "Close"));

        // These texts are kept for later dialogs: the invalid-file error in UpdateSource and the
        // success, failed and locked messages in the import branch.
        szErrorDialogMessage = LanguageLoader.GetText(TextBundle, "message.error.invalid_file", "The selected file is no valid PRISM 4 database!");
        szErrorDialogTitle = LanguageLoader.GetText(TextBundle, "title.error_message", "Error");
        szSuccessDialogMessage = LanguageLoader.GetText(TextBundle, "message.ok.success", "The database was successfully imported!");
        szSuccessDialogTitle = LanguageLoader.GetText(TextBundle, "title.ok.success", "Import");
        szFailedMsg = LanguageLoader.GetText(TextBundle, "message.info.failed", "PRISM4 import failed!");
        szTreeNodesLockedMsg = LanguageLoader.GetText(TextBundle, "message.info.tree_nodes_locked", "One or more tree nodes are locked by another user!");
    }

    private void UpdateSource()
    {
        try
        {
            // SourceFile and Convertor change only when the chosen file is accepted below.
            File ChosenFile = SourceChooser.getSelectedFile();

            // A name that does not exist on disk is ignored without any message.
            if (ChosenFile.exists() == true)
            {
                String szPath = ChosenFile.getCanonicalPath();

                // The canonical path is compared with the field text, so picking the same file
                // again neither reconverts it nor clears the caches.
                if (TextFieldExportFile.getText().equals(szPath) == false)
                {
                    // Each new file fetches the measurement setups from the server again before
                    // conversion.
                    Prism4OmtConvertor ChosenConvertor = new Prism4OmtConvertor(ChosenFile, GetMeasSetups());

                    // A null root shows the invalid-file message and leaves the convertor, field
                    // text, caches and button states unchanged.
                    if (ChosenConvertor.GetRoot() != null)
                    {
                        Convertor = ChosenConvertor;
                        SourceFile = ChosenFile;
                        // Clearing both caches makes the next Preview or Import convert the new
                        // file.
                        PrismData = null;
                        PrismTree = null;

                        TextFieldExportFile.setText(szPath);
                        ButtonPreview.setEnabled(true);

                        // If a location was chosen earlier, the new file is ready for import at
                        // once.
                        if (SelectedNode != null)
                        {
                            ButtonImport.setEnabled(true);
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(this, szErrorDialogMessage, szErrorDialogTitle, JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
        catch (IOException Exc)
        {
        }
    }

    /**
     * Returns the setups for the requested numbers, keyed by Integer setup number; a null server
     * answer or a failure yields a map without those entries.
     */
    private HashMap GetMeasSetups()
    {
        HashMap SetupMap = new HashMap();

        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            int[] anUsedSetupNumbers = new int[2];
            anUsedSetupNumbers[0] = 103;
            anUsedSetupNumbers[1] = 143;

            // The request asks for setups 103 and 143, in one call.
            MeasSetup[] Setups = Com.GetMeasSetupsBySetupNumber(anUsedSetupNumbers);

            if (Setups != null)
            {
                for (int nSetup = 0; nSetup < Setups.length; nSetup++)
                {
                    MeasSetup Setup = Setups[nSetup];
                    // Setups sharing a number overwrite each other, so the last one in the array
                    // is kept.
                    SetupMap.put(new Integer(Setup.getSetupNumber()), Setup);
                }
            }

        }
        catch(Exception Exc)
        {
            // Errors are reported without a parent component, and the map built so far is still
            // returned.
            SrvComExceptionHandler.HandleSrvComException(Exc);
        }

        return SetupMap;
    }


    /**
     * Asks the server for job ids that have OPC infos and hands them to the shared renderer; with
     * a null or empty answer the renderer is left unchanged.
     */
    private void ShowOPCInfos()
    {
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            int[] anJobId = Com.GetJobIdsWithOPCInfos();

            if ((anJobId != null) && (anJobId.length >= 1))
            {
                int nJobIdLength = anJobId.length;
                // The ids are boxed into a List because the renderer takes Integer objects, not
                // the int array.
                List JobIdList = new ArrayList(nJobIdLength);

                for (int nArrayIndex = 0; nArrayIndex < nJobIdLength; nArrayIndex++)
                {
                    JobIdList.add(new Integer(anJobId[nArrayIndex]));
                }

                OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();
                Renderer.SetOPCInfos(JobIdList);
                Renderer.SetOPCInfoCheck(true);

                // The renderer is set again on the main tree and repainted, so nodes are drawn
                // again with the new job id list.
                OMTTreeProvider.GetOMTTree().setCellRenderer(Renderer);

                OMTTreeProvider.GetOMTTree().repaint();
            }
        }
        catch(Exception Exc)
        {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

    private void CheckButtonState()
    {
        // Trimmed, so a path field holding only blanks counts as empty and disables Select.
        String szText = TextFieldExportFile.getText().trim();

        if (szText.equals("") == false)
        {
            ButtonSelectLoc.setEnabled(true);
        }
        else
        {
            ButtonSelectLoc.setEnabled(false);
        }
    }
}
