package pritenix.dbconverter;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import pritenix.webomt.dao.config.DaoConfigConstants;

/**
 * Runs one conversion from a source database into an empty target. It checks the version, creates
 * every table, copies the rows, and then adds the triggers and primary keys.
 */
public class Converter
{
  public final int FIRST_VERSION_NUM = 1;
  public final int SECOND_VERSION_NUM = 140;

  // needed for trigger creation
  // NB: the lists must always have the same size and must correspond
  static List triggerColumns = new ArrayList();
  /**
   * Both lists are static and nothing here clears them, so entries added during one Convert call
   * are still there for the next call in the same process.
   */
  static List triggerTables = new ArrayList();

  //Log instance
  private static Logger Log = Logger.getLogger(Converter.class);

  /** Connection to the new database, which needs to be known from other
   *  classes.
   */
  private DBHandler target;

  /** Flag indicating that the source database version is not suitable for the
   *  conversion.
   */
  private boolean bDbVersionErr;

  /** Flag indicating that already existing records in the target database were
   *  not previously cleaned.
   */
  private boolean bTargetDbNotEmpty;

  /** Contains the connection parameters for source database, if they shall be
   *  determined locally.
   */
  private String [] aszConnParamsSource;

  /** Contains the connection parameters for target database, if they shall be
   *  determined locally.
   */
  private String [] aszConnParamsTarget;

  /** Main method of the Converter class.
   */
  public static void main(String args[])
  {
    // Null parameter arrays make both handlers read their connection data from the properties
    // file.
    Converter Conv = new Converter(null, null);

    Conv.Convert("test", 2, true, null, false);
  }

  /** Constructor
   * @param aszConnParamsSource If supplied, this parameter contains all required
   *                            connection data for the source database.
   * @param aszConnParamsTarget If supplied, this parameter contains all required
   *                            connection data for the target database.
   */
  public Converter(String [] aszConnParamsSource, String [] aszConnParamsTarget)
  {
    this.aszConnParamsSource = aszConnParamsSource;
    this.aszConnParamsTarget = aszConnParamsTarget;
  }

  /** Gives the db version error indicator.
   * @return The db version error indicator.
   */
  public boolean IsDbVersionErr()
  {
    return bDbVersionErr;
  }

  /** Gives the target database not empty indicator.
   */
  public boolean isTargetDbNotEmpty()
  {
    return bTargetDbNotEmpty;
  }

  /** Returns the name of the new database, which is necessary if it could not be
   *  created with the old name.
   *  @return The database name of the new database.
   */
  public String getNewDatabaseName()
  {
    return target != null ? target.getNewDatabaseName() : null;
  }

  /**
   * Determines the tables of the source database, creates a create, a insert and a primary statement for each
   * found table and executes them in the target database. Additionally the triggers are built.
   * @param szDbAlias The alias name of the database.
   * @param nContextType The context type of the database.
   * @param bConvertMeasData Indicates whether to convert measure data or just to skip them.
   * @param anTimeRange Time range for the conversion of measurement values.
   * @param cleanDatabase True to clean database
   * @return True if the conversion was successful.
   */
  public boolean Convert(String szDbAlias, int nContextType, boolean bConvertMeasData, int [] anTimeRange, boolean cleanDatabase)
  {
    boolean bSuccess = true;
    ResultSetMetaData tableMeta;
    List sourceTables, targetTables;
    Statement stmtTarget = null, stmtSource = null;
    DBHandler source;
    SourceOperations sourceOps;
    TargetOperations targetOps;

    Log.info("-----------------------------------------------------------");
    Log.info("Start db conversion for database: " + szDbAlias);

    // get the database connections
    String szSourceDB = "access";
    String szTargetDB = "firebird";
    // Only context type 1 selects ms_sql; every other value keeps firebird as the target.
    switch (nContextType)
    {
      case DaoConfigConstants.MS_SQL:
        szTargetDB = "ms_sql";
        break;
    }
    // If the source connection fails, source.conn stays null, CheckDbVersion returns false, and
    // the failure is reported as a version error.
    source = new DBHandler(szSourceDB, false, aszConnParamsSource);
    target = new DBHandler(szTargetDB, true, aszConnParamsTarget);

    sourceOps = new SourceOperations();
    targetOps = new TargetOperations(nContextType);

    if (!sourceOps.CheckDbVersion(FIRST_VERSION_NUM, SECOND_VERSION_NUM, source.conn))
    {
      bDbVersionErr = true;
      Log.error("Database version is out of date and cannot be converted!");
      return false;
    }

		// get all needed informations
	  sourceTables = sourceOps.getTableNames(source.conn);
    targetTables = targetOps.getTableNames(target.conn);

    if (cleanDatabase)
      targetTables = targetOps.cleanDatabase(target.conn, targetTables);

    // Any table left in the target stops the conversion before a table is created, and the caller
    // can tell this case apart through isTargetDbNotEmpty().
    if (!targetTables.isEmpty())
    {
      bTargetDbNotEmpty = true;
      Log.error("Target database is not empty!");
      return false;
    }

    try
    {
      // stmtSource runs on the target connection and carries the create batch; stmtTarget runs on
      // the source connection and reads the rows.
      stmtSource = target.conn.createStatement();
      stmtTarget = source.conn.createStatement();

      String szCreateStatement;
      // create, filter and add the create statements
      for (int i=0; i<sourceTables.size(); i++)
      {
        String szTable = (String)(sourceTables.get(i));
        tableMeta = sourceOps.getMetaData(szTable, source.conn);
        ResultSet primaryKeys = null;
        // szSourceDB is always "access" here, so primaryKeys stays null and keys are added later
        // by insertPrimaries.
        if (!szSourceDB.equalsIgnoreCase("access"))
          primaryKeys = sourceOps.getPrimaryKeys(szTable, source.conn);

        szCreateStatement = targetOps.createTable(szTable, tableMeta, primaryKeys);

        if (primaryKeys != null)
          primaryKeys.close();

        // A null statement aborts before the batch runs, so no table is created; the finally block
        // still closes both connections.
        if (szCreateStatement == null)
        {
          bSuccess = false;
          Log.error("Error while creating the create Table statements. The database cannot be converted");
          return bSuccess;
        }
        // All creates are batched and executed together, so every table exists before any row is
        // inserted.
        stmtSource.addBatch(szCreateStatement);
      }

      // create all tables
      stmtSource.executeBatch();
      stmtSource.clearBatch();

       // insert tuples
      for (int i=0; i<sourceTables.size(); i++)
      {
        String szTable = (String)(sourceTables.get(i));
        // When bConvertMeasData is false, T_MeasValue is still created but stays empty.
        if (szTable.equalsIgnoreCase("T_MeasValue"))
        {
          if (bConvertMeasData)
          {
            // if included, convert measurement data
            String szAddition = "";
            // Both bounds are inclusive and extra entries are ignored. For example, {100, 200}
            // copies rows with MeasTime from 100 to 200. A null or shorter array copies all rows.
            if ((anTimeRange != null) && (anTimeRange.length >= 2))
              szAddition = " where MeasTime >= " + anTimeRange[0] + " and NOT MeasTime > " + anTimeRange[1];
            ResultSet tableData = stmtTarget.executeQuery("select * from " + szTable + szAddition);
            targetOps.generateInsert(target.conn, szTable, tableData);
            if (tableData != null)
              tableData.close();
          }
        }
        else
        {
          ResultSet tableData = stmtTarget.executeQuery("select * from " + szTable);
          targetOps.generateInsert(target.conn, szTable, tableData);
          if (tableData != null)
            tableData.close();
        }
      }

      // now that the data is inserted, creates the triggers
      for (int i=0; i<triggerColumns.size(); i++)
        targetOps.createTrigger(target.conn, (String)triggerTables.get(i),(String) triggerColumns.get(i));

      // we have to add the primaries manually from file
      if (szSourceDB.equalsIgnoreCase("access"))
        targetOps.insertPrimaries(target.conn, sourceTables);

      Log.info("Conversion finished for database: " + szDbAlias);
      Log.info("-----------------------------------------------------------");
    }
    catch (SQLException Exc)
    {
      bSuccess = false;
      Log.error("Statement creation failed.", Exc);
    }
    // finalize everything
    finally
    {
      try
      {
        // All closes share one try, so the first one that throws skips the rest and the exception
        // is dropped.
        stmtSource.close();
        stmtTarget.close();
        source.close();
        target.close();
        System.runFinalization();
        System.gc();
      }
      catch (Exception Exc)
      {
      }
    }

    return bSuccess;
  } // Convert()
}
