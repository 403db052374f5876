/*
 * Checked exception carrying an optional message, so callers must catch or declare it.
 */
package pritenix.prorep.program;

public class ProrepInitException extends Exception
{
	// Konstruktoren
	public ProrepInitException()
    {
    }

	public ProrepInitException(String szMessage)
    {
		super(szMessage);
	}
}
