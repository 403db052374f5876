/*
 * Holds a lower and an upper frequency bound that start at -32768 (Short.MIN_VALUE) and positive
 * infinity.
 */
package pritenix.webomt.dao.tools.alarm;

public class FrqRange
{
    private     double LowerFreq = Short.MIN_VALUE;
    private     double UpperFreq = Double.POSITIVE_INFINITY;
    
    /**
     * Declared void, so this is an ordinary method, not a constructor; calling it resets both
     * bounds to their starting values.
     */
    public void FrqRange()
    {
        LowerFreq = Short.MIN_VALUE;
        UpperFreq = Double.POSITIVE_INFINITY;
        
    }
    
    public void setLowerFreq(double value)
    { this.LowerFreq = value; }    
    
    public void setUpperFreq(double value)
    { this.UpperFreq = value; }
    
    public double getLowerFreq()
    { return LowerFreq; }
    
    public double getUpperFreq()
    { return UpperFreq; }
}
