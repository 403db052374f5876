package pritenix.net.rpm.commands.restartdsp;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
* <BR>
* This class implements an RPM command that permits to restart the DSP modules. 
* No request parameters are submitted. On the return the class checks the 
* integrity of the returned RPM answer and returns the result to the call of 
* <code>getData(RPMAsynchronousResponse)</code>.<BR>
* <BR>
* Action end tag (fatal errors)<BR>
* -----------------------------<BR>
* <code>RPMException</code> is thrown if no action tag is present, the action 
* code in the synchroneous answer does not correspond to the action code 
* requested, the action tag is incomplete or the error number is negative.<BR>
* <BR>
* Action end tag (non-fatal errors)<BR>
* ---------------------------------<BR>
* If no error has occurred, the method simply returns a <code>Boolean
* </code> value indicating success, <code>Boolean(true)</code>.<BR>
* If the DSP module could not be restarted the method also returns a <code>
* Boolean</code> object, <code>Boolean(false)</code>.<BR>
* <BR>
*/

public class RPMRestartDSPModule extends RPMBasicCommand 
{
    /**
     * The action code that the first action tag of the answer must carry. Any other value makes
     * getData throw.
     */
    final long lACTION_CODE_DSP_RESTART_ONLY = 17L;

    /**
    * <BR>
    * This method returns the official name of the rpm command 
    * this class implements.
    * @return  A <code>String</code> object containing the URL of the rpm command.
    */

    @Override
    public String getRPMName()
    {
        // Command path sent to the analyzer. It differs from the upload-and-restart command's
        // "/upcfg/dsp".
        return(szRpmName);
    }

    /**
    * <BR>
    * This method returns the parameters submitted with the RPM command 
    * this class implements.
    * @return  A <code>String</code> array containing the request parameters.
    */

    @Override
    public String[] getRequestParameters()
    {
        // The same empty array is returned on every call, so the command never sends request
        // parameters.
        return(aszParameters);
    }

    /**
    * <BR>
    * This method returns whether the command is synchroneous or asynchroneous.
    * @return  A <code>bool</code> value indicating if this RPM command is synchroneous or not.
    */

    @Override
    public boolean isSynchronous()
    {
        // Must stay true: getData casts the response to RPMSynchronousResponse and throws if it is
        // not one.
        return(true);
    }

    /**
    * <BR>
    * This method retrieves synchroneously the RPM command's result after an 
    * execution. The callee must pass a synchroneous response object. The method 
    * throws an <code>RPMException</code> if the data check of the submitted 
    * response object was unsuccessful (cf. see this class's description at the 
    * top of this documentation).<BR>
    * Note: <code>null</code> is returned if the response is <code>null</code>.<BR>
    * This implementation's return value is a <code>Boolean</code> object 
    * indicating the result of the executed DSP restart.<BR>
    * <BR>
    * @return  An object containing the data extracted from the RPM command's result.
    * @param   Response A response object containing the complete answer of the RPM server.
    * @exception  RPMException  if the data check of the submitted response object was unsuccessful.
    */

    @Override
    public Object getData(RPMAsynchronousResponse Response)
        throws RPMException
    {
        // A null response gives null, not an exception. Callers must tell null apart from Boolean
        // false.
        if (Response == null)
        {
            return(null);
        }

        RPMSynchronousResponse SResponse;

        try
        {
            // Any response that is not synchronous is reported as RPMException rather than
            // ClassCastException.
            SResponse = (RPMSynchronousResponse)Response;
        }
        catch (ClassCastException ErrorException)
        {
            throw new RPMException("Response is not synchronous");
        }

        Enumeration EnumActions = SResponse.getActionTags();
        RPMActionTag Tag;
        RPMActionEndTag ETag;
        Long ActionCode;
        int nErrorNr;

        // An answer with no action tag at all is fatal.
        if (!EnumActions.hasMoreElements())
        {
            throw new RPMException("No RPM Action Tag found");
        }

        // Only the first action tag is examined. Any further tags in the answer are ignored.
        Tag = (RPMActionTag)EnumActions.nextElement();
        ActionCode = Tag.getActionCode();
        if (ActionCode == null)
        {
            throw new RPMException("No Action Code available");
        }
        // Long.equals compares values, so any Long holding the same value matches.
        if (!ActionCode.equals(new Long(lACTION_CODE_DSP_RESTART_ONLY)))
        {
            throw new RPMException("Invalid Action Code");
        }

        // The action code is checked before completeness. An incomplete tag with a wrong code
        // therefore reports "Invalid Action Code".
        if (!Tag.isComplete())
        {
            throw new RPMException("Action tag is not complete");
        }

        ETag = Tag.getActionEndTag();
        if (ETag == null)
        {
            throw new RPMException("Action end tag is not available");
        }

        // Mapping of the end tag error number: 0 gives Boolean(true); any positive value, for
        // example 5 "restart has failed", gives Boolean(false); a negative value is fatal and
        // throws.
        nErrorNr = ETag.getError();
        if (nErrorNr == 0)
        {
            return(new Boolean(true));
        }
        else if (nErrorNr > 0)
        {
            return(new Boolean(false));
        }
        else
        {
            throw new RPMException("Illegal Error Number in Action End Tag");
        }
    }

    /********************
    *  Error Tables     *
    ********************/

    /**
    * <BR>
    * This method returns an <code>int</code> array declaring the defined RPM 
    * error codes for the check tag.<BR>
    * @return  An <code>int</code> array that covers the defined RPM error codes of the check tag.
    */

    @Override
    public int[] getCheckTagRPMErrorCodes()
    {
        // The error-code and error-text arrays pair by index. Index 0 of each belongs together.
        return(anCT_RPM_ERROR_CODES);
    }

    /**
    * <BR>
    * This method returns an <code>int</code> array declaring the defined RPM 
    * error codes for the action end tag.<BR>
    * @return  An <code>int</code> array that covers the defined RPM error codes of the action end tag.
    */

    @Override
    public int[] getActionEndTagRPMErrorCodes()
    {
        // Parallel to getActionEndTagRPMErrorText(): code 5 at index 1 matches "restart has
        // failed". The field itself is returned, so changes made by a caller alter this command's
        // table.
        return(anAET_RPM_ERROR_CODES);
    }

    /**
    * <BR>
    * This method returns an <code>int</code> array declaring the defined RPM 
    * error codes for the end tag.<BR>
    * @return  An <code>int</code> array that covers the defined RPM error codes of the end tag.
    */

    @Override
    public int[] getEndTagRPMErrorCodes()
    {
        return(anET_RPM_ERROR_CODES);
    }

    /**
    * <BR>
    * This method returns a <code>java.lang.String</code> array of the defined 
    * RPM error texts for the check tag.<BR>
    * @return  A <code>java.lang.String</code> array that covers the defined RPM error texts of the check tag.
    */

    @Override
    public String[] getCheckTagRPMErrorText()
    {
        return(aszCT_RPM_ERROR_TEXT);
    }

    /**
    * <BR>
    * This method returns a <code>java.lang.String</code> array of the defined 
    * RPM error texts for the action end tag.<BR>
    * @return  A <code>java.lang.String</code> array that covers the defined RPM error texts of the action end tag.
    */

    @Override
    public String[] getActionEndTagRPMErrorText()
    {
        return(aszAET_RPM_ERROR_TEXT);
    }

    /**
    * <BR>
    * This method returns a <code>java.lang.String</code> array of the defined 
    * RPM error texts for the end tag.<BR>
    * @return  A <code>java.lang.String</code> array that covers the defined RPM error texts of the end tag.
    */

    @Override
    public String[] getEndTagRPMErrorText()
    {
        return(aszET_RPM_ERROR_TEXT);
    }

    /**************************
    *  Private Members        *
    **************************/

    /** This <code>int[]</code> array stores the possible error codes of this call's check tag. */
    private final int[] anCT_RPM_ERROR_CODES =
    {0};
    /** This <code>String[]</code> array stores the possible error messages of this call's check tag. */
    private final String[] aszCT_RPM_ERROR_TEXT =
    {"No error"};

    /** This <code>int[]</code> array stores the possible error codes of this call's action end tag. */
    private final int[] anAET_RPM_ERROR_CODES =
    {0, 5};
    /** This <code>String[]</code> array stores the possible error messages of this call's action end tag. */
    private final String[] aszAET_RPM_ERROR_TEXT =
    {"No error", "restart has failed"};

    /** This <code>int[]</code> array stores the possible error codes of this call's end tag. */
    private final int[] anET_RPM_ERROR_CODES =
    {0};
    /** This <code>String[]</code> array stores the possible error messages of this call's end tag. */
    private final String[] aszET_RPM_ERROR_TEXT =
    {"No error"};

    /*******************
    *  Class Members   *
    *******************/

    /** A <code>String</code> object containing the URL of the rpm command. */
    private String szRpmName = "/upcfg/dsp_restart";
    /** A <code>String</code> array containing the command's (empty) request parameter set. */
    private String[] aszParameters = new String[0];
}
