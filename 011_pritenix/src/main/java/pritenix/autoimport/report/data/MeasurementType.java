package pritenix.autoimport.report.data;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * The class represents a measurement type as it is found in a station
 * directory structure. Since the measurement type is contained by the
 * directory name, two String pointers are sufficient.
 *
 * A number of report files get associated with this type.
 */

public class MeasurementType {

	// Constructor. Gets called with the string representation of the type.
  public MeasurementType( String szMeasType )  {
    this.szMeasType = szMeasType;
    // The type string also serves as the directory name, so both getters return the same value.
    this.szDirectoryName = szMeasType;
  }


	// Adds a list of (String) file names to the measurement type object.
	// List is iterated by the class.
  public void AddFiles( ArrayList FileNamesList )  {
    // Only an iterator over the caller's list is kept. Entries must be Strings or NextFileName
    // throws ClassCastException. No file-name method works before this call.
    FileNameIterator = FileNamesList.listIterator( );
  }


  public String GetDirectoryName( )  { return szDirectoryName; }
  public String GetIdAsString( )  { return szMeasType; }


	// Indicates if there is a next element in the list.
	public boolean HasNextFileName( )  { return FileNameIterator.hasNext( ); }


	// Indicates if there is a previous element in the list.
	public boolean HasPreviousFileName( )  {
		return FileNameIterator.hasPrevious( );
	}


	public String NextFileName( )  {
		return ( String ) FileNameIterator.next( );
	}

  
	/**
	 * This moves the same cursor as NextFileName, so a Next followed by a Previous yields the same
	 * name.
	 */
	public String PreviousFileName( )  {
		return ( String ) FileNameIterator.previous( );
	}


	private String szMeasType;
	private String szDirectoryName;

  private ListIterator FileNameIterator;
}
