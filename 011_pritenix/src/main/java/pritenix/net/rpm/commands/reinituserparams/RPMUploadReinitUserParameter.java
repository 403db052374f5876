/*
 * Builds the fixed-name request that takes no parameters and decodes its synchronous reply into an
 * RPMUploadReinitUserParameterData. getData reads the first action tag of the response, checks its
 * action code and end tag, and maps the end tag's error number to the reinit flag. The error code
 * and text getters expose parallel arrays in which each text belongs to the code at the same
 * index.
 */
package pritenix.net.rpm.commands.reinituserparams;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

public class RPMUploadReinitUserParameter extends RPMBasicCommand
{
   //---------- Methods of the Class RPMBasicCommand ----------

   public String getRPMName ()
   {
      return szRpmName;
   }


   public String[] getRequestParameters ()
   {
      return aszParameters;
   }


   public boolean isSynchronous ()
   {
      // Always synchronous, so getData only accepts responses that can be cast to
      // RPMSynchronousResponse.
      return true;
   }


   public Object getData (RPMAsynchronousResponse Response) throws RPMException
   {
      // A null response yields null rather than an exception, so callers of getResult must cope
      // with a null result.
      if (Response==null)
      {
         return null;
      }
      RPMSynchronousResponse SResponse;
      try
      {
         // A failed cast is turned into an RPMException so that it is reported like any other
         // decoding error.
         SResponse=(RPMSynchronousResponse)Response;
      }
      catch (ClassCastException ErrorException)
      {
         throw new RPMException("Response is not synchronous");
      }
      //check and read the 1. ActionTag
      Enumeration EnumActions=SResponse.getActionTags();
      RPMActionTag Tag;
      // Only the first action tag is read; any further tags are ignored.
      if (EnumActions.hasMoreElements())
      {
         Tag=(RPMActionTag)EnumActions.nextElement();
      }
      else
      {
         throw new RPMException("No RPM Action Tag found");
      }
      //check the Action Code
      Long ActionCode=Tag.getActionCode();
      if (ActionCode==null)
      {
         throw new RPMException("No Action Code available");
      }
      // The tag must carry action code 16 from lACTION_CODE_USERPARAM_SEND_REINIT.
      if (!ActionCode.equals(new Long(lACTION_CODE_USERPARAM_SEND_REINIT)))
      {
         throw new RPMException("Invalid Action Code");
      }
      if (!Tag.isComplete())
      {
         throw new RPMException("Action tag is not complete");
      }
      RPMActionEndTag ETag=Tag.getActionEndTag();
      if (ETag==null)
      {
         throw new RPMException("Action end tag is not available");
      }
      //create the result data
      RPMUploadReinitUserParameterData Data=new RPMUploadReinitUserParameterData();
      int nErrorNr=ETag.getError();
      // Error 0 lists usrprm.cfg as sent with reinit true; a positive error such as 0x6 still
      // lists it as sent but with reinit false; a negative error throws. The not-sent list is
      // never filled here.
      if (nErrorNr==0x00)
      {
         Data.addFileSent(szUSRPRM_FILENAME);
         Data.setUserParamReinit(true);
         return Data;
      }
      else if (nErrorNr>0)
      {
         Data.addFileSent(szUSRPRM_FILENAME);
         Data.setUserParamReinit(false);
         return Data;
      }
      throw new RPMException("Illegal Error Number in Action End Tag");
   }
   //end getData()


   public int[] getCheckTagRPMErrorCodes ()
   {
     return anCT_RPM_ERROR_CODES;
   }

	public int[] getActionEndTagRPMErrorCodes ()
	{
		return anAET_RPM_ERROR_CODES;
	}

	public int[] getEndTagRPMErrorCodes ()
	{
		return anET_RPM_ERROR_CODES;
	}

	public String[] getCheckTagRPMErrorText ()
	{
		return aszCT_RPM_ERROR_TEXT;
	}

	public String[] getActionEndTagRPMErrorText ()
	{
		return aszAET_RPM_ERROR_TEXT;
	}

	public String[] getEndTagRPMErrorText ()
	{
		return aszET_RPM_ERROR_TEXT;
	}


	//---------- Attributes ----------

	private final int[] anCT_RPM_ERROR_CODES={0x0};
	private final String[] aszCT_RPM_ERROR_TEXT={ "No error"};
	/**
	 * Matched by index, so 0x7 gets the third text; both arrays must keep the same length and
	 * order.
	 */
	private final int[] anAET_RPM_ERROR_CODES={0x0,0x6,0x7};
	private final String[] aszAET_RPM_ERROR_TEXT={"No error",
												 "unable to update user params",
												 "unable to upload user param file"};
	private final int[] anET_RPM_ERROR_CODES={0x00};
	private final String[] aszET_RPM_ERROR_TEXT={"No error"};
	final long lACTION_CODE_USERPARAM_SEND_REINIT=16;
	private String szRpmName="/upcfg/userpara";
	private String[] aszParameters=new String[0];
	private String szUSRPRM_FILENAME="usrprm.cfg";
}
