/*
 * Decodes a balancing result block for at most two channels, turning each step's complex
 * correction weight and vibration reading into magnitude and angle pairs. read first checks for a
 * leading magic word. That word decides whether a version follows and, from version 1, whether
 * each step carries a quality float. Results are interleaved so that for step i, index 2i holds
 * the correction weight and 2i+1 the vibration. The status vector holds the action or the measured
 * flag at the same indices. getSize reports steps, which is half the length of the X, Y and status
 * rows.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.IOException;

public class BalanceData implements IDataBlock {

    @Override
    public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        int nVersion=0; //Versionsnummer fuer Qualitaet
        try {
            // The position is saved so the stream can be rewound when the first word is not the
            // magic.
            long lFilePointer = currentBinaryStream.getFilePointer();
            lMagicNumber = currentBinaryStream.ptReadUnsignedInt();
            if (lMagicNumber == VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.BALANCING)) {
                nVersion = (int)currentBinaryStream.ptReadUnsignedInt();
            }
            else {
                // Older data has no magic word; the value 0 marks this and makes isExpectedMagic
                // accept the block. The seek lets the same word be read again as the channel
                // count.
                lMagicNumber = 0;
                currentBinaryStream.seek(lFilePointer);
            }
            nChannels   = (int)currentBinaryStream.ptReadUnsignedInt();
            nSteps      = (int)currentBinaryStream.ptReadUnsignedInt();
            // Capping nSteps at half of Integer.MAX_VALUE keeps nSteps*2 from overflowing in the
            // allocations below, and at most two channels fit the fixed two-row arrays.
            if (nChannels < 0 || nChannels > 2 || nSteps < 0 || nSteps > Integer.MAX_VALUE / 2)
                throw new IOException("Invalid block size");
            //Array zur Bestimmung der Position im Satz der Ergebnisse
            anMap = new int[nChannels];
            // One int per channel is consumed here and kept in anMap.
            for (int iChannel = 0; iChannel < nChannels; iChannel++) {
                //Pos1 Akron, Pos2 FFT, Pos3 Vergleich, Pos4 Phase
                anMap[iChannel] = currentBinaryStream.ptReadInt();
            }
            // Rows are always two long, so a one-channel block leaves row 1 of the X, Y and status
            // arrays null.
            afXvalue = new float[2][];
            afYvalue = new float[2][];
            afStatus = new short[2][];
            fBalanceQuality = new float[2][];
            for (int iChannel = 0; iChannel < 2; iChannel++) {
                afXvalue[iChannel] = null;
                afYvalue[iChannel] = null;
                afStatus[iChannel] = null;
            }
            for (int iChannel = 0; iChannel < nChannels; iChannel++) {
                afXvalue[iChannel]=new float[nSteps*2];
                afYvalue[iChannel]=new float[nSteps*2];
                afStatus[iChannel]=new short[nSteps*2];
                fBalanceQuality[iChannel]=new float[nSteps];
                for (int iStep = 0; iStep < nSteps; iStep++) {
                    //Korrekturmasse (Real, Imag)
                    float fCorrWeigthRe = currentBinaryStream.ptReadFloat();
                    float fCorrWeigthIm = currentBinaryStream.ptReadFloat();
                    //Korrekturmasse entfernt (0,1)
                    byte byRemoved = currentBinaryStream.ptReadUnsignedByte();
                    //Schwingung (Re, Imag)
                    float fVibrationRe = currentBinaryStream.ptReadFloat();
                    float fVibrationIm = currentBinaryStream.ptReadFloat();
                    //Schwingungswerte messtechnisch abgedeckt (0,1)
                    byte byMeasured = currentBinaryStream.ptReadUnsignedByte();
                    //Durchzufuehrende Aktion (+/- Korrekturebene)
                    int nAction = currentBinaryStream.ptReadInt();//readimage muss gleich sein!
                    //Vorzeichen umkehren, wenn Korrekturmasse entfernt
                    if (byRemoved == 1)
                        nAction = -nAction;
                    // The quality float is present only from version 1; for older data the entry
                    // keeps 0.
                    if (nVersion >= 1) {
                        //Qualitaet lesen. Version ab 1
                        fBalanceQuality[iChannel][iStep] = currentBinaryStream.ptReadFloat();
                    }
                    //Korrekturgewicht ( in Gramm * 1000 !!!) im XValues
                    //wird spaeter geteilt
                    afXvalue[iChannel][iStep * 2] = (float) (getAbsoluteVectorValue((double) fCorrWeigthRe, (double) fCorrWeigthIm) * 1000);
                    double fMassAngle = Math.atan2((double) fCorrWeigthIm, (double) fCorrWeigthRe);
                    //Korrekturwinkel im rad
                    afYvalue[iChannel][iStep * 2] = radToDegree(fMassAngle); //in Grad umwandeln
                    // The even slot's status holds the signed action, and the odd slot below holds
                    // the measured flag 0 or 1.
                    afStatus[iChannel][iStep * 2] = (short) nAction;
                    //Schwingungswert im XValues
                    afXvalue[iChannel][iStep * 2 + 1] = (float) getAbsoluteVectorValue((double) fVibrationRe, (double) fVibrationIm);
                    double angle = Math.atan2((double) fVibrationIm, (double) fVibrationRe);
                    afYvalue[iChannel][iStep * 2 + 1] = radToDegree(angle);
                    afStatus[iChannel][iStep * 2 + 1] = (short) byMeasured;
                }
            }
            // After all channel blocks come nSteps RPM floats. Then three ints and, for two
            // channels, one extra byte are read only to move the stream past them.
            afRPM=new float[nSteps];
            for(int iSteps=0;iSteps <nSteps;iSteps++) {
                afRPM[iSteps]=currentBinaryStream.ptReadFloat();
            }
            currentBinaryStream.ptReadInt();
            currentBinaryStream.ptReadInt();
            currentBinaryStream.ptReadInt();
            if(nChannels == 2)
                currentBinaryStream.ptReadUnsignedByte();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding PI and then subtracting 180 degrees gives the atan2 angle in degrees, and negatives
     * wrap into 0..360 before truncation. For example, -PI/2 gives -90, which becomes 270, and
     * PI/4 gives 45.
     */
    private int radToDegree(double radAngle) {
        float angle = (float)(57.29577951308232 * (Math.PI+radAngle) - 180.0);//radAngle from -PI to +PI
        if(angle<0.f) angle += 360.f;
        return (int)angle;
    }

    /**
     * Returns the magnitude of a complex value, so (3, 4) gives 5; the result is rounded to float
     * precision before it is widened back to double.
     */
    private double getAbsoluteVectorValue(double fReal, double fImag) {
        return (float) Math.sqrt(fReal*fReal + fImag*fImag);
    }

    @Override
    public int getSize() {
        return nSteps;
    }

    @Override
    public float[] getYValues(int nSelectedChannel) {
        return afYvalue [nSelectedChannel];
    }

    @Override
    public float[] getYPhaseValues(int nSelectedChannel) {
        return new float[0];
    }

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

    /**
     * Blocks without a magic word (0 from read, or the initial -1) are accepted. Otherwise the
     * word must match the expected magic for kind 11, the same kind number getKindOfData reports.
     */
    @Override
    public boolean isExpectedMagic() {
        if(lMagicNumber > 0){
            int nKindOf = 11;
           if(lMagicNumber == VibxpertMeasurementConstants.expectedMagic(nKindOf)){
               return true;
           }
           else
           {
               return false;
           }
       }
        else{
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
        return afStatus[nChannel];
    }

    @Override
    public float getYShortenFactor() {
        return 1;
    }

    @Override
    public int getKindOfData() {
        return  11;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    public float[] getAfRPM() {
        return afRPM;
    }

    /**
     * Returns an empty array when read never allocated the quality rows; for data below version 1
     * the entries stay 0.
     */
    public float[] getQuality(int channel) {
        if(fBalanceQuality == null) return new float[0];
        return fBalanceQuality[channel];
    }

    @Override
    public float getSampleFrequency() {
        return 0;
    }

    private long lMagicNumber   = -1;
    private int nChannels       = 0;
    private int nSteps          = 0;
    private int[] anMap         = null;
    private float[][] afXvalue  = null;
    private float[][] afYvalue  = null;
    private short[][] afStatus  = null;
    private float[] afRPM       = null;
    //Neu ab Version 1
    private float[][] fBalanceQuality  = null;
}
