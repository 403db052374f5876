/*
 * Wraps one measurement record from a binary result stream. It pairs a ResultHeader (time, status,
 * RPM, vibcode, comment) with an IDataBlock whose concrete type the constructor picks from the
 * kind-of-measurement code. Callers construct with the kind, then call read (or skip) on a stream
 * placed at the record's length prefix. Most getters delegate to the data block, while
 * kind-specific getters test its runtime type and return an empty array, zero or null for other
 * kinds. readSamples and getDataOffsetInFile depend on the data-block offset that read records.
 */
package com.pritenix.filereader.vxp.multimode;

import com.pritenix.filereader.vxp.data.AVSCoastDownData;
import com.pritenix.filereader.vxp.data.BalanceData;
import com.pritenix.filereader.vxp.data.BumptestData;
import com.pritenix.filereader.vxp.data.CoastDownData;
import com.pritenix.filereader.vxp.data.ManualInputData;
import com.pritenix.filereader.vxp.data.OrbitData;
import com.pritenix.filereader.vxp.data.OverallData;
import com.pritenix.filereader.vxp.data.PhaseData;
import com.pritenix.filereader.vxp.data.RPMData;
import com.pritenix.filereader.vxp.data.SPMData;
import com.pritenix.filereader.vxp.data.SpectrumCoastDownData;
import com.pritenix.filereader.vxp.data.SpectrumData;
import com.pritenix.filereader.vxp.data.SumDCData;
import com.pritenix.filereader.vxp.data.TemperatureData;
import com.pritenix.filereader.vxp.data.TimeWaveFormData;
import com.pritenix.filereader.vxp.data.TimewaveformDataInSpectrum;
import com.pritenix.filereader.vxp.data.VisualInspectionData;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class Result implements IResult {

	/**
	 * Maps the kind code to a data-block type, and consults nSubKind only for kinds 9 and 12: for
	 * example kind 9 with sub-kind 11 gives BalanceData, kind 12 with sub-kind 108 gives
	 * OrbitData, and kind 12 with sub-kind 5 gives PhaseData. Any unlisted kind, such as 19,
	 * leaves dataBlock null, which read and isKnownKindOfMeasurement report.
	 */
	public Result(int nKindOfM, int nSubKind) {
		// The header is created for every kind, so after construction only a null dataBlock can
		// make a result unknown.
		resultHeader = new ResultHeader();
		nKindOfMeasurement = nKindOfM;
		switch (nKindOfMeasurement)
		{
			case 0:		// overall value
			case 1:		// overall value
			case 2:		// overall value
				dataBlock = new OverallData();
				break;
			case 111:	// Ordered spectrum
			case 110:	// Unordered spectrum
			case 4:		// spectrum
			case 6:		// spectrum, amplitude
			case 7:		// spectrum, PSD
			case 8:		// K-REM spectrum
			case 15:	// Envelope spectrum
				dataBlock = new SpectrumData();
				break;
			case 3:		// SPM
				dataBlock = new SPMData();
				break;
			case 106:	// Coastdown/GD (CD/SD)
				dataBlock = new SpectrumCoastDownData();
				break;
			case 5:		// time wave form from FFT task
			case 10:	// time wave form (from Phase task)
			case 16:	// time wave form (from Envelope task)
			case 108:	// time wave form (from Orbit task)
				dataBlock = new TimeWaveFormData();
				break;
			case 9:		// Phase task
			case 12:	// Phase task result
				switch (nSubKind)
				{
					case 11:	// Balance
						dataBlock = new BalanceData();
						break;
					case 10:	// Schwingebahn / orbit
					case 108:	// old style orbit
						dataBlock = new OrbitData();
						break;
					default:
						dataBlock = new PhaseData();
						break;
				}
				break;
			case 18:	// Fahrt-Ausrollkurve / DC (DC)
				dataBlock = new SumDCData();
				break;
			case 13:	// Linear coast down (LCD)
			case 14:	// Non-linear coast down (NLCD)
				dataBlock = new CoastDownData();
				break;
			case 17:	// Bump test
				dataBlock = new BumptestData();
				break;
			case 104:	// Temperature task
				dataBlock = new TemperatureData();
				break;
			case 101:	// RPM task
				dataBlock = new RPMData();
				break;
			case 102:	// Input task
				dataBlock = new ManualInputData();
				break;
			case 100:	// visual inspection task
				dataBlock = new VisualInspectionData();
				break;
			case 107:	// special GD, before CD
				dataBlock = new AVSCoastDownData();
				break;
				
			default:
				dataBlock = null;
				break;
		}
	}
	
	
	
	@Override
	public long skip(BinaryInputStream currentBinaryStream) {
		// Reads the record's length prefix and moves past that many bytes without parsing them; if
		// reading the prefix fails, 0 is returned.
		int nByteArrayHeader = 0;
		try {
			nByteArrayHeader = currentBinaryStream.ptReadInt();
			currentBinaryStream.skipBytes(nByteArrayHeader);
		} catch (IOException e) {
			e.printStackTrace();
		}
				
		return nByteArrayHeader;		
	}	
	
		
	

	/**
	 * Returns false for an unknown kind. IO errors are printed and also return false. The
	 * length prefix counts the bytes after it, header and data together.
	 */
	@Override
	public boolean read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber, boolean bIncludeValues) {
		
		if (null == dataBlock)
			return false;
		
		// The pointer taken just after the prefix is the base for the declared length: a prefix of
		// 200 read with the pointer then at 1004 puts the next record at 1204.
		int nByteArrayHeader = 0;
		long nFilePointer    = 0;
		try {
			nByteArrayHeader = currentBinaryStream.ptReadInt();
			nFilePointer = currentBinaryStream.getFilePointer();
			// Result type 1 marks a normal result, whose header also carries the 100% value and
			// alarm status fields.
			resultHeader.readHeader(currentBinaryStream, nGeneralVerNumber, 1);
			// The RPM data block takes its value from the header's RPM field, so the header must
			// be read before it.
			if (nKindOfMeasurement == 101) // RPM-Task: 
			{	
				RPMData specialRPM = (RPMData)dataBlock;
				specialRPM.setRPMData(resultHeader.getRPM());
			}
			// Remembered so readSamples can later seek back to the start of the data block.
			lStartOfDataBlock = currentBinaryStream.getFilePointer();
			if (bIncludeValues)
				dataBlock.read(currentBinaryStream, nGeneralVerNumber);
			else
			{
				// For time waveform kinds 5 and 16, readExcludeValues is called on the data block
				// instead of a full read. Every other kind seeks straight to the end of the
				// record, leaving its data block unread.
				if (nKindOfMeasurement == 5 || nKindOfMeasurement == 16) { // Time waveform
					TimeWaveFormData specialTW = (TimeWaveFormData)dataBlock;
					specialTW.readExcludeValues(currentBinaryStream);
				} else
					currentBinaryStream.seek(nFilePointer + nByteArrayHeader);				
				
			}	
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}	
	
	
	
	/**
	 * Reads a range of samples for time waveform kinds 5 and 16 by seeking back to the data block,
	 * so read must have run first on this stream. Other kinds are left unchanged.
	 */
	public void readSamples(BinaryInputStream currentBinaryStream, 
				int nCurrentSample, int nNumberOfSamplesToRead) {
		
		if (null == dataBlock)
			return;
		if (nKindOfMeasurement == 5 || nKindOfMeasurement == 16)
		{
			try {
				currentBinaryStream.seek(lStartOfDataBlock);
				TimeWaveFormData specialTW = (TimeWaveFormData)dataBlock;
				specialTW.readSamples(currentBinaryStream, nCurrentSample, nNumberOfSamplesToRead);				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}	
	
	
	
	/**
	 * These plain delegates dereference dataBlock directly, so they need a kind the constructor
	 * recognised; isKnownKindOfMeasurement tells which.
	 */
	public int getNumberOfSamples() {
		return dataBlock.getSize();
	}
	
	public float[] getYValues(int nChannel) {
		return dataBlock.getYValues(nChannel);
	}

	/**
	 * Only bump test data has separate data sets; every other kind reports 0.
	 */
	public int numberOfSingleDataSets() {
		if (dataBlock instanceof BumptestData)
		{
			BumptestData bumpData = (BumptestData) dataBlock;
			return bumpData.numberOfSingleDataSets();
		}
		return 0;
	}
	
	/**
	 * Bump test, spectrum coast-down and special coast-down blocks supply numbered data sets. Any
	 * other kind gets an empty array rather than null.
	 */
	public float[] getDataSet(int nChannel, int nr)
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData bumpData = (BumptestData) dataBlock;
			return bumpData.getDataSet(nChannel, nr);
		}						
		else if (dataBlock instanceof SpectrumCoastDownData)
		{
			SpectrumCoastDownData specCoastData = (SpectrumCoastDownData)dataBlock;
			return specCoastData.getDataSet(nChannel,  nr);
		}
		else if (dataBlock instanceof AVSCoastDownData)
		{
			AVSCoastDownData avsCoastData = (AVSCoastDownData)dataBlock;
			return avsCoastData.getDataSet(nChannel,  nr);
		}
		return new float[0];
	}
	
	public float[] getSourceData(int channel, int setNr)
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData bumpData = (BumptestData) dataBlock;
			return bumpData.getSourceData(channel, setNr);
		}						
		return new float[0];
	}
	
	
	public float getXDelta() {
		return dataBlock.getXDelta();
	}
	
	public float getXStart() {
		return dataBlock.getXStart();
	}
	
	public float[] getXValues(int nChannel) {
		return dataBlock.getXValues(nChannel);
	}
	
	/**
	 * Whole seconds since the epoch, truncated from the header's milliseconds and narrowed to int:
	 * 90,000,000 ms gives 90000.
	 */
	public int getTimeStamp() {		
		return resultHeader.getTimeStamp();
	}
	
	public long getTimeStampInMillis() {
		return resultHeader.getTimeStampInMillis();
	}
	
	public String getComment() {		
		return resultHeader.getComment();
	}			

	
	/**
	 * The header converts its Julian day number and milliseconds since midnight into epoch
	 * milliseconds: day 2440589 with time 3,600,000 gives 86,400,000 + 3,600,000 = 90,000,000 ms.
	 * Date.toString then formats that instant in the default time zone.
	 */
	public String getTimeStampAsString()
	{	
		Date	DateMeasurement      = new Date();
		Calendar CalendarMeasurement = Calendar.getInstance();
		String   szTime              = "";
		
		long timeStamp   = resultHeader.getTimeStampInMillis();
		
		// convert timestamp to calendar
		DateMeasurement.setTime(timeStamp);
		CalendarMeasurement.setTime(DateMeasurement);

		szTime = CalendarMeasurement.getTime().toString();
		return szTime;		
	}
	
	
	public boolean isExpectedMagic()
	{
		return dataBlock.isExpectedMagic();
	}
	
	
	public boolean isXValuesAequidist() {
		return dataBlock.isXValuesAequidist();
	}
	
	public float getXEnd() {
		return dataBlock.getXEnd();
	}
	
	
	public short[] getStatusVector(int nChannel)
	{
		return dataBlock.getStatusVector(nChannel);
	}	
	
	
	public float[] getYPhaseValues(int nChannel) {
		return dataBlock.getYPhaseValues(nChannel);
	}
	
	
	public float[] getYValuesNotNull(int nChannel)
	{
		return dataBlock.getYValuesWithSmallNoise(nChannel);	
	}
	
	
	/**
	 * The header is never null after construction, so this in effect tests whether the kind code
	 * was mapped to a data block.
	 */
	public boolean isKnownKindOfMeasurement()
	{
		if (dataBlock == null || resultHeader == null)
			return false;
		else
			return true;
	}

	public float getYfactor()
	{
		return dataBlock.getYShortenFactor();
	}
	
	public int getKindOfData()
	{
		return dataBlock.getKindOfData();
	}
	

	
	/**
	 * The header stores the vibcode as a long, and the cast keeps only its low 16 bits: 65537
	 * becomes 1.
	 */
	public short getVibCode() {
		return (short) resultHeader.getVibcode();
	}
	
	
	/**
	 * A plain result is its own single sub-task, so every channel and sub-task index returns this
	 * object.
	 */
	@Override
	public Result getSingleResult(int nChannel, int nSubTask)
	{
		return this;
	}
	

	@Override
	public int getNumberOfSubTasks(int nChannel) {
		return 1;
	}
	
	
	public float getRPMValue() {
		return resultHeader.getRPM();
	}
	
	
	/**
	 * Zero until read has run, and then the position just past the header.
	 */
	public long getDataOffsetInFile() {
		return lStartOfDataBlock;
	}
	
	/**
	 * Direction and measurement point come only from bump test data; other kinds give 0.
	 */
	public int getDirection()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData bumpData = (BumptestData)dataBlock;
			return bumpData.getDirection();
		}	
		return 0;
	}
	
	public int getMeasPointNumber()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData bumpData = (BumptestData)dataBlock;
			return bumpData.getMeasPointNode();
		}	
		return 0;
	}
	
	public float[] getDCValues(int channel)
	{
		if (dataBlock instanceof CoastDownData)
		{
			CoastDownData cdData = (CoastDownData)dataBlock;
			return cdData.getDCValues(channel);
		}	
		return new float[0];
	}
	
	/**
	 * This accessor and the similar derived-result accessors below exist only for bump test data
	 * and return null for every other kind.
	 */
	public Result getFRF()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getFRF();
		}	
		return null;
	}
	public Result getAveragedResult()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getAveragedResult();
		}	
		return null;
	}
	
	public Result getLastResult()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getLastBumpResult();
		}	
		return null;
	}
	
	public Result getLastSourceResult()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getLastSourceResult();
		}	
		return null;
	}
	
	
	public Result getAveragedInResult()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getAveragedInResult();
		}	
		return null;
	}
	
	public Result getReferenceResult()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getReferenceResult();
		}	
		return null;
	}
	
	public Result getNegativeAveragedOutResult()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getNegativeAveragedOutResult();
		}	
		return null;
	}
	
	public Result getNegativeAverageTransferfunctionResult()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getNegativeAverageTransferfunctionResult();
		}	
		return null;
	}
	
	
	public Result getTransferfunction()
	{
		if (dataBlock instanceof BumptestData)
		{
			BumptestData btData = (BumptestData)dataBlock;
			return btData.getTransferfunctionResult();
		}	
		return null;
	}	
	
	
	/**
	 * Spectrum kinds (4, 6, 7, 8, 15, 110, 111) hold the embedded waveform and complex spectrum;
	 * other kinds get null or an empty array.
	 */
	public TimewaveformDataInSpectrum getTimewaveDataOfSpectrum()
	{
		if (dataBlock instanceof SpectrumData)
		{
			SpectrumData spData = (SpectrumData)dataBlock;
			return spData.getTimewaveDataOfSpectrum();
		}	
		return null;
	}	
	
	
	public double[] getComplexSpectrum()
	{
		if (dataBlock instanceof SpectrumData)
		{
			SpectrumData spData = (SpectrumData)dataBlock;
			return spData.getComplexSpectrum();
		}
		return new double[0];
	}	
	
	
	/**
	 * Per-run RPMs and quality values exist only for balance data, which is kind 9 or 12 with
	 * sub-kind 11.
	 */
	public float[] getRPMs()
	{
		if (dataBlock instanceof BalanceData)
		{
			BalanceData balData = (BalanceData)dataBlock;
			return balData.getAfRPM();
		}	
		return new float[0];
	}
	
	public float[] getCurrentQuality(int channel)
	{
		if (dataBlock instanceof BalanceData)
		{
			BalanceData balData = (BalanceData)dataBlock;
			return balData.getQuality(channel);
		}	
		return new float[0];
	}
	
	public double[] getYDValues(int i)
	{
		if (dataBlock instanceof SpectrumData)
		{
			SpectrumData data = (SpectrumData)dataBlock;
			return data.getYDValues(0);
		}
		return new double[0];
	}
	
	public float getSampleFrequency() {
		return dataBlock.getSampleFrequency();
	}
	
	

	private ResultHeader resultHeader = null;
	private IDataBlock   dataBlock = null;
	/**
	 * Set by read and used as the seek target in readSamples.
	 */
	private long		 lStartOfDataBlock;
	/**
	 * The kind code passed to the constructor, which read and readSamples check again to pick
	 * kind-specific paths.
	 */
	private int			 nKindOfMeasurement;
}
