package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.avalon.framework.logger.Logger;

import pritenix.numeric.ByteArray;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.beans.RefId;
import pritenix.webomt.dao.beans.RefValue;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.OperatingStateDao;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.PeakData;
import pritenix.webomt.dao.measurement.PhaseData;
import pritenix.webomt.dao.measurement.SPMData;
import pritenix.webomt.dao.measurement.SignalData;
import pritenix.webomt.dao.measurement.SpecData;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.dao.tools.DaoOSHandler;
import pritenix.webomt.dao.tools.TimeInfo;
import pritenix.webomt.dao.tools.alarm.AlarmHandling;
import pritenix.webomt.dao.tools.meas.DataRequestHandler;
import pritenix.webomt.dao.tools.meas.MeasValueComparator;
import pritenix.webomt.dao.tools.meas.XChannelProvider;
import pritenix.webomt.dao.tools.unit.UnitConverter;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasResult;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.ostates.TrainOSInfo;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.XYTrendDisplay;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.user.UserUnitSettings;

/**
 * iBATIS DAO for meas values: loads raw blobs, decodes them per data type into MeasData, and
 * applies filters, unit conversion, reference data and alarm evaluation. UnitSettings is kept per
 * thread, so each request replaces only its own and requests of other users on this shared instance
 * keep theirs.
 */
public class MeasValueMapDao extends BaseSqlMapDao implements MeasValueDao, ErrorCodes
{
    // constants
    private static final int START = 0;
    /**
     * START and END index the two-element time ranges.
     */
    private static final int END = 1;
    /**
     * Parameter map keys; they must match the names used in the SQL map statements.
     */
    private static final String REFMEASJOB = "ref_MeasJob";
    private static final String REFMEASJOBS = "ref_MeasJobs";
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";
    private static final String DATAID = "dataId";
    private static final String OP_STATE_LIST = "opstateList";

    /** reference to unit settings processor of the request running in this thread */
    private final ThreadLocal<UnitSettingsProcessor> UnitSettings = new ThreadLocal<UnitSettingsProcessor>();

    /**
     * Creates a new instance of MeasValueMapDao
     */
    public MeasValueMapDao(DaoManager Manager, DaoContext Context)
    {
	super(Manager, Context);
    }

    /**
     * Returns the alarm values for all measurement points with templates assigned.
     *
     * @param nUserId the user id
     * @param AInfos the alarm information
     * @return the alarm values from the measurement points
     */
    @Override
    public HashMap<Integer, AlarmValue[]> GetAlarmValuesAsMap(int nUserId, AlarmRequestInfo AInfos)
    {
        long lStart = System.currentTimeMillis();
	
        if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
            ServerLogger.debug("Start alarm value request at: " + lStart);
        }
	
        // Keyed by node id; a node that occurs twice keeps its last entry.
        HashMap<Integer, AlarmValue[]> ValuesAsMap = new HashMap<Integer, AlarmValue[]>();
        
        MeasPointInfo[] Tasks = GetAlarmValues(nUserId, AInfos);
        if (Tasks != null)
	{
            for (int nCount = 0; nCount < Tasks.length; nCount++)
	    {
                if (Tasks[nCount] != null && Tasks[nCount].getAlarms() != null)
		{
                    ValuesAsMap.put(Tasks[nCount].getNodeId(), Tasks[nCount].getAlarms());
                }
            }
        }
	
        if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
            long lEnd = System.currentTimeMillis();
            ServerLogger.debug("Stop alarm value request at: " + lEnd + " (diff: " + (lEnd - lStart) + ")");
        }
        return ValuesAsMap;
    }
    
    /**
     * Returns the alarm values for all measurement points with templates assigned.
     * If no measurement point has alarm values the method returns null.
     *
     * @param nUserId the user id
     * @param AlarmInfos the alarm information
     * @return the alarm values from the measurement points
     */
    @Override
    public MeasPointInfo[] GetAlarmValues(int nUserId, AlarmRequestInfo AlarmInfos)
    {
	long lStart = System.currentTimeMillis();
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    ServerLogger.debug("Start alarm value request at: " + lStart);
	}

	if (AlarmInfos != null)
	{
	    // Registers the request id before DetermineAlarms raises its counter per job.
	    DataRequestHandler.startDataRequest(AlarmInfos.getDataRequestID());
	}

	// Stays null, not an empty array, when the request or its jobs are missing or no point has
	// alarm values.
	MeasPointInfo[] RetMPoints = null;
        
	if (AlarmInfos != null && AlarmInfos.getMeasJobs() != null)
	{
            // true collects the alarm values themselves; CheckAlarms passes false for states only.
            List MPointList = DetermineAlarms(nUserId, AlarmInfos, true);
            if (MPointList.size() > 0)
	    {
                RetMPoints = new MeasPointInfo[MPointList.size()];
                MPointList.toArray(RetMPoints);
            }
        }
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
            long lEnd = System.currentTimeMillis();			
            ServerLogger.debug("Stop alarm value request at: " + lEnd + " (diff: " + (lEnd - lStart) + ")");
        }

        return RetMPoints;
    }
    
    /**
     * Returns the alarm state for all measurement points.
     *
     * @param nUserId the user id
     * @param AlarmInfos the alarm information
     * @return the alarm states from the measurement points
     */
    @Override
    public HashMap<Integer, Integer[]> CheckAlarmsAsMap(int nUserId, AlarmRequestInfo AlarmInfos)
    {
        long lStart = System.currentTimeMillis();
	
        if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
            ServerLogger.debug("Start alarm check request at: " + lStart);
        }
	
        HashMap<Integer, Integer[]> ValuesAsMap = new HashMap<Integer, Integer[]>();
        
        MeasPointInfo[] Tasks = CheckAlarms(nUserId, AlarmInfos);
        if (Tasks != null)
	{
            for (int nCount = 0; nCount < Tasks.length; nCount++)
	    {
                if (Tasks[nCount] != null)
		{
                    // Layout: [0] alarm state, [1] meas time of that state.
                    Integer[] Result = new Integer[2];

                    Result[0] = Tasks[nCount].getAlarmState();
                    Result[1] = Tasks[nCount].getMeasTimeOfAlarmState();
                    
                    ValuesAsMap.put(Tasks[nCount].getNodeId(), Result);
                }
            }
        }
	
        if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
            long lEnd = System.currentTimeMillis();
            ServerLogger.debug("Stop alarm check request at: " + lEnd + " (diff: " + (lEnd - lStart) + ")");
        }
        return ValuesAsMap;
    }

    /**
     * Returns the alarm state for all measurement points.
     *
     * @param nUserId the user id
     * @param AlarmInfos the alarm information
     * @return the measurement points with an alarm state
     */
    @Override
    public MeasPointInfo[] CheckAlarms(int nUserId, AlarmRequestInfo AlarmInfos)
    {
	long lStart = System.currentTimeMillis();
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    ServerLogger.debug("Start alarm check request at: " + lStart);
	}

	if (AlarmInfos != null)
	{
	    DataRequestHandler.startDataRequest(AlarmInfos.getDataRequestID());
	}

	MeasPointInfo[] RetMPoints = null;
        
	if (AlarmInfos != null && AlarmInfos.getMeasJobs() != null)
	{
            List MPointList = DetermineAlarms(nUserId, AlarmInfos, false);
            if (MPointList.size() > 0)
	    {
                RetMPoints = new MeasPointInfo[MPointList.size()];
                MPointList.toArray(RetMPoints);
            }
        }
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
            long lEnd = System.currentTimeMillis();			
            ServerLogger.debug("Stop alarm check request at: " + lEnd + " (diff: " + (lEnd - lStart) + ")");
        }

        return RetMPoints;
    }

    /**
     * Returns the serialized size of the requested meas values in kilobytes
     *
     * @param nUserId the user id
     * @param MeasValueProps the measvalue properties
     * @return the data size in kilobytes
     */
    @Override
    public int GetMeasValuesDataSize(int nUserId, MeasValueInfo MeasValueProps)
    {
	// Loads the full result and serializes it only to measure it. Integer division truncates, so
	// 5000 bytes give 4 and anything under 1024 bytes gives 0. Errors are logged and return 0.
	int nKBytes = 0;
	
	try
	{
	    ByteArrayOutputStream ByteArrOut = new ByteArrayOutputStream();
	    ObjectOutputStream ObjOut = new ObjectOutputStream(ByteArrOut);
	    
	    ObjOut.writeObject(GetMeasValues(nUserId, MeasValueProps));
	    int nBytes = ByteArrOut.size();
	    nKBytes = nBytes / 1024;
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return nKBytes;
    }

    /**
     * Returns meas values with the measpoints
     *
     * @param nUserId the user id
     * @param MeasValueProps the measvalue properties
     * @return the measpointinfos with values
     */
    @Override
    public MeasResult[] GetMeasResults(int nUserId, MeasValueInfo MeasValueProps)
    {
	long lStart = System.currentTimeMillis();
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    ServerLogger.debug("Start meas value request at: " + lStart);
	}

	MeasPointInfo[] Tasks = GetMeasValues(nUserId, MeasValueProps);
	MeasResult[] Result = null;
	if (Tasks != null)
	{
	    // Same length as Tasks; points without data stay null in the array.
	    Result = new MeasResult[Tasks.length];
	    
	    for (int nCount = 0; nCount < Tasks.length; nCount++)
	    {
		if (Tasks[nCount] != null && Tasks[nCount].getData() != null)
		{
		    Result[nCount] = new MeasResult();
		    Result[nCount].setAInfo(Tasks[nCount].getAInfo());
		    Result[nCount].setData(Tasks[nCount].getData());
		    Result[nCount].setJobId(Tasks[nCount].getNodeId());
                Result[nCount].setJobType(Tasks[nCount].getType());
		}
	    }
	}

	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    long lEnd = System.currentTimeMillis();			
	    ServerLogger.debug("Stop meas value request at: " + lEnd + " (diff: " + (lEnd - lStart) + ")");
	}
	
	return Result;
    }

    /**
     * Returns meas values with the measpoints
     *
     * @param nUserId the user id
     * @param MeasValueProps the measvalue properties
     * @return the measpointinfos with values
     */
    @Override
    public HashMap<Integer, MeasResult> GetMeasResult(int nUserId, MeasValueInfo MeasValueProps)
    {
	long lStart = System.currentTimeMillis();
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    ServerLogger.debug("Start meas value request at: " + lStart);
	}

	// Keyed by node id; a node that occurs twice keeps its last result.
	HashMap<Integer, MeasResult> ValuesAsMap = new HashMap<Integer, MeasResult>();
	
	MeasPointInfo[] Tasks = GetMeasValues(nUserId, MeasValueProps);
	if (Tasks != null)
	{
	    for (int nCount = 0; nCount < Tasks.length; nCount++)
	    {
		if (Tasks[nCount] != null && Tasks[nCount].getData() != null)
		{
		    MeasResult Result = new MeasResult();
		    Result.setAInfo(Tasks[nCount].getAInfo());
		    Result.setData(Tasks[nCount].getData());
		    Result.setJobId(Tasks[nCount].getNodeId());
                Result.setJobType(Tasks[nCount].getType());
                
		    ValuesAsMap.put(Tasks[nCount].getNodeId(), Result);
		}
	    }
	}
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    long lEnd = System.currentTimeMillis();			
	    ServerLogger.debug("Stop meas value request at: " + lEnd + " (diff: " + (lEnd - lStart) + ")");
	}

	return ValuesAsMap;
    }

    /**
     * Returns all measpoints with values
     *
     * @param nUserId the user id
     * @param MeasValueProps the request properties
     * @return the measpoints with values
     */
    @Override
    public MeasPointInfo[] GetMeasValues(int nUserId, MeasValueInfo MeasValueProps)
    {
	long lStart = System.currentTimeMillis();
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    ServerLogger.debug("Start meas value request at: " + lStart);
	}

	if (MeasValueProps != null)
	{
	    DataRequestHandler.startDataRequest(MeasValueProps.getDataRequestID());
	}

	// Jobs is the caller's array: data, alarm infos and meas types are written into its entries,
	// and the same array is returned.
	MeasPointInfo[] Jobs = new MeasPointInfo[0];
	if (MeasValueProps == null)
	{
	    MeasValueProps = new MeasValueInfo();
	}

	MasterFilter MFilter = new MasterFilter();
        MFilter.setDFilter(new DataFilter());
        MFilter.setTFilter(new TimeFilter());
        // 0x0f selects all four operating states; a non-positive filter value also becomes 0x0f.
        int nOSFilter = 0x0f;

        if (MeasValueProps.getMPoints() != null)
	{
            Jobs = MeasValueProps.getMPoints();
        }

	if (MeasValueProps.getFilter() != null)
	{
	    // The caller's filter is used as is, and missing parts are created on that object.
	    MFilter = MeasValueProps.getFilter();
            if (MFilter.getDFilter() != null)
            {
                nOSFilter = MFilter.getDFilter().getOSFilter();
                if (nOSFilter <= 0)
                    nOSFilter = 0x0f;
            }
	    
	    if (MFilter.getDFilter() == null)
	    {
		MFilter.setDFilter(new DataFilter());
	    }
	    
	    if (MFilter.getTFilter() == null)
	    {
		MFilter.setTFilter(new TimeFilter());
	    }
	}

	// Without unit conversion UnitSettings is cleared, so no conversion takes place.
	if (!MeasValueProps.isNoUnitConvertion())
	{
	    InitUnitSettingsProcessor(nUserId, MeasValueProps.getUnitSettings());
	}
	else
	{
	    UnitSettings.set(null);
	}
    
        int[][] anTimeRanges = null;
	// Time ranges are only built when datasources are set; null means no restriction.
	if (MFilter.getDFilter().getDatasources() != null)
	{
	    anTimeRanges = GetTimeRanges(MFilter);
	}
	
        HashMap TrainOSInfoMap = new HashMap();
	OperatingStateDao OStateDao = GetOSDao();

	boolean bInterpolation = false;
	Value XChannel = null;
	// For XY trends the x-axis channel is loaded once. Each y value is kept only when
	// XChannelProvider accepts it against that channel, and all y values are dropped when no x
	// channel was loaded.
	if (MeasValueProps.getXYTDisplay() != null &&
	    MeasValueProps.getXYTDisplay().getMeasPointInfoXAxis() != null)
	{
	    XYTrendDisplay XYTDisplay = MeasValueProps.getXYTDisplay();
	    bInterpolation = XYTDisplay.isInterpolate();
	    MeasPointInfo Job = XYTDisplay.getMeasPointInfoXAxis();
	    if (Job != null && Job.getMeasType() != null)
	    {
		TrainOSInfo Info = OStateDao.GetTrainOSInfo(Job.getTrainId());
                TrainOSInfoMap.put(Job.getTrainId(), Info);
                // The OS filter applies only to trains that use operating states; other trains
                // load all states.
                int nOSTmp = 0x0f;
                if (Info != null && Info.isUseOperatingState())
                {
                    nOSTmp = nOSFilter;
                }

                MeasData XChannelData =
		    GetMeasValuesFromDb(Job.getNodeId(), MFilter, Job.getMeasType(), anTimeRanges, false, true, nOSTmp,
		    Job.getSetup(), Job.getSensorInformation(), MeasValueProps.isGraphInfos());

		if (XChannelData != null)
		{
		    XChannel = XChannelData.GetValue(MeasValueProps, Job.getType());
		}
	    }
	}
	
	MeasData Data = null;

	/** cache with already requested meas data per job */
	HashMap MeasDataMap = new HashMap();

	// Alarm infos are cached in static maps of AlarmInfoMapDao per context id and shared by all
	// DAOs of that context. They are reloaded when missing or older than 60000 ms: loaded at t,
	// they are reused until t + 60000. resetCache forces a reload.
	Long AlarmTime = AlarmInfoMapDao.AllAlarmInfosTime.get(this.Context.getId());
	HashMap<Integer, AlarmInfo[]> AlarmInfos = AlarmInfoMapDao.AllAlarmInfos.get(this.Context.getId());
	if (AlarmInfos == null || AlarmTime == null || AlarmTime <= 0 ||
	    System.currentTimeMillis() > AlarmTime + 60000)
	{
	    AlarmInfos = GetAlarmInfoDao().GetAlarmInfos(true);
	    AlarmInfoMapDao.AllAlarmInfosTime.put(this.Context.getId(), System.currentTimeMillis());
	    AlarmInfoMapDao.AllAlarmInfos.put(this.Context.getId(), AlarmInfos);
	}

	for (int nInfo = 0; nInfo < Jobs.length; nInfo++)
	{
	    // Progress runs one job behind. A job is marked processed and the counter raised only when
	    // the next job starts, and this also happens for jobs left by continue. The last job is
	    // handled after the loop.
	    if (nInfo > 0)
	    {
		if (Jobs[nInfo - 1] != null)
		{
		    Jobs[nInfo - 1].setDataProcessed(true);
		}
		DataRequestHandler.increment(MeasValueProps.getDataRequestID());
	    }
	    MeasPointInfo Job = Jobs[nInfo];
	    if (Job != null)
	    {
		// The meas type is looked up as measurement job type first, then as trend task type; a job
		// with neither is skipped and gets no data.
		if (Job.getMeasType() == null)
		{
		    MeasType Typ = null;
		    if (Typ == null)
		    {
			Typ = GetMeasTypeDao().GetMeasTypeForMeasJob(Job.getNodeId());
		    }

		    if (Typ == null)
		    {
			Typ = GetMeasTypeDao().GetTrendTaskMeasType(Job.getNodeId());
		    }
		    Job.setMeasType(Typ);
		    if (Typ == null)
		    {
			continue;
		    }
		}
                
		if (MeasValueProps.isAlarmInfos() && AlarmInfos != null)
		{
                    Job.setAInfo(AlarmInfos.get(Job.getNodeId()));
		}
		
                TrainOSInfo Info = null;
                // containsKey rather than a null check, so trains without OS info are cached as
                // null and not queried again.
                if (TrainOSInfoMap.containsKey(Job.getTrainId()))
                {
                    Info = (TrainOSInfo)TrainOSInfoMap.get(Job.getTrainId());
                }
                else
                {
                    Info = OStateDao.GetTrainOSInfo(Job.getTrainId());
                    TrainOSInfoMap.put(Job.getTrainId(), Info);
                }

                if (Info == null || !Info.isUseOperatingState() || !Info.isOSTrainInvalid())
                {
                    int nOSTmp = 0x0f;
                    if (Info != null && Info.isUseOperatingState())
                    {
                        nOSTmp = nOSFilter;
                    }

		    // Data loaded for a node id is reused for later entries of the same node, which then
		    // share one MeasData object.
		    boolean bDataRequested = MeasDataMap.containsKey(Job.getNodeId());
		    
		    // Data types: 0 trend, 1 vibration, 2 SPM, 3 spectra, 4 time signals, 5 phase,
		    // tracking and balancing.
		    int nMeasType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());
		    switch(nMeasType)
		    {
			case 3:
			case 4:
			    // With only reference spectra requested, no regular data is loaded for spectra and
			    // signals.
			    Data = null;
			    if (!MeasValueProps.isOnlyRefSpec())
			    {
				if (!bDataRequested)
				{
				    Data = GetMeasValuesFromDb(Job.getNodeId(), MFilter, Job.getMeasType(), anTimeRanges, false,
							       true, nOSTmp, Job.getSetup(), Job.getSensorInformation(),
							       MeasValueProps.isGraphInfos());
				    MeasDataMap.put(Job.getNodeId(), Data);
				}
				else
				{
				    Data = (MeasData)MeasDataMap.get(Job.getNodeId());
				}
			    }
			    break;
			    
			default:
			    if (!bDataRequested)
			    {
				Data = GetMeasValuesFromDb(Job.getNodeId(), MFilter, Job.getMeasType(), anTimeRanges, false, true,
							   nOSTmp, Job.getSetup(), Job.getSensorInformation(),
							   MeasValueProps.isGraphInfos());
				MeasDataMap.put(Job.getNodeId(), Data);
			    }
			    else
			    {
				Data = (MeasData)MeasDataMap.get(Job.getNodeId());
			    }
			    break;
		    }

		    switch (nMeasType)
		    {
			case 3:
			case 4:
			    Data = HandleRefData(Job, nOSTmp, Data, MeasValueProps.isRefSpec(),
						 Info != null && Info.isUseOperatingState());
			    // CheckData runs only when the data is not meant for graphs.
			    if (Data != null && !MeasValueProps.isGraphInfos())
			    {
				Data.CheckData(MFilter.getDFilter());
			    }
			    break;
				
			default:
			    break;
		    }

		    if (Data != null)
		    {
			Value MeasValue = Data.GetValue(MeasValueProps, Job.getType());
			if (MeasValue != null)
			{
			    if (MeasValueProps.getXYTDisplay() != null &&
				MeasValueProps.getXYTDisplay().getMeasPointInfoXAxis() != null)
			    {
				if (XChannel != null)
				{
				    boolean bXY =
					XChannelProvider.CheckData(XChannel, MeasValue, bInterpolation);
				    if (!bXY)
				    {
					MeasValue = null;
				    }
				}
				else
				{
				    MeasValue = null;
				}
			    }
			    
			    if (MeasValue != null)
			    {
				if (MeasValueProps.isGraphInfos())
				{
				    /* alarm infos if necessary - restricted for trend tasks with operating states */
				    AlarmInfo[] AInfos = null;
				    
				    boolean bShowAlarmInfos = true;
				    // Trend tasks on trains with operating states get alarm infos set here only
				    // when the filter selects exactly one state bit (1, 2 or 4); a combination or
				    // 0x0f sets none.
				    if (Job.getMeasType().isTrendTask() && Info != null && Info.isUseOperatingState())
				    {
					switch (nOSFilter)
					{
					    case 1:
					    case 2:
					    case 4:
						break;
						
					    default:
						bShowAlarmInfos = false;
						break;
					}
				    }
				    
				    if (bShowAlarmInfos && AlarmInfos != null)
				    {
					Job.setAInfo(AlarmInfos.get(Job.getNodeId()));
				    }
				}

				Job.setData(MeasValue);
				if (Job.getAInfo() != null && UnitSettings.get() != null)
				{
				    UnitConverter.ConvertAlarmInfos(Job.getAInfo(),
								    UnitSettings.get(),
								    Job.getMeasType(),
								    Job.getSetup(),
								    Job.getSensorInformation(),
                                    Job.getType());
				}
			    }
			}
		    }
		}
	    }
	}
	// Marks the last job and raises the counter once more, so the counter ends at the job count
	// when the last entry is not null.
	if (Jobs != null && Jobs.length > 0 && Jobs[Jobs.length - 1] != null)
	{
	    DataRequestHandler.increment(MeasValueProps.getDataRequestID());
	    Jobs[Jobs.length - 1].setDataProcessed(true);
	}
	
	if (ServerLogger != null && ServerLogger.isDebugEnabled())
	{
	    long lEnd = System.currentTimeMillis();			
	    ServerLogger.debug("Stop meas value request at: " + lEnd + " (diff: " + (lEnd - lStart) + ")");
	}

        return Jobs;
    }

    /**
     * Returns the data time information of an meas job
     *
     * @param nMeasPoint the measurement point id
     * @param Type the measurement point type
     * @param nStartMeasTime the start measurement time
     * @param nEndMeasTime the end measurement time
     * @return time range info of requested job
     */
    @Override
    public MeasTimeInfo GetMeasTime(int nMeasPoint, MeasType Type, int nStartMeasTime, int nEndMeasTime)
    {
        List<MeasValue> MeasTimes = null;
        MeasTimeInfo MeasTimeInfo = null;

        try
        {
            /* write settings info hashtable and execute call */
            HashMap<String, Integer> ParameterMap = new HashMap<String, Integer>();
            ParameterMap.put(MeasValueMapDao.REFMEASJOB, nMeasPoint);
            ParameterMap.put(MeasValueMapDao.STARTTIME, nStartMeasTime);
            ParameterMap.put(MeasValueMapDao.ENDTIME, nEndMeasTime);
            MeasTimes = (List<MeasValue>)queryForList("getMeasTime", ParameterMap);
            // Start and end are the first and last rows, so they depend on the row order of
            // getMeasTime. The result is null when there are no rows or the query fails.
            MeasTimeInfo = CheckMeasTimes(MeasTimes, true);
        }
        catch (Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return MeasTimeInfo;
    }

    /**
     * Returns if existing measvalues for passed measpoint and timestamp
     *
     * @param nNodeId the measpoint node id
     * @param nMeasTime the measurement time stamp.
     * @return true for data available, false for no data available
     */
    @Override
    public boolean ExistsData(int nNodeId, int nMeasTime)
    {
        boolean bDataAvailable = false;

        try
        {
	    MeasValue Param = new MeasValue();
	    Param.setRef_MeasJob(nNodeId);
	    Param.setMeasTime(nMeasTime);
            Integer Count = (Integer) this.queryForObject("getMeasValueCount2", Param);
            // A failed query gives false, the same as no data.
            if (Count != null && Count.intValue() > 0)
            {
                bDataAvailable = true;
            }
        }
        catch (Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return bDataAvailable;
    }

    /**
     * Returns if data available to the measurement point
     *
     * @param nNodeId the measurement point id
     * @return if data available for the measurment point
     */
    @Override
    public boolean IsDataAvailable(int nNodeId)
    {
        boolean bDataAvailable = false;

        try
        {
            Integer Count = (Integer)queryForObject("getMeasValueCount", nNodeId);
            if (Count != null && Count.intValue() > 0)
            {
                bDataAvailable = true;
            }
        }
        catch (Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return bDataAvailable;
    }

    /**
     * Returns the time boundaries for the measurement points specified in the
     * datasources tag in the DataFilter. In case of multiple taks... default template
     * the smallest common time range is taken. Datasource could also be spectra.
     *
     * @param nUserId the user id
     * @param DFilter the data filter
     * @return the smallest common time ranges
     */
    @Override
    public int[][] GetTimeRanges(int nUserId, DataFilter DFilter)
    {
	MasterFilter MFilter = new MasterFilter();
	MFilter.setDFilter(DFilter);
	return GetTimeRanges(nUserId, MFilter);
    }

    public int[][] GetTimeRanges(int nUserId, MasterFilter MFilter)
    {
	// Unit settings are loaded for the user because the datasource levels are compared against
	// converted data.
	InitUnitSettingsProcessor(nUserId, null);
        return GetTimeRanges(MFilter);
    }
    
    /**
     * Returns the baseline spectrum for a job at the specified time
     *
     * @param nNodeId the job id
     * @param nTime the measurement time of the spectrum
     * @param Type the type of the measurement point
     * @return the baseline spectrum
     */
    @Override
    public Spectrum GetBaseSpectrum(int nNodeId, int nTime, MeasType Type)
    {
	Spectrum BaseSpectrum = null;
	if (Type == null)
	{
	    Type = GetMeasTypeDao().GetMeasTypeForMeasJob(nNodeId);
	}

	switch (MeasDataAscertainment.GetMeasDataType(Type))
	{
	    case 3:	// spectra
		// Exactly one value at nTime: data id 0, all states (15), at most one row.
		List Blobs = GetMeasValues(nNodeId, nTime, nTime, 0, 15, 1);
		if (Blobs != null && !Blobs.isEmpty())
		{
		    MeasValue[] Values = new MeasValue[Blobs.size()];
		    Blobs.toArray(Values);
		    MeasData Data = InterpretData(nNodeId, Values, Type, false);
		    if (Data != null && Data.IsValid())
		    {
			SpecData Spec = (SpecData)Data;
			Spectrum[] Spectra = Spec.GetSpectra();
			// Only the first spectrum is used; it is null when that blob held no values.
			BaseSpectrum = Spectra[0];
			if (BaseSpectrum != null && BaseSpectrum.IsValid())
			{
			    float[] afInfo = BaseSpectrum.GetSpecInfo();
			    // Slot 2 of the spec info is filled with the machine speed when it is not
			    // positive, and with 0.0 when the job has no machine.
			    if (afInfo[2] <= 0)
			    {
				afInfo[2] = new Float(GetMachineSpeed(nNodeId));
			    }
			}
		    }
		}
		break;
		
	    default:
		break;
	}
	return BaseSpectrum;
    }

    /**
     * Determines the machine speed for a specified job.
     *
     * @param nJobId the job id of the meas job we interested in
     * @return the speed of the parent machine of the meas job
     */
    @Override
    public double GetMachineSpeed(int nJobId)
    {
	double dRPM = 0.0;
	
	int nMachineId = GetTreeInfoDao().GetMachineNode(nJobId);
	// -1 from GetMachineNode means no machine was found, and the speed stays 0.0.
	if (nMachineId != -1)
	{
	    dRPM = GetMachineInfoDao().GetMachineSpeed(nMachineId);
	}
	
	return dRPM;
    }

    /**
     * Returns the meas value for a measpoint at specified time
     *
     * @param nNodeId the parent node id
     * @param nMeasTime the measurement time for requested measurement value
     * @param Type the measurement point type
     * @return the meas value as MeasData object
     */
    @Override
    public MeasData GetMeasValue(int nNodeId, int nMeasTime, MeasType Type)
    {
	MeasData Data = null;

	// nMeasTime is both start and end, with no limit on the number of rows.
	List Blobs = GetMeasValues(nNodeId, nMeasTime, nMeasTime, 0, 0x0f, Integer.MAX_VALUE);

	if (Blobs != null && !Blobs.isEmpty())
        {
            if (Type == null)
	    {
		Type = GetMeasTypeDao().GetMeasTypeForMeasJob(nNodeId);
	    }
	    
	    if (Type == null)
	    {
		Type = GetMeasTypeDao().GetTrendTaskMeasType(nNodeId);
	    }
	    
	    if (Type != null)
	    {		
                MeasValue[] MeasValues = new MeasValue[Blobs.size()];
		Blobs.toArray(MeasValues);

		Data = InterpretData(nNodeId, MeasValues, Type, false);
	    }
        }
	return Data;
    }

    /**
     * Returns all meas data for a measpoint
     *
     * @param nNodeId the parent node id
     * @param Type the measurement point type
     * @return the meas data as MeasData object
     */
    @Override
    public MeasData GetAlllMeasValues(int nNodeId, MeasType Type)
    {
	// Time 0 is passed for both bounds; the getMeasValue statement decides what that selects.
	return GetMeasValue(nNodeId, 0, Type);
    }

    /**
     * Saves the given measvalue
     *
     * @param Value the measurement value information
     * @return true for successfully saved, false if not
     */
    @Override
    public boolean SaveMeasValue(MeasValue Value)
    {
	return SaveMeasValue(Value, true);
    }

    @Override
    public HashMap SaveMeasValues(int nJobId, MeasValue[] Values) throws DaoException
    {
        synchronized (this)
        {
            // New ids are predicted, not read back. The first saved value maps to the current
            // maximum + 1 and each later saved value to the next number, which holds only while
            // these inserts get consecutive ids. Values without blob data are skipped and use no
            // id. The lock on this instance is shared with SaveMeasValue.
            HashMap Indexes = new HashMap();

            if (Values != null && Values.length > 0)
            {
                /* get max meas data id */
                Integer DataId = (Integer)this.queryForObject("getMaxDataId", null);
                // Example: maximum 41 and old ids 5, 6, 7 give 5->42, 6->43, 7->44.
                int nIndex = DataId.intValue() + 1; // next id to be assigned

                /* save all values */
                for (int nCount = 0;nCount < Values.length;nCount ++)
                {
                    if (Values[nCount] != null && Values[nCount].getBlobValues() != null)
                    {
                        Values[nCount].setRef_MeasJob(nJobId);
        
                        /* convert operating state */
                        DaoOSHandler.OStateForDb(Values[nCount]);

                        int nOldDataId = Values[nCount].getId();
                        this.update("insertMeasValue", Values[nCount]);

                        Indexes.put(nOldDataId, nIndex);
                        nIndex ++;
                    }
                }
            }
            
            return Indexes;
        }
    }

    /**
     * Saves the given measvalue
     *
     * @param Value the measurement value information
     * @param bCheckNodeRef check if measpoint exists in tree
     * @return true for successfully saved, false if not
     */
    @Override
    public boolean SaveMeasValue(MeasValue Value, boolean bCheckNodeRef)
    {
	return SaveMeasValue(Value, bCheckNodeRef, true);
    }
    
    /**
     * Saves the given measvalue
     *
     * @param Value the new measurement value
     * @param bCheckNodeRef check if measpoint exists in tree
     * @param bResetOPState reset the used operating state id
     * @return true for successfully saved, false if not
     */
    @Override
    synchronized public boolean SaveMeasValue(MeasValue Value, boolean bCheckNodeRef, boolean bResetOPState)
    {
        /* init save status */
        boolean bSave = false;

        /* save values which has blob values */
        if (Value != null && Value.getBlobValues() != null &&
	    Value.getBlobValues().length > 0)
        {
	    /* meas time as current time if not set */
	    if (Value.getMeasTime() <= 0)
	    {
		// Meas times are whole seconds since the epoch as an int; 1700000000123 ms becomes
		// 1700000000.
		int nMeasTime = (int)(System.currentTimeMillis()/1000);
		Value.setMeasTime(nMeasTime);
	    }
	    try
	    {
                boolean bImport = true;
                
                if (bCheckNodeRef)
                {
                    // With the check on, a value for a node missing from the tree is dropped and
                    // false is returned.
                    bImport = GetTreeInfoDao().GetTreeNode(Value.getRef_MeasJob()) != null;    
                }
                
                if (bImport)
                {
                    if (bResetOPState)
                    {
                        // The stored operating state is replaced with 8 before DaoOSHandler
                        // converts it for the database.
                        Value.setOperatingState(8);
                    }

                    /* convert operating state */
                    DaoOSHandler.OStateForDb(Value);

                    // The new id is read as the table maximum right after the insert, and both
                    // steps run under this instance's lock, which SaveMeasValues also takes. Only
                    // exactly one inserted row counts as saved.
                    int nReturn = this.update("insertMeasValue", Value);

                    if (nReturn == 1)
                    {
                        /* get inserted meas data id */
                        Integer Id = (Integer)this.queryForObject("getMaxDataId", null);
                        Value.setId(Id.intValue());
                        bSave = true;
                    }
                }
	    }
	    
	    catch (Exception Exc)
	    {
		if (ServerLogger != null && ServerLogger.isErrorEnabled())
		{
		    ServerLogger.error(Exc.getMessage());
		}
	    }
        }

	return bSave;
    }

    /**
     * Returns the measurement time of the newest record for a measurement point.
     * If there is no data available for the measurement point the returned value
     * is Integer.MAX_VALUE.
     *
     * @return the newest measurement time for a measurement point
     */
    @Override
    public int GetMaxMeasTime(int nNodeId)
    {
        Integer Result = null;
        // Integer.MAX_VALUE marks both no data and a failed query.
        int nResult = Integer.MAX_VALUE;
	try
	{
            Result = (Integer)this.queryForObject("getMaxMeasTime", nNodeId);
            if (Result != null)
            {
                nResult = Result.intValue();
            }
        }
        catch (Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return nResult;
    }

    /**
     * Returns all existing measurement data ids
     *
     * @return list with measurement data ids
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Integer> GetDataIds()
    {
        List<Integer> DataIds = new ArrayList<Integer>();
        
        try
        {
            DataIds = this.queryForList("getDataIds", null);
        }
        catch (Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }
        
        return DataIds;
    }

    /**
     * @return List with MeasInfo objects
     */
    @Override
    public List GetMeasValueInfos()
    {
	List MeasInfoList = new ArrayList();
	
	try
	{
	    MeasInfoList = this.queryForList("getMeasInfos", null);
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return MeasInfoList;
    }

    /**
     * Returns the jobs with filter_types which equals the list FilterTypes
     *
     * @param FilterTypes the Types to be filtered
     * @return List with job ids
     */
    @Override
    public List<Integer> GetJobsForMeasType(List<Integer> FilterTypes)
    {
	List<Integer> JobsForMeasType = new ArrayList<Integer>();
	
	try
	{
            HashMap ParameterMap = new HashMap();
            ParameterMap.put("filterTypes", FilterTypes);
	    JobsForMeasType = this.queryForList("getJobsForMeasType", ParameterMap);
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return JobsForMeasType;
    }

    /**
     *   Deletes all measvalues for a Measjob in the interval [nStartTime, nEndTime]
     *
     *   @param nNodeId the measurement point to be deleted
     *   @param nStartTime the start ts for the time range
     *   @param nEndTime the end ts for the time range
     *   @return the status code: 1 success, others error
     */
    @Override
    public int DeleteMeasValues(int nNodeId, int nStartTime, int nEndTime, List<Integer> OSFilter, List<Integer> RefList, List<Integer> TimeList)
    {
	// Returns 1 on success and -101 when the delete statement throws; the number of deleted rows
	// is not reported.
	int nReturn = 1;
	
	try
	{
            HashMap ParameterMap = new HashMap();
            ParameterMap.put(MeasValueMapDao.REFMEASJOB, nNodeId);
            ParameterMap.put(MeasValueMapDao.STARTTIME, nStartTime);
            ParameterMap.put(MeasValueMapDao.ENDTIME, nEndTime);
            ParameterMap.put(MeasValueMapDao.OP_STATE_LIST, OSFilter);

	    this.update("deleteMeasValues", ParameterMap);
	}
	catch (Exception Exc)
	{
	    nReturn = ERROR_DAO;
	    
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return nReturn;
    }

    /**
     * Deletes the meas data of a multiple meas point in a time interval
     *
     * @param nNodeIds the node ids of the meas points
     * @param nStartTime the start time of range
     * @param nEndTime the end time of range
     * @return the status of the delete operation
     */
    @Override
    public int DeleteMeasValues(List<Integer> nNodeIds, int nStartTime, int nEndTime, List<Integer> OSFilter)
    {
	int nReturn = 1;

	try
	{
            HashMap ParameterMap = new HashMap();
            ParameterMap.put(MeasValueMapDao.STARTTIME, nStartTime);
            ParameterMap.put(MeasValueMapDao.ENDTIME, nEndTime);
            ParameterMap.put(MeasValueMapDao.REFMEASJOBS, nNodeIds);
            ParameterMap.put(MeasValueMapDao.OP_STATE_LIST, OSFilter);

	    this.update("deleteMeasValues2", ParameterMap);
	}
	catch (Exception Exc)
	{
	    nReturn = ERROR_DAO;
	    
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return nReturn;
    }

    /**
     *   Deletes the diagnostic spectrum references for list with meas data ids
     *
     *   @param DataIds List with meas data ids
     */
    @Override
    @SuppressWarnings("unchecked")
    public void DeleteMeasValueRefs(List<Integer> DataIds)
    {
        try
        {
            if(DataIds != null)
            {
                Iterator<Integer> It = DataIds.iterator();
                while(It.hasNext())
                {
                    // One statement runs per id. A failure stops at that id, the rest of the list
                    // is not handled, and the error is only logged.
                    this.update("deleteRFID", It.next());
                }
            }
        }
        catch (Exception Exc)
        {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }
    }
    
    /**
     * Deletes all meas data which have the same node id and old meas time as the
     * entries in the list. Excluded jobs will be leaved with all its childs
     * untouched.
     *
     * @param MeasInfoList list with meas job ids and meas times for deletion of meas data
     * @param ExcludedJobs wich jobs shall be leaved untouched
     * @return status code
     */
    @Override
    @SuppressWarnings("unchecked")
    public int DeleteMultipleMeasData(List MeasInfoList, List<Integer> ExcludedJobs)
    {
	int nReturn = 1;

	try
	{
            if (MeasInfoList != null && !MeasInfoList.isEmpty())
	    {
		if (ExcludedJobs == null)
		{
		    ExcludedJobs = new ArrayList<Integer>();
		}
		
		int nLastNode = -1;
		int nLastMeasTime = -1;
		int nLastDataId = -1;
		int nCounter = 0;
		
		int nSize = MeasInfoList.size();
		for (int nCount = 0; nCount < nSize; nCount++)
		{
		    // The list is consumed from the front. Every pass reads element 0 and removes it at
		    // the end, so the caller's list shrinks as entries are handled. When an entry has the
		    // same node and meas time as the entry just before it, that earlier entry's data id is
		    // deleted, so in a run of equal entries all but the last are removed. Example: (node
		    // 7, time 100, id 1), (7, 100, id 2), (7, 100, id 3) deletes ids 1 and 2 and keeps 3.
		    // Duplicates are only found when the list is ordered so that they sit next to each
		    // other.
		    MeasValue Info = (MeasValue)MeasInfoList.get(0);
		    
		    if (Info.getRef_MeasJob() == nLastNode && Info.getMeasTime() == nLastMeasTime &&
			!ExcludedJobs.contains(Info.getRef_MeasJob()))
		    {
			// References to the data id are reset and its job comments deleted before the value
			// row itself is deleted, then its RFID entry.
			this.update("resetOS1RefData", new Integer(nLastDataId));
			this.update("resetOS2RefData", new Integer(nLastDataId));
			this.update("resetOS3RefData", new Integer(nLastDataId));
			this.update("resetRefDataId", new Integer(nLastDataId));
			this.update("deleteJobCommentByMeasValueId", new Integer(nLastDataId));
			this.update("deleteMeasData", new Integer(nLastDataId));
			this.update("deleteRFID", new Integer(nLastDataId));
			
			nCounter ++;
			
			// After 1000 deletions the method returns 1 with the current entry and all later ones
			// still in the list, so a further call continues with them; the comparison state then
			// starts again at -1.
			if (nCounter == 1000)
			{
			    return nReturn;
			}
		    }

		    nLastNode = Info.getRef_MeasJob();
		    nLastMeasTime = Info.getMeasTime();
		    nLastDataId = Info.getId();
		    
		    MeasInfoList.remove(0);
		}
	    }
	}
	catch (Exception Exc)
	{
	    nReturn = ERROR_DAO;
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return nReturn;
    }
    
    /**
     * Returns the measvalues for measjobs in the interval [nFrom, nTo]
     *
     * @param nJobId the measurement point whose values is searched
     * @param nFrom the start ts for the time range
     * @param nTo the end ts for the time range
     * @return the measvalues in the intervall
     */
    @Override
    @SuppressWarnings("unchecked")
    public MeasValue[] GetMeasValues(int nJobId, int nFrom, int nTo)
    {
	MeasValue[] Values = null;
	
	try
	{
            List MeasValues = this.GetMeasValues(nJobId, nFrom, nTo, 0, 0x0f, Integer.MAX_VALUE);
	    if (!MeasValues.isEmpty())
	    {
		Values = new MeasValue[MeasValues.size()];
		MeasValues.toArray(Values);
	    }
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	return Values;
    }

    /**
     * Returns the measurement values for an measjob selected by the user
     *
     * @param nNodeId the measurement point id
     * @param MFilter the filter for data request
     * @param Type the measurement point type
     * @return the measurement values for an measjob selected by the user
     */
    @Override
    @SuppressWarnings("unchecked")
    public MeasData GetMeasValues(int nNodeId, MasterFilter MFilter, MeasType Type)
    {
	// Time ranges ignored, no unit conversion, all states, no setup or sensor info.
	return GetMeasValuesFromDb(nNodeId, MFilter, Type, (int[][])null, true, false, 0x0f, null, null, false);
    }

    /**
     * Returns all reference values
     *
     * @return the reference values
     */
    @Override
    public List<RefValue> getAllRefValues()
    {
	List<RefValue> Values = null;

	try
	{
	    Values = this.queryForList("getRefValues");
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return Values;
    }

    /**
     * Returns necessary reference ids
     *
     * @return the reference ids
     */
    @Override
    public List<RefId> getAllRefIds()
    {
	List<RefId> Ids = null;

	try
	{
	    Ids = this.queryForList("getRefIds");
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return Ids;
    }

    /**
     * Saves the reference id and the attached parameter ids
     *
     * @param refId the reference id
     * @return the new reference id, -1 if not saved
     */
    @Override
    public int SaveRefId(RefId refId)
    {
	int nNewId = -1;

	try
	{
	    if (refId.getParam() != null)
	    {
		// The new id is the maximum + 1, so 9 gives 10. Any failure, including a missing maximum,
		// returns -1, and a RefId without parameters is not saved.
		Integer MAXID = (Integer)this.queryForObject("getMaxRefId");
		refId.setId(MAXID.intValue() + 1);
		this.update("saveRefId", refId);
		nNewId = refId.getId();
	    }
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	
	return nNewId;
    }

    /**
     * Save the reference value
     *
     * @param refValue the reference value to save
     */
    @Override
    public void SaveRefValue(RefValue refValue)
    {
	try
	{
	    this.update("saveRefValue", refValue);
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}
    }

    /**
     * Reset cached data
     */
    @Override
    public void resetCache()
    {
	// Null entries make the next alarm request reload the infos for every DAO of this context.
	AlarmInfoMapDao.AllAlarmInfosTime.put(this.Context.getId(), null);
	AlarmInfoMapDao.AllAlarmInfos.put(this.Context.getId(), null);
    }

    /**
     * Loads the meas values of a job matching the filter and interprets them
     */
    private MeasData GetMeasValuesFromDb(int nNodeId, MasterFilter MFilter, MeasType Type, int[][] anTimeRanges,
					 boolean bIgnoreTimeRanges, boolean bConvertData, int nOSFilter,
					 MeasSetup Setup, SensorInfo SInfos, boolean bGraphData)
    {
	List<MeasValue> Blobs = new ArrayList<MeasValue>();

	// Phase, balance and tracking data can span several rows of the newest measurement, so their
	// last-value query is not limited to one row.
	boolean bLimited = true;
	if (MeasDataAscertainment.IsPhase(Type) ||
	    MeasDataAscertainment.IsBalance(Type) ||
	    MeasDataAscertainment.IsTrack(Type))
	{
	    bLimited = false;
	}
	
	TimeFilter TFilter = MFilter.getTFilter();
	if (TFilter == null)
	{
	    TFilter = new TimeFilter();
	}

	DataFilter DFilter = MFilter.getDFilter();
	
	boolean bTimeRangesSet = false;
	if (!bIgnoreTimeRanges)
	{
	    if (anTimeRanges != null)
	    {
		bTimeRangesSet = true;
	    }
	    else if (DFilter != null && DFilter.getDatasources() != null)
	    {
		bTimeRangesSet = true;
	    }
	}

	// anTimeInf holds start time [0], end time [1], start data id [2], a last-value flag [3] where
	// 1 loads only the newest value, and the maximum count [4]; null loads nothing.
	int[] anTimeInf = TimeInfo.GetTimeInfo(this.Context.getId(), nNodeId, TFilter, MFilter.getRouteIds(), Type, false);
	if (anTimeInf != null)
	{
	    // With time ranges, the requested window is first checked against them, and nothing is
	    // loaded when there is no overlap. The loaded values are then filtered by anTimeRanges,
	    // and when that is null the filter returns an empty list.
	    if (bTimeRangesSet)
            {
                // get additional time ranges from datasource in filter
                int[][] anNewTimeRange = new int[1][];
                anNewTimeRange[0] = anTimeInf;

                // check time ranges and determine new ones
                anNewTimeRange = TimeInfo.CheckTimeRanges(anTimeRanges, anNewTimeRange);
                if (anNewTimeRange != null)
		{
		    if (anTimeInf[3] == 1)
		    {
			List<MeasValue> Last = GetLastMeasValue(nNodeId, anTimeInf[0], anTimeInf[1], nOSFilter, bLimited);
			if (Last != null)
			{
			    Blobs.addAll(Last);
			}
		    }
		    else
		    {
			Blobs = GetMeasValues(nNodeId, anTimeInf[0], anTimeInf[1], anTimeInf[2], nOSFilter, anTimeInf[4]);
		    }

		    Blobs = GetMeasValuesForTimeRanges(anTimeRanges, Blobs);
                }
            }
	    else
	    {
		if (anTimeInf[3] == 1)
		{
		    List<MeasValue> Last = GetLastMeasValue(nNodeId, anTimeInf[0], anTimeInf[1], nOSFilter, bLimited);
		    if (Last != null)
		    {
			Blobs.addAll(Last);
		    }
		}
		else
		{
		    Blobs = GetMeasValues(nNodeId, anTimeInf[0], anTimeInf[1], anTimeInf[2], nOSFilter, anTimeInf[4]);
		}
	    }
        }

	MeasData Data = null;
	// Null comes back when no rows match, the time window is null or the type can't be decoded.
	if (Blobs != null && !Blobs.isEmpty()) //we have data
	{
	    MeasValue[] Values = new MeasValue[Blobs.size()];
	    Blobs.toArray(Values);

	    Data = InterpretData(nNodeId, Values, Type, false, bGraphData);

	    if (Data != null && bConvertData && UnitSettings.get() != null)
	    {
		UnitConverter.ConvertData(Data, UnitSettings.get(), Type, Setup, SInfos);
	    }
	}
	
	return Data;
    }

    /**
     * Interpretes byte data depending on data type.
     *
     * @param nNodeId the node id
     * @param MeasValues the raw data
     * @param Type the meas type to convert
     * @param bRefValues is data is reference data
     * @return the interpred meas values
     */
    private MeasData InterpretData(int nNodeId, MeasValue[] MeasValues, MeasType Type, boolean bRefValues)
    {
	return InterpretData(nNodeId, MeasValues, Type, bRefValues, false);
    }

    /**
     * Interpretes byte data depending on data type.
     *
     * @param nNodeId the node id
     * @param MeasValues the raw data
     * @param Type the meas type to convert
     * @param bRefValues is data is reference data
     * @param bGraphData is data requested for a graph
     * @return the interpred meas values
     */
    private MeasData InterpretData(int nNodeId, MeasValue[] MeasValues, MeasType Type, boolean bRefValues,
				   boolean bGraphData)
    {
        MeasData Data = null;

        // A data type without a branch below gives null.
        int nMeasValueType = MeasDataAscertainment.GetMeasDataType(Type);
	if (nMeasValueType == 0) // trends
        {
            float[] afYData = new float[MeasValues.length];
            int[] anXData = new int[MeasValues.length];
            double[] adRPM = new double[MeasValues.length];
            double[] adLoad = new double[MeasValues.length];
            int[] anOStates = new int[MeasValues.length];

            for (int nRow = 0; nRow < MeasValues.length; nRow++)
            {
                // A trend blob holds one float at byte 0.
                afYData[nRow] = new ByteArray(MeasValues[nRow].getBlobValues()).getFloat(0);
                anXData[nRow] = MeasValues[nRow].getMeasTime();
                adRPM[nRow] = MeasValues[nRow].getRefValue();
                adLoad[nRow] = MeasValues[nRow].getMachLoad();
                anOStates[nRow] = MeasValues[nRow].getOperatingState();
            }
            Data = new TrendData(anXData, afYData, adRPM, adLoad, anOStates, Type);
        }
	else if (nMeasValueType == 3) // spectra
        {
            Spectrum[] Spectra = new Spectrum[MeasValues.length];
            int[] anMeasTimes = new int[MeasValues.length];

            for (int nSpec = 0; nSpec < MeasValues.length; nSpec++)
            {
                byte[] byBlobValues = MeasValues[nSpec].getBlobValues();
                ByteArray Values = new ByteArray(byBlobValues);
                Vector<Float> YValues = new Vector<Float>();
                // The blob head is 16 bytes: value count (unsigned int) at 0, then x start at 4, x
                // increment at 8 and y factor at 12, each a float. The count's 2-byte y values
                // follow from byte 16, and explicit x values, when stored, come as floats after
                // them. Example: 100 values give y data at bytes 16 to 215 and x values from byte
                // 216 (nTemp).
                int nValues = (int)Values.getUnsignedInt(0);
                float fXStart = Values.getFloat(4);
                float fXIncrement = Values.getFloat(8);
                float fYFactor = Values.getFloat(12);
                int nOffset = 16;
                int nTemp = 2 * nValues + nOffset;

                // read spectrum values; an increment of -32768 marks explicitly stored x values
                for (int nCount = 0; nCount < nValues; nCount++)
                {
                    float fRealY = Values.getShort(nOffset) * fYFactor;
                    YValues.add(new Float(fRealY));
                    // Only the first two stored x values are used, as start and increment, so the
                    // spectrum stays equidistant and later x values are ignored.
                    if (fXIncrement == -32768.0F)
                    {
                        float fRealX = Values.getFloat(nTemp);
                        if (nCount == 0)
                        {
                            fXStart = fRealX;
                        }
                        if (nCount == 1)
                        {
                            fXIncrement = fRealX - fXStart;
                        }
                    }
                    nOffset += 2;
                    nTemp += 4;
                }
                // A blob with a zero count leaves this slot of Spectra null and its meas time at
                // 0.
                if (YValues.size() > 0)
                {
                    // copy spectra to array
                    float[] afYValues = new float[YValues.size()];
                    for (int nValue = 0; nValue < YValues.size(); nValue++)
                    {
                        afYValues[nValue] = YValues.get(nValue).floatValue();
                    }

                    // store spectra
                    Spectra[nSpec] = new Spectrum(fXIncrement, fXStart, afYValues,
					    MeasValues[nSpec].getRefValue(), MeasValues[nSpec].getMachLoad(),
					    MeasValues[nSpec].getMeasTime(), MeasValues[nSpec].getId(),
                        bRefValues);
                    Spectra[nSpec].SetOperatingState(MeasValues[nSpec].getOperatingState());
                    anMeasTimes[nSpec] = MeasValues[nSpec].getMeasTime();
		}
            }

            Data = new SpecData(anMeasTimes, Spectra, Type);
        }
	else if (nMeasValueType == 4) // time signals
        {
            TimeSignal[] Signals = new TimeSignal[MeasValues.length];
            int[] anMeasTimes = new int[MeasValues.length];

            for (int nSignal = 0; nSignal < MeasValues.length; nSignal++)
            {
                byte[] byBlobValues = MeasValues[nSignal].getBlobValues();
                ByteArray Values = new ByteArray(byBlobValues);
                Vector<Float> YValues = new Vector<Float>();
                // Same blob layout as the spectra above: a 16-byte head, 2-byte y values, then
                // optional float x values.
                int nValues = (int)Values.getUnsignedInt(0);
                float fXStart = Values.getFloat(4);
                float fXIncrement = Values.getFloat(8);
                float fYFactor = Values.getFloat(12);
                int nOffset = 16;
                int nTemp = 2 * nValues + nOffset;

                // read signal values; an increment of -32768 marks explicitly stored x values
                for (int nCount = 0; nCount < nValues; nCount++)
                {
                    float fRealY = Values.getShort(nOffset) * fYFactor;
                    YValues.add(new Float(fRealY));
                    if (fXIncrement == -32768.0F)
                    {
                        float fRealX = Values.getFloat(nTemp);
                        if (nCount == 0)
                        {
                            fXStart = fRealX;
                        }
                        if (nCount == 1)
                        {
                            fXIncrement = fRealX - fXStart;
                        }
                    }
                    nOffset += 2;
                    nTemp += 4;
                }
                // Once values exist a TimeSignal is stored; its constructor call takes the meas
                // time before ref value and load, unlike the Spectrum call above.
                if (YValues.size() > 0)
                {
                    // copy signal to array
                    float[] afYValues = new float[YValues.size()];
                    for (int nValue = 0; nValue < YValues.size(); nValue++)
                    {
                        afYValues[nValue] = YValues.get(nValue).floatValue();
                    }

                    // store time signal
                    Signals[nSignal] = new TimeSignal(fXIncrement, fXStart, afYValues,
					    MeasValues[nSignal].getMeasTime(),
					    MeasValues[nSignal].getRefValue(), MeasValues[nSignal].getMachLoad(),
                        MeasValues[nSignal].getId(), bRefValues);

                    Signals[nSignal].SetOperatingState(MeasValues[nSignal].getOperatingState());
                    anMeasTimes[nSignal] = MeasValues[nSignal].getMeasTime();
		}
            }

            Data = new SignalData(anMeasTimes, Signals);
        }
	else if (nMeasValueType == 1) // vibration (+ coastdown avs)
        {
	    try
	    {
		// Errors while decoding vibration blobs are logged and give null data.
		if (MeasDataAscertainment.IsCoastAVS(Type))
		{
		    Data = HandleCoasAVSData(MeasValues);
		}
		else
		{
		    Data = HandleVibrationData(MeasValues);
		}
	    }
	    catch (Exception Exc)
	    {
		if (ServerLogger != null && ServerLogger.isErrorEnabled())
		{
                    ServerLogger.error("Failed to interprete vibration data for job with id: " + nNodeId, Exc);
		}
	    }
        }
	else if (nMeasValueType == 2) // spm
        {
            MeasValue TempMeasData = null;

            int[] anMeasTimes = new int[MeasValues.length];
            float[] afMax = new float[MeasValues.length];
            float[] afCarpet = new float[MeasValues.length];
            double[] adRPM = new double[MeasValues.length];
	    double[] adLoad = new double[MeasValues.length];
            int[] anOStates = new int[MeasValues.length];

            for (int nSPM = 0; nSPM < MeasValues.length; nSPM++)
            {
                TempMeasData = MeasValues[nSPM];
                ByteArray Values = new ByteArray(TempMeasData.getBlobValues());
                anMeasTimes[nSPM] = TempMeasData.getMeasTime();
                // SPM blobs hold max at byte 0 and carpet at byte 4.
                afMax[nSPM] = Values.getFloat(0);
                afCarpet[nSPM] = Values.getFloat(4);
                adRPM[nSPM] = MeasValues[nSPM].getRefValue();
		adLoad[nSPM] = MeasValues[nSPM].getMachLoad();
                anOStates[nSPM] = MeasValues[nSPM].getOperatingState();
            }

	    SPMInfoDao Dao = GetSPMInfoDao();
	    DbaInfo SPMInf = Dao.GetSPMInfo(nNodeId);
	    // Sets the DBsv flag on the MeasType passed in; it is true when the node has no SPM info.
	    if (SPMInf != null)
	    {
		Type.setDBsv(SPMInf.isDBsv());
	    }
	    else
	    {
		Type.setDBsv(true);
	    }
            
	    Data = new SPMData(SPMInf, anMeasTimes, afMax, afCarpet, adRPM, adLoad, anOStates);
        }
	else if (nMeasValueType == 5) // phase + track + balancing
	{
	    try
	    {
		switch (Type.getFilterType())
		{
		    case 10: // tracking
		    case 16:
			Data = HandleTrackingData(MeasValues, Type);
			break;
			
		    case 11: // balancing
		    case 12:
			Data = HandleBalanceData(MeasValues, Type, bGraphData);
			break;
			
		    default:
			Data = HandlePhaseData(nNodeId, MeasValues, Type);
			break;
		}
	    }
	    catch (Exception Exc)
	    {
                if (ServerLogger != null && ServerLogger.isErrorEnabled())
                    ServerLogger.error("Failed to interprete phase data for job with id: " + nNodeId, Exc);
	    }
	}
        
        return Data;
    }

    /**
     * Handle the phase data
     */
    private MeasData HandlePhaseData(int nNodeId, MeasValue[] MeasValues, MeasType Type) throws IllegalStateException
    {
	/** order index which has to be displayed */
	int nNumOrder = 0;

	// get selected order number
	DisplayInfo Info = (DisplayInfo)this.queryForObject("getDisHzAsOrders2", nNodeId);
	// The order to show comes from the job's display settings; without them order 0 is used.
	if (Info != null)
	{
	    nNumOrder = Info.getOrbitDisplayNum();
	}

	// interprete binary data
        float[] afAmplData = new float[MeasValues.length];
        float[] afPhaseData = new float[MeasValues.length];
        int[] anXData = new int[MeasValues.length];
        double[] adRPM = new double[MeasValues.length];
        double[] adLoad = new double[MeasValues.length];
        int[] anOStates = new int[MeasValues.length];
	int[] anChannel = new int[MeasValues.length];

	// Each order takes 8 bytes, phase then amplitude, so order n starts at (n - 1) * 8, and orders
	// 0 and 1 both read from byte 0. Example: order 3 reads phase at byte 16 and amplitude at byte
	// 20.
	int nOffset = 0;
	if (nNumOrder > 1)
	{
	    /** set pointer behind last datapoints */
	    nOffset = (nNumOrder - 1) * 8;
	}

	for (int nRow = 0; nRow < MeasValues.length; nRow++)
	{
	    ByteArray Values = new ByteArray(MeasValues[nRow].getBlobValues());

	    /** phase as radians. We have to convert this to degrees */
	    float phase = Values.getFloat(nOffset);
	    // One invalid value throws, and InterpretData catches it and returns no data for the whole
	    // job.
	    if (!AlarmConstants.IsValid(phase))
	    {
		throw new IllegalStateException("Invalid phase value for job# " + nNodeId);
	    }
	    
	    double dPhase = ((phase * 180) / Math.PI);
	    // Radians are mapped to 0..360 degrees: -pi/2 gives -90, which is stored as 270.
	    if (dPhase < 0) dPhase = 360 + dPhase;
	    afPhaseData[nRow] = new Float(dPhase);

	    /** amplitude value */
	    afAmplData[nRow] = Values.getFloat(nOffset + 4);
	    if (!AlarmConstants.IsValid(afAmplData[nRow]))
	    {
		throw new IllegalStateException("Invalid amplitude value for job# " + nNodeId);
	    }

	    anXData[nRow] = MeasValues[nRow].getMeasTime();
	    adRPM[nRow] = MeasValues[nRow].getRefValue();
	    adLoad[nRow] = MeasValues[nRow].getMachLoad();
	    anOStates[nRow] = MeasValues[nRow].getOperatingState();
	    anChannel[nRow] = MeasValues[nRow].getChannel();
	}
	
	/** create phase data object */
	return new PhaseData(anXData, afAmplData, afPhaseData, adRPM, adLoad, anOStates, Type, anChannel);
    }

    /**
     * Handle vibration data
     */
    private MeasData HandleVibrationData(MeasValue[] MeasValues)
    {
        int[] anMeasTimes = new int[MeasValues.length];
	float[] afZeroPeak = new float[MeasValues.length];
	float[] afPeakPeak = new float[MeasValues.length];
	float[] afPeakRMS = new float[MeasValues.length];
        double[] adRPM = new double[MeasValues.length];
	double[] adLoad = new double[MeasValues.length];
        int[] anOStates = new int[MeasValues.length];

	for(int nPeak = 0; nPeak < MeasValues.length; nPeak++)
        {
            ByteArray Values = new ByteArray(MeasValues[nPeak].getBlobValues());
            anMeasTimes[nPeak] = MeasValues[nPeak].getMeasTime();
            // Vibration blobs hold zero-peak, peak-peak and RMS floats at bytes 0, 4 and 8.
            afZeroPeak[nPeak] = Values.getFloat(0);
            afPeakPeak[nPeak] = Values.getFloat(4);
            afPeakRMS[nPeak] = Values.getFloat(8);
            adRPM[nPeak] = MeasValues[nPeak].getRefValue();
	    adLoad[nPeak] = MeasValues[nPeak].getMachLoad();
            anOStates[nPeak] = MeasValues[nPeak].getOperatingState();
        }

        return new PeakData(anMeasTimes, afZeroPeak, afPeakPeak, afPeakRMS, adRPM, adLoad, anOStates);
    }

    /**
     * Handle avs coast data
     */
    private MeasData HandleCoasAVSData(MeasValue[] MeasValues)
    {
        // Only the newest measurement, the last array entry, is read, and it carries the whole
        // coastdown. After the count at byte 0 come 16-byte records of zero-peak, peak-peak, RMS
        // and rpm floats, so 3 records end at byte 52. Every point gets that measurement's time,
        // ref value, load and state.
        ByteArray Values = new ByteArray(MeasValues[MeasValues.length - 1].getBlobValues());
        int nValues = (int)Values.getUnsignedInt(0);
	int nOffset = 4;

        int[] anMeasTimes = new int[nValues];
	float[] afZeroPeak = new float[nValues];
	float[] afPeakPeak = new float[nValues];
	float[] afPeakRMS = new float[nValues];
        float[] afRPM = new float[nValues];
        double[] adRPM = new double[nValues];
	double[] adLoad = new double[nValues];
        int[] anOStates = new int[nValues];

	for (int nCount = 0; nCount < nValues; nCount++)
	{
	    afZeroPeak[nCount] = Values.getFloat(nOffset);
	    nOffset += 4;
	    afPeakPeak[nCount] = Values.getFloat(nOffset);
	    nOffset += 4;
	    afPeakRMS[nCount] = Values.getFloat(nOffset);
	    nOffset += 4;
	    afRPM[nCount] = Values.getFloat(nOffset);
	    nOffset += 4;
	    anMeasTimes[nCount] = MeasValues[MeasValues.length - 1].getMeasTime();
	    adRPM[nCount] = MeasValues[MeasValues.length - 1].getRefValue();
	    adLoad[nCount] = MeasValues[MeasValues.length - 1].getMachLoad();
	    anOStates[nCount] = MeasValues[MeasValues.length - 1].getOperatingState();
	}
        
        return new PeakData(anMeasTimes, afZeroPeak, afPeakPeak, afPeakRMS, adRPM, adLoad, anOStates, afRPM);
    }

    /**
     * Handle tracking data
     */
    private MeasData HandleTrackingData(MeasValue[] MeasValues, MeasType Type)
    {
	// Only the newest measurement, the last array entry, is read.
	ByteArray Values = new ByteArray(MeasValues[MeasValues.length - 1].getBlobValues());
        // The blob holds n records of 16 bytes: n rpm floats from byte 0, a block of n floats from
        // byte 4n that is skipped, then n amplitude/phase pairs from byte 8n. Example: 160 bytes
        // give n = 10, with rpm at bytes 0 to 39, the skipped block at 40 to 79 and pairs at 80 to
        // 159.
        int nLength = Values.getArray().length / 16;
	int nOffset = 0;
        float[] afAmplData = new float[nLength];
        float[] afPhase = new float[nLength];
        float[] afRPM = new float[nLength];
        int[] anXData = new int[nLength];
        double[] adRPM = new double[nLength];
	double[] adLoad = new double[nLength];
        int[] anOStates = new int[nLength];

	for (int nCount = 0; nCount < nLength; nCount ++)
	{
	    afRPM[nCount] = Values.getFloat(nOffset);
	    anXData[nCount] = MeasValues[MeasValues.length - 1].getMeasTime();
	    adRPM[nCount] = MeasValues[MeasValues.length - 1].getRefValue();
	    adLoad[nCount] = MeasValues[MeasValues.length - 1].getMachLoad();
	    anOStates[nCount] = MeasValues[MeasValues.length - 1].getOperatingState();
	    
	    nOffset += 4;
	}
	nOffset += nLength * 4;
	
	for(int nCount = 0; nCount < nLength; nCount++)
	{
	    afAmplData[nCount] = Values.getFloat(nOffset);
	    nOffset += 4;
	    // Phase goes from radians to degrees without the wrap to 0..360 used for phase and balance
	    // data.
	    double dPhase = (Values.getFloat(nOffset) * 180) / Math.PI;
	    afPhase[nCount] = new Float(dPhase);
	    nOffset += 4;
	}

	return new PhaseData(anXData, afAmplData, afPhase, adRPM, adLoad, anOStates, Type, afRPM, null);
    }

    /**
     * Handle balance data
     */
    private MeasData HandleBalanceData(MeasValue[] MeasValues, MeasType Type, boolean bGraphData)
    {
	/** length of arrays */
	int nLen = 0;

	/** the arrays with the balance data */
	float[][] afData = new float[10][];

	switch (Type.getFilterType())
	{
	    case 12: /** run up / down balancing */
		/**
		 * run up / down balancing contains an additional channel which has a
		 * different number of datasets
		 */
		int nLenA = 0;
		int nLenB = 0;
		for (int nCount = 0; nCount < MeasValues.length; nCount++)
		{
		    if (MeasValues[nCount] != null && MeasValues[nCount].getBlobValues() != null)
		    {
			switch (MeasValues[nCount].getChannel())
			{
			    case 1: /** further channel */
				// Lengths are counted per channel because channel 0 fills arrays 0 to 4 and
				// channel 1 fills arrays 5 to 9. Example: 40 and 64-byte blobs on channel 0 and
				// one 88-byte blob on channel 1 give nLenA = 1 + 2 = 3 and nLenB = 3.
				nLenB += (MeasValues[nCount].getBlobValues().length - 16) / 24;
				break;
				
			    case 0:
			    default:
				nLenA += (MeasValues[nCount].getBlobValues().length - 16) / 24;
				break;
			}
		    }
		}

		/** calculate total length */
		nLen = Math.max(nLenA, nLenB);
		
		/** init data arrays */
		for (int nCount = 0; nCount < 10; nCount++)
		{
		    afData[nCount] = new float[nLen];
		    for (int nCount2 = 0; nCount2 < nLen; nCount2++)
		    {
			// Slots that a shorter channel never reaches keep the fill value -6997.0F.
			afData[nCount][nCount2] = -6997.0F;
		    }
		}
		break;
		
	    default:
		/** determine length of measvalues */
		for (int nCount = 0; nCount < MeasValues.length; nCount++)
		{
		    if (MeasValues[nCount] != null && MeasValues[nCount].getBlobValues() != null)
		    {
			nLen += (MeasValues[nCount].getBlobValues().length - 16) / 24;
		    }
		}

		/** init data array */
		for (int nCount = 0; nCount < 5; nCount++)
		{
		    // Only arrays 0 to 4 are created here; the channel reset below keeps every record on
		    // those arrays.
		    afData[nCount] = new float[nLen];
		}
		break;
	}

        int[] anXData = new int[nLen];
        double[] adRPM = new double[nLen];
	double[] adLoad = new double[nLen];
        int[] anOStates = new int[nLen];

	/** offset for data arrays */
	int nIx = 0;
	int nIxA = 0;
	int nIxB = 0;

	/** loop over all measvalues */
	for (int nVal = 0; nVal < MeasValues.length; nVal++)
	{
	    ByteArray Values = new ByteArray(MeasValues[nVal].getBlobValues());
	    /** only run up / down balancing has additional channels */
	    switch (Type.getFilterType())
	    {
		case 12:
		    break;
		    
		default:
		    // Writes channel 0 onto the caller's MeasValue objects, so they keep that channel
		    // after this call.
		    MeasValues[nVal].setChannel(0);
		    break;
	    }

	    // Each record takes 24 bytes after a 16-byte head and is read through two word cursors of
	    // 4 bytes each. nOffset2 starts at word 2 and takes three floats per record. nOffset
	    // starts at word length/8 + 2 and takes amplitude, phase and one skipped word per record.
	    // Example: 2 records give 64 bytes; the first cursor reads words 2 to 7, the second words
	    // 10 to 15, and words 0, 1, 8 and 9 are not read.
	    int nOffset = (Values.getArray().length / 8) + 2;
	    int nOffset2 = 2;

	    // Integer division drops a trailing partial record; this count must match the one used
	    // when sizing the arrays above.
	    int nData = (Values.getArray().length - 16) / 24;
	    for (int nCount = 0; nCount < nData; nCount++)
	    {
		switch (MeasValues[nVal].getChannel())
		{
		    case 1: /** 1st further channel */
			// Channel 1 rows use their own index, while anXData, adRPM, adLoad and anOStates are
			// shared. A channel 0 row and a channel 1 row at the same index write the same slot,
			// and the later write stays.
			nIx = nIxB;
			afData[5][nIx] = Values.getFloat(nOffset2 * 4);
			nOffset2++;
			afData[6][nIx] = Values.getFloat(nOffset2 * 4);
			nOffset2++;
			afData[7][nIx] = Values.getFloat(nOffset2 * 4);
			nOffset2++;

			afData[8][nIx] = Values.getFloat(nOffset * 4);
			nOffset++;

			double dPhase = (Values.getFloat(nOffset * 4) * 180) / Math.PI;
			if (dPhase < 0) dPhase = 360 + dPhase;
			afData[9][nIx] = new Float(dPhase);
			nOffset++;

			nOffset++; /** skip nan */

			nIxB++;
			break;

		    case 0:
		    default:
			nIx = nIxA;
			afData[0][nIxA] = Values.getFloat(nOffset2 * 4);
			nOffset2++;
			afData[1][nIxA] = Values.getFloat(nOffset2 * 4);
			nOffset2++;
			afData[2][nIxA] = Values.getFloat(nOffset2 * 4);
			nOffset2++;

			afData[3][nIxA] = Values.getFloat(nOffset * 4);
			nOffset++;

			dPhase = (Values.getFloat(nOffset * 4) * 180) / Math.PI;
			if (dPhase < 0) dPhase = 360 + dPhase;
			afData[4][nIxA] = new Float(dPhase);
			nOffset++;

			nOffset++; /** skip nan */

			nIxA++;
			break;
		}
		
                // For graphs each record of one measurement gets its own x value: time 1000 with 3
                // records gives 1000, 1001 and 1002.
                if (bGraphData)
                {
                    anXData[nIx] = MeasValues[nVal].getMeasTime() + nCount;
                }
                else
                {
                    anXData[nIx] = MeasValues[nVal].getMeasTime();
                }
		adRPM[nIx] = MeasValues[nVal].getRefValue();
		adLoad[nIx] = MeasValues[nVal].getMachLoad();
		anOStates[nIx] = MeasValues[nVal].getOperatingState();
	    }
	}

	/** create phase data object */
	return new PhaseData(anXData, afData, adRPM, adLoad, anOStates, Type);
    }

    /**
     * Calculates the first and last measurement time
     *
     * @param MeasTimes all measurement times
     * @param bReturnBeginTimes with / without arrays
     * @return MeasTime information
     */
    private MeasTimeInfo CheckMeasTimes(List<MeasValue> MeasTimes, boolean bReturnBeginTimes)
    {
        // An empty list gives null; start and end are the first and last entries as delivered.
        MeasTimeInfo MeasTimeResult = null;
        int[] anAllMeasTimes = null;
	int[] anAllDataIds = null;
	int[] anAllOSStates = null;

        if (!MeasTimes.isEmpty())
        {
            /* convert operating state */
            DaoOSHandler.OStateForProgram(MeasTimes);

            anAllMeasTimes = new int[MeasTimes.size()];
	    anAllDataIds = new int[MeasTimes.size()];
	    anAllOSStates = new int[MeasTimes.size()];
          
            MeasValue TempMeasValue = null;
            for (int nCount = 0; nCount < MeasTimes.size(); nCount++)
            {
                TempMeasValue = MeasTimes.get(nCount);
                anAllMeasTimes[nCount] = TempMeasValue.getMeasTime();
		anAllDataIds[nCount] = TempMeasValue.getId();
                anAllOSStates[nCount] = TempMeasValue.getOperatingState();
            }

            //return time lists?
            if (bReturnBeginTimes)
            {
                // get first measurement time
                MeasTimeResult = new MeasTimeInfo();
                MeasTimeResult.setMeasValuesCount(anAllMeasTimes.length);
                MeasTimeResult.setStartMeasTime(anAllMeasTimes[0]);

                // get last measurement time
                int nLastMeasTime = anAllMeasTimes[anAllMeasTimes.length - 1];
                MeasTimeResult.setEndMeasTime(nLastMeasTime);
                MeasTimeResult.setStartMeasTimes(anAllMeasTimes);
		MeasTimeResult.setDataIdForMeasTime(anAllDataIds);
                MeasTimeResult.setOperatingStates(anAllOSStates);
            }
            else
            {
                // get first measurement time
                MeasTimeResult = new MeasTimeInfo();

                int[] anNewOSStates = new int[2];
                anNewOSStates[0] = anAllOSStates[0];
                anNewOSStates[1] = anAllOSStates[anAllOSStates.length - 1];

                MeasTimeResult.setMeasValuesCount(anAllMeasTimes.length);
                MeasTimeResult.setStartMeasTime(anAllMeasTimes[0]);

                // get last measurement time
                int nLastMeasTime = anAllMeasTimes[anAllMeasTimes.length - 1];
                MeasTimeResult.setEndMeasTime(nLastMeasTime);
                MeasTimeResult.setStartMeasTimes(null);
		MeasTimeResult.setDataIdForMeasTime(null);
                MeasTimeResult.setOperatingStates(null);
            }
        }
        
        return MeasTimeResult;
    }

    /**
     * Get important time ranges
     *
     * @param Job the meas job
     * @param MFilter the filter for the data request
     * @return the important time ranges
     */
    private int[][] GetTimeRangesForMP(MeasPointInfo Job, MasterFilter MFilter)
    {
	// constants
	final int START = 0;
	final int END = 1;

	// find out Y-values based on job type
	int[][] anAllTimeRanges = null;
	Vector TimeRanges = null;
	
	MeasType Type = Job.getMeasType();
	float fLowerLevel = Job.getLowerRangeLevel();
	float fUpperLevel = Job.getUpperRangeLevel();

	if (Type != null)
	{
	    int nMeasValueType = MeasDataAscertainment.GetMeasDataType(Type);
	    // Only trend, vibration and SPM data give time ranges; other types yield null.
	    if (nMeasValueType == 0 || nMeasValueType == 1 || nMeasValueType == 2)
	    {
                // Data is loaded in the user's units, with time ranges ignored and all states, so
                // the range levels are compared against converted values.
                MeasData Data = GetMeasValuesFromDb(Job.getNodeId(), MFilter, Type, (int[][])null, true, true, 0x0f,
                    Job.getSetup(), Job.getSensorInformation(), false);
		if (Data != null && Data.IsValid())
		{
		    float[] afDataY = null;
		    int[] anDataX = null;

		    if (Data instanceof TrendData)
		    {
			TrendData Trend = (TrendData)Data;
			anDataX = Trend.getTime();
			afDataY = Trend.getTrend();
		    }
		    else if (Data instanceof SPMData)
		    {
			SPMData SPM = (SPMData)Data;
			if (Job.getType() == 0)
			{
			    BearingValue Max = SPM.getMax();
			    if (Max != null)
			    {
				afDataY = Max.getMeasData();
				anDataX = Max.getTime();
			    }
			}
                        else
			{
			    BearingValue Carpet = SPM.getCarpet();
			    if (Carpet != null)
			    {
				afDataY = Carpet.getMeasData();
				anDataX = Carpet.getTime();
			    }
			}
		    }
		    else if (Data instanceof PeakData)
		    {
			PeakData Peak = (PeakData)Data;
			// Job types 0, 1 and 2 pick zero-peak, peak-peak and RMS; any other type gives no
			// ranges.
			switch (Job.getType())
			{
			    case 0:
				if (Peak.getZeroPeak() != null &&
				    Peak.getZeroPeak().IsValid())
				{

				    anDataX = Peak.getZeroPeak().getTime();
				    afDataY = Peak.getZeroPeak().getTrend();
				}
				break;
				
			    case 1:
				if (Peak.getPeakPeak() != null &&
				    Peak.getPeakPeak().IsValid())
				{

				    anDataX = Peak.getPeakPeak().getTime();
				    afDataY = Peak.getPeakPeak().getTrend();
				}
				break;

			    case 2:
				if (Peak.getPeakRMS() != null &&
				    Peak.getPeakRMS().IsValid())
				{

				    anDataX = Peak.getPeakRMS().getTime();
				    afDataY = Peak.getPeakRMS().getTrend();
				}
				break;
			}
		    }
			
		    /* we got the data */
		    int nStartTime = 0;
		    boolean bStartTimeFound = false;
		    int nEndTime = 0;
		    boolean bEndTimeFound = false;

		    /* determine time range */
		    if (afDataY != null && afDataY.length > 0)
		    {
			// A lower level above the upper level yields no ranges and a null result.
			if (fLowerLevel <= fUpperLevel)
			{
			    TimeRanges = new Vector();
			    // A range opens at the first value inside [lower, upper] and closes at the first
			    // later value outside it; END is that value's time - 1. Example with levels 2..5
			    // and values 1@10, 3@20, 4@30, 6@40, 3@50: ranges [20, 39] and [50, newest meas
			    // time].
			    for (int nDataIndex = 0; nDataIndex < afDataY.length; nDataIndex++)
			    {
				if (afDataY[nDataIndex] >= fLowerLevel &&
				    afDataY[nDataIndex] <= fUpperLevel && !bStartTimeFound)
				{
				    nStartTime = anDataX[nDataIndex];
				    bStartTimeFound = true;
				}

				else if (afDataY[nDataIndex] > fUpperLevel && !bEndTimeFound && bStartTimeFound)
				{
				    nEndTime = anDataX[nDataIndex];
				    bEndTimeFound = true;
				}

				else if(afDataY[nDataIndex] < fLowerLevel && !bEndTimeFound && bStartTimeFound)
				{
				    nEndTime = anDataX[nDataIndex];
				    bEndTimeFound = true;
				}

				if (bStartTimeFound && bEndTimeFound)
				{
				    int[] anRange = new int[2];
				    anRange[START] = nStartTime;
				    anRange[END] = nEndTime - 1;
				    TimeRanges.add(anRange);
				    bStartTimeFound = false;
				    bEndTimeFound = false;
				}
			    }
				
			    if (bStartTimeFound && !bEndTimeFound)
			    {
				// A range still open at the end runs to the newest meas time, or to
				// Integer.MAX_VALUE when that can't be read.
				int nMaxMeasTime = this.GetMaxMeasTime(Job.getNodeId());
				int[] anRange = new int[2];
				anRange[START] = nStartTime;
				anRange[END] = nMaxMeasTime;
				TimeRanges.add(anRange);
			    }
			}
		    }
		}
	    }
	}

	if (TimeRanges != null && TimeRanges.size() > 0)
	{
	    anAllTimeRanges = new int[TimeRanges.size()][];
	    for (int nCount = 0; nCount < TimeRanges.size(); nCount++)
	    {
		anAllTimeRanges[nCount] = (int[])TimeRanges.get(nCount);
	    }
	}
	    
	return anAllTimeRanges;
    }

    /**
     * Returns the measvalues for measjobs in the interval [nStartTime, nEndTime].
     *
     * @param nNodeId the measurement point whose values is searched
     * @param nStartTime the start ts for the time range
     * @param nEndTime the end ts for the time range
     * @param nDataId start data id
     * @param nOSFilter the filter for OS
     * @param nMaxValues the maxvalues to be returned
     * @return the measvalues in the intervall
     */
    private List GetMeasValues(int nNodeId, int nStartTime, int nEndTime, int nDataId, int nOSFilter, int nMaxValues)
    {
	List MeasValues = null;
        try
	{
            List States = new ArrayList();
            // Bits map to states: 0x01 -> 0, 0x02 -> 1, 0x04 -> 2, 0x08 -> -1, so 0x05 gives [0,
            // 2]. For 0x0F the list stays empty and the statement gets no states.
            if (nOSFilter != 0x0F)
            {
                if ((nOSFilter & 0x01) == 0x01)
                {
                    States.add(new Integer(0));
                }
                if ((nOSFilter & 0x02) == 0x02)
                {
                    States.add(new Integer(1));
                }
                if ((nOSFilter & 0x04) == 0x04)
                {
                    States.add(new Integer(2));
                }
		if ((nOSFilter & 0x08) == 0x08)
                {
                    States.add(new Integer(-1));
                }
            }

            /* write settings info hashtable and execute call */
            HashMap ParameterMap = new HashMap();
            ParameterMap.put(MeasValueMapDao.REFMEASJOB, nNodeId);
            ParameterMap.put(MeasValueMapDao.STARTTIME, nStartTime);
            ParameterMap.put(MeasValueMapDao.ENDTIME, nEndTime);
            ParameterMap.put(MeasValueMapDao.DATAID, nDataId);
            ParameterMap.put(MeasValueMapDao.OP_STATE_LIST, States);

            // Rows are fetched from offset 0 up to nMaxValues and then sorted with
            // MeasValueComparator; a failed query returns null.
            MeasValues = this.queryForList("getMeasValue", ParameterMap, 0, nMaxValues);
            
            /* convert operating state */
            DaoOSHandler.OStateForProgram(MeasValues);
	    
	    if (!MeasValues.isEmpty())
	    {
		Collections.sort(MeasValues, new MeasValueComparator());
	    }
	}
        catch(Exception Exc)
	{
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return MeasValues;
    }

    /**
     * Returns the last measurement value for a requested job.
     *
     * @param nNodeId the job id
     * @param nStartTime the start time for search
     * @param nEndTime the end time for search
     */
    private List<MeasValue> GetLastMeasValue(int nNodeId, int nStartTime, int nEndTime, int nOSFilter, boolean bLimited)
	throws DaoException
    {
        // Unlike GetMeasValues, a DaoException passes to the caller. An end time of 0 or below
        // means no upper limit (Integer.MAX_VALUE), and an empty result becomes null.
        List<MeasValue> Last = null;

	List States = new ArrayList();
	if (nOSFilter != 0x0F)
	{
	    if ((nOSFilter & 0x01) == 0x01)
	    {
		States.add(new Integer(0));
	    }
	    if ((nOSFilter & 0x02) == 0x02)
	    {
		States.add(new Integer(1));
	    }
	    if ((nOSFilter & 0x04) == 0x04)
	    {
		States.add(new Integer(2));
	    }
	    if ((nOSFilter & 0x08) == 0x08)
	    {
		States.add(new Integer(-1));
	    }
	}

        /* write settings info hashtable and execute call */
        HashMap ParameterMap = new HashMap();
        ParameterMap.put("dummy", "dummy");
        ParameterMap.put(MeasValueMapDao.REFMEASJOB, nNodeId);
        ParameterMap.put(MeasValueMapDao.STARTTIME, nStartTime);
	if (nEndTime <= 0)
	    nEndTime = Integer.MAX_VALUE;
        ParameterMap.put(MeasValueMapDao.ENDTIME, nEndTime);
        ParameterMap.put(MeasValueMapDao.OP_STATE_LIST, States);
	if (bLimited)
	{
	    // A limited query returns only the first row.
	    Last = (List<MeasValue>)this.queryForList("getLastMeasValue", ParameterMap, 0, 1);
	}
	else
	{
	    Last = (List<MeasValue>)this.queryForList("getLastMeasValue", ParameterMap);
	}

        /* convert operating state */
        DaoOSHandler.OStateForProgram(Last);
	
	if (Last.isEmpty())
	{
	    Last = null;
        }
	
	return Last;
    }

    /**
     * Filters all meas values which are within a timerange
     *
     * @param anTimeRanges all filter timeranges as a 2-elemnts array
     * @param BlobValues all meas values in given time range
     * @return meas values which are within a time range
     */
    @SuppressWarnings("unchecked")
    private List GetMeasValuesForTimeRanges(int[][] anTimeRanges, List BlobValues)
    {
	// Bounds are inclusive and the result is grouped by range, so a value in two overlapping
	// ranges appears twice. Example: ranges [10, 20] and [15, 30] with times 12, 18, 25 give 12,
	// 18, 18, 25. Empty input or null ranges give an empty list.
	List MeasValuesForAllTimeRanges = new ArrayList();
	List MeasValuesForActualTimeRange = new ArrayList();

	if (BlobValues.size() > 0 && anTimeRanges != null)
	{
	    int nStartTime = 0;
	    int nEndTime = 0;
	    MeasValue TempMeasValue = null;

	    for (int nCount = 0; nCount < anTimeRanges.length; nCount++)
	    {
		nStartTime = anTimeRanges[nCount][0];
		nEndTime = anTimeRanges[nCount][1];

		for (int nBlobValue = 0; nBlobValue < BlobValues.size(); nBlobValue++)
		{
		    TempMeasValue = (MeasValue)BlobValues.get(nBlobValue);
		    if (TempMeasValue.getMeasTime() >= nStartTime && TempMeasValue.getMeasTime() <= nEndTime)
		    {
			MeasValuesForActualTimeRange.add(TempMeasValue);
		    }
		}
		MeasValuesForAllTimeRanges.addAll(MeasValuesForActualTimeRange);
		MeasValuesForActualTimeRange.clear();
	    }
	}
	return MeasValuesForAllTimeRanges;
    }
    
    /**
     * Initilaize the unit settings processor
     */
    private void InitUnitSettingsProcessor(int nUserId, UserUnitSettings[] Units)
    {
	// A new processor always replaces UnitSettings, even after a failed lookup; it then gets the
	// units found so far and an empty global map.
	HashMap GlobalUnitSettings = new HashMap();
	try
	{
	    UserInfoDao Dao = GetUserInfoDao();
	    if (Units == null)
	    {
		Units = Dao.GetUserUnitSettings(nUserId);
	    }
	    
	    GlobalUnitSettings = Dao.GetGloblUnitSettings();
	}
	catch (Exception Exc)
	{
	    if (ServerLogger != null && ServerLogger.isErrorEnabled())
	    {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	UnitSettings.set(new UnitSettingsProcessor(Units, GlobalUnitSettings));
    }

    /**
     * Determines the actual alarm state of a job
     *
     * @param AlarmInfos the alarm request info
     * @return the alarm state
     */
    private List DetermineAlarms(int nUserId, AlarmRequestInfo AlarmInfos, boolean bReturnAlarms)
    {
        // Missing filters are created on the request object itself and its datasources are
        // cleared, so alarm evaluation never uses datasource time ranges and the caller sees these
        // changes.
        MasterFilter MFilter = AlarmInfos.getMFilter();
        if (MFilter == null)
	{
            MFilter = new MasterFilter();
        }

        // A non-positive OS filter means all four states (0x0f).
        int nOSFilter = 0x0f;

        DataFilter DFilter = MFilter.getDFilter();
	if (DFilter != null)
	{
            nOSFilter = MFilter.getDFilter().getOSFilter();
            if (nOSFilter <= 0)
            nOSFilter = 0x0f;
        }

	else
	{
            DFilter = new DataFilter();
            MFilter.setDFilter(DFilter);
        }

	DFilter.setDatasources(null);

        TimeFilter TFilter = MFilter.getTFilter();
	if (TFilter == null)
	{
            TFilter = new TimeFilter();
            MFilter.setTFilter(TFilter);
        }
	
	InitUnitSettingsProcessor(nUserId, AlarmInfos.getUnitSettings());
	
	AlarmHandling AlarmHandler = new AlarmHandling(AlarmInfos, this);
	List MPointList = new ArrayList();
        
        OperatingStateDao OStateDao = GetOSDao();
	
	MeasPointInfo[] MeasJobs = AlarmInfos.getMeasJobs();
        HashMap TrainOSInfoMap = new HashMap();
        MasterFilter MF = null;
        
	// Same 60000 ms alarm info cache as in GetMeasValues.
	Long AlarmTime = AlarmInfoMapDao.AllAlarmInfosTime.get(this.Context.getId());
	HashMap<Integer, AlarmInfo[]> AlarmInf = AlarmInfoMapDao.AllAlarmInfos.get(this.Context.getId());
	if (AlarmInf == null || AlarmTime == null || AlarmTime <= 0 ||
	    System.currentTimeMillis() > AlarmTime + 60000)
	{
	    AlarmInf = GetAlarmInfoDao().GetAlarmInfos(true);
	    AlarmInfoMapDao.AllAlarmInfosTime.put(this.Context.getId(), System.currentTimeMillis());
	    AlarmInfoMapDao.AllAlarmInfos.put(this.Context.getId(), AlarmInf);
	}

        for (int nInfo = 0; nInfo < MeasJobs.length; nInfo++)
	{
	    if (nInfo > 0)
	    {
		if (MeasJobs[nInfo - 1] != null)
		{
		    MeasJobs[nInfo - 1].setDataProcessed(true);
		}
		DataRequestHandler.increment(AlarmInfos.getDataRequestID());
	    }
            MeasPointInfo Job = MeasJobs[nInfo];
            if (Job != null)
            {
                if (Job.getMeasType() == null)
                {
                    MeasType Typ = null;
                    if (Typ == null)
                    {
                        Typ = GetMeasTypeDao().GetMeasTypeForMeasJob(Job.getNodeId());
                    }

                    if (Typ == null)
                    {
                        Typ = GetMeasTypeDao().GetTrendTaskMeasType(Job.getNodeId());
                    }
                    Job.setMeasType(Typ);
                    if (Typ == null)
                    {
                        continue;
                    }
                }
                
                TrainOSInfo Info = null;
                int nOSTrain = 0;
                if (TrainOSInfoMap.containsKey(Job.getTrainId()))
                {
                    Info = (TrainOSInfo)TrainOSInfoMap.get(Job.getTrainId());
                }
                else
                {
                    Info = OStateDao.GetTrainOSInfo(Job.getTrainId());
                    TrainOSInfoMap.put(Job.getTrainId(), Info);
                }

                // Jobs on trains that use operating states but are marked invalid are skipped.
                if (Info == null || !Info.isUseOperatingState() || !Info.isOSTrainInvalid())
                {
		    // The train's operating state goes to the alarm handler only when the train uses
		    // states; otherwise it is 0.
		    if (Info != null && Info.isUseOperatingState())
		    {
			nOSTrain = Info.getOSTrain();
		    }

                    int nOSTmp = 0x0f;
                    if (Info != null && Info.isUseOperatingState())
                    {
                        nOSTmp = nOSFilter;
                    }
                    
                    AlarmInfo[] AInfos = AlarmInf.get(Job.getNodeId());

		    boolean bCheckLevelRise = CheckLevelRise(AlarmInfos, MFilter.getDTFilter(), Job.getMeasType());

		    // A job is evaluated when it has alarm infos, needs a level rise check, or the request
		    // asks to show jobs without alarms.
		    if ((AInfos != null && AInfos.length > 0) || bCheckLevelRise || AlarmInfos.isShowNoAlarms())
		    {
			// One AlarmHandling instance serves all jobs, so job id and type are set before each
			// use.
			AlarmHandler.setJobId(Job.getNodeId());
			AlarmHandler.setMType(MeasJobs[nInfo].getMeasType());
			/* load the data for the alarm calculation */
			MeasData Data = GetMeasValuesFromDb(Job.getNodeId(), MFilter, Job.getMeasType(), (int[][])null, true, false, nOSTmp, Job.getSetup(), Job.getSensorInformation(), false);
			
			if (bReturnAlarms)
			{
			    boolean fake = false;
			    // For a CMMS export without valid data in the window, data is reloaded from a copy
			    // of the filter with the time period off and current type 8.
			    if (AlarmInfos.isCmmsExport() && (Data == null || !Data.IsValid()))
			    {
                                fake = true;
				MasterFilter tmp = PrepareMFilter(MFilter, TFilter);
				tmp.getTFilter().setUseTimePeriod(false);
				tmp.getTFilter().setUseCurrent(true);
				tmp.getTFilter().setCurrentType(8);
				Data = GetMeasValuesFromDb(Job.getNodeId(), tmp, Job.getMeasType(), (int[][])null, true, false, nOSTmp, Job.getSetup(), Job.getSensorInformation(), false);
			    }
			    AlarmValue[] Alarms = AlarmHandler.GetAllAlarmValues(AInfos, Data, Job.getMeasType(), Job.getJobMode(), nOSTrain);
			    if (Alarms != null && Alarms.length > 0)
			    {
				switch (MeasDataAscertainment.GetMeasDataType(Job.getMeasType()))
				{
				    case 0: // trend
				    case 1: // vibration
				    case 2: // spm
				    case 5: // phase
					if (AlarmInfos.isShowPreviousValue())
					{
					    // With result style 7, no time period and current types 4, 5, 6, 12 or 13,
					    // previous values come from data that ends where the current window
					    // starts. Other current types get no previous value.
					    if (AlarmInfos.getResultStyle() == 7)
					    {
						//ignore T1 and T2 ...
						if (!TFilter.isUseTimePeriod())
						{
						    switch (TFilter.getCurrentType())
						    {
							case 4:
							case 5:
							case 6:
							case 12:
							case 13:
							    //OK -> show previous value ...
							    if (MF == null)
							    {
								// MF depends only on the request filter, so it is built once and
								// reused for all later jobs.
								MF = this.PrepareMFilter(MFilter, TFilter);
							    }
							    Data = GetMeasValuesFromDb(Job.getNodeId(), MF, Job.getMeasType(), (int[][])null, true, false, nOSTmp, Job.getSetup(), Job.getSensorInformation(), false);
							    if (Data != null && Data.IsValid())
							    {
								AlarmValue[] PA = AlarmHandler.GetAllAlarmValues(AInfos, Data, Job.getMeasType(), Job.getJobMode(), nOSTrain, true);
								if (PA != null && PA.length > 0)
								{
								    for (int nIx = 0; nIx < Alarms.length; nIx++)
								    {
									for (int nPA = 0; nPA < PA.length; nPA++)
									{
									    // A previous value is matched by value type and operating
									    // state and then cleared, so each one serves a single
									    // alarm value.
									    if (PA[nPA] != null && PA[nPA].getValueType() == Alarms[nIx].getValueType() &&
										PA[nPA].getOperatingState() == Alarms[nIx].getOperatingState())
									    {
										Alarms[nIx].setReferenceValue(PA[nPA].getAlarmValue());
										Alarms[nIx].setFirstValue(false);
										/* remove found entry for performance reasons */
										PA[nPA] = null;
										break;
									    }
									}
								    }
								}
							    }
							    break;
						    }
						}
					    }
					    else
					    {
						// Otherwise each alarm value still marked as first gets its reference from
						// the newest older measurement of the same value type.
						float fInvalid = Float.NaN;
						boolean bLimited = true;
						if (MeasDataAscertainment.IsPhase(Job.getMeasType()) ||
						    MeasDataAscertainment.IsBalance(Job.getMeasType()) ||
						    MeasDataAscertainment.IsTrack(Job.getMeasType()))
						{
						    bLimited = false;
						}
						for (int nAlarm = 0; nAlarm < Alarms.length; nAlarm++)
						{
						    if (Alarms[nAlarm].isFirstValue())
						    {
							int nTime = Alarms[nAlarm].getTime();
							// Walks back one measurement at a time. nTime is set to just before
							// the last hit and the newest value at or before it is loaded. The
							// walk ends at the first value that yields a reference for this value
							// type, or when no older data is left.
							while (true)
							{
							    nTime = nTime - 1;
							    List<MeasValue> Last = GetLastMeasValue(Job.getNodeId(), 0, nTime, nOSTmp, bLimited);
							    if (Last != null)
							    {
								MeasValue[] Tmp = new MeasValue[Last.size()];
								Last.toArray(Tmp);
								nTime = Tmp[0].getMeasTime();
								MeasData Converted = InterpretData(Job.getNodeId(), Tmp,
												   Job.getMeasType(), false);
								if (Converted != null && Converted.IsValid())
								{
								    Float Ref = Converted.GetLastValue(Alarms[nAlarm].getValueType());
								    if (Ref != null)
								    {
									Alarms[nAlarm].setReferenceValue(Ref);
									Alarms[nAlarm].setFirstValue(false);
									break;
								    }
								}
							    }
							    else
							    {
								break;
							    }
							}
						    }
						}
					    }
					}
					break;

				    case 3: // spec
				    case 4: // signal
					if (AlarmInfos.isShowPreviousValue() &&
					    AlarmInfos.getResultStyle() == 7)
					{
					    //ignore T1 and T2 ...
					    if (!TFilter.isUseTimePeriod())
					    {
						switch (TFilter.getCurrentType())
						{
						    case 4:
						    case 5:
						    case 6:
						    case 12:
						    case 13:
							//OK -> show previous value ...
							if (MF == null)
							{
							    MF = this.PrepareMFilter(MFilter, TFilter);
							}
							Data = GetMeasValuesFromDb(Job.getNodeId(), MF, Job.getMeasType(), (int[][])null, true, false, nOSTmp, Job.getSetup(), Job.getSensorInformation(), false);
							if (Data != null && Data.IsValid())
							{
							    AlarmValue[] PA = AlarmHandler.GetAllAlarmValues(AInfos, Data, Job.getMeasType(), Job.getJobMode(), nOSTrain, true);
							    if (PA != null && PA.length > 0)
							    {
								for (int nIx = 0; nIx < Alarms.length; nIx++)
								{
								    for (int nPA = 0; nPA < PA.length; nPA++)
								    {
									// Spectra and signals match by state, minima flag, mask band
									// flag and band id instead of by value type.
									if (PA[nPA] != null && PA[nPA].getOperatingState() == Alarms[nIx].getOperatingState() &&
									    PA[nPA].isMinima() == Alarms[nIx].isMinima() &&
									    PA[nPA].isMaskBand() == Alarms[nIx].isMaskBand() &&
									    PA[nPA].getBandId() == Alarms[nIx].getBandId())
									{
									    Alarms[nIx].setReferenceValue(PA[nPA].getAlarmValue());
									    Alarms[nIx].setFirstValue(false);
									    /* remove found entry for performance reasons */
									    PA[nPA] = null;
									    break;
									}
								    }
								}
							    }
							}
							break;
						}
					    }
					}
					break;

				    default:
					break;
				}
				// Conversion to the user's units runs after reference values are filled in.
				if (UnitSettings.get() != null)
				{
				    UnitConverter.ConvertAlarmData(Alarms, UnitSettings.get(), Job.getMeasType(), Job.getSensorInformation(), Job.getSetup());
				}
                                
				Job.setAlarms(Alarms);
				MPointList.add(Job);
			    }
			}
			else
			{
			    if (AInfos != null)
			    {
				int nState = AlarmHandler.GetAlarmState(AInfos, Data, Job.getMeasType(),
									Job.getJobMode(), nOSTrain);
				// Only states above 0 are returned; the meas time is read right after
				// GetAlarmState, before the handler moves to the next job.
				if (nState > 0)
				{
				    Job.setAlarmState(nState);
				    Job.setMeasTimeOfAlarmState(AlarmHandler.GetMeasTimeOfAlarmState());
				    MPointList.add(Job);
				}
			    }
			}
		    }
                }
            }
	}
        // Marks the last job and raises the counter once more, as in GetMeasValues.
        if (MeasJobs != null && MeasJobs.length > 0 && MeasJobs[MeasJobs.length - 1] != null)
	{
	    DataRequestHandler.increment(AlarmInfos.getDataRequestID());
	    MeasJobs[MeasJobs.length - 1].setDataProcessed(true);
	}
        return MPointList;
    }
    
    /**
     * Prepare a filter which ends at the start time of the currently calculated data
     *
     * @param MFilter the origin filter
     * @param TFilter the origin t-filter
     * @return the new filter
     */
    private MasterFilter PrepareMFilter(MasterFilter MFilter, TimeFilter TFilter)
    {
	// Start of the current time window, taken without context or node; it becomes the end of the
	// previous window.
	int[] anInfo = TimeInfo.GetTimeInfo(null, 0, TFilter, null);

	/* deep copy, so the origin filter stays untouched */
	MasterFilter Cloned = (MasterFilter)ToolClass.CloneBySerialization(MFilter);
	TimeFilter Tmp = Cloned.getTFilter();
	// Period type 2 with the end time set to the current window's start; the start field stays as
	// cloned.
	Tmp.setUseTimePeriod(true);
	Tmp.setTimePeriodType(2);
	Tmp.setEndTime(anInfo[START]);
	
	return Cloned;
    }

    /**
     * Check level rise
     *
     * @param AInfos the alarm info
     * @param DTFilter the data type filter
     * @param Type the type to be checked
     * @return do we have to check if the level rise has changed
     */
     private boolean CheckLevelRise(AlarmRequestInfo AInfos, DataTypeFilter DTFilter, MeasType Type)
     {
	// Spectra and signals never get a level rise check. For bearing vibration the percent comes
	// from the filter for the matching quantity (0 acceleration, 1 velocity, 2 displacement, 6
	// shock pulse). A value of 0 or below falls back to the request's level rise, and any positive
	// value turns the check on.
	boolean bCheckLevelRise = false;
	
	int nMeasType = MeasDataAscertainment.GetMeasDataType(Type);
	switch (nMeasType)
	{
	    case 3: // spectra
	    case 4: // signal
		break;

	    default:
		
		/** check level rise depending on data type */
		int  nLevelRise = 0;

		/** filter? */
		if (DTFilter != null && DTFilter.isVibrationBearing())
		{
		    if (nMeasType == 1 && !MeasDataAscertainment.IsEventMonitoring(Type))
		    {
			if (DTFilter.isAcceleration() && Type.getQuantity() == 0)
			{
			    nLevelRise = DTFilter.getAccelerationPercent();
			}

			else if (DTFilter.isVelocity() && Type.getQuantity() == 1)
			{
			    nLevelRise = DTFilter.getVelocityPercent();
			}

			else if (DTFilter.isDisplacement() && Type.getQuantity() == 2)
			{
			    nLevelRise = DTFilter.getDisplacementPercent();
			}
		    }

		    else if (DTFilter.isShockPulse() && Type.getQuantity() == 6)
		    {
			nLevelRise = DTFilter.getShockPulsePercent();
		    }
		}

		if (nLevelRise <= 0)
		{
		    nLevelRise = AInfos.getLevelRise();
		}

		if (nLevelRise > 0)
		{
		    bCheckLevelRise = true;
		}
		break;
	}

	return bCheckLevelRise;
     }

    /**
     * Handles the reference values of a job
     *
     * @param Job the measpoint
     * @param nOSFilter the operating state filter
     * @param Data the measdata object with all job data
     * @param bRef do we have to add the reference values to the result
     * @param bUseOS are operating states used for loading
     * @return the job object with reference values
     */
    @SuppressWarnings("unchecked")
    private MeasData HandleRefData(MeasPointInfo Job, int nOSFilter, MeasData Data, boolean bRef, boolean bUseOS)
    {
	// Job info is read even when bRef is false, but then nothing is added.
	JobNode TmpJob = GetJobInfoDao().GetJobInfo(Job.getNodeId(), false);

	List RefValues = new ArrayList();

	// A job has up to three reference data ids, one per operating state bit 0x01, 0x02 and 0x04.
	// The first is used even without operating states, the second and third only with them. With
	// data present, a reference is added only when its state occurs in the data and its id is not
	// in the data yet; without data, the filter bit decides.
	if (TmpJob.getOs1RefData() > 0)
	{
	    boolean bAdd = false;
	    if (Data != null)
	    {
		if (bUseOS)
		{
		    bAdd = Data.ContainsOS(1) &&
			   !Data.ContainsData(TmpJob.getOs1RefData());
		}
		else
		{
		    bAdd = !Data.ContainsData(TmpJob.getOs1RefData());
		}
	    }
	    else
	    {
		bAdd = !bUseOS || (nOSFilter & 0x01) == 0x01;
	    }
	    
	    if (bRef && bAdd)
	    {
		// The reference row is loaded by data id with no time limit, all states and at most one
		// row, and its state is overwritten with the bit it belongs to (1, 2 or 4).
		List RefValue =
		    GetMeasValues(Job.getNodeId(), 0, 0, TmpJob.getOs1RefData(), 0x0f, 1);
		RefValues.addAll(RefValue);
		if (!RefValue.isEmpty())
		{
		    for (int nCount = 0; nCount < RefValue.size(); nCount++)
		    {
			((MeasValue)RefValue.get(nCount)).setOperatingState(1);
		    }
		}
	    }
	}

	if (bUseOS && TmpJob.getOs2RefData() > 0)
	{
	    boolean bAdd = false;
	    if (Data != null)
	    {
		bAdd = Data.ContainsOS(2) &&
		       !Data.ContainsData(TmpJob.getOs2RefData());
	    }
	    else
	    {
		bAdd = (nOSFilter & 0x02) == 0x02;
	    }

	    if (bRef && bAdd)
	    {
		List RefValue =
		    GetMeasValues(Job.getNodeId(), 0, 0, TmpJob.getOs2RefData(), 0x0f, 1);
		RefValues.addAll(RefValue);
		if (!RefValue.isEmpty())
		{
		    for (int nCount = 0; nCount < RefValue.size(); nCount++)
		    {
			((MeasValue)RefValue.get(nCount)).setOperatingState(2);
		    }
		}
	    }
	}

	if (bUseOS && TmpJob.getOs3RefData() > 0)
	{
	    boolean bAdd = false;
	    if (Data != null)
	    {
		bAdd = Data.ContainsOS(4) &&
		       !Data.ContainsData(TmpJob.getOs3RefData());
	    }
	    else
	    {
		bAdd = (nOSFilter & 0x04) == 0x04;
	    }
		
	    if (bRef && bAdd)
	    {
		List RefValue =
		    GetMeasValues(Job.getNodeId(), 0, 0, TmpJob.getOs3RefData(), 0x0f, 1);
		RefValues.addAll(RefValue);
		if (!RefValue.isEmpty())
		{
		    for (int nCount = 0; nCount < RefValue.size(); nCount++)
		    {
			((MeasValue)RefValue.get(nCount)).setOperatingState(4);
		    }
		}
	    }
	}

	if (!RefValues.isEmpty())
	{
	    Data = AddRefValues(Job, RefValues, Data);
	}

	return Data;
    }

    /**
     * Adds reference values to the measurement point after uniting the
     * different data sources into one measurement value array
     *
     * @param Job the measurement point the reference values have to be added
     * @param RefValues the reference values
     * @param Data the reference data will also be converted into the
     * correct unit system
     * @return the measvalue array which has all available reference values
     * added
     */
    @SuppressWarnings("unchecked")
    private MeasData AddRefValues(MeasPointInfo Job, List RefValues, MeasData Data)
    {
        if (RefValues != null && !RefValues.isEmpty())
	{
            MeasValue[] Tmp = new MeasValue[RefValues.size()];
            RefValues.toArray(Tmp);
            // Reference rows are decoded with the reference flag set and converted to the user's
            // units before merging; without regular data they become the whole result.
            MeasData RefData = InterpretData(Job.getNodeId(), Tmp, Job.getMeasType(), true);
            if (RefData != null)
	    {
                if (UnitSettings.get() != null)
		{
                    UnitConverter.ConvertData(RefData, UnitSettings.get(), Job.getMeasType(), Job.getSetup(), Job.getSensorInformation());
                }
                if (Data == null)
		{
                    Data = RefData;
		}
		else
		{
                    Data.AddData(RefData);
                }
            }
        }

	return Data;
    }

    /**
     * Returns the time boundaries for the measurement points specified in the
     * datasources tag in the DataFilter. In case of multiple taks... default template
     * the smallest common time range is taken. Datasource could also be spectra.
     *
     * @param MFilter the Meas Filter
     * @return the smallest common time ranges
     */
    private int[][] GetTimeRanges(MasterFilter MFilter)
    {
	/** extract data filter */
	DataFilter DFilter = MFilter != null && MFilter.getDFilter() != null ?
		       MFilter.getDFilter() : new DataFilter();

	// Ranges of all datasources are intersected with TimeInfo.CheckTimeRanges, and null entries
	// are skipped. While no result exists, a datasource with no ranges leaves the result null and
	// the next datasource becomes the first result.
	int[][] anTimeRangesResult = null;
	List TimeRangesList = new ArrayList();
	int nRangeListIndex = 0;
	MeasPointInfo[] Infos = new MeasPointInfo[0];

	/** loop of all meas jobs to request time ranges */
	if (DFilter != null && DFilter.getDatasources() != null)
        {
            Infos = DFilter.getDatasources();
        }
	
        for (int nCount = 0; nCount < Infos.length; nCount++)
	{
	    /** filter null entries */
            if (Infos[nCount] != null)
	    {
		/** extract available time ranges for current meas point */
                TimeRangesList.add(nRangeListIndex, GetTimeRangesForMP(Infos[nCount], MFilter));
                nRangeListIndex ++;
            }
        }
	
        int[][] anTempTimeRanges = null;
        for (int nTimeRange = 0; nTimeRange < TimeRangesList.size(); nTimeRange++)
	{
            anTempTimeRanges = (int[][])TimeRangesList.get(nTimeRange);
	    
	    /** compare time ranges if we have a result set */
	    if (anTimeRangesResult != null)
	    {
		/** compare time ranges - result returns identical overlappings if available */
		anTimeRangesResult = TimeInfo.CheckTimeRanges(anTempTimeRanges, anTimeRangesResult);
	    }
            else
	    {
		/** first result set */
                anTimeRangesResult = anTempTimeRanges;
            }
        }
        
        return anTimeRangesResult;
    }

    /**
     * Return alarm info dao
     *
     * @return alarm info dao
     */
    private AlarmInfoDao GetAlarmInfoDao()
    {
	// DAOs are looked up from the manager for this context id on each call.
	return (AlarmInfoDao)daoManager.getDao(AlarmInfoDao.class, Context.getId());
    }

    /**
     * Return machine info dao
     *
     * @return machine info dao
     */
    private MachineInfoDao GetMachineInfoDao()
    {
	return (MachineInfoDao)daoManager.getDao(MachineInfoDao.class, Context.getId());
    }

    /**
     * Return tree info dao
     *
     * @return tree info dao
     */
    private TreeInfoDao GetTreeInfoDao()
    {
	return (TreeInfoDao)daoManager.getDao(TreeInfoDao.class, Context.getId());
    }

    /**
     * Return operating state dao
     *
     * @return operating state dao
     */
    private OperatingStateDao GetOSDao()
    {
        return (OperatingStateDao)daoManager.getDao(OperatingStateDao.class, Context.getId());
    }

    /**
     * Return user info dao
     *
     * @return user info dao
     */
    private UserInfoDao GetUserInfoDao()
    {
        return (UserInfoDao)daoManager.getDao(UserInfoDao.class, Context.getId());
    }

    /**
     * Return job info dao
     *
     * @return job info dao
     */
    private JobInfoDao GetJobInfoDao()
    {
        return (JobInfoDao)daoManager.getDao(JobInfoDao.class, Context.getId());
    }

    /**
     * Return SPM info dao
     *
     * @return SPM info dao
     */
    private SPMInfoDao GetSPMInfoDao()
    {
        return (SPMInfoDao)daoManager.getDao(SPMInfoDao.class, Context.getId());
    }

    /**
     * Return Meas Type dao
     *
     * @return meas type dao
     */
    private MeasTypeDao GetMeasTypeDao()
    {
        return (MeasTypeDao)daoManager.getDao(MeasTypeDao.class, Context.getId());
    }


    /** server logger */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
