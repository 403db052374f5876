/*
 * Reads a coast-down series: a header with a channel count and a step count, then for each step a
 * speed value followed by one SpectrumData block per channel. Each speed is copied into every
 * channel's afRPMvalue, so getYPhaseValues returns the speeds. getYValues, getXDelta and getXEnd
 * come from the first spectrum, while getDataSet picks any step by index. The values are
 * meaningful only after read has completed.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;

import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;
import java.io.IOException;

public class SpectrumCoastDownData implements IDataBlock {


    @Override
    public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        try {
            // leading int is skipped
            currentBinaryStream.ptReadInt();
            // Read as an unsigned byte, so there are 0 to 255 channels.
            nChannels = currentBinaryStream.ptReadUnsignedByte();
            nSize = currentBinaryStream.ptReadInt();
            if (nSize < 0) {
                throw new IOException("Invalid number of spectra: " + nSize);
            }
            // All arrays are sized before reading because the stream stores the data step by step,
            // while the arrays are indexed by channel first.
            afRPMvalue = new float[nChannels][];
            aSpectrumData = new SpectrumData[nChannels][];

            for (int iChannel = 0; iChannel < nChannels; iChannel++) {
                afRPMvalue[iChannel] = new float[nSize];
                aSpectrumData[iChannel] = new SpectrumData[nSize];
            }

            // The stream order is a speed, then spectra for channel 0, 1 and so on, before the
            // next speed; the reads must keep this order to stay aligned.
            for (int iSize = 0; iSize < nSize; iSize++) {
                float fRPM = currentBinaryStream.ptReadFloat();

                for (int iChannel = 0; iChannel < nChannels; iChannel++) {
                    afRPMvalue[iChannel][iSize] = fRPM;
                    aSpectrumData[iChannel][iSize] = new SpectrumData();
                    // Each SpectrumData reads its own block, so on return the stream is at the
                    // start of the next spectrum or speed.
                    aSpectrumData[iChannel][iSize].read(currentBinaryStream, nGeneralVerNumber);

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getSize() {
        return nSize;
    }

    public float[] getYValues(int nSelectedChannel) {
        // With zero steps the channel's array is empty, so an empty array is returned instead of
        // reading element 0.
        if (aSpectrumData[nSelectedChannel].length == 0) {
            return new float[0];
        }
        return aSpectrumData[nSelectedChannel][0].getYValues(nSelectedChannel);
    }

    public float[] getYPhaseValues(int nSelectedChannel) {
        return afRPMvalue[nSelectedChannel];
    }

    public boolean isXValuesAequidist() {
        return true;
    }

    public float getXStart(){
        return 0;
    }

    /** Method to return XDelta
     *
     * Equidist X values are needed for drawing with Autoscale PLot
     */
    public float getXDelta(){
        // Axis values come from channel 0's first spectrum; with zero steps this returns 0.
        if (aSpectrumData[0].length == 0) {
            return 0;
        }
        return aSpectrumData[0][0].getXDelta();
    }

    public float[] getXValues(int nSelectedChannel) {
        return new float[0];
    }

    public long getMagic() {
        return lMagicNumber;
    }

    public boolean isExpectedMagic() {
        return true;
    }

    @Override
    public float getXEnd() {
        if (aSpectrumData[0].length == 0) {
            return 0;
        }
        return aSpectrumData[0][0].getXEnd();
    }

    public short[] getStatusVector(int nChannel) {
        return new short[0];
    }

    @Override
    public float getYShortenFactor() {
        return 1.0f;
    }

    @Override
    public int getKindOfData() {
        return VibxpertMeasurementConstants.SPECCOASTDOWN;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    public float[] getDataSet(final int channel, int nr) {
        // The index is clamped to the valid range; with 10 steps, 15 becomes 9 and -2 becomes 0.
        if (nr >= nSize) nr = nSize - 1;
        if (nr <0) nr = 0;
        return aSpectrumData[channel][nr].getYValues(channel);
    }


    @Override
    public float getSampleFrequency() {
        return 0.0f;
    }

    private long lMagicNumber = -1;
    private int nChannels = 0;
    private int nSize = 0;

    private float[][] afRPMvalue = null;

    private SpectrumData aSpectrumData[][] = null;

}
