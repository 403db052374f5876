/*
 * Keeps one shared replication configuration: the master alias, a set of slave aliases, the
 * replication user, and maps of users, groups, templates, sequences, setups, sensors, frequency
 * sets, bear infos and licenses, plus device types, event ids, per-group rights and a template
 * code verification flag. Callers reach it through getInstance and fill it with the add and set
 * methods. Invalid ids or aliases are mostly logged as warnings and skipped, whereas setMaster,
 * setUser and setReplicationUser throw ReplicationException. Getters hand out the live
 * collections, so whatever a caller changes in them changes the shared state seen by every other
 * caller.
 */
package pritenix.webomt.dao.tools.replication;

import extra.lic.LicenseConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * common data for replication config
 */
public final class ReplicationInfo {

    /**
     * The instance field is already created when the class is initialized, so the null branch is
     * only a fallback; only this method is synchronized, and the collections themselves are plain
     * HashMap and HashSet instances without locking.
     */
    public static synchronized ReplicationInfo getInstance() {
        if (instance == null) {
            instance = new ReplicationInfo();
        }
        return instance;
    }

    /**
     * Rejects null or empty aliases by throwing, unlike addSlave, which only logs; a rejected call
     * leaves the previous master unchanged.
     */
    public void setMaster(String szMmasterAlias) {
        if (szMmasterAlias == null || szMmasterAlias.equals("")) {
            throw new ReplicationException("Master alias is invalid: " + szMmasterAlias);
        } else {
            szMaster = szMmasterAlias;
        }
    }

    public void setUser(UserInfo user) {
        if (user == null) {
            throw new ReplicationException("User is invalid: " + user);
        } else {
            this.user = user;
        }
    }

    /**
     * Writes the same user field as setUser, so getUser returns whichever of the two was called
     * last.
     */
    public void setReplicationUser(UserInfo user) {
        if (user == null) {
            throw new ReplicationException("User is invalid: " + user);
        } else {
            this.user = user;
        }
    }

    /**
     * Slave aliases form a set, so adding the same alias twice keeps a single entry.
     */
    public void addSlave(String szSlaveAlias) {
        if (szSlaveAlias == null || szSlaveAlias.equals("")) {
            logger.warn("Slave aliasname is invalid: " + szSlaveAlias);
        } else {
            slaves.add(szSlaveAlias);
        }
    }

    /**
     * Users are keyed by id, so adding a second user with the same id replaces the first; a null
     * user logs the id as null.
     */
    public void addUser(UserInfo user) {
        if (user == null || user.getUserId() <= 0) {
            logger.warn("User id is invalid: " + (user != null ? user.getUserId() : null));
        } else {
            users.put(user.getUserId(), user);
        }
    }

    /**
     * Unlike addUser there is no null check: a null group makes getUserGroupId throw
     * NullPointerException.
     */
    public void addGroup(UserGroup group) {
        if (group.getUserGroupId() <= 0) {
            logger.warn("Group id is invalid: " + group.getUserGroupId());
        } else {
            groups.put(group.getUserGroupId(), group);
        }
    }

    /**
     * A repeated template id overwrites the stored name.
     */
    public void addTemplate(int nTemplateId, String szTemplateName) {
        if (nTemplateId <= 0) {
            logger.warn("Template id is invalid: " + nTemplateId);
        } else {
            templates.put(nTemplateId, szTemplateName);
        }
    }

    /**
     * Rights are keyed by group name, so a second call for the same group replaces the earlier
     * rights; the name is not validated.
     */
    public void addRightForTempaltes(String szGroupName, GroupRights right) {
        rightsForTemplates.put(szGroupName, right);
    }

    /**
     * No id check here, so a setup with id 0 or below is stored as well, and setups sharing an id
     * overwrite each other.
     */
    public void addSetup(MeasSetup setup) {
        setups.put(setup.getId(), setup);
    }

    /**
     * Sequences follow the same id-to-name rule as templates: ids of 0 or below are logged and
     * skipped, and a repeated id overwrites the name.
     */
    public void addSquence(int nSequenceId, String szSequenceName) {
        if (nSequenceId <= 0) {
            logger.warn("Sequence id is invalid: " + nSequenceId);
        } else {
            sequences.put(nSequenceId, szSequenceName);
        }
    }

    public void addRightForSequence(String szGroupName, GroupRights right) {
        rightsForSequences.put(szGroupName, right);
    }

    public void addDeviceType(DeviceType deviceType) {
        if (deviceType == null) {
            logger.warn("device is invalid: " + deviceType);
        } else {
            deviceTypes.add(deviceType);
        }
    }

    /**
     * A null sensor throws NullPointerException before the id check; the same holds for addFreqSet
     * and addBearInfo.
     */
    public void addSensor(SensorInfo sensor) {
    	int nSensorId = sensor.getSensorId();   
    	if (nSensorId <= 0) {
    		logger.warn("Sensor id is invalid: " + nSensorId);
        } else {
        	sensors.put(nSensorId, sensor);
        }
    }

    public void addFreqSet(FreqSet freqSet) {
    	int nFreqId = freqSet.getId();   
    	if (nFreqId <= 0) {
    		logger.warn("Frequencz set id is invalid: " + nFreqId);
        } else {
        	freqSets.put(nFreqId, freqSet);
        }
    }

    public void addBearInfo(BearInfo bearinfo) {
    	int nBearinfoId = bearinfo.getId();   
    	if (nBearinfoId <= 0) {
    		logger.warn("BearInfo id is invalid: " + nBearinfoId);
        } else {
        	bearinfos.put(nBearinfoId, bearinfo);
        }
    }

    /**
     * Adds to the existing event set instead of replacing it, so call clearEvents first to replace
     * it; for example {3, 0, 5} adds 3 and 5 and logs a warning for 0, and a null array adds
     * nothing.
     */
    public void setEvents(int[] events) {
        if (events != null) {
            for (int nEvent : events) {
                if (nEvent <= 0) {
                    logger.warn("Event id is invalid: " + nEvent);
                } else {
                    this.events.add(nEvent);
                }
            }
        }
    }

    /**
     * The map key is the name LicenseConstants returns for the license key type, so two licenses
     * of the same type share one entry and the later one wins; rmvLicense expects that same name.
     */
    public void addLicense(LicenseInfo license) {
        String szLicenseName = LicenseConstants.get(license.getKeyType()).getName();
        if (szLicenseName == null) {
            logger.warn("License is invalid.");
        } else {
            licenses.put(szLicenseName, license);
        }
    }

    public void rmvSlave(String szSlaveAlias) {
        if (szSlaveAlias == null || szSlaveAlias.equals("")) {
            logger.warn("Slave aliasname is invalid: " + szSlaveAlias);
        } else {
            slaves.remove(szSlaveAlias);
        }
    }

    public void rmvUser(UserInfo user) {
        if (user == null || user.getUserId() <= 0) {
            logger.warn("User id is invalid: " + (user != null ? user.getUserId() : null));
        } else {
            users.remove(user.getUserId());
        }
    }

    /**
     * Removes by group id without the id check that addGroup performs.
     */
    public void rmvGroup(UserGroup group) {
        groups.remove(group.getUserGroupId());
    }

    public void rmvTemplate(int nTemplateId) {
        if (nTemplateId <= 0) {
            logger.warn("Template id is invalid: " + nTemplateId);
        } else {
            templates.remove(nTemplateId);
        }
    }

    public void rmvSetup(MeasSetup setup) {
        setups.remove(setup.getId());
    }

    public void rmvSequence(int nSequenceId) {
        if (nSequenceId <= 0) {
            logger.warn("Sequence id is invalid: " + nSequenceId);
        } else {
            sequences.remove(nSequenceId);
        }
    }

    public void rmvSensor(SensorInfo sensor) {
    	sensors.remove(sensor.getSensorId());
    }

    public void rmvFreqSet(FreqSet freqSet) {
    	freqSets.remove(freqSet.getId());
    }

    public void rmvBearInfo(BearInfo bearinfo) {
    	bearinfos.remove(bearinfo.getId());
    }

    public void rmvLicense(String szLicenseName) {
    	licenses.remove(szLicenseName);
    }

    public void clearRightsForTemplates() {
        rightsForTemplates.clear();
    }

    public void clearRightsForSequences() {
        rightsForSequences.clear();
    }

    public void clearDeviceTypes() {
        deviceTypes.clear();
    }

    public void clearEvents() {
        events.clear();
    }

    /**
     * Leaves users, sequences, events, licenses, the master alias, the user and the template code
     * verification flag as they are; events have their own clearEvents.
     */
    public void clear() {
        rightsForTemplates.clear();
        rightsForSequences.clear();
        groups.clear();
        setups.clear();
        slaves.clear();
        templates.clear();
        deviceTypes.clear();
        freqSets.clear();
        sensors.clear();
        bearinfos.clear();
    }

    public UserInfo getUser() {
        return user;
    }

    public String getMaster() {
        return szMaster;
    }

    /**
     * Returns the live set, not a copy, so removing an alias here is the same as calling rmvSlave
     * without its validation.
     */
    public Set<String> getSlaves() {
        return slaves;
    }

    public Map<Integer, UserInfo> getUsers() {
        return users;
    }

    public Map<Integer, UserGroup> getGroups() {
        return groups;
    }

    public Map<Integer, String> getTemplates() {
        return templates;
    }

    public Map<Integer, MeasSetup> getSetups() {
        return setups;
    }

    public Set<DeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    public Map<String, GroupRights> getRightsForTemplates() {
        return rightsForTemplates;
    }

    public Map<String, GroupRights> getRightsForSequences() {
        return rightsForSequences;
    }

    public Map<Integer, String> getSequences() {
        return this.sequences;
    }

    public Map<Integer, SensorInfo> getSensors() {
        return this.sensors;
    }

    public Map<Integer, FreqSet> getFreqSets() {
        return this.freqSets;
    }

    public Map<Integer, BearInfo> getBearInfos() {
        return this.bearinfos;
    }

    public Set<Integer> getEvents() {
        return this.events;
    }

    public Map<String, LicenseInfo> getLicenses() {
        return this.licenses;
    }

    /**
     * False until setTemplCodeVerification is called, since the field keeps its boolean default.
     */
    public boolean isTemplCodeVerification() {
        return this.bTemplCodeVerification;
    }

    public void setTemplCodeVerification(boolean bCodeVerification) {
        this.bTemplCodeVerification = bCodeVerification;
    }

//========= private data ==============
    private ReplicationInfo() {
    }    // singelton
    private static Logger logger = Logger.getLogger(ReplicationInfo.class);
    /**
     * Created eagerly during class initialization.
     */
    private static ReplicationInfo instance = new ReplicationInfo();
    private String szMaster = new String();
    private Set<String> slaves = new HashSet<String>();
    private Map<Integer, UserInfo> users = new HashMap<Integer, UserInfo>();
    private Map<Integer, UserGroup> groups = new HashMap<Integer, UserGroup>();
    private Map<Integer, String> templates = new HashMap<Integer, String>();    // Map: ID / Name
    private Map<String, GroupRights> rightsForTemplates = new HashMap<String, GroupRights>(); // Map: Group name / rights
    private boolean bTemplCodeVerification;
    private Map<Integer, String> sequences = new HashMap<Integer, String>(); // Map ID / Name
    /**
     * Keyed by group name, like rightsForTemplates.
     */
    private Map<String, GroupRights> rightsForSequences = new HashMap<String, GroupRights>();
    private Map<Integer, MeasSetup> setups = new HashMap<Integer, MeasSetup>();
    private Set<DeviceType> deviceTypes = new HashSet<DeviceType>();
    private Map<Integer, SensorInfo> sensors = new HashMap<Integer, SensorInfo>();
    private Map<Integer, FreqSet> freqSets = new HashMap<Integer, FreqSet>();
    private Map<Integer, BearInfo> bearinfos = new HashMap<Integer, BearInfo>();
    private Set<Integer> events = new HashSet<Integer>();
    private Map<String, LicenseInfo> licenses = new HashMap<String, LicenseInfo>();
    /**
     * Null until setUser or setReplicationUser stores a user.
     */
    private UserInfo user;
    
} // end of Class RplicationInfo ============================================10=========
