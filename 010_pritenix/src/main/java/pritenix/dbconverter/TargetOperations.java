/*
 * Copies a source database's structure and rows into a SQL Server or Firebird target through JDBC.
 * It can list and drop the target's tables, and createTable builds CREATE TABLE text from a source
 * result set's metadata, mapping column types to the chosen dialect. generateInsert then copies
 * the rows with one prepared INSERT per table. insertPrimaries and createTrigger add primary keys
 * and Firebird generator triggers. Column names pass through nameCheck in both create and insert,
 * so renamed columns match, and createTable must run for a table before generateInsert so that SQL
 * Server identity tables are already recorded in AutoIncrementTables.
 */
package pritenix.dbconverter;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;

import pritenix.webomt.dao.config.DaoConfigConstants;

public class TargetOperations{
	/**
	 * Primary-key definitions: each element names a table in its "name" attribute and holds the
	 * key column list as text; createTable and insertPrimaries both read it.
	 */
	PrimaryKeys primaries = new PrimaryKeys();
	private int nContextType;
    /**
     * Filled by createTable for SQL Server identity columns and read by generateInsert to switch
     * identity_insert on around each row; a table with several identity columns is added once per
     * column.
     */
    private List<String> AutoIncrementTables;

	//nContextType 1 selects the SQL Server dialect, anything else the Firebird dialect
	public TargetOperations(int nContextType)
	{
		this.nContextType = nContextType;
		AutoIncrementTables = new ArrayList<String>();
	}

	/**
	 * Only entries of type "TABLE" are listed, so views and system tables are left out; on a
	 * metadata failure the names gathered so far, possibly none, are returned.
	 */
	public List getTableNames(Connection conn)
	{
		List list = new ArrayList();
		try{
			DatabaseMetaData meta = conn.getMetaData();
			String tableTypes[] = {"TABLE"};
			ResultSet res = meta.getTables(null,null,null,tableTypes);
			while(res.next()){
				list.add(res.getString("TABLE_NAME"));
			}
			res.close();
		}
		catch(SQLException e)
		{
			Log.info("Probably no metadata.");
		}
		return list;
	}

	/**
	 * Drops in list order; the first failing drop ends the loop, so the returned list holds the
	 * failed table and every table after it, and an empty result means all were dropped. The
	 * passed list itself is changed.
	 */
	public List cleanDatabase(Connection conn, List tables)
	{
		List deleted = new ArrayList();
		try{
			String szQuery = null;
			Statement stmt = conn.createStatement();
			Iterator it = tables.iterator();
			while(it.hasNext())
			{
				String table = (String)it.next();
				szQuery = "drop table " + table;
				Log.debug(szQuery);
				stmt.execute(szQuery);
				deleted.add(table);
			}
			stmt.close();
		}
		catch(SQLException e){
			Log.error("SQL-Error while cleaning database.",e);
		}
		//remove elements that have been successfully deleted
		//and return the rest
		tables.removeAll(deleted);

		return tables;
	}

	/**
	 * Each key is added with ALTER TABLE only for tables in tableNames; the first failing
	 * statement stops the remaining ones.
	 */
	public void insertPrimaries(Connection conn, List<String> tableNames)
	{
		try{
			String szQuery = null;
			Statement stmt = conn.createStatement();
			Iterator primaryIterator = primaries.elements.iterator();
			while(primaryIterator.hasNext())
			{
				Element el = (Element)primaryIterator.next();
				Log.debug(el.getAttributeValue("name"));
				Log.debug(el.getText());
				if(!tableNames.contains(el.getAttributeValue("name")))
				{
					continue;
				}
				szQuery = "alter table " + el.getAttributeValue("name")+
					" add primary key ( " + el.getText() + " )";
				Log.debug(szQuery);
				stmt.execute(szQuery);
			}
			stmt.close();
		}
		catch(SQLException e){
			Log.error("SQL-Error while creating/executing primary-key-statement.",e);
		}
	}
	
	/**
	 * Returns the statement text or null when a renamed column would appear twice; a metadata
	 * error is only logged, so the partly built text is still closed and returned.
	 */
	String createTable(String szTable, ResultSetMetaData tableMeta, ResultSet primaryKeys)
	{
		StringBuffer	result = new StringBuffer();
		result.append("CREATE TABLE ");
		result.append(szTable);
		result.append(" ( ");
		try{
			for(int i = 1;i <= tableMeta.getColumnCount();i++)
			{
				String szType = tableMeta.getColumnTypeName(i);
				String szColName = tableMeta.getColumnName(i);
				if(i != 1) result.append(", ");
				String szCheckedName = nameCheck(szColName, szTable);
				result.append(szCheckedName);
				result.append(' ');
                //add datatype to the end
                if(szType.equalsIgnoreCase("Bit")){
                	Log.debug("found yes/no Bool");
                    switch(nContextType){
                    case DaoConfigConstants.MS_SQL:
                        szType = "bit";
                        break;
                    default:
                        szType = "INTEGER";
                        break;
                    }
                }
				//just switching for differend dialects e.g. LONGCHAR
				
				else if(szType.equalsIgnoreCase("VARCHAR"))
				{
					switch(nContextType)
					{
					case DaoConfigConstants.MS_SQL:
						szType = "NVARCHAR";
						break;
					default:
						break;
					}
				}
				else if(szType.equalsIgnoreCase("LONGBINARY"))
				{
					switch(nContextType)
					{
					case DaoConfigConstants.MS_SQL:
						szType = "image";
						break;
					default:
						szType = "BLOB";
						break;
					}
				}
				else if(tableMeta.getColumnTypeName(i).equalsIgnoreCase("LONGCHAR"))
				{	
					switch(nContextType)
					{
					case DaoConfigConstants.MS_SQL:
						szType = "ntext";
						break;
					default:
						szType = "BLOB SUB_TYPE 1";
						break;
					}
				}
				else if(szType.equalsIgnoreCase("DOUBLE"))
				{
					switch(nContextType)
					{
					case DaoConfigConstants.MS_SQL:
						szType= "float";
						break;
					default:
						szType = "DOUBLE PRECISION";
						break;
					}
				}
				//check for autoincrement-columns
				else if(tableMeta.isAutoIncrement(i))
				{
					Log.debug("found autoincrement!");
					switch(nContextType)
					{
					case DaoConfigConstants.MS_SQL:
						// IDENTITY replaces the source type, so the column becomes int whatever it
						// was.
						szType =  "int IDENTITY(1,1)";
                        AutoIncrementTables.add(szTable);
						break;
					default:
						// Firebird has no identity type; the column and its table are recorded in
						// Converter's shared lists and the column is created as plain INTEGER.
						Converter.triggerColumns.add(szCheckedName);
						Converter.triggerTables.add(tableMeta.getTableName(i));
						szType =  "INTEGER";
						break;
					}
				}
                //check for all numeric datatypes and find out if there is a "byte"-type
				else if(isNumeric(tableMeta.getColumnType(i))){
					if(!tableMeta.isSigned(i))
					{
						Log.debug("found Byte!");
					}
	
					//check for impl. type byte
					if(tableMeta.getColumnTypeName(i).equalsIgnoreCase("BYTE"))
					{
						switch(nContextType){
						case DaoConfigConstants.MS_SQL:
							szType = "smallint";
							break;
						default:
							szType="SMALLINT";
							break;
						}
					}
						
				}
				result.append(szType);
	
				// These types get a size suffix (Firebird needs it for VARCHAR). For example, precision 10 and scale 2
				// give "(10,2) ".
				if(szType.equalsIgnoreCase("decimal")
						|| szType.equalsIgnoreCase("numeric")
						|| szType.equalsIgnoreCase("NVARCHAR")
						|| szType.equalsIgnoreCase("VARCHAR"))
				{
					int precision = tableMeta.getPrecision(i);
					
					result.append('(');
					result.append(precision); 
					if(tableMeta.getScale(i) > 0)
					{
						result.append(',');
						result.append(tableMeta.getScale(i));
					}
					result.append(") ");
				}
				else
				{
					result.append(" ");
				}
                //check for nullable-state
				if(tableMeta.isNullable(i) == ResultSetMetaData.columnNoNulls){
					Log.debug("found not null: " + szColName);
					result.append("NOT NULL");
				}
				else if(primaries.contains(szColName, tableMeta.getTableName(i)))
				{
					// primary-key columns get NOT NULL as well
					Log.debug("adding primary-key-not-null" + szColName);
					result.append("NOT NULL");
				}
			}
			//add primary keys (sqlserver)
			boolean bFirst = true;
			if(primaryKeys == null)
			{
				Log.info("No information on primary keys available");
			}
			else{
				// Key columns are joined after the column list; for keys A and B the text gains ",
				// PRIMARY KEY(A,B)". With no rows nothing is added.
				while(primaryKeys.next())
				{
					if(bFirst)
					{
						bFirst = false;
						result.append(", ");
						result.append("PRIMARY KEY(");
					}
					else
					{
						result.append(",");
					}
					result.append(nameCheck(primaryKeys.getString("COLUMN_NAME"), szTable));
				}
				if(!bFirst)
				{
					result.append(')');
				}
			}
		}
		catch(SQLException e)
		{
			Log.error("SQL-Error while creating create table.",e);
		}
		result.append(" ); ");
		String szEndResult = result.toString();
		Log.debug(szEndResult);
		// Renamed columns are searched with a space on each side; names in the PRIMARY KEY clause
		// follow "(" or "," and are not counted.
		if(!checkDoubleColumns(szEndResult))
		{
			Log.error("double columns in table " + szTable);
			szEndResult = null;
		}
		return szEndResult;
	}

	//creates and executes the insert statements via a PreparedStatement
	void generateInsert(Connection conn, String szTable, ResultSet data){
		try{
			Log.debug("Entered generateInsert with " + szTable);
			ResultSetMetaData meta = data.getMetaData();
			int nColNumber = meta.getColumnCount();
			StringBuffer columns = new StringBuffer();
			StringBuffer questionmarks = new StringBuffer();
			for(int i = 0;i<nColNumber;i++){
				questionmarks.append("?");
				columns.append(nameCheck(meta.getColumnName(i + 1), szTable));
				if(i!=nColNumber - 1){
					questionmarks.append(", ");
					columns.append(", ");
				}
			}
			
			String szQuery = "INSERT INTO " + szTable +
				" ("+columns.toString()+") VALUES ( " + questionmarks.toString() + " )";
			Log.debug(szQuery);
			PreparedStatement prep = conn.prepareStatement(szQuery);
			while(data.next())
			{
				Log.debug("Entered data.next with " + szTable);
				//walk through columns
				for(int i = 1;i <= nColNumber;i++)
				{
					//check the column type and take on the correct transfer-function
					String colType = meta.getColumnTypeName(i);
					if(colType.equalsIgnoreCase("LONGBINARY"))
					{
						// LONGBINARY values go in as a stream of their full length; a null value
						// becomes a BLOB null.
						byte[] byaBytes = data.getBytes(i);
						if(byaBytes != null){
							//convert byte[] to stream
							ByteArrayInputStream stream = new ByteArrayInputStream(byaBytes);
							prep.setBinaryStream(i,stream,byaBytes.length);
						}
						else
						{
							prep.setNull(i,java.sql.Types.BLOB);
						}
					}
					else if(colType.equalsIgnoreCase("DOUBLE"))
					{
						// getDouble returns 0 for SQL NULL, so a null value is written as "0.0".
						// The listed extreme values also become 0 and are sent as the string of
						// their double value.
						Double value = data.getDouble(i);
						if(value == Double.NEGATIVE_INFINITY || 
								value == Double.POSITIVE_INFINITY ||
								value == Double.MIN_VALUE ||
								value == Double.MAX_VALUE ||
								Double.isNaN(value)){
							value = 0d;
						}
						prep.setString(i,String.valueOf(value.doubleValue()));
					}
					else
					{
						Log.debug("inserting in "+ szTable + " " + nameCheck(meta.getColumnName(i), szTable) + " " + colType);
						// Every other type is sent as text, leaving the conversion to the driver.
						prep.setString(i, data.getString(i));
						
					}
				}
				Statement stmt = null;
				try{
					switch(nContextType)
					{
						case DaoConfigConstants.MS_SQL:
							// On SQL Server explicit values for an identity column need
							// identity_insert on, so it is switched on before the row and off
							// again in the finally block.
							if(AutoIncrementTables.contains(szTable))
							{
								stmt = conn.createStatement();
								stmt.execute("set identity_insert "
										+ szTable + " on");
							}
								prep.executeUpdate();
								break;
						default:
							prep.executeUpdate();
					}
				}
				catch(SQLException e){
					Log.error("Error while creating insert-Statement for table " + szTable,e);
				}
				finally{
					try{
						if(stmt != null)
						{
							stmt.execute("set identity_insert "
									+ szTable + " off");
							stmt.close();
						}
					}
					catch(Exception exc){}
				}
				// Parameters are cleared so no value from this row is carried into the next one.
				prep.clearParameters();
			}
			prep.close();
		}
		catch(SQLException e){
			Log.error("Error while creating insert-Statement for table " + szTable,e);
		}
	}
	
	//creates trigger for autoincrement-columns (Firebird)
	void createTrigger(Connection conn, String szTable, String szColumn)
	{
		try{
			Statement stmt = conn.createStatement();
			//get current sequence number by select max(szColumn)
			ResultSet res = stmt.executeQuery("select max( "+szColumn + " ) from "+ szTable);
			res.next();
			int nMaxValue = res.getInt(1);
			res.close();
    
			// The generator is named after the table and the trigger after table plus column, so a
			// second trigger for the same table gets a different name but the same generator name.
			String genName = szTable+"Gen"; 
			//create sequence
			stmt.execute("create generator "+ genName);
				
			//set current value
			stmt.execute("set generator "+ genName +" to "+ nMaxValue);
				
			//create trigger
			String trigger = "create trigger "+szTable+szColumn+" for "+ szTable + " active "+
					"before insert position 0 as begin "+
					"if (new."+szColumn+" is null) then new."+szColumn +"=gen_id("+genName+", 1); end";
				Log.debug(trigger);
				stmt.execute(trigger);
			stmt.close();
		}
		catch(SQLException e){
			Log.error("Error while creating triggers / generators.",e);
		}
	}

	//correct columns with inappropriate names by changing their names
	private String nameCheck(String name,String szTable){
		//password -> PwdString
		if(name.equalsIgnoreCase("password")){
			name = "PwdString";
		}
		//version -> VersionNum
		if(name.equalsIgnoreCase("version")){
			name = "VersionNum";
		}
		//value -> Val
		//Exception: in t_alarminfo: -> "ALARM_VALUE_OS1"
		if(name.equalsIgnoreCase("value") && szTable.equalsIgnoreCase("T_AlarmInfo"))
		{	
			name = "ALARM_VALUE_OS1";
		}
		else if(name.equalsIgnoreCase("value")){
			name= "Val";
		}
		//type -> UsedType
		if(name.equalsIgnoreCase("type")){
			name = "UsedType";
		}
		//length -> UsedLength
		if(name.equalsIgnoreCase("length")){
			name = "UsedLength";
		}
		//privileges -> USER_PRIVILEGES
		if(name.equalsIgnoreCase("privileges")){
			name = "USER_PRIVILEGES";
		}
		return name;
	}
	
	//checks that none of the renamed column names occurs twice in the statement
	private boolean checkDoubleColumns(String szResult)
	{
		// These are exactly the names nameCheck can produce, so a second hit means two source
		// columns were mapped to the same name.
		String[] aszBadNames = new String[]
		                                  {"PwdString",             
						      "VersionNum",                    
						      "ALARM_VALUE_OS1",                   
						      "Val",                           
						      "UsedType",                      
						      "UsedLength",                    
						      "USER_PRIVILEGES"};                 
		for(int i = 0;i < aszBadNames.length;i++)
		{
			//check for space before and after (to avoid double execution with alarmvalueos1-Val etc.
			if(szResult.indexOf(" " + aszBadNames[i] + " ") > 0){
				//cut off everything up to shortly after the first occurrence
				szResult = szResult.substring(szResult.indexOf(" " + aszBadNames[i] + " ")+10);
				//if found -> false, else continue
				if(szResult.indexOf(" " + aszBadNames[i] + " ") > 0)
				{
					Log.error("column " + aszBadNames[i] + " exists more than once. No valid result possible.");
					return false;
				}
				
			}
		}
		return true;
	}
	
    //checks if a datatype is numeric
    private boolean isNumeric(int nType){
        // TINYINT is included, so BYTE columns reported with that type reach the BYTE check in
        // createTable.
        if (nType == java.sql.Types.BIGINT || 
            nType == java.sql.Types.DECIMAL ||
            nType == java.sql.Types.DOUBLE ||
            nType == java.sql.Types.FLOAT ||
            nType == java.sql.Types.INTEGER ||
            nType == java.sql.Types.NUMERIC ||
            nType == java.sql.Types.SMALLINT ||
            nType == java.sql.Types.TINYINT){
        	return true;
        }
        else{
        	return false;
        }
    }

	//initialize logger
	private static Logger Log = Logger.getLogger(TargetOperations.class);
}
