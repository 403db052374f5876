/*
 * Text value of type 3 that keeps only identifiers of exactly nIDNUM_LENGTH characters containing
 * no blank and no '#'.
 */
package pritenix.net.rpm;

public class RPMIDNumValue extends RPMTextValue implements RPMValue, RPMProtocol
{
    public int getType() { return(3); }

    /**
     * Example: " 12AB " trims to "12AB" and is stored, while "1#2A" or "12A" clears the text.
     * Either way, the inherited value is returned.
     */
    protected String setRPMValue(String szValue)
    {
        szValue = szValue.trim();
        if(szValue == null || szValue.equals(""))
        {
            szText = null;
            return((String) getValue());
        }

        if(szValue.length() != nIDNUM_LENGTH  ||
           szValue.indexOf(chBLANK_CHAR) >= 0 ||
           szValue.indexOf(chSTRING_CHAR) >= 0)
        {
            szText = null;
            return((String) getValue());
        }

        szText = szValue;
        return((String) getValue());
    }
}
