/*
 * Checks that a bearing marker read by FrequencyMarkerReader gets an outer ring frequency from its
 * geometry and the machine speed. The test puts one bearing into a FreqMarkerInfo, reads the tree
 * root and takes the bearing's first child node as the outer ring frequency.
 */
package pritenix.webomt.client.tools.frequencymarkers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pritenix.webomt.client.gui.tree.frequency.FrequencyMarkerTreeNode;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqMarkerInfo;

public class FrequencyMarkerReaderTest
{
	/** 9 balls of 10 mm on a 50 mm pitch at 1500 rpm, contact angle 0: BPFO = 12.5 Hz * 9 * (1 - 0.2) = 90 Hz. */
	@Test
	public void OuterRingFrequencyUsesTheContactAngle()
	{
		BearInfo Bearing = new BearInfo();
		Bearing.setName("6205");
		Bearing.setNoOfElements(9);
		Bearing.setElementDiameter(10.0);
		Bearing.setPitchDiameter(50.0);
		Bearing.setContactAngle(0.0);
		FreqMarkerInfo Info = new FreqMarkerInfo();
		Info.setSpeed(1500f);
		Info.setFreqMarkers(new FreqMarker[] { Bearing });

		// The reader gets null as its second argument; the bearing must be the root's first child.
		FrequencyMarkerTreeNode BearingNode = (FrequencyMarkerTreeNode) new FrequencyMarkerReader(Info, null).GetRoot().getChildAt(0);
		// 1500 rpm gives the 25 Hz shaft speed, and 10 mm over 50 mm at cosine 1 gives the 0.2 in
		// the factor.
		assertEquals(90.0f, ((FrequencyMarkerTreeNode) BearingNode.getChildAt(0)).GetNodeFrequency(), 0.001f);
	}
}
