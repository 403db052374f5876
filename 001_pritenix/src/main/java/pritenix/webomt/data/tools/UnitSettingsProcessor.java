/*
 * Maps measurement descriptions to the display settings of chart axes: decimal places, unit
 * strings and axis labels for the X and Y axes. The constructor builds lookup maps from the user's
 * unit settings and a caller-supplied table of default decimal places. Each getter then works in
 * up to two stages: it picks a quantity from the filter type, the job type and the sensor, then
 * resolves that quantity against the user settings, then the defaults, then a built-in constant or
 * literal. The combined label-and-unit methods call the separate label and unit getters, and the
 * static DetermineYLabelAddition supplies a suffix to the Y label.
 */
package pritenix.webomt.data.tools;

import java.util.HashMap;

import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.UserUnitSettings;

/**
 * After the constructor no method writes to the four maps, so one instance can answer any number
 * of axis queries in any order.
 */
public class UnitSettingsProcessor {

    /**
     * Setting-type codes used as Integer keys in Units, CommaPlaces and DefaultCommaPlaces; a
     * UserUnitSettings entry is matched to a quantity only when getType() returns one of these
     * values.
     */
    public static final int ACCELERATION_TYPE = 0;
    public static final int VELOCITY_TYPE = 1;
    public static final int DISTANCE_TYPE = 2;
    public static final int TEMPERATURE_TYPE = 3;
    public static final int USER_DEFINED_TYPE = 4;
    public static final int SPEED_TYPE = 5;
    public static final int SHOCK_PULSE_TYPE = 6;
    public static final int POWER_TYPE = 7;
    public static final int FREQUENCY_TYPE = 8;
    public static final int CEPSTRUM_TYPE = 9;
    public static final int ORDERS_TYPE = 10;
    public static final int TIME_SIGNAL_TYPE = 11;
    public static final int PHASE_TYPE = 12;
    public static final int MASS_TYPE = 13;

    /**
     * Last-resort decimal places, used only when neither the user's default settings nor the
     * caller's default table holds an entry for the setting type.
     */
    public static final int ACCELERATION_DEC_PLACES = 2;
    public static final int VELOCITY_DEC_PLACES = 2;
    public static final int DISTANCE_DEC_PLACES = 2;
    public static final int TEMPERATURE_DEC_PLACES = 0;
    public static final int USER_DEFINED_DEC_PLACES = 2;
    public static final int SPEED_DEC_PLACES = 0;
    public static final int SHOCK_PULSE_DEC_PLACES = 0;
    public static final int POWER_DEC_PLACES = 0;
    public static final int FREQUENCY_DEC_PLACES = 2;
    public static final int CEPSTRUM_DEC_PLACES = 2;
    public static final int ORDERS_DEC_PLACES = 2;
    public static final int TIME_SIGNAL_DEC_PLACES = 2;
    public static final int PHASE_DEC_PLACES = 2;
    public static final int MASS_DEC_PLACES = 2;

    /**
     * Unit string per setting type, keyed by Integer type code, filled only from settings flagged
     * as default units; a missing key makes the unit getters fall back to a literal unit.
     */
    private HashMap Units = new HashMap();
    /**
     * Decimal places per setting type, filled from the same default-flagged settings as Units;
     * this map is checked first in every decimal-place lookup.
     */
    private HashMap CommaPlaces = new HashMap();
    /**
     * Caller's default decimal places, keyed by Integer type code with Integer values; any other
     * value type would fail the casts in the getters with a ClassCastException.
     */
    private HashMap DefaultCommaPlaces = new HashMap();
    // decimal places of user defined units, keyed by unit name
    private HashMap UserDefinedUnits = new HashMap();

    /**
     * Builds the lookup maps once; later changes to the UnitSettings array have no effect, but
     * DefCommaPlaces is kept by reference, so later changes the caller makes to that map are seen
     * by the getters.
     */
    public UnitSettingsProcessor(
        UserUnitSettings[] UnitSettings, HashMap DefCommaPlaces) {

        // With null the empty map is kept, so each decimal lookup skips the middle level and goes
        // straight from CommaPlaces to the DEC_PLACES constants.
        if (DefCommaPlaces != null) {
            DefaultCommaPlaces = DefCommaPlaces;
        }

        UserUnitSettings Temp = null;

        // A null or empty settings array leaves Units, CommaPlaces and UserDefinedUnits empty, so
        // every answer comes from the defaults or the literals.
        if (UnitSettings != null && UnitSettings.length > 0) {
            for (int nCount = 0; nCount < UnitSettings.length; nCount++) {
                Temp = UnitSettings[nCount];
                // Entries must not be null, since each is dereferenced. When two default entries
                // share a type, the later one in the array overwrites the earlier in both maps.
                if (Temp.isDefaultUnit()) {
                    Units.put(new Integer(Temp.getType()),
                        Temp.getUnit());
                    CommaPlaces.put(new Integer(Temp.getType()),
                        new Integer(Temp.getDecimalPlaces()));
                }
                // Every user-defined entry is recorded here, whether or not it is flagged as
                // default, so sensors can find the decimal places of their own unit name; a
                // repeated unit name keeps the last entry's value.
                if (Temp.getType() == USER_DEFINED_TYPE) {
                    UserDefinedUnits.put(Temp.getUnit(),
                        new Integer(Temp.getDecimalPlaces()));
                }
            }
        }
    }

    /**
     * Returns the decimal places for the X axis, chosen by the filter type of Type; Type must not
     * be null, because getFilterType is called on it directly. SensInf is only consulted for
     * user-defined histograms and may be null.
     */
    public int GetXDecimalPlaces(MeasType Type, SensorInfo SensInf) {
        int nCommaPlaces = 0;

        // order based spectra are handled like orders, orders filter type like spectrum
        int nFilterType = Type.getFilterType();
        // The swap makes any order-based spectrum use the orders setting, whatever its filter type
        // is, while a filter type of 31 that is not order-based uses the frequency setting. For
        // example, an order-based spectrum with filter type 1 resolves as 31, while filter type 31
        // alone resolves as 1.
        if (Type.isOrderBasedSpectrum()) {
            nFilterType = 31;
        }
        else if (Type.getFilterType() == 31) {
            nFilterType = 1;
        }
        // Filter types not listed below, including the date-time axes, leave the result at 0.
        switch (nFilterType) {
            case 1:
            case 8:
            case 27:
            case 28:
                // Three-level lookup: user default first, then the caller's default table, then
                // the constant. A default setting of type 8 with 3 decimal places gives 3 here;
                // without it, and with no table entry, the result is 2.
                if (CommaPlaces.containsKey(new Integer(FREQUENCY_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(FREQUENCY_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        FREQUENCY_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            FREQUENCY_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = FREQUENCY_DEC_PLACES;
                    }
                }
                break;
            // Time-signal axes use the same three-level lookup with TIME_SIGNAL_TYPE, so the
            // constant fallback here is 2.
            case 2:
            case 7:
            case 33:
                if (CommaPlaces.containsKey(new Integer(TIME_SIGNAL_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(TIME_SIGNAL_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        TIME_SIGNAL_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            TIME_SIGNAL_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = TIME_SIGNAL_DEC_PLACES;
                    }
                }
                break;
            // Filter types 19 and 31 use the orders setting; because of the remapping above, this
            // branch also serves every order-based spectrum.
            case 19:
            case 31:
                if (CommaPlaces.containsKey(new Integer(ORDERS_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(ORDERS_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        ORDERS_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            ORDERS_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = ORDERS_DEC_PLACES;
                    }
                }
                break;
            // Filter types 20 and 21 use the cepstrum setting, with a constant fallback of 2.
            case 20:
            case 21:
                if (CommaPlaces.containsKey(new Integer(CEPSTRUM_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(CEPSTRUM_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        CEPSTRUM_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            CEPSTRUM_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = CEPSTRUM_DEC_PLACES;
                    }
                }
                break;
            case 24: // histogram of a user defined quantity
                // Only a type-24 measurement with quantity 4 gets decimal places; for any other
                // quantity the result stays 0.
                if (Type.getQuantity() == 4) {
                    // The sensor's X unit name is looked up among the user-defined units; if it
                    // has none or SensInf is null, the user-defined default table entry or
                    // constant of 2 is used instead.
                    if (SensInf != null && UserDefinedUnits.containsKey(
                        SensInf.getUnitX())) {
                        nCommaPlaces =
                            ( (Integer)UserDefinedUnits.get(SensInf.
                            getUnitX())).intValue();
                    }
                    else {
                        if (DefaultCommaPlaces.containsKey(new Integer(
                            USER_DEFINED_TYPE))) {
                            nCommaPlaces =
                                ( (Integer)DefaultCommaPlaces.get(new Integer(
                                USER_DEFINED_TYPE))).intValue();
                        }
                        else {
                            nCommaPlaces = USER_DEFINED_DEC_PLACES;
                        }
                    }
                }
                break;
            default:
                break;
        }

        return nCommaPlaces;
    }

    /**
     * Returns the decimal places for the Y axis in two stages. First, the filter type and job type
     * may set the result directly (phase or mass) or override the quantity; then the quantity
     * picks a setting type. Type may be null, in which case only the sensor's quantity decides.
     */
    public int GetYDecimalPlaces(MeasType Type, SensorInfo SensInf, int nJobType) {
        int nCommaPlaces = 0;

        int nQuantity = -1;
        int nType = -1;
        // Without a Type both codes become -1, so the first switch does nothing. A non-null
        // sensor's quantity replaces the measurement's quantity, even if that sensor reports a
        // different one.
        nQuantity = (Type != null) ? Type.getQuantity() : -1;
        nType = (Type != null) ? Type.getFilterType() : -1;
        if (SensInf != null) {
            nQuantity = SensInf.getQuantity();
        }

        // Any branch below that sets nQuantity to -1 stops the second switch from overwriting the
        // result it chose, because -1 matches no quantity case.
        switch (nType) {
            case 9:
            case 15:
            case 32:
                switch (nJobType) {
                    case 1:
                    case 3:
                        // Clearing the quantity keeps the phase decimal places; without it an
                        // acceleration quantity of 0, for example, would replace them with the
                        // acceleration setting.
                        nQuantity = -1;
                        if (CommaPlaces.containsKey(new Integer(PHASE_TYPE))) {
                            nCommaPlaces =
                                ( (Integer)CommaPlaces.get(new Integer(
                                PHASE_TYPE))).intValue();
                        }
                        else {
                            if (DefaultCommaPlaces.containsKey(new Integer(
                                PHASE_TYPE))) {
                                nCommaPlaces =
                                    ( (Integer)DefaultCommaPlaces.get(new Integer(
                                    PHASE_TYPE))).intValue();
                            }
                            else {
                                nCommaPlaces = PHASE_DEC_PLACES;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            // For filter types 10 and 16, job 1 yields phase decimals and job 2 switches the
            // quantity to 5, so the speed setting is used (constant fallback 0); other jobs keep
            // the sensor or measurement quantity.
            case 10:
            case 16:
                switch (nJobType) {
                    case 1:
                        nQuantity = -1;
                        if (CommaPlaces.containsKey(new Integer(PHASE_TYPE))) {
                            nCommaPlaces =
                                ( (Integer)CommaPlaces.get(new Integer(
                                PHASE_TYPE))).intValue();
                        }
                        else {
                            if (DefaultCommaPlaces.containsKey(new Integer(
                                PHASE_TYPE))) {
                                nCommaPlaces =
                                    ( (Integer)DefaultCommaPlaces.get(new Integer(
                                    PHASE_TYPE))).intValue();
                            }
                            else {
                                nCommaPlaces = PHASE_DEC_PLACES;
                            }
                        }
                        break;
                    case 2:
                        nQuantity = 5;
                        break;
                    default:
                        break;
                }
                break;
            // For filter types 11 and 12, jobs 0 and 5 give mass decimals and jobs 1, 4, 6 and 9
            // give phase decimals.
            case 11:
            case 12:
                switch (nJobType) {
                    case 0:
                    case 5:
                        nQuantity = -1;
                        if (CommaPlaces.containsKey(new Integer(MASS_TYPE))) {
                            nCommaPlaces =
                                ( (Integer)CommaPlaces.get(new Integer(
                                MASS_TYPE))).intValue();
                        }
                        else {
                            if (DefaultCommaPlaces.containsKey(new Integer(
                                MASS_TYPE))) {
                                nCommaPlaces =
                                    ( (Integer)DefaultCommaPlaces.get(new Integer(
                                    MASS_TYPE))).intValue();
                            }
                            else {
                                nCommaPlaces = MASS_DEC_PLACES;
                            }
                        }
                        break;
                    case 1:
                    case 4:
                    case 6:
                    case 9:
                        nQuantity = -1;
                        if (CommaPlaces.containsKey(new Integer(PHASE_TYPE))) {
                            nCommaPlaces =
                                ( (Integer)CommaPlaces.get(new Integer(
                                PHASE_TYPE))).intValue();
                        }
                        else {
                            if (DefaultCommaPlaces.containsKey(new Integer(
                                PHASE_TYPE))) {
                                nCommaPlaces =
                                    ( (Integer)DefaultCommaPlaces.get(new Integer(
                                    PHASE_TYPE))).intValue();
                            }
                            else {
                                nCommaPlaces = PHASE_DEC_PLACES;
                            }
                        }
                        break;
                    // Jobs 2 and 7 clear the quantity without setting anything, so the method
                    // returns 0 for them.
                    case 2:
                    case 7:
                        nQuantity = -1;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Second stage: maps the quantity code to a setting type. Only codes 0 to 6 and 10 are
        // handled; any other value, including -1, returns whatever the first stage left, which is
        // 0 unless phase or mass was chosen.
        switch (nQuantity) {
            case 0:
                if (CommaPlaces.containsKey(new Integer(ACCELERATION_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(ACCELERATION_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        ACCELERATION_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            ACCELERATION_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = ACCELERATION_DEC_PLACES;
                    }
                }
                break;
            case 1:
                if (CommaPlaces.containsKey(new Integer(VELOCITY_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(VELOCITY_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        VELOCITY_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            VELOCITY_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = VELOCITY_DEC_PLACES;
                    }
                }
                break;
            case 2:
                if (CommaPlaces.containsKey(new Integer(DISTANCE_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(DISTANCE_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        DISTANCE_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            DISTANCE_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = DISTANCE_DEC_PLACES;
                    }
                }
                break;
            case 3:
                if (CommaPlaces.containsKey(new Integer(TEMPERATURE_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(TEMPERATURE_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        TEMPERATURE_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            TEMPERATURE_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = TEMPERATURE_DEC_PLACES;
                    }
                }
                break;
            case 4:
                // User-defined quantities are resolved by the sensor's user-defined unit name
                // rather than by a type code, so each custom unit can carry its own decimal
                // places.
                if (SensInf != null && UserDefinedUnits.containsKey(SensInf.
                    getUserDefUnit())) {
                    nCommaPlaces = ( (Integer)UserDefinedUnits.get(SensInf.
                        getUserDefUnit())).intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        USER_DEFINED_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            USER_DEFINED_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = USER_DEFINED_DEC_PLACES;
                    }
                }
                break;
            case 5:
                if (CommaPlaces.containsKey(new Integer(SPEED_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(SPEED_TYPE))).intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        SPEED_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            SPEED_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = SPEED_DEC_PLACES;
                    }
                }
                break;
            case 6:
                if (CommaPlaces.containsKey(new Integer(SHOCK_PULSE_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(SHOCK_PULSE_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        SHOCK_PULSE_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            SHOCK_PULSE_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = SHOCK_PULSE_DEC_PLACES;
                    }
                }
                break;
            // Quantity 10 uses the power setting, whose constant fallback is 0.
            case 10:
                if (CommaPlaces.containsKey(new Integer(POWER_TYPE))) {
                    nCommaPlaces =
                        ( (Integer)CommaPlaces.get(new Integer(POWER_TYPE))).
                        intValue();
                }
                else {
                    if (DefaultCommaPlaces.containsKey(new Integer(
                        POWER_TYPE))) {
                        nCommaPlaces =
                            ( (Integer)DefaultCommaPlaces.get(new Integer(
                            POWER_TYPE))).intValue();
                    }
                    else {
                        nCommaPlaces = POWER_DEC_PLACES;
                    }
                }
                break;
            default:
                break;
        }
        return nCommaPlaces;
    }

    /**
     * Returns the Y-axis unit using the same filter-type and job-type branching as
     * GetYDecimalPlaces. It reads the Units map instead of decimal places and falls back to
     * literal unit strings. The result is null when no branch picks a unit.
     */
    public String GetYUnit(MeasType Type, SensorInfo SensInf,
                           boolean bWithBrakets, boolean bAC, int nJobType) {

        // The crest parameter returns null before any other check, so bWithBrakets has no effect
        // for it.
        if (MeasDataAscertainment.IsTrendingParamCrest(Type)) // crest has no unit
        {
            return null;
        }

        String szUnit = null;

        int nQuantity = -1;
        int nType = -1;
        nQuantity = (Type != null) ? Type.getQuantity() : -1;
        nType = (Type != null) ? Type.getFilterType() : -1;
        if (SensInf != null) {
            nQuantity = SensInf.getQuantity();
        }

        // The unit choices mirror GetYDecimalPlaces case by case. For example, filter type 11 with
        // job 0 gives the user's mass unit or "g", and filter type 10 with job 2 falls through to
        // the speed unit or "RPM".
        switch (nType) {
            case 9:
            case 15:
            case 32:
                switch (nJobType) {
                    case 1:
                    case 3:
                        nQuantity = -1;
                        if (Units.containsKey(new Integer(PHASE_TYPE))) {
                            szUnit = (String)Units.get(new Integer(PHASE_TYPE));
                        }
                        else {
                            szUnit = "°";
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 10:
            case 16:
                switch (nJobType) {
                    case 1:
                        nQuantity = -1;
                        if (Units.containsKey(new Integer(PHASE_TYPE))) {
                            szUnit = (String)Units.get(new Integer(PHASE_TYPE));
                        }
                        else {
                            szUnit = "°";
                        }
                        break;
                    case 2:
                        nQuantity = 5;
                        break;
                    default:
                        break;
                }
                break;
            case 11:
            case 12:
                switch (nJobType) {
                    case 0:
                    case 5:
                        nQuantity = -1;
                        if (Units.containsKey(new Integer(MASS_TYPE))) {
                            szUnit = (String)Units.get(new Integer(MASS_TYPE));
                        }
                        else {
                            szUnit = "g";
                        }
                        break;
                    case 1:
                    case 4:
                    case 6:
                    case 9:
                        nQuantity = -1;
                        if (Units.containsKey(new Integer(PHASE_TYPE))) {
                            szUnit = (String)Units.get(new Integer(PHASE_TYPE));
                        }
                        else {
                            szUnit = "°";
                        }
                        break;
                    case 2:
                    case 7:
                        nQuantity = -1;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Second stage, as in GetYDecimalPlaces: quantity -1 left by the first stage matches
        // nothing, so the phase or mass unit chosen there survives.
        switch (nQuantity) {
            case 0:
                if (Units.containsKey(new Integer(ACCELERATION_TYPE))) {
                    szUnit =
                        (String)Units.get(new Integer(ACCELERATION_TYPE));
                }
                else {
                    szUnit = "m/s^2";
                }
                break;
            case 1:
                if (Units.containsKey(new Integer(VELOCITY_TYPE))) {
                    szUnit = (String)Units.get(new Integer(VELOCITY_TYPE));
                }
                else {
                    szUnit = "mm/s";
                }
                break;
            case 2:
                // A bare break inside the nested switches below only leaves that inner switch, so
                // this flag is needed to skip the distance-unit lookup in the outer case.
                boolean bBreak = false;

                // sensor may report distance in volts
                if (SensInf != null) {
                    // bAC selects whether the sensor's AC or DC extra unit type is checked; a
                    // value of 2 forces "V" in place of the configured distance unit. Any other
                    // value, or a null sensor, keeps the normal distance lookup.
                    if (bAC) {
                        switch (SensInf.getExtraACUnitType()) {
                            case 2: {
                                szUnit = "V";
                                bBreak = true;
                            }
                                break;
                            default:
                                break;
                        }
                    }
                    else {
                        switch (SensInf.getExtraDCUnitType()) {
                            case 2: {
                                szUnit = "V";
                                bBreak = true;
                            }
                                break;
                            default:
                                break;
                        }
                    }
                }

                if (bBreak) {
                    break;
                }

                if (Units.containsKey(new Integer(DISTANCE_TYPE))) {
                    szUnit = (String)Units.get(new Integer(DISTANCE_TYPE));
                }
                else {
                    szUnit = "um";
                }
                break;
            case 3:
                if (Units.containsKey(new Integer(TEMPERATURE_TYPE))) {
                    szUnit = (String)Units.get(new Integer(TEMPERATURE_TYPE));
                }
                else {
                    szUnit = "°C";
                }
                break;
            // User-defined quantities take the sensor's own unit string, with no lookup in Units
            // and no literal fallback, so without a sensor the result is null.
            case 4:
                if (SensInf != null) {
                    szUnit = SensInf.getUserDefUnit();
                }
                break;
            case 5:
                if (Units.containsKey(new Integer(SPEED_TYPE))) {
                    szUnit = (String)Units.get(new Integer(SPEED_TYPE));
                }
                else {
                    szUnit = "RPM";
                }
                break;
            case 6:
                // Shock-pulse units are fixed strings chosen by the measurement kind and never
                // come from the user settings; Type null skips the dBsv check and ends at "dBn".
                if (MeasDataAscertainment.IsCavitation(Type)) {
                    szUnit = "dBcav";
                } else if (Type != null && Type.isDBsv()) {
                    szUnit = "dBsv";
                } else {
                    szUnit = "dBn";
                }
                break;
            case 10:
                if (Units.containsKey(new Integer(POWER_TYPE))) {
                    szUnit = (String)Units.get(new Integer(POWER_TYPE));
                }
                else {
                    szUnit = "kW";
                }
                break;
            default:
                break;
        }
        // Wrapping only non-null units keeps null as the "no unit" signal, so "mm/s" becomes
        // "[mm/s]" while null stays null.
        if ( (bWithBrakets) && (szUnit != null)) {
            szUnit = "[" + szUnit + "]";
        }

        return szUnit;
    }

    /**
     * Returns the X-axis unit for the filter type, after the same order-based remapping as
     * GetXDecimalPlaces. Type must not be null. Filter types without a case, such as date-time
     * axes, return null.
     */
    public String GetXUnit(MeasType Type, boolean bWithBrakets,
                           SensorInfo SensInf) {
        String szUnit = null;

        int nFilterType = Type.getFilterType();
        if (Type.isOrderBasedSpectrum()) {
            nFilterType = 31;
        }
        else if (Type.getFilterType() == 31) {
            nFilterType = 1;
        }
        // This switch has no default branch; any unlisted filter type leaves szUnit null, so no
        // brackets are added below.
        switch (nFilterType) {
            case 1:
            case 8:
            case 27:
            case 28:
                if (Units.containsKey(new Integer(FREQUENCY_TYPE))) {
                    szUnit = (String)Units.get(new Integer(FREQUENCY_TYPE));
                }
                else {
                    szUnit = "Hz";
                }
                break;
            case 2:
            case 7:
            case 33:
                if (Units.containsKey(new Integer(TIME_SIGNAL_TYPE))) {
                    szUnit = (String)Units.get(new Integer(TIME_SIGNAL_TYPE));
                }
                else {
                    szUnit = "ms";
                }
                break;
            case 19:
            case 31:
                if (Units.containsKey(new Integer(ORDERS_TYPE))) {
                    szUnit = (String)Units.get(new Integer(ORDERS_TYPE));
                }
                else {
                    szUnit = "-";
                }
                break;
            case 20:
            case 21:
                if (Units.containsKey(new Integer(CEPSTRUM_TYPE))) {
                    szUnit = (String)Units.get(new Integer(CEPSTRUM_TYPE));
                }
                else {
                    szUnit = "ms";
                }
                break;
            case 24: // histogram of a user defined quantity
                if (Type.getQuantity() == 4) {
                    if (SensInf != null) {
                        szUnit = SensInf.getUnitX();
                        // A sensor without an X unit yields an empty string rather than null, so
                        // with brackets the result is "[]". Only a missing sensor, or a quantity
                        // other than 4, gives null.
                        if (szUnit == null) {
                            szUnit = "";
                        }
                    }
                }
                break;
        }
        if ( (bWithBrakets) && (szUnit != null)) {
            szUnit = "[" + szUnit + "]";
        }

        return szUnit;
    }

    /**
     * Returns the Y-axis label using the same two-stage branching as GetYUnit, optionally followed
     * by the bracketed addition from DetermineYLabelAddition. The crest parameter returns "Crest"
     * before any other step, without an addition.
     */
    public String GetYLabel(MeasType Type, SensorInfo SensInf,
                            boolean bYLabelAddition, int nJobType,
                            MeasSetup Setup) {

        if (MeasDataAscertainment.IsTrendingParamCrest(Type)) // crest trending parameter
        {
            return "Crest";
        }

        String szLabel = null;

        int nQuantity = -1;
        int nType = -1;
        nQuantity = (Type != null) ? Type.getQuantity() : -1;
        nType = (Type != null) ? Type.getFilterType() : -1;
        if (SensInf != null) {
            nQuantity = SensInf.getQuantity();
        }

        // The first stage mostly mirrors GetYUnit, but for filter types 11 and 12 the jobs split
        // into four labels. Jobs 1 and 6 give "Pos" and jobs 2 and 7 give "Flag", while the unit
        // getter gives those jobs a phase unit or none.
        switch (nType) {
            case 9:
            case 15:
            case 32:
                switch (nJobType) {
                    case 1:
                    case 3:
                        nQuantity = -1;
                        szLabel = "Phase";
                        break;
                }
                break;
            case 10:
            case 16:
                switch (nJobType) {
                    case 1:
                        nQuantity = -1;
                        szLabel = "Phase";
                        break;
                    case 2:
                        nQuantity = 5;
                        break;
                }
                break;
            case 11:
            case 12:
                switch (nJobType) {
                    case 0:
                    case 5:
                        nQuantity = -1;
                        szLabel = "Mass";
                        break;
                    case 1:
                    case 6:
                        nQuantity = -1;
                        szLabel = "Pos";
                        break;
                    case 2:
                    case 7:
                        nQuantity = -1;
                        szLabel = "Flag";
                        break;
                    case 4:
                    case 9:
                        nQuantity = -1;
                        szLabel = "Phase";
                        break;
                }
                break;
            default:
                break;
        }

        // Unlike the unit and decimal getters, this switch also handles quantity 9, which takes
        // the setup's name. Quantities with no case keep the label from the first stage, which may
        // be null.
        switch (nQuantity) {
            case 0:
                szLabel = "a";
                break;
            case 1:
                szLabel = "v";
                break;
            case 2:
                szLabel = "s";
                break;
            case 3:
                szLabel = "T";
                break;
            case 4:
                // The sensor's user-defined label is preferred, with its name as the fallback.
                // Without a sensor the label stays null, and the addition below is then skipped
                // too.
                if (SensInf != null) {
                    szLabel = SensInf.getUserDefLabel();
                    if (szLabel == null) {
                        szLabel = SensInf.getName();
                    }
                }
                break;
            case 5:
                szLabel = "Speed";
                break;
            case 6:
                if (MeasDataAscertainment.IsCavitation(Type)) {
                    szLabel = "Cavitation";
                }
                else {
                    szLabel = "Shock Pulse";
                }
                break;
            case 10:
                szLabel = "P";
                break;
            // Quantity 9 takes the setup's name as the label; with a null Setup the result is
            // null.
            case 9:
                if (Setup != null) {
                    szLabel = Setup.getName();
                }
                break;
            default:
                break;
        }

        // The addition is requested with brackets and without the phase prefix, so a non-event
        // type-1 measurement with job 2 turns "v" into "v (RMS)". An empty addition still leaves a
        // trailing space.
        if ( (bYLabelAddition) && (szLabel != null)) {
            szLabel += " " + DetermineYLabelAddition(Type, nJobType, true, false);
        }

        return szLabel;
    }

    /**
     * Returns the X-axis label for the filter type after the order-based remapping. Date-time
     * filter types use the caller's label, and other unlisted types return null. Type must not be
     * null.
     */
    public String GetXLabel(MeasType Type, String szDateTimeLabel,
                            SensorInfo SensInf) {
        String szLabel = null;

        int nFilterType = Type.getFilterType();
        if (Type.isOrderBasedSpectrum()) {
            nFilterType = 31;
        }
        else if (Type.getFilterType() == 31) {
            nFilterType = 1;
        }
        switch (nFilterType) {
            // Filter types 0, 5, 13 and 17 return the caller's date-time label as given, which may
            // itself be null.
            case 0:
            case 5:
            case 13:
            case 17:
                szLabel = szDateTimeLabel;
                break;
            case 1:
            case 8:
            case 27:
            case 28:
                szLabel = "f";
                break;
            case 2:
            case 7:
            case 33:
                szLabel = "t";
                break;
            case 19:
            case 31:
                szLabel = "Orders";
                break;
            case 20:
            case 21:
                szLabel = "Quefrency";
                break;
            case 24: // histogram of a user defined quantity
                // As in GetXUnit, only quantity 4 with a sensor gives a label, and a null sensor X
                // label becomes an empty string.
                if (Type.getQuantity() == 4) {
                    if (SensInf != null) {
                        szLabel = SensInf.getLabelX();
                        if (szLabel == null) {
                            szLabel = "";
                        }
                    }
                }
                break;
        }

        return szLabel;
    }

    /**
     * Joins the plain Y label and the bracketed Y unit with a space; the AC flag for the
     * distance-unit check is taken from the setup. Null parts become empty strings, so the result
     * is never null. For example, "v" and "[mm/s]" give "v [mm/s]", and two missing parts give a
     * single space.
     */
    public String GetYLabelAndUnit(MeasType Type, SensorInfo SensInf,
                                   boolean bYLabelAddition, int nJobType,
                                   MeasSetup Setup) {
        String szYLabel = GetYLabel(Type, SensInf, false, nJobType, Setup);
        // bWithBrakets is true here, so the unit arrives already wrapped, as in "[mm/s]".
        String szYUnit = GetYUnit(Type, SensInf, true,
                                  MeasSetupConstants.IsAC(Setup), nJobType);

        String szLabelAndUnit = (szYLabel != null ? szYLabel : "") + " " +
            (szYUnit != null ? szYUnit : "");

        // szLabelAndUnit is built by concatenation and cannot be null, so the addition is appended
        // whenever bYLabelAddition is set. For example, "v [mm/s]" becomes "v [mm/s] (RMS)" for a
        // non-event type-1 measurement with job 2.
        if ( (bYLabelAddition) && (szLabelAndUnit != null)) {
            szLabelAndUnit += " " + DetermineYLabelAddition(Type, nJobType, true, false);
        }

        return szLabelAndUnit;
    }

    /**
     * Joins the X label and the bracketed X unit, for example "f" and "[Hz]" into "f [Hz]". When
     * no unit applies, the label is returned alone.
     */
    public String GetXLabelAndUnit(MeasType Type, String szDateTimeLabel, SensorInfo SensInf) {
        String szLabelAndUnit = GetXLabel(Type, szDateTimeLabel, SensInf);
        String szUnit = GetXUnit(Type, true, SensInf);
        // The space and unit are appended only for a non-null unit, so date-time axes keep the
        // caller's label unchanged.
        if (szUnit != null) {
            szLabelAndUnit += (" " + szUnit);
        }
        return szLabelAndUnit;
    }

    /**
     * Builds the Y-label suffix from the measurement data type reported by MeasDataAscertainment,
     * the filter type and the job type. A null Type, or any combination with no case, yields an
     * empty string, which is returned without brackets.
     */
    public static String DetermineYLabelAddition(MeasType Type, int nJobType,
                                                  boolean bWithBrackets,
                                                  boolean bWithPhaseLabel) {
        String szAddition = "";

        if (Type != null) {
            // Data types 1, 2 and 5 are the only ones handled; any other data type gives an empty
            // addition.
            switch (MeasDataAscertainment.GetMeasDataType(Type)) {
                // For data type 1, jobs 1 and 2 and all other jobs give three different words.
                // Event-monitoring measurements use Average, Min and Max, and other measurements
                // use Peak Peak, RMS and Zero Peak; job 0 therefore gives "Zero Peak" or "Max".
                case 1: {
                    switch (nJobType) {
                        case 1:
                            if (MeasDataAscertainment.IsEventMonitoring(Type)) {
                                szAddition = "Average";
                            }
                            else {
                                szAddition = "Peak Peak";
                            }
                            break;
                        case 2:
                            if (MeasDataAscertainment.IsEventMonitoring(Type)) {
                                szAddition = "Min";
                            }
                            else {
                                szAddition = "RMS";
                            }
                            break;
                        default: {
                            if (MeasDataAscertainment.IsEventMonitoring(Type)) {
                                szAddition = "Max";
                            }
                            else {
                                szAddition = "Zero Peak";
                            }
                        }
                            break;
                    }
                    break;
                }
                // Data type 2 labels only jobs 0 and 1; other jobs return an empty string.
                case 2:
                    if (nJobType == 0) {
                        szAddition = "dBm";
                    }
                    else if (nJobType == 1) {
                        szAddition = "dBc";
                    }
                    break;
                // For data type 5 the filter type decides which jobs map to channel A or B and to
                // which quantity name.
                case 5:
                    switch (Type.getFilterType()) {
                        case 10:
                        case 16:
                            switch (nJobType) {
                                case 0:
                                    szAddition = "Amplitude A";
                                    break;
                                case 1:
                                    // With bWithPhaseLabel false only the channel letter remains,
                                    // so this job gives "(A)" rather than "(Phase A)" when
                                    // brackets are requested.
                                    if (bWithPhaseLabel)
                                        szAddition = "Phase A";
                                    else
                                        szAddition = "A";
                                    break;
                                case 2:
                                    szAddition = "Speed";
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // For filter types 11 and 12, jobs 0 to 4 belong to channel A and jobs 5
                        // to 9 to channel B, in the same order: Mass, Pos, Flag, Amplitude, Phase.
                        // Only the amplitude jobs 3 and 8 ignore bWithPhaseLabel.
                        case 11:
                        case 12:
                            switch (nJobType) {
                                case 0:
                                    if (bWithPhaseLabel)
                                        szAddition = "Mass A";
                                    else
                                        szAddition = "A";
                                    break;
                                case 1:
                                    if (bWithPhaseLabel)
                                        szAddition = "Pos A";
                                    else
                                        szAddition = "A";
                                    break;
                                case 2:
                                    if (bWithPhaseLabel)
                                        szAddition = "Flag A";
                                    else
                                        szAddition = "A";
                                    break;
                                case 3:
                                    szAddition = "Amplitude A";
                                    break;
                                case 4:
                                    if (bWithPhaseLabel)
                                        szAddition = "Phase A";
                                    else
                                        szAddition = "A";
                                    break;
                                case 5:
                                    if (bWithPhaseLabel)
                                        szAddition = "Mass B";
                                    else
                                        szAddition = "B";
                                    break;
                                case 6:
                                    if (bWithPhaseLabel)
                                        szAddition = "Pos B";
                                    else
                                        szAddition = "B";
                                    break;
                                case 7:
                                    if (bWithPhaseLabel)
                                        szAddition = "Flag B";
                                    else
                                        szAddition = "B";
                                    break;
                                case 8:
                                    szAddition = "Amplitude B";
                                    break;
                                case 9:
                                    if (bWithPhaseLabel)
                                        szAddition = "Phase B";
                                    else
                                        szAddition = "B";
                                    break;
                            }
                            break;
                        // Filter type 32 always names the phase jobs plain "Phase", whatever
                        // bWithPhaseLabel is, and uses jobs 0 and 2 for the A and B amplitudes.
                        case 32:
                            switch (nJobType) {
                                case 0:
                                    szAddition = "Amplitude A";
                                    break;
                                case 1:
                                    szAddition = "Phase";
                                    break;
                                case 2:
                                    szAddition = "Amplitude B";
                                    break;
                                case 3:
                                    szAddition = "Phase";
                                    break;
                            }
                            break;
                        // All other filter types of data type 5 use jobs 0 and 1 for channel A and
                        // jobs 2 and 3 for channel B; jobs above 3 give no addition.
                        default:
                            switch (nJobType) {
                                case 0:
                                    szAddition = "Amplitude A";
                                    break;
                                case 1:
                                    if (bWithPhaseLabel)
                                        szAddition = "Phase A";
                                    else
                                        szAddition = "A";
                                    break;
                                case 2:
                                    szAddition = "Amplitude B";
                                    break;
                                case 3:
                                    if (bWithPhaseLabel)
                                        szAddition = "Phase B";
                                    else
                                        szAddition = "B";
                                    break;
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // An empty addition is returned as is, so callers that append it with a leading space get
        // a trailing space but never "()".
        if ( (bWithBrackets) && (!szAddition.equals(""))) {
            szAddition = "(" + szAddition + ")";
        }

        return szAddition;
    }
}
