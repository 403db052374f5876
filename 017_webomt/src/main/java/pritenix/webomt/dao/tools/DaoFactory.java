/*
 * Hands out typed data-access objects. Each getter passes its context string and the wanted
 * interface class to DaoConfig.GetDao, then casts the result to that interface. No state is kept
 * here, so an instance only groups these lookups, and any caching or creation happens inside
 * DaoConfig. Several interfaces are reachable under two names: BandTrendDao, MachineInfoDao,
 * OperatingStateDao and AggregatInfoDao each have a short and a long getter that issue the same
 * call.
 */
package pritenix.webomt.dao.tools;

import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.DataImportDao;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.DisplayInfoDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.FilterProfileDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.GearInfoDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.LocationInfoDao;
import pritenix.webomt.dao.iface.MMMJobDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.MultiViewDao;
import pritenix.webomt.dao.iface.NodeBitmapsDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.dao.iface.OperatingStateDao;
import pritenix.webomt.dao.iface.RegistrationDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TaskInfoDao;
import pritenix.webomt.dao.iface.TemplateInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;

public class DaoFactory
{
	public DaoFactory()
	{
	}

	/**
	 * Each getter relies on DaoConfig returning an object that implements the requested interface.
	 * Otherwise the cast throws ClassCastException. A null result passes through the cast
	 * unchanged.
	 */
	public DataImportDao GetDataImportDao(String szContext)
	{
		return (DataImportDao)DaoConfig.GetDao(szContext, DataImportDao.class);
	}

	public ReportDao GetReportDao(String szContext)
	{
		return (ReportDao)DaoConfig.GetDao(szContext, ReportDao.class);
	}

	/**
	 * szContext is passed on as given and is not checked here. Which context values are accepted,
	 * and what happens for an unknown one, is up to DaoConfig.GetDao.
	 */
	public CategoryDao GetCategoryDao(String szContext)
	{
		return (CategoryDao)DaoConfig.GetDao(szContext, CategoryDao.class);
	}

	public GroupDao GetGroupDao(String szContext)
	{
		return (GroupDao)DaoConfig.GetDao(szContext, GroupDao.class);
	}

	public UserInfoDao GetUserInfoDao(String szContext)
	{
		return (UserInfoDao)DaoConfig.GetDao(szContext, UserInfoDao.class);
	}

	public DeviceDao GetDeviceDao(String szContext)
	{
		return (DeviceDao)DaoConfig.GetDao(szContext, DeviceDao.class);
	}

	public LicenseDao GetLicenseDao(String szContext)
	{
		return (LicenseDao)DaoConfig.GetDao(szContext, LicenseDao.class);
	}

	public TreeInfoDao GetTreeInfoDao(String szContext)
	{
		return (TreeInfoDao)DaoConfig.GetDao(szContext, TreeInfoDao.class);
	}

	public MeasTypeDao GetMeasTypeDao(String szContext)
	{
		return (MeasTypeDao)DaoConfig.GetDao(szContext, MeasTypeDao.class);
	}

	public SensorInfoDao GetSensorInfoDao(String szContext)
	{
		return (SensorInfoDao)DaoConfig.GetDao(szContext, SensorInfoDao.class);
	}

	public MPInfoDao GetMPInfoDao(String szContext)
	{
		return (MPInfoDao)DaoConfig.GetDao(szContext, MPInfoDao.class);
	}

	public SPMInfoDao GetSPMInfoDao(String szContext)
	{
		return (SPMInfoDao)DaoConfig.GetDao(szContext, SPMInfoDao.class);
	}

	public JobInfoDao GetJobInfoDao(String szContext)
	{
		return (JobInfoDao)DaoConfig.GetDao(szContext, JobInfoDao.class);
	}

	public MMMJobDao GetMMMJobDao(String szContext)
	{
		return (MMMJobDao)DaoConfig.GetDao(szContext, MMMJobDao.class);
	}

	/**
	 * Makes the same call as GetBandTrendDao, so either name yields a BandTrendDao for the same
	 * context.
	 */
	public BandTrendDao GetTrendDao(String szContext)
	{
		return (BandTrendDao)DaoConfig.GetDao(szContext, BandTrendDao.class);
	}

	/**
	 * Makes the same call as GetMachineInfoDao.
	 */
	public MachineInfoDao GetMInfoDao(String szContext)
	{
		return (MachineInfoDao)DaoConfig.GetDao(szContext, MachineInfoDao.class);
	}

	/**
	 * Makes the same call as GetOperatingStateDao.
	 */
	public OperatingStateDao GetOSDao(String szContext)
	{
		return (OperatingStateDao)DaoConfig.GetDao(szContext, OperatingStateDao.class);
	}

	/**
	 * Makes the same call as GetAggregatInfoDao.
	 */
	public AggregatInfoDao GetADao(String szContext)
	{
		return (AggregatInfoDao)DaoConfig.GetDao(szContext, AggregatInfoDao.class);
	}

	public OnlineRefDao GetOnlineRefDao(String szContext)
	{
		return (OnlineRefDao)DaoConfig.GetDao(szContext, OnlineRefDao.class);
	}

	/**
	 * Long-name counterpart of GetOSDao. Changing the lookup in one and not the other would make
	 * the two names return different objects.
	 */
	public OperatingStateDao GetOperatingStateDao(String szContext)
	{
		return (OperatingStateDao)DaoConfig.GetDao(szContext, OperatingStateDao.class);
	}

	public NodeBitmapsDao GetNodeBitmapsDao(String szContext)
	{
		return (NodeBitmapsDao)DaoConfig.GetDao(szContext, NodeBitmapsDao.class);
	}

	public NodeFilesDao GetNodeFilesDao(String szContext)
	{
		return (NodeFilesDao)DaoConfig.GetDao(szContext, NodeFilesDao.class);
	}

	/**
	 * The short name returns a LocationInfoDao, and no long-name variant exists in this class.
	 */
	public LocationInfoDao GetLInfoDao(String szContext)
	{
		return (LocationInfoDao)DaoConfig.GetDao(szContext, LocationInfoDao.class);
	}

	public DisplayInfoDao GetDisplayInfoDao(String szContext)
	{
		return (DisplayInfoDao)DaoConfig.GetDao(szContext, DisplayInfoDao.class);
	}

	public DbVersionDao GetDbVersionDao(String szContext)
	{
		return (DbVersionDao)DaoConfig.GetDao(szContext, DbVersionDao.class);
	}

	/**
	 * DaoOSHandler uses this interface: its GetMeasValue reads single values through a
	 * MeasValueDao instance.
	 */
	public MeasValueDao GetMeasValueDao(String szContext)
	{
		return (MeasValueDao)DaoConfig.GetDao(szContext, MeasValueDao.class);
	}

	public AlarmInfoDao GetAlarmInfoDao(String szContext)
	{
		return (AlarmInfoDao)DaoConfig.GetDao(szContext, AlarmInfoDao.class);
	}

	/**
	 * Returns the same interface as GetTrendDao. Callers may use either.
	 */
	public BandTrendDao GetBandTrendDao(String szContext)
	{
		return (BandTrendDao)DaoConfig.GetDao(szContext, BandTrendDao.class);
	}

	public BearInfoDao GetBearInfoDao(String szContext)
	{
		return (BearInfoDao)DaoConfig.GetDao(szContext, BearInfoDao.class);
	}

	public GearInfoDao GetGearInfoDao(String szContext)
	{
		return (GearInfoDao)DaoConfig.GetDao(szContext, GearInfoDao.class);
	}

	public TemplateInfoDao GetTemplateInfoDao(String szContext)
	{
		return (TemplateInfoDao)DaoConfig.GetDao(szContext, TemplateInfoDao.class);
	}

	public TaskInfoDao GetTaskInfoDao(String szContext)
	{
		return (TaskInfoDao)DaoConfig.GetDao(szContext, TaskInfoDao.class);
	}

	public FreqSetDao GetFreqSetDao(String szContext)
	{
		return (FreqSetDao)DaoConfig.GetDao(szContext, FreqSetDao.class);
	}

	public RouteInfoDao GetRouteInfoDao(String szContext)
	{
		return (RouteInfoDao)DaoConfig.GetDao(szContext, RouteInfoDao.class);
	}

	public DataHistoryDao GetDataHistoryDao(String szContext)
	{
		return (DataHistoryDao)DaoConfig.GetDao(szContext, DataHistoryDao.class);
	}

	public MultiViewDao GetMultiViewDao(String szContext)
	{
		return (MultiViewDao)DaoConfig.GetDao(szContext, MultiViewDao.class);
	}

	public RegistrationDao GetRegistrationDao(String szContext)
	{
		return (RegistrationDao)DaoConfig.GetDao(szContext, RegistrationDao.class);
	}

	public MarkerDao GetMarkerDao(String szContext)
	{
		return (MarkerDao)DaoConfig.GetDao(szContext, MarkerDao.class);
	}

	public EventDao GetEventDao(String szContext)
	{
		return (EventDao)DaoConfig.GetDao(szContext, EventDao.class);
	}

	/**
	 * The getter name differs from the type: GetSetupDao returns a MeasSetupDao.
	 */
	public MeasSetupDao GetSetupDao(String szContext)
	{
		return (MeasSetupDao)DaoConfig.GetDao(szContext, MeasSetupDao.class);
	}

	/**
	 * The getter name differs from the type: GetSequenceDao returns a ReportSequenceDao.
	 */
	public ReportSequenceDao GetSequenceDao(String szContext)
	{
		return (ReportSequenceDao)DaoConfig.GetDao(szContext, ReportSequenceDao.class);
	}

	public FilterProfileDao GetFilterProfileDao(String szContext)
	{
		return (FilterProfileDao)DaoConfig.GetDao(szContext, FilterProfileDao.class);
	}

	/**
	 * Long-name counterpart of GetMInfoDao.
	 */
	public MachineInfoDao GetMachineInfoDao(String szContext)
	{
		return (MachineInfoDao)DaoConfig.GetDao(szContext, MachineInfoDao.class);
	}

	/**
	 * Long-name counterpart of GetADao. Both call DaoConfig with AggregatInfoDao.class.
	 */
	public AggregatInfoDao GetAggregatInfoDao(String szContext)
	{
		return (AggregatInfoDao)DaoConfig.GetDao(szContext, AggregatInfoDao.class);
	}

}
