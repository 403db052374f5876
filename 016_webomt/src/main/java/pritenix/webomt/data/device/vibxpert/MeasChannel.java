/*
 * Channel codes: the two measurement channels are 0 and 1, while trigger, temperature and manual
 * use 100, 200 and 210.
 */
package pritenix.webomt.data.device.vibxpert;

public interface MeasChannel
{
	// Die Konstanten fuer Messkanaele
	public static final int MC_A				= 0;
	public static final int MC_B				= 1;
	public static final int MC_TRIGGER			= 100;
	public static final int MC_TEMPERATURE		= 200;
	public static final int MC_MANUAL			= 210;
}
