package pritenix.webomt.srv.dao;

/**
 * DAO layer service. ROLE is its class name, used as the service key.
 */
public interface DataAccessService
{

  /** Role */
  String ROLE = DataAccessService.class.getName();

  /**
   * Starts the service.
   */
  void start();

}
