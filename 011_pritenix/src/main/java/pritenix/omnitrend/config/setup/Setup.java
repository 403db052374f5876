/*
 * Parses one whitespace-separated line of a measurement setup file into a read-only set of values.
 * The package-private constructor hands the line to ConvertSetup, which checks the token count,
 * reads the fields in a fixed order and validates the type and quantity codes. Any failure
 * surfaces as an exception from the constructor, so a Setup that exists always holds a complete
 * parse. The getters only return stored fields, and which of the type-specific ones carries
 * meaning depends on getSetupType. Instances are handed out as copies through clone.
 */
package pritenix.omnitrend.config.setup;

import java.util.StringTokenizer;

/**
 * the Setup class uses the String constructor to cast a raw measurement setup
 * string read from a setup file into a set of attributes and corresponding
 * get methods to receive that attributes. The constructor has package visibility.
 * 
 */
public class Setup implements Cloneable
  {
       /**
        * These are the values IntToBool produces and the defaults of the flag fields.
        */
       public final static boolean INACTIVE = false;
       public final static boolean ACTIVE = true;
       /**
        * The second token must hold one of these measurement type codes, or ConvertSetup rejects
        * the line. The type decides whether the seventh token is read as duration, frequency or
        * max time, and whether the ninth is a window type or a filter order.
        */
       public final static int MEASTYPE_SUM = 0;
       public final static int MEASTYPE_SPEC = 1;
       public final static int MEASTYPE_SIGNAL = 2;
       
       /**
        * The third token must hold one of these quantity codes; spectrum setups accept only the
        * first four.
        */
       public final static int MEASQUANT_ACCELERATION = 0;
       public final static int MEASQUANT_VELOCITY = 1;
       public final static int MEASQUANT_DISTANCE = 2;
       public final static int MEASQUANT_TEMPERATURE = 3;
       public final static int MEASQUANT_USER = 4;
       public final static int MEASQUANT_SPEED = 5;
       public final static int MEASQUANT_PULSE = 6;
       
       /**
        * These are window codes for spectrum setups; WINDOW_NOWIN is also the value nWindow keeps
        * for every other setup type.
        */
       public final static int WINDOW_NOWIN = 0;
       public final static int WINDOW_HANNING = 1;
       public final static int WINDOW_KAISER = 2;
       public final static int WINDOW_FLATTOP = 3;
       
       /**
        * creates a new Setup object from the specified String. The Stringis 
        * casted in Setup properties and can be interpreted by the assiocated 
        * set of get methods.
        * 
        * @param szLine String to be casted into Setup member variables
        * 
        * @exception NullPointerException Thrown if szLine is null.
        * @exception IllegalArgumentException Thrown if caster fails (most likely
        *            because szLine ist not a valid Setup String. 
        */
       Setup(String szLine) throws NullPointerException, IllegalArgumentException
         {
              super();
              // The whole parse happens here, so a line that fails never yields an object. A null
              // line comes out as NullPointerException, every other problem as
              // IllegalArgumentException.
              ConvertSetup(szLine);
         } /* of Setup.Setup */

       /**
        * returns a clone of the Setup class.
        * 
        * @see java.lang.Object#clone()
        */
       public Object clone()
         {
              // This stays null, and null is returned, if super.clone throws; the message goes
              // only to standard error, so callers such as SetupConfig.getSetupAt must allow for
              // null.
              Object ClonedObject = null;
              try
                {
                     /*
                      * the super class allocates a new object and copies
                      * all attributes ...
                      */
                     ClonedObject = super.clone();
                }
              catch (Exception Exc)
                {
                     System.err.println("Setup.clone(): object not clonable.");
                }
              // The copy shares only the name String with this object, and since String is
              // immutable the two instances cannot affect each other.
              return ClonedObject;
         } /* of Setup.clone */

       /**
        * return the internal setup id as written into the setup file 
        * 
        * @return setup file id
        */
       public int getID()
         {
              // This is whatever integer the first token held; unlike type and quantity it is not
              // range-checked.
              return nSetupId;
         } /* of Setup.getID */

       /**
        * return the measurement type saved by this setup. Can be one of
        * MEASTYPE_SUM, MEASTYPE_SPEC, or MEASTYPE_SIGNAL and should be used 
        * to interpret the Setup attributes correctly 
        * 
        * @return measurement type mask
        */
       public int getSetupType()
         {
              // This is always one of the three MEASTYPE_ codes, because ConvertSetup throws for
              // anything else.
              return nSetupType;
         } /* of Setup.getSetupType */
       
       /**
        * return the measurment quantity associated by this measurement. Can be
        * one of the MEASQUANT_ constants
        * 
        * @return int which quantity this setup measures
        */
       public int getQuantity()
         {
              // This is always a MEASQUANT_ code, and for MEASTYPE_SPEC only acceleration,
              // velocity, distance or temperature.
              return nQuatity;
         } /* of Setup.getQuantity */
       
       /**
        * return the user defined setup name
        * 
        * @return setup name String informed by the user 
        */
       public String getName()
         {
              // The name is the fourth token, so it never contains whitespace. It is non-null on
              // any constructed Setup, because the constructor throws before returning otherwise.
              return szSetupName.toString();
         } /* of Setup.getName */
       
       /**
        * return whether a highpass is set to be used
        * 
        * @return boolean whether a high pass filter is used
        */
       public boolean getHighPassState()
         {
              // This is true for any nonzero fifth token, as IntToBool decides.
              return bHighPass;
         } /* of Setup.getHighPassState */
       
       /**
        * return whether a lowpass is set to be used
        * 
        * @return boolean whether a low pass filter is used
        */
       public boolean getLowPassState()
         {
              return bLowPass;
         } /* of Setup.getLowPassState */
       
       /**
        * return the number of lines specified by the setup
        * 
        * @return setups number of lines
        */
       public int getNumLines()
         {
              // This comes from the eighth token, which is read the same way for every setup type.
              return nNumLines;
         } /* of Setup.getNumLines */
       
       /**
        * return whether an envelope should be measured
        * 
        * @return boolean whether a envelope should be done
        */
       public boolean getEnvelopeState()
         {
              return bEnvelope;
         } /* of Setup.getEnvelopeState */
       
       /**
        * return whether the rpm should be measured
        * 
        * @return boolean whether a rpm meas should be done
        */
       public boolean getRpmState()
         {
              return bMeasureRPM;
         } /* of Setup.getRpmState */
       
       /**
        * return number of averages as set in the setup
        * 
        * @return number of averages to do
        */
       public int getNumAverages()
         {
              return nNumAverages;
         } /* of Setup.getNumAverages */
       
       /**
        * return the record time as set in the setup
        * 
        * @return Setups record time
        */
       public int getRecordTime()
         {
              return nRecordTime;
         } /* of Setup.getRecordTime */
       
       /**
        * return the frequency of a spectrum setup
        * 
        * @return Setups Frequency
        */
       public float getFrequency()
         {
              // This is meaningful only for MEASTYPE_SPEC; other types leave it at 0.0f.
              return fFrequency;
         } /* of Setup.getFrequency */
       
       /**
        * return the max time of a signal setup
        * 
        * @return Setups max time
        */
       public float getMaxTime()
         {
              // This is meaningful only for MEASTYPE_SIGNAL; other types leave it at 0.0f.
              return fMaxTime;
         } /* of Setup.getMaxTime */
       /**
        * return the duration of a sum setup
        * 
        * @return Setups duration
        */
       public float getDuration()
         {
              // This is meaningful only for MEASTYPE_SUM; other types leave it at 0.0f.
              return fDuration;
         } /* of Setup.getDuration */
       /**
        * return the filter order of a non spectrum setup
        * 
        * @return Setups filter order
        */
       public int getFilterOrder()
         {
              // Sum and signal setups fill this from the ninth token; spectrum setups leave it at
              // 0.
              return nFilterOrder;
         } /* of Setup.getFilterOrder */
       
	   /**
	    * return the window type of a spectrum setup
	    * 
	    * @return Setups window
	    */
	   public int getWindowType()
	   {
		   // Only spectrum setups fill this from the ninth token; all others keep WINDOW_NOWIN.
		   return nWindow;
	   } /* of Setup.getWindowType */
	   
       
	   /** private part
        * 
        */
       
       /**
        * casts a String into its Setup representation. This function is 
        * hardwired to the setup format normaly used in the Omnitrend
        *  
        * @param szLine raw setup String
        *  
        * @exception NullPointerExcpetion Thown if szLine is null
        * @exception IllegalArgumentException Thrown if cast fails. Mostly because
        *            szLine ist not a valid Setup string
        */
       private void ConvertSetup(String szLine) throws NullPointerException,
                                                       IllegalArgumentException
         {
              // The explicit check reports a null line as NullPointerException, rather than
              // letting it fold into the IllegalArgumentException of the catch block below.
              if (szLine == null)
                {
                     throw new NullPointerException("Channel.init(): setup line null.");
                }
              // Splitting on space, tab, newline and carriage return lets fields be separated by
              // any run of whitespace and tolerates a trailing line break.
              StringTokenizer SetupLine = new StringTokenizer(szLine,
                                                              " \t\n\r");
              try
                {
                     // A line must have exactly 13 tokens: id, type, quantity, name, high pass,
                     // low pass, one type-specific float, lines, window or filter order, envelope,
                     // rpm, averages and record time. Checking the count first guarantees a token
                     // for every nextToken call below, and a name containing whitespace fails
                     // here. Example: "7 1 0 Motor 1 0 1000.0 400 1 0 1 4 10" gives id 7, a
                     // spectrum setup of acceleration with high pass on, frequency 1000.0, 400
                     // lines, WINDOW_HANNING, rpm on, 4 averages and record time 10.
                     if (SetupLine.countTokens() != 13)
                       {
                            throw new Exception(); 
                       }
                     // Integer.valueOf throws NumberFormatException for non-integers such as
                     // "7.0". Like every exception in this block, it becomes the
                     // IllegalArgumentException at the end.
                     nSetupId = Integer.valueOf(SetupLine.nextToken()).intValue();

                     nSetupType = Integer.valueOf(SetupLine.nextToken()).intValue();
                     // The type is validated before any field that depends on it is read.
                     switch (nSetupType)
                       {
                          case MEASTYPE_SUM:
                          case MEASTYPE_SPEC:
                          case MEASTYPE_SIGNAL:
                               break;
                          default:
                               System.err.println("Setup.ConvertSetup(): illegal measurement type.");
                               throw new Exception();
                       }

                     nQuatity = Integer.valueOf(SetupLine.nextToken()).intValue();
                     switch (nQuatity) {
                        case MEASQUANT_ACCELERATION:
                        case MEASQUANT_VELOCITY:
                        case MEASQUANT_DISTANCE:
                        case MEASQUANT_TEMPERATURE:
                        case MEASQUANT_USER:
                        case MEASQUANT_SPEED:
                        case MEASQUANT_PULSE:
                             break;
                        default:
                             System.err.println("Setup.ConvertSetup(): illegal quantity.");
                             throw new Exception();
                     }
                     szSetupName = SetupLine.nextToken();
                     bHighPass = IntToBool(Integer.valueOf(SetupLine.nextToken()).intValue());
                     bLowPass = IntToBool(Integer.valueOf(SetupLine.nextToken()).intValue());

                     // The meaning of the seventh token depends on the type, and the two float
                     // fields not chosen keep 0.0f. Each branch consumes exactly one token, so the
                     // positions of the later tokens are the same for every type.
                     if (nSetupType == MEASTYPE_SUM)
                       {
                            fDuration = Float.valueOf(SetupLine.nextToken()).floatValue();
                       }
                     else if (nSetupType == MEASTYPE_SPEC)
                       {
                            fFrequency = Float.valueOf(SetupLine.nextToken()).floatValue();
                       }
                     else if (nSetupType == MEASTYPE_SIGNAL)
                       {
                            fMaxTime = Float.valueOf(SetupLine.nextToken()).floatValue();
                       }
                     nNumLines = Integer.valueOf(SetupLine.nextToken()).intValue();
                     
                     if (nSetupType == MEASTYPE_SPEC)
                       { /* spectrum setups hold the window type in this field,
                          * all other setups the filter order
                          */
                          nWindow = Integer.valueOf(SetupLine.nextToken()).intValue();
                          // Spectrum setups narrow the quantity further: user, speed and pulse
                          // pass the first check but are rejected here.
                          switch (nQuatity)
                            {
                               case MEASQUANT_ACCELERATION:
                               case MEASQUANT_VELOCITY:
                               case MEASQUANT_DISTANCE:
                               case MEASQUANT_TEMPERATURE:
                                    break;
                               default:
                                    System.err.println("Setup.ConvertSetup(): illegal quantity.");
                                    throw new Exception();
                            }
                       }
                     else
                       {
                            nFilterOrder = Integer.valueOf(SetupLine.nextToken()).intValue();
                       }
                     // The last four tokens are read the same way for every setup type.
                     bEnvelope = IntToBool(Integer.valueOf(SetupLine.nextToken()).intValue());
                     bMeasureRPM = IntToBool(Integer.valueOf(SetupLine.nextToken()).intValue());
                     nNumAverages = Integer.valueOf(SetupLine.nextToken()).intValue();
                     nRecordTime = Integer.valueOf(SetupLine.nextToken()).intValue();
                }
              catch (Exception Exc)
                {
                     // The caught exception and its message are not kept, so callers see only this
                     // generic text. Type and quantity errors can be told apart only by the
                     // standard-error output above.
                     throw new IllegalArgumentException("Setup.ConvertSeptup(): converting error.");
                }
         } /* of Setup.ConvertSetup*/

       /**
        * small helper function which converts integer values to booleans. A
        * value of 0 results to a false, all others to a true.
        * 
        *  @param nInt Integer value to be converted into a boolean 
        *  
        *  @return boolean converted value
        */
       private boolean IntToBool(int nInt)
         {
              // Zero maps to INACTIVE and every other value, negatives included, to ACTIVE, so a
              // flag token of 2 or -1 counts as set.
              boolean bResult = ACTIVE;
              if (nInt == 0)
                {
                     bResult = INACTIVE;
                }
              return bResult;
         } /* of Setup.IntToBool */
       
       /*
        * Attributes of the Setup itself
        */
       private int nSetupId = -1;
       /**
        * The -1 and INACTIVE defaults never reach the getters, because every constructed object
        * has passed ConvertSetup, which assigns each of these fields.
        */
       private int nSetupType = -1;
       private int nQuatity = -1;
       private String szSetupName = null;
       
       private boolean bHighPass = INACTIVE;
       private boolean bLowPass = INACTIVE;
       private int nNumLines = -1;
       private boolean bEnvelope = INACTIVE;
       private boolean bMeasureRPM = INACTIVE;
       private int nNumAverages = -1;
       private int nRecordTime = -1;
       /**
        * ConvertSetup assigns only the type-specific fields that match nSetupType; the rest keep
        * the defaults below, and their getters return those defaults.
        */
       private float fFrequency = 0.0f;
       private float fMaxTime = 0.0f;
	   private float fDuration = 0.0f;
       private int nFilterOrder = 0;
	   private int nWindow = WINDOW_NOWIN;
	   
	   
		   
  } /* of class Setup*/
