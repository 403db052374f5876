/*
 * Starts two sessions in one SessionManagement, lets the first lock template 2, has the second
 * request templates 2 and 3 in one lock_elements XML, then has the first lock template 3.
 */
package pritenix.webomt.srv.session;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class SessionManagementTest
{
	/** A lock request for two templates fails on the first, held by another session: the second must not stay locked. */
	@Test
	public void failedLockRequestLeavesLaterElementsFree()
	{
		SessionManagement Management = new SessionManagement("ctx", 0, new HashMap<Integer, SessionInfo>());
		int nHolder = Management.StartNewSession().getSessionId();
		int nRequester = Management.StartNewSession().getSessionId();
		// The holder's lock of template 2 must give 3, the result the last assertion expects for
		// template 3.
		assertEquals(3, Management.lockElement(nHolder, 0, 1, 2, true, false));

		Management.lockElement(nRequester, 0,
				"<lock_elements><element eid=\"2\" type=\"1\"/><element eid=\"3\" type=\"1\"/></lock_elements>", true, false);

		// template 3 is free again, so the holder can lock it
		assertEquals(3, Management.lockElement(nHolder, 0, 1, 3, true, false));
	}
}
