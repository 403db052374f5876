/*
 * Writes measurement results from a VibxpertFile as text datasets in the universal file dataset 58
 * layout, writing time signals, spectra, FRFs or ODS FRFs according to the category passed to
 * convert. convert stores the category and hands off to one writer. That writer opens each output
 * file through FileAdministration, walks every result on channel 0, appends one dataset per usable
 * result and then closes the file with a success flag. Each dataset is a -1 line, a 58 line,
 * eleven header records and the values at most six per line, followed by another -1 line. The
 * fields newFile, result and selectedCategory carry state between these calls, so a result must be
 * stored before any header or value writer runs.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.data.ODSFRFData;
import com.pritenix.filereader.vxp.data.TimewaveformDataInSpectrum;
import com.pritenix.filereader.vxp.multimode.MeasurandConstants;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Instances are reusable: every writer reassigns newFile and result, so output from one convert
 * call does not leak into the next file.
 */
public class UniversalFile58FRF
{
    /**
     * Right-aligned in six columns ("    58"); it is written as the second line of every dataset,
     * directly after the opening delimiter.
     */
    private String              sz58                    = String.format("%6d", 58); //$NON-NLS-1$
    /**
     * "    -1" in six columns, written both before the 58 line and after the last value line, so
     * each dataset is enclosed by a pair of these delimiters.
     */
    private String              szMinusEins             = String.format("%6d", -1); //$NON-NLS-1$
    /**
     * Placeholder written into text fields that have no content, such as records 4 and 5 and the
     * unused labels and units of records 9 to 11.
     */
    private static String       szNONE                  = "NONE";                   //$NON-NLS-1$
    /**
     * Current output stream, replaced by each writer when it opens a file; every record and value
     * writer appends to whatever stream is stored here.
     */
    DataOutputStream            newFile;
    /**
     * Set by convert and read both by the file-name add-on lookup and by getDesiredSpectrum; it
     * stays 0 until convert has run.
     */
    private int                 selectedCategory;

    private FileAdministration  fileAdmin;
    /**
     * The two signal types are chosen by whether a category add-on contains "_I_" or "_O_"; -1 in
     * the writers means neither matched.
     */
    private static int          SIGNAL_IN               = 0;
    private static int          SIGNAL_OUT              = 1;
                                                        
    /**
     * Function type codes are written into record 6 and also decide the variants of records 7, 8
     * and 9.
     */
    private static int          FUNCTIONTYPE_TIME       = 1;
    private static int          FUNCTIONTYPE_FRF        = 4;
    private static int          FUNCTIONTYPE_SPECTRUM   = 12;
    /**
     * Result of the current loop index on channel 0; writeRecords and records 6 and 7 take the
     * timestamp, x start, x delta, sample frequency, point number and direction from here, not
     * from the sub-result whose values are written.
     */
    private Result              result;
    private VibxpertFile        vibxpertFile;

    public UniversalFile58FRF(VibxpertFile vibxpertFile, FileAdministration fileAdmin)
    {
        this.vibxpertFile = vibxpertFile;
        this.fileAdmin = fileAdmin;
    }

    /**
     * 
     * @param selectedCategory
     * @param szPcFolder
     * @param szNewFilename
     * @return boolean of success
     * @throws IOException
     */
    public boolean convert(int selectedCategory, String szPcFolder, String szNewFilename) throws IOException
    {
        // Without a FileAdministration no file can be created, so the call fails before
        // selectedCategory is even stored.
        if (fileAdmin == null)
        {
            return false;
        }
        // Must be stored before dispatching, because the writers look up the file-name add-ons and
        // the spectrum variant through this field.
        this.selectedCategory = selectedCategory;
        if (selectedCategory == ODSCategory.ODSid.odsFRF.ordinal())
        {
            return writeFRF(szPcFolder, szNewFilename);
        }
        else if (selectedCategory == ODSCategory.ODSid.odsODSFRF.ordinal())
        {
            return writeODSFRF(szPcFolder, szNewFilename);
        }
        else if (selectedCategory == ODSCategory.ODSid.odsTimeSignal.ordinal())
        {
            return writeTS(szPcFolder, szNewFilename);
        }
        else if (selectedCategory == ODSCategory.ODSid.odsAveragedSpectra.ordinal())
        {
            // Averaged and one-on-one spectra share one writer; getDesiredSpectrum tells them
            // apart by the stored category.
            return writeSpectra(szPcFolder, szNewFilename);
        }
        else if (selectedCategory == ODSCategory.ODSid.odsOneOnOneSpectra.ordinal())
        {
            return writeSpectra(szPcFolder, szNewFilename);
        }

        // Any category ordinal not matched above yields false and creates no file.
        return false;
    }

    /**
     * Wandelt Transferfuntions um.
     * 
     * @param szFolder
     * @param szUFFFile
     * @return boolean Erfolg
     * @throws IOException
     */
    public boolean writeFRF(String szFolder, String szUFFFile) throws IOException
    {
        // Only the first name add-on of the category is used.
        String szNewFile = szFolder + java.io.File.separator + szUFFFile + ODSCategory.addOnUFFName(selectedCategory)[0]; //$NON-NLS-1$
        // Ends up holding the outcome of the last non-null result processed, and that value is
        // passed to closeFile and returned.
        boolean bWriteDone = false;
        // Umwandeln
        // File anlegen
        newFile = fileAdmin.createConditional(szNewFile);
        // Im Array suchen und schreiben ...
        if (newFile != null)
        {
            // Only channel 0 is queried, with 0 as the third index, for every result.
            int nChannel = 0;
            for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++)
            {
                result = vibxpertFile.getResult(iResult, nChannel, 0);
                if (result != null)
                {
                    bWriteDone = writeComplexFRFToFile(iResult, nChannel);
                }
            }
            // Closing happens once, after all results, so all FRF datasets share one file.
            fileAdmin.closeFile(bWriteDone, szNewFile);

            return bWriteDone;
        }
        else {
        	return bWriteDone;
        }
    }

    /**
     * Wandelt Transferfuntions um.
     * 
     * @param szFolder
     * @param szUFFFile
     * @return boolean Erfolg
     * @throws IOException
     */
    public boolean writeODSFRF(String szFolder, String szUFFFile) throws IOException
    {
        boolean bWriteDone = false;
        // Umwandeln
        String szNewFile = szFolder + java.io.File.separator + szUFFFile + ODSCategory.addOnUFFName(selectedCategory)[0]; //$NON-NLS-1$
        // File anlegen
        newFile = fileAdmin.createConditional(szNewFile);
        // Im Array suchen und schreiben ...
        if (newFile != null)
        {
            int nChannel = 0;
            // Same flow as writeFRF, but each dataset needs both an FRF and an averaged output
            // result.
            for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++)
            {
                result = vibxpertFile.getResult(iResult, nChannel, 0);
                if (result != null)
                {
                    bWriteDone = writeComplexODSFRFToFile(iResult, nChannel);
                }
            }
            fileAdmin.closeFile(bWriteDone, szNewFile);

            return bWriteDone;
        }
        else {
        	return bWriteDone;
        }
    }

    /**
     * Wandelt alle Zeirsignale um (es können mehrere sein (je nach Art der Messung)
     * 
     * @param szFolder
     * @param szUFFFile
     * @return boolean Erfolg
     * @throws IOException
     */
    public boolean writeTS(String szFolder, String szUFFFile) throws IOException
    {
        boolean bWriteDone = false;
        String szNewFile = null;
        // One output file is made per add-on that carries a signal marker; add-ons with neither
        // marker are skipped without creating a file.
        String[] categoryAddOns = ODSCategory.addOnUFFName(selectedCategory);
        // Anzahl der zu erzeugenden Files ergibt sich aus dne Signalblöcken Ein, Aus
        for (int i = 0; i < categoryAddOns.length; i++)
        {
            int nSignalType = -1;
            if (categoryAddOns[i].contains("_I_"))  //$NON-NLS-1$
            {
                nSignalType = SIGNAL_IN;
            }
            // Checked after the input marker, so an add-on containing both "_I_" and "_O_" is
            // treated as output.
            if (categoryAddOns[i].contains("_O_")) //$NON-NLS-1$
            {
                nSignalType = SIGNAL_OUT;
            }
            if (nSignalType >= 0)
            {
                szNewFile = szFolder + java.io.File.separator + szUFFFile + categoryAddOns[i];
                // File anlegen
                newFile = fileAdmin.createConditional(szNewFile);

                // Im Array suchen und schreiben ...
                if (newFile != null)
                {
                    int nChannel = 0;
                    for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++)
                    {
                        result = vibxpertFile.getResult(iResult, nChannel, 0);
                        if (result != null)
                        {
                            // A result without the requested time data returns false here and
                            // writes no dataset, while later results may still succeed.
                            bWriteDone = writeTimeSignalToFile(iResult, nChannel, nSignalType);
                        }
                    }

                    fileAdmin.closeFile(bWriteDone, szNewFile);

                }
            }
        }

        return bWriteDone;
    }

    /**
     * 
     * @param szFolder
     * @param szUFFFile
     * @return
     * @throws IOException
     */
    public boolean writeSpectra(String szFolder, String szUFFFile) throws IOException
    {
        boolean bWriteDone = false;
        String szNewFile = null;
        // Works like writeTS, with one file per marked add-on, but it writes spectra chosen by
        // getDesiredSpectrum.
        String[] categoryAddOns = ODSCategory.addOnUFFName(selectedCategory);

        // Anzahl der zu erzeugenden Files ergibt sich aus dne Signalblöcken Ein, Aus
        for (int i = 0; i < categoryAddOns.length; i++)
        {
            int nSignalType = -1;
            if (categoryAddOns[i].contains("_I_")) //$NON-NLS-1$
            {
                nSignalType = SIGNAL_IN;
            }
            if (categoryAddOns[i].contains("_O_")) //$NON-NLS-1$
            {
                nSignalType = SIGNAL_OUT;
            }
            if (nSignalType >= 0)
            {
                szNewFile = szFolder + java.io.File.separator + szUFFFile + categoryAddOns[i]; //$NON-NLS-1$
                // File anlegen
                newFile = fileAdmin.createConditional(szNewFile);

                // Im Array suchen und schreiben ...
                if (newFile != null)
                {
                    int nChannel = 0;
                    for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++)
                    {
                        result = vibxpertFile.getResult(iResult, nChannel, 0);
                        if (result != null)
                        {
                            // The spectrum depends on both the category and the signal type; a
                            // null spectrum is skipped and leaves bWriteDone unchanged.
                            Result spectraResult = getDesiredSpectrum(nSignalType);

                            if (spectraResult != null)
                            {
                                bWriteDone = writeSpectraToFile(iResult, nSignalType, spectraResult);
                            }
                        }
                    }
                    fileAdmin.closeFile(bWriteDone, szNewFile);

                }
            }
        }
        return bWriteDone;
    }

    /**
     * Maps averaged spectra to the averaged input or output result and one-on-one spectra to the
     * last source or last result; any other category or signal type returns null.
     */
    private Result getDesiredSpectrum(int nSignalType)
    {
        Result spectraResult = null;

        if (selectedCategory == ODSCategory.ODSid.odsAveragedSpectra.ordinal())
        {
            if (nSignalType == SIGNAL_IN)
            {
                spectraResult = result.getAveragedInResult();
            }
            else
                if (nSignalType == SIGNAL_OUT)
                {
                    spectraResult = result.getAveragedResult();

                }
        }
        else if (selectedCategory == ODSCategory.ODSid.odsOneOnOneSpectra.ordinal())
        {
            if (nSignalType == SIGNAL_IN)
            {
                spectraResult = result.getLastSourceResult();
            }
            else
                if (nSignalType == SIGNAL_OUT)
                {
                    spectraResult = result.getLastResult();
                }
        }
        return spectraResult;
    }

    /**
     * Write spectra. Is called by <code>writeSpectra</code>
     * 
     * @param nResult
     * @param signaltype
     * @return
     * @throws IOException
     */
    private boolean writeSpectraToFile(int nResult, int signaltype, Result spectraResult) throws IOException
    {
        int nSamples = 0;
        double[] fY = spectraResult.getComplexSpectrum();
        // Two array entries are counted per frequency line, so 2048 doubles give 1024 samples; a
        // null array gives 0.
        nSamples = (fY != null) ? fY.length / 2 : 0;
        // The header is written even when fY is null; the dataset then holds only the header, an
        // empty value line and the closing delimiter, and true is still returned.
        writeRecords("Spectrum", FUNCTIONTYPE_SPECTRUM, nSamples); //$NON-NLS-1$
        // Records gehen bis heir
        if (fY != null)
        {
            writeValuesInBlocks(fY);
        }

        writeLine(szMinusEins);

        return true;
    }

    @SuppressWarnings("javadoc")
    private boolean writeTimeSignalToFile(int nResult, int nChannel, int signaltype) throws IOException
    {
        Result timeResult = null;
        // The output signal comes from the last result and the input signal from the last source
        // result; no other signal type has a source, so the method returns false.
        if (signaltype == SIGNAL_OUT)
        {
            timeResult = result.getLastResult();
        }
        else
            if (signaltype == SIGNAL_IN)
            {
                timeResult = result.getLastSourceResult();
            }
        if (timeResult == null)
        {
            return false;
        }

        int nSamples = 0;
        float[] fY = (float[]) null;

        TimewaveformDataInSpectrum twfInSpectrum = timeResult.getTimewaveDataOfSpectrum();

        // Both null checks return before anything is written, so no partial dataset appears in the
        // file.
        if (twfInSpectrum == null)
        {
            return false;
        }
        fY = twfInSpectrum.getTimeSignalValues();

        nSamples = (fY != null) ? fY.length : 0;
        // The header needs the sample count, so it is written before the values are converted.
        writeRecords("Time", FUNCTIONTYPE_TIME, nSamples); //$NON-NLS-1$
        // Records gehen bis heir
        if (fY != null)
        {
            // The float samples are widened to double because writeValuesInBlocks takes doubles;
            // the values are unchanged.
            double[] fVal = new double[fY.length];
            for (int i = 0; i < fY.length; i++)
            {
                fVal[i] = (double) fY[i];
            }
            writeValuesInBlocks(fVal);
        }

        writeLine(szMinusEins);
        return true;
    }

    /**
     * Write FRF. Is called by <code>writeFRF</code>
     * 
     * @param nResult
     * @param nChannel
     * @return
     * @throws IOException
     */
    private boolean writeComplexFRFToFile(int nResult, int nChannel) throws IOException
    {
        Result transferFunctionResult = result.getFRF();
        // Both early returns happen before writeRecords, so a missing FRF or value array leaves
        // the file untouched for this result.
        if (transferFunctionResult == null)
        {
            return false;
        }
        int nSamples = 0;
        double[] fY = transferFunctionResult.getComplexSpectrum(); // get complex FRF values

        if (fY == null)
        {
            return false;
        }

        nSamples = fY.length / 2; // NumberOf Frequencylines

        writeRecords("FRF", FUNCTIONTYPE_FRF, nSamples); // writes the Headerrecords //$NON-NLS-1$

        writeValuesInBlocks(fY); // Write the complex Values

        writeLine(szMinusEins);
        return true;
    }
    
    
    /**
     * Write ODS FRF. Is called by <code>writeODSFRF</code>
     * 
     * @param nResult
     * @param nChannel
     * @return
     * @throws IOException
     */
    private boolean writeComplexODSFRFToFile(int nResult, int nChannel) throws IOException
    {
        Result transferFunctionResult = result.getFRF();
        // The ODS variant needs the averaged output result as well as the FRF; if either is
        // missing, no dataset is written.
        Result averagedOut = result.getAveragedResult();
        if (transferFunctionResult == null || averagedOut == null)
        {
            return false;
        }
        
        // The values written come from this combined object, while header fields still come from
        // the result field.
        ODSFRFData odsData = new ODSFRFData(transferFunctionResult, averagedOut);
        
        int nSamples = 0;
        double[] fY = odsData.getComplexSpectrum(); // get complex FRF values

        if (fY == null)
        {
            return false;
        }

        nSamples = fY.length / 2; // NumberOf Frequencylines

        writeRecords("ODS FRF", FUNCTIONTYPE_FRF, nSamples); // writes the Headerrecords //$NON-NLS-1$

        writeValuesInBlocks(fY); // Write the complex Values

        writeLine(szMinusEins);
        return true;
    }

    /**
     * This methode takes the the functilons y[i] and adds them in UNV dataformat with six float
     * blocks per line to the newFile, the remaining values on a last line.
     * 
     * @param fy List of data values
     */
    private void writeValuesInBlocks(double[] fy) throws IOException
    {
        String szValue = null;
        int nBlock = 6;
        int iY = 0;
        // Integer division counts full lines only: for 14 values this loop writes two lines of
        // six.
        for (iY = 0; iY < fy.length / nBlock; iY++)
        {
            for (int index = 0; index < nBlock; index++)
            {
                // Each value takes 13 columns in exponent form with five decimals, and Locale.ROOT
                // keeps the decimal point a '.' whatever the default locale is.
                szValue = String.format(Locale.ROOT, "%13.5e", fy[iY * nBlock + index]);
                newFile.writeBytes(szValue);
            }
            writeLineFeed();
        }

        // After the loop iY equals the number of full lines; multiplying by six turns it into the
        // index of the first leftover value, 12 in the 14-value case.
        iY *= nBlock;
        for (; iY < fy.length; iY++)
        {
            szValue = String.format(Locale.ROOT, "%13.5e", fy[iY]);
            newFile.writeBytes(szValue);
        }
        // Always emitted, so when the length is a multiple of six, or the array is empty, the last
        // line is empty.
        writeLineFeed();
    }

    /**
     * Schreibt die Headerrecords der Datei
     * 
     * @param functionName
     * @param functionType
     * @param sizeOfSamples
     * @throws IOException
     */
    private void writeRecords(String functionName, int functionType, int sizeOfSamples) throws IOException
    {
        // The delimiter and the 58 line open the dataset; the value writer and the trailing -1
        // written by the caller complete it.
        writeLine(szMinusEins);
        writeLine(sz58);
        // Record 1 = Descriptor
        writeLine(this.vibxpertFile.getTask().getMeasureSetupName(0));
        // Record 2 = Functionname
        writeLine(functionName);
        // Record 3 = Date
        writeDateAndTime(result.getTimeStampInMillis());
        // Record 4
        writeLine(szNONE);
        // Record 5
        writeLine(szNONE);

        writeRecord6(functionType);
        writeRecord7(sizeOfSamples, functionType);
        writeRecord8(functionType);
        boolean bKnownUnit = false;

        // Only time and spectrum datasets get a measurand-based ordinate; FRF datasets get data
        // type 0 with NONE label and unit in record 9.
        if (functionType == FUNCTIONTYPE_TIME || functionType == FUNCTIONTYPE_SPECTRUM) bKnownUnit = true;
        writeRecord9(bKnownUnit);
        writeRecord10();
        writeRecord11();

    }

    private void writeLineFeed() throws IOException
    {
        // Carriage return and line feed are always written explicitly, so the file uses CR LF on
        // every platform.
        String szLineFeed = String.format("%c%c", 13, 10);
        // writeBytes keeps only the low byte of each char, so text is written one byte per
        // character.
        newFile.writeBytes(szLineFeed);
    }

    /**
     * Header element
     * 
     * @throws IOException
     * 
     */
    private void writeRecord11() throws IOException
    {
        int nDataType = 0;
        int nLengthExp = 0;
        int nForceExp = 0;
        int nTempExp = 0;
        String szAxisLabel = szNONE;
        String szAxisUnit = szNONE;
        // Columns are widths 10, 5, 5 and 5 for the data type and the three unit exponents, then
        // the label and the unit each left-aligned in 20 columns after a space.
        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType, nLengthExp, nForceExp, nTempExp, //$NON-NLS-1$
                szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    /**
     * Header element
     * 
     * @throws IOException
     * 
     */
    private void writeRecord10() throws IOException
    {
        int nDataType = 0;
        int nLengthExp = 0;
        int nForceExp = 0;
        int nTempExp = 0;
        String szAxisLabel = szNONE;
        String szAxisUnit = szNONE;
        // Same fixed line as record 11: data type 0, zero exponents and NONE for both label and
        // unit.
        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType, nLengthExp, nForceExp, nTempExp, //$NON-NLS-1$
                szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    /**
     * Header element
     * 
     * @param bKnownUnit
     * @throws IOException
     * 
     */
    private void writeRecord9(boolean bKnownUnit) throws IOException
    {
        int nDataType = 0;
        int nLengthExp = 0;
        int nForceExp = 0;
        int nTempExp = 0;
        String szAxisUnit = szNONE;
        String szAxisLabel = szNONE;
        if (bKnownUnit)
        {
            // The measurand is taken from the first measure setup only, and it applies to every
            // result in the file.
            switch (this.vibxpertFile.getTask().getMeasureSetup(0).getMeasurand())
            {
                case MeasurandConstants.ACCELERATION:
                    nDataType = 12;
                    if (bKnownUnit)
                    {
                        szAxisLabel = vxpMessages.getString("UniversalFile.Acceleration"); //$NON-NLS-1$
                        // Each known measurand sets a data type code together with a localized
                        // label and a fixed unit string.
                        szAxisUnit = "m/s^2"; //$NON-NLS-1$
                    }
                    break;
                case MeasurandConstants.VELOCITY:
                    nDataType = 11;

                    if (bKnownUnit)
                    {
                        szAxisLabel = vxpMessages.getString("UniversalFile.Velocity"); //$NON-NLS-1$
                        szAxisUnit = "mm/s"; //$NON-NLS-1$
                    }
                    break;
                case MeasurandConstants.DISPLACEMENT:
                    nDataType = 8;
                    if (bKnownUnit)
                    {
                        szAxisLabel = vxpMessages.getString("UniversalFile.Displacement"); //$NON-NLS-1$
                        // Because writeBytes drops the high byte, 'µ' (U+00B5) lands in the file
                        // as the single byte 0xB5.
                        szAxisUnit = "µm"; //$NON-NLS-1$
                    }
                    break;
                case MeasurandConstants.USERDEF:
                    nDataType = 1;
                    szAxisLabel = vxpMessages.getString("UniversalFile.User"); //$NON-NLS-1$
                    if (bKnownUnit)
                    {
                        // For user-defined measurands the unit text comes from the first sensor
                        // setup.
                        szAxisUnit = this.vibxpertFile.getTask().getSensorSetup(0).getUserUnit();
                    }
                    break;
                default:
                    // Any other measurand falls back to data type 1 with NONE for both label and
                    // unit.
                    nDataType = 1;
                    if (bKnownUnit)
                    {
                        szAxisLabel = szNONE;
                        szAxisUnit = szNONE;
                    }
            }

        }
        else
        {
            szAxisUnit = szNONE;
        }
        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType, nLengthExp, nForceExp, nTempExp, //$NON-NLS-1$
                szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    /**
     * Header element
     * 
     * @param functionType
     * @throws IOException
     */
    private void writeRecord8(int functionType) throws IOException
    {
        String szAxisLabel = vxpMessages.getString("UniversalFile.Time"); //$NON-NLS-1$
        String szAxisUnit = "sec"; //$NON-NLS-1$
        // Defaults to the time axis with data type 17 in seconds; spectrum and FRF switch to 18 in
        // Hz, and the FRF uses NONE instead of a frequency label.
        int nDataType = 17;
        if (functionType == FUNCTIONTYPE_SPECTRUM)
        {
            nDataType = 18;
            szAxisLabel = vxpMessages.getString("UniversalFile.Frequency"); //$NON-NLS-1$
            szAxisUnit = "Hz"; //$NON-NLS-1$
        }
        if (functionType == FUNCTIONTYPE_FRF)
        {
            nDataType = 18;
            szAxisLabel = szNONE;
            szAxisUnit = "Hz"; //$NON-NLS-1$
        }

        int nLengthExp = 0;
        int nForceExp = 0;
        int nTempExp = 0;
        String szString = String.format("%10d%5d%5d%5d %-20s %-20s", nDataType, nLengthExp, nForceExp, nTempExp, //$NON-NLS-1$
                szAxisLabel, szAxisUnit);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    /**
     * Header element
     * 
     * @param sizeOfSamples
     * @param functionType
     * @throws IOException
     * 
     */
    private void writeRecord7(int sizeOfSamples, int functionType) throws IOException
    {
        // 5 is used for the complex spectrum and FRF values; time signals, whose values are real,
        // use 2.
        int nDataType = 5;
        if (functionType == FUNCTIONTYPE_TIME)
        {
            nDataType = 2; // Time
        }
        // Spacing 1 with a start and a step describes evenly spaced abscissa values, so no
        // abscissa values are written with the data.
        int nAbscissaSpacing = 1;
        float fMinX = result.getXStart();
        float fDeltaX = result.getXDelta();
        if (functionType == FUNCTIONTYPE_TIME)
        {
            fDeltaX = result.getSampleFrequency(); // Change the value of delta X with the value of sample frequency for TimeSignal
        }

        float fZAxisValue = 0;
        // Widths 10, 10, 10 for the data type, count and spacing, then 13 columns each for x
        // start, x step and the z value; Locale.ROOT keeps '.' as the decimal separator.
        String szString = String.format(Locale.ROOT, "%10d%10d%10d%13.5e%13.5e%13.5e", nDataType, sizeOfSamples, nAbscissaSpacing, //$NON-NLS-1$
                fMinX, fDeltaX, fZAxisValue);
        newFile.writeBytes(szString);
        writeLineFeed();

    }

    /**
     * Header element
     * 
     * @param nFunctionType
     * @throws IOException
     * 
     */
    private void writeRecord6(int nFunctionType) throws IOException
    {
        int nFunctionID = 0;
        int nVersionNumber = 0;
        int nLoadCase = 0;
        // The response node is the measurement point number and the response direction comes from
        // the result; the reference node and direction stay 0, and both entity names stay NONE.
        int nResult = result.getMeasPointNumber();
        int nDirection = result.getDirection();
        // Reference
        int nRefNode = 0;
        int nRefDirection = 0;
        // Fields are the function type (5 columns), id (10), version (5), load case (10), then the
        // response entity, node and direction, and the reference entity, node and direction.
        String szString = String.format("%5d%10d%5d%10d %-10s%10d%4d %-10s%10d%4d", nFunctionType, nFunctionID, //$NON-NLS-1$
                nVersionNumber, nLoadCase, szNONE, nResult, nDirection, szNONE, nRefNode, nRefDirection);
        newFile.writeBytes(szString);
        writeLineFeed();
    }

    /**
     * Header element
     * 
     * @param timeStamp
     * @throws IOException
     * 
     */
    private void writeDateAndTime(long timeStamp) throws IOException
    {
        Date dateMeasurement = new Date();
        // The calendar uses the default time zone, so the written time is local to the machine
        // doing the conversion.
        Calendar calendarMeasurement = Calendar.getInstance();
        dateMeasurement.setTime(timeStamp);
        calendarMeasurement.setTime(dateMeasurement);

        int day = calendarMeasurement.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = calendarMeasurement.get(Calendar.MONTH) + 1;
        int year = calendarMeasurement.get(Calendar.YEAR);
        int hour = calendarMeasurement.get(Calendar.HOUR_OF_DAY);
        int minute = calendarMeasurement.get(Calendar.MINUTE);
        int second = calendarMeasurement.get(Calendar.SECOND);
        // Fields are space-padded rather than zero-padded: day 5 becomes " 5", month 3 becomes "
        // 3" and minute 7 becomes " 7".
        String szTime = String.format("%2d-%3d-%4d %2d:%2d:%2d", day, month, year, hour, minute, second); //$NON-NLS-1$
        writeLine(szTime);
    }

    /**
     * add a linefeed to the string
     * 
     * @param szStringToWrite
     * @throws IOException
     */
    private void writeLine(String szStringToWrite) throws IOException
    {
        // Pads to at least 80 columns; longer text is not cut, so such a line exceeds 80 columns.
        String szString = String.format("%-80s", szStringToWrite);
        newFile.writeBytes(szString);
        writeLineFeed();

    }

}
