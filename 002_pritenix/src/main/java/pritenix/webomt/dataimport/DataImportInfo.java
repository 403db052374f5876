/*
 * Holds the settings for one data import as a serializable bean of plain fields, with a getter and
 * setter for each. The only place in this document that keeps an instance is
 * DataImportScheudulerTask, which stores one. No method checks or links one field to another.
 * Until a setter is called, int fields read 0, boolean flags read false, and the String, array and
 * DaoContext fields read null.
 */
package pritenix.webomt.dataimport;

import java.io.Serializable;

import pritenix.webomt.data.user.DaoContext;

public class DataImportInfo implements Serializable
{
    private int ImportType;
    private int DeviceId;
    private boolean BackupMeasFile;
    private boolean BackupZip;
    private boolean SaveDB;
    private String BackupDir;
    private String ImportDir;
    private boolean ImportFinstor;
    private boolean ImportSignal;
        private boolean ImportAllSignal;
    /**
     * Stored and returned by reference, like every object field here. Because the class is
     * Serializable, this value must be serializable or null when the object is serialized.
     * Otherwise Java serialization fails with NotSerializableException.
     */
    private DaoContext DbContext;
        private int LastImportTime;
        /**
         * The setter stores the caller's array and the getter returns that same array. Changes
         * made to its elements by either side show in this object.
         */
        private String[] ImportedSignalFiles;
        private boolean IgnoreChecksumErr;
        /**
         * Plain int with no range check. The value is kept exactly as given.
         */
        private int FinstorRequestMode;

    public int getImportType()
    {
        return ImportType;
    }
    
    public boolean isBackupMeasFile()
    {
        return BackupMeasFile;
    }
    
    public boolean isBackupZip()
    {
        return BackupZip;
    }
    
    public boolean isSaveDB()
    {
        return SaveDB;
    }
    
    public String getBackupDir()
    {
        return BackupDir;
    }
    
    public String getImportDir()
    {
        return ImportDir;
    }
    
    public int getDeviceId()
    {
        return DeviceId;
    }
    
    public boolean isImportAllSignal()
    {
        return ImportAllSignal;
    }
    
    public boolean isImportFinstor()
    {
        return ImportFinstor;
    }
    
    public boolean isImportSignal()
    {
        return ImportSignal;
    }
    
    public DaoContext getDbContext()
    {
        return DbContext;
    }
    
    public int getLastImportTime()
    {
        return LastImportTime;
    }
    
    public String[] getImportedSignalFiles()
    {
        return ImportedSignalFiles;
    }
    
    public boolean isIgnoreChecksumErr()
    {
        return IgnoreChecksumErr;
    }
    
    public int getFinstorRequestMode()
    {
        return FinstorRequestMode;
    }
    
    public void setImportType(int ImportType)
    {
        this.ImportType = ImportType;
    }    
    
    public void setBackupMeasFile(boolean BackupMeasFile)
    {
        this.BackupMeasFile = BackupMeasFile;
    }
    
    public void setBackupZip(boolean BackupZip)
    {
        this.BackupZip = BackupZip;
    }

    public void setSaveDB(boolean SaveDB)
    {
        this.SaveDB = SaveDB;
    }

    public void setBackupDir(String BackupDir)
    {
        this.BackupDir = BackupDir;
    }

    public void setImportDir(String ImportDir)
    {
        this.ImportDir = ImportDir;
    }

    public void setDeviceId(int DeviceId)
    {
        this.DeviceId = DeviceId;
    }

    public void setImportAllSignal(boolean ImportAllSignal)
    {
        this.ImportAllSignal = ImportAllSignal;
    }
    
    public void setImportFinstor(boolean ImportFinstor)
    {
        this.ImportFinstor = ImportFinstor;
    }

    public void setImportSignal(boolean ImportSignal)
    {
        this.ImportSignal = ImportSignal;
    }

    public void setDbContext(DaoContext DbContext)
    {
        this.DbContext = DbContext;
    }
    
    public void setLastImportTime(int LastImportTime)
    {
        this.LastImportTime = LastImportTime;
    }
    
    public void setImportedSignalFiles(String[] ImportedSignalFiles)
    {
        this.ImportedSignalFiles = ImportedSignalFiles;
    }

    public void setIgnoreChecksumErr(boolean IgnoreChecksumErr)
    {
            this.IgnoreChecksumErr = IgnoreChecksumErr;
    }

    public void setFinstorRequestMode(int FinstorRequestMode)
    {
            this.FinstorRequestMode = FinstorRequestMode;
    }
}
