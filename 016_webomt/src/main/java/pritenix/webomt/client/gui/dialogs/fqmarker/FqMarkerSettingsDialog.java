package pritenix.webomt.client.gui.dialogs.fqmarker;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.color.ColorChooserButton;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Dialog for setting the display of frequency markers. The user may select the
 * line style used for the markers and the color.
 *
 */
public class FqMarkerSettingsDialog extends BasicDialog implements ListCellRenderer
{	// public methods
	/**
	 * Creates the dialog with a frame as owner.
	 * @param ParentFrame the owner of the dialog.
	 */
	public FqMarkerSettingsDialog(JFrame ParentFrame)
	{
		super(ParentFrame);

		// Init writes to the labels, combo box, color button and check box. These are only
		// assigned in AddComponentsToMainPanel, so that method must already have run by the time
		// super returns.
		Init();

	}	// FqMarkerSettingsDialog

	/**
	 * Creates the dialog with a dialog as owner.
	 * @param ParentDialog the owner of the dialog.
	 */
	public FqMarkerSettingsDialog(javax.swing.JDialog ParentDialog)
	{
		super(ParentDialog);

		Init();

	}	// FqMarkerSettingsDialog

	/**
	 * Implementation of the ListCellRenderer interface method. Prepares the combo boxes
	 * for displaying line images.
	 * @param ListObject the list of objects selected via the combo box.
	 * @param SourceObj the object to be rendered.
	 * @param nIndex the position of the object within the list of possible items.
	 * @param bIsSelected TRUE if the object was selected; FALSE otherwise.
	 * @param bHasFocus TRUE if the object has the focus; FALSE otherwise.
	 * @return contains the render component.
	 */
	public Component getListCellRendererComponent(JList ListObject, Object SourceObj,
		int nIndex, boolean bIsSelected, boolean bHasFocus)
	{
		// Every combo item is one of the JLabels from InitLineLabels, and the same instance is
		// returned for every cell it appears in. So properties set here stay on the label
		// afterwards.
		JLabel		 RenderLabel = (JLabel)SourceObj;

		RenderLabel.setOpaque(true);
		// Selected cells keep black text on SelectionColor. Unselected cells take both colors from
		// the list.
		RenderLabel.setForeground(Color.black);
		RenderLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		if (bIsSelected == true)
		{
			RenderLabel.setBackground(SelectionColor);
			// Swing passes -1 when rendering the closed combo box, so only popup rows get a
			// tooltip. A tooltip set here is not cleared when the row is unselected.
			if ((nIndex >= 0) && (nIndex < aszToolTips.length))
			{
				RenderLabel.setToolTipText(aszToolTips[nIndex]);
			}
		}
		else
		{
			RenderLabel.setBackground(ListObject.getBackground());
			RenderLabel.setForeground(ListObject.getForeground());
		}

		return(RenderLabel);

	}	// getListCellRendererComponent

	/* (non-Javadoc)
	 * @see pritenix.webomt.client.LanguageListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if (NewLocale != null)
		{
			InitLanguage(NewLocale);
		}

	}	// LocaleHasChanged

	/**
	 * Defines the actual settings and preselections for the dialog.
	 * @param nLineStyle the line style in which the frequency markers are dispayed.
	 * @param MarkerColor the color of the frequency marker displays.
	 * @param bShowAll TRUE if all frequency markers should be shown for every orientation;
	 * FALSE otherwise.
	 */
	public void SetFqMarkerSettings(int nLineStyle, Color MarkerColor, boolean bShowAll)
	{
		// A style value is the combo index. Values 0 to 4 must match the order of the items in
		// InitLineLabels and of aszToolTips. Any other value keeps the current selection and only
		// logs a warning.
		switch(nLineStyle)
		{
		case 0:
			ComboBoxLineStyle.setSelectedIndex(0);
			break;

		case 1:
			ComboBoxLineStyle.setSelectedIndex(1);
			break;

		case 2:
			ComboBoxLineStyle.setSelectedIndex(2);
			break;

		case 3:
			ComboBoxLineStyle.setSelectedIndex(3);
			break;

		case 4:
			ComboBoxLineStyle.setSelectedIndex(4);
			break;

		default:
			if ((Logger != null) && (Logger.isWarnEnabled()))
			{
				Logger.warn("undefined frequency marker node style: " + nLineStyle);
			}
			break;
		}

		// display color
		ButtonColor.SetColor(MarkerColor);

		// The color and the check box are set even when the line style was rejected.
		ShowAllFreqMarkersBox.setSelected(bShowAll);

	}	// SetFqMarkerSettings


	/**
	 * Determines the selected line style in the combo box.
	 * @return the index of the selected line style.
	 */
	public int GetFqMarkerStyle()
	{
		// Adding the first item selects it, so this is 0 until changed. The result can be passed
		// back to SetFqMarkerSettings unchanged.
		return(ComboBoxLineStyle.getSelectedIndex());

	}	// GetFqMarkerStyle

	/**
	 * Corresponding Get-method for the color.
	 * @return the selected color of the frequency marker display.
	 */
	public Color GetFqMarkerColor()
	{
		return(ButtonColor.GetColor());

	}	// GetFqMarkerColor

	/**
	 * Determines the state of the <I>Show all frequency markers</I> box.
	 * @return TRUE if the user checked the corresponding box; FALSE otherwise.
	 */
	public boolean IsShowAllFreqMarkers()
	{
		return(ShowAllFreqMarkersBox.isSelected());

	}	// IsShowAllFreqMarkers

	// protected methods
	/**
	 * Implementation of the abstract template method from the superclass. The method adds
	 * the components which are specific for the derived class.
	 * @param MainPanel panel used as view for the visible components.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		GridBagLayout			 MainLayout = new GridBagLayout();
		GridBagConstraints		 GbConstraints = new GridBagConstraints();

		MainPanel.setLayout(MainLayout);

		// label line style
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		LabelLineStyle = new JLabel();
		// addLayoutComponent stores a clone of the constraints. The add without constraints that
		// follows keeps them, so these two calls must stay in this order.
		MainLayout.addLayoutComponent(LabelLineStyle, GbConstraints);
		MainPanel.add(LabelLineStyle);

		// combo box line style
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		ComboBoxLineStyle = new JComboBox();
		ComboBoxLineStyle.setRenderer(this);
		ComboBoxLineStyle.setFocusable(false);
		ComboBoxLineStyle.setBackground(Color.white);
		MainLayout.addLayoutComponent(ComboBoxLineStyle, GbConstraints);
		MainPanel.add(ComboBoxLineStyle);

		// label color
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		LabelColor = new JLabel();
		LabelColor.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.addLayoutComponent(LabelColor, GbConstraints);
		MainPanel.add(LabelColor);

		// button color
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		ButtonColor = new ColorChooserButton(this);
		MainLayout.addLayoutComponent(ButtonColor, GbConstraints);
		MainPanel.add(ButtonColor);

		// checkbox
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		// This text is replaced by InitLanguage.
		ShowAllFreqMarkersBox = new JCheckBox("Show all frequency markers");
		MainLayout.addLayoutComponent(ShowAllFreqMarkersBox, GbConstraints);
		MainPanel.add(ShowAllFreqMarkersBox);

	}	// AddComponentsToMainPanel

	/**
	 * Initialises the dialog and its components.
	 */
	private void Init()
	{
		InitLanguage(Locale.getDefault());
		// InitLineLabels runs after InitLanguage. The tooltips are indexed by the same positions
		// as the items it adds.
		InitLineLabels();

		setResizable(false);
		SetHelpButtonVisible(true);
		JButton HelpButton = GetHelpButtonInstance();

		/* add help to dialog */
		HelpSupport.AddHelp(this, HelpButton, "fqmarker_settings");

		// pack after the items are added, so the combo box width covers the line images.
		pack();

	}	// Init

	/**
	 * Initialises all texts shown in this dialog corresponding to the given language locale.
	 * @param LangLocale the locale designating the correct language file.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle	 TextBundle = null;

		try
		{
			// If the bundle is missing, a warning is logged and TextBundle stays null for the
			// GetText calls below.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if ((Logger != null) && (Logger.isWarnEnabled()))
			{
				Logger.warn("Missing language file: ", Exc);
			}
		}

		setTitle(LanguageLoader.GetText(TextBundle, "dialog.title",
			"Frequency marker settings"));

		// initialize fields
		LabelLineStyle.setText(LanguageLoader.GetText(TextBundle, "label.line_style",
			"Line style:"));
		LabelColor.setText(LanguageLoader.GetText(TextBundle, "label.color",
			"Color:"));

		// init tool tips
		aszToolTips[0] = LanguageLoader.GetText(TextBundle, "label.tooltip.line", "Line");
		aszToolTips[1] = LanguageLoader.GetText(TextBundle, "label.tooltip.large_dashes",
			"Large dashes");
		aszToolTips[2] = LanguageLoader.GetText(TextBundle, "label.tooltip.small_dashes",
			"Small dashes");
		aszToolTips[3] = LanguageLoader.GetText(TextBundle, "label.tooltip.mss",
			"Medium-small-small");
		aszToolTips[4] = LanguageLoader.GetText(TextBundle, "label.tooltip.ms",
			"Medium-small");

		// color chooser title and show all box
		ButtonColor.SetChooserTitle(
			LanguageLoader.GetText(TextBundle, "title.dialog.color_chooser",
				"Frequency marker color"));
		ShowAllFreqMarkersBox.setText(LanguageLoader.GetText(TextBundle, "label.show_all",
			"Show all frequency markers"));

	}	// InitLanguage

	/**
	 * Initialises all line labels used in combo boxes.
	 */
	private void InitLineLabels()
	{
		// choose images from image jar-file
		ComboBoxLineStyle.removeAllItems();
		try
		{
			// getResource returns null for a missing image, and ImageIcon then throws
			// NullPointerException. That is what the catch below relies on.
			ImageIcon	 IconLine = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_line.gif"));
			ImageIcon	 IconDashesLarge = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_large_dashes.gif"));
			ImageIcon	 IconDashesSmall = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_small_dashes.gif"));
			ImageIcon	 IconDashesMSS = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_dashes_mss.gif"));
			ImageIcon	 IconDashesMS = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_dashes_ms.gif"));

			// Items are added only after all five icons load. So a failure adds no image items,
			// and the catch always leaves exactly five items.
			ComboBoxLineStyle.addItem(new JLabel(IconLine));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesLarge));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesSmall));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesMSS));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesMS));
		}
		catch(NullPointerException Exc)
		{
			// images not available
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
		}

	}	// InitLineLabels


	// dialog display fields
	/**
	 * The field provides a label for the line style combo box.
	 */
	private JLabel				 LabelLineStyle;

	/**
	 * The field provides a label for the displayed <I>Color</I>.
	 */
	private JLabel				 LabelColor;

	/**
	 * The combo box allows to choose a line style from the list.
	 */
	private JComboBox			 ComboBoxLineStyle;

	/**
	 * The button is used to choose a color for the frequency marker display.
	 */
	private ColorChooserButton	 ButtonColor;

	/**
	 * The field displays the possibility to display all frequency markers for any
	 * orientation.
	 */
	private JCheckBox			 ShowAllFreqMarkersBox;

	// tool tips for line styles
	private String[]	 	aszToolTips = new String[5];

	// selection color for the combo box
	private static final Color	 SelectionColor = new Color(200, 220, 255);

	// the logger for warning messages
	private static Log		 Logger = LogFactory.getLog("omt");


	// location of the localized text
	private static final String	 LANG_RESOURCE = "language/webomt/dialogs/FqMarkerSettingsBundle";

}	// FqMarkerSettingsDialog
