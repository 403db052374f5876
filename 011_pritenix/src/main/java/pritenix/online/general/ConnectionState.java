package pritenix.online.general;

/**
 *  Dieses Interface dient zur Visualisierung des Verbindungsstatus
 *  bei Applets und Anwendungen.
 *  Außerdem kann gesteuert werden, ob der Verbindungsstatus überhaupt gezeigt
 *  werden soll.
 */
public interface ConnectionState
{
  /**
   * These are the status codes for setConnectionState. ConnectionStateDialog has a text for each
   * of them and shows an unknown-state text for any other value.
   */
  public final static int nOPEN = 0;
  public final static int nOPENED = 1;
  public final static int nCOMMUNICATE = 2;
  public final static int nCLOSE = 3;
  public final static int nCLOSED = 4;


  /**
   *  Setzt den Statuswert für den Connectionstate.
   *
   *  @param nState Einer der Statuswerte aus dem Interface.
   */
  public void setConnectionState( int nState );

  /**
   *  Setzt die Sichbarkeitsoption für den Connectionstate.
   *
   *  @param bState "true", wenn der Verbindungsstatus angezeigt werden soll.
   */
  public void setConnectionStateVisible( boolean bState );
}
