/*
 * Edits an import template that links columns read from a spread sheet export file to nodes of an
 * OMT field tree. The field names read from the chosen file fill SAPFieldPane, the tree sits in
 * OMTFieldPane, and the links are kept in SAPOMTLinkPane. Linking a field takes it out of the free
 * field list and unlinking puts it back, so each field appears either in the list or in a link.
 * actionPerformed dispatches commands from the Select button and the child panels, then refreshes
 * the link pane and button states. SetSAPImportTemplate loads a serialized copy into SAPTemplate,
 * and GetSAPImportTemplate writes the dialog state back into that copy before the assignment
 * sub-dialogs use it.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.tree.OMTFieldFactory;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.sapimport.FreqMarkerRef;
import pritenix.webomt.sapimport.SAPImportTemplate;
import pritenix.webomt.sapimport.SAPOMTLink;
import pritenix.webomt.sapimport.TrendingSpecRef;

/**
 * Listens to its own Select button, to commands from OMTFieldPane and SAPOMTLinkPane, to tree
 * selection in OMTFieldPane and to edits of the template name. Init and InitLanguage set texts on
 * the labels and the Select button, so those components must exist before Init runs.
 */
public class SAPImportTemplateDialog
        extends BasicDialog
        implements LocaleListener, TreeSelectionListener, DocumentListener {

    /**
     * Shows the dialog for a manual try-out under the system look and feel, which is left at the
     * default if it can't be set. The frame is disposed once ShowDialog returns.
     */
    public static void main(String[] aszArgs) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception Exc) {
        }
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        SAPImportTemplateDialog TestDialog = new SAPImportTemplateDialog(TestFrame);
        TestDialog.ShowDialog();
        TestFrame.dispose();
    }

    /**
     * Passes the owner to BasicDialog, then Init sets the buttons, language texts, file chooser
     * and an empty template.
     */
    public SAPImportTemplateDialog(JFrame ParentFrame) {
        super(ParentFrame);
        Init();
    }

    /**
     * Same setup as the frame constructor, for use from inside another dialog.
     */
    public SAPImportTemplateDialog(JDialog ParentDialog) {
        super(ParentDialog);
        Init();
    }

    public void actionPerformed(ActionEvent Evt) {
        // The base class sees every event first. The dispatch below only reacts to this dialog's
        // own command strings.
        super.actionPerformed(Evt);
        String szCommand = Evt.getActionCommand();
        // The chooser is reopened as long as the user approves a file that doesn't exist. Cancel
        // ends the loop with no change. A file that can't be read shows a message and also ends
        // the loop, leaving the shown path as it was.
        if (szCommand.equals(AC_SELECT)) {
            int nAction;
            File Selected;
            while ((nAction = FileChooser.showOpenDialog(this)) == JFileChooser.APPROVE_OPTION) {
                Selected = FileChooser.getSelectedFile();
                if (!Selected.exists()) {
                    JOptionPane.showMessageDialog(this, szFileNotExists, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
                    continue;
                }
                try {
                    // SetSAPFields must run before CheckAllAvailableLinks, because the check
                    // removes already linked fields from the freshly set list. The path field is
                    // only updated when reading succeeded.
                    String[] aszNewSAPFields = SAPFile.GetSAPFields(Selected.getAbsolutePath());
                    SAPFieldPane.SetSAPFields(aszNewSAPFields);
                    CheckAllAvailableLinks(aszNewSAPFields);

                    ExportFileField.setText(Selected.getAbsolutePath());
                } catch (Exception Exc) {
                    JOptionPane.showMessageDialog(this, szInvalidFile, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
                }
                break;
            }
        } else if (szCommand.equals("AC_FREQ_MARKER_REF")) {
            HandleFrequencyAssignment();
        } else if (szCommand.equals("AC_TEMPLATE_REF")) {
            HandleTemplateAssignment();
        } else if (szCommand.equals("AC_DELETE")) {
            // Links are matched to deleted nodes by node id. Each match gives its field back to
            // the free list and drops the link. Example: deleting node 7 while fields A and B both
            // link to node 7 returns A and B. AllLinks is a snapshot taken before the loop, so
            // removing links inside the loop doesn't disturb it.
            OMTNode[] Deleted = OMTFieldPane.DeleteOMTNode();
            SAPOMTLink[] AllLinks = SAPOMTLinkPane.GetAllLinks();
            if (Deleted != null && AllLinks != null) {
                for (int nCount = 0; nCount < Deleted.length; nCount++) {
                    for (int nLink = 0; nLink < AllLinks.length; nLink++) {
                        if (AllLinks[nLink].getNode().getNodeId() == Deleted[nCount].getNodeId()) {
                            SAPFieldPane.AddField(AllLinks[nLink].getSAPField());
                            SAPOMTLinkPane.RemoveLink(AllLinks[nLink]);
                        }
                    }
                }
            }
        } else if (szCommand.equals("AC EDIT LINK")) {
            // Opens the editor for every link of the selected link's node, not only for the
            // selected link.
            SAPOMTLink Selected = SAPOMTLinkPane.GetSelectedLink();
            if (Selected != null) {
                EditOMTNodeLinks(Selected.getNode());
            }
        } else if (szCommand.equals("AC ADD LINK")) {
            // The add button and menu item are only enabled while a tree node is selected, see
            // ShouldEnableAddLinkButton.
            OMTNode Selected = OMTFieldPane.GetSelectedOMTNode();
            if (Selected != null) {
                EditOMTNodeLinks(Selected);
            }
        } else if (szCommand.equals("AC REMOVE LINK")) {
            // Each removed link's field goes back to the free list, so it can be linked again.
            SAPOMTLink[] Links = SAPOMTLinkPane.GetSelectedLinks();
            if (Links != null) {
                for (int nCount = 0; nCount < Links.length; nCount++) {
                    SAPOMTLink Link = Links[nCount];
                    SAPFieldPane.AddField(Link.getSAPField());
                    SAPOMTLinkPane.RemoveLink(Link);
                }
            }
        }
        // Runs after every command, including the base class ones, so the link view and the
        // enabled state of the add-link and assignment buttons match the current links.
        SAPOMTLinkPane.updateUI();
        ShouldEnableAddLinkButton();
        ShouldEnableOMTFieldButtons();
    }

    public void valueChanged(TreeSelectionEvent TreeEvt) {
        // Only selections from a JTree update the flag. Events from other sources leave
        // bOMTFieldSelected unchanged but still refresh the add-link controls.
        if (TreeEvt.getSource() instanceof JTree) {
            JTree Tree = (JTree) TreeEvt.getSource();
            bOMTFieldSelected = !Tree.isSelectionEmpty();
        }
        ShouldEnableAddLinkButton();
    }

    public void insertUpdate(DocumentEvent DocEvt) {
        // Any text change re-evaluates the name rule, so Save follows typing and deleting at once.
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    public void removeUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    public void changedUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale lets the base class react but keeps this dialog's texts as they are.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Overwrites the name, export path, tree and links on the same SAPTemplate instance and
     * returns it. References and frequency set data stored by the assignment handlers are kept.
     * The assignment handlers call this first so that SAPFile sees the current links.
     */
    public SAPImportTemplate GetSAPImportTemplate() {
        String szTempalteName = TemplateNameField.getText().trim();
        String szSAPExportFile = ExportFileField.getText().trim();
        OMTNode RootNode = OMTFieldPane.GetRootNode();

        SAPTemplate.setExportFilePath(szSAPExportFile);
        SAPTemplate.setName(szTempalteName);
        SAPTemplate.setOMTFields(RootNode);
        SAPTemplate.setSAPOMTLinks(SAPOMTLinkPane.GetAllLinks());
        return SAPTemplate;
    }


    /**
     * The template is copied by serialization into SAPTemplate, so later edits go to the copy. The
     * name becomes read-only while loading. With a null template only the assignment buttons are
     * refreshed.
     */
    public void SetSAPImportTemplate(SAPImportTemplate Template) {
        if (Template != null) {
            SAPTemplate = (SAPImportTemplate) ToolClass.CloneBySerialization(Template);
            TemplateNameField.setEditable(false);

            // A null name becomes empty, so the trim and setText below always get a string.
            if (Template.getName() == null) {
                Template.setName("");
            }
            Template.setName(Template.getName().trim());
            TemplateNameField.setText(Template.getName());

            OMTNode Root = Template.getOMTFields();
            if (Root != null) {
                // The loaded tree replaces the current one, and this dialog is registered again
                // for its selection events.
                OMTFieldPane.UpdateSiteTree(Root);
                OMTFieldPane.AddTreeSelectionListener(this);
            }

            SAPOMTLink[] Links = Template.getSAPOMTLinks();
            List ValidLinks = new ArrayList();
            if (Links != null) {
                for (int nLink = 0; nLink < Links.length; nLink++) {
                    SAPOMTLink Link = Links[nLink];
                    // A link is kept only if it has a node, a field, a field type OMTFieldFactory
                    // accepts, and a node with the same id in the loaded tree. setNode swaps in
                    // the tree's own node object. Example: a link to node 12 when the tree has no
                    // node 12 is dropped without a message. With a null root every link is
                    // dropped.
                    if (Link != null
                            && Link.getNode() != null
                            && Link.getSAPField() != null
                            && OMTFieldFactory.IsValid(Link.getOMTFieldType())) {
                        OMTNode Found = SearchOMTNode(Root, Link.getNode().getNodeId());
                        if (Found != null) {
                            Link.setNode(Found);
                            ValidLinks.add(Link);
                        }
                    }
                }
                // AddLinks is only called when at least one link survived the checks.
                if (ValidLinks.size() > 0) {
                    Links = new SAPOMTLink[ValidLinks.size()];
                    ValidLinks.toArray(Links);
                    SAPOMTLinkPane.AddLinks(Links);
                }
            }
            // A null path is turned into an empty one so the trim calls below always have a
            // string.
            if (Template.getExportFilePath() == null) {
                Template.setExportFilePath("");
            }
            Template.setExportFilePath(Template.getExportFilePath().trim());

            // A blank path skips file handling entirely, so the field list stays empty and links
            // aren't checked against a file.
            if (!Template.getExportFilePath().trim().equals("")) {
                File ExportFile = new File(Template.getExportFilePath());
                boolean bValidFile = true;
                // A missing path or a directory gets an error message. The path is still shown in
                // the field so the user sees what was stored.
                if (ExportFile == null
                        || !ExportFile.exists()
                        || !ExportFile.isFile()) {
                    bValidFile = false;
                }

                ExportFileField.setText(Template.getExportFilePath());
                if (bValidFile) {
                    // Reading the file refills the free fields and drops loaded links whose field
                    // is no longer in the file.
                    try {
                        String[] aszSAPFields = SAPFile.GetSAPFields(ExportFile.getAbsolutePath());
                        SAPFieldPane.SetSAPFields(aszSAPFields);
                        CheckAllAvailableLinks(aszSAPFields);
                    } catch (Exception Exc) {
                        JOptionPane.showMessageDialog(this, szInvalidFile, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, szFileNotExists, StandardTexts.GetText(StandardTexts.ERROR), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        // Runs for null templates too, so the assignment buttons always match the loaded links.
        ShouldEnableOMTFieldButtons();
    }

    /**
     * Row 0 holds the settings panel across all three columns with no weight. Row 1 holds the
     * tree, link and field panes, each with weight 1, so extra space is shared evenly among them.
     * The three panes are created here, and every method that uses them needs this to have run
     * first.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel SettingsPanel = CreateTemplateSettingsPanel();
        MainLayout.setConstraints(SettingsPanel, GbConstraints);
        MainPanel.add(SettingsPanel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        OMTFieldPane = new OMTFieldPanel();
        // Only OMTFieldPane and SAPOMTLinkPane get this dialog as action listener. SAPFieldPane
        // sends it no commands.
        OMTFieldPane.AddTreeSelectionListener(this);
        OMTFieldPane.AddActionListener(this);
        MainLayout.setConstraints(OMTFieldPane, GbConstraints);
        MainPanel.add(OMTFieldPane);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        SAPOMTLinkPane = new SAPOMTLinkPanel();
        SAPOMTLinkPane.AddActionListener(this);
        MainLayout.setConstraints(SAPOMTLinkPane, GbConstraints);
        MainPanel.add(SAPOMTLinkPane);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        SAPFieldPane = new SAPFieldPanel();
        MainLayout.setConstraints(SAPFieldPane, GbConstraints);
        MainPanel.add(SAPFieldPane);
    }

    /**
     * Builds a two-row grid: name label and field, then export file label, path field and Select
     * button. Outer edges get 12 pixels of inset and inner gaps 6. The English label texts are
     * replaced by InitLanguage.
     */
    private JPanel CreateTemplateSettingsPanel() {

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel MainPanel = new JPanel();

        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        TemplateNameLabel = new JLabel("Template name:");
        TemplateNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(TemplateNameLabel, GbConstraints);
        MainPanel.add(TemplateNameLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        TemplateNameField = new JTextField(20);
        // Each edit of the name runs the Save enable rule through the DocumentListener methods.
        TemplateNameField.getDocument().addDocumentListener(this);
        MainLayout.setConstraints(TemplateNameField, GbConstraints);
        MainPanel.add(TemplateNameField);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ExportFileLabel = new JLabel("SAP export file:");
        ExportFileLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(ExportFileLabel, GbConstraints);
        MainPanel.add(ExportFileLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ExportFileField = new JTextField(20);
        // Read-only, so the path can only come from the chooser or from a loaded template.
        ExportFileField.setEditable(false);
        MainLayout.setConstraints(ExportFileField, GbConstraints);
        MainPanel.add(ExportFileField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        SelectExportFileButton = new JButton("Select");
        SelectExportFileButton.addActionListener(this);
        // The constant command is what actionPerformed compares against to open the file chooser.
        SelectExportFileButton.setActionCommand(AC_SELECT);
        MainLayout.setConstraints(SelectExportFileButton, GbConstraints);
        MainPanel.add(SelectExportFileButton);

        return MainPanel;
    }

    /**
     * Save starts disabled because the name field is empty at first. InitLanguage runs before the
     * chooser is built because the filter descriptions use the loaded texts.
     */
    private void Init() {
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        setResizable(true);
        GetConfirmButtonInstance().setEnabled(false);
        GetConfirmButtonInstance().setText(StandardTexts.GetText(StandardTexts.SAVE));
        InitLanguage(Locale.getDefault());

        JFileChooser.setDefaultLocale(Locale.getDefault());
        // One chooser is kept for the dialog, so it remembers the last folder. It starts in the
        // working directory.
        FileChooser = new JFileChooser(new File("."));
        FileChooser.setAcceptAllFileFilterUsed(false);
        FileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // The anonymous filter reads szSpreadSheetFiles each time it is asked, so a later language
        // change also updates its description.
        PritenixFileFilter FilterAll = new PritenixFileFilter() {
            public String getDescription() {
                return szSpreadSheetFiles;
            }
        };
        // Adds one filter per extension and collects every extension into FilterAll. The
        // setFileFilter calls in the loop are overridden by the last one, so the combined filter
        // is selected by default.
        for (int nCount = 0; nCount < SAPFile.SPREAD_SHEET_FILE_EXT.length; nCount++) {
            String szTemp = SAPFile.SPREAD_SHEET_FILE_EXT[nCount];
            PritenixFileFilter Filter = new PritenixFileFilter(szTemp, szSpreadSheetFile);
            FileChooser.addChoosableFileFilter(Filter);
            FileChooser.setFileFilter(Filter);
            FilterAll.AddExtension(szTemp);
        }
        FileChooser.setFileFilter(FilterAll);

        // An empty template, used until SetSAPImportTemplate replaces it with a loaded copy.
        SAPTemplate = new SAPImportTemplate();

        JButton HelpButton = GetHelpButtonInstance();
        // Links the help button to the help topic key for this dialog.
        HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_import");
        pack();
    }

    /**
     * If the bundle is missing, TextBundle stays null and a warning is logged. Every lookup passes
     * an English default as its third argument. The message strings set here are used later by the
     * file dialogs and filters.
     */
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.sap_import_template", "CMMS Spread Sheet import template"));
        SelectExportFileButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
        ExportFileLabel.setText(LanguageLoader.GetText(TextBundle, "label.export_file", "Spread sheet file:"));
        TemplateNameLabel.setText(LanguageLoader.GetText(TextBundle, "label.template_name", "Template name:"));
        szInvalidFile = LanguageLoader.GetText(TextBundle, "message.info.invalid_excel_file", "The spread sheet file is invalid!");
        szFileNotExists = LanguageLoader.GetText(TextBundle, "message.info.no_excel_file", "The spread sheet file doesn't exist!");
        szSpreadSheetFiles = LanguageLoader.GetText(TextBundle, "message.info.spread_sheet_files", "All spread sheet files");
        szSpreadSheetFile = LanguageLoader.GetText(TextBundle, "message.info.spread_sheet_file", "Spread sheet file");
    }

    /**
     * Uses a HashMap as a set of the new field names. Each link whose field isn't in the file is
     * dropped, and each field that is still linked is taken off the free list so it isn't offered
     * twice. Example: fields {A, B, C} and links on A and D drop link D and leave B and C free. A
     * null array drops all links.
     */
    private void CheckAllAvailableLinks(String[] aszNewSAPFields) {
        if (aszNewSAPFields != null) {
            SAPOMTLink[] Links = SAPOMTLinkPane.GetAllLinks();
            if (Links != null) {
                HashMap NewSAPFields = new HashMap();
                for (int nSAPField = 0; nSAPField < aszNewSAPFields.length; nSAPField++) {
                    NewSAPFields.put(aszNewSAPFields[nSAPField], null);
                }
                for (int nLink = 0; nLink < Links.length; nLink++) {
                    SAPOMTLink Link = Links[nLink];
                    if (!NewSAPFields.containsKey(Link.getSAPField())) {
                        SAPOMTLinkPane.RemoveLink(Link);
                    } else {
                        SAPFieldPane.RemoveField(Link.getSAPField());
                    }
                }
            }
        } else {
            SAPOMTLinkPane.RemoveAllLinks();
        }
        ShouldEnableAddLinkButton();
    }


    /**
     * Save is enabled only when the trimmed name is not empty, so a name of only spaces keeps it
     * disabled.
     */
    private boolean ShouldEnableConfirmButton() {
        boolean bEnable = true;

        String szTemplateName = TemplateNameField.getText().trim();

        if (szTemplateName.equals("")) {
            bEnable = false;
        }
        return bEnable;
    }


    /**
     * Depth-first search that checks the node before its children and returns the first node with
     * the given id. It returns null for a null root or when no node has that id.
     */
    private OMTNode SearchOMTNode(OMTNode Root, int nNodeId) {
        OMTNode FoundNode = null;
        if (Root != null) {
            if (Root.getNodeId() == nNodeId) {
                FoundNode = Root;
            } else {
                OMTNode[] Childs = Root.getChildren();
                if (Childs != null) {
                    for (int nChild = 0; nChild < Childs.length; nChild++) {
                        FoundNode = SearchOMTNode(Childs[nChild], nNodeId);
                        if (FoundNode != null) {
                            break;
                        }
                    }
                }
            }
        }
        return FoundNode;
    }

    /**
     * The add-link button and the tree's menu item are kept in step with whether a tree node is
     * selected.
     */
    private void ShouldEnableAddLinkButton() {
        if (bOMTFieldSelected) {
            SAPOMTLinkPane.SetAddLinkButtonEnabled(true);
            OMTFieldPane.SetAddLinkMenuItemEnabled(true);
        } else {
            SAPOMTLinkPane.SetAddLinkButtonEnabled(false);
            OMTFieldPane.SetAddLinkMenuItemEnabled(false);
        }
    }

    /**
     * Shows the node's current links together with the free fields. On confirm, every old link
     * first gives its field back and is removed, and only then do the new links take their fields.
     * This order lets the new set reuse a field that was linked to this node before. Cancel
     * changes nothing.
     */
    private void EditOMTNodeLinks(OMTNode Selected) {
        SAPOMTLink[] OldLinks = SAPOMTLinkPane.GetAllLinksForOMTNode(Selected.getNodeId());

        OMTFieldDialog Dialog = new OMTFieldDialog(this, Selected, OldLinks, SAPFieldPane.GetAllFields());
        int nReturn = Dialog.ShowDialog();
        if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            SAPOMTLink[] NewLinks = Dialog.GetSAPOMTLinks();
            if (OldLinks != null) {
                for (int nOldLink = 0; nOldLink < OldLinks.length; nOldLink++) {
                    SAPOMTLink Old = OldLinks[nOldLink];
                    SAPFieldPane.AddField(Old.getSAPField());
                    SAPOMTLinkPane.RemoveLink(Old);
                }
            }
            if (NewLinks != null) {
                for (int nLink = 0; nLink < NewLinks.length; nLink++) {
                    SAPOMTLink New = NewLinks[nLink];
                    SAPFieldPane.RemoveField(New.getSAPField());
                    SAPOMTLinkPane.AddLink(New);
                }
            }
        }
    }

    /**
     * Syncs SAPTemplate from the dialog, lists every reference the file yields, and carries over
     * stored template ids to references with the same alarm and analyse parameter sets (compared
     * with ==). On confirm it stores the chosen files and only the references whose template id is
     * above 0. Example: ids 0, 3 and 5 store two references. Any exception is shown as an error
     * message with its text.
     */
    private void HandleTemplateAssignment() {
        try {
            GetSAPImportTemplate();
            SAPFile SapFile = new SAPFile(SAPTemplate);
            TrendingSpecRef[] AllRefs = SapFile.GetTrendingSpecReferences();
            TrendingSpecRef[] AssignedRefs = SAPTemplate.getReferences();

            if (AllRefs != null && AssignedRefs != null) {
                for (int nCount = 0; nCount < AssignedRefs.length; nCount++) {
                    TrendingSpecRef Assigned = AssignedRefs[nCount];
                    if (Assigned != null) {
                        for (int nCount2 = 0; nCount2 < AllRefs.length; nCount2++) {
                            TrendingSpecRef All = AllRefs[nCount2];
                            if (All != null
                                    && All.getAlarmParameterSet() == Assigned.getAlarmParameterSet()
                                    && All.getAnalyseParameterSet() == Assigned.getAnalyseParameterSet()) {
                                All.setTemplateId(Assigned.getTemplateId());
                            }
                        }
                    }
                }
            }

            File AlarmFile = null;
            String szAlarmFile = SAPTemplate.getAlarmParamSetFilePath();
            // A blank stored path becomes a null file, so the sub-dialog gets no file rather than
            // one with an empty name.
            if (szAlarmFile != null && !szAlarmFile.trim().equals("")) {
                AlarmFile = new File(szAlarmFile);
            }
            File AnalyseFile = null;
            String szAnalyseFilel = SAPTemplate.getAnalyseParamSetFilePath();
            if (szAnalyseFilel != null && !szAnalyseFilel.trim().equals("")) {
                AnalyseFile = new File(szAnalyseFilel);
            }


            TrendSpecTemplateDialog Dialog = new TrendSpecTemplateDialog(this, SapFile.GetTemplateInfos());
            Dialog.SetContext(AllRefs);
            Dialog.SetAlarmFile(AlarmFile);
            Dialog.SetAnalysisFile(AnalyseFile);
            int nReturn = Dialog.ShowDialog();
            if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                TrendingSpecRef[] Tmp = Dialog.GetContext();

                SAPTemplate.setAnalyseParamSetFilePath(Dialog.GetAnalysisFile());
                SAPTemplate.setAlarmParamSetFilePath(Dialog.GetAlarmFile());

                List RefList = new ArrayList();
                if (Tmp != null) {
                    for (int nCount = 0; nCount < Tmp.length; nCount++) {
                        TrendingSpecRef Ref = Tmp[nCount];
                        if (Ref != null && Ref.getTemplateId() > 0) {
                            RefList.add(Ref);
                        }
                    }
                    // Setting Tmp to null means that when no reference has an id above 0, null is
                    // stored instead of the dialog's array.
                    Tmp = null;
                }

                if (!RefList.isEmpty()) {
                    Tmp = new TrendingSpecRef[RefList.size()];
                    RefList.toArray(Tmp);
                }
                SAPTemplate.setReferences(Tmp);
            }
        } catch (Exception IAExc) {
            JOptionPane.showMessageDialog(this, IAExc.getMessage(), StandardTexts.GetText(StandardTexts.ERROR), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same pattern as template assignment, keyed by frequency set id. The stored marker id is
     * copied onto each matching reference, and on confirm only references with a marker id above 0
     * are kept. An empty result is stored as null.
     */
    private void HandleFrequencyAssignment() {
        try {
            GetSAPImportTemplate();
            SAPFile SapFile = new SAPFile(SAPTemplate);
            FreqMarkerRef[] AllRefs = SapFile.GetFreqMarkerReferences();
            FreqMarkerRef[] AssignedRefs = SAPTemplate.getFreqSetReferences();

            if (AllRefs != null && AssignedRefs != null) {
                for (int nCount = 0; nCount < AssignedRefs.length; nCount++) {
                    FreqMarkerRef Assigned = AssignedRefs[nCount];
                    if (Assigned != null) {
                        for (int nCount2 = 0; nCount2 < AllRefs.length; nCount2++) {
                            FreqMarkerRef All = AllRefs[nCount2];
                            if (All != null
                                    && All.getFreqSetId() == Assigned.getFreqSetId()) {
                                All.setFreqMarkerId(Assigned.getFreqMarkerId());
                            }
                        }
                    }
                }
            }

            File FreqFile = null;
            String szFreqFile = SAPTemplate.getFreqSetFilePath();
            // A blank stored path is passed on as a null file.
            if (szFreqFile != null && !szFreqFile.trim().equals("")) {
                FreqFile = new File(szFreqFile);
            }

            FrequencySetDialog Dialog = new FrequencySetDialog(this, SapFile.GetFreqSets());

            Dialog.SetContext(AllRefs);
            Dialog.SetFreqSetFile(FreqFile);
            int nReturn = Dialog.ShowDialog();
            if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                FreqMarkerRef[] Tmp = Dialog.GetContext();
                SAPTemplate.setFreqSetFilePath(Dialog.GetFreqSetFile());
                List RefList = new ArrayList();
                if (Tmp != null) {
                    for (int nCount = 0; nCount < Tmp.length; nCount++) {
                        FreqMarkerRef Ref = Tmp[nCount];
                        if (Ref != null && Ref.getFreqMarkerId() > 0) {
                            RefList.add(Ref);
                        }
                    }
                    Tmp = null;
                }

                if (!RefList.isEmpty()) {
                    Tmp = new FreqMarkerRef[RefList.size()];
                    RefList.toArray(Tmp);
                }
                SAPTemplate.setFreqSetReferences(Tmp);
            }
        } catch (Exception IAExc) {
            JOptionPane.showMessageDialog(this, IAExc.getMessage(), StandardTexts.GetText(StandardTexts.ERROR), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Template assignment needs at least one analyse-parameter link and at least one
     * alarm-parameter link. Frequency marker assignment needs at least one frequency-set link.
     * Example: links of the analyse type only leave template assignment disabled.
     */
    private void ShouldEnableOMTFieldButtons() {
        boolean bAnalyse = false;
        boolean bAlarm = false;
        boolean bFreq = false;
        SAPOMTLink[] Links = SAPOMTLinkPane.GetAllLinks();
        if (Links != null) {
            for (int nLink = 0; nLink < Links.length; nLink++) {
                SAPOMTLink Link = Links[nLink];
                if (Link != null) {
                    switch (Link.getOMTFieldType()) {
                        case OMTFieldFactory.MMM_JOP_NODE_ANALYSE_PARAM:
                            bAnalyse = true;
                            break;
                        case OMTFieldFactory.MMM_JOP_NODE_ALARM_PARAM:
                            bAlarm = true;
                            break;
                        case OMTFieldFactory.FREQ_SET:
                            bFreq = true;
                            break;
                    }
                }
            }
        }
        OMTFieldPane.SetTemplateAssignmentButtonEnabled(bAnalyse && bAlarm);
        OMTFieldPane.SetFreqMarkerAssignmentButtonEnabled(bFreq);
    }

    private JFileChooser FileChooser;
    /**
     * Package-private and false at start. Only valueChanged sets it from the tree selection, and
     * ShouldEnableAddLinkButton reads it.
     */
    boolean bOMTFieldSelected;
    /**
     * The working template. GetSAPImportTemplate fills it from the dialog and the assignment
     * handlers store their references and file paths in it.
     */
    private SAPImportTemplate SAPTemplate;

    private OMTFieldPanel OMTFieldPane;
    private SAPFieldPanel SAPFieldPane;
    private SAPOMTLinkPanel SAPOMTLinkPane;

    private JLabel TemplateNameLabel;
    private JTextField TemplateNameField;
    private JLabel ExportFileLabel;
    private JTextField ExportFileField;
    private JButton SelectExportFileButton;

    /**
     * Localized message and filter texts, set by InitLanguage and read when messages are shown or
     * filters are described.
     */
    private String szInvalidFile;
    private String szFileNotExists;
    private String szSpreadSheetFiles;
    private String szSpreadSheetFile;

    private Log Logger = LogFactory.getLog("omt");

    /**
     * Base name passed to ResourceBundle.getBundle for this dialog's texts.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";
    private static final String AC_SELECT = "AC_SELECT";
}
