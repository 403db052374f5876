package pritenix.autoimport.report.util;

import java.util.Comparator;

import pritenix.autoimport.report.data.TrendData;

// Chronologically compares two trends.
// Can throw ClassCastException if passed Objects aren't TrendData objects.

public class TrendComparator implements Comparator  {
  public int compare( Object FirstObject, Object OtherObject )
                      throws ClassCastException  {
    TrendData FirstTrend = ( TrendData ) FirstObject;
    TrendData OtherTrend = ( TrendData ) OtherObject;

    // Sorts oldest first by HsTick. A trend without a time throws NullPointerException. Explicit
    // -1/0/1 results avoid narrowing a long difference to int.
    long lAgeOfFirstTrend = FirstTrend.GetTime( ).GetHsTick( );
    long lAgeOfOtherTrend = OtherTrend.GetTime( ).GetHsTick( );

    if ( lAgeOfFirstTrend > lAgeOfOtherTrend )  {
      // First is greater as it is younger.
      return 1;
    }
    else if ( lAgeOfFirstTrend == lAgeOfOtherTrend )  {
      return 0;
    }
    else  {
      return -1;
    }
  } // End of compare(  )
}
