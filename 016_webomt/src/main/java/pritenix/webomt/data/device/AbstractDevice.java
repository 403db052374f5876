/*
 * Base type for device models that supply a sampling rate, plus the int codes and name strings
 * that map device names to internal types. DetermineDeviceType turns a name into one of those
 * codes.
 */
package pritenix.webomt.data.device;

public abstract class AbstractDevice
{
    public static final int UNDEF = 0;
    /**
     * Codes 1 to 6. DeviceSetupDataTool.CalculateSamplingRate handles 1 to 5 and gives 0 for 6.
     */
    public static final int VIBXPERT = 1,VIBROWEB_XP = 2,VIBROWEB = 3,SIGNALMASTER = 4,WINTCONTROL = 5, VIBSCANNER = 6;
    public static final String DEVICE_VIBXPERT = "VIBXPERT";
    public static final String DEVICE_VIBROWEB_XP = "VibrowebXP";
    public static final String DEVICE_VIBROWEB = "VIBROWEB";
    public static final String DEVICE_SIGNALMASTER = "SIGNALMASTER";
    public static final String DEVICE_WINTCONTROL = "WINTCONTROL";
    public static final String DEVICE_VIBSCANNER = "VIBSCANNER";

    /* determines the internal device type from a string device type */
    /* for the sampling rate calculation a VIBSCANNER is reported as UNDEF */
    public static int DetermineDeviceType(final String szDevice, boolean bSamplingRateCalculation)
    {
        // Names match ignoring case, so "vibrowebxp" yields VIBROWEB_XP (2); null or any unlisted
        // name stays UNDEF (0).
        int nDeviceType = UNDEF;
        if (szDevice != null)
        {
            if (szDevice.equalsIgnoreCase(DEVICE_VIBXPERT))
                nDeviceType = VIBXPERT;
            else if (szDevice.equalsIgnoreCase(DEVICE_VIBROWEB_XP))
                nDeviceType = VIBROWEB_XP;
            else if (szDevice.equalsIgnoreCase(DEVICE_VIBROWEB))
                nDeviceType = VIBROWEB;
            else if (szDevice.equalsIgnoreCase(DEVICE_SIGNALMASTER))
                nDeviceType = SIGNALMASTER;
            else if (szDevice.equalsIgnoreCase(DEVICE_WINTCONTROL))
                nDeviceType = WINTCONTROL;
            else if (szDevice.equalsIgnoreCase(DEVICE_VIBSCANNER))
            {
                if (bSamplingRateCalculation)
                    nDeviceType = UNDEF;
                else
                    nDeviceType = VIBSCANNER;
            }
        }
        return nDeviceType;
    }

    /**
     * Subclasses supply the device's sampling rate as a long.
     */
    public abstract long CalculateSamplingRate();
}
