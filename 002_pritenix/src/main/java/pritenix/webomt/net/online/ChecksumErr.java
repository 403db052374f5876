/*
 * Marks a DeviceErr as a checksum failure. Its equals method treats any two ChecksumErr instances
 * as equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class ChecksumErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof ChecksumErr)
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
