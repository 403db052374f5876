/*
 * Serializable holder linking a user id to a template id and a template type, with plain getters
 * and setters and no XML binding; all three are 0 until set.
 */
package pritenix.webomt.data.user;

import java.io.Serializable;

public class UserTemplate implements Serializable 
{
	private int UserId;
	private int TemplateId;
	private int TemplateType;

	public int getUserId()
	{
		return UserId;
	}

	public int getTemplateId()
	{
		return TemplateId;
	}

	public int getTemplateType()
	{
		return TemplateType;
	}

	public void setUserId(int UserId)
	{
		this.UserId=UserId;
	}

	public void setTemplateId(int TemplateId)
	{
		this.TemplateId=TemplateId;
	}

	public void setTemplateType(int TemplateType)
	{
		this.TemplateType=TemplateType;
	}
}
