/*
 * Rewrites an existing CSV target by way of a temporary file. The constructor opens the target for
 * reading and temptarget.csv in the same directory for writing, then passes both streams to
 * CsvWriter.writeUniqueKeyAtA. After that, fileHandlingAtEnd closes both streams, and only if no
 * step set bHasError it deletes the target and renames the temp file to the target's name.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CSVPostProcessingParser {
	
	/**
	 * writes the target-file with a unique key into a temptarget-file and renames it to the target
	 * @param Target
	 */
	public CSVPostProcessingParser(File Target){
		this.target = Target;
		
		csvWriter = new CsvWriter();
		
		// writeUniqueKeyAtA runs only when openFiles succeeded, because otherwise both streams are
		// null. A false result sets bHasError, so the target is left in place.
		boolean bOpened = openFiles();
		
		//append the UNIQUE Key
		if(bOpened && !csvWriter.writeUniqueKeyAtA(TempWriter, CsvReader)){
			this.bHasError = true;
		}
		
		
		fileHandlingAtEnd();
		}
	
	/**
	 * opens the tempfile for writing and the targetfile for reading
	 */
	private boolean openFiles(){
		if(this.target != null){
			
			ParentDir = this.target.getParentFile();
			// If the target has no parent directory, getParentFile returns null and the temp file
			// is resolved against the working directory.
			TempFile = new File(ParentDir, "temptarget.csv");
			
			try{
				TempWriter = new BufferedWriter(new FileWriter(TempFile));
				CsvReader  = new BufferedReader(new FileReader(target));
			
				return true;				
			
			} catch (FileNotFoundException e){
				log.error("FileNotFoundException.");
				e.printStackTrace();
				this.bHasError = true;
				return false;
			} catch (IOException e) {
				log.error("couldn't get access to file");
				e.printStackTrace();
				this.bHasError = true;
				return false;
			} catch (NullPointerException ex){
				log.error("Tempfile or TargetFile are null!");
				ex.printStackTrace();
				this.bHasError = true;
				return false;
			}
		} else {
			log.error("no source-file received");
			this.bHasError = true;
			return false;
		}
	}
	
	private boolean fileHandlingAtEnd() {
		
		// Both streams are closed first, so the buffered temp content is flushed and neither file
		// is still open when the target is deleted and replaced.
		try{
			//close Files
			if(TempWriter != null)
				TempWriter.close();
			if(CsvReader != null)
				CsvReader.close();


			if(bHasError == false){
				//rename the tempFile.csv to .csv
				target.delete();
				// renameTo reports failure by returning false instead of throwing. By this point
				// the target has already been deleted.
				if(!TempFile.renameTo(target)){
					log.error("Couldn't rename the temp-File to target-File");
					return false;
				}
				log.debug("TempFile renamed and Writer/Reader closed.");
			} else 
				log.debug("TempFile not copied Writer/Reader closed.");
			
			return true;

			
		} catch (IOException e) {
			log.error("Couldn't rename the temp-File to target-File");
			e.printStackTrace();
			return false;
		}	
	}
	
	private BufferedReader CsvReader = null;
	private BufferedWriter TempWriter = null;
	private File target = null;
	private File ParentDir = null;
	private File TempFile = null;
	private CsvWriter csvWriter = null;
	
	private boolean bHasError = false;
	
	private static Log log = LogFactory.getLog("csi");

}
