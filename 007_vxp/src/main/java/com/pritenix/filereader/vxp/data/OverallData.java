/*
 * Reads three float values from the stream into fPPvalue, f0Pvalue and fRMSvalue and exposes them,
 * in that order, as one three-element Y array with no X axis. An optional header of a magic number
 * and a version decides the layout. Without the header the three floats are contiguous; with it,
 * each kept float is followed by three floats that are skipped. Before read, getYValues returns
 * null and getSize returns 0.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;

public class OverallData implements IDataBlock {


    @Override
    public void read(final BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        try {
            long nVersion = 0L;

            // The position is saved so that, when the first four bytes are not the expected magic,
            // the stream can be rewound and those bytes read again as the first value.
            long lFilePointer = currentBinaryStream.getFilePointer();
            lMagicNumber = currentBinaryStream.ptReadUnsignedInt();

            if (lMagicNumber == VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.SUM_ACCEL)) {
                nVersion = currentBinaryStream.ptReadUnsignedInt();
            } else {
                // A zeroed magic marks a block without a header; nVersion stays 0, which selects
                // the compact layout below.
                lMagicNumber = 0L;
                currentBinaryStream.seek(lFilePointer);
            }

            if (0L == nVersion) {
                fPPvalue = currentBinaryStream.ptReadFloat();
                f0Pvalue = currentBinaryStream.ptReadFloat();
                fRMSvalue = currentBinaryStream.ptReadFloat();
            } else {
                // In the versioned layout each value takes four floats, so 16 bytes per value and
                // 48 bytes in all; only the first float of each group is kept.
                final int nSizeofFloat = 4;
                fPPvalue = currentBinaryStream.ptReadFloat();
                currentBinaryStream.skipBytes(nSizeofFloat * 3);
                f0Pvalue = currentBinaryStream.ptReadFloat();
                currentBinaryStream.skipBytes(nSizeofFloat * 3);
                fRMSvalue = currentBinaryStream.ptReadFloat();
                currentBinaryStream.skipBytes(nSizeofFloat * 3);
            }
            // This is reached only after all reads succeed; if an IOException occurs earlier, the
            // previous array and size stay unchanged.
            nSize = 3;
            afYvalue = new float[nSize];
            afYvalue[0] = fPPvalue;
            afYvalue[1] = f0Pvalue;
            afYvalue[2] = fRMSvalue;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getSize() {
        return nSize;
    }

    /**
     * The channel argument is ignored, so every channel gets the same three values.
     */
    public float[] getYValues(int nSelectedChannel) {
        return afYvalue;
    }

    public float[] getYPhaseValues(int nSelectedChannel) {
        return new float[0];
    }

    public boolean isXValuesAequidist() {
        return true;
    }

    public float getXStart(){
        return 0;
    }

    /** Method to return XDelta
     *
     * Equidist X values are needed for drawing with Autoscale Plot
     */
    public float getXDelta(){
        return 0.0F;
    }

    public float[] getXValues(int selectedChannel){
        return new float[0];
    }

    public long getMagic() {
        return lMagicNumber;
    }

    public boolean isExpectedMagic() {
        // A header-less block (magic 0) and an unread block (magic -1) both pass; only a header
        // that was read is compared against expectedMagic(0).
        if(lMagicNumber > 0) {
            int nKindOf = 0;
            if (lMagicNumber == VibxpertMeasurementConstants.expectedMagic(nKindOf)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public float getXEnd() {
        return 0;
    }

    public short[] getStatusVector(int nChannel) {
        return new short[0];
    }

    @Override
    public float getYShortenFactor() {
        return 1.0F;
    }

    public int getKindOfData() {
        return VibxpertMeasurementConstants.SUM_ACCEL;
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
    private int nSize = 0;
    private float afYvalue[] = null;

    private float fPPvalue = 0.0F;
    private float f0Pvalue = 0.0F;
    private float fRMSvalue = 0.0F;
}
