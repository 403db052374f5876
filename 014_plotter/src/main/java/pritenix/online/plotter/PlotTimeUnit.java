package pritenix.online.plotter;

import pritenix.tools.date.TimeFormat;

/** Klasse zur Bestimmung und Konvertierung der Zeitbereiche und deren Werte (von online longs in z.B. Stunden).*/
public class PlotTimeUnit
{
  /** Berechnet den Zeitmodus, also die zeitliche Aufloesung. */
  public static int calculateTimeMode( long lMin, long lMax)
  {
    /* Berechnen des Absolutwertes der Differenz */
    return calculateTimeMode( Math.abs( lMax - lMin));
  }



  /** Berechnet den Zeitmodus, also die zeitliche Aufloesung. */
  public static int calculateTimeMode( long lDistance)
  {
    // Thresholds are in milliseconds and strictly greater. Exactly 3600000 gives minutes and
    // exactly 60000 gives seconds.
    int nCalcMode = 0;
    /* Modus: 0 = Stunden, 1 = Minuten, 2 = Sekunden */
    if (lDistance > 3600000L)
    {
      nCalcMode = 0;
    } else if (lDistance > 60000L)
    {
      nCalcMode = 1;
    } else
    {
      nCalcMode = 2;
    }
    return nCalcMode;
  }



  /** Wandelt die Wertigkeit des Modus in einen String um */
  public static String  toStringTimeUnit( int nMode)
  {
    String szUnit = "";

    if (nMode == 0)
    {
      szUnit = "[h]";
    } else if (nMode == 1)
    {
      szUnit = "[m]";
    } else
    {
      // Any mode other than 0 or 1 is labelled as seconds.
      szUnit = "[s]";
    }

    return szUnit;
  }



  /** Wandelt den Zeitwert abhaengig vom Modus in einen String um */
  public static String toStringValue( int nMode, long lValue, int nSekMode)
  {
    String szResult = "";

    TimeFormat Value = new TimeFormat();
    // Receives the millisecond value divided by 10, so the last digit is dropped, e.g. 1234
    // becomes 123.
    Value.setHsTick( lValue/10);

    if (nMode == 0)
    {
      szResult = Value.getTimeString();
      /* wenn Stundenzahl kleiner ist, als Zehn, so werden Leerstellen vor der Stundenzahl gesetzt */
      if (Value.getHour() < 10)
      {
        szResult = "  " + szResult;
      }
    } else if (nMode == 1)
    {
      szResult = Value.getTimeString();
      // Drops everything up to the first colon. Without a colon, indexOf gives -1 and the whole
      // string is kept.
      szResult   = szResult.substring (szResult.indexOf(":")+1);
    } else
    {
      // nSekMode is only used in this branch.
      szResult = Value.getSekString( nSekMode);
    }
    return szResult;
  }
}
