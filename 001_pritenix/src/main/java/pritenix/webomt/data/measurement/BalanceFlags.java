package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** Some flags for the extended data structure of balance
 *
 * @see FrequencyData
 */
public class BalanceFlags
{
  ////////////////////////////////////////////////////
  // Public Attributes
  ////////////////////////////////////////////////////
  /** Undone & combined hole */
  public static final int CombinedHole = -3;
  /** done hole */
  public static final int DoneHole = -2;
  /** hole */
  public static final int UndoneHole = -1;
  /** invalid */
  public static final int Invalid = 0;
  /** mass */
  public static final int UndoneMass = 1;
  /** done mass */
  public static final int DoneMass = 2;
  /** combined mass */
  public static final int CombinedMass = 3;
}
