package pritenix.online.signalyse;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import pritenix.net.http.FileDownload;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.net.rpm.commands.msgqueue.RPMStartSpecificMeasurementModules;
import pritenix.online.applets.SignalyseSelection;
import pritenix.prorep.formats.Profile;
import pritenix.signalmaster.configfiles.dfc.DfcFile;
import pritenix.signalmaster.configfiles.dfc.MeasPosition;
import pritenix.signalmaster.configfiles.dfc.MultiModule;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.file.DataFile;
import pritenix.tools.file.FileTools;
import pritenix.tools.localfile.Files;
import pritenix.tools.string.StringFormat;

/**
 * This is a class to model Signalyse measurement processing
 *
 *
 */
public class MeasurementProcessor extends Thread implements Serializable
{
  /**
   * Construct object with necessary parameters
   */
  public MeasurementProcessor( SignalyseSelection SignalyseApplet, String szTempPath, String szLocalPath, boolean bDoDebug, String szDFCFileName )
  {
    this.SignalyseApplet     = SignalyseApplet;

    this.szTempPath          = szTempPath;
    this.szLocalPath         = szLocalPath;
		this.bDoDebug   			   = bDoDebug;
    this.szDFCFileName       = szDFCFileName;

		// Each lookup passes the built-in English default along with its text key.
		szID_TITLE               = this.SignalyseApplet.GetText( "wait msg title", szID_TITLE );
		szMD_GET_PROFILE_ERROR   = this.SignalyseApplet.GetText( "err msg getprofile", szMD_GET_PROFILE_ERROR );
		szMD_GET_DATAFILE_ERROR  = this.SignalyseApplet.GetText( "err msg getdatafile", szMD_GET_DATAFILE_ERROR );
		szMD_DISPLAY_PROREP_ERROR = this.SignalyseApplet.GetText( "err msg displayprorep", szMD_DISPLAY_PROREP_ERROR );
		szMD_SET_FILENAME_IN_PROFILE_ERROR = this.SignalyseApplet.GetText( "err msg setfilename", szMD_SET_FILENAME_IN_PROFILE_ERROR );
    szMD_ERROR_DURING_MEASUREMENT = this.SignalyseApplet.GetText( "err meas", szMD_ERROR_DURING_MEASUREMENT );
    szMD_ERROR_DETERMINING_MEASUREMENT_FILE = this.SignalyseApplet.GetText( "err meas getfile", szMD_ERROR_DETERMINING_MEASUREMENT_FILE );
    szMD_NO_MEASUREMENT_FILE = this.SignalyseApplet.GetText( "err meas nofile", szMD_NO_MEASUREMENT_FILE );
		szID_DISPLAY_DATA        = this.SignalyseApplet.GetText( "info msg loading", szID_DISPLAY_DATA );
    szID_MEASUREMENT         = this.SignalyseApplet.GetText( "info msg measure", szID_MEASUREMENT );
    szMsgMeasSendOk1         = this.SignalyseApplet.GetText( "ok msg meas transmition 1", szMsgMeasSendOk1 );
    szMsgMeasSendOk2         = this.SignalyseApplet.GetText( "ok msg meas transmition 2", szMsgMeasSendOk2 );
  }

  /**
   * Set reference to SignalyseApplet object
   */
  public void SetAppletRef( SignalyseSelection SignalyseApplet )
  {
    // A null argument keeps the current reference. The field is transient, so after
    // deserialization it stays null until this is called with an applet.
    if( SignalyseApplet != null )
    {
      this.SignalyseApplet = SignalyseApplet;
    }
  }

  /**
   * Main run method. This just calls the public TakeMeasurement() method.
   */
  public void run()
  {
    TakeMeasurement();
  }

  /**
   * Load the DFC object contained in the file passed to the Constructor
   */
  public void LoadDFC()
  {
		DfcFile         DFC;
		MultiModule     CurrentMultiModule;
		MeasPosition    CurrentMeasPosition;
		Vector          DFCVector;
		Enumeration     DFCEnum;
		Integer         MultiModuleNumber;
    LinkedList      MMSetupList;
    int             nOptimalCapacity;
    String          szOption;
		HashMap	        MultiModuleHashMap;
		int             nMMSetupList[];
    int             nCounter;

  	// try load DFC file(s)

		DFC = new DfcFile( szLocalPath + File.separator + szDFCFileName );
		DFC.load();

		// determine all setups for all MultiModules

    DFCVector        = DFC.getMultiModules();
    // Sizing for the default load factor of 0.75 lets the map hold every entry without rehashing,
    // e.g. 9 MultiModules give 9*4/3+1 = 13 buckets, and 13*0.75 = 9.75 covers all 9.
    nOptimalCapacity = ( DFCVector.size() * 4 / 3 ) + 1;
    DFCEnum          = DFCVector.elements();

    MultiModuleHashMap = new HashMap( nOptimalCapacity );

    while( DFCEnum.hasMoreElements() )
    {
      MMSetupList         = new LinkedList();
      CurrentMultiModule  = (MultiModule) DFCEnum.nextElement();
      MultiModuleNumber   = new Integer( CurrentMultiModule.getMultiModuleNumber() );
      nMMSetupList        = CurrentMultiModule.getSetups();
      for( nCounter = 0; nCounter < nMMSetupList.length; nCounter++ )
      {
        MMSetupList.add( new Integer( nMMSetupList[ nCounter ] ) );
      }
      // A shallow copy is stored. The Integer elements are shared between copies.
      MultiModuleHashMap.put( MultiModuleNumber, MMSetupList.clone() );
    }

		// assign MultiModule setups to all measurement positions

    DFCVector           = DFC.getMeasPositions();
    nOptimalCapacity    = ( DFCVector.size() * 4 / 3 ) + 1;
    DFCEnum             = DFCVector.elements();
    MeasPositionHashMap = new HashMap( nOptimalCapacity );
    while( DFCEnum.hasMoreElements() )
    {
      CurrentMeasPosition = (MeasPosition) DFCEnum.nextElement();
      szOption            = CurrentMeasPosition.getOptionName();
      MultiModuleNumber   = new Integer( CurrentMeasPosition.getMultiModuleNum() );
      // Every measurement position must name a MultiModule number loaded above; otherwise get()
      // returns null.
      MMSetupList         = (LinkedList) MultiModuleHashMap.get( MultiModuleNumber );
      // Each position gets its own copy of the setup list, so changing one position's list leaves
      // the others alone.
      MeasPositionHashMap.put( szOption, MMSetupList.clone() );
    }
  }

  /**
   * Get the module file and save it to the local directory
   *
   * @return True if procedure was successfull or false otherwise
   */
  public boolean ReceiveModuleFile()
  {
    boolean        bSuccess = false;
    FileDownload   DownRequest;
    String         szHost;
    int            nPort, nPortIndex;

    try
    {
      // A host string of "unit:8080" becomes host "unit" and port 8080. Without a colon the port
      // stays -1. A non-numeric port throws, and the method returns false.
      szHost = SignalyseApplet.GetHostPortString();
      nPort  = -1;
      nPortIndex = szHost.indexOf( ":" );
      if( nPortIndex != -1 )
      {
        nPort  = Integer.parseInt( szHost.substring( nPortIndex + 1 ) );
        szHost = szHost.substring( 0, nPortIndex );
      }
      DownRequest = new FileDownload( szHost, nPort, new File( szLocalPath ), "module.cfg", null );
      DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_FLASH, null );
      DownRequest.SetClearArchiveFlag( false );
      DownRequest.SetDeleteFlag( false );
      DownRequest.ExecTransfer();
      bSuccess = true;
    }
    catch( Exception Exc )
    {
      System.err.println( "ReceiveModuleFile - " + Exc );
    }

    return( bSuccess );
  }

  /**
   * Get number of selected module
   *
   * @return Number of selected module
   */
  public int GetSelectedModuleNr()
  {
    int         nModuleNr = -1;

    // Integer.valueOf turns "007" into 7 and the default "-1" into -1. A prefix that is not a
    // number throws NumberFormatException to the caller.
    return Integer.valueOf( GetSelectedModuleNrAsString() );
  }

  /**
   * Get number of selected module as a string
   *
   * @return Number of selected module as a string
   */
  public String GetSelectedModuleNrAsString()
  {
    Object      aoObjects[];
    String      szListEntry;
		String      szModuleNr = "-1";

    aoObjects = SignalyseApplet.GetMeasModListSelection();
		if(    ( aoObjects != null )
			  && ( aoObjects.length > 0 )
			  && ( aoObjects[0] != null ) )
		{
			szListEntry = (String)aoObjects[0];
			// List entries have the form "NNN name", built in GetSetupList, e.g. "007 Pump" gives
			// "007". An entry of three characters or fewer keeps the "-1" default, meaning nothing
			// is selected.
			if( ( szListEntry != null ) && ( szListEntry.length() > 3 ) )
			{
				szModuleNr = szListEntry.substring( 0, 3 );
			}
		}
    
    return szModuleNr;
  }

  /**
   * Set the selected measurement position
   */
  public void SetSelectedMP( String szSelectedMP )
  {
    this.szSelectedMP = szSelectedMP;
  }

  /**
   * Loads the module information
   *
   * @return True if modules and setups could successfully be loaded from file
   */
  public boolean LoadModuleFile( String szLocalPath )
  {
    boolean     bSuccess = false;
    File        ModuleDATA;
    DataFile    ModuleDataFile;

    try
    {
      ModuleDATA     = new File( szLocalPath + File.separator + "module.cfg" );
      ModuleDataFile = new DataFile( ModuleDATA );
      try
      {
        ModuleDataFile.loadFile();
        // Each line is a Vector of column strings, as read by GetSetupList.
        ModuleDataLines = ModuleDataFile.getLines();
        bSuccess = true;
      }
      catch( IOException LoadException )
      {
        System.out.println( "MeasurementProcessor: LoadModuleFile() can't load file " + LoadException );
      }
    }
    catch( NullPointerException ErrorException )
    {
      System.out.println( "MeasurementProcessor: LoadModuleFile() no file object " + ErrorException );
    }

    // clear data if there was any error

    if( !bSuccess )
    {
      // A null value makes GetSetupList return null, so no stale module list survives a failed
      // load.
      ModuleDataLines = null;
    }

    return( bSuccess );
  }

  /**
   * Do search for all setups in module data and compile them
   * in output format.
   *
   * @return Array with all setup names or null on error
   */
  public String[] GetSetupList()
  {
    Enumeration         EnumLines;
    Vector              Line;
    String              szModuleNum, szModuleName;
    String              szModifiedModuleNr, szModifiedModuleName;
    String              aszAllModuleNames[] = null;
    RuleBasedCollator   EnglishCollator;
    Enumeration         ModuleEnum;
    StringBuffer        ModuleNameSB;
    int                 nSetup;

    // do nothing if there is no data

    if( ModuleDataLines != null )
    {
      AllModulesProp = new Properties();

      EnumLines = ModuleDataLines.elements();
      nSetup    = 0;
      while( EnumLines.hasMoreElements() )
      {
        Line = (Vector)EnumLines.nextElement();
        // The module name is read from column index 36, so lines with fewer than 37 columns are
        // skipped.
        if(    ( Line != null )
            && ( Line.size() >= 37 ) )
        {
          szModuleNum  = null;
          szModuleName = null;

          // get module element from file
      
          try
          {
            szModuleNum  = (String)Line.elementAt( 0 );
            szModuleName = (String)Line.elementAt( 36 );
          }
          catch( java.lang.ArrayIndexOutOfBoundsException ErrorException )
          {
          }

          if(    ( szModuleNum  != null )
              && ( szModuleName != null ) )
          {
            // a leading ".M" in the first column has to be stripped

            if(    szModuleNum.startsWith( ".M" )
                && ( szModuleNum.length() > 2 ) )
            {
              // For example ".M12" becomes "12". A bare ".M" is left unchanged by the length
              // check.
              szModuleNum = szModuleNum.substring( 2 );
            }

            // convert module number to 3 digit string by adding leading zeroes

            szModifiedModuleNr = "";
            // Zero-padding to three digits, e.g. "7" becomes "007" and "12" becomes "012", makes
            // the alphabetical sort below match numeric order. Numbers of three or more characters
            // are kept as they are.
            if( szModuleNum.length() < 2 )
            {
              szModifiedModuleNr += "0";
            }
            if( szModuleNum.length() < 3 )
            {
              szModifiedModuleNr += "0";
            }
            szModifiedModuleNr += szModuleNum;

            // substitute '_' by ' ' in module name

            szModifiedModuleName = szModuleName.replace( '_', ' ' );

            // add the new tuple ModuleNum <-> ModuleName to properties

            ModuleNameSB = new StringBuffer();
            ModuleNameSB.append( szModifiedModuleNr );
            ModuleNameSB.append( " " );
            ModuleNameSB.append( szModifiedModuleName );

            // The key is the unpadded number, e.g. "7" for the value "007 Pump A", because
            // GetSetupListForMP looks setups up with Integer.toString. A later line with the same
            // number replaces the earlier entry.
            AllModulesProp.put( szModuleNum, ModuleNameSB.toString() );

            nSetup++;
          }
        }
      }

      // get a name enumeration

      aszAllModuleNames = new String[ AllModulesProp.size() ];

	    // Properties enumerates its keys in no defined order, which is why the array is sorted
	    // afterwards.
	    ModuleEnum = AllModulesProp.propertyNames();
	    nSetup = 0;
      while( ModuleEnum.hasMoreElements() )
      {
        szModuleNum  = (String)ModuleEnum.nextElement();
	      szModuleName = AllModulesProp.getProperty( szModuleNum );
        if( szModuleName != null )
        {
          aszAllModuleNames[ nSetup ] = szModuleName;
        }
        else
        {
          aszAllModuleNames[ nSetup ] = "";
        }
        nSetup++;
      }

      // sort all names in an alphabetically way

      EnglishCollator = (RuleBasedCollator)Collator.getInstance( Locale.US );
      // PRIMARY strength ignores case and accent differences when ordering the names.
      EnglishCollator.setStrength( Collator.PRIMARY );
      StringFormat.sortStrings( EnglishCollator, aszAllModuleNames );
    }

    return( aszAllModuleNames );
  }

  /**
   * Look up assigned setups for given measurement position
   */
  public String[] GetSetupListForMP( String szMPNumber )
  {
    LinkedList   SetupList;
    ListIterator SetupIterator;
    String       aszMModuleNames[];
    String       szModuleNumber;
    StringBuffer OptionSB;
    int          nCounter;

    OptionSB = new StringBuffer();
    OptionSB.append( 'M' );
    OptionSB.append( szMPNumber );

    // Measurement position keys in the DFC have the form "M" plus the position, e.g. "M1". A
    // position without an entry yields aszEmptyNames.
    SetupList = (LinkedList)MeasPositionHashMap.get( OptionSB.toString() );
    if( SetupList != null )
    {
      SetupIterator = SetupList.listIterator();
      aszMModuleNames = new String[ SetupList.size() ];
      nCounter = 0;
      while( SetupIterator.hasNext() )
      {
        szModuleNumber = ( (Integer)SetupIterator.next() ).toString();
        // AllModulesProp must already be filled by GetSetupList. A setup number missing from it
        // leaves a null entry in the result.
        aszMModuleNames[ nCounter ] = (String)AllModulesProp.get( szModuleNumber );
        nCounter++;
      }
    }
    else
    {
      // The same one-element array is returned every time, and its single slot holds null.
      aszMModuleNames = aszEmptyNames;
    }

    return( aszMModuleNames );
  }

  /**
   * Do a single measurement on an IntermMAC unit.
   */
  public void TakeMeasurement()
  {
    int         nModuleNr;
    boolean     bSuccess = false;
    String      szMsgMeasOk;

    nModuleNr = GetSelectedModuleNr();
    // -1 means no module is selected. Returning here leaves the wait cursor and message text
    // untouched.
    if( nModuleNr < 0 )
    {
      return;
    }

    SignalyseApplet.SetWaitCursor( true );
    if( bSyncMode == true )
    {
      SignalyseApplet.SetMessageText( szID_MEASUREMENT );
    }

    // delete all existing pry files from measurement directory at the client

    deleteAllTempDataFiles();

    // request measurement

    bSuccess = DoMeasure( nModuleNr, szSelectedMP );

    // in case of successfull measurement display the measured data otherwise gover an error message

    if( bSuccess == false )
    {
      System.out.println( "MeasurementProcessor: TakeMeasurement() Error during measurement!" );
      SignalyseApplet.SetWaitCursor( false );
      SignalyseApplet.ShowErrorMessage( szMD_ERROR_DURING_MEASUREMENT );
    }
    else
    {
      if( bSyncMode == true )
      {
        // The file listing is read only in synchronous mode, after the measurement request has
        // returned.
        bSuccess = GetCreatedMeasurementFile( nModuleNr, szSelectedMP );

        // in case of successfull getting the filename get all required datafiles from the IntermAC unit
        // and save them in the TEMP directory locally.

        if( bSuccess == false )
        {
          System.out.println( "MeasurementProcessor: TakeMeasurement() Error determining created measurement file!" );
          SignalyseApplet.SetWaitCursor( false );
          SignalyseApplet.ShowErrorMessage( szMD_ERROR_DETERMINING_MEASUREMENT_FILE );
        }
        else
        {
          if( MeasurementFile == null )
          {
            System.out.println( "MeasurementProcessor: TakeMeasurement() No measurment file available!" );
            SignalyseApplet.SetWaitCursor( false );
            SignalyseApplet.ShowErrorMessage( szMD_NO_MEASUREMENT_FILE );
          }
          else
          {
            SignalyseApplet.SetWaitCursor( false );
            processDisplayData();
          }
        }
      }
      else
      {
        // In asynchronous mode no file is fetched, and the user is only told that the request was
        // sent.
        SignalyseApplet.SetWaitCursor( false );
        szMsgMeasOk = szMsgMeasSendOk1 + "\n" + szMsgMeasSendOk2;
        SignalyseApplet.ShowInformationMessage( szMsgMeasOk );
      }
    }
    // This runs on every path except the early return for a missing selection.
    SignalyseApplet.SetMessageText( null );
  }

  /**
   * Do getting enumeration for all setups with number at once.
   *
   * @return An enumeration with all known modules.
   */
  public java.util.Enumeration GetAllModuleNrs()
  {
    // AllModulesProp is only set once GetSetupList has run with loaded module data.
    return( AllModulesProp.propertyNames() );
  }

  /**
   * Request a single measurement on given IntermAC (defined by szHost) on given
   * measurement location.
   *
   * @param nModuleNr Number of module which has to be measured
   * @param szLocationNr String with measurement position number (1..999 or A..Z)
   * @return True if no errors have occurred
   */
  private boolean DoMeasure( int nModuleNr, String szLocationNr )
  {
    boolean                        bSuccess = false;
    RPMStartSpecificMeasurementModules   Handler;
    int[]                          anMM;
    String                         szHost;
    String                         szRpmName;

    try
    {
      szRpmName = "/secure2/msg";
      // The same bSyncMode flag decides in TakeMeasurement whether the result is fetched
      // afterwards.
      Handler = new RPMStartSpecificMeasurementModules( szRpmName, bSyncMode );
      // Each request starts exactly one module.
      anMM = new int[1];
      anMM[ 0 ] = nModuleNr;
      szHost = SignalyseApplet.GetHostPortString();
      bSuccess = Handler.startMeasurementModules( szHost, anMM, szLocationNr );
    }
    catch( Exception Ex )
    {
      System.out.println( "MeasurementProcessor: DoMeasure() " + Ex );
      System.out.println( "Modul-Nr: " + nModuleNr + " Location: " + szLocationNr );
    }

    return( bSuccess );
  }

  /**
   * This method tries to determine the measurement file created by the measurement
   * on an IntermAC unit. Thereto it enumerates the directory 
   * /files/extdisk_nd_ef/m/<measurement location>/ of the unit where the measurement
   * is performed and looks for the most recently modified file with proper module number.
   *
   * @param nModuleNr Number of module which has been measured
   * @param szLocationNr String with measurement position number (1..999 or A..Z)
   * @return True if the file could successfully be determined or false otherwise
   */
  private boolean GetCreatedMeasurementFile( int nModuleNr, String szLocationNr )
  {
    RPMGetDirectoryListing  Handler;
    RPMFile                 TheFile;
    RPMFile                 aoData[];
    RPMFile                 aoRPMData[];
    TimeFormat              NewestDateTime, CurrentDateTime;
    String                  szIMFilename, szFilename;
    boolean                 bSuccess = false;
    boolean                 bNoError;
    int                     nFileModuleNr = -1;
    int                     nCount, nIndex;

    try
    {
      aoData = null;
      Handler = new RPMGetDirectoryListing( "/files/extdisk_nd_ef" );

      TheFile = new RPMFile( true );
      // The listing covers m/<location> below /files/extdisk_nd_ef on the unit.
      TheFile.setInterMACPath( "m/" + szLocationNr );
      bNoError = Handler.getDirectoryListing( SignalyseApplet.GetHostPortString(), TheFile );
      aoRPMData = Handler.getDirectoryListingData();

      if( bNoError && aoRPMData != null )
      {
        aoData = aoRPMData;
      }

      if( aoData != null )
      {
        // search file with most recent time stamp

        NewestDateTime = new TimeFormat();
        // An index of -1 means no file for this module was found, and bSuccess stays false.
        nIndex = -1;
        for( nCount = 0; nCount < aoData.length; nCount++ )
        {
          szIMFilename = aoData[ nCount ].getInterMACFilename();
          if( szIMFilename != null )
          {
            // Characters 9 and 10 of the unit file name hold the two-digit module number, so
            // shorter names cannot be matched. Only module numbers 0 to 99 can ever equal
            // nModuleNr here.
            if( szIMFilename.length() > 11 )
            {
              // get module number from file name by extracting a substring
              // according to special filename structure

              try
              {
                // Non-numeric characters at that position throw, and the empty catch below skips
                // that entry.
                nFileModuleNr = Integer.valueOf( szIMFilename.substring( 9, 11 ) );
                if( nFileModuleNr == nModuleNr )
                {
                  CurrentDateTime = aoData[ nCount ].getFileDateAndTime();
                  if(    CurrentDateTime != null
                      && NewestDateTime.SmallerAs( CurrentDateTime ) )
                  {
                    NewestDateTime = CurrentDateTime;
                    nIndex         = nCount;
                  }
                }
              }
              catch( Exception ErrorException )
              {
              }
            }
          }
        }

        // get a Signalyse file name if a filename could be determined

        if( nIndex > -1 )
        {
          // A file only counts as found if a Signalyse name can also be built for it.
          szFilename = GetDisplayedFilename( aoData[ nIndex ], szLocationNr );
          if( szFilename != null )
          {
            MeasurementFile = aoData[ nIndex ];
            szMeasurementFile = szFilename;
            bSuccess = true;
          }
        }
      }
    }
    catch( Exception ErrorException )
    {
      System.out.println( "MeasurementProcessor: GetCreatedMeasurementFile()" + ErrorException );
    }

    // clear measurement data if any error occurred

    if( !bSuccess )
    {
      // Clearing both fields means a failed lookup never leaves a previous run's file to be
      // displayed.
      MeasurementFile = null;
      szMeasurementFile = null;
    }

    return( bSuccess );
  }

  /**
   * Construct the filename for the local datafiles in the temporary directory for a given
   * IntermAC position directory entry assembled according to Signalyse naming conventions.
   * E.g. T0070A0_1999.07.02-10.45.39-p2.pry
   *
   * @param IFile Measured file in IntermAC file 
   * @param szMeaslocNr String with measurement position number (1..999 or A..Z)
   * @return The assembled file name or null on error
   */
  private String GetDisplayedFilename( RPMFile IFile, String szMeaslocNr )
  {
    int         nValue;
    String      szPath;
    String      szFilename;
    String      szHMS;
    TimeFormat  DateTime;
    StringBuffer Filename;

    // get all required substring elements

    szPath     = IFile.getInterMACPath();
    szFilename = IFile.getInterMACFilename();
    DateTime   = IFile.getFileDateAndTime();
    // This runs outside the try, so it relies on the caller passing only entries with a non-null
    // time stamp, which GetCreatedMeasurementFile ensures.
    szHMS      = DateTime.getHMS_String();

    Filename = new StringBuffer();

    try
    {
      // build Signalyse file name

      Filename.append( szPath.substring( 0, 1 ).toUpperCase() );
      Filename.append( szMeaslocNr );
      Filename.append( szFilename.substring( 0, 1 ).toUpperCase() );
      Filename.append( "0" );
      Filename.append( szFilename.substring( 9, 11 ) );
      Filename.append( "_" );
      Filename.append( Integer.toString( DateTime.getYear() ) );
      Filename.append( "." );
      // getMonth() is zero-based here, so a value of 0 is written as "01". Month and day are
      // padded to two digits.
      nValue = DateTime.getMonth() + 1;
      if( nValue < 10 )
      {
        Filename.append( "0" );
      }
      Filename.append( Integer.toString( nValue ) );
      Filename.append( "." );
      nValue = DateTime.getDay();
      if( nValue < 10 )
      {
        Filename.append( "0" );
      }
      Filename.append( Integer.toString( nValue ) );
      Filename.append( "-" );
      // The HMS string is taken as eight characters with digit pairs at offsets 0, 3 and 6. The
      // separators at offsets 2 and 5 are replaced by dots.
      Filename.append( szHMS.substring( 0, 2 ) );
      Filename.append( "." );
      Filename.append( szHMS.substring( 3, 5 ) );
      Filename.append( "." );
      Filename.append( szHMS.substring( 6, 8 ) );
      Filename.append( "-" );
      Filename.append( szFilename.substring( 6, 8 ) );
      Filename.append( ".pry" );

      return( Filename.toString() );
    }
    catch( Exception ErrorException )
    {
    }

    // Any name part that is too short makes substring throw, and null is returned instead of a
    // partial name.
    return null;
  }

  /**
   * Display measured data from measurement file in HTML page
   */
  private void processDisplayData()
  {
    if( MeasurementFile == null )
    {
      return;
    }

    SignalyseApplet.SetWaitCursor( true );
		// The order is required: the profile must exist before its file list can be rewritten, and
		// the data file must be downloaded before it is displayed. The first failing step stops
		// the chain.
		if( ReceiveProfile( szMeasurementFile ) == false )
		{
      System.out.println( "MeasurementProcessor: processDisplayData() missing ProRep profile!" );
      SignalyseApplet.SetWaitCursor( false );
      SignalyseApplet.ShowErrorMessage( szMD_GET_PROFILE_ERROR );
		}
		else if( ReceiveDataFile( MeasurementFile, szTempPath, szMeasurementFile ) == false )
		{
      System.out.println( "MeasurementProcessor: processDisplayData() Error requesting data file from InterMAC!" );
      SignalyseApplet.SetWaitCursor( false );
      SignalyseApplet.ShowErrorMessage( szMD_GET_DATAFILE_ERROR );
		}
		else if( setFilenameInProRepProfile( szMeasurementFile ) == false )
		{
      System.out.println( "MeasurementProcessor: processDisplayData() Error setting data filename in ProRep profile!" );
      SignalyseApplet.SetWaitCursor( false );
      SignalyseApplet.ShowErrorMessage( szMD_SET_FILENAME_IN_PROFILE_ERROR );
		}
    else
    {
      SignalyseApplet.SetWaitCursor( false );
      if( SignalyseApplet.DisplayProRep() == false )
      {
        System.out.println( "MeasurementProcessor: processDisplayData() Can't display ProRep HTML page!" );
        SignalyseApplet.ShowErrorMessage( szMD_DISPLAY_PROREP_ERROR );
      }
    }
  }

  /**
   * This method does deletion of all existing PRY files in the measurement directory
   */
  private void deleteAllTempDataFiles()
  {
    String[]     aszDirsFiles;
    String       szPath;
    int          nCount;

    try
    {
      szPath = szLocalPath + File.separator + szTempPath;
      // The path is forced to the platform's separator.
      szPath = szPath.replace('/', File.separatorChar);
      aszDirsFiles = FileTools.getFileList( szPath );
      if( aszDirsFiles != null )
      {
        for( nCount = 0; nCount < aszDirsFiles.length; nCount++ )
        {
          try
          {
            // Only .pry files are removed, so profile.prf stays. A failing delete is ignored so
            // the remaining files are still tried.
            if( aszDirsFiles[ nCount ].endsWith( ".pry" ) )
            {
              Files.deleteFile( szPath, aszDirsFiles[ nCount ] );
            }
          }
          catch( Exception ErrorException )
          {
          }
        }
      }
    }
    catch( Exception ErrorException )
    {
      System.out.println( "MeasurementProcessor: deleteAllTempDataFiles() " + ErrorException );
    }
  }

  /**
   * Returns the module number of a Signalyse file name: the three characters before its first
   * '_', e.g. "012" of "M1234A012_...". A name without them throws StringIndexOutOfBoundsException.
   */
  static String GetModuleNr( String szDataFilename )
  {
    return szDataFilename.substring( szDataFilename.indexOf( '_' ) - 3, szDataFilename.indexOf( '_' ) );
  }

  /**
   * Receive the profile file required for the new ProReports format
   *
   * @param szDataFilename Filename of received measurement file
   */
  private boolean ReceiveProfile( String szDataFilename )
  {
    FileDownload   DownRequest;
    String         szHost;
    String         szModuleNr, szProfileName;
    File           ProfileDir;
    boolean        bSuccess = false;
    int            nPort, nPortIndex;

    // get the directory for the profile

    ProfileDir = new File( szLocalPath, szTempPath );

    // create it if it doesn't exist

    if( !ProfileDir.exists() )
    {
      ProfileDir.mkdirs();
    }

    try
    {
      // The module number selects the profile, e.g. "012" gives PRO012.PRF. A name without it
      // throws and the method returns false.
      szModuleNr = GetModuleNr( szDataFilename );

      // assemble special profile name

      szProfileName = "PRO" + szModuleNr + ".PRF";

      // download profile

      szHost = SignalyseApplet.GetHostPortString();
      nPort  = -1;
      nPortIndex = szHost.indexOf( ":" );
      if( nPortIndex != -1 )
      {
        nPort  = Integer.parseInt( szHost.substring( nPortIndex + 1 ) );
        szHost = szHost.substring( 0, nPortIndex );
      }
      // The profile is stored locally as profile.prf, the fixed name that
      // setFilenameInProRepProfile loads and saves.
      DownRequest = new FileDownload( szHost, nPort, ProfileDir, szProfileName, "profile.prf" );
      DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_PREDEF, null );
      DownRequest.SetClearArchiveFlag( false );
      DownRequest.SetDeleteFlag( false );
      DownRequest.ExecTransfer();
      bSuccess = true;
    }
    catch( Exception Exc )
    {
      System.err.println( "DisplayDataThread.ReceiveProfile(): " + Exc.getMessage() );
    }

    return( bSuccess );
  }
	
  /**
   * Receive and save a data file from IntermAC unit. This method can be used for all
   * files which are transfered with the file transfer class.
   *
   * @param DataFile RPMFile instance containing all information about required file
   * @param szDirectory name of local directory where the downloaded file has to be copied
   * @param szFilename name of the local file
   */
  private boolean ReceiveDataFile( RPMFile DataFile, String szDirectory, String szFilename )
  {
    FileDownload   DownRequest;
    File           TargetDir;
    String         szHost;
    String         szRemotePath;
    boolean        bSuccess = false;
    int            nPort, nPortIndex;

    TargetDir = new File( szLocalPath, szDirectory );
    if( !TargetDir.exists() )
    {
      TargetDir.mkdirs();
    }

    try
    {
      szHost = SignalyseApplet.GetHostPortString();
      nPort  = -1;
      nPortIndex = szHost.indexOf( ":" );
      if( nPortIndex != -1 )
      {
        nPort  = Integer.parseInt( szHost.substring( nPortIndex + 1 ) );
        szHost = szHost.substring( 0, nPortIndex );
      }
      DownRequest = new FileDownload( szHost, nPort, TargetDir, DataFile.getInterMACFilename(), szFilename );
      szRemotePath = DataFile.getInterMACPath();
      DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_EXTERNAL, szRemotePath );
      DownRequest.SetClearArchiveFlag( false );
      DownRequest.SetDeleteFlag( false );
      DownRequest.ExecTransfer();
      bSuccess = true;
    }
    catch( Exception Exc )
    {
      System.err.println( "MeasurementProcessor.ReceiveDataFile(): " + Exc );
    }

    return( bSuccess );
  }

  /**
   * Set the pry data filename in the ProRep profile file.
   *
   * @param szDataFilename The name of the PRY file which has to be set in the profile
   * @return True if no errors occurred or false otherwise
   */
  private boolean setFilenameInProRepProfile( String szDataFilename )
  {
    Profile    ProReportProfile;
    File       DataFile;
    boolean    bSuccess = false;
    String     szPath;

    try
    {
      // assemble profile path

      szPath = szLocalPath + File.separator + szTempPath + File.separator;
      // Forced to the platform's separator like the path used for deleting temporary files.
      szPath = szPath.replace('/', File.separatorChar);

      DataFile = new File( szPath + "profile.prf" );
      ProReportProfile = new Profile();
      if( ProReportProfile.Load( szPath + "profile.prf" ) == false )
      {
        throw new IOException( "loading profile failed." );
      }

      /* put the received filename to the profile */

      ProReportProfile.RemoveAllFiles();
      ProReportProfile.AddFilename( szPath + szDataFilename );

      // save profile back to a file

      bSuccess = ProReportProfile.Save( szPath + "profile.prf" );
      if( bSuccess )
      {
        bSuccess = true;
      }
      else
      {
        throw new IOException( "saving profile failed." );
      }
    }
    catch( Exception AllExceptions )
    {
      System.out.println( "MeasurementProcessor.setFilenameInProRepProfile(): " + AllExceptions );
    }

    return( bSuccess );
  }

  private String          szFLAGS_MODULE_FILE = "01";

  /**
   * Reference to parent Signalyse Applet
   */
  private transient SignalyseSelection      SignalyseApplet;

  /**
   * Indicator flag  doing some debug output
   */
  private    boolean      bDoDebug = false;

  /**
   * Key: Name of locatin option (M1, M2, ...)
   * Value: LinkedList of assigned MultiModule setup numbers
   */
  private HashMap         MeasPositionHashMap;

  /**
   * Key: Name of MultiModule setup number (e.g. "001" )
   * Value: Name of setup
   */
  private Properties      AllModulesProp;

  /**
   * Array with empty string, returned if there are no setup names for the current measurement position
   */
  private String          aszEmptyNames[] = new String[1];

  /**
   * Constant for subdirectory with measurement data
   */
  private final String    szMANUAL_DIR = "m";

  /**
   * Temporary path for downloads of measurement data
   */
  private String          szTempPath;

  /**
   * Root path for local data
   */
  private String          szLocalPath;

  /**
   * Lines of computer module file
   */
  private java.util.Vector      ModuleDataLines;

  /**
   * Name of selected measurement position
   */
  private String          szSelectedMP;

  /**
   * Name of measurement file which has to be displayed
   */
  private  String         szMeasurementFile;

  /**
   * Name of DFC file name
   */
  private String          szDFCFileName;

  /**
   * Pritenix file object for currently measured data
   */
  private  RPMFile        MeasurementFile;

  /**
   * Indicator flag  doing synchronous measurement or not
   */
  public static boolean  bSyncMode = true;

  //################################################################################
  //### localizable default string resources 

  private String          szID_MEASUREMENT = "Measurement was started.";

  private String          szID_TITLE = "Please wait...";

	private String          szMD_ERROR_DURING_MEASUREMENT = "Error during measurement!";

  private String          szMD_ERROR_DETERMINING_MEASUREMENT_FILE = "No created measurement file found!";

  private String          szMD_NO_MEASUREMENT_FILE = "Couldn't get measurement file!";

  private String          szID_DISPLAY_DATA = "Loading data ...";

  private String          szMD_GET_PROFILE_ERROR = "The ProRep profile is not available!";

  private String          szMD_GET_DATAFILE_ERROR = "The data file wasn't received!";

  private String          szMD_SET_FILENAME_IN_PROFILE_ERROR = "Can't modify ProRep profile!";

  private String          szMD_DISPLAY_PROREP_ERROR = "Invalid hyperlink to ProRep HTML page!";

  private String          szMsgMeasSendOk1 = "Request was transmitted successfully.";

  private String          szMsgMeasSendOk2 = "The measurement will be executed shortly.";
  //################################################################################
}
