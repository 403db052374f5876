/*
 * Exports one measurement time signal from the server to a chosen directory as three files that
 * share one base name: raw 16-bit samples in .dat, sampling rate, sample count, range index and
 * amplification in .inf, and a rotary frequency in .frq. actionPerformed routes the button
 * commands. Choosing a data source fills SelectedPath, SelectedDataSource and SelectedOMTNode and
 * enables the meas time button. RequestMeasTimes then fills TFilter and the meas time field, and
 * DoExport reads both to fetch and write the data. The document listeners re-check the four text
 * fields after every edit, so export can only start once directory, file name, data source and
 * meas time are all set. The labels and decimal separator used in the text files come from a
 * properties file in the user's home directory, which is created with defaults when missing.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.dialogs.ListChoice;
import pritenix.webomt.admin.OSUtil;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.TimeSignalValue;
import pritenix.webomt.data.measurement.TimeSignals;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;

/**
 * The dialog registers itself as the action listener of its buttons and as the document listener
 * of its text components, so every button command and every text change ends up in the methods
 * below.
 */
public class BinaryExportDialog extends BasicDialog implements ActionListener, DocumentListener {

    /**
     * Owner frame handed on to the data source chooser and the meas time list, so those dialogs
     * open over the same frame.
     */
    private JFrame Parent;
    /**
     * Filled once by LoadInfoFileProperties in the constructor; WriteInfoFile and WriteFrqFile
     * read their labels and the decimal separator from it.
     */
    private Properties InfoFileProps;
    /**
     * Resolved against the user.home system property, so each user gets one shared settings file
     * for every export.
     */
    private static final String PROP_FILE_NAME = "BinExportProps.conf";
    /**
     * Default label texts, used when a key is missing or blank in the properties file and also
     * written into the file when it is first created.
     */
    private static final String SAMPLE_RATE = "Abtastfrq_[Hz]";
    private static final String SAMPLE_COUNT = "Sampleanz";
    private static final String MEAS_RANGE = "Messbereich";
    private static final String AMPLIFICATION = "Verstaerkung";
    private static final String COMMA_SEPERATOR = ",";
    private static final String ROTARY_FRQ = "Drehfrequenz_in_Hz";

    /**
     * Property keys that the default labels above are stored under in the properties file.
     */
    private static final String SAMPLE_RATE_KEY = "sample_rate";
    private static final String SAMPLE_COUNT_KEY = "sample_count";
    private static final String MEAS_RANGE_KEY = "meas_range";
    private static final String AMPLIFICATION_KEY = "amplification";
    private static final String COMMA_SEPERATOR_KEY = "comma_separator";
    private static final String ROTARY_FRQ_KEY = "rotary_frq";

    /**
     * Created on the first meas time choice and then reused, so each later choice overwrites its
     * start time and reference data id; DoExport passes it to the server as the time filter.
     */
    private TimeFilter TFilter;

    private JLabel FileNameLabel;
    private JLabel FilePathLabel;
    private JLabel LabelDataSource;
    private JLabel LabelMeasTime;
    private JLabel DeviceLabel;
    private JComboBox DeviceBox;
    private JTextField FileNameField;
    private JTextField MeasTimeField;
    private JTextArea FilePathArea;
    private JTextArea DatasourcePathArea;
    private JButton SelectFilePathButton;
    private JButton DataSourceButton;
    private JButton MeasTimeButton;
    private JButton ExportButton;

    private String szTitleMeasTime;
    private String szCancelButton;
    private String szInfoMsgTitle;
    private String szInfoNoMeasTimesMessage;
    private String szExportSuccess;
    private String szNoDeviceSetupData;
    private String szNoDeviceSetupData2;
    private String szInvalidMeasTask;
    private String szDeviceNotSupported;
    private String szErrMsgTitle;
    private String szExportFailed;

    private static final String TREE_PATH_SEPARATOR = " / ";

    /**
     * Job node of the last accepted data source; RequestMeasTimes and DoExport take its node id
     * and meas type.
     */
    private JobNode SelectedDataSource;
    /**
     * Tree node of that selection; DoExport falls back to it for the machine speed when the
     * fetched signal has none.
     */
    private DefaultMutableTreeNode SelectedOMTNode;
    /**
     * Kept so that reopening the chooser starts at the previous choice instead of the main tree's
     * selection.
     */
    private TreePath SelectedPath;

    /**
     * Action command strings that actionPerformed compares against; each is set on exactly one
     * button in AddComponentsToMainPanel.
     */
    private static final String AC_SELECT_FILE_PATH = "AC SELECT FILE PATH";
    private static final String AC_SELECT_DATA_SOURCE = "SELECT";
    private static final String AC_SELECT_MEAS_TIME = "SELECT MEAS TIME";
    private static final String AC_EXPORT = "EXPORT";
    
    
    /**
     * Call order matters: Init and InitLanguage dereference the buttons and labels, so those
     * components must already exist when the super constructor returns. The properties are loaded
     * before the final pack, and they are only read again at export time.
     */
    public BinaryExportDialog(JFrame ParentFrame) {
        super(ParentFrame);
        Parent = ParentFrame;
        Init();
        InitLanguage(Locale.getDefault());
        LoadInfoFileProperties();
        pack();
    }
    

    /**
     * Dispatches on the action command string; any command not handled here, such as the cancel
     * button's, goes to BasicDialog.
     */
    public void actionPerformed(ActionEvent Evt) {
        String szCommand = Evt.getActionCommand();

        if (szCommand.equals(AC_SELECT_FILE_PATH)) {

            // Sets the default locale before the chooser is created, so the chooser's own texts
            // follow the current locale.
            JFileChooser.setDefaultLocale(Locale.getDefault());
            JFileChooser FileChooserDlg = new JFileChooser();
            // Only directories can be picked, because the file name is entered separately and the
            // three extensions are added at export time.
            FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int nAction = FileChooserDlg.showOpenDialog(this);
            if (nAction == JFileChooser.APPROVE_OPTION) {
                File SelectedPath = FileChooserDlg.getSelectedFile();	//Get the selected file in the JFileChooser dlg

                if (SelectedPath != null) {
                	// Creates the chosen directory if the user typed a name that does not exist
                	// yet; the boolean result is ignored.
                	SelectedPath.mkdirs();
                    // Setting the text fires the document listener, which re-checks whether export
                    // can be enabled.
                    FilePathArea.setText(SelectedPath.getAbsolutePath());
                }
            }

            
        } else if (szCommand.equals(AC_SELECT_MEAS_TIME)) {
            RequestMeasTimes();
        } else if (szCommand.equals(AC_SELECT_DATA_SOURCE)) {
            // The chooser browses the same tree model as the main tree view, starting from its
            // root.
            DefaultMutableTreeNode SiteTreeRootNode =
                    (DefaultMutableTreeNode) OMTTreeProvider.GetOMTTree().getModel().getRoot();
            SiteNodeChooser SrcChooser = new SiteNodeChooser(Parent);
            SrcChooser.SetTree(SiteTreeRootNode);
            SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
            if (SelectedPath != null) {
                SrcChooser.SetTreePath(SelectedPath);
            } else {
                SrcChooser.SetTreePath(OMTTreeProvider.GetSelectedTreePath());
            }
            int nButtonPressed = SrcChooser.ShowDialog();
            OMTNode Selected = null;
            // When the chooser is cancelled, Selected stays null, and the block below is skipped
            // without any message.
            if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                Selected = (OMTNode) SrcChooser.GetSelectedElement();
            }
            
            if (Selected != null) {
            	boolean bShowInfoMsg = true;
            	if (Selected instanceof JobNode) {
	            	MeasType Type = ((JobNode) Selected).getMeasType();
	            	int nType = MeasDataAscertainment.GetMeasDataType(Type);
	            	// Only job nodes for which GetMeasDataType returns 4 are accepted; any other
	            	// job node or non-job node falls through to the information message below.
	            	if (nType == 4) {
	            	
		        		SelectedPath = SrcChooser.GetSelectedElementTreePath();
		        		SelectedDataSource = (JobNode) Selected;
		                SelectedOMTNode =
		                    (DefaultMutableTreeNode) SelectedPath.getLastPathComponent();
		                StringBuffer TextBuf = new StringBuffer();
		                // Walks from the leaf towards the root and inserts each name at the front,
		                // so the text reads root first. For the path Root, Site, Job: "Job", then
		                // "Site / Job", then "Root / Site / Job".
		                for (int nNode = SelectedPath.getPathCount() - 1; nNode >= 0; nNode--) {
		                    DefaultMutableTreeNode Node =
		                            (DefaultMutableTreeNode) SelectedPath.getPathComponent(nNode);
		                    OMTNode NodeInfo = (OMTNode) Node.getUserObject();
		                    // The separator is skipped only for the leaf, which is the first node
		                    // handled, so the text never ends with " / ".
		                    if (nNode < SelectedPath.getPathCount() - 1) {
		                    	TextBuf.insert(0, TREE_PATH_SEPARATOR);
		                    }
		                    TextBuf.insert(0, 
		                    	NodeInfo.getNodeName());
		                }
		                DatasourcePathArea.setText(TextBuf.toString());
		                MeasTimeButton.setEnabled(true);
	                	// Clearing the field disables export through the document listener until a
	                	// meas time is chosen for the new source.
	                	MeasTimeField.setText(""); // after each selection the field has to be reset
	                	bShowInfoMsg = false;
	            	}
            	}
            	if (bShowInfoMsg) {
	                // selection is no valid meas task for the export
	            	JOptionPane.showMessageDialog(this, 
	            			szInvalidMeasTask, 
	            			szInfoMsgTitle, 
	            			JOptionPane.INFORMATION_MESSAGE);
            	}
            }
        } else if (szCommand.equals(AC_EXPORT)) {
        	
        	DoExport();
        	
        } else {
            super.actionPerformed(Evt);
        }
    }

    /**
     * All three document events run the same check, so typing, deleting or changing attributes in
     * any listened field updates the export button.
     */
    public void insertUpdate(DocumentEvent DocEvt) {
        ExportButton.setEnabled(ShouldEnableExportButton());
    }

    public void removeUpdate(DocumentEvent DocEvt) {
        ExportButton.setEnabled(ShouldEnableExportButton());
    }

    public void changedUpdate(DocumentEvent DocEvt) {
        ExportButton.setEnabled(ShouldEnableExportButton());
    }

    /**
     * The null check keeps the current texts when no locale is given, after BasicDialog has
     * handled the change.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }


    /**
     * Lays out a four-column grid: labels in column 0, fields spanning columns 1–2, buttons in
     * column 3. The rows are file name (0), export path (1–2), data source (3–5), meas time (6),
     * hidden device (7) and the export button (8). One GridBagConstraints object is reused;
     * setConstraints stores a copy, so each block only needs to reset the fields it changes, and
     * values such as fill and anchor carry over to later blocks.
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel)
        {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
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
        FileNameLabel = new JLabel("Binary file name:");
        FileNameLabel.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(FileNameLabel,GbConstraints);
        MainPanel.add(FileNameLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        // From here on, fill stays HORIZONTAL for the filler panel, the path label and the select
        // button, until the path area sets BOTH again.
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        FileNameField = new JTextField(50);
        // Editing the file name re-checks the export button on every keystroke.
        FileNameField.getDocument().addDocumentListener(this);
        MainLayout.setConstraints(FileNameField,GbConstraints);
        MainPanel.add(FileNameField);
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Empty panel that occupies column 3 of the first row so the button column keeps its
        // place.
        JPanel Dummy1 = new JPanel();
        MainLayout.setConstraints(Dummy1,GbConstraints);
        MainPanel.add(Dummy1);

        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        FilePathLabel = new JLabel("Export path:");
        FilePathLabel.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(FilePathLabel,GbConstraints);
        MainPanel.add(FilePathLabel);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        SelectFilePathButton = new JButton("Select");
        SelectFilePathButton.setActionCommand(AC_SELECT_FILE_PATH);
        SelectFilePathButton.addActionListener(this);
        MainLayout.setConstraints(SelectFilePathButton,GbConstraints);
        MainPanel.add(SelectFilePathButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        // Spans rows 1 and 2 with weight 1, so the path area takes extra space when the resizable
        // dialog grows.
        GbConstraints.gridheight = 2;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        FilePathArea = new JTextArea("");
        FilePathArea.setLineWrap(true);
        FilePathArea.setWrapStyleWord(true);
        FilePathArea.setEditable(false);
        // A fresh JLabel's background and font make the read-only area look like a label while
        // still wrapping long paths.
        FilePathArea.setBackground(new JLabel().getBackground());
        // The area is read-only, so only setText from the directory chooser fires this listener.
        FilePathArea.getDocument().addDocumentListener(this);
        Font TextFont = new JLabel().getFont();
        Font NewTextFont = new Font(TextFont.getName(), Font.PLAIN, TextFont.getSize());
        FilePathArea.setFont(NewTextFont);
        JScrollPane Pane = new JScrollPane(FilePathArea);
        // Only the preferred height of 80 is meaningful here; the width is whatever the area
        // reports at this point.
        Pane.setPreferredSize(new Dimension(FilePathArea.getWidth(), 80));
        // addLayoutComponent with GridBagConstraints stores a copy just as setConstraints does,
        // and the following add without constraints leaves that copy in place.
        MainLayout.addLayoutComponent(Pane, GbConstraints);
        MainPanel.add(Pane);

        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        LabelDataSource = new JLabel("Datasource:");
        LabelDataSource.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(LabelDataSource,GbConstraints);
        MainPanel.add(LabelDataSource);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;

        DataSourceButton = new JButton();
        DataSourceButton.setActionCommand(AC_SELECT_DATA_SOURCE);
        DataSourceButton.addActionListener(this);
        MainLayout.setConstraints(DataSourceButton,GbConstraints);
        MainPanel.add(DataSourceButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 2;
        // Spans rows 3 to 5, so the data source row can show several lines of a deep tree path.
        GbConstraints.gridheight = 3;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        DatasourcePathArea = new JTextArea("");
        DatasourcePathArea.setLineWrap(true);
        DatasourcePathArea.setWrapStyleWord(true);
        DatasourcePathArea.setEditable(false);
        DatasourcePathArea.setBackground(new JLabel().getBackground());
        Font DataSourceTextFont = new JLabel().getFont();
        // Bold font makes the chosen data source stand out from the plain export path above it.
        Font NewDataSourceTextFont = new Font(DataSourceTextFont.getName(), Font.BOLD, DataSourceTextFont.getSize());
        DatasourcePathArea.setFont(NewDataSourceTextFont);
        DatasourcePathArea.getDocument().addDocumentListener(this);
        JScrollPane Pane2 = new JScrollPane(DatasourcePathArea);
        Pane2.setPreferredSize(new Dimension(FilePathArea.getWidth(), 80));
        MainLayout.setConstraints(Pane2,GbConstraints);
        MainPanel.add(Pane2);

        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LabelMeasTime = new JLabel("Meas time:");
        LabelMeasTime.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(LabelMeasTime,GbConstraints);
        MainPanel.add(LabelMeasTime);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;

        MeasTimeField = new JTextField(50);
        // Not editable and disabled, so the meas time can only be filled by RequestMeasTimes and
        // cleared by a new data source choice.
        MeasTimeField.setEditable(false);
        MeasTimeField.setEnabled(false);
        MeasTimeField.getDocument().addDocumentListener(this);
        MainLayout.setConstraints(MeasTimeField,GbConstraints);
        MainPanel.add(MeasTimeField);
         
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;

        MeasTimeButton = new JButton();
        MeasTimeButton.setEnabled(false);
        MeasTimeButton.setActionCommand(AC_SELECT_MEAS_TIME);
        MeasTimeButton.addActionListener(this);
        MainLayout.setConstraints(MeasTimeButton,GbConstraints);
        MainPanel.add(MeasTimeButton);

        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        DeviceLabel = new JLabel("Device:");
        // The device label and combo box are created hidden, and nothing in this class makes them
        // visible again.
        DeviceLabel.setVisible(false);
        DeviceLabel.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(DeviceLabel,GbConstraints);
        MainPanel.add(DeviceLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        DeviceBox = new JComboBox();
        DeviceBox.setVisible(false);
        MainLayout.setConstraints(DeviceBox,GbConstraints);
        MainPanel.add(DeviceBox);
        
        GbConstraints.gridx = 3;
        // Row 8 puts the export button below the hidden device row, in the button column.
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;

        ExportButton = new JButton();
        ExportButton.setActionCommand(AC_EXPORT);
        ExportButton.addActionListener(this);
        MainLayout.setConstraints(ExportButton,GbConstraints);
        MainPanel.add(ExportButton);
    }


    /**
     * Positions the dialog 50 pixels right and down from its parent. It hides the confirm button,
     * so the export button is the only way to start an export.
     */
    private void Init()
        {
        setLocation(getParent().getX()+50, getParent().getY()+50);

        SetHeaderVisible(false);
        setResizable(true);	// enable maximize
        SetHelpButtonVisible(true);
        SetConfirmButtonVisible(false);
        // Export starts disabled; only the document listeners enable it once all four fields have
        // text.
        ExportButton.setEnabled(false);

        pack();

        // hook help listeners
        JButton HelpButton = GetHelpButtonInstance();
        // The help button is bound to the "intro" help topic.
        HelpSupport.AddHelp(this, HelpButton, "intro");
   }


   /**
    * Loads every visible text and every message string from the bundle for the given locale; the
    * label texts from AddComponentsToMainPanel are replaced here. When the bundle is missing, a
    * warning is logged and a null bundle is passed to LanguageLoader.GetText together with each
    * default text.
    */
   private void InitLanguage(Locale LangLocale) {

        setLocale(LangLocale);

        // Load locale specific data for all components of the Dialog
        ResourceBundle TextBundle = null; 
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }
        setTitle(LanguageLoader.GetText(TextBundle, "dialog.title","Binary export"));
        FileNameLabel.setText(LanguageLoader.GetText(TextBundle, "label.file_name","File name:"));
        FilePathLabel.setText(LanguageLoader.GetText(TextBundle, "label.filepath","File path:"));
        LabelMeasTime.setText(LanguageLoader.GetText(TextBundle, "label.meastime","Meas time:"));
        DeviceLabel.setText(LanguageLoader.GetText(TextBundle, "label.device","Device"));
        LabelDataSource.setText(LanguageLoader.GetText(TextBundle, "label.datasource","Datasource:"));
        
        SelectFilePathButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select_filepath","Select"));
        DataSourceButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select_source","Select:"));
        MeasTimeButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select_meastime","Select:"));
        ExportButton.setText(LanguageLoader.GetText(TextBundle, "label.button.export","Export:"));

        SetCancelButtonText(LanguageLoader.GetText(TextBundle, "label.button.close","Close:"));

        // Message texts are cached in fields so that later message boxes use the language last
        // loaded.
        szErrMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.error","Error:");
        szExportFailed = LanguageLoader.GetText(TextBundle, "message.error.export_failed","Binary export failed!:");
        
        szInfoMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.info","Information");
        szInfoNoMeasTimesMessage = LanguageLoader.GetText(TextBundle, "message.info.no_meas_times","No meas times available.");
        szInvalidMeasTask = LanguageLoader.GetText(TextBundle, "message.info.invalid_task","Invalid meas task for binary export.");
        szExportSuccess = LanguageLoader.GetText(TextBundle, "message.info.export_success","The binary export was successfull.");
        szNoDeviceSetupData = LanguageLoader.GetText(TextBundle, "message.info.no_device_setup_data","No device setup data for selected device and meas task.");
        szNoDeviceSetupData2 = LanguageLoader.GetText(TextBundle, "message.info.no_device_setup_data2","Should the binary export pursued without calculating sampling rate?");
        szDeviceNotSupported = LanguageLoader.GetText(TextBundle, "message.info.no_samplingrate_cal","The sampling rate calculation is not supported for the selected device.");
        szTitleMeasTime = LanguageLoader.GetText(TextBundle, "title.meas_times","Meas times");
        szCancelButton = LanguageLoader.GetText(TextBundle, "label.button.cancel","Cancel");
    }
 
   
    /**
     * Returns true only when directory, file name, data source and meas time all have text after
     * trimming; a file name of only spaces, for example, keeps export disabled.
     */
    private boolean ShouldEnableExportButton() {
        
    	boolean bEnable = false;

        String szBinaryFile = FileNameField.getText().trim();
        String szMeasTime = MeasTimeField.getText().trim();
        String szFilePath = FilePathArea.getText().trim();
        String szDataSource = DatasourcePathArea.getText().trim();
        if ( !szDataSource.equals("") && 
        	 !szBinaryFile.equals("") && 
        	 !szMeasTime.equals("") && 
        	 !szFilePath.equals("")) {
            	bEnable = true;
        }

        return bEnable;
    }

  
    /**
     * Does nothing until a data source is chosen. Any server exception is passed to the exception
     * handler with this dialog as parent, and the meas time field stays unchanged.
     */
    private void RequestMeasTimes() {
        
        if (SelectedDataSource != null) {
	        try
	            {
	            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
	            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
	
	            int nMeasPoint = SelectedDataSource.getNodeId();
                MeasType DataType = SelectedDataSource.getMeasType();
	
	            // Asks the server for the available meas times of the selected node and meas type,
	            // passing two zeros as the last two arguments.
	            MeasTimeInfo MeasTimes = ReportCom.GetMeasTime(nMeasPoint, DataType, 0 ,0);
	        	if (MeasTimes != null) {
		        	int[] anSelectedTimeAndDataId;
	        		if ((anSelectedTimeAndDataId = ChooseMeasTime(MeasTimes)) != null) {
	    	
                        if (TFilter == null) {
                            TFilter = new TimeFilter();
                        }
                        // The filter takes the chosen start time and its data id; DoExport later
                        // sends this same filter to fetch the signal.
                        TFilter.setTimePeriodType(7);
                        TFilter.setRefDataId(anSelectedTimeAndDataId[1]);
                        TFilter.setStartTime(anSelectedTimeAndDataId[0]);
	        			// Times are treated as seconds and converted to milliseconds for
	        			// formatting. The cast to long comes before the multiplication because,
	        			// for example, 1,600,000,000 × 1000 would overflow an int.
	        			MeasTimeField.setText(DateTimeFormator.GetDateAndTime((long) anSelectedTimeAndDataId[0] * 1000));
	        		}
	            } else {
	        		JOptionPane.showMessageDialog(this, 
	        			szInfoNoMeasTimesMessage, 
	        			szInfoMsgTitle, 
	        			JOptionPane.INFORMATION_MESSAGE);
	        	}
	            }
	        catch (Exception Exc)
	            {
	            SrvComExceptionHandler.HandleSrvComException(this, Exc);
	            }
        }
    }


    /**
     * Shows the meas times as a list and returns {start time, data id} for the chosen entry, or
     * null when nothing is chosen. The list index maps back into the arrays because the list is
     * built in the same order as getStartMeasTimes.
     */
    private int[] ChooseMeasTime(MeasTimeInfo MeasTimes)
        {
        int[] anReturnValue = null;
        Vector<String> TimesVector = new Vector<String>();

        // get all selectable times
        if (MeasTimes.getStartMeasTimes() != null) {
                int[] anTimes = MeasTimes.getStartMeasTimes();
                int[] anOSStates	= MeasTimes.getOperatingStates();

                for (int nTimesCount = 0; nTimesCount < anTimes.length; nTimesCount++) {
            
                	String szTimeText = DateTimeFormator.GetDateAndTime((long) anTimes[nTimesCount] * 1000);
                	szTimeText = GetOSInfo(anOSStates, nTimesCount, szTimeText);
                    TimesVector.add(szTimeText);
                }
        }

        ListChoice TimesList = new ListChoice(Parent,TimesVector, szTitleMeasTime, szCancelButton);
        TimesList.setBounds(200,200,300,200);
        // getValue and getSelectedIndex are read right after setVisible returns; a null value
        // means no selection.
        TimesList.setVisible(true);

        String szSelectedTime = TimesList.getValue();
        int nSelectedTime = TimesList.getSelectedIndex();

        if (szSelectedTime != null) {
                anReturnValue = new int[2];
    		int[] nTimes = MeasTimes.getStartMeasTimes();
                int[] nDataIds = MeasTimes.getDataIdForMeasTime();
                // The data id array is indexed with the same position as the times array, so both
                // arrays must be in the same order.
                anReturnValue[0] = nTimes[nSelectedTime];
        		anReturnValue[1] = nDataIds[nSelectedTime];
        }

        return anReturnValue;
    }

    
    /**
     * Appends an operating state tag to the time text. State 1 gives " (OS 1)", 2 gives " (OS 2)"
     * and 4 gives " (OS 3)". Any other value, a null array or an index past its end leaves the
     * text unchanged.
     */
    private String GetOSInfo(int[] anOSStates, int nIndex, String szTimeText) {
        
        if ((anOSStates != null) && (anOSStates.length > nIndex)) {
            switch (anOSStates[nIndex]) {
                case 1:
                    szTimeText += " (OS 1)";
                    break;
                case 2:
                    szTimeText += " (OS 2)";
                    break;
                case 4:
                    szTimeText += " (OS 3)";
                    break;
            }
        }
        return szTimeText;
    }
    
    
    /**
     * Runs in two phases. First it fetches the values for the one selected point using TFilter,
     * with unit conversion turned off. If that fails, the handler is called and bSuccess is
     * cleared, which makes the second phase throw and show the failure message. The second phase
     * derives the sampling rate and speed, then writes .dat, .inf and .frq in that order.
     */
    private void DoExport() { 
        
    	MeasPointInfo[] MPoints = null;
    	boolean bSuccess = true;
    	boolean bBreak = false;
    	
        
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

            MPoints = new MeasPointInfo[1];
    		MeasPointInfo Info = new MeasPointInfo();
    		Info.setNodeId(SelectedDataSource.getNodeId());
    		Info.setMeasType(SelectedDataSource.getMeasType());
    		MPoints[0] = Info;
    		
    		MasterFilter MFilter = new MasterFilter();
    		MFilter.setTFilter(TFilter);

    		MeasValueInfo MeasValueProps = new MeasValueInfo();
    		MeasValueProps.setFilter(MFilter);
    		MeasValueProps.setMPoints(MPoints);
    		MeasValueProps.setNoUnitConvertion(true);
            MPoints = ReportCom.GetMeasValues(MeasValueProps);

        }
        catch (Exception Exc) {
          // This handler call has no parent component, unlike the one in RequestMeasTimes.
          SrvComExceptionHandler.HandleSrvComException(Exc);
          bSuccess = false;
        }
        
    	try {
    		
    		if (bBreak) {
    			throw new InterruptedException();
    		}

    		if (!bSuccess) {
    			throw new IllegalStateException("Error while exporting data!");
    		}

            int nSamplingRate = 0;
            double dSpeed = 0.0;
            float[] afTimeSignal = null;

            
            boolean bMachineRPMValid = false;
            double dMachineRPM = 0.0;
            
            
            if ((MPoints != null) && (MPoints[0] != null)) {
            
            	Value TimeSignal = MPoints[0].getData();
            	if (TimeSignal instanceof TimeSignals) {
            
                    TimeSignals Signals = (TimeSignals) TimeSignal;
                    
                    
                    
                    TimeSignalValue[] Values = Signals.getTimeSignals();
                    // Only the first time signal of the first point is exported; any further
                    // signals are ignored.
                    if ((Values != null) && (Values[0] != null)) {
                        // A reference value of zero or less is replaced by the machine speed of
                        // the tree node found by the point's node id, and that speed then becomes
                        // dSpeed.
                        if (Values[0].getRefValue() <= 0.0d) {
                            if (!bMachineRPMValid) {
                                dMachineRPM = OMTTreeProvider.CheckForMachineSpeed(
                                        OMTTreeProvider.SearchTreeNode(MPoints[0].getNodeId()));
                                bMachineRPMValid = true;
                            }
                            Values[0].setRefValue(dMachineRPM);
                        }
                    
                        afTimeSignal = Values[0].getTimeSignal();
                        dSpeed = Values[0].getRefValue();
                        
                        float fDeltaX = Values[0].getDeltaX();
                        // The signal length times deltaX, rounded, gives a span that is divided by
                        // 1000. Samples per that span give the rate: 4096 samples with deltaX 0.5
                        // give 2048, so 2.048 and 2000. If the span rounds to 0, the rate stays 0.
                        int nMaxTimeOffset = Math.round(afTimeSignal.length * fDeltaX);
                        if (nMaxTimeOffset > 0) {
                            float fSeconds = (float) nMaxTimeOffset / 1000;
                        
                            if (fSeconds > 0) {
                                float fSamplingRate = (float) afTimeSignal.length / fSeconds;
                                nSamplingRate = Math.round(fSamplingRate);
                            }
                        }
                    }
                }
            } 
            	
            // Second fallback: when the speed is still not positive, it is read from the tree node
            // chosen in the dialog.
            if ((dSpeed <= 0.0) && (SelectedOMTNode != null)) {
            	dSpeed = OMTTreeProvider.CheckForMachineSpeed(SelectedOMTNode);
            }
            	
            // When no signal arrived, no file is written and no message is shown.
            if (afTimeSignal != null) {

                float fMaximum = GetMaxValue(afTimeSignal);

                int nMeasValueCount = afTimeSignal.length;
                // Scales the largest absolute sample to 32767. With a maximum of 2500, the factor
                // is about 13.107, so a sample of -2500 becomes -32767.
                float fFactor = Short.MAX_VALUE / fMaximum;
                byte[] abyTimeSignal = ConvertTimeSignal(afTimeSignal, fFactor);
                WriteBinaryFile(abyTimeSignal);

                // The maximum divided by 1000 selects the smallest of the limits 1.25, 2.5 and 5
                // that it fits, with 10 beyond that. Amplification is that limit divided by the
                // value. A maximum of 2000 gives 2.0, index 2 and amplification 1.25.
                float fNewMax = fMaximum / 1000;
                float fAmplification = 0;
                int nMeasRangeIndex = 0;
                if (fNewMax <= 1.25) {
                    nMeasRangeIndex = 3;
                    fAmplification = 1.25f / fNewMax;
                } else if (fNewMax <= 2.5) {
                    nMeasRangeIndex = 2;
                    fAmplification = 2.5f / fNewMax;
                } else if (fNewMax <= 5.0f) {
                    nMeasRangeIndex = 0;
                    fAmplification = 5.0f / fNewMax;
                } else {
                    nMeasRangeIndex = 1;
                    fAmplification = 10.0f / fNewMax;
                }

                WriteInfoFile(nMeasValueCount, fMaximum, dSpeed, nSamplingRate, 
                        fAmplification, nMeasRangeIndex);

                // The speed divided by 60 is written as the frequency; a speed of 1500 gives 25.0.
                float fFrequency = new Float(dSpeed / 60);
                WriteFrqFile(fFrequency);


                // Success is reported only after all three files are written. If a later file
                // fails, the earlier ones stay on disk and the failure message is shown instead.
                JOptionPane.showMessageDialog(this, 
                        szExportSuccess, 
                        szInfoMsgTitle, 
                        JOptionPane.INFORMATION_MESSAGE);

        	}
    	} 
    	catch (InterruptedException IExc) {
    		// nothing to do!
    	}
        catch (Exception Exc) {
         	// Any exception from the checks, the conversion or the file writes ends up here as the
         	// same generic failure message.
         	JOptionPane.showMessageDialog(this, 
	    			szExportFailed, 
	    			szErrMsgTitle, 
	    			JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Returns the largest absolute value, for example 3 for {-3, 2}; a null or empty array gives
     * negative infinity.
     */
    private float GetMaxValue(float[] afTimeSignal) {

        float fMax = Float.NEGATIVE_INFINITY;
        if (afTimeSignal != null) {

            for (int nData = 0; nData < afTimeSignal.length; nData++) {
            
                if (Math.abs(afTimeSignal[nData]) > fMax) {
                    fMax = Math.abs(afTimeSignal[nData]);
                }
            }
        }

        return fMax;
    }


    /**
     * Writes each sample as a rounded, two-byte, little-endian short. With factor 13.107, a sample
     * of 1000 becomes 13107, written low byte first. A null or empty array returns null.
     */
    private byte[] ConvertTimeSignal(float[] afTimeSignal, float fFactor) {
        
    	byte[] abyData = null;
        if ((afTimeSignal != null) && (afTimeSignal.length > 0)) {
            int nBlobSize = afTimeSignal.length * 2;
            abyData = new byte[nBlobSize];
            ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
            DataBuffer.order(ByteOrder.LITTLE_ENDIAN);

            for (int nData = 0; nData < afTimeSignal.length; nData++) {
                short sValue = (short) Math.round(fFactor * afTimeSignal[nData]);
                DataBuffer.putShort(sValue);
            }
        }

        return abyData;
    }


    /**
     * Builds the path as directory, separator and file name, and appends ".dat" unless the name
     * already ends with it. A name of "run1" gives "run1.dat"; a name of "run1.dat" is kept, and
     * the other two files then become "run1.dat.inf" and "run1.dat.frq".
     */
    private void WriteBinaryFile(byte[] abyTimeSignal) throws Exception {

        String szFileName = FilePathArea.getText() + File.separator 
        	+ FileNameField.getText();
        if (!szFileName.endsWith(".dat")) {
            szFileName += ".dat";
        }
        
        File ExportFile = new File(szFileName);
        FileOutputStream OutStream = null;
        // An existing file is deleted and created anew, so an earlier export with the same name is
        // replaced.
        if (ExportFile.exists()) {
            ExportFile.delete();
            ExportFile.createNewFile();
        } else {
            ExportFile.createNewFile();
        }

        OutStream = new FileOutputStream(ExportFile);
        OutStream.write(abyTimeSignal);
        OutStream.close();
    }


    /**
     * Writes four label and value pairs, each label ending in a colon on its own line with its
     * value on the next line. The last value has no line break after it. Text bytes use the
     * platform default charset.
     */
    private void WriteInfoFile(int nMeasValueCount, float fMaximum,
            double dSpeed, int nSamplingRate, float fAmplification, int nMeasRange) throws Exception {

        String szFileName = FilePathArea.getText() + File.separator 
        + FileNameField.getText();
        if (!szFileName.endsWith(".inf")) {
            szFileName += ".inf";
        }
        
        File ExportFile = new File(szFileName);
        FileOutputStream OutStream = null;
        if (ExportFile.exists()) {
            ExportFile.delete();
            ExportFile.createNewFile();
        } else {
            ExportFile.createNewFile();
        }

        // Each label comes from the properties file; a missing key or a value of only blanks falls
        // back to the built-in default text.
        String szSampleRate = InfoFileProps.getProperty(SAMPLE_RATE_KEY, SAMPLE_RATE);
        if (szSampleRate.trim().equals("")) {
            szSampleRate = SAMPLE_RATE;
        }
        String szSampleCount = InfoFileProps.getProperty(SAMPLE_COUNT_KEY, SAMPLE_COUNT);
        if (szSampleCount.trim().equals("")) {
            szSampleCount = SAMPLE_COUNT;
        }
        String szMeasRange = InfoFileProps.getProperty(MEAS_RANGE_KEY, MEAS_RANGE);
        if (szMeasRange.trim().equals("")) {
            szMeasRange = MEAS_RANGE;
        }
        String szAmplification = InfoFileProps.getProperty(AMPLIFICATION_KEY, AMPLIFICATION);
        if (szAmplification.trim().equals("")) {
            szAmplification = AMPLIFICATION;
        }
        String szCommaSep = InfoFileProps.getProperty(COMMA_SEPERATOR_KEY, COMMA_SEPERATOR);
        if (szCommaSep.trim().equals("")) {
            szCommaSep = COMMA_SEPERATOR;
        }
        String szAmpli = Float.toString(fAmplification);
        	
    	// Only the first character of the separator setting counts. If it is not a dot, it
    	// replaces the dot in the amplification text, so 1.25 with "," becomes "1,25".
    	if (szCommaSep.charAt(0) != '.') {
    		szAmpli = szAmpli.replace('.', szCommaSep.charAt(0));
    	}
    	
    	String szFileContent = szSampleRate + ":" + OSUtil.NEW_LINE + nSamplingRate + OSUtil.NEW_LINE;
        szFileContent += szSampleCount + ":" + OSUtil.NEW_LINE + nMeasValueCount + OSUtil.NEW_LINE;
        szFileContent += szMeasRange + ":" + OSUtil.NEW_LINE + nMeasRange + OSUtil.NEW_LINE;
        szFileContent += szAmplification + ":" + OSUtil.NEW_LINE + szAmpli;
        
        OutStream = new FileOutputStream(ExportFile);
        OutStream.write(szFileContent.getBytes());
        OutStream.close();
    }

    /**
     * Writes a single label line and the frequency line, both ending in a line break, to the .frq
     * file, with the same naming, replacing and separator rules as the .inf file; 25.0 with ","
     * becomes "25,0".
     */
    private void WriteFrqFile(float fFrequency) throws Exception {
    
        String szFileName = FilePathArea.getText() + File.separator 
       	+ FileNameField.getText();
        if (!szFileName.endsWith(".frq")) {
            szFileName += ".frq";
        }
        File ExportFile = new File(szFileName);
        FileOutputStream OutStream = null;
        if (ExportFile.exists()) {
            ExportFile.delete();
            ExportFile.createNewFile();
        } else {
            ExportFile.createNewFile();
        }

        String szRotaryFrq = InfoFileProps.getProperty(ROTARY_FRQ_KEY, ROTARY_FRQ);
        if (szRotaryFrq.trim().equals("")) {
            szRotaryFrq = ROTARY_FRQ;
        }
        String szCommaSep = InfoFileProps.getProperty(COMMA_SEPERATOR_KEY, COMMA_SEPERATOR);
        if (szCommaSep.trim().equals("")) {
            szCommaSep = COMMA_SEPERATOR;
        }
        String szFrequency = Float.toString(fFrequency);
        	
    	if (szCommaSep.charAt(0) != '.') {
            szFrequency = szFrequency.replace('.', szCommaSep.charAt(0));
    	}
    	
        String szFileContent = szRotaryFrq + ":" + OSUtil.NEW_LINE + szFrequency + OSUtil.NEW_LINE;
        
        OutStream = new FileOutputStream(ExportFile);
        OutStream.write(szFileContent.getBytes());
        OutStream.close();
    }

    
    /**
     * Runs once per dialog, so edits to the file take effect the next time the dialog is opened.
     * If the file is missing, it is written with every key set to its default text. If writing
     * fails, the error is logged, the load then fails as well and is logged, and InfoFileProps
     * stays empty, so each getProperty returns its default.
     */
    private void LoadInfoFileProperties() {
        
        InfoFileProps = new Properties();
        InputStream In = null;

        try {
            String szFileName = System.getProperty("user.home") + File.separator 
                + PROP_FILE_NAME;
            File TempFile = new File(szFileName);
            if (!TempFile.exists()) {
                // The keys are written as key=value lines, which Properties.load reads back
                // directly.
                String szFileContent = SAMPLE_RATE_KEY + "=" + SAMPLE_RATE + OSUtil.NEW_LINE 
                            + SAMPLE_COUNT_KEY + "=" + SAMPLE_COUNT + OSUtil.NEW_LINE
                            + MEAS_RANGE_KEY + "=" + MEAS_RANGE + OSUtil.NEW_LINE
                            + AMPLIFICATION_KEY + "=" + AMPLIFICATION + OSUtil.NEW_LINE
                            + ROTARY_FRQ_KEY + "=" + ROTARY_FRQ + OSUtil.NEW_LINE
                            + COMMA_SEPERATOR_KEY + "=" + COMMA_SEPERATOR;
                
                try {
                    FileOutputStream OutStream = new FileOutputStream(TempFile);
                    OutStream.write(szFileContent.getBytes());
                    OutStream.close();
                } catch (Exception Exc) {
                    if ((Logger != null) && Logger.isErrorEnabled())
                        Logger.error(getClass().getName(), Exc);
                }
            }
            In = new FileInputStream(TempFile);
            InfoFileProps.load(In);
            In.close();
            
        } catch (Exception Exc) {
            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error(getClass().getName(), Exc);
        }
    }


    /** The Logger of this class. */
    private static Log
        Logger = LogFactory.getLog("omt");

    // language path
    private static final String
        LANG_RESOURCE = "language/webomt/fileexport/BinaryExportDialogBundle";

}
