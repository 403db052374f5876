package pritenix.webomt.dao.tools.report;

import java.io.File;
import java.io.FileFilter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.tree.Category;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.config.DaoConfigConstants;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.tools.imexport.ExternalDbHandler;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.report.DocumentInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.session.LoginException;

/**
 * The class helps to handle documents and folders
 */
public class DocumentManagement extends ExternalDbHandler implements ErrorCodes {
    /**
     * Current DAO context
     */
    private DaoContext Context;

    /**
     * Client-Server connection?
     */
    private boolean bClientServer;

    /**
     * Which kind of file should be shown?
     */
    private FileFilter Filter;

    /**
     * Constructor
     *
     * @param Context       Current DAOContext
     * @param bClientServer Client-Server?
     */
    public DocumentManagement(DaoContext Context, boolean bClientServer) {
        if ((Context != null) && DaoConfig.ExistsDaoContextName(Context.getAliasName())) {
            this.Context = Context;
            this.bClientServer = bClientServer;
        } else {
            throw new IllegalArgumentException("The context param is invalid!");
        }
    }

    /**
     * Returns a complete file tree
     *
     * @param bCompleteFileObjects I want the complete objects?
     * @return File objects
     */
    public FileObject[] GetFileObjects(FolderProperties Folder, boolean bCompleteFileObjects) {
        FileObject[] FileObjects = null;

        if (bClientServer && (Folder != null)) {
            File RootDir = null;

            if (!bCompleteFileObjects)
                InitDirFilter();

            switch (Folder.getFolderType()) {
                case FolderTypes.DOCUMENTS: {
                    // Get the documents directory
                    if (bCompleteFileObjects)
                        InitDocFileFilter();

                    RootDir = new File(DaoConfig.GetDocumentsDirectory(Context, null));
                    break;
                }
                case FolderTypes.MEAS_DATA: {
                    // Get measurement folder
                    DeviceDao Dao = GetDeviceDao(Context.getAliasName());
                    Device DevInfo = Dao.GetDeviceInfos(Folder.getDeviceId());

                    RootDir = new File(DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), null));
                    break;
                }
                case FolderTypes.DATABASES: {
                    // It follows the root directory of databases
                    if (bCompleteFileObjects)
                        InitDatabasesFileFilter();

                    RootDir = new File(DaoConfig.GetDatabasesDirectory());
                    break;
                }
                case FolderTypes.CMMS: {
                    // Get the root directory of the CMMS exchange format
                    if (bCompleteFileObjects)
                        InitCMMSFileFilter();

                    RootDir = new File(DaoConfig.GetCMMSDirectory(Context, null));
                    break;
                }
                case FolderTypes.OIL: {
                    // Get the oil directory
                    if (bCompleteFileObjects)
                        InitOilFileFilter();

                    RootDir = new File(DaoConfig.GetOilDirectory(Context, null));
                    break;
                }
                case FolderTypes.IM_EXPORT: {
                    // It follows the root directory
                    if (bCompleteFileObjects)
                        InitImExportFileFilter();

                    RootDir = new File(DaoConfig.GetImExportDirectory());
                    break;
                }
                case FolderTypes.GENERAL_FILES: {
                    // It follows the root directory
                    if (bCompleteFileObjects)
                        InitGeneralFileFilter();

                    RootDir = new File(DaoConfig.GetGeneralFilesDirectory(null));
                    break;
                }
                default: {
                    // Default case
                    break;
                }
            }

            if (RootDir != null) {
                List Dirs = new ArrayList();
                List Files = new ArrayList();

                DetermineFiles(RootDir, Files, Dirs, true, true, RootDir.getAbsolutePath());

                // I want the complete files?
                if (bCompleteFileObjects)
                    Dirs.addAll(Files);

                if (!Dirs.isEmpty()) {
                    FileObjects = new FileObject[Dirs.size()];
                    Dirs.toArray(FileObjects);
                }
            }
        }

        return FileObjects;
    }

    /**
     * Returns all document file list. The read file is temporary deleted.
     *
     * @param Source        Source device
     * @param nCategoryType Category type
     *
     * @return All documents if no error occurs
     *         or at least the error code
     */
    public DocumentInfo GetDocuments(DaoContext Source, int nCategoryType) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;

        try {
            if (Source != null) {
                File DocumentFile = DetermineDocumentFile(null, Source, -1);

                if (DocumentFile != null) {
                    NewDaoContext = CheckDbFile(DocumentFile.getAbsolutePath(), false);

                    if (NewDaoContext == null) {
                        Category Root = new Category();
                        Root.setName("Categories");
                        Root.setIdNumber(0);
                        Root.setType(5);
                        Root.setLevel(0);

                        Result.setDocuments(Root);
                    } else if (IsNewDb() || !ExistsUser()) {
                        CategoryDao Dao = GetCategoryDao(NewDaoContext.getAliasName());
                        Result.setDocuments(Dao.GetCategories(nCategoryType));
                    } else {
                        Result.setErrorCode(-26);
                    }
                }
            }
        } catch (Exception Exc) {
            int nErrorCode = -101;

            if (Exc instanceof LoginException) {
                LoginException LExc = (LoginException) Exc;

                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);

            // If we have a problem we want the information now
            Logger.error("error while reading document file", Exc);
        } finally {
            if (NewDaoContext != null) {
                DaoConfig.RemoveDaoManager(NewDaoContext);
            }
        }

        if (Result.isDbFileNotExists()
                || (Result.getErrorCode() != 1)
                || Result.isInvalidDbFile())
            DeleteTemporaryDbFile(true);
        else if (!DeleteTemporaryDbFile(false))
            Result.setErrorCode(ERROR_DAO); // the exported data could not be written into the .ome file

        return Result;
    }

    /**
     * Get the informations of a spacified document.
     * The read file is deleted.
     *
     * @param szFile Name of the pdf-document file
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    public DocumentInfo GetDocument(String szFile) {
        return GetDocument(szFile, 0, null);
    }

    /**
     * Get the informations of a spacified document.
     * The read file is deleted.
     *
     * @param nDocumentId Id of the wanted document
     * @param Source      Source device
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    public DocumentInfo GetDocument(int nDocumentId, DaoContext Source) {
        return GetDocument(null, nDocumentId, Source);
    }

    /**
     * Creates a folder in a general directory or document/ device folders
     *
     * @param Folder Folder with properties
     *
     * @return Errorcode
     */
    public DocumentInfo CreateFolder(FolderProperties Folder) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        if (bClientServer && (Folder != null)) {
            try {
                File RootDir = null;

                switch (Folder.getFolderType()) {
                    case FolderTypes.DOCUMENTS: {
                        // It follows the root directory of the documents
                        RootDir = new File(DaoConfig.GetDocumentsDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.MEAS_DATA: {
                        // Get the measurements directory
                        DeviceDao Dao = GetDeviceDao(Context.getAliasName());
                        Device DevInfo = Dao.GetDeviceInfos(Folder.getDeviceId());

                        RootDir = new File(DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.DATABASES: {
                        // It follows root directory of the database
                        RootDir = new File(DaoConfig.GetDatabasesDirectory());
                        break;
                    }
                    case FolderTypes.CMMS: {
                        // It follows home directory of the general CMMS exchange data
                        RootDir = new File(DaoConfig.GetCMMSDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.OIL: {
                        // It follows the oil directory
                        RootDir = new File(DaoConfig.GetOilDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.IM_EXPORT: {
                        // It follows the root directory for this section
                        RootDir = new File(DaoConfig.GetImExportDirectory());
                        break;
                    }
                    case FolderTypes.GENERAL_FILES: {
                        // It follows the root directory for this section
                        RootDir = new File(DaoConfig.GetGeneralFilesDirectory(Folder.getFolder()));
                        break;
                    }
                    default: {
                        // Default case
                        break;
                    }
                }

                if (RootDir != null) {
                    File NewDir = new File(RootDir.getAbsolutePath());
                    NewDir.mkdirs();
                }
            } catch (Exception Exc) {
                Result.setErrorCode(-101);

                if ((Logger != null) && Logger.isErrorEnabled())
                    Logger.error(Exc.getMessage());
            }
        }

        return Result;
    }

    /**
     * Creates a new folder (relative from the documents directory!) inside the launched database
     * from the client view!
     * The read file is deleted.
     *
     * @param szFolder   New name of the folder (relative from the documents directory) inside the launched database
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    public DocumentInfo CreateFolder(String szFolder) {
        return CreateFolder(szFolder, null, null);
    }

    /**
     * Creates the given folder (category) within the database.
     * The read file is deleted.
     *
     * @param Folder The folder object from the launched context
     * @param Target Target device
     *
     * @return The error code
     */
    public DocumentInfo CreateFolder(Category Folder, DaoContext Target) {
        return CreateFolder(null, Folder, Target);
    }

    /**
     * Renames a given folder or file
     *
     * @param Folder   The folder object from the launched context
     * @param szNewFileName New filename (only the name without path)
     *
     * @return The error code
     */
    public DocumentInfo RenameFolder(FolderProperties Folder, String szNewFileName) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        if (bClientServer && (Folder != null) && (Folder.getFolder() != null)) {
            try {
                File OldFile = null;

                switch (Folder.getFolderType()) {
                    case FolderTypes.DOCUMENTS: {
                        // It follows the root directory of the documents
                        OldFile = new File(DaoConfig.GetDocumentsDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.MEAS_DATA: {
                        // Get the measurements directory
                        DeviceDao Dao = GetDeviceDao(Context.getAliasName());
                        Device DevInfo = Dao.GetDeviceInfos(Folder.getDeviceId());

                        OldFile = new File(DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.CMMS: {
                        // It follows home directory of the general CMMS exchange data
                        OldFile = new File(DaoConfig.GetCMMSDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.OIL: {
                        // It follows the oil directory
                        OldFile = new File(DaoConfig.GetOilDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.GENERAL_FILES: {
                        // It follows the root directory for this section
                        OldFile = new File(DaoConfig.GetGeneralFilesDirectory(Folder.getFolder()));
                        break;
                    }
                    default: {
                        // Default case
                        break;
                    }
                }

                if ((OldFile != null) && OldFile.exists()) {
                    boolean bFile = OldFile.isFile();
                    String szOriginFileName = OldFile.getAbsolutePath();

                    File NewFile = new File(OldFile.getParent() + File.separator + szNewFileName);

                    // Rename the old file
                    if (!NewFile.getCanonicalFile().getParentFile().equals(OldFile.getParentFile().getCanonicalFile())
                            || !OldFile.renameTo(NewFile)) {
                        Result.setErrorCode(-101);
                    } else if (((bFile
                            && !NewFile.isFile()))
                            || ((!bFile)
                            && NewFile.isFile())) {
                        // Something was wrong
                        NewFile.renameTo(new File(szOriginFileName));
                        Result.setErrorCode(-101);
                    }
                }
            } catch (Exception Exc) {
                Result.setErrorCode(-101);

                if ((Logger != null) && Logger.isErrorEnabled())
                    Logger.error(Exc.getMessage());
            }
        }

        return Result;
    }

    /**
     * Moves the given folder or file into the target folder
     * of the same section.
     *
     * @param Folder       The folder object from the launched context
     * @param szTargetFolder Target folder
     *
     * @return The error code
     */
    public DocumentInfo MoveFolder(FolderProperties Folder, String szTargetFolder) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        if (bClientServer && (Folder != null) && (Folder.getFolder() != null)) {
            try {
                File TargetFolder = null;
                File OldFile = null;

                switch (Folder.getFolderType()) {
                    case FolderTypes.DOCUMENTS: {
                        // It follows the root directory of the documents
                        TargetFolder = new File(DaoConfig.GetDocumentsDirectory(Context, szTargetFolder));
                        OldFile = new File(DaoConfig.GetDocumentsDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.MEAS_DATA: {
                        // Get the measurements directory
                        DeviceDao Dao = GetDeviceDao(Context.getAliasName());
                        Device DevInfo = Dao.GetDeviceInfos(Folder.getDeviceId());

                        TargetFolder = new File(DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), szTargetFolder));
                        OldFile = new File(DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.CMMS: {
                        // It follows home directory of the general CMMS exchange data
                        TargetFolder = new File(DaoConfig.GetCMMSDirectory(Context, szTargetFolder));
                        OldFile = new File(DaoConfig.GetCMMSDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.GENERAL_FILES: {
                        // It follows root directory of the general files
                        TargetFolder = new File(DaoConfig.GetGeneralFilesDirectory(szTargetFolder));
                        OldFile = new File(DaoConfig.GetGeneralFilesDirectory(Folder.getFolder()));
                        break;
                    }
                    case FolderTypes.OIL: {
                        // It follows the oil directory
                        TargetFolder = new File(DaoConfig.GetOilDirectory(Context, szTargetFolder));
                        OldFile = new File(DaoConfig.GetOilDirectory(Context, Folder.getFolder()));
                        break;
                    }
                    default: {
                        // Default case
                        break;
                    }
                }

                if ((TargetFolder != null)
                        && TargetFolder.exists()
                        && TargetFolder.isDirectory()
                        && (OldFile != null)
                        && OldFile.exists()) {
                    File NewFile = new File(TargetFolder.getAbsolutePath() + File.separator + OldFile.getName());

                    if (!OldFile.renameTo(NewFile))
                        Result.setErrorCode(-101);
                } else {
                    Result.setErrorCode(-101);
                }
            } catch (Exception Exc) {
                Result.setErrorCode(-101);

                if ((Logger != null) && Logger.isErrorEnabled())
                    Logger.error(Exc.getMessage());
            }
        }

        return Result;
    }

    /**
     * Moves the given report item within the database.
     * The read file is deleted.
     *
     * @param Item      ReportItem object
     * @param Target     Target device
     *
     * @return The error code
     */
    public DocumentInfo MoveReportItem(ReportItem Item, DaoContext Target) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;

        try {
            File DocumentFile = DetermineDocumentFile(null, Target, -1);

            if (DocumentFile != null) {
                NewDaoContext = CheckDbFile(DocumentFile.getAbsolutePath(), false);

                if (NewDaoContext == null) {
                    Result.setInvalidDbFile(true);
                } else if (IsNewDb() || !ExistsUser()) {
                    CategoryDao Dao = GetCategoryDao(NewDaoContext.getAliasName());

                    int nId = Dao.MoveReportItem(Item);

                    if (nId <= 0)
                        Result.setErrorCode(nId);
                } else {
                    Result.setErrorCode(-26);
                }
            }
        } catch (Exception Exc) {
            int nErrorCode = -101;

            if (Exc instanceof LoginException) {
                LoginException LExc = (LoginException) Exc;

                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);

            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error(Exc.getMessage());
        } finally {
            if (NewDaoContext != null) {
                DaoConfig.RemoveDaoManager(NewDaoContext);
            }
        }

        DeleteTemporaryDbFile(false);

        return Result;
    }

    /**
     * Changes the position of the given folder from the launched context
     * to an other folder path within the database.
     * The read file is deleted.
     *
     * @param Folder The folder object from the launched context
     * @param Target Target device
     *
     * @return The error code
     */
    public DocumentInfo ChangeFolder(Category Folder, DaoContext Target) {
        return CreateFolder(null, Folder, Target);
    }

    /**
     * Saves the given document data to the given file.
     * The read file is deleted.
     *
     * @param szDocFile      The pdf-file (with path)
     * @param Document       The document object data
     * @param bOverwrite     Overwrites the file if it already exists
     * @param nReportType    Report type determining the file ending (1 = pdf, 2 = longrun, otherwise unchanged)
     *
     * @return The errorcode
     */
    public DocumentInfo SaveDocument(Report Document, String szDocFile, int nReportType, boolean bOverwrite) {
        return SaveDocument(Document, szDocFile, null, nReportType, bOverwrite);
    }

    /**
     * The method hasn't a overwrite parameter!
     * Save a document without overwriting if a document with given name already exists
     *
     * @param szDocFile      The document-file (with path)
     * @param Document       The document object data
     * @param nReportType    Report type determining the file ending (1 = pdf, 2 = longrun, otherwise unchanged)
     *
     * @return The errorcode
     */
    public DocumentInfo SaveDocument(Report Document, String szDocFile, int nReportType) {
        return SaveDocument(Document, szDocFile, null, nReportType, false);
    }

    /**
     * Saves the given document within the database.
     * The read file is deleted.
     *
     * @param Document       The document object data
     * @param Target         Target device
     *
     * @return The errorcode
     */
    public DocumentInfo SaveDocument(Report Document, DaoContext Target, int nReportType) {
        return SaveDocument(Document, null, Target, nReportType ,false);
    }

    /**
     * Deletes the given document file.
     * The read file is deleted.
     *
     * @param szFile Name of the pdf-document file
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    public DocumentInfo DeleteDocument(String szFile) {
        return DeleteDocument(szFile, 0, null);
    }

    /**
     * Deletes the given document on the launched database
     *
     * @param nDocumentId Id of the document within the database
     * @param Source      Source device
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    public DocumentInfo DeleteDocument(int nDocumentId, DaoContext Source) {
        return DeleteDocument(null, nDocumentId, Source);
    }

    /**
     * Deletes the given folder (relative from the documents directory).
     * The read file is deleted.
     *
     * @param szFolder Name of the folder
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    public DocumentInfo DeleteFolder(String szFolder) {
        return DeleteFolder(szFolder, 0, null);
    }

    /**
     * Deletes the given folder within the database
     * from the client view!
     * The read file is deleted.
     *
     * @param nFolderId Id of the category (db folder)
     * @param Target    Target device
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    public DocumentInfo DeleteFolder(int nFolderId, DaoContext Target) {
        return DeleteFolder(null, nFolderId, Target);
    }

    /**
     * Return a general config file if it is exists
     *
     * @param szFileName Name of the config file
     *
     * @return Byte array of the file content
     */
    public byte[] GetGeneralFile(String szFileName) {
        if (szFileName != null) {
            if (bClientServer) {
                if (szFileName.startsWith(Context.getAliasName() + File.separator + "oil"))
                    szFileName = DaoConfig.GetOilDirectory(Context, szFileName, false);
                else
                    szFileName = DaoConfig.GetGeneralFilesDirectory(szFileName);
            }
        }

        return fileToBytes(szFileName);
    }

    /**
     * Delete the general file
     *
     * @param szFileName Name of the file
     */
    public int DeleteGeneralFile(String szFileName) {
        int nReturn = 1;

        if (szFileName != null) {
            if (bClientServer)
                szFileName = DaoConfig.GetGeneralFilesDirectory(szFileName);
        }

        try {
            File NewFile = new File(szFileName);
            NewFile.delete();
        } catch (Exception Exc) {
            if ((Logger != null)
                    && Logger.isErrorEnabled())
                Logger.error("General file couldn't deleted!", Exc);
        }

        return nReturn;
    }

    /**
     * Saves the given document as string.
     *
     * @param szFileName      The filename (with path)
     * @param szFileContent   The content of the file as string
     * @param bOverwrite      Overwrites the file if it already exists
     *
     * @return The errorcode
     */
    public int SaveGeneralFile(String szFileName, String szFileContent, boolean bOverwrite) {
        return SaveGeneralFile(szFileName, szFileContent.getBytes(), bOverwrite);
    }

    /**
     * Saves the given content to a general file.
     *
     * @param szFileName      The filename (with path)
     * @param abyFileContent  The content of the file as byte array
     * @param bOverwrite      Overwrites the file if it already exists
     *
     * @return The errorcode
     */
    public int SaveGeneralFile(String szFileName, byte[] abyFileContent, boolean bOverwrite) {
        int nReturn = 1;

        if (szFileName != null) {
            if (bClientServer)
                szFileName = DaoConfig.GetGeneralFilesDirectory(szFileName);
        }

        File NewFile = new File(szFileName);
        File ParentFile = NewFile.getParentFile();
        ParentFile.mkdirs();

        if ((NewFile != null)
                && (abyFileContent != null)) {
            RandomAccessFile PdfFile = null;

            try {
                if (NewFile.exists()
                    && !bOverwrite)
                    nReturn = FILE_EXISTS;
                else {
                    NewFile.delete();

                    PdfFile = new RandomAccessFile(NewFile, "rw");
                    PdfFile.write(abyFileContent);
                }
            } catch (Exception Exc) {
                nReturn = -101;

                Logger.error("error while writing file", Exc);
            } finally {
                try {
                    if (PdfFile != null)
                        PdfFile.close();
                } catch (Exception Exc) {
                    Logger.error("error while closing file", Exc);
                }
            }
        }

        return nReturn;
    }

    /**
     * Creates the given folder in the documents directory or
     * saves the given category on the launched database
     *
     * @param szFolder   New name of the folder (relative from the documents directory) inside the launched database
     * @param Folder     The folder object from the launched context
     * @param Target     Target device
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    private DocumentInfo CreateFolder(String szFolder, Category Folder, DaoContext Target) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;

        try {
            if (szFolder != null) {
                if (bClientServer) {
                    File RootDir = new File(DaoConfig.GetDocumentsDirectory(Context, szFolder));

                    File NewDir = new File(RootDir.getAbsolutePath());
                    NewDir.mkdirs();
                }
            } else {
                File DocumentFile = DetermineDocumentFile(null, Target, -1);

                if (DocumentFile != null) {
                    NewDaoContext = CheckDbFile(DocumentFile.getAbsolutePath(), true);

                    if (NewDaoContext == null) {
                        Result.setInvalidDbFile(true);
                    } else if (IsNewDb() || !ExistsUser()) {
                        CategoryDao Dao = GetCategoryDao(NewDaoContext.getAliasName());

                        int nId = Dao.SaveCategory(Folder);
                        Result.setErrorCode(nId);
                    } else {
                        Result.setErrorCode(-26);
                    }
                }
            }
        } catch (Exception Exc) {
            int nErrorCode = -101;

            if (Exc instanceof LoginException) {
                LoginException LExc = (LoginException) Exc;

                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);

            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error(Exc.getMessage());
        } finally {
            if (NewDaoContext != null) {
                DaoConfig.RemoveDaoManager(NewDaoContext);
            }
        }

        if (Result.isDbFileNotExists()
                || (Result.getErrorCode() != 1)
                || Result.isInvalidDbFile())
            DeleteTemporaryDbFile(true);
        else if (!DeleteTemporaryDbFile(false))
            Result.setErrorCode(ERROR_DAO); // the exported data could not be written into the .ome file

        return Result;
    }

    /**
     * Deletes the given folder/category on the launched database
     *
     * @param szFolder   Name of the folder within the database
     * @param nFolderId  Id of the category (db folder)
     * @param Target     Target device
     *
     * @return The document object if no error occurs
     *         or at least the error code
     */
    private DocumentInfo DeleteFolder(String szFolder, int nFolderId, DaoContext Target) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;

        try {
            if (szFolder != null) {
                if (bClientServer) {
                    File RootDir = new File(DaoConfig.GetDocumentsDirectory(Context, szFolder));
                    File DelDir = new File(RootDir.getAbsolutePath());
                    String[] aszEntries = DelDir.list();

                    if (DelDir.isDirectory()
                            && ((aszEntries == null)
                            || (aszEntries.length <= 0)))
                        DelDir.delete();
                    else {
                        Result.setErrorCode(DELETECATEGORY_CATEGORY_CAN_NOT_BE_DELETED_CAUSE_CAT);
                    }
                }
            } else {
                File DocumentFile = DetermineDocumentFile(null, Target, -1);

                if (DocumentFile != null) {
                    NewDaoContext = CheckDbFile(DocumentFile.getAbsolutePath(), false);

                    if (NewDaoContext == null)
                        Result.setInvalidDbFile(true);
                    else if (IsNewDb() || !ExistsUser()) {
                        CategoryDao Dao = GetCategoryDao(NewDaoContext.getAliasName());

                        int nId = Dao.DeleteCategory(nFolderId);

                        if (nId <= 0)
                            Result.setErrorCode(nId);
                    } else {
                        Result.setErrorCode(-26);
                    }
                }
            }
        } catch (Exception Exc) {
            int nErrorCode = -101;

            if (Exc instanceof LoginException) {
                LoginException LExc = (LoginException) Exc;

                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);

            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error(Exc.getMessage());
        } finally {
            if (NewDaoContext != null) {
                DaoConfig.RemoveDaoManager(NewDaoContext);
            }
        }

        DeleteTemporaryDbFile(false);

        return Result;
    }

    /**
     * Saves the given document
     *
     * @param szDocFile      The pdf-file (with path)
     * @param Document       The document object data
     * @param Target         Target device
     * @param bOverwrite     Overwrites the file if it already exists
     * @param nReportType    Report type determining the file ending (1 = pdf, 2 = longrun, otherwise unchanged)
     *
     * @return The errorcode
     */
    private DocumentInfo SaveDocument(Report Document, String szDocFile, DaoContext Target, int nReportType,
                                      boolean bOverwrite) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;

        try {
            if ((Document != null)
                    && (Document.getReportData() != null)) {
                File DocumentFile = DetermineDocumentFile(szDocFile, Target, nReportType);

                if (Target != null) {
                    NewDaoContext = CheckDbFile(DocumentFile.getAbsolutePath(), true);

                    if (NewDaoContext == null)
                        Result.setInvalidDbFile(true);
                    else if (IsNewDb() || !ExistsUser()) {
                        ReportDao Dao = GetReportDao(NewDaoContext.getAliasName());

                        // Clear the node assignment of the report
                        Document.setNodeIds(null);

                        int nId = Dao.SaveReport(Document, false);

                        if (nId <= 0)
                            Result.setErrorCode(nId);
                    } else {
                        Result.setErrorCode(-26);
                    }
                } else {
                    int nTmp = SaveDocument(DocumentFile, Document.getReportData(), bOverwrite);
                    Result.setErrorCode(nTmp);
                }
            }
        } catch (Exception Exc) {
            int nErrorCode = -101;

            if (Exc instanceof LoginException) {
                LoginException LExc = (LoginException) Exc;

                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);

            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error(Exc.getMessage());
        }
        finally {
            if (NewDaoContext != null) {
                DaoConfig.RemoveDaoManager(NewDaoContext);
            }
        }

        if (Result.isDbFileNotExists()
                || (Result.getErrorCode() != 1)
                || Result.isInvalidDbFile())
            DeleteTemporaryDbFile(true);
        else if (!DeleteTemporaryDbFile(false))
            Result.setErrorCode(ERROR_DAO); // the exported data could not be written into the .ome file

        return Result;
    }

    /**
     * Returns the document specified by szFile or nDocumentId
     *
     * @param szFile      Filename
     * @param nDocumentId Document id
     * @param Source      Source device
     *
     * @return The document info object
     *         or at least an error code
     */
    private DocumentInfo GetDocument(String szFile, int nDocumentId, DaoContext Source) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;
        RandomAccessFile PdfFile = null;

        try {
            File DocumentFile = DetermineDocumentFile(szFile, Source, -1);

            if (DocumentFile != null) {
                if (szFile != null) {
                    PdfFile = new RandomAccessFile(DocumentFile, "r");
                    byte [] abyData = new byte [(int) PdfFile.length()];
                    PdfFile.readFully(abyData);

                    Report Document = new Report();
                    Document.setName(szFile);
                    Document.setReportType(DetermineReportType(szFile));
                    Document.setReportData(abyData);

                    Result.setDocument(Document);
                } else if (Source != null) {
                    NewDaoContext = CheckDbFile(DocumentFile.getAbsolutePath(), false);

                    // The file to wanted file doesn't exist anymore
                    if (!IsExistsDb())
                        Result.setDbFileNotExists(true);
                    else if (NewDaoContext == null)
                        Result.setInvalidDbFile(true);
                    else if (IsNewDb() || !ExistsUser()) {
                        ReportDao Dao = GetReportDao(NewDaoContext.getAliasName());
                        Result.setDocument(Dao.GetReport(0, nDocumentId, false));
                    } else {
                        Result.setErrorCode(-26);
                    }
                }
            }
        } catch (Exception Exc) {
            int nErrorCode = -101;

            if (Exc instanceof LoginException) {
                LoginException LExc = (LoginException) Exc;

                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);

            // If we have a problem we want the information now
            Logger.error("error while reading document file", Exc);
        } finally {
            if (NewDaoContext != null) {
                DaoConfig.RemoveDaoManager(NewDaoContext);
            } else if (PdfFile != null) {
                try {
                    PdfFile.close();
                } catch (Exception Exc) {
                    Logger.error("error while reading document file", Exc);
                }
            }
        }

        DeleteTemporaryDbFile(false);

        return Result;
    }

    /**
     * Deletes the given file on the launched database
     *
     * @param szFile      Filename
     * @param nDocumentId Document id
     * @param Source      Source device
     *
     * @return The document info object
     *         or at least an error code
     */
    private DocumentInfo DeleteDocument(String szFile, int nDocumentId, DaoContext Source) {
        DocumentInfo Result = new DocumentInfo();
        Result.setErrorCode(1);
        Result.setRequiredDbVersion("1.208");

        DaoContext NewDaoContext = null;
        RandomAccessFile PdfFile = null;

        try {
            File DocumentFile = DetermineDocumentFile(szFile, Source, -1);

            if (DocumentFile != null) {
                if (szFile != null) {
                    DocumentFile.delete();
                } else if (Source != null) {
                    NewDaoContext = CheckDbFile(DocumentFile.getAbsolutePath(), false);

                    // The file to wanted file doesn't exist anymore
                    if (!IsExistsDb())
                        Result.setDbFileNotExists(true);
                    else if (NewDaoContext == null)
                        Result.setInvalidDbFile(true);
                    else if (IsNewDb() || !ExistsUser()) {
                        ReportDao Dao = GetReportDao(NewDaoContext.getAliasName());
                        Result.setErrorCode(Dao.DeleteReport(nDocumentId, true, false));
                    } else {
                        Result.setErrorCode(-26);
                    }
                }
            }
        } catch (Exception Exc) {
            int nErrorCode = -101;

            if (Exc instanceof LoginException) {
                LoginException LExc = (LoginException) Exc;

                nErrorCode = LExc.GetErrorCode();
            }

            Result.setErrorCode(nErrorCode);

            // If we have a problem we want the information now
            Logger.error("error while reading document file", Exc);
        } finally {
            if (NewDaoContext != null) {
                DaoConfig.RemoveDaoManager(NewDaoContext);
            } else if (PdfFile != null) {
                try {
                    PdfFile.close();
                } catch (Exception Exc) {
                    Logger.error("error while reading document file", Exc);
                }
            }
        }

        DeleteTemporaryDbFile(false);

        return Result;
    }

    /**
     * Determines the document file
     *
     * @param szFile             Filename
     * @param Context            Device Source
     * @param nReportType        Type of the Report
     *
     * @return File object or null
     */
    private File DetermineDocumentFile(String szFile, DaoContext Context, int nReportType) {
        File DocFile = null;
        String szDocumentFile = null;

        if (szFile != null) {
            szDocumentFile = szFile;

            String szTemp = szFile.toLowerCase();

            switch (nReportType) {
                case 1: {
                    if (!szTemp.endsWith(FILE_ENDING_PDF))
                        szDocumentFile += FILE_ENDING_PDF;
                    break;
                }
                case 2: {
                    if (!szTemp.endsWith(FILE_ENDING_LDR))
                        szDocumentFile += FILE_ENDING_LDR;
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (Context != null)
            szDocumentFile = Context.getURL();

        if (szDocumentFile != null) {
            // Create the file and sub directories
            if (bClientServer) {
                szDocumentFile = DaoConfig.GetDocumentsDirectory(this.Context, szDocumentFile);
            }

            DocFile = new File(szDocumentFile);
            File ParentFile = DocFile.getParentFile();
            ParentFile.mkdirs();
        }

        return DocFile;
    }

    /**
     * Determines the report type
     *
     * @param szFile             Filename
     *
     * @return Report type or -1
     */
    private int DetermineReportType(String szFile) {
        int nReportType = -1;

        if (szFile != null) {
            String szTemp = szFile.toLowerCase();

            if (szTemp.endsWith(FILE_ENDING_PDF))
                nReportType = 1;
            else if (szTemp.endsWith(FILE_ENDING_LDR))
                nReportType = 2;
        }

        return nReportType;
    }

    /**
     * Saves the given document byte array to a given file
     *
     * @param DocumentFile       Document as file object
     * @param abyDocumentData    Byte array of the document
     * @param bOverwrite         Overwrites existing files?
     *
     * @return errorcode
     */
    private int SaveDocument(File DocumentFile, byte[] abyDocumentData, boolean bOverwrite) {
        int nReturn = 1;

        if ((DocumentFile != null)
                && (abyDocumentData != null)) {
            RandomAccessFile PdfFile = null;

            try {
                if (DocumentFile.exists()
                    && !bOverwrite)
                    nReturn = SAVEREPORT_REPORT_NAME_ALREADY_EXISTS;
                else {
                    DocumentFile.delete();

                    PdfFile = new RandomAccessFile(DocumentFile, "rw");
                    PdfFile.write(abyDocumentData);
                }
            } catch (Exception Exc) {
                nReturn = -101;

                Logger.error("error while writing document file", Exc);
            }
            finally {
                try {
                    if (PdfFile != null)
                        PdfFile.close();
                } catch (Exception Exc) {
                    Logger.error("error while closing document file", Exc);
                }
            }
        }

        return nReturn;
    }

    /**
     * Returns a complete file tree
     *
     * @param RootDir      Start position
     * @param Files        File List
     * @param Dirs         Dir list
     * @param bAddDirs     Add dirs to the dir list?
     * @param bComplete    I want the complete informations?
     * @param szStartPoint I want only the relative file path
     */
    private void DetermineFiles(File RootDir,
                                List Files,
                                List Dirs,
                                boolean bAddDirs,
                                boolean bComplete,
                                String szStartPoint) {
        if (RootDir != null) {
            File[] SubFiles = RootDir.listFiles(Filter);

            if (SubFiles != null) {
                for (int nCount = 0; nCount < SubFiles.length; nCount++) {
                    String szTmp = SubFiles[nCount].getAbsolutePath();
                    szTmp = szTmp.substring(szTmp.indexOf(szStartPoint) + szStartPoint.length());

                    if (SubFiles[nCount].isDirectory()) {
                        if (bAddDirs) {
                            if (bComplete) {
                                FileObject Tmp = new FileObject();
                                Tmp.setFileName(szTmp);
                                Tmp.setFileType(4);
                                Dirs.add(Tmp);
                            } else
                                Dirs.add(szTmp);
                        }
                    } else {
                        if (bComplete) {
                            FileObject Tmp = new FileObject();
                            Tmp.setFileName(szTmp);
                            Tmp.setFileType(GetFileType(SubFiles[nCount]));
                            Files.add(Tmp);
                        } else
                            Files.add(szTmp);
                    }

                    // Get all contained directories and files recursiv
                    DetermineFiles(SubFiles[nCount],
                                   Files,
                                   Dirs,
                                   bAddDirs,
                                   bComplete,
                                   szStartPoint);
                }
            }
        }
    }

    /**
     * Returns the type of the file
     *
     * @param DocFile File object
     *
     * @return File type
     */
    private int GetFileType(File DocFile) {
        int nFileType = -1;

        if (DocFile != null) {
            // Check the file extension
            String szName = DocFile.getName().toLowerCase();

            boolean bFound = false;

            // Firebird database
            for (int nTmp = 0; nTmp < DaoConfigConstants.FIREBIRD_DBS.length; nTmp++) {
                if (szName.endsWith(DaoConfigConstants.FIREBIRD_DBS[nTmp])) {
                    nFileType = 8;
                    bFound = true;
                    break;
                }
            }

            // Access database
            if (!bFound
                    && szName.endsWith(".mdb")) {
                nFileType = 7;
                bFound = true;
            }

            // OMT database
            if (!bFound
                && szName.endsWith(".ome")) {
                nFileType = 9;
                bFound = true;
            }

            // PDF file
            if (!bFound
                && szName.endsWith(FILE_ENDING_PDF)) {
                nFileType = 6;
                bFound = true;
            }

            // Longrun file
            if (!bFound
                && szName.endsWith(FILE_ENDING_LDR)) {
                nFileType = 5;
                bFound = true;
            }

             // XML file
            if (!bFound
                && szName.endsWith(FILE_ENDING_XML)) {
                nFileType = 10;
                bFound = true;
            }

            // Text file
            if (!bFound
                && ((szName.endsWith(FILE_ENDING_TXT))
                    || (szName.endsWith(FILE_ENDING_CSV)))) {
                nFileType = 11;
                bFound = true;
            }

            // Excel File
            if (!bFound
                    && szName.endsWith(FILE_ENDING_XLS)) {
                nFileType = 12;
                bFound = true;
            }

            // Directory
            if (!bFound
                    && DocFile.isDirectory()) {
                nFileType = 4;
                bFound = true;
            }
        } else
            return nFileType;

        return nFileType;
    }

    /**
     * Returns the byte array of a given file
     *
     * @param szFileName Name of the file
     *
     * @return File content as byte array
     */
    private byte[] fileToBytes(String szFileName) {
        byte [] abyResult = null;
        RandomAccessFile RAFile = null;

        try {
            File file = new File(szFileName);

            if(file.isFile()){
                RAFile = new RandomAccessFile(file, "r");
                abyResult = new byte [(int) RAFile.length()];
                RAFile.readFully(abyResult);
            }
        } catch (Exception Exc) {
            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error("error while reading file " + szFileName, Exc);
        } finally {
            if (RAFile != null) {
                try {
                    RAFile.close();
                } catch (Exception Exc) {
                    Logger.error("error while closing file " + szFileName, Exc);
                }
            }
        }

        return abyResult;
    }

    /**
     * Init a directory filter
     */
    private void InitDirFilter() {
        Filter = new FileFilter() {
            public boolean accept(File Tmp) {
                return Tmp.isDirectory();
            }
        };
    }

    /**
     * Init an OIL filter
     */
    private void InitOilFileFilter() {
        Filter = new FileFilter() {
            public boolean accept(File Tmp) {
                String szName = Tmp.getName();
                szName = szName.toLowerCase();

                boolean bAccept = szName.endsWith(FILE_ENDING_TXT);
                bAccept |= szName.endsWith(FILE_ENDING_CSV);
                bAccept |= szName.endsWith(FILE_ENDING_XLS);
                bAccept |= Tmp.isDirectory();

                return bAccept;
            }
        };
    }

    /**
     * Init an CMMS filter
     */
    private void InitCMMSFileFilter() {
        Filter = new FileFilter() {
            public boolean accept(File Tmp) {
                String szName = Tmp.getName();
                szName = szName.toLowerCase();

                boolean bAccept = szName.endsWith(FILE_ENDING_TXT);
                bAccept |= Tmp.isDirectory();

                return bAccept;
            }
        };
    }

    /**
     * Init an Generals filter
     */
    private void InitGeneralFileFilter() {
        Filter = new FileFilter() {
            public boolean accept(File Tmp) {
                String szName = Tmp.getName();
                szName = szName.toLowerCase();

                boolean bAccept = szName.endsWith(FILE_ENDING_XML);

                bAccept |= Tmp.isDirectory();

                return bAccept;
            }
        };
    }

    /**
     * Init a database filter
     */
    private void InitDatabasesFileFilter() {
        Filter = new FileFilter() {
            public boolean accept(File Tmp) {
                boolean bAccept = false;
                String szName = Tmp.getName();
                szName = szName.toLowerCase();

                // Firebird databases
                for (int nIx = 0; nIx < DaoConfigConstants.FIREBIRD_DBS.length; nIx++) {
                    if (szName.endsWith(DaoConfigConstants.FIREBIRD_DBS[nIx])) {
                        bAccept = true;
                        break;
                    }
                }

                if (!bAccept) {
                    // Access database
                    String szTemp = ".mdb";

                    bAccept = szName.endsWith(szTemp);
                }

                // Directory
                bAccept |= Tmp.isDirectory();

                return bAccept;
            }
        };
    }

    /**
     * Init an import/export filter
     */
    private void InitImExportFileFilter() {
        Filter = new FileFilter() {
            public boolean accept(File Tmp) {
                boolean bAccept = false;
                String szName = Tmp.getName();
                szName = szName.toLowerCase();

                // Firebird databases
                for (int nIx = 0; nIx < DaoConfigConstants.FIREBIRD_DBS.length; nIx++) {
                    if (szName.endsWith(DaoConfigConstants.FIREBIRD_DBS[nIx])) {
                        bAccept = true;
                        break;
                    }
                }

                if (!bAccept) {
                    // Access database
                    String szTemp = ".mdb";

                    bAccept = szName.endsWith(szTemp);
                }

                // OMT database
                if (!bAccept) {
                    bAccept = szName.endsWith(".ome");
                }

                // Directory
                bAccept |= Tmp.isDirectory();

                return bAccept;
            }
        };
    }

    /**
     * Init a documents filter
     */
    private void InitDocFileFilter() {
        Filter = new FileFilter() {
            public boolean accept(File Tmp) {
                boolean bAccept = false;
                String szName = Tmp.getName();
                szName = szName.toLowerCase();

                // Firebird databases
                for (int nIx = 0; nIx < DaoConfigConstants.FIREBIRD_DBS.length; nIx++) {
                    if (szName.endsWith(DaoConfigConstants.FIREBIRD_DBS[nIx])) {
                        bAccept = true;
                        break;
                    }
                }

                // Access database
                if (!bAccept) {
                    String szTemp = ".mdb";
                    bAccept = szName.endsWith(szTemp);
                }

                // OMT database
                if (!bAccept) {
                    bAccept = szName.endsWith(".ome");
                }

                // PDF files
                if (!bAccept) {
                    bAccept = szName.endsWith(FILE_ENDING_PDF);
                }

                // LDR files
                if (!bAccept) {
                    bAccept = szName.endsWith(FILE_ENDING_LDR);
                }

                // Directory
                bAccept |= Tmp.isDirectory();

                return bAccept;
            }
        };
    }

    // Some constants
    private static String FILE_ENDING_PDF = ".pdf";
    private static String FILE_ENDING_LDR = ".ldr";
    private static String FILE_ENDING_XML = ".xml";
    private static String FILE_ENDING_TXT = ".txt";
    private static String FILE_ENDING_XLS = ".xls";
    private static String FILE_ENDING_CSV = ".csv";

    // Server logger
    private static Logger Logger = DaoAccessComponent.ServerLogger;
}
