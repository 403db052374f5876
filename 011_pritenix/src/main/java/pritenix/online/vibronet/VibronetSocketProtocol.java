package pritenix.online.vibronet;

/**
 * This interface stores only some static constants.
 */

public interface VibronetSocketProtocol
{
    /**
     * One character long; getTelegram relies on this when cutting at nEnd + 1.
     */
    final String szTELEGRAM_END = "\n";
    final int    nSERVER_PORT   = 2708;
}
