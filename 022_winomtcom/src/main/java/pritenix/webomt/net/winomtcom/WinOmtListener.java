package pritenix.webomt.net.winomtcom;

// =========================================================================================
/**
 * Description of callback method for incoming commands to WinOMT.
 * They will be delivered to them by the communication adapter.
 *
 */
public interface WinOmtListener
{
	// -----------------------------------------------------------------------------------------
	/**
 	 * Callback used by communication adapter objects, send events describing a command
 	 * to perform on WinOMT.
	 *
 	 * @param Event event describing what WinOMT has to do
	 * @return  true if it was successful
 	 */
	public boolean WinOmtHasChanged (OmtChangeEvent Event);
}
