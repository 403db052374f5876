/*
 * Loads the device's unit configuration. readIn has the communication layer copy currentunits.cfg
 * from the device folder to a PC folder, parses it line by line into UnitItem entries and deletes
 * the local copy; getSetting then looks up the entry for a measurand code. A second readIn appends
 * without clearing, and because getSetting returns the first match, earlier entries win.
 */
package com.pritenix.VXP;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CurrentUnits {
	
	private String szDeviceFolder;
	private String szUnitFile;
	
	public CurrentUnits() {
		szUnitFile = "currentunits.cfg";
		szDeviceFolder = "/data/.VIBXpert/.device/units";
	}		// Constructor

	public String getFileName() {
		return szUnitFile;
	}		// getFileName

	// Collecting vector
	Vector<UnitItem> unitVector = new Vector<UnitItem>();
	
	/**
	 * Linear search in insertion order; with no match, for example before readIn, a new UnitItem
	 * is returned rather than null.
	 */
	public UnitItem getSetting(int measurand) {		// Unit settings for a measurand
		Enumeration<UnitItem> el = unitVector.elements();
		UnitItem item;
		while (el.hasMoreElements()) {
			item = el.nextElement();
			if (item.getMeasurand() == measurand) return item;
		}		// while
		return new UnitItem();		// Return an invalid item
	}		// getSetting

	public boolean readIn(Communicate comm, String szPcDestination) throws IOException {
		// Read unit file from  device
		if (comm.readFile( szUnitFile, szDeviceFolder, szPcDestination)) {
			File unitFile = new File( szPcDestination + "/" + szUnitFile);
			if (unitFile.exists()) {
				BufferedReader unitBuffer = new BufferedReader( new FileReader( unitFile ));
				String line = null;
				
				// Scanning lines
				do {
					line = unitBuffer.readLine();
					if (line != null) {
						// Every comma-separated field goes to UnitItem unchanged, e.g.
						// "3,mm/s,1,3,1,1,0" gives seven strings.
						String[] aszUnitListe = line.split(",");
						UnitItem item = new UnitItem( aszUnitListe);
						unitVector.add(item);
					}		// if
				} while (line != null);
				
				unitBuffer.close();
				// The local copy is removed after parsing, so the next readIn needs a fresh copy
				// in the destination.
				unitFile.delete();
				return true;
			}		// if
		}		// if
		// Reached when the copy from the device fails or the file is not at the destination.
		return false;
	}		// readIn
	
}		// CurrentUnits
