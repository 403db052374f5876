/*
 * Holds the results of a two-channel measurement. The constructor builds one Result per channel
 * from the two measure kinds, read fills a ResultHeader and then both Results from the stream, and
 * getSingleResult hands them out by channel index, one sub-task each.
 */
package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

public class Dual11Result implements IResult {

	private int[] nKindOfMeasure = new int[2];
	
	/**
	 * anKindOfMeasure must have at most two entries, or the fixed two-element arrays overflow;
	 * with fewer, the remaining result slots stay null.
	 */
	public Dual11Result( int[] anKindOfMeasure ) {
		resultHeader = new ResultHeader();
		result = new Result[2];
		for( int i=0 ; i<anKindOfMeasure.length; i++ ) {
			nKindOfMeasure[ i ] = anKindOfMeasure[i];
			result[i] = new Result( nKindOfMeasure[i], 0 );
		}
	}
	
	/** Skip one single result
	 * @param currentBinaryStream
	 * @return byteCount that was skipped
	 */
	@Override
	public long skip( BinaryInputStream currentBinaryStream ) {
		int nByteArrayHeader = 0;
		try {
			// The record starts with its byte length, so skipping reads that int and jumps past
			// the record; on an IOException the error is printed and whatever length was read is
			// returned.
			nByteArrayHeader = currentBinaryStream.ptReadInt();
			currentBinaryStream.skipBytes( nByteArrayHeader );
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nByteArrayHeader;
	}
	
	/** Read the results of both measurements. 
	 *  A result header is followed by the result of the first and then of the second channel.
	 *  @return true if both results could be read
	 */
	@Override
	public boolean read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber, boolean bIncludeValues) {
    	try {
			// The leading length int is read only to move past it.
			int nDummy = currentBinaryStream.ptReadInt();
		} catch (IOException e) {
			e.printStackTrace();
		} //not needed
    	
    	resultHeader.readHeader( currentBinaryStream, nGeneralVerNumber, 2); //Result Header
               	
    	// Channel 1 is read only if channel 0 succeeded, since its bytes follow those of channel
    	// 0.
    	if( result[0].read( currentBinaryStream, nGeneralVerNumber, bIncludeValues ) ) {
    		return result[1].read(currentBinaryStream, nGeneralVerNumber, bIncludeValues);
    	} else {
    	 	return false;
    	}
	}
	
	/**
	 * @param nChannel
	 * @param nSubTask index of result of that channel
	 * @return the result corresponding to the input parameters
	 */	
	@Override
	public Result getSingleResult( int nChannel, int nSubTask ) {
		// nSubTask is ignored, as each channel has exactly one result.
		return result[nChannel];
	}

	/**
	 * @param nChannel
	 * @return number of subtasks assigned to this channel
	 */
	@Override
	public int getNumberOfSubTasks( int nChannel ) {
		return 1;
	}
	
	private ResultHeader resultHeader = null;

	private Result [] result = null;
}
