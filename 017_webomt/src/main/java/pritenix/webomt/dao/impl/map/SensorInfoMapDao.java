/*
 * Reads and maintains SensorInfo records through named SQL map statements. Read methods fetch
 * sensors by name, by job, by id or by type, or all of them keyed by sensor id. On failure they
 * log through the shared static ServerLogger and return null; GetAllSensors instead returns an
 * empty map. SaveSensorInfo inserts a sensor with a new id of the current maximum plus one, or
 * updates an existing one. DeleteSensor clears the sensor's filter, MP, job and group-rights
 * entries before deleting the sensor itself. SerachSensor returns null for any input.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.GroupRights;

/**
 * This class implements the access methods to the sensor infos in the tree.
 *
 */
public class SensorInfoMapDao extends BaseSqlMapDao implements SensorInfoDao
{
    /**
     * Constructor
     * @param Manager The dao manager
     * @param Context The dao context
     */
    public SensorInfoMapDao(DaoManager Manager, DaoContext Context) {
        super(Manager, Context);
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#GetSensorInfoByName(java.lang.String)
     */
    @Override
    public SensorInfo GetSensorInfoByName(String szName) {
        SensorInfo    SInfo = null;

        try {
            List    Infos = queryForList("getSensorInfoByName", szName);

            // Only the first row is used, so further rows with the same name are ignored; no match
            // gives null.
            if (!Infos.isEmpty())
                SInfo = (SensorInfo)Infos.get(0);
        }catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return SInfo;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#GetSensorInfo(int, int)
     */
    @Override
    public SensorInfo GetSensorInfo(int nJobId, int nMPNetSensorId) {
        SensorInfo    SInfo = null;

        try {
            HashMap            Param = new HashMap<>();
            //Job id is always required
            Param.put("jobId", nJobId);

            // The filter depends on the id: for example, 12 sends deviceTypeId -1 and quantity -1,
            // while 0 or -3 sends deviceTypeId 1 and quantity 4.
            if (nMPNetSensorId > 0) {
                //A specific sensor id is given: device type and quantity
                //are not restricted (-1).
                Param.put("deviceTypeId", -1);
                Param.put("quantity", -1);
            } else {
                //ALL MPNet sensors are relevant!
                Param.put("deviceTypeId", 1);
                //Sensor only
                Param.put("quantity", 4);
            }

            // The job id and the two filter values are passed together as one parameter map.
            List    SInfos = queryForList("getSensorInfoForJob", Param);

            // If no row has the requested id, SInfo stays null. For example, rows with ids 3
            // and 5 and a requested id 7 return null.
            for (int nCount = 0; nCount < SInfos.size(); nCount++) {
                SensorInfo    Next = (SensorInfo)SInfos.get(nCount);

                if (Next != null) {
                    //Take the sensor with the given id, or the first one if no id was given
                    if (Next.getSensorId() == nMPNetSensorId || nMPNetSensorId <= 0) {
                        SInfo = Next;
                        break;
                    }
                } 
            }
        }catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return SInfo;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#SerachSensor(pritenix.webomt.data.tree.SensorInfo)
     */
    @Override
    public SensorInfo SerachSensor(SensorInfo Info) {
        // The Info argument is not read, so the result is null for every input.
        SensorInfo    FoundSensor = null;

        return FoundSensor;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#DeleteSensor(int)
     */
    @Override
    public int DeleteSensor(int nSensorId) {
        int     nReturn = 1;

        try {
            //The sensor is assigned in some tables. First remove them.
            //
            update("deleteFilterSensorsBySensor", Integer.valueOf(nSensorId));
            // These updates all take the sensor id alone and run before deleteSensor, so the
            // sensor's references are cleared first.
            update("resetMPSensor", Integer.valueOf(nSensorId));
            update("deleteJobSensorsBySensor", Integer.valueOf(nSensorId));            
            //
            //Remove the sensor from the group rights
            //
            GroupRights        Rights = new GroupRights();
            // Only the element type 102 and the sensor id are set, because together they identify
            // the rights rows that the delete statement removes.
            Rights.setElementType(102);
            Rights.setElementId(nSensorId);            
            update("deleteGroupRightsForDeletedElement", Rights);
            //
            //Now remove the sensor
            //
            update("deleteSensor", Integer.valueOf(nSensorId));
        } catch (IllegalStateException ISExc) {
        
        } catch (Exception Exc) {
            // Any exception other than IllegalStateException stops the remaining steps, and the
            // updates already run are not undone here.
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return nReturn;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#SaveSensorInfo(pritenix.webomt.data.tree.SensorInfo)
     */
    @Override
    public int SaveSensorInfo(SensorInfo Info) {
        // Starting at ERROR_DAO means that a null Info, whose exception is swallowed below, also
        // returns ERROR_DAO.
        int     nReturn = ErrorCodes.ERROR_DAO;

        try {
            if (Info == null)
                throw (new IllegalStateException("No sensor infos available!"));
            //
            //Initalize the string members to null if the string is empty.
            //            
            if (Info.getUserDefUnit() != null && Info.getUserDefUnit().trim().equals(""))
                Info.setUserDefUnit(null);

            // Blank or whitespace-only values such as "  " become null; this changes the caller's
            // object, not a copy.
            if (Info.getUserDefLabel() != null && Info.getUserDefLabel().trim().equals(""))
                Info.setUserDefLabel(null);

            if (Info.getUnitX() != null && Info.getUnitX().trim().equals(""))
                Info.setUnitX(null);

            if (Info.getLabelX() != null && Info.getLabelX().trim().equals(""))
                Info.setLabelX(null);

            // A sensor id of -1 marks a new sensor; any other id updates the existing record.
            if (Info.getSensorId() == -1) {
                //
                //A new sensor must be added.
                //First get the maximum sensor id and increment it.
                //
                Integer        Id = (Integer)queryForObject("getMaxSensorInfoId", null);                

                // For example, a stored maximum of 41 gives the new sensor id 42, which is written
                // back into Info before the insert. A null maximum throws here, and the caller
                // gets ERROR_DAO.
                Info.setSensorId(Id.intValue() + 1);
                update("insertSensorInfo", Info);
            } else 
                update("updateSensorInfo", Info);

            // On success the caller gets the sensor id, either the newly assigned one or the
            // existing one.
            nReturn = Info.getSensorId();
        } catch (IllegalStateException ISExc){            
        } catch (Exception Exc){
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return nReturn;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#GetAllSensors()
     */
    @Override
    public HashMap<Integer, SensorInfo> GetAllSensors() {
        // The map is created before the query, so the result is never null, only empty.
        HashMap<Integer, SensorInfo>    Sensors = new HashMap<>();

        try {
            List<SensorInfo>    SensorList = queryForList("getSensors", null);

            if (!SensorList.isEmpty()) {
                Iterator<SensorInfo>    It = SensorList.iterator();

                while (It.hasNext()) {
                    SensorInfo    Next = It.next();

                    // If two rows have the same sensor id, the later row replaces the earlier one
                    // in the map.
                    Sensors.put(Next.getSensorId(), Next);
                }
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return Sensors;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#GetSensors()
     */
    @Override
    public SensorInfo[] GetSensors () {
        // -1 falls into the unfiltered branch of GetSensors(int).
        return GetSensors(-1);
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#GetSensors(int)
     */
    @Override
    public SensorInfo[] GetSensors (int nSensorType) {
        SensorInfo[]    Sensors = null;

        try {
            List        SensorList = new ArrayList<>();

            // Any value of -1 or below lists all sensors; 0 and above filter by sensor type.
            if (nSensorType <= -1)
                SensorList = queryForList("getSensors", null);
            else
                SensorList = queryForList("getSensorsByType", Integer.valueOf(nSensorType));

            // An empty list leaves Sensors null rather than giving an empty array.
            if (!SensorList.isEmpty()) {
                Sensors = new SensorInfo[SensorList.size()];
                SensorList.toArray(Sensors);
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return Sensors;        
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#GetSensorInfos(int)
     */
    @Override
    public SensorInfo GetSensorInfos (int nSensorId) {
        SensorInfo    SensorInformation = null;

        try {
            // When no row matches or the query fails, null is returned.
            SensorInformation = (SensorInfo)queryForObject("getSensorInfo", Integer.valueOf(nSensorId));
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return SensorInformation;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SensorInfoDao#GetUserUnits()
     */
    @Override
    public SensorInfo[] GetUserUnits() {
        SensorInfo[]    Info = null;
        List            SensorList = null;

        try {
            SensorList = queryForList("getUserUnits", null);

            // No rows leaves Info null.
            if (SensorList.size() > 0) {
                Info = new SensorInfo[SensorList.size()];

                for (int nInfo = 0; nInfo < SensorList.size(); nInfo++) {
                    // Each list element is cast and copied into the array at the same index.
                    Info[nInfo] = (SensorInfo)SensorList.get(nInfo);
                }               
            }
        }catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return Info;
    }
    /**
     * The server logger object
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
