/*
 * Serializable record naming one frequency marker and the frequency set it belongs to by integer
 * id, and SAPImportTemplate keeps an array of these. The no-argument constructor leaves both ids 0
 * and the name null until the setters are called.
 */
package pritenix.webomt.sapimport;

import java.io.Serializable;

public class FreqMarkerRef implements Serializable
{
    private int FreqMarkerId;
    private int FreqSetId;
    private String FreqMarkerName;

    public FreqMarkerRef()
    {
    }

    public int getFreqMarkerId()
    {
        return FreqMarkerId;
    }

    public void setFreqMarkerId(int FreqMarkerId)
    {
        this.FreqMarkerId = FreqMarkerId;
    }

    public int getFreqSetId()
    {
        return FreqSetId;
    }

    public String getFreqMarkerName()
    {
        return FreqMarkerName;
    }

    public void setFreqSetId(int FreqSetId)
    {
        this.FreqSetId = FreqSetId;
    }

    public void setFreqMarkerName(String FreqMarkerName)
    {
        this.FreqMarkerName = FreqMarkerName;
    }
}
