/*
 * Static helpers without state: a serialisation round trip for deep copies, parsers for ASCII and
 * little endian binary fields in byte arrays, day-of-year arithmetic on TimeFormat's month
 * lengths, and Base64 through java.util.Base64. The day-of-year methods build on each other:
 * NumberToDay uses NumberToMonth and DateToJulianDay with day 0.
 */
package pritenix.tools.general;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Base64;

import pritenix.numeric.Round;
import pritenix.tools.date.TimeFormat;

/**
 * General static helpers: deep copies, conversions of file data, day-of-year arithmetic
 * (months 0 - 11) and Base64.
 */
public class ToolClass
{
   /**
    * Deep copy through serialisation.
    * @return the copy, or null if Obj is null or can't be serialised
    */
   public static Object CloneBySerialization(Object Obj)
   {
      if (Obj == null)
         return null;
      try
      {
         ByteArrayOutputStream ByteOut = new ByteArrayOutputStream();
         ObjectOutputStream ObjOut = new ObjectOutputStream(ByteOut);
         // Everything reachable from Obj must be serialisable; a failure is printed and gives
         // null, so null does not tell a null input from a failed copy.
         ObjOut.writeObject(Obj);
         ObjOut.close();
         return new ObjectInputStream(new ByteArrayInputStream(ByteOut.toByteArray())).readObject();
      }
      catch (Exception Exc)
      {
         System.err.println("ToolClass.CloneBySerialization(): " + Exc);
         return null;
      }
   }

   /** value as decimal string with all its digits and no exponent, e.g. 1.0E-5 gives "0.00001" */
   public static String FloatValueToString(float fValue)
   {
      if (Float.isNaN(fValue) || Float.isInfinite(fValue))
         return String.valueOf(fValue);
      // String.valueOf takes the shortest decimal form of the float, so 0.1f gives "0.1" rather
      // than its full binary expansion, and 1.0E10 gives "10000000000".
      return new BigDecimal(String.valueOf(fValue)).toPlainString();
   }

   /** value rounded to nDigits places after the point */
   public static float roundFloat(float fValue, int nDigits)
   {
      return Round.get(fValue, nDigits);
   }

   /** integer written in ASCII in abyData[nFrom..nTo] (both inclusive), e.g. the "MM" of "MM/DD/YY" */
   public static int ByteArrayToInteger(byte[] abyData, int nFrom, int nTo)
   {
      // trim lets blanks pad the field, e.g. the bytes " 42" from 0 to 2 give 42; other non-digits
      // throw NumberFormatException.
      return Integer.parseInt(new String(abyData, nFrom, nTo - nFrom + 1).trim());
   }

   /** number written in ASCII in abyData[nFrom..nTo] (both inclusive) */
   public static float ByteArrayToFloat(byte[] abyData, int nFrom, int nTo)
   {
      return Float.parseFloat(new String(abyData, nFrom, nTo - nFrom + 1));
   }

   /** binary little endian float at nOffset */
   public static float FloatArrayToFloat(byte[] abyData, int nOffset)
   {
      // Absolute read at nOffset; fewer than 4 bytes from there (2 for shorts) throw
      // IndexOutOfBoundsException.
      return ByteBuffer.wrap(abyData).order(ByteOrder.LITTLE_ENDIAN).getFloat(nOffset);
   }

   /** binary little endian unsigned short at nOffset */
   public static int UnsignedShortArrayToInteger(byte[] abyData, int nOffset)
   {
      // The mask drops the sign extension: bytes FF FF give -1 as a short and 65535 here.
      return ShortArrayToShort(abyData, nOffset) & 0xFFFF;
   }

   /** binary little endian short at nOffset */
   public static short ShortArrayToShort(byte[] abyData, int nOffset)
   {
      return ByteBuffer.wrap(abyData).order(ByteOrder.LITTLE_ENDIAN).getShort(nOffset);
   }

   /** number of days of month nMonth (0 - 11) in nYear */
   public static int NumberOfDays(int nMonth, int nYear)
   {
      return TimeFormat.NumberOfDays(nMonth, nYear);
   }

   /** day of the year (from 1) of the date; nMonth 0 - 11 */
   public static int DateToJulianDay(int nYear, int nMonth, int nDay)
   {
      // Adds the lengths of the months before nMonth; with months of 31 and 28 days, nMonth 2 and
      // nDay 1 give 60, and day 0 gives the days before the month.
      for (int nCount = 0; nCount < nMonth; nCount++)
         nDay += TimeFormat.NumberOfDays(nCount, nYear);
      return nDay;
   }

   /** month (0 - 11) of day nDayOfYear (from 1) of nYear */
   public static int NumberToMonth(int nDayOfYear, int nYear)
   {
      int nMonth = 0;
      // Stops at month 11, so days past the year's end stay in it. E.g. day 60 with months of 31
      // and 28 days: 60 > 31 leaves 29 in month 1, and 29 > 28 leaves 1 in month 2.
      while ((nMonth < 11) && (nDayOfYear > TimeFormat.NumberOfDays(nMonth, nYear)))
         nDayOfYear -= TimeFormat.NumberOfDays(nMonth++, nYear);
      return nMonth;
   }

   /** day of the month of day nDayOfYear (from 1) of nYear */
   public static int NumberToDay(int nDayOfYear, int nYear)
   {
      // For day 60 that is 60 - 59 = 1.
      return nDayOfYear - DateToJulianDay(nYear, NumberToMonth(nDayOfYear, nYear), 0);
   }

   /** Base64 of abyData[nOffset..nOffset+nLength-1]; bLineBreaks splits it in MIME lines */
   public static String EncodeBase64(byte[] abyData, int nOffset, int nLength, boolean bLineBreaks)
   {
      byte[] abyPart = Arrays.copyOfRange(abyData, nOffset, nOffset + nLength);
      // The MIME encoder breaks lines every 76 characters with CRLF; the basic encoder writes one
      // line.
      return (bLineBreaks ? Base64.getMimeEncoder() : Base64.getEncoder()).encodeToString(abyPart);
   }

   /** bytes of the Base64 text; bLineBreaks accepts MIME line breaks */
   public static byte[] DecodeBase64(String szData, boolean bLineBreaks)
   {
      // The basic decoder throws IllegalArgumentException on line breaks or other characters
      // outside the alphabet; the MIME decoder skips them.
      return (bLineBreaks ? Base64.getMimeDecoder() : Base64.getDecoder()).decode(szData);
   }
}
