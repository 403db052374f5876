/*
 * An unchecked exception that is a NullPointerException, so any handler catching that type also
 * catches it.
 */
package pritenix.webomt.client.gui.editor;

/*
* LockException.java
*/

public class LockException
        extends java.lang.NullPointerException
{
    public LockException()
    {
        super();
    }


    public LockException( String szMessage )
    {
        super( szMessage );
    }
}
