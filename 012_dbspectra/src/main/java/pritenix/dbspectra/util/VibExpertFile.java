/*
 * Loads one result of a VibXpert recording into parallel in-memory arrays and writes them back out
 * as text tables. The constructor reads the whole file, checks its first bytes for a header marker
 * and then lets VibxpertToData fill the arrays through ReadVibXpertFile. The main array is
 * afDataSet, indexed by data set, channel and sample; oDataIdentity, oTimeData, oDataInfo and
 * afDataMin/afDataMax hold each set's names and units, times, id numbers and limits. Spectra
 * become one X/Y pair per channel, and time signals become one channel with one time value per
 * sample. The getters and queries read these arrays, ConvertData swaps units through
 * PhysicalUnitConverter, and three export methods write text files through the shared OriginalFile
 * field.
 */
package pritenix.dbspectra.util;

import com.pritenix.filehandling.VibxpertRecording.ReadVibXpertFile;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.Collator;
import java.text.DateFormat;
import java.text.RuleBasedCollator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import pritenix.prorep.formats.IdNum;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.string.StringFormat;
import pritenix.tools.unit.PhysicalUnitConverter;

public class VibExpertFile {

    /**
     * Throws IOException when neither marker is found or VibxpertToData returns false. A
     * DataTypeException from VibxpertToData leaves the constructor unchanged. szSourceFile is set
     * only after both checks pass.
     */
    public VibExpertFile(File DataFile, int nResultIndex) throws IOException {

        try {
            // The handle is opened only to copy the file into abOriginalData, and the finally
            // block closes it again. That close swallows every exception, including the null
            // handle left when the open itself fails.
            OriginalFile = new RandomAccessFile(DataFile, "r");

            // The cast to int limits this to files below 2 GB. Every byte is loaded, although the
            // shown code examines only the first 40.
            abOriginalData = new byte[(int) OriginalFile.length()];

            OriginalFile.readFully(abOriginalData);

            // A file shorter than 40 bytes makes this String constructor throw
            // IndexOutOfBoundsException, which is not turned into an IOException.
            String szHeader = new String(abOriginalData, 0, 40);

            int nIndex1 = szHeader.indexOf(HEADER_VIBXPERT_1);
            int nIndex2 = szHeader.indexOf(HEADER_VIBXPERT_2);
            if ( (nIndex1 < 0) && (nIndex2) < 0) {
                throw new IOException("non-vibexpert file");
            }

            // The file is opened a second time by name here, through ReadVibXpertFile. The
            // RandomAccessFile above serves only the header check.
            if (!VibxpertToData(DataFile.toString(), nResultIndex)) {
                throw new IOException("reading vibexpert data failed");
            }

            szSourceFile = DataFile.toString();

        } finally {
            try {
                OriginalFile.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens its own reader and uses no instance state, so it works before or apart from any loaded
     * data. Returns null and prints a message when the file is unsupported or reading fails.
     */
    public String[] GetVibXpertResultNames(String szFilename) {
        String[] aszResultNames;

        aszResultNames = null;

        try {
            ReadVibXpertFile Reader = new ReadVibXpertFile();

            // An OpenFile result of 0 counts as an unsupported file. The exception thrown here
            // lands in the catch below, so the method returns null.
            if (Reader.OpenFile(szFilename) == 0) {
                throw new IllegalStateException("Not supported data file!");
            }

            Reader.ReadHeader();

            aszResultNames = Reader.GetResultNames();

            Reader.CloseFile();

        } catch (Exception Exc) {
            System.out.println("MacFile.GetVibXpertResultNames(): reading VibXpert result names error!");
        }

        return aszResultNames;
    }

    /**
     * Returns true if at least one channel was converted. An empty vector, or one whose units
     * match no channel, gives false. Rainflow data is never converted.
     */
    public boolean ConvertData(Vector UnitsToConvert) throws NullPointerException {
        boolean bSuccess = false;
        String szUnit, szSrcUnit;
        Vector SourceUnits;
        int nUnitIndex, nIdIndex, nPos, nUnitPos;
        float[] afMinMax;

        if (UnitsToConvert == null) {
            throw new NullPointerException("unit vector null.");
        }

        // Target units are handled in list order. A channel converted by an earlier unit can be
        // converted again by a later unit of the same family.
        for (nUnitIndex = 0; nUnitIndex < UnitsToConvert.size(); nUnitIndex++) {

            // The converter is initialised on first use only, so callers need not prepare it.
            if ( !PhysicalUnitConverter.IsInitialized()) {
                PhysicalUnitConverter.Init();
            }

            szUnit = (String) UnitsToConvert.elementAt(nUnitIndex);
            // The list holds every unit convertible to szUnit. A channel qualifies only if its
            // current unit string appears in this list exactly.
            SourceUnits = PhysicalUnitConverter.GetEqualUnits(szUnit, true);

            for (nIdIndex = 0; nIdIndex < afDataSet.length; nIdIndex++) {

                for (nPos = 0; nPos < afDataSet[nIdIndex].length; nPos++) {
                    szSrcUnit = oDataIdentity[nIdIndex][nPos].GetUnit();
                    nUnitPos = SourceUnits.indexOf(szSrcUnit);

                    if (nUnitPos != -1) {
                        PhysicalUnitConverter.SetUnits(szSrcUnit, szUnit);

                        afMinMax = new float[2];

                        if ( !IsRainflow()) {

                            // The converter fills afMinMax. Element 0 then becomes the channel's
                            // new minimum and element 1 its new maximum, and the identity takes
                            // the target unit so a second pass sees the new unit.
                            PhysicalUnitConverter.Convert(afDataSet[nIdIndex][nPos], afMinMax);
                            afDataMin[nIdIndex][nPos] = afMinMax[0];
                            afDataMax[nIdIndex][nPos] = afMinMax[1];
                            oDataIdentity[nIdIndex][nPos].SetUnit(szUnit);
                            bSuccess = true;
                        }
                    }
                }
            }
        }

        return bSuccess;
    }

    /**
     * Writes every data set as its own table: a header row, a unit row and one row per sample,
     * separated by szSeparator. Dots in numbers are replaced by cPoint. Errors are only printed,
     * and the file is closed in finally.
     */
    public void Export(String szFilename, String szSeparator, char cPoint) {
        File HelpFile;
        int nI, nJ, nJ1, nJ2, nK;
        String szHelp;

        try {
            HelpFile = new File(szFilename);
            // Any existing file is deleted first. RandomAccessFile in "rw" mode would otherwise
            // keep old bytes beyond the new end.
            HelpFile.delete();
        } catch (SecurityException e) {
            System.out.println("MacFile.Export(): cannot delete old file !");
        }

        try {
            OriginalFile = new RandomAccessFile(szFilename, "rw");
            // Starts at index 1, so description entry 0 is not written here. ExcelExport, by
            // contrast, writes all entries.
            for (nI = 1; nI < aszDescription.length; nI++) {

                if (aszDescription[nI] != null) {
                    OriginalFile.writeBytes(aszDescription[nI] + "\n");
                }
            }

            // The same shared OriginalFile field is used for writing. Export must therefore not
            // overlap with ExcelExport or the constructor.
            OriginalFile.writeBytes("\n\n");

            for (nI = 0; nI < afDataSet.length; nI++) {

                // The six time columns, Year through Second, come before the channel names. The
                // unit row below starts with five separators, which leaves those six cells empty.
                OriginalFile.writeBytes("Year" + szSeparator);
                OriginalFile.writeBytes("Month" + szSeparator);
                OriginalFile.writeBytes("Day" + szSeparator);
                OriginalFile.writeBytes("Hour" + szSeparator);
                OriginalFile.writeBytes("Minute" + szSeparator);
                OriginalFile.writeBytes("Second");

                for (nJ = 0; nJ < afDataSet[nI].length; nJ++) {
                    szHelp = oDataIdentity[nI][nJ].GetName();

                    OriginalFile.writeBytes(szSeparator + szHelp);
                }

                OriginalFile.writeBytes("\n");

                OriginalFile.writeBytes(szSeparator + szSeparator + szSeparator);
                OriginalFile.writeBytes(szSeparator + szSeparator);

                for (nJ1 = 0; nJ1 < afDataSet[nI].length; nJ1++) {
                    OriginalFile.writeBytes(szSeparator + oDataIdentity[nI][nJ1].GetUnit());
                }

                OriginalFile.writeBytes("\n");

                // The row count comes from channel 0 of the set. Every channel of the set and its
                // time array must be at least that long.
                for (nK = 0; nK < afDataSet[nI][0].length; nK++) {

                    OriginalFile.writeBytes(oTimeData[nI][nK].GetYear() + szSeparator);
                    // The month is written one higher than GetMonth returns, so a GetMonth of 0
                    // appears as 1.
                    OriginalFile.writeBytes( (oTimeData[nI][nK].GetMonth() + 1) + szSeparator);
                    OriginalFile.writeBytes(oTimeData[nI][nK].GetDay() + szSeparator);
                    OriginalFile.writeBytes(oTimeData[nI][nK].GetHour() + szSeparator);
                    OriginalFile.writeBytes(oTimeData[nI][nK].GetMinute() + szSeparator);
                    // Seconds may carry a fraction, so their decimal point is swapped as well.
                    OriginalFile.writeBytes( ("" + oTimeData[nI][nK].GetSecond()).replace('.', cPoint));

                    for (nJ2 = 0; nJ2 < afDataSet[nI].length; nJ2++) {
                        OriginalFile.writeBytes(szSeparator + ("" + afDataSet[nI][nJ2][nK]).replace('.', cPoint));
                    }
                    OriginalFile.writeBytes("\n");
                }
                OriginalFile.writeBytes("\n\n");
            }

        } catch (Exception exc) {
            System.out.println("MacFile.Export(): cannot export file !");
        } finally {
            try {
                OriginalFile.close();
            } catch (Exception exc) {
            }
        }
    }

    /**
     * Groups data sets into blocks of equal interval and offset, and writes each block to its own
     * tab-separated file with comma decimals. When there is more than one block, the files are
     * named with suffixes _T1, _T2 and so on. At least one data set must be loaded, because the
     * code reads anIdSequence[0].
     */
    public void ExcelExport(String szFilename) {
        String szSeparator = "\t"; //field separator
        char cPoint = ','; //decimal point

        int nCount, nIndex, nStop;
        int[] anIdSequence;
        int nI, nJ, nK, nM, nHelp;
        Vector<Integer> Sequence;
        Vector<Boolean> NoIntervallFlags;
        boolean bIsAdaptiveData;

        //calculate index array for ordering the data sets by interval and offset
        anIdSequence = new int[oDataInfo.length];

        nHelp = 0;
        // anIdSequence starts as the identity permutation. Only this index array is sorted, and
        // the data arrays stay in place.
        for (nIndex = 0; nIndex < oDataInfo.length; nIndex++) {
            anIdSequence[nIndex] = nIndex;
        }

        // This is a bubble sort, descending by interval and, for equal intervals, descending by
        // offset. With intervals 5, 10, 10 and offsets 0, 2, 1, the order becomes sets 1, 2, 0.
        for (nI = 0; nI < oDataInfo.length - 1; nI++) {
            // sort by interval
            for (nJ = 0; nJ < oDataInfo.length - nI - 1; nJ++) {
                if (oDataInfo[anIdSequence[nJ]].GetInterval() < oDataInfo[anIdSequence[nJ + 1]].GetInterval()) {
                    nHelp = anIdSequence[nJ];
                    anIdSequence[nJ] = anIdSequence[nJ + 1];
                    anIdSequence[nJ + 1] = nHelp;
                }
                // sort by offset if intervals are equal
                else if (oDataInfo[anIdSequence[nJ]].GetInterval()
                         == oDataInfo[anIdSequence[nJ + 1]].GetInterval()) {
                    if (oDataInfo[anIdSequence[nJ]].GetOffset() < oDataInfo[anIdSequence[nJ + 1]].GetOffset()) {
                        nHelp = anIdSequence[nJ];
                        anIdSequence[nJ] = anIdSequence[nJ + 1];
                        anIdSequence[nJ + 1] = nHelp;
                    }
                }
            }
        }

        //find block of data sets with same interval and offset
        //flag data sets without interval
        nCount = 1; //count identical interval and offset values
        // nIndex counts the data sets of the current block. Each value registered in Sequence is a
        // block size, not a position.
        nIndex = 1; //index with identical interval and offset as a candidate for block begin
        // nM counts the columns gathered so far in the current block. Reaching 255 forces a block
        // break, which caps a block's width.
        nM = afDataSet[anIdSequence[0]].length; //column number of data block
        Sequence = new Vector<Integer>(0, 1);
        NoIntervallFlags = new Vector<Boolean>(0, 1);
        // A set with both interval and offset zero marks a block that is written one set at a
        // time.
        bIsAdaptiveData = ( (oDataInfo[anIdSequence[0]].GetInterval() == 0.0f) &&
                           (oDataInfo[anIdSequence[0]].GetOffset() == 0.0f));
        // Worked example: sorted intervals 10, 10, 5, all with offset 0. At nCount 1 the sets
        // match, so nIndex becomes 2. At nCount 2 they differ, so 2 is registered and nIndex
        // restarts at 1. After the loop the final 1 is added, giving Sequence [2, 1].
        while (nCount < oDataInfo.length) {

            // Columns are not counted while the block is adaptive, since such sets are written one
            // at a time.
            if (!bIsAdaptiveData) {
                nM += afDataSet[anIdSequence[nCount]].length;
            }

            float fIntv1 = oDataInfo[anIdSequence[nCount]].GetInterval();
            float fIntv2 = oDataInfo[anIdSequence[nCount - 1]].GetInterval();
            float fOffs1 = oDataInfo[anIdSequence[nCount]].GetOffset();
            float fOffs2 = oDataInfo[anIdSequence[nCount - 1]].GetOffset();
            // A break occurs on a change of interval or offset, or when the column count reaches
            // 255.
            if ( (fIntv1 != fIntv2) || (fOffs1 != fOffs2) || (nM >= 255)) {
                //register block endpoint
                Sequence.addElement(new Integer(nIndex));
                bIsAdaptiveData = false;
                NoIntervallFlags.addElement(new Boolean(bIsAdaptiveData));
                //save old column number
                if (nM >= 255) { // this affects also the adaptive data sets
                    // After a width break, the count restarts with the columns of the set that
                    // opens the new block.
                    nM = afDataSet[anIdSequence[nCount]].length;
                }

                // This is reset to 0 because the nIndex++ below counts the current set as the
                // first of the new block.
                nIndex = 0; //reset index
            }
            //check validity of adaptive data flag
            else if ( (fIntv1 == 0.0f) && (fOffs1 == 0.0f)) {
                bIsAdaptiveData = true;
            }
            //increase indices
            nCount++;
            //keep last position as start of data block
            nIndex++;
        }
        //register last block
        Sequence.addElement(new Integer(nIndex));
        // Each entry of Sequence has a matching flag here. The flag decides whether the block is
        // written as one table or as one table per set.
        NoIntervallFlags.addElement(new Boolean(bIsAdaptiveData));

        //export the blocks
        nIndex = 0; //index with position of fist valid dataidentity
        // nIndex now serves as the position in anIdSequence where the current block starts.
        String szFilenameSave = szFilename.toString(); //name buffer
        // When more than one block exists, the name must contain a dot. Otherwise substring
        // receives -1 and throws outside the try, ending the export.
        int nExtIndex = szFilenameSave.lastIndexOf("."); //begin of file name extension
        for (nI = 0; nI < Sequence.size(); nI++) {
            nK = Sequence.elementAt(nI).intValue(); //number of data sets in the nI-th block
            nStop = nIndex + nK; //end of block

            // With a single block, the given name is used unchanged.
            if (Sequence.size() > 1) {
                // For example, "data.txt" with two blocks becomes "data_T1.txt" and "data_T2.txt".
                szFilename = szFilenameSave.substring(0, nExtIndex) + "_T"
                             + String.valueOf(nI + 1) + szFilenameSave.substring(nExtIndex);
            }

            File HelpFile; //old data file, delete it
            try {
                HelpFile = new File(szFilename);
                HelpFile.delete();
            } catch (SecurityException e) {
                System.out.println("MacFile.ExcelExport(): cannot delete old file !");
            }

            try { //create new Excel file
                // WriteExcelDataBlock writes to this handle, so it may run only while this file is
                // open.
                OriginalFile = new RandomAccessFile(szFilename, "rw");

                // *** write comments until first line ************************************************************
                for (nJ = 0; nJ < aszDescription.length; nJ++) {
                    // All description entries, including entry 0, head each block file.
                    if (aszDescription[nJ] != null) {
                        OriginalFile.writeBytes(aszDescription[nJ] + "\n");
                    }
                }

                bIsAdaptiveData = ( NoIntervallFlags.elementAt(nI)).booleanValue();

                //structure for block with interval
                if (!bIsAdaptiveData) {
                    // *** write data *********************************************************************************
                    WriteExcelDataBlock(szSeparator, cPoint, nIndex, nStop, anIdSequence);
                }
                //structure for block without interval
                else {
                    // In adaptive mode, each set gets its own header, unit row and data rows,
                    // because the sets share no common time base.
                    do {
                        WriteExcelDataBlock(szSeparator, cPoint, nIndex, nIndex + 1, anIdSequence);
                        nIndex++;
                    } while (nIndex < nStop);
                }

                // Each block file ends with two blank lines.
                OriginalFile.writeBytes("\n\n");

            } catch (Exception exc) {
                System.out.println("MacFile.ExcelExport(): cannot export file !");
                return;
            } finally {
                // The finally block runs even when the catch returns. It moves nIndex on by the
                // block size and closes the current file before the next block.
                nIndex += ( Sequence.elementAt(nI)).intValue();
                try {
                    OriginalFile.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Writes the rainflow matrix as a grid. Rows are labelled with afDataY values in reverse
     * order, and columns with afDataX values underneath. Returns true only if writing and closing
     * both succeeded. Throws NullPointerException for a null file name and NumberFormatException
     * when the loaded data is not rainflow.
     */
    public boolean ExcelExportRainflow(String szFilename, float[] afDataX, float[] afDataY) {
        int nLine, nColumn, nValue;
        String szLineInscription, szColumnInscription, szValue;

        boolean bSuccess;
        bSuccess = false;

        if (szFilename == null || szFilename == null || szFilename == null) {
            throw new NullPointerException("EXCEL rainflow export parameter null");
        }

        if ( !IsRainflow()) {
            throw new NumberFormatException("rainflow data export failed: invalid data type");
        }

        String szSeparator = "\t"; //field separator
        char cPoint = ','; //decimal point

        // Stays null if the file cannot be opened. The close in finally then fails, and the result
        // stays false.
        RandomAccessFile RainflowExportFile = null;

        try {
            //***** open file ***********************************************************************************
            File ExpFile;

            // Deleting first makes sure no bytes of an older, longer file remain after the new
            // content.
            ExpFile = new File(szFilename); //remove old file
            ExpFile.delete();

            RainflowExportFile = new RandomAccessFile(ExpFile, "rw");

            // *** write comments until first line ************************************************************
            for (nLine = 0; nLine < aszDescription.length; nLine++) {
                if (aszDescription[nLine] != null) {
                    RainflowExportFile.writeBytes(aszDescription[nLine] + "\r\n");
                }
            }

            RainflowExportFile.writeBytes("\r\n");
            RainflowExportFile.writeBytes("\r\n");
            // The width label and the mean label below both take the unit of channel 0 of data set
            // 0.
            RainflowExportFile.writeBytes("WIDTH [" + oDataIdentity[0][0].GetUnit() + "]");
            RainflowExportFile.writeBytes("\r\n");

            // *** write rainflow block *******************************************************************
            for (nLine = 0; nLine < afDataY.length; nLine++) {
                // *write line inscriptions *** ***********************************************************
                szLineInscription = String.valueOf(afDataY[afDataY.length - 1 - nLine]);
                // Row labels always use a comma decimal here, with no cPoint parameter as in the
                // other exports.
                szLineInscription = szLineInscription.replace('.', ',');
                RainflowExportFile.writeBytes(szLineInscription);

                // The first printed row carries the last Y label, so the Y axis rises from bottom
                // to top.
                for (nColumn = 0; nColumn < afDataX.length; nColumn++) {
                    RainflowExportFile.writeBytes("\t");
                    nValue = (int) afDataSet[0][0][nLine * afDataY.length + nColumn];
                    szValue = String.valueOf(nValue).replace('.', ',');
                    RainflowExportFile.writeBytes(szValue);
                }

                RainflowExportFile.writeBytes("\r\n");
            }

            // *** write column inscriptions ******************************************************************
            for (nColumn = 0; nColumn < afDataX.length; nColumn++) {
                // The column labels follow the grid, so the X axis appears below the matrix.
                RainflowExportFile.writeBytes("\t");
                szColumnInscription = String.valueOf(afDataX[nColumn]);
                szColumnInscription = szColumnInscription.replace('.', ',');
                RainflowExportFile.writeBytes(szColumnInscription);
            }
            RainflowExportFile.writeBytes("\r\n");
            RainflowExportFile.writeBytes("\t");
            RainflowExportFile.writeBytes("MEAN [" + oDataIdentity[0][0].GetUnit() + "]");
            // Success is set only after every write has finished. A failing close in finally turns
            // it back to false.
            bSuccess = true;
        } catch (Exception exc) {
            System.err.println("InterMacFile.RainflowExcelExport(): cannot export file!");
        } finally {
            try {
                RainflowExportFile.close();
            } catch (Exception exc) {
                bSuccess = false;
            }
        }

        return bSuccess;
    }

    /**
     * Returns the internal arrays themselves, so a caller's changes affect this object. The same
     * holds for the other array getters.
     */
    public float[][][] getDataSet() {
        return afDataSet;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a set or channel outside the loaded ranges.
     */
    public float[] getDataChannel(int nID, int nChannel) {
        return afDataSet[nID][nChannel];
    }

    public TimeFormat[][] getTime() {
        return oTimeData;
    }

    public IdNum[] getDataInfo() {
        return oDataInfo;
    }

    /**
     * Returns a new array with the same length, in which null entries stay null.
     */
    public String[] getDescription() {
        int nCount;
        String[] aszReturn = new String[aszDescription.length];

        for (nCount = 0; nCount < aszDescription.length; nCount++) {
            if (aszDescription[nCount] != null) {
                aszReturn[nCount] = aszDescription[nCount].toString();
            } else {
                aszReturn[nCount] = null;
            }
        }

        return aszReturn;
    }

    /**
     * Returns the first non-null, non-empty description entry, or "" if there is none.
     */
    public String GetGeneralDescription() {
        int nIndex;
        String szText = "";

        if (aszDescription != null) {

            for (nIndex = 0; nIndex < aszDescription.length; nIndex++) {

                if ( (aszDescription[nIndex] != null) && !aszDescription[nIndex].equals("")) {
                    szText = aszDescription[nIndex];

                    break;
                }
            }
        } else {
            return szText;
        }

        return szText;
    }

    /**
     * Returns a two-entry array whose entries stay null when nothing is found. A set aszInfluence
     * is returned as it is. Rainflow data yields the noise entry, and other data is parsed from
     * the description.
     */
    public String[] GetInfluenceQuatities() {
        String szInfluences;
        StringTokenizer InfSeprartor;
        int nIndex, nInflIndex, nQuant;
        String[] aszText = new String[2];

        if (aszInfluence != null) {
            aszText = aszInfluence;
        } else if (IsRainflow()) // rainflow -> try to get noise info
        {
            try {
                // GetRainflowParameters returns null on failure. The indexing then throws, and the
                // empty catch leaves aszText unfilled.
                Object[] aRainflowParams = GetRainflowParameters();
                // The noise value is the third float parsed from description entry 2.
                float fNoise = ( (float[]) aRainflowParams[2])[2];
                aszText[0] = "noise reduction = " + String.valueOf(fNoise) +
                    " " + oDataIdentity[0][0].GetUnit();
            } catch (Exception e) {
            }
        } else {
            if (aszDescription == null) {
                return aszText;
            }

            // rest for other types
            szInfluences = null;
            // search for infl quantities in description fields
            for (nIndex = 0; nIndex < aszDescription.length; nIndex++) {
                if (aszDescription[nIndex] != null) {
                    // The search stops at the first entry that contains the marker. Only the text
                    // after the marker is kept.
                    nInflIndex = aszDescription[nIndex].indexOf(INFLUECE_DECLARATION_CODE);

                    if (nInflIndex != -1) {
                        try {
                            szInfluences = aszDescription[nIndex].substring(nInflIndex +
                                INFLUECE_DECLARATION_CODE.length());

                            break;
                        } catch (IndexOutOfBoundsException e) {
                            // nothing to do here, only go on
                        }
                    }
                }
            }

            if (szInfluences == null) {
                return aszText;
            }

            // operate raw influence string
            InfSeprartor = new StringTokenizer(szInfluences, " ", false);

            // Each quantity consumes three space-separated tokens. "Infl.: T 20 C P 1 bar" gives
            // "T = 20 C" and "P = 1 bar". With fewer than three tokens left, the entry stays null.
            for (nQuant = 0; nQuant < 2; nQuant++) {
                if (InfSeprartor.countTokens() >= 3) {
                    aszText[nQuant] = InfSeprartor.nextToken() + " = " + InfSeprartor.nextToken() + " " +
                        InfSeprartor.nextToken();
                }
            }
        }

        return aszText;
    }

    public int GetFileFormat() {
        return nFileFormat;
    }

    /**
     * Formats the start time of the first data set that has time values, in the default locale's
     * medium date and time style. Any failure prints the exception and returns a fixed placeholder
     * string.
     */
    public String GetStartTime() {
        long lTimeTick;
        DateFormat DateForm;
        int nZoneOffset;
        String szTime;
        Calendar TimeStamp;
        int nIndex;

        szTime = null;
        try {
            // Sets with an empty time array are skipped. If every set is empty, szTime stays null
            // and the check below throws.
            for (nIndex = 0; nIndex < oTimeData.length; nIndex++) {
                if (oTimeData[nIndex].length <= 0) {
                    continue;
                }

                lTimeTick = 0;

                // For a time signal, the per-sample times are offsets from zero. The file stamp is
                // therefore used instead of the first sample's time.
                if (bTimeSignal) {
                    // GetTimeStamp returns the TimeStamp field. The local Calendar named TimeStamp
                    // shadows that field inside this method.
                    lTimeTick = (GetTimeStamp().GetHsTick() * 10L);
                } else {
                    // The tick count is multiplied by ten to get the millisecond value that
                    // Calendar receives.
                    lTimeTick = (oTimeData[nIndex][0].GetHsTick() * 10L);
                }

                TimeStamp = GregorianCalendar.getInstance();

                // The zone offset is taken at that instant and subtracted, so the formatter, which
                // adds the default zone again, prints the stored value itself.
                nZoneOffset = TimeZone.getDefault().getOffset(lTimeTick);
                TimeStamp.setTimeInMillis(lTimeTick - nZoneOffset);
                DateForm = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM);
                szTime = DateForm.format(TimeStamp.getTime());

                break;
            }

            if (szTime == null) {
                throw new NullPointerException("no time available");
            }
        } catch (Exception Exc) {
            System.out.println(">> " + Exc);
            szTime = "--.--.---- --:--";
        }

        return szTime;
    }

    public TimeFormat GetTimeStamp() {
        return TimeStamp;
    }

    public float[][] GetData3D() {
        return afExtendedData;
    }

    /**
     * Returns NaN unless scaling base values exist and are not empty.
     */
    public float GetNormValueFirstChannel() {
        float fNorm = Float.NaN;

        // IsOrderSpectrum is true exactly when afScalingBaseValues is non-null, so the length
        // check cannot see a null.
        if (IsOrderSpectrum() && (afScalingBaseValues.length > 0)) {
            fNorm = afScalingBaseValues[0];
        }

        return fNorm;
    }

    public float[] GetNormValues() {
        float[] afUnits = afScalingBaseValues;

        return afUnits;
    }

    /**
     * Returns description entry 2 for order spectra with at least three description entries, and
     * "" otherwise.
     */
    public String GetNormUnit() {
        String szUnit = "";

        if (IsOrderSpectrum() && (aszDescription != null)) {
            if ( (aszDescription.length >= 3) && (aszDescription.length >= 3)) {
                szUnit = aszDescription[2];
            }
        }

        return szUnit;
    }

    public boolean IsData3D() {
        if (afExtendedData != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any exception, such as a null array or entry 0 being null, gives false. This test uses entry
     * 0 only, while getFileType checks entry 1 for its rainflow type.
     */
    public boolean IsRainflow() {
        boolean bRainflow;

        bRainflow = false;
        try {
            bRainflow = (aszDescription[0].equalsIgnoreCase("rainflow"));
        } catch (Exception e) {
        }

        return bRainflow;
    }

    public boolean IsOrderSpectrum() {
        if (afScalingBaseValues != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean IsTimeSignal() {
        return bTimeSignal;
    }

    /**
     * Returns a TimeFormat, a Dimension and a float[3], or null if the data is not rainflow or
     * parsing throws.
     */
    public Object[] GetRainflowParameters() {
        Object[] RainflowParams;

        RainflowParams = new Object[3];

        try {
            // Throwing here routes the non-rainflow case into the same null result as a parse
            // error.
            if (!IsRainflow()) {
                throw new Exception();
            }

            RainflowParams[0] = new TimeFormat();
            RainflowParams[1] = new Dimension();
            RainflowParams[2] = new float[3];

            // Everything after the first colon of entry 1 is the date text. Without a colon,
            // indexOf gives -1 and the whole entry is used.
            int nDateStart = aszDescription[1].indexOf(":"); // seperator to date information
            // Slashes are turned into dots before SetDateTime parses the text, so "1/2/2000"
            // becomes "1.2.2000".
            String szTimeStamp = aszDescription[1].substring(nDateStart + 1).trim();
            szTimeStamp = szTimeStamp.replace('/', '.'); // replace slash by point
            ( (TimeFormat) RainflowParams[0]).SetDateTime(szTimeStamp);

            String szParams = aszDescription[2].trim();
            StringTokenizer ParamParser = new StringTokenizer(szParams, ",", false);
            // Only exactly five comma-separated tokens are parsed: height, width and three floats.
            // "10,20,1.5,2.5,0.1" gives a 20-wide, 10-high Dimension. Any other count leaves the
            // zero defaults, and a token with spaces makes valueOf throw, which gives null.
            if (ParamParser.countTokens() == 5) {
                ( (Dimension) RainflowParams[1]).height = Integer.valueOf(ParamParser.nextToken());
                ( (Dimension) RainflowParams[1]).width = Integer.valueOf(ParamParser.nextToken());
                float[] afParams = (float[]) RainflowParams[2];
                afParams[0] = Float.valueOf(ParamParser.nextToken());
                afParams[1] = Float.valueOf(ParamParser.nextToken());
                afParams[2] = Float.valueOf(ParamParser.nextToken());
            }

        } catch (Exception Exc) {
            RainflowParams = null;
        }

        return RainflowParams;
    }

    public Identity[][] getIdentity() {
        return oDataIdentity;
    }

    public float[][] getMaxData() {
        return afDataMax;
    }

    public float[][] getMinData() {
        return afDataMin;
    }

    public String getSourceFile() {
        return szSourceFile;
    }

    /**
     * Returns 0 instead of throwing for a missing array, an index out of range or a null set.
     */
    public int getNumChannels(int nID) {
        int nReturn = 0;

        if ( (afDataSet != null) && (nID >= 0) && (nID < afDataSet.length) && (afDataSet[nID] != null)) {
            nReturn = afDataSet[nID].length;
        }

        return nReturn;
    }

    /**
     * Only octave files have measurement points. For example, 10 channels in set 0 give (10-2)/2 =
     * 4. The division is integer division, so 11 channels also give 4.
     */
    public int getNumMeasurementPoints() {
        int nReturn = 0;

        if (getFileType() == VibExpertFile.FILE_TYPE_OCTAVES) {
            nReturn = (getNumChannels(0) - 2) / 2;
        }

        return nReturn;
    }

    public int getFileType() {
        int nType = FILE_TYPE_UNKNOWN;

        // A description too short for a test leaves that test false. The octave test is made
        // before the rainflow test.
        if ( (aszDescription.length > 2) && aszDescription[2].equals("1/3-octave spectra")) {
            nType = FILE_TYPE_OCTAVES;
        } else if ( (aszDescription.length > 1) && aszDescription[1].startsWith("Rainflow Matrix")) {
            nType = FILE_TYPE_RAINFLOW;
        }

        return nType;
    }

    /**
     * Searches sets in order, and channels in order within each set. Returns {set, channel} for
     * the first identity with that name, or null if there is none.
     */
    public int[] GetDataPosByName(String szName) throws NullPointerException {
        int[] anDataPos;
        int nId, nLine;

        if (szName == null) {
            throw new NullPointerException("Dataset name null.");
        }

        anDataPos = null;
        for (nId = 0; nId < oDataIdentity.length; nId++) {
            for (nLine = 0; nLine < oDataIdentity[nId].length; nLine++) {
                if (oDataIdentity[nId][nLine].GetName().equals(szName)) {
                    anDataPos = new int[2];
                    anDataPos[0] = nId;
                    anDataPos[1] = nLine;

                    // The inner break ends only the channel loop. The null check below then ends
                    // the set loop.
                    break;
                }
            }

            if (anDataPos != null) {
                break;
            }
        }

        return anDataPos;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside oDataInfo. Otherwise returns that
     * set's id number.
     */
    public int IdIndexToNumber(int nIndex) throws IndexOutOfBoundsException, NullPointerException {
        int nNumber;

        if ( (nIndex < 0) || (nIndex >= oDataInfo.length)) {
            throw new IndexOutOfBoundsException("InterMacFile.IdIndexToNumber(): invalid index");
        }

        nNumber = oDataInfo[nIndex].GetNumber();

        return nNumber;
    }

    /**
     * Returns the first position whose id number matches. For data read by VibxpertToData, the
     * numbers are 100 plus the channel, so 101 maps to 1. An unknown number throws
     * IllegalArgumentException.
     */
    public int IdNumberToIndex(int nNumber) throws IndexOutOfBoundsException, NullPointerException {
        int nIndex, nId;

        nIndex = -1;
        for (nId = 0; nId < oDataInfo.length; nId++) {
            if (oDataInfo[nId].GetNumber() == nNumber) {
                nIndex = nId;

                break;
            }
        }

        if (nIndex == -1) {
            throw new IllegalArgumentException("InterMacFile.IdNumberToIndex(): ID number " + nNumber +
                                               " was not found");
        }

        return nIndex;
    }

    public boolean isDualSpec() {
        return bDualSpec;
    }

    /**
     * Fills every data array from result nResultIndex of the file. Returns false and prints a
     * stack trace on most errors. DataTypeException is rethrown, so non-signal and unknown kinds
     * reach the caller as exceptions.
     */
    private boolean VibxpertToData(String szFilename, int nResultIndex) {
        int nNumberOfSamples, nDataType, nIndex;
        int nChanCount;
        double dRest, dSampleFrequency;
        int nTickOffs;
        boolean bSuccess;

        bSuccess = true;

        try {
            ReadVibXpertFile Reader = new ReadVibXpertFile();

            // The same OpenFile rule applies as in GetVibXpertResultNames: 0 means unsupported.
            if (Reader.OpenFile(szFilename) == 0) {
                throw new IllegalStateException("Not supported data file!");
            }

            Reader.ReadHeader();

            nChanCount = Reader.GetNumberOfChannels();

            // The measurement kind of channel 0 decides the handling of every channel read below.
            nDataType = Reader.GetKindOfMeasurement(0);

            Reader.GetNumberOfResults();

            bDualSpec = false;
            // Dual mode requires exactly two channels whose kinds are both in the spectrum list. A
            // single channel of another kind clears the flag.
            if (nChanCount == 2) {
                bDualSpec = true;

                for (int nChannel = 0; nChannel < nChanCount; nChannel++) {
                    int nChannelType = Reader.GetKindOfMeasurement(nChannel);

                    switch (nChannelType) {
                        // these are the spectrum types
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 15:
                        case 106:
                        case 109:
                        case 110:
                        case 111:
                            break;
                        default:
                            bDualSpec = false;
                            break;
                    }
                }
            }

            // ignore 2nd channel
            if (bDualSpec == false) {
                // Without dual mode, only channel 0 is read, even if the file has more channels.
                nChanCount = 1;
            }

            // here the member variables have to be initialized according to the data type
            afDataSet = new float[nChanCount][][];
            // Each channel gets two columns for limits and identities, matching the X/Y pair a
            // spectrum fills. The time-signal case replaces these arrays with one-column ones.
            afDataMin = new float[nChanCount][2];
            afDataMax = new float[nChanCount][2];
            oDataIdentity = new Identity[nChanCount][2];
            oDataInfo = new IdNum[nChanCount];
            oTimeData = new TimeFormat[nChanCount][];

            // process data read in
            for (int nChan = 0; nChan < nChanCount; nChan++) {
                switch (nDataType) {
                    // 2D data - single or 1st channel of dual spectrum
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        // These kinds are rejected by throwing. The DataTypeException passes the
                        // generic catch below.
                        throw new DataTypeException("Data file contains non-signal data.");

                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 15:
                    case 106:
                    case 109:
                    case 110:
                    case 111: {

                        //*** Read in data
                        nFileFormat = FILE_FORMAT_DSP;
                        // Order and scaling base values are not set in this path.
                        bTimeSignal = false;

                        boolean bIsOrder = false;

                        // The Y values come from the requested result, and the X values from the
                        // reader. Unequal lengths throw and end the read with false.
                        float[] afDataY = Reader.GetSamplesWithNoise(nResultIndex, nChan);
                        float[] afDataX = Reader.GetXValues();

                        if (afDataY.length != afDataX.length) {
                            throw new IllegalArgumentException("VibXpert file: size mismatch");
                        }

                        // The stamp and description are taken once, from channel 0, so both
                        // channels of a dual spectrum share them.
                        if (nChan == 0) {
                            int nTimeStamp = (int) Reader.GetTimeStamp();
                            // The int is masked to its unsigned 32-bit value before the
                            // multiplication by 1000. A stamp read as -1 therefore becomes
                            // 4294967295000, not a negative time.
                            TimeStamp = new TimeFormat( ( (long) nTimeStamp & 0xFFFFFFFFL) *
                                                       1000L);
                            // The description becomes a single entry. The octave, rainflow and
                            // norm-unit tests need more entries, so they report false, unknown or
                            // "" for data read here.
                            aszDescription = new String[1];
                            aszDescription[0] = Reader.GetResultComment();

                            if (aszDescription[0] == null) {
                                aszDescription[0] = "no description";
                            }
                        }

                        //* set data to data structure *************************************************
                        afDataSet[nChan] = new float[2][afDataX.length]; //XY values
                        // Every entry of this channel gets the file stamp as time value.
                        oTimeData[nChan] = new TimeFormat[afDataX.length]; //dummy time values
                        // Arrays.fill stores the same TimeFormat object in every slot, so a change
                        // made through one entry shows in all of them.
                        Arrays.fill(oTimeData[nChan], TimeStamp);

                        //* set min / max *************************************************************
                        afDataMin[nChan][0] = Float.POSITIVE_INFINITY;
                        // The limits start at the infinities so the first sample always replaces
                        // them. With zero samples they stay at the infinities.
                        afDataMax[nChan][0] = Float.NEGATIVE_INFINITY;
                        afDataMin[nChan][1] = Float.POSITIVE_INFINITY;
                        afDataMax[nChan][1] = Float.NEGATIVE_INFINITY;

                        for (nIndex = 0; nIndex < afDataX.length; nIndex++) {
                            afDataSet[nChan][0][nIndex] = afDataX[nIndex];
                            afDataSet[nChan][1][nIndex] = afDataY[nIndex];

                            afDataMax[nChan][0] = Math.max(afDataMax[nChan][0], afDataX[nIndex]);
                            afDataMin[nChan][0] = Math.min(afDataMin[nChan][0], afDataX[nIndex]);

                            afDataMax[nChan][1] = Math.max(afDataMax[nChan][1], afDataY[nIndex]);
                            afDataMin[nChan][1] = Math.min(afDataMin[nChan][1], afDataY[nIndex]);
                        }

                        // Column 0 holds the X values and column 1 the Y values. The Y unit stays
                        // "?" until ConvertData or a caller changes it.
                        oDataIdentity[nChan][0] = new Identity("Frequency", "Hz");
                        oDataIdentity[nChan][1] = new Identity("Channel " +
                            Reader.GetChannelName(nChan),
                            "?");

                        // initialize data info - only one sample
                        oDataInfo[nChan] = new IdNum(100 + nChan, 0f, 0f, afDataX.length);

                        // Both spectrum channels use this same block, with nChan choosing the
                        // column pair.
                        break;
                    }

                    // A time-signal channel 0 can never be part of a dual spectrum, so this case
                    // runs with one channel only.
                    case 5:
                    case 16: {

                        //*** Read in data
                        nFileFormat = FILE_FORMAT_DSP;
                        // Setting bTimeSignal makes GetStartTime use the file stamp instead of the
                        // sample times.
                        bTimeSignal = true;

                        // All samples are read regardless of nResultIndex.
                        float[] afDataY = Reader.GetAllSamplesWithNoise();
                        aszDescription = new String[1];
                        aszDescription[0] = Reader.GetResultComment();
                        if (aszDescription[0] == null) {
                            aszDescription[0] = "no description";
                        }

                        //* reserve space for data
                        afDataSet = new float[1][1][afDataY.length]; //XY values
                        // These arrays replace the two-column ones allocated above, so this data
                        // has one set with one channel.
                        afDataMin = new float[1][1];
                        afDataMax = new float[1][1];
                        oDataIdentity = new Identity[1][1];
                        oDataInfo = new IdNum[1];
                        oTimeData = new TimeFormat[1][afDataY.length];

                        //* set min / max *************************************************************
                        afDataMin[0][0] = Float.POSITIVE_INFINITY;
                        afDataMax[0][0] = Float.NEGATIVE_INFINITY;

                        // calculate sample interval
                        nNumberOfSamples = Reader.GetNumberOfSamples();
                        // The loop runs GetNumberOfSamples times but writes into arrays sized by
                        // the sample array. A larger count ends the read with false.
                        dSampleFrequency = Reader.GetSampleFrequency();

                        // Each sample's time is its index divided by the sample frequency, in
                        // seconds. Sample 1500 at 1000 Hz gives 1.5, which is stored as whole part
                        // 1 and fraction 0.5.
                        for (int nSmpl = 0; nSmpl < nNumberOfSamples; nSmpl++) {
                            // create time element
                            dRest = nSmpl / dSampleFrequency;

                            // split into whole and fractional part
                            nTickOffs = (int) dRest;
                            dRest -= nTickOffs;

                            oTimeData[0][nSmpl] = new TimeFormat(nTickOffs, dRest);

                            afDataSet[0][0][nSmpl] = afDataY[nSmpl];

                            afDataMax[0][0] = Math.max(afDataMax[0][0], afDataY[nSmpl]);
                            afDataMin[0][0] = Math.min(afDataMin[0][0], afDataY[nSmpl]);
                        }

                        // Copies the first sample's time. An empty signal makes this index throw,
                        // and the read returns false.
                        TimeStamp = new TimeFormat(oTimeData[0][0]);
                        // The unit label is fixed as "ms" here, whatever scale the reader
                        // delivers.
                        oDataIdentity[0][0] = new Identity("Timesignal", "ms");
                        oDataInfo[0] = new IdNum(100, 0f, 0f, afDataY.length);

                        break;
                    }

                    // Any kind not listed above is rejected as unknown.
                    default:
                        throw new DataTypeException("Unknown data type: " + nDataType);
                }
            }

            // The reader is closed only on the success path.
            Reader.CloseFile();
        } catch (DataTypeException Exc) {
            // Rethrown so the caller sees why the data was refused, instead of a plain false.
            throw Exc;
        } catch (Exception Exc) {
            System.err.println("Reading VibXpert data failed!");
            Exc.printStackTrace();
            bSuccess = false;
        }

        return bSuccess;
    }

    private String GetLatestFile(String szFileName) {
        int nIndex, nCount;
        String szDir, szFile, szList[];
        String szFileEnd;
        File FileList;
        RuleBasedCollator German;

        // get directory and file
        nIndex = szFileName.lastIndexOf("\\");

        if (nIndex == -1) {
            nIndex = szFileName.lastIndexOf("/");
        }

        szDir = szFileName.substring(0, nIndex);
        szFile = szFileName.substring(nIndex + 1);

        // generate file end
        nIndex = szFile.lastIndexOf("_");

        if (nIndex == -1) {
            nIndex = 0;
        }

        szFileEnd = szFile.substring(nIndex + 1).toUpperCase();

        // get all elements of directory and sort them
        FileList = new File(szDir);
        szList = FileList.list();
        German = (RuleBasedCollator) Collator.getInstance(Locale.GERMAN);

        StringFormat.sortStrings(German, szList);

        // choose right file
        for (nCount = 0; nCount < szList.length; nCount++) {
            szList[nCount] = szList[nCount].toUpperCase();
        }

        for (nCount = szList.length - 1; !szList[nCount].endsWith(szFileEnd); nCount--) {
            ;
        }

        return (szDir + File.separator + szList[nCount]);
    }

    /**
     * Writes one table for the sets at anIdSequence positions nIndex up to nStop-1, side by side.
     * Writes to OriginalFile, so ExcelExport must have that file open.
     */
    private void WriteExcelDataBlock(String szSeparator, char cPoint, int nIndex, int nStop,
                                     int[] anIdSequence)
        throws IOException {
        int nJ, nK, nL;
        String szHelp;

        // *** write data *********************************************************************************
        OriginalFile.writeBytes("\n\n"); //lines with dataidentity inscriptions
        // The Date and Time headings take two columns. The unit row therefore starts with one
        // separator, leaving both cells empty.
        OriginalFile.writeBytes("Date" + szSeparator); //inscriptions for Date column
        OriginalFile.writeBytes("Time");
        for (nJ = nIndex; nJ < nStop; nJ++) { //data identity inscriptions for data columns
            for (nK = 0; nK < afDataSet[anIdSequence[nJ]].length; nK++) {
                szHelp = oDataIdentity[anIdSequence[nJ]][nK].GetName();
                OriginalFile.writeBytes(szSeparator + szHelp);
            }
        }
        OriginalFile.writeBytes("\n");
        OriginalFile.writeBytes(szSeparator); //unit inscriptions for Date column
        for (nJ = nIndex; nJ < nStop; nJ++) { //unit inscriptions for data columns
            for (nK = 0; nK < afDataSet[anIdSequence[nJ]].length; nK++) {
                szHelp = oDataIdentity[anIdSequence[nJ]][nK].GetUnit();
                OriginalFile.writeBytes(szSeparator + szHelp);
            }
        }
        OriginalFile.writeBytes("\n\n");
        // The row count and all dates and times come from the first set of the range. Every other
        // set in the range must have at least as many samples.
        for (nK = 0; nK < afDataSet[anIdSequence[nIndex]][0].length; nK++) {
            //date columns
            OriginalFile.writeBytes(oTimeData[anIdSequence[nIndex]][nK].GetDay() + ".");
            // The month is shifted by one on output, as in Export.
            OriginalFile.writeBytes( (oTimeData[anIdSequence[nIndex]][nK].GetMonth() + 1) + ".");
            OriginalFile.writeBytes(oTimeData[anIdSequence[nIndex]][nK].GetYear()+szSeparator);
            //time columns
            OriginalFile.writeBytes(oTimeData[anIdSequence[nIndex]][nK].GetHour() + ":");
            OriginalFile.writeBytes(oTimeData[anIdSequence[nIndex]][nK].GetMinute() + ":");
            // Seconds are truncated to whole numbers in this layout, unlike Export, which keeps
            // the fraction.
            OriginalFile.writeBytes( ("" + (int) oTimeData[anIdSequence[nIndex]][nK].GetSecond()));
            for (nJ = nIndex; nJ < nStop; nJ++) {
                for (nL = 0; nL < afDataSet[anIdSequence[nJ]].length; nL++) {
                    OriginalFile.writeBytes(szSeparator +
                                            ("" + afDataSet[anIdSequence[nJ]][nL][nK]).replace(
                        '.', cPoint));
                }
            }
            OriginalFile.writeBytes("\n"); //newline for next line
        }
    }

    /**
     * The constructor accepts a file whose first 40 bytes contain either marker string.
     */
    public static final String HEADER_VIBXPERT_1 = "PTMMSR"; // vibxpert recording
    public static final String HEADER_VIBXPERT_2 = "PTMMDR"; // vibxpert recording
    // constant declaration
    public static final int NO_ERROR = 0;
    public static final int NO_FILE_PRIVILEGE_ERROR = 1;
    public static final int FILE_OPEN_ERROR = 2;
    public static final int FILE_FORMAT_ERROR = 3;
    /**
     * These are the values getFileType returns.
     */
    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_OCTAVES = 1;
    public static final int FILE_TYPE_RAINFLOW = 2;
    /**
     * nFileFormat starts as unknown. VibxpertToData sets it to DSP for both spectra and time
     * signals.
     */
    public static final int FILE_FORMAT_UNKNOWN = -1;
    public static final int FILE_FORMAT_FINSTOR = 0;
    public static final int FILE_FORMAT_DSP = 1;

    public static final int FILE_IDENT_UNKNOWN = -1;
    public static final int FILE_IDENT_MAC_19_FLOAT = 0;
    public static final int FILE_IDENT_MAC_19_ASCII = 1;
    public static final int FILE_IDENT_SMART_NODE = 2;
    public static final int FILE_IDENT_VIBXPERT = 3;

    /* MEMBERVARIABLES    */
    private String szSourceFile = ""; // file name of source file
    /**
     * Filled by the constructor. The shown code uses only its first 40 bytes, for the header
     * check.
     */
    private byte[] abOriginalData; // unconverted data (for internal use)
    /**
     * Indexed as [data set][channel][sample]. Spectra store X in channel 0 and Y in channel 1.
     */
    private float[][][] afDataSet; // 3D-array of dataset
    /**
     * Has one row per data set and one entry per sample, parallel to the sample index of
     * afDataSet.
     */
    private TimeFormat[][] oTimeData; // 2D-array of time-information
    private IdNum[] oDataInfo; // 1D-array of id-information
    private Identity[][] oDataIdentity; // 2D-array of dataset identities
    /**
     * This 11-entry default is replaced by a one-entry array once VibxpertToData runs.
     */
    private String[] aszDescription = new String[11]; // description of file

    private float[][] afDataMax; // 2D-array of max. limits
    private float[][] afDataMin; // 2D-array of min. limits

    private float[][] afExtendedData; // X3D-Data
    private float[] afScalingBaseValues; // order scaling base (e.g. rpm)
    private boolean bDualSpec;

    /**
     * Shared by the constructor, Export, ExcelExport and WriteExcelDataBlock. Only one of them may
     * use it at a time.
     */
    private RandomAccessFile OriginalFile; // original file
    private boolean ExcFlag = false;
    private int nFileFormat = FILE_FORMAT_UNKNOWN; // kind of data format
    /**
     * Read by IsTimeSignal and GetStartTime.
     */
    private boolean bTimeSignal = false;
    private int nLineCount; // line counter
    private int nStartFlag; // data beginning
    /**
     * Each spectrum sample's time entry refers to this object, and GetStartTime uses it for time
     * signals.
     */
    private TimeFormat TimeStamp = new TimeFormat(); // time stamp

    /**
     * GetInfluenceQuatities searches the description entries for this marker.
     */
    private final String INFLUECE_DECLARATION_CODE = "Infl.:";
    private String[] aszInfluence;
}
