package pritenix.webomt.client.gui.dialogs.panes;

import com.pritenix.data.editor.EditorDigitMeter;
import com.pritenix.data.editor.EditorElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.text.NumberFormatter;

import pritenix.components.color.ColorChooserButton;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.GenericTable;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.online.DigitalMeter;

/**
 * A dialog pane that shows all font and color related properties of an object
 * in a uniform way. This pane is not a dialog on its own, but must be
 * integrated into a normal dialog window.<br>
 * It must be noted, that this dialog does not emit any data editing events
 * all changes on the data can only be detected by reading out the property
 * fields manually.<br>
 * 
 * The pane is for use and rendering purposes divided into two main properties;
 * font properties (type, style and size) and color properties (foreground,
 * background). The foreground is always rendered default.
 *
 */            
public class FontPropertiesPanel extends JPanel implements DialogConstants, 
	ListCellRenderer, LocaleListener
{
	/**
	 * Constant defining the Arial font
	 */
	public static final String FONT_TYPE_ARIAL = "SansSerif";
	
	/**
	 * Constant defining the courier new font
	 */
	public static final String FONT_TYPE_COURIER_NEW = "Monospaced";

	/**
	 * Constant defining the times new roman font
	 */
	public static final String FONT_TYPE_TIMES_NEW_ROMAN = "Serif";
	
	/**
	 * Constant defining the plain style (neither bold nor italic)
	 */
	public static final int FONT_STYLE_PLAIN = Font.PLAIN;
	
	/**
	 * Constant defining the bold style
	 */
	public static final int FONT_STYLE_BOLD = Font.BOLD;

	/**
	 * Constant defining the italic style
	 */
	public static final int FONT_STYLE_ITALIC = Font.ITALIC;
	
	/**
	 * Constant defining the combined italic and bold style
	 */
	public static final int FONT_STYLE_MIXED = Font.ITALIC | Font.BOLD;
	
	/* Internal components */
	private JLabel                   LabelFontType;
	private JLabel                   LabelFontStyle;
	private JLabel                   LabelFontSize;
	private JLabel                   LabelFontColor;
	private JLabel                   LabelMinorHeaderFontColor;
	private JLabel                   LabelMajorHeaderFontColor;
	private JLabel                   LabelBackgroundColor;
	private JLabel                   LabelHorizontalAlignment;
	private JLabel                   LabelCellWidth;
	private JLabel                   LabelCellHeight;
	private JComboBox                ComboBoxFontType;
	private JCheckBox                CheckBoxStyleBold;
	private JCheckBox                CheckBoxStyleItalic;
	private ColorChooserButton       ButtonColorSelectFont;
	private ColorChooserButton       ButtonColorSelectMinorHeaderFont;
	private ColorChooserButton       ButtonColorSelectMajorHeaderFont;
	private ColorChooserButton       ButtonColorSelectBackground;
	private JComboBox                ComboBoxHorizontalAlignment;
    private JSpinner                 SpinnerFontSize;
    /**
     * Base name passed to ResourceBundle.getBundle in InitLanguage.
     */
    private final static String      LANG_RESOURCE = "language/webomt/FontPropertiesPanelBundle";
    private JTextField               TextFieldContent;
    private JFormattedTextField      TextFieldCellHeight;
    private JFormattedTextField      TextFieldCellWidth;
    private JLabel                   LabelContent;

    /**
     * Creates a new font properties panel. 
     */
	public FontPropertiesPanel()
	{
		this(0);
	}
	
	/**
	 * Creates a new font properties panel with the given inset value in pixels
	 * from edges. 
	 * 
	 * @param nInset    the pixels from edges.
	 */
	public FontPropertiesPanel(int nInset)
	{
	    super();

	    // Negative insets are clamped to 0.
	    if (nInset < 0)
	    {
	        nInset = 0;
	    }
	    
	    GridBagLayout MainLayout    = new GridBagLayout();
	    GridBagConstraints GbConstraints = new GridBagConstraints();
    
	    setLayout(MainLayout);
	    GbConstraints.fill    = GridBagConstraints.NONE;
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
    
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0;
        GbConstraints.weighty     = 0;
        GbConstraints.insets.top     = nInset;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelContent = new JLabel();
        LabelContent.setHorizontalAlignment(SwingConstants.RIGHT);
        // GridBagLayout skips invisible components, so the optional rows (content, background,
        // alignment, cell size) take no space until their Set...Visible method shows them.
        LabelContent.setVisible(false);
        // GridBagLayout stores a copy of the constraints, so the shared GbConstraints can be
        // changed for the next cell without touching this one. Any field not reassigned below
        // carries over from the previous cell.
        MainLayout.addLayoutComponent(LabelContent, GbConstraints);
        // add passes no constraints, which GridBagLayout ignores, so the copy registered just
        // before stays in effect.
        add(LabelContent);

        GbConstraints.gridx       = 1;
        // A GridBagLayout column takes the largest weightx of its cells, so this makes column 1
        // absorb all extra width while the labels keep their preferred width.
        GbConstraints.weightx     = 1;
        GbConstraints.insets.top     = nInset;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = nInset;
        GbConstraints.fill           = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        TextFieldContent = new JTextField();
        TextFieldContent.setVisible(false);
        TextFieldContent.setPreferredSize(new Dimension(150, 20));
        MainLayout.addLayoutComponent(TextFieldContent, GbConstraints);
        add(TextFieldContent);
        
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0;
        GbConstraints.weighty     = 0;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = 6;
        // Resets the HORIZONTAL fill of the content field, so this label and every following cell
        // keep their preferred width.
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelFontType = new JLabel();
        LabelFontType.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelFontType, GbConstraints);
        add(LabelFontType);

        GbConstraints.gridx       = 1;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = nInset;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        ComboBoxFontType = new JComboBox();
        ComboBoxFontType.setBackground(Color.white);
        ComboBoxFontType.setPreferredSize(new Dimension(150, 20));
        MainLayout.addLayoutComponent(ComboBoxFontType, GbConstraints);
        add(ComboBoxFontType);
    
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = 6;
        // NORTHEAST keeps the label level with the first of the two stacked check boxes rather
        // than centred between them.
        GbConstraints.anchor         = GridBagConstraints.NORTHEAST;
        LabelFontStyle = new JLabel();
        LabelFontStyle.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelFontStyle, GbConstraints);
        add(LabelFontStyle);
    
        GbConstraints.gridx       = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = nInset;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        JPanel BoldAndItalicPanel = CreateBoldAndItalicPanel();
        MainLayout.addLayoutComponent(BoldAndItalicPanel, GbConstraints);
        add(BoldAndItalicPanel);
    
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 3;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelFontSize = new JLabel();
        LabelFontSize.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelFontSize, GbConstraints);
        add(LabelFontSize);
    
        GbConstraints.gridx       = 1;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = 6;
        GbConstraints.insets.right   = nInset;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        SpinnerModel SpinModelBorderSize = 
            new SpinnerNumberModel(8, 8, 200, 1);
        // Integer start, bounds and step make the model hold Integer values, which SaveSettings,
        // GetIntegerField and GetFont cast back to Integer. Every setValue on this spinner must
        // therefore pass an Integer.
        SpinnerFontSize              = new JSpinner(SpinModelBorderSize);
        MainLayout.setConstraints(SpinnerFontSize, GbConstraints);
        add(SpinnerFontSize);
    
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 4;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelFontColor = new JLabel();
        LabelFontColor.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelFontColor, GbConstraints);
        add(LabelFontColor);
    
        GbConstraints.gridx       = 1;
        GbConstraints.insets.top     = 6;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = nInset;
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        ButtonColorSelectFont = new ColorChooserButton(this);
        MainLayout.addLayoutComponent(ButtonColorSelectFont, GbConstraints);
        add(ButtonColorSelectFont);
        
        GbConstraints.gridx          = 0;
        GbConstraints.gridy          = 5;
        // Top inset 12 from this row on sets the header colour, background and table rows apart
        // from the font rows above, which use 6.
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelMajorHeaderFontColor = new JLabel();
        LabelMajorHeaderFontColor.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelMajorHeaderFontColor, 
            GbConstraints);
        add(LabelMajorHeaderFontColor);
    
        GbConstraints.gridx       = 1;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = nInset;
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        ButtonColorSelectMajorHeaderFont = new ColorChooserButton(this);
        MainLayout.addLayoutComponent(ButtonColorSelectMajorHeaderFont, 
            GbConstraints);
        add(ButtonColorSelectMajorHeaderFont);
    
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 6;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelMinorHeaderFontColor = new JLabel();
        LabelMinorHeaderFontColor.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelMinorHeaderFontColor, 
            GbConstraints);
        add(LabelMinorHeaderFontColor);
    
        GbConstraints.gridx          = 1;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = nInset;
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        ButtonColorSelectMinorHeaderFont = new ColorChooserButton(this);
        MainLayout.addLayoutComponent(ButtonColorSelectMinorHeaderFont, 
            GbConstraints);
        add(ButtonColorSelectMinorHeaderFont);
        
        GbConstraints.gridx          = 0;
        GbConstraints.gridy          = 7;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelBackgroundColor = new JLabel();
        LabelBackgroundColor.setVisible(false);
        LabelBackgroundColor.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelBackgroundColor,
            GbConstraints);
        add(LabelBackgroundColor);
    
        GbConstraints.gridx          = 1;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = nInset;
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        ButtonColorSelectBackground = new ColorChooserButton(this);
        ButtonColorSelectBackground.setVisible(false);
        MainLayout.addLayoutComponent(ButtonColorSelectBackground,
            GbConstraints);
        add(ButtonColorSelectBackground);
        
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 8;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0;
        GbConstraints.weighty     = 0;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = 6;
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelHorizontalAlignment = new JLabel();
        LabelHorizontalAlignment.setHorizontalAlignment(SwingConstants.RIGHT);
        LabelHorizontalAlignment.setVisible(false);
        MainLayout.addLayoutComponent(LabelHorizontalAlignment, GbConstraints);
        add(LabelHorizontalAlignment);

        GbConstraints.gridx       = 1;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = nInset;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        ComboBoxHorizontalAlignment = new JComboBox();
        ComboBoxHorizontalAlignment.setBackground(Color.white);
        ComboBoxHorizontalAlignment.setVisible(false);
        MainLayout.addLayoutComponent(ComboBoxHorizontalAlignment, 
            GbConstraints);
        add(ComboBoxHorizontalAlignment);
    
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 9;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0;
        GbConstraints.weighty     = 0;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelCellWidth = new JLabel();
        LabelCellWidth.setHorizontalAlignment(SwingConstants.RIGHT);
        LabelCellWidth.setVisible(false);
        MainLayout.addLayoutComponent(LabelCellWidth, GbConstraints);
        add(LabelCellWidth);
    
        GbConstraints.gridx       = 1;
        GbConstraints.weightx     = 1;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = nInset;
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        DecimalFormat Format = new DecimalFormat();
        Format.setParseIntegerOnly(true);
        // Grouping is off so the displayed text stays parseable by Integer.valueOf in GetCellWidth
        // and GetCellHeight. With grouping on, 1234 could show as "1,234" and read back as the
        // default. Integer-only parsing makes "12.7" commit as 12.
        Format.setGroupingUsed(false);
        NumberFormatter IntegerMask = new NumberFormatter(Format);
        TextFieldCellWidth = new JFormattedTextField(IntegerMask);
        TextFieldCellWidth.setVisible(false);
        TextFieldCellWidth.setPreferredSize(new Dimension(50, 20));
        TextFieldCellWidth.setMaximumSize(new Dimension(50, 20));
        MainLayout.addLayoutComponent(TextFieldCellWidth, GbConstraints);
        add(TextFieldCellWidth);
        
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 10;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0;
        GbConstraints.weighty     = 0;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = nInset;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = 6;
        GbConstraints.anchor         = GridBagConstraints.EAST;
        LabelCellHeight = new JLabel();
        LabelCellHeight.setHorizontalAlignment(SwingConstants.RIGHT);
        LabelCellHeight.setVisible(false);
        MainLayout.addLayoutComponent(LabelCellHeight, GbConstraints);
        add(LabelCellHeight);
    
        GbConstraints.gridx       = 1;
        GbConstraints.weightx     = 1;
        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left    = 6;
        GbConstraints.insets.bottom  = nInset;
        GbConstraints.insets.right   = nInset;
        GbConstraints.fill           = GridBagConstraints.NONE;
        GbConstraints.anchor         = GridBagConstraints.WEST;
        TextFieldCellHeight = new JFormattedTextField(IntegerMask);
        TextFieldCellHeight.setVisible(false);
        TextFieldCellHeight.setPreferredSize(new Dimension(50, 20));
        TextFieldCellHeight.setMaximumSize(new Dimension(50, 20));
        MainLayout.addLayoutComponent(TextFieldCellHeight, GbConstraints);
        add(TextFieldCellHeight);
        
        // Set the language to the system default
        InitLanguage(Locale.getDefault());
    }

	
	/**
	 * Internal test method
	 * @param aszArgs
	 */
	public static void main(String[] aszArgs)
	{
	    // Set native system look and feel
	    try
	    {
	        // A failure to set the system look and feel is ignored and the default one stays.
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	    }
	    catch (Exception Exc)
	    {
	        
	    }
	    
	    // Create test frame
	    JFrame frame = new JFrame("Test");
	    FontPropertiesPanel fontpanel = new FontPropertiesPanel(12);
	    frame.getContentPane().add(fontpanel);
	    // Shows the optional rows for a visual check; the alignment row stays hidden.
	    fontpanel.SetContentTextFieldVisible(true);
	    fontpanel.SetBackgroundColorVisible(true);
	    fontpanel.SetCellHeightVisible(true);
	    fontpanel.SetCellWidthVisible(true);
	    
	    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	    frame.pack();
        frame.setVisible(true); 
	}
	
	
    /**************************************************************************
     * 
     * ListCellRenderer Interface Methods
     *
     *************************************************************************/
    
    public Component getListCellRendererComponent(JList CheckBoxList,
													Object Value,
													int nIndex,
													boolean bIsSelected,
													boolean bHasFocus)
    {
		// List entries must be JCheckBox instances; each one is returned as its own renderer, so
		// any other value type throws ClassCastException. Selection and focus are not drawn, and
		// the background is always white.
		JCheckBox ListBox = (JCheckBox)Value;
	    
		ListBox.setEnabled(CheckBoxList.isEnabled());
	    ListBox.setSelected(((JCheckBox) Value).isSelected());
	    ListBox.setFont(CheckBoxList.getFont());
	    ListBox.setText(((JCheckBox) Value).getText());
	    ListBox.setBackground(Color.white);
	    
	    return ListBox;
    }

    
    /**
     * Callback listener method called by the language provider after the locale
     * has been changed.
     * 
     * @param NewLocale the new locale, ignored if null
     * 
     * @see pritenix.webomt.client.LanguageLoader
     */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if(NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}
	
	
    /**************************************************************************
     * 
     * Custom Methods
     *
     *************************************************************************/

	/**
	 * Fills the property fields from the font settings of the given element.
	 * Unsupported element types are ignored.
	 * 
	 * @param Context the element to read the settings from
	 */
	public void Init(EditorElement Context)
	{
		// Only the first matching instanceof branch runs. Element types not listed leave every
		// field unchanged, and a branch that sets no header colour leaves those buttons at their
		// previous colour.
		if(Context instanceof TableElement)
		{
			TableDisplaySettings Display =
				((TableElement)Context).getDSettings();

			SelectFontType(Display.getFontType());
			SelectFontStyle(Display.getFontStyle());
			SpinnerFontSize.setValue(new Integer(Display.getFontSize()));
			// new Color(int) takes only the low 24 bits as RGB and makes the colour opaque, while
			// SaveSettings writes getRGB() back with the alpha byte set. For example, a stored
			// 0x0000FF reads as blue and is saved back as 0xFF0000FF, i.e. -16776961.
			ButtonColorSelectFont.SetColor(new Color(Display.getFontColor()));			
		}
		else if(Context instanceof GenericTable)
		{
			GenericTable Table = (GenericTable)Context;
			
  		    SelectFontType(Table.getFontType());
            SelectFontStyle(Table.getFontStyle());
            SpinnerFontSize.setValue(new Integer(Table.getFontSize()));
            ButtonColorSelectFont.SetColor(new Color(Table.getFontColor()));                    
		}
		else if(Context instanceof AlarmElement)
		{
			SelectFontType(((AlarmElement)Context).getFontType());
			SelectFontStyle(((AlarmElement)Context).getFontStyle());
			SpinnerFontSize.setValue(new Integer(((AlarmElement)Context).getFontSize()));
			ButtonColorSelectFont.SetColor
				(new Color(((AlarmElement)Context).getFontColor()));
			ButtonColorSelectMinorHeaderFont.SetColor
				(new Color(((AlarmElement)Context).getMinorHeaderColor()));
			ButtonColorSelectMajorHeaderFont.SetColor
				(new Color(((AlarmElement)Context).getMajorHeaderColor()));	
		}
		else if(Context instanceof EventElement)
		{
			// EventElement provides no minor header colour, so that button keeps whatever colour
			// it held before.
			SelectFontType(((EventElement)Context).getFontType());
			SelectFontStyle(((EventElement)Context).getFontStyle());
			SpinnerFontSize.setValue(new Integer(((EventElement)Context).getFontSize()));
			ButtonColorSelectFont.SetColor
				(new Color(((EventElement)Context).getFontColor()));
			ButtonColorSelectMajorHeaderFont.SetColor
				(new Color(((EventElement)Context).getMajorHeaderColor()));	
		}
		else if(Context instanceof CompliantElement)
		{
			SelectFontType(((CompliantElement)Context).getFontType());
			SelectFontStyle(((CompliantElement)Context).getFontStyle());
			SpinnerFontSize.setValue(new Integer(((CompliantElement)Context).getFontSize()));
			ButtonColorSelectFont.SetColor
				(new Color(((CompliantElement)Context).getFontColor()));
			ButtonColorSelectMajorHeaderFont.SetColor
				(new Color(((CompliantElement)Context).getMajorHeaderColor()));	
		}
		else if(Context instanceof FindingSearchElement)
		{
			// The single header colour of FindingSearchElement is shown on, and saved from, the
			// major header button.
			SelectFontType(((FindingSearchElement)Context).getFontType());
			SelectFontStyle(((FindingSearchElement)Context).getFontStyle());
			Integer Size = new Integer(((FindingSearchElement)Context).getFontSize());
            SpinnerFontSize.setValue(Size);
            
            Color fg = new Color(((FindingSearchElement)Context).getFontColor());
			ButtonColorSelectFont.SetColor(fg);
			
			Color hc = new Color(((FindingSearchElement)Context).getHeaderColor());
			ButtonColorSelectMajorHeaderFont.SetColor(hc);
		}
		else if(Context instanceof DigitalMeter)
		{
			DigitalMeter Meter = (DigitalMeter)Context;
			EditorDigitMeter Editor = Meter.getEditorMeter();
			
			// A meter without an editor meter leaves all fields unchanged.
			if(Editor != null)
			{
	  		    SelectFontType(Editor.getFontType());
	            SelectFontStyle(Editor.getFontStyle());
	            SpinnerFontSize.setValue(new Integer(Editor.getFontSize()));
	            ButtonColorSelectFont.SetColor(new Color(Editor.getFontColor()));                    
			}
		}
	}
	
	
	/**
	 * Writes the current property fields back into the font settings of the
	 * given element. Unsupported element types are ignored.
	 * 
	 * @param Context the element to write the settings to
	 */
	public void SaveSettings(EditorElement Context)
	{
 		// Read once before the type checks; the cast relies on the spinner holding Integer values
 		// only.
 		Integer FontSize = (Integer)SpinnerFontSize.getValue();
 		
		if(Context instanceof TableElement)
		{
			TableDisplaySettings Display =
				((TableElement)Context).getDSettings();

			Display.setFontType(GetSelectedFontType());
			Display.setFontStyle(GetSelectedFontStyle());
			Display.setFontSize(FontSize.intValue());
			Display.setFontColor(ButtonColorSelectFont.GetColor().getRGB());		}
		else if(Context instanceof GenericTable)
		{
			GenericTable Table = (GenericTable)Context;
			
  		    Table.setFontType(GetSelectedFontType());
            Table.setFontStyle(GetSelectedFontStyle());
            Table.setFontSize(FontSize.intValue());
            Table.setFontColor(ButtonColorSelectFont.GetColor().getRGB());
		}
		else if(Context instanceof AlarmElement)
		{
			((AlarmElement)Context).setFontType(GetSelectedFontType());
			((AlarmElement)Context).setFontStyle(GetSelectedFontStyle());
			((AlarmElement)Context).setFontSize(FontSize.intValue());
			((AlarmElement)Context).setFontColor
				(ButtonColorSelectFont.GetColor().getRGB());
			((AlarmElement)Context).setMinorHeaderColor
				(ButtonColorSelectMinorHeaderFont.GetColor().getRGB());
			((AlarmElement)Context).setMajorHeaderColor
				(ButtonColorSelectMajorHeaderFont.GetColor().getRGB());
		}
		else if(Context instanceof EventElement)
		{
			((EventElement)Context).setFontType(GetSelectedFontType());
			((EventElement)Context).setFontStyle(GetSelectedFontStyle());
			((EventElement)Context).setFontSize(FontSize.intValue());
			((EventElement)Context).setFontColor
				(ButtonColorSelectFont.GetColor().getRGB());
			((EventElement)Context).setMajorHeaderColor
				(ButtonColorSelectMajorHeaderFont.GetColor().getRGB());
		}
		else if(Context instanceof CompliantElement)
		{
			((CompliantElement)Context).setFontType(GetSelectedFontType());
			((CompliantElement)Context).setFontStyle(GetSelectedFontStyle());
			((CompliantElement)Context).setFontSize(FontSize.intValue());
			((CompliantElement)Context).setFontColor
				(ButtonColorSelectFont.GetColor().getRGB());
			((CompliantElement)Context).setMajorHeaderColor
				(ButtonColorSelectMajorHeaderFont.GetColor().getRGB());
		}
		else if(Context instanceof FindingSearchElement)
		{
			((FindingSearchElement)Context).setFontType(GetSelectedFontType());
			((FindingSearchElement)Context).setFontStyle(GetSelectedFontStyle());
			((FindingSearchElement)Context).setFontSize(FontSize.intValue());
			((FindingSearchElement)Context).setFontColor
				(ButtonColorSelectFont.GetColor().getRGB());
			((FindingSearchElement)Context).setHeaderColor
				(ButtonColorSelectMajorHeaderFont.GetColor().getRGB());			
		}
		else if(Context instanceof DigitalMeter)
		{
			DigitalMeter Meter = (DigitalMeter)Context;
			EditorDigitMeter Editor = Meter.getEditorMeter();
			
			// A meter without an editor meter is left untouched.
			if(Editor != null)
			{
	  		    Editor.setFontType(GetSelectedFontType());
	            Editor.setFontStyle(GetSelectedFontStyle());
	            Editor.setFontSize(FontSize.intValue());
	            Editor.setFontColor(ButtonColorSelectFont.GetColor().getRGB());                 
			}
		}
	}
	
	
	/**
	 * Sets the visibility of the info font specific properties.
	 * 
	 * @param bVisible true to make the info font properties visible, false to
	 *                 hide them.
	 */
	public void SetMinorHeaderColorVisible(boolean bVisible)
	{
		// Unlike the content, background, alignment and cell rows, both header colour rows start
		// visible and must be hidden explicitly.
		LabelMinorHeaderFontColor.setVisible(bVisible);
		ButtonColorSelectMinorHeaderFont.setVisible(bVisible);
	}
	
	
	/**
	 * Sets the visibility of the header font specific properties.
	 * 
	 * @param bVisible true to make the header font properties visible, false to
	 *                 hide them.
	 */
	public void SetMajorHeaderColorVisible(boolean bVisible)
	{
		LabelMajorHeaderFontColor.setVisible(bVisible);
		ButtonColorSelectMajorHeaderFont.setVisible(bVisible);
	}
	

	/**
	 * Sets the integer field of the property to the given value.
	 * 
	 * @param nField the field to set to the given value
	 * @param nValue the value to set the field to 
	 * 
	 * @throws IllegalArgumentException if the field type is not known or does
	 *         not have an integer value.
	 * @see #GetIntegerField(int)
	 */
	public void SetIntegerFeld(int nField, int nValue)
	{
		switch(nField)
		{
			// Field ids are shared with GetIntegerField: 201 style, 202 size, 203 colour. Font
			// type (200) is a text field and goes through SetTextField.
			case FIELD_FONT_STYLE: // font style
			    SelectFontStyle(nValue);
			    break;
			    
            case FIELD_FONT_SIZE: // font size
                SpinnerFontSize.setValue(new Integer(nValue));
                break;
                
            // Only the low 24 bits are used; the alpha byte of nValue is dropped and the colour
            // becomes opaque.
            case FIELD_FONT_COLOR: // font color
                ButtonColorSelectFont.SetColor(new Color(nValue));
                break;
                
			default:
				throw new IllegalArgumentException("unsupported field type");
		}
	}
	
	
	/**
	 * Retrieves the value of the field requested. The field must have an integer
	 * value to be retrieved. If it is non integer this method throws an 
	 * exception.
	 * 
	 * @param nField the field to retrieve 
	 * 
	 * @return the requested field value
	 *         
	 * @throws IllegalArgumentException if the field is of no integer value.
	 * @see #SetIntegerFeld(int,int)
	 */
	public int GetIntegerField(int nField)
	{
		int nValue = 0;
		switch(nField)
		{
			case FIELD_FONT_STYLE: // font style
				nValue = GetSelectedFontStyle();
				break;
			case FIELD_FONT_SIZE: // font size
				Integer FontSize = (Integer)SpinnerFontSize.getValue();
				nValue = FontSize.intValue();
			    break;
			// Returned as ARGB with the alpha byte set, so opaque colours come out negative; white
			// gives -1.
			case FIELD_FONT_COLOR: // font color
				nValue = ButtonColorSelectFont.GetColor().getRGB();
			    break;
			    
			default:
				throw new IllegalArgumentException("unsupported field type");
		}
		return nValue;
	}

	
	/**
	 * Sets the text field of the property to the given value.
	 * 
	 * @param nField the field to set to the given value
	 * @param szText the value to set the field to
	 * 
	 * @throws IllegalArgumentException if the field type is not known or does
	 *         not have a text value.
	 *         
	 * @throws NullPointerException if the text is null, use the empty string
	 * 								instead
	 * @see #GetTextField(int)
	 */
	public void SetTextField(int nField, String szText)
	{
		// Rejected before the switch because SelectFontType calls equals on the text.
		if(szText == null)
		{
			throw new NullPointerException("field text null");
		}
		
		switch(nField)
		{
			case FIELD_FONT_TYPE: // font type
				SelectFontType(szText);
			    break;
			default:
				throw new IllegalArgumentException("unsupported field type");
		}
	}
	
	
	/**
	 * Retrieves the value of the field requested. The field must have a
	 * text value to be retrieved, otherwise this method throws an 
	 * exception.
	 * 
	 * @param nField the field to retrieve 
	 * 
	 * @return the requested field value
	 *         
	 * @throws IllegalArgumentException if the field is not of a text value.
	 * @see #SetTextField(int,String)
	 */
	public String GetTextField(int nField)
	{
		String szText = null;
		
		switch(nField)
		{
			case FIELD_FONT_TYPE: // font type
				szText = GetSelectedFontType();
			    break;
			default:
				throw new IllegalArgumentException("unsupported field type");
		}
		return szText;
	}


	/**
	 * Enables/Disables the visibility of the content text field. Per default
	 * this text field is invisible.<br>
	 * If enabled, the text content is reported over the get text content
	 * method.<br>
	 * 
	 * @param bVisible true to make the content text field visible, false to
	 *                 hide it.
	 *                 
	 * @see #GetTextContent()
	 */
	public void SetContentTextFieldVisible(boolean bVisible)
	{
		LabelContent.setVisible(bVisible);
		TextFieldContent.setVisible(bVisible);
	}

	
	/**
	 * Enables/Disables the visibility of the background color fields. Per default
	 * these fields are invisible.<br>
	 * If enabled, the background color is reported over the get background color
	 * method.<br>
	 * 
	 * @param bVisible true to make the background color fields visible, false to
	 *                 hide it.
	 *                 
	 * @see #GetBackgroundColor()
	 */
	public void SetBackgroundColorVisible(boolean bVisible)
	{
		ButtonColorSelectBackground.setVisible(bVisible);
		LabelBackgroundColor.setVisible(bVisible);
	}

	
	/**
	 * Enables/Disables the visibility of the horizontal aligment fields.
	 * Per default these fields are invisible.<br>
	 * If enabled, the horizontal alignment is reported over the get
	 * horizontal alignment method.<br>
	 * 
	 * @param bVisible true to make the horizontal alignment fields visible,
	 *                 false to hide it.
	 *                 
	 * @see #GetHorizontalAlignment()
	 */
	public void SetHorizontalAlignmentVisible(boolean bVisible)
	{
		ComboBoxHorizontalAlignment.setVisible(bVisible);
		LabelHorizontalAlignment.setVisible(bVisible);
	}
	
	
	/**
	 * Enables/Disables the visibility of the cell height field. Per default
	 * this field is invisible.<br>
	 * If enabled, the cell height is reported over the get
	 * cell height method.<br>
	 * 
	 * @param bVisible true to make the cell height field visible,
	 *                 false to hide it.
	 *                 
	 * @see #GetCellHeight()
	 */
	public void SetCellHeightVisible(boolean bVisible)
	{
		TextFieldCellHeight.setVisible(bVisible);
		LabelCellHeight.setVisible(bVisible);
	}

	
	/**
	 * Enables/Disables the visibility of the cell width field. Per default
	 * this fields is invisible.<br>
	 * If enabled, the cell width is reported over the get
	 * cell width method.
	 *                  
	 * @param bVisible true to make the cell width field visible,
	 *                 false to hide it.
	 *                 
	 * @see #GetCellWidth()
	 */
	public void SetCellWidthVisible(boolean bVisible)
	{
		TextFieldCellWidth.setVisible(bVisible);
		LabelCellWidth.setVisible(bVisible);
	}

	
	/**
	 * Sets the attributes of the font properties panel. This method
	 * always sets all properties with one call, the difference between
	 * the individual property methods is that background features can be
	 * enabled or disabled to show.
	 * 
	 * @param FontToSet the font to set
	 * @param szContentText the text content
	 * @param ForegroundColor the foreground color
	 * @param BackgroundColor the background color
	 * @param nHorizAlignment the horizontal alignment
	 * @param nColumnWidth the column width
	 * @param nRowHeight the row height
	 */
	public void SetAttributes
			(
			Font FontToSet,
			String szContentText,
			Color ForegroundColor,
			Color BackgroundColor,
			int nHorizAlignment,
			int nColumnWidth,
			int nRowHeight
			)
	{
		TextFieldContent.setText(szContentText);

		SpinnerFontSize.setValue(new Integer(FontToSet.getSize()));
		TextFieldCellHeight.setValue(new Integer(nRowHeight));
		TextFieldCellWidth.setValue(new Integer(nColumnWidth));
		// FontToSet must not be null. Its name is matched exactly, so a font built as "Monospaced"
		// selects Courier New and any name other than the three logical ones selects Arial.
		SelectFontType(FontToSet.getName());
		CheckBoxStyleBold.setSelected(false);
		CheckBoxStyleItalic.setSelected(false);
		if(FontToSet.isBold())
		{
			CheckBoxStyleBold.setSelected(true);
		}
		if(FontToSet.isItalic())
		{
			CheckBoxStyleItalic.setSelected(true);
		}
		ButtonColorSelectFont.SetColor(ForegroundColor);
		ButtonColorSelectBackground.SetColor(BackgroundColor);
		SetHorizontalAlignment(nHorizAlignment);
	}

	
	/**
	 * Accessor method to get the chosen font properties as newly allocated
	 * font. The properties are folded into this font object.
	 *  
	 * @return the chosen font properties
	 */
	public Font GetFont()
	{
		// Example: Times New Roman, both boxes checked and size 12 give new Font("Serif", 3, 12).
		Font NewFont = 
			new Font
			(
			GetSelectedFontType(),
			GetSelectedFontStyle(),
			((Integer)SpinnerFontSize.getValue()).intValue()
			);
		
		return NewFont;
	}

	
	/**
	 * Accessor method to get the font foreground color.
	 * 
	 * @return the chosen foreground color
	 */
	public Color GetForegroundColor()
	{
		return ButtonColorSelectFont.GetColor();
	}
	
	
	/**
	 * Accessor method to get the font background color.
	 * 
	 * @return the chosen background color
	 */
	public Color GetBackgroundColor()
	{
		return ButtonColorSelectBackground.GetColor();
	}

	
	/**
	 * Accessor method to get the textual content of the panel. The content
	 * text is a descriptive text displayable as cell content.
	 * 
	 * @return the text content
	 */
	public String GetTextContent()
	{
		return TextFieldContent.getText();
	}
	
	
	/**
	 * Accessor method to retrieve the horizontal alignment.
	 * 
	 * @return -1 for left, 0 for center or 1 for right alignment;
	 *         0 is returned if nothing is selected
	 */
	public int GetHorizontalAlignment()
	{
		// A missing selection (index -1) reads as 0, center, whereas SetHorizontalAlignment maps
		// unknown input to left.
		switch(ComboBoxHorizontalAlignment.getSelectedIndex())
		{
			case 0:
			    return -1;
			    
			case 1:
			    return 0;
			    
			case 2:
			    return 1;
			    
			default:
			    return 0;        
		}
	}
	
	
	/**
	 * Accessor method to retrieve the cell height.
	 * 
	 * @return the newly set cell height or the default of 18 if
	 *         the field holds no valid number.
	 */
	public int GetCellHeight()
	{
		try
		{
			// Reads the raw text rather than the committed value, so an edit not yet committed
			// counts. Empty or non-numeric text, including text with surrounding spaces, yields
			// 18.
			return Integer.valueOf(TextFieldCellHeight.getText()).intValue();
		}
		catch(NumberFormatException Excep)
		{
			return 18;
		}
	}
	
	
	/**
	 * Accessor method to retrieve the cell width.
	 * 
	 * @return the newly set cell width or the default of 75 if
	 *         the field holds no valid number.
	 */
	public int GetCellWidth()
	{
		try
		{
			// Same parsing as GetCellHeight. Empty or non-numeric text yields 75.
			return Integer.valueOf(TextFieldCellWidth.getText()).intValue();
		}
		catch(NumberFormatException Excep)
		{
			return 75;
		}
	}

	
	/**
	 * Loads and sets all displayable text according to the given locale
	 * code. If the language file is missing english text is inserted. 
	 * 
	 * @param LangLocale the language code to load
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// Touches every label, combo box, check box and colour button, so it may only run once the
		// constructor has created them all, including the check boxes made in
		// CreateBoldAndItalicPanel.
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;

		try
		{
			// Looked up by base name and locale. If this fails, TextBundle stays null, and every
			// GetText call below passes an English default as its third argument.
			TextBundle = ResourceBundle.getBundle
				(LANG_RESOURCE , LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			// A missing bundle is only logged, never rethrown, so the panel always finishes
			// building its texts.
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		LabelFontType.setText(LanguageLoader.GetText(
				TextBundle,"label.font.type", "Font type:"));
		LabelFontStyle.setText(LanguageLoader.GetText(
				TextBundle,"label.font.style", "Font style:"));
		LabelFontSize.setText(LanguageLoader.GetText(
	            TextBundle,"label.font.size", "Font size:"));
		LabelFontColor.setText( LanguageLoader.GetText(
				TextBundle,"label.font.color", "Font color:"));
		
		LabelMinorHeaderFontColor.setText(LanguageLoader.GetText(
				TextBundle,"label.minorheader.color", "Info font color:"));

		LabelMajorHeaderFontColor.setText(LanguageLoader.GetText(
				TextBundle,"label.majorheader.color", "Header font color:"));
		
		// Rebuilding the list clears the selection, and the default combo model then selects the
		// first item added, so after a locale change Arial is selected. The add order must stay
		// Arial, Times, Courier because GetSelectedFontType and SelectFontType map indices 0, 1
		// and 2 to them.
		ComboBoxFontType.removeAllItems();
		ComboBoxFontType.addItem(LanguageLoader.GetText(TextBundle, 
				"item.fonttype.arial", "Arial"));
		ComboBoxFontType.addItem(LanguageLoader.GetText(TextBundle, 
				"item.fonttype.times","Times New Roman"));
		ComboBoxFontType.addItem(LanguageLoader.GetText(TextBundle, 
				"item.fonttype.courier","Courier New"));
		CheckBoxStyleBold.setText(LanguageLoader.GetText(TextBundle, 
				"item.fontstyle.bold", "Bold"));
		CheckBoxStyleItalic.setText(LanguageLoader.GetText(TextBundle, 
				"item.fontstyle.italic", "Italic"));
		ButtonColorSelectFont.SetChooserTitle(LanguageLoader.GetText(TextBundle,
				"title.dialog.color_chooser", "Font configuration"));
		ButtonColorSelectMinorHeaderFont.SetChooserTitle(LanguageLoader.GetText(TextBundle,
				"title.dialog.minorfontcolor_chooser", "Info font configuration"));
		ButtonColorSelectMajorHeaderFont.SetChooserTitle(LanguageLoader.GetText(TextBundle,
				"title.dialog.majorfontcolor_chooser", "Header font configuration"));
		ButtonColorSelectBackground.SetChooserTitle(LanguageLoader.GetText(TextBundle,
				"title.dialog.backgroundcolor_chooser", "Background color configuration"));
		
		LabelContent.setText(LanguageLoader.GetText(
                TextBundle,"label.content", "Content:"));
		
		LabelBackgroundColor.setText(LanguageLoader.GetText(
                TextBundle,"label.background.color", "Background color:"));

		// Same rule here: index 0 left, 1 center, 2 right must match GetHorizontalAlignment and
		// SetHorizontalAlignment. After the rebuild, Left is selected whatever was chosen before.
		ComboBoxHorizontalAlignment.removeAllItems();
		ComboBoxHorizontalAlignment.addItem(LanguageLoader.GetText(TextBundle, 
		        "item.alignment.left", "Left"));
		ComboBoxHorizontalAlignment.addItem(LanguageLoader.GetText(TextBundle, 
		        "item.alignment.center","Center"));
		ComboBoxHorizontalAlignment.addItem(LanguageLoader.GetText(TextBundle, 
		        "item.alignment.right","Right"));
		
		LabelHorizontalAlignment.setText(LanguageLoader.GetText(
		        TextBundle,"label.horizontalalignment", "Horizontal alignment:"));
		
		LabelCellWidth.setText(LanguageLoader.GetText(
                TextBundle,"label.cellwidth", "Cell width:"));

		LabelCellHeight.setText(LanguageLoader.GetText(
                TextBundle,"label.cellheight", "Cell height:"));
	}

    	
	/**
	 * Creates the vertical grouped checkboxes for the font specifications
	 * like italic and bold.
	 * 
	 * @return the panel with the checkboxes
	 */
	private JPanel CreateBoldAndItalicPanel()
	{
		JPanel BoldAndItalicPanel = new JPanel();
		
	    GridBagLayout MainLayout    = new GridBagLayout();
	    GridBagConstraints GbConstraints = new GridBagConstraints();
    
	    BoldAndItalicPanel.setLayout(MainLayout);
	    
	    GbConstraints.fill            = GridBagConstraints.NONE;
	    GbConstraints.anchor          = GridBagConstraints.WEST;
	    GbConstraints.weightx         = 0;
	    GbConstraints.weighty         = 0;
	    
        GbConstraints.gridx           = 0;
        GbConstraints.gridy           = 0;
        GbConstraints.gridwidth       = 1;
        GbConstraints.gridheight      = 1;
        GbConstraints.weightx         = 0;
        GbConstraints.weighty         = 0;
        GbConstraints.insets.top      = 0;
        GbConstraints.insets.left     = 0;
        // Bold above italic with 3 px on each facing side gives 6 px between them, the same as the
        // spacing between the outer rows.
        GbConstraints.insets.bottom   = 3;
        GbConstraints.insets.right    = 0;
        // The style check boxes are created here, not directly in the constructor, so this method
        // must have run before SelectFontStyle, GetSelectedFontStyle or InitLanguage use them.
        CheckBoxStyleBold   = new JCheckBox();
        MainLayout.setConstraints(CheckBoxStyleBold, GbConstraints);
        BoldAndItalicPanel.add(CheckBoxStyleBold);
        
        GbConstraints.gridx           = 0;
        GbConstraints.gridy           = 1;
        GbConstraints.gridwidth       = 1;
        GbConstraints.gridheight      = 1;
        GbConstraints.weightx         = 0;
        GbConstraints.weighty         = 0;
        GbConstraints.insets.top      = 3;
        GbConstraints.insets.left     = 0;
        GbConstraints.insets.bottom   = 0;
        GbConstraints.insets.right    = 0;
        CheckBoxStyleItalic = new JCheckBox();
        MainLayout.setConstraints(CheckBoxStyleItalic, GbConstraints);
        BoldAndItalicPanel.add(CheckBoxStyleItalic);
        
        return BoldAndItalicPanel;
    }

    
	/**
	 * Retrieves an object identifying the appropriate font
	 * 
	 * @return the font specification for use with Java Fonts
	 */
	private String GetSelectedFontType()
	{
		String szText;
		
		switch(ComboBoxFontType.getSelectedIndex())
		{
			case 1:
				szText = FONT_TYPE_TIMES_NEW_ROMAN;
			    break;
			case 2:
				szText = FONT_TYPE_COURIER_NEW;
			    break;
			    
			default:
				// Index -1, and any index other than 1 or 2, gives SansSerif.
				szText = FONT_TYPE_ARIAL;
			    break;
		}
		return szText;
	}

	
	private void SelectFontType(String szFontType)
	{
		// The name must not be null, since equals is called on it. Matching is exact against the
		// logical names: "Serif" selects index 1, while "Arial" or "serif" falls through to index
		// 0.
		if(szFontType.equals(FONT_TYPE_ARIAL))
		{
			ComboBoxFontType.setSelectedIndex(0);
		}
		else if(szFontType.equals(FONT_TYPE_TIMES_NEW_ROMAN))
		{
			ComboBoxFontType.setSelectedIndex(1);			
		}
		else if(szFontType.equals(FONT_TYPE_COURIER_NEW))
		{
			ComboBoxFontType.setSelectedIndex(2);			
		}
		else
		{
			ComboBoxFontType.setSelectedIndex(0);			
		}
	}
	
	
	private int GetSelectedFontStyle()
	{
		int nValue;
		
	    // Both boxes checked give Font.BOLD | Font.ITALIC, which is 3.
	    if(CheckBoxStyleBold.isSelected() &&
		        CheckBoxStyleItalic.isSelected())
		{
			nValue = FONT_STYLE_MIXED;
		}
		else if(CheckBoxStyleBold.isSelected())
		{
			nValue = FONT_STYLE_BOLD;
		}
		else if(CheckBoxStyleItalic.isSelected())
		{
			nValue = FONT_STYLE_ITALIC;
		}
		else
		{
			nValue = FONT_STYLE_PLAIN;
		}
		
		return nValue;
	}
	
	
	private void SelectFontStyle(int nValue)
	{
		// Inverse of GetSelectedFontStyle. Values outside 0 to 3 clear both boxes, the same as
		// plain.
		switch(nValue)
		{
			case FONT_STYLE_PLAIN:
			    CheckBoxStyleBold.setSelected(false);
			    CheckBoxStyleItalic.setSelected(false);
			    break;
			case FONT_STYLE_BOLD:
				CheckBoxStyleBold.setSelected(true);
			    CheckBoxStyleItalic.setSelected(false);
			    break;
			case FONT_STYLE_ITALIC:
				CheckBoxStyleBold.setSelected(false);
			    CheckBoxStyleItalic.setSelected(true);
			    break;
			case FONT_STYLE_MIXED:
				CheckBoxStyleBold.setSelected(true);
			    CheckBoxStyleItalic.setSelected(true);
			    break;
			    
			default:
				CheckBoxStyleBold.setSelected(false);
			    CheckBoxStyleItalic.setSelected(false);
			    break;
		}
	}
	
	
	/**
	 * Selects the alignment combo box entry: -1 left, 0 center, 1 right.
	 */
	private void SetHorizontalAlignment(int nAlignValue)
	{
		// Values are -1, 0 and 1, not SwingConstants codes: SwingConstants.RIGHT (4) hits the
		// default and selects left.
		switch(nAlignValue)
		{
			case 1:
				ComboBoxHorizontalAlignment.setSelectedIndex(2);			
				break;
				
			case -1:
				ComboBoxHorizontalAlignment.setSelectedIndex(0);
				break;
				
			case 0:
				ComboBoxHorizontalAlignment.setSelectedIndex(1);
				break;    
		
			default:
				ComboBoxHorizontalAlignment.setSelectedIndex(0);
				break;    
		}
	}
}
