/*
 * Shows a modal OK/Cancel chooser for measurement size types and reports the user's choice as a
 * bit mask. Each constructor does all the work at once. It sizes the button array (three slots for
 * vibration types, two otherwise), fills it with localized check boxes or radio buttons in
 * InitLanguage, then stacks them in one GridBag column and blocks in ShowDialog until the user
 * answers. Afterwards GetSelectedIndex turns the selected buttons into a mask where button i adds
 * 2^i, or returns -1 when the dialog was not confirmed with OK. The multi-select constructor
 * presets its check boxes from the bits of its job mode.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.MeasDataAscertainment;

/**
 * This dialog allows the user to choose one/more from a set of type of
 * measurements for vibration/SPM jobs
 */

public class MeasSizeTypeChooser extends JOptionPane implements LocaleListener
{
	// Variables
	/**
	 * Multi select mode?
	 */
	private boolean bMultiSelect;

	/**
	 * Checkbox objects for multi select mode
	 */
	private JCheckBox[] CheckBoxes;

	/**
	 * Radiobutton objects for only one selected mode
	 */
	private JRadioButton[] RadioButtons;

	/**
	 * Bit mask of the preselected SPM/peak types
	 */
	private int nJobMode;

	/**
	 * The over/OK-selected index
	 */
	private int nSelectedIndex;

	/**
	 * Dialog Title
	 */
	private String szDialogTitle;

	/**
	 * The type of measurements
	 */
	private MeasType Type;

	/**
	 * Language file
	 */
	private static final String LANG_RESOURCE = "language/webomt/MeasSizeTypeChooserBundle";

	// Methods
	/**
	 * Constructor
	 * 
	 * @param Parent
	 *            The parent component
	 * @param Type
	 *            The type of measurements
	 */
	public MeasSizeTypeChooser(Component Parent, MeasType Type)
	{
		// Classic constructor
		this.Type = Type;

		nJobMode = 1;
		// Mask 1 stands for the first radio button, which InitLanguage selects by default.
		nSelectedIndex = 1;
		bMultiSelect = false;
		// Only the array is allocated here; its elements stay null until InitLanguage creates the
		// buttons, and CreateLayout repeats the same vibration check to decide how many slots to
		// read.
		RadioButtons = new JRadioButton[MeasDataAscertainment.IsVibration(this.Type) ? 3 : 2];

		// InitLanguage must run before ShowDialog, because CreateLayout reads the button elements
		// and ShowDialog reads the title, and both are set only by InitLanguage.
		InitLanguage(java.util.Locale.getDefault());
		// Blocks until the modal dialog closes, so the constructor returns only after the user has
		// answered.
		ShowDialog(Parent);
	}

	/**
	 * Constructor, custom defaults in parameter, multi select mode
	 * 
	 * @param Parent
	 *            The parent component
	 * @param Type
	 *            The type of measurements
	 * @param nJobMode
	 *            The default mode
	 */
	public MeasSizeTypeChooser(Component Parent, MeasType Type, int nJobMode)
	{
		// Classic constructor
		this.Type = Type;

		this.nJobMode = nJobMode;
		// Provisional value; CreateLayout recomputes it from those bits of nJobMode that have a
		// matching check box.
		nSelectedIndex = nJobMode;
		bMultiSelect = true;
		CheckBoxes = new JCheckBox[MeasDataAscertainment.IsVibration(this.Type) ? 3 : 2];

		InitLanguage(java.util.Locale.getDefault());
		ShowDialog(Parent);
	}

	/**
	 * Locale has been changed
	 * 
	 * @param NewLocale
	 *            The new locale
	 * @see pritenix.tools.language2.LocaleListener
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if (NewLocale != null)
		{
			// Rebuilds the title and creates new button objects from the bundle of the new locale,
			// replacing the ones held in the arrays.
			InitLanguage(NewLocale);
		}
	}

	/**
	 * Returns the over/OK-selected index
	 * 
	 * @return The over/OK-selected index
	 */
	public int GetSelectedIndex()
	{
		int nIndex = 0;

		// ShowDialog sets -1 when the dialog ends with anything but OK, and in that case the value
		// is returned unchanged.
		if (nSelectedIndex != -1)	// User hasn't closed dialog without choosing something?
		{
			if (bMultiSelect)
			{
				for (int nBox = 0 ; nBox < CheckBoxes.length ; nBox++)
				{
					if (CheckBoxes[nBox].isSelected())
					{
						// Box i adds bit i, so boxes 0 and 2 checked give 1 + 4 = 5, and no box
						// checked gives 0.
						nIndex += (int)Math.pow(2, nBox);
					}
				}
			}
			else
			{
				// The ButtonGroup lets at most one radio button be selected, so the result here is
				// a single bit: 1, 2 or 4.
				for (int nRBIndex = 0 ; nRBIndex < RadioButtons.length ; nRBIndex++)
				{
					if (RadioButtons[nRBIndex].isSelected())
					{
						nIndex += (int)Math.pow(2, nRBIndex);
					}
				}
			}
			// Storing the mask means later calls recompute it from the current button states.
			nSelectedIndex = nIndex;
		}
		return nSelectedIndex;
	}

	/**
	 * Opens a modal OK/Cancel dialog for selection of types
	 * @param Parent	Parent component
	 */
	private void ShowDialog(Component Parent)
	{
		// Message type -1 is JOptionPane.PLAIN_MESSAGE, so no icon is shown, and the panel from
		// CreateLayout is the message content.
		int nResults = showConfirmDialog(Parent, CreateLayout(), szDialogTitle, OK_CANCEL_OPTION, -1);
		// Cancel and closing the window both count as not confirmed.
		if (nResults != JOptionPane.OK_OPTION)
		{
			nSelectedIndex = -1;
		}
	}

	/**
	 * Inits all the texts
	 * 
	 * @param LangLocale
	 *            New locale to use
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		int nIndex;

		setLocale(LangLocale);
		try
		{
			// If no bundle exists for the locale, the exception is logged and TextBundle stays
			// null; each GetText call below still gets an English fallback text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		szDialogTitle = LanguageLoader.GetText(TextBundle, "title", "Choose type of measurement size");

		if (bMultiSelect)
		{
			// Resource keys are numbered from 1 while array slots start at 0, so the key
			// label.peak_2 fills slot 1, and its fallback label is Type 2.
			for (nIndex = 1 ; nIndex <= CheckBoxes.length ; nIndex++)
			{
				// The key prefix depends on the type: event for event-monitoring vibration types,
				// peak for other vibration types, and spm for all the rest.
				if (MeasDataAscertainment.IsVibration(Type))
				{
					if (MeasDataAscertainment.IsEventMonitoring(Type))
					{
						CheckBoxes[nIndex - 1] = new JCheckBox(LanguageLoader.GetText(TextBundle, "label.event_"
								+ nIndex, "Type " + nIndex));
					}
					else
					{
						CheckBoxes[nIndex - 1] = new JCheckBox(LanguageLoader.GetText(TextBundle, "label.peak_"
								+ nIndex, "Type " + nIndex));
					}
				}
				else
				{
					CheckBoxes[nIndex - 1] = new JCheckBox(LanguageLoader.GetText(TextBundle, "label.spm_"
							+ nIndex, "Type " + nIndex));
				}
			}
		}
		else
		{
			// A new group is made on each call, so only the freshly built radio buttons exclude
			// each other.
			ButtonGroup Group = new ButtonGroup();
			for (nIndex = 1 ; nIndex <= RadioButtons.length ; nIndex++)
			{
				if (MeasDataAscertainment.IsVibration(Type))
				{
					if (MeasDataAscertainment.IsEventMonitoring(Type))
					{
						RadioButtons[nIndex - 1] = new JRadioButton(LanguageLoader.GetText(TextBundle, "label.event_"
								+ nIndex, "Type " + nIndex));
					}
					else
					{
						RadioButtons[nIndex - 1] = new JRadioButton(LanguageLoader.GetText(TextBundle, "label.peak_"
								+ nIndex, "Type " + nIndex));
					}
					Group.add(RadioButtons[nIndex - 1]);
				}
				else
				{
					RadioButtons[nIndex - 1] = new JRadioButton(LanguageLoader.GetText(TextBundle, "label.spm_"
							+ nIndex, "Type " + nIndex));
					Group.add(RadioButtons[nIndex - 1]);
				}
			}
			// Selecting the first button means that confirming without any change yields mask 1
			// from GetSelectedIndex.
			RadioButtons[0].setSelected(true);
		}
	}

	/**
	 * Create the GUI dialog
	 * @return Dialog for display
	 */
	private JPanel CreateLayout()
	{
		JPanel ReturnPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		ReturnPanel.setLayout(MainLayout);

		if (bMultiSelect)
		{
			// Buttons are stacked in column 0, one per row, anchored left without stretching; only
			// the first row gets a 12-pixel top inset.
			GbConstraints.gridx = 0;
			GbConstraints.gridy = 0;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0D;
			GbConstraints.weighty = 0.0D;
			GbConstraints.insets.top = 12;
			GbConstraints.insets.left = 12;
			GbConstraints.insets.bottom = 6;
			GbConstraints.insets.right = 12;
			GbConstraints.fill = GridBagConstraints.NONE;
			GbConstraints.anchor = GridBagConstraints.WEST;
			// GridBagLayout keeps its own copy of the constraints, so the same object can be
			// changed and reused for the next row; the plain add that follows passes no
			// constraints and leaves the registered ones in place.
			MainLayout.addLayoutComponent(CheckBoxes[0], GbConstraints);
			ReturnPanel.add(CheckBoxes[0]);

			GbConstraints.gridx = 0;
			GbConstraints.gridy = 1;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0D;
			GbConstraints.weighty = 0.0D;
			GbConstraints.insets.top = 0;
			GbConstraints.insets.left = 12;
			GbConstraints.insets.bottom = 6;
			GbConstraints.insets.right = 12;
			GbConstraints.fill = GridBagConstraints.NONE;
			GbConstraints.anchor = GridBagConstraints.WEST;
			MainLayout.addLayoutComponent(CheckBoxes[1], GbConstraints);
			ReturnPanel.add(CheckBoxes[1]);

			// The third row exists only for vibration types, which matches the three-slot array
			// allocated in the constructor.
			if (MeasDataAscertainment.IsVibration(Type))
			{
				GbConstraints.gridx = 0;
				GbConstraints.gridy = 2;
				GbConstraints.gridwidth = 1;
				GbConstraints.gridheight = 1;
				GbConstraints.weightx = 0.0D;
				GbConstraints.weighty = 0.0D;
				GbConstraints.insets.top = 0;
				GbConstraints.insets.left = 12;
				GbConstraints.insets.bottom = 6;
				GbConstraints.insets.right = 12;
				GbConstraints.fill = GridBagConstraints.NONE;
				GbConstraints.anchor = GridBagConstraints.WEST;
				MainLayout.addLayoutComponent(CheckBoxes[2], GbConstraints);
				ReturnPanel.add(CheckBoxes[2]);
			}

			if (MeasDataAscertainment.IsVibration(Type))
			{
				// The stored value is rebuilt from the preset bits that have a box; for example
				// nJobMode 6 checks boxes 1 and 2 and gives 6.
				nSelectedIndex = 0;

				if ((nJobMode & 1) == 1)
				{
					CheckBoxes[0].setSelected(true);
					nSelectedIndex = 1;
				}
				if ((nJobMode & 2) == 2)
				{
					CheckBoxes[1].setSelected(true);
					nSelectedIndex |= 2;
				}
				if ((nJobMode & 4) == 4)
				{
					CheckBoxes[2].setSelected(true);
					nSelectedIndex |= 4;
				}
			}
			else
			{
				// With only two boxes, bit 4 of nJobMode is ignored, so nJobMode 5 checks only box
				// 0 and sets nSelectedIndex to 1.
				nSelectedIndex = 0;

				if ((nJobMode & 1) == 1)
				{
					CheckBoxes[0].setSelected(true);
					nSelectedIndex = 1;
				}
				if ((nJobMode & 2) == 2)
				{
					CheckBoxes[1].setSelected(true);
					nSelectedIndex |= 2;
				}
			}
		}
		else
		{
			// Radio buttons use the same column layout; their selection was already made in
			// InitLanguage and does not come from nJobMode.
			GbConstraints.gridx = 0;
			GbConstraints.gridy = 0;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0D;
			GbConstraints.weighty = 0.0D;
			GbConstraints.insets.top = 12;
			GbConstraints.insets.left = 12;
			GbConstraints.insets.bottom = 6;
			GbConstraints.insets.right = 12;
			GbConstraints.fill = GridBagConstraints.NONE;
			GbConstraints.anchor = GridBagConstraints.WEST;
			MainLayout.addLayoutComponent(RadioButtons[0], GbConstraints);
			ReturnPanel.add(RadioButtons[0]);

			GbConstraints.gridx = 0;
			GbConstraints.gridy = 1;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0D;
			GbConstraints.weighty = 0.0D;
			GbConstraints.insets.top = 0;
			GbConstraints.insets.left = 12;
			GbConstraints.insets.bottom = 6;
			GbConstraints.insets.right = 12;
			GbConstraints.fill = GridBagConstraints.NONE;
			GbConstraints.anchor = GridBagConstraints.WEST;
			MainLayout.addLayoutComponent(RadioButtons[1], GbConstraints);
			ReturnPanel.add(RadioButtons[1]);

			if (MeasDataAscertainment.IsVibration(Type))
			{
				GbConstraints.gridx = 0;
				GbConstraints.gridy = 2;
				GbConstraints.gridwidth = 1;
				GbConstraints.gridheight = 1;
				GbConstraints.weightx = 0.0D;
				GbConstraints.weighty = 0.0D;
				GbConstraints.insets.top = 0;
				GbConstraints.insets.left = 12;
				GbConstraints.insets.bottom = 6;
				GbConstraints.insets.right = 12;
				GbConstraints.fill = GridBagConstraints.NONE;
				GbConstraints.anchor = GridBagConstraints.WEST;
				MainLayout.addLayoutComponent(RadioButtons[2], GbConstraints);
				ReturnPanel.add(RadioButtons[2]);
			}
		}
		// The panel becomes the message of the confirm dialog and is built anew on each call.
		return ReturnPanel;
	}
}
