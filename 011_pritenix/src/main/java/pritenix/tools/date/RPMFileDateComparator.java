package pritenix.tools.date;

import java.util.Comparator;

import pritenix.net.rpm.commands.general.RPMFile;

/**
 * Comparator für die Sortierung von RPM-Dateien nach Datum
 * Die Dateien werden ANTICHRONOLOGISCH sortiert, d.H. nach dem <b>NEUESTEN</b>
 * Datum zuerst.
 */
public class RPMFileDateComparator implements Comparator {
	/** 
	 * Konstruktor
	 */
	public RPMFileDateComparator() {
	}
	/**
	 * Vergleicht zwei Objekte
	 * @param FirstObject Das erste Objekt, <b>immer ein RPMFile-Objekt!<b>
	 * @param OtherObject Das zweite Objekt, <b>immer ein RPMFile-Objekt!<b>
	 * @return negative integer, zero or a positive interger, wenn <code>FirstFileName<code> neuer, gleich neu oder älter als das <code>OtherFileName</code> ist
	 */
	@Override
	public int compare(Object FirstObject, Object OtherObject)	throws ClassCastException {
		RPMFile FirstRPMFile, OtherRPMFile;
		TimeFormat DateOfFirstRPM, DateOfOtherRPM;
		long lCentiSecondsFirstRPM, lCentiSecondsOtherRPM;
		
		//Konvertieren in <code>RPMFile</code>-Objekte
		FirstRPMFile = (RPMFile) FirstObject;
		// An argument that is not an RPMFile throws ClassCastException.
		OtherRPMFile = (RPMFile) OtherObject;
		//Datum holen
		DateOfFirstRPM = FirstRPMFile.getFileDateAndTime();
		DateOfOtherRPM = OtherRPMFile.getFileDateAndTime();
		//Datum konvertieren
		lCentiSecondsFirstRPM = DateOfFirstRPM.getHsTick();
		lCentiSecondsOtherRPM = DateOfOtherRPM.getHsTick();
		// A larger getHsTick value sorts first, so the newest file comes first. Comparing the
		// longs directly avoids casting their difference to an int, which could overflow.
		if (lCentiSecondsOtherRPM < lCentiSecondsFirstRPM)
			return -1;
		else if (lCentiSecondsOtherRPM == lCentiSecondsFirstRPM)
			return 0;
		else
			return 1;
	}
}
