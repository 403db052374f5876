package pritenix.webomt.client.gui.dialogs;

import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.data.template.GraphDisplaySettings;

public class ReportElementScaleDialogTest
{
	/** A left y-axis whose start lies above its end fails the check, and its tab is shown. */
	@Test
	public void FailingLeftYAxisShowsItsTab() throws Exception
	{
		ReportElementScaleDialog Dialog = new ReportElementScaleDialog(new JDialog());
		GraphDisplaySettings Settings = new GraphDisplaySettings();
		Settings.setYLeftMin(100f);
		Settings.setYLeftMax(10f);
		Dialog.SetDisplaySettings(Settings);
		new Thread(() -> {
			try
			{
				Dialog.ValidateInput();
			}
			catch (InvalidInputException Exc) {}
		}).start();
		StationAppletCase.Message();
		// the tabs: global, left y-axis, right y-axis, x-axis
		assertEquals(1, StationAppletCase.Find(Dialog, JTabbedPane.class).get(0).getSelectedIndex());
		Dialog.dispose();
	}
}
