/*
 * Reads and maintains key/value entries in the database info table through iBatis SQL map
 * statements; the getDbVersion statement is queried by key. GetDbVersion reads the "db" entry, and
 * CheckDbVersion parses that entry and accepts only one exact pair of numbers. CheckExclusiveLock
 * reads the lock entries, rejects the login if another client holds a recent lock, and otherwise
 * clears those entries through SaveDbInfos. The two lookup methods turn SQL errors from the driver
 * into LoginException codes. GetDbInfos and SaveDbInfos only log failures.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.srv.session.LoginException;

/**
 * Title: DbVersionMapDao
 * Description: POJO implementation of DbVersionDao using only IBatis SQL maps.
 */
public class DbVersionMapDao extends BaseSqlMapDao implements DbVersionDao
{
  /**
   * Class constructor.
   * @param Manager  neues Superklassenobjekt erzeugen. Setzen des Datenquellenkontextes.
   */
  public DbVersionMapDao(DaoManager Manager, DaoContext Context)
  {
    super(Manager, Context);
  }

  // Includes of DbVersionDao interface.
  //////////////////////////////////////

  public String CheckExclusiveLock(int nCurCall, int nLastCall, String szOldLockInfo) throws LoginException
  {
    String                 szNewLock = null;

    try
    {
      // The lock is looked up under the key "Exclusive LOCK UTC" with the same statement that
      // GetDbVersion calls with the key "db".
      szNewLock = (String)queryForObject("getDbVersion", "Exclusive LOCK UTC");

      // There is already a exclusive lock, if the strings are not equals. Also
      // check the timeout of the last update call.
      boolean bExclusiveLock = (szNewLock != null) && !szNewLock.trim().equals("");
      // A lock counts as foreign only if the stored value is non-blank, differs from szOldLockInfo
      // (ignoring case) and nCurCall is at most 180 past nLastCall. Example: with nLastCall 1000,
      // a call at 1150 keeps the lock and a call at 1200 lets it expire.
      bExclusiveLock &= szNewLock != null && !szNewLock.equalsIgnoreCase(szOldLockInfo);
      bExclusiveLock &= nCurCall <= (nLastCall + (180));
      if(bExclusiveLock)
      {
        LoginException    LoginExc = new LoginException();
        LoginExc.SetErrorCode( ErrorCodes.DB_EXCLUSIVE_LOCKED );
        throw LoginExc;
      }

      // Reset the informations because it's no longer needed. If yes, we
      // are already locked because no exception throws.
      HashMap<String, String> AnyValues = new HashMap<String, String>();
      // Null values make SaveDbInfos delete these four entries and insert nothing, so a successful
      // check clears all stored lock data.
      AnyValues.put("Exclusive LOCK", null);
      AnyValues.put("Exclusive LOCK UTC", null);
      AnyValues.put("Exclusive FROM", null);
      AnyValues.put("Exclusive NAME", null);
      SaveDbInfos(AnyValues);
    }
    catch (DaoException Exc)
    {
      // Known error codes of the SQL cause are mapped to LoginException codes. Other DaoExceptions
      // are only logged, and the method then returns null.
      if(Exc.getCause() instanceof SQLException)
      {
        SQLException    SQLExc = (SQLException)Exc.getCause();
        switch(SQLExc.getErrorCode())
        {
          case -1905:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.INVALID_DB_PASSWORD );
              throw LoginExc;
            }
          case -1811:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.DAO_ERROR );
              throw LoginExc;
            }
          case -1036:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.TOO_MANY_CLIENT_TASKS );
              throw LoginExc;
            }
          case -1024:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.DB_EXCLUSIVE_LOCKED );
              throw LoginExc;
            }
          // Codes not listed are logged with their message and number, then reported as ERROR_SQL.
          default:
            if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
            {
              ServerLogger.error("SQL Exception message: " + SQLExc.getMessage());
              ServerLogger.error("Error code: " + SQLExc.getErrorCode());
            }
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.ERROR_SQL );
              throw LoginExc;
            }
        }
      }
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return szNewLock;
  }
  
  public String GetDbVersion() throws LoginException
  {
    // Passes a null context, which reaches DaoConfig.LogContextError whenever an SQL error occurs.
    return GetDbVersion(null);
  }

  public String GetDbVersion(pritenix.webomt.data.user.DaoContext Con) throws LoginException
  {
    // Starts as "" so that a logged but unmapped failure returns an empty string; a missing row
    // can still give null from queryForObject.
    String szDbVersion = "";
    
    try
    {
      szDbVersion = (String)queryForObject("getDbVersion", "db");
    }
    catch (DaoException Exc)
    {
      if(Exc.getCause() instanceof SQLException)
      {
        // The context is logged for every SQLException cause, before the code is mapped.
        DaoConfig.LogContextError(Con);
        SQLException    SQLExc = (SQLException)Exc.getCause();
        switch(SQLExc.getErrorCode())
        {
          case -1905:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.INVALID_DB_PASSWORD );
              throw LoginExc;
            }
          // Handled only in this method, not in CheckExclusiveLock, and given the same DAO_ERROR
          // code as -1811.
          case 335544721:
          case -1811:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.DAO_ERROR );
              throw LoginExc;
            }
          case -1036:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.TOO_MANY_CLIENT_TASKS );
              throw LoginExc;
            }
          case -1024:
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.DB_EXCLUSIVE_LOCKED );
              throw LoginExc;
            }
          default:
            if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
            {
              ServerLogger.error("SQL Exception message: " + SQLExc.getMessage());
              ServerLogger.error("Error code: " + SQLExc.getErrorCode());
            }
            {
              LoginException    LoginExc = new LoginException();
              LoginExc.SetErrorCode( ErrorCodes.ERROR_SQL );
              throw LoginExc;
            }
        }
      }
      else
      {
        // Driver error reported without an SQLException cause.
        String szMessage = Exc.getMessage();
        // When there is no SQLException cause, only a message containing "GDS Exception" becomes
        // DAO_ERROR; anything else falls through to the plain log below.
        if((szMessage != null) && (szMessage.indexOf("GDS Exception") >= 0))
        {
          DaoConfig.LogContextError(Con);
          LoginException    LoginExc = new LoginException();
          LoginExc.SetErrorCode( ErrorCodes.DAO_ERROR );
          throw LoginExc;
        }
      }
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return szDbVersion;
  }
  
  public boolean CheckDbVersion() throws LoginException
  {
    boolean bVersionOk = false;
    
    try
    {
      // A LoginException from GetDbVersion passes through unchanged to the caller.
      String szDbVersion = GetDbVersion();
      if((szDbVersion != null) && !szDbVersion.equals(""))
      {
        // The version must be exactly two integers separated by dots. Bit 1 of nState is set when
        // the first is 1 and bit 2 when the second is 208, so only nState 3 passes. Example:
        // "1.208" passes, "1.207" gives 1 and is logged, and "1.208.0" fails the token count.
        StringTokenizer Tokens = new StringTokenizer(szDbVersion, ".");
        int             nState = 0;
        
        if(Tokens.countTokens() == 2)
        {
          int nCount = 0;
          while(Tokens.hasMoreTokens())
          {
            try
            {
              // A token that is not a number stops the loop early, so nState stays below 3 and the
              // version is rejected.
              int nVersion = (new Integer(Tokens.nextToken())).intValue();
              if((nCount == 0) && (nVersion == 1))
                nState |= 1;
              else if((nCount == 1) && (nVersion == 208))
                nState |= 2;
            }
            catch(Exception Exc)
            {
              // Invalid syntax.
              break;
            }
            nCount++;
          }

          if(nState == 3)
            bVersionOk = true;
          else if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
          {
            ServerLogger.error("Invalid database version");
          }
        }
        else if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
        {
          ServerLogger.error("Invalid database version");
        }
      }
    }
    catch (DaoException Exc)
    {
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return bVersionOk;
  }

  public HashMap<String, String> GetDbInfos()
  {
    HashMap<String, String> DbInfos = new HashMap<String, String>();

    try
    {
      // Only the keys are filled from the query; each value is null. Any exception is logged and
      // an empty map is returned.
      List<String> Infos = queryForList("getDbInfos");
      if (!Infos.isEmpty())
      {
        Iterator<String> It = Infos.iterator();
        while(It.hasNext())
        {
          DbInfos.put(It.next(), null);
        }
      }
    }
    catch (Exception Exc)
    {
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return DbInfos;
  }

  public void SaveDbInfos(HashMap<String, String> DbInfos)
  {
    try
    {
      // Each non-null key first has its stored entry deleted and is inserted again only with a
      // non-blank value, so a null or blank value removes the key.
      Iterator <String> Iterator = DbInfos.keySet().iterator();
      while(Iterator.hasNext())
      {
        String szKey   = Iterator.next();
        String szValue = DbInfos.get(szKey);
        
        if(szKey == null)
          continue;

        update("deleteDbInfo", szKey);
        if((szValue != null) && !szValue.trim().equals(""))
        {
          HashMap ParameterMap = new HashMap();
          ParameterMap.put("desc", szKey);
          ParameterMap.put("versnum", szValue);
          update("insertDbInfo", ParameterMap);
        }
      }
    }
    catch (Exception Exc)
    {
      // An exception ends the loop and the remaining keys are not handled. It is logged, along
      // with the SQL message and code when the cause is an SQLException, and is not rethrown.
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
      if(Exc.getCause() instanceof SQLException)
      {
        SQLException    SQLExc = (SQLException)Exc.getCause();
        if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
        {
          ServerLogger.error("SQL Exception message: " + SQLExc.getMessage());
          ServerLogger.error("Error code: " + SQLExc.getErrorCode());
        }
      }
    }
  }
  
  // Local definitions.
  /////////////////////
  
  /** Server logger. */
  private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
