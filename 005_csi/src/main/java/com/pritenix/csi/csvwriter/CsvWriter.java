/*
 * Builds a semicolon-separated CSV file in two ways. One way writes cells in sequence through one
 * BufferedWriter opened by openFile: the header, database, area, equipment, speed and padding
 * cells. The other way runs passes that read an existing CSV through a given BufferedReader and
 * copy each row, with extra columns, to a given temp BufferedWriter. Those passes share
 * szLastLine, so a pass can resume at the row where an earlier writeMeasPoints call stopped.
 * writeBearingInfo instead rewrites TargetFile itself through a temp.csv beside it. Most methods
 * print an IOException and report it as false, and openFile must come first because targetWriter
 * is null until then.
 */
package com.pritenix.csi.csvwriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.freqmarker.BearInfo;

/**
 * CSVWriter.java
 *
 * This class writes all the extracted information to a .csv-file.
 *
 */
public class CsvWriter implements ICsvWriter {
    /**
     * Requires a successful openFile, because targetWriter is null before that. Closing also flushes
     * the buffer. An IOException is printed and reported as false.
     */
    @Override
	public boolean closeFile(){
        try {
        	targetWriter.close();
          }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Stores the target for writeBearingInfo, then opens a FileWriter, which empties any existing
     * content, and writes the 17-column header row. Only an IOException from opening gives false;
     * the boolean from initializeCSV is not checked.
     */
    @Override
    public boolean openFile(File target) {
        try {
        	TargetFile = target;
            targetWriter = new BufferedWriter(new FileWriter(target));            
            initializeCSV();
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;    	
    }
    
    /**
     * Writes nothing and always reports false.
     */
    @Override
	public boolean writeToCell(String szValue,int x, int y){
    	//not implemented
    	return false;
    }
    /**
     * Writes cells with no line break. Example: writeDB("DB") then writeAreaInfo("A1","Area")
     * gives "DB;A1;Area;", which fills columns 0 to 2, so the next cell starts at column 3, the
     * equipment name in the header.
     */
    @Override
	public boolean writeAreaInfo(String szAreaID, String szAreaName) {
        try {
            targetWriter.write(";" + szAreaID + ";" + szAreaName + ";");
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    @Override
	public boolean writeDB(String szDBName){
        try {
            targetWriter.write(szDBName);
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Any non-null szParentAreaID skips the write but still reports success. When it is written,
     * the trailing semicolon closes exactly one cell.
     */
    @Override
	public boolean writeEquipmentName(String szEquipmentName, String szParentAreaID) {
        //only written if no parent area is given
        if (szParentAreaID != null) {
       	 return true;
        }
        	try {
	            targetWriter.write(szEquipmentName + ";");
	        }
	        catch (IOException e) {
	            e.printStackTrace();
	            return false;
	        }
        return true;
    }
    /**
     * Passes null as the area, so this overload always writes.
     */
    @Override
	public boolean writeEquipmentName(String szEquipmentName) {
       return writeEquipmentName(szEquipmentName, null);
    }
    /**
     * Follows the same rule as writeEquipmentName; nChildPoints has no effect here.
     */
    @Override
	public boolean writeEquipmentID(String szEquipmentID, int nChildPoints, String szParentAreaID) {
        //only written if no parent area is given
    	if (szParentAreaID != null) {
       	 return true;
        }
            try {
                targetWriter.write(szEquipmentID + ";");
            }
            catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        return true;
    }
    @Override
	public boolean writeEquipmentID(String szEquipmentID, int nChildPoints) {
            return writeEquipmentID(szEquipmentID, nChildPoints, null);
        }

    /**
     * Copies rows from CsvReader to TempWriter until it reaches the row whose column 4 equals
     * szParentEquipmentID. It then appends IDs[0];Names[0] to that row and IDs[c];Names[c] to each
     * following row made only of semicolons. It returns "ok" and saves the next equipment's row in
     * szLastLine, or returns "EOF" at end of input, or "error" on an IOException. IDs and Names
     * are read at the same index, so Names needs an entry for every ID used.
     */
    @Override
	public String writeMeasPoints(ArrayList IDs, ArrayList Names, 
    		String szParentEquipmentID, String szParentAreaID, 
    		BufferedWriter TempWriter, BufferedReader CsvReader) {
    	try {
    		String szLine;
    		// On the first call the header is copied unchanged and reading starts at row two.
    		// Later calls resume from szLastLine, so they must pass the same reader.
    		if (szLastLine == null){
    			log.debug("Start searching for Meas-Point-Place");
    		szLine = CsvReader.readLine();
    		TempWriter.write(szLine + "\n");
    		szLine = CsvReader.readLine();
    		}
    		else{
    			szLine = szLastLine;
    		}
    		String[] aszSplitLine = szLine.split(";");    		
    		//switch to next equipment
        		while (aszSplitLine.length<5){
        			TempWriter.write(szLine + "\n");
    		        szLine = CsvReader.readLine();
    		        aszSplitLine = szLine.split(";");
        		}    		
        		String szCellContent = aszSplitLine[4];
        		while(!szCellContent.equals(szParentEquipmentID)){
        			//Equi has no MeasPoints - should be checked before; just for safety reasons
        			log.debug("Equipment " + szCellContent + " has no MeasPoints. Scrolling..");
        			TempWriter.write(szLine + "\n");
        			szLine = CsvReader.readLine();
        			log.debug("Readline1: "+szLine);
        			if (szLine == null){
        		      	//that should normally never happen!
        				log.error("end of file unexpectantly met.");
        				return "EOF";
        		    }
        			aszSplitLine = szLine.split(";");
        			// String.split drops trailing empty strings, so a row of only semicolons
        			// splits into 0 fields. Such rows after a non-matching equipment are read but
        			// never written, which drops them from the output.
        			while(aszSplitLine.length==0){
        				log.debug("Equipment has no vibration-MeasPoints deleting..");
            			szLine = CsvReader.readLine();
            			log.debug("Readline2: "+szLine);
            			if (szLine == null) return "EOF";
            			aszSplitLine = szLine.split(";");
            		}
        			 log.debug("Länge split: " + aszSplitLine.length);
                     if (aszSplitLine.length < 5){
                   	          log.info("Area has no equipment: Scrolling to the next");
                  	          continue;
                     }    
        			szCellContent = aszSplitLine[4];
        		}   
        		log.debug("szEquipmentID found: " + szCellContent);
        		// Example: for the matched row "DB;A1;Area;Eq;E1;100;" with IDs [P1,P2] and Names
        		// [N1,N2], the output is "DB;A1;Area;Eq;E1;100;P1;N1", and the next ";;;;;;" row
        		// becomes ";;;;;;P2;N2". Both IDs land in column 6, the measpoint ID.
        		if (IDs != null){   //if still MeasPoints are needed
        			int c=0;
        			int nPoints = IDs.size();
        			szLine += IDs.get(c) + ";" + Names.get(c);        		
                	log.debug("new line is:" + szLine);
        			TempWriter.write(szLine + "\n");
        			
        			//write all current read MeasPoints
        			c++;
        			szLine = CsvReader.readLine();
        			if (szLine == null) return "EOF";
        			aszSplitLine = szLine.split(";");
        			log.debug("szSplitline-Length:" + aszSplitLine.length);
        			// Semicolon-only rows beyond the number of IDs are not written, so they are
        			// removed, while c keeps counting.
        			while (aszSplitLine.length==0){  //while end of Meas-Points is not met
        				if(nPoints>c){
        					szLine += IDs.get(c) + ";" + Names.get(c);
	        				log.debug("new line is:" + szLine);
	        				TempWriter.write(szLine + "\n");
        				} else log.info("csv-File has more Points than Group-Channel! (These points are probably no vibration points) Deleting lines..");
        				c++;
        				szLine = CsvReader.readLine();  //read next line
        				if(szLine==null)
        				{
        					log.debug("end of file is reached.");
        					return "EOF";
        				}        				
        				aszSplitLine = szLine.split(";");
        			} 
        			log.debug("Found line with new equipment: " + szLine);
        			// The row that ended the block belongs to the next equipment. It is held back
        			// here, not written, so that the next call starts from it.
        			szLastLine = szLine;
        			return "ok";
        		}
        		else{   //no Measpoints needed anymore
        			// With no IDs, the matched row and every row after it are copied unchanged,
        			// so the rest of the file is written and no row is left for a next call.
        			while (szLine != null){
        				TempWriter.write(szLine + "\n");
        				szLine = CsvReader.readLine();
        			}
        			return "EOF";
        		}        	
        	   	
        }
        catch (IOException e) {
            e.printStackTrace();
            return "error";
        }
    }
    /**
     * Puts three key columns in front of every row: the task key Area-Equip-MP-AnalSet-AlarmSet,
     * the measpoint key Area-Equip-MP and the equipment key Area-Equip. The IDs carry over from
     * the last row that set them, because child rows leave those cells empty. Returns false on an
     * IOException and true at end of input.
     */
    @Override
	public boolean writeUniqueKeyAtA(BufferedWriter TempWriter, BufferedReader CsvReader){
    	log.debug("++++++++++++++writeUniqueKeyAtA starts.++++++++++++++");
    	String szRecentAreaID = "";
    	String szRecentEquipID = "";
    	String szRecentMPID = "";
    	String szRecentAnalSet = "";
    	String szRecentAlarmSet = "";
    	try {			
    		//Initializing
        	String szLine;
        	// The header row gets the three new column names in front.
        	if (szLastLine == null){
    			log.debug("Start searching for the right place");
    		szLine = CsvReader.readLine();
    		TempWriter.write("unique Task ID;MeasPoint key;Equip key;" + szLine + "\n");
    		szLine = CsvReader.readLine();
    		}
        	else{
        			szLine = szLastLine;
        		}
        	String[] aszSplitLine;
        	int nIsMP = 0;
        	boolean bModified;
        	boolean bEquiKeyInfoModified;
        	boolean bNoMP = false;
        	boolean bNoEqui = false;
        	//scrolling through the whole .csv-file
        	while (szLine != null){                    	           		
        		//Initializing by loop restart
        		nIsMP = 0;
        		bNoMP = false;
        		bNoEqui = false;
        		bModified = false;
        		bEquiKeyInfoModified = false;
        		aszSplitLine = szLine.split(";");
        		log.debug("AszsplitLine.length = " + aszSplitLine.length);
        		// A row of only semicolons splits into zero fields and is not written at all.
        		if (aszSplitLine.length!=0){        		
        			//Check Area-ID
	        		if (!aszSplitLine[1].equals("")){
	        			szRecentAreaID = aszSplitLine[1];  //take new AreaID
                        bModified = true;
                        bEquiKeyInfoModified = true; //for Area-key
	        		} else nIsMP++;
	        		//Check equip
	        		if ((aszSplitLine.length>=5)&&!aszSplitLine[4].equals("")){
	        			szRecentEquipID = aszSplitLine[4];  //take new EquipID
                        bModified = true;
                        bEquiKeyInfoModified = true;
	        		} else{
	        			nIsMP++;
	        			bNoEqui = true;
	        		}
	        		//Check Meas-Point
	        		if ((aszSplitLine.length>=7)&&!aszSplitLine[6].equals("")){
	        			szRecentMPID = aszSplitLine[6].trim();  //take new MPID, remove surrounding spaces
	        			if (aszSplitLine.length >= 16){
	        				szRecentAnalSet  = aszSplitLine[14];
	        				szRecentAlarmSet = aszSplitLine[15];
	        			} else {
	        				szRecentAnalSet = "";
	        				szRecentAlarmSet = "";
	        			}
                        bModified = true;
	        		} else{
                        szRecentMPID = "";
                        nIsMP++;
                        bNoMP = true;
	        		}
	        		//write appropriate warning or the unique key
	                    if ((nIsMP < 3)&&!bNoMP&&!bNoEqui){	//it's either already a MeasPoint  (= not 3 kinds of IDs) or it's at a point, where it belongs to the last one 
	                        if (bModified){	//scrolled further -> overwrite text
	                        	if (bEquiKeyInfoModified){	//if area/Equi/MPID changed
		                        TempWriter.write(szRecentAreaID + "-" + szRecentEquipID + "-" + szRecentMPID
		        	                + "-" + szRecentAnalSet + "-" + szRecentAlarmSet + ";" 
		        	                + szRecentAreaID + "-" + szRecentEquipID + "-"+ szRecentMPID + ";"
	                                + szRecentAreaID + "-" + szRecentEquipID + ";" + szLine + "\n");
	                        	} else{	//if area/Equi/MPID did not change
			                        TempWriter.write(szRecentAreaID + "-" + szRecentEquipID + "-" + szRecentMPID
			        	                + "-" + szRecentAnalSet + "-" + szRecentAlarmSet + ";" 
			        	                + szRecentAreaID + "-" + szRecentEquipID + "-"+ szRecentMPID + ";" + ";" + szLine + "\n");
		                       
	                        	}
	                        }
	                    }
	                    //MeasPoint - Area OR Equipment belong to last one.
	                    else if (bNoMP||bNoEqui){
                            if (bNoMP){
                                    if (bNoEqui){
                                        TempWriter.write(";;;"+ szLine+"\n");
                                    } else {
                                        TempWriter.write(";;" + szRecentAreaID + "-" + szRecentEquipID + ";" + szLine +"\n");
                                    }
                            } else if (bNoEqui){
                                TempWriter.write(szRecentAreaID + "-" + szRecentEquipID + "-" + szRecentMPID
        	                + "-" + szRecentAnalSet + "-" + szRecentAlarmSet + ";" 
        	                + szRecentAreaID + "-" + szRecentEquipID + "-"+ szRecentMPID + ";" + ";" + szLine +"\n");
                                
                            } 
	                    }
	        		//no key for this line
	                    else {
	                    	TempWriter.write(";;;" + szLine +"\n");
	                    }
        		}
        		
        		szLine = CsvReader.readLine();  //read next line
        		
        	}                    
        	log.debug("End of postprocessing writings.");
        }
        catch (IOException e) {
        	log.error("IOException");        	
            return false;
        }
    	return true;
    }
    
    /**
     * Appends three set values looked up in hashi, which must not be null because its size is
     * logged. Only rows that split into exactly 14 or 8 fields are read as data. A row counts as
     * not a measpoint when its area, equipment and measpoint cells are all empty, and then gets
     * empty cells only.
     */
    @Override
	public boolean writeMPSetAssigs(BufferedWriter TempWriter, BufferedReader CsvReader, HashMap hashi){
    	log.debug("++++++++++++++writeMPSetAssigs start.++++++++++++++");
    	log.debug("Size of HashMap hashi: " + hashi.size());
    	String szRecentAreaID = "";
    	String szRecentEquipID = "";
    	String szRecentMPID = "";    	
    	try {			
    		//Initializing
        	String szLine;
        	if (szLastLine == null){
    			log.debug("Start searching for the right place");
        		szLine = CsvReader.readLine();
        		TempWriter.write(szLine + "\n");
        		szLine = CsvReader.readLine();
    		}
        	else{
        			szLine = szLastLine;
        		}
        	String[] aszSplitLine;
        	int nIsMP = 0;
        	//scrolling through the whole .csv-file
        	while (szLine != null){                    	           		
        		//Initializing by loop restart
        		nIsMP = 0;
        		aszSplitLine = szLine.split(";");
        		// For a row with no trailing semicolons, a 14-field row takes the first value at
        		// column 14 directly. An 8-field row is padded with ";;;;;;;" (columns 8 to 13
        		// empty), so its first value also lands at column 14.
        		if(aszSplitLine.length==14){	//line with 14 tupels
	        		//Check Area-ID
		    		if (!aszSplitLine[1].equals("")){
		    			szRecentAreaID = aszSplitLine[1];  //take new AreaID
		    		} else nIsMP++;
		    		//Check equip
		    		if (!aszSplitLine[4].equals("")){
		    			szRecentEquipID = aszSplitLine[4];  //take new EquipID
		    		} else nIsMP++;
		    		//Check Meas-Point
		    		if (!aszSplitLine[6].equals("")){
		    			szRecentMPID = aszSplitLine[6];  //take new MPID
		    		} else {
		                szRecentMPID = "";
		                nIsMP++;
		    		}
		    		//write appropriate warning or the unique key
		                if (nIsMP >= 3){	//it's no Measurement-Point
		                	TempWriter.write(szLine+";;;\n");
		                }
		                else{ // is Measurement-Point
	                    	log.debug("The key to get: " + szRecentAreaID + szRecentEquipID + szRecentMPID);
		            		// The key joins the carried IDs with no separator: A1, E1 and P1 give
		            		// "A1E1P1". The values must be Strings in the layout that
		            		// getTupelEntry reads.
		            		String szValues = (String)hashi.get(szRecentAreaID + szRecentEquipID + szRecentMPID);
		                	log.debug("szValues:" + szValues);
		                	if (szValues != null) {
		                		TempWriter.write(szLine +";"+getTupelEntry(1, szValues)+";"
		                			+getTupelEntry(2, szValues)+";"+getTupelEntry(3, szValues) + "\n");
		                	} else {
		                		TempWriter.write(szLine +";;;\n");		                		
		                	}
		                }
        			} else if(aszSplitLine.length==8){	//line with 8 tupels
		                //Check Area-ID
			    		if (!aszSplitLine[1].equals("")){
			    			szRecentAreaID = aszSplitLine[1];  //take new AreaID
			    		} else nIsMP++;
			    		//Check equip
			    		if (!aszSplitLine[4].equals("")){
			    			szRecentEquipID = aszSplitLine[4];  //take new EquipID
			    		} else nIsMP++;
			    		//Check Meas-Point
			    		if (!aszSplitLine[6].equals("")){
			    			szRecentMPID = aszSplitLine[6];  //take new MPID
			    		} else {
			                szRecentMPID = "";
			                nIsMP++;
			    		}
			    		//write appropriate warning or the unique key
			                if (nIsMP >= 3){	//it's no Measurement-Point
			                	TempWriter.write(szLine+";;;;;;"+"\n");
			                }
			                else{ // is Measurement-Point
		                    	log.debug("The key to get: " + szRecentAreaID + szRecentEquipID + szRecentMPID);
			            		String szValues = (String)hashi.get(szRecentAreaID + szRecentEquipID + szRecentMPID);
			                	log.debug("szValues:" + szValues);
			                	if (szValues != null) {			                		
			                		TempWriter.write(szLine +";;;;;;;"+getTupelEntry(1, szValues)+";"
			                			+getTupelEntry(2, szValues)+";"+getTupelEntry(3, szValues) + "\n");			                		
			                	} else {
			                		TempWriter.write(szLine + ";;;;;;;;;\n");		                		
			                	}
			                }
        			} else {
        				TempWriter.write(szLine +";;;;;;;;\n");		                		
        			}        		
        		
        		szLine = CsvReader.readLine();  //read next line
        		
        	}                    
        }
        catch (IOException e) {
        	log.error("IOException");        	
            return false;
        }
    	return true;
    }
    
    /**
     * The parent IDs are ignored, so the speed cell is always written.
     */
    @Override
	public boolean writeSpeed(String szSpeed, String szParentEquipmentID, String szParentAreaID) {
        //Speed has to be written also, if there is no equipment defined.
    	try {
            targetWriter.write(szSpeed + ";");
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    @Override
	public boolean writeSpeed(String szSpeed) {
    	return writeSpeed(szSpeed, null, null);
    }
    
    /**
     * szString must parse as an int; a NumberFormatException is not caught here. Each new row
     * starts with six empty cells, so its next cell is column 6, the measpoint ID. Example: "3"
     * writes two rows, and 1 or less writes none.
     */
    @Override
	public boolean writeMeasPointLines(String szString){
		int nLength = Integer.parseInt(szString);
		try {
			for (int i=0; i<(nLength-1); i++){
				targetWriter.write("\n;;;;;;");
			}
		}
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
	}
    
    /**
     * Rewrites TargetFile through temp.csv in the same directory. For rows with more than 6 fields
     * it carries the area, equipment and measpoint IDs forward from columns 1, 4 and 6. On the row
     * matching all three it appends the bearing data in columns 8 to 13. Any exception, including
     * a null TargetFile, gives false.
     */
    @Override
	public boolean writeBearingInfo(BearInfo Data, String szMeasPointID, String szEquipmentID, String szAreaID){
    	boolean bReturn = true;
		
    	try{
    		if (TargetFile == null) throw new IllegalArgumentException("target file is null");
    		File TempFile = new File(TargetFile.getParent(), "temp.csv");
    		TempFile.createNewFile();
    		BufferedWriter TempWriter = new BufferedWriter(new FileWriter(TempFile));
    		// The target is read by path, so text still buffered in targetWriter is not seen. Close or
    		// flush it first.
    		BufferedReader CsvReader = new BufferedReader(new FileReader(TargetFile));
    		
    		String szLine = CsvReader.readLine();
    		String szLastArea = null;
    		String szLastEqui = null;
    		String szLastPoint = null;
    		
    		while (szLine != null) {
    			String[] aszSplitLine = szLine.split(";");
    			if (aszSplitLine.length > 6) {
    				if ((aszSplitLine[1] != null) && !(aszSplitLine[1].trim().equals(""))) szLastArea = aszSplitLine[1].trim();
					if ((aszSplitLine[4] != null) && !(aszSplitLine[4].trim().equals(""))) szLastEqui = aszSplitLine[4].trim();
					if ((aszSplitLine[6] != null) && !(aszSplitLine[6].trim().equals(""))) szLastPoint = aszSplitLine[6].trim();
    				if (szAreaID.equals(szLastArea) &&
							szEquipmentID.equals(szLastEqui) &&
							szMeasPointID.equals(szLastPoint)) {
						// If the matched row already has a different manufacturer or name, that
						// row is kept and a new row follows. Example: ";;;;;;;" plus ";M2;B2;..."
						// puts M2 in column 8. A row with the same manufacturer and name is left
						// unchanged.
						if (aszSplitLine.length > 8) {
							if (!Data.getManufacturer().equals(aszSplitLine[8]) || !Data.getName().equals(aszSplitLine[9])) {
								TempWriter.write(szLine + "\n");
								szLine = ";;;;;;;";
								szLine = AddBearInfoToLine(Data, szLine);
							}
						} else {
							szLine = AddBearInfoToLine(Data, szLine);
						}
					}
    			}
				// szLastWrittenLine is a field that is never reset. Any row equal to the last one
				// written is therefore dropped, including against the last row of an earlier call.
				if (!(szLastWrittenLine.equals(szLine))) {
		    		TempWriter.write(szLine + "\n");
		    		szLastWrittenLine = szLine;
	    		}
    			szLine = CsvReader.readLine();
    		}
    		
    		TempWriter.close();
    		CsvReader.close();
    		
    		// The original file is replaced by deleting it and renaming temp.csv onto its path.
    		TargetFile.delete();
        		
    		TempFile.renameTo(TargetFile);
    	} catch (Exception Exc) {
    		Exc.printStackTrace();
    		bReturn = false;
    	} 
		return bReturn; 
	}
    
    /**
     * Adds nNumber empty cells to the current row; 0 or less writes nothing.
     */
    @Override
	public boolean appendSemicolons(int nNumber) {
        try {
        	for (int i=0; i<nNumber; i++) {
        		targetWriter.write(";");
        	}
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * Starts a new row first, so nNumber 0 writes only the line break.
     */
    @Override
	public boolean writeSemicolons(int nNumber) {
        try {
        	targetWriter.write("\n");
        	for (int i=0; i<nNumber; i++) {
        		targetWriter.write(";");
        	}
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
	}
    
    @Override
	public boolean flush() throws IOException {
    	targetWriter.flush();
    	return true;
    }
    
    //returns the trimmed entry at position 1, 2 or 3 of szValues, "0" otherwise
    public String getTupelEntry(int nPos, String szValues) {
    	// Reads fixed-width slices, characters 1 to 3, 5 to 7 and 9 to 11, and trims them.
    	// Position 3 needs at least 12 characters. Example: "|AA |BB |CC " gives AA, BB and CC.
    	switch(nPos) {
    	  case 1 :  return  szValues.substring(1,4).trim();
    	  case 2 :  return szValues.substring(5,8).trim();
    	  case 3 :  return szValues.substring(9,12).trim();
    	}
    	return "0";
    }
    
    /**
     * The column positions in this header are the ones the other methods index: 1 area ID, 4
     * equipment ID, 6 measpoint ID, 8 manufacturer, 14 and 15 the analysis and alarm sets.
     */
    private boolean initializeCSV() {
        try {
            targetWriter.write("database;area ID;area name;equipment name;equipment ID;speed;"+
                           "measpoint ID;measpoint name;manufacturer;bearing name;fundamental train fq;"+
                           "ball spin fq;ball pass fq outer;ball pass fq inner;anal param set; alarm limit set; fault frequency set\n");
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }		
		return true;
	}
    
    /**
     * A null Data returns the line unchanged. Otherwise six fields are added, each preceded by a
     * semicolon, starting one column after the line's last cell.
     */
    private String AddBearInfoToLine(BearInfo Data, String szLine) {
    	String szReturn = szLine;
		if (Data != null) {
   			szReturn = szReturn + ";" + Data.getManufacturer() + ";"
   			+ Data.getName() + ";"
   			+ Double.toString(Data.getCageFF()) + ";"
   			+ Double.toString(Data.getSpinFF()) + ";"
   			+ Double.toString(Data.getOuterFF()) + ";"
   			+ Double.toString(Data.getInnerFF());
   		}
		return szReturn;
	}

    //atributes
    private BufferedWriter targetWriter = null;
    /**
     * Uses the same "csi" category as Main's logger.
     */
    private static Log log = LogFactory.getLog("csi");
    private String szLastLine = null;    //saves the last read Line to resume at the right place; used by writeMeasPoints, writeUniqueKeyAtA and writeMPSetAssigs
    /**
     * Set only by openFile; writeBearingInfo reads and replaces this file.
     */
    private File TargetFile;
    /**
     * Starts empty so that the first row read is always written.
     */
    private String szLastWrittenLine = "";
}
