/*
 * Builds the converter's Swing window and is the only place the main class reads and sets the
 * user's choices. The window holds a language box, a device box, an archive checkbox, a progress
 * bar and a start button. The language and device boxes are filled in the same column order as the
 * LANGUAGES and DEVICES tables, so a selected index maps straight to a table column. The frame is
 * its own renderer for the language box, whose items are labels with icons loaded from the
 * classpath. The button's listener and action command are supplied from outside, after
 * construction.
 */
package pritenix.tools.html.langconverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.ListCellRenderer;
import javax.swing.WindowConstants;

/**
 * Implements ListCellRenderer so the language box can draw its JLabel items with their icons. Only
 * LangChoice is given this renderer.
 */
public class LangConverterFrame extends JFrame implements ListCellRenderer
{
	// -------------------------------------  PUBLIC METHODS  ----------------------------------------

	public LangConverterFrame()
	{
		// PARSER_VERSION comes from LangConverterMain, and main prints this title to the console
		// in command-line mode.
		super("PT Language Converter " + LangConverterMain.PARSER_VERSION);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		getContentPane().add(CreateMainPanel());
		// pack sizes the frame from the panel; main reads getWidth and getHeight afterwards to
		// centre the window, so this must run first.
		pack();
	}

	// ListCellRenderer interface
	public Component getListCellRendererComponent(JList ListObject, Object SourceObj, int nIndex, boolean bIsSelected, boolean bHasFocus)
	{
		// The cast holds because the only box using this renderer is filled with JLabels by
		// GetLanuageItems. The item itself is restyled and returned, so no extra component is
		// created.
		JLabel RenderLabel = (JLabel)SourceObj;
		// Without setOpaque the label would not paint the background colour set below.
		RenderLabel.setOpaque(true);
		RenderLabel.setForeground(Color.black);
		RenderLabel.setBackground((bIsSelected ? SELECTION_COLOR : Color.white));
		return RenderLabel;
	}

	// Adds ActionListener to button and sets action command
	public void AddActionListener(ActionListener ActList, String szCommand)
	{
		// Field initializers run before the constructor body, so by now StartButton holds the
		// button created in CreateMainPanel, which is the one added to the panel.
		StartButton.addActionListener(ActList);
		// actionPerformed in the main class compares this command with START_COMMAND before it
		// starts a conversion.
		StartButton.setActionCommand(szCommand);
	}

	// Checkbox for creating archive
	public void SetCreateArchiveSelected(boolean bSelected)
	{
		ArchiveCheck.setSelected(bSelected);
	}

	public boolean IsCreateArchive()
	{
		return ArchiveCheck.isSelected();
	}

	// ComboBox with languages available
	public void SetSelectedLanguage(String szLang)
	{
		// A null or unknown code leaves the current selection as it is. For example, "de" matches
		// column 1 and selects "German".
		if (szLang != null)
		{
			for (int nIndex = 0; nIndex < LANGUAGES[1].length; nIndex++)
			{
				if ( LANGUAGES[1][nIndex].equals(szLang) )
				{
					LangChoice.setSelectedIndex(nIndex);
					return;
				}
			}
		}
	}

	public String GetSelectedLanguage()
	{
		int nIndex = LangChoice.getSelectedIndex();
		// The index is a column of LANGUAGES; the returned code, such as "de", becomes part of the
		// language file name lang_de.lng.
		return LANGUAGES[1][nIndex];
	}

	// ComboBox with devices available
	public void SetSelectedDevice(String szDevice)
	{
		if (szDevice != null)
		{
			// Matches against row 0, the plain names that are also written to the prefs file and
			// accepted on the command line.
			for (int nIndex = 0; nIndex < DEVICES[0].length; nIndex++)
			{
				if (DEVICES[0][nIndex].equals(szDevice))
				{
					DeviceChoice.setSelectedIndex(nIndex);
					return;
				}
			}
		}
	}

	public String GetSelectedDevice()
	{
		int nIndex = DeviceChoice.getSelectedIndex();
		return DEVICES[0][nIndex];
	}

	public String GetSelectedDeviceHTML()
	{
		int nIndex = DeviceChoice.getSelectedIndex();
		// Row 1 holds the HTML form of the name, with the &reg; entity, for the SYSTEM wildcard.
		return DEVICES[1][nIndex];
	}

	// Progress bar
	public void SetProgressLimits(int nMin, int nMax)
	{
		// The main class sets the range to 0 through the number of source files, then advances it
		// by one per file.
		ProgBar.setMinimum(nMin);
		ProgBar.setMaximum(nMax);
	}

	public void SetProgressState(int nState)
	{
		ProgBar.setValue(nState);
	}

	public void ShowWarningDlg(String szText)
	{
		// A null text shows no dialog at all.
		if (szText != null)
		{
			JOptionPane.showMessageDialog(this, szText, "Warning", JOptionPane.WARNING_MESSAGE);
		}
	}

	public void ShowErrorDlg(String szText)
	{
		if (szText != null)
		{
			JOptionPane.showMessageDialog(this, szText, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	// -------------------------------------  INTERNAL METHODS  ----------------------------------------

	private JPanel CreateMainPanel()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		JPanel MainPanel = new JPanel(MasterLayout);
		// One constraints object is changed and reused for every component. setConstraints keeps a
		// copy, so each change below only affects the components added after it.
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.insets = new Insets(10, 10, 2, 10);
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;

		//  Column 1: LanguageLabel
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		JLabel LanguageLabel = new JLabel("Language:");
		MasterLayout.setConstraints(LanguageLabel, GbConstraints);
		MainPanel.add(LanguageLabel);

		//  Column 2: DeviceLabel
		GbConstraints.gridx = 2;
		// The left inset is set to zero in column 2, so the gap between the two columns comes only
		// from column 1's right inset.
		GbConstraints.insets.left = 0;
		JLabel DeviceLabel = new JLabel("Online device:");
		MasterLayout.setConstraints(DeviceLabel, GbConstraints);
		MainPanel.add(DeviceLabel);

		//  Column 1: LangChoice
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 10;
		GbConstraints.insets.bottom = 10;
		// The items are labels rather than strings, which is why this frame is set as the renderer
		// on the next lines.
		LangChoice = new JComboBox<>( GetLanuageItems() );
		LangChoice.setBackground(Color.white);
		LangChoice.setRenderer(this);
		MasterLayout.setConstraints(LangChoice, GbConstraints);
		MainPanel.add(LangChoice);

		//  Column 2: DeviceChoice
		GbConstraints.gridx = 2;
		GbConstraints.insets.left = 0;
		// The items are the plain device names, in DEVICES column order.
		DeviceChoice = new JComboBox<>( (Object[])DEVICES[0] );
		DeviceChoice.setBackground(Color.white);
		MasterLayout.setConstraints(DeviceChoice, GbConstraints);
		MainPanel.add(DeviceChoice);

		//  Row 3: ArchiveCheck
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.insets.left = 10;
		// A gridwidth of 2 makes the checkbox, progress bar and button each span both columns; it
		// stays 2 for every later row.
		GbConstraints.gridwidth = 2;
		// Starts out checked; LoadPrefs or the command-line flag may clear it.
		ArchiveCheck = new JCheckBox("Create \"http.a\" archive", true);
		MasterLayout.setConstraints(ArchiveCheck, GbConstraints);
		MainPanel.add(ArchiveCheck);

		//  Row 4: ProgBar
		GbConstraints.gridy = 4;
		GbConstraints.insets.top = 5;
		ProgBar = new JProgressBar();
		ProgBar.setBackground(Color.white);
		ProgBar.setForeground(Color.blue);
		ProgBar.setStringPainted(true);
		MasterLayout.setConstraints(ProgBar, GbConstraints);
		MainPanel.add(ProgBar);

		//	Row 5: StartButton
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.gridy = 5;
		StartButton = new JButton("Convert");
		MasterLayout.setConstraints(StartButton, GbConstraints);
		MainPanel.add(StartButton);

		return MainPanel;
	}

	/**
	 * Builds one label per LANGUAGES column, with the icon path taken from the code, e.g. "en"
	 * gives images/webomt/language/en.gif. If a resource is absent, getResource yields null and
	 * the ImageIcon constructor throws; the exception is swallowed, so the vector keeps only the
	 * labels built before it.
	 */
	private Vector GetLanuageItems()
	{
		Vector LanguageVector = new Vector();
		ClassLoader Loader = getClass().getClassLoader();
		try
		{
			for (int nIndex = 0; nIndex < LANGUAGES[0].length; nIndex++)
			{
				String szResource = "images/webomt/language/" + LANGUAGES[1][nIndex] + ".gif";
				ImageIcon LangIcon = new ImageIcon(Loader.getResource(szResource));
				JLabel LangLabel = new JLabel(LANGUAGES[0][nIndex], LangIcon, JLabel.LEFT);
				LanguageVector.addElement(LangLabel);
			}
		}
		catch (Exception Exc) {; }
		return LanguageVector;
	}

	private JButton StartButton = new JButton("Convert");
	private JComboBox LangChoice;
	private JComboBox DeviceChoice;
	private JCheckBox ArchiveCheck;
	private JProgressBar ProgBar;
	/**
	 * Row 0 holds the display names and row 1 the language codes; the columns must stay parallel.
	 */
	private static final String[][] LANGUAGES = {{"English", "German"}, {"en", "de"}};
	/**
	 * Row 0 holds the plain device names shown and saved; row 1 holds the HTML form used for the
	 * SYSTEM wildcard. Both rows need the same length and order.
	 */
	private static final String[][] DEVICES = { {"VibrowebXP", "Vibroweb", "WinTControl", "Signalmaster"},
												 {"Vibroweb&reg;XP", "Vibroweb&reg;", "WinTControl&reg;", "Signalmaster&reg;"} };
	/**
	 * Background colour for the selected row in the language list.
	 */
	private static final Color SELECTION_COLOR = new Color(200, 220, 255);
}
