/*
 * Starts the ISL plotter on a level1 page and lets it collect values. It then switches the diagram
 * to scroll mode and saves. The saved plotter_0.yty must begin with the MAC19-PROREPORT_PLUS
 * header and contain the TEMP_1 signal name.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.islplotter.PlotDiagram;

public class IslPlotterTest extends StationAppletCase
{
	@Test
	public void plotsTheIslAndSavesItsValues() throws Exception
	{
		IslPlotter Applet = new IslPlotter();
		Run(Applet, "/static/level1/plotter.htm", "local_path", Local.getPath());
		WaitFor(() -> !Find(Applet, PlotDiagram.class).isEmpty());
		PlotDiagram Diagram = Find(Applet, PlotDiagram.class).get(0);
		// There is no condition to poll for collected samples, so the test waits a fixed second.
		Thread.sleep(1000);
		Diagram.actionPerformed(new ActionEvent(Diagram, ActionEvent.ACTION_PERFORMED, "scroll mode"));
		Diagram.actionPerformed(new ActionEvent(Diagram, ActionEvent.ACTION_PERFORMED, "Save data"));
		// ISO-8859-1 turns each byte of the file into one char, so the header text can be matched.
		String szSaved = new String(Files.readAllBytes(new File(Local, "plotter_0.yty").toPath()), "ISO-8859-1");
		assertTrue(szSaved.startsWith("MAC19-PROREPORT_PLUS") && szSaved.contains("TEMP_1"));
	}
}
