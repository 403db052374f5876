package pritenix.webomt.net.winomtcom.command;

import java.awt.Rectangle;

/**
 * Like OmtCommandStart, this differs from OmtCommandSetBounds only in its name. A listener that
 * tests only for OmtCommandSetBounds will also catch this type.
 */
public class OmtCommandWizard extends OmtCommandSetBounds {

	//===============================================================================
	// static final constants
	//===============================================================================
	public static final String COMMAND = "wizard";
	//===============================================================================
	// construction
	//===============================================================================
	public OmtCommandWizard(int nUserID, Rectangle BoundsRect) {
		super(nUserID, BoundsRect);
	}

	public OmtCommandWizard(String szCmdString) {
		super(szCmdString);
	}
	//===============================================================================
	// public interface
	//===============================================================================
	//---------------------
	// constants
	//---------------------
	/**
	 * returns a string representation of the derived command
	 * @return	the string representation of the command
	 */
	public String GetCommandName() {
		return COMMAND;
	}
}
