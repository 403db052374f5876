/*
 * Marks a DeviceErr as a device type failure. Its equals method treats any two DeviceTypeErr
 * instances as equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class DeviceTypeErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof DeviceTypeErr)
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
