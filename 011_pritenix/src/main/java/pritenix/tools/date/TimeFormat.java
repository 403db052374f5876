/*
 * Keeps a calendar date and time of day as separate fields: year, month counted from 0, day, hour,
 * minute and seconds as a float with a fraction. Values come in through clamping setters or are
 * parsed from text, and they go out as formatted strings. They can also be turned into a count of
 * hundredths of a second since the start of 1970 and back, with getHsTick and setHsTick as the
 * matching pair. Leap years are every fourth year counted from 1972. setDay checks against the
 * month and year already stored, so year and month must be set before the day.
 */
package pritenix.tools.date;

import java.util.StringTokenizer;

import pritenix.tools.general.ToolClass;

// ****************************** TimeFormat ************************************************
//
// Klasse, die das Uhrzeitformat darstellt. Konkret kann eine Uhrzeit in Jahr, Monat, Tag,
// Stunde, Minute und Sekunden eingeteilt werden.
//
// *******************************************************************************************
public class TimeFormat
   {
   // ********************* globale Daten *****************************
   private int nYear;
   /**
    * Month index 0–11; every date string adds 1 when printing it.
    */
   private int nMonth;
   /**
    * Normally 1-based, but setDay also accepts 0.
    */
   private int nDay;
   private int nHour;
   private int nMinute;
   /**
    * Whole seconds plus fraction; the setter does no range check, so values outside 0–60 can be
    * stored.
    */
   private float fSecond;


   // ******************* Konstruktor *********************************
   // *****************************************************************

   public TimeFormat()
   {
      nYear = 1972;
      nMonth = 4;
      nDay = 24;
      nHour = 0;
      nMinute = 0;
      fSecond = 0;
   }


   /**
    * Copies the fields through the getters without the setters' checks, so out-of-range values in
    * the source are kept as they are.
    */
   public TimeFormat(TimeFormat Time)
   {
      nYear = Time.getYear();
      nMonth = Time.getMonth();
      nDay = Time.getDay();
      nHour = Time.getHour();
      nMinute = Time.getMinute();
      fSecond = Time.getSecond();
   }

   /**
    * The setters run in the order year, month, day so that the day is checked against the month
    * and year just stored; any invalid part is replaced by that setter's fallback value.
    */
   public TimeFormat(int nJ, int nM, int nD, int nH, int nMin, float fSek)
   {
      setYear(nJ);
      setMonth(nM);
      setDay(nD);
      setHour(nH);
      setMinute(nMin);
      setSecond(fSek);
   }


   // ************************** get-Funktionen *********************************
   // ***************************************************************************

   public int getYear()
   {
      return nYear;
   }

   public int getMonth()
   {
      return nMonth;
   }

   public int getDay()
   {
      return nDay;
   }

   public int getHour()
   {
      return nHour;
   }

   public int getMinute()
   {
      return nMinute;
   }

   public float getSecond()
   {
      return fSecond;
   }
   // **************************** set-Funktionen *******************************
   // ***************************************************************************

   public void setYear(int nJ)
   {
      // Years outside 1900–2050 are stored as 0; getHsTick then adds no whole years, because its
      // year loop does not run.
      if ((nJ >= 1900) && (nJ <= 2050))
         nYear = nJ;
      else
         nYear = 0;     // nicht zulässige Werte werden auf 0 gesetzt
   }

   public void setMonth(int nM)
   {
      if ((nM >= 0) && (nM <= 11))
         nMonth = nM;
      else
         nMonth = 0;     // nicht zulässige Werte werden auf 0 gesetzt
   }

   public void setDay(int nT)
   {
      // The upper bound comes from the month and year stored now. Example: with month 1 and year
      // 1973, NumberOfDays gives 28, so day 29 is stored as 1.
      if ((nT >= 0) && (nT <= NumberOfDays(nMonth, nYear)))
         nDay = nT;
      else
         nDay = 1;        // nicht zulässige Werte werden auf 1 gesetzt
   }

   public void setHour(int nS)
   {
      if ((nS >= 0) && (nS <= 23))
         nHour = nS;
      else
         nHour = 0;     // nicht zulässige Werte werden auf 0 gesetzt
   }

   public void setMinute(int nMin)
   {
      if ((nMin >= 0) && (nMin <= 59))
         nMinute = nMin;
      else
         nMinute = 0;     // nicht zulässige Werte werden auf 0 gesetzt
   }

   public void setSecond(float fSek)
   {
      fSecond = fSek;
   }

   /**
    * Copies directly, with no validation, just like the copy constructor.
    */
   public void setTime(TimeFormat t)
   {
      nYear = t.getYear();
      nMonth = t.getMonth();
      nDay = t.getDay();
      nHour = t.getHour();
      nMinute = t.getMinute();
      fSecond = t.getSecond();
   }

   /**
    * Same setter order as the six-argument constructor, so the day limit follows the new month and
    * year.
    */
   public void setTime(int nJ, int nM, int nD, int nH, int nMin, float fSek)
   {
      setYear(nJ);
      setMonth(nM);
      setDay(nD);
      setHour(nH);
      setMinute(nMin);
      setSecond(fSek);
   }

   public void setTime(int nH, int nMin, float fSek)
   {
      setHour(nH);
      setMinute(nMin);
      setSecond(fSek);
   }

   // ******** umwandeln vom String in verschiedene Zeitformate **************************
   // ************************************************************************************

   // Umwandeln eines Zeitstrings vom Format hh:mm.ss in TimeFormat
   public boolean setHMS_Time(String szTime)
   {
      try
      {
         // Space, dot, colon, tab and line breaks all split tokens, so "12:30:45.5" yields 12, 30,
         // 45, 5.
         StringTokenizer TimeTokens = new StringTokenizer(szTime, "\n\t\r .:");
         setHour((Integer.valueOf(TimeTokens.nextToken())).intValue());
         setMinute((Integer.valueOf(TimeTokens.nextToken())).intValue());

         // If a further token follows, it is joined on as the fraction of the seconds, so 45 and 5
         // become 45.5; any tokens after that are ignored.
         String szHelp = TimeTokens.nextToken();
         if (TimeTokens.hasMoreTokens())
         {
            szHelp = szHelp + "." + TimeTokens.nextToken();
         }

         // Konvertierung in ein Float
         setSecond((Float.valueOf(szHelp)).floatValue());

         return(true);
      }

      catch (Exception e)
      {
         // A missing token or a bad number returns false, but hour or minute fields already set
         // before the failure stay changed.
         return(false);
      }
   }

   // Umwandeln eines Zeitstrings vom Format tt:mm:jjjj  hh:mm.ss_ in TimeFormat
   // tt = Tag ; mm = Monat ; jjjj = Jahr

   public boolean setTime(String szTime)
   {
      try
      {
         StringTokenizer TimeTokens = new StringTokenizer(szTime, "\n\t\r .:");

         // The day is read first but stored only after month and year, because setDay needs them.
         // Example: "29.02.1976 10:05:07.25" gives month 1 and year 1976, where 29 days are
         // allowed, and seconds 7.25.
         int nDay = (Integer.valueOf(TimeTokens.nextToken())).intValue();
         // The text uses months 1–12; they are stored 0-based.
         setMonth((Integer.valueOf(TimeTokens.nextToken())).intValue() - 1);
         setYear((Integer.valueOf(TimeTokens.nextToken())).intValue());
         setDay(nDay);
         setHour((Integer.valueOf(TimeTokens.nextToken())).intValue());
         setMinute((Integer.valueOf(TimeTokens.nextToken())).intValue());

         String szHelp = TimeTokens.nextToken();
         if (TimeTokens.hasMoreTokens())
         {
            szHelp = szHelp + "." + TimeTokens.nextToken();
         }

         // Konvertierung in ein Float
         setSecond((Float.valueOf(szHelp)).floatValue());
         return(true);
      }

      catch (Exception e)
      {
         return(false);
      }
   }

   public long getHsTick()
   {
      long lHs = 0;

      // Adds every whole year from 1970 up to nYear−1. Example: nYear 1972 adds 1971 and 1970,
      // both non-leap, giving 2 × 31536000 × 100 = 6307200000.
      int nJ = nYear;
      // Schaltjahre sind nur zwischen 1970 und 2050 berücksichtigt
      while (nJ > 1970)
      {
         nJ--;
         if ((nJ - 1972) % 4 != 0)
            lHs += 31536000L * 100L;         // kein Schaltjahr
         else
            lHs += 31622400L * 100L;      // Schaltjahr
      }

      // Adds the full months before nMonth; month 0 adds nothing. A case for month 11 is never
      // needed here, because it would only count toward month 12.
      int nMon = nMonth;
      while (nMon > 0)
      {
         nMon--;

         switch (nMon)
         {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:

               // 31 Tage
               lHs += 31L * 24L * 3600L * 100;
               break;

            case 1:
               // Februar

               // Schaltjahre sind nur bis 2050 berücksichtigt
               if ((nYear - 1972) % 4 != 0)
                  lHs += 28L * 24L * 3600L * 100;         // kein Schaltjahr
               else
                  lHs += 29L * 24L * 3600L * 100;   // Schaltjahr
               break;

            case 3:
            case 5:
            case 8:
            case 10:

               // 30 Tage
               lHs += 30L * 24L * 3600L * 100;
               break;

            default:
               break;
         }
      }

      // Day 1 adds no days; day 0 is skipped and also adds nothing.
      if (nDay >= 1)
         lHs += (nDay - 1) * 24 * 3600 * 100;

      lHs += nHour * 3600 * 100;
      lHs += nMinute * 60 * 100;
      // The cast drops any part below one hundredth; getHsTickRest returns exactly that dropped
      // part.
      lHs += (int) (fSecond * 100);

      return(lHs);
   }

   public float getHsTickRest()
   {
      // Example: fSecond 12.5 gives 1250 − 1250 = 0; a value such as 12.345 gives about 0.5 (float
      // precision).
      return(fSecond * 100 - (int) (fSecond * 100));
   }

   /**
    * Reverse of getHsTick: whole years, then whole months, are subtracted until the remainder goes
    * negative, and the last remainder that was not negative is kept. Example: 0 gives year 1970,
    * month 0, day 1, hour 0, minute 0, seconds 0.
    */
   public void setHsTick(long lHs)
   {
      // Jahr bestimmen
      nYear = 1969;
      long lSave = 0;
      do
      {
         nYear++;
         lSave = lHs;

         if ((nYear - 1972) % 4 != 0)
            // kein Schaltjahr
            lHs -= 31536000L * 100L;
         else
            // Schaltjahr
            lHs -= 31622400L * 100L;
      }
      while (lHs >= 0);

      // lSave holds the remainder from before the subtraction that went negative, that is, the
      // time left inside nYear.
      lHs = lSave;
      // jetzt den Monat bestimmen
      nMonth = -1;

      do
      {
         nMonth++;
         lSave = lHs;

         switch (nMonth)
         {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
               // Multiplies in int: 31 × 24 × 3600 × 100 = 267840000, which still fits.
               lHs -= 31 * 24 * 3600 * 100;
               break;

            case 1:

               // Schaltjahre sind nur bis 2050 berücksichtigt
               if ((nYear - 1972) % 4 != 0)
                  lHs -= 28 * 24 * 3600 * 100;         // kein Schaltjahr
               else
                  lHs -= 29 * 24 * 3600 * 100;   // Schaltjahr
               break;

            case 3:
            case 5:
            case 8:
            case 10:
               lHs -= 30 * 24 * 3600 * 100;
               break;

            default:
               break;
         }
      }
      while (lHs >= 0);

      lHs = lSave;
      // Tage bestimmen
      nDay = (int) (lHs / (24L * 3600 * 100)) + 1;
      lHs = lHs % (24L * 3600 * 100);

      // Stunden
      nHour = (int) (lHs / (3600 * 100));
      lHs = lHs % (3600 * 100);

      // Minuten
      nMinute = (int) (lHs / (60 * 100));
      lHs = lHs % (60 * 100);

      // jetzt ist noch der Sekundenanteil (Division durch 100 wegen Hundertstel-Sekunden)
      fSecond = (lHs / (float) 100.0);
      ToolClass.roundFloat(fSecond, 2);
   }

   // Funktion, die Zeit nur in Hundertstel-Sekunden zurückgibt, wenn nix anderes
   // angegeben ist
   public long get_Limited_HsTick()
   {
      // Only a pure duration, with year and month both 0, is converted; any other value returns 0.
      if ((nYear != 0) || (nMonth != 0))
         return(0);

      long lHs = 0;
      // Unlike getHsTick, the full nDay is counted here. Example: day 1, hour 2 gives 8640000 +
      // 720000 = 9360000.
      lHs += nDay * 24 * 3600 * 100;
      lHs += nHour * 3600 * 100;
      lHs += nMinute * 60 * 100;
      lHs += (int) (fSecond * 100);

      return(lHs);
   }

   // *********************** Ausgabe Zeitstrings *********************************
   // *****************************************************************************
   public String getDateString()
   {
      String szTime;

      // Day, month+1 and year are joined by dots, with two trailing spaces.
      szTime = String.valueOf(nDay) + ".";
      szTime = szTime + String.valueOf(nMonth + 1) + ".";
      szTime = szTime + String.valueOf(nYear) + "  ";

      return(szTime);
   }

   public String getDateTimeString()
   {
      String szTime;

      szTime = String.valueOf(nDay) + ".";
      szTime = szTime + String.valueOf(nMonth + 1) + ".";
      szTime = szTime + String.valueOf(nYear) + "  ";
      szTime = szTime + String.valueOf(nHour) + ":";
      szTime = szTime + String.valueOf(nMinute) + ":";

      // Seconds are truncated to whole seconds.
      szTime = szTime + String.valueOf((int) fSecond);

      return(szTime);
   }

   // returns absolute time
   public String getFullTimeString()
   {
      String szTime;

      szTime = String.valueOf(nDay) + ".";
      szTime = szTime + String.valueOf(nMonth + 1) + ".";
      szTime = szTime + String.valueOf(nYear) + "  ";
      szTime = szTime + String.valueOf(nHour) + ":";
      szTime = szTime + String.valueOf(nMinute) + ":";

      // Math.rint rounds to the nearest whole number, with ties to the even one, and is printed as
      // a float, for example "7.0".
      szTime = szTime + String.valueOf((float) Math.rint(fSecond));

      return(szTime);
   }

   public String getHMS_String()
   {
      String szTime;

      szTime = String.valueOf(nHour) + ":";
      // The hour is padded to two digits here, unlike in getTimeString.
      if (nHour < 10)
         szTime = "0" + szTime;

      if (nMinute < 10)
         szTime = szTime + "0";
      szTime = szTime + String.valueOf(nMinute) + ":";

      // Seconds come from ToolClass.roundFloat with 5 places, and get a leading 0 below 10.
      // Example: 9, 5, 3.5 gives "09:05:03.5".
      float fSek = ToolClass.roundFloat(fSecond, 5);
      if (fSek < 10)
         szTime = szTime + "0";

      szTime = szTime + String.valueOf(fSek);
      return(szTime);
   }

   // es werden nur Stunden, Minuten und ganze Sekunden ausgegeben, alles ohne Komma
   public String getTimeString()
   {
      String szTime;

      // The hour is not padded; minutes and whole seconds are.
      szTime = String.valueOf(nHour) + ":";

      if (nMinute < 10)
         szTime = szTime + "0";
      szTime = szTime + String.valueOf(nMinute) + ":";

      if ((int) fSecond < 10)
         szTime = szTime + "0";
      szTime = szTime + String.valueOf((int) fSecond);

      return(szTime);
   }

   // je nach mode wird die Sekundenzeit unterschiedlich angezeigt
   public String getSekString(int nMode)
   {
      String szHelp = new String();

      // auf nMode Stellen nach dem Komma gerundet
      if (nMode != 0)
         szHelp = String.valueOf(ToolClass.roundFloat(fSecond, nMode));

      // Nach dem Komma sind unbegrenzt viele Stellen sichtbar
      else
         szHelp = ToolClass.FloatValueToString(fSecond);

      return(szHelp);
   }

   // ************************ Zeit-Arithmetik **************************************
   // *******************************************************************************

   // Addieren von zwei Zeitpunkten
   public void add(TimeFormat t)
   {
      int nHelp = 0;

      // Carries seconds into minutes, minutes into hours and hours into days; days never carry
      // into the month, and year and month are left as they are. Example: 50.5 s + 20 s = 70.5
      // gives a carry of 1 and 10.5.
      fSecond += t.getSecond();
      fSecond = ToolClass.roundFloat(fSecond, 5);
      nHelp = (int) (fSecond / 60);
      fSecond %= 60;

      nMinute += t.getMinute() + nHelp;
      nHelp = nMinute / 60;
      nMinute %= 60;

      nHour += t.getHour() + nHelp;
      nHelp = nHour / 24;
      nHour %= 24;

      nDay += t.getDay() + nHelp;
   }


   public void addSecond(float fSec)
   {
      int nHelp = 0;

      // Same carry chain as add, with a plain number of seconds; fSec may be large, for example
      // 3600 carries one hour.
      fSecond += fSec;
      fSecond = ToolClass.roundFloat(fSecond, 5);
      nHelp = (int) (fSecond / 60);
      fSecond %= 60;

      nMinute += nHelp;
      nHelp = nMinute / 60;
      nMinute %= 60;

      nHour += nHelp;
      nHelp = nHour / 24;
      nHour %= 24;

      nDay += nHelp;
   }

   public void sub(TimeFormat t)
   {
      int nHelp = 0;

      fSecond -= t.getSecond();
      fSecond = ToolClass.roundFloat(fSecond, 5);
      // Dividing by −60 counts whole minutes to borrow when the result is negative. A negative
      // remainder is then moved up by 60 with one more borrow. Example: −75 gives 1, remainder −15
      // becomes 45, borrow 2.
      nHelp = (int) (fSecond / -60);
      fSecond %= 60;
      if (fSecond < 0)
      {
         fSecond += 60;
         nHelp++;
      }

      // The borrow is subtracted together with t's minutes; the same pattern follows for hours
      // with 24.
      nMinute -= t.getMinute() + nHelp;
      nHelp = nMinute / -60;
      nMinute %= 60;
      if (nMinute < 0)
      {
         nMinute += 60;
         nHelp++;
      }

      nHour -= t.getHour() + nHelp;
      nHelp = nHour / -24;
      nHour %= 24;
      if (nHour < 0)
      {
         nHour += 24;
         nHelp++;
      }

      // No borrow reaches the month, so the day may drop below 1 or turn negative.
      nDay -= t.getDay() + nHelp;
   }

   // ************ Ausgabe der verstrichenen Hundertstelsekunden ***************
   // **************************************************************************

   public double getHsDiff(TimeFormat t)
   {
      // The whole-hundredth ticks are subtracted first. Then the fractions each getHsTick dropped
      // are added back, so the result keeps parts below a hundredth.
      double dHsDiff = getHsTick() - t.getHsTick();

      double f1 = (getSecond() * 100);
      f1 = f1 - (float) (int) (f1);

      double f2 = (t.getSecond() * 100);
      f2 = f2 - (float) (int) (f2);

      dHsDiff += (f1 - f2);

      return(dHsDiff);
   }

   // ************************ Vergleichsmethode ************************************
   // ******************************************************************************
   public boolean equals(TimeFormat t)
   {
      // An overload, not an override of Object.equals. All six fields must match, and the seconds
      // are compared exactly as floats.
      boolean bEqual = true;

      if (nYear != t.getYear())
      {
         bEqual = false;
      }

      else if (nMonth != t.getMonth())
      {
         bEqual = false;
      }

      else if (nDay != t.getDay())
      {
         bEqual = false;
      }

      else if (nHour != t.getHour())
      {
         bEqual = false;
      }

      else if (nMinute != t.getMinute())
      {
         bEqual = false;
      }

      else if (fSecond != t.getSecond())
      {
         bEqual = false;
      }

      return(bEqual);
   }

   // ********* Methode, die feststellt, ob das Objekt zeitlich früher ist *********
   // ******************************************************************************
   public boolean SmallerAs(TimeFormat t)
   {
      // The first field that differs, from year down to minute, decides the result. If all of
      // those are equal, only strictly fewer seconds give true, so equal times give false.
      boolean bHelp = true;

      if (nYear != t.getYear())
      {
         if (nYear > t.getYear())
            bHelp = false;
      }

      else if (nMonth != t.getMonth())
      {
         if (nMonth > t.getMonth())
            bHelp = false;
      }

      else if (nDay != t.getDay())
      {
         if (nDay > t.getDay())
            bHelp = false;
      }

      else if (nHour != t.getHour())
      {
         if (nHour > t.getHour())
            bHelp = false;
      }

      else if (nMinute != t.getMinute())
      {
         if (nMinute > t.getMinute())
            bHelp = false;
      }

      else if (fSecond >= t.getSecond())
      {
         bHelp = false;
      }

      return(bHelp);
   }

   // ******** Methode, die Tag im Jahr feststellt *****
   public int DayInYear()
   {
      int nDayNumber = 0;
      int nCount = 0;

      // Adds the lengths of all earlier months for nYear. Example: month 2 (March) day 5 in 1976
      // gives 31 + 29 + 5 = 65.
      for (nCount = 0; nCount < nMonth; nCount++)
      {
         nDayNumber += NumberOfDays(nCount, nYear);
      }

      nDayNumber += nDay;
      return(nDayNumber);
   }


   // Anzahl der Tage des Monats nMonth (0 - 11) im Jahr nYear
   public static int NumberOfDays(int nMonth, int nYear)
   {
      // Months outside 0–11 fall to default and return 0.
      int nDayNumber = 0;

      switch (nMonth)
      {
         case 0:
         case 2:
         case 4:
         case 6:
         case 7:
         case 9:
         case 11:
            nDayNumber = 31;
            break;

         case 1:
            // February has 29 days whenever year − 1972 is divisible by 4, for years before 1972
            // as well.
            if ((nYear - 1972) % 4 != 0)
            {
               nDayNumber = 28;
            }
            else
            {
               nDayNumber = 29;
            }
            break;

         case 3:
         case 5:
         case 8:
         case 10:
            nDayNumber = 30;
            break;

         default:
            break;
      }

      return(nDayNumber);
   }
}
