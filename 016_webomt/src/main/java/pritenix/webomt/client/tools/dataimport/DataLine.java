package pritenix.webomt.client.tools.dataimport;

/**
 * Represents one line of the handled import data
 *
 */
public class DataLine
{
    /**
     * Constructor
     * @param nValueNumber Number of the value
     * @param fXValue X value of point
     * @param fYValue Y value of point
     */
    public DataLine(int nValueNumber, float fXValue, float fYValue)
    {
        // The values are stored exactly as parsed. There are no setters, so a data line never
        // changes after it is created.
        this.nValueNumber = nValueNumber;
        this.fYValue = fYValue;
        this.fXValue = fXValue;
    }
    
    /** 
     * Returns the value number.
     * 
     * @return Value number
     * */
    public int GetValueNumber()
    {
        return nValueNumber;
    }
    
    /** 
     * Returns the X value
     * 
     * @return X value of point
     */
    public float GetXValue()
    {
        return fXValue;
    }

    /** 
     * Returns the Y value
     * 
     * @return Y value of point
     */
    public float GetYValue()
    {
        return fYValue;
    }
    
    /** Parsed value number */
    private int nValueNumber;
    /** Parsed X value */
    private float fXValue;
    /** Parsed Y value */
    private float fYValue;
}
