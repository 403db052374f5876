package pritenix.webomt.net.online;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.smartnode.net.modbus.ModbusException;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.dataimport.DataImportInfo;

/**
 * Implementation of online operation for isl values from the devices
 *
 */
public class OnlineImpl
	implements Online
{
	/**
	 * @return logger for online package
	 */
	public static Log getLogger()
	{
		// The logger is static, so all instances and the factory log to it.
		return Logger;
	}

	/**
	 * sets a custom logger for the online communication
	 * @param otherLogger if null, the current logger is kept
	 */
	public void setLogger(Log otherLogger)
	{
		if(otherLogger != null)
		{
			// The field is static, so this replaces the logger for every instance and for
			// getLogger.
			Logger = otherLogger;
		    ComFactory.setLogger(otherLogger);
		}
	}
	
	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(IslOMTNode Root)
	 */
	public void RefreshInputStorage(IslOMTNode Root)
	{
		// A null root is ignored without error.
		if(Root != null)
		{
		    Map DeviceMap = Root.GetAllIPAddresses();
			// The factory is initialised with every device before any device is reloaded.
			ComFactory.Init(DeviceMap);
			
			if(Logger != null) Logger.debug("onlinecom initialized\n");
			
			for(Iterator Addresses = DeviceMap.keySet().iterator(); Addresses.hasNext(); )
			{
				String szIP = (String) Addresses.next();
				Device DevInfo = (Device) DeviceMap.get(szIP);
					
				// Devices are reloaded one after another, without the hard check.
				OnlineResult Result = ReloadDeviceData(Root.GetAllIsls(DevInfo.getIPAddress()), DevInfo, false);
				// The same instance-wide state object is passed after each device.
				Root.SetAbnormalStates(ErrStates);
				 
				if(Result.isNewDataSet())
				{
					Root.NewDataSet(DevInfo.getDeviceId());
					
					if(Logger != null)
					   Logger.debug(this.toString() + Root.toString());
				}
			}

		}
	}
	
	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(IslOMTNode Root, Device DevInfo)
	 */
	public void RefreshInputStorage(IslOMTNode Root, Device DevInfo)
	{
		// Nothing happens unless both arguments are given.
		if(DevInfo != null && Root != null)
		{
			ComFactory.Init(DevInfo);
			OnlineResult Result = ReloadDeviceData(Root.GetAllIsls(DevInfo.getIPAddress()), DevInfo, false);
			Root.SetAbnormalStates(ErrStates);
			 
			if(Result.isNewDataSet())
			{
				Root.NewDataSet(DevInfo.getDeviceId());
				
				if(Logger != null)
				   Logger.debug(this.toString() + Root.toString());
				
			}
		}
	}
	
	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(java.util.HashMap, pritenix.webomt.data.device.Device)
	 */
	public OnlineResult RefreshInputStorage(HashMap IslMap, Device DevInfo)
	{
		return RefreshInputStorage(IslMap, DevInfo, false);
	}
	
	/**
	 * @see pritenix.webomt.net.online.Online#RefreshInputStorage(java.util.HashMap, pritenix.webomt.data.device.Device, boolean)
	 */
	public OnlineResult RefreshInputStorage(HashMap IslMap, Device DevInfo, boolean verify)
	{
		// If an argument is null, this empty result is returned without a new data set.
		OnlineResult Result =  new OnlineResult();
		
		if(DevInfo != null && IslMap != null)
		{
			ComFactory.Init(DevInfo);
			Result = ReloadDeviceData(IslMap, DevInfo, verify);
		}
		
		// Runs even when nothing was reloaded, so earlier errors stored for the device are still
		// reported.
		List DeviceErrList = ErrStates.GetDeviceErrList(DevInfo);
		if(DeviceErrList != null && !DeviceErrList.isEmpty())
		{
			DeviceErr[] DeviceErrors = new DeviceErr[DeviceErrList.size()];
			DeviceErrList.toArray(DeviceErrors);
			Result.setDeviceErrors(DeviceErrors);
		}
		Result.setIslMap(IslMap);
		return Result;
	}
	
	/**
	 * @see pritenix.webomt.net.online.Online#DownloadDeviceData(pritenix.webomt.data.device.Device, pritenix.webomt.dataimport.DataImportInfo)
	 */
	public AbnormalStates DownloadDeviceData(Device DevInfo, DataImportInfo ImportInfo)
	{
		// DevInfo is not checked; null fails here.
		DeviceCom Comm = ComFactory.GetCom(DevInfo.getDeviceType());
		Object Mutex = null;
				
		/**
		 * to make sure two requests to one device are not sent at the
		 * same time we use a mutex, which is created for each device address
		 */
		synchronized(MutexMap)
		{
			// Locks are kept per address in a static map, so a download and a reload of one
			// address never overlap, across instances too. Entries are never removed.
			Mutex = MutexMap.get(DevInfo.getIPAddress());
			if(Mutex == null)
			{
				Mutex = new Object();
				MutexMap.put(DevInfo.getIPAddress(), Mutex);
			}
		}
		
		/**
		 * request synchronization for the device
		 */
		synchronized(Mutex)
		{
			// Reset happens under the device lock, so no other request on this address runs
			// between reset and the check below.
			AbnormalStates.ResetStates(DevInfo);
			boolean bDoDownloadData = true;
		
			try
			{
				// Verification failures are stored rather than thrown, so the error list below
				// decides about the download.
				Comm.VerifySystem(DevInfo, false);
			}
			catch(MalformedURLException MalExc)
			{
				String szErrMsg = "address ";
				DeviceErr Err = ErrFactory.MakeAddressErr(DevInfo.getIPAddress(), null, MalExc, ErrConstants.DETAIL_ID_INVALID);
				DeviceErr ConnProblem = ErrFactory.MakeConnectErr(szErrMsg, Err, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
				AbnormalStates.StoreDeviceErr(DevInfo, ConnProblem);
			}
			catch(IOException ioExc)
			{
				DeviceErr ioErr = ErrFactory.MakeConnectErr("I/O ", null, ioExc, ErrConstants.DETAIL_ID_UNAVAILABLE);
				AbnormalStates.StoreDeviceErr(DevInfo, ioErr);
			}
			catch(IllegalStateException StExc)
			{
				DeviceErr HTTPProblem = ErrFactory.MakeHttpErr(StExc.getMessage(), null, StExc, ErrConstants.DETAIL_ID_ERROR);
				DeviceErr ConnProblem = ErrFactory.MakeConnectErr("HTTP ", HTTPProblem, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
				AbnormalStates.StoreDeviceErr(DevInfo, ConnProblem);
			}
			catch(Exception Exc)
			{
				DeviceErr Unknown = ErrFactory.MakeUnknownErr(Exc.getMessage(), Exc);
				AbnormalStates.StoreDeviceErr(DevInfo, Unknown);
			}
			
			List ErrList = ErrStates.GetDeviceErrList(DevInfo);
			if(ErrList == null)
				ErrList = new ArrayList();
				
			// A checksum error is skipped when the import ignores checksum errors. Any other
			// stored error, or a checksum error not ignored, cancels the download. ImportInfo must
			// be non-null once a checksum error is stored.
			for(int nCount=0; nCount < ErrList.size(); nCount++)
			{
				DeviceErr Err = (DeviceErr) ErrList.get(nCount);
							
				if(Err instanceof ChecksumErr)
				{
					if(ImportInfo.isIgnoreChecksumErr())
						continue;
					else
					{
						bDoDownloadData = false;
						break;						
					}
				}
						
				bDoDownloadData = false;
				break;
			}
			
			if(bDoDownloadData)
				Comm.DownloadMeasData(DevInfo, ImportInfo);
			
			// Returns the instance's state object itself.
			return ErrStates;
		}
	}

	/**
	 * @see pritenix.webomt.net.online.Online#SwitchConnMode(ConnectionMode)
	 */
	public void SwitchConnMode(ConnectionMode Mode)
	{
		ConnModeSwitcher.SwitchConnMode(Mode);
	}

	/**
	 * @see pritenix.webomt.net.online.Online#CheckDevices(java.util.List)
	 */
	public AbnormalStates CheckDevices(List DeviceList)
	{
		// Returns null.
		return null;		
	}

	/**
	 * Reloads the values for the isls from the device. 
	 * Verifies the system, loads the isl table and reloads the input storage.
	 * @param IslMap sets with the isls, synced with the device
	 * @param DevInfo information about the current device 
	 * @param bProHardCheck passed on to the system verification
	 * @return result of the reload, marks whether a new data set was loaded
	 */
	private OnlineResult ReloadDeviceData(Map IslMap, Device DevInfo, boolean bProHardCheck)
	{
		OnlineResult Result = new OnlineResult();
		DeviceErr ConnProblem = null;
		
        if(Logger != null) Logger.debug(this.toString() + " reload data...");
		
		boolean bIsVibNode  = false; 
        
		try
		{
			DeviceCom Comm = ComFactory.GetCom(DevInfo.getDeviceType());
			// Set before locking so the finally block can pause even when a later step fails. If
			// GetCom throws, it stays false.
			bIsVibNode = (Comm instanceof VibNodeCom);
			Object Mutex = null;
			
			/**
			 * to make sure two requests to one device are not sent at the
			 * same time we use a mutex, which is created for each device address
			 */
			synchronized(MutexMap)
			{
                Mutex = MutexMap.get(DevInfo.getIPAddress());
                if(Mutex == null)
				{
					Mutex = new Object();
					MutexMap.put(DevInfo.getIPAddress(), Mutex);
				}
			}
	
			/**
			 * request synchronization for the device
			 */
			synchronized(Mutex)
			{
				String szAddress;
	            DeviceContext Cntxt;
			     
				AbnormalStates.ResetStates(DevInfo);
	
				Comm.VerifySystem(DevInfo, bProHardCheck);
				
				 // Error state 8 skips table and data loading. State 9, checked below, skips only
				 // data loading.
				 if(!ErrStates.HasErrorState(DevInfo, ErrConstants.TYPE_ID_CONNECTION))
				 {
				     szAddress = DevInfo.getIPAddress();
				     // If no context is stored for the address, SetISLTableDone throws a
				     // NullPointerException, handled by the catch below.
				     Cntxt = (DeviceContext) Comm.ContextMap.get(szAddress);
		         
				     //next we check, if the device input storage: isl table, etc is syncd
		             Comm.LoadISLTable(IslMap, DevInfo);
		             Cntxt.SetISLTableDone(true);
		        
		             if(!ErrStates.HasErrorState(DevInfo, ErrConstants.TYPE_ID_ISL))
		             {
			             try
			             {
			        	     //try to reload the data 
			                 Comm.LoadISLData(DevInfo);
			                 // Marked reachable only after the data loaded without a Modbus
			                 // failure.
			                 Cntxt.SetLastTimeReachable(true);
			                   
			                 //if all this works, we should have a complete data set :)
			                 Result.setNewDataSet(true);
			             }
			             catch(ModbusException ModExc)
			             {
			        	     // Modbus failures are stored here as a connect error wrapping a
			        	     // Modbus error, and the reload ends normally.
			        	     Cntxt.SetLastTimeReachable(false);
			        	
					         DeviceErr Modbus = ErrFactory.MakeModbusErr("", null, ModExc, ErrConstants.DETAIL_ID_ERROR);
					         ConnectErr DevErr = ErrFactory.MakeConnectErr("ModbusTCP", Modbus, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
					         AbnormalStates.StoreDeviceErr(DevInfo, DevErr);
			             }
			         }
				 }
			}//synchronized(Mutex)
		}
        catch(NullPointerException NPExc)
		{
	       // Only a message containing "MISSING:" counts as an address error. Any other
	       // NullPointerException is just logged and stores no state.
	       if (NPExc.getMessage() != null && NPExc.getMessage().indexOf("MISSING:") >= 0)
	       {
		      DeviceErr Err = ErrFactory.MakeAddressErr("", null, NPExc, ErrConstants.DETAIL_ID_MISSING);
	          ConnProblem = ErrFactory.MakeConnectErr("address ", Err, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
	       }
	       else
	       {
		    	if(Logger != null) Logger.error("unexpected problem checking system", NPExc);
	       }
		}
        catch(MalformedURLException MalExc)
        {
            String szErrMsg = "address ";
            DeviceErr Err = ErrFactory.MakeAddressErr(DevInfo.getIPAddress(), null, MalExc, ErrConstants.DETAIL_ID_INVALID);
            ConnProblem = ErrFactory.MakeConnectErr(szErrMsg, Err, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
        }
        catch(IOException IOExc)
        {
        	String szErrMsg = "I/O ";
            ConnProblem = ErrFactory.MakeConnectErr(szErrMsg, null, IOExc, ErrConstants.DETAIL_ID_UNAVAILABLE);
        }
		catch(IllegalStateException StExc)
		{
			DeviceErr HTTPProblem = ErrFactory.MakeHttpErr(StExc.getMessage(), null, StExc, ErrConstants.DETAIL_ID_ERROR);
			ConnProblem = ErrFactory.MakeConnectErr("HTTP ", HTTPProblem, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
		}
		catch(Exception Exc)
		{
		    // Unknown errors are stored at once. The others are stored after the pause, through
		    // ConnProblem.
		    DeviceErr Unknown = ErrFactory.MakeUnknownErr(Exc.getMessage(), Exc);
		    AbnormalStates.StoreDeviceErr(DevInfo, Unknown);
		}
		finally
		{
			//wait one second after each communication with a vibnode
			try { long ONE_SECOND = 1000; if(bIsVibNode) Thread.sleep(ONE_SECOND); } 
			catch(InterruptedException ignored) {}
		}
			
		// Stored outside the device lock.
		if(ConnProblem != null)
		    AbnormalStates.StoreDeviceErr(DevInfo, ConnProblem);
			
	    if(Logger != null && Logger.isDebugEnabled())
        {
	    	List Err = ErrStates.GetDeviceErrList(DevInfo);
			if(Err != null && Err.size() > 0)
			{
	    	    Logger.debug(this.toString() + ": abnormal states");
			}
				
	    	Logger.debug(this.toString() + " ...ended data reload");
        }		
		
		return Result;
	}
	
	private static Log Logger = LogFactory.getLog("online");
	/**
	 * Per instance: every device refreshed by this instance shares it.
	 */
	private AbnormalStates ErrStates = new AbnormalStates();
	/**
	 * Static, so locks are shared by all OnlineImpl instances.
	 */
	private static HashMap MutexMap = new HashMap();	
	private DeviceComFactory ComFactory = DeviceComFactory.GetInstance();
}
