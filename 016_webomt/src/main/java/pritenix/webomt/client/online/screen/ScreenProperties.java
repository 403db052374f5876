package pritenix.webomt.client.online.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.components.color.ColorChooserButton;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.online.OnlineScreen;

/**
 * Dialog to show properties of the online screen. Properties like name and description are shown in
 * the dialog and could be changed by user. Show OK dialog and no display dialog.
 *
 */

public class ScreenProperties extends BasicDialog implements LocaleListener, DocumentListener, ChangeListener
{
	// ========
	// Main Method
	// ========
	// Only to test dialog
	public static void main(String[] aszArgs)
	{
		try
        {
            // If the system look and feel cannot be set, the exception is dropped and the current
            // look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception Exc)
        {
            ;
        }

		JFrame TestFrame = new JFrame("Test");
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		ScreenProperties TestDialog = new ScreenProperties(TestFrame);
		TestDialog.ShowDialog();
		TestFrame.dispose();
	}

	// ===========
	// Constructor
	// ===========
	public ScreenProperties(JFrame ParentFrame)
	{
		// Init reads the labels, text field, spinner and check box, so they must already exist
		// when the super constructor returns.
		super(ParentFrame);
		Init();
	}

	public ScreenProperties(JDialog ParentDialog)
	{
		super(ParentDialog);
		Init();
	}

	// ================
	// LocaleHasChanged
	// ================
	public void LocaleHasChanged(Locale NewLocale)
	{
		// The base dialog is updated first. A null locale then skips the local texts.
		super.LocaleHasChanged(NewLocale);

		// Do init of local language
		if(NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}

// =================================
	// DocumentListener implementation
	// =================================
	public void insertUpdate(DocumentEvent DocEvt)
	{
		// Every edit of the name checks again whether OK may be enabled.
		CheckConfirmButton();
	}

	public void removeUpdate(DocumentEvent DocEvt)
	{
		CheckConfirmButton();
	}

	public void changedUpdate(DocumentEvent DocEvt)
	{
		CheckConfirmButton();
	}

	// ================================
	// ChangeListener interface methods
	// ================================
	public void stateChanged(ChangeEvent Evt)
	{
		// The spinner model fires this whenever the history value changes, including through
		// setValue.
		CalculateMinutesText();
	}

	// ===========
	// SetScreen
	// ===========
	/**
	 * Set screen data into properties gui elements.
	 *
	 *@param	OScreenObj	online screen object holding data to set to gui elements.
	 */
	public void SetScreen(OnlineScreen OScreenObj)
	{
		if(OScreenObj != null)
		{
			// Get data from OnlineScreen object
			String szName = OScreenObj.getScreenName();
			String szDescription = OScreenObj.getDescription();
			
			int nPlotterHistory = OScreenObj.getPlotHistoryTime();
			int nBGColorRGB = OScreenObj.getBGColor();
			boolean bShowPlotter = OScreenObj.isShowPlotter();
			
			// A null name or description leaves the current field text unchanged. Setting the name
			// fires the document listener, which updates the OK button.
			if(szName != null)
			{
				TextFieldName.setText(szName);
			}
			if(szDescription != null)
			{
				AreaDescription.setText(szDescription);
			}

			SpinnerHistoryMinutes.setValue(new Integer(nPlotterHistory));
			// new Color(int) ignores the top byte and makes the colour opaque. GetScreen therefore
			// returns it with alpha 0xFF, so 0x00FF00 comes back as 0xFF00FF00.
			ButtonColChooser.SetColor(new Color(nBGColorRGB));
			CheckShowPlotter.setSelected(bShowPlotter);
		}
	}

	// ===========
	// GetScreen
	// ===========
	/**
	 * Get data of gui elements of properties dialog to screen object.
	 *
	 *@param	OScreenObj	online screen object which have to be updated with data from dialog.
	 */
	public void GetScreen(OnlineScreen OScreenObj)
	{
		// Values are copied as entered, without trimming. The blank-name check only affects the OK
		// button.
		if(OScreenObj != null)
		{
			// Get name and description
			String szName = TextFieldName.getText();
			String szDescription = AreaDescription.getText();
			
			Integer PlotterHistory = (Integer)SpinnerHistoryMinutes.getValue();
			Color BGColor = ButtonColChooser.GetColor();
			boolean bShowPlotter = CheckShowPlotter.isSelected();

			// Set properties to screen object
			OScreenObj.setScreenName(szName);
			OScreenObj.setDescription(szDescription);
			
			OScreenObj.setPlotHistoryTime(PlotterHistory);
			OScreenObj.setBGColor(BGColor.getRGB());
			OScreenObj.setShowPlotter(bShowPlotter);
		}
	}

	// ============================
	// AddComponentsToMainPanel
	// ============================
	/**
	 * Creates middle panel with editable sub-dialog for screen properties.
	 *
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		GridBagLayout MainLayout =
			new GridBagLayout();
		GridBagConstraints GbConstraints =
			new GridBagConstraints();
		MainPanel.setLayout(MainLayout);

		// ==========
		// First Line
		// ==========
		// gridx, gridy
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize label for screen name
		LabelName =
			new JLabel();
		LabelName.setHorizontalAlignment(SwingConstants.RIGHT);
		// setConstraints stores a copy of GbConstraints, insets included, so the same object can
		// be changed for the next cell.
		MainLayout.setConstraints(LabelName, GbConstraints);
		MainPanel.add(LabelName);

		// ===========
		// Second Line
		// ===========
		// gridx, gridy
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.NORTHEAST;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize label for screen description
		LabelDescription =
			new JLabel();
		LabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelDescription, GbConstraints);
		MainPanel.add(LabelDescription);

		// ==========
		// Third Line
		// ==========
		// gridx, gridy
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.NORTHEAST;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize label for plotter history
		LabelPlotterHistory = new JLabel();
		LabelPlotterHistory.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelPlotterHistory, GbConstraints);
		MainPanel.add(LabelPlotterHistory);

		// ============
		// First Column
		// ============
		// gridx, gridy
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;

		// Initialize text field for screen name input
		// Max 255 characters
		TextFieldName =
			new JTextField(20);
		// The length-limited document is set before the listener is added. A listener added
		// earlier would stay on the replaced document.
		TextFieldName.setDocument(new JTextFieldLimit(255));
		TextFieldName.getDocument().addDocumentListener(this);
		MainLayout.setConstraints(TextFieldName, GbConstraints);
		MainPanel.add(TextFieldName);

		// =============
		// Second Column
		// =============
		// gridx, gridy
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 1.0;
		// Only the description pane has weights, so it takes all extra space when the dialog is
		// resized.
		GbConstraints.weighty = 1.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;

		// Initialize scroll pane with text of screen description
		AreaDescription =
			new JTextArea(6, 1);
		JScrollPane Pane =
			new JScrollPane(AreaDescription);
		// The pane's preferred size, not the 6-row text area, sets the starting size of the
		// description.
		Pane.setPreferredSize(new Dimension(300, 130));
		MainLayout.setConstraints(Pane, GbConstraints);
		MainPanel.add(Pane);

		// ==========
		// Third Line
		// ==========
		// gridx, gridy
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize spinner for number input of minutes
		// History value - 1 to 9999 minutes
		SpinnerModel SpinModelHistoryMinutes =
			new SpinnerNumberModel(9999, 1, 9999, 5);
		// The listener sits on the model, so every value change, typed or set in code, refreshes
		// the label.
		SpinModelHistoryMinutes.addChangeListener(this);
		SpinnerHistoryMinutes =
			new JSpinner(SpinModelHistoryMinutes);
		MainLayout.setConstraints(SpinnerHistoryMinutes, GbConstraints);
		MainPanel.add(SpinnerHistoryMinutes);

		// ============
		// Third Column
		// ============
		// gridx, gridy
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 2;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize label for minutes text behind spinner
		LabelHistoryMinutes =
			new JLabel();
		LabelHistoryMinutes.setHorizontalAlignment(SwingConstants.LEFT);
		MainLayout.setConstraints(LabelHistoryMinutes, GbConstraints);
		MainPanel.add(LabelHistoryMinutes);

		// =============
		// Forth Column
		// =============

		// gridx, gridy
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 2;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize label with text for minutes
		LabelMinutesDescription =
			new JLabel();
		LabelMinutesDescription.setHorizontalAlignment(SwingConstants.LEFT);
		MainLayout.setConstraints(LabelMinutesDescription, GbConstraints);
		MainPanel.add(LabelMinutesDescription);
		
		// gridx, gridy
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize label with text for color select label
		LabelBGColor =
			new JLabel();
		LabelBGColor.setHorizontalAlignment(SwingConstants.LEFT);
		MainLayout.setConstraints(LabelBGColor, GbConstraints);
		MainPanel.add(LabelBGColor);
		
		// ==========
		// Fourth Line
		// ==========
		// gridx, gridy
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize color chooser
		ButtonColChooser =
			new ColorChooserButton(this);
		MainLayout.setConstraints(ButtonColChooser, GbConstraints);
		MainPanel.add(ButtonColChooser);
		
		// ==========
		// Fifth Line
		// ==========
		// gridx, gridy
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;

		// gridwidth, gridheight
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;

		// weightx, weighty
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// insets
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		// anchor, fill
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Initialize check box
		CheckShowPlotter =
			new JCheckBox();
		MainLayout.setConstraints(CheckShowPlotter, GbConstraints);
		MainPanel.add(CheckShowPlotter);
	}

	// ======
	// Init
	// ======
	private void Init()
	{
		// OK starts disabled and is enabled only through CheckConfirmButton once the name is not
		// blank. CalculateMinutesText runs after InitLanguage because it uses szDays, szHours and
		// szMinutes.
		SetHeaderVisible(false);
		setResizable(true);

		// Init language
		InitLanguage(Locale.getDefault());
		
		// Init appropriate button
		GetConfirmButtonInstance().setEnabled(false);

		// Update spinner text
		CalculateMinutesText();

		// pack() runs while the spinner still holds 9999, so the dialog is sized for that value's
		// label. The value then becomes 100, shown as (0 days, 1 hours, 40 minutes).
		pack();
		SpinnerHistoryMinutes.setValue(new Integer(100));
		CheckShowPlotter.setEnabled(true);
		
		
		// JButton instance to add help
		JButton HelpButton =
			GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "online_screen_properties");
	}

	// ============
	// InitLanguage
	// ============
	/**
	 * Changes all texts of components with local language.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// Parent set it self all components to language
		setLocale(LangLocale);

		// Get string from resource
		ResourceBundle TextBundle = null;
		try
		{
			// If the bundle is missing, a warning is logged and TextBundle stays null. GetText is
			// still called, with the English text as its last argument.
			TextBundle =
				ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		setTitle(LanguageLoader.GetText(TextBundle, "title.main_properties", "Screen Properties"));
		LabelName.setText(LanguageLoader.GetText(TextBundle, "label.screen_name", "Name:"));
		LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.screen_description", "Description:"));
		LabelPlotterHistory.setText(LanguageLoader.GetText(TextBundle, "label.screen_plotter_history", "Plotter History:"));
		LabelBGColor.setText(LanguageLoader.GetText(TextBundle, "label.bg_color", "Background color:"));
		
		szDays = LanguageLoader.GetText(TextBundle, "label.days", "days");
		szHours = LanguageLoader.GetText(TextBundle, "label.hours", "hours");
		szMinutes = LanguageLoader.GetText(TextBundle, "label.minutes", "minutes");
		// The unit label next to the spinner reuses the key label.minutes.
		LabelHistoryMinutes.setText(LanguageLoader.GetText(TextBundle, "label.minutes", "minutes"));
		
		CheckShowPlotter.setText(LanguageLoader.GetText(TextBundle, "check.show_plotter", "Enable use of History-Online Graph"));
	}

	// ======================
	// CalculateMinutesText
	// ======================
	/**
	 * Calculate minutes for spinner to days, hours and minutes and
	 * updates label text.
	 *
	 */
	private void CalculateMinutesText()
	{
		// Get minutes value from spinner
		Integer SpinnerValue = (Integer)SpinnerHistoryMinutes.getValue();
		// For example, 1500 gives 1 day (1440), leaving 60, which gives 1 hour and 0 minutes. The
		// unit words are always plural.
		int nSpinnerValue = SpinnerValue.intValue();

		// Calculate days
		int nDays = nSpinnerValue/(24*60);
		int nRest = nSpinnerValue%(24*60);

		// Calculate hours
		int nHours = nRest/60;
		int nMinutes = nRest%60;

		// Set within brackets to label text
		String szMinutesText = "(" + nDays + " " + szDays + ", " + nHours + " " + szHours + ", " + nMinutes + " " + szMinutes + ")";
		LabelMinutesDescription.setText(szMinutesText);;
	}
	
	// ==================
	// CheckConfirmButton
	// ==================
	/**
	 * Checks name field to enable the Ok button.
	 *
	 */
	private void CheckConfirmButton()
	{
		// An empty or blank-only name, such as "   ", disables OK.
		String szScreenName = TextFieldName.getText();
		// --> at least one character of name filled?
		if(szScreenName.trim().equals(""))
		{
			// --> no screen name at all --> disable OK button
			GetConfirmButtonInstance().setEnabled(false);
		}
		else
		{
			// Enable OK button
			GetConfirmButtonInstance().setEnabled(true);
		}
	}

	// =======
	// Members
	// =======
	private JLabel LabelName;
	/**
	 * These fields are assigned while the super constructor runs, since Init uses them right
	 * after. An initializer here would reset them to null once it returns.
	 */
	private JLabel LabelDescription;
	private JLabel LabelPlotterHistory;

	private JTextField TextFieldName;
	private JTextArea AreaDescription;
	private JSpinner SpinnerHistoryMinutes;
	private ColorChooserButton ButtonColChooser;
	private JLabel LabelHistoryMinutes;
	private JLabel LabelMinutesDescription;
	private JLabel LabelBGColor;
	private JCheckBox CheckShowPlotter;

	/**
	 * Language strings.
	 *
	 */

	// Spinner texts (minutes, hour, days)
	private String szDays;
	private String szHours;
	private String szMinutes;

	// Constants
	private static final String LANG_RESOURCE = "language/webomt/online/ScreenBundle";
}
