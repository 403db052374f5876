package pritenix.kernel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.Test;

import browser.StationAppletCase;

/** KernelUpdate's upload of a SIGMA V3 kernel archive, as its update button does once the archive passed its checks. */
public class KernelUpdateTest extends StationAppletCase
{
	@Test
	public void uploadsAKernelArchiveThatTheStationInstalls() throws Exception
	{
		File Archive = new File(Local, "kernel_SIGMA V3_2025_KW50.tgz");
		try (TarOutputStream Tar = new TarOutputStream(new GZIPOutputStream(new FileOutputStream(Archive))))
		{
			for (String szName : new String[] {"firmware.properties", "vmlinux.bin"})
			{
				TarEntry Entry = new TarEntry("kernel/" + szName);
				Entry.setSize(szName.length());
				Tar.putNextEntry(Entry);
				Tar.write(szName.getBytes());
				Tar.closeEntry();
			}
		}
		assertTrue(KernelFileTools.isSigmaV3(Archive));
		assertFalse(KernelFileTools.isSigmaV3(new File(Local, "kernel_InterMAC V2_2025_KW50.zip")));
		assertArrayEquals(new String[] {"firmware.properties", "vmlinux.bin"}, KernelFileTools.listTarArchive(Archive, true));
		KernelFileTools.uploadKernelArchiveV3("127.0.0.1", "user3", "user3", Archive);
		assertTrue(KernelFileTools.updateKernelV3("127.0.0.1"));
		assertTrue(new String(Files.readAllBytes(new File(Station, "C/kernel/vmlinux.bin").toPath())).equals("vmlinux.bin"));
		assertFalse(new File(Station, "D/kernel_SIGMA V3.tgz").exists());
		assertFalse(KernelFileTools.updateKernelV3("127.0.0.1"));   // no image uploaded: refused
	}
}
