/*
 * Pairs a non-empty ID with an optional value that the package sets after construction. toString
 * writes "ID=value", or "ID=" while no value is set.
 */
package pritenix.net.rpm;


public class RPMParameter
{


    protected RPMValue Value;
    private   String   szParameterID;


    /**
     * Both a null ID and an empty ID raise NullPointerException.
     */
    public RPMParameter(String szID)
    throws NullPointerException
    {
        if(szID == null || szID.equals(""))
            throw new NullPointerException();
        this.szParameterID = szID;
        Value  = null;
    }

    public String getID()
    {
        return(szParameterID);
    }

    public RPMValue getValue()
    {

        return(Value);
    }

    public String toString()
    {
        StringBuffer StringRep = new StringBuffer();
        StringRep.append(szParameterID);
        StringRep.append("=");
        if(Value != null)
            StringRep.append(Value.toString());

        return (StringRep.toString());
    }


    protected void setValue(RPMValue NewValue)
    {
        Value = NewValue;
    }
}
