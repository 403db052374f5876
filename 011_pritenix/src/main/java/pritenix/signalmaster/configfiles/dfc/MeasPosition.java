package pritenix.signalmaster.configfiles.dfc;

import java.util.StringTokenizer;

/**
 * One measurement position. The definition holds name, influencing sensor, multi module number and
 * channel number, in that order. Extra tokens are ignored.
 */
public class MeasPosition {
	public static final char TRIGGER_TYPE_MANUAL = 'M';
	public static final char TRIGGER_TYPE_AUTOMATIC = 'A';
	public static final char TRIGGER_TYPE_TIME = 'T';

	protected char cTriggerType;
	protected String szMeasPosition;
	protected String szInfluencingSensor;
	protected int nMultiModule;
	protected int nChannel;

	/**
	 * Constructor.
	 * @param cType character trigger type
	 * @param szDefinition definition string of this object
	 * @exception IllegalArgumentException if the passed TriggerType is not valid
	 * @exception NullPointerException if the passed definition is null
	 */
	public MeasPosition(char cType, String szDefinition) throws IllegalArgumentException,
			NullPointerException {
		StringTokenizer ParamString;
		String szHelp;

		if (szDefinition == null)
			throw new NullPointerException("MeasPosition.init(): definition null.");
		// verify the trigger type
		cType = Character.toUpperCase(cType);
		switch (cType) {
			case TRIGGER_TYPE_MANUAL:
			case TRIGGER_TYPE_AUTOMATIC:
			case TRIGGER_TYPE_TIME:
				cTriggerType = cType;
				break;
			default:
				throw new IllegalArgumentException("MeasPosition.init(): invalid trigger type.");
		}
		// extract the measurement position name, influencing sensor name, multi module
		// number and channel number
		ParamString = new StringTokenizer(szDefinition, " \t");
		// measurement position
		if (ParamString.hasMoreTokens()) {
			szMeasPosition = ParamString.nextToken();
			// influencing sensor
			if (ParamString.hasMoreTokens()) {
				szInfluencingSensor = ParamString.nextToken();
				// multi module number
				if (ParamString.hasMoreTokens()) {
					szHelp = ParamString.nextToken();
					try {
						nMultiModule = Integer.valueOf(szHelp).intValue();
					} catch (NumberFormatException Exc) {
						throw new IllegalArgumentException("MeasPosition.init(): invalid param multi module.");
					}
					// channel number
					if (ParamString.hasMoreTokens()) {
						szHelp = ParamString.nextToken();
						try {
							nChannel = Integer.valueOf(szHelp).intValue();
						} catch (NumberFormatException Exc) {
							throw new IllegalArgumentException("MeasPosition.init(): invalid param channel number.");
						}
					}
					else throw new IllegalArgumentException("MeasPosition.init(): missing param channel number.");
				}
				else throw new IllegalArgumentException("MeasPosition.init(): missing param multi module.");
			}
			else throw new IllegalArgumentException("MeasPosition.init(): missing param influencing sensor.");
		}
		else throw new IllegalArgumentException("MeasPosition.init(): missing param measurement position.");
	}

	/**
	 * Returns the trigger type of this measurement position as defined in the
	 * TRIGGER_TYPE_ constants of this class.
	 * @return char type of this measurement position
	 * @see TRIGGER_TYPE_MANUAL
	 * @see TRIGGER_TYPE_AUTOMATIC
	 * @see TRIGGER_TYPE_TIME
	 */
	public char getTriggerType() {
		return cTriggerType;
	}
	
	/**
	 * Returns the option name string of this measurement position as written in the
	 * DFC file: [TriggerType, 1. measurement position name, 2. ...).
	 * @return String option name
	 */
	public String getOptionName() {
		// Example: 'A' and "P1" give "AP1". DfcFile.load splits this back at the first character.
		return String.valueOf(cTriggerType)+szMeasPosition;
	}

	/**
	 * Returns the parameter string belonging to the option name string not including the
	 * '.' directory symbol as written in the DFC file:
	 * (influencing sensor, multi module, channel number).
	 * @return String parameter string
	 */
	public String getParameterString() {
		// Example: "S1  2  4". The fields are separated by two spaces, and load re-tokenizes them.
		return szInfluencingSensor+"  "+nMultiModule+"  "+nChannel;
	}

	/**
	 * Returns the number of the multi measurement module where the channel to this
	 * measurement position is attached to.
	 * @return int number of multi module addressed
	 */
	public int getMultiModuleNum() {
		return nMultiModule;
	}

	/**
	 * Returns the number of the channel at the multi measurement module which
	 * measures this measurement position.
	 * @return int number of the channel at the multi module
	 */
	public int getChannelNum() {
		return nChannel;
	}

}
