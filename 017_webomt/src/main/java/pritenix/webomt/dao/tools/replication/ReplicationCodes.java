/*
 * Defines int constants for replication errors and warnings; interface fields are implicitly
 * public, static and final. Each area has its own band of a hundred codes, whose last two digits
 * number the individual cases with 00 as the unknown error. A code is a warning rather than an
 * error when it falls in the warning range, which lies 10000 further below the error range.
 */
package pritenix.webomt.dao.tools.replication;

// Collection of replication codes.

public interface ReplicationCodes {

    // General
    static final int GENERAL_UNKNOWN_ERROR = -2140000;
    static final int GENERAL_NO_SLAVES_SPECIFIED = -2140001;
    
    // Master errors
    static final int MASTER_UNKNOWN_ERROR = -2140100;
    static final int MASTER_NOT_SPECIFIED = -2140101;
    static final int MASTER_CONTEXT_NOT_AVAILABLE = -2140102;
    
    // Slave errors
    static final int SLAVE_UNKNOWN_ERROR = -2140200;
    static final int SLAVE_USERMISSED = -2140201;
    static final int SLAVE_NAME_INVALID = -2140202;
    static final int SLAVE_CONTEXT_NOT_AVAILABLE = -2140203;
    static final int SLAVE_VERSION_INVALID = -2140204;
    static final int SLAVE_CONNECTION_ERROR = -2140205;
    
    // User errors
    static final int USER_UNKNOWN_ERROR = -2141100;
    
    // Group errors
    static final int GROUP_UNKNOWN_ERROR = -2141200;
    
    // Template errors and warnings
    static final int TEMPLATE_UNKNOWN_ERROR = -2141300;
    /**
     * TEMPLATE_NO_CODE and TEMPLATE_DIR_VANISHED sit in the error range, while
     * TEMPLATE_CODE_NON_EXISTENT, at -2151301, lies in the warning range although it is grouped
     * here.
     */
    static final int TEMPLATE_NO_CODE = -2141301;
    static final int TEMPLATE_DIR_VANISHED = -2141302;
    static final int TEMPLATE_CODE_NON_EXISTENT = -2151301;
    
    // Setup errors and warnings
    static final int SETUP_UNKNOWN_ERROR = -2141400;
    static final int SETUP_NO_DEVICETYPES_SPECIFIED = -2141401;
    static final int SETUP_MEASTYPE_DIFFERS = -2141402;
    static final int SETUP_MEASTYPE_MISSED = -2141403;
    static final int SETUP_MEASTYPE_MISSED_IN_SLAVE = -2141404;
    static final int SETUP_MEASTYPE_MISSED_IN_MASTER = -2141405;
    static final int SETUP_NO_DSD = -2141406;
    static final int SETUP_HAS_NO_SLAVE_DEVICES = -2151401;
    static final int SETUP_NO_A_SINGLE_DEVICE_IN_SLAVE = -2151402;
    
    // Sequence errors
    static final int SEQUENCE_UNKNOWN_ERROR = -2141500;
    static final int SEQUENCE_DIR_VANISHED = -2141502;
    
    // Sensor errors
    static final int SENSOR_UNKNOWN_ERROR = -2141600;
    
    // Frequency set errors
    static final int FREQSET_UNKNOWN_ERROR = -2141700;
    
    // BearInfo
    static final int BEARINFO_UNKNOWN_ERROR = -2141800;
    
    // Event errors
    static final int EVENT_UNKNOWN_ERROR = -2141900;
    
    // License errors and warnings
    static final int LICENSE_UNKNOWN_ERROR = -2142000;
    /**
     * License codes use the band -21420xx, which is still inside the error range; LICENSE_EXISTS
     * below is a warning.
     */
    static final int LICENSE_DBIDS_DIFFERS = -2142001;
    static final int LICENSE_EXISTS = -2152001;
    
    
    // Range of error codes
    static final int ERROR_CODE_BEGIN = -2140000;
    /**
     * Because the codes are negative, BEGIN is the upper bound and END the lower one: -2141402 is
     * an error since -2149999 <= -2141402 <= -2140000.
     */
    static final int ERROR_CODE_END = -2149999;
    
    // Range of warning codes
    static final int WARNING_CODE_BEGIN = -2150000;
    static final int WARNING_CODE_END = -2159999;
}
