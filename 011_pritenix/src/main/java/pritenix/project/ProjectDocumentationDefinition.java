/*
 * Shows an editable form for one project's documentation settings and converts between its widgets
 * and a ProjectDefinition object. The constructor builds the whole grid once. After that,
 * setProjectDefinition pushes a definition's values into the widgets, and getProjectDefinition
 * reads them back into a fresh definition, using the same pairing of widget and property in both
 * directions. The user can fill two read-only path fields only through directory choosers, which
 * the panel opens itself as the action listener of the two "..." buttons. The panel holds no copy
 * of the definition between calls; its only state is the widgets plus the last chosen directory.
 */
package pritenix.project;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * A JPanel that is also its own ActionListener: the chooser buttons and one done checkbox report
 * to actionPerformed, which tells them apart by action command, not by event source.
 */
public class ProjectDocumentationDefinition extends JPanel implements ActionListener
{

    /**
     * Action commands that link each "..." button to its branch in actionPerformed; a command
     * equal to neither string runs neither branch.
     */
    public final static String AC_FILEPROJECTPATH = "PROJECT-PATH";
    public final static String AC_FILEHTTP        = "HTTP";

    /**
     * Row captions for column 0 and column captions for row 0; CreateLayout creates them and
     * nothing reads them afterwards.
     */
    private JLabel LabelProjectPath;
    private JLabel LabelTodoList;
    private JLabel LabelOnlineDevice;
    private JLabel LabelStationPath;
    private JLabel LabelHttp;
    private JLabel LabelImplementing;
    private JLabel LabelOnlineSettings;
    private JLabel LabelStatusPage;
    private JLabel LabelChooser;
    private JLabel LabelEdit;
    private JLabel LabelStateOk;
    /**
     * Value inputs in column 1; CreateLayout makes the project-path and HTTP fields read-only,
     * while the online-device field stays editable.
     */
    private JTextField TextfieldProjectPath;
    private JTextField TextfieldOnlineDevice;
    private JTextField TextfieldHttp;
    /**
     * Checkboxes inside the four grouped sub-panels of column 1; the fields whose names end in 1
     * sit in the status-page group and are stored apart from the same-named fields without the
     * suffix.
     */
    private JCheckBox CheckboxInsert;
    private JCheckBox CheckboxDelivery;
    private JCheckBox CheckboxPayOff;
    private JCheckBox CheckboxPowerRequirement;
    private JCheckBox CheckboxVisual;
    private JCheckBox CheckboxProjectPathSave;
    private JCheckBox CheckboxPrintMap;
    private JCheckBox CheckboxPrintDevice;
    private JCheckBox CheckboxProjectPathSave1;
    private JCheckBox CheckboxPrintMap1;
    private JCheckBox CheckboxPrintDevice1;
    private JCheckBox CheckboxFolderState;
    private JCheckBox CheckboxOnlineSettings1;
    /**
     * Narrow inputs in column 3 under the "Bearbeiter" caption, one for each row that has a
     * caption in column 0 (rows 1 to 5, 7, 9 and 11).
     */
    private JTextField TextfieldEditProjectPath;
    private JTextField TextfieldEditTodoList;
    private JTextField TextfieldEditOnlineDevice;
    private JTextField TextfieldEditStationPath;
    private JTextField TextfieldEditHttp;
    private JTextField TextfieldEditImplementing;
    private JTextField TextfieldEditOnlineSettings;
    private JTextField TextfieldEditStatusPage;
    /**
     * Checkboxes in column 4 under the "erledigt" caption, on the same rows as the column-3
     * inputs, so each captioned row reads as caption, value, column-3 entry and done flag.
     */
    private JCheckBox CheckboxProjectPath;
    private JCheckBox CheckboxTodoList;
    private JCheckBox CheckboxOnlineDevice;
    private JCheckBox CheckboxStationPath;
    private JCheckBox CheckboxHttp;
    private JCheckBox CheckboxImplementing;
    private JCheckBox CheckboxOnlineSettings;
    private JCheckBox CheckboxStatusPage;
    /**
     * Offers a fixed list of station directories; getProjectDefinition casts its selection to
     * String, which holds because only String items are put into it.
     */
    private JComboBox ComboboxStationPath;
    /**
     * ButtonFileChooser fills the project path in row 1; ButtonFileChooser1 fills the HTTP field
     * in row 5.
     */
    private JButton ButtonFileChooser;
    private JButton ButtonFileChooser1;
    /**
     * Last directory approved in either chooser; both branches of actionPerformed overwrite it, so
     * it does not record which field it went to, and no other method in this class reads it.
     */
    private File szFilePath;
    /**
     * Refers only to the last separator built, because CreateLayout reassigns it for each of the
     * three separators after adding the previous one to the panel.
     */
    private JSeparator seperator;

    public ProjectDocumentationDefinition()
    {
        // Every widget field is created here before any other method can run, so
        // getProjectDefinition, setProjectDefinition and actionPerformed can rely on them being
        // non-null.
        CreateLayout();
    }

    /**
     * Handles both chooser buttons; events from CheckboxStatusPage, whose action command is never
     * set to either constant, fall through both branches and change nothing.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        if (Evt.getActionCommand().equals(AC_FILEPROJECTPATH))
        {
            // Starts browsing in the process's current working directory, and each click makes a
            // new chooser, so it does not reopen at the previously chosen folder.
            JFileChooser fileChooser = new JFileChooser(".");

            // Limits selection to directories, so the user picks a folder rather than a file.
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            // Blocks until the dialog closes; with a null parent the dialog is not tied to this
            // panel's window.
            int status = fileChooser.showOpenDialog(null);

            // Cancelling or closing the dialog returns another status, which leaves szFilePath and
            // the text field as they were.
            if (status == JFileChooser.APPROVE_OPTION)
            {
                szFilePath = fileChooser.getSelectedFile();
                // Shows the path as File.getPath returns it; apart from setProjectDefinition, this
                // is the only way the read-only field gets a value.
                TextfieldProjectPath.setText(szFilePath.getPath());
            }
        }
        else if (Evt.getActionCommand().equals(AC_FILEHTTP))
        {
            // Same flow as the project-path branch, but the result goes to the HTTP field in row
            // 5.
            JFileChooser fileChooser = new JFileChooser(".");

            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int status = fileChooser.showOpenDialog(null);

            if (status == JFileChooser.APPROVE_OPTION)
            {
                szFilePath = fileChooser.getSelectedFile();
                TextfieldHttp.setText(szFilePath.getPath());
            }
        }
    }

    /**
     * Builds a new ProjectDefinition on each call from the current widget state without
     * validation, so empty text fields come back as empty strings and unchecked boxes as false.
     * Each setter here has a matching read in setProjectDefinition, so adding a setting means
     * touching both methods and CreateLayout.
     */
    public ProjectDefinition getProjectDefinition()
    {
        ProjectDefinition projectDefinition = new ProjectDefinition();
        projectDefinition.setSzProjectPath(TextfieldProjectPath.getText());
        projectDefinition.setBInsert(CheckboxInsert.isSelected());
        projectDefinition.setBDelivery(CheckboxDelivery.isSelected());
        projectDefinition.setBPayOff(CheckboxPayOff.isSelected());
        projectDefinition.setSzOnlineDevice(TextfieldOnlineDevice.getText());
        // The cast holds because the combo box model contains only the three Strings given in
        // CreateLayout.
        projectDefinition.setSzStationPath((String) ComboboxStationPath.getSelectedItem());
        projectDefinition.setSzHttp(TextfieldHttp.getText());
        // The two Inbetriebnahme checkboxes from row 7.
        projectDefinition.setBPowerRequirement(CheckboxPowerRequirement.isSelected());
        projectDefinition.setBVisual(CheckboxVisual.isSelected());
        // The online-settings and status-page groups go to separate properties even where their
        // captions match, for example ProjectPathSave versus ProjectPathSave1.
        projectDefinition.setBProjectPathSave(CheckboxProjectPathSave.isSelected());
        projectDefinition.setBPrintMap(CheckboxPrintMap.isSelected());
        projectDefinition.setBPrintDevice(CheckboxPrintDevice.isSelected());
        projectDefinition.setBProjectPathSave1(CheckboxProjectPathSave1.isSelected());
        projectDefinition.setBPrintMap1(CheckboxPrintMap1.isSelected());
        projectDefinition.setBPrintDevice1(CheckboxPrintDevice1.isSelected());
        projectDefinition.setBFolderState(CheckboxFolderState.isSelected());
        projectDefinition.setBOnlineSettings1(CheckboxOnlineSettings1.isSelected());
        // Contents of the narrow column-3 inputs, one per captioned row, copied exactly as typed.
        projectDefinition.setSzEditProjectPath(TextfieldEditProjectPath.getText());
        projectDefinition.setSzEditTodoList(TextfieldEditTodoList.getText());
        projectDefinition.setSzEditOnlineDevice(TextfieldEditOnlineDevice.getText());
        projectDefinition.setSzEditStationPath(TextfieldEditStationPath.getText());
        projectDefinition.setSzEditHttp(TextfieldEditHttp.getText());
        projectDefinition.setSzEditImplementing(TextfieldEditImplementing.getText());
        projectDefinition.setSzEditOnlineSettings(TextfieldEditOnlineSettings.getText());
        projectDefinition.setSzEditStatusPage(TextfieldEditStatusPage.getText());
        // Done flags from column 4, one per captioned row.
        projectDefinition.setBProjectPath(CheckboxProjectPath.isSelected());
        projectDefinition.setBTodoList(CheckboxTodoList.isSelected());
        projectDefinition.setBOnlineDevice(CheckboxOnlineDevice.isSelected());
        projectDefinition.setBStationPath(CheckboxStationPath.isSelected());
        projectDefinition.setBHttp(CheckboxHttp.isSelected());
        projectDefinition.setBImplementing(CheckboxImplementing.isSelected());
        projectDefinition.setBOnlineSettings(CheckboxOnlineSettings.isSelected());
        projectDefinition.setBStatusPage(CheckboxStatusPage.isSelected());

        return projectDefinition;
    }

    /**
     * Copies every property of the given definition into its widget, the reverse of
     * getProjectDefinition; the argument must not be null, because its getters are called on it
     * directly. Reading back right after this returns the same values, except where a widget
     * cannot hold the stored value, such as a null text or a station path outside the list.
     */
    public void setProjectDefinition(ProjectDefinition projectDefinition)
    {
        // JTextField.setText treats null as clearing the field, so a definition without a path
        // shows an empty field, and getProjectDefinition then reads back an empty string.
        TextfieldProjectPath.setText(projectDefinition.getSzProjectPath());
        CheckboxInsert.setSelected(projectDefinition.isBInsert());
        CheckboxDelivery.setSelected(projectDefinition.isBDelivery());
        CheckboxPayOff.setSelected(projectDefinition.isBPayOff());
        TextfieldOnlineDevice.setText(projectDefinition.getSzOnlineDevice());
        // The combo box is not editable, so a station path that is not one of its three items
        // leaves the current selection unchanged instead of showing the stored value.
        ComboboxStationPath.setSelectedItem(projectDefinition.getSzStationPath());
        TextfieldHttp.setText(projectDefinition.getSzHttp());
        CheckboxPowerRequirement.setSelected(projectDefinition.isBPowerRequirement());
        CheckboxVisual.setSelected(projectDefinition.isBVisual());
        CheckboxProjectPathSave.setSelected(projectDefinition.isBProjectPathSave());
        CheckboxPrintMap.setSelected(projectDefinition.isBPrintMap());
        CheckboxPrintDevice.setSelected(projectDefinition.isBPrintDevice());
        CheckboxProjectPathSave1.setSelected(projectDefinition.isBProjectPathSave1());
        CheckboxPrintMap1.setSelected(projectDefinition.isBPrintMap1());
        CheckboxPrintDevice1.setSelected(projectDefinition.isBPrintDevice1());
        CheckboxFolderState.setSelected(projectDefinition.isBFolderState());
        CheckboxOnlineSettings1.setSelected(projectDefinition.isBOnlineSettings1());
        // Column-3 entries for each captioned row, in the same order that getProjectDefinition
        // reads them.
        TextfieldEditProjectPath.setText(projectDefinition.getSzEditProjectPath());
        TextfieldEditTodoList.setText(projectDefinition.getSzEditTodoList());
        TextfieldEditOnlineDevice.setText(projectDefinition.getSzEditOnlineDevice());
        TextfieldEditStationPath.setText(projectDefinition.getSzEditStationPath());
        TextfieldEditHttp.setText(projectDefinition.getSzEditHttp());
        TextfieldEditImplementing.setText(projectDefinition.getSzEditImplementing());
        TextfieldEditOnlineSettings.setText(projectDefinition.getSzEditOnlineSettings());
        TextfieldEditStatusPage.setText(projectDefinition.getSzEditStatusPage());
        // Restores the column-4 done flags; setSelected fires no ActionEvent, so restoring
        // CheckboxStatusPage does not reach actionPerformed.
        CheckboxProjectPath.setSelected(projectDefinition.isBProjectPath());
        CheckboxTodoList.setSelected(projectDefinition.isBTodoList());
        CheckboxOnlineDevice.setSelected(projectDefinition.isBOnlineDevice());
        CheckboxStationPath.setSelected(projectDefinition.isBStationPath());
        CheckboxHttp.setSelected(projectDefinition.isBHttp());
        CheckboxImplementing.setSelected(projectDefinition.isBImplementing());
        CheckboxOnlineSettings.setSelected(projectDefinition.isBOnlineSettings());
        CheckboxStatusPage.setSelected(projectDefinition.isBStatusPage());
    }

    /**
     * Builds the grid: column 0 holds row captions, column 1 values and grouped checkbox panels,
     * column 2 the two "..." buttons, column 3 the narrow entries and column 4 the done
     * checkboxes, with column captions in row 0 and separators in rows 6, 8 and 10. Components are
     * placed by their gridx and gridy, not by the order of the add calls, so blocks can be
     * reordered freely, but two components given the same cell would overlap.
     */
    private void CreateLayout()
    {
        // One constraints object is reused for every component; this works because GridBagLayout
        // stores a copy, insets included, when a component is registered, so later changes to the
        // fields do not move components already placed. Each block therefore sets every field
        // again.
        GridBagLayout      MainLayout        = new GridBagLayout();
        GridBagConstraints GbConstraints     = new GridBagConstraints();

        setLayout(MainLayout);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        // All weights are zero everywhere, so on resize no row or column takes the extra space,
        // and the grid stays centered in the panel at its preferred size.
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        // Row 1 items get a top inset of 10 where the later rows get 0, which leaves space below
        // the column captions of row 0.
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        // Captions align right, against the value column; they start at row 1 because row 0 holds
        // the column captions.
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelProjectPath         = new JLabel("Projekt-Pfad");
        LabelProjectPath.setHorizontalAlignment(JLabel.RIGHT);
        // The constraints are registered on the layout first; the following add passes no
        // constraints, which GridBagLayout ignores, so the registered copy stays in effect.
        MainLayout.addLayoutComponent(LabelProjectPath, GbConstraints);
        add(LabelProjectPath);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 2;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelTodoList            = new JLabel("Todo Liste");
        LabelTodoList.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelTodoList, GbConstraints);
        add(LabelTodoList);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 3;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 10;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelOnlineDevice        = new JLabel("Online Geräte Zubehör");
        LabelOnlineDevice.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelOnlineDevice, GbConstraints);
        add(LabelOnlineDevice);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 4;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 10;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelStationPath         = new JLabel("Stationsverzeichnis");
        LabelStationPath.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelStationPath, GbConstraints);
        add(LabelStationPath);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 5;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelHttp                = new JLabel("HTTP-Oberfläche");
        LabelHttp.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelHttp, GbConstraints);
        add(LabelHttp);

        GbConstraints.gridx      = 0;
        // Rows 7, 9 and 11 hold taller checkbox panels, so these captions anchor to the top-right
        // corner with a top inset of 8 and stay at the top of the tall row instead of centering
        // vertically.
        GbConstraints.gridy      = 7;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 8;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.NORTHEAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelImplementing        = new JLabel("Inbetriebnahme");
        LabelImplementing.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelImplementing, GbConstraints);
        add(LabelImplementing);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 9;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 8;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.NORTHEAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelOnlineSettings      = new JLabel("Online-Settings");
        LabelOnlineSettings.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelOnlineSettings, GbConstraints);
        add(LabelOnlineSettings);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 11;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 8;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.NORTHEAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelStatusPage          = new JLabel("Status-Seite");
        LabelStatusPage.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelStatusPage, GbConstraints);
        add(LabelStatusPage);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
        TextfieldProjectPath     = new JTextField();
        TextfieldProjectPath.setColumns(20);
        MainLayout.addLayoutComponent(TextfieldProjectPath, GbConstraints);
        // Read-only, so the project path changes only through the chooser button in column 2 or
        // through setProjectDefinition.
        TextfieldProjectPath.setEditable(false);
        add(TextfieldProjectPath);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 2;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;

//**
//**  Start Todo Panel
//**
        JPanel  PanelTodo        = new JPanel();
        CheckboxInsert           = new JCheckBox("eingetragen");
        CheckboxDelivery         = new JCheckBox("Auslieferung");
        CheckboxPayOff           = new JCheckBox("Abrechnung");
        MainLayout.addLayoutComponent(PanelTodo, GbConstraints);
        // The default FlowLayout centers the three checkboxes with small gaps; the panel has no
        // fixed size, so its preferred width fits them on one line.
        PanelTodo.setLayout(new FlowLayout());
        PanelTodo.add(CheckboxInsert);
        PanelTodo.add(CheckboxDelivery);
        PanelTodo.add(CheckboxPayOff);
        add(PanelTodo);
//**
//**  Ende Todo Panel
//**

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 3;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
        TextfieldOnlineDevice    = new JTextField();
        TextfieldOnlineDevice.setColumns(20);
        MainLayout.addLayoutComponent(TextfieldOnlineDevice, GbConstraints);
        add(TextfieldOnlineDevice);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 4;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
        // These three hard-coded paths are the only entries the station combo box offers.
        String []  STATION       = new String [] {"C:\\PT_CM\\Online\\station_name", "C:\\PT_CM\\Online\\wind", "C:\\wintcontrol\\inbet"};
        ComboboxStationPath      = new JComboBox<>(STATION);
        // Not editable, so the user can only pick one of these entries and cannot type another
        // path.
        ComboboxStationPath.setEditable(false);
        MainLayout.addLayoutComponent(ComboboxStationPath, GbConstraints);
        add(ComboboxStationPath);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 5;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
        TextfieldHttp            = new JTextField();
        TextfieldHttp.setColumns(20);
        MainLayout.addLayoutComponent(TextfieldHttp, GbConstraints);
        // Read-only like the project path; only the row-5 chooser or setProjectDefinition changes
        // it.
        TextfieldHttp.setEditable(false);
        add(TextfieldHttp);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 6;
        // A gridwidth of 5 starting at column 1 makes the separator run under the value, button,
        // entry and done columns; the larger bottom inset opens space before the next section.
        GbConstraints.gridwidth  = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 5;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 10;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
        // Added to the panel at once, so when the field is reassigned for the next separator this
        // one stays displayed.
        seperator                = new JSeparator();
        MainLayout.addLayoutComponent(seperator, GbConstraints);
        add(seperator);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 7;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.NORTH;
        // fill HORIZONTAL stretches this panel to the width of column 1, and its FlowLayout wraps
        // the checkboxes at that width.
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;

//**
//**  Start Inbetriebnahme Panel
//**
        JPanel  PanelInbetriebnahme  = new JPanel();
        CheckboxPowerRequirement = new JCheckBox("Spannungsversorgung am Netzteil");
        CheckboxVisual           = new JCheckBox("abschließende Sichtkontrolle");
        // The fixed preferred size reserves 60 pixels of height for wrapped checkbox lines; the
        // width counts toward column 1, but the horizontal fill sets the real width. Checkboxes
        // that do not fit within that height are cut off rather than given more room.
        PanelInbetriebnahme.setPreferredSize(new Dimension(225, 60));
        MainLayout.addLayoutComponent(PanelInbetriebnahme, GbConstraints);
        // Left-aligned flow, so wrapped lines start at the left edge of column 1 like the other
        // values.
        PanelInbetriebnahme.setLayout(new FlowLayout(FlowLayout.LEFT));
        PanelInbetriebnahme.add(CheckboxPowerRequirement);
        PanelInbetriebnahme.add(CheckboxVisual);
        add(PanelInbetriebnahme);
//**
//**  Ende Inbetriebnahme Panel
//**

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 8;
        GbConstraints.gridwidth  = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 5;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 10;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
        seperator                = new JSeparator();
        MainLayout.addLayoutComponent(seperator, GbConstraints);
        add(seperator);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 9;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.NORTH;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;

//**
//**  Start OnlineSettings Panel
//**
        JPanel  PanelOnlineSettings  = new JPanel();
        CheckboxProjectPathSave  = new JCheckBox("Im Projekt Verzeichnis speichern");
        CheckboxPrintMap         = new JCheckBox("Ausdruck für Mappe");
        CheckboxPrintDevice      = new JCheckBox("Ausdruck für Gerät");
        // Same fixed-size wrapping scheme as the Inbetriebnahme panel, here holding three
        // checkboxes.
        PanelOnlineSettings.setPreferredSize(new Dimension(225, 60));
        MainLayout.addLayoutComponent(PanelOnlineSettings, GbConstraints);
        PanelOnlineSettings.setLayout(new FlowLayout(FlowLayout.LEFT));
        PanelOnlineSettings.add(CheckboxProjectPathSave);
        PanelOnlineSettings.add(CheckboxPrintMap);
        PanelOnlineSettings.add(CheckboxPrintDevice);
        add(PanelOnlineSettings);
//**
//**  Ende OnlineSettings Panel
//**

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 10;
        GbConstraints.gridwidth  = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 5;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 10;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
        seperator                = new JSeparator();
        MainLayout.addLayoutComponent(seperator, GbConstraints);
        add(seperator);

        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 11;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 0;
        // The bottom inset of 10 on row 11 leaves space under the last row of the form; the other
        // components in this row use the same value.
        GbConstraints.insets.bottom   = 10;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.NORTH;
        GbConstraints.fill       = GridBagConstraints.HORIZONTAL;

//**
//**  Start StatusPage Panel
//**
        JPanel  PanelStatusPage  =  new JPanel();
        CheckboxProjectPathSave1  = new JCheckBox("Im Projekt Verzeichnis speichern");
        CheckboxPrintMap1         = new JCheckBox("Ausdruck für Gerät");
        CheckboxPrintDevice1      = new JCheckBox("Ausdruck für Mappe");
        CheckboxFolderState       = new JCheckBox("Ausdruck für Status Ordner");
        CheckboxOnlineSettings1   = new JCheckBox("Online-Settings");
        PanelStatusPage.setLayout(new FlowLayout(FlowLayout.LEFT));
        // A taller preferred size than the other groups leaves room for five checkboxes to wrap
        // over several lines; as in those groups, the horizontal fill sets the real width.
        PanelStatusPage.setPreferredSize(new Dimension(200, 120));
        MainLayout.addLayoutComponent(PanelStatusPage, GbConstraints);
        // FlowLayout shows checkboxes in the order they are added, so the visible order here is
        // ProjectPathSave1, PrintDevice1, PrintMap1, FolderState, OnlineSettings1, which differs
        // from the order in which they are created above.
        PanelStatusPage.add(CheckboxProjectPathSave1);
        PanelStatusPage.add(CheckboxPrintDevice1);
        PanelStatusPage.add(CheckboxPrintMap1);
        PanelStatusPage.add(CheckboxFolderState);
        PanelStatusPage.add(CheckboxOnlineSettings1);
        add(PanelStatusPage);
//**
//**  Ende StatusPage Panel
//**

        GbConstraints.gridx      = 2;
        GbConstraints.gridy      = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 5;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        // Column 2 has buttons only on rows 1 and 5, below the "Pfad-Auswahl" caption; its cells
        // on the other rows stay empty.
        ButtonFileChooser        = new JButton("...");
        MainLayout.addLayoutComponent(ButtonFileChooser, GbConstraints);
        // The panel itself listens; the action command set next routes the click to the
        // project-path branch of actionPerformed.
        ButtonFileChooser.addActionListener(this);
        ButtonFileChooser.setActionCommand(AC_FILEPROJECTPATH);
        add(ButtonFileChooser);

        GbConstraints.gridx      = 2;
        GbConstraints.gridy      = 5;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        ButtonFileChooser1       = new JButton("...");
        MainLayout.addLayoutComponent(ButtonFileChooser1, GbConstraints);
        ButtonFileChooser1.addActionListener(this);
        // Routes clicks to the HTTP branch of actionPerformed.
        ButtonFileChooser1.setActionCommand(AC_FILEHTTP);
        add(ButtonFileChooser1);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditProjectPath = new JTextField();
        // Three columns make a narrow box, and fill NONE keeps it at that preferred width.
        TextfieldEditProjectPath.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditProjectPath, GbConstraints);
        add(TextfieldEditProjectPath);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 2;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditTodoList    = new JTextField();
        TextfieldEditTodoList.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditTodoList, GbConstraints);
        add(TextfieldEditTodoList);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 3;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditOnlineDevice = new JTextField();
        TextfieldEditOnlineDevice.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditOnlineDevice, GbConstraints);
        add(TextfieldEditOnlineDevice);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 4;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditStationPath = new JTextField();
        TextfieldEditStationPath.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditStationPath, GbConstraints);
        add(TextfieldEditStationPath);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 5;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditHttp        = new JTextField();
        TextfieldEditHttp.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditHttp, GbConstraints);
        add(TextfieldEditHttp);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 7;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditImplementing = new JTextField();
        TextfieldEditImplementing.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditImplementing, GbConstraints);
        add(TextfieldEditImplementing);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 9;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditOnlineSettings = new JTextField();
        TextfieldEditOnlineSettings.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditOnlineSettings, GbConstraints);
        add(TextfieldEditOnlineSettings);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 11;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 10;
        GbConstraints.insets.right    = 6;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        TextfieldEditStatusPage  = new JTextField();
        TextfieldEditStatusPage.setColumns(3);
        MainLayout.addLayoutComponent(TextfieldEditStatusPage, GbConstraints);
        add(TextfieldEditStatusPage);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        // Done checkboxes have no text of their own; the "erledigt" caption in row 0 labels the
        // whole column.
        CheckboxProjectPath      = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxProjectPath, GbConstraints);
        add(CheckboxProjectPath);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 2;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        CheckboxTodoList         = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxTodoList, GbConstraints);
        add(CheckboxTodoList);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 3;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        CheckboxOnlineDevice     = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxOnlineDevice, GbConstraints);
        add(CheckboxOnlineDevice);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 4;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        CheckboxStationPath      = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxStationPath, GbConstraints);
        add(CheckboxStationPath);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 5;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        CheckboxHttp             = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxHttp, GbConstraints);
        add(CheckboxHttp);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 7;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        CheckboxImplementing     = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxImplementing, GbConstraints);
        add(CheckboxImplementing);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 9;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        CheckboxOnlineSettings   = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxOnlineSettings, GbConstraints);
        add(CheckboxOnlineSettings);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 11;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 6;
        GbConstraints.insets.bottom   = 10;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.WEST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        CheckboxStatusPage       = new JCheckBox();
        MainLayout.addLayoutComponent(CheckboxStatusPage, GbConstraints);
        // Only this done checkbox is wired to actionPerformed; its action command is never set to
        // either AC_ constant, so its clicks take neither branch there.
        CheckboxStatusPage.addActionListener(this);
        add(CheckboxStatusPage);

        // Column captions share row 0 above columns 2 to 4; columns 0 and 1 have no caption there.
        GbConstraints.gridx      = 2;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelChooser             = new JLabel("Pfad-Auswahl");
        LabelChooser.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelChooser, GbConstraints);
        add(LabelChooser);

        GbConstraints.gridx      = 3;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 10;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelEdit                = new JLabel("Bearbeiter");
        LabelEdit.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelEdit, GbConstraints);
        add(LabelEdit);

        GbConstraints.gridx      = 4;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.top      = 10;
        GbConstraints.insets.left     = 10;
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 10;
        GbConstraints.anchor     = GridBagConstraints.EAST;
        GbConstraints.fill       = GridBagConstraints.NONE;
        LabelStateOk             = new JLabel("erledigt");
        LabelStateOk.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelStateOk, GbConstraints);
        add(LabelStateOk);
    }
}
