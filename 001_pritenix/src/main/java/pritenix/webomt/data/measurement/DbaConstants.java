package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** Summary:
    Definitions for correction of the reference values for %A measurements
*/
public class DbaConstants
{
    /** variable measured value */
  public static final int VARIABLE_MEASURED = 0x1;
    /** fixed reference value */
  public static final int VARIABLE_FIXED = 0x3;
}
