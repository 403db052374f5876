package pritenix.autoimport.report.data;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * The class represents a measurement position in a station. The measurement
 * position references all directories that belong to it.
 */

public class MeasurementPosition  {
	// --------- Public ----------

  public MeasurementPosition( String szPositionId )  {
    this.szPositionId = szPositionId;
  }


	// Adds a measurement type list to the position.
  public void AddMeasTypes( ArrayList MeasTypeList )  {
    // Only an iterator over the caller's list is kept. Changing that list's size while iterating
    // breaks the iterator. The MeasType methods need this call first.
    MeasTypeIterator = MeasTypeList.listIterator( );
  }

  
	public String GetId( )  { return szPositionId; }


	// Indicates if there is a next element in the list.
	public boolean HasNextMeasType( )  { return MeasTypeIterator.hasNext( ); }


	// Indicates if there is a previous element in the list.
	public boolean HasPreviousMeasType( )  {
		return MeasTypeIterator.hasPrevious( );
	}


	/**
	 * Next and Previous share one cursor, so calling NextMeasType and then PreviousMeasType
	 * returns the same element twice.
	 */
	public MeasurementType NextMeasType( )  {
		return ( MeasurementType ) MeasTypeIterator.next( );
	}


	public MeasurementType PreviousMeasType( )  {
		return ( MeasurementType ) MeasTypeIterator.previous( );
	}


  
  // ---------- Private ----------

  private ListIterator MeasTypeIterator;
  private String szPositionId;
}
