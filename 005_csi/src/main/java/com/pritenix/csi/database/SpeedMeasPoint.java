/*
 * Reads the reference RPM of each measurement point together with its area, equipment and point
 * IDs, storing one SpeedMeasPointBean per row. The constructor does all the database work and then
 * closes the connection. getMeasPointSpeeds returns the list as it was filled then, which is empty
 * or partial if connecting or reading failed.
 */
package com.pritenix.csi.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * parse the ID-mapping and pointReferenceRPM of the 
 * CSiNet-Vibrocontrol-Database
 */
public class SpeedMeasPoint
{
	private static Log log = LogFactory.getLog("csi");
	private ArrayList MeasPointSpeeds = new ArrayList();
	 
	public SpeedMeasPoint(String szSourceDB)
	{
		//create DB-connection
		DBHandler handler = new DBHandler(szSourceDB);
		//create statement that can query the DB
		Statement stmt;
		try
		{
			stmt = handler.conn.createStatement();

			// Unlike the fault query there is no filter, so every point that joins to its area and
			// equipment yields a bean.
			String szQuery = "select A.AreaID, E.EquipmentID, VMP.MptID, VMP.PointReferenceRPM from Area as A, Equipment as E, VibMeasPt as VMP where A.AreaKey = VMP.AreaKey and E.EquipmentKey = VMP.EquipmentKey";
		
			ResultSet res = stmt.executeQuery(szQuery);
			
			while(res.next())
			{
				SpeedMeasPointBean Bean = new SpeedMeasPointBean();
				Bean.setSzAreaID(res.getString(1).trim());
				Bean.setSzEquipmentID(res.getString(2).trim());
				Bean.setSzMptID(res.getString(3).trim());
				Bean.setFSpeed(res.getFloat(4));
				MeasPointSpeeds.add(Bean);
			}
		}
		catch(NullPointerException e)
		{
			// Also raised when a string column is null and trim fails; beans already added are
			// kept.
			log.error("NullpointerException. Maybe the connection to DB doesn't work or ");
		}
		catch (SQLException ex)
		{
			log.error("SQL-exception: couldn't create statement");
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				// Skipped when no connection was made, and errors from close are swallowed.
				if (handler.conn != null)
				{
					handler.conn.close();
				}
			}
			catch(SQLException e1)
			{
			}
		}
	
	}
	
	/**
	 * hand over the measpoint-speed-mapping
	 * @return the full list of all measpoints' pointreferencerpm
	 */
	public ArrayList getMeasPointSpeeds()
	{
		return MeasPointSpeeds;
	}

	
}
