package pritenix.webomt.client;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.privilege.PrivilegeControl;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.report.ReportLoader;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.online.alarm.AlarmSignalingHandler;
import pritenix.webomt.client.online.autostart.AutoStartHandler;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.alarm.AlarmCheck;
import pritenix.webomt.client.tools.license.LicenseControl;
import pritenix.webomt.client.tools.meas.DataCleanup;
import pritenix.webomt.client.tools.tree.TreeImExportThread;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Privileges;
import pritenix.webomt.data.user.PrivilegesUtilities;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.LoginException;
import pritenix.webomt.srv.session.SessionException;

/**
 * User management base class.
 */
public class UserHandler implements UserDataProvider, LocaleListener
{
	/**
	 * User handler singleton class.
	 * 
	 * @return the single instance of the user handler
	 */
	public static UserHandler GetHandler()
	{
		// The handler is created on the first call, and its constructor runs Init.
		if(SystemUserHandler == null)
		{
			SystemUserHandler = new UserHandler();
		}

		return SystemUserHandler;
	}
	
	/**
	 * Adds an UserListener instance to the User listener vector.
	 * 
	 * @param UsrList Listener object to be added to the listener vector.
	 */
	public void AddUserListener(UserListener UsrList)
	{
		// Nulls are ignored, and a listener added twice is notified twice.
		if (UsrList != null)
		{
			UserListenerVector.addElement(UsrList);
		}
	}
	
	/**
	 * reaction on locale changes.
	 * @param newLocale by user chosen locale.
	 */
	@Override
	public void LocaleHasChanged(Locale newLocale)
	{
		if (newLocale != null)
		{
			initLanguage(newLocale);
		}		
	}
	
	/* (non-Javadoc)
	 * @see pritenix.webomt.client.UserDataProvider#UserLogin(pritenix.webomt.data.user.UserInfo)
	 */
	@Override
	public UserInfo UserLogin(UserInfo ReqUser) throws Exception
	{
		Session Info = ReqUser.getSessionInfo();
		
		// This marks the request as having no session. Unlike LogIn, the method neither sets the
		// logged-in user nor starts anything.
		Info.setSessionId(-1);
		
		
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		MainSrvCom Com = ComFactory.MakeMainSrvCom();
		UserInfo User = Com.CheckUserLogin(ReqUser);
		
		return User;
	}
	
	/**
	 * continue session. Assumes that user is already logged in.
	 * @param nSessionID session ID
	 * @param szUser user name
	 * @param szDBAlias db alias
	 * @param bSwitchUsers switch user
	 * @throws SessionException 
	 * @throws LoginException 
	 * @throws RemoteException 
	 * @throws SrvComException 
	 */
	public void ContinueExternalSession(int nSessionID, String szUser, String szDBAlias, boolean bSwitchUsers)
		throws RemoteException, LoginException, SessionException, SrvComException
	{
		Session lastSession = null;
		
		// Without bSwitchUsers the previous session and lock are not recorded, so no earlier
		// session gets logged out.
		if (bSwitchUsers)
		{
			lastSession = GetSessionInfo();
			lastUserLock = lockUser;
			lastUserLockThread = lockUserThread;
		}
		
		// A lock found by name and alias beforehand is thrown as a RuntimeException. After the
		// server call, the returned user is checked again and, if locked, left without a login.
		if (isUserLocked(szDBAlias, szUser))
		{
			throw new RuntimeException("lock file exists");
		}
		else
		{
    		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    		MainSrvCom Com = ComFactory.MakeMainSrvCom();
    		UserInfo User = Com.ContinueSession(nSessionID, szUser, szDBAlias);
    		
    		if ( (User != null) && (!isUserLocked(User)) )
    		{
    			ProcessUserLoggedIn(User);

    			if (bSwitchUsers)
    			{
        			// Single-user mode is recognized by an existing DAO configuration, as in LogIn
        			// and CleanUserResources.
        			boolean bSingleUser = ComFactory.GetSrvComConfig(ComType.DAO) != null;
        			
    				LogOutLastSessionIfNecessary(lastSession, bSingleUser);
    			}

    			StartApps(true);
    		}
		}
	}
	
	/* (non-Javadoc)
	 * @see pritenix.webomt.client.UserDataProvider#LogIn(pritenix.webomt.data.user.UserInfo)
	 */
	@Override
	public void LogIn(UserInfo ReqUser)	throws Exception
	{
		LogIn(ReqUser, false);
	}
	
	/**
	 * Login; avoiding reloading the website tree may be dangerous.
	 * @param ReqUser user info transfer object
	 * @param bTreeReload if set to false, then the tree will not be reloaded
	 * @throws Exception if login fails
	 */
	public void LogIn(UserInfo ReqUser, boolean bTreeReload) throws Exception
	{
		LogIn(ReqUser, bTreeReload, false);
	}
	
	/**
	 * Login; avoiding reloading the website tree may be dangerous.
	 * @param ReqUser user info transfer object
	 * @param bTreeReload if set to false, then the tree will not be reloaded
	 * @param bUseWinSession if true, the Windows session ID is used, otherwise the last session ID
	 * @throws Exception if login fails
	 */
	public void LogIn(UserInfo ReqUser, boolean bTreeReload, boolean bUseWinSession) throws Exception
	{
		if (!isUserLocked(ReqUser))
		{
			// The previous session and lock are captured before the new login, so LogOut and
			// LogOutLastSessionIfNecessary can release them once the new user is in.
			Session LastSession = GetSessionInfo();
			lastUserLock = lockUser;
			lastUserLockThread = lockUserThread;
			
			Session Info = ReqUser.getSessionInfo();
			
			// The session ID comes from the start preferences for this user name, either the
			// Windows one or the one stored at the last login.
			int nSessionID = (bUseWinSession)
							? startPrefs.getSessionIdWin(ReqUser.getUserName())
							: startPrefs.getSessionID(ReqUser.getUserName());

			Info.setSessionId(nSessionID);
			
			// The previous ID is passed on only when it differs from the requested one.
			if(LastSession != null)
			{
				if ( LastSession.getSessionId() != nSessionID )
				{
					Info.setPrefiousSessionId(LastSession.getSessionId());
				}
			}
			
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			MainSrvCom Com = ComFactory.MakeMainSrvCom();
			
			boolean bSingleUser = ComFactory.GetSrvComConfig(ComType.DAO) != null;
			
			// CheckUserLogin() may return null, in which case no user gets logged in
			UserInfo User = null;
			
			try
			{
				User = Com.CheckUserLogin(ReqUser);
			}
			catch (Exception Exc)
			{
				// In single-user mode a failed login also logs out the requested session before
				// the exception is rethrown.
				if (bSingleUser)
				{
					// exception at login even for new session id, log out
					LogOut(ReqUser.getSessionInfo());
				}
				
				throw Exc;
			}
			
			// This runs after any successful server call, even one that returned null. A null
			// result therefore leaves the threads stopped and no user logged in.
			CleanUserResources(bTreeReload);
			
			if (User != null)
			{
				ProcessUserLoggedIn(User);
				// This must follow ProcessUserLoggedIn, because it compares against the new
				// session from GetSessionInfo. It must precede StartApps, because LogOut runs
				// CleanUserResources, which would stop the alarm signaling and auto start begun
				// there.
				LogOutLastSessionIfNecessary(LastSession, bSingleUser);
				StartApps(bTreeReload);
			}
		}
	}
	
	/**
	 * Logs a user out
	 * @param previousSession previous session that should be logged out, if null, it will try to find the current session to logout 
	 * @return true if successful, else false
	 */
	public boolean LogOut(Session previousSession)
	{
		CleanUserResources(true);
		
		// Stop user lock timestamp update thread
		try
		{
			// With no earlier lock recorded, the current lock is stopped. Otherwise only an
			// earlier lock that differs from the current one is stopped, so a new login of the
			// same user and alias keeps its running lock. If both locks are null, nothing happens.
			if (lastUserLock == null && lockUser != null)
			{
				lockUser.stopLock();
				lockUserThread.interrupt();
				lockUser = null;
				lockUserThread = null;
			}
			else if ( lastUserLock != lockUser)
			{
				lastUserLock.stopLock();
				lastUserLockThread.interrupt();
			}
			
			lastUserLock = null;
			lastUserLockThread = null;
		}
		catch (Throwable thrown)
		{
    		// A failure here, for example a missing thread, is only logged so the server logout
    		// below still runs.
    		if (Logger != null)
    		{
        		String szMessage = "user lock cleanup failed during logout";
        		Logger.warn(szMessage, thrown);
    		}
		}

		if (previousSession == null)
		{
			previousSession = SessionInfo;
		}

		// This is an identity comparison: only the very Session object held as current counts as
		// the current user. Init and the logout event follow only in that case, and only when the
		// server call succeeded.
		boolean bLogoutCurrentUser = (previousSession == SessionInfo);
		boolean bLogoutOk = false;
		
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			MainSrvCom Com = ComFactory.MakeMainSrvCom();
			
			Com.UserLogout(previousSession);
			
			bLogoutOk = true;
		}
		catch (Exception Exc)
		{
            if (Logger != null)
            {
                Logger.error(getClass().getName() + ".Logout()", Exc);
            }
		}
		
		if (bLogoutOk && bLogoutCurrentUser)
		{
			Init();
			
			PostUserEvent( new UserEvent(this, new UserInfo(), UserEvent.USER_LOGGED_OUT) );
		}
		
		return bLogoutOk;
	}
	
	/**
	 * Checks if a user is logged in.
	 * 
	 * @return True if a user is logged in else false.
	 */
	public boolean IsUserLoggedIn()
	{
		return ((UserLoggedIn != null) ? true : false);
	}
	
	/**
	 * Returns the user list.
	 * 
	 * @param bIncludeGroups If true groups are included into the list for security grants.
	 * 
	 * @return Array of user infos.
	 */
	public UserInfo[] GetUserList(boolean bIncludeGroups)
	{
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		UserInfo[] aUsers = null;
		
		try
		{
			MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			aUsers = MainCom.GetUsers(bIncludeGroups);
		}
		catch (Exception Exc)
		{
			SrvComExceptionHandler.HandleSrvComException(Exc);
		}

		return aUsers;
	}
	
	/* (non-Javadoc)
	 * @see pritenix.webomt.client.UserDataProvider#GetGroupList(boolean)
	 */
	@Override
	public UserGroup[] GetGroupList(boolean bIncludeUsers)
	{
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		UserGroup[] aUserGroups = null;
		
		try
		{
			MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			aUserGroups = MainCom.GetUserGroups(bIncludeUsers);
		}
		catch (Exception Exc)
		{
			SrvComExceptionHandler.HandleSrvComException(Exc);
		}
		
		// users of groups of type 3 get user rights 3 as well
		if (aUserGroups != null)
		{
			for(UserGroup CurrentGroup : aUserGroups)
			{
				if( CurrentGroup.getGroupType() == 3 )
				{
					UserInfo[] aUsers = CurrentGroup.getUsers();
					
					if(aUsers != null)
					{
						for(UserInfo CurrentUser : aUsers)
						{
							// This changes the returned objects in place, and InitUserPrivileges
							// then gives such users the default privileges for rights 3.
							CurrentUser.setRights(3);
						}
					}
				}
			}
		}
		
		return aUserGroups;
	}
	
	/* (non-Javadoc)
	 * @see pritenix.webomt.client.UserDataProvider#SetUserLoggedIn(pritenix.webomt.data.user.UserInfo)
	 */
	@Override
	public void SetUserLoggedIn(UserInfo User)
	{
		UserLoggedIn = User;
		
		if (UserLoggedIn != null)
		{
			SessionInfo = User.getSessionInfo();
		}
	}
	
	/**
	 * Returns active user info instance.
	 * 
	 * @return The active user info instance.
	 */
	public UserInfo GetUserLoggedIn()
	{
		return UserLoggedIn;
	}
	
	/**
	 * Returns active Database name.
	 * 
	 * @return Active database name.
	 */
	public String GetDBName()
	{
		// This requires a current session, and a null alias yields "".
		String szName = SessionInfo.getContext().getAliasName();

		return ( (szName != null) ? szName : "" );
	}
	
	/**
	 * Remote user ID. <b>Deprecated.</b>
	 * 
	 * @return nothing, always throws an UnsupportedOperationException.
	 */
	public int GetRemoteUserID()
	{
		// This always throws.
		throw new UnsupportedOperationException("deprecated winomtcom as of v2.40");
	}

	/**
	 * Returns the SessionID.
	 * @return the SessionID
	 */
	public Session GetSessionInfo()
	{
		return SessionInfo;
	}

	/**
	 * Function returns the current data limit for the logged in user.
	 * 
	 * @return Returns the current data ID limitation, zero if no data limitation
	 *         applies.
	 */
	public int GetUserDataLimit()
	{
		int nDataLimit = 0;
		UserGeneralSettings Settings = this.UserLoggedIn.getSettings();
		
		// Negative limits count as no limit and give 0. This requires a logged-in user.
		if ( (Settings != null) && (Settings.getDataLimit() >= 0) )
		{
			nDataLimit = Settings.getDataLimit();
		}
		
		return nDataLimit;
	}
	
	/**
	 * Set proxy configuration properties.
	 * 
	 * @param bUseProxy if a proxy should be used
	 */
	public static void UseProxy(boolean bUseProxy)
	{
		if(Logger != null)
		{
			Logger.debug("proxy setting:" + bUseProxy);
		}
		
		if (Logger != null)
		{
			Logger.debug("read deprecated proxy props");
		}
				
		String szProxyHost = System.getProperty("proxyHost");
		String szProxyPort = System.getProperty("proxyPort");
		String szProxyUsername = System.getProperty("proxyUserName");
		String szProxyPasssword = System.getProperty("proxyPassword");
		String szNonProxyHosts = System.getProperty("nonProxyHosts");	
		
		if (Logger != null)
		{
			Logger.debug("proxyHost:" + szProxyHost);
		}
		
		if (Logger != null)
		{
			Logger.debug("proxyPort:" + szProxyPort);
		}
		
		if (Logger != null)
		{
			Logger.debug("nonProxyHosts:" + szNonProxyHosts);
		}
		
		if (Logger != null)
		{
			Logger.debug("proxyUserName:" + szProxyUsername);
		}
		
		if (Logger != null)
		{
			// Passwords are logged only in masked form.
			Logger.debug("proxyPassword:" + MaskSecret(szProxyPasssword));
		}
		
		// The precedence for each setting is the plain property (proxyHost and the like) first,
		// then http.*, then deployment.proxy.http.*. Whichever value is found is copied into the
		// plain, http and https properties so they agree.
		if(szProxyHost != null)
		{
			System.setProperty("http.proxyHost", szProxyHost);
			System.setProperty("https.proxyHost", szProxyHost);
		}
		else
		{
			if((szProxyHost = System.getProperty("http.proxyHost")) != null)
			{
				System.setProperty("proxyHost", szProxyHost);
				System.setProperty("https.proxyHost", szProxyHost);
				
				if (Logger != null)
				{
					Logger.debug("http.proxyHost:" + szProxyHost);
				}
			}
			else if((szProxyHost = System.getProperty("deployment.proxy.http.host")) != null)
			{
				System.setProperty("proxyHost", szProxyHost);
				System.setProperty("http.proxyHost", szProxyHost);
				System.setProperty("https.proxyHost", szProxyHost);
				
				if (Logger != null)
				{
					Logger.debug("deployment.proxy.http.host:" + szProxyHost);
				}
			}
		}
		
		if(szProxyPort != null)
		{
			System.setProperty("http.proxyPort", szProxyPort);
			System.setProperty("https.proxyPort", szProxyPort);
		}
		else
		{
			if((szProxyPort = System.getProperty("http.proxyPort")) != null)
			{
				System.setProperty("proxyPort", szProxyPort);
				System.setProperty("https.proxyPort", szProxyPort);
				
				if (Logger != null)
				{
					Logger.debug("http.proxyPort:" + szProxyPort);
				}
			}
			else if((szProxyPort = System.getProperty("deployment.proxy.http.port")) != null)
			{
				System.setProperty("proxyPort", szProxyPort);
				System.setProperty("http.proxyPort", szProxyPort);
				System.setProperty("https.proxyPort", szProxyPort);
				
				if (Logger != null)
				{
					Logger.debug("deployment.proxy.http.port:" + szProxyPort);
				}
			}
		}
		
		if(szProxyUsername != null)
		{
			System.setProperty("https.proxyUserName", szProxyUsername);
			System.setProperty("http.proxyUserName", szProxyUsername);
		}
		else
		{
			if((szProxyUsername = System.getProperty("http.proxyUserName")) != null)
			{
				System.setProperty("proxyUserName", szProxyUsername);
				System.setProperty("https.proxyUserName", szProxyUsername);
				
				if (Logger != null)
				{
					Logger.debug("http.proxyUserName:" + szProxyUsername);
				}
			}
			else if((szProxyUsername = System.getProperty("deployment.proxy.http.username")) != null)
			{
				System.setProperty("proxyUserName", szProxyUsername);
				System.setProperty("http.proxyUserName", szProxyUsername);
				System.setProperty("https.proxyUserName", szProxyUsername);
				
				if (Logger != null)
				{
					Logger.debug("deployment.proxy.http.username:" + szProxyUsername);
				}
			}
		}
		
		if(szProxyPasssword != null)
		{
			System.setProperty("https.proxyPassword", szProxyPasssword);
			System.setProperty("http.proxyPassword", szProxyPasssword);
		}
		else
		{
			if((szProxyPasssword = System.getProperty("http.proxyPassword")) != null)
			{
				System.setProperty("proxyPassword", szProxyPasssword);
				System.setProperty("https.proxyPassword", szProxyPasssword);
				
				if (Logger != null)
				{
					Logger.debug("http.proxyPassword:" + MaskSecret(szProxyPasssword));
				}
			}
			else if((szProxyPasssword = System.getProperty("deployment.proxy.http.password")) != null)
			{
				System.setProperty("proxyPassword", szProxyPasssword);
				System.setProperty("http.proxyPassword", szProxyPasssword);
				System.setProperty("https.proxyPassword", szProxyPasssword);
				
				if (Logger != null)
				{
					Logger.debug("deployment.proxy.http.password:" + MaskSecret(szProxyPasssword));
				}
			}
		}
		
		// The precedence for the exclusion list is nonProxyHosts, then http.nonProxyHosts, then
		// the bypass list, whose ';' separators become '|'.
		if(szNonProxyHosts == null)
		{
			szNonProxyHosts = System.getProperty("http.nonProxyHosts");
		}
		
		String szProxyBypassList = System.getProperty("deployment.proxy.bypass.list");
		
		if(szNonProxyHosts == null && szProxyBypassList != null)
		{
			szNonProxyHosts = szProxyBypassList.replace(';', '|');
		}
		
		// The server host is added or removed according to bUseProxy before the list is written
		// back.
		szNonProxyHosts = UpdateNonProxyHosts(bUseProxy, szNonProxyHosts);
		
		// apply non proxy hosts to all related system properties
		if (szNonProxyHosts != null)
		{
			System.setProperty("nonProxyHosts", szNonProxyHosts);
			System.setProperty("http.nonProxyHosts", szNonProxyHosts);
			
			// The bypass list uses ';' where the Java properties use '|', so "a|b" is stored as
			// "a;b".
			szProxyBypassList = szNonProxyHosts.replace('|', ';');
			System.setProperty("deployment.proxy.bypass.list", szProxyBypassList);
			
			if (Logger != null)
			{
				Logger.debug("set non proxy hosts:" + szNonProxyHosts);
			}
		}
		
		// UseProxy is static and may run before any handler exists, so the preferences are created
		// here if needed.
		if (startPrefs == null)
		{
			startPrefs = new StartPreferences(Logger);
		}
		
		startPrefs.setUseProxy(bUseProxy);
		
		if (Logger != null)
		{
			Logger.debug("saved user prefs for proxy:" + bUseProxy);
		}
		
		// log current proxy settings
		if (Logger != null)
		{
			Logger.debug("proxyHost=" + System.getProperty("proxyHost", "not set"));
			Logger.debug("proxyPort=" + System.getProperty("proxyPort", "not set"));
			Logger.debug("proxyUserName=" + System.getProperty("proxyUserName", "not set"));
			Logger.debug("proxyPassword=" + MaskSecret(System.getProperty("proxyPassword")));
			Logger.debug("nonProxyHosts=" + System.getProperty("nonProxyHosts", "not set"));
			
			Logger.debug("http.proxyHost=" + System.getProperty("http.proxyHost", "not set"));
			Logger.debug("http.proxyPort=" + System.getProperty("http.proxyPort", "not set"));
			Logger.debug("http.proxyUserName=" + System.getProperty("http.proxyUserName", "not set"));
			Logger.debug("http.proxyPassword=" + MaskSecret(System.getProperty("http.proxyPassword")));
			Logger.debug("http.nonProxyHosts=" + System.getProperty("http.nonProxyHosts", "not set"));

			Logger.debug("https.proxyHost=" + System.getProperty("https.proxyHost", "not set"));
			Logger.debug("https.proxyPort=" + System.getProperty("https.proxyPort", "not set"));
			Logger.debug("https.proxyUserName=" + System.getProperty("https.proxyUserName", "not set"));
			Logger.debug("https.proxyPassword=" + MaskSecret(System.getProperty("https.proxyPassword")));
			
			Logger.debug("deployment.proxy.http.host=" + System.getProperty("deployment.proxy.http.host", "not set"));
			Logger.debug("deployment.proxy.http.port=" + System.getProperty("deployment.proxy.http.port", "not set"));
			Logger.debug("deployment.proxy.http.username=" + System.getProperty("deployment.proxy.http.username", "not set"));
			Logger.debug("deployment.proxy.http.password=" + MaskSecret(System.getProperty("deployment.proxy.http.password")));
			Logger.debug("deployment.proxy.https.host=" + System.getProperty("deployment.proxy.https.host", "not set"));
			Logger.debug("deployment.proxy.https.port=" + System.getProperty("deployment.proxy.https.port", "not set"));
			Logger.debug("deployment.proxy.https.username=" + System.getProperty("deployment.proxy.https.username", "not set"));
			Logger.debug("deployment.proxy.https.password=" + MaskSecret(System.getProperty("deployment.proxy.https.password")));
			Logger.debug("deployment.proxy.bypass.list=" + System.getProperty("deployment.proxy.bypass.list", "not set"));
			
			Logger.debug("socksProxyHost=" + System.getProperty("socksProxyHost", "not set"));
			Logger.debug("socksProxyPort=" + System.getProperty("socksProxyPort", "not set"));
		}
	}
	
	/**
	 * tell if the proxy is used from the preferences
	 * @return if the proxy is used.
	 */
	public boolean IsProxyUsed()
	{
		return startPrefs.isProxyUsed();
	}
	
	/**
	 * Set the server address.
	 * 
	 * @param szServerAddressObj address of server
	 */
	public static void SetServerAddress(String szServerAddressObj)
	{
		// A null address keeps the previous one.
		if(szServerAddressObj != null)
		{
			szServerAddress = szServerAddressObj;
		}
	}
	
	/**
	 * Initializes the client privileges for a specific user.
	 * 
	 * @param User User reference.
	 */
	public static void InitUserPrivileges(UserInfo User)
	{
		DefaultConfiguration PrivilegeConfig = PrivilegesUtilities.CalculateUserPrivileges(User);

		// Rights 3 always get the default privileges for rights 3, even when a configuration was
		// calculated.
		if ( (PrivilegeConfig != null) && (User.getRights() != 3) )
		{
			SetPrivileges(PrivilegeConfig);
		}
		else
		{
			// log this and fall back to the default privileges
			String szLogMessage = "No or invalid user privileges. Using default instead.";
			DefaultConfiguration DefaultPrivileges = PrivilegesUtilities.GetDefaultPrivileges(User.getRights());
			
			SetPrivileges(DefaultPrivileges);
			
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.info(szLogMessage);
			}
		}
	}
    
    /**
     * Stops the alarm check and data cleanup threads. <br/>
     * isTreeReloadNecessaryOrNot stops the tree loader
     * @param isTreeReloadNecessaryOrNot to stop the tree loader or not
     */
	public void StopLocalThreads(boolean isTreeReloadNecessaryOrNot)
	{
		if(isTreeReloadNecessaryOrNot)
		{
			SiteTreeLoader.Stop();
		}
		
		AlarmCheck.GetInstance().Stop();	
		DataCleanup.GetInstance().Stop();	
	}
	
	/**
	 * Posts a user event to all registered listeners.
	 * 
	 * @param Evt User event object.
	 */
	protected void PostUserEvent(UserEvent Evt)
	{
		// Listeners run in registration order on the caller's thread, and an exception from one
		// skips the rest.
		for(int nIndex = 0; nIndex < UserListenerVector.size(); nIndex ++)
		{
			UserListener UsrList = (UserListener) UserListenerVector.elementAt(nIndex);
			
			UsrList.ProcessUserEvent(Evt);
		}
	}
	
	/**
	 * Masks a secret value for logging.
	 * @param szSecret secret value, may be null
	 * @return a placeholder instead of the secret
	 */
	private static String MaskSecret(String szSecret)
	{
		// The result only tells whether a secret is set, never its length or content.
		return (szSecret == null) ? "not set" : "********";
	}
	
	/**
	 * User lock timestamp update thread.
	 */
	private class UserLock implements Runnable, CleanupManager.Disposable
	{
		/**
		 * User lock creation.
		 * @param userFile file that is used for user locking
		 */
		public UserLock(File userFile)
		{
			lockFile = userFile;
		}
		
		/**
		 * Stop timestamp updating.
		 */
		public void stopLock()
		{
			bStop = true;
		}
		
		/**
		 * Lock file name.
		 * @return lock file name including extension
		 */
		public String getLockName()
		{
			return (lockFile == null) ? "" : lockFile.getName();
		}
		
		/**
		 * {@inheritDoc}
		 */
		public void Dispose()
		{
			// This deletes the lock file of a lock registered with CleanupManager. Errors are
			// ignored.
			try
			{
				if (lockFile != null)
				{
					lockFile.delete();
				}
			}
			catch (Exception ignored)
			{
			}
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String GetResourceName()
		{
			return "user-lock=" + getLockName();
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run()
		{
			while (!bStop)
			{
				try
				{
					if (lockFile != null)
					{
						// A lock file deleted from outside is recreated on the next round.
						if (!lockFile.exists())
						{
							lockFile.createNewFile();
						}
					}
					
					if (lockFile != null)
					{
						lockFile.setLastModified(System.currentTimeMillis());
					}
				}
				catch (IOException ignored)
				{
				}
				
				try
				{
					// Sleeping three quarters of LOCK_EXPIRATION_TIME (20000 * 3 / 4 = 15000 ms)
					// refreshes the timestamp before isUserLocked would treat it as expired at
					// 20000 ms. An interrupt only cuts the sleep short; the loop ends only once
					// stopLock has set bStop.
					Thread.sleep(LOCK_EXPIRATION_TIME * 3 / 4);
				}
				catch (InterruptedException interrupted)
				{
				}
			}
			
			// On stop the lock file is removed, so the next login is not blocked for up to 20 s.
			try
			{
				if (lockFile != null)
				{
					lockFile.delete();
				}
			}
			catch (Exception ignored)
			{
			}
		}
		
		private File lockFile = null;
		private boolean bStop = false;
	}
	
	/**
	 * Constructor.
	 */
	private UserHandler()
	{
		Init();
	}

	/**
	 * Initializes object internals.
	 */
	private void Init()
	{
		// invalidate received user informations
		UserLoggedIn = null;
		// Init also runs after each successful logout of the current user, which replaces the
		// start preferences and registers with LocaleControl again.
		SessionInfo = null;
		
		// instantiate preferences class
		startPrefs = new StartPreferences(Logger);
		
		// initialize GUI language texts
		initLanguage(Locale.getDefault());
		
		// registering as locale listener
		LocaleControl.AddLocaleListener(this);
	}
	
	/**
	 * Initializes the language texts based on a given locale.
	 * @param langLocale the locale to use.
	 */
	private void initLanguage(Locale langLocale)
	{
		ResourceBundle textBundle = null;
		try
		{
			// A missing bundle is logged, and the null bundle is still passed to LanguageLoader
			// along with the defaults below.
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
		}
		catch(MissingResourceException exc)
		{
			if(Logger != null)
			{
				Logger.warn("Missing language file: ", exc);
			}
		}
		
		szInfoTitle = LanguageLoader.GetText(textBundle, "message.info.title",
				"Information");
		// {0} takes the alias and {1} the user name, as filled in by isUserLocked. The seconds
		// shown are 20000 / 1000 = 20.
		szErrUserLocked = LanguageLoader.GetText(textBundle, "message.info.user.locked",
				"<HTML><B>You already have <U>database</U> <I>{0}</I> open as <U>user</U>" +
				" <I>{1}</I>.</B>\n(If the application was terminated abnormally, " +
				"it may take up to " + (LOCK_EXPIRATION_TIME / 1000) + " seconds until " +
				"you can retry to login.)");
	}
	
	/**
	 * Checks if user is locked
	 * @param ReqUser user and database alias reference
	 * @return true if user is locked by another client instance, false otherwise
	 */
	private boolean isUserLocked(UserInfo ReqUser)
	{
		String szDbAlias = ReqUser.getSessionInfo().getContext().getAliasName();
		String szUserName = ReqUser.getUserName();
		
		return isUserLocked(szDbAlias, szUserName);
	}
	
	/**
	 * Check if user is locked
	 * @param szDbAlias the db alias
	 * @param szUserName the user name
	 * @return true if locked, else false
	 */
	private boolean isUserLocked(String szDbAlias, String szUserName)
	{
		boolean bLocked = false;
		
		try
		{
			String szAppMode = System.getProperty("pritenix.webomt.client.mode");
			
			if (szAppMode != null && szAppMode.equals("standalone"))
			{
				szAppMode = "single.";
			}
			else
			{
				szAppMode = "";
			}
			
			// The lock file name is, for example, "single.bob.plant" in standalone mode or
			// "bob.plant" otherwise. Only the alias is lowercased, and the comparison with our own
			// lock ignores case.
			String szLockFileName = szAppMode + szUserName + "." + szDbAlias.toLowerCase();
			
			boolean bIgnoreOurOwnLock = lockUser != null && lockUser.getLockName().equalsIgnoreCase(szLockFileName);
			
			// lock files are kept one folder above the config dir
			File configDir = Configuration.GetInstance().GetConfigDir();
			File generalConfigDir = configDir.getParentFile();
			File lockUserFile = new File(generalConfigDir, szLockFileName);

			// a lock is only valid if its timestamp has been refreshed recently
			boolean bFileAvailable = lockUserFile.exists();
			long nLastLockRefreshTime = lockUserFile.lastModified();
			long nMaxLockTime = LOCK_EXPIRATION_TIME;
			long nCurrentTime = System.currentTimeMillis();
			
			// A lock blocks only if it is not our own, the file exists and it was refreshed within
			// LOCK_EXPIRATION_TIME. A file refreshed at time t still blocks at t + 19999 ms and no
			// longer blocks at t + 20000 ms.
			if (!bIgnoreOurOwnLock && bFileAvailable && ((nLastLockRefreshTime + nMaxLockTime) > nCurrentTime) )
			{
				bLocked = true;
				
    			String szErrMessage = MessageFormat.format(szErrUserLocked, szDbAlias, szUserName);
       			
    			// A locked result always shows this modal dialog, so callers of isUserLocked do
    			// not report the lock again.
    			JOptionPane.showMessageDialog(null, szErrMessage, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (Throwable thrown)
		{
    		// Any failure during the check reports the user as not locked, so the login goes on.
    		bLocked = false;

    		if (Logger != null)
    		{
        		String szMessage = "user lock check failed";
        		Logger.info(szMessage, thrown);
    		}
		}
		
		return bLocked;
	}
	
	/**
	 * notifies(!) that User is logged in
	 * @param User logged in user
	 */
	private void ProcessUserLoggedIn(UserInfo User)
	{
		// This is set before the login event is posted, so GetUserLoggedIn already returns the new
		// user during that event.
		UserLoggedIn = User;
		
		if ((Logger != null) && Logger.isInfoEnabled())
		{
			Logger.info("NEW active USER is " + User.getUserName());
		}
		
		// set user privileges of active user
		InitUserPrivileges(User);
		
		// post login event
		PostUserEvent( new UserEvent(this, UserLoggedIn, UserEvent.USER_LOGGED_IN) );
		
		// Listeners got event type 1 before this line, so GetSessionInfo called during that event
		// still returns the previous session.
		SessionInfo = User.getSessionInfo();
		
		// store user for optional auto login after successful login
		DaoContext Context = UserLoggedIn.getSessionInfo().getContext();
		String szUserName = User.getUserName(); 
		startPrefs.setLastUser(szUserName, SessionInfo.getSessionId(), Context.getAliasName());
		
		// set up localization
		String szLocale = startPrefs.getLocale(szUserName, null);
		Locale userLocale = LocaleControl.createVariantSafeLocale(szLocale);
		
		try
		{
			String szAppMode = System.getProperty("pritenix.webomt.client.mode");
			
			if (szAppMode != null && szAppMode.equals("standalone"))
			{
				szAppMode = "single.";
			}
			else
			{
				szAppMode = "";
			}

			String szLockFileName = szAppMode + szUserName + "." + Context.getAliasName().toLowerCase();
			
			// A new lock thread starts only when the name differs from the held lock. The old lock
			// is not stopped here; LogOut releases it through lastUserLock.
			boolean bNeedLock = (lockUser == null || !lockUser.getLockName().equalsIgnoreCase(szLockFileName));
			
			if (bNeedLock)
			{
    			File cfgDir = Configuration.GetInstance().GetConfigDir();
    			File generalConfigDir = cfgDir.getParentFile(); // go one folder up
			
    			File lockUserFile = new File(generalConfigDir, szLockFileName);
    			
    			lockUser = new UserLock(lockUserFile);
    			CleanupManager.Register(lockUser);
    			
    			lockUserThread = new Thread(lockUser, "userlock-" + szLockFileName);
    			lockUserThread.start();
			}
		}
		catch (Throwable thrown)
		{
    		// Lock failures are only logged, and the login continues without a lock.
    		String szMessage = "failed to lock user";
    		
    		if (Logger != null)
    		{
        		Logger.info(szMessage, thrown);
    		}
		}
		
		LocaleControl.ChangeLocale(userLocale);			
		PrivilegeControl.ChangePrivilege();
		
		// check license validity
		LicenseControl.ChangeLicense();
		
		RemoteChangeController.start();
	}
	
	/**
	 * Cleans up non-user specific resources in common for login and logout
	 * @param bTreeReload switch to reload the tree or not 
	 */
	private void CleanUserResources(boolean bTreeReload)
	{
		StopLocalThreads(bTreeReload);
		TreeImExportThread.GetInstance().Stop();
		
		ReportLoader.StopReport();
		
		AlarmSignalingHandler.GetInstance().StopAlarmSignalings();
		AutoStartHandler.GetInstance().StopAutoStartConfigurations();
		
		ControlFrame Instance = ControlFrame.GetInstance(false);
		
		if (Instance != null)
		{
			Instance.HandleUserSwitch();
		}

		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			boolean bSingleUser = ComFactory.GetSrvComConfig(ComType.DAO) != null;
			
			// Scheduler tasks and OPC clients are stopped only when a DAO configuration exists.
			// Failures are only logged, so a login or logout still goes on.
			if (bSingleUser)
			{
				ReportSrvCom Com = ComFactory.MakeReportSrvCom();
				
				Com.StopSchedulerTasks();
				Com.StopOPCClients();
			}
		}
		catch (Exception Exc)
		{
            if (Logger != null)
            {
                Logger.error(getClass().getName() + ".CleanUserResources()", Exc);
            }
		}
	}
	
	/**
	 * Set/initialize user privileges.
	 * 
	 * @param PrivilegeConfig Privilege configuration.
	 */
	// Naming not obvious - it is Adding these SetSystem properties according to Privilege Configuration
	private static void SetPrivileges(DefaultConfiguration PrivilegeConfig)
	{
		// The method recurses down to the leaves. Only a leaf becomes a system property,
		// "omt.privilege.<name>", set to its "enabled" attribute or Privileges.DEFAULT_ENABLED.
		// Inner nodes set nothing themselves.
		if ( (PrivilegeConfig.getChildren() != null) && (PrivilegeConfig.getChildCount() > 0) )
		{
			org.apache.avalon.framework.configuration.Configuration[] aChildPrivileges = PrivilegeConfig.getChildren();
			
			for (int nChildNum = 0; nChildNum < aChildPrivileges.length; nChildNum++)
			{
				SetPrivileges( (DefaultConfiguration)aChildPrivileges[nChildNum] );
			}
		}
		else
		{
			String szKey = "omt.privilege." + PrivilegeConfig.getName();
			String szValue = PrivilegeConfig.getAttribute("enabled", Privileges.DEFAULT_ENABLED);
			
			System.setProperty(szKey, szValue);
		}
	}

	/**
	 * Returns a new string containing a modified non proxy hosts parameter or the given if no modification was necessary.
	 * @param bUseProxy Value taken from the StartPreference properties
	 * @param szNonProxyHosts The Java properties non proxy host parameter
	 * @return A new string containing a modified non proxy hosts parameter or the given if no modification was necessary.
	 */
	private static String UpdateNonProxyHosts(boolean bUseProxy, String szNonProxyHosts)
	{
		String szHostDelim;
		boolean bModified = false;
		// '|' is used as host delimiter
		final char cHostDelim = '|';
		
		final String szServer = ExtractHost(szServerAddress);
		
		szHostDelim = String.valueOf(cHostDelim);
		
		if(szNonProxyHosts == null)
		{
			// With no list at all and no proxy, the list becomes just the server host.
			if(bUseProxy == false)
			{
				szNonProxyHosts = szServer;
				bModified = true;
			}
		}
		else
		{

			if(szNonProxyHosts.indexOf(szServer) < 0)
			{
				if(bUseProxy == false)
				{
					szNonProxyHosts = szServer + szHostDelim + szNonProxyHosts;
					bModified = true;
				}
			}
			else
			{
				if(bUseProxy)
				{
					szNonProxyHosts = RemoveHost(szNonProxyHosts, cHostDelim, szServer);
					bModified = true;
				}
			}
		}
		
		if(bModified && Logger != null)
		{
			Logger.debug("modified nonProxyHosts:" + szNonProxyHosts);
		}
		
		return szNonProxyHosts;
	}

	/**
	 * Removes a host from a given string containing several hosts separated by a given delimiter.
	 * Removal is done independent of proxy usage in the start preferences.
	 * @param szNonProxyHosts The string of non proxy hosts
	 * @param cDelim The delimiter character
	 * @param szHost The host to be removed
	 * @return NonProxyHosts string without the host or unmodified input if the string did not contain the host.
	 */
	private static String RemoveHost(String szNonProxyHosts, char cDelim, String szHost)
	{
		final char cNonMetaCharDelim = ',';
		
		// replace '|' by ',' to avoid meta character issues
		szNonProxyHosts = szNonProxyHosts.replace(cDelim, cNonMetaCharDelim);
		
		String szDelim = String.valueOf(cNonMetaCharDelim);
		// cover the multiple occurrence case and the end of the string case
		String szSearchFor = szDelim + szHost + szDelim;
		
		if(szNonProxyHosts.length() >= szSearchFor.length())
		{
			// replaceAll treats its pattern as a regular expression, where '|' means alternation,
			// hence the switch to ','. For example, "a|srv|b" becomes "a,srv,b", then "a,b", then
			// "a|b".
			szNonProxyHosts = szNonProxyHosts.replaceAll(szSearchFor, szDelim);
		}

		// This is computed after the inner removal. For "a,srv" and host "srv" it is 5 - 3 - 1 =
		// 1, which matches lastIndexOf(",srv"), so the result is "a".
		final int nLastBeginPos = szNonProxyHosts.length() - szHost.length() - szDelim.length();
		
		// A list holding only the host becomes empty.
		if(szNonProxyHosts.equals(szHost))
		{
			szNonProxyHosts = "";
		}
		else if(szNonProxyHosts.indexOf(szHost + szDelim) == 0)
		{
			// A leading host is cut off: "srv,a" drops its first 4 characters and gives "a". A
			// lone "srv," is left unchanged.
			final int nNewBeginPos = szHost.length() + szDelim.length();
			int nSize = szNonProxyHosts.length();
			
			if(nSize > nNewBeginPos)
			{
				szNonProxyHosts = szNonProxyHosts.substring(nNewBeginPos);
			}
		}
		else if(szNonProxyHosts.lastIndexOf(szDelim + szHost) == nLastBeginPos)
		{
			szNonProxyHosts = szNonProxyHosts.substring(0, nLastBeginPos);
		}
		
		// reverse replacing
		szNonProxyHosts = szNonProxyHosts.replace(cNonMetaCharDelim, cDelim);
		
		return szNonProxyHosts;
	}

	/**
	 * Extracts host name http scheme, if present, and a port information, if present.
	 * @param szHost A host name in one of th following formats: host_name, protocol://host_name, protocol://host_name:port_number
	 * @return Host part (domain) only, e.g. host_name
	 */
	private static String ExtractHost(String szHost)
	{
		if(Logger != null)
		{
			Logger.debug("host address:" + szHost);
		}
		
		final String szSchemeDelimiter = "://";
		int nRemovePos = szHost.indexOf(szSchemeDelimiter);
		
		if(nRemovePos > 0)
		{
			nRemovePos += szSchemeDelimiter.length();
			szHost = szHost.substring(nRemovePos);
			
			if(Logger != null)
			{
				Logger.debug("address without scheme prefix:" + szHost);
			}
		}
		
		nRemovePos = szHost.indexOf(":");
		
		if(nRemovePos > 0)
		{
			szHost = szHost.substring(0, nRemovePos);
		}
		
		if(Logger != null)
		{
			Logger.debug("address without port-info:" + szHost);
		}
		
		return szHost;
	}

	/**
	 * starts applications after log in
	 * @param bTreeReload on/off switch to reload the tree 
	 */
	private void StartApps(boolean bTreeReload)
	{
		// Alarm signaling and auto start begin only for session type 0 and never in "stdreport"
		// mode.
		if (SessionInfo.getSessionType() == 0)
		{

			// start alarm signaling and auto start modules unless running in standard report mode
		
			String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode", "");
			boolean bMiniMain = szRuntimeMode.equalsIgnoreCase("stdreport");
			
			if (!bMiniMain)
			{
				AlarmSignalingHandler.GetInstance().StartAlarmSignalings(bTreeReload);
				AutoStartHandler.GetInstance().StartAutoStartConfigurations(bTreeReload);
			}
		}
	}

	/**
	 * checks if a session change occurred and logs out the last user
	 * @param LastSession last session info
	 * @param bSingleUser single user flag
	 */
	private void LogOutLastSessionIfNecessary(Session LastSession, boolean bSingleUser)
	{
		int nNewId = GetSessionInfo().getSessionId();
		
		// No previous session means nothing is logged out. In single-user mode the previous
		// session is always logged out, even when its ID equals the new one.
		boolean bSessionChanged = 
			LastSession == null 
			? false 
			: ( (nNewId != LastSession.getSessionId()) || bSingleUser );
		
		if (bSessionChanged)
		{
			LogOut(LastSession);
		}
	}

	// UserHandler private & protected members data
	private Vector UserListenerVector = new Vector(); 
	private String szInfoTitle;
	private String szErrUserLocked;

	/**
	 * The class logger instance.
	 */
	private static Log Logger = LogFactory.getLog("omt");

	private static String szServerAddress = ""; // set from outside

	private UserInfo UserLoggedIn;
	private Session SessionInfo;

	private static UserHandler SystemUserHandler;
	
	private static StartPreferences startPrefs;
	
	private UserLock lockUser; // in order to dispose the lock correctly during system shutdown 
	private Thread lockUserThread; // in order to stop the lock correctly during logout and avoid lock-file existence afterwards
	
	/**
	 * These hold the lock and thread of the user before the latest login; LogOut releases them.
	 */
	private UserLock lastUserLock;
	private Thread lastUserLockThread;
	
	/**
	 * The value is in milliseconds. Lock files not refreshed within this time are ignored, and the
	 * lock thread refreshes every 15000 ms.
	 */
	private static final long LOCK_EXPIRATION_TIME = 20000;

	/**
	 * name of resource bundle that is used in this class
	 */
	private static final String LANG_RESOURCE = "language/webomt/user/UserHandlerBundle";
}
