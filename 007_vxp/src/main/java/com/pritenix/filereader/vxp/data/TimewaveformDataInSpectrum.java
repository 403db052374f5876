/*
 * Holds the time signal embedded in a spectrum block, filled field by field by the spectrum
 * reader; getTimeSignalValues scales the raw shorts by fTimeFactor.
 */
package com.pritenix.filereader.vxp.data;

public class TimewaveformDataInSpectrum {
	public short[] asTimeSignal = null;
	public float fTimeFactor=0;
	public float fDeltaT=0; 
	public int nMeasurand=-1;
 
 

	public float[] getTimeSignalValues() {
		if ( asTimeSignal!=null){
			float[] afTimeSignal = new float[asTimeSignal.length];
			int index=0;
			for(short sTime:asTimeSignal) {
				afTimeSignal[index++]=sTime*fTimeFactor;
			}
			return afTimeSignal;
		}
		return new float[0];
	}
	
	public float getSampleFrequency(){
		// Returns fDeltaT as stored, without inverting it.
		return this.fDeltaT;
	}
 
 
	public int getMeasurand() {
		return nMeasurand;
	}
}
