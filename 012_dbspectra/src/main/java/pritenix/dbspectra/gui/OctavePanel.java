package pritenix.dbspectra.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pritenix.dbspectra.formats.OctaveData;
import pritenix.numeric.OctaveUtil;

/**
 * User interface for viewing and editing octave data.
 * 
 */
public class OctavePanel extends JPanel implements FocusListener, ActionListener, ItemListener, OctaveUtil
{
	/**
	 * Creates a new octave component. It can then be added to an other container.
	 */
	public OctavePanel()
	{
		// Locale.US keeps '.' as the decimal separator, which is the form Float.parseFloat in
		// CheckValue reads back. "0.00" always shows two decimals, e.g. 70 -> "70.00".
		LevelNumFormat.applyPattern("0.00");
		RefNumFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		// Shows the reference in scientific form with at most one decimal in the mantissa, e.g.
		// 0.00002 -> "2E-5".
		RefNumFormat.applyPattern("0.#E0");
		// Creates all fields, so it has to run before anything touches them.
		InitGUI();

		// Use a special focus policy for use of tabulators as tab increment differs with the type of octave shown (third/whole)
		setFocusCycleRoot(true);
		// The policy reads DataObj, so tabbing through octave fields needs SetData to have been
		// called first.
		setFocusTraversalPolicy(new OctaveFocusPolicy());
	}
	
	
	
	/**
	 * Handles part of the ActionListener interface. Any ActionEvent so far is caused by
	 * a carriage return in one of the text fields. If the user left an octave field
	 * empty, its value gets translated to "Not a number".
	 * 
	 * @param Evt here always the carriage return is received.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		ProcessFieldChange(Evt.getSource());
	}
	
	
	
	/**
	 * Handles part of the ItemListener interface. Is needed to update the octave
	 * fields after the selection in the combobox has changed. The event will be
	 * received for both de- and selections.
	 * 
	 * @param Evt here always a change in the combobox selection. 
	 */
	public void itemStateChanged(ItemEvent Evt)
	{
		// Deselection and selection both arrive here, but both read the current index, so the same
		// state is only applied twice.
		int nType = TypeChoice.getSelectedIndex();

		switch (nType)
		{
			case 0: // third octaves
				SetThirdOctavesEnabled(true);
				// The index is passed straight through: 0 means third octaves and 1 means whole
				// octaves, as used by SetData and the focus policy.
				DataObj.SetType(nType);
				break;
			case 1: // whole octaves
				SetThirdOctavesEnabled(false);
				DataObj.SetType(nType);
				break;
		}
	}



	/**
	 * Handles the FocusListener interface. This is needed to update data after
	 * a field change. It is also inevitable to intercept the moving focus using
	 * the tab key.
	 *
	 * @param Evt might be the loss or receipt of the focus of an octave text field.
	 */
	public void focusLost(FocusEvent Evt)
	{
		((JTextField) Evt.getSource()).select(0, 0);
		// Name field events also arrive here; ProcessFieldChange ignores any source that is not an
		// octave field.
		ProcessFieldChange(Evt.getSource());
	}



	/**
	 * Handles the FocusListener interface. This is needed to update data after
	 * a field change. It is also inevitable to intercept the moving focus using
	 * the tab key.
	 *
	 * @param Evt might be the loss or receipt of the focus of an octave text field.
	 */
	public void focusGained(FocusEvent Evt)
	{
		((JTextField) Evt.getSource()).selectAll();
	}



	/**
	 * Sets the given data to the octave field views using a DecimalFormat object.
	 *
	 * @param OctDataObj the new Data to be shown.
	 */
	public void SetData(OctaveData OctDataObj)
	{
		// Stores the object itself. GetData returns this same object, and octave edits are written
		// into it as soon as they are made.
		DataObj = OctDataObj;

		// Only type 1 counts as whole octaves; any other value is shown as third octaves.
		if (OctDataObj.GetType() == OctaveData.TYPE_OCTAVE)
			SetThirdOctavesEnabled(false);
		else
			SetThirdOctavesEnabled(true);

		float afLevels[] = DataObj.GetData();
		for (int nCount = 0; nCount < afLevels.length; nCount++)
		{
			// NaN is shown as an empty field, which is the same text that CheckValue turns back
			// into NaN.
			if (Float.isNaN(afLevels[nCount]))
				aFieldsOctaves[nCount].setText("");
			else
				aFieldsOctaves[nCount].setText(LevelNumFormat.format(afLevels[nCount]));
		}
		FieldTimestamp.setText(OctDataObj.GetMeasureTime().GetFullTimeString());
		FieldName.setText(OctDataObj.GetName());

		aFieldsDescription[0].setText(OctDataObj.GetDescription(1));
		aFieldsDescription[1].setText(OctDataObj.GetDescription(2));
		aFieldsDescription[2].setText(OctDataObj.GetDescription(3));
		FieldReference.setText(RefNumFormat.format(OctDataObj.fRef));

		// Runs after DataObj is assigned, because a change of selection fires itemStateChanged,
		// which writes the type into DataObj.
		if (OctDataObj.GetType() == OctaveData.TYPE_OCTAVE)
			TypeChoice.setSelectedIndex(1);
		else
			TypeChoice.setSelectedIndex(0);

		UpdateTotals();
	}



	/**
	 * Retrieves the data set from the OctPanel object.
	 *
	 * @return the recent OctaveData representing the displayed values.
	 */
	public OctaveData GetData()
	{
		// All in GUI edited data changes are immediately given to the encapsulated data object
		// with the exception of text fields, which have to be queried first.
		String szText = aFieldsDescription[0].getText().trim();
		// Descriptions are numbered from 1 in OctaveData but indexed from 0 here. They are only
		// copied back when GetData is called.
		DataObj.SetDescription(szText, 1);
		szText = aFieldsDescription[1].getText().trim();
		DataObj.SetDescription(szText, 2);
		szText = aFieldsDescription[2].getText().trim();
		DataObj.SetDescription(szText, 3);
		DataObj.SetName(FieldName.getText().trim());

		return DataObj;
	}



	/**
	 * Sets the editability of octave fields.
	 *
	 * @param bEditable the new status of the  octave field.
	 */
	public void SetEditable(boolean bEditable)
	{
		int nStart = 0;
		int nStep = 1;

		// With whole octaves only every third field is touched (1, 4, 7, ..., 28), which leaves
		// the disabled third octave fields alone.
		if (TypeChoice.getSelectedIndex() == 1)
		{
			nStart = 1;
			nStep = 3;
		}

		for (int nCount = nStart; nCount < aFieldsOctaves.length; nCount+=nStep)
			aFieldsOctaves[nCount].setEditable(bEditable);
		aFieldsOctaves[27].setEditable(bEditable);
	}



	/**
	 * Sets the editability of the setup fields.
	 *
	 * @param bEditable the new status of the setup field.
	 */
	public void SetSetupEditable(boolean bEditable)
	{
		TypeChoice.setEnabled(bEditable);
	}



	/**
	 * Creates the visual layout of contained components.
	 */
	private void InitGUI()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		setLayout(MasterLayout);

		// The same constraints object is modified and reused for each component.
		// GridBagLayout.setConstraints stores a copy, so later changes do not affect components
		// already added.
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.insets = new Insets(0, 0, 10, 5);
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// Name label
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		JLabel NameLabel = new JLabel("Name:");
		MasterLayout.setConstraints(NameLabel, GbConstraints);
		add(NameLabel);
		
		// Name field
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Name field and time label both have weightx 1.0, so they share any extra width between
		// them.
		GbConstraints.weightx = 1.0;
		GbConstraints.gridx = 2;
		GbConstraints.insets.right = 10;
		FieldName = new JTextField();
		FieldName.addFocusListener(this);
		FieldName.addActionListener(this);
		MasterLayout.setConstraints(FieldName, GbConstraints);
		add(FieldName);

		// Time label
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.weightx = 1.0;
		GbConstraints.gridx = 3;
		GbConstraints.insets.right = 5;
		JLabel TimeLabel = new JLabel("Time:");
		TimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
		MasterLayout.setConstraints(TimeLabel, GbConstraints);
		add(TimeLabel);

		// Timestamp
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.weightx = 0.0;
		GbConstraints.gridx = 4;
		GbConstraints.insets.right = 0;
		FieldTimestamp = new JLabel();
		FieldTimestamp.addFocusListener(this);
		FieldTimestamp.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(FieldTimestamp, GbConstraints);
		add(FieldTimestamp);

		// Description panel
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 2;
		GbConstraints.insets.right = 10;
		JPanel ScriptPane = CreateDescriptionPane();
		MasterLayout.setConstraints(ScriptPane, GbConstraints);
		add(ScriptPane);

		// Property panel
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.NORTH;
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 2;
		GbConstraints.insets.right = 0;
		JPanel PropsPane = CreatePropertyPane();
		MasterLayout.setConstraints(PropsPane, GbConstraints);
		add(PropsPane);
		
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.NORTH;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 4;
		GbConstraints.insets.bottom = 0;
		GbConstraints.anchor = GridBagConstraints.CENTER;

		// Levels panel
		JPanel LevelPane = CreateLevelPane();
		MasterLayout.setConstraints(LevelPane, GbConstraints);
		add(LevelPane);
	}



	/**
	 * Creates a JTextFields for input of script information.
	 */
	private JPanel CreateDescriptionPane()
	{
		JPanel DescriptPanel = new JPanel(new GridLayout(3, 1, 0, 5));

		aFieldsDescription[0] = new JTextField();
		DescriptPanel.add(aFieldsDescription[0]);

		aFieldsDescription[1] = new JTextField();
		DescriptPanel.add(aFieldsDescription[1]);

		aFieldsDescription[2] = new JTextField();
		DescriptPanel.add(aFieldsDescription[2]);

		DescriptPanel.setBorder(new InsetsBorder("Description"));

		return DescriptPanel;
	}



	/**
	 * Creates the container that holds property fields, i.e.
	 * reference level and type of octave.
	 */
	private JPanel CreatePropertyPane()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		JPanel PropertyPane = new JPanel(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.insets = new Insets(0, 0, 5, 5);
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.weightx = 1.0;
		Label RefLabel = new Label("Reference:");
		MasterLayout.setConstraints(RefLabel, GbConstraints);
		PropertyPane.add(RefLabel);
		
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 1;
		GbConstraints.insets.right = 0;
		FieldReference = new JLabel();
		FieldReference.setBackground(Color.white);
		FieldReference.addFocusListener(this);
		MasterLayout.setConstraints(FieldReference, GbConstraints);
		PropertyPane.add(FieldReference);

		GbConstraints.anchor = GridBagConstraints.NORTH;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.right = 5;
		Label TypeLabel = new Label("Type:");
		MasterLayout.setConstraints(TypeLabel, GbConstraints);
		PropertyPane.add(TypeLabel);
		
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 2;
		GbConstraints.insets.right = 0;
		TypeChoice = new JComboBox();
		TypeChoice.addItem("1/3 octave");
		TypeChoice.addItem("1/1 octave");
		TypeChoice.addItemListener(this);
		MasterLayout.setConstraints(TypeChoice, GbConstraints);
		PropertyPane.add(TypeChoice);
		
		PropertyPane.setBorder(new InsetsBorder("Setup"));
		return PropertyPane;
	}



	/**
	 * Creates a panel holding JTextFields for input of the third octaves, laid out
	 * in columns of twelve rows. The overall levels will be added in this routine too.
	 */
	private JPanel CreateLevelPane()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		JPanel LevelPanel = new JPanel(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.insets = new Insets(0, 0, 5, 5);
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// Octaves grid
		for (int nCount = 0; nCount < OCTAVES.length; nCount++)
		{
			// Fields fill columns of 12 rows. Index n goes to row n % 12 and column n / 12; for
			// example, index 27 goes to row 3, column 2.
			int nRow = nCount % 12;
			int nCol = nCount / 12;
			DecimalFormat NumFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
			NumFormat.applyPattern("0.#");
			String szFreq = NumFormat.format(OCTAVES[nCount]);

			// Each octave column takes three grid cells: the frequency label, the field and the
			// "dB" unit.
			GbConstraints.gridx = nCol * 3;
			GbConstraints.gridy = nRow;
			GbConstraints.insets.right = 5;
			// The last row gets no bottom gap, so the panel border stays tight.
			GbConstraints.insets.bottom = nRow == 11 ? 0 : 5;
			JLabel FreqLabel = new JLabel(szFreq + " Hz");
			FreqLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			MasterLayout.setConstraints(FreqLabel, GbConstraints);
			LevelPanel.add(FreqLabel);

			GbConstraints.gridx = nCol * 3 + 1;
			aFieldsOctaves[nCount] = new JTextField();
			aFieldsOctaves[nCount].setBackground(Color.white);
			aFieldsOctaves[nCount].setPreferredSize(new Dimension(60, 20));
			aFieldsOctaves[nCount].addFocusListener(this);
			aFieldsOctaves[nCount].addActionListener(this);
			aFieldsOctaves[nCount].setHorizontalAlignment(SwingConstants.RIGHT);
			MasterLayout.setConstraints(aFieldsOctaves[nCount], GbConstraints);
			LevelPanel.add(aFieldsOctaves[nCount]);

			GbConstraints.gridx = nCol * 3 + 2;
			// A 30 px gap separates octave columns, but the third column ends at the border.
			GbConstraints.insets.right = nCol == 2 ? 0 : 30;
			JLabel UnitLabel = new JLabel("dB");
			MasterLayout.setConstraints(UnitLabel, GbConstraints);
			LevelPanel.add(UnitLabel);
		}

		// Overall levels
		for (int nCount = 0; nCount <= 4; nCount++)
		{
			// The totals use grid cells 6-8 in rows 7-11, the same cells as the third octave
			// column. The octave count must therefore stay at 31 or less (rows 0-6 of that column)
			// to avoid overlap.
			GbConstraints.gridx = 6;
			GbConstraints.gridy = nCount + 7;
			GbConstraints.insets.right = 5;
			GbConstraints.insets.bottom = nCount == 4 ? 0 : 5;
			if (nCount == 0)
			{
				JLabel LevelLabel = new JLabel("Sum Levels:");
				LevelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				MasterLayout.setConstraints(LevelLabel, GbConstraints);
				LevelPanel.add(LevelLabel);
			}

			GbConstraints.gridx = 7;
			aFieldsOverall[nCount] = new JLabel();
			aFieldsOverall[nCount].setBackground(Color.white);
			aFieldsOverall[nCount].setHorizontalAlignment(SwingConstants.RIGHT);
			aFieldsOverall[nCount].setBorder(new EmptyBorder(3, 3, 3, 3));
			MasterLayout.setConstraints(aFieldsOverall[nCount], GbConstraints);
			LevelPanel.add(aFieldsOverall[nCount]);
				
			GbConstraints.gridx = 8;
			GbConstraints.insets.right = 0;
			// Suffixes from SUM_LABELS: the first total has none, the others are marked (A) to
			// (D).
			JLabel UnitLabel = new JLabel("dB" + SUM_LABELS[nCount]);
			MasterLayout.setConstraints(UnitLabel, GbConstraints);
			LevelPanel.add(UnitLabel);
		}

		LevelPanel.setBorder(new InsetsBorder("Levels"));
		return LevelPanel;
	}



	/**
	 * Enables or disables the third octave fields that are not part of the
	 * whole octave view. Disabled fields are cleared and greyed out.
	 *
	 * @param bState true to enable the third octave fields.
	 */
	private void SetThirdOctavesEnabled(boolean bState)
	{
		Color Col = Color.lightGray;
		if (bState)
			Col = Color.white;

		// nCount runs over the whole-octave indices 1, 4, ..., 25. The neighbours on either side
		// (0, 2, 3, 5, ..., 24, 26) are the third octave fields.
		for (int nCount = 1; nCount <= 25; nCount += 3)
		{
			// Disabling clears only the shown text; the level values in DataObj are not changed
			// here.
			if (!bState)
				aFieldsOctaves[nCount - 1].setText("");
			aFieldsOctaves[nCount - 1].setEnabled(bState);
			aFieldsOctaves[nCount - 1].setEditable(bState);
			aFieldsOctaves[nCount - 1].setBackground(Col);

			if (!bState)
				aFieldsOctaves[nCount + 1].setText("");
			aFieldsOctaves[nCount + 1].setEnabled(bState);
			aFieldsOctaves[nCount + 1].setEditable(bState);
			aFieldsOctaves[nCount + 1].setBackground(Col);
		}

		if (!bState)
			aFieldsOctaves[27].setText("");
		aFieldsOctaves[27].setEnabled(bState);
		aFieldsOctaves[27].setEditable(bState);
		aFieldsOctaves[27].setBackground(Col);
	}



	/**
	 * Takes over the value of a changed octave field into the data object and
	 * refreshes the totals if the value differs.
	 *
	 * @param SourceObj the component that caused the change.
	 */
	private void ProcessFieldChange(Object SourceObj)
	{
		int nIndex;
		// Finds the source by identity. If nothing matches, nIndex ends at the array length and
		// the event is ignored.
		for (nIndex = 0; nIndex < aFieldsOctaves.length && SourceObj != aFieldsOctaves[nIndex]; nIndex++)
			;

		if (nIndex < aFieldsOctaves.length)
		{
			float afLevels[] = DataObj.GetData();
			float fNewValue = CheckValue(aFieldsOctaves[nIndex].getText(), afLevels[nIndex]);
			// NaN never equals itself, so an empty field over a NaN level still counts as a change
			// and refreshes the totals.
			if (fNewValue != afLevels[nIndex])
			{
				afLevels[nIndex] = fNewValue;
				DataObj.Update();
				UpdateTotals();
			}
			// The field is always rewritten. Valid input is reformatted (e.g. "70" -> "70.00") and
			// invalid input shows the previous value again.
			SetFieldText(aFieldsOctaves[nIndex], afLevels[nIndex], true);
		}
	}



	/**
	 * Parses a level value. An empty text gives "Not a number", an invalid
	 * text gives the default value.
	 *
	 * @param szValue the text to parse.
	 * @param fDefault the value returned when the text is invalid.
	 * @return the parsed value.
	 */
	private float CheckValue(String szValue, float fDefault)
	{
		float fValue = fDefault;
		try
		{
			// Whitespace-only text counts as empty and becomes NaN, so a level can be cleared.
			if (szValue.trim().length() == 0)
				fValue = Float.NaN;
			else
				fValue = Float.parseFloat(szValue);
		}
		catch (NumberFormatException Exc)
		{
			fValue = fDefault;
		}
		return fValue;
	}



	/**
	 * Shows a value in a text field, leaving it empty for "Not a number".
	 *
	 * @param TextComp the field to set.
	 * @param fValue the value to show.
	 * @param bFormat true to use the level format.
	 */
	private void SetFieldText(JTextField TextComp, float fValue, boolean bFormat)
	{
		if (!Float.isNaN(fValue))
		{
			if (bFormat)
				TextComp.setText(LevelNumFormat.format(fValue));
			else
				TextComp.setText(String.valueOf(fValue));
		}
		else
			TextComp.setText("");
	}



	/**
	 * Refreshes the overall level fields.
	 */
	private void UpdateTotals()
	{
		// Total i shows GetLevel(10 + i), in the same order as the SUM_LABELS suffixes.
		float fLevel = DataObj.GetLevel(OctaveData.FIELD_LEVEL_LIN);
		aFieldsOverall[0].setText(LevelNumFormat.format(fLevel));
		fLevel = DataObj.GetLevel(OctaveData.FIELD_LEVEL_A);
		aFieldsOverall[1].setText(LevelNumFormat.format(fLevel));
		fLevel = DataObj.GetLevel(OctaveData.FIELD_LEVEL_B);
		aFieldsOverall[2].setText(LevelNumFormat.format(fLevel));
		fLevel = DataObj.GetLevel(OctaveData.FIELD_LEVEL_C);
		aFieldsOverall[3].setText(LevelNumFormat.format(fLevel));
		fLevel = DataObj.GetLevel(OctaveData.FIELD_LEVEL_D);
		aFieldsOverall[4].setText(LevelNumFormat.format(fLevel));
	}


	/**
	 * Creates an etched border with some insets around.
	 */
	private static class InsetsBorder extends TitledBorder
	{
		public InsetsBorder(String szTitle)
		{
			super(new EtchedBorder(), szTitle);
		}

		public Insets getBorderInsets(Component Comp)
		{
			Insets BorderInsets = super.getBorderInsets(Comp);

			// Adds 5 px of padding on every side, on top of the space for the etched line and the
			// title.
			BorderInsets.top += 5;
			BorderInsets.left += 5;
			BorderInsets.bottom += 5;
			BorderInsets.right += 5;
				
			return BorderInsets;
		}
	}


	
	/**
	 * Special focus policy to distinguish between whole and third octave data.
	 * With whole octave data the tab key steps three octave fields at a time,
	 * otherwise one field. The last octave field is followed by the name field.
	 */
	private class OctaveFocusPolicy extends LayoutFocusTraversalPolicy
	{
		public Component getComponentAfter(Container RootContainer, Component Comp)
		{
			int nIndex = 0;
			// The index equals the array length when the component is not an octave field.
			while ((nIndex < aFieldsOctaves.length) && (aFieldsOctaves[nIndex] != Comp))
				nIndex++;

			Component NextComp = null;
			// Components that are not octave fields follow the normal layout order.
			if (nIndex == aFieldsOctaves.length)
				NextComp = super.getComponentAfter(RootContainer, Comp);
			else if (nIndex == aFieldsOctaves.length - 1)
				NextComp = FieldName;
			else
			{
				// Reads the type from DataObj, not the combobox; itemStateChanged keeps the two in
				// step.
				boolean bOctave = DataObj.GetType() == OctaveData.TYPE_OCTAVE;
				// Stepping by three from index 1 visits 1, 4, 7, ...; past the last field the name
				// field follows.
				int nNext = bOctave ? (nIndex + 3) : (nIndex + 1);
				NextComp = nNext < aFieldsOctaves.length ? aFieldsOctaves[nNext] : FieldName;
			}

			return NextComp;
		}
	
	
	
		public Component getComponentBefore(Container RootContainer, Component Comp)
		{
			int nIndex = 0;
			while ((nIndex < aFieldsOctaves.length) && (aFieldsOctaves[nIndex] != Comp))
				nIndex++;

			boolean bOctave = DataObj.GetType() == OctaveData.TYPE_OCTAVE;
			// The first reachable field is 0 for third octaves and 1 for whole octaves. Tabbing
			// back from it leaves the octave grid.
			int nFirstIndex = bOctave ? 1 : 0;

			Component NextComp = null;
			if (Comp == FieldName)
				NextComp = aFieldsOctaves[aFieldsOctaves.length - 1];
			else if ((nIndex == nFirstIndex) || (nIndex == aFieldsOctaves.length))
				NextComp = super.getComponentBefore(RootContainer, Comp);
			else 
				NextComp = aFieldsOctaves[bOctave ? (nIndex - 3) : (nIndex - 1)];

			return NextComp;
		}
	}


	
	private JTextField aFieldsOctaves[] = new JTextField[OCTAVES.length];
	private JLabel aFieldsOverall[] = new JLabel[5];
	private JTextField FieldName;
	private JLabel FieldTimestamp;
	private JLabel FieldReference;
	private JTextField aFieldsDescription[] = new JTextField[3];
	private JComboBox TypeChoice;
	private OctaveData DataObj;
	private DecimalFormat LevelNumFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
	private DecimalFormat RefNumFormat;
	private static final String[] SUM_LABELS =
	{
		"", "(A)", "(B)", "(C)", "(D)"
	};
}
