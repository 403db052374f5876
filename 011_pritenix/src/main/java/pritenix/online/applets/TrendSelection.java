/*
 * Lets a user pick an aggregate, a measuring point and a profile, then list, fetch, save, delete
 * and display trend data files kept below a local base folder. init reads applet parameters and
 * builds the panels, and start launches a background thread whose run(boolean) fetches missing
 * configuration files, loads them into LocFile and TsaFile, fills the combo boxes and restores the
 * last mode, view and measuring point from JVM system properties. After that, actionPerformed
 * drives everything: button commands go to the Process* methods, and combo and radio changes
 * rewire dependent controls before UpdateDataDisplay relists the files. The selected radio buttons
 * are the shared state that GetActualDirectory, GetActualFinstorNo, accept and ReceiveTrend read
 * to pick folders, filters, finstor numbers and download modes.
 */
package pritenix.online.applets;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

import pritenix.finstor.FinalStorageConversion;
import pritenix.net.http.FileDownload;
import pritenix.net.http.FileTransferException;
import pritenix.net.http.FinstorDownload;
import pritenix.online.files.LocationFile;
import pritenix.online.files.TrendSelectionConfig;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.file.FileTools;
import pritenix.tools.general.ProfileVersionFile;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.tools.string.StringFormat;
import pritenix.tools.tar.TarEntry;
import pritenix.tools.tar.TarInputStream;

/** Diese Klasse repräsentiert das Online Siga- Applet Basis- Applet für Trenddatenerfassung.
 ** Hier wird die graphische Oberfläche gesteuert und entsprechende Reaktionen auf Nutzeraktionen
 ** durchgeführt.
 **/

public class TrendSelection extends BasicOnlineApplet implements ActionListener, FilenameFilter, Runnable
{
    /**
     * File names used below szLocalPath: the three configuration files sit directly in it, the
     * version file goes to the temp folder and the profile folder, and every chosen profile is
     * placed in the temp folder under LOCAL_PROFILE_FILENAME before it is edited and displayed.
     */
    protected final String LOCATION_CONFIG = "location.cfg" ;
    protected final String LOCAL_PROFILE_VERSION_FILENAME = "prof_ver.txt" ;
    protected final String LOCAL_PROFILE_FILENAME = "profile.prf" ;
    protected final String APPLET_CONFIG = "tsa.cfg" ;
    protected final String USRPRM_CONFIG = "usrprm.cfg" ;
    /**
     * Separator between levels of a location name; the text before the last separator is the
     * aggregate shown in UnitChoice and the rest, with the separator kept, is the location level,
     * e.g. "Unit1/Pump" splits into "Unit1" and "/Pump".
     */
    protected final String LOCATION_SEPARATOR = "/" ;
    
    /**
     * Standalone start for testing: sets the static test flag before init so init and start skip
     * getDocumentBase, which needs an applet stub that a plain frame does not have, and hosts the
     * applet in a 650 by 400 frame. init must run before start, because start spawns the thread
     * that fills the controls init creates.
     */
    public static void main(String[] aszArgs)
    {
    	// SIGMA- Authenticator setzen
    	SigmaAuthenticator Authentication = new SigmaAuthenticator("<user>", "<password>" ) ;
    	// Authenticator.setDefault is process wide, so later URL connections in this JVM that meet
    	// an authentication request are answered through this object.
    	Authenticator.setDefault( Authentication ) ;
    	
        TrendSelection MyApplet = new TrendSelection() ;
        
        bTestFlag = true ;
        
        JFrame Test = new JFrame( "Trend-Auswahl-Applet" ) ;
        
        Test.getContentPane().add( MyApplet ) ;
        Test.setBounds( 200, 200, 650, 400 ) ;
        Test.setBackground( new Color( 204, 204, 204 ) ) ;
        Test.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE ) ;
        
        MyApplet.init() ;

        Test.setVisible( true ) ;

        MyApplet.start() ;
    }
    
    @Override
	public void init()
    {
    	// Fuer Testzwecke setzen, ausfuehren wenn bTestFlag=true
    	if( bTestFlag == true )
    	{
			// Test mode uses a fixed host instead of the page's host; every download in this class
			// goes to szHost.
			szHost = "192.168.1.164" ;
    	}
    	else
   		{
	    	// Only an applet loaded in a browser has a document base; its host becomes the
	    	// download host.
	    	super.init() ;
	    	szHost = getDocumentBase().getHost() ;
		}
    	
    	// Controls are built before GetHtmlParameters runs, because that method enables and
    	// disables the buttons and radio buttons created here. bLocal is still false at this
    	// point, since start sets it later, so the panels are built for the remote case.
    	InitGraphics() ;

       	GetHtmlParameters() ;
       	
       	// The last element of the local path is appended to each property key, so applets with
       	// different LOCAL_PATH values keep separate remembered state, e.g. LOCAL_PATH /data/plant1
       	// gives the key pt.online.tsa.mode-plant1.
       	String szLocalName = new File( szLocalPath ).getName() ;
       	
       	szPropertyMode += szLocalName ;
       	szPropertyView += szLocalName ;
    	szPropertyMeas += szLocalName ;
    }
    
    /**
     * Decides bLocal from the page protocol, false in test mode, and then runs the configuration
     * download and loading on a new thread named Trend, so start returns at once. Each call to
     * start spawns another such thread.
     */
    @Override
	public void start()
    {
    	// Fuer Testzwecke setzen, ausfuehren wenn bTestFlag=true
    	if( bTestFlag == false )
    		bLocal = IsLoadedFromLocalHost() ;
    	else
    		bLocal = false ;

    	// Starte asynchron den Aufbau:
    	Thread TrendThread = new Thread( this, "Trend" ) ;
    	TrendThread.start() ;
    }

    @Override
	public void run()
    {
    	// Thread entry: passes the CONFIG_FILES_AUTO_UPDATE setting, so configuration files are
    	// fetched on every start only when that parameter is yes, otherwise only those missing
    	// locally.
    	run( bOverwriteConfig) ;
    }

    /**
     * Central listener for all buttons, combo boxes and radio buttons. Buttons are told apart by
     * action command and the others by source object, so the combo and radio branches depend on
     * their own action commands differing from the button commands. Every event, whatever branch
     * ran, ends in UpdateDataDisplay, so the file list follows the current mode, view and
     * aggregate.
     */
    @Override
	public void actionPerformed( ActionEvent Evt )
    {
        String szCommand = Evt.getActionCommand() ;
        Object SrcObj = Evt.getSource() ;
        
        if( szCommand.equals( "REFRESH" ) )
        {
            ProcessTrendRefresh() ;
        }
        else if( szCommand.equals( "SAVE" ) )
        {
        	ProcessFileStorage() ;
        }
        else if( szCommand.equals( "SHOW" ) )
        {
        	ProcessDataView() ;
        }
        else if( szCommand.equals( "DELETE" ) )
        {
        	ProcessFileDelete() ;
        }
        else if( szCommand.equals( "UPDATE_CONFIG" ) )
        {
            // UPDATE_CONFIG runs the whole configuration load on the event thread with bOverload
            // true, so all three files are fetched again even if they exist; progress and result
            // dialogs stay on for later calls too.
            bShowProgressDialog = true ;
            run( true ) ;
        }
        else if( szCommand.equals( "UPDATE_PROFILE" ) )
        {
            ProcessProfileRefresh() ;
        }
        else if( SrcObj.equals( UnitChoice ) )
        {
            // Aggregate changed: refills the profile list and the measuring point and location
            // boxes. Listeners are removed while the boxes are refilled, because addItem on an
            // empty JComboBox selects the first item and fires an action event that would reenter
            // this method half way.
            String szUnit = (String)UnitChoice.getSelectedItem() ;
            
            String[] aszProfiles = TsaFile.GetProfileNamesAt( szUnit ) ;
            
            if( aszProfiles != null )
               ProfileList.setListData( aszProfiles ) ;
            else
            {
                // A single empty row replaces the old aggregate's profiles when the new aggregate
                // has none, so a stale profile cannot stay selectable.
                String[] aszDummy = new String[1] ;
                aszDummy[0] = "" ;
                ProfileList.setListData( aszDummy ) ;
            }
            
            MeasPointChoice.removeActionListener( this ) ;
            MeasPointChoice.removeAllItems() ;
            String[] aszAllMeasPoints = LocFile.getNrsByAggregate( szUnit ) ;
            // Sorting by the US collator happens only when the sort_items parameter is set;
            // FillElements never sorts, so only later aggregate changes show sorted numbers.
            if( aszAllMeasPoints != null && bSortItems == true )
            {
    			RuleBasedCollator EnglishCollator = (RuleBasedCollator)Collator.getInstance( Locale.US ) ;
    			StringFormat.sortStrings( EnglishCollator, aszAllMeasPoints ) ;            	
            }
            for( int nIndex = 0 ; nIndex < aszAllMeasPoints.length ; nIndex++ )
                MeasPointChoice.addItem( aszAllMeasPoints[nIndex] ) ;
            MeasPointChoice.addActionListener( this ) ;

            MeasLocChoice.removeActionListener( this ) ;
            MeasLocChoice.removeAllItems() ;
            // Location levels are matched against the suffix cut from getNameByNr, which starts
            // with the separator, so setSelectedItem only finds an entry when the levels are
            // listed in that same form; otherwise the box keeps its current selection.
            String[] aszLevels = LocFile.getLevelsBelow( szUnit ) ;
            for( int nIndex = 0 ; nIndex < aszLevels.length ; nIndex++ )
                MeasLocChoice.addItem( aszLevels[nIndex] ) ;
            
            // After refilling, the selected measuring point is the first one; its location suffix
            // is selected while the location listener is still off, so this does not trigger the
            // location branch.
            String szName = LocFile.getNameByNr( (String)MeasPointChoice.getSelectedItem() ) ;
            MeasLocChoice.setSelectedItem( szName.substring( szName.lastIndexOf( LOCATION_SEPARATOR ) ) ) ;
            MeasLocChoice.addActionListener( this ) ;

            // JComboBox.setSelectedItem fires an action event even when the item is already
            // selected, so this reenters actionPerformed through the MeasPointChoice branch, which
            // records the point in the system property.
            String szNumber = (String)MeasPointChoice.getSelectedItem() ;
            if( szNumber != null )
            	MeasPointChoice.setSelectedItem( szNumber ) ;
        }
        else if( SrcObj.equals( MeasPointChoice ) )
        {
            // Measuring point changed: selects its location and stores the number in the per-path
            // system property, from which run restores it for a new applet instance in the same
            // JVM. Selecting the location fires the location branch, which selects the same number
            // again; the chain ends because a JComboBox does not fire a new action event while it
            // is still delivering one.
            String szNumber = (String)MeasPointChoice.getSelectedItem() ;
            if( szNumber != null )
            {
	            String szName = LocFile.getNameByNr( szNumber ) ;
	            String szMeasLoc = szName.substring( szName.lastIndexOf( LOCATION_SEPARATOR ) ) ;
	            MeasLocChoice.setSelectedItem( szMeasLoc ) ;
	
	            System.setProperty( szPropertyMeas, szNumber ) ;
            }
        }
        else if( SrcObj.equals( MeasLocChoice ) )
        {
            String szUnit = (String)UnitChoice.getSelectedItem() ;
            String szLevel = (String)MeasLocChoice.getSelectedItem() ;
            if( szLevel == null )
                szLevel = "" ;
            // The level already begins with the separator, so plain concatenation rebuilds the
            // full name, e.g. "Unit1" plus "/Pump" gives "Unit1/Pump"; a null level leaves just
            // the aggregate name.
            String szName = szUnit + szLevel ;
            // Only a name known to the location file selects a point; otherwise the point box is
            // left unchanged.
            String szNumber = LocFile.getNrByName( szName ) ;
            if( szNumber != null )
            	MeasPointChoice.setSelectedItem( szNumber ) ;
        }
        else if( SrcObj instanceof JRadioButton )
        {
            // Mode and view radio buttons decide which bottom buttons are usable and how many data
            // rows may be selected. Each enabling step here checks the matching bDisable flag from
            // the applet parameters first, so these branches do not re-enable a control switched
            // off by parameter.
            if( SrcObj.equals( PcButton ) )
            {
                // Mode property 2 is what run reads back to reselect PcButton.
                System.setProperty( szPropertyMode, "2" ) ;
                RefreshButton.setEnabled( false ) ; // fuer PC daten nicht aktiv
                if( bDisableButtonSave == false )
                	SaveButton.setEnabled( false ) ; // fuer PC daten nicht aktiv
                if( bDisableViewOverall == false )
                	TotalButton.setEnabled( true ) ; // kann für PC-Daten aktiviert sein
                // Multiple selection is offered only with the total view; ProcessDataView then
                // puts every selected file into the profile and, for more than one file, switches
                // the profile to long-time diagram mode.
                if( TotalButton.isSelected() == false )
                {
                    if( bDisableButtonDelete == false )
                    	DeleteButton.setEnabled( true ) ; // kann fuer PC daten aktiviert sein
                    DataList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
                }
                else
                {
                    if( bDisableButtonDelete == false )
                    	DeleteButton.setEnabled( true ) ; // kann fuer PC Gesamt daten aktiviert sein
                    DataList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION ) ;
                }
            }
            else if( SrcObj.equals( SigmaButton ) )
            {
            	// Sigma mode offers refresh and save and takes away the total view and multiple
            	// selection.
            	if( bDisableButtonRefresh == false )
            		RefreshButton.setEnabled( true ) ;
            	if( bDisableButtonSave == false )
            		SaveButton.setEnabled( true ) ;
            	if( bDisableButtonDelete == false )
            		DeleteButton.setEnabled( false ) ;

            	TotalButton.setEnabled( false ) ;
                DataList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
                
                // Total is not allowed in Sigma mode, so a selected total view moves to short
                // term, or to long term when short term is disabled, and a ConfigException leaves
                // the listener when both are disabled.
                if( TotalButton.isSelected() == true )
                {
                	if( ShortTimeButton.isEnabled() == true )
	                {
	                    System.setProperty( szPropertyMode, "1" ) ;
	                    ShortTimeButton.setSelected( true ) ;
	                }
                	else if( LongTimeButton.isEnabled() == true )
	                {
                        System.setProperty( szPropertyMode, "2" ) ;
                        LongTimeButton.setSelected( true ) ;
	                }
                	else
                		throw( new ConfigException( "all views are disabled" ) ) ;
                }
            }
            else if( SrcObj.equals( TotalButton ) )
            {
                // View property 3 marks the total view for run; refresh is offered only when the
                // page came over http, because bLocal is true for every other protocol.
                System.setProperty( szPropertyView, "3" ) ;
                if( bLocal == false )
                {
                	if( bDisableButtonRefresh == false )
                		RefreshButton.setEnabled( true ) ;
                }
            	DataList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION ) ;
            }
            else if( SrcObj.equals( ShortTimeButton ) )
            {
                // Short-term view: GetActualFinstorNo then uses the SHORT_TIME_FINSTOR number
                // instead of the aggregate's finstor.
                System.setProperty( szPropertyView, "1" ) ;
                DataList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
                if( PcButton.isSelected() == true )
                    RefreshButton.setEnabled( false ) ; // fuer PC daten nicht aktiv
            }
            else if( SrcObj.equals( LongTimeButton ) )
            {
                // Long-term view: the finstor number comes from TsaFile for the selected
                // aggregate.
                System.setProperty( szPropertyView, "2" ) ;
                DataList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
                if( PcButton.isSelected() == true )
                    RefreshButton.setEnabled( false ) ; // fuer PC daten nicht aktiv
            }
        }

        // Runs after every event, including the two update commands, so the list follows any
        // change of folder, filter or finstor number.
        UpdateDataDisplay() ;
    }

    /**
     * Filter for UpdateDataDisplay: only regular files pass, in Sigma mode only names ending in
     * _fs.dby and otherwise any name ending in y, both compared in lower case, e.g. 3_fs.DBY
     * passes in every mode while notes.dby passes only outside Sigma mode.
     */
    @Override
	public boolean accept( File Dir, String szFilename )
    {
        boolean bAccept = false ;
        File FileCheck = new File( Dir.toString() + File.separator + szFilename ) ;
        if( FileCheck.isFile() )
        {
	        if( SigmaButton.isSelected() )
	        {
	            if( szFilename.toLowerCase().endsWith( "_fs.dby" ))
	            	bAccept = true ;
	        }
	        else
	        {
	            if( szFilename.toLowerCase().endsWith( "y" ))
	            	bAccept = true ;
	        }
        }
        
        return bAccept ;
    }

    /**
     * Lays out a two-column grid: row 0 holds the radio panel and the selection panel, row 1 the
     * two headings, row 2 the profile list and the data list, and row 3 the button panel across
     * both columns. Only the data list gets nonzero weights, so it takes all extra space when the
     * window grows. One constraints object is reused, so each step changes just the fields that
     * differ from the previous component.
     */
    private void InitGraphics()
    {
        GridBagLayout MasterLayout = new GridBagLayout() ;
        GridBagConstraints GbConstraints = new GridBagConstraints() ;
        
        JPanel ContentPanel = new JPanel( MasterLayout ) ;
        ContentPanel.setBorder( new EtchedBorder() ) ;
        getContentPane().add( ContentPanel ) ;
        
        // Radio- Button- Bereich
        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 0 ;
        GbConstraints.gridwidth = 1 ;
        GbConstraints.gridheight = 1 ;
        GbConstraints.fill = GridBagConstraints.BOTH ;
        GbConstraints.weightx = 0.0 ;
        GbConstraints.weighty = 0.0 ;
        GbConstraints.insets = new Insets( 10, 10, 10, 10 ) ;

        // The radio panel must exist before InitSelectPanel and InitButtonPanel only by layout
        // order; none of the three reads controls made by another.
        JPanel RadioField = InitRadioPanel() ;
        MasterLayout.setConstraints( RadioField, GbConstraints ) ;
        ContentPanel.add( RadioField ) ;

        // Eigentliche Selction- Panel
        GbConstraints.gridx = 1 ;
        GbConstraints.gridy = 0 ;

        JPanel SelctionField = InitSelectPanel() ;
        MasterLayout.setConstraints( SelctionField, GbConstraints ) ;
        ContentPanel.add( SelctionField ) ;
        
        // Profil- Überschrift
        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 1 ;
        // insets is the same Insets object and is changed in place; setConstraints stores a copy
        // of the constraints with their own insets, so components placed earlier keep their 10
        // pixel bottom margin.
        GbConstraints.insets.bottom = 0 ;
        JLabel ProfileHeader = new JLabel( GetText( "label quatity", "Quantities:" ) ) ;
        ProfileHeader.setForeground( Color.black ) ;
        MasterLayout.setConstraints( ProfileHeader, GbConstraints ) ;
        ContentPanel.add( ProfileHeader ) ;

        // Data- Selector Überschrift
        GbConstraints.gridx = 1 ;
        GbConstraints.gridy = 1 ;
        JLabel DataHeader = new JLabel( GetText( "label data", "Trenddata:" ) ) ;
        DataHeader.setForeground( Color.black ) ;
        MasterLayout.setConstraints( DataHeader, GbConstraints ) ;
        ContentPanel.add( DataHeader ) ;

        // Profil- Auswahlliste
        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 2 ;
        GbConstraints.insets.bottom = 10 ;
        // Profile rows stand for positions in TsaFile's list for the selected aggregate;
        // ProcessDataView passes getSelectedIndex, not the row text.
        ProfileList = new JList() ;
        ProfileList.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
        JScrollPane ProfileScroll = new JScrollPane( ProfileList ) ;
        MasterLayout.setConstraints( ProfileScroll, GbConstraints ) ;
        ContentPanel.add( ProfileScroll ) ;

        // Datenauswahl Liste
        GbConstraints.gridx = 1 ;
        GbConstraints.gridy = 2 ;
        GbConstraints.weightx = 1.0 ;
        GbConstraints.weighty = 1.0 ;
        // Shows file names or, in Sigma mode, time stamps built from the file date; its selection
        // mode is switched by the radio branches and by run.
        DataList = new JList() ;
        DataList.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
        JScrollPane DataScroll = new JScrollPane( DataList ) ;
        MasterLayout.setConstraints( DataScroll, GbConstraints ) ;
        ContentPanel.add( DataScroll ) ;
        
        // Buttons unten (Zeile 3)
        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 3 ;
        GbConstraints.gridwidth = 2 ;
        GbConstraints.weightx = 0.0 ;
        GbConstraints.weighty = 0.0 ;

        JPanel ButtonPanel = InitButtonPanel() ;
        MasterLayout.setConstraints( ButtonPanel, GbConstraints ) ;
        ContentPanel.add( ButtonPanel ) ;
    }

    /**
     * Builds the mode group (Sigma, PC) and the view group (short, long, total) in one grid;
     * REMAINDER ends a row, so the two mode buttons share a row and every other component gets its
     * own. The ButtonGroups keep one button selected per group, and every radio button reports to
     * actionPerformed. Initial states follow bLocal, which is still false when init calls this, so
     * Sigma starts selected and total starts disabled.
     */
    private JPanel InitRadioPanel()
    {
        GridBagLayout MasterLayout = new GridBagLayout() ;
        GridBagConstraints GbConstraints = new GridBagConstraints() ;
        JPanel RadioPanel = new JPanel( MasterLayout ) ;
        
        GbConstraints.gridwidth = GridBagConstraints.REMAINDER ;
        GbConstraints.gridheight = 1 ;
        GbConstraints.fill = GridBagConstraints.BOTH ;
        GbConstraints.weightx = 0.0 ;
        GbConstraints.weighty = 0.0 ;
        GbConstraints.insets = new Insets( 0, 0, 0, 0 ) ;
        
        JLabel ModeHeader = new JLabel( GetText( "label mode", "Mode:" ) ) ;
        ModeHeader.setForeground( Color.black ) ;
        MasterLayout.setConstraints( ModeHeader, GbConstraints ) ;
        RadioPanel.add( ModeHeader ) ;
        
        GbConstraints.gridwidth = 1 ;
        GbConstraints.insets.right = 10 ;
        GbConstraints.insets.bottom = 15 ;
        SigmaButton = new JRadioButton( GetText( "button sigma", "Signalmaster" ) ) ;
        SigmaButton.setForeground( Color.black ) ;
        SigmaButton.addActionListener( this ) ;
        MasterLayout.setConstraints( SigmaButton, GbConstraints ) ;
        RadioPanel.add( SigmaButton ) ;
        
        GbConstraints.gridwidth = GridBagConstraints.REMAINDER ;
        GbConstraints.weightx = 1.0 ;
        GbConstraints.insets.right = 0 ;
        PcButton = new JRadioButton( GetText( "button pc", "PC Data" ) ) ;
        PcButton.setForeground( Color.black ) ;
        PcButton.addActionListener( this ) ;
        MasterLayout.setConstraints( PcButton, GbConstraints ) ;
        RadioPanel.add( PcButton ) ;
        
        if( bLocal == true )
        {
            SigmaButton.setSelected( false ) ;
            SigmaButton.setEnabled( false ) ;
            PcButton.setSelected( true ) ;
        }
        else
        {
            SigmaButton.setSelected( true ) ;
            PcButton.setSelected( false ) ;
        }
        
        ButtonGroup ModeControl = new ButtonGroup() ;
        ModeControl.add( SigmaButton ) ;
        ModeControl.add( PcButton ) ;
        
        GbConstraints.weightx = 0.0 ;
        GbConstraints.insets.bottom = 0 ;
        JLabel ViewHeader = new JLabel( GetText( "label view", "View:" ) ) ;
        ViewHeader.setForeground( Color.black ) ;
        MasterLayout.setConstraints( ViewHeader, GbConstraints ) ;
        RadioPanel.add( ViewHeader ) ;
        
        // Short term is created selected, which is why run needs no explicit selection when the
        // remembered view is 1.
        ShortTimeButton = new JRadioButton( GetText( "button short", "Short-Term Trend" ), true ) ;
        ShortTimeButton.setForeground( Color.black ) ;
        ShortTimeButton.addActionListener( this ) ;
        MasterLayout.setConstraints( ShortTimeButton, GbConstraints ) ;
        RadioPanel.add( ShortTimeButton ) ;
        
        LongTimeButton = new JRadioButton( GetText( "button long", "Long-Term Trend" ), false ) ;
        LongTimeButton.setForeground( Color.black ) ;
        LongTimeButton.addActionListener( this ) ;
        MasterLayout.setConstraints( LongTimeButton, GbConstraints ) ;
        RadioPanel.add( LongTimeButton ) ;
        
        TotalButton = new JRadioButton( GetText( "button pc total", "Overall PC Trend" ), false ) ;
        // Total starts enabled only for local pages; GetHtmlParameters and the PC mode branch may
        // change this later.
        TotalButton.setEnabled( bLocal ); // nur fuer Lokale dateien
        TotalButton.setForeground( Color.black ) ;
        TotalButton.addActionListener( this ) ;
        MasterLayout.setConstraints( TotalButton, GbConstraints ) ;
        RadioPanel.add( TotalButton ) ;
        
        ButtonGroup ViewControl = new ButtonGroup() ;
        ViewControl.add( ShortTimeButton ) ;
        ViewControl.add( LongTimeButton ) ;
        ViewControl.add( TotalButton ) ;
        
        return( RadioPanel ) ;
    }

    /**
     * Builds a three-column grid: a filler and, for remote pages, the two update buttons at the
     * top, a stretching filler in row 2, then the aggregate label and box across all columns, and
     * the measuring point and location labels and boxes side by side below. The update buttons
     * exist only when bLocal is false, which it still is when init runs this, so GetHtmlParameters
     * finds them.
     */
    private JPanel InitSelectPanel()
    {
        GridBagLayout MasterLayout = new GridBagLayout() ;
        GridBagConstraints GbConstraints = new GridBagConstraints() ;
        JPanel SelectPanel = new JPanel( MasterLayout ) ;
        
        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 0 ;

        // For local pages the top filler spans all three columns, because no update buttons share
        // its row.
        if( bLocal == false )
            GbConstraints.gridwidth = 1 ;
        else
            GbConstraints.gridwidth = 3 ;
        
        GbConstraints.gridheight = 1 ;
        GbConstraints.fill = GridBagConstraints.BOTH ;
        GbConstraints.weightx = 3.0 ;
        GbConstraints.weighty = 0.0 ;
        GbConstraints.insets = new Insets( 0, 0, 0, 0 ) ;

        JPanel DummyPanel = new JPanel() ;
        MasterLayout.setConstraints( DummyPanel, GbConstraints ) ;
        SelectPanel.add( DummyPanel ) ;

        if( bLocal == false )
        {
            GbConstraints.gridx = 1 ;
            GbConstraints.weightx = 0.0 ;
            GbConstraints.gridwidth = 2 ;
            UpdateConfigButton = new JButton( GetText( "button cfg update", "Update Configuration" ) ) ;
            UpdateConfigButton.addActionListener( this ) ;
            UpdateConfigButton.setActionCommand( "UPDATE_CONFIG" ) ;
            MasterLayout.setConstraints( UpdateConfigButton, GbConstraints ) ;
            SelectPanel.add( UpdateConfigButton ) ;
    
            GbConstraints.gridx = 1 ;
            GbConstraints.gridy = 1 ;
            GbConstraints.gridwidth = 2 ;
            UpdateProfilesButton = new JButton( GetText( "button profile update", "Update Profile" ) ) ;
            UpdateProfilesButton.addActionListener( this ) ;
            UpdateProfilesButton.setActionCommand( "UPDATE_PROFILE" ) ;
            MasterLayout.setConstraints( UpdateProfilesButton, GbConstraints ) ;
            SelectPanel.add( UpdateProfilesButton ) ;
        }

        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 2 ;
        GbConstraints.gridwidth = 3 ;
        GbConstraints.weightx = 1.0 ;
        GbConstraints.weighty = 1.0 ;
        DummyPanel = new JPanel() ;
        MasterLayout.setConstraints( DummyPanel, GbConstraints ) ;
        SelectPanel.add( DummyPanel ) ;

        GbConstraints.gridy = 3 ;
        GbConstraints.weighty = 0.0 ;
        JLabel UnitHeader = new JLabel( GetText( "label aggregate", "Aggregate:") ) ;
        UnitHeader.setForeground( Color.black ) ;
        MasterLayout.setConstraints( UnitHeader, GbConstraints ) ;
        SelectPanel.add( UnitHeader ) ;

        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 4 ;
        GbConstraints.insets.bottom = 15 ;
        UnitChoice = new JComboBox() ;
        UnitChoice.setBackground( Color.white ) ;
        UnitChoice.addActionListener( this ) ;
        MasterLayout.setConstraints( UnitChoice, GbConstraints ) ;
        SelectPanel.add( UnitChoice ) ;
        
        // ipadx adds 50 pixels only to the measuring point label, which widens the whole first
        // column; it is reset to 0 before the next component.
        GbConstraints.ipadx = 50 ;
        GbConstraints.gridy = 5 ;
        GbConstraints.gridwidth = 1  ;
        GbConstraints.weightx = 0.0 ;
        GbConstraints.insets.right = 10 ;
        GbConstraints.insets.bottom = 0 ;
        JLabel MeasPointHeader = new JLabel( GetText( "label meas point no", "Measpoint:" ) ) ;
        MeasPointHeader.setForeground( Color.black ) ;
        MasterLayout.setConstraints( MeasPointHeader, GbConstraints ) ;
        SelectPanel.add( MeasPointHeader ) ;

        GbConstraints.ipadx = 0 ;
        GbConstraints.gridx = 1 ;
        GbConstraints.gridwidth = 2 ;
        GbConstraints.weightx = 1.0 ;
        GbConstraints.insets.right = 0 ;
        JLabel MeasLocHeader = new JLabel( GetText( "label meas point", "Location:" ) ) ;
        MeasLocHeader.setForeground( Color.black ) ;
        MasterLayout.setConstraints( MeasLocHeader, GbConstraints ) ;
        SelectPanel.add( MeasLocHeader ) ;

        GbConstraints.gridx = 0 ;
        GbConstraints.gridy = 6 ;
        GbConstraints.gridwidth = 1 ;
        GbConstraints.weightx = 0.0 ;
        GbConstraints.insets.right = 10 ;
        MeasPointChoice = new JComboBox() ;
        MeasPointChoice.setBackground( Color.white ) ;
        MeasPointChoice.addActionListener( this ) ;
        MasterLayout.setConstraints( MeasPointChoice, GbConstraints ) ;
        SelectPanel.add( MeasPointChoice ) ;

        GbConstraints.gridx = 1 ;
        GbConstraints.gridwidth = 2 ;
        GbConstraints.weightx = 1.0 ;
        GbConstraints.insets.right = 0 ;
        MeasLocChoice = new JComboBox() ;
        MeasLocChoice.setBackground( Color.white ) ;
        MeasLocChoice.addActionListener( this ) ;
        MasterLayout.setConstraints( MeasLocChoice, GbConstraints ) ;
        SelectPanel.add( MeasLocChoice ) ;

        return( SelectPanel ) ;
    }

    /**
     * Four equally weighted buttons in one row with 20 pixels between them. Show is a local
     * variable because nothing changes its state later; the other three are fields so mode changes
     * can toggle them.
     */
    private JPanel InitButtonPanel()
    {
        GridBagLayout MasterLayout = new GridBagLayout() ;
        GridBagConstraints GbConstraints = new GridBagConstraints() ;
        JPanel ButtonPanel = new JPanel( MasterLayout ) ;

        GbConstraints.gridwidth = 1 ;
        GbConstraints.gridheight = 1 ;
        GbConstraints.fill = GridBagConstraints.BOTH ;
        GbConstraints.weightx = 1.0 ;
        GbConstraints.weighty = 0.0 ;
        GbConstraints.insets = new Insets( 0, 0, 0, 20 ) ;
        
        RefreshButton = new JButton( GetText( "button refresh", "Refresh" ) ) ;
        RefreshButton.addActionListener( this ) ;
        RefreshButton.setActionCommand( "REFRESH" ) ;
        MasterLayout.setConstraints( RefreshButton, GbConstraints ) ;
        ButtonPanel.add( RefreshButton ) ;
        
        JButton ShowButton = new JButton( GetText( "button show", "Display" ) ) ;
        ShowButton.addActionListener( this ) ;
        ShowButton.setActionCommand( "SHOW" ) ;
        MasterLayout.setConstraints( ShowButton, GbConstraints ) ;
        ButtonPanel.add( ShowButton ) ;
        
        SaveButton = new JButton( GetText( "button save", "Save" ) ) ;
        SaveButton.addActionListener( this ) ;
        SaveButton.setActionCommand( "SAVE" ) ;
        MasterLayout.setConstraints( SaveButton, GbConstraints ) ;
        ButtonPanel.add( SaveButton ) ;
        
        GbConstraints.insets.right = 0 ;
        DeleteButton = new JButton( GetText( "button delete", "Delete" ) ) ;
        DeleteButton.addActionListener( this ) ;
        DeleteButton.setActionCommand( "DELETE" ) ;
        MasterLayout.setConstraints( DeleteButton, GbConstraints ) ;
        ButtonPanel.add( DeleteButton ) ;
        
        // GetHtmlParameters runs after this and sets all three of these buttons again from the
        // parameters, so these states only matter until then.
        if( bLocal )
        {
            RefreshButton.setEnabled( false ) ; // nur für sigma-daten
            if( bDisableButtonSave == false )
            	SaveButton.setEnabled( false ) ; // nur für sigma-daten
        }
        else
        {if( bDisableButtonDelete == false )
            DeleteButton.setEnabled( false ) ; // nur für pc-daten
        }

        return( ButtonPanel ) ;
    }

    /**
     * Reads paths and control switches from the applet tag with per-parameter defaults and applies
     * the switches to the controls already built. DISABLE_CONTROLS sets all ten disable flags, and
     * each DISABLE_CONTROL_* parameter that is present overrides its own flag, e.g.
     * DISABLE_CONTROLS=yes alone disables both modes and fails the first check below, while adding
     * DISABLE_CONTROL_SIGMA_DATA=no, DISABLE_CONTROL_SHORT_TERM=no and DISABLE_CONTROL_SAVE=no
     * passes all three checks.
     */
    private void GetHtmlParameters()
    {
        try
        {
            HtmlParameter AppletParams = new HtmlParameter( this ) ;
            // The other path parameters are folder names joined to LOCAL_PATH with the platform
            // separator.
            szLocalPath = AppletParams.getString( "LOCAL_PATH", "c:\\intermac\\inbet" ) ;
            szFinstorPath = AppletParams.getString( "LOCAL_FINSTOR_PATH", "finstor" ) ;
            szTrendPath = AppletParams.getString( "LOCAL_TREND_PATH", "trenddata" ) ;
            szTempPath = AppletParams.getString( "LOCAL_TEMP_PATH", "temp" ) ;
            szProfilePath = AppletParams.getString( "LOCAL_PROFILE_PATH", "profile" ) ;
            szSigmaProfilePath = AppletParams.getString( "REMOTE_PROFILE_PATH", "predef" ) ;
            szLinkToDisplayPage = AppletParams.getString( "DISPLAY_LINK", "../../upload/level2/messtell.htm" ) ;
            nShortTimeFinstor = AppletParams.getInt( "SHORT_TIME_FINSTOR", 1 ) ;
            nMaxFinstorSize = AppletParams.getInt( "MAX_FINSTOR_SIZE", 152000 ) ;
            // Only yes, in any letter case, turns the automatic download on; any other text counts
            // as no.
            String szOverload = AppletParams.getString( "CONFIG_FILES_AUTO_UPDATE", "NO" ) ;
            bOverwriteConfig = szOverload.equalsIgnoreCase( "yes" ) ;

			// Trend- Auswahl- controls kontrolieren 
            // Gemeinsamer Schalter fuer alle Controls:
            String szDisable = AppletParams.getString( "DISABLE_CONTROLS", "NO" ) ;
            bDisableModeSignalmaster = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableModePcData = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableButtonUpdtConf = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableButtonUpdtProf = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableButtonSave = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableButtonRefresh = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableButtonDelete = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableViewShortTerm = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableViewLongTerm = szDisable.equalsIgnoreCase( "yes" ) ; 
            bDisableViewOverall = szDisable.equalsIgnoreCase( "yes" ) ;
            // Einzelne Schalter ueberschreiben den gemeinsamen:
            szDisable = AppletParams.getString( "DISABLE_CONTROL_SIGMA_DATA", null ) ;
            if( szDisable != null )
            	bDisableModeSignalmaster = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_PC_DATA", null ) ;
            if( szDisable != null )
            	bDisableModePcData = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_UPDT_CONF", null ) ;
            if( szDisable != null )
            	bDisableButtonUpdtConf = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_UPDT_PROF", null ) ;
            if( szDisable != null )
            	bDisableButtonUpdtProf = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_REFRESH", null ) ;
            if( szDisable != null )
            	bDisableButtonRefresh = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_SAVE", null ) ;
            if( szDisable != null )
            	bDisableButtonSave = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_DELETE", null ) ;
            if( szDisable != null )
            	bDisableButtonDelete = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_SHORT_TERM", null ) ;
            if( szDisable != null )
            	bDisableViewShortTerm = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_LONG_TERM", null ) ;
            if( szDisable != null )
            	bDisableViewLongTerm = szDisable.equalsIgnoreCase( "yes" ) ; 
            szDisable = AppletParams.getString( "DISABLE_CONTROL_OVERALL", null ) ;
            if( szDisable != null )
            	bDisableViewOverall = szDisable.equalsIgnoreCase( "yes" ) ;

            // Three consistency rules: at least one mode, one view and one of Refresh, Save and
            // Delete must stay enabled; otherwise a ConfigException leaves init, and the first
            // catch below passes it on instead of falling back to defaults.
            if( bDisableModePcData == true && bDisableModeSignalmaster == true )
            	throw( new ConfigException( "\"PC mode\" and \"Sigma mode\" disabled." ) ) ;
            // Ein Fehler wenn alle Ansichten deaktiviert sind
            if( bDisableViewShortTerm == true && bDisableViewLongTerm == true && bDisableViewOverall == true )
            	throw( new ConfigException( "all view buttons disabled." ) ) ;
            // Ein Fehler wenn alle 3 Bottom- Buttons deaktiviert sind
            if( bDisableButtonDelete == true && bDisableButtonRefresh == true && bDisableButtonSave == true )
            	throw( new ConfigException( "all bottom placed control buttons disabled." ) ) ;

            SigmaButton.setEnabled( bDisableModeSignalmaster == false ) ;
            PcButton.setEnabled( bDisableModePcData == false ) ;

	        ShortTimeButton.setEnabled( bDisableViewShortTerm == false ) ;
	        LongTimeButton.setEnabled( bDisableViewLongTerm == false ) ;
	        // Total also needs bLocal, which is still false during init, so total stays disabled
	        // here whatever the parameter says until run or the PC branch enables it.
	        TotalButton.setEnabled( bDisableViewOverall == false && bLocal ) ; // Nur für Lokale dateien


            UpdateConfigButton.setEnabled( bDisableButtonUpdtConf == false ) ;
            UpdateProfilesButton.setEnabled( bDisableButtonUpdtProf == false ) ;
            // These override the mode-based states set in InitButtonPanel; run and the radio
            // branches adjust them again for the restored mode.
            RefreshButton.setEnabled( bDisableButtonRefresh == false ) ;
            DeleteButton.setEnabled( bDisableButtonDelete == false ) ;
            SaveButton.setEnabled( bDisableButtonSave == false ) ;

            // With automatic update on, the manual update button is hidden; when its disable flag
            // is set, visibility is left alone and it shows as disabled.
            if( bDisableButtonUpdtConf == false )
            	UpdateConfigButton.setVisible( bOverwriteConfig == false ) ;
            
            // The first load from start shows no progress or result dialogs; only UPDATE_CONFIG
            // turns them on.
            bShowProgressDialog = false ;
            
            bSortItems = AppletParams.getBoolean( "sort_items", false ) ;
        }
        catch( ConfigException Exc )
        {
        	throw( Exc ) ;
        }
        catch( Exception Exc )
        {
            // Any other exception replaces every setting with defaults and clears all disable
            // flags, but enabled states already applied to controls earlier in the try block stay
            // as they were.
            System.err.println( "TrendSelection.GetHtmlParameters(): getting html-parameters failes...using defaults." ) ;
            
            // Defaultwerte:
            nShortTimeFinstor = 1 ;
            nMaxFinstorSize = 152000 ;

            szLocalPath = "C:\\intermac\\a203" ;
            szFinstorPath = "finstor" ;
            szTrendPath = "trenddata" ;
            szTempPath = "temp" ;
            szProfilePath = "profile" ;
            szSigmaProfilePath = "predef" ;

            szLinkToDisplayPage = "../../upload/level2/messtell.htm" ;
            
            // Nichts ist Disabled:
            bDisableModeSignalmaster = false ;
            bDisableModePcData = false ;
            
            bDisableViewShortTerm = false ;
            bDisableViewLongTerm = false ;
            bDisableViewOverall = false ;
            
            bDisableButtonUpdtConf = false ;
            bDisableButtonUpdtProf = false ;
            bDisableButtonRefresh = false ;
            bDisableButtonDelete = false ;
            bDisableButtonSave = false ;
            
            // default false fuer bOverwrite...
            bOverwriteConfig = false ;
            bShowProgressDialog = false ;
            
            bSortItems = false ;
        }
    }
    
    /**
     * Fetches configuration files when needed, loads them, fills the boxes and then restores the
     * mode, view and measuring point kept in system properties, checking each against the current
     * disable flags. For a remote page each of the three files is fetched when bOverload is true
     * or its local copy is missing; bAllFilesReceived is true only if every attempted fetch
     * worked, and stays true when nothing was fetched. It runs on the Trend thread from start and
     * on the event thread for UPDATE_CONFIG.
     */
    private void run( boolean bOverload )
    {
        ProgressMessageFrameArea ProgressDialog = null ;
        
        // Without a dialog ProgressDialog stays null, which CloseDialog accepts.
        if( bLocal == false && bShowProgressDialog == true )
        	ProgressDialog = OpenDialog( GetText( "configfile_load_wait_message", "Get config files ..." ) ) ;

        boolean
        	bReceiveLocation = false,
        	bReceiveTsa = false,
        	bReceiveUser = false;
        
        // Merkt, ob alle angeforderten Konfigurationsdateien empfangen wurden
        boolean bAllFilesReceived = true ;
        
        if( bLocal == false )
        {
            File LocationCfg = new File( szLocalPath + File.separator + LOCATION_CONFIG ) ;
            if( bOverload || LocationCfg.exists() == false )
            {
                bReceiveLocation = ReceiveLocationFile() ;
                bAllFilesReceived = bAllFilesReceived && bReceiveLocation ;
            }
            
            File TsaCfg = new File( szLocalPath + File.separator + APPLET_CONFIG ) ;
            if( bOverload || TsaCfg.exists() == false )
            {
            	bReceiveTsa = ReceiveTrendSelectFile() ;
                bAllFilesReceived = bAllFilesReceived && bReceiveTsa ;
            }
            
            File UsrCfg = new File( szLocalPath + File.separator + USRPRM_CONFIG ) ;
            if( bOverload || UsrCfg.exists() == false )
            {
            	bReceiveUser = ReceiveUserParameterFile() ;
                bAllFilesReceived = bAllFilesReceived && bReceiveUser ;
            }
        }
        
        // Loading runs even after a failed fetch, so an older local copy is still used; only a
        // failed load keeps the boxes from being filled.
        boolean bLoadConfigOk = LoadConfigfiles() ;
        
        if( bLoadConfigOk )
            FillElements() ;
        else
        {
            // After reporting the failure the method goes on with the restore steps below.
            if( bLocal )
            {
	            JOptionPane.showMessageDialog( this, GetText( "err msg getcfgfiles", "The local configuration files are not available!" ),
	            		"Error", JOptionPane.ERROR_MESSAGE) ;
            }
            else
            {
            	if( bShowProgressDialog == true )
            		CloseDialog( ProgressDialog, bLoadConfigOk, GetText( "err msg getcfgfiles", "The configuration files are not available!" ) ) ;
            	else
                    JOptionPane.showMessageDialog( this, GetText( "err msg getcfgfiles", "The configuration files are not available!" ),
                    		"Error", JOptionPane.ERROR_MESSAGE) ;
            }
        }
        
        // Keys carry the local folder name from init; the values live in the JVM, so a new applet
        // instance in the same JVM finds them while a new JVM starts without them.
        String szMode = System.getProperty( szPropertyMode, null ) ;
        String szView = System.getProperty( szPropertyView, null ) ;
        String szMeas = System.getProperty( szPropertyMeas, null ) ;

		// Gespeicherter Zustand überhaupt verfügbar?
        if( szMode == null )
        {
            // With nothing remembered, Sigma mode (1) is assumed and recorded.
            System.setProperty( szPropertyMode, "1" ) ;
        	szMode = "1" ;
        }

		// Stimmt der gemerkte Mode noch mit der Deaktivierung der Elemente überein?
        if( szMode.equals( "1" ) )
        { // Signalmasterdaten
        	// Mode 1 with Sigma disabled falls back to PC mode and sets the same states as the
        	// PcButton branch of actionPerformed, except that multiple selection is always
        	// allowed; with Sigma enabled, the selection made in InitRadioPanel stays.
        	if( bDisableModeSignalmaster )
        	{ // sigma daten waren aktiviert, aber sind jetzt deaktiviert
                System.setProperty( szPropertyMode, "2" ) ;
                PcButton.setSelected( true ) ;
                if( bDisableViewOverall == false )
                	TotalButton.setEnabled( true ) ; // fuer PC daten aktiv

                if( bDisableButtonDelete == false )
                	DeleteButton.setEnabled( true ) ; // fuer PC daten aktiv

                if( bDisableButtonSave == false )
                	SaveButton.setEnabled( false ) ; // fuer PC daten nicht aktiv

                RefreshButton.setEnabled( false ) ; // fuer PC daten nicht aktiv
                DataList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION ) ;
        	}
        }
        
        else if( szMode.equals( "2" ) )
	    { // PC- oder Overall- Daten
	    	// Mode 2 reselects PcButton while PC data is allowed; if PC data is now disabled,
	    	// nothing changes and the Sigma selection from InitRadioPanel stays. Values other than
	    	// 1 and 2 change nothing.
	    	if( bDisableModePcData == false )
	    	{ // PC daten waren aktiviert und sind weiterhin aktiviert
	            PcButton.setSelected( true ) ;
	            if( bDisableViewOverall == false )
	            	TotalButton.setEnabled( true ) ; // fuer PC daten aktiv

	            if( bDisableButtonDelete == false )
	            	DeleteButton.setEnabled( true ) ; // fuer PC daten aktiv
	            
	            if( bDisableButtonSave == false )
	            	SaveButton.setEnabled( false ) ; // fuer PC daten nicht aktiv

	            RefreshButton.setEnabled( false ) ; // fuer PC daten nicht aktiv
	            DataList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION ) ;
	    	}
	    }
        
        // Gespeicherter Zustand überhaupt verfügbar?
        if( szView == null )
        {
        	// With nothing remembered, the short-term view (1) is assumed and recorded.
        	szView = "1" ;
            System.setProperty( szPropertyView, "1" ) ;
        }
        
	// Stimmt der gemerkte Mode noch mit der Deaktivierung der Elemente überein?
        if( szView.equals( "1" ) )
        { // View == 1 (kurzzeittrend)
        	// Each view branch keeps the remembered view when its button is enabled, otherwise
        	// moves to the first enabled one of the other two, in the order short, long, total,
        	// and records it, e.g. view 2 with long disabled and short enabled becomes view 1.
        	// When neither is enabled a ConfigException leaves run; choosing total also turns
        	// Refresh on unless the parameter disabled it.
        	if( ShortTimeButton.isEnabled() == false )
        	{ // kurzzeittrend war aktiviert, aber ist jetzt deaktiviert
        		if( LongTimeButton.isEnabled() == true )
        		{ // koennte die langzeit sein...
                    System.setProperty( szPropertyView, "2" ) ;
                    LongTimeButton.setSelected( true ) ;
        		}
        		else
        		{ // koennte der Overall sein...
	    			if( TotalButton.isEnabled() == true )
	    			{
	                    System.setProperty( szPropertyView, "3" ) ;
	            		TotalButton.setSelected( true ) ;
	                    if( bDisableButtonRefresh == false )
	                    	RefreshButton.setEnabled( true ) ;
	    			}
	    			else
	    				throw( new ConfigException( "all views are disabled" ) ) ;
        		}
        	}
        }
        
        else if( szView.equals( "2" ) )
        { // View == 2 (langzeittrend)
        	if( LongTimeButton.isEnabled() == false )
        	{ // langzeittrend war aktiviert, aber ist jetzt deaktiviert
        		if( ShortTimeButton.isEnabled() == true )
        		{ // koennte die kurzzeit sein...
                    System.setProperty( szPropertyView, "1" ) ;
                    ShortTimeButton.setSelected( true ) ;
        		}
        		else
        		{ // koennte der Overall sein...
	    			if( TotalButton.isEnabled() == true )
	    			{
	                    System.setProperty( szPropertyView, "3" ) ;
	            		TotalButton.setSelected( true ) ;
	                    if( bDisableButtonRefresh == false )
	                    	RefreshButton.setEnabled( true ) ;
	    			}
	    			else
	    				throw( new ConfigException( "all views are disabled" ) ) ;
        		}
        	}
        	else
        		LongTimeButton.setSelected( true ) ;
        }
        
        else if( szView.equals( "3" ) )
        { // View == 3 (Overall Trend)
        	if( TotalButton.isEnabled() == false )
        	{ // Overall war aktiviert, aber ist jetzt deaktiviert
        		if( ShortTimeButton.isEnabled() == true )
        		{ // koennte die kurzzeit sein...
                    System.setProperty( szPropertyView, "1" ) ;
                    ShortTimeButton.setSelected( true ) ;
        		}
        		else
        		{ // koennte der langzeit sein...
	    			if( LongTimeButton.isEnabled() == true )
	    			{
	                    System.setProperty( szPropertyView, "2" ) ;
	            		LongTimeButton.setSelected( true ) ;
	    			}
	    			else
	    				throw( new ConfigException( "all views are disabled" ) ) ;
        		}
        	}
        	else
        	{
	    		TotalButton.setSelected( true ) ;
                if( bDisableButtonRefresh == false )
                	RefreshButton.setEnabled( true ) ;
        	}
        }

        // A remembered point first selects its aggregate, which through the UnitChoice listener
        // refills the point and location boxes, and then the point itself, whose listener selects
        // its location, e.g. number 12 named Unit1/Pump selects Unit1 and then 12.
        if( szMeas != null )
        {
            String szMPNumber = szMeas ;
            String szAssignedName = LocFile.getNameByNr( szMPNumber ) ;
            // The name must contain the separator, because the index is used directly as the cut
            // position.
            int nIndex = szAssignedName.lastIndexOf( LOCATION_SEPARATOR ) ;
            String szUpperLevel = szAssignedName.substring( 0, nIndex ) ;
            String szLowerLevel = szAssignedName.substring( nIndex ) ;
            UnitChoice.setSelectedItem( szUpperLevel ) ;
            MeasPointChoice.setSelectedItem( szMPNumber ) ;
        }
        else
        {
        	// No data from system property, then select first item of list.
            UnitChoice.setSelectedIndex( 0 ) ;
            // other lists will be filled automatically by listener that is connected with the box.
            // so call these method on the end.
            MeasPointChoice.setSelectedIndex( 0 ) ;
        }
        
        // A success message appears only when every attempted fetch worked; on failure one error
        // box names the tsa configuration if that failed, otherwise the location configuration.
        if( bLocal == false && bShowProgressDialog == true )
        {
	        CloseDialog( ProgressDialog, true, "" ) ;
	        if( bAllFilesReceived == true )
	        {
	            JOptionPane.showMessageDialog( this, GetText( "info msg getconfig", "The configuration files were successfully received" )
	            							 , GetText( "success msg title", "Success" ), JOptionPane.INFORMATION_MESSAGE ) ;
	        }
	        else
	        {
	        	if( bReceiveTsa == false )
	            {
	        		JOptionPane.showMessageDialog( this, GetText( "err msg gettsacfg", "Error by uploading the tsa config file" )
	        				, GetText( "err msg title", "Error" ), JOptionPane.ERROR_MESSAGE ) ;
				}
	        	else if( bReceiveLocation == false )
	        	{
	        		JOptionPane.showMessageDialog( this, GetText( "err msg getlocationcfg", "Error by uploading the location config file" )
	        				, GetText( "err msg title", "Error" ), JOptionPane.ERROR_MESSAGE ) ;
				}
	        }
        }
        
        // Relists the data files for the restored mode, view and aggregate.
        UpdateDataDisplay() ;
    }

    /**
     * Fetches the location configuration from the flash area of the host into szLocalPath under
     * its own name, without clearing archive flags or deleting the remote copy. Any exception is
     * logged and gives false, so run can report it and still load an older local copy.
     */
    private boolean ReceiveLocationFile()
    {
        boolean bSuccess = false ;
        
        try
        {
            FileDownload DownRequest = new FileDownload( szHost, new File( szLocalPath ), LOCATION_CONFIG, null ) ;
            DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_FLASH, null ) ;
            DownRequest.SetClearArchiveFlag( false ) ;
            DownRequest.SetDeleteFlag( false ) ;
            DownRequest.ExecTransfer() ;
            
            bSuccess = true ;
        }
        catch( Exception Exc )
        {
        	System.err.println( "ReceiveLocationFile - " + Exc ) ;
        }
        
        return( bSuccess ) ;
    }
    
    /**
     * Same transfer as ReceiveLocationFile, for the trend selection configuration.
     */
    private boolean ReceiveTrendSelectFile()
    {
        boolean bSuccess = false ;
        
        try
        {
            FileDownload DownRequest = new FileDownload( szHost, new File( szLocalPath ), APPLET_CONFIG, null ) ;
            DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_FLASH, null ) ;
            DownRequest.SetClearArchiveFlag( false ) ;
            DownRequest.SetDeleteFlag( false ) ;
            DownRequest.ExecTransfer() ;
            
            bSuccess = true ;
        }
        catch( Exception Exc )
        {
            System.err.println( "ReceiveTrendSelectFile - " + Exc ) ;
        }
        
        return( bSuccess ) ;
    }
    
    /**
     * Same transfer as ReceiveLocationFile, for the user parameter file.
     */
    private boolean ReceiveUserParameterFile()
    {
        boolean bSuccess = false ;
        
        try
        {
            FileDownload DownRequest = new FileDownload( szHost, new File( szLocalPath ), USRPRM_CONFIG, null ) ;
            DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_FLASH, null ) ;
            DownRequest.SetClearArchiveFlag( false ) ;
            DownRequest.SetDeleteFlag( false ) ;
            DownRequest.ExecTransfer() ;
            
            bSuccess = true ;
        }
        catch( Exception Exc )
        {
        	System.err.println( "ReceiveUserParameterFile - " + Exc ) ;
        }
        
        return( bSuccess ) ;
    }
    
    /**
     * Places the chosen profile in the temp folder under the fixed name profile.prf, creating the
     * folder first: a remote page downloads it from the predefined area of the host, a local page
     * copies it from the profile folder. Returns whether that step worked; ProcessDataView then
     * edits this copy, so each display overwrites the previous one.
     */
    private boolean ReceiveProfile( String szProfileName )
    {
        boolean bSuccess = false ;
        
        String szTmpPath = szLocalPath + File.separator + szTempPath ;
        File TempDir = new File( szTmpPath ) ;
        if( TempDir.exists() == false )
            TempDir.mkdirs() ;

        if( bLocal == false )
        {
	        try
	        {
	            // The target name equals LOCAL_PROFILE_FILENAME, which the local branch and
	            // ProcessDataView use for the same file.
	            FileDownload DownRequest = new FileDownload( szHost, TempDir, szProfileName, "profile.prf" ) ;
	            DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_PREDEF, null ) ;
	            DownRequest.SetClearArchiveFlag( false ) ;
	            DownRequest.SetDeleteFlag( false ) ;
	            DownRequest.ExecTransfer() ;
	
	            bSuccess = true ;
	        }
	        catch( Exception Exc )
	        {
	           	System.err.println( "ReceiveProfile - " + Exc ) ;
	        }
        }
        else
        {
            try
            {
	            String szProfileSrc = szLocalPath + File.separator + szProfilePath
	                                     + File.separator + szProfileName ;
	            String szProfileDest = szLocalPath + File.separator + szTempPath
	                                      + File.separator + LOCAL_PROFILE_FILENAME ;
	            
	            FileTools.copyFile( szProfileSrc, szProfileDest ) ;
	
	            bSuccess = true ;
            }
            catch( IOException Exc )
            {
	           	System.err.println( "ReceiveProfile - " + Exc ) ;
            }
        }
        
        return( bSuccess ) ;
    }

    /**
     * Downloads every profile named by TsaFile.GetCompleteProfileList into the local profile
     * folder while a progress dialog is shown. bSuccess turns true after the first file arrives
     * and the loop stops at the first exception, so true means at least one profile was received;
     * an empty list, or a failure on the first file, gives false.
     */
    private boolean ReceiveProfiles()
    {
        boolean bSuccess = false ;
        
        ProgressMessageFrameArea ProgressDialog = OpenDialog( GetText( "profile_load_wait_message", "Get profiles ..." ) ) ;
        
        // This local variable hides the field of the same name, which is read through this.
        String szProfilePath = szLocalPath + File.separator + this.szProfilePath ;
        File ProfileDir = new File( szProfilePath ) ;
        if( ProfileDir.exists() == false )
        	ProfileDir.mkdirs() ;

        try
        {
        	String[] aszProfileNames = TsaFile.GetCompleteProfileList() ;
        	for( int nIndex = 0 ; nIndex < aszProfileNames.length ; nIndex++ )
            {
	            FileDownload DownRequest = new FileDownload( szHost, ProfileDir, aszProfileNames[nIndex], null ) ;
	            DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_PREDEF, null ) ;
	            DownRequest.SetClearArchiveFlag( false ) ;
	            DownRequest.SetDeleteFlag( false ) ;
	            DownRequest.ExecTransfer() ;
	
	            bSuccess = true ;
            }
        }
        catch( Exception Exc )
        {
        	System.out.println( "ReceiveProfiles - " + Exc ) ;
        }
        
        // The dialog is closed as a success even after an exception; the caller reports the
        // outcome from the return value.
        CloseDialog( ProgressDialog, true, "" ) ;

        return( bSuccess ) ;
    }
    
    /**
     * Downloads the profile version file from the REMOTE_PROFILE_PATH folder of the flash area
     * into the temp folder; ProcessProfileRefresh compares it with the copy kept in the profile
     * folder and then deletes it.
     */
    private boolean ReceiveVersionFile()
    {
        boolean bSuccess = false ;
        
        try
        {
                File TempPath = new File( szLocalPath, szTempPath ) ;
                FileDownload DownRequest = new FileDownload( szHost, TempPath, LOCAL_PROFILE_VERSION_FILENAME, null ) ;
                DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_FLASH, szSigmaProfilePath ) ;
                DownRequest.SetClearArchiveFlag( false ) ;
                DownRequest.SetDeleteFlag( false ) ;
                DownRequest.ExecTransfer() ;
 
                bSuccess = true ;
        }
        catch( Exception Exc )
        {
        	System.err.println( "ReceiveVersionFile - " + Exc ) ;
        }
        
        return( bSuccess ) ;
    }
    
    /**
     * The location file is loaded first, because TrendSelectionConfig is built on that
     * LocationFile object. The result is what TsaFile.Load reports, and any exception counts as
     * failure after being logged.
     */
    private boolean LoadConfigfiles()
    {
        boolean bSuccess ;
        
        try
        {
	        File AppletConfig ;
	        
	        AppletConfig = new File( szLocalPath + File.separator + LOCATION_CONFIG ) ;
	        LocFile = new LocationFile( AppletConfig ) ;
	        LocFile.load() ;
	        
	        AppletConfig = new File( szLocalPath + File.separator + APPLET_CONFIG ) ;
	        TsaFile = new TrendSelectionConfig( LocFile ) ;
	        bSuccess = TsaFile.Load( AppletConfig ) ;
        }
        catch( Exception Exc )
        {
        	System.err.println( "TrendSelectionConfig.Load(): loading process failed." ) ;
        	System.err.println( Exc ) ;
        	bSuccess = false ;
        }
        
        return( bSuccess ) ;
    }
    
    /**
     * Derives the aggregates from all location names by cutting each at its last separator and
     * keeping each prefix once, in first-seen order, e.g. Unit1/Pump, Unit1/Fan and Unit2/Pump
     * give Unit1 and Unit2; names without a separator are skipped. Listeners are off while
     * refilling, so the automatic first selection of addItem does not reach actionPerformed, and
     * the point box is filled for that first aggregate directly. The location box and profile list
     * are filled when run selects an aggregate and the UnitChoice branch runs.
     */
    private void FillElements()
    {
        // Aggregats-Daten bearbeiten
        Vector Units = new Vector( 0, 1 ) ;
        String[] aszAllNames = LocFile.getAllNames() ;
        int nLastSeparator ;

        for( int nIndex = 0 ; nIndex < aszAllNames.length ; nIndex++ )
        {
        	String szName = aszAllNames[nIndex] ;
            nLastSeparator = szName.lastIndexOf( LOCATION_SEPARATOR ) ;
            
            if( nLastSeparator != -1 )
            {
                String szUnit = aszAllNames[nIndex].substring( 0, nLastSeparator ) ;
                if( Units.indexOf( szUnit ) == -1 )
                    Units.addElement( szUnit ) ;
            }
        }
        
        // Daten der Einheiten (units) in die Auswahliste eintragen
        MeasPointChoice.removeActionListener( this ) ;
        UnitChoice.removeActionListener( this ) ;
        MeasPointChoice.removeAllItems() ;
        UnitChoice.removeAllItems() ;
        for( int nIndex = 0 ; nIndex < Units.size() ; nIndex++ )
            UnitChoice.addItem( (String)Units.elementAt( nIndex ) ) ;
        
        String[] aszAllMeasPoints = LocFile.getNrsByAggregate( (String)UnitChoice.getSelectedItem() ) ;
        for( int nIndex = 0 ; nIndex < aszAllMeasPoints.length ; nIndex++ )
            MeasPointChoice.addItem( aszAllMeasPoints[nIndex] ) ;
        
        MeasPointChoice.addActionListener( this ) ;
        UnitChoice.addActionListener( this ) ;
    }
    
    /**
     * Lists the files of the fs<finstor> subfolder of the current directory that pass accept,
     * creating the folder when missing, e.g. the long-term view with finstor 3 lists trenddata/fs3
     * below szLocalPath. In Sigma mode each name is replaced by a text made from the file's
     * modification time, which ProcessFileStorage offers as the default save name.
     */
    private void UpdateDataDisplay()
    {
        String szDir = GetActualDirectory() + File.separator + "fs" + GetActualFinstor() ;
        
        File DataDirectory = new File( szDir ) ;
        if( DataDirectory.exists() == false )
            DataDirectory.mkdirs() ;
        // Passing this as filter makes accept decide per file from the current mode.
        File[] aDataFiles = DataDirectory.listFiles( this ) ;
        
        DataList.removeAll() ;
        Vector DataFileList = new Vector( 10, 10 ) ;
        
        for( int nFile = 0 ; nFile < aDataFiles.length ; nFile++ )
        {
            String szFile = aDataFiles[nFile].getName() ;
            if( SigmaButton.isSelected() == true )
            {
                // lastModified is milliseconds since the epoch in UTC; the current zone and DST
                // offsets are added, e.g. 3600000 each gives two hours more. The DST offset is the
                // one in force now, not at the file's date.
                long lTimeMillis = aDataFiles[nFile].lastModified()
                            	+ GregorianCalendar.getInstance().get( java.util.Calendar.ZONE_OFFSET )
                                + GregorianCalendar.getInstance().get( java.util.Calendar.DST_OFFSET );
                TimeFormat ModificationTime = new TimeFormat() ;
                // The millisecond value divided by 10 is what TimeFormat receives here.
                ModificationTime.SetHsTick( lTimeMillis / 10 ) ;
                szFile = ModificationTime.GetFullTimeString() ;
                // Blanks become underscores and dots and colons become dashes, then .dby is
                // appended, so the text can serve as a file name.
                szFile = szFile.replace( ' ', '_' ).replace( '.', '-' ).replace( ':', '-' ) + ".dby" ;
            }
            
            DataFileList.add( szFile ) ;
        }
        
        if( DataFileList.size() > 0 )
            DataList.setListData( DataFileList ) ;
        else
        {
            String[] aszDummy = new String[1] ;
            aszDummy[0] = "" ;
            DataList.setListData( aszDummy ) ;
        }
    }
    
    /**
     * Shared with ReceiveTrend: for the total view that method opens it after asking for the user
     * name, and ProcessTrendRefresh closes it in every outcome.
     */
    ProgressMessageFrameArea
    RefreshProgressDialog = null ;
    
    /**
     * Fetches the current finstor archive through ReceiveTrend and acts on its result: 1 files
     * received, 0 failure, 2 data already current. After a fetch the finstor files are moved from
     * the finstor folder into the mode's target folder when the two differ, and
     * FinalStorageConversion then runs on the target folder.
     */
    private void ProcessTrendRefresh()
    {
        int nResult = 1 ;
        
        // For the total view the dialog is opened later in ReceiveTrend, after the user name
        // prompt.
        if( TotalButton.isSelected() == false ) // nicht fuer den Gesamttrend!
	        RefreshProgressDialog = OpenDialog( GetText( "wait_msg_load_trend_data", "Trend data will be updated." ) ) ;

        nResult = ReceiveTrend() ;
        if( nResult == 1 )
        {
    	    String szFsPath = szLocalPath + File.separator + szFinstorPath ;
    	    String szTargetPath = szLocalPath + File.separator ;
    	    
    	    if( SigmaButton.isSelected() )
    	        szTargetPath += szTempPath ;
    	    else if( TotalButton.isSelected() )
    	        szTargetPath += szFinstorPath ;
    	    else
    	        szTargetPath += szTrendPath ;
    	    
    	    try
    	    {
        	    // For the total view source and target are the same finstor folder, so nothing is
        	    // moved.
        	    if( szTargetPath.equals( szFsPath ) == false )
        	    {
            	    Vector FilesToCopy = new Vector( 0, 1 );
            		File FinstorFile = new File( szFsPath + File.separator + "finstor.inf" ) ;
            		
            		if( FinstorFile.exists() == true )
            		    FilesToCopy.add( "finstor.inf" ) ;
            		
            		FinstorFile = new File( szFsPath + File.separator + "finstor.mct" ) ;
            		if( FinstorFile.exists() == true )
            		    FilesToCopy.add( "finstor.mct" ) ;
            		
            		// Numbered parts <finstor>_1.bin, <finstor>_2.bin and so on are collected
            		// until the first missing number, e.g. with 4_1.bin and 4_2.bin present and
            		// 4_3.bin absent two parts are moved, and a later 4_5.bin is not reached.
            		int nFileIndex = 1 ;
            		String szFileName ;
            		
            		do
            		{
            		    szFileName = GetActualFinstor() + "_" + nFileIndex + ".bin" ;
            		    FinstorFile = new File( szFsPath + File.separator + szFileName  ) ;
            		    if( FinstorFile.exists() )
            		        FilesToCopy.add( szFileName ) ;
            		    nFileIndex ++ ;
            		} while( FinstorFile.exists() == true ) ;
            		
            		// Copy followed by delete acts as a move, so the finstor folder no longer
            		// holds these files afterwards.
            		for( nFileIndex = 0 ; nFileIndex < FilesToCopy.size() ; nFileIndex++ )
            		{
            		    File SrcFile = new File( szFsPath + File.separator + (String)FilesToCopy.elementAt( nFileIndex )) ;
            		    FileTools.copyFile( SrcFile.toString(), szTargetPath + File.separator + (String)FilesToCopy.elementAt( nFileIndex ) ) ;
            		    SrcFile.delete() ;
            		}
        	    }
        	    
    	    	// The flag is static, so it is reset to false before each conversion and set true
    	    	// only in Sigma mode; the value stays set for any later conversion in this JVM.
    	    	FinalStorageConversion.bIgnoreStartStopId = false ;
        	    if( SigmaButton.isSelected() )
        	    	FinalStorageConversion.bIgnoreStartStopId = true ;

        	    // Only the constructor is called and the object is not kept, so the conversion
        	    // work happens inside the constructor.
        	    new FinalStorageConversion( szTargetPath, true, null, null ) ;
    	    }
    	    catch( Exception Exc )
    	    {
    	        System.err.println( "TrendSelection.ProcessTrendRefresh(): finstor refresh failed." ) ;
    	        System.err.println( Exc ) ;
                CloseDialog( RefreshProgressDialog, false, GetText( "err_msg_load_trend_data", "Trend data couldn\u00b4t be updated!" ) ) ;
    	    }
    	    
            CloseDialog( RefreshProgressDialog, true, "" ) ;
        }
        else if( nResult == 0 )
        {		
            CloseDialog( RefreshProgressDialog, false, GetText( "err_msg_load_trend_data", "Trend data couldn\u00b4t be updated!" ) ) ;
        }
        else if( nResult == 2 )
        {		
            // Result 2 closes the dialog without an error and reports that the trend data are
            // current.
            CloseDialog( RefreshProgressDialog, true, "" ) ;
            JOptionPane.showMessageDialog( this, GetText( "msg_load_trend_data", "The trend data are up to date." )
					   					 , GetText( "info_msg_load_trend_data", "Info for the trend data update" )
					   					 , JOptionPane.INFORMATION_MESSAGE ) ;
        }
    }
    
    /**
     * Decides whether all profiles must be downloaded by comparing the host's version file with
     * the one in the local profile folder. Profiles are downloaded when the remote version file
     * cannot be fetched or loaded, when no local version file exists, or when CompareVersionNumber
     * returns 1; every outcome is reported in a message box.
     */
    private void ProcessProfileRefresh()
    {

        if( ReceiveVersionFile() == true )
        {
        	File TempDir = new File( szLocalPath, szTempPath ) ;
        	File ProfDir = new File( szLocalPath, szProfilePath ) ;
        	if( ProfDir.exists() == false )
        		ProfDir.mkdirs() ;

                // The freshly downloaded version file lies in the temp folder; the local one
                // compared against it lives in the profile folder.
                File VerFileRemote = new File( TempDir, LOCAL_PROFILE_VERSION_FILENAME ) ;
                
                ProfileVersionFile RemoteFile = new ProfileVersionFile( VerFileRemote ) ;
                
                if( RemoteFile.Load() == false )
                {
                    System.err.println( "InterMAC profile version file can\u00b4t be loaded!" ) ;
                    if( ReceiveProfiles() == true )
                    {
					    JOptionPane.showMessageDialog( this, GetText( "info msg receiving", "The ProRep profile files are received successfully." )
        							, GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.INFORMATION_MESSAGE ) ;
                    }
                    else
 					   JOptionPane.showMessageDialog( this, GetText( "err msg getprofiles", "The ProRep profile files are not available!" )
         							, GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.ERROR_MESSAGE ) ;
                }
                else
                {
                	File VerFileLocal = new File( ProfDir, LOCAL_PROFILE_VERSION_FILENAME ) ;
                    
                    ProfileVersionFile LocalFile = new ProfileVersionFile( VerFileLocal ) ;
                    
                    if( LocalFile.Load() == false )
                    { // Lokale Versionsdatei fehlt: Remote- Version uebernehmen und alle Profile laden
                        System.err.println( "Local profile file does not exists!" ) ;
                        // The local version file is written once the profiles are received, so a
                        // failed download is tried again by the next refresh.
                        if( ReceiveProfiles() == true )
                        {
                            RemoteFile.Save( LocalFile, 2 ) ;
    					    JOptionPane.showMessageDialog( this, GetText( "info msg receiving", "The ProRep profile files are received successfully." )
            									 , GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.INFORMATION_MESSAGE ) ;
                        }
                        else
     					   JOptionPane.showMessageDialog( this, GetText( "err msg getprofiles", "The ProRep profile files are not available!" )
                								 , GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.ERROR_MESSAGE ) ;
                    }
                    else
                    {
	                    // Any result other than 1 counts as up to date and downloads nothing.
	                    int nComp = LocalFile.CompareVersionNumber( RemoteFile, 2 ) ;

	                   	if( nComp == 1 )
	                    { // Versionsdatei uebernehmen und Profile neu laden
	                        if( ReceiveProfiles() == true )
	                        {
                                RemoteFile.Save( LocalFile, 2 ) ;
	    					    JOptionPane.showMessageDialog( this, GetText( "info msg receiving", "The ProRep profile files are received successfully." )
	            									 , GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.INFORMATION_MESSAGE ) ;
	                        }
	                        else
	     					   JOptionPane.showMessageDialog( this, GetText( "err msg getprofiles", "The ProRep profile files are not available!" )
	                								 , GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.ERROR_MESSAGE ) ;
	                    }
	                    else
	                    	JOptionPane.showMessageDialog( this, GetText( "uptodate message", "The ProRep profile files are up to date." )
                        			 	 , GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.INFORMATION_MESSAGE ) ;
                    }
                }

                // The downloaded version file is removed after every comparison, including when it
                // could not be loaded.
                VerFileRemote.delete() ;
        }
        else
        {
        	// Without a remote version file all profiles are downloaded, and no local version file
        	// is written.
        	System.err.println( "InterMAC profile file does not exists!" ) ;
            if( ReceiveProfiles() == true )
            {
				JOptionPane.showMessageDialog( this, GetText( "info msg receiving", "The ProRep profile files are received successfully." )
        							, GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.INFORMATION_MESSAGE ) ;
            }
            else
			   JOptionPane.showMessageDialog( this, GetText( "err msg getprofiles", "The ProRep profile files are not available!" )
        				 	, GetText( "update title", "Info for the ProRep profile download" ), JOptionPane.ERROR_MESSAGE ) ;
        }
    }
    
    /**
     * Copies the current finstor file <n>_fs.dby from the fs<n> folder of the current directory
     * into trenddata/fs<n> under a name the user confirms, proposing the selected row text, such
     * as the time stamp shown in Sigma mode. The source is that one _fs.dby file whatever row was
     * chosen; Cancel gives null and nothing is copied, and copy errors are only logged.
     */
    private void ProcessFileStorage()
    {
        if( DataList.isSelectionEmpty() == false )
        {
	        String szFinstorNr = GetActualFinstor() ;
	        String szDefaultFilename = (String)DataList.getSelectedValue() ;
	        String szSourceFile = GetActualDirectory() + File.separator + "fs" + szFinstorNr + File.separator
	                                    + szFinstorNr + "_fs.dby" ;
	        // The target is always the trenddata folder, whichever mode is selected.
	        String szTargetDir = szLocalPath + File.separator + szTrendPath + File.separator + "fs" + szFinstorNr ;
	        
	        String szFilename = (String)JOptionPane.showInputDialog( this, GetText( "dialog filename message", "Edit the target filename:" )
	                                                                     , GetText( "dialog filename title", "Edit Filename" )
	                                                                     , JOptionPane.QUESTION_MESSAGE, null, null, szDefaultFilename ) ;
	        
	        if( szFilename != null )
	        {
	            File TargetDirectory = new File( szTargetDir ) ;
	            if( TargetDirectory.exists() == false )
	                TargetDirectory.mkdirs() ;
	            
	            String szTargetFile = szTargetDir + File.separator + szFilename ;
	            
	            try
	            {
		            FileTools.copyFile( szSourceFile, szTargetFile ) ;
	            }
	            catch( IOException Exc )
	            {
	    	        System.err.println( "TrendSelection.ProcessFileStorage(): storing file failed." ) ;
	    	        System.err.println( Exc ) ;
	            }
	        }
        }
        else
        {
        	Toolkit.getDefaultToolkit().beep() ;
        	JOptionPane.showMessageDialog( this, GetText( "nofileselected message1", "You didn't have selected a file!" ) + "\n"
        											+ GetText( "nofileselected message2", "Selcet the file and press the" ) + "\n"
        											+ GetText( "nofileselected message3", "save button again." )
        								 , GetText( "nofileselected title", "Error" ), JOptionPane.ERROR_MESSAGE ) ;
        }
    }
    
    /**
     * Needs a data row and a profile. Builds full paths for the selected data files (in Sigma mode
     * the single <n>_fs.dby file for each row), picks the profile for the aggregate and list index
     * from TsaFile, copies it to temp/profile.prf, writes the data paths into that copy and then
     * asks the browser to open the display page in the top frame.
     */
    private void ProcessDataView()
    {
        if( DataList.isSelectionEmpty() == false && ProfileList.isSelectionEmpty() == false )
        {
        	String szFinstorNr = GetActualFinstor() ;
			Object[] SelctedItems = DataList.getSelectedValues() ;
			String[] aszSourceFile = new String[SelctedItems.length] ;
	        for( int nIndex = 0 ; nIndex < aszSourceFile.length ; nIndex++ )
	        {
		        aszSourceFile[nIndex] = GetActualDirectory() + File.separator + "fs" + szFinstorNr + File.separator ;

		        if( SigmaButton.isSelected() == true )
		            aszSourceFile[nIndex] += szFinstorNr + "_fs.dby" ;
		        else
		            aszSourceFile[nIndex] += (String)SelctedItems[nIndex] ;
	        }
            
            String szProfile = null ;
            
            // The short-term view uses the short-time profile list; long and total views use the
            // single profile list.
            if( ShortTimeButton.isSelected() == true )
                szProfile = TsaFile.GetShortTimeProfileAt( (String)UnitChoice.getSelectedItem(), ProfileList.getSelectedIndex() ) ;
            else
                szProfile = TsaFile.GetSingleProfileAt( (String)UnitChoice.getSelectedItem(), ProfileList.getSelectedIndex() ) ;
            
            if( ReceiveProfile( szProfile ) == true )
            {
                // Trend- Dateien ins Profil eintragen, für die Anzeige benötigt.
                String szProfileName = szLocalPath + File.separator + szTempPath
                                          + File.separator + LOCAL_PROFILE_FILENAME ;
                ProcessProfileModification( szProfileName, aszSourceFile ) ;
                
                try
                {
                	// Run from main there is no applet stub, so getAppletContext throws
                	// NullPointerException, which the first catch logs.
                	AppletContext ThisContext = getAppletContext() ;
                    if( ThisContext != null )
                    {
                    	// Remote pages prefix DISPLAY_LINK with http:, local pages build a file
                    	// URL from szLocalPath and the link.
                    	if( bLocal == false )
                    		ThisContext.showDocument( new URL( "http:" + szLinkToDisplayPage ), "_top" ) ;
                    	else
                    		ThisContext.showDocument( new URL( "file:///" + szLocalPath + "/" + szLinkToDisplayPage ), "_top" ) ;
                    }
                }
                catch( NullPointerException Exc )
                {
    		        System.err.println( "TrendSelection.ProcessDataView(): open display document failed." ) ;
    		        System.err.println( Exc ) ;
                }
                catch( MalformedURLException Exc )
                {
    		        System.err.println( "TrendSelection.ProcessDataView(): invalid document url." ) ;
    		        System.err.println( Exc ) ;
                }
            }
            else
            {
                Toolkit.getDefaultToolkit().beep() ;
                JOptionPane.showMessageDialog( this, GetText( "err msg noprofilecopy", "Can\u00b4t copy ProRep profile to temp dir!" )
                                             , GetText( "err msg title", "Error" ), JOptionPane.ERROR_MESSAGE ) ;
            }
        }
        else
        {
        	Toolkit.getDefaultToolkit().beep() ;
            JOptionPane.showMessageDialog( this, GetText( "noprofileselected message1", "There is no file or profile selected!" ) + "\n"
        									    	+ GetText( "noprofileselected message2", "Please, select both and" ) + "\n"
        									    	+ GetText( "noprofileselected message3", "press the display button again." )
        								 , GetText( "noprofileselected title", "Error" ), JOptionPane.ERROR_MESSAGE ) ;
        }
    }
    
    /**
     * Loads the profile, replaces its file list with the given data files and saves it back to the
     * same path; more than one file switches the profile to long-time diagram mode. Returns false
     * after logging when loading or saving fails.
     */
    private boolean ProcessProfileModification( String szProfile, String[] aszDataFiles )
    {
        boolean bSuccess = true ;
        
        Profile ProReportProfile = new Profile() ;
        if( ProReportProfile.Load( szProfile ) )
        {
            ProReportProfile.RemoveAllFiles() ;
            
            for( int nFileIndex = 0 ; nFileIndex < aszDataFiles.length ; nFileIndex ++ )
            	ProReportProfile.AddFilename( aszDataFiles[nFileIndex] ) ;
            
            if( aszDataFiles.length > 1 )
            	ProReportProfile.SetDiagramMode( Profile.DIAGRAM_MODE_LONGTIME ) ;
            
            bSuccess = ProReportProfile.Save( szProfile ) ;
            if( bSuccess == false )
                System.err.println( "TrendSelection.ProcessProfileModification(): saving modified profile failed." ) ;
        }
        else
        {
            bSuccess = false ;
            System.err.println( "TrendSelection.ProcessProfileModification(): loading profile failed." ) ;
        }
        
        return( bSuccess ) ;
    }
    
    /**
     * Deletes the selected file from the fs<n> folder of the current directory without asking; the
     * list is rebuilt afterwards by UpdateDataDisplay at the end of actionPerformed.
     */
    private void ProcessFileDelete()
    {
        if( DataList.isSelectionEmpty() == false )
        {
	        String szFinstorNr = GetActualFinstor() ;
	        String szSourceFile = GetActualDirectory() + File.separator + "fs" + szFinstorNr + File.separator ;

	        szSourceFile += (String)DataList.getSelectedValue() ;
	        
	        File DeleteFile = new File( szSourceFile ) ;
	        DeleteFile.delete() ;
        }
        else
        {
        	Toolkit.getDefaultToolkit().beep() ;
        	JOptionPane.showMessageDialog( this, GetText( "nofileselected message1", "You didn't have selected a file!" ) + "\n"
        											+ GetText( "nofileselected message2", "Selcet the file and press the" ) + "\n"
        											+ GetText( "nofileselected message3", "save button again." )
        								 , GetText( "nofileselected title", "Error" ), JOptionPane.ERROR_MESSAGE ) ;
        }
    }
    
    /**
     * Requests finstor.tgz for the current finstor number and unpacks it into the work folder:
     * temp in Sigma mode, the finstor folder for the total view. Read mode 2 is used for the total
     * view and 1 otherwise; the finstor user is temp in Sigma mode, a name typed into a prompt for
     * the total view, and empty otherwise. Returns 1 on success, 2 when the transfer fails with
     * response 800 and 0 for any other failure.
     */
    private int ReceiveTrend()
    {
        int nReturn = 1 ;
        File WorkPath = null ;

        if( SigmaButton.isSelected() )
            WorkPath = new File( szLocalPath, szTempPath ) ;
        else if( TotalButton.isSelected() )
            WorkPath = new File( szLocalPath, szFinstorPath ) ;
        
        try
        {
            FinstorDownload TrendReq = new FinstorDownload( szHost, WorkPath, "finstor.tgz" ) ;
           	TrendReq.SetFinstorNum( GetActualFinstorNo() ) ;
            
            int nReadMode = 1 ;
            if( TotalButton.isSelected() )
                nReadMode = 2 ;
            TrendReq.SetReadMode( nReadMode ) ;
            if( SigmaButton.isSelected() )
                TrendReq.SetFsUser( "temp" ) ;
            else
            {
                String szUserName = "" ;
                if( TotalButton.isSelected() )
                {
                    // Cancelling the prompt gives a null user name, which is passed on unchanged.
                    szUserName = JOptionPane.showInputDialog( this, GetText( "dialog finstor message", "Please edit user name:" )
                                    , GetText( "dialog finstor title", "Refresh Data" ), JOptionPane.INFORMATION_MESSAGE ) ;
      	            RefreshProgressDialog = OpenDialog( GetText( "wait_msg_load_trend_data", "Trend data will be updated." ) ) ;
                }
                TrendReq.SetFsUser( szUserName ) ;
            }
            
            // The archive is unpacked right after the transfer; any exception from unpacking also
            // gives 0.
            File TgzFile = TrendReq.ExecTransfer() ;
            UnzipTrendArchive( TgzFile ) ;
        }
        catch( FileTransferException Exc )
        {
        	System.err.println( "ReceiveTrend - " + Exc ) ;
        	
        	if( Exc.GetResponse() == 800 ) // Antwort 800: Trenddaten sind bereits aktuell
            	nReturn = 2 ;
        	else
            	nReturn = 0 ;
        }
        catch( Exception Exc )
        {
        	System.err.println( "ReceiveTrend - " + Exc ) ;
        	nReturn = 0 ;
        }
        
        return( nReturn ) ;
    }
    
    /**
     * Gunzips the archive into a .tar next to it, named by replacing the last extension, e.g.
     * finstor.tgz becomes finstor.tar, extracts it with ExtractTarArchive and deletes both archive
     * files. Streams are closed before extraction so the tar file is complete on disk, and again
     * in finally, where errors and null streams are ignored; after an exception the archive files
     * stay.
     */
    private void UnzipTrendArchive( File TgzFile ) throws IOException
    {
        byte[] abyBuffer = new byte[1024] ;
        int nRead ;
        GZIPInputStream InStream = null ;
        FileOutputStream OutStream = null ;
        try
        {
	         String szTarFile = TgzFile.getName() ;
	         szTarFile = szTarFile.substring( 0, szTarFile.lastIndexOf( "." ) ) + ".tar" ;
	         File TarFile = new File( TgzFile.getParent(), szTarFile ) ;
	         InStream = new GZIPInputStream( new FileInputStream( TgzFile ) ) ;
	         OutStream = new FileOutputStream( TarFile ) ;
	         
	         while( (nRead = InStream.read( abyBuffer )) != -1 )
	         	OutStream.write( abyBuffer, 0, nRead ) ;
	         
	         InStream.close() ;
	         OutStream.close() ;
	         
	         ExtractTarArchive( TarFile ) ;
	         
	         TarFile.delete() ;
	         TgzFile.delete() ;
        }
        finally
        {
        	try { InStream.close() ; } catch( Exception Exc ) { }
        	try { OutStream.close() ; } catch( Exception Exc ) { }
        }
    }
    
    /**
     * Writes each regular entry of the tar into the tar's own folder, keeping only the part after
     * the last slash, e.g. data/fs3/3_1.bin becomes 3_1.bin, so entries with the same base name
     * overwrite each other; directory entries are skipped. Each entry is copied in reads of up to
     * 1024 bytes until getSize bytes are counted.
     */
    private void ExtractTarArchive( File ArchiveFile ) throws IOException
    {
        byte[] abyBuffer = new byte[1024] ;
        int nRead ;
        long lSize ;
        TarInputStream TarInStream = null ;
        FileOutputStream OutStream = null ;
        try
        {
			File TargetDir = new File( ArchiveFile.getParent() ) ;
			TarInStream = new TarInputStream( new FileInputStream( ArchiveFile ) ) ;
			TarEntry NextTarEntry = null ;
			do
			{
			  NextTarEntry = TarInStream.getNextEntry() ;
			  if( NextTarEntry != null )
			  {
			    if( NextTarEntry.isDirectory() == false )
			    {
			      String szName = NextTarEntry.getName() ;
			      String szFileName = szName.substring( szName.lastIndexOf( "/" ) + 1 ) ;
			      File FileEntry = new File( TargetDir, szFileName ) ;
			      OutStream = new FileOutputStream( FileEntry ) ;
			      for( lSize = NextTarEntry.getSize() ; lSize > 0 ; lSize -= nRead  )
			      {
			        nRead = TarInStream.read( abyBuffer ) ;
			        OutStream.write( abyBuffer, 0, nRead ) ;
			      }
			      OutStream.close() ;
			    }
			  }
			} while( NextTarEntry != null ) ;
        }
        finally
        {
        	try { TarInStream.close() ; } catch( Exception Exc ) { }
        	try { OutStream.close() ; } catch( Exception Exc ) { }
        }
    }
    
    private String GetActualFinstor()
    {
        return( String.valueOf( GetActualFinstorNo() ) ) ;
    }
    
    /**
     * The short-term view uses the fixed SHORT_TIME_FINSTOR number, default 1; every other view,
     * total included, asks TsaFile for the finstor of the selected aggregate.
     */
    private int GetActualFinstorNo()
    {
        int nFinstor = nShortTimeFinstor ;
        if( ShortTimeButton.isSelected() == false )
            nFinstor = TsaFile.GetFintorAt( (String)UnitChoice.getSelectedItem() ) ;
        return( nFinstor ) ;
    }
    
    /**
     * Data folder for the current mode and view: temp in Sigma mode, finstor for the total view,
     * trenddata otherwise, each under szLocalPath; callers append fs<n>.
     */
    private String GetActualDirectory()
    {
        String szDir = szLocalPath + File.separator ;
        if( SigmaButton.isSelected() )
            szDir += szTempPath ;
        else if( TotalButton.isSelected() )
            szDir += szFinstorPath ;
        else
            szDir += szTrendPath ;
        return( szDir ) ;
    }
    
    /**
     * Only the exact protocol http counts as remote; file and every other protocol, https
     * included, make the page local.
     */
    private boolean IsLoadedFromLocalHost()
    {
        boolean bIsLocal = true ;
        
        if( getDocumentBase().getProtocol().equals( "http" ) )
            bIsLocal = false ;
        
        return( bIsLocal ) ;
    }
    
    private void SetWaitCursor( boolean bWaitCursor )
    {
		if( bWaitCursor )
			setCursor( new Cursor( Cursor.WAIT_CURSOR ) ) ;
		else
			setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) ) ;
    }
    
    /**
     * Creates a new wait dialog with a clock animation at a fixed place and size and sets the wait
     * cursor; the caller keeps the reference and passes it to CloseDialog.
     */
    private ProgressMessageFrameArea OpenDialog( String szMessage )
    {
		SetWaitCursor( true ) ;
		ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea( GetText( "wait msg title", "Please wait ..." ) ) ;
		ProgressDialog.setBounds( 300, 300, 400, 150 ) ;
		ProgressDialog.setDisplayMessage( szMessage ) ;
		ProgressDialog.SetBackground( new Color( 204, 204, 204 ) ) ;
		ProgressDialog.setClockSize( 30 ) ;
		ProgressDialog.setClockColor( Color.orange ) ;
		ProgressDialog.setClockSpeed( 1 ) ;
		ProgressDialog.setVisible( true ) ;
		ProgressDialog.setClockSpeed( 83 ) ;
		
		return( ProgressDialog ) ;
	}

    /**
     * Hides the dialog when there is one and, on failure, shows szErrMsg in an error box with the
     * normal cursor while it is open; always ends with the default cursor. The dialog is hidden,
     * not disposed.
     */
    private void CloseDialog( ProgressMessageFrameArea ProgressDialog, boolean bSuccess, String szErrMsg )
    {
    	if( ProgressDialog != null )
    		ProgressDialog.setVisible( false ) ;
    	
    	if( bSuccess == false )
    	{
    		SetWaitCursor( false ) ;
        	System.out.println( "TrendSelection.CloseDialog() " + szErrMsg ) ;
        	JOptionPane.showMessageDialog( this, szErrMsg, GetText( "err msg title", "Error" ), JOptionPane.ERROR_MESSAGE ) ;
    		SetWaitCursor( true ) ;
    	}
	    	
		SetWaitCursor( false ) ;
	}
    
	private String szFLAGS_LOCATION_FILE = "0000001" ;
	private String szFLAGS_TSA_FILE = "0000000001"; 
	private String szFLAGS_USRPRM_FILE = "1";
	
	/**
	 * Control switches from the applet parameters; true keeps the control out of use.
	 * GetHtmlParameters sets them once, and run and the radio branches read them before
	 * re-enabling any control.
	 */
	private boolean
		bDisableModeSignalmaster,
		bDisableModePcData,
	
		bDisableButtonUpdtConf,
		bDisableButtonUpdtProf,
		bDisableButtonRefresh,
		bDisableButtonSave,
		bDisableButtonDelete,
	
		bDisableViewShortTerm,
		bDisableViewLongTerm,
		bDisableViewOverall;
		
    /**
     * True when the page did not come over http; set in start after init has built the controls,
     * and false in test mode.
     */
    private boolean bLocal ;
	/**
	 * Whether run shows progress and result dialogs for remote pages; false after init, true from
	 * the first UPDATE_CONFIG on.
	 */
	private boolean bShowProgressDialog ;
    private int nMaxFinstorSize ;
    /**
     * Finstor number for the short-term view, from SHORT_TIME_FINSTOR.
     */
    private int nShortTimeFinstor ;

    /**
     * Base folder of all local data; the path fields below it are folder names joined to it with
     * the platform separator.
     */
    private String szLocalPath ;
    private String szFinstorPath ;
    private String szTrendPath ;
    private String szTempPath ;
    private String szProfilePath ;
    private String szSigmaProfilePath ;
    private String szHost ;
    
    /**
     * Display page link, turned into a URL in ProcessDataView by an http: prefix or a file URL
     * under szLocalPath.
     */
    private String szLinkToDisplayPage ;
    
	// Gibt an, ob die Konfigurationsdateien bei jedem Start neu heruntergeladen werden,
	// statt nur wenn sie lokal fehlen. Defaultverhalten ist NEIN.
	private boolean bOverwriteConfig ;
	/**
	 * Set by LoadConfigfiles; LocFile maps measuring point numbers to location names and back and
	 * lists points per aggregate, TsaFile gives profiles and finstor numbers per aggregate.
	 */
	private LocationFile LocFile ;
	private TrendSelectionConfig TsaFile ;
    
    /**
     * Key prefixes for the remembered state; init appends the local folder name. run reads mode 1
     * as Sigma and 2 as PC, and view 1, 2 and 3 as short, long and total.
     */
    private String szPropertyMode = "pt.online.tsa.mode-" ;
    private String szPropertyView = "pt.online.tsa.view-" ;
    private String szPropertyMeas = "pt.online.tsa.measpoint-" ;
    
    /**
     * The three boxes are coupled through actionPerformed; code that refills them removes the
     * listener first so half-filled boxes do not trigger the handlers.
     */
    private JComboBox UnitChoice ;
    private JComboBox MeasPointChoice ;
    private JComboBox MeasLocChoice ;
    private JList ProfileList ;
    private JList DataList ;
    
    private JRadioButton SigmaButton ;
    private JRadioButton PcButton ;
    private JRadioButton ShortTimeButton ;
    private JRadioButton LongTimeButton ;
    private JRadioButton TotalButton ;
    
    private JButton SaveButton ;
    private JButton RefreshButton ;
    private JButton DeleteButton ;
    private JButton UpdateConfigButton ;
    private JButton UpdateProfilesButton ;
    
    /**
     * Static so main can set it before init; true makes init and start skip getDocumentBase and
     * use a fixed host.
     */
    private static boolean bTestFlag = false ;
	/**
	 * From the sort_items parameter; only the aggregate branch of actionPerformed sorts the point
	 * numbers.
	 */
	private boolean bSortItems ;
}
