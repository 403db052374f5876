/*
 * Represents the "updatetree" command, which carries only a user ID and is either built from that
 * ID or parsed from a command string, the same way as the plain update command.
 */
package pritenix.webomt.net.winomtcom.command;

import java.util.Hashtable;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

public class OmtCommandUpdateTree extends OmtCommandBasic {

	//===============================================================================
	// static final constants
	//===============================================================================
	public static final String COMMAND = "updatetree";

	//===============================================================================
	// construction
	//===============================================================================
	public OmtCommandUpdateTree(int nUserID) {
		super.SetUserID(nUserID);
	}

	public OmtCommandUpdateTree(String szCmdString) {
		final String szTemp = szCmdString.trim();
		// A string with no space gives index 0, so the parser then receives the full text,
		// including the command name.
		int nParamStart = szTemp.indexOf(" ") + 1;
		// Only a case-insensitive prefix is checked, so text beginning with "updatetreepos" is
		// accepted here too.
		if (szTemp.toLowerCase().startsWith(GetCommandName())){
			final Hashtable Arguments = ParseCommandString(szTemp.substring(nParamStart));
			// Fails with NumberFormatException if userid is absent or not an integer.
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
