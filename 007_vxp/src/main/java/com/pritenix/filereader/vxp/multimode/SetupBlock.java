/*
 * Reads one setup block from the stream: a channel byte, then a measure setup and a sensor setup,
 * each stored as a name, a byte size and a body, and finally an evaluation setup whose body is
 * skipped. After each parsed body it seeks to the body's start plus its declared size, so the
 * stream lands on the next field however many bytes the parser used. Any IOException is printed
 * and ends the read early, leaving the later fields null.
 */
package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

public class SetupBlock {

	public SetupBlock() {
	
	}
	
	public void read(BinaryInputStream currentBinaryStream) {
		try {
			measureChannel     = (char)currentBinaryStream.ptReadByte();	// channel A = 0, Channel B = 1
			szMeasureSetupName = currentBinaryStream.ptReadQString();
    		int nSizeOfMeasureSetup = currentBinaryStream.ptReadInt();
    		long lFilePointerVorSetup = currentBinaryStream.getFilePointer();
    		measureSetup = new MeasureSetup(currentBinaryStream);
    		measureSetup.read();
			// If the declared size is 120 and the body started at 500, the stream resumes at 620
			// whatever MeasureSetup.read consumed.
			currentBinaryStream.seek(lFilePointerVorSetup + nSizeOfMeasureSetup);
        
			szSensorSetupName = currentBinaryStream.ptReadQString();
    		int nSizeOfSensorSetup = currentBinaryStream.ptReadInt();
    		lFilePointerVorSetup = currentBinaryStream.getFilePointer();
    		sensorSetup = new SensorSetup(currentBinaryStream);
    		sensorSetup.read();
			currentBinaryStream.seek(lFilePointerVorSetup + nSizeOfSensorSetup);
    			

			currentBinaryStream.ptReadQString();
			int nSizeOfEvaluationSetup = currentBinaryStream.ptReadInt();			
			// A negative size becomes an IOException, which the catch below prints, ending the
			// read before the skip.
			if (nSizeOfEvaluationSetup < 0)
				throw new IOException("Invalid size of evaluation setup: " + nSizeOfEvaluationSetup);
			// the evaluation setup is passed over as a raw data dump without interpreting it
			currentBinaryStream.skipBytes(nSizeOfEvaluationSetup);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public MeasureSetup getMeasureSetup()
	{
		return measureSetup;
	}
	
	
	public SensorSetup getSensorSetup()
	{
		return sensorSetup;
	}
	

	
	/**
	 * Any stored value other than 1 is reported as channel "A".
	 */
	public String getMeasureChannel()
	{
		String szChannelName = "A";
		if (measureChannel == 1)
			szChannelName = "B";		

		return szChannelName;
	}
	
	public String getMeasureSetupName()
	{
		return szMeasureSetupName;
	}

	public String getSensorSetupName()
	{
		return szSensorSetupName;
	}
	
	private MeasureSetup measureSetup = null;
	private SensorSetup sensorSetup = null;
	private char measureChannel; // between 0 and 'InstrumentNumberOfChannels'. 0 = channel A, 1 = channel B
	
	private String szMeasureSetupName = null;
	private String szSensorSetupName = null;
}
