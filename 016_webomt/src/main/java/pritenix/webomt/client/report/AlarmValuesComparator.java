/*
 * Orders AlarmValue objects for sorting by a chain of optional keys set once in the constructor.
 * compare tests the keys in a fixed order and checks each later key only while every earlier one
 * ties. The order is date, reference value, machine load, alarm code and operating state, and the
 * value index always breaks the final tie.
 */
package pritenix.webomt.client.report;

import java.util.Comparator;

import pritenix.webomt.data.measurement.AlarmValue;

public class AlarmValuesComparator implements Comparator {
    public AlarmValuesComparator(boolean bSortRPM, boolean bSortLoad, boolean bSortAlarmCode, boolean bDate, boolean bTime, boolean bSortOState) {
        super();
        this.bSortRPM = bSortRPM;
        this.bSortLoad = bSortLoad;
        this.bSortAlarmCode = bSortAlarmCode;
        this.bSortOState = bSortOState;
        this.bDate = bDate;
        this.bTime = bTime;
    }
    
    public int compare(Object Value1, Object Value2) {
        int nReturn = 0;
        AlarmValue Data1 = (AlarmValue)Value1;
        AlarmValue Data2 = (AlarmValue)Value2;
        if (bDate) {
            int nTime1 = Data1.getTime();
            int nTime2 = Data2.getTime();
            // With bTime off, times are cut down to a multiple of 86400 seconds so that values on
            // the same day compare equal, e.g. 90000 and 100000 both become 86400.
            if (!bTime) {
                // Compare by day only
                nTime1 -= (nTime1 % 86400);
                nTime2 -= (nTime2 % 86400);
            }
            if (nTime1 < nTime2) { nReturn = -1;  } 
            else if (nTime1 > nTime2) { nReturn = 1;  }
            else { nReturn = 0; }
        }
        
        if (bSortRPM && nReturn == 0) { // if equal go further
            if (Data1.getRefValue() < Data2.getRefValue()) { nReturn = -1;  } 
            else if ( Data1.getRefValue() > Data2.getRefValue()) { nReturn = 1;  }
            else { nReturn = 0; }
        }
        if (bSortLoad && nReturn == 0) { // if equal go further
            if (Data1.getMachLoad() < Data2.getMachLoad()) { nReturn = -1;  } 
            else if ( Data1.getMachLoad() > Data2.getMachLoad()) { nReturn = 1;  }
            else { nReturn = 0; }
        }

        if (bSortAlarmCode && nReturn == 0) {
            if (Data1.getAlarmCode() < Data2.getAlarmCode()) { nReturn = -1;  } 
            else if (Data1.getAlarmCode() > Data2.getAlarmCode()) { nReturn = 1;  }
            else if (Data1.getPercentAlarm() > Data2.getPercentAlarm()) { nReturn = -1;  }
            else if (Data1.getPercentAlarm() < Data2.getPercentAlarm()) { nReturn = 1;  }
            else { nReturn = 0; }
        }
        if (bSortOState && nReturn == 0) {
            if (Data1.getOperatingState() < Data2.getOperatingState()) { nReturn = -1;  } 
            else if ( Data1.getOperatingState() > Data2.getOperatingState()) { nReturn = 1;  }
            else { nReturn = 0; }
        }
        // Applied whatever the flags are, so two values compare as 0 only when their indexes are
        // equal.
        if (nReturn == 0) {
            if (Data1.getIndex() < Data2.getIndex()) { nReturn = -1;  } 
            else if (Data1.getIndex() > Data2.getIndex()) { nReturn = 1;  }
            else { nReturn = 0; }
        }
        return nReturn;
    }

    private boolean                         bDate;
    private boolean                         bTime;
    private boolean                         bSortAlarmCode;
    private boolean                         bSortOState;
    private boolean                         bSortRPM;
    private boolean                         bSortLoad;

}
