/*
 * Maps time values to horizontal pixels and back with a linear scale, pixel = (value - offset) *
 * dScale + lOrigin. calculateOrigin derives lOrigin from lCurMin and dScale, so dScale has to be
 * set first. calculateTimeMode picks hours, minutes or seconds from lCurRange.
 */
package pritenix.online.islplotter;

public class PlotScaleT implements Cloneable {

  public long getTvalue(int nPixel, long lOffset) {
    // The cast truncates toward zero, whereas getTrelativeValue rounds.
    return (long)(((double)nPixel - this.lOrigin) / this.dScale) + lOffset;
  }
  
  public int getT(long lValue, long lOffset) {
    return (int)Math.round((double)(lValue - lOffset) * this.dScale + this.lOrigin);
  }
  
  public long getTrelativeValue(int nPixel) {
    return Math.round(((double)nPixel - this.lOrigin) / this.dScale);
  }
  
  public int getTrelative(long lValue) {
    return (int)Math.round((double)lValue * this.dScale + this.lOrigin);
  }
  
  public int getTdistance(long lDistance) {
    return (int)Math.round((double)lDistance * this.dScale);
  }
  
  long lMin;
  long lMax;
  long lRange;
  long lCurMin;
  long lCurMax;
  long lCurRange;
  long lCurDistance;
  int nCurDistance;
  int nCurSteps;
  double dScale;
  long lOrigin;
  int nMode;
  
  public void calculateTimeMode() {
    this.nMode = PlotTimeUnit.calculateTimeMode(this.lCurRange);
  }
  
  /**
   * With dScale 0.5 and lCurMin 101, dOrigin is 50.5, the fraction test fails, and lOrigin becomes
   * -50. With lCurMin 100, dOrigin is 50.0, the test passes, and lOrigin becomes -49.
   */
  public void calculateOrigin() {
    double dOrigin = (double)this.lCurMin * this.dScale;
    long lROrigin = (long)dOrigin;
    long lNewOrigin = - lROrigin;
    if ((dOrigin - lROrigin) < 0.5) {
      lNewOrigin++;
    }
   this.lOrigin = lNewOrigin;
  }
  
  public Object clone() {
    Object Result = null;
    
    try {
       Result = super.clone();
    }
    catch (CloneNotSupportedException FatalException) {
       throw new InternalError();
    }
    return Result;
  }
}
