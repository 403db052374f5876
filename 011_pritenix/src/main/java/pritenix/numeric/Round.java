package pritenix.numeric;

/**
 * Rounding of Java-Number-Types to given number of digits after the decimal point. 
 * Following digits will be ciphered depending on absolute value.
 * The magnitude of the value remains the same.
 * 
 */
public class Round
{

   /**
    * round given value to number of digits after comma.
    * @param dValue value to round
    * @param nDigitsAfterPoint number of decimal places to round
    * @return             rounded value
    */
   public static double get( double dValue, int nDigitsAfterPoint )
   {
      // catch invalid values
      if ( Double.isInfinite( dValue ) ) { return dValue; }
      // Infinity and NaN are returned unchanged.
      if ( Double.isNaN( dValue ) ) { return dValue; }
      
      // save maximal level, round to precision
      int nCurDigitsAP = nDigitsAfterPoint;
      int nPrecision;
      try
      { 
         // nPrecision is 10^digits, so 2 digits give 100.
         nPrecision =  (int)Math.pow( 10, nCurDigitsAP ); 
      } 
      catch ( ArithmeticException DummyException ) 
      {  // invalid exponent, use ten*0.1 according precision
         nPrecision = 10;
         nCurDigitsAP = 1;
      }      
      
      // look for start of exponent, because there is a different format
      int nIndexOfExponent = new Double(dValue).toString().indexOf( 'E' );
      // Double.toString uses E form below 10^-3 and from 10^7 up; such values are returned
      // unrounded.
      if ( nIndexOfExponent < 0 )
      {
         // round to precision -> auto correction
         double dRounded = (double)Math.round( dValue * nPrecision ) / nPrecision;
         
         // shorten to given number of digits after decimal point
         String szRounded = (new Double(dRounded)).toString();
         // Math.round and the division can leave binary noise such as 1.2300000000000002. Cutting
         // the string after the wanted digits removes it. 1.23456 with 2 digits gives 123 / 100 =
         // 1.23.
         int nIndexOfPoint = szRounded.indexOf( '.' );
         if ( nIndexOfPoint < 0 )
         { // no digits after comma exist
            return dRounded;
         }
         
         // get necessary number of digits after deciaml point
         try
         { 
            // This keeps the point plus nCurDigitsAP digits. With 0 digits, "12.0" becomes "12.",
            // which parses as 12.0.
            nIndexOfPoint += nCurDigitsAP + 1;
            return (new Double( szRounded.substring( 0, nIndexOfPoint ) )).doubleValue();
         } 
         catch ( StringIndexOutOfBoundsException DummyException ) 
         {  
            // When the string has fewer digits than asked, e.g. "1.5" for 2 digits, the cut end is
            // out of range and the rounded value is used.
            return dRounded;
         }
      }
      
      return dValue;
   }


   /**
    * round given value to number of digits after comma.
    * @param fValue value to round
    * @param nDigitsAfterPoint number of decimal places to round
    * @return             rounded value
    */
   public static float get( float fValue, int nDigitsAfterPoint )
   {
      // catch invalid values
      if ( Float.isInfinite( fValue ) ) { return fValue; }
      if ( Float.isNaN( fValue ) ) { return fValue; }
      // Rounding works on the widened double, whose string can show extra digits. 0.1f widens to
      // 0.10000000149011612, which rounds back to 0.1 with 2 digits.
      double dValue = (double)fValue;
      
      // save maximal level, round to precision
      int nCurDigitsAP = nDigitsAfterPoint;
      int nPrecision;
      try
      { 
         nPrecision =  (int)Math.pow( 10, nCurDigitsAP ); 
      } 
      catch ( ArithmeticException DummyException ) 
      {  // invalid exponent, use ten*0.1 according precision
         nPrecision = 10;
         nCurDigitsAP = 1;
      }      
      
      // look for start of exponent, because there is a different format
      int nIndexOfExponent = new Double(dValue).toString().indexOf( 'E' );
      // The E check uses the double's string, so the limits match the double variant.
      if ( nIndexOfExponent < 0 )
      {
         // round to precision -> auto correction
         double dRounded = (double)Math.round( dValue * nPrecision ) / nPrecision;
         
         // shorten to given number of digits after decimal point
         String szRounded = (new Double(dRounded)).toString();
         int nIndexOfPoint = szRounded.indexOf( '.' );
         if ( nIndexOfPoint < 0 )
         { // no digits after comma exist
            return (float)dRounded;
         }
         
         // get necessary number of digits after deciaml point
         try
         { 
            nIndexOfPoint += nCurDigitsAP + 1;
            return ((float)((new Double( szRounded.substring( 0, nIndexOfPoint ) )).doubleValue()));
         } 
         catch ( StringIndexOutOfBoundsException DummyException ) 
         {  
            return (float)dRounded;
         }
      }
      
      return fValue;
   }
}
