/*
 * Marks a DeviceErr as a connection failure. Its equals method treats any two ConnectErr instances
 * as equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class ConnectErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof ConnectErr)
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
