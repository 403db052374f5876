/*
 * Picks a display unit for a millisecond time span and formats values in it. The mode number from
 * calculateTimeMode feeds both toStringTimeUnit and toStringValue.
 */
package pritenix.online.islplotter;

import pritenix.tools.date.TimeFormat;

public class PlotTimeUnit {
    public static int calculateTimeMode(long lMin, long lMax) {
      return PlotTimeUnit.calculateTimeMode(Math.abs(lMax - lMin));
    }
    
    // Modes: 0 = hours, 1 = minutes, 2 = seconds; distance is in milliseconds
    public static int calculateTimeMode(long lDistance) {
      int nCalcMode = 0;
      
      // Bounds are exclusive: exactly 3600000 ms gives minutes, and exactly 60000 ms gives
      // seconds.
      if (lDistance > 3600000L) {
        nCalcMode = 0;
      }
      else if(lDistance > 60000L) {
        nCalcMode = 1;
      }
      else {
        nCalcMode = 2;
      }
      return nCalcMode;
    }

    /**
     * Any mode other than 0 or 1 gives [s].
     */
    public static String toStringTimeUnit(int nMode) {
      String szUnit = "";
      
      if (nMode == 0) {
        szUnit = "[h]";
      }
      else if (nMode == 1) {
        szUnit = "[m]";
      }
      else {
        szUnit = "[s]";
      }
      return szUnit;
    }
  
    public static String toStringValue(int nMode, long lValue, int nSekMode) {
        String szResult = "";
        TimeFormat Value = new TimeFormat();
        
        // milliseconds to hundredths of a second
        Value.setHsTick(lValue / 10);
        // Integer division drops the last millisecond digit, so 1239 ms is passed as 123.
        if (nMode == 0) {
            szResult = Value.getTimeString();
        }
        else if (nMode == 1) {
            szResult = Value.getTimeString();
            // Drops everything up to and including the first colon. Without a colon, indexOf
            // returns -1 and the whole string is kept.
            szResult = szResult.substring(szResult.indexOf(":") + 1);
        }
        else {
            szResult = Value.getSekString(nSekMode);
        }
        
        return szResult;
    }
}
