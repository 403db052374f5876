package pritenix.autoimport.report.util;

import java.util.Comparator;

import pritenix.autoimport.report.ReportSection;

// Lexicographically compares two report sections
// Can throw ClassCastException if passed Objects aren't ReportSection objects
// Sort order is as follows:
// 1) Ascending measurement location number
// 2) Ascending measurement type number
// 3) Ascending physical unit

public class SectionComparator implements Comparator  {
  /**
   * Location and type numbers are compared as integers, so "10" follows "9". Values that are unset
   * or not numeric throw NumberFormatException from parseInt.
   */
  public int compare( Object FirstObject, Object OtherObject )
                      throws ClassCastException  {
    ReportSection FirstSection = ( ReportSection ) FirstObject;
    ReportSection OtherSection = ( ReportSection ) OtherObject;

    // Check measurement location first
    int nFirstsMeasLoc = Integer.parseInt ( FirstSection.GetMeasLocNum ( ) );
    int nOthersMeasLoc = Integer.parseInt ( OtherSection.GetMeasLocNum ( ) );

    if ( nFirstsMeasLoc < nOthersMeasLoc )  { return -1; }

    else if ( nFirstsMeasLoc == nOthersMeasLoc )  {
      // Check measurement type number

      int nFirstsMeasTypeNum =
          Integer.parseInt ( FirstSection.GetMeasTypeNum ( ) );
      int nOthersMeasTypeNum =
          Integer.parseInt ( OtherSection.GetMeasTypeNum ( ) );

      if ( nFirstsMeasTypeNum < nOthersMeasTypeNum )  {
        return -1;
      }
      else if ( nFirstsMeasTypeNum == nOthersMeasTypeNum )  {
        // Check physical unit

        String szFirstsPhysUnit = FirstSection.GetUnit ( );
        String szOthersPhysUnit = OtherSection.GetUnit ( );

        // Units are compared case-sensitively by character value, so "Hz" comes before "mm/s" and
        // any uppercase letter precedes lowercase. A null unit throws NullPointerException.
        if ( szFirstsPhysUnit.compareTo ( szOthersPhysUnit ) < 0 )  {
          return -1;
        }
        else if ( szFirstsPhysUnit.compareTo ( szOthersPhysUnit ) == 0 )  {
          // Sections are identical
          return 0;
        }
        else  {
          return 1;
        }
      }
      else  {
        // nFirstsMeasTypeNum > nOthersMeasTypeNum
        return 1;
      }
    }
    else  {
      // nFirstsMeasLoc > nOthersMeasLoc
      return 1;
    }
  }
}
