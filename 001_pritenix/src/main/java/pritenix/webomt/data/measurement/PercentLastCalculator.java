package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/**
 * Helper class to calculate difference between a measurement and the last one in percent Difference can have negative values
 *
 */
public class PercentLastCalculator
{

  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Calculates the difference in percent between a new value and a last value
   *
   * @param fCurrentValue [in] the reference value
   * @param fLastValue	[in] the compaired value
   * @return the difference in percent
   */
  public static int GetPercentLast(float fCurrentValue, float fLastValue)
  {
    // Every branch below overwrites this value, so MIN_VALUE is never returned.
    int nPLast = Integer.MIN_VALUE;
    // if the last value was 0 the percent last value becomes the current value in percent
    if (fLastValue == 0)
    {
      // With a last value of 0 the current value itself is scaled, e.g. 0.25 gives 25, not a
      // relative change.
      nPLast = Math.round(fCurrentValue * 100);
    }
    // if new value was 0, but old was higher -> PLast -100%
    // new aspect: if old was negativ, PLast +100%
    else if (fCurrentValue == 0)
    {
      if (fLastValue < 0)
      {
        nPLast = 100;
      }
      else
      {
        nPLast = -100;
      }
    }
    else
    {
      // E.g. current 3, last 2: 150 - 100 = 50. With a negative last value the sign flips: current
      // -1, last -2 gives 50 - 100 = -50, which the checks below turn into +50 so the sign follows
      // the direction of the change.
      float fTemp = (fCurrentValue * 100) / fLastValue;
      fTemp -= 100;
      nPLast = Math.round(fTemp);
      // correct the sign for negative values
      if ((fLastValue < fCurrentValue) && (nPLast < 0))
      {
        nPLast *= -1;
      }
      else if ((fLastValue > fCurrentValue) && (nPLast > 0))
      {
        nPLast *= -1;
      }
    }
    return nPLast;
  }
}
