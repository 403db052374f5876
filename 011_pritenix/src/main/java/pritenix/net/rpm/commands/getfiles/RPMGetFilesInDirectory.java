package pritenix.net.rpm.commands.getfiles;

import java.util.Enumeration;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
 * Objects of this class can be used to send requests for getting all files
 * stored in a directory from the flash disk, RAM disk, or an external disk on
 * an InterMAC. This is a comfort class that uses RPMGetFiles, the basic class
 * for this task, together with an RPMHandler.
 * <p>
 * This class is for synchronous usage only.
 *
 * @see RPMGetFiles
 * @see RPMHandler
 */
public class RPMGetFilesInDirectory implements RPMComfortHandler
{
	/**
	 * Creates an object of type RPMGetFilesInDirectory and creates instances
	 * of the RPMGetFiles command and of the RPMHandler class available by
	 * \c getUsedRPMHandler() and \c getUsedRPMCommand().
	 * <p>
	 * This constructor can throw the same exceptions as the constructor of the
	 * used RPMGetFiles object.
	 *
	 * @param szRpmName RPM name of using RPMHandler / RPMGetFiles object.
	 * @throws NullPointerException Input string is \c NULL.
	 * @throws IllegalArgumentException Input string is no supported RPM address.
	 */
	public RPMGetFilesInDirectory(String szRpmName) throws NullPointerException,
														   IllegalArgumentException
	{
		// The command is created first because the handler is built around it. An invalid address
		// throws here before any handler exists.
		Command = new RPMGetFiles(szRpmName);
		Handler = new RPMHandler(Command);
		
		aoFilesReceived = null;
		aoFilesNotReceived = null;
	}
	
	/**
	 * Calls \c send() of the used RPMHandler to request all files of the given
	 * directory and stores the received and the not received files, which can
	 * be obtained afterwards by \c getReceivedFilesInDirectoryData() and
	 * \c getNotReceivedFilesInDirectoryData().
	 * <p>
	 * This function is blocking.
	 *
	 * @param szHost String with host name or IP address of InterMAC to
	 *               communicate with. See RPMHandler for details.
	 * @param Directory Directory to get files in.
	 * @param szDestinationDirectory Relative path where received files should
	 *								 be stored to, or \c NULL.
	 * @return TRUE if no error occurred, otherwise FALSE.
	 * @throws NullPointerException \c szHost or \c Directory is \c NULL.
	 * @throws IllegalArgumentException \c szHost is an empty string,
	 *									\c Directory is no directory, or
	 *									\c szDestinationDirectory is empty,
	 *									starts or ends with "/" or starts
	 *									with ".".
	 */
	public synchronized boolean getFilesInDirectory(String szHost,
													RPMFile Directory, String szDestinationDirectory)
	{
		// All arguments are checked before the stored results are cleared, so a call rejected here
		// leaves the data of the previous call untouched.
		if (szHost == null) throw new NullPointerException();
		else if (szHost.equals("")) throw new IllegalArgumentException();
		if (Directory == null) throw new NullPointerException();
		else if (!Directory.isDirectory()) throw new IllegalArgumentException();
		if (szDestinationDirectory != null) {
			// A null destination is allowed, but a given one must be a non-empty relative path.
			// For example, "data/in" passes, while "/data", "data/" and "./data" are rejected.
			if (szDestinationDirectory.equals("") || szDestinationDirectory.startsWith("/")|| 
					szDestinationDirectory.endsWith("/") || szDestinationDirectory.startsWith(".")) {
				throw new IllegalArgumentException();
			}
		}
		
		// Results of an earlier call are dropped, so a failure before the lists are built leaves
		// both getters returning null.
		aoFilesReceived = null;
		aoFilesNotReceived = null;
		
		// This starts as an error, and only a non-null true from isOkay() clears it.
		boolean bGeneralError = true;
		boolean bSuccess = false;
		
		try {
			// get files parameter
			String[] aszParameter = new String[5];
			
			// The directory path may be null and is passed as is, and slots 3 and 4 stay empty for
			// this request.
			aszParameter[0] = Directory.getInterMACPath();
			aszParameter[1] = szRECEIVE_ALL_FILES;
			aszParameter[2] = szDestinationDirectory;
			aszParameter[3] = null;
			aszParameter[4] = null;
			
			Handler.send(szHost, aszParameter, true);
			Boolean GeneralResult = Handler.isOkay();
			if (GeneralResult != null) {
				if (GeneralResult.booleanValue() == true) {
					bGeneralError = false;
				}
			}
		}
		catch (RPMRequestException ErrorException1) {
			System.out.println("RPMGetFilesInDirectory: getFilesInDirectory() " +
							   ErrorException1);
		}
		catch (RPMProtocolException ErrorException2) {
		}
		// The result is read even after a request or protocol exception. File lists may therefore
		// be stored while the method still returns false.
		try {
			RPMGetFilesData ResponseData =
									(RPMGetFilesData)Handler.getResult();
			
			Enumeration EnumFilesSent = ResponseData.getFilesSent();
			// The arrays are sized from the list counts, and each enumeration yields exactly that
			// many names, so nCount stays in bounds.
			RPMFile[] aoFilesSent =
					new RPMFile[ResponseData.getNrOfFilesSent()];
			int nCount = 0;
			while (EnumFilesSent.hasMoreElements()) {
				String szCurFile = (String)EnumFilesSent.nextElement();
				
				// Each name becomes a plain file on the command's disk type, placed in the
				// requested directory when that directory has a path.
				RPMFile CurFile = new RPMFile(false);
				CurFile.setInterMACDiskType(Command.getDiskType());
				CurFile.setInterMACFilename(szCurFile);
				if (Directory.getInterMACPath() != null) {
					CurFile.setInterMACPath(Directory.getInterMACPath());
				}
				
				aoFilesSent[nCount] = CurFile;
				nCount += 1;
			}
			aoFilesReceived = aoFilesSent;
			
			Enumeration EnumFilesNotSent = ResponseData.getFilesNotSent();
			RPMFile[] aoFilesNotSent =
					new RPMFile[ResponseData.getNrOfFilesNotSent()];
			nCount = 0;
			while (EnumFilesNotSent.hasMoreElements()) {
				String szCurFile = (String)EnumFilesNotSent.nextElement();
				
				RPMFile CurFile = new RPMFile(false);
				CurFile.setInterMACDiskType(Command.getDiskType());
				CurFile.setInterMACFilename(szCurFile);
				if (Directory.getInterMACPath() != null) {
					CurFile.setInterMACPath(Directory.getInterMACPath());
				}
				
				aoFilesNotSent[nCount] = CurFile;
				nCount += 1;
			}
			aoFilesNotReceived = aoFilesNotSent;
			
			// Success requires both a positive isOkay() and a parsed response.
			if (!bGeneralError) {
				bSuccess = true;
			}
		}
		catch (RPMException ErrorException3) {
			System.out.println("RPMGetFilesInDirectory: getFilesInDirectory() " +
							   ErrorException3);
		}
		
		return bSuccess;
	}
	
	/**
	 * Returns the files received by the last call of \c getFilesInDirectory().
	 * <p>
	 * After calling of this function the data is set to \c NULL.
	 *
	 * @return All information of received files, or \c NULL if none is
	 *         stored.
	 */
	public synchronized RPMFile[] getReceivedFilesInDirectoryData()
	{
		// Retrieval is one-shot: a second call returns null until getFilesInDirectory() runs
		// again.
		if (aoFilesReceived != null) {
			RPMFile[] aoTemp = aoFilesReceived;
			aoFilesReceived = null;
			return aoTemp;
		}
		else return null;
	}
	
	/**
	 * Returns the files not received by the last call of
	 * \c getFilesInDirectory().
	 * <p>
	 * After calling of this function the data is set to \c NULL.
	 *
	 * @return All information of not received files, or \c NULL if none is
	 *         stored.
	 */
	public synchronized RPMFile[] getNotReceivedFilesInDirectoryData()
	{
		if (aoFilesNotReceived != null) {
			RPMFile[] aoTemp = aoFilesNotReceived;
			aoFilesNotReceived = null;
			return aoTemp;
		}
		else return null;
	}
	
	/**
	 * Returns the instance of the RPMHandler class that was created by the
	 * constructor and is used by the class methods for communicating.
	 *
	 * @return RPMHandler object used for communicating.
	 */
	@Override
	public RPMHandler getUsedRPMHandler()
	{
		return Handler;
	}
	
	/**
	 * Returns the instance of the RPMGetFiles command class that was created
	 * by the constructor and is used by the class methods for communicating.
	 *
	 * @return RPMGetFiles command object used for communicating.
	 */
	@Override
	public RPMCommand getUsedRPMCommand()
	{
		return Command;
	}
	
	// optional parameter strings for get files requests
	private final String szRECEIVE_ALL_FILES = "1";
	// RPMHandler class
	private RPMHandler Handler;
	// RPMGetFiles command class
	private RPMGetFiles Command;
	// Received files data
	private RPMFile[] aoFilesReceived;
	// Not received files data
	private RPMFile[] aoFilesNotReceived;
}
