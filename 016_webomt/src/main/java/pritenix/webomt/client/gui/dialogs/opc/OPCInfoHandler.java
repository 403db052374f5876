/*
 * Builds lookup tables, once at construction, that turn the OPC client configurations and the
 * stored OPC assignments of jobs into choices for a dialog: server display names, the devices of
 * each server, the free items of each device, and the assignments each job already holds. The
 * constructor fetches the host address, the configurations and the stored infos. Init parses each
 * configuration's item strings into device and item pairs, and CheckOPCInfos filters the stored
 * infos per job and deletes rejected ones on the server. Items taken by a kept info are left out
 * of the free lists and counted per client and job. GetDevices and GetItems merge the free lists
 * with the device and items of a job's own assignments, and Init ends by deleting kept infos whose
 * item no configuration offers.
 */
package pritenix.webomt.client.gui.dialogs.opc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.opc.OPCClientConfig;

public class OPCInfoHandler {

    public OPCInfoHandler() {
        // Must exist before Init runs, because Init fills it; the other maps are created at their
        // field declarations.
        AssignedOPCItems = new HashMap();
        aszServers = null;
        OPCConfigs = null;
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try {
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            // A failure is ignored and leaves szServerHost null, so Init adds no host to server
            // names whose configuration has none.
            szServerHost = MainCom.GetServerHostAdress();
        } catch (Exception Exc) {
        }
        try {
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            // OPCConfigs must be set before Init, which reads it; if this or any later call
            // throws, Init never runs, so GetServers returns null and the maps stay empty.
            OPCConfigs = ReportCom.GetOPCItemIds();
            OPCInfo[] OPCInfos = ReportCom.GetOPCInfos();
            Init(OPCInfos);
        }
        catch (Exception Exc) {
            SrvComExceptionHandler.HandleSrvComException(Exc);
        }
    }

    /**
     * Returns the job's kept infos as an array, or null when it has none, and prunes them as a
     * side effect: for measurement type 0 every info whose job type is not 0 is deleted on the
     * server and from the cache, types 1 and 2 keep everything, and any other type deletes all of
     * the job's infos. Later calls see the pruned list.
     */
    public OPCInfo[] GetOPCInfos(int nJobId, int nMeasType) {
        OPCInfo Infos[] = null;
        if (JobOPCInfos == null) {
        } else if (!JobOPCInfos.containsKey(new Integer(nJobId))) {
        } else {
            List OPCInfos = (List) JobOPCInfos.get(new Integer(nJobId));
            if (OPCInfos == null || OPCInfos.size() <= 0) {
            }
            else {
                // Walks from the last index down so that removing the current element does not
                // shift the entries still to visit.
                int nOPCInfo = OPCInfos.size() - 1;
                do {
                    if (nOPCInfo < 0) {
                        break;
                    }
                    OPCInfo Info = (OPCInfo) OPCInfos.get(nOPCInfo);
                    switch (nMeasType) {
                        case 1: // '\001'
                        case 2: // '\002'
                            break;

                        case 0: // '\0'
                            if (Info.getJobType() != 0) {
                                DeleteOPCInfo(Info);
                                OPCInfos.remove(Info);
                            }
                            break;

                        default:
                            DeleteOPCInfo(Info);
                            OPCInfos.remove(Info);
                            break;
                    }
                    nOPCInfo--;
                } while (true);
            }
            // The list can be empty after pruning, and then null is returned.
            if (OPCInfos != null && OPCInfos.size() > 0) {
                Infos = new OPCInfo[OPCInfos.size()];
                OPCInfos.toArray(Infos);
            }
        }
        return Infos;
    }

    public String[] GetServers() {
        return aszServers;
    }

    /**
     * Returns the server's devices plus the device of the job's first info if that info uses the
     * same client id, without duplicates, or null if there are none. Example: devices "-" and
     * "Dev", with the job's info on "Line2" of the same client, give "-", "Dev", "Line2".
     */
    public String[] GetDevices(String szServerName, int nJobId, int nMeasType) {
        String aszDevices[] = null;
        List AllDevices = new ArrayList();
        if (ServerDevices.containsKey(szServerName)) {
            List Devices = (List) ServerDevices.get(szServerName);
            if (Devices != null)
                AllDevices.addAll(Devices);
        }
        OPCInfo JobOPCInfos[] = GetOPCInfos(nJobId, nMeasType);
        // Looking at the first info is enough because CheckOPCInfos keeps only infos that share
        // the device and client of the job's first kept info.
        if (JobOPCInfos != null && JobOPCInfos.length > 0 &&
                JobOPCInfos[0].getOPCClientId() == GetOPCClientId(szServerName)
                && !AllDevices.contains(JobOPCInfos[0].getOPCDeviceName()))
            AllDevices.add(JobOPCInfos[0].getOPCDeviceName());
        if (AllDevices.size() > 0) {
            aszDevices = new String[AllDevices.size()];
            AllDevices.toArray(aszDevices);
        }
        return aszDevices;
    }

    /**
     * Returns the device's free items plus the items the job already uses on that device and
     * client, without duplicates, or null if there are none. Calling GetOPCInfos here applies its
     * pruning too.
     */
    public String[] GetItems(String szServerName, String szDevice, int nJobId,
                             int nMeasType) {
        String aszItems[] = null;
        List AllItems = new ArrayList();
        if (DeviceItems.containsKey(szServerName)) {
            HashMap Devices = (HashMap) DeviceItems.get(szServerName);
            if (Devices != null && Devices.containsKey(szDevice)) {
                List Items = (List) Devices.get(szDevice);
                if (Items != null)
                    AllItems.addAll(Items);
            }
        }
        OPCInfo JobOPCInfos[] = GetOPCInfos(nJobId, nMeasType);
        if (JobOPCInfos != null && szDevice != null) {
            for (int nInfo = 0; nInfo < JobOPCInfos.length; nInfo++)
                if (szDevice.equals(JobOPCInfos[nInfo].getOPCDeviceName()) &&
                        JobOPCInfos[nInfo].getOPCClientId() == GetOPCClientId(
                                szServerName) &&
                        !AllItems.contains(JobOPCInfos[nInfo].getOPCItemName()))
                    AllItems.add(JobOPCInfos[nInfo].getOPCItemName());
        }
        if (AllItems.size() > 0) {
            aszItems = new String[AllItems.size()];
            AllItems.toArray(aszItems);
        }
        return aszItems;
    }

    /**
     * Gives the per-job count that Init built while matching items, or 0 for an unknown server or
     * a client without assignments.
     */
    public int GetAssignedOPCItemCount(String szServer, int nJobId) {
        int nAssignedOPCItemCount = 0;
        if (ServerIds.containsKey(szServer)) {
            int nOPCClientId = ((Integer) ServerIds.get(szServer)).intValue();
            AssignedOPCItem Assigned = (AssignedOPCItem)
                    AssignedOPCItems.get(new
                            Integer(nOPCClientId));
            if (Assigned != null)
                nAssignedOPCItemCount = Assigned.GetAssignedOPCItemCount(nJobId);
        }
        return nAssignedOPCItemCount;
    }

    /**
     * Only builds a new info object for the selection and sends nothing to the server; it returns
     * null when the display name is unknown.
     */
    public OPCInfo GetOPCInfo(String szServer, String szDevice, String szItem,
                              float fAdaptiveStorageLevel, int nJobId
            , int nJobType) {
        OPCInfo Info = null;
        if (ServerIds.containsKey(szServer)) {
            int nOPCClientId = ((Integer) ServerIds.get(szServer)).intValue();
            Info = new OPCInfo();
            Info.setOPCItemName(szItem);
            Info.setOPCDeviceName(szDevice);
            Info.setOPCClientId(nOPCClientId);
            Info.setAdaptiveStorageLevel(fAdaptiveStorageLevel);
            Info.setJobId(nJobId);
            Info.setJobType(nJobType);
        }
        return Info;
    }

    /**
     * True when a loaded configuration with this server's client id reports itself connected;
     * false if no configurations were loaded or the name is unknown.
     */
    public boolean IsConnected(String szServer) {
        boolean bConnected = false;
        if (OPCConfigs != null && szServer != null && ServerIds.
                containsKey(szServer)) {
            int nOPCClientId = ((Integer) ServerIds.get(szServer)).intValue();
            for (int nConfig = 0; nConfig < OPCConfigs.length; nConfig++)
                if (nOPCClientId == OPCConfigs[nConfig].getId() &&
                        OPCConfigs[nConfig].isConnected())
                    bConnected = true;

        }
        return bConnected;
    }

    /**
     * Returns -1 for unknown names, which matches no stored client id in GetDevices and GetItems.
     */
    public int GetOPCClientId(String szServer) {
        int nOPCClientId = -1;
        if (ServerIds.containsKey(szServer))
            nOPCClientId = ((Integer) ServerIds.get(szServer)).intValue();
        return nOPCClientId;
    }

    /**
     * Linear search over the name map; if several names map to the same id, the one met first in
     * the map's iteration order is returned.
     */
    public String GetServerName(int nOPCClientId) {
        String szServerName = null;
        if (ServerIds.containsValue(new Integer(nOPCClientId))) {
            for (Iterator It = ServerIds.keySet().iterator();
                 It.hasNext(); ) {
                String szServer = (String) It.next();
                int nId = ((Integer) ServerIds.get(szServer)).intValue();
                if (nId == nOPCClientId) {
                    szServerName = szServer;
                    break;
                }
            }

        }
        return szServerName;
    }

    private void Init(OPCInfo OPCInfos[]) {
        // Holds the kept infos keyed "clientId/device/item"; each one matched to a configured item
        // below is removed, so what remains refers to items no configuration offers.
        HashMap OccupiedOPCInfos = new HashMap();
        if (OPCInfos != null && OPCInfos.length > 0)
            OccupiedOPCInfos = CheckOPCInfos(OPCInfos);
        List ServerList = new ArrayList();
        HashMap NotConnected = new HashMap();
        if (OPCConfigs != null)
            for (int nConfig = 0; nConfig < OPCConfigs.length; nConfig++) {
                OPCClientConfig Config = OPCConfigs[nConfig];
                // The ids recorded here let DeleteInvaildOPCInfos spare the unmatched infos of
                // disconnected clients.
                if (!Config.isConnected())
                    NotConnected.put(new Integer(Config.getId()), null);
                String szServerName = Config.getOPCServerName();
                // The display name is the server name, a space and the configuration's host, or
                // the main server host when that is blank. For example, "Srv" with host "pc1"
                // gives "Srv pc1". These names key ServerIds, ServerDevices and DeviceItems, so
                // two configurations yielding the same name overwrite each other's entries.
                if (Config.getOPCServerHost() != null &&
                        !Config.getOPCServerHost().trim().equals(""))
                    szServerName = (new StringBuilder(String.valueOf(
                            szServerName))).append(" ").
                            append(Config.getOPCServerHost()).toString();
                else if (szServerHost != null)
                    szServerName = (new StringBuilder(String.valueOf(
                            szServerName))).append(" ").append(szServerHost).
                            toString();
                ServerList.add(szServerName);
                ServerIds.put(szServerName, new Integer(Config.getId()));
                String aszOPCItems[] = Config.getOPCItems();
                HashMap ItemsMap = new HashMap();
                List Devices = new ArrayList();
                if (aszOPCItems != null && aszOPCItems.length > 0) {
                    for (int nOPCItem = 0; nOPCItem < aszOPCItems.length; nOPCItem++) {
                        boolean bItemOccupied = false;
                        String szOPCItem = aszOPCItems[nOPCItem];
                        String szDeviceName = "-";
                        String szItemName = aszOPCItems[nOPCItem];
                        try {
                            // Device and item are separated by the first "/" or, failing that, the last "."
                            // Examples: "Dev/Sub.Item" gives "Dev" and "Sub.Item". "A.B.C" gives
                            // "A.B" and "C". "Item" gives "-" and "Item". "/X" gives "-" and "X".
                            int nSeparator = szOPCItem.indexOf("/");
                            if (nSeparator < 0)
                                nSeparator = szOPCItem.lastIndexOf(".");
                            if (nSeparator >= 0) {
                                szDeviceName = szOPCItem.substring(0, nSeparator);
                                if (szDeviceName.trim().equals(""))
                                    szDeviceName = "-";
                                szItemName = szOPCItem.substring(nSeparator + 1,
                                        szOPCItem.length());
                            }
                        }
                        catch (Exception e) {
                            if (Logger != null)
                                Logger.error("Couldn't parse OPC item: " +
                                        szOPCItem, e);
                        }
                        if (szDeviceName != null && szItemName != null) {
                            // Uses the same key format as CheckOPCInfos. For example, client 3
                            // with "Dev/Sub.Item" gives "3/Dev/Sub.Item".
                            String szKey = (new StringBuilder(String.valueOf(Config.
                                    getId()))).append("/").
                                    append(szDeviceName).append("/").append(
                                            szItemName).toString();
                            if (OccupiedOPCInfos.containsKey(szKey)) {
                                OPCInfo Tmp = (OPCInfo)
                                        OccupiedOPCInfos.get(szKey);
                                // Removing the key lets each info occupy a single item. A repeated
                                // item string in the same configuration finds no key the second
                                // time, so that copy stays in the free list.
                                OccupiedOPCInfos.remove(szKey);
                                bItemOccupied = true;
                                Integer Id = new Integer(Config.getId());
                                if (AssignedOPCItems.containsKey(Id)) {
                                    AssignedOPCItem Assigned = (AssignedOPCItem)
                                            AssignedOPCItems.get(Id);
                                    // Counts one occupied item for the info's job, under this
                                    // client; GetAssignedOPCItemCount reads it back.
                                    Assigned.Inc(Tmp.getJobId());
                                } else {
                                    AssignedOPCItem Assigned = new AssignedOPCItem();
                                    Assigned.Inc(Tmp.getJobId());
                                    AssignedOPCItems.put(Id, Assigned);
                                }
                            }
                            if (ItemsMap.containsKey(szDeviceName)) {
                                List ItemList = (List) ItemsMap.get(szDeviceName);
                                // The device is still recorded when its item is occupied, so a
                                // device can appear with an empty item list.
                                if (!bItemOccupied)
                                    ItemList.add(szItemName);
                                ItemsMap.put(szDeviceName, ItemList);
                            } else {
                                Devices.add(szDeviceName);
                                List ItemList = new ArrayList();
                                if (!bItemOccupied)
                                    ItemList.add(szItemName);
                                ItemsMap.put(szDeviceName, ItemList);
                            }
                        }
                    }

                }
                DeviceItems.put(szServerName, ItemsMap);
                ServerDevices.put(szServerName, Devices);
            }

        if (ServerList.size() > 0) {
            aszServers = new String[ServerList.size()];
            ServerList.toArray(aszServers);
        }
        // Whatever is left in the map matched no configured item.
        DeleteInvaildOPCInfos(OccupiedOPCInfos, NotConnected);
    }

    /**
     * Sorts the infos and walks them once, returning the kept ones keyed "clientId/device/item"
     * and also filing them by job in JobOPCInfos. An info is deleted on the server when its key is
     * already held by an earlier info of any job, or when its job type is not 0, 1 or 2. It is
     * also deleted when its job already has an info with the same job type, or when its device or
     * client differ from its job's first kept info.
     */
    private HashMap CheckOPCInfos(OPCInfo OPCInfos[]) {
        HashMap OccupiedOPCInfos = new HashMap();
        if (OPCInfos != null && OPCInfos.length > 0) {
            Arrays.sort(OPCInfos, new OPCInfoComparator());
            HashMap JobTypes = new HashMap();
            HashMap JobServer = new HashMap();
            HashMap JobDevices = new HashMap();
            boolean bCheckServerDevice = false;
            // Per-job state is reset whenever the job id differs from the previous info's, so
            // infos of one job are checked together only where the sort puts them next to each
            // other.
            int nLastJobId = 0;
            for (int nOPCInfo = 0; nOPCInfo < OPCInfos.length; nOPCInfo++) {
                OPCInfo Info = OPCInfos[nOPCInfo];
                if (Info.getJobId() != nLastJobId) {
                    JobTypes.clear();
                    JobDevices.clear();
                    JobServer.clear();
                    bCheckServerDevice = false;
                    nLastJobId = Info.getJobId();
                }
                String szKey = (new StringBuilder(String.valueOf(Info.
                        getOPCClientId()))).append("/").
                        append(Info.getOPCDeviceName()).append("/").append(
                                Info.getOPCItemName()).toString();
                boolean bJobTypeOk = Info.getJobType() == 0 || Info.getJobType()
                        == 1 || Info.getJobType() == 2 || Info.getJobType() == 0 || Info.getJobType() == 1 || Info.getJobType() == 2;
                if (OccupiedOPCInfos.containsKey(szKey) || !bJobTypeOk) {
                    DeleteOPCInfo(Info);
                } else if (JobTypes.containsKey(new Integer(Info.getJobType()))) {
                    DeleteOPCInfo(Info);
                } else {
                    if (!bCheckServerDevice) {
                        // The first kept info of a job fixes the device and client that its later
                        // infos must share.
                        JobDevices.put(Info.getOPCDeviceName(), null);
                        JobServer.put(new Integer(Info.getOPCClientId()), null);
                        bCheckServerDevice = true;
                    } else if (!JobDevices.containsKey(Info.getOPCDeviceName()) ||
                            !JobServer.containsKey(new
                                    Integer(Info.getOPCClientId()))) {
                        DeleteOPCInfo(Info);
                        // Rejected infos stay out of the returned map, so their items remain free
                        // in Init.
                        continue;
                    }
                    OccupiedOPCInfos.put(szKey, Info);
                    JobTypes.put(new Integer(Info.getJobType()), null);
                    if (JobOPCInfos.containsKey(new Integer(Info.getJobId()))) {
                        List OPCInfList = (List) JobOPCInfos.get(new
                                Integer(Info.getJobId()));
                        OPCInfList.add(Info);
                    } else {
                        List OPCInfList = new ArrayList();
                        OPCInfList.add(Info);
                        JobOPCInfos.put(new Integer(Info.getJobId()), OPCInfList);
                    }
                }
            }

        }
        return OccupiedOPCInfos;
    }

    /**
     * Removes each leftover info from JobOPCInfos and deletes it on the server, unless its client
     * is among the disconnected ones.
     */
    private void DeleteInvaildOPCInfos(HashMap InvalidOPCInfos,
                                       HashMap NotConnected) {
        if (InvalidOPCInfos != null && InvalidOPCInfos.size() > 0) {
            for (Iterator It = InvalidOPCInfos.keySet().iterator(); It.hasNext(); ) {
                String szKey = (String) It.next();
                OPCInfo Info = (OPCInfo) InvalidOPCInfos.get(szKey);
                if (Info != null &&
                        !NotConnected.containsKey(new Integer(Info.getOPCClientId()))) {
                    RemoveOPCInfoForJob(Info);
                    DeleteOPCInfo(Info);
                }
            }

        }
    }

    /**
     * Any exception is swallowed, so a failed delete leaves the server copy while the callers
     * still drop the info from their caches.
     */
    private void DeleteOPCInfo(OPCInfo Info) {
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            ReportCom.DeleteOPCInfo(Info);
        } catch (Exception Exc) {
        }
    }

    /**
     * Removes by identity rather than equality, walking backwards so that removal does not skip
     * entries.
     */
    private void RemoveOPCInfoForJob(OPCInfo Info) {
        if (Info != null && JobOPCInfos != null && JobOPCInfos.containsKey(new
                Integer(Info.getJobId()))) {
            List OPCInfoList = (List) JobOPCInfos.get(new Integer(Info.getJobId()));
            if (OPCInfoList != null && OPCInfoList.size() > 0) {
                int nOPCInfo = OPCInfoList.size() - 1;
                do {
                    if (nOPCInfo < 0) {
                        break;
                    }
                    OPCInfo Tmp = (OPCInfo) OPCInfoList.get(nOPCInfo);
                    if (Tmp == Info)
                        OPCInfoList.remove(Tmp);
                    nOPCInfo--;
                } while (true);
            }
        }
    }

    /**
     * Display name to OPC client id, filled by Init.
     */
    private HashMap ServerIds = new HashMap();
    private String szServerHost;
    private OPCClientConfig OPCConfigs[];
    /**
     * OPC client id to the AssignedOPCItem counting occupied items per job.
     */
    private HashMap AssignedOPCItems;
    /**
     * Display name to the list of device names parsed from that configuration.
     */
    private HashMap ServerDevices = new HashMap();
    /**
     * Display name to a map from device name to the list of its free items.
     */
    private HashMap DeviceItems = new HashMap();
    /**
     * Job id to the list of that job's infos kept by CheckOPCInfos.
     */
    private HashMap JobOPCInfos = new HashMap();
    /**
     * Stays null when no configuration was loaded.
     */
    private String aszServers[];
    private static Log Logger = LogFactory.getLog("omt");

}
