/*
 * Defines integer codes for the kinds of measurement in two ranges. Analog online data uses 0 to
 * 15, and tacho measurement data uses 100 to 106. Because of the gap, a code's range alone tells
 * which group it belongs to, and no two constants share a value.
 */
package pritenix.webomt.data.device.vibxpert;

public interface KindOfMeasurement
{
	// Die Konstanten fuer die analogen Onlinedaten
	public static final int		KOM_SUM_ACCL		= 0;
	public static final int		KOM_SUM_VELC		= 1;
	public static final int		KOM_SUM_DISP		= 2;
	public static final int		KOM_SPM				= 3;
	public static final int		KOM_AMPSPEC			= 4;
	public static final int		KOM_TIMEWAVEFORM	= 5;
	public static final int		KOM_POWER_SPEC		= 6;
	public static final int		KOM_EAMP_SPEC		= 7;
	public static final int		KOM_EPOW_SPEC		= 8;
	public static final int		KOM_PHASE			= 9;
	public static final int		KOM_ORBIT			= 10;
	public static final int		KOM_BALANCE			= 11;
	public static final int		KOM_XCHPHASE		= 12;
	public static final int		KOM_COASTDOWN		= 13;
	public static final int		KOM_COASTUP			= 14;
	public static final int		KOM_CEPSTRUM		= 15;

	// Die Konstanten fuer die Tacho-Messdaten
	public static final int		KOM_INSPEC			= 100;
	public static final int		KOM_REVOLUTION		= 101;
	public static final int		KOM_MANUAL			= 102;
	public static final int		KOM_DUALTASK11		= 103;
	public static final int		KOM_TEMP			= 104;
	public static final int		KOM_MULTITASK		= 105;
	public static final int		KOM_SPECCOASTDOWN	= 106;



}
