package pritenix.prorep.diagram;

import pritenix.numeric.NumberFormator;
import pritenix.prorep.formats.TimeFormat;

/**
 * Class for printing the axis values with number
 * format.
 * There is an overloaded method to set the format.
 * Implemented in the subclasses.
 */
public class SignalAxisValuePanel 
  extends AxisValuePanel {

	
  /**
   * Creates a new object with specified parameters.
   * @param nType Choose an axis type.
   * @param Partner The partner AxisTickPanel for this object.
   * @exception NullPointerException If one of the given objects is null
   * @see #Y_AXIS
   * @see #HORIZONTAL_AXIS
   */
  public SignalAxisValuePanel (int nType, AxisTickPanel Partner) 
    throws NullPointerException {

    // The formator is fixed here, because SetNumberFormator ignores any replacement.
    super(nType, Partner, new NumberFormator(1, 2));
  }

  /**
   * Sets the number of fraction and integer digits.
   * @param NumForm The number format for this column.
   */
  public void SetNumberFormator (NumberFormator NumForm) {
	  // do nothing, there is no need for external formator
  }

  /**
   * Returns the drawable value string for the time axis.
   * This implementation returns always a string with
   * number representation of the signal delay time in 1/10 sec.
   */
  protected String GetTimeAxisString (double dDiffTime, TimeFormat TimeValue) {
		// The whole and remaining tick parts are added and the sum is multiplied by 10 before
		// formatting. For example, 1 + 0.25 is shown as 12.5.
		double dTick =  TimeValue.GetHsTick()+ TimeValue.GetHsTickRest();
	    return NumericFormator.GetFormattedString(dTick*10);
  }
} // end of class SignalAxisValuePanel
