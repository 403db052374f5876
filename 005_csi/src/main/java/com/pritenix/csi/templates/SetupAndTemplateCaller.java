/*
 * Runs the whole setup and template conversion once, inside the constructor, and keeps the results
 * for the three getters. The input is checked first. The pair set from TemplatePairs then drives
 * SetupDataCollector, whose new setups and types MeasDataFilter merges with the given ones before
 * DeviceSetter adjusts the setups. The collector's ID map, which takes a negative setup ID to an
 * "analysis-alarm" string, is inverted before TemplateDataCollector reads it. When the input is
 * rejected or TemplatePairs returns no set, every getter returns null.
 */
package com.pritenix.csi.templates;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.setup.SetupParser;
import pritenix.webomt.data.setup.SpectrumSetupInfo;
import pritenix.webomt.data.tree.TemplateInfo;

public class SetupAndTemplateCaller
{
	/**
	 * This class is just a caller for the SetupDataCollector and the TemplateDataCollector.
	 */
	public SetupAndTemplateCaller(MeasSetup[] measSetups, MeasType[] measTypes, String DBfile, String szCsvFilePath)
    {
    	//check if input is proper
    	if (!checkInput(DBfile, measSetups, measTypes)) 
    		return;
    	
        TemplatePairs templatePairs = new TemplatePairs(szCsvFilePath, DBfile);
        // Each element is an "analysis-alarm" number string, the format SetupDataCollector splits
        // on "-".
        HashSet pairHash = templatePairs.getPairs();    
        if (pairHash == null)
            log.debug("pairHash is null. SetupDataCollector has not been called.");
        else
        {
            SetupDataCollector setups = new SetupDataCollector(DBfile, pairHash, measSetups);
            HashMap setupIDs = setups.getSetupIDs();
            // Both collected lists are passed together with the same setupIDs map, so the filter
            // can tie each new setup and type back to its pair.
            MeasDataFilter filter = new MeasDataFilter(setups.getSetupList(), measSetups, setups.getMeasTypeList(), measTypes, setupIDs);
            resultSetups = filter.getOutSetups();
            resultTypes = filter.getOutTypes();
        	log.debug("setupl\u00e4nge: " + resultSetups.length);
        	DeviceSetter deviceSetter = new DeviceSetter(resultSetups, DBfile, setupIDs);
        	resultSetups = deviceSetter.getResultSetups();
            // TemplateDataCollector needs the map keyed by the pair string, so after this line an
            // entry -1 to "5-3" becomes "5-3" to -1.
            setupIDs = twistHashMap(setupIDs);
            TemplateDataCollector templates = new TemplateDataCollector(DBfile, setupIDs);
            resultTemplates = templates.getTemplates();
        }        
        if (resultSetups != null)
        {
            log.debug("setupl\u00e4nge: " + resultSetups.length);
            // This loop only logs: it parses each setup's common data back to report its spectrum
            // frequency and line count, and it leaves the results unchanged.
            for (int i = 0; i < resultSetups.length; i++)
            {
            	log.debug("setups: " + resultSetups[i].getId() + " " + resultSetups[i].getName());
            	SetupParser parser=new SetupParser(resultSetups[i].getCommonSetupData());
            	SpectrumSetupInfo ssi=parser.getSpectrum();
            	log.debug("spectrum freq-line: " + ssi.getFrequency() + " " + ssi.getLineNum());
            }
        }
        log.debug("setups and templates ready to be delivered");
    }

    public MeasSetup[] getSetups()
    {
        return resultSetups;
    }
    
    public TemplateInfo[] getTemplates()
    {
        return resultTemplates;
    }
    
    public MeasType[] getTypes()
    {
    	return resultTypes;
    }
    
    /**
     * Each failing check logs an error and returns false, so the constructor builds nothing. An
     * empty setup or type array still passes.
     */
    private boolean checkInput(String szSourceDB, MeasSetup[] measSetups, MeasType[] measTypes)
    {
    	//check input for null
    	if ((szSourceDB == null) || (szSourceDB.equals("")))
    	{
    		log.error("DB string is empty or null.");
    		return false;
    	}
    	if (measSetups == null)
    	{
    		log.error("MeasSetup[] setups is null");
    		return false;
    	}
    	if (measTypes == null)
    	{
    		log.error("MeasType[] measTypes is null.");
    		return false;
    	}
    	
    	return true;
    }
    
    //twisting keys and values of the HashMap for the TemplateDataCollector
    private HashMap twistHashMap(HashMap setupIDs)
    {
    	// If two IDs mapped to the same string, the one iterated last would keep that key, because
    	// put overwrites.
    	HashMap returnMap = new HashMap();
    	Integer newValue;
    	String newKey;
    	Iterator iterator = setupIDs.keySet().iterator();
    	
    	while (iterator.hasNext())
    	{
    		newValue = (Integer)iterator.next();
    		newKey = (String)setupIDs.get(newValue);
    		returnMap.put(newKey, newValue);
    	}
    	return returnMap;
    }
    
    /**
     * The result fields are set only by the constructor and stay null on rejected input or a null
     * pair set.
     */
    private static Log log = LogFactory.getLog("csi");
    private MeasType[] resultTypes = null;
    private MeasSetup[] resultSetups = null;
    private TemplateInfo[] resultTemplates = null;
}
