/*
 * Reads a plain text file holding one float value per line and returns all the values as one array
 * in a single GetAllSamples call.
 */
package com.pritenix.filehandling;

import com.pritenix.filehandling.VibxpertRecording.TimeSignalReader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadTextFile implements TimeSignalReader
{
	private BufferedReader InputStream;
	private boolean bFileRead;

	public int OpenFile(String szFileName)
    {
		try
		{
			InputStream = new BufferedReader(new FileReader(szFileName));
			this.bFileRead=false;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return 0;
		}
		return 1;
    }
	
	public int CloseFile()
	{
		try
		{
			InputStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

    /**
     * True until GetAllSamples has finished; ReadNextResultSet always returns false, so each file
     * gives one result set.
     */
    public boolean HasNextResultSet()
    {
    	return !bFileRead;
    }

	public boolean ReadNextResultSet()
	{
		return false;
	}

    public void ReadHeader()
    {
    	// Plain text files carry no header.
    }
    
    public float[] GetAllSamples()
    {
		float[] afResult;
		List MeasList = new ArrayList();
		Float fMeasValue = null;
		try
		{
			String szLine;
			// Reading stops at end of file or at the first empty line, so values after a blank
			// line are ignored. A line that is not a float makes the method return null.
			while(((szLine = InputStream.readLine()) != null) && (szLine.length() > 0))
			{
				float fMeasValue1 = Float.valueOf(szLine).floatValue();
				fMeasValue = new Float(fMeasValue1);
				MeasList.add(fMeasValue);
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		afResult = new float[MeasList.size()];
		for (int nIndex = 0; nIndex < MeasList.size(); nIndex++)
			afResult[nIndex] = ((Float)MeasList.get(nIndex)).floatValue();
		this.bFileRead=true;
		return afResult;
    }

	/**
	 * The format stores no sample frequency, so this returns -1. GetNumberOfSamples also returns
	 * -1; the sample count is the length of the array from GetAllSamples.
	 */
	public long GetSampleFrequency()
	{
		return -1;
	}

	public int GetNumberOfSamples()
	{
		return -1;
	}
}
