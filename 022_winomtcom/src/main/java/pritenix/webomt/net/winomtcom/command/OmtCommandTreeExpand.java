package pritenix.webomt.net.winomtcom.command;

import java.util.Hashtable;

import pritenix.webomt.net.winomtcom.InvalidCommandException;

/**
 * Names the tree node and whether to expand or collapse it. Only the two ACTION_ constants can be
 * stored.
 */
public class OmtCommandTreeExpand extends OmtCommandBasicTree {

	//===============================================================================
	// static final constants
	//===============================================================================
	public static final String COMMAND = "expandtree";

	public static final int ACTION_EXPAND = 1;
	public static final int ACTION_COLLAPSE = 2;

	protected static final String KEY_VALUE_ACTION = "action";
	private static final String ACTION_VALUE_EXPAND = "expand";
	private static final String ACTION_VALUE_COLLAPSE = "collapse";
	/**
	 * <code>nAction</code> - instructs the operator how to handle
	 * the corresponding tree node <br>
	 * possible actions include <br>
	 * <ul>
	 * 	<li>expand - expands the branch</li>
	 * 	<li>collapse - collapses the branch</li>
	 * </ul>
	 */
	private int nAction;	//<-- initialized by c'tors

	//===============================================================================
	// construction
	//===============================================================================
	public OmtCommandTreeExpand(int nUserID, long lNodeID , int nAction){
		super.SetUserID(nUserID);
		super.SetTreeNodeID(lNodeID);
		SetAction(nAction);
	}

	/**
	 * Example: "expandtree userid=5 nodeid=7 action=expand" has its first space at index 10, so
	 * nParamStart is 11. With no space, indexOf gives -1 and the whole string is parsed from index
	 * 0.
	 */
	public OmtCommandTreeExpand(String szCmdString){
	  
		final String szTemp = szCmdString.trim();
		int nParamStart = szTemp.indexOf(" ") + 1;
		// Only this prefix test ignores case. Argument values are compared exactly as written, so
		// "Expand" is rejected.
		if (szTemp.toLowerCase().startsWith(GetCommandName())){
			final Hashtable Arguments = ParseCommandString(szTemp.substring(nParamStart));
			// A missing userid or nodeid reaches valueOf as null and throws NumberFormatException.
			SetUserID( Integer.valueOf( (String) Arguments.get("userid")) );
			SetTreeNodeID( Long.valueOf( (String) Arguments.get("nodeid")) );
			// A missing action key leaves null here, and equals throws NullPointerException. An
			// unknown word falls through to SetAction, which throws InvalidCommandException.
			final String szActionValue = (String) Arguments.get(KEY_VALUE_ACTION);
			if ( szActionValue.equals(ACTION_VALUE_EXPAND) )
				SetAction(ACTION_EXPAND);
			else if (szActionValue.equals(ACTION_VALUE_COLLAPSE))
				SetAction(ACTION_COLLAPSE);
			else
				SetAction(Integer.MIN_VALUE);
		}else{
			throw new InvalidCommandException("OmtCommandTreeExpand: invalid command.");
		}
	}

	//===============================================================================
	// public interface
	//===============================================================================
	//---------------------
	// constants
	//---------------------
	/**
	 * returns a string representation of the command
	 * @return	the string representation of the command
	 */
	public String GetCommandString(){
	  String szCommandLine = "";
		// SetAction admits only the two constants, so any value other than expand is written as
		// collapse.
		String szActionValue = (nAction == ACTION_EXPAND) ? ACTION_VALUE_EXPAND : ACTION_VALUE_COLLAPSE;
		szCommandLine =
			super.GetCommandString() + " " +
			KEY_VALUE_ACTION + "=" + szActionValue;
		return szCommandLine;
	}

	/**
	 * returns a string representation of the derived command object
	 * @return	the string representation of the command
	 */
	public String GetCommandName() {
		return COMMAND;
	}

	/**
	 * @return Returns the nAction.
	 */
	public int GetAction() {
		return nAction;
	}
	/**
	 * @param nAction The nAction to set.
	 */
	public void SetAction(int nAction) {
		// Only ACTION_EXPAND (1) and ACTION_COLLAPSE (2) are stored. Any other value throws and
		// leaves nAction unchanged.
		switch (nAction){
			case ACTION_EXPAND:
			case ACTION_COLLAPSE:
				this.nAction = nAction;
				break;
			default:
				throw new InvalidCommandException("OmtCommandTreeExpand: invalid action attribute.");
		}
	}
}
