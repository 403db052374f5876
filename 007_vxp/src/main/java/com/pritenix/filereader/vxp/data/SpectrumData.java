/*
 * Parses an amplitude-spectrum block from a BinaryInputStream and exposes it through IDataBlock.
 * read() accepts two layouts: a header with a magic word and a version, or a bare layout whose
 * first word is the line count. It then reads scaled 16-bit Y values and the X range, and,
 * depending on the version, an embedded time signal, a complex spectrum and tuple, trend and phase
 * records that are only skipped. After parsing, the shorts are converted once into float, double
 * and noise-filled float arrays, which the getters return directly. read() must run before any
 * getter.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

public class SpectrumData implements IDataBlock{
	@Override
	public void read(BinaryInputStream currentBinaryStream,
			int generalVerNumber) {
		// Stays null if reading fails before or inside the Y-value read; the conversion below then
		// turns this into an empty spectrum.
		short[] sYValue = null;
		
		try {
			// Remains 0 in the magic-less layout, so none of the versioned sections are read
			// there.
			long lVersion = 0;
			lMagicNumber = currentBinaryStream.ptReadUnsignedInt();		
			if ( lMagicNumber==VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.AMPSPEC)){
				lVersion = currentBinaryStream.ptReadUnsignedInt();	
				// Versions above 4 are only reported; parsing still goes on through every section
				// up to version 4.
				if ( lVersion>4){
					System.out.println("spectrum Version = "+lVersion+" not yet implemented");
				}
				nSize = (int)currentBinaryStream.ptReadUnsignedInt(); 	
			}
			else{
				// Without a magic word, the first word already read is the line count, so it is
				// reused rather than read again; lMagicNumber keeps that count.
				nSize = (int)lMagicNumber;
			}				
			
			sYValue = readShorts(currentBinaryStream, nSize);	// Y-values
			dYFactor = currentBinaryStream.ptReadFloat();				

			fXStart = currentBinaryStream.ptReadFloat();
			fXEnd=currentBinaryStream.ptReadFloat();	
			if ( lVersion>0){
				twfData = new TimewaveformDataInSpectrum();
				twfData.asTimeSignal=null;			//maybe the time signal is not included
				// Number of time-signal shorts; 0 yields an empty array.
				int nSizeSecSignalTemp = (int)  currentBinaryStream.ptReadUnsignedInt();  //size of time Signal -> 0 allowed 
				twfData.asTimeSignal = readShorts(currentBinaryStream, nSizeSecSignalTemp);
				twfData.fTimeFactor = currentBinaryStream.ptReadFloat();
			}
			if ( lVersion>1){
				if ( twfData==null)
					twfData=new TimewaveformDataInSpectrum();
				twfData.fDeltaT = currentBinaryStream.ptReadFloat();
				twfData.nMeasurand = currentBinaryStream.ptReadInt();
				// The tuples and trend entries below are read only to keep the stream aligned, and
				// their values are discarded.
				int nNumberOfTupels = currentBinaryStream.ptReadInt();
				for (int nTupel=0;nTupel<nNumberOfTupels;nTupel++){
					currentBinaryStream.ptReadFloat(); //Intensity
					currentBinaryStream.ptReadFloat(); //Frequency
					currentBinaryStream.ptReadFloat(); //Speed
					currentBinaryStream.ptReadFloat(); //Acceleration				
					currentBinaryStream.ptReadInt(); //unit
				}
				
				int nNumberOfTrendingValues = currentBinaryStream.ptReadInt();
				for (int nTrends=0;nTrends<nNumberOfTrendingValues;nTrends++){
					currentBinaryStream.ptReadInt(); //index
					currentBinaryStream.ptReadFloat(); //value
				}
			}
			if ( lVersion>2){
				int nSizeComplexSpec = (int)  currentBinaryStream.ptReadUnsignedInt(); 
				if ( nSizeComplexSpec>0){
					// Reads 2*nSize shorts as interleaved real/imaginary pairs, then skips the
					// rest of the declared count; e.g. nSize 100 and nSizeComplexSpec 250 read 200
					// shorts and skip 50.
					complexSpec = readShorts(currentBinaryStream, nSize*2);		//real,imaginary part

					int nIndex=complexSpec.length;
					
					for ( ; nIndex < nSizeComplexSpec; nIndex++) {
						currentBinaryStream.ptReadSignedShort(); // skip remaining data
					}
				}
			}
			else{
				complexSpec = null;
			}

			if(lVersion > 3) {
				int nNumberOfPhaseValue = (int)  currentBinaryStream.ptReadUnsignedInt();
				for (int i = 0; i < nNumberOfPhaseValue; i++) {
					currentBinaryStream.ptReadUnsignedInt();  // Index
					currentBinaryStream.ptReadFloat();		  // Phase
					currentBinaryStream.ptReadFloat();		  // Phase Qualitiy
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		//transformation
		if (sYValue == null) {
			sYValue = new short[0];
			nSize = 0;
		}
		afYvalue = new float[nSize];
		adYvalue = new double[nSize];
		afYvalueNotNull=new float[nSize];
		Random random=new Random();
		float fRandom;
		for (int iSize=0; iSize<nSize; iSize++ ) {
			// A zero sample is replaced by a random fraction of one scale step:
			// (1..8388608)/16777216 lies in (0, 0.5], so with dYFactor 0.01 the entry falls
			// between about 6e-10 and 0.005. Nonzero samples are scaled as usual.
			if (sYValue[iSize] == 0) {
				fRandom = (random.nextInt(8388608)+1) / 1.6777216E07F;
				afYvalueNotNull[iSize]=(float)(fRandom*dYFactor);
			}else{
				afYvalueNotNull[iSize]=(float)(sYValue[iSize]*dYFactor);
			}
			
			afYvalue[iSize] = (float)(sYValue[iSize]*dYFactor);
			adYvalue[iSize] = sYValue[iSize]*dYFactor;
		}
	}

	@Override
	public int getSize() {
		return nSize;
	}
	@Override
	public float[] getYValues(int nSelectedChannel) {
		return afYvalue;
	}
	public double[] getYDValues(int nSelectedChannel) {
		return adYvalue;
	}
	@Override
	public float[] getYValuesWithSmallNoise(int nSelectedChannel) {
		
		return afYvalueNotNull;
	}
	@Override
	public float[] getYPhaseValues(int nSelectedChannel) {
		return new float[0];
	}
	@Override
	public boolean isXValuesAequidist() {
		return true;
	}
	@Override
	public float getXStart() {
		return fXStart;
	}
	@Override
	public float getXDelta() {
		// The spacing is the span divided by the line count; e.g. 0..400 Hz over 400 lines gives
		// 1.0. Zero lines give 0, which avoids a division by zero.
		float fDelta=0;
		if ( nSize>0)
			fDelta = (fXEnd-fXStart)/nSize; 
		
		return fDelta;
	}
	@Override
	public float[] getXValues(int nSelectedChannel) {
		// The cached array is reused while its length still matches nSize, and it is refilled on
		// every call.
		if ( afXvalue==null)
			afXvalue = new float[nSize];		
		if ( afXvalue.length!=nSize)
			afXvalue = new float[nSize];
		float fDelta=getXDelta();
		for (int i=0; i<afXvalue.length; i++ ) {		
			afXvalue[i] = fXStart + fDelta*i;	
		}
		return afXvalue;
	}
	@Override
	public long getMagic() {
		return lMagicNumber;
	}
	@Override
	public boolean isExpectedMagic() {
		// A value of 0 or less, including the initial -1, counts as expected. In the magic-less
		// layout the field holds the line count, so any positive count must equal the expected
		// magic.
		if ( lMagicNumber>0) 	{
			int nKindOf = 4;
			if ( lMagicNumber != VibxpertMeasurementConstants.expectedMagic(nKindOf))
				return false;
		}
		return true;
	}
	@Override
	public float getXEnd() {
		return fXEnd;
	}
	@Override
	public short[] getStatusVector(int nChannel) {
		return new short[0];
	}
	@Override
	public float getYShortenFactor() {
		return (float)dYFactor;
	}
	@Override
	public int getKindOfData() {
		return VibxpertMeasurementConstants.AMPSPEC;
	}
	public TimewaveformDataInSpectrum getTimewaveDataOfSpectrum(){
		return twfData;
	}
	public double[] getComplexSpectrum(){
		if (complexSpec!=null) {
			// Each short of the interleaved real/imaginary array is scaled by dYFactor; when no
			// complex spectrum was read, an empty array is returned.
			double[] adComplex = new double[complexSpec.length];
			int index=0;
			for (short reIm:complexSpec) {
				adComplex[index++] = reIm*dYFactor;
			}
			return adComplex;
		}
		return new double[0];
	}
	@Override
	public float getSampleFrequency(){
		if ( twfData!=null)
			return twfData.getSampleFrequency();
		return 0f;
	}

	/**
	 * Reads nCount signed shorts. The array is enlarged to max(4096, twice its length), capped at
	 * nCount, only when the next value needs room; e.g. nCount 10000 grows 4096, 8192, 10000. A
	 * negative count is rejected with an IOException.
	 */
	private static short[] readShorts(BinaryInputStream stream, int nCount) throws IOException {
		if (nCount < 0)
			throw new IOException("invalid array size " + nCount);
		short[] as = new short[0];
		for (int nIndex = 0; nIndex < nCount; nIndex++) {
			if (nIndex == as.length)
				as = Arrays.copyOf(as, (int) Math.min(nCount, Math.max(4096L, 2L * as.length)));
			as[nIndex] = stream.ptReadSignedShort();
		}
		return as;
	}

	//-----------attributes
	private long lMagicNumber = -1;
	private int nSize = 0;

	private float[] afXvalue = null;
	private float[] afYvalue = null;
	private double[] adYvalue = null;
	private float[] afYvalueNotNull = null;
	private short[] complexSpec = null;
	
	private double dYFactor=0;
	private float fXStart=0;
	private float fXEnd=0;	
	private TimewaveformDataInSpectrum  twfData= null;
}
