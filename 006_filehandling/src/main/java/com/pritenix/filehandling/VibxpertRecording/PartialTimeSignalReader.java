/*
 * Adds chunked reading: check HasNextSample, then fetch up to n samples.
 */
package com.pritenix.filehandling.VibxpertRecording;

public interface PartialTimeSignalReader extends TimeSignalReader{

	boolean HasNextSample();
	float[] GetNextSamples(int n);

}
