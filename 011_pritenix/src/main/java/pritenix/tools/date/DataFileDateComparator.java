package pritenix.tools.date;

import java.util.Comparator;

/**
 * Comparator für die Sortierung von Dateinamen nach Datum
 * Die Dateien werden ANTICHRONOLOGISCH sortiert, d.H. nach dem <b>NEUESTEN</b>
 * Datum zuerst.
 */
public class DataFileDateComparator implements Comparator {
	/**
	 * Konstruktor
	 */
	public DataFileDateComparator() {
	}
	/**
	 * Vergleicht zwei Objekte
	 * @param FirstObject Das erste Objekt, <b>String-Objekt, das den Dateinamen enthält<b>
	 * @param OtherObject Das zweite Objekt
	 * @return negative integer, zero or a positive interger, wenn <code>FirstFileName<code> neuer, gleich neu oder älter als das <code>OtherFileName</code> ist
	 */
	@Override
	public int compare(Object FirstObject, Object OtherObject) throws ClassCastException {
		// Each name must hold a "YYYY.MM.DD_hh.mm.ss" timestamp at index 10 to 28 and a two-digit
		// ID at 30 to 31. This is the layout getFilenameDateTimeString builds, found here after
		// ten leading characters.
		String szFirstFileDate, szOtherFileDate, szFirstFileName, szOtherFileName;
		String szFirstFileYear, szOtherFileYear, szFirstFileMonth, szOtherFileMonth;
		String szFirstFileDay, szOtherFileDay, szFirstFileHour, szOtherFileHour;
		String szFirstFileMin, szOtherFileMin, szFirstFileSec, szOtherFileSec;
		String szFirstFileID, szOtherFileID;
		int nFirstFileYear, nOtherFileYear, nFirstFileMonth, nOtherFileMonth;
		int nFirstFileDay, nOtherFileDay, nFirstFileHour, nOtherFileHour;
		int nFirstFileMin, nOtherFileMin, nFirstFileSec, nOtherFileSec;
		int nFirstFileID, nOtherFileID;

		//Konvertieren in <code>String</code>-Objekte
		szFirstFileName = (String) FirstObject;
		// An argument that is not a String throws ClassCastException. A null name throws
		// NullPointerException when the substring is cut.
		szOtherFileName = (String) OtherObject;
		//Datum ausschneiden
		szFirstFileDate = szFirstFileName.substring(10,29);
		// A name shorter than 29 characters throws StringIndexOutOfBoundsException here.
		szOtherFileDate = szOtherFileName.substring(10,29);
		//Jahr ausschneiden
		szFirstFileYear = szFirstFileDate.substring(0,4);
		// Returning 1 when the first value is older puts it after the other, so the newest names
		// come first.
		szOtherFileYear = szOtherFileDate.substring(0,4);
		// The fields are compared as parsed ints, not as text. A non-digit field throws
		// NumberFormatException. A field is only parsed if every earlier field was equal.
		nFirstFileYear = Integer.parseInt(szFirstFileYear);
		nOtherFileYear = Integer.parseInt(szOtherFileYear);
		//Ist erstes Jahr kleiner als das zweite?
		if (nFirstFileYear < nOtherFileYear)
			return 1;
		//Sind beide Jahre gleich?
		else if (nFirstFileYear == nOtherFileYear) {
			//Monat ausschneiden
			szFirstFileMonth = szFirstFileDate.substring(5,7);
			// These offsets are relative to the cut date: month 5-6, day 8-9, hour 11-12, minute
			// 14-15 and second 17-18. The dots and the underscore between them are skipped.
			szOtherFileMonth = szOtherFileDate.substring(5,7);
			nFirstFileMonth = Integer.parseInt(szFirstFileMonth);
			nOtherFileMonth = Integer.parseInt(szOtherFileMonth);
			//Ist erster Monat kleiner als der zweite?
			if (nFirstFileMonth < nOtherFileMonth)
				return 1;
			//Sind beide Monate gleich?
			else if (nFirstFileMonth == nOtherFileMonth) {
				//Tag ausschneiden
				szFirstFileDay = szFirstFileDate.substring(8,10);
				szOtherFileDay = szOtherFileDate.substring(8,10);
				nFirstFileDay = Integer.parseInt(szFirstFileDay);
				nOtherFileDay = Integer.parseInt(szOtherFileDay);
				//Ist erster Tag kleiner als der zweite?
				if (nFirstFileDay < nOtherFileDay)
					return 1;
				//Sind beide Tage gleich?
				else if (nFirstFileDay == nOtherFileDay) {
					//Stunde ausschneiden
					szFirstFileHour = szFirstFileDate.substring(11,13);
					szOtherFileHour = szOtherFileDate.substring(11,13);
					nFirstFileHour = Integer.parseInt(szFirstFileHour);
					nOtherFileHour = Integer.parseInt(szOtherFileHour);
					//Ist erste Stunde kleiner als die zweite?
					if (nFirstFileHour < nOtherFileHour)
						return 1;
					if (nFirstFileHour == nOtherFileHour) {
						//Minute ausschneiden
						szFirstFileMin = szFirstFileDate.substring(14,16);
						szOtherFileMin = szOtherFileDate.substring(14,16);
						nFirstFileMin = Integer.parseInt(szFirstFileMin);
						nOtherFileMin = Integer.parseInt(szOtherFileMin);
						//Ist erste Minute kleiner als die zweite?
						if (nFirstFileMin < nOtherFileMin)
							return 1;
						//Sind beide Minuten gleich?
						if (nFirstFileMin == nOtherFileMin) {
							//Sekunde ausschneiden
							szFirstFileSec = szFirstFileDate.substring(17,19);
							szOtherFileSec = szOtherFileDate.substring(17,19);
							nFirstFileSec = Integer.parseInt(szFirstFileSec);
							nOtherFileSec = Integer.parseInt(szOtherFileSec);
							//Ist erste Sekunde kleiner als die zweite?
							if(nFirstFileSec < nOtherFileSec)
								return 1;
							if (nFirstFileSec == nOtherFileSec) {
								//ID ausschneiden
								szFirstFileID = szFirstFileName.substring(30,32);
								// The ID starts after the separator at index 29. It is only read
								// when the timestamps are equal, so a name shorter than 32
								// characters fails only in that case.
								szOtherFileID = szOtherFileName.substring(30,32);
								nFirstFileID = Integer.parseInt(szFirstFileID);
								nOtherFileID = Integer.parseInt(szOtherFileID);
								//Erste ID 99 aber nächste 00?
								if (nFirstFileID == 99 && nOtherFileID ==0)
									return 1;
								//Ist erste ID größer als die zweite
								if (nFirstFileID > nOtherFileID)
									return -1;
								//Ist erste ID kleiner als die zweite
								if (nFirstFileID < nOtherFileID)
									return 1;
								//Wenn keine der Bedingungen bisher zutreffen, sind die Dateinamen gleich
								else
									return 0;
							}
							//Erste Sekunde ist weder kleiner noch gleich der zweiten. Daher ist erste Sekunde größer als zweite
							else
								return -1;
						}
						//Erste Minute ist weder kleiner noch gleich der zweiten
						else
							return -1;
					}
					//Erste Stunde ist weder kleiner noch gleich der zweiten. Daher ist erste Stunde größer als zweite
					else
						return -1;
				}
				//Erster Tag ist weder kleiner noch gleich dem zweiten. Daher ist erster Tag größer als zweiter
				else
					return -1;
			}
			//Erster Monat ist weder kleiner noch gleich dem zweiten. Daher ist erster Monat größer als zweiter
			else
			return -1;
		}
		//Erstes Jahr ist weder kleiner noch gleich dem zweiten. Daher ist erstes Jahr größer als zweites
		else
			return -1;
	}
}
