/*
 * Base of the WinOMT command objects. Subclasses turn their fields into a key=value parameter
 * string and back, using ParseCommandString to split received text into a table of keys and
 * values. Each command also carries a one-time processing state: SetProcessed fixes it, and
 * IsProcessed and IsProcessedSuccessfully read it.
 */
package pritenix.webomt.net.winomtcom.command;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// =========================================================================================
/**
 * Class for parameters of commands with array of fields to transmit.
 *
 */
public abstract class OmtCommand
{
	// --- member variables
	
	private int nProcessedState = COMMAND_CREATED;
	
	/** Status initial value, to detect if processing has started */
	private static final int COMMAND_CREATED = 0;
	
	
	/** Status value after processing has been finished successfully */
	private static final int COMMAND_PROCESSED_OK = 1;
	
	
	/** Status value after processing has been finished with an error */
	private static final int COMMAND_PROCESSED_ERROR = -1;
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Key name for value in command string buffer for WinOMT user index.
	 */
	protected static final String KEY_VALUE_USERID = "userid";

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a command string from the actual data of this command.
	 * 
	 * @return  parameter string to send
	 * 
	 * @see #GetReturnString
	 */
	abstract public String GetCommandString ();
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns this command string, used as prefix for command.
	 * 
	 * @return  parameter string to send
	 */
	abstract public String GetCommandName ();
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a return string from the actual data of this command.
	 * 
	 * @return  return string to send
	 * 
	 * @see #GetCommandString
	 *
	 */
	abstract public String GetReturnString ();
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Fill internal variables from this return string.
	 * 
	 * @param szReturnList parameter list to process
	 * 
	 * @see #GetReturnString
	 *
	 */
	abstract public void SetReturns(String szReturnList);
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Analyzes command string and throws exception if it is malformed.
	 * 
	 * @param szCmdLine command line to interpret
	 * @return table of (key, value) pairs found in the command string
	 * @exception IllegalArgumentException invalid command string passed
	 */
	protected Hashtable ParseCommandString (String szCmdLine)
	{
		// Holds the TokenList position of each '=' found, in order, with room for 255 of them.
		int [] anEqualPos = new int [255];
		// --- construct a row of tokens
		StringTokenizer CmdSeparator = new StringTokenizer (szCmdLine, " =\"", true);
		Vector TokenList = new Vector (0, 1);
		int nArgCount = 0;
		int nTokenCount = 0;
		boolean bQuoteMode = false;
		String szQuotedValue = "";
		while (CmdSeparator.hasMoreTokens())
		{
			// --- get next token
			String szToken = CmdSeparator.nextToken();

			// --- construct quoted value if necessary			
			if (bQuoteMode)
			{
				// Inside quotes, every token, including blanks and '=', is appended unchanged
				// until the closing quote, and the whole quoted text becomes one token. A quote
				// that is never closed drops that value.
				szQuotedValue += szToken;
				if (szToken.equals ("\""))
				{
					bQuoteMode = false;
					TokenList.add (szQuotedValue);
					nTokenCount++;
				}
				continue;
			}
			else if (szToken.equals ("\"")) 
			{
				// --- switch to quote mode
				szQuotedValue = szToken;
				bQuoteMode = true;
				continue;
			}

			// --- skip blanks
			if (szToken.equals (" ")) {continue;}
			
			// --- detect equal position
			if (szToken.equals ("="))
			{
				// Recorded before the '=' is added, so the stored number is the position the '='
				// will take in TokenList. For a==b the two positions are 1 and 2, which are less
				// than 2 apart, so parsing throws.
				anEqualPos [nArgCount] = nTokenCount;
				// --- detect 2 '=' in a row
				if ((nArgCount > 0) && (anEqualPos [nArgCount] - anEqualPos [nArgCount - 1] < 2))
				{
					throw new IllegalArgumentException ("OmtCommand.ParseCommandString(): argument name missing. detected 2 '=' chars in a row.");
				}
				nArgCount++;
			}
			TokenList.add (szToken);
			nTokenCount++;
		}
		
		// --- construct list of (key, value) pairs from tokens
		Hashtable ArgumentTable = new Hashtable();
		try
		{
			// --- look for every argument in the string
			for (int nIndex = 0; nIndex < nArgCount; nIndex++)
			{
				// --- get position of this key,value pair in the row of elements
				int nPos = anEqualPos [nIndex];
				// The key is the token just before the '='. A leading '=' asks for index -1, and
				// the resulting ArrayIndexOutOfBoundsException becomes an IllegalArgumentException
				// below.
				String szKey = (String)TokenList.elementAt (nPos - 1);
				// A non-final pair has an empty value when the next '=' is fewer than 3 tokens
				// away. In a= b=2 the positions are 1 and 3, so a gets an empty value and b gets
				// 2; the last pair takes a value only if a token follows its '='.
				String szValue = "";
				// --- check if it is the last arguments, then there may be no value
				if (nIndex < nArgCount - 1) 
				{
					// --- check if value is empty
					if (anEqualPos [nIndex + 1] - nPos < 3) {;}
					else                                     {szValue = (String)TokenList.elementAt (nPos + 1);}
				}
				else
				{
					// --- check if value is empty
					if (nPos < TokenList.size() - 1) {szValue = (String)TokenList.elementAt (nPos + 1);}
				}
				// Quoted values lose their first and last characters, the quote signs, so ""
				// becomes an empty value.
				if (szValue.startsWith ("\"")) {szValue = szValue.substring (1, szValue.length() - 1);}
				// A repeated key overwrites the earlier value, so the last occurrence wins.
				ArgumentTable.put (szKey, szValue);
			}
			return ArgumentTable;
		} catch (ArrayIndexOutOfBoundsException Exc)
		{throw new IllegalArgumentException ("OmtCommand.ParseCommandString(): parsing argument string failed.");}
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Sets command to the state processed.
	 * 
	 * @see #IsProcessed
	 * @see #IsProcessedSuccessfully
	 */
	public final synchronized void SetProcessed (boolean bState)
	{
		// --- update status only if this has not been done yet
		if (nProcessedState == COMMAND_CREATED)
		{
			// Only the first call takes effect: once the state has left COMMAND_CREATED, later
			// calls with either result are ignored.
			if (bState) {nProcessedState = COMMAND_PROCESSED_OK;}
			else        {nProcessedState = COMMAND_PROCESSED_ERROR;}
		}
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns if command has been processed correctly or not.
	 * 
	 * @return true if command has been processed
	 * 
	 * @see #IsProcessed
	 * @see #SetProcessed
	 */
	public final boolean IsProcessed ()
	{
		return nProcessedState != COMMAND_CREATED;
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns if command has been processed with positive result.
	 * 
	 * @return true if command has been processed (and successfully)
	 * 
	 * @see #IsProcessed
	 * @see #SetProcessed
	 */
	public final boolean IsProcessedSuccessfully ()
	{
		return nProcessedState == COMMAND_PROCESSED_OK;
	}
}
