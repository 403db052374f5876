package pritenix.webomt.client.tools.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds in the JVM default locale. Dates always use SHORT and times always
 * use MEDIUM, so GetDatePattern and GetTimePattern return the patterns these methods actually
 * produce.
 */
public class DateTimeFormator
{
    /**
    * Liefert Datum und Zeit (lokales Format)     
    */
    public static String GetDateAndTime(long lTime)
    {
        Date NewDate = new Date(lTime);
        // A new DateFormat is created on every call, so no formatter instance is shared between
        // callers.
        DateFormat DateInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()); 
        String szDateString = DateInst.format(NewDate);

        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
        String szTimeString = TimeInst.format(NewDate);

        return szDateString + " " + szTimeString;
    }

    /**
    * Liefert Datum (lokales Format)
    */
    public static String GetDate(long lTime)
    {
        Date NewDate = new Date(lTime);
        DateFormat DateInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()); 
        String szDateString = DateInst.format(NewDate);

        return szDateString;
    }

    /**
    * Liefert Uhrzeit (lokales Format)
    */
    public static String GetTime(long lTime)
    {
        Date NewDate = new Date(lTime);
        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
        String szTimeString = TimeInst.format(NewDate);

        return szTimeString;
    }
    
    /** 
     * Liefert String mit aktuellem Datum und Zeit ohne Trennzeichen
     */
    public static String GetCurrentDateTimeString()
    {
        Date NewDate = new Date(System.currentTimeMillis());
        // The date comes from a fixed pattern, so the stamp does not depend on the default locale.
        // Only hyphens are stripped from it.
        DateFormat DateInst = new SimpleDateFormat("yyyy-MM-dd", new Locale("pl", "pl")); 
        String szDateString = DateInst.format(NewDate);
        String szDate = szDateString.replaceAll("-", "");
        
        // The German medium time is HH:mm:ss, so removing the colons turns 14:05:09 into 140509.
        // The result has the form "<date>_<time>".
        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
        String szTimeString = TimeInst.format(NewDate);
        String szTime = szTimeString.replaceAll(":", "");

        return szDate + "_" + szTime;
    }

    /**
    * Liefert lokales Datumsformat als String     
    */
    public static String GetDatePattern()
    {
        DateFormat DateInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        // The cast throws ClassCastException if the default locale supplies a DateFormat other
        // than SimpleDateFormat.
        String szPattern = ((SimpleDateFormat)DateInst).toPattern();

        return szPattern;
    }

    /**
    * Liefert lokales Format der Uhrzeit als String     
    */
    public static String GetTimePattern()
    {
        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
        String szPattern = ((SimpleDateFormat)TimeInst).toPattern();

        return szPattern;
    }


}
