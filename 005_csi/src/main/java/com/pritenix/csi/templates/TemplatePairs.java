/*
 * Reads a semicolon-separated CSV export and collects distinct analysis/alarm pairs as "A-B"
 * strings, the same key form that TemplateDataCollector splits on "-". Each alarm ID is checked
 * against PVibALSet, and an ID that is missing, zero or fails the query becomes "0". The set is
 * filled in the constructor and returned by getPairs.
 */
package com.pritenix.csi.templates;

import com.pritenix.csi.database.DBHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TemplatePairs
{
    public TemplatePairs(String csvFileString, String szCSIDatabase)
    {
        File csvFile = new File(csvFileString);
        try
        {
            BufferedReader csvReader = new BufferedReader(new FileReader(csvFile));
            // The first line is only logged. The second line is split, but its items are replaced
            // by the first data line, so the first two lines never yield pairs.
            log.debug(csvReader.readLine());
            String[] aszLineItems = csvReader.readLine().split(";");
            for (String szLine = csvReader.readLine(); szLine != null;
                 szLine = csvReader.readLine()) // for every line in the file
            {
                aszLineItems = szLine.split(";");
                // Only rows with at least 20 fields are used, reading the analysis ID from index
                // 18 and the alarm ID from index 19. A row ending in "12;7", where alarm set 7 is
                // absent, gives "12-0".
                if (aszLineItems.length > 19)
                {
                    String szID = aszLineItems[18] + "-" + checkAlarm(szCSIDatabase, aszLineItems[19]);
                    log.debug("Analysis-Pair in CSV-file found: " + szID);
                    // The HashSet keeps one copy of each repeated pair.
                    idHash.add(szID);
                }
            } // end for loop
        }
        catch (FileNotFoundException e)
        {
        	log.error("the csv-File " + csvFileString + " could not be found");
            e.printStackTrace();
        }
        catch (IOException e)
        {
            log.error("error while trying to read from the csv-File " + csvFileString);
            e.printStackTrace();
        }
        // The pair is removed after reading even if the file failed, so a row with both IDs zero
        // is never returned.
        idHash.remove("0-0"); // remove possibility of no Analysis Parameters
    }

    public HashSet getPairs()
    {
        return idHash;
    }

    private String checkAlarm(String szCSIDatabase, String szAlarmID)
    {
        Statement stmt = null;
        try
        {
            // Each call opens its own connection and closes it before returning.
            handler = new DBHandler(szCSIDatabase);
            stmt = handler.conn.createStatement();
            String szQuery = "select ALSID from PVibALSet where ALSID = " + Integer.parseInt(szAlarmID);
            ResultSet res = stmt.executeQuery(szQuery);
            if (res.next())
            {
                if (res.getInt(1) == 0)
                {
                    szAlarmID = "0";
                    log.debug("non-existing Alarm-Set-ID found");
                }
            }
            else
            {
                szAlarmID = "0";
                log.debug("non-existing Alarm-Set-ID found");
            }
            stmt.close();
            handler.conn.close();
        }
        catch(SQLException e)
        {
            log.debug("Problem in getPVibALParmsInfo.");
            e.printStackTrace();
            // On a SQL error the alarm ID is treated as missing; the finally block still runs
            // before the return.
            return "0";
        }
        finally
        {
            try
            {
                stmt.close();
                handler.conn.close();
            }
            catch (Exception ex){}
        }
        return szAlarmID;
    }

    private HashSet idHash = new HashSet();
    private static Log log = LogFactory.getLog("csi");
    private DBHandler handler = null;
}
