package pritenix.net.rpm.commands.fileflags;

import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMEndTag;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
 * RPMSetFileFlag implements the RPM /secure3/misc to set flags for files.
 *
 */
public class RpmSetFileFlag extends RPMBasicCommand
{
    public static final String FLAG_TYPE_ARCHIVE = "archiv";
    /**
     * Flag states are the strings "0" and "1", sent as given.
     */
    public static final String FLAG_INACTIVE = "0";
    public static final String FLAG_ACTIVE = "1";

    public RpmSetFileFlag(String szFlag, String szFilename, String szState)
        throws NullPointerException, IllegalArgumentException
    {
        if((szFlag == null) || (szFilename == null))
            throw new NullPointerException("Flag, filename or status null.");

        // The flag type is checked before the state, so an invalid type is reported even when the
        // state is invalid too.
        if(szFlag.equals(FLAG_TYPE_ARCHIVE))
        {
            //only archive flag is supported
            
            if( !szState.equals(FLAG_ACTIVE) && !(szState.equals(FLAG_INACTIVE)) )
                throw new IllegalArgumentException("Invalid flag state.");
            
            //fill parameter values
            aszParameterVals = new String[3];
            // Values follow the order of aszParameters: the flag type, the filename, then the
            // state.
            aszParameterVals[0] = new String(szFlag);
            aszParameterVals[1] = new String(szFilename);
            aszParameterVals[2] = new String(szState);
        }
        else
            throw new IllegalArgumentException("Invalid flag type. Choose FLAG_TYPE_ARCHIVE.");
    }

    /**
     * @see RPMCommand#getRPMName()
     */
    public String getRPMName()
        {return szRpmName;}
        
    /**
     * @see RPMCommand#getRequestParameters()
     */
    public String[] getRequestParameters()
        {return aszParameters;}

    /**
     * @see RPMCommand#isSynchronous()
     */
    public boolean isSynchronous()
        {return true;}
        
    /** 
     * @see RPMCommand#getData(RPMAsynchronousResponse)
     * For this RPM this is the error code of End Tag.
     */    
    public Object getData(RPMAsynchronousResponse Response) throws RPMException
    {
        // A null response gives null rather than an exception.
        if(Response == null)
            return null;
            
        RPMSynchronousResponse SResponse;
        try
            {SResponse = (RPMSynchronousResponse)Response;}
        catch(ClassCastException ErrorException)
            {throw new RPMException("Response is not synchronous");}
        
        RPMEndTag EndTag = SResponse.getEndTag();
        if(EndTag == null)
           throw new RPMException("End tag is not available");
           
        if( !EndTag.isComplete() )
            throw new RPMException("End tag is not complete");
        
        // End code 0 ("OK") gives TRUE, 1 ("ERROR") or any other positive code gives FALSE, and a
        // negative code throws.
        int nErrorNr = EndTag.getError();
        if(nErrorNr == 0)
            return new Boolean(true);
        else if(nErrorNr > 0)
            return new Boolean(false);
        else
            throw new RPMException("Illegal Error Number in End Tag");
    }
    
    
    /* Error codes */
    /** 
     * @see RPMCommand#getCheckTagRPMErrorCodes()
     */
    public int[] getCheckTagRPMErrorCodes() {return anCT_RPM_ERROR_CODES;}

    /** 
     * @see RPMCommand#getActionEndTagRPMErrorCodes()
     */
    public int[] getActionEndTagRPMErrorCodes() {return anAET_RPM_ERROR_CODES;}

    /** 
     * @see RPMCommand#getEndTagRPMErrorCodes()
     */
    public int[] getEndTagRPMErrorCodes() {return anET_RPM_ERROR_CODES;}

    /**
     * @see RPMCommand#getCheckTagRPMErrorText()
     */
    public String[] getCheckTagRPMErrorText() {return aszCT_RPM_ERROR_TEXT;}

    /**
     * @see RPMCommand#getActionEndTagRPMErrorText()
     */
    public String[] getActionEndTagRPMErrorText() {return aszAET_RPM_ERROR_TEXT;}

    /**
     * @see RPMCommand#getEndTagRPMErrorText()
     */
    public String[] getEndTagRPMErrorText() {return aszET_RPM_ERROR_TEXT;}

    /**
     * Checks if the end response code means success.
     * 
     * @param nEndErrorCode End error code from response.
     * @return True if no error occured, false else.
     */
    public boolean IsOk(int nEndErrorCode)
    {
        boolean bSuccess = false;
        // Only the first listed code, 0, counts as success; 1 and any unknown code fail. This is
        // an exact match, unlike the range check in RpmGetFileFlag.
        if(nEndErrorCode == anET_RPM_ERROR_CODES[0]) //OK
        {
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Gets the values for the parameters stored in this class (for HTTP use).
     * 
     * @return Array of parameter values (same order as in aszParameters).
     */
    public String[] GetParamValues()
    {
        // Returns the array itself, so a caller's changes alter the values held by this command.
        return aszParameterVals;
    }


    /**
     * Array of error codes which can result from the RPM check tag.
     */
    private final int[] anCT_RPM_ERROR_CODES = {0};

    /**
     * Array of error texts for error codes above.
     */
    private final String[] aszCT_RPM_ERROR_TEXT = {
        "No error",
        "invalid params"
    };
        
    /**
     * Array of error codes which can result from the actionEndTag of the RPM response.
     */
    private final int[] anAET_RPM_ERROR_CODES = {0};

    /**
     * Array of error texts for error codes above.
     */
    private final String[] aszAET_RPM_ERROR_TEXT = {
        "No error"
    };

    /**
     * Array of error codes which can result from the end tag of the RPM response.
     */
    private final int[] anET_RPM_ERROR_CODES = {0, 1};

    /**
     * Array of error texts for error codes above.
     */
    private final String[] aszET_RPM_ERROR_TEXT = {
        "OK", "ERROR"
    };
    
	/**
	 * Same RPM name as RpmGetFileFlag; the first parameter name, setflag, selects the operation.
	 */
	private String szRpmName = "/secure3/misc"; //RPM's name
	private String[] aszParameters = {
		"setflag", //first parameter, flag type
		"file", //second parameter, filename or complete path
        "value" //third parameter, state (1 = activate, 0 = deactivate) 
	};
	
    /**
     * Set only in the constructor and always holds three entries.
     */
    private String[] aszParameterVals;
}
