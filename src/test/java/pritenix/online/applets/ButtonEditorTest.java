/*
 * Opens the station's user-parameter file in the shared Editor dialog from both ButtonEditor
 * applets, changes .UP1 and saves it back to the station. The newer applet's test then also saves
 * and activates, which makes the station reload its user parameters and log it. Edit does the
 * shared steps and returns the Editor after disposing it, so the later steps work on a closed
 * dialog.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.dialogs.Editor;

/** The button editors open a station file in the editor and send it back edited. */
public class ButtonEditorTest extends StationAppletCase
{
	@Test
	public void editsTheStationsUserParametersAndActivatesThem() throws Exception
	{
		// The text starts at 5.5, the value Edit saved, and becomes 6.5.
		Editor Opened = Edit(new ButtonEditor());
		JTextArea Text = Find(Opened, JTextArea.class).get(0);
		Text.setText(Text.getText().replace(".UP1 5.5", ".UP1 6.5"));
		// on the event thread, as a click runs it: its message dialog then waits there for Message() to close it
		javax.swing.SwingUtilities.invokeLater(() -> Opened.actionPerformed(new ActionEvent(Opened, ActionEvent.ACTION_PERFORMED, "Save and activate")));
		assertEquals("Reload finished", Message());
		// The last log line counts the reloaded user parameters, 2 here.
		assertTrue(new String(Files.readAllBytes(new File(Station, "programs.log").toPath())).endsWith(" user parameters reloaded: 2\n"));
		assertTrue(Files.readAllLines(new File(Station, "C/usrprm.cfg").toPath()).contains(".UP1 6.5 limit"));   // sent before the reload
	}

	@Test
	public void editsAStationFileInTheOlderEditor() throws Exception
	{
		Edit(new pritenix.online.applets.buttoneditor.ButtonEditor());
	}

	private Editor Edit(Applet EditorButton) throws Exception
	{
		Run(EditorButton, "/upload/level3/usrprm.htm", "local_path", Local.getPath());
		((ActionListener) EditorButton).actionPerformed(new ActionEvent(EditorButton, ActionEvent.ACTION_PERFORMED, "StartEditor"));
		// A one-element array lets the lambda hand back the dialog it finds, because captured
		// locals must be effectively final.
		Editor[] aOpen = new Editor[1];
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof Editor) && Open.isShowing()) aOpen[0] = (Editor) Open;
			return aOpen[0] != null;
		});
		JTextArea Text = Find(aOpen[0], JTextArea.class).get(0);
		// Waits until the file has arrived in the text area. On the station it starts with .UP1 at
		// 4.5.
		WaitFor(() -> Text.getText().contains(".UP1 4.5 limit"));
		Text.setText(Text.getText().replace(".UP1 4.5", ".UP1 5.5"));
		// This runs on the test thread and the station file is read right after, so the save must
		// finish inside this call.
		aOpen[0].actionPerformed(new ActionEvent(aOpen[0], ActionEvent.ACTION_PERFORMED, "Save Modified"));
		assertTrue(Files.readAllLines(new File(Station, "C/usrprm.cfg").toPath()).contains(".UP1 5.5 limit"));
		aOpen[0].dispose();
		return aOpen[0];
	}
}
