package pritenix.numeric.signal;

public class DiscreteQuantity {
/*
 * Class to provide methods to extract characteristic values form a given data set,
 * as they typically are used in conjunction with discrete Fourier transforms.
 * This class encapsulates these FFT specific methods
 */


  // obtain largest contribution in frequency window of interest
  public static float GetMaxPeak(float[] afData, float fFreqLo, 
                                 float fFreqHi, float fSampleRate) {
    int[] anBounds = ComputeBandBounds(fFreqLo, fFreqHi, afData.length, fSampleRate);
    // Starts below any value; ComputeBandBounds guarantees at least one bin.
    float fMaxPeak = Float.NEGATIVE_INFINITY;
    for (int nIndex = anBounds[0]; nIndex <= anBounds[1]; nIndex++) {
      fMaxPeak = Math.max(fMaxPeak, afData[nIndex]);
    }
    return fMaxPeak;
  }

  // obtain RMS flavor of band, note that some post processing, 
  // like window correction, possibly is required afterwards
  public static float GetRMS(float[] afData, float fFreqLo,
                             float fFreqHi, float fSampleRate) {
    
    int[] anBounds = ComputeBandBounds(fFreqLo, fFreqHi, afData.length, fSampleRate);
    double dRMS = 0.0;
    for (int nIndex = anBounds[0]; nIndex <= anBounds[1]; nIndex++) {
      dRMS += afData[nIndex]*afData[nIndex];
    }
    // Halving turns peak amplitudes into RMS: a single bin of amplitude 1.0 gives 0.707.
    return (float) Math.sqrt(dRMS/2.0);
  }

  // obtain Power flavor of band, note that some post processing, like 
  // window correction, possibly is required afterwards
  public static float GetPowerRMS(float[] afData, float fFreqLo,
                                  float fFreqHi, float fSampleRate) {
    
   int[] anBounds= ComputeBandBounds(fFreqLo, fFreqHi, afData.length, fSampleRate);
    double dPowerRMS = 0.0;
    for (int nIndex = anBounds[0]; nIndex <= anBounds[1]; nIndex++) {     
      dPowerRMS += afData[nIndex]*afData[nIndex];
    }
    // Same sum without the square root: a single bin of amplitude 1.0 gives 0.5.
    return (float) (dPowerRMS/2.0);
  }

// compute corresponding lower/upper array indices of given frequency band 
  public static int[] ComputeBandBounds(float fFreqLo, float fFreqHi, 
                                        int nPoints, float fSampleRate)  {
    int[] anBounds = new int[2];
    // Bin index is f/fs*2N, with bins fs/(2N) apart. For fs 1000 Hz, 512 points and a 10–20 Hz
    // band, this gives 10.24→11 and 20.48→20, so bins 11..20: only bins whose frequency lies
    // within the band.
    float fIndex = (fFreqLo/fSampleRate)*(nPoints*2);
    anBounds[0] = (int) Math.ceil(fIndex);
    fIndex = (fFreqHi/fSampleRate)*(nPoints*2);
    anBounds[1] = (int) Math.floor(fIndex);
    // instead of an exception, we provide a bit more stability
    if (anBounds[0] < 0) {
      anBounds[0] = 0;
    }
    // instead of an exception, we provide a bit more stability
    if (anBounds[1] >= nPoints) {
      anBounds[1] = nPoints-1;
    }
    // A band narrower than one bin, or lying wholly outside the spectrum after clamping, leaves no
    // bin and throws.
    if (anBounds[0] > anBounds[1]) {
      String szInfo = fFreqLo + "-" + fFreqHi + "[FFT:" + fSampleRate + "/" + nPoints  +"]";
      throw new ArithmeticException("band doesn't surround a discrete value: " +
                                      szInfo);
    }
    return anBounds;
  }

}
