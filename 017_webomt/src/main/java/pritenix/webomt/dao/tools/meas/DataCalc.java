/*
 * Computes a central value and a spread for a list of floats. The averaging type selects the
 * central value: 1 gives the root mean square of all values, 2 gives the root mean square of
 * interior local peaks, and any other value gives the arithmetic mean. The spread is the sample
 * standard deviation of all values around that central value.
 */
package pritenix.webomt.dao.tools.meas;

import java.util.Iterator;
import java.util.List;

public class DataCalc
{

  /**
   * Returns {central, spread}. Returns null for a null or empty list, and for type 2 when no peak
   * is found, for example with fewer than three values or a monotonic series.
   */
  public static float[] GetStatisticInfos(int nAveragingType, List<Float> MeasValues)
  {
    float[] afReturn = null;
    if (MeasValues != null && !MeasValues.isEmpty())
    {
      Iterator<Float> It = MeasValues.iterator();
      float fAverage = 0.0f;
      float fTmp = 0.0f;
      int nAdded = 0;
      switch (nAveragingType)
      {
        case 1:
          while (It.hasNext())
          {
            fAverage += Math.pow(It.next(), 2);
            nAdded++;
          }
          fAverage = new Float(Math.sqrt(fAverage / MeasValues.size()));
          break;

        case 2:
        {
          Float[] Tmp = new Float[MeasValues.size()];
          MeasValues.toArray(Tmp);
          // A point counts only if it is strictly greater than both neighbours. For example,
          // {1,3,2} yields the single peak 3, giving sqrt(9/1) = 3.
          for (int nValue = 1; nValue < Tmp.length - 1; nValue++)
          {
            if (Tmp[nValue] > Tmp[nValue - 1] && Tmp[nValue] > Tmp[nValue + 1])
            {
              fAverage += (float)Math.pow(Tmp[nValue].floatValue(), 2);
              nAdded++;
            }
          }
          fAverage = new Float(Math.sqrt(fAverage / nAdded));
          break;
        }
        default:
          while (It.hasNext())
          {
            fAverage += It.next();
            nAdded++;
          }
          fAverage /= MeasValues.size();
          break;
      }
      // A single value leaves the spread at 0. Otherwise the sum is divided by n-1. For example,
      // the mean of {2,4} is 3, and the spread is sqrt((1+1)/1) ≈ 1.414.
      if (MeasValues.size() > 1)
      {
        It = MeasValues.iterator();
        while (It.hasNext())
        {
          fTmp += Math.pow(It.next() - fAverage, 2);
        }
        double dSqrt = Math.sqrt(fTmp / (MeasValues.size() - 1));
        fTmp = new Float(dSqrt);
        // An infinite or NaN spread is reported as 0.
        if ((Float.isInfinite(fTmp)) || (Float.isNaN(fTmp)))
        {
          fTmp = 0.0f;
        }
      }
      if (nAdded > 0)
      {
        afReturn = new float[2];
        afReturn[0] = fAverage;
        afReturn[1] = fTmp;
      }
    }
    return afReturn;
  }

}
