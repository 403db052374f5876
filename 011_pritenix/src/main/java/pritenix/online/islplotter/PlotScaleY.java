/*
 * Maps Y values to vertical pixels with y = fOrigin - value * fScale, so larger values lie higher
 * on screen; getYvalue is the inverse. After calculateOrigin, getY(fCurMin) returns nOffset.
 */
package pritenix.online.islplotter;

public class PlotScaleY implements Cloneable {
  
  public float getYvalue(int nPixel) {
    return (this.fOrigin - nPixel) / this.fScale;
  }

  public int getY(float fValue) {
    // Math.rint rounds halves to the even pixel.
    return (int)Math.rint(-fValue * this.fScale + this.fOrigin);
  }

  float fMin;
  float fMax;
  float fRange;
  float fCurMin;
  float fCurMax;
  float fCurRange;
  float fCurDistance;
  int nCurSteps;
  int nSteps;
  float fScale;
  float fOrigin;
  
  public void calculateOrigin(int nOffset) {
    this.fOrigin = nOffset + this.fCurMin * this.fScale;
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
