package pritenix.net.rpm.commands.copyfile;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
The copySingleFile() method uses this class.
*/
public class RPMCopySingleFile
    implements RPMComfortHandler
{

	// Constructor
	/**
	Constructor.
	*/
	public RPMCopySingleFile()
	{
		// The Command field initializer runs before this body, so the handler always gets this
		// object's RPMCopyFile instance.
		Handler = new RPMHandler(Command);
		CopiedFile = null;
	}

	// Public methods
	/**
	Copies a file (file name, path to file  on an InterMAC disk) on a remote computer.
	After the file has been copied the getCopiedFileData() method must be called in order to 
	obtain the Pr?ftechnik filename of the file just copied.
	@param szHost Host name string.
	@param szFilename the name of the file to be copied.
	@param SourceDir RPMFile object describing a subdirectory on the InterMAC disk. The file
	will be copied from this directory. 
	@param DestinationDir RPMFile object describing a subdirectory on a remote disk. The file
	will be copied to this subdirectory. 
	@return True, if the file was copied, otherwise false.
	*/
	public synchronized boolean copySingleFile(String szHost,
											String szFilename,
											RPMFile SourceDir,
											RPMFile DestinationDir)
	{
		
		// check parameters
		if (szHost == null)
			throw new NullPointerException();
		if (szHost.equals(""))
			throw new IllegalArgumentException();

		if (szFilename == null)
			throw new NullPointerException();
		if (szFilename.equals(""))
			throw new IllegalArgumentException();

		if (SourceDir == null)
			throw new NullPointerException();

		if (DestinationDir == null)
			throw new NullPointerException();

		// Cleared first, so a failed copy never leaves an earlier result for getCopiedFileData().
		CopiedFile = null;
		boolean bGeneralError = true;
		boolean bSuccess = false;
		Boolean ResponseData;

		// send request
		try{
			// get disk type and path string
			// parameter order: file, tpath, spath
			String [] aszParameter = new String[3];
			aszParameter[0] = szFilename;
			
			// DestinationDir: disk types 0 and 2 map to C:, type 1 to D:
			String szDestPath = DestinationDir.getInterMACPath();
			// A null path is treated as the disk root; for example, disk type 1 then gives "D:/".
			if(szDestPath == null)
				szDestPath = "";
			// Disk types 0 and 2 map to "C:/" and type 1 to "D:/". Any other type sends a null
			// path. A trailing slash is always added, so path "data" on type 0 becomes "C:/data/".
			if((DestinationDir.getInterMACDiskType() == RPMFile.nFLASH_DISK) || (DestinationDir.getInterMACDiskType() == RPMFile.nEXTERNAL_DISK))
			{
				szDestPath = "C:/" + szDestPath;
				if(! szDestPath.endsWith("/"))
					szDestPath += "/";
			}
			else if(DestinationDir.getInterMACDiskType() == RPMFile.nRAM_DISK)
			{
				szDestPath = "D:/" + szDestPath;
				if(! szDestPath.endsWith("/"))
					szDestPath += "/";
			}
			else
				szDestPath = null;
			aszParameter[1] = szDestPath;
			
			// SourceDir
			String szSourcePath = SourceDir.getInterMACPath();
			if(szSourcePath == null)
				szSourcePath = "";
			if((SourceDir.getInterMACDiskType() == RPMFile.nFLASH_DISK) || (SourceDir.getInterMACDiskType() == RPMFile.nEXTERNAL_DISK))
			{
				szSourcePath = "C:/" + szSourcePath;
				if(! szSourcePath.endsWith("/"))
					szSourcePath += "/";
			}
			else if(SourceDir.getInterMACDiskType() == RPMFile.nRAM_DISK)
			{
				szSourcePath = "D:/" + szSourcePath;
				if(! szSourcePath.endsWith("/"))
					szSourcePath += "/";
			}
			else
				szSourcePath = null;
			aszParameter[2] = szSourcePath;
						
			Handler.send(szHost, aszParameter, true);
			
			// general error?
			Boolean GeneralResult = Handler.isOkay();
			// A null result from isOkay() counts as a general error.
			if ((GeneralResult != null) && GeneralResult.booleanValue())
			{
				bGeneralError = false;
			}
		}
		catch (RPMRequestException ErrorException1)
		{
			System.out.println("RPMCopySingleFile: copySingleFile() " + ErrorException1);
		}
		catch (RPMProtocolException ErrorException2){}

		// get result
		try
		{
			// The result is read even if sending threw. bSuccess still needs bGeneralError to be
			// false.
			ResponseData = (Boolean) Handler.getResult();
			if (ResponseData != null)
			{
				boolean bData = ResponseData.booleanValue();

				// was file copied?
				if (bData)
				{
					// create RPMFile object
					RPMFile NewFile = new RPMFile(false);

					// The stored file keeps the destination's disk type and unprefixed path, not
					// the "C:/"-style string sent to the server.
					NewFile.setInterMACDiskType(DestinationDir.getInterMACDiskType());
					NewFile.setInterMACFilename(szFilename);
					if (DestinationDir.getInterMACPath() != null)
						NewFile.setInterMACPath(DestinationDir.getInterMACPath());

					// save data
					CopiedFile = NewFile;

					// set return value
					if (bGeneralError == false)
						bSuccess = true;

				} // file copied
			}
		}
		catch (RPMException ErrorException3)
		{
			System.out.println("RPMCopySingleFile: copySingleFile() " + ErrorException3);
		}
		// True only when the copy reported success and the general check passed. CopiedFile can
		// still be set when this returns false.
		return bSuccess;
	}

	/**
	Returns the data of a copied file which is retrieved by the copySingleFile() method.
	@return The copied file object.
	*/
	public synchronized RPMFile getCopiedFileData()
	{
		// Returns the result once and then clears it, so a second call returns null until the next
		// copy.
		if (CopiedFile != null)
		{
			RPMFile Temp = CopiedFile;
			CopiedFile = null;
			return Temp;
		}
		else
			return null;
	}

	/**
	Gives access to the used RPM handler.
	@return The used RPM handler.
	*/
	public RPMHandler getUsedRPMHandler()
	{
		return Handler;
	}

	/**
	Gives access to the used RPM command.
	@return The used RPM command.
	*/
	public RPMCommand getUsedRPMCommand()
	{
		return Command;
	}

	private RPMHandler Handler;
	private RPMCopyFile Command = new RPMCopyFile();
	private RPMFile CopiedFile;
}
