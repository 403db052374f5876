/*
 * Holds per-address state for one device: ISLs cached by number, a cached ISL table, the last
 * status page and when it was stored, reachability and table-done flags, and a short history of
 * route checksums. IsSystemCheckNeeded combines the time stored by StoreLastSysInfo with the
 * reachability flag to decide when a recheck is due. hasRouteChanged compares the device's current
 * checksum with the last three seen, each stamped with when it was last looked up, and drops the
 * oldest once its stamp is older than MAX_WAIT_PERIOD.
 */
package pritenix.webomt.net.online;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.commons.logging.Log;

import pritenix.webomt.data.device.Device;
import pritenix.webomt.online.OnlineRef;

public class DeviceContext 
{
	protected DeviceContext() 
	{
	}

	protected OnlineRef GetIsl(int nIslNumber) 
	{
		return  (OnlineRef)IslCache.get(new Integer(nIslNumber));
	}

	protected void CacheIsl(OnlineRef NewIsl) 
	{
		IslCache.put(new Integer(NewIsl.getIslNumber()), NewIsl);
	}

	protected int MaxIslNumber()
	{
		Set Isls = IslCache.keySet();
		if (Isls == null)
		{
			throw new NoSuchElementException("device context: no ISLs");
		}

		// A HashMap key set is never null, so an empty cache reaches Collections.max, which throws
		// NoSuchElementException.
		int nHighest = ((Integer)Collections.max(Isls)).intValue();

		return nHighest;
	}

	protected void CacheIslTable(String[][] aszIslTable) 
	{
		aszCachedIslTable = aszIslTable;
	}

	protected String[][] LoadCachedIslTable()
	{
		return aszCachedIslTable;
	}

	protected void StoreLastSysInfo(String szStatusPage)
	{
		szLastSysInfo = szStatusPage;
		lTStampLastInfo = System.currentTimeMillis();
	}

	protected boolean IsSystemCheckNeeded()
	{
		long lNow = System.currentTimeMillis();

		long lTimeSinceLastCheck = lNow - lTStampLastInfo;

		// E.g. 120000 ms since the last check passes MIN (60000) but not MAX (900000), so a check
		// is needed only if the device was unreachable last time. Before any StoreLastSysInfo the
		// stamp is -1, so the elapsed time is huge and a check is needed.
		boolean bMaxWaitPassed = (lTimeSinceLastCheck > MAX_WAIT_PERIOD);
		boolean bMinWaitPassed = (lTimeSinceLastCheck > MIN_WAIT_PERIOD);

		final boolean bAllowFailFast = (IsLastTimeReachable() == false) && bMinWaitPassed;

		final boolean bCheckIsNeeded = bMaxWaitPassed || bAllowFailFast;

		if ((Logger != null) && (bCheckIsNeeded == true))
		{
			String szDebugInfo = 
				"reachable=" + bReachable + 
				",timepassed=" + lTimeSinceLastCheck + 
				",lasttime=" + lTStampLastInfo + "\n";

			Logger.info(szDebugInfo);
		}

		return bCheckIsNeeded;
	}

	protected void SetLastTimeReachable(boolean bReachStatus)
	{
		bReachable = bReachStatus;
	}

	protected boolean IsLastTimeReachable()
	{
		return bReachable;
	}

	protected void SetISLTableDone(boolean bISLTableDone)
	{
		this.bISLTableDone = bISLTableDone;
	}

	protected boolean IsISLTableDone()
	{
		return this.bISLTableDone;
	}

	protected boolean hasRouteChanged(Device devInfo)
	{
		final int nNewChecksum = devInfo.getRouteChecksum();

		// The overridden contains stamps the checksum with the current time, so each call
		// refreshes the last-seen time of a known checksum.
		final boolean bChanged = (lastChecksums.contains(new Integer(nNewChecksum)) == false);

		if (bChanged)
		{
			if (Logger != null)
			{
				Logger.info("route checksum change:" + nNewChecksum);
			}
			lastChecksums.add(new Integer(nNewChecksum));
		}

		// With capacity equal to MAX_QUEUED_CHECKSUMS, this means the queue holds at least one
		// checksum; only the head, the oldest added, can expire, and at most one per call.
		if (lastChecksums.remainingCapacity() < MAX_QUEUED_CHECKSUMS)
		{
			Integer removed = null;

			long lNow = System.currentTimeMillis();
			// A head without a recorded time gives -1, which always counts as expired.
			long lTimeLastCheck = lastChecksums.getHeadCheckTime();
			boolean bExpired = (lNow - lTimeLastCheck) > MAX_WAIT_PERIOD;

			if (bExpired)
			{
				removed = lastChecksums.remove();
			}
			if ((Logger != null) && bExpired)
			{
				Logger.info("removed expired checksum:" + removed);
			}
		}

		return bChanged;
	}

	private class FiFoQueue<E> extends ArrayBlockingQueue<E>
	{
		public FiFoQueue(int capacity)
		{
			super(capacity);
		}

		public long getHeadCheckTime()
		{
			long lCheckTime = -1;

			try
			{
				// Any failure, such as an empty queue or a missing time, is swallowed and leaves
				// -1.
				lCheckTime = ((Long)lastCheckTimes.get(peek())).longValue();
			}
			catch(RuntimeException Exc)
			{
			}
			return lCheckTime;
		}

		public boolean contains(Object element)
		{
			long lNow = System.currentTimeMillis();

			try
			{
				// Every look-up stamps the element with the current time, whether or not it is
				// queued.
				lastCheckTimes.put(element, new Long(lNow));
			}
			catch(RuntimeException Exc)
			{
			}
			return super.contains(element);
		}

		public boolean add(E element)
		{
			boolean bChanged = false;

			try
			{
				// A full queue drops its oldest entry first, so adding does not fail for lack of
				// room and the history keeps the newest checksums.
				if (this.remainingCapacity() == 0)
				{
					this.remove();
				}

				bChanged = super.add(element);
			}
			catch(RuntimeException Exc)
			{
			}
			return bChanged;
		}

		public E remove()
		{
			E head = null;

			try
			{
				// The time entry goes before the element so both stay in step; on an empty queue
				// super.remove throws and the catch returns null.
				lastCheckTimes.remove(peek());
				head = super.remove();
			}
			catch(RuntimeException Exc)
			{
			}
			return head;
		}

		private Map lastCheckTimes = new HashMap();
	}

	private Map IslCache = new HashMap();

	private String[][] aszCachedIslTable = { { "" } };

	private String szLastSysInfo = "";
	private long   lTStampLastInfo = -1L;

	/**
	 * 15 minutes and 1 minute in milliseconds.
	 */
	private static final long MAX_WAIT_PERIOD = 900000L;
	private static final long MIN_WAIT_PERIOD = 60000L;

	private static final int MAX_QUEUED_CHECKSUMS = 3;
	private FiFoQueue<Integer> lastChecksums = new FiFoQueue<Integer>(MAX_QUEUED_CHECKSUMS);

	private boolean bReachable = true;
	private boolean bISLTableDone = true;

	private static Log Logger = OnlineImpl.getLogger();
}
