/*
 * Lays out a demo final storage data file and runs DateTimeToolApplet, which must print the date
 * and time of the file's first ID line.
 */
package pritenix.finstor.date;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.DesktopAppletCase;

public class DateTimeToolAppletTest extends DesktopAppletCase
{
	@Test
	public void printsTheDateOfTheFirstIdOfTheDataFile() throws Exception
	{
		File Folder = Lay("C:\\Intermac\\demo\\finstor\\fs1");
		Folder.mkdir();
		Files.writeString(new File(Folder, "1_fs.dat").toPath(), "ID,95,2004,61,0905,7.5\r\n1.25\r\nID,95,2004,62,1000,0.0\r\n2.5\r\n");
		Run(new DateTimeToolApplet());
		// Seconds print as 7.0 rather than 7.5, because the fraction is dropped, and the day,
		// month and time parts are not zero-padded.
		assertEquals("1.3.2004  9:5:7.0", Printed.toString().trim());
	}
}
