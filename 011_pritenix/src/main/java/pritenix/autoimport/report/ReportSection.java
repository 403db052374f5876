package pritenix.autoimport.report;

import java.util.ArrayList;
import java.util.ListIterator;

import pritenix.autoimport.report.data.TrendData;

// Implementation of a report section.
// A report contains several of these sections.
// The main purpose of the class to act as a storage place for meta-data
// about a section. It also offers an interface to trend data contained
// by the section.

public class ReportSection	{
  // ---------- Public ----------

  // Constructor
  public ReportSection(  )  {
  }


  // Add an ArrayList of trends to the section
  public void AddTrendDataList ( ArrayList TrendDataList )  {
    // The caller's list is kept as is, not copied, so later changes by either side are shared.
    // Iteration restarts at the first trend.
    TrendList = TrendDataList;
    TrendDataIterator = TrendList.listIterator(  );
  }


  // Resets the trend iterator to the first element of the trend list
  public void AddTrendsQueued(  )  {
    // Call this after QueueSingleTrendForAddition. Adding to the list makes an older iterator
    // throw ConcurrentModificationException on its next step.
    TrendDataIterator = TrendList.listIterator(  );
  }


  // Clears all trends without destroying the section
  public void ClearTrends( )  {
    // This also empties a list that was passed to AddTrendDataList. A fresh iterator replaces the
    // old one, which would fail after the clear.
    TrendList.clear( );
    TrendDataIterator = TrendList.listIterator(  );
  }


  // Read-access functions
  public String GetMeasLocNum(  )  {
    return szMeasLocNum;
  }
  public String GetMeasLocPrefix(  )  {
    return szMeasLocPrefix;
  }
  public String GetMeasTypeNum(  )  {
    return szMeasTypeNum;
  }
  public ArrayList GetTrendList(  )  {
    return TrendList;
  }
  public String GetUnit(  )  {
    return szUnit;
  }


  // Return true if trends are left in the section
  public boolean HasNextTrend(  )  {
    return TrendDataIterator.hasNext(  );
  }


  // Return the next trend of the internal iterator
  public TrendData NextTrendData(  )  {
    return ( TrendData ) TrendDataIterator.next(  );
  }


  // Add a single trend to the section
  public void QueueSingleTrendForAddition( TrendData Trend )  {
    TrendList.add( Trend );
  }


  // Write-access functions
  public void SetMeasLocNum( String szMeasLocNum )  {
    // Location number, type number and unit are trimmed, but the prefix is not. A null argument
    // throws NullPointerException.
    this.szMeasLocNum = szMeasLocNum.trim(  );
  }
  public void SetMeasLocPrefix( String szPrefix )  {
    this.szMeasLocPrefix = szPrefix;
  }
  public void SetMeasTypeNum( String szMeasTypeNum )  {
    this.szMeasTypeNum = szMeasTypeNum.trim(  );
  }
  public void SetUnit( String szNewUnit )  {
    szUnit = szNewUnit.trim(  );
  }

  
  // --------- Private ----------

  private String szMeasLocNum, szMeasLocPrefix;
  private String szMeasTypeNum, szUnit;

  /**
   * The list starts empty, but the iterator stays null until AddTrendDataList, AddTrendsQueued or
   * ClearTrends runs. HasNextTrend needs one of those first.
   */
  private ArrayList TrendList = new ArrayList ( );
  private ListIterator TrendDataIterator;
}
