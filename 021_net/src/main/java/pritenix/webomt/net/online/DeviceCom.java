/*
 * Base for per-device-type communication: each instance keeps one DeviceContext per IP address,
 * fetches online ISL values through its current ConnectionStrategy via the shared DataReloader,
 * and copies them onto the ISL objects cached in that context. The constructor registers the
 * instance with ConnModeSwitcher, which later calls SwitchTo to replace the strategy. Subclasses
 * supply ISL table loading, measurement download and system verification. CheckSysInfo compares
 * the online serial number and route checksum with the stored device and records each mismatch as
 * a device error.
 */
package pritenix.webomt.net.online;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

import pritenix.smartnode.net.modbus.ModbusException;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.online.OnlineRef;

public abstract class DeviceCom implements ConnModeSwitcher.ModeListener
{
	public abstract void LoadISLTable(Map IslMapByName, Device DevInfo) throws IOException;

	public void LoadISLData(Device DevInfo) throws ModbusException
	{
		String szIP = DevInfo.getIPAddress();

		DeviceContext Cntxt = (DeviceContext)ContextMap.get(szIP);
		if (Cntxt == null)
		{
			Cntxt = AddNewContext(DevInfo);
		}

		// A context with no cached ISLs, such as one just created above, makes MaxIslNumber throw
		// NoSuchElementException.
		int nMaxIslNum = Cntxt.MaxIslNumber();
		boolean bIsSmartNode = DeviceConstants.IsSmartnode(DevInfo);

		DataReloader DataLoader = DataReloader.GetInstance();

		List IslDataList = DataLoader.Update(DevInfo, ConnStrategy, nMaxIslNum);

		Iterator IslDataIterator = IslDataList.listIterator();

		int nDefinedCount = 0;
		int nEnabledCount = 0;

		// Received entries are matched by position: the n-th list element updates ISL number n,
		// starting at 1, so a number missing from the context still uses up a position.
		int nISLNum = 1;
		while(IslDataIterator.hasNext() == true)
		{
			final OnlineRef TempData = (OnlineRef)IslDataIterator.next();	

			float fValue = TempData.getIslValue();
			int nAlarmState = TempData.getAlarmState();
			long lIslDate = TempData.getTimeStamp();

			OnlineRef TheIsl = Cntxt.GetIsl(nISLNum++);
			if (TheIsl == null)
			{
				continue;
			}

			++nDefinedCount;

			// Disabled ISLs count as defined but keep their previous value.
			if (TheIsl.getDisabledMP() != 0)
			{
				continue;
			}

			++nEnabledCount;

			//no speed in hz
			float fFactor = 1.0F;
			if (TheIsl.isEnableSpeedInHz() == true)
			{
				// Values flagged for Hz are multiplied by 60, e.g. 25.0 becomes 1500.0.
				fFactor = 60.0F;
			}

			TheIsl.setIslValue(fValue * fFactor);

			// Alarm state is taken over only for smart node devices; other devices keep the state
			// they had.
			if (bIsSmartNode == true)
			{
				TheIsl.setAlarmState(nAlarmState);
			}

			TheIsl.setTimeStamp(lIslDate);

			TheIsl.setValueFromDb(false);

			// Details are logged for the first enabled ISL only.
			if (nEnabledCount < 2)
			{
				if (Logger != null)
				{
					Logger.debug(TheIsl.getIslName() + ":" + fValue);
				}
				if ((bIsSmartNode == true) && (Logger != null))
				{
					Logger.trace("isl-alarm:" + nAlarmState);
				}
				if (Logger != null)
				{
					Logger.debug("isl-tstamp:" + lIslDate);
				}
			}
		}

		// The labels defined/wanted/received map to the defined count, the enabled count and the
		// received list size.
		final String szDebugMsg = 
			"islratio(defined/wanted/received):" + 
			nDefinedCount + "/" + 
			nEnabledCount + "/" + 
			IslDataList.size();
		if (Logger != null)
		{
			Logger.debug(szDebugMsg);
		}
	}

	public abstract void DownloadMeasData(Device DevInfo, DataImportInfo ImportInfo);

	public abstract void VerifySystem(Device DevInfo, boolean bForce) throws IOException, MalformedURLException;

	public void SwitchTo(ConnectionMode Mode)
	{
		// Only MODBUS_TCP changes the strategy; any other mode leaves the current one in place,
		// and a null mode throws NullPointerException.
		if (Mode.equals(ConnectionMode.MODBUS_TCP) == true)
		{
			this.ConnStrategy = ConnectionStrategy.MODBUS_TCP_IMPL;
		}
	}

	/**
	 * Overload keyed by a plain address string, called from the factory's map-based Init; like the
	 * Device overload, it replaces any context already stored for that key.
	 */
	protected DeviceContext AddNewContext(String szAddress)
	{
		DeviceContext Cntxt = new DeviceContext();

		if (ContextMap == null)
		{
			ContextMap = new HashMap();
		}

		if (Logger != null)
		{
			Logger.debug("making new device context #" + Cntxt.toString());
		}

		ContextMap.put(szAddress, Cntxt);
		return Cntxt;
	}

	protected DeviceContext AddNewContext(Device DevInfo)
	{
		DeviceContext Cntxt = new DeviceContext();

		if (ContextMap == null)
		{
			ContextMap = new HashMap();
		}

		String szIP = DevInfo.getIPAddress();

		ContextMap.put(szIP, Cntxt);

		if (Logger != null)
		{
			Logger.debug("making new device context #" + Cntxt.toString());
		}

		return Cntxt;
	}

	protected void InitISLs(Map IslMapByName)
	{
		Iterator Isls = IslMapByName.values().iterator();
		while (Isls.hasNext() == true)
		{
			OnlineRef Ref = (OnlineRef)Isls.next();
			Ref.setNotAvailable(true);
			if (Logger != null)
			{
				Logger.debug("wanted isl: " + Ref.getIslName() + " #" + Ref.getIslNumber());
			}
		}
	}

	protected void CheckSysInfo(Device DevInfo, long lChksumOnline, int nSerialOnline)
	{
		int nSerialFromDb = new Integer(DevInfo.getSerNo()).intValue();
		int nChksumFromDb = DevInfo.getRouteChecksum();

		String szSerMsg = "online=" + nSerialOnline + ",DB=" + nSerialFromDb;
		String szChkMsg = "online=" + lChksumOnline + ",DB=" + nChksumFromDb;

		DeviceErr SerialErr = 
			ErrFactory.MakeSerialnumErr(szSerMsg, null, null, 
				ErrConstants.DETAIL_ID_CHANGED);

		ChecksumErr ChksumErr =
			ErrFactory.MakeChecksumErr(szChkMsg, null, null,
				ErrConstants.DETAIL_ID_CHANGED);

		if (nSerialOnline != nSerialFromDb)
		{
			AbnormalStates.StoreDeviceErr(DevInfo, SerialErr);
		}
		// The long online checksum is compared with the stored int after widening.
		if (lChksumOnline != nChksumFromDb)
		{
			AbnormalStates.StoreDeviceErr(DevInfo, ChksumErr);
		}
	}

	public DeviceCom(ConnectionStrategy InitStrategy)
	{
		ConnStrategy = InitStrategy;
		// Every instance stays registered from here on, including ones the factory later drops
		// from its cache, so each keeps receiving mode switches.
		ConnModeSwitcher.RegisterStrategyListener(this);
	}

	/**
	 * Keyed by IP address; each device address gets its own context with its own ISL cache.
	 */
	protected Map ContextMap = new HashMap();

	protected ConnectionStrategy ConnStrategy = null;
	protected static Log Logger = OnlineImpl.getLogger();
}
