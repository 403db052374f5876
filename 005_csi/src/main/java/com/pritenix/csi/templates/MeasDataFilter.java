/*
 * Drops duplicate measurement setups from a list of new setups, together with their measurement
 * types. Setups are compared by a signature string built from the name, speed class, type filter
 * fields, quantity and spectrum settings. The constructor indexes the new types by measurement ID
 * and lets checkSetups remove new setups that repeat an earlier new setup or a spectrum setup
 * already in the database. It then copies what is left into the arrays returned by the getters.
 * newSetups and Setup2Pair are changed in place, and the pair string of a dropped setup moves to
 * the setup that is kept.
 */
package com.pritenix.csi.templates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.setup.SetupParser;
import pritenix.webomt.data.setup.SpectrumSetupInfo;

/**
 * implements an algorithm to filter double Measurement Setups and it's
 * corresponding Measurement Types, so no type and no setup is imported doubled
 * 
 * Describes the setups via strings.
 */

public class MeasDataFilter {
	/**
	 * Null arguments are tolerated: without newTypes the types array is empty, without any of
	 * newSetups, dbSetups or Setup2Pair no filtering happens, and with newSetups null getOutSetups
	 * returns null.
	 */
	public MeasDataFilter(List newSetups, MeasSetup[] dbSetups, List newTypes, MeasType[] measTypes , HashMap Setup2Pair){
		// remove Setups and types which are in the source and destination db
		if (newSetups == null) log.debug("New setups is null!");
		// Types are keyed by measurement ID, so a later type with the same ID replaces an earlier
		// one; checkSetups removes the types of dropped setups from this map.
		HashMap newTypeHash = new HashMap();
		Integer NKey;
		if (newTypes != null){
			Iterator iterator = newTypes.iterator ();
			while (iterator.hasNext()){
				MeasType type = (MeasType) iterator.next();
				newTypeHash.put(new Integer(type.getMeasId()), type);	
			}
		}
		if (newSetups != null && dbSetups != null && Setup2Pair != null){
			checkSetups(newSetups, dbSetups, Setup2Pair, newTypeHash);
		}
		else log.debug("newSetups or dbSetups or Pair2Setup is null.");
		// outTypes follows the map's iteration order, not the order of newTypes.
		this.outTypes = new MeasType[newTypeHash.size()];
		int i=0;
		Iterator iterator = newTypeHash.keySet().iterator();
		while (iterator.hasNext()){
			NKey = (Integer) iterator.next();
			this.outTypes[i++] = (MeasType) newTypeHash.get(NKey);
		}
		if (newSetups != null){
			this.outSetups = new MeasSetup[newSetups.size()];
			for (int j=0; j<newSetups.size(); j++){
				this.outSetups[j]=(MeasSetup)newSetups.get(j);
			}
		}
		else log.debug("New setups is null!");
	}
	public MeasSetup[] getOutSetups(){
		return this.outSetups;
	}
	public MeasType[] getOutTypes(){
		return this.outTypes;
	}
	
	// checks the Arraylists for doubled setups and types
	private void checkSetups(List newSetups, MeasSetup[] dbSetups, HashMap setup2Pair, 
			HashMap newTypeHash){
		
		// Maps each signature to the index of the first new setup that produced it; later new
		// setups with the same signature are dropped in its favour.
		HashMap newSetupCodes = new HashMap();
		List deleteList = new ArrayList();
		HashMap deleteHash = new HashMap();
		String szTemp = "";
		
		for (int i=0; i<newSetups.size(); i++){
			szTemp = "";
			MeasSetup recentMeasSetup = (MeasSetup)newSetups.get(i);
			// Fields are joined with #!/ as the separator, so two setups match only when every
			// listed field prints the same.
			szTemp = ""+recentMeasSetup.getName()+"#!/"+recentMeasSetup.getFilterSpeedClass()+
						"#!/"+recentMeasSetup.getType().getFilterType()+"#!/"
						+recentMeasSetup.getType().getFilterObject()+"#!/"
						+recentMeasSetup.getType().getQuantity()+"#!/";
			SetupParser parser = new SetupParser(recentMeasSetup.getCommonSetupData());
			SpectrumSetupInfo ssi = parser.getSpectrum();			
			szTemp+=ssi.getLowPassFilter()+"#!/"
						+ssi.getHighPassFilter()+"#!/"
						+ssi.getLineNum()+"#!/"+ssi.getFrequency()+"#!/"+ssi.isEnvelope()+"#!/"+ssi.getWindowType();
			log.debug(i+"... szTemp in checkSetups: "+szTemp);
			if (newSetupCodes.get(szTemp)==null){
				newSetupCodes.put(szTemp, new Integer(i));
			}
			else {
				deleteList.add(newSetups.get(i));
				deleteHash.put(new Integer(i), null);
				// The dropped setup's pair string moves onto the kept setup's ID, replacing what
				// was stored there, and the dropped setup's type leaves the type map.
				String szPair = (String)setup2Pair.get(new Integer(recentMeasSetup.getId()));
				Integer NListPosition = (Integer)newSetupCodes.get(szTemp);
				MeasSetup object = (MeasSetup)newSetups.get(NListPosition.intValue());
				log.info("before Putting values :"+object.getId()+" "+szPair);
				setup2Pair.put(new Integer(object.getId()),szPair);
				setup2Pair.remove(new Integer(recentMeasSetup.getId()));
				newTypeHash.remove(new Integer(recentMeasSetup.getMeasId()));
			}
		}
		
		// A database setup takes part only when it has a type, parses as info type 4 and carries
		// setup data; a match drops the new setup in favour of the existing one.
		for (int i=0; i<dbSetups.length; i++){
			szTemp = "";
			MeasSetup recentDBSetup = dbSetups[i];
			log.debug(recentDBSetup.getName());
			if (recentDBSetup.getType()==null) log.debug("setup "+i+" has no type!");
			else{
				szTemp = ""+recentDBSetup.getName()+"#!/"+recentDBSetup.getFilterSpeedClass()+
					"#!/"+recentDBSetup.getType().getFilterType()+"#!/"
					+recentDBSetup.getType().getFilterObject()+"#!/"
					+recentDBSetup.getType().getQuantity()+"#!/";
				SetupParser parser = null;
				SpectrumSetupInfo ssi = null;
				parser = new SetupParser(recentDBSetup.getCommonSetupData());		
				if (parser.getNInfoType()==4) {
					ssi = parser.getSpectrum();
					szTemp+=ssi.getLowPassFilter()+"#!/"
							+ssi.getHighPassFilter()+"#!/"
							+ssi.getLineNum()+"#!/"+ssi.getFrequency()+"#!/"+ssi.isEnvelope()+"#!/"+ssi.getWindowType();			
					log.debug(i+"szTemp of an old one in checkSetups: "+szTemp);
					Integer NListPosition = null;
					if (((NListPosition=(Integer)newSetupCodes.get(szTemp))!=null)&&
							recentDBSetup.getSetupData().length>0){
						MeasSetup object = (MeasSetup)newSetups.get(NListPosition.intValue());
						newTypeHash.remove(new Integer(object.getMeasId()));
						// The pair string moves from the new setup's ID to the database setup's
						// ID, so the map then points at the existing setup.
						String szPair = (String)setup2Pair.get(new Integer(object.getId()));
						if (szPair !=null){
							setup2Pair.remove(new Integer(object.getId()));
							setup2Pair.put(new Integer(recentDBSetup.getId()), szPair);
						}
						deleteList.add(object);				
						deleteHash.put(new Integer(i), null);
						setup2Pair.remove(new Integer(object.getId()));
					}
				}
			}
		}
		// Removal waits until both loops are done, because the database loop reads newSetups by
		// the indexes stored in newSetupCodes.
		Iterator iterator = deleteList.iterator();
		while (iterator.hasNext()){
			MeasSetup name = (MeasSetup)iterator.next();
			newSetups.remove(name);		
		}
	}
	
	// Data
	private static Log log = LogFactory.getLog("csi");
	private MeasSetup[] outSetups;
	private MeasType[] outTypes;
}
