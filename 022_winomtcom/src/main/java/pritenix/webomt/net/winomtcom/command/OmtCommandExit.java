/*
 * Exit command with no parameters of its own; its inherited user index stays undefined unless set.
 */
package pritenix.webomt.net.winomtcom.command;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

// =========================================================================================
/**
 * Class for parameters of commands closing the application.
 *
 */
public class OmtCommandExit extends OmtCommandBasic
{
	public static final String COMMAND = "exit";

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Constructor: creates a exit command.
	 */
	public OmtCommandExit ()
	{
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Factory constructor: creates a exit command from a command string.
	 * 
	 * @param szCmdString command string as passed in command interface
	 */
	public OmtCommandExit (String szCmdString)
	{
		String szTemp = szCmdString.trim();

		// *** read value keys
		int nParamStart = szTemp.indexOf (" ") + 1;
		// Any string whose lower-cased form starts with exit is accepted and its parameters are
		// ignored; anything else throws InvalidCommandException.
		if (szTemp.toLowerCase().startsWith (GetCommandName()))
		{
			// --- nothing to do
		}
		else {throw new InvalidCommandException("OmtCommandExit: invalid command.");}
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns this command string, used as prefix for command.
	 * 
	 * @return  parameter string to send
	 */
	public String GetCommandName ()
	{
		return  COMMAND;
	}
}
