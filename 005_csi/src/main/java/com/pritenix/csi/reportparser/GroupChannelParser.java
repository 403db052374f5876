package com.pritenix.csi.reportparser;

import com.pritenix.csi.csvwriter.CsvWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds the measurement points from a group/channel summary to the target CSV. It writes a temp
 * file and then renames it to the target.
 */
public class GroupChannelParser {
	
	private BufferedReader reportReader = null;
	private BufferedReader CsvReader = null;
	private BufferedWriter TempWriter = null;
	private static Log log = LogFactory.getLog("csi");
	private File location = null;
	private String szAreaID = null;
	private String szEquipmentID = null;
	private CsvWriter csvWriter = null;
	private String szRetLine = null;
	private String szRetValue = null;
	private String szWriteStatus = null; 
	private File ParentDir = null;
	private File TempFile = null;
	private File target = null;
	
	private boolean bHasError = false;
	
	/**
	 * static checkFile-method to check the Initaldata
	 * @param fileToCheck
	 * @return 0: correct file, 1: file is empty, 2: file not found, 3: read error, 4: wrong file headline
	 */
	static public int checkFile(File fileToCheck){
		try {
			int nFeedback = 0;

			BufferedReader checkReader = new BufferedReader(
					new FileReader(fileToCheck));

			// TRY FIRST 10 LINES
			for (int i = 0; i < 10; i++) {

				String szLine = checkReader.readLine();
				if (szLine.indexOf("ENTIRE DATABASE GROUP/CHANNEL SUMMARY") >= 0) {
					return RbmConstants.OK;
				} else {
					nFeedback = RbmConstants.ERROR_NO_VALID_REPORT;
				}
			}

			checkReader.close();
			
			return nFeedback;
			
		} catch (FileNotFoundException Exc) {
			return RbmConstants.ERROR_NOT_FOUND;
		} catch (IOException Exc) {
			return RbmConstants.ERROR_NOT_READABLE;
		} catch (NullPointerException Exc) {
			return RbmConstants.ERROR_NO_FILE;
		}

	}//checkFile

	
	/**
	 * parses one Groups-Initial-File and writes its measpoints together with the target-file into a temptarget-file and renames it to the target
	 * @param location
	 * @param target
	 */
	public GroupChannelParser(File location, File target){
		this.location = location;
		this.target = target;
		csvWriter = new CsvWriter();  
	
		// open/create temp-file, used for writing the Key into the table
		if (!this.openFiles()) return;

		// A small state machine driven by szRetValue: null or "getArea", "getEq", "getMeas" and
		// "EOF". The == test works only because szRetValue is assigned from string literals, which
		// are interned.
		while (!(szRetValue == "EOF")){
			log.debug("new run with: "+szRetValue);
			// The three checks run in turn within one pass, so one step can be followed by the
			// next step in the same iteration.
			if (szRetValue == null || szRetValue.equals("getArea"))
				{log.debug("new getArea()"); this.getAreaID();}
			if (szRetValue.equals("getEq"))
				{log.debug("new getEq()"); this.getEquipmentID();}
			if (szRetValue.equals("getMeas"))
				{log.debug("new getMeas()"); this.getMeasPointInfo();}
		}
	
		//write the rest of the file, if EOF (End of File) occurs without read-access
		if (!("EOF".equals(this.szWriteStatus))){
			log.debug("writing rest of file");
			this.szWriteStatus = csvWriter.writeMeasPoints(null, null, szEquipmentID, szAreaID, TempWriter, CsvReader);
		} 
		
		log.info("Groups and Channels are parsed and written");


		try{
			//close Files
			TempWriter.close();
			CsvReader.close();

			// The target is replaced only when no step set bHasError. Otherwise the temp file
			// stays behind.
			if(bHasError == false){
				//rename the tempFile.csv to .csv
				target.delete();
				if(!TempFile.renameTo(target)){
					log.error("Couldn't rename the temp-File to target-File");
				}
			} 
			
			
		} catch (IOException e) {
			log.error("Couldn't rename the temp-File to target-File");
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * opens the source-file, the tempfile and the targetfile
	 */
	private boolean openFiles(){
		
		if(this.location != null){
			
			// Same fixed temp name as CSVPostProcessingParser, in the target's directory.
			ParentDir = target.getParentFile();
			TempFile = new File(ParentDir, "temptarget.csv");
			
			try{
				reportReader = new BufferedReader(new FileReader(location));
				TempWriter = new BufferedWriter(new FileWriter(TempFile));
				CsvReader  = new BufferedReader(new FileReader(target));
			
			} catch (FileNotFoundException e){
				e.printStackTrace();
				this.bHasError = true;
				return false;
			} catch (IOException e) {
				log.error("couldn't get access to file");
				e.printStackTrace();
				this.bHasError = true;
				return false;
			} catch (NullPointerException ex){
				log.error("Tempfile oder TargetFile are null!");
				this.bHasError = true;
			}
			
			return true;
		} else {
			log.error("no source-File received");
			this.bHasError = true;
			return false;
		}
	}

	
	/**
	 * searches the next area line and stores its unique AREA id; an equipment line found first is kept for getEquipmentID()
	 */
	private void getAreaID(){
		
		String szTempAreaID = null;
		
		try{ String szline = reportReader.readLine();
			   if (szline == null) {
				   log.info("End of file is reached");
				   this.szRetValue = "EOF";
				   return;
			   }
			   
			   // An "Equipment:" line before the next "Area:" means the previous equipment had no
			   // points. The line is kept in szRetLine so getEquipmentID uses it rather than
			   // reading on.
			   if (szline.startsWith("Equipment:")) {
				   log.debug("last equipment had no measpoints" + szline);
				   szRetLine = szline;
				   this.szRetValue = "getEq";
				   return;
			   }
			   
			   do {
				  if (szline.indexOf("Area:") >= 0) {
					  szline = szline.split("\\s*Area:\\s*")[1];
					  // The id is the text before the first '-', e.g. "Area: 01 - Pumps" gives
					  // "01".
					  szTempAreaID = szline.split("\\s*-\\s*")[0];
					  log.debug("Area-ID: " + szTempAreaID);
					  
					  szAreaID = szTempAreaID;
					  // The line after the area header is read and discarded.
					  szline = reportReader.readLine();
					  this.szRetValue = "getEq";
					  return;
				  } else {
					  log.debug("AREASEARCH:" + szline);
					  
					  if (szline.startsWith("Equipment:")) {
						   log.debug("last equipment had no measpoints" + szline);
						   szRetLine = szline;
						   this.szRetValue = "getEq";
						   return;
					  }
					  
					  szline = reportReader.readLine();
				  }
			   } while (szline!=null);

			   log.info("End of file is reached");
			   this.szRetValue = "EOF";
			   return;

		} catch (IOException e) {
			e.printStackTrace();
			this.bHasError = true;
		}
	}
	
	
	/**
	 * reads the unique EQUIPMENT id of the current line
	 */
	private void getEquipmentID(){
		String szTempEquipmentID = null;
		
		try{
			String szline;
			// A line kept back by getAreaID is used once, then cleared.
			if (szRetLine != null){
				szline = szRetLine;
				szRetLine = null;
			} else {
				szline = reportReader.readLine();
			}
			if (szline == null) {
				log.info("End of file is reached");
				this.szRetValue = "EOF";
				return;
			}
			//split the line and only take the data when it is there
			
			if (szline.split("\\[").length < 2) {
				log.debug("new Area or 'no periodic vibration'");
				this.szRetValue = "getArea";
				return;
			} else{
				// The id is the text between the first '[' and the next ']', e.g. "Pump [P01]"
				// gives "P01".
				szTempEquipmentID = szline.split("\\[")[1].split("\\]")[0].trim();
			}
		} catch (IOException e){
			log.error("couldn't read from source");
			e.printStackTrace();
			this.bHasError = true;
		}
		
		// After a read error the id becomes null, but the state still moves on to "getMeas".
		log.debug("Equipment-ID1: "+szTempEquipmentID);
		szEquipmentID = szTempEquipmentID;
		this.szRetValue = "getMeas";
	
	}
	
	
	/**
	 * reads all Measpoints of the current equipment and writes them with the area and equipment ids into the tempfile
	 */
	private void getMeasPointInfo(){
		
		try {
			String szline = reportReader.readLine();
			if (szline == null){
				log.info("end of file");
				log.error("End in getMeasPointInfo() should not happen.");
				this.szRetValue = "EOF";
				return;
			}
			// The point table starts with a header beginning "PID". Any other line is consumed and
			// the parser expects the next equipment.
			if (!szline.startsWith("PID")) {
				log.info("Equipment has no MeasPoints.");
				this.szRetValue = "getEq";
				return;
			}

			ArrayList MeasPointIDs = new ArrayList();
			ArrayList MeasPointNames = new ArrayList();
			
			//skip the separator line
			log.debug("Separator: "+reportReader.readLine());
			
			//now start

			szline = reportReader.readLine();
			log.debug("Line containing measPoint: "+szline);
			
			//begin to search for Measpoints
			while(szline != null && szline.split("\\d").length > 1){
				//add Measpoint-ID to MeasPointID's Array
				MeasPointIDs.add(szline.substring(0, 3));
				log.debug("MeasPointID: "+MeasPointIDs.get(MeasPointIDs.size()-1));
				
				//add complete Measpoint-Name to MeasPointNames Array
				String szMeasPointName="";
				String[] aszTemp = szline.substring(3, szline.length()).split("\\s+");
				for (int i = 0; i < aszTemp.length - 2; i++) {
					szMeasPointName += aszTemp[i] + " ";
				}
				szMeasPointName = szMeasPointName.trim();
				log.debug("MeasPointName is:" + szMeasPointName);
				MeasPointNames.add(szMeasPointName);
				
				szline = reportReader.readLine();
			}
			
			// "EOF" stops the state machine. "error" marks failure, but parsing goes on with the
			// next equipment.
			this.szWriteStatus = csvWriter.writeMeasPoints(MeasPointIDs, MeasPointNames,szEquipmentID, szAreaID, TempWriter, CsvReader);
			if (this.szWriteStatus.equals("EOF")) this.szRetValue = "EOF";
			else this.szRetValue = "getEq";
			
			if (this.szWriteStatus.equals("error")) this.bHasError=true;
		} catch (IOException e){
			log.error("couldn't read from source");
			e.printStackTrace();
			this.bHasError = true;
		}
	}	
}
