/*
 * Checked exception for element size problems, offering the four standard constructor forms of
 * Exception.
 */
package pritenix.webomt.client.report;

public class ElementSizeException extends Exception
{
	public ElementSizeException() { super(); }

	public ElementSizeException( String szMessage )
		{ super( szMessage ); }

	public ElementSizeException( String szMessage, Throwable Cause )
		{ super( szMessage, Cause ); }

	public ElementSizeException( Throwable Cause )
		{ super( Cause ); }
}
