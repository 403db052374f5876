package pritenix.webomt.client.gui.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import browser.StationAppletCase;

public class AbstractReportDialogTest
{
	/** A stored finding (11) or measurement point statistics (9) template keeps its type in the template dialog. */
	@Test
	public void FindingAndStatisticsTypesReadBack() throws Exception
	{
		TemplateDialog[] Dialog = new TemplateDialog[1];
		SwingUtilities.invokeLater(() -> Dialog[0] = new TemplateDialog(new JFrame(), AbstractReportDialog.EDIT_MODE));
		// its groups pane asks the server, which is not there unless an earlier case connected: its message is closed
		StationAppletCase.WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if (Open instanceof JDialog && Open.isShowing() && !StationAppletCase.Find((JDialog) Open, JOptionPane.class).isEmpty())
					Open.dispose();
			return Dialog[0] != null;
		});
		int[] anTypes = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			Dialog[0].SetTemplateType(11);
			anTypes[0] = Dialog[0].GetTemplateType();
			Dialog[0].SetTemplateType(9);
			anTypes[1] = Dialog[0].GetTemplateType();
			Dialog[0].dispose();
		});
		assertEquals(11, anTypes[0]);
		assertEquals(9, anTypes[1]);
	}
}
