package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;
import java.util.Arrays;

/**
 * Indexes the sub-results of both channels by key and file offset. Each result is only read later,
 * in getSingleResult, by seeking back into the same stream.
 */
public class MultiResult implements IResult {

	/**
	 * Constructor for the MultiResult 
	 * @param theMultiTask the multi task whose setups describe the results
	 */
	public MultiResult(MultiTask theMultiTask) {
		multiTask = theMultiTask;
		resultHeader = new ResultHeader();
	}
	
	@Override
	public long skip(BinaryInputStream currentBinaryStream) {
		// Returns the length of the skipped payload, not counting its own 4-byte length prefix. If
		// the length cannot be read, 0 is returned.
		int nByteArrayHeader = 0;
		try {
			nByteArrayHeader = currentBinaryStream.ptReadInt();
			currentBinaryStream.skipBytes(nByteArrayHeader);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nByteArrayHeader;
	}

	@Override
	public boolean read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber, boolean bIncludeValues) {
		int i;
		int nSizeOfLong = 4;
		
		// Tried to read all the header information about the results.
		try {
			// This is the length of the special result header.
			currentBinaryStream.ptReadInt();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// results with header
		resultHeader.readHeader(currentBinaryStream, nGeneralVerNumber, 4);
		
		alOffsetResult = new long[2][];
		aszResultKey = new String[2][];
		anAnzahlSubTasks = new int[2];
		
		try {
			// The comment of the multi record
			currentBinaryStream.ptReadInt();
			// Version number of the multi record
			currentBinaryStream.ptReadSignedShort();
			//Time of the measurement
			currentBinaryStream.ptReadInt();
			// Reserverd
			currentBinaryStream.ptReadSignedShort();
			// Counter of the record number
			currentBinaryStream.ptReadInt();
			// Skips three 4-byte values.
			currentBinaryStream.skipBytes(3 * nSizeOfLong);
					
			// Get the position of every measurement 
			for(int nChannel = 0; nChannel < 2; nChannel++) {
				int nSubTasks = currentBinaryStream.ptReadInt();
				// Only entries read completely are counted, so a truncated index stays consistent.
				anAnzahlSubTasks[nChannel] = Math.min(nSubTasks, 0);
				// With a count of zero or less the arrays for this channel stay null. The loop
				// below does not run, and getSingleResult rejects every index for that channel.
				if(nSubTasks > 0) {
					aszResultKey[nChannel] = new String[0];
					alOffsetResult[nChannel] = new long[0];
				}
				for(i = 0; i < nSubTasks; i++) {
					if(i == aszResultKey[nChannel].length) {
						// Capacity starts at 16 and then doubles, capped at the declared count, so
						// a large count from the file is not allocated up front. For a count of 40
						// the sizes are 16, 32, 40.
						int nCapacity = (int) Math.min(nSubTasks, Math.max(16L, 2L * i));
						aszResultKey[nChannel] = Arrays.copyOf(aszResultKey[nChannel], nCapacity);
						alOffsetResult[nChannel] = Arrays.copyOf(alOffsetResult[nChannel], nCapacity);
					}
					aszResultKey[nChannel][i] = currentBinaryStream.ptReadQString();
					// The offset is taken before the size int, so Result.read later starts at this
					// length prefix.
					alOffsetResult[nChannel][i] = currentBinaryStream.getFilePointer();
					int nSizeOfResult = currentBinaryStream.ptReadInt();
					currentBinaryStream.skipBytes(nSizeOfResult);
					anAnzahlSubTasks[nChannel] = i + 1;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.currentBinaryStream = currentBinaryStream;
		this.nGeneralVerNumber = nGeneralVerNumber;
		// Always returns false.
		return false;
	}

	/**
	 * @param nChannel the channel to get the number of sub tasks for
	 * @return the number of sub tasks of the channel
	 */
	@Override
	public int getNumberOfSubTasks(int nChannel) {
		return anAnzahlSubTasks[nChannel];
	}

	@Override
	public Result getSingleResult(int nChannel, int nSubTask) {
		// Cleared first so an early return does not hand back the previous sub-result.
		result = null;
		
		// Only channels 0 and 1 exist.
		if(nChannel < 0 || nChannel > 1) {
			return null;
		}
		if(nSubTask >= anAnzahlSubTasks[nChannel]) {
			return null;
		}
		try {
			// Read setup of this measure only by the search structure of the multi task 
			MeasureSetup measureSetup = multiTask.loadSetup(aszResultKey[nChannel][nSubTask]);
			// Create an result of the type of this setup
			result = new Result(measureSetup.getKindOfMeasurement(), 0);
			// Set the position in the file and read the result
			currentBinaryStream.seek(alOffsetResult[nChannel][nSubTask]);
			result.read(currentBinaryStream, nGeneralVerNumber,true);	
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Return the read result
		return result;
	}
	private int[] anAnzahlSubTasks; 		  //CMMultiRecord
	
	private long[][] alOffsetResult;		  //CMMultiRecord
	
	
	private String[][] aszResultKey;		  //CMMultiRecord

	private ResultHeader resultHeader = null;	//CMMultiRecord
	private Result result = null;
	
	private BinaryInputStream currentBinaryStream;//CMMultiRecord
	private int nGeneralVerNumber;
	private MultiTask multiTask;
}
