/*
 * Defines one synchronous RPM request whose RPM name "/secure3/misc" and single request parameter
 * "restart_usr_prgs" are fixed fields. getData turns the end tag of a synchronous response into a
 * Boolean result or an RPMException. The three pairs of code and text tables give the messages for
 * check tags, action end tags and end tags.
 */
package pritenix.net.rpm.commands.restartusrprogs;

import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMEndTag;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

public class RPMRestartUsrProgs extends RPMBasicCommand
{
	//
	// Implementation of the abstract class RPMCommand
	//

	@Override
	public String getRPMName()
	{
		return szRpmName;
	}

	@Override
	public String[] getRequestParameters()
	{
		return aszParameters;
	}

    @Override
    public boolean isSynchronous()
    {
        return true;
    }

    @Override
    public Object getData(RPMAsynchronousResponse Response)
    throws RPMException
    {
        // A null response gives a null result rather than an exception, so callers have to check
        // for null.
        if (Response == null)
            return null;

        RPMSynchronousResponse SResponse;

        try
        {
            // A failed cast becomes an RPMException, so callers catch one exception type for every
            // bad response.
            SResponse = (RPMSynchronousResponse)Response;
        }
        catch (ClassCastException exc)
        {
            throw new RPMException("Response is not synchronous");
        }

        RPMEndTag EndTag = SResponse.getEndTag();
        if (EndTag == null)
            throw new RPMException("End tag is not available");
        if (!EndTag.isComplete())
            throw new RPMException("End tag is not complete");

        int nErrorNr = EndTag.getError();

        // Code 0 gives true, any positive code such as 2 gives false, and only a negative code
        // throws.
        if (nErrorNr == 0)
        {
            return new Boolean(true);
        }
        else if (nErrorNr > 0)
        {
            return new Boolean(false);
        }
        else
        {
            throw new RPMException("Illegal Error Number in End Tag");
        }
    }

	@Override
	public int[] getCheckTagRPMErrorCodes()
	{
		return anCT_RPM_ERROR_CODES;
	}

	@Override
	public int[] getActionEndTagRPMErrorCodes()
	{
		return anAET_RPM_ERROR_CODES;
	}

	@Override
	public int[] getEndTagRPMErrorCodes()
	{
		return anET_RPM_ERROR_CODES;
	}

	@Override
	public String[] getCheckTagRPMErrorText()
	{
		return aszCT_RPM_ERROR_TEXT;
	}

	@Override
	public String[] getActionEndTagRPMErrorText()
	{
		return aszAET_RPM_ERROR_TEXT;
	}

	@Override
	public String[] getEndTagRPMErrorText()
	{
		return aszET_RPM_ERROR_TEXT;
	}

	/**
	 * Codes and texts pair by index, so code 2 at index 1 maps to "param not set to yes"; both
	 * arrays must stay the same length.
	 */
	private final int[]		anCT_RPM_ERROR_CODES    = { 0, 2 };
	private final String[]  aszCT_RPM_ERROR_TEXT    = { "No error",
													   "param not set to yes" };

	private final int[]		anAET_RPM_ERROR_CODES   = { 0 };
	private final String[]	aszAET_RPM_ERROR_TEXT   = { "No error" };

	private final int[]		anET_RPM_ERROR_CODES    = { 0 };
	private final String[]	aszET_RPM_ERROR_TEXT    = { "No error" };

	/**
	 * The getters return these field references directly, so a caller that changes the returned
	 * parameter array changes every later request.
	 */
	private String szRpmName                                        = "/secure3/misc";
	private String[] aszParameters                            = { "restart_usr_prgs" };
}
