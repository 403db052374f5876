/*
 * Loads the test station's C folder into a WinTControlSettings, hands it to a new SettingsPanel,
 * and checks the texts of all its text fields, joined with | in the order Find returns them, and
 * the first combo box's selection.
 */
package pritenix.wintcontrol;

import static browser.StationAppletCase.Find;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class SettingsPanelTest
{
	@Test
	public void showsTheSettingsOfTheFoldersWebtextFile() throws Exception
	{
		// as its main shows the folder C:\PT_CM\Online\PT164, here the station stand-in's flash disk
		SettingsPanel Panel = new SettingsPanel();
		WinTControlSettings Settings = new WinTControlSettings();
		// The resource URL is turned into a file path because LoadFromDirectory takes a directory
		// name.
		Settings.LoadFromDirectory(new File(getClass().getResource("/station/C").toURI()).getPath());
		Panel.ChangeSettings(Settings);
		// customer data; address, subnet mask, gateway and mail server by their bytes; pulse count and ranges
		assertEquals("Acme Energy|North Field|00001|V2|C:/intermac/inbet|127|0|0|1|255|255|255|0|0|0|0|0|127|0|0|1|1|0.0|20.0|0.0|20.0",
			Find(Panel, JTextField.class).stream().map(JTextField::getText).collect(Collectors.joining("|")));
		assertEquals(1, Find(Panel, JComboBox.class).get(0).getSelectedIndex());   // .speed_sensor 1
	}
}
