/*
 * Single-letter protocol command codes, each as a String for building requests and as a char for
 * matching, plus the delimiters of ISL parameter lists. SocketCommunication writes the String form
 * ahead of any parameter and checks that a response starts with the char form.
 */
package pritenix.net;

public interface SocketCommand
	{
	// isl open command
	public final static String szPORT_COMMAND = "P";
	public final static String szFLAG_COMMAND = "F";
	public final static String szISL_COMMAND = "I";

	// isl immediate command
	public final static String szTIME_COMMAND = "T";
	public final static String szSTATUS_COMMAND = "S";
	public final static String szISL_NR_COMMAND = "N";
	/**
	 * Lowercase, so it differs from N; all matching is case-sensitive.
	 */
	public final static String szISL_CONF_COMMAND = "n";

	// isl other command
	public final static String szQUIT_COMMAND = "Q";

	// isl open command
	public final static char chPORT_COMMAND = 'P';
	public final static char chFLAG_COMMAND = 'F';
	public final static char chISL_COMMAND = 'I';

	// isl immediate command
	public final static char chTIME_COMMAND = 'T';
	public final static char chSTATUS_COMMAND = 'S';
	public final static char chISL_NR_COMMAND = 'N';
	public final static char chISL_CONF_COMMAND = 'n';

	// isl other command
	public final static char chQUIT_COMMAND = 'Q';

	// special
	public final static String szISL_LIST_DELIMITER = ",";
	/**
	 * checkIslParameter splits "1,2-5" at commas into 1 and 2-5, then splits 2-5 here into 2 and
	 * 5; each bound must be at least 1.
	 */
	public final static String szISL_RANGE_DELIMITER = "-";

	}
