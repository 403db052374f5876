/*
 * Keeps one alarm signaling controller per device id and starts, updates and stops these
 * controllers on request, or starts them all at once for the logged-in user. The single instance
 * is created on the first GetInstance call and registers itself with SiteTreeLoader. That lets
 * StartAlarmSignalings(true) put off the bulk start until UpdateSiteTree reports a successful load
 * with bNewTree false. The bulk start stops every running controller, fetches the configurations
 * from the online server module and starts each one whose auto-start list holds the current user
 * id. The Signalings map and the shared message frame are guarded by a lock on the class object.
 */
package pritenix.webomt.client.online.alarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.gui.tree.SiteTreeObserver;
import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.UserInfo;

public class AlarmSignalingHandler implements SiteTreeObserver{

	/**
	 * Result codes returned by StartOnlineAlarmSignaling and UpdateOnlineAlarmSignaling.
	 */
	public static final int ALARM_SIGNALING_OK				= 0;
	public static final int ALARM_SIGNALING_START_ERR		= 1;
	public static final int ALARM_SIGNALING_ALREADY_RUNS	= 2;
	public static final int ALARM_SIGNALING_UPDATE_ERR		= 3;
	public static final int ALARM_SIGNALING_LICENSE_ERR		= 4;
	
	public static AlarmSignalingHandler GetInstance()
	{
		if(SignalingHandler == null)
		{
			SignalingHandler = new AlarmSignalingHandler();
			SiteTreeLoader.AddSiteTreeObserver(SignalingHandler);
		}
		return SignalingHandler;
	}
	
	public void UpdateSiteTree(boolean bSuccess, boolean bNewTree) 
	{
		// The flag is cleared before the start, so only the first successful non-new tree update
		// after a deferred start triggers the bulk start.
		if(bWaitForTree && bSuccess && !bNewTree)
		{
			bWaitForTree = false;
			ProcessStartAlarmSignalings();
		}
	}
	
	/**
	 * With bWaitForTree false the bulk start runs at once on the caller's thread; otherwise it
	 * waits for the next matching UpdateSiteTree call.
	 */
	public void StartAlarmSignalings(boolean bWaitForTree)
	{
		if(!bWaitForTree)
		{
			ProcessStartAlarmSignalings();
		}
		else
		{
			this.bWaitForTree = true;
		}
	}
	
	public void StopAlarmSignalings()
	{
		synchronized (getClass()) 
		{
			// Each controller's data provider is stopped before the map is cleared, so no provider
			// keeps running without a map entry to reach it.
			if(!Signalings.isEmpty())
			{
				Iterator It = Signalings.values().iterator();
				while(It.hasNext())
				{
					AlarmSignalingControler Tmp = (AlarmSignalingControler)It.next();
					if(Tmp == null) continue;
					
					Tmp.StopDataProvider();
					Tmp = null;
				}
				Signalings.clear();
			}
			
			// The message frame is hidden even when no signaling was running.
			ParentFrame.SetVisible(false);
		}
	}
		
	/**
	 * Returns ALARM_SIGNALING_OK for a null Config too, in which case nothing is started.
	 */
	public int StartOnlineAlarmSignaling(AlarmSignaling Config, Observer Obs)
	{
		int nReturn = ALARM_SIGNALING_OK;
		
		synchronized (getClass()) 
		{
			if(Config != null)
			{
				// Only one controller is allowed per device id, so a second start for the same
				// device returns ALREADY_RUNS and leaves the running one untouched.
				if(IsOnlineAlarmSignalingRunning(Config.getDeviceId()))
				{
					nReturn = ALARM_SIGNALING_ALREADY_RUNS;					
				}
				else
				{	
					boolean bHasLic = false;
					// If the license query throws, bHasLic stays false, so the START_ERR set in
					// the catch is replaced by LICENSE_ERR below.
					try{
						bHasLic = MainComModule.ExistsOnlineStandardLicense(Config.getDeviceId());
					}catch(Exception Exc)
					{
						if(Logger != null && Logger.isErrorEnabled())
						{
							Logger.error(getClass().getName(), Exc);
						}
						nReturn = ALARM_SIGNALING_START_ERR;
					}
					
					if(bHasLic)
					{
						AlarmSignalingControler Controler = new AlarmSignalingControler(
								ParentFrame,
								Config,
								null,
								(AlarmMessagePanel)ParentFrame.GetPanel());
					
						// The observer is attached before the running check, so it is also
						// attached to a controller that failed to start and is then dropped.
						if(Obs != null) Controler.addObserver(Obs);
					
						// Only a controller that reports itself running is kept, keyed by its
						// device id boxed as Integer.
						if(Controler != null && Controler.IsRunning())
						{
							Signalings.put(new Integer(Config.getDeviceId()), Controler);
						}
						else
						{
							nReturn = ALARM_SIGNALING_START_ERR;
						}
					}else
					{
						nReturn = ALARM_SIGNALING_LICENSE_ERR;
					}
				}
			}
		}
		return nReturn;
	}
	
	public void StopOnlineAlarmSignaling(int nDeviceId)
	{
		synchronized (getClass()) 
		{
			Integer Id = new Integer(nDeviceId);
			AlarmSignalingControler Controler = (AlarmSignalingControler)Signalings.get(Id);
			if(Controler != null)
			{
				Controler.StopDataProvider();
				Controler = null;
			}
			
			// The key is removed even when no controller was stored, which leaves the map
			// unchanged for an unknown id.
			Signalings.remove(Id);
		}
	}
	
	/**
	 * Returns UPDATE_ERR when Config is null or no controller is stored for its device id;
	 * otherwise it hands the new configuration to that controller.
	 */
	public int UpdateOnlineAlarmSignaling(AlarmSignaling Config)
	{
		int nReturn = ALARM_SIGNALING_UPDATE_ERR;
		if(Config != null)
		{
			Integer Id = new Integer(Config.getDeviceId());
			AlarmSignalingControler Provider = (AlarmSignalingControler)Signalings.get(Id);
			if(Provider != null)
			{
				Provider.UpdateOnlineAlarmSignaling(Config);
				nReturn = ALARM_SIGNALING_OK;
			}
		}		
		return nReturn;
	}
	
	/**
	 * Adds the observer only to the controllers in the map right now; controllers started later do
	 * not get it.
	 */
	public void AddObserverToAlarmSignalings(Observer Obs)
	{
		if(Obs != null)
		{
			Iterator It = Signalings.values().iterator();
			while(It.hasNext())
			{
				AlarmSignalingControler Controler = (AlarmSignalingControler)It.next();
				Controler.addObserver(Obs);
			}			
		}
	}
	
	public void RemoveObserverFromAlarmSignalings(Observer Obs)
	{
		if(Obs != null)
		{
			Iterator It = Signalings.values().iterator();
			while(It.hasNext())
			{
				AlarmSignalingControler Controler = (AlarmSignalingControler)It.next();
				Controler.deleteObserver(Obs);
			}			
		}
	}
	
	/**
	 * Reports whether a controller is stored for the id, not the controller's own running state.
	 */
	public boolean IsOnlineAlarmSignalingRunning(int nDeviceId)
	{
		boolean bRun = false;
		
		synchronized (getClass()) 
		{
			Integer Id = new Integer(nDeviceId);
			AlarmSignalingControler Provider = (AlarmSignalingControler)Signalings.get(Id);
			if(Provider != null)
			{
				bRun = true;
			}
		}
		return bRun;
	}
	
	/**
	 * Collects one Integer per stored controller from its GetDeviceInfo, in HashMap iteration
	 * order, which has no fixed sequence.
	 */
	public List GetDeviceInfo()
	{
		List RunningSystems = new ArrayList();
		
		Iterator It = Signalings.values().iterator();
		while(It.hasNext())
		{
			AlarmSignalingControler Controler = (AlarmSignalingControler)It.next();
			RunningSystems.add(new Integer(Controler.GetDeviceInfo()));	
		}
		
		return RunningSystems;
	}
	
	/**
	 * If the server module factory throws, the error is logged and both modules stay null; the
	 * message frame is created either way.
	 */
	private AlarmSignalingHandler()
	{
		bWaitForTree = false;
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			OnlineComModule = ComFactory.MakeOnlineSrvCom();
			MainComModule = ComFactory.MakeMainSrvCom();
		}catch(Exception Exc)
		{
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(getClass().getName(), Exc);
			}
		}
		ParentFrame = new AlarmMessageFrame();
	}
	
	private void ProcessStartAlarmSignalings()
	{
		// Everything is stopped first, so a repeated bulk start begins from an empty map.
		StopAlarmSignalings();
		
		synchronized (getClass()) 
		{
			try
			{
				UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
				int nUserId = UserLoggedIn.getUserId();
				
				AlarmSignaling[] Signalings = 
					OnlineComModule.GetOnlineAlarmSignalings();	
				if(Signalings != null)
				{
					List StartList = new ArrayList();
					for(int nConfig = 0; nConfig < Signalings.length; nConfig++)
					{
						AlarmSignaling Signaling = Signalings[nConfig];
						// Configurations without an auto-start user list are skipped.
						if(Signaling == null || Signaling.getAutoStart() == null) continue;												
						
						int[] anAutoStart = Signaling.getAutoStart();
						boolean bStart = false;
						for(int nUser = 0; nUser < anAutoStart.length;nUser++)
						{
							if(anAutoStart[nUser] == nUserId)
							{
								bStart = true;
								break;
							}
						}
						if(bStart)
						{
							// Only the first auto-start configuration per device id is tried,
							// because the id is recorded whether or not its start succeeded; for
							// example, device 7 listed twice has its second entry logged and
							// skipped.
							if(StartList.contains(new Integer(Signaling.getDeviceId())))
							{
								if(Logger != null && Logger.isInfoEnabled())
								{
									Logger.error("Couldn\'t start online alarm signaling configuration "+
											"because the device with the id: "+Signaling.getDeviceId()+
											" references more than one alarm signaling configurations!");
								}
								continue;
							}
							// This runs while holding the class lock; Java monitors are reentrant,
							// so the nested synchronized block in StartOnlineAlarmSignaling does
							// not block. Its return code is not checked.
							StartOnlineAlarmSignaling(Signaling, null);
							StartList.add(new Integer(Signaling.getDeviceId()));
						}
					}												
				}
			}catch(Exception Exc)
			{
				if(Logger != null && Logger.isErrorEnabled())
				{
					Logger.error("Couldn\'t start online alarm signaling configurations", Exc);
				}
			}
		}
	}
	
	private boolean bWaitForTree;
	/**
	 * Maps a device id (Integer) to its AlarmSignalingControler, with at most one entry per
	 * device.
	 */
	private HashMap Signalings = new HashMap();
	private OnlineSrvCom OnlineComModule;
	private MainSrvCom MainComModule;
	private OnlineFrame ParentFrame;
	
	private static AlarmSignalingHandler SignalingHandler;	
	private static Log Logger = LogFactory.getLog("omt");
}
