/*
 * Rewrites a semicolon-separated CSV report in place, adding a train key column and a train name
 * column and filling a speed column from measurement-point speeds read from a source database. The
 * constructor does all the work in a fixed order: init groups the speed beans by area and
 * equipment, openFiles opens the report and a temp file beside it, and treatFirstLine rewrites the
 * header. Then parseEquipmentCSV and SpeedTrainComputer alternate, the first returning the lines
 * of one equipment and the second writing them rewritten. The reader position and szLastLine carry
 * state from one parseEquipmentCSV call to the next. An I/O failure caught while parsing or
 * writing sets bHasError, and fileHandlingAtEnd then keeps the original report instead of
 * replacing it with the temp file.
 */
package com.pritenix.csi.reportparser;

import com.pritenix.csi.database.SpeedMeasPoint;
import com.pritenix.csi.database.SpeedMeasPointBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpeedTrainParser {
	/**
	 * Runs the whole conversion, so nothing needs to be called afterwards; if openFiles fails, the
	 * report is neither read nor replaced.
	 */
	public SpeedTrainParser(String szSourceDB, File targetCSV){
		init(szSourceDB);
		if (!openFiles(targetCSV)) return;
		this.treatFirstLine();
		ArrayList Equip = new ArrayList();
		// parseEquipmentCSV returns null only after an earlier call has set the end-of-file
		// marker, or after a read error, so the last equipment group is processed before the loop
		// stops.
		while((Equip = this.parseEquipmentCSV())!=null){
			log.debug("NEW EQUIPMENT!");
			this.SpeedTrainComputer(Equip);
		}
		// The returned success flag is ignored here, so a failed rename is only logged.
		fileHandlingAtEnd(targetCSV);
	}
	
	// adds the train key and train name columns to the header line
	private void treatFirstLine(){
		String szLine = "";
		try{
			szLine = CsvReader.readLine();
			String[] aszLine = szLine.split(";");
			szLine = "";
			// For a header a;b;c;d;e;f;g;h;i the result is a;b;c;train key;d;e;f;train name;g;i,
			// so column 7 is dropped and columns 8 onward keep their order.
			for (int i=0;i<3;i++){
				szLine+= aszLine[i]+";";
			}
			szLine+= "train key;";
			for (int i=3;i<6;i++){
				szLine+= aszLine[i]+";";
			}
			szLine+= "train name;";
			szLine+= aszLine[6]+";";
			for (int i=8;i<aszLine.length-1;i++){
				szLine+= aszLine[i]+";";
			}
			// The last header column gets no trailing separator, unlike the data lines built by
			// SpeedTrainComputer.
			szLine+= aszLine[aszLine.length-1];
			szLine+="\n";
			TempWriter.write(szLine);
		}
		catch (IOException e) {
			log.error("Error at reading csv-file.");
			e.printStackTrace();
			bHasError = true;
		}
	}
	
	// add a new entry for each train...
	private void SpeedTrainComputer(ArrayList CSVEquip){
		ArrayList BeansList = new ArrayList();
		// Column 2 of the group's first line is the lookup key, so it has to match the
		// AreaID-EquipmentID key built in init.
		String szEquipKey = ((String[]) CSVEquip.get(0))[2];
		String szRecentTrain = szEquipKey;
		Map SpeedMap = new HashMap();
		String szLine = "";
		// After the bean loop this holds the speed of the last bean, which is the only speed when
		// SpeedMap has a single entry.
		Float FRecentSpeed = new Float(0);
		log.debug("EquipKey: "+szEquipKey);
		log.debug("Sizeof HashMap: "+this.HashEquip.size());
		// get Beans of the equipped MP
		BeansList = (ArrayList) this.HashEquip.get(szEquipKey);
		if (BeansList == null){
			log.debug("Equip without MeasPoints.");
		}
		else {
			Iterator iter = BeansList.iterator();
			// put the speeds into the HashMap
			while(iter.hasNext()){
				SpeedMeasPointBean RecentBean = (SpeedMeasPointBean) iter.next();
				FRecentSpeed = new Float(RecentBean.getFSpeed());
				// Grouping by speed value makes SpeedMap.size() the count of distinct speeds for
				// this equipment.
				if (SpeedMap.containsKey(FRecentSpeed)==false){
					SpeedMap.put(FRecentSpeed, new ArrayList());
					((ArrayList) SpeedMap.get(FRecentSpeed)).add(RecentBean);
					log.debug("Added Bean with key: "+FRecentSpeed.toString());
				}
				else {			 
					((ArrayList) SpeedMap.get(FRecentSpeed)).add(RecentBean);
					log.debug("Added Bean with key: "+FRecentSpeed.toString()+"AGAIN");
				}
			}
		}
		// and analyse each line...
		boolean bFirstLine = true;
		String szTemp = "";
		// All rewritten lines of the group are collected in szLine and written with one call after
		// the loop.
		Iterator iter = CSVEquip.iterator();
		while (iter.hasNext()){
			String[] aszLine = (String[]) iter.next();
			for (int i=0;i<2;i++){
				szLine+= aszLine[i]+";";
			}
			// Only the group's first line gets the key, names and speed; the following lines leave
			// those columns empty so that they line up with the header from treatFirstLine.
			if (bFirstLine){
				// Column 2 is replaced by the key with a Sub_ prefix, and the plain key fills the
				// train key column. Column 6 then lands under train name, its Sub copy under the
				// column 6 header, and column 7 is dropped.
				szLine += "Sub_"+szRecentTrain+";";
				szLine += szRecentTrain+";";
				for (int i=3;i<6;i++){
					szLine+=aszLine[i]+";";
				}
				szLine+=aszLine[6]+";";
				szLine+= "Sub "+aszLine[6]+";";
				if (SpeedMap.size()==1){
					szTemp=FRecentSpeed.toString();
					// With one distinct speed, it is written without exponent and trailing zeros. For
					// example, 1500.0f gives "1500.0", which becomes "1500", and 1487.5f stays "1487.5".
					szLine+= new BigDecimal(szTemp).stripTrailingZeros().toPlainString()+";";
				}
				else if (SpeedMap.size()>1){
					// With several distinct speeds the line keeps its own column 8 value.
					szLine+=aszLine[8]+";";
				}
				else if (SpeedMap.size()==0){
					// With no beans for this equipment, the speed column is left empty.
					szLine+=";;";
				}
				bFirstLine = false;
			}
			else{
				szLine += ";;";
				for (int i=3;i<6;i++){
					szLine+=aszLine[i]+";";
				}
				// Three empty fields take the places of column 6, its Sub copy and the speed.
				szLine+=";;;";
			}
			// Columns 9 onward are copied unchanged, each followed by a separator.
			for (int i=9;i<=(aszLine.length-1);i++){
				szLine += aszLine[i]+";";
			}
			szLine+="\n";
		}
		log.debug("TempWriter.write: "+szLine);
		try {
			TempWriter.write(szLine);
		}
		catch (IOException e) {
			log.error("Error at writing line into temp csv file.");
			e.printStackTrace();
			bHasError = true;
		}
	}
	
	// reads the file that has been put into this.CsvReader and returns
	// the lines containing the same equipment
	private ArrayList parseEquipmentCSV(){
		ArrayList Equip = new ArrayList();
		String szLine = "";
		try{
			// search for the first equipment
			log.debug("szLastLine in ParseEquipment: "+szLastLine);
			String aszLine[];
			// szLastLine is null only on the first call; after that it holds either the line that
			// ended the previous group, which starts this one, or the End of File marker.
			if (szLastLine == null){
				log.debug("Start searching for the first equipment");
				szLine = CsvReader.readLine();
				log.debug("Get 1stline: "+szLine);
				aszLine = szLine.split(";");
				for (int i=0;i<aszLine.length;i++){
					log.debug("i+string"+i+" "+aszLine[i]);
				}
				// Lines before the first equipment, meaning lines with fewer than 8 fields or an
				// empty column 7, are copied straight to the temp file with an empty field after
				// column 2 for the train key column. split without a limit drops trailing empty
				// fields, so a line whose columns from 7 onward are empty counts as short.
				while ((aszLine.length<8 || aszLine[7].length()<1)){
					log.debug("entered special case with: "+szLine);
					for (int j=0; j<3;j++){
						TempWriter.write(aszLine[j]+";");
					}
					TempWriter.write(";");
					for (int j=3; j<aszLine.length;j++){
						TempWriter.write(aszLine[j]+";");
					}
					TempWriter.write("\n");
					szLine = CsvReader.readLine();
					aszLine = szLine.split(";");
				}
			}
			else{
				if (szLastLine.equals("End of File")) return null;
				else{
					szLine = szLastLine;
				}
				log.debug("szLine in ParseEquipment: "+szLine);
				aszLine = szLine.split(";");
				for (int i=0;i<aszLine.length;i++){
					log.debug(i+".: "+aszLine[i]);
				}
			}
			// put first equip line into the ArrayList
			Equip.add(aszLine);
			szLine = CsvReader.readLine();
			// A missing or blank line ends the input; the marker makes the next call return null
			// once this group has been handled.
			if (szLine == null || szLine.trim().length()==0){
				szLastLine = "End of File";
				return Equip;
				}
			// The -1 limit keeps trailing empty fields, so columns left empty at the end of a line
			// still count toward the indexes checked below.
			aszLine = szLine.split(";", -1);
			// read all lines with the same equipment name and put it in the ArrayList
			while (aszLine[7].length()<1 && aszLine[4].length()<1){
				Equip.add(aszLine);
				szLine = CsvReader.readLine();
				if (szLine == null || szLine.trim().length()==0){
					szLastLine = "End of File";
					return Equip;
				}
				aszLine = szLine.split(";", -1);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			bHasError = true;
			return null;
		}
		// The line that ended the group is kept for the next call, because the reader has already
		// moved past it.
		szLastLine = szLine;
		log.debug("End of parseEquipment!");
		return Equip;
	}
	
	/**
	 * Groups the speed beans under AreaID-EquipmentID, so area 12 and equipment 7 give the key
	 * 12-7, the form SpeedTrainComputer looks up from column 2.
	 */
	private void init(String szSourceDB){
		// Speeds and Beans from db
		ArrayList MP_Speeds = new ArrayList();
		SpeedMeasPoint speed = new SpeedMeasPoint(szSourceDB);
		MP_Speeds = speed.getMeasPointSpeeds();
		log.debug("Size of MP_Speeds: "+MP_Speeds.size());
		// filling the HashMap
		Iterator iti = MP_Speeds.iterator();
		String szKey = "";
		while (iti.hasNext()){
			SpeedMeasPointBean SpeedBean = (SpeedMeasPointBean) iti.next();
			szKey = SpeedBean.getSzAreaID()+"-"+SpeedBean.getSzEquipmentID();
			if (HashEquip.containsKey(szKey) == false){
				HashEquip.put(szKey, new ArrayList());
				((ArrayList) HashEquip.get(szKey)).add(SpeedBean);
				log.debug("Added Bean with key: "+szKey);
			}
			else {			 
				((ArrayList) HashEquip.get(szKey)).add(SpeedBean);
				log.debug("Added Bean with key: "+szKey+"----AGAINAGAIN");
			}	
		}
		log.debug("Size of HashMap: "+this.HashEquip.size());
	}
	private boolean openFiles(File targetCSV){
		if (targetCSV!=null){
			// The temp file is created in the report's own directory, so the final rename stays
			// within that directory.
			TempFile = new File(targetCSV.getParentFile(), "temptarget.csv");
			try{
				this.TempWriter = new BufferedWriter(new FileWriter(TempFile));
				this.CsvReader = new BufferedReader(new FileReader(targetCSV));
			}
			catch (FileNotFoundException e) {
				log.error("FileNotFoundException.");
				e.printStackTrace();
				bHasError = true;
				return false;
			}
			catch (IOException e) {
				log.error("couldn't get access to file");
				e.printStackTrace();
				bHasError = true;
				return false;
			}
			catch (NullPointerException ex){
				log.error("Tempfile or TargetFile are null!");
				ex.printStackTrace();
				bHasError = true;
				return false;
			}
			return true;
		}
		else{
			log.error("No source-file received");
			bHasError = true;
			return false;
		}
	}
	private boolean fileHandlingAtEnd(File targetCSV){
		try{
			this.TempWriter.close();
			this.CsvReader.close();
			if (bHasError==false){
				// The original is deleted before the rename, so if the rename then fails, the
				// output exists only in temptarget.csv.
				targetCSV.delete();
				if (!TempFile.renameTo(targetCSV)){
					log.error("Couldn't rename the temp-File to target-File");
					return false;
				}
				log.debug("TempFile renamed and Writer/Reader closed.");
			}
			else {	
				log.debug("TempFile not copied Writer/Reader closed.");
			}
			return true;
		}
		catch (IOException e) {
			log.error("Couldn't rename the temp-File to target-File");
			e.printStackTrace();
			return false;
		}
	}
	private BufferedReader CsvReader = null;
	private BufferedWriter TempWriter = null;
	private File TempFile = null;
	/**
	 * Line that ended the previous equipment group, or the End of File marker; it is shared
	 * between parseEquipmentCSV calls.
	 */
	private String szLastLine = null;
	/**
	 * Set by a caught I/O failure; when true, fileHandlingAtEnd keeps the original report.
	 */
	private boolean bHasError = false;	
	/**
	 * Maps AreaID-EquipmentID to the list of speed beans for that equipment, filled once by init.
	 */
	private Map HashEquip = new HashMap();
	private static Log log = LogFactory.getLog( "csi" );
}
