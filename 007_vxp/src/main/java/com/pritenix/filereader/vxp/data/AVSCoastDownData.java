/*
 * Decodes a block of per-channel coast-down samples. Each sample step carries one RPM value shared
 * by all channels, followed by one OverallData record per channel. read fills three parallel
 * channel-by-sample arrays in a single pass, and the getters only hand out those arrays, so read
 * must run before any getter. The Y curve is taken from element 2 of each record's Y values, while
 * the RPM series is exposed through getYPhaseValues. An IOException is printed and swallowed, so a
 * failed read leaves the arrays partly filled.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;

import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;
import java.io.IOException;

public class AVSCoastDownData implements IDataBlock {

   @Override
    public void read(BinaryInputStream currentBinaryStream, int generalVerNumber) {
        try {
            // leading int is read but not used
            currentBinaryStream.ptReadInt();
            // The channel count comes before the sample count, as the stream layout requires.
            nChannels = currentBinaryStream.ptReadUnsignedByte();
            nSize = currentBinaryStream.ptReadInt();
            if (nChannels < 0 || nSize < 0)
                throw new IOException("Invalid block size");
            // All rows are allocated before any sample is read, so a read that fails midway leaves
            // zeros and null records rather than null rows.
            afRPMvalue = new float[nChannels][];
            afYvalue = new float[nChannels][];
            overallData = new OverallData[nChannels][];
            //Channelspezifisch
            for(int nChannel=0;nChannel<nChannels;nChannel++){
                afRPMvalue[nChannel]=new float[nSize];
                afYvalue[nChannel]=new float[nSize];
                overallData[nChannel]=new OverallData[nSize];
            }
            //Einmal fuer alle Kanaele
            for(int nCount=0;nCount<nSize;nCount++){
                // Per step the stream holds one RPM float and then one record per channel; for 2
                // channels and 3 steps this reads 3 floats and 6 records.
                float fRPM = currentBinaryStream.ptReadFloat();
                for(int iChannel=0; iChannel<nChannels;iChannel++) {
                    afRPMvalue[iChannel][nCount] = fRPM;
                    overallData[iChannel][nCount] = new OverallData();
                    overallData[iChannel][nCount].read(currentBinaryStream, generalVerNumber);
                    // Each channel takes element 2 of its own record's Y values, looked up with
                    // the same channel index.
                    afYvalue[iChannel][nCount] = overallData[iChannel][nCount].getYValues(iChannel)[2];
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

    @Override
    public float[] getYValues(int selectedChannel) {
        return afYvalue[selectedChannel];
    }

    /**
     * Returns the RPM series copied for the channel in place of a phase curve.
     */
    @Override
    public float[] getYPhaseValues(int selectedChannel) {
       return afRPMvalue[selectedChannel];
    }

    @Override
    public boolean isXValuesAequidist() {
        return true;
    }

    @Override
    public float getXStart() {
        return 0;
    }

    @Override
    public float getXDelta() {
        return 0;
    }

    @Override
    public float[] getXValues(int selectedChannel) {
        return new float[0];
    }

    @Override
    public long getMagic() {
        return lMagicNumber;
    }

    @Override
    public boolean isExpectedMagic() {
        return true;
    }

    @Override
    public float getXEnd() {
        return 0;
    }

    @Override
    public short[] getStatusVector(int nChannel) {
        return new short[0];
    }

    @Override
    public float getYShortenFactor() {
        return 1;
    }

    @Override
    public int getKindOfData() {
        return VibxpertMeasurementConstants.AVSCOASTDOWN;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    /**
     * Returns the full Y values of the record stored at that channel and step, looked up with the
     * same channel number.
     */
    public float[] getDataSet(final int channel, final int nr) {
        return overallData[channel][nr].getYValues(channel);
    }

    @Override
    public float getSampleFrequency() {
        return 0;
    }

    private long lMagicNumber = -1;
    private int nChannels = 0;
    private int nSize     = 0;
    private float[][] afYvalue    = null;
    private float[][] afRPMvalue  = null;

   private OverallData[][] overallData = null;
}
