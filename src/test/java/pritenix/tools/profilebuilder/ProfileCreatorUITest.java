/*
 * Drives the profile builder through its main method with a data file, a definition CSV and an
 * output folder, then finds its window and clicks Start. The click runs on its own thread because
 * the build ends in a message dialog that this thread reads with Message. The first test checks
 * the saved profile and that the ProRep display applet shows it; the second checks the progress
 * bar steps once per definition line; the third starts a long build twice and expects both runs to
 * report success.
 */
package pritenix.tools.profilebuilder;

import static browser.StationAppletCase.Button;
import static browser.StationAppletCase.Message;
import static browser.StationAppletCase.WaitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.AppletHost;
import browser.StationAppletCase;
import pritenix.prorep.applets.ShowGraphics;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.program.show.BasicDiagram;

public class ProfileCreatorUITest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void buildsAProfileForADataFileThatTheDisplayShows() throws Exception
	{
		String szData = new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath();
		String szDefinition = new File(getClass().getResource("/prorep/fan.csv").toURI()).getPath();
		// Arguments are the data file, the definition and the output folder; the window appears
		// later, so the poll below looks for it.
		ProfileCreatorUI.main(new String[] {szData, szDefinition, Folder.getRoot().getPath()});
		ProfileCreatorUI[] aBuilder = new ProfileCreatorUI[1];
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof ProfileCreatorUI) && Open.isShowing()) aBuilder[0] = (ProfileCreatorUI) Open;
			return aBuilder[0] != null;
		});
		new Thread(() -> Button(aBuilder[0].getContentPane(), "Start").doClick()).start();
		assertEquals("Profiles has been saved.", Message());
		Profile Built = new Profile();
		assertTrue(Built.Load(new File(Folder.getRoot(), "fan.prf").getPath()));
		// The profile keeps the full path of the data file it was built for.
		assertEquals(szData, Built.GetFilenameAt(0));
		aBuilder[0].dispose();
		// the ProRep display shows it: the applet of a station's display page, given the profile
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("PATH", Folder.getRoot().getPath());
		Params.put("PROFIL", "fan.prf");
		ShowGraphics Display = new ShowGraphics();
		// PATH and PROFIL point the display applet at the folder and the profile saved above.
		AppletHost Host = AppletHost.Run(Display, new URL("http://127.0.0.1/upload/level2/display.htm"), Params);
		try
		{
			List<String> Labels = StationAppletCase.Find(Display, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
			assertTrue(Labels.toString(), Labels.contains("Fan housing"));
			// In the shown diagram's first data file, id index 0 maps to number 100.
			assertEquals(100, StationAppletCase.Find(Display, BasicDiagram.class).get(0).GetFirstDataFile().IdIndexToNumber(0));
		}
		finally
		{
			// Stopped in finally so a failed assertion still stops the applet.
			Host.Stop();
		}
	}

	/** the builder that main opens on the data file and definition, writing into the folder */
	private ProfileCreatorUI[] Open(String szData, File Definition) throws Exception
	{
		// Same start and window poll as in the first test, for tests that bring their own
		// definition.
		ProfileCreatorUI.main(new String[] {szData, Definition.getPath(), Folder.getRoot().getPath()});
		ProfileCreatorUI[] aBuilder = new ProfileCreatorUI[1];
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof ProfileCreatorUI) && Open.isShowing()) aBuilder[0] = (ProfileCreatorUI) Open;
			return aBuilder[0] != null;
		});
		return aBuilder;
	}

	@Test
	public void showsEachLineOfTheDefinitionOnTheProgressBar() throws Exception
	{
		String szData = new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath();
		String szLine = new String(Files.readAllBytes(new File(getClass().getResource("/prorep/fan.csv").toURI()).toPath()));
		File Definition = Folder.newFile("fans.csv");
		// Three copies of the definition line, each saving to its own profile name, give three
		// steps.
		Files.write(Definition.toPath(), (szLine + szLine.replace("fan.prf", "fan2.prf") + szLine.replace("fan.prf", "fan3.prf")).getBytes());
		ProfileCreatorUI[] aBuilder = Open(szData, Definition);
		List<Integer> Values = Collections.synchronizedList(new ArrayList<Integer>());
		JProgressBar Bar = aBuilder[0].GetProgressBarInstance();
		// Each change of the bar is recorded; the list is synchronized because the changes are not
		// made on this thread.
		Bar.addChangeListener(Evt -> Values.add(Bar.getValue()));
		new Thread(() -> Button(aBuilder[0].getContentPane(), "Start").doClick()).start();
		assertEquals("Profiles has been saved.", Message());
		// The last change may arrive after the message, so this waits for 3 before comparing.
		WaitFor(() -> Values.contains(3));
		aBuilder[0].dispose();
		assertEquals(Arrays.asList(0, 1, 2, 3), Values);   // 0 as its maximum is set
	}

	@Test
	public void aSecondStartLeavesTheRunningOneItsProgress() throws Exception
	{
		String szData = new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath();
		String szLine = new String(Files.readAllBytes(new File(getClass().getResource("/prorep/fan.csv").toURI()).toPath()));
		StringBuilder Lines = new StringBuilder();
		// 1100 lines, each saving to its own profile name from fan0.prf up.
		for (int nLine = 0; nLine < 1100; nLine++) Lines.append(szLine.replace("fan.prf", "fan" + nLine + ".prf"));   // more than a pipe holds
		File Definition = Folder.newFile("fans.csv");
		Files.write(Definition.toPath(), Lines.toString().getBytes());
		ProfileCreatorUI[] aBuilder = Open(szData, Definition);
		new Thread(() -> {
			Button(aBuilder[0].getContentPane(), "Start").doClick();
			// The second click comes while the first build may still be running.
			Button(aBuilder[0].getContentPane(), "Start").doClick();
		}).start();
		// fan600.prf existing shows the build has gone well past its start before the two messages
		// are read.
		WaitFor(() -> new File(Folder.getRoot(), "fan600.prf").exists());
		assertEquals("Profiles has been saved.", Message());
		assertEquals("Profiles has been saved.", Message());
		aBuilder[0].dispose();
	}
}
