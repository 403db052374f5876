package pritenix.autotrend.config.params;

/**
 * Null paths are stored as empty strings, so the getters never return null.
 */
public class GlobalParams
{
	protected String szConvertFilePath;
	protected String szAutoDataPath;
	protected String szProgramPath="";
	
	public GlobalParams()
	{
		init();
	}
	
	public void init()
	{
		szAutoDataPath="";
		szConvertFilePath="";
	}
	
	public void setAutoPath(String szPath)
	{
		if (szPath==null)
			szAutoDataPath="";
		else
			szAutoDataPath=szPath.toString();
	}
	
	public void setConvertFilePath(String szPath)
	{
		if (szPath==null)
			szConvertFilePath="";
		else
			szConvertFilePath=szPath.toString();
	}
	
	public String getAutoPath()
	{
		return szAutoDataPath;
	}
	
	public String getConvertFilePath()
	{
		return szConvertFilePath;
	}
	
	public String getAutoTrendPath()
	{
		return szProgramPath;
	}
	
	/**
	 * Null keeps the previous value. init() does not reset this path.
	 */
	public void setAutoTrendPath(String szPath)
	{
		if (szPath!=null)
			szProgramPath=szPath;
	}
}
