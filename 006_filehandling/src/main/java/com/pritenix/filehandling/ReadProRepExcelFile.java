/*
 * Reads a tab-separated text export whose first nine lines are a header and whose data lines carry
 * the measured value in the third column. OpenFile, ReadHeader and GetAllSamples must be called in
 * that order, since ReadHeader only moves the shared reader past the header.
 */
package com.pritenix.filehandling;

import com.pritenix.filehandling.VibxpertRecording.TimeSignalReader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ReadProRepExcelFile implements TimeSignalReader
{
	private BufferedReader InputStream;
	private boolean bFileRead;
	private int nSampleFrequency;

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
		// 9 lines to skip!
		try
		{
			for(int nCounter = 0; nCounter < 9; nCounter++)
			{
				InputStream.readLine();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

    public float[] GetAllSamples()
    {
		float[] afResult;
		List MeasList = new ArrayList();
		Float fMeasValue = null;
		try
		{
			String szLine;
			// Reading stops at end of file or at the first empty line. A line with fewer than
			// three tab-separated fields throws NoSuchElementException, which is not caught here.
			while(((szLine = InputStream.readLine()) != null) && (szLine.length() > 0))
			{
				StringTokenizer LineTokenizer = new StringTokenizer(szLine, "\t");
				LineTokenizer.nextElement();
				LineTokenizer.nextElement();
				String szMeasValue = (String)LineTokenizer.nextElement();
				// Values use a decimal comma, so "0,125" becomes "0.125" before parsing; a value
				// that still does not parse makes the method return null.
				szMeasValue = szMeasValue.replace(",", ".");
				float fMeasValue1 = Float.valueOf(szMeasValue).floatValue();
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

	public long GetSampleFrequency()
	{
		return nSampleFrequency;
	}

	/**
	 * Returns -1 rather than a count; the number of samples is the length of the array from
	 * GetAllSamples.
	 */
	public int GetNumberOfSamples()
	{
		return -1;
	}
}
