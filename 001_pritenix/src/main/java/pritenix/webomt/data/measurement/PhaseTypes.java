package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** see also the member PhaseType in class base
 *
 * @see FrequencyData
 */
public class PhaseTypes
{
/// Amplitude A
  public static final int AMPLITUDE_A = 0;
/// Phase A
  public static final int PHASE_A     = 1;
/// Amplitude B
  public static final int AMPLITUDE_B = 2;
/// Phase B
  public static final int PHASE_B     = 3;   
}
