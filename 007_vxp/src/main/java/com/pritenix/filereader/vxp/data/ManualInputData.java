/*
 * Decodes a single manually entered value. read checks for a leading magic word; when it matches,
 * a version follows, and from version 1 three further floats are skipped after the value. Without
 * the magic, the stream is rewound and the word is read as the value itself. The block always
 * reports one sample, returned for any channel.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;

public class ManualInputData implements IDataBlock {
    @Override
    public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        long nVersion = 0;
        try {
            // The position is saved for rewinding when the first word is not the magic.
            long filePointer = currentBinaryStream.getFilePointer();
            lMagicNumber = currentBinaryStream.ptReadUnsignedInt();
            if(lMagicNumber == VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.MANUALINPUT))
            {
                nVersion = currentBinaryStream.ptReadUnsignedInt();
            }
            else
            {
                // Dieser Kennwert existiert nicht, weil ein alter Datensatz vorliegt
                lMagicNumber = 0;
                // Rewinding lets the word be read again as the value; a magic of 0 marks old data,
                // which isExpectedMagic accepts.
                currentBinaryStream.seek(filePointer);
            }
            // ---------------------------------------------------------------------
            nSize = 1;
            // The size is fixed at one sample, whatever the stream holds.
            afYvalue = new float[nSize];
            afYvalue[0] = currentBinaryStream.ptReadFloat();
            // Version 0 data ends right after the value, so nothing more is consumed.
            if (0 < nVersion) {
                final int nSizeofFloat = 4;
                currentBinaryStream.skipBytes(nSizeofFloat * 3); // minimum, maximum, average are unused.
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize() {
        return nSize;
    }

    /**
     * The channel is ignored, so every channel gets the same one-element array.
     */
    @Override
    public float[] getYValues(int nSelectedChannel) {
        return afYvalue;
    }

    @Override
    public float[] getYPhaseValues(int nSelectedChannel) {
        return new float[0];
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
    public float[] getXValues(int nSelectedChannel) {
        return new float[0];
    }

    @Override
    public long getMagic() {
        return lMagicNumber;
    }

    /**
     * Blocks without a magic word (0 from read, or the initial -1) are accepted. Otherwise the
     * word must match the expected magic for kind 102.
     */
    @Override
    public boolean isExpectedMagic() {
        if(lMagicNumber > 0)
        {
            int nKindOf = 102;
            if(lMagicNumber == VibxpertMeasurementConstants.expectedMagic(nKindOf))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            //Kein Magic Number!!!
            return true;
        }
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
        return VibxpertMeasurementConstants.MANUALINPUT;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    @Override
    public float getSampleFrequency() {
        return  0;
    }

    private long   lMagicNumber = -1;
    private int    nSize        = 0;
    private float[] afYvalue    = null;
}
