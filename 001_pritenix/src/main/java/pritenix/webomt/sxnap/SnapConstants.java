/*
 * Integer channel numbers 1 to 6 that SnapTaskFilter matches against a node's measurement data
 * kind.
 */
package pritenix.webomt.sxnap;

import java.io.Serializable;

public class SnapConstants implements Serializable {

    public static final int CHANNEL_CAPACITOR_VOLTAGE        = 1;
    public static final int CHANNEL_UNREGULATED_VOLTAGE      = 2;
    public static final int CHANNEL_REGULATED_VOLTAGE        = 3;
    public static final int CHANNEL_INTERNAL_TEMPERATURE     = 4;
    public static final int CHANNEL_EXTERNAL_TEMPERATURE     = 5;
    public static final int CHANNEL_ACCELEROMETER            = 6;

    /**
     * The accelerometer aliases reuse existing numbers, so CHANNEL_ACCEL_1 is 5 and
     * CHANNEL_ACCEL_2 is 6.
     */
    public static final int CHANNEL_ACCEL_1 = CHANNEL_EXTERNAL_TEMPERATURE;
    public static final int CHANNEL_ACCEL_2 = CHANNEL_ACCELEROMETER;

}
