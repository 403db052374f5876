/*
 * Loads alarm definitions through iBATIS SQL-map statements and builds them into trees: an
 * AlarmInfo holds AlarmGroups, each group holds AlarmBands, and a band may hold child bands. It
 * also writes these trees back and deletes them for a job. Each read query returns a flat list,
 * which is split into per-key arrays by watching for a change of a parent key, so the statements
 * are expected to return rows ordered by that key. When trend tasks point at bands, the bulk
 * reader adds extra single-band AlarmInfo entries keyed by trend node id. Saving takes new ids
 * from max-id queries and records old-to-new band ids in a map the caller supplies. The public
 * methods catch failures and report them as ERROR_DAO, null or a partly filled map, mostly logging
 * the message through the shared ServerLogger.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmInfoBaseData;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 * Implements AlarmInfoDao with the queryForList, queryForObject and update calls inherited from
 * BaseSqlMapDao; the strings passed to them name SQL-map statements. The instance keeps one piece
 * of per-call state, the BandIds map used while SaveAlarmInfo runs.
 */
public class AlarmInfoMapDao extends BaseSqlMapDao implements AlarmInfoDao
{
    /**
     * Public and static, so this one map is shared by every instance and thread and can be written
     * from any class. It maps a string key to per-id AlarmInfo arrays of the same shape that
     * GetAlarmInfos(boolean) returns.
     */
    public static HashMap<String, HashMap<Integer, AlarmInfo[]> > AllAlarmInfos =
            new HashMap<String, HashMap<Integer, AlarmInfo[]> >();
    public static HashMap<String, Long> AllAlarmInfosTime = new HashMap<String, Long>();

    @Override
    public HashMap<Integer, AlarmInfo[]> GetAlarmInfos(boolean bColorToRGB)
    {
        // Delegates with bForTrendTasks set to true, so the result also holds the single-band
        // entries built for trend nodes, keyed by node id alongside the job ids.
        return GetAlarmInfos(bColorToRGB, true);
    }

    /**
     * Returns the info rows per referenced job in query order, without colour conversion, groups
     * or trend-node entries; a null or empty result leaves the map empty.
     */
    @Override
    public HashMap<Integer, List<AlarmInfo>> GetAlarmInfos()
    {
        HashMap<Integer, List<AlarmInfo>> Infos = new HashMap<Integer, List<AlarmInfo>>();
        try
        {
            List<AlarmInfo> AllInfos = (List<AlarmInfo>)queryForList("getAlarmInfos");
            if (AllInfos != null && !AllInfos.isEmpty())
            {
                List<AlarmInfo> Tmp = new ArrayList<AlarmInfo>();
                Iterator<AlarmInfo> It;
                AlarmInfo Info;
                // -1 means no group is open yet; the first row's job id replaces it.
                int nLastJobId = -1;
                for (It = AllInfos.iterator(); It.hasNext(); )
                {
                    Info = It.next();

                    if (nLastJobId == -1)
                    {
                        nLastJobId = Info.getRefJob();
                    }

                    // A change of job id closes the open list. Rows of one job must be adjacent:
                    // ref jobs 5,5,8 give 5→[a,b] and 8→[c], but 5,8,5 end with 5→[c], which
                    // replaces 5→[a].
                    if (nLastJobId != Info.getRefJob() &&
                        !Tmp.isEmpty())
                    {
                        Infos.put(nLastJobId, Tmp);
                        Tmp = new ArrayList<AlarmInfo>();
                        nLastJobId = Info.getRefJob();
                    }

                    Tmp.add(Info);
                }

                // Flushes the last open list, which the loop cannot close because no later row
                // triggers a change.
                Infos.put(nLastJobId, Tmp);
            }
        } catch(Exception Exc)
        {
            // The failure is logged by message only, and the map built so far is returned; no
            // error code reaches the caller.
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Infos;
    }

    @Override
    public HashMap<Integer, AlarmInfo[]> GetAlarmInfos(boolean bColorToRGB, boolean bForTrendTasks)
    {
        // Builds the tree bottom-up in a fixed order: trend links first, to learn which bands are
        // referenced; then sub-bands keyed by parent band; then group-level bands, which receive
        // those sub-bands; then groups keyed by alarm; then infos keyed by job. Each step looks up
        // maps filled by the step before, so reordering the queries would leave children or groups
        // unattached.
        HashMap<Integer, AlarmInfo[]> Infos = new HashMap<Integer, AlarmInfo[]>();
        try
        {
            // Band ids used by trend tasks. Keys are entered with null values, and a value is
            // filled in only when that band turns up in one of the band queries below.
            HashMap<Integer, AlarmBand> ReferencedBands = new HashMap<Integer, AlarmBand>();
            HashMap<Integer, List<TrendTaskNode>> TrendTaskInfos = new HashMap<Integer, List<TrendTaskNode>>();
            if (bForTrendTasks)
            {
                // Trend nodes are grouped by alarm id with the same consecutive-key scan used for
                // the other lists.
                List<TrendTaskNode> AllTrendTasks = (List<TrendTaskNode>)queryForList("getAllBandTrends");
                if (!AllTrendTasks.isEmpty())
                {
                    Iterator<TrendTaskNode> TTIt = AllTrendTasks.iterator();
                    TrendTaskNode Node;
                    List<TrendTaskNode> Tmp = new ArrayList<TrendTaskNode>();
                    int nLastAlarmId = -1;
                    while (TTIt.hasNext())
                    {
                        Node = TTIt.next();

                        if (nLastAlarmId == -1)
                        {
                            nLastAlarmId = Node.getAlarmId();
                        }

                        if (nLastAlarmId != -1 &&
                            nLastAlarmId != Node.getAlarmId() &&
                            !Tmp.isEmpty())
                        {
                            // A new alarm id closes the open node list and stores it under the
                            // previous id.
                            TrendTaskInfos.put(nLastAlarmId, Tmp);
                            Tmp = new ArrayList<TrendTaskNode>();
                            nLastAlarmId = Node.getAlarmId();
                        }

                        Tmp.add(Node);
                        // Placeholder entry, replaced by the matching AlarmBand object if a band
                        // query returns that id.
                        ReferencedBands.put(Node.getBandId(), null);
                    }

                    TrendTaskInfos.put(nLastAlarmId, Tmp);
                }
            }

            HashMap<Integer, AlarmBand[]> AlarmBandsForBand = new HashMap<Integer, AlarmBand[]>();
            // Child bands keyed by their parent band id. These are loaded before the group-level
            // bands so that each parent can take its children from this map.
            List<AlarmBand> AllBandsForBand = (List<AlarmBand>)queryForList("getAlarmBands2");
            if (!AllBandsForBand.isEmpty())
            {
                Iterator<AlarmBand> It = AllBandsForBand.iterator();
                AlarmBand Band;
                List<AlarmBand> Tmp = new ArrayList<AlarmBand>();
                int nLastParent = -1;
                while (It.hasNext())
                {
                    Band = It.next();

                    if (nLastParent == -1)
                    {
                        nLastParent = Band.getParentId();
                    }

                    if (nLastParent != -1 &&
                        nLastParent != Band.getParentId() &&
                        !Tmp.isEmpty())
                    {
                        AlarmBand[] Cur = new AlarmBand[Tmp.size()];
                        Tmp.toArray(Cur);
                        AlarmBandsForBand.put(nLastParent, Cur);
                        Tmp = new ArrayList<AlarmBand>();
                        nLastParent = Band.getParentId();
                    }

                    // A band referenced by a trend task is flagged, and this object becomes the
                    // one the trend-node entries use.
                    if (ReferencedBands.containsKey(Band.getId()))
                    {
                        Band.setRefTrendTask(true);
                        ReferencedBands.put(Band.getId(), Band);
                    }

                    Tmp.add(Band);
                }

                // Closes the last parent's list; with no rows this block is skipped and the map
                // stays empty.
                AlarmBand[] Cur = new AlarmBand[Tmp.size()];
                Tmp.toArray(Cur);
                AlarmBandsForBand.put(nLastParent, Cur);
            }

            // ParentBands holds every group-level band by id and is used later to wrap a
            // referenced sub-band in its parent. AlarmBandsForGroup holds group-level bands keyed
            // by their parent id, which is looked up by group id further down.
            HashMap<Integer, AlarmBand> ParentBands = new HashMap<Integer, AlarmBand>();
            HashMap<Integer, AlarmBand[]> AlarmBandsForGroup = new HashMap<Integer, AlarmBand[]>();
            List<AlarmBand> AllBandsForGroup = (List<AlarmBand>)queryForList("getAlarmBands1");
            if (!AllBandsForGroup.isEmpty())
            {
                Iterator<AlarmBand> It = AllBandsForGroup.iterator();
                AlarmBand Band;
                List<AlarmBand> Tmp = new ArrayList<AlarmBand>();
                int nLastParent = -1;
                while (It.hasNext())
                {
                    Band = It.next();

                    if (nLastParent == -1)
                    {
                        nLastParent = Band.getParentId();
                    }

                    if (nLastParent != -1 &&
                        nLastParent != Band.getParentId() &&
                        !Tmp.isEmpty())
                    {
                        AlarmBand[] Cur = new AlarmBand[Tmp.size()];
                        Tmp.toArray(Cur);
                        AlarmBandsForGroup.put(nLastParent, Cur);
                        Tmp = new ArrayList<AlarmBand>();
                        nLastParent = Band.getParentId();
                    }

                    // If the same id comes back from both band queries, this later put wins, so
                    // ReferencedBands ends up holding the group-level object.
                    if (ReferencedBands.containsKey(Band.getId()))
                    {
                        Band.setRefTrendTask(true);
                        ReferencedBands.put(Band.getId(), Band);
                    }

                    ParentBands.put(Band.getId(), Band);
                    // Attaches the children gathered from getAlarmBands2; a band without children
                    // gets null from the lookup.
                    Band.setChildAlarmBands(AlarmBandsForBand.get(Band.getId()));
                    Tmp.add(Band);
                }

                AlarmBand[] Cur = new AlarmBand[Tmp.size()];
                Tmp.toArray(Cur);
                AlarmBandsForGroup.put(nLastParent, Cur);
            }

            HashMap<Integer, AlarmGroup[]> AlarmGroups = new HashMap<Integer, AlarmGroup[]>();
            // Groups keyed by alarm id. Each group carries its group-level bands, looked up by
            // group id, or null when it has none.
            List<AlarmGroup> AllGroups = (List<AlarmGroup>)queryForList("getAlarmGroups");
            if (!AllGroups.isEmpty())
            {
                Iterator<AlarmGroup> It = AllGroups.iterator();
                AlarmGroup Group;
                List<AlarmGroup> Groups = new ArrayList<AlarmGroup>();
                int nLastAlarm = -1;
                while (It.hasNext())
                {
                    Group = It.next();
                    if (nLastAlarm == -1)
                    {
                        nLastAlarm = Group.getAlarmId();
                    }

                    if (nLastAlarm != -1 &&
                        nLastAlarm != Group.getAlarmId() &&
                        !Groups.isEmpty())
                    {
                        AlarmGroup[] Cur = new AlarmGroup[Groups.size()];
                        Groups.toArray(Cur);
                        AlarmGroups.put(nLastAlarm, Cur);
                        Groups = new ArrayList<AlarmGroup>();
                        nLastAlarm = Group.getAlarmId();
                    }

                    Group.setBands(AlarmBandsForGroup.get(Group.getId()));
                    Groups.add(Group);
                }

                AlarmGroup[] Cur = new AlarmGroup[Groups.size()];
                Groups.toArray(Cur);
                AlarmGroups.put(nLastAlarm, Cur);
            }

            // Top level: infos keyed by referenced job id, each holding its groups by alarm id.
            // Trend-node entries go into the same Infos map as they are met.
            List<AlarmInfo> AllInfos = (List<AlarmInfo>)queryForList("getAlarmInfos");
            if (!AllInfos.isEmpty())
            {
                Iterator<AlarmInfo> It = AllInfos.iterator();
                AlarmInfo Info;
                List<AlarmInfo> AlarmInfos = new ArrayList<AlarmInfo>();
                int nLast = -1;
                while (It.hasNext())
                {
                    Info = It.next();

                    if (nLast == -1)
                    {
                        nLast = Info.getRefJob();
                    }

                    if (nLast != -1 &&
                        nLast != Info.getRefJob() &&
                        !AlarmInfos.isEmpty())
                    {
                        AlarmInfo[] Cur = new AlarmInfo[AlarmInfos.size()];
                        AlarmInfos.toArray(Cur);
                        Infos.put(nLast, Cur);
                        AlarmInfos = new ArrayList<AlarmInfo>();
                        nLast = Info.getRefJob();
                    }

                    // Reorders colour bytes. The stored int keeps red in the low byte, green in
                    // the next and blue in the third, while Color.getRGB returns alpha 255
                    // followed by red, green and blue from high to low. Example: stored 0x0000FF
                    // becomes Color(255,0,0), and getRGB yields 0xFFFF0000.
                    if (bColorToRGB)
                    {
                        Color Temp = new Color(Info.getAlarmColor() & 0xFF,
                                               (Info.getAlarmColor() >> 8) & 0xFF,
                                               (Info.getAlarmColor() >> 16) & 0xFF);
                        Info.setAlarmColor(Temp.getRGB());

                        Temp = new Color(Info.getWarnColor() & 0xFF,
                                               (Info.getWarnColor() >> 8) & 0xFF,
                                               (Info.getWarnColor() >> 16) & 0xFF);
                        Info.setWarnColor(Temp.getRGB());

                        Temp = new Color(Info.getPreWarnColor() & 0xFF,
                                              (Info.getPreWarnColor() >> 8) & 0xFF,
                                              (Info.getPreWarnColor() >> 16) & 0xFF);
                        Info.setPreWarnColor(Temp.getRGB());
                    }

                    // Groups are attached before the trend-node handling below, so the per-node
                    // AlarmInfo objects start from an info that already holds its groups; those
                    // groups are then replaced.
                    Info.setAlarmGroups(AlarmGroups.get(Info.getAlarmId()));
                    AlarmInfos.add(Info);

                    // The info is already in its job list; an alarm without trend nodes needs no
                    // more work.
                    if (!TrendTaskInfos.containsKey(Info.getAlarmId()))
                    {
                        continue;
                    }

                    List<TrendTaskNode> AllNodes = TrendTaskInfos.get(Info.getAlarmId());

                    if (AllNodes == null)
                    {
                        continue;
                    }

                    Iterator<TrendTaskNode> NodeIt = AllNodes.iterator();
                    TrendTaskNode Node;
                    while (NodeIt.hasNext())
                    {
                        Node = NodeIt.next();
                        if (Node == null)
                        {
                            continue;
                        }

                        // Null when the node's band id was not found by either band query; no
                        // entry is made for that node then.
                        AlarmBand Band = ReferencedBands.get(Node.getBandId());
                        if (Band == null)
                        {
                            continue;
                        }

                        // Each node gets its own AlarmInfo from ToolClass.CloneBySerialization. On
                        // it, the band's calculated OS1 to OS3 alarm, warn and pre-warn values and
                        // the band name replace the alarm's own values.
                        AlarmInfo Cloned = (AlarmInfo)ToolClass.CloneBySerialization(Info);

                        Cloned.setAlarmValue(Band.getOs1AlarmYCalc());
                        Cloned.setAlarmValueOS2(Band.getOs2AlarmYCalc());
                        Cloned.setAlarmValueOS3(Band.getOs3AlarmYCalc());

                        Cloned.setWarnValue(Band.getOs1WarnYCalc());
                        Cloned.setWarnValueOS2(Band.getOs2WarnYCalc());
                        Cloned.setWarnValueOS3(Band.getOs3WarnYCalc());

                        Cloned.setPreWarnValue(Band.getOs1PreWarnYCalc());
                        Cloned.setPreWarnValueOS2(Band.getOs2PreWarnYCalc());
                        Cloned.setPreWarnValueOS3(Band.getOs3PreWarnYCalc());

                        Cloned.setLabel(Band.getName());
                        AlarmBand[] Bands = new AlarmBand[1];
                        // Band type 0 is used alone, with its children cleared. For other types,
                        // the band's group-level parent from ParentBands is run through
                        // CloneBySerialization and gets this band as its only child. If the parent
                        // is not among the group-level bands, the band is used alone, as for type
                        // 0.
                        switch(Band.getBandType())
                        {
                            case 0:
                                Bands[0] = (AlarmBand)ToolClass.CloneBySerialization(Band);
                                Bands[0].setChildAlarmBands(null);
                                break;

                            default:
                                if (!ParentBands.containsKey(Band.getParentId()))
                                {
                                    Bands[0] = (AlarmBand)ToolClass.CloneBySerialization(Band);
                                    Bands[0].setChildAlarmBands(null);
                                    break;
                                }

                                // The child array holds the Band object from the lists above, so
                                // the trend entry and the job's group tree refer to the same child
                                // instance.
                                AlarmBand[] ChildBands = new AlarmBand[1];
                                ChildBands[0] = Band;
                                Bands[0] = (AlarmBand)ToolClass.CloneBySerialization(ParentBands.get(Band.getParentId()));
                                Bands[0].setChildAlarmBands(ChildBands);
                                break;
                        }
                        // A fresh AlarmGroup with no other settings carries the single band and
                        // replaces the groups the per-node info got from Info.
                        AlarmGroup[] TmpGroups = new AlarmGroup[1];
                        TmpGroups[0] = new AlarmGroup();
                        TmpGroups[0].setBands(Bands);

                        Cloned.setAlarmGroups(TmpGroups);
                        AlarmInfo[] NewAlarmInfos = new AlarmInfo[1];
                        NewAlarmInfos[0] = Cloned;

                        // Node ids share the key space of job ids in Infos.
                        Infos.put(Node.getNodeId(), NewAlarmInfos);
                    }
                }

                // Flushes the last job's info list after the loop.
                AlarmInfo[] Cur = new AlarmInfo[AlarmInfos.size()];
                AlarmInfos.toArray(Cur);
                Infos.put(nLast, Cur);
            }
        }
        catch(Exception Exc)
        {
            // Logs the message and returns whatever the map holds at that point.
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Infos;
    }

    public AlarmInfoMapDao(DaoManager Manager, DaoContext Context)
    {
        // Passes the iBATIS manager and context up to BaseSqlMapDao.
        super(Manager, Context);
    }

    @Override
    public int DeleteAlarmInfos(int nNodeId)
    {
        // 1 signals success; any exception turns it into ErrorCodes.ERROR_DAO.
        int nReturn = 1;
        try
        {
            // The infos of the job are torn down one by one, in order: trend references cleared,
            // base data deleted, each group's band tree removed, then the groups. The job's info
            // rows are deleted after the loop.
            List AlarmInfos = queryForList("getAlarmInfo", nNodeId);

            AlarmInfo Tmp;
            for(Iterator It = AlarmInfos.iterator(); It.hasNext(); )
            {
                Tmp = (AlarmInfo)It.next();

                //delete references between AlarmInfos and TrendTasks
                update("resetAlarmId", Tmp.getAlarmId());

                //delete basis data
                update("deleteAlarmInfoBaseData", Tmp.getAlarmId());

                //delete bands and groups
                List Groups = queryForList("getAlarmGroupsByAlarmId", Tmp.getAlarmId());

                for(Iterator GroupsIt = Groups.iterator(); GroupsIt.hasNext(); )
                {
                    AlarmGroup Group = (AlarmGroup)GroupsIt.next();
                    // Type 0 tells DeleteAlarmBands to start from the bands of a group rather than
                    // from the sub-bands of a band.
                    DeleteAlarmBands(Group.getId(), 0);
                }
                update("deleteAlarmGroupsForAlarm", Tmp.getAlarmId());
            }

            // Removes the job's info rows once their dependent rows are gone.
            update("deleteAlarmInfosForJob", nNodeId);
        }
        catch(Exception Exc)
        {
            // The loop stops at the first failure; this return value is the only signal the caller
            // gets.
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

    @Override
    public int SaveAlarmInfoBaseData(AlarmInfoBaseData[] BaseData)
    {
        int nReturn = 1;
        try
        {
            // A null array and null entries are skipped, so both count as success and return 1.
            if (BaseData != null)
            {
                for(int nCount = 0; nCount < BaseData.length; nCount++)
                {
                    if (BaseData[nCount] == null)
                    {
                        continue;
                    }

                    // One insert per entry; a failure stops the loop, and entries before it have
                    // already been sent.
                    update("insertAlarmInfoBaseData", BaseData[nCount]);
                }
            }
        }
        catch(Exception Exc)
        {
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return nReturn;
    }

    @Override
    public HashMap<Integer, AlarmInfoBaseData[]> GetAlarmInfoBaseData()
    {
        // Base data arrays keyed by alarm id, grouped with the consecutive-key scan, so the rows
        // must come ordered by alarm id.
        HashMap<Integer, AlarmInfoBaseData[]> Data = new HashMap<Integer, AlarmInfoBaseData[]>();

        try
        {
            List Base = queryForList("getAllAlarmInfoBaseData");
            List<AlarmInfoBaseData> Tmp = new ArrayList<AlarmInfoBaseData>();
            int nLastAlarmId = -1;
            if (!Base.isEmpty())
            {
                for (Iterator It = Base.iterator(); It.hasNext(); )
                {
                    AlarmInfoBaseData Info = (AlarmInfoBaseData) It.next();

                    if (nLastAlarmId == -1)
                    {
                        nLastAlarmId = Info.getAlarmId();
                    }

                    if (nLastAlarmId != Info.getAlarmId() &&
                        !Tmp.isEmpty())
                    {
                        AlarmInfoBaseData[] Cur = new AlarmInfoBaseData[Tmp.size()];
                        Tmp.toArray(Cur);
                        Data.put(nLastAlarmId, Cur);
                        Tmp = new ArrayList<AlarmInfoBaseData>();
                        nLastAlarmId = Info.getAlarmId();
                    }

                    Tmp.add(Info);
                }

                // Flushes the last alarm's rows; an empty result skips this and returns an empty
                // map.
                AlarmInfoBaseData[] Cur = new AlarmInfoBaseData[Tmp.size()];
                Tmp.toArray(Cur);
                Data.put(nLastAlarmId, Cur);
            }
        }
        catch(Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Data;
    }

    @Override
    public AlarmBand GetAlarmBand(int nBandId)
    {
        // Stays null when the query finds no row or fails.
        AlarmBand Band = null;
        try
        {
            Band = (AlarmBand)queryForObject("getAlarmBand", nBandId);
        }
        catch(Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Band;
    }

    @Override
    public int SaveAlarmBand(AlarmBand Band)
    {
        int nReturn = 1;
        try
        {
            // A blank or whitespace-only name or coefficient is stored as null. A null Band fails
            // here and returns ERROR_DAO.
            if (Band.getName() != null && Band.getName().trim().equals(""))
            {
                Band.setName(null);
            }

            if (Band.getBandCoeff() != null && Band.getBandCoeff().trim().equals(""))
            {
                Band.setBandCoeff(null);
            }

            update("updateAlarmBand", Band);
        }
        catch(Exception Exc)
        {
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

    @Override
    public AlarmInfo[] GetAlarmInfos(int nNodeId, MeasType Type)
    {
        // Delegates with colour conversion switched on.
        return GetAlarmInfos(nNodeId, true, Type);
    }

    @Override
    public AlarmInfo[] GetAlarmInfos(int nNodeId, boolean bColorToRGB, MeasType Type)
    {
        // Stays null when no infos are found, which includes the trend path when no band is linked
        // to the node.
        AlarmInfo[] Infos = null;

        try
        {
            int nMeasType = MeasDataAscertainment.GetMeasDataType(Type);

            List AlarmInfos = new ArrayList();
            AlarmBand Band = null;
            AlarmBand ParentBand = null;
            // A null Type is handled as a trend task. Infos and the linked band come from the
            // trend-task statements, and a missing band empties the list so that nothing is
            // returned.
            if (Type == null || Type.isTrendTask())
            {
                AlarmInfos = queryForList("getAlarmInfoForTrendTask", nNodeId);
                Band = (AlarmBand)queryForObject("getAlarmBandForTrendTask", nNodeId);
                if (Band == null)
                {
                    AlarmInfos.clear();
                }
                else
                {
                    // Band type 0 stands alone; any other type loads its parent band by parent id
                    // so that it can be nested under that parent below.
                    switch(Band.getBandType())
                    {
                        case 0:
                            break;

                        default:
                            ParentBand = (AlarmBand)queryForObject("getAlarmBand", Band.getParentId());
                            break;
                    }

                }
            }
            else
            {
                AlarmInfos = queryForList("getAlarmInfo", nNodeId);
            }

            if (!AlarmInfos.isEmpty())
            {
                Infos = new AlarmInfo[AlarmInfos.size()];
                AlarmInfos.toArray(Infos);
                for(int nAlarm = 0; nAlarm < Infos.length; nAlarm++)
                {
                    // Same byte reordering as in the bulk reader: the low byte becomes red and the
                    // third byte blue.
                    if (bColorToRGB)
                    {
                        Color Temp = new Color(Infos[nAlarm].getAlarmColor() & 0xFF,
                                               (Infos[nAlarm].getAlarmColor() >> 8) & 0xFF,
                                               (Infos[nAlarm].getAlarmColor() >> 16) & 0xFF);
                        Infos[nAlarm].setAlarmColor(Temp.getRGB());

                        Temp = new Color(Infos[nAlarm].getWarnColor() & 0xFF,
                                               (Infos[nAlarm].getWarnColor() >> 8) & 0xFF,
                                               (Infos[nAlarm].getWarnColor() >> 16) & 0xFF);
                        Infos[nAlarm].setWarnColor(Temp.getRGB());

                        Temp = new Color(Infos[nAlarm].getPreWarnColor() & 0xFF,
                                              (Infos[nAlarm].getPreWarnColor() >> 8) & 0xFF,
                                              (Infos[nAlarm].getPreWarnColor() >> 16) & 0xFF);
                        Infos[nAlarm].setPreWarnColor(Temp.getRGB());
                    }

                    // Only the first info receives the band's thresholds, label and single-band
                    // group; later infos keep their stored values and groups.
                    if (nAlarm == 0)
                    {
                        if ((Type == null || Type.isTrendTask()) && Band != null)
                        {
                            Infos[nAlarm].setAlarmValue(Band.getOs1AlarmYCalc());
                            Infos[nAlarm].setAlarmValueOS2(Band.getOs2AlarmYCalc());
                            Infos[nAlarm].setAlarmValueOS3(Band.getOs3AlarmYCalc());

                            Infos[nAlarm].setWarnValue(Band.getOs1WarnYCalc());
                            Infos[nAlarm].setWarnValueOS2(Band.getOs2WarnYCalc());
                            Infos[nAlarm].setWarnValueOS3(Band.getOs3WarnYCalc());

                            Infos[nAlarm].setPreWarnValue(Band.getOs1PreWarnYCalc());
                            Infos[nAlarm].setPreWarnValueOS2(Band.getOs2PreWarnYCalc());
                            Infos[nAlarm].setPreWarnValueOS3(Band.getOs3PreWarnYCalc());

                            Infos[nAlarm].setLabel(Band.getName());
                            AlarmBand[] Bands = new AlarmBand[1];
                            AlarmBand[] ChildBands = null;
                            // With a parent, the parent object becomes the single top band and
                            // gets this band as its only child, replacing any children it held.
                            // Without a parent, the band itself is the top band.
                            if (ParentBand != null)
                            {
                                ChildBands = new AlarmBand[1];
                                ChildBands[0] = Band;
                                Bands[0] = ParentBand;
                                Bands[0].setChildAlarmBands(ChildBands);
                            }
                            else
                            {
                                Bands[0] = Band;
                            }
                            AlarmGroup[] Groups = new AlarmGroup[1];
                            Groups[0] = new AlarmGroup();
                            Groups[0].setBands(Bands);
                            Infos[nAlarm].setAlarmGroups(Groups);
                        }
                    }
                }
            }

            // When GetMeasDataType yields 3, every info's groups are reloaded from the database
            // through GetAlarmGroups, replacing any single-band group set above.
            if (nMeasType == 3 &&
                Infos != null &&
                Infos.length > 0)
            {
                for(int nAlarmInfo = 0; nAlarmInfo < Infos.length; nAlarmInfo++)
                {
                    AlarmInfo Info = Infos[nAlarmInfo];
                    Info.setAlarmGroups(GetAlarmGroups(Info.getAlarmId()));
                }
            }
        }
        catch(Exception Exc)
        {
            // Logs the message and returns the array as it stood, or null if the failure came
            // before it was built.
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Infos;
    }

    /**
     * Holds the caller's old-to-new band id map during SaveAlarmInfo, so the recursive
     * SaveAlarmBand can add entries without passing it along. It still points at the last map
     * after the call returns.
     */
    private HashMap BandIds;
    @Override
    public int SaveAlarmInfo(AlarmInfo Info, HashMap BandIds)
    {
        // Starts as ERROR_DAO and becomes the alarm id only after every step succeeds.
        int nReturn = ErrorCodes.ERROR_DAO;
        this.BandIds = BandIds;
        // A null map from the caller is replaced by a private one, so ids are still recorded but
        // the caller never sees them.
        if (this.BandIds == null)
        {
            this.BandIds = new HashMap();
        }

        try
        {
            // A null Info raises IllegalStateException, which is caught below without logging, so
            // ERROR_DAO is returned.
            if (Info == null)
            {
                throw new IllegalStateException("No alarm infos available!");
            }

            if (Info.getLabel() != null && Info.getLabel().trim().equals(""))
            {
                Info.setLabel(null);
            }

            // -1 marks a new alarm. It is inserted and its id read back as the highest alarm id,
            // which relies on no other insert happening between the two statements.
            if (Info.getAlarmId() == -1)
            {
                update("insertAlarmInfo", Info);
                Integer Id = (Integer)queryForObject("getMaxAlarmInfoId", null);
                Info.setAlarmId(Id.intValue());
            }
            else
            {
                update("updateAlarmInfo", Info);
            }

            AlarmGroup[] Groups = Info.getAlarmGroups();
            if (Groups != null)
            {
                // Every non-null group is inserted as a new row with a new id, on both the insert
                // and the update path. Its bands follow, with the group id as their parent.
                for(int nGroup = 0; nGroup < Groups.length; nGroup++)
                {
                    AlarmGroup Group = Groups[nGroup];
                    if (Group == null)
                    {
                        continue;
                    }

                    // The new id is the current maximum plus one; for example, a maximum of 12
                    // gives group id 13. The alarm id links the group to its info.
                    Integer Id = (Integer)queryForObject("getMaxAlarmGroupId", null);
                    Group.setId(Id.intValue() + 1);
                    Group.setAlarmId(Info.getAlarmId());


                    if (Group.getName() != null && Group.getName().trim().equals(""))
                    {
                        Group.setName(null);
                    }

                    update("insertAlarmGroup", Group);

                    AlarmBand[] Bands = Group.getBands();
                    if (Bands != null)
                    {
                        SaveAlarmBand(Group.getId(), Bands);
                    }
                }
            }
            // Reached only when every insert or update succeeded; the caller gets the alarm id,
            // which is newly assigned when the info was inserted.
            nReturn = Info.getAlarmId();
        }
        catch(IllegalStateException ISExc)
        {
        }
        catch(Exception Exc)
        {
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return nReturn;
    }

    private void DeleteAlarmBands(int nParentId, int nParentType) throws DaoException
    {
        // Type 0 selects the bands of a group. Any other value selects the sub-bands of a band,
        // which is the type the recursion below passes.
        String szQuery = "getAlarmBandsForAlarmBand";
        switch(nParentType)
        {
            case 0:
                szQuery = "getAlarmBandsForGroup";
                break;
            default:
                break;
        }

        List AlarmBands = queryForList(szQuery, nParentId);

        AlarmBand Band;
        // Depth first: for each band, its trend links are cleared, then its sub-bands are deleted
        // recursively, and only then is the band row removed, so child rows go before their
        // parent. Exceptions are not caught here and reach DeleteAlarmInfos.
        for(Iterator BandIt = AlarmBands.iterator(); BandIt.hasNext(); )
        {
            Band = (AlarmBand)BandIt.next();

            //delete references between Bands and TrendBands
            update("resetBandId", Band.getId());

            //delete bands (recursion)
            DeleteAlarmBands(Band.getId(), 1);

            //delete alarm bands
            update("deleteAlarmBand2", Band.getId());
        }
    }

    /**
     * Inserts a band tree depth first under nParentId. There is no try/catch, so a failure
     * propagates to SaveAlarmInfo, which turns it into ERROR_DAO.
     */
    private void SaveAlarmBand(int nParentId, AlarmBand[] Bands)
    {
        if (Bands == null)
        {
            return;
        }

        for(int nABand = 0; nABand < Bands.length; nABand++)
        {
            AlarmBand Band = Bands[nABand];
            if (Band == null)
            {
                continue;
            }

            // Each band gets the maximum plus one as its id, and its old id is recorded in BandIds
            // first. Example: a band arriving with id 7 while the maximum is 41 is stored as 42,
            // BandIds gains 7→42, and its children are inserted with parent 42.
            Integer Id = (Integer)queryForObject("getMaxAlarmBandId", null);
            BandIds.put(Band.getId(), Id.intValue() + 1);
            Band.setId(Id.intValue() + 1);
            Band.setParentId(nParentId);
            if (Band.getName() != null && Band.getName().trim().equals(""))
            {
                Band.setName(null);
            }

            if (Band.getBandCoeff() != null && Band.getBandCoeff().trim().equals(""))
            {
                Band.setBandCoeff(null);
            }

            update("insertAlarmBand", Band);

            // Recursing with the new id links the children to the row just inserted; a null child
            // array ends that branch at the top of the call.
            SaveAlarmBand(Band.getId(), Band.getChildAlarmBands());
        }
    }

    /**
     * Returns null when the alarm has no groups or the group query fails. A failure while loading
     * one group's bands is logged inside GetAlarmBandsForGroup and does not stop the other groups.
     */
    private AlarmGroup[] GetAlarmGroups(int nAlarmId)
    {
        AlarmGroup[] Groups = null;
        try
        {
            List AlarmGroups = queryForList("getAlarmGroupsByAlarmId", nAlarmId);
            if (!AlarmGroups.isEmpty())
            {
                Groups = new AlarmGroup[AlarmGroups.size()];
                AlarmGroups.toArray(Groups);
                for(int nGroup = 0; nGroup < Groups.length; nGroup++)
                {
                    AlarmGroup Group = Groups[nGroup];
                    Group.setBands(GetAlarmBandsForGroup(Group.getId()));
                }
            }
        }
        catch(Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Groups;
    }

    /**
     * A band whose getBandTrendIdForAlarmBand result is positive is marked as referenced. Its
     * sub-bands come from GetAlarmBands, which goes only one level deep, so sub-bands get no
     * children of their own.
     */
    private AlarmBand[] GetAlarmBandsForGroup(int nGroupId)
    {
        AlarmBand[] Bands = null;
        try
        {
            List AlarmBands = queryForList("getAlarmBandsForGroup", nGroupId);
            if (!AlarmBands.isEmpty())
            {
                Bands = new AlarmBand[AlarmBands.size()];
                AlarmBands.toArray(Bands);
                for(int nBand = 0; nBand < Bands.length; nBand++)
                {
                    AlarmBand Band = Bands[nBand];

                    Integer TrendTaskId = (Integer)queryForObject("getBandTrendIdForAlarmBand",
                                                                  Band.getId());

                    if (TrendTaskId != null && TrendTaskId.intValue() > 0)
                    {
                        Band.setRefTrendTask(true);
                    }

                    Band.setChildAlarmBands(GetAlarmBands(Band.getId()));
                }
            }
        }
        catch(Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Bands;
    }

    /**
     * Applies the same trend flag to the sub-bands of one band; returns null when there are none
     * or the query fails.
     */
    private AlarmBand[] GetAlarmBands(int nParentId)
    {
        AlarmBand[] Bands = null;
        try
        {
            List AlarmBands = queryForList("getAlarmBandsForAlarmBand", nParentId);
            if (!AlarmBands.isEmpty())
            {
                Bands = new AlarmBand[AlarmBands.size()];
                AlarmBands.toArray(Bands);
                for(int nBand = 0; nBand < Bands.length; nBand++)
                {
                    AlarmBand Band = Bands[nBand];

                    Integer TrendTaskId = (Integer)queryForObject("getBandTrendIdForAlarmBand",
                                                                  Band.getId());

                    if (TrendTaskId != null && TrendTaskId.intValue() > 0)
                    {
                        Band.setRefTrendTask(true);
                    }
                }
            }
        }
        catch(Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Bands;
    }

    /**
     * Taken from DaoAccessComponent when the class is initialised; every log call checks it for
     * null and for the error level first.
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

}
