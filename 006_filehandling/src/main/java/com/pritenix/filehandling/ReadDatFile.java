/*
 * Reads a time signal stored as 16-bit signed integers in a binary file, with its scaling
 * parameters in a separate text info file whose name is given to the constructor. OpenFile opens
 * both files and ReadHeader takes the sample frequency, sample count, range code and amplification
 * from the info file. GetAllSamples then reads the whole signal at once, or repeated
 * GetNextSamples calls read it in blocks, each raw value scaled to a float. nCurrentSample and
 * bFileRead track progress and drive HasNextSample and HasNextResultSet.
 */
package com.pritenix.filehandling;

import com.pritenix.filehandling.VibxpertRecording.PartialTimeSignalReader;
import com.pritenix.filereader.vxp.multimode.BinaryInputStream;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadDatFile implements PartialTimeSignalReader
{
	private BinaryInputStream InputStream;
	private BufferedReader InputStreamInfoFile;
	private boolean bFileRead;
	private String szInfoFileName;
	private int nSampleFrequency;
	private int nNumberOfSamples;
	private int nCurrentSample;
	private int nMeasurementRange;
	private float fAmplification;
	
	public ReadDatFile(String szInfoFileName)
	{
		super();
		this.szInfoFileName = szInfoFileName;
	}

	/**
	 * Returns 1 when both the binary data file and the info file open, or 0 when either is not
	 * found. It also resets the read position and the read flag, so a newly opened file starts
	 * from sample zero.
	 */
	public int OpenFile(String szFileName)
    {
		try
		{
			InputStream = new BinaryInputStream(szFileName);
			InputStreamInfoFile = new BufferedReader(new FileReader(szInfoFileName));
			this.bFileRead = false;
			this.nCurrentSample = 0;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return 0;
		}
		return 1;
    }
	
    public void ReadHeader()
    {
		try
		{
			String szLine;
			
			// The info file alternates a discarded line with a value line, so each field takes two
			// readLine calls: sample frequency, number of samples, range code and amplification,
			// in that order. Only IOException is caught here, so a value line that does not parse
			// throws NumberFormatException to the caller.
			szLine = InputStreamInfoFile.readLine();
			szLine = InputStreamInfoFile.readLine();
			this.nSampleFrequency = Integer.valueOf(szLine);		
			
			szLine = InputStreamInfoFile.readLine();
			szLine = InputStreamInfoFile.readLine();
			this.nNumberOfSamples = Integer.valueOf(szLine);
			
			szLine = InputStreamInfoFile.readLine();
			szLine = InputStreamInfoFile.readLine();
			this.nMeasurementRange = Integer.valueOf(szLine);
			
			szLine = InputStreamInfoFile.readLine();
			szLine = InputStreamInfoFile.readLine();
			this.fAmplification = Float.valueOf(szLine);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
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

    public float[] GetAllSamples()
    {
		float[] afResult;
		List MeasList = new ArrayList();
		Float fMeasValue = null;
		float fCurrValue;

		try
		{
			fCurrValue = InputStream.ptReadSignedShort();
			for (int nSample = 0; nSample < nNumberOfSamples; nSample++)
			{
				// Scales a raw count by the range factor over 32768 times the amplification; for
				// example a raw 16384 with range code 0 (5000) and amplification 1 becomes 16384 *
				// 5000 / 32768 = 2500.
				fCurrValue = (float)(fCurrValue * GetMeasurementRangeFactor(nMeasurementRange) / (Math.pow(2.0, 15.0) * fAmplification));
				fMeasValue = new Float(fCurrValue);
				MeasList.add(fMeasValue);
				fCurrValue = InputStream.ptReadSignedShort();
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (EOFException e)
		{
//			End of file reached
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		// Reaching the end of the data early is not an error: the EOF catch keeps the values read
		// so far, and they are copied here into the result.
		afResult = new float[MeasList.size()];
		for (int nIndex = 0; nIndex < MeasList.size(); nIndex++)
			afResult[nIndex] = ((Float)MeasList.get(nIndex)).floatValue();
		this.bFileRead = true;
		return afResult;
    }

	public boolean ReadNextResultSet()
	{
		return false;
	}

	public long GetSampleFrequency()
	{
		return this.nSampleFrequency;
	}

	public int GetNumberOfSamples()
	{
		return this.nNumberOfSamples;
	}

	public float[] GetNextSamples(int nNumberOfSamplesToRead)
	{
		int nMaxNumberOfSamples;

		try
		{
			nMaxNumberOfSamples = nNumberOfSamplesToRead;
			// Clamps the block to the samples left. With 1000 samples, 900 already read and 200
			// requested, only 100 are read, and the call that reaches the last sample sets
			// bFileRead.
			if((this.nCurrentSample + nNumberOfSamplesToRead) >= this.nNumberOfSamples)
			{
				nMaxNumberOfSamples = this.nNumberOfSamples - this.nCurrentSample;
			}
			float[] afTimeSignal = new float[nMaxNumberOfSamples];
			for (int nSampleIndex = 0; nSampleIndex < nMaxNumberOfSamples; nSampleIndex++)
			{
				afTimeSignal[nSampleIndex] = InputStream.ptReadSignedShort();
				afTimeSignal[nSampleIndex] = (float)((afTimeSignal[nSampleIndex] * GetMeasurementRangeFactor(nMeasurementRange)) / (Math.pow(2.0, 15.0) * this.fAmplification));
				this.nCurrentSample++;
			}
			if(!this.HasNextSample())
			{
				this.bFileRead=true;
			}
			return afTimeSignal;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public boolean HasNextSample()
	{
		if(!this.bFileRead)
		{
			if(this.nCurrentSample < this.nNumberOfSamples)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

		private float GetMeasurementRangeFactor(int nMeasurementRange)
	{
		float MeasurementRangeFactor;
		// Maps the range code from the info file to a full-scale factor; any code other than 0 to
		// 3 yields -1.
		switch (nMeasurementRange)
		{
		case 0:
			MeasurementRangeFactor = 5000.F;
			break;
			
		case 1:
			MeasurementRangeFactor = 10000.F;
			break;
			
		case 2:
			MeasurementRangeFactor = 2500.F;
			break;

		case 3:
			MeasurementRangeFactor = 1250.F;
			break;
			
		default:
			MeasurementRangeFactor = -1.F;
			break;
		}
		
		return MeasurementRangeFactor;
	}

}
