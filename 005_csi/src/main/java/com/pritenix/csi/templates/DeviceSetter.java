package com.pritenix.csi.templates;

import com.pritenix.csi.database.DBHandler;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.setup.DeviceSetupParser;
import pritenix.webomt.data.setup.DeviceSetupWriter;
import pritenix.webomt.data.setup.IOTools;
import pritenix.webomt.data.setup.VibXpertDeviceSetupInfo;

/**
 * this class gathers the MeasSetup[] out of a template hash
 * and the number of analyse parameter. Requires a hash of the setup ID's
 * and the sourceDB.
 * 
 * It processes the mentioned analyse parameter (Envelope, Spectrum, order, etc...) 
 * and sets it together with the SetupData into the MeasSetup[] for the import in the 
 * target database.
 * 
 * All other data remains unchanged !!!
 *  
 */

public class DeviceSetter {
	/**
	 * Each setupIDs value is "analParm-...". Only the part before the first "-" is used, as the
	 * PVibAPSet APSID.
	 */
	DeviceSetter(MeasSetup[] setups, String szSourceDB, HashMap setupIDs){
		handler = new DBHandler(szSourceDB);
		for (int i=0; i<setups.length; i++){
			String sz = (String) setupIDs.get(new Integer(setups[i].getId()));
			String[] split = sz.split("-");
			// Each setup's setup data is replaced with a one-element array. The connection stays
			// open until all setups are done.
			setups[i].setSetupData(this.createDeviceSetupData(new Integer(split[0]).intValue(), setups[i]));
		}
		this.resultSetups = setups;
		this.closeDbConnection();
	}
	public MeasSetup[] getResultSetups(){
		return this.resultSetups;
	}
	
	// creates the XMLSetupData with the correct analyse parameter and with the speficied averages etc...
	private DeviceSetupData[] createDeviceSetupData(int analParm, MeasSetup setupTemp){
		DeviceSetupData[] returnArray = new DeviceSetupData[1];
		int nOverlap = 67;
		int[] anAverages = getAverages(analParm);
		int nSetupNumber = 0;
		
		// specify setup-number of ChipController
		if (setupTemp.getName().indexOf("Envelope") > -1){
			nSetupNumber = 143;
		}
		else if (setupTemp.getName().indexOf("order") > -1){
			if (setupTemp.getName().indexOf("velocity") > -1){
				nSetupNumber = 270;
			}
			else if (setupTemp.getName().indexOf("acceleration") > -1){
				nSetupNumber = 271;
			}
			else {
				nSetupNumber = 272;
			}
		}
		else if (setupTemp.getName().indexOf("velocity") > -1){
			nSetupNumber = 103;
		}
		else if (setupTemp.getName().indexOf("acceleration") > -1){
			nSetupNumber = 233;
		}
		else {
			nSetupNumber = 133;
		}
		
		// create Setup with settings of ChipController
		File XMLFile = IOTools.getVibXpertXML(nSetupNumber);
		DeviceSetupParser parser = new DeviceSetupParser(XMLFile);
		VibXpertDeviceSetupInfo setupInfo = parser.getVXP();
		// The same overlap value is used for every setup.
		DeviceSetupWriter writer = new DeviceSetupWriter(setupInfo,nOverlap, anAverages);
		DeviceSetupData setupData = new DeviceSetupData();
		setupData.setXMLSetupData(writer.getAbReturn());
		returnArray[0] = setupData;
		return returnArray;
	}
	// returns an array of averages (first the average type, then the number of averages)
	private int[] getAverages(int analParm){
		
		// The result is {average type, number of averages}. It stays {0, 0}, or partly filled, if
		// the query throws.
		int[] anReturn = new int[2];
		Statement stmt = null;
		try{
			stmt = handler.conn.createStatement();
			//get the first Spectra average for the First Spectra
			String szQuery = "select FirstSpectraAvrgMethod, FirstSpectraNumAverages from PVibAPSet where APSID="+analParm;
			ResultSet res = stmt.executeQuery(szQuery);
			res.next();
			anReturn[0] = res.getInt(1);
			// map the database average method onto the device average type
			switch (anReturn[0]){
				case 0:{
					anReturn[0] = 1;
					break;
				}
				case 1:{
					anReturn[0] = 2;
					break;
				}
				case 2:{
					anReturn[0] = 4;
					break;
				}
				default:{
					log.warn("unknown Average Type. Set to Type none. Please check manually");
					anReturn[0] = 0;
				}
			}
			anReturn[1] = res.getInt(2);
		}
		catch (SQLException e) {
			log.error("Problem in getEnvelope.");
			e.printStackTrace();
		}
		finally{
			try{
				stmt.close();
			} 
			catch (SQLException e) {
				e.printStackTrace();
			}
			catch (NullPointerException ex){
				ex.printStackTrace();
			}
		}
    	return anReturn;
	}
	private void closeDbConnection(){
		try{
			this.handler.conn.close();
		}
		catch (SQLException e) {
			log.error("SQL-exception: couldn't create statement");
			e.printStackTrace();
		}
		finally {
			try{
				// Closes a second time. Errors from this close are ignored.
				this.handler.conn.close();
			}
			catch (Exception e){}
		}
	}
	// data
	private static Log log = LogFactory.getLog( "csi" );
	private DBHandler handler = null;
	private MeasSetup[] resultSetups;

}
