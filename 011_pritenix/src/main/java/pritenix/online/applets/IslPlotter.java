/*
 * Shows live values of numbered data items (ISL numbers) as time plots in one to four diagrams
 * laid out on the applet. onlineRunInit reads the diagram and channel settings once. They come
 * from a configuration file when loadOptionsFromConfigFile succeeds, and from the HTML applet
 * parameters otherwise. It then computes each diagram's position and the ascending comma list of
 * ISL numbers to request. Once every diagram is built and bReady is set, each onlineGetData call
 * fetches that list through SocketInterMAC, and addIslValues spreads the values to every channel
 * that shows them. A separate set of channel settings is cloned at start, replaced through setData
 * and written back by saveExtendedConfigFileOptions, with oLockChannelData guarding it.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.SocketTime;
import pritenix.online.islplotter.PlotChannel;
import pritenix.online.islplotter.PlotDiagram;
import pritenix.online.islplotter.PlotDiagramOptions;
import pritenix.online.islplotter.PlotDiagramSaveConfiguration;
import pritenix.online.islplotter.PlotRingBuffer;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.html.HtmlParameter;

/**
 * Joins the applet lifecycle hooks of OnlineBaseApplet with the PlotDiagramSaveConfiguration
 * callbacks setData and save. createDiagrams hands this object to every PlotDiagram it builds, so
 * those diagrams can call back into it.
 */
public class IslPlotter extends OnlineBaseApplet implements PlotDiagramSaveConfiguration
{

  /**
   * init procedure
   */

  public void onlineInit()
  {
    // Resets all state that comes from the options, so a repeated init starts again from nothing.
    // nUsedChannelMode starts as the configured nChannelMode and is changed to 3 only by a loader
    // that reads channels in direct mode.
    nUsedChannelMode=nChannelMode;
    aoChannelSet=null;
    aoDiagramSet=null;
    aoDiagrams=null;
    szIslNrs=null;
    
    // The three flags steer onlineRunInit. bInitialized makes option loading happen once,
    // bOptionsRead lets the rest of run-init go ahead, and bReady keeps onlineGetData idle until
    // every diagram has been built.
    bOptionsRead=false;
    bInitialized=false;  
    bReady=false;

    // The lock is created here, before any run-init, because createSaveChannelData, setData and
    // save all synchronize on it, and a synchronized block on a null reference throws
    // NullPointerException.
    oLockChannelData=new Object();

    // no predefined layout manager. Will be done internal
    this.setLayout(null);

    // set the background color of the applet
    this.setBackground(AppletBGColor);
  }


  /**
   * runInit procedure
   */

  public void onlineRunInit()
  {
    // bInitialized is set before loading, so a failed load is never tried again. Because
    // bOptionsRead then stays false, every later call returns at the check below.
    if  (!bInitialized)
    {
      bInitialized=true;

      // If the configuration file is found but the extended options fail to load, only a message
      // is printed. Nothing falls back to the HTML parameters, and the applet stays without
      // options.
      if  (loadOptionsFromConfigFile())
      {
        if  (loadExtConfigFileOptions())
          bOptionsRead=true;
        else
          System.out.println("IslPlotter: onlineRunInit() error loading extended options from configuration file");
      }
      else
      {
        // When no configuration file is loaded, the HTML parameters supply every setting, and they
        // count as read because this route has no failure result.
        getHtmlOptions();
        bOptionsRead=true;
      }
    }
    if  (!bOptionsRead)
      return;

    // Runs on every call that passes the flag check and always before diagram creation, because
    // createDiagrams passes each diagram's nX and nY to the PlotDiagram constructor.
    calculateDiagramArrangement();
    // Recomputed from aoChannelSet on each call. A null result makes onlineGetData return at once,
    // but the diagrams below are still created.
    szIslNrs=calculateIslNrs();

    if  (szIslNrs==null)
      System.out.println("IslPlotter: onlineRunInit() no isl numbers available ");

    // Diagrams are built only once. FirstInterMACTime, an inherited field, is their start time,
    // and each call that finds it null and no diagrams yet tries again.
    if  (aoDiagrams==null)
    {
      if  (FirstInterMACTime!=null)
      {
        // bReady stays false if even one diagram fails, and that keeps onlineGetData from polling,
        // even for the diagrams that were built.
        if  (createDiagrams(FirstInterMACTime))
        {
          bReady=true;
        }

        // Runs whether or not every diagram was built, so a later save still has channel settings
        // to write after a creation failure.
        createSaveChannelData();
      }
      else
        System.out.println("IslPlotter: onlineRunInit() InterMAC time not available. Diagrams can't be created");
    }
  }



  /**
   *  onlineGetData procedure
   */

  public synchronized void onlineGetData()
  {
    // The method is synchronized on the applet itself, which is a different lock from
    // oLockChannelData, so two polls never run addIslValues at once. szIslNrs is null when no
    // channel has a usable ISL number. bReady is false until createDiagrams succeeded for every
    // diagram.
    if   (szIslNrs==null)
      return;

    if   (bReady)
    {
      try
      {
        // Requests all ISL numbers in one call with the comma list built by calculateIslNrs.
        // addIslValues reads the returned Vector as pairs of number and value, followed by a
        // SocketTime as the last element.
        Vector SocketVector=SocketInterMAC.getSocketData("I", szIslNrs);
        if   (SocketVector!=null)
        {
          if  (bDebug)
            System.out.println("IslPlotter: onlineGetData() isl values read");

          addIslValues(SocketVector);
        }
      }
      catch (Exception FatalException)
      {
        // Any exception raised while fetching or spreading the values ends up here. That includes
        // NoSuchElementException from an empty reply and ClassCastException from a reply whose
        // last element is not a SocketTime. It is answered with the inherited
        // stopCommunication(true) and no retry.
        System.out.println("IslPlotter: onlineGetData() reading isl values "+FatalException);
        stopCommunication(true);
      }
    }
  }
  
  
  
  /**
   * onlineVisualize procedure
   */

  public void onlineVisualize()
  {}

  
  
  
  /**
   * interface usage
   */
  
  public void setData(PlotDiagram Diagram, PlotChannel[] aoChannels)
  throws NullPointerException
  {
    // The arguments are checked first, so a null is reported even before any diagram exists.
    if  (Diagram==null || aoChannels==null)
      throw new NullPointerException();
    
    if  (aoDiagrams==null)
      return;
    
    // Finds the calling diagram's index by reference identity. A diagram not held in aoDiagrams
    // leaves nDiagramNr at -1, and the call is ignored.
    int nDiagramNr=-1;
    int nDiagram=0;  
    
    for (nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      if  (aoDiagrams[nDiagram]==Diagram)
        nDiagramNr=nDiagram;
    }
    if  (nDiagramNr<0)
      return;
    
    // The caller's array reference is stored as it is and replaces that diagram's whole channel
    // set. Any later change the caller makes to that array is therefore what the next save sees.
    synchronized (oLockChannelData)
    {
      // aoSaveChannelSet is null until createSaveChannelData has run, and updates that arrive
      // before then are dropped.
      if  (aoSaveChannelSet==null)
        return;
      
      // Indexes match aoDiagrams, so entry 2 always belongs to the third diagram created.
      aoSaveChannelSet[nDiagramNr]=aoChannels;
    }
  }
  

  
  
  /**
   * load the extended configuration options
   */
  public void loadExtendedConfigFileOptions(ConfigFileTool Tool)
  throws NullPointerException
  {
    // Reads the same keys as getHtmlOptions, but from the configuration file through Tool. Both
    // loaders have to stay in step with saveExtendedConfigFileOptions, which writes these keys
    // back.
    if   (Tool==null)
      throw new NullPointerException();
      
    bDataFileDateTime=Tool.getBooleanParameter(szDATA_FILE_DATE_TIME_PARAMETER, bDATA_FILE_DATE_TIME_DEFAULT, 0);
    
    // The diagram count is clamped to 1 through 4 before it sizes any array. For example, 0
    // becomes 1 and 7 becomes 4.
    int nNrOfDiagramsTemp=Tool.getIntParameter(szNR_OF_DIAGRAMS_PARAMETER, nNR_OF_DIAGRAMS_DEFAULT, 0);
    nNrOfDiagrams=checkNrOfDiagrams(nNrOfDiagramsTemp);
    
    // A blank default is passed so that a missing key matches none of the names in
    // checkDiagramArrangement and takes that method's fallback.
    String szDiagramArrangement=Tool.getStringParameter(szDIAGRAM_ARRANGEMENT_PARAMETER, " ", 0);
    this.szDiagramArrangement=checkDiagramArrangement(nNrOfDiagrams, szDiagramArrangement);
    
    // Both arrays are replaced here, so any earlier diagram and channel settings are dropped. They
    // are indexed by diagram from 0 to nNrOfDiagrams-1.
    aoDiagramSet=new PlotDiagramOptions[nNrOfDiagrams];
    aoChannelSet=new PlotChannel[nNrOfDiagrams][];
     
    
    for (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      // Per-diagram keys are the base name followed by an underscore and the diagram index, for
      // example "diag_width_1" for the second diagram.
      String szCurDiagram="_"+Integer.toString(nDiagram);
      PlotDiagramOptions DiagramOptions=new PlotDiagramOptions();
      
      // A channel count below 1 is raised to 1, so every diagram has at least one channel slot.
      // There is no upper limit.
      int nChannels=Tool.getIntParameter(szNR_OF_CHANNELS_PARAMETER+szCurDiagram, nNR_OF_CHANNELS_DEFAULT, 0);
      if  (nChannels<1)
        nChannels=1;
      DiagramOptions.nChannels=nChannels;

      DiagramOptions.DiagramBGColor=Tool.getColorParameter(szDIAGRAM_BG_COLOR_PARAMETER+szCurDiagram, DIAGRAM_BG_COLOR_DEFAULT, 0);

      // Width and height also drive calculateDiagramArrangement, which offsets neighbouring
      // diagrams by these sizes.
      DiagramOptions.nDiagramWidth=Tool.getIntParameter(szDIAGRAM_WIDTH_PARAMETER+szCurDiagram, nDIAGRAM_WIDTH_DEFAULT, 0);

      DiagramOptions.nDiagramHeight=Tool.getIntParameter(szDIAGRAM_HEIGHT_PARAMETER+szCurDiagram, nDIAGRAM_HEIGHT_DEFAULT, 0);

      DiagramOptions.bDiagramBorder=Tool.getBooleanParameter(szDIAGRAM_BORDER_PARAMETER+szCurDiagram, bDIAGRAM_BORDER_DEFAULT, 0);

      DiagramOptions.CanvasBGColor=Tool.getColorParameter(szCANVAS_BG_COLOR_PARAMETER+szCurDiagram, CANVAS_BG_COLOR_DEFAULT, 0);

      DiagramOptions.HeadlineColor=Tool.getColorParameter(szHEADLINE_COLOR_PARAMETER+szCurDiagram, HEADLINE_COLOR_DEFAULT, 0);

      // The headline is read with getStringsParameter, not the getStringParameter used for names
      // and units. The same holds for the axis captions further down.
      DiagramOptions.szHeadline=Tool.getStringsParameter(szHEADLINE_PARAMETER+szCurDiagram, szHEADLINE_DEFAULT);

      DiagramOptions.AxisColor=Tool.getColorParameter(szAXIS_COLOR_PARAMETER+szCurDiagram, AXIS_COLOR_DEFAULT, 0);

      DiagramOptions.bGrid=Tool.getBooleanParameter(szGRID_PARAMETER+szCurDiagram, bGRID_DEFAULT, 0);

      DiagramOptions.bZoomWindow=Tool.getBooleanParameter(szZOOM_WINDOW_PARAMETER+szCurDiagram, bZOOM_WINDOW_DEFAULT, 0);

      DiagramOptions.bMouseValue=Tool.getBooleanParameter(szMOUSE_VALUE_PARAMETER+szCurDiagram, bMOUSE_VALUE_DEFAULT, 0);

      DiagramOptions.bSmallTime=Tool.getBooleanParameter(szSMALL_TIME_PARAMETER+szCurDiagram, bSMALL_TIME_DEFAULT, 0);

      DiagramOptions.bDrawModeSteps=Tool.getBooleanParameter(szDRAW_MODE_STEPS_PARAMETER+szCurDiagram, bDRAW_MODE_STEPS_DEFAULT, 0);
      
      // Becomes the capacity of each channel's PlotRingBuffer in createDiagrams.
      DiagramOptions.nBufferSize=Tool.getIntParameter(szBUFFER_SIZE_PARAMETER+szCurDiagram, nBUFFER_SIZE_DEFAULT, 0);
      
      aoDiagramSet[nDiagram]=DiagramOptions;
      aoChannelSet[nDiagram]=new PlotChannel[nChannels];
      
      
      // nColor rises by 15 per channel and feeds only the default color, so each channel without a
      // configured color gets a different default. See defaultChannelColor.
      int nColor=0;
      for (int nChannel=0; nChannel<nChannels; nChannel++)
      {
        boolean bChannelError=false;
        // Channel keys add a second index, for example "clr_1_0" for channel 0 of diagram 1.
        String szCurChannel=szCurDiagram+"_"+Integer.toString(nChannel);
      
        aoChannelSet[nDiagram][nChannel]=new PlotChannel();

        aoChannelSet[nDiagram][nChannel].DrawColor=Tool.getColorParameter(szCOLOR_PARAMETER+szCurChannel, defaultChannelColor(nColor), 0);
        nColor+=15;

        aoChannelSet[nDiagram][nChannel].bDrawPoints=Tool.getBooleanParameter(szDRAW_POINTS_PARAMETER+szCurChannel, bDRAW_POINTS_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].szYCaption=Tool.getStringsParameter(szY_CAPTION_PARAMETER+szCurChannel, szY_CAPTION_DEFAULT);

        aoChannelSet[nDiagram][nChannel].bYAutoScale=Tool.getBooleanParameter(szY_AUTO_SCALE_PARAMETER+szCurChannel, bY_AUTO_SCALE_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].nYSteps=Tool.getIntParameter(szY_STEPS_PARAMETER+szCurChannel, nY_STEPS_DEFAULT, 0);

        // Both limits are read before either is stored, so the smaller one becomes fYFrom. The
        // defaults of 1000 and -1000 therefore turn into a range from -1000 to 1000.
        float fValue1=Tool.getFloatParameter(szY_FROM_PARAMETER+szCurChannel, fY_FROM_DEFAULT, 0);

        float fValue2=Tool.getFloatParameter(szY_TO_PARAMETER+szCurChannel, fY_TO_DEFAULT, 0);

        if  (fValue1>fValue2)
        {
          aoChannelSet[nDiagram][nChannel].fYFrom=fValue2;
          aoChannelSet[nDiagram][nChannel].fYTo=fValue1;
        }
        else
        {
          aoChannelSet[nDiagram][nChannel].fYFrom=fValue1;
          aoChannelSet[nDiagram][nChannel].fYTo=fValue2;
        }

        aoChannelSet[nDiagram][nChannel].bYHiWarning=Tool.getBooleanParameter(szY_HI_WARNING_PARAMETER+szCurChannel, bY_HI_WARNING_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].fYHiWarning=Tool.getFloatParameter(szY_HI_WARNING_LEVEL_PARAMETER+szCurChannel, fY_HI_WARNING_LEVEL_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].bYLoWarning=Tool.getBooleanParameter(szY_LO_WARNING_PARAMETER+szCurChannel, bY_LO_WARNING_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].fYLoWarning=Tool.getFloatParameter(szY_LO_WARNING_LEVEL_PARAMETER+szCurChannel, fY_LO_WARNING_LEVEL_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].bYHiAlarm=Tool.getBooleanParameter(szY_HI_ALARM_PARAMETER+szCurChannel, bY_HI_ALARM_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].fYHiAlarm=Tool.getFloatParameter(szY_HI_ALARM_LEVEL_PARAMETER+szCurChannel, fY_HI_ALARM_LEVEL_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].bYLoAlarm=Tool.getBooleanParameter(szY_LO_ALARM_PARAMETER+szCurChannel, bY_LO_ALARM_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].fYLoAlarm=Tool.getFloatParameter(szY_LO_ALARM_LEVEL_PARAMETER+szCurChannel, fY_LO_ALARM_LEVEL_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].szTCaption=Tool.getStringsParameter(szT_CAPTION_PARAMETER+szCurChannel, szT_CAPTION_DEFAULT);
      
        aoChannelSet[nDiagram][nChannel].bTAutoScale=Tool.getBooleanParameter(szT_AUTO_SCALE_PARAMETER+szCurChannel, bT_AUTO_SCALE_DEFAULT, 0);

        // The time span is read as a double and truncated to long, so 300000.7 becomes 300000.
        aoChannelSet[nDiagram][nChannel].lTTo=(long)Tool.getDoubleParameter(szT_TO_PARAMETER+szCurChannel, dT_TO_DEFAULT, 0);

        aoChannelSet[nDiagram][nChannel].nTSteps=Tool.getIntParameter(szT_STEPS_PARAMETER+szCurChannel, nT_STEPS_DEFAULT, 0);
       
        // Direct mode is used when it is configured or when no InterMACChannels table exists. ISL
        // number, name and unit must all be given, and nUsedChannelMode becomes 3.
        if  (nChannelMode==nCHANNEL_MODE_GIVEN || InterMACChannels==null)
        {
          nUsedChannelMode=3;
          
          aoChannelSet[nDiagram][nChannel].szIslNr=Tool.getStringParameter(szISL_PARAMETER+szCurChannel, null, 0);
          // A missing value is only flagged here. The error block after the mode branches then
          // overwrites all three identity fields.
          if  (aoChannelSet[nDiagram][nChannel].szIslNr==null)
            bChannelError=true;
          
          aoChannelSet[nDiagram][nChannel].szName=Tool.getStringParameter(szNAME_PARAMETER+szCurChannel, null, 0);
          if  (aoChannelSet[nDiagram][nChannel].szName==null)
            bChannelError=true;

          aoChannelSet[nDiagram][nChannel].szUnit=Tool.getStringParameter(szUNIT_PARAMETER+szCurChannel, null, 0);
          if  (aoChannelSet[nDiagram][nChannel].szUnit==null)
            bChannelError=true;
        }
        else
        {
          String szDummy;
          
          // In name mode, the name is read with a default such as "?_0" for channel 0, and the ISL
          // number is looked up from that name in InterMACChannels. A null lookup result counts as
          // an error.
          if  (nChannelMode==nCHANNEL_MODE_NAME)
          {
            aoChannelSet[nDiagram][nChannel].szName=Tool.getStringParameter(szNAME_PARAMETER+szCurChannel, szNAME_DEFAULT+Integer.toString(nChannel), 0); 
            
            String szIslNr=InterMACChannels.getIslByName(aoChannelSet[nDiagram][nChannel].szName);
            if  (szIslNr==null)
            {
              szIslNr=szISL_DEFAULT;
              bChannelError=true;
            }
            aoChannelSet[nDiagram][nChannel].szIslNr=szIslNr;
          }
          else
          {  
            // In number mode, the ISL number is read with the default "1", and the name is looked
            // up from it. A null result counts as an error.
            aoChannelSet[nDiagram][nChannel].szIslNr=Tool.getStringParameter(szISL_PARAMETER+szCurChannel, szISL_DEFAULT, 0);
            
            szDummy=InterMACChannels.getNameByIsl(aoChannelSet[nDiagram][nChannel].szIslNr);
            if  (szDummy==null)
            {
              szDummy=szNAME_DEFAULT;
              bChannelError=true;
            }
            aoChannelSet[nDiagram][nChannel].szName=szDummy; 
          }
          
          // In both lookup modes the unit is looked up by the name, whichever of the two branches
          // set that name.
          szDummy=InterMACChannels.getUnitByName(aoChannelSet[nDiagram][nChannel].szName);
          if  (szDummy==null)
          {
            szDummy=szUNIT_DEFAULT;
            bChannelError=true;
          }
          aoChannelSet[nDiagram][nChannel].szUnit=szDummy;  
        }
        
        // Any missing or unresolved value gives the channel the ISL number "1" and the name and
        // unit "error", whatever was found for the other fields.
        if  (bChannelError)
        {
          aoChannelSet[nDiagram][nChannel].szIslNr=szISL_DEFAULT;
          aoChannelSet[nDiagram][nChannel].szUnit="error";
          aoChannelSet[nDiagram][nChannel].szName="error";
        }
      }      
    }
  }
  
  
  
  
  /**
   * save configuration
   */
  public boolean save()
  {
    boolean bResult=false;
    
    // Holds the same lock as setData and createSaveChannelData, so no saved channel set can be
    // replaced while the inherited saveOptions(false) runs.
    synchronized   (oLockChannelData)
    {
      bResult=saveOptions(false);
    }
    
    return   bResult;
  }  
  
  
  
  /**
   * save configuration
   */
  public void saveExtendedConfigFileOptions(ConfigFileTool Tool)
  {
    // Writes every setting the loaders read. Channel settings come from aoSaveChannelSet rather
    // than aoChannelSet, so changes reported through setData are kept. A write result below 0 only
    // sets bError: writing goes on, and one message is printed at the end.
    if  (Tool==null)
      throw new NullPointerException();
    
    boolean bError=false;
    int   nDummy;
    String szComment="";
    
    // Comment text is fetched through GetText, with the English text as fallback, only when
    // bUseConfigFileComments is set. Otherwise an empty comment is passed.
    if  (bUseConfigFileComments)
      szComment=GetText("DATA_FILE_DATE_TIME_COMMENT", szDATA_FILE_DATE_TIME_COMMENT_DEFAULT);
    // The pattern of comment, null substitution, write and result check set up here repeats for
    // every key below.
    nDummy=Tool.setBooleanParameter(szDATA_FILE_DATE_TIME_PARAMETER, bDataFileDateTime, 0, szComment);
    if  (nDummy<0)   
      bError=true;
    
    szComment="";
    if  (bUseConfigFileComments)
      szComment=GetText("NR_OF_DIAGRAMS_COMMENT", szNR_OF_DIAGRAMS_COMMENT_DEFAULT);
    nDummy=Tool.setIntParameter(szNR_OF_DIAGRAMS_PARAMETER, nNrOfDiagrams, 0, szComment);
    if  (nDummy<0)   
      bError=true;
    
    szComment="";
    if  (bUseConfigFileComments)
      szComment=GetText("DIAGRAM_ARRANGEMENT_COMMENT", szDIAGRAM_ARRANGEMENT_COMMENT_DEFAULT);
    // checkDiagramArrangement can leave the arrangement null for one or four diagrams, and
    // "horizontal2" is written in its place.
    String szDummy=szDiagramArrangement;
    if  (szDummy==null)
      szDummy=szDIAG_ARRANGE_2_HORIZ;
    nDummy=Tool.setStringParameter(szDIAGRAM_ARRANGEMENT_PARAMETER, szDummy, 0, szComment);
    if  (nDummy<0)   
      bError=true;
    
    // Each key also gets a companion entry named after it plus "_p", whose value is the key name
    // itself. For example, "save_date_extension_p" holds "save_date_extension".
    nDummy=Tool.setStringParameter(szDATA_FILE_DATE_TIME_PARAMETER+"_p", szDATA_FILE_DATE_TIME_PARAMETER, 0); 
    if  (nDummy<0)   
      bError=true;
    
    nDummy=Tool.setStringParameter(szNR_OF_DIAGRAMS_PARAMETER+"_p", szNR_OF_DIAGRAMS_PARAMETER, 0); 
    if  (nDummy<0)   
      bError=true;
    
    nDummy=Tool.setStringParameter(szDIAGRAM_ARRANGEMENT_PARAMETER+"_p", szDIAGRAM_ARRANGEMENT_PARAMETER, 0); 
    if  (nDummy<0)   
      bError=true;  
    
    // Without diagram settings nothing more is written, and the method returns before the bError
    // check at the end.
    if  (aoDiagramSet==null)
      return;
    
    for (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      String szCurDiagram="_"+Integer.toString(nDiagram);
      
      // The loop stops at the first diagram without settings, and the diagrams after it are not
      // written.
      if  (aoDiagramSet[nDiagram]==null)
        break;
      
      PlotDiagramOptions DiagramOptions=aoDiagramSet[nDiagram];
      // The channel count comes from the loaded diagram settings and also bounds the channel loop
      // below.
      int nChannels=DiagramOptions.nChannels;
      
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("NR_OF_CHANNELS_COMMENT", szNR_OF_CHANNELS_COMMENT_DEFAULT);
      nDummy=Tool.setIntParameter(szNR_OF_CHANNELS_PARAMETER+szCurDiagram, nChannels, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("DIAGRAM_BG_COLOR_COMMENT", szDIAGRAM_BG_COLOR_COMMENT_DEFAULT);
      // A null color is replaced by the same default the loaders use, so a color value is written
      // in any case.
      Color ColDummy=DiagramOptions.DiagramBGColor;
      if  (ColDummy==null)
        ColDummy=DIAGRAM_BG_COLOR_DEFAULT;
      nDummy=Tool.setColorParameter(szDIAGRAM_BG_COLOR_PARAMETER+szCurDiagram, ColDummy, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("DIAGRAM_WIDTH_COMMENT", szDIAGRAM_WIDTH_COMMENT_DEFAULT);
      nDummy=Tool.setIntParameter(szDIAGRAM_WIDTH_PARAMETER+szCurDiagram, DiagramOptions.nDiagramWidth, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("DIAGRAM_HEIGHT_COMMENT", szDIAGRAM_HEIGHT_COMMENT_DEFAULT);
      nDummy=Tool.setIntParameter(szDIAGRAM_HEIGHT_PARAMETER+szCurDiagram, DiagramOptions.nDiagramHeight, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("DIAGRAM_BORDER_COMMENT", szDIAGRAM_BORDER_COMMENT_DEFAULT);
      nDummy=Tool.setBooleanParameter(szDIAGRAM_BORDER_PARAMETER+szCurDiagram, DiagramOptions.bDiagramBorder, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("CANVAS_BG_COLOR_COMMENT", szCANVAS_BG_COLOR_COMMENT_DEFAULT);
      ColDummy=DiagramOptions.CanvasBGColor;
      if  (ColDummy==null)
        ColDummy=CANVAS_BG_COLOR_DEFAULT;
      nDummy=Tool.setColorParameter(szCANVAS_BG_COLOR_PARAMETER+szCurDiagram, ColDummy, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("HEADLINE_COLOR_COMMENT", szHEADLINE_COLOR_COMMENT_DEFAULT);
      ColDummy=DiagramOptions.HeadlineColor;
      if  (ColDummy==null)
        ColDummy=HEADLINE_COLOR_DEFAULT;
      nDummy=Tool.setColorParameter(szHEADLINE_COLOR_PARAMETER+szCurDiagram, ColDummy, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("HEADLINE_COMMENT", szHEADLINE_COMMENT_DEFAULT);
      szDummy=DiagramOptions.szHeadline;
      if  (szDummy==null)
        szDummy="";
      // Headline and captions are written with -1 as the third argument, where other values pass
      // 0. These are the values the loaders read with getStringsParameter.
      nDummy=Tool.setStringParameter(szHEADLINE_PARAMETER+szCurDiagram, szDummy, -1, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("AXIS_COLOR_COMMENT", szAXIS_COLOR_COMMENT_DEFAULT);
      ColDummy=DiagramOptions.AxisColor;
      if  (ColDummy==null)
        ColDummy=AXIS_COLOR_DEFAULT;
      nDummy=Tool.setColorParameter(szAXIS_COLOR_PARAMETER+szCurDiagram, ColDummy, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("GRID_COMMENT", szGRID_COMMENT_DEFAULT);
      nDummy=Tool.setBooleanParameter(szGRID_PARAMETER+szCurDiagram, DiagramOptions.bGrid, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("ZOOM_WINDOW_COMMENT", szZOOM_WINDOW_COMMENT_DEFAULT);
      nDummy=Tool.setBooleanParameter(szZOOM_WINDOW_PARAMETER+szCurDiagram, DiagramOptions.bZoomWindow, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("MOUSE_VALUE_COMMENT", szMOUSE_VALUE_COMMENT_DEFAULT);
      nDummy=Tool.setBooleanParameter(szMOUSE_VALUE_PARAMETER+szCurDiagram,DiagramOptions. bMouseValue, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
          szComment=GetText("SMALL_TIME_COMMENT", szSMALL_TIME_COMMENT_DEFAULT);
      nDummy=Tool.setBooleanParameter(szSMALL_TIME_PARAMETER+szCurDiagram, DiagramOptions.bSmallTime, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("DRAW_MODE_STEPS_COMMENT", szDRAW_MODE_STEPS_COMMENT_DEFAULT);
      nDummy=Tool.setBooleanParameter(szDRAW_MODE_STEPS_PARAMETER+szCurDiagram, DiagramOptions.bDrawModeSteps, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
      szComment="";
      if  (bUseConfigFileComments)
        szComment=GetText("BUFFER_SIZE_COMMENT", szBUFFER_SIZE_COMMENT_DEFAULT);
      nDummy=Tool.setIntParameter(szBUFFER_SIZE_PARAMETER+szCurDiagram, DiagramOptions.nBufferSize, 0, szComment);
      if  (nDummy<0)   
        bError=true;
      
    
      // Companion "_p" entries for every per-diagram key, built like the global ones. For example,
      // "diag_width_0_p" holds "diag_width_0".
      String szSpeed=szNR_OF_CHANNELS_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
        
      szSpeed=szDIAGRAM_BG_COLOR_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szDIAGRAM_WIDTH_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szDIAGRAM_HEIGHT_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szDIAGRAM_BORDER_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
          
      szSpeed=szCANVAS_BG_COLOR_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szHEADLINE_COLOR_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szHEADLINE_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szAXIS_COLOR_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szGRID_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
          
      szSpeed=szZOOM_WINDOW_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
          
      szSpeed=szMOUSE_VALUE_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
          
      szSpeed=szSMALL_TIME_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szDRAW_MODE_STEPS_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      
      szSpeed=szBUFFER_SIZE_PARAMETER+szCurDiagram;
      nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
      if  (nDummy<0)   
        bError=true;
      

      // Channel settings come from the save set. If the set is missing or has no entry for this
      // diagram, the whole diagram loop ends, so neither this diagram's channels nor any later
      // diagram is written.
      if  (aoSaveChannelSet==null || aoSaveChannelSet[nDiagram]==null)
        break;
      
      // Mirrors the loaders' color counter, so a channel without a color is written with the
      // default it would get on load.
      int nColor=0;
      for (int nChannel=0; nChannel<nChannels; nChannel++)
      { 
        String szCurChannel=szCurDiagram+"_"+Integer.toString(nChannel);
        
        // The channel loop stops at the first null entry, and the channels after it are not
        // written.
        if  (aoSaveChannelSet[nDiagram][nChannel]==null)
          break;
      
        PlotChannel ChannelOptions=aoSaveChannelSet[nDiagram][nChannel];

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("COLOR_COMMENT", szCOLOR_COMMENT_DEFAULT);
        ColDummy=ChannelOptions.DrawColor;
        if  (ColDummy==null)
          ColDummy=defaultChannelColor(nColor);
        nColor+=15;
        nDummy=Tool.setColorParameter(szCOLOR_PARAMETER+szCurChannel, ColDummy, 0, szComment);
        if  (nDummy<0)   
          bError=true;
      
        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("DRAW_POINTS_COMMENT", szDRAW_POINTS_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szDRAW_POINTS_PARAMETER+szCurChannel, ChannelOptions.bDrawPoints, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_CAPTION_COMMENT", szY_CAPTION_COMMENT_DEFAULT);
        szDummy=ChannelOptions.szYCaption;
        if  (szDummy==null)
          szDummy="";
        // A null Y caption is written as an empty string.
        nDummy=Tool.setStringParameter(szY_CAPTION_PARAMETER+szCurChannel, szDummy, -1, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_AUTO_SCALE_COMMENT", szY_AUTO_SCALE_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szY_AUTO_SCALE_PARAMETER+szCurChannel, ChannelOptions.bYAutoScale, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_STEPS_COMMENT", szY_STEPS_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szY_STEPS_PARAMETER+szCurChannel, ChannelOptions.nYSteps, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_FROM_COMMENT", szY_FROM_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szY_FROM_PARAMETER+szCurChannel, ChannelOptions.fYFrom, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_TO_COMMENT", szY_TO_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szY_TO_PARAMETER+szCurChannel, ChannelOptions.fYTo, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_HI_WARNING_COMMENT", szY_HI_WARNING_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szY_HI_WARNING_PARAMETER+szCurChannel, ChannelOptions.bYHiWarning, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_HI_WARNING_LEVEL_COMMENT", szY_HI_WARNING_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szY_HI_WARNING_LEVEL_PARAMETER+szCurChannel, ChannelOptions.fYHiWarning, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_LO_WARNING_COMMENT", szY_LO_WARNING_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szY_LO_WARNING_PARAMETER+szCurChannel, ChannelOptions.bYLoWarning, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_LO_WARNING_LEVEL_COMMENT", szY_LO_WARNING_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szY_LO_WARNING_LEVEL_PARAMETER+szCurChannel, ChannelOptions.fYLoWarning, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
         if  (bUseConfigFileComments)
          szComment=GetText("Y_HI_ALARM_COMMENT", szY_HI_ALARM_COMMENT_DEFAULT);
         nDummy=Tool.setBooleanParameter(szY_HI_ALARM_PARAMETER+szCurChannel, ChannelOptions.bYHiAlarm, 0, szComment);
         if  (nDummy<0)   
           bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_HI_ALARM_LEVEL_COMMENT", szY_HI_ALARM_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szY_HI_ALARM_LEVEL_PARAMETER+szCurChannel, ChannelOptions.fYHiAlarm, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_LO_ALARM_COMMENT", szY_LO_ALARM_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szY_LO_ALARM_PARAMETER+szCurChannel, ChannelOptions.bYLoAlarm, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("Y_LO_ALARM_LEVEL_COMMENT", szY_LO_ALARM_LEVEL_COMMENT_DEFAULT);
        nDummy=Tool.setFloatParameter(szY_LO_ALARM_LEVEL_PARAMETER+szCurChannel, ChannelOptions.fYLoAlarm, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("T_CAPTION_COMMENT", szT_CAPTION_COMMENT_DEFAULT);
        szDummy=ChannelOptions.szTCaption;
        if  (szDummy==null)
          szDummy=ChannelOptions.szTCaption;
        nDummy=Tool.setStringParameter(szT_CAPTION_PARAMETER+szCurChannel, szDummy, -1, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("T_AUTO_SCALE_COMMENT", szT_AUTO_SCALE_COMMENT_DEFAULT);
        nDummy=Tool.setBooleanParameter(szT_AUTO_SCALE_PARAMETER+szCurChannel, ChannelOptions.bTAutoScale, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("T_TO_COMMENT", szT_TO_COMMENT_DEFAULT);
        // lTTo is written as a long, while the loaders read it back as a double and truncate it.
        nDummy=Tool.setLongParameter(szT_TO_PARAMETER+szCurChannel, ChannelOptions.lTTo, 0, szComment);
        if  (nDummy<0)   
          bError=true;
      
        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("T_STEPS_COMMENT", szT_STEPS_COMMENT_DEFAULT);
        nDummy=Tool.setIntParameter(szT_STEPS_PARAMETER+szCurChannel, ChannelOptions.nTSteps, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("ISL_COMMENT", szISL_COMMENT_DEFAULT);
        // Missing identity fields are written as the loaders' defaults: ISL "1", name "?_" and
        // unit "[?]".
        szDummy=ChannelOptions.szIslNr;
        if  (szDummy==null)
          szDummy=szISL_DEFAULT;
        nDummy=Tool.setStringParameter(szISL_PARAMETER+szCurChannel, szDummy, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("NAME_COMMENT", szNAME_COMMENT_DEFAULT);
        szDummy=ChannelOptions.szName;
        if  (szDummy==null)
          szDummy=szNAME_DEFAULT;
        nDummy=Tool.setStringParameter(szNAME_PARAMETER+szCurChannel, szDummy, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        szComment="";
        if  (bUseConfigFileComments)
          szComment=GetText("UNIT_COMMENT", szUNIT_COMMENT_DEFAULT);
        szDummy=ChannelOptions.szUnit;
        if  (szDummy==null)
          szDummy=szUNIT_DEFAULT;
        nDummy=Tool.setStringParameter(szUNIT_PARAMETER+szCurChannel, szDummy, 0, szComment);
        if  (nDummy<0)   
          bError=true;

        
        // Companion entries for each channel key, for example "clr_0_0_p" holding "clr_0_0".
        szSpeed=szCOLOR_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szDRAW_POINTS_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_CAPTION_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_AUTO_SCALE_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_STEPS_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_FROM_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_TO_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;

        szSpeed=szY_HI_WARNING_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_HI_WARNING_LEVEL_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;

        szSpeed=szY_LO_WARNING_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_LO_WARNING_LEVEL_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;

        szSpeed=szY_HI_ALARM_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_HI_ALARM_LEVEL_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;

        szSpeed=szY_LO_ALARM_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szY_LO_ALARM_LEVEL_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;

        szSpeed=szT_CAPTION_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szT_AUTO_SCALE_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szT_TO_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;

        szSpeed=szT_STEPS_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szISL_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szNAME_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      
        szSpeed=szUNIT_PARAMETER+szCurChannel;
        nDummy=Tool.setStringParameter(szSpeed+"_p", szSpeed, 0); 
        if  (nDummy<0)   
          bError=true;
      }
    }
    
    // One message reports that at least one write returned a negative result. It does not say
    // which write.
    if  (bError)
      System.out.println("IslPlotter: saveExtendedOptions() error while saving the extended options");
  }


  
  /**
   * setConnectionState procedure
   */
  
  public void setConnectionState(int nState)
  {
    // Forwards the state to every diagram that exists. Slots left null by a failed creation are
    // skipped, and before creation the call does nothing.
    if  (aoDiagrams!=null)
    {
      for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
      {
        if  (aoDiagrams[nDiagram]!=null)
          aoDiagrams[nDiagram].setConnectionState(nState);
      }
    }
  }


  /**
   * setConnectionStateVisible procedure
   */

  public void setConnectionStateVisible(boolean bDisplay)
  {
    // Forwards the visibility flag in the same way as setConnectionState.
    if  (aoDiagrams!=null)
    {
      for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
      {
        if  (aoDiagrams[nDiagram]!=null)
          aoDiagrams[nDiagram].setConnectionStateVisible(bDisplay);
      }
    }
  }
  
  
  
  /**
   * create a set of chennal setting for saving config 
   */
  private void createSaveChannelData()
  {
    // Both source arrays must exist, which is only the case after option loading.
    if  (aoDiagramSet==null)
      return;
    if  (aoChannelSet==null)
      return;
    
    synchronized   (oLockChannelData)
    {
      // The array is replaced as a whole while the lock is held, so setData never stores into a
      // set that is half built.
      aoSaveChannelSet=new PlotChannel[nNrOfDiagrams][];
      
      // The loop stops at the first diagram missing options or channels and leaves the later
      // entries null. saveExtendedConfigFileOptions then stops at that diagram.
      for   (int nDiagram=0; nDiagram<nNrOfDiagrams && aoDiagramSet[nDiagram]!=null && aoChannelSet[nDiagram]!=null; nDiagram++) 
      {
        // Each array is sized by nChannels from the options, the same count the save loop walks
        // through.
        aoSaveChannelSet[nDiagram]=new PlotChannel[aoDiagramSet[nDiagram].nChannels];
        
        for   (int nChannel=0; nChannel<aoDiagramSet[nDiagram].nChannels; nChannel++)
        {
          // Each entry is filled from the channel's clone(), so the save set starts from the
          // loaded settings. Null channels leave null entries, and the save loop stops at those.
          if  (aoChannelSet[nDiagram][nChannel]!=null)
            aoSaveChannelSet[nDiagram][nChannel]=(PlotChannel)aoChannelSet[nDiagram][nChannel].clone();
        }
      }
    }
  }
  
 
  
  /**
   * add the online value to ringbufer 
   */
  private void addIslValues(Vector IslData)
  {
    // The last element of the reply carries the time. If it is not a SocketTime, this cast throws
    // ClassCastException, which onlineGetData catches.
    SocketTime CoreTime=(SocketTime)IslData.lastElement();
    TimeFormat InterMACTime=new TimeFormat();
    InterMACTime.setYear(CoreTime.getYear());
    InterMACTime.setMonth(CoreTime.getMonth());
    InterMACTime.setDay(CoreTime.getDate());
    InterMACTime.setHour(CoreTime.getHour());
    InterMACTime.setMinute(CoreTime.getMinute());
    InterMACTime.setSecond(CoreTime.getSecond());
    // The time is rebuilt from the SocketTime's year through second, turned into a tick count with
    // getHsTick and multiplied by 10. Every channel in this reply shares it.
    long lTimestamp=InterMACTime.getHsTick()*10L;
    // One time array and one value array per diagram, with one slot per channel, matching the
    // arrays that addOnlineData takes.
    long[][] alT=new long[nNrOfDiagrams][];
    float[][] afY=new float[nNrOfDiagrams][];

    for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      // Sizes come from aoDiagramSet's nChannels, the same counts createDiagrams used for the ring
      // buffers.
      afY[nDiagram]=new float[aoDiagramSet[nDiagram].nChannels];
      alT[nDiagram]=new long[aoDiagramSet[nDiagram].nChannels];
    }
    
    for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      for   (int nChannel=0; nChannel<aoDiagramSet[nDiagram].nChannels; nChannel++)
      {
        alT[nDiagram][nChannel]=lTimestamp;
        // NaN marks a channel for which the reply held no value. Such a channel still gets an
        // entry with the shared time, but without a number.
        afY[nDiagram][nChannel]=Float.NaN;
      }
    }
    
    Enumeration  SocketData=IslData.elements();
    Object DummyObject=null;

    // Reads the reply as alternating Integer numbers and Float values. The trailing SocketTime
    // fails the Integer cast and is skipped by the catch below. For example, [7, 1.5f, 12, 3.0f,
    // time] sets every channel showing ISL 7 to 1.5 and every channel showing 12 to 3.0.
    while (SocketData.hasMoreElements())
    {
      try
      {
        DummyObject=SocketData.nextElement();
        String szIslNr=((Integer)DummyObject).toString();

        // An Integer with no element after it is dropped.
        if  (SocketData.hasMoreElements())
        {
          // If the element after a number is not a Float, it is consumed before the cast throws.
          // That pair is lost, and reading goes on with the next element.
          float fIslValue=((Float)SocketData.nextElement()).floatValue();
          
          for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
          {
            for   (int nChannel=0; nChannel<aoDiagramSet[nDiagram].nChannels; nChannel++)
            {
              // The decimal text of the received number is compared exactly with each channel's
              // stored ISL string. Every match is set, so one value can reach several channels in
              // several diagrams.
              if   (aoChannelSet[nDiagram][nChannel].szIslNr.equals(szIslNr))
                afY[nDiagram][nChannel]=fIslValue;
            }
          }            
        }
      }
      catch (ClassCastException TimeStampException)
      {  }
    }
    
    // Each diagram gets one call per reply, carrying all of its channels.
    for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
      aoDiagrams[nDiagram].addOnlineData(alT[nDiagram], afY[nDiagram], true);
  }

  
  
  /**
   * calculate the isl numbers
   */
  private String calculateIslNrs()
  {
    // One flag per possible ISL number. Collecting through the flags drops duplicates and yields
    // the numbers in ascending order. Parsed numbers outside 0 to 499 are left out of the
    // request.
    byte[] abyIsl=new byte[nMAXIMUM_ISL];
    
    if   (aoChannelSet!=null)
    {
      for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
      {
        if   (aoChannelSet[nDiagram]!=null)
        {
          for    (int nChannel=0; nChannel<aoDiagramSet[nDiagram].nChannels; nChannel++)
          {
            try
            {
              // parseInt accepts a leading sign, so "-3" parses and is then rejected by the array
              // bound.
              int nIslNr=Integer.parseInt(aoChannelSet[nDiagram][nChannel].szIslNr);
              abyIsl[nIslNr]=1;
            }
            catch (NumberFormatException ErrorException)
            {}  
            catch (ArrayIndexOutOfBoundsException RangeException)
            {}
          }
        }  
      }
    }
    
    // For example, channels holding "12", "3", "12" and "x" produce "3,12,": ascending, without
    // duplicates, with a trailing comma.
    StringBuffer IslNrs=new StringBuffer();
    for (int nCount=0; nCount<nMAXIMUM_ISL; nCount++)
    {
      if  (abyIsl[nCount]==1)
      {
        IslNrs.append(Integer.toString(nCount));
        IslNrs.append(",");
      }
    }  
    
    String szDummy=IslNrs.toString();
    // An empty list means there is no usable number. It is returned as null, and onlineGetData
    // then skips polling.
    if  (szDummy==null || szDummy.equals(""))
      return null;
    else
      return szDummy;
  }
  
  
  /**
   * create the diagram(s)
   */  
  private boolean createDiagrams(TimeFormat InitTime)
  {
    // bResult only records failure. One failed diagram makes it false, while the loop still builds
    // the rest.
    boolean bResult=true;
    // Replaced as a whole before the loop. Slots for failed diagrams stay null, and
    // setConnectionState and the repaint loop below check for that.
    aoDiagrams=new PlotDiagram[nNrOfDiagrams];
    
    for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      // Each channel gets its own ring buffer of the diagram's nBufferSize, which is 1800 by
      // default.
      PlotRingBuffer[] aoData=new PlotRingBuffer[aoDiagramSet[nDiagram].nChannels];
      for (int nChannel=0; nChannel<aoDiagramSet[nDiagram].nChannels; nChannel++)
        aoData[nChannel]=new PlotRingBuffer(aoDiagramSet[nDiagram].nBufferSize);

      try
      {  
        // The diagram's identity is szIdentity followed by an underscore and the diagram index. nX
        // and nY come from calculateDiagramArrangement, and this object is passed twice as the
        // last arguments.
        PlotDiagram PDiagram=new PlotDiagram(szIdentity+"_"+Integer.toString(nDiagram),
                                             LocalPath, bDataFileDateTime, bEnableEditFunction, bShowInfoButton, bEnablePopUpMenu,
                                             aoDiagramSet[nDiagram].nX, aoDiagramSet[nDiagram].nY,
                                             aoDiagramSet[nDiagram].nDiagramWidth, aoDiagramSet[nDiagram].nDiagramHeight,
                                             aoDiagramSet[nDiagram].DiagramBGColor, aoDiagramSet[nDiagram].bDiagramBorder,
                                             aoDiagramSet[nDiagram].CanvasBGColor, aoDiagramSet[nDiagram].HeadlineColor,
                                             aoDiagramSet[nDiagram].szHeadline,aoDiagramSet[nDiagram].AxisColor,
                                             aoDiagramSet[nDiagram].bGrid, aoDiagramSet[nDiagram].bZoomWindow,
                                             aoDiagramSet[nDiagram].bMouseValue, aoDiagramSet[nDiagram].bSmallTime,
                                             aoDiagramSet[nDiagram].nChannels, aoChannelSet[nDiagram],
                                             aoData, InitTime, 
                                             aoDiagramSet[nDiagram].bDrawModeSteps, this, this);

        aoDiagrams[nDiagram]=PDiagram;
        // With the null layout set in onlineInit, no layout manager moves the diagram after it is
        // added.
        this.add(PDiagram);
      }
      catch (Exception ErrorException)
      {
        System.out.println("IslPlotter: createDiagrams() "+ErrorException);
        System.out.println("Diagram "+nDiagram+" couldn't be created !");
        bResult=false;
      }
    }
        
    // Repaints are requested only after all diagrams have been added.
    for (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      if  (aoDiagrams[nDiagram]!=null)
        aoDiagrams[nDiagram].repaint();
    }
    
    return bResult;
  }
  
  
  
  /**
   * calculate the diagram arrangement
   */
  private void calculateDiagramArrangement()
  {
    // Four diagrams form a 2 by 2 grid whose cells use the largest width and the largest height.
    // For example, widths of 380, 400, 380 and 380 with all heights 270 put diagrams 1 and 3 at x
    // 400 and diagrams 2 and 3 at y 270.
    if   (nNrOfDiagrams==4)
    {
      int nMaxWidth=0;
      int nMaxHeight=0;
      for   (int nCount=0;  nCount<nNrOfDiagrams; nCount++)
      {
        if  (aoDiagramSet[nCount].nDiagramWidth>nMaxWidth)
          nMaxWidth=aoDiagramSet[nCount].nDiagramWidth;
        if  (aoDiagramSet[nCount].nDiagramHeight>nMaxHeight)
          nMaxHeight=aoDiagramSet[nCount].nDiagramHeight;
      }
      aoDiagramSet[0].nX=0;
      aoDiagramSet[0].nY=0; 
      aoDiagramSet[1].nX=nMaxWidth;
      aoDiagramSet[1].nY=0; 
      aoDiagramSet[2].nX=0;
      aoDiagramSet[2].nY=nMaxHeight; 
      aoDiagramSet[3].nX=nMaxWidth;
      aoDiagramSet[3].nY=nMaxHeight; 
    }
    else   if   (nNrOfDiagrams==3)
    {
      // horizontalup3 puts diagram 0 alone on top, with diagrams 1 and 2 side by side below it.
      if   (szDiagramArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_HORIZ_UP))
      {
        aoDiagramSet[0].nX=0;
        aoDiagramSet[0].nY=0;
        aoDiagramSet[1].nX=0;
        aoDiagramSet[1].nY=aoDiagramSet[0].nDiagramHeight;
        aoDiagramSet[2].nX=aoDiagramSet[1].nDiagramWidth;
        aoDiagramSet[2].nY=aoDiagramSet[0].nDiagramHeight;
      }
      else   if   (szDiagramArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_HORIZ_DOWN))
      {
        // horizontaldown3 puts diagrams 0 and 1 side by side on top and diagram 2 below. The
        // height loop covers only index 0, so diagram 2's y equals diagram 0's height.
        int nMaxHeight=0;
        for   (int nCount=0;  nCount<1; nCount++)
        {
          if  (aoDiagramSet[nCount].nDiagramHeight>nMaxHeight)
            nMaxHeight=aoDiagramSet[nCount].nDiagramHeight;
        }
        
        aoDiagramSet[0].nX=0;
        aoDiagramSet[0].nY=0; 
        aoDiagramSet[1].nX=aoDiagramSet[0].nDiagramWidth;
        aoDiagramSet[1].nY=0; 
        aoDiagramSet[2].nX=0;
        aoDiagramSet[2].nY=nMaxHeight; 
      }
      else   if   (szDiagramArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_VERTI_LEFT))
      {
        // verticalleft3 puts diagram 0 on the left, with diagrams 1 and 2 stacked at its right
        // edge.
        aoDiagramSet[0].nX=0;
        aoDiagramSet[0].nY=0;
        aoDiagramSet[1].nX=aoDiagramSet[0].nDiagramWidth;
        aoDiagramSet[1].nY=0;
        aoDiagramSet[2].nX=aoDiagramSet[0].nDiagramWidth;
        aoDiagramSet[2].nY=aoDiagramSet[1].nDiagramHeight;
      }
      else      // szDIAG_ARRANGE_3_VERTI_RIGHT
      {  
        // Reached for verticalright3 and for any other value. Diagrams 0 and 2 are stacked on the
        // left, and diagram 1 stands to their right at the wider of their two widths. The loop
        // visits only indexes 0 and 2.
        int nMaxWidth=0;
        for   (int nCount=0;  nCount<3; nCount+=2)
        {
          if  (aoDiagramSet[nCount].nDiagramWidth>nMaxWidth)
            nMaxWidth=aoDiagramSet[nCount].nDiagramWidth;
        }
        
        aoDiagramSet[0].nX=0;
        aoDiagramSet[0].nY=0;
        aoDiagramSet[1].nX=nMaxWidth;
        aoDiagramSet[1].nY=0;
        aoDiagramSet[2].nX=0;
        aoDiagramSet[2].nY=aoDiagramSet[0].nDiagramHeight;
      }
    }
    else   if   (nNrOfDiagrams==2)
    {
      // horizontal2 places the two diagrams side by side.
      if   (szDiagramArrangement.equalsIgnoreCase(szDIAG_ARRANGE_2_HORIZ))
      {  
        aoDiagramSet[0].nX=0;
        aoDiagramSet[0].nY=0;
        aoDiagramSet[1].nX=aoDiagramSet[0].nDiagramWidth;
        aoDiagramSet[1].nY=0;
      }
      else      // szDIAG_ARRANGE_2_VERTI
      {
        // Any other value stacks diagram 1 directly below diagram 0.
        aoDiagramSet[0].nX=0;
        aoDiagramSet[0].nY=0;
        aoDiagramSet[1].nX=0;
        aoDiagramSet[1].nY=aoDiagramSet[0].nDiagramHeight;
      }
    }
    else   // (nNrOfDiagrams==1)
    {  
      // A single diagram sits at the origin.
      aoDiagramSet[0].nX=0;
      aoDiagramSet[0].nY=0;
    }  
  }
  
  
  
  /**
   * get the diagram configuration by the html parameter
   */
  private void getHtmlOptions()
  {
    // Reads the same keys as loadExtendedConfigFileOptions, but from the applet's HTML parameters
    // through HtmlParameter. A change to any key has to be made in both loaders and in the save
    // method.
    HtmlParameter  Html=new HtmlParameter(this);
    
    bDataFileDateTime=Html.getBoolean(szDATA_FILE_DATE_TIME_PARAMETER, bDATA_FILE_DATE_TIME_DEFAULT);
    
    int nNrOfDiagramsTemp=Html.getInt(szNR_OF_DIAGRAMS_PARAMETER, nNR_OF_DIAGRAMS_DEFAULT);
    // Clamped to 1 through 4, as in the file route.
    nNrOfDiagrams=checkNrOfDiagrams(nNrOfDiagramsTemp);
    
    String szDiagramArrangement=Html.getString(szDIAGRAM_ARRANGEMENT_PARAMETER, " ");
    this.szDiagramArrangement=checkDiagramArrangement(nNrOfDiagrams, szDiagramArrangement);
    
    aoDiagramSet=new PlotDiagramOptions[nNrOfDiagrams];
    aoChannelSet=new PlotChannel[nNrOfDiagrams][];
     
    for   (int nDiagram=0; nDiagram<nNrOfDiagrams; nDiagram++)
    {
      String szCurDiagram="_"+Integer.toString(nDiagram);
      PlotDiagramOptions DiagramOptions= new PlotDiagramOptions();
      
      // As in the file route, a count below 1 becomes 1.
      int nChannels=Html.getInt(szNR_OF_CHANNELS_PARAMETER+szCurDiagram, nNR_OF_CHANNELS_DEFAULT);
      if  (nChannels<1)
        nChannels=1;
      DiagramOptions.nChannels=nChannels;

      DiagramOptions.DiagramBGColor=Html.getColor(szDIAGRAM_BG_COLOR_PARAMETER+szCurDiagram, DIAGRAM_BG_COLOR_DEFAULT);

      DiagramOptions.nDiagramWidth=Html.getInt(szDIAGRAM_WIDTH_PARAMETER+szCurDiagram, nDIAGRAM_WIDTH_DEFAULT);

      DiagramOptions.nDiagramHeight=Html.getInt(szDIAGRAM_HEIGHT_PARAMETER+szCurDiagram, nDIAGRAM_HEIGHT_DEFAULT);

      DiagramOptions.bDiagramBorder=Html.getBoolean(szDIAGRAM_BORDER_PARAMETER+szCurDiagram, bDIAGRAM_BORDER_DEFAULT);

      DiagramOptions.CanvasBGColor=Html.getColor(szCANVAS_BG_COLOR_PARAMETER+szCurDiagram, CANVAS_BG_COLOR_DEFAULT);

      DiagramOptions.HeadlineColor=Html.getColor(szHEADLINE_COLOR_PARAMETER+szCurDiagram, HEADLINE_COLOR_DEFAULT);

      DiagramOptions.szHeadline=Html.getString(szHEADLINE_PARAMETER+szCurDiagram, szHEADLINE_DEFAULT);

      DiagramOptions.AxisColor=Html.getColor(szAXIS_COLOR_PARAMETER+szCurDiagram, AXIS_COLOR_DEFAULT);

      DiagramOptions.bGrid=Html.getBoolean(szGRID_PARAMETER+szCurDiagram, bGRID_DEFAULT);

      DiagramOptions.bZoomWindow=Html.getBoolean(szZOOM_WINDOW_PARAMETER+szCurDiagram, bZOOM_WINDOW_DEFAULT);

      DiagramOptions.bMouseValue=Html.getBoolean(szMOUSE_VALUE_PARAMETER+szCurDiagram, bMOUSE_VALUE_DEFAULT);

      DiagramOptions.bSmallTime=Html.getBoolean(szSMALL_TIME_PARAMETER+szCurDiagram, bSMALL_TIME_DEFAULT);

      DiagramOptions.bDrawModeSteps=Html.getBoolean(szDRAW_MODE_STEPS_PARAMETER+szCurDiagram, bDRAW_MODE_STEPS_DEFAULT);
      
      DiagramOptions.nBufferSize=Html.getInt(szBUFFER_SIZE_PARAMETER+szCurDiagram, nBUFFER_SIZE_DEFAULT);
      
      aoDiagramSet[nDiagram]=DiagramOptions;
      aoChannelSet[nDiagram]=new PlotChannel[nChannels];
      
      // The same color counter as the file route: channel 0 takes its default from nColor 0,
      // channel 1 from 15, and so on.
      int nColor=0;
      for (int nChannel=0; nChannel<nChannels; nChannel++)
      {
        boolean bChannelError=false;
        String szCurChannel=szCurDiagram+"_"+Integer.toString(nChannel);
      
        aoChannelSet[nDiagram][nChannel]=new PlotChannel();

        aoChannelSet[nDiagram][nChannel].DrawColor=Html.getColor(szCOLOR_PARAMETER+szCurChannel, defaultChannelColor(nColor));
        nColor+=15;

        aoChannelSet[nDiagram][nChannel].bDrawPoints=Html.getBoolean(szDRAW_POINTS_PARAMETER+szCurChannel, bDRAW_POINTS_DEFAULT);

        aoChannelSet[nDiagram][nChannel].szYCaption=Html.getString(szY_CAPTION_PARAMETER+szCurChannel, szY_CAPTION_DEFAULT);

        aoChannelSet[nDiagram][nChannel].bYAutoScale=Html.getBoolean(szY_AUTO_SCALE_PARAMETER+szCurChannel, bY_AUTO_SCALE_DEFAULT);

        aoChannelSet[nDiagram][nChannel].nYSteps=Html.getInt(szY_STEPS_PARAMETER+szCurChannel, nY_STEPS_DEFAULT);

        // Put in order as in the file route, so a "y_from" of 50 with a "y_to" of 10 gives the
        // range 10 to 50.
        float fValue1=Html.getFloat(szY_FROM_PARAMETER+szCurChannel, fY_FROM_DEFAULT);

        float fValue2=Html.getFloat(szY_TO_PARAMETER+szCurChannel, fY_TO_DEFAULT);

        if  (fValue1>fValue2)
        {
          aoChannelSet[nDiagram][nChannel].fYFrom=fValue2;
          aoChannelSet[nDiagram][nChannel].fYTo=fValue1;
        }
        else
        {
          aoChannelSet[nDiagram][nChannel].fYFrom=fValue1;
          aoChannelSet[nDiagram][nChannel].fYTo=fValue2;
        }

        aoChannelSet[nDiagram][nChannel].bYHiWarning=Html.getBoolean(szY_HI_WARNING_PARAMETER+szCurChannel, bY_HI_WARNING_DEFAULT);

        aoChannelSet[nDiagram][nChannel].fYHiWarning=Html.getFloat(szY_HI_WARNING_LEVEL_PARAMETER+szCurChannel, fY_HI_WARNING_LEVEL_DEFAULT);

        aoChannelSet[nDiagram][nChannel].bYLoWarning=Html.getBoolean(szY_LO_WARNING_PARAMETER+szCurChannel, bY_LO_WARNING_DEFAULT);

        aoChannelSet[nDiagram][nChannel].fYLoWarning=Html.getFloat(szY_LO_WARNING_LEVEL_PARAMETER+szCurChannel, fY_LO_WARNING_LEVEL_DEFAULT);

        aoChannelSet[nDiagram][nChannel].bYHiAlarm=Html.getBoolean(szY_HI_ALARM_PARAMETER+szCurChannel, bY_HI_ALARM_DEFAULT);

        aoChannelSet[nDiagram][nChannel].fYHiAlarm=Html.getFloat(szY_HI_ALARM_LEVEL_PARAMETER+szCurChannel, fY_HI_ALARM_LEVEL_DEFAULT);

        aoChannelSet[nDiagram][nChannel].bYLoAlarm=Html.getBoolean(szY_LO_ALARM_PARAMETER+szCurChannel, bY_LO_ALARM_DEFAULT);

        aoChannelSet[nDiagram][nChannel].fYLoAlarm=Html.getFloat(szY_LO_ALARM_LEVEL_PARAMETER+szCurChannel, fY_LO_ALARM_LEVEL_DEFAULT);

        aoChannelSet[nDiagram][nChannel].szTCaption=Html.getString(szT_CAPTION_PARAMETER+szCurChannel, szT_CAPTION_DEFAULT);
      
        aoChannelSet[nDiagram][nChannel].bTAutoScale=Html.getBoolean(szT_AUTO_SCALE_PARAMETER+szCurChannel, bT_AUTO_SCALE_DEFAULT);

        aoChannelSet[nDiagram][nChannel].lTTo=(long)Html.getDouble(szT_TO_PARAMETER+szCurChannel, dT_TO_DEFAULT);

        aoChannelSet[nDiagram][nChannel].nTSteps=Html.getInt(szT_STEPS_PARAMETER+szCurChannel, nT_STEPS_DEFAULT);
       
        // Channel identity follows the same modes and checks as the file route.
        if  (nChannelMode==nCHANNEL_MODE_GIVEN || InterMACChannels==null)
        {
          nUsedChannelMode=3;
          
          aoChannelSet[nDiagram][nChannel].szIslNr=Html.getString(szISL_PARAMETER+szCurChannel, null);
          if  (aoChannelSet[nDiagram][nChannel].szIslNr==null)
            bChannelError=true;
          
          aoChannelSet[nDiagram][nChannel].szName=Html.getString(szNAME_PARAMETER+szCurChannel, null);
          if  (aoChannelSet[nDiagram][nChannel].szName==null)
            bChannelError=true;

          aoChannelSet[nDiagram][nChannel].szUnit=Html.getString(szUNIT_PARAMETER+szCurChannel, null);
          if  (aoChannelSet[nDiagram][nChannel].szUnit==null)
            bChannelError=true;
        }
        else
        {
          String szDummy;
          
          if  (nChannelMode==nCHANNEL_MODE_NAME)
          {
            aoChannelSet[nDiagram][nChannel].szName=Html.getString(szNAME_PARAMETER+szCurChannel, szNAME_DEFAULT+Integer.toString(nChannel)); 
            
            String szIslNr=InterMACChannels.getIslByName(aoChannelSet[nDiagram][nChannel].szName);
            if  (szIslNr==null)
            {
              szIslNr=szISL_DEFAULT;
              bChannelError=true;
            }
            aoChannelSet[nDiagram][nChannel].szIslNr=szIslNr;
          }
          else
          {  
            aoChannelSet[nDiagram][nChannel].szIslNr=Html.getString(szISL_PARAMETER+szCurChannel, szISL_DEFAULT);
            
            szDummy=InterMACChannels.getNameByIsl(aoChannelSet[nDiagram][nChannel].szIslNr);
            if  (szDummy==null)
            {
              szDummy=szNAME_DEFAULT;
              bChannelError=true;
            }
            aoChannelSet[nDiagram][nChannel].szName=szDummy; 
          }
          
          szDummy=InterMACChannels.getUnitByName(aoChannelSet[nDiagram][nChannel].szName);
          if  (szDummy==null)
          {
            szDummy=szUNIT_DEFAULT;
            bChannelError=true;
          }
          aoChannelSet[nDiagram][nChannel].szUnit=szDummy;
        }
        
        // The same error fallback as the file route: ISL "1", with name and unit "error".
        if  (bChannelError)
        {
          aoChannelSet[nDiagram][nChannel].szIslNr=szISL_DEFAULT;
          aoChannelSet[nDiagram][nChannel].szUnit="error";
          aoChannelSet[nDiagram][nChannel].szName="error";
        }
      }      
    }
  }
  
  
  
  /**
   * check the integer parameter 
   */
  private int checkNrOfDiagrams(int nNrOfDiagrams)
  {
    // For example, 0 or any negative count becomes 1, 5 becomes 4, and 3 stays 3.
    if  (nNrOfDiagrams<1)
      return 1;
    
    if  (nNrOfDiagrams>4)
      return 4;
    
    return nNrOfDiagrams;  
  }


  
  /**
   * check the stringparameter 
   */
  private String checkDiagramArrangement(int nNrOfDiagrams, String szArrangement)
  {
    // A null input stays null, whatever the count.
    if  (szArrangement==null)
      return null;
    
    // With two diagrams, an unknown value such as the blank default or "horizontalup3" becomes
    // "horizontal2". Names are matched case-insensitively and returned as given.
    if  (nNrOfDiagrams==2)
    {
      if  (!szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_2_HORIZ) && 
           !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_2_VERTI))
        return szDIAGRAM2_ARRANGEMENT_DEFAULT;
      
      return szArrangement;  
    }
    
    // With three diagrams, an unknown value becomes "horizontaldown3".
    if  (nNrOfDiagrams==3)
    {
      if  (!szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_HORIZ_UP) &&
           !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_HORIZ_DOWN) &&
           !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_VERTI_RIGHT) &&
           !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_VERTI_LEFT))  
        return szDIAGRAM3_ARRANGEMENT_DEFAULT;
      
      return szArrangement;  
    }
  
    // With one or four diagrams, the value is kept if it is any of the six names and becomes null
    // otherwise. calculateDiagramArrangement does not read it for these counts.
    if  (!szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_HORIZ_UP) &&
         !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_HORIZ_DOWN) &&
         !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_VERTI_RIGHT) &&
         !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_3_VERTI_LEFT) &&
         !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_2_HORIZ) &&
         !szArrangement.equalsIgnoreCase(szDIAG_ARRANGE_2_VERTI))
      return null;
    else
      return szArrangement;
  }
  
  
  
  /**
   * default drawing color of a channel, kept within the valid color range
   */
  private Color defaultChannelColor(int nColor)
  {
    // Red rises by nColor, green falls by nColor/2 in integer division, and blue falls by nColor,
    // each clamped to 0 through 255. Channel 0 gives (10, 220, 200) and channel 1 gives (25, 213,
    // 185). From channel 14 on blue stays 0, and from channel 17 on red stays 255.
    return new Color(Math.min(nCOLOR_R_DEFAULT+nColor, 255), Math.max(nCOLOR_G_DEFAULT-nColor/2, 0), Math.max(nCOLOR_B_DEFAULT-nColor, 0));
  }
  
  
  
  /**
   * class members
   */
  
  private final  int      nMAXIMUM_ISL                           =500;
  
  /**
   * Arrangement names, matched case-insensitively. The trailing digit is the diagram count they
   * apply to.
   */
  private final  String   szDIAG_ARRANGE_2_HORIZ                 ="horizontal2";
  private final  String   szDIAG_ARRANGE_2_VERTI                 ="vertical2";
  private final  String   szDIAG_ARRANGE_3_HORIZ_UP              ="horizontalup3";
  private final  String   szDIAG_ARRANGE_3_HORIZ_DOWN            ="horizontaldown3";
  private final  String   szDIAG_ARRANGE_3_VERTI_RIGHT           ="verticalright3";
  private final  String   szDIAG_ARRANGE_3_VERTI_LEFT            ="verticalleft3";
  
  /**
   * The first three keys are global. The rest of this group take an underscore and the diagram
   * index.
   */
  private final  String   szDATA_FILE_DATE_TIME_PARAMETER        ="save_date_extension";
  private final  String   szNR_OF_DIAGRAMS_PARAMETER             ="nr_of_diagrams";
  private final  String   szDIAGRAM_ARRANGEMENT_PARAMETER        ="diag_arrangement";
  private final  String   szDIAGRAM_BG_COLOR_PARAMETER           ="diag_backgr_clr";
  private final  String   szDIAGRAM_WIDTH_PARAMETER              ="diag_width";
  private final  String   szDIAGRAM_HEIGHT_PARAMETER             ="diag_height";
  private final  String   szDIAGRAM_BORDER_PARAMETER             ="diag_show_border";
  private final  String   szCANVAS_BG_COLOR_PARAMETER            ="canvas_backgr_clr";
  private final  String   szHEADLINE_COLOR_PARAMETER             ="headline_clr";
  private final  String   szHEADLINE_PARAMETER                   ="headline";
  private final  String   szAXIS_COLOR_PARAMETER                 ="axis_clr";
  private final  String   szGRID_PARAMETER                       ="show_grid";
  private final  String   szZOOM_WINDOW_PARAMETER                ="show_zoom_window";
  private final  String   szMOUSE_VALUE_PARAMETER                ="show_mouse_value";
  private final  String   szSMALL_TIME_PARAMETER                 ="small_time";
  private final  String   szDRAW_MODE_STEPS_PARAMETER            ="move_by_steps";
  private final  String   szBUFFER_SIZE_PARAMETER                ="buffersize";
  
  /**
   * Except for nr_of_channels, which takes only the diagram index, these keys take both indexes,
   * for example "y_from_0_2" for channel 2 of diagram 0.
   */
  private final  String   szNR_OF_CHANNELS_PARAMETER             ="nr_of_channels";
  private final  String   szNAME_PARAMETER                       ="name";
  private final  String   szUNIT_PARAMETER                       ="unit";
  private final  String   szISL_PARAMETER                        ="isl_nr";
  private final  String   szCOLOR_PARAMETER                      ="clr";
  private final  String   szDRAW_POINTS_PARAMETER                ="draw_points";
  private final  String   szY_CAPTION_PARAMETER                  ="y_caption";
  private final  String   szY_AUTO_SCALE_PARAMETER               ="y_autoscale";
  private final  String   szY_FROM_PARAMETER                     ="y_from";
  private final  String   szY_TO_PARAMETER                       ="y_to";
  private final  String   szY_STEPS_PARAMETER                    ="y_steps";
  private final  String   szT_CAPTION_PARAMETER                  ="t_caption";
  private final  String   szT_AUTO_SCALE_PARAMETER               ="t_autoscale";
  private final  String   szT_TO_PARAMETER                       ="t_to";
  private final  String   szT_STEPS_PARAMETER                    ="t_steps";

  /**
   * Each threshold has a flag key and a level key per channel.
   */
  private final  String   szY_HI_WARNING_PARAMETER               ="y_hi_warn";
  private final  String   szY_HI_WARNING_LEVEL_PARAMETER         ="y_hi_warn_level";
  private final  String   szY_LO_WARNING_PARAMETER               ="y_lo_warn";
  private final  String   szY_LO_WARNING_LEVEL_PARAMETER         ="y_lo_warn_level";
  private final  String   szY_HI_ALARM_PARAMETER                 ="y_hi_alarm";
  private final  String   szY_HI_ALARM_LEVEL_PARAMETER           ="y_hi_alarm_level";
  private final  String   szY_LO_ALARM_PARAMETER                 ="y_lo_alarm";
  private final  String   szY_LO_ALARM_LEVEL_PARAMETER           ="y_lo_alarm_level";
  
  /**
   * Used when a key is missing on load. Colors and identity strings are also used when a value is
   * null on save.
   */
  private final  boolean  bDATA_FILE_DATE_TIME_DEFAULT           =true;
  private final  int      nNR_OF_DIAGRAMS_DEFAULT                =1;
  private final  String   szDIAGRAM2_ARRANGEMENT_DEFAULT         ="horizontal2";
  private final  String   szDIAGRAM3_ARRANGEMENT_DEFAULT         ="horizontaldown3";
  private final  Color    DIAGRAM_BG_COLOR_DEFAULT               =Color.white;
  private final  int      nDIAGRAM_WIDTH_DEFAULT                 =380;
  private final  int      nDIAGRAM_HEIGHT_DEFAULT                =270;
  private final  boolean  bDIAGRAM_BORDER_DEFAULT                =true;
  private final  Color    CANVAS_BG_COLOR_DEFAULT                =Color.white;
  private final  Color    HEADLINE_COLOR_DEFAULT                 =Color.black;
  private final  String   szHEADLINE_DEFAULT                     ="";
  private final  Color    AXIS_COLOR_DEFAULT                     =Color.black;
  private final  boolean  bGRID_DEFAULT                          =true;
  private final  boolean  bZOOM_WINDOW_DEFAULT                   =true;
  private final  boolean  bMOUSE_VALUE_DEFAULT                   =true;
  private final  boolean  bSMALL_TIME_DEFAULT                    =true;
  private final  boolean  bDRAW_MODE_STEPS_DEFAULT               =false;
  /**
   * Entries in each channel's ring buffer.
   */
  private final  int      nBUFFER_SIZE_DEFAULT                   =1800;
  
  private final  int      nNR_OF_CHANNELS_DEFAULT                =1;
  /**
   * In name mode the channel index is appended on load, giving "?_0". Number mode and saving use
   * it as it stands.
   */
  private final  String   szNAME_DEFAULT                         ="?_";
  private final  String   szUNIT_DEFAULT                         ="[?]";
  /**
   * The default number, and also the number given to every channel that fails identity checks.
   * Such channels request ISL 1 and receive its values.
   */
  private final  String   szISL_DEFAULT                          ="1";
  /**
   * Starting components of defaultChannelColor.
   */
  private final  int      nCOLOR_R_DEFAULT                       =10;
  private final  int      nCOLOR_G_DEFAULT                       =220;
  private final  int      nCOLOR_B_DEFAULT                       =200;
  private final  boolean  bDRAW_POINTS_DEFAULT                   =false;
  private final  String   szY_CAPTION_DEFAULT                    ="";
  private final  boolean  bY_AUTO_SCALE_DEFAULT                  =true;
  /**
   * "From" is above "To" by default, and the loaders swap them into a range from -1000 to 1000.
   */
  private final  float    fY_FROM_DEFAULT                        =1000.0f;
  private final  float    fY_TO_DEFAULT                          =-1000.0f;
  private final  int      nY_STEPS_DEFAULT                       =5;
  private final  String   szT_CAPTION_DEFAULT                    ="";
  private final  boolean  bT_AUTO_SCALE_DEFAULT                  =true;
  /**
   * Read as a double and truncated to long on load.
   */
  private final  double   dT_TO_DEFAULT                          =300000.0;
  private final  int      nT_STEPS_DEFAULT                       =5;
  
  private final  boolean  bY_HI_WARNING_DEFAULT                  =false;
  /**
   * Threshold levels are NaN by default, and their flags are off.
   */
  private final  float    fY_HI_WARNING_LEVEL_DEFAULT            =Float.NaN;
  private final  boolean  bY_LO_WARNING_DEFAULT                  =false;
  private final  float    fY_LO_WARNING_LEVEL_DEFAULT            =Float.NaN;;
  private final  boolean  bY_HI_ALARM_DEFAULT                    =false;
  private final  float    fY_HI_ALARM_LEVEL_DEFAULT              =Float.NaN;;
  private final  boolean  bY_LO_ALARM_DEFAULT                    =false;
  private final  float    fY_LO_ALARM_LEVEL_DEFAULT              =Float.NaN;;
  
  /**
   * English comment texts for the configuration file. They are passed to GetText as fallbacks and
   * written only when bUseConfigFileComments is set.
   */
  private final  String   szDATA_FILE_DATE_TIME_COMMENT_DEFAULT ="(true/false) Filename of the generated ProRep files with or without date and time information";
  private final  String   szNR_OF_DIAGRAMS_COMMENT_DEFAULT      ="(0 < x < 5) Number of diagrams";
  private final  String   szDIAGRAM_ARRANGEMENT_COMMENT_DEFAULT ="(horizontal2/vertical2/horizontalup3/horizontaldown3/verticalright3/verticalleft3) Positioning mode of the diagrams. Only relevant if 2 or 3 diagrams have to be pictured";
  private final  String   szDIAGRAM_BG_COLOR_COMMENT_DEFAULT    ="Background color of the diagrams";
  private final  String   szDIAGRAM_WIDTH_COMMENT_DEFAULT       ="Width of the diagrams";
  private final  String   szDIAGRAM_HEIGHT_COMMENT_DEFAULT      ="Height of the diagrams";
  private final  String   szDIAGRAM_BORDER_COMMENT_DEFAULT      ="(true/false) Display a frame around the diagram";
  private final  String   szCANVAS_BG_COLOR_COMMENT_DEFAULT     ="Background color of the drawing area";
  private final  String   szHEADLINE_COLOR_COMMENT_DEFAULT      ="Color of the  headline";
  private final  String   szHEADLINE_COMMENT_DEFAULT            ="Headline of the diagram";
  private final  String   szAXIS_COLOR_COMMENT_DEFAULT          ="Color of the axes";
  private final  String   szGRID_COMMENT_DEFAULT                 ="(true/false) Display a grid within the drawing area";
  private final  String   szZOOM_WINDOW_COMMENT_DEFAULT         ="(true/false) Usage of the zoom window function in the 'scroll mode'";
  private final  String   szMOUSE_VALUE_COMMENT_DEFAULT         ="(true/false) Display the value at the actual mouse position in the 'scroll mode'";
  private final  String   szSMALL_TIME_COMMENT_DEFAULT          ="(true/false) Display the total clock time at the detail scaling of the time axis";
  private final  String   szDRAW_MODE_STEPS_COMMENT_DEFAULT     ="(true/false) 'Stepwise' or 'dynamic' re scaling in the 'time mode'";
  private final  String   szBUFFER_SIZE_COMMENT_DEFAULT         ="Greatness of the ring storage of the diagram";
  
  private final  String   szNR_OF_CHANNELS_COMMENT_DEFAULT      ="Number of the channels";
  private final  String   szNAME_COMMENT_DEFAULT                ="Name of the channel (without blanks)";
  private final  String   szUNIT_COMMENT_DEFAULT                ="Unit of the channel";
  private final  String   szISL_COMMENT_DEFAULT                 ="Input storage number of the channel";
  private final  String   szCOLOR_COMMENT_DEFAULT               ="Drawing color of the channel";
  private final  String   szDRAW_POINTS_COMMENT_DEFAULT         ="(true/false) Representation of the data as points or as lines";
  private final  String   szY_CAPTION_COMMENT_DEFAULT           ="Lettering of the y-axis";
  private final  String   szY_AUTO_SCALE_COMMENT_DEFAULT        ="(true/false) Usage of the auto scaling function for the y-axis";
  private final  String   szY_FROM_COMMENT_DEFAULT              ="Minimal value that is displayed on the y-axis";
  private final  String   szY_TO_COMMENT_DEFAULT                ="Maximal value that is displayed on the y-axis";
  private final  String   szY_STEPS_COMMENT_DEFAULT             ="Number of the axis subdivisions on the y-axis";
  private final  String   szT_CAPTION_COMMENT_DEFAULT           ="Lettering of the time axis";
  private final  String   szT_AUTO_SCALE_COMMENT_DEFAULT        ="(true/false) Usage of the auto scaling function for the time axis";
  private final  String   szT_TO_COMMENT_DEFAULT                ="Time interval in ms that maximal is displayed on the time axis";
  private final  String   szT_STEPS_COMMENT_DEFAULT             ="Number of the axis subdivisions on the t-axis";

  private final  String   szY_HI_WARNING_COMMENT_DEFAULT         ="(true/false) Display upper warn threshold";
  private final  String   szY_HI_WARNING_LEVEL_COMMENT_DEFAULT   ="Upper warn threshold";
  private final  String   szY_LO_WARNING_COMMENT_DEFAULT         ="(true/false) Display lower warn threshold";
  private final  String   szY_LO_WARNING_LEVEL_COMMENT_DEFAULT   ="Lower warn threshold";
  private final  String   szY_HI_ALARM_COMMENT_DEFAULT           ="(true/false) Display upper alarm threshold";
  private final  String   szY_HI_ALARM_LEVEL_COMMENT_DEFAULT     ="Upper alarm threshold";
  private final  String   szY_LO_ALARM_COMMENT_DEFAULT           ="(true/false) Display lower alarm threshold";
  private final  String   szY_LO_ALARM_LEVEL_COMMENT_DEFAULT     ="Lower alarm threshold";

  
  /**
   * Global settings filled by whichever loader ran.
   */
  private boolean   bDataFileDateTime;
  private int       nNrOfDiagrams;
  private String    szDiagramArrangement;
  
  /**
   * Loaded settings indexed by diagram and then channel. aoDiagrams holds the built diagrams in
   * the same order, with null slots where creation failed.
   */
  private PlotDiagramOptions  aoDiagramSet[];
  private PlotChannel         aoChannelSet[][];
  private PlotDiagram         aoDiagrams[];
  /**
   * Channel settings written by saving. setData and createSaveChannelData change them only while
   * holding oLockChannelData.
   */
  private PlotChannel         aoSaveChannelSet[][];
  private Object              oLockChannelData;
  /**
   * Starts as nChannelMode in onlineInit and becomes 3 when a loader uses direct mode.
   */
  private int                 nUsedChannelMode;

  /**
   * Lifecycle flags. See onlineRunInit for how they are set.
   */
  private boolean           bInitialized;
  private boolean           bOptionsRead;
  private boolean           bReady;
  /**
   * Comma list of the ISL numbers to request, or null when there is none.
   */
  private String            szIslNrs;  
}
