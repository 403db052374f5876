/*
 * Defines integer codes for kinds of measurement and two static lookups keyed by them: one tells
 * whether a kind is supported, the other maps a kind to a long value shared by related kinds.
 * Codes sit in two ranges, 0–19 and 100–111, and both lookups fall back to false or zero for any
 * other integer.
 */
package com.pritenix.filereader.vxp.multimode;

/**
 * announcing measurement constants and which are supported by vxp reading library
 * 
 *
 */
public class VibxpertMeasurementConstants {
   
	/**
	 * Matched by exact value in the switches below, so renumbering a code changes which branch it
	 * takes.
	 */
	public static final int SUM_ACCEL	= 0 ;
	public static final int SUM_VEL		= 1 ;
	public static final int SUM_DISP	= 2 ;
	public static final int SPM			= 3 ;
	public static final int AMPSPEC		= 4 ;
	public static final int TIMEWAVEFORM = 5 ;
	public static final int POWSPEC		= 6 ;
	public static final int ENVAMPSPEC	= 7 ;
	public static final int ENVPOWSPEC	= 8 ;
	public static final int PHASE		= 9 ;
	public static final int ORBIT		= 10;
	public static final int BALANCING	= 11;
	public static final int XCHPHASE	= 12;
	public static final int COASTDOWN	= 13;
	public static final int COASTUP		= 14;
	public static final int CEPSTRUM	= 15;
	public static final int TIMEWAVEFORMREC	= 16;
	public static final int BUMPTEST		= 17;
	public static final int SUM_DC       = 18;
	public static final int RANGETEST    = 19;
	 
	/**
	 * The second range starts at 100, so codes 20–99 reach the default branches.
	 */
	public static final int VISINSPECTION = 100;	
	public static final int REVOLUTION = 101;
	public static final int MANUALINPUT = 102;
	public static final int DUALTASK11MEAS = 103;
	public static final int TEMPERATURE = 104;
	public static final int MULTITASKMEAS = 105;
	
	public static final int SPECCOASTDOWN    = 106;
	public static final int AVSCOASTDOWN     = 107;
	public static final int UNFILTEREDORBIT  = 108;
	
	public static final int MTORDERSPEC		 = 109;
	public static final int TRENDINGSPEC	 = 110;
	public static final int ENVTRENDINGSPEC  = 111;
   
	/**
	 * checks whether the kind of measurement is supported
	 * 
	 * @param nKindOf	kind of measurement, cp. VIBXPERTMEASUREMENTCONSTANTS
	 * @return true- supported, false - unsupported measurement	
	 */
	public static boolean isKnownKindOfMeasurement(int nKindOf) {
    	// Cases without a return fall through to the shared return true. RANGETEST and MTORDERSPEC
    	// are listed yet end in false like default, so 18 (SUM_DC) gives true while 19 (RANGETEST)
    	// gives false.
    	switch ( nKindOf) {
    	case SUM_ACCEL:
    	case SUM_VEL:
    	case SUM_DISP:
    	case SUM_DC:
    	case SPM:
    	case AMPSPEC:
    	case ENVPOWSPEC:
    	case ENVAMPSPEC:
    	case POWSPEC:
    	case TIMEWAVEFORM:
    	case PHASE :
    	case ORBIT :
    	case XCHPHASE:	
    	case COASTDOWN:
    	case COASTUP:
    	case CEPSTRUM:
    	case BUMPTEST: 	
    	case BALANCING : 
    	case TIMEWAVEFORMREC:
    	case TEMPERATURE :
    	case VISINSPECTION:
    	case REVOLUTION :  	
    	case MANUALINPUT : 
    	case AVSCOASTDOWN : 	
    	case SPECCOASTDOWN :  	
    	case DUALTASK11MEAS :  	
    	case MULTITASKMEAS :
    	case UNFILTEREDORBIT:
    	   
    	case ENVTRENDINGSPEC :
    	case TRENDINGSPEC    	 :
    		
    		return true;

    	case RANGETEST :
    	case MTORDERSPEC : 
    	default:
    		return false;
    	}
	}

    public static long expectedMagic(int nKindOfMeasurement) {
		// Kinds in one case group return the same value, so SUM_VEL (1) gives the same as
		// SUM_ACCEL (0). The group from DUALTASK11MEAS to REVOLUTION returns 0, as does default,
		// so zero does not tell a listed kind from an unknown code.
		switch (nKindOfMeasurement) {
			case SUM_ACCEL :
			case SUM_VEL :
			case SUM_DISP : 
				return (long) 0x23F70A9A;
			case SPM :
				return (long) 0x45B67A7;
			case COASTDOWN :
			case COASTUP :
				// The L suffix makes this a positive long; as an int literal the value would be
				// negative and stay negative after widening.
				return 0xF38E9651L;
			case DUALTASK11MEAS :
			case AVSCOASTDOWN :
			case SPECCOASTDOWN : // same as DUALTASK11MEAS
			case MULTITASKMEAS :
			case UNFILTEREDORBIT:
			case MTORDERSPEC:
				
			case BUMPTEST:	
			case RANGETEST :	
			case ORBIT : 
			case SUM_DC :
			case VISINSPECTION :
			case REVOLUTION :
				return 0;
			case TIMEWAVEFORM :
			case TIMEWAVEFORMREC :
				return (long) 0x2F9A6EB6;
			case POWSPEC :
			case AMPSPEC :
			case ENVPOWSPEC :
			case ENVAMPSPEC :	 
			case CEPSTRUM : 
				return (long) 0x3A561719;
			case BALANCING :
				return (long) 0x4FC853B3;
			case PHASE :
			case XCHPHASE :
				return (long) 0x2A5C5CC7;
			case MANUALINPUT :
				return (long) 0x9B069EA;
			case TEMPERATURE :
				return (long) 0x1CE400B3;
				
			default :
				return (long) 0;
		}
	}

}
