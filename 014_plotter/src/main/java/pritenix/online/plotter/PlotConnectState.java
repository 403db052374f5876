package pritenix.online.plotter;

/**
 * <p>Mit Hilfe dieses Interfaces kann die Plotter-Komponente den Zustand ihrer Verbindung
 * (OPEN, OPENED, COMMUNICATE, CLOSE, CLOSED) anzeigen lassen und festlegen, ob diese Anzeige
 * sichtbar ist.</p>
 */
public interface PlotConnectState
{
  /**
   * These are plain ints 0 to 4 for setConnectionState. The int parameter does not limit callers
   * to these values.
   */
  public static final int nOPEN = 0;
  public static final int nOPENED = 1;
  public static final int nCOMMUNICATE = 2;
  public static final int nCLOSE = 3;
  public static final int nCLOSED = 4;

  public void setConnectionState(int nState);
  public void setConnectionStateVisible(boolean bVisibleFlag);

} // interface PlotConnectState
