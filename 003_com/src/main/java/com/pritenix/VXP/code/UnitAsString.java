/*
 * Maps a measurand constant to the unit text used for an axis label.
 */
package com.pritenix.VXP.code;

import com.pritenix.filereader.vxp.multimode.MeasurandConstants;

public class UnitAsString {

   public static String getString(int measurand, String userUnit) {
      String szAxisUnit = szEmpty ;

      switch(measurand) {
        case MeasurandConstants.ACCELERATION :
          szAxisUnit =  "m/s\u00b2" ;
          break ;
        case MeasurandConstants.VELOCITY :
          szAxisUnit =  "mm/s" ;
          break ;
        case MeasurandConstants.DISPLACEMENT :
          szAxisUnit =  "\u00b5m" ;
          break ;
        case MeasurandConstants.TEMP :
          szAxisUnit =  "\u00b0K" ;
          break ;
        case MeasurandConstants.VOLTAGE :
          szAxisUnit =  "V" ;
          break ;
        case MeasurandConstants.FREQUENCY :
          szAxisUnit =  "Hz" ;
          break ;
        case MeasurandConstants.ORDER :
          szAxisUnit =  "order" ;
          break ;
        case MeasurandConstants.REV :
          szAxisUnit =  "1/s" ;
          break ;
        case MeasurandConstants.USERDEF :
          // For user-defined measurands the caller's unit is returned unchanged, even if it is
          // null.
          szAxisUnit =  userUnit ;
          break ;
        // Unlisted measurands keep szEmpty.
        default :
          break;
    }
    return szAxisUnit ;
  }

   /**
    * The static field is initialised when the class loads, before getString can run, so declaring
    * it after the method makes no difference.
    */
   private static String szEmpty = "";

}
