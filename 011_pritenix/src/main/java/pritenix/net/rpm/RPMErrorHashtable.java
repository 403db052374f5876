/*
 * Lookup table from numeric error codes to their texts.
 */
package pritenix.net.rpm;

import java.util.Hashtable;

public class RPMErrorHashtable extends Hashtable
{



/**
 * Codes and texts are paired by index; any exception, such as a shorter text array or a null
 * argument, silently stops filling and keeps the entries already added.
 */
public RPMErrorHashtable(int[] anErrorCodes, String[] aszErrorText)
{
	try {

		for(int nCount = 0;nCount < anErrorCodes.length;nCount++)
			put(new Integer(anErrorCodes[nCount]), aszErrorText[nCount]);

	} catch(Exception ErrorException) { }
}




/**
 * Returns null for a code not in the table.
 */
public synchronized String getErrorText(int nErrorCode)
{
	return (String) get(new Integer(nErrorCode));
}
}
