package com.pritenix.VXP.code;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.data.ODSFRFData;
import com.pritenix.filereader.vxp.data.TimewaveformDataInSpectrum;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Converts the results of a loaded VibxpertFile into CSV files, one file per result and signal
 * kind. Each file has a header block followed by one CR LF terminated line per value. The current
 * result and output stream are kept in fields, so only one conversion can run on an instance at a
 * time.
 */
public class CSVFileODS {
  
  /**
   * constructor
   * @param units
   * @param vibxpertFile
   * @param fileAdmin
   */
  public CSVFileODS(CurrentUnits units, VibxpertFile vibxpertFile , FileAdministration fileAdmin) {
    this.vibxpertFile = vibxpertFile;
    this.fileAdmin = fileAdmin;
  }
  
  
  /**
   * this is the main conversion-method
   * @param nCategory - selected category
   * @param szPcFolder - file to convert (with complete path)
   * @param cDelimiter - delimiter between fields
   * @return boolean - true if all is OK
   * @throws IOException
   */
  public boolean convert(int nCategory, String szPcFolder, char cDelimiter) throws IOException {
    
    // Set first because every header and value line built later joins its fields with this
    // character.
    this.cDelimiter = cDelimiter;
    
    if (fileAdmin == null)
      return false;
    
    // isolate the filename
    int index = szPcFolder.lastIndexOf(szBackslash);
    // Keeps everything after the last separator. With no separator, lastIndexOf gives -1 and the
    // whole string is kept, e.g. "C:\data\run.vxp" gives "run.vxp". The name appears in the first
    // headline of every file.
    szFilename = szPcFolder.substring(index + 1, szPcFolder.length());    
    
    // writeSpectra, writeTimeSignal and getDesiredSpectrum read this field, so it has to be set
    // before dispatching.
    selectedCategory = nCategory;
    
    // Categories are matched by enum ordinal, so nCategory must follow the order of
    // ODSCategory.ODSid. Both spectrum categories go to writeSpectra, which tells them apart
    // through selectedCategory.
    if (nCategory == ODSCategory.ODSid.odsFRF.ordinal()) {      
      return writeFRF(szPcFolder);
    }

    if (nCategory == ODSCategory.ODSid.odsODSFRF.ordinal()) {    
      return writeODSFRF(szPcFolder);
    }
    
    if (nCategory == ODSCategory.ODSid.odsAveragedSpectra.ordinal()) {    
      return  writeSpectra(szPcFolder);
    }
    
    if (nCategory == ODSCategory.ODSid.odsOneOnOneSpectra.ordinal()) {    
      return  writeSpectra(szPcFolder); 
    }
    
    if (nCategory == ODSCategory.ODSid.odsTimeSignal.ordinal()) {    
      return  writeTimeSignal(szPcFolder); 
    }
    
    
    // An unknown category writes nothing and reports failure.
    return false;
  }
  
  /**
   * writes the FRF from each result
   * @param szFolder - folder of the VXP-file
   * @return boolean - true if writing was successful
   * @throws IOException
   */
  public boolean writeFRF(String szFolder) throws IOException {
    
    // Not reset per result, so the returned value reflects the last file written, not all of them.
    boolean bWriteDone = false; // true when we do the real thing and result contains the transfer-function
    
    int nChannel = 0;
    // go through all results of the loaded file
    for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
      // get the result that corresponds to current position and selected channel
      result = vibxpertFile.getResult(iResult, nChannel, 0);

      if (result != null) {
     
        // Results are numbered from 1, e.g. the third result goes to "<folder>\FRF3.csv".
        String szNewFile = szFolder + szBackslash + "FRF" + (iResult + 1) + szCSVExtension;

        // create the file (conditionally)
        newFile = fileAdmin.createConditional(szNewFile);

        if (newFile != null) {
          bWriteDone = writeFRFToFile();
        }

        // finish the file
        fileAdmin.closeFile(bWriteDone, szNewFile);
      }
    }
    
    return bWriteDone;
  }
  
  /**
   * writes the time-signals
   * @param szFolder - folder of the VXP-file
   * @return boolean - true if writing was successful
   * @throws IOException
   */
  public boolean writeTimeSignal(String szFolder) throws IOException {
    
    boolean bWriteDone = false; // true when a time signal was written
    
    int nChannel = 0;
    // Each add-on name becomes a file name prefix. "O_" is tested after "I_", so it wins if a name
    // holds both, and names with neither are skipped.
    String[] categoryAddOns = ODSCategory.addOnName(selectedCategory);
    for (int i = 0; i < categoryAddOns.length; i++) {
      
      int nSignalType = -1;
      
      //determine what signal type to selected category
      if (categoryAddOns[i].contains("I_"))
        nSignalType = SIGNAL_IN;

      if (categoryAddOns[i].contains("O_"))
        nSignalType = SIGNAL_OUT;
      
      if (nSignalType >= 0) {
        
         // go through all results of the loaded file
        for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
          // get the result that corresponds to current position and selected channel
          result = vibxpertFile.getResult(iResult, nChannel, 0);
          
          if (result != null) {
            String szNewFile = szFolder + szBackslash + categoryAddOns[i] + (iResult + 1) + szCSVExtension;

            // create the file (conditionally)
            newFile = fileAdmin.createConditional(szNewFile);

            if (newFile != null) {
              Result timeResult = null;
              
              if (nSignalType == SIGNAL_IN)
                timeResult = result.getLastSourceResult();

              if (nSignalType == SIGNAL_OUT)
                timeResult = result.getLastResult();
              
              // A missing result marks this file as not written; later results are still processed.
              if (timeResult == null)
                bWriteDone = false;
              else
                bWriteDone = writeTimeSignalToFile(categoryAddOns[i], timeResult);
            }
            // finish the file
            fileAdmin.closeFile(bWriteDone, szNewFile);
          }
        }
      }
    }
    
    return bWriteDone;
  }
  
  /**
   * writes the ODSFRF from each result
   * @param szFolder - folder of the VXP-file
   * @return boolean - true if writing was successful
   * @throws IOException
   */
  public boolean writeODSFRF(String szFolder) throws IOException {
    
    boolean bWriteDone = false; // true when we do the real thing and result contains the transfer-function
    
    int nChannel = 0;
    // go through all results of the loaded file
    for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
      // get the result that corresponds to current position and selected channel
      result = vibxpertFile.getResult(iResult, nChannel, 0);

      if (result != null) {
     
        String szNewFile = szFolder + szBackslash + "ODS FRF" + (iResult + 1) + szCSVExtension;

        // create the file (conditionally)
        newFile = fileAdmin.createConditional(szNewFile);

        if (newFile != null) {
          bWriteDone = writeODSFRFToFile();
        }

        // finish the file
        fileAdmin.closeFile(bWriteDone, szNewFile);
      }
    }
    
    return bWriteDone;
  }
  
  /**
   * writes the spectra (averaged or one-on-one)
   * @param szFolder - folder of the VXP-file
   * @return boolean - true if writing was successful
   * @throws IOException
   */
  public boolean writeSpectra(String szFolder) throws IOException {
    
    boolean bWriteDone = false; // true when a spectrum was written
    
    String[] categoryAddOns = ODSCategory.addOnName(selectedCategory);
    for (int i = 0; i < categoryAddOns.length; i++) {
      
      int nSignalType = -1;
      
      //determine what signal type to selected category
      if (categoryAddOns[i].contains("I_"))
        nSignalType = SIGNAL_IN;

      if (categoryAddOns[i].contains("O_"))
        nSignalType = SIGNAL_OUT;
      
      if (nSignalType >= 0) {
        
        int nChannel = 0;
        // go through all results of the loaded file
        for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
          // get the result that corresponds to current position and selected channel
          result = vibxpertFile.getResult(iResult, nChannel, 0);

          if (result != null) {
            String szNewFile = szFolder + szBackslash + categoryAddOns[i] + (iResult + 1) + szCSVExtension;

            // create the file (conditionally)
            newFile = fileAdmin.createConditional(szNewFile);

            if (newFile != null) {
              // Reads the field result, so it must run after result has been set for this iResult.
              Result spectraResult = getDesiredSpectrum(nSignalType);
              if (spectraResult != null)
                 bWriteDone = writeSpectraToFile(categoryAddOns[i], spectraResult);
            }
            // finish the file
            fileAdmin.closeFile(bWriteDone, szNewFile);
          }
        }
      } 
    }
   
    return bWriteDone;
  }
  
  /**
   * get the desired spectrum depending on category
   * @param nSignalType - input or output signal
   * @return the spectrum or null
   */
  private Result getDesiredSpectrum(int nSignalType) {
    
    Result spectraResult = null;
          
    // Averaged spectra use the averaged input and output results, and one-on-one spectra use the
    // last source and last result. Any other category gives null, and the file is then closed
    // without being written.
    if (selectedCategory == ODSCategory.ODSid.odsAveragedSpectra.ordinal()) {
      if (nSignalType == SIGNAL_IN)
        spectraResult = result.getAveragedInResult();
       
      if (nSignalType == SIGNAL_OUT)
        spectraResult = result.getAveragedResult();
    }
          
    if (selectedCategory == ODSCategory.ODSid.odsOneOnOneSpectra.ordinal()) {
      if (nSignalType == SIGNAL_IN)
        spectraResult = result.getLastSourceResult();
       
      if (nSignalType == SIGNAL_OUT)
        spectraResult = result.getLastResult();
    }
    
    return spectraResult;
  }
  
  /**
   * writes the spectra of the selected sets
   * category
   * @return always true
   * @throws IOException
   */
  private boolean writeSpectraToFile(String szSpectrumType, Result spectraResult) throws IOException {
   
    // Holds real and imaginary parts alternating, as writeValuesInBlocks expects.
    double[] fY = spectraResult.getComplexSpectrum();
    
    // The header is written even when there are no values, so such a file holds only headlines and
    // true is still returned.
    writeRecords("spectrum "+szSpectrumType, true);

    if (fY != null) {
      writeValuesInBlocks(spectraResult.getXStart(), spectraResult.getXDelta(), fY);
    }

    return true;
  }
 
  /**
   * writes out the time-signals
   * @param szTimeCategory
   * @param timeResult
   * @return true if the time signal was written
   * @throws IOException
   */
  private boolean writeTimeSignalToFile(String szTimeCategory, Result timeResult) throws IOException {
    
    // Written before the waveform is checked, so a file can hold only headlines while false is
    // returned.
    writeRecordsTWF("time " + szTimeCategory, timeResult);

    TimewaveformDataInSpectrum twfInSpectrum = timeResult.getTimewaveDataOfSpectrum();
    if (twfInSpectrum == null)
      return false;
    
    float[] fY = twfInSpectrum.getTimeSignalValues();

    // Each line is x with 3 decimals and the value with 5 decimals, ended by chars 13 and 10 (CR
    // LF).
    String formatString = new StringBuilder("%8.3f").append(cDelimiter).append(" %8.5f").append(cDelimiter).append("%c%c").toString();
   
    String szValue = null;
    
    
    // write the time values
    int iValue = 0;
    
    float startx = 0.0f;
    float deltax = twfInSpectrum.getSampleFrequency();
    
    for (iValue = 0; iValue < fY.length; iValue++) {
      float xValue = startx + iValue * deltax;
      szValue = String.format(formatString, xValue, fY[iValue], 13, 10);
      newFile.writeBytes(szValue);
    }
    
    return true;
  }
  
  
  /**
   * write the transfer function from the header of each result
   * @return boolean - true if writing was successful
   * @throws IOException
   */
  private boolean writeFRFToFile() throws IOException {

    // Both the FRF and its complex values are required. Otherwise false is returned before
    // anything is written.
    Result transferFunctionResult = result.getFRF();
    if (transferFunctionResult == null)
      return false;

    double[] fY = transferFunctionResult.getComplexSpectrum();
    if (fY == null)
      return false;
    
    writeRecords("FRF ", false);

    writeValuesInBlocks(transferFunctionResult.getXStart(), transferFunctionResult.getXDelta(), fY);
    return true;
  }
  
  /**
   * write ODS FRF
   * @return boolean - true if writing was successful
   * @throws IOException
   */
  private boolean writeODSFRFToFile() throws IOException {

    // ODS FRF combines the FRF with the averaged output spectrum, and the x axis is taken from the
    // FRF.
    Result transferFunctionResult = result.getFRF();
    Result averagedOut = result.getAveragedResult();
    if (transferFunctionResult == null || averagedOut == null)
      return false;
    
    // make a spectrum
    ODSFRFData odsData = new ODSFRFData(transferFunctionResult, averagedOut);
    double[] fY = odsData.getComplexSpectrum();
    if (fY == null)
      return false;
    
    writeRecords("ODS FRF ", false);

    writeValuesInBlocks(transferFunctionResult.getXStart(), transferFunctionResult.getXDelta(), fY);
    return true;
  }

  
  /**
   * writes one line per value with x-value, amplitude and phase
   * @param startx - starting x-value
   * @param deltax - delta for x-value
   * @param dComplex - complex values (real and imaginary part alternating)
   * @throws IOException
   */
  private void writeValuesInBlocks(float startx, float deltax, double dComplex[]) throws IOException {

    String szValue = null;
    
    // create the amplitude and phase-arrays
    int iValue = 0;
    
    // Values come in pairs, so an odd trailing element is ignored. Example: real 3, imag 4 gives
    // amplitude 5 and phase 53.1°. Phase lies between -180 and 180.
    double[] dAmplitude = new double[dComplex.length / 2];
    double[] dPhase = new double[dComplex.length / 2];
    
    for (int i = 0; i < dPhase.length; i++) {
      double real = dComplex[i * 2];
      double imag = dComplex[i * 2 + 1];
      
      dAmplitude[i] = Math.sqrt(real * real + imag * imag);
      dPhase[i] = Math.atan2(imag, real) * 180/Math.PI;
    }
    
    // Each line is x with 2 decimals, amplitude with 3 and phase with 1, each 8 wide, ended by CR
    // LF.
    String formatString = new StringBuilder("%8.2f").append(cDelimiter).append(" %8.3f").append(cDelimiter).append(" %8.1f").append("%c%c").toString();
    
    // write the values
    for (iValue = 0; iValue < dAmplitude.length; iValue++) {
      // Computed in float, e.g. start 0 and delta 1.25 give 0, 1.25, 2.5 and so on.
      float xValue = startx + iValue * deltax;
      szValue = String.format(formatString, xValue, dAmplitude[iValue], dPhase[iValue], 13, 10);
      newFile.writeBytes(szValue);
    }
  }
  
  /**
   * writes the headlines for the transfer function
   * @throws IOException
   */
  private void writeRecords(String functionName, boolean bShowUnit) throws IOException {

    writeHeadlines(functionName);
    
    String szAmplitude = szEmpty;
    if (bShowUnit) {
      // The unit always comes from measure setup 0 and sensor setup 0, whatever the result.
      int measurand = vibxpertFile.getTask().getMeasureSetup(0).getMeasurand();
      String userUnit = vibxpertFile.getTask().getSensorSetup(0).getUserUnit();
      String szMeasurand = UnitAsString.getString(measurand, userUnit);

      // If szMeasurand is "X", the amplitude heading reads " (X )".
      szAmplitude = new StringBuilder(szAmplitude).append(" (").append(szMeasurand).append(" )").toString();
    }
    
    String szPhase = szEmpty; 
    
    // and the 1st line
    writeLine(new StringBuilder("(Hz)").append(cDelimiter).append(szAmplitude).append(cDelimiter).append(szPhase).append("(\u00B0)").toString());
  }
  
  
  /**
   * writes the headlines for the time signal
   * @throws IOException
   */
  private void writeRecordsTWF(String functionName, Result result) throws IOException {

    writeHeadlines(functionName);
    
    String szAmplitude = szEmpty;
    int measurand = vibxpertFile.getTask().getMeasureSetup(0).getMeasurand();
    String userUnit = vibxpertFile.getTask().getSensorSetup(0).getUserUnit();
    String szMeasurand = UnitAsString.getString(measurand, userUnit);
    szAmplitude = new StringBuilder(szAmplitude).append(" (").append(szMeasurand).append(" )").toString();

    // and the 1st line
    writeLine(new StringBuilder("(s)").append(cDelimiter).append(szAmplitude).append(cDelimiter).toString());
  }
  
  /**
   * writes headlines
   * @param functionName - name of function to measure (f.e. FRF)
   * @throws IOException
   */
  private void writeHeadlines(String functionName) throws IOException {
    
    // Uses the field result, not a caller's parameter, so the headlines describe the result
    // currently set by the write loop. The block is date and file name, node/direction with the
    // function name, job name, then an empty line.
    String dateAndTime = getDateAndTime(result.getTimeStampInMillis());
    writeLine(new StringBuilder(dateAndTime).append(cDelimiter).append(szFilename).toString());
    
    // point and direction
   String szNode = new StringBuilder(String.valueOf(vxpMessages.getString("CSVFileODS.measureNode"))).append(cDelimiter).append(result.getMeasPointNumber()).append("/").append(getDirection()).toString();
    writeLine(new StringBuilder(szNode).append(" ").append(functionName).toString());
    
    // job-name
    writeLine(vibxpertFile.getJobName());

   // write empty line   
   writeLine(szEmpty);
  }

  /**
   * gets MP-Direction as text
   * @return direction as text
   */
  private String getDirection() {
    
    // Codes ±1, ±2 and ±3 map to the signed axes x, y and z; any other value gives empty text.
    int direction = result.getDirection();
    
    switch (direction) {
      case -3: return "-z"; 
      case -2: return "-y";
      case -1: return "-x";
      case 1: return "x";
      case 2: return "y";
      case 3: return "z";
    }
    return szEmpty;
  }
  
 
  /**
   * writes line feed
   * @throws IOException
   */
  private void writeLineFeed() throws IOException {

    // form the line feed
    String szLineFeed = String.format("%c%c", 13, 10);
    // Chars 13 and 10 give CR LF whatever the platform.
    newFile.writeBytes(szLineFeed);    
  } 
  
  /**
   * form date and time as string
   * @param timeStamp
   * @return date and time as string
   * @throws IOException
   */
  private String getDateAndTime(long timeStamp) throws IOException {
    Date dateMeasurement = new Date();
    // Calendar.getInstance uses the default time zone, so the time shown is local to the machine.
    Calendar calendarMeasurement = Calendar.getInstance();

    // use the timeStamp for date and time
    dateMeasurement.setTime(timeStamp);

    calendarMeasurement.setTime(dateMeasurement);
    int day = calendarMeasurement.get(Calendar.DAY_OF_MONTH);
    int month = calendarMeasurement.get(Calendar.MONTH) + 1; // January
                                                             // starts with 0
    int year = calendarMeasurement.get(Calendar.YEAR);
    int hour = calendarMeasurement.get(Calendar.HOUR_OF_DAY);
    int minute = calendarMeasurement.get(Calendar.MINUTE);
    int second = calendarMeasurement.get(Calendar.SECOND);

    // this is the string for printing...
    String szTime = String.format("%2d-%3d-%4d %2d:%2d:%2d", day, month, year, hour, minute, second);

    // Fields are padded with spaces, not zeros, e.g. minute 7 appears as " 7".
    return szTime;
  }

  /**
   * writes a line padded to 80 characters, followed by a line feed
   * @param szStringToWrite - string to write
   * @throws IOException
   */
  private void writeLine(String szStringToWrite) throws IOException {

    // this is the string for printing...
    String szString = String.format("%-80s", szStringToWrite);

    // Shorter text is padded with spaces to 80 characters; longer text is written in full.
    // writeBytes keeps only the low eight bits of each char, so "°" (U+00B0) is written as one
    // byte.
    newFile.writeBytes(szString);
    
    // finish the line
    writeLineFeed();
  }
 
  private char cDelimiter = ',';
  
  /**
   * The result being converted; set by each write loop and read by the header and value writers.
   */
  private Result result;
  private VibxpertFile vibxpertFile;
  
  private String szFilename = "";
  
  /**
   * Stream of the file currently being written; replaced for every result by createConditional.
   */
  private DataOutputStream newFile;
  private int selectedCategory;
  private FileAdministration fileAdmin;
  
  private static int SIGNAL_IN = 0;
  private static int SIGNAL_OUT = 1;
  
  private static String szBackslash = java.io.File.separator;
  private static String szCSVExtension = ".csv";
  
  private static String szEmpty = "";
}
