/*
 * Computes per-sample weights for a tapering window chosen once at construction, and
 * FFT.MakeAmplitudeSpectrum multiplies each input sample by GetValueAt before transforming. The
 * constructor checks the type and stores it. GetValueAt evaluates that window's formula over the
 * fraction nPos/(nSize-1). Hanning, Hamming, Blackman and Bartlett results are then scaled by a
 * fixed correction factor, while no-window gives 1 and flat top is returned unscaled.
 */
package pritenix.numeric.signal;

public class DiscreteWindow {

  // definition of window types
  public static final int WIN_TYPE_NOWIN = 1;
  public static final int WIN_TYPE_HANNING = 2;
  public static final int WIN_TYPE_HAMMING = 3;
  public static final int WIN_TYPE_BLACKMAN = 4;
  public static final int WIN_TYPE_BARTLETT = 5;
  public static final int WIN_TYPE_FLATTOP = 6;
  
  /**
   * Holds one of the six WIN_TYPE constants, set only in the constructor, so the window cannot
   * change after creation.
   */
  private int nWindowType;

  // default version: apply Hanning window
  public DiscreteWindow() {
    // Delegating keeps the type check in the one constructor that stores the type.
    this(WIN_TYPE_HANNING);
  }

  // provide means to pick some particular window type
  public  DiscreteWindow(int nType) {
    // The valid cases fall through to one shared assignment, and any other int throws, so
    // nWindowType always holds a known constant.
    switch(nType) {
      case WIN_TYPE_NOWIN:
      case WIN_TYPE_HANNING:
      case WIN_TYPE_HAMMING:
      case WIN_TYPE_BLACKMAN:
      case WIN_TYPE_BARTLETT:
      case WIN_TYPE_FLATTOP: nWindowType = nType;
                               break;
      default                : throw new IllegalArgumentException("invalid " +
                                                                  "window type: " +
                                                                  nType);
    }
  }

 
  // at the heart of windowing - provide window value for 
  // specified position of some given number of data points
  public float GetValueAt(int nSize, int nPos) {
    if ((nPos < 0) || (nPos >= nSize)) {
      throw new IndexOutOfBoundsException("invalid window index: " + nPos);
    }
    // Stays at 1.0 for the no-window case and for the default branch.
    float fReturn=1.0f;
    switch(nWindowType) {
      case WIN_TYPE_NOWIN    : break;
      // Example for nSize=5, nPos=2: cos(pi) = -1, so dVal = 1 and the result is 2; the first and
      // last positions give 0.
      case WIN_TYPE_HANNING  : double dVal = 0.5*(1.0 -
                               Math.cos(2.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0)));
                               // correction factor, see MakeAmplitudeSpectrum for comment
                               fReturn = 2.0f*(float) dVal;                
                               break;
      case WIN_TYPE_HAMMING  : double dVal1 = (0.54 -
                               0.46*Math.cos(2.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0)));
                               // correction factor, see MakeAmplitudeSpectrum for comment
                               fReturn = 1.85f*(float) dVal1;
                               break;

      case WIN_TYPE_BLACKMAN : double dVal2 = 0.42 -
                               0.5*Math.cos(2.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0)) +
                               0.08*Math.cos(4.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0));
                               // correction factor, see MakeAmplitudeSpectrum for comment
                               fReturn = 2.38f*(float)dVal2;
                               break;
      // Integer division picks the falling half of the triangle. For nSize=5, nPos=3: 3 > 2, so 2
      // - 6/4 = 0.5, doubled to 1.0.
      case WIN_TYPE_BARTLETT : if (nPos  > ((nSize-1)/2)) {
                                 fReturn = 2-(2.0f*nPos/(nSize-1));
                               }
                               else {
                                 fReturn = 2.0f*nPos/(nSize-1);
                               }
                               // correction factor, see MakeAmplitudeSpectrum
                               fReturn *= 2.0f;                  
                               break;
      // At the centre the cosine terms alternate in sign, so the coefficients add to 4.6402; no
      // correction factor is applied afterwards.
      case WIN_TYPE_FLATTOP  : double dCoeffA0=1.0;
                               double dCoefA1 = 1.93;
                               double dCoefA2 = 1.29;
                               double dCoefA3 = 0.388;
                               double dCoefA4 = 0.0322;
                               double dFlatTop = dCoeffA0 -
                                          dCoefA1*Math.cos(2.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0)) +
                                          dCoefA2*Math.cos(4.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0)) -
                                          dCoefA3*Math.cos(6.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0)) +
                                          dCoefA4*Math.cos(8.0*Math.PI*(double)nPos/
                                                    ((double)nSize-1.0));
                               fReturn = (float) dFlatTop;
                               break;
      // Cannot be reached, because the constructor accepts only the listed types.
      default                : // should never happen    
                               break;
    }
    return fReturn;
  }
}
