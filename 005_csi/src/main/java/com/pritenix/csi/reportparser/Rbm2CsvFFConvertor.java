package com.pritenix.csi.reportparser;

import static com.pritenix.csi.reportparser.RbmConstants.*;

import com.pritenix.csi.csvwriter.ICsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.freqmarker.BearInfo;

/**
 * File-Converter to parse Fault-Frequency reports and write the parsed data to a CSV file
 */
public class Rbm2CsvFFConvertor {
	/**
	 * constructor
	 * @param SourceFile a Fault-Frequency report file
	 * @param Writer a ICsvWriter implementation to store current data to
	 */
	public Rbm2CsvFFConvertor(File SourceFile, ICsvWriter Writer){
		// Argument and open failures are logged and thrown as IllegalArgumentException, so no
		// convertor without its report is made.
		try{
			// check arguments
			if(Writer == null)
				throw new IllegalArgumentException("file writer is null");
			FileWriter = Writer;
			if(SourceFile == null)
				throw new IllegalArgumentException("source file is null");
			ReportFile = new RandomAccessFile(SourceFile, "r");
		}catch(Exception Exc){
			log.error("failed to init convertor", Exc);
			throw new IllegalArgumentException("failed to init convertor", Exc);
		}
	}
	
	
	/**
	 * start conversion
	 */
	public void Convert(){
		// IDs update from Area, Equipment and Measurement Point lines. Bearings and their
		// frequencies are parsed only after a Measurement Point once all three IDs are known, and
		// only if the following line does not say frequencies are not defined.
		try{
			String szAreaID = null;
			String szEquipmentID = null;
			String szMeasPointID = null;
			BearInfo BearingData = null;
			boolean bContinue = false;
			boolean bBearValid = false;
			String szContent = ReportFile.readLine();
			while(szContent != null){
				// parse area id
				if(szContent.indexOf(LABEL_AREA) >= 0)
					szAreaID = ParseID(szContent);
				// parse equipment id
				else if(szContent.indexOf(LABEL_EQUIPMENT) >= 0)
					szEquipmentID = ParseID(szContent);
				// parse measurement point id
				else if(szContent.indexOf(LABEL_MEAS_POINT) >= 0){
					szMeasPointID = ParseID(szContent);
					szContent = ReportFile.readLine();
					// check if faults frequencies are defined
					if((szContent != null) && !szContent.trim().equals(LABEL_FREQUENCIES_NOT_DEFINED) && (szAreaID != null) && (szEquipmentID != null) && (szMeasPointID != null)){
					// enter loop
						while(szContent != null){
							// parse bearing
							if(szContent.indexOf(LABEL_BEARING) >= 0){
								// Any line containing ">" flushes the pending bearing, but only if
								// a frequency line was seen since the last flush.
								if((BearingData != null) && bBearValid){
									// write parsed bearing to csv
									log.debug("writing bearing data: "
														 + BearingData.getName() + " "
														 + szMeasPointID + " "
														 + szEquipmentID + " "
														 + szAreaID);
									FileWriter.writeBearingInfo(BearingData,
																																							szMeasPointID,
																																							szEquipmentID,
																																							szAreaID);	
									// delete old bearing & init new bearing
									BearingData = null;
									bBearValid = false;
								}
								String szBearing = ParseBearing(szContent);
								// check if new bearing was parsed
								if(szBearing != null){
									// Text before the first space is the manufacturer and the rest
									// is the name: "MAKER 1234 C3" gives "MAKER" and "1234 C3".
									int nSpaceIdx = szBearing.indexOf(' ');
									log.debug("parsing bearing " + szBearing);
									String szManufacturer = szBearing.substring(0, nSpaceIdx);
									String szName = szBearing.substring(nSpaceIdx+1);
									BearingData = new BearInfo();
									BearingData.setName(szName);
									BearingData.setManufacturer(szManufacturer);
									
								}
							}
							// parse ftf cage FF
							else if(szContent.indexOf(LABEL_FREQUENCY_CAGE) >= 0){
								double dCageFF = ParseFrequency(szContent, LABEL_FREQUENCY_CAGE);
								bBearValid = true;
								if(BearingData != null)
									BearingData.setCageFF(dCageFF);
							}
							// parse bfs spin FF
							else if(szContent.indexOf(LABEL_FREQUENCY_SPIN) >= 0){
								double dSpinFF = ParseFrequency(szContent, LABEL_FREQUENCY_SPIN);
								bBearValid = true;
								if(BearingData != null)
									BearingData.setSpinFF(dSpinFF);
							}
							// parse bpfo outer FF
							else if(szContent.indexOf(LABEL_FREQUENCY_OUTER) >= 0){
								double dOuterFF = ParseFrequency(szContent, LABEL_FREQUENCY_OUTER);
								bBearValid = true;
								if(BearingData != null)
									BearingData.setOuterFF(dOuterFF);
							}
							// parse bpfi inner FF
							else if(szContent.indexOf(LABEL_FREQUENCY_INNER) >= 0){
								double dInnerFF = ParseFrequency(szContent, LABEL_FREQUENCY_INNER);
								bBearValid = true;
								if(BearingData != null)
									BearingData.setInnerFF(dInnerFF);
							}
							// check for end of measurement point
							else if(	(szContent.indexOf(LABEL_AREA) >= 0) ||
											(szContent.indexOf(LABEL_EQUIPMENT) >= 0) ||
											(szContent.indexOf(LABEL_MEAS_POINT) >= 0) ||
												(szContent.indexOf(LABEL_BEARING) >= 0) ||
											(szContent.indexOf(LABEL_END_OF_LISTING.toUpperCase()) >= 0)){
												
								// A new Area, Equipment, Measurement Point or END OF LISTING line
								// closes the point. The pending bearing is written, and bContinue
								// makes the outer loop handle this same line instead of reading
								// past it.
								if((BearingData != null) && bBearValid){
									// end parsing measurement point, push bearing to csv writer
									log.debug("lower writing bearing data: "
														 + BearingData.getName() + " "
														 + szMeasPointID + " "
														 + szEquipmentID + " "
														 + szAreaID);
									FileWriter.writeBearingInfo(BearingData,
																																							szMeasPointID,
																																							szEquipmentID,
																																							szAreaID);	
									// bearing is parsed completely
									BearingData = null;
									bBearValid = false;
								}
								if(szContent.indexOf(LABEL_BEARING) >= 0)
									continue;
								// dont read next line
								bContinue = true;
								break;
							}
							// read next line
							szContent = ReportFile.readLine();
							log.debug("now parsing line: " + szContent);
						}
					}
				}
				// Skipping the read lets the line that ended the inner loop be parsed as an Area,
				// Equipment or Measurement Point line.
				if(bContinue){
					bContinue = false;
					continue;
				}
				szContent = ReportFile.readLine();
				log.debug("reading line: " + szContent);
			}
			log.debug("finished parsing Fault-Frequencies");
			ReportFile.close();
		}catch(IOException Exc){
			log.error("I/O failure", Exc);
		}
	}
	
	/**
	 * isFileValid
	 * @param FileToCheck The file to test
	 * @return 0 if test was positive, else one of the defined test-failure constants.
	 */
	public static int CheckFile(File FileToCheck){
		// Returns OK if LABEL_REPORT appears in the first 10 lines, ERROR_NO_VALID_REPORT
		// otherwise. A shorter file without the label yields ERROR_NO_FILE through readLine's
		// null.
		int						nFeedback = 0;
		// now we make some validations for the case a wrong file is forwarded (e.g. wrong file type selected in upload dialog.)
		try{
			BufferedReader CheckReader = new BufferedReader(new FileReader(FileToCheck));
			// checking the first 10 lines
			for(int nLine=0; nLine<10; nLine++){
				String szLine = CheckReader.readLine();
				if(szLine.indexOf(LABEL_REPORT) >= 0){
					nFeedback = OK;
					break;	
				}
				nFeedback = ERROR_NO_VALID_REPORT;  
			}
			// close the checking reader
			CheckReader.close();
		}
		catch(FileNotFoundException e){
			nFeedback = ERROR_NOT_FOUND;
		}
		catch(IOException e){
			nFeedback = ERROR_NOT_READABLE;
		}
		catch(NullPointerException e){
			nFeedback = ERROR_NO_FILE;
		}
		return nFeedback;
	}
	
	/**
	 * parse measurement point or equipment or area id
	 * @param szInfo
	 * @return parsed id
	 */
	private String ParseID(String szInfo){
		int nLeftBracketIdx = szInfo.indexOf('[');
		int nRightBracketIdx = szInfo.indexOf(']');
		// Returns the trimmed text between the first "[" and the first "]": "Area: [ A1 ]" gives
		// "A1".
		String szID = szInfo.substring(nLeftBracketIdx+1, nRightBracketIdx);
		return szID.trim();
	}
	
	/**
	 * parse single fault frequency
	 * @param szInfo
	 * @param szType FF type, e.g. ":FTF"
	 * @return 0 if na or parsing fails or the frequency else
	 */
	private double ParseFrequency(String szInfo, String szType){
		double dFq = 0;
		// The value lies between the first colon after the label and the unit: ":BPFO : 3.58 Hz"
		// gives 3.58. CPM values are returned unconverted, and a missing unit gives 0.
		int nStartIdx = szInfo.indexOf(szType) + szType.length();
		int nColonIdx = szInfo.indexOf(':', nStartIdx);
		// seek unit
		int nUnitIdx = szInfo.indexOf(LABEL_FQ_UNIT_HERTZ, nColonIdx);
		if(nUnitIdx < 0)
			nUnitIdx = szInfo.indexOf(LABEL_FQ_UNIT_CPM, nColonIdx);
		try{
			// parse frequency
			dFq = Double.parseDouble(szInfo.substring(nColonIdx + 1, nUnitIdx).trim());
		}catch(Exception Exc){
			// failed to extract frequency
		}
		return dFq;
	}
	
	/**
	 * parse bearing data, seek complete line and parse manufacturer and name
	 * @param szInfo line to parse
	 * @return manufucturer & name or null
	 */
	private String ParseBearing(String szInfo){
		String szBearing = null;
		// Only a line whose first non-blank character is ">" yields a bearing; the trimmed text
		// after the first ">" is returned.
		if(szInfo.trim().indexOf(">") == 0){
			int nGreaterSignIdx = szInfo.indexOf(LABEL_BEARING) + LABEL_BEARING.length();
			szBearing = szInfo.substring(nGreaterSignIdx).trim();
		}
		return szBearing;
	}
	
	private RandomAccessFile	ReportFile;		//!< file pointer of report
	private ICsvWriter				FileWriter = null;	//!< CSV writer to store parsed data to
	private static Log log = LogFactory.getLog("csi");
	
	
}
