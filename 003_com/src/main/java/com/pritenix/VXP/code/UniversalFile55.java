/*
 * Writes one analysis dataset in the Universal File type 55 text layout from a VibxpertFile. The
 * dataset is a header block of 80-column lines, then fixed numeric records, then one pair of node
 * records per result and channel, and it ends with a -1 line. Convert opens the output stream held
 * in newFile, and every private record writer appends to that shared stream, so they only work
 * between the opening and the close in Convert. Each node value is built from the first X and Y
 * entries of a result, read as phase and amplitude and turned into a complex number.
 */
package com.pritenix.VXP.code;

import com.pritenix.filereader.vxp.multimode.MeasurandConstants;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Writes Universal File Format Type 55 "Analysis Dataset".
 */
public class UniversalFile55 {
    
    /**
     * Placeholder text for header lines that have no content.
     */
    private static String szNONE = "NONE";
    private String szMinusEins;
    private String sz55;
    private VibxpertFile vibxpertFile;
    private Result result;
    private DataOutputStream newFile; 
    private String szNewFile;
    
    public UniversalFile55(VibxpertFile _vibxpertFile) {
        // Both markers are right-aligned in six columns, so -1 becomes four spaces followed by -1.
        szMinusEins = String.format("%6d",-1);
        sz55 = String.format("%6d",55);
        vibxpertFile = _vibxpertFile;
    }

    /**
     * Converts all results and channels of the result vxp file into Univ. Format.
     * 
     * @param szFolder   dest folder
     * @param szUFFFile  file name
     * @return true when all results have been written
     * @throws IOException
     */
    public boolean Convert(String szFolder, String szUFFFile)
            throws java.io.IOException {
        boolean bReadDone = false;

        szNewFile = szFolder + File.separator + szUFFFile;
        newFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(
                szNewFile)));

        // The first result of channel 0 and subtask 0 supplies the speed for the header. The
        // header is written once for the whole file, and analysis type 1 is passed on as the last
        // field of record 7.
        result = vibxpertFile.getResult(0, 0, 0);
        writeHeader(result.getRPMValue(), 1);
        writeRecord8();
        // Channels form the outer loop and results the inner one, so all results of channel 0 come
        // before those of channel 1, and node numbers restart at 1 for every channel.
        for (int iChannel = 0; iChannel < vibxpertFile.getTask().getNumberOfChannels(); iChannel++) {
            for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
                result = vibxpertFile.getResult(iResult, iChannel, 0);
                // Only element 0 of each array is used: the X value is taken as phase in radians
                // and the Y value as amplitude.
                float[] fPhase = result.getXValues(iChannel);
                float[] fAmp = result.getYValues(iChannel);
                writeRecord9_10(iResult + 1, fAmp[0], fPhase[0]);
            }
        }
        bReadDone = true;
        
        // This -1 line closes the dataset opened by the -1 line at the start of the header.
        writeLine(szMinusEins);

        newFile.close();
        return bReadDone;
    }
    
    /**
     * Closes the written file and deletes it.
     */
    public void deleteFile() {
        // Does nothing if Convert was never called, because the stream and the path are only set
        // there.
        if (newFile != null) {
            try {
                newFile.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            File file = new File(szNewFile);
            if (file.exists()) {
                file.delete();
            }
        }       
    }
  
    private void writeHeader(float fRpm, int iAnalysisType)
            throws java.io.IOException {
        writeLine(szMinusEins); // record 1
        writeLine(sz55); // record 2
        writeLine(szNONE); // record 3  Description
        writeLine(szNONE); // record 4  Identification
        // A nonzero speed is written as text, e.g. 1500.0 gives "Speed 1500.0"; a speed of zero
        // leaves the line as NONE.
        if (fRpm != 0) writeLine("Speed " + fRpm); // record 5 Data-Dependent 
        else writeLine(szNONE);
        writeLine(szNONE); // record 5  Data-Dependent 
        writeLine(szNONE); // record 5  Data-Dependent 
        writeRecord6();
        writeRecord7(iAnalysisType);
    }

    private void writeRecord8() throws java.io.IOException {
        // Record 8 is written with all six fields zero, each as a 13-column exponent with five
        // decimals.
        float fReal = 0; 
        float fImag = 0;
        String szValue = String.format(Locale.ROOT, "%13.5e%13.5e%13.5e%13.5e%13.5e%13.5e", fReal, fImag, 0.0, 0.0, 0.0, 0.0); 
        newFile.writeBytes(szValue);        
        writeLineFeed();
    }

    private void writeRecord9_10(int nMP, float fAmp, float fPhase)
            throws java.io.IOException {
        // The node number goes in ten columns on its own line, before the six value fields.
        String szValue = String.format("%10d", nMP);
        newFile.writeBytes(szValue);
        writeLineFeed();
        
        // amplitude and phase are converted to real and imaginary part
        float fReal = (float)( fAmp / Math.sqrt( 1 + Math.tan(fPhase)*Math.tan(fPhase) ) ); 
        // Dividing by sqrt(1 + tan²) gives amplitude times the absolute cosine, so the sign is
        // flipped for phases beyond ±π/2 to get amplitude times cosine. For example, amplitude 2
        // at phase π first gives 2, then -2.
        if( Math.abs(fPhase) > Math.PI / 2.0 ) fReal = -fReal;
        // Multiplying by tan gives amplitude times sine, so amplitude 2 at phase π yields an
        // imaginary part near 0.
        float fImag = (float)(fReal * Math.tan(fPhase)); 
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is.
        szValue = String.format(Locale.ROOT, "%13.5e%13.5e%13.5e%13.5e%13.5e%13.5e", fReal, fImag, 0.0, 0.0, 0.0, 0.0); 
        newFile.writeBytes(szValue);        
        writeLineFeed();        
    }
    
    private void writeRecord7(int modeNumber) throws java.io.IOException {
        int nField1 = 2;
        int nField2 =  6;
        int nField3 =  0;
        // Four ten-column integers, with modeNumber last.
        String szString = String.format("%10d%10d%10d%10d", nField1, nField2, nField3, modeNumber); 
        newFile.writeBytes(szString);        
        writeLineFeed();
    }

    private void writeRecord6() throws java.io.IOException {
        int nModelType = 1;
        int nAnalysisType = 3;
        int nDataCharacteristic = 2;
        int nSpecificDataType = 1;
        
        // The specific data type depends only on measure setup 0; any measurand other than the
        // three listed keeps the value 1.
        switch (vibxpertFile.getTask().getMeasureSetup(0).getMeasurand()) {
        case MeasurandConstants.ACCELERATION:
            nSpecificDataType = 12; //Single Precision-Acceleration
            break;
        case MeasurandConstants.VELOCITY:
            nSpecificDataType = 11; //Single Precision-Velocity
            break;
        case MeasurandConstants.DISPLACEMENT:
            nSpecificDataType = 8; //Single Precision-Displacement
            break;
        default:
            break;
        }
        
        int nDataType = 5;
        int nNumberOfDataValuesPerNode = 3; // DOF
        
        String szString = String.format("%10d%10d%10d%10d%10d%10d", 
                nModelType,
                nAnalysisType,
                nDataCharacteristic,
                nSpecificDataType,
                nDataType,
                nNumberOfDataValuesPerNode); 
        newFile.writeBytes(szString);        
        writeLineFeed();
   }

    private void writeLineFeed() throws java.io.IOException {
        // Every line ends with carriage return and line feed (13, 10).
        String szLineFeed = String.format("%c%c", 13, 10);
        newFile.writeBytes(szLineFeed);
    }
    
    private void writeLine(String szStringToWrite)
            throws java.io.IOException {
        // Pads to 80 columns; longer text is written in full, not cut.
        String szString = String.format("%-80s", szStringToWrite);
        newFile.writeBytes(szString);        
        writeLineFeed();
    }    
}
