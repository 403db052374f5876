/*
 * Orders scheduler tasks alphabetically by name, ignoring case, with missing tasks and missing
 * names sorting before real ones.
 */
package pritenix.webomt.client.tools.schedule;

import java.util.Comparator;

import pritenix.webomt.data.scheduler.SchedulerTask;

public class SchedulerTaskComparator implements Comparator
{
  @Override
  public int compare(Object Object1, Object Object2)
  {
    int nResult=0;

    SchedulerTask Task1=null;
    SchedulerTask Task2=null;

    // Any argument that is null or not a SchedulerTask stays null here, so it is ranked as a
    // missing task.
    if (Object1 instanceof SchedulerTask)
    {
      Task1=(SchedulerTask)Object1;
    }

    if (Object2 instanceof SchedulerTask)
    {
      Task2=(SchedulerTask)Object2;
    }

    if ((Task1!=null) && (Task2!=null))
    {
      String szName1=Task1.getName();
      String szName2=Task2.getName();

      if ((szName1!=null) && (szName2!=null))
      {
        // Lowercasing both names makes "alpha" and "Beta" compare as "alpha" against "beta",
        // giving a negative result.
        nResult=szName1.toLowerCase().compareTo(szName2.toLowerCase());
      }
      else
        if ((szName1==null) && (szName2!=null))
        {
          // A task without a name sorts before a named task.
          nResult=-1;
        }
        else
          if ((szName2==null) && (szName1!=null))
          {
            nResult=1;
          }
          else
          {
            nResult=0;
          };
    }
    else
      if ((Task1==null) && (Task2!=null))
      {
        // A missing task sorts before any real task, and two missing tasks compare equal.
        nResult=-1;
      }
      else
        if ((Task2==null) && (Task1!=null))
        {
          nResult=1;
        }
        else
        {
          nResult=0;
        };

    return nResult;
  }


}
