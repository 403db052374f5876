/*
 * Holds one spectrum's amplitudes together with a metadata array afSpecInfo: x increment at 0,
 * first x value at 1, and the reference value and machine load at 2 and 3, narrowed from double to
 * float. CheckFreqRange cuts the amplitudes to an x window and moves the first x value to match.
 * GetSpectrumValue exports the data as a SpectrumValue, and GetMeasValue packs it into a
 * little-endian blob whose samples are scaled to shorts.
 */
package pritenix.webomt.dao.measurement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.SpectrumValue;

public class Spectrum {

	private float[] afSpectrum;
	private int nMeasTime;
	private int nOperatingState;
	private int nDataId;
	private boolean bRefSpec;
	private float[] afSpecInfo;
	private MeasType Type;
	
	public Spectrum(float fXIncrement, float fFirstXValue, float[] afSpectrum, 
					double dRefValue, double dMachLoad, int nMeasTime, int nDataId, boolean bRefSpec) {
		this(fXIncrement, fFirstXValue, afSpectrum, dRefValue, dMachLoad, nMeasTime, nDataId, bRefSpec, null);
	}

	public Spectrum(float fXIncrement, float fFirstXValue, float[] afSpectrum, 
			double dRefValue, double dMachLoad, int nMeasTime, int nDataId, boolean bRefSpec, 
			MeasType Type) {
		
		super();
		
		this.afSpectrum = afSpectrum;
		this.nMeasTime = nMeasTime;
		this.nDataId = nDataId;
		this.bRefSpec = bRefSpec;
		// Starts at 8, one of the values SetOperatingState accepts.
		this.nOperatingState = 8;		
		this.Type = Type;
		
		afSpecInfo = new float[4];
		afSpecInfo[0] = fXIncrement;
		afSpecInfo[1] = fFirstXValue;
		afSpecInfo[2] = new Float(dRefValue);
		afSpecInfo[3] = new Float(dMachLoad);
	}
	
	public void SetRef() {
		this.bRefSpec = true;
	}
	
	public int GetDataId() {
		return this.nDataId;
	}
	
	public float[] GetSpecInfo() {
		return this.afSpecInfo;
	}
	
	public float[] GetSpectrum() {
		return this.afSpectrum;
	}
	
	public int GetMeasTime() {
		return this.nMeasTime;
	}
	
	public int GetOperatingState() {
		return this.nOperatingState;
	}
	
	/**
	 * Values other than 1, 2, 4 and 8 are silently ignored, including combinations such as 3.
	 */
	public void SetOperatingState(int nOperatingState) {
		// Only the known operating state flags are accepted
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
	 * The x value of bin n is first + increment * n. For example, first 10, increment 0.5 and six
	 * bins (10 to 12.5) with window 11 to 12 keep bins 2, 3 and 4, and the first x becomes 11. An
	 * invalid window or spectrum leaves everything unchanged.
	 */
	public void CheckFreqRange(float fLowerFreq, float fUpperFreq) {
		if (IsValid() && fLowerFreq >= 0 && fUpperFreq > 0 && fLowerFreq <= fUpperFreq) {
			List Indices = new ArrayList();
			float fTmp = 0;
			
			for (int nData = 0; nData < this.afSpectrum.length; nData++) {
				fTmp = this.afSpecInfo[1] + (this.afSpecInfo[0] * nData);
				
				if (fTmp >= fLowerFreq && fTmp <= fUpperFreq) {
					Indices.add(new Integer(nData));
				}
				
				// Stopping at the first bin past the upper bound relies on x values rising with
				// the index.
				if (fTmp > fUpperFreq) {
					break;
				}
			}
		
			if (Indices.size() > 0) {
				float[] afNewSpectrum = new float[Indices.size()];
				
				for (int nIndice = 0; nIndice < Indices.size(); nIndice++) {
					int nTemp = ((Integer) Indices.get(nIndice)).intValue();			
					afNewSpectrum[nIndice] = this.afSpectrum[nTemp];
					
					// Only the first kept index moves the first x value, so the increment stays
					// unchanged and later bins keep their spacing.
					if (nIndice <= 0) {
						this.afSpecInfo[1] = this.afSpecInfo[1] + (this.afSpecInfo[0] * nTemp); 
					}
				}
				
				this.afSpectrum = afNewSpectrum;	
			}
			else {
				// When no bin falls in the window the amplitudes are dropped, making IsValid false
				// so the container discards this spectrum.
				this.afSpectrum = null;
			}
		}
	}
	
	public SpectrumValue GetSpectrumValue() {
		SpectrumValue Temp = null;
		
		if (IsValid()) {
			Temp = new SpectrumValue();
		
			Temp.setSpectrum(this.afSpectrum);
			Temp.setDeltaX(this.afSpecInfo[0]);
			Temp.setFirstXValue(this.afSpecInfo[1]);
			Temp.setMeasTime(this.nMeasTime);
			Temp.setRefValue(this.afSpecInfo[2]);
			Temp.setMachLoad(this.afSpecInfo[3]);
			Temp.setRefSpec(this.bRefSpec);
			Temp.setOperatingState(this.nOperatingState);
		}
		
		return Temp;
	}
	
	public MeasValue GetMeasValue() {
		MeasValue Value = null;
		
		if (IsValid()) {
			Value = new MeasValue();
			// The blob takes its header and scaled samples from GetSpectrumAsBlob, while the
			// reference value and machine load are set separately.
			Value.setBlobValues(GetSpectrumAsBlob());
			Value.setId(-1);
			Value.setMeasTime(this.nMeasTime);
			Value.setChannel(0);
			Value.setRefValue(this.afSpecInfo[2]);
			Value.setMachLoad(this.afSpecInfo[3]);
		}
		
		return Value;
	}
	
	/**
	 * Compares absolute values, so the result is the largest magnitude; an empty array gives
	 * negative infinity.
	 */
	public float GetMaxValue() {
		float fMax = Float.NEGATIVE_INFINITY;
		
		for (int nData = 0; nData < this.afSpectrum.length; nData++) {
			if (Math.abs(this.afSpectrum[nData]) > fMax) {
				fMax = Math.abs(this.afSpectrum[nData]);
			}
		}
		
		return fMax;
	}
	
	public boolean IsValid() {
		return (afSpectrum != null && afSpectrum.length > 0 && afSpecInfo != null && afSpecInfo.length >= 4);
	}
	
	private byte[] GetSpectrumAsBlob() {
		// The header holds one int and three floats (16 bytes), plus 2 bytes per sample; for
		// example, 100 bins give 216 bytes.
		int nBlobSize = 4 + 4 + 4 + 4 + (this.afSpectrum.length * 2);
		byte[] abyData = new byte[nBlobSize];
		
		// Scales so the largest magnitude maps to Short.MAX_VALUE. For example, a maximum of 2.0
		// gives a factor of 16383.5, so a sample of 1.0 is stored as 16384.
		float fYNormFactorToShort = Short.MAX_VALUE / GetMaxValue();
		
		ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
		// Fields are written little-endian in this order: count, first x value, x increment, y factor.
		DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
		DataBuffer.putInt(this.afSpectrum.length);		
		DataBuffer.putFloat(this.afSpecInfo[1]);
		DataBuffer.putFloat(this.afSpecInfo[0]);
		// The reciprocal is stored so a reader can multiply each short by it to recover
		// approximate amplitudes, for example 16384 / 16383.5, which is about 1.00003.
		DataBuffer.putFloat(1 / fYNormFactorToShort);
		
		for (int nValue = 0; nValue < this.afSpectrum.length; nValue++) {
			// Since every magnitude is at most the maximum, scaled values stay within plus or
			// minus 32767 and the short cast does not wrap.
			DataBuffer.putShort((short)Math.round(this.afSpectrum[nValue] * fYNormFactorToShort));
		}
		
		return abyData;
	}
}
