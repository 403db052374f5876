/*
 * Checks that Init on the DeviceComFactory from GetInstance removes, from the map it is given,
 * both entries whose values are plain strings.
 */
package pritenix.webomt.net.online;

import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class DeviceComFactoryTest
{
	/** Every entry whose value is not a Device is dropped, not only the first one. */
	@Test
	public void InitDropsEachEntryThatIsNoDevice()
	{
		Map DeviceMap = new LinkedHashMap();
		DeviceMap.put("10.0.0.1", "no device");
		DeviceMap.put("10.0.0.2", "no device either");
		DeviceComFactory.GetInstance().Init(DeviceMap);
		// The map's text is the failure message, so any entry left behind shows up in the report.
		assertTrue(DeviceMap.toString(), DeviceMap.isEmpty());
	}
}
