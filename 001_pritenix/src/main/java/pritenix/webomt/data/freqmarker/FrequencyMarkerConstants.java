/*
 * Groups int codes for frequency markers: the marker kind (bearing, frequency set, gear), the
 * bearing part, the gear kind, the planetary gear role and which planetary member takes the input.
 * Only static constants are declared, so the Serializable marker has no instance state to write.
 */
package pritenix.webomt.data.freqmarker;

import java.io.Serializable;

////////////////////////////////////////////////////////////////////////////////
/**
 * Frequency marker constants see! FrequencyMarker
 *
 * @see FrequencyMarker
 * @see FrequencyObject
 */
public class FrequencyMarkerConstants implements Serializable
{
  ////////////////////////////////////////////////////
  // Public Attributes
  ////////////////////////////////////////////////////

  public static final int FREQ_TYPE_BEARING = 1;
  public static final int FREQ_TYPE_FREQ_SET = 2;
  public static final int FREQ_TYPE_GEAR = 3;

  public static final int BEAR_TYPE_INVALID = 0;
  public static final int BEAR_TYPE_INNER = 1;
  public static final int BEAR_TYPE_OUTER = 2;
  public static final int BEAR_TYPE_ROLLER = 3;
  public static final int BEAR_TYPE_CAGE = 4;
  /**
   * Gear kinds start at 0, so 0 is a valid gear code here, unlike the bearing codes, where 0 means
   * invalid.
   */
  public static final int GEARTYPE_TOOTH_WHEEL_GEAR = 0;
  public static final int GEARTYPE_BELT_DRIVE = 1;
  public static final int GEARTYPE_LINKAGE_GEAR = 2;
  public static final int GEARTYPE_FRICTION_WHEEL_GEAR = 3;
  public static final int GEARTYPE_PLANETARY_GEAR = 4;
  /**
   * The planetary role and planetary input codes both use 0 to 2, so a value only has meaning
   * together with the group it was read from.
   */
  public static final int PLANETARY_TYPE_PLANETARY = 0;
  public static final int PLANETARY_TYPE_SOLAR = 1;
  public static final int PLANETARY_TYPE_STAR = 2;
  public static final int PLANETARY_INPUT_RING = 0;
  public static final int PLANETARY_INPUT_SUN = 1;
  public static final int PLANETARY_INPUT_CARRIER = 2;
}
