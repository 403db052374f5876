package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** Peak calculation modi
 *
 */
public class PeakTypes {

  ////////////////////////////////////////////////////
  // Public Attributes
  ////////////////////////////////////////////////////

  /**
   * zero peak
   */
  public static final int PEAK = 0;
  /**
   * peak-peak
   */
  public static final int PEAK_PEAK = 1;
  /**
   * rms
   */
  public static final int PEAK_RMS = 2;
  /**
   * Zeropeak name
   */
  public static final String NAME_PEAK = "Zero Peak";
  /**
   * Peak2Peak name
   */
  public static final String NAME_PEAK_PEAK = "Peak Peak";
  /**
   * RMS name
   */
  public static final String NAME_PEAK_RMS = "RMS";

  ////////////////////////////////////////////////////
  // Public Services
  ////////////////////////////////////////////////////
  /**
   * Summary : Converts zero peak values to peak 2 peak.
   *
   * @param afYData [in] : Float array with Zero peak values
   * @return The corresponding float array of peak to peak values.
   */
  public static float[] ZPToPP(float[] afYData) {
    // A null input returns null; an empty array returns a new empty array. The input array is
    // never modified.
    float[] afYDataPP = null;
    if (afYData != null) {
      afYDataPP = new float[afYData.length];
      for (int nCount = 0; nCount < afYData.length; nCount++) {
        // Peak-to-peak is twice zero-peak, e.g. 1.5 becomes 3.0.
        afYDataPP[nCount] = afYData[nCount] * 2.0f;
      }
    }
    return afYDataPP;
  }

  ////////////////////////////////////////////////////
  // Public Services
  ////////////////////////////////////////////////////
  /**
   * Summary : Converts zero peak values to rms values
   *
   * @param afYData [in] : Float array with zero peak values.
   * @return The corresponding float array of rms values.
   */
  public static float[] ZPToRMS(float[] afYData) {
    float[] afYDataRMS = null;
    if (afYData != null) {
      afYDataRMS = new float[afYData.length];
      for (int nCount = 0; nCount < afYData.length; nCount++) {
        // 0.707 approximates 1/sqrt(2), the RMS of a sine with this zero-peak amplitude, e.g. 10.0
        // becomes 7.07; for other waveforms the result is only an estimate.
        afYDataRMS[nCount] = afYData[nCount] * 0.707f;
      }
    }
    return afYDataRMS;
  }
}
