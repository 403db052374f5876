/*
 * Writes a small PRISM4 text database with one plant, machine and point, whose bearing band alarms
 * name two bearings. It then runs Prism4OmtConvertor and checks which bearings GetBearInfo gives.
 * GetOmtData runs first, since GetBearInfo gives what that conversion collected. Only a bearing
 * with all four bands, 1*DFIR, 1*DFAR, 1*DFK and 1*FTF, becomes a BearInfo.
 */
package pritenix.webomt.prism;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.webomt.data.freqmarker.BearInfo;

/** Tools > PRISM4 > Import: the bearings of a PRISM4 text database. */
public class Prism4OmtConvertorTest {
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void AnIncompleteBearingKeepsTheBandsOfTheNextBearing() throws Exception {
		// SKF 6205 lacks its 1*FTF band, FAG 6310 has all four
		File Text = Folder.newFile("plant.txt");
		// Each record is a keyword line followed by its NAME, DESC, LAB or ACO lines. S_TARTLEVEL
		// and E_NDLEVEL nest the machine and the point, and the closing empty string ends the text
		// with a newline.
		Files.write(Text.toPath(), String.join("\n", "P_LANT", "NAME,\"Prism plant\"", "DESC,\"Plant\"", "S_TARTLEVEL",
				"M_ACHINE", "NAME,\"Fan\"", "DESC,\"Fan one\"", "S_TARTLEVEL",
				"L_OGICALPOINT", "NAME,\"FA1MIH\"", "DESC,\"Motor inboard horizontal\"",
				"B_EARINGBANDALARM", "NAME,\"SKF 6205\"", "LAB,\"1*DFIR\"", "ACO,86.72",
				"B_EARINGBANDALARM", "NAME,\"SKF 6205\"", "LAB,\"1*DFAR\"", "ACO,57.28",
				"B_EARINGBANDALARM", "NAME,\"SKF 6205\"", "LAB,\"1*DFK\"", "ACO,6.4",
				"B_EARINGBANDALARM", "NAME,\"FAG 6310\"", "LAB,\"1*DFIR\"", "ACO,80",
				"B_EARINGBANDALARM", "NAME,\"FAG 6310\"", "LAB,\"1*DFAR\"", "ACO,48",
				"B_EARINGBANDALARM", "NAME,\"FAG 6310\"", "LAB,\"1*DFK\"", "ACO,6.4",
				"B_EARINGBANDALARM", "NAME,\"FAG 6310\"", "LAB,\"1*FTF\"", "ACO,32",
				"E_NDLEVEL", "E_NDLEVEL", "").getBytes());
		Prism4OmtConvertor Convertor = new Prism4OmtConvertor(Text, new HashMap());
		Convertor.GetOmtData();
		BearInfo[] Bearings = Convertor.GetBearInfo();
		assertEquals(1, Bearings.length);
		// Only the bearing with four bands is kept. Its outer factor below is its 1*DFAR ACO of 48
		// divided by 16, which gives 3.0.
		assertEquals("FAG", Bearings[0].getManufacturer());
		assertEquals("6310", Bearings[0].getName());
		// factors are stored times 16
		assertEquals(3.0, Bearings[0].getOuterFF(), 1e-9);
	}
}
