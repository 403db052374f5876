/*
 * Defines a client-mode property key and three string mode values.
 */
package pritenix.webomt.client;

public class OMTConstants
{
	public static final String PROPERTY_MODE = "pritenix.webomt.client.mode";
	
	public static final String MODE_STANDALONE = "standalone";
	
	public static final String MODE_WEBSTART = "webstart";
	
	public static final String MODE_STDREPORT = "stdreport";
}
