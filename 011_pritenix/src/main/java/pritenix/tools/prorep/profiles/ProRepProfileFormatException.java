/*
 * Checked exception for a malformed profile, raised in Tools.load when a line break is missing.
 */
package pritenix.tools.prorep.profiles;

public class ProRepProfileFormatException 
	extends Exception
{
	public ProRepProfileFormatException()
	{
		super();
	}

	public ProRepProfileFormatException(String szMessage)
	{
		super(szMessage);
	}
}
