/*
 * Passes an import request to the one static listener only if the request passes its importability
 * check; otherwise it returns null.
 */
package pritenix.webomt.dataimport;

public class DDIObserver
{
	public int[] update( DDIInfo diInfo )
	{
		int[] nReturn = null;
		
		if (ddiList != null && diInfo.isImportable())
			nReturn = ddiList.importData( diInfo );
		
		return nReturn;
	}
	
	
	public static void addDDIListener( DDIListener diListener )
	{
		ddiList = diListener;
	}
		
	
	private static DDIListener ddiList;
}
