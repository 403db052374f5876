/*
 * Integer codes 0 to 6 for alarm classes, with NO_ALARM last at 6, unlike AlarmConstants.NO_ALARM,
 * which is 0.
 */
package pritenix.webomt.data.alarm;

// DESCRIPTION:
// Interface for Alarm Class Types
//
//---------------------------------------------------------------------
public interface AlarmClassTypes {
	public static final int LOW_ALERT = 0;
	public static final int HIGH_ALERT = 1;
	public static final int LOW_FAULT = 2;
	public static final int HIGH_FAULT = 3;
	public static final int LEVEL_RISE = 4;
	public static final int MAX_DELTA_ALARM = 5;
	public static final int NO_ALARM = 6;

}
