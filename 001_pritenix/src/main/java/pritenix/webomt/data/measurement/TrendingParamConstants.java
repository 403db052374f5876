package pritenix.webomt.data.measurement;

public interface TrendingParamConstants
{
  public static final int PARAM_TYPE_USERDEFINED = 0;
  public static final int PARAM_TYPE_LINKEDTOBAND = 1;
  public static final int PARAM_TYPE_RMS = 2;
  public static final int PARAM_TYPE_0P = 3;
  public static final int PARAM_TYPE_PP = 4;
  public static final int PARAM_TYPE_CREST = 5;
  /**
   * these constants are not mapped to db - they allow to show the level of a parameter in a diagramm
   */
  public static final int PARAM_LEVEL_TYPE_POWER = 0;
  /**
   * Level types 2 to 5 match the PARAM_TYPE codes with the same suffix; 0, 1, 6 and 7 have no
   * parameter type counterpart.
   */
  public static final int PARAM_LEVEL_TYPE_PEAK = 1;
  public static final int PARAM_LEVEL_TYPE_RMS = 2;
  public static final int PARAM_LEVEL_TYPE_0P = 3;
  public static final int PARAM_LEVEL_TYPE_PP = 4;
  public static final int PARAM_LEVEL_TYPE_CREST = 5;
  public static final int PARAM_LEVEL_TYPE_CALC_0P = 6;
  public static final int PARAM_LEVEL_TYPE_CALC_PP = 7;
}
