/*
 * Asks a remote message queue to build trend data files for one master ID and date by composing a
 * space-separated text message and passing it to an RPMSendaMessage created in the constructor.
 * The handler and command getters delegate to that object. Two helpers build file names:
 * DDMMYYYY.BIN for a date and the eight-character master ID plus .CNF. Success depends on the
 * command's mode: synchronous sends must get one of two reply texts back, while asynchronous ones
 * need only a successful send and non-null data.
 */
package pritenix.net.rpm.commands.msgqueue;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;

public class RPMCreateSpecificTrendData implements RPMComfortHandler
{
	public RPMCreateSpecificTrendData (String szRpmName, boolean bSynchronous)
	throws NullPointerException, IllegalArgumentException
	{
		SendMessageHandler = new RPMSendaMessage(szRpmName, bSynchronous);
	}
	
	/**
	 * Date fields get range checks only, so day 31 in month 2 passes, and the year must be
	 * non-negative.
	 */
	public synchronized boolean createTrendDataFiles (
		String szHost,
		String szMasterID,
		int nYear, int nMonth, int nDay)
	{
		if (szMasterID == null)
		{
			throw new NullPointerException();
		}
		
		if (nYear < 0)
		{
			throw new IllegalArgumentException();
		}
		if (nMonth < 1)
		{
			throw new IllegalArgumentException();
		}
		if (nMonth > 12)
		{
			throw new IllegalArgumentException();
		}
		if (nDay < 1)
		{
			throw new IllegalArgumentException();
		}
		if (nDay > 31)
		{
			throw new IllegalArgumentException();
		}
		
		boolean bSuccess = false;
		
		StringBuffer Message = new StringBuffer();
		
		// Message layout is -1, master ID, day, month and a four-digit year, e.g. ID X, day 5,
		// month 3, year 7 gives "-1 X 5 3 0007". Day and month are not zero-padded here, unlike in
		// getDataFilename.
		Message.append (-1);
		
		Message.append (" ");
		
		Message.append (szMasterID);
		
		Message.append (" ");
		
		Message.append (Integer.toString(nDay));
		
		Message.append (" ");
		
		Message.append (Integer.toString(nMonth));
		
		Message.append (" ");
		
		// Up to three zeros pad the year to four digits: 7 becomes "0007" and 123 becomes "0123",
		// while five-digit years pass unchanged.
		String szYear = Integer.toString(nYear);
		if (szYear.length() < 4)
		{
			szYear = "0"+szYear;
		}
		if (szYear.length() < 4)
		{
			szYear = "0"+szYear;
		}
		if (szYear.length() < 4)
		{
			szYear = "0"+szYear;
		}
		Message.append (szYear);
		
		boolean bSendMessageResult = SendMessageHandler.sendMessage (szHost, nQNR_CREATE_TREND_FILES, Message.toString(), null);
		
		if (bSendMessageResult)
		{
			RPMSendMessageData Data = SendMessageHandler.getSendMessageData();
			
			if (Data != null)
			{
				// The reply text is only checked in synchronous mode; in asynchronous mode a
				// successful send with non-null data counts as success.
				if (getUsedRPMCommand().isSynchronous())
				{
					String szReturnMessage = Data.getReturnMessage();
					if (szReturnMessage != null)
					{
						// Case is ignored, and any other reply text or a null reply leaves the
						// result false.
						if (szReturnMessage.equalsIgnoreCase (szFILESCREATED_OK1) ||
							szReturnMessage.equalsIgnoreCase (szFILESCREATED_OK2))
						{
							bSuccess = true;
						}
					}
				} else {
					bSuccess = true;
				}
			}
		}

		return bSuccess;
	
	}

	/**
	 * Uses the same range checks as createTrendDataFiles; day 5, month 3, year 7 gives
	 * "05030007.BIN".
	 */
	public String getDataFilename (int nYear, int nMonth, int nDay)
	throws IllegalArgumentException
	{
		if (nYear < 0)
		{
			throw new IllegalArgumentException();
		}
		if (nMonth < 1)
		{
			throw new IllegalArgumentException();
		}
		if (nMonth > 12)
		{
			throw new IllegalArgumentException();
		}
		if (nDay < 1)
		{
			throw new IllegalArgumentException();
		}
		if (nDay > 31)
		{
			throw new IllegalArgumentException();
		}
		
		String szYear = Integer.toString(nYear);
		if (szYear.length() < 4)
		{
			szYear = "0"+szYear;
		}
		if (szYear.length() < 4)
		{
			szYear = "0"+szYear;
		}
		if (szYear.length() < 4)
		{
			szYear = "0"+szYear;
		}
		String szMonth = Integer.toString(nMonth);
		if (szMonth.length() < 2)
		{
			szMonth = "0"+szMonth;
		}
		
		String szDay = Integer.toString(nDay);
		if (szDay.length() < 2)
		{
			szDay = "0"+szDay;
		}
		
		StringBuffer Filename = new StringBuffer();
		Filename.append (szDay);
		Filename.append (szMonth);
		Filename.append (szYear);
		Filename.append (".BIN");
		
		return Filename.toString();
	
	}
	
	public String getConfigFilename (String szMasterID)
	throws NullPointerException, IllegalArgumentException
	{
		if (szMasterID == null)
		{
			throw new NullPointerException();
		}
		
		// Exactly eight characters are required, e.g. "ABCD1234" yields "ABCD1234.CNF".
		if (szMasterID.length() != 8)
		{
			throw new IllegalArgumentException();
		}
		
		StringBuffer Filename = new StringBuffer();
		Filename.append (szMasterID);
		Filename.append (".CNF");
		
		return Filename.toString();
	
	}
	
	public RPMHandler getUsedRPMHandler()
	{
		return SendMessageHandler.getUsedRPMHandler();
	}
	
	public RPMCommand getUsedRPMCommand()
	{
		return SendMessageHandler.getUsedRPMCommand();
	}
	
	private int nQNR_CREATE_TREND_FILES = 25;
	
	private String szFILESCREATED_OK1 = "dsp module(s) executed";
	private String szFILESCREATED_OK2 = "operation succeeded";
	
	private RPMSendaMessage SendMessageHandler;

}
