/*
 * Maps a raw sensor code from a SensorInfo onto one of the constants below after clearing a flag
 * bit; GetSensorType holds all the logic and keeps no state.
 */
package pritenix.webomt.data.tree;

/**
 * Sensor type constants
 */
public class SensorTypes
{
    public final static int UNDEFINED = 0;
    public final static int ICP = 1;
    public final static int LINE_DRIVE = 2;
    public final static int AC_CURRENT = 3;
    public final static int AC_VOLTAGE = 4;
    public final static int NI_CR_NI = 5;
    public final static int DC_CURRENT = 6;
    public final static int MANUAL_SENS = 7;
    public final static int PULSE = 8;
    public final static int RESISTANCE = 9;
    public final static int DC_VOLTAGE = 10;
    public final static int CALCULATED = 11;
    public final static int RESISTANCE_PT_1000 = 12;
    public final static int DIGITAL_INPUT = 13;
    public final static int MNS12 = 14;
    public final static int OIL = 15;
    public final static int RFID = 16;

    /**
     * Returns the type of the sensor
     *
     * @param Info  Sensor info
     * @return Sensor type
     */
    public static int GetSensorType(SensorInfo Info)
    {
        // The result stays UNDEFINED for a null Info and for any masked code without a case, such
        // as 0, 13 and 16.
        int nSensorType = UNDEFINED;

        if (Info != null)
        {
            // ignore flag bit 0x800
            int nType = Info.getSensType() & 0xFFFFF7FF;

            // The mask clears only the 0x800 bit, so 0x805 becomes 5 (NI_CR_NI), while a code with
            // other high bits set, such as 0x1001, matches no case.
            switch (nType)
            {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
                nSensorType = nType;
                break;
            // Codes 6 and 10 are reported as AC_CURRENT (3) and AC_VOLTAGE (4), so callers never
            // receive DC_CURRENT or DC_VOLTAGE from this method.
            case 6:
                nSensorType = AC_CURRENT; // AC current
                break;
            case 10:
                nSensorType = AC_VOLTAGE; // AC voltage
                break;
            }
        }

        return(nSensorType);
    }
}
