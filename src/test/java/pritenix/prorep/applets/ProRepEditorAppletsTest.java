/*
 * Runs three ProRep applets, EditProfile, SelectFiles and OptionApplet, with a code base under a
 * per-run folder whose path starts with "c:/". Each must read and write the files beside that code
 * base: the show profile and the unit file under options. After each test the host is stopped and
 * the whole folder tree is removed.
 */
package pritenix.prorep.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import browser.AppletHost;
import browser.StationAppletCase;
import pritenix.prorep.formats.Profile;

public class ProRepEditorAppletsTest
{
	/** the code base of a page on a Windows disk, "c:/..." on this OS: a folder below the working folder */
	private File Root = new File("c:/prorep" + System.nanoTime());
	/**
	 * Set by each test to the host it starts; it stays null if a test fails before running its
	 * applet, and Clean checks for that.
	 */
	private AppletHost Host;

	/**
	 * Stops the host, then deletes the tree bottom-up: reverse order visits each file before its
	 * folder, so every folder is empty when its delete is called. Finally the "c:" parent is
	 * removed, which delete does only if it is empty.
	 */
	@After
	public void Clean() throws Exception
	{
		if (Host != null) Host.Stop();
		try (Stream<Path> Paths = Files.walk(Root.toPath()))
		{
			Paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		Root.getParentFile().delete();
	}

	@Test
	public void editsTheProfileBesideItsCodeBase() throws Exception
	{
		new File(Root, "bin").mkdirs();
		new File(Root, "show").mkdirs();
		new File(Root, "options").mkdirs();
		// The unit file is copied in for EditProfile as well, into options beside bin.
		Files.copy(getClass().getResourceAsStream("/tools/prorep/options/unitopt.cfg"), new File(Root, "options/unitopt.cfg").toPath());
		Profile Given = new Profile();
		Given.AddFilename(new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath());
		// The profile lists one data file, which the list check below expects to find.
		assertTrue(Given.Save(new File(Root, "show/profile.prf").getPath()));
		EditProfile Applet = new EditProfile();
		// The code base is the bin folder, and the applet reaches show and options as its
		// siblings.
		Host = AppletHost.Run(Applet, new URL("file:/" + Root.getPath() + "/bin/"), new HashMap<String, String>());
		// At least one JList must have entries, showing that the profile was loaded.
		assertTrue(StationAppletCase.Find(Applet, JList.class).stream().anyMatch(List -> List.getModel().getSize() > 0));
		// the header field: the one field committed on focus loss only
		StationAppletCase.Find(Applet, JTextField.class).stream().filter(Field -> Field.getActionListeners().length == 0).findFirst().get().setText("Fan housing");
		// Save is triggered through the menu item whose action command is SAVE; the first match is
		// clicked once.
		for (JMenuItem Item : StationAppletCase.Find(Applet, JMenuItem.class))
			if ("SAVE".equals(Item.getActionCommand())) { Item.doClick(); break; }
		Profile Saved = new Profile();
		assertTrue(Saved.Load(new File(Root, "show/profile.prf").getPath()));
		assertEquals("Fan housing", Saved.getAltHeader());
	}

	@Test
	public void selectsTheDataFilesOfTheProfileBesideItsCodeBase() throws Exception
	{
		new File(Root, "bin").mkdirs();
		// the selector's profile "..\show\Profile.prf" of its code base: on this OS one file of that name
		String szProfile = new File(Root, "show\\Profile.prf").getPath();
		Profile Given = new Profile();
		String szData = new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath();
		Given.AddFilename(szData);
		assertTrue(Given.Save(szProfile));
		SelectFiles Applet = new SelectFiles();
		Host = AppletHost.Run(Applet, new URL("file:/" + Root.getPath() + "/bin/"), new HashMap<String, String>());
		// A label showing the data file's full path proves that the profile was read.
		assertTrue(StationAppletCase.Find(Applet, JLabel.class).stream().anyMatch(Field -> szData.equals(Field.getText())));
		StationAppletCase.Button(Applet, "remove datafile").doClick();
		StationAppletCase.Button(Applet, "save to profile").doClick();
		Profile Saved = new Profile();
		assertTrue(Saved.Load(szProfile));
		// After its only data file is removed and the profile is saved, it holds none.
		assertEquals(0, Saved.GetFileCount());
	}

	@Test
	public void setsTheDisplayUnitsInTheUnitFileOfItsCodeBase() throws Exception
	{
		new File(Root, "options").mkdirs();
		File Units = new File(Root, "options/unitopt.cfg");
		Files.copy(getClass().getResourceAsStream("/tools/prorep/options/unitopt.cfg"), Units.toPath());
		OptionApplet Applet = new OptionApplet();
		// Here the code base is the options folder itself.
		Host = AppletHost.Run(Applet, new URL("file:/" + Root.getPath() + "/options/"), new HashMap<String, String>());
		// the distance unit read from the file, then another chosen and saved
		JComboBox<?> Distance = StationAppletCase.Find(Applet, JComboBox.class).stream().filter(Box -> "um".equals(Box.getSelectedItem())).findFirst().get();
		Distance.setSelectedItem("mm");
		StationAppletCase.Button(Applet, "Save").doClick();
		// The file's lines serve as the failure message; one line must read exactly ".CONV_DIST
		// mm".
		assertTrue(Files.readAllLines(Units.toPath()).toString(), Files.readAllLines(Units.toPath()).contains(".CONV_DIST mm"));
	}
}
