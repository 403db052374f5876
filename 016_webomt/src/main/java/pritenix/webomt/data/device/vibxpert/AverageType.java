package pritenix.webomt.data.device.vibxpert;

/**
 * Plain int constants; any new kind needs an unused value.
 */
public interface AverageType
{
	// Die Konstanten fuer die Mittelungsarten.
	public static final int		AT_NONE				= 0;
	public static final int		AT_LINEAR			= 1;
	public static final int		AT_PEAKHOLD			= 2;


}
