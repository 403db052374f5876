/*
 * Decodes an order-tracking coast-down block. For every sample the stream holds an RPM value
 * followed, per channel, by one complex value per order, and only order 0 is turned into magnitude
 * and phase. An optional leading magic word selects a version. From version 1 a DC flag and Y
 * limits follow, and a set DC flag adds one DC float after each complex value. The RPM is stored
 * as the non-equidistant X axis of every channel.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;

public class CoastDownData implements IDataBlock {
    @Override
    public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        long lVersion=0;
        byte byDCPresent=0; //evtl. DC-Component included
        try {
            //AUSNAHME ABWEICHENDES MAGICNUMBER-CONCEPT
            long lFilePointer = currentBinaryStream.getFilePointer();
            // The position is saved before this read so the stream can be rewound when no magic
            // word is present.
            lMagicNumber = currentBinaryStream.ptReadUnsignedInt();
            if(lMagicNumber == VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.COASTDOWN)){
                lVersion= currentBinaryStream.ptReadUnsignedInt();
            }
            else{
                //Dieser Kennwert existiert nicht, weil ein alter Datensatz vorliegt
                lMagicNumber = 0;
                // The value 0 marks the missing magic, and rewinding lets the word be read again
                // as the channel and order counts.
                currentBinaryStream.seek(lFilePointer);
            }
            //------------------------------
            nChannels = currentBinaryStream.ptReadUnsignedByte();
            nOrders  = currentBinaryStream.ptReadUnsignedByte();
            if(lVersion > 0) {
                //Bei einer Ordnungsverfolgung sind nur die Ordnungen messenbar, deswegen stimmt yMin, yMax nicht
                //und wird nur die Ordnung relevanter Data mit eingehen!
                byDCPresent = currentBinaryStream.ptReadByte();
                // Two yMin and two yMax floats are read only to skip them.
                for(int i=0; i<2; i++)
                    currentBinaryStream.ptReadFloat(); // yMin
                for(int i=0; i<2; i++)
                    currentBinaryStream.ptReadFloat(); // yMax
            }
            nSize = currentBinaryStream.ptReadInt();
            if (nChannels < 0 || nSize < 0)
                throw new IOException("Invalid block size");
            afXvalue = new float[nChannels][];
            afYvalue = new float[nChannels][];
            afYphase = new float[nChannels][];
            afDCvalue = new float[nChannels][];
            for(int iChannel = 0; iChannel < nChannels; iChannel++) {
                afXvalue[iChannel] = new float[nSize];
                afYvalue[iChannel] = new float[nSize];
                afYphase[iChannel] = new float[nSize];
                // Without DC data the DC rows stay null, so getDCValues returns null for each
                // channel.
                if(1==byDCPresent )
                    afDCvalue[iChannel] = new float[nSize];
            }
            // For example, 1 channel and 3 orders with DC give 1 + 3 × 3 = 10 floats per sample.
            for(int iSize = 0 ; iSize < nSize; iSize++) {
                float fRPM=currentBinaryStream.ptReadFloat();
                for(int iChannel = 0; iChannel < nChannels; iChannel++) {
                    afXvalue[iChannel][iSize]=fRPM;
                    for(int iOrder = 0; iOrder < nOrders; iOrder++){
                        float fReal = currentBinaryStream.ptReadFloat();
                        float fImag = currentBinaryStream.ptReadFloat();
                        // The DC value is written for every order, so the DC float of the last
                        // order remains.
                        if(1==byDCPresent )
                            afDCvalue[iChannel][iSize] = currentBinaryStream.ptReadFloat();;
                        // Only the first order feeds the Y curves; the other orders are read to
                        // keep the stream aligned.
                        if(iOrder == 0){
                            // For example, Re 0 and Im 2 give a phase of 90 degrees and a
                            // magnitude of 2; phases lie between -180 and 180.
                            float fPhase = (float)Math.atan2(fImag, fReal);
                            boolean bInGrad = true;
                            // bInGrad is always true here, so the phase is always stored in
                            // degrees.
                            if(bInGrad) {
                                fPhase = (float) (fPhase * 180.0f / Math.PI);
                            }
                            afYphase[iChannel][iSize]=fPhase;
                            afYvalue[iChannel][iSize]=(float)Math.sqrt(fReal * fReal + fImag * fImag);
                        }
                    }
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
    public float[] getYValues(int nSelectedChannel) {
        return afYvalue[nSelectedChannel];
    }

    @Override
    public float[] getYPhaseValues(int nSelectedChannel) {
        return afYphase[nSelectedChannel];
    }

    /**
     * The X values are per-sample RPM readings rather than a fixed step, so X start, delta and end
     * stay 0.
     */
    @Override
    public boolean isXValuesAequidist() {
        return false;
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
        return afXvalue[nSelectedChannel];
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
        return VibxpertMeasurementConstants.COASTDOWN;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    /**
     * Returns null for a channel when the block had no DC component.
     */
    public float[] getDCValues(int nSelectedChannel) {
        return afDCvalue[nSelectedChannel];
    }

    @Override
    public float getSampleFrequency() {
        return 0;
    }

    private long lMagicNumber = -1;
    private int nChannels    = 0;
    private int nOrders      = 0;
    private int nSize        = 0;
    private float[][] afYvalue =null;
    private float[][] afYphase = null;
    private float[][] afXvalue = null;
    private float[][] afDCvalue = null;
}
