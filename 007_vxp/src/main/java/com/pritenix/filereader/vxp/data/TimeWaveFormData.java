/*
 * Reads a time-waveform block: scaled 16-bit samples, optionally interleaved with one status short
 * per sample, followed by a Y factor, a start time and an integer sample frequency. read() loads
 * every sample. readExcludeValues() reads only the header and trailer by seeking past the samples.
 * readSamples() loads a window of samples but still leaves the stream after the block. Each entry
 * point accepts either a header with magic word, version and status flag or a bare layout that
 * starts with the sample count.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;
import java.util.Arrays;

public class TimeWaveFormData implements IDataBlock{
	@Override
	public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber ) {
		short[] sYValue = null;
		try {
			// Kept so the magic-less layout can rewind and re-read the first word as the sample
			// count.
			long lFilePointer = currentBinaryStream.getFilePointer();

			lMagicNumber = currentBinaryStream.ptReadUnsignedInt();	
			if ( lMagicNumber==VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.TIMEWAVEFORM)){
				currentBinaryStream.ptReadUnsignedInt(); //version
				byStatVecPresent = currentBinaryStream.ptReadUnsignedByte();
				nSize = currentBinaryStream.ptReadInt(); 	
			}
			else{
				byStatVecPresent = 0;
				// Set to 0 so that getMagic and isExpectedMagic treat the block as having no
				// magic.
				lMagicNumber = 0;
				currentBinaryStream.seek(lFilePointer);
				nSize = currentBinaryStream.ptReadInt(); 	
			}
			if ( nSize<0)
				throw new IOException("invalid array size " + nSize);
			sYValue = new short[0];
			// With a status vector, each sample takes two shorts: the value, then the status.
			if ( byStatVecPresent!=0){
				asStatus = new short[0];
				for (int iSize=0; iSize<nSize; iSize++ ) {
					sYValue = ensureCapacity(sYValue, iSize, nSize);
					asStatus = ensureCapacity(asStatus, iSize, nSize);
					sYValue[iSize] = currentBinaryStream.ptReadSignedShort(); 
					asStatus[iSize] = currentBinaryStream.ptReadSignedShort(); 
				}
			}
			else{
				for (int iSize=0; iSize<nSize; iSize++ ) {
					sYValue = ensureCapacity(sYValue, iSize, nSize);
					sYValue[iSize] = currentBinaryStream.ptReadSignedShort(); 
				}				
			}
			
			fYFactor = currentBinaryStream.ptReadFloat(); 
			fXStart = currentBinaryStream.ptReadFloat();
			lSampleFrequency = currentBinaryStream.ptReadLong();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//transformation
		if (sYValue == null) {
			nSize = 0;
		} else if (sYValue.length < nSize) {
			nSize = sYValue.length;
		}
		afYvalue = new float[nSize];
		for (int iSize=0; iSize<nSize; iSize++ ) {
			afYvalue[iSize] = sYValue[iSize] * fYFactor; 
		}
	}
	
	/**
	 * Reads only the header and trailer, seeking over 2 bytes per sample, or 4 with a status
	 * vector; e.g. 1000 samples with status skip 4000 bytes. Unlike read(), a missing magic is not
	 * rewound: the first word, already consumed, is cast to the count. afYvalue is left null.
	 */
	public void readExcludeValues(BinaryInputStream currentBinaryStream) {
		try {
			lMagicNumber = currentBinaryStream.ptReadUnsignedInt();	
			if ( lMagicNumber==VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.TIMEWAVEFORM)){
				currentBinaryStream.ptReadUnsignedInt(); //version
				byStatVecPresent = currentBinaryStream.ptReadUnsignedByte();
				nSize = currentBinaryStream.ptReadInt(); 	
			}
			else{
				byStatVecPresent = 0;
				nSize = (int)lMagicNumber;
				lMagicNumber = 0;
			}	
			long filePointer = currentBinaryStream.getFilePointer();
			long lIgnore = 2*nSize;
			if ( byStatVecPresent!=0){
				lIgnore += 2*nSize;
			}
			currentBinaryStream.seek(filePointer+lIgnore);
			fYFactor = currentBinaryStream.ptReadFloat(); 
			fXStart = currentBinaryStream.ptReadFloat();
			lSampleFrequency = currentBinaryStream.ptReadLong();
		} catch (IOException e) {
			e.printStackTrace();
		}
		afYvalue = null;
	}
	
	//read only a subset of all samples
	//	1) check bit vector
	// 	2) cursor on part of samples to read
	//	3) read part
	public void readSamples(BinaryInputStream currentBinaryStream, int nCurrentSample, int nNumberOfSamplesToRead ) {
		short[] sYValue = null;
		int nSamples = nNumberOfSamplesToRead;
		try {
			long lFilePointer = currentBinaryStream.getFilePointer();
			if ( currentBinaryStream.ptReadUnsignedInt()==VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.TIMEWAVEFORM)){ //magic number
				currentBinaryStream.ptReadUnsignedInt(); //version
				byStatVecPresent = currentBinaryStream.ptReadUnsignedByte();
				nSize = currentBinaryStream.ptReadInt(); 	
			}
			else{
				byStatVecPresent = 0;
				currentBinaryStream.seek(lFilePointer);
				nSize = currentBinaryStream.ptReadInt(); 	
			}
			
			// Clamps the window to the samples that remain; e.g. nSize 1000, nCurrentSample 900
			// and 200 requested give 100, and a start past the end gives 0.
			if ( nSize-nCurrentSample<nSamples){
				nSamples= nSize-nCurrentSample;
			}
			if ( nSamples<0){
				nSamples= 0;
			}
			
			sYValue = new short[nSamples];
			if ( byStatVecPresent!=0){
				asStatus = new short[nSamples];
				// Skipping in 4-byte steps (value plus status) before and after the window leaves
				// the stream at the trailer, just as read() does.
				currentBinaryStream.skipBytes(nCurrentSample*4);
				
				for (int iSamples=0; iSamples<nSamples; iSamples++ ) {
					sYValue[iSamples] = currentBinaryStream.ptReadSignedShort(); 
					asStatus[iSamples] = currentBinaryStream.ptReadSignedShort();
				}
				currentBinaryStream.skipBytes((nSize-nCurrentSample-nSamples)*4);
			}
			else{
				currentBinaryStream.skipBytes(nCurrentSample*2);
				for (int iSamples=0; iSamples<nSamples; iSamples++ ) {
					sYValue[iSamples] = currentBinaryStream.ptReadSignedShort(); 
				}				
				currentBinaryStream.skipBytes((nSize-nCurrentSample-nSamples)*2);
			}
			
			fYFactor = currentBinaryStream.ptReadFloat(); 
			fXStart = currentBinaryStream.ptReadFloat();
			lSampleFrequency = currentBinaryStream.ptReadLong();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//transformation
		afYvalue = new float[nSamples];
		for (int iSamples=0; iSamples<nSamples; iSamples++ ) {
			afYvalue[iSamples] = sYValue[iSamples] * fYFactor; 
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
		// The spacing is one sample period; e.g. 2560 Hz gives about 0.00039 s.
		if ( lSampleFrequency>0)
			return 1f/(float)lSampleFrequency; 

		return 0;
	}
	@Override
	public float[] getXValues(int nSelectedChannel) {
		return new float[0];
	}
	@Override
	public long getMagic() {
		return lMagicNumber;
	}
	@Override
	public boolean isExpectedMagic() {
		if ( lMagicNumber>0)	{
			int nKindOf = 5;
			
			if ( lMagicNumber != VibxpertMeasurementConstants.expectedMagic(nKindOf))
				return false;
		}
		return true;
	}
	@Override
	public float getXEnd() {
		if ( lSampleFrequency!=0){
			// The start plus nSize sample periods; e.g. 4096 samples at 2560 Hz end 1.6 s after
			// fXStart.
			return fXStart + 1f/(float)lSampleFrequency*nSize;
		}
		return 0;
	}
	@Override
	public short[] getStatusVector(int nChannel) {
		// Null unless a read found a status vector.
		return asStatus;
	}
	@Override
	public float getYShortenFactor() {
		return fYFactor;
	}
	@Override
	public int getKindOfData() {
		return VibxpertMeasurementConstants.TIMEWAVEFORM;
	}
	@Override
	public float[] getYValuesWithSmallNoise(int channel) {
		return getYValues(channel);
	}

	@Override
	public float getSampleFrequency(){
		return lSampleFrequency;
	}
	/**
	 * Returns the array unchanged while nIndex fits. Otherwise it is enlarged to max(4096, twice
	 * its length), capped at nCount, so memory follows the samples actually read.
	 */
	private static short[] ensureCapacity(short[] as, int nIndex, int nCount) {
		if (nIndex < as.length)
			return as;
		return Arrays.copyOf(as, (int) Math.min(nCount, Math.max(4096L, 2L * as.length)));
	}

	//-----------attributes
	private long lMagicNumber = -1;
	private int nSize = 0;
	private float[] afYvalue = null;

	private byte byStatVecPresent = 0;
	private short[] asStatus = null;
	
	private float fYFactor=0;
	private float fXStart=0;
	private long lSampleFrequency = 0;
}
