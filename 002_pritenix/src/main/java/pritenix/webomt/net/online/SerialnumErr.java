/*
 * Marks a DeviceErr as a serial number failure. Its equals method treats any two SerialnumErr
 * instances as equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class SerialnumErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof SerialnumErr)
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
