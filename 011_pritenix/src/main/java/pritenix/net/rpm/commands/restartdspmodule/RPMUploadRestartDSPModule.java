package pritenix.net.rpm.commands.restartdspmodule;

import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMInfoTag;
import pritenix.net.rpm.RPMParameter;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.RPMValue;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
* <BR>
* This class implements an RPM command that permits to upload files and restart 
* the DSP module. No request parameters are submitted. On the return the class 
* checks data integrity of the returned RPM answer; the data are returned on a 
* call to <code>getData(RPMAsynchronousResponse)</code>.<BR>
* <BR>
* Action end tag (fatal errors)<BR>
* -----------------------------<BR>
* <code>RPMException</code> is thrown if an action tag is incomplete, an action 
* code in the synchroneous answer does not correspond to one of the expected 
* action codes, or there are multiple action tags for the DSP module restart.<BR>
* <BR>
* Action end tag (non-fatal errors)<BR>
* ---------------------------------<BR>
* Each file action is recorded as sent if its error number is 0 or 1, 
* otherwise as not sent. The restart result is recorded in the same way.<BR>
* <BR>
* Info tag<BR>
* --------<BR>
* <code>RPMException</code> is thrown if a file action has no complete info tag 
* or no filename is available.<BR>
* <BR>
*/

public class RPMUploadRestartDSPModule extends RPMBasicCommand 
{
    /**
     * Action code of a per-file tag. Any number of these may appear.
     */
    final long lACTION_CODE_FILE_SENT = 13L;
    /**
     * Action code of the restart tag. At most one may appear.
     */
    final long lACTION_CODE_DSP_RESTART = 14L;

    /**
    * <BR>
    * This method returns the official name of the rpm command 
    * this class implements.
    * @return  A <code>String</code> object containing the URL of the rpm command.
    */

    @Override
    public String getRPMName()
    {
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
    * This implementation's return value is a <code>RPMUploadRestartDSPModuleData
    * </code> object.<BR>
    * <BR>
    * @return  An object containing the data extracted from the RPM command's result.
    * @param   Response A response object containing the complete answer of the RPM server.
    * @exception  RPMException  if the data check of the submitted response object was unsuccessful.
    */

    @Override
    public Object getData(RPMAsynchronousResponse Response)
        throws RPMException
    {
        // A null response gives null rather than an exception.
        if (Response == null)
        {
            return(null);
        }

        RPMSynchronousResponse SResponse;

        try
        {
            // Any response that is not synchronous becomes RPMException. isSynchronous() returning
            // true is what this cast relies on.
            SResponse = (RPMSynchronousResponse)Response;
        }
        catch (ClassCastException ErrorException)
        {
            throw new RPMException("Response is not synchronous");
        }

        // Filled in the order of the action tags, so the file lists keep the order of the answer.
        RPMUploadRestartDSPModuleData Data = new RPMUploadRestartDSPModuleData();
        Enumeration EnumActions = SResponse.getActionTags();
        RPMActionTag Tag;
        RPMActionEndTag ETag;
        RPMInfoTag InfoTag;
        Long ActionCode;
        String szFilename;
        boolean bFileWasSent;
        boolean bRestartProcessed = false;
        boolean bRestart;
        int nErrorNr;
        Vector InfoTags;

        // An answer with no action tags is accepted. It yields empty file lists and a restart
        // status of false.
        while (EnumActions.hasMoreElements())
        {
            Tag = (RPMActionTag)EnumActions.nextElement();
            // Completeness and the end tag are checked before the action code. An incomplete tag
            // is fatal whatever its code.
            if (!Tag.isComplete())
            {
                throw new RPMException("Action tag is not complete");
            }
    
            ETag = Tag.getActionEndTag();
            if (ETag == null)
            {
                throw new RPMException("Action end tag is not available");
            }

            ActionCode = Tag.getActionCode();
            if (ActionCode == null)
            {
                throw new RPMException("No Action Code available");
            }
            if (ActionCode.equals(new Long(lACTION_CODE_FILE_SENT)))
            {
                InfoTags = Tag.getInfoTags();
                // Only the first info tag is read. Any further info tags are ignored.
                if (InfoTags.size() < 1)
                {
                    throw new RPMException("No Action Info Tag available");
                }
                InfoTag = (RPMInfoTag)InfoTags.elementAt(0);
                if (!InfoTag.isComplete())
                {
                    throw new RPMException("Info tag is not complete");
                }
                // The filename is resolved before the error number is read, so a missing filename
                // is fatal even for a file that was not sent.
                szFilename = determineFilename(InfoTag);
                bFileWasSent = false;

                nErrorNr = ETag.getError();
                // Errors 0 and 1 both count as sent. Any other number, for example 5, records the
                // file as not sent.
                if ((nErrorNr == 0) || (nErrorNr == 1))
                {
                    bFileWasSent = true;
                }

                try
                {
                    if (bFileWasSent)
                    {
                        Data.addFileSent(szFilename);
                    }
                    else
                    {
                        Data.addFileNotSent(szFilename);
                    }
                }
                catch (NullPointerException ErrorException)
                {
                    // Turns a null-name rejection from the data object into the command's own
                    // exception type.
                    throw new RPMException("Internal RPM error");
                }
            }
            else if (ActionCode.equals(new Long(lACTION_CODE_DSP_RESTART)))
            {
                // A second restart tag is fatal. Repeated file tags are not, and a repeated
                // filename is recorded each time.
                if (bRestartProcessed)
                {
                    throw new RPMException("Multiple Action Tags for dsp module restart");
                }
                bRestartProcessed = true;

                // The restart counts as failed unless the error number is 0 or 1.
                bRestart = false;

                nErrorNr = ETag.getError();
                if ((nErrorNr == 0) || (nErrorNr == 1))
                {
                    bRestart = true;
                }

                Data.setDSPRestart(bRestart);
            }
            else
            {
                // An unknown action code aborts the whole answer, and the data collected so far is
                // discarded.
                throw new RPMException("Invalid Action Code");
            }
        }

        return(Data);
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
        // Parallel to getActionEndTagRPMErrorCodes(): code 5 at index 1 matches the text at index
        // 1. The field itself is returned.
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

    /**************
    *  Utilities  *
    **************/

    private String determineFilename(RPMInfoTag InfoTag)
        throws RPMException
    {
        // Any null along the chain (no "f" parameter, no value, or a null value) ends up as the
        // single RPMException below.
        String szFilename = null;

        try
        {
            RPMParameter Filename = InfoTag.getParameter(szFILENAME_PARAM);
            RPMValue Value = Filename.getValue();

            szFilename = (String)Value.getValue();
            if (szFilename == null)
            {
                // Makes a null filename take the same path as a missing parameter or value.
                throw new NullPointerException();
            }
            return(szFilename);
        }
        catch (NullPointerException ErrorException)
        {
            throw new RPMException("Filename is not available");
        }
    }

    /**************************
    *  Private Members        *
    **************************/

    /** A <code>String</code> object containing the name of the RPM parameter for the filename. */
    private final String szFILENAME_PARAM = "f";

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
    {"No error", "unable to receive compulsory file or restart has failed"};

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
    private String szRpmName = "/upcfg/dsp";
    /** A <code>String</code> array containing the command's (empty) request parameter set. */
    private String[] aszParameters = new String[0];
}
