/*
 * Opens a file with CRLF line ends in the Editor dialog, edits the text area and saves through the
 * Save action, checking that line ends are converted in both directions.
 */
package pritenix.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.StationAppletCase;

public class EditorTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void opensEditsAndSavesALocalFile() throws Exception
	{
		File Text = Folder.newFile("notes.txt");
		Files.write(Text.toPath(), "first\r\nsecond\r\n".getBytes());
		Editor FileEditor = new Editor("Notes", Text.getPath(), null);
		JTextArea Area = StationAppletCase.Find(FileEditor, JTextArea.class).get(0);
		// The area holds LF line ends only; the CR of each CRLF is dropped when loading.
		assertEquals("first\nsecond\n", Area.getText());
		Area.setText("first\nchanged\n");
		FileEditor.actionPerformed(new ActionEvent(FileEditor, ActionEvent.ACTION_PERFORMED, "Save"));
		// Saving writes every LF back as CRLF.
		assertEquals("first\r\nchanged\r\n", new String(Files.readAllBytes(Text.toPath())));
		FileEditor.dispose();
	}
}
