package pritenix.dbconverter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Reads table names, metadata, primary keys and the version from the source connection.
 */
public class SourceOperations
{
  /**
   * Defines the Log4j Log instance for this class.
   */
  private static Logger Log = Logger.getLogger(SourceOperations.class);

  /** Reads all table names of the given connection and adds them to a List.
   * @param conn The connection to the source database.
   * @return The list with all table names.
   */
  public List getTableNames(Connection conn)
  {
    List list = new ArrayList();
    try
    {
      DatabaseMetaData meta = conn.getMetaData();
      String[] tableTypes = {"TABLE"};
      // Only plain TABLE entries are listed. On an SQL error, the names collected so far are
      // returned, possibly none.
      ResultSet res = meta.getTables(null, null, null, tableTypes);

      while (res.next())
        list.add(res.getString("TABLE_NAME"));
      res.close();
    }
    catch (SQLException e)
    {
      Log.info("Probably no metadata.");
    }

    return list;
  }

  /** Returns a result set containing all primary keys of the passed table.
   * @param szTable The name of the table.
   * @param conn The connection.
   */
  ResultSet getPrimaryKeys(String szTable, Connection conn)
  {
    ResultSet primaries = null;
    try
    {
      DatabaseMetaData meta = conn.getMetaData();
      // The caller must close the returned set; null is returned on error.
      primaries = meta.getPrimaryKeys(null, null, szTable);
    }
    catch (SQLException e)
    {
      Log.error("Error while getting the primaries: null will be returned.", e);
    }

    return primaries;
  }

  /** Returns a ResultSetMetaData for the passed table.
   * @param szTable The name of the table.
   * @param conn The connection to the source database.
   * @return The ResultSetMetaData for the passed table, null if none was found.
   */
  ResultSetMetaData getMetaData(String szTable, Connection conn)
  {
    ResultSetMetaData tableMeta = null;
    // The caller reads the returned meta data after this method, so the statement of the
    // previous table is closed only now.
    if (MetaStmt != null)
    {
      try
      {
        MetaStmt.close();
      }
      catch (SQLException e)
      {
        Log.debug("Error while closing the statement of the previous table", e);
      }
    }
    try
    {
      MetaStmt = conn.createStatement();
      // The table name is inserted unquoted, so it must be usable as it stands. On error null is
      // returned.
      ResultSet res = MetaStmt.executeQuery("select * from " + szTable);
      tableMeta = res.getMetaData();
    }
    catch (SQLException e)
    {
      Log.error("Error while getting the meta data of table "+szTable, e);
    }

    return tableMeta;
  }

  /** Statement of the last getMetaData call, open while its meta data is in use. */
  private Statement MetaStmt = null;

  /** Checks the db version for minimum version needed for conversion.
	 * @param FIRST_VERSION_NUM The first minimum version number.
	 * @param SECOND_VERSION_NUM The second minimum version number.
   * @param Conn The Connection to the source database.
   */
  public boolean CheckDbVersion(int FIRST_VERSION_NUM, int SECOND_VERSION_NUM, Connection Conn)
  {
    boolean bVersionOk = false;
    String szDbVersion = null;

    try
    {
      Statement Stmt = Conn.createStatement();
      // Only the first row counts, and its second column holds the version string. If this query
      // throws, the fallback reads the VERSIONNUM column by name.
      ResultSet res = Stmt.executeQuery("SELECT * FROM T_dbVersion");
      if (res.next())
      {
        szDbVersion = res.getString(2);
        Log.info("Version of source database is: "+szDbVersion);
      }
      res.close();
      Stmt.close();

      Log.debug("Value of db version variable is: "+szDbVersion);
    }
    catch (Exception Exc)
    {
      try
      {
        Statement Stmt = Conn.createStatement();
        ResultSet Res = Stmt.executeQuery("SELECT VERSIONNUM FROM T_dbVersion");
        if (Res.next())
        {
          szDbVersion = Res.getString(1);
          Log.info("Version of source database is: "+szDbVersion);
        }
        Res.close();
        Stmt.close();

        Log.debug("Value of db version variable is: "+szDbVersion);
      }
      catch (Exception InnerExc)
      {
        Log.info(getClass().getName()+".CheckDbVersion()", InnerExc);
      }
    }

    // The version must be exactly two dot-separated integers, each at least its own minimum. With
    // 1 and 140: "1.140" and "2.150" pass, "2.5" fails, and "1.140.2" fails on the token count.
    if ((szDbVersion != null) && (!szDbVersion.equals("")))
    {
      StringTokenizer Tokens = new StringTokenizer(szDbVersion, ".");
      int nState = 0;

      if (Tokens.countTokens() == 2)
      {
        int nCount = 0;

        while (Tokens.hasMoreTokens())
        {
          try
          {
            int nVersion = new Integer(Tokens.nextToken()).intValue();

            // Bit 0x01 marks the first part and bit 0x02 the second; only 0x03 passes. A
            // non-numeric token ends the loop with its bit unset.
            if ((nCount == 0) && (nVersion >= FIRST_VERSION_NUM))
              nState |= 0x01;
            else if ((nCount == 1) && (nVersion >= SECOND_VERSION_NUM))
              nState |= 0x02;
          }
          catch (Exception Exc)
          {
            break;
          }
          nCount++;
        }
        if (nState == 0x03)
          bVersionOk = true;
      }
    }

    if (!bVersionOk)
      Log.info("Invalid database version.");

    return bVersionOk;
  } // CheckDbVersion()
}
