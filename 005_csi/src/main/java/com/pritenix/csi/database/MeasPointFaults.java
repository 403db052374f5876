/*
 * Reads per-measurement-point fault frequencies from the database file named in the constructor
 * and keeps them as MeasPointFaultsBean objects. The constructor does all the work: it opens a
 * DBHandler, runs one join query, filters the rows and closes the connection. getMeasPointFaults
 * then only hands out the list that was filled there.
 */
package com.pritenix.csi.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * parse the specific measurement point-fault-information from the CSiNet-dB
 *
 */

public class MeasPointFaults
{

	private static Log log = LogFactory.getLog("csi");
	private ArrayList MeasPointFaultsList = new ArrayList();
	
	public MeasPointFaults(String SourceDB)
	{
		//create DB-connection
		DBHandler handler = new DBHandler(SourceDB);
		//create statement that can query the DB
		Statement stmt;
		try
		{
			stmt = handler.conn.createStatement();
			String szQuery = "select VMFF.ComponentSetID, A.AreaID, E.EquipmentID, VMP.MptID, VMFF.Descriptor, VMFF.FirstModifier, VMFF.SecondModifier from Area as A, Equipment as E, VibMeasPt as VMP, VibMptFaultFreq as VMFF where A.AreaKey = VMP.AreaKey and E.EquipmentKey = VMP.EquipmentKey and VMFF.MptKey = VMP.MptKey";
			ResultSet res = stmt.executeQuery(szQuery);
			
			while(res.next())
			{
				// Column 1 is ComponentSetID, and rows with any other value are skipped, so a
				// database holding only nonzero sets yields an empty list.
				if(res.getInt(1) == 0)
				{   //only faults with ComponentSetID 0 are taken
					MeasPointFaultsBean Bean = new MeasPointFaultsBean();
					Bean.setSzAreaID(res.getString(2).trim());
					Bean.setSzEquipmentID(res.getString(3).trim());
					Bean.setSzMptID(res.getString(4).trim());
					Bean.setSzFaultName(res.getString(5).trim());
					// FirstModifier (column 6) becomes the base frequency and SecondModifier
					// (column 7) becomes the repetition count.
					Bean.setFBaseFrequency(res.getFloat(6));
					Bean.setRepetitions(res.getInt(7));
					MeasPointFaultsList.add(Bean);
				}
			}
			log.info("additional faults parsed");
		}	
		catch(NullPointerException e)
		{
			// Reached when DBHandler left conn null, or when a string column read above is null
			// and trim fails; beans added before that row stay in the list.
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
				// A null conn means DBHandler could not connect, so there is nothing to close; a
				// failure while closing is ignored.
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
	 * hand over the measurementpoint-additional-fault bean 
	 * @return ArrayList of all measpoint fault beans 
	 */
	public ArrayList getMeasPointFaults()
	{
		return MeasPointFaultsList;
	}
	
	
	
	
	
}
