/*
 * Configures one request class as one of three variants, chosen by the operation code given to the
 * constructor. For each variant it sets the RPM name, the request parameter names and the error
 * code and text tables. getData reads the first action tag of a synchronous response, checks its
 * action code and completeness, keeps it, and turns its action end tag error into a Boolean. A
 * response with no action tags counts as success only for UPDOWNLOAD.
 */
package pritenix.net.rpm.commands.sendcommand;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

public class RpmSendCommand extends RPMBasicCommand
{
	//
	// Final constants
	//
	public final static int DELETE = 0;
	public final static int	DELETEALL = 1;
	public final static int UPDOWNLOAD = 2;

	//
	// Implementation of the abstract class RPMCommand
	//

	@Override
	public String getRPMName()
	{
		return this.szRpmName;
	}

	@Override
	public String[] getRequestParameters()
	{
		// Returns the five-slot array with the unset slots still null: DELETE fills only index 0,
		// and UPDOWNLOAD fills indexes 0 to 2.
		return this.aszParameters;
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
        if (Response == null)
            return null;

        RPMSynchronousResponse SResponse;

        try
        {
            SResponse = (RPMSynchronousResponse)Response;
        }
        catch (ClassCastException exc)
        {
            throw new RPMException("Response is not synchronous.");
        }

        Enumeration EnumActions = SResponse.getActionTags();
        RPMActionTag Tag;

        // For UPDOWNLOAD an empty action list means success; for DELETE and DELETEALL it throws.
        if (!EnumActions.hasMoreElements())
		{
			if (nRpmOperation == RpmSendCommand.UPDOWNLOAD)
				return new Boolean(true);
			else
				throw new RPMException("No RPM Action Tag found.");
		}

        // Only the first action tag is checked; any later tags are ignored.
        Tag = (RPMActionTag)EnumActions.nextElement();
        Long ActionCode = Tag.getActionCode();
        if (ActionCode == null)
            throw new RPMException("No Action Code available.");
        // The codes are compared with equals on boxed Long values, so equal numbers match even
        // when they are different objects.
        if (!ActionCode.equals(new Long(lACTION_CODE)))
            throw new RPMException("Invalid Action Code.");
        if (!Tag.isComplete())
            throw new RPMException("Action tag is not complete.");

		// The tag is kept only after its action code and completeness checks have passed.
		this.ActionTag = Tag;

        RPMActionEndTag ETag = Tag.getActionEndTag();
        if (ETag == null)
            throw new RPMException("Action end tag is not available.");

        int nErrorNr = ETag.getError();

        // The action end tag error follows the same mapping as the end tag: 0 gives true, a
        // positive code gives false, and a negative code throws.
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
            throw new RPMException("Illegal Error Number in Action End Tag.");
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
	* Constructor
	* Initialize Rpm Command for the specific operation.
	* @param nOperation specifies the operation
	* RpmSendCommand.DELETE: Delete a file.
	* RpmSendCommand.DELETEALL: Delete all files.
	* RpmSendCommand.UPDOWNLOAD: Upload or download files.
	*/
	public RpmSendCommand(int nOperation)
    {
		this.ActionTag = null;
		// The operation must be stored before SetRpmOperation runs, because that method branches
		// on this field.
		this.nRpmOperation = nOperation;
		this.SetRpmOperation();
    }

	//
    // I N T E R N A L   M E T H O D S
    //

	private void SetRpmOperation()
	{
		// A value other than the three constants matches no branch, so the RPM name stays null and
		// every parameter slot stays null.
		if (this.nRpmOperation == RpmSendCommand.DELETE)
		{
			this.SetRPMDeleteFile();
		}
		else if (this.nRpmOperation == RpmSendCommand.DELETEALL)
		{
			this.SetRPMDeleteAllFiles();
		}
		else if (this.nRpmOperation == RpmSendCommand.UPDOWNLOAD)
		{
			this.SetRpmUpDownLoadFiles();
		}
	}

	private void SetRPMDeleteFile()
	{
		this.szRpmName = "/downcfg/unlink";

		this.aszParameters[0]		= "pathandfile";

		// Only slots 0 and 1 are filled; slots 2 to 4 keep the default code 0 and a null text.
		this.anCT_RPM_ERROR_CODES[0]    = 0;
		this.anCT_RPM_ERROR_CODES[1]    = 1;
		this.aszCT_RPM_ERROR_TEXT[0]	= "No error";
		this.aszCT_RPM_ERROR_TEXT[1]	= "Missing parameter";

		this.anAET_RPM_ERROR_CODES[0]   = 0;
		this.anAET_RPM_ERROR_CODES[1]   = 1;
		this.aszAET_RPM_ERROR_TEXT[0]   = "No error";
		this.aszAET_RPM_ERROR_TEXT[1]   = "Unable to delete file";

		this.anET_RPM_ERROR_CODES[0]    = 0;
		this.aszET_RPM_ERROR_TEXT[0]    = "No error";
	}

	private void SetRPMDeleteAllFiles()
	{
		this.szRpmName = "/downcfg/unlink";

		this.aszParameters[0]       = "allfilesin";

		this.anCT_RPM_ERROR_CODES[0]    = 0;
		this.anCT_RPM_ERROR_CODES[1]    = 1;
		this.aszCT_RPM_ERROR_TEXT[0]    = "No error";
		this.aszCT_RPM_ERROR_TEXT[1]    = "Missing parameter";

		this.anAET_RPM_ERROR_CODES[0]   = 0;
		this.anAET_RPM_ERROR_CODES[1]   = 1;
		this.aszAET_RPM_ERROR_TEXT[0]   = "No error";
		this.aszAET_RPM_ERROR_TEXT[1]   = "Unable to delete files";

		this.anET_RPM_ERROR_CODES[0]    = 0;
		this.aszET_RPM_ERROR_TEXT[0]	= "Unable to delete file";
	}

	private void SetRpmUpDownLoadFiles()
	{
		this.szRpmName = "/secure3/arch";

		// The three parameter names match, by position, the three values that a caller passes for
		// this operation.
		this.aszParameters[0]       = "action";
		this.aszParameters[1]       = "dir";
		this.aszParameters[2]       = "archive";

		this.anCT_RPM_ERROR_CODES[0]    = 0;
		this.anCT_RPM_ERROR_CODES[1]    = 1;
		this.aszCT_RPM_ERROR_TEXT[0]    = "No error";
		this.aszCT_RPM_ERROR_TEXT[1]    = "Missing parameter";

		this.anAET_RPM_ERROR_CODES[0]   = 0;
		this.anAET_RPM_ERROR_CODES[1]   = 1;
		this.aszAET_RPM_ERROR_TEXT[0]   = "No error";
		this.aszAET_RPM_ERROR_TEXT[1]   = "Unable to upload files";

		this.anET_RPM_ERROR_CODES[0]    = 0;
		this.aszET_RPM_ERROR_TEXT[0]    = "No error";
	}

	//
    // M E M B E R   V A R I A B L E S
    //
	private String szRpmName;
	//Communication flow
	private final int					anCT_RPM_ERROR_CODES[];
	/**
	 * Final fixes only the array references; the Set methods overwrite the contents.
	 */
	private final String				aszCT_RPM_ERROR_TEXT[];
	private final int					anAET_RPM_ERROR_CODES[];
	private final String				aszAET_RPM_ERROR_TEXT[];
	private final int					anET_RPM_ERROR_CODES[];
	private final String				aszET_RPM_ERROR_TEXT[];

	private RPMActionTag ActionTag;
	private int nRpmOperation;

	//final constants
	private static final long lACTION_CODE = 1;

	/**
	 * Has room for five names; no variant uses more than three.
	 */
	private String[] aszParameters          = new String[5];

	{
		// Instance initializers run before the constructor body, so these arrays already exist
		// when SetRpmOperation writes into them.
		this.anCT_RPM_ERROR_CODES    = new int[5];
		this.aszCT_RPM_ERROR_TEXT   = new String[5];
		this.anAET_RPM_ERROR_CODES   = new int[5];
		this.aszAET_RPM_ERROR_TEXT  = new String[5];
		this.anET_RPM_ERROR_CODES    = new int[5];
		this.aszET_RPM_ERROR_TEXT   = new String[5];
	}
}
