package pritenix.webomt.dao.measurement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.TimeSignalValue;

/**
 * This class represents a time signal
 *
 */
public class TimeSignal {
	
	/**
	 * Array of time signal values
	 */
	private float[] afTimeSignal;
	
	/**
	 * Measurement time
	 */
	private int nMeasTime;
	
	/**
	 * Associated operating state
	 */
	private int nOperatingState;
	
	/**
	 * Does this signal represents a reference time signal
	 */
	private boolean bRefSignal;
	
	/**
	 * Layout is [0] x increment, [1] first x value, [2] reference value, [3] machine load.
	 * IsValid() requires at least these four entries. GetSignalInfo() returns this same array, so
	 * CheckOffsetRange changes to [1] are visible to callers.
	 */
	private float[] afSignalInfo;
	
	/**
	 * Associated DataID
	 */
	private int nDataId;

	/**
	 * Constructor
	 * 
	 * @param fXIncrement The increment of the recorded time
	 * @param fFirstXValue First time stamp
	 * @param afTimeSignal The time signal values
	 * @param nMeasTime Time associated with this time signal as UTC timestamp
	 * @param dRefValue RPM associated with this time signal
	 * @param dMachLoad Machine Load associated with this time signal
	 * @param nDataId DataID associated with this time signal
	 * @param bRefSignal Is it a reference time signal or not 
	 */
	public TimeSignal(float fXIncrement, float fFirstXValue, float[] afTimeSignal, 
			int nMeasTime, double dRefValue, double dMachLoad, int nDataId, boolean bRefSignal) {
		// The array is stored by reference. CheckOffsetRange later replaces it rather than writing
		// into it.
		this.afTimeSignal = afTimeSignal;
		this.nMeasTime = nMeasTime;
		this.nDataId = nDataId;
		this.bRefSignal = bRefSignal;
		// Starts at 8, which is one of the four states SetOperatingState accepts.
		nOperatingState = 8;
		afSignalInfo = new float[4];
		afSignalInfo[0] = fXIncrement;
		afSignalInfo[1] = fFirstXValue;
		// The double arguments are narrowed to float precision.
		afSignalInfo[2] = new Float(dRefValue);
		afSignalInfo[3] = new Float(dMachLoad);
	}
	
	/**
	 * Mark signal as reference time signal
	 */
	public void SetRef() {
		bRefSignal = true;
	}
	
	/**
	 * Returns the DataID associated with this time signal
	 * 
	 * @return The associated DataID
	 */
	public int GetDataId() {
		return nDataId;
	}
	
	/**
	 * Returns information about the time signal 
	 * 
	 * @return Information about the time signal
	 */
	public float[] GetSignalInfo() {
		return afSignalInfo;
	}
	
	/**
	 * Returns the time signal as array
	 * 
	 * @return The time signal as array of float
	 */
	public float[] GetTimeSignal() {
		return afTimeSignal;
	}
	
	/**
	 * Returns the measurement time of the time signal as UTC timestamp
	 * 
	 * @return The measurement time of the time signal as UTC timestamp
	 */
	public int GetMeasTime() {
		return nMeasTime;
	}
	
	/**
	 * Get the operating state of the time signal
	 * 
	 * @return The operating state of the time signal
	 */
	public int GetOperatingState() {
		return nOperatingState;
	}
	
	/**
	 * Set the operating state of the time signal
	 * 
	 * @param nOperatingState The operating state of the time signal
	 */
	public void SetOperatingState(int nOperatingState) {
		// Only 1, 2, 4 and 8 are accepted. Any other value is ignored and the current state stays.
		switch (nOperatingState) {
			case 1:
			case 2:
			case 4:
			case 8:
				this.nOperatingState = nOperatingState;
				break;
			default:
				break;
		}
	}
	
	/**
	 * Restricts the time signal to the given x range
	 * 
	 * @param fOffset Lower x limit
	 * @param fUOffset Upper x limit
	 */
	public void CheckOffsetRange(float fOffset, float fUOffset) {
		if (IsValid()) {
			// A negative lower limit, a non-positive upper limit or a reversed range leaves the
			// signal unchanged.
			if ((fOffset < 0) || (fUOffset <= 0) || (fOffset > fUOffset)) {
				return;
			}
			
			List<Integer> Indices = new ArrayList<Integer>();
			float fTmp = 0;
			
			for (int nData = 0; nData < afTimeSignal.length; ++nData) {
				// x of sample n is first + increment * n. For example, first 0.5, increment 0.01
				// and n = 10 give 0.6.
				fTmp = (afSignalInfo[1] + (afSignalInfo[0] * nData));
				if ((fTmp >= fOffset) && (fTmp <= fUOffset)) {
					Indices.add(new Integer(nData));
				}
				
				// Stopping at the first x past the upper limit is correct only while x rises with
				// the index, that is, for a positive increment.
				if (fTmp > fUOffset) {
					break;
				}
			}
			
			if (Indices.size() > 0) {
				float[] afNewTimeSignal = new float[Indices.size()];
				
				for (int nIndice = 0; nIndice < Indices.size(); ++nIndice) {
					int nTemp = Indices.get(nIndice);
					
					afNewTimeSignal[nIndice] = afTimeSignal[nTemp];
					// The first kept index moves the start of the x axis so later x values stay
					// consistent. For example, keeping from index 5 with first 0.5 and increment
					// 0.01 gives a new first value of 0.55.
					if (nIndice <= 0) {
						afSignalInfo[1] = (afSignalInfo[1] + (afSignalInfo[0] * nTemp));
					} 
				}

				afTimeSignal = afNewTimeSignal;
			}
			else {
				// With no sample in range the signal becomes invalid, and GetMeasValue and
				// GetTimeSignalValue return null from then on.
				afTimeSignal = null;
			}
		}
	}
	
	/**
	 * Returns the time signal as MeasValue object. If the time signal representation
	 * is invalid null will be returned 
	 * 
	 * @return The time signal as MeasValue object
	 */
	public MeasValue GetMeasValue() {
		MeasValue Value = null;
		
		if (IsValid()) {
			Value = new MeasValue();
			Value.setBlobValues(GetTimeSignalAsBlob());
			Value.setId(-1);
			Value.setMeasTime(nMeasTime);
			Value.setChannel(0);
			Value.setRefValue(afSignalInfo[2]);
			Value.setMachLoad(afSignalInfo[3]);
		}
		
		return Value;
	}

	/**
	 * Creates a TimeSignalValue object for diagram visualization.
	 * If the time signal representation is invalid null will returned
	 * 
	 * @return A TimeSignalValue object representation of the time signal
	 */
	public TimeSignalValue GetTimeSignalValue() {
		TimeSignalValue Temp = null; 
		if (IsValid()) {
			Temp = new TimeSignalValue();
			Temp.setTimeSignal(this.afTimeSignal);
			Temp.setDeltaX(this.afSignalInfo[0]);
			Temp.setFirstXValue(this.afSignalInfo[1]);
			Temp.setMeasTime(this.nMeasTime);
			Temp.setRefValue(this.afSignalInfo[2]);
			Temp.setMachLoad(this.afSignalInfo[3]);
			Temp.setRefSignal(this.bRefSignal);
			Temp.setOperatingState(this.nOperatingState);
		}
		
		return Temp;
	}
	
	/**
	 * Is the time signal valid or not
	 * 
	 * @return True if time signal is valid otherwise false
	 */
	public boolean IsValid() {
		return ((afTimeSignal != null) && (afTimeSignal.length > 0) &&
				(afSignalInfo != null) && (afSignalInfo.length >= 4));
	}
	
	/**
	 * Get the maximum value of the time signal
	 * 
	 * @param UpperLimit Upper limit for valid values
	 * @return The maximum of the time signal
	 */
	public float GetMaxValue(Float UpperLimit) {
		// Has no IsValid() guard, so the signal array must be non-null. If every sample is above
		// UpperLimit the result stays at negative infinity.
		float fMax = Float.NEGATIVE_INFINITY;
		
		for (int nData = 0; nData < afTimeSignal.length; ++nData) {
			if ((UpperLimit != null) && (afTimeSignal[nData] > UpperLimit)) {
				continue;
			}

			if (afTimeSignal[nData] > fMax) {
				fMax = afTimeSignal[nData];
			}
		}
		
		return fMax;
	}
	
	/**
	 * Get the minimum value of the time signal
	 * 
	 * @param LowerLimit Lower limit for valid values
	 * @return The minimum of the time signal
	 */
	public float GetMinValue(Float LowerLimit) {
		float fMin = Float.POSITIVE_INFINITY;
		
		for (int nData = 0; nData < afTimeSignal.length; ++nData) {
			if ((LowerLimit != null) && (afTimeSignal[nData] < LowerLimit)) {
				continue;
			}

			if (afTimeSignal[nData] < fMin) {
				fMin = afTimeSignal[nData];
			}
		}
		
		return fMin;
	}
	
	/**
	 * Create time signal representation as blob that can be stored in
	 * the database
	 * 
	 * @return Byte array containing the time signal
	 */
	private byte[] GetTimeSignalAsBlob() {
		byte[] abyData = null;
		// For 1000 samples the size is 16 header bytes + 2000 = 2016 bytes.
		int nBlobSize = afTimeSignal.length * 2 + 4 * 4; // YVector (short) + YVectorSize (int) + (XStart + XDelta + YFactor) (float)
		abyData = new byte[nBlobSize];
		// Scales the largest magnitude to Short.MAX_VALUE. With a maximum of 2.0 the factor is
		// 16383.5, so 2.0 is stored as 32767 and 1.0 as 16384. The Y factor written below is the
		// inverse, used to turn shorts back into values.
		float fYNormFactorToShort = ((float)Short.MAX_VALUE / GetMaxValue());
		
		ByteBuffer DataBuffer;
		DataBuffer = ByteBuffer.wrap(abyData);
		// A reader must use little-endian order and the same field order: count, XStart, XDelta,
		// YFactor, then the samples.
		DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
		//YVecSize
		DataBuffer.putInt(afTimeSignal.length);
		//XStart
		DataBuffer.putFloat(afSignalInfo[1]);
		//X Delta
		DataBuffer.putFloat(afSignalInfo[0]);
		//Y Factor
		DataBuffer.putFloat(1/fYNormFactorToShort);
		
		//Y Vector
		for (int nValue = 0; nValue < afTimeSignal.length; ++nValue) {
			DataBuffer.putShort((short)Math.round(fYNormFactorToShort * afTimeSignal[nValue]));
		}
	
		return abyData;		
	}
	
	/**
	 * Returns the largest absolute sample value, unlike the public overload, which compares signed
	 * values.
	 */
	private float GetMaxValue() {
		float fMax = Float.NEGATIVE_INFINITY;
		
		for (int nData = 0; nData < afTimeSignal.length; ++nData) {
			if (Math.abs(afTimeSignal[nData]) > fMax) {
				fMax = Math.abs(afTimeSignal[nData]);
			}
		}
		
		return fMax;
	}
	
}
