package pritenix.online.applets;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.Authenticator;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketIsls;
import pritenix.net.SocketProtocol;
import pritenix.net.http.FileDownload;
import pritenix.net.rpm.commands.setisls.RPMSetInputStorageLocations;
import pritenix.online.files.LocationFile;
import pritenix.signalmaster.data.DataIsl;
import pritenix.signalmaster.data.IslNameUnit;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.tools.string.StringFormat;

/**
 * Shows the measurement locations with disabled storage locations and provides
 * the capability to activate / deactivate measurement locations.
 */
public class EnableApplet extends BasicOnlineApplet implements SocketCommand, SocketProtocol, ActionListener, Runnable
{

    /**
     * Start method for a stand alone configuration.
     * @param aszArgs not used arguments of the configuration call
     */
    public static void main( String[] aszArgs )
    {
        // Set before init and start. init then skips super.init, GetHTMLParams uses built-in
        // values, and start keeps the szHost set below.
        bTestFlag = true;
        
        SigmaAuthenticator Authentication = new SigmaAuthenticator( "testuser", "<password>" );
        Authenticator.setDefault(Authentication);

        try
        {
            // Applet und Frame konstruieren
            JFrame TestFrame = new JFrame( "Alarm Applet" );
            TestFrame.setBounds( 100, 100, 600, 400 );
            TestFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            EnableApplet TestApplet = new EnableApplet();

            TestApplet.szHost = "192.168.1.161";
            
            TestFrame.getContentPane().add( TestApplet );
            TestApplet.init();

            TestFrame.setVisible( true );
            TestApplet.start();
        }
        catch( Exception Exc )
        {
            System.err.println( Exc.toString() + Exc.getMessage() );
        }
    }
    //---end of main


/**
 * Method for the creation of the applet content.
 * @method
 */
    public synchronized void init()
    {
        if ( !bTestFlag )
        {
            super.init();
        }
        
        // Vorder- und Hintergrundfarben des Applets festlegen
        setBackground( new Color( 204, 204, 204 ) );

        // Must run before InitLanguageTexts, whose button and label texts depend on bModeEnabled.
        GetHTMLParams();
        InitLanguageTexts();
        
    //- create content panel
        // create grid bag layout and content panel where the different components shall be inserted
        GridBagLayout MasterLayout = new GridBagLayout();
        JPanel        ContentPanel = new JPanel( MasterLayout );
        ContentPanel.setBackground( new Color( 204, 204, 204 ) );
        ContentPanel.setBorder( new EtchedBorder() );

        getContentPane().add( ContentPanel );

        GridBagConstraints GbConstraints = new GridBagConstraints();
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth=3;
        GbConstraints.gridheight=1;
        GbConstraints.fill   = GridBagConstraints.BOTH;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets = new Insets( 5, 5, 5, 5 );;

        GbConstraints.gridy=1;
        GbConstraints.insets.bottom = 0;
        JLabel AlarmStatesLabel = new JLabel();
        AlarmStatesLabel.setText( szLabelTitle );
        AlarmStatesLabel.setForeground( Color.black );
        MasterLayout.setConstraints( AlarmStatesLabel, GbConstraints );
        ContentPanel.add( AlarmStatesLabel );

        GbConstraints.gridy=2;
        GbConstraints.weighty = 1;
        GbConstraints.insets.bottom = 10;
        MeasPosList = new JList();
        MeasPosList.setFont( new Font( "MonoSpaced", Font.PLAIN , 12 ) );
        MeasPosList.setBackground( Color.white );
        MeasPosList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        JScrollPane AlarmScrollList = new JScrollPane( MeasPosList );
        MasterLayout.setConstraints( AlarmScrollList, GbConstraints );
        ContentPanel.add( AlarmScrollList );

        GbConstraints.weighty = 0;
        GbConstraints.gridy = 3;
        JPanel ButtonPanel = InitButtonPanel();
        MasterLayout.setConstraints( ButtonPanel, GbConstraints );
        ContentPanel.add( ButtonPanel );
    }
    //---end of init


/**
 * Start the measurement location list retrieval.
 * @method
 */
    public synchronized void start()
    {
        // In test mode the host set by main is kept; otherwise it is the host the applet page was
        // loaded from.
        szHost     = bTestFlag ? szHost : getDocumentBase().getHost();

        // The network requests run on their own thread, so start returns without waiting for them.
        Thread AlarmThread = new Thread( this, "Start Enable Applet" );
        AlarmThread.start();
    }
    //---end of start


/**
 * Thread-run of the measurement location list retrieval.
 * @method
 */
    public void run()
    {
        try
        {
            setCursor( CURSOR_WAIT );
            // Each step needs the previous one. The file must be downloaded before it is loaded,
            // and the ISL names must be known before the EnDi_ numbers can be looked up.
            // ProcessReload needs StatePositionVector.
            if ( !ReceiveLocationFile() )
            {
                // InterruptedException only carries the user message to the catch below, which
                // shows it in a dialog.
                throw ( new InterruptedException( szErrTextLoadLocFile ) );
            }

            if ( !LoadLocationFile() )
            {
                throw ( new InterruptedException( szErrTextReadLocFile ) );
            }

            if ( !getIslNamesAndNumbers() )
            {
                throw ( new InterruptedException( szErrTextGetIslNames ) );
            }

            if ( !determineAlarmIslNrs() )
            {
                throw ( new InterruptedException( szErrTextNoIsl ) );
            }

            ProcessReload();
        }
        catch ( InterruptedException Exc )
        {
            // there has already been a trace dump, now only the user error
            // message is produced.
            JOptionPane.showMessageDialog( this, Exc.getMessage(), szTitleError, JOptionPane.ERROR_MESSAGE );
        }
        catch ( Exception Exc )
        {
            // no error message available, produce only technical trace dump
            Exc.printStackTrace();
        }
        finally
        {
            setCursor( CURSOR_NORM );
        }
    }
    //---end of run


/**
 * Receipt and evaluation of button events.
 * @param ActionEvt the event of the button which has been pressed
 * @method
 */
    public synchronized void actionPerformed( ActionEvent ActionEvt )
    {
        String szCommand = ActionEvt.getActionCommand();

        if ( szCommand.equals( "reload" ) )
        {
            ProcessReload();
        }
        else if ( szCommand.equals( "disable" ) )
        {
            ProcessEnable( false );
        }
        else if ( szCommand.equals( "enable" ) )
        {
            ProcessEnable( true );
        }
    }
    //---end of actionPerformed


/**
 * Takes the parameters out of the HTML code and stores them in local components.
 * @method
 *
 */
    private void GetHTMLParams()
    {
        if ( bTestFlag )
        {
            // Init the parameter for no html params available
            bModeEnabled = false;   // disable locations
            szLocalPath = "C:\\intermac\\inbet";
            szLocationFilename = "location.cfg";
        }
        else
        {
            HtmlParameter HTMLParams = new HtmlParameter( this );

            bModeEnabled = HTMLParams.getBoolean( "mode_enable", true );

            szLocalPath = HTMLParams.getString( "local_path", null );
            // local_path has no default, so a missing parameter makes init throw.
            if ( szLocalPath == null )
            {
                throw( new IllegalArgumentException( "local path missing" ) );
            }
            // remove trailing path separator, if present
            if ( szLocalPath.endsWith( "/" ) || szLocalPath.endsWith( "\\" ) )
            {
                // The trailing separator is removed because LoadLocationFile appends
                // File.separator itself. E.g. "C:\data\" becomes "C:\data", and the file is read
                // from "C:\data\location.cfg". Only one separator is removed.
                szLocalPath = szLocalPath.substring( 0, szLocalPath.length() - 1 );
            }
            szLocationFilename = HTMLParams.getString( "location_filename", "location.cfg" );
        }
    }
    //---end of GetHTMLParams


/**
 * Transfers dependend on the mode with getText() the language texts.
 * @method
 *
 */
    private void InitLanguageTexts()
    {
    // Init mode independent language texts
        szButtonTextReload = GetText( "button reload", "Reload Measpoints" );
        
    // Init mode dependent language texts
        if ( bModeEnabled )
        {   // enabled locations are shown
            szButtonTextEnable = GetText( "button disable", "Disable Measpos" );
            szLabelTitle = GetText( "label alarm locations enab", "Enabled locations:" );
        }
        else
        {   // disabled locations are shown
            szButtonTextEnable = GetText( "button enable", "Enable Measpos" );
            szLabelTitle = GetText( "label alarm locations disb", "Disabled locations:" );
        }
        
    // Init error messages and infos texts
        // message titles
        szTitleError = GetText( "message title error", "Alarm: Error" );
        szTitleInfo  = GetText( "message title wait", "Alarm: Please wait" );

        // error messages
        szErrTextLoadLocFile   = GetText( "error text 01", "The Measurement Location file" ) + "\n";
        szErrTextLoadLocFile  += GetText( "error text 02", "is not available!" );
        szErrTextReadLocFile   = GetText( "error text 03", "Error while accessing the temporary local" ) + "\n";
        szErrTextReadLocFile  += GetText( "error text 04", "Measurement Location file!" );
        szErrTextGetIslNames   = GetText( "error text 05", "Error while requesting the input" ) + "\n";
        szErrTextGetIslNames  += GetText( "error text 06", "storage location names!" );
        szErrTextNoIsl         = GetText( "error text 07", "No measurement locations defined, or not" ) + "\n";
        szErrTextNoIsl        += GetText( "error text 08", "all input storage locations available!" );

        szErrTextGetStateIsl   = GetText( "error text 13", "Error while loading states!" );
        szErrTextToggleState    = GetText( "error text 15", "Error while changing states!" );

        // info texts
        szInfoTextReloadStates = GetText( "error text 12", "Loading states ..." );
        szInfoTextToggleState  = GetText( "error text 14", "Changing states ..." );
    }
    //---end of InitLanguageTexts


/**
 * Initializes and fills the sub-panel with the buttons.
 * @return the filled panel with all buttons
 * @method
 *
 */
    private JPanel InitButtonPanel()
    {
        // create grid bag layout and button panel
        GridBagLayout MasterLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ButtonPanel = new JPanel( MasterLayout );
        ButtonPanel.setOpaque( false );

        GbConstraints.fill   = GridBagConstraints.VERTICAL;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth=1;
        GbConstraints.gridheight=1;
        GbConstraints.insets = new Insets( 5, 5, 5, 5 );;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

    // Button: reload
        JButton ReloadButton = new JButton( szButtonTextReload );
        ReloadButton.setActionCommand( "reload" );
        ReloadButton.addActionListener( this );
        MasterLayout.setConstraints( ReloadButton, GbConstraints );
        ButtonPanel.add( ReloadButton );

    // Button: enable
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.weightx = 1;
        GbConstraints.gridx = 1;
        JButton EnableButton = new JButton( szButtonTextEnable );
        // In enabled mode the button sends "enable", so ProcessEnable(true) writes EnDi_ = 0,
        // which is a value the enabled list filters out. In disabled mode "disable" writes EnDi_ =
        // 1, which the disabled list filters out.
        EnableButton.setActionCommand( bModeEnabled ? "enable" : "disable" );
        EnableButton.addActionListener( this );
        MasterLayout.setConstraints( EnableButton, GbConstraints );
        ButtonPanel.add( EnableButton );

        return( ButtonPanel );
    }
    //---end of InitButtonPanel


/**
 * Executes the reload of the current states and the display of the changed data.
 * The progress bar is activated till all data are changed and the user info
 * messages are shown.
 * @method
 *
 */
    private void ProcessReload()
    {
        // do only when any states are stored up
        if ( ( StatePositionVector == null ) || ( StatePositionVector.size() <= 0 ) )
        {
            // Before run has determined the ISL numbers, or after it failed, reload does nothing.
            return;
        }

        setCursor( CURSOR_WAIT );
        // Erzeugen des Dialogs fuer die Anzeige des Request States
        ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea( szTitleInfo );
        ProgressDialog.setBounds( 300, 300, 400, 150 );
        ProgressDialog.setDisplayMessage( szInfoTextReloadStates ); // label text
        ProgressDialog.SetBackground( getBackground() );
        ProgressDialog.setClockSize( 50 );
        ProgressDialog.setClockColor( Color.blue );
        ProgressDialog.setClockSpeed( 2 );
        ProgressDialog.setVisible( true );
        ProgressDialog.setClockSpeed( 83 );

        boolean bIslError = GetDisableStates();
        
        if ( !bIslError )
        {
            determineDisplayedAlarmStrings();
            DisplayAlarmStates();
            setCursor( CURSOR_NORM );
            if ( ProgressDialog != null )
            {
                ProgressDialog.setVisible( false );
            }
        }
        else
        {
            setCursor( CURSOR_NORM );
            ProgressDialog.setVisible( false );
            System.out.println( "Alarm: processReload() Error requesting alarm state isl numbers!" );
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog( this, szErrTextGetStateIsl, szTitleError, JOptionPane.ERROR_MESSAGE );
        }
    }
    //---end of ProcessReload


/**
 * Execute the changing of the enabled/disabled state of the current selected
 * measurement location.
 * The progress bar is activated till the state is changed.
 * If the state could not be changed, an error message is shown.
 * @method
 *
 */
    private void ProcessEnable( boolean bEnable )
    {
        int nIndex = MeasPosList.getSelectedIndex();
        if ( nIndex == -1 )
        {
            return;
        }
        setCursor( CURSOR_WAIT );
        // Erzeugen des Dialogs fuer die Anzeige des Request States
        ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea( szTitleInfo );
        ProgressDialog.setBounds( 300, 300, 400, 150 );
        ProgressDialog.setDisplayMessage( szInfoTextToggleState ); // label text
        ProgressDialog.SetBackground( getBackground() );
        ProgressDialog.setClockSize( 50 );
        ProgressDialog.setClockColor( Color.blue );
        ProgressDialog.setClockSpeed( 2 );
        ProgressDialog.setVisible( true );
        ProgressDialog.setClockSpeed( 83 );

        boolean bNoError = SetMeasposEnabled( bEnable );
        
    // stop progress bar
        ProgressDialog.setVisible( false );
        // ProcessReload below runs whether or not the change succeeded, so the list always shows
        // the state read back from the server. The error dialog comes after it.
        setCursor( CURSOR_NORM );
    // update the shown enabled state of the measurement locations
        ProcessReload();
        
        if ( !bNoError )
        {
            System.out.println( "Alarm: processReset() Error resetting alarm states!" );
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog( this, szErrTextToggleState, szTitleError, JOptionPane.ERROR_MESSAGE );
        }
    }
    //---end of ProcessEnable


/**
 * Changes the state of the measurement location, which is currently selected
 * in the graphical list.
 * @param bEnable selects the values written to the alarm and disable isl
 * @return true, when no error is occured
 */    
    private boolean SetMeasposEnabled( boolean bEnable )
    {
        boolean bSuccess = false;
        String szValue = (String) MeasPosList.getSelectedValue();
        if ( szValue == null )
        {
            return bSuccess;
        }
        // A row reads "<number> - <description>" or just "<number>", so the number is everything
        // before the first space.
        int nIndexSpace = szValue.indexOf( " " );
        // entries without a description consist of the number only
        String szMeasPos = ( nIndexSpace >= 0 ) ? szValue.substring(0, nIndexSpace) : szValue;

        try
        {
        /* bEnable == true:
            EnDi_<MessLoc> = 0
            AL_<MessLoc> = 4
        *  bEnable == false:
            EnDi_<MessLoc> = 1
            AL_<MessLoc> = 0
         */
            RPMSetInputStorageLocations Handler = new RPMSetInputStorageLocations();

            DataIsl[] aoIsls = new DataIsl[2];
        // get the alarm input storage location number
            String szIslNr = IslNrsAndNames.getIslByName( szIslAlarmPrefix + szMeasPos );
            // The displayed number has lost its leading zeros, so the four-digit form is tried too.
            if ( szIslNr == null )
            {
                szMeasPos = String.format( "%04d", Integer.parseInt( szMeasPos ) );
                szIslNr = IslNrsAndNames.getIslByName( szIslAlarmPrefix + szMeasPos );
            }
            // Both ISL numbers are looked up before anything is sent, so a location missing either
            // name fails with nothing written.
            if ( szIslNr == null )
            {
                throw( new Exception( "missing alarm isl" ) );
            }
            int nUsedAlarmISL1 = Integer.parseInt( szIslNr );
            float fISLValue = ( bEnable ? ALARM_VALUE_DISABLED : ALARM_VALUE_OK );
        // assign the first alarm input storage location
            aoIsls[ 0 ] = new DataIsl( nUsedAlarmISL1, fISLValue );
        // get the enable/disable switching input storage location number
            szIslNr = IslNrsAndNames.getIslByName( szIslDisablePrefix + szMeasPos );
            if ( szIslNr == null )
            {
                throw( new Exception( "missing disable isl" ) );
            }
            int nUsedAlarmISL2 = Integer.parseInt( szIslNr );
            fISLValue = ( bEnable ? VALUE_DISABLED : VALUE_ENABLED );
        // assign the second alarm input storage location
            aoIsls[ 1 ] = new DataIsl( nUsedAlarmISL2, fISLValue );

        // set the enable/disable value to INTERMAC
            String szHostPort = szHost + ":80";
            // The change is sent over HTTP on port 80, while the state and name requests use the
            // socket on port 6666.
            boolean bNoError = Handler.setIsls( szHostPort, aoIsls );
            
            DataIsl[] IslsSet = Handler.getSetIslsData();
            Integer[] IslNrsNotSet = Handler.getNotSetIslNrsData();
        
            if ( bNoError && (IslsSet != null) && (IslNrsNotSet != null)
                &&  (IslsSet.length > 0) && (IslNrsNotSet.length == 0) )
            {
                // Success needs a reply with no unset ISLs and with the set ISLs in the order they
                // were sent: alarm ISL first, disable ISL second.
                bSuccess = ( IslsSet[ 0 ].getNr() == nUsedAlarmISL1 ) 
                           && ( IslsSet[ 1 ].getNr() == nUsedAlarmISL2 );
            }
        }
        catch( Exception ErrorException1 )
        {
            System.out.println( "Alarm: resetAlarmStates() " + ErrorException1 );
        }
        
        return bSuccess;
    }
    //---end of SetMeasposEnabled


/**
 * Transfers the data of the strings to the graphical list.
 * @method
 *
 */
    private void DisplayAlarmStates()
    {
        MeasPosList.setVisible( false );
        MeasPosList.removeAll();

        if ( aszMeasPosStrings != null )
        {
            MeasPosList.setListData( aszMeasPosStrings );
        }
        else
        {
            // A single null entry, so the list shows one empty row instead of the previous
            // entries.
            String[] aszAlarmEmpty = new String[ 1 ]; // default is a empty
            MeasPosList.setListData( aszAlarmEmpty );
        }

        MeasPosList.setVisible( true );
    }
    //--- end of DisplayAlarmStates


/**
 * Prepare the string to display
 * @method
 *
 */
    private void determineDisplayedAlarmStrings()
    {

        aszMeasPosStrings = null;

        if ( anStates == null )
        {   // nothing to do
            return;
        }
        if ( anStates.length == 0 )
        {   // no strings for titles
            return;
        }
        if ( anStates[ 0 ] == -1 )
        {   // no valid state, nothing to do
            return;
        }

        int nCount;
        int nNrOfAlarms;
        // Counts entries up to the first -1; e.g. {1234, 5678, -1, -1} gives two list rows.
        // GetDisableStates stores only numbers of 0 or more, so the first -1 ends the valid part.
        for ( nNrOfAlarms = 0; nNrOfAlarms < anStates.length; nNrOfAlarms++ )
        {
            if ( anStates[ nNrOfAlarms ] == -1 )
            {
                break;
            }
        }

        String[] aszTempStrings = new String[ nNrOfAlarms ];
        String[] aszTempMeaslocStrings = new String[ nNrOfAlarms ];

        for ( nCount = 0; nCount < aszTempStrings.length; nCount++ )
        {
            String szName = null;

            // E.g. state 1234 with the description "Pump" becomes "1234 - Pump"; without a
            // description the row is just "1234".
            aszTempStrings[ nCount ] = Integer.toString( anStates[ nCount ] );
            aszTempMeaslocStrings[ nCount ] = new String( aszTempStrings[ nCount ] );

            if ( LocationConfigFile != null )
            {       // get the measurement location description for the number
                szName = LocationConfigFile.getNameByNr( aszTempStrings[ nCount ] );
            }
            
            if ( szName != null )
            {       // add the measurement location description
                aszTempStrings[ nCount ] = aszTempStrings[ nCount ] + " - " + szName;
            }
        }

        // Rows are ordered as text with US collation, not by number; e.g. "1200 - A" sorts before
        // "300 - B".
        RuleBasedCollator EnglishCollator = (RuleBasedCollator)Collator.getInstance( Locale.US );
        StringFormat.sortStringsAndData( EnglishCollator, aszTempStrings, aszTempMeaslocStrings );
        aszMeasPosStrings = aszTempStrings;
    }
    //---end of determineDisplayedAlarmStrings


/**
 * Requests the enable/disable states of the measurement locations and process
 * the returned ISL values.
 * @return true, when an error has occured
 * @method
 */
    private boolean GetDisableStates()
    {
        // The result is inverted: true means failure. It becomes false only when every reply was
        // read without a mapping error.
        boolean bError = true;
        // Cleared first so a failed request leaves no states behind. ProcessReload then skips the
        // redisplay, so the list keeps its previous entries.
        anStates = null;
        if ( StatePositionVector == null )
        {
            return bError;
        }

        SocketCommunication SocketInterMAC;
        try
        {
            SocketInterMAC = new SocketCommunication( szHost, 6666, false );
        }
        catch( Exception ErrorException )
        {
            System.out.println( "Alarm: getAlarmStates() Can't open socket communication " + ErrorException );
            return bError;
        }
        try
        {
            // One slot per location in the location file. Accepted values fill the slots in order,
            // and -1 marks the unused tail where determineDisplayedAlarmStrings stops. More
            // accepted values than slots throw inside the try and end as an error result.
            int[] anAlarms = new int[ nMeasLocCount ];
            int nCount;

            for ( nCount = 0; nCount < anAlarms.length; nCount++ )
            {   // set all entries not assigned
                anAlarms[ nCount ] = -1;
            }

            int nIndex = 0;
            boolean bMeasLocError = false;
            Enumeration EnumIslNrs = StatePositionVector.elements();

            while( EnumIslNrs.hasMoreElements() )
            {
                String szIslNrs = (String)EnumIslNrs.nextElement();
                Vector SocketVector = SocketInterMAC.getSocketData( "I", szIslNrs );
                Enumeration EnumData = SocketVector.elements();

                Integer onInstance = new Integer( 0 );
                Float ofInstance = new Float( 0.0F );
                float fValue;
                int nIslNr = -1;

                while ( EnumData.hasMoreElements() )
                {
                    Object oData = EnumData.nextElement();
                    // Integer and Float are final classes, so these checks match exactly those two
                    // types. The reply is read as pairs: an Integer ISL number followed by its
                    // Float value.
                    if ( oData.getClass().isInstance( onInstance ) )
                    {   // its a ISL number type, store number for later use
                        nIslNr = (((Integer)oData).intValue());
                    }
                    else if ( oData.getClass().isInstance( ofInstance ) )
                    {   // its a measruement location state
                        fValue = (((Float)oData).floatValue());

                        // Both sides are float here, so VALUE_DISABLED is compared as 0.0f. In
                        // enabled mode only locations whose EnDi_ value is not 0 are listed; in
                        // disabled mode only those whose value is exactly 0.
                        boolean bDisabled = fValue == VALUE_DISABLED;
                        // accept only positions whose state fits to the current mode
                        if ( ( nIslNr > 0 ) && ( bDisabled != bModeEnabled ) )
                        {   // isl number is valid
                            int nMeasLoc = getLocationByAlarmIslNr( nIslNr );
                            if ( nMeasLoc >= 0 )
                            {   // isl number belongs to a disable isl name
                                anAlarms[ nIndex ] = nMeasLoc;
                                nIndex++;
                            }
                            else
                            {
                                // A single accepted value whose ISL has no EnDi_ name turns the
                                // whole request into an error, and the locations gathered so far
                                // are dropped.
                                bMeasLocError = true;
                            }
                        }

                        // The number is cleared after every value and on unknown types. A value
                        // without a number right before it is therefore skipped, because nIslNr is
                        // still -1.
                        nIslNr = -1;
                    }
                    else
                    {   // data type not supported
                        nIslNr = -1;
                    }
                }
            }
            // everything worked well
            if ( !bMeasLocError )
            {
               bError = false;
            }
            // accept the measurement locations only, if no error has occured
            if ( !bError )
            {
                anStates = anAlarms;
            }
        }
        catch ( Exception ErrorException )
        {
            System.out.println( "Alarm: getAlarmStates() " + ErrorException );
            return bError;
        }
        finally
        {
            if ( SocketInterMAC != null )
            {
                SocketInterMAC.closeSocket();
            }
        }

        return bError;
    }
    //--- end of GetDisableStates()


/**
 * Determines the disable ISL numbers of all measurement locations, which have
 * to be asked during the state request.
 * @return true, when ISL numbers have been determined
 * @method
 */
    private boolean determineAlarmIslNrs()
    {
        boolean bSuccess = false;
        // Reset first so that after a failure ProcessReload has nothing to query and returns at
        // once.
        StatePositionVector = null;
        nMeasLocCount = 0;
        
        String[] aszMeasLocNrs = null;
        if ( LocationConfigFile != null )
        {
            aszMeasLocNrs = LocationConfigFile.getAllNrs();
        }
        
        if ( ( aszMeasLocNrs == null ) || ( aszMeasLocNrs.length == 0 ) )
        {   // no positions defined, so no isl string returned
            return( bSuccess );
        }

        SocketIsls IslTool = new SocketIsls();
        int nCount = 0;

        try
        {
            String szIslNrs = null;

            for ( ; nCount < aszMeasLocNrs.length; nCount++ )
            {
                int nNr = getAlarmIslNrByLocation( aszMeasLocNrs[ nCount ] );
                // add new position to the return ISL string
                szIslNrs = IslTool.calculateIslString( szIslNrs, nNr );
            }

            if ( szIslNrs != null )
            {
                // Each element of this vector is sent as one "I" request in GetDisableStates, and
                // nMeasLocCount sizes the state array there.
                StatePositionVector = IslTool.divideIslNrs( szIslNrs, 100 );
                nMeasLocCount = aszMeasLocNrs.length;
                bSuccess = true;
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println( "Alarm: determineAlarmIslNrs(): Invalid measurement location number: "
                                +  aszMeasLocNrs[ nCount ] + ", or isl not available. " + ErrorException);
        }
        
        return( bSuccess );
    }
    //---end of determineAlarmIslNrs


/**
 * Returns the measurement location number on the base of the disable ISL nr.
 * @return int value with measurement position middle number
 * @method
 */
    private int getLocationByAlarmIslNr( int nIslNr ) throws IllegalArgumentException
    {
        // The only caller passes numbers above 0; anything else throws.
        if ( nIslNr < 1 )
        {   // something wrong with the input ISL-Nr
            throw ( new IllegalArgumentException() );
        }
        
        int nMeasLocNr = -1;
        String szIslName;

        if ( IslNrsAndNames != null )
        {
            szIslName = IslNrsAndNames.getNameByIsl( Integer.toString( nIslNr ) );
            // Only names with the EnDi_ prefix map back to a location; e.g. "EnDi_1234" gives
            // 1234. Any other name, or a suffix that is not a number, gives -1.
            if (( szIslName != null ) && szIslName.startsWith( szIslDisablePrefix ) )
            {
                try
                {
                    szIslName = szIslName.substring( szIslDisablePrefix.length() );
                    nMeasLocNr = Integer.parseInt(szIslName);
                }
                catch ( Exception ErrorException )
                {
                }
            }
        }
        return( nMeasLocNr );
    }
    //---end of getLocationByAlarmIslNr


/**
 * getAlarmIslNrByLocation - Returns for the current measurement location the
 * corresponding disable input storage location number.
 * @param szLocation string which identifies the measurement position middle number
 * @return int displays the disable input storage location number to the measurement location
 */
    private int getAlarmIslNrByLocation( String szLocation ) throws NullPointerException, IllegalArgumentException
    {
        if ( szLocation == null )
        {
            throw ( new NullPointerException() );
        }
        // Location numbers must be exactly four characters; e.g. "1234" looks up "EnDi_1234". A
        // wrong length throws, and determineAlarmIslNrs then fails as a whole and logs that
        // number.
        if ( szLocation.length() != 4 )
        {   // something wrong with the measurement position number
            throw ( new IllegalArgumentException() );
        }


    // get disable input storage location
        int nIslNr = 0;

        if ( IslNrsAndNames != null )
        {
            String szIslNr = IslNrsAndNames.getIslByName( szIslDisablePrefix + szLocation );
            if ( szIslNr != null )
            {
                try
                {
                    nIslNr = Integer.parseInt( szIslNr );
                }
                catch ( Exception ErrorException )
                {
                }
            }
        }
        // Returns 0 when the name table is missing, the name is unknown or its number does not
        // parse.
        return( nIslNr );
    }
    //---end of getAlarmIslNrByLocation


/**
 * Requests all channel names from the InterMAC server.
 * @return true, when names have been returned
 * @method
 */
    private boolean getIslNamesAndNumbers()
    {
        boolean bSuccess = false;
        // Cleared first so a failed request leaves no old table for the later lookups.
        IslNrsAndNames = null;
        
        SocketCommunication SocketInterMAC;

        try
        {
            SocketInterMAC = new SocketCommunication( szHost, 6666, false );
        }
        catch( Exception ErrorException )
        {
            System.out.println( "Alarm: getIslNamesAndNumbers() Can't open socket communication " + ErrorException );
            return( bSuccess );
        }

        IslNameUnit InterMACChannels = null;

        try
        {
            Vector SocketVector = SocketInterMAC.getSocketData( "n", null );
            
            if ( SocketVector != null )
            {
            /* first entry    = channel number ( integer ),
               second entry   = channel realname ( string ),
               third entry    = unit ( string )
            */
                InterMACChannels = new IslNameUnit();
                Enumeration SocketData = SocketVector.elements();

                while( SocketData.hasMoreElements() )
                {
                    String szIslNr;
                    String szIslRealName;
                    String szIslUnit;

                    // The reply is a flat list of triples: number, name, unit. An incomplete
                    // triple at the end is not added.
                    Integer onIslNr = (Integer) SocketData.nextElement();
                    szIslNr = onIslNr.toString();
                    if ( SocketData.hasMoreElements() )
                    {
                        szIslRealName = (String) SocketData.nextElement();
                        if ( SocketData.hasMoreElements() )
                        {
                            szIslUnit = (String) SocketData.nextElement();
                            InterMACChannels.addChannel( szIslNr, szIslRealName, szIslUnit );
                        }
                    }
                }
            }
        }
        catch( Exception ErrorException )
        {
            // An exception after the table was created still counts as success, with only the
            // channels added so far.
            System.out.println( "Alarm: getIslNamesAndNumbers() " + ErrorException );
        }
        finally
        {
            if ( SocketInterMAC != null )
            {
                SocketInterMAC.closeSocket();
            }
        }
        
        if ( InterMACChannels != null )
        {
            bSuccess = true;
            IslNrsAndNames = InterMACChannels;
        }
        
        return( bSuccess );
    }
    //--- end of getIslNamesAndNumbers

    
    
/**
 * Downloads the measurement location file from the server into the local path.
 * @return true, when the transfer has been executed
 * @method
 *
 */
    private boolean ReceiveLocationFile()
    {
        boolean bSuccess = false;
        
        try
        {
            // The file is downloaded into szLocalPath, the same directory LoadLocationFile reads
            // from.
            FileDownload DownRequest = new FileDownload( szHost, new File( szLocalPath ), szLocationFilename, null );

            DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_FLASH, null );
            DownRequest.SetClearArchiveFlag( false );
            DownRequest.SetDeleteFlag( false );

            DownRequest.ExecTransfer();
            bSuccess = true;
        }
        catch ( Exception Exc )
        {
            System.err.println( "ReceiveLocationFile - " + Exc );
        }
        //- end of data transfer
        return( bSuccess );
    }
    //---end of ReceiveLocationFile


/**
 * Loads the local measurement location file.
 * @return true, when the file has been loaded
 * @method
 *
 */
    private boolean LoadLocationFile()
    {
        boolean bSuccess = false;
        
        try
        {
            File LocationCFG = new File( szLocalPath + File.separator + szLocationFilename );
            LocationConfigFile = new LocationFile( LocationCFG );

            try
            {
                LocationConfigFile.load();
                bSuccess = true;
            }
            catch( IOException LoadException1 )
            {
                System.out.println( "Alarm: loadLocationFile() can't load file " + LoadException1 );
            }
            catch( ConfigFileFormatException LoadException2 )
            {
                System.out.println( "Alarm: loadLocationFile() can't load file, wrong format " + LoadException2 );
            }
        }

        catch( NullPointerException ErrorException )
        {
            System.out.println( "Alarm: loadLocationFile() no file object " + ErrorException );
        }

        if ( !bSuccess )
        {   // disable object
            // Later steps test for null, so a failed load makes determineAlarmIslNrs report that
            // no locations are defined.
            LocationConfigFile = null;
        }
        
        return( bSuccess );
    }
    //---end of LoadLocationFile


/**********************************    Konstanten ***************************/
    private String szIslDisablePrefix = "EnDi_"; // Prefix before the measurement middle position no. ->defines the ISL of the disabled state
    /**
     * ISL names are built from a prefix plus the four-character location number, e.g. "AL_1234"
     * and "EnDi_1234".
     */
    private String szIslAlarmPrefix = "AL_";     // Prefix before the measurement middle position no. -> defines the ISL of the normal state 
  
    private String szTitleError;
    private String szTitleInfo;
    private String szErrTextLoadLocFile;
    private String szErrTextReadLocFile;
    private String szErrTextGetIslNames;
    private String szErrTextNoIsl;

    private String szErrTextGetStateIsl;
    private String szErrTextToggleState;
    private String szInfoTextReloadStates;
    private String szInfoTextToggleState;

/**********************************    Variablen    ***************************/
    private boolean bModeEnabled;  // enable/disable mode

    private String  szHost;
    private String  szLocalPath;
    private String  szLocationFilename;

    private LocationFile LocationConfigFile;					// Objekt fuer 'Location.cfg'

    /**
     * Number of locations in the location file. It sizes the state array in GetDisableStates.
     */
    private int nMeasLocCount;
/** Datenfeld mit den Channel-Namen und -Nummern des Servers */
    private IslNameUnit IslNrsAndNames;
/** ISL-Nummern, die man beim Server fuer den Status anfragen muss */
    private Vector StatePositionVector;
/** Datenfeld mit den Messstellen, die im angezeigten Status sind. */
    private int anStates[];
/** String-Array, mit den Messstellen, die im angezeigten Status sind, wird fuer List-Item verwendet. */
    private String aszMeasPosStrings[];
/** Liste, fuer die graphische Anzeige der Messstellen, die im angezeigten Status sind. */
    private JList MeasPosList;

/**********************************    Label, Buttons    *************************/
    private String szLabelTitle;

    private String szButtonTextEnable;
    private String szButtonTextReload;

/**********************************    Werte    *************************/

    private static final int ALARM_VALUE_OK = 0;
    /**
     * Written to the AL_ ISL: 4 when enabling, 0 when disabling.
     */
    private static final int ALARM_VALUE_DISABLED = 4;

    /**
     * Values of the EnDi_ ISL. Reads compare only against VALUE_DISABLED.
     */
    private static final int VALUE_DISABLED = 0;
    private static final int VALUE_ENABLED = 1;

    private static final Cursor CURSOR_WAIT = new Cursor( Cursor.WAIT_CURSOR );
    private static final Cursor CURSOR_NORM = new Cursor( Cursor.DEFAULT_CURSOR );

    /**
     * Static, so it applies to every instance in the same JVM. Only main sets it.
     */
    private static boolean bTestFlag = false;

}
//---end of class EnableApplet
