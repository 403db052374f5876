/*
 * Holds the integer constants used to pick tree node icons: three negative special ids and several
 * XPOS_ groups, one group per kind of node. Fields of an interface are implicitly public, static
 * and final, so classes read them through the interface name or by implementing it. Each group
 * restarts at 0, so a value only has meaning together with the group it belongs to.
 */
package pritenix.webomt.client.gui.tree;

/**
 * declarations of constants for the icon position in the icontray
 */
public interface NodeIconMapping {
    /**
     * The special ids are all negative, so they never clash with an XPOS_ position, which are all
     * zero or above. OMTTreeCheckedCellRenderer starts every row with INVALID_ICON_ID and passes
     * it unchanged to the icon factory when the node type matches none of its cases.
     */
    public final int INVALID_ICON_ID         = -999;
    public final int MP_ONLINE_ICON_ID       = -1;
    public final int MP_OIL_ICON_ID          = -2;

    /**
     * The site group covers 0 to 5 with no gaps, so a new entry here would take 6.
     */
    public final int XPOS_SITE_DB                           = 0;
    public final int XPOS_SITE_AREA                         = 1;
    public final int XPOS_SITE_MACHINE_PARK                 = 2;
    public final int XPOS_SITE_PLANT                        = 3;
    public final int XPOS_SITE_STATION                      = 4;
    public final int XPOS_SITE_SHIP                         = 5;

    /**
     * The segment group covers 0 to 11. XPOS_SEG_MACHINE and XPOS_SITE_DB are both 0, so a bare
     * value cannot tell which group it came from.
     */
    public final int XPOS_SEG_MACHINE                       = 0;
    public final int XPOS_SEG_CONVEYORS                     = 1;
    public final int XPOS_SEG_PRODUCTION_LINE               = 2;
    public final int XPOS_SEG_RECIPROCATING_MACHINE         = 3;
    public final int XPOS_SEG_TURBOCOMPRESSOR_SET           = 4;
    public final int XPOS_SEG_COOLING_TOWER                 = 5;
    public final int XPOS_SEG_PUMP_SET                      = 6;
    public final int XPOS_SEG_STIRRER                       = 7;
    public final int XPOS_SEG_TURBINE_SET                   = 8;
    public final int XPOS_SEG_BLOWER_FAN_SET                = 9;
    public final int XPOS_SEG_SCREW_COMPRESSOR_SET          = 10;
    public final int XPOS_SEG_WIND_TURBINE                  = 11;

    /**
     * The machine group covers 0 to 13 with no gaps.
     */
    public final int XPOS_MACH_MACHINE                      = 0;
    public final int XPOS_MACH_CONV_PULLY                   = 1;
    public final int XPOS_MACH_ROLL_BEAR_BOX                = 2;
    public final int XPOS_MACH_GENERATOR                    = 3;
    public final int XPOS_MACH_GEAR_SET                     = 4;
    public final int XPOS_MACH_GRINDER                      = 5;
    public final int XPOS_MACH_RECIPROC                     = 6;
    public final int XPOS_MACH_COMPRESSER                   = 7;
    public final int XPOS_MACH_MOTOR                        = 8;
    public final int XPOS_MACH_MOTOR_PUMP                   = 9;
    public final int XPOS_MACH_MOTOR_BELT_DRIVE             = 10;
    public final int XPOS_MACH_ROLL_BEAR_HOUSE              = 11;
    public final int XPOS_MACH_BLOWER                       = 12;
    public final int XPOS_MACH_GEAR_BOX                     = 13;

    /**
     * The measurement location group has three positions, 0 to 2.
     */
    public final int XPOS_MLOC_VIBCODE                      = 0;
    public final int XPOS_MLOC_MLOC                         = 1;
    public final int XPOS_MLOC_NET                          = 2;

    /**
     * The measurement type group covers 0 to 19 with no gaps. XPOS_MTYP_ACVOLTAGE_OLD (10) and
     * XPOS_MTYP_ACVOLTAGE (19) are separate positions and cannot be swapped.
     */
    public final int XPOS_MTYP_SPECTRUM                     = 0;
    public final int XPOS_MTYP_TEMP                         = 1;
    public final int XPOS_MTYP_SPM                          = 2;
    public final int XPOS_MTYP_MANUAL                       = 3;
    public final int XPOS_MTYP_CAVITATION                   = 4;
    public final int XPOS_MTYP_VIBRATION                    = 5;
    public final int XPOS_MTYP_TIME                         = 6;
    public final int XPOS_MTYP_SPEED                        = 7;
    public final int XPOS_MTYP_UNKNOWN                      = 8;
    public final int XPOS_MTYP_DCVOLTAGE                    = 9;
    public final int XPOS_MTYP_ACVOLTAGE_OLD                = 10;
    public final int XPOS_MTYP_VIS_INSP                     = 11;
    public final int XPOS_MTYP_BALANCE                      = 12;
    public final int XPOS_MTYP_TRACKING                     = 13;
    public final int XPOS_MTYP_INVALID                      = 14;
    public final int XPOS_MTYP_GENERAL                      = 15;
    public final int XPOS_MTYP_ORBIT                        = 16;
    public final int XPOS_MTYP_PHASE                        = 17;
    public final int XPOS_MTYP_MMM                          = 18;
    public final int XPOS_MTYP_ACVOLTAGE                    = 19;
}
