/*
 * Lists integer codes for measured quantities, from 0 to 18, and tells whether a given code is one
 * of them.
 */
package com.pritenix.filereader.vxp.multimode;

public class MeasurandConstants {

    /**
     * Codes 0 to 6 here and 7 to 18 below form one range with no gaps.
     */
    public final static int JUMP = 0;
    
    public final static int JERK = 1;
    
    public final static int ACCELERATION= 2;
    
    public final static int VELOCITY= 3;
    
    public final static int DISPLACEMENT= 4;
    
    public final static int TEMP= 5;
    
    public final static int PRESSURE= 6;
    

    /**
     * Purpose: Returns true if measureQuant is a knownMeasurement Type
     * @param  nType: type of measurand
     * @return boolean:true = known, false = unknown Type
     */
     public static boolean isKnownType(int nType) {
        // The cases cover every code from 0 to 18, so the result is true exactly for 0 <= nType <=
        // 18; negative numbers and 19 upward fall to default. A new constant needs its own case
        // here, or it counts as unknown.
        switch (nType) {
            case MeasurandConstants.JUMP         : return true; 
            case MeasurandConstants.JERK         : return true;
            case MeasurandConstants.ACCELERATION : return true;
            case MeasurandConstants.VELOCITY     : return true;
            case MeasurandConstants.DISPLACEMENT : return true;
            case MeasurandConstants.TEMP         : return true;
            case MeasurandConstants.PRESSURE     : return true;
            case MeasurandConstants.VOLTAGE      : return true;
            case MeasurandConstants.FREQUENCY    : return true;
            case MeasurandConstants.CURRENT      : return true;
            case MeasurandConstants.ORDER        : return true;  
            case MeasurandConstants.REV          : return true;
            case MeasurandConstants.TIME         : return true;
            case MeasurandConstants.MTIME        : return true;	
            case MeasurandConstants.LENGTH       : return true;	
            case MeasurandConstants.LINESPEED    : return true;
            case MeasurandConstants.USERDEF      : return true;
            case MeasurandConstants.ANGLE        : return true;
            case MeasurandConstants.MASS         : return true;

            default       : return false;
        }
    }

    /**
     * These constants sit after the method but still work as case labels, because a method body
     * may refer to static final constants declared later in the class.
     */
    public final static int VOLTAGE= 7;
    public final static int FREQUENCY= 8;
    public final static int CURRENT= 9;
    public final static int ORDER = 10;    
    public final static int REV = 11;
    public final static int TIME = 12;
    public final static int MTIME = 13;
    public final static int LENGTH = 14; 
    public final static int LINESPEED = 15;
    public final static int USERDEF = 16;
    public final static int ANGLE = 17;
    public final static int MASS  = 18;

    
  }
