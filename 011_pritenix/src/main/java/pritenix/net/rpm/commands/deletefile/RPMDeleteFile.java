package pritenix.net.rpm.commands.deletefile;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/***********************************************************************
** Class: RPMDeleteFile (Path: pritenix/net/rpm/commands/deletefile/)
************************************************************************
**
** Class Properties:
** ~~~~~~~~~~~~~~~~~
**
**	- implements RPM Command /downcfg/unlink
**
** Instantiation:
** ~~~~~~~~~~~~~~
**
**	- can be instantiated by its class constructor with no parameter
**
** RPM Parameters:
** ~~~~~~~~~~~~~~~
**
**	- name: pathandfile
**
**		The pathandfile to delete.
**
** Get RPM Response Data:
** ~~~~~~~~~~~~~~~~~~~~~~
**
**	on success:
**
**		Boolean (true)
**
**	on error:
**
**		Boolean (false)
**
*/

public class RPMDeleteFile extends RPMBasicCommand {

    /**
     * ActionTag stays null until getData has accepted a complete tag with the matching action
     * code.
     */
    public RPMDeleteFile () {

        ActionTag = null;

    }

/*
** public String getRPMName()
** (inherited from RPMCommand Interface)
*/

    @Override
    public String getRPMName() {

        return szRpmName;

    }

/*
** public String[] getRequestParameters()
** (inherited from RPMCommand Interface)
*/

    @Override
    public String[] getRequestParameters() {

        return aszParameters;

    }

/*
** public boolean isSynchronous()
** (inherited from RPMCommand Interface)
*/

    @Override
    public boolean isSynchronous() {

        return true;

    }

/*
** public Object getData(RPMAsynchronousResponse Response) throws RPMException
** (inherited from RPMCommand Interface)
*/

    @Override
    public Object getData(RPMAsynchronousResponse Response) throws RPMException {

        RPMSynchronousResponse SResponse;
        // A null response gives null data rather than an exception.
        if (Response == null) {

            return null;

        }
        try  {

            // Only a synchronous response carries action tags. Any other type becomes an
            // RPMException.
            SResponse = (RPMSynchronousResponse)Response;

        } catch (ClassCastException ErrorException) {

            throw new RPMException ("Response is not synchronous");

        }
        Enumeration EnumActions = SResponse.getActionTags();
        if (!EnumActions.hasMoreElements()) {

            throw new RPMException ("No RPM Action Tag found");

        }
        // Only the first action tag is examined, and later tags are ignored.
        RPMActionTag Tag = (RPMActionTag)EnumActions.nextElement();
        Long ActionCode = Tag.getActionCode();
        if (ActionCode == null) {

            throw new RPMException ("No Action Code available");

        }
        // The tag must carry lACTION_CODE (1). A tag bearing another command's code is rejected.
        if (!(ActionCode.equals(new Long(lACTION_CODE)))){

            throw new RPMException ("Invalid Action Code");

        }
        if (!(Tag.isComplete())){

            throw new RPMException ("Action tag is not complete");

        }
        // The tag is stored only after the code and completeness checks have passed.
        ActionTag = Tag;
        RPMActionEndTag ETag = Tag.getActionEndTag();
        if (ETag == null) {

            throw new RPMException ("Action end tag is not available");

        }
        int nErrorNr = ETag.getError();
        // Error 0 maps to true. A positive error, such as 1 ("Unable to delete file"), maps to
        // false. A negative error raises an exception.
        if (nErrorNr == 0) {

            return new Boolean(true);

        }
        else if (nErrorNr > 0) {

            return new Boolean(false);

        }
        else {

            throw new RPMException("Illegal Error Number in Action End Tag");

        }
    }

/*
** public int[] getCheckTagRPMErrorCodes()
** (inherited from RPMBasicCommand Interface)
*/

    @Override
    public int[] getCheckTagRPMErrorCodes() {

        return anCT_RPM_ERROR_CODES;

    }

/*
** public int[] getActionEndTagRPMErrorCodes()
** (inherited from RPMBasicCommand Interface)
*/

    @Override
    public int[] getActionEndTagRPMErrorCodes() {

        return anAET_RPM_ERROR_CODES;

    }

/*
** public int[] getEndTagRPMErrorCodes()
** (inherited from RPMBasicCommand Interface)
*/

    @Override
    public int[] getEndTagRPMErrorCodes() {

        return anET_RPM_ERROR_CODES;

    }

/*
** public String[] getCheckTagRPMErrorText()
** (inherited from RPMBasicCommand Interface)
*/

    @Override
    public String[] getCheckTagRPMErrorText() {

        return aszCT_RPM_ERROR_TEXT;

    }

/*
** public String[] getActionEndTagRPMErrorText()
** (inherited from RPMBasicCommand Interface)
*/

    @Override
    public String[] getActionEndTagRPMErrorText() {

        return aszAET_RPM_ERROR_TEXT;

    }

/*
** public String[] getEndTagRPMErrorText()
** (inherited from RPMBasicCommand Interface)
*/

    @Override
    public String[] getEndTagRPMErrorText () {

        return aszET_RPM_ERROR_TEXT;

    }

    /**
     * This code is 1 here, while RPMDeleteDir expects 9.
     */
    final long lACTION_CODE = 1;

    /**
     * Each code array is parallel to its text array: index i of the codes pairs with index i of
     * the texts. Keep the lengths and order matched.
     */
    private final int[]      anCT_RPM_ERROR_CODES        = { 0, 1 };
    private final String[]   aszCT_RPM_ERROR_TEXT        = { "No error", "Parameter pathandfile missing" };

    private final int[]      anAET_RPM_ERROR_CODES       = { 0, 1 };
    private final String[]   aszAET_RPM_ERROR_TEXT       = { "No error", "Unable to delete file" };

    private final int[]      anET_RPM_ERROR_CODES        = { 0 };
    private final String[]   aszET_RPM_ERROR_TEXT        = { "No error" };

    private RPMActionTag ActionTag;
    private String szRpmName = "/downcfg/unlink";
    /**
     * This command has a single parameter, filled at index 0 by RPMDeleteSingleFile.
     */
    private String[] aszParameters = { "pathandfile" };

}
