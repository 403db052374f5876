package pritenix.smartnode;

/**
 * Defines constants that are the same for all products.
 */
public interface SmartNodeConstants {
    /** Name of configuration file (always XML) */
    public static final String CONFIG_FILE = "smartnode.xml";

    /** Name of web server configuration element and variable class file */
    public static final String APP_NAME_WEBSERVER = "WebServer";

    /** Name of measurement program configuration element and variable class file */
    public static final String APP_NAME_MEASPROGRAM = "MeasProgram";

    /** Name of PPP server configuration element and variable class file */
    public static final String APP_NAME_PPPSERVER = "PPPServer";

    /** Machine state: OK */
    public static final int STATE_OK = 0;

    /** Machine state: ALARM */
    public static final int STATE_ALARM = 1;

    /** Machine state: WARNING */
    public static final int STATE_WARNING = 2;

    /** Machine state: SENSOR_ERR */
    public static final int STATE_SENSOR_ERR = 3;
}
