/*
 * Integer codes for the possible measured quantities. They run 0 to 14, with MA_USER at 16, so the
 * value 15 has no constant. Code that steps through these values in order must allow for that gap.
 */
package pritenix.webomt.data.device.vibxpert;

public interface Measurand
{
	// Die moeglichen Messgroessen
	public static final int	MA_JUMP		= 0;
	public static final int	MA_JERK		= 1;
	public static final int	MA_ACCL		= 2;
	public static final int	MA_VELC		= 3;
	public static final int	MA_DISP		= 4;
	public static final int	MA_TEMP		= 5;
	public static final int	MA_PRES		= 6;
	public static final int	MA_VOLT		= 7;
	public static final int	MA_FREQ		= 8;
	public static final int	MA_CURR		= 9;
	public static final int	MA_ORDR		= 10;
	public static final int	MA_REVL		= 11;
	public static final int	MA_TIME		= 12;
	public static final int	MA_MTIME	= 13;
	public static final int	MA_DIAM		= 14;
	public static final int	MA_USER		= 16;

}
