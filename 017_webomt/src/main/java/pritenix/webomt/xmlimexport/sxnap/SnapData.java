package pritenix.webomt.xmlimexport.sxnap;

/**
 * Class that contains the whole snap data
 * <p/>
 */
public class SnapData
{
	// Declaration of variables
	private String SerialNumber;
	/**
	 * Both arrays stay null, not empty, when the content had no matching elements, so callers must
	 * check for null. The getters return the stored arrays themselves.
	 */
	private WaveFormData[] WaveForms;
	private ScalarData[] ScalarValues;

	// Public definition of getter methods
	public String getSerialNumber()
	{
		return SerialNumber;
	}
	public WaveFormData[] getWaveForms()
	{
		return WaveForms;
	}
	public ScalarData[] getScalarValues()
	{
		return ScalarValues;
	}

	// Public definition of setter methods
	public void setSerialNumber(String SerialNumber)
	{
		this.SerialNumber = SerialNumber;
	}
	public void setWaveForms(WaveFormData[] WaveForms)
	{
		this.WaveForms = WaveForms;
	}
	public void setScalarValues(ScalarData[] ScalarValues)
	{
		this.ScalarValues = ScalarValues;
	}
}
