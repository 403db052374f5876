/*
 * Base applet that installs a process-wide HTTP authenticator whose login dialog texts come from
 * the text repository. Subclasses call init() to get this set up, and getOnlineAuth exposes the
 * instance for further use.
 */
package pritenix.online.applets;

import java.net.Authenticator;

import pritenix.components.BasicApplet;
import pritenix.tools.security.OnlineAuthenticator;

/**
 * Basic online applet.<br>
 * Supplies global mechanisms for the sigma online technology, like setting up an authenticator
 * and further more.
 */
public class BasicOnlineApplet extends BasicApplet
{
	/** Authenticator. */
	private OnlineAuthenticator onlineAuth;
	
//-------------------------------------------------------------------------------------------------

	/**
	 * Initialization method.
	 * Set up online authenticator with text values from text repository.
	 */
	public void init()
	{
		// The base init runs before any text is looked up with GetText.
		super.init();

		// read text from repository and initialize authenticator with it
		onlineAuth = new OnlineAuthenticator();

		String szTitle = GetText("security dialog title");
		String szUser = GetText("security dialog username");
		String szPass = GetText("security dialog password");
		String szOk = GetText("security dialog ok-button");
		String szCancel = GetText("security dialog cancel-button");

		// An empty repository text is passed to the authenticator as null rather than as a blank
		// string.
		onlineAuth.SetDialogTitle((szTitle.equals("")) ? null : szTitle);
		onlineAuth.SetUsernameText((szUser.equals("")) ? null : szUser);
		onlineAuth.SetPasswordText((szPass.equals("")) ? null : szPass);
		onlineAuth.SetOkButtonText((szOk.equals("")) ? null : szOk);
		onlineAuth.SetCancelButtonText((szCancel.equals("")) ? null : szCancel);
		
		// Authenticator.setDefault is JVM-wide, so this replaces any earlier default for all HTTP
		// connections in the process.
		Authenticator.setDefault(onlineAuth);
	}
	
//-------------------------------------------------------------------------------------------------

	/**
	 * Return online authenticator.
	 * @return Online authenticator.
	 */
	protected OnlineAuthenticator getOnlineAuth()
	{
		// Returns null if init() has not run yet.
		return onlineAuth;
	}
}
