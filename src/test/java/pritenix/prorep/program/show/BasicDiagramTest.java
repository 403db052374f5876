/*
 * Builds BasicDiagram from profiles that place data files' channels on axes and checks three
 * behaviours. A waterfall over two order-spectrum files labels the current line with its own
 * file's time stamp; a bottom placement takes the drawing style set for diagram 1; and moving the
 * cursor in a second diagram leaves the audio player of a time-signal diagram on the channel it
 * selects. DspFile writes each test file to the temporary folder, and XyProfile builds a profile
 * with channel 0 on the x axis in number mode and channel 1 on the left y axis.
 */
package pritenix.prorep.program.show;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.StationAppletCase;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.diagram.OrbitDrawing;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeFormat;

public class BasicDiagramTest
{
	@Rule
	public TemporaryFolder Temp = new TemporaryFolder();

	/** DSP file stamped "MM/DD/YY HH:MM:SS" with the type flag, sample time and two channels A and B of the values */
	private String DspFile(String szStamp, int nType, float fSampleTime, float... afValues) throws Exception
	{
		// 248 bytes of head, two 20-byte channel descriptors and 4 bytes per value.
		ByteBuffer File = ByteBuffer.allocate(248 + 40 + 4 * afValues.length).order(ByteOrder.LITTLE_ENDIAN);
		// The type flag sits at byte 18; the tests use 255 for order spectra and 0 for a time
		// signal.
		File.put(szStamp.getBytes()).put(18, (byte)nType).put(20, (byte)'X');
		// Sample time at byte 62 and channel count 2 at byte 66.
		File.putFloat(62, fSampleTime).putShort(66, (short)2);
		File.put(248, (byte)'A').put(258, (byte)'g').put(268, (byte)'B').put(278, (byte)'g');
		// The values follow the descriptors from byte 288 on, in the order given.
		for (int nIndex = 0; nIndex < afValues.length; nIndex++) File.putFloat(288 + 4 * nIndex, afValues[nIndex]);
		File Dsp = Temp.newFile();
		Files.write(Dsp.toPath(), File.array());
		return Dsp.getPath();
	}

	private static BasicDiagram Diagram(Profile Shown, int nPlacement) throws Exception
	{
		return new BasicDiagram(new NumberFormator(), new NumberFormator(), Shown, nPlacement, null, null, false);
	}

	/** a profile of the file with channel 0 on the x axis of the diagram (number mode), channel 1 on its left y axis */
	private static Profile XyProfile(String szFile, int nDiagram, int nStyle)
	{
		Profile Shown = new Profile();
		Shown.AddFilename(szFile);
		Shown.AddAssignment(nDiagram, AxisScaling.AXIS_X, 100, 0, Color.black);
		Shown.AddAssignment(nDiagram, AxisScaling.AXIS_LEFT_Y, 100, 1, Color.blue);
		Shown.SetDrawingStyle(nDiagram, nStyle);
		// Number mode plots the x channel by its values instead of by time.
		Shown.GetScaling(nDiagram, AxisScaling.AXIS_X).SetMode(AxisScaling.AXIS_MODE_NUMBER);
		return Shown;
	}

	@Test
	public void waterfallShowsTheTimeStampOfTheFileOfTheCurrentLine() throws Exception
	{
		// two order spectra (type 255): two orders with their amplitudes and one norm value each
		Profile Waterfall = XyProfile(DspFile("01/02/24 10:00:00", 255, 1f, 1f, 0.5f, 2f, 0.7f, 25f), 0, Profile.DRAWING_STYLE_WATERFALL);
		Waterfall.AddFilename(DspFile("01/05/24 11:00:00", 255, 1f, 1f, 0.5f, 2f, 0.7f, 25f));
		BasicDiagram Diagram = Diagram(Waterfall, BasicDiagram.DIAGRAM_SINGLE);

		// the second line is the one line of the second file
		Diagram.SetCurrentDataLine(1);

		// Months count from 0, so 01/05/24 11:00:00 is TimeFormat(2024, 0, 5, 11, 0, 0.0).
		String szStamp = new TimeFormat(2024, 0, 5, 11, 0, 0.0).ToLocalString();
		// Any label of the diagram may carry the stamp, so all JLabels are searched.
		assertTrue(StationAppletCase.Find(Diagram, JLabel.class).stream().anyMatch(Label -> szStamp.equals(Label.getText())));
	}

	@Test
	public void bottomDiagramTakesItsOwnDrawingStyle() throws Exception
	{
		// The orbit style is set only on diagram 1; diagram 0 gets the same assignments and keeps
		// its default style, so an OrbitDrawing proves the bottom diagram reads diagram 1's style.
		Profile Shown = XyProfile(new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath(), 1, Profile.DRAWING_STYLE_ORBIT);
		Shown.AddAssignment(0, AxisScaling.AXIS_X, 100, 0, Color.black);
		Shown.AddAssignment(0, AxisScaling.AXIS_LEFT_Y, 100, 1, Color.blue);
		Shown.GetScaling(0, AxisScaling.AXIS_X).SetMode(AxisScaling.AXIS_MODE_NUMBER);

		assertTrue(Diagram(Shown, BasicDiagram.DIAGRAM_BOTTOM).GetDrawingArea() instanceof OrbitDrawing);
	}

	@Test
	public void spectrumCursorLeavesThePlayerOfTheTimeSignal() throws Exception
	{
		// time signal of two channels, 1 kHz: the diagram builds the audio player
		float[] afSignal = new float[200];
		// 200 samples of sin(n) at 0.001 s each, split into the two channels assigned below.
		for (int nIndex = 0; nIndex < afSignal.length; nIndex++) afSignal[nIndex] = (float)Math.sin(nIndex);
		Profile Signal = new Profile();
		Signal.AddFilename(DspFile("01/02/24 10:00:00", 0, 0.001f, afSignal));
		Signal.AddAssignment(0, AxisScaling.AXIS_LEFT_Y, 100, 0, Color.blue);
		Signal.AddAssignment(0, AxisScaling.AXIS_LEFT_Y, 100, 1, Color.red);
		BasicDiagram TimeDiagram = Diagram(Signal, BasicDiagram.DIAGRAM_SINGLE);
		// Opening the player adds the JSpinner through which it selects the channel.
		TimeDiagram.actionPerformed(new ActionEvent(TimeDiagram, ActionEvent.ACTION_PERFORMED, "OPEN_AUDIO_PLAYER"));
		JSpinner Channels = StationAppletCase.Find(TimeDiagram, JSpinner.class).get(0);

		// A separate diagram on another file whose cursor move must not reset the first diagram's
		// player.
		Diagram(XyProfile(new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath(), 0, Profile.DRAWING_STYLE_LINE), BasicDiagram.DIAGRAM_SINGLE).SetCursorCoord(new Float(1f), new Float(1f));
		Channels.setValue(Channels.getNextValue());

		// After one step up the spinner shows channel 2, with text starting "2:".
		assertTrue(((String)Channels.getValue()).startsWith("2:"));
	}
}
