/*
 * Moves template data between the application's current database context and another context,
 * which is either a registered alias or an external database file opened through the inherited
 * CheckDbFile. Export writes from the current context into the target, and Import reads from the
 * source into the current context, both dispatching on a numeric type to ImportHandler,
 * TreeImportHandler or CsiRouteImportHandler. Each call builds an ImExportResult whose error code
 * starts at 1 and stays 1 only when every step succeeds. Any temporary DAO manager is removed in a
 * finally block, and only afterwards is DeleteTemporaryDbFile called, so zipping or deleting the
 * temporary file always follows the end of database access.
 */
package pritenix.webomt.dao.tools.imexport;

import com.ibatis.dao.client.DaoException;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.RegistrationDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.route.CsiRouteImportHandler;
import pritenix.webomt.dao.tools.template.ImportHandler;
import pritenix.webomt.dao.tools.tree.TreeImportHandler;
import pritenix.webomt.data.imexport.CsiRouteImportInfo;
import pritenix.webomt.data.imexport.ExportInfo;
import pritenix.webomt.data.imexport.ImExportResult;
import pritenix.webomt.data.imexport.ImportInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.license.Registration;
import pritenix.webomt.srv.session.LoginException;

/**
 * Export Handler to export online templates from
 * MS Access or Firebird database to another MS Access or
 * Firebird database.
 *
 */
public class ImExportHandler extends ExternalDbHandler implements ErrorCodes
{
    /**
     * Creates a new instance of the export handler.
     */
    public ImExportHandler(DaoContext CurrentContext)
    {
        // A null context or a context without an alias is rejected at once with the unchecked
        // iBatis DaoException, so later code can call getAliasName on CurrentContext without a
        // check.
        if (CurrentContext == null || CurrentContext.getAliasName() == null)
            throw new DaoException("Current context is invalid!");
        this.CurrentContext = CurrentContext;
    }

    /**
     * Exports the online template data requested into a target database file.
     * @param Info The export information object.
     * @return Returns the result with the error code.
     */
    public ImExportResult Export(ExportInfo Info)
    {
        // The result starts with error code 1, which later checks treat as success; any step that
        // fails overwrites it with a non-1 code, and the type switch below only runs while it is
        // still 1.
        ImExportResult Result = new ImExportResult();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;
        
        try
        {
            // A null Info is turned into an exception so that it reaches the catch block below and
            // ends up as ERROR_DAO in the result instead of escaping to the caller.
            if (Info == null)
                throw new DaoException("Export infos are invalid!");

            // get target dao context...
            DaoContext TargetContext = null;

            // Build target dao context
            if (Info.isExternal())
            {
                String szDbFile = Info.getDbFile();
                // In client/server mode the caller gives only a name relative to the configured
                // import/export directory, so that directory is prepended before the file is
                // checked.
                if (Info.isClientServer())
                    szDbFile = DaoConfig.GetImExportDirectory() + szDbFile;
                // CheckDbFile is called with creation allowed: a name without a known ending gets
                // ".mdb" appended, and a missing file is created from the template database, which
                // IsNewDb then reports.
                NewDaoContext = this.CheckDbFile(szDbFile, true);

                // A null context marks the file as unusable; the invalid-file flag then blocks the
                // export switch and makes the clean-up below treat the run as failed.
                if (NewDaoContext == null)
                    Result.setInvalidDbFile(true);
                else
                {
                    DbVersionDao VersionDao = (DbVersionDao) DaoConfig.GetDao(NewDaoContext.getAliasName(), DbVersionDao.class);
                    Result.setCurrentDbVersion(VersionDao.GetDbVersion());

                    // Get the user id from the user name and password in the target db.
                    UserInfoDao UserDao =
                            (UserInfoDao) DaoConfig.GetDao(NewDaoContext.getAliasName(), UserInfoDao.class);
                    UserInfo User = new UserInfo();
                    User.setUserName(Info.getUserName());
                    User.setPasswd(Info.getPasswd());

                    // A freshly created target database has no users yet, so the given user name
                    // and password are stored as a new user; an existing database must instead
                    // already contain a matching user.
                    if (this.IsNewDb())
                    {
                        // Create a supervisor user
                        User.setUserId(-1); // must be new
                        // Rights value 2 and the group type 2 below are passed as they are; the
                        // new user is placed in a group named "Supervisor Group".
                        User.setRights(2);
                        int nUserId = UserDao.SaveUser(User);

                        // A user id of zero or below from SaveUser is copied into the result as
                        // the error code, which stops the export switch later; the registration
                        // copy below still runs in that case.
                        if (nUserId <= 0)
                            Result.setErrorCode(nUserId);
                        else
                        {
                            // Create a supervisor group
                            GroupDao Dao = (GroupDao) DaoConfig.GetDao(NewDaoContext.getAliasName(), GroupDao.class);
                            UserGroup SupervisorGroup = new UserGroup();
                            SupervisorGroup.setGroupType(2);
                            SupervisorGroup.setUserGroupId(-1);
                            SupervisorGroup.setUserGroupName("Supervisor Group");
                            
                            // Append the supervisor into the supervisor group
                            UserInfo[] SupervisorUsers = new UserInfo[1];
                            SupervisorUsers[0] = User;
                            SupervisorGroup.setUsers(SupervisorUsers);
                            Dao.SaveUserGroup(SupervisorGroup);
                            // The saved id is the one the import handlers use as owner in the
                            // target context.
                            Info.setUserIdTargetContext(nUserId);
                        }

                        // Set the registration information from the source context
                        RegistrationDao SDao =
                                (RegistrationDao) DaoConfig.GetDao(CurrentContext.getAliasName(), RegistrationDao.class);
                        Registration RegInfo = SDao.GetRegistrationInfo();
                        RegistrationDao TDao =
                                (RegistrationDao) DaoConfig.GetDao(NewDaoContext.getAliasName(), RegistrationDao.class);
                        // The registration read from the current context is written unchanged into
                        // the new target database.
                        TDao.SaveRegistrationInfo(RegInfo);
                    }
                    else
                    {
                        // For an existing target file, CheckUser supplies the user id; as with
                        // SaveUser, a value of zero or below becomes the result's error code.
                        int nUserId = UserDao.CheckUser(User);
                        if (nUserId <= 0)
                            Result.setErrorCode(nUserId);
                        else
                            Info.setUserIdTargetContext(nUserId);
                    }

                    TargetContext = NewDaoContext;
                }
            }
            else
            {
                // For a non-external export the target must be a context whose alias DaoConfig
                // already knows; both failures are thrown and end up as ERROR_DAO through the
                // catch block.
                if (Info.getTargetContext() == null)
                     throw new DaoException("Target context is invalid!");

                // check, if the target dao context exists?
                if (!DaoConfig.ExistsDaoContextName(Info.getTargetContext().getAliasName()))
                    throw new DaoException("The target context doesn't exist!");
                TargetContext = Info.getTargetContext();
            }

            // Export types 1, 2, 3, 4 and 6 are handled; any other type leaves the error code at
            // 1, so the call counts as a success without copying anything.
            if (Result.getErrorCode() == 1 && !Result.isInvalidDbFile())
            {
                // export depending on export type
                switch(Info.getExportType())
                {
                    case 1:
                    {
                        // ImportHandler is given the current context as source and the target as
                        // destination, with -1 passed as the source user id.
                        ImportHandler Handler = new ImportHandler(this.CurrentContext, TargetContext, -1, Info.getUserIdTargetContext());

                        // import templates and sequences
                        int nReturn = Handler.ImportTemplatesAndSequences(Info.getIds(),
                                                                         Info.getSeqIds(),
                                                                         Info.getGroups(),
                                                                         Info.getTargetCategory(),
                                                                         Info.isOverwrite(),
                                                                         Info.isTakeDataSources());
                        Result.setErrorCode(nReturn);
                    }
                    break;
                    
                    case 2:
                    {
                        ImportHandler Handler = new ImportHandler(this.CurrentContext, TargetContext, -1, Info.getUserIdTargetContext());

                        // import texts
                        int nReturn = Handler.ImportTexts(Info.getIds(), Info.getGroups(), Info.isOverwrite());
                        Result.setErrorCode(nReturn);
                    }
                    break;

                    case 3:
                    {
                        ImportHandler Handler = new ImportHandler(this.CurrentContext, TargetContext, -1, Info.getUserIdTargetContext());

                        // import images
                        int nReturn = Handler.ImportImages(Info.getIds(), Info.getGroups(), Info.isOverwrite());
                        Result.setErrorCode(nReturn);
                    }
                    break;

                    case 4:
                    {
                        if (Info.getTreeInfo() != null && TargetContext != null)
                        {
                            // TreeImportHandler takes the destination alias first and the source
                            // alias second, so here the target comes first and the current context
                            // second.
                            TreeImportHandler Export = new TreeImportHandler(TargetContext.getAliasName(),
                                                                             this.CurrentContext.getAliasName(),
                                                                             Info.getUserIdSourceContext(),
                                                                             Info.getUserIdTargetContext());
                            // IsNewDb is passed so the tree import knows whether the target
                            // database was just created from the template file.
                            int nReturn = Export.DoImport(Info.getTreeInfo(), this.IsNewDb(), Info.getGroups());
                            Result.setErrorCode(nReturn);
                        }
                    }
                    break;
                    
                    case 6:
                    {
                        ImportHandler Handler = new ImportHandler(this.CurrentContext, TargetContext, -1, Info.getUserIdTargetContext());

                        // import online templates
                        int nReturn = Handler.ImportOnlineTemplates(Info.getIds(), Info.isOverwrite(), Info.isTakeDataSources());
                        Result.setErrorCode(nReturn);
                    }
                    break;
                }
            }
        }
        catch(Exception Exc)
        {
            // Every exception becomes ERROR_DAO unless it is a LoginException, whose own error
            // code is kept so the caller can tell login failures apart.
            int nErrorCode = ERROR_DAO;

            if (Exc instanceof LoginException)
            {
                LoginException LExc = (LoginException) Exc;
                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);
            if (Logger != null && Logger.isErrorEnabled())
                Logger.error("Export failed.", Exc);
        }
        finally
        {
            // The DAO manager of the external file is removed on every path, including exceptions,
            // before the temporary file is zipped or deleted below.
            if (NewDaoContext != null)
                DaoConfig.RemoveDaoManager(NewDaoContext); // remove temporary db context!
        }

        // On any failure the temporary file is deleted with the error flag set, so no .ome zip is
        // written, and a database that was newly created for the export is discarded too.
        if (Result.isDbFileNotExists() || Result.getErrorCode() != 1 || Result.isInvalidDbFile())
        {
            this.DeleteTemporaryDbFile(true);
        }
        else if (!this.DeleteTemporaryDbFile(false))
        {
            // Reaching this point means the copy itself succeeded but the .ome file could not be
            // written, so success is turned into ERROR_DAO.
            Result.setErrorCode(ERROR_DAO); // the exported data could not be written into the .ome file
        }

        return Result;
    }

    /**
     * Imports the online template data requested from a source database file.
     * @param Info The import information object.
     * @return Returns the result with the error code.
     */
    public ImExportResult Import(ImportInfo Info)
    {
        ImExportResult ResultObj = new ImExportResult();
        // The same error-code convention as in Export applies: 1 means success, and any other
        // value stops the import switch.
        ResultObj.setErrorCode(1);
        ResultObj.setRequiredDbVersion("1.208");
        DaoContext SourceContext;
        DaoContext NewDaoContext = null;
        
        try
        {
            if (Info == null)
                throw new DaoException("Import infos are invalid!");

            // get source dao context...
            SourceContext = null;

            // Build source dao context
            if (Info.isExternal())
            {
                if (Info.getTreeInfo() != null)
                {
                    // For an external source the caller's tree template ids, tree node ids, ids
                    // and sequence ids are all cleared before the file is opened, so the import
                    // handlers below receive null for these selections.
                    Info.getTreeInfo().setTemplateIds(null);
                    Info.getTreeInfo().setTreeNodeIds(null);
                }

                Info.setIds(null);
                Info.setSeqIds(null);

                String szDbFile = Info.getDbFile();
                if (Info.isClientServer())
                    szDbFile = DaoConfig.GetImExportDirectory() + szDbFile;
                // Creation is not allowed here: a missing file is never created, and no new
                // database is copied from the template.
                NewDaoContext = this.CheckDbFile(szDbFile, false);

                // Existence is tested before the context, so a missing file is reported as
                // DbFileNotExists rather than as an invalid file.
                if (!this.IsExistsDb())
                    ResultObj.setDbFileNotExists(true);
                else if (NewDaoContext == null)
                    ResultObj.setInvalidDbFile(true);
                else
                {
                    DbVersionDao VersionDao = (DbVersionDao) DaoConfig.GetDao(NewDaoContext.getAliasName(), DbVersionDao.class);
                    ResultObj.setCurrentDbVersion(VersionDao.GetDbVersion());

                    // Get the user id from the user name and password in the source db.
                    UserInfoDao UserDao =
                            (UserInfoDao) DaoConfig.GetDao(NewDaoContext.getAliasName(), UserInfoDao.class);
                    UserInfo User = new UserInfo();
                    User.setUserName(Info.getUserName());
                    User.setPasswd(Info.getPasswd());

                    // The id found for the given user name and password in the source file is
                    // stored on Info, where the import handlers read it; a value of zero or below
                    // becomes the error code.
                    Info.setUserIdSourceContext(UserDao.CheckUser(User));
                    if (Info.getUserIdSourceContext() <= 0)
                        ResultObj.setErrorCode(Info.getUserIdSourceContext());
                }

                SourceContext = NewDaoContext;
            }
            else
            {
                // Check source Dao context
                switch(Info.getImportType())
                {
                    // Type 5 (CSI route import) reads only from the current context, so it needs
                    // no source context and skips the alias check done for the other types.
                    case 5:
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 1:
                    case 6:
                    {
                        // Types 1 to 4 and 6 need a source alias that DaoConfig already knows;
                        // either failure is thrown and reported as ERROR_DAO.
                        if (Info.getSourceContext() == null)
                             throw new DaoException("Source context is invalid!");

                        // check, if the source dao context exists?
                        String szAlias = Info.getSourceContext().getAliasName();
                        if (!DaoConfig.ExistsDaoContextName(szAlias))
                            throw new DaoException("The source context doesn't exist!");
                    }
                    break;
                }

                SourceContext = Info.getSourceContext();
            }

            if (ResultObj.getErrorCode() == 1 &&
                !ResultObj.isDbFileNotExists() &&
                !ResultObj.isInvalidDbFile())
            {
                // import depending on import type
                switch(Info.getImportType())
                {
                    case 1:
                    {
                        // The direction is the reverse of Export: the source context is read and
                        // the current context is the destination, with user ids taken from Info
                        // for both sides.
                        ImportHandler Handler = new ImportHandler(SourceContext, this.CurrentContext, Info.getUserIdSourceContext(), Info.getUserIdTargetContext());

                        // import templates and sequences
                        int nReturn = Handler.ImportTemplatesAndSequences(Info.getIds(),
                                                                         Info.getSeqIds(),
                                                                         Info.getGroups(),
                                                                         Info.getTargetCategory(),
                                                                         Info.isOverwrite(),
                                                                         Info.isTakeDataSources());
                        ResultObj.setErrorCode(nReturn);
                    }
                    break;
                    
                    case 2:
                    {
                        ImportHandler Handler = new ImportHandler(SourceContext, this.CurrentContext, Info.getUserIdSourceContext(), Info.getUserIdTargetContext());

                        // import texts
                        int nReturn = Handler.ImportTexts(Info.getIds(), Info.getGroups(), Info.isOverwrite());
                        ResultObj.setErrorCode(nReturn);
                    }
                    break;

                    case 3:
                    {
                        ImportHandler Handler = new ImportHandler(SourceContext, this.CurrentContext, Info.getUserIdSourceContext(), Info.getUserIdTargetContext());

                        // import images
                        int nReturn = Handler.ImportImages(Info.getIds(), Info.getGroups(), Info.isOverwrite());
                        ResultObj.setErrorCode(nReturn);
                    }
                    break;

                    case 4:
                    {
                        if (Info.getTreeInfo() != null)
                        {
                            // The current context alias comes first as destination; false is
                            // passed for the new-database flag because an import never creates the
                            // current database.
                            TreeImportHandler Import = new TreeImportHandler(this.CurrentContext.getAliasName(),
                                                                             SourceContext.getAliasName(),
                                                                             Info.getUserIdSourceContext(),
                                                                             Info.getUserIdTargetContext());
                            int nReturn = Import.DoImport(Info.getTreeInfo(), false, Info.getGroups());
                            ResultObj.setErrorCode(nReturn);
                        }
                    }
                    break;
                    
                    case 5:
                    {
                        // Route data is only present on a CsiRouteImportInfo; for any other Info,
                        // or when it holds no routes, the case exits with the error code still at
                        // 1.
                        if (!(Info instanceof CsiRouteImportInfo))
                            break;

                        CsiRouteImportInfo Tmp = (CsiRouteImportInfo) Info;
                        if (Tmp.getCsiRoutes() == null)
                            break;

                        CsiRouteImportHandler Import = new CsiRouteImportHandler(this.CurrentContext.getAliasName());
                        // The route handler's result replaces the whole result object, so fields
                        // set earlier, such as the required version, come only from what it
                        // returns.
                        ResultObj = Import.DoImport(Info.getUserIdTargetContext(), Tmp);
                    }
                    break;

                    case 6:
                    {
                        ImportHandler Handler = new ImportHandler(SourceContext, this.CurrentContext, Info.getUserIdSourceContext(), Info.getUserIdTargetContext());

                        // import online templates
                        int nReturn = Handler.ImportOnlineTemplates(Info.getIds(), Info.isOverwrite(), Info.isTakeDataSources());
                        ResultObj.setErrorCode(nReturn);
                    }
                    break;
                }
            }
        }
        catch(Exception Exc)
        {
            int nErrorCode = ERROR_DAO;

            if (Exc instanceof LoginException)
            {
                LoginException LExc = (LoginException) Exc;
                nErrorCode = LExc.GetErrorCode();
            }

            ResultObj.setErrorCode(nErrorCode);
            if (Logger != null && Logger.isErrorEnabled())
                Logger.error("Import failed.", Exc);
        }
        finally
        {
            if (NewDaoContext != null)
                DaoConfig.RemoveDaoManager(NewDaoContext); // remove temporary db context!
        }

        // Because CheckDbFile ran without creation, no zip is written and the temporary copy
        // unpacked from an .ome file is always deleted; with a plain file or a context alias
        // nothing is held and the call does nothing.
        this.DeleteTemporaryDbFile(false);

        return ResultObj;
    }

    // Current database context
    private DaoContext CurrentContext;

    /**
     * The shared server logger may be null, so every use above checks it before logging.
     */
    private static Logger Logger = DaoAccessComponent.ServerLogger;
}
