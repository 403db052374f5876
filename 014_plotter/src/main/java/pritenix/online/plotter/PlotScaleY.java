package pritenix.online.plotter;

/** Creates a KoordinatenSystem-Datatype, that works with float-values.*/
public class PlotScaleY implements Cloneable
{

  float fMin, fMax, fRange;
  float fCurMin, fCurMax, fCurRange, fCurDistance;
  int   nCurSteps, nSteps;
  float fScale;
  float fOrigin;



  /** Liefert den float-Wert der Gitterlinie von einer Pixelkoordinate */
  public float getYvalue( int nPixel)
  {
    // Pixel rows grow downward, hence origin minus pixel. This is the inverse of getY.
    return (fOrigin - nPixel) / fScale;
  }



  /** Erfragt die Pixelkoordinate eines uebergebenen float-Wertes */
  public int getY( float fValue)
  {
    return (int) Math.rint( -fValue * fScale + fOrigin);
  }



  /**
   * fScale must be set first. getY(fCurMin) then yields nYFullHeight. Example: height 200, fCurMin
   * 0, fScale 2 maps 50 to row 100.
   */
  public void calculateOrigin( int nYFullHeight)
  {
    //erst x multiplizieren, dann den Nullpunkt dazu!!!
    fOrigin = nYFullHeight + (fCurMin * fScale);
  }



/*overridings*/
  /** Erzeugt das Duplikat-Objekt */
  @Override
  public Object  clone()
  {
    try
    {
      // All fields are primitives, so the shallow copy is independent.
      return super.clone();
    }
    catch( CloneNotSupportedException FatalException)
    {
      /* das kann nicht passieren, weil wir Cloneable implementieren */
      throw new InternalError();
    }
  }
}
