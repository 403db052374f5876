/*
 * Computes tick counts and rounded display bounds for diagram value axes, for both linear and
 * decade-logarithmic scaling. GetSteps chooses a tick count from the spacings in
 * AxisScaling.adValueTicList, and GetValidLogarithmicMinMax widens a range out to whole powers of
 * ten. Both methods take base-10 logarithms through the shared LOG_FACTOR.
 */
package pritenix.webomt.client.tools.diagram;

import pritenix.numeric.Round;
import pritenix.prorep.formats.AxisScaling;

public class AxisScalingUtility
{
    /**
     * Anzahl der Unterteilungen fuer Wert- bzw. Zeitachsen Berechnung in Abhaengigkeit des Bereichs
     */
    public static int GetSteps(float fMin, float fMax, boolean bLogarithmic)
    {	
      // Default result, kept when no spacing passes the loop test.
      int nSteps = 10;

      if (bLogarithmic == false)
      {
            double dMinValue = fMin;
            double dMaxValue = fMax;
           
            double dValueDiff = dMaxValue - dMinValue;
            
            // widen range by 1.0 on each side if requested area is too small
            if (dValueDiff < 0.00001)
            {
                // Example: min = max = 5 becomes 4..6, so dValueDiff is 2 and the fit ratio below
                // has no near-zero divisor.
                dMinValue -= 1.0;
                dMaxValue += 1.0;
                dValueDiff = dMaxValue - dMinValue;
            }

            int nIndex = AxisScaling.adValueTicList.length - 1;

            double dTicDiff = AxisScaling.adValueTicList[nIndex];
            double dLoEdge = Math.floor(dMinValue / dTicDiff) * dTicDiff;
            double dMinFitFactor = Double.POSITIVE_INFINITY;
            double dHiEdge = dLoEdge + 10.0 * dTicDiff;

            // Spacings are tried from the last list entry down to index 0. The loop stops at the
            // first spacing whose ten ticks no longer reach the maximum.
            while ((dHiEdge >= dMaxValue) && (nIndex >= 0))
            {
                double dTickCount = Math.ceil((dMaxValue - dLoEdge) / dTicDiff);
                dTickCount = (dTickCount < 4.0) ? 4.0 : dTickCount;

                dHiEdge = (dLoEdge + dTickCount * dTicDiff);
                
                // compare with current best fit
                double dFitFactor = (dHiEdge - dLoEdge) / dValueDiff;
                // The ratio is covered span over data span, so a smaller ratio means less empty
                // axis. Example with a spacing of 2.0 and a range of 3..11: the low edge is 2,
                // ticks are ceil(9/2) = 5, the high edge is 12, and the ratio is 10/8 = 1.25. On
                // ties, strict less-than keeps the earlier spacing.
                if (dFitFactor < dMinFitFactor)
                {
                    // take new best fit
                    dMinFitFactor = dFitFactor;
                    nSteps = (int) dTickCount;
                }
                
                // test next scale
                if (nIndex <= 0)
                {
                    break;
                }
                
                // get next tick step
                --nIndex;
                
                dTicDiff = AxisScaling.adValueTicList[nIndex];
                dLoEdge = Math.floor(dMinValue / dTicDiff) * dTicDiff;
                dHiEdge = dLoEdge + 10.0 * dTicDiff;
            }
      }
      else
      {
          // abzugrenzen in (aktuell) Dekadenabstaenden
          double dMinValue = Math.log(fMin)/LOG_FACTOR;
          double dMaxValue = Math.log(fMax)/LOG_FACTOR;         
          // Decade exponents are rounded to integers; 1..1000 gives exponents 0 and 3, so three
          // steps.
          double dLoEdge = Math.round(dMinValue);
          double dHiEdge = Math.round(dMaxValue);
          nSteps = (int) (dHiEdge - dLoEdge);
      }
      
      return nSteps;
    }
    
    /**
     * Ermittle achsenskaliertes Anzeigeintervall in einem logarithmischen scharf umgrenzten Intervall
     */
    public static float[] GetValidLogarithmicMinMax(float fMin, float fMax, boolean bIgnoreMin)
    {
        float[] afValueMinMax = new float[2];
        
        // --- minimum
        
        // bound minimum value to 0.0001 unless ignored
        if ((fMin <= 0.0001) && (bIgnoreMin == false))
        {
            // With bIgnoreMin false, a minimum at or below 0.0001 is clamped there and no
            // logarithm is taken.
            afValueMinMax[0] = 0.0001f;
        }
        else
        {
        
        double dMinValue = Math.log(fMin) / LOG_FACTOR;
            
        dMinValue = Round.get(dMinValue, 7);	
        // Flooring snaps the minimum down to a power of ten: 0.05 has an exponent of about -1.30,
        // which floors to -2 and gives 0.01.
        float dLoEdge = (float) Math.floor(dMinValue);

        afValueMinMax[0] = (float) Math.pow(10.0, dLoEdge);
        
        }
    
        // --- maximum
        
        // bound maximum value to 0.001 unless ignored
        if ((fMax <= 0.001f) && (bIgnoreMin == false))
        {
            // The bIgnoreMin flag also controls this maximum clamp at 0.001.
            afValueMinMax[1] = 0.001f;
        }
        else
        {
        
        double dMaxValue = Math.log(fMax) / LOG_FACTOR;
        
        dMaxValue = Round.get(dMaxValue, 7);	      
        // Ceiling snaps the maximum up: 250 has an exponent of about 2.40, which rounds up to 3
        // and gives 1000.
        float dHiEdge = (float) Math.ceil(dMaxValue);
        
        afValueMinMax[1] = (float) Math.pow(10, dHiEdge);  

        }
            
        return afValueMinMax;
    }
   
    /**
     * Dividing a natural logarithm by ln 10 gives the base-10 exponent.
     */
    private static final double LOG_FACTOR = Math.log(10.0);
}
