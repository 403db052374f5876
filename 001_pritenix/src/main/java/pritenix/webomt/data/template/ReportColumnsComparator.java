/*
 * Orders ReportColumn objects by ascending column number; equal numbers compare as 0.
 */
package pritenix.webomt.data.template;

import java.util.Comparator;

public class ReportColumnsComparator implements Comparator {

    @Override
    public int compare(Object Object1, Object Object2) {

        int nReturn = 0;
        // Both arguments are cast unchecked, so a non-ReportColumn argument throws
        // ClassCastException.
        ReportColumn Data1 = (ReportColumn) Object1;
        ReportColumn Data2 = (ReportColumn) Object2;

        // Comparing with < and > rather than subtracting cannot overflow; for example, 2 versus 5
        // gives -1.
        if (Data1.getColumnNo() < Data2.getColumnNo()) {
            nReturn = -1;
        } else if (Data1.getColumnNo() > Data2.getColumnNo()) {
            nReturn = 1;
        } else {
            nReturn = 0;
        }
        return (nReturn);
    }

}
