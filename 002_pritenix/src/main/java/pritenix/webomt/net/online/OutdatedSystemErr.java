/*
 * Marks a DeviceErr as an outdated system failure. Its equals method treats any two
 * OutdatedSystemErr instances as equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class OutdatedSystemErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof OutdatedSystemErr)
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
