/*
 * Reads measurement results from a Vibxpert file through one VibxpertFile instance and hands them
 * out as sample arrays, either a whole result at a time or in chunks. After OpenFile and
 * ReadHeader, callers loop while HasNextResultSet holds: ReadNextResultSet loads a result's info,
 * then GetAllSamples, or GetNextSamples while HasNextSample holds, pulls its values. Three fields
 * carry state between calls: the index of the result to read, the result last loaded, and how many
 * of its samples were consumed. The x-axis, timestamp and RPM accessors read the result last
 * loaded, while the setup accessors read the file's task.
 */
package com.pritenix.filehandling.VibxpertRecording;

import com.pritenix.filereader.vxp.multimode.MeasureSetup;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.util.Calendar;
import java.util.Date;

public class ReadVibXpertFile implements PartialTimeSignalReader, TimeSignalReader
{
	/**
	 * Created with the reader and reused for every file opened through it.
	 */
	VibxpertFile vxpFile = new VibxpertFile();

	@Override
	public int OpenFile(String szFileName)
	{
		// Restarts result iteration at the first result, so a reopened reader does not continue
		// from the previous file's position.
		nCurrent = 0;

		// open the file
		if ( vxpFile.openFile(szFileName))
		{
			return 1;
		}
		return 0;
	}

	@Override
	public int CloseFile()
	{
		vxpFile.closeFile();

		return 1;
	}

	@Override
	public void ReadHeader()
	{
		vxpFile.readHeader();
	}

	@Override
	public boolean HasNextResultSet()
	{
		// check, if we are at the end of data
		if ( nCurrent < vxpFile.getNumberOfResults())
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean ReadNextResultSet()
	{
		// Resets the chunk counter but leaves nCurrent alone; GetAllSamples or GetNextSamples do
		// the advancing after reading this same index.
		nSamplesRead = 0;
		currentResult = vxpFile.getResultInfo(nCurrent, 0);
		if ( currentResult != null)
		{
			return true;
		}
		return false;
	}

	@Override
	public float[] GetAllSamples()
	{
		// we get the values from the file
		currentResult = vxpFile.getResult(nCurrent, 0, 0);

		// Advancing after the read lets the next HasNextResultSet/ReadNextResultSet pair move on
		// to the following result.
		nCurrent++;
		nSamplesRead = currentResult.getYValues(0).length;
		return currentResult.getYValues(0);
	}
	
	public float[] GetSamples(int number,int channel)
	{
		// we get the values from the file
		nCurrent=number;
		currentResult = vxpFile.getResult(nCurrent, channel, 0);

	

		nSamplesRead = currentResult.getYValues(channel).length;
		return currentResult.getYValues(channel);
	}
	
	public float [] GetSamplesWithNoise(int number, int channel)
	{
		nCurrent=number;
		currentResult = vxpFile.getResult(nCurrent, channel, 0);

	

		nSamplesRead = currentResult.getYValuesNotNull(channel).length;
		return currentResult.getYValuesNotNull(channel);
	}
	/**
	 * Delegates to GetAllSamples, so it also advances nCurrent.
	 */
	public float[] GetAllNextSamples()
	{
		return GetAllSamples();
	}
	
	public float[] GetAllSamplesWithNoise()
	{
		// we get the values from the file
		currentResult = vxpFile.getResult(nCurrent, 0, 0);

		nCurrent++;
		nSamplesRead = currentResult.getYValuesNotNull(0).length;
		return currentResult.getYValuesNotNull(0);
	}		

	@Override
	public int GetNumberOfSamples()
	{
		return currentResult.getNumberOfSamples();
	}

	@Override
	public boolean HasNextSample()
	{
		// Compares samples consumed with currentResult's sample count; a result must be loaded
		// first, since currentResult starts as null.
		if ( nSamplesRead < currentResult.getNumberOfSamples())
		{
			return true;
		}
		return false;
	}

	@Override
	public float[] GetNextSamples(int nNumberOfSamplesToRead)
	{
		// we get the values from the file
		currentResult = vxpFile.getNextSamples(nNumberOfSamplesToRead);

		// currentResult is replaced by the returned chunk, so later accessors see that chunk; on
		// null the counters stay unchanged.
		if ( currentResult != null)
		{
			// Example: a 1024-sample result read 256 at a time reaches 1024 on the fourth call,
			// and nCurrent then moves to the next result.
			nSamplesRead += currentResult.getYValues(0).length;
			// check, if we have reached the end of the results
			if ( nSamplesRead>=currentResult.getNumberOfSamples())
			{
				// if so, we jump to the next result
				nCurrent++;
			}
			return currentResult.getYValues(0);
		}
		return null;
	}

	public String GetChannelName(int channel)
	{
		// return the name of the channel, so we can name
		// the channel correctly

		return vxpFile.getTask().getChannelName(channel);
	}

	/**
	 * Builds one label per result, numbered from 1, from the data type and name of measure setup 0
	 * plus the result's timestamp. A local Result is used, so currentResult and nCurrent stay
	 * unchanged.
	 */
	public String[] GetResultNames()
	{
		// we generate a String out of the resulttypes and
		// the time stamp
		int nNumberOfResults = vxpFile.getNumberOfResults();
		String[] aszResultStrings = new String[nNumberOfResults];
		
		int nResult;
		String szMeasurement =vxpFile.getTask().getMeasureSetup(0).getName();
		String szDataType = "Unknown";
		
		
		int nKindOfMeasurement = vxpFile.getTask().getMeasureSetup(0).getKindOfMeasurement();
		// Both time waveform kinds map to TimeWave, amplitude spectra to Spectrum, and any other
		// kind keeps Unknown.
		if ( nKindOfMeasurement == VibxpertMeasurementConstants.TIMEWAVEFORMREC || nKindOfMeasurement == VibxpertMeasurementConstants.TIMEWAVEFORM)
		{
			szDataType = "TimeWave";
		}
		else if (nKindOfMeasurement == VibxpertMeasurementConstants.AMPSPEC)
		{
			szDataType = "Spectrum";
		}
		
		// One Date and one Calendar are reused for every result; each label is built before the
		// next pass overwrites them.
		Date DateMeasurement = new Date();
		Calendar CalendarMeasurement = Calendar.getInstance();
		
		for ( nResult=0;nResult<nNumberOfResults;nResult++)
		{
			// get the current result
			Result currentResult = vxpFile.getResultInfo(nResult, 0);

			long timeStamp = currentResult.getTimeStamp();
			DateMeasurement.setTime(timeStamp);
			CalendarMeasurement.setTime(DateMeasurement);
			// The Date from getTime() becomes text through Date.toString(), in the default time
			// zone.
			aszResultStrings[nResult] = new String((nResult+1) + "." + szDataType +" " +szMeasurement+" "+CalendarMeasurement.getTime());
		}
		return aszResultStrings;
	}

	@Override
	public long GetSampleFrequency()
	{
		// In a vibxpert file we have to compute the samplefrequency
		// out of the xdelta value. A xdelta value of 0 should lead to 
		// a frequency of 0.
		long lSampleFrequency = 0;
		// Example: xDelta 1/1024 gives 1024; the cast truncates, so xDelta 0.3 gives 3, and a
		// negative xDelta also gives 0.
		float fXDelta = currentResult.getXDelta();
		if ( fXDelta > 0 )
		{
			lSampleFrequency = (long) (1.f/fXDelta);
		}
		return lSampleFrequency;
	}

	public float GetXEndValue()
	{

		float fXDelta = currentResult.getXDelta();
		float fXStart = currentResult.getXStart();

		// Lies one step past the last sample: xStart 0, 1024 samples, xDelta 1/1024 give 1.0,
		// while the last sample sits at 1023/1024.
		return fXStart+currentResult.getNumberOfSamples()*fXDelta;

	}

	public float	GetXStartValue()
	{

		return currentResult.getXStart();

	}

	public float[]	GetXValues()
	{

		return currentResult.getXValues(0);

	}
	
	public String GetFileType()
	{		
		return vxpFile.getFileType();
	}
	
    public long GetTimeStamp()
	{
    	return currentResult.getTimeStamp();
	}
    
    /**
     * The setup accessors read the file's task and do not depend on which result is loaded.
     */
    public int GetKindOfMeasurement(int nChannel)
    {
    	return vxpFile.getTask().getMeasureSetup(nChannel).getKindOfMeasurement();
    }
    
    public int GetMeasurand(int nChannel)
    {
    	return vxpFile.getTask().getMeasureSetup(0).getMeasurand();
    }
    
    public String GetMeasurementName(int nChannel)
    {
    	return vxpFile.getTask().getMeasureSetup(0).getName();
    }

    public String GetResultComment()
    {
    	return currentResult.getComment();
    }
    
    public int GetNumberOfResults()
    {
    	return vxpFile.getNumberOfResults();
    }
    
    public String GetJobName()
    {
    	return vxpFile.getJobName();
    }
    
    public int GetNumberOfChannels()
    {
    	return vxpFile.getTask().getNumberOfChannels();
    }
    
    public MeasureSetup GetMeasureSetup(int nChannel)
    {
    	return vxpFile.getTask().getMeasureSetup(nChannel);
    }
    
    public String GetSensorSetupName(int nChannel)
    {
    	return vxpFile.getTask().getSensorSetupName(nChannel);
    }
    
    
    public Object GetEvaluationSetup()
    {
    	// not supported, always null
    	return null;
    }
    
    public Object GetMachineSetup()
    {
    	// not supported, always null
    	return null;
    }
    
    public short GetVibCode()
    {
    	return currentResult.getVibCode();
    	
    }
    
    public float GetRPMValue()
    {
    	return currentResult.getRPMValue();
    }

	/**
	 * Last result or chunk loaded; null until ReadNextResultSet or a read method sets it.
	 */
	private Result currentResult = null;
	/**
	 * Index of the result the next read targets; HasNextResultSet compares it with the file's
	 * result count.
	 */
	private int nCurrent = 0;
	/**
	 * Samples of the current result consumed so far; reset by ReadNextResultSet and added to by
	 * GetNextSamples.
	 */
	private int nSamplesRead = 0;
}
