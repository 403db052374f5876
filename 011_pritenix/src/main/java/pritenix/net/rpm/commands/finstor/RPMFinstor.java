/*
 * Describes the /finstor request and decodes its synchronous reply into an RPMFinstorData. The
 * getters hand the RPM framework the command name and the six parameter names. getData walks the
 * reply from the first action tag to that tag's first info tag, pulls out the size and path
 * parameters, and finally reads the error number of the action end tag. The parallel code and text
 * arrays map each error number of the check tag, action end tag and end tag to a message by shared
 * index.
 */
package pritenix.net.rpm.commands.finstor;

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

public class RPMFinstor extends RPMBasicCommand
{
    /**
     * Package-visible so RPMGetFinstor can place it in the fn slot of its request array.
     */
    static final String szRPM_PARAMETER_FN_EXTENDED = "ext";
    
    public RPMFinstor()
    {
        super();
        // No action tag is held until getData has accepted one.
        ActionTag = null;
    };

    public String getRPMName()
    {
        return szRpmName;
    }

    public String[] getRequestParameters()
    {
        return aszParameters;
    }

    public boolean isSynchronous()
    {
        return true;
    }

    /**
     * Returns null for a null response and also when the end tag reports a positive error. Throws
     * RPMException for a non-synchronous response, a missing or wrong action code, incomplete
     * tags, missing size or path values, or a negative error.
     */
    public Object getData( RPMAsynchronousResponse Response ) throws RPMException
    {
        if (Response == null)
            return( null );
        
        RPMSynchronousResponse SResponse;
        try
        {
            SResponse = (RPMSynchronousResponse)Response;
        }
        catch (ClassCastException e)
        {
            throw new RPMException( "Response is not synchronous" );
        }

        Enumeration EnumActions = SResponse.getActionTags();
        if (EnumActions.hasMoreElements() == false)
            throw new RPMException( "No RPM Action Tag found" );
        // Only the first action tag is examined; any further tags are ignored.
        RPMActionTag Tag = (RPMActionTag)EnumActions.nextElement();
        
        Long ActionCode = Tag.getActionCode();
        if (ActionCode == null)
            throw new RPMException( "No Action Code available" );
        // The reply must carry action code 8, the value of lACTION_CODE.
        if (ActionCode.equals( new Long( lACTION_CODE )) == false)
            throw new RPMException( "Invalid Action Code" );
        if (Tag.isComplete() == false)
            throw new RPMException( "Action tag is not complete" );
        // Stored before the parameter checks, so the field keeps this tag even when a later step
        // throws.
        ActionTag = Tag;
        
        Vector InfoTags = Tag.getInfoTags();
        Enumeration EnumInfoTags = InfoTags.elements();
        if (EnumInfoTags.hasMoreElements() == false)
            throw new RPMException( "Action info tag is not available" );
        RPMInfoTag ITag = (RPMInfoTag)EnumInfoTags.nextElement();
        if (ITag.isComplete() == false)
            throw new RPMException( "Action info tag is not complete" );
        
        Vector Parameters = ITag.getParameters();
        Enumeration EnumParameters = Parameters.elements();
        RPMParameter SizeParameter = null;
        RPMParameter PathParameter = null;
        // IDs are compared without regard to case; if a name repeats, the last occurrence wins.
        while (EnumParameters.hasMoreElements() == true)
        {
            RPMParameter Parameter = (RPMParameter)EnumParameters.nextElement();
            if (Parameter.getID().equalsIgnoreCase( "size" ) == true)
            {
                SizeParameter = Parameter;
            }
            else if (Parameter.getID().equalsIgnoreCase( "path" ) == true)
            {
                PathParameter = Parameter;
            }
        }
        if ((SizeParameter == null) || (PathParameter == null))
            throw new RPMException( "Size or Path parameter in Action info tag not available" );
        RPMValue Value = SizeParameter.getValue();
        if (Value == null)
            throw new RPMException( "Value of size parameter is not available" );
        String szValue = (String)Value.getValue();
        if (szValue == null)
            throw new RPMException( "Value of size parameter is not available" );
        // Stays -1 when the size text is not a number: "128" gives 128 but "12x" gives -1.
        // RPMGetFinstor treats a negative count as failure.
        int nWordSize = -1;
        try
        {
            nWordSize = new Integer( szValue );
        }
        catch (Exception e)
        {
        }
        Value = PathParameter.getValue();
        if (Value == null)
            throw new RPMException( "Value of path parameter is not available" );
        szValue = (String)Value.getValue();
        if (szValue == null)
            throw new RPMException( "Value of path parameter is not available" );

        RPMFinstorData Data = new RPMFinstorData();
        Data.setNrOfWords( nWordSize );
        Data.setFinstorPath( szValue );
        
        RPMActionEndTag ETag = Tag.getActionEndTag();
        if (ETag == null)
            throw new RPMException( "Action end tag is not available" );
        int nError = ETag.getError();
        
        // The data object is built before the end tag is checked, but it is returned only for
        // error 0.
        if (nError == 0)
            return( Data );
        else if (nError > 0)
            return( null );
        else
           throw new RPMException( "Illegal Error Number in Action End Tag" );
    }

    public int[] getCheckTagRPMErrorCodes()
    {
        return anCT_RPM_ERROR_CODES;
    }

    public int[] getActionEndTagRPMErrorCodes()
    {
        return anAET_RPM_ERROR_CODES;
    }
    
    public int[] getEndTagRPMErrorCodes()
    {
        return anET_RPM_ERROR_CODES;
    }
    
    public String[] getCheckTagRPMErrorText()
    {
        return aszCT_RPM_ERROR_TEXT;
    }

    public String[] getActionEndTagRPMErrorText()
    {
        return aszAET_RPM_ERROR_TEXT;
    }
    
    public String[] getEndTagRPMErrorText()
    {
        return aszET_RPM_ERROR_TEXT;
    }

    /**
     * Each code lines up by index with the text array below; check tag code 4, for example, sits
     * at index 3 and reads "Missing parameter read".
     */
    private final int[]      anCT_RPM_ERROR_CODES       = { 0, 1, 2, 4, 5, 6, 7, 8  };
    private final String[]  aszCT_RPM_ERROR_TEXT        = { "No error",
                                                            "Missing parameter num",
                                                            "Final Storage not initialized",
                                                            "Missing parameter read",
                                                            "Invalid parameter read",
                                                            "Unknown final storage user",
                                                            "Finstor fatal error",
                                                            "Fatal internal error"
                                                          };
    private final int[]      anAET_RPM_ERROR_CODES      = { 0, 3  };
    private final String[]  aszAET_RPM_ERROR_TEXT       = { "No error",
                                                            "Unable to transfer data"
                                                          };
    private final int[]      anET_RPM_ERROR_CODES       = { 0  };
    private final String[]  aszET_RPM_ERROR_TEXT        = { "No error"
                                                          };

    final long              lACTION_CODE    = 8;
    private RPMActionTag    ActionTag;

    private String          szRpmName       = "/finstor";
    /**
     * The order matches the slots RPMGetFinstor fills: read, num, username, size, fn, dat.
     */
    private String[]        aszParameters   = { "read", "num", "username", "size", "fn", "dat"  };
}
