/*
 * Orders ComplianceReportRow objects by ascending row index; the raw Comparator casts both
 * arguments, so any other type throws ClassCastException.
 */
package pritenix.webomt.client.report;

import java.util.Comparator;

import pritenix.webomt.client.report.compliant.ComplianceReportRow;

public class CompliantRowComparator implements Comparator {
    public CompliantRowComparator() { super(); }
    
    public int compare(Object Value1, Object Value2) {
        int nReturn = 0;
        ComplianceReportRow Data1 = (ComplianceReportRow)Value1;
        ComplianceReportRow Data2 = (ComplianceReportRow)Value2;
        if (Data1.getNRowIndex() < Data2.getNRowIndex()) { nReturn = -1;  } 
        else if ( Data1.getNRowIndex() > Data2.getNRowIndex()) { nReturn = 1;  }
        else { nReturn = 0; }

        return nReturn;
    }
}
