/*
 * Reads the header of a two-channel task from a shared BinaryInputStream and serves the
 * per-channel setups from it. readTaskHeader must run first: it reads two SetupBlocks, one per
 * channel, then an optional MachineSetup and an optional RPM SetupBlock, and the getters look the
 * channel up in the stored SetupBlock array. Every read advances the shared stream, so what
 * follows the task header is read from where this leaves the pointer.
 */
package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

/** This class handles the data of a dual task. 
 */
public class DualTask implements ITask {
	
	public DualTask( BinaryInputStream currentBinaryStream ) {
		this.currentBinaryStream = currentBinaryStream;
	}
	
	/** The TASK record of a dual task consists of an array of two SetupBlocks followed by a MachineSetup and possibly a SetupBlock with RPM.
	 *  @param nGeneralVerNumber number of object version
	*/
	@Override
	public void readTaskHeader(int nGeneralVerNumber) {
		try {
			// These three values are read only to step over them and are not kept.
			int nNumberOfSubTasksUnderThisTask = currentBinaryStream.ptReadUnsignedShort(); // nummer of smd tasks
			int nMask = currentBinaryStream.ptReadInt();
			int nMaxWizardPage = currentBinaryStream.ptReadInt();
			setupBlock = new SetupBlock[2];
			setupBlock[0] = new SetupBlock();
			setupBlock[0].read( currentBinaryStream );
			setupBlock[1] = new SetupBlock(); 
			setupBlock[1].read( currentBinaryStream );
			machineSetup = readMachineSetup( currentBinaryStream );
			// A non-zero flag means an RPM SetupBlock follows; from version 3 on it is preceded by
			// an unsigned short. The block is read to advance the stream and then dropped.
			int nRPMTaskExists = currentBinaryStream.ptReadInt();
			if( nRPMTaskExists != 0 ) {
				if( nGeneralVerNumber >= 3 )
				{
					int nRPMTaskNumber = currentBinaryStream.ptReadUnsignedShort();
				}
				SetupBlock setupBlockRPM = new SetupBlock();
				setupBlockRPM.read( currentBinaryStream );
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param currentBinaryStream
	 * @return the machine setup, or null if none is stored
	 */
	public MachineSetup readMachineSetup( BinaryInputStream currentBinaryStream ) {
		MachineSetup machSetup = null;
		try {
			int nMachineSetupExists = currentBinaryStream.ptReadInt();
			if( nMachineSetupExists != 0 ) {
			    // A QString precedes the size; it is read and discarded.
			    currentBinaryStream.ptReadQString();
			    int nSizeOfMachineSetup = currentBinaryStream.ptReadInt();
			    
			    // The seek below moves to this position plus the stored size, so the stream ends
			    // after the record however many bytes MachineSetup.read consumed: with a size of
			    // 100 and a read of 92 bytes, the last 8 are skipped.
			    long lFilePointerVorSetup = currentBinaryStream.getFilePointer();
				
			    machSetup = new MachineSetup( currentBinaryStream );
				machSetup.read();
				
				//File pointer position bestimmen, damit es nachher weiter gehen kann!
				currentBinaryStream.seek(lFilePointerVorSetup + nSizeOfMachineSetup);	
			} else {
				machSetup = null;
			}
		} catch (IOException e) {
				e.printStackTrace();
		}
		return machSetup;
	}

	/**
	 * @param nChannel index of channel
	 * @return the measure setup according to given index
	 */
	@Override
	public MeasureSetup getMeasureSetup( int nChannel ) {
		// nChannel must be 0 or 1, matching getNumberOfChannels.
		return setupBlock[nChannel].getMeasureSetup();
	}
	
	@Override
	public int getNumberOfChannels() {
		return 2;
	}
	
	@Override
	public String getMeasureSetupName( int nChannel ) {
        return setupBlock[nChannel].getMeasureSetupName();
	}
	
	@Override
	public String getChannelName( int channel ) {
		return setupBlock[channel].getMeasureChannel();
	}
	
	@Override
	public String getSensorSetupName( int nChannel ) {
	    return setupBlock[nChannel].getSensorSetupName();
	}

	@Override
	public int getNumberOfSetups(int nChannel) {
		return 1;
	}
	
	@Override
	public SensorSetup getSensorSetup( int nChannel ) {
	    return setupBlock[nChannel].getSensorSetup();
	}

	@Override
	public MachineSetup getMachineSetup() {
		return machineSetup;
	}
	
    private SetupBlock[] setupBlock = null;
    
    private MachineSetup machineSetup = null;
    
    private BinaryInputStream currentBinaryStream = null;

}
