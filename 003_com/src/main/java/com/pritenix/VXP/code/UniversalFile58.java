/*
 * Converts the results of a VibxpertFile into Universal File type 58 datasets, one for each
 * result, channel and subtask, all in a single output file. Convert opens the shared stream
 * newFile and calls writeResultToFile. That method walks results, channels and subtasks, sets the
 * shared fields result and unitSetting, and hands each dataset to the text writer; the binary
 * writer is reached only through the mode flag, which Convert passes as false. Each dataset holds
 * a -1 line, the type number, header records built from the current result and channel setup, the
 * scaled values, and a closing -1 line. The record writers read the shared fields rather than
 * parameters, so result, and unitSetting for record 9 and the values, must be set before they run.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.UnitItem;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.MeasurandConstants;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Writes Universal File Format Type 58 "Function at Nodal DOF".
 */
public class UniversalFile58 {
    /**
     * The type number, right-aligned in six columns and written as record 2 of each text dataset.
     */
    protected String sz58;
    protected String szMinusEins;
    protected static String szNONE = "NONE";
    /**
     * Output stream opened and closed by Convert; every writer appends to it.
     */
    protected DataOutputStream newFile;
    private CurrentUnits units;
    /**
     * The result now being written. The writers for records 6, 7 and 8 and the value writers read
     * it instead of taking it as a parameter.
     */
    protected Result result;
    /**
     * Scaling, offset and unit text for the current channel's measurand, set by getUnitSetting.
     */
    protected UnitItem unitSetting;
    protected VibxpertFile vibxpertFile;
    
    /**
     * Creates a new Universal File 58 Format converter object.
     * 
     * @param currentUnits
     * @param _vibxpertFile
     */
    public UniversalFile58(CurrentUnits currentUnits,
            VibxpertFile _vibxpertFile) {
        sz58 = String.format("%6d", 58);
        szMinusEins = String.format("%6d", (-1));
        units = currentUnits;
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
        // Always false here, so Convert produces only the text form.
        boolean bToBinary = false; // mode
        boolean bReadDone = false;

        String szNewFile = szFolder + java.io.File.separator + szUFFFile;
        newFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(
                szNewFile)));

        // The stream is closed only after every dataset has been written.
        bReadDone = writeResultToFile(bToBinary);
        newFile.close();

        return bReadDone;
    }

    /**
     * Save result to file.
     * 
     * @param mode  true for binary output
     * @return true when all results have been written
     * @throws java.io.IOException
     */
    private boolean writeResultToFile(boolean mode)
            throws java.io.IOException {
        boolean bReadDone = false;
        // Results form the outer loop, so for each result every channel, and within it every
        // subtask, is written before the next result starts.
        for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
            for (int iChannel = 0; iChannel < vibxpertFile.getTask().getNumberOfChannels(); iChannel++) {
                // The unit setting is refreshed for each channel, since the lookup depends on that
                // channel's measurand.
                getUnitSetting(iChannel);
                result = vibxpertFile.getResultInfo(iResult, 0);
                for (int iSubTask = 0; iSubTask < vibxpertFile.getNumberOfSubTasks(iResult, iChannel); iSubTask++) {
                    result = vibxpertFile.getResult(iResult, iChannel, iSubTask); 
                    if (mode)
                        writeToBinaryFile(iResult, iChannel, iSubTask, result.getNumberOfSamples());
                    else
                        writeToFile(iResult, iChannel, iSubTask);
                }
            }
        }
        bReadDone = true;
        return bReadDone;
    }

    private void writeToFile(int iResult, int iChannel, int iSubTask)
            throws java.io.IOException {

        // A missing result or missing Y values writes nothing, so no partial dataset goes into the
        // file.
        if( result == null ) return; 
        
        if ( unitSetting == null ) {
            getUnitSetting(iChannel);
        }

        float[] fX = result.getXValues(iChannel);
        float[] fY = result.getYValues(iChannel);

        if (fY == null) {
            return;
        } else {
            // Record 11 gets NONE with no data set index, so its label stays NONE.
            writeTillRecord10(iResult, iChannel, result.getNumberOfSamples());
            writeRecord11(szNONE, -1, result.numberOfSingleDataSets());
            // writeValues scales the Y values before writing them.
            writeValues(fX, fY);
            writeLine(szMinusEins);
        }
    }

    protected void getUnitSetting(int iChannel) {
        // The setting is looked up by the channel's measurand, so channels with the same measurand
        // share scaling and unit.
        unitSetting = units.getSetting(vibxpertFile.getTask().getMeasureSetup(
                iChannel).getMeasurand());
    }

    /**
     * Records 1 to 10 in order. Record 5 spans three lines, and the first of them holds the
     * measurement date and time.
     */
    protected void writeTillRecord10(int iResult, int iChannel, int sizeofSamples)
            throws java.io.IOException {
        writeLine(szMinusEins); // record 1
        writeLine(sz58); // record 2
        writeLine(vibxpertFile.getTask().getMeasureSetupName(iChannel)); // record 3
        writeLine(szNONE); // record 4
        writeDateAndTime(result.getTimeStampInMillis()); // record 5
        writeLine(szNONE); // record 5
        writeLine(szNONE); // record 5
        writeRecord6(iResult);
        // Record 7 always gets a z-axis value of 0.
        writeRecord7(sizeofSamples, 0.0f);
        // Records 8 to 10 describe the abscissa, the measured ordinate and the channel.
        writeRecord8();
        writeRecord9(iChannel);
        writeRecord10(iChannel);
    }

    private void writeValues(float[] fX, float[] fY)
            throws java.io.IOException {
        
       if (fY == null) return;
       // Each Y value is overwritten in the array obtained from the result with Y × scaling +
       // offset, e.g. 0.5 with scaling 2 and offset 1 becomes 2.0. This happens before the spacing
       // check, so both branches write scaled values.
       float fScaling = unitSetting.getScaling();
        float fOffset = unitSetting.getOffset();
        for (int i = 0; i < fY.length; i++)  fY[i] = fY[i] * fScaling + fOffset;
       
       // Even spacing writes only Y, six 13-column values per line (78 characters); X then comes
       // from the start and step in record 7.
       if (result.isXValuesAequidist()){
            int nBlock = 6;
            int iY = 0;
            for (iY = 0; iY < fY.length/nBlock; iY++) {
                for (int ii = 0; ii < nBlock; ii++) newFile.writeBytes (String.format(Locale.ROOT, "%13.5e", fY[iY*nBlock + ii]));
                writeLineFeed();
            }
            boolean bRest = false;
            // Any remainder goes on one short last line. For example, 14 values give two full
            // lines of six and a third line of two, while 12 values give no extra line feed.
            if (iY * nBlock < fY.length) bRest = true;
            for (iY *= nBlock; iY < fY.length; iY++) {
                String szValue = String.format(Locale.ROOT, "%13.5e", fY[iY]);
                newFile.writeBytes(szValue);
            }
            if (bRest) writeLineFeed();                
        }
        else{
            // Uneven spacing needs X values; without them no values are written, although the
            // header records already are.
            if (fX == null) return;
            // Three X/Y pairs per line, X before Y, which again gives six fields per line; fX must
            // hold at least as many entries as fY.
            int nBlock = 3;
            int iValue = 0;
            for (iValue = 0; iValue < fY.length/nBlock; iValue++) {
                for (int ii = 0; ii < nBlock; ii++) {
                    String szValue = String.format(Locale.ROOT, "%13.5e", fX[iValue*nBlock + ii]);
                    newFile.writeBytes(szValue);
                    szValue = String.format(Locale.ROOT, "%13.5e", fY[iValue*nBlock + ii]);
                    newFile.writeBytes(szValue);                    
                }
                writeLineFeed();
            }
            boolean bRest = false;
            // Leftover pairs go on one short final line, e.g. 7 pairs give two full lines and one
            // pair on a third.
            if (iValue * nBlock < fY.length) bRest = true;
            for (iValue *= nBlock; iValue < fY.length; iValue++) {
                String szValue = String.format(Locale.ROOT, "%13.5e", fX[iValue]);
                newFile.writeBytes(szValue);
                szValue = String.format(Locale.ROOT, "%13.5e", fY[iValue]);
                newFile.writeBytes(szValue);
            }
            if (bRest) writeLineFeed();
        }
    }

    protected void writeLineFeed() throws java.io.IOException {
        // Carriage return and line feed end each line.
        String szLineFeed = String.format("%c%c", 13, 10);
        newFile.writeBytes(szLineFeed);
    }

    /**
     * Writes one abscissa and ordinate units to comment line.
     * @param axisLabel  label to write
     * @param dataSetNr  index of data set or -1 if no one should be written
     * @param numOfDataSets  number of data sets
     * @throws java.io.IOException
     */
    protected void writeRecord11(String axisLabel, int dataSetNr, int numOfDataSets)
            throws java.io.IOException {
        int nDataType, nLengthExp, nForceExp, nTempExp;
        nDataType = nLengthExp = nForceExp = nTempExp = 0;
        String szAxisLabel, szAxisUnit;
        szAxisLabel = szAxisUnit = szNONE;

        // The label gets a one-based index and total only when the index is in range, e.g. label X
        // with index 1 of 5 gives "X 2/5". A null or empty label keeps NONE.
        if (axisLabel != null && axisLabel.length() > 0){
            if (dataSetNr >= 0 && numOfDataSets > dataSetNr){
                szAxisLabel = axisLabel + " " + (dataSetNr+1) + "/" + numOfDataSets;
            } else szAxisLabel = axisLabel;
        }

        // Records 8 to 11 share one layout: a ten-column type code, three five-column exponents
        // left at 0, then label and unit left-aligned in 20 columns each.
        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType,
                nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();

    }

    protected void writeRecord10(int iChannel) throws java.io.IOException {
        int nDataType, nLengthExp, nForceExp, nTempExp;
        nDataType = nLengthExp = nForceExp = nTempExp = 0;
        String szAxisLabel, szAxisUnit;
        szAxisLabel = szAxisUnit = szNONE;

        if (iChannel >= 0){
           // The channel number is a single character counted from '1', so indexes 0 to 8 give
           // "Channel 1" to "Channel 9"; a negative index keeps NONE.
           char sign = (char) ('1' + iChannel);
           szAxisLabel = "Channel " + sign;  
        } 
               

        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType,
                nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    protected void writeRecord9(int iChannel)
            throws java.io.IOException {
        int nDataType, nLengthExp, nForceExp, nTempExp;
        nDataType = nLengthExp = nForceExp = nTempExp = 0;
        String szAxisLabel, szAxisUnit;
        szAxisLabel = szNONE;
        // unitSetting must already be set for this channel. The unit comes from it unless a case
        // below replaces it.
        szAxisUnit = unitSetting.getUnitString();

        // Type code and label follow the channel's measurand; any measurand not listed keeps type
        // 0 and label NONE.
        switch (vibxpertFile.getTask().getMeasureSetup(iChannel).getMeasurand()) {
        case MeasurandConstants.DISPLACEMENT:
            nDataType = 8; //Single Precision-Displacement
            szAxisLabel = vxpMessages
                    .getString("UniversalFile.Displacement");
            break;
        case MeasurandConstants.VELOCITY:
            nDataType = 11; //Single Precision-Velocity
            szAxisLabel = vxpMessages.getString("UniversalFile.Velocity");
            break;
        case MeasurandConstants.ACCELERATION:
            nDataType = 12; //Single Precision-Acceleration
            szAxisLabel = vxpMessages.getString("UniversalFile.Acceleration");
            // writeBytes keeps only the low byte of each character, so the ASCII form m/s^2 is
            // written in place of the superscript-two unit.
            if (szAxisUnit.compareTo("m/s\u00B2")==0) szAxisUnit="m/s^2";
            break;
        case MeasurandConstants.TEMP:
            nDataType = 5; //Single Precision-Temperature
            szAxisLabel = vxpMessages.getString("UniversalFile.Temperature");
            break;
        case MeasurandConstants.VOLTAGE:
            nDataType = 1; //Single Precision-Voltage
            szAxisLabel = vxpMessages.getString("UniversalFile.Voltage");
            break;
        case MeasurandConstants.FREQUENCY:
            nDataType = 1; //Single Precision-Frequency
            szAxisLabel = vxpMessages.getString("UniversalFile.Frequency");
            break;
        case MeasurandConstants.REV:
            nDataType = 19; //Single Precision-Revolution
            szAxisLabel = vxpMessages.getString("UniversalFile.Revolution");
            break;
        case MeasurandConstants.ORDER:
            nDataType = 20; //Single Precision-Order
            szAxisLabel = vxpMessages.getString("UniversalFile.Order");
            break;
        case MeasurandConstants.USERDEF:
            nDataType = 1; //Single Precision-General
            szAxisLabel = vxpMessages.getString("UniversalFile.User");
            // A user-defined measurand takes its unit text from the channel's sensor setup instead
            // of the unit setting.
            szAxisUnit = vibxpertFile.getTask().getSensorSetup(iChannel).getUserUnit();
            break;
        default:
            break;
        }
       

        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType,
                nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    protected void writeRecord8() throws java.io.IOException {
        int nDataType, nLengthExp, nForceExp, nTempExp;
        nDataType = nLengthExp = nForceExp = nTempExp = 0;
        String szAxisLabel, szAxisUnit;
        szAxisLabel = szAxisUnit = szNONE;

        // The abscissa description follows the result's kind of data; any kind not listed is
        // written as type 0 with label and unit NONE.
        switch (result.getKindOfData()) {
        case VibxpertMeasurementConstants.SUM_ACCEL:
        case VibxpertMeasurementConstants.SUM_VEL:
        case VibxpertMeasurementConstants.SUM_DISP:
        case VibxpertMeasurementConstants.SPM:
        case VibxpertMeasurementConstants.SUM_DC:
        case VibxpertMeasurementConstants.VISINSPECTION:
        case VibxpertMeasurementConstants.REVOLUTION:
        case VibxpertMeasurementConstants.MANUALINPUT:
        case VibxpertMeasurementConstants.TEMPERATURE:
        case VibxpertMeasurementConstants.AVSCOASTDOWN:
            nDataType = 0; //Unknown
            szAxisLabel = szNONE;
            szAxisUnit = szNONE;
            break;
        case VibxpertMeasurementConstants.AMPSPEC:
        case VibxpertMeasurementConstants.POWSPEC:
        case VibxpertMeasurementConstants.ENVAMPSPEC:
        case VibxpertMeasurementConstants.ENVPOWSPEC:
        case VibxpertMeasurementConstants.CEPSTRUM:
        case VibxpertMeasurementConstants.BUMPTEST:
        case VibxpertMeasurementConstants.SPECCOASTDOWN:
        case VibxpertMeasurementConstants.TRENDINGSPEC:
        case VibxpertMeasurementConstants.ENVTRENDINGSPEC:
            nDataType = 18; //Spectrum
            szAxisLabel = vxpMessages.getString("UniversalFile.Frequency");
            szAxisUnit = "Hz";
            break;
        case VibxpertMeasurementConstants.TIMEWAVEFORM:
        case VibxpertMeasurementConstants.ORBIT:
        case VibxpertMeasurementConstants.TIMEWAVEFORMREC:
        case VibxpertMeasurementConstants.UNFILTEREDORBIT:
            nDataType = 17;
            szAxisLabel = vxpMessages.getString("UniversalFile.Time");
            szAxisUnit = "s";
            break;
        case VibxpertMeasurementConstants.PHASE:
        case VibxpertMeasurementConstants.XCHPHASE:
            nDataType = 20;
            szAxisLabel = "Order";
            szAxisUnit = szNONE;
            // For phase data the value finally written is 1.
            nDataType = 1;
            break;
        case VibxpertMeasurementConstants.BALANCING:
            szAxisLabel = szNONE;
            szAxisUnit = "°";
            nDataType = 1;
            break;
        case VibxpertMeasurementConstants.COASTDOWN:
        case VibxpertMeasurementConstants.COASTUP:
            nDataType = 19; //Revolution
            szAxisLabel = vxpMessages.getString("UniversalFile.Revolution");
            szAxisUnit = "1/s";
            break;
        default:
            break;
        }
        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType,
                nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    private void writeRecord7(int sizeofSamples, float fZAxisValue)
            throws java.io.IOException {
        int nDataType, nNumberOfDataPoints, nAbscissaSpacing;
        float fMinX, fDeltaX;
        // 2 = single precision real, 5 = single precision complex
        nDataType = 2;

        // Phase, orbit and coast-up or coast-down data are marked complex; every other kind is
        // marked real.
        switch (result.getKindOfData()) {
        case VibxpertMeasurementConstants.PHASE:
        case VibxpertMeasurementConstants.ORBIT:
        case VibxpertMeasurementConstants.XCHPHASE:
        case VibxpertMeasurementConstants.COASTDOWN:
        case VibxpertMeasurementConstants.COASTUP:
        case VibxpertMeasurementConstants.UNFILTEREDORBIT:
            nDataType = 5; //Single precision (2 floats)
            break;
        default:
            break;
        }

        nAbscissaSpacing = 0;
        nNumberOfDataPoints = sizeofSamples;
        fMinX = fDeltaX = 0.0f;
        // Evenly spaced X sets spacing 1 with the start and step. Otherwise spacing stays 0 with
        // start and step at 0, and writeValues then writes each X value next to its Y.
        if (result.isXValuesAequidist()){ 
       	    nAbscissaSpacing = 1;
            fMinX = result.getXStart();
            fDeltaX = result.getXDelta();
        }
        // abscissa spacing: 0 = uneven (x values written), 1 = even (x start and delta)

        String szString = String.format(Locale.ROOT,
                "%10d%10d%10d%13.5e%13.5e%13.5e", 
                nDataType, 
                nNumberOfDataPoints, 
                nAbscissaSpacing, 
                fMinX, 
                fDeltaX, 
                fZAxisValue); 
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    private void writeRecord6(int iResult) throws java.io.IOException {
        // Any kind without a case below keeps function type 0, entity "None" and node "Unknown".
        int nFunctionType = 0, nFunctionID, nLoadCase, nDirection;
        String szEntityName = "None";
        String szNode = "Unknown";

        /*
         * Response and reference entity name, node number and direction;
         * only a measurement point result sets a specific entity and node.
         */
        switch (result.getKindOfData()) {
        case VibxpertMeasurementConstants.AMPSPEC:
        case VibxpertMeasurementConstants.CEPSTRUM:
            nFunctionType = 12;
            break;
        case VibxpertMeasurementConstants.TIMEWAVEFORM:
        case VibxpertMeasurementConstants.TIMEWAVEFORMREC:
            nFunctionType = 1;
            break;
        case VibxpertMeasurementConstants.PHASE:
            nFunctionType = 28;
            break;
        case VibxpertMeasurementConstants.ORBIT:
            nFunctionType = 17;
            break;
        case VibxpertMeasurementConstants.BUMPTEST:
            szEntityName = vxpMessages.getString("UniversalFile.Measurementpoint");
            szNode = String.valueOf(result.getMeasPointNumber());
            nFunctionType = 4;
            break;
        default:
            break;
        }

        nFunctionID = 0;
        nLoadCase = 0;
        // The result's direction is used for both the response and the reference fields.
        nDirection = result.getDirection();

        // The response and reference fields repeat the same entity, node and direction. The
        // zero-based iResult fills the third field.
        String szString = String.format(
                "%5d%10d%5d%10d %-10s%-10s%4d %-10s%-10s%4d", 
                nFunctionType, 
                nFunctionID, 
                iResult, 
                nLoadCase, 
                szEntityName, 
                szNode, 
                nDirection, 
                szEntityName, 
                szNode, 
                nDirection);

        newFile.writeBytes(szString);
        writeLineFeed();
    }

    protected void writeDateAndTime(long timeStamp)
            throws java.io.IOException {
        Date dateMeasurement = new Date();
        Calendar calendarMeasurement = Calendar.getInstance();        
        dateMeasurement.setTime(timeStamp);
        calendarMeasurement.setTime(dateMeasurement);
        // Calendar uses the default time zone; MONTH counts from zero, hence the +1.
        int day = calendarMeasurement.get(Calendar.DAY_OF_MONTH);
        int month = calendarMeasurement.get(Calendar.MONTH) + 1;
        int year = calendarMeasurement.get(Calendar.YEAR);        
        int hour = calendarMeasurement.get(Calendar.HOUR_OF_DAY);
        int minute = calendarMeasurement.get(Calendar.MINUTE);
        int second = calendarMeasurement.get(Calendar.SECOND);

        // Fields are padded with spaces, not zeros, so day 5 becomes " 5" and minute 7 becomes "
        // 7".
        String szTime = String.format("%2d-%3d-%4d %2d:%2d:%2d",
                day, month, year, hour, minute, second);
        writeLine(szTime);
    }

    protected void writeLine(String szStringToWrite)
            throws java.io.IOException {
        // Pads to 80 columns without cutting longer text.
        String szString = String.format("%-80s", szStringToWrite);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    private void writeToBinaryFile(int iResult, int iChannel, int iSubTask, int sizeofSamples)
            throws java.io.IOException {
            getUnitSetting(iChannel);

        // In place of record 2, the binary dataset has the format line from writeExtraInfoBinary;
        // the other header records follow as in the text form.
        String szMinusEins = String.format("%6d", (-1));
        writeLine(szMinusEins);
        writeExtraInfoBinary(iChannel);
        writeLine(vibxpertFile.getTask().getMeasureSetupName(iChannel));
        writeLine(szNONE);
        writeDateAndTime(result.getTimeStamp());
        writeLine(szNONE);
        writeLine(szNONE);
        writeRecord6(iResult);
        writeRecord7(sizeofSamples, 0.0f);
        writeRecord8();
        writeRecord9(iChannel);
        writeRecord10(iChannel);
        // An empty label leaves record 11 as NONE.
        writeRecord11("", -1, 0);
        writeValuesBinary(iChannel);
        writeLine(szMinusEins);
    }

    private void writeExtraInfoBinary(int iChannel)
            throws java.io.IOException {
        long nBytes = 0;
        // Size of the value block: the Y count when evenly spaced, otherwise the X count, times
        // four bytes per float, e.g. 1024 values give 4096.
        if( result.isXValuesAequidist()){
            if (result.getYValues(iChannel) != null ) nBytes = result.getYValues(iChannel).length;
        }
        else {
            if (result.getXValues(iChannel) != null ) nBytes += result.getXValues(iChannel).length;
        }
         
        int sizeofFloat = 4;
        nBytes = nBytes * sizeofFloat;

        int n58 = 58;
        int nByteOrder = 2; /* 
                            0 - Byte Swap unknown 
                            1 - Big Endian Format 
                            2 - Little Endian Format
                            */
        int nFloatFormat = 2; //float
        int nAsciiLines = 11;
        int nNull = 0;
        // The type number is followed directly by 'b', then byte order, float format, number of
        // ASCII header lines and the byte count; the remaining fields are 0.
        String szBinInfo = String.format("%6db%6d%6d%12d%12d%6d%6d%12d%12d",
                n58, nByteOrder, nFloatFormat, nAsciiLines, nBytes,
                nNull, nNull, nNull, nNull);
        writeLine(szBinInfo);
    }

    private void writeValuesBinary(int iChannel)
            throws java.io.IOException {
        // Scales the Y values in place as writeValues does, but without a null check, so Y values
        // must be present.
        float fY[] = result.getYValues(iChannel);

        float fScaling = unitSetting.getScaling();
        float fOffset = unitSetting.getOffset();
        for (int i = 0; i < fY.length; i++) {
            fY[i] = fY[i] * fScaling + fOffset;
        }

        // writeFloat writes each value as four bytes. Even spacing writes only Y; uneven spacing
        // writes X and Y pairs.
        if (result.isXValuesAequidist()){
            for (int iY = 0; iY < fY.length; iY++)
                newFile.writeFloat(fY[iY]);
        } else {
            float fX[] = result.getXValues(iChannel);
            for (int iValue = 0; iValue < fY.length; iValue++) {
                newFile.writeFloat(fX[iValue]);
                newFile.writeFloat(fY[iValue]);
            }
        }
        // A line feed ends the binary block before the closing -1 line.
        writeLineFeed();
    }
}
