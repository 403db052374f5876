package pritenix.webomt.data.measurement;

    public class MeasSetupConstants
    {

        public static final int SETUP_VERSION = 1;
        /**
         * Setup numbers from 1000 upwards are user defined; lower numbers are not, and IsAC tests
         * one of them, 180, directly.
         */
        public static final int MIN_USER_DEFINED_SETUP_NUMBER = 1000;

        public static final int AT_NONE = 0;
        public static final int AT_LINEAR = 1;
        public static final int AT_PEAKHOLD = 2;
        public static final int AT_EXP = 3;
        public static final int AT_TIMESYNC = 4;
        // window type
        public static final int WT_RECHECK       = 0;
        public static final int WT_HANNING       = 1;
        public static final int WT_HAMMING       = 2;
        public static final int WT_BLACKMAN      = 3;
        public static final int WT_BARTLETT      = 4;
        public static final int WT_FLATTOP       = 5;
        public static final int WT_KAISER        = 6;
        // trigger type
          /* disabled */
        public static final int TT_NONE                = 0;
          /* level triggering on input channel */
        public static final int TT_LEVEL               = 1;
          /* level triggering on digital input */
        public static final int TT_DIGITAL_IO          = 2;
          /* level triggering on an alternative channel */
        public static final int TT_OTHER_CHANNEL       = 3;

    // Path1 types
        public static final int PATH_NO_FILT = 0;
        public static final int PATH_ANTIALIASING = 1;
        public static final int PATH_ENVELOP = 2;	// TP-05-150 !
        public static final int PATH_TP55K = 3;		// TP-05-55K !
        public static final int PATH_GND = 4;			// Interner Kanal

        // ######################################################################
        //                          General
        // ######################################################################
        /** check if the measurement is a AC measurement or DC
         *
         * @param Setup [in] : meassetup
         * @return true if is AC false if DC
         */
        public static boolean IsAC(MeasSetup Setup)
        {
          // AC is the default, so a null setup also returns true.
          boolean bAC = true;
          if (Setup != null)
          {
            // Only setup number 180 counts as DC; every other number counts as AC, including user
            // defined ones from 1000 upwards.
            switch (Setup.getSetupNumber())
            {
              case 180:
              {
                bAC = false;
                break;
              }
              default:
              {
                break;
              }
            }
          }
          return bAC;
        }
    }
