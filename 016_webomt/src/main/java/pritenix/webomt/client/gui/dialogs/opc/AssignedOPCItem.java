/*
 * Keeps a running total of assigned OPC items plus a tally per job, so a caller can ask how many
 * items are assigned outside a given job.
 */
package pritenix.webomt.client.gui.dialogs.opc;

import java.util.HashMap;

// Counts the assigned OPC-Items, in total and per job
public class AssignedOPCItem
{
   private int nAssignedOPCItems = 0; // All assigned OPC-Items
   private HashMap Jobs = new HashMap(); // All Jobs with assigned OPC-Items
   
   public AssignedOPCItem()
   {
   }
   
   public int GetAssignedOPCItemCount(int nJobId)
   {
      int nAssigned = nAssignedOPCItems;
      Integer JobId = new Integer(nJobId);
      if (Jobs.containsKey(JobId))
      {
         Integer Count = (Integer) Jobs.get(JobId);
         // Subtracting this job's own tally yields the items held by other jobs: a total of 5 with
         // job 3 holding 2 returns 3, and a job with no entry gets the whole total.
         nAssigned -= Count.intValue();
      }
      return nAssigned;
   }
   
   public void Inc(int nJobId)
   {
      nAssignedOPCItems++;
      Integer JobId = new Integer(nJobId);
      if (Jobs.containsKey(JobId))
      {
         Integer Count = (Integer) Jobs.get(JobId);
         Count = new Integer(Count.intValue() + 1);
         Jobs.put(JobId, Count);
      }
      else
      {
         Integer Count = new Integer(1);
         Jobs.put(JobId, Count);
      }
   }
}
