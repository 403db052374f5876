/*
 * Builds a Swing panel for the shipment part of a project documentation checklist and converts
 * between its widgets and a ProjectShipment value. The constructor lays out a four-column grid.
 * Column 0 holds the row labels. Column 1 holds the content: a read-only note, a six-box checklist
 * and a combo of six fixed shipment options. Column 2 holds a short text field per row and column
 * 3 a single check box per row, with header labels over those two columns. getProjectShipment
 * reads the thirteen data widgets into a fresh ProjectShipment and setProjectShipment writes one
 * back field by field, so both methods must stay in step with the widget fields.
 */
package pritenix.project;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ProjectDocumentationShipment extends JPanel
{

    /**
     * Label fields are assigned and read only inside CreateLayout; no other method in this class
     * touches them.
     */
    private JLabel                          LabelEdit;
    private JLabel                          LabelStateOk;
    private JLabel                          LabelPicture;
    private JLabel                          LabelPacked;
    private JLabel                          LabelShipment;
    /**
     * Display-only note in row 1; it is made non-editable and borderless so it reads like a label,
     * and its text is never copied into ProjectShipment.
     */
    private JTextField                      TextfieldPicture;
    /**
     * The six checklist boxes shown in a 3 by 2 grid in row 2; each maps one-to-one to the
     * ProjectShipment boolean with the same suffix.
     */
    private JCheckBox                       CheckboxPackingList;
    private JCheckBox                       CheckboxBlockDiagram;
    private JCheckBox                       CheckboxWiringDiagram;
    private JCheckBox                       CheckboxIpSettings;
    private JCheckBox                       CheckboxState;
    private JCheckBox                       CheckboxKey;
    /**
     * Non-editable combo in row 3 whose selected item becomes ProjectShipment.szShipment; it is
     * not tied to bPacked or szEditPacked.
     */
    private JComboBox                       ComboboxPacked;
    /**
     * Three-column text fields in column 2, one per row (picture, packed, shipment); their text is
     * uppercased by the ProjectShipment setters when read out.
     */
    private JTextField                      TextfieldEditPicture;
    private JTextField                      TextfieldEditPacked;
    private JTextField                      TextfieldEditShipment;
    /**
     * Unlabelled check boxes in column 3 under the "erledigt" header; they map to bPicture,
     * bPacked and bShipment, the only shipment flags that ProjectGeneral.isFinished tests.
     */
    private JCheckBox                       CheckboxPicture;
    private JCheckBox                       CheckboxPacked;
    private JCheckBox                       CheckboxShipment;



    /**
     * Default constructor
     */
    public ProjectDocumentationShipment()
    {
        // CreateLayout must run before either conversion method, because it is where every widget
        // field is assigned; until then all of them are null.
        this.CreateLayout();

    }// end constructor

    /**
     * Returns a new ProjectShipment on each call, filled from the current widget state; later
     * edits in the panel do not change an object already returned, and changing that object does
     * not touch the panel.
     */
    public ProjectShipment getProjectShipment()
    {
        ProjectShipment projectShipment = new ProjectShipment();
        projectShipment.setBPackingList(this.CheckboxPackingList.isSelected());
        projectShipment.setBBlockDiagram(this.CheckboxBlockDiagram.isSelected());
        projectShipment.setBWiringDiagram(this.CheckboxWiringDiagram.isSelected());
        projectShipment.setBIpSettings(this.CheckboxIpSettings.isSelected());
        projectShipment.setBState(this.CheckboxState.isSelected());
        projectShipment.setBKey(this.CheckboxKey.isSelected());
        // The cast works because the combo only holds String entries from STATION. A JComboBox
        // built from an array starts with its first entry, "Post", selected, so a fresh panel
        // reports that value.
        projectShipment.setSzShipment((String) this.ComboboxPacked.getSelectedItem());
        // The three edit setters uppercase their text, so typing "ab" yields "AB" in the returned
        // object while the field itself still shows "ab".
        projectShipment.setSzEditPicture(this.TextfieldEditPicture.getText());
        projectShipment.setSzEditPacked(this.TextfieldEditPacked.getText());
        projectShipment.setSzEditShipment(this.TextfieldEditShipment.getText());
        // These three flags come from the column-3 check boxes and decide the shipment stage of
        // ProjectGeneral.isFinished.
        projectShipment.setBPicture(this.CheckboxPicture.isSelected());
        projectShipment.setBPacked(this.CheckboxPacked.isSelected());
        projectShipment.setBShipment(this.CheckboxShipment.isSelected());
        return projectShipment;
    }

    /**
     * Pushes a ProjectShipment into the widgets; the argument must be non-null. Calling
     * getProjectShipment right afterwards gives back the same values, apart from the combo case
     * noted below.
     */
    public void setProjectShipment(ProjectShipment projectShipment)
    {
        this.CheckboxPackingList.setSelected(projectShipment.isBPackingList());
        this.CheckboxBlockDiagram.setSelected(projectShipment.isBBlockDiagram());
        this.CheckboxWiringDiagram.setSelected(projectShipment.isBWiringDiagram());
        this.CheckboxIpSettings.setSelected(projectShipment.isBIpSettings());
        this.CheckboxState.setSelected(projectShipment.isBState());
        this.CheckboxKey.setSelected(projectShipment.isBKey());
        // For a non-editable combo, a string that is not one of the six entries leaves the current
        // selection unchanged, so a later getProjectShipment returns the previous option instead
        // of that value.
        this.ComboboxPacked.setSelectedItem(projectShipment.getSzShipment());
        this.TextfieldEditPicture.setText(projectShipment.getSzEditPicture());
        this.TextfieldEditPacked.setText(projectShipment.getSzEditPacked());
        this.TextfieldEditShipment.setText(projectShipment.getSzEditShipment());
        this.CheckboxPicture.setSelected(projectShipment.isBPicture());
        this.CheckboxPacked.setSelected(projectShipment.isBPacked());
        this.CheckboxShipment.setSelected(projectShipment.isBShipment());
    }

    /**
     * Builds the grid with one GridBagConstraints object that is reset field by field before each
     * component. All weights are zero, so the grid keeps its preferred size and sits centered when
     * the panel is larger. Cells are added column by column rather than row by row; this does not
     * matter, because each position comes from gridx and gridy.
     */
    private void CreateLayout()
    {
        GridBagLayout MainLayout = new GridBagLayout();
        // Reusing one object is possible because GridBagLayout copies the constraints, including
        // the insets object, each time they are registered, so later changes do not move
        // components already placed.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        this.setLayout(MainLayout);
        /******************************************************************************************************/
        // Row 0
        /******************************************************************************************************/
        // Cell 2,0
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        // Header cells are anchored east, so each header sits over the right edge of its column.
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;


        LabelEdit = new JLabel("Bearbeiter");
        LabelEdit.setHorizontalAlignment(SwingConstants.RIGHT);
        // Constraints are registered directly on the layout, then the component is added without
        // constraints; GridBagLayout ignores a null constraint on add, so the registered cell
        // stays in force.
        MainLayout.addLayoutComponent(LabelEdit, GbConstraints);
        this.add(LabelEdit);

        // Cell 3,0
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // Header for column 3, above the done check boxes.
        LabelStateOk = new JLabel("erledigt");
        LabelStateOk.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelStateOk, GbConstraints);
        this.add(LabelStateOk);

        /******************************************************************************************************/
        // Row 1
        /******************************************************************************************************/
        // Cell 0,1
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;


        // With fill NONE a label gets exactly its preferred width, so its right text alignment has
        // no visible effect; the west anchor is what places it at the left of column 0.
        LabelPicture = new JLabel("Bilder");
        LabelPicture.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelPicture, GbConstraints);
        this.add(LabelPicture);

        /******************************************************************************************************/
        // Row 2
        /******************************************************************************************************/
        // Cell 0,2
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        // Top inset 10 and a north-west anchor pin this label near the top of the 100-pixel-tall
        // checklist panel in the same row, instead of centering it vertically.
        GbConstraints.insets.top = 10;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        GbConstraints.fill = GridBagConstraints.NONE;


        LabelPacked = new JLabel("Verpackt");
        LabelPacked.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelPacked, GbConstraints);
        this.add(LabelPacked);
        /******************************************************************************************************/
        // Row 3
        /******************************************************************************************************/
        // Cell 0,3
        GbConstraints.gridx = 0;
        // Back to the plain west anchor and zero top inset used by the other rows.
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        LabelShipment = new JLabel("Versandart");
        LabelShipment.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelShipment, GbConstraints);
        this.add(LabelShipment);

        /******************************************************************************************************/
        // Row 1
        /******************************************************************************************************/

        // Cell 1,1
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        this.TextfieldPicture = new JTextField();
        this.TextfieldPicture.setText("Im Projekt Verzeichnis speichern");
        this.TextfieldPicture.setEditable(false);
        // Removing the border, together with setEditable(false), makes the field look like plain
        // text.
        this.TextfieldPicture.setBorder(null);
        MainLayout.addLayoutComponent(this.TextfieldPicture, GbConstraints);
        this.add(this.TextfieldPicture);

        /******************************************************************************************************/
        // Row 2
        /******************************************************************************************************/
        // Cell 1,2
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        // Zero left inset, unlike the 10 pixels used elsewhere, places the checklist panel closer
        // to the row label.
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;


        JPanel PanelTodo = new JPanel();
        this.CheckboxPackingList = new JCheckBox("Packliste");
        this.CheckboxBlockDiagram = new JCheckBox("Blockschaltbild");
        this.CheckboxWiringDiagram = new JCheckBox("Verdrahtungsplan");
        this.CheckboxIpSettings = new JCheckBox("IP-Settings");
        this.CheckboxKey = new JCheckBox("Schlüssel beilegen");
        this.CheckboxState = new JCheckBox("Status");
        // GridLayout(3, 2) fills row by row in add order, so the boxes appear as
        // Packliste/Blockschaltbild, Verdrahtungsplan/IP-Settings, then Schlüssel beilegen/Status.
        PanelTodo.setLayout(new GridLayout(3, 2));
        // The fixed preferred size of 270 by 100 pixels, plus the 10-pixel bottom inset, makes
        // this the tallest cell of row 2 and so sets that row's height to 110 pixels.
        PanelTodo.setPreferredSize(new Dimension(270, 100));
        // The panel's constraints are registered before its children are added; the child boxes
        // are positioned by the inner GridLayout, not by MainLayout.
        MainLayout.addLayoutComponent(PanelTodo, GbConstraints);
        PanelTodo.add(this.CheckboxPackingList);
        PanelTodo.add(this.CheckboxBlockDiagram);
        PanelTodo.add(this.CheckboxWiringDiagram);
        PanelTodo.add(this.CheckboxIpSettings);
        PanelTodo.add(this.CheckboxKey);
        PanelTodo.add(this.CheckboxState);
        this.add(PanelTodo);

        /******************************************************************************************************/
        // Row 3
        /******************************************************************************************************/
        // Cell 1,3
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        // Smaller insets (6 left and right, 3 bottom) than the other cells, so the stretched combo
        // nearly spans the column.
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Horizontal fill stretches the combo to the full width of column 1, minus its side
        // insets; that width is set by the widest component in the column, such as the checklist
        // panel.
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;

        // The six fixed options; a value passed in through setProjectShipment must equal one of
        // them exactly to be selected.
        String STATION[] = { "Post", "TNT", "Botengang", "DHL", "Palette", "Schenker" };
        this.ComboboxPacked = new JComboBox(STATION);
        // Not editable, so the user can only choose from the list and getSelectedItem normally
        // yields one of these Strings.
        this.ComboboxPacked.setEditable(false);
        MainLayout.addLayoutComponent(this.ComboboxPacked, GbConstraints);
        this.add(this.ComboboxPacked);

        /******************************************************************************************************/
        // Row 1
        /******************************************************************************************************/

        // Cell 2,1
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;

        this.TextfieldEditPicture = new JTextField();
        // Three columns only sets a narrow preferred width; the field does not limit the text to
        // three characters.
        this.TextfieldEditPicture.setColumns(3);
        MainLayout.addLayoutComponent(this.TextfieldEditPicture, GbConstraints);
        this.add(this.TextfieldEditPicture);

        /******************************************************************************************************/
        // Row 2
        /******************************************************************************************************/
        // Cell 2,2
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;

        this.TextfieldEditPacked = new JTextField();
        this.TextfieldEditPacked.setColumns(3);
        MainLayout.addLayoutComponent(this.TextfieldEditPacked, GbConstraints);
        this.add(this.TextfieldEditPacked);

        /******************************************************************************************************/
        // Row 3
        /******************************************************************************************************/
        // Cell 2,3
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;

        this.TextfieldEditShipment = new JTextField();
        this.TextfieldEditShipment.setColumns(3);
        MainLayout.addLayoutComponent(this.TextfieldEditShipment, GbConstraints);
        this.add(this.TextfieldEditShipment);

        /******************************************************************************************************/
        // Row 1
        /******************************************************************************************************/

        // Cell 3,1
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // No label text; the meaning comes from the row label in column 0 and the "erledigt"
        // header above.
        this.CheckboxPicture = new JCheckBox();
        MainLayout.addLayoutComponent(this.CheckboxPicture, GbConstraints);
        this.add(this.CheckboxPicture);
        /******************************************************************************************************/
        // Row 2
        /******************************************************************************************************/
        // Cell 3,2
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        this.CheckboxPacked = new JCheckBox();
        MainLayout.addLayoutComponent(this.CheckboxPacked, GbConstraints);
        this.add(this.CheckboxPacked);
        /******************************************************************************************************/
        // Row 3
        /******************************************************************************************************/
        // Cell 3,3
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 10;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right = 10;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // Last done box, row 3; it maps to bShipment.
        this.CheckboxShipment = new JCheckBox();
        MainLayout.addLayoutComponent(this.CheckboxShipment, GbConstraints);
        this.add(this.CheckboxShipment);

    }// end CreateLayout

}
