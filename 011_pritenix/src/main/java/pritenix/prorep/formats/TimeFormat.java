package pritenix.prorep.formats;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import pritenix.tools.general.ToolClass;

/**
 * This class represents a time point.
 * TO RECONSIDER: Try to build an interface for both classes: DateFormat and TimeFormat.
 * e.g. GetYear(), SetYear(int).
 */
public class TimeFormat implements Serializable{

    /**
     * Test for this class.
     * @param aszArgs
     */
    public static void main(String[] aszArgs){
        TimeFormat MyTime = new TimeFormat(System.currentTimeMillis());
        MyTime.GetLocaleDateString();
    }


    /**
     * Constructs own time object to zero point (January 1, 1970, time 0:00).
     */
    public TimeFormat() {
        lSecondsTick = 0;
        dTickRest = 0;
    }


    /**
     * Constructs own copy of given time object.
     * @param T time stamp to be copied, must not be null
     * @throws NullPointerException
     */
    public TimeFormat(TimeFormat T) throws NullPointerException{
        if(T == null)
            throw new NullPointerException("time stamp null");
        SetTime(T);
    }


    /**
     * Constructs a new object for the given date and time.
     * @param nYear year, e.g. 2000
     * @param nMonth month, 0 as first month
     * @param nDay days
     * @param nHour hours
     * @param nMinute minutes
     * @param dSecond seconds
     */
    public TimeFormat(int nYear, int nMonth, int nDay, int nHour, int nMinute, double dSecond){
        SetTime(nYear, nMonth, nDay, nHour, nMinute, dSecond);
    }


    /**
     * Constructs a new time object from the given arguments.
     * @param lSecTick seconds since origin, i.e. January 1, 1970, 0:00 o'clock
     * @param dRest seconds rest, must be below 1
     * @throws NullPointerException
     */
    public TimeFormat(long lSecTick, double dRest) throws NullPointerException{
        // The rest must lie in the range 0 to below 1, which the arithmetic methods rely on when
        // carrying into whole seconds.
        if((lSecTick < 0) || (dRest < 0) || (dRest >= 1))
            throw new IllegalArgumentException("negative time argument");

        lSecondsTick = lSecTick;
        dTickRest = dRest;
    }


    /**
     * Constructs a new object from the given milliseconds.
     * @param lMilliSecs time in milliseconds
     */
    public TimeFormat(long lMilliSecs){
        if(lMilliSecs < 0)
            throw new IllegalArgumentException("negative time argument");

        // Splits milliseconds into whole seconds and a rest in the range 0 to below 1, e.g.
        // 1234567 ms gives 1234 s and 0.567.
        lSecondsTick = lMilliSecs / 1000;
        dTickRest = (double)(lMilliSecs - (lSecondsTick * 1000)) / 1000.0;
    }


    /**
     * Get the year of this timestamp.
     * @return year, e.g. 2000
     */
    public int GetYear(){
        // Subtracts whole years from 1970 on until the buffer turns negative. The last year
        // subtracted is the one containing the stamp, e.g. 31536000 s (exactly 365 days) yields
        // 1971.
        int nYear = 1969;
        long lTickBuffer = lSecondsTick;
        do{
            nYear++;
            lTickBuffer -= NumberOfDays(nYear) * SECONDS_PER_DAY;
        }while(lTickBuffer >= 0);

        return nYear;
    }


    /**
     * Get the month of this timestamp.
     * @return month with, 0 as first month
     */
    public int GetMonth(){
        int nYear = GetYear();
        // Seconds since January 1 of the found year. Months are then subtracted the same way as
        // years, so the result is 0-based.
        long lTickBuffer = lSecondsTick - DaysSince1970(nYear) * SECONDS_PER_DAY;
        int nMonth = -1;
        do{
            nMonth++;
            lTickBuffer -= NumberOfDays(nMonth, nYear) * SECONDS_PER_DAY;
        }while(lTickBuffer >= 0);
        return nMonth;
    }


    /**
     * Get the day number of this timestamp.
     * @return day number with. 1 as first day
     */
    public int GetDay(){
        int nYear = GetYear();
        int nMonth = GetMonth();
        long lTickBuffer = lSecondsTick - DaysSince1970(nYear) * SECONDS_PER_DAY;
        for(int nMon = 0; nMon < nMonth; nMon++){
            lTickBuffer -= NumberOfDays(nMon, nYear) * SECONDS_PER_DAY;
        }
        // Whole days left within the month, 0-based, hence the +1.
        return (int)((lTickBuffer / SECONDS_PER_DAY) + 1);
    }


    /**
     * Get the hours.
     * @return hours
     */
    public int GetHour(){
        // Hours, minutes and seconds come from the tick alone with no time zone, e.g. 90061 s
        // gives 1 h, 1 min, 1 s.
        return (int)((lSecondsTick % SECONDS_PER_DAY) / 3600);
    }


    /**
     * Get the minutes.
     * @return minutes
     */
    public int GetMinute(){
        return (int)((lSecondsTick % 3600) / 60);
    }


    /**
     * Get the seconds.
     * @return seconds (and seconds rest)
     */
    public double GetSecond(){
        return (lSecondsTick % 60) + dTickRest;
    }


    /**
     * Set the year.
     * Keeps the other time stamp values.
     * @param nYear year, e.g. 2000
     */
    public void SetYear(int nYear){
        // All arguments are read before SetTime overwrites the tick, so the other fields keep
        // their old values.
        SetTime(nYear, GetMonth(), GetDay(), GetHour(), GetMinute(), GetSecond());
    }


    /**
     * Set the month.
     * Keeps the other time stamp values.
     * @param nMonth month, 0 as first month
     */
    public void SetMonth(int nMonth){
        SetTime(GetYear(), nMonth, GetDay(), GetHour(), GetMinute(), GetSecond());
    }


    /**
     * Set the day number.
     * Keeps the other time stamp values.
     * @param nDay day, 1 as first day
     */
    public void SetDay(int nDay){
        SetTime(GetYear(), GetMonth(), nDay, GetHour(), GetMinute(), GetSecond());
    }


    /**
     * Set the hours.
     * Keeps the other time stamp values.
     * @param nHour hour
     */
    public void SetHour(int nHour){
        SetTime(GetYear(), GetMonth(), GetDay(), nHour, GetMinute(), GetSecond());
    }


    /**
     * Set the minutes.
     * Keeps the other time stamp values.
     * @param nMinute minutes
     */
    public void SetMinute(int nMinute){
        SetTime(GetYear(), GetMonth(), GetDay(), GetHour(), nMinute, GetSecond());
    }


    /**
     * Set the seconds.
     * Keeps the other time stamp values.
     * @param dSeconds seconds
     */
    public void SetSecond(double dSeconds){
        SetTime(GetYear(), GetMonth(), GetDay(), GetHour(), GetMinute(), dSeconds);
    }


    /**
     * Set the date according to the given time stamp.
     * @param TimeStamp
     * @throws NullPointerException
     */
    public void SetTime(TimeFormat TimeStamp) {
        if(TimeStamp == null)
            throw new NullPointerException("time stamp null");

        lSecondsTick = TimeStamp.GetSecondTick();
        dTickRest = TimeStamp.GetSecondTickRest();
    }


    /**
     * Set the date according to the given numbers.
     * If year and month are both 0, the day count is taken as a plain number of days.
     * @param nYear year, e.g. 2000
     * @param nMonth month, 0 as first month
     * @param nDay day, 1 as first day
     * @param nHour hours
     * @param nMinute minutes
     * @param dSecond seconds
     */
    public void SetTime(int nYear, int nMonth, int nDay, int nHour, int nMinute, double dSecond){
        // Calculating the days
        lSecondsTick = 0;
        // With year and month both 0, nDay is used unchanged as a day count, e.g. (0,0,85,...)
        // gives 85 days after the origin. In every other case nDay is 1-based and is decremented.
        if((nYear != 0) || (nMonth != 0)){
            nDay--;
            // nMonth must not be negative. Values of 12 and above wrap within the same year, e.g.
            // 13 becomes February.
            nMonth %= 12;
            lSecondsTick += ((long)(nYear - 1970)) * (365 * SECONDS_PER_DAY);
            lSecondsTick += anDayOfMonth[nMonth] * SECONDS_PER_DAY;
            // Counts the leap days of the years before nYear from 1972 on. For 2000, (2000-1969)/4
            // = 7, which covers 1972 to 1996.
            lSecondsTick += ((nYear - 1969) / 4) * SECONDS_PER_DAY;
            // A cumulative day count of 59 or more means March or later, so this year's February
            // 29 has already passed.
            if(IsLeapYear(nYear) && (anDayOfMonth[nMonth] >= 59))
                    lSecondsTick += 86400L;
        }
        // Day, hour and minute are added as plain offsets without a range check, e.g. day 31 of a
        // 30-day month lands on the 1st of the next month.
        lSecondsTick += nDay * 86400L;

        // Calculating the hours
        lSecondsTick += (long)(nHour * 3600);

        // Calculating the minutes
        lSecondsTick += nMinute * 60;

        // Storing the seconds
        lSecondsTick += (long)dSecond;
        // The integral seconds go into the tick and the fraction into the rest, e.g. 23.75 gives
        // 23 and 0.75.
        dTickRest = dSecond - (int)dSecond;
    }


    /**
     * Set the time for this TimeFormat, date will be skipped.
     * @param nHour hours
     * @param nMinute minutes
     * @param dSecond seconds
     */
    public void SetTime(int nHour, int nMinute, double dSecond){
        // Remove hours, minutes, and seconds
        lSecondsTick -= lSecondsTick % SECONDS_PER_DAY;

        // Calculating the hours
        lSecondsTick += (long)(nHour * 3600);

        // Calculating the minutes
        lSecondsTick += nMinute * 60;

        // Storing the seconds
        lSecondsTick += (long)dSecond;
        dTickRest = dSecond - (int)dSecond;
    }


    /**
     * Set the time of this time stamp.
     * Format HH:MM:SS.
     * Operation may fail.
     * @param szTime hours:minutes:seconds
     * @return true if operation was successful
     */
    public boolean SetTime(String szTime){
        if(szTime == null)
            throw new NullPointerException("TimeFormat.SetDateTime: time string null.");

        boolean bSuccess = true;
        try{
            // Split the string
            StringTokenizer TimeTokens = new StringTokenizer(szTime, "\n\t\r .:");
            int nHour = Integer.valueOf(TimeTokens.nextToken());
            int nMinute = Integer.valueOf(TimeTokens.nextToken());
            
            // Format is HH:MM:SS.SS
            String szHelp = TimeTokens.nextToken();
            if(TimeTokens.hasMoreTokens())
                szHelp = szHelp + "." + TimeTokens.nextToken();
            double dSeconds = Double.valueOf(szHelp);
            
            SetTime(nHour, nMinute, dSeconds);
        }
        // Exception on parsing (user) input.
        catch(Exception Exc){
            // Any parse failure, including a missing token, returns false. The time is only
            // changed after all fields have been parsed, so a failed call leaves the object
            // unchanged.
            bSuccess = false;
        }

        return bSuccess;
    }


    /**
     * Set the date of this time stamp.
     * Format DD.MM.YYYY HH:MM:SS.
     * Operation may fail.
     * @param szTime day.month.year hours:minutes:seconds
     * @return true if operation was successful
     * @throws NullPointerException
     */
    public boolean SetDateTime(String szTime) throws NullPointerException {
        if(szTime == null)
            throw new NullPointerException("TimeFormat.SetDateTime: time string null.");

        boolean bSuccess = true;
        try{
            // Split the string
            StringTokenizer TimeTokens = new StringTokenizer(szTime, "\n\t\r .:");
            int nDay = Integer.valueOf(TimeTokens.nextToken());
            // The string holds a 1-based month, which is converted to the 0-based month used
            // internally.
            int nMonth = Integer.valueOf(TimeTokens.nextToken()).intValue() - 1;
            int nYear = Integer.valueOf(TimeTokens.nextToken());
            int nHour = Integer.valueOf(TimeTokens.nextToken());
            int nMinute = Integer.valueOf(TimeTokens.nextToken());
            
            // Hours number format: HH:MM:SS.SS
            String szHelp = TimeTokens.nextToken();
            if(TimeTokens.hasMoreTokens())
                szHelp = szHelp + "." + TimeTokens.nextToken();
            double dSeconds = Double.valueOf(szHelp);
            
            SetTime(nYear, nMonth, nDay, nHour, nMinute, dSeconds);
        }
        // Exception on parsing (user) input.
        catch(Exception Exc){
            bSuccess = false;
        }

        return bSuccess;
    }


    /**
     * Get the time stamp as 0.01 seconds.
     * @return number in integer format
     */
    public long GetHsTick(){
        // The fraction below one hundredth is truncated, e.g. 12 s with a rest of 0.345 gives
        // 1234.
        return (lSecondsTick * 100) + (long)(dTickRest * 100 + 1E-9);
    }


    /**
     * Returns the fraction of 0.01 seconds.
     * TODO: check this function!
     * @return number in double format, rest below 1
     */
    public double GetHsTickRest(){
        // The part below one hundredth, e.g. a rest of 0.3456 gives about 0.56.
        return (dTickRest * 100.0) - (int)(dTickRest * 100.0 + 1E-9);
    }


    /**
     * Get time stamp in hundredth seconds.
     * Identical to GetHsTick.
     * @return time stamp since origin
     */
    public long GetLimitedHsTick(){
        return GetHsTick();
    }


    /**
     * Get time stamp as seconds in long value.
     * @return seconds since origin
     */
    public long GetSecondTick(){
        return lSecondsTick;
    }


    /**
     * Get the fraction of a second.
     * @todo Check this function!
     * @return Seconds rest, double format.
     */
    public double GetSecondTickRest(){
        return dTickRest;
    }


    /**
     * Set time by hundredth seconds.
     * @param lHsTick time point numeric
     */
    public void SetHsTick(long lHsTick){
        lSecondsTick = lHsTick / 100;
        // For example, 12345 gives 123 s and a rest of 0.45.
        dTickRest = (lHsTick % 100) / 100.0;
    }


    /**
     * Get the actual date in a string format.
     * Format is DD.MM.YYYY with double numbers.
     * @return date string
     */
    public String GetDateString(){
        DecimalFormat DecForm = new DecimalFormat("00");

        String szDate = DecForm.format(GetDay());
        szDate += ".";
        szDate += DecForm.format(GetMonth() + 1);
        szDate += ".";
        // The year is not zero-padded.
        szDate += GetYear();

        return szDate;
    }


    /**
     * Calculates local date string for this time stamp.
     * Respects the current locale setting.
     * @return Locale date string in short style.
     */
    public String GetLocaleDateString(){
        DateFormat DatForm = DateFormat.getDateInstance(DateFormat.SHORT);
        DatForm.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The rest is dropped. GMT keeps the shown date equal to GetDay/GetMonth/GetYear, without
        // any local offset.
        return DatForm.format(new java.util.Date(lSecondsTick * 1000));
    }


    /**
     * Builds a full date/time string with GetFullTimeString.
     * All informations are preserved.
     * @return date string
     */
    public String GetDateTimeString(){
        return GetFullTimeString();
    }


    /**
     * Builds a full time stamp in the format DD.MM.YYYY HH:MM:SS.SS.
     * All informations are preserved.
     * @return date string
     */
    public String GetFullTimeString(){
        return GetDateString() + " " + GetTimeString(2);
    }

    /**
     * Builds a date/time string with the locale date.
     *
     * @return String
     */
    public String ToLocalString()
    {
      return GetLocaleDateString() +  " " + GetTimeString(2);
    }

        /**
         * Builds a time string with fractional seconds.
         * @return hours:minutes:seconds
         */
        public String GetHMS_String(){
            return GetTimeString(5);
        }


        /**
         * Get the time in HH:MM:SS format.
         * Use formatted time string if supported.
         * @return string with date
         */
        public String GetTimeString(){
            String szTime = "";
            // The medium style depends on the locale and may end in AM/PM, which
            // GetTimeString(int) has to work around.
            if(bUseMediumDateFormat){
                // Use DateFrmt settings
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM);
                TimeInst.setTimeZone(TimeZone.getTimeZone("GMT"));
                szTime = TimeInst.format(new java.util.Date(lSecondsTick * 1000));

                // German locale has two digits for the hours.
                if(szTime.indexOf(":") == 1)
                    szTime = "0" + szTime;
            }
            else{
                // Use fixed format
                DecimalFormat DecForm = new DecimalFormat("00");

                szTime = DecForm.format(GetHour());
                szTime += ":";
                szTime += DecForm.format(GetMinute());
                szTime += ":";
                // Seconds are truncated, not rounded.
                szTime += DecForm.format((int)GetSecond());
            }

            return szTime;
        }


    /**
     * Get time in HH:MM:SS.SS format.
     * Supports localized formats and AM/PM times.
     * @param nPrecision precision: 0: no fraction, 1: X, 2: X.XX, 3: X.XXX, ...
     * @return string with time
     */
    public String GetTimeString(int nPrecision){
        String szTime = GetTimeString();

        if(nPrecision > 0){
            String szSec = GetSekString(nPrecision);
            // Whole seconds such as "23.0" leave the string as HH:MM:SS with no fraction.
            if(!szSec.endsWith(".0")){

                // If am or pm is present, we must leave it alone, otherwise
                // you shall have %.:.9AM
                String szTemp = "";
                if(szTime.endsWith("AM") || szTime.endsWith("PM")){
                    // Removes the last three characters, the space plus AM/PM, so the fraction can
                    // go before them.
                    szTemp = szTime.substring(szTime.length() - 3);
                    szTime = szTime.substring(0, szTime.length() - 3);
                }

                // Add the seconds with decimal point.
                int nDecPointIndex = szSec.indexOf(".");
                // Only the fraction part is appended, because the integral seconds are already in
                // szTime, e.g. "23.12" adds ".12".
                if(nDecPointIndex != -1)
                    szTime += szSec.substring(nDecPointIndex);

                // German locale using comma instead of decimal point
                nDecPointIndex = szSec.indexOf(",");
                if(nDecPointIndex != -1)
                    szTime += szSec.substring(nDecPointIndex);

                // Back up end if necessary
                szTime += szTemp;
            }
        }

        return szTime;
    }

  /**
   * GetExtendetTimeString
   * Builds a time string with hundredth second.
   * Extended version of GetTimeString.
   *
   * @return String
   */
  public String GetExtendetTimeString(){
    return GetTimeString(5);
  }


  /**
   * Extracts the seconds and build a decimal number string.
   * The German format with comma instead of dot (decimal point) is only supported
   * in GetTimeString().
   * TODO: Add support to this function.
   * @param nMode Precision, i.e. number of digits behind decimal point.
   * @return The string to show (not limited by nMode).
   */
  public String GetSekString(int nMode){
    // nMode: siehe ToolClass::roundFloat
    String szHelp = new String();

    // Seconds within the current minute plus the rest, the same value as GetSecond().
    double dSecond = (lSecondsTick % 60) + dTickRest;
    // Note: due to rounding errors seconds are not always decimal number
    // Don't use roundFloat() for full seconds!
    if(nMode != 0)
      szHelp = String.valueOf(ToolClass.roundFloat((float)dSecond, nMode));
    else
      szHelp = String.valueOf(dSecond);

    return szHelp;
  }



  /**
   * Adds the given duration to this time point.
   *
   * @param TimeStamp TimeFormat
   */
  public void AddTime(TimeFormat TimeStamp) {
    // The two rests add up to less than 2, so a single carry is enough, e.g. 0.7 + 0.6 gives 1 s
    // and a rest of 0.3.
    dTickRest += TimeStamp.GetSecondTickRest();
    long lCarrySec = (long)dTickRest;
    dTickRest -= lCarrySec;
    lSecondsTick += lCarrySec + TimeStamp.GetSecondTick();
  }


  /**
   * Adds seconds to this time point.
   * The fractional result of the seconds is properly added to the seconds rest.
   * @param dSecond Time increment in seconds, may be fractional.
   */
  public void AddSecond(double dSecond) {
    // dSecond is expected to be non-negative. The cast to long truncates toward zero, so a
    // negative sum would leave a negative rest.
    dTickRest += dSecond;
    long lCarrySec = (long)dTickRest;
    lSecondsTick += lCarrySec;
    dTickRest -= lCarrySec;
  }


  /**
   * Removes the given time point from this time point.
   * @param TimeStamp Duration or another time point.
   */
  public void Substract(TimeFormat TimeStamp) {
    // Borrows one second when the rest goes below 0, e.g. 0.2 - 0.5 gives 0.7 and one second less.
    // The tick itself is not checked and may become negative.
    dTickRest -= TimeStamp.GetSecondTickRest();
    // Correct the rest result
    if(dTickRest < 0) {
      dTickRest += 1;
      lSecondsTick--;
    }
    lSecondsTick -= TimeStamp.GetSecondTick();
  }

  
  /**
   * Difference of this time stamp to the given one in hundredth seconds.
   * TODO: Check negative sign.
   * @param TimeStamp TimeFormat
   * @return double
   */
  public double GetHsDiff(TimeFormat TimeStamp){
    // Positive when this stamp is later, e.g. 10.5 s against 10.2 s gives about 30.0.
    double dHsDiff = lSecondsTick + dTickRest;
    dHsDiff -= TimeStamp.GetSecondTick() + TimeStamp.GetSecondTickRest();
    dHsDiff = dHsDiff * 100;
    return dHsDiff;
  }


    /**
     * Compare current time stamp to the given one.
     * @param TimeStamp TimeFormat
     * @return true if equal
     */
    public boolean Equals(TimeFormat TimeStamp){
        boolean bEqual = true;
        // The rests are compared exactly as doubles.
        if((lSecondsTick != TimeStamp.GetSecondTick()) || (dTickRest != TimeStamp.GetSecondTickRest()))
            bEqual = false;
        return bEqual;
    }


    /**
     * Compare current time stamp to the given one.
     *
     * @param TimeStamp Time stamp to compare to.
     * @return true if current time stamp is smaller as given one.
     */
    public boolean SmallerAs(TimeFormat TimeStamp){

      boolean bSmaller = false; 
      // Whole seconds decide first, and the rest only when they are equal. Equal stamps give
      // false.
      if(lSecondsTick != TimeStamp.GetSecondTick()){
        if(lSecondsTick < TimeStamp.GetSecondTick())
          bSmaller = true;
      }
      else{
        if(dTickRest != TimeStamp.GetSecondTickRest()){
          if(dTickRest < TimeStamp.GetSecondTickRest())
            bSmaller = true;
        }
      }
      return bSmaller;
    }


    /**
     * Calculates the current day of the year for this timestamp.
     * @return Day of year; first January as 1.
     */
    public int DayInYear(){

      int nDayNumber = 0;
      int nMonth = GetMonth();
      int nYear = GetYear();
      int nDay = GetDay();

      // For example, March 1 of a leap year gives 31 + 29 + 1 = 61.
      for(int nCount=0; nCount<nMonth; nCount++)
        nDayNumber += NumberOfDays(nCount, nYear);

      nDayNumber += nDay;

      return nDayNumber;
    }


    /**
     * Will return the days of a given month in a given year
     * @param nMonth month
     * @param nYear year
     * @return number of days
     */
    public static int NumberOfDays(int nMonth, int nYear){

      int nDayNumber = 0;

      // A month outside 0 to 11 gives 0 days.
      switch(nMonth){
        case 0: case 2: case 4: case 6: case 7: case 9: case 11:{
          nDayNumber = 31;
          break;
        }
        case 3: case 5: case 8: case 10:{
          nDayNumber = 30;
          break;
        }
        case 1:{
          // Every fourth year counted from 1972 has a February 29. This rule is shared with
          // IsLeapYear and NumberOfDays(int), and all three must stay in step.
          if ((nYear-1972) % 4 == 0)
            nDayNumber = 29;
          else
            nDayNumber = 28;
          break;
        }
      }

      return nDayNumber;
    }


    /**
     * Set flag to decide if the DateFormat formatting should be used for times or not.
     * In case of not use of date format the fixed format HH:MM:SS will
     * be used (with leading zeros if necessary).
     */
    public static void UseMediumDateFormat(){
      // Static: from this call on, GetTimeString uses the medium style for every instance.
      bUseMediumDateFormat = true;
    }



//
// Private functions.
//


    /**
     * Calculates the number of days of the given year.
     * @param nYear Year of interest.
     * @return 365 for normal year, 366 for leap year.
     */
    private int NumberOfDays(int nYear){
        return ((nYear - 1972) % 4 != 0) ? DAYS_NORMAL_YEAR : DAYS_LEAP_YEAR;
    }


    /**
     * Counts the days between the given year and the first year.
     * @param nYear Year of interest.
     * @return Days since Unix first day.
     */
    private int DaysSince1970(int nYear){
        // Years up to 1970 give 0. For 1973 the result is 365 + 365 + 366 = 1096.
        int nDays = 0;
        // add the days of each year from 1970 up to the given year
        while(nYear > 1970){
            nYear--;
            nDays += NumberOfDays(nYear);
        }
        return nDays;
    }


    /**
     * Checks if the given year is a leap year.
     * @param nYear Year to check.
     * @return True if leap year, false otherwise.
     */
    private boolean IsLeapYear(int nYear){
        return((nYear - 1972) % 4 == 0);
    }


    /**
     * Test class.
     * Test only by Unit tests!
     */
    private void Test() {
      SetDateTime("26.03.2000 9:54:23.12345678");
      System.out.println("Zeit = " + GetFullTimeString());
      TimeFormat DiffTime = new TimeFormat(0,0,85,9,54,30.2f);
      DiffTime.SetDateTime("26.03.2000 9:54:23.12346789");
      System.out.println("Smaller = " + SmallerAs(DiffTime));
    }


    /**
     * Time stamp for storing all the seconds (integer).
     * 64 bit long for full range of Unix time stamps.
     */
    protected long lSecondsTick;

    /**
     * Time seconds rest.
     * Storing the decimal part of the seconds.
     */
  protected double dTickRest;

    /**
     * Flag to set the use of the medium time format.
     */
    private static boolean bUseMediumDateFormat = false;

    /**
     * Object's serial version UID.
     * For serialization.
     */
    static final long serialVersionUID = 3119820149006147238L;

    /**
     * Constant array to store the days of each month beginning with January.
     * Used to shortcut the calculation of months into part of a year.
     */
    private static final int[] anDayOfMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * Constant for fast conversion from days to seconds.
     */
    private static final long SECONDS_PER_DAY = 86400L;

    /**
     * Days per normal year related to Gregorian calendar.
     */
    private static final int DAYS_NORMAL_YEAR = 365;

    /**
     * Days per leap year related to Gregorian calendar.
     */
    private static final int DAYS_LEAP_YEAR = 366;
}
