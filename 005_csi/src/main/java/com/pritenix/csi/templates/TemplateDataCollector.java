/*
 * Builds template descriptions from a CSI database. For each analysis/alarm pair key, it reads one
 * analysis parameter set and its parameter rows, turns them into trending parameters with
 * quantities and alarm limits, and collects the finished templates for getTemplates. All the work
 * happens in the constructor over one DBHandler connection, which is closed at the end. The
 * current pair's IDs are kept in the nAnalID and nAlarmID fields, which setAlarmsandQuantity
 * reads, so they must be set before each parameter of that pair is processed. If a SQL error stops
 * the constructor, templateInfos is never assigned and getTemplates returns null.
 */
package com.pritenix.csi.templates;

import com.pritenix.csi.database.DBHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TemplateInfoConstants;
import pritenix.webomt.data.tree.job.TrendingParameter;

public class TemplateDataCollector
{
    /**
     * Each setupIDs key is an "analysisID-alarmID" string and its value is an Integer setup ID.
     * For example, the key "12-5" gives nAnalID 12 and nAlarmID 5.
     */
    public TemplateDataCollector(String szSourceDB, HashMap setupIDs)
    {
        handler = new DBHandler(szSourceDB);
        Statement stmt1;
        Statement stmt2;
        try
        {
            // Two statements are needed because the set row and the parameter rows are read at the
            // same time, and running a new query on a JDBC Statement closes that statement's
            // previous ResultSet.
            stmt1 = handler.conn.createStatement();
            stmt2 = handler.conn.createStatement();
            String szPVibAPSetQuery = "select Description, FirstSpectraAnalysisType, " +
                                      "FirstSpectraEnvDemodulator from PVibAPSet";
            String szPVibAnalParmQuery = "select ParmIdx, Type, Description, " +
                                         "LFIntegrationLimit, HFIntegrationLimit " +
                                         "from PVibAnalParm";
            ArrayList<TemplateInfo> templateArray = new ArrayList<TemplateInfo>();
            String szPair;
            Iterator iterator = setupIDs.keySet().iterator();
            ResultSet resAPSet;
            ResultSet resParmSet;
            while (iterator.hasNext()) // iterate for every setup ID pair
            {
                szPair = (String)iterator.next();
                String[] aszSplit = szPair.split("-");
                nAnalID = Integer.parseInt(aszSplit[0]);
                nAlarmID = Integer.parseInt(aszSplit[1]);
                log.debug("now in pair: " + nAnalID + " " + nAlarmID);

                resAPSet = stmt1.executeQuery(szPVibAPSetQuery + " where APSID = " + nAnalID);
                resParmSet = stmt2.executeQuery(szPVibAnalParmQuery + " where APSID = " + nAnalID);
                // Only the first matching PVibAPSet row is used.
                resAPSet.next();
                TemplateInfo template = new TemplateInfo();
                // The pair key is appended to the description, so "Fan" with key "12-5" gives
                // "Fan12-5". This keeps names distinct when several pairs share one set.
                template.setTemplateName(resAPSet.getString(1) + szPair);
                // Any value other than 1 makes the per-row parameters that depend on it, and the
                // Overall parameter, use orders.
                int nHzOrder = resAPSet.getInt(2);   // 1 for Hz
                template.setRefSensorId(0);
                template.setRefDeviceTypeId(0);
                template.setRefSetupId((Integer)setupIDs.get(szPair));

                ArrayList parameterList = new ArrayList();
                TrendingParameter trendParam;
                boolean bIsEnvelope = resAPSet.getBoolean(3);

                // Envelope sets get one parameter, filled from the row of type 12. If no row has
                // that type, the parameter stays as constructed; if several rows do, the last one
                // wins. Passing true sets only the quantity, with no alarm limits.
                if (bIsEnvelope)
                {
                    log.debug("Envelope found: " + template.getTemplateName());
                    trendParam = new TrendingParameter();
                    parameterList.add(trendParam);
                    while (resParmSet.next()) // only the waveform parameter is used
                    {
                        int nAnalParmID = resParmSet.getInt(1);
                        if (resParmSet.getInt(2) == 12)
                        {
                            trendParam.setParamType(4);
                            trendParam.setParamName(resParmSet.getString(3));
                            trendParam.setParamLevelType(1);
                            setAlarmsandQuantity(trendParam, nAnalParmID, true);
                        }
                    }
                }
                else
                {
                    while (resParmSet.next()) // iterate foreach parameter per template
                    {
                        trendParam = new TrendingParameter();
                        parameterList.add(trendParam);

                        int nAnalParmID = resParmSet.getInt(1);
                        int nParamType = resParmSet.getInt(2);

                        // Types 1, 4 and 9 are always in Hz, and types 2 and 10 always use orders.
                        // Every other type follows the set's nHzOrder flag.
                        if (nParamType == 1 || nParamType == 4 || nParamType == 9 )
                        {
                            trendParam.setUseOrders(false);
                        }
                        else if (nParamType == 2 || nParamType == 10)
                        {
                            trendParam.setUseOrders(true);
                        }
                        else
                        {
                            if (nHzOrder == 1)
                            {
                                trendParam.setUseOrders(false);
                            }
                            else
                            {
                                trendParam.setUseOrders(true);
                            }
                        }
                        // Cases 1 to 3 have no break, so raw types 1, 2, 3 and 4 all become 0.
                        // Type 12 becomes 4 and type 13 becomes 5. Any other type, for example 9,
                        // is logged and also becomes 0.
                        switch (nParamType)
                        {
                            case 1:
                                 // SubHarmonic: UserType == 0
                            case 2:
                                 // Overall: not needed here
                            case 3:
                                 // Half Harmonic
                            case 4:
                                 // Harmonic: UserType == 0
                                nParamType = 0;
                                break;
                            case 12:
                                 // Wavfrm
                                nParamType = 4;
                                break;
                            case 13:
                                nParamType = 5;
                                break;
                            default:
                                log.warn("CSI TypOfParameter is " + nParamType + " but simply set to " +
                                         "paramtype userdefined. Check if this is correct.");
                                nParamType = 0;
                        }
                        trendParam.setParamType(nParamType);
                        trendParam.setParamName(resParmSet.getString(3));
                        // Level type 2 is chosen only for the mapped type 0; every other mapped
                        // type gets 1.
                        if (nParamType == 0) // UserFrequency
                        {
                            trendParam.setParamLevelType(2);
                        }
                        else // smax, ORR, user level
                        {
                            trendParam.setParamLevelType(1);
                        }
                        trendParam.setUserMinFreq(resParmSet.getInt(4)); // assume: LF in s/min, HF in Hz
                        trendParam.setUserMaxFreq(resParmSet.getInt(5));

                        // The raw ParmIdx is passed on, and setAlarmsandQuantity adds 1 to it when
                        // looking up the alarm row.
                        setAlarmsandQuantity(trendParam, nAnalParmID, false);
                    } // end while()
                } // end if-else
                // Every template, envelope or not, ends with an Overall parameter added after the
                // per-row parameters.
                trendParam = new TrendingParameter();
                parameterList.add(setOverallValues(trendParam, nHzOrder, bIsEnvelope));

                template.setTrendParams((TrendingParameter[])parameterList.toArray(new TrendingParameter[0]));
                template.setTemplateStrId(TemplateInfoConstants.GetTemplateStringID()); // just anything
                template.setVerMajor(1);
                template.setVerMinor(1);

                templateArray.add(template);
            } // end while()
            // The array is assigned only after every pair has been processed without a SQL error.
            templateInfos = templateArray.toArray(new TemplateInfo[0]);

            stmt1.close();
            stmt2.close();
            handler.conn.close();
        }
        catch (SQLException e)
        {
            // Templates already built for earlier pairs are dropped here, because only the local
            // list holds them.
            log.error("SQL-exception: couldn't create statement");
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // This close runs on both paths and swallows any error, including one from closing
                // the connection a second time after the normal path has already closed it.
                handler.conn.close();
            }
            catch (Exception ex) {}
        }
    }

    public TemplateInfo[] getTemplates()
    {
        return templateInfos;
    }

    /**
     * Maps a CSI DataUnits code to the quantity code stored on the parameter. Codes 0 and 1 become
     * 2, and codes 3, 4 and 6 become 1. Any other code, including 2, is logged and returned
     * unchanged, so 4 gives 1 while 14 stays 14.
     */
    private int getQuantity(int nUserQuantity, String szParamName)
    {
        switch (nUserQuantity)
        {
            case 0: // m/s^2
                nUserQuantity = 2;
                break;
            case 1: // mm/s
                nUserQuantity = 2;
                break;
            case 3: // s/min
            case 4: // g
                nUserQuantity = 1;
                break;
            case 6: // m/s^2 (Peak)
                nUserQuantity = 1;
                break;
            case 13: // mio m/s^2
            case 14: // g^2 / Hz
            case 15: // mm^2/mic
            default:
                log.error("unknown quantity! user has to manually check " + szParamName);
        }
        return nUserQuantity;
    }

    /**
     * Fills the closing Overall parameter: type 2, level type 1, and orders unless nHzOrder is 1.
     * For envelope sets no quantity, alarms or frequency limits are set. Otherwise the alarm row
     * looked up is ParmIdx 1, from nAnalParmID 0 plus one, and the limits are set to 100 and 150.
     */
    private TrendingParameter setOverallValues(TrendingParameter trendParam, int nHzOrder,
                                               boolean bIsEnvelope)
    {
        trendParam.setParamName("Overall");
        if (nHzOrder == 1)
        {
            trendParam.setUseOrders(false);
        }
        else
        {
            trendParam.setUseOrders(true);
        }
        trendParam.setParamType(2); // overall
        trendParam.setParamLevelType(1); // at the moment: only user
        if (!bIsEnvelope)
        {
            setAlarmsandQuantity(trendParam, 0, false);
            trendParam.setUserMinFreq(100); // just some value when ORR
            trendParam.setUserMaxFreq(150); // just some value when ORR
        }
        return trendParam;
    }

    /**
     * Reads the current pair's nAlarmID and nAnalID fields. When the alarm set ID is 0 or below,
     * no query runs and the quantity is set to 2. Otherwise one PVibALParm row is read, matched by
     * the alarm set ID and by nAnalParmID plus one.
     */
    private void setAlarmsandQuantity(TrendingParameter trendParam, int nAnalParmID, boolean bIsEnvelope)
    {
        if (nAlarmID > 0)
        {
            try
            {
                Statement stmt3 = handler.conn.createStatement();
                String szPVibAlParm = "select DataUnits, FaultValue, AlertValue from PVibALParm";
                ResultSet resAlParm = stmt3.executeQuery(szPVibAlParm + " where ALSID = "
                                                	 + nAlarmID + " and ParmIdx = " + (nAnalParmID + 1));
                // The first row is read without a check. If no row matches, the read throws a
                // SQLException, which the catch below logs, and the parameter then gets neither a
                // quantity nor alarms.
                resAlParm.next();
                int nUserQuantity = resAlParm.getInt(1);
                // The stored quantity is the mapped code, but the scaling switch below uses the
                // raw DataUnits code.
                trendParam.setUserQuantity(getQuantity(nUserQuantity,
                                           trendParam.getParamName()));
                if (!bIsEnvelope)
                {
                    double fAlarmValue = resAlParm.getFloat(2);
                    double fWarnValue = resAlParm.getFloat(3);

                    // Scaling is chosen by the raw code. Raw code 4 with a fault value of 2.0
                    // gives an alarm value of 2.0 × 9.81 = 19.62. Codes 1 and 14 use the first
                    // factor, codes 2 and 15 use the second, and any other code leaves both values
                    // as read.
                    switch (nUserQuantity)
                    {
                        case 1: // mm/s
                        case 14: // g^2 / Hz
                            fAlarmValue = 35.9156 * fAlarmValue;
                            fWarnValue = 35.9156 * fWarnValue;
                            break;
                        case 2: // displacement no match possible, user has to check manually
                        case 15:// mm^2/mic
                            log.warn("displacement: Please check manually!");
                            fAlarmValue = 57.962799999999994 * fAlarmValue;
                            fWarnValue = 57.962799999999994 * fWarnValue;
                            break;
                        case 3: // seconds/minute
                        case 4: // g
                        case 6: // m/s^2 (Peak)
                        case 13:// mio m/s^2
                            fAlarmValue = 9.81 * fAlarmValue;
                            fWarnValue = 9.81 * fWarnValue;
                            break;
                        default:
                            log.error("unknown Quantity: CSI-Unit-Code is " + nUserQuantity +
                                      " Alarm " + "Values won't be changed");
                    }

                    // FaultValue becomes the alarm value and AlertValue becomes the warn value,
                    // and the same pair is copied into the OS2 and OS3 slots.
                    AlarmInfo alarmInfo = AlarmConstants.CreateAlarmInfo();
                    alarmInfo.setAlarmValue(fAlarmValue);
                    alarmInfo.setWarnValue(fWarnValue);
                    alarmInfo.setAlarmValueOS2(fAlarmValue);
                    alarmInfo.setAlarmValueOS3(fAlarmValue);
                    alarmInfo.setWarnValueOS2(fWarnValue);
                    alarmInfo.setWarnValueOS3(fWarnValue);
                    trendParam.setAlarmInfos(alarmInfo);
                }
                stmt3.close();
            }
            catch (SQLException e)
            {
                log.error("couldn't create statement for Alarms");
                e.printStackTrace();
            }
        }
        else
        {
            log.warn("Analysis Parameter Set " + nAnalID + " has no Alarms assigned. " +
                     "Setting velocity as Quantity. This is correct in" +
                     "most cases but not all. User please check. ");
            trendParam.setUserQuantity(2); //velocity
        }
    }

    private static Log log = LogFactory.getLog("csi");
    private TemplateInfo[] templateInfos;
    private DBHandler handler;
    /**
     * The IDs of the pair being processed are overwritten on each constructor iteration and stay
     * at the last pair's values afterwards.
     */
    private int nAnalID = 0;
    private int nAlarmID = 0; // not to be confused with AlarmInfo!
}
