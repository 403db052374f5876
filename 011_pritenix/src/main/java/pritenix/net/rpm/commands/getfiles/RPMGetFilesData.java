package pritenix.net.rpm.commands.getfiles;

import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.rpm.commands.general.RPMFile;

/**
 * This class stores the response data of a RPMGetFiles command.
 * <p>
 * The information consists of the following sections:
 * <ul>
 * <li>information about all files (RPMFile objects)
 * <li>names of all files the InterMAC sent
 * <li>names of all files the InterMAC didn't send
 * <li>name of the deleted file
 * </ul>
 *
 * @see RPMGetFiles
 */
public class RPMGetFilesData
{
	/**
	 * Creates an object of type RPMGetFilesData.
	 */
	public RPMGetFilesData()
	{}
	
	/**
	 * Returns an Enumeration filled with RPMFile objects with file
	 * informations.
	 *
	 * @return Enumeration filled with RPMFile objects with file informations.
	 */
	public Enumeration getFileInfos()
	{
		// The lists exist from construction, so for an empty response the enumerations are simply
		// empty. They run in insertion order, which is the order of the action tags in the
		// response, and read the live vector.
		return FilesInfo.elements();
	}
	
	/**
	 * Returns an Enumeration filled with received filenames (String objects).
	 *
	 * @return Enumeration filled with received filenames (String objects).
	 */
	public Enumeration getFilesSent()
	{
		return FilesSent.elements();
	}
	
	/**
	 * Returns an Enumeration filled with not received filenames (String objects).
	 *
	 * @return Enumeration filled with not received filenames (String objects).
	 */
	public Enumeration getFilesNotSent()
	{
		return FilesNotSent.elements();
	}
	
	/**
	 * Returns the filename of the deleted file.
	 *
	 * @return Filename of the deleted file or \c NULL if nothing was deleted.
	 */
	public String getDeletedFile()
	{
		return szDeletedFile;
	}
	
	/**
	 * Returns the number of elements stored in the FilesInfo vector/file info
	 * of RPMFile type.
	 *
	 * @return Number of elements stored in FilesInfo.
	 */
	public int getNrOfFileInfos()
	{
		return FilesInfo.size();
	}
	
	/**
	 * Returns the number of elements stored in the FilesSent vector/received
	 * file names (String type).
	 *
	 * @return Number of elements stored in FilesSent.
	 */
	public int getNrOfFilesSent()
	{
		return FilesSent.size();
	}
	
	/**
	 * Returns the number of elements stored in the FilesNotSent vector/not
	 * received file names (String type).
	 *
	 * @return Number of elements stored in FilesNotSent.
	 */
	public int getNrOfFilesNotSent()
	{
		return FilesNotSent.size();
	}
	/**
	 * \internal
	 * Returns the information vector as a reference.
	 *
	 * @return Vector with information (RPMFile type).
	 */
	protected Vector getFileInfosVector()
	{
		// The vector itself is returned, so changes made through it show up in getFileInfos() and
		// getNrOfFileInfos().
		return FilesInfo;
	}
	
	/**
	 * \internal
	 * Returns the list of received file names as a reference.
	 *
	 * @return List of received file names (String type).
	 */
	protected Vector getFilesSentVector()
	{
		return FilesSent;
	}
	
	/**
	 * \internal
	 * Returns the list of not received file names as a reference.
	 *
	 * @return List of not received file names (String type).
	 */
	protected Vector getFilesNotSentVector()
	{
		return FilesNotSent;
	}
	
	/**
	 * \internal
	 * Adds a RPMFile object to the vector with information.
	 *
	 * @throws NullPointerException The argument is \c NULL.
	 */
	protected void addFileInfo (RPMFile FileInfo) throws NullPointerException
	{
		// Rejecting null keeps every element non-null. RPMGetFiles.getData() turns this exception
		// into an internal RPM error.
		if (FileInfo == null) throw new NullPointerException();
		
		FilesInfo.addElement(FileInfo);
	}
	
	/**
	 * \internal
	 * Adds a received file name to the FilesSent vector.
	 *
	 * @throws NullPointerException The argument is \c NULL.
	 */
	protected void addFileSent (String szFileSent) throws NullPointerException
	{
		if (szFileSent == null) throw new NullPointerException();
		
		FilesSent.addElement(szFileSent);
	}
	
	/**
	 * \internal
	 * Adds a not received file name to the FilesNotSent vector.
	 *
	 * @throws NullPointerException The argument is \c NULL.
	 */
	protected void addFileNotSent (String szFileNotSent)
									throws NullPointerException
	{
		if (szFileNotSent == null) throw new NullPointerException();
		
		FilesNotSent.addElement(szFileNotSent);
	}
	
	/**
	 * \internal
	 * Sets the string of the deleted file.
	 *
	 * @param szFileDeleted Filename of the deleted file.
	 */
	protected void setDeletedFile(String szFileDeleted)
	{
		// Null is accepted here, unlike in the add methods, and each call overwrites the previous
		// name.
		this.szDeletedFile = szFileDeleted;
	}
	
	// List of RPMFile objects.
	private Vector FilesInfo = new Vector();
	// List of String objects.
	private Vector FilesSent = new Vector();
	// List of String objects.
	private Vector FilesNotSent = new Vector();
	// filename of deleted file
	private String szDeletedFile = null;
}
