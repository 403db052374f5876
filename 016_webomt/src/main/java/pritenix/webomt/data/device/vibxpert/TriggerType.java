/*
 * Trigger type codes 0 to 3, with TT_NONE as 0.
 */
package pritenix.webomt.data.device.vibxpert;

public interface TriggerType
{
	// Die Konstanten fuer die Triggertypen.
	public static final int	TT_NONE					= 0;
	public static final int	TT_LEVEL				= 1;
	public static final int	TT_DIGITAL_IO			= 2;
	public static final int	TT_OTHER_CHANNEL		= 3;
}
