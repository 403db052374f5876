/*
 * Holds an optional Long parsed from protocol text and reports type 2.
 */
package pritenix.net.rpm;

public class RPMNumValue implements RPMValue, RPMProtocol
{
    private Long Value = null;

    public Object getValue() { return(this.Value); }
    public int    getType()  { return(2);   }

    public String toString()
    {
        if(this.Value == null)
            return(null);
        return(this.Value.toString());
    }

    /**
     * Rejects null; any object that is not a Long fails the cast.
     */
    protected void setValue(Object NewValue)
    throws NullPointerException
    {
        if(NewValue == null)
            throw new NullPointerException();
        this.Value = (Long) NewValue;
    }

    /**
     * Example: " 42 " gives 42. "" leaves the value null, and so does "4.2", after its parse error
     * is printed.
     */
    protected Long setRPMValue(String szValue)
    {
        szValue = szValue.trim();
        if(szValue == null || szValue.equals(""))
        {
            this.Value = null;
            return(this.Value);
        }

        try
        {
            this.Value = new Long(Long.parseLong(szValue));
        }
        catch(NumberFormatException ErrorException)
        {
            System.out.println("RPMNumValue: setRPMValue() " + ErrorException);
            this.Value = null;
        }

        return(this.Value);
    }
}
