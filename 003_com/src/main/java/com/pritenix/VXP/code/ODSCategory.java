/*
 * Maps integer category ids, which are the ordinals of ODSid, to a display name and to file-name
 * add-ons. size() returns the number of constants (five), so the valid ids run from 0 to 4. Each
 * lookup returns null for any other id. Every lookup also builds a fresh array or string on each
 * call.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.vxpMessages;

public class ODSCategory {

	/**
	 * The ids come from declaration order: odsFRF is 0, odsODSFRF 1, odsTimeSignal 2,
	 * odsOneOnOneSpectra 3 and odsAveragedSpectra 4. Reordering the constants changes what every
	 * id means.
	 */
	public enum ODSid{
		odsFRF,
		odsODSFRF,
		odsTimeSignal,
		odsOneOnOneSpectra,
		odsAveragedSpectra	}

	public static int size(){
		return ODSid.values().length;
	}

	/**
	 * The two FRF names are literal text, while the other three are taken from the localized
	 * messages.
	 */
	public static String categoryName(int categoryId){
		if(categoryId==ODSid.odsAveragedSpectra.ordinal()) 
			return vxpMessages.getString("ODSCategory.averagedSpectra"); //$NON-NLS-1$
		if(categoryId==ODSid.odsFRF.ordinal()) return "FRF"; //$NON-NLS-1$
		if(categoryId==ODSid.odsODSFRF.ordinal()) return "ODS FRF"; //$NON-NLS-1$
		if(categoryId==ODSid.odsOneOnOneSpectra.ordinal()) return vxpMessages.getString("ODSCategory.OneOnOneSpectra"); //$NON-NLS-1$
		if(categoryId==ODSid.odsTimeSignal.ordinal()) return vxpMessages.getString("ODSCategory.TimeSignals"); //$NON-NLS-1$		
		return null;
	}

	/**
	 * Categories with input and output data return two suffixes, and the FRF kinds return one.
	 * Example: id 2 returns {"_I_TS.UFF", "_O_TS.UFF"}.
	 */
	public static String[] addOnUFFName(int categoryId){
		if(categoryId==ODSid.odsAveragedSpectra.ordinal()) return new String[]{"_I_avSP.UFF", "_O_avSP.UFF"}; //$NON-NLS-1$ //$NON-NLS-2$
		if(categoryId==ODSid.odsFRF.ordinal()) return new String[]{"_FRF.UFF"}; //$NON-NLS-1$
		if(categoryId==ODSid.odsODSFRF.ordinal()) return new String[]{"_ODS FRF.UFF"}; //$NON-NLS-1$
		if(categoryId==ODSid.odsOneOnOneSpectra.ordinal()) return new String[]{"_I_SP.UFF", "_O_SP.UFF"}; //$NON-NLS-1$		 //$NON-NLS-2$
		if(categoryId==ODSid.odsTimeSignal.ordinal()) return new String[]{"_I_TS.UFF", "_O_TS.UFF"}; //$NON-NLS-1$ //$NON-NLS-2$

		return null;
	}

	/**
	 * These are the same bases without the leading underscore and the ".UFF" extension. For every
	 * category, addOnUFFName(id)[k] equals "_" + addOnName(id)[k] + ".UFF".
	 */
	public static String[] addOnName(int categoryId){
		if(categoryId==ODSid.odsAveragedSpectra.ordinal()) return new String[]{"I_avSP", "O_avSP"}; //$NON-NLS-1$ //$NON-NLS-2$
		if(categoryId==ODSid.odsFRF.ordinal()) return new String[]{"FRF"}; //$NON-NLS-1$
		if(categoryId==ODSid.odsODSFRF.ordinal()) return new String[]{"ODS FRF"}; //$NON-NLS-1$
		if(categoryId==ODSid.odsOneOnOneSpectra.ordinal()) return new String[]{"I_SP", "O_SP"}; //$NON-NLS-1$		 //$NON-NLS-2$
		if(categoryId==ODSid.odsTimeSignal.ordinal()) return new String[]{"I_TS", "O_TS"}; //$NON-NLS-1$ //$NON-NLS-2$

		return null;
	}
}
