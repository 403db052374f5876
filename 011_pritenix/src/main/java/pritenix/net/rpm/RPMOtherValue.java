/*
 * Text value that reports type 0 and keeps the inherited parsing unchanged.
 */
package pritenix.net.rpm;

public class RPMOtherValue extends RPMTextValue implements RPMValue, RPMProtocol
{
    public int getType() { return(0); }
}
