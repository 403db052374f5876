package pritenix.webomt.client.online.isl;

/**
 * this constants are used to generate the correct ISL's out of datapoints
 *
 */
public interface IslNameConstants
{

	// Suffix
	String	SPEC_MASK			= ".mask";

	// Spec
	String	V_RMS				= "vrms";
	String	V_0P				= "v0p";
	String	V_PP				= "vpp";
	String	A_RMS				= "arms";
	String	A_0P				= "a0p";
	String	A_PP				= "app";
	String	S_RMS				= "srms";
	String	S_0P				= "s0p";
	String	S_PP				= "spp";
	String	N					= "N";
	String	RMS					= "rms";
	String	ZP					= "0p";
	String	PP					= "pp";
	String	SVM					= "SVm";
	String	SVC					= "SVc";
	String	DBM					= "dBm";
	String	DBC					= "dBc";

	// Normal
	String	T					= "T";
	String	U					= "U";
	String	I					= "I";

	// Delimiter
	String	UNDERLINE			= "_";
	String	POINT				= ".";

	// Prefixes
	String	DEVICE_AL			= "AL_ALL";
	String	DEVICE_SS			= "SS_SAM";
	String	AREA_AL				= "AL_AR";
	String	AREA_SS				= "SSAR";
	String	TRAIN_AL			= "AL_T";
	String	TRAIN_SS			= "SST";

	// Train Suffixes
	String	TRAIN_AL_SUFFIX		= "A";
	/**
	 * Both suffixes are "A", so the suffix alone does not tell the two apart.
	 */
	String	TRAIN_SS_SUFFIX		= "A";

	// Measuring Point names
	String	MP_AL				= "AL_";
	/**
	 * MP_AL also begins DEVICE_AL, AREA_AL and TRAIN_AL, and MP_SS begins DEVICE_SS, so a test on
	 * this prefix alone matches those names too.
	 */
	String	MP_SS				= "SS_";
}
