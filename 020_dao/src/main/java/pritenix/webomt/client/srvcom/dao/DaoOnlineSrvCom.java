/*
 * Forwards the online-configuration calls of OnlineSrvCom to iBATIS DAOs: plotter diagrams and
 * channels, auto-start entries, online screens, online and signal references, device refresh rates
 * and alarm signalings. Each call resolves a database id from the current session through GetDbId
 * and asks DaoConfig for the matching DAO interface. Writing calls run inside a DaoConfig
 * transaction bracket of StartTransaction, DAO call, HandleTransaction and EndTransaction. They
 * report an int code that becomes ERROR_DAO on a DaoException. Reading calls open no transaction
 * and return null when a DaoException is caught. Init must have set Config before any DAO call,
 * because every database id is derived through it.
 */
package pritenix.webomt.client.srvcom.dao;

import com.ibatis.dao.client.DaoException;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.online.alarm.AlarmSignaling;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.OnlineAlarmSignalingDao;
import pritenix.webomt.dao.iface.OnlineAutoStartDao;
import pritenix.webomt.dao.iface.OnlinePlotterDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.dao.iface.OnlineScreenDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.net.online.OnlineResult;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.OnlineSignalRef;
import pritenix.webomt.srv.session.SessionException;

// -----------------------------------------------------------------------------------
// Klasse: DaoOnlineSrvCom
//
//! Schittstellenfunktionen für IBatis
// -----------------------------------------------------------------------------------
public class DaoOnlineSrvCom extends OnlineSrvCom implements ErrorCodes
{
	/**
	 * Server-communication settings for the DAO channel, set in Init; GetSessionInfo reads the
	 * user handler from it, so every DAO lookup depends on it being set.
	 */
	private SrvComConfig Config;

	/**
	 * Logger for DaoException reports; every catch block checks it for null and checks
	 * isErrorEnabled before logging.
	 */
	private Log AppLogger;

	public DaoOnlineSrvCom()
	{
	}

	/**
	 * Write pattern shared by every mutating method here: open a transaction on the session's
	 * database, fetch the DAO, run the call, hand its code to HandleTransaction, and close the
	 * transaction in finally whatever happened.
	 */
	public int DeletePlotDiagram(int nId) throws RemoteException, SessionException
	{
		// Default code, kept only if an exception other than DaoException escapes before the DAO
		// call assigns a result.
		int nReturn = 1;
		try
		{
			// The transaction is opened before the DAO is fetched, so even a failing GetDao lookup
			// is paired with the EndTransaction in finally.
			DaoConfig.StartTransaction(GetDbId());
			OnlinePlotterDao Dao = (OnlinePlotterDao) DaoConfig.GetDao(GetDbId(), OnlinePlotterDao.class);
			nReturn = Dao.DeletePlotDiagram(nId);
			// The DAO's own result code goes to HandleTransaction, so DaoConfig sees the outcome
			// of the write before the transaction is ended.
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			// Any DaoException, whether from the lookup, the delete or HandleTransaction,
			// collapses to this single code; e.g. a failure inside the DAO call leaves nReturn at
			// 1, skips HandleTransaction and returns ERROR_DAO.
			nReturn = ERROR_DAO;
		}
		finally
		{
			// Runs on success, on a caught DaoException and on any other exception, so a
			// transaction started above is always ended.
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Same transaction bracket as the id-based overload, but the diagram is selected by the
	 * reference id and reference type.
	 */
	public int DeletePlotDiagram(int nRefId, int nRefType) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlinePlotterDao Dao = (OnlinePlotterDao) DaoConfig.GetDao(GetDbId(), OnlinePlotterDao.class);
			nReturn = Dao.DeletePlotDiagram(nRefId, nRefType);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Read path: no transaction is opened, and a DaoException is logged and turned into a null
	 * result, so callers cannot tell a failure from a diagram the DAO did not find.
	 */
	public PlotDiagram GetPlotDiagram(int nRefId, int nRefType, boolean bWithChannels) throws RemoteException,
			SessionException
	{
		// Stays null if the DAO lookup or the query throws a DaoException.
		PlotDiagram Diagram = null;
		try
		{
			OnlinePlotterDao Dao = (OnlinePlotterDao) DaoConfig.GetDao(GetDbId(), OnlinePlotterDao.class);
			Diagram = Dao.GetPlotDiagram(nRefId, nRefType, bWithChannels);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return Diagram;
	}

	/**
	 * Id-based lookup; bWithChannels is passed through to the DAO unchanged, and a DaoException
	 * yields null.
	 */
	public PlotDiagram GetPlotDiagram(int nId, boolean bWithChannels) throws RemoteException, SessionException
	{
		PlotDiagram Diagram = null;
		try
		{
			OnlinePlotterDao Dao = (OnlinePlotterDao) DaoConfig.GetDao(GetDbId(), OnlinePlotterDao.class);
			Diagram = Dao.GetPlotDiagram(nId, bWithChannels);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return Diagram;
	}

	/**
	 * Returns whatever array the DAO yields for the reference type, or null when a DaoException is
	 * caught.
	 */
	public PlotDiagram[] GetPlotDiagrams(int nRefType, boolean bWithChannels) throws RemoteException, SessionException
	{
		PlotDiagram[] Diagrams = null;
		try
		{
			OnlinePlotterDao Dao = (OnlinePlotterDao) DaoConfig.GetDao(GetDbId(), OnlinePlotterDao.class);
			Diagrams = Dao.GetPlotDiagrams(nRefType, bWithChannels);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return Diagrams;
	}

	/**
	 * Saves a diagram in one transaction; bSaveChannels is passed to the DAO, so the diagram and
	 * its channels (when requested) share that transaction.
	 */
	public int SavePlotDiagram(PlotDiagram Diagram, boolean bSaveChannels) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlinePlotterDao Dao = (OnlinePlotterDao) DaoConfig.GetDao(GetDbId(), OnlinePlotterDao.class);
			nReturn = Dao.SavePlotDiagram(Diagram, bSaveChannels);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Saves a single channel on its own, inside its own transaction bracket.
	 */
	public int SavePlotChannel(PlotChannel Channel) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlinePlotterDao Dao = (OnlinePlotterDao) DaoConfig.GetDao(GetDbId(), OnlinePlotterDao.class);
			nReturn = Dao.SavePlotChannel(Channel);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Deletes one auto-start entry by id; a DaoException gives ERROR_DAO, otherwise the DAO's code
	 * is returned.
	 */
	public int DeleteOnlineAutoStart(int nId) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineAutoStartDao Dao = (OnlineAutoStartDao) DaoConfig.GetDao(GetDbId(), OnlineAutoStartDao.class);
			nReturn = Dao.DeleteOnlineAutoStart(nId);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Read without a transaction; null means either a caught DaoException or whatever the DAO
	 * returns for an unknown id.
	 */
	public OnlineAutoStart GetOnlineAutoStart(int nId) throws RemoteException, SessionException
	{
		OnlineAutoStart AutoStart = null;
		try
		{
			OnlineAutoStartDao Dao = (OnlineAutoStartDao) DaoConfig.GetDao(GetDbId(), OnlineAutoStartDao.class);
			AutoStart = Dao.GetOnlineAutoStart(nId);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return AutoStart;
	}

	/**
	 * Uses the session of the current user handler, so this overload depends on Init having set
	 * Config.
	 */
	public OnlineAutoStart[] GetOnlineAutoStarts(boolean bWithElements, boolean bWithProperties)
			throws RemoteException, SessionException
	{
		return GetOnlineAutoStarts(GetSessionInfo(), bWithElements, bWithProperties);
	}

	/**
	 * Works with a caller-supplied session instead of GetDbId, so the database is chosen from that
	 * session's context alias.
	 */
	public OnlineAutoStart[] GetOnlineAutoStarts(Session Info, boolean bWithElements, boolean bWithProperties)
			throws RemoteException, SessionException
	{
		OnlineAutoStart[] AutoStarts = null;
		try
		{
			// Unlike GetDbId, there is no null check here: Info and its context must be non-null,
			// otherwise a NullPointerException is thrown, which the DaoException handler does not
			// catch.
			OnlineAutoStartDao Dao = (OnlineAutoStartDao) DaoConfig.GetDao(Info.getContext().getAliasName(),
					OnlineAutoStartDao.class);
			AutoStarts = Dao.GetOnlineAutoStarts(bWithElements, bWithProperties);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return AutoStarts;
	}

	/**
	 * Saves a full auto-start configuration in one transaction and returns the DAO's code or
	 * ERROR_DAO.
	 */
	public int SaveOnlineAutoStart(OnlineAutoStart Configuration) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineAutoStartDao Dao = (OnlineAutoStartDao) DaoConfig.GetDao(GetDbId(), OnlineAutoStartDao.class);
			nReturn = Dao.SaveOnlineAutoStart(Configuration);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Separate write for the properties of an auto-start entry, using the same transaction bracket
	 * as SaveOnlineAutoStart.
	 */
	public int SaveOnlineAutoStartProperties(OnlineAutoStart Config) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineAutoStartDao Dao = (OnlineAutoStartDao) DaoConfig.GetDao(GetDbId(), OnlineAutoStartDao.class);
			nReturn = Dao.SaveOnlineAutoStartProperties(Config);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Reads all online screens without a transaction; null on a caught DaoException.
	 */
	public OnlineScreen[] GetOnlineScreens() throws RemoteException, SessionException
	{
		OnlineScreen[] Screens = null;
		try
		{
			OnlineScreenDao Dao = (OnlineScreenDao) DaoConfig.GetDao(GetDbId(), OnlineScreenDao.class);
			Screens = Dao.GetOnlineScreens();
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return Screens;
	}

	/**
	 * Single-screen read by id; a DaoException is logged and null returned.
	 */
	public OnlineScreen GetOnlineScreen(int nOnlineScreenId) throws RemoteException, SessionException
	{
		OnlineScreen Screen = null;
		try
		{
			OnlineScreenDao Dao = (OnlineScreenDao) DaoConfig.GetDao(GetDbId(), OnlineScreenDao.class);
			Screen = Dao.GetOnlineScreen(nOnlineScreenId);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return Screen;
	}

	/**
	 * Writes the screen's properties alone; SaveOnlineScreen below is the separate call for the
	 * screen itself.
	 */
	public int SaveOnlineScreenProperties(OnlineScreen Screen) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineScreenDao Dao = (OnlineScreenDao) DaoConfig.GetDao(GetDbId(), OnlineScreenDao.class);
			nRet = Dao.SaveOnlineScreenProperties(Screen);
			DaoConfig.HandleTransaction(GetDbId(), nRet);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nRet = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nRet;
	}

	/**
	 * Same bracket as the property save; the DAO decides what a full screen save covers.
	 */
	public int SaveOnlineScreen(OnlineScreen Screen) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineScreenDao Dao = (OnlineScreenDao) DaoConfig.GetDao(GetDbId(), OnlineScreenDao.class);
			nRet = Dao.SaveOnlineScreen(Screen);
			DaoConfig.HandleTransaction(GetDbId(), nRet);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nRet = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nRet;
	}

	/**
	 * Deletes a screen by id within its own transaction; returns ERROR_DAO if any DaoException
	 * occurs.
	 */
	public int DeleteOnlineScreen(int nOnlineScreenId) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineScreenDao Dao = (OnlineScreenDao) DaoConfig.GetDao(GetDbId(), OnlineScreenDao.class);
			nRet = Dao.DeleteOnlineScreen(nOnlineScreenId);
			DaoConfig.HandleTransaction(GetDbId(), nRet);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nRet = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nRet;
	}

	/**
	 * Passes the node id array straight to the DAO and returns its raw map; the key and value
	 * types are set by OnlineRefDao, not checked here.
	 */
	public HashMap GetOnlineReferences(int[] anNodeIds) throws RemoteException, SessionException
	{
		HashMap References = null;
		try
		{
			OnlineRefDao Dao = (OnlineRefDao) DaoConfig.GetDao(GetDbId(), OnlineRefDao.class);
			References = Dao.GetOnlineReferences(anNodeIds);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return References;
	}

	/**
	 * Online references of one device, read without a transaction; null on a caught DaoException.
	 */
	public OnlineRef[] GetOnlineRefs(int nDeviceId) throws RemoteException, SessionException
	{
		OnlineRef[] References = null;
		try
		{
			OnlineRefDao Dao = (OnlineRefDao) DaoConfig.GetDao(GetDbId(), OnlineRefDao.class);
			References = Dao.GetOnlineRefs(nDeviceId);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return References;
	}

	/**
	 * Signal references of one device, read through the same OnlineRefDao as GetOnlineRefs.
	 */
	public OnlineSignalRef[] GetOnlineSignalReferences(int nDeviceId) throws RemoteException, SessionException
	{
		OnlineSignalRef[] References = null;
		try
		{
			OnlineRefDao Dao = (OnlineRefDao) DaoConfig.GetDao(GetDbId(), OnlineRefDao.class);
			References = Dao.GetOnlineSignalReferences(nDeviceId);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return References;
	}

	/**
	 * Node ids that carry online references, as reported by OnlineRefDao; null on a caught
	 * DaoException.
	 */
	public int[] GetNodesWithOnlineReferences() throws RemoteException, SessionException
	{
		int[] anNodeIds = null;
		try
		{
			OnlineRefDao Dao = (OnlineRefDao) DaoConfig.GetDao(GetDbId(), OnlineRefDao.class);
			anNodeIds = Dao.GetNodesWithOnlineReferences();
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return anNodeIds;
	}

	/**
	 * Uses DeviceDao rather than an online DAO, but follows the same transaction bracket,
	 * returning ERROR_DAO on a DaoException.
	 */
	public int UpdateOnlineRefreshRate(int nDeviceId, int nOnlineRefreshRate) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			DeviceDao Dao = (DeviceDao) DaoConfig.GetDao(GetDbId(), DeviceDao.class);
			nRet = Dao.UpdateOnlineRefreshRate(nDeviceId, nOnlineRefreshRate);
			DaoConfig.HandleTransaction(GetDbId(), nRet);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nRet = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nRet;
	}

	/**
	 * Reads all alarm signaling configurations; no transaction, null on a caught DaoException.
	 */
	public AlarmSignaling[] GetOnlineAlarmSignalings() throws RemoteException, SessionException
	{
		AlarmSignaling[] Configuration = null;
		try
		{
			OnlineAlarmSignalingDao Dao = (OnlineAlarmSignalingDao) DaoConfig.GetDao(GetDbId(),
					OnlineAlarmSignalingDao.class);
			Configuration = Dao.GetOnlineAlarmSignalings();
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
		}

		return Configuration;
	}

	/**
	 * Saves one alarm signaling configuration in its own transaction.
	 */
	public int SaveOnlineAlarmSignaling(AlarmSignaling Configuration) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineAlarmSignalingDao Dao = (OnlineAlarmSignalingDao) DaoConfig.GetDao(GetDbId(),
					OnlineAlarmSignalingDao.class);
			nReturn = Dao.SaveOnlineAlarmSignaling(Configuration);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Removes the alarm signaling keyed by device id, so callers pass a device id, not a signaling
	 * id.
	 */
	public int DeleteOnlineAlarmSignaling(int nDeviceId) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineAlarmSignalingDao Dao = (OnlineAlarmSignalingDao) DaoConfig.GetDao(GetDbId(),
					OnlineAlarmSignalingDao.class);
			nReturn = Dao.DeleteOnlineAlarmSignaling(nDeviceId);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	public OnlineResult RefreshInputStorage(HashMap IslMap, Device DevInfo) throws RemoteException, SessionException
	{
		return null;
	}

	public OnlineResult RefreshInputStorage(HashMap IslMap, Device DevInfo, boolean verify) throws RemoteException,
			SessionException
	{
		return null;
	}

	public int DeleteDigitalMeter(int nId) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	public DigitalMeter GetDigitalMeter(int nId) throws RemoteException, SessionException
	{
		return null;
	}

	public int SaveDigitalMeter(DigitalMeter Meter) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Stores a device's signal references in one transaction, so the DAO's work for the whole
	 * array shares that single transaction.
	 */
	public int SaveOnlineSignalReferences(int nDeviceId, OnlineSignalRef[] Refs) throws RemoteException,
			SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineRefDao Dao = (OnlineRefDao) DaoConfig.GetDao(GetDbId(), OnlineRefDao.class);
			nReturn = Dao.SaveOnlineSignalReferences(nDeviceId, Refs);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	/**
	 * Same as SaveOnlineSignalReferences but for the plain online references of the device.
	 */
	public int SaveOnlineReferences(int nDeviceId, OnlineRef[] Refs) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			OnlineRefDao Dao = (OnlineRefDao) DaoConfig.GetDao(GetDbId(), OnlineRefDao.class);
			nReturn = Dao.SaveOnlineReferences(nDeviceId, Refs);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}
		catch (DaoException Exc)
		{
			if (AppLogger != null && AppLogger.isErrorEnabled())
			{
				AppLogger.error(getClass().getName(), Exc);
			}
			nReturn = ERROR_DAO;
		}
		finally
		{
			DaoConfig.EndTransaction(GetDbId());
		}

		return nReturn;
	}

	// ------------------------------------ Init-Funktion ----------------------------------------------------------

	protected void Init() throws SrvComException, MalformedURLException
	{
		// Loads the DAO-specific communication settings; GetSessionInfo later reaches the user
		// handler through this object.
		Config = GetSrvComConfig(ComType.DAO);
		// Logger is looked up by the fixed name "srvcom", not by class, so its output shares that
		// category with other loggers of that name.
		AppLogger = LogFactory.getLog("srvcom");
		if (AppLogger == null)
		{
			AppLogger.error("DaoReportSrvCom couldn't initialized.");
		}
	}

	// ------------------------------------ GetSessioInfo ----------------------------------------------------------

	private Session GetSessionInfo()
	{
		// Fetches the session afresh on each call from the configured user handler; nothing is
		// cached in this class.
		return Config.GetUserHandler().GetSessionInfo();
	}

	// ------------------------------------ GetDB-Id ---------------------------------------------------------------

	private String GetDbId()
	{
		// Null when there is no session or the session has no context; that null id is what every
		// DAO lookup and transaction call then receives.
		String szContext = null;
		Session SessionInfo = GetSessionInfo();
		if (SessionInfo != null && SessionInfo.getContext() != null)
		{
			// The context's alias name serves as the database id for DaoConfig, e.g. a session
			// whose context alias is "main" routes every DAO call to the database registered under
			// "main".
			szContext = SessionInfo.getContext().getAliasName();
		}
		return szContext;
	}
}
