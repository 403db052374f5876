/*
 * Swing panel that edits the scale of one chart axis: an autoscale check box, a from and a to
 * field, linear or logarithmic radio buttons and a steps spinner. The constructor builds the
 * controls through CreateYAxisPanel, then sets defaults in Init and texts in InitLanguage. A
 * caller loads values with SetDisplaySettings, can check the fields with ValidateInput, and writes
 * them back with SaveChanges into the same GraphDisplaySettings object it passed in. The mode
 * given to the constructor picks which axis properties (left Y, right Y or X) are read and
 * written. The panel registers itself as listener on its own controls, so itemStateChanged keeps
 * enabled states in line with the check box and radio buttons.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.data.template.GraphDisplaySettings;

/**
 * The panel is its own item and focus listener, so one instance handles the events of all its
 * child controls.
 */
public class ScalePanel extends JPanel implements DialogConstants,
												  FocusListener,
												  LocaleListener,
												  ItemListener
{
	/**
	 * Ein eingegebener Wert ist keine gültige Zahl
	 */
	public static final String ERR_NOT_FLOAT = "not float";

	/**
	 * Der Startwert ist größer als der Endwert
	 */
	public static final String ERR_END_BEFORE_START = "start date after end";

	/**
	 * Named constant für den Erzeugungsmode des Panels
	 */
	public static final int    LEFT_Y_AXIS_MODE		= 1;
	/**
	 * Mode values are compared in SetDisplaySettings and SaveChanges; any other value only logs a
	 * warning there and leaves both the GUI and the settings untouched.
	 */
	public static final int    RIGHT_Y_AXIS_MODE	= 2;
	public static final int    X_AXIS_MODE			= 3;

	/**
	 * Constructor.
	 *
	 * @param nMode Achse, die mit dem Panel eingestellt wird
	 */
	public ScalePanel(int nMode)
	{
		super();

		// The mode is stored without any check and is only read later, when data is loaded or
		// saved.
		this.nMode = nMode;

		// Panel mit und ohne Y-Achsen Skalierung
		GridBagLayout		MainLayout	 = new GridBagLayout();
		// One constraints object serves the single child, the inner panel placed at cell 0,0 with
		// no stretching and a 6 pixel bottom gap.
		GridBagConstraints	GbConstraints= new GridBagConstraints();
		this.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 0;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;

		// CreateYAxisPanel must run before Init and InitLanguage, because it creates every control
		// field those methods use; calling them earlier would hit null fields.
		JPanel YAxisPanel = CreateYAxisPanel();
		MainLayout.setConstraints(YAxisPanel, GbConstraints);
		this.add(YAxisPanel);

		// Beinhaltetes Panel initialisieren
		Init();

		// Sprachabhänige Texte setzen
		InitLanguage(Locale.getDefault());
	}

	/***************************************************************************
	 * (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 **************************************************************************/
	@Override
	public void itemStateChanged(ItemEvent Evt)
	{
		// One handler serves the check box and both radio buttons, so it reads both states afresh
		// and recomputes every control, whatever fired the event.
		boolean bAutoSelected = CheckBoxAuto.isSelected();
		boolean bLogSelected  = RButtonLog.isSelected();

		LabelFrom.setEnabled     (!bAutoSelected);
		LabelTo.setEnabled       (!bAutoSelected);
		TextFieldFrom.setEnabled (!bAutoSelected);
		// Both enabled and editable are switched, so with autoscale on the fields can neither be
		// typed into nor receive focus as editable input.
		TextFieldFrom.setEditable(!bAutoSelected);
		TextFieldTo.setEnabled   (!bAutoSelected);
		TextFieldTo.setEditable  (!bAutoSelected);
		// Steps only apply to a manual linear scale; for example, autoscale off and logarithmic on
		// enables from and to but keeps steps disabled.
		LabelSteps.setEnabled    (!bAutoSelected && !bLogSelected);
		SpinnerSteps.setEnabled  (!bAutoSelected && !bLogSelected);
	}

	/***************************************************************************
	 * Markiert den Inhalt der Eingabefelder, wenn sie den Fokus erhalten.
	 *
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 **************************************************************************/
	@Override
    public void focusGained(FocusEvent Evt)
    {
		// Selecting all the text lets a typed value replace the old one instead of being added to
		// it.
		if (Evt.getSource() instanceof javax.swing.JTextField)
		{
			((javax.swing.JTextField)Evt.getSource()).selectAll();
		}
    }

	/***************************************************************************
	 * Löscht die Markierung, wenn das Feld den Fokus verliert
	 *
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 **************************************************************************/
	@Override
    public void focusLost(FocusEvent Evt)
    {
		// Collapsing the selection to position 0 removes the highlight left by focusGained.
		if (Evt.getSource() instanceof javax.swing.JTextField)
		{
			((javax.swing.JTextField)Evt.getSource()).select(0,0);
		}
    }

    /***************************************************************************
     * Bei Spracheinstellungsänderung müssen alle Texte ausgetauscht werden.
     *
     * @param NewLocale die neuen Spracheinstellungen
     **************************************************************************/
    public void LocaleHasChanged(Locale NewLocale)
    {
		// Alle sprachabhängigen Label Elemente aktualisieren
		if (NewLocale != null)
		{
			// A null locale is ignored and the current texts stay as they are.
			InitLanguage(NewLocale);
		}
    }

	/**************************************************************************
	 * Überprüft, ob die von dem Benutzer eingegebenen Werte valide sind.
	 * Bietet der Benutzer ungültige Daten zur Überprüfung an, wird ein
	 * InvalidInputException erzeugt.
	 *
	 * @throws pritenix.webomt.client.gui.dialogs.InvalidInputException
	 *		wenn eine Eingabe fehlerhaft oder nicht gegeben ist
	 **************************************************************************/
	public void ValidateInput() throws InvalidInputException
    {
    	// Parses both fields the same way SaveChanges does, but fails instead of falling back to
    	// zero; the autoscale state is not checked, so disabled fields are still validated.
    	float  fStartY = 0f;
		float  fEndY   = 0f;

    	// Test Startwert
		try
		{
		   	String szNumber = TextFieldFrom.getText();
			// Float.valueOf trims surrounding whitespace and accepts forms such as "1e3", so " 3 "
			// passes; empty or non-numeric text throws and becomes ERR_NOT_FLOAT.
			fStartY = Float.valueOf(szNumber).floatValue();
        }
        catch (Exception Exc)
        {
		    // The start field is tested first and both fields use the same message, so the
		    // exception alone does not tell which field failed.
		    throw new InvalidInputException(ERR_NOT_FLOAT);
        }

		// Test Endwert
		try
		{
		   	String szNumber = TextFieldTo.getText();
			fEndY = Float.valueOf(szNumber).floatValue();
        }
        catch (Exception Exc)
        {
		    throw new InvalidInputException(ERR_NOT_FLOAT);
        }

		// Equal values pass; for example from "5" and to "2" throws ERR_END_BEFORE_START, while
		// "2" and "2" is accepted.
		if (fStartY > fEndY)
		{
			throw new InvalidInputException(ERR_END_BEFORE_START);
		}
	}

	/**************************************************************************
	 * Setzt den Fokus in das Eingabefeld für den Startwert.
	 **************************************************************************/
	public void SetCursorToTextFieldFrom()
	{
		// Taking the focus also runs focusGained, which selects the field's text.
		TextFieldFrom.requestFocus();
	}

	/**************************************************************************
	 * Setzt den Fokus in das Eingabefeld für den Endwert.
	 **************************************************************************/
	public void SetCursorToTextFieldTo()
	{
		TextFieldTo.requestFocus();
	}

    /***************************************************************************
     * Anzuzeigende Daten in das Panel laden.
     *
     * @param DisplaySettings struct mit den Darstellungseinstellungen
     **************************************************************************/
    public void SetDisplaySettings(GraphDisplaySettings DisplaySettings)
    {
        // The reference itself is kept, so SaveChanges later writes into this same object; a null
        // reference is stored too, which leaves the GUI unchanged and turns SaveChanges into a
        // no-op.
        this.DisplaySettings = DisplaySettings;
        if (this.DisplaySettings != null)
        {
			// GUI updaten
			if (nMode == LEFT_Y_AXIS_MODE)
			{
				// Changing the check box fires itemStateChanged, so the enabled states follow the
				// loaded autoscale value.
				CheckBoxAuto.setSelected(this.DisplaySettings.isYLeftAutoscale());
				TextFieldFrom.setText(String.valueOf(this.DisplaySettings.getYLeftMin()));
				TextFieldTo.setText(String.valueOf(this.DisplaySettings.getYLeftMax()));
				RButtonLinear.setSelected(!this.DisplaySettings.isYLeftLogscale());
				// The two buttons share a ButtonGroup; selecting the log button switches the
				// group's selection, so this second call settles which button ends up selected.
				RButtonLog.setSelected(this.DisplaySettings.isYLeftLogscale());
				// A stored step count of zero or below is shown as 10, the spinner's starting
				// value; for example 0 becomes 10 and 5 stays 5.
				int YSteps = this.DisplaySettings.getYLeftSteps();
				if (YSteps <= 0)
				{
					YSteps = 10;
				}
				// The spinner holds Integer values, which SaveChanges casts back.
				SpinnerSteps.setValue(new Integer(YSteps));
			}
			else if (nMode == RIGHT_Y_AXIS_MODE)
			{
				CheckBoxAuto.setSelected(this.DisplaySettings.isYRightAutoscale());
				TextFieldFrom.setText(String.valueOf(this.DisplaySettings.getYRightMin()));
				TextFieldTo.setText(String.valueOf(this.DisplaySettings.getYRightMax()));
				RButtonLinear.setSelected(!this.DisplaySettings.isYRightLogscale());
				RButtonLog.setSelected(this.DisplaySettings.isYRightLogscale());
				int YSteps = this.DisplaySettings.getYRightSteps();
				if (YSteps <= 0)
				{
					YSteps = 10;
				}
				SpinnerSteps.setValue(new Integer(YSteps));
			}
			else if (nMode == X_AXIS_MODE)
			{
				CheckBoxAuto.setSelected(this.DisplaySettings.isXAutoscale());
				TextFieldFrom.setText(String.valueOf(this.DisplaySettings.getXMin()));
				TextFieldTo.setText(String.valueOf(this.DisplaySettings.getXMax()));
				RButtonLinear.setSelected(!this.DisplaySettings.isXLogscale());
				RButtonLog.setSelected(this.DisplaySettings.isXLogscale());
				int YSteps = this.DisplaySettings.getXSteps();
				if (YSteps <= 0)
				{
					YSteps = 10;
				}
				SpinnerSteps.setValue(new Integer(YSteps));
			}
			else
			{
				// With an unknown mode the controls keep whatever they showed before.
				Logger.warn("ScalePanel.SetDisplaySettings(): unknown mode");
			}
        }
    }

    /***************************************************************************
     * Alle Änderungen werden in die Darstellungseinstellungen übernommen.
     **************************************************************************/
    public void SaveChanges()
    {
		// Nothing is saved without a settings object; invalid text does not abort saving but is
		// stored as 0.0, for example "abc" in the from field gives a minimum of 0.0, so running
		// ValidateInput first keeps minimum and maximum in order.
		if (DisplaySettings != null)
		{
			float   fLeftMin    = 0.0f;
			float   fLeftMax    = 0.0f;
			try
			{
				String szNumber = TextFieldFrom.getText();
				fLeftMin = Float.valueOf(szNumber).floatValue();
			}
			catch (Exception Exc)
			{
				fLeftMin = 0.0f;
			}

			try
			{
				String szNumber = TextFieldTo.getText();
				fLeftMax = Float.valueOf(szNumber).floatValue();
			}
			catch (Exception Exc)
			{
				fLeftMax = 0.0f;
			}

			// The cast holds because the spinner model was built from int arguments and therefore
			// yields Integer values.
			Integer StepsValue = (Integer)SpinnerSteps.getValue();
			// Minimum and maximum are written even while autoscale is on, so the manual range is
			// kept for the next time autoscale is switched off.
			if (nMode == LEFT_Y_AXIS_MODE)
			{
		        DisplaySettings.setYLeftSteps(StepsValue);
				DisplaySettings.setYLeftMin(fLeftMin);
				DisplaySettings.setYLeftMax(fLeftMax);
				DisplaySettings.setYLeftAutoscale(CheckBoxAuto.isSelected());
				DisplaySettings.setYLeftLogscale(RButtonLog.isSelected());
			}
			else if (nMode == RIGHT_Y_AXIS_MODE)
			{
		        DisplaySettings.setYRightSteps(StepsValue);
				DisplaySettings.setYRightMin(fLeftMin);
				DisplaySettings.setYRightMax(fLeftMax);
				DisplaySettings.setYRightAutoscale(CheckBoxAuto.isSelected());
				DisplaySettings.setYRightLogscale(RButtonLog.isSelected());
			}
			else if (nMode == X_AXIS_MODE)
			{
		        DisplaySettings.setXSteps(StepsValue);
				DisplaySettings.setXMin(fLeftMin);
				DisplaySettings.setXMax(fLeftMax);
				DisplaySettings.setXAutoscale(CheckBoxAuto.isSelected());
				DisplaySettings.setXLogscale(RButtonLog.isSelected());
			}
			else
			{
				Logger.warn("ScalePanel.SaveChanges(): unknown mode");
			}
		}
	}

	/**************************************************************************
	 * Initialisiert die Anzeigeobjekte.
	 **************************************************************************/
	private void Init()
	{
		// Defaults before any settings are loaded: autoscale on and linear scale; selecting the
		// check box fires itemStateChanged, which disables from, to and steps.
		CheckBoxAuto.setSelected(true);
		RButtonLinear.setSelected(true);
	}

	/**************************************************************************
	 * Setzt die aktuellen Spracheinstellungen für das Panel.
	 * Alle Label Elemente werden nacheinander in der neuen Sprache dargestellt.
	 *
	 * @param LangLocale die aktuellen Spracheinstellungen
	 **************************************************************************/
	private void InitLanguage(Locale LangLocale)
	{
		setLocale( LangLocale );

		this.setLocale(LangLocale);	// Alle Elemente haben die neue Lokale übernommen

		// Language Resource Bundle
		ResourceBundle TextBundle = null;
		try
		{
			// The bundle is looked up by base name and locale; if none is found the exception is
			// logged and TextBundle stays null.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		// Sollte es Probleme gegeben haben beim Laden des Language Pack,
		// dann alle Elemente mit Defaulttexten initialisieren
		catch (MissingResourceException Exc)
		{
			// The null check guards the static logger before it is used.
			if ((Logger != null) && Logger.isWarnEnabled())
			{
				Logger.warn("Missing language file: ", Exc);
			}
		}

		// Each text is fetched by key with an English default passed alongside, and TextBundle may
		// be null here after a failed lookup.
		LabelFrom.setText(LanguageLoader.GetText(TextBundle, "label.from", "from"));
		LabelTo.setText(LanguageLoader.GetText(TextBundle, "label.to", "to"));

		CheckBoxAuto.setText(LanguageLoader.GetText(TextBundle, "label.auto", "Auto"));
		RButtonLinear.setText(LanguageLoader.GetText(TextBundle, "label.check.linear", "linear"));
		RButtonLog.setText(LanguageLoader.GetText(TextBundle, "label.check.logarithmic", "logarithmic"));
		LabelSteps.setText(LanguageLoader.GetText(TextBundle, "label.steps", "Steps:"));
	}

	/***************************************************************************
	 * Erzeugt das Panel, um die Y Achsen einzustellen.
	 *
	 * @return das erzeugte Panel
	 **************************************************************************/
	private JPanel CreateYAxisPanel()
	{
		// Builds a five-column grid: row 0 holds the log and linear buttons, row 1 a separator,
		// row 2 the auto check box with from and to labels and fields, row 3 the steps label and
		// spinner.
		JPanel 			  YAxisPanel   = new JPanel();
		// The group makes the log and linear buttons mutually exclusive.
		ButtonGroup 	  Group1	   = new ButtonGroup();

		GridBagLayout	  MainLayout   = new GridBagLayout();
		// GridBagLayout.setConstraints copies the constraints, so one object can be reused; every
		// field is assigned again for each control so that no value carries over by accident.
		GridBagConstraints GbConstraints   = new GridBagConstraints();

		YAxisPanel.setLayout(MainLayout);

		// Liniar/Logarithmic
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 0;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 3;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		RButtonLog = new JRadioButton();
		// Both radio buttons report to itemStateChanged, because the log choice decides whether
		// the steps controls are enabled.
		RButtonLog.addItemListener(this);
		Group1.add(RButtonLog);
		MainLayout.setConstraints(RButtonLog, GbConstraints);
		YAxisPanel.add(RButtonLog);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth  = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 0;
		GbConstraints.insets.left   = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		RButtonLinear = new JRadioButton();
		RButtonLinear.addItemListener(this);
		Group1.add(RButtonLinear);
		MainLayout.setConstraints(RButtonLinear, GbConstraints);
		YAxisPanel.add(RButtonLinear);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth  = 5;
		GbConstraints.gridheight = 1;
		// Only the separator has horizontal weight and BOTH fill, so it takes any extra width
		// across all five columns.
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		JSeparator SeparatorObj = new JSeparator(SwingConstants.HORIZONTAL);
		MainLayout.setConstraints(SeparatorObj, GbConstraints);
		YAxisPanel.add(SeparatorObj);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		CheckBoxAuto = new JCheckBox();
		CheckBoxAuto.addItemListener(this);
		MainLayout.setConstraints(CheckBoxAuto, GbConstraints);
		YAxisPanel.add(CheckBoxAuto);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 3;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelFrom = new JLabel();
		MainLayout.setConstraints(LabelFrom, GbConstraints);
		YAxisPanel.add(LabelFrom);

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		TextFieldFrom = new JTextField(8);
		// The minimum size is pinned to the preferred width of 8 columns, so the field does not
		// shrink when the layout falls back to minimum sizes in a narrow panel.
		TextFieldFrom.setMinimumSize(TextFieldFrom.getPreferredSize());
		// The focus listener gives the select-all-on-entry and clear-on-exit behaviour.
		TextFieldFrom.addFocusListener(this);
		TextFieldFrom.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(TextFieldFrom, GbConstraints);
		YAxisPanel.add(TextFieldFrom);

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 3;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelTo = new JLabel();
		MainLayout.setConstraints(LabelTo, GbConstraints);
		YAxisPanel.add(LabelTo);

		GbConstraints.gridx = 4;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		TextFieldTo = new JTextField(8);
		TextFieldTo.setMinimumSize(TextFieldTo.getPreferredSize());
		TextFieldTo.addFocusListener(this);
		TextFieldTo.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(TextFieldTo, GbConstraints);
		YAxisPanel.add(TextFieldTo);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right  = 6;
		// The EAST anchor pushes the steps label against the spinner to its right.
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelSteps = new JLabel();
		LabelSteps.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelSteps, GbConstraints);
		YAxisPanel.add(LabelSteps);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth  = 4;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		// The spinner starts at 10 and accepts 1 to 20 in steps of 1.
		SpinnerModel SpinModelSteps = new SpinnerNumberModel(10, 1, 20, 1);
		SpinnerSteps = new JSpinner(SpinModelSteps);
		MainLayout.setConstraints(SpinnerSteps, GbConstraints);
		YAxisPanel.add(SpinnerSteps);

		return(YAxisPanel);
	}

	/**
	 * Logger.
	 */
	private static Log Logger = LogFactory.getLog("omt");

	/**
	 * Konstanten.
	 */
	private static final String LANG_RESOURCE			 = "language/webomt/ScalePanelBundle";

	/**
	 * Mode für das Panel.
	 */
	private int nMode;

	/**
	 * Referenz auf die Darstellungseinstellungen, die durch das Dialog gessetzt wurden.
	 */
	private GraphDisplaySettings  DisplaySettings;

	/**
	 * Objekte für die Anzeige
	 */
	private JCheckBox 	  CheckBoxAuto;
	/**
	 * The control fields are created in CreateYAxisPanel and are null until it has run.
	 */
	private JLabel   	  LabelFrom;
	private JLabel   	  LabelTo;
	private JLabel   	  LabelSteps;
	private JTextField 	  TextFieldFrom;
	private JTextField 	  TextFieldTo;
	private JSpinner	  SpinnerSteps;
	private JRadioButton  RButtonLog;
	private JRadioButton  RButtonLinear;

}
