package pritenix.tools.date;

import pritenix.tools.general.ToolClass;
import pritenix.tools.string.StringFormat;

/**
 * Spezielles <b>Datumsformat</b>, das einen <b>speziellen Datums-String</b> zurückliefert.<br>
 * Das Format des Datums-Strings für InterMAC lautet:<br>
 * <code>Jahr,Julianischer Tag,StundeMinute,Sekunden</code>.<br>
 * Es verwendet als Tages-Eintellung Julianische Tage.<br>
 */
public class InterMACTimeFormat extends TimeFormat{
	/**
	 * Liefert den <b>Datums-String für die ID</b>
     * @return Der Datums-String für die ID
	 */
	public String getProRepIDDateTimeString()
	{
		StringBuffer IDData = new StringBuffer();
		IDData.append(Integer.toString(getYear()));
		IDData.append(",");
		// The file name below adds 1 to getMonth, but here the value getMonth returns goes to
		// DateToJulianDay unchanged.
		IDData.append(ToolClass.DateToJulianDay(getYear(), getMonth(), getDay()));
		IDData.append(",");
		// Hour and minute are each zero-padded to two digits with no separator, so 9:05 gives
		// "0905".
		IDData.append(StringFormat.fixedLengthAtBegin(Integer.toString(getHour()),2,'0'));
		IDData.append(StringFormat.fixedLengthAtBegin(Integer.toString(getMinute()),2,'0'));
		IDData.append(",");
		IDData.append(ToolClass.FloatValueToString(getSecond()));
		return IDData.toString();
	}
	/**
	 * Liefert den <b>Datums-String für den Dateinamen</b>
	 * @return Der Datums-String für den Dateinamen
	 */
	public String getFilenameDateTimeString()
	{
		// The result is "YYYY.MM.DD_hh.mm.ss_", 20 characters long when the year has four digits.
		// DataFileDateComparator cuts its fields at these offsets.
		StringBuffer Filename = new StringBuffer();
		Filename.append(Integer.toString(getYear()));
		Filename.append(".");
		Filename.append(StringFormat.fixedLengthAtBegin(Integer.toString(getMonth()+1),2,'0'));
		Filename.append(".");
		Filename.append(StringFormat.fixedLengthAtBegin(Integer.toString(getDay()),2,'0'));
		Filename.append("_");
		Filename.append(StringFormat.fixedLengthAtBegin(Integer.toString(getHour()),2,'0'));
		Filename.append(".");
		Filename.append(StringFormat.fixedLengthAtBegin(Integer.toString(getMinute()),2,'0'));
		Filename.append(".");
		// The seconds are rounded to zero decimals before padding, because the file name holds
		// only whole seconds.
		Filename.append(StringFormat.fixedLengthAtBegin(Integer.toString((int) ToolClass.roundFloat(getSecond(),0)),2,'0'));
		Filename.append("_");
		return Filename.toString();
	}
}
