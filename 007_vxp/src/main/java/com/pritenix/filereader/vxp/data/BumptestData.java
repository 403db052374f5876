/*
 * Decodes an impact (bump) test block made of several spectra, each read as a Result built with
 * (4, 0). The stream order is: version, optional measurement point and direction, optional
 * reference spectra, the single bump spectra, optional source spectra, and the averaged spectrum.
 * From version 2 with source data, the averaged-in spectrum and the transfer functions follow. Two
 * presence flags and the version decide which parts exist, so read must keep exactly this
 * sequence. The generic IDataBlock getters describe the averaged spectrum, and the other accessors
 * return individual Results, which stay null when absent.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.BinaryInputStream;
import com.pritenix.filereader.vxp.multimode.IDataBlock;
import com.pritenix.filereader.vxp.multimode.Result;

import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;
import java.io.IOException;

public class BumptestData implements IDataBlock {

    @Override
    public void read(BinaryInputStream currentBinaryStream, int generalVerNumber) {
        try {
            // The version gates optional parts: version 4 and above adds the point number and
            // direction, and version 2 and above adds the negative averaged spectra and the
            // transfer functions.
            int nVersion = currentBinaryStream.ptReadInt();
            if(nVersion>=4){
                nMeasPointNumber=currentBinaryStream.ptReadUnsignedShort();
                byDirection=currentBinaryStream.ptReadByte();
            }
            else{
                nMeasPointNumber = 0;
                byDirection=0;
            }
            byReferenceSpecAvailable = currentBinaryStream.ptReadByte();
            // Any nonzero flag byte counts as present.
            if(byReferenceSpecAvailable != (byte)0) {
                referenceSpectrum = new Result(4, 0);
                referenceSpectrum.read(currentBinaryStream, generalVerNumber, true);
                //Double averaged out
                if(nVersion>=2) {
                    negAverageSpectrum = new Result(4, 0);
                    negAverageSpectrum.read(currentBinaryStream, generalVerNumber, true);
                }
                else{
                    negAverageSpectrum = null;
                }
            }
            // This is the number of single bump spectra; source spectra, if present, use the same
            // count.
            nSize = (int) currentBinaryStream.ptReadUnsignedByte();
            if (nSize < 0)
                throw new IOException("Invalid block size");
            bumpSpectrum = new Result[nSize];
            for(int nIndex = 0; nIndex < nSize; nIndex++) {
                // Each bump spectrum is created and read at once, so the stream advances record by
                // record.
                bumpSpectrum[nIndex]=new Result(4, 0);
                bumpSpectrum[nIndex].read(currentBinaryStream, generalVerNumber, true);
            }
            bySourceSpecAvailable = currentBinaryStream.ptReadByte();
            // One source spectrum per bump is read, only after all bump spectra.
            if(bySourceSpecAvailable !=(byte) 0) {
                sourceSpectrum = new Result[nSize];
                for(int bump = 0; bump < nSize; bump++) {
                    sourceSpectrum[bump]=new Result(4, 0);
                    sourceSpectrum[bump].read(currentBinaryStream, generalVerNumber, true);
                }
            }
            // The averaged spectrum is always read, whatever the flags, and it supplies the size
            // and X axis for the generic getters.
            averageSpectrum = new Result(4, 0);
            averageSpectrum.read(currentBinaryStream, generalVerNumber, true);
            // These three parts need both source data and version 2. The negative transfer
            // function also needs the reference flag, matching the reference branch above.
            if(bySourceSpecAvailable !=(byte) 0 && nVersion>=2) {
                averagedIn = new Result(4, 0);
                averagedIn.read(currentBinaryStream, generalVerNumber, true);
                transferFunction = new Result(4, 0);
                transferFunction.read(currentBinaryStream, generalVerNumber, true);
                if(byReferenceSpecAvailable !=(byte)0) {
                    negativeAvgTransferFunction = new Result(4, 0);
                    negativeAvgTransferFunction.read(currentBinaryStream, generalVerNumber, true);
                }
                else{
                    negativeAvgTransferFunction = null;
                }
            }
            else{
                averagedIn = null;
                transferFunction = null;
                negativeAvgTransferFunction = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 when read failed before the averaged spectrum was created.
     */
    @Override
    public int getSize() {
        if(averageSpectrum == null)
            return 0;
        return averageSpectrum.getNumberOfSamples();
    }

    @Override
    public float[] getYValues(int nSelectedChannel) {
        if(averageSpectrum == null)
            return new float[]{};
        return averageSpectrum.getYValues(nSelectedChannel);
    }

    @Override
    public float[] getYPhaseValues(int nSelectedChannel) {
        return new float[]{};
    }

    @Override
    public boolean isXValuesAequidist() {
        return true;
    }

    @Override
    public float getXStart() {
        if(averageSpectrum == null)
            return 0.0f;
        return averageSpectrum.getXStart();
    }

    @Override
    public float getXDelta() {
        if(averageSpectrum == null)
            return 0.0f;
        return averageSpectrum.getXDelta();
    }

    @Override
    public float[] getXValues(int nSelectedChannel) {
        return new float[] {};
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
        return averageSpectrum.getXEnd();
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
        return VibxpertMeasurementConstants.BUMPTEST;
    }

    @Override
    public float[] getYValuesWithSmallNoise(int channel) {
        return getYValues(channel);
    }

    /**
     * An out-of-range set number yields an empty array instead of an exception.
     */
    public float[] getDataSet(int channel, int nr) {
        if(nr < 0 || nr >= bumpSpectrum.length)
            return new float[]{};
        return bumpSpectrum[nr].getYValues(channel);
    }

    public float[] getSourceData(int channel, int setNr) {
        // The flag is tested first, so sourceSpectrum, which is null when no source data was read,
        // is not touched.
        if (bySourceSpecAvailable== (byte)0 || setNr < 0 || setNr >= sourceSpectrum.length)
            return new float[]{};
        return sourceSpectrum[setNr].getYValues(channel);
    }

    public int numberOfSingleDataSets() {
        return bumpSpectrum.length;
    }

    public Result getAveragedInResult() {
        return averagedIn;
    }

    public int getDirection() {
        return byDirection;
    }

    public int getMeasPointNode() {
        return nMeasPointNumber;
    }

    /**
     * Gives the same result as getTransferfunctionResult: the transfer function, or null.
     */
    public Result getFRF() {
        if(transferFunction != null)
            return transferFunction;
        return null;
    }

    public Result getAveragedResult() {
        return averageSpectrum;
    }

    /**
     * Returns the final entry of the bump spectrum array.
     */
    public Result getLastBumpResult() {
        return bumpSpectrum[bumpSpectrum.length - 1];
    }

    public Result getLastSourceResult() {
        return sourceSpectrum[sourceSpectrum.length - 1];
    }

    public Result getReferenceResult() {
        return referenceSpectrum;
    }

    public Result getNegativeAveragedOutResult() {
        return negAverageSpectrum;
    }

    public Result getNegativeAverageTransferfunctionResult() {
        return negativeAvgTransferFunction;
    }

    public Result getTransferfunctionResult() {
        return transferFunction;
    }

    /**
     * The sample frequency is taken from the last bump spectrum read.
     */
    @Override
    public float getSampleFrequency() {
        return bumpSpectrum[nSize -1].getSampleFrequency();
    }

    /**
     * read never assigns this field, so getMagic reports -1.
     */
    private long lMagicNumber = -1;
    private byte byReferenceSpecAvailable  = 0;
    private byte bySourceSpecAvailable = 0;
    private int nSize = 0;
    private Result[] bumpSpectrum = null;
    private Result referenceSpectrum=null;
    private Result negAverageSpectrum=null;
    private Result[] sourceSpectrum=null;
    private Result averageSpectrum = null;
    //Ab version 2 ...
    private Result averagedIn;
    private Result transferFunction;
    private Result negativeAvgTransferFunction;
    /**
     * This field is read from the stream only for version 4 and above; older blocks get 0.
     */
    private int nMeasPointNumber;
    //Neu Ab Version 4 ...
    private byte byDirection;

}
