package pritenix.webomt.online;

import com.pritenix.data.editor.EditorConstants;

/**
 * Extends EditorConstants, so implementing this interface brings every editor constant into scope
 * too. A name declared here hides an inherited constant of the same name.
 */
public interface OnlineConstants extends EditorConstants
{
	// Item name incomplete (location/machine/meastask/etc.)
	public static final int ISL_NAME_INCOMPLETE  = -1;
	
	// Constants for parentType which can be online screens
	// or online screen instance.
	public static final int PARENT_TYPE_ONLINE_SCREEN = 0;
	/**
	 * The parent type codes are 0 and 1. The item type, job parameter and signal type codes below
	 * are separate number spaces that reuse the same small integers, and signal types start at 1.
	 */
	public static final int PARENT_TYPE_ONLINE_SCREEN_INSTANCE = 1;
	
	// Item type handles empty value
	public static final int ISL_TYPE_DEFAULT = 0;
	// Item type for value
	public static final int ISL_TYPE_VALUE = 1;
	// Item type for warning state
	public static final int ISL_TYPE_WARN_STATE = 2;
	// Item type for alarm state
	public static final int ISL_TYPE_ALARM_STATE = 3;

	// Item parameters types
	// Parameter type handles empty value
	public static final int JOB_PARAM_NONE = 0;

	// Zero to peak value
	public static final int JOB_PARAM_ZERO_PEAK = 1;
	// Peak to peak value
	public static final int JOB_PARAM_PEAK_PEAK = 2;
	// RMS value
	public static final int JOB_PARAM_RMS = 3;
	// Carpet value
	public static final int JOB_PARAM_CARPET = 4;
	// Maximum value
	public static final int JOB_PARAM_MAX = 5;
	// RPM
	public static final int JOB_PARAM_RPM = 6;
	// Trend task
	public static final int JOB_PARAM_TREND_TASK = 7;
	
	// Signal type for online screen opcitem
	// V vibration velocity
	public static final int SIGNAL_TYPE_V = 1;	
	// A acceleration
	public static final int SIGNAL_TYPE_A = 2;		
	// Z Envelope
	public static final int SIGNAL_TYPE_Z = 3;		
	// F Frequency
	public static final int SIGNAL_TYPE_F = 4;		
	// C Shock Pulse
	public static final int SIGNAL_TYPE_C = 5;		
	// H Shock Pulse
	public static final int SIGNAL_TYPE_H = 6;		
	// OA Acceleration
	public static final int SIGNAL_TYPE_OA = 7;
	// OV Velocity
	public static final int SIGNAL_TYPE_OV = 8;
	// OH Spike Energy
	public static final int SIGNAL_TYPE_OH = 9;		
	// OC Carpet
	public static final int SIGNAL_TYPE_OC = 10;		
	// O Overall
	public static final int SIGNAL_TYPE_O = 11;		
}
