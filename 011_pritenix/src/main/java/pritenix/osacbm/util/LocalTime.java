package pritenix.osacbm.util;

/**
 * Die Klasse LocalTime stellt eine Uhrzeit (z.B eine Alarmuhrzeit)
 * in Bezug auf die Lokalzeit und eine gegebene daylight saving time Regelung dar.
 */
public class LocalTime extends GlobalTime {
	/**Local time stunden-Anpassung zur Weltzeit.*/
	private int nHourDelta;
	/**Local time minuten-Anpassung zur Weltzeit.*/
	private int nMinDelta;
	/**Flag, ob Daylight Saving Time gilt.*/
	private boolean bDst;
	
	/**
	 * Konstruktor für die Klasse LocalTime.
	 * @param nHourDelta Stunden-Anpassung zur Weltzeit.
	 * @param nMinDelta Minuten-Anpassung zur Weltzeit.
	 * @param bDst Flag, ob Daylight Saving Time gilt.
	 * @param nYear Jahreszahl.
	 * @param nMonth Monatsnummer.
	 * @param nDay Tageszahl.
	 * @param nHour Stundenzahl.
	 * @param nMinute Minutenzahl.
	 * @param nSecond Sekundenzahl.
	 * @param nMillisec Millisekundenzahl.
	 */
	public LocalTime(int nHourDelta, int nMinDelta, boolean bDst, 
			int nYear, int nMonth, int nDay, int nHour, int nMinute, 
			int nSecond, int nMillisec) {
			// The calendar fields reach GlobalTime unchanged, and the deltas are never added to
			// them, so GetHour returns the hour exactly as passed.
			super(nYear, nMonth, nDay, nHour, nMinute, nSecond, nMillisec);
		// For example, nHourDelta 1 and nMinDelta 30 record an offset of one hour thirty; bDst is
		// kept apart and does not change the deltas.
		this.nHourDelta = nHourDelta;
		this.nMinDelta = nMinDelta;
		this.bDst = bDst;
	}
	
	/**
	 * Liefert nHourDelta.
	 * @return nHourDelta.
	 */
	public int GeHourDelta() {
		return nHourDelta;
	}

	/**
	 * Liefert nMinDelta.
	 * @return nMinDelta.
	 */
	public int GetMinDelta() {
		return nMinDelta;
	}

	/**
	 * Liefert bDst.
	 * @return bDst.
	 */
	public boolean GetDst() {
		return bDst;
	}
}
