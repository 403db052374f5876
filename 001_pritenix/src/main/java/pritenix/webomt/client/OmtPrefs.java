package pritenix.webomt.client;

/**
 * Keys aren't final, so any code can reassign one; https.proxyHost and https.proxyPort match the
 * system property names Java networking reads for an HTTPS proxy.
 */
public class OmtPrefs
{
	// path to registered users
	public static String USER_REG = "omtreg.xml";

	// path to report configuration
	public static String REP_CONF = "repconfig.xml";

	// last logged on user
	public static String PREF_USER_LAST = "last_user";

	// preferred locale of user
	public static String PREF_USER_LANG = "locale";

	// session of user
	public static String PREF_USER_SESSION = "session";

	// session window of user
	public static String PREF_USER_SESSION_WIN = "session_win";

	// move client to background
	public static String PREF_CLIENT_TO_BACK = "client_back";

	// always move client to background
	public static String PREF_CLIENT_ALWAYS_TO_BACK = "always_back";

	// context of an instance of client
	public static String PREF_CONTEXT = "context";

	// pwd
	public static String PREF_PWD = "pwd";

	// using proxy or not
	public static String PREF_USER_PROXY = "useProxy";

	// proxy host
	public static String PREF_HTTPS_PROXY_HOST = "https.proxyHost";

	// proxy port
	public static String PREF_HTTPS_PROXY_PORT = "https.proxyPort";

	// proxy user name
	public static String PREF_HTTPS_PROXY_USER = "https.proxyUserName";

	// proxy pwd
	public static String PREF_HTTPS_PROXY_PWD = "https.proxyPassword";

	// use binary export or not
	public static String PREF_BIN_EXPORT = "bin_export";

	// use xml import/export or not
	public static String PREF_XML_IM_EXPORT = "xml_im_export";

	// use prism4 import or not
	public static String PREF_PRISM4_IMPORT = "prism4_import";

	// use CSI import or not
	public static String PREF_CSI_IMPORT = "csi_import";

	public static String PREF_WATERWORK = "waterwork";

	// use trending alarmbands or not
	public static String PREF_TRENDING_ALARMBANDS = "trending_alarmbands";

	// ignore license or not
	public static String PREF_IGNORE_LICENSE = "ignore_license";

	// alarm signaling while monitoring data online
	public static String ONLINE_ALARM_SIGNALING = "online_alarm_signaling";

	// simulate multiple users
	public static String PREF_MULTI_USER_SIMU = "multi_user_simu";

	// activate schedule task every hour
	public static String PREF_SCHEDULE_TASK_HOURLY = "schedule_task_hourly";
	
	// finding for interface STD report
	public static String PREF_FINDING_FOR_STDREPORT = "finding_for_stdreport";
}
