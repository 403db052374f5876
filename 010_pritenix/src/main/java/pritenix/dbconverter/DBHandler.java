package pritenix.dbconverter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.firebirdsql.management.FBManager;

import pritenix.webomt.dao.config.DaoConfigConstants;

/**
 * Opens one JDBC connection by alias. For a target, a failed first attempt triggers creation of
 * the database and then a second connection attempt.
 */
public class DBHandler
{
  //Log instance
  private static Logger Log = Logger.getLogger(DBHandler.class);

  /** The connection object.
   */
  public Connection conn;

  /** Holds the name of the new database, if it has to be created with a new name.
   */
  private String szNewDatabaseName;

  /** Constructor.
   * @param szName The connection name.
   */
  public DBHandler(String szName, boolean bTarget)
  {
    this(szName, bTarget, null);
  }

  /** Constructor.
   * @param szName The connection name.
   * @param bTarget Indicates the role of the connection (target/source).
   * @param aszConnParams If supplied, this parameter contains the connection data,
   *                      normally obtained from the properties file.
   */
  public DBHandler(String szName, boolean bTarget, String [] aszConnParams)
  {
    // Array layout: 0 driver, 1 URL, 2 user, 3 password, 4 port. For ms_sql creation, index 5
    // (server URL used for CREATE DATABASE) and index 6 (database name) are also read. getProperty
    // fills only five entries, so a read array makes createMSSQLDB log an error.
    if (aszConnParams == null)
      aszConnParams = getProperty(szName);

    try
    {
      // loads the right db-driver
      Class.forName(aszConnParams[0]);

      // gets the connection, reports possible SQLExceptions
      conn = DriverManager.getConnection(aszConnParams[1], aszConnParams[2], aszConnParams[3]);
    }
    // gets a SQL exception when creating the connection
    catch(SQLException ex)
    {
      // For the source, failures are only logged and conn stays null.
      if (!bTarget)
        Log.error("Couldn't get connection to the source database.", ex);
      else if(szName.equalsIgnoreCase("firebird"))
      {
        // A creation error is logged inside the call; the retry then fails as well and conn stays
        // null.
        createFirebirdDB(aszConnParams);
        try
        {
          conn = DriverManager.getConnection(aszConnParams[1], aszConnParams[2], aszConnParams[3]);
        }
        catch(SQLException ex2)
        {
          Log.error("Couldn't get connection to the just created target db.", ex2);
        }
      }
      else if(szName.equalsIgnoreCase("ms_sql"))
      {
        // createMSSQLDB may rewrite entries 1 and 6 of the array in place, so the retry connects
        // to the renamed database and the caller's array changes too.
        createMSSQLDB(aszConnParams);
        try
        {
          conn = DriverManager.getConnection(aszConnParams[1], aszConnParams[2], aszConnParams[3]);
        }
        catch(SQLException ex2)
        {
          Log.error("Couldn't get connection to the just created target db.", ex2);
        }
      }
      else
        Log.error("Couldn't get connection to the target db.");     
    }
    // gets a general Exception when loading the driver
    catch(ClassNotFoundException e)
    {
      Log.error("Couldn't find the driver.", e);
    }
  }

  /** Gets the name of the (newly) created database. When creating MS-SQL databases,
   *  the connection parameter could be changed, if the actual database has to be
   *  created with a new name. The new name would be returned by this method in this case.
   *
   * @return Returns the new database name as String, or null if the database was not renamed.
   */
  public String getNewDatabaseName()
  {
    return szNewDatabaseName;
  }

  /** Closes the DBHandler connection.
   * @throws SQLException Will throw a SQLException on error.
   */
  void close() throws SQLException
  {
    // Throws NullPointerException if no connection was ever made.
    conn.close();
  }

  /** Gets the connection parameters from file
   * @param szName The alias of the connection that is requested.
   * @return The options for the connection.
   */
  private String [] getProperty(String szName)
  {
    String szaUri[] = new String[5];
    Properties prop = new Properties();
    
    try
    {
      // The path is relative to the working directory. On any failure the returned array keeps
      // null entries.
      FileInputStream in = new FileInputStream("conf/dbconverter/dbProperties.properties");
      prop.load(in);

      // set properties
      szaUri[0] = prop.getProperty(szName+"Driver");
      szaUri[1] = prop.getProperty(szName+"Uri");
      szaUri[2] = prop.getProperty(szName+"User");
      szaUri[3] = prop.getProperty(szName+"Password"); 
      // port can be null
      szaUri[4] = prop.getProperty(szName+"Port");
      
      in.close();
    }
    catch (FileNotFoundException e)
    {
      Log.error("File dbProperties.xml not found.", e);
    }
    catch (IOException e)
    {
      Log.error("IO-Error while trying to read the dbProperties.xml.", e);
    }      
    catch (Exception e)
    {
      Log.error("Error while trying to read the dbProperties.xml.", e);
    }    
    
    return szaUri;
  }
  
   /**
   * Creates a MS SQL database
   * @param aszConnParams Contains the connection parameters.
   */
  private void createMSSQLDB(String [] aszConnParams)
  {
    Log.debug("Creating new MS SQL database.");
    try
    {
      Connection SQLCon = DriverManager.getConnection(aszConnParams[5], aszConnParams[2], aszConnParams[3]);
      Statement stmt= SQLCon.createStatement();
      
      // MS SQL does not allow to create database names starting with a digit
      // so the database name has to be changed and the global connection
      // parameters have to be adjusted accordingly.
      if (java.lang.Character.isDigit(aszConnParams[6].charAt(0)))
      {
        szNewDatabaseName = "db_"+aszConnParams[6];
        int lastIndexOf = aszConnParams[1].lastIndexOf(aszConnParams[6]);
        aszConnParams[1] = (aszConnParams[1].substring(0,lastIndexOf))+szNewDatabaseName;
        aszConnParams[6] = szNewDatabaseName;
      }
      stmt.addBatch("CREATE DATABASE " + aszConnParams[6]);
      stmt.executeBatch();
      stmt.close();
      SQLCon.close();
    }
    catch (Exception Exc)
    {
      Log.error("Couldn't create MS SQL database.", Exc);
    }
  }//createMSSQLDB()

  /** Creates a Firebird SQL database
   * @param aszConnParams Contains the connection parameters.
   */
  private void createFirebirdDB(String [] aszConnParams)
  {
    Log.debug("Creating new firebird database.");
    // create a firebird connection
    String szDatabase = "";
    FBManager fbManager; // firebird database manager
    int nServerPort = DaoConfigConstants.FIREBIRD_DEFAULT_PORT;//default port of firebird server
    String [] ASZ_SERVER_NAME;// holds the string with servername, path and port

    // Index 2 must be the server and index 3 the path. A five-part split means the path has a
    // drive colon and gets rejoined: "jdbc:firebirdsql:host:C:/d/x.fdb" gives path "C:/d/x.fdb".
    // Fewer than four parts throws here, outside any catch.
    ASZ_SERVER_NAME= aszConnParams[1].split(":");// splits servername, path and port
    Log.debug("Server name: "+ASZ_SERVER_NAME[2]);
    // extracts the database path from the URI
    if ( ASZ_SERVER_NAME.length == 5)
      szDatabase = ASZ_SERVER_NAME[3]+":"+ASZ_SERVER_NAME[4];
    else
      szDatabase = ASZ_SERVER_NAME[3];

    Log.debug("Port name is: "+aszConnParams[4]);
    // changes port according to the .property file, if it's stated there
    if (aszConnParams[4] != null && !aszConnParams[4].isEmpty())
    {
      Log.debug("Entering port settings.");
      Integer port = new Integer(aszConnParams[4]);
      nServerPort = port;
      Log.debug("Leaving port settings.");
    }

    // create database
    fbManager= new FBManager();
    fbManager.setServer(ASZ_SERVER_NAME[2]);
    fbManager.setPort(nServerPort);
    
    try
    {
      fbManager.start();
      fbManager.createDatabase(szDatabase, aszConnParams[2],aszConnParams[3]);
    }
    catch(Exception Exc)
    {
      Log.error("Couldn't create firebird database.", Exc);
    }
    fbManager=null;    
  } //createFirebirdDB()
}
