/*
 * Shows one or more measurement channels, each addressed by an isl number, as Meter components on
 * the applet panel, optionally placed on a background image panel. Configuration comes from the
 * configuration file first, and HTML applet parameters are read only when that route fails. Both
 * readers fill three parallel per-meter arrays (layout options, display data and channel data)
 * indexed by meter number. onlineRunInit turns these arrays into meters, lays them out, adds them
 * and builds the comma list of isl numbers; onlineGetData then polls the socket and pushes one
 * value to each meter. Meters report edits through setData into separate save copies guarded by
 * oLockData, and save writes those copies and the layout options back to the configuration file.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.online.islmeter.Meter;
import pritenix.online.islmeter.MeterChannel;
import pritenix.online.islmeter.MeterData;
import pritenix.online.islmeter.MeterOptions;
import pritenix.online.islmeter.MeterSaveConfiguration;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.font.FontMetricsHashtable;
import pritenix.tools.general.ImagePanel;
import pritenix.tools.html.HtmlParameter;

/** 
  online applet displaying one or more isl channels as meter instruments
  */

public class IslMeter extends OnlineBaseApplet implements MeterSaveConfiguration
  {
  //*************************************************
  //
  //                  CONSTANTS
  //
  //*************************************************    
	
  private final int nMAXIMUM_ISL=500; //nMaximale ISL Adresse
  
  //  ... meter arrangement
  private final String szMETER_ARRANGE_HORIZONTAL="horizontal";
  /**
   * In vertical mode, calculateMeterArrangement fills columns downward and wraps to the right,
   * bounded by the height of the panel.
   */
  private final String szMETER_ARRANGE_VERTICAL="vertical";
  /**
   * This is the third and last mode string that checkMeterArrangement accepts. In this mode
   * calculateMeterArrangement returns at once, so each meter keeps the meter_x/meter_y position it
   * was constructed with.
   */
  private final String szMETER_ARRANGE_COORDINATE="coordinates";
  
  // ... configuration file
  
  //    ... main config file parameter
  private final String szNR_OF_METERS_PARAMETER="nr_of_meters";
  /**
   * The value is compared case-sensitively against the three mode strings above. Anything else,
   * including the single blank that both readers pass as the default, ends in the horizontal
   * default.
   */
  private final String szMETER_ARRANGEMENT_PARAMETER="meter_arrangement";
  /**
   * The gap is used both as the outer margin and as the spacing between neighbours in the
   * horizontal and vertical modes. Negative values are replaced by the default of 3.
   */
  private final String szMETER_GAP_PARAMETER="meter_gap";
  /**
   * An empty value is turned into null after reading, which means no image panel. A null name is
   * saved as an empty string, so a save-and-reload round trip keeps the image disabled.
   */
  private final String szBACKGROUND_IMAGE_PARAMETER="backgr_image";

  //    ... extended config file parameter template
  private final String szMETER_X_PARAMETER="meter_x";
  /**
   * Each key in this group is completed by an underscore and the zero-based meter index, so meter
   * 2 reads meter_y_2. When its group is saved, each key is also written with a companion key
   * ending in _p.
   */
  private final String szMETER_Y_PARAMETER="meter_y";
  private final String szMETER_WIDTH_PARAMETER="meter_width";
  private final String szMETER_HEIGHT_PARAMETER="meter_height";
  private final String szMETER_BORDER_PARAMETER="show_border";
  private final String szSHOW_HEADER_PARAMETER="show_header";
  private final String szSHOW_ANALOG_PARAMETER="show_analog";
  private final String szSHOW_DIGITAL_PARAMETER="show_digital";
  private final String szHEADER_BG_COLOR_PARAMETER="header_backgr_clr";
  private final String szHEADER_FG_COLOR_PARAMETER="header_clr";
  private final String szANALOG_BG_COLOR_PARAMETER="analog_backgr_clr";
  private final String szANALOG_FG_COLOR_PARAMETER="analog_clr";
  private final String szDIGITAL_BG_COLOR_PARAMETER="digital_backgr_clr";
  private final String szDIGITAL_FG_COLOR_PARAMETER="digital_clr";
  private final String szNEEDLE_ERROR_COLOR_PARAMETER="needle_error_clr";
  private final String szNEEDLE_COLOR_PARAMETER="needle_clr";
  private final String szSCALE_COLOR_PARAMETER="scale_clr";
  private final String szHIGH_ALARM_COLOR_PARAMETER="hi_alarm_clr";
  private final String szLOW_ALARM_COLOR_PARAMETER="lo_alarm_clr";
  private final String szHIGH_WARNING_COLOR_PARAMETER="hi_warn_clr";
  private final String szLOW_WARNING_COLOR_PARAMETER="lo_warn_clr";
  private final String szALARM_HEADER_PARAMETER="alarm_header";
  private final String szDIGITAL_DIGITS_AFTER_PARAMETER="digital_digit_after";
  /**
   * In name mode this key drives the channel-list lookup, with the fallback ?_0. In given mode it
   * is read without a default, so a missing key marks the channel as faulty.
   */
  private final String szNAME_PARAMETER="name";
  /**
   * The HTML reader prefers this key over the channel-list lookup in every mode. The config-file
   * reader uses it only in given mode or when there is no channel list.
   */
  private final String szUNIT_PARAMETER="unit";
  /**
   * How this key is used depends on the channel mode. Given mode reads it without a default,
   * isl-number mode reads it with default 1, and name mode ignores it and looks the number up by
   * name.
   */
  private final String szISL_PARAMETER="isl_nr";
  private final String szCAPTION_PARAMETER="caption";
  private final String szAUTO_SCALE_PARAMETER="autoscale";
  /**
   * From and to are put in order on reading, so a pair configured the wrong way round still yields
   * dFrom no greater than dTo.
   */
  private final String szFROM_PARAMETER="from";
  private final String szTO_PARAMETER="to";
  /**
   * The number of steps is clamped into 1..8 by checkNrOfSteps in both readers.
   */
  private final String szSTEPS_PARAMETER="steps";
  private final String szSTART_VALUE_PARAMETER="start_value";
  private final String szHI_WARNING_PARAMETER="hi_warn";
  private final String szHI_WARNING_LEVEL_PARAMETER="hi_warn_level";
  private final String szLO_WARNING_PARAMETER="lo_warn";
  private final String szLO_WARNING_LEVEL_PARAMETER="lo_warn_level";
  private final String szHI_ALARM_PARAMETER="hi_alarm";
  private final String szHI_ALARM_LEVEL_PARAMETER="hi_alarm_level";
  private final String szLO_ALARM_PARAMETER="lo_alarm";
  private final String szLO_ALARM_LEVEL_PARAMETER="lo_alarm_level";
  
  //    ... main config file default values
  private final int nNR_OF_METERS_DEFAULT=1;
  /**
   * The same value is used when checkMeterArrangement rejects the configured mode, and when saving
   * finds no arrangement set.
   */
  private final String szMETER_ARRANGEMENT_DEFAULT=szMETER_ARRANGE_HORIZONTAL;
  private final int nMETER_GAP_DEFAULT=3;
  private final String szBACKGROUND_IMAGE_DEFAULT=null;
  
  //    ... extended config file parameter default values
  private final int nMETER_X_DEFAULT=0;
  private final int nMETER_Y_DEFAULT=0;
  /**
   * This is the fallback width when the key is missing or negative. A width of zero passes the
   * check unchanged.
   */
  private final int nMETER_WIDTH_DEFAULT=1;
  /**
   * This is the fallback height under the same rule: negative values are replaced, and zero is
   * kept.
   */
  private final int nMETER_HEIGHT_DEFAULT=1;
  private final boolean bMETER_BORDER_DEFAULT=true;
  private final boolean bSHOW_HEADER_DEFAULT=true;
  private final boolean bSHOW_ANALOG_DEFAULT=true;
  private final boolean bSHOW_DIGITAL_DEFAULT=true;
  private final Color HEADER_BG_COLOR_DEFAULT=new Color(5,85,180);
  private final Color HEADER_FG_COLOR_DEFAULT=new Color(255,255,255);
  private final Color ANALOG_BG_COLOR_DEFAULT=new Color(255,255,255);
  private final Color ANALOG_FG_COLOR_DEFAULT=new Color(0,0,0);
  private final Color DIGITAL_BG_COLOR_DEFAULT=new Color(255,255,255);
  private final Color DIGITAL_FG_COLOR_DEFAULT=new Color(0,0,0);
  private final Color NEEDLE_ERROR_COLOR_DEFAULT=new Color(255,0,0);
  private final Color NEEDLE_COLOR_DEFAULT=new Color(0,0,0);
  private final Color SCALE_COLOR_DEFAULT=new Color(190,250,160);
  private final Color HIGH_ALARM_COLOR_DEFAULT=new Color(255,172,172);
  private final Color HIGH_WARNING_COLOR_DEFAULT=new Color(252,196,133);
  private final Color LOW_ALARM_COLOR_DEFAULT=new Color(106,181,255);
  private final Color LOW_WARNING_COLOR_DEFAULT=new Color(150,255,255);
  private final boolean bALARM_HEADER_DEFAULT=false;
  private final int nDIGITAL_DIGITS_AFTER_DEFAULT=2;
  /**
   * This name is substituted when the channel list cannot resolve the configured isl number. That
   * case also sets the channel error, so the stored name ends up as error. Saving writes this name
   * for a null name.
   */
  private final String szNAME_DEFAULT="?_";
  /**
   * Whenever a reader substitutes this unit, it also sets the channel error, so the stored unit
   * becomes error. The value itself therefore only reaches the file when a null unit is saved.
   */
  private final String szUNIT_DEFAULT="[?]";
  /**
   * Every faulty channel is given this isl number. A misconfigured meter therefore still appears
   * in the polled list, and addIslValues feeds it the values of isl 1.
   */
  private final String szISL_DEFAULT="1";
  private final String szCAPTION_DEFAULT="";
  private final boolean bAUTO_SCALE_DEFAULT=true;
  /**
   * The from default lies above the to default. The readers swap the pair, so a meter with neither
   * key spans -1000 to 1000.
   */
  private final float fFROM_DEFAULT=1000;
  private final float fTO_DEFAULT=-1000;
  private final int nSTEPS_DEFAULT=5;
  private final float fSTART_VALUE_DEFAULT=0;
  private final boolean bHI_WARNING_DEFAULT=false;
  private final float fHI_WARNING_LEVEL_DEFAULT=0;
  private final boolean bLO_WARNING_DEFAULT=false;
  private final float fLO_WARNING_LEVEL_DEFAULT=0;
  private final boolean bHI_ALARM_DEFAULT=false;
  private final float fHI_ALARM_LEVEL_DEFAULT=0;
  private final boolean bLO_ALARM_DEFAULT=false;
  private final float fLO_ALARM_LEVEL_DEFAULT=0;

  //    ... comments for configuration file

  //      ... main config file parameter comments
  private final String szNR_OF_METERS_COMMENT_DEFAULT="(x > 0) Number of the instruments";
  /**
   * These texts become configuration-file comments only when bUseConfigFileComments is set. Each
   * is passed to GetText as the fallback for its key, for example NR_OF_METERS_COMMENT.
   */
  private final String szMETER_ARRANGEMENT_COMMENT_DEFAULT="(horizontal/vertical/coordinates) Positioning mode of the instruments";
  private final String szMETER_GAP_COMMENT_DEFAULT="(x >= 0) Distance of the instruments in pixel by positioning mode horizontal or vertical";
  private final String szBACKGROUND_IMAGE_COMMENT_DEFAULT="Filename of the background image, local or on network host";
  
  //      ... extended config file parameter comments
  private final String szMETER_X_COMMENT_DEFAULT="(x > 0) X coordinate of the upper left corner of the instrument if positioning mode coordinates is taken";
  private final String szMETER_Y_COMMENT_DEFAULT="Y coordinate of the upper left corner of the instrument if positioning mode coordinates is taken";
  private final String szMETER_WIDTH_COMMENT_DEFAULT="(x > 0) Width of the instrument";
  private final String szMETER_HEIGHT_COMMENT_DEFAULT="(x > 0) Height of the instrument";
  private final String szMETER_BORDER_COMMENT_DEFAULT="(true/false) Display a frame around the instrument";
  private final String szSHOW_HEADER_COMMENT_DEFAULT="(true/false) Display the header component";
  private final String szSHOW_ANALOG_COMMENT_DEFAULT="(true/false) Display the analogue pointer instrument";
  private final String szSHOW_DIGITAL_COMMENT_DEFAULT="(true/false) Display the digital instrument";
  private final String szHEADER_BG_COLOR_COMMENT_DEFAULT="Background color of the header component";
  private final String szHEADER_FG_COLOR_COMMENT_DEFAULT="Text color of the header component";
  private final String szANALOG_BG_COLOR_COMMENT_DEFAULT="Background color of the analogue pointer instrument";
  private final String szANALOG_FG_COLOR_COMMENT_DEFAULT="Text color of the scaling marking in the analogue pointer instrument";
  private final String szDIGITAL_BG_COLOR_COMMENT_DEFAULT="Background color of the digital instrument";
  private final String szDIGITAL_FG_COLOR_COMMENT_DEFAULT="Text color of the digital instrument";
  private final String szNEEDLE_ERROR_COLOR_COMMENT_DEFAULT="Needle color of the analogue pointer instrument if the actual value is not in the visible range";
  private final String szNEEDLE_COLOR_COMMENT_DEFAULT="Needle color in the analogue pointer instrument";
  private final String szSCALE_COLOR_COMMENT_DEFAULT="Color of the normal scaling range in the analogue ponter instrument";
  private final String szHIGH_ALARM_COLOR_COMMENT_DEFAULT="Color of the upper alarm range";
  private final String szHIGH_WARNING_COLOR_COMMENT_DEFAULT="Color of the upper warn range";
  private final String szLOW_ALARM_COLOR_COMMENT_DEFAULT="Color of the lower alarm range";
  private final String szLOW_WARNING_COLOR_COMMENT_DEFAULT="Color of the lower warn range";
  private final String szALARM_HEADER_COMMENT_DEFAULT="(true/false) Display of alarm and warn transgressions respectively lower deviations in the header component";
  private final String szDIGITAL_DIGITS_AFTER_COMMENT_DEFAULT="(x > 0) Number of post decimal positions in the digital instrument";
  private final String szNAME_COMMENT_DEFAULT="Name of the channel (without blanks)";
  private final String szUNIT_COMMENT_DEFAULT="Unit of the channel";
  private final String szISL_COMMENT_DEFAULT="Input storage number of the channel";
  private final String szCAPTION_COMMENT_DEFAULT="Short description of the channel";
  private final String szAUTO_SCALE_COMMENT_DEFAULT="(true/false) Usage of the auto scaling function for the scaling of the analogue pointer instrument";
  private final String szFROM_COMMENT_DEFAULT="Minimal value of the analogue pointer instrument";
  private final String szTO_COMMENT_DEFAULT="Maximal value of the analogue pointer instrument";
  private final String szSTEPS_COMMENT_DEFAULT="(0 < x < 9) Number of scaling graduations in the analogue pointer instrument";
  private final String szSTART_VALUE_COMMENT_DEFAULT="Displayed value after the start";
  private final String szHI_WARNING_COMMENT_DEFAULT="(true/false) Usage of the upper warn range";
  private final String szHI_WARNING_LEVEL_COMMENT_DEFAULT="Upper warn threshold";
  private final String szLO_WARNING_COMMENT_DEFAULT="(true/false) Usage of the lower warn range";
  private final String szLO_WARNING_LEVEL_COMMENT_DEFAULT="Lower warn threshold";
  private final String szHI_ALARM_COMMENT_DEFAULT="(true/false) Usage of the upper alarm range";
  private final String szHI_ALARM_LEVEL_COMMENT_DEFAULT="Upper alarm threshold";
  private final String szLO_ALARM_COMMENT_DEFAULT="(true/false) Usage of the lower alarm range";
  private final String szLO_ALARM_LEVEL_COMMENT_DEFAULT="Lower alarm threshold";


  //*************************************************
  //
  //          APPLICATION SPECIFIC VARIABLES
  //
  //*************************************************    

    // configuration values

      private int nNrOfMeters;                     //number of meters 
      /**
       * Always one of the three mode strings after reading, because checkMeterArrangement rejects
       * everything else and the readers then substitute horizontal.
       */
      private String szMeterArrangement;           //horizontal/vertical
      private int nMeterGap;                       //gap in horizontal/vertical arrangement
      private String szBackgroundImage;            //name of the background image file
      private MeterOptions[] aoMeterOptions;       //options for each meter e.g. position, width, height, border
      /**
       * addIslValues and calculateIslNrs read szIslNr of each entry, while createMeters hands each
       * entry to the meter with the same index.
       */
      private MeterChannel[] aoChannelSet;         //channel meta data for each meter
      private MeterData[] aoDataSet;               //meter data for each meter
      private Meter[] aoMeters;                    //meter objects
      /**
       * These are clones made by createSaveData, and setData replaces their entries as meters
       * report changes. saveExtendedConfigFileOptions writes display and channel values from these
       * arrays, not from aoDataSet/aoChannelSet.
       */
      private MeterChannel[] aoSaveChannelSet;     //channel meta data used for saving
      private MeterData[] aoSaveDataSet;           //meter data used for saving
      /**
       * setData, createSaveData and save all synchronise on this monitor. A save therefore never
       * writes the channel from one report together with the display data from another.
       */
      private Object oLockData;                    //object lock monitor for channel and display data
      /**
       * Starts as the base channel mode. It becomes 3 as soon as any meter reads isl number, name
       * and unit directly from the parameters.
       */
      private int nUsedChannelMode;                //real used channel mode
  
    // run variables

      private boolean bInitialized;                //applet initialized/started the first time
      private boolean bOptionsRead;                //configuration data read
      /**
       * Set only when every meter was created. Until then onlineGetData polls nothing.
       */
      private boolean bReady;                      //applet ready to use
      private String szIslNrs;                     //isl numbers, format "1,2,3,...,n"
      /**
       * Holds either the applet itself or, when a background image loads, the image panel. Meters
       * are added to this panel and laid out against its size.
       */
      private Panel IslMeterPanel;                 //main panel with meters and background image
  
    // font metrics tables
  
      private FontMetricsHashtable DynPlainFontTable;
      /**
       * Both tables stay null when createFontMetricsTables fails, and the meters are then
       * constructed with null tables.
       */
      private FontMetricsHashtable DynBoldFontTable;
  
  //*************************************************
  //
  //              PUBLIC CONSTRUCTORS    
  //
  //*************************************************    

  /**
    IslMeter() like empty constructor
    */

    public IslMeter()
      {
      }

  //*************************************************
  //
  //              ONLINE METHODS    
  //
  //*************************************************    

  /**
    this method can be used to read special resources and to initialize
    the applet
    */
  
  public void onlineInit() 
    {
    // Resets all per-run state. A null aoMeters makes the next onlineRunInit build new meters, and
    // a false bInitialized makes it read the options again.
    nUsedChannelMode=nChannelMode;           //set used channel mode on actual mode
    DynPlainFontTable=null;                  //initialize font metrics tables
    DynBoldFontTable=null;
    aoMeterOptions=null;                     //initialize menter options
    aoChannelSet=null;                       //initialize channel meta data
    aoDataSet=null;                          //initialize meter data
    aoMeters=null;                           //initialize meter objects
    szIslNrs=null;                           //initialize isl numbers
    bOptionsRead=false;                      //reset options read flag
    bInitialized=false;                      //reset initialized flag
    bReady=false;                            //reset ready to use flag 
    // A fresh monitor is created per init. save, setData and createSaveData synchronise on it.
    oLockData=new Object();                  //create object lock monitor
    // Until determineImagePanel succeeds, meters are placed directly on the applet.
    IslMeterPanel=this;                      //set main panel to applet panel  
    szBackgroundImage=null;                  //set background image file to null
    // With no layout manager, the meters keep the positions set through setLocation and are not
    // rearranged by AWT.
    setLayout(null);
    setBackground(AppletBGColor);            //set background color
    }

  /**
    this method can be used to load resources,
    e.g. images
    one time after the applet is started (first run!)
    */

  public void onlineRunInit()
    {
    // Options are loaded only on the first call after onlineInit. The configuration file is tried
    // first, and HTML parameters are used only when that route reports failure.
    if (!bInitialized)
      {
      bInitialized=true;                                              //actual instance initialized (first running)
      if (loadOptionsFromConfigFile())                                //load configuration data from configuration file
        {
        // If the main file options loaded but the extended ones did not, bOptionsRead stays false.
        // Because bInitialized is already set, every later call then returns at the check below
        // without trying again.
        if (loadExtConfigFileOptions())
          bOptionsRead=true;                                          //display mode initalized correctly
        else
          System.out.println("IslMeter: onlineRunInit() error loading extended options from configuration file");
        }
      else
        {
        // The HTML reader has no failure result, so this path always counts as read.
        getHtmlOptions();                                             //load configuration data from html parameters
        bOptionsRead=true;                                            //display mode initalized correctly
        }
      }
    
    if (!bOptionsRead)     
      return;                                                          //no optons available
    
  //initialisation after reading html and configuration options 

    createFontMetricsTables();                                        //create font metrics tables
    // Must run before calculateMeterArrangement and addMeters, because it may replace
    // IslMeterPanel, whose size bounds the layout and which receives the meters. These steps run
    // on every call that passes the bOptionsRead check, not only on the first one.
    determineImagePanel();                                            //create and add image panel
    // A null result means no meter has a numeric isl number in 0..499, and onlineGetData then
    // returns without polling.
    szIslNrs=calculateIslNrs();                                       //calculate isl numbers
    if (szIslNrs==null)
      System.out.println("IslMeter: onlineRunInit() no isl numbers available ");
    
  //calculate position/size of meter objects
  
    boolean bCreateMeters=false;
    // Meters are built only once. Later calls find aoMeters set and leave the layout and the save
    // copies as they are.
    if (aoMeters==null)
      bCreateMeters=true;
    if (bCreateMeters)
      {
      // If one meter fails, the others are still arranged, added and copied for saving. bReady
      // stays false, however, so no values are ever pushed to any of them.
      boolean bWasCreated=createMeters();                       //create meter objects
      // Reads the current meter sizes, so it must follow createMeters. It writes the computed
      // positions back into aoMeterOptions, and those positions are what a later save records.
      calculateMeterArrangement();                              //calculate position/size of meter objects  
      addMeters();                                              //add meter objects to main panel
      // The copies are taken after meter creation, so they start equal to the configuration the
      // meters were built from.
      createSaveData();                                         //create channel/data set used for saving
      if (bWasCreated)
        bReady=true;                                              //is now safe to operate on object
      }
    }

  //*************************************************
  //
  //              PURE ONLINE METHODS    
  //
  //*************************************************    
  
  /**
    method to update data
    
    reads the isl values from the socket and passes them to the meters,
    stops the communication if reading fails
    */
    synchronized public void onlineGetData() 
      {
      // With no isl list there is nothing to request, so the poll is skipped.
      if (szIslNrs==null) return;
      
      if(bReady)
	    {
	      try  
	      {
         // Requests all needed isl values in a single call, passing the comma list built by
         // calculateIslNrs. addIslValues reads the reply as alternating isl numbers and values.
         Vector SocketVector=SocketInterMAC.getSocketData("I",szIslNrs);
         // A null reply leaves each meter showing its previous value.
         if (SocketVector!=null)
         {
			    if(bDebug) System.out.println("IslMeter: onlineGetData() isl values read");
		      addIslValues(SocketVector);
	      }
      } 
      catch(Exception FatalException) 
	      {
		    System.out.println("IslMeter: onlineGetData() reading isl values "+FatalException);
		    // The catch also covers addIslValues, so an exception while distributing values stops
		    // the communication just as a failed socket read does.
		    stopCommunication(true);
	      }
      }
    }
    
  /**
    method to visualize changed data and/or processing status,
    nothing to do here
    */
  public void onlineVisualize() 
    {
    }

  //*************************************************
  //
  //              MEASSAGE METHODS FROM METER CLASS    
  //
  //*************************************************    

  /**
    this method can be used to store instrument configuration
    data from online applet
    
    @param oMeter    Meter object
    @param oChannel  channel related meta data
    @param oData     display related meta data
    @throws          NullPointerException if any parameter object is null
    */

  public void setData(Meter oMeter, MeterChannel oChannel, MeterData oData) throws NullPointerException
    {
    // All three arguments are checked before anything else, so a null is reported even before any
    // meters exist.
    if ((oMeter==null) || (oChannel==null) || (oData==null))
      throw new NullPointerException();
    
    // Reports that arrive before createMeters has run are ignored.
    if (aoMeters==null) return;

    int nMeterNr=-1;
    int nMeter=0;
    // The match uses object identity rather than equals, so only a Meter instance created in
    // createMeters finds its slot. Any other meter is dropped at the index check below.
    for(nMeter=0; nMeter<nNrOfMeters; nMeter++)
      {
      if (aoMeters[nMeter]==oMeter)
        nMeterNr=nMeter;
      }
      
    if (nMeterNr<0) return;
    
    // Both entries are replaced under one lock, so save writes either the old pair or the new one.
    // The objects are stored as given, without cloning, so later changes to them by the caller
    // also reach the saved state.
    synchronized (oLockData)
      {
      // The save arrays exist only after createSaveData. Before that, the report is dropped.
      if(aoSaveChannelSet==null) return;
      if(aoSaveDataSet==null) return;
      aoSaveChannelSet[nMeterNr]=oChannel;
      aoSaveDataSet[nMeterNr]=oData;
      }
    }

  //*************************************************
  //
  //              CHILD METHODS    
  //
  //*************************************************    

  /*
    this method can be used to load application specific
    configuration data from config file
    
    @param Tool configuration file helper object
    @throws     NullPointerException  in case the parameter is null
    */

  public void loadExtendedConfigFileOptions(ConfigFileTool Tool) throws NullPointerException
    {
    if (Tool==null) 
      throw new NullPointerException();
     
    int nNrOfMetersTemp;
    String szMeterArrangement;
    int nMeterGap;
      
  //application specific data, main options

    nNrOfMetersTemp=Tool.getIntParameter(szNR_OF_METERS_PARAMETER,nNR_OF_METERS_DEFAULT,0);
    // Counts below 1 become 1, for example 0 or -4 both yield one meter.
    nNrOfMeters=checkNrOfMeters(nNrOfMetersTemp);
    
    // The single-blank default can never pass checkMeterArrangement, so a missing key ends in the
    // horizontal default below.
    szMeterArrangement=Tool.getStringParameter(szMETER_ARRANGEMENT_PARAMETER," ",0);
    szMeterArrangement=checkMeterArrangement(nNrOfMeters,szMeterArrangement);
    if (szMeterArrangement==null)
      szMeterArrangement=szMETER_ARRANGEMENT_DEFAULT;    
    this.szMeterArrangement=szMeterArrangement;

    // A negative gap falls back to 3. Zero is allowed and puts meters edge to edge.
    nMeterGap=Tool.getIntParameter(szMETER_GAP_PARAMETER,nMETER_GAP_DEFAULT,0);
    if (nMeterGap<0)
      nMeterGap=nMETER_GAP_DEFAULT;
    this.nMeterGap=nMeterGap;
    
    szBackgroundImage=Tool.getStringParameter(szBACKGROUND_IMAGE_PARAMETER,szBACKGROUND_IMAGE_DEFAULT,0);
    // An empty value means no background image, exactly like a missing key.
    if ((szBackgroundImage!=null) && (szBackgroundImage.equals("")))
      szBackgroundImage=null;
      
  //meter specific initialization
    
    aoMeterOptions=new MeterOptions[nNrOfMeters];
    aoDataSet=new MeterData[nNrOfMeters];
    aoChannelSet=new MeterChannel[nNrOfMeters];
    // Each meter reads its keys with the suffix _index, so meter 0 uses meter_x_0, show_header_0,
    // isl_nr_0 and so on. Missing keys fall back to the constant defaults above.
    for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
      {
      String szCurMeter="_"+Integer.toString(nMeter);    
      
    //load meter options  
        
      MeterOptions Options=new MeterOptions();
      // Negative coordinates and sizes are replaced by their defaults. The coordinates only take
      // effect in coordinates mode, since the two flowing modes overwrite them.
      Options.nX=Tool.getIntParameter(szMETER_X_PARAMETER+szCurMeter,nMETER_X_DEFAULT,0);
      if(Options.nX<0)
        Options.nX=nMETER_X_DEFAULT;
      Options.nY=Tool.getIntParameter(szMETER_Y_PARAMETER+szCurMeter,nMETER_Y_DEFAULT,0);
      if(Options.nY<0)
        Options.nY=nMETER_Y_DEFAULT;
      Options.nMeterWidth=Tool.getIntParameter(szMETER_WIDTH_PARAMETER+szCurMeter,nMETER_WIDTH_DEFAULT,0);
      if(Options.nMeterWidth<0)
        Options.nMeterWidth=nMETER_WIDTH_DEFAULT;
      Options.nMeterHeight=Tool.getIntParameter(szMETER_HEIGHT_PARAMETER+szCurMeter,nMETER_HEIGHT_DEFAULT,0);
      if(Options.nMeterHeight<0)
        Options.nMeterHeight=nMETER_HEIGHT_DEFAULT;
      Options.bMeterBorder=Tool.getBooleanParameter(szMETER_BORDER_PARAMETER+szCurMeter,bMETER_BORDER_DEFAULT,0);      
      aoMeterOptions[nMeter]=Options;
        
    //load display meta data
      
      MeterData Data=new MeterData();
      // Display flags and colours are stored in MeterData without checks. Only saving substitutes
      // a default for a null colour.
      Data.bShowHeader=Tool.getBooleanParameter(szSHOW_HEADER_PARAMETER+szCurMeter,bSHOW_HEADER_DEFAULT,0);
      Data.bShowAnalog=Tool.getBooleanParameter(szSHOW_ANALOG_PARAMETER+szCurMeter,bSHOW_ANALOG_DEFAULT,0);
      Data.bShowDigital=Tool.getBooleanParameter(szSHOW_DIGITAL_PARAMETER+szCurMeter,bSHOW_DIGITAL_DEFAULT,0);
      Data.HeaderBGColor=Tool.getColorParameter(szHEADER_BG_COLOR_PARAMETER+szCurMeter,HEADER_BG_COLOR_DEFAULT,0);
      Data.HeaderFGColor=Tool.getColorParameter(szHEADER_FG_COLOR_PARAMETER+szCurMeter,HEADER_FG_COLOR_DEFAULT,0);
      Data.AnalogBGColor=Tool.getColorParameter(szANALOG_BG_COLOR_PARAMETER+szCurMeter,ANALOG_BG_COLOR_DEFAULT,0);
      Data.AnalogFGColor=Tool.getColorParameter(szANALOG_FG_COLOR_PARAMETER+szCurMeter,ANALOG_FG_COLOR_DEFAULT,0);
      Data.DigitalBGColor=Tool.getColorParameter(szDIGITAL_BG_COLOR_PARAMETER+szCurMeter,DIGITAL_BG_COLOR_DEFAULT,0);
      Data.DigitalFGColor=Tool.getColorParameter(szDIGITAL_FG_COLOR_PARAMETER+szCurMeter,DIGITAL_FG_COLOR_DEFAULT,0);
      Data.ErrorColor=Tool.getColorParameter(szNEEDLE_ERROR_COLOR_PARAMETER+szCurMeter,NEEDLE_ERROR_COLOR_DEFAULT,0);
      Data.NeedleColor=Tool.getColorParameter(szNEEDLE_COLOR_PARAMETER+szCurMeter,NEEDLE_COLOR_DEFAULT,0);
      Data.ScaleColor=Tool.getColorParameter(szSCALE_COLOR_PARAMETER+szCurMeter,SCALE_COLOR_DEFAULT,0);
      Data.HighAlarmColor=Tool.getColorParameter(szHIGH_ALARM_COLOR_PARAMETER+szCurMeter,HIGH_ALARM_COLOR_DEFAULT,0);
      Data.HighWarningColor=Tool.getColorParameter(szHIGH_WARNING_COLOR_PARAMETER+szCurMeter,HIGH_WARNING_COLOR_DEFAULT,0);
      Data.LowAlarmColor=Tool.getColorParameter(szLOW_ALARM_COLOR_PARAMETER+szCurMeter,LOW_ALARM_COLOR_DEFAULT,0);
      Data.LowWarningColor=Tool.getColorParameter(szLOW_WARNING_COLOR_PARAMETER+szCurMeter,LOW_WARNING_COLOR_DEFAULT,0);
      Data.bUseAlarmHeaderBackground=Tool.getBooleanParameter(szALARM_HEADER_PARAMETER+szCurMeter,bALARM_HEADER_DEFAULT,0);
      aoDataSet[nMeter]=Data;
        
    //load channel meta data  

      MeterChannel Channel=new MeterChannel();
      boolean bChannelError=false;
      
      // The digit count is stored as read, with no range check.
      Channel.nDigitsAfter=Tool.getIntParameter(szDIGITAL_DIGITS_AFTER_PARAMETER+szCurMeter,nDIGITAL_DIGITS_AFTER_DEFAULT,0);       
      // The caption is read with getStringsParameter and no index argument, unlike every other key
      // here.
      Channel.szCaption=Tool.getStringsParameter(szCAPTION_PARAMETER+szCurMeter,szCAPTION_DEFAULT);
      Channel.bAutoScale=Tool.getBooleanParameter(szAUTO_SCALE_PARAMETER+szCurMeter,bAUTO_SCALE_DEFAULT,0);
      int nSteps=Tool.getIntParameter(szSTEPS_PARAMETER+szCurMeter,nSTEPS_DEFAULT,0);
      // Clamped into 1..8, so 0 becomes 1 and 12 becomes 8.
      Channel.nSteps=checkNrOfSteps(nSteps);
      float fValue1=Tool.getFloatParameter(szFROM_PARAMETER+szCurMeter,fFROM_DEFAULT,0);
      float fValue2=Tool.getFloatParameter(szTO_PARAMETER+szCurMeter,fTO_DEFAULT,0);
      // Ordering the pair keeps dFrom no greater than dTo. With both defaults, from 1000 and to
      // -1000, this branch swaps them into -1000..1000.
      if(fValue1>fValue2)
        {
        Channel.dFrom=fValue2;
        Channel.dTo=fValue1;
        }
      else
        {
        Channel.dFrom=fValue1;
        Channel.dTo=fValue2;
        }
      Channel.dStartErrorValue=Tool.getFloatParameter(szSTART_VALUE_PARAMETER+szCurMeter,fSTART_VALUE_DEFAULT,0);
      Channel.bHiWarning=Tool.getBooleanParameter(szHI_WARNING_PARAMETER+szCurMeter,bHI_WARNING_DEFAULT,0);
      Channel.dHiWarning=Tool.getFloatParameter(szHI_WARNING_LEVEL_PARAMETER+szCurMeter,fHI_WARNING_LEVEL_DEFAULT,0);
      Channel.bLoWarning=Tool.getBooleanParameter(szLO_WARNING_PARAMETER+szCurMeter,bLO_WARNING_DEFAULT,0);
      Channel.dLoWarning=Tool.getFloatParameter(szLO_WARNING_LEVEL_PARAMETER+szCurMeter,fLO_WARNING_LEVEL_DEFAULT,0);
      Channel.bHiAlarm=Tool.getBooleanParameter(szHI_ALARM_PARAMETER+szCurMeter,bHI_ALARM_DEFAULT,0);
      Channel.dHiAlarm=Tool.getFloatParameter(szHI_ALARM_LEVEL_PARAMETER+szCurMeter,fHI_ALARM_LEVEL_DEFAULT,0);
      Channel.bLoAlarm=Tool.getBooleanParameter(szLO_ALARM_PARAMETER+szCurMeter,bLO_ALARM_DEFAULT,0);
      Channel.dLoAlarm=Tool.getFloatParameter(szLO_ALARM_LEVEL_PARAMETER+szCurMeter,fLO_ALARM_LEVEL_DEFAULT,0);

    // ... channel specific data
    
    // ... channel mode 3 or no channel list: isl number, name and unit from the parameters
    
    if ((nChannelMode==nCHANNEL_MODE_GIVEN) || (InterMACChannels==null))
      {
      // Given mode, or no channel list at all: isl number, name and unit must each be present as
      // keys. Each is read with a null default, so any missing one marks the channel as faulty.
      nUsedChannelMode=3;
      Channel.szIslNr=Tool.getStringParameter(szISL_PARAMETER+szCurMeter,null,0);
      if (Channel.szIslNr==null)
        bChannelError=true;
      Channel.szName=Tool.getStringParameter(szNAME_PARAMETER+szCurMeter,null,0);
      if (Channel.szName==null)
        bChannelError=true;
      Channel.szUnit=Tool.getStringParameter(szUNIT_PARAMETER+szCurMeter,null,0);
      if (Channel.szUnit==null)
        bChannelError=true;
      }
    
    else
      {
      // Name mode: the name is configured and the isl number comes from the channel list. An
      // unknown name yields isl 1 and sets the error flag.
      if (nChannelMode==nCHANNEL_MODE_NAME)
        {
        Channel.szName=Tool.getStringParameter(szNAME_PARAMETER+szCurMeter,"?_0",0);
        String szDummy=InterMACChannels.getIslByName(Channel.szName);
        if(szDummy==null) 
          {
          szDummy=szISL_DEFAULT;
          bChannelError=true;
          }
        Channel.szIslNr=szDummy;
        }
      else
        {
        // Any other mode value takes the isl-number route: the isl number is configured, with
        // default 1, and the name comes from the channel list.
        Channel.szIslNr=Tool.getStringParameter(szISL_PARAMETER+szCurMeter,szISL_DEFAULT,0); 
        String szDummy=InterMACChannels.getNameByIsl(Channel.szIslNr);
        if(szDummy==null) 
          {
          szDummy=szNAME_DEFAULT;
          bChannelError=true;
          }
        Channel.szName=szDummy;
        }
      // In both lookup modes this reader always takes the unit from the channel list by name, even
      // when a unit key exists in the file.
      String szDummy=InterMACChannels.getUnitByName(Channel.szName);  
      if(szDummy==null)
        {
        szDummy=szUNIT_DEFAULT;
        bChannelError=true;
        }
      Channel.szUnit=szDummy;
      }

    // A faulty channel is replaced as a whole: isl 1, with name and unit both set to error. Values
    // for the meter therefore come from isl 1.
    if (bChannelError==true)
      {
      Channel.szIslNr=szISL_DEFAULT;
      Channel.szUnit="error";
      Channel.szName="error";
      }

    aoChannelSet[nMeter]=Channel;
    }
  }
  
  /**
    save html parameters and objects configuration for the IslMeter applet
    into the configuration file
    
    @return true if the configuration was successfull saved
    */

  public boolean save()
    {
    // The lock keeps setData from replacing save entries while saveOptions(false) runs. The method
    // returns that call's result.
    boolean bResult=false;
    
    synchronized (oLockData)
      {
      bResult=saveOptions(false);
      }

    return(bResult);
    }

  /** 
    save the application specific configuration data
    into the configuration file
    
    @param  Tool  the configuration file tool
    @throws  NullPointerException  in case the parameter is null
    */
  
   public void saveExtendedConfigFileOptions(ConfigFileTool Tool) throws NullPointerException
     { 
     if (Tool==null)
       throw new NullPointerException();
     
     // Collects failures from every write. A failure does not stop the remaining writes and only
     // causes a log line at the end.
     boolean bError=false;
     String szComment="";

 	 //Global options
	 //--------------
	 
     //application specific data, main options
 
    szComment="";
    // The comment text is looked up only when comments are enabled; otherwise an empty comment is
    // passed.
    if (bUseConfigFileComments)
      szComment=GetText("NR_OF_METERS_COMMENT",szNR_OF_METERS_COMMENT_DEFAULT);
    int nDummy=Tool.setIntParameter(szNR_OF_METERS_PARAMETER,nNrOfMeters,0,szComment);
    if(nDummy<0)
      bError=true;

    szComment="";
    if (bUseConfigFileComments)
      szComment=GetText("METER_ARRANGEMENT_COMMENT",szMETER_ARRANGEMENT_COMMENT_DEFAULT);
    // Falls back to horizontal if the arrangement was never set.
    String szDummy=szMeterArrangement;
    if (szDummy==null)
      szDummy=szMETER_ARRANGEMENT_DEFAULT;      
    nDummy=Tool.setStringParameter(szMETER_ARRANGEMENT_PARAMETER,szDummy,0,szComment);
    if(nDummy<0)
      bError=true;
    
    szComment="";
    if (bUseConfigFileComments)
      szComment=GetText("METER_GAP_COMMENT",szMETER_GAP_COMMENT_DEFAULT);
    nDummy=Tool.setIntParameter(szMETER_GAP_PARAMETER,nMeterGap,0,szComment);
    if(nDummy<0)
      bError=true;
        
    szComment="";
    if (bUseConfigFileComments)
      szComment=GetText("BACKGROUND_IMAGE_COMMENT",szBACKGROUND_IMAGE_COMMENT_DEFAULT);
    // A missing image name is written as an empty string, which the readers turn back into null.
    szDummy=szBackgroundImage;
    if (szDummy==null)
      szDummy=szBACKGROUND_IMAGE_DEFAULT;
    if (szDummy==null)
      szDummy="";
    nDummy=Tool.setStringParameter(szBACKGROUND_IMAGE_PARAMETER,szDummy,0,szComment);
    if(nDummy<0)
      bError=true;

	 //Save parameter
	 //--------------

    //set for each parameter the parameter-name as save parameter

    nDummy=Tool.setStringParameter(szNR_OF_METERS_PARAMETER+"_p",szNR_OF_METERS_PARAMETER,0);
    if(nDummy<0)
      bError=true;
    // Each companion key holds the name of the key it accompanies, for example meter_gap_p holds
    // meter_gap. These companions are written without comment text.
    nDummy=Tool.setStringParameter(szMETER_ARRANGEMENT_PARAMETER+"_p",szMETER_ARRANGEMENT_PARAMETER,0);
    if(nDummy<0)
      bError=true;
    nDummy=Tool.setStringParameter(szMETER_GAP_PARAMETER+"_p",szMETER_GAP_PARAMETER,0);
    if(nDummy<0)
      bError=true;
    nDummy=Tool.setStringParameter(szBACKGROUND_IMAGE_PARAMETER+"_p",szBACKGROUND_IMAGE_PARAMETER,0);
    if(nDummy<0)
      bError=true;

	 //Save variable options
	 //---------------------

    for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
	   {
      // Uses the same suffix scheme as the readers, so a saved file reloads into the same meter
      // slots.
      String szCurMeter="_"+Integer.toString(nMeter);
      
	 //Meter options
	 //-------------   

      if ((aoMeterOptions!=null) && (aoMeterOptions[nMeter]!=null))
        {
        // Layout options come from aoMeterOptions itself, not from a save copy. In horizontal or
        // vertical mode they therefore hold the positions computed by calculateMeterArrangement,
        // not the configured ones.
        MeterOptions Options=aoMeterOptions[nMeter];
        
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("METER_X_COMMENT",szMETER_X_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szMETER_X_PARAMETER+szCurMeter,Options.nX,0,szComment);
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("METER_Y_COMMENT",szMETER_Y_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szMETER_Y_PARAMETER+szCurMeter,Options.nY,0,szComment);
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("METER_WIDTH_COMMENT",szMETER_WIDTH_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szMETER_WIDTH_PARAMETER+szCurMeter,Options.nMeterWidth,0,szComment);
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("METER_HEIGHT_COMMENT",szMETER_HEIGHT_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szMETER_HEIGHT_PARAMETER+szCurMeter,Options.nMeterHeight,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("METER_BORDER_COMMENT",szMETER_BORDER_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szMETER_BORDER_PARAMETER+szCurMeter,Options.bMeterBorder,0,szComment);
        if(nDummy<0)
          bError=true;
          
    	 //Save meter options parameter
	  	 //----------------------------
        
        //set for each parameter the parameter-name as save parameter
    
        String szSpeed=szMETER_X_PARAMETER+szCurMeter;
        // szSpeed only holds the completed key, so that its _p companion can be built from it.
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szMETER_Y_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szMETER_WIDTH_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szMETER_HEIGHT_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szMETER_BORDER_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        }
        
	 //Meter display meta data
	 //-----------------------

      if ((aoSaveDataSet!=null) && (aoSaveDataSet[nMeter]!=null))
        {
        // Display data comes from the save copy. It reflects the last setData report for this
        // meter, or the loaded values if no report arrived.
        MeterData Data=aoSaveDataSet[nMeter];
        
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("SHOW_HEADER_COMMENT",szSHOW_HEADER_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szSHOW_HEADER_PARAMETER+szCurMeter,Data.bShowHeader,0,szComment);
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("SHOW_ANALOG_COMMENT",szSHOW_ANALOG_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szSHOW_ANALOG_PARAMETER+szCurMeter,Data.bShowAnalog,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("SHOW_DIGITAL_COMMENT",szSHOW_DIGITAL_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szSHOW_DIGITAL_PARAMETER+szCurMeter,Data.bShowDigital,0,szComment);
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HEADER_BG_COLOR_COMMENT",szHEADER_BG_COLOR_COMMENT_DEFAULT);
        // A null colour is written as its default, so the file always receives a colour value. The
        // same pattern repeats for each colour below.
        Color ColDummy=Data.HeaderBGColor;
        if (ColDummy==null)
          ColDummy=HEADER_BG_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szHEADER_BG_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HEADER_FG_COLOR_COMMENT",szHEADER_FG_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.HeaderFGColor;
        if (ColDummy==null)
          ColDummy=HEADER_FG_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szHEADER_FG_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("ANALOG_BG_COLOR_COMMENT",szANALOG_BG_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.AnalogBGColor;
        if (ColDummy==null)
          ColDummy=ANALOG_BG_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szANALOG_BG_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("ANALOG_FG_COLOR_COMMENT",szANALOG_FG_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.AnalogFGColor;
        if (ColDummy==null)
          ColDummy=ANALOG_FG_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szANALOG_FG_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;
        
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("DIGITAL_BG_COLOR_COMMENT",szDIGITAL_BG_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.DigitalBGColor;
        if (ColDummy==null)
          ColDummy=DIGITAL_BG_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szDIGITAL_BG_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("DIGITAL_FG_COLOR_COMMENT",szDIGITAL_FG_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.DigitalFGColor;
        if (ColDummy==null)
          ColDummy=DIGITAL_FG_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szDIGITAL_FG_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;
        
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("NEEDLE_ERROR_COLOR_COMMENT",szNEEDLE_ERROR_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.ErrorColor;
        if (ColDummy==null)
          ColDummy=NEEDLE_ERROR_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szNEEDLE_ERROR_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("NEEDLE_COLOR_COMMENT",szNEEDLE_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.NeedleColor;
        if (ColDummy==null)
          ColDummy=NEEDLE_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szNEEDLE_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;
        
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("SCALE_COLOR_COMMENT",szSCALE_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.ScaleColor;
        if (ColDummy==null)
          ColDummy=SCALE_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szSCALE_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HIGH_ALARM_COLOR_COMMENT",szHIGH_ALARM_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.HighAlarmColor;
        if (ColDummy==null)
          ColDummy=HIGH_ALARM_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szHIGH_ALARM_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HIGH_WARNING_COLOR_COMMENT",szHIGH_WARNING_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.HighWarningColor;
        if (ColDummy==null)
          ColDummy=HIGH_WARNING_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szHIGH_WARNING_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("LOW_ALARM_COLOR_COMMENT",szLOW_ALARM_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.LowAlarmColor;
        if (ColDummy==null)
          ColDummy=LOW_ALARM_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szLOW_ALARM_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("LOW_WARNING_COLOR_COMMENT",szLOW_WARNING_COLOR_COMMENT_DEFAULT);
        ColDummy=Data.LowWarningColor;
        if (ColDummy==null)
          ColDummy=LOW_WARNING_COLOR_DEFAULT;
        nDummy=Tool.setColorParameter(szLOW_WARNING_COLOR_PARAMETER+szCurMeter,ColDummy,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("ALARM_HEADER_COMMENT",szALARM_HEADER_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szALARM_HEADER_PARAMETER+szCurMeter,Data.bUseAlarmHeaderBackground,0,szComment);
        if(nDummy<0)
          bError=true;

    	 //Save display meta data parameter
	  	 //--------------------------------

        //set for each parameter as save parameter the parameter name itself
    
        String szSpeed=szSHOW_HEADER_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szSHOW_ANALOG_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szSHOW_DIGITAL_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHEADER_BG_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHEADER_FG_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szANALOG_BG_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szANALOG_FG_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szDIGITAL_BG_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szDIGITAL_FG_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szNEEDLE_ERROR_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szNEEDLE_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szSCALE_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHIGH_ALARM_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHIGH_WARNING_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szLOW_ALARM_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szLOW_WARNING_COLOR_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szALARM_HEADER_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        }

	 //Meter channel meta data
	 //-----------------------

      if ((aoSaveChannelSet!=null) && (aoSaveChannelSet[nMeter]!=null))
        {
        // Channel data also comes from the save copy. Numeric levels are narrowed by a float cast
        // for the float setters.
        MeterChannel Channel=aoSaveChannelSet[nMeter];
        
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("DIGITAL_DIGITS_AFTER_COMMENT",szDIGITAL_DIGITS_AFTER_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szDIGITAL_DIGITS_AFTER_PARAMETER+szCurMeter,Channel.nDigitsAfter,0,szComment);   
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("CAPTION_COMMENT",szCAPTION_COMMENT_DEFAULT);
        szDummy=Channel.szCaption;
        if (szDummy==null)
          szDummy=szCAPTION_DEFAULT;
        if (szDummy==null)
          szDummy="";
        // The caption is the only value written with -1 instead of 0 as the third argument. It is
        // also the only one read through getStringsParameter.
        nDummy=Tool.setStringParameter(szCAPTION_PARAMETER+szCurMeter,szDummy,-1,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("AUTO_SCALE_COMMENT",szAUTO_SCALE_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szAUTO_SCALE_PARAMETER+szCurMeter,Channel.bAutoScale,0,szComment);
        if(nDummy<0)
          bError=true;
        
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("STEPS_COMMENT",szSTEPS_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szSTEPS_PARAMETER+szCurMeter,Channel.nSteps,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("FROM_COMMENT",szFROM_COMMENT_DEFAULT);
        // From and to are written as they stand in the save copy, and the readers put them in
        // order again on load.
        nDummy=Tool.setFloatParameter(szFROM_PARAMETER+szCurMeter,(float)Channel.dFrom,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("TO_COMMENT",szTO_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szTO_PARAMETER+szCurMeter,(float)Channel.dTo,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("START_VALUE_COMMENT",szSTART_VALUE_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szSTART_VALUE_PARAMETER+szCurMeter,(float)Channel.dStartErrorValue,0,szComment);    
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HI_WARNING_COMMENT",szHI_WARNING_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szHI_WARNING_PARAMETER+szCurMeter,Channel.bHiWarning,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HI_WARNING_LEVEL_COMMENT",szHI_WARNING_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szHI_WARNING_LEVEL_PARAMETER+szCurMeter,(float)Channel.dHiWarning,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("LO_WARNING_COMMENT",szLO_WARNING_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szLO_WARNING_PARAMETER+szCurMeter,Channel.bLoWarning,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("LO_WARNING_LEVEL_COMMENT",szLO_WARNING_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szLO_WARNING_LEVEL_PARAMETER+szCurMeter,(float)Channel.dLoWarning,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HI_ALARM_COMMENT",szHI_ALARM_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szHI_ALARM_PARAMETER+szCurMeter,Channel.bHiAlarm,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("HI_ALARM_LEVEL_COMMENT",szHI_ALARM_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szHI_ALARM_LEVEL_PARAMETER+szCurMeter,(float)Channel.dHiAlarm,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("LO_ALARM_COMMENT",szLO_ALARM_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szLO_ALARM_PARAMETER+szCurMeter,Channel.bLoAlarm,0,szComment);
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("LO_ALARM_LEVEL_COMMENT",szLO_ALARM_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szLO_ALARM_LEVEL_PARAMETER+szCurMeter,(float)Channel.dLoAlarm,0,szComment);
        if(nDummy<0)
          bError=true;
        
        // Name, isl number and unit are written in every channel mode. The file therefore holds
        // all three even where the mode derives some of them from the channel list.
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("NAME_COMMENT",szNAME_COMMENT_DEFAULT);
        szDummy=Channel.szName;
        if (szDummy==null)
          szDummy=szNAME_DEFAULT;
        if (szDummy==null)
          szDummy="";
        nDummy=Tool.setStringParameter(szNAME_PARAMETER+szCurMeter,szDummy,0,szComment);
        if(nDummy<0)
          bError=true;
  
        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("ISL_COMMENT",szISL_COMMENT_DEFAULT);
        szDummy=Channel.szIslNr;
        if (szDummy==null)
          szDummy=szISL_DEFAULT;
        if (szDummy==null)
          szDummy="";
        nDummy=Tool.setStringParameter(szISL_PARAMETER+szCurMeter,szDummy,0,szComment);  
        if(nDummy<0)
          bError=true;

        szComment="";
        if (bUseConfigFileComments)
          szComment=GetText("UNIT_COMMENT",szUNIT_COMMENT_DEFAULT);
        szDummy=Channel.szUnit;
        if (szDummy==null)
          szDummy=szUNIT_DEFAULT;
        if (szDummy==null)
          szDummy="";
        nDummy=Tool.setStringParameter(szUNIT_PARAMETER+szCurMeter,szDummy,0,szComment);
        if(nDummy<0)
          bError=true;
 
    	 //Save channel meta data parameter
	   	 //--------------------------------

        //set for each parameter as save parameter the parameter name itself
    
        String szSpeed=szDIGITAL_DIGITS_AFTER_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        
        szSpeed=szCAPTION_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        
        szSpeed=szAUTO_SCALE_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szSTEPS_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szFROM_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szTO_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szSTART_VALUE_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHI_WARNING_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHI_WARNING_LEVEL_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szLO_WARNING_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szLO_WARNING_LEVEL_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHI_ALARM_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szHI_ALARM_LEVEL_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szLO_ALARM_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szLO_ALARM_LEVEL_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szNAME_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szISL_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        szSpeed=szUNIT_PARAMETER+szCurMeter;
        nDummy=Tool.setStringParameter(szSpeed+"_p",szSpeed,0);
        if(nDummy<0)
          bError=true;
        }
      }
    
    // Failures only produce a log line here; this method returns nothing to its caller.
    if(bError)
      {
      System.out.println("IslMeter: saveExtendedConfigFileOptions() error while saving the extended options");
      }
    }

  //*************************************************
  //
  //                  MEASSAGE METHODS    
  //
  //*************************************************    

  /**
    set the meters connection status
    */
  
  public void setConnectionState(int nState)
    {
    // Does nothing before meters exist. Afterwards each created meter receives the state, and
    // slots whose creation failed are skipped.
    if (aoMeters!=null)
      for (int nMeter=0; nMeter<nNrOfMeters; nMeter++)
        {
        if (aoMeters[nMeter]!=null)
          aoMeters[nMeter].setConnectionState(nState);
        }
    }

  /**
    set the connection state visible or invisible
  
    @param bDisplay true=connection state visible, false=connection state invisible
    */
  
  public void setConnectionStateVisible(boolean bDisplay)
    {
    // Follows the same rule as setConnectionState: it does nothing before creation and skips null
    // slots.
    if (aoMeters!=null)
      for (int nMeter=0; nMeter<nNrOfMeters; nMeter++)
        if (aoMeters[nMeter]!=null)
          aoMeters[nMeter].setConnectionStateVisible(bDisplay);
    }

  //*************************************************
  //
  //                  USER METHODS    
  //
  //*************************************************    

  /**
    create internal channel and display save data
    to allow a saving from the meter objects
    */

  private void createSaveData()
    {
    // Both loaded sets must exist. Without them no save copies are made, and setData keeps
    // dropping reports.
    if (aoDataSet==null)
      return;
    if (aoChannelSet==null)
      return;
    
    synchronized (oLockData)
      {
      
    //create save data
      
      aoSaveChannelSet=new MeterChannel[nNrOfMeters];
      // Copying stops at the first missing entry and leaves the later slots null.
      // saveExtendedConfigFileOptions skips null slots, so those meters' display or channel values
      // are not written.
      for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
        {
        if (aoChannelSet[nMeter]==null)
          break;
        // Cloning gives the save side its own objects. Changes made to the original objects
        // therefore reach the saved state only when setData reports them.
        aoSaveChannelSet[nMeter]=(MeterChannel)aoChannelSet[nMeter].clone();
        }
      
      aoSaveDataSet=new MeterData[nNrOfMeters];
      for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
        {
        if (aoDataSet[nMeter]==null)
          break;
        aoSaveDataSet[nMeter]=(MeterData)aoDataSet[nMeter].clone();
        }
      }
    }
    
  /**
    get isl values from recv data vector
    and set meter dispay values
    */
  
  private void addIslValues(Vector IslData)
    {
    // Every slot starts as NaN, the value a meter receives when no pair in the reply names its isl
    // number.
    float[] afData=new float[nNrOfMeters];
    for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
      afData[nMeter]=Float.NaN;

    Enumeration SocketData=IslData.elements();
    Object DummyObject=null;
    String szIslNr=null;
    float fIslValue;
    
    // The vector is read as pairs of an Integer isl number followed by its Float value. For
    // example, elements 3, 1.5, 7, 2.0 with meters on isl 7, 3 and 7 give those meters 2.0, 1.5
    // and 2.0.
    while(SocketData.hasMoreElements())
      {
      try 
        {
        DummyObject=SocketData.nextElement();   //hole nechste isl nummer
        // An element that is not an Integer throws here and is skipped. The next element is then
        // tried as an isl number, so the pairing continues from there.
        szIslNr=((Integer)DummyObject).toString();

        // A final isl number with no value after it is dropped.
        if(SocketData.hasMoreElements()) 
          {
          fIslValue=((Float)SocketData.nextElement()).floatValue(); //hole zugehöriges isl channel
			    
          // Matching compares strings, so a configured number only receives values when written as
          // Integer.toString produces it, such as 7 rather than 07. Several meters on one isl all
          // get the value, and a repeated isl in the reply overwrites the earlier value.
          for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)              //s. ob Channel hier verwendet wird
            if(aoChannelSet[nMeter].szIslNr.equals(szIslNr))
              afData[nMeter]=fIslValue;
          }
        }      
     catch(ClassCastException TimeStampException){}
    
     }
 
   //pass the values to the meters, NaN if no value was received
    for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
      {  
		    // Needs every slot filled, which bReady ensures: onlineGetData calls this only after
		    // all meters were created.
		    aoMeters[nMeter].setMeterValue(afData[nMeter]);
      }      
	}
  	
  /**
    create and return a isl interface string from channel set
    
    @return String of isl interface numbers separated by a ","
    */ 

  private String calculateIslNrs()
    {
    // Uses one flag per possible isl number. Flagging instead of appending removes duplicates and
    // yields the numbers in ascending order.
    byte[] abyIsl=new byte[nMAXIMUM_ISL];

    if (aoChannelSet!=null)
      {
      for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
        {
        if(aoChannelSet[nMeter]!=null)
          {
          int nIslNr=0;
          try
            {
            // Non-numeric entries are skipped through the catch, and numbers outside 0..499 are
            // skipped by the range test.
            nIslNr=Integer.parseInt(aoChannelSet[nMeter].szIslNr);               
            if ((nIslNr>=0) && (nIslNr<nMAXIMUM_ISL))
              abyIsl[nIslNr]=1;                                             
            }
          catch(NumberFormatException ErrorException) {}
          }
        }
      }
      
    StringBuffer IslNrs=new StringBuffer();  
    // Meters on 7, 3, 7 and abc give the string 3,7, with a comma after the last number as well.
    for(int nCount=0; nCount<nMAXIMUM_ISL; nCount++)           
      if(abyIsl[nCount]==1)                                           
        {    
        IslNrs.append(Integer.toString(nCount));                                        
        IslNrs.append(",");
        }
        
    String szDummy=IslNrs.toString();
    // An empty buffer means no usable number, which is returned as null.
    if ((szDummy==null) || (szDummy.equals("")))
      szDummy=null;
    
    return(szDummy);
    }    
	  
  /**
    add meter objects to applet panel
    
    or add meter objects to background image panel if existed
    */
  
  private void addMeters()
    {
    if (aoMeters==null)
      {
      System.out.println("IslMeter: addMeters() no meter objects available");
      return;
      }
      
    // All meters are added first and repainted afterwards. The target panel is the applet or the
    // image panel, so with a loaded image the meters become children of the image panel.
    for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
      {
      if (aoMeters[nMeter]!=null)
        IslMeterPanel.add(aoMeters[nMeter]);
      }
    for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
      {
      if (aoMeters[nMeter]!=null)
        aoMeters[nMeter].repaint();
      }
    }
    
  /**
    create meter objects
    
    @return true if the object creation was proper executed
    */
  
  private boolean createMeters()
    {
    boolean bResult=true;
    
    // The array always has nNrOfMeters slots, and a slot stays null when its constructor throws.
    aoMeters=new Meter[nNrOfMeters];
    for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
      {      
      try
        {
        // Each meter receives the entries with its own index from the three loaded arrays, plus
        // the edit, info and pop-up switches. The applet itself is passed in two argument
        // positions, and the font tables may be null.
        Meter oMeter=new Meter(
          aoDataSet[nMeter],
          aoChannelSet[nMeter],
          bEnableEditFunction,
          bShowInfoButton,
          bEnablePopUpMenu,
          aoMeterOptions[nMeter].bMeterBorder,
          aoMeterOptions[nMeter].nX,
          aoMeterOptions[nMeter].nY, 
          aoMeterOptions[nMeter].nMeterWidth,
          aoMeterOptions[nMeter].nMeterHeight,
          this,
          this, 
          DynPlainFontTable,
          DynBoldFontTable,
          false);
        aoMeters[nMeter]=oMeter;
        }
      catch (Exception ErrorException)
        {
        System.out.println("IslMeter: createMeters() "+ErrorException);
        System.out.println("Meter "+nMeter+" couldn't be created !");
        // Creation continues with the next meter, so one failure leaves a gap instead of stopping
        // the loop. The false result keeps bReady unset.
        bResult=false;
        }
      }
      
    return(bResult);
    }

  /**
    create font metric tables to avoid many font calculations 
    
    set internal objects
    */
 
  private void createFontMetricsTables()
    {
    try
      {
      // getGraphics can return null while the applet is not displayable. Any exception while
      // building the tables is logged, and the table fields keep whatever they held before.
      Graphics Graphic=getGraphics();
      
    //create plain font metrics table

      Font PlainFont=new Font("SansSerif",Font.PLAIN,10);
      // Both tables use 10 point SansSerif, so only the style differs between them.
      DynPlainFontTable=new FontMetricsHashtable(this,PlainFont,Graphic,90);

    //create bold font metrics table
      
      Font BoldFont=new Font("SansSerif",Font.BOLD,10);
      DynBoldFontTable=new FontMetricsHashtable(this,BoldFont,Graphic,90);
      }
    catch (Exception ErrorException)        
      {
      System.out.println("IslMeter: createFontMetricsTables() "+ErrorException);
      }
    }

  /**
    calculate the meter arrangement to generate the layout
  
    used for positioning mode horizontal or vertical 
    
    use the configuration values "meter_gap" for the distance between the meters
    ajust values if necessary
    */
  
  private void calculateMeterArrangement()
    {
    if (aoMeterOptions==null)
      return;
    if (aoMeters==null)
      return;

  //positioning mode coordinates keeps the configured positions

    if (szMeterArrangement.equalsIgnoreCase(szMETER_ARRANGE_COORDINATE))
      return;
    
  //calculate position
  
    if (szMeterArrangement.equalsIgnoreCase(szMETER_ARRANGE_HORIZONTAL))
      {
      
    //overwrite all meter horizontal beside with gap distance 
      
      int nMinWidth;
      // Rows wrap at the applet width when meters sit on the applet, and otherwise at the current
      // width of the image panel.
      if (IslMeterPanel==this)
        nMinWidth=nAppletWidth;
      else
        nMinWidth=IslMeterPanel.getSize().width;
        
      // Placement starts one gap in from the top-left corner. Each position is written both into
      // the options, for saving, and onto the component.
      int nX=nMeterGap;
      int nY=nMeterGap;
      Dimension CurDim=null;
      Dimension NextDim=null;
      int nMaxMeterHeight=0;
      // The loop stops at the first slot that lacks options or a meter. Later meters are then not
      // positioned by this method.
      for(int nMeter=0; (nMeter<nNrOfMeters) && (aoMeterOptions[nMeter]!=null) && (aoMeters[nMeter]!=null); nMeter++)
        {
        aoMeterOptions[nMeter].nX=nX;
        aoMeterOptions[nMeter].nY=nY;
        aoMeters[nMeter].setLocation(nX,nY);
        if (nMeter<nNrOfMeters-1)
          {
          // CurDim is read from a component only for the first meter. After that it is the size
          // fetched as NextDim in the previous step.
          if (CurDim==null)
            CurDim=aoMeters[nMeter].getSize();
          NextDim=aoMeters[nMeter+1].getSize();
          // The next meter goes one gap to the right of this one. The row height is tracked so
          // that a wrap drops below the tallest meter in the row.
          nX=nX+CurDim.width+nMeterGap;
          if (CurDim.height>nMaxMeterHeight)
            nMaxMeterHeight=CurDim.height;
          // Wraps when the next meter plus a trailing gap would exceed the width. Example with
          // width 200, gap 3 and meters 90 by 50: meter 0 goes to 3,3, and meter 1 to 96,3 because
          // 96+3+90=189 fits. Then 189+3+90=282 does not fit, so meter 2 goes to 3,56.
          if (nX+nMeterGap+NextDim.width>nMinWidth)
            {
            nX=nMeterGap;
            nY=nY+nMaxMeterHeight+nMeterGap;
            // After the reset, the tallest meter of the new row is found as its meters are passed.
            nMaxMeterHeight=0;
            }
          CurDim=NextDim;
          }
        }
      }

    else if (szMeterArrangement.equalsIgnoreCase(szMETER_ARRANGE_VERTICAL))
      {
  
    //overwrite all meter vertical beside with gap distance 
    
      int nMinHeight;
      // Vertical mode is the same flow turned sideways: columns fill downward and wrap to the
      // right, bounded by the height of the applet or image panel.
      if (IslMeterPanel==this)
        nMinHeight=nAppletHeight;
      else
        nMinHeight=IslMeterPanel.getSize().height;
        
      int nX=nMeterGap;
      int nY=nMeterGap;
      Dimension CurDim=null;
      Dimension NextDim=null;
      int nMaxMeterWidth=0;
      for(int nMeter=0; (nMeter<nNrOfMeters) && (aoMeterOptions[nMeter]!=null) && (aoMeters[nMeter]!=null); nMeter++)
        {
        aoMeterOptions[nMeter].nX=nX;
        aoMeterOptions[nMeter].nY=nY;
        aoMeters[nMeter].setLocation(nX,nY);
        if (nMeter<nNrOfMeters-1)
          {
          if (CurDim==null)
            CurDim=aoMeters[nMeter].getSize();
          NextDim=aoMeters[nMeter+1].getSize();
          nY=nY+CurDim.height+nMeterGap;
          if (CurDim.width>nMaxMeterWidth)
            nMaxMeterWidth=CurDim.width;
          // Example with height 150, gap 3 and meters 60 by 40: meter 0 goes to 3,3, and meter 1
          // to 3,66 since 66+3+60=129 fits. Then 129+3+60=192 does not fit, so meter 2 starts a
          // new column at 46,3.
          if (nY+nMeterGap+NextDim.height>nMinHeight)
            {
            nY=nMeterGap;
            nX=nX+nMaxMeterWidth+nMeterGap;
            nMaxMeterWidth=0;
            }
          CurDim=NextDim;
          }
        }
      }
    }
    
  /**
    create and add the image panel from image file
    
    set the main applet panel to the image panel
    */ 

  private void determineImagePanel()
    {
    // Without an image name the meters stay on the applet.
    if (szBackgroundImage==null)
      return;
    
    //hole bild von lokalen oder von host

    ImagePanel oPanel=null;
    
    // With no applet host, the name is used as given for a local image. Otherwise the image is
    // fetched from the host the page came from.
    if (szAppletHost==null)                                           //prüfe ob lokaler oder entfernter pfad
      {
      try
        {
        oPanel=new ImagePanel(szBackgroundImage);
        }
      catch (Exception ErrorException1)        
        {
        System.out.println("IslMeter: determineImagePanel() "+ErrorException1);
        System.out.println("Can't create local background image panel!");
        }
      }
    else
      {    

      String szImageURL=szBackgroundImage;
      // A leading slash is forced so the name is resolved from the server root; for example bg.gif
      // becomes /bg.gif.
      if ((szImageURL.length()>0) && (!szImageURL.substring(0,1).equals("/")))
        szImageURL="/"+szImageURL;
      URL MyURL=getDocumentBase();                                    //setz sonst vom host hole html die URL
      String szProtocolHost=MyURL.getProtocol()+"://"+MyURL.getHost();
      // getPort returns -1 when the document URL has no explicit port, and in that case no port is
      // appended.
      if (MyURL.getPort()>=0)
        szProtocolHost+=":"+MyURL.getPort();

      URL ImageURL=null;
      try
        {
        ImageURL=new URL(szProtocolHost+szImageURL);
        }
      catch(MalformedURLException ErrorException)                     //wenn kein valider ablage pfad
        {
        // If the built address is malformed, a fixed /dummy.jpg on the same host is tried instead.
        // If even that fails, a null URL is passed to ImagePanel.
        try
          {
          ImageURL=new URL(szProtocolHost+"/dummy.jpg");
          }
        catch(MalformedURLException DummyException)
          {
          ImageURL=null;
          }
        }

      try
        {
        oPanel=new ImagePanel(ImageURL); 
        }
      catch (Exception ErrorException3)        
        {
        System.out.println("IslMeter: determineImagePanel() "+ErrorException3);
        System.out.println("Can't create network host background image panel!");
        }
      }
    
    // Only a panel that was actually created replaces IslMeterPanel and is added to the applet. On
    // any failure the meters are placed directly on the applet.
    if (oPanel!=null)
      {
      IslMeterPanel=oPanel;
      add(oPanel);
      }
    }

  /**
    get configuration options from applet html
    parameters to localize variable const options
    */

  private void getHtmlOptions()
    {
    // Mirrors loadExtendedConfigFileOptions key for key, with two differences. Applet-wide
    // _default parameters can replace most constant defaults, and the unit key is honoured in
    // every channel mode.
    HtmlParameter Html=new HtmlParameter(this);

    //application specific data, main options

    int nNrOfMetersTemp=Html.getInt(szNR_OF_METERS_PARAMETER,nNR_OF_METERS_DEFAULT);
    nNrOfMeters=checkNrOfMeters(nNrOfMetersTemp);

    String szMeterArrangement=Html.getString(szMETER_ARRANGEMENT_PARAMETER," ");
    szMeterArrangement=checkMeterArrangement(nNrOfMeters,szMeterArrangement);
    if (szMeterArrangement==null)
      szMeterArrangement=szMETER_ARRANGEMENT_DEFAULT;
    this.szMeterArrangement=szMeterArrangement;
    
    int nMeterGap=Html.getInt(szMETER_GAP_PARAMETER,nMETER_GAP_DEFAULT);
    if (nMeterGap<0)
      nMeterGap=nMETER_GAP_DEFAULT;
    this.nMeterGap=nMeterGap;

    szBackgroundImage=Html.getString(szBACKGROUND_IMAGE_PARAMETER,szBACKGROUND_IMAGE_DEFAULT);
    if ((szBackgroundImage!=null) && (szBackgroundImage.equals("")))
      szBackgroundImage=null;

  //meter specific initialization
    
    aoMeterOptions=new MeterOptions[nNrOfMeters];
    aoDataSet=new MeterData[nNrOfMeters];
    aoChannelSet=new MeterChannel[nNrOfMeters];
    
  //defaults for all meters, overridable by html parameters
    int nMeterWidthDefault=nMETER_WIDTH_DEFAULT;
    // A _default parameter supplies the value for each meter that lacks its own key. For example,
    // meter_width_default=120 with only meter_width_0=80 gives 80 for meter 0 and 120 for every
    // other meter.
    nMeterWidthDefault=Html.getInt("meter_width_default",nMeterWidthDefault);

    int nMeterHeightDefault=nMETER_HEIGHT_DEFAULT;
    nMeterHeightDefault=Html.getInt("meter_height_default",nMeterHeightDefault);

    boolean bShowBorderDefault=bMETER_BORDER_DEFAULT;
    bShowBorderDefault=Html.getBoolean("show_border_default",bShowBorderDefault);

    boolean bShowHeaderDefault=bSHOW_HEADER_DEFAULT;
    bShowHeaderDefault=Html.getBoolean("show_header_default",bShowHeaderDefault);

    boolean bShowAnalogDefault=bSHOW_ANALOG_DEFAULT;
    bShowAnalogDefault=Html.getBoolean("show_analog_default",bShowAnalogDefault);

    boolean bShowDigitalDefault=bSHOW_DIGITAL_DEFAULT;
    bShowDigitalDefault=Html.getBoolean("show_digital_default",bShowDigitalDefault);

    Color HeaderBGColorDefault=HEADER_BG_COLOR_DEFAULT;
    HeaderBGColorDefault=Html.getColor("header_backgr_clr_default",HeaderBGColorDefault);

    Color HeaderColorDefault=HEADER_FG_COLOR_DEFAULT;
    HeaderColorDefault=Html.getColor("header_clr_default",HeaderColorDefault);

    Color AnalogBGColorDefault=ANALOG_BG_COLOR_DEFAULT;
    AnalogBGColorDefault=Html.getColor("analog_backgr_clr_default",AnalogBGColorDefault);

    Color AnalogColorDefault=ANALOG_FG_COLOR_DEFAULT;
    AnalogColorDefault=Html.getColor("analog_clr_default",AnalogColorDefault);

    Color DigitalBGColorDefault=DIGITAL_BG_COLOR_DEFAULT;
    DigitalBGColorDefault=Html.getColor("digital_backgr_clr_default",DigitalBGColorDefault);

    Color DigitalColorDefault=DIGITAL_FG_COLOR_DEFAULT;
    DigitalColorDefault=Html.getColor("digital_clr_default",DigitalColorDefault);

    Color NeedleErrorColorDefault=NEEDLE_ERROR_COLOR_DEFAULT;
    NeedleErrorColorDefault=Html.getColor("needle_error_clr_default",NeedleErrorColorDefault);

    Color NeedleColorDefault=NEEDLE_COLOR_DEFAULT;
    NeedleColorDefault=Html.getColor("needle_clr_default",NeedleColorDefault); 

    Color ScaleColorDefault=SCALE_COLOR_DEFAULT;
    ScaleColorDefault=Html.getColor("scale_clr_default",ScaleColorDefault); 

    Color HiAlarmColorDefault=HIGH_ALARM_COLOR_DEFAULT;
    HiAlarmColorDefault=Html.getColor("hi_alarm_clr_default",HiAlarmColorDefault); 

    Color LoAlarmColorDefault=LOW_ALARM_COLOR_DEFAULT;
    LoAlarmColorDefault=Html.getColor("lo_alarm_clr_default",LoAlarmColorDefault); 

    Color HiWarnColorDefault=HIGH_WARNING_COLOR_DEFAULT;
    HiWarnColorDefault=Html.getColor("hi_warn_clr_default",HiWarnColorDefault); 

    Color LoWarnColorDefault=LOW_WARNING_COLOR_DEFAULT;
    LoWarnColorDefault=Html.getColor("lo_warn_clr_default",LoWarnColorDefault); 

    boolean bAlarmHeaderDefault=bALARM_HEADER_DEFAULT;
    bAlarmHeaderDefault=Html.getBoolean("alarm_header_default",bAlarmHeaderDefault);

    int nStepsDefault=nSTEPS_DEFAULT;
    nStepsDefault=Html.getInt("steps_default",nStepsDefault);

    float fStartValueDefault=fSTART_VALUE_DEFAULT;
    fStartValueDefault=Html.getFloat("start_value_default",fStartValueDefault);
    
    int nDigitalDigitAfterDefault=nDIGITAL_DIGITS_AFTER_DEFAULT;
    nDigitalDigitAfterDefault=Html.getInt("digital_digit_after_default",nDigitalDigitAfterDefault);

     for(int nMeter=0; nMeter<nNrOfMeters; nMeter++)
      {
      String szCurMeter="_"+Integer.toString(nMeter);
      
    //load meter options  
        
      MeterOptions Options=new MeterOptions();
      Options.nX=Html.getInt(szMETER_X_PARAMETER+szCurMeter,nMETER_X_DEFAULT);
      if(Options.nX<0)
        Options.nX=nMETER_X_DEFAULT;
      Options.nY=Html.getInt(szMETER_Y_PARAMETER+szCurMeter,nMETER_Y_DEFAULT);
      if(Options.nY<0)
        Options.nY=nMETER_Y_DEFAULT;
      // A negative per-meter size falls back to the applet-wide default, not to the constant.
      // Coordinates, which have no applet-wide default, fall back to the constant.
      Options.nMeterWidth=Html.getInt(szMETER_WIDTH_PARAMETER+szCurMeter,nMeterWidthDefault);
      if(Options.nMeterWidth<0)
        Options.nMeterWidth=nMeterWidthDefault;
      Options.nMeterHeight=Html.getInt(szMETER_HEIGHT_PARAMETER+szCurMeter,nMeterHeightDefault);
      if(Options.nMeterHeight<0)
        Options.nMeterHeight=nMeterHeightDefault;
      Options.bMeterBorder=Html.getBoolean(szMETER_BORDER_PARAMETER+szCurMeter,bShowBorderDefault);      
      aoMeterOptions[nMeter]=Options;
        
    //load display meta data
      
      MeterData Data=new MeterData();
      Data.bShowHeader=Html.getBoolean(szSHOW_HEADER_PARAMETER+szCurMeter,bShowHeaderDefault);
      Data.bShowAnalog=Html.getBoolean(szSHOW_ANALOG_PARAMETER+szCurMeter,bShowAnalogDefault);
      Data.bShowDigital=Html.getBoolean(szSHOW_DIGITAL_PARAMETER+szCurMeter,bShowDigitalDefault);
      Data.HeaderBGColor=Html.getColor(szHEADER_BG_COLOR_PARAMETER+szCurMeter,HeaderBGColorDefault);
      Data.HeaderFGColor=Html.getColor(szHEADER_FG_COLOR_PARAMETER+szCurMeter,HeaderColorDefault);
      Data.AnalogBGColor=Html.getColor(szANALOG_BG_COLOR_PARAMETER+szCurMeter,AnalogBGColorDefault);
      Data.AnalogFGColor=Html.getColor(szANALOG_FG_COLOR_PARAMETER+szCurMeter,AnalogColorDefault);
      Data.DigitalBGColor=Html.getColor(szDIGITAL_BG_COLOR_PARAMETER+szCurMeter,DigitalBGColorDefault);
      Data.DigitalFGColor=Html.getColor(szDIGITAL_FG_COLOR_PARAMETER+szCurMeter,DigitalColorDefault);
      Data.ErrorColor=Html.getColor(szNEEDLE_ERROR_COLOR_PARAMETER+szCurMeter,NeedleErrorColorDefault);
      Data.NeedleColor=Html.getColor(szNEEDLE_COLOR_PARAMETER+szCurMeter,NeedleColorDefault);
      Data.ScaleColor=Html.getColor(szSCALE_COLOR_PARAMETER+szCurMeter,ScaleColorDefault);
      Data.HighAlarmColor=Html.getColor(szHIGH_ALARM_COLOR_PARAMETER+szCurMeter,HiAlarmColorDefault);
      Data.HighWarningColor=Html.getColor(szHIGH_WARNING_COLOR_PARAMETER+szCurMeter,HiWarnColorDefault);
      Data.LowAlarmColor=Html.getColor(szLOW_ALARM_COLOR_PARAMETER+szCurMeter,LoAlarmColorDefault);
      Data.LowWarningColor=Html.getColor(szLOW_WARNING_COLOR_PARAMETER+szCurMeter,LoWarnColorDefault);
      Data.bUseAlarmHeaderBackground=Html.getBoolean(szALARM_HEADER_PARAMETER+szCurMeter,bAlarmHeaderDefault);
      aoDataSet[nMeter]=Data;
        
    //load channel meta data  

      MeterChannel Channel=new MeterChannel();
      boolean bChannelError=false;
      
      Channel.nDigitsAfter=Html.getInt(szDIGITAL_DIGITS_AFTER_PARAMETER+szCurMeter,nDigitalDigitAfterDefault);       
      Channel.szCaption=Html.getString(szCAPTION_PARAMETER+szCurMeter,szCAPTION_DEFAULT);
      Channel.bAutoScale=Html.getBoolean(szAUTO_SCALE_PARAMETER+szCurMeter,bAUTO_SCALE_DEFAULT);

      // The applet-wide steps default is not clamped itself, but each per-meter result passes
      // through checkNrOfSteps.
      int nSteps=Html.getInt(szSTEPS_PARAMETER+szCurMeter,nStepsDefault);
      Channel.nSteps=checkNrOfSteps(nSteps);

      // From and to have no applet-wide defaults, and they are put in order exactly as in the file
      // reader.
      float fValue1=Html.getFloat(szFROM_PARAMETER+szCurMeter,fFROM_DEFAULT);
      float fValue2=Html.getFloat(szTO_PARAMETER+szCurMeter,fTO_DEFAULT);
      if(fValue1>fValue2)
        {
        Channel.dFrom=fValue2;
        Channel.dTo=fValue1;
        }
      else
        {
        Channel.dFrom=fValue1;
        Channel.dTo=fValue2;
        }

      Channel.dStartErrorValue=Html.getFloat(szSTART_VALUE_PARAMETER+szCurMeter,fStartValueDefault);
      Channel.bHiWarning=Html.getBoolean(szHI_WARNING_PARAMETER+szCurMeter,bHI_WARNING_DEFAULT);
      Channel.dHiWarning=Html.getFloat(szHI_WARNING_LEVEL_PARAMETER+szCurMeter,fHI_WARNING_LEVEL_DEFAULT);
      Channel.bLoWarning=Html.getBoolean(szLO_WARNING_PARAMETER+szCurMeter,bLO_WARNING_DEFAULT);
      Channel.dLoWarning=Html.getFloat(szLO_WARNING_LEVEL_PARAMETER+szCurMeter,fLO_WARNING_LEVEL_DEFAULT);
      Channel.bHiAlarm=Html.getBoolean(szHI_ALARM_PARAMETER+szCurMeter,bHI_ALARM_DEFAULT);
      Channel.dHiAlarm=Html.getFloat(szHI_ALARM_LEVEL_PARAMETER+szCurMeter,fHI_ALARM_LEVEL_DEFAULT);
      Channel.bLoAlarm=Html.getBoolean(szLO_ALARM_PARAMETER+szCurMeter,bLO_ALARM_DEFAULT);
      Channel.dLoAlarm=Html.getFloat(szLO_ALARM_LEVEL_PARAMETER+szCurMeter,fLO_ALARM_LEVEL_DEFAULT);

    // ... channel specific data
    
    // ... channel mode 3 or no channel list: isl number, name and unit from the parameters
    
    if ((nChannelMode==nCHANNEL_MODE_GIVEN) || (InterMACChannels==null))
      {
      // Any meter that takes this branch sets the used mode to 3, and it stays 3 until the next
      // onlineInit.
      nUsedChannelMode=3;
      Channel.szIslNr=Html.getString(szISL_PARAMETER+szCurMeter,null);
      if (Channel.szIslNr==null)
        bChannelError=true;
      Channel.szName=Html.getString(szNAME_PARAMETER+szCurMeter,null);
      if (Channel.szName==null)
        bChannelError=true;
      Channel.szUnit=Html.getString(szUNIT_PARAMETER+szCurMeter,null);
      if (Channel.szUnit==null)
        bChannelError=true;
      }
    
    else
      {
      if (nChannelMode==nCHANNEL_MODE_NAME)
        {
        Channel.szName=Html.getString(szNAME_PARAMETER+szCurMeter,"?_0");
        String szDummy=InterMACChannels.getIslByName(Channel.szName);
        if(szDummy==null) 
          {
          szDummy=szISL_DEFAULT;
          bChannelError=true;
          }
        Channel.szIslNr=szDummy;
        }
      else
        {
        Channel.szIslNr=Html.getString(szISL_PARAMETER+szCurMeter,szISL_DEFAULT); 
        String szDummy=InterMACChannels.getNameByIsl(Channel.szIslNr);
        if(szDummy==null) 
          {
          szDummy=szNAME_DEFAULT;
          bChannelError=true;
          }
        Channel.szName=szDummy;
        }
      //unit from html parameter, otherwise from the channel list
      String szDummy=Html.getString(szUNIT_PARAMETER+szCurMeter,null);
      // A unit key present in the HTML takes precedence over the channel list. Only a missing key
      // triggers the lookup, and only that lookup can set the error flag.
      if(szDummy==null)
        {
        szDummy=InterMACChannels.getUnitByName(Channel.szName);  
        if(szDummy==null)
          {
          szDummy=szUNIT_DEFAULT;
          bChannelError=true;
          }
        }
      Channel.szUnit=szDummy;
      }

    // Makes the same whole replacement as the file reader: isl 1, with name and unit set to error.
    if (bChannelError==true)
      {
      Channel.szIslNr=szISL_DEFAULT;
      Channel.szUnit="error";
      Channel.szName="error";
      }
    
    aoChannelSet[nMeter]=Channel;
    }
  }

  /**
    check number of displays
  
    number must be greater zero
    
    @param  nNrOfMeters  number of displays to check
    @return correct number of displays
    */
  
  private int checkNrOfMeters(int nNrOfMeters)
    {
    // Zero or negative counts become 1, so -3 yields one meter.
    if(nNrOfMeters<1)
      return(1);
    return(nNrOfMeters);
    }

  /**
    check position mode
    
    only horizontal, vertical and coordinates allowed
    but at least one display must be defined
    
    @param  nNrOfMeters         number of displays to check
    @param  szMeterArrangement  positoning mode
    @return correct poisitiong mode if ok, otherwise null
    */
  
  private String checkMeterArrangement(int nNrOfMeters, String szMeterArrangement)
    {
    String szResult=null;
    
    // The do-while(false) block lets each failed check break out to the single return, which then
    // returns null.
    do
      {
      if (szMeterArrangement==null)
        break;
      if (nNrOfMeters<1)
        break;
      // The comparison is case-sensitive, so Horizontal is rejected here even though
      // calculateMeterArrangement compares ignoring case.
      if(!((szMeterArrangement.equals(szMETER_ARRANGE_HORIZONTAL)) ||
           (szMeterArrangement.equals(szMETER_ARRANGE_VERTICAL)) ||
           (szMeterArrangement.equals(szMETER_ARRANGE_COORDINATE))))
        break;
      szResult=szMeterArrangement;
      }
    while(false);
    
    return(szResult);
    }

  /**
    check scale steps
    configured value must be between 1 and 8
    
    @param  nSteps  number of scaling steps to check
    @return number of scaling steps between 1 and 8
    */
  
  private int checkNrOfSteps(int nSteps)
    {
    // For example, 0 gives 1, 12 gives 8, and 5 stays 5.
    if (nSteps<1)
      return(1);
    if (nSteps>8)
      return(8);
    return(nSteps);
    }
  }
