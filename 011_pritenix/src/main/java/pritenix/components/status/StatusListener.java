/*
 * Callback that receives a StatusEvent carrying new status information.
 */
package pritenix.components.status;

public interface StatusListener {
  public void StateInfoChanged(StatusEvent Evt);
}
