/*
 * Fetches one file from a remote host through an RPMGetFiles command and an RPMHandler created
 * once in the constructor. getSingleFile validates arguments, sends a six-slot parameter array,
 * then reads the handler's result as RPMGetFilesData and records an RPMFile for getSingleFileData
 * to hand out once. SetArchiveMode changes what later requests send, and the shared ReceivedFile
 * field is why the two main methods are synchronized.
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

public class RPMGetSingleFile implements RPMComfortHandler
{
	public RPMGetSingleFile (String szRpmName)
	throws NullPointerException, IllegalArgumentException
	{
		Command = new RPMGetFiles (szRpmName);

		Handler = new RPMHandler (Command);

		ReceivedFile = null;
	
	}
	
	/**
	 * True only if the handler reports OK and the response lists the file as sent with none
	 * unsent. A null directory or filename is sent as null, while an empty string throws, as does
	 * a directory starting or ending with "/".
	 */
	public synchronized boolean getSingleFile (
		String szHost,
		RPMFile TheFile,
		String szDestinationDirectory,
		String szDestinationFilename)
	{
		if (szHost == null)
		{
			throw new NullPointerException();
		}
		
		if (szHost.equals (""))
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
		
		if ((szDestinationDirectory != null) &&
			((szDestinationDirectory.equals ("")) ||
			 (szDestinationDirectory.startsWith ("/")) ||
			 (szDestinationDirectory.endsWith ("/"))))
		{
			throw new IllegalArgumentException();
		}
		
		if ((szDestinationFilename != null) && (szDestinationFilename.equals ("")))
		{
			throw new IllegalArgumentException();
		}
		
		// Reset so a failure never returns the previous call's file.
		ReceivedFile = null;
		boolean bGeneralError = true;
		boolean bSuccess = false;
		
		try
		{
		  String[] aszParameter = new String[6];
		  // The request carries path plus name, yet the reply is matched below against the bare
		  // name from getInterMACFilename.
		  aszParameter[0] = TheFile.getInterMACPathAndFilename();
		  aszParameter[1] = null;
		  aszParameter[2] = szDestinationDirectory;
		  aszParameter[3] = szDestinationFilename;
		  aszParameter[4] = null;
		  // Slot 5 is "1" only after SetArchiveMode(true), otherwise null.
		  aszParameter[5] = (bArchiveMode ? "1":null);
		  Handler.send (szHost, aszParameter, true);


		  Boolean GeneralResult = Handler.isOkay();
		  if ((GeneralResult != null) && (GeneralResult.booleanValue()))
		  {
			  bGeneralError = false;
		  }

		} 		catch (RPMRequestException ErrorException1)
		{
			System.out.println("RPMGetSingleFile: getSingleFile() " + ErrorException1);
		} catch (RPMProtocolException ErrorException2)
		{
		}
		
		// Evaluated even when sending threw, so a reply the handler holds is still read.
		try
		{
			RPMGetFilesData ResponseData = (RPMGetFilesData)Handler.getResult();

			if ((ResponseData.getNrOfFilesNotSent() == 0) && 
				(ResponseData.getNrOfFilesSent() > 0))
			{
				Enumeration EnumFileSent = ResponseData.getFilesSent();
				String szFilename = (String)EnumFileSent.nextElement();
				
				if (szFilename.equalsIgnoreCase(TheFile.getInterMACFilename()))
				{
					RPMFile NewFile = new RPMFile(false);
					NewFile.setInterMACDiskType(Command.getDiskType());
					NewFile.setInterMACFilename(szFilename);
					if (TheFile.getInterMACPath() != null)
					{
						NewFile.setInterMACPath(TheFile.getInterMACPath());
					}
					
					// Stored whenever the name matches, even if the general result was not OK, in
					// which case the method still returns false.
					ReceivedFile = NewFile;
					
					if (!bGeneralError)
					{
						bSuccess = true;
					}
				}
			}
		} catch (RPMException ErrorException3)
		{
			System.out.println("RPMGetSingleFile: getSingleFile() " + ErrorException3);
		}
		
		return bSuccess;
			
	}
	
	/**
	 * One-shot read: the recorded file is returned and cleared, so a repeat call gives null.
	 */
	public synchronized RPMFile getSingleFileData()
	{
		RPMFile Temp;
		
		if (ReceivedFile != null)
		{
			Temp = ReceivedFile;
			
			ReceivedFile = null;
		} else {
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
