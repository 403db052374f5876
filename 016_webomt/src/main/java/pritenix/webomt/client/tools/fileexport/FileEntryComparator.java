/*
 * Orders FileEntry objects ascending by getNumber(), with equal numbers comparing as 0.
 */
package pritenix.webomt.client.tools.fileexport;

import java.util.Comparator;

import pritenix.webomt.data.fileexport.FileEntry;

public class FileEntryComparator implements Comparator
{
  
  public int compare(Object Object1, Object Object2)
  {
    int nReturn = 0;
    
    // Both arguments must be FileEntry objects, or the cast throws ClassCastException.
    FileEntry Data1 = (FileEntry)Object1;
    FileEntry Data2 = (FileEntry)Object2;
    
    if (Data1.getNumber() < Data2.getNumber())
    {
      nReturn = -1;
    }      
    else if (Data1.getNumber() > Data2.getNumber())
    {
      nReturn = 1;
    }
    else
    {
      nReturn = 0;
    }
    
    return(nReturn);
    
  }
  
}
