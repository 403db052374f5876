/*
 * Fetches one file from a remote host through an RPMGetFiles command and an RPMHandler, both built
 * once in the constructor and reused for each request. GetSingleFile checks its arguments, sends
 * the request, then reads the handler's result as RPMGetFilesData and records an RPMFile when the
 * reported file matches. GetSingleFileData hands that recorded file out once, so it belongs after
 * GetSingleFile; both are synchronized because they share ReceivedFile.
 */
package pritenix.net.rpm.commands.getfiles;

import java.util.Enumeration;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

public class RPMGetPredefFiles implements RPMComfortHandler
{
	
	
	public RPMGetPredefFiles(String szRpmName) throws NullPointerException, IllegalArgumentException
	{
		Command = new RPMGetFiles(szRpmName);
		
		Handler = new RPMHandler(Command);
		
		ReceivedFile = null;
		
	}
	

	
	/**
	 * Returns true only when the handler reports OK and the first file sent matches, with none
	 * left unsent. A non-null directory must be non-empty and relative without a trailing slash:
	 * "in/data" passes, while "/in" and "in/" throw.
	 */
	public synchronized boolean GetSingleFile(String szHost, RPMFile TheFile, String szDestinationDirectory,
		String szDestinationFilename)
	{
		if (szHost == null)
		{
			throw new NullPointerException();
		}
		
		if (szHost.equals(""))
		{
			throw new IllegalArgumentException();
		}
		
		if (TheFile == null)
		{
			throw new NullPointerException();
		}
		
		if (TheFile.isDirectory())
		{
			throw new IllegalArgumentException();
		}
		
		if ((szDestinationDirectory != null) && ((szDestinationDirectory.equals("")) || (szDestinationDirectory.startsWith("/")) || (szDestinationDirectory.endsWith("/"))))
		{
			throw new IllegalArgumentException();
		}
		
		if ((szDestinationFilename != null) && (szDestinationFilename.equals("")))
		{
			throw new IllegalArgumentException();
		}
		
		// Cleared first so a failed call never leaves the previous call's file for
		// GetSingleFileData.
		ReceivedFile = null;
		boolean bGeneralError = true;
		boolean bSuccess = false;
		
		try
		{
			// Slot 0 takes getInterMACFilename and slot 1 is fixed at "1"; slots 4 and 5 stay
			// null.
			String[] aszParameter = new String[6];
			aszParameter[0] = TheFile.getInterMACFilename();
			
			aszParameter[1] = "1";
			
			aszParameter[2] = szDestinationDirectory;
			aszParameter[3] = szDestinationFilename;
			
			aszParameter[4] = null;
			aszParameter[5] = null;

			Handler.send(szHost, aszParameter, true);
			
			
			Boolean GeneralResult = Handler.isOkay();
			if ((GeneralResult != null) && (GeneralResult.booleanValue()))
			{
				bGeneralError = false;
			}
			
		} catch (RPMRequestException ErrorException1)
		{
			System.out.println("RPMGetPredefFiles: GetSingleFile() " + ErrorException1);
		} catch (RPMProtocolException ErrorException2)
		{
		}
		
		// Runs even after a send exception, so whatever result the handler holds is still
		// examined.
		try
		{
			RPMGetFilesData ResponseData = (RPMGetFilesData) Handler.getResult();
			
			if ((ResponseData.getNrOfFilesNotSent() == 0) && (ResponseData.getNrOfFilesSent() > 0))
			{
				Enumeration EnumFileSent = ResponseData.getFilesSent();
				String szFilename = (String) EnumFileSent.nextElement();
				
				// Only the first sent name is compared, ignoring case.
				if (szFilename.equalsIgnoreCase(TheFile.getInterMACFilename()))
				{
					RPMFile NewFile = new RPMFile(false);
					NewFile.setInterMACDiskType(Command.getDiskType());
					NewFile.setInterMACFilename(szFilename);
					if (TheFile.getInterMACPath() != null)
					{
						NewFile.setInterMACPath(TheFile.getInterMACPath());
					}
					
					// Recorded even when the general result was not OK, so the call can return
					// false while GetSingleFileData still yields this file.
					ReceivedFile = NewFile;
					
					if (!bGeneralError)
					{
						bSuccess = true;
					}
				}
			}
		} catch (RPMException ErrorException3)
		{
			System.out.println("RPMGetPredefFiles: GetSingleFile() " + ErrorException3);
		}
		
		return bSuccess;

	}
	
	/**
	 * Returns the recorded file and clears it, so a second call returns null until GetSingleFile
	 * records another.
	 */
	public synchronized RPMFile GetSingleFileData()
	{
		RPMFile Temp;
		
		if (ReceivedFile != null)
		{
			
			Temp = ReceivedFile;
			
			ReceivedFile = null;
		} else
		{
			Temp = null;
		}
		
		return Temp;

	}
	

	public RPMHandler getUsedRPMHandler()
	{
		return Handler;
	}

	public RPMCommand getUsedRPMCommand()
	{
		return Command;
	}

	public void SetArchiveMode(boolean bArch)
	{
		bArchiveMode = bArch;
	}
	
	
	private RPMHandler Handler;
	private RPMGetFiles Command;
	private boolean bArchiveMode = false;
	
	private RPMFile ReceivedFile;
	
}
