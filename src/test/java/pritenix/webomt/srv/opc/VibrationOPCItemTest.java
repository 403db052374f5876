/*
 * Builds a vibration OPC item from one long reading and reads back the float that the take-bit
 * conversion stored. LongItem here is also the reading source for the bearing and single item
 * tests.
 */
package pritenix.webomt.srv.opc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

import com.galtaro.jpc.driver.opc.OpcItem;

import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.OPCInfo;

/**
 * The vibration item's conversion of a long OPC value, with the value an OPC server would deliver.
 */
public class VibrationOPCItemTest
{
	/** a long item of client handle 0, read now */
	static OpcItem LongItem(final long lValue)
	{
		// An anonymous OpcItem that overrides only the type, long value, client handle and
		// timestamp. Every timestamp call returns a fresh Date of the current time.
		return new OpcItem()
		{
			public int getType() { return OpcItem.DATA_LONG; }
			public long getLong() { return lValue; }
			public int getClientHandle() { return 0; }
			public Date getTimestamp() { return new Date(); }
		};
	}

	/** a take-bit RMS item: a reading of 1 has no bit 2, which is 0, and the reading is saved */
	@Test
	public void BitAboveTheHighestSetBitIsZero()
	{
		OPCInfo Info = new OPCInfo();
		Info.setOPCItemName("Vib");
		Info.setJobType(2);
		Info.setTakeBit(true);
		Info.setBitIndex(2);
		HashMap<String, OPCInfo> Infos = new HashMap<String, OPCInfo>();
		Infos.put("Vib", Info);

		MeasValue Value = new VibrationOPCItem(new OpcItem[] { LongItem(1) }, new String[] { "Vib" }, Infos).GetMeasValue();
		assertNotNull("the reading is dropped", Value);
		// The checked float sits at byte offset 8, the third little-endian float in the blob. 1 is
		// binary 1, so its bit 2 is 0.
		assertEquals(0f, ByteBuffer.wrap(Value.getBlobValues()).order(ByteOrder.LITTLE_ENDIAN).getFloat(8), 0f);
	}
}
