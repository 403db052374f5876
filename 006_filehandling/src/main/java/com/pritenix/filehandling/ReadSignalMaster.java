/*
 * Reads a multi-channel binary recording: a fixed header with timestamp, descriptions, sample
 * time, channel count and one unit per channel, followed by float samples interleaved by channel.
 * OpenFile records the file length, and ReadHeader uses it to work out the samples per channel.
 * GetAllSamples or repeated GetNextSamples calls then fill aafResult per channel. Both read
 * methods return only channel 0, with the other channels available from GetResultByChannel.
 */
package com.pritenix.filehandling;

import com.pritenix.filehandling.VibxpertRecording.PartialTimeSignalReader;
import com.pritenix.filereader.vxp.multimode.BinaryInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReadSignalMaster implements PartialTimeSignalReader
{
	private BinaryInputStream CurrentBinaryStream;
	private String szTimeStamp;
	private String szMainDescription;
	private int nNumberOfFFTPoint;
	private float fSampleTime;
	private int nSampleFrequency;
	private int nNumberOfChannels;
	private String szExtendendDescription1;
	private String szExtendendDescription2;
	private String szExtendendDescription3;
    private String szFileName;
    private long lFileLength;
	private boolean bFileRead;
	private float[][] aafResult;
	private String[] aszPhysUnitOfChannel;
	private int nNumberOfData;
	private int nCurrentSample;

	public int OpenFile(String szFileName)
    {
		try
		{
	        File CurrFile = new File(szFileName);
	        this.lFileLength = CurrFile.length();
	        CurrentBinaryStream = new BinaryInputStream(szFileName);
			this.szFileName = szFileName;
			this.bFileRead = false;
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
			szTimeStamp = CurrentBinaryStream.ptReadString(20);
			szMainDescription = CurrentBinaryStream.ptReadString(40);
			nNumberOfFFTPoint = CurrentBinaryStream.ptReadUnsignedShort();
			fSampleTime = CurrentBinaryStream.ptReadFloat();
			// The sample frequency is the truncated reciprocal of the sample time; for example
			// 0.25 gives 4.
			nSampleFrequency = (int)(1/fSampleTime);
			nNumberOfChannels = CurrentBinaryStream.ptReadUnsignedShort();
            // Needs the channel count just read. A 248-byte fixed header and 20 bytes per channel
            // are taken off the file length, and the rest is divided by four bytes per value per
            // channel. For example, 2 channels and a length of 8288 give (8288 - 248 - 40) / 8 =
            // 1000 samples. A channel count of zero makes this division throw ArithmeticException,
            // which is not caught.
            this.nNumberOfData = (int)(this.lFileLength - 248 - (nNumberOfChannels*20))/(nNumberOfChannels*4);
			szExtendendDescription1 = CurrentBinaryStream.ptReadString(60);
			szExtendendDescription2 = CurrentBinaryStream.ptReadString(60);
			szExtendendDescription3 = CurrentBinaryStream.ptReadString(60);
			aszPhysUnitOfChannel = new String[nNumberOfChannels];
			for(int nIndex = 0; nIndex < nNumberOfChannels; nIndex++)
			{
				// Each channel has a reserved field of length 10 before its unit; the reserved
				// text is read only to move past it.
				@SuppressWarnings("unused")
				String szReserved = CurrentBinaryStream.ptReadString(10);
				String szPhysUnitOfChannel = CurrentBinaryStream.ptReadString(10);
				aszPhysUnitOfChannel[nIndex] = szPhysUnitOfChannel;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
		
	/**
	 * The null check lets CloseFile be called even when OpenFile failed; it returns 0 only if
	 * closing throws.
	 */
	public int CloseFile()
	{
		if(CurrentBinaryStream != null)
		{
			try
			{
				CurrentBinaryStream.close();
			}
			catch (IOException e)
			{
				System.err.println("IOException");
				return 0;
			}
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

	/**
	 * Returns null for an index outside 0 to channel count minus one. Inside that range it gives
	 * the data from the last read call, which after GetNextSamples is only the latest block.
	 */
	public float[] GetResultByChannel(int nChannel)
	{
		if(nChannel < nNumberOfChannels && nChannel >= 0)
		{
			return aafResult[nChannel];
		}
		else
		{
			return null;
		}
	}
	
	public int GetNumberOfChannels()
	{
		return nNumberOfChannels;
	}

	public long GetSampleFrequency()
	{
		return this.nSampleFrequency;
	}

	public int GetNumberOfSamples()
	{
		return nNumberOfData;
	}
	
	public String GetTimeStamp()
	{
		return this.szTimeStamp;
	}
	
	public String GetDescription()
	{
		return this.szMainDescription;
	}
	
	public String GetPhysicalUnitOfChannel(int nChannel)
	{
		return this.aszPhysUnitOfChannel[nChannel];
	}

	public float[] GetAllSamples()
	{
		this.aafResult = new float[nNumberOfChannels][nNumberOfData];
		try
		{
			// Samples are the outer loop and channels the inner one because values are stored
			// interleaved: sample 0 of every channel, then sample 1, and so on.
			for (int nSampleIndex = 0; nSampleIndex < nNumberOfData; nSampleIndex++)
				for(int nChannel = 0; nChannel < nNumberOfChannels; nChannel++)
				{
					aafResult[nChannel][nSampleIndex] = CurrentBinaryStream.ptReadFloat();
				}
			this.lastByteFound();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		this.bFileRead=true;
		return aafResult[0];
	}

	public float[] GetNextSamples(int nNumberOfSamplesToRead)
	{
		int nMaxNumberOfSamples;
		
		try
		{
			nMaxNumberOfSamples = nNumberOfSamplesToRead;
			if((this.nCurrentSample + nNumberOfSamplesToRead) >= this.nNumberOfData)
			{
				nMaxNumberOfSamples = this.nNumberOfData - this.nCurrentSample;
			}
			this.aafResult = new float[nNumberOfChannels][nMaxNumberOfSamples];
			for (int nSampleIndex = 0; nSampleIndex < nMaxNumberOfSamples; nSampleIndex++)
			{
				for(int nChannel = 0; nChannel < nNumberOfChannels; nChannel++)
				{
					aafResult[nChannel][nSampleIndex] = CurrentBinaryStream.ptReadFloat();
				}
				this.nCurrentSample++;
			}
			if(!this.HasNextSample())
			{
				this.bFileRead=true;
				this.lastByteFound();
			}
			return aafResult[0];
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
			if(this.nCurrentSample < this.nNumberOfData)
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
	
	/**
	 * Reads one byte past the expected data. Anything other than -1 (end of stream) throws
	 * IOException, so the calling read method returns null instead of a result.
	 */
	private boolean lastByteFound() throws IOException
	{
		int nLastByte;
		
		nLastByte = CurrentBinaryStream.read();
		if(nLastByte != -1)
		{
			throw new IOException("EOF not reached, last byte was not equal to -1!");
		}
		else
		{
			return true;
		}
		
	}

}
