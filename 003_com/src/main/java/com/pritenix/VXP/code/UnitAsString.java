package com.pritenix.VXP.code;

public class UnitAsString {

   /**
    * Maps a measurand code to its unit label. Code 16 returns the caller's userUnit, and unlisted
    * codes return an empty string.
    */
   public static String getString(int measurand, String userUnit) {
      String szAxisUnit = szEmpty ;

      switch(measurand) {
        case 2 :
          szAxisUnit =  "m/s\u00b2" ;
          break ;
        case 3 :
          szAxisUnit =  "mm/s" ;
          break ;
        case 4 :
          szAxisUnit =  "\u00b5m" ;
          break ;
        case 5 :
          szAxisUnit =  "\u00b0K" ;
          break ;
        case 7 :
          szAxisUnit =  "V" ;
          break ;
        case 8 :
          szAxisUnit =  "Hz" ;
          break ;
        case 10 :
          szAxisUnit =  "order" ;
          break ;
        case 11 :
          szAxisUnit =  "1/s" ;
          break ;
        case 16 :
          szAxisUnit =  userUnit ;
          break ;
        default :
          break;
    }
    return szAxisUnit ;
  }

   /**
    * Initialized when the class loads, so it is set before getString can run.
    */
   private static String szEmpty = "";

}
