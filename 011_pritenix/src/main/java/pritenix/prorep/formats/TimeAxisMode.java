package pritenix.prorep.formats;

/**
 * The <code>TimeAxisMode</code> class holds the drawing attributes of the time axis.<br>
 */
public class TimeAxisMode
  {
/** {@value} */
public static final int  TIME_AXIS_FULL_RANGE = 0;

/** {@value} */
public static final int  TIME_AXIS_FIRST_PERIOD = 1;

/** {@value} */
public static final int  TIME_AXIS_LAST_PERIOD = 2;

/** {@value} */
public static final int  TIME_AXIS_FIRST_PERIOD_MAX = 3;

/** {@value} */
public static final int  TIME_AXIS_LAST_PERIOD_MAX = 4;

/** {@value} */
public static final int  TIME_AXIS_FROM_TO = 5;

/** {@value} */
public static final int  TIME_AXIS_LAST_FROM_TO = 6;

/**
 * Constructor.
 */
public TimeAxisMode()
   {
   Init();
   }

/**
* Constructor allowing to set the axis mode with the specified mode.
*
* @param nMode  {@link #TIME_AXIS_FULL_RANGE},   {@link #TIME_AXIS_FIRST_PERIOD},
*               {@link #TIME_AXIS_FIRST_PERIOD_MAX}, {@link #TIME_AXIS_FROM_TO},
*               {@link #TIME_AXIS_LAST_PERIOD},  {@link #TIME_AXIS_LAST_PERIOD_MAX},
*               {@link #TIME_AXIS_LAST_FROM_TO}
*/
public TimeAxisMode(int nMode) throws IllegalArgumentException
   {
   // NaN marks a period as not set.
   SetMode(nMode);
   fFirstPeriod = Float.NaN;
   fLastPeriod = Float.NaN;
   }

/**
 * Sets the time axis mode; throws an IllegalArgumentException if the mode is out of range.
 */
public void SetMode(int nMode) throws IllegalArgumentException
   {
   // Valid modes are the contiguous range 0 to 6.
   if (nMode >= TIME_AXIS_FULL_RANGE &&
       nMode <= TIME_AXIS_LAST_FROM_TO)
      nTimeAxisType = nMode;
   else
      throw new IllegalArgumentException("invalid time axis mode");
   }

public float SetFirstPeriod(String szValue)
   {
   // Unparsable text leaves the period unchanged, and the current value is returned either way; a
   // null string throws NullPointerException, which is not caught.
   try { fFirstPeriod = Float.valueOf(szValue).floatValue(); }
   catch (NumberFormatException Exc) {}
   return fFirstPeriod;
   }

public void SetFirstPeriod(float fValue)
   {
   fFirstPeriod = fValue;
   }

public float SetLastPeriod(String szValue)
   {
   // Behaves as SetFirstPeriod(String): bad text keeps the old value, null throws.
   try { fLastPeriod = Float.valueOf(szValue).floatValue(); }
   catch (NumberFormatException Exc) {}
   return fLastPeriod;
   }

public void SetLastPeriod(float fValue)
   {
   fLastPeriod = fValue;
   }

public int GetMode()
   {
   return nTimeAxisType;
   }

public float GetFirstPeriod()
   {
   // NaN when unset; test with Float.isNaN, because NaN never equals itself.
   return fFirstPeriod;
   }

public float GetLastPeriod()
   {
   return fLastPeriod;
   }

public void Init()
   {
   // Restores full range with both periods unset.
   nTimeAxisType = TIME_AXIS_FULL_RANGE;
   fFirstPeriod  = Float.NaN;
   fLastPeriod   = Float.NaN;
   }

//============================================================================
//  Private Segment
//============================================================================
private int nTimeAxisType;
private float fFirstPeriod;
private float fLastPeriod;
   } // TimeAxisMode
