/*
 * Calls KernelCheck.SystemStateCheck against the local station prepared by StationAppletCase and
 * checks the kernel revision, its year and the serial number parsed from the status page.
 */
package pritenix.kernel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import browser.StationAppletCase;

/** KernelUpdate's system state: the station stand-in's status page read and parsed. */
public class KernelCheckTest extends StationAppletCase
{
	@Test
	public void readsTheStationsSystemState() throws Exception
	{
		KernelState State = KernelCheck.SystemStateCheck("127.0.0.1", "user3", "user3", true);
		assertEquals("KW12/08", State.GetKernelRevision());
		assertEquals(2008, State.GetRevisionYear());
		assertEquals(10001, State.GetSerialNumber());
	}
}
