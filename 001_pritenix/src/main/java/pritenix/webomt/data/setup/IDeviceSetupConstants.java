package pritenix.webomt.data.setup;

/**
 * Provides constants to especially help setups.
 * 
 */
public interface IDeviceSetupConstants
{

	/**
	 * Average type codes numbered 0 to 4. Interface fields are implicitly static final.
	 */
	public int AVGTYPE_NONE = 0;
	public int AVGTYPE_LINEAR = 1;
	public int AVGTYPE_PEAKHOLD = 2;
	public int AVGTYPE_EXP = 3;
	public int AVGTYPE_TIMESYNC = 4;
}
