/*
 * Keeps a set of time signals together with a matching measurement-time array stored in the
 * MeasData base through setTime. AddTimeSignal and AddData rebuild the signal array, keeping only
 * valid entries and sorting them with MeasValueComparator, then recompute the times from each
 * signal. CheckData trims every signal to an offset window taken from a DataFilter and compacts
 * the array, or clears all data when no signal survives. GetValue and GetMeasValues turn the
 * signals into transfer objects, and ContainsData marks a matching signal as reference. IsValid,
 * meaning a non-null and non-empty array, gates the query and conversion methods.
 */
package pritenix.webomt.dao.measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pritenix.webomt.dao.tools.meas.MeasValueComparator;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.TimeSignalValue;
import pritenix.webomt.data.measurement.TimeSignals;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.template.DataFilter;

public class SignalData extends MeasData {

	/**
	 * Stays null until set by the constructor or setter; IsValid treats null and an empty array
	 * alike as holding no data.
	 */
	private TimeSignal[] Signals = null;
	
	public SignalData() {
		super();
	}
	
	/**
	 * The time array and signals are stored as given, without checking that their lengths match.
	 */
	public SignalData(int[] anTime, TimeSignal[] TimeSignals) {
		super();
		
		setTime(anTime);
		this.Signals = TimeSignals;
	}
	
	public TimeSignal[] GetTimeSignals() {
		return this.Signals;
	}
	
	public void SetTimeSignals(TimeSignal[] TimeSignals) {
		this.Signals = TimeSignals;
	}
	
	@Override
	public boolean ContainsOS(int nOState) {
		boolean bFound = false;
		
		if (IsValid()) {
			for (int nTmp = 0; nTmp < this.Signals.length; nTmp++) {
				if (Signals[nTmp] != null && Signals[nTmp].IsValid()) {
					if (this.Signals[nTmp].GetOperatingState() == nOState) {
						bFound = true;
						break;
					}
				}
			}
		}
		
		return bFound;
	}
	
	@Override
	public boolean ContainsData(int nDataId) {
		boolean bFound = false;
		
		if (IsValid()) {
			for (int nCount = 0; nCount < this.Signals.length; nCount++) {
				if (Signals[nCount] != null && Signals[nCount].IsValid()) {
					if (this.Signals[nCount].GetDataId() == nDataId) {
						this.Signals[nCount].SetRef();
						bFound = true;
						break;
					}
				}
			}
		}
		
		return bFound;
	}

	@Override
	public void CheckData(DataFilter DFilter) {
		if (DFilter != null && IsValid()) {
			float fLowerOffset = DFilter.getStartFrequency();
			float fUpperOffset = DFilter.getEndFrequency();
			
			// The window must start at zero or above, end above zero and not be reversed; for
			// example start 10 and end 5 leaves the data untouched.
			if (fLowerOffset >= 0 && fUpperOffset > 0 && fLowerOffset <= fUpperOffset) {
				if (fUpperOffset <= 0) {
					fUpperOffset = Float.POSITIVE_INFINITY;
				}
				
				List Indices = new ArrayList();
				
				for (int nSignal = 0; nSignal < this.Signals.length; nSignal++) {
					if (this.Signals[nSignal] != null && this.Signals[nSignal].IsValid()) {
						// CheckOffsetRange can leave a signal invalid, which is why validity is
						// tested again before the index is kept.
						this.Signals[nSignal].CheckOffsetRange(fLowerOffset, fUpperOffset);
						
						if (this.Signals[nSignal].IsValid()) {
							Indices.add(new Integer(nSignal));
						}
					}
				}
				
				if (Indices.size() > 0) {
					TimeSignal[] NewSignals = new TimeSignal[Indices.size()];
					int[] anNewTime = new int[Indices.size()];
					
					for (int nIndice = 0; nIndice < Indices.size(); nIndice++) {
						int nTemp = ((Integer) Indices.get(nIndice)).intValue();			
						NewSignals[nIndice] = this.Signals[nTemp];
						// Times are rebuilt from the kept signals so the time array stays aligned;
						// for example, if signals 0 and 2 of four survive, both arrays become
						// length 2.
						anNewTime[nIndice] = NewSignals[nIndice].GetMeasTime();
					}
					
					this.Signals = NewSignals;	
					setTime(anNewTime);
				}
				else {
					// No data in remaining frequency range available. Cleanup
					// SignalData
					ClearData();
				}
			}
		}
	}
	
	@Override
	public void AddData(MeasData Data) {
		if (Data instanceof SignalData) {
			TimeSignal[] Signals = ((SignalData) Data).GetTimeSignals();
			
			if (Signals != null) {
				for (int nCount = 0; nCount < Signals.length; nCount++) {
					AddTimeSignal(Signals[nCount]);
				}
			}
		}
	}
	
	public Float GetLastValue(int nValueType) {
		return null;
	}
	
	/**
	 * Returns null when there are no signals; otherwise the result carries the current times and
	 * one converted value per signal.
	 */
	public Value GetValue(MeasValueInfo MeasValueProps, int nValueType) {
		TimeSignals TSignals = null;
		
		if (IsValid()) {
			TSignals = new TimeSignals();
			
			TSignals.setTime(getTime());			
			
			int nLines = 0;
			int nLineCount = 0;
			// Sized to the whole signal array so positions match the time array; slots of null or
			// invalid signals stay null.
			TimeSignalValue[] TempSignals = new TimeSignalValue[this.Signals.length];
			boolean bEnd = false;
			
			for (int nSignal = 0; (nSignal < this.Signals.length) && (bEnd == false); nSignal++) {
				if (this.Signals[nSignal] != null && this.Signals[nSignal].IsValid()) {
					TimeSignal Signal = this.Signals[nSignal];
					float[] afSignalData = Signal.GetTimeSignal();
								
					if (nLines > 0) {
						nLineCount += afSignalData.length;
						
						if (nLineCount >= nLines) {
							bEnd = true;						
						}
					}
					
					TempSignals[nSignal] = Signal.GetTimeSignalValue();								
				}
			}
		
			TSignals.setTimeSignals(TempSignals);
		}
		
		return TSignals;
	}
	
	/**
	 * Null or invalid signals are ignored; duplicates are not merged, so adding the same signal
	 * twice keeps both.
	 */
	public void AddTimeSignal(TimeSignal Signal) {
		if (Signal != null && Signal.IsValid()) {
			List Data = new ArrayList();
			
			if (IsValid()) {
				for (int nCount = 0; nCount < this.Signals.length; nCount++) {
					if (Signals[nCount] != null && Signals[nCount].IsValid()) {
						Data.add(Signals[nCount]);
					}
				}
			}
			
			Data.add(Signal);
			// Sorting after the append places the new signal by MeasValueComparator order rather
			// than at the end.
			Collections.sort(Data, new MeasValueComparator());
		
			this.Signals = new TimeSignal[Data.size()];
			Data.toArray(this.Signals);
			
			// Times are recomputed from the sorted array so each time matches the signal at the
			// same index.
			int[] anTime = new int[this.Signals.length];
			
			for(int nCount = 0; nCount < this.Signals.length; nCount++) {
				anTime[nCount] = this.Signals[nCount].GetMeasTime();
			}			
			
			setTime(anTime);
		}
	}
	
	/**
	 * Returns null when empty; slots for null or invalid signals remain null, and each produced
	 * value is tagged with the given job id.
	 */
	public MeasValue[] GetMeasValues(int nJobId, boolean bOSNode) {
		MeasValue[] Values = null;
		
		if (IsValid()) {
			Values = new MeasValue[this.Signals.length];
			
			for (int nValue = 0; nValue < Values.length; nValue++) {
				if (Signals[nValue] != null && Signals[nValue].IsValid()) {
					Values[nValue] = Signals[nValue].GetMeasValue();
					Values[nValue].setRef_MeasJob(nJobId);
				}
			}		
		}
		
		return Values;
	}
	
	public boolean IsValid() {
		return (Signals != null && Signals.length > 0);
	}

	@Override
	public void ClearData() {
		this.Signals = null;
		setTime(null);
	}
	
	@Override
	public List<Float> GetDataAsList(int nValueType) {
		List<Float> MeasValues = new ArrayList();		
		
		if (IsValid()) {
			for (int nCount = 0; nCount < this.Signals.length; nCount++) {
				// Only null entries are skipped here; non-null signals that are not valid still
				// contribute a value.
				if (Signals[nCount] == null) { continue; }
				// Value type 0 yields each signal's maximum, and any other value yields its
				// minimum, giving one entry per non-null signal.
				switch (nValueType) {
					case 0:
						MeasValues.add(new Float(Signals[nCount].GetMaxValue(null)));
						break;
					default:
						MeasValues.add(new Float(Signals[nCount].GetMinValue(null)));
						break;
				}
			}
		}
		
		return MeasValues;
	}
}
