package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** Defines machine speed classes
 */
public class FilterSpeedClasses
{
  /**
   * All speed classes, no limitation
   */
  public static final int ALL = 0;
  /**
   * The slowest speed class
   */
  public static final int SLOWEST = 1;
  /**
   * The slow speed class
   */
  public static final int SLOW = 2;
  /**
   * The medium speed class
   */
  public static final int MEDIUM = 3;
  /**
   * The fast speed class
   */
  public static final int FAST = 4;

  /**
   * Summary: Extract speed class from a meas setup
   *
   * @param Setup [in] : a meas setup
   * @return speed class, 0 if no valid class found in the MeasSetup.
   */
  public static int GetSpeedClass(MeasSetup Setup)
  {
    // A null setup or an unknown class gives ALL, which means no speed limitation.
    int nSpeedClass = FilterSpeedClasses.ALL;
    if (Setup != null)
    {
      int nTmp = Setup.getFilterSpeedClass();

      // strip the additional flag bit 0x800
      if (nTmp >= 0x800)
      {
        // Only bit 0x800 is cleared, e.g. 0x803 gives MEDIUM (3), while 0x809 gives 9 and falls
        // back to ALL.
        nTmp &= ~0x800;
      }

      switch (nTmp)
      {
        case FilterSpeedClasses.ALL:
        case FilterSpeedClasses.SLOWEST:
        case FilterSpeedClasses.SLOW:
        case FilterSpeedClasses.MEDIUM:
        case FilterSpeedClasses.FAST:
        {
          nSpeedClass = nTmp;
          break;
        }
        // Unknown values, negative ones included, leave the result at ALL.
        default:
        {
          break;
        }
      }
    }
    return nSpeedClass;
  }
}
