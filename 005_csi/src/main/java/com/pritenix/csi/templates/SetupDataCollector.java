/*
 * Turns each "analysis-alarm" parameter-set pair into a new MeasSetup with one matching MeasType,
 * reading the parameter tables through one database connection that is opened in the constructor
 * and closed after all pairs are done. The constructor first fixes the starting setup number from
 * the given setups, then caches alarm units and analysis types in two maps, then calls buildSetup
 * for each pair. buildSetup sets the shared envelope flag and the counters before calling the
 * name, type and setup-data helpers, which all read that state. Results are read through the
 * getters after construction.
 */
package com.pritenix.csi.templates;

import com.pritenix.csi.database.DBHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.setup.SetupWriter;
import pritenix.webomt.data.setup.SpectrumSetupInfo;

public class SetupDataCollector
{
    /**
     * Translates all POMT pairs to webOMT MeasSetups.
     */
    
    public SetupDataCollector(String szSourceDB, HashSet pairHash, MeasSetup[] measSetups)
    {
        handler = new DBHandler(szSourceDB);
        pairHashSet = pairHash;
        aInputMeasSetups = measSetups;
        // This must run before any buildSetup call, because buildSetup pre-increments this value.
        nSetupCounter = findSetupNrMax();
        //load relevant data from POMT database into HashMaps.
        getPVibALParmsInfo();
        // Both caches must be loaded before the loop, because createName reads them for each
        // setup.
        getPVibAPSet();
        Iterator it = pairHashSet.iterator();
        while (it.hasNext())
        {
            String szElem = (String)it.next();
            // For example "0-7" is skipped and builds no setup, while "12-7" builds a setup for
            // analysis set 12 and alarm set 7.
            if (szElem.startsWith("0-"))  //Analysis Parameter Set Number is 0
                log.debug("Nothing to do, Analysis Parameter Set Number is 0.");
            else
            {
                String[] aszSplit = szElem.split("-");
                // A string without "-" fails this length check and is skipped. A non-numeric part
                // makes Integer.valueOf throw NumberFormatException out of the constructor.
                if (aszSplit.length > 1)
                    buildSetup(Integer.valueOf(aszSplit[0]).intValue(), Integer.valueOf(aszSplit[1]).intValue());
            }
        }
        // Every query runs on the one handler connection, so it is closed only after the loop.
        closeDbConnection();
    }
    
    /**
     * Keys are the negative setup IDs and values are the "analysis-alarm" string of the pair that
     * built each one.
     */
    public HashMap getSetupIDs()
    {
    	return setupIDs;
    }
    
    /**
     * Holds one MeasType per built setup, in the same order as getSetupList.
     */
    public List getMeasTypeList()
    {
    	return measTypeList;
    }
    
    public List getSetupList()
    {
    	return setupList;
    }
    
    /**
     * After construction these give the last values used, such as the last assigned setup number,
     * or the start value if no pair built a setup.
     */
    protected int getNSetupCounter()
    {
    	return nSetupCounter;
    }

    protected int getNIDcounter()
    {
    	return nIDcounter;
    }

    protected int getNMeasIDCounter()
    {
    	return nMeasIDCounter;
    }
    
    /**
     * Closes the connection shared by all queries. It is called once, at the end of the
     * constructor.
     */
    private void closeDbConnection()
    {
    	try
        {   
            handler.conn.close();
        }
        catch(SQLException exc)
        {
            log.error("SQL-exception: couldn't create statement");
            exc.printStackTrace();
        }
        finally
        {
            //close the clean way
            try {handler.conn.close();} catch (Exception ignore) {};
        }
    }
    
    //builds one MeasSetup and appends it to List
    private void buildSetup(int nAnalParm, int nAlarmParm)
    {
        log.debug("Called buildSetup: AnalysisNr.="+ nAnalParm+" --- AlarmNr.="+ nAlarmParm);
        // The envelope flag is fetched first because createName, createMeasType and the choice of
        // setup-data builder below all read it. IDs count down from 0, so the first setup gets ID
        // -1 and meas ID -1 and the second gets -2, while setup numbers count up, for example 1001
        // to 1002.
        MeasSetup setupTemp = new MeasSetup();
        
        //find out in advance if envelope is selected
        bIsEnvelope = getEnvelope(nAnalParm);
    	
        //set setup's params
        setupTemp.setId(--nIDcounter);
        setupTemp.setSetupNumber(++nSetupCounter);
        setupTemp.setName(createName(nAlarmParm, nAnalParm));
        // This is decremented before createMeasType runs, so the type gets the same meas ID as the
        // setup. Likewise setId above runs before the setup-data builders that store nIDcounter.
        setupTemp.setMeasId(--nMeasIDCounter);
        setupTemp.setFilterSpeedClass(NOSINGLEFILTER);
        //build the MeasTypes
        setupTemp.setType(createMeasType(nAlarmParm, nAnalParm));

        //build the CommonSetupData
        if (bIsEnvelope)
            setupTemp.setCommonSetupData(createEnvCSData(nAlarmParm, nAnalParm));
        else
            setupTemp.setCommonSetupData(createCSData(nAlarmParm, nAnalParm));
        
        //writing list with setups
        setupList.add(setupTemp);
        
        //writing HashMap
        setupIDs.put(new Integer(nIDcounter), ""+ nAnalParm +"-"+ nAlarmParm);
    }
    
    /**
     * Envelope setups use fixed filter, frequency and window values, and only the line count comes
     * from the database, through getLineNum. Setup number and ID are taken from the current
     * counters, so buildSetup must advance them first.
     */
    @SuppressWarnings("unchecked")
	private byte[] createEnvCSData(int alarmParm, int analParm)
    {
        byte[] returnBytes;
        int nSetupNr = nSetupCounter;
        int nRange=NOSINGLEFILTER;
        int nLoPass=500;
        int nHiPass=10000;
        int nFreq=1000;
        int windowType=1;
        int nEnvelop=1;
        int nLineNum;
		
        nLineNum = getLineNum(analParm);
       
        SpectrumSetupInfo ssi=new SpectrumSetupInfo();
    	   	
        ssi.setEnvelope(nEnvelop != 0);
        ssi.setFrequency(nFreq);
        ssi.setHighPassFilter(nHiPass);
        ssi.setLineNum(nLineNum);
        ssi.setLowPassFilter(nLoPass);
        ssi.setObject(0);
        ssi.setQuantity(0);
        ssi.setSetupId( nIDcounter);
        ssi.setSetupNumber(nSetupNr);
        ssi.setSpeedRange(nRange);
        ssi.setType(RES_TYPE_SPECTRUM);
        ssi.setWindowType(windowType);
                
        SetupWriter setupWriter=new SetupWriter(ssi);
        returnBytes=setupWriter.getAbReturn();
        
        return returnBytes;
    }
    
    /**
     * Reads FirstSpectraNumLines for the analysis set. An SQLException gives 1600 lines instead,
     * and the finally block closes the statement on both paths.
     */
    private int getLineNum(int analParm)
    {
        Statement stmt = null;
        String szQuery = null;
        ResultSet res=null;
        try
        {
            stmt = handler.conn.createStatement();  
            szQuery="select FirstSpectraNumLines from PVibAPSet where APSID="+analParm;
            res=stmt.executeQuery(szQuery);
            res.next();
            return res.getInt(1); 
        }
        catch(SQLException e)
        {
			log.error("Problem in getPVibAPSet.");
			e.printStackTrace();
			return 1600;
        }
        finally
        {
        	try
            {
        		stmt.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
    }
    
	/**
	 * Reads line count, maximum frequency, the LF signal-conditioning limit (used as the high-pass
	 * value) and window type from PVibAPSet. On SQLException the defaults above stay, for example
	 * 0 lines and frequency 0. Low pass is always -1.0, and object, quantity and type are fixed
	 * constants.
	 */
	@SuppressWarnings("unchecked")
	private byte[] createCSData(int alarmParm, int analParm)
    {//wandelt die Daten aus der SQL-Datenbank in ein Byte[] um
        byte[] returnBytes;
        int nSetupNr = nSetupCounter;
        int nRange=NOSINGLEFILTER;
        float fLoPass=-1.0F;
        float fHiPass=0;
        int nFreq=0;
        int windowType=0;
        int nEnvelop=0;
        int nLineNum=0;
		
        try
        {
            Statement stmt = handler.conn.createStatement();  
            String szQuery = "select FirstSpectraNumLines, FirstSpectraFMax, FirstSpectraLFSignalCondLimit, FirstSpectraWindowType from PVibAPSet where APSID="+analParm;
            ResultSet res=stmt.executeQuery(szQuery);
            res.next();
            nLineNum=res.getInt(1);
            nFreq=res.getInt(2);
            // The integer column is widened into the float high-pass value.
            fHiPass=res.getInt(3);
            nEnvelop=0;
            if (bIsEnvelope)
                nEnvelop=1;
            else
                nEnvelop=0;
            windowType=0;
            windowType=res.getInt(4);
            stmt.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        
        SpectrumSetupInfo ssi=new SpectrumSetupInfo();
        
        ssi.setEnvelope(nEnvelop != 0);
        ssi.setFrequency(nFreq);
        ssi.setHighPassFilter(fHiPass);
        ssi.setLineNum(nLineNum);
        ssi.setLowPassFilter(fLoPass);
        ssi.setObject(OBJ_VIBRATION);
        ssi.setQuantity(QUALITY_VELOCITY);
        ssi.setSetupId(nIDcounter);
        ssi.setSetupNumber(nSetupNr);
        ssi.setSpeedRange(nRange);
        ssi.setType(TYPE_QUANTITY);
        ssi.setWindowType(windowType);
                
        SetupWriter setupWriter=new SetupWriter(ssi);
        returnBytes=setupWriter.getAbReturn();

            
        return returnBytes;
    }
    
    /**
     * Uses the current meas ID so the type matches its setup. Envelope types get acceleration as
     * quantity and all others get velocity. Adding to measTypeList here keeps that list aligned
     * index by index with setupList.
     */
    private MeasType createMeasType(int alarmParm, int analParm)
    {
        MeasType tempType = new MeasType();
        
        
        tempType.setMeasId(nMeasIDCounter);
        if (bIsEnvelope){
            tempType.setFilterType(RES_TYPE_SPECTRUM);
            tempType.setFilterObject(0);
            tempType.setQuantity(QUALITY_ACCELERATION);
        }
        else{
            tempType.setFilterType(TYPE_QUANTITY);
            tempType.setFilterObject(OBJ_VIBRATION);
            tempType.setQuantity(QUALITY_VELOCITY);
        }
        //writing list with types
        measTypeList.add(tempType);
        return tempType;
    }
    
    /**
     * Returns FirstSpectraEnvDemodulator for the set as a boolean. An SQL error yields false, so
     * the setup is then built as a non-envelope one.
     */
    private boolean getEnvelope(int analParm)
    {
        Statement stmt = null;
        String szQuery = null;
        try
        {
            stmt = handler.conn.createStatement();  
            szQuery="select FirstSpectraEnvDemodulator from PVibAPSet where APSID="+analParm;
            ResultSet res = stmt.executeQuery(szQuery);
            res.next();
            return res.getBoolean(1);
        }
        catch(SQLException e)
        {
			log.error("Problem in getEnvelope.");
			e.printStackTrace();
			return false;
        }
        finally
        {
        	try
            {
        		stmt.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            catch(NullPointerException ex){
            	//if your stmt is null
            	ex.printStackTrace();
            }
        }
    }
    
    
	/**
	 * The name is built from three parts: a prefix for envelope or order-based, then a unit word
	 * from the alarm set's DataUnits (1 velocity, 2 displacement, 3 acceleration, otherwise none,
	 * and none when the alarm number is 0), then " spectrum" for non-envelope setups.
	 */
	@SuppressWarnings("unchecked")
	private String createName(int nAlarmParm, int nAnalParm)
    {
        String szSetupName="";
        if (bIsEnvelope)
            szSetupName = szSetupName + "Envelope Spectrum";
        else
        {
            // The analysis set must be present in pVibAPSet; a missing entry makes intValue()
            // throw NullPointerException. An alarm set missing from alParmHash below adds no
            // unit to the name. For
            // example, analysis type 2 with data units 1 gives "order based velocity spectrum".
            Integer analType =(Integer)pVibAPSet.get(new Integer(nAnalParm));
            if (analType.intValue() == 2)
                szSetupName = szSetupName + "order based ";
        }
            
        if (nAlarmParm != 0)
        {
            Integer nAlarmValue = (Integer)alParmHash.get(new Integer(nAlarmParm));
            switch (nAlarmValue == null ? 0 : nAlarmValue.intValue())
            {
	            case 1 : szSetupName = szSetupName + "velocity";
	                                                  break;
	            case 2 : szSetupName = szSetupName + "displacement";
	                                                  break;
	            case 3 : szSetupName = szSetupName + "acceleration";
	                                                  break;
	            default:
	                                                  break;
            }
        }
        if (!bIsEnvelope)
            szSetupName = szSetupName + " spectrum";
        return szSetupName;
    }
    
    
    /**
     * Caches ALSID to DataUnits, only for rows with ParmIdx 1, and a repeated ALSID keeps the last
     * row read. Errors are logged at debug level and leave the map as filled so far.
     */
    private void getPVibALParmsInfo()
    {
        try
        {
            Statement stmt = handler.conn.createStatement();  
            String szQuery = "select ALSID, DataUnits from PVibALParm where ParmIdx=1";
            ResultSet res = stmt.executeQuery(szQuery);
            while (res.next())
            {
                alParmHash.put(new Integer(res.getInt(1)), new Integer(res.getInt(2)));
            }
            stmt.close();
        }
        catch (SQLException e)
        {
            log.debug("Problem in getPVibALParmsInfo.");
            e.printStackTrace();
        }
    }
    
    /**
     * Caches each APSID with its FirstSpectraAnalysisType for createName. Errors leave the map as
     * filled so far, so later lookups may return null.
     */
    @SuppressWarnings("unchecked")
	private void getPVibAPSet()
    {
        try
        {
            Statement stmt = handler.conn.createStatement();  
            String szQuery = "select APSID, FirstSpectraAnalysisType from PVibAPSet";
            ResultSet res = stmt.executeQuery(szQuery);
            while (res.next())
            {
                pVibAPSet.put(new Integer(res.getInt(1)), new Integer(res.getInt(2)));
            }
            stmt.close();
        }
        catch (SQLException e)
        {
            log.error("Problem in getPVibAPSet.");
            e.printStackTrace();
        }
    }
    
    /**
     * Gives the start value for the setup counter, which buildSetup pre-increments. With given
     * setups it returns their highest number, raised to 1001 when that is at most 1000: a highest
     * of 200 gives 1001 and a first new setup of 1002, and a highest of 1500 gives a first new
     * setup of 1501. Null input gives 1, so the first new number is 2, and an empty array gives
     * 1001.
     */
    private int findSetupNrMax()
    {
    	
    	if (aInputMeasSetups != null)
    	{
	        int nMax = 0;//0 if no setups are in database
	        log.debug("-----Length of array:"+aInputMeasSetups.length);
	        for (int i = 0; i < aInputMeasSetups.length; i++)
	        {
	            log.debug("-----setup number: "+ aInputMeasSetups[i].getSetupNumber());
	            if (nMax < aInputMeasSetups[i].getSetupNumber())
	                nMax = aInputMeasSetups[i].getSetupNumber();
	        }
	        log.debug("Maximal setup number is "+ nMax);
	        if (nMax <= 1000)
	            return 1001;
	        else
	            return nMax;
    	}
    	else return 1;
    }
    
    private static Log log = LogFactory.getLog("csi");
    /**
     * Fixed codes written into SpectrumSetupInfo and MeasType by the builders above.
     */
    private static final int NOSINGLEFILTER = 0;
    private static final int RES_TYPE_SPECTRUM =   0x001;
    private static final int TYPE_QUANTITY =       0x01F;     //MIND: 31
    private static final int OBJ_VIBRATION =       0x005;
    private static final int QUALITY_VELOCITY =    0x001;
    private static final int QUALITY_ACCELERATION =    0x000;
	private HashSet pairHashSet = new HashSet();
    private HashMap setupIDs = new HashMap();
    private List setupList = new ArrayList();
    private List measTypeList = new ArrayList();
	private MeasSetup[] aInputMeasSetups=null;
    private DBHandler handler = null;   
	/**
	 * The ID counters start at 0 and are pre-decremented, so generated IDs are negative, while
	 * setup numbers continue from findSetupNrMax.
	 */
	private int nIDcounter =0;
    private int nSetupCounter = 0;
    private int nMeasIDCounter = 0;
    /**
     * Set for each pair by buildSetup and read by createName, createMeasType and createCSData, so
     * it is valid only for the setup being built.
     */
    private boolean bIsEnvelope=false;
	private HashMap alParmHash = new HashMap();
	private HashMap pVibAPSet = new HashMap();
}
