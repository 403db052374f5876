package pritenix.osacbm.util;

/**
 * Die Klasse GlobalTime stellt eine Uhrzeit (z.B eine Alarmuhrzeit)
 * in Bezug auf die Weltzeit dar.
 */
public class GlobalTime extends Time {
	/**Jahreszahl.*/
	private int nYear;
	/**Monatsnummer.*/
	private int nMonth;
	/**Tageszahl.*/
	private int nDay;
	/**Stundenzahl.*/
	private int nHour;
	/**Minutenzahl.*/
	private int nMinute;
	/**Sekundenzahl.*/
	private int nSecond;
	/**Millisekundenzahl.*/
	private int nMillisec;
	
	/**
	 * Konstruktor für die Klasse GlobalTime.
	 * @param nYear Jahreszahl.
	 * @param nMonth Monatsnummer.
	 * @param nDay Tageszahl.
	 * @param nHour Stundenzahl.
	 * @param nMinute Minutenzahl.
	 * @param nSecond Sekundenzahl.
	 * @param nMillisec Millisekundenzahl.
	 */
	public GlobalTime(int nYear, int nMonth, int nDay, int nHour, int nMinute, 
			int nSecond, int nMillisec) {
		// The fields are stored unchecked, with no range test or normalisation, so month 13 or
		// second 75 are kept as given. Whether months count from 0 or 1 is fixed only by callers.
		this.nYear = nYear;
		this.nMonth = nMonth;
		this.nDay = nDay;
		this.nHour = nHour;
		this.nMinute = nMinute;
		this.nSecond = nSecond;
		this.nMillisec = nMillisec;
	}
	
	/**
	 * Liefert nYear.
	 * @return nYear.
	 */
	public int GeYear() {
		return nYear;
	}

	/**
	 * Liefert nMonth.
	 * @return nMonth.
	 */
	public int GetMonth() {
		return nMonth;
	}

	/**
	 * Liefert nDay.
	 * @return nDay.
	 */
	public int GetDay() {
		return nDay;
	}

	/**
	 * Liefert nHour.
	 * @return nHour.
	 */
	public int GetHour() {
		return nHour;
	}

	/**
	 * Liefert nMinute.
	 * @return nMinute.
	 */
	public int GetMinute() {
		return nMinute;
	}

	/**
	 * Liefert nSecond.
	 * @return nSecond.
	 */
	public int GetSecond() {
		return nSecond;
	}

	/**
	 * Liefert nMillisec.
	 * @return nMillisec.
	 */
	public int GetMillisec() {
		return nMillisec;
	}
}
