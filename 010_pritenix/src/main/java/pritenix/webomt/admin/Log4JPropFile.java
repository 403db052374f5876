package pritenix.webomt.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Reads in and writes the values out from the log4j.properties file.
 * The values will be changed in the file and the file will be saved!
 *
 */
public class Log4JPropFile
{
	/**
	 * Saves the new log dir and log level into the given log4j.properties file.
	 *
	 * @param  file                  The log4j.properties configuration file.
	 * @param  szLogDir              The new log directory path.
	 * @param  nLogLevel             The new log level value.
	 *
	 * @exception  FileNotFoundException  If the file could not be found.
	 * @exception  IOException            If an I/O error happens.
	 */
	public static void SaveSettings(File file, String szLogDir, int nLogLevel) throws FileNotFoundException,
		IOException
	{
		// Unlike EnvConfigFile, the log level is updated even when the log directory is blank.
		if (file != null && file.exists() && file.isFile())
		{
			InputStream In = new FileInputStream(file);
			byte[] abyData = new byte[In.available()];
			In.read(abyData);
			In.close();
			// Reads in the properties from file.
			Properties Props = ReadProperties(new String(abyData));
			// Modifies the proper props: log level, log dir.
			String szLogLevel = Props.getProperty(LOG_LEVEL, "");
			// Everything from the first comma on is kept, so the appender list survives. For
			// example "INFO, LOGFILE" with level 0 becomes "DEBUG, LOGFILE".
			int nIndex = szLogLevel.indexOf(",");
			String szOldLogLevel = "";
			if (nIndex > -1)
			{
				szOldLogLevel = szLogLevel.substring(szLogLevel.indexOf(","));
			}
			Props.put(LOG_LEVEL, "" + LogConstants.LevelToText(nLogLevel) + szOldLogLevel);

			// Makes the log file path for log4j logger.
			if (szLogDir != null && !szLogDir.trim().equals(""))
			{
				// The directory is rejoined with "/". A path without ':' gets a "//" prefix. With
				// separator "/", "/var/log" gives "//var/log/other.log". With separator "\",
				// "C:\logs" gives "C:/logs/other.log".
				StringTokenizer Tokens = new StringTokenizer(szLogDir, File.separator);
				String szNewDir = "";
				while (Tokens.hasMoreTokens())
				{
					szNewDir += Tokens.nextToken() + "/";
				}
				String szPrefix = "";
				if (szNewDir.indexOf(":") < 0)
				{
					szPrefix = "//";
				}
				Props.put(LOG_FILE, szPrefix + szNewDir + "other.log");
			}

			// Writes the props into string.
			String szChangedProperties = "";
			// Only the log4j. lines read earlier are written back, in Properties iteration order.
			// Comments and other lines are not kept.
			Iterator It = Props.keySet().iterator();
			while (It.hasNext())
			{
				String szKey = (String)It.next();
				String szValue = Props.getProperty(szKey);
				String szResult = szKey + "=" + szValue;
				szChangedProperties += szResult + OSUtil.NEW_LINE;
			}
			// Saves out the props into file.
			FileOutputStream Stream = new FileOutputStream(file);
			Stream.write(szChangedProperties.getBytes());
			Stream.close();
		}
		else
		{
			throw new IllegalArgumentException("Log4JPropFile.SaveSettings Invalid " +
				"log4j prop file parameter!");
		}
	}

	/**
	 * Reads in the properties from a string.
	 *
	 * @param  szRawProps            A string which has a property element in each line.
	 * @return                       A properties object.
	 */
	private static Properties ReadProperties(String szRawProps)
	{
		Properties Props = new Properties();
		StringTokenizer Lines = new StringTokenizer(szRawProps, OSUtil.NEW_LINE);

		while (Lines.hasMoreTokens())
		{
			String szLine = Lines.nextToken().trim();
			// Lines are trimmed before the comment and prefix checks, so indented comments are
			// skipped too.
			if (!szLine.startsWith(COMMENT_LINE))
			{
				if (szLine.startsWith(PROPERTY_LINE_BEGIN))
				{
					int nPos = szLine.indexOf('=');
					// The key must be non-empty. The value is everything after the first '=' and
					// neither side is trimmed, so "a = b" gives key "a ".
					if (nPos > 0)
					{
						String szKey = szLine.substring(0, nPos);
						String szValue;
						if (nPos < szLine.length()-1)
						{
							szValue = szLine.substring(nPos + 1);
						}
						else
						{
							szValue = "";
						}
						Props.setProperty(szKey, szValue);
					}
				}
			}
		}
		return Props;
	}

	public final static String LOG4J_PROP_FILE = "conf" + File.separator + "log4j.properties";
	/** Property name for log file path */
	private final static String LOG_FILE = "log4j.appender.LOGFILE.File";
	/** Property name for log level */
	private final static String LOG_LEVEL = "log4j.rootCategory";
	/** Second property name for log level */
	private final static String LOG_LEVEL2 = "log4j.appender.LOGFILE.Threshold";
	private final static String COMMENT_LINE = "#";
	private final static String PROPERTY_LINE_BEGIN = "log4j.";
}
