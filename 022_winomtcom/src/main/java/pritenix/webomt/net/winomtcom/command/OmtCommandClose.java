/*
 * Close command for one WebOMT user, built either from a user index or by parsing a received
 * command string for its userid value.
 */
package pritenix.webomt.net.winomtcom.command;

import java.util.Hashtable;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

// =========================================================================================
/**
 * Class for close commands concerning one WebOMT user.
 *
 */
public class OmtCommandClose extends OmtCommandBasic
{
	public static final String COMMAND = "close";
	
	
	// -----------------------------------------------------------------------------------------
	public OmtCommandClose (int nUserID)
	{
		super.SetUserID(nUserID);
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Factory constructor: creates a close command from a command string.
	 * 
	 * @param szCmdString command string as passed in command interface
	 */
	public OmtCommandClose (String szCmdString)
	{
		String szTemp = szCmdString.trim();

		// *** read value keys
		int nParamStart = szTemp.indexOf (" ") + 1;
		// The name check is a case-insensitive prefix match. Everything after the first blank is
		// parsed, so close userid=3 yields 3; with no blank, indexOf gives -1 and the whole string
		// is parsed. A missing userid makes Integer.valueOf throw NumberFormatException.
		if (szTemp.toLowerCase().startsWith (GetCommandName()))
		{
			Hashtable Arguments = ParseCommandString (szTemp.substring (nParamStart));
			// --- store
			SetUserID(Integer.valueOf ((String)Arguments.get (KEY_VALUE_USERID)));
		}
		else {throw new InvalidCommandException("OmtCommandSetBounds: invalid command.");}
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns this command string, used as prefix for command.
	 * 
	 * @return  parameter string to send
	 */
	public String GetCommandName ()
	{
		return  OmtCommandClose.COMMAND;
	}
}
