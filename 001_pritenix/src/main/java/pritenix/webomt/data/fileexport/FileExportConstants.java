/*
 * Defines the integer codes for every column an export file can hold and the five export kinds,
 * and maps between those codes and their localized column headings. The Is...Type predicates sort
 * a code into the general, alarm, event, measurement, compliant or finding group. GetExportType
 * and ContainsGeneralType apply these predicates to the keys of a map of used codes. The Show...,
 * IsAlarmStatisticType and DetermineMinTreeNodeType helpers scan an array of FileEntry objects
 * through getEntryType. GetTypeForName and GetNameForType first call InitLanguage, which reloads
 * every heading from a resource bundle into shared static fields with English defaults as
 * fallback, and only then compare or return those fields.
 */
package pritenix.webomt.data.fileexport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Enthält Konstanten, die beim Aufbau einer Exportdatei notwendig sind
 */
public class FileExportConstants
{
    /**
     * Export kinds returned by GetExportType. Each matches one of the IsAlarmType, IsEventType,
     * IsMeasType, IsCompliantType and IsFindingType groups, and GetExportType returns -1 when no
     * key falls into any of them.
     */
    public static final int    EXPORT_TYPE_MEAS = 0;
    public static final int    EXPORT_TYPE_ALARM = 1;
    public static final int    EXPORT_TYPE_EVENT = 2;
    public static final int    EXPORT_TYPE_COMPLIANT = 3;
    public static final int    EXPORT_TYPE_FINDING = 4;

    /** Anzahl der Spalten in der Exportdatei */
    public static final int COUNT_COLUMNS = 95;

    /**
     * Entry type codes, one per kind of column. They run without gaps from 0 to 94, so
     * COUNT_COLUMNS = 95 equals their count. The same code is read from a FileEntry through
     * getEntryType, read as an Integer key in GetExportType, and switched on by every predicate
     * here, so renumbering one code changes all of them. EMPTY, TEXT, DBI, DBIA, FREQUENCY,
     * TIME_OFFSET and TAB belong to none of the groups tested by the Is...Type methods.
     */
    public static final int EMPTY                    = 0;
    public static final int TEXT                     = 1;
    public static final int JOB_ID                   = 2;
    /**
     * LAST_MEAS_VALUE and LAST_UPLOAD are the only codes IsMeasType accepts, so they alone make
     * GetExportType report EXPORT_TYPE_MEAS.
     */
    public static final int LAST_MEAS_VALUE          = 3;
    public static final int DATE                     = 4;
    public static final int TIME                     = 5;
    public static final int UNIT                     = 6;
    public static final int MEAS_LABEL               = 7;
    public static final int LAST_UPLOAD              = 8;
    public static final int ALARM_CODE               = 9;
    /**
     * EVENT_MARKER and MARKER_COMMENT are the whole event group tested by IsEventType.
     */
    public static final int EVENT_MARKER             = 10;
    public static final int MARKER_COMMENT           = 11;
    /**
     * JOB_ID, the codes 12 to 25 and the comment codes 54 to 57 are tree columns.
     * DetermineMinTreeNodeType maps job codes to level 5, location codes to 0, train (AGGREGAT)
     * codes to 1, machine codes to 2, measpoint codes including MP_VIBCODE to 3 and MMM job codes
     * to 7. All of them are also general codes for IsGeneralType, as are DATE, TIME, UNIT and
     * MEAS_LABEL.
     */
    public static final int JOB_NODE                 = 12;
    public static final int JOB_ALIAS                = 13;
    public static final int LOCATION_NODE            = 14;
    public static final int LOCATION_ID              = 15;
    public static final int AGGREGAT_NODE            = 16;
    public static final int AGGREGAT_ID              = 17;
    public static final int MACHINE_NODE             = 18;
    public static final int MACHINE_ID               = 19;
    public static final int MP_NODE                  = 20;
    public static final int MP_ID                    = 21;
    public static final int MP_VIBCODE               = 22;

    /**
     * MMM job codes map to tree level 7 in DetermineMinTreeNodeType, which ranks that level above
     * measpoints but below plain jobs.
     */
    public static final int MMM_JOB_NODE             = 23;
    public static final int MMM_JOB_ID               = 24;
    public static final int MMM_JOB_ALIAS            = 25;

    /**
     * PREVIOUS_MEAS_VALUE and DELTA count as alarm codes in IsAlarmType, not as measurement codes;
     * ShowPreviousValue looks for PREVIOUS_MEAS_VALUE alone.
     */
    public static final int PREVIOUS_MEAS_VALUE      = 26;
    public static final int DELTA                    = 27;

    /**
     * RPM and LOAD are also alarm codes for IsAlarmType.
     */
    public static final int RPM                      = 28;
    public static final int LOAD                     = 29;
    /** Alarm */
    public static final int ALARM_VALUE              = 30;
    /**
     * Every code from ALARM_VALUE to PERCENT_LAST (30 to 38) is an alarm code; ALARM_VALUE also
     * decides the result of ShowNoAlarms.
     */
    public static final int ALARM_LABEL              = 31;
    public static final int ALARM_THRESHOLD          = 32;

    public static final int ALARM_LEVEL              = 33;
    public static final int WARN_LEVEL               = 34;
    public static final int PRE_WARN_LEVEL           = 35;
    public static final int NEXT_ALARM_LEVEL         = 36;
    public static final int PERCENT_ALARM            = 37;
    public static final int PERCENT_LAST             = 38;
    /**
     * DBI, DBIA, FREQUENCY and TIME_OFFSET have headings but belong to none of the five export
     * groups, so on their own they make GetExportType return -1. FREQ_RANGE, which sits between
     * them, is an alarm code and is what ShowFreqRange looks for.
     */
    public static final int DBI                      = 39;
    public static final int DBIA                     = 40;
    public static final int FREQ_RANGE               = 41;
    public static final int FREQUENCY                = 42;
    public static final int TIME_OFFSET              = 43;
    /** Compliant */
    public static final int NUMBER_MEAS_POINTS       = 44;
    /**
     * Codes 44 to 50 are exactly the set that IsCompliantType accepts.
     */
    public static final int NUMBER_MEAS_TASKS        = 45;
    public static final int SCHEDULE_TIME            = 46;
    public static final int DAYS_OVERDUE             = 47;
    public static final int ROUTE_NAME               = 48;
    public static final int MACHINES_COLLECTED       = 49;
    public static final int ROUTE_DUE                = 50;

    /**
     * The three band codes are alarm codes in IsAlarmType.
     */
    public static final int BAND_FREQ                = 51;
    public static final int BAND_WIDTH               = 52;
    public static final int BAND_TYPE                = 53;

    /**
     * The four comment codes are general codes and also set the tree level of their node kind in
     * DetermineMinTreeNodeType; TRAIN_COMMENT takes its heading from szAggregatComment.
     */
    public static final int LOCATION_COMMENT         = 54;
    public static final int TRAIN_COMMENT            = 55;
    public static final int MACHINE_COMMENT          = 56;
    public static final int MP_COMMENT               = 57;

    /**
     * STD_DEVIATION is an alarm code, and its presence in an entry array is what
     * IsAlarmStatisticType reports.
     */
    public static final int STD_DEVIATION            = 58;

    /**
     * ALARM_STRENGTH is in the alarm group; its default heading is Class.
     */
    public static final int ALARM_STRENGTH           = 59;

    /** Findings */
    public static final int DIAGNOSTIC_KEY           = 60;
    /**
     * Codes 60 to 92 form the finding group of IsFindingType; none of them is in another group or
     * affects the tree level.
     */
    public static final int DIAGNOSTIC_VAL           = 61;
    public static final int DIAGNOSTIC_CLASS_KEY     = 62;
    public static final int DIAGNOSTIC_CLASS_VAL     = 63;
    public static final int DIAGNOSTIC_DEFECT_KEY    = 64;
    public static final int DIAGNOSTIC_DEFECT_VAL    = 65;
    public static final int DIAGNOSTIC_NUMBER        = 66;

    public static final int DEFECT_KEY               = 67;
    public static final int DEFECT_VAL               = 68;
    public static final int DEFECT_CLASS_KEY         = 69;
    public static final int DEFECT_CLASS_VAL         = 70;
    public static final int DEFECT_ZONE_KEY          = 71;
    public static final int DEFECT_ZONE_VAL          = 72;
    public static final int DEFECT_NUMBER            = 73;

    public static final int FINDING_DATE             = 74;
    public static final int FINDING_INSPECTOR        = 75;
    public static final int FINDING_REPORT_NAME      = 76;
    public static final int FINDING_INFORMED         = 77;
    public static final int FINDING_REPORT_LAST_MODIFY_TIME = 78;
    public static final int FINDING_REPORT_TYPE      = 79;

    public static final int CORRECTION_KEY           = 80;
    public static final int CORRECTION_VAL           = 81;
    public static final int CORRECTION_CLASS_KEY     = 82;
    public static final int CORRECTION_CLASS_VAL     = 83;
    public static final int CORRECTION_ACTION_KEY    = 84;
    public static final int CORRECTION_ACTION_VAL    = 85;
    public static final int CORRECTION_NUMBER        = 86;

    public static final int ACTION_STATE             = 87;
    public static final int ACTION_URGENCY           = 88;
    public static final int ACTION_REPORTING_DATE    = 89;
    public static final int ACTION_CLOSED_DATE       = 90;
    public static final int ACTION_INSPECTOR         = 91;
    public static final int ACTION_COMMENT           = 92;

    /**
     * TAB belongs to no group; OP_STATE, the highest code, is an alarm code.
     */
    public static final int TAB                      = 93;
    public static final int OP_STATE                 = 94;


    /**
     * Walks the keys of UsedTypes, which must be Integer entry codes, since any other key type
     * fails the cast with ClassCastException. Returns the export kind of the first key that falls
     * into one of the five groups, while general and ungrouped keys leave nType at -1 and the loop
     * goes on. The groups do not overlap, so the order of checks per key does not matter, but with
     * keys from two groups the result follows the map's iteration order. Example: keys {JOB_ID=2,
     * ALARM_VALUE=30}: 2 matches nothing and 30 gives EXPORT_TYPE_ALARM (1), whichever key comes
     * first.
     */
    public static int GetExportType(HashMap UsedTypes)
    {
        // -1 stays the result for a null or empty map, or for one holding only general or
        // ungrouped codes such as DATE, TEXT or TAB.
        int nType = -1;
        if (UsedTypes != null)
        {
            // Key order follows HashMap iteration, which is unspecified and not tied to insertion
            // order.
            Iterator It = UsedTypes.keySet().iterator();
            while (It.hasNext())
            {
                // Only the key is read; the map's values play no part.
                int nTmp = ((Integer)It.next()).intValue();
                if (IsAlarmType(nTmp))
                    nType = EXPORT_TYPE_ALARM;
                else if (IsEventType(nTmp))
                    nType = EXPORT_TYPE_EVENT;
                else if (IsMeasType(nTmp))
                    nType = EXPORT_TYPE_MEAS;
                else if (IsCompliantType(nTmp))
                    nType = EXPORT_TYPE_COMPLIANT;
                else if (IsFindingType(nTmp))
                    nType = EXPORT_TYPE_FINDING;

                // nType can only leave -1 through a match, so this ends the loop right after the
                // first grouped key.
                if (nType != -1)
                    break;
            }
        }
        return nType;
    }

    /**
     * Returns true as soon as any key of UsedTypes is a general code per IsGeneralType, and false
     * for a null map, an empty map or one without such a key. Keys are cast to Integer as in
     * GetExportType. Example: {TEXT=1, DATE=4}: 1 gives false, 4 gives true and ends the loop.
     */
    public static boolean ContainsGeneralType(HashMap UsedTypes)
    {
        boolean bContainsGeneralType = false;
        if (UsedTypes != null)
        {
            Iterator It = UsedTypes.keySet().iterator();
            while (It.hasNext())
            {
                int nTmp = ((Integer)It.next()).intValue();
                // The flag is overwritten each round, so the break below is what keeps a true
                // result from being replaced by a later false.
                bContainsGeneralType = IsGeneralType(nTmp);
                if (bContainsGeneralType)
                    break;
            }
        }
        return bContainsGeneralType;
    }

    /**
     * General codes are the tree columns (jobs, MMM jobs, locations, trains, machines, measpoints
     * with vibcode and the four node comments) plus DATE, TIME, MEAS_LABEL and UNIT. None of them
     * is in any of the five export groups, so GetExportType passes over them.
     */
    public static boolean IsGeneralType(int nType)
    {
        boolean bGeneralType = false;
        // All other values return false, including -1 and any number outside 0 to 94.
        switch (nType)
        {
            case JOB_NODE:
            case JOB_ALIAS:
            case MMM_JOB_NODE:
            case MMM_JOB_ALIAS:
            case MMM_JOB_ID:
            case JOB_ID:
            case LOCATION_ID:
            case LOCATION_NODE:
            case AGGREGAT_ID:
            case AGGREGAT_NODE:
            case MACHINE_ID:
            case MACHINE_NODE:
            case MP_ID:
            case MP_NODE:
            case MP_VIBCODE:
            case DATE:
            case TIME:
            case MEAS_LABEL:
            case UNIT:
            case LOCATION_COMMENT:
            case TRAIN_COMMENT:
            case MACHINE_COMMENT:
            case MP_COMMENT:
                bGeneralType = true;
                break;
            default :
                bGeneralType = false;
        }
        return bGeneralType;
    }

    /**
     * True when at least one entry has type STD_DEVIATION. Each element is read through
     * getEntryType, so a null element throws NullPointerException.
     */
    public static boolean IsAlarmStatisticType(FileEntry[] Entries)
    {
        boolean bAlarmStatistic = false;
        // A null array skips the scan and leaves false.
        if (Entries != null)
        {
            for (int nCount=0; nCount<Entries.length; nCount++)
            {
                if (Entries[nCount].getEntryType() == STD_DEVIATION)
                {
                    bAlarmStatistic = true;
                    break;
                }
            }
        }
        return bAlarmStatistic;
    }

    /**
     * Alarm group: alarm value, label, threshold and levels, both percentages, delta, previous
     * value, RPM, load, band data, frequency range, code, strength, standard deviation and
     * OP_STATE. Any of these codes makes GetExportType return EXPORT_TYPE_ALARM.
     */
    public static boolean IsAlarmType(int nType)
    {
        boolean bAlarmType = false;
        switch (nType)
        {
            case ALARM_VALUE:
            case FREQ_RANGE:
            case NEXT_ALARM_LEVEL:
            case ALARM_LABEL:
            case ALARM_LEVEL:
            case WARN_LEVEL:
            case PRE_WARN_LEVEL:
            case ALARM_THRESHOLD:
            case RPM:
            case LOAD:
            case PERCENT_ALARM:
            case PERCENT_LAST:
            case DELTA:
            case BAND_FREQ:
            case BAND_WIDTH:
            case BAND_TYPE:
            case ALARM_CODE:
            case PREVIOUS_MEAS_VALUE:
            case STD_DEVIATION:
            case ALARM_STRENGTH:
            case OP_STATE:
            bAlarmType = true;
            break;
             default :
                bAlarmType = false;
        }
        return bAlarmType;
    }

     /**
      * Returns true only for EVENT_MARKER and MARKER_COMMENT.
      */
     public static boolean IsEventType(int nType)
    {
        boolean bEventType = false;
        switch (nType)
        {
            case EVENT_MARKER:
            case MARKER_COMMENT:
                bEventType = true;
            break;
            default :
                bEventType = false;
        }
        return bEventType;
    }

    /**
     * Returns true only for LAST_MEAS_VALUE and LAST_UPLOAD.
     */
    public static boolean IsMeasType(int nType)
    {
        boolean bMeasType = false;
        switch (nType)
        {
            case LAST_MEAS_VALUE:
            case LAST_UPLOAD:
                bMeasType = true;
            break;
            default :
                bMeasType = false;
        }
        return bMeasType;
    }

     /**
      * Accepts the seven compliant codes 44 to 50 and nothing else.
      */
     public static boolean IsCompliantType(int nType)
    {
        boolean bCompliantType = false;
        switch (nType)
        {
            case NUMBER_MEAS_POINTS:
            case NUMBER_MEAS_TASKS:
            case SCHEDULE_TIME:
            case DAYS_OVERDUE:
            case ROUTE_NAME:
            case MACHINES_COLLECTED:
            case ROUTE_DUE:
                bCompliantType = true;
            break;
            default :
                bCompliantType = false;
        }
        return bCompliantType;
    }

    /**
     * Accepts every code from DIAGNOSTIC_KEY (60) through ACTION_COMMENT (92).
     */
    public static boolean IsFindingType(int nType)
    {
        boolean bFindingType = false;
        switch (nType)
        {
            case DIAGNOSTIC_KEY:
            case DIAGNOSTIC_VAL:
            case DIAGNOSTIC_CLASS_KEY:
            case DIAGNOSTIC_CLASS_VAL:
            case DIAGNOSTIC_DEFECT_KEY:
            case DIAGNOSTIC_DEFECT_VAL:
            case DIAGNOSTIC_NUMBER:
            case DEFECT_KEY:
            case DEFECT_VAL:
            case DEFECT_CLASS_KEY:
            case DEFECT_CLASS_VAL:
            case DEFECT_ZONE_KEY:
            case DEFECT_ZONE_VAL:
            case DEFECT_NUMBER:
            case FINDING_DATE:
            case FINDING_INSPECTOR:
            case FINDING_REPORT_NAME:
            case FINDING_INFORMED:
            case FINDING_REPORT_LAST_MODIFY_TIME:
            case FINDING_REPORT_TYPE:
            case CORRECTION_KEY:
            case CORRECTION_VAL:
            case CORRECTION_CLASS_KEY:
            case CORRECTION_CLASS_VAL:
            case CORRECTION_ACTION_KEY:
            case CORRECTION_ACTION_VAL:
            case CORRECTION_NUMBER:
            case ACTION_STATE:
            case ACTION_URGENCY:
            case ACTION_REPORTING_DATE:
            case ACTION_CLOSED_DATE:
            case ACTION_INSPECTOR:
            case ACTION_COMMENT:
                bFindingType = true;
            break;
            default :
                bFindingType = false;
        }
        return bFindingType;
    }

    /**
     * Liefert zu dem übergebenen Name einen Typ
     * @param szName
     * @param LocaleObj Sprache, die für die uebersetzung genutzt werden soll
     * @return int
     */
    public static int GetTypeForName(String szName, Locale LocaleObj)
    {
        // Every call reloads all headings into the shared static fields, for the given locale or
        // the JVM default when LocaleObj is null, before comparing. The name is therefore matched
        // against the language of this call, and the fields keep that language until the next call
        // of either lookup method.
        if (LocaleObj == null)
            InitLanguage(Locale.getDefault());
        else
            InitLanguage(LocaleObj);

        // -1 means no heading matched. The comparison is exact and case-sensitive, and a null
        // szName throws NullPointerException at the first equals.
        int nReturnType = -1;
        // The chain tests in a fixed order and the first equal heading wins, so if a translation
        // gives two columns the same text, the earlier one in this chain is returned for both.
        // Example with the English defaults: "Train comment" misses the location headings, equals
        // szAggregatComment and yields TRAIN_COMMENT (55).
        if (szName.equals(szLocationNode))
            nReturnType = LOCATION_NODE;
        else if (szName.equals(szLocationId))
            nReturnType = LOCATION_ID;
        else if (szName.equals(szLocationComment))
            nReturnType = LOCATION_COMMENT;
        else if (szName.equals(szAggregatNode))
            nReturnType = AGGREGAT_NODE;
        else if (szName.equals(szAggregatId))
            nReturnType = AGGREGAT_ID;
        else if (szName.equals(szAggregatComment))
            nReturnType = TRAIN_COMMENT;
        else if (szName.equals(szMachineNode))
            nReturnType = MACHINE_NODE;
        else if (szName.equals(szMachineId))
            nReturnType = MACHINE_ID;
        else if (szName.equals(szMachineComment))
            nReturnType = MACHINE_COMMENT;
        else if (szName.equals(szMPNode))
            nReturnType = MP_NODE;
        else if (szName.equals(szMPId))
            nReturnType = MP_ID;
        else if (szName.equals(szMPComment))
            nReturnType = MP_COMMENT;
        else if (szName.equals(szJobNode))
            nReturnType = JOB_NODE;
        else if (szName.equals(szJobId))
            nReturnType = JOB_ID;
        else if (szName.equals(szJobAlias))
            nReturnType = JOB_ALIAS;
        else if (szName.equals(szMMMJobNode))
            nReturnType = MMM_JOB_NODE;
        else if (szName.equals(szMMMJobId))
            nReturnType = MMM_JOB_ID;
        else if (szName.equals(szMMMJobAlias))
            nReturnType = MMM_JOB_ALIAS;
        else if (szName.equals(szDate))
            nReturnType = DATE;
        else if (szName.equals(szTime))
            nReturnType = TIME;
        else if (szName.equals(szLastMeasValue))
            nReturnType = LAST_MEAS_VALUE;
        else if (szName.equals(szUnit))
            nReturnType = UNIT;
        else if (szName.equals(szPreviousMeasValue))
            nReturnType = PREVIOUS_MEAS_VALUE;
        else if (szName.equals(szDelta))
            nReturnType = DELTA;
        else if (szName.equals(szRPM))
            nReturnType = RPM;
        else if (szName.equals(szLoad))
            nReturnType = LOAD;
        else if (szName.equals(szAlarmCode))
            nReturnType = ALARM_CODE;
        else if (szName.equals(szAlarmStrength))
            nReturnType = ALARM_STRENGTH;
        else if (szName.equals(szAlarmLabel))
            nReturnType = ALARM_LABEL;
        else if (szName.equals(szAlarmThreshold))
            nReturnType = ALARM_THRESHOLD;
        else if (szName.equals(szBandFreq))
            nReturnType = BAND_FREQ;
        else if (szName.equals(szBandWidth))
            nReturnType = BAND_WIDTH;
        else if (szName.equals(szBandType))
            nReturnType = BAND_TYPE;
        else if (szName.equals(szAlarmLevel))
            nReturnType = ALARM_LEVEL;
        else if (szName.equals(szWarnLevel))
            nReturnType = WARN_LEVEL;
        else if (szName.equals(szPreWarnLevel))
            nReturnType = PRE_WARN_LEVEL;
        else if (szName.equals(szNextAlarmLevel))
            nReturnType = NEXT_ALARM_LEVEL;
        else if (szName.equals(szPercentAlarm))
            nReturnType = PERCENT_ALARM;
        else if (szName.equals(szPercentLast))
            nReturnType = PERCENT_LAST;
        else if (szName.equals(szEventMarker))
            nReturnType = EVENT_MARKER;
        else if (szName.equals(szMarkerComment))
            nReturnType = MARKER_COMMENT;
        else if (szName.equals(szDBI))
            nReturnType = DBI;
        else if (szName.equals(szDBIA))
            nReturnType = DBIA;
        else if (szName.equals(szFrequencyRange))
            nReturnType = FREQ_RANGE;
        else if (szName.equals(szFrequency))
            nReturnType = FREQUENCY;
        else if (szName.equals(szTimeOffset))
            nReturnType = TIME_OFFSET;
        else if (szName.equals(szNumMeasPoints))
            nReturnType = NUMBER_MEAS_POINTS;
        else if (szName.equals(szNumMeasTasks))
            nReturnType = NUMBER_MEAS_TASKS;
        else if (szName.equals(szScheduleTime))
            nReturnType = SCHEDULE_TIME;
        else if (szName.equals(szDaysOverdue))
            nReturnType = DAYS_OVERDUE;
        else if (szName.equals(szRouteName))
            nReturnType = ROUTE_NAME;
        else if (szName.equals(szMachinesCollected))
            nReturnType = MACHINES_COLLECTED;
        else if (szName.equals(szRouteDue))
            nReturnType = ROUTE_DUE;
        else if (szName.equals(szEmpty))
            nReturnType = EMPTY;
        else if (szName.equals(szTab))
            nReturnType = TAB;
        else if (szName.equals(szText))
            nReturnType = TEXT;
        else if (szName.equals(szAlarmValue))
            nReturnType = ALARM_VALUE;
        else if (szName.equals(szLabel))
            nReturnType = MEAS_LABEL;
        else if (szName.equals(szLastUpload))
            nReturnType = LAST_UPLOAD;
        else if (szName.equals(szMPVibcode))
            nReturnType = MP_VIBCODE;
        else if (szName.equals(szStdDeviation))
            nReturnType = STD_DEVIATION;
        else if (szName.equals(szDiagnosticKey))
            nReturnType = DIAGNOSTIC_KEY;
        else if (szName.equals(szDiagnosticVal))
            nReturnType = DIAGNOSTIC_VAL;
        else if (szName.equals(szDiagnosticClassKey))
            nReturnType = DIAGNOSTIC_CLASS_KEY;
        else if (szName.equals(szDiagnosticClassVal))
            nReturnType = DIAGNOSTIC_CLASS_VAL;
        else if (szName.equals(szDiagnosticDefectKey))
            nReturnType = DIAGNOSTIC_DEFECT_KEY;
        else if (szName.equals(szDiagnosticDefectVal))
            nReturnType = DIAGNOSTIC_DEFECT_VAL;
        else if (szName.equals(szDiagnosticNumber))
            nReturnType = DIAGNOSTIC_NUMBER;
        else if (szName.equals(szDefectKey))
            nReturnType = DEFECT_KEY;
        else if (szName.equals(szDefectVal))
            nReturnType = DEFECT_VAL;
        else if (szName.equals(szDefectClassKey))
            nReturnType = DEFECT_CLASS_KEY;
        else if (szName.equals(szDefectClassVal))
            nReturnType = DEFECT_CLASS_VAL;
        else if (szName.equals(szDefectZoneKey))
            nReturnType = DEFECT_ZONE_KEY;
        else if (szName.equals(szDefectZoneVal))
            nReturnType = DEFECT_ZONE_VAL;
        else if (szName.equals(szDefectNumber))
            nReturnType = DEFECT_NUMBER;
        else if (szName.equals(szFindingDate))
            nReturnType = FINDING_DATE;
        else if (szName.equals(szFindingInspector))
            nReturnType = FINDING_INSPECTOR;
        else if (szName.equals(szFindingReportName))
            nReturnType = FINDING_REPORT_NAME;
        else if (szName.equals(szFindingInformed))
            nReturnType = FINDING_INFORMED;
        else if (szName.equals(szFindingReportLastModifyTime))
            nReturnType = FINDING_REPORT_LAST_MODIFY_TIME;
        else if (szName.equals(szFindingReportType))
            nReturnType = FINDING_REPORT_TYPE;
        else if (szName.equals(szCorrectionKey))
            nReturnType = CORRECTION_KEY;
        else if (szName.equals(szCorrectionVal))
            nReturnType = CORRECTION_VAL;
        else if (szName.equals(szCorrectionClassKey))
            nReturnType = CORRECTION_CLASS_KEY;
        else if (szName.equals(szCorrectionClassVal))
            nReturnType = CORRECTION_CLASS_VAL;
        else if (szName.equals(szCorrectionActionKey))
            nReturnType = CORRECTION_ACTION_KEY;
        else if (szName.equals(szCorrectionActionVal))
            nReturnType = CORRECTION_ACTION_VAL;
        else if (szName.equals(szCorrectionNumber))
            nReturnType = CORRECTION_NUMBER;
        else if (szName.equals(szActionState))
            nReturnType = ACTION_STATE;
        else if (szName.equals(szActionUrgency))
            nReturnType = ACTION_URGENCY;
        else if (szName.equals(szActionReportingDate))
            nReturnType = ACTION_REPORTING_DATE;
        else if (szName.equals(szActionClosedDate))
            nReturnType = ACTION_CLOSED_DATE;
        else if (szName.equals(szActionInspector))
            nReturnType = ACTION_INSPECTOR;
        else if (szName.equals(szActionComment))
            nReturnType = ACTION_COMMENT;
        else if (szName.equals(szOPState))
            nReturnType = OP_STATE;
        // For the same locale this reverses GetNameForType, as long as all headings are distinct.
        return nReturnType;
    }

    /**
     * Returns the heading of an entry code in LocaleObj's language, or in the JVM default language
     * when LocaleObj is null, after InitLanguage has refreshed the shared fields. Any value
     * without a case, such as the -1 that GetTypeForName returns for an unknown name, yields the
     * empty string. Example: GetNameForType(TRAIN_COMMENT, null) with no bundle found returns
     * "Train comment", and passing that text to GetTypeForName gives 55 back.
     */
    public static String GetNameForType(int nType, Locale LocaleObj)
    {
        if (LocaleObj == null)
            InitLanguage(Locale.getDefault());
        else
            InitLanguage(LocaleObj);

        // Stays the empty string when no case matches, since the switch has no default branch.
        String szReturnName = "";
        // The switch has one case for each code from 0 to 94, so a new code also needs a case
        // here, or its heading comes back empty.
        switch (nType)
        {
            case LOCATION_NODE:
                szReturnName = szLocationNode;
                break;
            case LOCATION_ID:
                szReturnName = szLocationId;
                break;
            case LOCATION_COMMENT:
                szReturnName = szLocationComment;
                break;
            case AGGREGAT_NODE:
                szReturnName = szAggregatNode;
                break;
            case AGGREGAT_ID:
                szReturnName = szAggregatId;
                break;
            case TRAIN_COMMENT:
                szReturnName = szAggregatComment;
                break;
            case MACHINE_NODE:
                szReturnName = szMachineNode;
                break;
            case MACHINE_ID:
                szReturnName = szMachineId;
                break;
            case MACHINE_COMMENT:
                szReturnName = szMachineComment;
                break;
            case MP_NODE:
                szReturnName = szMPNode;
                break;
            case MP_ID:
                szReturnName = szMPId;
                break;
            case MP_COMMENT:
                szReturnName = szMPComment;
                break;
            case JOB_NODE:
                szReturnName = szJobNode;
                break;
            case JOB_ID:
                szReturnName = szJobId;
                break;
            case JOB_ALIAS:
                szReturnName = szJobAlias;
                break;
            case MMM_JOB_NODE:
                szReturnName = szMMMJobNode;
                break;
            case MMM_JOB_ID:
                szReturnName = szMMMJobId;
                break;
            case MMM_JOB_ALIAS:
                szReturnName = szMMMJobAlias;
                break;
            case DATE:
                szReturnName = szDate;
                break;
            case TIME:
                szReturnName = szTime;
                break;
            case LAST_MEAS_VALUE:
                szReturnName = szLastMeasValue;
                break;
            case UNIT:
                szReturnName = szUnit;
                break;
            case PREVIOUS_MEAS_VALUE:
                szReturnName = szPreviousMeasValue;
                break;
            case DELTA:
                szReturnName = szDelta;
                break;
            case RPM:
                szReturnName = szRPM;
                break;
            case LOAD:
                szReturnName = szLoad;
                break;
            case ALARM_CODE:
                szReturnName = szAlarmCode;
                break;
            case ALARM_STRENGTH:
                szReturnName = szAlarmStrength;
                break;
            case ALARM_LABEL:
                szReturnName = szAlarmLabel;
                break;
            case ALARM_THRESHOLD:
                szReturnName = szAlarmThreshold;
                break;
            case ALARM_LEVEL:
                szReturnName = szAlarmLevel;
                break;
            case WARN_LEVEL:
                szReturnName = szWarnLevel;
                break;
            case PRE_WARN_LEVEL:
                szReturnName = szPreWarnLevel;
                break;
            case NEXT_ALARM_LEVEL:
                szReturnName = szNextAlarmLevel;
                break;
            case PERCENT_ALARM:
                szReturnName = szPercentAlarm;
                break;
            case PERCENT_LAST:
                szReturnName = szPercentLast;
                break;
            case EVENT_MARKER:
                szReturnName = szEventMarker;
                break;
            case MARKER_COMMENT:
                szReturnName = szMarkerComment;
                break;
            case DBI:
                szReturnName = szDBI;
                break;
            case DBIA:
                szReturnName = szDBIA;
                break;
            case FREQ_RANGE:
                szReturnName = szFrequencyRange;
                break;
            case FREQUENCY:
                szReturnName = szFrequency;
                break;
            case TIME_OFFSET:
                szReturnName = szTimeOffset;
                break;
            case NUMBER_MEAS_POINTS:
                szReturnName = szNumMeasPoints;
                break;
            case NUMBER_MEAS_TASKS:
                szReturnName = szNumMeasTasks;
                break;
            case SCHEDULE_TIME:
                szReturnName = szScheduleTime;
                break;
            case DAYS_OVERDUE:
                szReturnName = szDaysOverdue;
                break;
            case ROUTE_NAME:
                szReturnName = szRouteName;
                break;
            case MACHINES_COLLECTED:
                szReturnName = szMachinesCollected;
                break;
            case ROUTE_DUE:
                szReturnName = szRouteDue;
                break;
            case EMPTY:
                szReturnName = szEmpty;
                break;
            case TAB:
                szReturnName = szTab;
                break;
            case TEXT:
                szReturnName = szText;
                break;
            case ALARM_VALUE:
                szReturnName = szAlarmValue;
                break;
            case MEAS_LABEL:
                szReturnName = szLabel;
                break;
            case LAST_UPLOAD:
                szReturnName = szLastUpload;
                break;
            case MP_VIBCODE:
                szReturnName = szMPVibcode;
                break;
            case BAND_FREQ:
                szReturnName = szBandFreq;
                break;
            case BAND_WIDTH:
                szReturnName = szBandWidth;
                break;
            case BAND_TYPE:
                szReturnName = szBandType;
                break;
            case STD_DEVIATION:
                szReturnName = szStdDeviation;
                break;
            case DIAGNOSTIC_KEY:
                szReturnName = szDiagnosticKey;
                break;
            case DIAGNOSTIC_VAL:
                szReturnName = szDiagnosticVal;
                break;
            case DIAGNOSTIC_CLASS_KEY:
                szReturnName = szDiagnosticClassKey;
                break;
            case DIAGNOSTIC_CLASS_VAL:
                szReturnName = szDiagnosticClassVal;
                break;
            case DIAGNOSTIC_DEFECT_KEY:
                szReturnName = szDiagnosticDefectKey;
                break;
            case DIAGNOSTIC_DEFECT_VAL:
                szReturnName = szDiagnosticDefectVal;
                break;
            case DIAGNOSTIC_NUMBER:
                szReturnName = szDiagnosticNumber;
                break;
            case DEFECT_KEY:
                szReturnName = szDefectKey;
                break;
            case DEFECT_VAL:
                szReturnName = szDefectVal;
                break;
            case DEFECT_CLASS_KEY:
                szReturnName = szDefectClassKey;
                break;
            case DEFECT_CLASS_VAL:
                szReturnName = szDefectClassVal;
                break;
            case DEFECT_ZONE_KEY:
                szReturnName = szDefectZoneKey;
                break;
            case DEFECT_ZONE_VAL:
                szReturnName = szDefectZoneVal;
                break;
            case DEFECT_NUMBER:
                szReturnName = szDefectNumber;
                break;
            case FINDING_DATE:
                szReturnName = szFindingDate;
                break;
            case FINDING_INSPECTOR:
                szReturnName = szFindingInspector;
                break;
            case FINDING_REPORT_NAME:
                szReturnName = szFindingReportName;
                break;
            case FINDING_INFORMED:
                szReturnName = szFindingInformed;
                break;
            case FINDING_REPORT_LAST_MODIFY_TIME:
                szReturnName = szFindingReportLastModifyTime;
                break;
            case FINDING_REPORT_TYPE:
                szReturnName = szFindingReportType;
                break;
            case CORRECTION_KEY:
                szReturnName = szCorrectionKey;
                break;
            case CORRECTION_VAL:
                szReturnName = szCorrectionVal;
                break;
            case CORRECTION_CLASS_KEY:
                szReturnName = szCorrectionClassKey;
                break;
            case CORRECTION_CLASS_VAL:
                szReturnName = szCorrectionClassVal;
                break;
            case CORRECTION_ACTION_KEY:
                szReturnName = szCorrectionActionKey;
                break;
            case CORRECTION_ACTION_VAL:
                szReturnName = szCorrectionActionVal;
                break;
            case CORRECTION_NUMBER:
                szReturnName = szCorrectionNumber;
                break;
            case ACTION_STATE:
                szReturnName = szActionState;
                break;
            case ACTION_URGENCY:
                szReturnName = szActionUrgency;
                break;
            case ACTION_REPORTING_DATE:
                szReturnName = szActionReportingDate;
                break;
            case ACTION_CLOSED_DATE:
                szReturnName = szActionClosedDate;
                break;
            case ACTION_INSPECTOR:
                szReturnName = szActionInspector;
                break;
            case ACTION_COMMENT:
                szReturnName = szActionComment;
                break;
            case OP_STATE:
                szReturnName = szOPState;
                break;
        }
        return szReturnName;
    }

    /**
     * Ermittelt den Baumknotentyp (0 Location, 1 Train, 2 Machine, 3 Measpoint,
     * 5 Job, 7 MMM job), bis zu dem die Eintraege reichen
     */
    public static int DetermineMinTreeNodeType(FileEntry[] Entries)
    {
        // -1 is returned when the array is null or empty or when no entry is a tree column; other
        // entry types leave the value untouched.
        int nTreeNodeType = -1;
        if (Entries != null)
        {
            for (int nCount=0; nCount<Entries.length; nCount++)
            {
                // A null element throws NullPointerException at getEntryType.
                FileEntry Entry = Entries[nCount];
                // The level only moves up in the ranking 0 < 1 < 2 < 3 < 7 < 5, so the result is
                // the highest-ranked level present, whatever the entry order. Example: MACHINE_ID,
                // LOCATION_NODE, MP_ID goes from -1 to 2, stays 2 because location may only
                // replace -1 or 0, and ends at 3.
                switch (Entry.getEntryType())
                {
                    // Job columns outrank everything and overwrite without a check, so after one
                    // job entry the result stays 5.
                    case JOB_NODE:
                    case JOB_ALIAS:
                    case JOB_ID:
                        nTreeNodeType = 5;
                        break;
                    case LOCATION_COMMENT:
                    case LOCATION_NODE:
                    case LOCATION_ID:
                        // Location replaces only -1 or an earlier location level; any deeper level
                        // already found is kept.
                        switch (nTreeNodeType)
                        {
                        case 1:
                        case 5:
                        case 2:
                        case 3:
                        case 7:
                            break;
                        default :
                            nTreeNodeType = 0;
                        }
                        break;
                    case TRAIN_COMMENT:
                    case AGGREGAT_NODE:
                    case AGGREGAT_ID:
                        // Train replaces -1 or 0 only; machine, measpoint, MMM job and job levels
                        // are kept.
                        switch (nTreeNodeType)
                        {
                        case 2:
                        case 3:
                        case 7:
                        case 5:
                            break;
                        default :
                            nTreeNodeType = 1;
                        }
                        break;
                    case MACHINE_COMMENT:
                    case MACHINE_NODE:
                    case MACHINE_ID:
                        // Machine keeps 3, 7 and 5 and replaces anything lower.
                        switch (nTreeNodeType)
                        {
                        case 3:
                        case 7:
                        case 5:
                            break;
                        default :
                            nTreeNodeType = 2;
                        }
                        break;
                    case MP_COMMENT:
                    case MP_NODE:
                    case MP_ID:
                    case MP_VIBCODE:
                        // Measpoint codes, MP_VIBCODE included, yield 3 unless an MMM job or job
                        // was seen before.
                        switch (nTreeNodeType)
                        {
                        case 7:
                        case 5:
                            break;
                        default :
                            nTreeNodeType = 3;
                        }
                        break;
                    case MMM_JOB_NODE:
                    case MMM_JOB_ALIAS:
                    case MMM_JOB_ID:
                        // MMM job (7) yields only to a job (5), so [MMM_JOB_ID, JOB_ALIAS] ends at
                        // 5 and [JOB_ID, MMM_JOB_ID] also stays 5.
                        switch (nTreeNodeType)
                        {
                        case 5:
                            break;
                        default :
                            nTreeNodeType = 7;
                        }
                        break;
                }
            }
        }
        return nTreeNodeType;
    }


    /**
     * True when some entry has type PREVIOUS_MEAS_VALUE; false for a null or empty array.
     */
    public static boolean ShowPreviousValue(FileEntry[] Entries)
    {
        boolean bShowPreviousValue = false;
        if (Entries != null)
        {
            for (int nCount=0; nCount<Entries.length; nCount++)
            {
                if (Entries[nCount].getEntryType() == PREVIOUS_MEAS_VALUE)
                {
                    bShowPreviousValue = true;
                    break;
                }
            }
        }
        return bShowPreviousValue;
    }

    /**
     * Same scan as ShowPreviousValue, for FREQ_RANGE.
     */
    public static boolean ShowFreqRange(FileEntry[] Entries)
    {
        boolean bShowFreqRange = false;
        if (Entries != null)
        {
            for (int nCount=0; nCount<Entries.length; nCount++)
            {
                if (Entries[nCount].getEntryType() == FREQ_RANGE)
                {
                    bShowFreqRange = true;
                    break;
                }
            }
        }
        return bShowFreqRange;
    }

    /**
     * The sense is inverted: the result starts true and turns false only when an entry has type
     * ALARM_VALUE.
     */
    public static boolean ShowNoAlarms(FileEntry[] Entries)
    {
        boolean bShowNoAlarms = true;
        // With a null array the loop is skipped and true is returned; an empty array gives true as
        // well.
        if (Entries != null)
        {
            for (int nCount=0; nCount<Entries.length; nCount++)
            {
                if (Entries[nCount].getEntryType() == ALARM_VALUE)
                {
                    bShowNoAlarms = false;
                    break;
                }
            }
        }
        return bShowNoAlarms;
    }

    /**
     * Loads the bundle named by LANG_RESOURCE for LangLocale and assigns every heading field
     * through GetText, so each field gets the bundle text for its key or the English default given
     * beside it. ResourceBundle.getBundle falls back through less specific locales to the base
     * bundle. If none exists, the MissingResourceException is swallowed, TextBundle stays null and
     * all fields take their defaults. Runs on each lookup and rewrites the same static fields for
     * every caller.
     */
    private static void InitLanguage(Locale LangLocale)
    {
        // Stays null when the bundle lookup fails, which GetText treats as a signal to use the
        // default.
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle      = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc){}

        // Key and default come in pairs. A new heading also needs a field below, an entry code
        // above and branches in GetTypeForName and GetNameForType, or it can never be looked up.
        szLocationNode = GetText(TextBundle, "label.locationnode", "Location");
        szLocationId   = GetText(TextBundle, "label.locationid", "Location ID");
        szAggregatNode = GetText(TextBundle, "label.aggregatnode", "Train");
        szAggregatId   = GetText(TextBundle, "label.aggregatid", "Train ID");
        szMachineNode  = GetText(TextBundle, "label.machinenode", "Machine");
        szMachineId    = GetText(TextBundle, "label.machineid", "Machine ID");

        szMPNode = GetText(TextBundle, "label.measpoint", "Measpoint");
        szMPId = GetText(TextBundle, "label.measpointid", "Measpoint ID");

        szMMMJobNode   = GetText(TextBundle, "label.mmm_jobnode", "MMM job");
        szMMMJobId     = GetText(TextBundle, "label.mmm_jobid", "MMM job ID");
        szMMMJobAlias  = GetText(TextBundle, "label.mmm_jobalias", "MMM job alias");

        szJobNode    = GetText(TextBundle, "label.jobnode", "Job");
        szJobId        = GetText(TextBundle, "label.jobid", "Job ID");
        szJobAlias    = GetText(TextBundle, "label.jobalias", "Alias");

        szDate             = GetText(TextBundle, "label.date", "Date");
        szTime             = GetText(TextBundle, "label.time", "Time");
        szLastMeasValue    = GetText(TextBundle, "label.last_measvalue", "Last meas value");
        szUnit             = GetText(TextBundle, "label.unit", "Unit");
        // The default heading "Value -1" is plain text compared in GetTypeForName; it is unrelated
        // to the -1 that the lookups return.
        szPreviousMeasValue= GetText(TextBundle, "label.previousmeasvalue", "Value -1");
        szDelta            = GetText(TextBundle, "label.delta", "Delta");
        szRPM              = GetText(TextBundle, "label.rpm", "RPM");
        szLoad             = GetText(TextBundle, "label.load", "Load");
        szAlarmCode        = GetText(TextBundle, "label.alarmcode", "Code");
        szAlarmStrength    = GetText(TextBundle, "label.alarmstrength", "Class");
        szAlarmLabel       = GetText(TextBundle, "label.alarmlabel", "Alarm label");
        szAlarmThreshold   = GetText(TextBundle, "label.alarmthreshold", "Threshold");
        szAlarmLevel       = GetText(TextBundle, "label.alarmlevel", "A level");
        szWarnLevel        = GetText(TextBundle, "label.warnlevel", "W level");
        szPreWarnLevel     = GetText(TextBundle, "label.prewarnlevel", "PW level");
        szNextAlarmLevel   = GetText(TextBundle, "label.nextalarmlevel", "Level +1");
        szPercentAlarm     = GetText(TextBundle, "label.percentalarm", "%");
        szPercentLast      = GetText(TextBundle, "label.percentlast", "Last");
        szEventMarker      = GetText(TextBundle, "label.eventmarker", "Event");
        szMarkerComment    = GetText(TextBundle, "label.eventmarkercomment", "Event comment");
        szDBI              = GetText(TextBundle, "label.dbi", "dbi");
        szDBIA             = GetText(TextBundle, "label.dbia", "dbia");
        szFrequencyRange   = GetText(TextBundle, "label.frequencyrange", "Frq. Range");
        szFrequency        = GetText(TextBundle, "label.frequency", "Frequency");
        szTimeOffset       = GetText(TextBundle, "label.timeoffset", "Offset");
        szNumMeasPoints    = GetText(TextBundle, "label.num_points", "Measured points");
        szNumMeasTasks     = GetText(TextBundle, "label.num_tasks", "Measured tasks");
        szScheduleTime     = GetText(TextBundle, "label.schedule_time", "Schedule");
        szDaysOverdue      = GetText(TextBundle, "label.days_overdue", "Days overdue");
        szRouteName        = GetText(TextBundle, "label.route_name", "Route");
        szMachinesCollected= GetText(TextBundle, "label.machines_collected", "Collected machines");
        szRouteDue         = GetText(TextBundle, "label.route_due", "Route due");

        szEmpty            = GetText(TextBundle, "label.empty", "Empty");
        szTab              = GetText(TextBundle, "label.tab", "Tabulator");
        szText             = GetText(TextBundle, "label.fixtext", "Fix text");
        szLabel            = GetText(TextBundle, "label.measlabel", "Meas label");
        szLastUpload       = GetText(TextBundle, "label.lastupload", "Last upload");
        szMPVibcode        = GetText(TextBundle, "label.vibcode", "Vibcode");
        szAlarmValue       = GetText(TextBundle, "label.alarm_value", "Alarm value");

        szBandFreq         = GetText(TextBundle, "label.band_freq", "Centre freq.");
        szBandWidth        = GetText(TextBundle, "label.band_width", "Band width");
        szBandType         = GetText(TextBundle, "label.band_type",  "Band type");

        szLocationComment = GetText(TextBundle, "label.location_comment", "Location comment");
        szAggregatComment = GetText(TextBundle, "label.train_comment",    "Train comment");
        szMachineComment  = GetText(TextBundle, "label.machine_comment",  "Machine comment");
        szMPComment        = GetText(TextBundle, "label.mp_comment", "Measpoint comment");

        szStdDeviation = GetText(TextBundle, "label.std_deviation", "Std. deviation");

        //--- Findings
        szDiagnosticKey         = GetText(TextBundle, "label.diag_key", "Diag. code");
        szDiagnosticVal         = GetText(TextBundle, "label.diag_val", "Diagnostic name");
        szDiagnosticClassKey    = GetText(TextBundle, "label.diag_class_key", "Diag. class");
        szDiagnosticClassVal    = GetText(TextBundle, "label.diag_class_val", "Diag. class name");
        szDiagnosticDefectKey   = GetText(TextBundle, "label.diag_def_key", "Diag. defect");
        szDiagnosticDefectVal   = GetText(TextBundle, "label.diag_def_val", "Diag. defect name");
        szDiagnosticNumber      = GetText(TextBundle, "label.diag_num", "Diag. no.");
        szDefectKey             = GetText(TextBundle, "label.defect_key", "Defect code");
        szDefectVal             = GetText(TextBundle, "label.defect_val", "Defect name");
        szDefectClassKey        = GetText(TextBundle, "label.defect_class_key", "Defect class");
        szDefectClassVal        = GetText(TextBundle, "label.defect_class_val", "Defect class name");
        szDefectZoneKey         = GetText(TextBundle, "label.defect_zone_key", "Defect zone");
        szDefectZoneVal         = GetText(TextBundle, "label.defect_zone_val", "Defect zone name");
        szDefectNumber          = GetText(TextBundle, "label.defect_num", "Defect no.");
        szFindingDate           = GetText(TextBundle, "label.finding_date", "Finding date");
        szFindingInspector      = GetText(TextBundle, "label.finding_inspector", "Finding inspector");
        szFindingReportName     = GetText(TextBundle, "label.finding_report_name", "Report name");
        szFindingInformed       = GetText(TextBundle, "label.finding_informed", "Forwarded");
        szFindingReportLastModifyTime  = GetText(TextBundle, "label.finding_report_last_modify", "Last modify time");
        szFindingReportType     = GetText(TextBundle, "label.finding_report_type", "Report type");
        szCorrectionKey         = GetText(TextBundle, "label.corr_key", "Corr. code");
        szCorrectionVal         = GetText(TextBundle, "label.corr_val", "Corr. name");
        szCorrectionClassKey    = GetText(TextBundle, "label.corr_class_key", "Corr. class");
        szCorrectionClassVal    = GetText(TextBundle, "label.corr_class_val", "Corr. class name");
        szCorrectionActionKey   = GetText(TextBundle, "label.corr_action_key", "Corr. action");
        szCorrectionActionVal   = GetText(TextBundle, "label.corr_action_val", "Corr. action name");
        szCorrectionNumber      = GetText(TextBundle, "label.corr_num", "Corr no.");
        szActionState           = GetText(TextBundle, "label.action_state", "State");
        szActionUrgency         = GetText(TextBundle, "label.action_urgency", "Urgency");
        szActionReportingDate   = GetText(TextBundle, "label.action_reporting_date", "Reporting date");
        szActionClosedDate      = GetText(TextBundle, "label.action_closed_date", "Closed date");
        szActionInspector       = GetText(TextBundle, "label.action_inspector", "Inspector");
        szActionComment         = GetText(TextBundle, "label.action_comment", "Comment");
        szOPState               = GetText(TextBundle, "label.op_state", "OS");
    }

    /**
     * Returns the bundle's string for szKey, or szDefault when the bundle is null or lacks the
     * key. The MissingResourceException from getString is caught and ignored, so one missing key
     * does not stop the other headings from loading. Example: with a bundle lacking
     * label.op_state, the call for that key returns OS.
     */
    private static String GetText(ResourceBundle TextBundle, String szKey, String szDefault)
    {
        try
        {
            // With a null bundle the default is returned without any lookup.
            if (TextBundle != null)
                szDefault = TextBundle.getString(szKey);
        }
        catch(MissingResourceException Exc)
        {
        }
        return szDefault;
    }

    /**
     * Headings of the current language, shared by all callers. They start empty, InitLanguage
     * fills them before either lookup method reads them, and each holds the text from the most
     * recent InitLanguage call.
     */
    private static String szLocationNode = "";
    private static String szLocationId = "";
    private static String szLocationComment = "";
    private static String szAggregatNode = "";
    private static String szAggregatId = "";
    private static String szAggregatComment = "";
    private static String szMachineNode = "";
    private static String szMachineId = "";
    private static String szMachineComment = "";
    private static String szMPNode = "";
    private static String szMPId = "";
    private static String szMPComment = "";
    private static String szMPVibcode = "";

    private static String szMMMJobNode = "";
    private static String szMMMJobId = "";
    private static String szMMMJobAlias = "";


    private static String szJobNode = "";
    private static String szJobId = "";
    private static String szJobAlias = "";
    private static String szDate = "";
    private static String szTime = "";
    private static String szLastMeasValue = "";
    private static String szUnit = "";
    private static String szPreviousMeasValue = "";
    private static String szDelta = "";
    private static String szRPM = "";
    private static String szLoad = "";
    private static String szAlarmCode = "";
    private static String szAlarmStrength = "";
    private static String szAlarmLabel = "";
    private static String szAlarmThreshold = "";
    private static String szAlarmLevel = "";
    private static String szWarnLevel = "";
    private static String szPreWarnLevel = "";
    private static String szNextAlarmLevel = "";
    private static String szPercentAlarm = "";
    private static String szPercentLast = "";
    private static String szEventMarker = "";
    private static String szMarkerComment = "";
    private static String szDBI = "";
    private static String szDBIA = "";
    private static String szFrequencyRange = "";
    private static String szFrequency = "";
    private static String szTimeOffset = "";
    private static String szNumMeasPoints = "";
    private static String szNumMeasTasks = "";
    private static String szScheduleTime = "";
    private static String szDaysOverdue = "";
    private static String szRouteName = "";
    private static String szMachinesCollected = "";
    private static String szRouteDue = "";
    /**
     * szEmpty, szTab and szText are the headings shown for the EMPTY, TAB and TEXT columns, as
     * returned by GetNameForType.
     */
    private static String szEmpty = "";
    private static String szTab= "";
    private static String szText= "";
    private static String szLabel= "";
    private static String szLastUpload= "";
    private static String szAlarmValue= "";
    private static String szBandFreq= "";
    private static String szBandWidth= "";
    private static String szBandType= "";

    private static String szStdDeviation= "";

    //--- Findings
    private static String szDiagnosticKey          = "";
    private static String szDiagnosticVal          = "";
    private static String szDiagnosticClassKey     = "";
    private static String szDiagnosticClassVal     = "";
    private static String szDiagnosticDefectKey    = "";
    private static String szDiagnosticDefectVal    = "";
    private static String szDiagnosticNumber       = "";
    private static String szDefectKey              = "";
    private static String szDefectVal              = "";
    private static String szDefectClassKey         = "";
    private static String szDefectClassVal         = "";
    private static String szDefectZoneKey          = "";
    private static String szDefectZoneVal          = "";
    private static String szDefectNumber           = "";
    private static String szFindingDate            = "";
    private static String szFindingInspector       = "";
    private static String szFindingReportName         = "";
    private static String szFindingInformed        = "";
    private static String szFindingReportLastModifyTime  = "";
    private static String szFindingReportType      = "";
    private static String szCorrectionKey          = "";
    private static String szCorrectionVal          = "";
    private static String szCorrectionClassKey     = "";
    private static String szCorrectionClassVal     = "";
    private static String szCorrectionActionKey    = "";
    private static String szCorrectionActionVal    = "";
    private static String szCorrectionNumber       = "";
    private static String szActionState            = "";
    private static String szActionUrgency          = "";
    private static String szActionReportingDate    = "";
    private static String szActionClosedDate       = "";
    private static String szActionInspector        = "";
    private static String szActionComment          = "";
    private static String szOPState                = "";

    /**
     * Base name passed to ResourceBundle.getBundle, which adds the locale suffixes itself while
     * searching for the best matching bundle.
     */
    private static final String LANG_RESOURCE = "language/webomt/ReportColumnTypesBundleBundle";
}
