package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.data.template.DataFilter;

/**
 * Panel showing the data filter settings.
 * <p>
 * A data filter consists of a frequency range (start and end frequency) and a maximum peak
 * trigger.  A range of <i>0</i> to <i>0</i> means automatic range calculation; a maximum peak
 * value of <i>0</i> means the trigger is not used.
 */
public class DataFilterPanel extends JPanel implements DialogConstants, LocaleListener, ItemListener {

	/** Error message key for the case that the start frequency is larger than the end frequency */
	public static final String ERR_END_BEFORE_START = "start date after start";

	/** Model of this panel instance */
	private DataFilter Filter;

	/** Text label above the range */
	private JLabel LabelWaveBand;

	/** Label left of the start frequency spin box */
	private JLabel LabelFrom;

	/** Label left of the end frequency spin box */
	private JLabel LabelTo;

	/**
	 * Check box to select automatic range calculation.  If the range is calculated automatically,
	 * it will be set to <i>0</i> to <i>0</i>
	 */
	private JCheckBox CheckBoxAutoRange;

	/**
	 * Check box to activate the maximum peak trigger.  If the maximum peak trigger is not activated,
	 * the value of this trigger will be set to <i>0</i>.
	 */
	private JCheckBox CheckBoxMaxPeak;

	/** Spinner for the start fequency */
	private JSpinner SpinnerFrom;

	/** Spinner for the end frequency */
	private JSpinner SpinnerTo;

	/** Spinner for the maximum peak trigger */
	private JSpinner SpinnerMaxPeak;

	/**
	 * Tests this panel.
	 *
	 * @param	aszArgs				Command line arguments (not used)
	 */
	public static void main (String[] aszArgs) {
		// Generate the panel and show it in a test frame
		DataFilterPanel Panel = new DataFilterPanel();
		JFrame TestFrame = new JFrame("Test");
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		TestFrame.setBounds(100, 100, 530, 450);

		TestFrame.getContentPane().add(Panel);
		TestFrame.setVisible(true);
	}

	/**
	 * Creates the panel with a default data filter.
	 */
	public DataFilterPanel () {
		// Init builds the components before it applies any text or state to them, so this panel is
		// fully usable once the constructor returns.
		Init();
	}

	/**
	 * Callback from an item state changed event.
	 *
	 * @param	Evt			Event that has been fired
	 */
	@Override
	public void itemStateChanged (ItemEvent Evt) {
		// Check wether the range automatic calculation's state has changed
		if (Evt.getSource() == CheckBoxAutoRange) {
			// Enable or disable the range spinners
			boolean bSelection = CheckBoxAutoRange.isSelected();
			// The range spinners keep their values while disabled. GetDataFilter and ValidateInput
			// ignore them as long as auto range is selected.
			LabelFrom.setEnabled(!bSelection);
			LabelTo.setEnabled(!bSelection);
			SpinnerFrom.setEnabled(!bSelection);
			SpinnerTo.setEnabled(!bSelection);
		}

		// Check wether the maximal peak trigger's state has changed
		else if (Evt.getSource() == CheckBoxMaxPeak) {
			// Enable or disable the maximaum peak spinner
			boolean bSelection = CheckBoxMaxPeak.isSelected();
			// Only the value spinner follows the box. The check box itself always stays enabled.
			SpinnerMaxPeak.setEnabled(bSelection);
		}
	}

	/**
	 * Receives change notifications regarding the active default locale.
	 *
	 * @param	NewLocale			Current default locale or <b><i>null</i></b> if not used
	 *								anymore
	 */
	public void LocaleHasChanged (Locale NewLocale) {
		// Expand the content of the components with the new translated language
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * Sets the cursor into the start frequency spin box.
	 */
	public void SetCursorToTextFieldFrom () {
		// Set the focus into the start frequency spinner
		SpinnerFrom.requestFocus();
	}

	/**
	 * Sets the cursor into the end frequency spin box.
	 */
	public void SetCursorToTextFieldTo () {
		// Set the focus into the end frequency spinner
		SpinnerTo.requestFocus();
	}

	/**
	 * Validates the current input and throws an exception if one of the fields does not contain
	 * valid values.
	 *
	 * @throws	InvalidInputException		Invalid input error
	 */
	public void ValidateInput () throws InvalidInputException {
		// Obtain the spinner values
		int nStart, nEnd;
		// With auto range, or if reading a spinner fails, the range is 0 to 0, which always passes
		// the check below.
		try {
			// Check wether the range shall be calculated automatically
			if (CheckBoxAutoRange.isSelected()) {
				nStart = 0;
				nEnd = 0;
			}

			// Obtain the entered range
			else {
				// The cast holds because the spinner models are built from int arguments and hold
				// Integer values. Any other value type ends in the catch.
				Integer IntegerStart = (Integer) SpinnerFrom.getValue();
				nStart = IntegerStart.intValue();
				Integer IntegerEnd = (Integer) SpinnerTo.getValue();
				nEnd = IntegerEnd.intValue();
			}
		} catch (Exception Exc) {
			// Set the default range
			nStart = 0;
			nEnd = 0;
		}

		// Check wether the frequency interval is valid
		if (nStart > nEnd)
			throw new InvalidInputException(ERR_END_BEFORE_START);
	}

	/**
	 * Sets the new data filter of this panel.
	 *
	 * @param	DFilter			New data filter to be represented by this panel
	 */
	public void SetDataFilter (DataFilter DFilter) {
		// Set the filter and fill up the panel with values
		Filter = DFilter;
		// A null filter is replaced by a default one, so the rest of the panel never sees null.
		if (Filter == null)
			Filter = new DataFilter();

		// Set the range automatic calculation
		if ((Filter.getStartFrequency() <= 0) && (Filter.getEndFrequency() <= 0))
			CheckBoxAutoRange.setSelected(true);
		else {
			// The range counts as automatic only when both ends are <= 0. For example, 0 to 500 is
			// shown as a manual range from 0 to 500. In the automatic case the spinners are not
			// updated and keep their previous values.
			CheckBoxAutoRange.setSelected(false);
			SpinnerFrom.setValue(new Integer(Filter.getStartFrequency()));
			SpinnerTo.setValue(new Integer(Filter.getEndFrequency()));
		}

		// Set the maximal peak trigger value
		if (Filter.getMaxPeak() <= 0)
			CheckBoxMaxPeak.setSelected(false);
		else {
			// A trigger value <= 0 leaves the box unselected, and the spinner then keeps its
			// previous value.
			CheckBoxMaxPeak.setSelected(true);
			SpinnerMaxPeak.setValue(Filter.getMaxPeak());
		}
	}

	/**
	 * Obtains the data filter updated with the current input.
	 *
	 * @return		Current data filter of this panel
	 */
	public DataFilter GetDataFilter () {
		// Check wether a data filter is available and create the updated data filter
		if (Filter == null)
			Filter = new DataFilter();

		// Obtain the spinner values
		int nStart, nEnd, nMaxPeak;
		// The filter held by this panel is updated in place and returned. An object passed to
		// SetDataFilter is therefore modified by this call.
		try {
			// Check wether the range shall be calculated automatically
			if (CheckBoxAutoRange.isSelected()) {
				nStart = 0;
				nEnd = 0;
			}

			// Obtain the entered range
			else {
				Integer IntegerStart = (Integer) SpinnerFrom.getValue();
				nStart = IntegerStart.intValue();
				Integer IntegerEnd = (Integer) SpinnerTo.getValue();
				nEnd = IntegerEnd.intValue();
			}
		} catch (Exception Exc) {
			// Set the default range
			nStart = 0;
			nEnd = 0;
		}

		// Obtain the maximum peak trigger
		try {
			// An unselected box, or a failed read, stores 0, which means the trigger is not used.
			if (CheckBoxMaxPeak.isSelected()) {
				Integer Val = (Integer) SpinnerMaxPeak.getValue();
				nMaxPeak = Val.intValue();
			} else							// Disable the maximum peak trigger
				nMaxPeak = 0;
		} catch (Exception Exc) {
			// Set the default maximal peak trigger
			nMaxPeak = 0;
		}

		// Check wether the frequency interval is valid
		if (nStart > nEnd)
			nStart = 0;

		// Save the changes into the data filter
		Filter.setStartFrequency(nStart);
		// An inverted range has its start reset to 0 just above. For example, 500 to 100 is stored
		// as 0 to 100, so a stored range never has its start after its end.
		Filter.setEndFrequency(nEnd);
		Filter.setMaxPeak(nMaxPeak);

		// Return the new data filter
		return Filter;
	}

	/**
	 * Initialisation of the panel
	 */
	private void Init () {
		// Must run first: InitLanguage and the check box setup below dereference the components
		// that CreateLayout creates.
		CreateLayout();
		InitLanguage(Locale.getDefault());

		// The automatic range calculation is enabled and the maximum peak trigger disabled by default
		CheckBoxAutoRange.setSelected(true);
		CheckBoxMaxPeak.setSelected(false);
		// Set explicitly because setSelected(false) on a box that is already unselected fires no
		// item event, so itemStateChanged would never disable the spinner. The auto range box
		// starts unselected, so selecting it does fire the event and disables the range spinners.
		SpinnerMaxPeak.setEnabled(false);
		Filter = new DataFilter();
	}

	/**
	 * Creates the layout of this panel.
	 */
	private void CreateLayout () {
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		setLayout(MainLayout);

		// Range title text
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		// Spans all five columns of row 1: auto box, from label, from spinner, to label, to
		// spinner.
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		LabelWaveBand = new JLabel();
		// Constraints are registered before add(). add() without constraints passes null to the
		// GridBagLayout, which keeps the registered ones. The constraints object is copied when
		// registered, so reusing GbConstraints for the next cell is allowed.
		MainLayout.addLayoutComponent(LabelWaveBand, GbConstraints);
		add(LabelWaveBand);

		// Automatic range selection
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		CheckBoxAutoRange = new JCheckBox();
		CheckBoxAutoRange.addItemListener(this);
		MainLayout.addLayoutComponent(CheckBoxAutoRange, GbConstraints);
		add(CheckBoxAutoRange);

		// Range start frequency
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;

		LabelFrom = new JLabel();
		LabelFrom.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.addLayoutComponent(LabelFrom, GbConstraints);
		add(LabelFrom);

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		// A minimum of 0 keeps negative frequencies out of the spinner. The int arguments make the
		// model hold Integer values, which the casts in ValidateInput and GetDataFilter rely on.
		SpinnerModel SpinModelFrom = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
		SpinnerFrom = new JSpinner(SpinModelFrom);
		MainLayout.addLayoutComponent(SpinnerFrom, GbConstraints);
		add(SpinnerFrom);

		// Range end frequency
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;

		LabelTo = new JLabel();
		LabelTo.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.addLayoutComponent(LabelTo, GbConstraints);
		add(LabelTo);

		GbConstraints.gridx = 4;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		SpinnerModel SpinModelTo = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
		SpinnerTo = new JSpinner(SpinModelTo);
		MainLayout.addLayoutComponent(SpinnerTo, GbConstraints);
		add(SpinnerTo);

		// Maximal peak trigger
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		CheckBoxMaxPeak = new JCheckBox();
		CheckBoxMaxPeak.addItemListener(this);
		MainLayout.addLayoutComponent(CheckBoxMaxPeak, GbConstraints);
		add(CheckBoxMaxPeak);

		// Column 2 places the max peak spinner directly under the start frequency spinner. Column
		// 1 of this row stays empty.
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		// Same bounds as the range spinners. Any value greater than 0 entered here counts as an
		// active trigger.
		SpinnerModel SpinModelMaxPeak = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
		SpinnerMaxPeak = new JSpinner(SpinModelMaxPeak);
		MainLayout.addLayoutComponent(SpinnerMaxPeak, GbConstraints);
		add(SpinnerMaxPeak);
	}

	/**
	 * Initialisation of the language specific components of this panel (depending on the active
	 * default locale).
	 *
	 * @param	LangLocale			Current locale to be used for language resolution
	 */
	private void InitLanguage (Locale LangLocale) {
		// Set the locale for all child components of this panel
		setLocale(LangLocale);

		// Read the text from the language bundle (use a default text in case of an error)
		ResourceBundle TextBundle = null;
		// If the bundle is missing, TextBundle stays null and is still passed on. Each GetText
		// call supplies its own default text.
		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} catch (MissingResourceException Exc) {
			if ((Logger != null) && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}

		// Called again on every locale change, so it must only set texts and never create
		// components.
		LabelWaveBand.setText(LanguageLoader.GetText(TextBundle, "label.waveband", "Wave band/Time offset range"));
		LabelFrom.setText(LanguageLoader.GetText(TextBundle, "label.from", "from"));
		LabelTo.setText(LanguageLoader.GetText(TextBundle, "label.to", "to"));
		CheckBoxAutoRange.setText(LanguageLoader.GetText(TextBundle, "check.auto", "Auto"));
		CheckBoxMaxPeak.setText(LanguageLoader.GetText(TextBundle, "check.max_peak", "Max. peak"));
	}

    /** Logger for this class */
    private static Log Logger = LogFactory.getLog("omt");

	/** Resource language bundle for the language specific texts */
	private static final String LANG_RESOURCE = "language/webomt/DataFilterPanelBundle";

}
