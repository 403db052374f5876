/*
 * Fills an OctavePanel with empty whole-octave data and checks its focus order: Tab from the 8000
 * Hz field must land on the name text field. A recursive search finds both fields by the text of
 * the label placed just before them.
 */
package pritenix.dbspectra.gui;

import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import pritenix.dbspectra.formats.OctaveData;

/** The spectrum editor of dB Spectra, filled as EditOctaves does it. */
public class OctavePanelTest
{
	/** the component that follows the label with the given text in the same container */
	private static Component FindAfterLabel(Container Parent, String szLabel)
	{
		Component[] aComps = Parent.getComponents();
		for (int nComp = 0; nComp < aComps.length; nComp++)
		{
			if (aComps[nComp] instanceof JLabel && szLabel.equals(((JLabel) aComps[nComp]).getText()))
				return aComps[nComp + 1];
			// Labels inside nested panels are reached by a depth-first descent, and the first
			// match wins.
			if (aComps[nComp] instanceof Container)
			{
				Component Found = FindAfterLabel((Container) aComps[nComp], szLabel);
				if (Found != null)
					return Found;
			}
		}
		// Null when no label in this subtree carries the text.
		return null;
	}

	@Test
	public void tabFromTheLastWholeOctaveGoesToTheNameField()
	{
		OctaveData Octaves = new OctaveData();
		Octaves.SetType(OctaveData.TYPE_OCTAVE);
		OctavePanel Panel = new OctavePanel();
		Panel.SetData(Octaves);

		// 8000 Hz is the last whole octave; the name field is the one after the "Name:" label
		Component Field8k = FindAfterLabel(Panel, "8000 Hz");
		Component NameField = FindAfterLabel(Panel, "Name:");
		assertSame(JTextField.class, NameField.getClass());
		// The focus traversal policy is asked from the panel itself as the focus cycle root.
		assertSame(NameField, Panel.getFocusTraversalPolicy().getComponentAfter(Panel, Field8k));
	}
}
