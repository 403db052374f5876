/*
 * Declares the writer contract. One part builds rows in sequence on an opened target: open, cell
 * writes, padding, flush and close. The other part runs passes that read an existing CSV and copy
 * it, with added columns, to a given writer. Most methods return a success flag.
 */
package com.pritenix.csi.csvwriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import pritenix.webomt.data.freqmarker.BearInfo;

public interface ICsvWriter {    
    public boolean openFile(File target);
    
    public boolean closeFile();
        
    public boolean writeToCell(String szValue,int x, int y); 
    
    public boolean writeDB(String szDBName);
    
    public boolean writeAreaInfo(String szAreaID, String szAreaName);
    
    public boolean writeEquipmentName(String szEquipmentName, String szParentAreaID);

    boolean writeEquipmentName(String szEquipmentName);
    
    public boolean writeEquipmentID(String szEquipmentID, int nChildPoints, String szParentAreaID);

    boolean writeEquipmentID(String szEquipmentID, int nChildPoints);

    public boolean writeSpeed(String szSpeed, String szParentEquipmentID, String szParentAreaID);

    boolean writeSpeed(String szSpeed);

    /**
     * In CsvWriter the result is "ok", "EOF" or "error", and consecutive calls resume where the
     * last one stopped.
     */
    public String writeMeasPoints(ArrayList IDs, 
    			ArrayList Names, 
    			String sEquipmentid, 
    			String szParentAreaID,
    			BufferedWriter TempWriter, 
    			BufferedReader CsvReader);
    
    public boolean writeMeasPointLines(String szString);
    
    public boolean writeBearingInfo(BearInfo Data, String szMeasPointID, String szEquipmentID, String szAreaID);

    public boolean writeSemicolons(int nNumber);
    
    /**
     * Unlike the other methods, this one lets an IOException propagate.
     */
    public boolean flush() throws IOException;

    public boolean writeUniqueKeyAtA(BufferedWriter TempWriter, BufferedReader CsvReader);

    public boolean writeMPSetAssigs(BufferedWriter TempWriter, BufferedReader CsvReader, HashMap hashi);

	public boolean appendSemicolons(int nNumber);
}
