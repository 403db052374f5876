/*
 * Describes a synchronous RPM request to "/upcfg/image" that sends no parameters, and turns its
 * reply into a Boolean. getData reads only the first action tag and requires action code 19, a
 * complete tag and an action end tag; end-tag error 0 gives true, a positive error gives false,
 * and every other shape throws RPMException. The error-code getters return arrays that pair index
 * by index with the text arrays.
 */
package pritenix.net.rpm.commands.kernel;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

public class RPMKernelImage extends RPMBasicCommand
{
	
	static final long ACTION_CODE_KERNEL_IMAGE = 19;
	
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
	 * A null response returns null instead of throwing.
	 */
	public Object getData (RPMAsynchronousResponse Response)
	throws RPMException
	{
		if (Response == null)
		{
			return null;
		}
		
		RPMSynchronousResponse SResponse;
		try
		{
			// Catching the cast failure turns an asynchronous response into an RPMException.
			SResponse = (RPMSynchronousResponse)Response;
		} catch (ClassCastException ErrorException)
		{
			throw new RPMException ("Response is not synchronous");
		}
		
		Boolean TheResult;
		
		Enumeration EnumActions = SResponse.getActionTags(); 
		if (EnumActions.hasMoreElements())
		{
			
			RPMActionTag Tag = (RPMActionTag)EnumActions.nextElement();
			
			Long ActionCode = Tag.getActionCode();
			if (ActionCode != null)
			{
				if (ActionCode.equals(new Long (ACTION_CODE_KERNEL_IMAGE)))
				{
					if (Tag.isComplete())
					{
						RPMActionEndTag ETag = Tag.getActionEndTag();
						if (ETag != null)
						{
							int nErrorNr = ETag.getError();
							// Zero is success and a positive number a reported failure such as
							// 100, but a negative number counts as malformed and throws.
							if (nErrorNr == 0)
							{
								TheResult = new Boolean(true);
							} else if (nErrorNr > 0)
							{
								TheResult = new Boolean (false);
							} else
							{
								throw new RPMException ("Illegal Error Number in Action End Tag");
							}
						} else
						{
							throw new RPMException ("Action end tag is not available");
						}
					} else
					{
						throw new RPMException ("Action tag is not complete");
					}
				} else
				{
					throw new RPMException ("Invalid Action Code");
				}
			} else
			{
				throw new RPMException ("No Action Code available");
			}
		} else
		{
			throw new RPMException ("No RPM Action Tag found");
		}
		
		return TheResult;
		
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
	
	private final int[] anCT_RPM_ERROR_CODES = { 0 };
	private final String[] aszCT_RPM_ERROR_TEXT =
	{
		"No error"
	};
	
	/**
	 * Index pairing: code 100 at index 1 maps to "decompression failed".
	 */
	private final int[] anAET_RPM_ERROR_CODES = { 0, 100 };
	private final String[] aszAET_RPM_ERROR_TEXT =
	{
		"No error",
		"decompression failed"
	};

	private final int[] anET_RPM_ERROR_CODES = { 0 };
	private final String[] aszET_RPM_ERROR_TEXT = { "No error" };
	
	
	private String szRpmName = "/upcfg/image";
	/**
	 * Empty array, so the request carries no parameters.
	 */
	private String[] aszParameters = new String[0];
	
}
