/*
 * Builds a Swing panel for an image's scaling and placement: two percent combo boxes for width and
 * height, three check boxes that couple them, and two combo boxes for horizontal and vertical
 * alignment. The constructor builds both sub-panels first, then fills the labels, check box texts,
 * border titles and alignment items from a resource bundle for the default locale;
 * LocaleHasChanged reruns that text fill. Callers read and write the controls through integer
 * field ids from DialogConstants, with scale factors as floats such as 0.75 and alignment as a
 * single code from 0 to 8. Changes made through the setters fire the same item events as user
 * clicks, so itemStateChanged keeps width, height and the check boxes consistent either way. The
 * static main method only shows the panel in a frame for trying it out.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.DialogConstants;

public class ImageLayoutPanel extends JPanel implements DialogConstants, ItemListener, LocaleListener
{
    /**
     * Opens the panel alone in a 340 by 280 frame; closing that frame exits the virtual machine.
     */
    public static void main(String[] aszArgs)
    {
        ImageLayoutPanel        ImageLayout =   new ImageLayoutPanel();
        JFrame                  TestFrame   =   new JFrame("Development: ImageLayoutPanel");

        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        TestFrame.setBounds(100, 100, 340, 280);
        TestFrame.getContentPane().add(ImageLayout);
        TestFrame.setVisible(true);
    }

    /**
     * Both sub-panels must be built before InitLanguage runs, because it writes into the labels,
     * combo boxes and check boxes they create; the two titled borders are created just before it
     * for the same reason.
     */
    public ImageLayoutPanel()
    {
        super();
        GridBagLayout       MainLayout  =   new GridBagLayout();
        GridBagConstraints  GbConstraints;

        setLayout(MainLayout);

        // One constraints object is reused for every child; GridBagLayout stores its own copy,
        // insets included, when a component is registered, so later changes to it do not move
        // children placed earlier.
        GbConstraints = new GridBagConstraints();
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.insets = new Insets(10, 10, 10, 10);

        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        JPanel ScalePanel = CreateScalePanel();
        // Constraints are registered on the layout first and the component is then added without
        // any; GridBagLayout ignores a null constraint on add, so the registered ones stay in
        // effect.
        MainLayout.addLayoutComponent(ScalePanel, GbConstraints);
        add(ScalePanel);

        GbConstraints.gridy = 1;
        // Dropping the top inset of the second row leaves only the first panel's 10 pixel bottom
        // inset between the two bordered panels instead of 20.
        GbConstraints.insets.top = 0;
        JPanel AlignmentPanel = CreateAlignmentPanel();
        MainLayout.addLayoutComponent(AlignmentPanel, GbConstraints);
        add(AlignmentPanel);

        TitledBorderScaleInscript = new TitledBorder(new EtchedBorder());
        ScalePanel.setBorder(TitledBorderScaleInscript);

        TitledBorderAlignInscript = new TitledBorder(new EtchedBorder());
        AlignmentPanel.setBorder(TitledBorderAlignInscript);

        InitLanguage(Locale.getDefault());
    }

    // field ids: 240 = height scale, 241 = width scale
    public void itemStateChanged(ItemEvent Evt)
    {
        // The source is matched by equality against the stored controls; only the two scale combo
        // boxes and the three check boxes register this listener, so alignment changes never
        // arrive here.
        JComponent   SelectedComp = (JComponent)Evt.getItemSelectable();

        if(Evt.getStateChange() == ItemEvent.SELECTED)
        {
            // With aspect ratio checked, a new height is copied to width; that selection fires an
            // event on the width combo box, which copies the same value back, and since height
            // already holds it no further event follows and the exchange stops.
            if(SelectedComp.equals(ComboBoxHeightScale))
            {
                if(CheckBoxAspectRatio.isSelected())
                {
                    // The factor is read back from the combo box rather than from the event item,
                    // so "150%" is parsed to 1.5 and written to the other combo box as "150%"
                    // again.
                    float   fScaleFactor =   GetFloatingPointField(FIELD_HEIGHT_SCALE_FACTOR);
                    SetFloatingPointField(FIELD_WIDTH_SCALE_FACTOR, fScaleFactor);
                }
            }
            else
            if(SelectedComp.equals(ComboBoxWidthScale))
            {
                if(CheckBoxAspectRatio.isSelected())
                {
                    float   fScaleFactor =   GetFloatingPointField(FIELD_WIDTH_SCALE_FACTOR);
                    SetFloatingPointField(FIELD_HEIGHT_SCALE_FACTOR, fScaleFactor);
                }
            }
            else
            if(SelectedComp.equals(CheckBoxAspectRatio))
            {
                // Checking aspect ratio brings both scales to the smaller one: height 150% and
                // width 75% give 0.75, and setting height first fires the height branch above,
                // which already moves width to 75%, so the second set changes nothing.
                float   fHeightScaleFactor = GetFloatingPointField(FIELD_HEIGHT_SCALE_FACTOR);
                float   fWidthScaleFactor = GetFloatingPointField(FIELD_WIDTH_SCALE_FACTOR);
                float   fCommonScaleFactor = Math.min(fHeightScaleFactor, fWidthScaleFactor);

                SetFloatingPointField(FIELD_HEIGHT_SCALE_FACTOR, fCommonScaleFactor);
                SetFloatingPointField(FIELD_WIDTH_SCALE_FACTOR, fCommonScaleFactor);
            }
            else
            if(SelectedComp.equals(CheckBoxAdjustToImg))
            {
                // Unchecking the other box fires its DESELECTED event, which the branch below uses
                // to re-enable the scale controls.
                CheckBoxAdjustToElem.setSelected(false);
            }
            else
            if(SelectedComp.equals(CheckBoxAdjustToElem))
            {
                // Through this handler the two adjust boxes never stay checked together, though
                // both may be unchecked; while the image follows the element size, width and
                // height are disabled so no manual scale can be chosen.
                CheckBoxAdjustToImg.setSelected(false);
                LabelImageHeight.setEnabled(false);
                ComboBoxHeightScale.setEnabled(false);
                LabelImageWidth.setEnabled(false);
                ComboBoxWidthScale.setEnabled(false);
            }
        }
        else if(Evt.getStateChange() == ItemEvent.DESELECTED)
        {
            // Only the element-fit box needs handling on deselection; deselecting any other check
            // box or a combo item changes nothing.
            if(SelectedComp.equals(CheckBoxAdjustToElem))
            {
                LabelImageHeight.setEnabled(true);
                ComboBoxHeightScale.setEnabled(true);
                LabelImageWidth.setEnabled(true);
                ComboBoxWidthScale.setEnabled(true);
            }
        }
    }

    /**
     * A null locale is ignored and the current texts stay. A non-null one refills the alignment
     * combo boxes, which resets them to left and top, so a caller keeping the alignment across a
     * locale change should read GetAlignmentField before and restore it after.
     */
    public void LocaleHasChanged(Locale   NewLocale)
    {
        if(NewLocale != null)
            InitLanguage(NewLocale);
    }

    /**
     * Formats the factor as a whole percent string like the list entries and selects it; the cast
     * truncates, so 0.75 and 0.755 both become "75%". Any id other than the two scale fields
     * throws, and with aspect ratio checked the resulting selection event updates the other combo
     * box too.
     */
    public void SetFloatingPointField(int  nField,   float   fValue)
    {
        String  szFactor = Integer.toString((int)(fValue * 100)) + "%";

        if(Arrays.binarySearch(aszScaleFactorList, szFactor) == 0)
            throw new IllegalArgumentException("ImageLayoutPanel.SetFloatingPointField(): invalid scale factor: " + fValue);

        switch (nField)
        {
        case    FIELD_HEIGHT_SCALE_FACTOR:
        {
            ComboBoxHeightScale.setSelectedItem(szFactor);
        }
        break;

        case    FIELD_WIDTH_SCALE_FACTOR:
        {
            ComboBoxWidthScale.setSelectedItem(szFactor);
        }
        break;

        default:
            throw new IllegalArgumentException("ImageLayoutPanel.SetFloatingPointField(): unsupported field type");
        }
    }
    
    /**
     * Strips the trailing percent sign from the selected entry and divides by 100, so "150%"
     * yields 1.5; every list entry must therefore be digits followed by one "%". A combo box built
     * from the list starts on its first entry, "200%".
     */
    public float    GetFloatingPointField(int  nField)
    {
        float   fValue = 0;
        String  szFactor = "";

        switch (nField)
        {
        case    FIELD_HEIGHT_SCALE_FACTOR:
        {
            szFactor = ComboBoxHeightScale.getSelectedItem().toString();
        }
        break;

        case    FIELD_WIDTH_SCALE_FACTOR:
        {
            szFactor = ComboBoxWidthScale.getSelectedItem().toString();
        }
        break;

        default:
            throw new IllegalArgumentException("ImageLayoutPanel.GetFloatingPointField(): unsupported field type");
        }

        fValue = Float.parseFloat(szFactor.substring(0, szFactor.length() - 1)) / 100;

        return fValue;
    }

    // field ids: 242 = aspect ratio, 243 = adjust to image, 244 = adjust to element
    public void SetBooleanField(int nField, boolean bValue)
    {
        // setSelected fires item events only when the state actually changes, so writing a field
        // here runs the same coupling in itemStateChanged as a click; setting the image-to-element
        // field, for example, unchecks the other adjust box and disables the scale controls.
        switch(nField)
        {
        case FIELD_IMAGE_ASPECT_RATIO:
            CheckBoxAspectRatio.setSelected(bValue);
        break;
            
        case FIELD_ADJUST_ELEMENT_TO_IMAGE:
            CheckBoxAdjustToImg.setSelected(bValue);
        break;
            
        case FIELD_ADJUST_IMAGE_TO_ELEMENT:
            CheckBoxAdjustToElem.setSelected(bValue);
        break;

        default:
            throw new IllegalArgumentException("ImageLayoutPanel.SetBooleanField(): unsupported field type");
        }
    }

    /**
     * Reads the check box states directly; an unknown id throws rather than returning false.
     */
    public boolean  GetBooleanField(int nField)
    {
        boolean bValue;
        
        switch(nField)
        {
        case FIELD_IMAGE_ASPECT_RATIO:
            bValue = CheckBoxAspectRatio.isSelected();
        break;
            
        case FIELD_ADJUST_ELEMENT_TO_IMAGE:
            bValue = CheckBoxAdjustToImg.isSelected();
        break;
            
        case FIELD_ADJUST_IMAGE_TO_ELEMENT:
            bValue = CheckBoxAdjustToElem.isSelected();
        break;

        default:
            throw new IllegalArgumentException("ImageLayoutPanel.GetBooleanField(): unsupported field type");
        }

        return bValue;
    }

    // alignment codes: 0 = center, 1..8 = clockwise from center-top to left-top
    public void SetAlignmentField(int   nAlignment)
    {
        // Each code is split into a horizontal and a vertical combo index, e.g. 3 selects Right
        // (index 2) and Center (index 1); a code outside 0 to 8 throws before either combo box
        // changes.
        int nItemHoriz  = 0;
        int nItemVerti  = 0;

        switch (nAlignment)
        {
        case    8:
            nItemHoriz  = ALIGN_HORIZ_LEFT;
            nItemVerti  = ALIGN_VERTI_TOP;
        break;

        case    1:
            nItemHoriz  = ALIGN_HORIZ_CENTER;
            nItemVerti  = ALIGN_VERTI_TOP;
        break;

        case    2:
            nItemHoriz  = ALIGN_HORIZ_RIGHT;
            nItemVerti  = ALIGN_VERTI_TOP;
        break;

        case    3:
            nItemHoriz  = ALIGN_HORIZ_RIGHT;
            nItemVerti  = ALIGN_VERTI_CENTER;
        break;

        case    4:
            nItemHoriz  = ALIGN_HORIZ_RIGHT;
            nItemVerti  = ALIGN_VERTI_BOTTOM;
        break;

        case    5:
            nItemHoriz  = ALIGN_HORIZ_CENTER;
            nItemVerti  = ALIGN_VERTI_BOTTOM;
        break;

        case    6:
            nItemHoriz  = ALIGN_HORIZ_LEFT;
            nItemVerti  = ALIGN_VERTI_BOTTOM;
        break;

        case    7:
            nItemHoriz  = ALIGN_HORIZ_LEFT;
            nItemVerti = ALIGN_VERTI_CENTER;
        break;

        case    0:
            nItemHoriz  = ALIGN_HORIZ_CENTER;
            nItemVerti = ALIGN_VERTI_CENTER;
        break;

        default:
            throw new IllegalArgumentException("ImageLayoutPanel.SetAlignmentField" +
                                                "invalid alignment value: " + nAlignment);
        }

        ComboBoxAlignmentX.setSelectedIndex(nItemHoriz);
        ComboBoxAlignmentY.setSelectedIndex(nItemVerti);
    }

    /**
     * Inverse of SetAlignmentField over the nine index pairs; if no pair matches, for example when
     * a combo box has no selection and reports -1, the initial 0 is returned, the same code as
     * centered.
     */
    public int  GetAlignmentField()
    {
        int nAlignment  = 0;
        int nItemHoriz  = ComboBoxAlignmentX.getSelectedIndex();
        int nItemVerti  = ComboBoxAlignmentY.getSelectedIndex();

        if((nItemHoriz == ALIGN_HORIZ_CENTER) && (nItemVerti == ALIGN_VERTI_CENTER))
            nAlignment  = 0;
        else if((nItemHoriz == ALIGN_HORIZ_CENTER) && (nItemVerti == ALIGN_VERTI_TOP))
            nAlignment  = 1;
        else if((nItemHoriz == ALIGN_HORIZ_RIGHT) && (nItemVerti == ALIGN_VERTI_TOP))
            nAlignment  = 2;
        else if((nItemHoriz == ALIGN_HORIZ_RIGHT) && (nItemVerti == ALIGN_VERTI_CENTER))
            nAlignment  = 3;
        else if((nItemHoriz == ALIGN_HORIZ_RIGHT) && (nItemVerti == ALIGN_VERTI_BOTTOM))
            nAlignment  = 4;
        else if((nItemHoriz == ALIGN_HORIZ_CENTER) && (nItemVerti == ALIGN_VERTI_BOTTOM))
            nAlignment  = 5;
        else if((nItemHoriz == ALIGN_HORIZ_LEFT) && (nItemVerti == ALIGN_VERTI_BOTTOM))
            nAlignment  = 6;
        else if((nItemHoriz == ALIGN_HORIZ_LEFT) && (nItemVerti == ALIGN_VERTI_CENTER))
            nAlignment  = 7;
        else if((nItemHoriz == ALIGN_HORIZ_LEFT) && (nItemVerti == ALIGN_VERTI_TOP))
            nAlignment  = 8;

        return  nAlignment;
    }

    /**
     * Sets the component locale and loads the panel's bundle; if the bundle is missing, a warning
     * is logged when a logger exists and every lookup below receives a null bundle together with
     * its built-in default text as the third argument.
     */
    private void InitLanguage(Locale    LangLocale)
    {
        setLocale(LangLocale);

        ResourceBundle  TextBundle  =   null;

        try
        {
            TextBundle  =
                ResourceBundle.getBundle("language/webomt/ImageLayoutPanelBundle", LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        // Each GetText call passes a bundle key and a fallback string; the key label.item.center
        // serves both alignment combo boxes.
        LabelImageHeight.setText(LanguageLoader.GetText(TextBundle,
                                                        "label.height",
                                                        "Heigth:"));

        LabelImageWidth.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.width",
                                                       "Width:"));

        LabelAlignmentX.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.horizontal",
                                                       "Horizontal:"));

        LabelAlignmentY.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.vertical",
                                                       "Vertical:"));

        // Items are added as Left, Center, Right so their indices equal ALIGN_HORIZ_LEFT to
        // ALIGN_HORIZ_RIGHT; reordering these calls would change what SetAlignmentField and
        // GetAlignmentField mean. removeAllItems discards the current choice, and the first item
        // added becomes selected.
        ComboBoxAlignmentX.removeAllItems();
        ComboBoxAlignmentX.addItem(LanguageLoader.GetText(TextBundle,
                                                          "label.item.left",
                                                          "Left"));

        ComboBoxAlignmentX.addItem(LanguageLoader.GetText(TextBundle,
                                                          "label.item.center",
                                                          "Center"));

        ComboBoxAlignmentX.addItem(LanguageLoader.GetText(TextBundle,
                                                          "label.item.reight",
                                                          "Right"));
        // Vertical items follow the same rule: Top, Center and Bottom must stay at indices 0, 1
        // and 2 to match the ALIGN_VERTI constants.
        ComboBoxAlignmentY.removeAllItems();

        ComboBoxAlignmentY.addItem(LanguageLoader.GetText(TextBundle,
                                                          "label.item.top",
                                                          "Top"));

        ComboBoxAlignmentY.addItem(LanguageLoader.GetText(TextBundle,
                                                         "label.item.center",
                                                         "Center"));

        ComboBoxAlignmentY.addItem(LanguageLoader.GetText(TextBundle,
                                                          "label.item.bottom",
                                                          "Bottom"));

        CheckBoxAspectRatio.setText(LanguageLoader.GetText(TextBundle,
                                                           "label.check.ratio",
                                                           "Aspect ratio"));

        CheckBoxAdjustToImg.setText(LanguageLoader.GetText(TextBundle,
                                                           "label.check.element",
                                                           "Adjust element size to image size"));

        CheckBoxAdjustToElem.setText(LanguageLoader.GetText(TextBundle,
                                                            "label.check.image",
                                                            "Adjust image size to element size"));

        TitledBorderScaleInscript.setTitle(LanguageLoader.GetText(TextBundle,
                                                            "title.border.scale",
                                                            "Scaling"));

        TitledBorderAlignInscript.setTitle(LanguageLoader.GetText(TextBundle,
                                                            "title.border.alignment",
                                                            "Alignment"));
    }

    /**
     * Lays out row 0 as width label, width combo box, height label, height combo box and a spacer,
     * and rows 1 to 3 as the three check boxes. Each listener is attached only after its control
     * is built, so the combo boxes' initial selection fires nothing into itemStateChanged.
     */
    private JPanel  CreateScalePanel()
    {
        GridBagLayout       MainLayout  =   new GridBagLayout();
        JPanel              ScalePanel  =   new JPanel(MainLayout);
        GridBagConstraints  GbConstraints;

        GbConstraints = new GridBagConstraints();
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.insets = new Insets(10, 10, 10, 10);

        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;

        LabelImageWidth = new JLabel();
        MainLayout.addLayoutComponent(LabelImageWidth, GbConstraints);
        ScalePanel.add(LabelImageWidth);

        GbConstraints.gridx = 1;
        // A zero left inset keeps each combo box close to its label, while the 20 at column 2
        // separates the width pair from the height pair.
        GbConstraints.insets.left = 0;
        ComboBoxWidthScale = new JComboBox<String>(aszScaleFactorList);
        ComboBoxWidthScale.addItemListener(this);
        ComboBoxWidthScale.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxWidthScale, GbConstraints);
        ScalePanel.add(ComboBoxWidthScale);

        GbConstraints.gridx = 2;
        GbConstraints.insets.left = 20;
        LabelImageHeight = new JLabel();
        MainLayout.addLayoutComponent(LabelImageHeight, GbConstraints);
        ScalePanel.add(LabelImageHeight);

        GbConstraints.gridx = 3;
        GbConstraints.weightx = 0;
        GbConstraints.insets.left = 0;
        ComboBoxHeightScale = new JComboBox<String>(aszScaleFactorList);
        ComboBoxHeightScale.addItemListener(this);
        ComboBoxHeightScale.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxHeightScale, GbConstraints);
        ScalePanel.add(ComboBoxHeightScale);

        // The spacer alone has weightx 1, so it takes all extra width and keeps the controls
        // packed at the left.
        GbConstraints.gridx = 4;
        GbConstraints.weightx = 1;
        GbConstraints.insets.left = 10;
        JPanel SpacerPabel = new JPanel();
        MainLayout.addLayoutComponent(SpacerPabel, GbConstraints);
        ScalePanel.add(SpacerPabel);

        GbConstraints.gridy = 1;
        GbConstraints.gridx = 0;
        // With gridwidth 4 each check box spans the label and combo columns but not the spacer
        // column.
        GbConstraints.gridwidth = 4;
        GbConstraints.weightx = 0;
        CheckBoxAspectRatio = new JCheckBox();
        CheckBoxAspectRatio.setBorder(new LineBorder(Color.black, 0));
        CheckBoxAspectRatio.addItemListener(this);
        MainLayout.addLayoutComponent(CheckBoxAspectRatio, GbConstraints);
        ScalePanel.add(CheckBoxAspectRatio);

        GbConstraints.gridy = 2;
        // From row 2 on the top inset is 0, so the two adjust boxes sit closer to each other than
        // to the row above.
        GbConstraints.insets.top = 0;
        CheckBoxAdjustToImg = new JCheckBox();
        CheckBoxAdjustToImg.addItemListener(this);
        CheckBoxAdjustToImg.setBorder(new LineBorder(Color.black, 0));
        MainLayout.addLayoutComponent(CheckBoxAdjustToImg, GbConstraints);
        ScalePanel.add(CheckBoxAdjustToImg);

        GbConstraints.gridy = 3;
        CheckBoxAdjustToElem = new JCheckBox();
        CheckBoxAdjustToElem.addItemListener(this);
        CheckBoxAdjustToElem.setBorder(new LineBorder(Color.black, 0));
        MainLayout.addLayoutComponent(CheckBoxAdjustToElem, GbConstraints);
        ScalePanel.add(CheckBoxAdjustToElem);

        return ScalePanel;
    }

    /**
     * Same grid scheme as the scale panel but with one row; the alignment combo boxes start empty,
     * get their items from InitLanguage, and have no item listener.
     */
    private JPanel  CreateAlignmentPanel()
    {
        GridBagLayout       MainLayout      =   new GridBagLayout();
        JPanel              AlignmentPanel  =   new JPanel(MainLayout);
        GridBagConstraints  GbConstraints;

        GbConstraints = new GridBagConstraints();
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.insets = new Insets(10, 10, 10, 10);

        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;

        LabelAlignmentX = new JLabel();
        MainLayout.addLayoutComponent(LabelAlignmentX, GbConstraints);
        AlignmentPanel.add(LabelAlignmentX);

        GbConstraints.gridx = 1;
        GbConstraints.insets.left = 0;
        ComboBoxAlignmentX = new JComboBox();
        ComboBoxAlignmentX.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxAlignmentX, GbConstraints);
        AlignmentPanel.add(ComboBoxAlignmentX);

        GbConstraints.gridx = 2;
        GbConstraints.insets.left = 20;
        LabelAlignmentY = new JLabel();
        MainLayout.addLayoutComponent(LabelAlignmentY, GbConstraints);
        AlignmentPanel.add(LabelAlignmentY);

        GbConstraints.gridx = 3;
        GbConstraints.insets.left = 0;
        ComboBoxAlignmentY = new JComboBox();
        ComboBoxAlignmentY.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxAlignmentY, GbConstraints);
        AlignmentPanel.add(ComboBoxAlignmentY);

        GbConstraints.gridx = 4;
        GbConstraints.weightx = 1;
        JPanel SpacerPabel = new JPanel();
        MainLayout.addLayoutComponent(SpacerPabel, GbConstraints);
        AlignmentPanel.add(SpacerPabel);

        return AlignmentPanel;
    }

    /**
     * Controls created by CreateScalePanel and CreateAlignmentPanel; they stay null until the
     * constructor has run those, and InitLanguage and every field accessor use them directly.
     */
    private JCheckBox   CheckBoxAdjustToElem;
    private JCheckBox   CheckBoxAdjustToImg;
    private JCheckBox   CheckBoxAspectRatio;
    private JComboBox   ComboBoxAlignmentX;
    private JComboBox   ComboBoxAlignmentY;
    private JComboBox   ComboBoxHeightScale;
    private JComboBox   ComboBoxWidthScale;
    private JLabel      LabelAlignmentX;
    private JLabel      LabelAlignmentY;
    private JLabel      LabelImageHeight;
    private JLabel      LabelImageWidth;
    /**
     * Border titles are kept as fields so InitLanguage can retitle them on a locale change.
     */
    private TitledBorder   TitledBorderAlignInscript;
    private TitledBorder   TitledBorderScaleInscript;
    
    /**
     * Source of entries for both scale combo boxes, from largest to smallest.
     * SetFloatingPointField selects by string, so a factor is shown only when its whole-percent
     * string appears here; as an instance field it is set before the constructor body uses it.
     */
    private final String        aszScaleFactorList[] =
    {
        "200%", "150%", "100%", "75%", "50%", "25%", "10%"
    };

    /**
     * Combo box indices for the alignment items in the order InitLanguage adds them; horizontal
     * and vertical share the same 0 to 2 range.
     */
    private static final int    ALIGN_HORIZ_LEFT    = 0;
    private static final int    ALIGN_HORIZ_CENTER  = 1;
    private static final int    ALIGN_HORIZ_RIGHT   = 2;
    private static final int    ALIGN_VERTI_TOP     = 0;
    private static final int    ALIGN_VERTI_CENTER  = 1;
    private static final int    ALIGN_VERTI_BOTTOM  = 2;
    private static final String LANG_RESOURCE       = "language/webomt/ImageLayoutPanelBundle";
}
