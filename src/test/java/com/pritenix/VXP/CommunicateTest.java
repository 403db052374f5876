/*
 * Runs Communicate through a full sequence of device jobs on a temporary device folder named by
 * the vxp.device property. It first lays one result file and saves a USB configuration. It then
 * reads ids and listings, copies both ways, extracts, deletes, checks free space and formats.
 * After each step it checks the folder, and the test is skipped when SWT has no display.
 */
package com.pritenix.VXP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Device jobs through Communicate and the stand-in VxCommunicate (stubs/native), over USB, on a device folder. */
public class CommunicateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsListsSendsDeletesAndFormatsTheDevice() throws Exception {
		Display display;
		try {
			display = Display.getDefault();
		} catch (Throwable noDisplay) {
			// assumeNoException marks the test skipped rather than failed; it throws, so the
			// return only lets the compiler see display as assigned.
			Assume.assumeNoException("needs an X display and GTK", noDisplay);
			return;
		}
		// The JDK preferences user root is pointed at a fresh temporary folder before any
		// configuration is read or written.
		System.setProperty("java.util.prefs.userRoot", tmp.newFolder().getPath());
		File device = tmp.newFolder("device"), pc = tmp.newFolder("pc");
		Files.createDirectories(device.toPath().resolve("data/mmresults"));
		Files.write(device.toPath().resolve("data/mmresults/fan.sr__ph"), new byte[] { 1, 2, 3 });
		System.setProperty("vxp.device", device.getPath());
		// Reads, switches to USB and writes back before Communicate is created.
		CommConfiguration config = new CommConfiguration();
		config.readIt();
		config.setUSB();
		config.writeIt();
		Shell shell = new Shell(display);
		Communicate comm = new Communicate(shell);

		assertTrue(comm.deviceCommInitialized(false));
		assertTrue(comm.readVXPID().startsWith("ID"));
		assertEquals("30123456", comm.readVXPIDNumber());
		// The path mixes separators on purpose; the answer pairs each name, with a leading
		// backslash, with its size as text, so the 3-byte file gives "3".
		assertArrayEquals(new String[] { "\\fan.sr__ph", "3" }, comm.readFilesInDirectory("/data\\mmresults"));
		assertTrue(comm.readFile("fan.sr__ph", "/data/mmresults", pc.getPath()));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(pc.toPath().resolve("fan.sr__ph")));
		assertTrue(comm.writeFile(pc.getPath(), "/tmp", "fan.sr__ph", false));
		assertTrue(new File(device, "tmp/fan.sr__ph").exists());
		assertTrue(comm.extractTarFiles("/tmp", "fan.sr__ph"));
		// Each command sent to the device shows up as one line in the device folder's .commands
		// file, in order.
		assertEquals("chmod 777 /tmp/fan.sr__ph\n/tmp/fan.sr__ph\n", new String(Files.readAllBytes(device.toPath().resolve(".commands"))));
		assertTrue(comm.deletingFile("/data/mmresults", "fan.sr__ph"));
		assertFalse(new File(device, "data/mmresults/fan.sr__ph").exists());
		assertTrue(comm.getFreeDiskSpace() > 0);
		Files.write(device.toPath().resolve("data/.cfversion"), new byte[8]);
		Files.createDirectories(device.toPath().resolve("var/log"));
		assertTrue(comm.formatCard());
		// After the format only .cfversion is left in data, and the var/log folder still exists.
		assertEquals(Arrays.asList(".cfversion"), Arrays.asList(new File(device, "data").list()));
		assertTrue(new File(device, "var/log").isDirectory());
		// a backup after the format lists the folders the card no longer has
		assertEquals(0, comm.readFilesInDirectory("/data\\mmresults").length);
		// Disposed only when every assertion has passed.
		shell.dispose();
	}
}
