/*
 * Stores numbered user parameters as three parallel Vectors that share one index, and reads and
 * writes them as UP1, UP2, ... options of a config file through ConfigFile and ConfigFileTool.
 * LoadParameters first counts the UP-prefixed options that have a numeric value. It then fetches
 * UP1, UP2, ... one by one through addParam until that many numeric ones have turned up, and drops
 * the missing ones with RemoveInvalids. GetUserParameter looks entries up by stored number.
 * insertParam and removeParam shift the stored numbers of later entries, and SaveParameters writes
 * entries back in list order.
 */
package pritenix.signalmaster.configfiles.usrprm;

import java.io.File;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.configfile.Entry;

/**
 * Parst und Verwaltet die von Signalmaster mitgegebenen Benutzerparameter
 */
public class UserParam
{
	protected String szFilename;	// Filename der zugeordneten Datei
	/**
	 * The three lists always have the same length: index i holds one parameter's Integer number,
	 * Float value and String description, and every method that adds or removes changes all three
	 * together.
	 */
	protected Vector UPnumbers, UPvalues, UPdescriptions;

	public UserParam (String SzInitFilename)
	{
		szFilename = SzInitFilename;
		UPnumbers = new Vector(0,1);
		UPvalues = new Vector(0,1);
		UPdescriptions = new Vector(0,1);
	}

	public void addParam (float UserParamValue, String UserParamDescription)
	{
		// The number is the 1-based position at the time of adding; after RemoveInvalids numbers
		// can skip, e.g. 1 and 3 remain when UP2 had no numeric value.
		UPnumbers.addElement(new Integer(UPnumbers.size()+1));
		UPvalues.addElement(new Float(UserParamValue));
		UPdescriptions.addElement(UserParamDescription);
	}

	/**
	 * Searches by stored number, not by position, and returns NaN for numbers below 1 or numbers
	 * not present.
	 */
	public float GetUserParameter (int UserParamNr) {
		float fParameterValue = Float.NaN;
		int ParameterNr;

		if (UserParamNr > 0) {
			for (int i=0; i < UPnumbers.size(); i++) {
				ParameterNr = ((Integer)UPnumbers.elementAt(i)).intValue();
				if (ParameterNr == UserParamNr) {
					fParameterValue = ((Float)UPvalues.elementAt(i)).floatValue();
					break;
				}
			}
		}

		return fParameterValue;
	}

	public void insertParam ( int Pos, float Value, String Description ) {
		Integer Number = null;

		// Pos must name an existing entry, so appending at the end needs addParam; an out-of-range
		// Pos is ignored without notice.
		if ( (Pos < UPnumbers.size()) && (Pos >= 0) ) {
			UPnumbers.insertElementAt(new Integer(Pos + 1), Pos);
			UPvalues.insertElementAt(new Float(Value), Pos);
			UPdescriptions.insertElementAt(Description, Pos);
			// Numbers 1,2,3 with an insert at 1 become 1,2,2,3 after the insert and 1,2,3,4 after
			// this loop.
			for ( int i=(Pos + 1); i < UPnumbers.size(); i++ ) {
				Number = (Integer)UPnumbers.elementAt(i);
				UPnumbers.setElementAt((new Integer(Number.intValue() + 1)), i);
			}
		}
	}

	public void removeParam ( int Pos ) {
		Integer Number = null;

		if ( (Pos < UPnumbers.size()) && (Pos >= 0) ) {
			UPnumbers.removeElementAt(Pos);
			UPvalues.removeElementAt(Pos);
			UPdescriptions.removeElementAt(Pos);
			// Numbers 1,2,3 with removal at 0 become 2,3 and then 1,2.
			for ( int i=Pos; i < UPnumbers.size(); i++ ) {
				Number = (Integer)UPnumbers.elementAt(i);
				UPnumbers.setElementAt((new Integer(Number.intValue() - 1)), i);
			}
		}
	}

	public void deleteAll () {
		// alle bisherigen Daten löschen
		UPnumbers.removeAllElements();
		UPvalues.removeAllElements();
		UPdescriptions.removeAllElements();
	}

	public Vector getParam ( int Pos ) {
		Vector Param = new Vector(0,1);

		// Returns a new three-element Vector of number, value and description, or null for an
		// out-of-range Pos.
		if ( (Pos < UPnumbers.size()) && (Pos >= 0) ) {
			Param.addElement(UPnumbers.elementAt(Pos));
			Param.addElement(UPvalues.elementAt(Pos));
			Param.addElement(UPdescriptions.elementAt(Pos));
		} else Param = null;

		return Param;
	}

	public Vector getNumbers () {
		return (Vector)UPnumbers.clone();
	}

	public Vector getValues () {
		return (Vector)UPvalues.clone();
	}

	public Vector getDescriptions () {
		return (Vector)UPdescriptions.clone();
	}

	public int getSize () {
		return UPnumbers.size();
	}

	public boolean LoadParameters ()
	{
		boolean bA = true;
		int   n, nUpParamsInConfigFile;
		ConfigFile UsrprmFile = new ConfigFile(new File(szFilename));

		try {
			UsrprmFile.load();
			ConfigFileTool Parameters = new ConfigFileTool(UsrprmFile);

			// Walk Through Upx Options
			Vector UpEntries = UsrprmFile.getEntries();
			nUpParamsInConfigFile = 0;
			// Counts UP-prefixed options whose index-0 field reads as a float; this count bounds
			// the numbered scan below.
			for (int i=0; i < UpEntries.size(); i++) {
				Entry UpEntry = (Entry)UpEntries.elementAt(i);
				if ( (UpEntry.isOption()) && (UpEntry.getID().startsWith("UP"))) {
					float fDummy = Parameters.getFloatParameter(UpEntry.getID(), Float.NaN, 0);
					if (!Float.isNaN(fDummy)) nUpParamsInConfigFile++;
				}
			}

			//Parse User Parameters
			n = 1;
			String szUpParamMeaning = null;
			String szUpParamName = null;
			float  fUpParamValue = 0;
			// Runs at least once, appends an entry for every UPn tried even when it has no number
			// (value NaN), and stops once as many numeric entries as counted have been seen;
			// nothing already held is cleared first.
			do {
				szUpParamName = "UP" + String.valueOf(n);
				fUpParamValue   = Parameters.getFloatParameter (szUpParamName, Float.NaN, 0);
				szUpParamMeaning  = Parameters.getStringParameter (szUpParamName, "", 1);
				addParam (fUpParamValue, szUpParamMeaning);
				if (!Float.isNaN(fUpParamValue)) nUpParamsInConfigFile--;
				n++;
			} while (nUpParamsInConfigFile > 0);
			// Removes the NaN placeholders, including any left from earlier calls.
			RemoveInvalids();

			// n now equals the number of passes, so a single pass, as when no numeric UP option
			// was counted, makes the result false.
			n--;
			System.out.println ("UserParam(): End of params reached at pos. "+ n + "!");
			if (n==1) bA = false;
		}
		catch (Exception Exc) {
			System.out.println ("UserParam(): Can't find user parameter definition file");
			bA = false;
		}

		return bA;
	}

	public boolean SaveParameters() {
		boolean bA =  true;
		// The ConfigFile is filled and saved without calling load.
		ConfigFile UsrprmFile = new ConfigFile(new File(szFilename));
		ConfigFileTool Parameters = new ConfigFileTool(UsrprmFile);

		try {
			String strName = null;
			// walk through upx
			for (int i=0; i<UPnumbers.size(); i++) {
				// Names come from the position, so a parameter stored with number 3 at index 1 is
				// written as UP2.
				strName = "UP" + String.valueOf(i+1);
				Float Value = ((Float)UPvalues.elementAt(i));
				Parameters.setFloatParameter (strName, Value.floatValue(), 0);
				Parameters.setStringParameter (strName, (String)UPdescriptions.elementAt(i), 1);
			}

			UsrprmFile.save();
		}
		catch (Exception Exc) {
			System.out.println ("UserParam(): Can't save user parameter definition file");
			bA =  false;
		}

		return bA;
	}

	private void RemoveInvalids() {
		// Walks backwards so removing index i doesn't shift entries still to be checked.
		for (int i=UPvalues.size()-1; i >= 0; i--) {
			if ( ((Float)UPvalues.elementAt(i)).isNaN() ) {
				UPvalues.removeElementAt(i);
				UPdescriptions.removeElementAt(i);
				UPnumbers.removeElementAt(i);
			}
		}
	}
}
