/*
 * Describes the RPM request that sends a message to a queue under one of two fixed RPM names, and
 * parses the reply into an RPMSendMessageData. The constructor fixes the synchronous flag, which
 * isSynchronous reports and which decides in getData whether a reply is parsed at all. For
 * synchronous replies, getData takes the first action tag and requires action code 7, a complete
 * tag, an action end tag and error 0. It then scans the info tags for a text parameter and a float
 * parameter and stores whichever it finds. Each error-code array pairs by index with its text
 * array.
 */
package pritenix.net.rpm.commands.msgqueue;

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

public class RPMSendMessage extends RPMBasicCommand
{
	
	public static final String szRPM_NAME_SECURE2 = "/secure2/msg";
	public static final String szRPM_NAME_SECURE3 = "/secure3/msg";
	final long lACTION_CODE_SENDMSG = 7L;


	
	
	
	
	/**
	 * A null name throws NullPointerException, and any name other than the two constants throws
	 * IllegalArgumentException.
	 */
	public RPMSendMessage (String szRpmName, boolean bSynchronous)
	throws NullPointerException, IllegalArgumentException
	{
		if (szRpmName == null)
		{
			throw new NullPointerException();
		}
		
		if (!((szRpmName.equals (szRPM_NAME_SECURE2)) || (szRpmName.equals (szRPM_NAME_SECURE3))))
		{
			throw new IllegalArgumentException();
		}
		
		this.szRpmName = szRpmName;
		
		
		this.bSynchronous = bSynchronous;
		
	}
	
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
		return bSynchronous;
	}
	
	/**
	 * Returns null for a null response. In asynchronous mode it returns an empty data object
	 * without inspecting the response, so both getters yield null.
	 */
	public Object getData (RPMAsynchronousResponse Response)
	throws RPMException
	{
		if (Response == null)
		{
			return null;
		}

		RPMSendMessageData Data = new RPMSendMessageData();
		
		if (!bSynchronous)
		{
			return Data;
		}
		
		
		RPMSynchronousResponse SResponse;
		try
		{
			SResponse = (RPMSynchronousResponse)Response;
		} catch (ClassCastException ErrorException)
		{
			throw new RPMException ("Response is not synchronous");
		}
				
		Enumeration EnumActions = SResponse.getActionTags(); 
		if (EnumActions.hasMoreElements())
		{
			RPMActionTag Tag = (RPMActionTag)EnumActions.nextElement();
			
			Long ActionCode = Tag.getActionCode();
			if (ActionCode != null)
			{
				if (ActionCode.equals(new Long (lACTION_CODE_SENDMSG)))
				{
					if (Tag.isComplete())
					{
						RPMActionEndTag ETag = Tag.getActionEndTag();
						if (ETag != null)
						{
							int nErrorNr = ETag.getError();

							// Only zero continues: a positive error means the message was not
							// delivered, and a negative one is reported as illegal.
							if (nErrorNr > 0)
							{
								throw new RPMException ("Message wasn't sent or received");
							} else if (nErrorNr != 0)
							{
								throw new RPMException ("Illegal Error Number in Action End Tag");
							}

							Vector InfoTags = Tag.getInfoTags();
							
							Enumeration EnumInfoTags = InfoTags.elements();

							RPMParameter Message = null;
							RPMParameter Value = null;
							
							
							// Each parameter keeps the first info tag that carries it, so later
							// tags with the same name are ignored.
							while (EnumInfoTags.hasMoreElements())
							{
								RPMInfoTag ITag = (RPMInfoTag)EnumInfoTags.nextElement();

								if (Message == null)
								{
							        RPMParameter CurrentParam = ITag.getParameter (szSTRING_MSG_PARAM);
									if (CurrentParam != null)
									{
									   Message = CurrentParam;
									}
								}


								if (Value == null)
								{
							        RPMParameter CurrentParam = ITag.getParameter (szFLOAT_MSG_PARAM);
									if (CurrentParam != null)
									{
									   Value = CurrentParam;
									}
								}
							}

													
							// The text is stored only if the parameter, its value and the string
							// are all non-null.
							if (Message != null)
							{
								RPMValue TheMessage = Message.getValue();
								if (TheMessage != null)
								{
									String szMessage = (String)TheMessage.getValue();
									if (szMessage != null)
									{
										Data.setReturnMessage (szMessage);
									}
								}
							}

								// The float arrives as text. Infinity and NaN spellings, including
								// forms with a leading space such as " INF", are matched ignoring
								// case, and anything else goes to Float.valueOf.
								if (Value != null)
								{
									RPMValue TheMessage = Value.getValue();
									if (TheMessage != null)
									{
										String szMessage = (String)TheMessage.getValue();
										Float ofValue;
										
										if (szMessage.equalsIgnoreCase("+INF") ||
										    szMessage.equalsIgnoreCase("INF") ||
										    szMessage.equalsIgnoreCase(" INF"))
										{
											ofValue = new Float(Float.POSITIVE_INFINITY);
											Data.setReturnValue (ofValue);
										} else if (szMessage.equalsIgnoreCase("-INF"))
										{
											ofValue = new Float(Float.NEGATIVE_INFINITY);
											Data.setReturnValue (ofValue);
										} else if (szMessage.equalsIgnoreCase("+NAN") ||
												   szMessage.equalsIgnoreCase("-NAN") ||
												   szMessage.equalsIgnoreCase("NAN") ||
												   szMessage.equalsIgnoreCase(" NAN"))
										{
											ofValue = new Float(Float.NaN);
											Data.setReturnValue (ofValue);
										} else {
											// If the text does not parse, the return value stays
											// null instead of the whole reply failing, so a caller
											// sees a message with no number.
											try
											{
												ofValue = Float.valueOf(szMessage);
												Data.setReturnValue (ofValue);
											} catch (NumberFormatException ErrorException)
											{
												ofValue = null;
											}
										}
									}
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

		return Data;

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
	 * These names serve both as request parameter names and as the keys looked up in reply info
	 * tags.
	 */
	private final String szFLOAT_MSG_PARAM = "fVal";
	private final String szSTRING_MSG_PARAM = "acMsg";
	
	private final int[] anCT_RPM_ERROR_CODES =
	{
		0,
		1,
		2,
		3,
		6
	};
	private final String[] aszCT_RPM_ERROR_TEXT =
	{
		"No error",
		"Missing parameter nQNum",
		"Message Queue doesn't exist or is not accessible with the current security level",
		"Internal RPM error",
		"Message Queue is not accessible"
	};
	/**
	 * Codes 4 and 5 pair by index with the send and receive timeout texts.
	 */
	private final int[] anAET_RPM_ERROR_CODES =
	{
		  0,
          4,
          5
	};
	private final String[] aszAET_RPM_ERROR_TEXT =
	{
		  "No error",
		  "Send timeout reached",
          "Receive timeout reached",
	};
	private final int[] anET_RPM_ERROR_CODES =
	{
		0
	};
	private final String[] aszET_RPM_ERROR_TEXT =
	{
		"No error"
	};
	
	
	/**
	 * Returned by getRequestParameters; the last two entries reuse the reply parameter constants.
	 */
	private final String[] aszParameters =
	{
		             "nQNum",
	                 "nSync",
	                 szFLOAT_MSG_PARAM,
	                 szSTRING_MSG_PARAM
	};	
	private String szRpmName;
	private boolean bSynchronous;
	
}
