/*
 * Builds a gzip tar kernel archive, makes the station report itself as SIGMA V3, and drives the
 * KernelUpdate window through check, update and the closing message. System properties stand in
 * for user input, and the finally block restores or cleans them.
 */
package pritenix.kernel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.Test;

import browser.StationAppletCase;

/**
 * KernelUpdate from its start: connect reads the station's state and its folder (the ed_ip page's local_path), takes
 * the newest SIGMA V3 kernel archive of the kernel folder beside the working folder, and update uploads it for the
 * station to install.
 */
public class KernelUpdateTest extends StationAppletCase
{
	@Test
	public void uploadsAKernelArchiveThatTheStationInstalls() throws Exception
	{
		File Work = Folder.newFolder("w"), Kernels = Folder.newFolder("kernel");
		File Archive = new File(Kernels, "kernel_SIGMA V3_2025_KW50.tgz");
		try (TarOutputStream Tar = new TarOutputStream(new GZIPOutputStream(new FileOutputStream(Archive))))
		{
			for (String szName : new String[] {"firmware.properties", "vmlinux.bin"})
			{
				TarEntry Entry = new TarEntry("kernel/" + szName);
				// Each entry's content is its own name, so the size is the name's length; the tar
				// stream needs the size before the bytes are written.
				Entry.setSize(szName.length());
				Tar.putNextEntry(Entry);
				Tar.write(szName.getBytes());
				Tar.closeEntry();
			}
		}
		// The status page is rewritten in place so that the check reads the model that matches the
		// archive's name.
		Files.write(new File(Station, "www/status").toPath(),
			new String(Files.readAllBytes(new File(Station, "www/status").toPath())).replace("InterMAC V2", "SIGMA V3").getBytes());
		String szWorkingDir = System.getProperty("user.dir");
		System.setProperty("user.dir", Work.getPath());   // the kernel folder is the working folder's neighbour
		System.setProperty("kernelupdt.ip_addr", "127.0.0.1");
		System.setProperty("kernelupdt.user", "user3");
		JFrame Main = null;
		try
		{
			KernelUpdate.main(new String[0]);
			// main gives no handle to its window, so the showing frame that holds a KernelGUI is
			// looked up.
			for (Frame Open : Frame.getFrames())
				if (Open.isShowing() && !Find(Open, KernelGUI.class).isEmpty()) Main = (JFrame) Open;
			JFrame Shown = Main;
			// Clicks run on the event thread, and the next step waits until the check has enabled
			// the update button.
			SwingUtilities.invokeLater(() -> Button(Shown, "Kernel check").doClick());
			WaitFor(() -> Button(Shown, "Update kernel").isEnabled());
			SwingUtilities.invokeLater(() -> Button(Shown, "Update kernel").doClick());
			Message();   // the update's message
			// An empty task passed to invokeAndWait returns only after all earlier queued events
			// have run.
			SwingUtilities.invokeAndWait(() -> {});   // the update ended
		}
		finally
		{
			System.setProperty("user.dir", szWorkingDir);
			new File("kernelupdate.properties").delete();   // saved by connect and update into the JVM's working folder
			if (Main != null) Main.dispose();
		}
		assertTrue(new String(Files.readAllBytes(new File(Station, "C/kernel/vmlinux.bin").toPath())).equals("vmlinux.bin"));
		assertFalse(new File(Station, "D/kernel_SIGMA V3.tgz").exists());
		assertFalse(KernelFileTools.updateKernelV3("127.0.0.1"));   // no image uploaded: refused
	}
}
