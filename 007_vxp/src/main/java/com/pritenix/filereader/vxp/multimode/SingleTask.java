/*
 * Reads the header of a task that measures on one channel. The optional fields depend on the
 * general version number: a leading unsigned short when it is above 3, and a machine setup when it
 * is at least 2. An int flag then marks an RPM task, whose setup block and machine setup are read
 * only to move the stream past them and are then discarded. Because there is only one channel, the
 * getters ignore their channel argument and answer from the one stored setup block, and the counts
 * are fixed at 1. IO errors are printed.
 */
package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

public class SingleTask implements ITask {

	public SingleTask(BinaryInputStream currentBinaryStream) {
		this.currentBinaryStream = currentBinaryStream;
	}

	@Override
	public void readTaskHeader(int nGeneralVerNumber) {
		try {
			// With version 3 there is no leading short here, but the machine setup and the short
			// before an RPM setup are both read; version 1 reads none of these.
			if (nGeneralVerNumber > 3)
			{
				currentBinaryStream.ptReadUnsignedShort();
			}
			setupBlock = new SetupBlock();
			setupBlock.read(currentBinaryStream);
			
			if (nGeneralVerNumber >= 2)
			{
				machineSetup = readMachineSetup(currentBinaryStream);
			}
			
			int nRPMTaskExists = currentBinaryStream.ptReadInt();
			if (nRPMTaskExists != 0)
			{ 
				if (nGeneralVerNumber >= 3)
				{
					currentBinaryStream.ptReadUnsignedShort();
				}
				SetupBlock setupBlockRPM = new SetupBlock();
				setupBlockRPM.read(currentBinaryStream);	
				
				if (nGeneralVerNumber >= 2)
				{
					// The RPM task's machine setup is read only to move the stream past it; the
					// returned object is not kept.
					readMachineSetup(currentBinaryStream);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Returns null when the existence flag is zero. Otherwise the setup's name is read and
	 * dropped, and the stream is left at the body's start plus its declared size.
	 */
	public MachineSetup readMachineSetup(BinaryInputStream currentBinaryStream)
	{
		MachineSetup machSetup = null;
		
		try {
			// read machine setup		
			int nMachineSetupExists = currentBinaryStream.ptReadInt();
			if (nMachineSetupExists != 0)
			{		
				currentBinaryStream.ptReadQString();
				int nSizeOfMachineSetup = currentBinaryStream.ptReadInt();
				long lFilePointerVorSetup = currentBinaryStream.getFilePointer();
				machSetup = new MachineSetup(currentBinaryStream);
				machSetup.read();
				currentBinaryStream.seek(lFilePointerVorSetup + nSizeOfMachineSetup);		
			} else
				machSetup = null;
		} catch (IOException e) {
			e.printStackTrace();
		}		

		return machSetup;
	}
	
	
	@Override
	public MeasureSetup getMeasureSetup(int nChannel) {
		return setupBlock.getMeasureSetup();
	}

	@Override
	public int getNumberOfChannels() {
		return 1;
	}
	
	
	@Override
	public String getMeasureSetupName(int nChannel) {
		return setupBlock.getMeasureSetupName();
	}

	@Override
	public String getSensorSetupName(int nChannel) {
		return setupBlock.getSensorSetupName();
	}
	
	
	@Override
	public int getNumberOfSetups(int nChannel) {
		return 1;
	}

	@Override
	public SensorSetup getSensorSetup(int nChannel) {
		return setupBlock.getSensorSetup();
	}	
	
	
	@Override
	public MachineSetup getMachineSetup() {
		return machineSetup;
	}
	
	@Override
	public String getChannelName(int channel)
	{
		return setupBlock.getMeasureChannel();
	}
	
	
	private BinaryInputStream currentBinaryStream;
	private SetupBlock setupBlock = null;
	private MachineSetup machineSetup = null;
}
