package pritenix.net.rpm.commands.settime;

import java.util.GregorianCalendar;

import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;

/**
 * Setzt die Systemzeit des Sigma auf die vorgegebene Zeit.
 */
public class RPMSetSigmaSystemTime
{
  /**
   * @param NewTime
   *          die neue Zeit
   */
  public RPMSetSigmaSystemTime(GregorianCalendar NewTime)
  {
    // Only the reference is stored. Changes to the calendar before SetTime are reflected in the
    // time sent.
    if(NewTime == null)
    {
      throw new NullPointerException("RPMSetSigmaSystemTime: time null.");
    }

    Command = new RPMSetTime();
    Handler = new RPMHandler(Command);

    NewSigmaTime = NewTime;
  } // Konstruktor

  /**
   * Setzt die Zeit auf dem Sigma.
   */
  public boolean SetTime(String szHost)
      throws NullPointerException, IllegalArgumentException
  {
    if(szHost == null)
    {
      throw new NullPointerException();
    }
    else if(szHost.equals(""))
    {
      throw new IllegalArgumentException();
    }

    boolean bSuccess = false;

    try
    {
      // The order must match RPMSetTime's parameter names: day, month, year, hour, minute, second.
      // Values are not zero-padded, so minute 7 is sent as "7".
      String[] aszParameter = new String[6];
      aszParameter[0] = String.valueOf(NewSigmaTime.
                                       get(NewSigmaTime.DAY_OF_MONTH)); // Tag
      aszParameter[1] = String.valueOf(1 + NewSigmaTime.
                                       get(NewSigmaTime.MONTH)); // Monat wird im
                                                                 // Kalender von 0
                                                                 // an gez?hlt
      aszParameter[2] = String.valueOf(NewSigmaTime.get(NewSigmaTime.YEAR)); // Jahr
      // HOUR_OF_DAY gives 0 to 23, so 3 PM is sent as "15".
      aszParameter[3] = String.valueOf(NewSigmaTime.
                                       get(NewSigmaTime.HOUR_OF_DAY)); // Stunde
      aszParameter[4] = String.valueOf(NewSigmaTime.
                                       get(NewSigmaTime.MINUTE)); // Minute
      aszParameter[5] = String.valueOf(NewSigmaTime.
                                       get(NewSigmaTime.SECOND)); // Sekunde

      bSuccess = Handler.send(szHost, aszParameter, false);
    }
    catch(RPMProtocolException Exc)
    {
      // Ein Protokollfehler gilt als Erfolg
      bSuccess = true;
    }
    catch(Exception Exc)
    {
      // Any other failure is only logged, and false is returned.
      System.err.println("RPMSetSigmaSystemTime.SetTime(): fatal error");
      System.err.println(Exc);
    }

    return bSuccess;
  } // SetTime

  private GregorianCalendar NewSigmaTime; // Neue Zeit fuer das Sigma

  private RPMHandler Handler; // Handler fuer das Setzen der Zeit
  private RPMSetTime Command; // Kommando fuer den Handler
}
