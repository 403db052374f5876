/*
 * Gives a login command the return string of a second login command that was never answered and so
 * carries no user index. GetUserID must then give Integer.MIN_VALUE.
 */
package pritenix.webomt.net.winomtcom.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OmtCommandLoginTest
{
	/** An empty return string, as a login without user index returns it, leaves the user index undefined. */
	@Test
	public void EmptyReturnsLeaveUserIdUndefined()
	{
		OmtCommandLogin Cmd = new OmtCommandLogin("jdoe", "secret", "C:/omt.fdb", "1.0", "omt", "0", "http://127.0.0.1/");
		Cmd.SetReturns(new OmtCommandLogin("jdoe", "secret", "C:/omt.fdb", "1.0", "omt", "0", "http://127.0.0.1/").GetReturnString());
		assertEquals(Integer.MIN_VALUE, Cmd.GetUserID());
	}
}
