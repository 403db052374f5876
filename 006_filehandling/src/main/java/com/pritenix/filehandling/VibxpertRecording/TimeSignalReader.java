/*
 * Contract for readers: open a file, read its header, iterate result sets, fetch samples with
 * their rate, then close.
 */
package com.pritenix.filehandling.VibxpertRecording;

public interface TimeSignalReader
{
	int OpenFile(String szFileName);
	void ReadHeader();
	int CloseFile();
	boolean HasNextResultSet();
	float[] GetAllSamples();
	boolean ReadNextResultSet();
	long GetSampleFrequency();
	int GetNumberOfSamples();
}
