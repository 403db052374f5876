package com.pritenix.csi.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class to hold the connection to the Access-DB of CSi
 * 
 */
public class DBHandler
{
	public Connection conn=null;
	
	/**
	 * creates the connection to the dB using the JDBC-ODBC bridge;
	 * conn stays null if that fails
	 * @param szName: filename for the Access-DB
	 */
	public DBHandler(String szName)
	{try
	{
	// Loads the JDBC-ODBC bridge driver so that DriverManager can resolve the jdbc:odbc URL below.
	Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	String szURI =
		"jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="+
		szName + ";DriverID=22;READONLY=false";
	// Empty user and password. If this throws, conn stays null, and the callers test for that.
	conn = DriverManager.getConnection(szURI, "", "");
	} 
	catch (SQLException ex)
	{
		Logger.error("Couldn't get connection to the Source-Database in " + szName);
	}
	catch(ClassNotFoundException e)
	{
		Logger.error("Couldn't find the driver");
		e.printStackTrace();
	}
	
	}
	
	/**
	 * closes the connection to the dB
	 */
	public void close()throws SQLException
	{
		// Requires a successful constructor, because conn is null otherwise.
		conn.close();
	}
	
	private static Log Logger = LogFactory.getLog("csi");
	
}
