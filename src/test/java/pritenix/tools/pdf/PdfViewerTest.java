/*
 * Builds a three-page PDF with the com.lowagie iText API, one paragraph per page, and opens it in
 * PdfViewer. It then pages through the document by calling actionPerformed with the commands "+1",
 * "END" and "+10". After each command it waits until the window title reports the expected page
 * out of 3.
 */
package pritenix.tools.pdf;

import static browser.StationAppletCase.WaitFor;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

public class PdfViewerTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void opensADocumentAndPagesThroughIt() throws Exception
	{
		File Pdf = Folder.newFile("report.pdf");
		Document Report = new Document();
		PdfWriter.getInstance(Report, new FileOutputStream(Pdf));
		Report.open();
		for (int nPage = 1; nPage <= 3; nPage++)
		{
			Report.add(new Paragraph("Page " + nPage));
			// newPage is called only between pages, so the document ends with exactly three pages.
			if (nPage < 3) Report.newPage();
		}
		Report.close();
		PdfViewer Viewer = new PdfViewer(Pdf);
		// Only the end of the title is compared, so the text before " - Page" does not matter. The
		// double space before the page number is part of the expected form.
		WaitFor(() -> Viewer.getTitle().endsWith(" - Page  1 / 3"));
		Viewer.actionPerformed(new ActionEvent(Viewer, ActionEvent.ACTION_PERFORMED, "+1"));
		WaitFor(() -> Viewer.getTitle().endsWith(" - Page  2 / 3"));
		Viewer.actionPerformed(new ActionEvent(Viewer, ActionEvent.ACTION_PERFORMED, "END"));
		WaitFor(() -> Viewer.getTitle().endsWith(" - Page  3 / 3"));
		Viewer.actionPerformed(new ActionEvent(Viewer, ActionEvent.ACTION_PERFORMED, "+10"));   // past the end: stays
		WaitFor(() -> Viewer.getTitle().endsWith(" - Page  3 / 3"));
		Viewer.dispose();
	}
}
