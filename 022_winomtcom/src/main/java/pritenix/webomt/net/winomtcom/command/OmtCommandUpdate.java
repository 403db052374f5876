/*
 * Represents the "update" command, which carries only a user ID, and can be built from that ID or
 * parsed from a command string.
 */
package pritenix.webomt.net.winomtcom.command;

import java.util.Hashtable;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

public class OmtCommandUpdate extends OmtCommandBasic {

	public static final String COMMAND = "update";

	//===============================================================================
	// construction
	//===============================================================================
	public OmtCommandUpdate(int nUserID) {
		super.SetUserID(nUserID);
	}

	public OmtCommandUpdate(String szCmdString) {
		final String szTemp = szCmdString.trim();
		// If the text holds no space, this is 0 and the whole string goes to the parser.
		int nParamStart = szTemp.indexOf(" ") + 1;
		// The prefix test is case-insensitive and accepts any text starting with "update",
		// including "updatetree" and "updatetreepos".
		if (szTemp.toLowerCase().startsWith(GetCommandName())){
			final Hashtable Arguments = ParseCommandString(szTemp.substring(nParamStart));
			// A missing or non-numeric userid value makes Integer.valueOf throw
			// NumberFormatException.
			SetUserID( Integer.valueOf( (String) Arguments.get("userid")) );
		}else{
			throw new InvalidCommandException("OmtCommandSetBounds: invalid command.");
		}
	}
	//===============================================================================
	// public interface
	//===============================================================================
	//---------------------
	// constants
	//---------------------
	/**
	 * returns a string representation of the derived command
	 * @return	the string representation of the command name
	 */
	public String GetCommandName() {
		return COMMAND;
	}
}
