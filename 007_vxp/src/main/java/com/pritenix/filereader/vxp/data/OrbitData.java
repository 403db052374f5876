/*
 * Reads a phase block through PhaseData, then builds for each channel an interleaved array of the
 * parent's angle and magnitude values, which getYPhaseValues returns. The Y values are the
 * channel's scaled time signal, drawn over a fixed 0 to 360 axis. The step of that axis comes from
 * the sample count of the first channel.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

public class OrbitData extends PhaseData {

    @Override
    public void read(BinaryInputStream currentBinaryStream, int nGeneralVerNumber) {
        super.read(currentBinaryStream, nGeneralVerNumber);

        afPhaseValues = new float[nChannels][];
        for (int iChannel = 0; iChannel < nChannels; iChannel++) {
            // The pair count is the shorter of the two per-channel arrays, so both indexes stay in
            // range. After a failed parent read, nChannels is 0 and no array is built.
            int nChannelSize = Math.min(afXvalue[iChannel].length, afYvalue[iChannel].length);
            afPhaseValues[iChannel] = new float[nChannelSize * 2];
            for (int iOrder = 0; iOrder < nChannelSize; iOrder++) {
                afPhaseValues[iChannel][iOrder * 2] = afXvalue[iChannel][iOrder];
                afPhaseValues[iChannel][iOrder * 2 + 1] = afYvalue[iChannel][iOrder];
            }
        }

    }

    @Override
    public int getSize() {
        // A channel without a time signal stays null in the parent, so this reports 0 instead of
        // failing.
        if(afTimeSignal == null || afTimeSignal[0] == null)
            return 0;
        return afTimeSignal[0].length;
    }

    public float[] getYValues(int nSelectedChannel) {
        return afTimeSignal[nSelectedChannel];
    }

    public float[] getYPhaseValues(int nSelectedChannel) {
        return afPhaseValues[nSelectedChannel];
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
        // Spreads the first channel's samples evenly over 360 degrees; for example, 720 samples
        // give a step of 0.5.
        return (float) (360.0 / afTimeSignal[0].length);
    }

    public float[] getXValues(int selectedChannel){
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
        return 360.0F;
    }

    public short[] getStatusVector(int nChannel) {
        return new short[0];
    }

    @Override
    public int getKindOfData() {
        return VibxpertMeasurementConstants.ORBIT;
    }

    private long lMagicNumber = -1;
    private float[][] afPhaseValues;


}
