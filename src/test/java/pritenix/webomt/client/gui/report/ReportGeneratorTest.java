package pritenix.webomt.client.gui.report;

import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.LogFactory;
import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.data.user.UserGroup;

/**
 * A report made from a template, as the template editor's preview makes it, on the database WebReport of
 * scripts/db-setup.sh.
 */
public class ReportGeneratorTest {

	/** Edits of a report whose export to a file was cancelled are still unsaved: closing asks to save them. */
	@Test
	public void ClosingAsksToSaveAfterACancelledExport() throws Exception {
		DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
		DataLayerFixture.LoadTree(1);
		Main.MainLogger = LogFactory.getLog("omt");
		TextElement Text = new TextElement();
		Text.setId(-1);
		Text.setElementType(60);
		Text.setPosX(10);
		Text.setPosY(10);
		Text.setSizeX(200);
		Text.setSizeY(40);
		Template Templ = new Template();
		Templ.setId(-1);
		Templ.setName("Report " + System.nanoTime());
		Templ.setGroups(new UserGroup[0]);
		Templ.setTemplateElements(new TemplateElement[] { Text });
		ReportGenerator RepGen = new ReportGenerator(new JFrame(), Templ, false);
		ReportFrame Frame = (ReportFrame) RepGen.GetReportFrame();
		Frame.SetModifiedFlag(true); // an edit in the report, as its elements mark it

		RepGen.actionPerformed(new ActionEvent(Frame, 0, "EXPORT REPORT TO FILE"));
		JFileChooser Chooser = Shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(Chooser::cancelSelection);
		while (Frame.IsModified())
			Thread.sleep(50);

		new Thread(() -> RepGen.IsReadyForClose(JOptionPane.YES_NO_OPTION)).start();
		JOptionPane Question = Shown(JOptionPane.class);
		assertNotNull("closing asks to save the edits", Question);
		SwingUtilities.invokeAndWait(() -> Question.setValue(JOptionPane.NO_OPTION));
	}

	/** the component of that type in a window shown within 5 s, or null */
	private static <T> T Shown(Class<T> Type) throws Exception {
		for (int nTry = 0; nTry < 100; nTry++, Thread.sleep(50))
			for (Window Open : Window.getWindows())
				if (Open.isShowing() && !StationAppletCase.Find(Open, Type).isEmpty())
					return StationAppletCase.Find(Open, Type).get(0);
		return null;
	}
}
