package pritenix.prorep.alarm;

import java.io.File;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 * <Title>    :   AlarmBandFile
 * <Description>  : used to process a file defining an alarm band set.
 *
 *                  It reads a file in Proview Configfile format
 *
**/

public class AlarmBandFile extends File{
   //-------CLASS VARIABLES-----------------------------------------------------

    // the container used to store informations of alarm band file
    private AlarmBandSet AlarmBands;

    // keywords in alarm band file.
    // file version
    private static final String VERSION_OPTION      = "File_Version";

    // title which prefixes the alarm band file content.
    private static final String MAIN_TITLE_OPTION   = "Analysis_Title";

    // number of alarm bands.
    private static final String BAND_COUNT_OPTION   = "Num_Bands";

    // alarm mode.
    private static final String ALARM_MODE_OPTION  = "Alarm_Mode";

    // prefix in the title of the alarm band parameter, just followed by a number.
    private static final String ALARM_BAND_OPTION_PREFIX   = "Band_";

    /**
     * The optional base band; numbered bars start at Band_1, so the bar loop starts at 1.
     */
    private static final String BASE_BAND_OPTION            = "Band_0";
	
	/**
	 * A flat list of low/high cutoff pairs, only read when Band_0 exists.
	 */
	private static final String BAND_STOP_OPTION			= "Band_Stops";    
   //-------CONSTRUCTOR---------------------------------------------------------

    public AlarmBandFile( String szFileName )
    {
        // Only the file name is stored; the content is read by Load.
        super(szFileName);
    }

   //-------PUBLIC METHODS------------------------------------------------------

    //---------------------------------------
    /**
     * Loads the file.
     *
     * @return  true in case of success, false else.
     **/
    public boolean Load()
    {
        // used to decide wether load was succesfull or not
        boolean bSuccess = true;

        // create alarm mask container
        AlarmBands = new AlarmBandSet();

        // the configuration file used to access an alarm band file.
        ConfigFile ABDFile = null;

        // Any exception, including the IllegalArgumentException from AlarmBandSet.SetAlarmMode for
        // an unknown Alarm_Mode, aborts the whole load. A missing File_Version counts as version
        // 1.
        try
        {
            // create the configuration file
            ABDFile = new ConfigFile( this );

            // add it to tool enabling access
            // of the configuration file
            ConfigFileTool Parameters = new ConfigFileTool( ABDFile );

            // load configuration file
            ABDFile.load();

            // string used to receive the values of options.
            String szOption;

            // the title comment in alarm band file.
            String szMainTitle;

            // alarm mode.
            int nAlarmMode;
            
            // the version of alam band definition file.
            int nVersion = Parameters.getIntParameter(
                    VERSION_OPTION, 1, 0 );

            // get the title of this file
            szMainTitle = Parameters.getStringParameter(
                              MAIN_TITLE_OPTION, null, 0 );

            // set file title.
            AlarmBands.SetTitle(szMainTitle);

            // get mode.
            nAlarmMode = Parameters.getIntParameter(
                              ALARM_MODE_OPTION, 0, 0 );
            // set mode.
            AlarmBands.SetAlarmMode( nAlarmMode );

            // Base band fields: 0 title, 1 warning level, 2 alarm level, 3 alarm state, 4 real
            // value. Missing numbers default to NaN, a missing state to Integer.MIN_VALUE.
            if (ABDFile.IsOptionExisting(BASE_BAND_OPTION) == true)
            {

                // look for base band
                szOption = BASE_BAND_OPTION;
                // get title
                String szMaskTitle = Parameters.getStringParameter(
                             szOption, null, 0 );

                // get warning value
                float fWarnLevel = Parameters.getFloatParameter(
                             szOption, java.lang.Float.NaN, 1 );

                // get alarm value
                float fAlarmLevel = Parameters.getFloatParameter(
                             szOption, java.lang.Float.NaN, 2 );

                // get alaram state
                int nAlarmState = Parameters.getIntParameter(
                             szOption, java.lang.Integer.MIN_VALUE, 3 );

                // get real value
                float fRealValue = Parameters.getFloatParameter(
                             szOption, java.lang.Float.NaN, 4 );

                // create mask band
                AlarmBaseBand BaseBand = new AlarmBaseBand(
                              nAlarmState,
                              fWarnLevel,
                              fAlarmLevel );
              
                // set band title.
                BaseBand.SetTitle( szMaskTitle );

                // set real value to alarm band.
                BaseBand.SetRealValue( fRealValue );
                
                // look for band stops
                if (ABDFile.IsOptionExisting(BAND_STOP_OPTION) == true)
                {
		    		// Integer division drops an unpaired last value, e.g. 5 values give 2 band
		    		// stops.
		    		int nNumBandStops = ABDFile.getNrOfParameters( BAND_STOP_OPTION) / 2;
		    		for( int nCnt = 0; nCnt < nNumBandStops; nCnt++)
		    		{
		    			// get band stop low frequency
		                float fLoCutoff = Parameters.getFloatParameter(
		                             BAND_STOP_OPTION, 0, 2 * nCnt );
		               // get band stop high frequency
		                float fHiCutoff = Parameters.getFloatParameter(
			                         BAND_STOP_OPTION, 0, 2 * nCnt + 1 );
		                // Band stops are added in file order.
		                BaseBand.AddBandStop( fLoCutoff, fHiCutoff );
		    		}
                }
                
                
                // append band to band list.
                AlarmBands.AddAlarmBand( BaseBand );
            }

            
            
            // band coordinates.
            float fLoCutoff, fHiCutoff;
            float fWarnLevel, fAlarmLevel;
            // bar style indicates what kind of bar is to paint.
            int nBandStyle;
            // number of mask bands in file.
            int nNumBands = 0;

            // Version 2 and later give the band count explicitly (default 1). Older files count as
            // bands all elements except 7, e.g. 12 elements give 5 bands.
            if ( nVersion >= 2 )
            {
                nNumBands = Parameters.getIntParameter(
                                BAND_COUNT_OPTION, 1, 0 );
            }
            else
            {
                // the number of bands is the number of all elements in the file
                // minus the 7 elements that are no bands.
                nNumBands = ABDFile.getNrOfElements() - 7;
            }

            // Bars are read as Band_1 to Band_n, independent of the base band.
            for ( int nCount = 1; nCount <= nNumBands; nCount++ )
            {
                // read band option
                szOption = ALARM_BAND_OPTION_PREFIX + Integer.toString(nCount);

                String szBandTitle;
                
                // Version 2 rows start with a title, which shifts the numeric fields by one
                // (nOffs). Version 1: low, high, warning, alarm, style. Version 2 adds the title
                // in front and the real value at the end.
                if ( nVersion >= 2 )
                {
                    szBandTitle = Parameters.getStringParameter(
                                     szOption, szOption, 0 );
                }
                else
                {
                    // set band title to id
                    szBandTitle = szOption;
                }


                // now read band values
                int nOffs = (nVersion >= 2) ? 1 : 0;

                // get low cutoff frequency (x-position of the band)
                fLoCutoff = Parameters.getFloatParameter(
                                 szOption, 0, nOffs + 0 );

                // get high cutoff frequency (x-position of the band)
                fHiCutoff = Parameters.getFloatParameter(
                                 szOption, 0, nOffs + 1 );

                // get warning level (y-position of the warning level line of the band)
                fWarnLevel = Parameters.getFloatParameter(
                                 szOption, 0, nOffs + 2 );

                // get alarm level (y-position of the alarm level line of the band)
                fAlarmLevel = Parameters.getFloatParameter(
                                 szOption, 0, nOffs + 3 );

                // get the alarm style
                nBandStyle = Parameters.getIntParameter(
                                 szOption, 0, nOffs + 4 );

                // get the real value (if avaulable)
                float fRealValue = 0;
                // Only version 2 rows carry a real value; older bands keep 0.
                if ( nVersion >=2 )
                {
                    fRealValue = Parameters.getFloatParameter(
                                    szOption, 0, nOffs + 5 );
                }


                // Built without a pre-warning level, so bars read from the file never draw a
                // pre-warning line.
                AlarmBandBar AlarmBand = new AlarmBandBar(
                             nBandStyle,
                             fLoCutoff,
                             fHiCutoff,
                             fWarnLevel,
                             fAlarmLevel);
               
                // set band title.
                AlarmBand.SetTitle( szBandTitle );

                // set real value to alarm band.
                AlarmBand.SetRealValue( fRealValue );

   
                // append band to band list.
                AlarmBands.AddAlarmBand( AlarmBand );
            }
        }
        catch ( Exception Exc )
        {
            // Only logged; the caller sees false.
            System.err.println( "AlarmBandFile.Load(): " +
                                "loading " +
                                this.toString() +
                                " failed"  );
            System.err.println( "AlarmBandFile.Load(): " +
                                Exc );

            bSuccess = false;

            // Set to null so a failed load never exposes a partly filled set.
            AlarmBands = null;
        }

        return bSuccess;
    }

    //---------------------------------------
    /**
     * Maps alarm band set file content to a corresponding alarm band set element.
     *
     * @return
     **/
    public AlarmBandSet GetAlarmBandSet()
    {
        // Null before Load and after a failed load.
        return AlarmBands;
    }

}
