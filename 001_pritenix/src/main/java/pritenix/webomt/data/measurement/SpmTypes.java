package pritenix.webomt.data.measurement;

    ////////////////////////////////////////////////////////////////////////////////
    /** define the possible calculation type of my own rolling element bearing
     *
     */
    public class SpmTypes
    {
////////////////////////////////////////////////////
// Public Attributes
////////////////////////////////////////////////////

/**
 * Internal interpretation of m1(m) areas.
 *
 * The maximum of the noise dB values in relation to real interpolated
 * reference values. Quantities: dBm
 */
        public static final int SPM_DBMAX  = 0;
/**
 * The maximum of noise dB values in relation to a constant reference value
 * (Carpet-values) Quantities: dBc
 */
        public static final int SPM_DBCARPET = 1;
/**
 * Diameter
 */
        public static final int SPM_DIAMETER  = 2;
/**
 * dBA
 */
        public static final int SPM_DBA = 3;
/**
 * dBn dBsv
 */
        public static final int SPM_DBN_DBSV = 4;
/**
 * dBi
 */
        public static final int SPM_DBI = 5;

////////////////////////////////////////////////////
// Public const*
////////////////////////////////////////////////////

/**** dBMax used definitions *****/

/**
 * Internal interpretation of m1(m) areas.
 *
 * The maximum of the noise dB values in relation to real interpolated
 * reference values. Quantities: dBm
 */
        public static final String NAME_SPM_DBMAX	  = "dBm";
/**
 * The maximum of noise dB values in relation to a constant reference value
 * (Carpet-values) Quantities: dBc
 */
        public static final String NAME_SPM_DBCARPET  = "dBc";
    }
