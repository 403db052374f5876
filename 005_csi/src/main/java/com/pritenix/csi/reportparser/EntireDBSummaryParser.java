package com.pritenix.csi.reportparser;

import com.pritenix.csi.csvwriter.ICsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *         this Class builds our initial target-file
 *         therefore the order in which the data is searched is of utmost
 *         importance and must not be changed!
 */
public class EntireDBSummaryParser {

	/**
	 * static routine
	 * @return 0: correct file, 1: file is empty, 2: file not found, 3: read error, 4: wrong file headline
	 */
	public static int checkFile(File fileToCheck) {
		try {
			int nFeedback = 0;
			BufferedReader checkReader = new BufferedReader(new FileReader(fileToCheck));
			
		    //TRY FIRST 10 LINES
			for(int i = 0; i < 10; i++) {
				String szLine = checkReader.readLine();
				// A null line before the headline throws NullPointerException, reported as 1.
				if(szLine.indexOf("ENTIRE DATABASE SUMMARY") >= 0) {
					nFeedback = RbmConstants.OK;
					return nFeedback;
				} else {
					nFeedback = RbmConstants.ERROR_NO_VALID_REPORT;
				}
			}
			
			checkReader.close();
			return nFeedback;
		} catch(FileNotFoundException Exc) {
			return RbmConstants.ERROR_NOT_FOUND;
		} catch(IOException Exc) {
			return RbmConstants.ERROR_NOT_READABLE;
		} catch(NullPointerException Exc) {
			return RbmConstants.ERROR_NO_FILE;
		}
	}
	
	/**
	 * Reads the source strictly forward. Database name, then each area with its equipment, so each
	 * step depends on where the previous one stopped reading.
	 */
	public EntireDBSummaryParser(File location, ICsvWriter csvWriter) {
		//open the file
		openFile(location);
		// Must be set before getDBName, which writes through it.
		this.csvWriter = csvWriter;
		//read the database name
		getDBName();
		
		//check through AreaHeaders of this file and flush, when "end of file"
		while (getAreaInfo()) { 
			//check through all Equipment's of this Area-Header, until end-of-Area and flush
			getEquipmentInfo();
		}		
	}		
	
	/**
	 * open the original file for scanning
	 */
	private boolean openFile(File location){
		try {
			reportReader = new BufferedReader(new FileReader(location));
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * scans the original file for DB-Name and writes it with the csvWriter to target-file 
	 */
	private boolean getDBName(){
		try{
			String szLine = reportReader.readLine();
			while(szLine.indexOf("Database:") < 0)
			{
				szLine = reportReader.readLine();
			}
			
			// Keeps the text after "Database:", then cuts the last four characters, e.g.
			// "NAME.ext" becomes "NAME".
			szLine = szLine.split("\\s*Database:\\s*")[1];
			szLine = szLine.substring(0, szLine.length()-4);
			
			csvWriter.writeDB(szLine);
			
			return true;
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	

	/**
	 * scans the original file for Area-Index's and the Area Name's and writes them to the target-file
	 */
	private boolean getAreaInfo(){
		try{
			String szLine = reportReader.readLine();
			
			if (szLine == null) {
				log.debug("End of file is reached");
				return false;
			}
			
			log.debug("Area is :" + szLine);
			
			do{
				if(szLine.indexOf("Area:")>=0){
					szLine = szLine.split("\\s*Area:\\s*")[1];
				
					log.debug("Area is: " + szLine);
					
					// Separators are written before every area except the first, so the output
					// does not start with an empty row.
					if (bIsFirstArea) {
						bIsFirstArea = false;
					} else {
						csvWriter.writeSemicolons(0);
					}
					
					// The area text is split on " - ", e.g. "01 - Pumps" gives id "01" and name
					// "Pumps". Without " - " the index 1 access throws.
					csvWriter.writeAreaInfo(szLine.split("\\s+-\\s+")[0], szLine.split("\\s+-\\s+")[1]);
					
					// Skips to the column header separator so the next read returns the first
					// equipment line.
					while(szLine.indexOf(szAreaSeparator) < 0){
						szLine = reportReader.readLine();
					}
					
					return true;
				} else{
					szLine = reportReader.readLine();
				}
			} while (szLine!=null);
			
			log.debug("End of file is reached");
			return false;
			
			} catch (IOException e) {
				e.printStackTrace();
				return false;
		}		
	}
	

	/**
	 * scans the original file for Equipment's in the current Area and writes them to the target-file
	 */
	private boolean getEquipmentInfo() {
		String szLine = "";
		String[] aszTemp;
		boolean bIsFirst = true;
		int nRecentSpeedUnit = -1;
		
		try{
						
			szLine = reportReader.readLine();
			
			//area without equipment
			if(szLine.trim().matches("\\s*")){
				log.debug("Area has no equipment");
				csvWriter.appendSemicolons(3);
			}
			
			//read equipment entries until a blank line ends the area
			while (!szLine.trim().matches("\\s*")) {
				
				//Equipment-Line
				log.debug("szline: " + szLine);
				
				aszTemp = szLine.trim().split("\\s+");
				log.debug("length: " + aszTemp.length);
				szLine="";
				
				// All tokens but the last form the equipment name. The last token is the speed
				// unit, e.g. "Main Pump RPM" gives "Main Pump" and RPM. Any other unit counts as
				// FPM.
				for(int i = 0; i < aszTemp.length-1; i++){
					log.debug("Content 1st Equip-Line: " + i + "1" + ".:" + aszTemp[i]);
					szLine += aszTemp[i] + " ";
				}
				
				if (bIsFirst) {
					bIsFirst = false;
				} else {
					csvWriter.writeSemicolons(3);
				}
				
				csvWriter.writeEquipmentName(szLine.trim());
				
				if (aszTemp[aszTemp.length - 1].equals(UNIT_STRING_RPM)) {
					nRecentSpeedUnit = UNIT_RPM; 
				} else {
					nRecentSpeedUnit = UNIT_FPM;	
				}
				
				szLine = reportReader.readLine();
				
				// Fixed columns: the first 13 characters hold the equipment ID. The text from
				// column 12 on starts with a three-character number.
				aszTemp[0] = szLine.substring(0, 13).trim();
				
				log.debug("szline0..13 " + szLine.substring(0, 13) + ":::" );
				
				szLine = szLine.substring(12).trim();
				
				log.debug("asztemp[0]:" + aszTemp[0] + ":");
				log.debug("szLine    :" + szLine + ":");
				
				csvWriter.writeEquipmentID(aszTemp[0],Integer.parseInt(szLine.substring(0, 3).trim()));
				String[] aszTemp2 = szLine.split("/");
				
				for (int i = 0; i < aszTemp2.length; i++) {
					log.debug(i + ".:" + aszTemp2[i]);
				}
				
				// Speed comes from the second '/' field, dropping its first 6 characters and,
				// after trim, its last 2.
				String szSpeed = aszTemp2[1].substring(6,aszTemp2[1].length()).trim();
				szSpeed = szSpeed.substring(0, szSpeed.length()-2);				
				log.debug("speed should be:" + szSpeed + ":");
				
				switch (nRecentSpeedUnit) {
				
				case UNIT_RPM:
					csvWriter.writeSpeed(szSpeed);
					break;
	
				// FPM speeds are not converted; "0" is written in their place.
				case UNIT_FPM:
					csvWriter.writeSpeed("0");
					log.warn("Further attention for the unit FPM is required!");
					break;
				
				default:
					csvWriter.writeSpeed(szSpeed);
					log.warn("Unknown speed-unit! Further attention required!");
					break;
				}			
			
				// The number of measurement points is the first space-separated token before the
				// first '/'.
				aszTemp = aszTemp2[0].split(" ");
				log.debug("Number of MeasurementPoints: " + aszTemp[0]);
			
				csvWriter.writeMeasPointLines(aszTemp[0]);
				
				//the next equipment entry starts two lines further
				szLine = reportReader.readLine();
				szLine = reportReader.readLine();
			}
		
			return true;
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}			
	}

		
	private BufferedReader reportReader = null;
	private ICsvWriter csvWriter = null;	
	
	private String szAreaSeparator = "---------- -------- ------------- -------------  ----------------";
	
	private final int UNIT_RPM = 0;
	private final int UNIT_FPM = 1;
	private final String UNIT_STRING_RPM = "RPM";
	
	private static Log log = LogFactory.getLog("csi"); 
	
	private boolean bIsFirstArea = true;
	
}
