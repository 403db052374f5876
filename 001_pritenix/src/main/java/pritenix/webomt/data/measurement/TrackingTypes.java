package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** see also the member TrackingType in base
 */
public class TrackingTypes
{

/// Amplitude A
public static final int AMPLITUDE_A = 0;
/// Phase A
  public static final int PHASE_A     = 1;
/// RPM
  public static final int RPM         = 2;   
}
