package pritenix.webomt.dao.measurement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.template.DataFilter;

/**
 * This class represents trend results for a specific quantity
 *
 */
public class TrendData extends MeasData {
	
	/**
	 * Array with trend values
	 */
	private float[] afTrend;
	
	/**
	 * Array with reference RPM values associated with each trend value
	 */
	private double[] adRefValue;
	
	/**
	 * Array with machine load values associated with each trend value
	 */
	private double[] adMachLoad;
	
	/**
	 * Array of operating states associated with each trend value
	 */
	private int[] anOperatingStates;
	
	/**
	 * X data values associated with the trend values
	 */
	private float[] afXData;
	
	/**
	 * Type of the quantity
	 */
	private MeasType Type;
	
	/**
	 * Constructor
	 * 
	 * @param Type Type of the quantity represented by this object
	 */
	public TrendData(MeasType Type) {
		this.Type = Type;
	}
	
	/**
	 * Constructor
	 * 
	 * @param anTime All timestamps contained in the trend data
	 * @param afTrend The quantity values
	 * @param adRefValue RPM values associated with the quantity values
	 * @param adMachLoad Machine load values associated with the quantity values
	 * @param anOStates Valid operating state of the associated RPM
	 * @param Type Type of the quantity
	 */
	public TrendData(int[] anTime, float[] afTrend, double[] adRefValue, 
					 double[] adMachLoad, int[] anOStates, MeasType Type) {
		// Uses -6997 as the lower limit so that, together with the fixed upper limit of 6997,
		// values must lie strictly between the two. No x axis data is passed.
		this(anTime, afTrend, adRefValue, adMachLoad, anOStates, -6997, Type, null);
	}
	
	/**
	 * Constructor
	 * 
	 * @param anTime All timestamps contained in the trend data
	 * @param afTrend The quantity values
	 * @param adRefValue RPM values associated with the quantity values
	 * @param adMachLoad Machine load values associated with the quantity values
	 * @param anOStates Valid operating state of the associated RPM
	 * @param fMinValue Min values to consider as valid
	 * @param Type Type of the quantity
	 * @param afXData X axis values associated with the quantities
	 */
	public TrendData(int[] anTime, float[] afTrend, double[] adRefValue, 
			 double[] adMachLoad, int[] anOStates, float fMinValue, MeasType Type, float[] afXData) {
		setTime(anTime);
		this.afTrend = afTrend;
		this.adRefValue = adRefValue;
		this.adMachLoad = adMachLoad;
		this.anOperatingStates = anOStates;
		this.Type = Type;
		this.afXData = afXData;
		
		// Must run before ValidateTrendData. Validation indexes the reference, load and state
		// arrays without null checks, and CheckProperties makes them the same length as the time
		// array.
		CheckProperties();
		// Values below this threshold are currently considered to be invalid
		float fLowerLimit = fMinValue;
		// Values bigger than this threshold are currently considered to be invalid
		float fUpperLimit = 6997;
		boolean bValidate = true;
		
		// Quantity 5 drops only the upper limit, and quantity 4 skips validation entirely. With a
		// null Type both limits apply.
		if (this.Type != null) {
			switch (this.Type.getQuantity()) {
				case 5:
					fUpperLimit = Float.POSITIVE_INFINITY;
					break;
				case 4:
					bValidate = false;
					break;
			}
		}
		
		if (bValidate) {
			ValidateTrendData(fUpperLimit, fLowerLimit);
		} 
	}
	
	/**
	 * Get the trend data array
	 * 
	 * @return The array of trend values
	 */
	public float[] getTrend() {
		return afTrend;
	}
	
	/**
	 * Get x axis data stored in the trend data
	 * 
	 * @return The x axis values
	 */
	public float[] getXData() {
		return afXData;
	}
	
	/**
	 * Get all reference rpm values associated with each trend value
	 * 
	 * @return Assoc. reference rpm for each trend value
	 */
	public double[] getRefValue() {
		return adRefValue;
	}
	
	/**
	 * Get all machine load values associated with each trend value
	 * 
	 * @return Assoc. machine load for each trend value
	 */
	public double[] getMachLoad() {
		return adMachLoad;
	}

	/**
	 * Does the trend data contain the given Operating State or not
	 * 
	 * @param nOState The Operating State
	 * 
	 * @return True if the trend data contains the operating State otherwise false
	 */
	@Override
	public boolean ContainsOS(int nOState) {
		boolean bFound = false;

		if (this.anOperatingStates != null) {
			for (int nCount = 0; nCount < this.anOperatingStates.length; ++nCount) {
				if (this.anOperatingStates[nCount] == nOState) {
					bFound = true;
					break;
				}
			}
		}

		return bFound;
	}

	/**
	 * Does the trend data contain the given DataID or not.
	 *
	 * @param nDataId The DataID
	 *
	 * @return Always false
	 */
	@Override
	public boolean ContainsData(int nDataId) {
		return false;
	}

	/**
	 * Checks the data contained in this object for a specific criterion.
	 * Does nothing for trend data
	 *
	 * @param DFilter Criterion to test
	 */
	@Override
	public void CheckData(DataFilter DFilter) {

	}

	/**
	 * Adds the data given by MeasData to this object
	 *
	 * @param Data The data to add
	 */
	@Override
	public void AddData(MeasData Data) {
		// Any other MeasData subtype is ignored. If this object is invalid, Data's trend,
		// reference, load and state arrays are taken over by reference instead of copied.
		if (Data instanceof TrendData) {
			TrendData Trend = (TrendData)Data;

			if (Trend.IsValid()) {
				int[] anNewTime = Trend.getTime();
				float[] afNewTrend = Trend.getTrend();
				double[] adNewRPM = Trend.getRefValue();
				double[] adNewLoad = Trend.getMachLoad();
				int[] anNewOPStates = Trend.GetOperatingStates();
				float[] afNewXData = Trend.getXData();

				// Old values come first, then new ones. No sorting or duplicate check is done, so
				// repeated timestamps are kept.
				if (this.IsValid()) {
					int nNewLen = anNewTime.length;
					int[] anOldTime = this.getTime();

					anNewTime = new int[anOldTime.length + nNewLen];
					afNewTrend = new float[anOldTime.length + nNewLen];
					adNewRPM = new double[anOldTime.length + nNewLen];
					adNewLoad = new double[anOldTime.length + nNewLen];
					anNewOPStates = new int[anOldTime.length + nNewLen];

					for (int nOld = 0; nOld < anOldTime.length; ++nOld) {
						anNewTime[nOld] = anOldTime[nOld];
						afNewTrend[nOld] = this.afTrend[nOld];
						adNewRPM[nOld] = this.adRefValue[nOld];
						adNewLoad[nOld] = this.adMachLoad[nOld];
						anNewOPStates[nOld] = this.anOperatingStates[nOld];
					}

					for (int nNew = 0; nNew < nNewLen; ++nNew) {
						anNewTime[nNew+anOldTime.length] = Trend.getTime()[nNew];
						afNewTrend[nNew+anOldTime.length] = Trend.getTrend()[nNew];
						adNewRPM[nNew+anOldTime.length] = Trend.getRefValue()[nNew];
						adNewLoad[nNew+anOldTime.length] = Trend.getMachLoad()[nNew];
						anNewOPStates[nNew+anOldTime.length] = Trend.GetOperatingStates()[nNew];
					}

					if (this.afXData != null && afNewXData != null) {
						float[] afMergedXData = new float[anOldTime.length + nNewLen];
						System.arraycopy(this.afXData, 0, afMergedXData, 0, anOldTime.length);
						System.arraycopy(afNewXData, 0, afMergedXData, anOldTime.length, nNewLen);
						afNewXData = afMergedXData;
					}
					else {
						afNewXData = null;
					}
				}

				this.setTime(anNewTime);
				this.afTrend = afNewTrend;
				this.adRefValue = adNewRPM;
				this.adMachLoad = adNewLoad;
				this.anOperatingStates = anNewOPStates;
				this.afXData = afNewXData;
			}
		}
	}

	public int[] GetOperatingStates() {
		return anOperatingStates;
	}
	
	public void SetOperatingStates(int[] anOperatingStates) {
		// Ignored unless the length equals the number of timestamps. The passed array is stored as
		// is, and CheckOStates rewrites invalid entries to 8 in that same array.
		if (anOperatingStates != null && IsValid()) {
			int[] anTime = getTime(); 
			if (anOperatingStates.length == anTime.length) {
				this.anOperatingStates = anOperatingStates;
				CheckOStates();
			}
		}
	}
	
	/**
	 * Get a Value object form this object
	 * 
	 * @param MeasValueProps Information what kind of Value.class to create
	 * @param nValueType the ValueType of the value
	 * 
	 * @return Value representation or null if this object is invalid
	 */
	@Override
	public Value GetValue(MeasValueInfo MeasValueProps, int nValueType) {
		SingleValue Value = null;
		if (IsValid()) {
			int[] anTime = this.getTime();
			// A null MeasValueProps gives 0 lines, which returns the whole trend.
			int nLines = (MeasValueProps != null) ? MeasValueProps.getLines() : 0;
			
			if (nLines > 0) {
				// Takes the first entries only. For example, 100 lines over 40 values gives 40.
				int nCount = (nLines >= afTrend.length) ? afTrend.length : nLines;
				float[] afNewTrend = new float[nCount];
				int[] anNewTime = new int[nCount];
				int[] anNewOStates = new int[nCount];
				
				for (int nLine = 0; nLine < nCount; ++ nLine) {
					anNewTime[nLine] = anTime[nLine];
					afNewTrend[nLine] = afTrend[nLine];
					anNewOStates[nLine] = anOperatingStates[nLine];
				}
				
				Value = new SingleValue();
				Value.setTime(anNewTime);
				Value.setXData(afXData);
				Value.setTrend(afNewTrend);
				Value.setOperatingStates(anNewOStates);
			}
			else {
				// Without a line limit the internal arrays are handed over uncopied.
				Value = new SingleValue();
				Value.setTime(anTime);
				Value.setXData(afXData);
				Value.setTrend(afTrend);
				Value.setOperatingStates(anOperatingStates);					
			}
		}
		
		return Value;
	
	}

	/**
	 * Fill the trend data into a HashMap&lt;Integer, Float&gt;
	 *
	 * @return A HashMap&lt;Integer, Float&gt; containing the trend data
	 */
	public HashMap<Integer, Float> GetTrendAsMap() {
		HashMap<Integer, Float> Map = new HashMap<Integer, Float>();

		if (this.IsValid()) {
			int[] anTime = this.getTime();

			for (int nCount = 0; nCount < this.afTrend.length; ++nCount) {
				// When timestamps repeat, the later value replaces the earlier one in the map.
				Map.put(anTime[nCount], this.afTrend[nCount]);
			}
		}

		return Map;
	}

	/**
	 * Filters data from this object. Without indices all data is removed
	 * 
	 * @param Indices Indices of data that should not be removed
	 */
	public void FilterData(List<Integer> Indices) {
		// A null or empty list clears all data, as does an invalid object.
		if (Indices != null && !Indices.isEmpty() && IsValid()) {
			int nSize = this.afTrend.length;
			int[] anTime = this.getTime();
			int[] anNewTime = new int[Indices.size()];
			float[] afNewTrend = new float[Indices.size()];
			double[] adNewRefValue = new double[Indices.size()];
			double[] adNewMachLoad = new double[Indices.size()];
			int[] anNewOperatingStates = new int[Indices.size()];
			float[] afXDataNew = null;
			
			if (afXData != null) {
				afXDataNew = new float [Indices.size()];
			}
			
			for (int nCount = 0; nCount < Indices.size(); ++nCount) {
				int nIndex = Indices.get(nCount);

				// Indexes at or past the end are skipped, so their slot keeps the array default of
				// zero.
				if (nIndex < nSize) {
					anNewTime[nCount] = anTime[nIndex];
					afNewTrend[nCount] = afTrend[nIndex];
					adNewRefValue[nCount] = adRefValue[nIndex];
					adNewMachLoad[nCount] = adMachLoad[nIndex];
					anNewOperatingStates[nCount] = anOperatingStates[nIndex];
					
					if (afXData != null) {
						afXDataNew[nCount] = afXData[nIndex];		
					}
				}
			}
			
			this.setTime(anNewTime);
			this.afTrend = afNewTrend;
			this.adRefValue = adNewRefValue;
			this.adMachLoad = adNewMachLoad;
			this.anOperatingStates = anNewOperatingStates;
			this.afXData = afXDataNew;
		}
		else {
			ClearData();
		}
	}


	/**
	 * Returns the value for a particular time stamp
	 * 
	 * @param nTime The time stamp for that the value should be returned
	 * @param fDefault Default to return
	 * @return The value for the particular time stamp or fDefault if 
	 * the requested time stamp doesn't exist
	 */
	public float GetValue(int nTime, float fDefault) {
		float fReturn = fDefault;
		
		if (IsValid()) {
			int[] anMeasTime = this.getTime();

			// Linear search, and the first matching timestamp wins.
			for (int nCount = 0; nCount < anMeasTime.length; ++nCount) {
				if (nTime == anMeasTime[nCount]) {
					fReturn = afTrend[nCount];
					break;
				}
			}
		}
		
		return fReturn;
	}

	/**
	 * Returns the last stored value regardless of nValueType, or null when the data is invalid.
	 */
	@Override
	public Float GetLastValue(int nValueType) {
		Float Return = null;
		if (IsValid()) {
			Return = afTrend[afTrend.length-1];
		}

		return Return;
	}

	/**
	 * Create MeasValue objects that can be stored in the database
	 * 
	 * @param nJobId JobID to set
	 * @param bRPM Is it about RPM values (true) or normal values (false)
	 * @return Array of MeasValue objects or null if the trend data is 
	 * 			invalid. Entries for values outside the valid range are null
	 */
	@Override
	public MeasValue[] GetMeasValues(int nJobId, boolean bRPM) {
		MeasValue[] Values = null;
		int[] anMeasTime = this.getTime();
		
		if (IsValid()) {
			Values = new MeasValue[anMeasTime.length];
			
			// Values below this threshold are currently considered to be invalid
			float fLowerLimit = -6997;
			// Values bigger than this threshold are currently considered to be invalid
			float fUpperLimit = 6997;
			
			if (Type != null) {
				switch (Type.getQuantity()) {
					case 4:
						fLowerLimit = Float.NEGATIVE_INFINITY;
						fUpperLimit = Float.POSITIVE_INFINITY;
						break;
					case 5:
						fUpperLimit = Float.POSITIVE_INFINITY;
						break;
				}
			}
			
			for (int nVal = 0; nVal < anMeasTime.length; ++nVal) {
				Values[nVal] = new MeasValue();
				Values[nVal].setBlobValues(GetSingleAsBlob(nVal, fUpperLimit, fLowerLimit));
				
				// An out-of-range value leaves a null entry, so the array length still matches the
				// timestamps and indexes line up.
				if (Values[nVal].getBlobValues() == null) {
					Values[nVal] = null;
				}
				else {
					Values[nVal].setId(-1);
					Values[nVal].setMeasTime(anMeasTime[nVal]);
					Values[nVal].setRef_MeasJob(nJobId);
					Values[nVal].setChannel(0);
					
					// The double load and reference values are narrowed to Float.
					Values[nVal].setMachLoad(new Float(adMachLoad[nVal]));
					
					// For RPM trends the trend value itself becomes the reference value.
					if (bRPM) {
						Values[nVal].setRefValue(afTrend[nVal]);
					}
					else {
						Values[nVal].setRefValue(new Float(adRefValue[nVal]));
					}				
				}
			}
		}
		
		return Values;
	}
	
	/**
	 * Is the trend data valid or not. Invalid data is cleared
	 * 
	 * @return True if the trend data is valid otherwise false
	 */
	@Override
	public boolean IsValid() {
		// This check has a side effect. An inconsistent object is cleared, so calling it on partly
		// set data discards that data. Only the trend and time lengths are compared.
		int[] anMeasTime = this.getTime();
		boolean bDataOk = false;
		
		if ((this.afTrend == null) || 
			(anMeasTime == null) || 
			(anMeasTime.length <= 0) || 
			(this.afTrend.length != anMeasTime.length)) {

			ClearData();
		}
		else {
			bDataOk = true;
		}
		
		return bDataOk;
	}

	/**
	 * Delete all data contained in this object
	 */
	@Override
	public void ClearData() {
		this.afTrend = null;
		this.adRefValue = null;
		this.adMachLoad = null;
		this.anOperatingStates = null;
		this.setTime(null);
	}
	
	/**
	 * Convert the data represented by this object into a list
	 * 
	 * @param nValueType The value type, not used for trend data
	 * 
	 * @return List containing the trend values of this object
	 */
	@Override
	public List<Float> GetDataAsList(int nValueType) {
		List<Float> MeasValues = new ArrayList<Float>();
		
		if (IsValid()) {
			for (int nValue = 0; nValue < afTrend.length; ++nValue) {
				MeasValues.add(afTrend[nValue]);
			}
		}
		
		return MeasValues; 
	}
	
	/**
	 * Create a blob representation a single value
	 * 
	 * @param nIndex Index of value to return
	 * @param fUpperLimit Upper limit for valid values
	 * @param fLowerLimit Lower limit for valid values
	 * @return A blob representation of the single value
	 */
	private byte[] GetSingleAsBlob(int nIndex, float fUpperLimit, float fLowerLimit) {
		byte[] abyData = null;
		
		if (afTrend.length > nIndex) {
			// Both bounds are exclusive. With the default limits, 6997 is rejected and 6996.9 is
			// kept.
			if ((afTrend[nIndex] > fLowerLimit) && (afTrend[nIndex] < fUpperLimit)) {
				// Each value is stored as one 4-byte little-endian float.
				abyData = new byte[4];
		
				ByteBuffer DataBuffer;
				DataBuffer = ByteBuffer.wrap(abyData);
				DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
				
				DataBuffer.putFloat(afTrend[nIndex]);
			}
		}
		
		return abyData;
	}
	
	/**
	 * Initializes additional properties for all trend values
	 * if they haven't been set.  
	 */
	private void CheckProperties() {
		if (IsValid()) {
			int[] anTime = this.getTime();
			
			
			// A missing or wrongly sized array is replaced whole with zeros. States get 8 instead,
			// and a correctly sized state array has its invalid entries rewritten.
			if ((adRefValue == null) || 
				(adRefValue.length != anTime.length)) {
				adRefValue = new double[anTime.length];
			}
			
			if ((adMachLoad == null) || 
				(adMachLoad.length != anTime.length)) {
				adMachLoad = new double[anTime.length];
			}
			
			if ((anOperatingStates == null) || 
				(anOperatingStates.length != anTime.length)) {
				anOperatingStates = new int[anTime.length];
				
				for (int nCount = 0; nCount < anTime.length; ++nCount) {
					anOperatingStates[nCount] = 8;
				}
			}
			else {
				CheckOStates();
			}	
		}
	}
	
	/**
	 * Checks the trend data for valid values
	 * 
	 * @param fUpperLimit Upper limit for valid values
	 * @param fLowerLimit Lower limit for valid values
	 */
	private void ValidateTrendData(float fUpperLimit, float fLowerLimit) {
		if (IsValid()) {
			List<Integer> Indexes = new ArrayList<Integer>();
			
			for (int nValue = 0; nValue < afTrend.length; ++nValue) {
				// Both limits are exclusive, matching GetSingleAsBlob.
				if ((afTrend[nValue] > fLowerLimit) && (afTrend[nValue] < fUpperLimit)) {
					Indexes.add(nValue);
				}
			}
			
			// If no value is in range, everything is cleared and the object becomes invalid.
			if (Indexes.isEmpty()) {
				ClearData();
			}
			else if (Indexes.size() != afTrend.length) {
				int[] anTmpTime = this.getTime();
				int[] anXNew = new int[Indexes.size()];
				float[] afYNew = new float[Indexes.size()];
				double[] adRPMNew = new double[Indexes.size()];
				double[] adLoadNew = new double[Indexes.size()];
				int[] anOStatesNew = new int[Indexes.size()];
				float[] afXDataNew = null;
				
				if (afXData != null) {
					afXDataNew = new float[Indexes.size()];
				}
				
				for (int nCount = 0; nCount < Indexes.size(); ++nCount) {
					int nIndex = Indexes.get(nCount);
					anXNew[nCount] = anTmpTime[nIndex];
					afYNew[nCount] = afTrend[nIndex];
					adRPMNew[nCount] = adRefValue[nIndex];
					adLoadNew[nCount] = adMachLoad[nIndex];
					anOStatesNew[nCount] = anOperatingStates[nIndex];
					
					if (afXData != null) {
						afXDataNew[nCount] = afXData[nIndex]; 							
					}
				}
				
				setTime(anXNew);
				this.afTrend = afYNew;
				this.adRefValue = adRPMNew;
				this.adMachLoad = adLoadNew;
				this.anOperatingStates = anOStatesNew;
				this.afXData = afXDataNew;
			}
		}
	}
	
	/**
	 * Checks operating states for validity. All invalid operating
	 * states will be overwritten with 8
	 */
	private void CheckOStates() {
		// Rewrites the array in place and needs it non-null. Both callers guarantee that.
		for (int nCount = 0; nCount < anOperatingStates.length; ++nCount) {
			switch (anOperatingStates[nCount]) {
			case 1:
			case 2:
			case 4:
			case 8:
				break;
			default:
				anOperatingStates[nCount] = 8;
				break;
			}
		}
	}
	
}
