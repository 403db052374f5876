/*
 * Implements Online without reaching any device: the refresh methods that take a tree node do
 * nothing, the isl map refreshes and the download return null, and only CheckDevices returns an
 * object.
 */
package pritenix.webomt.net.online;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.dataimport.DataImportInfo;

/**
 * dummy online implementation.
 */
public class OnlineDummyImpl 
	implements Online
{
	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(IslOMTNode Root)
	 */
	public void RefreshInputStorage(IslOMTNode Root)
	{
	}

	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(java.util.HashMap, pritenix.webomt.data.device.Device, boolean)
	 */
	public OnlineResult RefreshInputStorage(HashMap IslMap, Device DevInfo, boolean verify) 
	{
		// Returns null rather than an OnlineResult, so a caller reading the result must check for
		// null.
		return null;
	}
	
	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(IslOMTNode Root, Device)
	 */
	public void RefreshInputStorage(IslOMTNode Root, Device DevInfo)
	{
	}

	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(java.util.HashMap, pritenix.webomt.data.device.Device)
	 */
	public OnlineResult RefreshInputStorage(HashMap IslMap, Device DevInfo) 
	{
		// Also null, whereas OnlineImpl's version of this overload always returns a result object.
		return null;
	}

	/**
	 * @see pritenix.webomt.net.online.Online#DownloadDeviceData(pritenix.webomt.data.device.Device, pritenix.webomt.dataimport.DataImportInfo)
	 */
	public AbnormalStates DownloadDeviceData(Device DevInfo, DataImportInfo ImportInfo)
	{
		// Nothing is downloaded and no error states are collected; the caller only gets null.
		return null;
	}

	/**
	 * @see pritenix.webomt.net.online.Online#SwitchConnMode(ConnectionMode)
	 */
	public void SwitchConnMode(ConnectionMode Mode)
	{
	}

	/**
	 * @see pritenix.webomt.net.online.Online#CheckDevices(java.util.List)
	 */
	public AbnormalStates CheckDevices(List DeviceList)
	{
		// Builds a new AbnormalStates on each call, so callers get a non-null object here, unlike
		// OnlineImpl.CheckDevices, which returns null.
		return new AbnormalStates();
	}
}
