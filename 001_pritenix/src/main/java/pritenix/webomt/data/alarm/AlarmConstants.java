/*
 * Holds the codes used in alarm calculation, plus helpers that work on them. CompareAlarms picks
 * the more severe of two AlarmValue objects by alarm code and breaks ties within a code by a
 * percentage or by absolute alarm value. IsValid screens float and double readings, and
 * CreateAlarmInfo builds an AlarmInfo filled with default settings.
 */
package pritenix.webomt.data.alarm;

import pritenix.webomt.data.measurement.AlarmValue;

// DESCRIPTION:
// This class holds the constants required by the alarm calculation
//
//---------------------------------------------------------------------
public class AlarmConstants {
	
	// Default measurement values and averaging methods
	public static final float DEFAULT_SHOCK_PULSE_VALUE = -12;
	public static final float DEFAULT_TEMPERATURE_VALUE = -273.14f;	
	public static final int AVERAGING_AMW = 0;
	public static final int AVERAGING_QMW = 1;
	public static final int AVERAGING_RMS = 2;

	// Alarm codes
	public static final int ACODE_ALARM = 0;
	/**
	 * CompareAlarms ranks these codes by value, from 0 as most severe through 4, while 5 and any
	 * unknown code share the lowest rank.
	 */
	public static final int ACODE_WARN = 1;
	public static final int ACODE_PRE_WARN = 2;
	public static final int ACODE_LEVEL_RISE = 3;
	public static final int ACODE_MAX_DELTA_ALARM = 4;
	public static final int ACODE_NO_ALARM = 5;
	
	// Codes for the output strings
	public static final String ACODE_STRING_ALARM = "A";
	/**
	 * Each output code is one character; ACODE_STRING_MAX_VALUE has no matching integer code
	 * above.
	 */
	public static final String ACODE_STRING_WARN = "W";
	public static final String ACODE_STRING_PRE_WARN = "P";
	public static final String ACODE_STRING_LEVEL_RISE = "%";
	public static final String ACODE_STRING_MAX_DELTA = "+";
	public static final String ACODE_STRING_MAX_VALUE = "!";
	public static final String ACODE_STRING_NO_ALARM = "N";
	
	// Default values
	public static final double DEFAULT_ALARM_VALUE = -32768.0f;	
	/**
	 * -32768 is exactly representable as both float and double, so the float literal widens
	 * without change and equality tests against it are exact.
	 */
	public static final double DEFAULT_LOWER_FREQ_VALUE = -32768.0f;
	
	// Band types
	public static final int BAND_SOURCE_TYPE_PEAK = 1;  
	/**
	 * Band source types start at 1, while band types start at 0.
	 */
	public static final int BAND_SOURCE_TYPE_POWER = 2;
	public static final int BAND_TYPE_NORMAL = 0;
	public static final int BAND_TYPE_HARMONIC = 1;
	public static final int BAND_TYPE_SUB_HARMONIC = 2;
	public static final int BAND_TYPE_SIDE_BAND = 3;

	// Flags for Y-alarm
	public static final int Y_FLAG_ABSOLUTE = 1;       
	public static final int Y_FLAG_OFFSET_PERCENT = 2; 
	public static final int Y_FLAG_OFFSET_PLUS = 3;    
	
	// Worst case alarm severity flags
	public static final int WORST_ALARM_SEVERITY_NO_ALARM = 1;
	/**
	 * Worst-case severity rises with the number, from 1 for no alarm to 4 for alarm, which is the
	 * reverse of the ACODE order.
	 */
	public static final int WORST_ALARM_SEVERITY_PRE_WARN = 2;
	public static final int WORST_ALARM_SEVERITY_WARN = 3;
	public static final int WORST_ALARM_SEVERITY_ALARM = 4;


	// Alarms
	public static final int NO_ALARM = 0x0;
	/**
	 * These are powers of two, so flags combine by OR: WARN | LEVEL_RISE gives 0x2 | 0x8 = 0xA,
	 * and NO_ALARM at 0 sets no bit.
	 */
	public static final int PRE_WARN = 0x1;
	public static final int WARN = 0x2;
	public static final int ALARM = 0x4;
	public static final int LEVEL_RISE = 0x8;
	public static final int MAX_DELTA = 0x10;


	// AlarmType
	public static final int AL_TYP_UPPER = 1;
	/**
	 * Each upper type has a lower partner of opposite sign, for example RMS at 6 and -6, so the
	 * sign gives the side and the magnitude gives the kind.
	 */
	public static final int AL_TYP_LOWER = -1;
	public static final int AL_TYP_CARPET_UPPER = 2;
	public static final int AL_TYP_CARPET_LOWER = -2;
	public static final int AL_TYP_MAX_UPPER = 3;
	public static final int AL_TYP_MAX_LOWER = -3;
	public static final int AL_TYP_PEAK_PEAK_UPPER = 4;
	public static final int AL_TYP_PEAK_PEAK_LOWER = -4;
	public static final int AL_TYP_ZERO_PEAK_UPPER = 5;
	public static final int AL_TYP_ZERO_PEAK_LOWER = -5;
	public static final int AL_TYP_RMS_UPPER = 6;
	public static final int AL_TYP_RMS_LOWER = -6;
	public static final int AL_TYP_EVENT_MAX_UPPER = 7;
	public static final int AL_TYP_EVENT_MAX_LOWER = -7;
	public static final int AL_TYP_EVENT_AVG_UPPER = 8;
	public static final int AL_TYP_EVENT_AVG_LOWER = -8;
	public static final int AL_TYP_EVENT_MIN_UPPER = 9;
	public static final int AL_TYP_EVENT_MIN_LOWER = -9;

	// AlarmType
	public static final int ALARM_TYPE_ALARM = 0;
	/**
	 * These values match ACODE_ALARM, ACODE_WARN and ACODE_PRE_WARN, 0 to 2.
	 */
	public static final int ALARM_TYPE_WARN = 1;
	public static final int ALARM_TYPE_PRE_WARN = 2;

	
	//--------------------------------------------------------------------------
	// Return the more severe of two alarms
	//--------------------------------------------------------------------------
	public static AlarmValue CompareAlarms( AlarmValue Alarm, AlarmValue Max)
	{
		// Max is kept unless Alarm outranks it. Only a reference is returned, and neither argument
		// is changed. A null argument throws NullPointerException at the first getAlarmCode call
		// on it.
		switch( Alarm.getAlarmCode())
		{
			case ACODE_ALARM:
				switch( Max.getAlarmCode())
				{
					case ACODE_ALARM:
						// Strict less-than keeps Max on a tie, so when both are ALARM at 80
						// percent, Max is returned.
						if ( Max.getPercentAlarm() < Alarm.getPercentAlarm()) Max = Alarm;
					break;
					default:
						Max = Alarm;
					break;
				}
			break;
			case ACODE_WARN:
				switch( Max.getAlarmCode())
				{
					// A warning never displaces an alarm.
					case ACODE_ALARM:
					break;
					case ACODE_WARN:
						if ( Max.getPercentAlarm() < Alarm.getPercentAlarm()) Max = Alarm;
					break;
					default:
						Max = Alarm;
					break;
				}
			break;
			case ACODE_PRE_WARN:
				switch( Max.getAlarmCode())
				{
					case ACODE_ALARM:
					case ACODE_WARN:
					break;
					case ACODE_PRE_WARN:
						if ( Max.getPercentAlarm() < Alarm.getPercentAlarm()) Max = Alarm;
					break;
					default:
						Max = Alarm;
					break;
				}
			break;
			case ACODE_LEVEL_RISE:
				switch( Max.getAlarmCode())
				{
					case ACODE_ALARM:
					case ACODE_WARN:
					case ACODE_PRE_WARN:
					break;
					case ACODE_LEVEL_RISE:
						// Level rises compare getPercentLast, not getPercentAlarm.
						if ( Max.getPercentLast() < Alarm.getPercentLast()) Max = Alarm;
					break;
					default:
						Max = Alarm;
					break;
				}
			break;
			case ACODE_MAX_DELTA_ALARM:
				switch( Max.getAlarmCode())
				{
					case ACODE_ALARM:
					case ACODE_WARN:
					case ACODE_PRE_WARN:
					case ACODE_LEVEL_RISE:
					break;
					case ACODE_MAX_DELTA_ALARM:
						if ( Max.getPercentAlarm() < Alarm.getPercentAlarm()) Max = Alarm;
					break;
					default:
						Max = Alarm;
					break;
				}
			break;
			default:
				switch( Max.getAlarmCode())
				{
					case ACODE_ALARM:
					case ACODE_WARN:
					case ACODE_PRE_WARN:
					case ACODE_LEVEL_RISE:
					case ACODE_MAX_DELTA_ALARM:
					break;
					default:
						// Reached only when neither code is one of the five ranked ones, for
						// example when both are ACODE_NO_ALARM. Here Max at -3.0 beats Alarm at
						// 2.5, because 3.0 is not less than 2.5.
						if ( Math.abs(Max.getAlarmValue()) < Math.abs( Alarm.getAlarmValue())) Max = Alarm;
					break;
				}
			break;
		}

		return Max;
	}
	
	//--------------------------------------------------------------------------
	// Check for a valid value
	//--------------------------------------------------------------------------
	public static boolean IsValid( float fVal)
	{
		// fVal is widened to double for the DEFAULT_ALARM_VALUE test, and Float.MAX_VALUE is
		// rejected as well.
		return (!Float.isNaN(fVal) && 
				(fVal != Float.NEGATIVE_INFINITY) &&
				(fVal != Float.POSITIVE_INFINITY) &&
				(fVal != Float.MAX_VALUE) &&
				(fVal != DEFAULT_ALARM_VALUE)) ? true : false;
	}
	
	//--------------------------------------------------------------------------
	// Check for a valid value
	//--------------------------------------------------------------------------
	public static boolean IsValid( double dVal)
	{
		// Same checks with double limits, so a Float.MAX_VALUE widened to double passes here.
		return (!Double.isNaN(dVal) && 
				(dVal != Double.NEGATIVE_INFINITY) &&
				(dVal != Double.POSITIVE_INFINITY) &&
				(dVal != Double.MAX_VALUE) &&
				(dVal != DEFAULT_ALARM_VALUE)) ? true : false;
	}
	
	/**
	 * Returns a new AlarmInfo on each call, with no alarm groups or base data, alarm id and
	 * reference job of -1, the upper alarm type and UsePreWarn set to 0.
	 */
	public static AlarmInfo CreateAlarmInfo()
	{
		AlarmInfo Info = new AlarmInfo();

		Info.setAdaptiveIndex( 0);
		Info.setAlarmColor( 0xFF);
		Info.setAlarmGroups( null);
		Info.setAlarmId( -1);
		Info.setAlarmType( AL_TYP_UPPER);
		// Every alarm, warning and pre-warning threshold, including the OS2 and OS3 ones, starts
		// as DEFAULT_ALARM_VALUE, which IsValid reports as invalid until it is replaced.
		Info.setAlarmValue( DEFAULT_ALARM_VALUE);
		Info.setAlarmValueOS2( DEFAULT_ALARM_VALUE);
		Info.setAlarmValueOS3( DEFAULT_ALARM_VALUE);
		Info.setBaseData( null);
		Info.setLabel( "Alarm");
		Info.setPreWarnColor( 0xFF00);
		Info.setPreWarnValue( DEFAULT_ALARM_VALUE);
		Info.setPreWarnValueOS2( DEFAULT_ALARM_VALUE);
		Info.setPreWarnValueOS3( DEFAULT_ALARM_VALUE);
		Info.setRefJob( -1);
		Info.setUsePreWarn( 0);
		Info.setValidBands( 1);
		Info.setWarnColor( 0xFFFF);
		Info.setWarnValue( DEFAULT_ALARM_VALUE);
		Info.setWarnValueOS2( DEFAULT_ALARM_VALUE);
		Info.setWarnValueOS3( DEFAULT_ALARM_VALUE);
		
		return Info;
	}
}
