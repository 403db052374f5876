/*
 * Adds a WebOMT user index to a command, with Integer.MIN_VALUE meaning undefined, and writes it
 * as the userid key=value pair that subclasses extend in their own GetCommandString. Return
 * handling is empty here, so a subclass without results needs only a name and a parser.
 */
package pritenix.webomt.net.winomtcom.command;

// =========================================================================================
/**
 * Class for commands concerning one WebOMT user.
 *
 */
public abstract class OmtCommandBasic extends OmtCommand
{
	// --- member variables
	
	
	/** Some WebOMT user index, MIN_INT = undefined */
	private int nWebOmtUserID = Integer.MIN_VALUE;
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a command string from the actual data of this command.
	 * 
	 * @return  parameter string to send
	 * 
	 */
	public String GetCommandString ()
	{
		// User 7 gives userid=7; an unset index is written as userid=-2147483648.
		String szCommandLine = KEY_VALUE_USERID + "=" + String.valueOf (nWebOmtUserID);
		return  szCommandLine;
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a return string from the actual data of this command.
	 * 
	 * @return  return string to send
	 * 
	 * @see #SetUserID
	 * @see #GetCommandString
	 */
	public String GetReturnString ()
	{
		// *** empty overwrite, most sub-commands do not return something***
		return "";
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Fill internal arguments from parameter string.
	 * 
	 * @param szReturnList parameter list to process
	 * 
	 * @see #SetUserID
	 * @see #GetReturnString
	 */
	public void SetReturns(String szReturnList)
	{
		// *** empty overwrite, most sub-commands do not return something***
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
	public int  GetUserID ()
	{
		return  nWebOmtUserID;
	}
	
	
}
