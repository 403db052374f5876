package pritenix.webomt.srv.dao;

import pritenix.webomt.data.user.DaoContext;

/**
 * Implemented by DaoConfigComponent and DummyComponent. ROLE is the class name used as the service
 * key.
 */
public interface DaoConfigService
{

  /** Role */
  String ROLE = DaoConfigService.class.getName();

  /**
   * Starts the service.
   */
  void start();

  /**
   * Inserts server information like ip, network name to the database version table.
   * @param ContextList array that holds all database contexts, null entries are skipped.
   * @param bReset if true the server information is cleared for all contexts in ContextList
   * that are not null, if false the server information is updated for all contexts in
   * ContextList that are not null.
   */
  void SetServerInfos(DaoContext[] ContextList, boolean bReset);

}
