package com.pritenix.VXP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CurrentUnitsTest {

	CurrentUnits currentUnits;

	@Before
	public void start() {
		currentUnits = new CurrentUnits();
	}		// start

	@Test
	public void canRead() {
		CommunicateDummy communication = new CommunicateDummy( null, true );
		File currentFolder = new File( "" );
		// Relative to the working directory, so tests must start in the folder holding testData;
		// the backslash separator assumes Windows.
		String szCurrentFolder = currentFolder.getAbsolutePath() + "\\testData";
		String szTempFolder = FixMembers.getTempPath();
		copyFile( currentUnits.getFileName(), szCurrentFolder, szTempFolder);
		
		try {
			// Returns true only if the copy above worked, because copyFile reports failures just
			// by printing them.
			Assert.assertTrue( currentUnits.readIn( communication, szTempFolder));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}		// canRead
	
	@Test
	public void testVelocitySettings() {
		CommunicateDummy communication = new CommunicateDummy( null, true );
		File currentFolder = new File( "" );
		String szCurrentFolder = currentFolder.getAbsolutePath() + "\\testData";
		String szTempFolder = FixMembers.getTempPath();
		copyFile( currentUnits.getFileName(), szCurrentFolder, szTempFolder);
		
		try {
			currentUnits.readIn( communication, szTempFolder);
			// 3 matches the first field of the expected array, which is the measurand value
			// getSetting compares.
			UnitItem item = currentUnits.getSetting(3);

			String[] unitListe = { "3", "mm/s", "1", "3", "1", "1", "0" };
			UnitItem	expected = new UnitItem( unitListe ); 

			Assert.assertEquals( "Measurand",  	expected.getMeasurand(),  item.getMeasurand());
			Assert.assertEquals( "Offset",  		expected.getOffset(), 	item.getOffset());
			Assert.assertEquals( "Scaling", 		expected.getScaling(), 	item.getScaling());
			Assert.assertEquals( "Unit", 			expected.getUnitString(),  item.getUnitString());

		} catch (IOException e) {
			e.printStackTrace();
		}

	}		// testVelocitySettings

	@Test
	public void testTemperatureSettings() {
		CommunicateDummy communication = new CommunicateDummy( null, true );
		File currentFolder = new File( "" );
		String szCurrentFolder = currentFolder.getAbsolutePath() + "\\testData";
		String szTempFolder = FixMembers.getTempPath();
		copyFile( currentUnits.getFileName(), szCurrentFolder, szTempFolder);
		
		try {
			currentUnits.readIn( communication, szTempFolder);
			UnitItem item = currentUnits.getSetting(5);
		
			String[] unitListe = { "5", "\u00b0C", "1", "0", "1", "0", "-273.1" };
			UnitItem	expected = new UnitItem( unitListe ); 
		
			Assert.assertEquals( "Measurand",  	expected.getMeasurand(),  	item.getMeasurand());
			Assert.assertEquals( "Offset",  		expected.getOffset(), 	item.getOffset());
			Assert.assertEquals( "Scaling", 		expected.getScaling(), 	item.getScaling());
			Assert.assertEquals( "Unit", 			expected.getUnitString(),    	item.getUnitString());
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}		// testTemperatureSettings

	/**
	 * Copies in 1024-byte chunks, joining folder and name with a backslash; read returns -1 at the
	 * end of the file, which ends the loop. Any error is printed and the method returns normally,
	 * leaving the destination missing or partial.
	 */
	void copyFile( final String szFilename, final String szSourceDir, final String szDestinationDir ) {
		try { 
			final String szSourceFile = szSourceDir + "\\" + szFilename;
			final String szDestinationFile = szDestinationDir + "\\" + szFilename; 
			InputStream in = new FileInputStream( new File( szSourceFile ));
			OutputStream out = new FileOutputStream( new File( szDestinationFile ));
			byte[] buf = new byte[1024]; 
			int len;
			while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len); 
			} 
			in.close(); 
			out.close(); 
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
	}		// copyFile
}		// CurrentUnitsTest
