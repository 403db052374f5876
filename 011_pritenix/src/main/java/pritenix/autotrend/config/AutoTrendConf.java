package pritenix.autotrend.config;

import java.io.File;
import java.util.Vector;

import pritenix.autotrend.Logfile;
import pritenix.autotrend.config.params.GlobalParams;
import pritenix.autotrend.config.params.MasterParams;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 * Holds the global paths and the masters read from one config file. Only masters that pass every
 * check are kept.
 */
public class AutoTrendConf
{
	public static final String szConvertFile="ExpGen.exe";

	protected GlobalParams GlobalSettings;
	protected Vector MasterSettings;
	
	public AutoTrendConf()
	{
		init();
	}
	
	/**
	 * Resets the existing objects in place, so a GlobalParams reference taken earlier is emptied
	 * too.
	 */
	public void init()
	{
		if (GlobalSettings==null)
			GlobalSettings=new GlobalParams();
		else
			GlobalSettings.init();
		
		if (MasterSettings==null)
			MasterSettings=new Vector(0,1);
		else
			MasterSettings.removeAllElements();
	}
	
	/**
	 * Masters are appended to the current list. init() is not called here, so loading again adds
	 * the same masters again.
	 */
	public void LoadFromFile(String szFilename) throws Exception
	{
		if (szFilename==null)
			throw new NullPointerException("Filename null error");
		
		ConfigFile AutoTrendFile=new ConfigFile(new File(szFilename));
		AutoTrendFile.load();
		
		ConfigFileTool AutoTrendFileTool=new ConfigFileTool(AutoTrendFile);
		String szOption;
		String szSerialNo;
		String szLastDay;
		String szIPaddress;
		// "missing" is the absent marker, so a value that is literally "missing" counts as not
		// set.
		String szConvFile=AutoTrendFileTool.getStringParameter("path_convertfile","missing",0);
		String szAutoPath=AutoTrendFileTool.getStringParameter("path_autodata","missing",0);
		String szStation;
		String szUser;
		String szPass;
		
		MasterParams Master;
		
		if (szConvFile.equals("missing")||szAutoPath.equals("missing"))
			throw new Exception("Global parameter missing error.");
		else
		{
			String szQueryTimes;
			int nError;
			
			GlobalSettings.setConvertFilePath(szConvFile);
			GlobalSettings.setAutoPath(szAutoPath);
			
			// Keys run m1_ to m9_. A master exists only if its ip_address key is present, so gaps
			// are allowed, e.g. only m2 and m5.
			for (int nIndex=1;nIndex<=9;++nIndex)
			{
				szOption="m"+String.valueOf(nIndex)+"_ip_address";
				szIPaddress=AutoTrendFileTool.getStringParameter(szOption,"missing",0);
				if (!szIPaddress.equals("missing"))
				{
					szOption="m"+String.valueOf(nIndex)+"_serial_no";
					szSerialNo=AutoTrendFileTool.getStringParameter(szOption,null,0);

					szOption="m"+String.valueOf(nIndex)+"_query_times";
					szQueryTimes=AutoTrendFileTool.getStringsParameter(szOption,null);

					szOption="m"+String.valueOf(nIndex)+"_get_last_day_at";
					szLastDay=AutoTrendFileTool.getStringParameter(szOption,null,0);

					szOption="m"+String.valueOf(nIndex)+"_station";
					szStation=AutoTrendFileTool.getStringParameter(szOption,null,0);

					szOption="m"+String.valueOf(nIndex)+"_username";
					szUser=AutoTrendFileTool.getStringParameter(szOption,null,0);

					szOption="m"+String.valueOf(nIndex)+"_password";
					szPass=AutoTrendFileTool.getStringParameter(szOption,null,0);
					
					// Every setter runs even after one fails, so each logs its own error. Any
					// failure sets the flag and drops the master.
					nError=0;
					Master=new MasterParams();
					nError|=(Master.setMasterNumber(nIndex)?0:1);
					nError|=(Master.setSerialNumber(szSerialNo)?0:1);
					nError|=(Master.setIPaddress(szIPaddress)?0:1);
					nError|=(Master.setReadingTimes(szQueryTimes)?0:1);
					nError|=(Master.setLastDay(szLastDay)?0:1);
					nError|=(Master.setMacPath(szStation)?0:1);
					// Not checked, because null user or password falls back to defaults.
					Master.setAuthentication(szUser,szPass);
					if (nError==0)
					{
						MasterSettings.addElement(Master);
						Logfile.log("AutoTrendConf.LoadFromFile(): master "+nIndex+" added to list.");
					}
					else
						Logfile.log("AutoTrendConf.LoadFromFile(): master "+nIndex+" invalid. Not added to list.");
				}
			}
		}
	}
	
	public GlobalParams getGlobalParams()
	{
		return GlobalSettings;
	}
	
	/**
	 * Returns a new array in load order, which is ascending master number.
	 */
	public MasterParams[] getMasterParams()
	{
		MasterParams[] Params=new MasterParams[MasterSettings.size()];
		for (int nIndex=0;nIndex<MasterSettings.size();++nIndex)
			Params[nIndex]=(MasterParams)MasterSettings.elementAt(nIndex);
		
		return Params;
	}
}
