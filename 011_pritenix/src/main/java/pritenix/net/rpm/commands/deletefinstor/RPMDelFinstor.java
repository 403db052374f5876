package pritenix.net.rpm.commands.deletefinstor;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
 * puts the RPMDelFinstorCommand with all specific data
 * to delete a final storage in a device.
 *
 */
public class RPMDelFinstor extends RPMBasicCommand 
{
	/**
	 * Action code the first action tag of a response must carry; any other code makes getData
	 * throw.
	 */
	final long lACTION_CODE = 15;
	
	public RPMDelFinstor()
	{
		// Stays null until getData accepts a complete action tag with the expected action code.
		ActionTag = null;
	}

	/**
	 *  @see RPMCommand#getRPMName()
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
 	 */	
	public Object getData(RPMAsynchronousResponse Response) throws RPMException
	{
		// A null response gives null rather than an exception, so callers must treat null as "no
		// data".
		if(Response == null)
			return null;

		RPMSynchronousResponse SResponse;
		// Only synchronous responses are accepted; a failed cast is rethrown as RPMException.
		try
			{SResponse = (RPMSynchronousResponse)Response;}
		catch(ClassCastException ErrorException)
			{throw new RPMException("Response is not synchronous");}
			
		Enumeration EnumActions = SResponse.getActionTags();
		if( !EnumActions.hasMoreElements() )
			throw new RPMException("No RPM Action Tag found");

		// Only the first action tag is checked; any later tags are ignored.
		RPMActionTag Tag = (RPMActionTag)EnumActions.nextElement();

		Long ActionCode = Tag.getActionCode();
		if(ActionCode == null)
			throw new RPMException("No Action Code available");
			
		// Compared as Long objects with equals, so the boxed value 15 matches an action code of
		// 15.
		if( !ActionCode.equals( new Long(lACTION_CODE) ) )
			throw new RPMException("Invalid Action Code");
			
		if( !Tag.isComplete() )
			throw new RPMException("Action tag is not complete");
			
		// Kept once the code and completeness checks pass, even if the end tag check below then
		// throws.
		ActionTag = Tag;

		RPMActionEndTag ETag = Tag.getActionEndTag();
		if(ETag == null)
			throw new RPMException("Action end tag is not available");
		
		int nErrorNr = ETag.getError();
		
		// Error 0 gives TRUE, any positive error gives FALSE, and a negative one throws; for
		// example, error 2 returns FALSE.
		if(nErrorNr == 0)
			return new Boolean(true);
		else if(nErrorNr > 0)
			return new Boolean(false);
		else
			throw new RPMException("Illegal Error Number in Action End Tag");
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
     * Array of error codes which can result from the RPM check tag.
     */
    private final int[] anCT_RPM_ERROR_CODES = {0, 1, 2, 7, 8, 9};

    /**
     * Array of error texts for error codes above.
     */
    private final String[] aszCT_RPM_ERROR_TEXT = {
        "No error",
        "Missing parameter num",
        "Final Storage not initialized",
        "Finstor fatal error",
        "Fatal internal error",
        "Parameter reset invalid"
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
    private final int[] anET_RPM_ERROR_CODES = {0};

    /**
     * Array of error texts for error codes above.
     */
    private final String[] aszET_RPM_ERROR_TEXT = {
        "No error"
    };
    
    private RPMActionTag ActionTag;

	private String szRpmName = "/finstor";
	/**
	 * RPMDeleteFinstor fills its values in this order: the storage number first, then "1" for
	 * reset.
	 */
	private String[] aszParameters = {
		"num", //first parameter number of final storage
		"reset" //second parameter 1 (RESET)        
	};
}
