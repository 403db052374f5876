package pritenix.components.status;

import javax.swing.JLabel;

public class StatusInfoLabel extends JLabel implements StatusListener {

  /**
   * Holds the most recently constructed label; every new instance replaces it.
   */
  private static StatusListener Listener;

  public StatusInfoLabel() {
    Listener = this;
  }

  public static StatusListener GetListener() {
    // Created on the first request when no label exists yet.
    if (Listener == null) {
      new StatusInfoLabel();
    }
    return Listener;
  }

  /**
   * Notification methode for state changes
   * @param Evt instance with state infromation
   * @see StatusEvent
   */
  public void StateInfoChanged(StatusEvent Evt) {
    // Null events and data other than String leave the text unchanged.
    if ((Evt != null) && (Evt.GetData() instanceof String)) {
      setText((String) Evt.GetData());
    }
  }
}
