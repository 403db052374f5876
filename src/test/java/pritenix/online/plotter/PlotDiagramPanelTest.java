/*
 * Checks that the plot panel ties a caption's tooltip to the channel actually drawn there when an
 * earlier channel is hidden. Two channels are set up identically except for name and tooltip, with
 * only the second visible, and the panel is placed in a shown frame. On the event thread the panel
 * is painted into an offscreen image, the mouse is moved over the first caption and every window
 * is searched for a tooltip, whose text must be the second channel's; the frame is disposed in
 * finally.
 */
package pritenix.online.plotter;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.islplotter.PlotData;
import pritenix.online.islplotter.PlotRingBuffer;
import pritenix.tools.date.TimeFormat;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;

public class PlotDiagramPanelTest
{
	/** With the first channel hidden, the caption drawn first is the second channel's, and so is its tooltip. */
	@Test
	public void CaptionAfterHiddenChannelShowsItsTooltip() throws Exception
	{
		PlotChannel[] aChannels = new PlotChannel[2];
		for (int nChannel = 0; nChannel < 2; nChannel++)
		{
			aChannels[nChannel] = new PlotChannel();
			aChannels[nChannel].setXAutoScale(true);
			aChannels[nChannel].setXTo(60000);
			aChannels[nChannel].setXSteps(5);
			aChannels[nChannel].setYAutoScale(true);
			aChannels[nChannel].setYTo(200.0F);
			aChannels[nChannel].setYSteps(5.0F);
			aChannels[nChannel].setTreeName("Channel" + (nChannel + 1));
			aChannels[nChannel].setToolTipText("Tip" + (nChannel + 1));
			aChannels[nChannel].setUnit("mm");
			// Only index 1, the second channel, is visible.
			aChannels[nChannel].setVisible(nChannel == 1);
		}
		PlotDiagram Diagram = new PlotDiagram();
		Diagram.setChannels(aChannels);
		// The panel fills 500 x 400 at the frame's origin and gets one ring buffer of 10 for each
		// of the two channels.
		PlotDiagramPanel Panel = new PlotDiagramPanel(Diagram, false, false, false, new TimeFormat(), 0, 0, 500, 400,
				new PlotData[] {new PlotRingBuffer(10), new PlotRingBuffer(10)});
		Frame Shown = new Frame();
		Shown.setLayout(null);
		Shown.add(Panel);
		Shown.setSize(600, 500);
		Shown.setVisible(true);
		try
		{
			String[] aszTip = new String[1];
			// Painting, moving the mouse and reading the tooltip run in one invokeAndWait on the
			// event thread; painting comes first because the caption positions the mouse move is
			// tested against come from drawing.
			SwingUtilities.invokeAndWait(() -> {
				Panel.paint(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
				// over the first caption drawn, whose name and unit start at x 5 and end 5 px above the bottom
				Panel.mouseMoved(new MouseEvent(Panel, MouseEvent.MOUSE_MOVED, 0, 0, 10, 385, 0, false));
				// Every tooltip in every window is read and the last one found wins; the
				// one-element array lets the lambda hand the text out.
				for (Window Open : Window.getWindows())
					for (JToolTip Tip : StationAppletCase.Find(Open, JToolTip.class))
						aszTip[0] = Tip.getTipText();
				// Leaving the panel hides the tooltip again before the frame is disposed.
				Panel.mouseExited(null);
			});
			assertEquals("Tip2", aszTip[0]);
		}
		finally
		{
			Shown.dispose();
		}
	}
}
