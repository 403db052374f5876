package pritenix.webomt.net.winomtcom.command;

/**
 * Has no parameters of its own. The text given to the constructor is stored and returned unchanged
 * by GetCommandString.
 */
public class OmtCommandToFront extends OmtCommand {

	public static final String COMMAND = "tofront";
	
	private String szCmdString;
	
  //===============================================================================
  // construction
  //===============================================================================
	public OmtCommandToFront(){}

	public OmtCommandToFront(String szCmdString){this.szCmdString = szCmdString;}

	//===============================================================================
	// abstract methods implementation
	//===============================================================================
	/**
	 * returns a string representation of the command
	 * @return	the string representation of the command
	 */
	public String GetCommandString(){
		// Returns null when the object was built with the no-argument constructor.
		return szCmdString;
	}
	
	/**
	 * returns a string representation of the derived command object
	 * @return	the string representation of the command
	 */
	public String GetCommandName() {
		return COMMAND;
	}

	/**
	 * returns a string representation of the command return property
	 * (this is refered to the currently hold command)
	 * @return	the return property as a string
	 */
	public String GetReturnString() {
		// This command has no return properties, so the reply string is always empty.
		return "";
	}

	/**
	 * called by the MainModule to set the command return properties. <br>
	 * (this method is called on the null object that is held by the main module,
	 * the owner of the command -which receives the command- has to do this processing)
	 */
	public void SetReturns(String szReturnList){}

}
