/*
 * Manages OPC client configurations and the OPC infos that bind jobs to OPC server items, using
 * named iBATIS SQL map statements inherited from BaseSqlMapDao. Each save method validates its
 * input. On rejection it stores an error code and throws an IllegalStateException that its own
 * catch block swallows, so the method returns that code instead of throwing. Query and delete
 * methods log any DaoException and return null, false or ERROR_DAO. ValidateAllOPCInfos checks
 * every stored OPC info against the jobs from JobInfoDao and the trend tasks from BandTrendDao,
 * which it takes from the same DaoManager context. It deletes the OPC infos that fail these checks
 * and reports the job ids that still have some.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.OPCClientDao;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.opc.OPCClientConfig;

public class OPCClientMapDao extends BaseSqlMapDao implements OPCClientDao, ErrorCodes {
    // Private static members
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

    public OPCClientMapDao(final DaoManager daoManager, final DaoContext ctx) {
        super(daoManager, ctx);
    }

    /**
     * Runs the full validation, which deletes invalid OPC infos as a side effect. Returns the ids
     * of jobs that still have OPC infos, or null when none are left or a DAO error occurs.
     */
    public int[] GetJobIdsWithOPCInfos() {
        return ValidateAllOPCInfos();
    }

    /**
     * Same cleanup as GetJobIdsWithOPCInfos, with the job id array thrown away.
     */
    public void ValidateOPCInfos() {
        ValidateAllOPCInfos();
    }

    /**
     * True only when the stored client with the same id has the same server name (case-sensitive)
     * and the same host. A null host on either side is first replaced by "", so a stored local
     * client (null host) matches a host of "". The caller's config is changed in place by this.
     * Returns false for null input, a missing record or a DAO error.
     */
    public boolean ExistsOPCClient(final OPCClientConfig OPCConfig) {
        boolean bOPCClientExists = false;

        try {
            if (OPCConfig != null) {
                OPCClientConfig ConfigInDb =
                    (OPCClientConfig)queryForObject("getOPCClient", new Integer(OPCConfig.getId()));

                if (OPCConfig.getOPCServerHost() == null)
                    OPCConfig.setOPCServerHost("");

                if (ConfigInDb != null && ConfigInDb.getOPCServerHost() == null)
                    ConfigInDb.setOPCServerHost("");

                if (ConfigInDb != null &&
                    ConfigInDb.getOPCServerName().equals(OPCConfig.getOPCServerName()) &&
                    ConfigInDb.getOPCServerHost().equals(OPCConfig.getOPCServerHost()))
                    bOPCClientExists = true;
            }
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return bOPCClientExists;
    }

    /**
     * Returns null, not an empty array, when no clients are stored or the query fails, so callers
     * must check for null.
     */
    public OPCClientConfig[] GetOPCClientConfigurations() {
        OPCClientConfig[] Configs = null;

        try {
            List OPCClients = queryForList("getOPCClients", null);

            if (OPCClients.size() > 0) {
                Configs = new OPCClientConfig[OPCClients.size()];
                OPCClients.toArray(Configs);
            }
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return Configs;
    }

    /**
     * Trims and checks the server name, treats a blank or local host as null, and rejects a
     * name/host pair that already exists. Then it inserts the client when the id is -1 and updates
     * it otherwise. On success it returns the client id; on failure it returns one of the
     * SAVE_OPC_CLIENT_* codes, ERR_INSERT_OPC_CLIENT or ERROR_DAO.
     */
    public int SaveOPCClientConfiguration(final OPCClientConfig Config) {
        // 1 is the "no error yet" marker; only this exact value is replaced by the client id at
        // the end.
        int nReturn = 1;

        try {
            if (Config == null) {
                nReturn = SAVE_OPC_CLIENT_SERVER_NAME_INVALID;
                throw new IllegalStateException("Error");
            }

            String szOPCServerName = Config.getOPCServerName();
            String szOPCServerHost = Config.getOPCServerHost( );

            // The trimmed name must not be empty and may be at most 255 characters. For example, "
            // OpcSrv " is stored as "OpcSrv".
            if (szOPCServerName == null || szOPCServerName.trim().equals("") ||
                szOPCServerName.trim().length() > 255) {
                nReturn = SAVE_OPC_CLIENT_SERVER_NAME_INVALID;
                throw new IllegalStateException("Error");
            }
            else
                szOPCServerName = szOPCServerName.trim();

            Config.setOPCServerName(szOPCServerName);

            boolean bLocalOPCServer = false;

            if (szOPCServerHost == null ||
                (szOPCServerHost != null && szOPCServerHost.trim().equals("")) ||
                GetServerHostAdress().equals(szOPCServerHost.trim())) {
                bLocalOPCServer = true;
                Config.setOPCServerHost(null);
            }

            // getOPCServerHosts is given the whole config, and each row it returns is a host
            // string; a null row stands for a local server.
            List AllHosts = queryForList("getOPCServerHosts", Config);

            if (AllHosts.size() > 0) {
                for (int nCount = 0; nCount < AllHosts.size(); nCount++) {
                    String szHost = (String)AllHosts.get(nCount);

                    // Two local servers clash because both hosts are stored as null.
                    if (szHost == null && bLocalOPCServer) {
                        nReturn = SAVE_OPC_CLIENT_SERVER_NAME_ALREADY_EXIST;
                        throw new IllegalStateException("Error");
                    }

                    // Remote hosts are compared ignoring case. For a local config the host is now
                    // null, so this branch never matches.
                    if (szHost != null && szHost.equalsIgnoreCase(Config.getOPCServerHost())) {
                        nReturn = SAVE_OPC_CLIENT_SERVER_NAME_ALREADY_EXIST;
                        throw new IllegalStateException("Error");
                    }
                }
            }

            // An id of -1 marks a new client. After the insert, the new id is read back as the
            // highest stored client id.
            if (Config.getId() == -1) {
                if (update("insertOPCClient", Config) == 1) {
                    Integer Id = (Integer)queryForObject("getMaxOPCClientId", null);

                    if (Id == null) {
                        nReturn = ERR_INSERT_OPC_CLIENT;
                        throw new IllegalStateException("Error");
                    }

                    Config.setId(Id);
                }
                else {
                    nReturn = ERR_INSERT_OPC_CLIENT;
                    throw new IllegalStateException("Error");
                }
            }
            else {
                // Editing requires the record to still exist, and the update must touch exactly
                // one row.
                OPCClientConfig ConfigInDb =
                    (OPCClientConfig)queryForObject("getOPCClient", new Integer(Config.getId()));

                if (ConfigInDb == null) {
                    nReturn = SAVE_OPC_CLIENT_TO_CHANGE_OPC_DOES_NOT_EXIST;
                    throw new IllegalStateException("Error");
                }

                if (update("updateOPCClient", Config) != 1) {
                    nReturn = ERR_INSERT_OPC_CLIENT;
                    throw new IllegalStateException("Error");
                }
            }
        } catch (DaoException Exc) {
            // Only DAO failures are logged. The empty IllegalStateException handler below relies
            // on nReturn already holding the error code set before the throw.
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } catch (IllegalStateException Exc) {
        }

        if (nReturn == 1)
            nReturn = Config.getId();

        return nReturn;
    }

    /**
     * Deletes the client and then all OPC infos that reference it. Row counts are not checked, so
     * an unknown id still returns 1; only a DaoException returns ERROR_DAO.
     */
    public int DeleteOPCClientConfiguration(final int nOPCClientConfigId) {
        int nReturn = 1;

        try {
            update("deleteOPCClient", new Integer(nOPCClientConfigId));
            update("deleteOPCInfoForClient", new Integer(nOPCClientConfigId));
        } catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return nReturn;
    }

    /**
     * ValidateAllOPCInfos resets its per-job state each time the job id changes. Its per-job
     * checks therefore only hold if getOPCInfos returns rows grouped by job id.
     */
    public OPCInfo[] GetOPCInfos() {
        OPCInfo[] AllOPCInfos = null;

        try {
            List OPCInfos = queryForList("getOPCInfos", null);

            if (OPCInfos.size() > 0) {
                AllOPCInfos = new OPCInfo[OPCInfos.size()];
                OPCInfos.toArray(AllOPCInfos);
            }

        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return AllOPCInfos;
    }

    /**
     * Removes every OPC info of the job. SaveOPCInfos uses the same statement before it inserts
     * the new set.
     */
    public int DeleteOPCInfo(final int nJobId) {
        int nReturn = 1;

        try {
            update("deleteOPCInfoForJob", new Integer(nJobId));

        } catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return nReturn;
    }

    /**
     * A null info is ignored and still returns 1. ValidateAllOPCInfos uses this overload to remove
     * single entries.
     */
    public int DeleteOPCInfo(final OPCInfo Info) {
        int nReturn = 1;

        try {
            if (Info != null)
                update("deleteOPCInfo", Info);

        } catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return nReturn;
    }

    /**
     * Builds a temporary OPCInfo as the parameter object so the statement can match on both job id
     * and job type.
     */
    public int DeleteOPCInfo(final int nJobId,
                             final int nJobType) {
        int nReturn = 1;

        try {
            OPCInfo OPCInf = new OPCInfo();
            OPCInf.setJobId(nJobId);
            OPCInf.setJobType(nJobType);

            update("deleteOPCInfoForJobAndJobType", OPCInf);
        } catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return nReturn;
    }

    /**
     * Replaces the OPC infos of a job. It first deletes the existing rows, then checks and inserts
     * the given entries in order. The first bad entry stops the loop; entries inserted before it
     * stay stored. Returns 1 on success or when the array is null (the job then has no OPC infos);
     * otherwise it returns a SAVE_OPC_INFO_* code, ERR_INSERT_OPC_INFOS or ERROR_DAO.
     */
    public int SaveOPCInfos(final int nJobId,
                            final OPCInfo[] OPCInfos) {
        int nReturn = 1;

        try {
            update("deleteOPCInfoForJob", new Integer(nJobId));

            if (OPCInfos != null) {
                HashMap JobTypes = new HashMap();

                for (int nOPCInfo = 0; nOPCInfo < OPCInfos.length; nOPCInfo++) {
                    OPCInfo Info = OPCInfos[nOPCInfo];

                    // The job id argument overrides whatever job id each entry carried.
                    Info.setJobId(nJobId);
                    
                    // Only job types 0, 1 and 2 are accepted.
                    if (Info.getJobType() != 0 &&
                        Info.getJobType() != 1 &&
                        Info.getJobType() != 2 &&
                        Info.getJobType() != 0 &&
                        Info.getJobType() != 1 &&
                        Info.getJobType() != 2) {
                        nReturn = SAVE_OPC_INFO_INVALID_JOB_TYPE;
                        throw new IllegalStateException("Invalid job type!");
                    }

                    // Each job type may appear at most once in one call. For example, entries with
                    // types 1, 2, 1 fail on the third entry with SAVE_OPC_INFO_JOB_TYPE_OCCUPIED.
                    if (JobTypes.containsKey(new Integer(Info.getJobType()))) {
                        nReturn = SAVE_OPC_INFO_JOB_TYPE_OCCUPIED;
                        throw new IllegalStateException("Job type of current job already occupied");
                    }

                    // The HashMap serves as a set of the types seen so far; the stored value is
                    // unused.
                    JobTypes.put(new Integer(Info.getJobType()), null);

                    if (Info.getOPCDeviceName() == null ||
                        Info.getOPCDeviceName().trim().equals("")) {
                        nReturn = SAVE_OPC_INFO_DEVICE_NAME;
                        throw new IllegalStateException("Invalid OPC device name!");
                    }

                    if (Info.getOPCItemName() == null ||
                        Info.getOPCItemName().trim().equals("")) {
                        nReturn = SAVE_OPC_INFO_ITEM_NAME;
                        throw new IllegalStateException("Invalid OPC item name!");
                    }

                    // The referenced OPC client must already exist.
                    OPCClientConfig OPCClient =
                        (OPCClientConfig)queryForObject("getOPCClient", new Integer(Info.getOPCClientId()));

                    if (OPCClient == null) {
                        nReturn = SAVE_OPC_INFO_OPC_CLIENT;
                        throw new IllegalStateException("OPC client does not exist!");
                    }

                    // A job id found for this entry means its OPC item is already taken, so the
                    // entry is rejected.
                    Integer JobId = (Integer)queryForObject("getJobIdByOPCInfo", Info);

                    if (JobId != null) {
                        nReturn = SAVE_OPC_INFO_OCCUPIED;
                        throw new IllegalStateException("OPC infos already occupied!");
                    }

                    // Check first OPCInfo, if an JobInfo record exists for this job id.
                    if (nOPCInfo == 0) {
                        // The job is looked up among jobs first and among trend tasks only if that
                        // returns null. Checking the first entry is enough because all entries now
                        // carry the same job id.
                        OMTNode[] Nodes = GetJobInfoDao().GetJobInfos(Info.getJobId(), false);

                        if (Nodes == null)
                            Nodes = GetBandTrendDao().GetTrendTaskInfos(Info.getJobId());

                        if (Nodes == null || Nodes.length <= 0) {
                            nReturn = SAVE_OPC_INFO_JOB_NODE;
                            throw new IllegalStateException("Job node doesn't exists!");
                        }
                    }

                    // A failed insert ends the loop with break rather than an exception; nReturn
                    // still reports the error.
                    if (update("insertOPCInfo", Info) != 1) {
                        nReturn = ERR_INSERT_OPC_INFOS;
                        break;
                    }
                }
            }
        } catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } catch (IllegalStateException Exc) {
        }

        return nReturn;
    }

    /**
     * Returns null when the job has no OPC infos or the query fails.
     */
    public OPCInfo[] GetOPCInfos(final int nJobId) {
        OPCInfo[] OPCInfos = null;

        try {
            List OPCInfoList = queryForList("getOPCInfoByJobId", new Integer(nJobId));

            if (OPCInfoList.size() > 0) {
                OPCInfos = new OPCInfo[OPCInfoList.size()];
                OPCInfoList.toArray(OPCInfos);
            }

        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return OPCInfos;
    }

    /**
     * Sibling DAOs are fetched from the same DaoManager with this DAO's context id.
     */
    private JobInfoDao GetJobInfoDao() {
        return (JobInfoDao)daoManager.getDao(JobInfoDao.class, Context.getId());
    }

    private BandTrendDao GetBandTrendDao() {
        return (BandTrendDao)daoManager.getDao(BandTrendDao.class, Context.getId());
    }

    /**
     * Builds one map of valid ids from jobs and trend tasks. If there are no client
     * configurations, every OPC info is deleted. Otherwise each stored info is kept or deleted in
     * order, and the job ids of the kept ones are returned, or null if none are kept or an error
     * occurs.
     */
    private int[] ValidateAllOPCInfos() {
        int[] anJobIdsWithOPCInfos = null;

        try {
            HashMap JobIdMap = GetJobInfoDao().GetJobIdsAsMap();
            // Trend task ids are merged into the job id map, so an info is valid if it belongs to
            // either a job or a trend task.
            JobIdMap.putAll(GetBandTrendDao().GetTrendTaskIdsAsMap());

            OPCClientConfig[] AllOPCClients = GetOPCClientConfigurations();

            if (JobIdMap != null &&
                AllOPCClients != null && AllOPCClients.length != 0) {
                OPCInfo[] AllOPCInfos = GetOPCInfos();

                if (AllOPCInfos != null && AllOPCInfos.length > 0) {
                    HashMap JobOPCInfos = new HashMap();
                    HashMap Unique = new HashMap();
                    HashMap JobTypes = new HashMap();
                    HashMap OPCClients = new HashMap();
                    HashMap JobServer = new HashMap();
                    HashMap JobDevices = new HashMap();
                    boolean bCheckServerDevice = false;
                    // Per-job state: JobTypes holds the types already kept, and JobDevices and
                    // JobServer hold the device and client fixed by the job's first kept info.
                    int nLastJobId = 0;

                    for (int nOPCConf = 0; nOPCConf < AllOPCClients.length; nOPCConf++)
                        OPCClients.put(new Integer(AllOPCClients[nOPCConf].getId()),
                            AllOPCClients[nOPCConf]);

                    for (int nInfo = 0; nInfo < AllOPCInfos.length; nInfo++) {
                        OPCInfo Info = AllOPCInfos[nInfo];

                        // A new job id starts a new group, so type, device and client checks apply
                        // only within one job.
                        if (Info.getJobId() != nLastJobId) {
                            JobTypes.clear();
                            JobDevices.clear();
                            JobServer.clear();
                            bCheckServerDevice = false;
                            nLastJobId = Info.getJobId();
                        }

                        // The same 0 to 2 job type range as SaveOPCInfos.
                        boolean bJobTypeOk =
                            Info.getJobType() == 0 || 
                            Info.getJobType() == 1 ||
                            Info.getJobType() == 2 ||
                            Info.getJobType() == 0 ||
                            Info.getJobType() == 1 ||
                            Info.getJobType() == 2;

                        // Delete OPCInfo objects with an invalid job type
                        if (!bJobTypeOk) {
                            DeleteOPCInfo(Info);
                        }
                        // Check if only one OPCInfo exists for a specified job type
                        else if (JobTypes.containsKey(new Integer(Info.getJobType()))) {
                            DeleteOPCInfo(Info);
                        }
                        // Check if job exists for current job OPC infos
                        else if (!JobIdMap.containsKey(new Integer(Info.getJobId()))) {
                            DeleteOPCInfo(Info);
                        }
                        else {
                            // Check for unique OPCClientId, Device name, item name
                            String szKey = Info.getOPCClientId() + "/" +
                                           Info.getOPCDeviceName() + "/" +
                                           Info.getOPCItemName();

                            if (Unique.containsKey(szKey))
                                DeleteOPCInfo(Info);
                            else if (!OPCClients.containsKey(new Integer(Info.getOPCClientId())))
                                DeleteOPCInfo(Info);
                            else {
                                // The first info kept for a job fixes its device and client. For
                                // example, if the first info uses client 3 and device "Dev1", a
                                // later info of that job with client 4 or device "Dev2" is
                                // deleted.
                                if (!bCheckServerDevice) {
                                    JobDevices.put(Info.getOPCDeviceName(), null);
                                    JobServer.put(new Integer(Info.getOPCClientId()), null);
                                    bCheckServerDevice = true;
                                }
                                else if (!JobDevices.containsKey(Info.getOPCDeviceName()) ||
                                         !JobServer.containsKey(new Integer(Info.getOPCClientId()))) {
                                    DeleteOPCInfo(Info);
                                    // Skips the bookkeeping below so a deleted info never counts
                                    // as kept.
                                    continue;
                                }

                                Unique.put(szKey, Info);

                                JobTypes.put(new Integer(Info.getJobType()), null);

                                // Kept infos are grouped by job id; the keys of this map become
                                // the result.
                                if (JobOPCInfos.containsKey(new Integer(Info.getJobId()))) {
                                    List OPCInfList =
                                        (List)JobOPCInfos.get(new Integer(Info.getJobId()));
                                    OPCInfList.add(Info);
                                }
                                else {
                                    List OPCInfList = new ArrayList();
                                    OPCInfList.add(Info);
                                    JobOPCInfos.put(new Integer(Info.getJobId()), OPCInfList);
                                }
                            }
                        }
                    }

                    // The ids come out in HashMap key order, not sorted.
                    if (JobOPCInfos.size() > 0) {
                        anJobIdsWithOPCInfos = new int[JobOPCInfos.size()];
                        Iterator It = JobOPCInfos.keySet().iterator();
                        int nCount = 0;

                        while (It.hasNext()) {
                            Integer JobId = (Integer)It.next();
                            anJobIdsWithOPCInfos[nCount] = JobId.intValue();
                            nCount++;
                        }
                    }
                }
            }
            else
                update("deleteAllOPCInfos", null);
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return anJobIdsWithOPCInfos;
    }

    /**
     * Returns this machine's IP address as text, or "" if the local host cannot be resolved. A
     * blank host is already treated as local before this value is compared.
     */
    private String GetServerHostAdress() {
        String szHostAdress = "";

        try {
            InetAddress ServerAddress = InetAddress.getLocalHost();
            szHostAdress = ServerAddress.getHostAddress();
        } catch (UnknownHostException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return szHostAdress;
    }
}
