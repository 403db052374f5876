/*
 * Models a named station that keeps its measurement positions in insertion order. Callers append
 * positions with AddMeasLoc and walk them through a list iterator.
 */
package pritenix.autoimport.report.data;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * The class represents a single station that contains measurement positions.
 */

public class Station  {
	// ----------- Public ----------

  public Station( String szStationName )  {
    this.szStationName = szStationName;
  }


  public void AddMeasLoc( MeasurementPosition MeasLoc )  {
    MeasLocList.add( MeasLoc );
  }

  
  public String GetName( )  { return szStationName; }
  /**
   * Each call returns a new iterator at the first position, so separate walks share no position.
   */
  public ListIterator MeasLocListIterator( )  {
    return MeasLocList.listIterator( );
  }
  
  
	// ---------- Private ----------

  private String szStationName;
	private ArrayList MeasLocList = new ArrayList ( );
}
