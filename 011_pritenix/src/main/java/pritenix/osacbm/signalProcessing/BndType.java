/*
 * Mutable wrapper around an int band code, where SetType replaces the value given at construction.
 */
package pritenix.osacbm.signalProcessing;

/**
 * Band type used by CPB data.
 */
public class BndType
{
    public BndType(int nType)
    {
        this.nType = nType;
    }

    public int GetType()
    {
        return nType;
    }

    public void SetType(int nTypeIn)
    {
        nType = nTypeIn;
    }

    private int nType;
}
