/*
 * Works out alarm results for one measurement by checking which kind of MeasData it gets (spectra,
 * trend, shock pulse, peak, phase or signal data) and building one or more alarm evaluators loaded
 * with limits from AlarmInfo entries. The public Get methods store the caller's operating-state
 * bits and then call DetermineAlarmValues, which runs in one of two modes: state mode returns an
 * Integer level built by OR-ing evaluator states, and list mode returns a sorted AlarmValue array
 * or null. The constructor reads the request's master filter once and fixes the operating-state
 * mask and the detail bit masks that later choose which evaluators run. When result style 7
 * applies and the state mask is restricted, ProcessOSAlarms evaluates each selected operating
 * state separately. The fields nOSStateTrain, nTimeOfAlarmState and bReturnAllAlarms are written
 * on each call and read deep inside the evaluation, so interleaved calls on one instance from
 * several threads would mix their values.
 */
package pritenix.webomt.dao.tools.alarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.PeakData;
import pritenix.webomt.dao.measurement.PhaseData;
import pritenix.webomt.dao.measurement.SPMData;
import pritenix.webomt.dao.measurement.SignalData;
import pritenix.webomt.dao.measurement.SpecData;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;

/**
 * Diese Klasse stellt die wichtigsten Funktionen zu Bestimmung
 * der Alarmzustände zur Verfügung.
 */
public class AlarmHandling extends AlarmGeneralObject
{
  // Member
  private HashMap<Integer, Double> MachineRPM;
  /**
   * Data type filter from the request, or a default one; its detail bit masks decide which
   * evaluators (max or carpet, ZP, PP or RMS, phase components) are built.
   */
  private DataTypeFilter DTFilter;
  private AlarmRequestInfo AInfos;
  private MeasValueDao MDao;
  /**
   * Bit mask of operating states to evaluate: 1, 2 and 4 for the three states and 8 for the "no
   * alarms" pass in ProcessOSAlarms; 0x0F selects all four.
   */
  private int nOSFilter;
  /**
   * True only when the request's OS filter was zero or negative and was replaced by 0x0F. It
   * switches off per-state processing and turns on the reduction to a single worst alarm for
   * result style 7.
   */
  private boolean bOSAll;
  /**
   * Operating-state bits passed to the current Get call; any nonzero value turns on OS mode (bOS)
   * for the evaluators.
   */
  private int nOSStateTrain;
  /**
   * Measurement time reported by the evaluator that first supplied a nonzero time during a state
   * evaluation; only GetAlarmState resets it to 0.
   */
  private int nTimeOfAlarmState;
  /**
   * Only the six-argument GetAllAlarmValues sets this; when true, the result style 7 reduction
   * keeps every alarm.
   */
  private boolean bReturnAllAlarms;

  /**
   * Konstruktor der Klasse AlarmHandling.
   *
   * @param Infos Infos zu den Alarmwerten
   * @param MDao Klasse, um Motordrehzahl aus der DB zu holen
   */
  public AlarmHandling(AlarmRequestInfo Infos, MeasValueDao MDao)
  {
    // A null request is replaced by a default object, so later code can call this.AInfos without
    // null checks.
    this.AInfos = (Infos != null) ? Infos : new AlarmRequestInfo();
    this.DTFilter = new DataTypeFilter();
    this.MDao = MDao;
    this.MachineRPM = new HashMap<Integer, Double>();
    // Default mask. A positive filter from the request is used as it is; for example 3 selects OS1
    // and OS2 only and leaves bOSAll false.
    this.nOSFilter = 0x0F; // alle OSe zulassen
    MasterFilter MFilter = this.AInfos.getMFilter();
    if ((MFilter != null) && (MFilter.getDFilter() != null))
    {
      this.nOSFilter = MFilter.getDFilter().getOSFilter();
      // A zero or negative filter means no restriction, so every state is allowed and bOSAll is
      // set.
      if (this.nOSFilter <= 0)
      {
        this.nOSFilter = 0x0F;
        this.bOSAll = true;
      }
    }
    if ((MFilter != null) && (MFilter.getDTFilter() != null))
    {
      this.DTFilter = MFilter.getDTFilter();
    }
    // Bearing details must lie in 1..3 (bit 1 max alarms, bit 2 carpet alarms). Any other value,
    // for example 0 or 4, becomes 3, so the SPM branch always builds at least one evaluator.
    if ((this.DTFilter.getBearingDetails() < 1)
        || (this.DTFilter.getBearingDetails() > 3))
    {
      this.DTFilter.setBearingDetails(3);
    }
  }

  /**
   * Liefert die Zeit beim Erreichen der bis dahin schlechtesten Alarmstufe.
   *
   * @return Zeit beim Erreichen der bis dahin schlechtesten Alarmstufe
   */
  public int GetMeasTimeOfAlarmState()
  {
    // Only meaningful after GetAlarmState, which resets the value before evaluating; the list-mode
    // methods leave it unchanged.
    return this.nTimeOfAlarmState;
  }

  /**
   * Liefert den Alarmzustand eines Messauftrages.
   *
   * @param Infos Alarminfos
   * @param Data Messdaten
   * @param Type mT zu Spektren, TIC und Trend auch Trendtyp
   * @param nJobMode Zeipspeicher, Spitze-&Spitze, Effektivwert
   * @param nOSState OS-Zustand
   * @return 0 (kein Alarm), sonst (Warnung, Voralarm, Alarm)
   */
  public int GetAlarmState(AlarmInfo[] Infos, 
                           MeasData Data, 
                           MeasType Type, 
                           int nJobMode, 
                           int nOSState)
  {
    // Returns 0 without evaluating when the data is null or invalid, or when no AlarmInfo is given
    // at all.
    int nState = 0;
    this.nOSStateTrain = nOSState;
    // Reset so the first evaluator that reports a time wins; later evaluators only fill it while
    // it is still 0.
    this.nTimeOfAlarmState = 0;
    if ((Data != null) && (Data.IsValid()))
    {
      if ((Infos != null) && (Infos.length > 0))
      {
        // With bRequestState true, DetermineAlarmValues always returns an Integer, so this cast
        // and intValue() do not meet null.
        Integer State = (Integer)this.DetermineAlarmValues(Infos,
                                                           Data,
                                                           Type,
                                                           true,
                                                           nJobMode);
        nState = State.intValue();
      }
    }
    return nState;
  }

  /**
   * Liefert die Alarme eines Messauftrages.
   *
   * @param Infos Alarminfos
   * @param Data Messdaten
   * @param Type mT zu Spektren, TIC und Trend auch Trendtyp
   * @param nJobMode Zeipspeicher, Spitze-&Spitze, Effektivwert
   * @param nOSState OS-Zustand
   * @return Array mit Alarmen, sonst (Warnung, Voralarm, Alarm)
   */
  public AlarmValue[] GetAllAlarmValues(AlarmInfo[] Infos, 
                                        MeasData Data, 
                                        MeasType Type, 
                                        int nJobMode, 
                                        int nOSState)
  {
    // Passes false, so the result style 7 reduction to one worst alarm can still take place.
    return this.GetAllAlarmValues(Infos, Data, Type, nJobMode, nOSState, false);
  }

  /**
   * Liefert die Alarme eines Messauftrages.
   *
   * @param Infos Alarminfos
   * @param Data Messdaten
   * @param Type mT zu Spektren, TIC und Trend auch Trendtyp
   * @param nJobMode Zeipspeicher, Spitze-&Spitze, Effektivwert
   * @param nOSState OS-Zustand
   * @param bReturnAllAlarms wenn true, alle Alarme zurückgeben.
   * @return Array mit Alarmen, sonst (Warnung, Voralarm, Alarm)
   */
  public AlarmValue[] GetAllAlarmValues(AlarmInfo[] Infos, 
                                        MeasData Data, 
                                        MeasType Type, 
                                        int nJobMode, 
                                        int nOSState, 
                                        boolean bReturnAllAlarms)
  {
    AlarmValue[] Alarms = null;
    this.nOSStateTrain = nOSState;
    // Kept in the field because DetermineAlarmValues reads it; it stays in effect for later calls
    // on this instance until this method is called again.
    this.bReturnAllAlarms = bReturnAllAlarms;
    if ((Data != null) && (Data.IsValid()))
    {
      // List mode. The result is null, not an empty array, when no alarm is produced or the data
      // is missing or invalid.
      Alarms = (AlarmValue[])this.DetermineAlarmValues(Infos,
                                                       Data,
                                                       Type,
                                                       false,
                                                       nJobMode);
    }
    return Alarms;
  }

  /**
   * Liefert die Alarme eines Messauftrages.
   *
   * @param Infos Alarminfos
   * @param Data Messdaten
   * @param Type mT zu Spektren, TIC und Trend auch Trendtyp
   * @param nJobMode Zeipspeicher, Spitze-&Spitze, Effektivwert
   * @param nOSState OS-Zustand
   * @return Array mit Alarmen
   */
  public AlarmValue[] GetAlarmValues(AlarmInfo[] Infos, 
                                     MeasData Data, 
                                     MeasType Type, 
                                     int nJobMode, 
                                     int nOSState)
  {
    AlarmValue[] Alarms = null;
    // Unlike GetAlarmState, the AlarmInfo array may be null or empty here; evaluators then run
    // with only the limits they already have.
    this.nOSStateTrain = nOSState;
    if ((Data != null) && (Data.IsValid()))
    {
      Alarms = (AlarmValue[])this.DetermineAlarmValues(Infos,
                                                       Data,
                                                       Type,
                                                       false,
                                                       nJobMode);
    }
    return Alarms;
  }

  /**
   * Liefert die Alarme eines Messauftrages.
   *
   * @param Infos Alarminfos
   * @param Data Messdaten
   * @param Type mT zu Spektren, TIC und Trend auch Trendtyp
   * @param nJobMode Zeipspeicher, Spitze-&Spitze, Effektivwert
   * @param nOSState OS-Zustand
   * @return Array mit Alarmen
   */
  public AlarmValue[] GetWarnValues(AlarmInfo[] Infos, 
                                    MeasData Data, 
                                    MeasType Type, 
                                    int nJobMode, 
                                    int nOSState)
  {
    AlarmValue[] Alarms = null;
    this.nOSStateTrain = nOSState;
    if ((Data != null) && (Data.IsValid()))
    {
      // Builds the full alarm list exactly as GetAlarmValues does for the same arguments.
      Alarms = (AlarmValue[])this.DetermineAlarmValues(Infos,
                                                       Data,
                                                       Type,
                                                       false,
                                                       nJobMode);
    }
    return Alarms;
  }

  /**
   * Liefert die Alarme eines Messauftrages.
   *
   * @param Infos Alarminfos
   * @param Data Messdaten
   * @param Type mT zu Spektren, TIC und Trend auch Trendtyp
   * @param nJobMode Zeipspeicher, Spitze-&Spitze, Effektivwert
   * @param nOSState OS-Zustand
   * @return Array mit Alarmen
   */
  public AlarmValue[] GetPreWarnValues(AlarmInfo[] Infos, 
                                       MeasData Data, 
                                       MeasType Type, 
                                       int nJobMode, 
                                       int nOSState)
  {
    AlarmValue[] Alarms = null;
    this.nOSStateTrain = nOSState;
    if ((Data != null) && (Data.IsValid()))
    {
      // Builds the full alarm list exactly as GetAlarmValues does for the same arguments.
      Alarms = (AlarmValue[])this.DetermineAlarmValues(Infos,
                                                       Data,
                                                       Type,
                                                       false,
                                                       nJobMode);
    }
    return Alarms;
  }

  /**
   * Liefert die Alarmstufe oder die Alarme eines Messauftrages.
   *
   * @param AlarmInfos Alarminfos
   * @param Data Messdaten
   * @param Type mT zu Spektren, TIC und Trend auch Trendtyp
   * @param bRequestState true -> Stufe (0, Wa, Va, Al); sonst Alarme (Typ, Wert, Metrik, Grenze)
   * @param nJobMode Zeipspeicher, Spitze-&Spitze, Effektivwert
   * @return siehe bRequestState
   */
  private Object DetermineAlarmValues(AlarmInfo[] AlarmInfos, 
                                      MeasData Data, 
                                      MeasType Type, 
                                      boolean bRequestState, 
                                      int nJobMode)
  {
    int nState = 0;
    // Any nonzero state bit turns on OS mode in every evaluator call below, independent of
    // nOSFilter.
    boolean bOS = (this.nOSStateTrain != 0);
    // Branches either append to this list or replace it with an evaluator's own list; the
    // trend-task branch sets it to null in state mode.
    List<AlarmValue> AlarmList = new ArrayList<AlarmValue>();

    if (Data instanceof SpecData)
    {
      AlarmInfo Info = null;
      if ((AlarmInfos != null) && (AlarmInfos.length > 0))
      { 
        // Spectra use only the first AlarmInfo. An empty array is treated like no limits.
        Info = AlarmInfos[0];
      }
      SpecData SpectrumData = (SpecData)Data;
      Spectrum[] Spectra = SpectrumData.GetSpectra();
      // Runs before the spectrum evaluator is built, so spectra without a valid speed already
      // carry the machine speed when alarms are computed.
      this.CheckRPM(Spectra, this.getJobId());
      SpecAlarm SpecAlarms = new SpecAlarm(Info, this.AInfos);
      SpecAlarms.setJobId(this.getJobId());
      SpecAlarms.setMType(this.getMType());
      if (!bRequestState)
      {
        AlarmList = SpecAlarms.GetAlarms(Spectra, bOS);
        // Result style 7 with an unrestricted state filter collapses the list to one alarm. For a
        // list A, B, C the fold is CompareAlarms(C, CompareAlarms(B, A)). If the survivor has
        // alarm code 5 the list ends up empty and the method returns null.
        if (this.AInfos.getResultStyle() == 7)
        {
          if (this.bOSAll && !AlarmList.isEmpty() && !this.bReturnAllAlarms)
          {
            Iterator<AlarmValue> It = AlarmList.iterator();
            AlarmValue Main = It.next();
            while (It.hasNext())
            { 
              Main = AlarmConstants.CompareAlarms(It.next(), Main);
            }
            if (Main.getAlarmCode() == 5)
            { 
              Main = null;
            }
            AlarmList.clear();
            if (Main != null)
            { 
              AlarmList.add(Main);
            }
          }
        }
      }
      else if (Info != null)
      { 
        // State mode needs the first AlarmInfo; without it nState stays 0.
        nState = SpecAlarms.GetAlarmState(Spectra, bOS);
        this.nTimeOfAlarmState = SpecAlarms.GetMeasTimeOfAlarmState();
      }
    }
    else if (Data instanceof TrendData)
    {
      TrendData Trend = (TrendData)Data;
      // The level rise comes from the type-specific percentage in the filter, or else from the
      // request (see DeterminLevelRise).
      TrendAlarm Alarm = new TrendAlarm(this.DeterminLevelRise(Type), this.AInfos, Type);
      Alarm.setJobId(this.getJobId());
      if (Type.isTrendTask())
      {
        // A null list tells ProcessOSAlarms to compute a state instead of collecting alarms, and
        // it also skips the sort at the end.
        if (bRequestState)
        { 
          AlarmList = null;
        }
        AlarmInfo AInfos = null;
        if (AlarmInfos != null)
        {
          // Only the first non-null AlarmInfo is used; later entries are ignored.
          for (int nCount = 0; nCount < AlarmInfos.length; nCount++)
          {
            if (AlarmInfos[nCount] != null)
            {
              AInfos = AlarmInfos[nCount];
              break;
            }
          }
        }
        // Without limits and with an unrestricted filter, one pass with state code 0 replaces the
        // list. In state mode this path leaves nState at 0.
        if ((AInfos == null) && this.bOSAll)
        {
          Alarm.InitAlarms(Trend, 0, bOS);
          AlarmList = Alarm.GetAlarmsAsList();
        }
        else
        {
          // AInfos may still be null here when the filter is restricted; ProcessOSAlarms then
          // keeps whatever limits the evaluator already holds.
          Alarm.SetAlarmGroups(AInfos);
          nState = this.ProcessOSAlarms(Trend, Alarm, AlarmList, AInfos);
          if (this.AInfos.getResultStyle() == 7)
          {
            // The null check covers state mode, where AlarmList was set to null above.
            if (this.bOSAll && (AlarmList != null) && !AlarmList.isEmpty() && !this.bReturnAllAlarms)
            {
              Iterator<AlarmValue> It = AlarmList.iterator();
              AlarmValue Main = It.next();
              while (It.hasNext())
              { 
                Main = AlarmConstants.CompareAlarms(It.next(), Main);
              }
              if (Main.getAlarmCode() == 5)
              { 
                Main = null;
              }
              AlarmList.clear();
              if (Main != null)
              { 
                AlarmList.add(Main);
              }
            }
          }
        }
      }
      else
      {
        int nInfo;
        if (AlarmInfos != null)
        {
          for (nInfo = 0; nInfo < AlarmInfos.length; nInfo++)
          {
            if (AlarmInfos[nInfo] != null)
            {
              // Type -1 sets the lower limits and type 1 the upper limits. Other types are
              // ignored, and a later entry of the same type overwrites an earlier one.
              switch (AlarmInfos[nInfo].getAlarmType())
              {
                case -1:
                  Alarm.SetLowerAlarm(AlarmInfos[nInfo].getAlarmValue());
                  Alarm.SetLowerWarn(AlarmInfos[nInfo].getWarnValue());
                  Alarm.SetLowerPreWarn(AlarmInfos[nInfo].getPreWarnValue());
                  Alarm.SetLowerLabel(AlarmInfos[nInfo].getLabel());
                  break;
  
                case 1:
                  Alarm.SetUpperAlarm(AlarmInfos[nInfo].getAlarmValue());
                  Alarm.SetUpperWarn(AlarmInfos[nInfo].getWarnValue());
                  Alarm.SetUpperPreWarn(AlarmInfos[nInfo].getPreWarnValue());
                  Alarm.SetUpperLabel(AlarmInfos[nInfo].getLabel());
                  break;
              }
            }
          }
        }
        if (!bRequestState)
        {
          // Per-state evaluation passes null AlarmInfo, so the limits set in the loop above are
          // reused for each selected state.
          if (this.AInfos.getResultStyle() == 7
              && !this.bOSAll)
          {
            this.ProcessOSAlarms(Trend, Alarm, AlarmList, null);
          }
          else
          {
            // Otherwise one pass with state code 0 covers the whole trend.
            Alarm.InitAlarms(Trend, 0, bOS);
            AlarmList = Alarm.GetAlarmsAsList();
          }
        }
        else if (AlarmInfos != null)
        {
          nState = Alarm.GetAlarmState(Trend, 0, bOS);
          // Reached through GetAlarmState, where the time was just reset to 0, so this takes the
          // evaluator's time.
          if (this.nTimeOfAlarmState == 0)
          { 
            this.nTimeOfAlarmState = Alarm.GetMeasTimeOfAlarmState();
          }
        }
      }
    }
    else if (Data instanceof SPMData)
    {
      // Bit 1 of bearing details selects max alarms and bit 2 carpet alarms; for example, value 2
      // builds only CarpetAlarms. The constructor keeps the value in 1..3.
      boolean bMaxAlarms = ((this.DTFilter.getBearingDetails() & 1) == 1);
      boolean bCarpetAlarms = ((this.DTFilter.getBearingDetails() & 2) == 2);
      SPMData SPM = (SPMData)Data;
      SPMAlarm MaxAlarms = null;
      SPMAlarm CarpetAlarms = null;
      int nLevelRise = this.DeterminLevelRise(Type);
      if (bMaxAlarms)
      {
        // The first argument is 0 for the evaluator held in MaxAlarms and 1 for the one in
        // CarpetAlarms; both get the same level rise and quantity.
        MaxAlarms = new SPMAlarm(0,
                                 SPM.isDBsv(),
                                 nLevelRise,
                                 this.AInfos,
                                 Type.getQuantity());
        MaxAlarms.setJobId(this.getJobId());
      }
      if (bCarpetAlarms)
      {
        CarpetAlarms = new SPMAlarm(1,
                                    SPM.isDBsv(),
                                    nLevelRise,
                                    this.AInfos,
                                    Type.getQuantity());
        CarpetAlarms.setJobId(this.getJobId());
      }
      // Must run after both evaluators exist; it only touches an evaluator whose flag is true, so
      // a null evaluator is never used.
      this.InitSPMAlarmInfos(AlarmInfos, 
                             bMaxAlarms, 
                             bCarpetAlarms, 
                             MaxAlarms, 
                             CarpetAlarms);
      if (!bRequestState)
      {
        // Both evaluators append to the same list in either sub-branch, so their alarms are merged
        // before the final sort.
        if (this.AInfos.getResultStyle() == 7
            && !this.bOSAll)
        {
          if (bMaxAlarms)
          { 
            this.ProcessOSAlarms(SPM, MaxAlarms, AlarmList, null);
          }
          if (bCarpetAlarms)
          { 
            this.ProcessOSAlarms(SPM, CarpetAlarms, AlarmList, null);
          }
        }
        else
        {
          if (bMaxAlarms)
          {
            MaxAlarms.InitAlarms(SPM, 0, bOS);
            AlarmList.addAll(MaxAlarms.GetAlarmsAsList());
          }
          if (bCarpetAlarms)
          {
            CarpetAlarms.InitAlarms(SPM, 0, bOS);
            AlarmList.addAll(CarpetAlarms.GetAlarmsAsList());
          }
        }
      }
      else if (AlarmInfos != null)
      {
        if (bMaxAlarms)
        {
          // The max evaluator's time is taken as is. The carpet evaluator's state is OR-ed in, and
          // its time is used only if no time was set yet.
          nState = MaxAlarms.GetAlarmState(SPM, 0, bOS);
          this.nTimeOfAlarmState = MaxAlarms.GetMeasTimeOfAlarmState();
        }
        if (bCarpetAlarms)
        {
          nState = nState | CarpetAlarms.GetAlarmState(SPM, 0, bOS);
          if (this.nTimeOfAlarmState == 0)
          { 
            this.nTimeOfAlarmState = CarpetAlarms.GetMeasTimeOfAlarmState();
          }
        }
      }
    }
    else if (Data instanceof PeakData)
    {
      boolean bZP = false;
      boolean bPP = false;
      boolean bRMS = false;
      int nVibDetails = 1;
      // Event monitoring has its own detail mask; otherwise the mask depends on the quantity (0,
      // 1, 2), and any other quantity gets 1, which means selection by job mode.
      if (MeasDataAscertainment.IsEventMonitoring(Type))
      {
        nVibDetails = this.DTFilter.getEventMonitoringDetails();
      }
      else
      {
        switch (Type.getQuantity())
        {
          case 0:
            nVibDetails = this.DTFilter.getVibAccDetails();
            break;

          case 1:
            nVibDetails = this.DTFilter.getVibVelDetails();
            break;

          case 2:
            nVibDetails = this.DTFilter.getVibDispDetails();
            break;

          default:
            nVibDetails = 1;
            break;
        }
      }
      // Valid masks are 1..15; anything else becomes 15, which has bit 1 set and so selects by job
      // mode.
      if ((nVibDetails < 1) || (nVibDetails > 15))
      {
        nVibDetails = 15;
      }
      // Bit 1: Auswahl nach Auftragsmodus, sonst nach den Detailbits
      if ((nVibDetails & 1) == 1)
      {
        // Job mode bits 1, 2 and 4 pick ZP, PP and RMS. For example, nJobMode 5 evaluates ZP and
        // RMS.
        bZP = (nJobMode & 1) == 1;
        bPP = (nJobMode & 2) == 2;
        bRMS = (nJobMode & 4) == 4;
      }
      else
      {
        // Here the mask itself picks the components. For example, mask 6 (binary 0110) has bit 1
        // clear and gives ZP and PP but not RMS.
        bZP = (nVibDetails & 2) == 2;
        bPP = (nVibDetails & 4) == 4;
        bRMS = (nVibDetails & 8) == 8;
      }
      TrendAlarm ZeroPeakAlarms = null;
      TrendAlarm PeakPeakAlarms = null;
      TrendAlarm PeakRMSAlarms = null;
      int nLevelRise = this.DeterminLevelRise(Type);
      PeakData Peak = (PeakData)Data;
      // Each enabled component gets its own evaluator with value type 0, 1 or 2, so its alarms can
      // be told apart after merging.
      if (bZP)
      {
        ZeroPeakAlarms = new TrendAlarm(nLevelRise, this.AInfos, Type);
        ZeroPeakAlarms.setJobId(this.getJobId());
        ZeroPeakAlarms.SetValueType(0);
      }
      if (bPP)
      {
        PeakPeakAlarms = new TrendAlarm(nLevelRise, this.AInfos, Type);
        PeakPeakAlarms.setJobId(this.getJobId());
        PeakPeakAlarms.SetValueType(1);
      }
      if (bRMS)
      {
        PeakRMSAlarms = new TrendAlarm(nLevelRise, this.AInfos, Type);
        PeakRMSAlarms.setJobId(this.getJobId());
        PeakRMSAlarms.SetValueType(2);
      }
      // Limits are assigned only to enabled evaluators, so the null ones for disabled components
      // are never dereferenced.
      this.InitPeakAlarmInfos(AlarmInfos, 
                              bZP, 
                              bPP, 
                              bRMS, 
                              ZeroPeakAlarms, 
                              PeakPeakAlarms, 
                              PeakRMSAlarms);
      if (!bRequestState)
      {
        if (bZP)
        {
          // Each component follows the same rule: per-state processing for style 7 with a
          // restricted filter, otherwise one pass with state code 0. Results are appended in ZP,
          // PP, RMS order before sorting.
          if (this.AInfos.getResultStyle() == 7
              && !this.bOSAll)
          {
            this.ProcessOSAlarms(Peak.getZeroPeak(), ZeroPeakAlarms, AlarmList, null);
          }
          else
          {
            ZeroPeakAlarms.InitAlarms(Peak.getZeroPeak(), 0, bOS);
            AlarmList.addAll(ZeroPeakAlarms.GetAlarmsAsList());
          }
        }
        if (bPP)
        {
          if (this.AInfos.getResultStyle() == 7
              && !this.bOSAll)
          {
            this.ProcessOSAlarms(Peak.getPeakPeak(), PeakPeakAlarms, AlarmList, null);
          }
          else
          {
            PeakPeakAlarms.InitAlarms(Peak.getPeakPeak(), 0, bOS);
            AlarmList.addAll(PeakPeakAlarms.GetAlarmsAsList());
          }
        }
        if (bRMS)
        {
          if (this.AInfos.getResultStyle() == 7
              && !this.bOSAll)
          {
            this.ProcessOSAlarms(Peak.getPeakRMS(), PeakRMSAlarms, AlarmList, null);
          }
          else
          {
            PeakRMSAlarms.InitAlarms(Peak.getPeakRMS(), 0, bOS);
            AlarmList.addAll(PeakRMSAlarms.GetAlarmsAsList());
          }
        }
      }
      else if (AlarmInfos != null)
      {
        if (bZP)
        {
          // States are OR-combined over the enabled components. The time comes from the first
          // component evaluated, and later ones fill it only while it is 0.
          nState = ZeroPeakAlarms.GetAlarmState(Peak.getZeroPeak(), 0, bOS);
          this.nTimeOfAlarmState = ZeroPeakAlarms.GetMeasTimeOfAlarmState();
        }
        if (bPP)
        {
          nState = nState | PeakPeakAlarms.GetAlarmState(Peak.getPeakPeak(), 0, bOS);
          if (this.nTimeOfAlarmState == 0)
          { 
            this.nTimeOfAlarmState = PeakPeakAlarms.GetMeasTimeOfAlarmState();
          }
        }
        if (bRMS)
        {
          nState = nState | PeakRMSAlarms.GetAlarmState(Peak.getPeakRMS(), 0, bOS);
          if (this.nTimeOfAlarmState == 0)
          { 
            this.nTimeOfAlarmState = PeakRMSAlarms.GetMeasTimeOfAlarmState();
          }
        }
      }
    }
    else if (Data instanceof PhaseData)
    {
      // Phase data is only evaluated in list mode; in state mode this branch leaves nState at 0.
      if (!bRequestState)
      {
        boolean bAmplitude = false;
        boolean bPhase = false;
        boolean bRPM = false;
        boolean bMass = false;
        boolean bPos = false;
        boolean bFlag = false;
        boolean bDual = false;
        int nAmplA = -1;
        int nAmplB = -1;
        int nPhaseA = -1;
        int nPhaseB = -1;
        // The filter type picks the detail mask and the keys into the phase data map.
        // nAmplA/nAmplB and nPhaseA/nPhaseB are the keys for the first and second channel.
        switch (Type.getFilterType())
        {
          case 10:
          case 16:
            bAmplitude = ((this.DTFilter.getTrackDetails() & 1) == 1);
            bPhase = ((this.DTFilter.getTrackDetails() & 2) == 2);
            bRPM = ((this.DTFilter.getTrackDetails() & 4) == 4);
            nAmplA = 0;
            nAmplB = 1;
            nPhaseA = 1;
            // If no detail bit is set, a default selection applies so that something is always
            // evaluated.
            if (!bAmplitude && !bPhase && !bRPM && !bFlag && !bPos)
            { 
              bAmplitude = bPhase = bRPM = true;
            }
            break;

          case 11:
          case 12:
            bMass = ((this.DTFilter.getBalanceDetails() & 1) == 1);
            bPos = ((this.DTFilter.getBalanceDetails() & 2) == 2);
            bFlag = ((this.DTFilter.getBalanceDetails() & 4) == 4);
            bAmplitude = ((this.DTFilter.getBalanceDetails() & 8) == 8);
            bPhase = ((this.DTFilter.getBalanceDetails() & 0x10) == 0x10);
            // Only filter type 12 reads second-channel keys in this case; in the default case,
            // types 9 and 32 do.
            bDual = (Type.getFilterType() == 12);
            nAmplA = 3;
            nAmplB = 8;
            nPhaseA = 4;
            nPhaseB = 9;
            // Fallback for the balance types; it also enables RPM, evaluated from key 2.
            if (!bAmplitude && !bPhase && !bRPM && !bFlag && !bPos)
            { 
              bAmplitude = bPhase = bRPM = bFlag = bPos = true;
            }
            break;

          default:
            bAmplitude = ((this.DTFilter.getPhaseDetails() & 1) == 1);
            bPhase = ((this.DTFilter.getPhaseDetails() & 2) == 2);
            bDual = (Type.getFilterType() == 9);
            bDual |= (Type.getFilterType() == 32);
            nAmplA = 0;
            nAmplB = 2;
            nPhaseA = 1;
            nPhaseB = 3;
            // Example: filter type 9 with phase details 0 turns on amplitude and phase with dual
            // channels, so keys 0, 2, 1 and 3 are evaluated in four passes.
            if (!bAmplitude && !bPhase && !bRPM && !bFlag && !bPos)
            { 
              bAmplitude = bPhase = true;
            }
            break;
        }
        PhaseData Phase = (PhaseData)Data;
        HashMap<Integer, TrendData> PhaseData = Phase.getPhaseData();
        // One evaluator with level rise 0 is reused for every component. SetValueType must come
        // before each InitAlarms, and the list must be read before the next reuse overwrites it.
        TrendAlarm Alarm = new TrendAlarm(0, this.AInfos, Type);
        Alarm.setJobId(this.getJobId());
        if (bAmplitude)
        {
          Alarm.SetValueType(nAmplA);
          // A key missing from the map passes null to InitAlarms.
          Alarm.InitAlarms(PhaseData.get(Integer.valueOf(nAmplA)), 0, bOS);
          AlarmList.addAll(Alarm.GetAlarmsAsList());
          if (bDual)
          {
            Alarm.SetValueType(nAmplB);
            Alarm.InitAlarms(PhaseData.get(Integer.valueOf(nAmplB)), 0, bOS);
            AlarmList.addAll(Alarm.GetAlarmsAsList());
          }
        }
        if (bPhase)
        {
          Alarm.SetValueType(nPhaseA);
          Alarm.InitAlarms(PhaseData.get(Integer.valueOf(nPhaseA)), 0, bOS);
          AlarmList.addAll(Alarm.GetAlarmsAsList());
          if (bDual)
          {
            Alarm.SetValueType(nPhaseB);
            Alarm.InitAlarms(PhaseData.get(Integer.valueOf(nPhaseB)), 0, bOS);
            AlarmList.addAll(Alarm.GetAlarmsAsList());
          }
        }
        if (bRPM)
        {
          // RPM alarms are read from key 2, the same key the flag component uses for its first
          // channel.
          Alarm.SetValueType(2);
          Alarm.InitAlarms(PhaseData.get(Integer.valueOf(2)), 0, bOS);
          AlarmList.addAll(Alarm.GetAlarmsAsList());
        }
        // Mass uses keys 0 and 5, position 1 and 6, flag 2 and 7; the second key is read only for
        // dual-channel types.
        if (bMass)
        {
          Alarm.SetValueType(0);
          Alarm.InitAlarms(PhaseData.get(Integer.valueOf(0)), 0, bOS);
          AlarmList.addAll(Alarm.GetAlarmsAsList());
          if (bDual)
          {
            Alarm.SetValueType(5);
            Alarm.InitAlarms(PhaseData.get(Integer.valueOf(5)), 0, bOS);
            AlarmList.addAll(Alarm.GetAlarmsAsList());
          }
        }
        if (bPos)
        {
          Alarm.SetValueType(1);
          Alarm.InitAlarms(PhaseData.get(Integer.valueOf(1)), 0, bOS);
          AlarmList.addAll(Alarm.GetAlarmsAsList());
          if (bDual)
          {
            Alarm.SetValueType(6);
            Alarm.InitAlarms(PhaseData.get(Integer.valueOf(6)), 0, bOS);
            AlarmList.addAll(Alarm.GetAlarmsAsList());
          }
        }
        if (bFlag)
        {
          Alarm.SetValueType(2);
          Alarm.InitAlarms(PhaseData.get(Integer.valueOf(2)), 0, bOS);
          AlarmList.addAll(Alarm.GetAlarmsAsList());
          if (bDual)
          {
            Alarm.SetValueType(7);
            Alarm.InitAlarms(PhaseData.get(Integer.valueOf(7)), 0, bOS);
            AlarmList.addAll(Alarm.GetAlarmsAsList());
          }
        }
      }
    }
    else if (Data instanceof SignalData)
    {
      SignalAlarm SignalAlarms = new SignalAlarm(this.AInfos);
      SignalAlarms.setJobId(this.getJobId());
      if (AlarmInfos != null)
      {
        // Type 1 sets the upper limits and type -1 the lower limits; other types are skipped, and
        // a later entry of the same type overwrites an earlier one.
        for (int nInfo = 0; nInfo < AlarmInfos.length; nInfo++)
        {
          if (AlarmInfos[nInfo] != null)
          {
            if (AlarmInfos[nInfo].getAlarmType() == 1)
            {
              SignalAlarms.SetUpperAlarm(AlarmInfos[nInfo].getAlarmValue());
              SignalAlarms.SetUpperWarn(AlarmInfos[nInfo].getWarnValue());
              SignalAlarms.SetUpperPreWarn(AlarmInfos[nInfo].getPreWarnValue());
              SignalAlarms.SetUpperLabel(AlarmInfos[nInfo].getLabel());
            }
            else if (AlarmInfos[nInfo].getAlarmType() == -1)
            {
              SignalAlarms.SetLowerAlarm(AlarmInfos[nInfo].getAlarmValue());
              SignalAlarms.SetLowerWarn(AlarmInfos[nInfo].getWarnValue());
              SignalAlarms.SetLowerPreWarn(AlarmInfos[nInfo].getPreWarnValue());
              SignalAlarms.SetLowerLabel(AlarmInfos[nInfo].getLabel());
            }
          }
        }
      }
      SignalData Signals = (SignalData)Data;
      TimeSignal[] TimeSignals = Signals.GetTimeSignals();
      // Without time signals nothing is evaluated, so state mode returns 0 and list mode returns
      // null.
      if (TimeSignals != null)
      {
        if (!bRequestState)
        {
          if (this.AInfos.getResultStyle() == 7
              && !this.bOSAll)
          {
            this.ProcessOSAlarms(Signals, SignalAlarms, AlarmList, null);
          }
          else
          {
            SignalAlarms.InitAlarms(Signals, 0, bOS);
            AlarmList = SignalAlarms.GetAlarmsAsList();
          }
        }
        else if (AlarmInfos != null)
        {
          nState = SignalAlarms.GetAlarmState(Signals, 0, bOS);
          this.nTimeOfAlarmState = SignalAlarms.GetMeasTimeOfAlarmState();
        }
      }
    }

    AlarmValue[] Alarms = null;
    // A null list (trend-task state mode) or an empty list gives a null array rather than an empty
    // one.
    if ((AlarmList != null) && (!AlarmList.isEmpty()))
    {
      AlarmValuesComparator Comparator = new AlarmValuesComparator(0);
      // Sorted with comparator mode 0 so every data kind returns alarms in the same order.
      Collections.sort(AlarmList, Comparator);
      Alarms = new AlarmValue[AlarmList.size()];
      AlarmList.toArray(Alarms);
    }

    Object ReturnObject = null;
    // The declared return type is Object; callers cast to Integer in state mode and to
    // AlarmValue[] in list mode.
    if (bRequestState)
    {
      ReturnObject = Integer.valueOf(nState);
    }
    else
    {
      ReturnObject = Alarms;
    }

    return ReturnObject;
  }

  /**
   * Initialisiert Alarmgrenzen für Zeitsignale, P-P und Effektivwert.
   *
   * @param AlarmInfos Alarminfos
   * @param bZP initialisieren ja/nein
   * @param bPP initialisieren ja/nein
   * @param bRMS initialisieren ja/nein
   * @param ZeroPeakAlarms Alarmebene initialisieren
   * @param PeakPeakAlarms Alarmebene initialisieren
   * @param PeakRMSAlarms Alarmebene initialisieren
   */
  private void InitPeakAlarmInfos(AlarmInfo[] AlarmInfos,
                                  boolean bZP,
                                  boolean bPP,
                                  boolean bRMS,
                                  TrendAlarm ZeroPeakAlarms,
                                  TrendAlarm PeakPeakAlarms,
                                  TrendAlarm PeakRMSAlarms)
  {
    // Entries are applied in array order, so a later entry for the same component and direction
    // overwrites an earlier one; null entries are skipped.
    if (AlarmInfos != null)
    {
      for (int nInfo = 0; nInfo < AlarmInfos.length; nInfo++)
      {
        AlarmInfo Info = AlarmInfos[nInfo];
        if (Info != null)
        {
          // Decided by this.getMType(), not by the MeasType of the current call.
          if (MeasDataAscertainment.IsCoastAVS(this.getMType()))
          {
            // For this measurement type the generic types -1 and 1 apply to every enabled
            // component; other types are ignored.
            switch (Info.getAlarmType())
            {
              case -1:
                if (bZP)
                {
                  ZeroPeakAlarms.SetLowerAlarm(Info.getAlarmValue());
                  ZeroPeakAlarms.SetLowerWarn(Info.getWarnValue());
                  ZeroPeakAlarms.SetLowerPreWarn(Info.getPreWarnValue());
                  ZeroPeakAlarms.SetLowerLabel(Info.getLabel());
                }
                if (bPP)
                {
                  PeakPeakAlarms.SetLowerAlarm(Info.getAlarmValue());
                  PeakPeakAlarms.SetLowerWarn(Info.getWarnValue());
                  PeakPeakAlarms.SetLowerPreWarn(Info.getPreWarnValue());
                  PeakPeakAlarms.SetLowerLabel(Info.getLabel());
                }
                if (bRMS)
                {
                  PeakRMSAlarms.SetLowerAlarm(Info.getAlarmValue());
                  PeakRMSAlarms.SetLowerWarn(Info.getWarnValue());
                  PeakRMSAlarms.SetLowerPreWarn(Info.getPreWarnValue());
                  PeakRMSAlarms.SetLowerLabel(Info.getLabel());
                }
                break;

              case 1:
                if (bZP)
                {
                  ZeroPeakAlarms.SetUpperAlarm(Info.getAlarmValue());
                  ZeroPeakAlarms.SetUpperWarn(Info.getWarnValue());
                  ZeroPeakAlarms.SetUpperPreWarn(Info.getPreWarnValue());
                  ZeroPeakAlarms.SetUpperLabel(Info.getLabel());
                }
                if (bPP)
                {
                  PeakPeakAlarms.SetUpperAlarm(Info.getAlarmValue());
                  PeakPeakAlarms.SetUpperWarn(Info.getWarnValue());
                  PeakPeakAlarms.SetUpperPreWarn(Info.getPreWarnValue());
                  PeakPeakAlarms.SetUpperLabel(Info.getLabel());
                }
                if (bRMS)
                {
                  PeakRMSAlarms.SetUpperAlarm(Info.getAlarmValue());
                  PeakRMSAlarms.SetUpperWarn(Info.getWarnValue());
                  PeakRMSAlarms.SetUpperPreWarn(Info.getPreWarnValue());
                  PeakRMSAlarms.SetUpperLabel(Info.getLabel());
                }
                break;
            }
          }
          else
          {
            // Otherwise each component has its own type codes: ZP 5 or 7, PP 4 or 8, RMS 6 or 9,
            // with negative codes for lower limits. The else-if chain lets one entry set limits on
            // at most one evaluator.
            if (((Info.getAlarmType() == 5)
                || (Info.getAlarmType() == 7))
                && bZP)
            {
              ZeroPeakAlarms.SetUpperAlarm(Info.getAlarmValue());
              ZeroPeakAlarms.SetUpperWarn(Info.getWarnValue());
              ZeroPeakAlarms.SetUpperPreWarn(Info.getPreWarnValue());
              ZeroPeakAlarms.SetUpperLabel(Info.getLabel());
            }
            else if (((Info.getAlarmType() == -5)
                     || (Info.getAlarmType() == -7))
                      && bZP)
            {
              ZeroPeakAlarms.SetLowerAlarm(Info.getAlarmValue());
              ZeroPeakAlarms.SetLowerWarn(Info.getWarnValue());
              ZeroPeakAlarms.SetLowerPreWarn(Info.getPreWarnValue());
              ZeroPeakAlarms.SetLowerLabel(Info.getLabel());
            }
            else if (((Info.getAlarmType() == 4)
                     || (Info.getAlarmType() == 8))
                      && bPP)
            {
              PeakPeakAlarms.SetUpperAlarm(Info.getAlarmValue());
              PeakPeakAlarms.SetUpperWarn(Info.getWarnValue());
              PeakPeakAlarms.SetUpperPreWarn(Info.getPreWarnValue());
              PeakPeakAlarms.SetUpperLabel(Info.getLabel());
            }
            else if (((Info.getAlarmType() == -4)
                     || (Info.getAlarmType() == -8))
                       && bPP)
            {
              PeakPeakAlarms.SetLowerAlarm(Info.getAlarmValue());
              PeakPeakAlarms.SetLowerWarn(Info.getWarnValue());
              PeakPeakAlarms.SetLowerPreWarn(Info.getPreWarnValue());
              PeakPeakAlarms.SetLowerLabel(Info.getLabel());
            }
            else if (((Info.getAlarmType() == 6)
                     || (Info.getAlarmType() == 9))
                       && bRMS)
            {
              PeakRMSAlarms.SetUpperAlarm(Info.getAlarmValue());
              PeakRMSAlarms.SetUpperWarn(Info.getWarnValue());
              PeakRMSAlarms.SetUpperPreWarn(Info.getPreWarnValue());
              PeakRMSAlarms.SetUpperLabel(Info.getLabel());
            }
            else if (((Info.getAlarmType() == -6)
                     || (Info.getAlarmType() == -9))
                       && bRMS)
            {
              PeakRMSAlarms.SetLowerAlarm(Info.getAlarmValue());
              PeakRMSAlarms.SetLowerWarn(Info.getWarnValue());
              PeakRMSAlarms.SetLowerPreWarn(Info.getPreWarnValue());
              PeakRMSAlarms.SetLowerLabel(Info.getLabel());
            }
          }
        }
      }
    }
  }

  /**
   * Initialisiert Alarmgrenzen für SPM.
   *
   * @param AlarmInfos Alarminfos
   * @param bMaxAlarms initialisieren ja/nein
   * @param bCarpetAlarms initialisieren ja/nein
   * @param MaxAlarms Alarmebene initialisieren
   * @param CarpetAlarms Alarmebene initialisieren
   */
  private void InitSPMAlarmInfos(AlarmInfo[] AlarmInfos,
                                 boolean bMaxAlarms,
                                 boolean bCarpetAlarms,
                                 SPMAlarm MaxAlarms,
                                 SPMAlarm CarpetAlarms)
  {
    // Type 3 sets max upper limits, -3 max lower, 2 carpet upper and -2 carpet lower; each applies
    // only when that evaluator was built. Later entries overwrite earlier ones.
    if (AlarmInfos != null)
    {
      for (int nInfo = 0; nInfo < AlarmInfos.length; nInfo++)
      {
        AlarmInfo Info = AlarmInfos[nInfo];
        if (Info != null)
        {
          if ((Info.getAlarmType() == 3)
              && bMaxAlarms)
          {
            MaxAlarms.SetUpperAlarm(Info.getAlarmValue());
            MaxAlarms.SetUpperWarn(Info.getWarnValue());
            MaxAlarms.SetUpperPreWarn(Info.getPreWarnValue());
            MaxAlarms.SetUpperLabel(Info.getLabel());
          }
          else if ((Info.getAlarmType() == -3)
                    && bMaxAlarms)
          {
            MaxAlarms.SetLowerAlarm(Info.getAlarmValue());
            MaxAlarms.SetLowerWarn(Info.getWarnValue());
            MaxAlarms.SetLowerPreWarn(Info.getPreWarnValue());
            MaxAlarms.SetLowerLabel(Info.getLabel());
          }
          else if ((Info.getAlarmType() == 2)
                    && bCarpetAlarms)
          {
            CarpetAlarms.SetUpperAlarm(Info.getAlarmValue());
            CarpetAlarms.SetUpperWarn(Info.getWarnValue());
            CarpetAlarms.SetUpperPreWarn(Info.getPreWarnValue());
            CarpetAlarms.SetUpperLabel(Info.getLabel());
          }
          else if ((Info.getAlarmType() == -2)
                    && bCarpetAlarms)
          {
            CarpetAlarms.SetLowerAlarm(Info.getAlarmValue());
            CarpetAlarms.SetLowerWarn(Info.getWarnValue());
            CarpetAlarms.SetLowerPreWarn(Info.getPreWarnValue());
            CarpetAlarms.SetLowerLabel(Info.getLabel());
          }
        }
      }
    }
  }

  /**
   * Bestimmt den Pegelanstieg für den Messwerttyp.
   *
   * @param Type Messwerttyp
   * @return Pegelanstieg
   */
  private int DeterminLevelRise(MeasType Type)
  {
    // The filter percentage is used only when vibration-bearing settings are on and the quantity
    // matches the enabled setting (0, 1, 2 for vibration, 6 for shock pulse outside the vibration
    // case).
    int nLevelRise = 0;
    if (this.DTFilter != null)
    {
      if (this.DTFilter.isVibrationBearing())
      {
        if (MeasDataAscertainment.IsVibration(Type)
            && !MeasDataAscertainment.IsEventMonitoring(Type))
        {
          if (this.DTFilter.isAcceleration()
              && (Type.getQuantity() == 0))
          {
            nLevelRise = this.DTFilter.getAccelerationPercent();
          }
          else if (this.DTFilter.isVelocity()
                   && (Type.getQuantity() == 1))
          {
            nLevelRise = this.DTFilter.getVelocityPercent();
          }
          else if (this.DTFilter.isDisplacement()
                   && (Type.getQuantity() == 2))
          {
            nLevelRise = this.DTFilter.getDisplacementPercent();
          }
        }
        else if (this.DTFilter.isShockPulse()
                 && (Type.getQuantity() == 6))
        {
          nLevelRise = this.DTFilter.getShockPulsePercent();
        }
      }
    }
    // A zero or negative result falls back to the request-wide value. For example, quantity 1 with
    // velocity enabled but percent 0 uses AInfos.getLevelRise().
    if (nLevelRise <= 0)
    {
      nLevelRise = this.AInfos.getLevelRise();
    }
    return nLevelRise;
  }

  /**
   * Setzt bei Spektren ohne gültige Drehzahl die Maschinendrehzahl ein.
   *
   * @param Spectra Spektren
   * @param nJobId Auftragsnummer
   */
  private void CheckRPM(Spectrum[] Spectra, int nJobId)
  {
    if (Spectra != null)
    {
      double dMachineRPM = 0;
      boolean bMachineRPMValid = false;
      // A cached speed counts as valid even when it is 0, so a job whose stored speed is 0 is not
      // queried again.
      if (this.MachineRPM.containsKey(Integer.valueOf(nJobId)))
      {
        dMachineRPM = this.MachineRPM.get(Integer.valueOf(nJobId))
                      .doubleValue();
        bMachineRPMValid = true;
      }
      for (int nCount = 0; nCount < Spectra.length; nCount++)
      {
        Spectrum Temp = Spectra[nCount];
        // Null or invalid spectra are skipped and keep their own info.
        if ((Temp != null) && Temp.IsValid())
        {
          float[] afInfo = Temp.GetSpecInfo();
          // Slot 2 of the info array holds the speed. The negated test also catches NaN, which a
          // plain <= 0 would miss.
          if (!(afInfo[2] > 0))
          {
            if (!bMachineRPMValid)
            {
              // Queried only when some spectrum actually lacks a speed, and cached under the job
              // id given to this method.
              dMachineRPM = this.MDao.GetMachineSpeed(nJobId);
              this.MachineRPM.put(Integer.valueOf(nJobId), Double.valueOf(dMachineRPM));
              bMachineRPMValid = true;
            }
            // The speed is written into the array returned by GetSpecInfo; every spectrum lacking
            // a speed in this call gets the same value.
            afInfo[2] = (float)dMachineRPM;
          }
        }
      }
    }
  }

  /**
   * OS-Berechnungen.
   *
   * @param Data Messdaten
   * @param Alarm Alarmstruktur
   * @param AlarmList Alarmliste
   * @param AInfos Alarminfos
   * @return Alarmzustand
   */
  private int ProcessOSAlarms(MeasData Data,
                              AlarmObject Alarm,
                              List<AlarmValue> AlarmList,
                              AlarmInfo AInfos)
  {
    // In state mode (AlarmList null) the result is the OR of the states of every evaluated state.
    // It stays 0 when AInfos is null, because states are only requested when limits are given.
    int nState = 0;
    boolean bOS = (this.nOSStateTrain != 0);
    // The OS1 block also runs when no state bit is given at all, whatever the filter says, because
    // the || binds after the &&.
    if (((this.nOSFilter & 1) == 1)
        && ((this.nOSStateTrain & 1) == 1)
        || (this.nOSStateTrain == 0))
    {
      if (AInfos != null)
      {
        // With limits given, each state overwrites only the upper limits and label. With AInfos
        // null, limits already set on the evaluator are reused for every state pass.
        Alarm.SetUpperAlarm(AInfos.getAlarmValue());
        Alarm.SetUpperWarn(AInfos.getWarnValue());
        Alarm.SetUpperPreWarn(AInfos.getPreWarnValue());
        Alarm.SetUpperLabel(AInfos.getLabel());
      }
      if (AlarmList == null)
      {
        if (AInfos != null)
        {
          nState = Alarm.GetAlarmState(Data, 1, bOS);
          if (this.nTimeOfAlarmState == 0)
          { 
            this.nTimeOfAlarmState = Alarm.GetMeasTimeOfAlarmState();
          }
        }
      }
      else
      {
        // The second argument is the state code (1, 2, 4, and 8 below); each pass appends its
        // alarms to the shared list.
        Alarm.InitAlarms(Data, 1, bOS);
        AlarmList.addAll(Alarm.GetAlarmsAsList());
      }
    }
    // Example: nOSFilter 0x0F and nOSStateTrain 6 skip OS1 and run the OS2 and OS3 blocks with
    // their OS2 and OS3 limits.
    if (((this.nOSFilter & 2) == 2)
        && ((this.nOSStateTrain & 2) == 2))
    {
      if (AInfos != null)
      {
        Alarm.SetUpperAlarm(AInfos.getAlarmValueOS2());
        Alarm.SetUpperWarn(AInfos.getWarnValueOS2());
        Alarm.SetUpperPreWarn(AInfos.getPreWarnValueOS2());
        Alarm.SetUpperLabel(AInfos.getLabel());
      }
      if (AlarmList == null)
      {
        if (AInfos != null)
        {
          nState = nState | Alarm.GetAlarmState(Data, 2, bOS);
          if (this.nTimeOfAlarmState == 0)
          { 
            this.nTimeOfAlarmState = Alarm.GetMeasTimeOfAlarmState();
          }
        }
      }
      else
      {
        Alarm.InitAlarms(Data, 2, bOS);
        AlarmList.addAll(Alarm.GetAlarmsAsList());
      }
    }
    if (((this.nOSFilter & 4) == 4)
        && ((this.nOSStateTrain & 4) == 4))
    {
      if (AInfos != null)
      {
        Alarm.SetUpperAlarm(AInfos.getAlarmValueOS3());
        Alarm.SetUpperWarn(AInfos.getWarnValueOS3());
        Alarm.SetUpperPreWarn(AInfos.getPreWarnValueOS3());
        Alarm.SetUpperLabel(AInfos.getLabel());
      }
      if (AlarmList == null)
      {
        if (AInfos != null)
        {
          nState = nState | Alarm.GetAlarmState(Data, 4, bOS);
          if (this.nTimeOfAlarmState == 0)
          { 
            this.nTimeOfAlarmState = Alarm.GetMeasTimeOfAlarmState();
          }
        }
      }
      else
      {
        Alarm.InitAlarms(Data, 4, bOS);
        AlarmList.addAll(Alarm.GetAlarmsAsList());
      }
    }
    // The "no alarms" pass runs only in list mode, only when the request asks to show it and a
    // state is given, and it uses the limits left from the last pass.
    if (((this.nOSFilter & 8) == 8)
        && this.AInfos.isShowNoAlarms()
        && (this.nOSStateTrain != 0)
        && (AlarmList != null))
    {
      Alarm.InitAlarms(Data, 8, bOS);
      AlarmList.addAll(Alarm.GetAlarmsAsList());
    }
    return nState;
  }
}
