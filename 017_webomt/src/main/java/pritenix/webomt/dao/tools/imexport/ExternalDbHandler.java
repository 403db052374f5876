package pritenix.webomt.dao.tools.imexport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.config.DaoConfigConstants;
import pritenix.webomt.dao.config.DaoContextBuilder;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserInfo;

/**
 * Handler class to create database objects for external databases like
 * Firebird and MS Access.
 *
 */
public abstract class ExternalDbHandler extends DaoFactory
{
    /**
     * Checks the database and creates temporary database file and uncompresses it to
     * this temporary file.
     * @param szDbFile The application database context file name. Can be a Firebird, MS Access or ".ome" file name.
     * @param bCreateDb True, if the database file may be created.
     * @return The dao context of the external database.
     */
    public DaoContext CheckDbFile(String szDbFile, boolean bCreateDb) throws Exception
    {
        boolean bOMEFile = false;
        boolean bDbFileOk = false;
        this.szOMEDbName = null;
        this.TemporaryDbFile = null;
        this.bNewDB = false;
        this.bExistsDb = false;
        this.bCreateDb = bCreateDb;

        String szFileName = szDbFile;

        // Check file endings
        for(int nTmp = 0; nTmp < DaoConfigConstants.FIREBIRD_DBS.length; nTmp++)
        {
            String szTemp = DaoConfigConstants.FIREBIRD_DBS[nTmp];
            if (szFileName.endsWith(szTemp))
            {
                bDbFileOk = true;
                break;
            }
        }

        if (!bDbFileOk && szFileName.endsWith(".mdb"))
            bDbFileOk = true;

        if (!bDbFileOk && szFileName.endsWith(".ome"))
        {
            bDbFileOk = true;
            bOMEFile = true;
            this.szOMEFileName = szDbFile;  // to create a ZIP file in the end
        }

        // Append a .mdb file, in which the exported data can be stored.
        if (!bDbFileOk && this.bCreateDb)
        {
            szDbFile = szDbFile + ".mdb";
            bDbFileOk = true;
        }

        if (bDbFileOk)
        {
            File DbFile = new File(szDbFile);
            this.bExistsDb = DbFile.exists();

            // Unzip and copy temporary file
            if (bOMEFile)
            {
                if (this.bExistsDb)
                    this.UnzipFile(DbFile);
                else if (this.bCreateDb)
                {
                    String szName = DbFile.getName();
                    szName = szName.substring(0, szName.length() - 4);
                    szOMEDbName = szName + ".mdb";
                    this.CreateTemporaryDbFile(".mdb");
                }

                DbFile = this.TemporaryDbFile;
            }

            // Set to null, if the file doesn't exists and shouldn't be created!
            if (!this.bExistsDb && !this.bCreateDb)
            {
                DbFile = null;
            }

            if (DbFile != null)
            {
                // Builds a server dao context with the configured source database.
                this.NewContext = DaoContextBuilder.BuildDaoContext(DbFile);

                // Copy the new created database, if the file doesn't exists!
                if (!DbFile.exists())
                {
                    DbFile.mkdirs();
                    String szSrc = DaoConfig.GetNewDbFilePath(this.NewContext.getContextType());
                    this.CopyFile(szSrc, DbFile.getAbsolutePath());
                    this.TemporaryDbFile = DbFile; // set new file, because the old one should be deleted at the end.
                    this.bNewDB = true;
                    this.bExistsDb = DbFile.exists();
                }

                // Create a server dao context builder for the current source database.
                DaoConfig.ConfigureManager(this.NewContext, true);

                DbVersionDao Dao = this.GetDbVersionDao(this.NewContext.getAliasName());
                if (Dao != null)
                {
                    // internal creation of database tables
                    Dao.GetDbVersion();
                }
            }
        }

        return this.NewContext;
    }

    /**
     * Returns true, if the database file already exists. Must be called after
     * CheckDbFile method.
     * @return true, if the database file already exists, otherwise false.
     */
    public boolean IsExistsDb()
    {
        return this.bExistsDb;
    }

    /**
     * Returns true, if there have been a new Db.
     * @return true, if there have been a new Db.
     */
    public boolean IsNewDb()
    {
        return this.bNewDB;
    }

    /**
     * Deletes the created temporary db file.
     * @param bError True, if an error has been occurred. 
     * @return false, if the zip file could not be written.
     */
    public boolean DeleteTemporaryDbFile(boolean bError)
    {
        boolean bZipped = true;
        if (this.TemporaryDbFile != null && this.TemporaryDbFile.exists())
        {
            if (!bError &&
                 this.bCreateDb &&
                 this.szOMEDbName != null &&
                 this.szOMEFileName != null)
            {
                // Create ZIP-File
                bZipped = this.CreateZipFile();
            }

            // delete the temporary db file, if an error occurred or it isn't a new database file!
            // (a new db file has been filled with the export data)
            // It is kept when the zip file could not be written, as it holds the exported data.
            if ((!this.bNewDB || bError) && bZipped)
                this.TemporaryDbFile.delete();

            this.TemporaryDbFile = null;
        }
        return bZipped;
    }

    /**
     * Returns true, if there is at least one user, if the database file already exists. Must be called after
     * CheckDbFile method.
     * @return true, if there is at least one user, if the database file already exists, otherwise false.
     */
    public boolean ExistsUser()
    {
        boolean bUserExists = false;

        try
        {
            UserInfoDao UserDao = GetUserInfoDao(this.NewContext.getAliasName());

            // Checks, if there are any users?
            UserInfo[] Users = UserDao.GetUsers(false);
            bUserExists = Users != null && Users.length > 0;
        }
        catch(RuntimeException e)
        {
        }

        return bUserExists;
    }

    //------ Private methods --------------------------------------------------

    /**
     * Copies file from source to target file
     * @param szSource The source file.
     * @param szTarget The target file.
     * @throws java.lang.NullPointerException Exception thrown in case the source in target in null
     * @throws java.lang.IllegalArgumentException if the source in target is an empty string
     * @throws java.io.IOException
     */
    private void CopyFile(String szSource, String szTarget) throws NullPointerException, IllegalArgumentException, IOException
    {
        // Perform Argument validation
        if ((szSource != null) && (szTarget != null))
        {
            if ((!szSource.equals("")) && (!szTarget.equals("")))
            {
                if (szSource.equals(szTarget))
                {
                    throw new IllegalArgumentException();
                }
                else
                {
                    java.io.RandomAccessFile SourceFile = null;
                    java.io.RandomAccessFile TargetFile = null;
                    byte abyBuffer[] = null;

                    // Delete the file in case it already exists
                    try
                    {
                        java.io.File TargetFileObject = new java.io.File(szTarget);
                        // Delete the file in case it exists
                        TargetFileObject.delete();
                    }
                    catch(Exception AllExceptions)
                    {
                    }

                    try
                    {
                        SourceFile = new java.io.RandomAccessFile(szSource, "r");
                        try
                        {
                            abyBuffer = new byte[(int)SourceFile.length()];
                            SourceFile.readFully(abyBuffer);

                            TargetFile = new java.io.RandomAccessFile(szTarget, "rw");
                            try
                            {
                                TargetFile.write(abyBuffer);
                            }
                            catch(Exception ErrorException)
                            {
                            }
                            finally
                            {
                                TargetFile.close();
                            }
                        }
                        catch(Exception ErrorException)
                        {
                        }
                        finally
                        {
                            SourceFile.close();
                        }
                    }
                    catch(Exception AllExceptions)
                    {
                        throw new IOException(AllExceptions.getMessage());
                    }
                }
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        else
        {
            throw new NullPointerException();
        }
    }

    /**
     * Creates a zip file from the temporary firebird db file and the file name
     * from unzipping.
     * @return false, if the zip file could not be written.
     */
    private boolean CreateZipFile()
    {
        try
        {
            if (this.szOMEDbName != null &&
                this.szOMEFileName!= null)
            {
                // Builds a zip  stream!
                ZipOutputStream ZipStream = new ZipOutputStream(new FileOutputStream(this.szOMEFileName));
                ZipEntry Entry = new ZipEntry(this.szOMEDbName);
                ZipStream.putNextEntry(Entry);
                FileInputStream InputStream = new FileInputStream(this.TemporaryDbFile);

                byte[] abyReadBuffer = new byte[InputStream.available()];
                InputStream.read(abyReadBuffer);
                ZipStream.write(abyReadBuffer);

                ZipStream.close();
                InputStream.close();
            }
        }
        catch(Exception Exc)
        {
            if (Logger != null && Logger.isErrorEnabled())
                Logger.error("Could not save database file " + this.TemporaryDbFile + " into a zip file!", Exc);
            return false;
        }
        return true;
    }

    /**
     * Uncompresses database file into a temporary file.
     * @param ZipDbFile The zip db file. Must be a ".ome" file.
     */
    private void UnzipFile(File ZipDbFile)
    {
        ZipFile TestFile = null;
        try
        {
            // Read in ZIP-File
            TestFile = new ZipFile(ZipDbFile);
            Enumeration Elements = TestFile.entries();

            // Loop over all Elements in the Zip-File
            while(Elements.hasMoreElements())
             {
                String szEntry = Elements.nextElement().toString();
                String szFileEnding = szEntry;
                if (szEntry != null && szEntry.length() >= 4)
                    szFileEnding = szEntry.substring(szEntry.length() - 4, szEntry.length());
                ZipEntry SingleEntry = TestFile.getEntry(szEntry);

                if (SingleEntry.isDirectory())
                    continue;

                boolean bExtract = false;

                // Check file endings
                szFileEnding = szFileEnding.toLowerCase();
                for(int nTmp = 0; nTmp < DaoConfigConstants.FIREBIRD_DBS.length; nTmp++)
                {
                    String szTemp = DaoConfigConstants.FIREBIRD_DBS[nTmp];
                    if (szFileEnding.equals(szTemp))
                    {
                        bExtract = true;
                        break;
                    }
                }
                if (!bExtract && szFileEnding.equals(".mdb"))
                    bExtract = true;

                if (bExtract)
                {
                    // Read ZIP-Data
                    InputStream InFile = TestFile.getInputStream(SingleEntry);
                    byte abTemp[] = new byte [InFile.available()];

                    int nOffset = 0;
                    do
                    {
                        nOffset += InFile.read(abTemp, nOffset, abTemp.length - nOffset);
                    } while(nOffset < abTemp.length);

                    InFile.close();

                    String szName = szEntry.substring(szEntry.lastIndexOf("/") + 1, szEntry.length());
                    this.szOMEDbName = szName.substring(0, szName.length());

                    // Create a temporary db file
                    this.CreateTemporaryDbFile(szFileEnding);

                    // Write to new unzipped file
                    FileOutputStream Out = new FileOutputStream(this.TemporaryDbFile);
                    Out.write(abTemp);
                    Out.close();

                    break;
                }
            }

        }
        catch(Exception Exc)
        {
            if (Logger != null && Logger.isErrorEnabled())
                Logger.error("Could not unzip database file!", Exc);
        }
        finally
        {
            if (TestFile != null)
            {
                try
                {
                    TestFile.close();
                }
                catch(IOException Exc)
                {
                }
            }
        }
    }

    /**
     * Creates a temporary database file for the given database file ending.
     * If a temporary file already exists, it will be deleted.
     * @param szFileEnding The database file ending.
     * @throws IOException In case of an error.
     */
    private void CreateTemporaryDbFile(String szFileEnding) throws IOException
    {
        if (this.TemporaryDbFile != null)
        {
            this.TemporaryDbFile.delete();
            this.TemporaryDbFile = null;
        }

        // try to create file!
        String szTarget = System.getProperty("user.home") + java.io.File.separator;
        while(this.TemporaryDbFile == null)
        {
            int nNumber = (int)(Math.random() * Integer.MAX_VALUE);
            szTarget += String.valueOf(nNumber) + szFileEnding;
            this.TemporaryDbFile = new File(szTarget);
            if (this.TemporaryDbFile.exists())
                this.TemporaryDbFile = null; // try again with an other name
        }
    }

    // Context to the external database
    private DaoContext NewContext;

    // Temporary database file, that has been creaed from the zipped file
    private File TemporaryDbFile;

    // The db file name from a "*.OME" file (zipped database file)
    private String szOMEDbName;
    private String szOMEFileName;

    private boolean bNewDB;

    private boolean bExistsDb;

    private boolean bCreateDb;

    private static Logger Logger = DaoAccessComponent.ServerLogger;
}
