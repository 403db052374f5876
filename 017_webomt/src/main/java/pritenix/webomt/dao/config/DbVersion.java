package pritenix.webomt.dao.config;

/**
 * This class specifies the DB-Version this
 * WebOmt-Version works with. It does not specifies the actual
 * version of the database in use.
 */
public class DbVersion 
  {
  /**
   * Together the two numbers are the schema version this code expects, not the version found in
   * the database.
   */
  public static final int FIRST_VERSION_NUM  = 1;
  public static final int SECOND_VERSION_NUM = 208;

  public static int getFirstVersionNum() 
    {
    return DbVersion.FIRST_VERSION_NUM;
    }

  public static int getSecondVersionNum() 
    {
    return DbVersion.SECOND_VERSION_NUM;
    }

  }
