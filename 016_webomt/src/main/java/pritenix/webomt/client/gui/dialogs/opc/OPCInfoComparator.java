/*
 * Orders OPCInfo objects ascending by job id, returning -1, 0 or 1, so two entries with the same
 * job id compare as equal whatever else differs.
 */
package pritenix.webomt.client.gui.dialogs.opc;

import java.util.Comparator;

import pritenix.webomt.data.tree.OPCInfo;

///////////////////////////////////////////////////
// Class OPCInfoComparator
///////////////////////////////////////////////////
// Compares two OPCInfo's by their job id
public class OPCInfoComparator implements Comparator
{
   ///////////////////////////////////////////////////
   // constructor
   ///////////////////////////////////////////////////
   public OPCInfoComparator() {}
   
   ///////////////////////////////////////////////////
   // interface Comparator
   ///////////////////////////////////////////////////
   public int compare(Object Object1, Object Object2)
   {
      int nReturn = 0;
      
      // Both arguments must be OPCInfo instances, since the casts throw ClassCastException
      // otherwise. A null argument fails when getJobId is called on it.
      OPCInfo Data1 = (OPCInfo)Object1;
      OPCInfo Data2 = (OPCInfo)Object2;
      
      // Jobid
      if (Data1.getJobId() < Data2.getJobId())
         nReturn = -1;
      else if (Data1.getJobId() > Data2.getJobId())
         nReturn = 1;
      else
         nReturn = 0;
         
      return nReturn;
   }
}
