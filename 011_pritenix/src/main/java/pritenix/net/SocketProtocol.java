/*
 * Shared constants for the socket protocol: the error command character, the end marker in both
 * char and String form, line and item separators, field delimiters and the server port 6666.
 */
package pritenix.net;

public interface SocketProtocol {
	public final static char chERROR_COMMAND = '?';
	public final static String szX_END = "X";
	public final static char chX_END = 'X';
	public final static String szNEWLINE = "\r\n";
	public final static String szNEWITEM = "\n";
	public final static String szERROR_LINE = " ";
	public final static String szTIME_DELIMITER = " ";
	public final static String szSERVER_STATE_DELIMITER = " ";
	public final static String szISL_DATA_DELIMITER = ":";
	public final static String szISL_NAME_UNIT_DELIMITER = ",";
	
	public final static int nSERVER_PORT = 6666;
}
