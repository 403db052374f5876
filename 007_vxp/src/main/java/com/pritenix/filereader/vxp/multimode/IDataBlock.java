/*
 * Declares what one data block of a channel delivers after read has taken it from the stream: its
 * size, magic value and check, x-axis start, end and step, sample frequency, and x, y, phase and
 * status arrays.
 */
package com.pritenix.filereader.vxp.multimode;

/**
 * Purpose: This interface represents one single data block found in one channel of a .va2 file.
 */
public interface IDataBlock {

	/**
	 *  Read contents of target file.
	 * @param currentBinaryStream stream to read from
	 * @param nVerNumberDataBlock version number of the data block
	 */
	public abstract void read( BinaryInputStream  currentBinaryStream, int nVerNumberDataBlock );

	/**
	 * @return number of data points in this block
	 */
	public abstract int getSize();

	/**
	 * The int argument of this and the other array getters is a scaling factor chosen by the
	 * caller; y values come in two forms, plain and with small noise.
	 */
	public abstract float[] getYValues( int nDisplacmentLengthTransSigValueScalingFactor);
	
	/**
	 * @param nDisplacmentLengthTransSigValueScalingFactor
	 * @return y values with small noise
	 */
	public abstract float[] getYValuesWithSmallNoise( int nDisplacmentLengthTransSigValueScalingFactor);

	public abstract float[] getXValues( int nScalingFactor );
	public abstract long getMagic();
	
	/**
	 * @return last meaningful x value
	 */
	public abstract float getXEnd();

	public abstract float[] getYPhaseValues( int nScalingFactor );
	public abstract boolean isXValuesAequidist();
	public abstract float getXStart();
	public abstract short[] getStatusVector( int nScaling );
	public abstract float getXDelta();

	public abstract boolean isExpectedMagic();
	
	float getYShortenFactor();
	
	public int getKindOfData();

	float getSampleFrequency();


	
}
