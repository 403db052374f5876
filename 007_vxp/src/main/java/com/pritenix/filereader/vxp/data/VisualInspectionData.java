/*
 * Reads a visual-inspection block made of a single float, with no magic word or version, and
 * exposes it as a one-element Y array with no X axis or status.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;

import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;
import java.io.IOException;

public class VisualInspectionData implements IDataBlock{
	@Override
	public void read(BinaryInputStream currentBinaryStream,
			int nGeneralVerNumber) {
		try {	
			
			// The float is the first word of the block; no header comes before it.
			fValue = currentBinaryStream.ptReadFloat(); 
		} catch (IOException e) {
			e.printStackTrace();
		}
		//transform to internal 
		nSize=1;
		afYvalue = new float[nSize];	
		afYvalue[0]=fValue;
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
		// No magic is read, so 0 is reported and isExpectedMagic always accepts.
		return 0;
	}
	@Override
	public boolean isExpectedMagic() {
		return true;
	}
	@Override
	public float getXEnd() {
		return 0;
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
		return VibxpertMeasurementConstants.VISINSPECTION;
	}
	@Override
	public float[] getYValuesWithSmallNoise(int channel) {
		return getYValues(channel);
	}

	@Override
	public float getSampleFrequency(){
		return 0f;
	}
	//-----------attributes
	private int nSize = 0;

	private float[] afYvalue = null;
	private float fValue;
}
