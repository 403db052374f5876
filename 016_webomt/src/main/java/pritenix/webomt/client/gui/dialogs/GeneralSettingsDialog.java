/*
 * Shows a tabbed Swing dialog where the logged-in user edits general settings: frequency-marker
 * line style, colour and show-all flag, the starting report section title type, image-link
 * embedding, and the peak mode for displacement, velocity and acceleration signals. Init expects
 * the controls built by AddComponentsToMainPanel to exist already; it sets the localized texts,
 * fills the line-style combo with icon labels, then copies the user's stored settings into the
 * controls. getSettings does the reverse, writing control states into a settings object. The
 * dialog is also the line-style combo's cell renderer, and it is the tab pane's change listener,
 * which keeps the help button's topic matched to the selected tab.
 */
package pritenix.webomt.client.gui.dialogs;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.color.ColorChooserButton;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.panes.ElementTitleTypePanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.measurement.Quantity;
import pritenix.webomt.data.user.UserGeneralSettings;

/**************************************************************************
 *                                                                        *
 *  Description: The dialog for the user settings                         *
 *                                                                        *
 **************************************************************************/

public class GeneralSettingsDialog extends BasicDialog implements ListCellRenderer, ChangeListener
{
	public GeneralSettingsDialog(JFrame ParentFrame)
	{
		super(ParentFrame);
		Init();
	}

	/**
	 * Assign the help id matching the selected tab
	 */
	public void stateChanged( ChangeEvent Evt )
	{
		// Each case index follows the addTab order in AddComponentsToMainPanel. The fourth tab
		// (index 3, signal view) has no case, so selecting it leaves the help topic of the tab
		// shown before it.
		switch (Pane.getSelectedIndex())
		{
			case 0:	HelpSupport.AddHelp(this, GetHelpButtonInstance(), "fqmarker_settings"); break;
			case 1:	HelpSupport.AddHelp(this, GetHelpButtonInstance(), "element_title"); break;
			case 2:	HelpSupport.AddHelp(this, GetHelpButtonInstance(), "report_settings"); break;
		}
	}

	//---------- implementation of the ListCellRenderer interface

	public Component getListCellRendererComponent(JList ListObject, Object SourceObj, int nIndex, boolean bIsSelected, boolean bHasFocus)
	{
		// The cast relies on every combo item being a JLabel, as InitLineLabels adds. The item
		// label itself is restyled and returned, so the icon shown in the list and the one in the
		// closed combo are the same object.
		JLabel RenderLabel = (JLabel)SourceObj;
		RenderLabel.setOpaque(true);
		RenderLabel.setForeground(Color.black);
		RenderLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		// The tooltip is only assigned for selected rows with an index from 0 to 4. The closed
		// combo's display is rendered with index -1, so it never sets a tooltip there.
		if (bIsSelected == true)
		{
			RenderLabel.setBackground(SelectionColor);
			if ((nIndex >= 0) && (nIndex < aszToolTips.length))
				RenderLabel.setToolTipText(aszToolTips[nIndex]);
		}
		else
		{
			// Unselected rows take the list's own colours, overriding the black foreground set
			// above.
			RenderLabel.setBackground(ListObject.getBackground());
			RenderLabel.setForeground(ListObject.getForeground());
		}
		return RenderLabel;
	}

	/**
	 * implementation of the locale listener interface
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored. Otherwise only texts are reloaded; combo items and the current
		// selections stay as they are.
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	public UserGeneralSettings getSettings()
	{
		// Requires a logged-in user. When that user already has a settings object, it is changed
		// in place and returned, so the user's settings change even if the caller discards the
		// result.
		UserGeneralSettings Settings = UserHandler.GetHandler().GetUserLoggedIn().getSettings();
		if(Settings == null)
			Settings = new UserGeneralSettings();

		Settings.setFreqMarkerStyle(ComboBoxLineStyle.getSelectedIndex());
		// The colour is stored as a packed ARGB int; Init rebuilds it with new Color(int), which
		// ignores alpha, so opaque red round-trips as 0xFFFF0000.
		Settings.setFreqMarkerColor(ButtonColor.GetColor().getRGB());
		Settings.setShowAllFreqMarkers(ShowAllFreqMarkersBox.isSelected());
		Settings.setEmbedImageLink(CheckBoxEmbedImageLinks.isSelected());
		// Each signal value is the combo position: 0 Zero Peak, 1 Peak Peak, 2 RMS. A combo filled
		// by addItem always has a selection, so the stored value is never -1.
		Settings.setSignalAcc(SignalAccBox.getSelectedIndex());
		Settings.setSignalDisp(SignalDispBox.getSelectedIndex());
		Settings.setSignalVel(SignalVelBox.getSelectedIndex());
		Settings.setStartTitleType(TitleTypePanel.GetElementTitleType());

		return Settings;
	}

	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		// One cell with weights of 1 and BOTH fill lets the tab pane take all extra space when the
		// resizable dialog grows.
		GridBagLayout MasterLayout = new GridBagLayout();
		MainPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();

		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		
		TitleTypePanel = new ElementTitleTypePanel();
		TitleTypePanel.SetUseDefaultVisible(false);
		Pane = new JTabbedPane();
		Pane.addChangeListener(this);
		// The order of these addTab calls fixes the tab indices that stateChanged and InitLanguage
		// rely on. The English titles here are replaced by InitLanguage.
		Pane.addTab("Frequency marker", CreateFreqPanel());
		Pane.addTab("Report section break", TitleTypePanel);
		Pane.addTab("Report", CreateReportSettingsPanel());
		Pane.addTab("Signal view", CreateSignalPanel());
		MasterLayout.setConstraints(Pane, GbConstraints);
		MainPanel.add(Pane);
	}
	
	private JPanel CreateFreqPanel()
	{
		// Builds a two-column grid: label and line-style combo in row 0, label and colour button
		// in row 1, and the show-all check box across both columns in row 2. Insets are 12 at the
		// outer edges and 6 between cells.
		JPanel FreqPanel = new JPanel();
		GridBagLayout MasterLayout = new GridBagLayout();
		FreqPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();


		//first we create the line style combo box
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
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
		// These two lines override the fill and anchor set above, so the label hugs the right edge
		// of its cell beside the combo.
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		LabelLineStyle = new JLabel();
		// GridBagLayout stores a copy of the constraints, which is why the same GbConstraints
		// object can be changed and reused for each following component.
		MasterLayout.addLayoutComponent(LabelLineStyle, GbConstraints);
		FreqPanel.add(LabelLineStyle);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		ComboBoxLineStyle = new JComboBox();
		// The dialog renders the items itself because they are JLabels carrying icons, not text.
		ComboBoxLineStyle.setRenderer(this);
		ComboBoxLineStyle.setFocusable(false);
		ComboBoxLineStyle.setBackground(Color.white);
		MasterLayout.addLayoutComponent(ComboBoxLineStyle, GbConstraints);
		FreqPanel.add(ComboBoxLineStyle);

		//then we create the color label and creating button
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
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		LabelColor = new JLabel();
		LabelColor.setHorizontalAlignment(JLabel.RIGHT);
		MasterLayout.addLayoutComponent(LabelColor, GbConstraints);
		FreqPanel.add(LabelColor);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// The colour is read back in getSettings and set in Init; its chooser title is set in
		// InitLanguage.
		ButtonColor = new ColorChooserButton(this);
		MasterLayout.addLayoutComponent(ButtonColor, GbConstraints);
		FreqPanel.add(ButtonColor);

		//finally we add the check box for displaying all frequency markers
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		// Placeholder text; InitLanguage replaces it from the first language bundle.
		ShowAllFreqMarkersBox = new JCheckBox("Show all frequency markers");
		MasterLayout.addLayoutComponent(ShowAllFreqMarkersBox, GbConstraints);
		FreqPanel.add(ShowAllFreqMarkersBox);
		return FreqPanel;		
	}
	
	private JPanel CreateReportSettingsPanel()
	{
		JPanel ReportPanel = new JPanel();
		GridBagLayout MasterLayout = new GridBagLayout();
		ReportPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		// Created without text; InitLanguage sets its label from the third bundle.
		CheckBoxEmbedImageLinks = new JCheckBox();
		MasterLayout.setConstraints(CheckBoxEmbedImageLinks, GbConstraints);
		ReportPanel.add(CheckBoxEmbedImageLinks);
		return ReportPanel;
	}
	
	private JPanel CreateSignalPanel()
	{
		// Builds three label/combo rows: displacement in row 0, velocity in row 1, acceleration in
		// row 2. The label texts here are replaced in InitLanguage by Quantity strings.
		JPanel ReportPanel = new JPanel();
		GridBagLayout MasterLayout = new GridBagLayout();
		ReportPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();

		
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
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
		GbConstraints.fill = GridBagConstraints.BOTH;
		SignalDispLabel = new JLabel("Displacement:");
		SignalDispLabel.setHorizontalAlignment(JLabel.RIGHT);
		MasterLayout.setConstraints(SignalDispLabel, GbConstraints);
		ReportPanel.add(SignalDispLabel);


		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		SignalDispBox = new JComboBox();
		// The order of these three items defines the stored values 0, 1 and 2 used by getSettings
		// and Init; the same order is repeated in all three combos.
		SignalDispBox.addItem("Zero Peak");
		SignalDispBox.addItem("Peak Peak");
		SignalDispBox.addItem("RMS");
		MasterLayout.setConstraints(SignalDispBox, GbConstraints);
		ReportPanel.add(SignalDispBox);
		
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
		GbConstraints.fill = GridBagConstraints.BOTH;
		SignalVelLabel = new JLabel("Velocity:");
		SignalVelLabel.setHorizontalAlignment(JLabel.RIGHT);
		MasterLayout.setConstraints(SignalVelLabel, GbConstraints);
		ReportPanel.add(SignalVelLabel);


		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		SignalVelBox = new JComboBox();
		SignalVelBox.addItem("Zero Peak");
		SignalVelBox.addItem("Peak Peak");
		SignalVelBox.addItem("RMS");
		MasterLayout.setConstraints(SignalVelBox, GbConstraints);
		ReportPanel.add(SignalVelBox);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.BOTH;
		SignalAccLabel = new JLabel("Acceleration:");
		SignalAccLabel.setHorizontalAlignment(JLabel.RIGHT);
		MasterLayout.setConstraints(SignalAccLabel, GbConstraints);
		ReportPanel.add(SignalAccLabel);


		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		SignalAccBox = new JComboBox();
		SignalAccBox.addItem("Zero Peak");
		SignalAccBox.addItem("Peak Peak");
		SignalAccBox.addItem("RMS");
		MasterLayout.setConstraints(SignalAccBox, GbConstraints);
		ReportPanel.add(SignalAccBox);
		
		return ReportPanel;
	}

	private void Init()
	{
		// InitLanguage writes to Pane and to the labels, so it needs the controls created in
		// AddComponentsToMainPanel. It also fills the tooltip array that the renderer reads for
		// the items InitLineLabels adds.
		InitLanguage(Locale.getDefault());
		InitLineLabels();
		SetHelpButtonVisible(true);
		setResizable(true);
		JButton HelpButton = GetHelpButtonInstance();
		// The initial topic matches tab 0, which is selected first; stateChanged takes over when
		// the tab changes.
		HelpSupport.AddHelp(this, HelpButton, "fqmarker_settings");
		AddActionListener(this);
		
		// With no stored settings, the controls keep their defaults: first combo items selected
		// and check boxes unchecked.
		UserGeneralSettings Settings = UserHandler.GetHandler().GetUserLoggedIn().getSettings();
		if(Settings != null)
		{
			CheckBoxEmbedImageLinks.setSelected(Settings.isEmbedImageLink());
			// Only values 0 to 2 are applied. For example, a stored value of 5 matches no case and
			// leaves the combo on index 0, "Zero Peak", which getSettings would then save as 0.
			switch(Settings.getSignalDisp())
			{
			case 0:
			case 1:
			case 2:
				SignalDispBox.setSelectedIndex(Settings.getSignalDisp());
			}
			switch(Settings.getSignalVel())
			{
			case 0:
			case 1:
			case 2:
				SignalVelBox.setSelectedIndex(Settings.getSignalVel());
			}
			switch(Settings.getSignalAcc())
			{
			case 0:
			case 1:
			case 2:
				SignalAccBox.setSelectedIndex(Settings.getSignalAcc());
			}
			TitleTypePanel.SetElementTitleType(Settings.getStartTitleType());
			// Styles 0 to 4 select the matching combo item. Any other value is only logged and
			// leaves the first style selected, so it is overwritten with 0 on the next
			// getSettings.
			switch (Settings.getFreqMarkerStyle())
			{
				case 0:	ComboBoxLineStyle.setSelectedIndex(0); break;
				case 1:	ComboBoxLineStyle.setSelectedIndex(1); break;
				case 2:	ComboBoxLineStyle.setSelectedIndex(2); break;
				case 3:	ComboBoxLineStyle.setSelectedIndex(3); break;
				case 4:	ComboBoxLineStyle.setSelectedIndex(4); break;
				default: if ((Logger != null) && (Logger.isWarnEnabled() == true))
					Logger.warn("undefined frequency marker node style: " + Settings.getFreqMarkerStyle());
			}
			ButtonColor.SetColor(new Color(Settings.getFreqMarkerColor()));
			ShowAllFreqMarkersBox.setSelected(Settings.isShowAllFreqMarkers());
		}
		// Packing runs last, after localized texts and stored values are in place, so the window
		// is sized to the final content.
		pack();
	}

	/**
	 * initialize the language specific settings of the user interface:
	 * text labels and tooltips
	 * @param LangLocale the current locale
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// If one getBundle call throws, the bundles loaded before it stay set and the later ones
		// stay null; every text below is still set, each call passing an English fallback string.
		ResourceBundle TextBundle1 = null;
		ResourceBundle TextBundle2 = null;
		ResourceBundle TextBundle3 = null;
		try
		{
			TextBundle1 = ResourceBundle.getBundle(LANG_RESOURCE_1, LangLocale);
			TextBundle2 = ResourceBundle.getBundle(LANG_RESOURCE_2, LangLocale);
			TextBundle3 = ResourceBundle.getBundle(LANG_RESOURCE_3, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled() == true)
				Logger.warn("Missing language file: ", Exc);
		}
		// Tab indices 0 to 3 must match the addTab order in AddComponentsToMainPanel.
		Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle1, "title.freq", "Frequency marker"));
		Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle2, "title", "Report section break"));
		Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle1, "title.report", "Report"));
		Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle1, "title.signal", "Signal view"));
		setTitle(LanguageLoader.GetText("language/webomt/WebOmtMenuBarBundle",
							"label.item.user.settings", "User general settings"));
		LabelLineStyle.setText(LanguageLoader.GetText(TextBundle1, "label.line_style", "Line style:"));
		LabelColor.setText(LanguageLoader.GetText(TextBundle1, "label.color", "Color:"));
		// Tooltip slots 0 to 4 must follow the icon order in InitLineLabels, because the renderer
		// looks them up by row index.
		aszToolTips[0] = LanguageLoader.GetText(TextBundle1, "label.tooltip.line", "Line");
		aszToolTips[1] = LanguageLoader.GetText(TextBundle1, "label.tooltip.large_dashes", "Large dashes");
		aszToolTips[2] = LanguageLoader.GetText(TextBundle1, "label.tooltip.small_dashes", "Small dashes");
		aszToolTips[3] = LanguageLoader.GetText(TextBundle1, "label.tooltip.mss", "Medium-small-small");
		aszToolTips[4] = LanguageLoader.GetText(TextBundle1, "label.tooltip.ms", "Medium-small");
		ButtonColor.SetChooserTitle(LanguageLoader.GetText(TextBundle1, "title.dialog.color_chooser", "Frequency marker color"));
		ShowAllFreqMarkersBox.setText(LanguageLoader.GetText(TextBundle1, "label.show_all", "Show all frequency markers"));
		// Quantity types 0, 1 and 2 label acceleration, velocity and displacement respectively;
		// the rows are laid out in the reverse order.
		SignalAccLabel.setText(Quantity.GetStringForType(0) + ":");
		SignalVelLabel.setText(Quantity.GetStringForType(1) + ":");
		SignalDispLabel.setText(Quantity.GetStringForType(2) + ":");
		CheckBoxEmbedImageLinks.setText(LanguageLoader.GetText(TextBundle3, 
				"label.check.embed_image_link", "Embed Image Links in Live Document"));
	}

	/**
	 * initialize the labels of the line style combo box (an icon plus some tool tips)
	 */
	private void InitLineLabels()
	{
		//first we remove all old items in the combo box
		ComboBoxLineStyle.removeAllItems();
		// Removing existing items first means a repeated call still leaves exactly five items.
		try
		{
			// A missing resource makes getResource return null, and ImageIcon throws
			// NullPointerException on a null URL. All five icons are built before any item is
			// added, so a failure leaves the combo empty. The fallback below then adds exactly
			// five blank labels, keeping indices 0 to 4 valid for Init and the tooltip array.
			ImageIcon IconLine = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_line.gif"));
			ImageIcon IconDashesLarge = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_large_dashes.gif"));
			ImageIcon IconDashesSmall = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_small_dashes.gif"));
			ImageIcon IconDashesMSS = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_dashes_mss.gif"));
			ImageIcon IconDashesMS = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/dialogs/fqmarker/style_dashes_ms.gif"));
			ComboBoxLineStyle.addItem(new JLabel(IconLine));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesLarge));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesSmall));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesMSS));
			ComboBoxLineStyle.addItem(new JLabel(IconDashesMS));
		}
		catch (NullPointerException Exc)
		{
			//in case an icon does not exist, we use empty labels
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
			ComboBoxLineStyle.addItem(new JLabel(""));
		}
	}

	//--- member data

	/** the combo box to choose the line style */
	private JComboBox ComboBoxLineStyle;
	/** the color button */
	private ColorChooserButton ButtonColor;
	/** display all frequency markers */
	private JCheckBox ShowAllFreqMarkersBox;
	/** check box whether image link shall be embedded or not */
	private JCheckBox CheckBoxEmbedImageLinks;
	/**
	 * Labels for the signal rows; InitLanguage sets their text from Quantity names.
	 */
	private JLabel SignalDispLabel;
	private JLabel SignalVelLabel;
	private JLabel SignalAccLabel;

	/**
	 * The selected index of each of these combos is what getSettings stores for that signal.
	 */
	private JComboBox SignalDispBox;
	private JComboBox SignalVelBox;
	private JComboBox SignalAccBox;

	/** the line Labels */
	private JLabel LabelLineStyle;
	/** the color Labels */
	private JLabel LabelColor;
	/** Panel for start title type choice */
	private ElementTitleTypePanel TitleTypePanel;
	/** the tabbed Pane */
	private JTabbedPane Pane;
	
	/** the tool tips for the line style items */
	private String[] aszToolTips = new String[5];
	/** this is the selection color used for the combo box */
	private final static Color SelectionColor = new Color(200, 220, 255);

	/** the Log for logging */
	private static Log Logger = LogFactory.getLog("omt");

	//constants
	/** the resource name for the language file */
	private final static String LANG_RESOURCE_1 = "language/webomt/dialogs/FqMarkerSettingsBundle";
	/** the resource name for the language file */
	private final static String LANG_RESOURCE_2 = "language/webomt/ElementTitleTypeChooserBundle";
	/** the resource name for the language file */
	private final static String LANG_RESOURCE_3 = "language/webomt/ClientModeDialogBundle";
}
