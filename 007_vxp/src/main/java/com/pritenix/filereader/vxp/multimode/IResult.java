package com.pritenix.filereader.vxp.multimode;

/**
 * Declares a result record that can be skipped by its length or read from the stream, then queried
 * per channel and sub-task.
 */
public interface IResult {

    public long skip( BinaryInputStream currentBinaryStream );

	public boolean read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber, boolean bIncludeValues);

    public Result getSingleResult(int nChannel, int nSubTask ); 
    
    public int getNumberOfSubTasks(int nChannel);

}
