/*
 * Callback that receives an import request and returns an int array result.
 */
package pritenix.webomt.dataimport;

public interface DDIListener
{
	public int[] importData( DDIInfo diInfo );
}
