/*
 * Tracks how many jobs have been processed per data request, in one static map shared by all
 * callers. getDataRequestID picks an unused random ID. startDataRequest sets its count to 0,
 * increment adds one per processed job, getDataRequestState reads the count, and
 * removeDataRequestID drops the entry. The methods that change the map synchronise on the map
 * itself.
 */
package pritenix.webomt.dao.tools.meas;

import java.util.HashMap;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;

public class DataRequestHandler
{

  /**
   * An unknown or removed ID reports 0, the same value as a started request with no processed
   * jobs.
   */
  public static int getDataRequestState(long lDataRequestID)
  {
    int nProcessedJobs = 0;
    Integer Tmp = DataReqIds.get(lDataRequestID);
    if (Tmp != null)
    {
      nProcessedJobs = Tmp.intValue();
    }
    if (Logger != null && Logger.isDebugEnabled())
    {
      Logger.debug("get data request state for ID: " + lDataRequestID + ": "
          + nProcessedJobs);
    }
    return nProcessedJobs;
  }

  /**
   * The ID lies in [0, Long.MAX_VALUE). The loop only rejects IDs already in the map. The chosen
   * ID is not inserted here, and it enters the map only when startDataRequest or increment puts it
   * there.
   */
  public static long getDataRequestID()
  {
    long lDataRequestID = -1;
    synchronized (DataReqIds)
    {
      do
      {
        lDataRequestID = (long)(Math.random() * Long.MAX_VALUE);
      }
      while (DataReqIds.containsKey(lDataRequestID));
    }
    return lDataRequestID;
  }

  public static void increment(long lDataRequestID)
  {
    synchronized (DataReqIds)
    {
      // Incrementing an ID that is not in the map creates it with a count of 1.
      if (DataReqIds.containsKey(lDataRequestID))
      {
        DataReqIds.put(lDataRequestID, DataReqIds.get(lDataRequestID)
            .intValue() + 1);
      }
      else
      {
        DataReqIds.put(lDataRequestID, 1);
      }
      if (Logger != null && Logger.isDebugEnabled())
      {
        Logger.debug("incremented data request state for ID: " + lDataRequestID
            + ": " + DataReqIds.get(lDataRequestID));
      }
    }
  }

  public static void startDataRequest(long lDataRequestID)
  {
    synchronized (DataReqIds)
    {
      DataReqIds.put(lDataRequestID, 0);
    }
  }

  public static void removeDataRequestID(long lDataRequestID)
  {
    synchronized (DataReqIds)
    {
      DataReqIds.remove(lDataRequestID);
    }
  }

  public static HashMap<Long, Integer> DataReqIds = new HashMap<Long, Integer>();

  private static Logger Logger = DaoAccessComponent.ServerLogger;
}
