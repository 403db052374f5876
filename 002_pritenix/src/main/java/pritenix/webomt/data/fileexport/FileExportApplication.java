/*
 * Serializable settings object for one file export definition. It holds the export's id, name,
 * target file name and path, identifier, last export time as a double, an array of FileEntry
 * records, an int array of application users, a MasterFilter, search settings, alarm classes, a
 * line-break string and an averaging type. Each getter and setter only reads or stores its field,
 * and arrays and nested objects are shared by reference, not copied.
 */
package pritenix.webomt.data.fileexport;

import java.io.Serializable;

import pritenix.webomt.data.alarm.AlarmClass;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.template.MasterFilter;

/**
 * Java serialization of this object also writes every non-null nested object and array element
 * (FileEntry, MasterFilter, FindingSearch, AlarmClass), so each of those types must be
 * Serializable whenever it is set here, or writeObject throws NotSerializableException.
 */
public class FileExportApplication implements Serializable {
    private int Id;
    private String Name;
    private String FileName;
    private String FilePath;
    private String Identifier;
    private double LastExport;
	/**
	 * Holds the caller's array itself, so changing an element after setFileEntries or
	 * getFileEntries changes this export's entries too.
	 */
	private FileEntry[] FileEntries;
    private int[] ApplicationUsers;
    private MasterFilter MFilter;
    private String LineBreakSign;
    private FindingSearch SearchSettings;
    private AlarmClass[] AlarmClasses;
    private int AveragingType;
	
    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public double getLastExport() {
        return LastExport;
    }

    public FileEntry[] getFileEntries() {
        return FileEntries;
    }

    public int[] getApplicationUsers() {
        return ApplicationUsers;
    }

    public MasterFilter getMFilter() {
        return MFilter;
    }

    public String getLineBreakSign() {
        return LineBreakSign;
    }

    public FindingSearch getSearchSettings() {
        return SearchSettings;
    }

    public AlarmClass[] getAlarmClasses() {
        return AlarmClasses;
    }

    public int getAveragingType() {
        return AveragingType;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public void setIdentifier(String Identifier) {
        this.Identifier = Identifier;
    }

    public void setLastExport(double LastExport) {
        this.LastExport = LastExport;
    }

    public void setFileEntries(FileEntry[] FileEntries) {
        this.FileEntries = FileEntries;
    }

    public void setApplicationUsers(int[] ApplicationUsers) {
        this.ApplicationUsers = ApplicationUsers;
    }

    public void setMFilter(MasterFilter MFilter) {
        this.MFilter = MFilter;
    }

    public void setLineBreakSign(String LineBreakSign) {
        this.LineBreakSign = LineBreakSign;
    }

    public void setSearchSettings(FindingSearch SearchSettings) {
        this.SearchSettings = SearchSettings;
    }

    public void setAlarmClasses(AlarmClass[] AlarmClasses) {
        this.AlarmClasses = AlarmClasses;
    }

    public void setAveragingType(int AveragingType) {
        this.AveragingType = AveragingType;
    }
}
