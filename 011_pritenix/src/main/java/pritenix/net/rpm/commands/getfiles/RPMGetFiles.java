package pritenix.net.rpm.commands.getfiles;

import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMInfoTag;
import pritenix.net.rpm.RPMParameter;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.RPMValue;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
 * Objects of this class can be used to send requests for getting files from the
 * flash disk, RAM disk, or an external disk on an InterMAC, for getting a
 * downloader configuration, or for deleting files.
 * <p>
 * This class is for synchronous usage only. It extends the basic class
 * RPMBasicCommand. The response data is returned as an object of type
 * RPMGetFilesData.
 *
 * @see RPMBasicCommand
 * @see pritenix.net.rpm.RPMHandler
 * @see RPMGetFilesData
 */
public class RPMGetFiles extends RPMBasicCommand
{
	/**
	 * RPM address for files on the flash disk.
	 */
	public static final String szRPM_NAME_FLASH_DISK = "/files/chef";
	/**
	 * RPM address for files on the RAM disk.
	 */
	public static final String szRPM_NAME_RAM_DISK = "/files/user";
	/**
	 * RPM address for files on the RAM disk (nd variant).
	 */
	public static final String szRPM_NAME_RAM_DISK_ND = "/files/user_nd";
	/**
	 * RPM address for files on the RAM disk in extended format.
	 */
	public static final String szRPM_NAME_RAM_DISK_EF = "/files/user_ef";
	/**
	 * RPM address for files on the RAM disk in extended format (nd variant).
	 */
	public static final String szRPM_NAME_RAM_DISK_ND_EF = "/files/user_nd_ef";
	/**
	 * RPM address for files on an external disk in extended format.
	 */
	public static final String szRPM_NAME_EXTERNAL_DISK_EF = "/files/extdisk_ef";
	/**
	 * RPM address for files on an external disk in extended format (nd
	 * variant).
	 */
	public static final String szRPM_NAME_EXTERNAL_DISK_ND_EF = "/files/extdisk_nd_ef";
	/**
	 * RPM address for the predefined files on the flash disk.
	 */
	public static final String szRPM_NAME_FILES_PREDEF = "/files/predefs";
	/**
	 * RPM address for the downloader configuration on the flash disk.
	 */
	public static final String szRPM_NAME_DOWNCFG_FLASH_DISK = "/downcfg/omni";
	
	/**
	 * Creates an object of type RPMGetFiles for the given RPM address, which
	 * must be one of the RPM address constants of this class.
	 *
	 * @param szRpmName RPM address.
	 * @throws NullPointerException Input string is \c NULL.
	 * @throws IllegalArgumentException Input string is no supported RPM address.
	 */
	public RPMGetFiles(String szRpmName)
					   throws NullPointerException, IllegalArgumentException
	{
		// The null check comes first so the equals() calls below never run on null. A null name
		// fails with NullPointerException and any other unlisted string with
		// IllegalArgumentException.
		if (szRpmName == null) throw new NullPointerException();
		// Only the nine address constants of this class are accepted. The stored name is therefore
		// one that getDiskType() maps to 0, 1 or 2, and one that the other classifiers accept
		// without throwing.
		if (szRpmName.equals(szRPM_NAME_FLASH_DISK) || szRpmName.equals(
										  szRPM_NAME_RAM_DISK) ||
			szRpmName.equals(szRPM_NAME_RAM_DISK_ND) ||
			szRpmName.equals(szRPM_NAME_RAM_DISK_EF) ||
			szRpmName.equals(szRPM_NAME_RAM_DISK_ND_EF) ||
			szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_EF) ||
			szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_ND_EF) ||
			szRpmName.equals(szRPM_NAME_FILES_PREDEF) ||
			szRpmName.equals(szRPM_NAME_DOWNCFG_FLASH_DISK)) {
			this.szRpmName = szRpmName;
		}
		else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Returns the RPM address.
	 *
	 * @return RPM address as stored at creation time.
	 */
	@Override
	public String getRPMName()
	{
		return szRpmName;
	}
	
	/**
	 * Returns the request parameters.
	 *
	 * @return Names of the request parameters.
	 */
	@Override
	public String[] getRequestParameters()
	{
		return aszParameters;
	}
	
	/**
	 * Returns whether the command is synchronous.
	 *
	 * @return Always true.
	 */
	@Override
	public boolean isSynchronous()
	{
		return true;
	}
	
	/**
	 * Returns for a synchronous response an object of type RPMGetFilesData
	 * that contains all information of the response, and for a \c NULL
	 * response \c NULL.
	 *
	 * @param Response Response object, which must be a synchronous one.
	 * @throws RPMException The response is not synchronous or contains
	 *                      incomplete or invalid tags.
	 */
	@Override
	public Object getData(RPMAsynchronousResponse Response)
						  throws RPMException
	{
		// A null response yields null, not an empty data object, so callers must handle both.
		if (Response == null) return null;
		
		RPMSynchronousResponse SResponse = null;
		try {
			// A response of another type is reported as RPMException rather than
			// ClassCastException, so callers only see the declared exception.
			SResponse = (RPMSynchronousResponse)Response;
		}
		catch (ClassCastException ErrorException) {
			throw new RPMException("Response is not synchronous");
		}
		
		RPMGetFilesData Data = new RPMGetFilesData();
		
		// Action tags are handled in the order delivered and their results accumulate in Data. The
		// first invalid tag aborts the whole call, and nothing collected so far is returned.
		Enumeration EnumActions = SResponse.getActionTags();
		while (EnumActions.hasMoreElements()) {
			RPMActionTag Tag = (RPMActionTag)EnumActions.nextElement();
			if (!Tag.isComplete()) {
				throw new RPMException("Action tag is not complete");
			}
			
			Long ActionCode = Tag.getActionCode();
			if (ActionCode == null) {
				throw new RPMException("No Action Code available");
			}
			// INFO action tags
			else if (ActionCode.equals(new Long(lACTION_CODE_INFO))) {
				Vector InfoTags = Tag.getInfoTags();
				if (InfoTags.size() < 1) {
					throw new RPMException("No Action Info Tag available");
				}
				// Only the first info tag of an action is evaluated, and any further info tags are
				// ignored.
				RPMInfoTag InfoTag = (RPMInfoTag)InfoTags.elementAt(0);
				if (!InfoTag.isComplete()) {
					throw new RPMException("Info tag is not complete");
				}
				// determineFileInfo() either returns an object or throws. The NullPointerException
				// caught below therefore signals an internal inconsistency, not bad input.
				RPMFile NewFile = determineFileInfo(InfoTag);
				try {
					Data.addFileInfo(NewFile);
				}
				catch (NullPointerException ErrorException) {
					throw new RPMException("Internal RPM error");
				}
			}
			// GETFILE action tags
			else if (ActionCode.equals(new Long(lACTION_CODE_GETFILE))) {
				Vector InfoTags = Tag.getInfoTags();
				if (InfoTags.size() < 1) {
					throw new RPMException("No Action Info Tag available");
				}
				RPMInfoTag InfoTag = (RPMInfoTag)InfoTags.elementAt(0);
				if (!InfoTag.isComplete()) {
					throw new RPMException("Info tag is not complete");
				}
				String szFilename = determineFilename(InfoTag);
				
				RPMActionEndTag ETag = Tag.getActionEndTag();
				if (ETag == null) {
					throw new RPMException("Action end tag is not available");
				}
				boolean bFileWasSent = false;
				// Only error number 0 of the action end tag counts as sent. Every other
				// number puts the file on the not-sent list.
				int nErrorNr = ETag.getError();
				if (nErrorNr == 0) bFileWasSent = true;
				
				try {
					if (bFileWasSent) Data.addFileSent(szFilename);
					else Data.addFileNotSent(szFilename);
				}
				catch (NullPointerException ErrorException) {
					throw new RPMException("Internal RPM error");
				}
			}
			// RECEIVE_CONFIG action tags
			else if (ActionCode.equals(new Long(lACTION_CODE_RECEIVE_CONFIG))) {
				Vector InfoTags = Tag.getInfoTags();
				if (InfoTags.size() < 1) {
					throw new RPMException("No Action Info Tag available");
				}
				RPMInfoTag InfoTag = (RPMInfoTag)InfoTags.elementAt(0);
				if (!InfoTag.isComplete()) {
					throw new RPMException("Info tag is not complete");
				}
				String szFilename = determineFilename(InfoTag);
				
				RPMActionEndTag ETag = Tag.getActionEndTag();
				if (ETag == null) {
					throw new RPMException("Action end tag is not available");
				}
				boolean bFileWasSent = false;
				int nErrorNr = ETag.getError();
				if (nErrorNr == 0) bFileWasSent = true;
				
				try {
					if (bFileWasSent) Data.addFileSent(szFilename);
					else Data.addFileNotSent(szFilename);
				}
				catch (NullPointerException ErrorException) {
					throw new RPMException("Internal RPM error");
				}
			}
			// DELFILE action tags
			else if (ActionCode.equals(new Long(lACTION_CODE_DELFILE))) {
				Vector InfoTags = Tag.getInfoTags();
				// Unlike the other action codes, the info tag is optional here. Without one the
				// filename stays null, and a successful deletion records null.
				String szFilename = null;
				if (InfoTags.size() > 0) {
					RPMInfoTag InfoTag = (RPMInfoTag)InfoTags.elementAt(0);
					if (!InfoTag.isComplete()) {
						throw new RPMException("Info tag is not complete");
					}
					szFilename = determineFilename(InfoTag);
				}
				
				RPMActionEndTag ETag = Tag.getActionEndTag();
				if (ETag == null) {
					throw new RPMException("Action end tag is not available");
				}
				boolean bFileWasDeleted = false;
				int nErrorNr = ETag.getError();
				// The same rule as for transfers applies: only error number 0 counts as deleted,
				// and any other number leaves the stored deleted file unchanged.
				if (nErrorNr == 0) bFileWasDeleted = true;
				
				if (bFileWasDeleted) {
					// Each successful deletion replaces the previous name, so with several DELFILE
					// tags only the last one is kept.
					Data.setDeletedFile(szFilename);
				}
			}
			else {
				// Any action code other than 3, 4, 6 or 18 aborts parsing of the whole response.
				System.out.println("ActionCode " + ActionCode.toString());
				throw new RPMException("Invalid Action Code");
			}
		}
		
		// A response without any action tags yields an empty data object, not null.
		return Data;
	}
	
	/**
	 * Receives all possible RPM CHECK_TAG error numbers for this item.
	 *
	 * @return All possible RPM CHECK_TAG error numbers for this item.
	 */
	@Override
	public int[] getCheckTagRPMErrorCodes()
	{
		return anCT_RPM_ERROR_CODES;
	}
	
	/**
	 * Receives all RPM ACTION_END_TAG error numbers for this item.
	 *
	 * @return All RPM ACTION_END_TAG error numbers for this item.
	 */
	@Override
	public int[] getActionEndTagRPMErrorCodes()
	{
		return anAET_RPM_ERROR_CODES;
	}
	
	/**
	 * Receives all RPM END_TAG error numbers for this item.
	 *
	 * @return All RPM END_TAG error numbers for this item.
	 */
	@Override
	public int[] getEndTagRPMErrorCodes()
	{
		return anET_RPM_ERROR_CODES;
	}
	
	/**
	 * Receives the CHECK_TAG error texts for the error numbers for this item.
	 *
	 * @return Error texts of CHECK_TAG error numbers for this item.
	 */
	@Override
	public String[] getCheckTagRPMErrorText()
	{
		return aszCT_RPM_ERROR_TEXT;
	}
	
	/**
	 * Receives the ACTION_END_TAG error texts for the error numbers for this
	 * item.
	 *
	 * @return Error texts for ACTION_END_TAG error numbers for this item.
	 */
	@Override
	public String[] getActionEndTagRPMErrorText()
	{
		return aszAET_RPM_ERROR_TEXT;
	}
	
	/**
	 * Receives the END_TAG error texts for the error numbers for this item.
	 * Except "no error" there are no other error numbers available for END_TAG.
	 *
	 * @return Error texts of END_TAG error numbers for this item.
	 */
	@Override
	public String[] getEndTagRPMErrorText()
	{
		return aszET_RPM_ERROR_TEXT;
	}
	
	/**
	 * Returns the disk type of the object.
	 * <p>
	 * Return types are:
	 * <ul>
	 * <li>0: flash disk
	 * <li>1: RAM disk
	 * <li>2: external disk
	 * </ul>
	 *
	 * @return Disk type of the object.
	 */
	public int getDiskType()
	{
		return getDiskType(this.szRpmName);
	}
	
	/**
	 * Returns the disk type of the given RPM address.
	 * <p>
	 * Return types are:
	 * <ul>
	 * <li>0: flash disk
	 * <li>1: RAM disk
	 * <li>2: external disk
	 * <li>-1: no file system
	 * </ul>
	 *
	 * @return Disk type of the RPM address.
	 * @throws NullPointerException Input string is \c NULL.
	 */
	public int getDiskType(String szRpmName) throws NullPointerException
	{
		if (szRpmName == null) throw new NullPointerException();
		
		if (szRpmName.equals(szRPM_NAME_FLASH_DISK) ||
							szRpmName.equals(szRPM_NAME_FILES_PREDEF) ||
							szRpmName.equals(szRPM_NAME_DOWNCFG_FLASH_DISK)) {
			return 0;
		}
		else if (szRpmName.equals(szRPM_NAME_RAM_DISK) ||
								 szRpmName.equals(szRPM_NAME_RAM_DISK_ND) ||
								 szRpmName.equals(szRPM_NAME_RAM_DISK_EF) ||
								 szRpmName.equals(szRPM_NAME_RAM_DISK_ND_EF)) {
			return 1;
		}
		else if (szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_EF) ||
							szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_ND_EF)) {
			return 2;
		}
		else {
			// Any other address yields -1 instead of an exception. This object's own name never
			// reaches this branch, because the constructor admits only the listed addresses.
			return -1;
		}
	}
	
	/**
	 * Checks whether the object provides files in the extended format.
	 *
	 * @return TRUE if the object provides files in the extended format,
	 *         otherwise FALSE.
	 */
	public boolean localFilesWithExtendedFormat()
	{
		return localFilesWithExtendedFormat(this.szRpmName);
	}
	
	/**
	 * Checks whether the given RPM address provides files in the extended
	 * format.
	 *
	 * @return TRUE if the RPM address provides files in the extended format,
	 *         otherwise FALSE.
	 * @throws NullPointerException Input string is \c NULL.
	 * @throws IllegalArgumentException Input string is no supported RPM
	 *                                  address.
	 */
	public boolean localFilesWithExtendedFormat(String szRpmName)
					throws NullPointerException, IllegalArgumentException
	{
		if (szRpmName == null) throw new NullPointerException();
		
		// Exactly the four addresses ending in _ef report the extended format. Every supported
		// address must appear in one of the two lists, or it falls through to
		// IllegalArgumentException.
		if (szRpmName.equals(szRPM_NAME_FLASH_DISK) ||
					szRpmName.equals(szRPM_NAME_RAM_DISK) ||
					szRpmName.equals(szRPM_NAME_RAM_DISK_ND) ||
					szRpmName.equals(szRPM_NAME_FILES_PREDEF) ||
					szRpmName.equals(szRPM_NAME_DOWNCFG_FLASH_DISK)) {
			return false;
		}
		else if (szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_EF) ||
							szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_ND_EF) ||
							szRpmName.equals(szRPM_NAME_RAM_DISK_EF) ||
							szRpmName.equals(szRPM_NAME_RAM_DISK_ND_EF)) {
			return true;
		}
		else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Checks whether InterMAC files are deleted for the RPM address of the
	 * object.
	 *
	 * @return TRUE if InterMAC files are deleted, otherwise FALSE.
	 */
	public boolean deleteInterMACFiles()
	{
		return deleteInterMACFiles(this.szRpmName);
	}
	
	/**
	 * Checks whether InterMAC files are deleted for the given RPM address.
	 *
	 * @return TRUE if InterMAC files are deleted, otherwise FALSE.
	 * @throws NullPointerException Input string is \c NULL.
	 * @throws IllegalArgumentException Input string is no supported RPM
	 *                                  address.
	 */
	public boolean deleteInterMACFiles(String szRpmName)
				   throws NullPointerException, IllegalArgumentException
	{
		if (szRpmName == null) throw new NullPointerException();
		
		// Three addresses answer true here and in deletionAllowed(): RAM disk, RAM disk _ef and
		// external disk _ef. The _nd variants, flash disk, predefined files and downloader
		// configuration answer false.
		if (szRpmName.equals(szRPM_NAME_RAM_DISK) ||
						 szRpmName.equals(szRPM_NAME_RAM_DISK_EF) ||
						 szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_EF)) {
			return true;
		}
		else if (szRpmName.equals(szRPM_NAME_FLASH_DISK) ||
				szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_ND_EF) ||
				szRpmName.equals(szRPM_NAME_RAM_DISK_ND_EF) ||
				szRpmName.equals(szRPM_NAME_RAM_DISK_ND) ||
				szRpmName.equals(szRPM_NAME_FILES_PREDEF) ||
				szRpmName.equals(szRPM_NAME_DOWNCFG_FLASH_DISK)) {
			return false;
		}
		else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Checks whether deleting files is allowed for the RPM address of the
	 * object.
	 *
	 * @return TRUE if deleting files is allowed, otherwise FALSE.
	 */
	public boolean deletionAllowed()
	{
		return deletionAllowed(this.szRpmName);
	}
	
	/**
	 * Checks whether deleting files is allowed for the given RPM address.
	 *
	 * @return TRUE if deleting files is allowed, otherwise FALSE.
	 * @throws NullPointerException Input string is \c NULL.
	 * @throws IllegalArgumentException Input string is no supported RPM
	 *                                  address.
	 */
	public boolean deletionAllowed(String szRpmName)
				   throws NullPointerException, IllegalArgumentException
	{
		if (szRpmName == null) throw new NullPointerException();
		
		// This list classifies the same addresses as deleteInterMACFiles(), and the two must be
		// changed together.
		if (szRpmName.equals(szRPM_NAME_RAM_DISK) ||
						 szRpmName.equals(szRPM_NAME_RAM_DISK_EF) ||
						 szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_EF)) {
			return true;
		}
		else if (szRpmName.equals(szRPM_NAME_FLASH_DISK) ||
				 szRpmName.equals(szRPM_NAME_EXTERNAL_DISK_ND_EF) ||
				 szRpmName.equals(szRPM_NAME_RAM_DISK_ND_EF) ||
				 szRpmName.equals(szRPM_NAME_RAM_DISK_ND) ||
				 szRpmName.equals(szRPM_NAME_FILES_PREDEF) ||
				 szRpmName.equals(szRPM_NAME_DOWNCFG_FLASH_DISK)) {
			return false;
		}
		else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * \internal
	 * Determines all file informations necessary for RPMFile and returns the
	 * filled object.
	 *
	 * @param InfoTag Info tag info of the actual action info tag.
	 * @return RPMFile object filled with info tag info.
	 * @throws RPMException The application contains an error (internal RPM
	 *                      error) or an invalid info tag was given.
	 */
	private RPMFile determineFileInfo(RPMInfoTag InfoTag)
					throws RPMException
	{
		// The file type is parsed first because it creates NewFile. The later steps call methods
		// on it, so they can only run once a valid type has been seen.
		RPMFile NewFile = null;
		
		// type
		try {
			// Each NullPointerException catch covers a missing parameter, a parameter without a
			// value and a null value string alike.
			RPMParameter FileType = InfoTag.getParameter(szFILE_TYPE_PARAM);
			RPMValue Value = FileType.getValue();
			String szFileType = (String)Value.getValue();
			
			// The match is exact: only "FL" gives a file and "DIR" a directory. Anything else,
			// including other letter case, is rejected.
			if (szFileType.equals(szFILE_TYPE_FILE)) NewFile = new RPMFile(false);
			else if (szFileType.equals(szFILE_TYPE_DIR)) NewFile = new RPMFile(true);
			else throw new RPMException("Invalid file type");
		}
		catch (NullPointerException ErrorException) {
			throw new RPMException("No file type available");
		}
		// path
		try {
			RPMParameter PathFilename = InfoTag.getParameter(szPATH_FILENAME_PARAM);
			RPMValue Value = PathFilename.getValue();
			String szPathFilename = (String)Value.getValue();
			
			NewFile.setInterMACPathAndFilename(szPathFilename);
		}
		catch (NullPointerException ErrorException1) {
			throw new RPMException("Path and filename is not available");
		}
		catch (IllegalArgumentException ErrorException2) {
			throw new RPMException("Invalid path and filename");
		}
		// size
		try {
			RPMParameter Size = InfoTag.getParameter(szSIZE_PARAM);
			RPMValue Value = Size.getValue();
			String szSize = (String)Value.getValue();
			
			// The size is parsed as a decimal int, e.g. "2048" gives 2048, and a value outside the
			// int range also raises NumberFormatException. That exception is a subclass of
			// IllegalArgumentException, so its catch must stay before the general one.
			NewFile.setFileSize(Integer.valueOf(szSize).intValue());
		}
		catch (NullPointerException ErrorException1) {
			throw new RPMException("File size is not available");
		}
		catch (NumberFormatException ErrorException2) {
			throw new RPMException("File size parameter is not a number");
		}
		catch (IllegalArgumentException ErrorException3) {
			throw new RPMException("Invalid file size parameter");
		}
		// date and time
		try {
			RPMParameter DateTime = InfoTag.getParameter(szDATE_TIME_PARAM);
			RPMValue Value = DateTime.getValue();
			String szDateTime = (String)Value.getValue();
			
			NewFile.setDateAndTime(szDateTime);
		}
		catch (NullPointerException ErrorException1) {
			throw new RPMException("File date and time not available");
		}
		catch (IllegalArgumentException ErrorException2) {
			throw new RPMException("Invalid file date and time string");
		}
		// disk type of this RPM address
		try {
			// Since the constructor restricts the address, getDiskType() here always yields 0, 1
			// or 2. An IllegalArgumentException from the setter is therefore reported as an
			// internal error.
			NewFile.setInterMACDiskType(getDiskType());
		}
		catch (IllegalArgumentException ErrorException) {
			throw new RPMException("Internal RPMGetFiles error");
		}
		
		return NewFile;
	}
	
	/**
	 * \internal
	 * Determines the filename parameter of the given info tag and returns it.
	 *
	 * @param InfoTag Info tag info of the actual action info tag.
	 * @return Filename information stored in the info tag.
	 * @throws RPMException The filename is not available.
	 */
	private String determineFilename(RPMInfoTag InfoTag)
				   throws RPMException
	{
		String szFilename = null;
		
		// name
		try {
			RPMParameter Filename = InfoTag.getParameter(szFILENAME_PARAM);
			RPMValue Value = Filename.getValue();
			szFilename = (String)Value.getValue();
			
			// A parameter whose value is null is reported the same way as a missing parameter.
			if (szFilename == null) throw new NullPointerException();
			
			return szFilename;
		}
		catch (NullPointerException ErrorException1) {
			throw new RPMException("Filename is not available");
		}
	}
	
	// For determineFileInfo(): parameter names
	private final String szFILE_TYPE_PARAM = "T";
	// For determineFileInfo(): parameter values
	private final String szFILE_TYPE_FILE = "FL";
	private final String szFILE_TYPE_DIR = "DIR";
	// For determineFileInfo(): parameter names
	private final String szPATH_FILENAME_PARAM = "F";
	// For determineFileInfo(): parameter names
	private final String szSIZE_PARAM = "S";
	// For determineFileInfo(): parameter names
	private final String szDATE_TIME_PARAM = "TM";
	// For determineFilename(): parameter name
	private final String szFILENAME_PARAM = "FILENAME";
	
	// Command specific error numbers and error texts.
	private final int[] anCT_RPM_ERROR_CODES = {0, 1, 2, 3, 4};
	/**
	 * The text arrays are parallel to the code arrays by index, e.g. CHECK_TAG code 3 pairs with
	 * "No config for alias".
	 */
	private final String[] aszCT_RPM_ERROR_TEXT =
						   {"No error", "Path information is missing",
							"File not found", "No config for alias",
							"Alias is malformed"};
	/**
	 * Codes and indexes differ here: code 5 sits at index 3 and pairs with the fourth text, so the
	 * text array must not be indexed by the code itself.
	 */
	private final int[] anAET_RPM_ERROR_CODES = {0, 1, 2, 5};
	private final String[] aszAET_RPM_ERROR_TEXT =
						   {"No error",	"Transfer failed", "Internal RPM error",
							"Alios denies deletion"};
	/**
	 * END_TAG knows only code 0, which means no error.
	 */
	private final int[] anET_RPM_ERROR_CODES = {0};
	private final String[] aszET_RPM_ERROR_TEXT = {"No error"};
	
	// Request parameters.
	private final String[] aszParameters =
						   {"file", "all", "rm_path", "rm_fn", "del", "archiv", "flags"};
	// The RPM name of this command.
	private String szRpmName;
	
	// Action codes of the response
	final long lACTION_CODE_GETFILE = 3;
	/**
	 * The action codes 3, 4, 6 and 18 must match those in the device's responses. getData()
	 * rejects any tag carrying another code.
	 */
	final long lACTION_CODE_INFO = 4;
	final long lACTION_CODE_DELFILE = 6;
	final long lACTION_CODE_RECEIVE_CONFIG = 18;
}
