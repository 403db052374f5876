/*
 * Exposes the server-communication operations of MainSrvCom by calling DAOs on the local database
 * configuration in the same process, rather than forwarding them to a remote server. Almost every
 * method resolves the database alias from the current session through GetDbId, fetches a typed DAO
 * from DaoConfig, and either returns the DAO result or wraps a write in a StartTransaction,
 * HandleTransaction and EndTransaction sequence. Login builds the session: CheckUserLogin resolves
 * the context, authenticates, assigns a random session id, then runs the private license check.
 * Init must run before the other methods, because it sets Config and AppLogger and registers the
 * instance so Dispose closes all database connections.
 */
package pritenix.webomt.client.srvcom.dao;

import com.ibatis.dao.client.DaoException;

import extra.lic.LicenseConstants;

import java.awt.print.PrinterJob;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.print.PrintService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.CleanupManager;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.DisplaySettingsDao;
import pritenix.webomt.dao.iface.FeatureDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.RegistrationDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TemplateInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.tree.TreeExportHandler;
import pritenix.webomt.dao.tools.tree.TreeImportHandler;
import pritenix.webomt.data.feature.Feature;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TreeExportInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserTemplate;
import pritenix.webomt.data.user.UserUnitSettings;
import pritenix.webomt.license.Registration;
import pritenix.webomt.log.AvalonAdapter;
import pritenix.webomt.srv.opc.OPCClientHandler;
import pritenix.webomt.srv.scheduler.SchedulerDelegator;
import pritenix.webomt.srv.scheduler.SchedulerHandler;
import pritenix.webomt.srv.session.LicenseException;
import pritenix.webomt.srv.session.LoginException;
import pritenix.webomt.srv.session.SessionException;

/**
 * Local DAO-backed implementation of MainSrvCom; because it is registered with CleanupManager in
 * Init, shutdown cleanup reaches Dispose and closes every database connection that DaoConfig
 * holds.
 */
public class DaoMainSrvCom extends MainSrvCom implements CleanupManager.Disposable
{
    /**
     * Returns the names of all print services in lookup order; an empty array when none are
     * installed, and null when the lookup throws, since the exception is only logged.
     */
    public String[] GetPrinters() throws java.rmi.RemoteException
    {
        String[] aszPrinters = null;

        try {
            PrintService[] aServices = PrinterJob.lookupPrintServices();

            // The result array is sized from the services array, so index nSrv always maps
            // one-to-one to a service.
            aszPrinters = new String[aServices.length];
            for (int nSrv = 0; nSrv < aszPrinters.length; nSrv++) {
                aszPrinters[nSrv] = aServices[nSrv].getName();
            }
        }
        catch (Exception Exc) {
            // AppLogger is only assigned in Init, so every log call in this class is guarded
            // against null.
            if (AppLogger != null)
                AppLogger.error(Exc);
        }

        return aszPrinters;
    }

    /**
     * Delegates straight to the static DaoConfig list; no session or database alias is involved.
     */
    public String[] GetImExportFiles() throws java.rmi.RemoteException { return DaoConfig.GetImExportFiles(); }

    /**
     * Resolves the local host's IP address text; returns null when the host name cannot be
     * resolved, because the UnknownHostException is swallowed.
     */
    public String GetServerHostAdress() throws java.rmi.RemoteException {
        String szHostAdress = null;
        try {
            InetAddress ServerAddress = InetAddress.getLocalHost();
            szHostAdress = ServerAddress.getHostAddress();
        }
        catch (UnknownHostException Exc) { }

        return szHostAdress;
    }

    /**
     * Same lookup as GetServerHostAdress but returns the host name; null when the local host
     * cannot be resolved.
     */
    public String GetServerHostName() throws java.rmi.RemoteException {
        String szHostName = null;
        try {
            InetAddress ServerAddress = InetAddress.getLocalHost();
            szHostName = ServerAddress.getHostName();
        }
        catch (UnknownHostException Exc) { }

        return szHostName;
    }

    /**
     * Closes all database connections for every alias, not only the current session's; called
     * through CleanupManager.
     */
    public void Dispose() { DaoConfig.CloseAllDbConnections(); }

    public String GetResourceName() { return "dao-srvcom"; }

    /**
     * Runs the license check against the current session's database; a LicenseException from the
     * DAO reaches the caller, while a DaoException is logged and the method returns normally.
     */
    public void LicenseCheck() throws RemoteException, LicenseException, SessionException
    {
        try {
            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            LicDao.LicenseCheck();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return;
    }

    /**
     * Always throws IllegalStateException, whatever the arguments.
     */
    public UserInfo ContinueSession(int nSessionId, String szUsername, String szDBAlias)
        throws RemoteException, LoginException, SessionException
    {
        throw new IllegalStateException("Continue session not supported for single application!");
    }

    /**
     * Authenticates User against the database named by its session context and returns the DAO's
     * UserInfo with a filled-in session. Every failure surfaces as a LoginException carrying an
     * error code: CONTEXT_ERROR for a missing session or context, -101 for a rejected login, the
     * license code for a failed license check, and DAO_ERROR for database failures.
     */
    public UserInfo CheckUserLogin(UserInfo User)
        throws RemoteException, LoginException, SessionException
    {
        Session Info = null;
        if (User != null)
            Info = User.getSessionInfo();

        // Checked before any DAO work, because the context's alias name is needed to pick the
        // database; a null User also lands here.
        if (Info == null || Info.getContext() == null) {
            LoginException LoginExc = new LoginException();
            LoginExc.SetErrorCode(ErrorCodes.CONTEXT_ERROR);
            throw LoginExc;
        }

        try {
            // DaoConfig resolves the client's context for the session type; the returned context
            // replaces the one in the session so that later lookups by alias use the resolved
            // values.
            DaoContext Context = DaoConfig.SetContext(Info.getContext(), Info.getSessionType());
            Info.setContext(Context);

            UserInfoDao UserDao = (UserInfoDao) DaoConfig.GetDao(Context.getAliasName(), UserInfoDao.class);
            // The DAO returns a different UserInfo on success, so User is reassigned and the
            // original session object has to be reattached below.
            User = UserDao.CheckUserLogin(User);
            if (User == null) {
                if (AppLogger != null) AppLogger.error("srvcom: login failed: user null");
                LoginException LoginExc = new LoginException();
                LoginExc.SetErrorCode(-101);
                throw LoginExc;
            }

            // The order matters: the private LicenseCheck reads the alias from
            // User.getSessionInfo().getContext(), so the session must be set on the returned user
            // before that call.
            Info.setUserId(User.getUserId());
            Info.setSessionId(createNewSessionId());
            User.setSessionInfo(Info);

            // check license
            String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode", "");
            // The property default is the empty string, so equalsIgnoreCase never sees null; only
            // the value "stdreport" in any letter case skips the license check.
            boolean bMiniMain = szRuntimeMode.equalsIgnoreCase("stdreport");
            if (!bMiniMain)
                LicenseCheck(User);

        }
        catch (LicenseException LicExc) {
            // The license error code is copied unchanged into the LoginException, so callers see,
            // for example, -56 or -24 from the private LicenseCheck as the login error code.
            if (AppLogger != null) AppLogger.error("srvcom: login failed", LicExc);
            LoginException LoginExc = new LoginException();
            LoginExc.SetErrorCode(LicExc.GetErrorCode());
            throw LoginExc;
        }
        catch (DaoException DExc) {
            // Any DaoException, including one from SetContext or from inside LicenseCheck, is
            // reported as DAO_ERROR.
            if (AppLogger != null)
                AppLogger.error("srvcom: login failed", DExc);
            LoginException LoginExc = new LoginException();
            LoginExc.SetErrorCode(ErrorCodes.DAO_ERROR);
            throw LoginExc;
        }

        return User;
    }

    /**
     * Suspends or resumes the given users in one transaction. This is the write pattern used
     * throughout: StartTransaction, DAO call, HandleTransaction with the DAO's result code, and
     * EndTransaction in finally. On a DaoException the method returns ERROR_DAO, and
     * EndTransaction still runs before that value reaches the caller.
     */
    public int UserSuspend(int[] anUserIds, boolean bSuspend)
    {
        int nRet = 1;

        try {
            DaoConfig.StartTransaction(GetDbId());
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            nRet = Dao.SuspendUsers(anUserIds, bSuspend);
            // The DAO's return code is handed to HandleTransaction, which decides the outcome of
            // the transaction from it; the same code is then returned.
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled()) {
                AppLogger.error(this.getClass().getName(), Exc);
            }
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Returns 1 without touching any session or database.
     */
    public int UserLogout(int[] anUserIds) throws RemoteException, SessionException { return 1; }

    /**
     * Logs out the session held by the user handler in Config.
     */
    public void UserLogout() throws SessionException { UserLogout(GetSessionInfo()); }

    /**
     * Returns silently for a null session or context. Otherwise it stops scheduler tasks for the
     * alias, then closes that alias's database connections only when no OPC client and no
     * scheduler task is still running on it.
     */
    public void UserLogout(Session SessionInfo) throws SessionException
    {
        if (SessionInfo == null || SessionInfo.getContext() == null)
            return;

        DaoContext Context = SessionInfo.getContext();

        // Tasks are stopped before the running check, so the check below reflects tasks that did
        // not stop.
        SchedulerHandler TaskHandler = new SchedulerDelegator();
        TaskHandler.StopSchedulerTasks(Context.getAliasName());

        // Both conditions must hold. For example, if the OPC client is running for the alias,
        // bCloseDbCons becomes false and the &= with the scheduler result cannot set it back to
        // true.
        boolean bCloseDbCons = !OPCClientHandler.GetInstance().IsOPCClientRunning(Context.getAliasName());
        bCloseDbCons &= !TaskHandler.IsSchedulerTaskRunning(Context.getAliasName());

        if (bCloseDbCons)
            DaoConfig.CloseDbConnections(Context.getAliasName());
    }

    public DaoContext[] GetContextList() throws RemoteException { return DaoConfig.GetContextList(); }

    public DaoContext GetContextByAlias(String szAlias) throws RemoteException
    {
        return DaoConfig.GetContextByAlias(szAlias);
    }

    /**
     * Starts from true, so a DaoException at any point returns demo mode unless an earlier step
     * had already cleared it. The application license is checked first, then a basic license count
     * above zero; only when both are absent does it consult the start preferences.
     */
    public boolean IsDemoMode() throws RemoteException
    {
        boolean bDemo = true;
        try {
            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            // ExistsLicense returns a LicenseInfo, and null means no license of that type; a
            // non-null result ends the demo test at once.
            bDemo = (LicDao.ExistsLicense(LicenseConstants.WEBREPORT_APPLICATION_LICENSE) == null);
            if (bDemo)
                bDemo = LicDao.ExistsBasicLicense() <= 0;
            if (bDemo) {
                // StartPreferences is only built in the still-demo branch, and the basic license
                // count is queried again there rather than reusing the earlier result.
                StartPreferences startPrefs = new StartPreferences(AppLogger);
                if (startPrefs.isIgnoreLicense() && LicDao.ExistsBasicLicense() > 0)
                    bDemo = false;
            }
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return bDemo;
    }

    /**
     * Delegates the whole export to TreeExportHandler bound to the current session's database
     * alias; the handler's return code is passed through unchanged.
     */
    public int ExportOMTTree(TreeExportInfo ExportInfo) throws RemoteException, SessionException, LicenseException
    {
        TreeExportHandler Handler = new TreeExportHandler(GetDbId());
        return Handler.exportOMTTree(ExportInfo);
    }

    /**
     * Returns the tree as a map taken from the OMTTreeInfo; null when the DAO finds no tree or a
     * DaoException is logged.
     */
    public HashMap GetOMTTreeAsMap(TreeFilter Filter) throws RemoteException, SessionException
    {
        HashMap Tree = null;
        try {
            TreeInfoDao TreeDao = (TreeInfoDao)DaoConfig.GetDao(GetDbId(), TreeInfoDao.class);
            OMTTreeInfo TreeInf = TreeDao.GetOMTTree(Filter);
            if (TreeInf != null)
                Tree = TreeInf.getOMTTree();
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Tree;
    }

    /**
     * Uses the alias from the given session instead of the current one; Info and its context must
     * be non-null, because they are dereferenced outside any null check.
     */
    public HashMap GetOMTTreeAsMap(Session Info, TreeFilter Filter) throws RemoteException, SessionException
    {
        HashMap Tree = null;
        try {
            TreeInfoDao TreeDao = (TreeInfoDao)DaoConfig.GetDao(Info.getContext().getAliasName(), TreeInfoDao.class);
            OMTTreeInfo TreeInf = TreeDao.GetOMTTree(Filter);
            if (TreeInf != null)
                Tree = TreeInf.getOMTTree();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Tree;
    }

    /**
     * Returns only the root node of the tree read from the given session's database; null on no
     * tree or DaoException.
     */
    public OMTNode GetOMTTree(Session Info, TreeFilter Filter) throws RemoteException, SessionException
    {
        OMTNode Tree = null;
        try {
            TreeInfoDao TreeDao = (TreeInfoDao)DaoConfig.GetDao(Info.getContext().getAliasName(), TreeInfoDao.class);
            OMTTreeInfo TreeInf = TreeDao.GetOMTTree(Filter);
            if (TreeInf != null)
                Tree = TreeInf.getRoot();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Tree;
    }

    /**
     * Same as the session variant but on the current session's database; it also measures the DAO
     * call and prints the elapsed milliseconds to standard output.
     */
    public OMTNode GetOMTTree(TreeFilter Filter) throws RemoteException, SessionException {
        OMTNode Tree = null;
        try {
            TreeInfoDao TreeDao = (TreeInfoDao)DaoConfig.GetDao(GetDbId(), TreeInfoDao.class);

            long lStartTime = System.currentTimeMillis();

            OMTTreeInfo Info = TreeDao.GetOMTTree(Filter);
            if (Info != null)
                Tree = Info.getRoot();

            long lDuration = System.currentTimeMillis()-lStartTime;
            System.out.println(lDuration);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Tree;
    }

    /**
     * Reads the direct children of nParentId from the current database; null when the DAO fails.
     */
    public OMTNode[] GetChildNodes(int nParentId, TreeFilter Filter) throws RemoteException, SessionException
    {
        OMTNode[] Childs = null;
        try {
            TreeInfoDao Dao = (TreeInfoDao)DaoConfig.GetDao(GetDbId(), TreeInfoDao.class);
            Childs = Dao.GetChildNodes(nParentId);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Childs;
    }

    /**
     * Converts the DAO's list to an array; returns null, never a zero-length array, when the list
     * is null or empty.
     */
    public OMTNode[] GetOMTNodes() throws RemoteException, SessionException
    {
        OMTNode[] Nodes = null;
        try {
            TreeInfoDao Dao = (TreeInfoDao)DaoConfig.GetDao(GetDbId(), TreeInfoDao.class);
            List Temp = Dao.GetOMTNodes();
            if (Temp != null && !Temp.isEmpty()) {
                Nodes = new OMTNode[Temp.size()];
                // Because the array is presized to the list size, toArray fills Nodes in place and
                // the returned array can be ignored.
                Temp.toArray(Nodes);
            }
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Nodes;
    }

    /**
     * Imports through TreeImportHandler bound to the current alias and the session's user id,
     * passing false as DoImport's second argument; a DaoException turns into ERROR_DAO instead of
     * the default 1.
     */
    public int ImportOMTTree(OMTTreeInfo TreeInfo) throws RemoteException, SessionException
    {
        int nReturn = 1;

        try {
            TreeImportHandler Import = new TreeImportHandler(GetDbId(), GetSessionInfo().getUserId());
            nReturn = Import.DoImport(TreeInfo, false);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nReturn = ErrorCodes.ERROR_DAO;
        }

        return nReturn;
    }

    /**
     * Writes the node's user-defined id inside the standard transaction pattern; ERROR_DAO on
     * DaoException.
     */
    public int SetUserDefId(OMTNode Node) throws RemoteException, SessionException
    {
        int nRet = 1;

        try {
            DaoConfig.StartTransaction(GetDbId());

            TreeInfoDao Dao = (TreeInfoDao)DaoConfig.GetDao(GetDbId(), TreeInfoDao.class);
            nRet = Dao.SetUserDefId(Node);

            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Returns all users, with group data when bWithGroups is set; null on DaoException.
     */
    public UserInfo[] GetUsers(boolean bWithGroups) throws RemoteException, SessionException
    {
        UserInfo[] Users = null;
        try {
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            Users = Dao.GetUsers(bWithGroups);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Users;
    }

    /**
     * Reads units through SensorInfoDao on the current database; null on DaoException.
     */
    public SensorInfo[] GetUserUnits() throws RemoteException, SessionException
    {
        SensorInfo[] Infos = null;
        try {
            SensorInfoDao Dao = (SensorInfoDao)DaoConfig.GetDao(GetDbId(), SensorInfoDao.class);
            Infos = Dao.GetUserUnits();
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Infos;
    }

    /**
     * Saves the user inside the standard transaction pattern; ERROR_DAO on DaoException.
     */
    public int SaveUser(UserInfo User) throws RemoteException, SessionException
    {
        int nRet = 1;

        try {
            DaoConfig.StartTransaction(GetDbId());
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            nRet = Dao.SaveUser(User);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Deletes one user by id inside the standard transaction pattern.
     */
    public int DeleteUser(int nUserId) throws RemoteException, SessionException
    {
        int nRet = 1;

        try {
            DaoConfig.StartTransaction(GetDbId());
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            nRet = Dao.DeleteUser(nUserId);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * The settings' user id is always overwritten with the current session's user, so any id the
     * caller set is ignored. A null Settings throws NullPointerException, which is not caught
     * here, although EndTransaction still runs.
     */
    public int SaveUserGeneralSettings(UserGeneralSettings Settings) throws RemoteException, SessionException {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());

            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);

            Settings.setUserId(GetSessionInfo().getUserId());
            nRet = Dao.SaveUserGeneralSettings(Settings);

            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Page settings are stored against a reference id and type; here the reference is always the
     * session user with type 1.
     */
    public int SaveUserPageSettings(PageSettings Settings) throws RemoteException, SessionException {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());

            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);

            Settings.setRefId(GetSessionInfo().getUserId());
            Settings.setRefType(1);
            nRet = Dao.SavePageSettings(Settings);

            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * The session user id is passed separately to the DAO, so all unit settings in the array are
     * saved for that user.
     */
    public int SaveUserUnitSettings(UserUnitSettings[] Settings) throws RemoteException, SessionException
    {
        int nRet = 1;

        try {
            DaoConfig.StartTransaction(GetDbId());
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);

            nRet = Dao.SaveUserUnitSettings(GetSessionInfo().getUserId(), Settings);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Saves display settings for the session user, with 20 passed as the third DAO argument.
     */
    public int SaveUserDisplaySettings(DisplaySettings[] Settings) throws RemoteException, SessionException
    {
        int nRet = 1;

        try {
            DaoConfig.StartTransaction(GetDbId());
            DisplaySettingsDao Dao = (DisplaySettingsDao)DaoConfig.GetDao(GetDbId(), DisplaySettingsDao.class);

            nRet = Dao.SaveDisplaySettings(Settings, GetSessionInfo().getUserId(), 20);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Saves a user group inside the standard transaction pattern.
     */
    public int SaveUserGroup(UserGroup Group) throws RemoteException, SessionException
    {
        int nRet = 1;

        try {
            DaoConfig.StartTransaction(GetDbId());
            GroupDao Dao = (GroupDao)DaoConfig.GetDao(GetDbId(), GroupDao.class);
            nRet = Dao.SaveUserGroup(Group);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Reads the rights of one group; null on DaoException.
     */
    public GroupRights[] GetGroupRights(int nGroupId) throws RemoteException, SessionException
    {
        GroupRights[] Rights = null;
        try {
            GroupDao Dao = (GroupDao)DaoConfig.GetDao(GetDbId(), GroupDao.class);
            Rights = Dao.GetGroupRights(nGroupId);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Rights;
    }

    /**
     * Lists the groups a user belongs to, optionally with their rights; null on DaoException.
     */
    public UserGroup[] GetGroupsForUser(int nUserId, boolean bWithGroupRights) throws RemoteException, SessionException
    {
        UserGroup[] Groups = null;
        try {
            GroupDao Dao = (GroupDao)DaoConfig.GetDao(GetDbId(), GroupDao.class);
            Groups = Dao.GetGroupsForUser(nUserId, bWithGroupRights);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Groups;
    }

    /**
     * Variant reading from the given session's database alias; Info and its context must be
     * non-null.
     */
    public UserGroup[] GetUserGroups(Session Info, boolean bWithUsers) throws RemoteException, SessionException
    {
        UserGroup[] Groups = null;
        try {
            GroupDao Dao = (GroupDao)DaoConfig.GetDao(Info.getContext().getAliasName(), GroupDao.class);
            Groups = Dao.GetUserGroups(bWithUsers);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Groups;
    }

    /**
     * Lists all groups of the current database, with members when bWithUsers is set.
     */
    public UserGroup[] GetUserGroups(boolean bWithUsers) throws RemoteException, SessionException
    {
        UserGroup[] Groups = null;
        try {
            GroupDao Dao = (GroupDao)DaoConfig.GetDao(GetDbId(), GroupDao.class);
            Groups = Dao.GetUserGroups(bWithUsers);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Groups;
    }

    /**
     * Deletes a group inside the standard transaction pattern.
     */
    public int DeleteUserGroup(int nUserGroupId) throws RemoteException, SessionException
    {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            GroupDao Dao = (GroupDao)DaoConfig.GetDao(GetDbId(), GroupDao.class);
            nRet = Dao.DeleteUserGroup(nUserGroupId);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    // Registration
    public int[] GetRegisteredUsers(String szLicKey) throws RemoteException, SessionException
    {
        // Null is the result both when the DAO fails and when it returns null itself, so callers
        // cannot tell the two apart.
        int[] anUsers = null;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            anUsers = Dao.GetRegisteredUsers(szLicKey);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return anUsers;
    }

    /**
     * Registers the user ids under the license key inside the standard transaction pattern.
     */
    public int RegisterUsers(String szLicKey, int[] anUserIds) throws RemoteException, SessionException
    {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            nRet = Dao.RegisterUsers(szLicKey, anUserIds);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Reads device ids registered under the license key; null on DaoException.
     */
    public int[] GetRegisteredDevices(String szLicKey) throws RemoteException, SessionException
    {
        int[] anDevices = null;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            anDevices = Dao.GetRegisteredDevices(szLicKey);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return anDevices;
    }

    /**
     * Registers device ids under the license key inside the standard transaction pattern.
     */
    public int RegisterDevices(String szLicKey, int[] anDeviceIds) throws RemoteException, SessionException
    {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            nRet = Dao.RegisterDevices(szLicKey, anDeviceIds);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * False on DaoException, the same as when no license exists.
     */
    public boolean ExistsDeviceLicense(int nDeviceId, int nLicenseType) throws RemoteException, SessionException
    {
        boolean bExists = false;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            bExists = Dao.ExistsDeviceLicense(nDeviceId, nLicenseType);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return bExists;
    }

    /**
     * False on DaoException.
     */
    public boolean ExistsOnlineStandardLicense(int nDeviceId) throws RemoteException, SessionException
    {
        boolean bExists = false;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            bExists = Dao.ExistsOnlineStandardLicense(nDeviceId);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return bExists;
    }

    /**
     * Saves the license inside the standard transaction pattern, always passing false as the DAO's
     * second argument.
     */
    public int SaveLicense(LicenseInfo Lic) throws RemoteException, SessionException
    {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            nRet = Dao.SaveLicense(Lic, false);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Returns 0 when the DAO call fails.
     */
    public int GetTrialRemainDays() throws RemoteException, SessionException
    {
        int nRemainDays = 0;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            nRemainDays = Dao.GetTrialRemainDays();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return nRemainDays;
    }

    /**
     * Reads from the given session's database; null when no license of that type exists or on
     * DaoException.
     */
    public LicenseInfo ExistsLicense(Session Info, int nLicenseType) throws RemoteException, SessionException
    {
        LicenseInfo LicInfo = null;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(Info.getContext().getAliasName(), LicenseDao.class);
            LicInfo = Dao.ExistsLicense(nLicenseType);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return LicInfo;
    }

    /**
     * Delegates with the current session, which must carry a context.
     */
    public LicenseInfo ExistsLicense(int nLicenseType) throws RemoteException, SessionException
    {
        return ExistsLicense(GetSessionInfo(), nLicenseType);
    }

    /**
     * False on DaoException.
     */
    public boolean ExistsFunctionLicense() throws RemoteException, SessionException
    {
        boolean bLicExists = false;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            bLicExists = Dao.ExistsFunctionLicense();
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return bLicExists;
    }

    /**
     * Deletes the license inside the standard transaction pattern.
     */
    public int DeleteLicense(LicenseInfo Lic) throws RemoteException, SessionException
    {
        int nReturn = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            nReturn = Dao.DeleteLicense(Lic);
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nReturn;
    }

    /**
     * Clears the license table in one transaction, so HandleTransaction sees a single result code
     * for the whole clear.
     */
    public int ClearLicenseTable() throws RemoteException, SessionException
    {
        int nReturn = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            nReturn = Dao.ClearLicenseTable();
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nReturn;
    }

    /**
     * Null on DaoException.
     */
    public LicenseInfo[] GetLicenses() throws RemoteException, SessionException
    {
        LicenseInfo[] Licenses = null;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            Licenses = Dao.GetLicenses();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Licenses;
    }

    /**
     * Defaults to -1 so that a failed DAO call yields -1.
     */
    public int GetIdNumber() throws RemoteException, SessionException
    {
        int nIdNumber = -1;
        try {
            LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            nIdNumber = Dao.GetIdNumber();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return nIdNumber;
    }

    /**
     * Saves registration data inside the standard transaction pattern.
     */
    public int SaveRegistrationInfo(Registration RegInfo) throws RemoteException, SessionException
    {
        int nReturn = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            RegistrationDao Dao = (RegistrationDao)DaoConfig.GetDao(GetDbId(), RegistrationDao.class);
            nReturn = Dao.SaveRegistrationInfo(RegInfo);
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        }
        finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nReturn;
    }

    /**
     * Null on DaoException.
     */
    public Registration GetRegistrationInfo() throws RemoteException, SessionException
    {
        Registration RegInfo = null;
        try {
            RegistrationDao Dao = (RegistrationDao)DaoConfig.GetDao(GetDbId(), RegistrationDao.class);
            RegInfo = Dao.GetRegistrationInfo();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return RegInfo;
    }

    /**
     * Null on DaoException.
     */
    public Feature[] GetSoftwareFeatures() throws RemoteException, SessionException
    {
        Feature[] Features = null;
        try {
            FeatureDao Dao = (FeatureDao)DaoConfig.GetDao(GetDbId(), FeatureDao.class);
            Features = Dao.GetSoftwareFeatures();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return Features;
    }

    /**
     * Reads the template of the given type for the session user only.
     */
    public UserTemplate GetUserTemplate(int nTemplateType) throws RemoteException, SessionException
    {
        UserTemplate UserTemplateInfo = null;
        try {
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            UserTemplateInfo = Dao.GetUserTemplate(GetSessionInfo().getUserId(), nTemplateType);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return UserTemplateInfo;
    }

    /**
     * Reads all templates of the session user.
     */
    public UserTemplate[] GetUserTemplates() throws RemoteException, SessionException
    {
        UserTemplate[] UserTemplateInfos = null;
        try {
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            UserTemplateInfos = Dao.GetUserTemplates(GetSessionInfo().getUserId());
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return UserTemplateInfos;
    }

    /**
     * Deletes a template inside the standard transaction pattern; both arguments are passed to the
     * DAO unchanged.
     */
    public int DeleteUserTemplate(int nRefId, boolean bUser) throws RemoteException, SessionException
    {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            nRet = Dao.DeleteUserTemplate(nRefId, bUser);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Saves the template as given; unlike the settings methods, no user id is set from the
     * session.
     */
    public int SaveUserTemplate(UserTemplate UserTempl) throws RemoteException, SessionException
    {
        int nRet = 1;
        try {
            DaoConfig.StartTransaction(GetDbId());
            UserInfoDao Dao = (UserInfoDao)DaoConfig.GetDao(GetDbId(), UserInfoDao.class);
            nRet = Dao.SaveUserTemplate(UserTempl);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            return ErrorCodes.ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(GetDbId());
        }

        return nRet;
    }

    /**
     * Reads from the current session's database.
     */
    public TemplateInfo[] GetTemplateInfoList() throws RemoteException, SessionException
    {
        TemplateInfo[] InfoList = null;
        try {
            TemplateInfoDao Dao = (TemplateInfoDao)DaoConfig.GetDao(GetDbId(), TemplateInfoDao.class);
            InfoList = Dao.GetTemplateInfoList();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return InfoList;
    }

    /**
     * Reads from the given session's database; Info and its context must be non-null.
     */
    public TemplateInfo[] GetTemplateInfoList(Session Info) throws RemoteException, SessionException
    {
        TemplateInfo[] InfoList = null;
        try {
            TemplateInfoDao Dao = (TemplateInfoDao)DaoConfig.GetDao(Info.getContext().getAliasName(), TemplateInfoDao.class);
            InfoList = Dao.GetTemplateInfoList();
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return InfoList;
    }

    /**
     * Filters templates by bTrendingParameter in the DAO; null on DaoException.
     */
    public TemplateInfo[] GetTrendingSpectrumTemplates(boolean bTrendingParameter) throws RemoteException, SessionException
    {
        TemplateInfo[] InfoList = null;
        try {
            TemplateInfoDao Dao = (TemplateInfoDao)DaoConfig.GetDao(GetDbId(), TemplateInfoDao.class);
            InfoList = Dao.GetTrendingSpectrumTemplates(bTrendingParameter);
        }
        catch (DaoException Exc) {
            if (AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }

        return InfoList;
    }

    /**
     * No-op.
     */
    public void ElementChanged(String szChangeInfo) throws RemoteException, SessionException { }

    /**
     * No-op.
     */
    public void ElementChanged(Session Info, String szChangeInfo) throws RemoteException, SessionException { }

    /**
     * Returns null at once without blocking.
     */
    public String WaitForElementChange() throws RemoteException, SessionException { return null; }

    /**
     * Returns 1 without touching the database.
     */
    public int UnlockElement(int nElementId, int nElementType) throws RemoteException, SessionException { return 1; }

    /**
     * Must run before any other method: it loads the DAO communication config, creates the
     * "srvcom" logger, enables DAO logging on the "dao" logger, and registers this instance for
     * cleanup.
     */
    protected void Init()
    {
        Config = GetSrvComConfig(ComType.DAO);
        AppLogger = LogFactory.getLog("srvcom");

        AvalonAdapter Logger = new AvalonAdapter(LogFactory.getLog("dao"), "dao");
        DaoAccessComponent.EnableLogging(Logger);

        CleanupManager.Register(this);
        if (AppLogger != null)
            AppLogger.info("DaoMainSrvCom initialized.");
    }

    /**
     * Throws a LicenseException when the license state forbids this login. Users with rights 3
     * only record a failed basic check. Other users may need a software feature chosen by context
     * type, plus a passing LicenseCheck. Afterwards, when a WebReport server license exists and
     * the runtime mode is not "stdreport", the login fails with -24 unless the rights-3 database
     * check or the ignore-license preference clears it.
     */
    private void LicenseCheck(UserInfo User) throws LicenseException, DaoException
    {
        String szDbId = User.getSessionInfo().getContext().getAliasName();

        LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(szDbId, LicenseDao.class);

        // special handling for users with rights 3: a failed license check is only remembered
        boolean bLicInvalid = false;
        // Any exception from the check, not only LicenseException, sets bLicInvalid. That flag
        // then skips the WebReport server block below, so such a user never gets -24.
        if (User.getRights() == 3) {
            try {
                LicDao.LicenseCheck();
            }
            catch (Exception Exc) {
                bLicInvalid = true;
            }
        }
        else {
            boolean bCheckFeature = false;
            int nFeatureId = -1;
            // Context type 1 requires feature 3 and context type 3 requires feature 2; any other
            // type skips the feature check and goes straight to LicenseCheck.
            switch (User.getSessionInfo().getContext().getContextType()) {
                case 1:
                    bCheckFeature = true;
                    nFeatureId = 3;
                    break;
                case 3:
                    bCheckFeature = true;
                    nFeatureId = 2;
                    break;
            }

            if (bCheckFeature) {
                FeatureDao FDao = (FeatureDao)DaoConfig.GetDao(szDbId, FeatureDao.class);
                // A missing feature throws -56 before the general LicenseCheck runs.
                if (!LicDao.CheckSoftwareFeature(FDao.GetFeature(nFeatureId))) {
                    LicenseException LExc = new LicenseException();
                    LExc.SetErrorCode(-56);
                    throw LExc;
                }
            }
            // For users without rights 3, a failing LicenseCheck propagates directly to
            // CheckUserLogin.
            LicDao.LicenseCheck();
        }

        // std-report runtime mode
        String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode", "");
        // The same property test as in CheckUserLogin; in "stdreport" mode this method is not
        // called from there, but the guard keeps direct calls consistent.
        boolean bMiniMain = szRuntimeMode.equalsIgnoreCase("stdreport");
        boolean bLicenseError = false;
        if (!bLicInvalid && !bMiniMain) {
            // Only the presence of a WebReport server license can lead to -24; without it
            // bLicenseError stays false.
            if(LicDao.ExistsWebReportServerLicense()){
                // WebReport server license available
                bLicenseError = true;

                // For rights 3 the error is cleared and set again only when the database info
                // contains a server connection key. For example, keys {"Server IP", "Version"}
                // give an error, while {"Version"} alone gives none.
                if (User.getRights() == 3) {
                    // check connected database
                    // is WebReport database?
                    DbVersionDao Dao = (DbVersionDao) DaoConfig.GetDao(szDbId, DbVersionDao.class);
                    // Only the keys are inspected; the values are never read.
                    HashMap<String, String> DbInfos = Dao.GetDbInfos();
                    Iterator<String> It = DbInfos.keySet().iterator();
                    bLicenseError = false; // to be proven below
                    while (It.hasNext()) {
                        String szNext = It.next();
                        // Null keys are skipped so that equalsIgnoreCase is never called on null.
                        if (szNext == null)
                            continue;
                        if (szNext.equalsIgnoreCase("Server IP") ||
                                szNext.equalsIgnoreCase("Server NAME") ||
                                szNext.equalsIgnoreCase("Server PORT") ||
                                szNext.equalsIgnoreCase("Server DB") ||
                                szNext.equalsIgnoreCase("Server DB ALIAS")) {
                            bLicenseError = true;
                            break;
                        }
                    }
                }
                // A configured ignore-license preference overrides the -24 error for every user
                // reaching this point.
                if (bLicenseError) {
                    StartPreferences startPrefs = new StartPreferences(AppLogger);
                    if (startPrefs.isIgnoreLicense()) {
                        bLicenseError = false;
                    }
                }
            }
        }

        // Thrown last, after all checks, so -56 or a failure from LicenseCheck takes precedence
        // over -24.
        if (bLicenseError) {
            LicenseException Exc = new LicenseException();
            final int nCode = -24;
            Exc.SetErrorCode(nCode);
            throw Exc;
        }
    }

    /**
     * The session comes from the user handler in Config, so Init must have run.
     */
    private Session GetSessionInfo()
    {
        return Config.GetUserHandler().GetSessionInfo();
    }

    /**
     * Returns the alias name of the current session's context, or null when there is no session or
     * no context; that value is then handed to DaoConfig unchanged.
     */
    private String GetDbId()
    {
        String szContext = null;
        Session SessionInfo = GetSessionInfo();
        if (SessionInfo != null && SessionInfo.getContext() != null)
            szContext = SessionInfo.getContext().getAliasName();

        return szContext;
    }

    /**
     * Draws random ints until one is above 10000 and returns it, so every session id lies between
     * 10001 and Integer.MAX_VALUE. Math.abs(Integer.MIN_VALUE) stays negative, so that draw fails
     * the test and the loop tries again; a draw of -5000 becomes 5000 and is rejected too.
     */
    private int createNewSessionId()
    {
        int nNewSessionId = -1;

        // not OK indicator
        boolean bIdNotOk = true;
        while(bIdNotOk) {
            nNewSessionId = Math.abs(idGenerator.nextInt());
            if (nNewSessionId > 10000)
                bIdNotOk = false;
        }

        return nNewSessionId;
    }

    /**
     * Set once in Init; read by GetSessionInfo for every session-dependent call.
     */
    private SrvComConfig Config;
    /**
     * Null until Init runs, which is why every log call checks it.
     */
    private Log AppLogger;
    /**
     * SecureRandom used only for session ids; created per instance when the object is built.
     */
    private Random idGenerator = new SecureRandom();
}
