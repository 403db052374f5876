package pritenix.webomt.data;

// DESCRIPTION:
// Description of all standard Store functions supplied by all Data 
// Stores.
//
//---------------------------------------------------------------------
public interface DataStore {

	/**
	 * Objects are keyed by an int id. Both methods may throw any exception.
	 */
	public Object load(int object_id) throws Exception;
	public void store(Object data, int object_id) throws Exception;

}
