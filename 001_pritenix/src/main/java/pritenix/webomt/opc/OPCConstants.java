package pritenix.webomt.opc;

/**
 * The bearing and vibration parameter groups both start at 0x00, so a code has meaning only
 * together with its group.
 */
public class OPCConstants
{	
	// Limit of OPC items when running in trial version
	public static final int MAX_OPC_ITEMS_IN_TRIAL_VERSION = 5;
	
	// Bearing/Machine parameter types
	public static final int BEARING_DBMAX   = 0x00;
	public static final int BEARING_DBCARPET= 0x01;
	/**
	 * BEARING_RPM has the same value, 0x02, as VIBRATION_RMS.
	 */
	public static final int BEARING_RPM     = 0x02;

	// Vibration parameter types
	public static final int VIBRATION_PEAK = 0x00;	
	public static final int VIBRATION_PEAK_PEAK = 0x01;	
	public static final int VIBRATION_RMS = 0x02;
	
	// OPC item data types
	// Default data type
	public static final int DATA_TYPE_DEFAULT = 0x00;
	// One byte signed value
	public static final int DATA_TYPE_1_BYTE_SIGNED = 0x01;
	// Two bytes signed value
	public static final int DATA_TYPE_2_BYTE_SIGNED = 0x02;
	// Four bytes signed value
	public static final int DATA_TYPE_4_BYTE_SIGNED = 0x03;
	// One byte unsigned value
	public static final int DATA_TYPE_1_BYTE_UNSIGNED = 0x04;	
	// Two bytes unsigned value
	public static final int DATA_TYPE_2_BYTE_UNSIGNED = 0x05;
	// Four bytes unsigned value
	public static final int DATA_TYPE_4_BYTE_UNSIGNED = 0x06;		
	// Boolean value
	public static final int DATA_TYPE_BOOLEAN = 0x07;		
}
