package pritenix.net.rpm.commands.copyfile;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
This class represents an RPM Command that allows the client to copy a file from an SOURCE location on an InterMAC disk to a DESTINATION location on another disk. 
*/
public class RPMCopyFile extends RPMBasicCommand{
	public RPMCopyFile(){
		super();
		// Stays null until getData() has accepted a complete action tag with the expected action
		// code.
		ActionTag = null;
	}

	/**
	Returns the name of the command that will be sent to the server.
	@return The name of the command that will be sent to the server.
	*/
	public String getRPMName(){
		return szRpmName;
	}

	/**
	Returns the parameters of the command that will be sent to the server.
	@return The parameters of the command that will be sent to the server.
	*/
	public String[] getRequestParameters(){
		return aszParameters;
	}

	/**
	Returns if the requested command will cause 
	a synchronous response (true) or an asynchmonous response (false) from the server.
	@return True, if the server will respond synchronously. False otherwise.
	*/
	public boolean isSynchronous(){
		// Because this is always true, getData() expects an RPMSynchronousResponse and throws on
		// any other response type.
		return true;
	}

	/**
	Analyzes the data of the response and writes the results of the
	COPY FILE command in a Boolean type object.
	@param Response The RPM response.
	@return Data containing the results of the command.
	@exception RPMException Is thrown if there was a problem in the response.
	*/
	public Object getData(RPMAsynchronousResponse Response) throws RPMException{

		if (Response == null){
			// A null response gives null, not an exception, so callers must handle a null result.
			return null;
		}

		// cast response to a sync response
		RPMSynchronousResponse SResponse;
		try{
			SResponse = (RPMSynchronousResponse) Response;
		}
		catch (ClassCastException ErrorException){
			// should never happen!
			throw new RPMException("Response is not synchronous");
		}

		// is an action tag available?
		Enumeration EnumActions = SResponse.getActionTags();
		// Only the first action tag is examined; any further action tags are ignored.
		if (!EnumActions.hasMoreElements()){
			throw new RPMException("No RPM Action Tag found");
		}
		RPMActionTag Tag = (RPMActionTag) EnumActions.nextElement();

		// check action code
		Long ActionCode = Tag.getActionCode();
		if (ActionCode == null){
			throw new RPMException("No Action Code available");
		}
		// Only action code lACTION_CODE (10) is accepted. A tag with any other code is rejected,
		// even if it is complete.
		if (!ActionCode.equals(new Long(lACTION_CODE))){
			throw new RPMException("Invalid Action Code");
		}

		// is action tag complete?
		if (!Tag.isComplete()){
			throw new RPMException("Action tag is not complete");
		}

		// OK, this is the action tag that was responded to the
		// COPY FILE command!
		ActionTag = Tag;

		// try to get result of copy command
		RPMActionEndTag ETag = Tag.getActionEndTag();
		if (ETag == null){
			throw new RPMException("Action end tag is not available");
		}
		int nErrorNr = ETag.getError();
		// Error 0 gives Boolean true (file copied). Any positive code gives false, e.g. 7, "Unable
		// to copy file". A negative code throws.
		if (nErrorNr == 0){
			// Return a Boolean object which value is true.
			return new Boolean(true);
		}
		else if (nErrorNr > 0){
			// Return a Boolean object which value is false.
			return new Boolean(false);
		}
		else{
			throw new RPMException("Illegal Error Number in Action End Tag");
		}
	}

	/**
	Returns the RPM error codes for the check tag to this command.
	@return The RPM error codes for the check tag to this command.
	*/
	public int[] getCheckTagRPMErrorCodes(){
		return anCT_RPM_ERROR_CODES;
	}

	/**
	Returns the RPM error codes for the action end tag to this command.
	@return The RPM error codes for the action end tag to this command.
	*/
	public int[] getActionEndTagRPMErrorCodes(){
		return anAET_RPM_ERROR_CODES;
	}

	/**
	Returns the RPM error codes for the end tag to this command.
	@return The RPM error codes for the end tag to this command.
	*/
	public int[] getEndTagRPMErrorCodes(){
		return anET_RPM_ERROR_CODES;
	}

	/**
	Returns the RPM error text for the check tag to this command.
	@return The RPM error text for the check tag to this command.
	*/
	public String[] getCheckTagRPMErrorText(){
		return aszCT_RPM_ERROR_TEXT;
	}

	/**
	Returns the RPM error text for the action end tag to this command.
	@return The RPM error text for the action end tag to this command.
	*/
	public String[] getActionEndTagRPMErrorText(){
		return aszAET_RPM_ERROR_TEXT;
	}

	/**
	Returns the RPM error text for the end tag to this command.
	@return The RPM error text for the end tag to this command.
	*/
	public String[] getEndTagRPMErrorText(){
		return aszET_RPM_ERROR_TEXT;
	}

// Private Part
	final long lACTION_CODE = 10;
	
	/**
	 * Each code lines up by position with aszCT_RPM_ERROR_TEXT. Code 7 is left out, so code 8 sits
	 * at index 7 ("Destination path too long"). Both arrays must be changed together.
	 */
	private final int[] anCT_RPM_ERROR_CODES
	= new int[]
				{ 0, 1, 2, 3, 4, 5, 6, 8, 9 };
				
	private final String[] aszCT_RPM_ERROR_TEXT
	= new String[]
				{ "No error",
					"Parameter spath missing",
					"Parameter tpath missing",
					"Invalid parameter tpath",
					"Parameter file missing",
					"Invalid parameter file",
					"Source path too long",
					"Destination path too long",
					"Invalid parameter spath" };
					
	/**
	 * Code 7 is the only copy failure reported in the action end tag.
	 */
	private final int[] anAET_RPM_ERROR_CODES
	= new int[]
				{ 0, 7 };

	private final String[] aszAET_RPM_ERROR_TEXT
		= new String[]
			{ "No error",
					"Unable to copy file" };

	private final int[] anET_RPM_ERROR_CODES
	= new int[]
				{ 0 };

	private final String[] aszET_RPM_ERROR_TEXT
	= new String[]
				{ "No error" };

	private RPMActionTag ActionTag;
	private String szRpmName = "/downcfg/copy";
	/**
	 * RPMCopySingleFile fills the values in this same order: file, tpath, spath.
	 */
	private String[] aszParameters
	= new String[]
				{	"file",
					"tpath",
					"spath" };
}
