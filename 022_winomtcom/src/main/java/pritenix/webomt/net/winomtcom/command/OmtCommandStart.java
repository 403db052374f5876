package pritenix.webomt.net.winomtcom.command;

import java.awt.Rectangle;

/**
 * Differs from OmtCommandSetBounds only in its name. Because it is also an OmtCommandSetBounds,
 * any instanceof chain must test for it before testing for OmtCommandSetBounds.
 */
public class OmtCommandStart extends OmtCommandSetBounds {

	public static final String COMMAND = "start";

	//===============================================================================
	// construction
	//===============================================================================
	public OmtCommandStart(int nUserID, Rectangle BoundsRect) {
		super(nUserID, BoundsRect);
	}

	public OmtCommandStart(String szCmdString) {
		super(szCmdString);
	}
	//===============================================================================
	// abstract methods implementation
	//===============================================================================
	/**
	 * returns a string representation of the derived command object
	 * @return	the string representation of the command
	 */
	public String GetCommandName() {
		return COMMAND;
	}
}
