/*
 * Holds a point in time either as calendar fields or as a millisecond value, with two public flags
 * recording which forms have been set. The field constructors derive the milliseconds from the
 * time of day only, so both flags end up true. The millisecond constructor zeroes the fields and
 * marks only the millisecond form. Setters raise their own flag but never clear the other one, and
 * they do not recompute the milliseconds.
 */
package pritenix.net;

public class SocketTime {
	
	public boolean bTimeInMsFormat = false;
	public boolean bTimeInDateFormat = true;
	
	private int nDayOfYear;
	private int nYear;
	private int nMonth;
	private int nDate;
	private int nHour;
	private int nMinute;
	private int nSecond;
	private int nNano;
	
	private long lTimeInMs;
	
	public SocketTime(int nYear, int nMonth, int nDate, int nHour,
					  int nMinute, int nSecond, int nNano) {
		this.nYear = nYear;
		this.nMonth = nMonth;
		this.nDate = nDate;
		this.nHour = nHour;
		this.nMinute = nMinute;
		this.nSecond = nSecond;
		this.nNano = nNano;
		
		this.nDayOfYear = 0;
		
		this.calculateTimeInMs();
	}
	
	public SocketTime(int nYear, int nMonth, int nDate, int nHour,
					  int nMinute, int nSecond, int nNano, int nDayOfYear) {
		this.nYear = nYear;
		this.nMonth = nMonth;
		this.nDate = nDate;
		this.nHour = nHour;
		this.nMinute = nMinute;
		this.nSecond = nSecond;
		this.nNano = nNano;
		
		this.nDayOfYear = nDayOfYear;
		
		this.calculateTimeInMs();
	}
	
	/**
	 * The fields stay 0 here; nothing converts the milliseconds back into fields.
	 */
	public SocketTime(long lTimeInMs) {
		this.bTimeInMsFormat = true;
		this.bTimeInDateFormat = false;
		
		this.lTimeInMs = lTimeInMs;
		
		this.nDayOfYear = 0;
		this.nYear = 0;
		this.nMonth = 0;
		this.nDate = 0;
		this.nHour = 0;
		this.nMinute = 0;
		this.nSecond = 0;
		this.nNano = 0;
	}
	
	/**
	 * Changing a field does not update lTimeInMs; call calculateTimeInMs afterwards to refresh it.
	 */
	public void setDayOfYear(int nDayOfYear) {
		this.nDayOfYear = nDayOfYear;
		bTimeInDateFormat = true;
	}
	
	public void setYear(int nYear) {
		this.nYear = nYear;
		bTimeInDateFormat = true;
	}
	
	public void setMonth(int nMonth) {
		this.nMonth = nMonth;
		bTimeInDateFormat = true;
	}
	
	public void setDate(int nDate) {
		this.nDate = nDate;
		bTimeInDateFormat = true;
	}
	
	public void setHour(int nHour) {
		this.nHour = nHour;
		bTimeInDateFormat = true;
	}
	
	public void setMinute(int nMinute) {
		this.nMinute = nMinute;
		bTimeInDateFormat = true;
	}
	
	public void setSecond(int nSecond) {
		this.nSecond = nSecond;
		bTimeInDateFormat = true;
	}
	
	public void setNano(int nNano) {
		this.nNano = nNano;
		bTimeInDateFormat = true;
	}
	
	public void setTimeInMs(long lTimeInMs) {
		this.lTimeInMs = lTimeInMs;
		bTimeInMsFormat = true;		
	}
	
	public int getDayOfYear() {
		return this.nDayOfYear;
	}
	
	public int getYear() {
		return this.nYear;
	}
	
	public int getMonth() {
		return this.nMonth;
	}
	
	public int getDate() {
		return this.nDate;
	}
	
	public int getHour() {
		return this.nHour;
	}
	
	public int getMinute() {
		return this.nMinute;
	}
	
	public int getSecond() {
		return this.nSecond;
	}
	
	public int getNano() {
		return this.nNano;
	}
	
	public long getTimeInMs() {
		return this.lTimeInMs;
	}
	
	/**
	 * Uses hour, minute, second and nano only, ignoring date and year, e.g. 1 h 2 min 3 s and
	 * 500000000 ns give 500 + 3000 + 120000 + 3600000 = 3723500 ms; it also sets bTimeInMsFormat
	 * through setTimeInMs.
	 */
	public void calculateTimeInMs() {
		this.setTimeInMs(nNano / 1000000 + nSecond * 1000 + nMinute * 60000 +
						 nHour * 60 * 60000);
	}
}
