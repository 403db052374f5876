/*
 * Stand-in for the JDK's JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver, gone from Java since 8), for the MS Access
 * URLs the code builds: "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=<file>". It hands the connection on
 * to UCanAccess (net.sf.ucanaccess, which reads and writes .mdb/.accdb files) as jdbc:ucanaccess://<file>, and
 * answers as the Access ODBC driver does where UCanAccess answers otherwise: a result's column types by their Access
 * names (VARCHAR, LONGCHAR, BIT, BYTE, COUNTER, LONGBINARY, ...; AutoNumber columns auto-increment) and yes/no values
 * read as text as "1"/"0".
 */
package sun.jdbc.odbc;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.logging.Logger;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Database;

import net.ucanaccess.jdbc.UcanaccessConnection;

public class JdbcOdbcDriver implements Driver
{
	private static final String URL_PREFIX = "jdbc:odbc:";

	private static final String DBQ = "DBQ=";

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch (SQLException Exc)
		{
			throw new ExceptionInInitializerError(Exc);
		}
	}

	public boolean acceptsURL(String szUrl)
	{
		return szUrl != null && szUrl.startsWith(URL_PREFIX);
	}

	public Connection connect(String szUrl, Properties Info) throws SQLException
	{
		if (!acceptsURL(szUrl))
			return null;
		// an Access file has no users (its workgroup security is not read), only a database password
		Properties AccessInfo = new Properties();
		// Only a non-empty password is passed on and any user name in Info is dropped, whereas the
		// JDK bridge hands both user and password to the ODBC driver.
		if (Info != null && Info.getProperty("password") != null && Info.getProperty("password").length() > 0)
			AccessInfo.setProperty("password", Info.getProperty("password"));
		UcanaccessConnection Con = (UcanaccessConnection)DriverManager.getConnection(ToAccessUrl(szUrl), AccessInfo);
		return (Connection)Bridge(Con, Connection.class, Con.getDbIO());
	}

	/** Passes every call on to Target; statements, results and result descriptions it gives are passed on the same way. */
	private static Object Bridge(Object Target, Class Iface, Database Db)
	{
		InvocationHandler Handler = (Object Proxy, Method Call, Object[] aArgs) -> {
			if (Target instanceof ResultSetMetaData && aArgs != null && aArgs.length == 1)
			{
				ResultSetMetaData Meta = (ResultSetMetaData)Target;
				if (Call.getName().equals("getColumnTypeName") || Call.getName().equals("isAutoIncrement"))
				{
					Column Col = AccessColumn(Meta, (Integer)aArgs[0], Db);
					if (Col != null)
						return Call.getName().equals("isAutoIncrement") ? (Object)Col.isAutoNumber() : AccessTypeName(Col);
				}
			}
			if (Target instanceof ResultSet && Call.getName().equals("getString") && aArgs[0] instanceof Integer
				&& ((ResultSet)Target).getMetaData().getColumnType((Integer)aArgs[0]) == Types.BOOLEAN)
			{
				boolean bValue = ((ResultSet)Target).getBoolean((Integer)aArgs[0]);
				return ((ResultSet)Target).wasNull() ? null : (bValue ? "1" : "0");
			}
			Object Result;
			try
			{
				Result = Call.invoke(Target, aArgs);
			}
			catch (InvocationTargetException Exc)
			{
				throw Exc.getCause();
			}
			Class Returned = Call.getReturnType();
			if (Result != null && Returned.isInterface() && (Statement.class.isAssignableFrom(Returned)
				|| Returned == ResultSet.class || Returned == ResultSetMetaData.class))
				return Bridge(Result, Returned, Db);
			return Result;
		};
		return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] { Iface }, Handler);
	}

	private static Column AccessColumn(ResultSetMetaData Meta, int nColumn, Database Db)
	{
		try
		{
			return Db.getTable(Meta.getTableName(nColumn)).getColumn(Meta.getColumnName(nColumn));
		}
		catch (Exception Exc)
		{
			return null; // a computed column
		}
	}

	private static String AccessTypeName(Column Col)
	{
		switch (Col.getType())
		{
			case BOOLEAN: return "BIT";
			case BYTE: return "BYTE";
			case INT: return "SMALLINT";
			case LONG: return Col.isAutoNumber() ? "COUNTER" : "INTEGER";
			case MONEY: return "CURRENCY";
			case FLOAT: return "REAL";
			case DOUBLE: return "DOUBLE";
			case SHORT_DATE_TIME: return "DATETIME";
			case TEXT: return "VARCHAR";
			case MEMO: return "LONGCHAR";
			case OLE: case BINARY: return "LONGBINARY";
			case GUID: return "GUID";
			case NUMERIC: return "NUMERIC";
			default: return Col.getType().name();
		}
	}

	/** The UCanAccess URL of an ODBC connection string's DBQ file (a relative file is taken from the working folder). */
	public static String ToAccessUrl(String szUrl) throws SQLException
	{
		// Only the DBQ attribute of the connection string is read. A URL that names an ODBC data
		// source and has no DBQ, such as jdbc:odbc:<dsn>, fails here with an SQLException, whereas
		// the JDK bridge would look that data source up through ODBC.
		for (String szAttribute : szUrl.substring(URL_PREFIX.length()).split(";"))
		{
			if (szAttribute.trim().toUpperCase().startsWith(DBQ))
				return "jdbc:ucanaccess://" + new File(szAttribute.trim().substring(DBQ.length())).getAbsolutePath();
		}
		throw new SQLException("No database file (DBQ) in " + szUrl);
	}

	public DriverPropertyInfo[] getPropertyInfo(String szUrl, Properties Info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 2;
	}

	public int getMinorVersion()
	{
		return 1;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
