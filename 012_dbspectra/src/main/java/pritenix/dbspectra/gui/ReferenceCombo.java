package pritenix.dbspectra.gui;

import javax.swing.JComboBox;

import pritenix.dbspectra.formats.Reference;

/**
 *	Combobox that allows the user to choose a reference pressure level. It is
 *	editable, to accept any custom reference.
 */
public class ReferenceCombo extends JComboBox
{
	/**
	 *	Creates a new combobox for selecting a reference pressure level. The value given is
	 *  being set as the selected one, either as a predefined reference or as edited text.
	 *
	 *  @param dValue the preselected value.
	 */
	public ReferenceCombo(double dValue)
	{
		// Every predefined Reference is offered as an item. Being editable, the box also accepts
		// any typed value.
		super(Reference.ListPredefines());
		setEditable(true);
		Reference RefObj = Reference.GetByValue(dValue);

		if (RefObj != null)
			setSelectedItem(RefObj);
		else
			setSelectedItem(String.valueOf(dValue));
	}



	/**
	 *  Returns the value of the selected reference level.
	 *
	 * @return the appropriate value according to selection or editing.
	 */
	public double GetValue()
	{
		double dValue = 0.0d;
		Object SelectedItem = getSelectedItem();

		// Typed text comes back as a String, a listed choice as a Reference, and no selection
		// gives 0.0.
		if (SelectedItem instanceof Reference)
			dValue = ((Reference) SelectedItem).GetValue();
		else if (SelectedItem instanceof String)
		{
			String szValue = SelectedItem.toString();
			// Text that is not a number throws NumberFormatException to the caller.
			dValue = Double.parseDouble(szValue);
		}

		return dValue;
	}
}
