/*
 * Builds a single OPC item from one long reading with the take-bit option on, and checks that a
 * measurement value is still produced.
 */
package pritenix.webomt.srv.opc;

import static org.junit.Assert.assertNotNull;

import java.util.HashMap;

import org.junit.Test;

import com.galtaro.jpc.driver.opc.OpcItem;

import pritenix.webomt.data.tree.OPCInfo;

/**
 * The single item's conversion of a long OPC value, with the value an OPC server would deliver.
 */
public class SingleOPCItemTest
{
	/** a take-bit item reading 0: its bit 3 is 0, and the reading is saved */
	@Test
	public void BitOfAZeroReadingIsSaved()
	{
		OPCInfo Info = new OPCInfo();
		Info.setOPCItemName("State");
		Info.setTakeBit(true);
		Info.setBitIndex(3);
		HashMap<String, OPCInfo> Infos = new HashMap<String, OPCInfo>();
		Infos.put("State", Info);

		// Bit 3 of 0 is 0. The test asserts only that the result is not null; the blob is not
		// inspected.
		assertNotNull("the reading is dropped",
			new SingleOPCItem(new OpcItem[] { VibrationOPCItemTest.LongItem(0) }, new String[] { "State" }, Infos).GetMeasValue());
	}
}
