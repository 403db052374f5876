/*
 * Holds event codes as decimal strings in two numbered groups, 11 to 15 and 20 to 24.
 */
package pritenix.webomt.data.event;

public class EventConstants
{
    /**
     * These codes are Strings, not ints, so callers must compare them with equals rather than ==.
     */
    public static final String EVENT_CODE_MEAS_SKIPPED          = "11";
    public static final String EVENT_CODE_ALARM_EDITED          = "12";
    public static final String EVENT_CODE_NEW_ALARM_DOWNLOADED  = "13";
    public static final String EVENT_CODE_ALARM_PRESENT         = "14";
    public static final String EVENT_CODE_ALARM_ACKNOWLEDGED    = "15";
    
    
    /**
     * The second group starts at 20, which leaves 16 to 19 unassigned.
     */
    public static final String EVENT_CMS_ALIVE                  = "20";
    public static final String EVENT_CMS_NOT_ALIVE              = "21";    
    public static final String EVENT_CMS_KERNEL_UPDATE          = "22";    
    public static final String EVENT_CMS_CONFIG_UPDATE          = "23";   
    public static final String EVENT_CMS_HTML_PAGES_UPDATE      = "24";   
}
