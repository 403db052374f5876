package pritenix.webomt.client.report;

import java.util.Comparator;

/**
 * Class implementing Comparator for TableMeasData objects.
 */
public class TableValuesComparator implements Comparator {

    /** Used for sorting the list ascending by the x value */
    public static final int COMPARE_FREQUENCY_OR_TIME_OFFSET = 0;
    /** Used for sorting the list ascending by the time of measure */
    public static final int COMPARE_MEAS_TIME = 1;
    /** Used for sorting the list ascending by the value number */
    public static final int COMPARE_VALUE_NO = 2;
    /** Used for sorting the list descending by the measured value */
    public static final int COMPARE_VALUE = 3;

    private int nCompareMode;
    private boolean bAbs;

    /**
     * bAbs defaults to false, so COMPARE_VALUE sorts by signed value.
     */
    public TableValuesComparator(int nCompareMode) {
        this(nCompareMode, false);
    }

    public TableValuesComparator(int nCompareMode, boolean bAbs) {
        this.nCompareMode = nCompareMode;
        this.bAbs = bAbs;
    }

    @Override
    public int compare(Object first, Object second) {
        int nReturn = 0;
        TableMeasData Data1 = (TableMeasData) first;
        TableMeasData Data2 = (TableMeasData) second;
        // The order is time, then value number, then column. This puts all items sharing a time
        // and value number next to each other, ready to be merged into one row.
        if (nCompareMode == COMPARE_MEAS_TIME) {
            /* First check measuring time */
            if (Data1.GetXValueTime() < Data2.GetXValueTime()) {
                nReturn = -1;
            } else if (Data1.GetXValueTime() > Data2.GetXValueTime()) {
                nReturn = +1;
            } else /* times are equal */ {
                /* Second check value number */
                if (Data1.GetValueNo() < Data2.GetValueNo()) {
                    nReturn = -1;
                } else if (Data1.GetValueNo() > Data2.GetValueNo()) {
                    nReturn = +1;
                } else /* VNos are equal */ {
                    /* Third check column index */
                    if (Data1.GetColumn() < Data2.GetColumn()) {
                        nReturn = -1;
                    } else if (Data1.GetColumn() > Data2.GetColumn()) {
                        nReturn = +1;
                    } else {
                        /* Everything seems to be equal */
                        nReturn = 0;
                    }
                }
            }
        } else if (nCompareMode == COMPARE_FREQUENCY_OR_TIME_OFFSET) {
            // Plain < and > are used, so NaN compares equal to every value.
            if (Data1.GetXValueFrequencyOrTimeOffset() < Data2.GetXValueFrequencyOrTimeOffset()) {
                nReturn = -1;
            } else if (Data1.GetXValueFrequencyOrTimeOffset() > Data2.GetXValueFrequencyOrTimeOffset()) {
                nReturn = +1;
            } else {
                nReturn = 0;
            }
        } else if (nCompareMode == COMPARE_VALUE_NO) {
            if (Data1.GetValueNo() < Data2.GetValueNo()) {
                nReturn = -1;
            } else if (Data1.GetValueNo() > Data2.GetValueNo()) {
                nReturn = +1;
            } else {
                nReturn = 0;
            }
        } else if (nCompareMode == COMPARE_VALUE) {
            // bAbs only affects this mode; larger values sort first.
            float f1 = Data1.GetYValue();
            float f2 = Data2.GetYValue();
            if (bAbs) {
                f1 = Math.abs(f1);
                f2 = Math.abs(f2);
            }
            /* List is sorted descending - the actual value is
            greater than the value to compare to. */
            if (f1 > f2) {
                nReturn = -1;
            } else /* List is sorted descending - the actual value is
            smaller than the value to compare to. */
            if (f1 < f2) {
                nReturn = +1;
            } /* values are equal */ else {
                nReturn = 0;
            }
        }
        return nReturn;
    }
}
