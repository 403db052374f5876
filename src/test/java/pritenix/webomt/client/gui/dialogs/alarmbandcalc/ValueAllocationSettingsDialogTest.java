/*
 * Builds the dialog for calculation type 1 on a throwaway JDialog owner and reads its allocation
 * without showing it. The warning and pre-warning constants must both be exactly 25.
 */
package pritenix.webomt.client.gui.dialogs.alarmbandcalc;

import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;

import org.junit.Test;

import pritenix.webomt.data.alarm.AlarmLevelCalcItem;

/**
 * A new allocation for calculation type 1 takes that type's own defaults: 25 for the b and c factors.
 */
public class ValueAllocationSettingsDialogTest {

	@Test
	public void CalcType1AllocationKeepsItsDefaults() {
		ValueAllocationSettingsDialog Dlg = new ValueAllocationSettingsDialog(new JDialog(), 1);
		AlarmLevelCalcItem Allocation = Dlg.GetAllocation();
		assertEquals(25.0f, Allocation.getWarnConstant(), 0.0f);
		assertEquals(25.0f, Allocation.getPreWarnConstant(), 0.0f);
	}
}
