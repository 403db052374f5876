/*
 * Builds and parses the command that carries a user ID and a tree node ID under the name
 * "updatetreepos". One constructor takes the two IDs directly, and the other reads them from a
 * command string whose userid and nodeid entries are looked up in the parsed argument table.
 */
package pritenix.webomt.net.winomtcom.command;

import java.util.Hashtable;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

public class OmtCommandTreePosition extends OmtCommandBasicTree {

	//===============================================================================
	// static final constants
	//===============================================================================
	public static final String COMMAND = "updatetreepos";

	//===============================================================================
	// construction
	//===============================================================================
	public OmtCommandTreePosition(int nUserID, long lNodeID){
		super.SetUserID(nUserID);
		super.SetTreeNodeID(lNodeID);
	}

	public OmtCommandTreePosition(String szCmdString){
		final String szTemp = szCmdString.trim();
		// With no space in the text, indexOf gives -1 and the start becomes 0, so the whole string
		// is handed to the parser.
		int nParamStart = szTemp.indexOf(" ") + 1;
		// This is a case-insensitive prefix test against "updatetreepos", and any other text is
		// rejected with InvalidCommandException.
		if (szTemp.toLowerCase().startsWith(GetCommandName())){
			final Hashtable Arguments = ParseCommandString( szTemp.substring(nParamStart) );
			SetUserID( Integer.valueOf( (String) Arguments.get("userid")) );
			SetTreeNodeID( Long.valueOf( (String) Arguments.get("nodeid")) );
		}else{
			throw new InvalidCommandException("OmtCommandTreePosition: invalid command.");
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
