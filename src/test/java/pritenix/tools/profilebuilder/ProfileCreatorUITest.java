package pritenix.tools.profilebuilder;

import static browser.StationAppletCase.Button;
import static browser.StationAppletCase.Message;
import static browser.StationAppletCase.WaitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.prorep.formats.Profile;

public class ProfileCreatorUITest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void buildsAProfileForADataFileFromItsDefinition() throws Exception
	{
		String szData = new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath();
		String szDefinition = new File(getClass().getResource("/prorep/fan.csv").toURI()).getPath();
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
		assertEquals(szData, Built.GetFilenameAt(0));
		aBuilder[0].dispose();
	}
}
