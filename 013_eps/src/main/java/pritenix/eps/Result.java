/*
 * Carries one run's XML data files, the timestamp to resume from and the query type, as handed to
 * observers.
 */
package pritenix.eps;

import java.util.ArrayList;
import java.util.List;

public class Result
{
    public Result(String szXMLResult, long lTimeStamp, int nResultType)
    {
        // The field initializer has already created a list, so this constructor adds its single
        // string to a new list, whereas the list constructor keeps the caller's list itself.
        XMLDatafiles.add(szXMLResult);
        this.lEpsTimeStamp = lTimeStamp;
        this.nResultType = nResultType;
    }
    
    public Result(List XMLResults, long lTimeStamp, int nResultType)
    {
        this.XMLDatafiles = XMLResults;
        this.lEpsTimeStamp = lTimeStamp;
        this.nResultType = nResultType;
    }
    
    public long GetEpsTimeStamp() { return lEpsTimeStamp; }
    public int GetResultType() { return nResultType; }
    public List GetXMLDatafiles() { return XMLDatafiles; }
    
    private List XMLDatafiles = new ArrayList();
    private long lEpsTimeStamp;
    private int nResultType;
    
}
