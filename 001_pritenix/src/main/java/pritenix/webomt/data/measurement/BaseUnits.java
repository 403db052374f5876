/*
 * Holds the unit symbol, axis label and shock pulse unit name strings for each kind of measured
 * value.
 */
package pritenix.webomt.data.measurement;

////////////////////////////////////////////////////////////////////////////////
/** Summary:
        Constants of measurement-Reference Units.
 */
public class BaseUnits 
{
////////////////////////////////////////////////////
// Public Attributes
////////////////////////////////////////////////////
    public static final String ACCELERATION_BASE_UNIT  = "m/s^2"; 
    public static final String VELOCITY_BASE_UNIT      = "mm/s";
    /**
     * ASCII spelling of micrometres.
     */
    public static final String DISTANCE_BASE_UNIT      = "um";
    /**
     * Holds a non-ASCII degree sign, so the source must be compiled with the encoding it was saved
     * in.
     */
    public static final String TEMPERATURE_BASE_UNIT   = "°C";
    /**
     * One string joining the three shock pulse units with slashes; the single names are
     * SHOCK_PULSE_DBSV, SHOCK_PULSE_DBN and SHOCK_PULSE_DBCAV, in that order.
     */
    public static final String SHOCK_PULSE_BASE_UNIT   = "dBsv/dBn/dBcav";
    public static final String SPEED_BASE_UNIT         = "RPM";
    public static final String LENGTH_BASE_UNIT        = "mm";
    public static final String POWER_BASE_UNIT         = "kW";
    public static final String PHASE_BASE_UNIT         = "°";
    public static final String MASS_BASE_UNIT          = "g";
    public static final String FREQUENCY_BASE_UNIT     = "Hz";
    /**
     * Same text as TIME_SIGNAL_BASE_UNIT, so a unit string alone cannot tell cepstrum from time
     * signal.
     */
    public static final String CEPSTRUM_BASE_UNIT      = "ms";
    public static final String ORDER_BASE_UNIT         = "-";
/// Time signal base units
    public static final String TIME_SIGNAL_BASE_UNIT   = "ms";

    /**
     * Labels mix one-letter symbols and whole words, so their length varies.
     */
    public static final String ACCELERATION_LABEL      = "a"; 
    public static final String VELOCITY_LABEL          = "v";
    public static final String DISTANCE_LABEL          = "s";
    public static final String TEMPERATURE_LABEL       = "T";
    public static final String POWER_LABEL             = "P";
    public static final String SHOCK_PULSE_LABEL       = "Shock Pulse";
    /**
     * Cavitation has a label but no base unit of its own; its unit dBcav is part of the shock
     * pulse unit string.
     */
    public static final String CAVITATION_LABEL        = "Cavitation";
    public static final String SPEED_LABEL             = "Speed";
    public static final String LENGTH_LABEL            = "Length";
    public static final String PHASE_LABEL             = "Phase";
    public static final String MASS_LABEL              = "Mass";
/** Frequency with label f */
    public static final String FREQUENCY_LABEL         = "f";
/** Quefrency */
    public static final String CEPSTRUM_LABEL          = "Quefrency";
    public static final String ORDER_LABEL             = "Orders";
/// Time signal with label t
    public static final String TIME_SIGNAL_LABEL       = "t";

    public static final String SHOCK_PULSE_DBSV   = "dBsv";
    public static final String SHOCK_PULSE_DBN    = "dBn";
    public static final String SHOCK_PULSE_DBCAV  = "dBcav";
}
