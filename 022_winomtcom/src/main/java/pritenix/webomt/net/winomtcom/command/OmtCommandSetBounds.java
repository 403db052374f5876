/*
 * Command carrying a user index and a window rectangle. It is written as userid, xpos, ypos, width
 * and height pairs and rebuilt from those pairs when a received string is parsed.
 */
package pritenix.webomt.net.winomtcom.command;

import java.awt.Rectangle;
import java.util.Hashtable;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

// =========================================================================================
/**
 * Description of property, user and values which will be send.
 *
 */
public class OmtCommandSetBounds extends OmtCommandBasic
{
	// --- constants
	
	/** Specifier for WebOMT bounds communication, strings must begin with this to be accepted */
	public static final String COMMAND = "setbounds";
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Key name for value in command string buffer for x position.
	 */
	protected static final String KEY_VALUE_POS_X = "xpos";


	// -----------------------------------------------------------------------------------------
	/**
	 * Key name for value in command string buffer for y position.
	 */
	protected static final String KEY_VALUE_POS_Y = "ypos";


	// -----------------------------------------------------------------------------------------
	/**
	 * Key name for value in command string buffer for width.
	 */
	protected static final String KEY_VALUE_WIDTH = "width";


	// -----------------------------------------------------------------------------------------
	/**
	 * Key name for value in command string buffer for height.
	 */
	protected static final String KEY_VALUE_HEIGHT = "height";


	// --- member variables
	private Rectangle BoundsRect;
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Constructor: creates a setbounds command.
	 * It is related to some WebOMT user connection.
	 * 
	 * @param nUserID WebOMT user index associated with this command
	 * @param BoundsRect bounds to transmit
	 * @exception NullPointerException bounds is null
	 */
	public OmtCommandSetBounds (int nUserID, Rectangle BoundsRect)
	{
		// --- check and store parameter
		if (BoundsRect == null) {throw new NullPointerException ("OmtCommandSetBounds: bounds null");}
		// Keeps the caller's Rectangle object itself, so later changes to it show through
		// GetBounds; SetBounds stores a clone instead.
		this.BoundsRect = BoundsRect;
		super.SetUserID (nUserID);
	}


	// -----------------------------------------------------------------------------------------
	/**
	 * Factory constructor: creates a setbounds command from a command string.
	 * 
	 * @param szCmdString command string as passed in command interface
	 */
	public OmtCommandSetBounds (String szCmdString)
	{
		String szTemp = szCmdString.trim();

		// *** read value keys
		int nParamStart = szTemp.indexOf (" ") + 1;
		// A case-insensitive prefix check on setbounds, after which the text following the first
		// blank is parsed.
		if (szTemp.toLowerCase().startsWith (GetCommandName()))
		{
			Hashtable Arguments = ParseCommandString (szTemp.substring (nParamStart));
			// --- store
			SetUserID(Integer.valueOf ((String)Arguments.get (KEY_VALUE_USERID)));
			// All five values are required: a missing key hands Integer.valueOf a null and throws
			// NumberFormatException, and malformed text makes ParseCommandString throw
			// IllegalArgumentException.
			int nPosX = Integer.valueOf ((String)Arguments.get (KEY_VALUE_POS_X));
			int nPosY = Integer.valueOf ((String)Arguments.get (KEY_VALUE_POS_Y));
			int nWidth = Integer.valueOf ((String)Arguments.get (KEY_VALUE_WIDTH));
			int nHeight = Integer.valueOf ((String)Arguments.get (KEY_VALUE_HEIGHT));
			// For example, xpos=10 ypos=20 width=300 height=200 gives a rectangle at (10,20) sized
			// 300 by 200.
			BoundsRect = new Rectangle (nPosX, nPosY, nWidth, nHeight);
		}
		else {throw new InvalidCommandException("OmtCommandSetBounds: invalid command.");}
	}

	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a command string from the actual data of this command.
	 * 
	 * @return  parameter string to send
	 */
	public String GetCommandString ()
	{
		// Appends the rectangle to the inherited userid pair, giving for example userid=7 xpos=10
		// ypos=20 width=300 height=200, which the string constructor parses back to the same
		// values.
		String szCommandLine = super.GetCommandString () + " " +
		                       KEY_VALUE_POS_X + "=" + String.valueOf (BoundsRect.x) + " " +
		                       KEY_VALUE_POS_Y + "=" + String.valueOf (BoundsRect.y) + " " +
		                       KEY_VALUE_WIDTH + "=" + String.valueOf (BoundsRect.width) + " " +
		                       KEY_VALUE_HEIGHT + "=" + String.valueOf (BoundsRect.height);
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
		return  COMMAND;
	}

	
	// ---------------------------------------- access -------------------------------------------
	/**
	 * @return  the defining bounds
	 */
	public Rectangle GetBounds ()
	{
		// Returns the stored object, not a copy, so changes made by the caller alter this
		// command's bounds.
		return  BoundsRect;
	}
	
	
	/**
	 * @param BoundsRect bounds to store a copy of
	 */
	public void SetBounds (Rectangle BoundsRect)
	{
		// Stores a clone so the caller's rectangle stays independent; a null argument throws
		// NullPointerException at the clone call.
		this.BoundsRect = (Rectangle)BoundsRect.clone();
	}
}
