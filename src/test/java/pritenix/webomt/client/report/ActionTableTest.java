/*
 * Builds a finding with no actions whose stored action cells still hold three filled rows, then
 * constructs an ActionTable from the finding element. The test reads the cells back from the same
 * Finding object, so the constructor is expected to write its trimmed grid into the finding it was
 * given. Afterwards only one row of ACTION_TABLE_COLUMNS cells may remain.
 */
package pritenix.webomt.client.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.GenericCell;
import pritenix.webomt.data.template.TextCell;

/**
 * The action table of a finding element whose stored cells hold more rows than the finding has actions, as after an
 * action was removed: the table is built with the header row only.
 */
public class ActionTableTest {

	@Test
	public void StoredRowsBeyondActionsAreDropped() {
		// The grid holds three rows against zero actions. Every cell gets a font, a size and a
		// value, so the rows can only be removed because of how many there are.
		GenericCell[][] aOldCells = new GenericCell[3][ActionTable.ACTION_TABLE_COLUMNS];
		for (int nRow = 0; nRow < aOldCells.length; nRow++) {
			for (int nCol = 0; nCol < ActionTable.ACTION_TABLE_COLUMNS; nCol++) {
				TextCell Cell = new TextCell();
				Cell.setFontType("SansSerif");
				Cell.setFontSize(12);
				Cell.setValue("Cell " + nRow + "/" + nCol);
				aOldCells[nRow][nCol] = Cell;
			}
		}
		Finding FindingObj = new Finding();
		FindingObj.setActions(new Action[0]);
		FindingObj.setActionCells(aOldCells);
		FindingElement FindingEle = new FindingElement();
		FindingEle.setFindingObj(FindingObj);

		// The result of the constructor is discarded. Only its effect on FindingObj is checked.
		new ActionTable(FindingEle);

		assertEquals(1, FindingObj.getActionCells().length);
		assertEquals(ActionTable.ACTION_TABLE_COLUMNS, FindingObj.getActionCells()[0].length);
	}
}
