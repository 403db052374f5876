/*
 * Adds nothing to DataBitValue beyond passing the initial port value through.
 */
package pritenix.signalmaster.data;

public class DataPort extends DataBitValue {

	public DataPort(int nPortValue) {
		super(nPortValue);
	}
}
