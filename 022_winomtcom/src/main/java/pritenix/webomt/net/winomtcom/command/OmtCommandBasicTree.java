/*
 * Extends the user command with a tree node ID, which is appended after the user pair when the
 * command string is built.
 */
package pritenix.webomt.net.winomtcom.command;

// =========================================================================================
/**
 * Class for commands concerning one WebOMT user and a TreeView node within this user frame.
 *
 */
public abstract class OmtCommandBasicTree extends OmtCommandBasic
{
	// --- constants
	/**
	 * Key name for value in command string buffer for ID of node in tree.
	 */
	protected static final String KEY_VALUE_NODE_ID = "nodeid";
	
	
	// --- member variables
	private long lTreeNodeID;
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Construct a command string from the actual data of this command.
	 * 
	 * @return  parameter string to send
	 * 
	 * @see #SetTreeNodeID
	 * @see #GetReturnString
	 */
	@Override
	public String GetCommandString ()
	{
		// With user 7 and node 42 this gives userid=7 nodeid=42. The node ID is 0 until
		// SetTreeNodeID is called, since lTreeNodeID has no initializer.
		String szCommandLine = super.GetCommandString() + " " +
		                       KEY_VALUE_NODE_ID + "=" + lTreeNodeID;
		return  szCommandLine;
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Sets the TreeView node ID this command is related to.
	 * 
	 * @param nNodeID some node ID
	 * 
	 * @see #GetTreeNodeID
	 */
	public void SetTreeNodeID (long nNodeID)
	{
		// --- store ID of matching node
		lTreeNodeID = nNodeID;
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Gets the TreeView node ID within this user view.
	 * 
	 * @return some node ID
	 * 
	 * @see #SetTreeNodeID 
	 */
	public long GetTreeNodeID ()
	{
		return  lTreeNodeID;
	}
	
}
