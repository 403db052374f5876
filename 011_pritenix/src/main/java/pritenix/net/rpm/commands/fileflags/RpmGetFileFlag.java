package pritenix.net.rpm.commands.fileflags;

import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMEndTag;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
 * RPMGetFileFlag implements the RPM /secure3/misc to get flags for files.
 *
 */
public class RpmGetFileFlag extends RPMBasicCommand
{
    /**
     * The only flag type the constructor accepts; the comparison is exact and case-sensitive.
     */
    public static final String FLAG_TYPE_ARCHIVE = "archiv";

    /**
     * Nulls are checked before the flag type, so a null flag raises NullPointerException, not
     * IllegalArgumentException.
     */
    public RpmGetFileFlag(String szFlag, String szFilename)
        throws NullPointerException, IllegalArgumentException
    {
        if((szFlag == null) || (szFilename == null))
            throw new NullPointerException("Flag or filename null.");

        if(szFlag.equals(FLAG_TYPE_ARCHIVE))
        {
            //only archive flag is supported
            //fill parameter
            aszParameterVals = new String[2];
            // Values follow the order of aszParameters: the flag type, then the filename.
            aszParameterVals[0] = new String(szFlag);
            aszParameterVals[1] = new String(szFilename);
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
        
        // Only the end tag is checked; action tags are not looked at.
        RPMEndTag EndTag = SResponse.getEndTag();
        if(EndTag == null)
           throw new RPMException("End tag is not available");
           
        if( !EndTag.isComplete() )
            throw new RPMException("End tag is not complete");
        
        // The Boolean only shows whether the end code is zero, so code 1 ("TRUE", flag set)
        // returns FALSE; read the flag state with IsFlagSet on the raw end code.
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
        boolean bSuccess;
        
        // The last listed code is an exclusive upper bound: with {0, 1, 2}, codes 0 and 1 pass and
        // 2 ("ERROR") fails. Adding a code to anET_RPM_ERROR_CODES moves this bound.
        int nLastIndex = anET_RPM_ERROR_CODES.length-1;
        if( (nEndErrorCode < anET_RPM_ERROR_CODES[nLastIndex]) &&
            (nEndErrorCode >= anET_RPM_ERROR_CODES[0]) )
        {
            bSuccess = true;
        }
        else
        {
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * Gets the status of the flag related to the end code.
     * Note that an ERROR also leads to a process error therefore this
     * function should only be used after IsOk() checks successfully positive.
     * 
     * @param nEndErrorCode End error code from device.
     * @param bDefault Default value if state is unknown.
     * @return Flag state (true = active).
     */
    public boolean IsFlagSet(int nEndErrorCode, boolean bDefault)
    {   
        boolean bStatus = bDefault;
        
        // Any code other than 0 or 1, such as 2, returns bDefault.
        if(nEndErrorCode == 1) //TRUE
            bStatus = true;
        else if(nEndErrorCode == 0) //FALSE
            bStatus = false;
        
        return bStatus;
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
        "No error"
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
    private final int[] anET_RPM_ERROR_CODES = {0, 1, 2};

    /**
     * Array of error texts for error codes above.
     */
    private final String[] aszET_RPM_ERROR_TEXT = {
        "FALSE", "TRUE", "ERROR"
    };
    
	/**
	 * Same RPM name as RpmSetFileFlag; the first parameter name, getflag or setflag, selects the
	 * operation.
	 */
	private String szRpmName = "/secure3/misc"; //RPM's name
	private String[] aszParameters = {
		"getflag", //first parameter, flag type
		"file" //second parameter filename or complete path        
	};
	/**
	 * Set only in the constructor and always holds two entries.
	 */
	private String[] aszParameterVals;
}
