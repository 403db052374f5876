package pritenix.autoimport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * This class creates an external logfile
 */
public class ExtLogFile
{
  /** file for logging errors */
  private static File LogingFile;

  /**
   * sets logfile to be used for storing strings
   * @param LogFile        LogFile to be set
   */
  public static void SetLogFile(File LogFile)
  {
    try
    {
      // A new FileOutputStream without append mode truncates the file, so each start begins an
      // empty log. If this fails, System.err stays on the console.
      System.setErr(new PrintStream(new FileOutputStream(LogFile)));
      LogingFile = LogFile;
      ExtLogFile.Log("Logfile created." );
    }
    catch (Exception Exc)
    {
      System.err.println("ExtLogFile.SetLogFile(): creating log file failed");
      System.err.println(Exc.toString());
    }
  }

  /**
   * Saves string to current loging file
   * @param szText         String to be log
   */
  public static void Log(String szText)
  {
    GregorianCalendar TimeNow = new GregorianCalendar(Locale.GERMAN);
    // Formatting uses the default locale; the German calendar only supplies the current time.
    DateFormat df = DateFormat.getDateTimeInstance();
    Date myDate = TimeNow.getTime();
    System.err.println(df.format(myDate) + "> " + szText);
  }
}
