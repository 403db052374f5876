/*
 * Reads a fixed record of five floats and one int and exposes them, in stream order, as a
 * six-element Y array with no X axis. The order is fPeakdBsv, fCarpetdBsv, fDiameter, fDBa, fDBia,
 * then nNormalisationMode converted to float. An optional magic and version header comes first.
 * With a version above zero, each of the first two floats is followed by three floats that are
 * skipped. If read fails partway, nSize keeps its previous value.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;

public class SPMData implements IDataBlock {

    @Override
    public void read(BinaryInputStream currentBinaryStream, int generalVerNumber) {
        try {
            long nVersion = 0L;

            // Saved so that, when the first four bytes are not the expected magic, the stream is
            // rewound and those bytes become the first float.
            long filePointer = currentBinaryStream.getFilePointer();

            lMagicNumber = currentBinaryStream.ptReadUnsignedInt();

            if (lMagicNumber == VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.SPM)) {
                nVersion = currentBinaryStream.ptReadUnsignedInt();
            } else {
                lMagicNumber = 0L;
                currentBinaryStream.seek(filePointer);
            }

            fPeakdBsv = currentBinaryStream.ptReadFloat();
            // The versioned layout adds 12 bytes after each of the first two values, so the body
            // grows from 24 bytes to 48.
            if (0L < nVersion) {
                final int nSizeOfFloat = 4;
                currentBinaryStream.skipBytes(nSizeOfFloat * 3);
            }

            fCarpetdBsv = currentBinaryStream.ptReadFloat();
            if (0L < nVersion) {
                final int nSizeOfFloat = 4;
                currentBinaryStream.skipBytes(nSizeOfFloat * 3);
            }

            fDiameter = currentBinaryStream.ptReadFloat();
            fDBa = currentBinaryStream.ptReadFloat();
            fDBia = currentBinaryStream.ptReadFloat();
            nNormalisationMode = currentBinaryStream.ptReadInt();
            int nIndex = 0;
            // The size is fixed at six, the number of values written below; nSize is taken from
            // the running index so the two stay in step.
            afYvalue = new float[6];
            afYvalue[nIndex++] = fPeakdBsv;
            afYvalue[nIndex++] = fCarpetdBsv;
            afYvalue[nIndex++] = fDiameter;
            afYvalue[nIndex++] = fDBa;
            afYvalue[nIndex++] = fDBia;
            // The int read into the long field is stored as a float, which holds integers exactly
            // only up to 2^24.
            afYvalue[nIndex++] = nNormalisationMode;

            nSize = nIndex;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getSize() {
        return nSize;
    }

    /**
     * The channel argument is ignored; every channel gets the same six values.
     */
    public float[] getYValues(final int nSelectedChannel) {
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
     * Equidist X values are needed for drawing with Autoscale PLot
     */
    public float getXDelta(){
        return 0.0F;
    }

    public float[] getXValues(final int nSelectedChannel) {
        return new float[0];
    }

    public long getMagic() {
        return lMagicNumber;
    }

    public boolean isExpectedMagic() {
        // A header-less block (magic 0) or an unread block (magic -1) passes; otherwise the magic
        // is compared with expectedMagic(3).
        if(lMagicNumber >0) {
            int nKindOf = 3;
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
        return VibxpertMeasurementConstants.SPM;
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

    private float fPeakdBsv;
    private float fCarpetdBsv;
    private float fDiameter = 0.0F;
    private float fDBa = 0.0F;
    private float fDBia = 0.0F;
    private long nNormalisationMode = 0;
}
