/*
 * Holds a single speed value that is set from outside through setRPMData; read only moves the
 * stream past twelve bytes and keeps nothing from them. getYValues returns the one-element array
 * for any channel. Before setRPMData it returns null, and getSize returns 0.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;

import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;
import java.io.IOException;

public class RPMData implements IDataBlock {


    public void setRPMData(float rpmValue) {
        afYvalue = new float[1];
        // Values above -1 are multiplied by 60, so 25 becomes 1500; -1 or lower is stored as 0
        // instead.
        if(rpmValue > -1.0f) {
            afYvalue[0] = rpmValue*60;
        }else{
            afYvalue[0] = 0.0f;
        }
        nSize = 1;
    }

    @Override
    public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        final int nSizeOfLong = 4;
        try {
            // Skips three 4-byte fields; an IOException is only printed, and the stored value is
            // kept.
            currentBinaryStream.skipBytes(nSizeOfLong*3);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize() {
        return nSize;
    }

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
        // No magic is read for this block, so 0 is reported and isExpectedMagic always passes.
        return 0L;
    }

    public boolean isExpectedMagic() {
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

    @Override
    public int getKindOfData() {
        return VibxpertMeasurementConstants.REVOLUTION;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    @Override
    public float getSampleFrequency() {
        return 0.0f;
    }

    private int nSize = 0;

    private float afYvalue[] = null;

}
