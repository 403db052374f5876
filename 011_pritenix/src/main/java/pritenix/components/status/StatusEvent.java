/*
 * Carries an arbitrary status payload from a source, using the first event id past AWT's reserved
 * range.
 */
package pritenix.components.status;

import java.awt.AWTEvent;

public class StatusEvent extends AWTEvent {

  private Object StatusData;

  public StatusEvent(Object Src, Object StatusData) {
    super(Src, AWTEvent.RESERVED_ID_MAX+1);
    this.StatusData = StatusData;
  }

  public Object GetData() {
    return StatusData;
  }
}
