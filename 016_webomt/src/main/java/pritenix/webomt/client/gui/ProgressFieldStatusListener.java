/*
 * Drives registered Swing progress bars from status events: each StateInfoChanged call turns the
 * event data into one maximum, value, indeterminate flag and label, then applies them to every
 * bar. String data "START" makes the bars indeterminate and "STOP" clears them, while
 * ReportProgressStatusData supplies a command code and job counts. Registration and updates take
 * one static lock, so they never interleave, even across instances.
 */
package pritenix.webomt.client.gui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JProgressBar;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusListener;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.report.ReportProgressStatusData;

public class ProgressFieldStatusListener implements StatusListener {

  private Vector<JProgressBar> ListBarField = new Vector<JProgressBar>();
  private Object EventSource;

  /**
   * Null bars are dropped here, so the update loop needs no null check.
   */
  public void AddProgressField(JProgressBar BarField) {
    if (BarField != null)
      synchronized (mutex) {
        ListBarField.add(BarField);
      }
  }

  public synchronized void StateInfoChanged(StatusEvent Evt) {
    Object EvtData = Evt.GetData();
    // These defaults (an empty, determinate, unlabelled bar) also apply to unknown strings and
    // unknown command codes, giving the same result as "STOP".
    int nMaximum = 0;
    int nValue = 0;
    boolean bStringPainted = false;
    boolean bIndeterminate = false;
    String szString = "";

    synchronized (mutex) {

      if (EvtData instanceof String) {

        if (EvtData.equals("START")) {
          nMaximum = 0;
          nValue = 0;
          bIndeterminate = true;
          bStringPainted = false;
          szString = "";

        } else if (EvtData.equals("STOP")) {
          nMaximum = 0;
          nValue = 0;
          bIndeterminate = false;
          bStringPainted = false;
          szString = "";
        }

      } else if (EvtData instanceof ReportProgressStatusData) {

        ReportProgressStatusData RPSData = (ReportProgressStatusData) EvtData;
        int nRPSCommand = RPSData.GetCommand();
        int nRPSProcessedJobs = RPSData.GetProcessedJobs();
        int nRPSMaxJobs = RPSData.GetMaxJobs();

        // progress update from processed and maximum job count
        if (nRPSCommand == 1)
        {

          // All jobs done, including 0 of 0, resets the bar instead of showing it full.
          if (nRPSMaxJobs == nRPSProcessedJobs) {
            nMaximum = 0;
            nValue = 0;
            bIndeterminate = false;
            bStringPainted = false;
            szString = "";

          } else {
            int nPercent = 0;
            // Integer percent, e.g. 3 of 10 gives 30, shown as maximum 10, value 3 and "30 %".
            if (nRPSMaxJobs != 0)
              nPercent = (nRPSProcessedJobs * 100) / nRPSMaxJobs;
            nMaximum = nRPSMaxJobs;
            nValue = nRPSProcessedJobs == 0 ? 1 : nRPSProcessedJobs;
            bIndeterminate = false;
            bStringPainted = true;

            // Below 2 % the bar is pinned to 1 of 100 with "1 %", e.g. 1 of 200 gives 0 %.
            if (nPercent == 0 || nPercent == 1) {
              szString = "1 %";
              nMaximum = 100;
              nValue = 1;

            } else {
              szString = Integer.toString(nPercent) + " %";
            }
          }

        } else if (nRPSCommand == 2)
        {
          nMaximum = 100;
          nValue = 1;
          bIndeterminate = false;
          bStringPainted = true;
          szString = "1 %";

        } else if (nRPSCommand == 3)
        {
          nMaximum = nRPSMaxJobs;
          nValue = nRPSMaxJobs;
          bIndeterminate = false;
          bStringPainted = false;
          szString = "";
        }
      }

      Iterator<JProgressBar> Iterator1 = ListBarField.iterator();
      while (Iterator1.hasNext()) {
        JProgressBar CurrentBar = Iterator1.next();

        // E.g. 12 of 10 jobs clamps the value to 10 while the label still reads "120 %". Nothing
        // is logged when no bars are registered.
        if (nValue > nMaximum) {
          Main.MainLogger.warn(getClass().getName()
              + ": progress value is higher "
              + "than maximum progress");
          nValue = nMaximum;
        }

        CurrentBar.setMaximum(nMaximum);
        CurrentBar.setValue(nValue);
        CurrentBar.setIndeterminate(bIndeterminate);
        CurrentBar.setStringPainted(bStringPainted);
        CurrentBar.setString(szString);
      }
    }
  }

  /**
   * Static, so every instance shares this lock.
   */
  private final static Object mutex = new Object();

}
