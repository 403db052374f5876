package pritenix.webomt.replication.gui.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pritenix.tools.tree.AbstractCategory;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.OmtPrefs;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.config.DbVersion;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * Keeps the replication config file. Under a replication root there is one master element per
 * database context, named by its db attribute. Each master holds these sections: groups, users,
 * templates (with rights), sequences (with rights), setups (with devices), sensors, freqsets,
 * bearinfos, events and slaves. The load methods check the stored entries against the database of
 * that context. The save methods rewrite one section and then write the whole file.
 */
public class RepConfigManager {

    /**
     * The config document shared by all RepConfigManager instances.
     */
    private static Document configDoc = new Document();
    private static Logger logger = Logger.getLogger(RepConfigManager.class);

    /**
     * If the configuration file not exists it will create.
     */
    public RepConfigManager() {
        // Errors while loading or creating the file are logged and swallowed, so the constructor
        // always returns.
        try {
            buildConfigFile();
        } catch (Exception e) {
            e.printStackTrace();
            RepConfigManager.logger.error(e);
        }
    }

    
    /**
     * Retrieve the datawarehouse file path.
     * @return Path to datawarehouse file.
     */
    public String getDatawarehouse() {
        // Returns null if the root has no dw attribute.
        return RepConfigManager.configDoc.getRootElement().getAttributeValue("dw");
    }
    
    
    /**
     * Set the datawarehouse file path in the config file.
     * @param szDw The datawarehouse file path.
     */
    public void setDatawarehouse(String szDw) {
        // The change is written to the file at once.
        RepConfigManager.configDoc.getRootElement().setAttribute("dw", szDw);
        this.store();
    }

    
    /**
     * Exact, case-sensitive match on the db attribute. All load methods need this to be true for
     * the context.
     */
    public boolean existsConfigForDatabase(String szContext) {
        if (this.getMaster(szContext) == null) {
            return false;
        } else {
            return true;
        }
    }

    
    /**
     * Retrieve all groups for the given context.
     * @param szContext The context for that the groups are searched.
     * @return A set of UserGroup objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<UserGroup> loadGroups(String szContext) throws RepConfigException {
        Set<UserGroup> checkedGroups = new HashSet<UserGroup>();
        GroupDao daoGroups = (GroupDao) DaoConfig.GetDao(szContext, GroupDao.class);
        Map<Integer, String> configGroups = this.getGroupsMap(szContext);
        // Every stored group id must exist in the database with the same name, ignoring case. The
        // first missing or renamed group aborts the load with RepConfigException, and no partial
        // set is returned. An absent groups element yields an empty set.
        for (Integer nGroupId : configGroups.keySet()) {
            final UserGroup masterGroup = daoGroups.GetUserGroupById(nGroupId);
            if (masterGroup != null) {
                final String szMasterGroupName = masterGroup.getUserGroupName();
                final String szConfigGroupName = configGroups.get(nGroupId);
                if (szConfigGroupName.equalsIgnoreCase(szMasterGroupName)) {
                    checkedGroups.add(masterGroup);
                } else {
                    throw new RepConfigException("Groups data mismatch");
                }
            } else {
                throw new RepConfigException("Groups data mismatch.");
            }
        }
        return checkedGroups;
    }

    
    /**
     * Retrieve all users for the given context.
     * @param szContext The context for that the users are searched.
     * @return A set of UserInfo objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException 
     */
    public Set<UserInfo> loadUsers(String szContext) throws RepConfigException {
        Set<UserInfo> checkedUsers = new HashSet<UserInfo>();
        UserInfoDao daoUsers = (UserInfoDao) DaoConfig.GetDao(szContext, UserInfoDao.class);
        Map<Integer, String> configUsers = this.getUsersMap(szContext);
        // Same rule as loadGroups: each stored user id must exist with the same name ignoring
        // case, or the whole load fails.
        for (Integer nUserId : configUsers.keySet()) {
            final UserInfo masterUser = daoUsers.GetUsersInfos(nUserId);
            if (masterUser != null) {
                final String szMasterUserName = masterUser.getUserName();
                final String szConfigUserName = configUsers.get(nUserId);
                if (szConfigUserName.equalsIgnoreCase(szMasterUserName)) {
                    checkedUsers.add(masterUser);
                } else {
                    throw new RepConfigException("User data mismatch");
                }
            } else {
                throw new RepConfigException("User data mismatch");
            }
        }
        return checkedUsers;
    }

    
    /**
     * Retrieve all templates for the given context.
     * @param szContext The context for that the templates are searched.
     * @return A set of Category objects (templates as categorie's objects).
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<Category> loadTemplates(String szContext) throws RepConfigException {
        Set<Category> configTemplates = this.getTemplatesCatSet(szContext);
        Set<Category> checkedTemplates = new HashSet<Category>();
        TemplateDao daoTemplates = (TemplateDao) DaoConfig.GetDao(szContext, TemplateDao.class);
        for (Category templateAsCat : configTemplates) {
            // The parent name here is the code attribute stored with the template (see
            // getTemplatesCatSet). It is used to find the folder among the type-0 (template)
            // categories.
            final Category parentCat = this.getParentCats(szContext, templateAsCat.getParent().getName(), CategoryTypes.TEMPLATE);
            if (parentCat != null) {
                final Template template = daoTemplates.GetTemplate(-1, templateAsCat.getIdNumber());
                if (template != null) {
                    if (template.getName().trim().equalsIgnoreCase(templateAsCat.getName().trim()) && template.getId() == templateAsCat.getIdNumber()) {
                        // The rebuilt category takes its id and name from the database, not from
                        // the config file, and is hung under the folder that was found.
                        Category newCategory = new Category();
                        newCategory.setIdParent(parentCat.getIdNumber());
                        newCategory.setParent(parentCat);
                        newCategory.setIdNumber(template.getId());
                        newCategory.setName(template.getName());
                        newCategory.setType(CategoryTypes.TEMPLATE);
                        checkedTemplates.add(newCategory);
                    } else {
                        throw new RepConfigException("Template data mismatch.");
                    }

                } else {
                    throw new RepConfigException("Template data mismatch.");
                }
            } else {
                // When no folder with that code exists, the template is still accepted and placed
                // at the root with parent id 0.
                final Template template = daoTemplates.GetTemplate(-1, templateAsCat.getIdNumber());
                if (template != null) {
                    if (template.getName().trim().equalsIgnoreCase(templateAsCat.getName().trim()) && template.getId() == templateAsCat.getIdNumber()) {
                        Category newCategory = new Category();
                        newCategory.setIdParent(0);
                        newCategory.setParent(null);
                        newCategory.setIdNumber(template.getId());
                        newCategory.setName(template.getName());
                        newCategory.setType(CategoryTypes.TEMPLATE);
                        checkedTemplates.add(newCategory);
                    } else {
                        throw new RepConfigException("Template data mismatch.");
                    }

                } else {
                    throw new RepConfigException("Template data mismatch.");
                }
            }
        }
        return checkedTemplates;
    }

    
    /**
     * Retrieve all sequences for the given context.
     * @param szContext The context for that the sequences are searched.
     * @return A set of Category objects (sequences as categorie's objects)
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<Category> loadSequences(String szContext) throws RepConfigException {
        Set<Category> configSequences = this.getSequencesCatSet(szContext);
        Set<Category> checkedSequences = new HashSet<Category>();
        ReportSequenceDao daoSequences = (ReportSequenceDao) DaoConfig.GetDao(szContext, ReportSequenceDao.class);
        for (Category sequenceAsCat : configSequences) {
            // Type 1 selects the sequence category tree. The parent name is the code attribute
            // stored with the sequence.
            final Category parentCat = this.getParentCats(szContext, sequenceAsCat.getParent().getName(), CategoryTypes.SEQUENCE);
            if (parentCat != null) {
                final Sequence sequence = daoSequences.GetSequence(-1, sequenceAsCat.getIdNumber());
                if (sequence != null) {
                    if (sequence.getName().trim().equalsIgnoreCase(sequenceAsCat.getName().trim()) && sequence.getId() == sequenceAsCat.getIdNumber()) {
                        Category newCategory = new Category();
                        newCategory.setIdParent(parentCat.getIdNumber());
                        newCategory.setParent(parentCat);
                        newCategory.setIdNumber(sequence.getId());
                        newCategory.setName(sequence.getName());
                        newCategory.setType(CategoryTypes.SEQUENCE);
                        checkedSequences.add(newCategory);
                    } else {
                        throw new RepConfigException("Sequence data mismatch.");
                    }

                } else {
                    throw new RepConfigException("Sequence data mismatch.");
                }
            } else {
                // No folder with that code exists, so the sequence goes to the root with parent id
                // 0.
                final Sequence sequence = daoSequences.GetSequence(-1, sequenceAsCat.getIdNumber());
                if (sequence != null) {
                    if (sequence.getName().trim().equalsIgnoreCase(sequenceAsCat.getName().trim()) && sequence.getId() == sequenceAsCat.getIdNumber()) {
                        Category newCategory = new Category();
                        newCategory.setIdParent(0);
                        newCategory.setParent(null);
                        newCategory.setIdNumber(sequence.getId());
                        newCategory.setName(sequence.getName());
                        newCategory.setType(CategoryTypes.SEQUENCE);
                        checkedSequences.add(newCategory);
                    } else {
                        throw new RepConfigException("Sequence data mismatch.");
                    }
                } else {
                    throw new RepConfigException("Sequence data mismatch.");
                }
            }
        }
        return checkedSequences;
    }

    
    /**
     * Retrieve all setups for the given context.
     * @param szContext The context for that the setups are searched.
     * @return A set of MeasSetup objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<MeasSetup> loadSetups(String szContext) throws RepConfigException {
        Set<MeasSetup> checkedSetups = new HashSet<MeasSetup>();
        Map<Integer, String> configSetups = this.getSetupsMap(szContext);
        MeasSetupDao daoSetups = (MeasSetupDao) DaoConfig.GetDao(szContext, MeasSetupDao.class);
        // All setups are read once and indexed by id. An id absent from this map counts as "setup
        // not found".
        final MeasSetup[] allSetups = daoSetups.GetMeasSetups(false, true);
        Map<Integer, MeasSetup> masterSetups = new HashMap<Integer, MeasSetup>();
        for (MeasSetup setup : allSetups) {
            masterSetups.put(setup.getId(), setup);
        }
        for (Integer nSetupId : configSetups.keySet()) {
            if (masterSetups.containsKey(nSetupId)) {
                final MeasSetup setup = masterSetups.get(nSetupId);
                final int nMasterSetupNo = setup.getSetupNumber();
                // The config text is the setup number, and non-numeric text makes Integer.valueOf
                // throw NumberFormatException. Example: <setup id="12">3</setup> passes only if
                // the database setup with id 12 has number 3.
                final int nConfigSetupNo = Integer.valueOf(configSetups.get(nSetupId));
                if (nConfigSetupNo == nMasterSetupNo) {
                    checkedSetups.add(setup);
                } else {
                    throw new RepConfigException("Setup data mismatch. Setup number wrong.");
                }
            } else {
                throw new RepConfigException("Setup data mismatch. Setup not found.");
            }
        }
        return checkedSetups;
    }
    
    
    /**
     * Retrieve all template rights for the given context.
     * @param context The context for that the template rights are searched.
     * @return A set of UserGroup objects with their rights.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<UserGroup> loadTemplateRights(String context) throws RepConfigException {
        Set<UserGroup> checkedRights = new HashSet<UserGroup>();
        final Set<UserGroup> configRights = this.getTemplateRightsSet(context);
        GroupDao daoGroups = (GroupDao) DaoConfig.GetDao(context, GroupDao.class);
        for (UserGroup configGroup : configRights) {
            final String szConfigGroupName = configGroup.getUserGroupName();
            final int nConfigGroupId = configGroup.getUserGroupId();
            final UserGroup group = daoGroups.GetUserGroupById(nConfigGroupId);
            // Names are compared case-sensitively here, unlike loadGroups. The returned objects
            // are the ones built from the config, so their rights value comes from the file, not
            // the database.
            if (group != null && group.getUserGroupName().equals(szConfigGroupName)) {
                checkedRights.add(configGroup);
            } else {
                throw new RepConfigException("Rigths data mismatch.");
            }
        }
        return checkedRights;
    }
    
    
    /**
     * Retrieve all sequence rights for the given context.
     * @param context The context for that the sequence rights are searched.
     * @return A set of UserGroup objects with their rights.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<UserGroup> loadSequenceRights(String context) throws RepConfigException {
        Set<UserGroup> checkedRights = new HashSet<UserGroup>();
        final Set<UserGroup> configRights = this.getSequenceRightsSet(context);
        GroupDao daoGroups = (GroupDao) DaoConfig.GetDao(context, GroupDao.class);
        for (UserGroup configGroup : configRights) {
            final String szConfigGroupName = configGroup.getUserGroupName();
            final int nConfigGroupId = configGroup.getUserGroupId();
            final UserGroup group = daoGroups.GetUserGroupById(nConfigGroupId);
            // As in loadTemplateRights, the name must match exactly, and the rights value returned
            // is the one from the file.
            if (group != null && group.getUserGroupName().equals(szConfigGroupName)) {
                checkedRights.add(configGroup);
            } else {
                throw new RepConfigException("Rigths data mismatch.");
            }
        }
        return checkedRights;
    }
    
    
    /**
     * Retrieve all devices assigned to the setups for the given context.
     * @param context The context for that the devices are searched.
     * @return A set of DeviceType objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<DeviceType> loadSetupDevices(String context) throws RepConfigException {
        Set<DeviceType> checkedDevices = new HashSet<DeviceType>();
        final Map<Integer, String> configDevices = this.getSetupDevicesMap(context);
        DeviceDao daoDevices = (DeviceDao) DaoConfig.GetDao(context, DeviceDao.class);
        for (Integer nDeviceId : configDevices.keySet()) {
            final DeviceType type = daoDevices.GetDeviceType(nDeviceId);
            final String szDeviceTypeName = type.getName();
            // Device type names are compared ignoring case.
            if (szDeviceTypeName.equalsIgnoreCase(configDevices.get(nDeviceId))) {
                checkedDevices.add(type);
            } else {
                throw new RepConfigException("DeviceType data mismatch.");
            }
        }
        return checkedDevices;
    }

    
    /**
     * Retrieve all sensors for the given context.
     * @param szContext The context for that the sensors are searched.
     * @return A set of SensorInfo objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<SensorInfo> loadSensors(String szContext) throws RepConfigException {
        Set<SensorInfo> checkedSensors = new HashSet<SensorInfo>();
        SensorInfoDao daoSensors = (SensorInfoDao) DaoConfig.GetDao(szContext, SensorInfoDao.class);
        Map<Integer, String> configSensors = this.getSensorMap(szContext);
        // Same rule as loadGroups: each stored sensor id must exist with the same name ignoring
        // case.
        for (Integer nSensorId : configSensors.keySet()) {
            final SensorInfo masterSensor = daoSensors.GetSensorInfos(nSensorId);
            if (masterSensor != null) {
                final String szMasterSensorName = masterSensor.getName();
                final String szConfigSensorName = configSensors.get(nSensorId);
                if (szConfigSensorName.equalsIgnoreCase(szMasterSensorName)) {
                    checkedSensors.add(masterSensor);
                } else {
                    throw new RepConfigException("Sensor data mismatch");
                }
            } else {
                throw new RepConfigException("Sensor data mismatch");
            }
        }
        return checkedSensors;
    }
    
    
    /**
     * Retrieve all freqsets for the given context.
     * @param szContext The context for that the freqsets are searched.
     * @return A set of FreqSet objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<FreqSet> loadFreqSets(String szContext) throws RepConfigException {
        Set<FreqSet> checkedFreqSets = new HashSet<FreqSet>();
        FreqSetDao daoFreqSets = (FreqSetDao) DaoConfig.GetDao(szContext, FreqSetDao.class);
        Map<Integer, String> configFreqSets = this.getFreqSetMap(szContext);
        // Each stored freqset id must exist with the same name ignoring case, or the load fails.
        for (Integer nFreqSetId : configFreqSets.keySet()) {
            final FreqSet masterFreqSet = daoFreqSets.GetFreqSetById(nFreqSetId);
            if (masterFreqSet != null) {
                final String szMasterFreqSetName = masterFreqSet.getName();
                final String szConfigFreqSetName = configFreqSets.get(nFreqSetId);
                if (szConfigFreqSetName.equalsIgnoreCase(szMasterFreqSetName)) {
                    checkedFreqSets.add(masterFreqSet);
                } else {
                    throw new RepConfigException("FreqSet data mismatch");
                }
            } else {
                throw new RepConfigException("FreqSet data mismatch");
            }
        }
        return checkedFreqSets;
    }

    
    /**
     * Retrireve all bearinfos for the given context.
     * @param szContext The context for that the bearinfos are searched.
     * @return A set of BearInfo objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<BearInfo> loadBearInfos(String szContext) throws RepConfigException {
        Set<BearInfo> checkedBearInfos = new HashSet<BearInfo>();
        BearInfoDao daoBearInfos = (BearInfoDao) DaoConfig.GetDao(szContext, BearInfoDao.class);
        Map<Integer, String> configBearInfos = this.getBearInfoMap(szContext);
        // Each stored bearinfo id must exist with the same name ignoring case, or the load fails.
        for (Integer nBearInfoId : configBearInfos.keySet()) {
            final BearInfo masterBearInfo = daoBearInfos.GetBearInfo(nBearInfoId);
            if (masterBearInfo != null) {
                final String szMasterBearInfoName = masterBearInfo.getName();
                final String szConfigBearInfoName = configBearInfos.get(nBearInfoId);
                if (szConfigBearInfoName.equalsIgnoreCase(szMasterBearInfoName)) {
                    checkedBearInfos.add(masterBearInfo);
                } else {
                    throw new RepConfigException("BearInfo data mismatch");
                }
            } else {
                throw new RepConfigException("BearInfo data mismatch");
            }
        }
        return checkedBearInfos;
    }

    
    /**
     * Retrireve all events for the given context.
     * @param szContext The context for that the events are searched.
     * @return An array with EventIds.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public int[] loadEvents(String szContext) throws RepConfigException {
        Set<Integer> checkedEvents = new HashSet<Integer>();
        EventDao eventsDao = (EventDao) DaoConfig.GetDao(szContext, EventDao.class);
        Map<Integer, String> configEvents = this.getEventMap(szContext);
        // Each stored event id must exist with the same name ignoring case. An event written with
        // empty text by saveEvents therefore fails here unless the database name is also empty.
        for (Integer nEventId : configEvents.keySet()) {
            final Event masterEvent = eventsDao.GetEvent(nEventId);
            if (masterEvent != null) {
                final String szMasterEventName = masterEvent.getName();
                final String szConfigEventName = configEvents.get(nEventId);
                if (szConfigEventName.equalsIgnoreCase(szMasterEventName)) {
                    checkedEvents.add(masterEvent.getId());
                } else {
                    throw new RepConfigException("Event data mismatch");
                }
            } else {
                throw new RepConfigException("Event data mismatch");
            }
        }
        // The set removes duplicate ids. The array follows HashSet iteration order, not the order
        // in the file.
        int[] array = new int[checkedEvents.size()];
        int i = 0;
        for (Integer nId : checkedEvents){
            array[i] = nId;
            i++;
        }
        return array;
    }
    
    

    /**
     * Retrieve all slaves for the given context.
     * @param context The context for that the slaves are searched.
     * @return A set of DaoContext objects.
     * @throws pritenix.webomt.replication.gui.config.RepConfigException
     */
    public Set<DaoContext> loadSlaves(String context) throws RepConfigException {
        final Map<Integer, String> slavesConfig = this.getSlavesMap(context);
        Set<DaoContext> slavesChecked = new HashSet<DaoContext>();
        // Only the alias strings matter, since the map keys are counters made up by getSlavesMap.
        // Each alias must resolve to a known context, or the whole load fails.
        for (String szSlave : slavesConfig.values()) {
            final DaoContext con = DaoConfig.GetContextByAlias(szSlave);
            if (con != null) {
                slavesChecked.add(con);
            } else {
                throw new RepConfigException("Slaves data missmatch.");
            }
        }
        return slavesChecked;
    }

    
    /**
     * Save the slaves.
     */
    public void saveSlaves(String szContext, Set<String> slaves) {
        Element masterElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            masterElement = this.getMaster(szContext);
            // JDOM's removeChild drops only the first slaves child. The new section is then
            // appended at the end of the master. The store in between writes the master without
            // any slaves, and the file stays that way if the method stops before the final store.
            masterElement.removeChild("slaves");
            this.store();
        } else {
            masterElement = this.setMaster(szContext);
        }
        Element slavesElement = new Element("slaves");
        for (String slave : slaves) {
            Element slaveElement = new Element("context");
            slaveElement.setText(slave);
            // Each slave context gets an empty pid attribute. Only the text, the alias, is read
            // back by getSlavesMap.
            final Attribute contextAttr = new Attribute("pid", "");
            slaveElement.setAttribute(contextAttr);
            slavesElement.addContent(slaveElement);
        }
        masterElement.addContent(slavesElement);
        this.store();
    }

    
    /**
     * Delete the old setups and save the current ones in the config file.
     */
    public void saveSetups(String szContext, Map<Integer, MeasSetup> setups) {
        Element setupsElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            final Element masterElement = this.getMaster(szContext);
            setupsElement = masterElement.getChild("setups");
            if (setupsElement == null) {
                setupsElement = new Element("setups");
                masterElement.addContent(setupsElement);
            }
            // Only the setup children are cleared and the setups element is kept. saveSetupDevices
            // stores the devices list inside this same element, so replacing the whole element
            // would drop the devices.
            setupsElement.removeChildren("setup");
            this.store();
        } else {
            final Element masterElement = this.setMaster(szContext);
            setupsElement = new Element("setups");
            masterElement.addContent(setupsElement);
            this.store();
        }
        for (Integer setup : setups.keySet()) {
            Element setupElement = new Element("setup");
            // The map key is written as the id attribute and the setup number as text. This is the
            // form loadSetups compares against.
            final int nSetupNumber = setups.get(setup).getSetupNumber();
            setupElement.setText(String.valueOf(nSetupNumber));
            final Attribute setupAttr = new Attribute("id", setup.toString());
            setupElement.setAttribute(setupAttr);
            setupsElement.addContent(setupElement);
        }
        this.store();
    }

    
    /**
     * Delete the old setup devices and save the current ones in the config file.
     */
    public void saveSetupDevices(String szContext, Set<DeviceType> devices) {
        Element devicesElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            final Element masterElement = this.getMaster(szContext);
            Element setupsElement = masterElement.getChild("setups");
            if (setupsElement == null) {
                setupsElement = new Element("setups");
                masterElement.addContent(setupsElement);
            }
            devicesElement = setupsElement.getChild("devices");
            if (devicesElement != null) {
                // Only the device entries are cleared. The surrounding setups element and its
                // setup children stay as they are.
                devicesElement.removeChildren("device");
            } else {
                devicesElement = new Element("devices");
                setupsElement.addContent(devicesElement);
            }
            this.store();
        } else {
            final Element masterElement = this.setMaster(szContext);
            final Element setupsElement = new Element("setups");
            devicesElement = new Element("devices");
            setupsElement.addContent(devicesElement);
            masterElement.addContent(setupsElement);
            this.store();
        }
        for (DeviceType device : devices) {
            Element deviceElement = new Element("device");
            deviceElement.setText(device.getName());
            final Attribute deviceAttr = new Attribute("id", String.valueOf(device.getDeviceTypeId()));
            deviceElement.setAttribute(deviceAttr);
            devicesElement.addContent(deviceElement);
        }
        this.store();
    }

    
    /**
     * Delete the old templates and save the current ones in the config file.
     */
    public void saveTemplates(String szContext, Map<Integer, String> templates) {
        Element templatesElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            final Element masterElement = this.getMaster(szContext);
            templatesElement = masterElement.getChild("templates");
            if (templatesElement == null) {
                templatesElement = new Element("templates");
                masterElement.addContent(templatesElement);
            }
            // Only the template children are removed. The templates element also holds the rights
            // list written by saveTemplateRights, and that list must survive a template save.
            templatesElement.removeChildren("template");
            this.store();
        } else {
            final Element masterElement = this.setMaster(szContext);
            templatesElement = new Element("templates");
            masterElement.addContent(templatesElement);
            this.store();
        }
        TemplateDao daoTemplates = (TemplateDao) DaoConfig.GetDao(szContext, TemplateDao.class);
        for (Integer nTemplateId : templates.keySet()) {
            if (daoTemplates != null) {
                String szCode = daoTemplates.GetTemplateDirName(nTemplateId);
                // A template without a directory name is stored with code "", so the code
                // attribute is always present when read back.
                if (szCode == null) {
                    szCode = "";
                }
                Element templateElement = new Element("template");
                templateElement.setText(templates.get(nTemplateId));
                final Attribute templateAttr = new Attribute("id", nTemplateId.toString());
                templateElement.setAttribute(templateAttr);
                final Attribute templateAttr2 = new Attribute("code", szCode);
                templateElement.setAttribute(templateAttr2);
                templatesElement.addContent(templateElement);
            } else {
                // RepConfigException is thrown here although the method declares no throws clause,
                // so it must be an unchecked exception. It is only reached when the map is
                // non-empty, and by then the old template entries are already removed and written
                // to the file.
                throw new RepConfigException("The context cannot found.");
            }
        }
        this.store();
    }

    
    /**
     * Delete the old template rights(right) and save the current ones in the config file.
     */
    public void saveTemplateRights(String szContext, Map<String, GroupRights> rights) {
        Element rightsElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            final Element masterElement = this.getMaster(szContext);
            Element templatesElement = masterElement.getChild("templates");
            if (templatesElement == null) {
                templatesElement = new Element("templates");
                masterElement.addContent(templatesElement);
            }
            rightsElement = templatesElement.getChild("rights");
            if (rightsElement != null) {
                // Only the group entries under rights are cleared, so the template entries beside
                // the rights element are untouched.
                rightsElement.removeChildren("group");
            } else {
                rightsElement = new Element("rights");
                templatesElement.addContent(rightsElement);
            }
            this.store();
        } else {
            final Element masterElement = this.setMaster(szContext);
            final Element templatesElement = new Element("templates");
            rightsElement = new Element("rights");
            templatesElement.addContent(rightsElement);
            masterElement.addContent(templatesElement);
            this.store();
        }
        // The map key, the group name, becomes the element text. The group id and the numeric
        // right go into attributes, which is the layout getTemplateRightsSet reads back.
        for (String szRightGroup : rights.keySet()) {
            final GroupRights right = rights.get(szRightGroup);
            Element groupElement = new Element("group");
            groupElement.setText(szRightGroup);
            final Attribute groupAttr = new Attribute("id", String.valueOf(right.getUserGroupId()));
            groupElement.setAttribute(groupAttr);
            final Attribute groupAttr2 = new Attribute("right", String.valueOf(right.getRights()));
            groupElement.setAttribute(groupAttr2);
            rightsElement.addContent(groupElement);
        }
        this.store();
    }

    
    /**
     * Delete the old group.
     * Save the current groups in the config file.
     */
    public void saveGroups(String szContext, Map<Integer, UserGroup> groups) {
        Element masterElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            masterElement = this.getMaster(szContext);
            // Same pattern as saveSlaves: the first groups element is removed, the intermediate
            // state is written, and a rebuilt groups element is appended.
            masterElement.removeChild("groups");
            this.store();
        } else {
            masterElement = this.setMaster(szContext);
        }
        Element groupsElement = new Element("groups");
        for (Integer nGroup : groups.keySet()) {
            Element groupElement = new Element("group");
            groupElement.setText(groups.get(nGroup).getUserGroupName());
            Attribute groupAttr = new Attribute("id", nGroup.toString());
            groupElement.setAttribute(groupAttr);
            groupsElement.addContent(groupElement);
        }
        masterElement.addContent(groupsElement);
        this.store();
    }

    
    /**
     * Delete the old users.
     * Save the current users in the config file.
     */
    public void saveUsers(String szContext, Map<Integer, UserInfo> users) {
        Element masterElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            masterElement = this.getMaster(szContext);
            masterElement.removeChild("users");
            this.store();
        } else {
            masterElement = this.setMaster(szContext);
        }
        Element usersElement = new Element("users");
        for (Integer nUser : users.keySet()) {
            Element userElement = new Element("user");
            userElement.setText(users.get(nUser).getUserName());
            final Attribute idAttr = new Attribute("id", nUser.toString());
            userElement.setAttribute(idAttr);
            usersElement.addContent(userElement);
        }
        masterElement.addContent(usersElement);
        this.store();
    }

    
    /**
     * Delete the old sequences.
     * Save the current sequences in the config file.
     */
    public void saveSequences(String szContext, Map<Integer, String> sequences) {
        Element sequencesElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            final Element masterElement = this.getMaster(szContext);
            sequencesElement = masterElement.getChild("sequences");
            if (sequencesElement == null) {
                sequencesElement = new Element("sequences");
                masterElement.addContent(sequencesElement);
            }
            // Only the sequence children are removed. The rights list written by
            // saveSequenceRights lives in the same sequences element and must stay.
            sequencesElement.removeChildren("sequence");
            this.store();
        } else {
            final Element masterElement = this.setMaster(szContext);
            sequencesElement = new Element("sequences");
            masterElement.addContent(sequencesElement);
            this.store();
        }
        CategoryDao daoCategories = (CategoryDao) DaoConfig.GetDao(szContext, CategoryDao.class);
        for (Integer nSequenceId : sequences.keySet()) {
            if (daoCategories != null) {
                // A sequence without a directory name is stored with code "", so the attribute is
                // always written.
                String szCode = daoCategories.GetSequenceDirName(nSequenceId);
                if (szCode == null) {
                    szCode = "";
                }
                Element sequenceElement = new Element("sequence");
                sequenceElement.setText(sequences.get(nSequenceId));
                final Attribute sequenceAttr = new Attribute("id", nSequenceId.toString());
                sequenceElement.setAttribute(sequenceAttr);
                final Attribute sequenceAttr2 = new Attribute("code", szCode);
                sequenceElement.setAttribute(sequenceAttr2);
                sequencesElement.addContent(sequenceElement);
            } else {
                // Reached only for a non-empty map. The old sequence entries have already been
                // removed and stored at this point.
                throw new RepConfigException("The context cannot found.");
            }
        }
        this.store();
    }

    
    /**
     * Delete the old sequence rights(right).
     * Save the current sequence rights.
     */
    public void saveSequenceRights(String szContext, Map<String, GroupRights> rights) {
        Element rightsElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            final Element masterElement = this.getMaster(szContext);
            Element sequencesElement = masterElement.getChild("sequences");
            if (sequencesElement == null) {
                sequencesElement = new Element("sequences");
                masterElement.addContent(sequencesElement);
            }
            rightsElement = sequencesElement.getChild("rights");
            if (rightsElement != null) {
                // Only the group entries under rights are cleared, so the sequence entries beside
                // the rights element are untouched.
                rightsElement.removeChildren("group");
            } else {
                rightsElement = new Element("rights");
                sequencesElement.addContent(rightsElement);
            }
            this.store();
        } else {
            final Element masterElement = this.setMaster(szContext);
            final Element sequencesElement = new Element("sequences");
            rightsElement = new Element("rights");
            sequencesElement.addContent(rightsElement);
            masterElement.addContent(sequencesElement);
            this.store();
        }
        // Same layout as saveTemplateRights: the name as text, with the id and right as
        // attributes.
        for (String szRightGroup : rights.keySet()) {
            final GroupRights right = rights.get(szRightGroup);
            Element groupElement = new Element("group");
            groupElement.setText(szRightGroup);
            final Attribute groupAttr = new Attribute("id", String.valueOf(right.getUserGroupId()));
            groupElement.setAttribute(groupAttr);
            final Attribute groupAttr2 = new Attribute("right", String.valueOf(right.getRights()));
            groupElement.setAttribute(groupAttr2);
            rightsElement.addContent(groupElement);
        }
        this.store();
    }

    
    /**
     * Delete the old sensors.
     * Save the current sensors in the config file.
     */
    public void saveSensors(String szContext, Map<Integer, SensorInfo> sensors) {
        Element masterElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            masterElement = this.getMaster(szContext);
            masterElement.removeChild("sensors");
            this.store();
        } else {
            masterElement = this.setMaster(szContext);
        }
        Element sensorsElement = new Element("sensors");
        for (Integer nSensor : sensors.keySet()) {
            Element sensorElement = new Element("sensor");
            sensorElement.setText(sensors.get(nSensor).getName());
            final Attribute sensorAttr = new Attribute("id", nSensor.toString());
            sensorElement.setAttribute(sensorAttr);
            sensorsElement.addContent(sensorElement);
        }
        masterElement.addContent(sensorsElement);
        this.store();
    }

    
    /**
     * Delete the old freqsets.
     * Save the current freqsets in the config file.
     */
    public void saveFreqSets(String szContext, Map<Integer, FreqSet> freqsets) {
        Element masterElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            masterElement = this.getMaster(szContext);
            masterElement.removeChild("freqsets");
            this.store();
        } else {
            masterElement = this.setMaster(szContext);
        }
        Element freqsetsElement = new Element("freqsets");
        for (Integer nFreqset : freqsets.keySet()) {
            Element freqsetElement = new Element("freqset");
            freqsetElement.setText(freqsets.get(nFreqset).getName());
            final Attribute freqsetAttr = new Attribute("id", nFreqset.toString());
            freqsetElement.setAttribute(freqsetAttr);
            freqsetsElement.addContent(freqsetElement);
        }
        masterElement.addContent(freqsetsElement);
        this.store();
    }

    
    /**
     * Delete the old bearinfos.
     * Save the current bearinfos in the config file.
     */
    public void saveBearInfos(String szContext, Map<Integer, BearInfo> bearinfos) {
        Element masterElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            masterElement = this.getMaster(szContext);
            masterElement.removeChild("bearinfos");
            this.store();
        } else {
            masterElement = this.setMaster(szContext);
        }
        Element bearinfosElement = new Element("bearinfos");
        for (Integer nBearinfo : bearinfos.keySet()) {
            Element bearinfoElement = new Element("bearinfo");
            bearinfoElement.setText(bearinfos.get(nBearinfo).getName());
            final Attribute bearinfoAttr = new Attribute("id", nBearinfo.toString());
            bearinfoElement.setAttribute(bearinfoAttr);
            bearinfosElement.addContent(bearinfoElement);
        }
        masterElement.addContent(bearinfosElement);
        this.store();
    }

    
    /**
     * Delete the old events.
     * Save the current events in the config file.
     */
    public void saveEvents(String szContext, int[] eventIds) {
        Element masterElement = null;
        if (this.existsConfigForDatabase(szContext)) {
            masterElement = this.getMaster(szContext);
            masterElement.removeChild("events");
            this.store();
        } else {
            masterElement = this.setMaster(szContext);
        }
        Element eventsElement = new Element("events");
        for (Integer nEvent : eventIds) {
            // Id 0 is skipped. An id the database does not know is still written, with empty text.
            if (nEvent != 0) {
                Element eventElement = null;
                final EventDao daoEvents = (EventDao) DaoConfig.GetDao(szContext, EventDao.class);
                eventElement = new Element("event");
                final Event event = daoEvents.GetEvent(nEvent);
                String szEventName;
                if (event == null) {
                    szEventName = "";
                } else {
                    szEventName = event.getName();
                }
                eventElement.setText(szEventName);
                final Attribute eventAttr = new Attribute("id", nEvent.toString());
                eventElement.setAttribute(eventAttr);
                eventsElement.addContent(eventElement);
            }
        }
        masterElement.addContent(eventsElement);
        this.store();
    }

    /**
     * Retrieve the categoryId for the entered code name.
     * @param childs A tree of Categories.
     * @param szCode The name of the category code for the wanted categoryId.
     * @return The categoryId if the entered code exists in the category tree and -1 if it not exists.
     */
    private int getCategoryId(AbstractCategory[] childs, String szCode) {
        // Depth-first search by case-insensitive name. The first match in tree order wins, so two
        // categories with the same name resolve to the earlier one. A null children array ends
        // that branch, and -1 means not found.
        for (AbstractCategory cat : childs) {
            if (cat.getName().equalsIgnoreCase(szCode)) {
                return ((Category) cat).getIdNumber();
            } else if (cat.getChildren() != null) {
                final int nCatId = this.getCategoryId(cat.getChildren(), szCode);
                if (nCatId >= 0) {
                    return nCatId;
                }
            } else {
                continue;
            }
        }
        return -1;
    }

    
    /**
     * Retrieve a category with his parent category.
     * @param szContext The context for that the data are searched.
     * @param categoryName The name of the wanted category.
     * @param catType The type of the category(0=template, 1=sequence).
     * @return A category with his parent category.
     */
    private Category getParentCats(String szContext, String categoryName, int catType) {
        CategoryDao daoCategories = (CategoryDao) DaoConfig.GetDao(szContext, CategoryDao.class);
        Category allCats = null;
        if (catType == CategoryTypes.TEMPLATE) {
            allCats = daoCategories.GetCategories(CategoryTypes.TEMPLATE);
        } else if (catType == CategoryTypes.SEQUENCE) {
            allCats = daoCategories.GetCategories(CategoryTypes.SEQUENCE);
        } else {
            return null;
        }
        Category cat = null;
        final int codeId = this.getCategoryId(allCats.getChildren(), categoryName);
        // An id of 0 is treated like "not found" (-1), so the caller places the item at the root.
        if (codeId > 0) {
            cat = daoCategories.GetCategoryWithParent(codeId);
            // Both the found category and its parent get type 5.
            cat.setType(CategoryTypes.CATEGORY);
            if (cat.getIdParent() > 0) {
                Category ppCat = daoCategories.GetCategoryWithParent(cat.getIdParent());
                ppCat.setType(CategoryTypes.CATEGORY);
                // The chain is cut after two levels, with the grandparent replaced by an empty
                // Category. A category without a parent also gets an empty Category, so
                // getParent() is never null on the result.
                ppCat.setParent(new Category());
                cat.setParent(ppCat);
            } else {
                cat.setParent(new Category());
            }
        }
        return cat;
    }

    
    /**
     * Save the entries of the config file permanently.
     */
    private void store() {
        FileOutputStream foStream = null;
        try {
            // Every save writes the whole shared document over the file, pretty-printed. Write
            // errors are only printed, so callers cannot tell that a write failed.
            foStream = new FileOutputStream(getConfigFile());
            XMLOutputter xmlOut = new XMLOutputter();
            Format xmlFormat = Format.getPrettyFormat();
            xmlOut.setFormat(xmlFormat);
            xmlOut.output(RepConfigManager.configDoc, foStream);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (foStream != null) {
                try {
                    foStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    
    /**
     * Loads the config file; if it can't be read, a default one is created.
     * @throws java.io.IOException
     */
    private void buildConfigFile() throws IOException {
        SAXBuilder builder = new SAXBuilder();
        File configFile = getConfigFile();
        synchronized (RepConfigManager.configDoc) {
            try {
                // Any failure to read or parse the file, including a missing file, falls through
                // to building a default document.
                RepConfigManager.configDoc = builder.build(configFile);
            } catch (Exception e) {
                // Default layout: a replication root with a dw attribute. Master elements are
                // added under it later by setMaster.
                Element rootElement = new Element("replication");
                final Attribute attrDW = new Attribute("dw", "_DataWarehouse_");
                rootElement.setAttribute(attrDW);
                RepConfigManager.configDoc.addContent(rootElement);
                // The version line joins DbVersion's first and second numbers with a dot. For
                // example, 2 and 5 give "initial 2.5".
                Comment headerComment = new Comment("***********************************************************\n"
                        + "* This is the config file for the replication program.\n"
                        + "* \n"
                        + "* Copyright (c)2008 by Sample Instruments Inc.\n"
                        + "* All Rights reserved.\n"
                        + "* \n"
                        + "* Do not modify or add any kind of data.\n"
                        + "* Wrong changes can cause irretrievable data loss!\n"
                        + "* \n"
                        + "* @version\t\tinitial "
                        + String.valueOf(DbVersion.getFirstVersionNum())
                        + "."
                        + String.valueOf(DbVersion.getSecondVersionNum())
                        + "\n"
                        + "* @link\t\thttp://www.vendor.example/\n"
                        + "***********************************************************");
                // Index 0 puts the header comment before the root element in the written file.
                RepConfigManager.configDoc.getContent().add(0, headerComment);
                this.createConfigFile();
            }
        }
    }

    
    /**
     * The configuration file not exists so creates one.
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    private void createConfigFile() throws FileNotFoundException, IOException {
        File configFile = getConfigFile();
        RepConfigManager.logger.debug("Configuration file not found. Created one.");
        synchronized (RepConfigManager.configDoc) {
            FileOutputStream foStream = new FileOutputStream(configFile);
            XMLOutputter xmlOut = new XMLOutputter();
            Format xmlFormat = Format.getPrettyFormat();
            xmlOut.setFormat(xmlFormat);
            xmlOut.output(RepConfigManager.configDoc, foStream);
        }
    }

    
    /**
     * Retrieve the configuration file.
     * @return The configuration file
     */
    private File getConfigFile() {
        File appUsrConfigDir = Configuration.GetInstance().GetConfigDirUseHome();
        // The file lives one directory above the per-user config directory, under the name
        // OmtPrefs.REP_CONF. The path is recomputed on every read and write.
        File generalOMTConfigDir = appUsrConfigDir.getParentFile();
        return new File(generalOMTConfigDir,  OmtPrefs.REP_CONF);
    }

    
    /**
     * Retrieve the master element for the entered context.
     * @param szContext The context for that the master element are searched.
     * @return The master element for that the entered context.
     */
    private Element getMaster(String szContext) {
        // Returns null when no master exists for the context. The map and set readers below use
        // the result without a null check, so every load method requires existsConfigForDatabase
        // to be true first.
        Element masterElement = null;
        final Element rootElement = RepConfigManager.configDoc.getRootElement();
        final List masterElements = rootElement.getChildren();
        final Iterator masterIterator = masterElements.iterator();
        while (masterIterator.hasNext()) {
            final Element element = (Element) masterIterator.next();
            // Every child of the root must carry a db attribute, or this line fails with a
            // NullPointerException. Matching is case-sensitive, and the first matching master
            // wins.
            if (element.getAttribute("db").getValue().equals(szContext)) {
                masterElement = element;
                break;
            }
        }
        return masterElement;
    }

    
    /**
     * Set the master elements.
     * @param szContext The context for that the master element is set.
     * @return A new instance of Element(for master).
     */
    private Element setMaster(String szContext) {
        Element rootElement = RepConfigManager.configDoc.getRootElement();
        Element contextElement = new Element("master");
        Attribute dbAttr = new Attribute("db", szContext);
        contextElement.setAttribute(dbAttr);
        // A new master is appended without looking for an existing one with the same db. Callers
        // check existsConfigForDatabase first, because getMaster would only ever find the first of
        // two.
        rootElement.addContent(contextElement);
        this.store();
        return contextElement;
    }

    
    /**
     * Retrieve all groups of the config file.
     * @param context The context for that the groups are searched.
     * @return The groups of the config file for the entered context in a HashMap({groupId=groupName,...}).
     */
    private Map<Integer, String> getGroupsMap(String context) {
        Map<Integer, String> groupsMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(context);
        final Element groupsElement = masterElement.getChild("groups");
        if (groupsElement != null) {
            final List groups = groupsElement.getChildren();
            final Iterator groupsIterator = groups.iterator();
            while (groupsIterator.hasNext()) {
                final Element group = (Element) groupsIterator.next();
                // Any child of groups is read, whatever its name. A missing or non-numeric id
                // throws NumberFormatException, and duplicate ids keep the last text.
                groupsMap.put(Integer.valueOf(group.getAttributeValue("id")), group.getText());
            }
        }
        return groupsMap;
    }

    
    /**
     * Retrieve all users of the config file.
     * @param szContext The context for that the users are searched.
     * @return The users of the config file for the entered context in a HashMap({userId=userName,...}).
     */
    private Map<Integer, String> getUsersMap(String szContext) {
        Map<Integer, String> usersMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element usersElement = masterElement.getChild("users");
        if (usersElement != null) {
            final List users = usersElement.getChildren();
            final Iterator usersIterator = users.iterator();
            while (usersIterator.hasNext()) {
                final Element user = (Element) usersIterator.next();
                // Same parsing rules as getGroupsMap: the id must be numeric, and a later
                // duplicate id overwrites an earlier one.
                usersMap.put(Integer.valueOf(user.getAttributeValue("id")), user.getText());
            }
        }
        return usersMap;
    }

    
    /**
     * Retrieve all sensors of the config file.
     * @param szContext The context for that the sensors are searched.
     * @return The sensors of the config file for the entered context in a HashMap({sensorId=sensorName,...}).
     */
    private Map<Integer, String> getSensorMap(String szContext) {
        Map<Integer, String> sensorMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element sensorsElement = masterElement.getChild("sensors");
        if (sensorsElement != null) {
            final List sensors = sensorsElement.getChildren();
            final Iterator sensorsIterator = sensors.iterator();
            while (sensorsIterator.hasNext()) {
                final Element sensor = (Element) sensorsIterator.next();
                sensorMap.put(Integer.valueOf(sensor.getAttributeValue("id")), sensor.getText());
            }
        }
        return sensorMap;
    }

    
    /**
     * Retrieve all freqsets of the config file.
     * @param szContext The context for that the freqsets are searched.
     * @return The freqsets of the config file for the entered context in a HashMap({freqSetId=freqSetName,...}).
     */
    private Map<Integer, String> getFreqSetMap(String szContext) {
        Map<Integer, String> freqsetMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element freqsetsElement = masterElement.getChild("freqsets");
        if (freqsetsElement != null) {
            final List freqsets = freqsetsElement.getChildren();
            final Iterator freqsetsIterator = freqsets.iterator();
            while (freqsetsIterator.hasNext()) {
                final Element freqset = (Element) freqsetsIterator.next();
                freqsetMap.put(Integer.valueOf(freqset.getAttributeValue("id")), freqset.getText());
            }
        }
        return freqsetMap;
    }

    
    /**
     * Retrieve all bearinfos of the config file.
     * @param szContext The context for that the bearinfos are searched
     * @return The bearinfos of the config file for the entered context in a HashMap({bearInfoId=bearInfoName,...}).
     */
    private Map<Integer, String> getBearInfoMap(String szContext) {
        Map<Integer, String> bearinfoMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element bearinfosElement = masterElement.getChild("bearinfos");
        if (bearinfosElement != null) {
            final List bearinfos = bearinfosElement.getChildren();
            final Iterator bearinfosIterator = bearinfos.iterator();
            while (bearinfosIterator.hasNext()) {
                final Element bearinfo = (Element) bearinfosIterator.next();
                bearinfoMap.put(Integer.valueOf(bearinfo.getAttributeValue("id")), bearinfo.getText());
            }
        }
        return bearinfoMap;
    }

    
    /**
     * Retrieve all events of the config file.
     * @param szContext The context for that the events are searched.
     * @return The events of the config file for the entered context in a HashMap({eventId=eventName,...}).
     */
    private Map<Integer, String> getEventMap(String szContext) {
        Map<Integer, String> eventMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element eventsElement = masterElement.getChild("events");
        if (eventsElement != null) {
            final List events = eventsElement.getChildren();
            final Iterator eventsIterator = events.iterator();
            while (eventsIterator.hasNext()) {
                final Element event = (Element) eventsIterator.next();
                // Duplicate event ids in the file collapse to one entry, and the last text wins.
                eventMap.put(Integer.valueOf(event.getAttributeValue("id")), event.getText());
            }
        }
        return eventMap;
    }

    
    /**
     * Retrieve all rights for the templates of the config file.
     * @param szContext The context for that the template rights are searched.
     * @return The template rights of the config file for the entered context as UserGroup objects.
     */
    private Set<UserGroup> getTemplateRightsSet(String szContext) {
        Set<UserGroup> groupsSet = new HashSet<UserGroup>();
        final Element masterElement = this.getMaster(szContext);
        final Element templatesElement = masterElement.getChild("templates");
        // A missing templates element fails here, while a missing rights element just yields an
        // empty set. Every child of rights is read, whatever its name.
        final Element rightsElement = templatesElement.getChild("rights");
        if (rightsElement != null) {
            final List rights = rightsElement.getChildren();
            final Iterator rightsIterator = rights.iterator();
            while (rightsIterator.hasNext()) {
                final Element groupRight = (Element) rightsIterator.next();
                final int nGroupId = Integer.valueOf(groupRight.getAttributeValue("id"));
                final int nRight = Integer.valueOf(groupRight.getAttributeValue("right"));
                final String szGroupName = groupRight.getText();
                final UserGroup configGroup = new UserGroup();
                configGroup.setUserGroupId(nGroupId);
                configGroup.setUserGroupName(szGroupName);
                configGroup.setRights(nRight);
                groupsSet.add(configGroup);
            }
        }
        return groupsSet;
    }

    
    /**
     * Retrieve all rights for the sequences of the config file.
     * @param szContext The context for that the sequences rights are searched.
     * @return The sequence rights of the config file for the entered context as UserGroup objects.
     */
    private Set<UserGroup> getSequenceRightsSet(String szContext) {
        Set<UserGroup> groupsSet = new HashSet<UserGroup>();
        final Element masterElement = this.getMaster(szContext);
        final Element sequencesElement = masterElement.getChild("sequences");
        // A missing sequences element fails here, while a missing rights element yields an empty
        // set.
        final Element rightsElement = sequencesElement.getChild("rights");
        if (rightsElement != null) {
            final List rights = rightsElement.getChildren();
            final Iterator rightsIterator = rights.iterator();
            while (rightsIterator.hasNext()) {
                final Element groupRight = (Element) rightsIterator.next();
                final int nGroupId = Integer.valueOf(groupRight.getAttributeValue("id"));
                final int nRight = Integer.valueOf(groupRight.getAttributeValue("right"));
                final String szGroupName = groupRight.getText();
                final UserGroup configGroup = new UserGroup();
                configGroup.setUserGroupId(nGroupId);
                configGroup.setUserGroupName(szGroupName);
                configGroup.setRights(nRight);
                groupsSet.add(configGroup);
            }
        }
        return groupsSet;
    }

    
    /**
     * Retrieve all templates of the config file.
     * @param szContext The context for that the templates are searched.
     * @return The templates of the config file for the entered context. The templates will saved as Category objects.
     */
    private Set<Category> getTemplatesCatSet(String szContext) {
        Set<Category> templatesMap = new HashSet<Category>();
        final Element masterElement = this.getMaster(szContext);
        final Element templatesElement = masterElement.getChild("templates");
        // Unlike the groups and setups readers, this one requires a templates element and fails
        // without it. Only the template children are read, so the rights list in the same element
        // is ignored.
        final List templates = templatesElement.getChildren("template");
        final Iterator templatesIterator = templates.iterator();
        while (templatesIterator.hasNext()) {
            final Element template = (Element) templatesIterator.next();
            final int nTemplateId = Integer.valueOf(template.getAttributeValue("id"));
            // String.valueOf turns a missing code attribute into the text "null". That text is
            // then looked up as a category name in loadTemplates.
            final String szCodeDir = String.valueOf(template.getAttributeValue("code"));
            final String szTemplateName = template.getText();
            Category templCat = new Category();
            Category parentCat = new Category();
            templCat.setIdNumber(nTemplateId);
            templCat.setName(szTemplateName);
            parentCat.setName(szCodeDir);
            templCat.setParent(parentCat);
            templatesMap.add(templCat);
        }
        return templatesMap;
    }

    
    /**
     * Retrieve all sequences of the config file.
     * @param szContext The context for that the sequences are searched.
     * @return The sequences of the config file for the entered context. The sequences will saved as Category objects.
     */
    private Set<Category> getSequencesCatSet(String szContext) {
        Set<Category> sequencesMap = new HashSet<Category>();
        final Element masterElement = this.getMaster(szContext);
        final Element sequencesElement = masterElement.getChild("sequences");
        // Requires a sequences element, just as getTemplatesCatSet requires templates. Only the
        // sequence children are read, so the rights entries are skipped.
        final List sequences = sequencesElement.getChildren("sequence");
        final Iterator sequenceIterator = sequences.iterator();
        while (sequenceIterator.hasNext()) {
            final Element sequence = (Element) sequenceIterator.next();
            final int nSequenceId = Integer.valueOf(sequence.getAttributeValue("id"));
            // As for templates, a missing code attribute becomes the text "null".
            final String szCodeDir = String.valueOf(sequence.getAttributeValue("code"));
            final String szSequenceName = sequence.getText();
            Category sequCat = new Category();
            Category parentCat = new Category();
            sequCat.setIdNumber(nSequenceId);
            sequCat.setName(szSequenceName);
            parentCat.setName(szCodeDir);
            sequCat.setParent(parentCat);
            sequencesMap.add(sequCat);
        }
        return sequencesMap;
    }

    
    /**
     * Retrieve all rights for the templates of the config file.
     * @param szContext The context for that the templates rights are searched.
     * @return The template rights of the config file for the entered context in a HashMap({groupName=GroupRightsObject,...}).
     */
    private Map<String, GroupRights> getTemplateRightsMap(String szContext) {
        Map<String, GroupRights> templateRightsMap = new HashMap<String, GroupRights>();
        final Element masterElement = this.getMaster(szContext);
        final Element templatesElement = masterElement.getChild("templates");
        final Element templateRightsElement = templatesElement.getChild("rights");
        final List rights = templateRightsElement.getChildren("group");
        final Iterator rightsIterator = rights.iterator();
        while (rightsIterator.hasNext()) {
            final Element group = (Element) rightsIterator.next();
            GroupRights groupRight = new GroupRights();
            groupRight.setRights(Integer.valueOf(group.getAttributeValue("right")));
            groupRight.setUserGroupId(Integer.valueOf(group.getAttributeValue("id")));
            // Keyed by the group text, so two groups with the same name collapse to the last one.
            // Both the templates and rights elements must exist.
            templateRightsMap.put(group.getText(), groupRight);
        }
        return templateRightsMap;
    }

    
    /**
     * Retrieve all setups of the config file.
     * @param szContext The context for that the setups are searched.
     * @return A HashMap with setupId and the setupNumber.
     */
    private Map<Integer, String> getSetupsMap(String szContext) {
        Map<Integer, String> setupsMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element setupsElement = masterElement.getChild("setups");
        if (setupsElement != null) {
            final List setups = setupsElement.getChildren("setup");
            final Iterator setupsIterator = setups.iterator();
            while (setupsIterator.hasNext()) {
                final Element setup = (Element) setupsIterator.next();
                // The text is kept as a string here. loadSetups parses it as the setup number.
                setupsMap.put(Integer.valueOf(setup.getAttributeValue("id")), setup.getText());
            }
        }
        return setupsMap;
    }

    
    /**
     * Retrieve all setupDevices of the config file.
     * @param szContext The context for that the setupDevices are searched.
     * @return A HashMap with deviceId and deviceName.
     */
    private Map<Integer, String> getSetupDevicesMap(String szContext) {
        Map<Integer, String> setupDevicesMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element setupsElement = masterElement.getChild("setups");
        if (setupsElement != null) {
            // Devices are nested inside setups, and a missing element at either level yields an
            // empty map.
            final Element setupDevicesElement = setupsElement.getChild("devices");
            if (setupDevicesElement != null) {
                final List devices = setupDevicesElement.getChildren("device");
                final Iterator devicesIterator = devices.iterator();
                while (devicesIterator.hasNext()) {
                    final Element type = (Element) devicesIterator.next();
                    setupDevicesMap.put(Integer.valueOf(type.getAttributeValue("id")), type.getText());
                }
            }
        }
        return setupDevicesMap;
    }

    
    /**
     * Retrieve all slaves of the config file.
     * @param szContext The context for that the slaves are searched.
     * @return The slaves of the config file for the entered context.
     */
    private Map<Integer, String> getSlavesMap(String szContext) {
        Map<Integer, String> slavesMap = new HashMap<Integer, String>();
        final Element masterElement = this.getMaster(szContext);
        final Element slavesElement = masterElement.getChild("slaves");
        if (slavesElement != null) {
            final List slaves = slavesElement.getChildren("context");
            final Iterator slavesIterator = slaves.iterator();
            // Slave entries have no id in the file, so keys are numbered in document order. For
            // example, three context children give keys 1, 2 and 3.
            int dummySlaveId = 1;
            while (slavesIterator.hasNext()) {
                final Element slave = (Element) slavesIterator.next();
                slavesMap.put(dummySlaveId++, slave.getText());
            }
        }
        return slavesMap;
    }
}
