package pritenix.osacbm.measEvent;

/**
*  Enumeration that indicates the current state of a transducer  
*/
public class TransducerStatus 
{
	public static final int OK     = 1;
	
	public static final int FAILED = 2;
	
	public static final int UNKNOWN = 3;
	
	/**
	 *    The type of enumeration
	 */
	private int nType;
	  
	//=== Constructor ===
	
	/**
	 *  Create a TransducerStatus object
	 */
	public TransducerStatus( int nType )
	{
      // Any int is stored as given; nothing limits it to OK, FAILED or UNKNOWN.
      this.nType = nType;
	}
	
	//=== GET and SET Methods ===
	
	/**
    *  The integer representing the enumerated values
    */
	public int GetType( ) { return nType; }

	/**
	 * Mutable, so a MeasEvent holding this object reports the new value through GetTransdStatus.
	 */
	public void SetType( int nType ) { this.nType = nType; }
	
}
