/*
 * Holds one set of project settings as separate fields: boolean flags, plain strings and edit-box
 * strings, each read and written through its own getter and setter. No method reads or changes any
 * field but its own, so callers may set values in any order, and nothing is checked across fields.
 * The only transformation is in the setSzEdit setters, which store the upper-cased text; the other
 * string setters store the value unchanged.
 */
package pritenix.project;

public class ProjectDefinition 
{
	//选择框COMBOBOX
    private String	szProjectPath;
    /**
     * Every boolean flag starts as false, and these initialisers only restate the Java default, so
     * a new instance reports all options off.
     */
    private boolean	bInsert=false;
    private boolean	bDelivery=false;
    private boolean	bPayOff=false;
    private String	szOnlineDevice;
    private String	szStationPath;
    private String	szHttp;
    private boolean	bPowerRequirement=false;
    private boolean	bVisual=false;
    private boolean	bProjectPathSave=false;
    private boolean	bPrintMap=false;
    private boolean	bPrintDevice=false;
    private boolean	bProjectPathSave1=false;
    private boolean	bPrintMap1=false;
    private boolean	bPrintDevice1=false;
    private boolean	bFolderState=false;
    private boolean	bOnlineSettings1=false;
    //文本输入框EDITSTRING
    private String szEditProjectPath;
    private String szEditTodoList;
    private String szEditOnlineDevice;
    private String szEditStationPath;
    private String szEditHttp;
    private String szEditImplementing;
    private String szEditOnlineSettings;
    private String szEditStatusPage;
    //CHECKBOX
    private boolean	bProjectPath			=false;
    private boolean	bTodoList				=false;
    private boolean	bOnlineDevice			=false;
    private boolean	bStationPath			=false;
    private boolean	bHttp					=false;
    private boolean	bImplementing			=false;
    private boolean	bOnlineSettings			=false;
    private boolean	bStatusPage				=false;
    
    public boolean isBDelivery() 
    {
		return bDelivery;
	}
	/**
	 * Like every flag setter here, it overwrites the value and touches no other field.
	 */
	public void setBDelivery(boolean delivery) 
	{
		bDelivery = delivery;
	}	
    public boolean isBFolderState() 
    {
		return bFolderState;
	}	
	public void setBFolderState(boolean folderState) 
	{
		bFolderState = folderState;
	}
	public boolean isBHttp() 
	{
		return bHttp;
	}
	public void setBHttp(boolean http) 
	{
		bHttp = http;
	}
	public boolean isBImplementing() 
	{
		return bImplementing;
	}
	public void setBImplementing(boolean implementing) 
	{
		bImplementing = implementing;
	}
	public boolean isBInsert() 
	{
		return bInsert;
	}
	public void setBInsert(boolean insert) 
	{
		bInsert = insert;
	}
	public boolean isBOnlineDevice() 
	{
		return bOnlineDevice;
	}
	public void setBOnlineDevice(boolean onlineDevice) 
	{
		bOnlineDevice = onlineDevice;
	}
	public boolean isBOnlineSettings() 
	{
		return bOnlineSettings;
	}
	public void setBOnlineSettings(boolean onlineSettings) 
	{
		bOnlineSettings = onlineSettings;
	}
	public boolean isBOnlineSettings1() 
	{
		return bOnlineSettings1;
	}
	public void setBOnlineSettings1(boolean onlineSettings1) 
	{
		bOnlineSettings1 = onlineSettings1;
	}
	public boolean isBPayOff() 
	{
		return bPayOff;
	}
	public void setBPayOff(boolean payOff) 
	{
		bPayOff = payOff;
	}
	public boolean isBPowerRequirement() 
	{
		return bPowerRequirement;
	}
	public void setBPowerRequirement(boolean powerRequirement) 
	{
		bPowerRequirement = powerRequirement;
	}
	public boolean isBPrintDevice() 
	{
		return bPrintDevice;
	}
	public void setBPrintDevice(boolean printDevice) 
	{
		bPrintDevice = printDevice;
	}
	public boolean isBPrintDevice1() 
	{
		return bPrintDevice1;
	}
	public void setBPrintDevice1(boolean printDevice1) 
	{
		bPrintDevice1 = printDevice1;
	}
	public boolean isBPrintMap() 
	{
		return bPrintMap;
	}
	public void setBPrintMap(boolean printMap) 
	{
		bPrintMap = printMap;
	}
	public boolean isBPrintMap1() 
	{
		return bPrintMap1;
	}
	public void setBPrintMap1(boolean printMap1) 
	{
		bPrintMap1 = printMap1;
	}
	public boolean isBProjectPath() 
	{
		return bProjectPath;
	}
	public void setBProjectPath(boolean projectPath) 
	{
		bProjectPath = projectPath;
	}
	public boolean isBProjectPathSave() 
	{
		return bProjectPathSave;
	}
	public void setBProjectPathSave(boolean projectPathSave) 
	{
		bProjectPathSave = projectPathSave;
	}
	public boolean isBProjectPathSave1() 
	{
		return bProjectPathSave1;
	}
	public void setBProjectPathSave1(boolean projectPathSave1) 
	{
		bProjectPathSave1 = projectPathSave1;
	}
	public boolean isBStationPath() 
	{
		return bStationPath;
	}
	public void setBStationPath(boolean stationPath) 
	{
		bStationPath = stationPath;
	}
	public boolean isBStatusPage() 
	{
		return bStatusPage;
	}
	public void setBStatusPage(boolean statusPage) 
	{
		bStatusPage = statusPage;
	}
	public boolean isBTodoList() 
	{
		return bTodoList;
	}
	public void setBTodoList(boolean todoList) 
	{
		bTodoList = todoList;
	}
	public boolean isBVisual() 
	{
		return bVisual;
	}
	public void setBVisual(boolean visual) 
	{
		bVisual = visual;
	}
	public String getSzEditHttp() 
	{
		return szEditHttp;
	}
	public void setSzEditHttp(String szEditHttp) 
	{
		this.szEditHttp = szEditHttp.toUpperCase();
	}
	public String getSzEditImplementing() 
	{
		return szEditImplementing;
	}
	public void setSzEditImplementing(String szEditImplementing) 
	{
		this.szEditImplementing = szEditImplementing.toUpperCase();
	}
	public String getSzEditOnlineDevice() 
	{
		return szEditOnlineDevice;
	}
	public void setSzEditOnlineDevice(String szEditOnlineDevice) 
	{
		this.szEditOnlineDevice = szEditOnlineDevice.toUpperCase();
	}
	public String getSzEditOnlineSettings() 
	{
		return szEditOnlineSettings;
	}
	public void setSzEditOnlineSettings(String szEditOnlineSettings) 
	{
		this.szEditOnlineSettings = szEditOnlineSettings.toUpperCase();
	}
	public String getSzEditProjectPath() 
	{
		return szEditProjectPath;
	}
	/**
	 * Same upper-casing rule as the other szEdit setters: "c:\proj" becomes "C:\PROJ", so
	 * getSzEditProjectPath never returns the caller's original case.
	 */
	public void setSzEditProjectPath(String szEditProjectPath) 
	{
		this.szEditProjectPath = szEditProjectPath.toUpperCase();
	}
	public String getSzEditStationPath() 
	{
		return szEditStationPath;
	}
	public void setSzEditStationPath(String szEditStationPath) 
	{
		this.szEditStationPath = szEditStationPath.toUpperCase();
	}
	public String getSzEditStatusPage() 
	{
		return szEditStatusPage;
	}
	public void setSzEditStatusPage(String szEditStatusPage) 
	{
		this.szEditStatusPage = szEditStatusPage.toUpperCase();
	}
	public String getSzEditTodoList() 
	{
		return szEditTodoList;
	}
	public void setSzEditTodoList(String szEditTodoList) 
	{
		// Like the other szEdit setters it calls a method on its argument, so callers must pass a
		// non-null string, for example an empty string rather than null.
		this.szEditTodoList = szEditTodoList.toUpperCase();
	}
	public String getSzHttp() 
	{
		return szHttp;
	}
	/**
	 * Plain assignment without upper-casing, so getSzHttp returns exactly what was passed, null
	 * included; the same holds for setSzOnlineDevice, setSzProjectPath and setSzStationPath.
	 */
	public void setSzHttp(String szHttp) 
	{
		this.szHttp = szHttp;
	}
	public String getSzOnlineDevice() 
	{
		return szOnlineDevice;
	}
	public void setSzOnlineDevice(String szOnlineDevice) 
	{
		this.szOnlineDevice = szOnlineDevice;
	}
	public String getSzProjectPath() 
	{
		return szProjectPath;
	}
	public void setSzProjectPath(String szProjectPath) 
	{
		this.szProjectPath = szProjectPath;
	}
	public String getSzStationPath() 
	{
		return szStationPath;
	}
	/**
	 * Keeps the argument's original case, unlike setSzEditStationPath, which upper-cases its own
	 * separate field.
	 */
	public void setSzStationPath(String szStationPath) 
	{
		this.szStationPath = szStationPath;
	}	
}
