/*
 * Caches each device's online ISL list by IP address and refetches it through the given strategy
 * only when nothing is cached yet or the device's refresh interval has elapsed since the last
 * fetch. The interval is floored at MIN_REFRESH_INTERVAL seconds. A lazily created singleton holds
 * both maps, so all callers share one cache per address.
 */
package pritenix.webomt.net.online;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;

import pritenix.smartnode.net.modbus.ModbusException;
import pritenix.webomt.data.device.Device;

public class DataReloader
{
	public static final int MIN_REFRESH_INTERVAL =5;

	public static DataReloader GetInstance()
	{
		if (Instance == null)
		{
			Instance = new DataReloader();
		}
		return Instance;
	}

	public List Update(Device DevInfo, ConnectionStrategy Strategy, int nMaxIsl) throws ModbusException
	{
		String szAddress = DevInfo.getIPAddress();
		String szMessage = "onlinecom-reloader:" + szAddress;

		Long LastUpdate = (Long)LastReloads.get(szAddress);

		if (Logger != null)
		{
			Logger.debug(szMessage + ":called");
		}

		// A first call for an address has no cached result, so it reloads whatever the timestamp
		// says.
		final boolean bReload = (ResultsByDevice.containsKey(szAddress) == false) || HasRefreshIntervalPassed(LastUpdate, DevInfo);

		if (bReload)
		{
			long lNow = System.currentTimeMillis();
			// The timestamp is stored before the fetch, so if GetOnlineISLData throws, the time is
			// still recorded while any earlier result stays cached and is returned until the
			// interval passes again.
			LastReloads.put(szAddress, new Long(lNow));

			ResultsByDevice.put(szAddress, Strategy.GetOnlineISLData(DevInfo, nMaxIsl));

			szMessage += (":updated-" + lNow);
			if (Logger != null)
			{
				Logger.debug(szMessage);
			}

		}

		return (List)ResultsByDevice.get(szAddress);
	}

	private DataReloader()
	{
	}

	private boolean HasRefreshIntervalPassed(Long LastRefresh, Device DevInfo)
	{
		// no last refresh => no interval
		boolean bPassed = true;

		String szAddress = DevInfo.getIPAddress();
		String szMessage = "onlinecom-reloader:" + szAddress;

		if (LastRefresh != null)
		{
			int nDevRefresh = DevInfo.getOnlineRefreshRate();
			if (nDevRefresh < MIN_REFRESH_INTERVAL)
			{
				nDevRefresh = MIN_REFRESH_INTERVAL;
			}
			// Seconds to milliseconds, computed in int before the cast; e.g. a device rate of 2 is
			// raised to 5 and gives 5000 ms.
			long lRefreshInterval = (long)(nDevRefresh * 1000);

			long lLastRefresh = LastRefresh.longValue();
			long lNow = System.currentTimeMillis();

			// Strictly greater: a call exactly 5000 ms after the last fetch still gets the cached
			// list.
			bPassed = lNow > (lLastRefresh + lRefreshInterval);

			if ((Logger != null) && Logger.isDebugEnabled())
			{
				szMessage += 
					(
					":interval-has-passed=" + bPassed + 
					"(" + lNow + ">" + lLastRefresh + "+" + lRefreshInterval + ")"
				);
				Logger.debug(szMessage);
			}
		}
		else
		{
			szMessage += ":missing last update time";
			if (Logger != null)
			{
				Logger.warn(szMessage);
			}
		}

		return bPassed;
	}

	private HashMap ResultsByDevice = new HashMap();
	private HashMap LastReloads = new HashMap();
	private static DataReloader Instance = null;
	private static Log Logger = OnlineImpl.getLogger();
}
