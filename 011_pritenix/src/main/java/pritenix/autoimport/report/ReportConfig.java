/*
 * Reads autorep.cfg into report settings and hands them out through getters. LoadFromFile requires
 * import_dir and export_dir to be set and to exist, and throws NullPointerException otherwise. It
 * then reads the optional settings, each falling back to the field's current value or a fixed
 * default. Until it has run, the directories and sync file name are null and the size and wait
 * time are 0.
 */
package pritenix.autoimport.report;

import java.io.File;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

public class ReportConfig
{
    //--------------------------------------------------------------------------------
    public ReportConfig()
    {
    }
    //--------------------------------------------------------------------------------
    public boolean LoadFromFile(String szFilename) throws NullPointerException
    {
        if(szFilename == null)
            throw new NullPointerException("ReportConfig.LoadFromFile(): Filename not specified");

        boolean bOk = true;

        ConfigFile CFGFile = new ConfigFile(new File(szFilename));
        ConfigFileTool ConfigTool = new ConfigFileTool(CFGFile);

        // A load failure only clears bOk; the lookups below still run and the method goes on.
        try
        {
            CFGFile.load();
        }
        catch(Exception ex)
        {
            System.err.println("ReportConfig.LoadFromFile(): error while loading file.");

            bOk = false;
        }

        // The sentinel strings are passed as fallback values, so a result equal to one of them
        // marks the key or its value as absent.
        this.szImportDir = ConfigTool.getStringParameter("import_dir", this.szImportMissing, 0);
        this.szExportDir = ConfigTool.getStringParameter("export_dir", this.szExportMissing, 0);

        // Both directories are checked, first for being defined and then for existing on disk.
        // Failing either check throws before any optional setting is read, which leaves those
        // settings at their initial values.
        if(this.szImportDir.equals(this.szImportMissing) || this.szExportDir.equals(this.szExportMissing))
        {
            throw new NullPointerException(
                "ReportConfig.LoadFromFile(): " +
                "\r\nConfiguration error: " +
                "\r\ndirectory not defined in autorep.cfg " +
                "missing value of parameter import_dir and/or export_dir");
        }
        else
        {
            File CheckImportPath = new File(this.szImportDir);
            File CheckExportPath = new File(this.szExportDir);

            boolean bImportDirOK = CheckImportPath.exists();
            boolean bExportDirOK = CheckExportPath.exists();

            if(bImportDirOK == false || bExportDirOK == false)
            {
                throw new NullPointerException(
                    "ReportConfig.LoadFromFile(): " +
                    "\r\nConfiguration error: " +
                    "\r\ndirectory defined in autorep.cfg for parameters import_dir and/or export_dir" +
                    "does not exist.");
            }
        }

        // Each optional setting passes its own field as the fallback, so an absent key keeps the
        // initial value, e.g. separator_length stays 51 and measloc_title stays "VNT-Nr.".
        this.szMeasLocPrefix    = ConfigTool.getStringParameter("measloc_prefix",   this.szMeasLocPrefix, 0);
        this.szMeasLocTitle     = ConfigTool.getStringParameter("measloc_title",    this.szMeasLocTitle,  0);
        this.szMeasTypeTitle    = ConfigTool.getStringParameter("meastype_title",   this.szMeasTypeTitle, 0);
        this.szUnitTitle        = ConfigTool.getStringParameter("unit_title",       this.szUnitTitle,     0);
        this.szSectionSeparator = ConfigTool.getStringParameter("separation_char",  this.szSectionSeparator,   0);
        this.nSeparatorLength   = ConfigTool.getIntParameter("separator_length",    this.nSeparatorLength,    0);
        // The file gives minutes and the field holds milliseconds: 10, which is also the fallback,
        // becomes 600000. Values above 35791 minutes exceed the int range and wrap.
        this.nExportSleepTime   = ConfigTool.getIntParameter("export_wait_time",    this.nSleepTimeDefault,   0) * 60 * 1000;
        this.szManualMode       = ConfigTool.getStringParameter("manual_mode",       this.szManualMode,    0);
        this.szSyncFileName     = ConfigTool.getStringParameter("sync_file",        this.szSyncDefault,   0);
        // Given in kilobytes: avg_size 20 becomes 20480 characters, and a missing key gives 0.
        this.nReportSizeEstimate    = (ConfigTool.getIntParameter("avg_size", 0, 0) * 1024);
        this.szDefaultMeasTypeCode  = ConfigTool.getStringParameter("default_meastype", this.szDefaultMeasTypeCode, 0);

        return(bOk);
    }
    //--------------------------------------------------------------------------------
    public int GetReportSizeEstimate()
    {
        return(this.nReportSizeEstimate);
    }
    //--------------------------------------------------------------------------------
    public String GetSyncFileName()
    {
        return(this.szSyncFileName);
    }
    //--------------------------------------------------------------------------------
    public String GetImportDir()
    {
        return(this.szImportDir);
    }
    //--------------------------------------------------------------------------------
    public String GetExportDir()
    {
        return(this.szExportDir);
    }
    //--------------------------------------------------------------------------------
    public int GetExportSleepTime()
    {
        return(this.nExportSleepTime);
    }
    //--------------------------------------------------------------------------------
    public String GetDefaultMeasType()
    {
        return(this.szDefaultMeasTypeCode);
    }
    //--------------------------------------------------------------------------------
    public String GetMeasLocPrefix()
    {
        return(this.szMeasLocPrefix);
    }
    //--------------------------------------------------------------------------------
    public String GetMeasLocTitle()
    {
        return(this.szMeasLocTitle);
    }
    //--------------------------------------------------------------------------------
    public String GetMeasTypeTitle()
    {
        return(this.szMeasTypeTitle);
    }
    //--------------------------------------------------------------------------------
    public String GetUnitTitle()
    {
        return(this.szUnitTitle);
    }
    //--------------------------------------------------------------------------------
    public String GetSeparator()
    {
        return(this.szSectionSeparator);
    }
    //--------------------------------------------------------------------------------
    public int GetSeparatorLength()
    {
        return(this.nSeparatorLength);
    }
    //--------------------------------------------------------------------------------
    public boolean IsManualModeOn()
    {
        // Only "on", in any letter case, turns manual mode on; the default "off" and any other
        // value leave it off.
        if(this.szManualMode.equalsIgnoreCase("on"))
            return(true);

        return(false);
    }
    //--------------------------------------------------------------------------------
    // default time to wait between scanns for new trend data
    private final int    nSleepTimeDefault          = 10;

    private String szManualMode = "off";

    private String szImportDir;
    private final String szImportMissing            = "missing_import_dir_key_or_value";
    private String szExportDir;
    private final String szExportMissing            = "missing_export_dir_key_or_value";
    private String szSyncFileName;
    private final String szSyncDefault              = "fstruct.cfg";
    private int  nReportSizeEstimate;
    private String szDefaultMeasTypeCode            = "-999";
    private String szMeasLocPrefix                  = "";
    private String szSectionSeparator               = "-";
    private int    nSeparatorLength                 = 51;
    private String szMeasLocTitle                   = "VNT-Nr.";
    private String szMeasTypeTitle                  = "Meas. Type";
    private String szUnitTitle                      = "Unit";

    private int    nExportSleepTime;
}
