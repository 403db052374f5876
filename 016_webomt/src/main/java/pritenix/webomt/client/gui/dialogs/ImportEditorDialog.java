/*
 * Swing dialog where the user pastes or types measurement data lines, picks a measurement job from
 * the application's node tree as the target, and sends the parsed values to the server as one
 * measurement value. The constructor asks the server whether an import editor license exists and
 * whether it is a trial; trial mode caps the saved y values and changes the title and the success
 * message. Every button click goes through actionPerformed, keyed by action command. The document
 * listener and the Select action both recompute whether Import is enabled, which needs non-blank
 * text and a chosen job. Import parses the text, may ask whether to continue past error lines,
 * asks for a measurement time and saves through the report server connection, while labels and
 * messages are reloaded from a resource bundle on each locale change.
 */
package pritenix.webomt.client.gui.dialogs;

import extra.lic.LicenseConstants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.LineNumberedTextArea;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.dataimport.DataImportHandler;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.LicenseInfo;

/**************************************************************************
 * Dialog for inputting and importing measurement data.
 **************************************************************************/
public class ImportEditorDialog extends BasicDialog
    implements LocaleListener, DocumentListener
{
    /**
     * Cap passed to the import handler when the license is a trial; it is also built into the
     * trial notice in InitLanguage, so with the default texts the user reads a maximum of 1000 y
     * values.
     */
    private static final int MAX_Y_VALUES_FOR_TRIAL_VERSION = 1000;

    /**
     * Starts true in the constructor and becomes false only when the server returns a license that
     * is not a trial; any failure during the license query keeps trial mode.
     */
    private boolean bTrialVersion;
    
    
    /**************************************************************************
     * Constructor.
     *
     * Parameters:
     * ParentFrame   :  the parent frame
     **************************************************************************/
    public ImportEditorDialog(JFrame ParentFrame)
    {
        super(ParentFrame);
        
        Parent = ParentFrame;
        // Defaults to trial, so a missing license or a failed server call leaves the value cap in
        // force.
        bTrialVersion = true;
         
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom Com = ComFactory.MakeMainSrvCom();
            LicenseInfo LicInfo;
            
            // A null result means no license record was found, and the flag then stays true.
            LicInfo = Com.ExistsLicense(LicenseConstants.IMPORT_EDITOR_LICENSE.getValue());
            
            if (LicInfo != null)
                bTrialVersion = LicInfo.isTrial();
        }
        
        catch (Exception Exc)
        {
        }

        // Init must run after the license check, because InitLanguage reads bTrialVersion to build
        // the title and the trial notice.
        Init();
    }
    
    
    /**************************************************************************
     * Button action.
     *
     * Parameters:
     * Evt   :  the event
     **************************************************************************/
    public void actionPerformed(ActionEvent Evt)
    {
        // Lets the base dialog process the event first; then the action command selects one of
        // four branches, and any other command falls through to the focus request at the end.
        super.actionPerformed(Evt);
        
        String szCommand = Evt.getActionCommand();
        
        // Inserting pasted text into the document fires insertUpdate, which re-evaluates the
        // Import button.
        if (szCommand.equals(AC_PASTE))
            TextAreaImportText.paste();
            
        else if (szCommand.equals(AC_CLEAR))
        {
            int nDeleteAnswer;
        
            // Clearing asks first; only YES empties the text, and the resulting removeUpdate
            // disables Import again.
            nDeleteAnswer = JOptionPane.showConfirmDialog(getParent(), szClearText,
                                                          szClearMsgTitle,
                                                          JOptionPane.YES_NO_OPTION);
            if (nDeleteAnswer == JOptionPane.YES_OPTION)
                TextAreaImportText.setText("");
        }

        else if (szCommand.equals(AC_SELECT))
        {
            // The chooser gets the whole tree from its root, so the user can browse to any job.
            DefaultMutableTreeNode SiteTreeRootNode = (DefaultMutableTreeNode)
                                 OMTTreeProvider.GetOMTTree().getModel().getRoot();
            
            // Create a node chooser dialog for selecting the data source
            SiteNodeChooser SrcChooser = new SiteNodeChooser(Parent);
            SrcChooser.SetTree(SiteTreeRootNode);
            SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());

            // set the current tree path 
            if (SelectedPath != null)
                SrcChooser.SetTreePath(SelectedPath);
            else // set the current tree path 
                SrcChooser.SetTreePath(OMTTreeProvider.GetSelectedTreePath());
            
            // Returns the button that closed the chooser; only the confirm button yields a
            // selection, otherwise Selected stays null and nothing further happens.
            int nButtonPressed = SrcChooser.ShowDialog();
            
            // handle the button pressed
            OMTNode Selected = null;
    
            if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
                Selected = (OMTNode)SrcChooser.GetSelectedElement();
             
            if (Selected != null)
            {
                // Stays true unless the selection is a job whose measurement data type is
                // accepted, so other node kinds and unsupported jobs both get the invalid-task
                // message.
                boolean bShowInfoMsg = true;
                
                if (Selected instanceof JobNode)
                {
                    MeasType Type;
                    
                    Type = ((JobNode)Selected).getMeasType();
                        
                    int nType = MeasDataAscertainment.GetMeasDataType(Type);
                    // Only the classification results 3 and 4 are accepted as import targets; for
                    // any other job the previous selection and path text are kept unchanged.
                    if ((nType == 4) || 
                        (nType == 3))
                    {
                        // Path and job are stored before the button state is recomputed, since
                        // ShouldEnableImportButton reads SelectedDataSource.
                        SelectedPath = SrcChooser.GetSelectedElementTreePath();
                        SelectedDataSource = ((JobNode)Selected);
                        ButtonImport.setEnabled(ShouldEnableImportButton());
                        
                        StringBuffer TextBuf = new StringBuffer();
                        
                        // Builds the display path by walking from the selected node back to the
                        // root and prepending each name, so the text reads root first; a separator
                        // goes before every name except the last node's. Example path Root, Site,
                        // Job: nNode 2 gives "Job", nNode 1 gives "Site / Job", nNode 0 gives
                        // "Root / Site / Job".
                        for (int nNode = SelectedPath.getPathCount() - 1; nNode >= 0; nNode--)
                        {
                            DefaultMutableTreeNode Node;
                            OMTNode NodeInfo;
                        
                            Node = (DefaultMutableTreeNode)SelectedPath.getPathComponent(nNode);
                            // Each path element must be a tree node whose user object is an
                            // OMTNode; otherwise the cast throws.
                            NodeInfo = (OMTNode)Node.getUserObject();
                            
                            if (nNode < SelectedPath.getPathCount() - 1)
                                TextBuf.insert(0, TREE_PATH_SEPARATOR);

                            TextBuf.insert(0, NodeInfo.getNodeName());
                        }
                        
                        DatasourcePathArea.setText(TextBuf.toString());
                        bShowInfoMsg = false;
                    }

                }
                
                if (bShowInfoMsg)
                    JOptionPane.showMessageDialog(this,
                                                  szInvalidMeasTask,
                                                  szInfoTitle,
                                                  JOptionPane.INFORMATION_MESSAGE);
            }
        }

        else if (szCommand.equals(AC_IMPORT))
        {
            // A new handler is created on each click, so nothing parsed earlier carries over.
            DataImportHandler ImportHandler = new DataImportHandler();            

            // Parses the trimmed text; the check box decides whether a comma is also accepted
            // between values.
            ImportHandler.ParseString(GetText(), AllowCommaAsSeparatorBox.isSelected());
            
            MeasValue Value = new MeasValue();
            
            // Import is enabled only once a job has been accepted, so SelectedDataSource is set by
            // the time this branch runs.
            Value.setRef_MeasJob(SelectedDataSource.getNodeId());
            
            // Trial mode passes the cap to the handler, and a full license passes -1 for no limit.
            if (bTrialVersion)
                Value.setBlobValues(ImportHandler.GetDataLinesAsBlob(MAX_Y_VALUES_FOR_TRIAL_VERSION));
            else
                Value.setBlobValues(ImportHandler.GetDataLinesAsBlob(-1/*no limit*/));
            
            // When some lines fail to parse, up to 30 of them are listed. Choosing Ignore, the
            // first option, which the dialog returns as YES_OPTION, imports the remaining lines;
            // Back returns to editing without saving.
            if (ImportHandler.ErrorLinesFound())
            {
                String szMsg = szErrFound + "\n\n" +
                               ImportHandler.GetErrorLinesAsString(30/*max. 30 elements*/);
                
                int nAnswer = JOptionPane.showOptionDialog(this,
                                                           szMsg, szInfoTitle,
                                                           JOptionPane.YES_NO_OPTION,
                                                           JOptionPane.QUESTION_MESSAGE,
                                                           null/*icon*/,
                                                           aszYES_NO_OPTION_TEXTS,
                                                           aszYES_NO_OPTION_TEXTS[0]);
                if (nAnswer == JOptionPane.YES_OPTION)
                    ImportData(ImportHandler, Value);
            }
            else
                ImportData(ImportHandler, Value);
        }
        
        // Returns focus to the editor after every command, including cancelled prompts.
        TextAreaImportText.requestFocus();
    }
    
    
    /**************************************************************************
     * Change language.
     *
     * Parameters:
     * NewLocale   :  the new locale
     **************************************************************************/
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);
        
        // A null locale updates only the base dialog and leaves this dialog's texts as they are.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }
    
    
    //*****************************************
    // DocumentListener
    //*****************************************
    
    /**************************************************************************
     * Text has been changed.
     *
     * Parameters:
     * DocEvt   :  the document event
     **************************************************************************/
    public void insertUpdate(DocumentEvent DocEvt)
    {
        // Every inserted text recomputes the Import button state, so the first typed character can
        // enable it when a job is already chosen.
        ButtonImport.setEnabled(ShouldEnableImportButton());
    }
    
    
    /**************************************************************************
     * Text has been changed.
     *
     * Parameters:
     * DocEvt   :  the document event
     **************************************************************************/
    public void removeUpdate(DocumentEvent DocEvt)
    {
        // A removal can leave only whitespace or nothing, which disables Import at once.
        ButtonImport.setEnabled(ShouldEnableImportButton());
    }
    
    
    /**************************************************************************
     * Text has been changed.
     *
     * Parameters:
     * DocEvt   :  the document event
     **************************************************************************/
    public void changedUpdate(DocumentEvent DocEvt)
    {
        // Attribute changes go through the same check, so the button state always matches the
        // current text.
        ButtonImport.setEnabled(ShouldEnableImportButton());
    }
    
    
    /**************************************************************************
     * Get the current text.
     *
     * Return value: the current text
     **************************************************************************/
    public String GetText()
    {
        // Trimmed, so text made only of whitespace reads as empty; both the enable check and the
        // parser see this trimmed form.
        return TextAreaImportText.getText().trim();
    }
    
        
    /**************************************************************************
     * Get the data source.
     *
     * Return value: the data source
     **************************************************************************/
    public OMTNode GetDataSource()
    {
        // Null until a job of an accepted type has been chosen with Select.
        return SelectedDataSource;
    }
    
    
    //*****************************************************************
    // Testcode
    //*****************************************************************
    public static void main(String[] aszArgs) 
    {
          try 
          {
              // Test entry point; if the system look and feel cannot be set, the default one stays
              // in use.
              UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
          }
          catch (Exception Exc) {}
            
          JFrame TestFrame = new JFrame("Test");
          TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
          
          ImportEditorDialog TestDialog;
          
          // The license query runs here too; if it fails, the dialog opens in trial mode.
          TestDialog = new ImportEditorDialog(TestFrame);
          TestDialog.ShowDialog();
          
          // The frame is disposed once ShowDialog returns.
          TestFrame.dispose();
     }

    /**************************************************************************
     * Add components to the dialog.
     **************************************************************************/
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // Builds a grid in which columns 0 and 1 hold the header label, the editor in rows 1 to 3,
        // the comma check box, the source label and the path text in rows 6 and 7. Column 2 stacks
        // Paste, Clear, a filler, Select and Import. A single constraints object is reused, so
        // every field is set again before each component is added.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        LabelImportData = new JLabel();
        
        MainLayout.setConstraints(LabelImportData, GbConstraints);
        MainPanel.add(LabelImportData);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 3;
        GbConstraints.weightx = 1.0;
        // Only the editor has both weights at 1, so it takes the extra width and height when the
        // dialog is resized.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        TextAreaImportText = new LineNumberedTextArea();
        // Registers this dialog as the document listener, which drives the Import button state.
        TextAreaImportText.getDocument().addDocumentListener(this);
        TextAreaImportText.setMargin(new Insets(2, 2, 2, 2));
        TextAreaImportText.setDragEnabled(true);
        
        JScrollPane ImportTextScollPane = new JScrollPane(TextAreaImportText);
        // 500 x 300 sets the editor's initial size, which pack in Init honours.
        ImportTextScollPane.setPreferredSize(new Dimension(500, 300));
        
        MainLayout.setConstraints(ImportTextScollPane, GbConstraints);
        MainPanel.add(ImportTextScollPane);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        ButtonPaste = new JButton();
        ButtonPaste.setActionCommand(AC_PASTE);
        ButtonPaste.addActionListener(this);
        
        MainLayout.setConstraints(ButtonPaste, GbConstraints);
        MainPanel.add(ButtonPaste);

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
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        ButtonClear = new JButton();
        ButtonClear.setActionCommand(AC_CLEAR);
        ButtonClear.addActionListener(this);
        
        MainLayout.setConstraints(ButtonClear, GbConstraints);
        MainPanel.add(ButtonClear);
        
        
        // Filler panel
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        // The vertical weight lets this empty panel absorb the spare height of rows 1 to 3, so
        // Paste and Clear keep their natural height at the top.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        JPanel DummyPanel = new JPanel();
        
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        MainPanel.add(DummyPanel);
        
        
        // check box
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        // This English text is replaced by the localized label in InitLanguage.
        AllowCommaAsSeparatorBox = new JCheckBox("Allow comma as value separator");
        AllowCommaAsSeparatorBox.setSelected(false);
        
        MainLayout.setConstraints(AllowCommaAsSeparatorBox, GbConstraints);
        MainPanel.add(AllowCommaAsSeparatorBox);

        // Filler panel
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The horizontal weight pushes the spare width of row 4 into this empty panel.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        JPanel DummyPanel2 = new JPanel();
        
        MainLayout.setConstraints(DummyPanel2, GbConstraints);
        MainPanel.add(DummyPanel2);
        
        
        
        // labels for source
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        LabelDataSource = new JLabel();
        
        MainLayout.setConstraints(LabelDataSource, GbConstraints);
        MainPanel.add(LabelDataSource);
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        ButtonSelect = new JButton();
        ButtonSelect.setActionCommand(AC_SELECT);
        ButtonSelect.addActionListener(this);
        
        MainLayout.setConstraints(ButtonSelect, GbConstraints);
        MainPanel.add(ButtonSelect);
        
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 2;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        // A read-only, word-wrapping area styled like a label, with the label background and a
        // bold label font, that shows the chosen job's path; Init fills in the placeholder.
        DatasourcePathArea = new JTextArea("");
        DatasourcePathArea.setLineWrap(true);
        DatasourcePathArea.setWrapStyleWord(true);
        DatasourcePathArea.setEditable(false);
        DatasourcePathArea.setBackground((new JLabel()).getBackground());
        
        Font DataSourceTextFont = (new JLabel()).getFont();
        
        Font NewDataSourceTextFont = new Font(DataSourceTextFont.getName(),
                                              Font.BOLD,
                                              DataSourceTextFont.getSize());
         
        DatasourcePathArea.setFont(NewDataSourceTextFont);
        MainLayout.setConstraints(DatasourcePathArea, GbConstraints);
        MainPanel.add(DatasourcePathArea);

        

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        // Import is disabled in Init and from then on follows ShouldEnableImportButton.
        ButtonImport = new JButton();
        ButtonImport.setActionCommand(AC_IMPORT);
        ButtonImport.addActionListener(this);
        
        MainLayout.setConstraints(ButtonImport, GbConstraints);
        MainPanel.add(ButtonImport);
    }
    

    /**************************************************************************
     * Init the dialog.
     **************************************************************************/
    private void Init()
    {
        // Hides the header and the confirm button and shows the help button; the cancel button
        // acts as Close, using the text set in InitLanguage.
        SetHeaderVisible(false);
        setResizable(true);
        SetHelpButtonVisible(true);
        SetConfirmButtonVisible(false);
        
        // Texts are set before pack, so the layout is sized for the localized labels.
        InitLanguage(Locale.getDefault());
    
        pack();
        TextAreaImportText.requestFocus();
        // Disabled explicitly because no job has been chosen yet.
        ButtonImport.setEnabled(false);
        DatasourcePathArea.setText(szDefaultDatasourceText);

        JButton HelpButton = GetHelpButtonInstance();        
        
        // Links the help button to the "import_editor" help topic.
        HelpSupport.AddHelp(this, HelpButton, "import_editor");
    }
    
    
    /**************************************************************************
     * Init language.
     *
     * Parameters:
     * LangLocale   :  the new language locale
     **************************************************************************/
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
            
        ResourceBundle TextBundle = null;
        
        try
        {
            // A missing bundle is logged as a warning and TextBundle stays null; each GetText call
            // below passes an English default as its third argument.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }


        // Trial mode appends the trial marker to the title, which gives "Importeditor - Trial
        // version" with the default texts.
        if (bTrialVersion)
            setTitle(LanguageLoader.GetText(TextBundle,
                                           "title.main",
                                           "Importeditor") + " - " +
                     LanguageLoader.GetText(TextBundle,
                                           "title.main.trial",
                                           "Trial version"));
        else
            setTitle(LanguageLoader.GetText(TextBundle,
                                           "title.main",
                                           "Importeditor"));

        LabelImportData.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.importdata",
                                                       "Importdata:"));

        LabelDataSource.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.datasource",
                                                       "Data source:"));

        AllowCommaAsSeparatorBox.setText(LanguageLoader.GetText(TextBundle,
                                                                "label.check.allowcomma",
                                                                "Allow comma as value separator"));
                                                       
        ButtonPaste.setText(LanguageLoader.GetText(TextBundle,
                                                   "label.button.paste",
                                                   "Paste"));

        ButtonClear.setText(LanguageLoader.GetText(TextBundle,
                                                   "label.button.clear",
                                                   "Clear"));

        ButtonSelect.setText(LanguageLoader.GetText(TextBundle,
                                                   "label.button.select",
                                                   "Select"));

        ButtonImport.setText(LanguageLoader.GetText(TextBundle,
                                                   "label.button.import",
                                                   "Import"));

        SetCancelButtonText(LanguageLoader.GetText(TextBundle,
                                                   "label.close",
                                                   "Close"));

        szInfoTitle = LanguageLoader.GetText(TextBundle,
                                             "message.info.title",
                                             "Information");
                              
        szErrorTitle = LanguageLoader.GetText(TextBundle,
                                              "message.error.title",
                                              "Error");
                              
        szInvalidMeasTask = LanguageLoader.GetText(TextBundle,
                                                   "message.info.invalid_task",
                                                   "Invalid meas task for data import.");
                              
        szNoDataLines = LanguageLoader.GetText(TextBundle,
                                               "message.info.no_datalines",
                                               "No data lines found!");
                              
        szDataImportOk = LanguageLoader.GetText(TextBundle,
                                                "message.info.import_ok",
                                                "Data import was successfull.");
                                                              
        szErrFound = LanguageLoader.GetText(TextBundle,
                                            "message.error.errorlines_found",
                                            "Following errors was found:");

        szSaveFailed = LanguageLoader.GetText(TextBundle,
                                              "message.error.import_failed",
                                              "Data import failed. Check data and data source!");

        // These labels replace the yes and no texts in the error-lines prompt; index 0, Ignore,
        // continues the import.
        aszYES_NO_OPTION_TEXTS[0] = LanguageLoader.GetText(TextBundle,
                                                        "label.ignore",
                                                        "Ignore");
        aszYES_NO_OPTION_TEXTS[1] = LanguageLoader.GetText(TextBundle,
                                                        "label.back",
                                                        "Back");
                                             
        szDateTimeNotSupported = LanguageLoader.GetText(TextBundle,
                                                        "message.info.datetime",
                                                        "Date is not supported!");
                                             
        szClearText = LanguageLoader.GetText(TextBundle,
                                             "message.info.clear",
                                             "Do you really want to clear the text?");
                                             
        szClearMsgTitle = LanguageLoader.GetText(TextBundle,
                                                 "title.clear",
                                                 "Confirm clear");
                                                 
         // Made from two localized texts placed around the trial cap, so the number always matches
         // MAX_Y_VALUES_FOR_TRIAL_VERSION.
         szTrialVersionInfo = LanguageLoader.GetText(TextBundle,
                                                        "message.info.trial_version1",
                                                        "The import editor runs in trial version! Max.") +
                " " + MAX_Y_VALUES_FOR_TRIAL_VERSION + " " + 
               LanguageLoader.GetText(TextBundle,
                                      "message.info.trial_version2",
                                      " y values will be saved!");                                                
    }
    
    
    /**************************************************************************
     * Check if the button for confirm import should be enabled.
     *
     * Return value: true: should be enabled, false: otherwise
     **************************************************************************/
    private boolean ShouldEnableImportButton()
    {
        // True only when the trimmed text is not empty and a job has been selected; text of two
        // spaces with a job selected gives false.
        boolean bEnable = false;
        
        if ((GetText() != null) &&
            (!GetText().trim().equals("")) && 
            (SelectedDataSource != null))
            bEnable = true;
            
        return bEnable;
    }
    
    
    /**************************************************************************
     * Import the data.
     *
     * Parameters:
     * ImportHandler   :  the import handler
     * Value           :  the measurement value
     **************************************************************************/
    private void ImportData(DataImportHandler ImportHandler, MeasValue Value)
    {
        // If parsing found no data lines, nothing is sent and the user gets the no-data message
        // instead.
        if (ImportHandler.DataLinesFound())
        {
            DateAndTimeChooser Chooser = new DateAndTimeChooser(this); 
            // The chooser is preset to the current time; cancelling it drops the import without
            // any message.
            Chooser.SetToCurrentTime();
            
            int nReturn = Chooser.ShowDialog();
            
            if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
            {
                int nMeasTime = Chooser.GetTime();
                
                // A time of zero or less is refused with the date-not-supported message, and
                // nothing is saved.
                if (nMeasTime <= 0)
                    JOptionPane.showMessageDialog(this,
                                                  szDateTimeNotSupported,
                                                  szInfoTitle,
                                                  JOptionPane.INFORMATION_MESSAGE);
                else
                {
                    // The chosen time goes into the same MeasValue that already holds the job id
                    // and the blob.
                    Value.setMeasTime(nMeasTime);

                    try 
                    {
                        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                        ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                        boolean bSaved;
            
                        // A false result shows the import-failed error. A true result clears the
                        // editor, which disables Import, and reports success with the trial notice
                        // added in trial mode.
                        bSaved = Com.SaveMeasValue(Value);
                        
                        if (bSaved)
                        {
                            TextAreaImportText.setText("");
                            String szMessage = szDataImportOk;
                            
                            if (bTrialVersion)
                                szMessage += "\n" + szTrialVersionInfo;
                            
                            JOptionPane.showMessageDialog(this,
                                                    szMessage,
                                                    szInfoTitle,
                                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                            JOptionPane.showMessageDialog(this,
                                                    szSaveFailed,
                                                    szErrorTitle,
                                                    JOptionPane.ERROR_MESSAGE);

                     }
                     catch (Exception Exc)
                     {
                         // Server communication exceptions go to the shared handler with this
                         // dialog as the parent.
                         SrvComExceptionHandler.HandleSrvComException(this, Exc);
                     }
                }
           }
        }
        else
            JOptionPane.showMessageDialog(this,
                                          szNoDataLines,
                                          szInfoTitle,
                                          JOptionPane.INFORMATION_MESSAGE);
    }
    

    //*******************************************
    // Members
    //*******************************************
    
    private JFrame Parent;
    
    /**
     * English defaults, overwritten by InitLanguage on each locale change.
     */
    private String[] aszYES_NO_OPTION_TEXTS = {"Ignore", "Back"};
    
    /**
     * Shown in the path area until a job is selected.
     */
    private String szDefaultDatasourceText = "--------";
    
    private LineNumberedTextArea TextAreaImportText;
    private JLabel LabelImportData;
    private JLabel LabelDataSource;
    private JCheckBox AllowCommaAsSeparatorBox;
    private JTextArea DatasourcePathArea;
    
    private JButton ButtonPaste;
    private JButton ButtonClear;
    private JButton ButtonSelect;
    private JButton ButtonImport;
    
    /**
     * Action commands that link each button to its branch in actionPerformed.
     */
    private static final String AC_PASTE = "PASTE";
    private static final String AC_CLEAR = "CLEAR";
    private static final String AC_SELECT = "SELECT";
    private static final String AC_IMPORT = "IMPORT";
    
    /**
     * Set together with SelectedPath only when Select accepts a job; Import stays disabled while
     * it is null.
     */
    private JobNode SelectedDataSource = null;
    /**
     * Kept so that the next chooser opens at the last accepted job instead of the main tree's
     * selection.
     */
    private TreePath SelectedPath;
    
    /**
     * Joins the node names in the displayed data source path.
     */
    private static final String TREE_PATH_SEPARATOR = " / ";
    
    /**
     * Localized message texts, all refreshed by InitLanguage.
     */
    private String szInfoTitle;
    private String szErrorTitle;
    private String szInvalidMeasTask;
    private String szNoDataLines;
    private String szDataImportOk;
    private String szErrFound;
    private String szSaveFailed;
    private String szDateTimeNotSupported;
    private String szClearText;
    private String szClearMsgTitle;
    private String szTrialVersionInfo;
    
    private static Log Logger = LogFactory.getLog("omt");
    
    // language resource constants
    private static final String LANG_RESOURCE = "language/webomt/ImportEditorDialogBundle";
}
