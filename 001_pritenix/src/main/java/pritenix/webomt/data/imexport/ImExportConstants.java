package pritenix.webomt.data.imexport;

////////////////////////////////////////////////////////////////////////////////
/**
 * Import / Export constants for machine tree items and machine elements
 */
public interface ImExportConstants
{

  /**
   * template
   */
  public final static int IM_EXPORT_TEMPLATE = 1;
  /**
   * text
   */
  public final static int IM_EXPORT_TEXT = 2;
  /**
   * picture
   */
  public final static int IM_EXPORT_IMAGE = 3;
  /**
   * sub tree
   */
  public final static int IM_EXPORT_TREE = 4;
  /**
   * CSI routes
   */
  public final static int IM_EXPORT_CSI_ROUTES = 5;
  /**
   * online template
   */
  public final static int IM_EXPORT_ONLINE_TEMPLATE = 6;

}
