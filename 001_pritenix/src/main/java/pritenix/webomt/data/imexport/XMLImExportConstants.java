package pritenix.webomt.data.imexport;

//////////////////////////////////////////////////////////////////////////////

public interface XMLImExportConstants
{

  /**
   * standard
   */
  public static final int CONTENT_TYPE_STANDARD = 0;
  /**
   * snapshot
   */
  public static final int CONTENT_TYPE_SNAP = 1;
}
