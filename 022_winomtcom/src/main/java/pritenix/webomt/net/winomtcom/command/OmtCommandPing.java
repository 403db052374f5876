/*
 * Ping command used to test the connection. It has no parameters and no return value, and
 * WinOmtCommandHandler answers it with ok without passing it to the server.
 */
package pritenix.webomt.net.winomtcom.command;

import java.util.StringTokenizer;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

// =========================================================================================
/**
 * Class for ping commands.
 * It is used only to test command communication.
 *
 */
public class OmtCommandPing extends OmtCommandBasic
{
	// --- constants
	
	/** Specifier for basic WebOMT user communication, commands must begin with this */
	public static final String COMMAND = "ping";
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Constructor: creates a ping command.
	 */
	public OmtCommandPing ()
	{
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Factory constructor: creates a ping command from a command string.
	 * 
	 * @param szCmdString command string as passed in command interface
	 * @exception InvalidCommandException tried to construct command with unknown name
	 */
	public OmtCommandPing (String szCmdString)
	{
		// --- check and store parameter
		if (szCmdString == null) {throw new NullPointerException ("OmtCommandPing: command null.");}
		
		// *** read value keys
		StringTokenizer CmdSeparator = new StringTokenizer (szCmdString.trim(), " ", false);
		// Unlike the other parsers, this one compares the whole first blank-separated token,
		// ignoring case. So pingx is rejected, while ping userid=3 is accepted and the rest is
		// ignored; an empty or all-blank string also throws InvalidCommandException.
		if (CmdSeparator.countTokens() > 0)
		{
			String szCommand = CmdSeparator.nextToken ();
			if (szCommand.equalsIgnoreCase (OmtCommandPing.COMMAND)) {;}
			else {throw new InvalidCommandException("OmtCommandPing: invalid command string.");}
		}
		else 
		{throw new InvalidCommandException("OmtCommandPing: invalid command string.");}
	}


	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a command string from the actual data of this command.
	 * 
	 * @return  always an empty string (that is the point with a ping command)
	 */
	@Override
	public String GetCommandString ()
	{
		// Replaces the userid pair of the base class, so no user index is written for a ping.
		return  "";
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns this command string, used as prefix for command.
	 * 
	 * @return  parameter string to send
	 */
	@Override
	public String GetCommandName ()
	{
		return  OmtCommandPing.COMMAND;
	}

	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Return string, is always empty.
	 */
	@Override
	public String GetReturnString ()
	{
		return  "";
	}

	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Does nothing, is only for implementation of the base class.
	 */
	@Override
	public void SetReturns(String szReturnList)
	{
		// --- nothing to do
	}
}
