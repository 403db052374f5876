/*
 * Reads a station file's archive flag over RPM, clears it with a set-flag command and reads it
 * again. The second read reuses the same Reader and its RPMHandler, so the order read, write, read
 * is what the assertions depend on. Each check hands the handler's end error number to the command
 * object, which judges the outcome from it.
 */
package pritenix.net.rpm.commands.fileflags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.net.rpm.RPMHandler;

/** A file's archive flag on the station stand-in, cleared and read back as the fileflags Test does. */
public class FileFlagsTest extends StationAppletCase
{
	@Test
	public void clearsAndReadsTheArchiveFlag() throws Exception
	{
		String szFile = "C:/EXT/A/P1/A0100001.12y";
		RpmGetFileFlag Reader = new RpmGetFileFlag(RpmGetFileFlag.FLAG_TYPE_ARCHIVE, szFile);
		RPMHandler Read = new RPMHandler(Reader);
		Read.send("127.0.0.1", Reader.GetParamValues(), true);
		assertTrue(Reader.IsFlagSet(Read.getEndErrorNr(), false));
		RpmSetFileFlag Writer = new RpmSetFileFlag(RpmSetFileFlag.FLAG_TYPE_ARCHIVE, szFile, RpmSetFileFlag.FLAG_INACTIVE);
		RPMHandler Write = new RPMHandler(Writer);
		Write.send("127.0.0.1", Writer.GetParamValues(), true);
		assertTrue(Writer.IsOk(Write.getEndErrorNr()));
		// Sends the unchanged read parameters again, so the result can only differ because of the
		// write just before.
		Read.send("127.0.0.1", Reader.GetParamValues(), true);
		assertFalse(Reader.IsFlagSet(Read.getEndErrorNr(), true));
	}
}
