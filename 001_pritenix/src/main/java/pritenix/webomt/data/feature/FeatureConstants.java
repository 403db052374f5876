/*
 * Defines four int feature identifiers, numbered consecutively from 0 to 3.
 */
package pritenix.webomt.data.feature;

public class FeatureConstants
{
   public static final int GEAR_EDITOR                = 0;
   public static final int ANALYSIS_MODULE            = 1;
   public static final int ORACLE                     = 2;
   public static final int MS_SQL                     = 3;
}
