/*
 * Distinct int codes for alarm states; broken (3) equals SensorStates.SS_BROKEN.
 */
package pritenix.webomt.online;

public interface AlarmStates
{
	public static final int AL_NORMAL   = 0;
	public static final int AL_ALARM    = 1;
	public static final int AL_WARN     = 2;
	public static final int AL_BROKEN   = 3;	
    public static final int AL_INACTIVE = 4;
}
