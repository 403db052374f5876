/*
 * Contract for saving a panel's options, forms and texts: setData supplies them, then save returns
 * a boolean.
 */
package pritenix.online.multisymbol;

public interface MultiSymbolSaveConfiguration {

	public void setData(MultiSymbolPanel MultiSymbolObject, MultiSymbolData MultiSymbolOptions, MultiSymbolForm[] Form, MultiSymbolText[] Text) throws NullPointerException;
	public boolean save();

}
