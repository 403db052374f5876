/*
 * Marks a DeviceErr as an HTTP failure. Its equals method treats any two HttpErr instances as
 * equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class HttpErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof HttpErr)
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
