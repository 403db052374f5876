/*
 * Holds a set of spectra with a matching measurement-time array kept in the MeasData base, in the
 * same way as the time-signal container. AddSpectrum and AddData rebuild the array, keeping only
 * valid entries, sorting them with MeasValueComparator and recomputing the times. CheckData trims
 * each spectrum to a window from a DataFilter, compacts the survivors and clears everything when
 * none remain. The measurement type chooses the window: order bounds for order-based spectra or
 * filter type 19, and frequency bounds otherwise. GetValue and GetMeasValues export the spectra,
 * while GetDataAsList always yields an empty list.
 */
package pritenix.webomt.dao.measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pritenix.webomt.dao.tools.meas.MeasValueComparator;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.Spectra;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.template.DataFilter;

public class SpecData extends MeasData {

	private Spectrum[] Spectra;
	/**
	 * May be null, in which case CheckData falls back to the frequency bounds.
	 */
	private MeasType type;
	
	public SpecData(MeasType type) {
		super();
		this.type = type;
	}
	
	public SpecData(int[] anTime, Spectrum[] Spectra, MeasType type) {
		super();
		
		setTime(anTime);
		this.Spectra = Spectra;
		this.type = type;
	}
	
	public Spectrum[] GetSpectra() {
		return this.Spectra;
	}
	
	public void SetSpectra(Spectrum[] Spectra) {
		this.Spectra = Spectra;
	}
	
	/**
	 * Null or invalid spectra are ignored; existing valid spectra are copied, the new one is
	 * appended, and the whole list is sorted, so the insert position follows MeasValueComparator.
	 */
	public void AddSpectrum(Spectrum Spec) {
		if (Spec != null && Spec.IsValid()) {
			List Data = new ArrayList();
			
			if (IsValid()) {
				for (int nCount = 0; nCount < this.Spectra.length; nCount++) {
					if (Spectra[nCount] != null && Spectra[nCount].IsValid()) {
						Data.add(Spectra[nCount]);
					}
				}
			}
			
			Data.add(Spec);
			Collections.sort(Data, new MeasValueComparator());
		
			this.Spectra = new Spectrum[Data.size()];
			Data.toArray(this.Spectra);
			
			int[] anTime = new int[this.Spectra.length];
			
			for(int nCount = 0; nCount < this.Spectra.length; nCount++) {
				anTime[nCount] = this.Spectra[nCount].GetMeasTime();
			}
			
			setTime(anTime);
		}
	}
	
	@Override
	public void AddData(MeasData Data) {
		// Only SpecData is merged, one spectrum at a time through AddSpectrum, which re-sorts
		// after every insert.
		if (Data instanceof SpecData) {
			Spectrum[] Spectra = ((SpecData) Data).GetSpectra();
			
			if (Spectra != null) {
				for (int nCount = 0; nCount < Spectra.length; nCount++) {
					AddSpectrum(Spectra[nCount]);
				}
			}
		}
	}
	
	public boolean ContainsOS(int nOState) {
		boolean bFound = false;
		
		if (IsValid()) {
			for (int nCount = 0; nCount < this.Spectra.length; nCount++) {
				if (Spectra[nCount] != null && Spectra[nCount].IsValid()) {
					if (this.Spectra[nCount].GetOperatingState() == nOState) {
						bFound = true;
						break;
					}
				}
			}
		}
		
		return bFound;
	}
	
	/**
	 * Marks the first valid spectrum with a matching data id as reference through SetRef, so a
	 * query also changes state.
	 */
	public boolean ContainsData(int nDataId) {
		boolean bFound = false;
		
		if (IsValid()) {
			for (int nCount = 0; nCount < this.Spectra.length; nCount++) {
				if (Spectra[nCount] != null && Spectra[nCount].IsValid()) {
					if (this.Spectra[nCount].GetDataId() == nDataId) {
						this.Spectra[nCount].SetRef();
						bFound = true;
						break;
					}
				}
			}
		}
		
		return bFound;
	}
	
	public void CheckData(DataFilter DFilter) {
		if (DFilter != null && IsValid()) {
			float fLowerFreq = 0;
			float fUpperFreq = 0;
			
			// A null type always takes the frequency branch.
			if (type != null && (type.isOrderBasedSpectrum() || type.getFilterType() == 19)) {
				fLowerFreq = DFilter.getStartOrder();
				fUpperFreq = DFilter.getEndOrder();
			}
			else {
				fLowerFreq = DFilter.getStartFrequency();
				fUpperFreq = DFilter.getEndFrequency();
			}
			
			if (fLowerFreq >= 0 && fUpperFreq > 0 && fLowerFreq <= fUpperFreq) {
				if (fUpperFreq <= 0) {
					fUpperFreq = Float.POSITIVE_INFINITY;
				}
				
				List Indices = new ArrayList();
				
				for (int nCount = 0; nCount < this.Spectra.length; nCount++) {
					if (Spectra[nCount] != null && Spectra[nCount].IsValid()) {
						// CheckFreqRange trims bins outside the window and can set the spectrum's
						// data to null, which the following validity test catches.
						this.Spectra[nCount].CheckFreqRange(fLowerFreq, fUpperFreq);
						
						if (this.Spectra[nCount].IsValid()) {
							Indices.add(new Integer(nCount));
						}
					}
				}
				
				if (Indices.isEmpty() == false) {
					Spectrum[] NewSpectra = new Spectrum[Indices.size()];
					int[] anNewTime = new int[Indices.size()];
					
					for (int nIndice = 0; nIndice < Indices.size(); nIndice++) {
						int nTemp = ((Integer) Indices.get(nIndice)).intValue();			
						NewSpectra[nIndice] = this.Spectra[nTemp];
						// Times are taken from the kept spectra so the time array stays aligned
						// with the compacted spectrum array.
						anNewTime[nIndice] = NewSpectra[nIndice].GetMeasTime();
					}
					
					this.Spectra = NewSpectra;
					setTime(anNewTime);
				}
				else {
					// No data in remaining frequency range available. Cleanup
					// SpecData
					ClearData();
				}
			}
		}
	}

	/**
	 * Always returns null.
	 */
	public Float GetLastValue(int nValueType) {
		return null;
	}
	
	/**
	 * Returns null without spectra; otherwise slots for null or invalid spectra stay null in an
	 * array sized to all spectra.
	 */
	public Value GetValue(MeasValueInfo MeasValueProps, int nValueType) {
		Spectra Spec = null;
		
		if (IsValid()) {
			Spec = new Spectra();
			
			int nLines = 0;
			int nLineCount = 0;
			
			Spec.setTime(getTime());
			SpectrumValue[] TempSpectra = new SpectrumValue[this.Spectra.length];
			boolean bEnd = false;
			
			for (int nCount = 0; (nCount < this.Spectra.length) && (bEnd == false); nCount++) {
				if (Spectra[nCount] != null && Spectra[nCount].IsValid()) {
					float[] afSpecData = Spectra[nCount].GetSpectrum();
								
					if (nLines > 0) {
						nLineCount += afSpecData.length;
						
						if (nLineCount >= nLines) {
							bEnd = true;						
						}
					}
					
					TempSpectra[nCount] = Spectra[nCount].GetSpectrumValue();
				}
			}
			
			Spec.setSpectra(TempSpectra);
		}
		
		return Spec;
	}

	/**
	 * Returns null when empty; each converted value receives the job id, and invalid entries leave
	 * null slots.
	 */
	public MeasValue[] GetMeasValues(int nJobId, boolean bOSNode) {
		MeasValue[] Values = null;
		
		if (IsValid()) {
			Values = new MeasValue[this.Spectra.length];
			
			for (int nCount = 0; nCount < Values.length; nCount++) {
				if (Spectra[nCount] != null && Spectra[nCount].IsValid()) {
					Values[nCount] = Spectra[nCount].GetMeasValue();
					Values[nCount].setRef_MeasJob(nJobId);
				}
			}		
		}
		
		return Values;
	}
	
	public boolean IsValid() {
		return (Spectra != null && Spectra.length > 0);
	}
	
	public void ClearData() {
		this.Spectra = null;
		setTime(null);
	}

	@Override
	public List<Float> GetDataAsList(int nValueType) {
		List<Float> MeasValues = new ArrayList();
		
		return MeasValues;
	}
}
