/*
 * Loads the station's table.csv as a MonitoringFile with the English Progalog texts. It hands the
 * table's data to a ListingPrinter of 300 while System.err is redirected into a buffer. Where no
 * print service exists, StartPrintJob reports the PrinterException on standard error, and the test
 * checks for that exact message.
 */
package pritenix.progalog;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import pritenix.signalmaster.program.MonitoringFile;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

public class ProgalogPrintTest
{
	/** the listing of a station's table printed where no printer is: the printer's own message */
	@Test
	public void printsTheListingOrSaysThatNoPrinterIsFound() throws Exception
	{
		LanguageManager Language = new LanguageManager(new TextResourceFile(getClass().getResource("/language/progalog/lang_en.rc")));
		MonitoringFile Table = new MonitoringFile();
		String szTable = new File(getClass().getResource("/station/C/table.csv").toURI()).getPath();
		assertTrue(Table.load(szTable, Language));
		PrintStream Err = System.err;
		ByteArrayOutputStream Said = new ByteArrayOutputStream();
		// Autoflush is on, so every println reaches the buffer before it is read.
		System.setErr(new PrintStream(Said, true));
		try
		{
			new ListingPrinter(300).StartPrintJob(Table.getData(), new InstructionSet(), szTable);
		}
		finally
		{
			// Restored in finally, so standard error returns to the console even if StartPrintJob
			// throws.
			System.setErr(Err);
		}
		// The buffer is also the failure message, so a mismatch shows what was actually printed.
		assertTrue(Said.toString(), Said.toString().contains("ListingPrinter.StartPrintJob(): error while starting print job.\njava.awt.print.PrinterException: No print service found."));
	}
}
