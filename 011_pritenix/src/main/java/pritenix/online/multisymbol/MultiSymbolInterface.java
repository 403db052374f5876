package pritenix.online.multisymbol;

/**
 * A MultiSymbolInterface provides getActionString(), which returns a String describing the set action
 * of a symbol, or null if it has none.
 */
public interface MultiSymbolInterface {
	
	/**
	 * MultiSymbolForm builds this from set type, index, name and value.
	 */
	public String getActionString ();
	
	}
