/*
 * Marks a DeviceErr as an address failure. Its equals method treats any two AddressErr instances
 * as equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class AddressErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof AddressErr)
                {
                        bEqual = true;
                }
                else
                {
                        bEqual = false;
                }

                return bEqual;
        }
}
