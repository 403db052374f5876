/*
 * Runs a modal dialog in which a user assigns trending spectrum templates to pairs of analysis and
 * alarm parameter set IDs. The caller passes the available templates to the constructor and the
 * pairs through SetContext, and each pair becomes a table row. Picking a template name in the
 * third column writes the matching template ID back into the same TrendingSpecRef objects the
 * caller passed in. Loading an analysis or alarm report file parses it into an ID-to-description
 * map that feeds the description area when an ID cell is selected. Clicking the first two column
 * headers sorts the context array and rebuilds the table, and a checkbox hides rows whose analysis
 * set is 0 and clears their template ID.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import com.pritenix.csi.reportparser.AlarmLimitSetParser;
import com.pritenix.csi.reportparser.AnalysisParameterSetParser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.CustomTableModel;
import pritenix.print.SimpleComponentPrinter;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.SortButtonHeaderRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.TrendingSpecRefComparator;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.sapimport.TrendingSpecRef;

/**
 * Listens to its own buttons, the table's row and column selection, the template cell editor,
 * header mouse presses, the ignore-zero checkbox and locale changes, and routes each event to the
 * matching refresh or update step below.
 */
public class TrendSpecTemplateDialog extends BasicDialog implements ActionListener,
        LocaleListener, ListSelectionListener, CellEditorListener, MouseListener,
        ItemListener {

    /**
     * Array of analysis/alarm/template triples being edited; it is the caller's array reference,
     * so sorting reorders it and template edits change its elements in place. Never null after
     * Init, which starts it as an empty array.
     */
    private TrendingSpecRef[] aContext;

    /**
     * Templates offered in the combo editor; the constructors reject null, so lookups by name or
     * ID can loop over it without a null check.
     */
    private TemplateInfo[] aTempInfo;

    /**
     * Description texts from the last analysis report that parsed, keyed by Integer set ID with
     * String values, as the casts in ShowDescription show; read only when the analysis text field
     * is non-empty.
     */
    private HashMap ParamSetAnalysis;

    /**
     * Description texts from the last alarm report that parsed, keyed like the analysis map and
     * read only when the alarm text field is non-empty.
     */
    private HashMap ParamSetAlarm;

    private JTable TableTemplates;

    private CustomTableModel TableModelTemplates;

    /**
     * Table width: analysis ID, alarm ID and template name, in that model order;
     * CreateColumnLayout reads columns 0 to 2, so it needs at least three.
     */
    private static final int COLUMNS = 3;

    /**
     * Stand-alone harness that builds three templates and three pairs, opens the dialog and prints
     * a line when it is confirmed.
     */
    public static void main(String[] aszArgs) {
        // Create dialog test method
        try {
            // A failure to switch to the system look and feel is ignored, and the dialog then uses
            // the default one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception Exc) {
        }

        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        TemplateInfo[] aInfo = new TemplateInfo[3];
        aInfo[0] = new TemplateInfo();
        aInfo[0].setTemplateId(0);
        aInfo[0].setTemplateName("Temp0");
        aInfo[1] = new TemplateInfo();
        aInfo[1].setTemplateId(1);
        aInfo[1].setTemplateName("Temp1");
        aInfo[2] = new TemplateInfo();
        aInfo[2].setTemplateId(2);
        aInfo[2].setTemplateName("Temp2");

        // The second pair carries template ID -1, which matches no template, so its template cell
        // starts empty; the first and third show Temp1 and Temp2.
        TrendingSpecRef[] aRef = new TrendingSpecRef[3];
        aRef[0] = new TrendingSpecRef();
        aRef[0].setAnalyseParameterSet(248);
        aRef[0].setAlarmParameterSet(200);
        aRef[0].setTemplateId(1);
        aRef[1] = new TrendingSpecRef();
        aRef[1].setAnalyseParameterSet(100);
        aRef[1].setAlarmParameterSet(201);
        aRef[1].setTemplateId(-1);
        aRef[2] = new TrendingSpecRef();
        aRef[2].setAnalyseParameterSet(101);
        aRef[2].setAlarmParameterSet(201);
        aRef[2].setTemplateId(2);

        TrendSpecTemplateDialog TestDialog = new TrendSpecTemplateDialog(TestFrame, aInfo);
        TestDialog.SetContext(aRef);
        // Execution continues here once the dialog returns the pressed-button code.
        int nButtonPressed = TestDialog.ShowDialog();
        if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            System.out.println("Confirm");
            // The returned path is discarded; the call only exercises the getter after
            // confirmation.
            TestDialog.GetAnalysisFile();
        }

        TestFrame.dispose();
    }

    /**
     * Creates the dialog over a frame; the template list must not be null.
     */
    public TrendSpecTemplateDialog(JFrame Parent, TemplateInfo[] aTempInfo) {
        super(Parent);
        // Language texts load first because the null check below uses szNoTemplate as its message,
        // and that text is only set by InitLanguage; it also writes into labels and buttons, so
        // those components must already exist at this point.
        InitLanguage(Locale.getDefault());

        if (aTempInfo == null) {
            throw new NullPointerException(szNoTemplate);
        }
        this.aTempInfo = aTempInfo;
        Init();
    }

    /**
     * Same as the frame constructor but with a dialog as owner.
     */
    public TrendSpecTemplateDialog(JDialog Parent, TemplateInfo[] aTempInfo) {
        super(Parent);
        InitLanguage(Locale.getDefault());

        if (aTempInfo == null) {
            throw new NullPointerException(szNoTemplate);
        }
        this.aTempInfo = aTempInfo;
        Init();
    }

    /**
     * Handles the dialog's own buttons after the base class has handled confirm, cancel and
     * similar commands.
     */
    public void actionPerformed(ActionEvent Evt) {
        String szCommand = Evt.getActionCommand();
        // On confirm the templates are checked for double use; the message is informational only,
        // and super.actionPerformed below still runs whatever the result.
        if (szCommand.equals(GetConfirmButtonInstance().getActionCommand())) {
            boolean bDoubleAssignment = CheckTemplateIDSelection();
            if (bDoubleAssignment) {
                // TemplateID assigned more than ones.
                StandardTexts.GetInstance();
                String szInfo = StandardTexts.GetText(StandardTexts.INFO);
                JOptionPane.showMessageDialog(this, szDoubleAssignment, szInfo, JOptionPane
                        .INFORMATION_MESSAGE);
            }
        }

        // Runs for every command, so the base dialog gets the confirm and other standard buttons
        // whether or not this class also reacted to them.
        super.actionPerformed(Evt);

        // Edit template: reselects only the template cell of the selected row and opens its combo
        // editor, so the user can pick a name without clicking the cell.
        if (szCommand.equals(AC_EDIT_TEMPLATE)) {
            int nSelRow = TableTemplates.getSelectedRow();
            if (nSelRow != -1) {
                // Clearing first avoids keeping a cell from another column selected, so
                // editingStopped later reads the template column of this row.
                TableTemplates.clearSelection();
                TableTemplates.setRowSelectionInterval(nSelRow, nSelRow);
                TableTemplates.setColumnSelectionInterval(2, 2);
                TableTemplates.editCellAt(nSelRow, 2);
            }

        } else if (szCommand.equals(AC_LOAD_ANALYSIS)) {
            File ReportFile = ShowReportFileChooser();
            SetAnalysisFile(ReportFile);

        } else if (szCommand.equals(AC_LOAD_ALARM)) {
            File ReportFile = ShowReportFileChooser();
            SetAlarmFile(ReportFile);

        } else if (szCommand.equals(AC_PRINT_TABLE)) {

            // Print java 1.5
            boolean bPrint15 = false;
            // Looks up a public no-argument print method on the table's class by reflection
            // (JTable gains one in Java 5), so the code still runs where no such method exists.
            Class TableClass = TableTemplates.getClass();
            Method[] aMethods = TableClass.getMethods();
            for (int nMethod = 0; nMethod < aMethods.length; nMethod++) {
                if (aMethods[nMethod].getName().equals("print")
                        && aMethods[nMethod].getParameterTypes().length <= 0) {
                    try {
                        // A failure inside print, for example a printer error wrapped by invoke,
                        // is logged and leaves the flag false, so the fallback printer below runs.
                        aMethods[nMethod].invoke(TableTemplates);
                        bPrint15 = true;
                    } catch (Exception Exc) {
                        Logger.info("print() of java 1.5 not found", Exc);
                    }
                }
            }

            // Fallback when no no-argument print method was found or its call threw: the table
            // component is printed through SimpleComponentPrinter.
            if (!bPrint15) {
                SimpleComponentPrinter ComPrint = new SimpleComponentPrinter(TableTemplates);
                ComPrint.start();
            }
        }
    }

    /**
     * Ticked means rows with analysis set 0 are hidden; the table is then rebuilt, and hidden
     * pairs lose their template ID inside RefreshTemplateTable.
     */
    public void itemStateChanged(ItemEvent Evt) {
        // Set ignore zero analysis
        if (CheckboxIgnoreZeroAnalysis.isSelected()) {
            bShowZeroAnalyse = false;
        } else {
            bShowZeroAnalyse = true;
        }
        RefreshTemplateTable();
    }

    /**
     * Fires for both row and column selection changes because both selection models are
     * registered; the description flag must be recomputed before ShowDescription reads it.
     */
    public void valueChanged(ListSelectionEvent Evt) {
        CheckButtonSelection();
        ShowDescription();
    }

    /**
     * Cancelling the combo editor leaves the context unchanged, so nothing needs to be done.
     */
    public void editingCanceled(ChangeEvent Evt) {

    }

    /**
     * Writes the template just picked in the combo editor back to the context; the selected cell
     * is read because the editor commits its value there before this is called.
     */
    public void editingStopped(ChangeEvent Evt) {
        int nSelRow = TableTemplates.getSelectedRow();
        int nSelColumn = TableTemplates.getSelectedColumn();

        if (nSelRow != -1 && nSelColumn != -1) {
            // Get selected value
            Object CellValue = TableTemplates.getValueAt(nSelRow, nSelColumn);
            // Only the template column holds Strings; a selected ID cell yields an Integer and is
            // skipped.
            if (CellValue instanceof String) {
                String szTemplateName = (String) CellValue;

                // Get template id from template name
                int nTemplateID = GetTemplateID(szTemplateName);

                // Get analyse and alarmID
                Integer AnalyseID = (Integer) TableTemplates.getValueAt(nSelRow, 0);
                // Example: row (248, 200) with Temp1 picked gives template ID 1 and sets it on
                // every context entry with analysis set 248 and alarm set 200; picking the empty
                // item usually gives -1, because no template is named "".
                Integer AlarmID = (Integer) TableTemplates.getValueAt(nSelRow, 1);

                // Write templateID to context
                for (int nContextIndex = 0; nContextIndex < aContext.length; nContextIndex++) {
                    // Matching on the ID pair rather than the row index keeps the update correct
                    // after sorting or after zero-analysis rows were hidden, since table rows and
                    // array positions can differ.
                    int nContextAnaSet = aContext[nContextIndex].getAnalyseParameterSet();
                    int nContextAlaSet = aContext[nContextIndex].getAlarmParameterSet();

                    if (nContextAnaSet == AnalyseID.intValue() &&
                            nContextAlaSet == AlarmID.intValue()) {
                        aContext[nContextIndex].setTemplateId(nTemplateID);
                    }
                }
            }
        }
    }

    public void mouseClicked(MouseEvent Evt) {
    }

    public void mouseEntered(MouseEvent Evt) {
    }

    public void mouseExited(MouseEvent Evt) {
    }

    /**
     * Header clicks sort the table; the table body also sends presses here but fails the source
     * test, so they are ignored.
     */
    public void mousePressed(MouseEvent MouseEvt) {
        JTableHeader THeader = TableTemplates.getTableHeader();
        if (MouseEvt.getSource() == THeader) {
            int nColumn = THeader.columnAtPoint(MouseEvt.getPoint());
            // Column reordering is disabled, so view and model indexes are equal; the view index
            // is what SortTableByColumn and the renderer receive.
            int nSortCol = TableTemplates.convertColumnIndexToModel(nColumn);

            // Sort only when clicked on analysis / alarm columm
            if (nSortCol == 0 || nSortCol == 1) {
                Rectangle HeaderRect = THeader.getHeaderRect(nColumn);
                int nClickX = MouseEvt.getX();
                int nLeft = HeaderRect.x;
                // Clicks within 2 px of the left edge or 3 px of the right edge, where resizing
                // grips sit, do not sort; for a header at x 0 and width 50 only clicks at x 3 to
                // 46 count.
                int nRight = nLeft + HeaderRect.width;

                // Offset button
                if (nClickX > nLeft + 2 && nClickX < nRight - 3) {
                    // Rearange image in column
                    HeaderRenderer.SetSelectedColumn(nColumn);
                    // Repaints the header so the renderer's changed selected column shows before
                    // the rows are reordered.
                    THeader.repaint();

                    // Rearange entries in column
                    SortTableByColumn(nColumn);
                }
            }
        }
    }

    public void mouseReleased(MouseEvent Evt) {
    }

    /**
     * Reloads all texts for a new locale; a null locale is ignored.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Stores the caller's array and, once the header renderer exists, sorts it by the current sort
     * column, which also rebuilds the table; a null argument keeps the previous context.
     */
    public void SetContext(TrendingSpecRef[] aContext) {
        if (aContext != null) {
            this.aContext = aContext;

            // Sort context
            if (HeaderRenderer != null) {
                // After construction the renderer always exists, so every SetContext call sorts
                // and shows the new rows.
                SortTableByColumn(HeaderRenderer.GetSelectedColumn());
            }
        }
    }

    /**
     * Returns the same array passed to SetContext, now possibly reordered and carrying the chosen
     * template IDs.
     */
    public TrendingSpecRef[] GetContext() {
        return aContext;
    }

    /**
     * Loads an analysis report; a null file, as returned when the chooser is cancelled, does
     * nothing, and every parse failure ends in one error message.
     */
    public void SetAnalysisFile(File AnalysisFile) {
        if (AnalysisFile != null) {
            try {
                // The parser is built before CheckFile runs; an exception from either one lands in
                // the catch block below.
                AnalysisParameterSetParser AnalysisParser =
                        new AnalysisParameterSetParser(AnalysisFile);

                // Check for errors
                int nError = AnalysisParameterSetParser.CheckFile(AnalysisFile);
                // Any nonzero check result is turned into a generic exception so it shares the
                // error dialog with every other failure.
                if (nError != 0) {
                    throw new Exception();
                }

                // Parse file
                ParamSetAnalysis = AnalysisParser.GetParameterSet();

                // Check parameterset
                if (ParamSetAnalysis == null || ParamSetAnalysis.size() == 0) {
                    // An empty or missing set clears the path field, which turns the analysis
                    // description off in CheckButtonSelection, and then raises an exception to
                    // show the error dialog.
                    TextFieldAnalysis.setText("");
                    throw new NullPointerException();
                }

                // Parsing of file successful
                String AbsolutePath = AnalysisFile.getAbsolutePath();
                // The path in the field marks the analysis data as loaded; CheckButtonSelection
                // tests this text, not the map.
                TextFieldAnalysis.setText(AbsolutePath);
                CheckButtonSelection();

            } catch (Exception Exc) {
                // On CheckFile failure the previous map and path are kept unchanged; only the
                // empty-set case clears the field.
                StandardTexts.GetInstance();
                String szError = StandardTexts.GetText(StandardTexts.ERROR);
                JOptionPane.showMessageDialog(this, szAnalysisParseError, szError,
                        JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Returns the trimmed path of the last analysis file that loaded, or an empty string when none
     * has.
     */
    public String GetAnalysisFile() {
        return TextFieldAnalysis.getText().trim();
    }

    /**
     * Alarm counterpart of SetAnalysisFile with the same order of check, parse and empty test, and
     * the same error handling.
     */
    public void SetAlarmFile(File AlarmFile) {
        if (AlarmFile != null) {
            try {
                AlarmLimitSetParser AlarmParser = new AlarmLimitSetParser(AlarmFile);

                // Check for errors
                int nError = AlarmLimitSetParser.CheckFile(AlarmFile);
                // Any nonzero check result becomes a generic exception handled in the catch block.
                if (nError != 0) {
                    throw new Exception();
                }

                // Parse file
                ParamSetAlarm = AlarmParser.GetParameterSet();

                // Check parameterset
                if (ParamSetAlarm == null || ParamSetAlarm.size() == 0) {
                    // Clearing the field turns the alarm description off before the error is
                    // shown.
                    TextFieldAlarm.setText("");
                    throw new NullPointerException();
                }

                // Parsing of file successful
                String AbsolutePath = AlarmFile.getAbsolutePath();
                TextFieldAlarm.setText(AbsolutePath);
                // Recomputes whether the currently selected alarm cell may now show its
                // description.
                CheckButtonSelection();

            } catch (Exception Exc) {
                StandardTexts.GetInstance();
                String szError = StandardTexts.GetText(StandardTexts.ERROR);
                JOptionPane.showMessageDialog(this, szAlarmParseError, szError,
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Returns the trimmed path of the last alarm file that loaded, or an empty string.
     */
    public String GetAlarmFile() {
        return TextFieldAlarm.getText().trim();
    }

    /**
     * Stacks the report panel, the assignment panel, the description label and the description
     * area in one column of a GridBagLayout.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {

        // Layout instances
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused; every field is set again before each add, so no value
        // leaks from one component to the next.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Set layout
        MainPanel.setLayout(MainLayout);

        // Add description panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DescriptionPanel = CreateDescriptionPanel();
        MainLayout.setConstraints(DescriptionPanel, GbConstraints);
        MainPanel.add(DescriptionPanel);

        // Add template assignment panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel AssignmentPanel = CreateAssignmentPanel();
        MainLayout.setConstraints(AssignmentPanel, GbConstraints);
        MainPanel.add(AssignmentPanel);

        // Description area label
        GbConstraints.gridx = 0;
        // Empty grid rows take no space in a GridBagLayout, so the jump from row 1 to row 6 leaves
        // no gap.
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelTextAreaDescription = new JLabel();
        LabelTextAreaDescription.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.setConstraints(LabelTextAreaDescription, GbConstraints);
        MainPanel.add(LabelTextAreaDescription);

        // Add description text area
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        // Only the description area has vertical weight, so it takes all extra height when the
        // resizable dialog grows.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        TextAreaDescription = new JTextArea();
        TextAreaDescription.setEditable(false);
        JScrollPane Pane = new JScrollPane(TextAreaDescription);
        // The preferred size fixes the area at 450 by 250 px before pack computes the dialog size.
        Pane.setPreferredSize(new Dimension(450, 250));
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }

    /**
     * Sets up dialog options, the file chooser, an empty table, the comparator and flags, then
     * sizes and centres the dialog and adds help.
     */
    private void Init() {
        // Initialize properties
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        setResizable(true);
        setModal(true);

        // Inits
        InitFileChooser();

        // Create context array
        aContext = new TrendingSpecRef[0];

        // Init table model
        InitTemplateTableModel();
        // The context starts as an empty array so this refresh and later lookups never meet a
        // null; the table begins with zero rows.
        RefreshTemplateTable();

        // Create comparator
        TSRComparator = new TrendingSpecRefComparator();

        // Button edit template is only enabled, if rows are selected
        ButtonEditTemplate.setEnabled(false);

        // Show description
        bShowDescription = false;

        // Show 0 analysis
        bShowZeroAnalyse = true;

        // Pack dialog
        pack();

        // Center Dialog
        Dimension SceenDim = getToolkit().getScreenSize();
        // Centring example: a 1920 by 1080 screen and a 600 by 500 dialog give location (660,
        // 290).
        Dimension Dim = getSize();
        int nLocationY = ((int) (SceenDim.getHeight() - Dim.getHeight())) / 2;
        int nLocationX = ((int) (SceenDim.getWidth() - Dim.getWidth())) / 2;
        setLocation(nLocationX, nLocationY);

        // Add help
        JButton HelpButton = GetHelpButtonInstance();
        // Ties the help button to the help topic for this dialog.
        HelpSupport.AddHelp(this, HelpButton, HELP_KEY);
    }

    /**
     * Loads texts for the locale; a missing bundle is logged and leaves the bundle null, and every
     * lookup passes its own default text.
     */
    private void InitLanguage(Locale LangLocale) {

        // Actualize language
        this.setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        // Set texts to components
        setTitle(LanguageLoader.GetText(TextBundle, "title.template_assignment",
                "Analysis/Alarm - Trending Spectrum template assignment"));
        // Each text goes straight into an existing component, so all labels, buttons and the
        // checkbox must have been created before this runs.
        LabelDescription.setText(LanguageLoader.GetText(TextBundle,
                "label.description_reportfiles", "Description report files:"));
        LabelAnalysis.setText(LanguageLoader.GetText(TextBundle, "label.report_analysis",
                "Analysis:"));
        LabelAlarm.setText(LanguageLoader.GetText(TextBundle, "label.report_alarm", "Alarm:"));
        LabelTemplateAssignment.setText(LanguageLoader.GetText(TextBundle,
                "label.temp_assignment", "Template assignment:"));
        ButtonLoadAnalysis.setText(LanguageLoader.GetText(TextBundle, "label.button.load",
                "Load..."));
        ButtonLoadAlarm.setText(LanguageLoader
                .GetText(TextBundle, "label.button.load", "Load..."));
        ButtonEditTemplate.setText(LanguageLoader.GetText(TextBundle, "label.button.edit_template",
                "Edit template"));
        ButtonPrintTable.setText(LanguageLoader.GetText(TextBundle, "label.button.print_table",
                "Print table"));
        CheckboxIgnoreZeroAnalysis.setText(LanguageLoader.GetText(TextBundle,
                "check.ignore_analysis", "Ignore 0 at analysis set"));
        LabelTextAreaDescription.setText(LanguageLoader.GetText(TextBundle, "label.description",
                "Description:"));
        // The new column names reach the table header the next time RefreshTemplateTable passes
        // this array to setDataVector.
        aszColumnNames[0] = LanguageLoader.GetText(TextBundle, "label.table_analysis", "Analysis");
        aszColumnNames[1] = LanguageLoader.GetText(TextBundle, "label.table_alarm", "Alarm");
        aszColumnNames[2] = LanguageLoader.GetText(TextBundle, "label.table_template", "Template");

        // Info texts
        szAnalysisParseError =
                LanguageLoader.GetText(TextBundle, "label.analysis_parseerror",
                        "Selected file can not loaded.");

        szAlarmParseError = LanguageLoader.GetText(TextBundle, "label.alarm_parseerror",
                "Selected file can not loaded.");

        szDoubleAssignment = LanguageLoader.GetText(TextBundle, "label.double_assignment_alarm",
                "Minimum one template is assinged to two analysis/alarm pairs");

        // Message for the constructors' null check; it must be set before that check runs.
        szNoTemplate = LanguageLoader.GetText(TextBundle, "label.templates_null",
                "No trending spektrum templates available.");
    }

    /**
     * Builds a three-column grid: labels in column 0, read-only path fields in column 1 and Load
     * buttons in column 2.
     */
    private JPanel CreateDescriptionPanel() {
        // Layout instances
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Create panel
        JPanel MainPanel = new JPanel();

        // Set layout
        MainPanel.setLayout(MainLayout);

        // Configure GridBagConstraints for label description
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        // The heading spans all three grid columns above the rows.
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelDescription = new JLabel();
        LabelDescription.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.setConstraints(LabelDescription, GbConstraints);
        MainPanel.add(LabelDescription);

        // Configure GridBagConstraints for label analysis
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelAnalysis = new JLabel();
        LabelAnalysis.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LabelAnalysis, GbConstraints);
        MainPanel.add(LabelAnalysis);

        // Configure GridBagConstraints for label alarm
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelAlarm = new JLabel();
        LabelAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LabelAlarm, GbConstraints);
        MainPanel.add(LabelAlarm);

        // Configure GridBagConstraints for textfield analysis
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        TextFieldAnalysis = new JTextField(50);
        TextFieldAnalysis.setEditable(false);
        // The field is disabled and not editable, so a path can only get in through
        // SetAnalysisFile, which keeps the field text in step with the loaded map.
        TextFieldAnalysis.setEnabled(false);
        MainLayout.setConstraints(TextFieldAnalysis, GbConstraints);
        MainPanel.add(TextFieldAnalysis);

        // Configure GridBagConstraints for textfield alarm
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        TextFieldAlarm = new JTextField(50);
        TextFieldAlarm.setEditable(false);
        TextFieldAlarm.setEnabled(false);
        MainLayout.setConstraints(TextFieldAlarm, GbConstraints);
        MainPanel.add(TextFieldAlarm);

        // Configure GridBagConstraints for button load analysis
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // Horizontal weight sits on the alarm field and the analysis Load button, so the text
        // fields and buttons share extra width.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonLoadAnalysis = new JButton();
        ButtonLoadAnalysis.setActionCommand(AC_LOAD_ANALYSIS);
        ButtonLoadAnalysis.addActionListener(this);
        MainLayout.setConstraints(ButtonLoadAnalysis, GbConstraints);
        MainPanel.add(ButtonLoadAnalysis);

        // Configure GridBagConstraints for button load alarm
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonLoadAlarm = new JButton();
        ButtonLoadAlarm.setActionCommand(AC_LOAD_ALARM);
        ButtonLoadAlarm.addActionListener(this);
        MainLayout.setConstraints(ButtonLoadAlarm, GbConstraints);
        MainPanel.add(ButtonLoadAlarm);

        // Return
        return MainPanel;
    }

    /**
     * Builds the table with its Edit and Print buttons on the right, a filler below them and the
     * ignore-zero checkbox under the table.
     */
    private JPanel CreateAssignmentPanel() {
        // Layout instances
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Create panel
        JPanel MainPanel = new JPanel();

        // Set layout
        MainPanel.setLayout(MainLayout);

        // Configure GridBagConstraints for label
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelTemplateAssignment = new JLabel();
        LabelTemplateAssignment.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.setConstraints(LabelTemplateAssignment, GbConstraints);
        MainPanel.add(LabelTemplateAssignment);

        // Configure GridBagConstraints for table
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        // The table spans grid rows 1 to 3, next to the two buttons and the filler.
        GbConstraints.gridheight = 3;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        TableTemplates = new JTable();
        TableTemplates.setRowHeight(20);
        // Cell selection with single selection means exactly one cell, so row and column together
        // say which ID or template is chosen.
        TableTemplates.setCellSelectionEnabled(true);
        TableTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Listening to the column selection model as well makes valueChanged fire when the
        // selection moves sideways within a row, which changes which description is shown.
        TableTemplates.getColumnModel().getSelectionModel().addListSelectionListener(this);
        TableTemplates.getSelectionModel().addListSelectionListener(this);
        TableTemplates.addMouseListener(this);
        JScrollPane PaneTable = new JScrollPane(TableTemplates);
        PaneTable.setPreferredSize(new Dimension(450, 250));
        MainLayout.setConstraints(PaneTable, GbConstraints);
        MainPanel.add(PaneTable);

        // Configure GridBagConstraints for button edit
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
        ButtonEditTemplate = new JButton();
        ButtonEditTemplate.setActionCommand(AC_EDIT_TEMPLATE);
        ButtonEditTemplate.addActionListener(this);
        MainLayout.setConstraints(ButtonEditTemplate, GbConstraints);
        MainPanel.add(ButtonEditTemplate);

        // Configure GridBagConstraints for button print
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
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
        ButtonPrintTable = new JButton();
        ButtonPrintTable.setActionCommand(AC_PRINT_TABLE);
        ButtonPrintTable.addActionListener(this);
        MainLayout.setConstraints(ButtonPrintTable, GbConstraints);
        MainPanel.add(ButtonPrintTable);

        // Configure GridBagConstraints for filler
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        // The empty filler takes all spare height in the button column, holding Edit and Print at
        // the top.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        JPanel LayoutPanel = new JPanel();
        MainLayout.setConstraints(LayoutPanel, GbConstraints);
        MainPanel.add(LayoutPanel);

        // Configure GridBagConstraints for checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        CheckboxIgnoreZeroAnalysis = new JCheckBox();
        CheckboxIgnoreZeroAnalysis.addItemListener(this);
        MainLayout.setConstraints(CheckboxIgnoreZeroAnalysis, GbConstraints);
        MainPanel.add(CheckboxIgnoreZeroAnalysis);

        // Return
        return MainPanel;
    }

    /**
     * Creates the table model with no rows, then sets up the header renderer, columns and header
     * mouse handling.
     */
    private void InitTemplateTableModel() {
        TableModelTemplates = new CustomTableModel(new Object[0][0], aszColumnNames);
        // Only the template column can be edited; the two ID columns stay read-only.
        TableModelTemplates.SetEditableColumns(EDITCOLUMS);
        TableTemplates.setModel(TableModelTemplates);

        // Header renderer
        HeaderRenderer = new SortButtonHeaderRenderer();

        // Create layout
        CreateColumnLayout();

        // Configure table header
        JTableHeader Header = TableTemplates.getTableHeader();

        // Reordering is disabled so view column indexes equal model indexes, which mousePressed
        // and SortTableByColumn depend on.
        Header.setReorderingAllowed(false);
        Header.setResizingAllowed(true);
        Header.addMouseListener(this);

        // Initial icon
        HeaderRenderer.SetSelectedColumn(0);
    }

    /**
     * Sets sort renderers and widths on columns 0 and 1 and width and combo editor on column 2;
     * RefreshTemplateTable reruns it after each data change so the table's current columns get
     * them again.
     */
    private void CreateColumnLayout() {
        // Configure columns
        TableColumnModel ColModel = TableTemplates.getColumnModel();

        TableColumn ColumnFirst = ColModel.getColumn(0);
        ColumnFirst.setHeaderRenderer(HeaderRenderer);
        ColumnFirst.setMinWidth(25);
        ColumnFirst.setPreferredWidth(50);

        TableColumn ColumnSecond = ColModel.getColumn(1);
        ColumnSecond.setHeaderRenderer(HeaderRenderer);
        ColumnSecond.setMinWidth(25);
        ColumnSecond.setPreferredWidth(50);

        // The template column gets no sort renderer, matching mousePressed, which sorts only on
        // model columns 0 and 1.
        TableColumn ColumnThird = ColModel.getColumn(2);
        ColumnThird.setMinWidth(50);
        ColumnThird.setPreferredWidth(200);

        // Set template editor
        SetTemplateEditor();
    }

    /**
     * Rebuilds the table rows from the context array, leaving out pairs with analysis set 0 while
     * those are ignored.
     */
    private void RefreshTemplateTable() {
        boolean bShowRow = true;

        // A first pass counts visible rows so the data array can be sized exactly before the
        // second pass fills it.
        int nContexts = aContext.length;
        int nRows = 0;

        for (int nContextIndex = 0; nContextIndex < nContexts; nContextIndex++) {
            // Example: with the ignore box ticked and analysis sets 0, 248 and 101, two rows are
            // counted.
            if (aContext[nContextIndex].getAnalyseParameterSet() != 0 || bShowZeroAnalyse) {
                nRows++;
            }
        }

        Object[][] aTableData = new Object[nRows][COLUMNS];

        int nRowIndex = 0;
        for (int nContextIndex = 0; nContextIndex < nContexts; nContextIndex++) {

            // get analysisID
            int nAnalaysisID = aContext[nContextIndex].getAnalyseParameterSet();

            // Get AlarmID
            int nAlarmID = aContext[nContextIndex].getAlarmParameterSet();

            // Get template name
            String szTemplateName = GetTemplateName(aContext[nContextIndex].getTemplateId());

            // Check if ignore analysis == 0
            bShowRow = bShowZeroAnalyse || nAnalaysisID != 0;

            if (bShowRow) {
                // Row order follows the context array, which the comparator has already sorted.
                aTableData[nRowIndex][0] = new Integer(nAnalaysisID);
                aTableData[nRowIndex][1] = new Integer(nAlarmID);
                aTableData[nRowIndex][2] = szTemplateName;
                nRowIndex++;
            } else {
                // A hidden pair loses its template ID permanently, so unticking the checkbox shows
                // it again with an empty template cell.
                aContext[nContextIndex].setTemplateId(-1);
            }
        }
        // Replacing the data vector is why the column layout is applied again right after.
        TableModelTemplates.setDataVector(aTableData, aszColumnNames);

        // Layout Columns
        CreateColumnLayout();
    }

    /**
     * Sets up one reusable chooser that shows only files matching the txt filter and lets only
     * files be selected.
     */
    private void InitFileChooser() {
        JFileChooser.setDefaultLocale(Locale.getDefault());

        // Configure file chooser
        ReportFileChooser = new JFileChooser();
        // Removing the accept-all filter leaves the txt filter as the only choice.
        ReportFileChooser.setAcceptAllFileFilterUsed(false);
        ReportFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        PritenixFileFilter FilterTxt = new PritenixFileFilter();
        FilterTxt.AddExtension("txt");
        ReportFileChooser.setFileFilter(FilterTxt);
    }

    /**
     * Shows the open dialog; returns null on cancel or error, which the Set file methods treat as
     * doing nothing.
     */
    private File ShowReportFileChooser() {
        int nAction = ReportFileChooser.showOpenDialog(this);
        File RetFile = null;
        if (nAction == JFileChooser.APPROVE_OPTION) {
            RetFile = ReportFileChooser.getSelectedFile();
        }
        return RetFile;
    }

    /**
     * Returns the first template name with the given ID, or an empty string when none matches, as
     * for -1.
     */
    private String GetTemplateName(int nTemplateID) {
        String szTemplateName = "";
        for (int nTemplateIndex = 0; nTemplateIndex < aTempInfo.length; nTemplateIndex++) {
            int nArrayTempID = aTempInfo[nTemplateIndex].getTemplateId();
            if (nArrayTempID == nTemplateID) {
                szTemplateName = aTempInfo[nTemplateIndex].getTemplateName();
                break;
            }
        }
        return szTemplateName;
    }

    /**
     * Reverse lookup by exact name; the first match wins when names repeat, and an unknown name,
     * or the empty combo item, gives -1.
     */
    private int GetTemplateID(String szTemplateName) {
        int nTemplateID = -1;
        for (int nTemplateIndex = 0; nTemplateIndex < aTempInfo.length; nTemplateIndex++) {
            String szArrayTempName = aTempInfo[nTemplateIndex].getTemplateName();
            if (szArrayTempName.equals(szTemplateName)) {
                nTemplateID = aTempInfo[nTemplateIndex].getTemplateId();
                break;
            }
        }
        return nTemplateID;
    }

    /**
     * Builds a new combo editor on every call, so template names added after construction would
     * appear only after the next refresh.
     */
    private void SetTemplateEditor() {
        // Column template
        TableColumn ColumnTemplate = TableTemplates.getColumnModel().getColumn(2);
        JComboBox ComboBoxTemplate = new JComboBox();
        for (int nTemplateInfo = 0; nTemplateInfo < aTempInfo.length; nTemplateInfo++) {
            String szName = aTempInfo[nTemplateInfo].getTemplateName();
            ComboBoxTemplate.addItem(szName);
        }
        // The trailing empty item lets the user clear an assignment; GetTemplateID then usually
        // returns -1.
        ComboBoxTemplate.addItem("");
        // The listener is attached to this new editor each time, so editingStopped keeps firing
        // after the columns are rebuilt.
        ColumnTemplate.setCellEditor(new DefaultCellEditor(ComboBoxTemplate));

        // Add listener to cell editor.
        ColumnTemplate.getCellEditor().addCellEditorListener(this);
    }

    /**
     * Shows the parameter set description of the selected ID cell when bShowDescription allows it;
     * otherwise it clears the area.
     */
    private void ShowDescription() {
        if (bShowDescription) {
            int nSelRow = TableTemplates.getSelectedRow();
            int nSelColumn = TableTemplates.getSelectedColumn();

            // Clears the area unless a cell is selected in column 0 or 1.
            if (!((nSelColumn == 0 || nSelColumn == 1) && nSelRow != -1)) {
                TextAreaDescription.setText("");
            } else {
                // Get value for ID
                Object CellValue = TableTemplates.getValueAt(nSelRow, nSelColumn);
                // Columns 0 and 1 always hold Integer IDs set in RefreshTemplateTable, so this
                // cast holds.
                Integer ID = (Integer) CellValue;

                // get description
                String szDescription = "";
                // The flag is true only when the matching file is loaded, so the map read here has
                // entries; an ID missing from it gives a null description.
                if (nSelColumn == 0) {
                    szDescription = (String) ParamSetAnalysis.get(ID);
                } else if (nSelColumn == 1) {
                    szDescription = (String) ParamSetAlarm.get(ID);
                }

                TextAreaDescription.setText(szDescription);
                // Scrolls a long description back to its start.
                TextAreaDescription.setCaretPosition(0);
            }
        } else {
            TextAreaDescription.setText("");
        }
    }

    /**
     * Recomputes the description flag and the Edit button state from the current selection and the
     * loaded report paths.
     */
    private void CheckButtonSelection() {
        int nSelRow = TableTemplates.getSelectedRow();
        int nSelColumn = TableTemplates.getSelectedColumn();
        String szAnalysisText = TextFieldAnalysis.getText();
        String szAlarmText = TextFieldAlarm.getText();

        // The description is shown only for column 0 with an analysis path or column 1 with an
        // alarm path; for example, column 1 selected with only an analysis file loaded gives
        // false.
        if (!((nSelColumn == 0 && !szAnalysisText.trim().equals("")) || (nSelColumn == 1 && !szAlarmText
                .trim().equals("")))) {
            bShowDescription = false;
        } else {
            bShowDescription = true;
        }

        // Edit is enabled whenever any cell is selected, in any column, since the Edit action
        // moves to the template cell itself.
        if (nSelRow != -1 && nSelColumn != -1) {
            ButtonEditTemplate.setEnabled(true);
        } else {
            ButtonEditTemplate.setEnabled(false);
        }
    }

    /**
     * Returns true as soon as one non-blank template name appears in two visible rows; rows with
     * an empty template are ignored.
     */
    private boolean CheckTemplateIDSelection() {
        boolean bDoubleAssigned = false;
        Vector PreviousTemplateIDs = new Vector();

        int nRows = TableModelTemplates.getRowCount();

        for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++) {
            // Compares names, not IDs; for example the values Temp1, empty and Temp1 return true
            // at the third row.
            String szTemplateName = (String) TableModelTemplates.getValueAt(nRowIndex, 2);
            if (szTemplateName != null && !szTemplateName.trim().equals("")) {
                if (PreviousTemplateIDs.contains(szTemplateName)) {
                    bDoubleAssigned = true;
                    break;
                }
                PreviousTemplateIDs.add(szTemplateName);
            }
        }
        return bDoubleAssigned;
    }

    /**
     * Sorts the context with the comparator set by the renderer state of the clicked column, then
     * rebuilds the table.
     */
    private void SortTableByColumn(int nColumn) {
        // Set new compare criteria
        boolean bIsAscent = false;
        int nState = HeaderRenderer.GetState(nColumn);

        // Renderer state 1 gives ascending order; any other state gives descending.
        if (nState == 1) {
            bIsAscent = true;
        }

        TSRComparator.SetCompareOrder(bIsAscent);
        // Header column 0 sets comparator criterion 1 and column 1 sets criterion 0; other columns
        // keep the previous criterion.
        switch (nColumn) {
            case 0:
                TSRComparator.SetCompareCriterion(1);
                break;
            case 1:
                TSRComparator.SetCompareCriterion(0);
                break;
            default:
                // Nothing to do
                break;
        }

        if (aContext != null) {
            // Sorting reorders the caller's array in place, since aContext is the reference passed
            // to SetContext.
            Arrays.sort(aContext, TSRComparator);
            RefreshTemplateTable();
        }
    }

    /**
     * Model indexes of editable columns: only the template column.
     */
    private static final int[] EDITCOLUMS = {2};

    /**
     * Header texts in model column order, filled by InitLanguage.
     */
    private String[] aszColumnNames = new String[COLUMNS];

    /**
     * True shows rows whose analysis set is 0; set true in Init and changed by the checkbox.
     */
    private boolean bShowZeroAnalyse;

    // sort icons
    private SortButtonHeaderRenderer HeaderRenderer;

    // Trending spectrum ref comparator
    private TrendingSpecRefComparator TSRComparator;

    // Dialog elements
    private JLabel LabelDescription;

    private JLabel LabelAnalysis;

    private JLabel LabelAlarm;

    private JLabel LabelTemplateAssignment;

    /**
     * Besides showing the path, a non-empty text here marks the analysis map as loaded for
     * CheckButtonSelection.
     */
    private JTextField TextFieldAnalysis;

    /**
     * A non-empty text here marks the alarm map as loaded.
     */
    private JTextField TextFieldAlarm;

    private JButton ButtonLoadAnalysis;

    private JButton ButtonLoadAlarm;

    /**
     * Enabled only while a table cell is selected.
     */
    private JButton ButtonEditTemplate;

    private JButton ButtonPrintTable;

    /**
     * Ticked hides zero-analysis rows, which also clears their template IDs.
     */
    private JCheckBox CheckboxIgnoreZeroAnalysis;

    private JLabel LabelTextAreaDescription;

    /**
     * Read-only area for the description of the selected ID.
     */
    private JTextArea TextAreaDescription;

    // FileChooser
    private JFileChooser ReportFileChooser;

    // Language texts
    private String szAnalysisParseError;

    /**
     * Error text shown when an alarm report fails to load.
     */
    private String szAlarmParseError;

    private String szDoubleAssignment;

    /**
     * Message used when a constructor gets a null template list.
     */
    private String szNoTemplate;

    // Flags
    private boolean bShowDescription;

    // Actioncommands
    private static final String AC_LOAD_ANALYSIS = "AC_LOAD_ANALYSIS";
    /**
     * Action commands tie buttons to branches in actionPerformed; each value must stay unique
     * within this dialog.
     */
    private static final String AC_LOAD_ALARM = "AC_LOAD_ALARM";
    private static final String AC_EDIT_TEMPLATE = "AC_EDIT_TEMPLATE";
    private static final String AC_PRINT_TABLE = "AC_PRINT_TABLE";

    // Logger
    private static Log Logger = LogFactory.getLog("omt");

    // Language
    private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";

    // Help support
    private static final String HELP_KEY = "cmms_spread_sheet_import";
}
