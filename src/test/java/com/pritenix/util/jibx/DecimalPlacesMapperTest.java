/*
 * Runs DecimalPlacesMapper.unmarshal on a three-entry hashmap element and compares the result with
 * a map built by hand.
 */
package com.pritenix.util.jibx;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.jibx.runtime.impl.UnmarshallingContext;
import org.junit.Test;

/** The hashmap element of integer keys and decimal places in the XML settings. */
public class DecimalPlacesMapperTest
{
	@Test
	public void UnmarshalReadsEveryEntry() throws Exception
	{
		UnmarshallingContext Context = new UnmarshallingContext();
		Context.setDocument(new StringReader(
			"<hashmap size=\"3\"><entry key=\"1\">3</entry><entry key=\"7\">2</entry><entry key=\"9\">0</entry></hashmap>"));
		// Moves the parser to the root start tag, where unmarshal expects to begin.
		Context.toStart();
		Map Expected = new HashMap();
		Expected.put(1, 3);
		Expected.put(7, 2);
		Expected.put(9, 0);
		// The expected keys and values are autoboxed Integers, so the map must hold Integer keys
		// and Integer values; the null first argument shows that unmarshal does not need the
		// object it fills.
		assertEquals(Expected, new DecimalPlacesMapper().unmarshal(null, Context));
	}
}
