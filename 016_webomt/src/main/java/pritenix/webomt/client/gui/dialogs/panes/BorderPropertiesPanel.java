package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.GenericTable;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.template.element.AlarmElement;

/**
 * This class provides the border properties panel for the table dialog.
 */

public class BorderPropertiesPanel extends JPanel implements DialogConstants,
        // renders the icon labels of the combo boxes
        ListCellRenderer,
        LocaleListener // for supporting different
// languages
{
    /**
     * Base name of the bundle; ResourceBundle picks the locale-specific file from it in
     * InitLanguage.
     */
    private final static String LANG_RESOURCE = "language/webomt/BorderPropertiesPanelBundle";
    // selection color of combo box rows
    private static final Color SelectionCol = new Color(200, 220, 255);
    // label objects with line icons, shared by all combo boxes
    private Vector LineLabels;
    private JLabel LabelPartingHeadZone;
    private JLabel LabelGridWith;
    private JLabel LabelBorderWith;
    // line width of header zone
    private JComboBox ComboBoxPartingHeadZone;
    // line width of grid
    private JComboBox ComboBoxGridWith;
    // line width of border
    private JComboBox ComboBoxBorderWith;

    // CONSTRUCTOR:
    // =========================================================================

    // #########################################################################

    /**
     * Default constructor
     */
    public BorderPropertiesPanel() {

        // Components are created before InitLanguage because it writes the texts into labels
        // created there.
        super();

        // Create at first all GUI control objects:
        CreateComponents();
        // Now set default language:
        InitLanguage(Locale.getDefault());

    }

    // #########################################################################

    public void Init(TemplateElement Context) {

        // The selected combo index is the stored width value itself: 0 is "0 pt", 1 is "1/4 pt",
        // and so on up to 6 for "4 pt", so a stored 3 selects "1 pt". setSelectedIndex throws
        // IllegalArgumentException for a stored value above 6 or below -1.
        if (Context instanceof TableElement) {
            TableDisplaySettings Display = ((TableElement) Context).getDSettings();
            ComboBoxPartingHeadZone.setSelectedIndex(Display.getHeadingLineWidth());
            ComboBoxGridWith.setSelectedIndex(Display.getGridwidth());
            ComboBoxBorderWith.setSelectedIndex(Display.getBorderwidth());
        } else if (Context instanceof GenericTable) {
            // Tables of this kind carry no heading line width, so the head zone box keeps whatever
            // it showed before.
            GenericTable Table = (GenericTable) Context;
            ComboBoxGridWith.setSelectedIndex(Table.getGridwidth());
            ComboBoxBorderWith.setSelectedIndex(Table.getBorderSize());
        } else if (Context instanceof AlarmElement) {
            ComboBoxPartingHeadZone.setSelectedIndex(((AlarmElement) Context).getHeadingLineWidth());
            ComboBoxGridWith.setSelectedIndex(((AlarmElement) Context).getGridwidth());
            ComboBoxBorderWith.setSelectedIndex(((AlarmElement) Context).getBorderwidth());
        } else if (Context instanceof EventElement) {
            ComboBoxPartingHeadZone.setSelectedIndex(((EventElement) Context).getHeadingLineWidth());
            ComboBoxGridWith.setSelectedIndex(((EventElement) Context).getGridwidth());
            ComboBoxBorderWith.setSelectedIndex(((EventElement) Context).getBorderwidth());
        } else if (Context instanceof FindingSearchElement) {
            ComboBoxPartingHeadZone.setSelectedIndex(((FindingSearchElement) Context).getHeadingLineWidth());
            ComboBoxGridWith.setSelectedIndex(((FindingSearchElement) Context).getGridwidth());
            ComboBoxBorderWith.setSelectedIndex(((FindingSearchElement) Context).getBorderSize());
        } else if (Context instanceof CompliantElement) {
            ComboBoxPartingHeadZone.setSelectedIndex(((CompliantElement) Context).getHeadingLineWidth());
            ComboBoxGridWith.setSelectedIndex(((CompliantElement) Context).getGridwidth());
            ComboBoxBorderWith.setSelectedIndex(((CompliantElement) Context).getBorderwidth());
        }

    } // end of Init()

    // #########################################################################

    public void SaveSettings(TemplateElement Context) {

        // Writes back the selected indexes on the same 0 to 6 scale that Init reads. For a context
        // that matches no branch, nothing is written.
        if (Context instanceof TableElement) {
            TableDisplaySettings Display = ((TableElement) Context).getDSettings();
            Display.setHeadingLineWidth(ComboBoxPartingHeadZone.getSelectedIndex());
            Display.setGridwidth(ComboBoxGridWith.getSelectedIndex());
            Display.setBorderwidth(ComboBoxBorderWith.getSelectedIndex());
        } else if (Context instanceof GenericTable) {
            // Only grid and border are written here; the head zone selection is not stored.
            GenericTable Table = (GenericTable) Context;
            Table.setGridwidth(ComboBoxGridWith.getSelectedIndex());
            Table.setBorderSize(ComboBoxBorderWith.getSelectedIndex());
        } else if (Context instanceof AlarmElement) {
            ((AlarmElement) Context).setHeadingLineWidth(ComboBoxPartingHeadZone.getSelectedIndex());
            ((AlarmElement) Context).setGridwidth(ComboBoxGridWith.getSelectedIndex());
            ((AlarmElement) Context).setBorderwidth(ComboBoxBorderWith.getSelectedIndex());
        } else if (Context instanceof EventElement) {
            ((EventElement) Context).setHeadingLineWidth(ComboBoxPartingHeadZone.getSelectedIndex());
            ((EventElement) Context).setGridwidth(ComboBoxGridWith.getSelectedIndex());
            ((EventElement) Context).setBorderwidth(ComboBoxBorderWith.getSelectedIndex());
        } else if (Context instanceof CompliantElement) {
            ((CompliantElement) Context).setHeadingLineWidth(ComboBoxPartingHeadZone.getSelectedIndex());
            ((CompliantElement) Context).setGridwidth(ComboBoxGridWith.getSelectedIndex());
            ((CompliantElement) Context).setBorderwidth(ComboBoxBorderWith.getSelectedIndex());
        } else if (Context instanceof FindingSearchElement) {
            ((FindingSearchElement) Context).setHeadingLineWidth(ComboBoxPartingHeadZone.getSelectedIndex());
            ((FindingSearchElement) Context).setGridwidth(ComboBoxGridWith.getSelectedIndex());
            ((FindingSearchElement) Context).setBorderSize(ComboBoxBorderWith.getSelectedIndex());
        }
    } // end of SaveSettings();

    // #########################################################################

    public void SetIntegerField(int nField, // field constant
                                int nValue  // new in integer value
    ) {
        // Only the three field constants below are handled. An unknown field is printed and
        // ignored, while GetIntegerField throws for the same input.
        switch (nField) {
            case FIELD_TABLE_STYLE_HEADER_LINES: // parting head zone
                // The accepted range follows the item count, 0 to 6 with the seven line labels. It
                // is checked here so that a bad value is reported with the field it was meant for.
                if (nValue < 0 || nValue >= ComboBoxPartingHeadZone.getItemCount()) {
                    throw (new IllegalArgumentException("BorderPropertiesPanel.SetIntegerFields(): "
                            + "BorderPropertiesPanelinvalid header zone line style: " + nValue));
                }
                ComboBoxPartingHeadZone.setSelectedIndex(nValue);
                break;
            case FIELD_TABLE_STYLE_GRID_LINES: // grid width
                if (nValue < 0 || nValue >= ComboBoxGridWith.getItemCount()) {
                    throw (new IllegalArgumentException(
                            "BorderPropertiesPanel.SetIntegerFields(): " + "invalid grid line style: " + nValue));
                }
                ComboBoxGridWith.setSelectedIndex(nValue);
                break;
            case FIELD_TABLE_STYLE_BORDER_LINES: // border width
                if (nValue < 0 || nValue >= ComboBoxBorderWith.getItemCount()) {
                    throw (new IllegalArgumentException(
                            "BorderPropertiesPanel.SetIntegerFields(): " + "invalid border line style: " + nValue));
                }
                ComboBoxBorderWith.setSelectedIndex(nValue);
                break;
            default:
                // other types are not supported and only reported:
                System.out.println("err SetIntegerFields(): " + nField);
        }
    } // end of SetIntegerField()

    // #########################################################################

    public int GetIntegerField(int nField // field constant
    ) {
        // Unknown fields never return this 0, because the default branch throws first.
        int nValue = 0;
        switch (nField) {

            case FIELD_TABLE_STYLE_HEADER_LINES: // parting head zone
                nValue = ComboBoxPartingHeadZone.getSelectedIndex();
                break;
            case FIELD_TABLE_STYLE_GRID_LINES: // grid width
                nValue = ComboBoxGridWith.getSelectedIndex();
                break;
            case FIELD_TABLE_STYLE_BORDER_LINES: // border width
                nValue = ComboBoxBorderWith.getSelectedIndex();
                break;
            default:
                throw (new IllegalArgumentException(
                        "TablePropertiesPane.GetIntegerFields(): " + "unsupported field type"));
        }
        return (nValue);
    } // end of GetIntegerField()

    // #########################################################################
    // Implementation of interface ListCellRenderer:
    // #########################################################################

    /**
     * This functions returns the row item to display in the drop down list of the
     * given combo box. The row items are label objects containing icon <b>and </b>
     * text.
     *
     * @param ListObject  points to the source combo box.
     * @param SourceObj   points to the source object. It is the
     *                    jLabel object we have to render with the specified list
     *                    cell renderer.
     * @param nIndex      is the index of the row we have to render
     * @param bIsSelected should be set, to highlight the object.
     * @param bHasFocus   should be set, to focus the object.
     */
    @Override
    public Component getListCellRendererComponent(JList ListObject, // [in]
                                                  Object SourceObj, // [in]
                                                  int nIndex, // [in]
                                                  boolean bIsSelected, // [in]
                                                  boolean bHasFocus // [in]
    ) {

        // use jLabel from input
        JLabel RenderLabel = (JLabel) SourceObj;

        // now prepare label for display:
        RenderLabel.setOpaque(true);
        // the foreground always is black
        RenderLabel.setForeground(Color.black);

        // The same label objects are shared by all three combo boxes and by their closed display,
        // so the background is set on every call. Otherwise a highlight from one list would stay
        // on the label elsewhere. The label is made opaque just above because a JLabel paints no
        // background otherwise.
        RenderLabel.setBackground(bIsSelected ? SelectionCol : Color.white);

        // The item itself is returned, so its icon and localized text are shown as they are.
        return (RenderLabel);

    } // end of getListCellRendererComponent()

    // #########################################################################
    // Implementation of interface LocaleListener:
    // #########################################################################

    /**
     * Notifies this class that the selected language / locale has changed.
     *
     * @param NewLocale points to the new locale.
     */
    public void LocaleHasChanged(Locale NewLocale) {

        // and now try to adjust all string objects, if valid locale is
        // specified:
        if (NewLocale != null) {
            // A null locale is ignored, leaving the current texts in place.
            InitLanguage(NewLocale);
        }
    } // end of LocaleHasChanged()

    // #######################################################################

    /**
     * Sets the visibility of the head zone control.
     */
    public void SetHeadZoneVisible(boolean bVisible) {
        // Label and box are hidden together so no caption stays without its control. SaveSettings
        // still writes the hidden box's index.
        LabelPartingHeadZone.setVisible(bVisible);
        ComboBoxPartingHeadZone.setVisible(bVisible);
    }

    // #######################################################################
    // PRIVATE METHODS:
    // #######################################################################

    /**
     * Creates the labels and combo boxes and lays them out in a grid.
     */
    private void CreateComponents() {

        // Init the text line icons:
        CreateLineLabels();

        // For all other layout components, a grid bag layout manager
        // shall be used:
        GridBagLayout MainLayout = new GridBagLayout();
        // The constraints object below is reused for all six components; each block changes only
        // the fields that differ from the previous one.
        setLayout(MainLayout);
        // The grid bag constraints are the same for each component:
        GridBagConstraints GbConstraints = new GridBagConstraints();
        // Set default properties of grid bag constraints:
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;

        // now we add all necessary components step by step:
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        // Rows end up 12 pixels apart: 12 below row 0, then 6 below row 1 plus 6 above row 2.
        // Label and combo box are also 12 pixels apart, through right 6 plus left 6.
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        LabelPartingHeadZone = new JLabel();
        LabelPartingHeadZone.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelPartingHeadZone, GbConstraints);
        add(LabelPartingHeadZone);

        GbConstraints.gridx = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // this is a combo box for showing line styles by icon:
        ComboBoxPartingHeadZone = new JComboBox(LineLabels);
        // to show icons, we have to use an individual list item renderer:
        ComboBoxPartingHeadZone.setRenderer(this);
        // use a white background for the list items:
        ComboBoxPartingHeadZone.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxPartingHeadZone, GbConstraints);
        add(ComboBoxPartingHeadZone);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        LabelGridWith = new JLabel();
        LabelGridWith.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelGridWith, GbConstraints);
        add(LabelGridWith);

        GbConstraints.gridx = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // The grid and border boxes are built on the same LineLabels vector as the head zone box,
        // so all three offer the same seven entries in the same order.
        ComboBoxGridWith = new JComboBox(LineLabels);
        ComboBoxGridWith.setRenderer(this);
        ComboBoxGridWith.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxGridWith, GbConstraints);
        add(ComboBoxGridWith);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        LabelBorderWith = new JLabel();
        LabelBorderWith.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelBorderWith, GbConstraints);
        add(LabelBorderWith);

        GbConstraints.gridx = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ComboBoxBorderWith = new JComboBox(LineLabels);
        ComboBoxBorderWith.setRenderer(this);
        ComboBoxBorderWith.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxBorderWith, GbConstraints);
        add(ComboBoxBorderWith);

    } // end of CreateComponents()

    // #########################################################################

    /**
     * Sets all texts of the panel according to the given locale.
     * <P>
     * Before calling this method, the GUI controls must be already created.
     *
     * @param LangLocale is the locale to use.
     */
    private void InitLanguage(Locale LangLocale) {

        setLocale(LangLocale);

        // When the bundle is missing, the warning is logged only if a logger exists, and
        // TextBundle stays null. Every lookup below passes an English fallback text alongside the
        // key. The seven item texts are set on the shared label objects, so one call relabels all
        // three combo boxes; they must follow the order created by CreateLineLabels.
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        ((JLabel) LineLabels.elementAt(0))
                .setText(LanguageLoader.GetText(TextBundle, "label.item.points_0", "0 pt"));
        ((JLabel) LineLabels.elementAt(1))
                .setText(LanguageLoader.GetText(TextBundle, "label.item.points_1_4", "1/4 pt"));
        ((JLabel) LineLabels.elementAt(2))
                .setText(LanguageLoader.GetText(TextBundle, "label.item.points_1_2", "1/2 pt"));
        ((JLabel) LineLabels.elementAt(3)).setText(LanguageLoader.GetText(TextBundle, "label.item.points_1", "1 pt"));
        ((JLabel) LineLabels.elementAt(4)).setText(LanguageLoader.GetText(TextBundle, "label.item.points_2", "2 pt"));
        ((JLabel) LineLabels.elementAt(5)).setText(LanguageLoader.GetText(TextBundle, "label.item.points_3", "3 pt"));
        ((JLabel) LineLabels.elementAt(6)).setText(LanguageLoader.GetText(TextBundle, "label.item.points_4", "4 pt"));

        LabelPartingHeadZone.setText(LanguageLoader.GetText(TextBundle, "label.check.parting", "Parting head zone"));
        LabelGridWith.setText(LanguageLoader.GetText(TextBundle, "label.check.grid", "Grid width"));
        LabelBorderWith.setText(LanguageLoader.GetText(TextBundle, "label.check.border", "Border width"));

    } // end of InitLanguage()

    // #########################################################################

    /**
     * Creates the used line label objects.
     */
    private void CreateLineLabels() {

        // On a repeated call the existing vector object is emptied and refilled instead of
        // replaced.
        if (LineLabels == null) { // do we have to create the label vector ?
            // this is a vector for showing line styles by icon
            LineLabels = new Vector(7, 1); // with 7 label objects
        } else {
            LineLabels.removeAllElements();
        }

        try { // create all label objects:
            // the icon labels which appears within list items
            // 0 points
            ImageIcon IconLine0;
            // 1/4 points
            ImageIcon IconLine1_4;
            // 1/2 points
            ImageIcon IconLine1_2;
            // 1 points
            ImageIcon IconLine1;
            // 2 points
            ImageIcon IconLine2;
            // 3 points
            ImageIcon IconLine3;
            // 4 points
            ImageIcon IconLine4;

            // getResource returns null for a missing image, and ImageIcon then fails with a
            // NullPointerException, which the catch below turns into plain labels.
            IconLine0 = new ImageIcon(getClass().getClassLoader()
                    .getResource("images/webomt/dialogs/tableproperties/line_0pt.gif"));
            // The 1/4, 1/2 and 1 point entries use the same image and are told apart only by their
            // text.
            IconLine1_4 = new ImageIcon(getClass().getClassLoader()
                    .getResource("images/webomt/dialogs/tableproperties/line_1pt.gif"));
            IconLine1_2 = new ImageIcon(getClass().getClassLoader()
                    .getResource("images/webomt/dialogs/tableproperties/line_1pt.gif"));
            IconLine1 = new ImageIcon(getClass().getClassLoader()
                    .getResource("images/webomt/dialogs/tableproperties/line_1pt.gif"));
            IconLine2 = new ImageIcon(getClass().getClassLoader()
                    .getResource("images/webomt/dialogs/tableproperties/line_2pt.gif"));
            IconLine3 = new ImageIcon(getClass().getClassLoader()
                    .getResource("images/webomt/dialogs/tableproperties/line_3pt.gif"));
            IconLine4 = new ImageIcon(getClass().getClassLoader()
                    .getResource("images/webomt/dialogs/tableproperties/line_4pt.gif"));
            // 0 points
            JLabel LineLabel = new JLabel("", IconLine0, SwingConstants.RIGHT);
            // Text goes left of the icon; it stays empty until InitLanguage sets it.
            LineLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            LineLabels.addElement(LineLabel);

            // 1/4 points
            LineLabel = new JLabel("", IconLine1_4, SwingConstants.RIGHT);
            LineLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            LineLabels.addElement(LineLabel);

            // 1/2 points
            LineLabel = new JLabel("", IconLine1_2, SwingConstants.RIGHT);
            LineLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            LineLabels.addElement(LineLabel);

            // 1 point
            LineLabel = new JLabel("", IconLine1, SwingConstants.RIGHT);
            LineLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            LineLabels.addElement(LineLabel);

            // 2 points
            LineLabel = new JLabel("", IconLine2, SwingConstants.RIGHT);
            LineLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            LineLabels.addElement(LineLabel);

            // 3 points
            LineLabel = new JLabel("", IconLine3, SwingConstants.RIGHT);
            LineLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            LineLabels.addElement(LineLabel);

            // 4 points
            LineLabel = new JLabel("", IconLine4, SwingConstants.RIGHT);
            LineLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            LineLabels.addElement(LineLabel);

        } catch (NullPointerException Exc) { // probable class path trouble
            // All seven icons are built before any label is added, so when an image is not found
            // this branch starts on an empty vector and still leaves exactly seven text-only
            // items. That keeps the indexes 0 to 6 valid for Init, SaveSettings and
            // SetIntegerField.
            LineLabels.addElement(new JLabel(""));
            LineLabels.addElement(new JLabel(""));
            LineLabels.addElement(new JLabel(""));
            LineLabels.addElement(new JLabel(""));
            LineLabels.addElement(new JLabel(""));
            LineLabels.addElement(new JLabel(""));
            LineLabels.addElement(new JLabel(""));
        }

    } // end of CreateLineLabels()

    // #########################################################################

} // end of class BorderPropertiesPanel
