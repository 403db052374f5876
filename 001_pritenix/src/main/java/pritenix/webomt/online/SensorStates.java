/*
 * Sensor state codes whose values equal AlarmStates' normal and broken codes.
 */
package pritenix.webomt.online;

public interface SensorStates
{
	public static final int SS_NORMAL   = 0;
	public static final int SS_BROKEN   = 3;	
}
