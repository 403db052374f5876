package pritenix.webomt.client.gui.dialogs.csiconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.StationAppletCase;

/** The CSI converter dialog, driven on the event thread as a user does. */
public class CSIConverterDialogTest {

	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	/** Convert needs both summaries: a tree element summary alone leaves it disabled. */
	@Test
	public void TreeElementSummaryAloneLeavesConvertDisabled() throws Exception {
		File Summary = Folder.newFile("tree.txt");
		FileWriter Writer = new FileWriter(Summary);
		Writer.write("ENTIRE DATABASE SUMMARY\n");
		Writer.close();

		CSIConverterDialog[] Dialog = new CSIConverterDialog[1];
		SwingUtilities.invokeAndWait(() -> Dialog[0] = new CSIConverterDialog(new JFrame()));
		// the first "File..." button is the tree element summary's
		SwingUtilities.invokeLater(() -> StationAppletCase.Button(Dialog[0], "File...").doClick());
		JFileChooser[] Chooser = new JFileChooser[1];
		StationAppletCase.WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if (Open instanceof JDialog && Open.isShowing() && !StationAppletCase.Find((JDialog) Open, JFileChooser.class).isEmpty())
					Chooser[0] = StationAppletCase.Find((JDialog) Open, JFileChooser.class).get(0);
			return Chooser[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> {
			Chooser[0].setSelectedFile(Summary);
			Chooser[0].approveSelection();
		});
		JTextField TreeField = StationAppletCase.Find(Dialog[0], JTextField.class).get(0);
		StationAppletCase.WaitFor(() -> TreeField.getText().equals(Summary.getAbsolutePath()));
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(StationAppletCase.Button(Dialog[0], "Convert").isEnabled());
			Dialog[0].dispose();
		});
	}

	/** A target typed without its extension asks before it replaces the csv file of that name. */
	@Test
	public void TargetWithoutExtensionAsksBeforeReplacing() throws Exception {
		File Existing = Folder.newFile("out.csv");
		Files.write(Existing.toPath(), "kept".getBytes());
		CSIConverterDialog[] Dialog = new CSIConverterDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			Dialog[0] = new CSIConverterDialog(new JFrame());
			// the summaries as their choosers set them (the group channel's first), then the typed target
			List<JTextField> Fields = StationAppletCase.Find(Dialog[0], JTextField.class);
			Fields.get(1).setText(Folder.getRoot() + File.separator + "group.txt");
			Fields.get(0).setText(Folder.getRoot() + File.separator + "tree.txt");
			Fields.get(5).setText(Folder.getRoot() + File.separator + "out");
		});
		SwingUtilities.invokeLater(() -> StationAppletCase.Button(Dialog[0], "Convert").doClick());
		// the question, closed without a yes
		assertTrue(StationAppletCase.Message().startsWith("\"" + Existing.getAbsolutePath() + "\""));
		SwingUtilities.invokeAndWait(() -> Dialog[0].dispose());
		assertEquals("kept", new String(Files.readAllBytes(Existing.toPath())));
	}
}
