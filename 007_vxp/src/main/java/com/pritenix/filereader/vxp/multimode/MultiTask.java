package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads the multi-task header and records where each measure setup starts. Setups are parsed again
 * on demand by loadSetup.
 */
public class MultiTask implements ITask {

	/**
	 * Constructor for the MultiMode
	 * @param biStream	the binary Stream of the Measure Task
	 */
	public MultiTask(BinaryInputStream biStream) {
		currentBinaryStream = biStream;
	}

	/**
	 * Method to read the task header of the Task
	 * @see ITask#readTaskHeader(int)
	 */
	@Override
	public void readTaskHeader(int nGeneralVerNumber) {
		try {
			int n, nNumOfAllSetups;
			int nSizeofLong = 4;	// Size of the Long Data type
			
			long lFilePointerVorSetup;
			
			// Version number of the data
			currentBinaryStream.ptReadUnsignedShort();
			// Skips three 4-byte values.
			currentBinaryStream.skipBytes(3 * nSizeofLong);
			// Reads the length of the measure multi task set up
			int nSizeOfMultiTaskSetup  = currentBinaryStream.ptReadInt();
			// Store the file pointer to get back to the position if there is a problem while reading the multi task set up
			lFilePointerVorSetup = currentBinaryStream.getFilePointer();
			/** Reads the Multi task Set up */
			readMultiTaskSetup();
			// Set the current file position to the end of the setup, in case there is an error
			currentBinaryStream.seek(lFilePointerVorSetup + nSizeOfMultiTaskSetup);

			// Read the number of all Setups.
			// Setups are the settings of the selected modules of the VibXpert 
			nNumOfAllSetups = currentBinaryStream.ptReadInt();
			anSetupOffset = new int[0];
			for(int i = 0; i < nNumOfAllSetups ; i++) {
				if(i == anSetupOffset.length) {
					// Same growth scheme as the result index: 16, then doubling, capped at the
					// declared count.
					int nCapacity = (int) Math.min(nNumOfAllSetups, Math.max(16L, 2L * i));
					anSetupOffset = Arrays.copyOf(anSetupOffset, nCapacity);
				}
				// Read the memory length of the setup
				n = currentBinaryStream.ptReadInt();
				lFilePointerVorSetup = currentBinaryStream.getFilePointer();
				// Read header information of the setup
				String fileType = currentBinaryStream.ptReadQCString();
				// Only "PTDMS" setups get an offset. Others store 0, which loadSetup skips; a real
				// offset is never 0 because it lies after the length int.
				if(fileType.compareTo("PTDMS") == 0) {
					// Offsets are kept as int, so setup positions must stay below 2^31.
					anSetupOffset[i] = (int) lFilePointerVorSetup;
				} else {
					anSetupOffset[i] = 0;
				}
				// Set the next setup offset
				currentBinaryStream.seek(lFilePointerVorSetup + n);
			}
			// Read if there is an RPM task
			int nRPMTaskExists = currentBinaryStream.ptReadInt();
			if (nRPMTaskExists != 0) {
				// Version number of the machine setup
				if (nGeneralVerNumber > 3) {
					currentBinaryStream.ptReadUnsignedShort();
					currentBinaryStream.ptReadByte();//yFileType
				}
				// Trade Mark
				currentBinaryStream.ptReadQString();
				// Skips the machine setup
				int nSizeOfMachineSetup  = currentBinaryStream.ptReadInt();
				lFilePointerVorSetup = currentBinaryStream.getFilePointer();
				currentBinaryStream.seek(lFilePointerVorSetup + nSizeOfMachineSetup);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//CMMultiTask
	private String[][] aszMeasureSetup;
	private String[] aszSensorSetup;
	private int[] anNumberSubTasks;// TODO: Umwandeln in einzelne Tasks

	/**
	 * Method to read the information of the MultiTask from the binary stream
	 */
	private void readMultiTaskSetup() {
		try {
			// File Type
			currentBinaryStream.ptReadQCString();
			// Version Number
			int nVersionNumber = currentBinaryStream.ptReadUnsignedShort();
			// Revision index
			currentBinaryStream.ptReadUnsignedShort();
			// Name of the multi task
			currentBinaryStream.ptReadQString();
			// Reserved
			currentBinaryStream.ptReadUnsignedShort();
			// Reserved
			currentBinaryStream.ptReadByte();
			// Reserved
			currentBinaryStream.ptReadInt();
			// Reserved
			currentBinaryStream.ptReadInt();

			// DIN/VDA comment
			currentBinaryStream.ptReadQCString();
			// Transducer set up name
			currentBinaryStream.ptReadQCString();
			
			// Reserved
			currentBinaryStream.ptReadByte();
			
			//Read the name of the sensor set ups
			//Name of the "YE" sensor set up
			aszSensorSetup = new String[2];
			// Index 0 is the "YE" setup and index 1 the "XZ" setup; getSensorSetupName uses the
			// channel as this index.
			aszSensorSetup[0] = currentBinaryStream.ptReadQCString();
			//name of the "XZ" sensor set up
			aszSensorSetup[1] = currentBinaryStream.ptReadQCString();
			//Reserved				
			currentBinaryStream.skipBytes(2 * 2);
			
			// Read the names of the measure sitems
			anNumberSubTasks = new int[2];
			aszMeasureSetup = new String[2][];
			for(int nGroup = 0; nGroup < 2; nGroup++) {
				// Number of singe tasks 
				anNumberSubTasks[nGroup] = currentBinaryStream.ptReadUnsignedShort();
				// The count is an unsigned short, so each group holds 0 to 65535 names.
				aszMeasureSetup[nGroup] = new String[anNumberSubTasks[nGroup]];
				for(int i = 0; i < anNumberSubTasks[nGroup]; i++) {
					// Name of the measure setup of subtask
					aszMeasureSetup[nGroup][i] = currentBinaryStream.ptReadQString();
					// name of the measurement point
					currentBinaryStream.ptReadQString();
					// comment from this setup
					currentBinaryStream.ptReadQString();
				}
			}
			// Versions above 1 append the sample rate block.
			if(nVersionNumber > 1) {
				// Sample rate of the vibration signal output
				currentBinaryStream.ptReadSignedShort();
				currentBinaryStream.ptReadLong();
				// Internal reference, needed to get information from the old sensor set up
				currentBinaryStream.ptReadSignedShort();
				// Oversampleing factor 
				currentBinaryStream.ptReadSignedShort();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Method to read the setup of a single task.
	 * @return The single task
	 */
	@Override
	public MeasureSetup getMeasureSetup(int nChannel) {
		// The first call loads the first subtask of the given channel, which must have at least
		// one subtask. Later calls return the cached setup whatever the channel, and any loadSetup
		// call replaces that cache.
		if(measureSetup == null) {
			return loadSetup(aszMeasureSetup[nChannel][0]);
		}
		return measureSetup;
	}
	
	/**
	 * Method to search an measure setup
	 * @param szSetupName the name of the measure setup to get
	 * @return the matching measure setup, otherwise the last one read
	 */
	public MeasureSetup loadSetup(String szSetupName) {

		// Scans the setups in order and parses each one until its internal name equals
		// szSetupName. readTaskHeader must have run first. If nothing matches, the last setup
		// parsed is returned, or the previous one if every offset is 0. The stream is left inside
		// the setup table, so callers must seek before reading elsewhere.
		for(int i = 0; i < anSetupOffset.length; i++) {

			if(anSetupOffset[i] == 0) {
				continue;
			}
			try {
				currentBinaryStream.seek(anSetupOffset[i]);
				measureSetup = new MeasureSetup(currentBinaryStream);
				measureSetup.read();
				
				String szInternal = measureSetup.getInternalName();
				
				if(szSetupName.compareTo(szInternal) == 0) {
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return measureSetup;
 	}
	
	// Returns the number of channels (Both supported including Multiview, so 1 or 2)
	@Override
	public int getNumberOfChannels() {
		// A second channel counts only when the second group has subtasks.
		if(anNumberSubTasks[1] > 0) {
			return 2;
		}
		return 1;
	}

	@Override
	public String getMeasureSetupName(int nChannel) {
		// Ignores nChannel and returns the name of the setup loaded last; a setup must already
		// have been loaded.
		return measureSetup.getName();
	}
	
	@Override
	public String getSensorSetupName(int nChannel) {
		return aszSensorSetup[nChannel];
	}
	/**
	 * Method to search for the number of single measure setups of this measure point 
	 * @return the number of single measurements included in the Multi-Task setting
	 */
	@Override
	public int getNumberOfSetups(int nChannel) {
		return anNumberSubTasks[nChannel];
	}

	@Override
	public SensorSetup getSensorSetup(int channel) {
		return null;
	}

	@Override
	public MachineSetup getMachineSetup() {
		return null;
	}

	@Override
	public String getChannelName(int channel) {
		return "";
	}
	/** Stored information about all single measurement setups of the multi-Task	 */
	private int[] anSetupOffset;
	
	/** Reference of the binary file to load the setup information from */
	private BinaryInputStream currentBinaryStream;

	private MeasureSetup measureSetup = null;//CMPtTask
}
