package pritenix.webomt.admin;

/**
 * These are the log level values for the WebOMT Administrator.
 *
 */
public class LogConstants
{
	/**
	 * Converts log level values to log level texts.
	 *
	 * @param  nLogLevel             An integer: log level value.
	 * @return                       A log level text: Debug/Info/Warn/Error/Fatal.
	 *                               If the nLogLevel parameter is wrong it will return with Info.
	 */
	public static String LevelToText(int nLogLevel)
	{
		// Any value outside the five constants falls back to INFO rather than failing.
		String szLogLevelText = LOG_TEXT_INFO;
		switch (nLogLevel)
		{
			// The constants run 0 to 4 from DEBUG to FATAL. TextToLevel maps each of these texts
			// back to the same value.
			case LOG_DEBUG:
				szLogLevelText = LOG_TEXT_DEBUG;
				break;

			case LOG_INFO:
				szLogLevelText = LOG_TEXT_INFO;
				break;

			case LOG_WARN:
				szLogLevelText = LOG_TEXT_WARN;
				break;

			case LOG_ERROR:
				szLogLevelText = LOG_TEXT_ERROR;
				break;

			case LOG_FATAL:
				szLogLevelText = LOG_TEXT_FATAL;
				break;

			default:
				break;
		}
		return szLogLevelText;
	}

	/**
	 * Converts log level texts to log level values.
	 *
	 * @param  szLogLevelText      A log level text: debug/info/warn/error/fatal(lower and upper case
	 *                             characters as well). If the text parameter is wrong it will return with Info.
	 * @return                     An integer: log level value.
	 */
	public static int TextToLevel(String szLogLevelText)
	{
		// Null or unknown text yields LOG_INFO, since equalsIgnoreCase returns false for null.
		// Matching ignores case, so "debug" gives LOG_DEBUG.
		int nLogLevel = LOG_INFO;
		if (LOG_TEXT_DEBUG.equalsIgnoreCase(szLogLevelText))
		{
			nLogLevel = LOG_DEBUG;
		}
		else if (LOG_TEXT_INFO.equalsIgnoreCase(szLogLevelText))
		{
			nLogLevel = LOG_INFO;
		}
		else if (LOG_TEXT_WARN.equalsIgnoreCase(szLogLevelText))
		{
			nLogLevel = LOG_WARN;
		}
		else if (LOG_TEXT_ERROR.equalsIgnoreCase(szLogLevelText))
		{
			nLogLevel = LOG_ERROR;
		}
		else if (LOG_TEXT_FATAL.equalsIgnoreCase(szLogLevelText))
		{
			nLogLevel = LOG_FATAL;
		}
		return nLogLevel;
	}

	// log level names.
	public final static String LOG_TEXT_DEBUG = "DEBUG";
	public final static String LOG_TEXT_INFO = "INFO";
	public final static String LOG_TEXT_WARN = "WARN";
	public final static String LOG_TEXT_ERROR = "ERROR";
	public final static String LOG_TEXT_FATAL = "FATAL";
	// log level values.
	public final static int LOG_DEBUG = 0;
	public final static int LOG_INFO = 1;
	public final static int LOG_WARN = 2;
	public final static int LOG_ERROR = 3;
	public final static int LOG_FATAL = 4;
}
