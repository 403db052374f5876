/*
 * Converts a measurement point set assignment text report into CSV rows, and all the work happens
 * in the constructor. It opens the report, the existing target CSV and a temporary CSV next to the
 * target. It skips the report header and walks the report area by area and equipment by equipment,
 * filling AreaMap. CsvWriter then merges that map with the target's rows into the temporary file,
 * which replaces the target only if bHasError stayed false. The static CheckFile validates a
 * report header without building a parser.
 */
package com.pritenix.csi.reportparser;

import com.pritenix.csi.csvwriter.CsvWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Parse in Txt-report File of MPSetAssignment and write the data to the target csv file
 */
public class MpSetAssignmentParser {

	private BufferedReader reportReader = null;
	private BufferedReader CsvReader = null;
	private BufferedWriter TempWriter = null;
	private File location = null;
	private File target = null;
	private File ParentDir = null;
	private File TempFile = null;
	private CsvWriter csvWriter = null;
	/**
	 * Keys are area ID plus equipment ID plus a three-character code, and values are the text
	 * after it. It stays null if opening failed, so getAreaMap can return null.
	 */
	private HashMap AreaMap;
	/**
	 * Set by the steps that fail; fileHandlingAtEnd reads it to decide whether the temporary file
	 * replaces the target.
	 */
	private boolean bHasError = false;
	private static Log log = LogFactory.getLog("csi");
	
	public MpSetAssignmentParser(){}
	
	public MpSetAssignmentParser(File location, File target){
		this.location = location;
		this.target = target;		
        csvWriter = new CsvWriter();	
        // On an open failure the constructor stops here, so the target file is left unchanged.
        if (!openFiles()) {
			bHasError = true;
			return;
		}
		getInfo();
		log.debug("TempWriter---" + TempWriter.toString());
		log.debug("CsvReader ---" + CsvReader.toString());
		// The writer reads the current target through CsvReader and writes merged rows to
		// TempWriter; a false result keeps the old target.
		if (!csvWriter.writeMPSetAssigs(TempWriter, CsvReader, AreaMap)) {
			bHasError = true;
		}
		fileHandlingAtEnd();			
	}
	
	public HashMap getAreaMap() {
		return AreaMap;
	}
	
	public static int CheckFile(File FileToCheck) {
		int						nFeedback = 0;
		log.info("Validation of Measurement Point Assignment Summary file.");
		try{
			BufferedReader checkReader = new BufferedReader(new FileReader(FileToCheck));
			String szLine = checkReader.readLine().trim();
			if(!szLine.equals("MEASUREMENT POINT SET ASSIGNMENT SUMMARY")) return RbmConstants.ERROR_NO_VALID_REPORT;
			szLine = checkReader.readLine().trim();
			if(!szLine.equals("****************************************")) return RbmConstants.ERROR_NO_VALID_REPORT;
			for(int i = 0; i < 7; i++){
				szLine = checkReader.readLine(); // jump over the next lines
			}
			szLine = szLine.trim();
			log.debug("After loop:" + szLine);
			if(szLine.equals("Technology:  Periodic - Format:  (AP Set ID,AL Set ID,FF Set ID)")) return nFeedback;
			else{ nFeedback = RbmConstants.ERROR_NO_VALID_REPORT;}
		}catch(FileNotFoundException e){
			log.error("File not found.");
			nFeedback = RbmConstants.ERROR_NOT_FOUND;
		}catch(IOException e){
			log.error("IOException");
			nFeedback = RbmConstants.ERROR_NOT_READABLE;
		}catch(NullPointerException e){
			log.error("NullPointerException");
			nFeedback = RbmConstants.ERROR_NO_FILE;
		}
		return nFeedback;
	}
	
	/**
	 * Skips the 11 header lines (i runs from 1 to 11), then hands the rest of the stream to
	 * getAreaID. It returns true even when getAreaID reports "ERROR".
	 */
	private boolean getInfo(){
		try {				
				// jump over the first 11 lines		
				for(int i = 1; i < 12; i++){
					reportReader.readLine();
				}
				AreaMap = new HashMap();
				getAreaID();
				return true;
		}catch (IOException e) {
			log.error("IOException");
			e.printStackTrace();
			bHasError = true;
			return false;
		}	
	}
	
	
	/**
	 * Reads from the line after a dash line until a line starting with 13 dashes. Each non-blank
	 * line is split at runs of eight or more whitespace characters. For a piece "ABC: value",
	 * substring(0, 3) gives key suffix "ABC" and substring(5) gives "value", so every piece needs
	 * at least five characters.
	 */
	private String getAssignments(String szAreaID, String szEquipID){
		String szLine = "";
		String[] aszTemp = null;
		int nCount = 0;
		try{
			log.debug("--------getAssignments--------------");
			szLine = reportReader.readLine().trim(); // this line just consists dashes
			log.debug("Jump over it: " + szLine);
			szLine = reportReader.readLine().trim();
			while(!szLine.startsWith("-------------")){ // if this occurs it is the last line of the listing
				if(!szLine.trim().equals("")){
					// Resetting on each non-blank line means only two consecutive blank lines end
					// the listing.
					nCount = 0;
					log.debug("Recent Line at loop start: " + szLine);
					aszTemp = szLine.split("\\s+\\s+\\s+\\s+\\s+\\s+\\s+\\s+"); // split at runs of at least 8 whitespaces
					for(int i = 0; i < aszTemp.length; i++){
						log.debug("Inhalt aszTemp:" + aszTemp[i]);
						log.debug(aszTemp[i].substring(0, 3) + "---" + aszTemp[i].substring(5));
						AreaMap.put(szAreaID+szEquipID+aszTemp[i].substring(0, 3), aszTemp[i].substring(5));
						log.debug("+++put(" + szAreaID+szEquipID+aszTemp[i].substring(0, 3) + ", " + aszTemp[i].substring(5));
					}
				}else if(++nCount > 1){ // if there are 2 empty lines than the listing is finished
						log.debug("DRIN");
						return "EOF";
				}
				szLine = reportReader.readLine().trim(); // get the next line
				log.debug("##########" + szLine);
			}
			log.debug("Sizeof Hashmap for " + szAreaID + szEquipID + ": " + AreaMap.size());
			return "";	
		}catch(IOException e){
			log.error("IOError.");
			bHasError = true;
			return "ERROR";
		}
	}
	
	/**
	 * Returns "EOF" when the end marker follows an assignment listing. It returns the raw "Area:"
	 * line when a new area follows, so getAreaID can parse it. Otherwise it returns the last
	 * equipment ID once an empty line ends the block.
	 */
	private String getEquipmentID(String szAreaID){
		String szLine = "";
		String szEquipID = "";
		try{
			szLine = reportReader.readLine().trim(); // this line just consists dashes
			log.debug("Before while-loop:" + szLine);
			szLine = reportReader.readLine(); // get the equipment
			// The untrimmed comparison means a line holding only spaces does not end the equipment
			// block.
			while(!(szLine.equals(""))){
				log.debug("In     while-loop:" + szLine);
				if(szLine.trim().startsWith("Equipment:")){
					// The equipment ID is taken from columns 13 to 22 and trimmed.
					szEquipID = szLine.substring(13, 23).trim(); // get the equipmentID
					log.debug("szEquipID:" + szEquipID);
					log.debug("Method call: getAssignments(" + szAreaID + ", " + szEquipID + ")");
					if(getAssignments(szAreaID, szEquipID).equals("EOF")){ // method returns "EOF" if the listing says the file is finished
					szLine = reportReader.readLine().trim();
					log.debug("szLine here: " + szLine);
						if(szLine.equals("***** END OF LISTING *****")){ // this means the file is finished
							return "EOF";
						}else if(szLine.startsWith("Area:")){ // the next line marks a new area so return the this line
							return szLine;
						}
					}
					szLine = reportReader.readLine(); // get the next line
					log.debug("IF   At end while-loop:" + szLine);
				}else{
					szLine = reportReader.readLine(); // get the next line
					log.debug("ELSE At end while-loop:" + szLine);
				}
			}
			return szEquipID;
		}catch (IOException e) {
			log.error("IOException");
			bHasError = true;
			return "ERROR";
		}
	}
	
	private String getAreaID(){
		String szLine = "";
		String szAreaID = "";
		try {
			szLine = reportReader.readLine().trim();
			while(!(szLine.equals("***** END OF LISTING *****"))){
				if(szLine.startsWith("Area:")){
					// Columns 8 to 11 hold the area ID.
					szAreaID = szLine.substring(8, 12).trim(); // the area id is 4 characters long
					log.debug("szAreaID: " + szAreaID);
					reportReader.readLine(); // jump over the next line
					log.debug("Method call: getEquipment(" + szAreaID + ")");
					// The result becomes the next line to test. A returned "Area:" line is parsed
					// again at the loop top, while an equipment ID or "ERROR" falls to the else
					// branch, which reads on.
					szLine = getEquipmentID(szAreaID);
					if(szLine.equals("EOF")){ // the Method returns EOF if the file ends here
						log.debug("End of File reached.");
						return "EOF";
					}
				}else{
					szLine = reportReader.readLine(); // read the next line
					if(szLine == null){
						return "EOF";
					}
					szLine = szLine.trim();
				}
			}
			log.debug("End of File is reached");
			return "EOF"; // if while-loop ends here it was the end of the report-file
		}catch (IOException e) {
			log.error("IOException");
			bHasError = true;
			return "ERROR";
		}
	}
	
	private boolean openFiles(){
		if(location != null){
			ParentDir = target.getParentFile();
			// The temporary file sits in the target's own directory, so the final rename stays
			// within one directory.
			TempFile = new File(ParentDir, RbmConstants.TEMP_TARGET_CSV);
			try{
				reportReader = new BufferedReader(new FileReader(location));
				TempWriter = new BufferedWriter(new FileWriter(TempFile));
				CsvReader = new BufferedReader(new FileReader(target));
				return true;
			}catch(FileNotFoundException e){
				log.error("FileNotFoundException.");
				bHasError = true;
				return false;
			}catch(IOException e){
				log.error("couldn't get access to file");
				bHasError = true;
				e.printStackTrace();
				return false;
			}catch(NullPointerException ex){
				log.error("Tempfile or TargetFile are null!");
				bHasError = true;
				return false;
			}		
		}else{
			log.error("no source-file received");
			return false;
		}	
	}
	
	private boolean fileHandlingAtEnd(){
		try {
			// Closing first flushes the temporary file before it is renamed. The target is deleted
			// because renameTo can fail when the destination exists.
			TempWriter.close();
			CsvReader.close();
			reportReader.close();
			if(!bHasError){
				target.delete();
				if(!TempFile.renameTo(target)){
					log.error("Couldn't rename the temp-File to target-File");
					bHasError = true;
					return false;
				}
				log.debug("TempFile renamed and Writer/Reader closed.");
			}else{
				log.debug("TempFile not copied Writer/Reader closed.");
			}
			return true;
		}catch (IOException e){
			log.error("Couldn't rename the temp-File to target-File");
			e.printStackTrace();
			return false;
		}
	}
}
