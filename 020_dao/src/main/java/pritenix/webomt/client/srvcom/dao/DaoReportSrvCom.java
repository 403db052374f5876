/*
 * Serves report-client requests by calling DAOs obtained from DaoConfig for the database alias of
 * the current session, plus helper handlers for copying, import/export, cleanup, OPC clients,
 * scheduler tasks and document storage. Most methods resolve that alias through GetDbId or
 * GetSessionInfo, which read the session from the SrvComConfig stored by Init, so Init has to run
 * before the first request. Read methods fetch a DAO, return its result and, on DaoException, log
 * it and return null, 0 or false. Write methods open a transaction, pass the DAO's result code to
 * HandleTransaction, end the transaction in a finally block and turn a DaoException into
 * ERROR_DAO. OPC, file export, scheduler and measurement-editing calls are first checked against
 * LicenseDao, and a missing licence gives code -21, either returned or thrown as a
 * LicenseException.
 */
package pritenix.webomt.client.srvcom.dao;

import com.ibatis.dao.client.DaoException;

import extra.lic.LicenseConstants;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.tree.Category;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.FileExportApplicationDao;
import pritenix.webomt.dao.iface.FileObjectDao;
import pritenix.webomt.dao.iface.FilterProfileDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.LocationInfoDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.OMTFindingDao;
import pritenix.webomt.dao.iface.OPCClientDao;
import pritenix.webomt.dao.iface.OilDao;
import pritenix.webomt.dao.iface.OperatingStateDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.iface.SAPImportConfigDao;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.SnapConfigDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.tools.DataCleanupHandler;
import pritenix.webomt.dao.tools.alarm.AlarmLevelCalculator;
import pritenix.webomt.dao.tools.freqmarker.FrequencyMarkerHandler;
import pritenix.webomt.dao.tools.imexport.ImExportHandler;
import pritenix.webomt.dao.tools.meas.DataRequestHandler;
import pritenix.webomt.dao.tools.oil.OilImportHandler;
import pritenix.webomt.dao.tools.report.DocumentManagement;
import pritenix.webomt.dao.tools.template.CopyHandler;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmLevelCalcInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.imexport.ExportInfo;
import pritenix.webomt.data.imexport.ImExportResult;
import pritenix.webomt.data.imexport.ImportInfo;
import pritenix.webomt.data.imexport.XMLImExportInfo;
import pritenix.webomt.data.imexport.XMLImExportResult;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasResult;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.ostates.TrainOSInfo;
import pritenix.webomt.data.report.CopyReportItemResult;
import pritenix.webomt.data.report.DocumentInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.report.ReportSchedulerTask;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.route.RouteRequestInfo;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportResult;
import pritenix.webomt.oil.OilInfo;
import pritenix.webomt.oil.OilTemplate;
import pritenix.webomt.opc.OPCClientConfig;
import pritenix.webomt.sapimport.SAPImportTemplate;
import pritenix.webomt.srv.opc.OPCClientHandler;
import pritenix.webomt.srv.scheduler.DataImportHandler;
import pritenix.webomt.srv.scheduler.SchedulerDelegator;
import pritenix.webomt.srv.scheduler.SchedulerHandler;
import pritenix.webomt.srv.session.LicenseException;
import pritenix.webomt.srv.session.SessionException;
import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapDevice;
import pritenix.webomt.xmlimexport.XMLContentHandler;

/**
 * Implements the ReportSrvCom contract against the local DAO layer; ErrorCodes supplies ERROR_DAO,
 * the code every transactional method here returns when a DaoException is caught. The only
 * instance state is Config and AppLogger; the session, and with it the database alias, is looked
 * up again on each call, so one instance follows whichever session the user handler reports at
 * that moment.
 */
public class DaoReportSrvCom extends ReportSrvCom implements ErrorCodes
{
    /**
     * Set by Init from GetSrvComConfig(ComType.DAO); GetSessionInfo dereferences it, so any method
     * that needs the session fails if it runs before Init.
     */
    private SrvComConfig Config;
    /**
     * Stays null until Init assigns it, which is why every logging site checks for null before
     * checking the log level.
     */
    private Log AppLogger;

    /**
     * Uses the session passed in rather than the current one: the alias comes straight from Info's
     * context and the user id from Info. On a DaoException the error is logged and null is
     * returned, so callers cannot tell a failure from an empty result.
     */
    public Category GetCategories(Session Info,
                                    int nReqestMode,
                                    int nCategoryType)
                                throws RemoteException, SessionException
    {
        Category Root = null;
        try{
            CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(Info.getContext().getAliasName(), CategoryDao.class);
             Root = Dao.GetCategories(Info.getUserId(), nReqestMode, nCategoryType);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Root;
    }
    
    /**
     * Convenience overload that passes a null TimeFilter to the three-argument version, so the DAO
     * gets no time restriction.
     */
    public Category GetCategories(int nReqestMode,
                                        int nCategoryType)
                                throws RemoteException, SessionException
    {
        return GetCategories(nReqestMode, nCategoryType, null);
    }

    /**
     * Runs for the current session: GetDbId picks the database and GetSessionInfo supplies the
     * user id. TFilter may be null and is forwarded unchanged; a DaoException leaves Root null.
     */
    public Category GetCategories(int nRequestMode,
                                        int nCategoryType,
                                        TimeFilter TFilter)
                                throws RemoteException, SessionException
    {
        Category Root = null;
        try{
            CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(GetDbId(), CategoryDao.class);
             Root = Dao.GetCategories(GetSessionInfo().getUserId(), nRequestMode, nCategoryType, TFilter);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Root;
    }
  
    /**
     * Returns the raw HashMap from the typed overload with a null TimeFilter.
     */
    public HashMap GetCategoriesForTreeNodes(int nCategoryType)throws RemoteException, SessionException
    {
        return GetCategoriesForTreeNodes(nCategoryType, null);
    }
    
    /**
     * The DAO builds the map, keyed by Integer with Category arrays as values; nothing is added or
     * filtered here, and a DaoException yields null rather than an empty map.
     */
    public HashMap<Integer, Category[]> GetCategoriesForTreeNodes(int nCategoryType, TimeFilter TFilter)
                                                            throws RemoteException, SessionException
    {
        HashMap TreeNodeCategories = null;
        try{
            CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(GetDbId(), CategoryDao.class);
            TreeNodeCategories = Dao.GetCategoriesForTreeNodes(GetSessionInfo().getUserId(), nCategoryType, TFilter);
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return TreeNodeCategories;
    }

    /**
     * Current-session shortcut; GetSessionInfo may return null, and GetDbId(Info) would then also
     * fall back to the current session.
     */
    public CopyReportItemResult CopyReportItems(Category Folder, ReportItem[] Items, String szNamePrefix)
                                            throws RemoteException, SessionException
    {
        return CopyReportItems(GetSessionInfo(), Folder, Items, szNamePrefix);
    }

    /**
     * Copies into the given folder inside one transaction on the session's alias. Result is
     * created before the try so the catch block has an object to mark with ERROR_DAO even when the
     * copy throws before its result is assigned. The handler's error code drives
     * HandleTransaction, and EndTransaction runs in the finally block on every path, including the
     * early return from the catch.
     */
    public CopyReportItemResult CopyReportItems(Session Info, Category Folder, ReportItem[] Items, String szNamePrefix)
                                            throws RemoteException, SessionException
    {
        CopyReportItemResult Result = new CopyReportItemResult();
        String szContext = GetDbId(Info);
        try{
            // The transaction is opened before CopyHandler is built, on the same alias the handler
            // receives.
            DaoConfig.StartTransaction(szContext);
            CopyHandler CopyHandle= new CopyHandler(szContext);
            Result = CopyHandle.CopyReportItems(Info.getUserId(), Folder, Items, szNamePrefix);
            DaoConfig.HandleTransaction(szContext, Result.getErrorCode());
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            // If the handler had already returned and HandleTransaction threw, this overwrites the
            // code on the handler's result object; otherwise it marks the fresh object created
            // above.
            Result.setErrorCode(ERROR_DAO);
            return Result;
        } finally{
            DaoConfig.EndTransaction(szContext);
        }
        return Result;
    }

    public CopyReportItemResult CopyReportItems(ReportItem[] Items, String szNamePrefix)
                                            throws RemoteException, SessionException
    {
        return CopyReportItems(GetSessionInfo(), Items, szNamePrefix);
    }

    /**
     * Same transactional flow as the folder variant but without a target Category, so the copy
     * destination is left to CopyHandler's own overload.
     */
    public CopyReportItemResult CopyReportItems(Session Info, ReportItem[] Items, String szNamePrefix)
                                            throws RemoteException, SessionException
    {
        CopyReportItemResult Result = new CopyReportItemResult();
        String szContext = GetDbId(Info);
        try{
            DaoConfig.StartTransaction(szContext);
            CopyHandler CopyHandle= new CopyHandler(szContext);
            Result = CopyHandle.CopyReportItems(Info.getUserId(), Items, szNamePrefix);
            DaoConfig.HandleTransaction(szContext, Result.getErrorCode());
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            Result.setErrorCode(ERROR_DAO);
            return Result;
        } finally{
            DaoConfig.EndTransaction(szContext);
        }
        return Result;
    }

    public int MoveTemplate(Template Item) throws RemoteException, SessionException
    {
        return MoveTemplate(GetSessionInfo(), Item);
    }

   /**
    * Templates are moved through the generic CategoryDao.MoveReportItem, which MoveSequence and
    * MoveReport also use. nRet starts at 1 but is always replaced by the DAO result or by
    * ERROR_DAO before it is returned.
    */
   public int MoveTemplate(Session Info, Template Item) throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
        try{
           DaoConfig.StartTransaction(szContext);
           CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(szContext, CategoryDao.class);
           nRet = Dao.MoveReportItem(Item);
           DaoConfig.HandleTransaction(szContext, nRet);
           
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(szContext);
        }
        return nRet;
    }

    public int SaveCategory(Category Cat) throws RemoteException, SessionException
    {
        return SaveCategory(GetSessionInfo(), Cat);
    }

    /**
     * Saves the category in its own transaction; the DAO's return code is both the method result
     * and the value HandleTransaction receives, so a non-success code from SaveCategory reaches
     * HandleTransaction unchanged.
     */
    public int SaveCategory(Session Info, Category Cat) 
                        throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
        try
        {
           DaoConfig.StartTransaction(szContext);
           CategoryDao Dao =(CategoryDao)DaoConfig.GetDao(szContext, CategoryDao.class);
           nRet = Dao.SaveCategory(Cat);
           DaoConfig.HandleTransaction(szContext, nRet);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(szContext);
        }
        return nRet;
    }

    public int DeleteCategory(int nCategoryId) throws RemoteException, SessionException
    {
        return DeleteCategory(GetSessionInfo(), nCategoryId);
    }

    /**
     * Deletes by id inside a transaction on the given session's alias; a null Info falls back to
     * the current session through GetDbId(Info).
     */
    public int DeleteCategory(Session Info, int nCategoryId) throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
        try{
           DaoConfig.StartTransaction(szContext);
           CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(szContext, CategoryDao.class);
           nRet = Dao.DeleteCategory(nCategoryId);
           DaoConfig.HandleTransaction(szContext, nRet);
           
        } catch(DaoException Exc) {
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(szContext);
        }
        return nRet;
    }

    /**
     * Texts and images come from one DAO method; the second argument false selects images here,
     * while GetDbTexts passes true. A null array from the DAO is passed on as null, and the user
     * id from Info is forwarded unchanged.
     */
    public DbImage[] GetDbImages(Session Info, int nMode) throws RemoteException, SessionException
    {
        DbImage[] aDbImage = null;
        try{
            TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(Info.getContext().getAliasName(),TemplateDao.class);
            Object[] ImageObjects = Dao.GetDatabaseTextsOrImages(Info.getUserId(), false, nMode, true);
            if(ImageObjects != null){
                // The DAO returns Object[], so each element is cast into a typed array of the same
                // length; an element of another type would raise ClassCastException, which the
                // DaoException catch does not handle.
                aDbImage = new DbImage[ImageObjects.length];
                for(int nImage=0; nImage<ImageObjects.length; nImage ++)
                    aDbImage[nImage] = (DbImage)ImageObjects[nImage];
            }
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return aDbImage;
    }

    public DbImage[] GetDbImages(int nMode) throws RemoteException, SessionException
    {
        return GetDbImages(GetSessionInfo(), nMode);
    }

    /**
     * Mirror of GetDbImages with the text flag set to true and the elements cast to DbText.
     */
    public DbText[] GetDbTexts(Session Info, int nMode) throws RemoteException, SessionException
    {
        DbText[] aDbText = null;
        try{
            TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(Info.getContext().getAliasName(),TemplateDao.class);
            Object[] TextObjects = Dao.GetDatabaseTextsOrImages(Info.getUserId(), true, nMode, true);
            if(TextObjects != null){
                aDbText = new DbText[TextObjects.length];
                for(int nText=0; nText<TextObjects.length; nText ++)
                    aDbText[nText] = (DbText)TextObjects[nText];
            }
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        
        return aDbText;
    }

    public DbText[] GetDbTexts(int nMode) throws RemoteException, SessionException
    {
        return GetDbTexts(GetSessionInfo(), nMode);
    }

    /**
     * Catches every Exception rather than only DaoException, so any failure, including a cast or
     * null problem, ends in a null template.
     */
    public Template GetGraphViewTemplate() throws RemoteException, SessionException
    {
        Template RegTemplate = null;
        try{
            TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            RegTemplate = Dao.GetGraphViewTemplate();
        }catch(Exception Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RegTemplate;
    }

    /**
     * Same pattern as GetGraphViewTemplate: no user id is passed, and every exception is logged
     * and turned into null.
     */
    public Template GetRegistrationTemplate() throws RemoteException, SessionException
    {
        Template RegTemplate = null;
        try{
            TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            RegTemplate = Dao.GetRegistrationTemplate();
        }catch(Exception Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        
        return RegTemplate;
    }

   /**
    * Template type and locale are passed through unchanged with the current user id; null on
    * DaoException.
    */
   public Template[] GetTemplateInfos(int nTemplateType, String szLocale) throws RemoteException, SessionException
   {
       Template[] TemplateInfos = null;
       try{
           TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(GetDbId(), TemplateDao.class);
           TemplateInfos = Dao.GetTemplateInfos(GetSessionInfo().getUserId(), nTemplateType, szLocale);
       }catch(DaoException Exc){
           if(AppLogger != null && AppLogger.isErrorEnabled())
               AppLogger.error(this.getClass().getName(), Exc);
       }
       return TemplateInfos;
   }

    /**
     * Loads one template for the current user by id; null when the DAO throws.
     */
    public Template GetTemplate(int nTemplateId, boolean bBasic) throws RemoteException, SessionException
    {
        Template RetTemplate = null;
        try{
             TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
             RetTemplate = Dao.GetTemplate(GetSessionInfo().getUserId(), nTemplateId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RetTemplate;
    }

    /**
     * Returns true without touching the database; ReleaseText, ReleaseImage, ReleaseSequence and
     * ReleaseReport behave the same way.
     */
    public boolean ReleaseTemplate(int nTemplateId) 
                                    throws RemoteException, SessionException
   {
       return true;
   }
   
   public boolean ReleaseText(int nTextId) throws RemoteException, SessionException
   {
        return true;
    }
   
   public boolean ReleaseImage(int nImageId) throws RemoteException, SessionException
   {
        return true;
    }

    /**
     * Both id arrays go to the DAO in one call together with the user id; how they are combined is
     * decided by TemplateDao.
     */
    public Template[] GetTemplatesForReport(int[] anTemplateIds, int[] anSequenceIds)
                                        throws RemoteException, SessionException
    {
        Template[] aRetTemplate = null;
        try{
            TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
             aRetTemplate = Dao.GetTemplatesForReport(GetSessionInfo().getUserId(), anTemplateIds, anSequenceIds);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return aRetTemplate;
    }

    /**
     * Defaults to loading the sequence without its filter profile.
     */
    public Sequence GetSequence(int nSeqId) throws RemoteException, SessionException
    {
        return GetSequence(nSeqId, false);
    }

    /**
     * Loads the sequence for the current user; bWithFilterProfile is forwarded, and null is
     * returned on DaoException.
     */
    public Sequence GetSequence(int nSequenceId, boolean bWithFilterProfile) throws RemoteException, SessionException
    {
        Sequence RetSequence = null;
        try{
            ReportSequenceDao Dao = (ReportSequenceDao)DaoConfig.GetDao(GetDbId(), ReportSequenceDao.class);
            RetSequence = Dao.GetSequence(GetSessionInfo().getUserId(), nSequenceId, bWithFilterProfile);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        
        return RetSequence;
    }

    public int MoveSequence(Sequence Item) throws RemoteException, SessionException
    {
        return MoveSequence(GetSessionInfo(), Item);
    }

    /**
     * Sequences are moved with the same CategoryDao.MoveReportItem call used for templates and
     * reports, in a transaction on the session's alias.
     */
    public int MoveSequence(Session Info, Sequence Item) throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
        try{
           DaoConfig.StartTransaction(szContext);
           CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(szContext, CategoryDao.class);
           nRet = Dao.MoveReportItem(Item);
           DaoConfig.HandleTransaction(szContext, nRet);
           
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(szContext);
        }
        return nRet;
    }

    /**
     * Default without filter profiles.
     */
    public SequenceElement[] GetSequenceElements(int nSequenceId) throws RemoteException, SessionException
    {
        return GetSequenceElements(nSequenceId, false);
    }

    /**
     * Elements are loaded for the current user; null on DaoException.
     */
    public SequenceElement[] GetSequenceElements(int nSequenceId, boolean bWithFilterProfile)
                                        throws RemoteException, SessionException
    {
        SequenceElement[] Elems = null;
        try{
            ReportSequenceDao Dao = (ReportSequenceDao)DaoConfig.GetDao(GetDbId(), ReportSequenceDao.class);
            Elems = Dao.GetSequenceElements(GetSessionInfo().getUserId(), nSequenceId, bWithFilterProfile);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        
        return Elems;
    }

    /**
     * Returns the DAO's raw map for the sequence; no user id is passed, and null is returned on
     * DaoException.
     */
    public HashMap GetTemplateNamesMap(int nSequenceId)
                                        throws RemoteException, SessionException
    {
        HashMap RetMap = null;
        try{
            ReportSequenceDao Dao = (ReportSequenceDao)DaoConfig.GetDao(GetDbId(), ReportSequenceDao.class);
            RetMap = Dao.GetTemplateNamesMap(nSequenceId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        
        return RetMap;
    }
    
    /**
     * Current-session overload.
     */
    public int DeleteTemplate(int nTemplateId, boolean bImmediately)
                            throws RemoteException, SessionException
    {
        return DeleteTemplate(GetSessionInfo(), nTemplateId, bImmediately);
    }

    /**
     * bImmediately is passed straight to the DAO; its return code also drives HandleTransaction.
     */
    public int DeleteTemplate(Session Info, int nTemplateId, boolean bImmediately)
                            throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
        try{
           DaoConfig.StartTransaction(szContext);
           TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(szContext, TemplateDao.class);
           nRet = Dao.DeleteTemplate(nTemplateId, bImmediately);
           DaoConfig.HandleTransaction(szContext, nRet);
           
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(szContext);
        }
        
        return nRet;
    }

    /**
     * There is no Session overload; each DaoConfig call re-reads the current alias through
     * GetDbId(). bBasic is forwarded to TemplateDao.SaveTemplate.
     */
    public int SaveTemplate(Template Templ, boolean bBasic) throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
           DaoConfig.StartTransaction(GetDbId());
           TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
           nRet = Dao.SaveTemplate(Templ, bBasic);
           DaoConfig.HandleTransaction(GetDbId(), nRet);
           
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
        // short pause after saving, also when saving failed
        try{Thread.sleep(1500);}catch(Exception Exc){}
        // nRet is the DAO code or ERROR_DAO; Thread.sleep(1500) blocks the caller for 1.5 seconds
        // before it is returned, and any exception from the sleep, including interruption, is
        // swallowed.
        return nRet;
    }

    public int DeleteSequence(int nSeqId, boolean bImmediately)
                            throws RemoteException, SessionException
    {
        return DeleteSequence(GetSessionInfo(), nSeqId, bImmediately);
    }

    /**
     * Deletes the sequence inside a transaction on the given session's alias; bImmediately goes to
     * the DAO.
     */
    public int DeleteSequence(Session Info, int nSeqId, boolean bImmediately)
                            throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
        try{
           DaoConfig.StartTransaction(szContext);
           ReportSequenceDao Dao = (ReportSequenceDao)DaoConfig.GetDao(szContext, ReportSequenceDao.class);
           nRet = Dao.DeleteSequence(nSeqId, bImmediately);
           DaoConfig.HandleTransaction(szContext, nRet);
           
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(szContext);
        }
        
        return nRet;
    }

    /**
     * Saves in a transaction on the current alias; the DAO result is returned and handed to
     * HandleTransaction.
     */
    public int SaveSequence(Sequence SeqObject) throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
           DaoConfig.StartTransaction(GetDbId());
           ReportSequenceDao Dao = (ReportSequenceDao)DaoConfig.GetDao(GetDbId(), ReportSequenceDao.class);
           nRet = Dao.SaveSequence(SeqObject);
           DaoConfig.HandleTransaction(GetDbId(), nRet);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
        return nRet;
    }

    public boolean ReleaseSequence(int nSequenceId) throws RemoteException, SessionException
    {
        return true;
    }

    /**
     * The shared text/image delete is called with true as the last argument to select texts;
     * DeleteDbImage passes false.
     */
    public int DeleteDbText(int nTextId, boolean bDeleteImmediately) throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
        	DaoConfig.StartTransaction(GetDbId());
            TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            nRet = Dao.DeleteDatabaseTextOrImage(nTextId, bDeleteImmediately, true);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
        	DaoConfig.EndTransaction(GetDbId());
        }
        
        return nRet;
    }

    /**
     * Image variant of the shared delete, selected by false as the last argument.
     */
    public int DeleteDbImage(int nImageId, boolean bDeleteImmediately) throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
        	DaoConfig.StartTransaction(GetDbId());
            TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            nRet = Dao.DeleteDatabaseTextOrImage(nImageId, bDeleteImmediately, false);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
        	DaoConfig.EndTransaction(GetDbId());
        }
        
        return nRet;
    }

    /**
     * Texts are saved through the generic SaveDatabaseTextOrImage, while images use the dedicated
     * SaveDbImage with a save flag.
     */
    public int SaveDbText(DbText Text)   throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
        	DaoConfig.StartTransaction(GetDbId());
            TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            nRet = Dao.SaveDatabaseTextOrImage(Text);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
        	DaoConfig.EndTransaction(GetDbId());
        }
        return nRet;
    }

    public int SaveDbImage(DbImage Image) throws RemoteException, SessionException
    {
        // Default stores the image data as well, by passing true for bSaveImage.
        return SaveDbImage(Image, true);
    }

    /**
     * bSaveImage is forwarded to TemplateDao.SaveDbImage inside a transaction on the current
     * alias.
     */
    public int SaveDbImage(DbImage Image, boolean bSaveImage) throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
        	DaoConfig.StartTransaction(GetDbId());
        	TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            nRet = Dao.SaveDbImage(Image, bSaveImage);
            DaoConfig.HandleTransaction(GetDbId(), nRet);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
        	DaoConfig.EndTransaction(GetDbId());
        }
        return nRet;
    }

    /**
     * The DAO returns results keyed by Integer; null on DaoException.
     */
    public HashMap<Integer, MeasResult> GetMeasResult(MeasValueInfo MeasValueProps)
                                    throws RemoteException, SessionException
    {
        HashMap<Integer, MeasResult> RetData = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(),MeasValueDao.class);
            RetData = Dao.GetMeasResult(GetSessionInfo().getUserId(),MeasValueProps);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RetData;	
    }

    /**
     * Alarm values per Integer key, loaded for the current user; null on DaoException.
     */
    public HashMap<Integer, AlarmValue[]> GetAlarmValuesAsMap(AlarmRequestInfo AInfos)
                                                    throws RemoteException, SessionException
    {
        HashMap<Integer, AlarmValue[]> RetData = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(),MeasValueDao.class);
            RetData = Dao.GetAlarmValuesAsMap(GetSessionInfo().getUserId(),AInfos);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RetData;
    }

    /**
     * Same request type as GetAlarmValuesAsMap but calls CheckAlarmsAsMap, whose values are
     * Integer arrays.
     */
    public HashMap<Integer, Integer[]> CheckAlarmsAsMap(AlarmRequestInfo AlarmInfos)
                                                    throws RemoteException, SessionException
    {
        HashMap<Integer, Integer[]> RetData = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(),MeasValueDao.class);
            RetData = Dao.CheckAlarmsAsMap(GetSessionInfo().getUserId(),AlarmInfos);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RetData;
    }

    public MeasPointInfo[] GetAlarmValues(AlarmRequestInfo AlarmInfos)
                                                    throws RemoteException, SessionException
    {
        MeasPointInfo[] aRetData = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(),MeasValueDao.class);
            // The start time is taken after the DAO lookup, so the debug line measures only the
            // GetAlarmValues call, in milliseconds.
            long lStartTime = System.currentTimeMillis();
            aRetData = Dao.GetAlarmValues(GetSessionInfo().getUserId(),AlarmInfos);
            if(AppLogger != null && AppLogger.isDebugEnabled())
            	AppLogger.debug("stub get alarms:" + (System.currentTimeMillis() - lStartTime));
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return aRetData;
    }

    /**
     * Array form of CheckAlarmsAsMap for the current user; null on DaoException.
     */
    public MeasPointInfo[] CheckAlarms(AlarmRequestInfo AlarmInfos)
                                                    throws RemoteException, SessionException
    {
        MeasPointInfo[] aRetData = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(),MeasValueDao.class);
            aRetData = Dao.CheckAlarms(GetSessionInfo().getUserId(),AlarmInfos);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return aRetData;	
    }

    /**
     * Returns 0 when the DAO throws, which callers cannot tell apart from an empty data set.
     */
    public int GetMeasValuesDataSize(MeasValueInfo MeasValueProps)
                                    throws RemoteException, SessionException
    {
        int nDataSize = 0;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(), MeasValueDao.class);
            nDataSize = Dao.GetMeasValuesDataSize(GetSessionInfo().getUserId(),MeasValueProps);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return nDataSize;
    }

    /**
     * Loads measurement values for the current user; null on DaoException.
     */
    public MeasPointInfo[] GetMeasValues(MeasValueInfo MeasValueProps)
                                    throws RemoteException, SessionException
    {
        MeasPointInfo[] RetData = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(), MeasValueDao.class);
            RetData = Dao.GetMeasValues(GetSessionInfo().getUserId(),MeasValueProps);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RetData;	
    }

    /**
     * No user id is passed here, unlike most measurement reads; the time bounds are ints and go to
     * the DAO unchanged.
     */
    public MeasTimeInfo GetMeasTime(int nMeasPoint, MeasType MeasTypeObject,
                                int nStartMeasTime, int nEndMeasTime)
                            throws RemoteException, SessionException
    {
        MeasTimeInfo RetInfo = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(), MeasValueDao.class);
            RetInfo = Dao.GetMeasTime(nMeasPoint, MeasTypeObject, nStartMeasTime, nEndMeasTime);
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RetInfo;
    }

    /**
     * Each inner array is a time range produced by the DAO for the filter; null on DaoException.
     */
    public int[][] GetTimeRanges(DataFilter DatafilterObject)
                            throws RemoteException, SessionException
    {
        int[][] anRetTimeRanges = null;
        try{
            MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao(GetDbId(), MeasValueDao.class);
            anRetTimeRanges = Dao.GetTimeRanges(GetSessionInfo().getUserId(),DatafilterObject);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return anRetTimeRanges;
    }

    /**
     * Loads several templates by id for the current user in one DAO call.
     */
    public Template[] GetTemplates(int[] anTemplateIDs) throws RemoteException, SessionException
    {
        Template[] aRetTemplate = null;
        try{
            TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
             aRetTemplate = Dao.GetTemplates(GetSessionInfo().getUserId(), anTemplateIDs);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return aRetTemplate;
    }

    /**
     * Loads a full report for the current user; null on DaoException.
     */
    public Report GetReport(int nReportId) throws RemoteException, SessionException
    {
        Report RetReport = null;
        try{
            ReportDao Dao = (ReportDao)DaoConfig.GetDao(GetDbId(), ReportDao.class);
            RetReport = Dao.GetReport(GetSessionInfo().getUserId(), nReportId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RetReport;
    }

    /**
     * bAdditionalInfos is forwarded to ReportDao.GetReports together with the user id.
     */
    public Report[] GetReports(int[] anReportIds, 
            boolean bAdditionalInfos)
		throws RemoteException, SessionException
    {
        Report[] Reports = null;
        try{
            ReportDao Dao = (ReportDao)DaoConfig.GetDao(GetDbId(), ReportDao.class);
            Reports = Dao.GetReports(GetSessionInfo().getUserId(), anReportIds, bAdditionalInfos);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Reports;
    }

    /**
     * Info reads take no user id, unlike GetReport and GetReports.
     */
    public Report[] GetReportInfos(int[] anReportIds) throws RemoteException, SessionException
    {
        Report[] Infos = null;
        try{
            ReportDao Dao = (ReportDao)DaoConfig.GetDao(GetDbId(), ReportDao.class);
            Infos = Dao.GetReportInfos(anReportIds);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Infos;
    }

    public Report GetReportInfo(int nReportId) throws RemoteException, SessionException
    {
        Report Info = null;
        try{
            ReportDao Dao = (ReportDao)DaoConfig.GetDao(GetDbId(), ReportDao.class);
            Info = Dao.GetReportInfo(nReportId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Info;
    }

    /**
     * Current-session overload.
     */
    public int MoveReport(Report Item) throws RemoteException, SessionException
    {
        return MoveReport(GetSessionInfo(), Item);
    }

    /**
     * Reports move through CategoryDao.MoveReportItem like templates and sequences.
     */
    public int MoveReport(Session Info, Report Item) throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
        try{
           DaoConfig.StartTransaction(szContext);
           CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(szContext, CategoryDao.class);
           nRet = Dao.MoveReportItem(Item);
           DaoConfig.HandleTransaction(szContext, nRet);
           
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(szContext);
        }
        return nRet;
    }

    /**
     * Saves the report in a transaction on the current alias; ERROR_DAO on DaoException.
     */
    public int SaveReport(Report ReportObject) throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
           DaoConfig.StartTransaction(GetDbId());
           ReportDao Dao = (ReportDao)DaoConfig.GetDao(GetDbId(), ReportDao.class);
           nRet = Dao.SaveReport(ReportObject);
           DaoConfig.HandleTransaction(GetDbId(), nRet);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
        return nRet;
    }

    public boolean ReleaseReport(int nReportId) throws RemoteException, SessionException
    {
        return true;
    }

    public int DeleteReport(int nReportId, boolean bImmediately)
                            throws RemoteException, SessionException
    {
        return DeleteReport(GetSessionInfo(), nReportId, bImmediately);
    }

    /**
     * Deletes in a transaction on the given session's alias; a null Info falls back to the current
     * session.
     */
    public int DeleteReport(Session Info, int nReportId, boolean bImmediately)
                            throws RemoteException, SessionException
    {
        int nRet = 1;
        String szContext = GetDbId(Info);
         try{
             DaoConfig.StartTransaction(szContext);
             ReportDao Dao = (ReportDao)DaoConfig.GetDao(szContext, ReportDao.class);
             nRet = Dao.DeleteReport(nReportId, bImmediately);
             DaoConfig.HandleTransaction(szContext, nRet);
             
         } catch(DaoException Exc) {
             if(AppLogger != null && AppLogger.isErrorEnabled())
                 AppLogger.error(this.getClass().getName(), Exc);
             nRet = ERROR_DAO;
         } finally{
             DaoConfig.EndTransaction(szContext);
         }
        return nRet;
    }

    /**
     * Default without lock.
     */
    public DbText GetDbText(int nTextId) throws RemoteException, SessionException
    {
        return GetDbText(nTextId, false);
    }

    /**
     * Only the user id and text id reach the DAO; null on DaoException.
     */
    public DbText GetDbText(int nTextId, boolean bLock) throws RemoteException, SessionException
    {
        DbText DbText = null;
        try{
            TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            DbText = Dao.GetDbText(GetSessionInfo().getUserId(), nTextId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return DbText;
    }

    /**
     * Chains to the three-argument form with bLock false and, through the next overload, image
     * data included.
     */
    public DbImage GetDbImage(int nImageId) throws RemoteException, SessionException
    {
        return GetDbImage(nImageId, false);
    }

    public DbImage GetDbImage(int nImageId, boolean bLock) throws RemoteException, SessionException
    {
        // Passes true for bWithImage.
        return GetDbImage(nImageId, bLock, true);
    }

    /**
     * bWithImage is forwarded so callers can skip the image data; null on DaoException.
     */
    public DbImage GetDbImage(int nImageId, boolean bLock, boolean bWithImage) 
                    throws RemoteException, SessionException
    {
        DbImage DbImg = null;
        try{
            TemplateDao Dao = (TemplateDao)DaoConfig.GetDao(GetDbId(), TemplateDao.class);
            DbImg = Dao.GetDbImage(GetSessionInfo().getUserId(), nImageId, bWithImage);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        
        return DbImg;
    }

    public boolean CheckName(int nCategoryId, String szName, int nTable)
            throws RemoteException, SessionException
    {
        // Report type 0 is passed as the default for the four-argument check.
        return CheckName(nCategoryId, szName, nTable, 0);
    }

    /**
     * Returns false when the DAO throws, the same value as a failed name check.
     */
    public boolean CheckName(int nCategoryId, String szName, int nTable, int nReportType)
                throws RemoteException, SessionException
    {
        boolean bReturn = false;
        try{
            CategoryDao Dao = (CategoryDao)DaoConfig.GetDao(GetDbId(), CategoryDao.class);
            bReturn = Dao.CheckName(nCategoryId, szName, nTable, nReportType);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        
        return bReturn;
    }

    /**
     * On DaoException this returns -101. The early return still runs
     * the finally block.
     */
    public int UpdateMeasSetupAliasName(MeasSetup Setup)   throws RemoteException, SessionException
    {
        int nReturn = 1;
         try{
             DaoConfig.StartTransaction(GetDbId());
             MeasSetupDao Dao = (MeasSetupDao)DaoConfig.GetDao(GetDbId(), MeasSetupDao.class);
             nReturn = Dao.UpdateMeasSetupAliasName(Setup);
             DaoConfig.HandleTransaction(GetDbId(), nReturn);
             
         } catch(DaoException Exc){
             if(AppLogger != null && AppLogger.isErrorEnabled())
                 AppLogger.error(this.getClass().getName(), Exc);
             // This early return skips HandleTransaction, and the finally block still ends the
             // transaction.
             return ERROR_DAO;
         } finally{
             DaoConfig.EndTransaction(GetDbId());
         }
        return nReturn;
    }
 
    /**
     * Setups are looked up by setup number in one DAO call; null on DaoException.
     */
    public MeasSetup[] GetMeasSetupsBySetupNumber(int[] anSetupNumbers)
                                        throws RemoteException, SessionException
    {
        MeasSetup[] Setups = null;
        try{
            MeasSetupDao Dao = (MeasSetupDao)DaoConfig.GetDao(GetDbId(), MeasSetupDao.class);
            Setups = Dao.GetMeasSetupsBySetupNumber(anSetupNumbers);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Setups;
    }

    public MeasSetup[] GetMeasSetupsForVisualInspection()
                    throws RemoteException, SessionException
    {
        MeasSetup[] Setups = null;
        try{
            MeasSetupDao Dao = (MeasSetupDao)DaoConfig.GetDao(GetDbId(), MeasSetupDao.class);
            Setups = Dao.GetMeasSetupsForVisualInspection();
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Setups;
    }

    public MeasSetup[] GetMeasSetups(boolean bForProccessParameters,
                                     boolean bWithMeasTypeInfos) 
                                                throws RemoteException, SessionException
    {
        // Defaults to no device setup data and a null device type.
        return GetMeasSetups(bForProccessParameters, bWithMeasTypeInfos, false, null);
    }
    
    /**
     * All four flags go unchanged to MeasSetupDao.GetMeasSetups; szDeviceTyp may be null, as the
     * two-argument overload passes.
     */
    public MeasSetup[] GetMeasSetups(boolean bForProccessParameters, 
    										boolean bWithMeasTypeInfos,
    										boolean bWithDeviceSetupData,
    										String szDeviceTyp) 
        throws RemoteException, SessionException
    {
		MeasSetup[] Setups = null;
		try{
			MeasSetupDao Dao = (MeasSetupDao)DaoConfig.GetDao(GetDbId(), MeasSetupDao.class);
			Setups = Dao.GetMeasSetups(bForProccessParameters, bWithMeasTypeInfos, bWithDeviceSetupData, szDeviceTyp);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Setups;
    }

    /**
     * Returns the DAO's upload history for the request; null on DaoException.
     */
    public UploadReportHistory[] GetUploadReportHistory(RouteRequestInfo Info) 
                                throws RemoteException, SessionException
    {
        UploadReportHistory[] Infos = null;
        try{
            RouteInfoDao Dao = (RouteInfoDao)DaoConfig.GetDao(GetDbId(), RouteInfoDao.class);
            Infos = Dao.GetUploadReportHistory(Info);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Infos;
    }

    /**
     * Time information for one route id as an int array; null on DaoException.
     */
    public int[] GetUploadReportTimeInfo(int nRouteId) 
						 throws RemoteException, SessionException
    {
        int[] anTimeInfos = null;
        try{
            RouteInfoDao Dao = (RouteInfoDao)DaoConfig.GetDao(GetDbId(), RouteInfoDao.class);
            anTimeInfos = Dao.GetUploadReportTimeInfo(nRouteId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return anTimeInfos;
    }

    /**
     * The second DAO flag is always false here; only bWithEntries is chosen by the caller.
     */
    public RouteInfo[] GetRouteInfos(boolean bWithEntries)
        throws RemoteException, SessionException
    {
        RouteInfo[] Routes = null;
        try{
            RouteInfoDao Dao = (RouteInfoDao)DaoConfig.GetDao(GetDbId(), RouteInfoDao.class);
            Routes = Dao.GetRouteInfos(bWithEntries, false);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Routes;
    }

    public List GetRouteEntries(int[] anRouteIds) throws RemoteException, SessionException
    {
        // Starts as an empty LinkedList so that a DaoException returns an empty list rather than
        // null; a null from the DAO is still passed on.
        List RouteEntries = new LinkedList();
        try{
            RouteInfoDao Dao = (RouteInfoDao)DaoConfig.GetDao(GetDbId(), RouteInfoDao.class);
            RouteEntries = Dao.GetRouteEntries(anRouteIds);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RouteEntries;
    }

    public HashMap<Integer, Integer> GetRouteEntries(int[] anRouteIds, boolean bHideDisabled, boolean bMPRequest)
                                   throws RemoteException, SessionException
    {
        // Starts as an empty map so that a DaoException returns an empty map; both flags go to the
        // DAO unchanged.
        HashMap<Integer, Integer> RouteEntries = new HashMap<Integer, Integer>();
        try{
            RouteInfoDao Dao = (RouteInfoDao)DaoConfig.GetDao(GetDbId(), RouteInfoDao.class);
            RouteEntries = Dao.GetRouteEntries(anRouteIds, bHideDisabled, bMPRequest);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return RouteEntries;
    }

    /**
     * Single-argument lookup by setup id; the overload below also takes a device name.
     */
    public DeviceSetupData GetDeviceSetupData(int nSetupId) throws RemoteException, SessionException
    {
        DeviceSetupData Data = null;
        try{
            DeviceDao Dao = (DeviceDao)DaoConfig.GetDao(GetDbId(), DeviceDao.class);
            Data = Dao.GetDeviceSetupData(nSetupId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Data;
    }

    /**
     * Saves the device type in a transaction on the current alias; ERROR_DAO on DaoException.
     */
    public int SaveDeviceType(DeviceType DType)
                                throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
           DaoConfig.StartTransaction(GetDbId());
           DeviceDao Dao = (DeviceDao) DaoConfig.GetDao(GetDbId(), DeviceDao.class);
           nRet = Dao.SaveDeviceType(DType);
           DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
        return nRet;
    }

    /**
     * Same transactional pattern for a single device.
     */
    public int SaveDevice(Device DeviceObj)
                            throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
           DaoConfig.StartTransaction(GetDbId());
           DeviceDao Dao = (DeviceDao) DaoConfig.GetDao(GetDbId(), DeviceDao.class);
           nRet = Dao.SaveDevice(DeviceObj);
           DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
        return nRet;
    }

    /**
     * Deletes by device id inside a transaction; the DAO code drives HandleTransaction.
     */
    public int DeleteDevice(int nDeviceId)  throws RemoteException, SessionException
    {
        int nRet = 1;
        try{
           DaoConfig.StartTransaction(GetDbId());
           DeviceDao Dao = (DeviceDao) DaoConfig.GetDao(GetDbId(), DeviceDao.class);
           nRet = Dao.DeleteDevice(nDeviceId);
           DaoConfig.HandleTransaction(GetDbId(), nRet);
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nRet = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
        return nRet;
    }

    /**
     * bWithDevices is forwarded; null on DaoException.
     */
    public DeviceType[] GetDeviceTypes(boolean bWithDevices)
                                    throws RemoteException, SessionException
    {
        DeviceType[] Data = null;
        try{
            DeviceDao Dao = (DeviceDao)DaoConfig.GetDao(GetDbId(), DeviceDao.class);
            Data = Dao.GetDeviceTypes(bWithDevices);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Data;
    }

    /**
     * Setup data for one setup id and device name.
     */
    public DeviceSetupData GetDeviceSetupData(int nSetupId, String szDevice)
                                    throws RemoteException, SessionException
    {
        DeviceSetupData Data = null;
        try{
            DeviceDao Dao = (DeviceDao)DaoConfig.GetDao(GetDbId(), DeviceDao.class);
            Data = Dao.GetDeviceSetupData(nSetupId, szDevice);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Data;
    }

    /**
     * Operating-state info for one id; null on DaoException.
     */
    public TrainOSInfo GetTrainOSInfo(int nTrainId) 
                                throws RemoteException, SessionException
    {
        TrainOSInfo Info = null;
        try{
            OperatingStateDao Dao = (OperatingStateDao)DaoConfig.GetDao(GetDbId(), OperatingStateDao.class);
            Info = Dao.GetTrainOSInfo(nTrainId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Info;
    }
    
    /**
     * Delegates to a DataCleanupHandler built for the current alias; there is no try block, so
     * exceptions from the handler reach the caller.
     */
    public int DeleteMultipleMeasData()
    						throws RemoteException, SessionException
    {
        DataCleanupHandler Handler = new DataCleanupHandler(GetDbId());
        return Handler.DeleteMultipleMeasData();
	}
    
    /**
     * Job ids and master filter go to the handler unchanged; the handler's code is returned.
     */
    public int DeleteMeasData(int[] anJobs, MasterFilter MFilter)
    						throws RemoteException, SessionException
    {
        DataCleanupHandler Handler = new DataCleanupHandler(GetDbId());
        return Handler.DeleteMeasData(anJobs, MFilter);
	}
    
    /**
     * Event counterpart of DeleteMeasData, with the same handler and the same lack of a try block.
     */
    public int DeleteEventData(int[] anJobs, MasterFilter MFilter)
			throws RemoteException, SessionException
    {
	    DataCleanupHandler Handler = new DataCleanupHandler(GetDbId());
	    return Handler.DeleteEventData(anJobs, MFilter);
	}
    
	/**
	 * Saves one measurement value only if the import-editor licence exists. The licence check and
	 * the save share one transaction, and EndTransaction always runs in the finally block.
	 */
	public boolean SaveMeasValue(MeasValue Value)
					throws RemoteException, SessionException, LicenseException
	{
		boolean bSave = false;
		try{
			DaoConfig.StartTransaction(GetDbId());
			LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
			// ExistsLicense returns null when the licence is missing, so a non-null result counts
			// as licensed.
			boolean bLic = (LicDao.ExistsLicense(LicenseConstants.IMPORT_EDITOR_LICENSE) != null);

			if(!bLic)
			{
				LicenseException Exc = new LicenseException();
				Exc.SetErrorCode(-21);

				// LicenseException is not a DaoException, so it skips the catch, runs the finally
				// block, and reaches the caller with code -21.
				throw(Exc);
			}
            MeasValueDao Dao = (MeasValueDao)DaoConfig.GetDao(GetDbId(), MeasValueDao.class);
            bSave = Dao.SaveMeasValue(Value);
            // HandleTransaction gets the fixed code 1 only after a successful save; when the DAO
            // returns false the transaction is ended without HandleTransaction, and false is
            // returned.
            if(bSave)
               DaoConfig.HandleTransaction(GetDbId(), 1);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);

        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
        return bSave;
	}

	public ImExportResult Import(ImportInfo Info)
					throws RemoteException, SessionException, LicenseException
	{
		ImExportResult Result = new ImExportResult();
        // Preset code 1 is what a null Info returns, and also what a DaoException returns, because
        // Result is replaced only after Handler.Import completes.
        Result.setErrorCode(1);
		try{
			if(Info != null)
			{
				// The handler gets the whole DaoContext of the current session rather than the
				// alias string.
				ImExportHandler Handler = new ImExportHandler(GetSessionInfo().getContext());
				Result = Handler.Import(Info);
			}
			else
			{
				if(AppLogger != null && AppLogger.isInfoEnabled())
					AppLogger.info("No import informations available!");
			}
		}catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		return Result;
	}

	public ImExportResult Export(ExportInfo Info)
					throws RemoteException, SessionException, LicenseException
	{
		ImExportResult Result = new ImExportResult();
        // Same defaults as Import: code 1 for a null Info or for a DaoException raised inside the
        // handler.
        Result.setErrorCode(1);
		try{
			if(Info != null)
			{
				ImExportHandler Handler = new ImExportHandler(GetSessionInfo().getContext());
				Result = Handler.Export(Info);
			}
			else
			{
				if(AppLogger != null && AppLogger.isInfoEnabled())
					AppLogger.info("No export informations available!");
			}
		}
		catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		return Result;
	}

    /**
     * Image file of one tree node; null on DaoException.
     */
    public NodeFile GetNodeImageFile(int nNodeId) throws RemoteException, SessionException
    {
        NodeFile Image = null;
        try{
            NodeFilesDao Dao = (NodeFilesDao)DaoConfig.GetDao(GetDbId(), NodeFilesDao.class);
            Image = Dao.GetNodeImageFile(nNodeId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Image;
    }
	/**
	 * Node files filtered by file type; null on DaoException.
	 */
	public NodeFile[] GetNodeFiles(int nNodeId, int nFileType) throws RemoteException, SessionException
	{
		NodeFile[] Files = null;
		try{
            NodeFilesDao Dao = (NodeFilesDao)DaoConfig.GetDao(GetDbId(), NodeFilesDao.class);
            Files = Dao.GetNodeFiles(nNodeId, nFileType);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Files;
	}
	
	/**
	 * bCheckNodeId is forwarded to the DAO inside a transaction on the current alias.
	 */
	public int AddNodeFile(int nNodeId, NodeFile NFile, boolean bCheckNodeId) throws RemoteException, SessionException
	{
		int nRet = 1;
		 try{
	           DaoConfig.StartTransaction(GetDbId());
	           NodeFilesDao Dao = (NodeFilesDao) DaoConfig.GetDao(GetDbId(), NodeFilesDao.class);
	           nRet = Dao.AddNodeFile(nNodeId, NFile, bCheckNodeId);
	           DaoConfig.HandleTransaction(GetDbId(), nRet);
	       } catch(DaoException Exc){
	           if(AppLogger != null && AppLogger.isErrorEnabled())
	               AppLogger.error(this.getClass().getName(), Exc);
	           nRet = ERROR_DAO;
	       } finally{
	           DaoConfig.EndTransaction(GetDbId());
	       }
	       return nRet;
	}
	
	/**
	 * Marks an existing entry as the node's image in a transaction.
	 */
	public int SetNodeImageFile(int nNodeId, int nEntryId) throws RemoteException, SessionException
	{
		int nRet = 1;
		 try{
	           DaoConfig.StartTransaction(GetDbId());
	           NodeFilesDao Dao = (NodeFilesDao) DaoConfig.GetDao(GetDbId(), NodeFilesDao.class);
	           nRet = Dao.SetNodeImageFile(nNodeId, nEntryId);
	           DaoConfig.HandleTransaction(GetDbId(), nRet);
	       } catch(DaoException Exc){
	           if(AppLogger != null && AppLogger.isErrorEnabled())
	               AppLogger.error(this.getClass().getName(), Exc);
	           nRet = ERROR_DAO;
	       } finally{
	           DaoConfig.EndTransaction(GetDbId());
	       }
	       return nRet;
	}
	
	/**
	 * Saves only under the SAP/IBIP export licence. Without it no exception is thrown: -21 becomes
	 * the return value and is also passed to HandleTransaction.
	 */
	public int SaveFileExportApplication(FileExportApplication Application) 
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
            DaoConfig.StartTransaction(GetDbId());
            FileExportApplicationDao Dao = (FileExportApplicationDao)DaoConfig.GetDao(GetDbId(), FileExportApplicationDao.class);
            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

            // The LicenseDao is fetched inside the transaction, so the licence lookup and the save
            // share it.
            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.SAP_IBIP_EXPORT_LICENSE) != null);
            if(bLic){
            	nReturn = Dao.SaveFileExportApplication(Application);
            }
            else
            {
            	nReturn = -21;
            }
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
         }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);

            nReturn = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
		return nReturn;
	}
	public int DeleteFileExportApplication(int nApplicationId) 
								throws RemoteException, SessionException
	{
		// Defaults to immediate deletion.
		return DeleteFileExportApplication(nApplicationId, true);
	}
	
	/**
	 * Same licence gate as SaveFileExportApplication, returning -21 instead of throwing.
	 */
	public int DeleteFileExportApplication(int nApplicationId, boolean bImmediately) 
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
            DaoConfig.StartTransaction(GetDbId());
            FileExportApplicationDao Dao = (FileExportApplicationDao)DaoConfig.GetDao(GetDbId(), FileExportApplicationDao.class);
            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.SAP_IBIP_EXPORT_LICENSE) != null);
            if(bLic){
            	nReturn = Dao.DeleteFileExportApplication(nApplicationId, bImmediately);
            }
            else
            {
            	nReturn = -21;
            }
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
         }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);

            nReturn = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
		return nReturn;
	}
	
	/**
	 * Unlike the save, delete and update methods, this read throws LicenseException with -21; it
	 * is not caught, so it reaches the caller.
	 */
	public FileExportApplication[] GetFileExportApplications() 
								throws RemoteException, SessionException, LicenseException
	{
		FileExportApplication[] Apps = null;
		try{
            FileExportApplicationDao Dao = (FileExportApplicationDao)DaoConfig.GetDao(GetDbId(), FileExportApplicationDao.class);

            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.SAP_IBIP_EXPORT_LICENSE) != null);
            if(!bLic){
            	LicenseException Exc = new LicenseException();
            	Exc.SetErrorCode(-21);

            	throw(Exc);
            }
            Apps = Dao.GetFileExportApplications();   
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		return Apps;
	}
	
	/**
	 * Updates the last export time under the export licence; -21 when it is missing, passed to
	 * HandleTransaction as well.
	 */
	public int UpdateExportTime(int nApplicationId, long lLastExport) 
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
            DaoConfig.StartTransaction(GetDbId());
            FileExportApplicationDao Dao = (FileExportApplicationDao)DaoConfig.GetDao(GetDbId(), FileExportApplicationDao.class);
            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.SAP_IBIP_EXPORT_LICENSE) != null);
            if(bLic){
            	nReturn = Dao.UpdateExportTime(nApplicationId, lLastExport);
            }
            else
            {
            	nReturn = -21;
            }
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
         }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);

            nReturn = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
		return nReturn;
	}
	
	/**
	 * Saves an OPC client configuration; a missing OPC licence throws LicenseException out of the
	 * try, and the finally block still ends the transaction.
	 */
	public int SaveOPCClientConfiguration(OPCClientConfig Config) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		try{
            DaoConfig.StartTransaction(GetDbId());
            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
            if(!bLic)
            {
            	LicenseException Exc = new LicenseException();
            	Exc.SetErrorCode(-21);

            	throw(Exc);
            }
        	OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
        	nReturn = OPCDao.SaveOPCClientConfiguration(Config);
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
         }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);

            nReturn = ERROR_DAO;
        } finally{
           DaoConfig.EndTransaction(GetDbId());
        }
		return nReturn;
	}
	
	/**
	 * Deletes the configuration and stops its running client, all inside one transaction.
	 */
	public int DeleteOPCClientConfiguration(int nOPCClientConfigId) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		 try{
	           DaoConfig.StartTransaction(GetDbId());

	           LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
	           boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
	           
	           if(!bLic)
	           {
	        	   LicenseException Exc = new LicenseException();
	        	   Exc.SetErrorCode(-21);

	        	   throw(Exc);
	           }
	           OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
	           nReturn = OPCDao.DeleteOPCClientConfiguration(nOPCClientConfigId);
	           // 1 is treated as a successful delete; only then is the client stopped.
	           if(nReturn == 1)
	           {
	        	   // A throwaway config holding only the id is enough to query and stop the client
	        	   // in OPCClientHandler.
	        	   OPCClientConfig OPCClient = new OPCClientConfig();
	        	   OPCClient.setId(nOPCClientConfigId);
	        	   boolean bRunning = OPCClientHandler.GetInstance().IsOPCClientRunning(GetDbId(), OPCClient);
	        	   if(bRunning)
	        	   {
	        		   // The stop result replaces the delete code, so HandleTransaction sees the
	        		   // stop outcome: delete returns 1, client running, stop returns X, and
	        		   // HandleTransaction receives X.
	        		   nReturn = OPCClientHandler.GetInstance().StopOPCClient(GetDbId(), OPCClient);
	        	   }
	           }
	           DaoConfig.HandleTransaction(GetDbId(), nReturn);
	       }catch(DaoException Exc){
	           if(AppLogger != null && AppLogger.isErrorEnabled())
	               AppLogger.error(this.getClass().getName(), Exc);

	           nReturn = ERROR_DAO;
	       } finally{
	           DaoConfig.EndTransaction(GetDbId());
	       }
		return nReturn;
	}
	
	/**
	 * Loads the configurations, then marks each with whether its client is currently running.
	 */
	public OPCClientConfig[] GetOPCClientConfigurations() throws RemoteException, SessionException, LicenseException
	{
		OPCClientConfig[] Config = null;
		try{
			LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
            if(!bLic)
            {
            	LicenseException Exc = new LicenseException();
            	Exc.SetErrorCode(-21);

            	throw(Exc);
            }
        	OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
        	Config = OPCDao.GetOPCClientConfigurations();
            // setConnected reflects live OPCClientHandler state, not a stored value, so it can
            // change between calls.
            if(Config != null)
    	    {
            	for(int nOPCConfig = 0; nOPCConfig < Config.length; nOPCConfig ++)
            	{
			        String szCtxName = GetDbId();
            		boolean bIsConnected = OPCClientHandler.GetInstance().IsOPCClientRunning(szCtxName, Config[nOPCConfig]);
            		Config[nOPCConfig].setConnected(bIsConnected);
				}
			}
		}catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Config;
	}
	
	/**
	 * No try block: a DaoException from the licence lookup reaches the caller, and a missing
	 * licence throws LicenseException with -21.
	 */
	public boolean CheckOPCClientConfiguration(String szOPCServerHost, String szOPCServerName) throws RemoteException, SessionException, LicenseException
	{
		boolean bConnected = false;
		
		LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
        boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
        if(bLic)
        {
        	bConnected = OPCClientHandler.GetInstance().CheckOPCClientConfiguration(szOPCServerHost, szOPCServerName);
        }
        else
        {
        	LicenseException Exc = new LicenseException();
        	Exc.SetErrorCode(-21);

        	throw(Exc);
        }
		return bConnected;
	}
	
	/**
	 * Starts a client under the OPC licence; without a try block, DaoException and
	 * LicenseException both propagate.
	 */
	public int StartOPCClient(OPCClientConfig OPCClient) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
		boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
		if(bLic)
		{
			nReturn = OPCClientHandler.GetInstance().StartOPCClient(GetDbId(), OPCClient);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}
		
		return nReturn;
	}

	/**
	 * No licence check, and the result is always 1 whatever StopOPCClients did.
	 */
	public int StopOPCClients() throws RemoteException, SessionException, LicenseException
	{
		OPCClientHandler.GetInstance().StopOPCClients();
		
		return 1;
	}
	
	/**
	 * Stops one client for the current alias under the OPC licence.
	 */
	public int StopOPCClient(OPCClientConfig OPCClient) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
		boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
		if(bLic)
		{
			nReturn = OPCClientHandler.GetInstance().StopOPCClient(GetDbId(), OPCClient);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}
		
		return nReturn;	
	}
	
	/**
	 * Passes the updated config to OPCClientHandler for the current alias; no database transaction
	 * is opened here.
	 */
	public int UpdateOPCClient(OPCClientConfig OPCClient) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
		boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
		if(bLic)
		{
			nReturn = OPCClientHandler.GetInstance().UpdateOPCClient(GetDbId(), OPCClient);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}
		
		return nReturn;	
	}
	
	/**
	 * Running state straight from OPCClientHandler, gated by the OPC licence.
	 */
	public boolean IsOPCClientRunning(OPCClientConfig OPCClient) throws RemoteException, SessionException, LicenseException
	{
		boolean bRunning = false;
		LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
		boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
		if(bLic)
		{
			bRunning = OPCClientHandler.GetInstance().IsOPCClientRunning(GetDbId(), OPCClient);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}
		
		return bRunning;
	}
	
	/**
	 * Item ids come from OPCClientHandler, not from a DAO; a LicenseException is not caught by the
	 * DaoException handler.
	 */
	public OPCClientConfig[] GetOPCItemIds() throws RemoteException, SessionException, LicenseException
	{
		OPCClientConfig[] OPCItemIDs = null;
		try{
			LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
			boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
			if(!bLic)
			{
				LicenseException Exc = new LicenseException();
				Exc.SetErrorCode(-21);

				throw(Exc);
			}
	       	OPCItemIDs = OPCClientHandler.GetInstance().GetOPCItemIds(GetDbId());
		}catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return OPCItemIDs;
	}

	/**
	 * Deletes the OPC info of one job id inside a transaction, behind the OPC licence.
	 */
	public int DeleteOPCInfo(int nJobId) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		try{
	           DaoConfig.StartTransaction(GetDbId());
	           LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

	           boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
	           if(!bLic)
	           {
	        	   LicenseException Exc = new LicenseException();
	        	   Exc.SetErrorCode(-21);

	        	   throw(Exc);
	           }
	           OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
	           nReturn = OPCDao.DeleteOPCInfo(nJobId);
	           DaoConfig.HandleTransaction(GetDbId(), nReturn);
	       }catch(DaoException Exc){
	           if(AppLogger != null && AppLogger.isErrorEnabled())
	               AppLogger.error(this.getClass().getName(), Exc);

	           nReturn = ERROR_DAO;
	       } finally{
	           DaoConfig.EndTransaction(GetDbId());
	       }
		return nReturn;
	}
	
	/**
	 * Same flow keyed by an OPCInfo object.
	 */
	public int DeleteOPCInfo(OPCInfo Info) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		try{
	           DaoConfig.StartTransaction(GetDbId());
	           LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

	           boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
	           if(!bLic)
	           {
	        	   LicenseException Exc = new LicenseException();
	        	   Exc.SetErrorCode(-21);

	        	   throw(Exc);
	           }
	           OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
	           nReturn = OPCDao.DeleteOPCInfo(Info);
	           DaoConfig.HandleTransaction(GetDbId(), nReturn);
	       }catch(DaoException Exc){
	           if(AppLogger != null && AppLogger.isErrorEnabled())
	               AppLogger.error(this.getClass().getName(), Exc);

	           nReturn = ERROR_DAO;
	       } finally{
	           DaoConfig.EndTransaction(GetDbId());
	       }
		return nReturn;
	}
	
	/**
	 * Same flow keyed by job id and job type.
	 */
	public int DeleteOPCInfo(int nJobId,
								int nJobType) 
		throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		try{
	           DaoConfig.StartTransaction(GetDbId());
	           LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

	           boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
	           if(!bLic)
	           {
	        	   LicenseException Exc = new LicenseException();
	        	   Exc.SetErrorCode(-21);

	        	   throw(Exc);
	           }
	           OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
	           nReturn = OPCDao.DeleteOPCInfo(nJobId, nJobType);
	           DaoConfig.HandleTransaction(GetDbId(), nReturn);
	       }catch(DaoException Exc){
	           if(AppLogger != null && AppLogger.isErrorEnabled())
	               AppLogger.error(this.getClass().getName(), Exc);

	           nReturn = ERROR_DAO;
	       } finally{
	           DaoConfig.EndTransaction(GetDbId());
	       }
		return nReturn;
	}
	
	/**
	 * Saves the OPC infos of one job inside a transaction after the licence check.
	 */
	public int SaveOPCInfos(int nJobId, OPCInfo[] OPCInfos) throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
        try{
           DaoConfig.StartTransaction(GetDbId());
           LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

           boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
           if(!bLic)
           {
        	   LicenseException Exc = new LicenseException();
        	   Exc.SetErrorCode(-21);

        	   throw(Exc);
           }
           OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
           nReturn = OPCDao.SaveOPCInfos(nJobId, OPCInfos);
           DaoConfig.HandleTransaction(GetDbId(), nReturn);
       }catch(DaoException Exc){
           if(AppLogger != null && AppLogger.isErrorEnabled())
               AppLogger.error(this.getClass().getName(), Exc);

           nReturn = ERROR_DAO;
       } finally{
           DaoConfig.EndTransaction(GetDbId());
       }
		return nReturn;
	}
	
	/**
	 * Licence-gated read; null on DaoException.
	 */
	public OPCInfo[] GetOPCInfos() throws RemoteException, SessionException, LicenseException
	{
		OPCInfo[] OPCInfos = null;
		try{
			LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
            if(!bLic)
            {
            	LicenseException Exc = new LicenseException();
            	Exc.SetErrorCode(-21);

            	throw(Exc);
            }
        	OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
        	OPCInfos = OPCDao.GetOPCInfos();            
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return OPCInfos;
	}
	
	/**
	 * Job ids that have OPC infos; null on DaoException.
	 */
	public int[] GetJobIdsWithOPCInfos() throws RemoteException, SessionException, LicenseException
	{
		int[] anJobIds = null;
		try{
			LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);

            boolean bLic = (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE) != null);
            if(!bLic)
            {
            	LicenseException Exc = new LicenseException();
            	Exc.SetErrorCode(-21);

            	throw(Exc);
            }
        	OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(GetDbId(), OPCClientDao.class);
        	
        	anJobIds = OPCDao.GetJobIdsWithOPCInfos();            
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return anJobIds;
	}
	
  /**
   * NeededEvents is a raw map passed unchanged to EventDao.GetEvents; null on DaoException.
   */
  public Event GetEvents(HashMap NeededEvents) 
		  						throws RemoteException, SessionException
	{
      Event Events = null;
       try
       {
           EventDao Dao = (EventDao)DaoConfig.GetDao(GetDbId(), EventDao.class);
           Events = Dao.GetEvents(NeededEvents);
       }catch(DaoException Exc){
           if(AppLogger != null && AppLogger.isErrorEnabled())
               AppLogger.error(this.getClass().getName(), Exc);
       }
       return Events;	  
	}
  
  /**
   * Marker time info between the given measurement times; null on DaoException.
   */
  public MeasTimeInfo GetMarkerTimeInfo(int nOMTNode, int nStartMeasTime, int nEndMeasTime)
		  									throws RemoteException, SessionException
  	{
	  MeasTimeInfo TimeInfo = null;
	  try{
		  MarkerDao Dao = (MarkerDao)DaoConfig.GetDao(GetDbId(), MarkerDao.class);
		  TimeInfo = Dao.GetMarkerTimeInfo(nOMTNode, nStartMeasTime, nEndMeasTime);
	  }catch(DaoException Exc){
          if(AppLogger != null && AppLogger.isErrorEnabled())
              AppLogger.error(this.getClass().getName(), Exc);
      }
	  	  
	  return TimeInfo;
  	}
  
  /**
   * The DAO returns an EventRequestInfo built from the request; null on DaoException.
   */
  public EventRequestInfo GetEventMarkers(EventRequestInfo Info)
		  							throws RemoteException, SessionException
  	{
	  EventRequestInfo RetInfo = null;
	  
	  try
	  {
		  MarkerDao Dao = (MarkerDao)DaoConfig.GetDao(GetDbId(), MarkerDao.class);
		  RetInfo = Dao.GetEventMarkers(Info);
	  }catch(DaoException Exc){
		  if(AppLogger != null && AppLogger.isErrorEnabled())
			  AppLogger.error(this.getClass().getName(), Exc);
	  }
	  
	  return RetInfo;
  	}
  
	/**
	 * Saves a marker for the node inside a transaction on the current alias.
	 */
	public int SaveMarker(int nNodeId, Marker EventMarker) 
										throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			MarkerDao Dao = (MarkerDao)DaoConfig.GetDao(GetDbId(), MarkerDao.class);
			nReturn = Dao.SaveMarker(nNodeId, EventMarker);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);

			nReturn = ERROR_DAO;
		} finally{
			DaoConfig.EndTransaction(GetDbId());
		}
		return nReturn;
	}
	
	/**
	 * Processes XML content either for every known database or for the current one, then closes
	 * connections that the run opened on other databases and that are no longer needed.
	 */
	public XMLImExportResult ProcessXMLInfo(XMLImExportInfo Info) 
										throws RemoteException, SessionException
	{
		DaoContext[] Contexts = null;
		XMLContentHandler Handler = null;
		if(Info != null)
		{
			// if all database should be updated by the XML-File
			// the Contexts object will be set on the list of all contexts
			switch(Info.getXMLContentType())
			{
				case 0 :
					// Content type 0 targets every context in DaoConfig's list; any other value
					// targets only the current alias.
					Contexts = DaoConfig.GetContextList();
					Handler = new XMLContentHandler(Info, Contexts);
					break;
				default : Handler = new XMLContentHandler(Info, GetDbId());
					break;
			}
		}
		// Handler is set only when Info is non-null; ProcessXMLInfos does the work for the chosen
		// contexts.
		XMLImExportResult Result = Handler.ProcessXMLInfos();
		
		if(Contexts != null)
		{
			// close all not used connections to database 
			for(int nInd = 0; nInd < Contexts.length; nInd ++)
			{
				// Contexts is non-null only on the type-0 path, so single-database runs skip this
				// cleanup.
				if(Contexts[nInd] != null && Contexts[nInd].getAliasName() != null)
				{
					// do not close the current database
					if(!Contexts[nInd].getAliasName().equals(GetDbId()))
					{
						// if there is no OPC Client running and no Scheduler Task running, than 
						// the database connection can be closed
						boolean bOk = !OPCClientHandler.GetInstance().IsOPCClientRunning(Contexts[nInd].getAliasName());
						// A fresh SchedulerDelegator checks for running tasks; for contexts A
						// (current), B with a running OPC client and C idle, only C's connections
						// are closed.
						SchedulerHandler TaskHandler = new SchedulerDelegator();
						bOk &= !TaskHandler.IsSchedulerTaskRunning(Contexts[nInd].getAliasName());
						
						// close all database connections according to a single database alias name
						if(bOk)
							DaoConfig.CloseDbConnections(Contexts[nInd].getAliasName());
					}
				}
			}
		}
		
		return Result;
	}
	
	//--------------------------------------------snap config stuff-------------------------------------------------------
	public SnapConfig GetSnapConfig() throws RemoteException, SessionException
	{
		// Snap configuration of the current database; null on DaoException.
		SnapConfig Config = null;
		try
		{
			SnapConfigDao Dao = (SnapConfigDao)DaoConfig.GetDao(GetDbId(), SnapConfigDao.class);
			Config = Dao.GetSnapConfig();
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Config;
	}

	public SnapDevice[] GetSnapDevices() throws RemoteException, SessionException
	{
		// Snap devices; null on DaoException.
		SnapDevice[] Devices = null;
		try
		{
			SnapConfigDao Dao = (SnapConfigDao)DaoConfig.GetDao(GetDbId(), SnapConfigDao.class);
			Devices = Dao.GetSnapDevices();
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Devices;
	}

	/**
	 * Saves the snap configuration in a transaction; ERROR_DAO on DaoException.
	 */
	public int SaveSnapConfig(SnapConfig Config) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	SnapConfigDao Dao = (SnapConfigDao)DaoConfig.GetDao(GetDbId(), SnapConfigDao.class);
		   	nRet = Dao.SaveSnapConfig(Config);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	/**
	 * Adds one snap device inside a transaction.
	 */
	public int AddSnapDevice(SnapDevice Device) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	SnapConfigDao Dao = (SnapConfigDao)DaoConfig.GetDao(GetDbId(), SnapConfigDao.class);
		   	nRet = Dao.AddSnapDevice(Device);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	/**
	 * Edits one snap device inside a transaction.
	 */
	public int EditSnapDevice(SnapDevice Device) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	SnapConfigDao Dao = (SnapConfigDao)DaoConfig.GetDao(GetDbId(), SnapConfigDao.class);
		   	nRet = Dao.EditSnapDevice(Device);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	/**
	 * Deletes one snap device inside a transaction; the DAO code is returned.
	 */
	public int DeleteSnapDevice(SnapDevice Device) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	SnapConfigDao Dao = (SnapConfigDao)DaoConfig.GetDao(GetDbId(), SnapConfigDao.class);
		   	nRet = Dao.DeleteSnapDevice(Device);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	//-------------------------------------------------------------------------------------------------------------------
	//-------------------------------------------SAP Import stuff-------------------------------------------------------
	
	public SAPImportTemplate[] GetSAPImportTemplates() throws RemoteException, SessionException
	{
		// SAP import templates of the current database; null on DaoException.
		SAPImportTemplate[] Templates = null;
		try
		{
			SAPImportConfigDao Dao = (SAPImportConfigDao)DaoConfig.GetDao(GetDbId(), SAPImportConfigDao.class);
			Templates = Dao.GetSAPImportTemplates();
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Templates;
	}

	/**
	 * Adds a template inside a transaction on the current alias.
	 */
	public int AddSAPImportTemplate(SAPImportTemplate Template) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	SAPImportConfigDao Dao = (SAPImportConfigDao)DaoConfig.GetDao(GetDbId(), SAPImportConfigDao.class);
		   	nRet = Dao.AddSAPImportTemplate(Template);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	/**
	 * Edits a template inside a transaction.
	 */
	public int EditSAPImportTemplate(SAPImportTemplate Template) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	SAPImportConfigDao Dao = (SAPImportConfigDao)DaoConfig.GetDao(GetDbId(), SAPImportConfigDao.class);
		   	nRet = Dao.EditSAPImportTemplate(Template);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	/**
	 * Deletes a template inside a transaction.
	 */
	public int DeleteSAPImportTemplate(SAPImportTemplate Template) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	SAPImportConfigDao Dao = (SAPImportConfigDao)DaoConfig.GetDao(GetDbId(), SAPImportConfigDao.class);
		   	nRet = Dao.DeleteSAPImportTemplate(Template);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	//----------------------------------------------------------------------------------------------------------------------
	
	public boolean SerachJobSensorType(int nJobId,int nSensorType) 
		throws RemoteException, SessionException
	{
      // False is both the negative answer and the result when the DAO throws.
      boolean bHasJobSensor = false;
  
      try{
          JobInfoDao Dao = (JobInfoDao)DaoConfig.GetDao(GetDbId(), JobInfoDao.class);
          bHasJobSensor = Dao.SerachJobSensorType(nJobId, nSensorType);
      }catch(DaoException Exc){
          if(AppLogger != null && AppLogger.isErrorEnabled())
              AppLogger.error(this.getClass().getName(), Exc);
      }
      return bHasJobSensor;
	}
	
	public FreqMarker[] GetFrequencyMarkers(int nNodeId, boolean bRecursive) 
	throws RemoteException, SessionException
	{
	  // A FrequencyMarkerHandler built for the current alias collects the markers; bRecursive is
	  // passed through, and null is returned on DaoException.
	  FreqMarker[] FreqMarkers = null;
	       
	   try{
		   FrequencyMarkerHandler Handler = new FrequencyMarkerHandler(GetDbId());
		   FreqMarkers = Handler.GetFrequencyMarkers(nNodeId, bRecursive);
	   }catch(DaoException Exc){
	       if(AppLogger != null && AppLogger.isErrorEnabled())
	         AppLogger.error(this.getClass().getName(), Exc);
	   }
	   
	   return FreqMarkers;
	 }
  
	/**
	 * Frequency sets; null on DaoException.
	 */
	public FreqSet[] GetFreqSets() throws RemoteException, SessionException
  	{
	  FreqSet[] Sets = null;
    
	  try{
		  FreqSetDao Dao = (FreqSetDao)DaoConfig.GetDao(GetDbId(), FreqSetDao.class);
		  Sets = Dao.GetFreqSets();
	  }catch(DaoException Exc){
	      if(AppLogger != null && AppLogger.isErrorEnabled())
	          AppLogger.error(this.getClass().getName(), Exc);
	  }
    
	  return Sets;
  	}
  
  	/**
  	 * Bearing infos; null on DaoException.
  	 */
  	public BearInfo[] GetBearInfos() throws RemoteException, SessionException
  	{
  		BearInfo[] Infos = null;
  		try{
            BearInfoDao Dao = (BearInfoDao)DaoConfig.GetDao(GetDbId(), BearInfoDao.class);
            Infos = Dao.GetBearInfos();
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Infos;
  	}
  
    /**
     * User units come back as SensorInfo objects from SensorInfoDao.
     */
    public SensorInfo[] GetUserUnits() throws RemoteException, SessionException
  	{
    	SensorInfo[] Infos = null;
  		try{
            SensorInfoDao Dao = (SensorInfoDao)DaoConfig.GetDao(GetDbId(), SensorInfoDao.class);
            Infos = Dao.GetUserUnits();
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
        return Infos;
  	}
  
    /**
     * Catches every Exception, not only DaoException, so any failure returns null.
     */
    public SensorInfo[] GetSensorsByType(int nSensorType)
                            throws RemoteException, SessionException
    {
    	SensorInfo[] Infos = null;
    	try{
            SensorInfoDao Dao = (SensorInfoDao)DaoConfig.GetDao(GetDbId(), SensorInfoDao.class);
            Infos = Dao.GetSensors(nSensorType);
        }catch(Exception Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
            	AppLogger.error(this.getClass().getName(), Exc);
        }
        return Infos;
    }
    
    /**
     * One sensor by id; null on DaoException.
     */
    public SensorInfo GetSensorInfos(int nSensorId)
	                throws RemoteException, SessionException
    {
    	SensorInfo Info = null;
    	try{
            SensorInfoDao Dao = (SensorInfoDao)DaoConfig.GetDao(GetDbId(), SensorInfoDao.class);
            Info = Dao.GetSensorInfos(nSensorId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
            	AppLogger.error(this.getClass().getName(), Exc);
        }
        return Info;
    }

	/**
	 * Logo file object; null on DaoException.
	 */
	public FileObject GetLogoFile() throws RemoteException, SessionException
	{
		FileObject Logo = null;		
		try{
            FileObjectDao Dao = (FileObjectDao)DaoConfig.GetDao(GetDbId(), FileObjectDao.class);
            Logo = Dao.GetLogoFile();
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Logo;	
	}

	/**
	 * File object selected by type; null on DaoException.
	 */
	public FileObject GetFileObject(int nFileType)
									throws RemoteException, SessionException
	{
		 FileObject FileObj = null;
		 try{
            FileObjectDao Dao = (FileObjectDao)DaoConfig.GetDao(GetDbId(), FileObjectDao.class);
            FileObj = Dao.GetFileObject(nFileType);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
	     
	    return FileObj;
	}
	
	/**
	 * Saves a file object inside a transaction on the current alias.
	 */
	public int SaveFileObject(FileObject FileObj) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	FileObjectDao Dao = (FileObjectDao)DaoConfig.GetDao(GetDbId(), FileObjectDao.class);
		   	nRet = Dao.SaveFileObject(FileObj);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	/**
	 * Deletes the file object of the given type inside a transaction.
	 */
	public int DeleteFileObject(int nFileType) throws RemoteException, SessionException
	{
		int nRet = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
		   	FileObjectDao Dao = (FileObjectDao)DaoConfig.GetDao(GetDbId(), FileObjectDao.class);
		   	nRet = Dao.DeleteFileObject(nFileType);
		   	DaoConfig.HandleTransaction(GetDbId(), nRet);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			nRet = ERROR_DAO;
		} finally{
		  	DaoConfig.EndTransaction(GetDbId());
		}
		return nRet;
	}

	/**
	 * Every device from DeviceDao; null on DaoException.
	 */
	public Device[] GetAllDevices()  throws RemoteException, SessionException
	{
		 Device[] Devices = null;
		try{
            DeviceDao Dao = (DeviceDao)DaoConfig.GetDao(GetDbId(), DeviceDao.class);
            Devices = Dao.GetAllDevices();
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
	     
	    return Devices;
	}

	/**
	 * Location nodes for the id; null on DaoException.
	 */
	public LocationNode[] GetLocationInfos(int nLocationId)  throws RemoteException, SessionException
	{
		LocationNode[] Nodes = null;
		try{
            LocationInfoDao Dao = (LocationInfoDao)DaoConfig.GetDao(GetDbId(), LocationInfoDao.class);
            Nodes = Dao.GetLocationInfos(nLocationId);    
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Nodes;
	}

	/**
	 * The DAO's second flag is always false here; null on DaoException.
	 */
	public AggregatNode[] GetAggregatInfos(int nAggregatId)  throws RemoteException, SessionException
	{
		AggregatNode[] Nodes = null;
		try{
            AggregatInfoDao Dao = (AggregatInfoDao)DaoConfig.GetDao(GetDbId(), AggregatInfoDao.class);
            Nodes = Dao.GetAggregatInfos(nAggregatId, false);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Nodes;
	}

	/**
	 * Same fixed false flag for machine nodes.
	 */
	public MachineNode[] GetMachineInfos(int nMachineId)  throws RemoteException, SessionException
	{
		MachineNode[] Nodes = null;
		try{
            MachineInfoDao Dao = (MachineInfoDao)DaoConfig.GetDao(GetDbId(), MachineInfoDao.class);
            Nodes = Dao.GetMachineInfos(nMachineId, false);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Nodes;
	}

	/**
	 * Same fixed false flag for measurement-point nodes.
	 */
	public MPNode[] GetMPInfos(int nMPId)  throws RemoteException, SessionException
	{
		MPNode[] Nodes = null;
		try{
            MPInfoDao Dao = (MPInfoDao)DaoConfig.GetDao(GetDbId(), MPInfoDao.class);
            Nodes = Dao.GetMPInfos(nMPId, false);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Nodes;
	}

	/**
	 * Same fixed false flag for job nodes.
	 */
	public JobNode[] GetJobInfos(int nJobId)  throws RemoteException, SessionException
	{
		JobNode[] Nodes = null;
		try{
            JobInfoDao Dao = (JobInfoDao)DaoConfig.GetDao(GetDbId(), JobInfoDao.class);
            Nodes = Dao.GetJobInfos(nJobId, false);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Nodes;
	}
	
	/**
	 * Writes without StartTransaction or HandleTransaction, and on DaoException returns the
	 * initial 1 rather than ERROR_DAO.
	 */
	public int SetInfluencingJobId(int nJobId, int nInfluencingJobId)
   			throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
	        JobInfoDao Dao = (JobInfoDao)DaoConfig.GetDao(GetDbId(), JobInfoDao.class);
	        nReturn = Dao.SetInfluencingJobId(nJobId, nInfluencingJobId);
	    }catch(DaoException Exc){
	        if(AppLogger != null && AppLogger.isErrorEnabled())
	            AppLogger.error(this.getClass().getName(), Exc);
	    }
	    return nReturn;
    }
	/**
	 * Trend task nodes for one band-trend id.
	 */
	public TrendTaskNode[] GetTrendTaskInfos(int nBandTrendId)  throws RemoteException, SessionException
	{
		TrendTaskNode[] Nodes = null;
		try{
            BandTrendDao Dao = (BandTrendDao)DaoConfig.GetDao(GetDbId(), BandTrendDao.class);
            Nodes = Dao.GetTrendTaskInfos(nBandTrendId);
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return Nodes;
	}

	/**
	 * Delegates to an AlarmLevelCalculator for the current alias; there is no try block, so
	 * exceptions reach the caller.
	 */
	public int CalcAlarmLevels(AlarmLevelCalcInfo Info) throws RemoteException, SessionException
	{
		AlarmLevelCalculator Calculator = new AlarmLevelCalculator(GetDbId());
		return Calculator.CalcAlarmLevels(Info);
	}

	/**
	 * Returns DbaInfo objects from SPMInfoDao; null on DaoException.
	 */
	public 	DbaInfo[] GetSPMInfos() throws RemoteException, SessionException
	{
		DbaInfo[] Infos = null;
		try{
            SPMInfoDao Dao = (SPMInfoDao)DaoConfig.GetDao(GetDbId(), SPMInfoDao.class);
            Infos = Dao.GetSPMInfos();
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
	    return Infos;
	}

	/**
	 * All measurement types; null on DaoException.
	 */
	public MeasType[] GetMeasTypes() throws RemoteException, SessionException
	{
		MeasType[] Infos = null;
		try{
            MeasTypeDao Dao = (MeasTypeDao)DaoConfig.GetDao(GetDbId(), MeasTypeDao.class);
            Infos = Dao.GetMeasTypes();
        }catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
	    return Infos;
	}

	/**
	 * The master filter is addressed by reference id and reference type.
	 */
	public MasterFilter GetMasterFilter(int nRefId, int nRefTyp) throws RemoteException, SessionException
	{
		MasterFilter MFilter = null;
		try
		{
			MasterFilterDao Dao = (MasterFilterDao)DaoConfig.GetDao(GetDbId(), MasterFilterDao.class);
			MFilter = Dao.GetMasterFilter(nRefId, nRefTyp);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return MFilter;
	}
	
	/**
	 * Saves under the same reference pair inside a transaction.
	 */
	public int SaveMasterFilter(int nRefId, int nRefType, MasterFilter MFilter) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
			DaoConfig.StartTransaction(GetDbId());
			MasterFilterDao Dao = (MasterFilterDao)DaoConfig.GetDao(GetDbId(), MasterFilterDao.class);
			nReturn = Dao.SaveMasterFilter(nRefId, nRefType, MFilter);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			
			nReturn = ERROR_DAO;
		} finally{
	        DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}
	
	/**
	 * Deletes the filter of the reference pair inside a transaction.
	 */
	public int DeleteMasterFilter(int nRefId, int nRefType) throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			MasterFilterDao Dao = (MasterFilterDao)DaoConfig.GetDao(GetDbId(), MasterFilterDao.class);
			nReturn = Dao.DeleteMasterFilter(nRefId, nRefType);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			
			nReturn = ERROR_DAO;
		} finally{
	        DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}
	// ------ automatic data import is not available here ---------------------------------
	public int ActivateAutoDataImport(DataImportInfo ImportInfo) throws RemoteException, SessionException, LicenseException
	{
		// Throws unconditionally with -21; there is no return path, so callers must handle
		// LicenseException. The three methods below behave the same way.
		LicenseException Exc = new LicenseException();
		Exc.SetErrorCode(-21);

		throw(Exc);
	}

	public int DeactivateAutoDataImport(int nDeviceId) throws RemoteException, SessionException, LicenseException
	{
		LicenseException Exc = new LicenseException();
		Exc.SetErrorCode(-21);

		throw(Exc);
	}

	public int UpdateAutoDataImport(DataImportInfo ImportInfo) throws RemoteException, SessionException, LicenseException
	{
		LicenseException Exc = new LicenseException();
		Exc.SetErrorCode(-21);

		throw(Exc);
	}

	public boolean IsAutoDataImportActivated(int nDeviceId) throws RemoteException, SessionException, LicenseException
	{
		LicenseException Exc = new LicenseException();
		Exc.SetErrorCode(-21);

		throw(Exc);
	}
	
	/**
	 * Imports measurement data for one device after an online-standard licence check. Device info
	 * and device type are loaded first and handed to a DataImportHandler.
	 */
	public DataImportResult ImportMeasData(DataImportInfo ImportInfo) throws RemoteException, SessionException, LicenseException
	{
		DataImportResult ImportResult = null;
		try
		{
			LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
			// The licence is checked per device id from ImportInfo, not against a fixed licence
			// constant.
			boolean bLic = LicDao.ExistsOnlineStandardLicense(ImportInfo.getDeviceId());
			if(!bLic)
			{
				LicenseException Exc = new LicenseException();
				Exc.SetErrorCode(-21);

				throw(Exc);
			}
			DeviceDao DevDao = (DeviceDao)DaoConfig.GetDao(GetDbId(), DeviceDao.class);
			Device DevInfo = DevDao.GetDeviceInfos(ImportInfo.getDeviceId());
			if(DevInfo == null)
				throw new IllegalStateException("Couldn't request device info for data import");

			// The device's ref type id selects the DeviceType passed to the handler.
			DeviceType DevType = DevDao.GetDeviceType(DevInfo.getRefTypeId());
			if(DevType == null)
				throw new IllegalStateException("Couldn't request device type for data import");

			DataImportHandler Import = new DataImportHandler(DevType, DevInfo, ImportInfo);
			ImportResult = Import.ProcessImport();
		}
		catch(Exception Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }
		
		return ImportResult;
	}
	// --------------------------------------------------------------------------------
	
    public int SaveSchedulerTask(SchedulerTask Task) throws RemoteException, SessionException, LicenseException
    {
        // The licence depends on the task type; the check runs inside the opened transaction
        // because SchedulerLicenceCheck may query LicenseDao.
        int nReturn = 1;
        try{
            DaoConfig.StartTransaction(GetDbId());
            
            boolean bLic = SchedulerLicenceCheck(Task.getSchedulerTaskType());

			if(!bLic)
			{
				LicenseException Exc = new LicenseException();
				Exc.SetErrorCode(-21);

				// A LicenseException leaves past the DaoException catch; the finally block ends
				// the transaction and HandleTransaction is never called.
				throw(Exc);
			}
            SchedulerDao Dao = (SchedulerDao)DaoConfig.GetDao(GetDbId(), SchedulerDao.class);
            nReturn = Dao.SaveSchedulerTask(Task);
            DaoConfig.HandleTransaction(GetDbId(), nReturn);
        } catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
            nReturn = ERROR_DAO;
        } finally{
            DaoConfig.EndTransaction(GetDbId());
        }
        return nReturn;
    }
    
    /**
     * Deletes the task row and, on success, stops the running task in the same transaction.
     */
    public int DeleteSchedulerTask(int nTaskId,
    									int nTaskType)
    		throws RemoteException, SessionException, LicenseException
    {
	    int nReturn = 1;
	    try{
	    	DaoConfig.StartTransaction(GetDbId());
	
	    	boolean bLic = SchedulerLicenceCheck(nTaskType);
	
	        if(!bLic)
			{
				LicenseException Exc = new LicenseException();
				Exc.SetErrorCode(-21);
	
				throw(Exc);
			}
	        SchedulerDao Dao = (SchedulerDao)DaoConfig.GetDao(GetDbId(), SchedulerDao.class);
	        nReturn = Dao.DeleteSchedulerTask(nTaskId, nTaskType);
	        if(nReturn == 1)
	        {
	        	// A ReportSchedulerTask serves only to carry id and type to the handler, whatever
	        	// the real task class is.
	        	SchedulerTask Task = new ReportSchedulerTask();
	        	Task.setId(nTaskId);
	        	Task.setSchedulerTaskType(nTaskType);
	        	SchedulerHandler TaskHandler = new SchedulerDelegator();
	        	boolean bRunning = TaskHandler.IsSchedulerTaskRunning(GetDbId(), Task);
	        	if(bRunning)
	        	{
	        		// The stop result replaces the delete code and is what HandleTransaction
	        		// receives.
	        		nReturn = TaskHandler.StopSchedulerTask(GetDbId(), Task);
	        	}
	        }
	        DaoConfig.HandleTransaction(GetDbId(), nReturn);
	    } catch(DaoException Exc){
	        if(AppLogger != null && AppLogger.isErrorEnabled())
	            AppLogger.error(this.getClass().getName(), Exc);
	        nReturn = ERROR_DAO;
	    } finally{
	    	DaoConfig.EndTransaction(GetDbId());
	    }
	    return nReturn;
    }
    
    /**
     * Loads the tasks of one type for the current user, then marks each with its live running
     * state.
     */
    public SchedulerTask[] GetSchedulerTasks(int nTaskType) 
    	throws RemoteException, SessionException, LicenseException
    {
    	SchedulerTask[] Tasks = null;
    	try{
    		boolean bLic = SchedulerLicenceCheck(nTaskType);
    		
    		if(!bLic)
			{
				LicenseException Exc = new LicenseException();
				Exc.SetErrorCode(-21);

				throw(Exc);
			}
    		SchedulerDao Dao = (SchedulerDao)DaoConfig.GetDao(GetDbId(), SchedulerDao.class);
    		Tasks = Dao.GetSchedulerTasks(GetSessionInfo().getUserId(), nTaskType);
    		if(Tasks != null)
    		{
	    		for(int nCount = 0; nCount < Tasks.length; nCount ++)
	    		{
			        // A new SchedulerDelegator is created for each task; running state is read
			        // from it, not from the database.
			        String szCtxName = GetDbId();
	    			SchedulerHandler TaskHandler = new SchedulerDelegator();
	    			boolean bRun = TaskHandler.IsSchedulerTaskRunning(szCtxName, Tasks[nCount]);
	    			Tasks[nCount].setRunning(bRun);
	    		}
    		}
    	}catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }		
    	return Tasks;
    }
    
    /**
     * Single-task version of GetSchedulerTasks; running state is set only if a task was found.
     */
    public SchedulerTask GetSchedulerTask(int nTaskId, int nTaskType) 
    	throws RemoteException, SessionException, LicenseException
    {
    	SchedulerTask Task = null;
    	try{
    		boolean bLic = SchedulerLicenceCheck(nTaskType);
    		
    		if(!bLic)
			{
				LicenseException Exc = new LicenseException();
				Exc.SetErrorCode(-21);

				throw(Exc);
			}
    		SchedulerDao Dao = (SchedulerDao)DaoConfig.GetDao(GetDbId(), SchedulerDao.class);
    		Task = Dao.GetSchedulerTask(GetSessionInfo().getUserId(), nTaskId, nTaskType);
    		if(Task != null)
    		{
    		    String szCtxName = GetDbId();
    			SchedulerHandler TaskHandler =  new SchedulerDelegator();
    			boolean bIsRunning = TaskHandler.IsSchedulerTaskRunning(szCtxName, Task);
    			Task.setRunning(bIsRunning);
    		}
    	}catch(DaoException Exc){
            if(AppLogger != null && AppLogger.isErrorEnabled())
                AppLogger.error(this.getClass().getName(), Exc);
        }		
    	return Task;
    }
    
	/**
	 * nTaskType is used only for the licence check; the DAO receives just the id and time.
	 */
	public int UpdateLastScheduleTime(int nTaskId, int nTaskType, double dLastSchedule)
									throws RemoteException, SessionException, LicenseException
	{
			int nReturn = 1;
	        try{
	            DaoConfig.StartTransaction(GetDbId());
	            
	            boolean bLic = SchedulerLicenceCheck(nTaskType);

				if(!bLic)
				{
					LicenseException Exc = new LicenseException();
					Exc.SetErrorCode(-21);

					throw(Exc);
				}
	            SchedulerDao Dao = (SchedulerDao)DaoConfig.GetDao(GetDbId(), SchedulerDao.class);
	            nReturn = Dao.UpdateLastScheduleTime(nTaskId, dLastSchedule);
	            DaoConfig.HandleTransaction(GetDbId(), nReturn);
	        } catch(DaoException Exc){
	            if(AppLogger != null && AppLogger.isErrorEnabled())
	                AppLogger.error(this.getClass().getName(), Exc);
	            nReturn = ERROR_DAO;
	        } finally{
	            DaoConfig.EndTransaction(GetDbId());
	        }
	        return nReturn;
	}

	public int StartSchedulerTask(SchedulerTask Task) 
			throws RemoteException, SessionException, LicenseException
	{
		int nRet = 1;
		if(SchedulerLicenceCheck(Task.getSchedulerTaskType()))
		{
			SchedulerHandler TaskHandler = new SchedulerDelegator();
			// Start receives the whole DaoContext from GetContext, while stop, update and the
			// running checks receive the alias string.
			nRet = TaskHandler.StartSchedulerTask(GetContext(), Task);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}
		
		return nRet;
	}
	
	/**
	 * Stops the task for the current alias after the licence check.
	 */
	public int StopSchedulerTask(SchedulerTask Task) 
			throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		if(SchedulerLicenceCheck(Task.getSchedulerTaskType()))
		{
			SchedulerHandler TaskHandler = new SchedulerDelegator();
			nReturn = TaskHandler.StopSchedulerTask(GetDbId(), Task);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}

		return nReturn;
	}
	
	/**
	 * No licence check; stops the tasks of the current alias through a new SchedulerDelegator.
	 */
	public int StopSchedulerTasks()
			throws RemoteException, SessionException, LicenseException
	{
		SchedulerHandler TaskHandler = new SchedulerDelegator();
		return TaskHandler.StopSchedulerTasks(GetDbId());
	}

	/**
	 * Forwards the updated task to the scheduler handler; no database transaction is opened.
	 */
	public int UpdateSchedulerTask(SchedulerTask Task)
						throws RemoteException, SessionException, LicenseException
	{
		int nReturn = 1;
		
		if(SchedulerLicenceCheck(Task.getSchedulerTaskType()))
		{
			SchedulerHandler TaskHandler = new SchedulerDelegator();
			nReturn = TaskHandler.UpdateSchedulerTask(GetDbId(), Task);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}

		return nReturn;
	}

	/**
	 * Running state from the scheduler handler, gated by the task-type licence.
	 */
	public boolean IsSchedulerTaskRunning(SchedulerTask Task)
						throws RemoteException, SessionException, LicenseException
	{
		boolean bRunning = false;
		if(SchedulerLicenceCheck(Task.getSchedulerTaskType()))
		{
			SchedulerHandler TaskHandler = new SchedulerDelegator();
			bRunning = TaskHandler.IsSchedulerTaskRunning(GetDbId(), Task);
		}
		else
		{
			LicenseException Exc = new LicenseException();
			Exc.SetErrorCode(-21);

			throw(Exc);
		}
		return bRunning;
	}

	/**
	 * Each document call builds a new DocumentManagement with the current session's DaoContext and
	 * false as second argument; no state is kept between calls.
	 */
	public DocumentInfo CreateFolder(FolderProperties Folder) throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.CreateFolder(Folder);
	}

	/**
	 * bFiles is forwarded to DocumentManagement.GetFileObjects.
	 */
	public FileObject[] GetFileObjects(FolderProperties Folder, boolean bFiles)
													throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.GetFileObjects(Folder, bFiles);
	}

	public DocumentInfo CreateFolder(String szFolder) throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.CreateFolder(szFolder);
	}
	
	/**
	 * Creates the folder in the given target context.
	 */
	public DocumentInfo CreateFolder(Category Folder, DaoContext Target) 
											throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.CreateFolder(Folder, Target);
	}
	
	/**
	 * Documents of one category type from the source context.
	 */
	public DocumentInfo GetDocuments(DaoContext Source, int nCategoryType)
													throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.GetDocuments(Source, nCategoryType);
	}

	public int SaveGeneralFile(String szFileName, String szFileContent, boolean bOverwrite)
							throws RemoteException, SessionException
	{
		// getBytes() uses the platform default charset, so the stored bytes depend on the server's
		// encoding.
		return SaveGeneralFile(szFileName, szFileContent.getBytes(), bOverwrite);
	}

	/**
	 * bOverwrite is forwarded to DocumentManagement.SaveGeneralFile.
	 */
	public int SaveGeneralFile(String szFileName, byte[] abyFileContent, boolean bOverwrite)
							throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.SaveGeneralFile(szFileName, abyFileContent, bOverwrite);
	}

	/**
	 * Raw bytes of the named file from DocumentManagement.
	 */
	public byte[] GetGeneralFile(String szFileName)
							throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.GetGeneralFile(szFileName);
	}

	/**
	 * Deletes the named general file and returns DocumentManagement's code.
	 */
	public int DeleteGeneralFile(String szFileName) throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.DeleteGeneralFile(szFileName);
	}
	
	/**
	 * Saves the report into the given directory with its report type.
	 */
	public DocumentInfo SaveDocument(Report Document, String szDirectory, int nReportType)
										throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.SaveDocument(Document, szDirectory, nReportType);
	}
	
	/**
	 * Same as the three-argument version plus an overwrite flag.
	 */
	public DocumentInfo SaveDocument(Report Document,
									 String szDirectory,
									 int nReportType, 
									 boolean bOverwrite)
										throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.SaveDocument(Document, szDirectory, nReportType, bOverwrite);
	}
	
	/**
	 * Saves into a target DaoContext instead of a directory.
	 */
	public DocumentInfo SaveDocument(Report Document,
									 DaoContext Target,
									 int nReportType)
										throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.SaveDocument(Document, Target, nReportType);
	}
	
	/**
	 * Looks up a document by file name.
	 */
	public DocumentInfo GetDocument(String szFile) throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.GetDocument(szFile);
	}
	
	/**
	 * Looks up a document by id in the source context.
	 */
	public DocumentInfo GetDocument(int nDocumentId, DaoContext Source)
										throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.GetDocument(nDocumentId, Source);
	}

	/**
	 * Deletes a document by file name.
	 */
	public DocumentInfo DeleteDocument(String szFile) throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.DeleteDocument(szFile);
	}
	
	/**
	 * Deletes a document by id in the source context.
	 */
	public DocumentInfo DeleteDocument(int nDocumentId, DaoContext Source)
										throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.DeleteDocument(nDocumentId, Source);
	}
	
	/**
	 * Deletes a folder by name.
	 */
	public DocumentInfo DeleteFolder(String szFolder) throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.DeleteFolder(szFolder);
	}
	
	/**
	 * Deletes a folder by id in the target context.
	 */
	public DocumentInfo DeleteFolder(int nFolderId, DaoContext Target)
												throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.DeleteFolder(nFolderId, Target);
	}
		
	/**
	 * Changes the folder in the target context.
	 */
	public DocumentInfo ChangeFolder(Category Folder, DaoContext Target)
										throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.ChangeFolder(Folder, Target);
	}

	/**
	 * DocumentManagement's move into another context, unlike the same-database MoveReport,
	 * MoveTemplate and MoveSequence above.
	 */
	public DocumentInfo MoveReportItem(ReportItem Item, DaoContext Target)
											throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.MoveReportItem(Item, Target);
	}
	
	/**
	 * Moves the folder below the named target folder.
	 */
	public DocumentInfo MoveFolder(FolderProperties Folder, String szTargetFolder)
										throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.MoveFolder(Folder, szTargetFolder);
	}
	
	/**
	 * Renames the folder to the new name.
	 */
	public DocumentInfo RenameFolder(FolderProperties Folder, String szNewFileName)
								throws RemoteException, SessionException
	{
		DocumentManagement Mgt = new DocumentManagement(GetContext(), false);
		return Mgt.RenameFolder(Folder, szNewFileName);
	}

	/**
	 * Filter profiles are read per user; every exception, not just DaoException, is logged and
	 * gives null.
	 */
	public FilterProfile GetFilterProfile(int nId) 
								throws RemoteException, SessionException
	{
		FilterProfile Profile = null;
		try
		{
			FilterProfileDao Dao = (FilterProfileDao)DaoConfig.GetDao(GetDbId(), FilterProfileDao.class);
			Profile = Dao.GetFilterProfile(GetSessionInfo().getUserId(), nId);
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Profile;
	}
		
	/**
	 * All profiles of the current user; null on failure.
	 */
	public FilterProfile[] GetFilterProfiles() throws RemoteException, SessionException
	{
		FilterProfile[] Profiles = null;
		try
		{
			FilterProfileDao Dao = (FilterProfileDao)DaoConfig.GetDao(GetDbId(), FilterProfileDao.class);
			Profiles = Dao.GetFilterProfiles(GetSessionInfo().getUserId());
		}catch(DaoException Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Profiles;
	}
		
	/**
	 * Catches any Exception, so even non-DAO failures roll into ERROR_DAO after the finally block
	 * ends the transaction.
	 */
	public int SaveFilterProfile(FilterProfile Profile) 
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			FilterProfileDao Dao = (FilterProfileDao)DaoConfig.GetDao(GetDbId(), FilterProfileDao.class);
			nReturn = Dao.SaveFilterProfile(Profile);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			
			nReturn = ERROR_DAO;
		} finally{
	        DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}
	
	/**
	 * bImmediately is forwarded; same broad catch as the save.
	 */
	public int DeleteFilterProfile(int nId, boolean bImmediately) 
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try
		{
			DaoConfig.StartTransaction(GetDbId());
			FilterProfileDao Dao = (FilterProfileDao)DaoConfig.GetDao(GetDbId(), FilterProfileDao.class);
			nReturn = Dao.DeleteFilterProfile(nId, bImmediately);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			
			nReturn = ERROR_DAO;
		} finally{
	        DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}

	/**
	 * Finding properties of one type and locale; every exception gives null.
	 */
	public Property[] GetProperties(int nPropType, String szLocale) throws RemoteException, SessionException
	{
		Property[] Properties = null;
		try{
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			Properties = Dao.getProperties(nPropType, szLocale);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Properties;
	}

	/**
	 * Two-dimensional array of all properties for the locale; null on failure.
	 */
	public Property[][] GetAllProperties(String szLocale) throws RemoteException, SessionException
	{
		Property[][] Properties = null;
		try{
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			Properties = Dao.getAllProperties(szLocale);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Properties;
	}
	
	/**
	 * Saves the properties of one type and locale inside a transaction; any exception gives
	 * ERROR_DAO.
	 */
	public int SaveProperties(Property[] Properties, int nPropType, String szLocale)
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
			DaoConfig.StartTransaction(GetDbId());
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			nReturn = Dao.saveProperties(Properties, nPropType, szLocale);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
			
			nReturn = ERROR_DAO;
		} finally{
	        DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}

	/**
	 * Ids of reports that match the finding search.
	 */
	public int[] SearchFindingReports(FindingSearch Search) throws RemoteException, SessionException
	{
		int[] anReports = null;
		try{
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			anReports = Dao.searchFindingReports(Search);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return anReports;
	}

	/**
	 * Findings that match the search; null on failure.
	 */
	public Finding[] SearchFindings(FindingSearch Search) throws RemoteException, SessionException
	{
		Finding[] Findings = null;
		try{
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			Findings = Dao.searchFindings(Search);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Findings;
	}

	/**
	 * Reports that match the finding search; null on failure.
	 */
	public Report[] SearchReports(FindingSearch Search) throws RemoteException, SessionException
	{
		Report[] Reports = null;
		try{
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			Reports = Dao.searchReports(Search);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Reports;
	}
	
	/**
	 * One finding by element id.
	 */
	public Finding GetFinding(int nElementId) throws RemoteException, SessionException
	{
		Finding Found = null;
		try{
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			Found = Dao.getFinding(nElementId);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Found;
	}

	/**
	 * Deletes inside a transaction; element id and type go to the DAO.
	 */
	public int DeleteFinding(int nElementId, int nElementType)
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
			DaoConfig.StartTransaction(GetDbId());
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			nReturn = Dao.deleteFinding(nElementId, nElementType);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		
			nReturn = ERROR_DAO;
		} finally{
	       DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}

	/**
	 * Saves the finding for the element id inside a transaction.
	 */
	public int SaveFinding(Finding FindingObj, int nElementId)
								throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
			DaoConfig.StartTransaction(GetDbId());
			OMTFindingDao Dao = (OMTFindingDao)DaoConfig.GetDao(GetDbId(), OMTFindingDao.class);
			nReturn = Dao.saveFinding(FindingObj, nElementId);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		
			nReturn = ERROR_DAO;
		} finally{
	       DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}

	/**
	 * State is read from DataRequestHandler's static methods; no session or database is used.
	 */
	public int GetDataRequestState(long lDataRequestID) throws RemoteException, SessionException
	{
		return DataRequestHandler.getDataRequestState(lDataRequestID);
	}

	/**
	 * Each call asks DataRequestHandler for a request id, independent of the session.
	 */
	public long GetDataRequestID() throws RemoteException, SessionException
	{
		return DataRequestHandler.getDataRequestID();
	}

	/**
	 * Removes the id and returns 1 whatever the removal did.
	 */
	public int RemoveDataRequestID(long lDataRequestID) throws RemoteException, SessionException
	{
		DataRequestHandler.removeDataRequestID(lDataRequestID);

		return 1;
	}

	/**
	 * Delegates to an OilImportHandler for the current alias; there is no try block, so exceptions
	 * reach the caller.
	 */
	public int importOilData(OilInfo[] Info) 
					throws RemoteException, SessionException, LicenseException
	{
		OilImportHandler Handler = new OilImportHandler(GetDbId());
		return Handler.importOilData(Info);
	}

	/**
	 * Saves an oil template inside a transaction; any exception gives ERROR_DAO.
	 */
	public int SaveOilTemplate(OilTemplate Template) 
	throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
			DaoConfig.StartTransaction(GetDbId());
			OilDao Dao = (OilDao)DaoConfig.GetDao(GetDbId(), OilDao.class);
			nReturn = Dao.SaveOilTemplate(Template);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		
			nReturn = ERROR_DAO;
		} finally{
	       DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}

	/**
	 * Deletes an oil template, forwarding bImmediately.
	 */
	public int DeleteOilTemplate(int nTemplateId, boolean bImmediately)
	throws RemoteException, SessionException
	{
		int nReturn = 1;
		try{
			DaoConfig.StartTransaction(GetDbId());
			OilDao Dao = (OilDao)DaoConfig.GetDao(GetDbId(), OilDao.class);
			nReturn = Dao.DeleteOilTemplate(nTemplateId, bImmediately);
			DaoConfig.HandleTransaction(GetDbId(), nReturn);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		
			nReturn = ERROR_DAO;
		} finally{
	       DaoConfig.EndTransaction(GetDbId());
	    }
		return nReturn;
	}

	/**
	 * One oil template by id; null on any exception.
	 */
	public OilTemplate GetOilTemplate(int nId) 
	throws RemoteException, SessionException
	{
		OilTemplate Template = null;
		try{
			OilDao Dao = (OilDao)DaoConfig.GetDao(GetDbId(), OilDao.class);
			Template = Dao.GetOilTemplate(nId);
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Template;
	}

	/**
	 * All oil templates; null on any exception.
	 */
	public OilTemplate[] GetOilTemplates() 
	throws RemoteException, SessionException
	{
		OilTemplate[] Templates = null;
		try{
			OilDao Dao = (OilDao)DaoConfig.GetDao(GetDbId(), OilDao.class);
			Templates = Dao.GetOilTemplates();
		}catch(Exception Exc){
			if(AppLogger != null && AppLogger.isErrorEnabled())
				AppLogger.error(this.getClass().getName(), Exc);
		}
		return Templates;
	}

    protected void Init() throws SrvComException, MalformedURLException 
    {
        // Config must be set before any request, because GetSessionInfo reads the user handler
        // from it.
        Config = GetSrvComConfig(ComType.DAO);
        // The logger is obtained by the name "srvcom" through commons-logging.
        AppLogger = LogFactory.getLog("srvcom");
        if(AppLogger == null)
            AppLogger.error("DaoReportSrvCom couldn't initialized.");
    }
	
	/**
	 * Returns whether a scheduler task of the given type may be used. The default branch is
	 * outside any try block here, so a DaoException from the licence lookup reaches the calling
	 * method's catch.
	 */
	private boolean SchedulerLicenceCheck(int nScheduleType)
	 {
		 boolean bLic = false;
		 switch(nScheduleType)
		 {
			 // task types 1 to 4 need no additional licence
			 case 1: 
			 case 2:
			 case 3:
			 case 4:  bLic = true;
			 	break;
			 default: 
			 {
				 // Other types need the web-report licence; for type 5 without it, the basic
				 // licences are consulted only when StartPreferences ignores the licence.
				 LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(GetDbId(), LicenseDao.class);
				 bLic = (Dao.ExistsLicense(LicenseConstants.WEBREPORT_APPLICATION_LICENSE) != null);
				 if(!bLic)
				 {
	             	// Example: type 5, no web-report licence, isIgnoreLicense true and a floating
	             	// 1-user licence present gives true; with the flag false it stays false.
	             	StartPreferences startPrefs = new StartPreferences(AppLogger);
	             	if(startPrefs.isIgnoreLicense())
	             	{
	            		bLic = (Dao.ExistsLicense(LicenseConstants.BASIC_FIXED_1_USER_LICENSE) != null
			 					|| Dao.ExistsLicense(LicenseConstants.BASIC_FLOAT_1_USER_LICENSE) != null);
	             	}
				 }
				 break;
			 }
		 }
		 return bLic;
	}
	
    /**
     * Reads Config on every call, so the answer follows the user handler's current session; there
     * is no caching here.
     */
    private Session GetSessionInfo()
    {
        // Liefert in jedem Fall die spezifischen Session Informationen
        return Config.GetUserHandler().GetSessionInfo();
    }

    /**
     * Null when there is no session; StartSchedulerTask and DocumentManagement receive this
     * context object directly.
     */
    private DaoContext GetContext()
    {
        DaoContext Context = null;
        Session SessionInfo = GetSessionInfo();
        if(SessionInfo != null)
            Context = SessionInfo.getContext();
        return Context;
    }
   
    /**
     * A null argument falls back to the current session, and null is returned when neither session
     * nor context is available; the Session overloads of the write methods use this.
     */
    private String GetDbId(Session SessionInfo)
    {
        String szContext = null;
        if(SessionInfo == null)
            SessionInfo = GetSessionInfo();
        if(SessionInfo != null && SessionInfo.getContext() != null)
            szContext = SessionInfo.getContext().getAliasName();
        return szContext;
    }
    
    /**
     * Same lookup as GetDbId(Session) for the current session only; a null result is passed to
     * DaoConfig unchanged.
     */
    private String GetDbId()
    {
        String szContext = null;
        Session SessionInfo = GetSessionInfo();
        if(SessionInfo != null && SessionInfo.getContext() != null)
            szContext = SessionInfo.getContext().getAliasName();
        return szContext;
    }
    
    
}
