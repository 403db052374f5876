/*
 * Hands out one DeviceCom per device type, created on first demand by MakeCom and cached by type
 * number, and ensures each device address has a context in that DeviceCom. Init walks either a
 * whole address-to-device map or a single device and checks each address by building an http URL
 * from it. GetCom looks up or creates the DeviceCom for a type. The factory is a lazily created
 * singleton whose logger can be replaced by setLogger.
 */
package pritenix.webomt.net.online;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;

import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;

public class DeviceComFactory 
{
	protected static DeviceComFactory GetInstance()
	{
		if (Instance == null)
		{
			Instance = new DeviceComFactory();
		}
		return Instance;
	}

	public void setLogger(Log otherLogger)
	{
		if (otherLogger != null)
		{
			Logger = otherLogger;
		}
	}

	protected void Init(Map DeviceMap)
	{
		Iterator Addresses = DeviceMap.keySet().iterator();
		while(Addresses.hasNext() == true)
		{
			String szIP = "";
			try
			{
				// VerifyAddress yields null for a null, empty, non-String or malformed key, which
				// sends the entry down the null branch.
				szIP = VerifyAddress(Addresses.next());
				if (szIP == null)
				{
					DeviceMap.remove(szIP);
					continue;
				}
				
				// A value that is not a Device throws ClassCastException here; the catch logs it
				// and drops the entry through the iterator.
				Device InstalledDev = (Device)DeviceMap.get(szIP);

				int nDeviceType = InstalledDev.getDeviceType();

				DeviceCom ComImpl = (DeviceCom)ComCache.get(new Integer(nDeviceType));

				// When the type's DeviceCom is already cached, only a missing context for this
				// address is added.
				if (ComImpl != null)
				{
					DeviceContext Cntxt = (DeviceContext)ComImpl.ContextMap.get(szIP);
					if (Cntxt == null)
					{
						Cntxt = ComImpl.AddNewContext(szIP);
					}
					continue;
				}

				ComImpl = MakeCom(nDeviceType);
				if (ComImpl != null)
				{
					ComCache.put(new Integer(nDeviceType), ComImpl);
					DeviceContext Cntxt = (DeviceContext)ComImpl.ContextMap.get(szIP);
					if (Cntxt == null)
					{
						Cntxt = ComImpl.AddNewContext(szIP);
					}
				}
			}
			catch(ClassCastException CCExc)
			{
				Object Invalid = DeviceMap.get(szIP);
				if (Logger != null)
				{
					Logger.error("invalid onlinecom: " + Invalid.toString(), CCExc);
				}
				Addresses.remove();
			}
		}
	}

	protected void Init(Device DevInfo)
	{
		// Unlike the map version, this path builds the context from the Device itself.
		String szIP = VerifyAddress(DevInfo.getIPAddress());
		if (szIP != null)
		{
			int nDeviceType = DevInfo.getDeviceType();

			DeviceCom ComImpl = (DeviceCom)ComCache.get(new Integer(nDeviceType));

			if (ComImpl == null)
			{
				ComImpl = MakeCom(nDeviceType);
				if (ComImpl != null)
				{
					Logger.debug("making new devicecom #" + ComImpl.toString());
					ComCache.put(new Integer(nDeviceType), ComImpl);
				}
				else
				{
					Logger.warn("could not make devicecom");
				}
			}

			if (ComImpl != null)
			{
				DeviceContext Cntxt = (DeviceContext)ComImpl.ContextMap.get(szIP);
				if (Cntxt == null)
				{
					Cntxt = ComImpl.AddNewContext(DevInfo);
				}
			}
		}
	}

	protected DeviceCom GetCom(int nDeviceType)
	{
		DeviceCom ComImpl = null;
		try
		{
			// A NullPointerException from a null cache is caught and a fresh map is put in place;
			// a ClassCastException from a wrong-typed entry is only logged.
			ComImpl = (DeviceCom)ComCache.get(new Integer(nDeviceType));
		}
		catch(NullPointerException Exc)
		{
			if (Logger != null)
			{
				Logger.warn("missing comcache", Exc);
			}
			ComCache = new HashMap();
		}
		catch(ClassCastException Exc)
		{
			if (Logger != null)
			{
				Logger.warn("illegal object in comcache", Exc);
			}
		}
		finally
		{
			// Runs on a cache miss and after either caught exception, so a wrong-typed entry is
			// overwritten by a newly made DeviceCom.
			if (ComImpl == null)
			{
				ComImpl = MakeCom(nDeviceType);
				if (ComImpl != null)
				{
					if (Logger != null)
					{
						Logger.debug("making new devicecom #" + ComImpl.toString());
					}
					ComCache.put(new Integer(nDeviceType), ComImpl);
				}
				else if (Logger != null)
				{
					Logger.warn("could not make devicecom");
				}
			}
		}

		return ComImpl;
	}

	protected void ClearComCache()
	{
		// Dropped DeviceComs take their contexts with them but stay registered with
		// ConnModeSwitcher; the next GetCom or Init builds a new instance.
		ComCache.clear();
	}

	private DeviceComFactory()
	{
	}

	private String VerifyAddress(Object Address)
	{
		String szAddress = null;

		if (Address == null)
		{
			Logger.error("onlinecom: invalid address: null");
		}
		else
		try
		{
			szAddress = (String)Address;

			if (szAddress.equals("") == true)
			{
				szAddress = null;
			}

			if (szAddress == null)
			{
				Logger.error("onlinecom: invalid address: empty");
			}

			if (szAddress != null)
			{
				// The address is only parsed as a URL; no connection is opened.
				String szURL = "http://" + szAddress + "/";
				URL VerifyAddress = new URL(szURL);
			}
		}
		catch(ClassCastException Exc)
		{
			// szAddress is still null here, since the cast failed before assignment.
			Logger.error("onlinecom: invalid address", Exc);
		}
		catch(MalformedURLException Exc)
		{
			Logger.error("onlinecom: malformed address: " + szAddress);
			szAddress = null;
		}

		return szAddress;
	}

	private DeviceCom MakeCom(int nDeviceType)	
	{
		DeviceCom ComImpl = null;
		switch(nDeviceType)
		{
			case DeviceConstants.VIBROWEB_XP:
			case DeviceConstants.VIBROWEB:
			case DeviceConstants.SIGNALMASTER:
			case DeviceConstants.WINTCONTROL:
			{
				ComImpl = new SigmaCom(ConnectionStrategy.DEFAULT_IMPL);
				break;
			}
			case DeviceConstants.VIBNODE:
			case DeviceConstants.VIBNODE_RFA:
			{
				ComImpl = new VibNodeCom(ConnectionStrategy.DEFAULT_IMPL);
				break;
			}

			// UNDEF has no break, so it logs both the invalid-type and the unsupported-type
			// warnings and returns null.
			case DeviceConstants.UNDEF:
			{
				if (Logger != null)
				{
					Logger.warn("invalid device type");
				}
			}
			default:
			{
				if (Logger != null)
				{
					final String szTypeName = DeviceConstants.GetNameForType(nDeviceType);
					Logger.warn("unsupported device type: " + szTypeName);
				}
				break;
			}
		}

		return ComImpl;
	}

	private static DeviceComFactory Instance = null;

	private HashMap ComCache = new HashMap();

	private static Log Logger = OnlineImpl.getLogger();
}
