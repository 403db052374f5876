/*
 * Swing panel that lets a user pick how three kinds of diagram data are drawn: time data,
 * frequency data and 3D data. Each kind has a combobox whose items are JLabels with an icon and
 * text. Construction runs in a fixed chain: the item labels are built, then the grid layout
 * creates the comboboxes on those label lists, then the texts are localized, and finally default
 * settings are loaded. SetDisplaySettings turns a GraphDisplaySettings object's linestyle values
 * into combobox selections, and GetDisplaySettings writes the selected indices back into that same
 * object. A license flag, read once from the server, decides whether the frequency combobox gets
 * two extra octave styles, and every step that touches frequency items checks that flag.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import extra.lic.LicenseConstants;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;

/**
 * <p>Title: DiagramLineStylePanel</p>
 * <p>Description: Panel to provide some common settings to define a diagram's
 * linestyle.</p>
 */
public class DiagramLineStylePanel extends JPanel implements DialogConstants, ListCellRenderer
{
	
	/**
	 * //////////////////////////////////////////////////////////////////////////
	 * PUBLIC METHODS
	 * //////////////////////////////////////////////////////////////////////////
	 */
	
	/**
	 * Standard constructor.
	 */
	public DiagramLineStylePanel()
	{
		// Init relies on the order of its steps. Field initializers have already run at this
		// point, so the license flag starts as false.
		Init();
	}
	
	//**************************************************************************
	/**
	 * A new instance of GraphDisplaySettings is set to this panel.<br>
	 * It calls the DisplaySettingsFactory to get a valid settings if Settings==null.
	 * @param Settings The GraphDisplaySettings to set.
	 * Can be null.
	 */
	public void SetDisplaySettings(GraphDisplaySettings Settings)
	{
		// A null argument is replaced by the factory's default settings. A non-null argument is
		// kept by reference, so later GetDisplaySettings calls modify the caller's own object.
		if (Settings == null)
		{
			DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
		}
		else
		{
			DSettings = Settings;
		}
		
		// Set some information:
		// Time data:
		int nLineStyleTime = DSettings.getLinestyleTime();
		// The LINESTYLE_TIME_* constants map to combobox positions 0 to 3, in the order
		// CreateStyleLabels adds the items: lines, steps, points, real points. Any other value
		// falls back to position 0.
		switch (nLineStyleTime)
		{
			case LINESTYLE_TIME_LINES:
				ComboBoxTimeData.setSelectedIndex(0);
				break;
			case LINESTYLE_TIME_STEPS:
				ComboBoxTimeData.setSelectedIndex(1);
				break;
			case LINESTYLE_TIME_POINTS:
				ComboBoxTimeData.setSelectedIndex(2);
				break;
			case LINESTYLE_TIME_REAL_POINTS:
				ComboBoxTimeData.setSelectedIndex(3);
				break;
			default:
				ComboBoxTimeData.setSelectedIndex(0);
		}
		
		// Frequency data:
		ComboBoxFreqData.setSelectedIndex(0); // Fallback: first entry
		// Select the item that was set in the settings:
		switch (DSettings.getLinestyleSpectrum())
		{
			// Values 0 and 1 (lines and peaks) always have an item, so the stored value is used
			// directly as the index. For example, a stored 1 selects the peaks item.
			case 0:
			case 1:
				ComboBoxFreqData.setSelectedIndex(DSettings.getLinestyleSpectrum());
				break;
			// Additionally set the octave entries after the peaks entry, if available:
			case 2:
			case 3:
				// Items 2 and 3 exist only with the license. Without it the combobox holds two
				// items, and setSelectedIndex(2) would throw IllegalArgumentException, so the
				// fallback index 0 set above is kept. Any other value also keeps index 0, because
				// this switch has no default.
				if (!bOctavesViewLic) break;
				// Now we know the lic is there, so set the item:
				ComboBoxFreqData.setSelectedIndex(DSettings.getLinestyleSpectrum());
				break;
		}
		
		// 3D data:
		int nLineStyle3D = DSettings.getLinestyle3D();
		// Waterfall maps to position 0 and spectrogram to position 1. Any other stored value
		// selects waterfall.
		switch (nLineStyle3D)
		{
			case LINESTYLE_3D_DATA_WATERFALL:
				ComboBoxData3D.setSelectedIndex(0);
				break;
			case LINESTYLE_3D_DATA_SPECTROGRAM:
				ComboBoxData3D.setSelectedIndex(1);
				break;
			default:
				ComboBoxData3D.setSelectedIndex(0);
		}
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * The current instance of GraphDisplaySettings is returned.
	 * @return The current instance of GraphDisplaySettings.
	 */
	public GraphDisplaySettings GetDisplaySettings()
	{
		// Each selection is stored as its raw position, so the item order built in
		// CreateStyleLabels is the value scheme that gets written back. For example, choosing the
		// third frequency item stores 2.
		DSettings.setLinestyleTime(ComboBoxTimeData.getSelectedIndex());
		DSettings.setLinestyleSpectrum(ComboBoxFreqData.getSelectedIndex());
		DSettings.setLinestyle3D(ComboBoxData3D.getSelectedIndex());
		// This is the object held since the last SetDisplaySettings call, now changed in place.
		return DSettings;
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * Inserts the JComponent for the ListCellRenderer of the comboboxes.
	 * Return value determines how the JComboBox displays its items.
	 * @return The item's JLabel, colored according to its selection state.
	 */
	@Override
	public Component getListCellRendererComponent(JList ListObject, Object SourceObj, int nIndex, boolean bIsSelected, boolean bHasFocus)
	{
		// Every item in the three lists is a JLabel from CreateStyleLabels, so the item itself is
		// returned as the cell component. The same label object is recolored each time it is
		// painted. nIndex and bHasFocus are not used.
		JLabel RenderLabel = (JLabel) SourceObj;
		// A JLabel is transparent by default; without this, the background colors set below would
		// not be painted.
		RenderLabel.setOpaque(true);
		// Colors come from the JList, so a selected row shows the look-and-feel's selection
		// highlight and other rows show the list's normal colors.
		if (bIsSelected)
		{
			RenderLabel.setBackground(ListObject.getSelectionBackground());
			RenderLabel.setForeground(ListObject.getSelectionForeground());
		}
		else
		{
			RenderLabel.setBackground(ListObject.getBackground());
			RenderLabel.setForeground(ListObject.getForeground());
		}
		return RenderLabel;
	}
	//**************************************************************************
	
	//**************************************************************************
	
	/**
	 * Inits all components needed for the panel.
	 */
	private void Init()
	{
		// Order matters. The label vectors must exist before CreateLayout builds comboboxes on
		// them. The captions and items must exist before InitLanguage sets their texts. The
		// comboboxes must be filled before SetDisplaySettings selects indices.
		CreateStyleLabels();
		CreateLayout();
		InitLanguage(Locale.getDefault());
		// Passing null loads the factory defaults, so the panel starts with a selection and a
		// settings object for GetDisplaySettings to write into.
		SetDisplaySettings(null);
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * Sets the current language.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;
		
		try
		{
			// If no bundle is found for the locale, a warning is logged and TextBundle stays null.
			// Every GetText call below still receives an English default text as its third
			// argument.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}
		
		LabelStyleTimeData.setText(LanguageLoader.GetText(TextBundle, "label.check.style.time", "Time Data"));
		LabelStyleFreqData.setText(LanguageLoader.GetText(TextBundle, "label.check.style.freq", "Frequency Data"));
		LabelStyleData3D.setText(LanguageLoader.GetText(TextBundle, "label.check.style.3D", "3D Data"));
		// Set the text to item labels:
		// Time data:
		((JLabel) TimeDataStyleLabels.elementAt(0)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.line", "Lines"));
		((JLabel) TimeDataStyleLabels.elementAt(1)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.steps", "Steps"));
		((JLabel) TimeDataStyleLabels.elementAt(2)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.points", "Cruxes"));
		((JLabel) TimeDataStyleLabels.elementAt(3)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.realpoints", "Points"));
		
		// Freq data:
		((JLabel) FreqDataStyleLabels.elementAt(0)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.line", "Lines"));
		((JLabel) FreqDataStyleLabels.elementAt(1)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.peaks", "Peaks"));
		// Frequency items 2 and 3 exist only with the license, so their texts are set under the
		// same condition. Without it, elementAt(2) would throw ArrayIndexOutOfBoundsException.
		if (bOctavesViewLic)
		{
			((JLabel) FreqDataStyleLabels.elementAt(2)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.3rdoctaves", "1/3 Octaves"));
			((JLabel) FreqDataStyleLabels.elementAt(3)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.octaves", "Octaves"));
		}
		
		// 3D data:
		((JLabel) DataStyleLabels3D.elementAt(0)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.waterfall", "Waterfall"));
		((JLabel) DataStyleLabels3D.elementAt(1)).setText(LanguageLoader.GetText(TextBundle, "label.item.style.spectrogram", "Spectrogram"));
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * Creates all gui components with its settings.
	 */
	private void CreateLayout()
	{
		//////////////////////////////////////////////////////////////////////////
		// Set the layout's configuration.
		//////////////////////////////////////////////////////////////////////////
		GridBagLayout MainLayout = new GridBagLayout();
		// One constraints object is reused for all six cells. GridBagLayout keeps its own copy
		// when addLayoutComponent is called, so changing the fields afterwards does not move cells
		// already added.
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		//////////////////////////////////////////////////////////////////////////
		// Create the panel.
		//////////////////////////////////////////////////////////////////////////
		// set the layout.
		this.setLayout(MainLayout);
		
		//////////////////////////////////////////////////////////////////////////
		// style for time data
		//////////////////////////////////////////////////////////////////////////
		GbConstraints.gridx = 0;
		// The grid has two columns. Column 0 holds right-aligned captions with a 6-pixel gap on
		// their right. Column 1 holds the comboboxes, stretched horizontally, with a 6-pixel gap
		// on their left. Rows are 6 pixels apart above and below, with 0 at the panel's outer
		// edges.
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		LabelStyleTimeData = new JLabel();
		LabelStyleTimeData.setHorizontalAlignment(SwingConstants.RIGHT);
		// The constraints are registered on the layout directly. The plain add() call that follows
		// passes no constraints, which leaves these in place.
		MainLayout.addLayoutComponent(LabelStyleTimeData, GbConstraints);
		add(LabelStyleTimeData);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 0;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// This replaces the empty combobox from the field initializer with one built on the time
		// label vector. Its item order is the index scheme used by SetDisplaySettings and
		// GetDisplaySettings.
		ComboBoxTimeData = new JComboBox(TimeDataStyleLabels);
		// The panel draws the items through its own getListCellRendererComponent.
		ComboBoxTimeData.setRenderer(this);
		MainLayout.addLayoutComponent(ComboBoxTimeData, GbConstraints);
		add(ComboBoxTimeData);
		
		
		//////////////////////////////////////////////////////////////////////////
		// frequency data style:
		//////////////////////////////////////////////////////////////////////////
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
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		LabelStyleFreqData = new JLabel();
		LabelStyleFreqData.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelStyleFreqData, GbConstraints);
		add(LabelStyleFreqData);
		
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
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// This combobox holds two or four items, depending on the license flag set in
		// CreateStyleLabels.
		ComboBoxFreqData = new JComboBox(FreqDataStyleLabels);
		ComboBoxFreqData.setRenderer(this);
		MainLayout.addLayoutComponent(ComboBoxFreqData, GbConstraints);
		add(ComboBoxFreqData);
		
		
		//////////////////////////////////////////////////////////////////////////
		// 3D data style:
		//////////////////////////////////////////////////////////////////////////
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		// The last row has bottom insets of 0, just as the first row has top insets of 0, so the
		// grid adds no outer margin.
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		LabelStyleData3D = new JLabel();
		LabelStyleData3D.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelStyleData3D, GbConstraints);
		add(LabelStyleData3D);
		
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
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		ComboBoxData3D = new JComboBox(DataStyleLabels3D);
		ComboBoxData3D.setRenderer(this);
		MainLayout.addLayoutComponent(ComboBoxData3D, GbConstraints);
		add(ComboBoxData3D);
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * Generates all needed JLabels´ content.
	 */
	private void CreateStyleLabels()
	{
		// First, check if we have a licence:
		try
		{
			// Get the component factory:
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			// Get a main communication instance:
			MainSrvCom Com = ComFactory.MakeMainSrvCom();
			// Check for the license:
			bOctavesViewLic = Com.ExistsLicense(LicenseConstants.OCTAVES_VIEW_LIC.getValue()) != null;
		}
		catch (Exception Exc)
		{
			// Any failure in getting the factory, the connection or the license answer is logged.
			// The flag then keeps its previous value, which is false on the first call, so only
			// the two basic frequency styles are offered.
			if (Logger != null && Logger.isErrorEnabled())
				Logger.error(Exc);
		}
		
		// Set the labels with icon and text:
		if (TimeDataStyleLabels == null)
		{
			// The capacities match the item counts added below. The frequency list needs four
			// slots only when the license is present.
			TimeDataStyleLabels = new Vector(4, 1);
			int nFreqDataStyles = 2;
			if (bOctavesViewLic) nFreqDataStyles = 4;
			FreqDataStyleLabels = new Vector(nFreqDataStyles, 1);
			DataStyleLabels3D = new Vector(2, 1);
		}
		else
		{
			// Existing vectors are emptied so that the items added below start again at index 0.
			TimeDataStyleLabels.removeAllElements();
			FreqDataStyleLabels.removeAllElements();
			DataStyleLabels3D.removeAllElements();
		}
		
		// The order of addition defines what each index means everywhere else. Time: 0 lines, 1
		// steps, 2 points, 3 real points. Frequency: 0 lines, 1 peaks, 2 third octaves, 3 octaves.
		// 3D: 0 waterfall, 1 spectrogram.
		try
		{
			// time style:
			ImageIcon IconLine = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/line.gif"));
			// getResource returns null when an image is not on the classpath. ImageIcon's URL
			// constructor then throws the NullPointerException that is handled below.
			ImageIcon IconSteps = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/steps.gif"));
			ImageIcon IconPoint = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/point.gif"));
			ImageIcon IconRealPoint = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/realpoint.gif"));
			// The icon is on the left and the text on its right. The text stays empty until
			// InitLanguage sets it.
			JLabel LineLabel = new JLabel("", IconLine, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			TimeDataStyleLabels.addElement(LineLabel);
			LineLabel = new JLabel("", IconSteps, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			TimeDataStyleLabels.addElement(LineLabel);
			LineLabel = new JLabel("", IconPoint, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			TimeDataStyleLabels.addElement(LineLabel);
			LineLabel = new JLabel("", IconRealPoint, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			TimeDataStyleLabels.addElement(LineLabel);
			
			// add spectrum linestyles:
			ImageIcon IconLine2 = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/line.gif"));
			ImageIcon IconPeak = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/peak.gif"));
			LineLabel = new JLabel("", IconLine2, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			FreqDataStyleLabels.addElement(LineLabel);
			LineLabel = new JLabel("", IconPeak, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			FreqDataStyleLabels.addElement(LineLabel);
			// The octave items are appended only with the license, after the two basic items,
			// which gives them indices 2 and 3.
			if (bOctavesViewLic)
			{
				ImageIcon Tmp = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/octaves3rd.gif"));
				LineLabel = new JLabel("", Tmp, SwingConstants.LEFT);
				LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				FreqDataStyleLabels.addElement(LineLabel);
				Tmp = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/octaves.gif"));
				LineLabel = new JLabel("", Tmp, SwingConstants.LEFT);
				LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				FreqDataStyleLabels.addElement(LineLabel);
			}
			
			// 3D data:
			ImageIcon IconWaterfall = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/waterfall.gif"));
			ImageIcon IconSpectro = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/profile_editor/style/spectro.gif"));
			LineLabel = new JLabel("", IconWaterfall, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			DataStyleLabels3D.addElement(LineLabel);
			LineLabel = new JLabel("", IconSpectro, SwingConstants.LEFT);
			LineLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			DataStyleLabels3D.addElement(LineLabel);
		}
		catch (NullPointerException Exc)
		{
			// When an image is missing, text-only labels are added in the same per-list counts as
			// the normal path. InitLanguage's elementAt calls and SetDisplaySettings' index
			// selection therefore still find their items.
			TimeDataStyleLabels.addElement(new JLabel(""));
			TimeDataStyleLabels.addElement(new JLabel(""));
			TimeDataStyleLabels.addElement(new JLabel(""));
			TimeDataStyleLabels.addElement(new JLabel(""));
			FreqDataStyleLabels.addElement(new JLabel(""));
			FreqDataStyleLabels.addElement(new JLabel(""));
			if (bOctavesViewLic)
			{
				FreqDataStyleLabels.addElement(new JLabel(""));
				FreqDataStyleLabels.addElement(new JLabel(""));
			}
			DataStyleLabels3D.addElement(new JLabel(""));
			DataStyleLabels3D.addElement(new JLabel(""));
		}
	}
	//**************************************************************************
	
	/**
	 * //////////////////////////////////////////////////////////////////////////
	 * MEMBERS
	 * //////////////////////////////////////////////////////////////////////////
	 */
	
	// Is set to true if the octaves view license exists:
	private boolean bOctavesViewLic = false;
	
	// Defines all settings for display:
	private GraphDisplaySettings DSettings;
	
	// Labels shown beside each combobox:
	private JLabel LabelStyleTimeData;
	private JLabel LabelStyleFreqData;
	private JLabel LabelStyleData3D;
	
	/**
	 * These empty comboboxes exist only until CreateLayout replaces them with comboboxes built on
	 * the label vectors.
	 */
	private JComboBox ComboBoxTimeData = new JComboBox();
	private JComboBox ComboBoxFreqData = new JComboBox();
	private JComboBox ComboBoxData3D = new JComboBox();
	
	// Item labels (icon and text) of the comboboxes:
	private Vector TimeDataStyleLabels;
	/**
	 * Holds two items, or four when bOctavesViewLic is true.
	 */
	private Vector FreqDataStyleLabels;
	private Vector DataStyleLabels3D;
	
	// Our own little logger:
	private static Log Logger = LogFactory.getLog("omt");
	/**
	 * DiagramReferenceSpectrumPanel reads its texts from the same bundle name.
	 */
	private static final String LANG_RESOURCE = "language/webomt/DiagramViewPanelBundle";
}
