/*
 * Reads a multi-channel phase block: an optional magic and version header, a channel-count byte,
 * then for each channel an optional 16-bit time signal, a list of complex order values and a scale
 * factor. Each complex value becomes an angle, stored as X, and a magnitude, stored as Y. The raw
 * samples are multiplied by the channel's factor to form afTimeSignal. Trailing fields that depend
 * on the version are read only to leave the stream at the end of the block. Subclasses such as
 * OrbitData call this read first and then build on the protected arrays.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;

public class PhaseData implements IDataBlock {

    public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        try {
            long lVersion = 0L;
            // Saved so that, when no header is found, the stream can be rewound and the first
            // bytes read as the channel count instead.
            long lFilePointer = currentBinaryStream.getFilePointer();

            lMagicNumber = currentBinaryStream.ptReadUnsignedInt();


            if (lMagicNumber == VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.PHASE)) {
                lVersion = currentBinaryStream.ptReadUnsignedInt();
            } else {
                lMagicNumber = 0L;
                currentBinaryStream.seek(lFilePointer);
            }


            // Read as an unsigned byte, so there are at most 255 channels.
            nChannels = currentBinaryStream.ptReadUnsignedByte();
            afXvalue = new float[nChannels][];
            afYvalue = new float[nChannels][];
            afTimeSignal = new float[nChannels][];
            for (int iChannel = 0; iChannel < nChannels; iChannel++) {
                short[] asTime = null;

                // A count of zero or less means no time signal, so asTime and this channel's
                // afTimeSignal entry stay null.
                int nTimeSignal = currentBinaryStream.ptReadInt();

                if (nTimeSignal > 0) {
                    asTime = new short[nTimeSignal];
                    for (int iSample = 0; iSample < nTimeSignal; iSample++) {
                        asTime[iSample] = currentBinaryStream.ptReadSignedShort();
                    }
                }

                // nSize is overwritten for every channel, so after the loop it holds the order
                // count of the last channel only.
                nSize = currentBinaryStream.ptReadInt();
                if (nSize < 0) {
                    throw new IOException("Invalid number of orders: " + nSize);
                }
                afXvalue[iChannel] = new float[nSize];
                afYvalue[iChannel] = new float[nSize];
                for (int iOrder = 0; iOrder < nSize; iOrder++) {
                    float fReal = currentBinaryStream.ptReadFloat();
                    float fImag = currentBinaryStream.ptReadFloat();
                    // The angle is in radians; for example, real 3 and imaginary 4 give about
                    // 0.927 here and magnitude 5 on the next line.
                    afXvalue[iChannel][iOrder] = (float) Math.atan2(fImag, fReal);
                    afYvalue[iChannel][iOrder] = (float) Math.sqrt(fReal * fReal + fImag * fImag);
                }

                // The factor comes after the order list in the stream, so the samples are buffered
                // in asTime until the factor is known.
                float fAmplificationFactor = currentBinaryStream.ptReadFloat();
                if (nTimeSignal > 0) {
                    afTimeSignal[iChannel] = new float[nTimeSignal];
                    for (int iSample = 0; iSample < asTime.length; iSample++) {
                        afTimeSignal[iChannel][iSample] = asTime[iSample] * fAmplificationFactor;
                    }
                }
            }
            // The remaining fields are read only to advance the stream
            currentBinaryStream.ptReadUnsignedByte();


            // Each version step adds fields. Version 1 adds one float, version 2 adds one float
            // per channel, and version 3 adds a counted list of ints plus a long. For example,
            // version 3 with 2 channels and 4 marks skips 1 + 2 floats, 1 + 4 ints and one long.
            if (lVersion > 0L) {
                currentBinaryStream.ptReadFloat();
            }
            if (lVersion > 1L) {
                for (int iChannel = 0; iChannel < nChannels; iChannel++) {
                    currentBinaryStream.ptReadFloat();
                }
            }

            if (lVersion > 2L) {


                int nNumberOfTriggerMarks = currentBinaryStream.ptReadInt();

                for (int iNumber = 0; iNumber < nNumberOfTriggerMarks; iNumber++) {
                    currentBinaryStream.ptReadInt();
                }

                currentBinaryStream.ptReadLong();
            }


        } catch (IOException e) {
            e.printStackTrace();
            // No channel counts as read: each one gives null values, as a missing channel does.
            nSize = 0;
            afXvalue = new float[nChannels][];
            afYvalue = new float[nChannels][];
            afTimeSignal = new float[nChannels][];
            // Zeroed after the arrays are re-created, so a subclass loop over nChannels that runs
            // after this read builds nothing.
            nChannels = 0;
        }
    }


    @Override
    public int getSize() {
        return nSize;
    }

    public float[] getYValues(final int nSelectedChannel) {
        return afYvalue[nSelectedChannel];
    }

    public float[] getYPhaseValues(int nSelectedChannel) {
        return new float[0];
    }

    public boolean isXValuesAequidist() {
        return false;
    }

    public float getXStart(){
        return 0;
    }

    /** Method to return XDelta
     *
     * Equidist X values are needed for drawing with Autoscale PLot
     */
    public float getXDelta(){
        return 360 / afTimeSignal.length;
    }

    /**
     * These are the per-order angles in radians from read, not evenly spaced values, which matches
     * isXValuesAequidist returning false.
     */
    public float[] getXValues(final int nSelectedChannel) {
        return afXvalue[nSelectedChannel];
    }

    public long getMagic() {
        return lMagicNumber;
    }

    public boolean isExpectedMagic() {
        // A header-less block (magic 0) or an unread block (magic -1) passes; otherwise the magic
        // is compared with expectedMagic(9).
        if(lMagicNumber > 0) {
            int nKindOf = 9;
            if (lMagicNumber == VibxpertMeasurementConstants.expectedMagic(nKindOf)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public float getXEnd() {
        return 360.0F;
    }

    public short[] getStatusVector(int nChannel) {
        return new short[0];
    }

    @Override
    public float getYShortenFactor() {
        return 1.0F;
    }

    @Override
    public int getKindOfData() {
        return VibxpertMeasurementConstants.PHASE;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    @Override
    public float getSampleFrequency() {
        return 0.0f;
    }

    private long lMagicNumber = -1;
    /**
     * Shared with subclasses, all indexed by channel: afXvalue holds angles, afYvalue holds
     * magnitudes and afTimeSignal holds scaled samples.
     */
    protected int nChannels = 0;
    protected float[][] afTimeSignal=null;
    protected int nSize = 0;
    protected float[][] afYvalue = null;
    protected float[][] afXvalue = null;


}
