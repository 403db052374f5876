/*
 * Exports DataLine series to a fixed-width text file, one block per line in array order. The
 * constructor checks the array and gives each line a zero offset; getPreferredOffset suggests the
 * offset that centres a line's min/max range on zero, and setOffset stores it. write picks
 * spectrum or time-response form from the type of each line's X values, writes header records,
 * then the Y values plus that line's offset, six per row. main builds three demo lines and writes
 * them.
 */
package pritenix.prorep.tools;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.TimeFormat;

public class FileUFF
{
	// types of data forms
	private static final int DOF_TIME_RESPONSE = 1;
	private static final int DOF_SPECTRUM = 12;

	// types of data files regarding data values
	private static final int DATA_TYPE_UNKNOWN = 0;
	private static final int DATA_TYPE_TEMP = 5;
	private static final int DATA_TYPE_DISPLACE = 8;
	private static final int DATA_TYPE_VELOCITY = 11;
	private static final int DATA_TYPE_ACCEL = 12;
	private static final int DATA_TYPE_TIME = 17;
	private static final int DATA_TYPE_FREQ = 18;

	public static void main(String[] aszArgs)
	{
		// Frequency step is fSampleRate/8192, about 7.491 Hz, so index 3199 lands near 23962.8 Hz.
		float fSampleRate = 61364f;
		float[] afFreq = new float[3200];
		float[] afData = new float[3200];
		float[] afData1 = new float[3200];
		TimeFormat[] aTimeData = new TimeFormat[3200];

		for ( int nIndex=0; nIndex < afData.length; nIndex++ )
		{
			afData[nIndex] = (float) Math.random() * 10000f;
			afData1[nIndex] = (float) Math.random() * 5000f;
			afFreq[nIndex] = nIndex * fSampleRate / 8192f;
			aTimeData[nIndex] = new TimeFormat(0L);
			aTimeData[nIndex].AddSecond(nIndex * 1.d / fSampleRate);
		}

		DataLine[] aLines = new DataLine[3];
		aLines[0] = new DataLine(afData, afFreq, Color.black, 1);
		aLines[0].SetName("A_1");
		aLines[0].setUnit("m/s^2");
		aLines[0].SetTimeStamp(System.currentTimeMillis());

		aLines[1] = new DataLine(afData, afFreq, Color.black, 1);
		aLines[1].SetName("A_2");
		aLines[1].setUnit("m/s^2");
		aLines[1].SetTimeStamp(System.currentTimeMillis());

		aLines[2] = new DataLine(afData1, aTimeData, Color.black, 1, new TimeFormat(System.currentTimeMillis()));
		aLines[2].SetName("V_1");
		aLines[2].setUnit("mm/s");
		// GetSecondTick is scaled by 1000 to match the millisecond stamps taken from
		// System.currentTimeMillis above.
		aLines[2].SetTimeStamp(new TimeFormat(2006, 3, 14, 16, 23, 17.d).GetSecondTick() * 1000L);

		FileUFF fileUFF = new FileUFF(aLines);
		float preferredOffset = fileUFF.getPreferredOffset(0);
		System.out.println(preferredOffset);
		fileUFF.setOffset(0, preferredOffset);

		preferredOffset = fileUFF.getPreferredOffset(2);
		System.out.println(preferredOffset);
		fileUFF.setOffset(2, preferredOffset);

		try
		{
			fileUFF.write(new File("Z:\\test.uff"));
		}
		catch ( IOException Exc )
		{
			Exc.printStackTrace();
		}
	}

	public FileUFF(DataLine[] aLines)
	{
		if ( aLines == null )
		{
			throw new NullPointerException("data line array null.");
		}
		else if ( aLines.length == 0 )
		{
			throw new ArrayIndexOutOfBoundsException("no data lines passed.");
		}

		int nIndex = 1;
		for ( DataLine dataLine : aLines )
		{
			if ( dataLine == null )
			{
				throw new NullPointerException("data line " + nIndex + " null.");
			}
			nIndex++;
		}

		aData = aLines;

		afOffset = new float[aLines.length];
		Arrays.fill(afOffset, 0.f);
	}

	/**
	 * PrintStream(File) creates or truncates the file; the finally block closes it on success or
	 * exception.
	 */
	public void write(File outFile)
	throws IOException
	{
		PrintStream out = null;

		try
		{
			out = new PrintStream(outFile);

			int nDOF;
			int nOffsIndex = 0;
			float fIncrementX;

			for ( DataLine datLine : aData )
			{
				nDOF = 0;
				fIncrementX = 0.f;

				Object valuesX = datLine.GetValuesX();	// cache for faster access

				if ( valuesX instanceof float[] )
				{	// frequency-amplitude
					float[] afValues = (float[]) valuesX;
					nDOF = DOF_SPECTRUM;

					// Last frequency divided by point count; main's 3200 points ending at 23962.8
					// give about 7.488. An empty X array throws ArrayIndexOutOfBoundsException
					// here.
					fIncrementX = afValues[afValues.length - 1] / afValues.length;
				}
				else
				{	// time-amplitude
					// Any X array that is not float[] is cast to double[], so other types throw
					// ClassCastException.
					double[] adValues = (double[]) valuesX;
					nDOF = DOF_TIME_RESPONSE;

					// Span over intervals, then divided by 100, e.g. 101 samples from 0 to 1 give
					// 0.01, then 0.0001.
					double dDiff = adValues[adValues.length - 1] - adValues[0];
					fIncrementX = ( (float) (dDiff / (adValues.length - 1)) ) ;
					fIncrementX /= 100;	// scale x increment by 1/100
				}

				// Header order: title, "NONE", timestamp, two more "NONE" lines, DOF record, data
				// form, then four characteristic lines for X axis, Y axis and two placeholders.
				writeBoundary(out, true);
				writeTextRecord(out, "ProReport Data Export");
				writeTextRecord(out, "NONE");
				writeRecordTimeStamp(out, datLine.GetTimeStamp());
				writeTextRecord(out, "NONE");
				writeTextRecord(out, "NONE");

				writeRecordDOF(out, nDOF);
				writeRecordDataForm(out, datLine.GetValuesY().length, fIncrementX);

				if( nDOF == DOF_SPECTRUM )
				{
					// Units "Hz" and "sec" map to types 18 and 17 in getDataType.
					writeRecordDataChar(out, "Frequency", "Hz");
				}
				else
				{
					writeRecordDataChar(out, "Time", "sec");
				}
				writeRecordDataChar(out, datLine.GetName(), datLine.getUnit());
				writeRecordDataChar(out, "NONE", "NONE");
				writeRecordDataChar(out, "NONE", "NONE");

				// nOffsIndex advances once per line, so each block gets its own offset.
				writeDataRecords(out, datLine.GetValuesY(), afOffset[nOffsIndex++]);
				writeBoundary(out, false);
			}
		}
		finally
		{
			if ( out != null )
			{
				out.close();
			}
		}
	}

	public float getOffset(int nIndex)
	{
		return(afOffset[nIndex]);
	}

	public void setOffset(int nIndex, float fOffs)
	{
		afOffset[nIndex] = fOffs;
	}

	public float getPreferredOffset(int nIndex)
	{
		// Only the sum of the pair is used, so its order does not matter; min -2 and max 10 give
		// mean 4 and offset -4, shifting the data to -6..6.
		float[] afMinMax = (float[]) aData[nIndex].GetMinMaxValuesY();
		float fMean = (afMinMax[1] + afMinMax[0]) / 2.f;	// mean value between min and max value

		return(-fMean);
	}

	/**
	 * Every block starts and ends with "    -1"; only the opening one is followed by "    58".
	 */
	private void writeBoundary(PrintStream out, boolean bStart)
	{
		out.println("    -1");
		if ( bStart )
		{
			out.println("    58");
		}
	}

	/**
	 * Cuts text to 80 characters and pads shorter text with spaces to exactly 80; null text throws
	 * NullPointerException.
	 */
	private void writeTextRecord(PrintStream out, String szText)
	{
		String szPrintedText = szText;

		if ( szText.length() > 80 )
		{
			szPrintedText = szText.substring(0, 80);
		}
		out.println(String.format("%-80s", szPrintedText));
	}

	/**
	 * Both prefixes are five characters wide, so the code ends right-aligned; any other nDOF
	 * prints only the fixed tail.
	 */
	private void writeRecordDOF(PrintStream out, int nDOF)
	{
		switch ( nDOF )
		{
			case DOF_TIME_RESPONSE:
				out.print("    "+DOF_TIME_RESPONSE);
			break;
			case DOF_SPECTRUM:
				out.print("   "+DOF_SPECTRUM);
			break;
		}

		out.println("         0    0         0 None      Unknown      0 None      Unknown      0");
	}

	/**
	 * Three 10-wide integers (2, point count, 1) and three 13-wide exponentials (0, X step, 0);
	 * 7.488 prints as "  7.48800e+00". String.format uses the default locale, so the decimal mark
	 * follows it.
	 */
	private void writeRecordDataForm(PrintStream out, int nCount, float fIncrement)
	{
		out.print(String.format("%10d", 2));
		out.print(String.format("%10d", nCount));
		out.print(String.format("%10d", 1));
		out.print(String.format("%13.5e", 0.f));
		out.print(String.format("%13.5e", fIncrement));
		out.println(String.format("%13.5e", 0.f));
	}

	/**
	 * Label and unit sit in 20-wide left-justified fields after a space; longer strings are not
	 * cut and lengthen the line.
	 */
	private void writeRecordDataChar(PrintStream out, String szLabel, String szUnit)
	{
		out.print(String.format("%10d", getDataType(szUnit)));	// data type
		out.print("    0    0    0");			// model, version and load case number
		out.print(String.format(" %-20s", szLabel));
		out.println(String.format(" %-20s", szUnit));
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1; the month prints as a number in three columns
	 * and the year in full, then sixty spaces.
	 */
	private void writeRecordTimeStamp(PrintStream out, long lTimeStamp)
	{
    	GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UCT"));

    	calendar.setTimeInMillis(lTimeStamp);
    	int nYear = calendar.get(Calendar.YEAR);
    	int nMon  = calendar.get(Calendar.MONTH) + 1;
    	int nDay  = calendar.get(Calendar.DAY_OF_MONTH);
    	int nHour = calendar.get(Calendar.HOUR_OF_DAY);
    	int nMin  = calendar.get(Calendar.MINUTE);
    	int nSec  = calendar.get(Calendar.SECOND);

    	String szDate = String.format("%2d-%3d-%02d %02d:%02d:%02d", nDay, nMon, nYear, nHour, nMin, nSec);
		out.print(szDate);
		out.println("                                                            ");
	}

	/**
	 * Six values per row with a shorter last row, e.g. 14 values give rows of 6, 6 and 2; an empty
	 * array prints nothing because the outer check precedes the do-while.
	 */
	private void writeDataRecords(PrintStream out, float[] afData, float fOffs)
	{
		int nRow;

		int nIndex = 0;
		while ( nIndex < afData.length )
		{
			nRow = 0;
			do
			{
				out.print(String.format("%13.5e", afData[nIndex++] + fOffs));
			}
			while ( (nIndex < afData.length) && (++nRow < 6) );

			out.println();
		}
	}

	/**
	 * Arrays.binarySearch needs sorted input, so each unit list must stay in ascending String
	 * order. Matching is case-sensitive, e.g. "hz" yields DATA_TYPE_UNKNOWN, and the first list
	 * containing the unit wins.
	 */
	private int getDataType(String szUnit)
	{
		int nType = DATA_TYPE_UNKNOWN;

		if ( Arrays.binarySearch(UNIT_LIST_TEMP, szUnit) >= 0 )
		{
			nType = DATA_TYPE_TEMP;
		}
		else if ( Arrays.binarySearch(UNIT_LIST_DISPLACE, szUnit) >= 0 )
		{
			nType = DATA_TYPE_DISPLACE;
		}
		else if ( Arrays.binarySearch(UNIT_LIST_VELOCITY, szUnit) >= 0 )
		{
			nType = DATA_TYPE_VELOCITY;
		}
		else if ( Arrays.binarySearch(UNIT_LIST_ACCEL, szUnit) >= 0 )
		{
			nType = DATA_TYPE_ACCEL;
		}
		else if ( Arrays.binarySearch(UNIT_LIST_TIME, szUnit) >= 0 )
		{
			nType = DATA_TYPE_TIME;
		}
		else if ( Arrays.binarySearch(UNIT_LIST_FREQ, szUnit) >= 0 )
		{
			nType = DATA_TYPE_FREQ;
		}

		return nType;
	}

	private static final String[] UNIT_LIST_TEMP = {"K", "\u00B0C", "\u00B0F", "\u00B0R"};	// kelvin, celsius, farhenheit, reaumur

	private static final String[] UNIT_LIST_DISPLACE =
	{	// centimetre, inch, metre, mil, millimetre, micrometre
		"cm", "inch", "m", "mil", "mm", "um"
	};

	private static final String[] UNIT_LIST_VELOCITY =
	{	// inch per second, km per hour, metre per second, millimetre per second, mile per hour
		"inch/s", "km/h", "m/s", "mm/s", "mph"
	};

	private static final String[] UNIT_LIST_ACCEL =
	{	// earth's acceleration, inch per square second, metre per square second, millimètre per square second
		"g", "inch/s^2", "m/s^2", "mm/s^2"
	};

	private static final String[] UNIT_LIST_TIME = {"ms", "s", "sec"};

	private static final String[] UNIT_LIST_FREQ =
	{	// per minute, hertz, cycles per minute, revolutions per minute
		"1/min", "Hz", "cpm", "rpm"
	};

	/**
	 * Parallel arrays: afOffset[i] is added to every Y value of aData[i] when writing.
	 */
	protected float[] afOffset = null;
	protected DataLine[] aData = null;
}
