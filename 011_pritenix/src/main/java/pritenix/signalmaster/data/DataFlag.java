/*
 * Adds nothing to DataBitValue beyond passing the initial value through.
 */
package pritenix.signalmaster.data;

public class DataFlag extends DataBitValue
{

	public DataFlag(int nInitialValue) {
		super(nInitialValue);
	}

}
