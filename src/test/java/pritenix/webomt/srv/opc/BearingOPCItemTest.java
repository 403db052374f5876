/*
 * Builds a bearing OPC item from one long reading and checks the float it writes into the
 * measurement value's blob. The reading comes from VibrationOPCItemTest.LongItem.
 */
package pritenix.webomt.srv.opc;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import org.junit.Test;

import com.galtaro.jpc.driver.opc.OpcItem;

import pritenix.webomt.data.tree.OPCInfo;

/**
 * The bearing item's conversion of a long OPC value, with the value an OPC server would deliver.
 */
public class BearingOPCItemTest
{
	/** an unsigned dword (type 6) of the low dword: 0x100000005 gives 5 as the dB max */
	@Test
	public void UnsignedDwordKeepsItsLow32Bits()
	{
		OPCInfo Info = new OPCInfo();
		Info.setOPCItemName("Max");
		Info.setJobType(0);
		Info.setDataType(6);
		HashMap<String, OPCInfo> Infos = new HashMap<String, OPCInfo>();
		Infos.put("Max", Info);

		byte[] abyBlob = new BearingOPCItem(null, new OpcItem[] { VibrationOPCItemTest.LongItem(0x100000005L) },
			new String[] { "Max" }, Infos, 0f).GetMeasValue().getBlobValues();
		// The blob is read as little-endian floats, with the first at byte 0. 0x100000005 is 2^32
		// + 5, so keeping only the low 32 bits leaves 5.
		assertEquals(5f, ByteBuffer.wrap(abyBlob).order(ByteOrder.LITTLE_ENDIAN).getFloat(0), 0f);
	}
}
