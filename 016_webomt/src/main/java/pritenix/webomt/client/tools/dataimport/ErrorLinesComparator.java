/*
 * Orders ErrorLine objects by ascending line number, so sorting error lines with it puts them in
 * the order they appear in the parsed text; equal line numbers compare as 0.
 */
package pritenix.webomt.client.tools.dataimport;

import java.util.Comparator;

/**
 * Comparator for ErrorLine objects
 * 
 *
 */
public class ErrorLinesComparator implements Comparator
{
    /**
     * Constructor
     */
    public ErrorLinesComparator()
    {
        super();
    }

    @Override
    public int compare(Object Object1, Object Object2)
    {
        int nReturn = 0;
        // The casts are unchecked, so passing anything other than an ErrorLine throws
        // ClassCastException.
        ErrorLine Data1 = (ErrorLine) Object1;
        ErrorLine Data2 = (ErrorLine) Object2;
        
        if(Data1.GetErrorLine() < Data2.GetErrorLine())
        {
            nReturn = -1;
        }
        else if(Data1.GetErrorLine() > Data2.GetErrorLine())
        {
            nReturn = 1;
        }
        else
        {
            nReturn = 0;
        }
        return nReturn;
    }
}
