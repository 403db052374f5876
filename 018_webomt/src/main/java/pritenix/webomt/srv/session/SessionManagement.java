package pritenix.webomt.srv.session;

import extra.lic.LicenseConstants;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.SessionTypes;
import pritenix.webomt.srv.opc.OPCClientHandler;
import pritenix.webomt.srv.scheduler.SchedulerTaskHandler;

/**
 * Class to handle sessions
 *
 */
public class SessionManagement implements ErrorCodes, SessionConstants,
		SessionTypes {

	private static final int MAX_USER_COUNT_DEMO_MODE = 2;

	/**
	 * Element id 0 stands for the whole element type.
	 */
	private static final int GLOBAL_ID_LOCK = 0;

	public SessionManagement(String szContext) {
		if (szContext != null) { this . szContext = szContext; } else { this . szContext = "Empty context"; }
		IdGenerator = new SecureRandom();
		// Daemon timer, so pending timeouts do not keep the JVM running; 1800000 ms is 30 minutes.
		SessionTimer = new Timer(true);
		lTimeout = 1800000L;
		GlobalSessionMap = new HashMap<Integer, SessionInfo>();
	}

	public SessionManagement(String szContext, long lSessionTimeOut,
			HashMap<Integer, SessionInfo> GlobalSessionMap) {
		if (szContext != null) { this . szContext = szContext; } else { this . szContext = "Empty context"; }
		IdGenerator = new SecureRandom();
		SessionTimer = new Timer(true);
		// Non-positive timeouts fall back to 30 minutes.
		if (lSessionTimeOut > 0) { lTimeout = lSessionTimeOut; } else { lTimeout = 1800000L; }
		this . GlobalSessionMap = GlobalSessionMap;
		if (this . GlobalSessionMap == null) { this . GlobalSessionMap = new HashMap<Integer, SessionInfo>(); }
	}

	public void EnableLogging(Logger SrvLogger) {
		// Only the first non-null logger is kept.
		if (ServerLogger == null) {
			ServerLogger = SrvLogger;
		}
		if (ServerLogger != null && ServerLogger.isDebugEnabled()) {
			ServerLogger.debug("Logger enabled in SessionService.");
		}
	}

	/**
	 * Method to check if the context works in demo mode
	 * 
	 * @return true if the context works in demo mode
	 */
	public boolean IsDemoMode() {
		boolean bDemo = true;
		// Demo mode unless at least one license key and one basic license are present.
		if (!Licenses . isEmpty() && nBasicLicenseCount > 0) {
			bDemo = false;
		}
		return bDemo;
	}

	/**
	 * Method to hand over the map with the user keys and their licenses.
	 * 
	 * @param NewLicenseMap
	 *            A map with user keys and their information
	 * @param nBasicLicCount
	 *            The count of basic licenses included in the license map
	 */
	public void SetLicenseMap(HashMap<String, List<Integer>> NewLicenseMap,
			int nBasicLicCount) {
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			nBasicLicenseCount = nBasicLicCount;
			// Each list holds the user count at index 0 and the license type at index 1, the order
			// LicenseMap gets in AddLicense; shorter lists throw. Logged-in counts carry over for
			// keys that stay, keys missing from the new map are dropped, and a null or empty map
			// clears all licenses.
			HashMap<String, LicenseMap> NewLicenses = new HashMap<String, LicenseMap>();
			if (NewLicenseMap != null && !NewLicenseMap . isEmpty()) {
				for (Iterator<String> KeyIt = NewLicenseMap . keySet()
						. iterator(); KeyIt . hasNext();) {
					String szKey = KeyIt . next();
					int nUserLoggedIn = 0;
					LicenseMap OldLicenseMap = Licenses . get(szKey);
					if (OldLicenseMap != null) {
						nUserLoggedIn = OldLicenseMap . GetUserLoggedIn();
					}
					List<Integer> LicInf = NewLicenseMap . get(szKey);
					LicenseMap NewLicense = new LicenseMap(LicInf . get(0),
							nUserLoggedIn, LicInf . get(1));
					NewLicenses . put(szKey, NewLicense);
				}
			}
			Licenses . clear();
			if (!NewLicenses . isEmpty()) {
				Licenses . putAll(NewLicenses);
			}
		}
	}

	/**
	 * Method to set the value for the session timeout
	 * 
	 * @param lTimeOut
	 *            The session timeout in milli seconds
	 */
	public void SetTimeOut(long lTimeOut) {
		// Non-positive values are ignored; timers already scheduled keep their old delay.
		if (lTimeOut > 0) {
			lTimeout = lTimeOut;
		}
	}

	/**
	 * Method to check if a session exists
	 * 
	 * @param nSessionId
	 *            The session id to search
	 * @param nUserId
	 *            The user id associated to the session
	 * @return true if the session still exists
	 */
	public boolean ExistsSession(int nSessionId, int nUserId) {
		boolean bSessionExists = false;
		if (LocalSessionMap . containsKey(nSessionId)) {
			if (LocalSessionMap . get(nSessionId) . intValue() == nUserId) {
				bSessionExists = true;
			}
		}
		return bSessionExists;
	}

	/**
	 * Method to check if any user with the given session type is still logged
	 * in the context.
	 * 
	 * @param nSessionType
	 *            The session type to check
	 * @return true if such a user is still logged in
	 */
	public boolean AreUserLoggedIn(int nSessionType) {
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			boolean bUserLoggedIn = false;
			for (Iterator<Integer> SessionIt = LocalSessionMap . keySet()
					. iterator(); SessionIt . hasNext();) {
				SessionInfo Info = GlobalSessionMap . get(SessionIt . next());
				if (Info != null && Info . existsSessionType(nSessionType)) {
					bUserLoggedIn = true;
					break;
				}
			}
			return bUserLoggedIn;
		}
	}

	/**
	 * Method to check if an user still logged in the context.
	 * 
	 * @param nUserId
	 *            The id of the user to check
	 * @return true if the user is still logged in
	 */
	public boolean IsUserLoggedIn(int nUserId) {
		return LocalSessionMap . containsValue(nUserId);
	}

	public SessionInfo GetSessionInfo(int nUserId) {
		SessionInfo Info = null;
		// StartNewSession refuses a second session for a user id, so one match is expected; for
		// the anonymous id -1 the first match is returned.
		if (LocalSessionMap . containsValue(nUserId)) {
			for (Iterator<Integer> SessionIt = LocalSessionMap . keySet()
					. iterator(); SessionIt . hasNext();) {
				Integer SessionId = SessionIt . next();
				if (LocalSessionMap . get(SessionId) . intValue() == nUserId) {
					Info = GlobalSessionMap . get(SessionId);
					break;
				}
			}
		}
		return Info;
	}

	/**
	 * Method to get a list with all users who logged in for the current
	 * context.
	 * 
	 * @param bAdmins
	 *            Set it to true if admin should in the list
	 * @return A list with the session infos of users who logged in
	 */
	public List<SessionInfo> GetLocalSessions(boolean bAdmins) {
		List<SessionInfo> Infos = new ArrayList<SessionInfo>();
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			for (Iterator<Integer> SessionIt = LocalSessionMap . keySet()
					. iterator(); SessionIt . hasNext();) {
				Integer SessionId = SessionIt . next();
				if (bAdmins) {
					Infos . add(GlobalSessionMap . get(SessionId));
				} else {
					// Without admins, sessions whose user id is in Admins are left out.
					if (!Admins . contains(LocalSessionMap . get(SessionId))) {
						Infos . add(GlobalSessionMap . get(SessionId));
					}
				}
			}
		}
		return Infos;
	}

	public List<Integer> GetUserLoggedInForLicense(String szLicKey) {
		List<Integer> UserLoggedIn = new ArrayList<Integer>();
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			if (szLicKey != null && Licenses . containsKey(szLicKey)) {
				for (Iterator<SessionInfo> SessionIt = GlobalSessionMap
						. values() . iterator(); SessionIt . hasNext();) {
					SessionInfo Next = SessionIt . next();
					// The key match here ignores case, while the Licenses lookup above is
					// case-sensitive.
					if (!szLicKey . equalsIgnoreCase(Next . getLicKey())) {
						continue;
					}
					UserLoggedIn . add(Next . getUserId());
				}
			}
		}
		return UserLoggedIn;
	}

	/**
	 * Method to remove a key / license
	 * 
	 * @param szLicKey
	 *            The license key to remove
	 * @param nLicType
	 *            The licens type
	 */
	public boolean RemoveLicense(String szLicKey, int nLicType) {
		// Returns true also for unknown keys; false only while users are logged in on the key. The
		// basic count follows nLicType as passed, not the stored type.
		boolean bLicenseRemoved = true;
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			if (Licenses . containsKey(szLicKey)) {
				LicenseMap Map = Licenses . get(szLicKey);
				if (Map != null && Map . GetUserLoggedIn() > 0) {
					// Do not allow to remove a license with user still logged
					// in
					bLicenseRemoved = false;
				} else {
					// Remove the license key
					Licenses . remove(szLicKey);
					switch (LicenseConstants . get(nLicType)) {
					case BASIC_FIXED_1_USER_LICENSE:
					case BASIC_FLOAT_1_USER_LICENSE:
						nBasicLicenseCount--;
						break;

					default:
						break;
					}
				}
			}
		}
		return bLicenseRemoved;
	}

	/**
	 * Method to add a new license for a new key
	 * 
	 * @param szLicKey
	 *            The license key to add
	 * @param nLicType
	 *            The licens type
	 */
	public void AddLicense(String szLicKey, int nLicType) {
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			if (szLicKey != null && !szLicKey . equals("")) {
				int nUserCount = 0;
				// Unknown types get a user count of 0. Adding an existing basic key again replaces
				// its map, resets its logged-in count to 0 and counts it once more in
				// nBasicLicenseCount.
				switch (LicenseConstants . get(nLicType)) {
				case BASIC_FIXED_1_USER_LICENSE:
				case BASIC_FLOAT_1_USER_LICENSE:
					nUserCount = 1;
					nBasicLicenseCount++;
					break;

				case FIXED_1_USER_LICENSE:
				case FLOAT_1_USER_LICENSE:
					nUserCount = 1;
					break;

				case FIXED_5_USER_LICENSE:
				case FLOAT_5_USER_LICENSE:
					nUserCount = 5;
					break;

				case FLOAT_10_USER_LICENSE:
					nUserCount = 10;
					break;

				default:
					break;
				}
				LicenseMap Map = new LicenseMap(nUserCount, 0, nLicType);
				Licenses . put(szLicKey, Map);
			}
		}
	}

	/**
	 * Method to remove all license keys
	 */
	public void ClearLicenses() {
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			Licenses . clear();
			nBasicLicenseCount = 0;
		}
	}

	/**
	 * Starts an anonymous session with user id -1 and no license key, outside the demo and license
	 * limits.
	 */
	public SessionInfo StartNewSession() {
		SessionInfo info;
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			info = CreateNewSession(-1, null);
		}
		return info;
	}

	/**
	 * Method to start a new session for an user. If the context is running in
	 * demo mode only 2 requests to log in is accepted.
	 * 
	 * @param nUserId
	 *            The id of the user who want to start a new session
	 * @return The session info
	 */
	public SessionInfo StartNewSession(int nUserId, int nPrefSessionId,
			String[] aszUserKeys, boolean bAdmin) {
		// The returned session id carries the result: -3 user already has a session, -4 demo limit
		// reached, -11 no usable key, -19 user limit of the last key reached; otherwise a new id
		// of at least 10000.
		SessionInfo info;
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			SessionInfo Info = new SessionInfo(szContext, nUserId,
					-3, null, ServerLogger);
			if (LocalSessionMap . containsValue(nUserId)) {
				if (ServerLogger != null && ServerLogger . isInfoEnabled()) {
					ServerLogger . info("A session for the user with the id: "
							+ nUserId
							+ " already exists in " + "context: " + szContext);
				}
				Info . setSessionId(-3);
			} else if (bAdmin || IsDemoMode()) {
				// Admins skip both the demo limit and the license check; only non-admin demo
				// sessions count against MAX_USER_COUNT_DEMO_MODE (2).
				if (bAdmin || UserInDemoMode . size() < MAX_USER_COUNT_DEMO_MODE) {
					Info = CreateNewSession(nUserId, null);
					if (!bAdmin) {
						UserInDemoMode . put(Info . getSessionId(), nUserId);
					} else {
						Admins . add(nUserId);
					}
				} else {
					Info . setSessionId(-4);
				}
			} else {
				if (aszUserKeys != null && aszUserKeys . length > 0) {
					for (int nLic = 0; nLic < aszUserKeys . length; nLic++) {
						if (aszUserKeys[nLic] != null) {
							// The first non-null key unknown to Licenses ends the search with -11,
							// even if a later key would be valid. Null keys are skipped.
							if (!Licenses . containsKey(aszUserKeys[nLic])) {
								if (ServerLogger != null
										&& ServerLogger . isInfoEnabled()) {
									ServerLogger
											. info("User could not log in because user has no valid key in context: "
													+ szContext);
								}
								Info . setSessionId(-11);
								break;
							}
							// Check the user key
							LicenseMap Map = Licenses . get(aszUserKeys[nLic]);
							boolean bNewSession = Map . AddUserLoggedIn();
							if (!bNewSession) {
								// A full floating license can still start a session when the
								// preferred session exists, uses the same key and holds at most
								// one session type.
								if (LocalSessionMap . containsKey(nPrefSessionId)) {
									switch (LicenseConstants . get(Map . GetLicType())) {
									case BASIC_FLOAT_1_USER_LICENSE:
									case FLOAT_1_USER_LICENSE:
									case FLOAT_5_USER_LICENSE:
									case FLOAT_10_USER_LICENSE:
										SessionInfo Pre = GlobalSessionMap
												. get(nPrefSessionId);
										if (Pre != null
												&& Pre . size() <= 1
												&& aszUserKeys[nLic]
														. equals(Pre . getLicKey()))
											bNewSession = true;
										break;
									default:
										break;
									}
								}
							}
							if (bNewSession) {
								Info = CreateNewSession(nUserId,
										aszUserKeys[nLic]);
								break;
							} else {
								// A full key moves on to the next; only the last key reports -19.
								if (nLic < aszUserKeys . length - 1) {
									continue;
								}
								if (ServerLogger != null
										&& ServerLogger . isInfoEnabled()) {
									ServerLogger
											. info("The count of user that could log in for license "
													+ aszUserKeys[nLic]
													+ " is reached in context: "
													+ szContext);
								}
								Info . setSessionId(-19);
								break;
							}
						} else {
							continue;
						}
					}
				} else {
					if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
						ServerLogger
								. debug("User could not log in because user has no valid key in context: "
										+ szContext);
					}
					Info . setSessionId(-11);
				}
			}
			info = Info;
		}
		return info;
	}

	/**
	 * nMinutes <= 0 stops the session now. Otherwise the timeout is replaced by a non-continueable
	 * task, so later ContinueSession calls keep this deadline. The delay is int arithmetic: 5
	 * minutes gives 300000 ms, valid up to 35791 minutes.
	 */
	public void StopSessionInXMins(SessionInfo Info, int nMinutes) {
		synchronized (LocalSessionMap) {
			if (LocalSessionMap . containsKey(Info . getSessionId())) {
				if (LocalSessionMap . get(Info . getSessionId()) . intValue() == Info
						. getUserId()) {
					SessionTimeout Task = TimerTasks . get(Info . getSessionId());
					String szUserKey = Task . GetUserKey();
					Task . cancel();
					Task = null;
					if (nMinutes <= 0) {
						Info . removeAllSessionTypes();
						StopSession(Info, 2);
					} else {
						Task = new SessionTimeout(Info, szUserKey, false);
						TimerTasks . put(Info . getSessionId(), Task);
						SessionTimer . schedule(Task, nMinutes * 60 * 1000);
						if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
							ServerLogger
									. debug("Session for user id: "
											+ Info . getUserId()
											+ " continued: "
											+ nMinutes
											+ " minutes in context: "
											+ szContext
											+ ". After these time the session will be stopped!");
						}
					}
				}
			}
		}
	}

	/**
	 * Method to continue an existing session if user session in context not
	 * ran into a timeout.
	 * 
	 * @param Info
	 *            The session which has to be continued
	 * @return The session id or an error code
	 */
	public int ContinueSession(SessionInfo Info) {
		// Returns the session id, -5 if the session is unknown or -7 if it belongs to another
		// user.
		int nReturnCode = USER_NOT_LOGGED_IN;
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			if (LocalSessionMap . containsKey(Info . getSessionId())) {
				if (LocalSessionMap . get(Info . getSessionId()) . intValue() == Info
						. getUserId()) {
					// Only continue the session if the user id in the session
					// map is same
					nReturnCode = Info . getSessionId();
					// Stop old timer task to avoid stopping the session before
					// the timeout value is exceeded because it is adjusted
					// below
					SessionTimeout Task = TimerTasks . get(Info . getSessionId());
					// A task from StopSessionInXMins is not continueable; its deadline stays, but
					// the session id is still returned.
					if (Task . isContinueable()) {
						String szUserKey = Task . GetUserKey();
						Task . cancel();
						Task = null;
						Task = new SessionTimeout(Info, szUserKey, true);
						TimerTasks . put(Info . getSessionId(), Task);
						SessionTimer . schedule(Task, lTimeout);
						if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
							ServerLogger
									. debug("Session for user id: "
											+ Info . getUserId()
											+ " continued in context: "
											+ szContext);
						}
					}
				} else {
					if (ServerLogger != null && ServerLogger . isInfoEnabled()) {
						ServerLogger
								. info("Session not continued because user id belongs not to the session id in context: "
										+ szContext);
					}
					nReturnCode = SESSION_ID_USER_ID;
				}
			} else {
				if (ServerLogger != null && ServerLogger . isInfoEnabled()) {
					ServerLogger
							. info("Can not continue non-existing session in context: "
									+ szContext
									+ "(session id: "
									+ Info . getSessionId()
									+ " - user id: " + Info . getUserId());
				}
				nReturnCode = USER_NOT_LOGGED_IN;
			}
		}
		return nReturnCode;
	}

	/**
	 * Method to close the database connection if no connection is still used by
	 * any blade service.
	 */
	public void CheckSessions() {
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			// Same closing rule as in StopSession, without stopping a session.
			boolean bClose = LocalSessionMap . isEmpty();
			bClose &= !OPCClientHandler
				.GetInstance().IsOPCClientRunning
								(szContext);
			bClose &= !SchedulerTaskHandler
				.GetInstance().IsSchedulerTaskRunning
								(szContext);
			if (bClose) {
				DaoConfig . CloseDbConnections(szContext);
			}
		}
	}

	/**
	 * Method to stop a blade service session
	 * 
	 * @param Info
	 *            The session which should be stopped
	 * @param nSessionType
	 *            The session type to stop
	 */
	public void StopSession(SessionInfo Info, int nSessionType) {
		// Avoid concurrent access
		synchronized (LocalSessionMap) {
			try {
				if (Info != null
						&& LocalSessionMap . containsKey(Info . getSessionId())) {
					HandleStopSession(Info, nSessionType);
				}
				// Database connections of the context close only when no session is left and
				// neither an OPC client nor a scheduler task runs for it.
				boolean bClose = LocalSessionMap . isEmpty();
				bClose &= !OPCClientHandler
					.GetInstance().IsOPCClientRunning
									(szContext);
				bClose &= !SchedulerTaskHandler
					.GetInstance().IsSchedulerTaskRunning
									(szContext);
				if (bClose) {
					DaoConfig . CloseDbConnections(szContext);
				}
			} catch (Exception Exc) {
				if (ServerLogger != null) {
					ServerLogger . error("Stop session failded.", Exc);
				}
			}
		}
	}

	/**
	 * Lock state is guarded by GlobalSessionMap, while session and license state use
	 * LocalSessionMap.
	 */
	public int lockElement(int nSessionId, int nSessionType,
			int nElementType, int nElementId, boolean bLockIfUnlocked,
			boolean bUnlock) {
		// Avoid concurrent access
		synchronized (GlobalSessionMap) {
			return handlelockElement(nSessionId, nSessionType,
					nElementType, nElementId, bLockIfUnlocked,
					bUnlock, null);
		}
	}

	/**
	 * Applies several parsed element requests in order. While locking, a failure (state 1 or 4)
	 * unlocks every element this call had locked so far.
	 */
	public String lockElement(int nSessionId, int nSessionType,
			String szElementLockInfo, boolean bLockIfUnlocked,
			boolean bUnlock) {
		String szResult;
		// Avoid concurrent access
		synchronized (GlobalSessionMap) {
			ElementLockInfo[] LockInfos = LockInfoParser
					. GetElementLockInfo(szElementLockInfo);
			if (LockInfos != null) {
				List<ElementLockInfo> LockedElements = new ArrayList<ElementLockInfo>();
				boolean bLockFailed = false;
				int nFailCount = 0;
				for (int nInfo = 0; nInfo < LockInfos . length; nInfo++) {
					int nState;
					ElementLockInfo CurLockInfo = LockInfos[nInfo];
					nState = handlelockElement(nSessionId, nSessionType,
							CurLockInfo . getElementType(),
							CurLockInfo . getElementId(),
							bLockIfUnlocked, bUnlock, CurLockInfo);
					CurLockInfo . setState(nState);
					switch (CurLockInfo . getState()) {
					case 1:
					case 4:
						// When unlocking, a failed element does not undo the others.
						if (!bLockIfUnlocked) {
							break;
						}
						bLockFailed = true;

						if (!LockedElements . isEmpty()) {
							for (Iterator<ElementLockInfo> It = LockedElements
									. iterator(); It . hasNext();) {
								ElementLockInfo E = It . next();
								handlelockElement(nSessionId,
										nSessionType, E . getElementType(),
										E . getElementId(), false, true,
										null);
							}
						}
						break;

					default:
						if (bLockIfUnlocked) {
							if (!bLockFailed) {
								LockedElements . add(CurLockInfo);
							} else if (nState == 3) {
								handlelockElement(nSessionId,
										nSessionType, CurLockInfo . getElementType(),
										CurLockInfo . getElementId(), false, true,
										null);
							}
						}
						// Successful entries are cleared so that only failed ones are passed to
						// LockInfoParser for the result.
						LockInfos[nInfo] = null;
						break;
					}

					if (bLockFailed) {
						if (LockInfos == null) {
							LockInfos = new ElementLockInfo[] {};
						}
						LockInfos[nFailCount++] = CurLockInfo;
					}
				}
			}
			szResult = LockInfoParser . GetElementLockInfo(LockInfos);
		}

		return szResult;
	}

	private class SessionTimeout extends TimerTask {

		private SessionInfo Info;

		private String szUserKey;

		private boolean bContinueable;

		public SessionTimeout(SessionInfo Info, String szUserKey,
				boolean bContinueable) {
			this . Info = Info;
			this . szUserKey = szUserKey;
			this . bContinueable = bContinueable;
		}

		/**
		 * Runs on the timer's thread; StopSession takes the LocalSessionMap lock itself. The
		 * GlobalSessionMap lock is taken first, in the order the session service uses, so the
		 * lock map and the shared session map are changed under the lock lockElement uses.
		 */
		@Override
		public void run() {
			synchronized (GlobalSessionMap) {
				Info . removeAllSessionTypes();
				StopSession(Info, 2);
			}
		}

		public String GetUserKey() {
			return szUserKey;
		}

		public boolean isContinueable() {
			return bContinueable;
		}
	}

	/**
	 * Draws random ids until one is at least 10000 and unused in both maps.
	 * Math.abs(Integer.MIN_VALUE) stays negative and fails the same test. Each new session gets a
	 * continueable timeout task after lTimeout ms. Callers hold the LocalSessionMap lock.
	 */
	private SessionInfo CreateNewSession(int nUserId, String szUserKey) {
		SessionInfo Info = null;

		boolean bFound = false;
		while (!bFound) {
			int nNewSessionId = Math . abs(IdGenerator . nextInt());
			if (nNewSessionId >= 10000
					&& !LocalSessionMap . containsKey(nNewSessionId)
					&& !GlobalSessionMap . containsKey(nNewSessionId)) {
				LocalSessionMap . put(nNewSessionId, nUserId);
				Info = new SessionInfo(szContext, nUserId,
						nNewSessionId, szUserKey, ServerLogger);
				GlobalSessionMap . put(nNewSessionId, Info);
				SessionTimeout Task = new SessionTimeout(Info, szUserKey,
						true);
				TimerTasks . put(nNewSessionId, Task);
				SessionTimer . schedule(Task, lTimeout);
				bFound = true;
				// Anonymous sessions (user -1) are not logged.
				if (nUserId > 0 && ServerLogger != null && ServerLogger . isInfoEnabled()) {
					ServerLogger
							. info("New session for user " + nUserId
									+ " started in context: " + szContext
									+ " with the session id: " + nNewSessionId);
				}
			}
		}

		return Info;
	}

	/**
	 * The session's locked elements are read before the type is removed. When removeSessionType
	 * returns true the whole session goes: both maps, demo slot, license slot (outside demo mode),
	 * timer task and all its element locks. Otherwise only types 0 and 1 release the locks
	 * recorded for that type.
	 */
	private void HandleStopSession(SessionInfo Info, int nSessionType) {
		HashMap<Integer, List<Integer>> LockedElements = Info
				. getLockedElements(nSessionType);

		if (Info . removeSessionType(nSessionType)) {
			LocalSessionMap . remove(Info . getSessionId());
			GlobalSessionMap . remove(Info . getSessionId());
			if (UserInDemoMode . containsKey(Info . getSessionId())) {
				UserInDemoMode . remove(Info . getSessionId());
			}
			SessionTimeout Task = TimerTasks . remove(Info . getSessionId());
			String szUserKey = Task . GetUserKey();
			if (!IsDemoMode() && Licenses . containsKey(szUserKey)) {
				LicenseMap Map = Licenses . get(szUserKey);
				Map . RemoveUserLoggedIn();
			}
			Task . cancel();
			Task = null;

			unlockElements(Info . getSessionId());

			if (Info . getUserId() > 0 && ServerLogger != null
					&& ServerLogger . isInfoEnabled()) {
				ServerLogger . info("Session #" + Info . getSessionId()
						+ " for user # " + Info . getUserId()
						+ " stopped in context: " + szContext);
			}
		} else {
			switch (nSessionType) {
			case 0:
			case 1:
				if (LockedElements != null && !LockedElements . isEmpty()) {
					unlockElements(Info . getSessionId(), LockedElements);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Decides one lock or unlock request for a single element. LockedElements maps element type to
	 * (element id -> locking session id). Return codes: 0 already held by this session or covered
	 * by its own lock, 1 held by another session, 2 nothing changed (also a successful unlock), 3
	 * newly locked, 4 element type not lockable.
	 */
	private int handlelockElement(int nSessionId, int nSessionType,
			int nElementType, int nElementId, boolean bLockIfUnlocked,
			boolean bUnlock, ElementLockInfo Info) {
		int nReturn = 2;
		String szElement = ElementTypeToText(nElementType);
		// Only tree nodes also check locked ancestors and descendants.
		boolean bIsTreeNode = (nElementType == 108);
		boolean bGlobalIdCouldLocked = true;
		// Ids of zero or below all mean the global lock of the type.
		if (nElementId <= 0) {
			nElementId = GLOBAL_ID_LOCK;
		}
		HashMap<Integer, Integer> LockedIds = LockedElements
				. get(nElementType);
		if (LockedIds == null) {
			LockedIds = new HashMap<Integer, Integer>();
			LockedElements . put(nElementType, LockedIds);
		}
		// Global locking is only possible if there is no any element of current
		// type locked OR only locked by same session!
		if (nElementId == GLOBAL_ID_LOCK) {
			for (Iterator<Integer> SessionIdIt = LockedIds
					. values() . iterator(); SessionIdIt . hasNext();) {
				if (SessionIdIt . next() . intValue() != nSessionId) {
					bGlobalIdCouldLocked = false;
					break;
				}
			}
		}

		if (szElement == null) {
			nReturn = 4;
		} else if (nElementId == GLOBAL_ID_LOCK && !bGlobalIdCouldLocked) {
			nReturn = 1;
			if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
				ServerLogger
						. debug("The " + szElement
								+ " could not locked global by "
								+ "the session #" + nSessionId
								+ " in context: " + szContext);
			}
		} else if (nElementId != GLOBAL_ID_LOCK
				&& LockedIds . containsKey(GLOBAL_ID_LOCK)) {
			// Entry 0 in a type means the whole type is locked, so every single id of that type
			// belongs to the global holder.
			if (LockedIds . get(GLOBAL_ID_LOCK) . intValue() == nSessionId) {
				// The associated type is locked by the same session
				nReturn = 0;
			} else {
				nReturn = 1;
				if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
					ServerLogger
							. debug("The "
									+ szElement
									+ " with the id#"
									+ nElementId
									+ " is not locked by the session #"
									+ nSessionId + " in context: " + szContext
									+ " because the element type is locked global.");
				}
			}
		} else if (LockedIds . containsKey(nElementId)
				|| (bIsTreeNode && isParentLocked(nElementId, LockedIds
						. keySet()))
				|| (bIsTreeNode && isChildLocked(nElementId, LockedIds
						. keySet()))) {
			// nLockedParentNodeID and nLockedChildNodeID are the side outputs of isParentLocked
			// and isChildLocked, -1 when no locked ancestor or descendant was found.
			Integer oldLockSessionId = LockedIds . get(nElementId);
			Integer parentLockSessionId = LockedIds
					. get(nLockedParentNodeID);
			Integer childLockSessionId = LockedIds . get(nLockedChildNodeID);

			boolean bIsLockedByThisSession = oldLockSessionId != null
					&& oldLockSessionId . intValue() == nSessionId;
			boolean bIsParentLockedByThisSession = parentLockSessionId != null
					&& parentLockSessionId . intValue() == nSessionId;
			boolean bIsChildLockedByThisSession = childLockSessionId != null
					&& childLockSessionId . intValue() == nSessionId;

			if (bIsLockedByThisSession ||
					bIsParentLockedByThisSession
					|| bIsChildLockedByThisSession) {
				// Unlocking removes only the requested id; a lock on an ancestor or descendant
				// stays in place.
				if (bUnlock) {
					// Remove the id from the locked id map
					LockedIds . remove(nElementId);
					// Remove the element type from the locked session types
					SessionInfo SessionInf = GlobalSessionMap
							. get(nSessionId);
					SessionInf . unlock(nSessionType, nElementType,
							nElementId);
					if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
						ServerLogger
								. debug("The "
										+ szElement
										+ " with the id#"
										+ nElementId
										+ " was unlocked by the session #"
										+ nSessionId + " in context: "
										+ szContext);
					}
				} else if (!bIsLockedByThisSession && !bIsParentLockedByThisSession) {
					// Reached when only a descendant is held by this session: the requested node
					// is locked as well and 3 is returned.
					nReturn = LockCurrently(nSessionId, nSessionType,
							nElementType, nElementId, szElement, LockedIds);
				} else {
					// The old locked session id is the same as the current
					// request OR it is parent
					nReturn = 0;
				}
			} else {
				nReturn = 1;
				if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
					ServerLogger.debug("The " + szElement
							+ " with the id#"
							+ nElementId
							+ " could not be locked by the session #"
							+ nSessionId + " in context: " + szContext);
				}

				// With lock info given, reports the user of the holding session; for tree nodes it
				// falls back to the session holding the locked ancestor, else the locked
				// descendant.
				if (Info != null) {
					Integer userID = LocalSessionMap . get(oldLockSessionId);
					if (userID == null && bIsTreeNode) {
						int nLockedNodeID = nLockedParentNodeID;
						if (nLockedNodeID <= 0) {
							nLockedNodeID = nLockedChildNodeID;
						}
						userID = LocalSessionMap . get(LockedIds
								. get(nLockedNodeID));
					}
					if (userID != null) {
						Info . setUserId(userID);
					}
				}
			}
		} else {
			// A free element is locked only when asked; a request to unlock a free element is
			// logged and returns 2.
			if (bLockIfUnlocked) {
				nReturn = LockCurrently(nSessionId, nSessionType,
						nElementType, nElementId, szElement, LockedIds);
			} else if (bUnlock) {
				if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
					ServerLogger
							. debug("Unlock failed because the "
									+ szElement
									+ " with "
									+ "the id#"
									+ nElementId
									+ " is not locked by the session #"
									+ nSessionId + " in context: " + szContext);
				}
			}
		}

		return nReturn;
	}

	private int LockCurrently(int nSessionId, int nSessionType,
			int nElementType, int nElementId, String szElement,
			HashMap<Integer, Integer> LockedIds) {
		// handlelockElement reaches this for a global id only when all entries of the type belong
		// to this session, so clearing them drops nothing of other sessions.
		if (nElementId == GLOBAL_ID_LOCK) {
			// If requested element type should be locked global, remove all
			// previous locked id to avoid concurrent access
			LockedIds . clear();
		}

		// Put element id and session to the locked map
		LockedIds . put(nElementId, nSessionId);
		// Try to put element type to the locked session types
		SessionInfo SessionInf = GlobalSessionMap . get(nSessionId);
		// The lock is also recorded in the session so it can be released per session type on stop.
		SessionInf . lock(nSessionType, nElementType, nElementId);
		if (ServerLogger != null && ServerLogger . isDebugEnabled()) {
			ServerLogger
					. debug("The " + szElement + " with the id#"
							+ nElementId + " was locked by the session #"
							+ nSessionId + " in context: " + szContext);
		}
		return 3;
	}

	/**
	 * Walks parent references up from the node until a locked ancestor is found or the parent id
	 * drops to 1 or below. nParentId starts at 2 only to enter the loop. Any DAO failure is logged
	 * and counts as not locked. Sets nLockedParentNodeID to the locked ancestor, else -1.
	 */
	private boolean isParentLocked(int nNodeId, Set<Integer> lockedIDs) {
		boolean bIsLocked = false;
		nLockedParentNodeID = -1;
		try {
			TreeInfoDao treeDao = null;
			OMTNode currentNode = null;
			int nParentId = 2;

			while (!bIsLocked && nParentId > 1) {
				if (treeDao == null) {
					treeDao = (TreeInfoDao) DaoConfig
							. GetDao(szContext, TreeInfoDao . class);
				}
				if (currentNode == null) {
					currentNode = treeDao . GetTreeNode(nNodeId);
				}
				nParentId = currentNode . getRefParent();
				if (lockedIDs . contains(nParentId)) {
					bIsLocked = true;
					nLockedParentNodeID = nParentId;
					break;
				}
				OMTNode parentNode = treeDao . GetTreeNode(nParentId);
				currentNode = parentNode;
			}
		} catch (Exception exc) {
			if (ServerLogger != null) {
				ServerLogger . error("cannot tell if parent is locked", exc);
			}
		}

		return bIsLocked;
	}

	/**
	 * A node has a locked descendant when it lies on the parent chain of some locked id. Every
	 * locked id of the type is walked upward, so the cost grows with the number of locks times
	 * tree depth. An unknown node ends that walk; errors count as not locked.
	 */
	private boolean isChildLocked(int nCheckId, Set<Integer> lockedIDs) {
		boolean bIsLocked = false;
		nLockedChildNodeID = -1;
		try {

			// Walk up from every locked node and check if the node to check is
			// one of its ancestors
			for (Iterator<Integer> idIterator = lockedIDs . iterator(); idIterator
					. hasNext();) {
				int nLockedId = idIterator . next();
				TreeInfoDao treeDao = null;
				OMTNode currentNode = null;
				int nCurrentId = nLockedId;
				while (!bIsLocked && nCurrentId > 1) {
					int nParentId;
					if (treeDao == null) {
						treeDao = (TreeInfoDao) DaoConfig
								. GetDao(szContext, TreeInfoDao . class);
					}

					currentNode = treeDao . GetTreeNode(nCurrentId);
					if (currentNode == null) {
						break;
					}

					nParentId = currentNode . getRefParent();

					if (nCheckId == nParentId) {
						bIsLocked = true;
						nLockedChildNodeID = nLockedId;
						break;
					} else {
						nCurrentId = nParentId;
					}
				}

				if (bIsLocked) {
					break;
				}

			}
		} catch (Exception exc) {
			if (ServerLogger != null) {
				ServerLogger
						. error("cannot tell if child is locked", exc);
			}
		}

		return bIsLocked;
	}

	private void unlockElements(int nSessionId) {
		for (Iterator<HashMap<Integer, Integer>> TypeIt = LockedElements
				. values() . iterator(); TypeIt . hasNext();) {
			HashMap<Integer, Integer> TypeMap = TypeIt . next();
			if (TypeMap != null && !TypeMap . isEmpty()) {
				Iterator<Integer> IdIt = TypeMap . keySet() . iterator();
				// Ids are collected first and removed after the scan, since removing from the key
				// set being iterated would throw ConcurrentModificationException.
				List<Integer> ElemsForUnlock = new ArrayList<Integer>();
				while (IdIt . hasNext()) {
					Integer ElementId = IdIt . next();
					if (TypeMap . get(ElementId) . intValue() != nSessionId) {
						continue;
					}
					ElemsForUnlock . add(ElementId);
				}

				if (ElemsForUnlock . isEmpty()) {
					continue;
				}
				for (Iterator<Integer> ElemIdIt = ElemsForUnlock
						. iterator(); ElemIdIt . hasNext();) {
					TypeMap . remove(ElemIdIt . next());
				}
			}
		}
	}

	/**
	 * Releases the listed ids only where this session still holds them, then empties the map
	 * passed in.
	 */
	private void unlockElements(int nSessionId,
			HashMap<Integer, List<Integer>> LockedElems) {
		for (Iterator<Integer> TypeIt = LockedElems . keySet() . iterator(); TypeIt
				. hasNext();) {
			Integer Type = TypeIt . next();
			List IdList = LockedElems . get(Type);
			if (IdList != null && !IdList . isEmpty()) {
				for (Iterator<Integer> IdsIt = IdList . iterator(); IdsIt
						. hasNext();) {
					Integer Id = IdsIt . next();
					HashMap<Integer, Integer> IdMap = LockedElements . get(Type);
					if (IdMap . get(Id) . intValue() != nSessionId) {
						continue;
					}
					IdMap . remove(Id);
				}
			}
		}
		LockedElems . clear();
	}

	/**
	 * Returns null for types the locking does not cover; handlelockElement answers those with 4.
	 */
	private String ElementTypeToText(int nElementType) {
		String szElement = null;
		switch (nElementType) {
		case 0:
			szElement = "report";
			break;

		case 1:
			szElement = "template";
			break;

		case 2:
			szElement = "sequence";
			break;

		case 3:
			szElement = "text";
			break;

		case 4:
			szElement = "image";
			break;

		case 5:
			szElement = "scheduler";
			break;

		case 6:
			szElement = "filter profile";
			break;

		case 100:
			szElement = "meas setup";
			break;

		case 101:
			szElement = "route";
			break;

		case 102:
			szElement = "transducer";
			break;

		case 103:
			szElement = "event";
			break;

		case 104:
			szElement = "machine template";
			break;

		case 105:
			szElement = "machine general";
			break;

		case 106:
			szElement = "roller bearing";
			break;

		case 107:
			szElement = "gear box";
			break;

		case 108:
			szElement = "tree node";
			break;

		default:
			// Element could not found -> It is not in the following types /
			// areas for which the lock mechanism is working
			break;
		}
		return szElement;
	}

	// One timer to handle all threads for the context
	private Timer SessionTimer;

	// Map to match user ids with session ids
	private HashMap<Integer, Integer> LocalSessionMap = new HashMap<Integer, Integer>();

	// Map to match session ids with session timer tasks
	private Map<Integer, SessionTimeout> TimerTasks = new HashMap<Integer, SessionTimeout>();

	// Map to match the session id in the demo mode to the user id
	private Map<Integer, Integer> UserInDemoMode = new HashMap<Integer, Integer>();

	// Privat member to hold the timeout value
	private long lTimeout;

	// Privat member to handle the server side logging
	private Logger ServerLogger;

	// Hold the context name
	private String szContext;

	// Session id generator
	private Random IdGenerator;

	// A map to handle all license keys
	private HashMap<String, LicenseMap> Licenses = new HashMap<String, LicenseMap>();

	// Holds the count of basic licenses which are included in the
	// "Licenses"-Map
	private int nBasicLicenseCount;

	// Map to match session ids with session infos
	private HashMap<Integer, SessionInfo> GlobalSessionMap;

	// Locked element ids per element type, mapped to the locking session id
	private HashMap<Integer, HashMap<Integer, Integer>> LockedElements = new HashMap<Integer, HashMap<Integer, Integer>>();

	private List<Integer> Admins = new ArrayList<Integer>();

	/**
	 * Side outputs of isParentLocked and isChildLocked, -1 when nothing was found.
	 */
	private int nLockedParentNodeID = -1;
	
	private int nLockedChildNodeID = -1;
}
