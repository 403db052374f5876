package pritenix.online.plotter;

/** Creates a KoordinatenSystem-Datatype, that works with long-values.*/
public class PlotScaleT implements Cloneable
{

  /**
   * Package-private fields are set by other classes of this package. dScale is pixels per value
   * unit and must be nonzero before the conversions are used.
   */
  long lMin, lMax, lRange;
  long lCurMin, lCurMax, lCurRange, lCurDistance;
  int  nCurDistance;
  int  nCurSteps;
  double dScale;
  long lOrigin;
  int  nMode;


  /** Liefert den long-Wert der Gitterlinie von einer Pixelkoordinate */
  public long getTvalue( int nPixel, long lOffset)
  {
    // Truncates toward zero, unlike getTrelativeValue, which rounds. Example: origin 10, scale
    // 0.5, pixel 30 gives 40 plus offset.
    return (((long) (((double) nPixel - lOrigin) / dScale)) + lOffset);
  }



  /** Erfragt die Pixelkoordinate eines uebergebenen long-Wertes */
  public int getT( long lValue, long lOffset)
  {
    return (int) Math.round(((lValue - lOffset) * dScale) + lOrigin);
  }



  /** Erfragt einen relativen (zum Minimum des Intervalles) long-Wert von einer Pixelkoordinate. */
  public long getTrelativeValue( int nPixel)
  {
    return Math.round(((double) nPixel - lOrigin) / dScale);
  }



  /** Erfragt die Pixelkoordinate eines relativen long-Wertes. */
  public int getTrelative( long lValue)
  {
    return (int) Math.round( lValue * dScale + lOrigin);
  }



  /** Erfragt die Pixeldistanz eines relativen long-Wertes. */
  public int getTdistance( long lDistance)
  {
    // Origin is ignored; a distance only scales.
    return (int) Math.round( lDistance*dScale);
  }



  public void calculateTimeMode()
  {
      // The mode follows the current visible range, not the full range.
      nMode = PlotTimeUnit.calculateTimeMode( lCurRange);
  }



  public void calculateOrigin()
  {
    //erst x multiplizieren, dann den Nullpunkt dazu!!!
    double dOrigin = lCurMin * dScale;
    // Example: lCurMin 1000, dScale 0.0125 gives 12.5 and origin -12. A dScale of 0.0123 gives
    // 12.3 and origin -11. A negative product always adds 1.
    long lROrigin = (long) dOrigin;
    long lNewOrigin = -lROrigin;
    if (dOrigin-lROrigin < 0.5) lNewOrigin += 1;

    this.lOrigin = lNewOrigin;
  }



/*overridings*/
  /** Erzeugt das Duplikat-Objekt */
  @Override
  public Object  clone()
  {
    try
    {
      // All fields are primitives, so the shallow copy shares nothing with the original.
      return super.clone();
    }
    catch( CloneNotSupportedException FatalException)
    {
      /* das kann nicht passieren, weil wir Cloneable implementieren */
      throw new InternalError();
    }
  }
}
