/*
 * Holds one trend sample, a float measurement value and its time, which are filled through the
 * setters and read back.
 */
package pritenix.autoimport.report.data;

import pritenix.prorep.formats.TimeFormat;

/**
 * Implementation of a single trend.
 */

public class TrendData  {
  // ---------- Public ----------

  public TimeFormat GetTime( )  { return MeasTime; }
  /**
   * Renders the float via String.valueOf, so 2.5f gives "2.5", and an unset value gives "0.0".
   */
  public String GetValueAsString( )  {
    return String.valueOf( fMeasValue );
  }


  public void SetTime( TimeFormat MeasTime )  { this.MeasTime = MeasTime; }
  public void SetValue( float fMeasValue )  { this.fMeasValue = fMeasValue; }


  
  // ---------- Private ----------

  private float fMeasValue;
  private TimeFormat MeasTime;
}
