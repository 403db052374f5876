package pritenix.online.signalyse;

/**
 * Extends the general constants, so implementers see both sets.
 */
public interface Constants extends pritenix.tools.general.Constants {

	/**
	 * View mode codes are two-letter strings; "as" selects all modes.
	 */
	public static final String szVM_ALL = "as";	// all view mode
	public static final String szVM_AT = "at";	// absolute temperature view mode	
	public static final String szVM_TT = "tt";	// temperature trend	
	public static final String szVM_MT = "mt";	// installation/measurement trend	
	public static final String szVM_RS = "rs";	// resolver/signal view mode	
	public static final String szVM_MM = "mm";	// measuring mode

	public static final String szMEASLOC_FILENAME = "measloc.cfg";	// file containing names of installations/measurements		
	public static final String szMODULE_CFG_FILENAME = "module.cfg";
	public static final String szCHANNEL_CFG_FILENAME = "channel.cfg";

	/**
	 * Profile file names start with PRO and end with .PRF; the local copy uses the fixed name
	 * profile.prf.
	 */
	public static final String szPROFILE_FILENAME_BEGIN = "PRO";
	public static final String szPROFILE_FILENAME_EXTENSION = ".PRF";
	public static final String szLOCAL_PROFILE_FILENAME = "profile.prf";
	public static final String LOCAL_PROFILE_VERSION_FILENAME = "prof_ver.txt";
	public static final String szDATAFILE_FILENAME_EXTENSION = ".pry";
	/**
	 * Data file names are exactly 36 characters long, including the extension.
	 */
	public static final int nDATAFILE_FILENAME_LENGTH = 36;	// length of the filenames of data files
	public static final String szPROFILE_DIR = "predef";		// subdir of root dir containing profiles
	/**
	 * Forward slashes and a trailing slash, so a file name can be appended directly.
	 */
	public static final String szEXT_DISK_PATH ="C:/ext/";	// root dir of external disk containing profiles
	public static final int nMEAS_MOD_NUM_LENGTH = 3;	// length of numbers of measuring modules
	/**
	 * The module number is 3 characters starting at index 6 of the file name, that is, characters
	 * 6 to 8.
	 */
	public static final int nMEAS_MOD_NUM_OFFSET_IN_FILENAME = 6;
	
	public static final String szPC_MODE = "PC";
	public static final String szSIGMA_MODE = "Sigma";

    /**
     * Command strings are compared as values, so each one must stay distinct from the others.
     */
    public static final String MP_COMMAND    = "measpoint";
    public static final String MEASLOC_COMMAND    = "measloc";
    public static final String AGGREGATE_COMMAND	= "aggregate";
    public static final String VIEWMODE_COMMAND	= "viewmode";
	public static final String UPDATE_CFG_COMMAND	= "update_config";
	public static final String UPDATE_PROFILE_COMMAND	= "update_profile";

    public static final String SHOW_COMMAND = "show";
    public static final String DELETE_COMMAND = "delete";
	public static final String SAVE_COMMAND	= "save";
	public static final String LOADALLSIGNAL_COMMAND = "loadall"; // load all signals in file mode  
	public static final String CANCELBUTTON_COMMAND = "cancel";

	public static final String REF_COMMAND = "reference";
	public static final String MEAS_COMMAND = "measure";
	public static final String SIGMA_COMMAND = "sigma_mode";
	public static final String PC_COMMAND = "pc_mode";
}
