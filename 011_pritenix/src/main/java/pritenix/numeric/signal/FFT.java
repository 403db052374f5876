package pritenix.numeric.signal;

public class FFT {
/*
 * This class provides means to compute the Fast Fourier Transform
 * of given time data as well as other functionality focussed on transformations
 * between frequency and data space. It relies on a raw FFT/IFFT routine 
 * appropriate for real and imaginary data, subsequent methods adapt this basis
 * for rawData to frequency conversion, which typically contain two, rather independent
 * issues: we first require to make sure we provide an appropriate amount of input data,
 * since the raw version requires an array size which is an integral power of two, and
 * handling signal length for our case  may be a little different. In addition we emphasize
 * support for raw data to frequency conversion, since we typically care for these case 
 * more often 
 */

  // Standard or adapted FFT case with float data arrays
  public static float[][] MakeFFT(float[] afDataReal, float[] afDataImag) {
    if (afDataReal == null){
      throw new  NullPointerException("FFT: real component null");
    }
    float[][] afResult = new float[2][];
    // When the length is already a power of two, the caller's arrays are returned and transformed
    // in place. Otherwise the real part is zero-padded into a new array, for example 1000 samples
    // become 1024.
    afResult[0] = afDataReal;
    afResult[1] = afDataImag;
    // check if it makes sense to enlarge
    double dPower = Math.log(afDataReal.length)/Math.log(2.0);
    int nSize = (int) Math.pow(2.0, Math.ceil(dPower));
    if (nSize != afDataReal.length) {
      afResult[0] = new float[nSize];
      System.arraycopy(afDataReal,0,afResult[0],0,afDataReal.length);
    }
    if (afDataImag != null) {
      if (afDataReal.length != afDataImag.length) {
        throw new IllegalArgumentException("FFT: invalid imaginary part size");
      }
      // check if there is something to copy here
      if (afResult[0].length > afDataImag.length) {
        afResult[1] = new float[nSize];
        System.arraycopy(afDataImag,0,afResult[1],0,afDataImag.length);
      }
    }
    else {
      // caller didn't provide any imaginary data, so we have to fill with zeroes
      afResult[1] = new float[afResult[0].length];
    }
    Inversion(afResult[0], afResult[1]);
    // Iterative radix-2 butterflies. The input must already be in bit-reversed order and have a
    // power-of-two length, so Inversion has to run first. No 1/N scaling is applied here.
    Transform(afResult[0], afResult[1]);
    return afResult;
  }

  // overload version for simple but typical case
  public static float[] MakeAmplitudeSpectrum(float[] afData) {
    // we prepare to compute FFT based on largest available array size
    // of integral powers of two, which in turn leads to at least half
    // the array size as appropriate number of data points in frequency space
    double dPower = Math.log(afData.length)/Math.log(2.0);
    // Takes the largest power of two not above the data length, halved: 3000 samples give a
    // 2048-point FFT and 1024 result points.
    int nNumPoints = (int) Math.pow(2.0, Math.floor(dPower))/2;
    // get FFT spectrum based on no overlapping window techniques
    return MakeAmplitudeSpectrum(afData, nNumPoints, new DiscreteWindow(),
                                 false, false);
  }

  // overload version for typical case; caller proposes number of data points
  // in frequency space
  public static float[] MakeAmplitudeSpectrum(float[] afData,int nNumPoints ) {
    // get FFT spectrum based on overlapping window techniques
    return MakeAmplitudeSpectrum(afData, nNumPoints, new DiscreteWindow(),
                                 false, true);
  }                             

  // create appropriate amplitude spectrum based on certain windowing, 
  // averaging and overlapping parameters 
  public static float[] MakeAmplitudeSpectrum(float[] afData,
                                              int nResPoints ,
                                              DiscreteWindow Win,
                                              boolean bProcMax,
                                              boolean bOverlapped) {
    // FFT size is twice the number of frequency points we wanna obtain
    int nSizeFFT = 2*nResPoints ;
    // fraction defines the step between windows based on overlapping
    // necessity for averaging reasons
    float fFactOverlapped = bOverlapped ? 0.3f : 1.0f;
    // this is the number of FFT spectra for in average for this amplitude spectrum
    int nNumWindows = (int) ((afData.length/(fFactOverlapped*nSizeFFT))-
                              1.0/fFactOverlapped + 1.0);
    // With 30% steps, 4096 samples and 1024 result points give 4096/614.4 - 3.33 + 1 = 4.33. That
    // is 4 windows starting at 0, 614, 1228 and 1843, the last ending at 3891.
    if (nNumWindows == 0) {
      throw new IllegalArgumentException("not enough data for FFT");
    }
    float[] pfAmpSpec = new float[nResPoints];
    float[] pfPhasis = new float[nResPoints];
    float[] pfReal = new float[nSizeFFT];
    float[] pfImag = new float[nSizeFFT];
    // loop over windows
    for (int nWindowIndex=0; nWindowIndex<nNumWindows; nWindowIndex++) {
      int nDataStart = (int)(nWindowIndex*fFactOverlapped*nSizeFFT);
      // apply windowing
      for (int nIndex=0; nIndex<nSizeFFT; nIndex++) {
        pfReal[nIndex] = afData[nDataStart + nIndex]*
                         Win.GetValueAt(nSizeFFT,nIndex);
        // The FFT overwrote both buffers in the previous window, so the imaginary part has to be
        // zeroed again.
        pfImag[nIndex] = 0.0f;
      }                         
      // fourier transform in-place, put results in original arrays
      float[][] afSpec = MakeFFT(pfReal, pfImag);
      System.arraycopy(afSpec[0], 0, pfReal, 0, nSizeFFT);
      System.arraycopy(afSpec[1], 0, pfImag, 0, nSizeFFT);
      // correction for windows like Hanning, Hamming is already
      // applied during generation of the window function
      // compute amplitude spectrum for first half of data set
      for (int nBufferIndex=0; nBufferIndex<nResPoints; nBufferIndex++) {
        // Thanks to symmetry condition, we may limit ourselves to
        // one half of calculated data
        //                               amplitude calculation
        float fAmpValue = (1.0f/nResPoints) *
                          (float) Math.sqrt(Math.pow(pfReal[nBufferIndex],2.0) +
                                 Math.pow(pfImag[nBufferIndex],2.0));
        // phasis calculation
        float fPhasis = (float) ((180.0/Math.PI)*(Math.atan(pfImag[nBufferIndex]/
                                 pfReal[nBufferIndex])));
        // correction for position in order to obtain a 
        // phasis between -180 and +180 for practical purposes
        if (pfReal[nBufferIndex] < 0.0f) {
          // atan only covers -90..90 degrees. Adding 180 for a negative real part moves the angle
          // into the left half-plane, and the wrap below keeps it within -180..180.
          fPhasis += 180.0f;
        }
        if (fPhasis > 180.0f) {
          fPhasis -= 360.0f;
        }
        // fAmpValue scaling: the unscaled FFT of a sinusoid of amplitude A has magnitude
        // A*nSizeFFT/2 = A*nResPoints in its bin, so dividing by nResPoints returns A.
        if (bProcMax) {
          // instead of averaging amplitudes, we keep
          // the values of the latest window
          pfAmpSpec[nBufferIndex] = fAmpValue;               
          pfPhasis[nBufferIndex] = fPhasis;   
        }
        else {
          pfAmpSpec[nBufferIndex] += fAmpValue;
          pfPhasis[nBufferIndex] += fPhasis; 
        }
      }
    }
    // now we got to normalize to the absolute number of windows, our users expect
    // most likely that number of windows to be independent of frequency range
    if (!bProcMax) {
      for (int nBufferIndex=1; nBufferIndex<nResPoints; nBufferIndex++) {
        pfAmpSpec[nBufferIndex] /= (float) nNumWindows;
        pfPhasis[nBufferIndex] /= (float) nNumWindows;
      }
    }
    return pfAmpSpec;
  }
             
  // next methods are not for general application (still they 
  // may be required from other related classes!)

  // VERY CRUDE AND RAW METHOD: ASSUMES VALID AMPLITUDE SPECTRUM AND
  // INTEGRATES TO PROVIDE SPEED SPECTRUM (ASSUMES DATA WERE COMPUTED
  // USING MakeFFT METHOD, WHICH SCALES ONLY FIRST PART OF TOTAL DATA)
  public static void IntegrateSpectrum(float[] afData, float fSampleRate) {
    if (afData == null) {
      throw new NullPointerException("data array null");
    }
    if (fSampleRate <= 0.0f) {
      throw new IllegalArgumentException("non-positive smaple reate");
    }
    // in case of acceleration the lowest frequency result (i.e. 1Hz)
    // is corresponding to an amplitude of zero. Thus for integration we
    // need to calculate one extra point in the array and set the DC component
    // to zero.
    // calculate frequency resolution
    // NOTE: VALID ONLY FOR tsig=2*tfft            
    double dFreqRes = fSampleRate/(2.0*afData.length);
    // first element before integration is dc part
    afData[0] = 0.0f;
    // now it's actual integration time
    for (int nIndex=1; nIndex<afData.length; nIndex++) {
       // Bin width is fs/(2N), the same spacing ComputeBandBounds uses. With 512 points at 1000 Hz
       // that is 0.977 Hz, so bin 10 sits at 9.77 Hz and is divided by about 61.4 to turn
       // acceleration into velocity. DC is cleared because it would divide by zero. Works in place
       // on the caller's array.
       afData[nIndex] /= (2.0*Math.PI*dFreqRes*nIndex); 
    }
  }

  // stripped down FFT in-place calculation: inversion phase
  private static void Inversion(float[] afDataReal, float[] afDataImag) {
    //handle implizit (x_(N-1) = x_(-1),  via x_N = x_0) periodicity
    int nIndexSwitch = 1;
    int nHelp = afDataReal.length/2;
    for (int wIndexOrig = 1; wIndexOrig < afDataReal.length; wIndexOrig++) {
      // Counters are 1-based, hence the -1 offsets. Swapping only when nIndexSwitch is larger
      // exchanges each bit-reversed pair exactly once.
      if (nIndexSwitch > wIndexOrig) {
        float fBufReal = afDataReal[wIndexOrig - 1];
        float fBufImag = afDataImag[wIndexOrig - 1];
        afDataReal[wIndexOrig - 1] = afDataReal[nIndexSwitch - 1];
        afDataImag[wIndexOrig - 1] = afDataImag[nIndexSwitch - 1];
        afDataReal[nIndexSwitch - 1] = fBufReal;
        afDataImag[nIndexSwitch - 1] = fBufImag;
      }
      while(nHelp < nIndexSwitch) {
        nIndexSwitch -= nHelp;
        nHelp /= 2;
      }
      nIndexSwitch += nHelp;
      nHelp = afDataReal.length/2;
    }
  }

  // stripped down FFT in-place calculation: transformation phase
  private static void Transform(float[] afDataReal, float[] afDataImag) {
        // performing the Danielson-Lanczos lemma 
    int wExp = (int) (Math.log(afDataReal.length) / Math.log(2.0));
    for(int nCount1=0; nCount1 < wExp; nCount1++) {
      final int nPow2 = 1 << (nCount1+1);
      float fWHreal = 1.0f;
      float fWHimag = 0.0f;
      float fWreal = (float) Math.cos((float)(Math.PI/nPow2) * 2.0);
      float fWimag = (float) -Math.sin((float)(Math.PI/nPow2) * 2.0);
      for (int nCount2 = 0; nCount2 < nPow2/2; nCount2++) {
        float fBufReal = 0.0f;
        float fBufImag = 0.0f;
        for (int nCount3 = nCount2; nCount3 < afDataReal.length; 
                                    nCount3 += nPow2) {
          final int wIndex = nCount3 + nPow2/2;
          fBufReal = afDataReal[wIndex]*fWHreal - afDataImag[wIndex]*fWHimag;
          fBufImag = afDataImag[wIndex]*fWHreal + afDataReal[wIndex]*fWHimag;
          // Order matters: both outputs use the old value at nCount3, so it is overwritten only
          // after the upper element has been written.
          afDataReal[wIndex] = afDataReal[nCount3] - fBufReal;
          afDataImag[wIndex] = afDataImag[nCount3] - fBufImag;
          afDataReal[nCount3] += fBufReal;
          afDataImag[nCount3] += fBufImag;
        }
        // Advances the twiddle factor by one rotation of -2π/nPow2 per offset instead of calling
        // cos/sin each time. Float rounding accumulates along this recurrence.
        fBufReal = fWHreal*fWreal - fWHimag*fWimag;
        fBufImag = fWHimag*fWreal + fWHreal*fWimag;
        fWHreal = fBufReal;
        fWHimag = fBufImag;
      }
    }
  }                                                   
}
