package pritenix.webomt.xmlimexport.sxnap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.StringTokenizer;

import pritenix.numeric.signal.DiscreteQuantity;
import pritenix.numeric.signal.FFT;
import pritenix.webomt.data.measurement.MeasValue;

/**
 * Class to hold the parsed waveform data
 * <p/>
 */
public class WaveFormData
{
	/**
	 * The time stamp of the waveform value
	 */
	private String szTimeStamp;

	/**
	 * The channel of the waveform value
	 */
	private int nChannelNumber;

	/**
	 * The sample rate of the waveform value
	 */
	private float fSampleRate;

	/**
	 * The waveform measured value
	 */
	private String szMeasValue;

	/**
	 * The constructor of this class sets default values to the attributes of this class
	 */
	public WaveFormData()
	{
		// The empty sample string makes CalculateFFT work on two zero points until a value is set.
		super();
		this.fSampleRate = 0.0f;
		this.szTimeStamp = "1970/01/01 00:00:00";
		this.nChannelNumber = 6;
		this.szMeasValue = "";
	}

	// Returns the time stamp of the current waveform data as int
	public int GetTimeStampAsInt()
	{
		/**
		 * The time stamp is expected in the format yyyy/MM/dd HH:mm:ss
		 */
		int nYear = new Integer(this.szTimeStamp.substring(0, 4));
		// This uses the same fixed yyyy/MM/dd HH:mm:ss offsets and default time zone as
		// ScalarData. Months are zero-based for Calendar.
		int nMonth = new Integer(this.szTimeStamp.substring(5, 7)) - 1;
		int nDay = new Integer(this.szTimeStamp.substring(8, 10));
		int nHour = new Integer(this.szTimeStamp.substring(11, 13));
		int nMinute = new Integer(this.szTimeStamp.substring(14, 16));
		int nSecond = new Integer(this.szTimeStamp.substring(17, 19));

		/**
		 * Create a calendar object and set the time stamp to the created object.
		 */
		Calendar Time = Calendar.getInstance();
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

	// Returns the time stamp of the current waveform data
	public String GetTimeStamp()
	{
		return this.szTimeStamp;
	}

	// Returns the channel of the current waveform data
	public int GetChannelNumber()
	{
		return this.nChannelNumber;
	}

	// Returns the sample rate of the current waveform data
	public float GetSampleRate()
	{
		return this.fSampleRate;
	}

	/**
	 * Returns the string representation of the waveform data of the Snap file
	 * @return The measured waveform value data as string
	 */
	public String GetMeasValue()
	{
		return this.szMeasValue;
	}

	/**
	 * Returns null or the calculated MeasValue object that has been calculated based on the FFT
	 * values from the waveform object.
	 * @param afFFT the list of FFT values on which we have to work with
	 * @param dCentreX the frequency of the middle of the calculation range
	 * @param dBandWidth the frequency band to calculate the value for
	 * @param nDataType the way the returned value should be calculated, either peak (1) or rms (2)
	 * @return Null or a meas value object that represents the desired band width information
	 */
	public MeasValue GetBandTrendMeasValue(float[] afFFT,
	                                       double dCentreX,
	                                       double dBandWidth,
	                                       int nDataType)
	{
		// Create and init return value
		MeasValue Value = null;

		// If the FFT values list is given
		if(afFFT != null)
		{
			// Calculate low x value of the band
			double dLowerFreq = dCentreX - (dBandWidth / 2.0);
			// Only the lower edge is clamped. For example, centre 10 and width 30 gives a band
			// from 0 to 25, with the upper edge left unclamped.
			if(dLowerFreq < 0.0)
			{
				dLowerFreq = 0.0;
			}
			double dUpperFreq = dCentreX + (dBandWidth / 2.0);
			// The band edges are narrowed to float for DiscreteQuantity. A null spectrum, or any
			// nDataType other than 1 or 2, returns null.
			float fFreqLo = new Float(dLowerFreq);
			float fFreqHi = new Float(dUpperFreq);

			// Switch over the desired type of value to calculate
			switch(nDataType)
			{
				/**
				 * In case of maximum peak calculation
				 */
				case 1:

					// Get the maximum peak
					float fMaxPeak = DiscreteQuantity.GetMaxPeak(afFFT,
					                                             fFreqLo,
					                                             fFreqHi,
					                                             this.fSampleRate);

					// Create measurement value object
					Value = new MeasValue();
					// The band result is stored as one little-endian 4-byte float, without
					// sensitivity scaling.
					Value.setBlobValues(GetSingleAsBlob(fMaxPeak));
					Value.setMeasTime(GetTimeStampAsInt());
					break;

				/**
				 * In case of calculating the RMS value
				 */
				case 2:

					// Get the RMS value
					float fPowerRMS = DiscreteQuantity.GetPowerRMS(afFFT,
					                                             fFreqLo,
					                                             fFreqHi,
					                                             this.fSampleRate);

					// Create measurement value object
					Value = new MeasValue();
					Value.setBlobValues(GetSingleAsBlob(fPowerRMS));
					Value.setMeasTime(GetTimeStampAsInt());
					break;
			}
		}

		// Return the create value
		return Value;
	}

	/**
	 * Calculates the locally stored measured waveform data into an FFT object and returns the
	 * array which then can be interprested as absolute FFT spectrum for the data
	 * @param fSensitivity the given sensitivity of the sensor (sensor unit)
	 * @param nSensorQuant the quantity of the sensor (0 acceleration, 1 velocity, 2 displacement)
	 * @param nJobQuant the quantity of the job (0 acceleration, 1 velocity, 2 displacement)
	 * @return The array of float values where each index indicates a frequency band
	 */
	public float[] CalculateFFT(float fSensitivity, int nSensorQuant, int nJobQuant)
	{
		// Parse the string representation of the string data, created tokenizer
		StringTokenizer Token = new StringTokenizer(this.szMeasValue, " ");

		// We assume that we have to deal with at least two data points, create FFT data array
		int nFFTSize = 2;

		// If the token count is greater then two, ...
		if(Token.countTokens() > 2)
		{
			// ... then we have more real data points, which will be represented as array
			nFFTSize = Token.countTokens();
		}

		// Only a space separates tokens. With zero or one token the array is padded to two slots,
		// so "3.5" becomes {3.5, 0}.
		float[] afData = new float[nFFTSize];
		int nCount = 0;

		// Loop through the tokens and parse the string float values
		while(Token.hasMoreTokens())
		{
			// Get token string value
			String szValue = Token.nextToken();

			// Try parsing the string to float value
			try
			{
				// A token that does not parse, such as two values joined by a newline, leaves 0 in
				// its slot but still uses the slot.
				afData[nCount] = Float.parseFloat(szValue);
			}
			catch(Exception Exc)
			{
				// If parsing fails, the value stays zero
			}

			// Forward the loop counter
			nCount++;
		}

		// Make amplitude spectrum
		float[] afFFT = FFT.MakeAmplitudeSpectrum(afData);

		/**
		 * Depended on the jobquantity of the used job and the desired output quantity of the
		 * sensor where the data were read from, we might want to integrate the data.
		 */
		switch(nSensorQuant)
		{
			/**
			 * Acceleration sensor
			 */
			case 0:
				// Quantity pairs not listed below, including equal quantities and values outside 0
				// to 2, leave the spectrum unchanged.
				switch(nJobQuant)
				{
					// Velocity
					case 1:
						this.IntegrateFFT(afFFT);
						break;

					// Displacement
					case 2:
						this.IntegrateFFT(afFFT);
						this.IntegrateFFT(afFFT);
						break;
				}
				break;

			/**
			 * Velocity sensor
			 */
			case 1:
				switch(nJobQuant)
				{
					// Acceleration
					case 0:
						this.DifferentiateFFT(afFFT);
						break;

					// Displacement
					case 2:
						this.IntegrateFFT(afFFT);
						break;
				}
				break;

			/**
			 * Displacement sensor
			 */
			case 2:
				switch(nJobQuant)
				{
					// Velocity
					case 1:
						this.DifferentiateFFT(afFFT);
						break;

					// Acceleration
					case 0:
						this.DifferentiateFFT(afFFT);
						this.DifferentiateFFT(afFFT);
						break;
				}
				break;
		}

		// If there is a given sensitivity
		if(fSensitivity != 1.0f && fSensitivity != 0.0f && !Float.isNaN(fSensitivity))
		{
			// Compensate the sensitivity
			for(nCount = 0; nCount < afFFT.length; nCount++)
			{
				// A sensitivity of 1 or 0 skips this loop, so 0 leaves the values unscaled instead
				// of dividing by zero.
				afFFT[nCount] /= fSensitivity;
			}
		}

		// First value set to be zero as direct value
		afFFT[0] = 0.0f;

		// Clean and return the calculated FFT data
		if(afFFT.length == 0)
		{
			afFFT = null;
		}

		// Return the calculated values
		return afFFT;
	}

	/**
	 * Converts the created FFT data to a MeasValue object and returns those as an object.
	 * @param afFFT The array of FFT data which will be converted to a measurement value object
	 * @return The calculated MeasValue which represents the given data of the FFT as short data
	 */
	public MeasValue CalculateMeasValue(float[] afFFT)
	{
		// Create and init the return object
		MeasValue Value = null;

		// Only if there is a float array representing the FFT stripes
		if(afFFT != null)
		{

			// Create the byte array
			int nBlobSize = afFFT.length * 2 + 16;
			// The layout is a 16-byte header (int count, float first frequency, float step, float
			// scale) followed by 2 bytes per point. For example, 1000 points gives 2016 bytes.
			byte[] abyData = new byte[nBlobSize];

			double dExp;
			int nFFTPoints = afFFT.length;
			// The point count is rounded up to a power of two and then doubled: 1000 becomes 1024
			// and then 2048. A 2048 Hz sample rate then gives a 1 Hz step.
			dExp = Math.log(nFFTPoints) / Math.log(2.0);
			int nExp = (int)Math.ceil(dExp);
			nFFTPoints = (int)Math.pow(2.0, nExp);
			nFFTPoints *= 2;

			// Determine the lowest x value, the lowest frequency is zero
			float fX0 = 0.0f;

			// Determine the frequency step between two points
			float fXIncrement = this.fSampleRate / nFFTPoints;

			// Calculate the normalization value for the short values
			float fYNormFactorToShort = (float)Short.MAX_VALUE / this.GetMaxValue(afFFT);

			// Create a data buffer, little endian 2 bytes each point
			ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
			// The largest absolute value maps to 32767, and readers multiply each short by the
			// stored 1/factor. For example, a maximum of 2.0 gives a factor of 16383.5, so 1.0 is
			// stored as 16384.
			DataBuffer.order(ByteOrder.LITTLE_ENDIAN);

			// Add the number of points
			DataBuffer.putInt(afFFT.length);

			// Add the lowest frequency point
			DataBuffer.putFloat(fX0);

			// Add stepwidth in Hz
			DataBuffer.putFloat(fXIncrement);

			// Add the y-axis normaization factor, will be 1/fYNormFactorToShort
			DataBuffer.putFloat(1.0f / fYNormFactorToShort);

			// Write through all FFT points and store their value
			for(int nValue = 0; nValue < afFFT.length; nValue++)
			{
				// Put the short value
				DataBuffer.putShort((short)Math.round(fYNormFactorToShort * afFFT[nValue]));
			}

			// Create the measured value object
			Value = new MeasValue();

			// Set the byte values and the time stamp
			Value.setBlobValues(abyData);
			// The timestamp comes from the same fixed-format string, so a malformed one throws
			// here after the blob is built.
			Value.setMeasTime(this.GetTimeStampAsInt());
		}

		// Return the calculated measurement value
		return Value;
	}

	// Sets the time stamp of the current waveform data
	public void SetTimeStamp(String szTimeStamp)
	{
		if(szTimeStamp != null)
		{
			this.szTimeStamp = szTimeStamp;
		}
	}

	// Setter for sample rate as float
	public void SetSampleRate(float fSampleRate)
	{
		this.fSampleRate = fSampleRate;
	}

	// Sets the channel of the current waveform data
	public void SetChannelNumber(int nChannelNumber)
	{
		this.nChannelNumber = nChannelNumber;
	}

	// Sets the measured value of the current waveform data
	public void SetMeasValue(String szMeasValue)
	{
		// A null value keeps the previous sample string, so CalculateFFT never tokenises null.
		if(szMeasValue != null)
		{
			this.szMeasValue = szMeasValue;
		}
	}

	/**
	 * Depending on the given amount of Y values and the samplerate it is possible to determine
	 * the corresponding X values. This is done in a simplified way.
	 * @param nYValueCount The number of y values which results in an also equal X value count
	 * @param fSampleRate The sample rate which was used to create the data
	 * @return The array of float values with frequency bands where each values represents the band
	 */
	private float[] DetermineXValues(int nYValueCount, float fSampleRate)
	{
		// Create the return array
		float[] afXValues = null;

		// If there are values
		if(nYValueCount > 0)
		{

			double dExp;
			// This uses the same bin spacing as CalculateMeasValue, where index i maps to i *
			// sampleRate / nFFTPoints. For example, 3 values at 300 Hz give 8 points and
			// frequencies 0, 37.5 and 75.
			int nFFTPoints = nYValueCount;
			dExp = Math.log(nYValueCount) / Math.log(2.0);
			int nExp = (int)Math.ceil(dExp);
			nFFTPoints = (int)Math.pow(2.0, nExp);
			nFFTPoints *= 2;

			// Create float array of correct size
			afXValues = new float[nYValueCount];

			// Loop through values, create them, store in array
			for(int nIndex = 0; nIndex < nYValueCount; nIndex++)
			{
				// Calculate the frequency f = index * downsampleFrequency / nFFTPoints
				float fFreq = fSampleRate * ((float)nIndex / (float)nFFTPoints);

				// Store the frequency in the x values list of points
				afXValues[nIndex] = fFreq;
			}
		}

		// Return the created array with x values
		return afXValues;
	}

	// Evaluates the maximum y-axis value in the float array of values
	private float GetMaxValue(float[] afYData)
	{
		// Init max value
		float fMax = Float.NEGATIVE_INFINITY;;

		// Only if there are Y values
		if(afYData != null)
		{
			// Run through each float value
			for(int nData = 0; nData < afYData.length; nData++)
			{
				// Check the absolute of the data if exceeding the current max value
				if(Math.abs(afYData[nData]) > fMax)
				{
					// Set new max value
					fMax = Math.abs(afYData[nData]);
				}
			}
		}

		// Return max value
		return fMax;
	}

	// Creates a floating byte blob from a float value
	private byte[] GetSingleAsBlob(float fValue)
	{
		// Create the byte array
		byte[] abyData = new byte[4];

		// Create a data buffer, little endian 4 bytes each point
		ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
		// This uses the same little-endian single-float layout as ScalarData.
		DataBuffer.order(ByteOrder.LITTLE_ENDIAN);

		// Store the value
		DataBuffer.putFloat(fValue);

		// Return the created blob
		return abyData;
	}

	// Integrates the given FFT data array
	private void IntegrateFFT(float[] afFFT)
	{
		// Integrate the FFT data
		FFT.IntegrateSpectrum(afFFT, this.fSampleRate);

		// Multiply the created values by 1000
		for(int nCount = 0; nCount < afFFT.length; nCount++)
		{
			// Each integration step multiplies by 1000 on top of FFT.IntegrateSpectrum, so double
			// integration adds a factor of 1000000.
			afFFT[nCount] *= 1000.0f;
		}
	}

	// Differentiates the given FFT data array
	private void DifferentiateFFT(float[] afFFT)
	{
		// Differentiation is not implemented
	}
}
