/*
 * Marks a DeviceErr as a Modbus failure. Its equals method treats any two ModbusErr instances as
 * equal, whatever their detail, cause or exception.
 */
package pritenix.webomt.net.online;

public class ModbusErr extends DeviceErr
{
        @Override
        public boolean equals (Object OtherErr)
        {
                boolean bEqual;

                if (OtherErr instanceof ModbusErr)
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
