/*
 * Orders AlarmValue objects by ascending getTime(). The constructor's mode picks the comparison,
 * and only COMPARE_ALARM_TIME is handled.
 */
package pritenix.webomt.dao.tools.alarm;

import java.util.Comparator;

import pritenix.webomt.data.measurement.AlarmValue;

public class AlarmValuesComparator implements Comparator
{
   public static final int COMPARE_ALARM_TIME      = 0;
   /**
    * This field is static, so each new comparator's mode replaces the mode of every existing
    * instance.
    */
   private static int      nCompareMode;

   public AlarmValuesComparator(int nMode)
   {
      nCompareMode = nMode;
   }

   public int compare(Object Object1, Object Object2)
   {
      int        nReturn = 0;
      // Any argument that is not an AlarmValue throws ClassCastException here.
      AlarmValue Data1 = (AlarmValue) Object1;
      AlarmValue Data2 = (AlarmValue) Object2;

      // Any other mode leaves nReturn at 0, so every pair compares as equal.
      if (nCompareMode == COMPARE_ALARM_TIME)
      {
         if (Data1.getTime() < Data2.getTime())
         {
            nReturn = -1;
         }
         else if (Data1.getTime() > Data2.getTime())
         {
           nReturn = 1;
         }
         else
         {
            nReturn = 0;
         }
      }

      return nReturn;
   }
}
