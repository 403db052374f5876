package pritenix.prorep.formats;

import java.math.BigInteger;
import java.util.Arrays;

import pritenix.numeric.OctaveUtil;

//============================================================================
/**
 * The <code>LevelAxisScaling</code> class scales an axis of level values,
 * either linear or in octave / third-octave steps.<br>
 *
 * @see     AxisScaling
 */
//============================================================================
public class LevelAxisScaling extends AxisScaling implements OctaveUtil
   {
/** {@value} */
public static final String SUM_PREFIX = "EXT-";

public LevelAxisScaling()
  {
  super(2);
  }

public void SetOctaveMode(boolean bEnable)
  {
  bOctave = bEnable;
  }

/**
 * Each set bit adds one extra sum step in GetValueAt.
 */
public void SetLevelMask(int nMask)
  {
  nLevelMask = nMask;
  }

/* Base class overrides */

public void SetMode(int nMode) throws IllegalArgumentException
  {}

public void SetAutoscale(boolean bState)
  {}

/**
 * Only a magnitude is accepted; it sets the band skipped around zero.
 */
public void SetMinValueAbs(float fMinValue)
  {
  if (fMinValue < 0F)
    throw new IllegalArgumentException("negative abs min");
  fMinValueAbs = fMinValue;
  }

/**
 *  Returns the axis value at the specified relative offset between 0..1.
 *
 */
public Object GetValueAt(double dRate)
  {
  Object ValueAt = null;
  if (dRate >= 0D && dRate <= 1D)
    {
    double dValue = 0D;
    if (IsLog())
      {
      // Octave steps between the edges are log2(upper / lower); for example 100 to 800 gives 3
      // octave steps, or 9 third-octave steps.
      double dRateMinMax = (double)fUpperEdge / fLowerEdge;
      double dSteps = Math.log(dRateMinMax) / Math.log(2D);
      if (bOctave == false) dSteps *= 3D;
      // one extra step for each bit set in the level mask
      final double dExtSteps = dSteps + BigInteger.valueOf(nLevelMask).bitCount();
      // The rate is spread over dExtSteps + 1 slots; for example 3 steps plus a mask with 2 bits
      // set gives 6 slots, so rate 0.9 gives index 5.
      final int nStepIndex = (int)(dRate * (dExtSteps + 1D));
      // Indexes up to dSteps read a level from OCTAVES; higher indexes return an "EXT-" label
      // instead of a number.
      if (nStepIndex <= dSteps)
        {
        // fLowerEdge must be an exact entry of the sorted OCTAVES table, or binarySearch returns a
        // negative start index.
        int nStart = Arrays.binarySearch(OCTAVES,fLowerEdge);
        // Octave mode moves three table entries per step, third-octave mode one.
        int nOctave = nStart + nStepIndex * (bOctave ? 3 : 1);
        dValue = OCTAVES[nOctave];
        }
      else
        ValueAt = SUM_PREFIX + nStepIndex;
      }
    else
      if (fLowerEdge < 0F)
        {
        // The origin is fMinValueAbs * 0.95 rounded down to a step multiple, as in ScaleValueAxis;
        // for example 30 with step 10 gives 20.
        final double dOrigin = Math.floor(fMinValueAbs * 0.95D/nStepSize)*nStepSize;
        // This is the share of the axis below the skipped band; for example lower -40, origin 20,
        // step 10 and 8 steps give (-20 + 40) / 10 / 8 = 0.25.
        final double dHiLoEdge = (-dOrigin - fLowerEdge) / nStepSize / nNumScaleSteps;
        double dNewRate;
        // Above the split, rates map from the origin to the upper edge; below it, from fLowerEdge
        // to -origin, so values between -origin and origin never appear.
        if (dRate >= dHiLoEdge)
          {
          dNewRate = (dRate - dHiLoEdge) / (1D - dHiLoEdge);
          dValue = dNewRate * (fUpperEdge - dOrigin) + dOrigin;
          }
        else
          {
          dNewRate = (dRate - dHiLoEdge)/ dHiLoEdge;
          dValue = dNewRate * (-dOrigin - fLowerEdge) - dOrigin;
          }
        }
      else
        dValue = dRate * (fUpperEdge - fLowerEdge) + fLowerEdge;
    // Sum slots return a String, levels a Float, and a rate outside 0..1 returns null.
    if (ValueAt == null) ValueAt = new Float((float)dValue);
    }
  return ValueAt;
  }

/**
 *  Returns the relative position of the specified value.
 *  The value type must be float.
 *
 *  @param  Value  value of the axis component (must be a level value)
 *  @return offset of the position, or -1 if <i>Value</i> is not a float or the axis is logarithmic
 *
 */
public double GetRateAt(Object Value) throws NullPointerException
  {
  // -1 stays the result for non-Float values and for log axes.
  double dRateAt = -1D;
  if (Value instanceof Float)
    {
    float fValueAt = (Float)Value;
    if (IsLog() == false)
      // linear axis range
      if (fLowerEdge < 0F)
        {
        final double dTotalSize = nStepSize * nNumScaleSteps;
        final double dOrigin = Math.floor(fMinValueAbs * 0.95D/nStepSize)*nStepSize;
        final double dDiff = -dOrigin - fLowerEdge;
        final double dOrigRate = dDiff / dTotalSize;
        if (fValueAt >= dOrigin)
          dRateAt = dOrigRate + (fValueAt-dOrigin) / dTotalSize;
        else
          dRateAt = dOrigRate + (fValueAt+dOrigin) / dTotalSize;
        }
      else
        dRateAt = (double)(fValueAt - fLowerEdge) / (fUpperEdge - fLowerEdge);
    else
      {
      // log axis range
      System.out.println("GetrateAt(): log not supported");
      }
    }
  return dRateAt;
  }

/**
* Zooming is not supported by the level axis; does nothing.
*
* @param Min  minimum axis value
* @param Max  maximum axis value
* @param Ref  pointer to the axis class which initiates the zooming process
*/
public void ZoomIn(Object Min, Object Max, LevelAxisScaling Ref)
  {}

public void ZoomOneOut()
  {}

public void ZoomOut()
  {}

public void Scroll(int nUnits)
  {}

// protected

/**
 * Scales the axis for a linear level range.
 */
protected void ScaleValueAxis()
  {
  // Both edges are widened by 5% of their magnitude.
  double dMinValue = fLowerEdge - Math.abs(fLowerEdge * 0.05D);
  double dMaxValue = fUpperEdge + Math.abs(fUpperEdge * 0.05D);
  final double dMinValAbs = fMinValueAbs * 0.95D;
  // Step sizes are tried from smallest to largest and the first giving at most 20 steps is kept;
  // if none fits, the edges stay unchanged.
  for (int nIndex = 0;nIndex < STEP_SIZES.length;nIndex++)
    {
    nStepSize = STEP_SIZES[nIndex];
    final double dMax = Math.ceil(dMaxValue/nStepSize)*nStepSize;
    final double dMin = Math.floor(dMinValue/nStepSize)*nStepSize;
    final double dOrigin = Math.floor(dMinValAbs/nStepSize)*nStepSize;
    // With a negative minimum both halves are counted from the origin outward; for example
    // -40..100, origin 20, step 10 gives 8 + 2 = 10 steps.
    if (dMin < 0D)
      {
      nNumScaleSteps = (int)(dMax-dOrigin) / nStepSize;
      nNumScaleSteps += (int)(-dOrigin-dMin) / nStepSize;
      }
    else
      nNumScaleSteps = (int)(dMax - dMin) / nStepSize;
    if (nNumScaleSteps <= 20)
      {
      fLowerEdge = (float)dMin;
      fUpperEdge = (float)dMax;
      break;
      }
    }
  }

/**
 * Scales the axis for a logarithmic level range.
 */
protected void ScaleLogValueAxis()
  {
  double dMinValue = fLowerEdge;
  double dMaxValue = fUpperEdge;
  final double dValueDiff = dMaxValue - dMinValue;
  // For example 100..800 gives 3 octave steps, or 9 third-octave steps after rounding.
  double dSteps = Math.log(dMaxValue / dMinValue) / Math.log(2D);
  if (bOctave == false) dSteps *= 3D;
  nNumScaleSteps = (int)Math.round(dSteps);
  nStepSize = bOctave ? 2 : 1;
  }

//============================================================================
//  Private Segment
//============================================================================
public int          nStepSize = 10;
private boolean     bOctave   = false;
private float       fMinValueAbs;
private int         nLevelMask = 0;

private static final int[] STEP_SIZES    = {5,10,20};
   } // LevelAxisScaling
