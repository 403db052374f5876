/*
 * Builds, for one selected configuration tree node, a map from device IP address to lists of
 * online references that match a requested isl type, job type and measurement type. The
 * constructor fetches all online references once from the server, keyed by node id. It records
 * which devices the whole project tree uses and, for vib-node devices, rewrites some of those
 * reference objects in place. Each GetOnlineRefs call then sets the device filter and isl type,
 * collects the used devices below the node, and filters references into NodeReferences. Depending
 * on the node type, the search covers the node's own references, those of job and trend tasks
 * below it, its measpoint children or nested locations. The fetched reference map, the filter
 * fields and the result map are shared by all private methods, and the result map outlives a call
 * when the reset flag is false.
 */
package pritenix.webomt.client.online.isl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineRef;

/**
 * Class handles a detailed search of data onlinerefs. The results will be
 * restricted by a determined measure type and a selected isl type.
 */
public class OnlineRefHandler implements IslNameConstants {

    /**
     * Initializes all necessary resources.
     *
     * @param RootNode Root node of project.
     * @param Devices Map of available devices by device id.
     */
    public OnlineRefHandler(OMTNode RootNode, HashMap Devices) {
        // Devices is looked up by Integer device id; a null argument becomes an empty map, so
        // every later lookup finds no device and only logs instead of failing.
        this.Devices = Devices;
        if (this.Devices == null) {
            this.Devices = new HashMap();
        }
        // These collections must exist before SearchUsedDevices runs below; nDeviceId already
        // holds its initializer value -1 here, so that walk registers the devices of all
        // references.
        UsedVibnodes = new ArrayList();
        UsedDevices = new HashMap();
        NodeReferences = new HashMap();
        // Any exception from the server call is only logged; OnlineRefs then stays null and is
        // replaced by an empty map, which makes every later GetOnlineRefs call skip its search and
        // return an empty result.
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            OnlineRefs = Com.GetOnlineReferences(null);
        } catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
                Logger.error(getClass().getName(), Exc);
            }
        }
        if (OnlineRefs == null) {
            OnlineRefs = new HashMap();
        }
        // Walks the entire project tree so UsedVibnodes holds every vib-node device id;
        // UpdateOnlineRefs depends on that list and is skipped when no vib node is in use.
        SearchUsedDevices(RootNode);

        if (UsedVibnodes.size() > 0) {
            // UpdateOnlineRefs changes the cached OnlineRef objects themselves, so the renamed isl
            // names and cleared isl numbers are what every later search sees and returns.
            UpdateOnlineRefs(RootNode);
        }
        // The unit processor is built last from the logged-in user's unit settings and default
        // decimal places; only DetermineOnlineRefs reads it, and that runs only through
        // GetOnlineRefs after construction.
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        UnitSettings = new UnitSettingsProcessor(User.getUnitSettings(), User.getDefaultDecimalPlaces());
    }

    /**
     * Search method using the configuration node.
     *
     * @param Node Configuration node.
     * @param nIslType Isl type.
     * @param nJobType Job type.
     * @param UsedDevices All used devies.
     * @return Map of valid onlinerefs by device IP address.
     */
    public HashMap GetOnlineRefs(OMTNode Node, int nIslType, int nJobType, HashMap UsedDevices) {
        // A device id of -1 turns the device filter off, so references of every device are
        // considered.
        return GetOnlineRefs(Node, nIslType, nJobType, UsedDevices, -1);
    }

    /**
     * Search method using the configuration node and a device id.
     *
     * @param Node Configuration node.
     * @param nIslType Isl type.
     * @param nJobType Job type.
     * @param UsedDevices All used devies.
     * @param nDeviceId ID of device
     * @return Map of valid onlinerefs by device IP address.
     */
    public HashMap GetOnlineRefs(OMTNode Node, int nIslType, int nJobType, HashMap UsedDevices, int nDeviceId) {
        // Always starts from a fresh result map.
        return GetOnlineRefs(Node, nIslType, nJobType, UsedDevices, nDeviceId, true);
    }

    /**
     * Search method using the configuration node and a device id.
     *
     * @param Node Configuration node.
     * @param nIslType Isl type.
     * @param nJobType Job type.
     * @param UsedDevices All used devies.
     * @param nDeviceId ID of device
     * @param bRestNodeRefs true to reset the collected node references
     * @return Map of valid onlinerefs by device IP address.
     */
    public HashMap GetOnlineRefs(OMTNode Node, int nIslType, int nJobType, HashMap UsedDevices, int nDeviceId, boolean bRestNodeRefs) {
        // With false, results accumulate in the map of the previous call under the same IP keys,
        // so several nodes can be merged into one result; with true, maps returned earlier are no
        // longer touched.
        if (bRestNodeRefs) {
            NodeReferences = new HashMap();
        }
        // If Node is null or nothing was fetched, the filter fields keep their old values and the
        // current NodeReferences, empty after a reset, is returned.
        if (Node != null && OnlineRefs != null && !OnlineRefs.isEmpty()) {
            this.nDeviceId = nDeviceId;
            this.nIslType = nIslType;
            // UsedVibnodes is rebuilt on each call, but UsedDevices is the caller's map kept by
            // reference: SearchUsedDevices adds to it, so the caller sees the devices found. A
            // device whose IP that map already holds is skipped there, including its vib-node
            // registration.
            UsedVibnodes = new ArrayList();
            this.UsedDevices = UsedDevices;
            if (this.UsedDevices == null) {
                this.UsedDevices = new HashMap();
            }
            // Only job and trend task nodes supply measurement type and sensor info, and setup and
            // SPM info come only from job nodes; for any other node all four stay null and are
            // passed on as null.
            MeasType Type = null;
            SensorInfo SInfo = null;
            MeasSetup Setup = null;
            DbaInfo SPMInfo = null;
            if (Node instanceof JobNode) {
                Type = ((JobNode) Node).getMeasType();
                SInfo = ((JobNode) Node).getSensorInformations();
                Setup = ((JobNode) Node).getSetup();
                SPMInfo = ((JobNode) Node).getSPMInfo();
            } else if (Node instanceof TrendTaskNode) {
                Type = ((TrendTaskNode) Node).getMeasType();
                SInfo = ((TrendTaskNode) Node).getSensorInformations();
            }
            // Must run before DetermineOnlineRefs, which accepts a reference only when its device
            // IP is already in UsedDevices.
            SearchUsedDevices(Node);
            DetermineOnlineRefs(Node, nJobType, Type, SInfo, Setup, SPMInfo);
            // For isl type 3, the references of vib-node devices on every job and trend task node
            // below Node are added as well, without the isl-type and used-device checks.
            if (this.nIslType == 3 && UsedVibnodes.size() > 0) {
                SearchOnlineRefs(Node);
            }

            // Fallbacks by node type. Since a vib id is only recorded together with a new
            // UsedDevices key, differing counts mean some used device is not a registered vib
            // node; e.g. 3 used devices with 1 vib node lets the fallback run. A location node
            // falls back only when nothing was found yet; a machine node then checks its direct
            // MPNode children with the type data taken from Node above.
            switch (Node.getTreeNodeType()) {
                case OMTNodeTypes.LOCATION_NODE:
                    if (NodeReferences.isEmpty() && this.UsedDevices.size() != UsedVibnodes.size() && Node.getChildren() != null) {
                        SearchOnlineRefsForLocation(Node);
                    }
                    break;
                case OMTNodeTypes.MACHINE_NODE:
                    if (this.UsedDevices.size() != UsedVibnodes.size() && Node.getChildren() != null) {
                        OMTNode Children[] = Node.getChildren();
                        for (int nChild = 0; nChild < Children.length; nChild++) {
                            OMTNode Child = Children[nChild];
                            if (Child instanceof MPNode) {
                                DetermineOnlineRefs(Child, nJobType, Type, SInfo, Setup, SPMInfo);
                            }
                        }
                    }
                    break;
            }
        }
        // The error is logged even when the search was skipped because no references were fetched;
        // a non-null map is still returned unless Node was null.
        if ((NodeReferences == null || NodeReferences.isEmpty()) && Node != null) {
            Logger.error("OMT node: " + Node.getNodeName() + " (" + Node.getNodeId() + ")" + " contains no online reference!");
        }
        // The live field is returned, so a later call with the reset flag false keeps adding to
        // this same map.
        return NodeReferences;
    }

    /**
     * Filters the references stored for one node. A reference passes when the device filter
     * matches, its device id is found in Devices, the device IP is in UsedDevices, and the device
     * is a vib node or the reference's isl type equals nIslType. Passing references are grouped by
     * IP in NodeReferences. Only isl types 1 and 3 add anything; any other value accepts nothing.
     */
    private void DetermineOnlineRefs(OMTNode Node, int nJobType, MeasType Type, SensorInfo SInfo, MeasSetup Setup, DbaInfo SPMInfo) {
        // A node with no stored references is skipped silently.
        OnlineRef Refs[] = (OnlineRef[]) OnlineRefs.get(new Integer(Node.getNodeId()));
        if (Refs != null) {
            for (int nCount = 0; nCount < Refs.length; nCount++) {
                OnlineRef Ref = Refs[nCount];
                if (nDeviceId == -1 || Ref.getDeviceId() == nDeviceId) {
                    Integer DeviceId = new Integer(Ref.getDeviceId());
                    Device Dev = (Device) Devices.get(DeviceId);
                    if (Dev == null) {
                        if (Logger != null && Logger.isInfoEnabled()) {
                            Logger.info(getClass().getName() + " Online reference " + "contains a invalid device reference!");
                        }
                    } else if (UsedDevices.containsKey(Dev.getIPAddress()) && (UsedVibnodes.contains(new Integer(Ref.getDeviceId())) || Ref.getIslType() == nIslType)) {
                        // Isl type 1 filters by measurement data type and job type; isl type 3
                        // takes references as they are, except that on a measpoint a same-named
                        // reference from its subtree is taken instead.
                        switch (nIslType) {
                            case 1:
                                boolean bAdd = true;
                                // For data types other than 1 and 2, bAdd stays true, so every
                                // reference that passed the checks above is taken.
                                switch (MeasDataAscertainment.GetMeasDataType(Type)) {
                                    case 1: {
                                        String szIslName = Ref.getIslName();
                                        bAdd = false;
                                        // Data type 1 matches the job type against a substring of
                                        // the isl name: 0 needs "0p", 1 needs "pp", 2 needs "rms".
                                        // For example, with job type 2 the name "x_rms" is added
                                        // and "x_pp" is not; any other job type adds nothing.
                                        switch (nJobType) {
                                            case 0:
                                                if (szIslName.indexOf("0p") >= 0) {
                                                    bAdd = true;
                                                }
                                                break;
                                            case 1:
                                                if (szIslName.indexOf("pp") >= 0) {
                                                    bAdd = true;
                                                }
                                                break;
                                            case 2:
                                                if (szIslName.indexOf("rms") >= 0) {
                                                    bAdd = true;
                                                }
                                                break;
                                        }
                                        break;
                                    }
                                    case 2: {
                                        String szIslName = Ref.getIslName();
                                        bAdd = false;
                                        if (szIslName == null) {
                                            break;
                                        }
                                        String szIslLowerCase = szIslName.toLowerCase();
                                        // Without SPM info, dBsv is assumed. The unit is set on
                                        // the shared reference before the name checks, so rejected
                                        // references keep it too; since it is then non-null, the
                                        // unit derivation below is skipped for data type 2.
                                        boolean bDBsv = SPMInfo != null ? SPMInfo.isDBsv() : true;
                                        if (bDBsv) {
                                            Ref.setIslUnit("dBsv");
                                        } else {
                                            Ref.setIslUnit("dBn");
                                        }
                                        // Both sides are lower-cased, so the prefix test ignores
                                        // case. Job type 0 needs job parameter 5 and a name
                                        // starting with "svm" (dBsv) or "dbm" (dBn); job type 1
                                        // needs parameter 4 and "svc" or "dbc". For example, dBsv,
                                        // job type 1, parameter 4 and name "SVc_1" is added.
                                        switch (nJobType) {
                                            case 0:
                                                switch (Ref.getJobParam()) {
                                                    case 5:
                                                        if (bDBsv && szIslLowerCase.startsWith("SVm".toLowerCase())) {
                                                            bAdd = true;
                                                            // This break leaves the parameter switch at once, so
                                                            // the dBn prefix test is not evaluated after a dBsv
                                                            // match.
                                                            break;
                                                        }
                                                        if (!bDBsv && szIslLowerCase.startsWith("dBm".toLowerCase())) {
                                                            bAdd = true;
                                                        }
                                                        break;
                                                }
                                                break;
                                            case 1:
                                                switch (Ref.getJobParam()) {
                                                    case 4:
                                                        if (bDBsv && szIslLowerCase.startsWith("SVc".toLowerCase())) {
                                                            bAdd = true;
                                                            break;
                                                        }
                                                        if (!bDBsv && szIslLowerCase.startsWith("dBc".toLowerCase())) {
                                                            bAdd = true;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                    }
                                }
                                if (bAdd) {
                                    // This local list shadows the OnlineRefs field inside this
                                    // block; it is the per-IP result list, created and registered
                                    // on the first hit for an IP and appended to on later hits.
                                    List OnlineRefs = new ArrayList();
                                    if (NodeReferences.containsKey(Dev.getIPAddress())) {
                                        OnlineRefs = (List) NodeReferences.get(Dev.getIPAddress());
                                    } else {
                                        NodeReferences.put(Dev.getIPAddress(), OnlineRefs);
                                    }
                                    // A unit is derived only when none is set yet, so a unit from
                                    // an earlier call or from the data-type-2 branch is kept. For
                                    // quantity 5, the speed-in-Hz flag is copied from the MPNode
                                    // user object that the tree provider lookup returns for this
                                    // node id, if there is one.
                                    if (Ref.getIslUnit() == null) {
                                        String szUnit = UnitSettings.GetYUnit(Type, SInfo, false, MeasSetupConstants.IsAC(Setup), nJobType);
                                        if (Type != null && Type.getQuantity() == 5) {
                                            DefaultMutableTreeNode MP = OMTTreeProvider.CheckForMPNode(OMTTreeProvider.SearchTreeNode(Node.getNodeId()));
                                            if (MP != null && MP.getUserObject() instanceof MPNode) {
                                                MPNode mp = (MPNode) MP.getUserObject();
                                                Ref.setEnableSpeedInHz(mp.isEnableSpeedInHz());
                                            }
                                        }
                                        Ref.setIslUnit(szUnit);
                                    }

                                    // Unlike the unit, decimal places are recomputed and
                                    // overwritten on every accepted reference.
                                    int nYDecPlaces = UnitSettings.GetYDecimalPlaces(Type, SInfo, nJobType);
                                    Ref.setDecPlaces(nYDecPlaces);
                                    // The contains check, based on OnlineRef equality, keeps a
                                    // reference from being listed twice when several nodes or
                                    // repeated calls with the reset flag false reach it.
                                    if (!OnlineRefs.contains(Ref)) {
                                        OnlineRefs.add(Ref);
                                    }
                                }
                                break;
                            case 3:
                                // The IP entry is registered in NodeReferences even when the
                                // reference turns out to be a duplicate and nothing new is added.
                                List OnlineRefs = new ArrayList();
                                if (NodeReferences.containsKey(Dev.getIPAddress())) {
                                    OnlineRefs = (List) NodeReferences.get(Dev.getIPAddress());
                                } else {
                                    NodeReferences.put(Dev.getIPAddress(), OnlineRefs);
                                }
                                OnlineRef FoundRef = null;
                                // Only measpoint nodes look for a same-named reference in their
                                // subtree; a match found by CheckChildRefs replaces Ref in the
                                // result, otherwise Ref itself is added.
                                switch (Node.getTreeNodeType()) {
                                    case OMTNodeTypes.MEASPOINT_NODE:
                                        FoundRef = CheckChildRefs(Node, Ref);
                                        break;
                                }
                                if (FoundRef != null) {
                                    if (!OnlineRefs.contains(FoundRef)) {
                                        OnlineRefs.add(FoundRef);
                                    }
                                } else if (!OnlineRefs.contains(Ref)) {
                                    OnlineRefs.add(Ref);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the references of vib-node devices for every job and trend task node in the subtree,
     * applying the device filter but neither the isl type nor the UsedDevices check. Devices
     * missing from Devices are logged and skipped.
     */
    private void SearchOnlineRefs(OMTNode Node) {
        if (Node != null) {
            switch (Node.getTreeNodeType()) {
                case OMTNodeTypes.MEASJOB_NODE:
                case OMTNodeTypes.TREND_TASK:
                    OnlineRef Refs[] = (OnlineRef[]) OnlineRefs.get(new Integer(Node.getNodeId()));
                    if (Refs == null) {
                        break;
                    }
                    for (int nCount = 0; nCount < Refs.length; nCount++) {
                        OnlineRef Ref = Refs[nCount];
                        if ((nDeviceId == -1 || Ref.getDeviceId() == nDeviceId) && UsedVibnodes.contains(new Integer(Ref.getDeviceId()))) {
                            Device Dev = (Device) Devices.get(new Integer(Ref.getDeviceId()));
                            if (Dev == null) {
                                if (Logger != null && Logger.isInfoEnabled()) {
                                    Logger.info(getClass().getName() + " Online " + "reference contains a invalid device reference!");
                                }
                            } else {
                                List OnlineRefs = new ArrayList();
                                if (NodeReferences.containsKey(Dev.getIPAddress())) {
                                    OnlineRefs = (List) NodeReferences.get(Dev.getIPAddress());
                                } else {
                                    NodeReferences.put(Dev.getIPAddress(), OnlineRefs);
                                }
                                if (!OnlineRefs.contains(Ref)) {
                                    OnlineRefs.add(Ref);
                                }
                            }
                        }
                    }
                    break;
            }
            // Recursion continues into the children of every node type, including job and trend
            // task nodes.
            OMTNode Childs[] = Node.getChildren();
            if (Childs != null) {
                for (int nChild = 0; nChild < Childs.length; nChild++) {
                    OMTNode Child = Childs[nChild];
                    SearchOnlineRefs(Child);
                }
            }
        }
    }

    /**
     * Depth-first walk over Node and all descendants that registers each device referenced under
     * the device filter in UsedDevices by IP address, so the first device seen for an IP wins.
     * Devices of type 7 or 11 also get their id added to UsedVibnodes, once each, because only
     * newly registered IPs reach that step.
     */
    private void SearchUsedDevices(OMTNode Node) {
        if (Node != null) {
            OnlineRef Refs[] = (OnlineRef[]) OnlineRefs.get(new Integer(Node.getNodeId()));
            if (Refs != null) {
                for (int nCount = 0; nCount < Refs.length; nCount++) {
                    OnlineRef Ref = Refs[nCount];
                    if (nDeviceId == -1 || Ref.getDeviceId() == nDeviceId) {
                        Integer DeviceId = new Integer(Ref.getDeviceId());
                        Device Dev = (Device) Devices.get(DeviceId);
                        if (Dev == null) {
                            if (Logger != null && Logger.isInfoEnabled()) {
                                Logger.info(getClass().getName() + " Meas point node " + "contains no device instance for online reference!");
                            }
                        } else if (!UsedDevices.containsKey(Dev.getIPAddress())) {
                            UsedDevices.put(Dev.getIPAddress(), Dev);
                            // Device types handled as vib nodes
                            switch (Dev.getDeviceType()) {
                                case 7:
                                case 11: {
                                    UsedVibnodes.add(new Integer(Dev.getDeviceId()));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (Node.getChildren() != null) {
                OMTNode Childs[] = Node.getChildren();
                for (int nChild = 0; nChild < Childs.length; nChild++) {
                    SearchUsedDevices(Childs[nChild]);
                }
            }
        }
    }

    /**
     * Runs only from the constructor, over the whole project tree. For references of vib-node
     * devices, job nodes whose measurement data type is 3 get ".mask" appended to the isl name,
     * and trend task nodes get their isl number set to -1. Both changes are made on the cached
     * OnlineRef objects.
     */
    private void UpdateOnlineRefs(OMTNode Node) {
        if (Node != null) {
            switch (Node.getTreeNodeType()) {
                case OMTNodeTypes.MEASJOB_NODE:
                case OMTNodeTypes.TREND_TASK:
                    OnlineRef Refs[] = (OnlineRef[]) OnlineRefs.get(new Integer(Node.getNodeId()));
                    if (Refs == null) {
                        break;
                    }
                    for (int nCount = 0; nCount < Refs.length; nCount++) {
                        OnlineRef Ref = Refs[nCount];
                        if (UsedVibnodes.contains(new Integer(Ref.getDeviceId()))) {
                            if (Node instanceof JobNode) {
                                MeasType Type = ((JobNode) Node).getMeasType();
                                int nType = MeasDataAscertainment.GetMeasDataType(Type);
                                switch (nType) {
                                    case 3: {
                                        String szIslName = Ref.getIslName();
                                        if (szIslName == null) {
                                            break;
                                        }
                                        // The suffix check makes the rename idempotent: "abc"
                                        // becomes "abc.mask", while "abc.mask" stays as it is.
                                        if (szIslName.endsWith(".mask")) {
                                            break;
                                        }
                                        Ref.setIslName(szIslName + ".mask");
                                        break;
                                    }
                                }
                            } else if (Node instanceof TrendTaskNode) {
                                Ref.setIslNumber(-1);
                            }
                        }
                    }
                    break;
            }
            OMTNode Childs[] = Node.getChildren();
            if (Childs != null) {
                for (int nChild = 0; nChild < Childs.length; nChild++) {
                    OMTNode Child = Childs[nChild];
                    UpdateOnlineRefs(Child);
                }
            }
        }
    }

    /**
     * Depth-first with children before the node itself: each child subtree is searched fully
     * before the next, and Node's own references are compared only when no descendant matched. The
     * first match in that order wins, and null is returned when nothing matches. On the measpoint
     * that owns Ref, its own first usable reference is compared last.
     */
    private OnlineRef CheckChildRefs(OMTNode Node, OnlineRef Ref) {
        OnlineRef FoundRef = null;
        if (Node.getChildren() != null) {
            OMTNode Childs[] = Node.getChildren();
            for (int nChild = 0; nChild < Childs.length; nChild++) {
                OMTNode Child = Childs[nChild];
                if (Child != null) {
                    FoundRef = CheckChildRefs(Child, Ref);
                    if (FoundRef != null) {
                        break;
                    }
                }
            }
        }
        if (FoundRef == null) {
            FoundRef = SearchOnlineRef(Node, Ref);
        }
        return FoundRef;
    }

    /**
     * Applies the same acceptance checks as DetermineOnlineRefs to one node's references and
     * returns the reference only when its isl name equals the searched name under String.equals,
     * so case matters; otherwise returns null.
     */
    private OnlineRef SearchOnlineRef(OMTNode Node, OnlineRef Search) {
        OnlineRef FoundRef = null;
        OnlineRef Refs[] = (OnlineRef[]) OnlineRefs.get(new Integer(Node.getNodeId()));
        if (Refs != null) {
            for (int nCount = 0; nCount < Refs.length; nCount++) {
                OnlineRef Ref = Refs[nCount];
                if (nDeviceId == -1 || Ref.getDeviceId() == nDeviceId) {
                    Integer DeviceId = new Integer(Ref.getDeviceId());
                    Device Dev = (Device) Devices.get(DeviceId);
                    if (Dev == null) {
                        if (Logger != null && Logger.isInfoEnabled()) {
                            Logger.info(getClass().getName() + " Online reference " + "contains a invalid device reference!");
                        }
                    } else if (UsedDevices.containsKey(Dev.getIPAddress()) && (UsedVibnodes.contains(new Integer(Ref.getDeviceId())) || Ref.getIslType() == nIslType)) {
                        // Only the first usable reference of the node is compared
                        if (Ref.getIslName().equals(Search.getIslName())) {
                            FoundRef = Ref;
                        }
                        break;
                    }
                }
            }
        }
        return FoundRef;
    }

    /**
     * Handles only location nodes. A location without stored references passes the search to its
     * children, while a location with references adds those passing the usual checks, for isl type
     * 3 only, and does not descend. A non-location child ends that branch. For example, in the
     * chain A (no references), B (references), C (location), B's references are added and C is
     * never visited.
     */
    private void SearchOnlineRefsForLocation(OMTNode Root) {
        if (Root != null) {
            switch (Root.getTreeNodeType()) {
                case OMTNodeTypes.LOCATION_NODE:
                    OnlineRef Refs[] = (OnlineRef[]) OnlineRefs.get(new Integer(Root.getNodeId()));
                    if (Refs == null) {
                        if (Root.getChildren() != null) {
                            OMTNode Childs[] = Root.getChildren();
                            for (int nChild = 0; nChild < Childs.length; nChild++) {
                                SearchOnlineRefsForLocation(Childs[nChild]);
                            }
                        }
                        return;
                    }
                    for (int nCount = 0; nCount < Refs.length; nCount++) {
                        OnlineRef Ref = Refs[nCount];
                        if (nDeviceId == -1 || Ref.getDeviceId() == nDeviceId) {
                            Integer DeviceId = new Integer(Ref.getDeviceId());
                            Device Dev = (Device) Devices.get(DeviceId);
                            if (Dev == null) {
                                if (Logger != null && Logger.isInfoEnabled()) {
                                    Logger.info(getClass().getName() + " Online " + "reference contains a invalid device reference!");
                                }
                            } else if (UsedDevices.containsKey(Dev.getIPAddress()) && (UsedVibnodes.contains(new Integer(Ref.getDeviceId())) || Ref.getIslType() == nIslType)) {
                                switch (nIslType) {
                                    case 3:
                                        List OnlineRefs = new ArrayList();
                                        if (NodeReferences.containsKey(Dev.getIPAddress())) {
                                            OnlineRefs = (List) NodeReferences.get(Dev.getIPAddress());
                                        } else {
                                            NodeReferences.put(Dev.getIPAddress(), OnlineRefs);
                                        }
                                        if (!OnlineRefs.contains(Ref)) {
                                            OnlineRefs.add(Ref);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }
    /**
     * A value of -1 means no device filter; GetOnlineRefs overwrites it on each call, and the
     * constructor's tree walk sees only the initial -1.
     */
    private int nDeviceId = -1;
    /**
     * Set at the end of the constructor from the logged-in user's settings; it supplies the units
     * and decimal places applied in DetermineOnlineRefs.
     */
    private UnitSettingsProcessor UnitSettings;
    /**
     * OnlineRef container by NodeId.
     */
    private HashMap OnlineRefs;
    /**
     * All devices descended from the project.
     */
    private HashMap Devices;
    /**
     * All used devices to find the needed onlinerefs.
     */
    private HashMap UsedDevices;
    /**
     * All used devices of vib node type to allow the access to special
     * onlinerefs.
     */
    private List UsedVibnodes;
    /**
     * Isl type of requested isl references.
     */
    private int nIslType;
    /**
     * Final isl references grouped by device IP address.
     */
    private HashMap NodeReferences;
    /**
     * Logger instance.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
