package pritenix.autotrend.time;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import pritenix.autotrend.Logfile;
import pritenix.prorep.formats.TimeFormat;

/**
 * this time class store the time from the measure form query time.
 * the query time class check for start or end time which is before or
 * after certain date and time.
 *
 */
public class QueryTime
{

   /**
    * create a empty query time instance.
    */
   public QueryTime ( )
	{
      // Calendar in the "ECT" zone with German locale; setTime and setDate only overwrite single
      // fields of it.
      super ( );

      this.StoredTime = new GregorianCalendar ( TimeZone.getTimeZone("ECT"),
		    Locale.GERMAN);
      // Lenient, so out-of-range fields roll over, e.g. "25:30" becomes 01:30 on the following
      // day.
      this.StoredTime.setLenient ( true);
   } // QueryTime


   /**
    * set the time of the date instance.
    *
    * @param String szTime - time of the date instance.
    * 
    * @return boolean - true if time was set successfully. false in any error case.
    */
   public boolean setTime ( String szTime )
	{
      boolean bReturn = true; 
	   int nHour = 0; 
	   int nMinute = 0;
	   
	   if ( szTime != null)
		{
         // Hour and minute may be split by ':', ',', '.' or newline, e.g. "7.30" gives 07:30. A
         // missing minute stays 0 and tokens after the second are ignored. A non-numeric token
         // returns false and leaves the stored time unchanged.
         StringTokenizer st = new StringTokenizer ( szTime, ":,.\n");
         
         try 
         {
			   if ( st.hasMoreTokens ( ) )
            {
               nHour = Integer.valueOf ( st.nextToken ( ));
            } 
            
            if ( st.hasMoreTokens ( ) )
            {
               nMinute = Integer.valueOf ( st.nextToken ( ));
            } 
         }
         catch ( Exception Exc)
			{
				Logfile.log ( "QueryTime.setTime(): invalid time string.");
				bReturn = false;
			}
         
         if ( bReturn)
			{
			   this.StoredTime.set ( Calendar.HOUR_OF_DAY, nHour);
			   this.StoredTime.set ( Calendar.MINUTE, nMinute);
			   this.StoredTime.set ( Calendar.SECOND, 0);
			}
		}
		else
		{
		   Logfile.log ( "QueryTime.setTime(): time string null error.");
			bReturn = false;
		} 
	
	   return ( bReturn);
	} // setTime


   /**
    * Copies only day, month and year from the given calendar; the stored time of day is kept.
    */
   public boolean setDate ( GregorianCalendar DateInstance)
	{
      boolean bReturn = true;
	
	   if ( DateInstance != null)
		{ 
         this.StoredTime.set ( Calendar.DAY_OF_MONTH, DateInstance.get(Calendar.DAY_OF_MONTH));
			this.StoredTime.set ( Calendar.MONTH, DateInstance.get(Calendar.MONTH));
			this.StoredTime.set ( Calendar.YEAR, DateInstance.get(Calendar.YEAR));
		}
		else
		{
		   Logfile.log ( "QueryTime.setDate(): date null error.");
			bReturn = false;
		}

		return ( bReturn);
		
	} // setDate
	
	
	/**
	 * Returns a clone, so callers cannot change the stored time through it.
	 */
	public GregorianCalendar getQueryTime ( )
	{
	   return ( ( GregorianCalendar) this.StoredTime.clone ( ) );
	} // getQueryTime
	
	
	/**
	 * True only when the stored time is strictly before the given one; null gives false. With
	 * bAddDayIfReached, the stored time moves one day ahead so the next check waits for the same
	 * time tomorrow.
	 */
	public boolean isTimeReached ( QueryTime ActualTime, boolean bAddDayIfReached)
	{
	   boolean bReached = false;
	
	   if ( ActualTime != null)
		{
	      bReached = this.StoredTime.before(ActualTime.getQueryTime());
	   	
			if ( bReached && bAddDayIfReached)
			{
			   this.StoredTime.add(Calendar.DAY_OF_YEAR,1);
			}
		}
		return ( bReached); 
	} // isTimeReached


   public int getDayCount ( )
	{
	   // Whole days from 1 January 1995 to the stored date, e.g. 3 January 1995 gives 2. Months
	   // are zero-based as in Calendar, and ticks divided by 100 give seconds.
	   TimeFormat tmRetrievalDate = 
		   new TimeFormat (
		  	   this.StoredTime.get(Calendar.YEAR),
		      this.StoredTime.get(Calendar.MONTH),
			   this.StoredTime.get(Calendar.DAY_OF_MONTH),
			   0,0,0.0);
		
		TimeFormat tmFirstDate
		 	= new TimeFormat ( 1995, 0, 1, 0, 0, 0.0);
		
		long nRetrievalDateInSeconds = tmRetrievalDate.GetHsTick() / 100L;
		long nFirstDateInSeconds = tmFirstDate.GetHsTick() / 100L;
	   
		int nFileNumber 
		    = ( int) ( nRetrievalDateInSeconds - nFirstDateInSeconds) / 86400;
		
		return ( nFileNumber);
	} // getDayCount
	
	
	public int getDayDiff ( QueryTime SomeTimes )
	{
	   int nDiff = 0;

		if ( SomeTimes != null)
		{
		   long nDiffMilliSeconds
				 = SomeTimes.getQueryTime().getTime().getTime () - this.StoredTime.getTime().getTime();	  	
		
		   // Truncates toward zero, e.g. 36 hours ahead gives 1. It is negative when the other
		   // time is earlier, and null gives 0.
		   nDiff = ( int ) (nDiffMilliSeconds / 86400000L);
		}
		
	   return ( nDiff);		
	} // getDayDiff
	
	
	public void changeDay ( int nDiff)
	{
	   // Negative values move the date back.
	   this.StoredTime.add ( Calendar.DAY_OF_YEAR, nDiff);
	} // changeDay
	
   
	/**
	 * create a string out of the stored time instance.
	 *
	 * return String - string with date and time of the query time.
	 */
	public String toString ( )
	{
	   // Uses the default locale and time zone, not the German locale and zone of the stored
	   // calendar.
	   DateFormat df = DateFormat.getDateTimeInstance ( );
		
		Date myDate = this.StoredTime.getTime ( );	
		
		return ( df.format ( myDate ) );
	} // toString
	

	/**
	 * create a string only with the time part of the query time.
    *
	 * @return String - string with time value of the query time.
	 */
	public String toTimeString ( )
	{
	   DateFormat df = DateFormat.getTimeInstance ( );
		
		Date myDate = this.StoredTime.getTime ( );	
		
		return ( df.format ( myDate ) );
	} // toTimeString


	/**
	 * create a string only with the date part of the query time.
	 * 
	 * @return String - string with date part of the query time.
	 */
	public String toDateString ( )
	{
	   DateFormat df = DateFormat.getDateInstance ( );
		
		Date myDate = this.StoredTime.getTime ( );	
		
		return ( df.format ( myDate ) );
	} // toDateString
		
   
   protected GregorianCalendar StoredTime;
	
} // QueryTime
