package pritenix.prorep.formats;

import java.io.File;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 * Holds the bands read from one .abd alarm band definition file. The fields stay unset until
 * loadAlarmBandInfo runs.
 */
public class BandAnalysis
{
/**
 * Alarm mode: total power (RMS) in band.
 */
  public static final int    POWER_RMS_TOT   = 0;

  /**
   * Alarm mode: max peak in band.
   */
  public static final int    MAX_PEAK        = 1;

  /**
   * Alarm mode: RMS in band.
   */
  public static final int    RMS_TOT         = 2;

  /**
   * Load Alarm Band Definition File from a .abd-file.
   * @param szFilename name of alarm band definition file.
   * @return true = loading was successful or else false
   */
  public boolean loadAlarmBandInfo(String szFilename)
  {
    // read in .abd definitions
    ConfigFile    ABDFile;
    ConfigFileTool Parameters;
    String        szOption;
    int           nCount;
    int           nNumBands, nNumBandStops;
    int           nVersion = 1;
    int           nHelp, nParamOffs;
    boolean       nReturn = true;
    int           nCnt;

    // Any exception from here on ends in the outer catch below and returns false. This includes a
    // negative band count.
    ABDFile = new ConfigFile(new File(szFilename));
    try
    {
      ABDFile.load();
      Parameters = new ConfigFileTool(ABDFile);

      // A missing File_Version counts as version 1.
      nVersion = Parameters.getIntParameter("File_Version", 1, 0);

      // read title
      szTitle = Parameters.getStringParameter("Analysis_Title", "No Title", 0);

      // Number of bands
      if (nVersion >= 2)
      {
        nNumBands = Parameters.getIntParameter("Num_Bands", 1, 0);
      } else
      {
        // Version 1 files carry no band count, so it is the file's element count minus 7. For
        // example, 12 elements give 5 bands; fewer than 7 makes the allocation below throw.
        nNumBands = ABDFile.getNrOfElements() - 7;
      }

      // allocate band list
      aafBands = new float[nNumBands][5];
      // Entry Band_n goes to index n-1 in the value, title and flag arrays.
      aszTitle = new String[nNumBands];
      abWarn = new boolean[nNumBands];
      abAlarm = new boolean[nNumBands];

      // read masking band
      if (Parameters.getStringParameter("Band_0", null, 0) != null)
      {
         // Band_0 is the optional mask band. Element 0 of its entry is the title.
         afMaskBand = new float[5];
         szMaskTitle = Parameters.getStringParameter("Band_0", "", 0);
      } else
      {
         afMaskBand = null;
         szMaskTitle = "";
      }

      // determine alarming mode
      switch (Parameters.getIntParameter("Alarm_Mode", 0, 0))
      {
      // An Alarm_Mode outside 0..2 leaves szMode as it was, which is null on a fresh object.
      case POWER_RMS_TOT:
        szMode = "TOTAL POWER (RMS) IN BAND";
        break;
      case MAX_PEAK:
        szMode = "MAX PEAK IN BAND";
        break;
      case RMS_TOT:
        szMode = "RMS IN BAND";
        break;
      }

      // load masking band (if present)
      if (afMaskBand != null)
      {
        // Mask entry layout: index 0 is the title, indices 1, 2 and 4 are values, and index 3 is
        // the flag code. Elements 0 and 1 of afMaskBand are always zero.
        szOption = "Band_0";
        afMaskBand[0] = 0.0F;
        afMaskBand[1] = 0.0F;
        afMaskBand[2] = Parameters.getFloatParameter(szOption, 0.0F, 1);
        afMaskBand[3] = Parameters.getFloatParameter(szOption, 0.0F, 2);
        afMaskBand[4] = Parameters.getFloatParameter(szOption, 0.0F, 4);

        // Flag code 0 means none, 1 warning, 2 warning and alarm. Any other code, including -1
        // when missing, keeps the previous mask flags.
        nHelp = Parameters.getIntParameter(szOption, -1, 3);
        switch (nHelp)
        {
        case 0:                                         // no warning or alarm
          abMaskWarn = false;
          abMaskAlarm = false;
          break;
        case 1:                                         // warning (no alarm)
          abMaskWarn = true;
          abMaskAlarm = false;
          break;
        case 2:                                         // warning and alarm
          abMaskWarn = true;
          abMaskAlarm = true;
          break;
        }
      }

      // load analysis bands
      for (nCount = 1; nCount <= nNumBands; nCount++)
      {
        szOption = "Band_" + String.valueOf(nCount);

        // Version 2 entries start with a title at index 0 and hold value [4] at index 6. Version 1
        // has no title, so nParamOffs shifts the rest down by one. For example, the flag code is
        // read from index 5 in v2 and index 4 in v1.
        nParamOffs = 0;
        if (nVersion >= 2)
        {
          aszTitle[nCount - 1] = Parameters.getStringParameter(szOption, szOption, 0);
          aafBands[nCount - 1][4] = Parameters.getFloatParameter(szOption, 0.0F, 6);
        } else
        {
          aszTitle[nCount - 1] = "Band_" + String.valueOf(nCount);
          aafBands[nCount - 1][4] = 0.0F;
          nParamOffs = 1;
        }
        aafBands[nCount - 1][0] = Parameters.getFloatParameter(szOption, 0.0F,
          1 - nParamOffs);
        aafBands[nCount - 1][1] = Parameters.getFloatParameter(szOption, 0.0F,
          2 - nParamOffs);
        aafBands[nCount - 1][2] = Parameters.getFloatParameter(szOption, 0.0F,
          3 - nParamOffs);
        aafBands[nCount - 1][3] = Parameters.getFloatParameter(szOption, 0.0F,
          4 - nParamOffs);

        // An unknown or missing flag code leaves both flags false, since the arrays were just
        // allocated.
        nHelp = Parameters.getIntParameter(szOption, -1, 5 - nParamOffs);
        switch (nHelp)
        {
        case 0:                                         // no warning or alarm
          abWarn[nCount - 1] = false;
          abAlarm[nCount - 1] = false;
          break;
        case 1:                                         // warning (no alarm)
          abWarn[nCount - 1] = true;
          abAlarm[nCount - 1] = false;
          break;
        case 2:                                         // warning and alarm
          abWarn[nCount - 1] = true;
          abAlarm[nCount - 1] = true;
          break;
        }
      }

      // try to load band stops
      try
      {
        // Band_Stops is a flat list of pairs, and an odd trailing value is dropped: 5 values give
        // 2 stops. If the section is missing, the exception only clears afBandStops and the bands
        // already read are kept.
        nNumBandStops = ABDFile.getNrOfParameters("Band_Stops") / 2;

        // allocate list
        afBandStops = new float[nNumBandStops][2];

        // read in band stops
        for (nCnt = 0; nCnt < nNumBandStops; nCnt++)
        {
           afBandStops[nCnt][0] = Parameters.getFloatParameter("Band_Stops", 0.0F, nCnt * 2);
           afBandStops[nCnt][1] = Parameters.getFloatParameter("Band_Stops", 0.0F, nCnt * 2 + 1);
        }
      } catch (Exception Exc) {afBandStops = null;} // no bandstop section

    } catch (Exception Exc) // loading .abd file failed completely
    {
      // Title, mode, band titles, mask title and mask flags keep whatever was set before the
      // failure.
      System.out.println("loadAlarmBandInfo(): loading alarm band info failed");

      nReturn = false;

      // clean up everything
      afBandStops = aafBands = null;
      afMaskBand = null;
      fFreqRef = 0.0F;
      bIsOrderAnalysis = false;
      abWarn = abAlarm = null;
    }

    return nReturn;
  }

  /**
   * Gets title of analysis.
   * @return title of band analysis
   */
  public String getTitle()
  {
    return szTitle;
  }

  /**
   * Gets band title.
   * @param nIndex Band index.
   * @return band title
   */
  public String getBandTitle(int nIndex)
  {
    // An out-of-range index returns null instead of throwing.
    return nIndex >= 0 && nIndex < aszTitle.length ? aszTitle[nIndex] : null;
  }

  /**
   * Gets mask band title.
   * @return title of mask band
   */
  public String getMaskTitle()
  {
    return szMaskTitle;
  }

  /**
   * Gets alarm mode.
   * @return Alarm mode: MAX PEAK, RMS IN BAND or TOTAL POWER (RMS) IN BAND
   */
  public String getAlarmMode()
  {
    return szMode;
  }

  /**
   * Gets band list.
   * @return array of floating-point values of band list
   */
  public float[][] getBandList()
  {
    return aafBands;
  }

  /**
   * Gets ground band.
   * @return array of floating-point values of ground band
   */
  public float[] getGroundBand()
  {
    return afMaskBand;
  }

  /**
   * Gets band stops.
   * @return list of band stop limits
   */
  public float[][] getBandStops()
  {
     return afBandStops;
  }

  /**
   * Check if warning for specified band.
   * @param nIndex Band index.
   * @return true = warning is active or else false
   */
  public boolean IsWarning(int nIndex)
  {
    // An out-of-range index returns false.
    return nIndex >= 0 && nIndex < abWarn.length ? abWarn[nIndex] : false;
  }

  /**
   * Check if alarm for specified band.
   * @param nIndex Band index.
   * @return true = alarm is active or else false
   */
  public boolean IsAlarm(int nIndex)
  {
    return nIndex >= 0 && nIndex < abAlarm.length ? abAlarm[nIndex] : false;
  }

  /**
   * Check if warning flag for mask band set.
   * @return true = warning flag is active
   */
  public boolean IsMaskWarning()
  {
    return abMaskWarn;
  }

  /**
   * Check if alarm flag for mask band set.
   * @return true = alarm flag is active
   */
  public boolean IsMaskAlarm()
  {
    return abMaskAlarm;
  }

  /**
   * Check if order analysis is done.
   * @return true = order analysis is done instead of FFT <br> false = normal FFT spectrum
   */
  public boolean IsOrderAnalysis()
  {
    return bIsOrderAnalysis;
  }

  /**
   * Get speed reference.
   * @return reference frequency for speed
   */
  public float getRefSpeed()
  {
    return fFreqRef;
  }

  /**
   * Check if dynamic speed input is used.
   * @return true = dynamic speed is used or else false
   */
  public boolean IsDynamicSpeed()
  {
    return bIsDynSpeed;
  }

  /**
   * Get max value of analysis bands.
   * @return max value of analysis bands
   */
  public float getMaxValue()
  {
     // Returns the largest [3] entry over all bands. The result is 0 when aafBands is null and
     // negative infinity when the file defines zero bands.
     float fMax = Float.NEGATIVE_INFINITY;

     if (aafBands != null)
     {
       for (int nCount=0;nCount<aafBands.length;nCount++)
       {
         if (aafBands[nCount][3]>fMax) fMax=aafBands[nCount][3];
       }
     } else {fMax=0.0F;}

     return fMax;
  }

  /**
   * Get Speed-Factor for speed scaling.
   * @return speed scaling factor
   */
  public int getSpeedFactor()
  {
     return nSpeedFactor;
  }

  /**
   * Check if the reference spectrum is selected.
   * @return true = reference spectrum selected or else false
   */
  public boolean IsRefSpectrum()
  {
     return bRefSpectrum;
  }

  /**
   * Get number of spectrum to analyze.
   * @return number of spectrum to analyze
   */
  public int getSpectrumNumber()
  {
     return nNumSpectrum;
  }

  private String             szTitle            =""; // file title
  private String             szMode;                    // alarm mode
  private String[]           aszTitle; // band titles
  private String             szMaskTitle; // title of mask band
  private float[][]          aafBands; // analysis band list
  private float[]            afMaskBand; // mask band
  private float[][]          afBandStops; // Band stops
  private boolean[]          abWarn; // warn flags for analysis bands
  private boolean[]          abAlarm; // alarm flags for analysis bands
  private boolean            abMaskWarn; // warning for mask band set?
  private boolean            abMaskAlarm; // alarm for mask band set?
  private boolean            bIsOrderAnalysis   = false; // order or FFT analysis?
  private float              fFreqRef           = 0.0f; // frequency reference
  private boolean            bIsDynSpeed        = false; // dynamic speed input used?
  private int                nSpeedFactor       = 0; // scaling factor for input speed
  private boolean            bRefSpectrum = false; // reference spectrum selected?
  private int                nNumSpectrum = 0; // no. of spectrum to analyze
}
