/*
 * Keeps the scale of one chart axis, either numeric (linear or logarithmic) or time based, and
 * converts between axis values and a 0..1 position along it. Callers set bounds and flags through
 * the setters, then call RefreshScaling, which, when autoscale is on, widens the bounds to round
 * tick spacings taken from the tick tables and sets the step count. ZoomIn and ZoomInFix push a
 * clone of the current state onto a history vector before applying new bounds; ZoomOneOut and
 * ZoomOut restore from that history. Bounds set while the history is empty are also kept as the
 * original bounds.
 */
package pritenix.prorep.formats;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Each instance is one axis state; clones and zoom snapshots are full AxisScaling objects built
 * through the constructor, so they start with an empty history of their own.
 */
public class AxisScaling implements Cloneable, Serializable {

/**
 * Init rejects any mode other than the three AXIS_MODE constants with IllegalArgumentException.
 */
public	AxisScaling(int nMode) throws IllegalArgumentException {
  Init(nMode);
} 
/**
 * Goes through Init, so it also clears the zoom history, the original bounds and the modified
 * flag, not just the mode.
 */
public	void SetMode (int nMode) throws IllegalArgumentException {
  Init(nMode);
}
/**
 * Ignored in time mode, so a time axis never becomes logarithmic; number and signal modes accept
 * it.
 */
public	void SetLogMode (boolean bState) {
  if (nAxisMode != AXIS_MODE_TIME) {
    bLogMode = bState;
    bIsModified = true;
  } 
} 
public	void SetAutoscale (boolean bState) {
  bAutoscale = bState;
  bIsModified = true;
} 
/**
 * Counts of zero or below are ignored, which keeps the step count positive for the divisions in
 * Scroll.
 */
public	void SetSteps (int nNum) {
  if (nNum > 0) {
    nNumScaleSteps = nNum;
    bIsModified = true;
  } 
} 
/**
 * Picks one of four cases by current mode and argument type; any other argument type, such as a
 * Double, changes no bound but still marks the axis modified. OriginalMin is recorded only while
 * the zoom history is empty, so bounds set during a zoom leave the pre-zoom original untouched.
 */
public	void SetMinValue (Object MinObj) throws java.lang.NullPointerException {
  if (MinObj == null) {
    throw new java.lang.NullPointerException("object null.");
  } 
  if (nAxisMode == AXIS_MODE_TIME && MinObj instanceof TimeFormat) {
    MinTime.SetTime((pritenix.prorep.formats.TimeFormat) MinObj);
    if (ZoomInStore.size() == 0) {
      OriginalMin = MinObj;
    } 
  }
  else 
  if (nAxisMode == AXIS_MODE_NUMBER && MinObj instanceof java.lang.Float) {
    fLowerEdge = ((Float) MinObj).floatValue();
    if (ZoomInStore.size() == 0) {
      OriginalMin = MinObj;
    } 
  }
  else 
  if (nAxisMode == AXIS_MODE_NUMBER && MinObj instanceof TimeFormat) {
    nAxisMode = AXIS_MODE_TIME;
    if (MinTime == null) {
      MinTime = new pritenix.prorep.formats.TimeFormat();
      MaxTime = new pritenix.prorep.formats.TimeFormat((TimeFormat) MinObj);
      MaxTime.AddSecond(10.0);
    } 
    MinTime.SetTime((pritenix.prorep.formats.TimeFormat) MinObj);
    // NaN marks the numeric edge unused, and log mode is turned off to keep time axes linear.
    fLowerEdge = java.lang.Float.NaN;
    bLogMode = false;
    if (ZoomInStore.size() == 0) {
      OriginalMin = MinObj;
    } 
  }
  else 
  if (nAxisMode == AXIS_MODE_TIME && MinObj instanceof java.lang.Float) {
    nAxisMode = AXIS_MODE_NUMBER;
    MinTime.SetTime(2001, 0, 1, 0, 0, 0.0);
    fLowerEdge = ((Float) MinObj).floatValue();
    if (ZoomInStore.size() == 0) {
      OriginalMin = MinObj;
    } 
  } 
  bIsModified = true;
} 
/**
 * Mirrors SetMinValue for the upper bound; in the number-to-time switch the roles swap, so MinTime
 * is the one built from the given value with AddSecond(10.0).
 */
public	void SetMaxValue (Object MaxObj) throws java.lang.NullPointerException {
  if (MaxObj == null) {
    throw new java.lang.NullPointerException("object null.");
  } 
  if (nAxisMode == AXIS_MODE_TIME && MaxObj instanceof TimeFormat) {
    MaxTime.SetTime((pritenix.prorep.formats.TimeFormat) MaxObj);
    if (ZoomInStore.size() == 0) {
      OriginalMax = MaxObj;
    } 
  }
  else 
  if (nAxisMode == AXIS_MODE_NUMBER && MaxObj instanceof java.lang.Float) {
    fUpperEdge = ((Float) MaxObj).floatValue();
    if (ZoomInStore.size() == 0) {
      OriginalMax = MaxObj;
    } 
  }
  else 
  if (nAxisMode == AXIS_MODE_NUMBER && MaxObj instanceof TimeFormat) {
    nAxisMode = AXIS_MODE_TIME;
    if (MaxTime == null) {
      MaxTime = new pritenix.prorep.formats.TimeFormat();
      MinTime = new pritenix.prorep.formats.TimeFormat((TimeFormat) MaxObj);
      MinTime.AddSecond(10.0);
    } 
    MaxTime.SetTime((pritenix.prorep.formats.TimeFormat) MaxObj);
    fUpperEdge = java.lang.Float.NaN;
    bLogMode = false;
    if (ZoomInStore.size() == 0) {
      OriginalMax = MaxObj;
    } 
  }
  else 
  if (nAxisMode == AXIS_MODE_TIME && MaxObj instanceof java.lang.Float) {
    nAxisMode = AXIS_MODE_NUMBER;
    MaxTime.SetTime(2001, 0, 1, 0, 0, 0.0);
    fUpperEdge = ((Float) MaxObj).floatValue();
    if (ZoomInStore.size() == 0) {
      OriginalMax = MaxObj;
    } 
  } 
  bIsModified = true;
} 
public	boolean GetLogMode () {
  return bLogMode;
} 
public	boolean GetAutoscale () {
  return bAutoscale;
} 
public	int GetAxisMode () {
  return nAxisMode;
} 
public	int GetSteps () {
  return nNumScaleSteps;
} 
/**
 * Time mode yields a TimeFormat built from MinTime; number and signal modes yield a Float of
 * fLowerEdge, which is NaN for an axis set up in signal mode.
 */
public	java.lang.Object GetMinValue () throws java.lang.NullPointerException, java.lang.IllegalArgumentException {
  java.lang.Object MinObj = null;
  if (nAxisMode == AXIS_MODE_TIME) {
    MinObj = new pritenix.prorep.formats.TimeFormat(MinTime);
  }
  else {
    MinObj = new java.lang.Float(fLowerEdge);
  } 
  return MinObj;
} 
public java.lang.Object GetMaxValue () {
  java.lang.Object MaxObj = null;
  if (nAxisMode == AXIS_MODE_TIME) {
    MaxObj = new pritenix.prorep.formats.TimeFormat(MaxTime);
  }
  else {
    MaxObj = new java.lang.Float(fUpperEdge);
  } 
  return MaxObj;
} 
/**
 * Maps a position in 0..1 to an axis value; positions outside that range, and signal mode, give
 * null.
 */
public java.lang.Object GetValueAt(double dRate) {
  java.lang.Object ValueAt = null;
  if (dRate >= 0.0 && dRate <= 1.0) {
    switch (nAxisMode) {
    case AXIS_MODE_TIME: 
      // Interpolates in GetHs units from MinTime's GetHsTick plus remainder, then puts the whole
      // part back with SetHsTick and the fraction, divided by 100, through AddSecond.
      double dFullRange = MaxTime.GetHsDiff(MinTime);
      double dValue = dRate * dFullRange + MinTime.GetHsTick() + MinTime.GetHsTickRest();
      pritenix.prorep.formats.TimeFormat TimeValue = new pritenix.prorep.formats.TimeFormat();
      TimeValue.SetHsTick((long) dValue);
      TimeValue.AddSecond((dValue - (long) dValue) / 100.0);
      ValueAt = (Object) TimeValue;
      break;
    case AXIS_MODE_NUMBER: 
      dValue = 0.0;
      // Linear example: bounds 0..50 and rate 0.2 give 0.2 * 50 + 0 = 10.
      if (!bLogMode) {
        dValue = dRate * (fUpperEdge - fLowerEdge) + fLowerEdge;
      }
      else {
        // Interpolates the natural logs, so equal rate steps multiply the value; bounds 1..1000
        // and rate 0.5 give exp(0.5 * ln 1000), about 31.62.
        double fLogMinX = java.lang.Math.log(fLowerEdge);
        double fLogMaxX = java.lang.Math.log(fUpperEdge);
        dValue = java.lang.Math.exp(dRate * (fLogMaxX - fLogMinX) + fLogMinX);
      } 
      ValueAt = new java.lang.Float((float) dValue);
    default: 
    } 
  } 
  return ValueAt;
} 
/**
 * Inverse of GetValueAt; returns -1.0 when the value's type does not fit the mode, in signal mode,
 * or for a value at or below zero on a log axis. The result is not clamped, so values outside the
 * bounds give rates below 0 or above 1, and bounds 0..50 with value 10 give 0.2.
 */
public	double GetRateAt(java.lang.Object Value) throws java.lang.NullPointerException {
  if (Value == null) {
    throw new java.lang.NullPointerException("AxisScaling.GetRateAt(): parameter null.");
  } 
  double dRateAt = -1.0;
  switch (nAxisMode) {
  case AXIS_MODE_TIME: 
    if (Value instanceof TimeFormat) {
      TimeFormat ThisTime = (TimeFormat) Value;
      double dFullRange = MaxTime.GetHsDiff(MinTime);
      double dThisRange = ThisTime.GetHsDiff(MinTime);
      dRateAt = dThisRange / dFullRange;
    } 
    break;
  case AXIS_MODE_NUMBER: 
    if (Value instanceof java.lang.Float) {
      float fValueAt = ((Float) Value).floatValue();
      if (!bLogMode) {
        dRateAt = (double) (fValueAt - fLowerEdge) / (fUpperEdge - fLowerEdge);
      }
      else {
        if (fValueAt > 0) {
          double dLogX = java.lang.Math.log(fValueAt);
          double dLogMinX = java.lang.Math.log(fLowerEdge);
          double dLogMaxX = java.lang.Math.log(fUpperEdge);
          dRateAt = (dLogX - dLogMinX) / (dLogMaxX - dLogMinX);
        } 
      } 
    } 
  default: 
  } 
  return dRateAt;
} 
/**
 * The copy is made by the constructor, so its zoom history and original bounds start empty; only
 * the scale settings are carried across.
 */
public	java.lang.Object clone() {
  AxisScaling ScalingCopy = new pritenix.prorep.formats.AxisScaling(nAxisMode);
  ScalingCopy.nNumScaleSteps = nNumScaleSteps;
  ScalingCopy.bLogMode = bLogMode;
  ScalingCopy.bAutoscale = bAutoscale;
  ScalingCopy.fLowerEdge = fLowerEdge;
  ScalingCopy.fUpperEdge = fUpperEdge;
  ScalingCopy.bIsModified = bIsModified;
  // Time bounds are copied only in time mode; in number mode the constructor leaves the copy's
  // time objects null.
  if (nAxisMode == AXIS_MODE_TIME) {
    ScalingCopy.MinTime.SetTime(MinTime);
    ScalingCopy.MaxTime.SetTime(MaxTime);
  } 
  return ScalingCopy;
} 
public	void RefreshScaling () {
  RefreshScaling(null);
} 
/**
 * A reference axis whose mode differs from this one is discarded; the field is cleared again on
 * exit so no reference outlives the call.
 */
public	void RefreshScaling (AxisScaling Ref) {
  AxisReference = Ref;
  if (Ref != null && Ref.GetAxisMode() != nAxisMode) {
    AxisReference = null;
  } 
  // Without autoscale the bounds stay exactly as set. Signal mode has no case here and is never
  // rescaled.
  if (bAutoscale == true) {
    switch (nAxisMode) {
    case AXIS_MODE_TIME: 
      ScaleTimeAxis();
      break;
    case AXIS_MODE_NUMBER: 
      if (bLogMode) {
        ScaleLogValueAxis();
      }
      else {
        ScaleValueAxis();
      } 
    default: 
    } 
  } 
  AxisReference = null;
} 
public	void ZoomIn (java.lang.Object Min, java.lang.Object Max) {
  ZoomIn(Min, Max, null);
} 
/**
 * Snapshots the current state, applies the new bounds and rescales them with autoscale switched
 * on.
 */
public	void ZoomIn (java.lang.Object Min, java.lang.Object Max, AxisScaling Ref) {
  AxisReference = Ref;
  if (Ref != null && Ref.GetAxisMode() != nAxisMode) {
    AxisReference = null;
  } 
  if (Min != null && Max != null) {
    if (! ((Min instanceof java.lang.Float) || (Min instanceof TimeFormat)) && ! ((Max instanceof java.lang.Float) || (Max instanceof TimeFormat))) {
      throw new java.lang.IllegalArgumentException("AxisScaling.ZoomIn(): invalid min or max type.");
    } 
    // The snapshot is pushed before the setters run, so the history is non-empty and they no
    // longer overwrite OriginalMin or OriginalMax.
    ZoomInStore.addElement(this.clone());
    try {
      SetMinValue(Min);
      SetMaxValue(Max);
      SetAutoscale(true);
      RefreshScaling();
    }
    catch (java.lang.Exception Exc) {
      ZoomOneOut();
    } 
  }
  else {
    throw new java.lang.NullPointerException("AxisScaling.ZoomIn(): Min or Max value null.");
  } 
  AxisReference = null;
} 
/**
 * Like ZoomIn but turns autoscale off, so the given bounds and step count are used as they are,
 * with no rescaling. A step count of zero or below keeps the previous count.
 */
public	void ZoomInFix (java.lang.Object Min, java.lang.Object Max, int nSteps) {
  if (Min != null && Max != null) {
    if (! ((Min instanceof java.lang.Float) || (Min instanceof TimeFormat)) && ! ((Max instanceof java.lang.Float) || (Max instanceof TimeFormat))) {
      throw new java.lang.IllegalArgumentException("ZoomInFix: invalid min or max type.");
    } 
    ZoomInStore.addElement(this.clone());
    try {
      SetMinValue(Min);
      SetMaxValue(Max);
      SetSteps(nSteps);
      SetAutoscale(false);
    }
    catch (java.lang.Exception Exc) {
      ZoomOneOut();
    } 
  }
  else {
    throw new java.lang.NullPointerException("ZoomInFix(): Min or Max value null.");
  } 
} 
/**
 * Restores the newest snapshot, including the axis mode. In number mode the time objects are
 * dropped.
 */
public	void ZoomOneOut () {
  // Does nothing when there is no zoom to undo.
  if (ZoomInStore.size() > 0) {
    AxisScaling ScalingCopy = (AxisScaling) ZoomInStore.lastElement();
    nNumScaleSteps = ScalingCopy.nNumScaleSteps;
    bLogMode = ScalingCopy.bLogMode;
    bAutoscale = ScalingCopy.bAutoscale;
    fLowerEdge = ScalingCopy.fLowerEdge;
    fUpperEdge = ScalingCopy.fUpperEdge;
    bIsModified = ScalingCopy.bIsModified;
    nAxisMode = ScalingCopy.nAxisMode;
    if (nAxisMode == AXIS_MODE_TIME) {
      MinTime = new pritenix.prorep.formats.TimeFormat(ScalingCopy.MinTime);
      MaxTime = new pritenix.prorep.formats.TimeFormat(ScalingCopy.MaxTime);
    }
    else {
      MinTime = null;
      MaxTime = null;
    } 
    // AxisScaling does not override equals, so remove matches this exact snapshot, the last
    // element.
    ZoomInStore.remove(ScalingCopy);
  } 
} 
/**
 * Jumps straight back to the oldest snapshot, the state before the first zoom, and discards the
 * whole history.
 */
public	void ZoomOut () {
  if (ZoomInStore.size() > 0) {
    AxisScaling ScalingCopy = (AxisScaling) ZoomInStore.elementAt(0);
    nNumScaleSteps = ScalingCopy.nNumScaleSteps;
    bLogMode = ScalingCopy.bLogMode;
    bAutoscale = ScalingCopy.bAutoscale;
    fLowerEdge = ScalingCopy.fLowerEdge;
    fUpperEdge = ScalingCopy.fUpperEdge;
    bIsModified = ScalingCopy.bIsModified;
    nAxisMode = ScalingCopy.nAxisMode;
    if (nAxisMode == AXIS_MODE_TIME) {
      MinTime = new pritenix.prorep.formats.TimeFormat(ScalingCopy.MinTime);
      MaxTime = new pritenix.prorep.formats.TimeFormat(ScalingCopy.MaxTime);
    }
    else {
      MinTime = null;
      MaxTime = null;
    } 
    ZoomInStore.removeAllElements();
  } 
} 
public	boolean IsModified () {
  return bIsModified;
} 
public boolean IsLog () {
  return bLogMode;
} 
/**
 * Zero when not zoomed; each ZoomIn or ZoomInFix adds one and each ZoomOneOut removes one.
 */
public int GetZoomDepth () {
  return ZoomInStore.size();
} 
/**
 * Oldest snapshot first; each entry is a clone, so callers cannot change the stored history
 * through it.
 */
public AxisScaling[] GetZoomHistory () {
  AxisScaling[] aZoomHistory = new AxisScaling[ZoomInStore.size()];
  for (int nIndex = 0; nIndex < aZoomHistory.length; nIndex++) {
    AxisScaling ZoomStep = (AxisScaling) ZoomInStore.elementAt(nIndex);
    aZoomHistory[nIndex] = (AxisScaling) ZoomStep.clone();
  } 
  return aZoomHistory;
} 
/**
 * Falls back to the current bound when no bound was stored while the history was empty.
 */
public Object GetOriginalMin () {
  Object MinVal = null;
  if (OriginalMin != null) {
    MinVal = OriginalMin;
  }
  else {
    MinVal = GetMinValue();
  } 
  return MinVal;
} 
public Object GetOriginalMax () {
  Object MaxVal = null;
  if (OriginalMax != null) {
    MaxVal = OriginalMax;
  }
  else {
    MaxVal = GetMaxValue();
  } 
  return MaxVal;
} 
/**
 * Shifts both bounds by nUnits scale steps; negative units move toward smaller values and the
 * range width is kept.
 */
public void Scroll (int nUnits) {
  if (nAxisMode == AXIS_MODE_TIME) {
    // The step size in GetHs units is divided by 100 before being passed to AddSecond.
    double dUnitSize = MaxTime.GetHsDiff(MinTime) / nNumScaleSteps;
    MinTime.AddSecond((float) (nUnits * dUnitSize / 100.0));
    MaxTime.AddSecond((float) (nUnits * dUnitSize / 100.0));
  }
  else {
    if (bLogMode) {
      // On a log axis one unit is one decade: bounds 1..1000 with Scroll(1) become 10..10000.
      fLowerEdge *= (float) java.lang.Math.pow(10.0, nUnits);
      fUpperEdge *= (float) java.lang.Math.pow(10.0, nUnits);
    }
    else {
      // Example: bounds 0..50 with 5 steps give a unit of 10, so Scroll(-1) moves them to -10..40.
      double dUnitSize = (double) (fUpperEdge - fLowerEdge) / nNumScaleSteps;
      fLowerEdge += nUnits * dUnitSize;
      fUpperEdge += nUnits * dUnitSize;
    } 
  } 
} 
/**
 * Widens the time bounds to multiples of a spacing from adTimeTicList and sets the step count; all
 * arithmetic is in GetSecondTick units plus remainder.
 */
protected void ScaleTimeAxis () {
  double dMinTime = MinTime.GetSecondTick() + MinTime.GetSecondTickRest();
  double dMaxTime = MaxTime.GetSecondTick() + MaxTime.GetSecondTickRest();
  double dTimeDiff = dMaxTime - dMinTime;
  // An empty or reversed range is widened by 300 on each side so the fit factor below never
  // divides by a near-zero span.
  if (dTimeDiff < 1.0E-5) {
    dMinTime -= 3 * 100;
    dMaxTime += 3 * 100;
    dTimeDiff = dMaxTime - dMinTime;
  } 
  int nIndex = adTimeTicList.length - 1;
  double dTicDiff = adTimeTicList[nIndex];
  double dLoEdge = (int) (dMinTime / dTicDiff) * dTicDiff;
  double dMinFitFactor = java.lang.Double.POSITIVE_INFINITY;
  double dLoEdgeStorage = java.lang.Double.NaN;
  double dHiEdgeStorage = java.lang.Double.NaN;
  int nTicCount = MAX_TIME_TICS;
  double dHiEdge = 10.0 * dTicDiff + dLoEdge;
  // walk from coarse to fine tick spacings and keep the tightest fit
  while (dHiEdge >= dMaxTime && nIndex >= 0) {
    // At least MIN_TIME_TICS steps are used, even when fewer would cover the range.
    double dTickCount = java.lang.Math.ceil((dMaxTime - dLoEdge) / dTicDiff);
    dTickCount = (dTickCount < (double) MIN_TIME_TICS) ? (double) MIN_TIME_TICS : dTickCount;
    dHiEdge = dTickCount * dTicDiff + dLoEdge;
    double dFitFactor = (dHiEdge - dLoEdge) / dTimeDiff;
    if (dFitFactor < dMinFitFactor) {
      dMinFitFactor = dFitFactor;
      dLoEdgeStorage = dLoEdge;
      dHiEdgeStorage = dHiEdge;
      nTicCount = (int) dTickCount;
    } 
    if (nIndex <= 0) {
      break;
    } 
    --nIndex;
    dTicDiff = adTimeTicList[nIndex];
    dLoEdge = (int) (dMinTime / dTicDiff) * dTicDiff;
    // The loop ends once MAX_TIME_TICS steps of the next finer spacing no longer reach the
    // maximum, since finer spacings would need even more steps.
    dHiEdge = (double) MAX_TIME_TICS * dTicDiff + dLoEdge;
  } 
  // A fit factor above 2 means the best axis is more than twice as wide as the data, so a finer
  // decimal search is tried instead.
  if (dMinFitFactor > 2.0) {
    double[] adScaling = ScaleSmallTimeAxis(dMinTime, dMaxTime);
    dLoEdgeStorage = adScaling[0];
    dHiEdgeStorage = adScaling[1];
    nTicCount = (int) adScaling[2];
  } 
  // Splits each edge into whole seconds and the fractional rest for the TimeFormat constructor.
  long lSecTic = (long) dLoEdgeStorage;
  MinTime = new pritenix.prorep.formats.TimeFormat(lSecTic, dLoEdgeStorage - lSecTic);
  lSecTic = (long) dHiEdgeStorage;
  MaxTime = new pritenix.prorep.formats.TimeFormat(lSecTic, dHiEdgeStorage - lSecTic);
  nNumScaleSteps = nTicCount;
} 
/**
 * Finds edges with 5, 2 or 1 steps at a power-of-ten scale, returning lower edge, upper edge and
 * step count. Example: 100.0..100.3 becomes 0..0.3 after the offset; at scale 1000, ten steps of 5
 * end at 50 below 300, so the loop stops and steps back to scale 100, where 0..30 with spacing 5
 * needs 6 steps. That gives 100.0..100.3 with 6 steps.
 */
protected double[] ScaleSmallTimeAxis (double dMinTime, double dMaxTime) {
  double[] adTimeTics = new double[]{1.0, 2.0, 5.0};
  double dTicDiff = adTimeTics[adTimeTics.length - 1];
  double dLoEdge = java.lang.Double.NaN;
  double dHiEdge = java.lang.Double.NaN;
  double dTimeDiff = dMaxTime - dMinTime;
  // Removing the whole-second offset keeps the scaled values small enough for the int casts below.
  double dTimeOffset = (int) dMinTime;
  dMinTime -= dTimeOffset;
  dMaxTime -= dTimeOffset;
  double dScalingFactor = 1.0;
  double dMin = java.lang.Double.NaN;
  double dMax = java.lang.Double.NaN;
  // scale the range up by powers of ten until the ticks no longer cover it
  do {
    dScalingFactor *= 10.0;
    dMin = dMinTime * dScalingFactor;
    dMax = dMaxTime * dScalingFactor;
    dLoEdge = (int) (dMin / dTicDiff) * dTicDiff;
    dHiEdge = 10.0 * dTicDiff + dLoEdge;
  } while (dHiEdge > dMax);
  // The do-while overshoots by one factor of ten, so it is undone here.
  dScalingFactor /= 10.0;
  dMin = dMinTime * dScalingFactor;
  dMax = dMaxTime * dScalingFactor;
  dTimeDiff = dMax - dMin;
  dLoEdge = (int) (dMin / dTicDiff) * dTicDiff;
  dHiEdge = 10.0 * dTicDiff + dLoEdge;
  double dMinFitFactor = java.lang.Double.POSITIVE_INFINITY;
  double dLoEdgeStorage = java.lang.Double.NaN;
  double dHiEdgeStorage = java.lang.Double.NaN;
  int nTicCount = MAX_TIME_TICS;
  int nIndex = adTimeTics.length - 1;
  while (dHiEdge >= dMax && nIndex >= 0) {
    double dTickCount = java.lang.Math.ceil((dMax - dLoEdge) / dTicDiff);
    dTickCount = (dTickCount < (double) MIN_TIME_TICS) ? (double) MIN_TIME_TICS : dTickCount;
    dHiEdge = dTickCount * dTicDiff + dLoEdge;
    double dFitFactor = (dHiEdge - dLoEdge) / dTimeDiff;
    if (dFitFactor < dMinFitFactor) {
      dMinFitFactor = dFitFactor;
      dLoEdgeStorage = dLoEdge;
      dHiEdgeStorage = dHiEdge;
      nTicCount = (int) dTickCount;
    } 
    if (nIndex <= 0) {
      break;
    } 
    --nIndex;
    dTicDiff = adTimeTics[nIndex];
    dLoEdge = (int) (dMin / dTicDiff) * dTicDiff;
    dHiEdge = (double) MAX_TIME_TICS * dTicDiff + dLoEdge;
  } 
  // Results are scaled back down and the offset restored so they are in the caller's units again.
  double[] adReturns = new double[3];
  adReturns[0] = dLoEdgeStorage / dScalingFactor;
  adReturns[0] += dTimeOffset;
  adReturns[1] = dHiEdgeStorage / dScalingFactor;
  adReturns[1] += dTimeOffset;
  adReturns[2] = (double) nTicCount;
  return adReturns;
} 
/**
 * Same search as ScaleTimeAxis, over adValueTicList and using floor for the lower edge. Example:
 * 3..47 tries spacing 10 (0..50, 5 steps, fit 1.14) and spacing 5 (0..50, 10 steps, same fit);
 * spacing 2 ends the loop because 2..22 stops short of 47, so the result is 0..50 with 5 steps.
 */
protected void ScaleValueAxis () {
  double dMinValue = fLowerEdge;
  double dMaxValue = fUpperEdge;
  double dValueDiff = dMaxValue - dMinValue;
  // Ranges below 1e-5, including reversed ones, are widened by MIN_NUMERIC_TICS / 4, which is 1,
  // on each side.
  if (dValueDiff < 1.0E-5) {
    dMinValue -= MIN_NUMERIC_TICS / 4.0;
    dMaxValue += MIN_NUMERIC_TICS / 4.0;
    dValueDiff = dMaxValue - dMinValue;
  } 
  int nIndex = adValueTicList.length - 1;
  double dTicDiff = adValueTicList[nIndex];
  double dLoEdge = java.lang.Math.floor(dMinValue / dTicDiff) * dTicDiff;
  double dMinFitFactor = java.lang.Double.POSITIVE_INFINITY;
  double dLoEdgeStorage = java.lang.Double.NaN;
  double dHiEdgeStorage = java.lang.Double.NaN;
  int nTicCount = MAX_NUMERIC_TICS;
  double dHiEdge = 10.0 * dTicDiff + dLoEdge;
  while (dHiEdge >= dMaxValue && nIndex >= 0) {
    double dTickCount = java.lang.Math.ceil((dMaxValue - dLoEdge) / dTicDiff);
    dTickCount = (dTickCount < (double) MIN_NUMERIC_TICS) ? (double) MIN_NUMERIC_TICS : dTickCount;
    dHiEdge = dTickCount * dTicDiff + dLoEdge;
    double dFitFactor = (dHiEdge - dLoEdge) / dValueDiff;
    // The strict comparison keeps the coarser spacing on ties, as in the 3..47 example.
    if (dFitFactor < dMinFitFactor) {
      dMinFitFactor = dFitFactor;
      dLoEdgeStorage = dLoEdge;
      dHiEdgeStorage = dHiEdge;
      nTicCount = (int) dTickCount;
    } 
    if (nIndex <= 0) {
      break;
    } 
    --nIndex;
    dTicDiff = adValueTicList[nIndex];
    dLoEdge = java.lang.Math.floor(dMinValue / dTicDiff) * dTicDiff;
    dHiEdge = (double) MAX_NUMERIC_TICS * dTicDiff + dLoEdge;
  } 
  fLowerEdge = (float) dLoEdgeStorage;
  fUpperEdge = (float) dHiEdgeStorage;
  nNumScaleSteps = nTicCount;
} 
private static final double LOG_FACTOR = java.lang.Math.log(10.0d);
/**
 * Rounds the bounds out to whole decades, one step per decade. Example: 3..470 gives log10 values
 * 0.48..2.67, rounded to 0..3, so 1..1000 with 3 steps.
 */
protected void ScaleLogValueAxis () {
  double dMinValue = -2.0;
  double dMaxValue = 1.0;
  // A non-positive upper bound falls back to decades -2..1; a non-positive lower bound falls back
  // to three decades below the upper one.
  if (fUpperEdge > 0) {
    dMaxValue = java.lang.Math.log(fUpperEdge) / LOG_FACTOR;
    dMinValue = dMaxValue - 3.0;
    if (fLowerEdge > 0) {
      dMinValue = java.lang.Math.log(fLowerEdge) / LOG_FACTOR;
    } 
  } 
  double dLoEdge = java.lang.Math.floor(dMinValue);
  double dHiEdge = java.lang.Math.ceil(dMaxValue);
  // Bounds inside one exact power, such as 100..100, would give zero steps, so one decade is added
  // each side: 10..1000 with 2 steps.
  if (dLoEdge == dHiEdge) {
    dLoEdge -= 1.0;
    dHiEdge += 1.0;
  } 
  fLowerEdge = (float) java.lang.Math.pow(10.0, dLoEdge);
  fUpperEdge = (float) java.lang.Math.pow(10.0, dHiEdge);
  nNumScaleSteps = (int) (dHiEdge - dLoEdge);
} 
/**
 * Resets every field for the given mode, including zoom history, original bounds and the modified
 * flag.
 */
private void Init (int nMode) throws IllegalArgumentException {
  bIsModified = false;
  OriginalMin = null;
  OriginalMax = null;
  // Starts empty with capacity 0 and grows by one element at a time.
  ZoomInStore = new Vector(0, 1);
  switch (nMode) {
  case AXIS_MODE_TIME: 
  // Signal mode gets the same defaults as time mode but keeps its own mode value.
  case AXIS_MODE_SIGNAL: 
    {
      nAxisMode = nMode;
      bLogMode = false;
      bAutoscale = true;
      nNumScaleSteps = MAX_TIME_TICS;
      fLowerEdge = java.lang.Float.NaN;
      fUpperEdge = java.lang.Float.NaN;
      MinTime = new pritenix.prorep.formats.TimeFormat(2001, 0, 1, 0, 0, 0.0);
      MaxTime = new pritenix.prorep.formats.TimeFormat(2001, 0, 1, 0, 10, 0.0);
      break;
    } 
  case AXIS_MODE_NUMBER: 
    {
      nAxisMode = nMode;
      bLogMode = false;
      bAutoscale = true;
      nNumScaleSteps = MAX_NUMERIC_TICS;
      fLowerEdge = 0.0f;
      fUpperEdge = 10.0f;
      MinTime = null;
      MaxTime = null;
      break;
    } 
  default: 
    {
      throw new java.lang.IllegalArgumentException("illegal axis mode");
    } 
  } 
} 
/**
 * Only default serialization; the zoom history and its snapshots are written with the object, the
 * transient reference is not.
 */
private void writeObject(ObjectOutputStream OutStream) throws IOException 
{
  OutStream.defaultWriteObject();
}


private void readObject(ObjectInputStream InStream) throws IOException, ClassNotFoundException 
{
  InStream.defaultReadObject();
}

static final long serialVersionUID = 7884292411204387349L;


public static final int AXIS_MODE_TIME = 1;
public static final int AXIS_MODE_NUMBER = 2;
public static final int AXIS_MODE_SIGNAL = 3;
public static final int AXIS_X = 0;
public static final int AXIS_LEFT_Y = 1;
public static final int AXIS_RIGHT_Y = 2;


public static final int SCROLL_INCREMENT = 1;
public static final int SCROLL_DECREMENT = 2;

/**
 * Lower and upper limits on step counts for time scaling; the upper one is also the default step
 * count.
 */
public static final int MIN_TIME_TICS = 4;
public static final int MAX_TIME_TICS = 10;


/**
 * Number of intervals between ticks; always positive through SetSteps.
 */
protected int nNumScaleSteps;

/**
 * Numeric lower bound; NaN when the axis was set up for time or signal.
 */
protected float fLowerEdge;

protected float fUpperEdge;

/**
 * Time bounds; null on a number axis after Init, ZoomOneOut or ZoomOut.
 */
protected TimeFormat MinTime;

protected TimeFormat MaxTime;

private int nAxisMode;

private boolean bLogMode;

private boolean bAutoscale;

/**
 * Set by every setter and by ZoomIn; only Init clears it, and zooming out restores a snapshot's
 * value.
 */
private boolean bIsModified;


/**
 * Stack of AxisScaling snapshots, newest last.
 */
private Vector ZoomInStore;

/**
 * Bounds as they were before the first zoom.
 */
private Object OriginalMin;

private Object OriginalMax;

private transient AxisScaling AxisReference;

/**
 * Tick spacings in ascending order; ScaleTimeAxis walks them from the end, so the order must be
 * kept.
 */
public static final double[] adTimeTicList = 
    {
    0.01,0.02, 0.05, 0.1, 0.2, 0.5, 
    1.0,2.0, 5.0, 10.0, 15.0, 20.0, 
    30.0, 60.0,120.0,300.0,
    10*60.0, 15*60.0, 20*60.0, 30*60.0, // 10, 15, 20, 30 min
    60*60.0, 2*60*60.0, // 1,2 h
    6*60*60.0, 12*60*60.0, 24*60*60.0,  // 6,12,24 h
    2*24*60*60.0, 4*24*60*60.0, 5*24*60*60.0, 10*24*60*60.0, // 2,4,5,10 Days
    28*24*60*60.0, 70*24*60*60.0, // 4,10 weeks
    210*24*60*60.0, // 30 weeks
    365*24*60*60.0, 2*365*24*60*60.0, // 1, 2 years
    };

public static final int MIN_NUMERIC_TICS = 4;
public static final int MAX_NUMERIC_TICS = 10;

/**
 * Ascending 1-2-5 spacings; ScaleValueAxis relies on this order, from coarse to fine.
 */
public static final double[] adValueTicList = 
    {
    1.0E-4,  2.0E-4,  5.0E-4,
    1.0E-3,  2.0E-3,  5.0E-3,
    10.0E-3,  20.0E-3,  50.0E-3,   // 10,20,50 x E-3
    100.0E-3,  200.0E-3,  500.0E-3, // 100,200,500 x E-3
    1.0,  2.0,  5.0, // 1,2,5 
    10.0,  20.0,  50.0, // 10,20,50 
    100.0,  200.0,  500.0, // 100,200,500 
    1.0E3,  2.0E3,  5.0E3, // 1,2,5 x E3
    10.0E3,  20.0E3,  50.0E3, // 10,20,50 x E3
    100.0E3,  200.0E3,  500.0E3, // 100,200,500 x E3
    1.0E6,  2.0E6,  5.0E6, // 1,2,5 x E6
    10.0E6,  20.0E6,  50.0E6, // 10,20,50 x E6
    };

}
