/*
 * Login command carrying user name, password, database path and version, optionally database type,
 * name and server URL, and the WebOMT user index that comes back as its result. It is built either
 * from values or by parsing a received string, and it serialises itself as key=value pairs with
 * the database path quoted. SetReturns and GetReturnString exchange only the userid pair, and
 * CheckParameters requires the four core values.
 */
package pritenix.webomt.net.winomtcom.command;

import java.util.Hashtable;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

// =========================================================================================
/**
 * Description of property, user and values which will be send.
 *
 */
public class OmtCommandLogin extends OmtCommand
{
	// --- constants
	public static final String COMMAND = "login";
	
	
	/** User name for login */
	private String szUsername;
	
	
	/** Password for login */
	private String szPassword;
	
	
	/** local path of database to use */
	private String szDatabaseFile;
	
	
	/** WebOMT version number and time */
	private String szOmtVersionNumber;
	
	
	/** WebOMT URL of communication server */
	private String szURL;
	
	/** WebOMT type of database server */
	private String szDbType;
	
	/** WebOMT name of database server */
	private String szDbName;
	
	
	/** OMT user index for WebOMT, MIN_INT = undefined */
	private int nWebOmtUserID;
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Key name for value in command string buffer for user name.
	 */
	private static final String KEY_VALUE_USERNAME = "name";
	
	
	/**
	 * Wire key names are looked up case-sensitively in the parsed Hashtable, so URL must arrive in
	 * capitals.
	 */
	private static final String KEY_VALUE_PASSWORD = "pass";
	
	
	private static final String KEY_VALUE_DATA_BASE = "dbpath";
	
	
	private static final String KEY_VALUE_OMT_VERSION = "omtver";


	
	private static final String KEY_VALUE_DB_TYPE = "dbtype";


	private static final String KEY_VALUE_URL = "URL";
	
	private static final String KEY_VALUE_DB_NAME = "dbname";
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Constructor: creates a login command.
	 * 
	 * @param szUser user name for omt
	 * @param szPass password for omt
	 * @param szDatabase path and filename of OMT database
	 * @param szVersion WebOMT version and time
	 * @param szDbName name of the database
	 * @param szDbType type of the database server
	 * @param szURL URL of WebOMT communication server
	 * @exception NullPointerException a required parameter is null
	 */
	public OmtCommandLogin (String szUser, String szPass, String szDatabase, String szVersion, String szDbName, String szDbType, String szURL)
	{
		// --- check and store parameter
		szUsername = szUser;
		szPassword = szPass;
		szDatabaseFile = szDatabase;
		szOmtVersionNumber = szVersion;
		this.szDbName = szDbName;
		this.szDbType = szDbType;
		this.szURL = szURL;
		// The user index starts undefined until SetUserID or SetReturns fills it.
		nWebOmtUserID = Integer.MIN_VALUE;
		// Only name, password, database path and version are required. Database name, type and URL
		// may be null, and they then appear as the text null in GetCommandString.
		if (!CheckParameters()) {throw new NullPointerException ("OmtCommandLogin: parameter null");}
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Factory constructor: creates a login command from a command string.
	 * 
	 * @param szCmdString command string as passed in command interface
	 */
	public OmtCommandLogin (String szCmdString)
	{
		String szTemp = szCmdString.trim();

		// *** read value keys
		int nParamStart = szTemp.indexOf (" ") + 1;
		// A case-insensitive prefix check on the name, after which everything following the first
		// blank is parsed; an unmatched name throws InvalidCommandException.
		if (szTemp.toLowerCase().startsWith (GetCommandName()))
		{
			Hashtable Arguments = ParseCommandString (szTemp.substring (nParamStart));
			// --- store
			szUsername = (String)Arguments.get (KEY_VALUE_USERNAME);
			szPassword = (String)Arguments.get (KEY_VALUE_PASSWORD);
			szDatabaseFile = (String)Arguments.get (KEY_VALUE_DATA_BASE);
			szOmtVersionNumber = (String)Arguments.get (KEY_VALUE_OMT_VERSION);
			nWebOmtUserID = Integer.MIN_VALUE;
			// A missing dbtype defaults to "0", while a missing dbname or URL leaves that field
			// null.
			if (Arguments.containsKey (KEY_VALUE_DB_TYPE))	
				szDbType = (String)Arguments.get (KEY_VALUE_DB_TYPE);
			else
				szDbType = "0";
			if (Arguments.containsKey (KEY_VALUE_DB_NAME))	
				szDbName = (String)Arguments.get (KEY_VALUE_DB_NAME);
			if (Arguments.containsKey (KEY_VALUE_URL))	
				szURL = (String)Arguments.get (KEY_VALUE_URL);
			
			// --- check if something is missing
			if (!CheckParameters()) {throw new NullPointerException ("OmtCommandLogin: missing parameter");}
		}
		else {throw new InvalidCommandException("OmtCommandLogin: invalid command.");}
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a command string from the actual data of this command.
	 * 
	 * @return  parameter string to send
	 */
	public String GetCommandString ()
	{
		// The database path is wrapped in quotes so a path containing blanks survives the quote
		// mode of ParseCommandString. Other values are written bare, so a blank inside one would
		// split it when parsed. The string ends with a trailing blank.
		String szCommandLine = KEY_VALUE_USERNAME + "=" + szUsername + " " +
		                       KEY_VALUE_PASSWORD + "=" + szPassword + " " +
		                       KEY_VALUE_DATA_BASE + "=\"" + szDatabaseFile + "\" " +
		                       KEY_VALUE_OMT_VERSION + "=" + szOmtVersionNumber + " " +
		                       KEY_VALUE_DB_TYPE + "=" + szDbType + " " +
		                       KEY_VALUE_URL + "=" + szURL + " " +
		                       KEY_VALUE_DB_NAME + "=" + szDbName + " ";
		return  szCommandLine;
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns this command string, used as prefix for command.
	 * 
	 * @return  parameter string to send
	 */
	public String GetCommandName ()
	{
		return  OmtCommandLogin.COMMAND;
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a return string from the actual data of this command.
	 * 
	 * @return  return string to send, empty if no user index is set
	 * 
	 * @see #SetUserID
	 * @see #GetCommandString
	 */
	@Override
	public String GetReturnString ()
	{
		String szReturnList = "";
		// Integer.MIN_VALUE marks an unset index, which yields an empty return string instead of a
		// userid pair.
		if (nWebOmtUserID != Integer.MIN_VALUE) 
		{szReturnList = KEY_VALUE_USERID + "=" + String.valueOf (nWebOmtUserID);}
		return  szReturnList;
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Fill the user index from this return string.
	 * 
	 * @param szReturnList parameter list to process
	 */
	public void SetReturns(String szReturnList)
	{
		// An empty list parses to an empty table and leaves the index undefined; userid=12 sets it
		// to 12, and a non-numeric value throws NumberFormatException.
		Hashtable Arguments = ParseCommandString (szReturnList.trim());
		String szUserID = (String)Arguments.get (KEY_VALUE_USERID);
		nWebOmtUserID = (szUserID != null) ? Integer.valueOf (szUserID) : Integer.MIN_VALUE;
	}
	
	
	// ---------------------------------------- access -------------------------------------------
	/**
	 * @return  is defining user name for the login
	 */
	public String GetUsername ()
	{
		return  szUsername;
	}
	
	
	/**
	 * @return  is defining the password for the login
	 */
	public String GetPassword ()
	{
		return  szPassword;
	}
	
	
	/**
	 * @return  the path to the database file of OMT the the user wants to login to
	 */
	public String GetDatabaseFile ()
	{
		return  szDatabaseFile;
	}
	
	
	/**
	 * @return  the WebOMT version number
	 */
	public String GetOmtVersionNumber ()
	{
		return  szOmtVersionNumber;
	}
	
	
	/**
	 * @return  the URL of the WebOMT communication server
	 */
	public String GetURL ()
	{
		return  szURL;
	}
	
	
	/**
	 * Database server type; "0" when a parsed command had no dbtype.
	 */
	public String GetDbType ()
	{
		return  szDbType;
	}

	
	/**
	 * @return  the name of a data base
	 */
	public String GetDbName ()
	{
		return  szDbName;
	}
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Sets the WebOMT user index this command related to
	 * 
	 * @param nUserID some WebOMT user index, MIN_INT = undefined
	 * 
	 * @see #GetUserID
	 */
	public void SetUserID (int nUserID)
	{
		// --- store ID of matching WebOMT user
		nWebOmtUserID = nUserID;
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Gets the WebOMT user index of this command is related to.
	 * 
	 * @return some WebOMT user index, MIN_INT = undefined
	 * 
	 * @see #SetUserID
	 */
	public int GetUserID ()
	{
		return  nWebOmtUserID;
	}

	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Checks that user name, password, database file and version number are set.
	 * 
	 * @return true if all required members are set
	 */
	private boolean CheckParameters ()
	{
		// Database type, name and URL are not checked, so they may be null.
		return ((szUsername != null) && (szPassword != null) && (szDatabaseFile != null) && (szOmtVersionNumber != null))
				? true : false;
	}
}
