package pritenix.numeric;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * format double values as string optimal to base10 numbers.<br>
 * Four different format styles and some adjustable parameters.<br><br>
 *  STANDARD: small values (< smallest to show) as scientific format<br>
 *            other values in standard mode.<br>
 *  FIXED:    all values "decimalplaces" decimals after decimal point.<br>
 *  SCIENTIFIC:   all values in scientific format with one figure before decimal point.<br>
 *  ENGINEERING: as scientific but exponent is a multiple of 3. Uneven digits before
 *            decimal point are shown<br><br>
 * 
 * Three adjustable parameters:<br>
 *     - number format style (e.g. scientific, standard)<br>
 *     - capital letter E or small letter e for exponents.<br>
 *     - number of digits after decimal point.<br>
 * 
 */
public class NumberFormator implements Serializable
{
   /**
    * Format style of numbers, small values shown as scientific and others as
    * standard values.
    */
   public static final int STANDARD = 1;
   
   /** 
    * Format style of numbers, all numbers are shown with a fixed number
    * of decimal places.
    */
   public static final int FIXED = 2;

   /**
    * Format style of numbers, all numbers are shown in scientific notation with
    * one number before the decimal point
    */
   public static final int SCIENTIFIC = 3;
   
   /**
    * Format style of numbers, all numbers are shown in scientific notation with
    * the exponent being a multiple of 3. This is similar to the SCIENTIFIC format but
    * can avoid the restriction of one decimal point.
    */
   public static final int ENGINEERING = 4;

   /**
    * Must stay unchanged so that instances serialized earlier can still be read.
    */
   static final long serialVersionUID = 6404355538123533013L;

   // format style [STANDARD, FIXED, SCIENTIFIC, ENGINEERING]
   private int nNumberFormat;

   // number of digits after decimal point
   private int nDecimalPlaces;
   
   // minimal value, smaller numbers are shown as scientific format
   private double dSmallestValue;

   // exponent in capital letters
   private boolean bExponentCapital;
   
   // null formatstrings after deserialization
   private transient String szFormatStringStandard;
   private transient String szFormatStringStandardSmallVal;
   private transient String szFormatStringFixed;
   private transient String szFormatStringScientific;
   
   /**
    * Maximum number of decimal places.
    */
   private final static int nMaxNumDecPlaces = 8;

   /**
    * prepare for number formating. Uses STANDARD, small letter for the exponent
    * and three decimal places.
    */
   public NumberFormator()
   {
      this( STANDARD );
   }
   
   /**
    * Prepares the formatter for a type of format style and uses small letter for 
    * exponent. Default for format digits to show is three. 
    * @param nFormat   number format of output string
    */
   public NumberFormator(int nFormat)
   {
      this( nFormat, 3 );
   }
   
   /**
    * Prepares the formator for a number format style and number of digits after decimal place. 
    * @param nFormat   number format for outpu string
    * @param nDecPlaces   maximum number of digits shown. [0 - 8]
    */
   public NumberFormator(int nFormat, int nDecPlaces)
   {
      // Out-of-range counts fall back to 3 instead of failing.
      if( (nDecPlaces) >= 0 && (nDecPlaces <= nMaxNumDecPlaces) )
      {
         nDecimalPlaces = nDecPlaces;
      }
      else
      {
         nDecimalPlaces = 3;
      }

      // STANDARD falls through so that it also stores nNumberFormat. Unknown styles become
      // STANDARD.
      switch ( nFormat )
      {
      case STANDARD:
         int nDigits =  Math.max(nDecimalPlaces - 1,0);
         // This is the threshold for scientific output. Three places give 10^-2 = 0.01; zero or
         // one place gives 1.
         dSmallestValue = Math.pow(10.0, -nDigits);
         
      case SCIENTIFIC:
      
      case FIXED:
         
      case ENGINEERING:
         nNumberFormat = nFormat;
         break;
            
      default:
         nNumberFormat = STANDARD;
         break;
      }
      
      // The patterns depend on nDecimalPlaces, so Init must run after it is set.
      Init();
   }
   
   /**
    * decide to use capital letter or smal letter for the exponent.
    * @param bCapital true if captical letters should be used
    */
   public void SetExponentCaptialLetter(boolean bCapital)
   {
      bExponentCapital = bCapital;
   }

   /**
    * Sets the number of decimal places. If the number is < 0 or greater 8, the number of decimal places
    * will be set to 3
    * @param nDecPlaces number of decimal places
    */
   public void SetDecimalPlaces(int nDecPlaces)
   {
      if( (nDecPlaces) >= 0 && (nDecPlaces <= nMaxNumDecPlaces) )
      {
         nDecimalPlaces = nDecPlaces;
      }
      else
      {
         nDecimalPlaces = 3;
      }

      switch (nNumberFormat) 
      {
      case STANDARD:
         int nDigits =  Math.max(nDecimalPlaces - 1,0);
         dSmallestValue = Math.pow(10.0, -nDigits);                  
         break;

      case SCIENTIFIC:
         
      case FIXED:
         
      case ENGINEERING:
         break;
         
      default:
         break;
      }

      Init();
   }
      
   /**
    * builds a string of given double value according to number format style.
    * (STANDARD, FIXED, SCIENTIFIC, ENGINEERING).<br>All format styles use given capital letter
    * or not for exponent.<br>Format variants: STANDARD uses given number of decimal places<br>
    * for the numbers >= "small" and scientific format for numbers < "small".<br>
    * The removing of last decimal places is done by the DecimalFormat class.
    */
   public String GetFormattedString(double dValue)
   {
      String szValue = "";
      double dRest = dValue;
      
      for(int nCount = nDecimalPlaces; nCount > 0; nCount--)
      {
         dRest *= 10;
      }
      // dRest is the part of dValue beyond the last shown place. With 3 places, 0.00123 becomes
      // 1.23, leaving 0.23.
      dRest -= (int)dRest; // Nachkommastellen von dValue nach der letzten anzuzeigenden Nachkommastelle
      // Magnitudes below 1E-6 print as zero in every style, not in scientific form.
      if(Math.abs(dValue) < 1E-6 )
      {
         dValue = 0.0;
      }
      
      switch (nNumberFormat) 
      {
      case STANDARD:
         {
            DecimalFormat DecForm = null;
            
            double dPosRest = Math.abs(dRest);
            // A rest within 1E-4 of a whole step means the shown places hold the value fully. The
            // plain pattern is then used even below dSmallestValue. With 3 places, 0.005 prints
            // "0.005", while 0.00123 takes "0.###E0" and prints "1.23e-3".
            boolean bCloseUp = dPosRest < 1E-4 || dPosRest > 0.9999;
             
            if(Math.abs(dValue) >= dSmallestValue || dValue == 0.0 || bCloseUp)
            {
                DecForm = new DecimalFormat(szFormatStringStandard);
            }
            else
            {
                DecForm = new DecimalFormat(szFormatStringStandardSmallVal);
            }
            
            szValue = DecForm.format(dValue);
            break;
         }
      case FIXED:
         {
            DecimalFormat DecForm = new DecimalFormat(szFormatStringFixed);
            szValue = DecForm.format(dValue);
            break;
         }
      case SCIENTIFIC:
         {
            DecimalFormat DecForm = new DecimalFormat(szFormatStringScientific);
            szValue = DecForm.format(dValue);
            break;
         }
      case ENGINEERING:
         {
            szValue = EngineeringFormat(dValue);
            break;         
         }
         
      default: 
         break;
      }
   
      // DecimalFormat writes a capital E; it is lowered here unless capital letters were
      // requested.
      return bExponentCapital ? szValue : szValue.replace('E','e');
   }


   /**
    * Builds the basic patterns for number format.
    */
   private void Init() 
   {           
      // Every rebuild, SetDecimalPlaces included, returns to a small e; readObject restores the
      // saved choice.
      bExponentCapital = false;
       

      // basic patterns, construct pattern from digits to shown
       szFormatStringFixed = "0";
       // With 3 places the patterns are fixed "0.000", standard "0.###", small "0.###E0" and
       // scientific "0.000E0". A '#' drops trailing zeros, a '0' keeps them.
       szFormatStringStandard = "0";
       szFormatStringStandardSmallVal = "0";
       szFormatStringScientific = "0.";

       
      if(nDecimalPlaces > 0)
      {
         szFormatStringFixed += ".";
         szFormatStringStandardSmallVal += ".";
         szFormatStringStandard += ".";
      }
      
      
      for(int nIndex=0; nIndex < nDecimalPlaces; nIndex++)
      {
         szFormatStringFixed += "0";
         szFormatStringStandard += "#";
         szFormatStringStandardSmallVal += "#";
         szFormatStringScientific += "0";
      }
       
      szFormatStringScientific += "E0";
      szFormatStringStandardSmallVal += "E0";
   }
   
   /**
    * Formats a value using the ENGINEERING format style
    * @param dValue value to format
    * @return formatted value
    */
   private String EngineeringFormat(double dValue)
   {
      // Do a scientific format first, because we want to use the exponent of the 
      // scientific format.
      
      // Parse number format with length which is large enough 
      // using the number format is the easiest way 
      // to round correctly
      DecimalFormat DecForm = new DecimalFormat("###E0");
      // With more maximum than minimum integer digits, DecimalFormat keeps the exponent a multiple
      // of 3. This result supplies the exponent and the count of integer digits.
      String szValue = DecForm.format(dValue);
      // Index of E 
      int nIndexE = szValue.indexOf("E");
      // End String, contains exponent with leading E
      String szEndString = szValue.substring(nIndexE);
      
      // Number of places, before first place is shown
      int nNumPlaces = szValue.indexOf(".");
      if(nNumPlaces == -1)
      {
         // The default locale's symbols may use a comma as decimal separator.
         nNumPlaces = szValue.indexOf(",");
      }
      if(nNumPlaces == -1)
      {
         // Without a separator, the integer digits end at the E.
         nNumPlaces = nIndexE;
      }
      // If number < 0, one place for signe has to be added
      if(dValue < 0)
      {
         // The minus sign sits at index 0 and is not a digit.
         nNumPlaces--;
      }
      
      String szFormatString = "";
      // Build FormatString
      for(int nIndex=0; nIndex<=nDecimalPlaces; nIndex++)
      {
         // add "." before first number is shown
         if(nIndex == nNumPlaces)
         {
            // The point goes after nNumPlaces digits, and nDecimalPlaces + 1 digits are shown. Two
            // integer digits and 3 places give "00.00E0".
            szFormatString += ".";
         }
         szFormatString += "0";
      }
      // add exponent to string
      szFormatString += "E0";
      
      // Parse number
      DecForm = new DecimalFormat(szFormatString);
      szValue = DecForm.format(dValue);   
      
      // conatins number before E
      String szStartString = szValue.substring(0,szValue.indexOf("E"));

      // The mantissa comes from the fixed-width pattern and the exponent from the multiple-of-3
      // result.
      return (szStartString + szEndString);
   }
   
   /**
    * serialization helper
    * @param out serialization stream
    * @throws IOException
    */
   private void writeObject(ObjectOutputStream out) throws IOException 
   {
      out.defaultWriteObject();
   }

   /**
    * serialization helper
    * @param in serialization stream
    * @throws IOException
    * @throws ClassNotFoundException
    */
   private void readObject(ObjectInputStream in) 
      throws IOException, ClassNotFoundException 
   {
      in.defaultReadObject();
      // Init resets bExponentCapital, so the deserialized value is kept across it. The transient
      // patterns stay null until Init runs.
      boolean bSaveExponent = bExponentCapital;
      Init();      
      bExponentCapital = bSaveExponent;
   }   
}
