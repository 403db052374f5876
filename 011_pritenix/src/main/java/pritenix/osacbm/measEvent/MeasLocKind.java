package pritenix.osacbm.measEvent;

/**
*  Enumeration that indicates whether the measurement location 
*  is associated with an asset or with a segment
*/
public class MeasLocKind
{
	public static final int SEGMENT = 1;

	public static final int ASSET   = 2;
	  
	/**
	 *    The type of enumeration
	 */
	private int nType;

	//=== Constructor ===

	/**
	 *  Create a MeasLocKind object
	 */
	public MeasLocKind( int nType )
	{
      // Any int is stored as given; nothing limits it to SEGMENT or ASSET.
      this.nType = nType;
	}

	//=== GET and SET Methods ===

	/**
    *  The integer representing the enumerated values
    */
	public int GetType( ) { return nType; }

	/**
	 * Mutable, so every holder of this object, such as a MeasLoc, sees the new value.
	 */
	public void SetType( int nType ) { this.nType = nType; }

}
