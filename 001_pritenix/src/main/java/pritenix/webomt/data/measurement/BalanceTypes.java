package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** see also member balancetype in class base
 *
 * @see FrequencyData
 */
public class BalanceTypes
{
  ////////////////////////////////////////////////////
  // Public Attributes
  ////////////////////////////////////////////////////
/// mass A
  public static final int MASS_A           = 0;
/// position A
  public static final int POS_A            = 1;
/// flag A (invalid, mass, hole)
  public static final int FLAG_A           = 2;
/// amplitude A
  public static final int AMPLITUDE_A      = 3;
/// phase A
  public static final int PHASE_A          = 4;
/// mass B
  public static final int MASS_B           = 5;
/// position B
  public static final int POS_B            = 6;
/// flag B (invalid, mass, hole)
  public static final int FLAG_B           = 7;
/// amplitude B
  public static final int AMPLITUDE_B      = 8;
/// phase B
  public static final int PHASE_B          = 9;
}
