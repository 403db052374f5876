package pritenix.webomt.xmlimexport.sxnap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

import pritenix.webomt.data.measurement.MeasValue;

/**
 * Class to hold the parsed scalar data
 * <p/>
 */
public class ScalarData
{
	/**
	 * The time stamp of the scalar value
	 */
	private String szTimeStamp;

	/**
	 * The channel of the scalar value
	 */
	private int nChannelNumber;

	/**
	 * The scalar measured value
	 */
	private float fMeasValue;

	/**
	 * The constructor of this class sets default values to the attributes of this class
	 */
	public ScalarData()
	{
		// These defaults remain until the parser calls the setters. The default timestamp keeps
		// the yyyy/MM/dd HH:mm:ss shape because GetTimeStampAsInt cuts it at fixed offsets.
		this.fMeasValue = 0.0f;
		this.szTimeStamp = "1970/01/01 00:00:00";
		this.nChannelNumber = 4;
	}

	/**
	 * Tries to parse the internal time stamp of the scalar value and returns the time in seconds
	 * since the UNIX epoch which means since 1970
	 * @return The time stamp of the current scalar value in seconds since the UNIX epoch (01.01.1970)
	 */
	public int GetTimeStampAsInt()
	{
		/**
		 * The time stamp is expected in the format yyyy/MM/dd HH:mm:ss
		 */
		int nYear = new Integer(this.szTimeStamp.substring(0, 4));
		// Calendar months are zero-based, so "03" becomes 2. The fixed offsets need the full
		// 19-character layout. A shorter string throws StringIndexOutOfBoundsException and a
		// non-digit field throws NumberFormatException.
		int nMonth = new Integer(this.szTimeStamp.substring(5, 7)) - 1;
		int nDay = new Integer(this.szTimeStamp.substring(8, 10));
		int nHour = new Integer(this.szTimeStamp.substring(11, 13));
		int nMinute = new Integer(this.szTimeStamp.substring(14, 16));
		int nSecond = new Integer(this.szTimeStamp.substring(17, 19));

		/**
		 * Create a calendar object and set the time stamp to the created object.
		 */
		Calendar Time = Calendar.getInstance();
		// clear() resets the milliseconds to zero. The fields are read in the default time zone of
		// the JVM, so "1970/01/01 00:00:00" gives 0 only where that zone is UTC.
		Time.clear();
		Time.set(Calendar.YEAR, nYear);
		Time.set(Calendar.MONTH, nMonth);
		Time.set(Calendar.DATE, nDay);
		Time.set(Calendar.HOUR_OF_DAY, nHour);
		Time.set(Calendar.MINUTE, nMinute);
		Time.set(Calendar.SECOND, nSecond);

		// Access the set time in milliseconds
		long lMilliSeconds = Time.getTimeInMillis();

		// Get the milliseconds since the UNIX epoch (01.01.1970) and convert those to seconds
		int nTimeStamp = (int)(lMilliSeconds / 1000L);

		// Return the time stamp in seconds since the UNIX epoch (01.01.1970)
		return nTimeStamp;
	}

	/**
	 * Returns the time stamp of the current scalar value
	 * @return The time stamp as string
	 */
	public String GetTimeStamp()
	{
		return this.szTimeStamp;
	}

	// Returns the channel of the current scalar value
	public int GetChannelNumber()
	{
		return this.nChannelNumber;
	}

	// Returns the float value of the current scalar value
	public float GetMeasValue()
	{
		return this.fMeasValue;
	}

	/**
	 * Returns a simple measurement object based on the current scalar data
	 * @param fSensitivity the channel-related sensitivity of the scalar data (sensor unit)
	 * @return The converted MeasValue object
	 */
	public MeasValue CalculateMeasValue(float fSensitivity)
	{
		// Create the return object
		MeasValue Value = new MeasValue();

		// Set the byte values and the time stamp
		Value.setBlobValues(this.GetSingleAsBlob(fSensitivity));
		// The stored value is the measured value times the sensitivity, not the raw value.
		Value.setMeasTime(this.GetTimeStampAsInt());

		// Return the calculated measurement value
		return Value;
	}

	// Sets the time stamp of the current scalar value
	public void SetTimeStamp(String szTimeStamp)
	{
		// A null timestamp keeps the previous string, so the fixed-offset parse still has a valid
		// layout.
		if(szTimeStamp != null)
		{
			this.szTimeStamp = szTimeStamp;
		}
	}

	// Sets the channel of the current scalar value
	public void SetChannelNumber(int nChannelNumber)
	{
		this.nChannelNumber = nChannelNumber;
	}

	// Sets the float value of the current scalar value
	public void SetMeasValue(float fMeasValue)
	{
		this.fMeasValue = fMeasValue;
	}

	/**
	 * Returns one little-endian 4-byte float. For example, a value of 2.5 with sensitivity 4
	 * stores 10.0f as bytes 00 00 20 41.
	 */
	private byte[] GetSingleAsBlob(float fSensitivity)
	{
		// Create the byte array
		byte[] abyData = new byte[4];

		// Create a data buffer, little endian 4 bytes each point
		ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
		DataBuffer.order(ByteOrder.LITTLE_ENDIAN);

		// Store the value, respect the sensitivity
		DataBuffer.putFloat(this.fMeasValue * fSensitivity);

		// Return the created blob
		return abyData;
	}
}
