package pritenix.webomt.client.tools.sxnap;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;

/**
 * Can verify if a given task is valid for a given Sxnap channel.
 * The task ID is used to look up the sensor type of a task.
 */
public class SxnapTaskFilter {


  /**
   * Verifies if a given task can be inserted into a given Sxnap channel.
   * @param Node the tree node which holds a reference to a task.
   * @param nChannelNumber the current channel number of the Sxnap process.
   * @return <code>true</code> if the given task is valid for the given channel number
   *         otherwise <code>false</code>.
   */
  public static boolean IsValid(DefaultMutableTreeNode Node, int nChannelNumber) {
    // Stays false for a null node, a user object that is not a JobNode, a null MeasType, or any
    // channel number other than 1 to 6.
    boolean bOk = false;

    if ((Node != null) && (Node.getUserObject() instanceof JobNode)) {
      JobNode Job = (JobNode) Node.getUserObject();
      MeasType Type = Job.getMeasType();

      if (Type != null) {
        int nType = MeasDataAscertainment.GetMeasDataType(Type);

        switch (nChannelNumber) {
          case 1:
          case 2:
          case 3:
            bOk = (nType == 0);

            if (bOk) {
              // The server lookup runs only after the local data-type check passes, so tasks of
              // the wrong type never cost a server round trip.
              bOk = (SerachJobSensorType(Job.getNodeId(), 10) && bOk);
            }
            break;

          case 4:
            bOk = (nType == 0);

            if (bOk) {
              // Channel 4 is decided from the MeasType quantity alone, without asking the server.
              bOk = ((Type.getQuantity() == 3) && bOk);
            }
            break;

          case 5:
          case 6:
            bOk = (nType == 3);

            if (bOk) {
              bOk = (SerachJobSensorType(Job.getNodeId(), 4) && bOk);
            }
            break;
        }
      }
    }

    return bOk;
  }


  /**
   * Verifies if a given task contains a sensor of the given type.
   * @param nJobId the job ID of the task to examine.
   * @param nSensorType the sensor type to search for.
   * @return <code>true</code> if the given task contains a sensor of the given type,
   * otherwise <code>false</code>.
   */
  private static boolean SerachJobSensorType(int nJobId, int nSensorType) {
    boolean bFound = false;

    // Any exception from the factory or the server call is swallowed, so a failed lookup reads as
    // "sensor type not present".
    try {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom Com = ComFactory.MakeReportSrvCom();

      bFound = Com.SerachJobSensorType(nJobId, nSensorType);
    }
    catch (Exception Exc) {
      //NOP
    }

    return bFound;
  }

}
