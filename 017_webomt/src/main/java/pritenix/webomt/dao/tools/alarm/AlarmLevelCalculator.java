/*
 * Recalculates alarm thresholds from stored measurement history, writes them back, and records
 * every actual change as an event marker and as a line in a text log. CalcAlarmLevels opens a
 * transaction and loads the trend tasks and/or measurement jobs. It then runs the trend-task pass,
 * which fills the per-operating-state levels of alarm bands, before the job pass, which fills
 * upper and lower alarm infos. Both passes pick a calculation item with SearchItem and filter
 * paths with MatchesTreeFilter. They derive levels from the mean and sample standard deviation, or
 * from ISOAlarms for calc type 1. Per-run state (Info, MFilter, UnitSettings, NodeRights, the log
 * buffer) lives in fields, so CalcAlarmLevels must set it before either pass runs.
 */
package pritenix.webomt.dao.tools.alarm;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.avalon.framework.logger.Logger;

import pritenix.numeric.NumberFormator;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.PeakData;
import pritenix.webomt.dao.measurement.SignalData;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.dao.tools.unit.UnitConverter;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmLevelCalcInfo;
import pritenix.webomt.data.alarm.AlarmLevelCalcItem;
import pritenix.webomt.data.alarm.ISOAlarms;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.setup.SetupParser;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserUnitSettings;

/**
 * Klasse zur Berechnung von Alarmschwellen.
 */
public class AlarmLevelCalculator extends DaoFactory implements ErrorCodes 
{                                            

    /**
     * Konstruktor.
     *
     * @param szCon Name des Context-Objektes.
     */
    public AlarmLevelCalculator (String szCon)
    {
        // The context name is handed to every DaoConfig and DaoFactory call, so all DAOs used in
        // one run work inside the transaction that CalcAlarmLevels starts under this same name.
        szContext = szCon;
        // One formatter serves all log and marker text. Callers reset its decimal places from the
        // unit settings right before each use, so the 2 set here only holds until the first such
        // call.
        NumForm = new NumberFormator (2);
        // The aggregate and machine caches are created once per instance and never cleared.
        // Lookups from one calculation are therefore reused by later calls on the same object, and
        // the trend-task pass and the ISO calculation share the train cache.
        TrainMap = new HashMap<Integer, AggregatNode> ();
        MachineMap = new HashMap<Integer, MachineNode> ();
    }

    /**
     * Berechnung der Alarmschwellen auf Basis von Messwerten.
     *
     * @param Infos Klasse mit den Informationen für die Neuberechnung.
     * @return Liefert 1, wenn die Schwellen erfolgreich berechnet wurden, ansonsten -101.
     */
    public int CalcAlarmLevels (AlarmLevelCalcInfo Infos)
    {
        // nReturn stays 1 unless the general exception handler runs. The same value is passed to
        // HandleTransaction, which is reached only when nothing threw.
        int                 nReturn = 1;
        FileOutputStream    OutStream = null;

        // The buffer is reset before InitLogFile, because InitLogFile appends two line breaks to
        // it when the log file already exists. Resetting it afterwards would drop that separator
        // between runs.
        szCalcInfos = "";
        // Info is kept in a field because SearchItem, MatchesTreeFilter, LogHeaderInfo and both
        // CalcLevels overloads read it from there instead of taking it as a parameter.
        Info = Infos;

        try
        {
            // The transaction is started before any DAO is fetched. The finally block ends it on
            // every path, including the early exit for invalid input.
            DaoConfig.StartTransaction (szContext);

            // The item array must be non-null because SearchItem walks it without a check. An
            // empty array is accepted and then simply matches nothing, so no level changes.
            if (Info == null || Info.getItems () == null)
                throw new IllegalArgumentException ("Invalid infos for alarm level calculation!");
            
            // A null stream means the log file could not be opened. The calculation still runs,
            // but the collected log text is discarded at the end.
            OutStream = InitLogFile ();

            // These three DAOs are only needed for loading tasks, jobs and user data; the
            // CalcLevels overloads fetch their own DAOs from the same context.
            UserInfoDao         UDao = (UserInfoDao)DaoConfig.GetDao (szContext, UserInfoDao.class);
            BandTrendDao        BDao = (BandTrendDao)DaoConfig.GetDao (szContext, BandTrendDao.class);
            JobInfoDao          JDao = (JobInfoDao)DaoConfig.GetDao (szContext, JobInfoDao.class);

            HashMap<Integer, JobNode>           Jobs = null;
            TrendTaskNode                       TTasks [] = null;

            // Calc type 1 loads only the measurement jobs, so the trend-task pass is skipped and
            // Jobs alone decides whether anything happens. Every other calc type also loads the
            // trend tasks with GetTrendTaskInfos (-1, true).
            switch (Info.getCalcType ())
            {
            case 1:
                Jobs = JDao.GetJobInfos (true);
                break;

            default:
                TTasks = BDao.GetTrendTaskInfos (-1, true);
                Jobs = JDao.GetJobInfos (true);
                break;
            }

            // The header is written before any calculation so the log starts with the run's date
            // and user. It also sets szUserName, which every event marker text quotes later.
            LogHeaderInfo (UDao);

            // Unit settings, the point filter and the setups are only prepared when there is
            // something to process; both CalcLevels overloads and the logging helpers rely on them
            // being set.
            if (TTasks != null || Jobs != null)
            {
                // The user's own unit settings are combined with the global ones. The processor
                // supplies the decimal places and unit strings used in marker comments and in the
                // log file.
                UserUnitSettings [] UnitSettings = UDao.GetUserUnitSettings (Info.getUserId ());
                HashMap             GloblUnitSettings = UDao.GetGloblUnitSettings ();
                this.UnitSettings =
                        new UnitSettingsProcessor (UnitSettings, GloblUnitSettings);

                // Without a filter in Info a fresh default MasterFilter is used, so GetMeasValues
                // always receives a filter object.
                MFilter = new MasterFilter ();
                if (Info.getMFilter () != null)
                    MFilter = Info.getMFilter ();

                MeasSetupDao        SDao = (MeasSetupDao)DaoConfig.GetDao (szContext, MeasSetupDao.class);
                // All measurement setups are loaded once and looked up by a job's RefSettings id.
                // The trend-task pass uses them for the envelope flag, and the job pass uses them
                // for unit conversion in the log.
                HashMap<Integer, MeasSetup>   MeasSetups = SDao.GetMeasSetups ();

                // For calc types other than 1 the trend-task pass runs first. AllAlarmInfos and
                // NodeRights are loaded by whichever pass runs first and reused by the second.
                switch (Info.getCalcType ())
                {
                case 1:
                    if (Jobs != null)
                        CalcLevels (Jobs, MeasSetups);
                    break;

                default:
                    // Either collection may be null independently, so each pass is guarded on its
                    // own input.
                    if (Jobs != null || TTasks != null)
                    {
                        if (TTasks != null)
                            CalcLevels (TTasks, Jobs, MeasSetups);
                        if (Jobs != null)
                            CalcLevels (Jobs, MeasSetups);
                    }
                    break;
                }
            }
            // The whole log is written in one go, only after both passes finished without an
            // exception. A failed run leaves the file as InitLogFile left it.
            if (OutStream != null)
                OutStream.write (szCalcInfos.getBytes ());
            // Reached only when nothing threw, so the changes made by both passes are handed on
            // together with nReturn.
            DaoConfig.HandleTransaction (szContext, nReturn);
        }
        catch (IllegalArgumentException Exc)
        {
            // A missing Info or item array ends the run before any data is read; the message is
            // logged at error level.
            if (Logger != null && Logger.isErrorEnabled ())
                Logger.error (Exc.getMessage ());
        }
        catch (Exception Exc)
        {
            if (Logger != null && Logger.isErrorEnabled ())
                Logger.error (Exc.getMessage ());
            // Any other failure, whether from a DAO, a calculation step or writing the log, marks
            // the result as ERROR_DAO and skips HandleTransaction.
            nReturn = ERROR_DAO;
        }
        finally
        {
            // Runs on every path, so the transaction started at the beginning is always ended,
            // whether or not the log stream was opened.
            DaoConfig.EndTransaction (szContext);
            try
            {
                // Close errors are swallowed so they can neither replace the return value nor hide
                // an exception already logged above.
                if (OutStream != null)
                    OutStream.close ();
            }
            catch (Exception Exc)
            {
            }
        }

        // The caller gets 1 after a completed run or an invalid-input exit, and ERROR_DAO after
        // any other exception.
        return nReturn;
    }

    /**
     * Berechnung der Alarmschwellen für Trendtasks auf Basis von Messwerten.
     *
     * @param TTasks Liste mit den betroffenen Trendtasks.
     * @param Jobs Liste mit allen MeasJobs.
     * @param MeasSetups Liste mit allen Messdatenkonfigurationen.
     */
    private void CalcLevels (TrendTaskNode [] TTasks, HashMap<Integer, JobNode> Jobs,
                            HashMap<Integer, MeasSetup> MeasSetups) throws Exception
    {
        // The trend-task pass fetches its DAOs once per call, and the loop reuses them for every
        // task.
        MeasValueDao        MDao = (MeasValueDao)DaoConfig.GetDao (szContext, MeasValueDao.class);
        AlarmInfoDao        ADao = (AlarmInfoDao)DaoConfig.GetDao (szContext, AlarmInfoDao.class);
        MarkerDao           EDao = (MarkerDao)DaoConfig.GetDao (szContext, MarkerDao.class);
        AggregatInfoDao     AggDao = (AggregatInfoDao)DaoConfig.GetDao (szContext, AggregatInfoDao.class);
        TreeInfoDao         TDao = (TreeInfoDao)DaoConfig.GetDao (szContext, TreeInfoDao.class);

        EventDao            EventDao = (EventDao)DaoConfig.GetDao (szContext, EventDao.class);
        // The event with code "12" is looked up once. Its id becomes the RefEvent of every marker
        // this pass creates.
        Event               ModToAlarmEvent = EventDao.GetEventByCode ("12");

        // nLastRefParent and the variables below form a small per-parent cache. The tree path,
        // train, machine, meas type and setup are only recomputed when a task's RefParent differs
        // from the previous task's, which pays off when tasks arrive grouped by parent.
        int                 nLastRefParent = -1;

        List<OMTNode>       PathToRoot = null;
        MeasType            MeasType = null;
        OMTNode             Train = null;
        OMTNode             Machine = null;
        MeasSetup           Setup = null;
        // bOsMode carries over between tasks of the same train. It is reset only when no train is
        // found or when a different train's aggregate is looked up.
        boolean             bOsMode = false;
        // LastAggregat starts as a new empty node, so the first train comparison can call
        // getNodeId on it without a null check.
        AggregatNode        LastAggregat = new AggregatNode ();

        MeasData            MeasValues;

        // Node rights are loaded only in client-server mode. Otherwise NodeRights keeps its
        // current content, and MatchesTreeFilter skips the rights check while it is null.
        if (Configuration.GetInstance ().isClientServerMode ())
        {
            NodeRights = GetGroupDao (szContext).GetValidElementIds (Info.getUserId (), 108, 2);
        }

        // Alarm infos for all nodes are loaded once per instance and keyed by node id.
        // GetAlarmBand and the job pass both read from this map.
        if (AllAlarmInfos == null)
            AllAlarmInfos = ADao.GetAlarmInfos (false);

        for (int nCount = 0; nCount < TTasks.length; nCount++)
        {
            // A task without a positive band id has no alarm band to update and is skipped without
            // reading data.
            int         nBandId = TTasks [nCount].getBandId ();
            if (nBandId > 0)
            {
                // The band is taken from the cached alarm infos of the task's node. A node without
                // alarm infos yields null, and the task is skipped.
                AlarmBand   Band = GetAlarmBand (TTasks [nCount].getNodeId (), nBandId);

                if (Band != null)
                {
                    // Only valid TrendData is processed for trend tasks; any other data type
                    // returned for the node is ignored.
                    MeasValues = MDao.GetMeasValues (TTasks [nCount].getNodeId (), MFilter,
                                                        TTasks [nCount].getMeasType ());

                    if (MeasValues != null && MeasValues.IsValid ()
                        && MeasValues instanceof TrendData)
                    {
                        TrendData       Trend = (TrendData)MeasValues;
                        float []        afTrend = Trend.getTrend ();
                        // The operating states are indexed with the same position as the trend
                        // values, so this array must be at least as long as the trend.
                        int []          anOperatingStates = Trend.GetOperatingStates ();

                        // An empty trend has nothing to average, so the task is skipped before the
                        // path is looked up.
                        if (afTrend != null && afTrend.length > 0)
                        {
                            // The path header goes into the log only from the task that recomputed
                            // the path; later tasks of the same parent append their band lines
                            // below it.
                            boolean bLogTreePathInfos = false;
                            if (nLastRefParent != TTasks [nCount].getRefParent ()
                                || PathToRoot == null)
                            {
                                // Wenn der Jobeintrag mit dem des letzen Durchlaufs identisch ist, dann
                                // ist der Pfad auch identisch.
                                //
                                PathToRoot = TDao.GetPathToRoot (TTasks [nCount].getRefParent ());
                                // The new RefParent is remembered right away, so the next task
                                // with the same parent skips the path lookup and the item-related
                                // lookups below.
                                nLastRefParent = TTasks [nCount].getRefParent ();

                                // Auch folgende Größen müssen nur bei Veränderung des 
                                // RefParent ermittelt werden.
                                //
                                MeasType = TTasks [nCount].getMeasType ();
                                // Tree node type 1 is used as the train and type 2 as the machine.
                                // Either may be null when the path contains no such node, which
                                // SearchItem then treats as matching only wildcard items.
                                Train = SearchNode (PathToRoot, 1);
                                Machine = SearchNode (PathToRoot, 2);

                                // Every trend task's RefParent has to be a key in Jobs, because
                                // the setup is reached through that job's RefSettings id.
                                JobNode             RefParent = Jobs.get (TTasks [nCount].getRefParent ());
                                Setup = MeasSetups.get (RefParent.getRefSettings ());

                                bLogTreePathInfos = true;

                                if (Train == null)
                                    bOsMode = false;
                                else if (LastAggregat.getNodeId () != Train.getNodeId ())
                                {
                                    // Aggregate info is cached in TrainMap, which the ISO
                                    // calculation in the job pass also reads, so a train is
                                    // normally fetched from the DAO only once per instance.
                                    AggregatNode    Aggregat = TrainMap.get (Train.getNodeId ());

                                    if (Aggregat == null)
                                    {
                                        Aggregat = AggDao.GetAggregatInfo (Train.getNodeId ());
                                        TrainMap.put (Train.getNodeId (), Aggregat);
                                    }

                                    if (Aggregat != null)
                                    {
                                        // A non-zero UseOperatingState switches on OS mode. In OS
                                        // mode the trend's own operating states decide which of
                                        // the three level sets a value feeds; otherwise every
                                        // value counts for OS1.
                                        bOsMode = false;
                                        if (Aggregat.getUseOperatingState () != 0)
                                            bOsMode = true;

                                        // LastAggregat changes only when an aggregate was found.
                                        // If the DAO returns null, bOsMode keeps its value from
                                        // the previous train.
                                        LastAggregat = Aggregat;
                                    }
                                }

                            }

                            // Hat der Eintrag den Treefilter?
                            // Hat der Eintrag die durch das Messdatenaufnahmesetup angegebenen
                            // Bedingungen?
                            //
                            if (MatchesTreeFilter (PathToRoot, TTasks [nCount]) && MeasType != null && Setup != null)
                            {
                                // Aus dem Messdatenaufnahmesetup kann ermittelt werden,
                                // was der Grundwert (Average) der Messung ist.
                                //
                                boolean         bEnvelope = Setup.isEnvelope ();

                                // The envelope flag parsed from CommonSetupData overrides the
                                // stored one. After a successful parse the setup keeps the result
                                // and drops the raw data, so later tasks sharing this setup skip
                                // the parse. A parse failure leaves both the flag and the raw data
                                // as they were.
                                if (Setup.getCommonSetupData () != null)
                                {
                                    try
                                    {
                                        SetupParser Parser = new SetupParser (Setup.getCommonSetupData ());
                                        bEnvelope = Parser.getSpectrum ().isEnvelope ();
                                        Setup.setEnvelope (bEnvelope);
                                        Setup.setCommonSetupData (null);
                                    }
                                    catch (Exception Exc)
                                    {
                                    }
                                }

                                // nMeasType is the measurement kind compared with the items'
                                // MeasType. It is 1 for envelope data and 0 otherwise, and filter
                                // type 20 forces 2 regardless of the envelope flag.
                                int         nMeasType = 0;
                                if (bEnvelope)
                                    nMeasType = 1;

                                switch (MeasType.getFilterType ())
                                {
                                case 20:
                                    nMeasType = 2;
                                    break;
                                }

                                // Das System wertet die einzelnen Operatingstates getrennt aus,
                                // um für jeden Operatingstate eigene Alarmlevel berechnen zu können.
                                //
                                AlarmLevelCalcItem  ItemOs1 = SearchItem (Train, Machine,
                                                                        MeasType, nMeasType,
                                                                        1);
                                // Operating states 1, 2 and 4 map to slots 0, 1 and 2 of the
                                // average, counter and deviation arrays. An item with operating
                                // state 15 matches all three, so the same item can come back for
                                // each state.
                                AlarmLevelCalcItem  ItemOs2 = SearchItem (Train, Machine,
                                                                        MeasType, nMeasType,
                                                                        2);
                                AlarmLevelCalcItem  ItemOs3 = SearchItem (Train, Machine,
                                                                        MeasType, nMeasType,
                                                                        4);

                                // If no item matches any of the three states, the band stays
                                // untouched and nothing is logged for this task.
                                if (ItemOs1 != null || ItemOs2 != null || ItemOs3 != null)
                                {
                                    // Sums and counts per operating-state slot. The first loop
                                    // turns sums into means; the second loop adds up squared
                                    // deviations from those means.
                                    float []            afAverage = new float [3];
                                    int []              anCounter = new int [3];

                                    for (int nValue = 0; nValue < afTrend.length; nValue++)
                                    {
                                        // Outside OS mode every state is overwritten with 1 in the
                                        // trend's own array. All values then go to OS1, and the
                                        // second loop, which does not repeat this check, sees the
                                        // same states.
                                        if (!bOsMode)
                                            anOperatingStates [nValue] = 1;

                                        // Values whose state is not 1, 2 or 4 are ignored. A value
                                        // only counts when it lies inside the item's enabled Y
                                        // limits, so spikes can be kept out of the statistics:
                                        // with an upper limit of 10, a value of 12 is skipped.
                                        switch (anOperatingStates [nValue])
                                        {
                                        case 1:
                                            // Es gibt ein Item UND (kein Grenzwert oder alles <= Grenzwert) UND
                                            // (kein Untergrenzwert oder alles >= Untergrenzwert)
                                            //
                                            if (ItemOs1 != null && (!ItemOs1.isUseYValueLimit () || !(afTrend [nValue] > ItemOs1.getYValueLimit ()))
                                                && (!ItemOs1.isUseYValueLowerLimit () || !(afTrend [nValue] < ItemOs1.getYValueLowerLimit ())))
                                            {
                                                afAverage [0] += afTrend [nValue];
                                                anCounter [0]++;
                                            }
                                            break;
                                        case 2:
                                            // Es gibt ein Item UND (kein Grenzwert oder alles <= Grenzwert) UND
                                            // (kein Untergrenzwert oder alles >= Untergrenzwert)
                                            //
                                            if (ItemOs2 != null && (!ItemOs2.isUseYValueLimit () || !(afTrend [nValue] > ItemOs2.getYValueLimit ()))
                                                && (!ItemOs2.isUseYValueLowerLimit () || !(afTrend [nValue] < ItemOs2.getYValueLowerLimit ())))
                                            {
                                                afAverage [1] += afTrend [nValue];
                                                anCounter [1]++;
                                            }
                                            break;
                                        case 4:
                                            // Es gibt ein Item UND (kein Grenzwert oder alles <= Grenzwert) UND
                                            // (kein Untergrenzwert oder alles >= Untergrenzwert)
                                            //
                                            if (ItemOs3 != null && (!ItemOs3.isUseYValueLimit () || !(afTrend [nValue] > ItemOs3.getYValueLimit ()))
                                                && (!ItemOs3.isUseYValueLowerLimit () || !(afTrend [nValue] < ItemOs3.getYValueLowerLimit ())))
                                            {
                                                afAverage [2] += afTrend [nValue];
                                                anCounter [2]++;
                                            }
                                            break;

                                        default:
                                            break;
                                        }
                                    }

                                    // Den Durchschnitt bilden.
                                    //
                                    if (ItemOs1 != null)
                                        afAverage [0] /= anCounter [0];
                                    if (ItemOs2 != null)
                                        afAverage [1] /= anCounter [1];
                                    if (ItemOs3 != null)
                                        afAverage [2] /= anCounter [2];

                                    // Jetzt die Standardabweichung ermitteln.
                                    //
                                    float [] afStdDeviation = new float [3];
                                    // Squared deviations are added only for a slot with at least
                                    // two counted values, using the same limit filter as the sums
                                    // so both loops see the same set. For values 2, 4 and 6 the
                                    // mean is 4 and the squared sum 8.
                                    for (int nValue = 0; nValue < afTrend.length; nValue++)
                                    {
                                        switch (anOperatingStates [nValue])
                                        {
                                        case 1:
                                            // Mindestens zwei Werte UND es gibt ein Item UND
                                            // (kein Grenzwert oder alles <= Grenzwert) UND
                                            // (kein Untergrenzwert oder alles >= Untergrenzwert)
                                            //
                                            if (ItemOs1 != null && anCounter [0] >= 2
                                                && (!ItemOs1.isUseYValueLimit () || !(afTrend [nValue] > ItemOs1.getYValueLimit ()))
                                                && (!ItemOs1.isUseYValueLowerLimit () || !(afTrend [nValue] < ItemOs1.getYValueLowerLimit ())))
                                            {
                                                double          dDeviation = Math.pow ((afTrend [nValue] - afAverage [0]), 2);

                                                afStdDeviation [0] += dDeviation;
                                            }
                                            break;
                                        case 2:
                                            // Mindestens zwei Werte UND es gibt ein Item UND
                                            // (kein Grenzwert oder alles <= Grenzwert) UND
                                            // (kein Untergrenzwert oder alles >= Untergrenzwert)
                                            //
                                            if (ItemOs2 != null && anCounter [1] >= 2
                                                && (!ItemOs2.isUseYValueLimit () || !(afTrend [nValue] > ItemOs2.getYValueLimit ()))
                                                && (!ItemOs2.isUseYValueLowerLimit () || !(afTrend [nValue] < ItemOs2.getYValueLowerLimit ())))
                                            {
                                                double          dDeviation = Math.pow ((afTrend [nValue] - afAverage [1]), 2);

                                                afStdDeviation [1] += dDeviation;
                                            }
                                            break;
                                        case 4:
                                            // Mindestens zwei Werte UND es gibt ein Item UND
                                            // (kein Grenzwert oder alles <= Grenzwert) UND
                                            // (kein Untergrenzwert oder alles >= Untergrenzwert)
                                            //
                                            if (ItemOs3 != null && anCounter [2] >= 2
                                                && (!ItemOs3.isUseYValueLimit () || !(afTrend [nValue] > ItemOs3.getYValueLimit ()))
                                                && (!ItemOs3.isUseYValueLowerLimit () || !(afTrend [nValue] < ItemOs3.getYValueLowerLimit ())))
                                            {
                                                double          dDeviation = Math.pow ((afTrend [nValue] - afAverage [2]), 2);

                                                afStdDeviation [2] += dDeviation;
                                            }
                                            break;

                                        default:
                                            break;
                                        }
                                    }

                                    // bBandChanged means at least one state got new levels and the
                                    // band must be saved. bChanged means a stored level actually
                                    // differs from before, and only that triggers an event marker.
                                    boolean             bBandChanged = false;
                                    String              szComment = "";
                                    boolean             bChanged = false;

                                    // Jetzt die Stammdaten der Alarme übernehmen. Dafür muss die
                                    // Anzahl der Messwerte ungleich 0 sein.
                                    //
                                    int                 nDec = UnitSettings.GetYDecimalPlaces (TTasks [nCount].getMeasType (), null, 0);
                                    // Decimal places and unit come from the task's meas type and
                                    // are shared by the messages of all three states.
                                    NumForm.SetDecimalPlaces (nDec);
                                    String              szUnit = UnitSettings.GetYUnit (TTasks [nCount].getMeasType (), null,
                                                                                        false, false, 0);

                                    // A state's levels are recalculated only when at least one
                                    // value passed the filter. Otherwise the band keeps its stored
                                    // values for that state, and the mean computed from a zero
                                    // count is never used.
                                    if (ItemOs1 != null && anCounter [0] > 0)
                                    {
                                        // The old calculated values are read before the setters
                                        // below replace them, so the messages can show old and new
                                        // side by side.
                                        double              dOldAlarm = Band.getOs1AlarmYCalc ();
                                        double              dOldWarn = Band.getOs1WarnYCalc ();
                                        double              dOldPreWarn = Band.getOs1PreWarnYCalc ();

                                        bBandChanged = true;

                                        float           fAlarmValue;
                                        float           fWarnValue;
                                        float           fPreValue = 0;

                                        // The sample deviation divides by n - 1: values 2, 4 and 6
                                        // give sqrt (8 / 2) = 2. With a single value the sum stays
                                        // 0 and the zero-deviation formulas are used. A non-finite
                                        // result is also reset to 0.
                                        if (anCounter [0] > 1)
                                        {
                                            double          dSqrt = Math.sqrt (afStdDeviation [0] / (anCounter [0] - 1));

                                            afStdDeviation [0] = new Float (dSqrt);
                                            if (Float.isInfinite (afStdDeviation [0]) || Float.isNaN (afStdDeviation [0]))
                                                afStdDeviation [0] = 0.0f;
                                        }

                                        // Wenn die Standardabweichung null ist, muss das berücksichtigt werden,
                                        // damit Alarmschwellen nicht null werden!
                                        //
                                        if (afStdDeviation [0] == 0)
                                        {
                                            // With zero deviation the constants act as factors on
                                            // the mean. For example, mean 5 and alarm constant 1.5
                                            // give a level of 7.5 instead of collapsing onto the
                                            // mean.
                                            fAlarmValue =
                                                afAverage [0] * ItemOs1.getAlarmConstant ();
                                            fWarnValue = afAverage [0] * ItemOs1.getWarnConstant ();
                                            if (ItemOs1.isUsePreWarn ())
                                                fPreValue = afAverage [0] * ItemOs1.getPreWarnConstant ();
                                        }
                                        else
                                        {
                                            // Otherwise each constant counts standard deviations
                                            // above the mean: mean 4, deviation 2 and alarm
                                            // constant 3 give 4 + 3 * 2 = 10.
                                            fAlarmValue =
                                                afAverage [0] + ItemOs1.getAlarmConstant () * afStdDeviation [0];
                                            fWarnValue = afAverage [0] + ItemOs1.getWarnConstant () * afStdDeviation [0];
                                            if (ItemOs1.isUsePreWarn ())
                                                fPreValue = afAverage [0] + ItemOs1.getPreWarnConstant () * afStdDeviation [0];
                                        }

                                        // Jetzt kann das Item noch Anweisungen zu den Minimaldefinitionen der
                                        // Alarme enthalten.
                                        //
                                        if (ItemOs1.isUseMinUpperAlarm () && ItemOs1.getMinUpperAlarm () > fAlarmValue)
                                        {
                                            // An enabled minimum only raises the level: with a
                                            // minimum of 12 a computed 10 becomes 12, while a
                                            // computed 15 stays. The active and the calculated
                                            // value always receive the same number.
                                            Band.setOs1AlarmY (ItemOs1.getMinUpperAlarm ());
                                            Band.setOs1AlarmYCalc (ItemOs1.getMinUpperAlarm ());
                                        }
                                        else
                                        {
                                            Band.setOs1AlarmY (fAlarmValue);
                                            Band.setOs1AlarmYCalc (fAlarmValue);
                                        }
                                        if (ItemOs1.isUseMinUpperWarn () && ItemOs1.getMinUpperWarn () > fWarnValue)
                                        {
                                            Band.setOs1WarnY (ItemOs1.getMinUpperWarn ());
                                            Band.setOs1WarnYCalc (ItemOs1.getMinUpperWarn ());
                                        }
                                        else
                                        {
                                            Band.setOs1WarnY (fWarnValue);
                                            Band.setOs1WarnYCalc (fWarnValue);
                                        }
                                        // The pre-warn level follows the same floor rule, but only
                                        // when the item uses pre-warning.
                                        if (ItemOs1.isUsePreWarn ())
                                        {
                                            if (ItemOs1.isUseMinUpperPreWarn () && ItemOs1.getMinUpperPreWarn () > fPreValue)
                                            {
                                                Band.setOs1PreWarnY (ItemOs1.getMinUpperPreWarn ());
                                                Band.setOs1PreWarnYCalc (ItemOs1.getMinUpperPreWarn ());
                                            }
                                            else
                                            {
                                                Band.setOs1PreWarnY (fPreValue);
                                                Band.setOs1PreWarnYCalc (fPreValue);
                                            }
                                        }
                                        else
                                        {
                                            // Without pre-warning both pre-warn fields are set to
                                            // -32768.0. The change message for the pre-warn level
                                            // is then governed by AlarmConstants.IsValid below.
                                            Band.setOs1PreWarnY (-32768.0);
                                            Band.setOs1PreWarnYCalc (-32768.0);
                                        }

                                        // Outside OS mode the messages carry no OS label, since
                                        // every value was counted as state 1.
                                        if (!bOsMode)
                                        {
                                            // Das geht nur bei Operatingstate 1, sonst ist die Meldung
                                            // unvollständig.
                                            //
                                            if (dOldAlarm != Band.getOs1AlarmYCalc ())
                                            {
                                                bChanged = true;
                                                szComment += "Alarm level was modified, set from: ";
                                                szComment += NumForm.GetFormattedString (dOldAlarm);
                                                szComment += " to: ";
                                                szComment += NumForm.GetFormattedString (Band.getOs1AlarmYCalc ());
                                                szComment += " " + szUnit + ".\r\n";
                                            }

                                            if (dOldWarn != Band.getOs1WarnYCalc ())
                                            {
                                                bChanged = true;
                                                szComment += "Warning level was modified, set from: ";
                                                szComment += NumForm.GetFormattedString (dOldWarn);
                                                szComment += " to: ";
                                                szComment += NumForm.GetFormattedString (Band.getOs1WarnYCalc ());
                                                szComment += " " + szUnit + ".\r\n";
                                            }

                                            // A pre-warn change is reported only when
                                            // AlarmConstants.IsValid accepts the new value and it
                                            // differs from the old one.
                                            if (AlarmConstants.IsValid (Band.getOs1PreWarnYCalc ())
                                                && dOldPreWarn != Band.getOs1PreWarnYCalc ())
                                            {
                                                bChanged = true;
                                                szComment += "Pre-Warning level was modified, set from: ";
                                                szComment += NumForm.GetFormattedString (dOldPreWarn);
                                                szComment += " to: ";
                                                szComment += NumForm.GetFormattedString (Band.getOs1PreWarnYCalc ());
                                                szComment += " " + szUnit + ".\r\n";
                                            }
                                        }
                                        else
                                        {
                                            // In OS mode each message names OS1 so it can be told
                                            // apart from the OS2 and OS3 lines in the same marker
                                            // text.
                                            if (dOldAlarm != Band.getOs1AlarmYCalc ())
                                            {
                                                bChanged = true;
                                                szComment += "Alarm level OS1 was modified, set from: ";
                                                szComment += NumForm.GetFormattedString (dOldAlarm);
                                                szComment += " to: ";
                                                szComment += NumForm.GetFormattedString (Band.getOs1AlarmYCalc ());
                                                szComment += " " + szUnit + ".\r\n";
                                            }

                                            if (dOldWarn != Band.getOs1WarnYCalc ())
                                            {
                                                bChanged = true;
                                                szComment += "Warning level OS1 was modified, set from: ";
                                                szComment += NumForm.GetFormattedString (dOldWarn);
                                                szComment += " to: ";
                                                szComment += NumForm.GetFormattedString (Band.getOs1WarnYCalc ());
                                                szComment += " " + szUnit + ".\r\n";
                                            }

                                            if (AlarmConstants.IsValid (Band.getOs1PreWarnYCalc ())
                                                && dOldPreWarn != Band.getOs1PreWarnYCalc ())
                                            {
                                                bChanged = true;
                                                szComment += "Pre-Warning level OS1 was modified, set from: ";
                                                szComment += NumForm.GetFormattedString (dOldPreWarn);
                                                szComment += " to: ";
                                                szComment += NumForm.GetFormattedString (Band.getOs1PreWarnYCalc ());
                                                szComment += " " + szUnit + ".\r\n";
                                            }
                                        }
                                    }
                                    // OS2 repeats the OS1 steps on slot 1. Its messages are always
                                    // labelled, because this slot can only collect values in OS
                                    // mode.
                                    if (ItemOs2 != null && anCounter [1] > 0)
                                    {
                                        double              dOldAlarm = Band.getOs2AlarmYCalc ();
                                        double              dOldWarn = Band.getOs2WarnYCalc ();
                                        double              dOldPreWarn = Band.getOs2PreWarnYCalc ();

                                        bBandChanged = true;

                                        float           fAlarmValue;
                                        float           fWarnValue;
                                        float           fPreValue = 0;

                                        if (anCounter [1] > 1)
                                        {
                                            // Same n - 1 sample deviation as for OS1, with
                                            // non-finite results reset to 0.
                                            double          dSqrt = Math.sqrt (afStdDeviation [1] / (anCounter [1] - 1));

                                            afStdDeviation [1] = new Float (dSqrt);
                                            if (Float.isInfinite (afStdDeviation [1]) || Float.isNaN (afStdDeviation [1]))
                                                afStdDeviation [1] = 0.0f;
                                        }

                                        // Wenn die Standardabweichung null ist, muss das berücksichtigt werden,
                                        // damit Alarmschwellen nicht null werden!
                                        //
                                        if (afStdDeviation [1] == 0)
                                        {
                                            fAlarmValue =
                                                afAverage [1] * ItemOs2.getAlarmConstant ();
                                            fWarnValue = afAverage [1] * ItemOs2.getWarnConstant ();
                                            if (ItemOs2.isUsePreWarn ())
                                                fPreValue = afAverage [1] * ItemOs2.getPreWarnConstant ();
                                        }
                                        else
                                        {
                                            fAlarmValue =
                                                afAverage [1] + ItemOs2.getAlarmConstant () * afStdDeviation [1];
                                            fWarnValue = afAverage [1] + ItemOs2.getWarnConstant () * afStdDeviation [1];
                                            if (ItemOs2.isUsePreWarn ())
                                                fPreValue = afAverage [1] + ItemOs2.getPreWarnConstant () * afStdDeviation [1];
                                        }

                                        // Jetzt kann das Item noch Anweisungen zu den Minimaldefinitionen der
                                        // Alarme enthalten.
                                        //
                                        if (ItemOs2.isUseMinUpperAlarm () && ItemOs2.getMinUpperAlarm () > fAlarmValue)
                                        {
                                            Band.setOs2AlarmY (ItemOs2.getMinUpperAlarm ());
                                            Band.setOs2AlarmYCalc (ItemOs2.getMinUpperAlarm ());
                                        }
                                        else
                                        {
                                            Band.setOs2AlarmY (fAlarmValue);
                                            Band.setOs2AlarmYCalc (fAlarmValue);
                                        }
                                        if (ItemOs2.isUseMinUpperWarn () && ItemOs2.getMinUpperWarn () > fWarnValue)
                                        {
                                            Band.setOs2WarnY (ItemOs2.getMinUpperWarn ());
                                            Band.setOs2WarnYCalc (ItemOs2.getMinUpperWarn ());
                                        }
                                        else
                                        {
                                            Band.setOs2WarnY (fWarnValue);
                                            Band.setOs2WarnYCalc (fWarnValue);
                                        }
                                        if (ItemOs2.isUsePreWarn ())
                                        {
                                            if (ItemOs2.isUseMinUpperPreWarn () && ItemOs2.getMinUpperPreWarn () > fPreValue)
                                            {
                                                Band.setOs2PreWarnY (ItemOs2.getMinUpperPreWarn ());
                                                Band.setOs2PreWarnYCalc (ItemOs2.getMinUpperPreWarn ());
                                            }
                                            else
                                            {
                                                Band.setOs2PreWarnY (fPreValue);
                                                Band.setOs2PreWarnYCalc (fPreValue);
                                            }
                                        }
                                        else
                                        {
                                            Band.setOs2PreWarnY (-32768.0);
                                            Band.setOs2PreWarnYCalc (-32768.0);
                                        }

                                        // Old and new values are compared as doubles, so any
                                        // difference at all, even below the displayed decimal
                                        // places, produces a message.
                                        if (dOldAlarm != Band.getOs2AlarmYCalc ())
                                        {
                                            bChanged = true;
                                            szComment += "Alarm level OS2 was modified, set from: ";
                                            szComment += NumForm.GetFormattedString (dOldAlarm);
                                            szComment += " to: ";
                                            szComment += NumForm.GetFormattedString (Band.getOs2AlarmYCalc ());
                                            szComment += " " + szUnit + ".\r\n";
                                        }

                                        if (dOldWarn != Band.getOs2WarnYCalc ())
                                        {
                                            bChanged = true;
                                            szComment += "Warning level OS2 was modified, set from: ";
                                            szComment += NumForm.GetFormattedString (dOldWarn);
                                            szComment += " to: ";
                                            szComment += NumForm.GetFormattedString (Band.getOs2WarnYCalc ());
                                            szComment += " " + szUnit + ".\r\n";
                                        }

                                        if (AlarmConstants.IsValid (Band.getOs2PreWarnYCalc ())
                                            && dOldPreWarn != Band.getOs2PreWarnYCalc ())
                                        {
                                            bChanged = true;
                                            szComment += "Pre-Warning level OS2 was modified, set from: ";
                                            szComment += NumForm.GetFormattedString (dOldPreWarn);
                                            szComment += " to: ";
                                            szComment += NumForm.GetFormattedString (Band.getOs2PreWarnYCalc ());
                                            szComment += " " + szUnit + ".\r\n";
                                        }
                                    }
                                    // OS3 repeats the same steps on slot 2, for operating state 4.
                                    if (ItemOs3 != null && anCounter [2] > 0)
                                    {
                                        double              dOldAlarm = Band.getOs3AlarmYCalc ();
                                        double              dOldWarn = Band.getOs3WarnYCalc ();
                                        double              dOldPreWarn = Band.getOs3PreWarnYCalc ();

                                        bBandChanged = true;

                                        float           fAlarmValue;
                                        float           fWarnValue;
                                        float           fPreValue = 0;

                                        if (anCounter [2] > 1)
                                        {
                                            double          dSqrt = Math.sqrt (afStdDeviation [2] / (anCounter [2] - 1));

                                            afStdDeviation [2] = new Float (dSqrt);
                                            if (Float.isInfinite (afStdDeviation [2]) || Float.isNaN (afStdDeviation [2]))
                                                afStdDeviation [2] = 0.0f;
                                        }

                                        // Wenn die Standardabweichung null ist, muss das berücksichtigt werden,
                                        // damit Alarmschwellen nicht null werden!
                                        //
                                        if (afStdDeviation [2] == 0)
                                        {
                                            fAlarmValue =
                                                afAverage [2] * ItemOs3.getAlarmConstant ();
                                            fWarnValue = afAverage [2] * ItemOs3.getWarnConstant ();
                                            if (ItemOs3.isUsePreWarn ())
                                                fPreValue = afAverage [2] * ItemOs3.getPreWarnConstant ();
                                        }
                                        else
                                        {
                                            fAlarmValue =
                                                afAverage [2] + ItemOs3.getAlarmConstant () * afStdDeviation [2];
                                            fWarnValue = afAverage [2] + ItemOs3.getWarnConstant () * afStdDeviation [2];
                                            if (ItemOs3.isUsePreWarn ())
                                                fPreValue = afAverage [2] + ItemOs3.getPreWarnConstant () * afStdDeviation [2];
                                        }

                                        // Jetzt kann das Item noch Anweisungen zu den Minimaldefinitionen der
                                        // Alarme enthalten.
                                        //
                                        if (ItemOs3.isUseMinUpperAlarm () && ItemOs3.getMinUpperAlarm () > fAlarmValue)
                                        {
                                            Band.setOs3AlarmY (ItemOs3.getMinUpperAlarm ());
                                            Band.setOs3AlarmYCalc (ItemOs3.getMinUpperAlarm ());
                                        }
                                        else
                                        {
                                            Band.setOs3AlarmY (fAlarmValue);
                                            Band.setOs3AlarmYCalc (fAlarmValue);
                                        }
                                        if (ItemOs3.isUseMinUpperWarn () && ItemOs3.getMinUpperWarn () > fWarnValue)
                                        {
                                            Band.setOs3WarnY (ItemOs3.getMinUpperWarn ());
                                            Band.setOs3WarnYCalc (ItemOs3.getMinUpperWarn ());
                                        }
                                        else
                                        {
                                            Band.setOs3WarnY (fWarnValue);
                                            Band.setOs3WarnYCalc (fWarnValue);
                                        }
                                        if (ItemOs3.isUsePreWarn ())
                                        {
                                            if (ItemOs3.isUseMinUpperPreWarn () && ItemOs3.getMinUpperPreWarn () > fPreValue)
                                            {
                                                Band.setOs3PreWarnY (ItemOs3.getMinUpperPreWarn ());
                                                Band.setOs3PreWarnYCalc (ItemOs3.getMinUpperPreWarn ());
                                            }
                                            else
                                            {
                                                Band.setOs3PreWarnY (fPreValue);
                                                Band.setOs3PreWarnYCalc (fPreValue);
                                            }
                                        }
                                        else
                                        {
                                            Band.setOs3PreWarnY (-32768.0);
                                            Band.setOs3PreWarnYCalc (-32768.0);
                                        }

                                        if (dOldAlarm != Band.getOs3AlarmYCalc ())
                                        {
                                            bChanged = true;
                                            szComment += "Alarm level OS3 was modified, set from: ";
                                            szComment += NumForm.GetFormattedString (dOldAlarm);
                                            szComment += " to: ";
                                            szComment += NumForm.GetFormattedString (Band.getOs3AlarmYCalc ());
                                            szComment += " " + szUnit + ".\r\n";
                                        }

                                        if (dOldWarn != Band.getOs3WarnYCalc ())
                                        {
                                            bChanged = true;
                                            szComment += "Warning level OS3 was modified, set from: ";
                                            szComment += NumForm.GetFormattedString (dOldWarn);
                                            szComment += " to: ";
                                            szComment += NumForm.GetFormattedString (Band.getOs3WarnYCalc ());
                                            szComment += " " + szUnit + ".\r\n";
                                        }

                                        if (AlarmConstants.IsValid (Band.getOs3PreWarnYCalc ())
                                            && dOldPreWarn != Band.getOs3PreWarnYCalc ())
                                        {
                                            bChanged = true;
                                            szComment += "Pre-Warning level OS3 was modified, set from: ";
                                            szComment += NumForm.GetFormattedString (dOldPreWarn);
                                            szComment += " to: ";
                                            szComment += NumForm.GetFormattedString (Band.getOs3PreWarnYCalc ());
                                            szComment += " " + szUnit + ".\r\n";
                                        }
                                    }

                                    // The band is saved once, after all three states were
                                    // processed, even when no stored level actually differs.
                                    if (bBandChanged)
                                    {
                                        // Only the task that recomputed the path writes the path
                                        // header in front of its band line.
                                        if (bLogTreePathInfos)
                                            LogTreePathInfo (PathToRoot, Trend.getTime (), bOsMode, true);
                                        // The band is saved before LogBandInfos passes it to the
                                        // unit converter, so the saved values are the calculated
                                        // ones.
                                        int             nTmp = ADao.SaveAlarmBand (Band);

                                        if (bChanged)
                                        {
                                            // Jetzt Eventmarker hinzufügen.
                                            //
                                            String          szTmp = "Modifications to alarm band" + Band.getName () + " from user: " + szUserName + " :-\r\n" + szComment;
                                            // The marker text holds the band name, the user and
                                            // the collected change lines. The marker is attached
                                            // to the parent job (RefParent), not to the trend
                                            // task's own node.
                                            Marker          EventMarker = new Marker ();

                                            EventMarker.setMarkerId (-1);
                                            EventMarker.setRefEvent (ModToAlarmEvent.getId ());
                                            EventMarker.setRefId (TTasks [nCount].getRefParent ());
                                            // The X coordinate is the current time in whole
                                            // seconds since the epoch, cast to int.
                                            EventMarker.setXCoordinate ((int)(System.currentTimeMillis () / 1000));
                                            EventMarker.setMkrLongComment (szTmp);

                                            // A SaveMarker result below 1 is treated as failure;
                                            // it is only logged, and the pass goes on.
                                            int                 nSave = EDao.SaveMarker (
                                                                                    TTasks [nCount].getRefParent (),
                                                                                    EventMarker);
                                            if (nSave < 1 && Logger != null && Logger.isErrorEnabled ())
                                                Logger.error ("Saving event marker failed for changing alarm infos: " +
                                                                    Band.getName () + " for job with id: " + TTasks [nCount].getRefParent ());

                                            // Logged after the marker, with the same count, mean
                                            // and deviation arrays that produced the levels.
                                            LogBandInfos (Band, MeasType, Setup, anCounter, bOsMode, afStdDeviation, afAverage);

                                            // Jetzt noch die Dateninstanzen "entsorgen" und Pause,
                                            // damit es nicht zum Speicherüberlauf kommt.
                                            //
                                            MeasValues = null;
                                            // The processed task is cleared in the caller's array
                                            // so it can be collected. Nothing below reads it
                                            // again.
                                            TTasks [nCount] = null;

                                            try
                                            {
                                                // Every tenth index (0, 10, 20, ...) forces
                                                // finalization and garbage collection, and any other
                                                // index pauses 100 ms. Only tasks whose levels
                                                // changed reach this point.
                                                if (((nCount % 10) == 0))
                                                {
                                                    System.runFinalization ();
                                                    System.gc ();
                                                }
                                                else
                                                    Thread.sleep (100);
                                            }
                                            catch (Exception Exc)
                                            {
                                            }
                                        }
                                        // A save result other than 1 is logged as an error for
                                        // this band, without stopping the pass.
                                        if (nTmp != 1 && Logger != null && Logger.isErrorEnabled ())
                                            Logger.error ("The alarm levels of the alarm band (" +
                                                            Band.getName () + ") couldn't changed!");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Berechnung der Alarmschwellen für Meas-Jobs auf Basis von Messwerten.
     *
     * @param Jobs Liste mit den MeasJobs.
     * @param MeasSetups Liste mit den Messdatenkonfigurationen.
     */
    private void CalcLevels (HashMap<Integer, JobNode> Jobs, HashMap<Integer, MeasSetup> MeasSetups) throws Exception
    {
        // The job pass fetches its own DAOs and event, but shares AllAlarmInfos, NodeRights,
        // UnitSettings and the caches with the trend-task pass.
        MeasValueDao        MDao = (MeasValueDao)DaoConfig.GetDao (szContext, MeasValueDao.class);
        AlarmInfoDao        ADao = (AlarmInfoDao)DaoConfig.GetDao (szContext, AlarmInfoDao.class);
        TreeInfoDao         TDao = (TreeInfoDao)DaoConfig.GetDao (szContext, TreeInfoDao.class);
        MarkerDao           EDao = (MarkerDao)DaoConfig.GetDao (szContext, MarkerDao.class);

        EventDao            EventDao = (EventDao)DaoConfig.GetDao (szContext,EventDao.class);
        // Same event code as in the trend-task pass, so markers from both passes refer to the same
        // event.
        Event               ModToAlarmEvent = EventDao.GetEventByCode ("12");

        int                 nLastRefParent = -1;

        List<OMTNode>       PathToRoot = null;
        OMTNode             Train = null;
        OMTNode             Machine = null;

        MeasData            MeasValues = null;

        // As in the trend-task pass, rights are loaded only in client-server mode; outside it the
        // rights check depends on whether NodeRights is already set.
        if (Configuration.GetInstance ().isClientServerMode ())
        {
            NodeRights = GetGroupDao (szContext).GetValidElementIds (
                Info.getUserId (), 108, 2);
        }

        if (AllAlarmInfos == null)
            AllAlarmInfos = ADao.GetAlarmInfos (false);

        // Jobs are visited in the map's iteration order. nJob counts every job, including skipped
        // ones, and sets the collection and pause rhythm at the end.
        Iterator<JobNode>       JobIt = Jobs.values ().iterator ();

        int                     nJob = -1;
        while (JobIt.hasNext ())
        {
            JobNode             CurJob = JobIt.next ();
            nJob++;

            // Jobs ohne Messtyp nicht berücksichtigen
            //
            if (CurJob.getMeasType () == null)
                continue;

            AlarmInfo []        AInfos = null;

            // AInfos stays null for jobs this calc type does not handle. Calc type 1 keeps only
            // data type 1 with a non-zero quantity; every other calc type keeps data types 0, 1, 2
            // and 4. Any other data type is always skipped.
            switch (MeasDataAscertainment.GetMeasDataType (CurJob.getMeasType ()))
            {
            case 0:
                if (Info.getCalcType () == 1)
                    break;
                AInfos = AllAlarmInfos.get (CurJob.getNodeId ());
                break;

            case 1:
                if (Info.getCalcType () == 1
                    && CurJob.getMeasType ().getQuantity () == 0)
                    break;
                AInfos = AllAlarmInfos.get (CurJob.getNodeId ());
                break;

            case 2:
            case 4:
                if (Info.getCalcType () == 1)
                    break;
                AInfos = AllAlarmInfos.get (CurJob.getNodeId ());                
                break;
            }

            // A job without alarm infos, or with a type rejected above, goes no further, so no
            // path is read for it.
            if (AInfos == null || AInfos.length <= 0)
                continue;

            // The path is reused between jobs with the same RefParent. The previously appended job
            // is removed first, so the list always ends in exactly one job node.
            if (nLastRefParent != CurJob.getRefParent () || PathToRoot == null)
            {
                // Wenn der Jobeintrag mit dem des letzen Durchlaufs identisch ist, dann
                // ist der Pfad auch identisch.
                //
                PathToRoot = TDao.GetPathToRoot (CurJob.getRefParent ());
                nLastRefParent = CurJob.getRefParent ();
                Train = SearchNode (PathToRoot, 1);
                Machine = SearchNode (PathToRoot, 2);
            }
            else
            {
                // Den letzten (hinzugefügten) Knoten wieder löschen.
                //
                PathToRoot.remove (PathToRoot.size () - 1);
            }
            
            // The job itself is appended, so the tree filter and rights check can match on the
            // job's own node id; that is why CurNode is passed as null.
            PathToRoot.add (CurJob);
            if (!MatchesTreeFilter (PathToRoot, null))
                continue;

            // Auflistung mit allen geänderten Alarminfos.
            //
            List<AlarmInfo>     ChangedAlarms = new ArrayList<AlarmInfo> ();

            // Je nach Messwerttyp des Jobs werden die passenden Messdaten ausgewertet.
            //
            switch (MeasDataAscertainment.GetMeasDataType (CurJob.getMeasType ()))
            {
            // Data type 0 matches items with meas type 7 in any operating state (15). Its upper
            // and lower levels go to the infos with alarm types 1 and -1.
            case 0:
                // Passendes Item suchen und, falls vorhanden, den Messwertetrend
                // nach dem Filter auslesen.
                //
                AlarmLevelCalcItem  Single =
                                    SearchItem (Train, Machine, CurJob.getMeasType (),
                                        7, 15);
                // Without a matching item the job is skipped before any measurement data is read.
                if (Single == null)
                    continue;

                MeasValues = MDao.GetMeasValues (CurJob.getNodeId (), MFilter,
                                                        CurJob.getMeasType ());

                if (MeasValues != null && MeasValues.IsValid () &&
                    MeasValues instanceof TrendData)
                {
                    // Der Trend wird als Liste übergeben, damit SetAlarmLevels () für
                    // alle Messwerttypen genutzt werden kann.
                    //
                    TrendData       Trend = (TrendData)MeasValues;
                    // The trend is wrapped in a list because SetAlarmLevels walks a list of arrays
                    // and pools all their values into one mean and one deviation.
                    List<float []>  MeasData = new ArrayList<float []> ();

                    MeasData.add (Trend.getTrend ());

                    AlarmInfo       Upper = SearchAlarmInfo (AInfos, 1);
                    AlarmInfo       Lower = null;

                    // The lower alarm info is only looked up when the item asks for lower levels;
                    // otherwise Lower stays null and only the upper info changes.
                    if (Single.isCalcLowerLevels ())
                        Lower = SearchAlarmInfo (AInfos, -1);

                    if (Upper != null || Lower != null)
                    {
                        if (SetAlarmLevels (Single, Upper, Lower, MeasData))
                        {
                            // Lower may be null here. The save loop skips null entries, so both
                            // infos are added unconditionally.
                            ChangedAlarms.add (Lower);
                            ChangedAlarms.add (Upper);
                        }
                    }
                }
                break;

            // Zero-peak, peak-peak and RMS use items with meas types 4, 5 and 6 and the alarm
            // types 5, 4 and 6, with their negatives for the lower levels. Each part is handled on
            // its own.
            case 1:
                // Die Peak-Daten haben drei Bestandteile (Zero-Peak, Peak-Peak und RMS).
                // Für jeden Bestandteil wird das Item gesucht und SetAlarmLevels()
                // aufgerufen.
                //
                AlarmLevelCalcItem  ZP =
                                    SearchItem (Train, Machine, CurJob.getMeasType (),
                                        4, 15);
                AlarmLevelCalcItem  PP =
                                    SearchItem (Train, Machine, CurJob.getMeasType (),
                                        5, 15);
                AlarmLevelCalcItem  RMS =
                                    SearchItem (Train, Machine, CurJob.getMeasType (),
                                        6, 15);

                // The job's data is read only when at least one of the three parts has an item.
                if (ZP == null && PP == null && RMS == null)
                    continue;

                MeasValues = MDao.GetMeasValues (CurJob.getNodeId (), MFilter,
                                                        CurJob.getMeasType ());

                if (MeasValues != null && MeasValues.IsValid () &&
                    MeasValues instanceof PeakData)
                {
                    PeakData        Peak = (PeakData)MeasValues;
                    List<float []>  MeasData;

                    if (ZP != null && Peak.getZeroPeak () != null)
                    {
                        MeasData = new ArrayList<float []> ();

                        MeasData.add (Peak.getZeroPeak ().getTrend ());
                        AlarmInfo   Upper = SearchAlarmInfo (AInfos, 5);
                        AlarmInfo   Lower = null;

                        if (ZP.isCalcLowerLevels ())
                            Lower = SearchAlarmInfo (AInfos, -5);

                        // Calc type 1 sets only the upper levels through ISOAlarms and leaves any
                        // lower info untouched. Other types use the mean-and-deviation calculation
                        // for both.
                        switch (Info.getCalcType ())
                        {
                        case 1:
                            if (Upper != null)
                            {
                                if (SetAlarmLevels (ZP, Upper, MeasData, Train, Machine,
                                                        CurJob.getMeasType ()))
                                    ChangedAlarms.add (Upper);
                            }
                            break;

                        default:
                            if (Upper != null || Lower != null)
                            {
                                if (SetAlarmLevels (ZP, Upper, Lower, MeasData))
                                {
                                    ChangedAlarms.add (Lower);
                                    ChangedAlarms.add (Upper);
                                }
                            }
                            break;
                        }
                    }
                    // Peak-peak is handled exactly like zero-peak, with alarm types 4 and -4.
                    if (PP != null && Peak.getPeakPeak () != null)
                    {
                        MeasData = new ArrayList<float []> ();

                        MeasData.add (Peak.getPeakPeak ().getTrend ());
                        AlarmInfo Upper = SearchAlarmInfo (AInfos, 4);
                        AlarmInfo   Lower = null;

                        if (PP.isCalcLowerLevels ())
                            Lower = SearchAlarmInfo (AInfos, -4);

                        switch (Info.getCalcType ())
                        {
                        case 1:
                            if (Upper != null)
                            {
                                if (SetAlarmLevels (PP, Upper, MeasData, Train, Machine,
                                                        CurJob.getMeasType ()))
                                    ChangedAlarms.add (Upper);
                            }
                            break;

                        default:
                            if (Upper != null || Lower != null)
                            {
                                if (SetAlarmLevels (PP, Upper, Lower, MeasData))
                                {
                                    ChangedAlarms.add (Lower);
                                    ChangedAlarms.add (Upper);
                                }
                            }
                            break;
                        }
                    }
                    // RMS is handled the same way, with alarm types 6 and -6.
                    if (RMS != null && Peak.getPeakRMS () != null)
                    {
                        MeasData = new ArrayList<float []> ();

                        MeasData.add (Peak.getPeakRMS ().getTrend ());
                        AlarmInfo   Upper = SearchAlarmInfo (AInfos, 6);
                        AlarmInfo   Lower = null;

                        if (RMS.isCalcLowerLevels ())
                            Lower = SearchAlarmInfo (AInfos, -6);

                        switch (Info.getCalcType ())
                        {
                        case 1:
                            if (Upper != null)
                            {
                                if (SetAlarmLevels (RMS, Upper, MeasData, Train, Machine,
                                                        CurJob.getMeasType ()))
                                    ChangedAlarms.add (Upper);
                            }
                            break;

                        default:
                            if (Upper != null || Lower != null)
                            {
                                if (SetAlarmLevels (RMS, Upper, Lower, MeasData))
                                {
                                    ChangedAlarms.add (Lower);
                                    ChangedAlarms.add (Upper);
                                }
                            }
                            break;
                        }
                    }
                }
                break;

            // Time signals (data type 4) use items with meas type 3. Data type 2 passes the filter
            // above but has no case here, so it leaves ChangedAlarms empty.
            case 4:
                // Zeitsignale: Item suchen und, falls gefunden, je Signal den Maximal-
                // und Minimalwert ermitteln und daraus die Schwellen berechnen.
                //
                AlarmLevelCalcItem  Found =
                                    SearchItem (Train, Machine, CurJob.getMeasType (),
                                        3, 15);
                if (Found != null)
                {
                    MeasValues = MDao.GetMeasValues (CurJob.getNodeId (), MFilter,
                                                        CurJob.getMeasType ());

                    if (MeasValues != null && MeasValues.IsValid () &&
                        MeasValues instanceof SignalData)
                    {
                        SignalData      Signal = (SignalData)MeasValues;

                        // Ohne Zeitsignale können wir hier wenig anfangen.
                        //
                        TimeSignal []   TimeSignals = Signal.GetTimeSignals ();
                        // Without time signals there are no extremes to compute, and nothing is
                        // added for this job.
                        if (TimeSignals != null && TimeSignals.length > 0)
                        {
                            List<float []>  UpperMeasData = new ArrayList<float []> ();
                            List<float []>  LowerMeasData = new ArrayList<float []> ();

                            float []        afMaximas = new float [TimeSignals.length];
                            float []        afMinimas = new float [TimeSignals.length];

                            Float           UpperLevel = null;
                            // The limits are Float objects so a disabled limit can be passed as
                            // null to GetMaxValue and GetMinValue.
                            if (Found.isUseYValueLimit ())
                                UpperLevel = Found.getYValueLimit ();

                            Float           LowerLevel = null;
                            if (Found.isUseYValueLowerLimit ())
                                LowerLevel = Found.getYValueLowerLimit ();

                            // Each signal contributes exactly one maximum and one minimum, so the
                            // statistics run over one value per signal rather than over the raw
                            // samples.
                            for (int nSignal = 0; nSignal < TimeSignals.length; nSignal++)
                            {
                                afMaximas [nSignal] =
                                    TimeSignals [nSignal].GetMaxValue (UpperLevel);
                                afMinimas [nSignal] =
                                    TimeSignals [nSignal].GetMinValue (LowerLevel);
                            }

                            // Upper levels come from the spread of the maxima and lower levels
                            // from the minima, in separate calls with separate means: maxima 8, 10
                            // and 12 give mean 10 and deviation 2 for the upper levels.
                            UpperMeasData.add (afMaximas);
                            LowerMeasData.add (afMinimas);

                            // Obere Schwellen aus den Maxima, untere aus den Minima berechnen.
                            //
                            AlarmInfo       Upper = SearchAlarmInfo (AInfos, 1);
                            AlarmInfo       Lower = null;

                            if (Found.isCalcLowerLevels ())
                                Lower = SearchAlarmInfo (AInfos, -1);

                            if (Upper != null)
                            {
                                // Lower is passed as null, so this call only updates the upper
                                // info.
                                if (SetAlarmLevels (Found, Upper, null, UpperMeasData))
                                    ChangedAlarms.add (Upper);
                            }
                            // During the lower calculation the item's upper Y limit is off, so the
                            // minima are filtered only by the lower limit. The flag is changed on
                            // the item object that SearchItem returned and restored afterwards.
                            boolean         bUseYValueLimit = Found.isUseYValueLimit ();
                            Found.setUseYValueLimit (false);
                            if (Lower != null)
                            {
                                if (SetAlarmLevels (Found, null, Lower, LowerMeasData))
                                    ChangedAlarms.add (Lower);
                            }
                            // SearchItem returns the item object held in Info, so without this
                            // restore the upper limit would stay off for later jobs matching the
                            // same item.
                            Found.setUseYValueLimit (bUseYValueLimit);

                        }
                    }
                }
                break;
            } // switch (MDT)

            // Saving also needs MeasValues, whose time array gives the data range for the path
            // header.
            if (!ChangedAlarms.isEmpty () && MeasValues != null)
            {
                Iterator<AlarmInfo>     It = ChangedAlarms.iterator ();

                boolean                 bTreePathLogged = false;

                while (It.hasNext ())
                {
                    AlarmInfo       Next = It.next ();
                    // Null entries come from adding a lower info that did not exist, and are
                    // skipped.
                    if (Next == null)
                        continue;

                    // The path header is written once per job, right before its first saved alarm
                    // info.
                    if (bTreePathLogged == false)
                    {
                        LogTreePathInfo (PathToRoot, MeasValues.getTime (), false, false);
                        bTreePathLogged = true;
                    }

                    // Every info returned by SetAlarmLevels is saved, even when its values came
                    // out equal to the old ones. The marker below only follows an actual
                    // difference.
                    ADao.SaveAlarmInfo (Next, null);

                    // Jetzt Eventmarker hinzufügen und dafür alle relevanten Daten ermitteln.
                    //
                    int                 nDec = UnitSettings.GetYDecimalPlaces (CurJob.getMeasType (), null, 0);
                    NumForm.SetDecimalPlaces (nDec);
                    // Unit and decimal places follow the job's meas type, matching the units the
                    // levels were calculated in.
                    String              szUnit = UnitSettings.GetYUnit (CurJob.getMeasType (), null, false, false, 0);

                    boolean             bChanged = false;
                    String              szLabel = Next.getLabel ();
                    String              szComment = "";

                    // The old values were stored on the info by SetAlarmLevels just before it
                    // replaced them.
                    if (Next.getOldAlarmValue () != Next.getAlarmValue ())
                    {
                        bChanged = true;
                        szComment += "Alarm level was modified, set from: ";
                        szComment += NumForm.GetFormattedString (Next.getOldAlarmValue ());
                        szComment += " to: ";
                        szComment += NumForm.GetFormattedString (Next.getAlarmValue ());
                        szComment += " " + szUnit + ".\r\n";
                    }

                    if (Next.getOldWarnValue () != Next.getWarnValue ())
                    {
                        bChanged = true;
                        szComment += "Warning level was modified, set from: ";
                        szComment += NumForm.GetFormattedString (Next.getOldWarnValue ());
                        szComment += " to: ";
                        szComment += NumForm.GetFormattedString (Next.getWarnValue ());
                        szComment += " " + szUnit + ".\r\n";
                    }

                    // As in the band messages, the pre-warn line depends on AlarmConstants.IsValid
                    // accepting the new value.
                    if (AlarmConstants.IsValid (Next.getPreWarnValue ())
                        && Next.getOldPreWarnValue () != Next.getPreWarnValue ())
                    {
                        bChanged = true;
                        szComment += "Pre-Warning level was modified, set from: ";
                        szComment += NumForm.GetFormattedString (Next.getOldPreWarnValue ());
                        szComment += " to: ";
                        szComment += NumForm.GetFormattedString (Next.getPreWarnValue ());
                        szComment += " " + szUnit + ".\r\n";
                    }

                    if (bChanged)
                    {
                        String          szTmp = "Modifications to alarm \"" + szLabel + "\" from user: " + szUserName + " :-\r\n" + szComment;
                        // Job markers are attached to the job's own node id, while band markers go
                        // to the parent job.
                        Marker          EventMarker = new Marker ();

                        EventMarker.setMarkerId (-1);
                        EventMarker.setRefEvent (ModToAlarmEvent.getId ());
                        EventMarker.setRefId (CurJob.getNodeId ());
                        EventMarker.setXCoordinate ((int)(System.currentTimeMillis () / 1000));
                        EventMarker.setMkrLongComment (szTmp);

                        // A SaveMarker result below 1 is only logged; saving continues with the
                        // next info.
                        int                 nTmp = EDao.SaveMarker (CurJob.getNodeId (), EventMarker);

                        if (nTmp < 1 && Logger != null && Logger.isErrorEnabled ())
                            Logger.error ("Saving event marker failed for changing alarm infos: " +
                                            Next.getLabel () + " for job with id: " + CurJob.getNodeId ());                        

                        // Logged values are converted with the job's setup from MeasSetups; a
                        // RefSettings id without a setup is passed on as null.
                        LogAlarmInfos (Next, CurJob.getMeasType (),
                                        MeasSetups.get (CurJob.getRefSettings ()));
                    }
                }

                nLastRefParent = CurJob.getRefParent ();

                // Jetzt noch die Dateninstanzen "entsorgen" und Pause,
                // damit es nicht zum Speicherüberlauf kommt.
                //
                MeasValues = null;
                CurJob = null;

                try
                {
                    // As in the trend-task pass, every tenth job index forces collection and other
                    // indices pause 100 ms. Only jobs that had infos to save reach this point.
                    if (((nJob % 10) == 0))
                    {
                        System.runFinalization ();
                        System.gc ();
                    }
                    else
                        Thread.sleep (100);
                }
                catch (Exception Exc)
                {
                }
            }
        }
    }

    /**
     * Berechnung der Alarmschwellen aus Durchschnitt und Standardabweichung.
     *
     * @param Item Item mit den betroffenen Daten
     * @param Upper Obere Alarmschwellen.
     * @param Lower Untere Alarmschwellen.
     * @param MeasData Zugehörige Messdaten.
     * @return Liefert true, wenn Alarmschwellen gesetzt wurden.
     */
    private boolean SetAlarmLevels (AlarmLevelCalcItem Item, AlarmInfo Upper,
                                    AlarmInfo Lower, List<float []> MeasData)
    {
        // Mean and sample deviation are pooled over every array in MeasData, filtered by the
        // item's Y limits. Upper gets the mean plus, Lower the mean minus, the scaled deviation.
        // True is returned as soon as either info received new values.
        boolean         bAlarmLevelsChanged = false;
        float           fStdDeviation = 0;
        float           fAverage = 0;
        int             nCounter = 0;

        // Zunächst muss der Durchschnitt berechnet werden.
        //
        if (Item != null && MeasData != null)
        {
            Iterator<float []>  It = MeasData.iterator ();

            while (It.hasNext ())
            {
                float []        afData = It.next ();

                // Durchschnitt ermitteln
                //
                for (int nValue = 0; nValue < afData.length; nValue++)
                {
                    // Item UND (kein Grenzwert oder alles <= Grenzwert) UND
                    // (kein Untergrenzwert oder alles >= Untergrenzwert)
                    //
                    if ((Item == null || !Item.isUseYValueLimit () || !(afData [nValue] > Item.getYValueLimit ()))
                        && (Item == null || !Item.isUseYValueLowerLimit () || !(afData [nValue] < Item.getYValueLowerLimit ())))
                    {
                        fAverage += afData [nValue];
                        nCounter++;
                    }
                }
            }
            // When no value passes the filter nCounter is 0. The level step below then does
            // nothing, and false is returned.
            fAverage /= nCounter;

            // Jetzt die Standardabweichung ermitteln.
            //
            if (nCounter > 1)
            {
                // A deviation needs at least two values; with one value it stays 0 and the
                // zero-deviation formulas apply.
                It = MeasData.iterator ();
                while (It.hasNext ())
                {
                    float []        afData = It.next ();

                    for (int nValue = 0; nValue < afData.length; nValue++)
                    {
                        // Item UND (kein Grenzwert oder alles <= Grenzwert) UND
                        // (kein Untergrenzwert oder alles >= Untergrenzwert)
                        //
                        if ((Item == null || !Item.isUseYValueLimit () || !(afData [nValue] > Item.getYValueLimit ()))
                            && (Item == null || !Item.isUseYValueLowerLimit () || !(afData [nValue] < Item.getYValueLowerLimit ())))
                        {
                            double      dDeviation = Math.pow ((afData [nValue] - fAverage), 2);

                            fStdDeviation += dDeviation;
                        }
                    }
                }

                // Sample deviation: for 2, 4 and 6 the squared sum 8 divided by 2 gives sqrt (4) =
                // 2. A non-finite result is reset to 0.
                double          dSqrt = Math.sqrt (fStdDeviation / (nCounter - 1));

                fStdDeviation = new Float (dSqrt);
                if (Float.isInfinite (fStdDeviation) || Float.isNaN (fStdDeviation))
                    fStdDeviation = 0.0f;
            }
        }


        // Jetzt die Stammdaten der Alarme übernehmen oder weitere Kriterien abprüfen.
        //
        if (Item != null && nCounter > 0)
        {
            // The current values are kept as the old values first; the job pass compares them
            // after saving to build the marker text.
            if (Upper != null)
            {
                // Alte Werte sichern für das Logen der Modifikationen.
                //
                Upper.setOldAlarmValue (Upper.getAlarmValue ());
                Upper.setOldWarnValue (Upper.getWarnValue ());
                Upper.setOldPreWarnValue (Upper.getPreWarnValue ());

                // Mean and deviation are stored on the info so LogAlarmInfos can print them next
                // to the levels.
                Upper.setAverage (fAverage);
                Upper.setStdDeviation (fStdDeviation);
                bAlarmLevelsChanged = true;

                // Wenn die Standardabweichung null ist, muss das berücksichtigt werden,
                // damit Alarmschwellen nicht null werden!
                //
                float       fAlarmValue = 0.0f;
                float       fWarnValue = 0.0f;
                float       fPreWarnValue = 0.0f;

                // With zero deviation the constants scale the mean: mean 5 and alarm constant 1.5
                // give 7.5. Otherwise mean 4, deviation 2 and constant 3 give 10.
                if (fStdDeviation == 0)
                {
                    fAlarmValue = fAverage * Item.getAlarmConstant ();
                    fWarnValue = fAverage * Item.getWarnConstant ();
                    // The pre-warn value is computed in both branches but only applied when the
                    // item uses pre-warning.
                    fPreWarnValue = fAverage * Item.getPreWarnConstant ();
                }
                else
                {
                    fAlarmValue = fAverage + Item.getAlarmConstant () * fStdDeviation;
                    fWarnValue = fAverage + Item.getWarnConstant () * fStdDeviation;
                    fPreWarnValue = fAverage + Item.getPreWarnConstant () * fStdDeviation;
                }

                // Jetzt kann das Item noch Anweisungen zu den Minimaldefinitionen der
                // Alarme enthalten.
                //
                if (Item.isUseMinUpperAlarm () && Item.getMinUpperAlarm () > fAlarmValue)
                    Upper.setAlarmValue (Item.getMinUpperAlarm ());
                else
                    Upper.setAlarmValue (fAlarmValue);

                // Each minimum only raises a level: a warn minimum of 6 turns a computed 5 into 6
                // and leaves a computed 8 unchanged.
                if (Item.isUseMinUpperWarn () && Item.getMinUpperWarn () > fWarnValue)
                    Upper.setWarnValue (Item.getMinUpperWarn ());
                else
                    Upper.setWarnValue (fWarnValue);

                if (Item.isUsePreWarn ())
                {
                    if (Item.isUseMinUpperPreWarn () && Item.getMinUpperPreWarn () > fPreWarnValue)
                        Upper.setPreWarnValue (Item.getMinUpperPreWarn ());
                    else
                        Upper.setPreWarnValue (fPreWarnValue);
                }
                else
                    Upper.setPreWarnValue (-32768.0);
            }
            // Lower levels need both a lower info and the item's flag. A lower info found earlier
            // is ignored if the flag is off at this point.
            if (Lower != null && Item.isCalcLowerLevels ())
            {
                // Alte Werte sichern für das Logen der Modifikationen.
                //
                Lower.setOldAlarmValue (Lower.getAlarmValue ());
                Lower.setOldWarnValue (Lower.getWarnValue ());
                Lower.setOldPreWarnValue (Lower.getPreWarnValue ());

                Lower.setAverage (fAverage);
                Lower.setStdDeviation (fStdDeviation);
                bAlarmLevelsChanged = true;

                // Wenn die Standardabweichung null ist, muss das berücksichtigt werden,
                // damit Alarmschwellen nicht null werden!
                //
                // Für die unteren Schwellen wird der skalierte Abweichungsfaktor
                // vom Average abgezogen.
                //
                float       fAlarmValue = 0.0f;
                float       fWarnValue = 0.0f;
                float       fPreWarnValue = 0.0f;

                if (fStdDeviation == 0)
                {
                    // With zero deviation the level is the mean minus a share of itself: mean 5
                    // and alarm constant 0.5 give 2.5.
                    fAlarmValue = fAverage - fAverage * Item.getAlarmConstant ();
                    fWarnValue = fAverage - fAverage * Item.getWarnConstant ();
                    fPreWarnValue = fAverage - fAverage * Item.getPreWarnConstant ();
                }
                else
                {
                    // Otherwise the scaled deviation is subtracted: mean 4, deviation 2 and
                    // constant 3 give -2.
                    fAlarmValue = fAverage - Item.getAlarmConstant () * fStdDeviation;
                    fWarnValue = fAverage - Item.getWarnConstant () * fStdDeviation;
                    fPreWarnValue = fAverage - Item.getPreWarnConstant () * fStdDeviation;
                }
                // Jetzt kann das Item noch Anweisungen zu den Minimaldefinitionen der
                // Alarme enthalten.
                //
                if (Item.isUseMinLowerAlarm () && Item.getMinLowerAlarm () < fAlarmValue)
                    Lower.setAlarmValue (Item.getMinLowerAlarm ());
                else
                    Lower.setAlarmValue (fAlarmValue);

                // The lower minimums mirror the upper ones: an enabled minimum replaces the
                // computed level only when it is smaller, so a minimum of 1 turns a computed 2
                // into 1.
                if (Item.isUseMinLowerWarn () && Item.getMinLowerWarn () < fWarnValue)
                    Lower.setWarnValue (Item.getMinLowerWarn ());
                else
                    Lower.setWarnValue (fWarnValue);

                if (Item.isUsePreWarn ())
                {
                    if (Item.isUseMinLowerPreWarn () && Item.getMinLowerPreWarn () < fPreWarnValue)
                        Lower.setPreWarnValue (Item.getMinLowerPreWarn ());
                    else
                        Lower.setPreWarnValue (fPreWarnValue);
                }
                else
                    Lower.setPreWarnValue (-32768.0);
            }
        }

        return bAlarmLevelsChanged;
    }

    /**
     * Berechnung der oberen Alarmschwellen über die ISO-Alarme (ISOAlarms).
     * Warn- und Vorwarnschwellen werden danach aus dem Durchschnitt neu ermittelt.
     *
     * @param Item Item mit den betroffenen Daten
     * @param Upper Obere Alarmschwellen.
     * @param MeasData Zugehörige Messdaten.
     * @param Train Train-Knoten.
     * @param Machine Maschinenknoten.
     * @param MType Messtypkonfiguration.
     * @return Liefert true, wenn Alarmschwellen gesetzt wurden.
     */
    private boolean SetAlarmLevels (AlarmLevelCalcItem Item, AlarmInfo Upper,
                                    List<float []> MeasData, OMTNode Train,
                                    OMTNode Machine, MeasType MType)
    {
        // Pools mean and deviation like the other overload, but the upper levels come from
        // ISOAlarms.SetISOAlarms with the train's aggregate and the machine node; only warn and
        // pre-warn are then adjusted from the mean. Train, Machine, Item and Upper must all be
        // non-null, otherwise false is returned and the info stays unchanged.
        boolean         bAlarmLevelsChanged = false;
        float           fAverage = 0;
        float           fStdDeviation = 0;
        int             nCounter = 0;

        // Zunächst muss der Durchschnitt berechnet werden.
        //
        if (Machine != null && Train != null && Item != null && MeasData != null &&
            Upper != null)
        {
            Iterator<float []>  It = MeasData.iterator ();

            while (It.hasNext ())
            {
                float []        afData = It.next ();

                // Durchschnitt ermitteln.
                //
                for (int nValue = 0; nValue < afData.length; nValue++)
                {
                    // Item UND (kein Grenzwert oder alles <= Grenzwert) UND
                    // (kein Untergrenzwert oder alles >= Untergrenzwert)
                    //
                    if ((Item == null || !Item.isUseYValueLimit () || !(afData [nValue] > Item.getYValueLimit ()))
                        && (Item == null || !Item.isUseYValueLowerLimit () || !(afData [nValue] < Item.getYValueLowerLimit ())))
                    {
                        fAverage += afData [nValue];
                        nCounter++;
                    }
                }
            }

            // With no value passing the filter nCounter stays 0, and the block below is skipped.
            fAverage /= nCounter;

            if (nCounter > 1)
            {
                // Jetzt die Standardabweichung ermitteln.
                //
                It = MeasData.iterator ();
                while (It.hasNext ())
                {
                    float []        afData = It.next ();

                    for (int nValue = 0; nValue < afData.length; nValue++)
                    {
                        // Item UND (kein Grenzwert oder alles <= Grenzwert) UND
                        // (kein Untergrenzwert oder alles >= Untergrenzwert)
                        //
                        if ((Item == null || !Item.isUseYValueLimit () || !(afData [nValue] > Item.getYValueLimit ()))
                            && (Item == null || !Item.isUseYValueLowerLimit () || !(afData [nValue] < Item.getYValueLowerLimit ())))
                        {
                            double      dDeviation = Math.pow ((afData [nValue] - fAverage), 2);

                            fStdDeviation += dDeviation;
                        }
                    }
                }

                double          dSqrt = Math.sqrt (fStdDeviation / (nCounter - 1));

                fStdDeviation = new Float (dSqrt);
                if (Float.isInfinite (fStdDeviation) || Float.isNaN (fStdDeviation))
                    fStdDeviation = 0.0f;
            }
        }

        // Jetzt die Stammdaten der Alarme übernehmen oder weitere Kriterien abprüfen.
        //
        if (Machine != null && Train != null && Item != null && nCounter > 0
            && Upper != null)
        {
            // Alte Werte sichern für das Logen der Modifikationen.
            //
            Upper.setOldAlarmValue (Upper.getAlarmValue ());
            Upper.setOldWarnValue (Upper.getWarnValue ());
            Upper.setOldPreWarnValue (Upper.getPreWarnValue ());

            // Mean and deviation are stored on the info for the log, even if ISOAlarms then
            // reports no change.
            Upper.setAverage (fAverage);
            Upper.setStdDeviation (fStdDeviation);

            // Dann wird es Zeit das Aggregat und die Maschine zu ermitteln - falls noch
            // nicht in der jeweiligen Map.
            //
            AggregatNode    ANode = null;

            if (Train != null)
            {
                // Aggregate and machine nodes are cached per node id; TrainMap is shared with the
                // trend-task pass.
                ANode = TrainMap.get (Train.getNodeId ());
                if (ANode == null)
                {
                    ANode = GetAggregatInfoDao (szContext).GetAggregatInfo (Train.getNodeId ());
                    TrainMap.put (Train.getNodeId (), ANode);
                }
            }

            MachineNode     MNode = null;
            if (Machine != null)
            {
                MNode = MachineMap.get (Machine.getNodeId ());
                if (MNode == null)
                {
                    MNode = GetMachineInfoDao (szContext).GetMachineNode (Machine.getNodeId ());
                    MachineMap.put (Machine.getNodeId (), MNode);
                }
            }

            // Die Alarmschwellen werden über die statische Methode in ISOAlarms gesetzt.
            //
            bAlarmLevelsChanged = ISOAlarms.SetISOAlarms (ANode, MNode, Upper, MType);

            // Warn becomes the smaller of 125 % of the ISO warn level and the mean plus
            // WarnConstant percent of it. ISO warn 8, mean 4 and constant 50 give min (10, 4 + 50
            // * 8 / 100 = 8) = 8.
            if (bAlarmLevelsChanged)
            {
                // Jetzt noch die Warnschwellen berechnen, höchstens 125 % der
                // von ISOAlarms gesetzten Werte.
                //
                double          dWarnMax = 1.25 * Upper.getWarnValue ();
                double          dWarn = fAverage + Item.getWarnConstant () * Upper.getWarnValue () / 100;

                Upper.setWarnValue (Math.min (dWarnMax, dWarn));

                if (Item.isUsePreWarn ())
                {
                    // Pre-warn follows the same rule with its own constant. Without pre-warning it
                    // is set to -32768.0.
                    double          dPreWarnMax = 1.25 * Upper.getPreWarnValue ();
                    double          dPreWarn = fAverage + Item.getPreWarnConstant () * Upper.getPreWarnValue () / 100;

                    Upper.setPreWarnValue (Math.min (dPreWarn, dPreWarnMax));
                }
                else
                    Upper.setPreWarnValue (-32768.0);
            }
        }
        return bAlarmLevelsChanged;
    }

    /**
     * Suchen eines Items. Kann gar kein Item gefunden werden, wird null geliefert.
     *
     * @param Train Train-Knoten.
     * @param Machine Maschinenknoten.
     * @param Type Messtypkonfiguration.
     * @param nMeasType Art der Messung.
     * @param nOsState Operatingstate, für den gesucht wird.
     */
    private AlarmLevelCalcItem SearchItem (OMTNode Train, OMTNode Machine,
                                            MeasType Type, int nMeasType, int nOsState)
    {
        // Returns the first item in Info's array whose train type, machine type, quantity, meas
        // type and operating state all match, so specific items must come before wildcard ones. -1
        // matches any train, machine, quantity or meas type, and 15 matches any state. A null
        // Train or Machine only matches -1.
        AlarmLevelCalcItem  Found = null;
        AlarmLevelCalcItem  []Items = Info.getItems ();

        for (int nIx = 0; nIx < Items.length; nIx++)
        {
            // -1 (bzw. 15 beim Operatingstate) passt auf jeden Wert.
            //
            boolean     bMatch = Items [nIx].getTrainType () == -1
                                || Train != null && Items [nIx].getTrainType () == Train.getSubTypeId ();
            bMatch &= Machine != null && Items [nIx].getMachineType () == Machine.getSubTypeId ()
                        || Items [nIx].getMachineType () == -1;
            // Type must be non-null here, because its quantity is always compared.
            bMatch &= Items [nIx].getQuantity () == Type.getQuantity () || Items [nIx].getQuantity () == -1;
            bMatch &= Items [nIx].getMeasType () == nMeasType || Items [nIx].getMeasType () == -1;
            bMatch &= Items [nIx].getOperatingState () == nOsState || Items [nIx].getOperatingState () == 15;

            if (bMatch)
            {
                Found = Items [nIx];
                break;
            }
        }

        return Found;
    }

    /**
     * Suchen einer Alarminfo im Alarminfoarray.
     *
     * @param AInfos Array mit Alarminfos.
     * @param nAlarmType Zu suchender AlarmType.
     * @return Liefert die Alarminfo, wenn eine gefunden werden kann, ansonsten null.
     */
    private AlarmInfo SearchAlarmInfo (AlarmInfo []AInfos, int nAlarmType)
    {
        // Returns the first info whose alarm type equals nAlarmType exactly. Positive and negative
        // types are distinct, so 5 and -5 find different infos.
        AlarmInfo       Found = null;
        if (AInfos != null)
        {
            for (int nCount = 0; nCount < AInfos.length; nCount++)
            {
                if (AInfos [nCount].getAlarmType () == nAlarmType)
                {
                    Found = AInfos [nCount];
                    break;
                }
            }
        }

        return Found;
    }

    /**
     * Suchen eines Nodes im Pfad zum Root.
     *
     * @param Nodes Pfad zu homeNode.
     * @param nTreeNodeType Gesuchter Node.
     * @return Liefert den gefundenen Node oder null.
     */
    private OMTNode SearchNode (List<OMTNode> Nodes, int nTreeNodeType)
    {
        // Returns the first node of the given tree node type in list order, or null when the list
        // is null or has no such node.
        OMTNode         Found = null;

        if (Nodes != null)
        {
            Iterator<OMTNode>       It = Nodes.iterator ();

            while (It.hasNext ())
            {
                OMTNode         Next = It.next ();

                if (Next.getTreeNodeType () == nTreeNodeType)
                {
                    Found = Next;
                    break;
                }
            }
        }

        return Found;
    }

    /**
     * Überprüfen, ob der Eintrag den Filter erfüllt (durch Pfadprüfung auf den Root).
     * Der Filter kann dabei nicht nur aus einem Knoten bestehen, sondern kann durchaus
     * auch länger sein.
     *
     * @param Nodes Pfad zu homeNode.
     * @param CurNode Knoten.
     * @return Liefert true, wenn der Pfad mit dem (der Pfade, wenn es mehr als einer ist) 
     *         festgelegten Filter übereinstimmt, ansonsten false.
     */
    private boolean MatchesTreeFilter (List<OMTNode> Nodes, OMTNode CurNode)
    {
        // Two checks run in sequence: the tree position filter, then, when NodeRights is loaded,
        // the rights check. Each may fall back to CurNode when nothing on the path decides.
        int []      anTreePos = Info.getTreePos ();        
        boolean     bMatch = false;

        // With HoleDB set or no tree positions, every path passes the first check. Otherwise a
        // path passes when any of its nodes or CurNode has an id in TreePos, so a selected machine
        // also selects everything below it.
        if (!Info.isHoleDB () && anTreePos != null && anTreePos.length > 0)
        {
            Iterator<OMTNode>       It = Nodes.iterator ();

            while (It.hasNext ())
            {
                OMTNode             Next = It.next ();

                for (int nCount = 0; nCount < anTreePos.length; nCount++)
                {
                    if (anTreePos [nCount] == Next.getNodeId ())
                    {
                        bMatch = true;
                        break;
                    }
                }
                if (bMatch)
                    break;
            }

            if (!bMatch && CurNode != null)
            {
                // Auch das aktuelle Element überprüfen, wenn es für die Jobs kein
                // Match gibt.
                //
                for (int nCount = 0; nCount < anTreePos.length; nCount++)
                {
                    if (anTreePos [nCount] == CurNode.getNodeId ())
                    {
                        bMatch = true;
                        break;
                    }
                }
            }
        }
        else
            bMatch = true;

        // The first node in Nodes that has a rights entry decides alone: rights 3 pass because bit
        // value 2 is set, rights 5 fail. Nodes without an entry are skipped. If no node has one,
        // the result stays false unless CurNode decides.
        if (bMatch && NodeRights != null)
        {
            bMatch = false;
            Iterator<OMTNode>       It = Nodes.iterator ();
            while (It.hasNext ())
            {
                OMTNode             Next = It.next ();

                if (!NodeRights.containsKey (Next.getNodeId ()))
                    continue;

                int                 nRights = NodeRights.get (Next.getNodeId ()).intValue ();

                if ((nRights & 2) == 2)
                    bMatch = true;
                else
                    bMatch = false;
                break;  // Der erste Knoten mit Rechteeintrag entscheidet.
            }

            // CurNode is consulted only when the path gave no match, including when a path node
            // denied. In the job pass CurNode is null, and the appended job node is checked as
            // part of the path instead.
            if (!bMatch && CurNode != null)
            {
                // Auch das aktuelle Element überprüfen, wenn es für die Jobs kein
                // Match gibt.
                //
                if (NodeRights.containsKey (CurNode.getNodeId ()))
                {

                    int             nRights = NodeRights.get (CurNode.getNodeId ()).intValue ();

                    if ((nRights & 2) == 2)
                        bMatch = true;
                    else
                        bMatch = false;
                }
            }
        }

        return bMatch;
    }

    /**
     * Initialisierung der Logdatei.
     */
    private FileOutputStream InitLogFile ()
    {
        // The log is alarmrecalc.log in the all-users desktop directory. A new file is created
        // together with any missing parent directories, while an existing one is opened for
        // appending. Any failure is logged and null is returned.
        FileOutputStream        OutStream = null;
        try
        {
            File        DesktopDirectory =
                        Configuration.GetInstance ().getAllUsersDesktopDirectory ();
            File        InfoFile = new File (DesktopDirectory, "alarmrecalc.log");

            if (!InfoFile.exists ())
            {
                File        ParentFile = InfoFile.getParentFile ();

                if (!ParentFile.exists ())
                    ParentFile.mkdirs ();
                InfoFile.createNewFile ();

                OutStream = new FileOutputStream (InfoFile);
            }
            else
            {
                // Appending adds two line breaks to the buffer, which is why CalcAlarmLevels
                // resets the buffer before calling this method.
                OutStream = new FileOutputStream (InfoFile, true);
                szCalcInfos += "\r\n";
                szCalcInfos += "\r\n";
            }
        }
        catch (Exception Exc)
        {
            if (Logger != null && Logger.isErrorEnabled ())
                Logger.error ("The log file for alarm recalculation couldn't created!", Exc);
        }

        return OutStream;
    }

    /**
     * Loggen des Headers.
     */
    private void LogHeaderInfo (UserInfoDao UDao)
    {
        // Sets szUserName as a side effect. An unknown user is written as "??", and the same text
        // then appears in every marker.
        UserInfo        User = UDao.GetUsersInfos (Info.getUserId ());
        szUserName = User != null ? User.getUserName () : "??";

        szCalcInfos += "# date of alarm level recalculation";
        szCalcInfos += LINE_BREAK;
        LogDateTimeInfo (System.currentTimeMillis ());
        szCalcInfos += "# done by";
        szCalcInfos += LINE_BREAK;
        szCalcInfos += szUserName;
        szCalcInfos += LINE_BREAK;
    }

    /**
     * Loggen der Pfadinfos.
     * @param Nodes Pfad vom Root zum betreffenden Job.
     * @param anMeasTime Messzeiten.
     * @param bOsMode Osmode?
     * @param bAlarmBand AlarmBands verarbeitet? Dann Bandnamen statt Alarmtypen.
     */
    private void LogTreePathInfo (List<OMTNode> Nodes, int [] anMeasTime, boolean bOsMode, boolean bAlarmBand)
    {
        // Writes the path, the first and last measurement times, and the column header for the
        // value lines that follow.
        szCalcInfos += "# db path";
        szCalcInfos += LINE_BREAK;

        // Node names are joined with "/" and the trailing slash is cut off, so nodes A, B and C
        // give A/B/C. A null or empty path is written as "??".
        String  szPath = "??";
        if (Nodes != null && Nodes.isEmpty () != true)
        {
            szPath = "";

            Iterator<OMTNode>       It = Nodes.iterator ();

            while (It.hasNext ())
            {
                OMTNode         Next = It.next ();
                szPath += Next.getNodeName () + "/";
            }
            szPath = szPath.substring (0, szPath.length () - 1);
        }
        szCalcInfos += szPath;
        szCalcInfos += LINE_BREAK;

        szCalcInfos += "# meas data from";
        szCalcInfos += LINE_BREAK;
        // anMeasTime must not be empty; its first and last entries are taken as the start and end
        // of the data.
        LogDateTimeInfo ((long)anMeasTime [0] * 1000);  // Zeitstempel immer in s, Java in ms!

        szCalcInfos += "# meas data to";
        szCalcInfos += LINE_BREAK;
        LogDateTimeInfo ((long)anMeasTime [anMeasTime.length - 1] * 1000);

        if (bAlarmBand)
            szCalcInfos += "# band name";
        else
            szCalcInfos += "# alarm type";
        
        szCalcInfos += TAB;
        // In OS mode nine level columns follow, three per state; otherwise three. The value lines
        // also append mean and deviation columns that have no header.
        if (bOsMode)
        {
            szCalcInfos += "OS1 A";
            szCalcInfos += TAB;
            szCalcInfos += "OS1 W";
            szCalcInfos += TAB;
            szCalcInfos += "OS1 PW";
            szCalcInfos += TAB;
            szCalcInfos += "OS2 A";
            szCalcInfos += TAB;
            szCalcInfos += "OS2 W";
            szCalcInfos += TAB;
            szCalcInfos += "OS2 PW";
            szCalcInfos += TAB;
            szCalcInfos += "OS3 A";
            szCalcInfos += TAB;
            szCalcInfos += "OS3 W";
            szCalcInfos += TAB;
            szCalcInfos += "OS3 PW";
            szCalcInfos += TAB;
        }
        else
        {
            szCalcInfos += "A";
            szCalcInfos += TAB;
            szCalcInfos += "W";
            szCalcInfos += TAB;
            szCalcInfos += "PW";
        }
        szCalcInfos += LINE_BREAK;
    }

    /**
     * Loggen von Alarmbandinformationen. Bei OS-Berechnungen werden für nicht berechnete
     * Operatingstates Platzhalter geloggt.
     *
     * @param Band Betreffendes Band.
     * @param MeasType Messtypkonfiguration.
     * @param Setup Messdatenaufnahmekonfiguration.
     * @param anCounter Counter mit den Werten zu dem Band.
     * @param bOsMode OSmode?
     * @param afStdDeviation Sigma.
     * @param afAverage Average.
     */
    private void LogBandInfos (AlarmBand Band, MeasType MeasType, MeasSetup Setup,
                                int [] anCounter, boolean bOsMode,
                                float [] afStdDeviation, float [] afAverage)
    {
        // Called after the band was saved, so the unit conversion only affects the values written
        // to the log.
        UnitConverter.ConvertAlarmBand (Band, UnitSettings, MeasType, Setup);

        int                 nDecPlaces = UnitSettings.GetYDecimalPlaces (MeasType, null, 0);
        NumForm.SetDecimalPlaces (nDecPlaces);

        szCalcInfos += Band.getName ();
        szCalcInfos += TAB;

        // A state without counted values is written as "-" placeholders in OS mode and left out
        // otherwise, so outside OS mode only the OS1 columns appear.
        if (anCounter [0] > 0)
        {
            szCalcInfos += NumForm.GetFormattedString (Band.getOs1AlarmYCalc ());
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (Band.getOs1WarnYCalc ());
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (Band.getOs1PreWarnYCalc ());
            szCalcInfos += TAB;
        }
        else
        {
            if (bOsMode)
            {
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
            }
        }

        if (anCounter [1] > 0)
        {
            szCalcInfos += NumForm.GetFormattedString (Band.getOs2AlarmYCalc ());
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (Band.getOs2WarnYCalc ());
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (Band.getOs2PreWarnYCalc ());
            szCalcInfos += TAB;
        }
        else
        {
            if (bOsMode)
            {
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
            }
        }

        if (anCounter [2] > 0)
        {
            szCalcInfos += NumForm.GetFormattedString (Band.getOs3AlarmYCalc ());
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (Band.getOs3WarnYCalc ());
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (Band.getOs3PreWarnYCalc ());
            szCalcInfos += TAB;
        }
        else
        {
            if (bOsMode)
            {
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
            }
        }

        // Mean and deviation per state follow the level columns. They come straight from the
        // calculation arrays, not from the converted band.
        if (anCounter [0] > 0)
        {
            szCalcInfos += NumForm.GetFormattedString (afAverage [0]);
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (afStdDeviation [0]);
            szCalcInfos += TAB;
        }
        else
        {
            if (bOsMode)
            {
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
            }
        }

        if (anCounter [1] > 0)
        {
            szCalcInfos += NumForm.GetFormattedString (afAverage [1]);
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (afStdDeviation [1]);
            szCalcInfos += TAB;
        }
        else
        {
            if (bOsMode)
            {
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
            }
        }

        if (anCounter [2] > 0)
        {
            szCalcInfos += NumForm.GetFormattedString (afAverage [2]);
            szCalcInfos += TAB;
            szCalcInfos += NumForm.GetFormattedString (afStdDeviation [2]);
            szCalcInfos += TAB;
        }
        else
        {
            if (bOsMode)
            {
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
                szCalcInfos += LEVEL_NOT_CHANGED;
                szCalcInfos += TAB;
            }
        }

        szCalcInfos += LINE_BREAK;
    }

    /**
     * Loggen von Alarminformationen.
     *
     * @param Infos Betreffende Alarminfo.
     * @param MeasType Messtypkonfiguration.
     * @param Setup Messdatenaufnahmekonfiguration.
     */
    private void LogAlarmInfos (AlarmInfo Infos, MeasType MeasType, MeasSetup Setup)
    {
        // The info is wrapped in a one-element array because the unit converter takes arrays. It
        // is called after the info was saved.
        AlarmInfo []        Tmp = new AlarmInfo [1];
        Tmp [0] = Infos;

        UnitConverter.ConvertAlarmInfos (Tmp, UnitSettings, MeasType, Setup, null, 0);
        
        int                 nDecPlaces = UnitSettings.GetYDecimalPlaces (MeasType, null, 0);
        NumForm.SetDecimalPlaces (nDecPlaces);

        szCalcInfos += Infos.getLabel ();
        szCalcInfos += TAB;
        szCalcInfos += NumForm.GetFormattedString (Infos.getAlarmValue ());
        szCalcInfos += TAB;
        szCalcInfos += NumForm.GetFormattedString (Infos.getWarnValue ());
        szCalcInfos += TAB;
        szCalcInfos += NumForm.GetFormattedString (Infos.getPreWarnValue ());
        szCalcInfos += TAB;
        // Mean and deviation are the values SetAlarmLevels stored on the info.
        szCalcInfos += NumForm.GetFormattedString (Infos.getAverage ());
        szCalcInfos += TAB;
        szCalcInfos += NumForm.GetFormattedString (Infos.getStdDeviation ());
        szCalcInfos += TAB;

        szCalcInfos += LINE_BREAK;
    }

    /**
     * Loggen von Zeitinformationen.
     *
     * @param lTime Zu loggende Zeit in ms.
     */
    private void LogDateTimeInfo (long lTime)
    {
        // Zeit in Zeichenkette umwandeln.
        //
        Date                NewDate = new Date (lTime);
        // The date uses the MEDIUM style of the "pl" locale, with hyphens replaced by dots; the
        // time uses the MEDIUM German time style. Both are joined by " / ".
        DateFormat          DateInst = DateFormat.getDateInstance (DateFormat.MEDIUM, new Locale ("pl","pl"));
        String              szDateString = DateInst.format (NewDate);
        szDateString = szDateString.replaceAll ("-", ".");

        DateFormat          TimeInst = DateFormat.getTimeInstance (DateFormat.MEDIUM, Locale.GERMAN);
        String              szTimeString = TimeInst.format (NewDate);
        
        szCalcInfos += szDateString + " / " + szTimeString;
        szCalcInfos += LINE_BREAK;
    }

    /**
     * Suchen des Alarmbandes.
     *
     * @param nTTId ID des Trendjobs.
     * @param nBandId ID des Alarmbandes.
     */
    private AlarmBand GetAlarmBand (int nTTId, int nBandId)
    {
        // Only the first group of the node's first alarm info is examined. Its first band is
        // returned when its id equals nBandId or it has no first child; otherwise its first child
        // band is returned.
        AlarmInfo []    AInfos = AllAlarmInfos.get (nTTId);
        AlarmBand       Band = null;

        if (AInfos != null && AInfos [0] != null && AInfos [0].getAlarmGroups () != null)
        {
            AlarmGroup  []Groups = AInfos [0].getAlarmGroups ();

            if (Groups [0] != null && Groups [0].getBands () != null)
            {
                Band = Groups [0].getBands () [0];
                // Passt die ID nicht zum ersten Band, wird das erste Unterband
                // verwendet, falls vorhanden.
                //
                if (Band.getChildAlarmBands () != null && Band.getChildAlarmBands () [0] != null
                    && nBandId != Band.getId ())
                {
                    Band = Band.getChildAlarmBands () [0];
                }
            }
        }

        return Band;
    }

    /**
     * ein String für die vollständige Logdatei.
     */
    private String                  szCalcInfos = "";

    /**
     * Einheiteneinstellungen für die Ausgaben.
     */
    private UnitSettingsProcessor   UnitSettings;

    /**
     * Formatierer für die Ausgaben.
     */
    private NumberFormator          NumForm;

    /**
     * Container mit Trainnodes, damit nur einmal gesucht wird.
     */
    private HashMap<Integer, AggregatNode>    TrainMap;

    /**
     * Container mit Machinenodes, damit nur einmal gesucht wird.
     */
    private HashMap<Integer, MachineNode>     MachineMap;

    /**
     * Konfiguration der Neuberechnung.
     */
    private AlarmLevelCalcInfo      Info;

    /**
     * Punktefilter.
     */
    private MasterFilter            MFilter;

    /**
     * Die zugelassenen Knoten.
     */
    private HashMap<Integer, Integer>                 NodeRights;

    /**
     * Alle Alarme.
     */
    private HashMap<Integer, AlarmInfo []>  AllAlarmInfos;    

    /**
     * Benutzername.
     */
    private String                  szUserName;

    /**
     * Merker für den Contextpfad.
     */
    private String                  szContext;

    /**
     * Zeilenumbruch.
     */
    private static final String     LINE_BREAK = "\r\n";

    /**
     * Tabulator.
     */
    private static final String     TAB = "\t";

    /**
     * Kennzeichen für das Beibehalten von Alarmschwellen.
     */
    private static final String     LEVEL_NOT_CHANGED = "-";

    /**
     * Logger.
     */
    private static Logger   Logger = DaoAccessComponent.ServerLogger;
}
