/*
 * Reads a temperature block made of a magic word, a version and one float, and exposes it as a
 * single Y value through IDataBlock. A mismatched magic stops reading and leaves the block empty.
 * From version 1 on, three more floats follow and are skipped.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;

public class TemperatureData implements IDataBlock{
	@Override
	public void read(BinaryInputStream currentBinaryStream,
			int nGeneralVerNumber) {
		try {			
			long nVersion = 0;
			lMagicNumber = currentBinaryStream.ptReadUnsignedInt();		
			// On a mismatch, nSize stays 0 and afYvalue stays null, and only one word has been
			// taken from the stream.
			if ( lMagicNumber!=VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.TEMPERATURE))
				return;
			nVersion = currentBinaryStream.ptReadUnsignedInt();
			fTemperature = currentBinaryStream.ptReadFloat(); 
			if ( 0<nVersion){
					int nSizeofFloat = 4;
					// Skips the three trailing floats, 12 bytes, that follow the temperature from
					// version 1 on.
					currentBinaryStream.skipBytes(nSizeofFloat*3);
			}
			//transform to internal 
			afYvalue = new float[1];
			afYvalue[0]=fTemperature;
			nSize=1;		
		} catch (IOException e) {
			e.printStackTrace();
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
		return 0f;
	}
	@Override
	public float getXDelta() {
		return 0f;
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
		// A magic of 0 or less, including the initial -1 before read(), is accepted; otherwise it
		// must equal expectedMagic(104).
		if ( lMagicNumber>0) { 
			int nKindOf = 104;
			
			if ( lMagicNumber != VibxpertMeasurementConstants.expectedMagic(nKindOf))
				return false;
		}
		return true;
	}
	@Override
	public float getXEnd() {
		return 0f;
	}
	@Override
	public short[] getStatusVector(int nChannel) {
		return new short[0];
	}
	@Override
	public float getYShortenFactor() {
		return 1f;
	}
	@Override
	public int getKindOfData() {
		return VibxpertMeasurementConstants.TEMPERATURE;
	}
	@Override
	public float[] getYValuesWithSmallNoise(int channel) {
		return getYValues(channel);
	}
	@Override
	public float getSampleFrequency() {
		return 0f;
	}
	//-----------attributes
	private long lMagicNumber = -1;
	private int nSize = 0;
	
	private float[] afYvalue = null;
	private float fTemperature=0;
}
