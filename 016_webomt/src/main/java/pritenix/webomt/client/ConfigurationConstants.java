/*
 * Holds the tag and attribute names read from the logger configuration, their default values, and
 * the path fragments of the webservice locations.
 */
package pritenix.webomt.client;

import org.apache.log.Priority;

/**
 * Tag names, attribute names and default values of the logger configuration
 * and the webservice locations.
 */
public interface ConfigurationConstants {
	String LOG_CONFIG_TAGNAME = "logs";
	String LOG_CATEGORY_TAGNAME = "category";
	String SOAP_CLIENT_TAGNAME = "soapclient";

	String LOG_TARGET_ATTRIBUTE = "target";
	/**
	 * Its value is parsed as a whole number of megabytes, so the default "10" lets a log file
	 * reach 10485760 bytes before it is cleared.
	 */
	String FILE_MAXLENGTH_ATTRIBUTE = "MaxLengthInMB";
	String LOG_CATEGORY_NAME_ATTRIBUTE = "name";
	String LOG_CATEGORY_PRIORITY_ATTRIBUTE = "priority";
	String LOG_CATEGORY_CONSOLE_ATTRIBUTE = "consolelog";

	String DEFAULT_LOG_TARGET = "file";
	String DEFAULT_LOG_CATEGORY_PRIORITY = Priority.WARN.getName();

	String DEFAULT_FILE_MAXLENGTH = "10";

	String DEFAULT_WEBSERVICE_LOCATION = "/ptcm/";
	String SOAP_WEBSERVICE_LOCATION = "soap/";
	String JIBX_WEBSERVICE_LOCATION = "/ws2/services/";
}
