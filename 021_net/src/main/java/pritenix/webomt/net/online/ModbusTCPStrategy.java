package pritenix.webomt.net.online;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;

import pritenix.smartnode.net.modbus.ModbusException;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.net.modbus.AbstractModbusClient;
import pritenix.webomt.net.modbus.ModbusClient;
import pritenix.webomt.net.modbus.SigmaModbusClient;
import pritenix.webomt.online.OnlineRef;

/**
 * Reads all isl data from the smartnode and sigma system
 * using modbus over tcp
 * 
 */
public class ModbusTCPStrategy
	implements ConnectionStrategy
{
	/**
	 * test main
	 * @param aszArgs command line
	 * @throws ModbusException 
	 */
	public static void main(String[] aszArgs) throws ModbusException
	{
		ConnectionStrategy Test = ConnectionStrategy.MODBUS_TCP_IMPL;
		int nISLs = 70;
		String szIP =  "192.168.1.161";
		
		if(aszArgs != null && aszArgs.length > 0)
		{
			String szRegexIP  = "\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3}";
			String szRegexISL = "\\d{1,4}";
			
			for(int nArgCount=0; nArgCount < aszArgs.length; nArgCount++)
			{
				String szArg = aszArgs[nArgCount];
				boolean bIsISL = szArg.matches(szRegexISL);
				boolean bIsIP  = szArg.matches(szRegexIP);
				
				if(bIsISL)
					nISLs =  new Integer(szArg);
				
				if(bIsIP)
					szIP = szArg;
				
				if(!bIsISL && !bIsIP)
				   System.out.println("arg invalid [" + szArg +"]");
			}
		}
		
		System.out.println();
		System.out.println("getting " + nISLs + " input storage locations from device at " +  szIP);
		System.out.println();

		Device Dev =  new Device();
		Dev.setIPAddress(szIP);

		Iterator Data = Test.GetOnlineISLData(Dev, nISLs).iterator();
		// Starts at 40 so the header prints before the first row and again every 40 rows.
		int nHeader = 40;
		
		while(Data.hasNext())
		{
			if((nHeader % 40) == 0)
				System.out.println("islnum:value\tstate timestamp");

			OnlineRef Isl = (OnlineRef) Data.next();
			System.out.println(Isl.getIslNumber() + ":" + Isl.getIslValue() + "\t\t\t" + Isl.getAlarmState() + " " + Isl.getTimeStamp());
			
			nHeader++;
		}
	}
	
	/**
	 * Standard constructor
	 */
	public ModbusTCPStrategy()
	{
	}

	/**
	 * @see pritenix.webomt.net.online.ConnectionStrategy#GetOnlineISLData(pritenix.webomt.data.device.Device, int)
	 */
	public List GetOnlineISLData(Device DevInfo, int nIslCount)
		throws ModbusException
	{
		// A negative count throws IllegalArgumentException here.
		List IslList = new ArrayList(nIslCount);
		boolean bIsSmartnode = DeviceConstants.IsSmartnode(DevInfo);
		AbstractModbusClient Client;
		
		if(bIsSmartnode)
		   Client = new ModbusClient(DevInfo.getIPAddress());
		else
		   Client = new SigmaModbusClient(DevInfo.getIPAddress());
		
		try
		{
			/**
			 * the isls are read from the device in chunks of 50
			 */
			int nChunkSize   = 50;
			float afValues[] = new float[nChunkSize];
			byte abyStates[] = new byte[nChunkSize];
			// Partial chunks count as a whole request, so 70 isls give 2 requests. Every request
			// adds 50 entries, so the list holds 100. A count of 0 makes no request and returns an
			// empty list.
			int nRequestsToDo = nIslCount / nChunkSize;
			
			if((nIslCount % nChunkSize) > 0)
			    nRequestsToDo++;
			
			int nStartISL = 0;
			
			while(nRequestsToDo > 0)
			{
				// One timestamp, taken before the read, is shared by every isl in the chunk.
				long lTStamp = System.currentTimeMillis();
				int nValues = Client.ReadValues(nStartISL, afValues, 0, nChunkSize);
				
				// A negative result is an error code. ThrowModbusException always throws, so the
				// break is never reached.
				if(nValues < 0)
				{
					ThrowModbusException(nValues, DevInfo);
					break;
				}
				
				// Alarm states are only read from a smartnode. Sigma entries are left without an
				// alarm state.
				if(bIsSmartnode)
				{
				    int nStates = ((ModbusClient) Client).ReadAlarmStates(nStartISL, abyStates, 0, nChunkSize);
				
				    if(nStates < 0)
				    {
					    ThrowModbusException(nStates, DevInfo);
					    break;
				    }
				}
				
				// All 50 slots are added whatever nValues says. The arrays are reused, so slots
				// not filled by this read keep earlier contents.
				for(int nIndex=0; nIndex < nChunkSize; nIndex++)
				{
					OnlineRef TempIsl = new OnlineRef();
					TempIsl.setIslValue(afValues[nIndex]);
					TempIsl.setTimeStamp(lTStamp);
					
					if(bIsSmartnode)
					   TempIsl.setAlarmState((abyStates[nIndex] & 0x0F));
					
					IslList.add(TempIsl);
				}
				
				nRequestsToDo--;
				nStartISL +=nChunkSize;
			}
		}
		catch(ModbusException ModExc)
		{
			// Rethrown unchanged so the generic catch below does not wrap it.
			throw ModExc;
		}
		catch(Exception Exc)
		{
			Exc.printStackTrace();
			// Any other failure becomes a ModbusException that carries only the message.
			throw new ModbusException(Exc.getMessage());
		}
		finally
		{
			// Only the Sigma client keeps its connection open between requests, so it is
			// disconnected here, also when a read failed. The smartnode client closes its
			// connection after each request itself.
			if(!bIsSmartnode)
			   ((SigmaModbusClient) Client).Disconnect();
		}
			
		return IslList;
	}
	
	/**
	 * Analyses the received error code, and throws an ModbusException, exception will
	 * contain an message with describes the error code.
	 * @param nErrCode error code received from the modbus client
	 * @param DevInfo device which caused the error
	 * @throws ModbusException with an error msg
	 */
	private void ThrowModbusException(int nErrCode, Device DevInfo)
	  throws ModbusException
	{
		String szErr;
		
		// Maps the client's negative return codes -1 to -4 to names. Any other code is reported
		// with its number.
		switch(nErrCode)
		{
		   case AbstractModbusClient.ERR_SEND_MAX_RETRY:
			   szErr = "SEND_MAX_RETRY";
			   break;
			   
		   case AbstractModbusClient.ERR_SEND_FAILED:
			   szErr = "SEND_FAILED";
			   break;
			   
		   case AbstractModbusClient.ERR_MODBUS_SERVER:
			   szErr = "MODBUS_SERVER";
			   break;
			   
		   case AbstractModbusClient.ERR_RECEIVE_FAILED:
			   szErr = "RECEIVE_FAILED";
			   break;
			   
		   default:
			   szErr = "unknown error code [" + nErrCode + "]";
			   break;
		}
		
		throw new ModbusException(szErr);
	}

	private static Log Logger = OnlineImpl.getLogger();
}
