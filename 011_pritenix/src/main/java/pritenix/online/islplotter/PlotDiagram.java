package pritenix.online.islplotter;

import java.awt.Adjustable;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.NoSuchElementException;

import pritenix.online.applets.IslPlotter;
import pritenix.online.general.ConnectionState;
import pritenix.online.general.ConnectionStateDialog;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.general.ToolClass;

// ----------
// PlotDiagram
// This class represents a canvas area of a chart.
// It brings all elements of a chart: axes, axis captions, grid lines, zoom feature,
// here also functions for drawing and scaling and zooming data are combined.  
// ----------
public class PlotDiagram extends Panel
   implements AdjustmentListener, FocusListener, MouseListener, ActionListener, ConnectionState
{
  // Contructor of all Characters
  public PlotDiagram (
                String szIdentity, // internal identity name of the diagram, string != null
                File SavePath, // path to save data, file != null
                boolean bDataFileDateTime, // if true, file name of data file contains date+time, else no date+time
                boolean bEditable, // if true, channel entries can be changed
                boolean bShowInfoButton, // if true, there is a Info button to open context menu
                boolean bEnablePopUpMenu, // if true, mouse selection brings up popup menu
                int nX, // X-coordinate (Point.x), nX >= 0
                int nY, // Y-coordinate (Point.y), nY >= 0
                int nWidth, // width (Dimension.width), nWidth >= 0
                int nHeight, // height (Dimension.height), nHeight >= 0
                Color BGColor, // color of the diagram, color != null
                boolean bBorder, // if true, there is a border frame
            Color CanvasBGColor, // color of the canvas background
                Color HeadlineColor, // color of the headline, color != null
                String szHeadline, // headline text
                Color AxisColor, // color of axis, color != null
                boolean bGrid, // if true, the grid lines are drawn
                boolean bZoomWindow, // if true, mouse selection for zoom window is enabled
                boolean bMouseValue, // if true, there is a view field for mouse movements, to display the value
                boolean bSmallTime, // if true, time format by xxxxx:xx:xx.xxx, if false time format by xx:xx:xx.xxx
                int nChannels, // number of channels, nChannels >= 1
                PlotChannel[] aFirstChannelData, // array of channel settings, aFirstChannelData != null, aFirstChannelData[..] != null
                PlotData[] aFirstData, // array of channel data of current drawn data, aFirstData != null, aFirstData[..] != null
                TimeFormat OffsetTime, // time offset, OffsetTime != null
                boolean bDrawMode, // if true, draw connecting lines, else draw points 
                // configuration extension
                PlotDiagramSaveConfiguration SaveObject, // object which calls the Save method
                IslPlotter IslPlotterObject // object which includes all resources
               )
     throws NullPointerException,
            IllegalArgumentException
  {
    // Builds a diagram with a 60-pixel left margin, a 35-pixel top margin and 84/95 pixels removed
    // from width/height. The start offset is OffsetTime.getHsTick()/1000*10000 after integer
    // division, so 12345 gives 120000.
    super ();
    
    // error test
    if (szIdentity == null)
      throw new NullPointerException ();
    if (szIdentity.equals(""))
      throw new IllegalArgumentException ();
    if (SavePath == null)
      throw new NullPointerException ();
    if (nChannels < 1)
      throw new IllegalArgumentException ();
    if (aFirstChannelData == null)
      throw new NullPointerException ();
    if (aFirstData == null)
      throw new NullPointerException ();
    // Only the first nChannels entries are checked; shorter arrays throw
    // ArrayIndexOutOfBoundsException here.
    for (int inCount=0; inCount<nChannels; inCount++) // go through all channels
    {
      if (aFirstChannelData[inCount] == null)
        throw new NullPointerException ();
      if (aFirstData[inCount] == null)
        throw new NullPointerException ();
    }
    if (OffsetTime == null)
      throw new NullPointerException ();
    // test of configuration extension
    if (SaveObject == null)
      throw new NullPointerException ();
    if (IslPlotterObject == null)
      throw new NullPointerException ();
    
    // Properties and Settings
    this.szIdentity     = szIdentity;     // file name
    this.SavePath       = SavePath;       // the path where the csv files should be saved
    this.bDataFileDateTime = bDataFileDateTime; // true: file name of data file contains date+time    
    this.bEditable      = bEditable;       // true: properties of channel entry can be changed
    this.bShowInfoButton= bShowInfoButton; // true: display info button
    this.bEnablePopUpMenu= bEnablePopUpMenu; // true: context menu (right-mouse menu) is enabled
    this.nWidth         = nWidth;         // width of the diagram window
    this.nHeight        = nHeight;        // height of the diagram window
    this.BGColor        = BGColor;        // background color of the diagram
    this.bBorder        = bBorder;        // true: border frame is displayed
    this.CanvasBGColor  = CanvasBGColor;  // background color of the canvas
    
    this.HeadlineColor  = HeadlineColor;  // color of the headline
    this.szHeadline     = szHeadline;     // headline text for the diagram
    this.AxisColor      = AxisColor;      // color of the axes
    this.bGrid          = bGrid;          // true: grid lines are displayed
    this.bZoomWindow    = bZoomWindow;    // true: zoom mode by mouse selection is enabled
    this.bMouseValue    = bMouseValue;    // true: displays position of diagram by mouse movements
    this.bSmallTime     = bSmallTime;     // true: time format by xxxxx:xx:xx.xxx, false: time format by xx:xx:xx.xxx
    this.nChannels      = nChannels;      // number of channels
    this.aoChannels     = aFirstChannelData; // array of channel settings
    this.aoData         = aFirstData;     // array of channel data of current drawn data, copy of original data
    this.aoThreadData   = aFirstData;     // array of data of original  
    this.bDrawMode      = bDrawMode;      // true: draw connectiong lines between points, else only displays points
    this.SaveObject     = SaveObject;     // object which calls the Save method
    this.IslPlotterObject  = IslPlotterObject;  // object which includes all resources  
     
    // init variables
    inScaleChannel      = 0;              // number of channel which scaling factors (drawing ranges) are used
    oLockData           = new Object();   // object lock for threads:  aThreadData
    oLockPaint          = new Object();   // object lock for threads:  paint methods
    aoZoomScaleY        = new PlotScaleY [nChannels][nZOOM_MAX]; // array of all scaling values for zoom in y - axis
    aoZoomScaleT        = new PlotScaleT [nChannels][nZOOM_MAX]; // array of all scaling values for zoom in t - axis
    anZoomCount         = new int [nChannels];  // array of zoom counters (0...nZOOM_MAX)
    bSaveData           = false;          // true: data is saved (write to file) 
    bIsFocus            = false;          // true: the diagram area has the focus
    bTimeMode           = true;           // time mode, true: arrol char using the actual data and a time window, false: best fit the actual date
    bShowConnectionState= false;          // true: display connection state
    nConnectionState    = nCLOSED;              // current state of communication connection (see ConnectionState)
    MouseValue          = new StringBuffer(); // text for mouse X and Y drawing 
    setChannelDrawingWidth ();            // determine the drawing area for data. bTimeMode and bMouseValue is needed
    // setChannelDrawingWidth above relies on bTimeMode and bMouseValue already being set.
    anLastDrawn         = new int [nChannels]; // array of last drawn data, -1 not data drawn for this channel
    resetLastDrawn();                     // initialise the array of lastDrawn
    LastPopup           = null;           // init the last pop-up object
    FMnormal            = null;           // font metric for a normal text
    FontNormal          = new Font ("Arial",Font.PLAIN,10); // font of normal text
    FMheadline          = null;           // font metric for headline text
    FontHeadline        = new Font ("Arial",Font.BOLD,11); // font of headline
    FMmode              = null;           // font metric for mode string
    FontMode            = new Font ("Arial",Font.PLAIN,9); // font of mode string
    OffscreenImage      = null;           // off-screen image for painting, need for double-buffer method
    OSGraph             = null;           // graphics for the off-screen image

    // properties
    super.setBounds (nX,nY,nWidth,nHeight);
    super.setBackground(BGColor);
    super.setFont(FontNormal);
    super.setLayout(null);
    
    // create canvas panel (plot panel)
    nCanvasX      = 60;    
    nCanvasY      = 35;    
    // For a 500x300 diagram the canvas is 416x205. The right margin holds the vertical scrollbar
    // at +4 (13 wide), and the bottom margin holds the t captions and the channel list.
    nCanvasWidth  = nWidth -(nCanvasX +24);
    nCanvasHeight = nHeight-(nCanvasY +60);
    // bTimeMode is true at this point, so mouse value and zoom selection start disabled on the
    // panel; scroll mode enables them later.
    PPanel        = new PlotPanel (nCanvasX,nCanvasY,nCanvasWidth+1,nCanvasHeight+1,CanvasBGColor,AxisColor,this,(bMouseValue & !bTimeMode),(bZoomWindow & !bTimeMode));
    super.add (PPanel);
    
    // create the button
    if (bShowInfoButton && bEnablePopUpMenu)
    {
      // Created only together with the popup menu, because the Info action opens that menu through
      // mousePressed, which checks bEnablePopUpMenu.
      InfoButton = new Button (this.IslPlotterObject.GetText("InfoButton","Info"));
      InfoButton.setBounds(nWidth-72, 4, 70,15);
      InfoButton.setActionCommand("Info");
      InfoButton.addActionListener(this);
      super.add(InfoButton);
    }
    
    // create the scrollbars
    HorizBar = new Scrollbar (Scrollbar.HORIZONTAL);
    // The horizontal bar sits 15 pixels above the canvas, inside the top margin.
    HorizBar.setBounds (nCanvasX,nCanvasY-15,nCanvasWidth,13);
    HorizBar.addAdjustmentListener(this);
    VertiBar = new Scrollbar (Scrollbar.VERTICAL);
    VertiBar.setBounds (nCanvasX+nCanvasWidth+4,nCanvasY,13,nCanvasHeight);
    VertiBar.addAdjustmentListener(this);
    hideScrollbars();        
    super.add(HorizBar);
    super.add(VertiBar);
    
    // init the PlotScaleY objects
    createScaleY();
        
    // init the ScaleT objects
    createScaleT();
     
    // set the time window if there are incoming data
    setTimeWindow(OffsetTime.getHsTick()/1000*10000);
    
    // listeners
    super.addMouseListener(this);
    super.addFocusListener(this);
  } // Contructor of all Characters
 
  // treat incoming data (thread call)
  public void addOnlineData (long alDataT[], // time value of the channels, at least length of array has the same size as nChannels)
                             float afDataY[], // data value of the channels, at least length of array has the same size as nChannels
                             boolean bRepaint // true: graphic should be updated
                            )
    throws NullPointerException 
  { 
    // Both arrays need at least nChannels entries, otherwise an ArrayIndexOutOfBoundsException is
    // thrown. The data lock and the paint lock are taken one after the other and never nested.
    if ((alDataT == null) || (afDataY == null))
      throw new NullPointerException ();
  
    boolean bModified = false;
    
    synchronized (oLockData)  // "synchronized" works with data objects
    {
      for (int nCount=0; nCount<nChannels; nCount++)
        aoThreadData[nCount].addElement (alDataT[nCount], afDataY[nCount]);
      // set scale in time window mode
      if (bTimeMode) 
         bModified = setTimeWindowToEnd(alDataT[inScaleChannel], bDrawMode);
    }
    
    synchronized (oLockPaint) // "synchronized" works with the paint method
    {
      // A moved window needs a full canvas repaint and new t captions. Otherwise, in time mode,
      // only the new points are appended from anLastDrawn.
      if (bModified)
      {
        if (bRepaint) 
        {
          paintCanvas (true);
          updateTaxis ();
        }
      }
      else
      {
        // In scroll mode nothing is drawn here, because aoData is a clone and the new samples are
        // not part of it.
        if (bTimeMode && bRepaint) 
        {
          drawChannels (true);
          PPanel.repaintData ();
        }
      }
    }
    
  } // treat incoming data (thread call)

 // sets the connection state of the connected islgraph (see ConnectionState)
 public synchronized void setConnectionState( int nState)
 {
   // Only states 0 to 4 are accepted; other values are ignored. An unchanged state causes no
   // redraw.
   if ( (nState != nOPEN)
    &&  (nState != nOPENED)
    &&  (nState != nCOMMUNICATE)
    &&  (nState != nCLOSE)    
    &&  (nState != nCLOSED)
    ) return;
    
  if (nState == nConnectionState) return;
  
  synchronized (oLockPaint) // "synchronized" works with the paint method
  {
    nConnectionState = nState;
    updateConnectionState();
  }
 } // end setConnectionState

 // sets the connection state visible 
 public synchronized void setConnectionStateVisible( boolean bDisplay)
 {
  // Lock order here is the object monitor, then oLockPaint.
  if (bDisplay == bShowConnectionState) 
    return;

  synchronized (oLockPaint) // "synchronized" works with the paint method
  {
    bShowConnectionState = bDisplay;
    updateConnectionState();
  }
 } // end setConnectionStateVisible
 
  // only paint method are allowed 
  public void update (Graphics Graphic)
  {
    // Replaces the AWT update so that the background is cleared on the off-screen image and not on
    // the screen; the image is then copied in one step.
    synchronized (oLockPaint) // "synchronized" works with the paint method
    {  
      createOffScreenImage();
      OSGraph.setColor (super.getBackground());
      OSGraph.fillRect (0,0,nWidth,nHeight);
      OSGraph.setColor (super.getForeground());
      this.paint (OSGraph);
      Graphic.drawImage (OffscreenImage,0,0,this); 
    }
    
  } // end update

  // the whole diagram, except the canvas, is painted here
  public void paint (Graphics Graphic)
  {
    // Every paint is redirected through repaint() and update(), so all drawing goes onto the
    // off-screen image.
    if (Graphic != OSGraph)
    {
      // off-screen graphic is used
      super.repaint(); 
      return;
    }
    
    synchronized (oLockPaint) // "synchronized" works with the paint method
    {
      // the first step is to delete the old charts from PPanel !
      PPanel.clear ();

      if (bBorder) // if true, a border frame is displayed
      {
        if (bIsFocus) // if true, the diagram has focus
          Graphic.setColor (Color.red);
        else
          Graphic.setColor (Color.blue);
        Graphic.drawRect (0,0,nWidth-1,nHeight-1);
        Graphic.drawRect (1,1,nWidth-3,nHeight-3);
      }

      // The order matters for overlaps: later elements are drawn over earlier ones, and the canvas
      // is drawn last.
      drawHeadline (Graphic);
      drawTimeScrollMode (Graphic);
      drawConnectionState (Graphic);
      drawAxisCaptions (Graphic);
      drawAllChannelInfo (Graphic);
      drawYaxis (Graphic);
      drawTaxis (Graphic);
      paintCanvas (false);
        
    }
    
  } // end paint
 
  // clears the mouse value
  public void clearMouseValue ()
  {
    // get the font height
    int nFontHeight = FMnormal.getHeight();
    
    // the mouse value box
    int nXdraw = nWidth - 170;
    // FMnormal and OSGraph exist only after createOffScreenImage has run, so this may be called
    // only after the first update.
    int nYdraw = nHeight-10;
    OSGraph.setColor (BGColor);
    // The previous text is erased using its own width, which is why drawMouseValue keeps the last
    // string in MouseValue.
    OSGraph.fillRect (nXdraw, nYdraw-nFontHeight, FMnormal.stringWidth(MouseValue.toString()), nFontHeight+2);
    copyOffScreenImage(); 
  } // end clearMouseValue  
  
  // creates and draws time mode, time offset and y-axis values
  public void drawMouseValue (int nX, int nY)
  {
    if (nChannels > 0)
    {
      if (OSGraph != null)
      {
        // get the font height
        int nFontHeight = FMnormal.getHeight();
        
        // the mouse position value box
        int nXdraw = nWidth - 170;
        int nYdraw = nHeight-10;
        OSGraph.setColor (BGColor);
        OSGraph.fillRect (nXdraw, nYdraw-nFontHeight, FMnormal.stringWidth(MouseValue.toString()), nFontHeight+2);
        
        String szTime;
        String szTimeUnit;
        String szYvalue;
        // The time includes lOffset, so it is shown as an absolute time. With bSmallTime the
        // scale's time mode is used, otherwise mode 0.
        long lValue = (aoScaleT[inScaleChannel].getTvalue (nX, lOffset));  
        if (bSmallTime)
        {
          szTime     = PlotTimeUnit.toStringValue (aoScaleT[inScaleChannel].nMode, lValue, 2);
          szTimeUnit = PlotTimeUnit.toStringTimeUnit (aoScaleT[inScaleChannel].nMode);
        }
        else
        {
          szTime     = PlotTimeUnit.toStringValue (0, lValue, 2);
          szTimeUnit = PlotTimeUnit.toStringTimeUnit (0);
        }
        szYvalue   = ToolClass.FloatValueToString (aoScaleY[inScaleChannel].getYvalue (nY));
        
        StringBuffer OutString = new StringBuffer(40);
        OutString.append("(t: ");
        OutString.append(szTime);
        OutString.append(" ");
        OutString.append(szTimeUnit);
        OutString.append(" / Y: ");
        OutString.append(szYvalue);
        OutString.append(")");

        OSGraph.setColor (AxisColor);
        OSGraph.drawString (OutString.toString(), nXdraw, nYdraw);
        copyOffScreenImage();        
        
        // remember the last paint position
        MouseValue = OutString;
        
      } // if (OSGraph != null)
    } // if (nChannel > 0)
    
  } // end drawMouseValue
 
  // mouse event: pressed
  public void mousePressed (MouseEvent Evt)
  {
    if (bEnablePopUpMenu)
    {
      // determine the type of button
      int nModifier = Evt.getModifiers();
      if ((nModifier & MouseEvent.BUTTON3_MASK) != 0) // right-mouse button?
      {
        // delete old pop-up menu
        if (LastPopup != null)
        {
          // Only one popup is attached to the diagram at a time; the previous one is removed
          // first.
          super.remove(LastPopup);
          LastPopup = null;
        }
             
        // button states
        boolean bZoomIn  = false;
        boolean bZoomOut = false;
        
        // zoom in button
        if (anZoomCount[inScaleChannel] < nZOOM_MAX) 
          bZoomIn = true;
        // zoom out button
        if (anZoomCount[inScaleChannel] > 0)
          bZoomOut  = true;
        
        // edit channel setting
        boolean bEdit = true;
        // Channel editing is offered only in scroll mode and only when the diagram is editable.
        if (bTimeMode) // not in time mode
          bEdit = false;
        if (!bEditable)
          bEdit = false;
        
        // create popup menu
        LastPopup = new PlotPopUp (this, IslPlotterObject, aoChannels, aoChannels, nChannels, inScaleChannel, bTimeMode, bZoomIn, bZoomOut, bEdit);
        super.add (LastPopup);

        // show popup menu
        LastPopup.show(Evt.getComponent(), Evt.getX (), Evt.getY ());

      } // popup menu button
    } // popup is enabled
  } // end mousePressed

  public void mouseReleased(MouseEvent Evt) { } // end mouseReleased
  public void mouseClicked(MouseEvent evt) { } // end mouseClicked
  public void mouseEntered(MouseEvent evt) { } // end mouseEntered
  public void mouseExited(MouseEvent evt) { } // end mouseExited

  // button Action (popup menu)
  public void actionPerformed(ActionEvent ActEvt) 
  {
    String szCommand = ActEvt.getActionCommand();
    
    setFocus (); // set the focus e.g. for the color focus red
    
    if ("default".equals(szCommand)) // default zoom: the original zoom window of the created data
    {
      resetLastDrawn ();
      zoomOut (true);
    }  
    else if ("zoom t-axis in".equals(szCommand)) // half zoom window t-axis in
    {
      // The middle half of the drawing width: with nCanvasWidth 416, nHalfWidth is 207 and the
      // zoom spans 103..310. The y-axis zoom below does the same with the height.
      int nHalfWidth = (nCanvasWidth-2)/2;
      int nXstart = (nHalfWidth/2);
      int nXend   = nXstart+nHalfWidth;
      zoomIn (nXstart,0,nXend,0,2);
    }  
    else if ("zoom y-axis in".equals(szCommand)) // half zoom window y-axis in
    {
      int nHalfHeight = (nCanvasHeight-2)/2;
      int nYstart = (nHalfHeight/2);
      int nYend   = nYstart+nHalfHeight;
      zoomIn (0,nYstart,0,nYend,1);
    }  
    else if ("zoom out".equals(szCommand)) // zoom out: last saved zoom window
    {
      zoomOut (false);
    }  
    else if ("time mode".equals(szCommand)) // time mode: scaling for the latest data
    { 
      // set the new zoom window
      createScaleT ();
      createScaleY ();
      // Time mode draws the live arrays again. This is swapped under the data lock so the data
      // thread never sees a half-set state.
      synchronized (oLockData)  
      {
        aoData = aoThreadData;
        setTimeWindowToEnd ();
      }
      
      // reset variables
      deleteAllZoomData ();
      // Zoom stacks hold scales of the previous mode and are not valid for the new scales.
      resetLastDrawn ();
      hideScrollbars ();

      // reset the mouse switch-off areas
      if (bZoomWindow)
        PPanel.disableZoom ();
      if (bMouseValue)
      {
        PPanel.disableMouseValue ();
        setChannelDrawingWidth (); // reset the drawing width
      }
      
      // set flags
      bTimeMode = true;
      
      // set for repaint
      repaint ();
    } 
    else if ("scroll mode".equals(szCommand)) // scroll mode: scaling for all drawn data
    {
      // reset variables
      bTimeMode = false;
      
      // set the time window
      synchronized (oLockData)  
      {
        // Scroll mode draws clones taken under the data lock. New samples keep going to
        // aoThreadData and do not change the shown or saved data.
        aoData  = new PlotData [nChannels];
        for (int inChannel=0; inChannel < nChannels; inChannel++)
          aoData[inChannel]  = (PlotData)aoThreadData[inChannel].clone();
        // lOffset must be set from the cloned data before createScaleTdata builds scales relative
        // to it.
        setTimeWindow ();
      }
      
      // reset variables
      deleteAllZoomData ();
      resetLastDrawn ();
      
      // set the new zoom window
      createScaleTdata ();
      createScaleY ();

      // set the mouse switch-off areas
      if (bZoomWindow)
        PPanel.enableZoom ();
      if (bMouseValue)
      {
        PPanel.enableMouseValue ();
        setChannelDrawingWidth (); // reset the drawing width
      }

      
      // set for repaint
      repaint ();
    } 
    else if ("Scaling Channel".equals(szCommand)) // set the scaling channel (ok is pressed in popup)
    {
      boolean bRepaint = false;
      
      // scaling channel
      int inNewScaleChannel = LastPopup.getScalingChannel ();
      if (inNewScaleChannel != inScaleChannel)
      {
        setScalingChannel (inNewScaleChannel);
        bRepaint = true;
      }
      
      // chosen scaling channel's channel is on
      if (!aoChannels[inScaleChannel].bChannelOn)
      {
        // Axes and alarm lines are drawn from the scaling channel, so it is switched on if it was
        // off.
        aoChannels[inScaleChannel].bChannelOn = true;
        bRepaint = true;
      }
      
      // set for repaint
      if (bRepaint)
      {
        resetLastDrawn ();
        repaint ();
      }
      
    }
    else if ("Displayed Channels".equals(szCommand)) // toggle channel "on" (ok is pressed in popup)
    {
      // channel
      int inToggledChannel = LastPopup.getToggledChannel ();

      if (inToggledChannel != -1)
      {

        // toggle channel setting
        if (aoChannels[inToggledChannel].bChannelOn)
        {
          // channel is on: toggle off
          aoChannels[inToggledChannel].bChannelOn = false;
          
          // check scaling channel
          if (inToggledChannel == inScaleChannel)
          {
            int inNewScaleChannel = inScaleChannel;
            // Switching off the scaling channel moves scaling to the next channel, wrapping from
            // the last to 0. Only that next channel is switched on if needed, so at least one
            // channel stays on.
            if (inNewScaleChannel+1 == nChannels)
              inNewScaleChannel = 0;
            else
              inNewScaleChannel ++;
            setScalingChannel (inNewScaleChannel);
            
            // check whether there is at least one channel on, else switch on the scaling channel
            if (!aoChannels[inScaleChannel].bChannelOn)
              aoChannels[inScaleChannel].bChannelOn = true;
          }
        }
        else
        {
          // channel is off: toggle on
          aoChannels[inToggledChannel].bChannelOn = true;
        }

        // set for repaint
        resetLastDrawn ();
        repaint ();
      }
    }
    else if ("Edit Channel".equals(szCommand)) // get the new edited channel data (ok is pressed in popup)
    {

      // channel number
      int inEditedChannel = LastPopup.getEditedChannelNumber ();

      if (inEditedChannel != -1)
      {
        // The old zoom stack of this channel no longer matches its new settings and is dropped
        // before the new scales are built.
        PlotChannel NewChannel = LastPopup.getEditedChannel();
        if (NewChannel != null)
        {
          // delete the old zoom data
          deleteZoomData(inEditedChannel);
          
          // set the new scaling scales of this channel
          aoChannels[inEditedChannel] = NewChannel;
          createScaleTdata(inEditedChannel);
          createScaleY(inEditedChannel);
          
          // treat the scrollbars and scaled time window
          if (inEditedChannel == inScaleChannel)
          {
            // reset the scrollbars
            if (!bTimeMode)
              hideScrollbars ();
              
            // reset the time window
            synchronized (oLockData) 
            {
              // Only a change to the scaling channel moves lOffset, because lOffset is taken from
              // the scaling channel's first sample.
              setTimeWindow ();
            }
          }
          
          // set for repaint
          resetLastDrawn ();

          // save configuration
          try 
          {
            // The saver receives clones rather than the live channel objects. Failures are only
            // printed, and the edited settings stay in effect.
            PlotChannel[] aoCurChannels = new PlotChannel [nChannels];
            for (int nChannel=0; nChannel<nChannels; nChannel++)
              aoCurChannels[nChannel] = (PlotChannel)aoChannels[nChannel].clone();
            SaveObject.setData (this, aoCurChannels );
            boolean bResult = SaveObject.save();
            if (!bResult) 
              System.out.println ("PlotDiagram: actionPerformed()  edit channel error while saving configuration");
          }
          catch (Exception ErrorException)
          {
            System.out.println ("PlotDiagram: actionPerformed() edit channel error while creating save configuration");
          }
          
          // repaint
          repaint ();
        } // if (NewChannel != null)
      } // if (inEditedChannel != -1)
    } // Edit Channel
    else if ("Save data".equals(szCommand)) // save the data in a file
    {
      // is save data permitted?
      if (bTimeMode) // not in time mode
        return;
      // Saving is allowed only in scroll mode, where aoData is a clone that the data thread does
      // not change. bSaveData rejects a second save while one is running.
      if (bSaveData) // save process is already running
        return;
      bSaveData = true;

      // get channel name and unit values
      String[] aszName = new String[nChannels];
      String[] aszUnit = new String[nChannels];
      for (int inChannel=0; inChannel<nChannels; inChannel++)
      {
        if (aoChannels[inChannel].szName == null)
          aszName[inChannel] = null;
        else
          aszName[inChannel] = new String (aoChannels[inChannel].szName);
        if (aoChannels[inChannel].szUnit == null)
          aszUnit[inChannel] = null;
        else
          aszUnit[inChannel] = new String (aoChannels[inChannel].szUnit);
      }
      
      try {
        PlotDataSave SaveProRep = new PlotDataSave (aoData, aszName, aszUnit, IslPlotterObject);
        SaveProRep.save(SavePath, szIdentity, bDataFileDateTime, 200, true);
      } catch (Exception ErrorException)
      {
        System.out.println ("PlotDiagram: actionPerformed() Save Data " +ErrorException);
      }
      
      // repaint and reset the flag
      repaint ();
      // Cleared after the save has returned or failed, so the next "Save data" is accepted again.
      bSaveData = false;
    } // Save data
    else if ("Connection".equals(szCommand))
    {
      ConnectionStateDialog CDialog = new ConnectionStateDialog (IslPlotterObject.GetText("ConnectionStateDialog","Communication State"), nConnectionState, IslPlotterObject);
      CDialog = null;
    }
    else if ("Info".equals(szCommand))
    {
      // Opens the popup menu by simulating a right-button press near the middle of the Info
      // button, which spans nWidth-72..nWidth-2.
      this.mousePressed(new MouseEvent(this,0, System.currentTimeMillis(),MouseEvent.BUTTON3_MASK,nWidth-33,3,1,false));
    }
  } // actionPerformed
  
  // adjustment value changed
  public void adjustmentValueChanged (AdjustmentEvent Evt)
  {
    Adjustable Bar = Evt.getAdjustable();
    if (Bar.getOrientation() == Adjustable.HORIZONTAL)
    {
      // what change in the adjusment value?
      switch (Evt.getAdjustmentType())
      {
        case AdjustmentEvent.UNIT_INCREMENT: // increased by one distance
             {
               int nValue = HorizBar.getValue();
               // AWT can report an adjustment without a value change; comparing with the stored
               // value keeps one move from being applied twice.
               if (nScrollbarHvalue != nValue) // prevent double action
               {
                 // set the new time position (position boundary: upper right)
                 long lValue = (((long)nValue)*100)
                             + aoScaleT[inScaleChannel].lMin
                             + aoScaleT[inScaleChannel].lCurRange
                             + aoScaleT[inScaleChannel].lCurDistance; // cut off in the original window
                 // The bar value counts units of 100 t values after lMin. If the next window would
                 // pass lMax, the window is pinned so that it ends at lMax and keeps lCurRange.
                 if (lValue <= aoScaleT[inScaleChannel].lMax) 
                 {
                   aoScaleT[inScaleChannel].lCurMin += aoScaleT[inScaleChannel].lCurDistance;
                   aoScaleT[inScaleChannel].lCurMax += aoScaleT[inScaleChannel].lCurDistance;
                 }
                 else // get up to the original window border
                 {
                   aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lMax;
                   aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lCurMax-aoScaleT[inScaleChannel].lCurRange;
                 }
                 // set for repaint
                 aoScaleT[inScaleChannel].calculateOrigin ();
                 repaint();
               }
               // remember the scrollbar position
               nScrollbarHvalue = nValue;
             }
             break;
        case AdjustmentEvent.UNIT_DECREMENT: // decreased by one distance 
             {
               int nValue = HorizBar.getValue();
               if (nScrollbarHvalue != nValue) // prevent double action
               {
                 // set the new time position (position boundary: lower left)
                 long lValue = (((long)nValue)*100)
                             + aoScaleT[inScaleChannel].lMin
                             - aoScaleT[inScaleChannel].lCurDistance; // cut off in the original window
                 // Mirror of the increment case: a window that would start before lMin is pinned
                 // to start at lMin.
                 if (lValue >= aoScaleT[inScaleChannel].lMin) 
                 {
                   aoScaleT[inScaleChannel].lCurMin -= aoScaleT[inScaleChannel].lCurDistance;
                   aoScaleT[inScaleChannel].lCurMax -= aoScaleT[inScaleChannel].lCurDistance;
                 }
                 else // get up to the original window border
                 {
                   aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lMin;
                   aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lCurMin+aoScaleT[inScaleChannel].lCurRange;
                 }
                 // set for repaint
                 aoScaleT[inScaleChannel].calculateOrigin ();
                 repaint();
               }
               // remember the scrollbar position
               nScrollbarHvalue = nValue;
             }
             break;
        case AdjustmentEvent.BLOCK_INCREMENT: // increased by block
             {
               int nValue = HorizBar.getValue();
               if (nScrollbarHvalue != nValue) // prevent double action
               {
                 // set the new time position (position boundary: upper right)
                 long lValue = (((long)nValue)*100)
                             + aoScaleT[inScaleChannel].lMin
                             + aoScaleT[inScaleChannel].lCurRange
                             + aoScaleT[inScaleChannel].lCurRange; // cut off in the original window
                 if (lValue <= aoScaleT[inScaleChannel].lMax) 
                 {
                   aoScaleT[inScaleChannel].lCurMin += aoScaleT[inScaleChannel].lCurRange;
                   aoScaleT[inScaleChannel].lCurMax += aoScaleT[inScaleChannel].lCurRange;
                 }
                 else // get up to the original window border
                 {
                   aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lMax;
                   aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lCurMax-aoScaleT[inScaleChannel].lCurRange;
                 }
                 // set for repaint
                 aoScaleT[inScaleChannel].calculateOrigin ();
                 repaint();
               }
               // remember the scrollbar position
               nScrollbarHvalue = nValue;
             }
             break;
        case AdjustmentEvent.BLOCK_DECREMENT: // decreased by block
             { 
               int nValue = HorizBar.getValue();
               if (nScrollbarHvalue != nValue) // prevent double action
               {
                 // set the new time position (position boundary: lower left)
                 long lValue = (((long)nValue)*100)
                             + aoScaleT[inScaleChannel].lMin
                             - aoScaleT[inScaleChannel].lCurRange; // cut off in the original window
                 if (lValue >= aoScaleT[inScaleChannel].lMin) 
                 {
                   aoScaleT[inScaleChannel].lCurMin -= aoScaleT[inScaleChannel].lCurRange;
                   aoScaleT[inScaleChannel].lCurMax -= aoScaleT[inScaleChannel].lCurRange;
                 }
                 else // get up to the original window border
                 {
                   aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lMin;
                   aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lCurMin+aoScaleT[inScaleChannel].lCurRange;
                 }
                 // set for repaint
                 aoScaleT[inScaleChannel].calculateOrigin ();
                 repaint();
               }
               // remember the scrollbar position
               nScrollbarHvalue = nValue;
             }
             break;
        case AdjustmentEvent.TRACK: // moved the slider
             {
               int nValue = HorizBar.getValue();
               if (nScrollbarHvalue != nValue) // prevent double action
               {
                 // set the new time position
                 long lValue = (((long)nValue)*100);
                 // calculate the new position 
                 int nPos = (int)(lValue / aoScaleT[inScaleChannel].lCurDistance);
                 long lDistance = nPos * aoScaleT[inScaleChannel].lCurDistance;
                 // Dragging snaps the window start to lMin plus a whole number of tick distances.
                 // With value 73 and distance 2000, 7300/2000 = 3, so lCurMin becomes lMin+6000.
                 long lNewMin = aoScaleT[inScaleChannel].lMin + lDistance;
                 if (lNewMin != aoScaleT[inScaleChannel].lCurMin) // set the new position
                 {
                   aoScaleT[inScaleChannel].lCurMin = lNewMin;
                   aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lCurMin+aoScaleT[inScaleChannel].lCurRange;
                   aoScaleT[inScaleChannel].calculateOrigin ();
                   // Moves the bar to the snapped position (60 in the example) and stores it, so
                   // the resulting event is taken as a repeat.
                   setScrollbarH (aoScaleT[inScaleChannel].lCurMin-aoScaleT[inScaleChannel].lMin);
                   repaint ();
                 }
               } 
               else
               {
                 // remember the scrollbar position
                 nScrollbarHvalue = nValue;
               }
               
             }
             break;
      }
    }
    else if (Bar.getOrientation() == Adjustable.VERTICAL)
    {
      // what change in the adjusment value?
      switch (Evt.getAdjustmentType())
      {
        // All five adjustment types are handled alike, because the scrollbar value already
        // reflects the move when the event arrives.
        case AdjustmentEvent.TRACK: // moved the slider
        case AdjustmentEvent.BLOCK_INCREMENT: // increased by block
        case AdjustmentEvent.BLOCK_DECREMENT: // decreased by block 
        case AdjustmentEvent.UNIT_DECREMENT: // decreased by one step
        case AdjustmentEvent.UNIT_INCREMENT: // increased by one step
             {
               int nValue = VertiBar.getValue();
               if (nScrollbarVvalue != nValue) // prevent double action
               {
                 
                 // get the new CurMax
                 float fDistance = (float)nValue * aoScaleY[inScaleChannel].fCurDistance;
                 // The vertical scrollbar value counts distances from the top of the full range:
                 // fMax 100, distance 10 and value 3 put the window top at 70.
                 float fNewMax = aoScaleY[inScaleChannel].fMax - fDistance;
               
                 // set the new zoom values
                 if (fNewMax != aoScaleY[inScaleChannel].fCurMax) 
                 {
                   aoScaleY[inScaleChannel].fCurMax = fNewMax;
                   aoScaleY[inScaleChannel].fCurMin = aoScaleY[inScaleChannel].fCurMax -aoScaleY[inScaleChannel].fCurRange;
                   // set for repaint
                   aoScaleY[inScaleChannel].calculateOrigin (nCanvasHeight-1); // canvas border is 1
                   repaint();
                 }
               } // check the scrollbar action
               
               // remember the scrollbar position
               setScrollbarV (nValue);
             }
             break;
      } // case
    }  
    
  } // end adjustmentValueChanged

  // focus is lost
  public void focusLost (FocusEvent Evt)
  {
    synchronized (oLockPaint) // "synchronized" works with the paint method
    {  
      bIsFocus = false;
      updateBorder();
    }
  } // end focusLost
 
  // focus is gained
  public void focusGained (FocusEvent Evt)
  {
    synchronized (oLockPaint) // "synchronized" works with the paint method
    {  
      bIsFocus = true;
      updateBorder();
    }
  } // end focusGained
  
  // sets the focus for the diagram, the diagram border is painted red
  public void setFocus ()
  {
    this.requestFocus ();
  } // end setFocus
  
  // zoom in
  public void zoomIn (int nXstart, int nYstart, // zoom in position Y- axis (y=0: without zoom in y-axis) 
                      int nXend, int nYend, // zoom in position T-axis (x=0: without zoom in t-axis)
                      int nMode // 0 zoom in the y- and t-axis, 1 zoom in y-axis, 2 zoom in t-axis
                      )
  {
    // Each channel keeps at most nZOOM_MAX (8) levels, and the stacks are indexed 0..7 by the
    // count before it is increased. Only the scaling channel is zoomed.
    if (anZoomCount[inScaleChannel] < nZOOM_MAX) // prevent instability
      if (nMode>=0 && nMode<3)
      {
        // delete last drawn data
        resetLastDrawn ();
        
        // get the screen coordinates of y-axis
        int nYfrom, nYto;
        // Screen y grows downward, so the larger y becomes the start of the value range. Both
        // stacks are pushed in every mode so that zoomOut can restore them from one index.
        if (nYstart<nYend)
        {
          nYfrom = nYend;
          nYto   = nYstart;
        }
        else
        {
          nYfrom = nYstart;
          nYto   = nYend;
        }
          
        // remember the actual scales
        aoZoomScaleY[inScaleChannel][anZoomCount[inScaleChannel]] = aoScaleY[inScaleChannel];
        
        // get the y axis zoom values
        if (nMode != 2)
          aoScaleY[inScaleChannel] = zoomYaxis ((PlotScaleY)aoScaleY[inScaleChannel].clone(), aoChannels[inScaleChannel].bYAutoScale, aoChannels[inScaleChannel].nYSteps, nCanvasHeight-2
                                    ,aoScaleY[inScaleChannel].getYvalue(nYfrom), aoScaleY[inScaleChannel].getYvalue(nYto));
        
        // get the screen coordinates of t-axis
        int nXfrom, nXto;
        // Zooming works on a clone, so the scale pushed just before keeps its pre-zoom values.
        if (nXstart<nXend)
        {
          nXfrom = nXstart;
          nXto   = nXend;
        }  
        else
        {
          nXfrom = nXend;
          nXto   = nXstart;
        } 
          
        // remember the actual scales
        aoZoomScaleT[inScaleChannel][anZoomCount[inScaleChannel]] = aoScaleT[inScaleChannel];
        
        // get the t axis zoom values
        if (nMode != 1)
          aoScaleT[inScaleChannel] = zoomTaxis ((PlotScaleT)aoScaleT[inScaleChannel].clone(),aoChannels[inScaleChannel].bTAutoScale, aoChannels[inScaleChannel].nTSteps, nCanvasWidth-2
                              ,aoScaleT[inScaleChannel].getTrelativeValue(nXfrom),aoScaleT[inScaleChannel].getTrelativeValue(nXto));
        
        // increase the zoom counter, prevent instability
        anZoomCount[inScaleChannel]++;
      
        // prepare the scrollbars
        showScrollbars ();
        
        // repaint the whole diagram
        repaint ();
                       
      } // check nMode

  } // end zoomIn

  // back to the first zoom window setting
  public void zoomOut (boolean bDefault // true: zoom out to the default -zoom window setting, false: one zoom out
                      )
  {
    
    // Default restores level 0 and clears the whole stack; otherwise one level is popped and its
    // slot is cleared.
    if (anZoomCount[inScaleChannel] > 0)
    {
      // delete last drawn data
      resetLastDrawn ();

      // get back to the first zoom window setting
      if (bDefault)
      {
        // get the old zoom setting
        aoScaleT[inScaleChannel] = aoZoomScaleT[inScaleChannel][0];
        aoScaleY[inScaleChannel] = aoZoomScaleY[inScaleChannel][0];
        
        // delete all zoom data of this channel
        deleteZoomData (inScaleChannel);    
      }  
      else
      {
        // decrease the zoom counter
        anZoomCount[inScaleChannel]--;
        
        // get the old zoom setting
        aoScaleT[inScaleChannel] = aoZoomScaleT[inScaleChannel][anZoomCount[inScaleChannel]];
        // The restored scale object becomes current again, and later scrolling changes it in
        // place.
        aoScaleY[inScaleChannel] = aoZoomScaleY[inScaleChannel][anZoomCount[inScaleChannel]];
        
        // delete the stored last zoom
        aoZoomScaleT[inScaleChannel][anZoomCount[inScaleChannel]] = null;
        aoZoomScaleY[inScaleChannel][anZoomCount[inScaleChannel]] = null;
      }
        
      // prepare the scrollbars
      showScrollbars ();
      
      // repaint the whole diagram
      repaint ();
                    
    } // check counter of the ScaleData
    
  } // end zoomOut
  
  // displays the communication state
  private void updateConnectionState() 
  {
    createOffScreenImage();
    drawConnectionState (OSGraph);
    copyOffScreenImage();  
  } // end updateConnectionState

  // update the x-axis scaling, but Y-axis stays the same
  private void updateTaxis ()
  {
    // create image
    createOffScreenImage();
    // Only the strips holding the t axis, the captions and the offset row are cleared; the y axis
    // and canvas stay as they are.
    OSGraph.setColor (super.getBackground());

    // clear some areas
    int nY = nCanvasY+nCanvasHeight+1;
    OSGraph.fillRect (nCanvasX-2, nY, nCanvasWidth+4, 5); // t-axis and caption
    nY += 4;
    // This local nHeight is the height of one text row and shadows the diagram height field.
    int nHeight = FMnormal.getHeight ()+1;
    OSGraph.fillRect (4, nY, nWidth-8, nHeight); // time offset and time step
    nY += FMnormal.getHeight();
    OSGraph.fillRect (4, nY, 90, nHeight); // time offset
    OSGraph.fillRect (nWidth-94, nY, 90, nHeight); // time step
    OSGraph.setColor (super.getForeground());
    
    // redraw
    drawTaxis (OSGraph);
    copyOffScreenImage();
    
  } // end updateTaxis
  
  // displays a border if bIsFocus is set to true
  private void updateBorder() 
  {
    if (bBorder)
    {
      createOffScreenImage();
      if (bIsFocus)
        OSGraph.setColor (Color.red);
      else
        OSGraph.setColor (Color.blue);
      OSGraph.drawRect (0,0,nWidth-1,nHeight-1);
      OSGraph.drawRect (1,1,nWidth-3,nHeight-3);
      copyOffScreenImage();
    }  
  } // end updateBorder

  // paints the canvas / plot panel and their elements
  private void paintCanvas (boolean bClear)
  {
    // Grid first, then borders, channels and alarm lines, so that later items appear above earlier
    // ones. drawChannels(false) restarts every channel from the first point.
    if (bClear) 
      PPanel.clear ();
      
    drawGridLines ();
    PPanel.drawBorders ();
    drawChannels (false);
    drawAlarmWarning ();
    PPanel.repaintData ();
  } // end paintCanvas

  // set all elements of anLastDrawn to -1
  private void resetLastDrawn ()
  {
    for (int nCount=0; nCount<nChannels; nCount++)
      anLastDrawn[nCount] = -1;
  } // end resetLastDrawn
  
  // checks the state of zoom counter and sets the scrollbars
  private void showScrollbars ()
  {
    // Time mode never shows scrollbars; they appear only in scroll mode after at least one zoom
    // step.
    if (bTimeMode) // no scrollbars in time mode
    {
      hideScrollbars ();
      return;
    }
    
    if (anZoomCount[inScaleChannel] > 0) // first or k-th zoom window: scrollbars can be used
    {
      
      // show Scrollbars when nCurMax < nMax
      // horizontal (t-axis)
      long lFirst = aoScaleT[inScaleChannel].lMin;
      long lLast  = aoScaleT[inScaleChannel].lMax;
      // The horizontal bar works in units of 100 t values, truncated. For lMin 0, lMax 60000,
      // lCurRange 6000 and lCurDistance 1200, this gives maximum 600, visible amount 60 and unit
      // increment 12.
      int  nMaximum      = (int)((lLast-lFirst)/100);      // cut off in range
      int  nVisibleAmount= (int)(aoScaleT[inScaleChannel].lCurRange /100); // cut off in range  
      if (nMaximum > nVisibleAmount)
      {
        HorizBar.setMinimum (0);
        HorizBar.setMaximum (nMaximum);
        HorizBar.setUnitIncrement ((int)(aoScaleT[inScaleChannel].lCurDistance/100)); // cut off in current distance
        HorizBar.setBlockIncrement (nVisibleAmount);
        HorizBar.setVisibleAmount (nVisibleAmount);
        // Stored through setScrollbarH so the event that follows is recognised as no change.
        setScrollbarH ((aoScaleT[inScaleChannel].lCurMin-lFirst)/100); // cut off in range
        HorizBar.setVisible (true); 
      }
      else
      {
        HorizBar.setVisible (false);
      }
      // vertical (y-axis)
      if (aoScaleY[inScaleChannel].nSteps > aoScaleY[inScaleChannel].nCurSteps)
      {
        VertiBar.setMinimum (0);
        VertiBar.setMaximum (aoScaleY[inScaleChannel].nSteps); // possible y-steps (scaling channel, current scale)
        VertiBar.setUnitIncrement (1); 
        VertiBar.setBlockIncrement (aoScaleY[inScaleChannel].nCurSteps);
        VertiBar.setVisibleAmount (aoScaleY[inScaleChannel].nCurSteps);     // number of visible steps (scaling channel, current scale)
        // The vertical position counts distances from fMax: fMax 100, fCurMax 70 and distance 10
        // give position 3.
        setScrollbarV ((int)((aoScaleY[inScaleChannel].fMax-aoScaleY[inScaleChannel].fCurMax)/aoScaleY[inScaleChannel].fCurDistance));
        VertiBar.setVisible (true); 
      }
      else
      {
        VertiBar.setVisible (false);
      }
    }
    else // no zoom data
    {
      hideScrollbars ();
    }  
  } // end showScrollbars

  // hide two scrollbars, which are used to zoom in/out
  private void hideScrollbars ()
  {
    HorizBar.setVisible(false);
    VertiBar.setVisible(false);
  } // end hideScrollbars

  // set the scrollboxes but takes care of doubled format conversion and access
  private void setScrollbarH (long lValue)
  {
    // The long value is cut to int. The stored copy must always match the bar, because
    // adjustmentValueChanged uses it to detect repeated events.
    int nValue = (int)lValue;
    HorizBar.setValue(nValue);
    // remember the scrollbar position
    nScrollbarHvalue = nValue;
  } // end setScrollbarH

  // set the scrollboxes but takes care of doubled access
  private void setScrollbarV (int nValue)
  {
    VertiBar.setValue(nValue);
    // remember the scrollbar position
    nScrollbarVvalue = nValue;
  } // end setScrollbarV
   
  // create the off screen image
  private void createOffScreenImage ()
  {
    // The image is created once at the constructor size; later bound changes are not picked up.
    // AWT createImage gives null while the component is not displayable.
    if (OffscreenImage == null)
    {
      // The font metrics are taken from the off-screen graphics and stay null until this runs; the
      // drawing methods rely on them.
      OffscreenImage = createImage (nWidth, nHeight);
      if (OSGraph != null)
        OSGraph.dispose();
      OSGraph = OffscreenImage.getGraphics ();
      // set font and font metric
      OSGraph.setFont (FontHeadline);
      FMheadline = OSGraph.getFontMetrics();
      OSGraph.setFont (FontMode);
      FMmode = OSGraph.getFontMetrics();
      OSGraph.setFont (FontNormal);
      FMnormal = OSGraph.getFontMetrics();
      
    }  
  } // end createOffScreenImage

  // writes the off screen image in Graphic context of the diagram
  private void copyOffScreenImage ()
  {
    // The screen graphics are fetched once and reused; if none is available the copy is skipped.
    if (DiagramGraphic == null)
      DiagramGraphic = getGraphics();
    
    if (DiagramGraphic != null)
      DiagramGraphic.drawImage (OffscreenImage,0,0,this);
    else
      System.out.println ("PlotDiagram: copyOffscreenImage() no graphic context");
      
  } // end copyOffScreenImage

  // writes a error message in the bottom of this diagram
  private void drawErrorMessage (Graphics Graphic, String szMessage)
  {
    int nXdraw = nWidth/2 - FMnormal.stringWidth(szMessage)/2;
    int nYdraw = nCanvasY+nCanvasHeight+15;
    Graphic.setColor (Color.red);
    Graphic.drawString (szMessage, nXdraw, nYdraw);
  } // end drawErrorMessage

  // diplays the time mode of this diagram, "scroll mode": diagram is in absolute mode (upper left)
  private void drawTimeScrollMode (Graphics Graphic)
  {
    // Drawn at (5,27), below the y caption at (5,15). The font is reset to normal because later
    // code measures text with FMnormal.
    if (!bTimeMode)
    {
      Graphic.setFont (FontMode);
      Graphic.setColor (aoChannels[inScaleChannel].DrawColor);
      Graphic.drawString (IslPlotterObject.GetText("TimeScrollModeString","scroll mode"),5,27);
      Graphic.setFont (FontNormal);
    }
  } // end drawTimeScrollMode

  // writes the title (headline) of the diagram
  private void drawHeadline (Graphics Graphic)
  {
    if (szHeadline != null)
    {
      if (!szHeadline.equals(""))
      {
        Graphic.setFont (FontHeadline);
        int nYdraw = 15;
        int nXdraw = nWidth/2 - FMheadline.stringWidth(szHeadline)/2;
        Graphic.setColor (HeadlineColor);
        Graphic.drawString (szHeadline, nXdraw, nYdraw);
        Graphic.setFont (FontNormal);
      }
    }
  } // end drawHeadline

  // draw the y-axis name and caption and t-axis caption of the scale channel
  private void drawAxisCaptions (Graphics Graphic)
  {
    // y-axis caption (scaling channel)
    String szYNameCaptionUnit = "";
    // Joins name, y caption and unit with single spaces and skips null or empty parts, so "Speed",
    // "" and "rpm" give "Speed rpm".
    if (aoChannels[inScaleChannel].szName != null)
       if (!aoChannels[inScaleChannel].szName.equals("")) 
          szYNameCaptionUnit = aoChannels[inScaleChannel].szName;
    if (aoChannels[inScaleChannel].szYCaption != null)
       if (!aoChannels[inScaleChannel].szYCaption.equals("")) 
       {
         if (!szYNameCaptionUnit.equals("")) 
            szYNameCaptionUnit += " ";
         szYNameCaptionUnit += aoChannels[inScaleChannel].szYCaption;
       }
    if (aoChannels[inScaleChannel].szUnit != null)
       if (!aoChannels[inScaleChannel].szUnit.equals("")) 
       {
         if (!szYNameCaptionUnit.equals("")) 
            szYNameCaptionUnit += " ";
         szYNameCaptionUnit += aoChannels[inScaleChannel].szUnit;
       }
    if (!szYNameCaptionUnit.equals("")) // the text is not empty
    {
      Graphic.setColor (aoChannels[inScaleChannel].DrawColor);
      Graphic.drawString (szYNameCaptionUnit, 5, 15);
    }
    
    // t-axis step caption
    String szTCaptionMode = "";
    if (aoChannels[inScaleChannel].szTCaption != null)
       if (!aoChannels[inScaleChannel].szTCaption.equals("")) 
          szTCaptionMode = aoChannels[inScaleChannel].szTCaption;
    if (!szTCaptionMode.equals("")) // the text is not empty
      szTCaptionMode += " ";
    if (bSmallTime) // time format by xxxxx:xx:xx.xxx, false: time format by xx:xx:xx.xxx
      szTCaptionMode += PlotTimeUnit.toStringTimeUnit (aoScaleT[inScaleChannel].nMode);
    else
      szTCaptionMode += PlotTimeUnit.toStringTimeUnit (0);
    if (!szTCaptionMode.equals("")) // the text is not empty
    {
      Graphic.drawString (szTCaptionMode, nWidth/2 - FMnormal.stringWidth(szTCaptionMode)/2, nCanvasY+nCanvasHeight+30);
    }
    
  } // end drawAxisCaptions
 
  // draw all channel and their units
  private void drawAllChannelInfo (Graphics Graphic)
  {
    // This local nWidth is the column width and shadows the diagram width, which is read as
    // this.nWidth.
    int nWidthName, nWidthUnit, nWidth;
    int nXdrawBase = 5; // draw start of channel
    int nXdraw;
    for (int inChannel=0; inChannel < nChannels; inChannel++)
    {
      // determine max width of channel name and unit
      nWidthName = 0;
      nWidthUnit = 0;      
      if (aoChannels[inChannel].szName != null)
         if (!aoChannels[inChannel].szName.equals("")) 
            nWidthName = FMnormal.stringWidth(aoChannels[inChannel].szName);
      if (aoChannels[inChannel].szUnit != null)
         if (!aoChannels[inChannel].szUnit.equals("")) 
            nWidthUnit = FMnormal.stringWidth(aoChannels[inChannel].szUnit);
      
      // set the drawing width of a channel
      if (nWidthName > nWidthUnit)
        nWidth = nWidthName;
      else
        nWidth = nWidthUnit;
        
      // channel name and unit are drawn in the channel color if the channel is on, else in gray
      if (aoChannels[inChannel].bChannelOn) 
          Graphic.setColor (aoChannels[inChannel].DrawColor);
      else
          Graphic.setColor (Color.gray);
          
      // check the drawing area, leaving room for the mouse position value
      if ( (nXdrawBase + nWidth) < (this.nWidth - (nMousePixels+30)) )
      {
        // channel name
        if (aoChannels[inChannel].szName != null)
        {
          // Each column is as wide as the longer of name and unit, and the shorter one is centred.
          // A column is drawn only if it ends left of this.nWidth-(nMousePixels+30): for a width
          // of 500 with the mouse value shown, that is x 300.
          if (nWidth == nWidthName)
            nXdraw = nXdrawBase;
          else
            nXdraw = (nWidth/2) - (nWidthName/2) + nXdrawBase;
          Graphic.drawString (aoChannels[inChannel].szName, nXdraw, nHeight-17);
        }
        // channel unit
        if (aoChannels[inChannel].szUnit != null)
        {
          if (nWidth == nWidthUnit)
            nXdraw = nXdrawBase;
          else
            nXdraw = (nWidth/2) - (nWidthUnit/2) + nXdrawBase;
          Graphic.drawString (aoChannels[inChannel].szUnit, nXdraw, nHeight-5);
        }
      } // check the drawing area 
      else
      {
        // draw ... and set channel count to end
        Graphic.setColor (Color.black);
        Graphic.drawString ("...",nXdrawBase, nHeight-10);
        // Once one column does not fit, "..." is drawn and the loop ends, so later channels are
        // not listed.
        inChannel = nChannels;
      }
      
      // set the close -right 10 pixels
      nXdrawBase += nWidth+10;
      
    } // for
  } // end drawAllChannelInfo 

  // draw the communication state
  private void drawConnectionState (Graphics Graphic)
  {
    // When hidden, the dot is filled with the background colour to erase it. State 2 is green, 1
    // gray, 0 and 3 orange, and anything else red.
    if (!bShowConnectionState) 
      Graphic.setColor (BGColor);
    else if (nConnectionState == nCOMMUNICATE)
      Graphic.setColor (Color.green);
    else if (nConnectionState == nOPENED)
      Graphic.setColor (Color.gray);
    else if ((nConnectionState == nOPEN) || (nConnectionState == nCLOSE))
      Graphic.setColor (Color.orange);
    else
      Graphic.setColor (Color.red);
    
    // The dot sits above the vertical scrollbar column, 14 pixels above the canvas.
    Graphic.fillOval (nCanvasX+nCanvasWidth+4,nCanvasY-14,10,10);
    if (bShowConnectionState) 
      Graphic.setColor (Color.black);
    Graphic.drawOval (nCanvasX+nCanvasWidth+4,nCanvasY-14,10,10);
  } // end drawConnectionState
 
  // draw the grid lines if bGrid is true
  private void drawGridLines ()
  {
    if (!bGrid) return; // false: no grid

    float fValue; // position of the y-tick
    int nYdraw;   // draw position of the y-tick
    for (fValue=aoScaleY[inScaleChannel].fCurMin; fValue<aoScaleY[inScaleChannel].fCurMax; fValue+=aoScaleY[inScaleChannel].fCurDistance)
    {
      nYdraw = aoScaleY[inScaleChannel].getY(fValue);
      PPanel.drawGridLine (1, nYdraw);
    }
    // The line at fCurMax is drawn separately, so the last line appears even when the summed float
    // steps overshoot it.
    nYdraw   = aoScaleY[inScaleChannel].getY(aoScaleY[inScaleChannel].fCurMax);
    PPanel.drawGridLine (1, nYdraw);
    
    long lValue;  // position of the x-tick
    int  nXdraw;  // draw position of the x-tick
    for (lValue=aoScaleT[inScaleChannel].lCurMin; lValue<aoScaleT[inScaleChannel].lCurMax; lValue+=aoScaleT[inScaleChannel].lCurDistance)
    {
      nXdraw = aoScaleT[inScaleChannel].getTrelative(lValue);
      PPanel.drawGridLine (0, nXdraw); 
    }
    nXdraw   = aoScaleT[inScaleChannel].getTrelative(aoScaleT[inScaleChannel].lCurMax);
    PPanel.drawGridLine (0, nXdraw);

  } // end drawGridLines
 
  // draw y-axis
  // offset is at the canvas bottom
  // the value is always cut off at the top of the diagram
  private void drawYaxis (Graphics Graphic)
  {
    Graphic.setColor (AxisColor);
    // tick
    float fValue; // position of the y-tick
    for (fValue=aoScaleY[inScaleChannel].fCurMin; fValue<aoScaleY[inScaleChannel].fCurMax; fValue+=aoScaleY[inScaleChannel].fCurDistance)
    {
      drawYaxisScaletick (Graphic, fValue);
    }
    // end value
    drawYaxisScaletick (Graphic, aoScaleY[inScaleChannel].fCurMax);
    // axis
    Graphic.drawLine (nCanvasX-3, aoScaleY[inScaleChannel].getY(aoScaleY[inScaleChannel].fCurMin)+nCanvasY
                     ,nCanvasX-3, aoScaleY[inScaleChannel].getY(aoScaleY[inScaleChannel].fCurMax)+nCanvasY);
  } // end drawYaxis

  // draw one y-tick (position value is cut off to a int!!)
  private void drawYaxisScaletick  (Graphics Graphic, float fValue)
  {
    // coordinates and mark
    int nYdraw = aoScaleY[inScaleChannel].getY(fValue)+nCanvasY;
    int nXdraw = nCanvasX-4; 
    Graphic.drawLine (nXdraw,nYdraw, nXdraw-3,nYdraw);
    // caption
    String szCaption = ToolClass.FloatValueToString(fValue);
    nYdraw += FMnormal.getHeight()/3; // it is empirical
    // Labels are right-aligned 6 pixels left of the tick. A label that would start left of x 4 is
    // replaced by "...".
    int nXtempDraw = nXdraw-(FMnormal.stringWidth(szCaption))-6; // it is empirical
    if (nXtempDraw < 4) // it is empirical
    {
      szCaption = "...";
      nXdraw -= FMnormal.stringWidth(szCaption)+6;
    }
    else
      nXdraw = nXtempDraw;
    Graphic.drawString (szCaption, nXdraw, nYdraw);
  } // end drawYaxisScaletick

  // draw x-axis
  // the right side is at the canvas bottom right
  private void drawTaxis (Graphics Graphic)
  {
    Graphic.setColor (AxisColor);
    // tick
    long lValue;  // position of the x-tick
    
    // set captions on or off
    boolean bCaption = true; // draw caption
    // Inner captions are shown only when ticks are at least 60 pixels apart. The first and last
    // ticks are always captioned.
    if (aoScaleT[inScaleChannel].nCurDistance < 60) // 60 pixels
      bCaption = false;
    
    // determine whether extended caption is used
    boolean bExtendedTime = false;
    // With bSmallTime and a non-zero time mode, the first and last ticks also get a second line in
    // mode 0 format.
    if ((bSmallTime) && (aoScaleT[inScaleChannel].nMode != 0))
      bExtendedTime = true;
    
    // first tick at t axis
    drawTaxisScaletick (Graphic, aoScaleT[inScaleChannel].lCurMin, true, bExtendedTime);
    // draw captions e - 1
    for (lValue=(aoScaleT[inScaleChannel].lCurMin+aoScaleT[inScaleChannel].lCurDistance); lValue<aoScaleT[inScaleChannel].lCurMax; 
        lValue+=aoScaleT[inScaleChannel].lCurDistance)
    {
      drawTaxisScaletick (Graphic, lValue, bCaption, false);
    }
    // last value at end
    drawTaxisScaletick (Graphic, aoScaleT[inScaleChannel].lCurMax, true, bExtendedTime);
    // axis line
    int nYdraw = nCanvasY+nCanvasHeight+2; // 2 are a empirical sigh
    Graphic.drawLine (aoScaleT[inScaleChannel].getTrelative(aoScaleT[inScaleChannel].lCurMin)+nCanvasX, nYdraw
                     ,aoScaleT[inScaleChannel].getTrelative(aoScaleT[inScaleChannel].lCurMax)+nCanvasX, nYdraw);
  } // end drawTaxis

  // draw one t-tick (position value is cut off to a int!!)
  private void drawTaxisScaletick  (Graphics Graphic, long lValue, 
                                    boolean bCaption, // true if time caption is drawn
                                    boolean bExtendedCaption // true if time +msec  is drawn
                                   )
  {
    // ticks
    int nXdraw = aoScaleT[inScaleChannel].getTrelative(lValue)+nCanvasX;
    int nYdraw = nCanvasY+nCanvasHeight+2; // 2 are a empirical sigh
    Graphic.drawLine (nXdraw,nYdraw, nXdraw,nYdraw+3);
    if (!bCaption) return; // finished for "no caption"
    
    // Scale values are relative; adding lOffset gives the absolute time for the caption.
    lValue += lOffset;
    String szCaption;
    // captions
    if (bSmallTime)
      szCaption = PlotTimeUnit.toStringValue (aoScaleT[inScaleChannel].nMode, lValue, 0);
    else
      szCaption = PlotTimeUnit.toStringValue (0, lValue, 0);
    int nCaptionWidth = FMnormal.stringWidth (szCaption);
    nYdraw += (FMnormal.getHeight()+2); // 2 are a empirical sigh
    nXdraw -= (nCaptionWidth/2);
    // A caption centred on a tick near the right edge is moved left so that it ends 4 pixels
    // inside the diagram.
    if ((nCaptionWidth+nXdraw + 4) > nWidth) // keep the caption inside the diagram
      nXdraw = nWidth-4-nCaptionWidth;
    Graphic.drawString (szCaption, nXdraw, nYdraw);
 
    if (bExtendedCaption)
    {
      szCaption = PlotTimeUnit.toStringValue (0, lValue, 0);
      int nExtendedCaptionWidth = FMnormal.stringWidth (szCaption);
      nYdraw += FMnormal.getHeight();
      // The second line is right-aligned with the first one.
      nXdraw += (nCaptionWidth - nExtendedCaptionWidth);
      Graphic.drawString (szCaption, nXdraw, nYdraw);
    }
   
  } // end drawTaxisScaletick
 
  // draw the alarm lines, if channel is set so
  private void drawAlarmWarning ()
  { 
    // Hi Warning
    if ((aoChannels[inScaleChannel].bYHiWarning) && !(Float.isNaN(aoChannels[inScaleChannel].fYHiWarning)))
    {
      // Only the scaling channel's limits are drawn, on its y scale. A NaN limit is skipped even
      // when it is enabled.
      int nYdraw = aoScaleY[inScaleChannel].getY (aoChannels[inScaleChannel].fYHiWarning);
      PPanel.drawAlarmLine (true, nYdraw, new Color (250,143,0), IslPlotterObject.GetText("AlarmLineText_Hi_Warning","Hi Warning")+" "+ToolClass.FloatValueToString(aoChannels[inScaleChannel].fYHiWarning), true);
    }
    // Lo Warning
    if ((aoChannels[inScaleChannel].bYLoWarning) && !(Float.isNaN(aoChannels[inScaleChannel].fYLoWarning)))
    {
      int nYdraw = aoScaleY[inScaleChannel].getY (aoChannels[inScaleChannel].fYLoWarning);
      PPanel.drawAlarmLine (true, nYdraw, new Color (250,143,0), IslPlotterObject.GetText("AlarmLineText_Lo_Warning","Lo Warning")+" "+ToolClass.FloatValueToString(aoChannels[inScaleChannel].fYLoWarning), false);
    }
    // Hi Alarm
    if ((aoChannels[inScaleChannel].bYHiAlarm) && !(Float.isNaN(aoChannels[inScaleChannel].fYHiAlarm)))
    {
      int nYdraw = aoScaleY[inScaleChannel].getY (aoChannels[inScaleChannel].fYHiAlarm);
      PPanel.drawAlarmLine (false, nYdraw, Color.red, IslPlotterObject.GetText("AlarmLineText_Hi_Alarm","Hi Alarm")+" "+ToolClass.FloatValueToString(aoChannels[inScaleChannel].fYHiAlarm), true);
    }
    // Lo Alarm
    if ((aoChannels[inScaleChannel].bYLoAlarm) && !(Float.isNaN(aoChannels[inScaleChannel].fYLoAlarm)))
    {
      int nYdraw = aoScaleY[inScaleChannel].getY (aoChannels[inScaleChannel].fYLoAlarm);
      PPanel.drawAlarmLine (false, nYdraw, Color.red, IslPlotterObject.GetText("AlarmLineText_Lo_Alarm","Lo Alarm")+" "+ToolClass.FloatValueToString(aoChannels[inScaleChannel].fYLoAlarm), false);
    }
  } // end drawAlarmWarning
  
  // draw all the channel data
  private void drawChannels (boolean bContinue)
  {
    // case initialisation: continued and not continued
    
    // init drawing
    if (!bContinue) resetLastDrawn (); // reset the state of the last drawn points
        
    // draw channel e - 1
    int nLastDrawn;
    // Every channel is plotted with the scaling channel's scales; a channel's own scales take
    // effect only when it becomes the scaling channel.
    for (int inChannel=0; inChannel<nChannels; inChannel++)
    {
      if (aoChannels[inChannel].bChannelOn)
      {
        // Incremental drawing is used only in time mode. PPanel returns the last drawn index,
        // which is the starting point for the next call.
        if (bTimeMode && bContinue) // continue drawing from the last drawn point in time mode
        {
          // partly drawing
          nLastDrawn =  PPanel.drawChannel(aoScaleY[inScaleChannel], aoScaleT[inScaleChannel], lOffset, aoData[inChannel],
                                   aoChannels[inChannel].DrawColor, !aoChannels[inChannel].bDrawPoints, bContinue, anLastDrawn[inChannel]);                        
          anLastDrawn[inChannel] = nLastDrawn;
        }
        else
        {
          // draw the entire data list of the channel
          PPanel.drawChannel(aoScaleY[inScaleChannel], aoScaleT[inScaleChannel], lOffset, aoData[inChannel],
                                   aoChannels[inChannel].DrawColor, !aoChannels[inChannel].bDrawPoints, false, -1);                        
        }
      }  
    }    
  } // end drawChannels

  // determine the drawing area for data
  private void setChannelDrawingWidth ()
  {
    // In scroll mode with mouse values, nMOUSE_PIXELS on the right are kept free of channel names.
    if (bMouseValue & !bTimeMode) // positionmeasurement is switched on and not time window is used
      nMousePixels = nMOUSE_PIXELS;
    else
      nMousePixels = 0;
  } // end setChannelDrawingWidth

  // sets a new scaling channel
  private void setScalingChannel (int nChannel)
  {
    // Runs under the data lock because setTimeWindow reads aoData. The window is re-aligned to the
    // new channel's data, and in scroll mode the scrollbars follow its zoom state.
    synchronized (oLockData) // "synchronized" works with data objects
    {  
      inScaleChannel = nChannel;
      setTimeWindow ();
      if (bTimeMode)
        setTimeWindowToEnd ();
      if (!bTimeMode)
        showScrollbars();
    }  
  } // end setScalingChannel

  // sets the time window at the end of the data list
  // use it for time mode
  private void setTimeWindowToEnd ()
  {
    // Empty data, or a NoSuchElementException, sets lOffset to 0.
    try
    {
      if (aoData[inScaleChannel].isInitialized())
      {
        int nLast = aoData[inScaleChannel].getLastPosition(); 
        double[] adData = aoData[inScaleChannel].getElement(nLast);
        // The latest sample of the scaling channel positions the window, always in step mode; the
        // return value is not needed here.
        boolean bDummy = setTimeWindowToEnd ((long)adData[0], true);
        bDummy = false;
      }  
      else
        lOffset = 0;
    }
    catch (NoSuchElementException ErrorException)
    {
      System.out.println ("PlotDiagram: setTimeWindowToEnd() " + ErrorException);
      lOffset = 0;
    }
    
  } // end setTimeWindowToEnd

  // sets the time window to a new offset value
  // use it for time mode
  private boolean setTimeWindowToEnd (long lNewMaxValue, 
                                      boolean bByStep // if true, the time window is increased by one or two time distances (step)
                                     )
  {
    // Returns true only when lOffset changed; addOnlineData then repaints the whole canvas instead
    // of appending to it.
    boolean bModified = false;
    // lTmax is the absolute time at the right edge of the window, because scale values are
    // relative to lOffset.
    long lTmax = lOffset + aoScaleT[inScaleChannel].lCurMax;
    
    if (bByStep)
    {
      // In step mode the window jumps by two tick distances, or one if there are fewer than 4
      // ticks, until its right edge passes the new value. With lCurMax 3000, distance 600 and 5
      // steps, a sample at 3000 moves lOffset from 0 to 1200.
      int nSteps = 2;
      if (aoScaleT[inScaleChannel].nCurSteps < 4) nSteps = 1;
      while (lTmax <= lNewMaxValue)
      {
        lTmax += nSteps*aoScaleT[inScaleChannel].lCurDistance;
        bModified = true;
      }
      if (bModified)
        setTimeWindow (lTmax - aoScaleT[inScaleChannel].lCurMax);
    }
    else
    {
      // round up to the next full 1000
      if (lTmax <= lNewMaxValue)
      {
        // Otherwise the right edge goes to the next full 1000 strictly above the value: 3000 gives
        // 4000, so lOffset becomes 1000.
        long lNewMax = (lNewMaxValue+1000)/1000;
        lNewMax *= 1000;
        setTimeWindow (lNewMax - aoScaleT[inScaleChannel].lCurMax);
        bModified = true;
      }
    }    
 
    return bModified;
  } // end setTimeWindowToEnd

  // sets the time window from the scaling channel data first <-> last time stamp
  // use it for scroll mode
  private void setTimeWindow ()
  {
    try  
    {
      if (aoData[inScaleChannel].isInitialized())
      { 
        int inFirst = aoData[inScaleChannel].getFirstPosition(); 
        // In scroll mode the t axis starts at the first sample of the scaling channel, so scale
        // value 0 is that time stamp.
        lOffset = (long)(aoData[inScaleChannel].getElement(inFirst)[0]);
      }
      else
        lOffset = 0;
    }
    catch (NoSuchElementException ErrorException)
    {
      System.out.println ("PlotDiagram: setTimeWindow() " + ErrorException);
      lOffset = 0;
    }

  } // end setTimeWindow

  // sets the time window to a new offset value
  private void setTimeWindow (long lTime)
  {
    lOffset = lTime; // set lOffset
  } // end setTimeWindow

  // calculate all PlotScaleY objects
  private void createScaleY ()
  {
    aoScaleY = new PlotScaleY [nChannels];
    for (int inCount=0; inCount<nChannels; inCount++)
      createScaleY (inCount);
  } // end createScaleY

  // calculate PlotScaleY objects by channel number
  private void createScaleY (int inChannel)
  {
     // The drawing height is nCanvasHeight-2, the same value that zoomIn passes to zoomYaxis, so
     // zoomed and unzoomed scales share one pixel mapping.
     aoScaleY[inChannel] = scaleYaxis (aoChannels[inChannel].bYAutoScale, aoChannels[inChannel].nYSteps, 
                                      nCanvasHeight-2, aoChannels[inChannel].fYFrom, aoChannels[inChannel].fYTo );
  } // end createScaleY

  // calculate all PlotScaleT objects
  private void createScaleT ()
  {
    // Time-mode scales span 0..lTTo of each channel's settings, relative to lOffset.
    aoScaleT = new PlotScaleT [nChannels];
    for (int inCount=0; inCount<nChannels; inCount++)
      aoScaleT[inCount] = scaleTaxis (aoChannels[inCount].bTAutoScale, aoChannels[inCount].nTSteps, 
                                      nCanvasWidth-2, 0, aoChannels[inCount].lTTo );
  } // end createScaleT

  // calculate all PlotScaleT objects according to actual data
  private void createScaleTdata ()
  {
    aoScaleT = new PlotScaleT [nChannels];
    for (int inCount=0; inCount<nChannels; inCount++)
      createScaleTdata (inCount);      
  } // end createScaleTdata

  // calculate PlotScaleT objects by channel number
  private void createScaleTdata (int inChannel)
  {
    long lTime;
    try
    {
      if (aoData[inChannel].isInitialized())
      { 
        // The first zoom window spans the data from first to last sample; empty data falls back to
        // the configured lTTo.
        lTime = (long)(aoData[inChannel].getElement(aoData[inChannel].getLastPosition())[0]
                      -aoData[inChannel].getElement(aoData[inChannel].getFirstPosition())[0]);
      }
      else
        lTime = aoChannels[inChannel].lTTo;
    }
    catch (NoSuchElementException ErrorException)
    {
      System.out.println ("PlotDiagram: createScaleTdata() " + ErrorException);
      lTime = aoChannels[inChannel].lTTo;
    }
    // lTime is the time span of the data, use it for first zoom window dimension 
    aoScaleT[inChannel] = scaleTaxis (aoChannels[inChannel].bTAutoScale, aoChannels[inChannel].nTSteps, 
                                      nCanvasWidth-2, 0, lTime );
  } // end createScaleTdata
  
  // delete the all zoom data of all channels
  private void deleteAllZoomData ()
  {
    for (int inCount=0; inCount<nChannels; inCount++)
      deleteZoomData (inCount);
  } // end deleteAllZoomData

  // delete the all zoom data of a channel
  private void deleteZoomData (int inChannel)
  {
    // delete the data 
    if (anZoomCount[inChannel] > 0)
    {
      // Clears the stored slots and resets the count, so zoomIn and zoomOut start from level 0
      // again.
      for (int inCount=0; inCount < anZoomCount[inChannel]; inCount++)
      {
        aoZoomScaleT[inChannel][inCount] = null;
        aoZoomScaleY[inChannel][inCount] = null;
      }
      anZoomCount[inChannel] = 0;
    }
  } // end deleteZoomData

  // calculate a new y axis scale, according to new height
  private PlotScaleY zoomYaxis (PlotScaleY Scale, boolean bAutoScale, int nSteps, int nHeight, float fNewMin, float fNewMax)
  {
    // Equal bounds or a missing scale leave the clone unchanged. zoomIn still pushes the old scale
    // and counts a zoom level in that case.
    if ((fNewMin == fNewMax) || (Scale == null))
      return Scale; 
      
    // zoom until a range of 0.1 of the actual  
    if (Math.abs(fNewMax-fNewMin) < fMIN_Y_AXIS_RANGE) 
      return Scale;
      
    // check the minimum of steps
    if (nSteps < nMIN_STEPS)
      nSteps = 2;
    // In fixed mode the distance is the requested range divided by nSteps-1, so 0..90 with 10
    // steps gives 10.
    float fSteps = nSteps;
    
    // check input
    if (Float.isNaN(fNewMin))
      fNewMin = -1E6f;
    if (Float.isNaN(fNewMax))
      fNewMax = 1E6f;
    if (fNewMin == Float.NEGATIVE_INFINITY)
      fNewMin = -1E6f;
    if (fNewMin == Float.POSITIVE_INFINITY)
      fNewMin = -1E6f;
    if (fNewMax == Float.NEGATIVE_INFINITY)
      fNewMax = 1E6f;
    if (fNewMax == Float.POSITIVE_INFINITY)
      fNewMax = 1E6f;
    
    
    // get and set the new range and the number of steps of the scale
    float fNewCurMin, fNewCurMax;
    float fDistance;
    if (bAutoScale)
    {
      fDistance = getYstep (fNewMin, fNewMax, nSteps);
    } 
    else // bAutoScale
    {
      // calculate step
      fDistance = Math.abs(fNewMax-fNewMin)/(fSteps-1);
    } // bAutoScale
    // calculate min
    fNewCurMin = Scale.fMin;
    while (fNewCurMin < fNewMin) fNewCurMin += fDistance;
    // fCurMin becomes the grid value fMin + k*distance at or below fNewMin, but never below fMin.
    // With fMin 0 and distance 5, a request of 12..31 gives fCurMin 10, fCurMax 35 and 5 steps.
    if (fNewCurMin > fNewMin)
    {
      fNewCurMin -= fDistance;
      if (fNewCurMin < Scale.fMin)
        fNewCurMin = Scale.fMin;
    }  
    Scale.fCurMin = fNewCurMin;
    // calculate max
    fNewCurMax = fNewCurMin;
    int nNewSteps = 0;
    while (fNewCurMax < fNewMax)
    {
      fNewCurMax += fDistance;
      nNewSteps ++;
    }  
    Scale.fCurMax = fNewCurMax;
    Scale.nCurSteps = nNewSteps;
    Scale.fCurDistance = fDistance;
    // These must be set together: the scrollbars, grid and axis drawing read fCurMin, fCurMax,
    // fCurDistance, nCurSteps and nSteps as one consistent set.
    Scale.nSteps = (int)(Scale.fRange / fDistance);
    Scale.fCurRange= Math.abs(Scale.fCurMax - Scale.fCurMin);
    Scale.fScale   = nHeight / Scale.fCurRange;
    
    Scale.calculateOrigin (nHeight+1);
    return Scale;
  }

  // calculate a new t axis scale according to a new width
  private PlotScaleT zoomTaxis (PlotScaleT Scale, boolean bAutoScale, int nSteps, int nWidth, long lNewMin, long lNewMax)
  {
    // The same rules as zoomYaxis, in long time units: an empty request changes nothing, and
    // neither does one narrower than dMIN_T_AXIS_RANGE (5000).
    if ((lNewMin == lNewMax) || (Scale == null)) 
      return Scale; 
    
    // zoom in until a minimum range of the actual  
    if (Math.abs((double)(lNewMax-lNewMin)) < dMIN_T_AXIS_RANGE) 
      return Scale; 

    // check the minimum of steps 
    if (nSteps < nMIN_STEPS)
      nSteps = 2;

    // get and set the new range and the number of steps of the scale
    long lNewCurMin, lNewCurMax, lDistance;
    // In fixed mode the distance is round(range/(nSteps-1)), so 0..9000 with 4 steps gives 3000.
    if (bAutoScale)
    {
      lDistance = getTstep (lNewMin, lNewMax, nSteps);
    } 
    else // bAutoScale
    {        
      // calculate step
      lDistance = Math.round((double)(lNewMax-lNewMin)/(double)(nSteps-1));
    } // bAutoScale
    // calculate min
    lNewCurMin = Scale.lMin;
    while (lNewCurMin < lNewMin) lNewCurMin += lDistance;
    // lCurMin snaps down to the lMin + k*lCurDistance grid and is clamped to lMin, in the same way
    // as the y axis.
    if (lNewCurMin > lNewMin) 
    {
      lNewCurMin -= lDistance;
      if (lNewCurMin < Scale.lMin)
        lNewCurMin = Scale.lMin;
    }    
    Scale.lCurMin = lNewCurMin;
    // calculate max
    lNewCurMax = lNewCurMin;
    int nNewSteps = 0;
    while (lNewCurMax < lNewMax)
    {
      lNewCurMax += lDistance;
      nNewSteps ++;
    }  
    Scale.lCurMax   = lNewCurMax;
    Scale.nCurSteps = nNewSteps;
    Scale.lCurRange = (long)Math.abs((double)(Scale.lCurMax - Scale.lCurMin));
    Scale.dScale    = nWidth / (double)Scale.lCurRange;
    Scale.lCurDistance= lDistance;
    // nCurDistance must be recomputed after dScale and lCurDistance change, because drawTaxis
    // decides from it whether inner captions fit.
    Scale.nCurDistance= (int)Math.round(Scale.lCurDistance*Scale.dScale);

    Scale.calculateOrigin ();
    Scale.calculateTimeMode();
    
    return Scale;
  } // end zoomTaxis
  
    
    
  // sets all space values of y axis, returns a new PlotScaleY object
  private PlotScaleY scaleYaxis (boolean bAutoScale, int nSteps, int nHeight, float fMin, float fMax)
  {
    // check input
    if (Float.isNaN(fMin))
      fMin = -1E6f;
    // NaN and both infinities are mapped to -1E6 for the minimum and 1E6 for the maximum, so the
    // range is never built from a non-finite value.
    if (Float.isNaN(fMax))
      fMax = 1E6f;
    if (fMin == Float.NEGATIVE_INFINITY)
      fMin = -1E6f;
    if (fMin == Float.POSITIVE_INFINITY)
      fMin = -1E6f;
    if (fMax == Float.NEGATIVE_INFINITY)
      fMax = 1E6f;
    if (fMax == Float.POSITIVE_INFINITY)
      fMax = 1E6f;
    // Equal bounds would give a zero range and a division by zero in fScale, so the range is
    // widened to fMin..fMin+100 with 10 autoscaled steps.
    if (fMin == fMax)
    {
      fMax += 100f;
      nSteps = 10;
      bAutoScale = true;
    }
    
    // check the minimum of steps
    if (nSteps < nMIN_STEPS)
      nSteps = 2;
      
    // calculate fMax, fMin, fCurMin, fCurMax, fDistance, fRace and nCurSteps
    PlotScaleY Scale = new PlotScaleY ();
    int nCalcSteps = 0;
    // In autoscale mode fMax is extended from fMin in whole distances. For 0..37 in 10 steps with
    // distance 5, fMax becomes 40 with 8 steps, and fMin is kept rather than rounded.
    float fNewMax = fMin;
    // bAutoScale = true
    if (bAutoScale)
    {
      // calculate step
      Scale.fCurDistance = getYstep (fMin, fMax, nSteps);
      // calculate max
      while (fNewMax < fMax)
      {
        fNewMax += Scale.fCurDistance;
        nCalcSteps ++;
      }  
      // set the new range and the number of steps of the scale
      Scale.fMin      = fMin;
      Scale.fMax      = fNewMax;
      Scale.nCurSteps = nCalcSteps;
      Scale.fRange    = Math.abs(Scale.fMax - Scale.fMin);
      Scale.fScale    = (((float)(nHeight)) / Scale.fRange);
    } // bAutoScale
    // bAutoScale = false
    else
    {
      // set the new range and the number of steps of the scale
      Scale.fMin         = fMin;
      // In fixed mode the distance is fRange/nSteps, so 0..100 in 4 steps gives 25.
      Scale.fMax         = fMax;
      Scale.nCurSteps    = nSteps;
      Scale.fRange       = Math.abs(Scale.fMax - Scale.fMin);
      // calculate step
      Scale.fCurDistance = Scale.fRange / nSteps;
      Scale.fScale       = (((float)(nHeight)) / Scale.fRange);
    } // !bAutoScale
    // set all zoom values
    Scale.fCurMin      = Scale.fMin;
    Scale.fCurMax      = Scale.fMax;
    Scale.fCurRange    = Scale.fRange;
    // nSteps counts how many current distances fit into the full range. The vertical scrollbar
    // uses it as its maximum and nCurSteps as its visible amount.
    Scale.nSteps       = (int)(Scale.fRange / Scale.fCurDistance);
    
    Scale.calculateOrigin (nHeight+1);
    return Scale;
    
  } // end scaleYaxis   

  // calculate the distance between two Y ticks, rounded to 1, 2, 5 or 10 times a power of ten
  private float getYstep (float fMin, float fMax, int nDefaultSteps)
  {
    // Tick distance for the y axis: the range per step is reduced to a mantissa times a power of
    // ten, the mantissa is raised to 2, 5 or 10, and the power is applied again. For 0..37 in 10
    // steps, 3.7 becomes 5, so the distance is 5; for 0..3.7 it becomes 0.5.
    float fStep = (fMax - fMin) / nDefaultSteps;
    double dLn10 = Math.log (10.0);
    int nPower = (int)(Math.log(fStep)/dLn10);
    if (fStep < 1) nPower--;
    fStep *= Math.exp (dLn10*(-nPower));
    // Truncating and adding one always moves the mantissa up, even when it is already a round
    // value: a range of 20 in 10 steps gives 2, which becomes 3 and then 5.
    fStep = (int)fStep+1;
    
    // After the previous line the mantissa lies between 2 and 10, so this loop lifts 3 and 4 to 5,
    // and 6 to 9 to 10.
    while ( (fStep != 1) && (fStep != 2) && (fStep != 5) && (fStep != 10) && (fStep <= 10) )
      fStep+=1;
    if (fStep > 10) fStep = 10f;
    
    fStep = (float)(fStep * Math.exp (dLn10*nPower));
    // Rounds the product to four decimal places, so the float error of exp() does not show up in
    // the tick captions; a step that would round to zero is kept unrounded.
    float fRounded = ((float)Math.rint(fStep*10000))/10000;
    if (fRounded != 0f)
      fStep = fRounded;
    
    return fStep;
  } // getYstep   
  
  // sets all space values of t axis, returns a new PlotScaleT object
  private PlotScaleT scaleTaxis (boolean bAutoScale, int nSteps, int nWidth, long lMin, long lMax)
  {
    // check lMax
    if ((lMin == lMax) || (lMin > lMax) || (Math.abs(lMin-lMax) < 3000)) 
    {
      // Ranges that are empty, inverted or shorter than 3000 are replaced by lMin..lMin+3000 with
      // 10 autoscaled steps. With getTstep this gives a distance of 600 and 5 steps.
      lMax = lMin + 3000;
      nSteps = 10;
      bAutoScale = true;
    }
    
    // check the minimum of steps
    if (nSteps < nMIN_STEPS)
      nSteps = 2;
    
    // calculate fMax, fMin, fCurMin, fCurMax, fDistance, fRace and nCurSteps
    PlotScaleT Scale = new PlotScaleT ();
    // In autoscale mode lMax is pushed up to the first multiple of the distance, counted from
    // lMin, that is not below the requested maximum. Ticks therefore always sit at lMin +
    // k*lCurDistance.
    long lNewMax = lMin;
    int nCalcSteps = 0;
    if (bAutoScale)
    {
      // calculate step
      Scale.lCurDistance = getTstep (lMin, lMax, nSteps);
      // calculate max
      while (lNewMax < lMax)
      {
        lNewMax += Scale.lCurDistance;
        nCalcSteps ++;
      }  
      // set the new range and the number of steps of the scale
      Scale.lMin      = lMin;
      Scale.lMax      = lNewMax;
      Scale.lRange    = Math.abs(Scale.lMax - Scale.lMin);
      Scale.dScale    = (nWidth / (double)Scale.lRange);
      Scale.lOrigin   = 1; // lMin
      Scale.nCurSteps = nCalcSteps;
    } // bAutoScale
    else
    {
      // set the new range and the number of steps of the scale
      Scale.lMin         = lMin;
      Scale.lMax         = lMax;
      Scale.lRange       = Math.abs(Scale.lMax - Scale.lMin);
      Scale.dScale       = (nWidth / (double)Scale.lRange);
      // calculate step
      Scale.lCurDistance = Math.round((double)Scale.lRange / (double)nSteps);
      // In fixed mode the distance is round(lRange/nSteps), so 10000 in 3 steps gives 3333, and
      // lMax stays as requested.
      Scale.lOrigin      = 1;
      Scale.nCurSteps    = nSteps;
    } // !bAutoScale
    // set all zoom values
    Scale.lCurMin   = Scale.lMin;
    Scale.lCurMax   = Scale.lMax;
    Scale.lCurRange = Scale.lRange;
    // nCurDistance is the pixel spacing of the ticks; drawTaxis hides the inner captions when it
    // is below 60.
    Scale.nCurDistance=(int)Math.round(Scale.lCurDistance*Scale.dScale);
    Scale.calculateTimeMode();
    
    return Scale;
  } // end scaleTaxis   
  
  // calculate the distance between two t - ticks, it is a long TimeFormat (msec)
  private long getTstep (long lMin, long lMax, int nDefaultSteps)
  {
    //step in msec
    double dMin = (double)lMin;  
    double dMax = (double)lMax;
    // The range is divided by steps*60 and the result is multiplied by 60 again, so the t distance
    // is always a whole multiple of 60. For 0..3000 in 10 steps, 3000/600 = 5, the mantissa rounds
    // up to 10, and the result is 600.
    double dStep = (dMax - dMin) / (((double)nDefaultSteps)*60);
    double dLn10 = Math.log (10.0);
    int nPower = (int) (Math.log(dStep)/dLn10);
    if (dStep < 1) nPower--;
    dStep *= Math.exp (dLn10*(-nPower));
    dStep = (int)dStep+1;
    
    while ( (dStep != 1) && (dStep != 2) && (dStep != 5) && (dStep != 10) && (dStep <= 10) )
      dStep+=1;
    if (dStep > 10) dStep = 10.0;
    
    dStep *= Math.exp (dLn10*nPower);
    dStep = Math.rint(dStep*10000)/10000;
         
    // The cast to long drops any fraction before the multiplication by 60.
    return ((long)dStep)*60;
    
  } // end getTstep   
   
 // DATA:
 private final int   nZOOM_MAX           = 8;    // maximum of saved zoom steps
 private final float fMIN_Y_AXIS_RANGE   = 0.1f;// minimum range of y scale when zoom in
 /**
  * In the same units as the t scale values. Although declared float, it is compared with a long
  * difference.
  */
 private final float dMIN_T_AXIS_RANGE   = 5000; // minimum range of t scale when zoom in
 private final int   nMIN_STEPS          = 2;    // minimum steps
 /**
  * Must match the width of the mouse value box drawn at nWidth-170.
  */
 private final int   nMOUSE_PIXELS       = 170;  // number of pixels of mouse position value
 
 // CONFIGURATION EXTENSION:
 private PlotDiagramSaveConfiguration SaveObject;// object which calls the Save method 
 
 // PROPERTIES:
 private String  szIdentity;                  // internal identity name of the diagram
 private File    SavePath;                    // path to save data
 private boolean bDataFileDateTime;           // if true, file name of data file contains date+time  
 private boolean bEditable;                   // true: properties of channel entry can be changed
 private boolean bShowInfoButton;             // true: display info button
 private boolean bEnablePopUpMenu;            // true: context menu (right-mouse menu) is enabled 
 private int nWidth;							              // width of the diagram window
 private int nHeight;											    // height of the diagram window
 private Color BGColor;                       // background color of the diagram
 private Color CanvasBGColor;                 // background color of the canvas  
 private boolean bBorder;                     // true: border frame is display and focuse is shown
 private Color HeadlineColor;                 // color of the headline
 private String szHeadline;                   // headline text for the diagram
 private Color AxisColor;                     // color of the axes
 private boolean bGrid;                       // true: grid lines are displayed
 private boolean bZoomWindow;                 // true: zoom mode by mouse selection is enabled
 private boolean bMouseValue;                 // true: displays position of diagram by mouse movements
 private int     nMousePixels;                // pixels for mouse position value on the right 
 private boolean bTimeMode;                   // time mode, true: arrol char using the actual data and a time window, false: best fit the actual date
 private boolean bDrawMode;                   // true: draw connecting lines between points, else only displays points
 /**
  * Added to every relative t scale value to get the absolute time.
  */
 private long    lOffset;                     // time offset, starting time
 private boolean bSmallTime;                  // if true, time format by xxxxx:xx:xx.xxx, if false time format by xx:xx:xx.xxx
 private int     nCanvasWidth;                // width in pixel of the canvas 
 private int     nCanvasHeight;               // height in pixel of the canvas
 private int     nCanvasX;                    // X position of the canvas
 private int     nCanvasY;                    // Y position of the canvas
 private int     nChannels;                   // number of channels
 /**
  * Index into aoChannels; its scales drive the axes, grid, alarm lines, zoom and scrollbars.
  */
 private int     inScaleChannel;              // number of channel which is used for scaling
 private PlotScaleY[] aoScaleY;               // array of scaling/zoom values for y - axis   
 private PlotScaleT[] aoScaleT;               // array of scaling/zoom values for t - axis
 private StringBuffer MouseValue;             // text for mouse X and Y drawing 
 private int[] anZoomCount;                   // array of zoom counter (0...nZOOM_MAX)
 private PlotScaleY[][] aoZoomScaleY;         // array of all scaling values for zoom in y - axis
 private PlotScaleT[][] aoZoomScaleT;         // array of all scaling values for zoom in t - axis
 private boolean bIsFocus;                    // true: the diagram area has the focus
 private boolean bSaveData;                   // true: data is saved (write to file)
 private boolean bShowConnectionState;        // true: display connection state
 private int nConnectionState;                // current state of communication connection (see ConnectionState)
 
 // TOOL CLASSES:
 private Scrollbar HorizBar;                  // scroll bar for horizontal zoom direction (t-axis)
 private int nScrollbarHvalue;                // current zoom i t direction (t-axis)
 private Scrollbar VertiBar;                  // scroll bar for vertical zoom direction (y-axis)
 private int nScrollbarVvalue;                // current zoom i y direction (y-axis)
 private Button InfoButton;                   // button to open context menu
 private PlotPopUp LastPopup;                 // last popup for the channels
 private Image OffscreenImage;                // off-screen image for painting, need for double-buffer method
 private Graphics OSGraph;                    // graphics for the off-screen image
 private Graphics DiagramGraphic;             // graphics of the diagram, equal to getGraphics()
 private Font FontNormal;                     // font of normal text
 private Font FontHeadline;                   // font of headline
 private Font FontMode;                       // font of mode string
 private FontMetrics FMnormal;                // font metric for a normal text
 private FontMetrics FMheadline;              // font metric for headline text
 private FontMetrics FMmode;                  // font metric for mode string
 private PlotPanel PPanel;                    // panel within the diagram which represents the canvas
 private PlotChannel[] aoChannels;            // array of channel settings
 /**
  * In time mode this is the same array as aoThreadData; in scroll mode it holds clones.
  */
 private PlotData[] aoData;                   // array of channel data of current drawn data
 private PlotData[] aoThreadData;             // array of data of original
 /**
  * An entry of -1 makes the next incremental draw start at the first point.
  */
 private int[] anLastDrawn;                   // array of last drawn data, -1 not data drawn for this channel
 private Object oLockData;                    // lock object which is used in the thread for operations with data objects
 private Object oLockPaint;                   // lock object which is used for drawing operations
 IslPlotter IslPlotterObject;                 // applet object includes all resources

} // PlotDiagram
