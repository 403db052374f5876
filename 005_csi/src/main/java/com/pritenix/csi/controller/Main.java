package com.pritenix.csi.controller;

import com.pritenix.csi.csvwriter.CsvWriter;
import com.pritenix.csi.csvwriter.ICsvWriter;
import com.pritenix.csi.database.RouteConverter;
import com.pritenix.csi.reportparser.CSVPostProcessingParser;
import com.pritenix.csi.reportparser.EntireDBSummaryParser;
import com.pritenix.csi.reportparser.GroupChannelParser;
import com.pritenix.csi.reportparser.MpSetAssignmentParser;
import com.pritenix.csi.reportparser.Rbm2CsvFFConvertor;
import com.pritenix.csi.reportparser.SpeedTrainParser;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.route.RouteInfo;

/**
 * This class works as the director. It directs all actions.
 *
 */
public class Main {

    /**
     * The log name for CSI, passed to the log constructor.
     */
    public static final String LOG_CATEGORY_CSI = "csi";
    
    /**
     * Default Constructor
     */
    public Main() {
        // Logger is the static "csi" log, set when the class is loaded, so it is already in place
        // when this runs.
        Logger.info("start of testing");
        Logger.debug("logger name:" + Logger.getClass().getName());        
    }
    
    /**
     * 
     * @param SuppliedLogger	Log specified by user
     */
    public Main(Log SuppliedLogger) {
        // Logger is static, so the supplied log replaces it for every instance of Main, not only
        // this one.
        if (SuppliedLogger != null) Logger = SuppliedLogger;
        if (Logger != null) {
             Logger.info("start of testing");
        }
        if (Logger != null) {
            Logger.debug("logger name:" + Logger.getClass().getName());

        }
    }
    /**
     * 
     * @param EntireDBSummary
     * @param EntireDBGroupChannelSummary
     * @param FaultFrequency
     * @param MPSetAssignment
     * @param Target
     * @return true|false						true: everything is converted, false: an error
     */
    public boolean Convert(
            File EntireDBSummary,
            File EntireDBGroupChannelSummary, 
            File FaultFrequency, 
            File MPSetAssignment, 
            File Target,
            File CsiDatabase) {
        Logger.info("just as an information: start of conversion");
        boolean bSuccess;
        Rbm2CsvFFConvertor FFConvertor = null;
        
        // Target must already exist as a plain file. The writer below opens it and empties it.
        if (Target == null || Target.exists() == false){
            throw new IllegalArgumentException("target must be an existing file");
        } else if (Target.isDirectory()) {
            throw new IllegalArgumentException("target must be a file");
        }
        bSuccess = true;       
        ICsvWriter csvWriter = new CsvWriter(); //initialize writer-class
        // A failed open is logged and bSuccess becomes false. The run goes on.
        if (csvWriter.openFile(Target) == false) {
            Logger.error("csv couldn't be opened");
            bSuccess = false;
        }
        //Step 1
        new EntireDBSummaryParser(EntireDBSummary, csvWriter);
        // Closing pushes the buffered text to disk. The later steps get Target as a File and do
        // not go through csvWriter.
        if (csvWriter.closeFile() == false) Logger.error("csv couldn't be closed.");
        Logger.info("Step 1 is parsed and written");
        //Step 2
        if (EntireDBGroupChannelSummary != null)
        new GroupChannelParser(EntireDBGroupChannelSummary, Target);
        if (csvWriter.closeFile() == false) Logger.error("csv couldn't be closed.");
        Logger.info("Step 2 is parsed and written");
        //Step 3
        if (FaultFrequency != null){
        FFConvertor = new Rbm2CsvFFConvertor(FaultFrequency, csvWriter);
        FFConvertor.Convert();
        csvWriter.closeFile();            
        }
        Logger.info("Step 3 is parsed and written");                
        //Step 4
        if (MPSetAssignment != null) new MpSetAssignmentParser(MPSetAssignment,Target);
        Logger.info("Step 4 is parsed and written");
        //Postprocessing step 1
        new CSVPostProcessingParser(Target);
        
        Logger.info("Postprocessing 1 is parsed and written");
        //Postprocessing step 2 = SpeedTrainParser
        if (CsiDatabase != null){
            // SpeedTrainParser takes the database as an absolute path, not as a File.
            String szSourceDB = CsiDatabase.getAbsolutePath();
            new SpeedTrainParser(szSourceDB, Target);
        }
        Logger.info("Postprocessing 2 is parsed and written");
        // bSuccess is false when the target could not be opened.
        return bSuccess;
    }
    
	/**
	 * 
	 * @return All stopovers of this CSI-Database
	 */
	public RouteInfo[] GetRoutes(File CsiDatabase) {
		// CsiDatabase must not be null.
		String szPath = CsiDatabase.getAbsolutePath();
		RouteConverter converter = new RouteConverter(szPath);
		RouteInfo Routes[] = converter.GetRoutes();
		Logger.info("Route information is parsed");
		return Routes;
	}

    /**
     * 
     * @param EntireDBSummary
     */
	public int TestEntireDBSummary(File EntireDBSummary){
	    // The check result is passed on unchanged; the parser defines what its values mean.
	    return EntireDBSummaryParser.checkFile(EntireDBSummary);
	}
    
	/**
	 * 
	 * @param EntireDBGroupChannelSummary
	 */
	public int TestentireDBGroupChannelSummary(File EntireDBGroupChannelSummary){
	    return GroupChannelParser.checkFile(EntireDBGroupChannelSummary);
	}

	/**
	 * 
	 * @param FaultFrequency
	 */
	public int TestfaultFrequency(File FaultFrequency){
	    return Rbm2CsvFFConvertor.CheckFile(FaultFrequency);
	}
	
	/**
	 * 
	 * @param MPSetAssignment
	 */
	public int TestmPSetAssignment(File MPSetAssignment){
	    return MpSetAssignmentParser.CheckFile(MPSetAssignment);
	}
	
	//Logging
	private static Log Logger = LogFactory.getLog(LOG_CATEGORY_CSI);
	
}
