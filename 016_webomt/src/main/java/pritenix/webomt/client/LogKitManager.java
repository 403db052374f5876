package pritenix.webomt.client;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import org.apache.avalon.excalibur.logger.factory.FileTargetFactory;
import org.apache.avalon.excalibur.logger.factory.StreamTargetFactory;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log.Hierarchy;
import org.apache.log.LogTarget;
import org.apache.log.Logger;
import org.apache.log.Priority;
import org.apache.log.format.PatternFormatter;
import org.apache.log.output.io.FileTarget;

/**
 * Manager for the logging kit, it provide the logger and the configuration of the logger
 *
 */
public final class LogKitManager 
{
	public static final String OMT_NAME = "omt";
	public static final String STDREP_NAME = "stdrep";
	public static final String AXIS_NAME = "axis";
	public static final String EMAILCENTER_NAME = "emailcenter";	
	
	/**
	 * 
	 * <p>Method : SetLogConfig</p>
	 * <p>Description: Optional setting of the configuration for the logger.
	 * If no configuration is set the logger will use the defaults of the logkit.</p>
	 * 
	 * @param	LogConfig - the logger configuration, must not be null
	 */
	public static final void SetLogConfig(Configuration LogConfig)
	{
		if(LogConfig == null)
		{
			throw new NullPointerException("LogKitManager: LogConfig is null");
		}
		LogKitManager.LogConfig = LogConfig;	
	}

	/**
	 * 
	 * <p>Method : GetLoggerForName</p>
	 * <p>Description: Provide the logger with the cagetory name "szName"</p>
	 * 
	 * @param    szName - the category name of the logger. If the category is not configured the default priority is used
	 * @return   Logger
	 */	
	public static final Logger GetLoggerForName(String szName)
	{
		if(szName == null)
		{
			throw new NullPointerException("LogKitManager: szName is null");
		}
		Logger ReturnMainLogger = null;
		try
		{
			// Library loggers are folded into shared categories. The checks use substring
			// matching, so any name containing "sql" maps to "dao". A name matched by a later
			// check overrides an earlier one.
			if(szName.indexOf("axis2")>=0) szName="axis2";
			
			if(szName.indexOf("axiom")>=0) szName="axis2";
			
			if(szName.indexOf("apache.ws.policy")>=0) szName="axis2";

			if(szName.indexOf("httpclient")>=0) szName="axis2";
			
			if(szName.indexOf("ibatis")>=0) szName="dao";
			
			if(szName.indexOf("sql")>=0) szName="dao";
			
			// A category is configured only on first request; later calls get the same hierarchy
			// logger with its targets already set.
			if(CategoryList.contains(szName))
			{
				ReturnMainLogger = GetDefaultLogger(szName);
			}
			else
			{
				// The name is added before configuration runs. If GetNewLogger throws, the name
				// stays listed, so later calls return the unconfigured default logger and do not
				// retry.
				CategoryList.add(szName);
				ReturnMainLogger = GetNewLogger(szName);
			}
		}
		catch(Exception Exc)
		{
			ReturnMainLogger = GetDefaultLogger(szName);
			ReturnMainLogger.warn("Configuration of the logger is wrong. The logger use the default configuration. ", Exc);			
		}
		return ReturnMainLogger;
	}
	
	/**
	 * 
	 * <p>Method : InitCSILogger</p>
	 * <p>Description: Setup the import error logger.
	 * The config parameters are fixt!!!</p>
	 */	
	public static void InitCSILogger()
	{
		String szLogCategory = "csi";
		// Makes repeated calls cheap. The name is only added after the target is created, so a
		// failed setup is retried on the next call.
		if(CategoryList.contains(szLogCategory))
		{
			return;
		}
		Logger CSILog = Hierarchy.getDefaultHierarchy().getLoggerFor(szLogCategory);
		File cfgDir = pritenix.webomt.config.Configuration.GetInstance().GetConfigDirUseHome();
		// Set before the target is created, so GetCSIPath returns this path even when setup fails.
		szCSIPath = cfgDir.getAbsolutePath() + File.separator + "logs" + File.separator + "CSI2csv.log"; 
		String szFormat = "%{time:yyyy-MM-dd HH:mm:ss,sss} [%+11{priority}]: %{message}\r\n";
		LogTarget[] Targets = new LogTarget[1];
		try
		{
			// append is false, so the CSI log file is emptied each time the logger is set up.
			Targets[0] = new FileTarget(new File(szCSIPath), false, new PatternFormatter(szFormat));
			CSILog.setLogTargets(Targets);
			CategoryList.add(szLogCategory);
		}
		catch(IOException IOExc)
		{
			Log commonsLogger = LogFactory.getLog(OMT_NAME);
			String szMsg = "failed to setup csi import logger";
			if (commonsLogger != null)
			{
				commonsLogger.error(szMsg, IOExc);
			}
			if (commonsLogger==null)
			{
				System.out.println(szMsg + IOExc.getMessage());
			}
		}
	}
	
	/**
	 * 
	 * <p>Method : GetCSIPath</p>
	 * <p>Description: Returns the path of the CSI import errorlogger.</p>
	 * 
	 * @return   Return the absolute path and the name of the CSI logfile 
	 */	
	public static String GetCSIPath()
	{
		return szCSIPath;
	}
	
	/**
	 * 
	 * <p>Method : GetOMTLoggerPath</p>
	 * <p>Description: Return the filename of the omt logger if it found in the Logger configuration</p>
	 * 
	 * @return   String containing the filename of the omt logger or null 
	 */	
	public static String GetOMTLoggerPath()
	{
		// Requires SetLogConfig to have been called; otherwise LogConfig is null here. The
		// returned name is null when the filename element has no value.
		String szLogTarget = LogConfig.getAttribute(ConfigurationConstants.LOG_TARGET_ATTRIBUTE, ConfigurationConstants.DEFAULT_LOG_TARGET);
		Configuration FileTargetConfig = LogConfig.getChild(szLogTarget);
		Configuration TargetFilenameConfig = FileTargetConfig.getChild("filename");
		String szFilename = null;
		try
		{
			szFilename = TargetFilenameConfig.getValue();
		}
		catch (ConfigurationException Exc)
		{
			Exc.printStackTrace();
		}		
		return szFilename;
	}

	/**
	 * 
	 * <p>Method : GetNewLogger</p>
	 * <p>Description: Set up a new logger with a new category name. Checking the file length for the logger.</p>
	 * 
	 * @param    szCategoryName - Name of the category
	 * @return   Logger
	 * @throws   ConfigurationException
	 * @throws   FileNotFoundException
	 * @throws   IOException
	 */	
	private static final Logger GetNewLogger(String szCategoryName) throws ConfigurationException, FileNotFoundException, IOException
	{
		Logger ReturnLogger = null;

		if(LogConfig == null)
		{
			ReturnLogger = GetDefaultLogger(szCategoryName);
			ReturnLogger.warn("No logging configuration found. Using the default configuration of the LogKit.");
		}
		else
		{
			String szLogPriority = "";
			boolean bConsole = false;
			String szLogTarget = LogConfig.getAttribute(ConfigurationConstants.LOG_TARGET_ATTRIBUTE, ConfigurationConstants.DEFAULT_LOG_TARGET);
			Configuration FileTargetConfig = LogConfig.getChild(szLogTarget);
			Configuration[] aCategoryConfig = LogConfig.getChildren(ConfigurationConstants.LOG_CATEGORY_TAGNAME);
			boolean bCategoryFound = false;
			// The loop does not stop at a match, so when several category elements share the name,
			// the last one wins.
			for(int nCatCount=0; nCatCount<aCategoryConfig.length; nCatCount++)
			{
				// getAttribute without a default throws ConfigurationException when the name
				// attribute is missing.
				if(aCategoryConfig[nCatCount].getAttribute(ConfigurationConstants.LOG_CATEGORY_NAME_ATTRIBUTE).equals(szCategoryName))
				{
					bCategoryFound = true;
					szLogPriority = aCategoryConfig[nCatCount].getAttribute(ConfigurationConstants.LOG_CATEGORY_PRIORITY_ATTRIBUTE,
							ConfigurationConstants.DEFAULT_LOG_CATEGORY_PRIORITY);
					bConsole = aCategoryConfig[nCatCount].getAttributeAsBoolean(ConfigurationConstants.LOG_CATEGORY_CONSOLE_ATTRIBUTE, false);
				}
			}
			if(!bCategoryFound)
			{
				// Wenn der Category nicht vorhanden ist, wird der default Wert für die Priority
				// gesetzt.
				szLogPriority = ConfigurationConstants.DEFAULT_LOG_CATEGORY_PRIORITY;
				// Once System.out has been redirected for omt or stdrep, this line goes into the
				// log file.
				System.out.println("Unknown logger name (category)");
			}

			// Die Datei Länge wird geprüft, wenn sie die angegebene Grenze überschreitet
			// wird sie geleert.
			CheckLengthOfFile(FileTargetConfig);

			LogTarget MainLogTarget = new FileTargetFactory().createTarget(FileTargetConfig);
			LogTarget[] aLogTargetOfLogger;
			if(bConsole)
			{
				// Console output needs a "stream" child in the logger configuration.
				LogTarget ConsoleTarget = new StreamTargetFactory().createTarget(LogConfig.getChild("stream"));
				aLogTargetOfLogger = new LogTarget[]{MainLogTarget, ConsoleTarget};
			}
			else
			{
				aLogTargetOfLogger = new LogTarget[]{MainLogTarget};
				//add every standard output to the omt-logger
				if(szCategoryName.equals(LogKitManager.OMT_NAME) || szCategoryName.equals(LogKitManager.STDREP_NAME))
				{
					// Redirects System.out and System.err for the whole JVM. It is skipped when
					// console logging is on, so console output is not written into the file.
					AddSystemOutToLogFile(FileTargetConfig);
				}
			}

			ReturnLogger = GetLogger(szCategoryName, szLogPriority.toUpperCase(), aLogTargetOfLogger);
		}
		return ReturnLogger;
	}
	
	/**
	 * 
	 * <p>Method : GetDefaultLogger</p>
	 * <p>Description: return the default Logger from the logkit.</p>
	 * 
	 * @param    szName - name of the logger category.
	 * @return   Logger
	 */	
	private static final Logger GetDefaultLogger(String szName)
	{
		return Hierarchy.getDefaultHierarchy().getLoggerFor(szName);
	}
	
	/**
	 * 
	 * <p>Method : GetLogger</p>
	 * <p>Description: Create the logger with a appropriate name, priority and logging target.</p>
	 * 
	 * @param    szName - name of the logger category.
	 * @param    szLogPriority - the level the logger starts with.
	 * @param    aLogTarg - array of logtargets
	 * @return   Logger
	 */	
	private static final Logger GetLogger(String szName, String szLogPriority, LogTarget[] aLogTarg)
	{
		Logger MainLog = Hierarchy.getDefaultHierarchy().getLoggerFor(szName);
		MainLog.setLogTargets(aLogTarg);
		MainLog.setPriority(Priority.getPriorityForName(szLogPriority));
		MainLog.debug(szName+"-logger started with Log-Level " + Priority.getPriorityForName(szLogPriority).getName());
		return MainLog;
	}

	/**
	 * 
	 * <p>Method : CheckLengthOfFile</p>
	 * <p>Description: Checkt the file length of the logfile and when the length exceed maximum the file will be cleared.</p>
	 * 
	 * @param    FileTargetConfig - Configuration containing the data
	 * @throws   ConfigurationException
	 * @throws   FileNotFoundException
	 * @throws   IOException
	 */	
	private static final void CheckLengthOfFile(Configuration FileTargetConfig) throws ConfigurationException, FileNotFoundException, IOException
	{
		String szFileMaxLength = FileTargetConfig.getAttribute(ConfigurationConstants.FILE_MAXLENGTH_ATTRIBUTE, ConfigurationConstants.DEFAULT_FILE_MAXLENGTH);
		Configuration TargetFilenameConfig = FileTargetConfig.getChild("filename");
		String szFilename = TargetFilenameConfig.getValue();
		File LogFile = new File(szFilename);
		// A missing file has length 0 and is left alone; the example default gives a 10485760-byte
		// limit.
		if(LogFile.length() > Long.parseLong(szFileMaxLength)*MB)
		{
			// Opening without append and closing at once truncates the file to zero length.
			FileOutputStream LogFileStream = new FileOutputStream(LogFile, false);
			LogFileStream.close();
		}
	}	
	
	/**
	 * 
	 * <p>Method : AddSystemOutToLogFile</p>
	 * <p>Description: The system outputs will add in the logfile.</p>
	 * 
	 * @param	FileTargetConfig - Configuration containing the data
	 * @throws	ConfigurationException
	 * @throws	FileNotFoundException
	 * @throws	IOException
	 */	
	private static void AddSystemOutToLogFile(Configuration FileTargetConfig) throws ConfigurationException, FileNotFoundException, IOException
	{
		Configuration TargetFilenameConfig = FileTargetConfig.getChild("filename");
		String szFilename = TargetFilenameConfig.getValue();
		File LogFile = new File(szFilename);
        // Append mode keeps existing log lines. The stream is never closed, because it stays in
        // use as System.out and System.err.
        FileOutputStream LogFileStream = new FileOutputStream(LogFile, true);
        PrintStream PrintStreamObj = new PrintStream(LogFileStream);
		System.setErr(PrintStreamObj);
		System.setOut(PrintStreamObj);
	}
	
	private static Configuration LogConfig = null;
	
	private static final long MB = 1024*1024;
	
	/**
	 * Holds the category names that have already been requested; it is used for both normal and
	 * CSI loggers.
	 */
	private static ArrayList CategoryList = new ArrayList(); 
	
	private static String szCSIPath = null;
}
