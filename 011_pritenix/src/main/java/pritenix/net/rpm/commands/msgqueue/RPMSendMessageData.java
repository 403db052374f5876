/*
 * Holds a reply's text and float value, both null until set. The protected setters leave outside
 * callers read-only access.
 */
package pritenix.net.rpm.commands.msgqueue;

public class RPMSendMessageData
{
	private String szReturnMessage = null;
	
	private Float ofReturnValue = null;
	
	protected void setReturnMessage (String szMessage)
	{
		szReturnMessage = szMessage;
	}
	
	protected void setReturnValue (Float ofValue)
	{
		ofReturnValue = ofValue;
	}
	
	public String getReturnMessage()
	{
		return szReturnMessage;
	}
	
	public Float getReturnValue()
	{
		return ofReturnValue;
	}
	
}
