/*
 * Writes a small fault frequency set file three folders deep in the temporary folder and hands it
 * to a FrequencySetDialog built with no markers. GetFreqSetFile must then return the file's full
 * absolute path unchanged.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.webomt.data.freqmarker.FreqMarker;

/**
 * The fault frequency set file chosen in the spread sheet import: its path is what the import template stores.
 */
public class FrequencySetDialogTest {

	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void LongFreqSetPathIsKept() throws Exception {
		// The three nested folders make the path long, and the whole path must come back.
		File Dir = Folder.newFolder("fault_frequency_sets", "pump_station_north", "drive_end");
		File FreqSetFile = new File(Dir, "bearings_2024.txt");
		FileWriter Writer = new FileWriter(FreqSetFile);
		// The content has the layout of a set file: a summary header, one set, one frequency line
		// and the closing line.
		Writer.write("FAULT FREQUENCY SET SUMMARY INFORMATION\n"
				+ "Set 1 - Pump bearing\n"
				+ "  BPFO 3.57\n"
				+ "End of Listing\n");
		Writer.close();

		FrequencySetDialog Dialog = new FrequencySetDialog(new JDialog(), new FreqMarker[0]);
		Dialog.SetFreqSetFile(FreqSetFile);
		assertEquals(FreqSetFile.getAbsolutePath(), Dialog.GetFreqSetFile());
		Dialog.dispose();
	}
}
