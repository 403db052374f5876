package pritenix.webomt.data.measurement;

/**
 * Measurement type codes run from 0 to 34 without gaps. INSPECTION, ALI_FILE, ORD_BASED_SPECTRUM,
 * TIME_SIGNAL_SYNC and EVENT_MONITORING lack the MEASTYPE_ prefix but belong to the same sequence,
 * so new codes must continue after 34 and not reuse a value.
 */
public interface FilterType
{
  /**
   * MEASTYPE_SUM is 0, so a default-initialised int reads as a sum measurement.
   */
  int MEASTYPE_SUM               = 0;
  /// Spectrum
  int MEASTYPE_SPEC              = 1;
  /// Time signal (normally from FreqSR)
  int MEASTYPE_TIME_SIGNAL       = 2;
  /// Time signals from ALI files (ASAM)
  int MEASTYPE_ASAM              = 3;
  /// Time signal from flat format files (FFI)
  int MEASTYPE_FFI               = 4;
  /// Measured manually
  int MEASTYPE_MANUAL            = 5;
  /// Dual mode
  int MEASTYPE_DUAL_MODE         = 6;
  /// Dual wuw (combination of Zeit & Demodulated)
  int MEASTYPE_DUAL_TIME         = 7;
  /// Dual spec (Combination of Spektren, Demodulated & Orderspec.)
  int MEASTYPE_DUAL_SPEC         = 8;
  /// Dual phase
  int MEASTYPE_DUAL_PHASE        = 9;
  /// run-up/coast-down spectrumogram
  int MEASTYPE_TRACKING          = 10;
  /// balance measurement
  int MEASTYPE_BALANCE           = 11;
  /// dual balance measurement
  int MEASTYPE_DUAL_BALANCE      = 12;
  /// fixed level
  int MEASTYPE_LEVEL             = 13;
  /// dual sum mode
  int MEASTYPE_DUAL_SUM          = 14;
  /// phase measurement
  int MEASTYPE_PHASE             = 15;
  /// Tracked dual mode
  int MEASTYPE_TRACK             = 16;
  /// inspection
  int INSPECTION                 = 17;
  /// special kind of files (Ali only)
  int ALI_FILE                  = 18;
  /// order based files (Ali only)
  int MEASTYPE_ORDER             = 19;
  /// Cepstrums
  int MEASTYPE_CEPSTRUM          = 20;
  /// time signal with order scale
  int MEASTYPE_ORDCEPSTRUM       = 21;
  /// order spectrum with spectra on the z-axis
  int MEASTYPE_HZORDSPECTRUM     = 22;
  /// orbits
  int MEASTYPE_ORBIT             = 23;
  /// DualSum + WUWs (only vib64 aquired with SensBox)
  int MEASTYPE_SENSDEPENDENT     = 24;
  /// SpectraMix Data
  int MEASTYPE_SPECTSMIX         = 25;
  /// AvS during a coast process
  int MEASTYPE_COAST_AVS         = 26;
  /// Spectra during a coast process
  int MEASTYPE_COAST_SPEC        = 27;
  /// Bump Test
  int MEASTYPE_BUMP              = 28;
  /// combination of demodulated and coast
  int MEASTYPE_DUAL_COAST        = 29;
  /// Trending parameter
  int MEASTYPE_TREND_PARAM       = 30;
  /// Orderspectrum based on a tacho signal
  int ORD_BASED_SPECTRUM         = 31;
  /// Cross phase
  int MEASTYPE_CROSS_PHASE       = 32;
  /// Time Signal synchronized with time
  int TIME_SIGNAL_SYNC           = 33;
  /// Event based monitoring
  int EVENT_MONITORING           = 34;
}
